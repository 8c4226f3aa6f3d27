/*
 * Shows the email reminder screen and reacts to the server's reply about the account email.
 * onCreate reads the header title, page key and a response string from the launching intent, binds
 * the views and passes that string to onResponse. onResumeHook posts the stored email and language
 * code to the change endpoint and sends its reply through the same onResponse. A zero returnCode
 * either stores the localized prompt and remark for a UI-thread runnable (VIEW mode) or shows a
 * success alert. Any other outcome shows an error and clears responseStr.
 */
package com.ChinaMobile.Main.EmailReminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EmailReminderActivity extends com.ChinaMobile.Base.BaseActivity {

	private RelativeLayout footerLeftLayout, footerRightLayout;
	private ImageView headerBackButton;
	private ImageView footerLeftImage, footerRightImage;
	private TextView footerLeftText, footerRightText;
	/**
	 * Package-private, which lets same-package classes, such as the listeners and runnable that
	 * receive this activity, read and set them.
	 */
	TextView promptText, remarksText;
	EditText emailEdit;
	private String title;
	/**
	 * Decides what a zero returnCode means in onResponse: VIEW fills prompt and remark, and any
	 * other value shows successMsg in an alert. initData sets it to VIEW and clearData sets it to
	 * null.
	 */
	EmailMode mode;
	String prompt;
	String remark;
	String email;
	/**
	 * Latest raw reply. onCreate fills it from the intent and onResumeHook from the POST, and
	 * every failure path in onResponse sets it back to null.
	 */
	String responseStr;
	/**
	 * onActivityResult compares the incoming request code with this value, and the result code
	 * must also be 100 before the screen closes.
	 */
	private final int requestCode = 310;

	/**
	 * Built during field initialization, before onCreate, and each one holds this activity.
	 */
	private View.OnClickListener headerBackListener = new BackClickListener(this);
	private View.OnClickListener footerLeftListener = new LeftClickListener(this);
	private View.OnClickListener footerRightListener = new RightClickListener(this);

	/**
	 * Handles both the response passed in at start-up and the one from onResumeHook. Null, empty,
	 * or "HttpStatus…" text counts as a transport failure; anything else must be JSON with a
	 * "result" object.
	 */
	public void onResponse(String response) {
		// Key passed to showErrorMessage on every failure path below.
		String str = "no_data";

		if ((response != null) && (!(response.equals(""))) && !response.startsWith("HttpStatus")) {
			try {
				JSONObject json = new JSONObject(response);
				// A missing or non-object result, or a missing returnCode, throws JSONException
				// and ends in the catch below, the same as malformed JSON.
				JSONObject result = json.getJSONObject("result");

				if (result.getInt("returnCode") == 0) {

					if (mode == EmailMode.VIEW) {
						// Keys take the upper-case language code as a suffix; for example, "EN"
						// reads promptEN. optString returns "" when the key is absent.
						prompt = json.optString("prompt" + LanguageManager.getLangCodeUpper());
						remark = json.optString("remark" + LanguageManager.getLangCodeUpper());
						// Only the fields are set here; the view update happens inside
						// ShowPromptRunnable on the UI thread.
						runOnUiThread(new ShowPromptRunnable(this));
					} else {
						// In any non-VIEW mode the reply carries a localized successMsg, shown in
						// an alert whose confirm and dismiss handlers both receive this activity.
						prompt = json.optString("successMsg" + LanguageManager.getLangCodeUpper());
						showAlertTextWithCancel(R.string.system_alert, prompt, true, false, new ConfirmListener(this), null,
								new DismissListener(this));
					}

				} else {
					// handleResponse gets the first chance at the result object, and the generic
					// no_data error appears only when it returns false.
					if (!handleResponse(result)) {
						showErrorMessage(str);
					}
					responseStr = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage(str);
				responseStr = null;
			}
		} else {
			// Here handleHttpStatus gets the first chance at the raw text, and the generic error
			// is the fallback.
			if (!handleHttpStatus(response)) {
				showErrorMessage(str);
			}
			responseStr = null;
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
		footerLeftImage.setVisibility(View.VISIBLE);
		footerLeftText.setVisibility(View.VISIBLE);
		footerLeftLayout.setVisibility(View.VISIBLE);

		promptText = ((TextView) findViewById(com.ChinaMobile.R.id.email_reminder_textview_prompt_status1));
		promptText.setVisibility(View.GONE);

		remarksText = ((TextView) findViewById(com.ChinaMobile.R.id.email_reminder_textview_remarks_status1));
		remarksText.setVisibility(View.GONE);

		emailEdit = ((EditText) findViewById(com.ChinaMobile.R.id.email_reminder_edittext_status1));
	}

	@Override
	public void onResumeHook() {
		// Sends the current email with the language code. postRequest returns the reply text
		// directly, so onResponse parses it in the same call.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("emailAddress", email));
		params.add(new BasicNameValuePair("lang", LanguageManager.getLangCode()));
		responseStr = HttpUtil.postRequest("https://app.operator.example/cs2/api/big/account/email/change", params);

		onResponse(responseStr);
	}

	/**
	 * Drops view references so the destroyed activity's views can be collected; onDestroy calls
	 * this before clearData.
	 */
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
	 * Defaults only. onCreate calls this before reading extras, so an extra that is present
	 * overrides them, and an absent extra leaves null.
	 */
	public void initData() {
		title = "";
		mode = EmailMode.VIEW;
		prompt = "";
		remark = "";
		email = "";
	}

	public void clearData() {
		title = null;
		mode = null;
		prompt = null;
		remark = null;
		email = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 100 from the screen started with request code 310 closes this one; other
		// results leave it open.
		if (requestCode == this.requestCode && resultCode == 100) {
			finish();
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(com.ChinaMobile.R.anim.hold, com.ChinaMobile.R.anim.slide_out_bottom);
		// Releases the EmailReminderManager singleton on back press only; onDestroy does not do
		// this.
		EmailReminderManager.getInstance().release();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		// Android requires requestWindowFeature to be called before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.ChinaMobile.R.layout.activity_email_reminder);
		initData();

		// savedState and pageKey are inherited fields, filled here from the intent extras rather
		// than from the saved-instance Bundle passed to onCreate.
		savedState = getIntent().getExtras();
		if (savedState != null) {
			title = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			responseStr = savedState.getString("responseStr");
			((TextView) findViewById(com.ChinaMobile.R.id.header_text_main)).setText(title);
		}

		// Views are bound before the first onResponse, so they exist when the initial reply is
		// processed.
		initViews();
		onResponse(responseStr);
	}

	@Override
	public void onDestroy() {
		responseStr = null;
		clearViews();
		clearData();
		super.onDestroy();
	}

}
