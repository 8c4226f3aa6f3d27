/*
 * Shows a web page while the user waits in a queue. initView builds a WebView screen with its
 * header hidden and, when the network is up, schedules the queue query whose reply reaches
 * queueListener. That handler either loads the returned redirect page or exits straight to the
 * root page, and QueueWebViewClient exits once the page at callbackUrl finishes loading. Helper
 * listeners and runnables read and write the package-private fields such as webView, webContent,
 * callbackUrl and exiting directly. Audio focus is requested on pause and on reaching the
 * callback, and abandoned in clearView.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

public class QueueWebActivity extends BaseAppCompatActivity {
    private RelativeLayout header;

    private TextView titleView;

    private ImageButton leftButton;

    private ImageButton rightButton;

    private ImageView backButton;

    private ImageView shareButton;

    WebView webView;

    ProgressBar progressBar;

    private String headerTitle;

    /**
     * Holds either a URL or an HTML string: first the webStrObj extra, then the redirect URL from
     * the query response, which LoadContentRunnable loads.
     */
    String webContent;

    private boolean showWebNav;

    private boolean showShare = false;

    private boolean loadOverviewMode = false;

    String redirectUrl;

    /**
     * Compared as an exact string with each finished page URL to decide when to leave the queue
     * page.
     */
    String callbackUrl;

    /**
     * Reset in initData and set by ExitToRootRunnable just before finish, so the callback URL
     * cannot trigger a second exit.
     */
    boolean exiting;

    /**
     * Both come from the launch extras and are forwarded unchanged in the root page bundle on
     * exit.
     */
    boolean pushFlag;
    String targetUrl;

    private View.OnClickListener backListener = new BackClickListener(this);
    private View.OnClickListener goBackListener = new GoBackClickListener(this);
    private View.OnClickListener goForwardListener = new GoForwardClickListener(this);

    /**
     * Kept in a field because QueueQueryTask holds the callback only weakly; this strong reference
     * keeps it alive as long as the activity.
     */
    public QueryCallback queueListener = new QueryResponseHandler(this);

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public void requestAudioFocus2() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Created once and reused, so clearView can abandon focus with the same listener instance
        // that requested it.
        if (audioFocusListener == null) {
            audioFocusListener = new AudioFocusListener(this);
        }
        am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Opens the refresh page through the openpage scheme with type network; showError below
     * differs only in sending type error.
     */
    public void showNetworkError() {
        dismissLoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "network");
        PresentViewUtility.handleUrlScheme(asActivity(), null,
                "openpage://" + PageInfo.P_RefreshActivity.getPageId(), bundle);
    }

    public void showError() {
        dismissLoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "error");
        PresentViewUtility.handleUrlScheme(asActivity(), null,
                "openpage://" + PageInfo.P_RefreshActivity.getPageId(), bundle);
    }

    public void loadRedirect() {
        // runOnUiThread runs the work at once when already on the main thread and posts it
        // otherwise, so these two can be called from the query callback.
        runOnUiThread(new LoadContentRunnable(this));
    }

    public void jumpToRoot() {
        runOnUiThread(new ExitToRootRunnable(this));
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        exiting = false;

        // Missing extras keep their defaults: web navigation shown, share hidden, overview mode
        // off, push flag false and an empty target url.
        if (extras != null) {
            headerTitle = extras.getString("headerTitle");
            webContent = extras.getString("webStrObj");
            showWebNav = extras.getBoolean("isShowWebNav", true);
            showShare = extras.getBoolean("isShowShare", false);
            loadOverviewMode = extras.getBoolean("isLoadWithOverviewMode", false);
            pushFlag = extras.getBoolean("isPush", false);
            targetUrl = extras.getString("url","");
        }
        // An empty or missing title falls back to the title resource of the page registered under
        // pageId, when such a page exists.
        if ((headerTitle == null || (headerTitle != null && headerTitle.equals(""))) && PageControlManager.findPageByIdText(pageId) != null) {
            headerTitle = getResources().getString(PageControlManager.findPageByIdText(pageId)
                    .getTitleRes());
        }
    }

    public void updateNavButtons(WebView view) {
        // Each button is enabled at full opacity only when the WebView can move that way;
        // otherwise it is disabled and dimmed to 0.4, which is what initView gets by passing null.
        if (view != null && view.canGoBack() && leftButton != null) {
            leftButton.setEnabled(true);
            leftButton.setAlpha(1.0f);
        } else {
            leftButton.setEnabled(false);
            leftButton.setAlpha(0.4f);
        }

        if (view != null && view.canGoForward() && rightButton != null) {
            rightButton.setEnabled(true);
            rightButton.setAlpha(1.0f);
        } else {
            rightButton.setEnabled(false);
            rightButton.setAlpha(0.4f);
        }
    }

    public void updateTitle(WebView view) {
        // Titles starting with http are skipped, so a URL-like title never replaces the header
        // text.
        if (view != null && titleView != null && view.getTitle() != null && !view.getTitle().startsWith("http")) {
            headerTitle = view.getTitle();
            titleView.setText(headerTitle);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();

        setContentView(R.layout.v2_activity_common_web);

        header = (RelativeLayout) findViewById(R.id.header);
        // The header is hidden, although its buttons and title are still wired and filled in
        // below.
        header.setVisibility(View.GONE);
        setStatusBarColor(ContextCompat.getColor(context, R.color.header_black));

        leftButton = (ImageButton) findViewById(R.id.header_btn_left);
        leftButton.setOnClickListener(goBackListener);
        rightButton = (ImageButton) findViewById(R.id.header_btn_right);
        rightButton.setOnClickListener(goForwardListener);
        if (showWebNav) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
        updateNavButtons(null);

        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backListener);
        shareButton = (ImageView) findViewById(R.id.header_btn_share);
        if (showShare) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(headerTitle);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // This loading overlay is dismissed when a page finishes, on error, or on exit.
        showLoadingFragment(false, false);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(loadOverviewMode); // 该方法设置WebView是否使用预览模式加载界面
        // Wide viewport is the inverse of overview mode, so only one of the two layouts applies.
        webView.getSettings().setUseWideViewPort(!loadOverviewMode); // 非预览模式时使用宽视口
        webView.getSettings().setSupportZoom(true); // 该方法设置WebView是否支持缩放
        webView.getSettings().setBuiltInZoomControls(false); // 设置WebView是否使用内置的缩放机制
        webView.getSettings().setJavaScriptEnabled(true); // 设置启用或禁用WebView中的JavaScript代码执行，这个方法接受一个boolean类型参数，若参数值为true，则启用执行；参数值若为false，则禁用执行。
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许JavaScript自动打开窗口
        webView.getSettings().setLoadsImagesAutomatically(true); // 自动加载图片
        webView.getSettings().setDomStorageEnabled(true); // 开启支持Dom Storage APIs
        webView.setScrollbarFadingEnabled(true); // 该方法设置是否淡入滚动条，该方法接受一个boolean类型参数，若参数值为true，则滚动条会自动隐去；参数值若为false，则不会隐去。
        webView.setWebViewClient(new QueueWebViewClient(this, this.asActivity()));
        webView.setWebChromeClient(new WebChromeClient());

        // If the device is offline at start, no query is scheduled and the network error page
        // opens instead.
        if (HttpUtil.isNetworkAvailable()) {
            QueueScheduler.INSTANCE.schedule(queueListener);
        } else {
            showNetworkError();
        }
    }


    @Override
    public void clearView() {
        // Loading is stopped and audio focus abandoned before the base class clears the view.
        if (webView != null) {
            webView.stopLoading();
        }
        if (audioFocusListener != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
            audioFocusListener = null;
        }
        super.clearView();
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the header back button end here, calling confirmQuit
        // instead of the default handling that would finish the activity.
        confirmQuit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests transient focus on every pause, through the same listener that clearView
        // abandons.
        requestAudioFocus2();
    }
}
