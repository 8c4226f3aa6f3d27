/*
 * Runs an in-app payment step. It reads launch extras (URL, HTML text, header title, page key,
 * deposit, a server response and footer/URL flags) and builds a JavaScript-enabled WebView whose
 * clients are helper classes given this activity. It then parses the response into payment gateway
 * settings and hands them to a runnable posted on the UI thread. Header and footer clicks go to
 * helper listener classes. openResultPage closes this screen, opens the result screen with an
 * outcome code and logs the page and action, while back press asks for confirmation and onDestroy
 * drops views and field values.
 */
package com.ChinaMobile.Main.iReserve;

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

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class IReserveDetailsPaymentActivity extends BaseActivity {
    /**
     * Copied from the "isURL" extra; initFields sets it to true first, so it stays true when no
     * extras arrive.
     */
    private boolean isUrl;
    private boolean showFooter;
    /**
     * Deposit as text, built from the int extra "deposit"; Bundle.getInt gives 0 for an absent
     * key, so the value is then "0", and 500 becomes "500".
     */
    private String deposit;
    /**
     * One-letter code chosen from the current language in initFields.
     */
    String channelMode;
    /**
     * Raw server response read from the extras; parsed by handlePaymentResponse and passed on
     * unchanged to the result screen.
     */
    String responseStr;
    /**
     * Gateway settings filled by handlePaymentResponse when the response has returnCode 0; left
     * package-visible.
     */
    String gatewayHeader,gatewayUrl,merchantCode,currCode,payType,orderRef,depositAmount,cancelUrl,failUrl, successUrl;
    /**
     * handlePaymentResponse reads gateway data only while this is 0; initFields and clearFields
     * both reset it to 0.
     */
    private int paymentStatus;

    // views for web view
    WebView webView;
    ProgressBar progressBar;
    TextView headerText;
    private ImageView headerBackButton;
    private LinearLayout footerLayout;
    private RelativeLayout footerRightLayout,footerLeftLayout, footerRefreshLayout;
    private ImageView footerRightButton,footerLeftButton, footerRefreshButton;

    private String headerTitle;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_payment_webview);

        // Runs before the extras are read so every field has a default when the intent has no
        // extras or lacks some keys.
        initFields();

        savedState = this.getIntent().getExtras();
        if (savedState != null) {
            currentUrl = savedState.getString("targetURL");
            extraText = savedState.getString("targethtmlData");
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            deposit = savedState.getInt("deposit") + "";
            // The header text view is bound and titled only when extras exist.
            headerText = (TextView) findViewById(R.id.header_text_main);
            headerText.setText(headerTitle);

            responseStr = savedState.getString("responseStr");

            isUrl = savedState.getBoolean("isURL");

            showFooter = savedState.getBoolean("isShowFooter");

            // Escaping is applied after every extra has been read, so the stored extraText is
            // always the escaped form.
            extraText = UrlUtil.escapeUrl(extraText);
        }

        // Must follow the extras block because initViews reads showFooter.
        initViews();

        // Runs last because it needs both responseStr and deposit from the extras and the web view
        // set up by initViews.
        handlePaymentResponse(responseStr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        // set up views
        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(headerBackClickListener);

        footerLayout = (LinearLayout) findViewById(R.id.footer);
        // The footer is shown only when the "isShowFooter" extra is true; the default from
        // initFields is false.
        if (!showFooter) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
        footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightLayout.setOnClickListener(footerRightClickListener);
        // The button image is hidden, but its enclosing layout keeps its click listener; the left
        // and refresh buttons below follow the same pattern.
        footerRightButton.setVisibility(View.GONE);

        footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        footerLeftButton = (ImageView) findViewById(R.id.footer_btn_left);
        footerLeftLayout.setOnClickListener(footerLeftClickListener);
        footerLeftButton.setVisibility(View.GONE);

        footerRefreshLayout = (RelativeLayout) findViewById(R.id.footer_btn_refresh_rel);
        footerRefreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
        footerRefreshLayout.setOnClickListener(footerRefreshClickListener);
        footerRefreshButton.setVisibility(View.GONE);

        // set up web view
        webView = (WebView) findViewById(R.id.other_common_webview);

        // JavaScript, zoom, automatic window opening and image loading are enabled, and
        // LOAD_NO_CACHE makes the page load from the network rather than the cache.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true); // enable the JavaScript for WebView
        webSettings.setSupportZoom(true);// enable zooming
        webSettings.setBuiltInZoomControls(true);// allow zoom
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);// the default zooming
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page navigation and progress callbacks are handled by helper classes that receive this
        // activity.
        webView.setWebViewClient(new PaymentWebViewClient(this));

        webView.setWebChromeClient(new PaymentWebChromeClient(this));

        // set up progress bar
        progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);
    }

    /**
     * Called from onDestroy so the fields stop referring to the destroyed layout's views.
     */
    public void releaseViews() {
        webView = null;
        progressBar = null;
        headerText = null;
        headerBackButton = null;
        footerLayout = null;
        footerRightLayout = null;
        footerLeftLayout = null;
        footerRefreshLayout = null;
        footerRightButton = null;
        footerLeftButton = null;
        footerRefreshButton = null;
    }

    /**
     * Sets non-null defaults for every value read later, so a missing extra leaves an empty string
     * instead of null.
     */
    public void initFields() {
        headerTitle = "";
        currentUrl = "";
        extraText = "";
        responseStr = "";
        isUrl = true;
        showFooter = false;

        deposit = "";

        // Language 1 maps to "X", language 2 to "C", and any other value to "E".
        switch (LanguageManager.getCurrentLanguage()) {
            case 1:
                channelMode = "X";
                break;
            case 2:
                channelMode = "C";
                break;
            default:
                channelMode = "E";
                break;
        }
        paymentStatus = 0;

        gatewayUrl = "";
        merchantCode = "";
        currCode = "";
        payType = "";
        orderRef = "";
        depositAmount = "";
        cancelUrl = "";
        failUrl = "";
        successUrl = "";
    }

    /**
     * Nulls the strings; the booleans and paymentStatus go back to their defaults instead, because
     * primitives cannot be null.
     */
    public void clearFields() {
        headerTitle = null;
        currentUrl = null;
        extraText = null;
        responseStr = null;
        isUrl = true;
        showFooter = false;

        deposit = null;

        channelMode = null;
        paymentStatus = 0;

        gatewayUrl = null;
        merchantCode = null;
        currCode = null;
        payType = null;
        orderRef = null;
        cancelUrl = null;
        failUrl = null;
        successUrl = null;
        depositAmount = null;
    }

    /**
     * Listeners are created during construction, before onCreate, so they already exist when
     * initViews attaches them.
     */
    private View.OnClickListener headerBackClickListener = new PaymentBackClickListener(this);

    private View.OnClickListener footerRightClickListener = new PaymentFooterRightClickListener(this);

    private View.OnClickListener footerLeftClickListener = new PaymentFooterLeftClickListener(this);

    private View.OnClickListener footerRefreshClickListener = new PaymentFooterRefreshClickListener(this);

    @SuppressLint({"SimpleDateFormat"})
    public void openResultPage(int finishType) {
        String date = "";
        String time = "";
        Calendar rightNow = Calendar.getInstance();
        DateFormat dateB = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateD = new SimpleDateFormat("HH:mm");
        try {
            date = dateB.format(rightNow.getTime());
            time = dateD.format(rightNow.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All three branches build the same intent to IReserveDetailsSuccessActivity; only the
        // finishType extra differs, so the result screen decides what to show from it.
        if (finishType == 0) /* success*/ {
            Intent intent = new Intent(MyApplication.getAppContext(),
                    IReserveDetailsSuccessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_33));
            intent.putExtra("pageID", getResources().getString(R.string.menu_id_33));
            intent.putExtra("responseStr", responseStr);
            intent.putExtra("finishType", finishType);
            // finish() does not stop this method, so the page log and startActivity below still
            // run after it.
            finish();

            // set current page
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_33));

            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        } else if(finishType == -1) /* fail*/ {
            Intent intent = new Intent(MyApplication.getAppContext(),
                    IReserveDetailsSuccessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_33));
            intent.putExtra("pageID", getResources().getString(R.string.menu_id_33));
            intent.putExtra("responseStr", responseStr);
            intent.putExtra("finishType", finishType);
            finish();

            // set current page
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_33));

            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        } else /* cancel*/ {
            Intent intent = new Intent(MyApplication.getAppContext(),
                    IReserveDetailsSuccessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_33));
            intent.putExtra("pageID", getResources().getString(R.string.menu_id_33));
            intent.putExtra("responseStr", responseStr);
            intent.putExtra("finishType", finishType);
            finish();

            // set current page
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_33));

            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }

        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("action","submit");
        // A finishType outside 0, -1 and -2, for example 1, still opens the result screen through
        // the cancel branch, but the logged map then holds only action=submit.
        switch (finishType){
            case 0:
                m.put("result","success");
            break;
            case -1:
                    m.put("result","fail");
                break;
            case -2:
                m.put("result","cancel");
                break;
        }
        ActionLogger.INSTANCE.logAction(getResources().getString(R.string.menu_id_33), "R", m);
    }

    /**
     * Three outcomes: a usable JSON response with returnCode 0 collects gateway data, a non-zero
     * code goes to handleResponse, and a null, empty or "HttpStatus"-prefixed string goes to
     * handleHttpStatus; each fallback shows "no_data" when its handler returns false.
     */
    public void handlePaymentResponse(String responseStr) {
        if ((responseStr != null) && (!responseStr.equals("")) && !responseStr.startsWith("HttpStatus")) {
            try {
                JSONObject responseJson = new JSONObject(responseStr);
                JSONObject resultJson = responseJson.getJSONObject("result");
                // A missing "result" object or "returnCode" throws here and ends in the catch
                // block below.
                if (resultJson.getInt("returnCode") == 0) {
                    if (paymentStatus == 0) {
                        // If "payment" is absent, optJSONObject returns null, the next line
                        // throws, and the catch block shows "no_data".
                        JSONObject gatewayJson = responseJson.optJSONObject("payment");
                        gatewayHeader = gatewayJson.optString("header");
                        gatewayUrl = gatewayJson.optString("gatewayUrl");
                        merchantCode = gatewayJson.optString("merchantCode");
                        orderRef = gatewayJson.optString("orderRef");
                        currCode = gatewayJson.optString("currCode");
                        payType = gatewayJson.optString("payType");

                        // Each return URL is a fixed base plus the relative path from the
                        // response; optString returns "" for an absent key, leaving just the base.
                        cancelUrl = "https://portal.example/cs2/" + gatewayJson.optString("cancelUrl");
                        failUrl = "https://portal.example/cs2/" + gatewayJson.optString("failUrl");
                        successUrl = "https://portal.example/cs2/" + gatewayJson.optString("successUrl");
                        // The deposit comes from the launch extra, not from the response.
                        depositAmount = deposit;

                        // onCreate already runs on the UI thread, so runOnUiThread executes the
                        // runnable immediately there.
                        runOnUiThread(new PaymentGatewayRunnable(this));
                    }
                } else {
                    // Server-reported errors go to the base class first; the generic message is
                    // shown only when it does not handle them.
                    if (!handleResponse(resultJson)) {
                        showErrorMessage("no_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
            }
        } else {
            if (!handleHttpStatus(responseStr)) {
                showErrorMessage("no_data");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dialog texts come from the shared ReserveDataHolder singleton.
        String Qmsg=ReserveDataHolder.getInstance().getQuitMessage(),Posbtn = ReserveDataHolder.getInstance().getPositiveButtonText(),Negbtn =ReserveDataHolder.getInstance().getNegativeButtonText();

        // super.onBackPressed is not called, so back alone never leaves the screen; leaving
        // depends on the dialog's listener.
        showAlertTextWithButtons(R.string.system_alert,Qmsg,Posbtn,Negbtn, true, true,
                new PaymentExitConfirmListener(this), null, null);
    }

    @Override
    public void onDestroy() {
        responseStr = null;
        // Views are released and fields cleared before super.onDestroy, which is called last.
        releaseViews();
        clearFields();
        super.onDestroy();
    }
}
