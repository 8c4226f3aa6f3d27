/*
 * Confirms a prepaid refill. It shows the number, the optional amount and the payment channel,
 * loads a terms page into a web view, and runs the refill API calls in two modes. onCreate reads
 * the extras and builds the views; when a network is available it sets mode 0 and calls
 * loadDataDelayed. onResumeHook posts a verify request in mode 0, or a submit or order request in
 * mode 1, and passes the reply to examineJson. examineJson then routes by channel, the submitting
 * flag and returnCode to the finish screen, to Alipay, or to one of several UI-thread tasks. The
 * base loading calls act only in mode 1.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.payment.alipay.AlipayPaymentHelper;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PrepaidCardRefillDetailsActivity extends BaseActivity {
    private View.OnClickListener backListener = new BackClickListener(this);
    private View.OnClickListener leftFooterListener = new ToolbarBackListener(this);
    private View.OnClickListener rightFooterListener = new PayClickListener(this);
    /**
     * Passed to AlipayPaymentHelper.pay, so the Alipay outcome reaches this activity through it.
     */
    private Handler handler = new PaymentResultHandler(this);
    String mobileNum;
    String channel;
    String refillAmount;
    /**
     * Filled from the arrayListPhoneNum extra; onDestroy clears it and then nulls it.
     */
    ArrayList<String> phoneNumList;
    /**
     * Localized error text from the last failed reply, set before DetailsExitRunnable or
     * CancelAlertTask is posted.
     */
    String returnDesc;
    /**
     * Tells examineJson whether a voucher or Alipay reply answers a submission rather than a
     * verification. checkReady also requires it.
     */
    boolean submitting;
    /**
     * checkReady posts ResetButtonTask only when this flag and submitting are both true.
     */
    boolean dataReady;
    // 0 = verify the number, 1 = submit the refill
    int mode;
    /**
     * Filled from a successful Alipay order reply and later copied into the finish screen's extras
     * by openFinishPage.
     */
    private String transactionId;
    private String orderRef;
    private String checkCode;
    private String amount;
    private String cancelUrl;
    private String failUrl;
    private String successUrl;
    private WebView webView;
    private String targetTitle;
    ProgressBar webProgressBar;
    private String iccid;
    private String voucherPassword;
    /**
     * Latest raw reply from postRequest; it is nulled after error handling and in onDestroy.
     */
    private String responseJson;
    RelativeLayout footerRightLayout;
    ImageView footerRightDim;
    ProgressBar verifyProgress;
    ImageView table2Icon;
    private ImageView backButton;
    private TextView footerRightText;
    private RelativeLayout footerLeftLayout;
    private ImageView footerLeftImage;
    private TextView footerLeftText;
    private View table1Divider;
    private TextView table1Value;
    private TextView table2Title;
    private TextView table2Value;
    private TextView table3Title;
    private TextView table3Value;

    /**
     * Closes this screen and opens the finish screen with the refill details plus a date in
     * yyyy-MM-dd form and a 24-hour HH:mm time. errorCode becomes the finishType extra and also
     * picks the logged result: -3 progress, -2 cancel, -1 fail and 0 success. Any other code logs
     * the submit action with no result.
     */
    public void openFinishPage(int errorCode) {
        String dateStr = "";
        String timeStr = "";
        // Date and time are both taken from this one Calendar instant, so they cannot straddle a
        // minute change.
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");

        // If formatting throws, the date and time are sent as empty strings.
        try {
            dateStr = dateFormat.format(calendar.getTime());
            timeStr = timeFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(MyApplication.getAppContext(), PrepaidCardRefillFinishActivity.class);
        intent.putExtra("targetHeaderTitle", this.getResources().getString(R.string.menu_str_7530));
        intent.putExtra("pageID", this.getResources().getString(R.string.menu_id_7530));
        intent.putExtra("mobileNum", this.mobileNum);
        intent.putExtra("refillAmount", this.refillAmount);
        intent.putExtra("transactionId", this.transactionId);
        intent.putExtra("orderRef", this.orderRef);
        intent.putExtra("checkCode", this.checkCode);
        intent.putExtra("amount", this.amount);
        intent.putExtra("date", dateStr);
        intent.putExtra("time", timeStr);
        intent.putExtra("finishType", errorCode);
        // A finish screen already in the task, and everything above it, is cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // finish runs before startActivity here, whereas the voucher path in examineJson starts
        // the finish screen first.
        this.finish();
        this.startActivity(intent);
        // The finish page view and the submit action are logged under different menu ids.
        PageLogger.INSTANCE.logPage(this.getResources().getString(R.string.menu_id_7530));
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "submit");
        switch (errorCode) {
            case -3:
                params.put("result", "progress");
                break;
            case -2:
                params.put("result", "cancel");
                break;
            case -1:
                params.put("result", "fail");
                break;
            case 0:
                params.put("result", "success");
        }

        ActionLogger.INSTANCE.logAction(this.getResources().getString(R.string.menu_id_2200), "R", params);
    }

    /**
     * Parses a refill API reply and picks the next step. Branch order matters. Voucher submissions
     * are settled first, then Alipay submissions, with failures checked before successes. The
     * later returnCode checks therefore see only verify replies or other channels. Any parsing
     * failure, including a key missing for getString, ends in the generic no_data message.
     */
    @SuppressLint("SimpleDateFormat")
    public void examineJson(String response) {
        LogStubs.logError("examineJSON", response);
        // Null or empty replies, and replies beginning with HttpStatus, skip JSON parsing and go
        // to handleHttpStatus.
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject root = new JSONObject(response);
                JSONObject result = root.getJSONObject("result");
                int returnCode = result.getInt("returnCode");
                LogStubs.logError("responseCode", returnCode + "");
                if (this.channel.equals("voucher") && this.submitting) {
                    if (returnCode == 0) {
                        // getString throws when a key is absent; control then drops into the outer
                        // catch and shows no_data instead of the finish screen.
                        String newTransactionId = root.getString("transactionId");
                        String newOrderRef = root.getString("orderRef");
                        String newCheckCode = root.getString("checkCode");
                        Calendar calendar = Calendar.getInstance();
                        String dateStr = "";
                        String timeStr = "";
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        DateFormat timeFormat = new SimpleDateFormat("HH:mm");

                        try {
                            dateStr = dateFormat.format(calendar.getTime());
                            timeStr = timeFormat.format(calendar.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(MyApplication.getAppContext(), PrepaidCardRefillFinishActivity.class);
                        intent.putExtra("targetHeaderTitle", this.getResources().getString(R.string.menu_str_7530));
                        intent.putExtra("pageID", this.getResources().getString(R.string.menu_id_7530));
                        intent.putExtra("mobileNum", this.mobileNum);
                        // The voucher finish screen receives empty refillAmount and amount extras
                        // and finishType 0.
                        intent.putExtra("refillAmount", "");
                        intent.putExtra("transactionId", newTransactionId);
                        intent.putExtra("orderRef", newOrderRef);
                        intent.putExtra("checkCode", newCheckCode);
                        intent.putExtra("amount", "");
                        intent.putExtra("date", dateStr);
                        intent.putExtra("time", timeStr);
                        intent.putExtra("finishType", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.startActivity(intent);
                        PageLogger.INSTANCE.logPage(this.getResources().getString(R.string.menu_id_7530));
                        this.finish();
                    } else {
                        // The message key is returnDesc plus the upper-case language code, and
                        // optString gives an empty string when that key is missing.
                        this.returnDesc = result.optString("returnDesc" + LanguageManager.getLangCodeUpper());
                        // DetailsExitRunnable runs on the UI thread with returnDesc already set.
                        this.runOnUiThread(new DetailsExitRunnable(this));
                    }
                } else if (this.channel.equals("alipay") && this.submitting && returnCode != 0) {
                    this.returnDesc = result.optString("returnDesc" + LanguageManager.getLangCodeUpper());
                    this.runOnUiThread(new DetailsExitRunnable(this));
                } else if (this.channel.equals("alipay") && this.submitting) {
                    this.transactionId = root.optString("transactionId");
                    this.orderRef = root.optString("orderRef");
                    this.checkCode = root.optString("checkCode");
                    this.amount = root.optString("amount");
                    this.cancelUrl = root.optString("cancelUrl");
                    this.failUrl = root.optString("failUrl");
                    this.successUrl = root.optString("successUrl");
                    // optJSONObject returns null and optString an empty string for absent keys, so
                    // pay receives whatever the reply holds.
                    JSONObject alipayParams = root.optJSONObject("alipayParams");
                    String alipayRsa = root.optString("alipayRsa");
                    AlipayPaymentHelper.pay(this.handler, this.getBaseActivity(), alipayParams, alipayRsa);
                } else if (returnCode == 0) {
                    this.runOnUiThread(new LoadFinishTask(this));
                } else if (returnCode == -1) {
                    this.returnDesc = result.optString("returnDesc" + LanguageManager.getLangCodeUpper());
                    this.runOnUiThread(new CancelAlertTask(this));
                } else {
                    // Other codes go to the base handleResponse first, and the generic message
                    // appears only if handleResponse did not deal with the reply.
                    if (!this.handleResponse(result)) {
                        this.showErrorMessage("no_data");
                    }

                    this.runOnUiThread(new HideLoadingTask(this));
                    this.responseJson = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.showErrorMessage("no_data");
                this.responseJson = null;
            }
        } else {
            if (!this.handleHttpStatus(response)) {
                this.showErrorMessage("no_data");
            }

            this.responseJson = null;
        }

    }

    /**
     * Builds the detail table and the footer from the fields read in onCreate, so it must run
     * after the extras are loaded.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void initViews() {
        this.backButton = (ImageView) this.findViewById(R.id.header_btn_back);
        this.backButton.setOnClickListener(this.backListener);
        this.footerRightLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_right_rel);
        this.footerRightText = (TextView) this.findViewById(R.id.footer_btn_right_text);
        this.footerRightText.setText(R.string.other_prepaid_card_refill_details_btn_confirm);
        this.footerRightLayout.setOnClickListener(this.rightFooterListener);
        // The confirm button starts disabled and dimmed, and the left footer button starts hidden
        // and disabled.
        this.footerRightLayout.setEnabled(false);
        this.footerRightDim = (ImageView) this.findViewById(R.id.footer_btn_right_dim);
        this.footerRightDim.setVisibility(View.VISIBLE);
        this.footerLeftLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_left_rel);
        this.footerLeftImage = (ImageView) this.findViewById(R.id.footer_btn_left);
        this.footerLeftText = (TextView) this.findViewById(R.id.footer_btn_left_text);
        this.footerLeftLayout.setOnClickListener(this.leftFooterListener);
        this.footerLeftImage.setVisibility(View.GONE);
        this.footerLeftText.setVisibility(View.GONE);
        this.footerLeftLayout.setEnabled(false);
        this.verifyProgress = (ProgressBar) this.findViewById(R.id.other_prepaid_card_refill_details_verify_progressBar);
        this.table1Divider = this.findViewById(R.id.other_prepaid_card_refill_details_table1_title_r1_divider);
        this.table1Value = (TextView) this.findViewById(R.id.other_prepaid_card_refill_details_table1_title_r1_c2);
        // The amount row appears only for a non-empty refillAmount: 50 is shown as $50, while an
        // empty or null amount hides the row.
        this.table1Divider.setVisibility(this.refillAmount != null && !this.refillAmount.equals("") ? View.VISIBLE : View.GONE);
        this.table1Value.setVisibility(this.refillAmount != null && !this.refillAmount.equals("") ? View.VISIBLE : View.GONE);
        this.table2Icon = (ImageView) this.findViewById(R.id.other_prepaid_card_refill_details_table2_title_r1_c1_img);
        this.table2Title = (TextView) this.findViewById(R.id.other_prepaid_card_refill_details_table2_title_r1_c1);
        this.table2Value = (TextView) this.findViewById(R.id.other_prepaid_card_refill_details_table2_title_r1_c2);
        this.table2Title.setText(this.mobileNum);
        this.table2Value.setText(this.refillAmount != null && !this.refillAmount.equals("") ? "$" + this.refillAmount : "");
        this.table2Value.setVisibility(this.refillAmount != null && !this.refillAmount.equals("") ? View.VISIBLE : View.GONE);
        this.table3Title = (TextView) this.findViewById(R.id.other_prepaid_card_refill_details_table3_title);
        this.table3Value = (TextView) this.findViewById(R.id.other_prepaid_card_refill_details_table3_value);
        // Four card channels share the credit card title, each with its own value text; any other
        // channel, such as voucher, gets the refill method title.
        if (this.channel.equals("fubon")) {
            this.table3Title.setText(this.getResources().getString(R.string.other_prepaid_card_refill_title_credit_card));
            this.table3Value.setText(this.getResources().getString(R.string.other_prepaid_card_refill_value_credit_card_1));
        } else if (this.channel.equals("epaylink")) {
            this.table3Title.setText(this.getResources().getString(R.string.other_prepaid_card_refill_title_credit_card));
            this.table3Value.setText(this.getResources().getString(R.string.other_prepaid_card_refill_value_credit_card_2));
        } else if (this.channel.equals("alipay")) {
            this.table3Title.setText(this.getResources().getString(R.string.other_prepaid_card_refill_title_credit_card));
            this.table3Value.setText(this.getResources().getString(R.string.other_prepaid_card_refill_value_credit_card_4));
        } else if (this.channel.equals("unionpay")) {
            this.table3Title.setText(this.getResources().getString(R.string.other_prepaid_card_refill_title_credit_card));
            this.table3Value.setText(this.getResources().getString(R.string.other_prepaid_card_refill_value_credit_card_5));
        } else {
            this.table3Title.setText(this.getResources().getString(R.string.other_prepaid_card_refill_title_refill_method));
            this.table3Value.setText(this.getResources().getString(R.string.other_prepaid_card_refill_value_credit_card_3));
        }

        this.webView = (WebView) this.findViewById(R.id.other_prepaid_card_refill_details_webview);
        this.webProgressBar = (ProgressBar) this.findViewById(R.id.other_prepaid_card_refill_details_web_progressBar);
        // JavaScript, DOM storage, zoom controls and automatic window opening are enabled for the
        // terms page, with utf-8 as the default text encoding.
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.setWebViewClient(new RefillWebViewClient(this));
        // The terms page loads only when a network is available; otherwise only the no_internet
        // message is shown.
        if (HttpUtil.isNetworkAvailable()) {
            this.webProgressBar.setVisibility(View.VISIBLE);
            this.webView.loadUrl(ApiUrls.buildExportUrl("prepaidrefill-terms"));
        } else {
            this.showErrorMessage("no_internet");
        }

    }

    /**
     * Mode 0 verification skips the base loading dialog and only mode 1 submissions show it;
     * stopLoading and finishLoading follow the same rule.
     */
    @Override
    public void showLoadingDialog() {
        if (this.mode == 1) {
            super.showLoadingDialog();
        }

    }

    /**
     * Sends the request for the current mode and hands the reply straight to examineJson, which
     * posts its screen changes through runOnUiThread.
     */
    @Override
    public void onResumeHook() {
        if (this.mode == 0) {
            List params;
            // Voucher verification also sends the iccid, while every other channel sends only the
            // number as msisdn.
            if (this.channel.equals("voucher")) {
                params = new ArrayList();
                params.add(new BasicNameValuePair("msisdn", this.mobileNum));
                params.add(new BasicNameValuePair("iccid", this.iccid));
                this.responseJson = HttpUtil.postRequest("https://mobileapp.example/cs2/api/prepaid/refill/voucher/verify", params);
                this.examineJson(this.responseJson);
            } else {
                params = new ArrayList();
                params.add(new BasicNameValuePair("msisdn", this.mobileNum));
                this.responseJson = HttpUtil.postRequest("https://mobileapp.example/cs2/api/prepaid/refill/verify", params);
                this.examineJson(this.responseJson);
            }
        } else if (this.mode == 1) {
            List params;
            // In mode 1, voucher adds the pin to msisdn and iccid, and Alipay creates an order
            // with channel and amount. Other channels send nothing in this mode.
            if (this.channel.equals("voucher")) {
                params = new ArrayList();
                params.add(new BasicNameValuePair("msisdn", this.mobileNum));
                params.add(new BasicNameValuePair("iccid", this.iccid));
                params.add(new BasicNameValuePair("pin", this.voucherPassword));
                this.responseJson = HttpUtil.postRequest("https://mobileapp.example/cs2/api/prepaid/refill/voucher/submit", params);
                this.examineJson(this.responseJson);
            } else if (this.channel.equals("alipay")) {
                params = new ArrayList();
                params.add(new BasicNameValuePair("msisdn", this.mobileNum));
                params.add(new BasicNameValuePair("channel", this.channel));
                params.add(new BasicNameValuePair("amount", this.refillAmount));
                this.responseJson = HttpUtil.postRequest("https://mobileapp.example/cs2/api/prepaid/refill/createOrder", params);
                this.examineJson(this.responseJson);
            }
        }

    }

    @Override
    public void stopLoading() {
        if (this.mode == 1) {
            super.stopLoading();
        }

    }

    @Override
    public void finishLoading() {
        if (this.mode == 1) {
            super.finishLoading();
        }

    }

    /**
     * Drops the view references during onDestroy.
     */
    public void releaseViews() {
        this.backButton = null;
        this.footerRightLayout = null;
        this.footerLeftLayout = null;
        this.footerLeftImage = null;
        this.footerLeftText = null;
        this.verifyProgress = null;
        this.table2Icon = null;
        this.table2Title = null;
        this.table2Value = null;
        this.webView = null;
        this.webProgressBar = null;
    }

    /**
     * Sets empty-string and false defaults and mode 0 before the extras are read.
     */
    public void initFields() {
        this.targetTitle = "";
        this.mobileNum = "";
        this.channel = "";
        this.refillAmount = "";
        this.phoneNumList = new ArrayList<>();
        this.returnDesc = "";
        this.iccid = "";
        this.voucherPassword = "";
        this.mode = 0;
        this.submitting = false;
        this.dataReady = false;
    }

    /**
     * Nulls the data fields in onDestroy; mode keeps its last value.
     */
    public void clearFields() {
        this.targetTitle = null;
        this.mobileNum = null;
        this.channel = null;
        this.refillAmount = null;
        this.phoneNumList = null;
        this.returnDesc = null;
        this.iccid = null;
        this.voucherPassword = null;
        this.submitting = false;
        this.dataReady = false;
    }

    /**
     * Null-checked because getStringArrayList returns null when the extra is missing, and that
     * null replaces the default list.
     */
    public void clearPhoneNumList() {
        if (this.phoneNumList != null) {
            this.phoneNumList.clear();
        }

    }

    /**
     * Resets the buttons through ResetButtonTask on the UI thread, but only once data is ready and
     * a submission is in progress.
     */
    public void checkReady() {
        if (this.dataReady && this.submitting) {
            this.runOnUiThread(new ResetButtonTask(this));
        }

    }

    /**
     * Hands the verify outcome to SaveRecentNumbersTask on the UI thread.
     */
    public void showVerifyResult() {
        this.runOnUiThread(new SaveRecentNumbersTask(this));
    }

    /**
     * Back uses the same hold and slide-out-bottom animations as the refill menu.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_other_prepaid_card_refill_details);
        // Defaults are set before the extras are read, so a launch without extras still has empty
        // strings and mode 0.
        this.initFields();
        this.savedState = this.getIntent().getExtras();
        if (this.savedState != null) {
            this.targetTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
            // The header title is set only when extras exist.
            TextView headerText = (TextView) this.findViewById(R.id.header_text_main);
            headerText.setText(this.targetTitle);
            this.mobileNum = this.savedState.getString("mobileNum");
            this.channel = this.savedState.getString("channel");
            this.refillAmount = this.savedState.getString("refillAmount");
            this.phoneNumList = this.savedState.getStringArrayList("arrayListPhoneNum");
            this.iccid = this.savedState.getString("iccid");
            this.voucherPassword = this.savedState.getString("voucherPassword");
        }

        // initViews reads the channel, number and amount, so it runs after the extras are loaded.
        this.initViews();
        // When offline, no request is made: the no_internet message shows and the verify spinner
        // is hidden.
        if (HttpUtil.isNetworkAvailable()) {
            this.mode = 0;
            this.loadDataDelayed();
        } else {
            this.showErrorMessage("no_internet");
            this.verifyProgress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Drops the reply, the number list, the view references and the data fields before the
        // base teardown.
        this.responseJson = null;
        this.clearPhoneNumList();
        this.releaseViews();
        this.clearFields();
        super.onDestroy();
    }
}
