/*
 * Collects an e-mail address for the e-mail reminder, posts it to the registration endpoint, and
 * hands the server's reply to the verification page. The Next listener stores the typed address in
 * the package-visible email field and starts the page loader. runInBackground reads that field to
 * build the request body, and FillRequestCallback routes the reply to handleResponse.
 * handleResponse keeps the raw reply in response, and the success dialog's confirm and cancel
 * listeners forward response and email to the verification page. Skip and Back are handled by
 * separate listeners.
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

public class EmailReminderFillActivity extends BaseAppCompatActivity {

    private int titleResId;
    private String title;
    private TextView titleView;
    private ImageView backButton;
    private TextView leftButtonText;
    private RelativeLayout leftButton;
    private RelativeLayout rightButton;
    /**
     * Read by FillNextListener, which copies its text into email.
     */
    EditText emailInput;

    /**
     * Set by FillNextListener just before the page loader starts, read by runInBackground, and
     * forwarded to the verification page by the dialog listeners.
     */
    String email;
    /**
     * Raw JSON of the last registration reply, passed on unchanged to the verification page, which
     * parses its prompt and remark from it.
     */
    String response;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This page expects to be opened with a "resTitle" int in its extras; the resolved string
        // becomes the header title.
        titleResId = extras.getInt("resTitle");
        title = getResources().getString(titleResId);
    }

    @Override
    public void initView() {
        super.initView();

        setContentView(R.layout.v2_activity_email_reminder_fill);
        setStatusBarColor(ContextCompat.getColor(context, R.color.header_black));

        //set title
        titleView = (TextView) this.findViewById(R.id.header_title);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }

        // set back button
        backButton = (ImageView) this.findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        // set skip button
        leftButtonText = (TextView) this.findViewById(R.id.footer_btn_left_text);
        // The footer's left button is relabelled Skip on this page; its click schedules the skip
        // request and leaves the page.
        leftButtonText.setText(R.string.skip);
        leftButton = (RelativeLayout) this.findViewById(R.id.footer_btn_left_rel);
        leftButton.setOnClickListener(leftClickListener);

        // set next button
        rightButton = (RelativeLayout) this.findViewById(R.id.footer_btn_right_rel);
        rightButton.setOnClickListener(rightClickListener);

        emailInput = (EditText) this.findViewById(R.id.email_reminder_edittext);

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
            // Stored before parsing so the verification page still receives the raw text. A reply
            // that fails to parse or lacks "result" throws into the catch below, and no dialog is
            // shown.
            response = responseMsg;
            JSONObject jsonObject = new JSONObject(responseMsg);

            JSONObject resultJsonObject = jsonObject.getJSONObject("result");
            if (resultJsonObject.getInt("returnCode") == 0) { // success
                final String successMsgString;
                String LANG = LanguageManager.getLangCodeUpper();
                // The message key is suffixed with the upper-case language code, so a code of "EN"
                // reads "successMsgEN"; optString yields an empty string when the key is missing,
                // and the dialog then shows no message.
                successMsgString = jsonObject.optString("successMsg" + LANG);

                // Confirming with the positive button or cancelling the dialog both open the
                // verification page; no negative-button listener is passed.
                showAlertDialogWithMessage(R.string.system_alert, successMsgString, true, false, new FillConfirmListener(this), null, new FillCancelListener(this));

            } else { // fail
                // A non-zero returnCode hands the whole reply text to the base class's checker
                // instead of showing the success dialog.
                checkResponseCode(responseMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener backClickListener = new FillBackListener(this);

    private View.OnClickListener leftClickListener = new FillSkipListener(this);

    private View.OnClickListener rightClickListener = new FillNextListener(this);

    @Override
    public Object runInBackground() {

        try {
            String upload_url = ApiUrls.emailRegisterUrl;
            JSONObject jObject = new JSONObject();
            // The body carries only the typed address under "email_addr". The reply arrives
            // through FillRequestCallback, not through this method's return value, which is always
            // null.
            jObject.put("email_addr", email);
            HttpUtil.sendRequest(upload_url, jObject, HttpMethod.POST, new FillRequestCallback(this), ContentType.Json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
