/*
 * Two-step sign-up for a prepaid account. Step 1 collects the phone number and e-mail; step 2
 * collects the SMS code and a new password. The status field picks which panel updateStatusView
 * shows, which checks validateInput and showErrorAlert apply, and which endpoint onResumeHook
 * posts to. Replies go through handleResponse: a successful step 1 hands off to SubmittedRunnable
 * on the UI thread, and a successful step 2 opens the terms screen with the collected number,
 * e-mail and password.
 */
package com.ChinaMobile.Main.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PrepaidCardAccountCreateActivity extends BaseActivity {

	private ImageView backButton;

	private RelativeLayout rightButtonLayout;
	private RelativeLayout leftButtonLayout;
	private ImageView leftButtonIcon;
	private TextView leftButtonText;

	private RelativeLayout status1Layout;
	/**
	 * Input fields and the step fields below are package-private, so other classes in this package
	 * can reach them.
	 */
	EditText status1PhoneInput;
	EditText status1EmailInput;
	private TextView status1Remarks;

	private RelativeLayout status2Layout;
	EditText status2CodeInput;
	EditText status2NewPasswordInput;
	EditText status2ConfirmInput;
	private TextView status2Remarks;

	private String headerTitle;

	/**
	 * Holds 1 or 2; updateStatusView turns any other value back into 1.
	 */
	int status;
	String msisdn, email, passcode, password;
	String savedText;

	private String responseStr;

	/**
	 * Each listener receives this instance when the activity is constructed, before any view
	 * exists.
	 */
	private View.OnClickListener backListener = new BackClickListener(this);
	private View.OnClickListener cancelListener = new IgnoreClickListener(this);
	private View.OnClickListener confirmListener = new EmptyClickListener(this);
	private View.OnClickListener leftListener = new BackArrowClickListener(this);
	private View.OnClickListener rightListener = new SubmitClickListener(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	/**
	 * Null, empty or HttpStatus-prefixed replies go to handleHttpStatus. Otherwise, returnCode 0
	 * in the result object means the current step succeeded. Parse errors and unhandled non-zero
	 * codes end in the no_data message and drop the stored reply.
	 */
	public void handleResponse(String json) {
		if (json != null && !json.equals("")
				&& !json.startsWith("HttpStatus")) {
			try {
				JSONObject obj = new JSONObject(json);
				JSONObject returnObj = obj.getJSONObject("result");
				if (returnObj.getInt("returnCode") == 0) {
					// On success, the current step decides the follow-up; a status other than 1 or
					// 2 does nothing.
					if (status == 1) {
						this.runOnUiThread(new SubmittedRunnable(this));
					} else if (status == 2) {
						this.openTermsActivity();
					}
				} else {					
					// The base class handler gets a non-zero code first, and no_data appears only
					// if it declines.
					if (!handleResponse(returnObj)) {
							showErrorMessage("no_data");
					}
					responseStr = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				responseStr = null;
			}
		} else {			
			if (!this.handleHttpStatus(json)) {
				showErrorMessage("no_data");
			}
			responseStr = null;
		}
	}

	public void initViews() {
		backButton = (ImageView) this.findViewById(R.id.header_btn_back);
		backButton.setOnClickListener(backListener);

		rightButtonLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_right_rel);
		rightButtonLayout.setOnClickListener(rightListener);
		leftButtonLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_left_rel);
		leftButtonIcon = (ImageView) this.findViewById(R.id.footer_btn_left);
		leftButtonText = (TextView) this.findViewById(R.id.footer_btn_left_text);
		leftButtonLayout.setOnClickListener(leftListener);
		// The left footer button starts hidden and disabled.
		leftButtonIcon.setVisibility(View.GONE);
		leftButtonText.setVisibility(View.GONE);
		leftButtonLayout.setEnabled(false);

		status1Layout = (RelativeLayout) this
				.findViewById(R.id.prepaid_card_register_rel_status1);
		status1PhoneInput = (EditText) this
				.findViewById(R.id.prepaid_card_register_table1_edittext_status1);
		status1EmailInput = (EditText) this
				.findViewById(R.id.prepaid_card_register_table2_edittext_status1);
		status1Remarks = (TextView) this
				.findViewById(R.id.prepaid_card_register_textview_remarks_status1);

		status2Layout = (RelativeLayout) this
				.findViewById(R.id.prepaid_card_register_rel_status2);
		status2CodeInput = (EditText) this
				.findViewById(R.id.prepaid_card_register_table1_edittext_status2);
		status2NewPasswordInput = (EditText) this
				.findViewById(R.id.prepaid_card_register_table2_edittext_status2);
		status2ConfirmInput = (EditText) this
				.findViewById(R.id.prepaid_card_register_table3_edittext_status2);
		status2Remarks = (TextView) this
				.findViewById(R.id.prepaid_card_register_textview_remarks_status2);
	}

	/**
	 * Maps a keyword to an alert, but only the keywords of the current step count. The first
	 * branch whose keyword appears anywhere in the message wins. Matching uses contains, so a
	 * longer message carrying a keyword also triggers it, while an unknown keyword or status shows
	 * nothing.
	 */
	public void showErrorAlert(String message) {
		if (status == 1) {
			if (message.contains("no_phone")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status1_alert_msg_no_phone, true,
						false);
			} else if (message.contains("no_email")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status1_alert_msg_prepaid_no_email, true,
						false);
			} else if (message.contains("submitted")) {
				// The submitted case uses the variant that takes listeners: a confirm one and a
				// cancel one, with null between them.
				this.showAlertResWithCancel(R.string.system_alert,
						R.string.prepaid_card_register_status1_alert_msg_submitted, true, false,
						new ConfirmDialogListener(this), null,
						new CancelDialogListener(this));
			}
		} else if (status == 2) {
			if (message.contains("no_sms_verification_code")) {
				this.showAlertRes(
						R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_prepaid_no_sms_verification_code,
						true, false);
			} else if (message.contains("no_new_pw")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_prepaid_no_new_pw,
						true, false);
			} else if (message.contains("no_confirm_new_password")) {
				this.showAlertRes(
						R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_prepaid_no_confirm_new_password,
						true, false);
			} else if (message.contains("new_pw_no_6_digit")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_prepaid_new_pw_no_6_digit,
						true, false);
			} else if (message.contains("confirm_pw_no_6_digit")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_prepaid_confirm_pw_no_6_digit,
						true, false);
			} else if (message.contains("confirm_pw_not_repeat")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_prepaid_confirm_pw_not_repeat,
						true, false);
			} else if (message.contains("weak_pw")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_prepaid_weak_pw, true,
						false);
			} else if (message.contains("success_register")) {
				// Registration success likewise passes a dismiss listener and a dismiss-cancel
				// listener.
				this.showAlertResWithCancel(R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_success_prepaid,
						true, false, new DismissClickListener(this), null,
						new DismissCancelListener(this));
			} else if (message.contains("fail_register")) {
				this.showAlertRes(R.string.system_alert,
						R.string.prepaid_card_register_status2_alert_msg_fail_prepaid, true,
						false);
			}
		}
	}

	@Override
	public void onResumeHook() {
		// Status 1 verifies number and e-mail, status 2 verifies the SMS passcode and sets the password
		if (status == 1) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// These values come from the msisdn and email fields, not the inputs, and they stay
			// empty strings from resetState until something assigns them. The current language
			// code goes along as the default language.
			params.add(new BasicNameValuePair("msisdn", msisdn));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("def_lang", LanguageManager
					.getLangCode()));
			responseStr = HttpUtil.postRequest(
					"https://app.example/cs2/api/big/account/create/prepaid/verifyMsisdnEmail", params);
		} else if (status == 2) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Step 2 posts the same msisdn together with the passcode and password fields.
			params.add(new BasicNameValuePair("msisdn", msisdn));
			params.add(new BasicNameValuePair("passcode", passcode));
			params.add(new BasicNameValuePair("password", password));
			responseStr = HttpUtil.postRequest(
					"https://app.example/cs2/api/big/account/create/prepaid/verifyPasscode", params);
		}
		// With a status other than 1 or 2, no request is made and whatever responseStr holds,
		// possibly null, is passed on.
		this.handleResponse(responseStr);
	}

	public void clearViews() {
		backButton = null;
		rightButtonLayout = null;
		leftButtonLayout = null;
		leftButtonIcon = null;
		leftButtonText = null;
		status1Layout = null;
		status1PhoneInput = null;
		status1EmailInput = null;
		status1Remarks = null;
		status2Layout = null;
		status2CodeInput = null;
		status2NewPasswordInput = null;
		status2ConfirmInput = null;
		status2Remarks = null;
	}

	/**
	 * Starts at step 1 with empty strings; password is not part of this reset.
	 */
	public void resetState() {
		headerTitle = "";
		status = 1;
		msisdn = "";
		email = "";
		passcode = "";
		savedText = "";
	}

	public void clearState() {
		headerTitle = null;
		status = 1;
		msisdn = null;
		email = null;
		passcode = null;
		password = null;
		savedText = null;
	}

	/**
	 * Shows one of the two panels with its remark text. Any status other than 1 or 2 is forced
	 * back to 1 and shown as step 1.
	 */
	public void updateStatusView() {
		if (status == 1) {
			status1Remarks
					.setText(R.string.prepaid_card_register_status1_remarks);
			status1Layout.setVisibility(View.VISIBLE);
			status2Layout.setVisibility(View.GONE);
		} else if (status == 2) {
			status2Remarks
					.setText(R.string.prepaid_card_register_status2_remarks);
			status1Layout.setVisibility(View.GONE);
			status2Layout.setVisibility(View.VISIBLE);
		} else {
			status = 1;
			status1Remarks
					.setText(R.string.prepaid_card_register_status1_remarks);
			status1Layout.setVisibility(View.VISIBLE);
			status2Layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when a check fails and an alert has been shown, and false when the current
	 * step's input is complete. Empty fields are reported first in screen order, then lengths,
	 * then the match.
	 */
	public boolean validateInput() {
		if (status == 1) {
			if (status1PhoneInput.getText().toString().equals("")) {
				this.showErrorAlert("no_phone");
				return true;
			} else if (status1EmailInput.getText().toString().equals("")) {
				this.showErrorAlert("no_email");
				return true;
			}
		} else if (status == 2) {
			if (status2CodeInput.getText().toString().equals("")) {
				this.showErrorAlert("no_sms_verification_code");
				return true;
			} else if (status2NewPasswordInput.getText().toString().equals("")) {
				this.showErrorAlert("no_new_pw");
				return true;
			} else if (status2ConfirmInput.getText().toString().equals("")) {
				this.showErrorAlert("no_confirm_new_password");
				return true;
			} else if (status2NewPasswordInput.getText().toString().length() < 6) {
				this.showErrorAlert("new_pw_no_6_digit");
				return true;
			} else if (status2ConfirmInput.getText().toString().length() < 6) {
				this.showErrorAlert("confirm_pw_no_6_digit");
				return true;
			} else if (!status2NewPasswordInput.getText().toString()
					.equals(status2ConfirmInput.getText().toString())) {
				this.showErrorAlert("confirm_pw_not_repeat");
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs when step 2 succeeds. It opens the terms screen, forwarding the msisdn, password and
	 * e-mail along with display options, and waits for a result under request code 1.
	 */
	public void openTermsActivity() {
		Intent intent = new Intent(MyApplication.getAppContext(),
				PrepaidCardAccountCreateTnCActivity.class);

		intent.putExtra("targetURL", "");
		intent.putExtra("targethtmlData", "");
		intent.putExtra("targetHeaderTitle",
				getResources().getString(R.string.menu_str_8400));
		intent.putExtra("pageID", getResources().getString(R.string.menu_id_8400));
		intent.putExtra("isURL", true);
		intent.putExtra("isShowFooter", true);
		intent.putExtra("msisdn", msisdn);
		intent.putExtra("password", password);
		intent.putExtra("email", email);
		// If the terms screen is already in this task, CLEAR_TOP first closes every activity above
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_prepaid_card_register);

		// resetState runs before the extras are read, so it cannot overwrite the caller's header
		// title with an empty string.
		resetState();
		savedState = getIntent().getExtras();
		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			((TextView) this.findViewById(R.id.header_text_main))
					.setText(headerTitle);
		}

		this.initViews();
		// Step 1 is set again after the views exist, because updateStatusView writes to the panel
		// views and would hit nulls before initViews.
		status = 1;
		this.updateStatusView();
	}

	@Override
	public void onDestroy() {
		// References and step data are dropped before the base class teardown.
		responseStr = null;
		this.clearViews();
		this.clearState();
		super.onDestroy();
	}
}
