/*
 * Collects the phone number and payment amount for a postpaid bill, lets the user pick a payment
 * channel, and talks to the server in steps. The step field decides which request onResumeHook
 * sends: 0 fetches the view data and 1 posts the number for verification. The two handlers parse
 * replies keyed on result.returnCode and push UI work through runOnUiThread. The watchers and
 * listeners are built with this activity and share its package-visible fields (msisdn, amount,
 * channel, step, paymentCompleted). isInputValid and updateButtonState decide whether the footer
 * submit is enabled.
 */
package com.ChinaMobile.Account.Payment;

import com.ChinaMobile.CustomView.NoSelectionActionModeCallback;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.CustomClearableEditText;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class BillPaymentActivity extends BaseActivity {
    CustomClearableEditText msisdnEditText;
    CustomClearableEditText amountEditText;
    WebView upperWebView;
    WebView lowerWebView;
    private Button enquiryButton;

    private RelativeLayout fubonRow;
    private RelativeLayout epaylinkRow;
    private RelativeLayout alipayRow;
    private RelativeLayout unionpayRow;

    ImageView fubonCheckBox;
    ImageView epaylinkCheckBox;
    ImageView alipayCheckBox;
    ImageView unionpayCheckBox;

    RelativeLayout contentLayout;
    LinearLayout footerLayout;
    private ImageView headerBackButton;

    private String headerTitle;

    private ImageView footerRightButton;
    private TextView footerRightText;
    private ImageView footerRightDim;

    String msisdn;
    String amount;
    String accountBalance;
    String prompt;
    String remark;
    /**
     * Selects the request onResumeHook sends: 0 for the view call, 1 for the verify call; any
     * other value sends nothing.
     */
    int step;
    String lastResult;
    /**
     * Becomes true only in onActivityResult for request 999 with RESULT_OK; initDefaults resets it
     * to false.
     */
    boolean paymentCompleted;
    /**
     * Starts as "fubon" from initDefaults; the tags set on the four method rows in initViews use
     * the same strings.
     */
    String channel;

    /**
     * These helpers are created during field initialization, before onCreate, when every view
     * field is still null.
     */
    protected TextWatcher msisdnWatcher = new BillPaymentMsisdnWatcher(this);

    protected TextWatcher amountWatcher = new AmountInputWatcher(this);

    private View.OnClickListener footerClickListener = new PaymentSubmitClickListener(this);

    private View.OnClickListener enquiryClickListener = new MyBillOpenClickListener(this);

    private View.OnClickListener backClickListener = new BackClickListener(this);

    private View.OnClickListener methodClickListener = new PaymentMethodSelectListener(this);

    @SuppressLint("NewApi")
    private void disableCopyPaste(EditText editText) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            editText.setOnCreateContextMenuListener(new ClearContextMenuListener(this));
        } else {
            editText.setCustomSelectionActionModeCallback(new NoSelectionActionModeCallback(this));
            editText.setTextIsSelectable(false);
        }
        editText.setLongClickable(false);
    }

    /**
     * A null or empty reply, a reply without result or returnCode, or any parse error ends in the
     * "no_data" message. A non-zero code first goes to handleJsonResult and falls back to
     * "no_data" only when that returns false.
     */
    public void handleViewResponse(final String responseString) {
        if (responseString == null || responseString.equals("")) {
            showErrorMessage("no_data");
        } else {
            try {
                JSONObject jsonRoot = new JSONObject(responseString);
                JSONObject jsonResult = jsonRoot.getJSONObject("result");
                int returnCode = jsonResult.getInt("returnCode");
                if (returnCode == 0) {
                    // optString returns "" when the key is absent, so accountBalance is never left
                    // null here.
                    accountBalance = jsonRoot.optString("accountbalance");
                    // prompt and remark come from export keys, not from the response body.
                    prompt = ApiUrls.buildExportUrl("billpayment-view-prompt");
                    remark = ApiUrls.buildExportUrl("billpayment-view-remark");
                    runOnUiThread(new UpdateViewsTask(this));
                } else {
                    if (handleJsonResult(responseString) == false) {
                        showErrorMessage("no_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        headerBackButton = findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(backClickListener);

        contentLayout = findViewById(R.id.content_relativelayout);

        msisdnEditText = findViewById(R.id.acc_payment_bill_payment_msisdn_edittext);
        msisdnEditText.addTextChangedListener(msisdnWatcher);

        amountEditText = findViewById(R.id.acc_payment_bill_payment_amount_edittext);
        amountEditText.addTextChangedListener(amountWatcher);

        upperWebView = findViewById(R.id.upper_webview);
        lowerWebView = findViewById(R.id.lower_webview);

        enquiryButton = findViewById(R.id.acc_payment_bill_enquiry_btn);
        enquiryButton.setOnClickListener(enquiryClickListener);

        // The enquiry button is hidden only for a logged-in, non-postpaid user; a guest still sees
        // it.
        if (LoginSession.INSTANCE.hasAccessToken() && LoginSession.INSTANCE.isPostpaid() == false) {
            enquiryButton.setVisibility(View.GONE);
        }

        // The tag on each row is the channel name that the shared methodClickListener can read
        // back from the clicked view.
        fubonRow = findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r1);
        fubonRow.setTag("fubon");
        fubonRow.setOnClickListener(methodClickListener);

        epaylinkRow = findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r2);
        epaylinkRow.setTag("epaylink");
        epaylinkRow.setOnClickListener(methodClickListener);

        alipayRow = findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r3);
        alipayRow.setTag("alipay");
        alipayRow.setOnClickListener(methodClickListener);

        unionpayRow = findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r4);
        unionpayRow.setTag("unionpay");
        unionpayRow.setOnClickListener(methodClickListener);

        fubonCheckBox = findViewById(R.id.fragment_other_prepaid_card_refill_table3_r1_click_box);
        epaylinkCheckBox = findViewById(R.id.fragment_other_prepaid_card_refill_table3_r2_click_box);
        alipayCheckBox = findViewById(R.id.fragment_other_prepaid_card_refill_table3_r3_click_box);
        unionpayCheckBox = findViewById(R.id.fragment_other_prepaid_card_refill_table3_r4_click_box);

        // The fubon, alipay and unionpay rows each depend on their own settings flag; the epaylink
        // row has no flag check and keeps its layout visibility.
        if(SettingsState.INSTANCE.getSettingFlag("fub")) {
            fubonRow.setVisibility(View.VISIBLE);
        } else {
            fubonRow.setVisibility(View.GONE);
        }

        if(SettingsState.INSTANCE.getSettingFlag("ali")) {
            alipayRow.setVisibility(View.VISIBLE);
        } else {
            alipayRow.setVisibility(View.GONE);
        }
        if(SettingsState.INSTANCE.getSettingFlag("unp")) {
            unionpayRow.setVisibility(View.VISIBLE);
        } else {
            unionpayRow.setVisibility(View.GONE);
        }

        footerLayout = findViewById(R.id.footer);

        footerRightButton = findViewById(R.id.footer_btn_right);
        // The right button image is hidden; the whole footer layout acts as the submit button and
        // starts disabled until updateButtonState enables it.
        footerRightButton.setVisibility(View.GONE);

        footerRightText = findViewById(R.id.footer_btn_right_text);
        footerRightText.setText(getResources().getString(R.string.acc_payment_bill_payment_title_btn));

        footerRightDim = findViewById(R.id.footer_btn_right_dim);

        footerLayout.setEnabled(false);

        footerLayout.setOnClickListener(footerClickListener);

        // msisdn is prefilled from initDefaults, so initDefaults must run before initViews. The
        // watchers are already attached, so these setText calls also reach them.
        msisdnEditText.setText(msisdn);
        amountEditText.setText("");

        disableCopyPaste(msisdnEditText);
        disableCopyPaste(amountEditText);

        // Both web views start hidden and get the same settings, with a transparent background so
        // the screen colour shows through.
        upperWebView.setVisibility(View.GONE);
        upperWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        upperWebView.getSettings().setLoadWithOverviewMode(true);
        upperWebView.getSettings().setUseWideViewPort(false);
        upperWebView.getSettings().setJavaScriptEnabled(true);
        upperWebView.getSettings().setSupportZoom(false);
        upperWebView.getSettings().setBuiltInZoomControls(true);
        upperWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                true);
        upperWebView.getSettings().setLoadsImagesAutomatically(true);
        upperWebView.getSettings().setDomStorageEnabled(true);
        upperWebView.getSettings().setDefaultTextEncodingName("utf-8");
        upperWebView.setVerticalScrollBarEnabled(false);
        upperWebView.setWebViewClient(new PaymentWebViewClient2(this));

        lowerWebView.setVisibility(View.GONE);
        lowerWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        lowerWebView.getSettings().setLoadWithOverviewMode(true);
        lowerWebView.getSettings().setUseWideViewPort(false);
        lowerWebView.getSettings().setJavaScriptEnabled(true);
        lowerWebView.getSettings().setSupportZoom(false);
        lowerWebView.getSettings().setBuiltInZoomControls(true);
        lowerWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                true);
        lowerWebView.getSettings().setLoadsImagesAutomatically(true);
        lowerWebView.getSettings().setDomStorageEnabled(true);
        lowerWebView.getSettings().setDefaultTextEncodingName("utf-8");
        lowerWebView.setVerticalScrollBarEnabled(false);
        lowerWebView.setWebViewClient(new PaymentWebViewClient2(this));
    }

    /**
     * On code 0, getString throws when customerId is missing, and the catch turns that into
     * "no_data". Code -99 shows the server's localized description in an alert. Any other code
     * goes to handleJsonResult, with "no_data" as the fallback.
     */
    public void handleVerifyResponse(final String responseString) {
        if (responseString == null || responseString.equals("")) {
            showErrorMessage("no_data");
        } else {
            try {
                JSONObject jsonRoot = new JSONObject(responseString);
                JSONObject jsonResult = jsonRoot.getJSONObject("result");
                int returnCode = jsonResult.getInt("returnCode");
                if (returnCode == 0) {
                    String customerId = jsonRoot.getString("customerId");
                    String verifyRemark = ApiUrls.buildExportUrl("billpayment-verify-remark");
                    runOnUiThread(new PaymentCheckingLauncher(this, customerId, verifyRemark));
                } else if (returnCode == -99) {
                    // the description key carries a language suffix
                    String returnDesc = jsonResult.optString("returnDesc" + LanguageManager.getLangCodeUpper());
                    // optString yields "" when the localized key is missing, so the alert still
                    // runs, with empty text.
                    runOnUiThread(new PaymentAlertRunnable(this, returnDesc));
                } else {
                    if (handleJsonResult(responseString) == false) {
                        showErrorMessage("no_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
            }
        }
    }

    /**
     * Returns the activity typed as BillPaymentActivity, for use where code needs more than
     * BaseActivity.
     */
    public BillPaymentActivity getSelf() {
        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return getSelf();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code checked here. Only RESULT_OK clears the amount and marks the
        // payment done; any other result leaves the input as it was.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                amount = "";
                amountEditText.setText("");
                paymentCompleted = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call. The extras supply the header title
        // and pageKey, then initDefaults fills the fields before initViews reads them. When
        // offline, content and footer are hidden and no request is started.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_acc_payment_bill_payment);

        Intent intent = getIntent();
        // savedState holds the launching intent's extras, not a restored instance state.
        savedState = intent.getExtras();

        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            ((TextView) (findViewById(R.id.header_text_main))).setText(headerTitle);
        }

        initDefaults();
        initViews();

        if (HttpUtil.isNetworkAvailable()) {
            step = 0;
            loadDataDelayed();
        } else {
            showErrorMessage("no_internet");
            contentLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void loadDataDelayed() {
        // Only at step 0 are content and footer hidden while data loads; later steps leave the
        // form visible.
        if (step == 0) {
            contentLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }

        super.loadDataDelayed();
    }

    @Override
    public void onResumeHook() {
        if (step == 0) {
            // Step 0 sends only the access token, and only when logged in. Step 1 also sends
            // msisdn and device info.
            String apiUrl = "https://app.example/csapp/api/v1/payment/postpaid/view";

            HashMap<String, Object> requestDict = new HashMap<String, Object>();

            if (LoginSession.INSTANCE.hasAccessToken()) {
                requestDict.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
            }

            BillPaymentCallback billPaymentCallback = new BillPaymentCallback(getSelf());
            HttpUtil.sendRequest(apiUrl, requestDict, HttpMethod.POST, billPaymentCallback);
        } else if (step == 1) {
            String apiUrl = "https://app.example/csapp/api/v1/payment/postpaid/verify";

            HashMap<String, Object> requestDict = new HashMap<String, Object>();

            // msisdn is the value last read from the field by isInputValid or updateButtonState,
            // not necessarily the default from initDefaults.
            requestDict.put("msisdn", msisdn);

            requestDict.put("deviceinfo", DeviceInfoJson.buildDeviceInfo());

            if (LoginSession.INSTANCE.hasAccessToken()) {
                requestDict.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
            }

            BillPaymentCallback2 billPaymentCallback = new BillPaymentCallback2(getSelf());
            HttpUtil.sendRequest(apiUrl, requestDict, HttpMethod.POST, billPaymentCallback);
        }
    }

    public void initDefaults() {
        // The session account is used when it is non-null and non-empty; otherwise the field
        // starts as "".
        msisdn = (LoginSession.INSTANCE.getAccount() != null && LoginSession.INSTANCE.getAccount().equals("") == false) ? LoginSession.INSTANCE.getAccount() : "";
        amount = "";
        accountBalance = "";
        prompt = "";
        remark = "";
        step = 0;
        lastResult = "";
        paymentCompleted = false;
        channel = "fubon";
    }

    /**
     * Re-reads both fields into amount and msisdn as a side effect. Example: "0.5" compares below
     * 1 and fails, while "1" passes. "abc" or "" makes BigDecimal throw, which is caught and
     * leaves false. The number then passes only with exactly 8 characters, so "1234567" fails;
     * only length is checked, not digits.
     */
    public boolean isInputValid() {
        boolean isInputValid = false;

        amount = amountEditText.getText().toString();
        msisdn = msisdnEditText.getText().toString();

        try {
            BigDecimal amountValue = new BigDecimal(amount);
            BigDecimal amountMinLimit = new BigDecimal("1");

            isInputValid = (amountValue.compareTo(amountMinLimit) >= 0);

            if(isInputValid) {
                isInputValid = (msisdn != null && msisdn.length() == 8);
            }
        } catch (Exception e) {
            // do nothing
        }

        return isInputValid;
    }

    /**
     * The dim overlay covers the footer button while input is invalid, and the footer is disabled
     * at the same time.
     */
    public void updateButtonState() {
        amount = amountEditText.getText().toString();
        msisdn = msisdnEditText.getText().toString();

        if (!isInputValid()) {
            footerRightDim.setVisibility(View.VISIBLE);
            footerLayout.setEnabled(false);
        } else {
            footerRightDim.setVisibility(View.GONE);
            footerLayout.setEnabled(true);
        }
    }
}
