/*
 * Runs the payment step of a prepaid refill. onCreate resets state with initState and copies the
 * request extras (mobile number, channel, amount, title, footer flag). It then builds the header,
 * footer and WebView, and calls loadDataDelayed or shows a no_internet error. onResumeHook posts a
 * createOrder request with msisdn, channel and amount and hands the reply to handleOrderResponse.
 * That method stores the order fields and, depending on channel, builds an encoded gateway
 * parameter string and queues one of three runnables on the UI thread. showResult opens the finish
 * screen with those fields and logs the outcome; onDestroy nulls views and state.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PrepaidCardRefillPaymentActivity extends BaseActivity {
    private String headerTitle;
    private RelativeLayout footerRightLayout;
    private RelativeLayout footerLeftLayout;
    private RelativeLayout footerRefreshLayout;
    private ImageView footerRightButton;
    private ImageView footerLeftButton;
    private ImageView footerRefreshButton;
    private TextView titleText;
    private ImageView backButton;
    private LinearLayout footer;
    /**
     * Raw createOrder reply. onCreate may seed it from the responseStr extra and onResumeHook
     * overwrites it; every error path in handleOrderResponse sets it to null.
     */
    private String responseStr;
    private boolean isUrl;
    private boolean showFooter;
    private String mobileNum;
    private String refillAmount;
    private String channel;
    String languageCode;
    /**
     * Set to 0 by initState and clearState; only while it is 0 does onResumeHook post an order and
     * does handleOrderResponse act on a successful reply.
     */
    private int orderStatus;

    private String transactionId;
    String orderRef;
    private String checkCode;
    String amount;
    String cancelUrl;
    String failUrl;
    String successUrl;
    String paymentGatewayUrl;
    /**
     * Gateway parameters as a single key=value&key=value string with URL-encoded values, built in
     * handleOrderResponse for the epaylink and unionpay channels.
     */
    String paymentGatewayParams;
    WebView webView;
    ProgressBar progressBar;

    private View.OnClickListener backClickListener = new PaymentExitClickListener(this);
    private View.OnClickListener leftClickListener = new PaymentNoOpClickListener(this);
    private View.OnClickListener rightClickListener = new PaymentNoOpTapListener(this);
    private View.OnClickListener refreshClickListener = new PaymentNoOpButtonListener (this);

    /**
     * Opens PrepaidCardRefillFinishActivity with the order fields, the local date and time, and
     * status as finishType. It then finishes this screen and logs both the page and a submit
     * action whose result depends on status.
     */
    @SuppressLint("SimpleDateFormat")
    public void showResult(int status) {
        String timeStr = "";
        String dateStr = "";
        Calendar cal = Calendar.getInstance();
        // The patterns use the default locale and time zone, giving a four-digit year with
        // two-digit month and day, and a 24-hour clock with minutes; if formatting throws, both
        // strings stay empty.
        DateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeformat1 = new SimpleDateFormat("HH:mm");
        try {
            dateStr = dateformat1.format(cal.getTime());
            timeStr = timeformat1.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent intent = new Intent(MyApplication.getAppContext(), PrepaidCardRefillFinishActivity.class);
        intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_7530));
        intent.putExtra("pageID", getResources().getString(R.string.menu_id_7530));
        intent.putExtra("mobileNum", mobileNum);
        intent.putExtra("refillAmount", refillAmount);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("orderRef", orderRef);
        intent.putExtra("checkCode", checkCode);
        intent.putExtra("amount", amount);
        intent.putExtra("date", dateStr);
        intent.putExtra("time", timeStr);
        intent.putExtra("finishType", status);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Calling finish() before startActivity takes this payment page off the back stack, so
        // going back from the finish screen does not return here.
        finish();
        startActivity(intent);
        PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_7530));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "submit");
        // finishType: -2 cancelled, -1 failed, 0 succeeded
        switch (status) {
            case -2:
                map.put("result", "cancel");
                break;
            case 0:
                map.put("result", "success");
                break;
            case -1:
                map.put("result", "fail");
                break;
        }
        // A status other than -2, -1 or 0 leaves result out of the map, so only action=submit is
        // logged; the action is filed under menu_id_2200 with "R".
        ActionLogger.INSTANCE.logAction(getResources().getString(R.string.menu_id_2200), "R", map);
    }

    /**
     * Parses the createOrder reply. Null, empty or HttpStatus-prefixed text goes to
     * handleHttpStatus; otherwise the returnCode in the result object decides between the order
     * path and handleResponse. A no_data error is shown whenever the inherited handler returns
     * false or parsing throws (for example on a missing result or returnCode). Every failure path
     * sets responseStr to null.
     */
    public void handleOrderResponse(String result) {

        if (result != null && !result.equals("") && !result.startsWith("HttpStatus")) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONObject jsonResult = jsonObj.getJSONObject("result");
                if (jsonResult.getInt("returnCode") == 0) {
                    // With returnCode 0 and orderStatus 0, the channel picks the path. epaylink
                    // and unionpay both store the order fields and build paymentGatewayParams,
                    // then queue PaymentPostRunnable or PaymentFormPostRunnable respectively; any
                    // other channel stores only the fields and queues PaymentOrderSubmitRunnable.
                    if(orderStatus == 0) {
                        if(channel.equals("epaylink")) {
                            this.transactionId = jsonObj.optString("transactionId");
                            this.orderRef = jsonObj.optString("orderRef");
                            this.checkCode = jsonObj.optString("checkCode");
                            this.amount = jsonObj.optString("amount");
                            this.cancelUrl = jsonObj.optString("cancelUrl");
                            this.failUrl = jsonObj.optString("failUrl");
                            this.successUrl = jsonObj.optString("successUrl");

                            this.paymentGatewayUrl = jsonObj.optString("paymentGatewayUrl");
                            JSONObject jsonParam = jsonObj.optJSONObject("paymentGatewayParams");
                            // Keys follow JSONObject iteration order and are added unencoded; only
                            // the values pass through URLEncoder.
                            Iterator<String> iterator = jsonParam.keys();
                            this.paymentGatewayParams = "";
                            String key;
                            String value;
                            while(iterator.hasNext()) {
                                key = iterator.next();
                                value = jsonParam.optString(key);
                                // A separator goes before every pair except the first. Example:
                                // {"a":"x y","b":"1&2"} becomes a=x+y&b=1%262, since URLEncoder
                                // turns a space into + and & into %26.
                                if(!this.paymentGatewayParams.equals("")) {
                                    this.paymentGatewayParams += "&";
                                }
                                value = URLEncoder.encode(value, "UTF-8");
                                this.paymentGatewayParams += key + "=" + value;
                            }
                            runOnUiThread(new PaymentPostRunnable(this));
                        } else if (channel.equals("unionpay")) {
                            this.transactionId = jsonObj.optString("transactionId");
                            this.orderRef = jsonObj.optString("orderRef");
                            this.checkCode = jsonObj.optString("checkCode");
                            this.amount = jsonObj.optString("amount");
                            this.cancelUrl = jsonObj.optString("cancelUrl");
                            this.failUrl = jsonObj.optString("failUrl");
                            this.successUrl = jsonObj.optString("successUrl");

                            this.paymentGatewayUrl = jsonObj.optString("paymentGatewayUrl");
                            JSONObject jsonParam = jsonObj.optJSONObject("paymentGatewayParams");
                            Iterator<String> iterator = jsonParam.keys();
                            this.paymentGatewayParams = "";
                            String key;
                            String value;
                            while(iterator.hasNext()) {
                                key = iterator.next();
                                value = jsonParam.optString(key);
                                if(!this.paymentGatewayParams.equals("")) {
                                    this.paymentGatewayParams += "&";
                                }
                                value = URLEncoder.encode(value, "UTF-8");
                                this.paymentGatewayParams += key + "=" + value;
                            }
                            // The finished parameter string goes to LogStubs.logError before the
                            // runnable is queued.
                            LogStubs.logError("postData", paymentGatewayParams);
                            runOnUiThread(new PaymentFormPostRunnable(this));
                        } else {
                            this.transactionId = jsonObj.optString("transactionId");
                            this.orderRef = jsonObj.optString("orderRef");
                            this.checkCode = jsonObj.optString("checkCode");
                            this.amount = jsonObj.optString("amount");
                            this.cancelUrl = jsonObj.optString("cancelUrl");
                            this.failUrl = jsonObj.optString("failUrl");
                            this.successUrl = jsonObj.optString("successUrl");
                            runOnUiThread(new PaymentOrderSubmitRunnable(this));
                        }
                    }
                } else {
                    // A non-zero returnCode first goes to the inherited handleResponse with the
                    // result object; no_data is shown only when that returns false.
                    if (!handleResponse(jsonResult))
                        showErrorMessage("no_data");
                    responseStr = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showErrorMessage("no_data");
                responseStr = null;
            }
        } else {
            if (!handleHttpStatus(result))
                showErrorMessage("no_data");
            responseStr = null;
        }
    }

    /**
     * Binds the header back button, the footer and the WebView. The footer shows only when
     * showFooter is true. Its three image buttons are always hidden, while their surrounding
     * layouts still get click listeners. channel must already be set, because it is compared here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        footer = (LinearLayout) findViewById(R.id.footer);
        if (!showFooter) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }
        footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightLayout.setOnClickListener(rightClickListener);
        footerRightButton.setVisibility(View.GONE);
        footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        footerLeftButton = (ImageView) findViewById(R.id.footer_btn_left);
        footerLeftLayout.setOnClickListener(leftClickListener);
        footerLeftButton.setVisibility(View.GONE);
        footerRefreshLayout = (RelativeLayout) findViewById(R.id.footer_btn_refresh_rel);
        footerRefreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
        footerRefreshLayout.setOnClickListener(refreshClickListener);
        footerRefreshButton.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.other_common_webview);
        // The two settings blocks differ only in setUseWideViewPort(true), which is applied for
        // epaylink; both install the same PaymentWebViewClient and PaymentJsConfirmChromeClient.
        if(channel.equals("epaylink")) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new PaymentWebViewClient(this));
            webView.setWebChromeClient(new PaymentJsConfirmChromeClient(this));
        } else {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new PaymentWebViewClient(this));
            webView.setWebChromeClient(new PaymentJsConfirmChromeClient(this));
        }

        progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);
    }

    /**
     * Posts msisdn, channel and amount from the intent extras to the refill createOrder API
     * through the helpers HttpUtil, keeps the reply in responseStr and parses it; nothing is sent
     * once orderStatus is not 0.
     */
    @Override
    public void onResumeHook() {
        if(orderStatus == 0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("msisdn", mobileNum));
            params.add(new BasicNameValuePair("channel", channel));
            params.add(new BasicNameValuePair("amount", refillAmount));
            String response = HttpUtil.postRequest("https://app.example/cs2/api/prepaid/refill/createOrder", params);
            responseStr = response;
            handleOrderResponse(responseStr);
        }
    }

    /**
     * Drops the view references during onDestroy; any later use of webView or progressBar would
     * meet null.
     */
    public void clearViews() {
        webView = null;
        progressBar = null;
        titleText = null;
        backButton = null;
        footer = null;
        footerRightLayout = null;
        footerLeftLayout = null;
        footerRefreshLayout = null;
        footerRightButton = null;
        footerLeftButton = null;
        footerRefreshButton = null;
    }

    /**
     * Defaults hold only when the intent has no extras. When extras exist, each getString in
     * onCreate replaces them, giving null for an absent key. channel is not reset here; it comes
     * only from the extras.
     */
    public void initState() {
        headerTitle = "";
        currentUrl = "";
        extraText = "";
        responseStr = "";
        isUrl = true;
        showFooter = false;
        mobileNum = "";
        refillAmount = "";
        // Language 1 maps to X, 2 to C, and any other value to E.
        switch (LanguageManager.getCurrentLanguage()) {
            case 1:
                languageCode = "X";
                break;
            case 2:
                languageCode = "C";
                break;
            default:
                languageCode = "E";
        }
        orderStatus = 0;
        transactionId = "";
        orderRef = "";
        checkCode = "";
        amount = "";
        cancelUrl = "";
        failUrl = "";
        successUrl = "";
        paymentGatewayParams = "";
    }

    /**
     * Unlike initState, strings end as null here; the two booleans and orderStatus get the same
     * values as in initState.
     */
    public void clearState() {
        headerTitle = null;
        currentUrl = null;
        extraText = null;
        responseStr = null;
        isUrl = true;
        showFooter = false;
        mobileNum = null;
        refillAmount = null;
        languageCode = null;
        orderStatus = 0;
        transactionId = null;
        orderRef = null;
        checkCode = null;
        amount = null;
        cancelUrl = null;
        failUrl = null;
        successUrl = null;
        paymentGatewayParams = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays R.anim.hold for the screen coming back and R.anim.slide_out_bottom for this one.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /**
     * Order matters: initState runs before the extras are read so that defaults exist, and
     * initViews runs after them because it reads showFooter and channel. titleText is found and
     * filled only when extras are present, and targethtmlData is passed through UrlUtil.escapeUrl
     * after it is read.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_payment_webview);
        initState();
        savedState = getIntent().getExtras();
        if (savedState != null) {
            currentUrl = savedState.getString("targetURL");
            extraText = savedState.getString("targethtmlData");
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            titleText = (TextView) findViewById(R.id.header_text_main);
            titleText.setText(headerTitle);
            responseStr = savedState.getString("responseStr");
            isUrl = savedState.getBoolean("isURL");
            showFooter = savedState.getBoolean("isShowFooter");
            mobileNum = savedState.getString("mobileNum");
            channel = savedState.getString("channel");
            refillAmount = savedState.getString("refillAmount");
            extraText = UrlUtil.escapeUrl(extraText);
        }

        initViews();

        // Without a network connection, loadDataDelayed is not called and a no_internet error is
        // shown instead.
        if (HttpUtil.isNetworkAvailable())
            loadDataDelayed();
        else
            showErrorMessage("no_internet");
    }

    /**
     * Releases the reply, the view references and the state before handing over to
     * BaseActivity.onDestroy.
     */
    @Override
    public void onDestroy() {
        responseStr = null;
        clearViews();
        clearState();
        super.onDestroy();
    }
}
