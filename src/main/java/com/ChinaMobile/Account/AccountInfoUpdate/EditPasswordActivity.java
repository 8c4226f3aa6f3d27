/*
 * Collects the current and new password, submits them to the server and reports the outcome in an
 * alert. onCreate reads the header title and page key from intent extras, then binds the header
 * and footer controls and the three text inputs. onResumeHook posts the original and new password
 * text, and handleResponse maps the reply onto showAlert keys. Success is shown through
 * UpdateSuccessRunnable on the UI thread. showAlert also knows a set of input-check keys, each
 * with its own message.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EditPasswordActivity extends BaseActivity {
	private String headerTitle;
	private String response;
	/**
	 * Package-visible inputs; onResumeHook reads the first two and releaseViews nulls all three.
	 */
	EditText originalPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	private ImageView backButton;
	private RelativeLayout footerRightLayout;
	private RelativeLayout footerLeftLayout;
	private ImageView footerLeftIcon;
	private TextView footerLeftText;

	private View.OnClickListener backClickListener = new EditPasswordBackClickListener(this);
	private View.OnClickListener leftClickListener = new EditPasswordCancelClickListener(this);
	private View.OnClickListener rightClickListener = new EditPasswordSubmitClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_acc_edit_password);
		
		initData();
		
		savedState = getIntent().getExtras();
		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			
			((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);
		}
		
		initViews();
	}

	@Override
	public void onBackPressed() {
		((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(backButton.getWindowToken(), 0);
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onDestroy() {
		response = null;
		
		releaseViews();
		clearData();
		super.onDestroy();
	}

	/**
	 * Keys are tested in order with contains, and the first match picks the message. Only
	 * "update_success" attaches EditPasswordDialogClickListener, and an unknown key falls back to
	 * the update-fail message.
	 */
	public void showAlert(String result) {
		if (result.contains("update_success")) {
			showAlertResWithListeners(R.string.system_alert, R.string.acc_account_info_update_edit_password_alert_msg_update_success,
					true, false, new EditPasswordDialogClickListener(this), null);
		} else if (result.contains("update_fail")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_update_fail,
					true, false);
		} else if (result.contains("no_original_password")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_no_original_password,
					true, false);
		} else if (result.contains("no_new_password")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_no_new_password,
					true, false);
		} else if (result.contains("no_confirm_new_password")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_no_confirm_new_password,
					true, false);
		} else if (result.contains("new_pw_equal_old")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_new_pw_equal_old,
					true, false);
		} else if (result.contains("new_pw_no_6_digit")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_new_pw_no_6_digit,
					true, false);
		} else if (result.contains("confirm_pw_no_6_digit")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_confirm_pw_no_6_digit,
					true, false);
		} else if (result.contains("confirm_pw_not_repeat")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_confirm_pw_not_repeat,
					true, false);
		} else if (result.contains("weak_pw")) {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_weak_pw,
					true, false);
		} else {
			showAlertRes(R.string.system_alert,
					R.string.acc_account_info_update_edit_password_alert_msg_update_fail,
					true, false);
		}
	}
	
	public void initData() {
		headerTitle = "";
	}

	public void clearData() {
		headerTitle = null;
	}

	public void initViews() {
		// header
		backButton = (ImageView) findViewById(R.id.header_btn_back);
		backButton.setOnClickListener(backClickListener);
		
		// footer
		footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightLayout.setOnClickListener(rightClickListener);
		
		footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
		footerLeftLayout.setOnClickListener(leftClickListener);
		
		// Left footer icon and text are hidden and the layout is disabled, so it does not respond
		// to taps despite its listener.
		footerLeftIcon.setVisibility(View.GONE);
		footerLeftText.setVisibility(View.GONE);
		footerLeftLayout.setEnabled(false);
		
		originalPasswordInput = (EditText) findViewById(R.id.acc_edit_password_table1_edittext);
		newPasswordInput = (EditText) findViewById(R.id.acc_edit_password_table2_edittext);
		confirmPasswordInput = (EditText) findViewById(R.id.acc_edit_password_table3_edittext);
	}

	/**
	 * Clears every view reference, inputs included; onResumeHook and onBackPressed depend on these
	 * still being bound.
	 */
	public void releaseViews() {
		backButton = null;
		footerRightLayout = null;
		footerLeftLayout = null;
		footerLeftIcon = null;
		footerLeftText = null;
		originalPasswordInput = null;
		newPasswordInput = null;
		confirmPasswordInput = null;
	}
	
	@Override
	public void onResumeHook() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Posts the typed original password as "password" and the new one as "newPassword", then
		// hands the reply to handleResponse.
		params.add(new BasicNameValuePair("password", originalPasswordInput.getText().toString()));
		params.add(new BasicNameValuePair("newPassword", newPasswordInput.getText().toString()));
		response = HttpUtil.postRequest("https://app.example/cs2/api/big/account/password/change", params);
		handleResponse(response);
	}

	/**
	 * Failure handling matches the invoice language screen: handleHttpStatus or handleResponse
	 * get the first chance, and response is cleared on failure.
	 */
	public void handleResponse(String responseStr) {
		if (responseStr == null || responseStr.equals("") || responseStr.startsWith("HttpStatus")) {
			if (!handleHttpStatus(responseStr)) {
				showAlert("update_fail");
			}
			response = null;
			return;
		}
		try {
			JSONObject jObj = new JSONObject(responseStr).getJSONObject("result");
			int retCode = jObj.getInt("returnCode");
			if (retCode != 0) {
				if (!handleResponse(jObj)) {
					showAlert("update_fail");
				}
				response = null;
			} else {
				// Success is posted through runOnUiThread, and response keeps the body.
				runOnUiThread(new UpdateSuccessRunnable(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showAlert("update_fail");
			response = null;
		}
	}
}
