/*
 * Lets the user pick Chinese or English for the bill and for SMS, then sends the choice to the
 * server. Starting values come from intent extras. updateBillLangUi and updateSmsLangUi redraw the
 * check marks and reduce each field to "c" or "e". Taps on the language rows go to
 * InvoiceLanguageToggleListener and InvoiceLangSmsListener, and the right footer goes to
 * SubmitClickListener. The back icon and left footer both call onBackPressed. onResumeHook posts
 * the two codes, and handleResponse turns the reply into an alert whose success listener closes
 * the screen.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

public class EditInvoiceLanguagePostpaidActivity extends BaseActivity {
	private String headerTitle;
	private ImageView backButton;
	private RelativeLayout footerRightLayout;
	private RelativeLayout footerLeftLayout;
	private ImageView footerLeftIcon;
	private TextView footerLeftText;
	/**
	 * Language codes; after each update call they hold exactly "c" or "e", and onResumeHook sends
	 * them as they are.
	 */
	String billLang;
	String smsLang;
	private String response;

	RelativeLayout billLangChineseRow;
	private ImageView billLangChineseCheck;
	private TextView billLangChineseText;
	private RelativeLayout billLangEnglishRow;
	private ImageView billLangEnglishCheck;
	private TextView billLangEnglishText;
	/**
	 * Package-visible because InvoiceLangSmsListener compares the clicked view with this row.
	 */
	RelativeLayout smsLangChineseRow;
	private ImageView smsLangChineseCheck;
	private TextView smsLangChineseText;
	private RelativeLayout smsLangEnglishRow;
	private ImageView smsLangEnglishCheck;
	private TextView smsLangEnglishText;

	private View.OnClickListener billLangClickListener = new InvoiceLanguageToggleListener(this);
	private View.OnClickListener smsLangClickListener = new InvoiceLangSmsListener(this);
	private View.OnClickListener backClickListener = new BackClickListener(this);
	private View.OnClickListener leftClickListener = new LeftFooterClickListener(this);
	private View.OnClickListener rightClickListener = new SubmitClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_acc_edit_invoice_language_postpaid);
		
		// Defaults of "" are set before extras are read. With no extras bundle, both codes stay
		// empty and the update methods turn them into "e".
		initData();
		
		// Extras carry the header title, the page key and the current codes under "billLang" and
		// "smsLang".
		savedState = getIntent().getExtras();
		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			
			((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);
			
			billLang = savedState.getString("billLang");
			smsLang = savedState.getString("smsLang");
		}
		
		// Views must be found before the two update calls. Those calls skip null views, so earlier
		// they would only adjust the codes.
		initViews();

		updateBillLangUi();

		updateSmsLangUi();
	}

	@Override
	public void onBackPressed() {
		((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(backButton.getWindowToken(), 0);
		super.onBackPressed();
		// Sets the exit animation for the finishing activity; it takes effect because it follows
		// super.onBackPressed.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onDestroy() {
		response = null;
		
		releaseViews();
		clearData();
		super.onDestroy();
	}

	public void showAlert(String result) {
		// Matched by substring. "update_success" gets the success message with
		// UpdateSuccessDialogListener, which closes the screen on the positive button; every other
		// input gets the failure message.
		if (result.contains("update_success")) {
			showAlertResWithListeners(R.string.system_alert, R.string.acc_account_info_update_edit_invoice_language_alert_msg_update_success,
					true, false, new UpdateSuccessDialogListener(this), null);
		} else if (result.contains("update_fail")) {
			showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_invoice_language_alert_msg_update_fail, true, false);
		} else {
			showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_invoice_language_alert_msg_update_fail, true, false);
		}
	}
	
	public void initData() {
		headerTitle = "";
		billLang = "";
		smsLang = "";
	}

	public void clearData() {
		headerTitle = null;
		billLang = null;
		smsLang = null;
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

		billLangChineseRow = (RelativeLayout) findViewById(R.id.acc_edit_invoice_language_table1_r1);
		billLangChineseCheck = (ImageView) findViewById(R.id.acc_edit_invoice_language_table1_r1_value_img);
		billLangChineseText = (TextView) findViewById(R.id.acc_edit_invoice_language_table1_r1_value);
		billLangEnglishRow = (RelativeLayout) findViewById(R.id.acc_edit_invoice_language_table1_r2);
		billLangEnglishCheck = (ImageView) findViewById(R.id.acc_edit_invoice_language_table1_r2_value_img);
		billLangEnglishText = (TextView) findViewById(R.id.acc_edit_invoice_language_table1_r2_value);

		billLangChineseRow.setOnClickListener(billLangClickListener);
		billLangEnglishRow.setOnClickListener(billLangClickListener);

		smsLangChineseRow = (RelativeLayout) findViewById(R.id.acc_edit_invoice_language_table2_r1);
		smsLangChineseCheck = (ImageView) findViewById(R.id.acc_edit_invoice_language_table2_r1_value_img);
		smsLangChineseText = (TextView) findViewById(R.id.acc_edit_invoice_language_table2_r1_value);
		smsLangEnglishRow = (RelativeLayout) findViewById(R.id.acc_edit_invoice_language_table2_r2);
		smsLangEnglishCheck = (ImageView) findViewById(R.id.acc_edit_invoice_language_table2_r2_value_img);
		smsLangEnglishText = (TextView) findViewById(R.id.acc_edit_invoice_language_table2_r2_value);

		smsLangChineseRow.setOnClickListener(smsLangClickListener);
		smsLangEnglishRow.setOnClickListener(smsLangClickListener);
	}

	public void releaseViews() {
		backButton = null;
		footerRightLayout = null;
		footerLeftLayout = null;
		footerLeftIcon = null;
		footerLeftText = null;
	}

	/**
	 * Only the exact string "c" selects Chinese; any other value, such as "" or "C", is rewritten
	 * to "e" and English shows as selected. billLang must be non-null because equals is called on
	 * it. The chosen row gets a visible check and color_1 text, the other row a hidden check and
	 * color_3 text.
	 */
	public void updateBillLangUi() {
		if (billLang.equals("c")) {
			billLang = "c";
			if (billLangChineseCheck != null) {
				billLangChineseCheck.setVisibility(View.VISIBLE);
			}
			if (billLangChineseText != null) {
				billLangChineseText.setTextColor(getResources().getColor(R.color.color_1));
			}
			if (billLangEnglishCheck != null) {
				billLangEnglishCheck.setVisibility(View.GONE);
			}
			if (billLangEnglishText != null) {
				billLangEnglishText.setTextColor(getResources().getColor(R.color.color_3));
			}
		} else {
			billLang = "e";
			if (billLangChineseCheck != null) {
				billLangChineseCheck.setVisibility(View.GONE);
			}
			if (billLangChineseText != null) {
				billLangChineseText.setTextColor(getResources().getColor(R.color.color_3));
			}
			if (billLangEnglishCheck != null) {
				billLangEnglishCheck.setVisibility(View.VISIBLE);
			}
			if (billLangEnglishText != null) {
				billLangEnglishText.setTextColor(getResources().getColor(R.color.color_1));
			}
		}
	}

	/**
	 * Mirrors updateBillLangUi for the SMS rows and smsLang, with the same rule: "c", or else "e".
	 */
	public void updateSmsLangUi() {
		if (smsLang.equals("c")) {
			smsLang = "c";
			if (smsLangChineseCheck != null) {
				smsLangChineseCheck.setVisibility(View.VISIBLE);
			}
			if (smsLangChineseText != null) {
				smsLangChineseText.setTextColor(getResources().getColor(R.color.color_1));
			}
			if (smsLangEnglishCheck != null) {
				smsLangEnglishCheck.setVisibility(View.GONE);
			}
			if (smsLangEnglishText != null) {
				smsLangEnglishText.setTextColor(getResources().getColor(R.color.color_3));
			}
		} else {
			smsLang = "e";
			if (smsLangChineseCheck != null) {
				smsLangChineseCheck.setVisibility(View.GONE);
			}
			if (smsLangChineseText != null) {
				smsLangChineseText.setTextColor(getResources().getColor(R.color.color_3));
			}
			if (smsLangEnglishCheck != null) {
				smsLangEnglishCheck.setVisibility(View.VISIBLE);
			}
			if (smsLangEnglishText != null) {
				smsLangEnglishText.setTextColor(getResources().getColor(R.color.color_1));
			}
		}
	}

	@SuppressWarnings("Convert2Diamond")
	@Override
	public void onResumeHook() {
		// Sends the codes as form fields "smsLang" and "billLang" and passes the raw reply
		// straight to handleResponse.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("smsLang", smsLang));
		params.add(new BasicNameValuePair("billLang", billLang));
		response = HttpUtil.postRequest("https://app.example/cs2/api/big/account/info/postpaid/language/change", params);
		handleResponse(response);
	}

	public void handleResponse(String responseStr) {
		// Transport failure: handleHttpStatus may deal with it, and only if it returns false is
		// the failure alert shown. response is cleared either way.
		if (responseStr == null || responseStr.equals("") || responseStr.startsWith("HttpStatus")) {
			if (!handleHttpStatus(responseStr)) {
				showAlert("update_fail");
			}
			response = null;
			return;
		}
		try {
			// The body must hold "result.returnCode". 0 means success. Any other code goes to
			// handleResponse with the same fallback alert. Parse errors and missing keys also
			// show the failure alert.
			JSONObject jObj = new JSONObject(responseStr).getJSONObject("result");
			int retCode = jObj.getInt("returnCode");
			if (retCode != 0) {
				if (!handleResponse(jObj)) {
					showAlert("update_fail");
				}
				response = null;
			} else {
				// On success response stays set; the alert's listener closes the screen when its
				// positive button is pressed.
				showAlert("update_success");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showAlert("update_fail");
			response = null;
		}
	}
}
