/*
 * Shows the email reminder details screen and handles the verification step. onCreate reads the
 * title, page key, an initial response string and the email from the launching intent, then binds
 * views with the left footer hidden. It then forces VIEW mode and passes the initial response to
 * onResponse. onResumeHook posts the email and verifyCode to the verify endpoint and sends the
 * reply through the same onResponse. On success it either stores the localized prompt and remark
 * for a UI-thread runnable or, outside VIEW mode, shows a success alert. Each failure shows an
 * error and clears verifyResponseStr.
 */
package com.ChinaMobile.Main.EmailReminder;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EmailReminderDetailsActivity extends com.ChinaMobile.Base.BaseActivity {
	private RelativeLayout footerLeftLayout, footerRightLayout;
	ImageView headerBackButton;
	private ImageView footerLeftImage, footerRightImage;
	private TextView footerLeftText, footerRightText;
	TextView promptText, remarksText;
	EditText emailEdit;
	private String title;
	DetailsMode mode;
	String prompt;
	String remark;
	private String email;
	/**
	 * Package-private and empty after initData; onResumeHook sends whatever value it holds at that
	 * moment.
	 */
	String verifyCode;
	/**
	 * Holds only the reply handed in through the intent. Failure paths in onResponse clear
	 * verifyResponseStr, not this field.
	 */
	private String responseStr;
	/**
	 * Reply of the verify POST made in onResumeHook.
	 */
	private String verifyResponseStr;

	private View.OnClickListener headerBackListener = new DetailsBackClickListener(this);
	private View.OnClickListener footerLeftListener = new DetailsLeftClickListener(this);
	private View.OnClickListener footerRightListener = new DetailsRightClickListener(this);

	public void onResponse(String response) {
		// Null, empty or "HttpStatus"-prefixed text means there is no body to parse.
		// handleHttpStatus gets the first chance, and the no_data error is the fallback.
		if ((response == null) || (response.equals("")) || response.startsWith("HttpStatus")) {
			String str = "no_data";
			if (!handleHttpStatus(response)) {
				showErrorMessage(str);
			}
			verifyResponseStr = null;
		} else {
			try {
				JSONObject json = new JSONObject(response);
				// A missing result object or returnCode throws and ends in the catch below.
				JSONObject result = json.getJSONObject("result");

				if (result.getInt("returnCode") == 0) {

					if (mode == DetailsMode.VIEW) {
						// Keys carry the upper-case language code as a suffix; optString returns
						// "" when a key is absent.
						prompt = json.optString("prompt" + LanguageManager.getLangCodeUpper());
						remark = json.optString("remark" + LanguageManager.getLangCodeUpper());
						// Runs on the UI thread because onResumeHook calls onResponse straight
						// after the network request.
						runOnUiThread(new DetailsShowPromptRunnable(EmailReminderDetailsActivity.this));
					} else {
						// Outside VIEW mode, the localized successMsg is shown in an alert whose
						// confirm and dismiss handlers both receive this activity.
						prompt = json.optString("successMsg" + LanguageManager.getLangCodeUpper());
						showAlertTextWithCancel(com.ChinaMobile.R.string.system_alert, prompt, true, false,
								new DetailsConfirmListener(this), null, new DetailsDismissListener(this));
					}

				} else {

					String str = "no_data";

					// The generic error appears only when handleResponse does not handle the
					// result object itself.
					if (!handleResponse(result)) {
						showErrorMessage(str);
					}
					verifyResponseStr = null;
				}

			} catch (Exception localException) {
				localException.printStackTrace();
				showErrorMessage("no_data");
				verifyResponseStr = null;
			}
		}
	}

	public void initViews() {
		headerBackButton = ((ImageView) findViewById(com.ChinaMobile.R.id.header_btn_back));
		headerBackButton.setOnClickListener(headerBackListener);

		footerRightLayout = ((RelativeLayout) findViewById(com.ChinaMobile.R.id.footer_btn_right_rel));
		footerRightImage = ((ImageView) findViewById(com.ChinaMobile.R.id.footer_btn_right));
		footerRightText = ((TextView) findViewById(com.ChinaMobile.R.id.footer_btn_right_text));
		footerRightLayout.setOnClickListener(footerRightListener);
		footerRightImage.setVisibility(View.VISIBLE);
		footerRightText.setVisibility(View.VISIBLE);
		footerRightLayout.setVisibility(View.VISIBLE);

		footerLeftLayout = ((RelativeLayout) findViewById(com.ChinaMobile.R.id.footer_btn_left_rel));
		footerLeftImage = ((ImageView) findViewById(com.ChinaMobile.R.id.footer_btn_left));
		footerLeftText = ((TextView) findViewById(com.ChinaMobile.R.id.footer_btn_left_text));
		footerLeftText.setText(getResources().getString(com.ChinaMobile.R.string.skip));
		footerLeftLayout.setOnClickListener(footerLeftListener);
		// The Skip footer is bound and given a listener, but all three of its views are GONE, so
		// it cannot be tapped.
		footerLeftImage.setVisibility(View.GONE);
		footerLeftText.setVisibility(View.GONE);
		footerLeftLayout.setVisibility(View.GONE);

		promptText = ((TextView) findViewById(com.ChinaMobile.R.id.email_reminder_textview_prompt_status2));
		promptText.setVisibility(View.GONE);

		remarksText = ((TextView) findViewById(com.ChinaMobile.R.id.email_reminder_textview_remarks_status2));
		remarksText.setVisibility(View.GONE);

		emailEdit = ((EditText) findViewById(com.ChinaMobile.R.id.email_reminder_edittext_status2));
	}

	@Override
	public void onResumeHook() {
		// The email comes from the intent. The blocking postRequest returns the reply text, which
		// onResponse parses at once.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("emailAddress", email));
		params.add(new BasicNameValuePair("verifyCode", verifyCode));
		verifyResponseStr = HttpUtil.postRequest("https://app.operator.example/cs2/api/big/account/email/verify", params);

		onResponse(verifyResponseStr);
	}

	public void clearViews() {
		headerBackButton = null;

		footerLeftLayout = null;
		footerRightLayout = null;
		footerRightImage = null;
		footerRightText = null;
		footerLeftImage = null;
		footerLeftText = null;

		promptText = null;
		remarksText = null;
		emailEdit = null;
	}

	/**
	 * Defaults only. onCreate calls this before reading extras, and any absent extra replaces the
	 * default with null.
	 */
	public void initData() {
		title = "";
		mode = DetailsMode.VIEW;
		prompt = "";
		remark = "";
		email = "";
		verifyCode = "";
	}

	public void clearData() {
		title = null;
		mode = null;
		prompt = null;
		remark = null;
		email = null;
		verifyCode = null;
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the starting
		// activity receives 200 in onActivityResult.
		setResult(200);
		super.onBackPressed();
		overridePendingTransition(com.ChinaMobile.R.anim.hold, com.ChinaMobile.R.anim.slide_out_bottom);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.ChinaMobile.R.layout.activity_email_reminder_details);
		initData();

		savedState = getIntent().getExtras();
		if (savedState != null) {
			title = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			responseStr = savedState.getString("responseStr");
			email = savedState.getString("email");
			((TextView) findViewById(com.ChinaMobile.R.id.header_text_main)).setText(title);
		}

		initViews();
		// VIEW is forced again after the extras are read, so the initial reply always fills prompt
		// and remark rather than showing a success alert.
		mode = DetailsMode.VIEW;
		onResponse(responseStr);
	}

	@Override
	public void onDestroy() {
		// Clears the verify reply and all view and data references before the superclass teardown.
		verifyResponseStr = null;
		clearViews();
		clearData();
		super.onDestroy();
	}

}
