/*
 * Confirms the number chosen on the list screen and submits the change. onCreate reads the number,
 * remark and session id from the intent, and bindViews shows them next to the account. Next asks
 * for confirmation, and the confirming dialog starts a delayed load. onResumeHook posts the new
 * number with the session id. handleSubmitResponse logs the session out on success and shows an
 * alert, whose click uses GoToRootClickListener and whose cancel returns to the root activity.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.GoToRootClickListener;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeMSISDNConfirmActivity extends BaseActivity {
    /**
     * The number, remark and session id are copied from the intent extras in onCreate. alertText
     * is filled from the submit reply.
     */
    private String pendingText, headerTitle, selectedMsisdn, remark, sessionId, alertText;
    private ImageView backButton;
    private LinearLayout nextButton;
    private Button reselectButton;
    /**
     * The same back listener serves both the header back button and the reselect button, so both
     * return to the list screen.
     */
    private View.OnClickListener backClickListener = new ConfirmBackClickListener(this);
    private TextView titleView, msisdnView, remarkView;
    private View.OnClickListener confirmClickListener = new ConfirmClickListener(this);

    /**
     * Handles the submit reply. An empty reply or a parse error shows no_data, and returnCode 0
     * ends the session and shows the language-specific alert. Any other code goes to
     * handleJsonResult, and no_data is shown when that returns false.
     */
    public void handleSubmitResponse(String str) {
        if (str == null || str.equals("")) {
            showErrorMessage("no_data");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.optJSONObject("result").getInt("returnCode") == 0) {
                this.alertText = jsonObject.optString("alert" + LanguageManager.getLangCodeUpper());
                // Logout happens before the alert, so the session is already closed however the
                // dialog is dismissed.
                LoginSession.INSTANCE.logout();
                // The alert text comes from the reply, not from a resource. A missing key gives an
                // empty message through optString.
                showAlertTextWithCancel(R.string.system_alert, this.alertText, true, false, new GoToRootClickListener(this), null, new CancelToHomeListener(this));
                return;
            }
            if (!handleJsonResult(str)) {
                showErrorMessage("no_data");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            showErrorMessage("no_data");
        }
    }

    /**
     * Must run after onCreate has read the extras, because it writes selectedMsisdn and remark
     * into views. When no extras arrive, those fields keep their empty reset values.
     */
    public void bindViews() {
        this.backButton = (ImageView) findViewById(R.id.header_btn_back);
        this.backButton.setOnClickListener(this.backClickListener);
        this.nextButton = (LinearLayout) findViewById(R.id.next_btn);
        this.nextButton.setOnClickListener(this.confirmClickListener);
        this.reselectButton = (Button) findViewById(R.id.change_msisdn_details_btn_reselect);
        this.reselectButton.setOnClickListener(this.backClickListener);
        this.titleView = (TextView) findViewById(R.id.change_msisdn_details_title_value);
        this.titleView.setText(this.selectedMsisdn);
        this.msisdnView = (TextView) findViewById(R.id.change_msisdn_details_msisdn_title_value);
        this.msisdnView.setText(LoginSession.INSTANCE.getAccount());
        this.remarkView = (TextView) findViewById(R.id.change_msisdn_remark);
        // The remark extra carries the query's remark2 text from the list screen, rendered here as
        // HTML.
        this.remarkView.setText(Html.fromHtml(this.remark));
    }

    /**
     * Posts the chosen number and the session id obtained by the list screen's query. The reply is
     * handled by SubmitResponseCallback.
     */
    @Override
    public void onResumeHook() {
        HashMap hashMap = new HashMap();
        if (LoginSession.INSTANCE.hasAccessToken()) {
            hashMap.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
        }
        // Both values are put into the map as they are, including null when the matching extra was
        // absent.
        hashMap.put("newMsisdn", this.selectedMsisdn);
        hashMap.put("sessionId", this.sessionId);
        HttpUtil.sendRequest("https://carrier-app.example/csapp/api/v1/acc/changemsisdn/submit", hashMap, HttpMethod.POST, new SubmitResponseCallback(this));
    }

    public void releaseViews() {
        this.backButton = null;
        this.nextButton = null;
    }

    /**
     * The empty defaults are what bindViews shows when the intent carries no extras.
     */
    public void resetState() {
        this.headerTitle = "";
        this.selectedMsisdn = "";
        this.remark = "";
    }

    public void clearHeaderTitle() {
        this.headerTitle = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same hold and slide-out-bottom exit as the list screen.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_msisdn_confirm);
        resetState();
        // Extras are read after setContentView so that the header text view can be found.
        // bindViews runs last, once the number and remark are known.
        this.savedState = getIntent().getExtras();
        if (this.savedState != null) {
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
            this.selectedMsisdn = this.savedState.getString("selectedMSISDN");
            this.remark = this.savedState.getString("remark");
            this.sessionId = this.savedState.getString("sessionId");
            ((TextView) findViewById(R.id.header_text_main)).setText(this.headerTitle);
        }
        bindViews();
    }

    @Override
    public void onDestroy() {
        // View references and the header title are cleared before super.onDestroy.
        this.pendingText = null;
        releaseViews();
        clearHeaderTitle();
        super.onDestroy();
    }
}
