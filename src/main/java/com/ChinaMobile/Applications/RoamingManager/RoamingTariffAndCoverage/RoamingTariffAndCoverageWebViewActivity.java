package com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.ChinaMobile.v2.utility.common.OrientationUtil;
import com.ChinaMobile.v2.utility.common.UrlUtil;

import java.util.ArrayList;

public class RoamingTariffAndCoverageWebViewActivity extends BaseActivity {

    WebView webView;
    ProgressBar progressBar;
    private TextView headerText;
    private ImageView backButton;
    private RelativeLayout rightFooterLayout;
    private RelativeLayout leftFooterLayout;
    private RelativeLayout refreshFooterLayout;
    private LinearLayout footer;
    private RelativeLayout alertRotateLayout;
    ImageView rightFooterButton;
    ImageView leftFooterButton;
    private ImageView refreshButton;
    private String headerTitle;
    String responseStr;
    /**
     * Chooses the first load: true calls loadUrl(currentUrl), false calls loadData(extraText).
     */
    boolean isUrl;
    /**
     * Read from the extras, so a missing "isShowFooter" key yields false and hides the footer.
     */
    private boolean isShowFooter;

    private boolean isUseWideViewPort;
    /**
     * 0 before any step, set to 1 by every backward step and 2 by every forward step.
     */
    int navigationDirection;
    /**
     * Each entry is either an absolute http/https URL or raw HTML; the prefix check at load time
     * tells them apart.
     */
    ArrayList<String> historyUrls;
    /**
     * -1 means no current entry; usable positions run from 0 to size - 1.
     */
    int historyIndex;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationDirection = 1;
            if (historyUrls.size() > 0) {
                // Only steps when an earlier entry exists; at index 0 or -1 the tap does nothing.
                // With size 3 and index 2, the tap loads entry 1.
                if (historyIndex - 1 >= 0) {
                    historyIndex--;

                    if (historyUrls.get(historyIndex).startsWith("http://") || historyUrls.get(historyIndex).startsWith("https://")) {
                        webView.loadUrl(historyUrls.get(historyIndex));
                    } else {
                        // The charset in the MIME type makes loadData decode the stored HTML as
                        // UTF-8.
                        webView.loadData(historyUrls.get(historyIndex), "text/html; charset=utf-8", "UTF-8");
                    }
                }
            }
        }
    };

    private View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationDirection = 2;
            if (historyUrls.size() > 0) {
                // Only steps while a later entry exists: with size 3, index 1 moves to 2, but
                // index 2 stays put.
                if (historyIndex < historyUrls.size() - 1) {
                    historyIndex++;

                    if (historyUrls.get(historyIndex).startsWith("http://") || historyUrls.get(historyIndex).startsWith("https://")) {
                        webView.loadUrl(historyUrls.get(historyIndex));
                    } else {
                        webView.loadData(historyUrls.get(historyIndex), "text/html; charset=utf-8", "UTF-8");
                    }
                }
            }
        }
    };

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onBackPressed() {
        // Set before the check, so it becomes 1 even when the activity is about to close.
        navigationDirection = 1;

        // Unlike the left footer arrow, having no earlier entry here falls through to closing the
        // screen.
        if (historyUrls.size() > 0 && historyIndex - 1 >= 0) {
            historyIndex--;

            // History entries hold either a URL or raw HTML content
            if (historyUrls.get(historyIndex).startsWith("http://") || historyUrls.get(historyIndex).startsWith("https://")) {
                webView.loadUrl(historyUrls.get(historyIndex));
            } else {
                webView.loadData(historyUrls.get(historyIndex), "text/html; charset=utf-8", "UTF-8");
            }
        } else {
            super.onBackPressed();
            // Replaces the default exit transition: the previous screen holds while this one
            // slides out toward the bottom.
            overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_webview);

        // Defaults for when the intent carries no extras at all.
        currentUrl = "";
        extraText = "";
        headerTitle = "";
        responseStr = "";
        isUrl = true;
        isShowFooter = true;
        isUseWideViewPort = false;
        navigationDirection = 0;
        historyUrls = new ArrayList<String>();
        historyIndex = -1;

        // Holds the launching intent's extras, not a restored instance state.
        savedState = getIntent().getExtras();

        // A key missing from present extras reads as null for strings and false for booleans,
        // overriding the defaults above.
        if (savedState != null) {
            currentUrl = savedState.getString("targetURL");
            extraText = savedState.getString("targethtmlData");
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            responseStr = savedState.getString("responseStr");
            isUrl = savedState.getBoolean("isURL");
            isShowFooter = savedState.getBoolean("isShowFooter");
            isUseWideViewPort = savedState.getBoolean("isUseWideViewPort");
            // The HTML string goes through UrlUtil.escapeUrl before any later loadData call uses
            // it.
            extraText = UrlUtil.escapeUrl(extraText);
        }

        headerText = (TextView) findViewById(R.id.header_text_main);
        // The title extra may be absent, leaving headerTitle null; the layout's own text then
        // stays.
        if (headerTitle != null) {
            headerText.setText(headerTitle);
        }

        webView = (WebView) findViewById(R.id.other_common_webview);
        webView.getSettings().setUseWideViewPort(isUseWideViewPort);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Lets page scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // LOAD_NO_CACHE skips the WebView cache, so each load fetches the content again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new RoamingTariffWebViewClient(this));
        registerForContextMenu(webView);
        progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);

        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        footer = (LinearLayout) findViewById(R.id.footer);
        if (!isShowFooter) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }

        rightFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightFooterButton = (ImageView) findViewById(R.id.footer_btn_right);
        rightFooterLayout.setOnClickListener(rightClickListener);
        // Only the footer icons are hidden; their enclosing layouts still receive clicks through
        // the listeners set above.
        rightFooterButton.setVisibility(View.GONE);

        leftFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        leftFooterButton = (ImageView) findViewById(R.id.footer_btn_left);
        leftFooterLayout.setOnClickListener(leftClickListener);
        leftFooterButton.setVisibility(View.GONE);

        refreshFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_refresh_rel);
        refreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
        refreshFooterLayout.setOnClickListener(refreshClickListener);
        refreshButton.setVisibility(View.GONE);

        alertRotateLayout = (RelativeLayout) findViewById(R.id.alert_rotate);
        // The rotate hint appears only in portrait while MyApplication.isAnalyticsEnabled() is
        // true. Clearing that flag below means later launches take the else branch until something
        // sets it again.
        if (OrientationUtil.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT && MyApplication.isAnalyticsEnabled()) {
            alertRotateLayout.setVisibility(View.VISIBLE);
            Animation splashBgAlphaOut = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.splash_bg_alpha_out);
            // setStartOffset(1800) keeps the hint visible for 1.8 s before the fade runs, and
            // setFillAfter leaves it in the faded state.
            splashBgAlphaOut.setFillAfter(true);
            splashBgAlphaOut.setStartOffset(1800);
            alertRotateLayout.setAnimation(splashBgAlphaOut);
            MyApplication.setAnalyticsEnabled(false);

            // Both branches load the same way after 500 ms; they differ only in whether the rotate
            // hint shows.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The network check runs when the delayed task fires, not when it is posted.
                    if (HttpUtil.isNetworkAvailable()) {
                        progressBar.setVisibility(View.VISIBLE);

                        if (isUrl) {
                            webView.loadUrl(currentUrl);
                        } else {
                            webView.loadData(extraText, "text/html; charset=utf-8", "UTF-8");
                        }
                    } else {
                        showErrorMessage("no_internet");
                    }
                }
            }, 500);
        } else {
            alertRotateLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (HttpUtil.isNetworkAvailable()) {
                        progressBar.setVisibility(View.VISIBLE);

                        if (isUrl) {
                            webView.loadUrl(currentUrl);
                        } else {
                            webView.loadData(extraText, "text/html; charset=utf-8", "UTF-8");
                        }
                    } else {
                        showErrorMessage("no_internet");
                    }
                }
            }, 500);
        }
    }
}
