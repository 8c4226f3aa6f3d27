/*
 * Shows the instructions returned by the e-mail registration request and lets the user submit the
 * verification passcode for that address. initData takes the previous page's raw reply and address
 * from extras, and initView parses that reply in VIEW mode to fill prompt and remark.
 * VerifyUpdateRunnable then writes them to the screen on the UI thread. VerifySubmitListener
 * stores the passcode, switches mode to SUBMIT and starts the page loader; runInBackground posts
 * passcode and address, and VerifyRequestCallback sends the reply back into handleResponse, now
 * read as a verification result. A successful result shows a dialog whose confirm or cancel
 * listener finishes the page with result code 4.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import org.json.JSONObject;

public class EmailReminderVerifyActivity extends BaseAppCompatActivity {

    private int titleResId;
    private String title;
    private TextView titleView;
    /**
     * The prompt and remark views are filled by VerifyUpdateRunnable and made visible there only
     * when their text is non-empty.
     */
    TextView promptView;
    /**
     * Read by VerifySubmitListener, which copies its text into passcode before checking its
     * length.
     */
    EditText passcodeInput;
    TextView remarkView;

    private ImageView backButton;
    private RelativeLayout leftButton;
    private RelativeLayout rightButton;

    private String response;

    // VIEW -> show prompt and remark from the response passed in
    // SUBMIT -> send passcode to server for verification
    VerifyMode mode;
    /**
     * Set by VerifySubmitListener on every Submit click, then sent by runInBackground once the
     * length check has passed.
     */
    String passcode;
    /**
     * Parsed from the forwarded registration reply in VIEW mode; it holds an empty string when the
     * language-suffixed key is missing.
     */
    String prompt;
    String remark;
    private String email; // 上一頁的 e-mail ，e-mail 註冊驗證碼 API 用

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (extras != null) {
            titleResId = extras.getInt("resTitle");
            // The raw JSON reply forwarded by the fill page's dialog listeners; initView parses it
            // for prompt and remark.
            response = extras.getString("response");
            email = extras.getString("email_addr");
        }

        title = getResources().getString(titleResId);
    }

    @Override
    public void initView() {
        super.initView();

        setContentView(R.layout.v2_activity_email_reminder_verify);
        setStatusBarColor(ContextCompat.getColor(context, R.color.header_black));

        //set title
        titleView = (TextView) this.findViewById(R.id.header_title);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }

        // set back button
        backButton = (ImageView) this.findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        // hide left button
        leftButton = (RelativeLayout) this.findViewById(R.id.footer_btn_left_rel);
        // This page has no Skip: the footer's left button is hidden, so only Back and Submit
        // remain.
        leftButton.setVisibility(View.GONE);

        // set next button
        rightButton = (RelativeLayout) this.findViewById(R.id.footer_btn_right_rel);
        rightButton.setOnClickListener(submitClickListener);

        promptView = (TextView) this.findViewById(R.id.email_reminder_prompt);
        passcodeInput = (EditText) this.findViewById(R.id.email_reminder_edittext);
        remarkView = (TextView) this.findViewById(R.id.email_reminder_remark);

        // The mode must be VIEW before this call so that the forwarded registration reply is read
        // for prompt and remark, not as a verification result; 200 is a fixed status passed to fit
        // the method's signature.
        mode = VerifyMode.VIEW;
        handleResponse(200, response);
    }

    @Override
    public void clearView() {
        super.clearView();
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    public void handleResponse(int statusCode, String responseMsg) {
        try {
            if (mode == VerifyMode.VIEW) {
                JSONObject jsonObject = new JSONObject(responseMsg);

                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                if (resultJsonObject.getInt("returnCode") == 0) { // success

                    String LANG = LanguageManager.getLangCodeUpper();
                    // Keys are suffixed with the upper-case language code, so a code of "EN" reads
                    // "promptEN" and "remarkEN".
                    prompt = jsonObject.optString("prompt" + LANG);
                    remark = jsonObject.optString("remark" + LANG);
                    // Posting through runOnUiThread makes the view update run on the UI thread
                    // whichever thread calls this method.
                    runOnUiThread(new VerifyUpdateRunnable(this));

                } else { // fail
                    checkResponseCode(responseMsg);
                }
            } else {

                // SUBMIT mode is reached only after VerifySubmitListener switches the mode;
                // nothing shown resets it to VIEW, so every later reply is read this way.
                JSONObject jsonObject = new JSONObject(responseMsg);

                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                if (resultJsonObject.getInt("returnCode") == 0) { // success
                    final String successMsgString;
                    String LANG = LanguageManager.getLangCodeUpper();
                    successMsgString = jsonObject.optString("successMsg" + LANG);

                    // Confirming or cancelling this dialog both end the page with result code 4,
                    // through VerifyConfirmListener or VerifyCancelListener.
                    showAlertDialogWithMessage(R.string.system_alert, successMsgString, true, false, new VerifyConfirmListener(this), null, new VerifyCancelListener(this));
                } else { // fail
                    checkResponseCode(responseMsg);
                }
            }
        } catch (
                Exception e
                )

        {
            // A reply that fails to parse or lacks "result" ends here with only a printed stack
            // trace, and the screen is left unchanged.
            e.printStackTrace();
        }
    }

    private View.OnClickListener backClickListener = new VerifyBackListener(this);

    private View.OnClickListener submitClickListener = new VerifySubmitListener(this);

    @Override
    public Object runInBackground() {

        try {
            String upload_url = ApiUrls.emailVerifyUrl;
            JSONObject jObject = new JSONObject();
            jObject.put("verify_code", passcode);
            // email comes from the "email_addr" extra. The reply is delivered to
            // VerifyRequestCallback, and this method always returns null.
            jObject.put("email_addr", email);
            HttpUtil.sendRequest(upload_url, jObject, HttpMethod.POST, new VerifyRequestCallback(this), ContentType.Json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
