/*
 * Hosts a WebView page whose content source, layout settings and footer buttons are all set from
 * the launching intent's extras. onCreate fills in defaults, overrides them from the extras, and
 * configures the WebView with JavaScript, zoom, DOM storage and no caching. It exposes a JsBridge
 * to page scripts and wires the header back button and the footer back, forward, refresh and share
 * buttons to listener objects that hold this activity. The page load is not done inline; a
 * WebPageLoader is posted to run 200 ms later, after onCreate has returned.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.UrlUtil;

public class UpgradeRatePlanDetailsWebActivity extends BaseActivity {
    /**
     * Every listener receives this activity so that it can act on the WebView and fields held
     * here.
     */
    private View.OnClickListener onBackClick = new BackClickListener(this);// 返回按鈕
    private View.OnClickListener onLeftClick = new GoBackClickListener(this);// 返回上一頁按鈕
    private View.OnClickListener onRightClick = new GoForwardClickListener(this);// 前進下一頁按鈕
    private View.OnClickListener onRefreshClick = new ReloadClickListener(this);// 重新整理按鈕
    private View.OnClickListener onShareClick = new ShareClickListener(this);// 分享按鈕

    TextView headerTitle;// 標題

    private ImageView backButton;// 返回按鈕

    private LinearLayout footer;// 底部區域
    RelativeLayout rightButtonRel;// 右邊按鈕區域
    RelativeLayout leftButtonRel;// 左邊按鈕區域
    RelativeLayout refreshButtonRel;// 重載按鈕區域

    private RelativeLayout shareButtonRel;// 分享按鈕區域

    ImageView rightButton;// 右邊按鈕
    ImageView leftButton;// 左邊按鈕
    private ImageView refreshButton;// 重載按鈕
    private TextView shareButton;// 分享按鈕

    /**
     * Exposed to page JavaScript under the name "Locator" in onCreate.
     */
    public JsBridge jsBridge;// JS橋接器

    WebView webView;// 網頁容器
    ProgressBar progressBar;// 進度條

    String title;// 標題
    String responseStr;
    boolean isUrl;

    private boolean isShowFooter;
    private boolean isUseWideViewPort;
    private boolean isSingleColumn;
    boolean isShowNavButton;
    private boolean isLoadWithOverview;
    private boolean isShowShare;
    String shareId;
    String shareTitle;
    String shareContent;

    /**
     * 按下返回鍵
     */
    @Override
    public void onBackPressed() {
        // The slide-out animation is applied after super.onBackPressed so it replaces the default
        // exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_webview);
        currentUrl = "";
        extraText = "";
        title = "";
        responseStr = "";
        // These defaults only survive when there are no extras at all, because the block below
        // overwrites each of them.
        isUrl = true;
        isShowFooter = true;
        isUseWideViewPort = false;
        isShowNavButton = false;
        isShowShare = false;
        shareTitle = "";
        shareContent = "";
        savedState = getIntent().getExtras();
        if (savedState != null) {
            currentUrl = savedState.getString("targetURL");
            extraText = savedState.getString("targethtmlData");
            title = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            responseStr = savedState.getString("responseStr");
            // Bundle.getBoolean returns false for a missing key, so once any extras exist, isUrl
            // and isShowFooter become false unless the caller sends them as true.
            isUrl = savedState.getBoolean("isURL");
            isShowFooter = savedState.getBoolean("isShowFooter");
            isUseWideViewPort = savedState.getBoolean("isUseWideViewPort");
            // isSingleColumn and isLoadWithOverview have no explicit default and are false unless
            // these extras set them.
            isSingleColumn = savedState
                    .getBoolean("isLayoutAlgorithmSingleColumn");
            isShowNavButton = savedState.getBoolean("isShowWebNavigationButton");
            isLoadWithOverview = savedState.getBoolean("isLoadWithOverviewMode");
            isShowShare = savedState.getBoolean("isShowShareButton");
            shareId = savedState.getString("shareID");
            shareTitle = savedState.getString("shareTitle");
            shareContent = savedState.getString("shareContent");

            // extraText is escaped only when it came from the extras; otherwise it stays "".
            extraText = UrlUtil.escapeUrl(extraText);
        }
        headerTitle = (TextView) findViewById(R.id.header_text_main);
        // getString returns null for a missing key, which is why the title is checked before use.
        if (title != null) {
            headerTitle.setText(title);
        }

        jsBridge = new JsBridge(this);

        webView = (WebView) findViewById(R.id.other_common_webview);
        webView.getSettings().setUseWideViewPort(isUseWideViewPort);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // When overview mode is on, an initial scale of 1 lets the page start zoomed out to fit
        // its overview width.
        if (isLoadWithOverview) {
            webView.getSettings().setLoadWithOverviewMode(isLoadWithOverview);
            webView.setInitialScale(1);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  // 讓網頁不要走快取，所有內容都重新重頭load起
        if (isSingleColumn) {
            webView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // Page scripts reach jsBridge as the global object "Locator", and this works only because
        // JavaScript is enabled above.
        webView.addJavascriptInterface(jsBridge, "Locator");
        webView.setWebViewClient(new UpgradeWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        // Long-presses on the WebView open this activity's context menu.
        registerForContextMenu(webView);

        progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);

        backButton = (ImageView) this.findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(onBackClick);

        footer = (LinearLayout) findViewById(R.id.footer);
        if (!isShowFooter) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }
        rightButtonRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightButton = (ImageView) findViewById(R.id.footer_btn_right);
        rightButtonRel.setOnClickListener(onRightClick);
        leftButtonRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        leftButton = (ImageView) findViewById(R.id.footer_btn_left);
        leftButtonRel.setOnClickListener(onLeftClick);

        shareButtonRel = (RelativeLayout) findViewById(R.id.footer_btn_share_rel);
        shareButton = (TextView) findViewById(R.id.footer_btn_share);
        shareButtonRel.setOnClickListener(onShareClick);
        // Share starts GONE and takes no space, while refresh starts INVISIBLE and keeps its place
        // in the footer; both become visible only when their extras flag is true.
        shareButton.setVisibility(View.GONE);

        refreshButtonRel = (RelativeLayout) findViewById(R.id.footer_btn_refresh_rel);
        refreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
        refreshButtonRel.setOnClickListener(onRefreshClick);
        refreshButton.setVisibility(View.INVISIBLE);

        // The refresh button is shown only when isShowWebNavigationButton was passed as true.
        if (isShowNavButton) {
            refreshButton.setVisibility(View.VISIBLE);
        }
        if (isShowShare) {
            shareButton.setVisibility(View.VISIBLE);
        }

        // A Handler created here posts to this thread's looper, so the loader runs on the UI
        // thread 200 ms after setup rather than during onCreate.
        new Handler().postDelayed(new WebPageLoader(this), 200);
    }
}
