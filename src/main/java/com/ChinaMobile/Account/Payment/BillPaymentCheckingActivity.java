/*
 * Confirmation screen for a postpaid bill payment. It takes the number, amount, customer id and
 * channel from the launching intent, shows a declaration, and asks the user to type the number
 * again. The footer pay button is enabled only while the typed number equals the passed one
 * exactly. onResumeHook posts a create-order request with these values. On success,
 * handleCreateResponse stores the order fields and passes the Alipay parameters and the handler
 * field to AlipayPaymentHelper.pay. onPaymentFinished opens the finish screen with the stored
 * values plus the current date and time, then logs the page and the outcome.
 */
package com.ChinaMobile.Account.Payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.CustomClearableEditText;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.payment.alipay.AlipayPaymentHelper;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class BillPaymentCheckingActivity extends BaseActivity {
    private ImageView headerBackButton;
    RelativeLayout contentLayout;
    private TextView upperTextView;
    LinearLayout footerLayout;
    private WebView lowerWebView;
    private String headerTitle;

    private ImageView footerRightButton;
    private TextView footerRightText;
    private ImageView footerRightDim;
    private TextView mismatchTextView;

    CustomClearableEditText msisdnEditText;

    /**
     * These four are read from the intent extras in onCreate and feed both the declaration text
     * and the create request.
     */
    String customerId;
    String paymentAmount;
    String msisdn;
    String channel;
    private String remark;

    /**
     * Filled only from a successful create reply and forwarded to the finish screen by
     * onPaymentFinished.
     */
    private String transactionId;
    private String orderRef;
    private String checkCode;
    private String amount;
    private String cancelUrl;
    private String failUrl;
    private String successUrl;
    /**
     * Cleared to null on each failure path of handleCreateResponse.
     */
    String pendingResponse;

    /**
     * Built during field initialization, before any view exists.
     */
    protected TextWatcher msisdnWatcher = new BillPaymentCheckingMsisdnWatcher(this);

    private View.OnClickListener backClickListener = new CheckingBackClickListener(this);

    private View.OnClickListener footerClickListener = new CheckingPayClickListener(this);

    /**
     * The match is exact, so a mismatch warning appears only once at least 8 characters are typed.
     * Example: with msisdn "91234567", typing "9123" shows no warning and keeps the button dimmed,
     * while "91234568" shows the warning.
     */
    final void updateConfirmState() {
        String inputMsisdn = msisdnEditText.getText().toString();

        if (inputMsisdn != null && inputMsisdn.compareTo(msisdn) == 0) {
            footerLayout.setEnabled(true);
            footerRightDim.setVisibility(View.GONE);
        } else {
            footerLayout.setEnabled(false);
            footerRightDim.setVisibility(View.VISIBLE);
        }
        if (inputMsisdn != null && inputMsisdn.compareTo(msisdn) != 0 && inputMsisdn.length() >= 8) {
            mismatchTextView.setVisibility(View.VISIBLE);
        } else {
            mismatchTextView.setVisibility(View.GONE);
        }
    }

    /**
     * finishType codes: 0 success, -3 progress, -1 fail, -2 cancel. Any other value logs the
     * action without a result. Date and time use the device's default time zone at the moment of
     * the call.
     */
    public void onPaymentFinished(int finishType) {
        Calendar cal = Calendar.getInstance();
        String today = "";
        String time = "";
        DateFormat format;

        format = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat format1 = new SimpleDateFormat("HH:mm");

        try {
            today = format.format(cal.getTime());
            time = format1.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();

        }
        Intent i = new Intent(MyApplication.getAppContext(), BillPaymentDetailsFinishActivity.class);

        i.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_1611));
        i.putExtra("pageID", getResources().getString(R.string.menu_id_1611));
        i.putExtra("mobileNum", msisdn);
        i.putExtra("refillAmount", paymentAmount);
        i.putExtra("transactionId", transactionId);
        i.putExtra("orderRef", orderRef);
        i.putExtra("checkCode", checkCode);
        i.putExtra("amount", amount);
        i.putExtra("date", today);
        i.putExtra("time", time);
        i.putExtra("finishType", finishType);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the result expected by this screen's caller on to
        // the finish activity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        finish();
        startActivity(i);

        PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1611));

        HashMap<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("action", "submit");

        switch (finishType) {
            // success
            case 0:
                parameter.put("result", "success");
                break;
            // progress
            case -3:
                parameter.put("result", "progress");
                break;
            // fail
            case -1:
                parameter.put("result", "fail");
                break;
            // cancel
            case -2:
                parameter.put("result", "cancel");
                break;
            default:
                break;
        }

        // The action is logged under menu_id_1600, while the page above is logged under
        // menu_id_1611.
        ActionLogger.INSTANCE.logAction(getResources().getString(R.string.menu_id_1600), "R", parameter);
    }

    public void handleCreateResponse(final String responseString) {
        // An empty reply is first offered to handleHttpStatus; "no_data" appears only when that
        // returns false.
        if (responseString == null || responseString.equals("")) {
            if (handleHttpStatus(responseString) == false) {
                showErrorMessage("no_data");
            }
            pendingResponse = null;
        } else {
            try {
                JSONObject jsonRoot = new JSONObject(responseString);
                JSONObject jsonResult = jsonRoot.getJSONObject("result");
                int returnCode = jsonResult.getInt("returnCode");
                if (returnCode == 0) {
                    // optString gives "" for absent keys, so the stored order fields are never
                    // null after a successful reply.
                    transactionId = jsonRoot.optString("transactionId");
                    orderRef = jsonRoot.optString("orderRef");
                    checkCode = jsonRoot.optString("checkCode");
                    amount = jsonRoot.optString("amount");
                    cancelUrl = jsonRoot.optString("cancelUrl");
                    failUrl = jsonRoot.optString("failUrl");
                    successUrl = jsonRoot.optString("successUrl");

                    // optJSONObject returns null when alipayParams is absent, and that null is
                    // passed to the helper unchanged.
                    JSONObject alipayParams = jsonRoot.optJSONObject("alipayParams");
                    String alipayRsa = jsonRoot.optString("alipayRsa");

                    AlipayPaymentHelper.pay(handler, getBaseActivity(), alipayParams, alipayRsa);
                } else {
                    if(handleResponse(jsonResult) == false) {
                        showErrorMessage("no_data");
                    }
                    pendingResponse = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
                pendingResponse = null;
            }
        }
    }

    /**
     * Created at construction, so it exists before any create reply arrives and can be handed to
     * the payment helper.
     */
    private Handler handler = new PaymentResultHandler(this);

    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        headerBackButton = findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(backClickListener);

        contentLayout = findViewById(R.id.content_relativelayout);

        upperTextView = findViewById(R.id.upper_textview_1);

        // The "alipay" channel picks its own declaration string; both strings take the amount,
        // then the number, as format arguments.
        if (channel.equals("alipay")) {
            upperTextView.setText(getResources().getString(R.string.acc_associate_bill_payment_declaration_alipay, paymentAmount, msisdn));
        } else {
            upperTextView.setText(getResources().getString(R.string.acc_associate_bill_payment_declaration, paymentAmount, msisdn));
        }

        msisdnEditText = findViewById(R.id.acc_payment_bill_payment_msisdn_edittext);
        // The retype field starts empty, so updateConfirmState below leaves the pay button
        // disabled.
        msisdnEditText.setText("");
        msisdnEditText.addTextChangedListener(msisdnWatcher);

        footerLayout = findViewById(R.id.footer);

        footerRightButton = findViewById(R.id.footer_btn_right);
        footerRightButton.setVisibility(View.GONE);

        footerRightText = findViewById(R.id.footer_btn_right_text);
        footerRightText.setText(getResources().getString(R.string.acc_associate_bill_payment_comfirm_payment));

        footerRightDim = findViewById(R.id.footer_btn_right_dim);

        footerLayout.setEnabled(false);

        footerLayout.setOnClickListener(footerClickListener);

        mismatchTextView = findViewById(R.id.not_identical_msisdn_textview);

        lowerWebView = findViewById(R.id.lower_webview);

        lowerWebView.setVisibility(View.GONE);
        lowerWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        lowerWebView.getSettings().setLoadWithOverviewMode(true);
        lowerWebView.getSettings().setUseWideViewPort(false);
        lowerWebView.getSettings().setJavaScriptEnabled(true);
        lowerWebView.getSettings().setSupportZoom(false);
        lowerWebView.getSettings().setBuiltInZoomControls(true);
        lowerWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        lowerWebView.getSettings().setLoadsImagesAutomatically(true);
        lowerWebView.getSettings().setDomStorageEnabled(true);
        lowerWebView.getSettings().setDefaultTextEncodingName("utf-8");
        lowerWebView.setVerticalScrollBarEnabled(false);
        lowerWebView.setWebViewClient(new CheckingWebViewClient(this));

        // Content and footer start hidden.
        contentLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        updateConfirmState();

        lowerWebView.setVisibility(View.GONE);

        // the remark is either a URL or inline HTML
        if(remark != null) {
            // Any value starting with "http", which includes https, is loaded as a URL; anything
            // else is rendered as inline HTML in UTF-8.
            if(remark.startsWith("http")) {
                lowerWebView.loadUrl(remark);
            } else {
                lowerWebView.loadData(remark, "text/html; charset=utf-8", "UTF-8");
            }
        }
    }

    @Override
    public void onResumeHook() {
        // isLoggedIn uses the token from MyApplication, while accesstoken is added only when
        // LoginSession reports one.
        String apiUrl = "https://app.example/csapp/api/v1/payment/postpaid/create";

        HashMap<String, Object> requestDict = new HashMap<String, Object>();

        requestDict.put("amount", paymentAmount);
        requestDict.put("msisdn", msisdn);
        requestDict.put("customerId", customerId);
        requestDict.put("isLoggedIn", MyApplication.getAccessToken() != null && MyApplication.getAccessToken().compareTo("") != 0 ? "Y" : "N");
        requestDict.put("channel", channel);

        if (LoginSession.INSTANCE.hasAccessToken()) {
            requestDict.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
        }

        CheckingPaymentCallback checkingPaymentCallback = new CheckingPaymentCallback(this);
        HttpUtil.sendRequest(apiUrl, requestDict, HttpMethod.POST, checkingPaymentCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The current screen slides out to the bottom while the previous one stays in place.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every field defaults to "" so that nothing is null when the intent has no extras; extras
        // then overwrite those defaults. initViews runs last because it reads channel,
        // paymentAmount, msisdn and remark.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_acc_payment_bill_payment_checking);

        headerTitle = "";
        msisdn = "";
        customerId = "";
        paymentAmount = "";
        remark = "";
        channel = "";

        Intent intent = getIntent();
        savedState = intent.getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            ((TextView) (findViewById(R.id.header_text_main))).setText(headerTitle);
            msisdn = savedState.getString("mobileNum");
            paymentAmount = savedState.getString("paymentAmount");
            customerId = savedState.getString("customerId");
            remark = savedState.getString("paymentRemark");
            channel = savedState.getString("channel");

            remark = ApiUrls.buildExportUrl("billpayment-verify-remark");
        }

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
