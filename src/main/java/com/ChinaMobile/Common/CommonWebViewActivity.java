/*
 * Screen that shows either a remote URL or an HTML string in a WebView, configured by intent
 * extras. The extras set the header title, footer visibility, viewport and layout options, and
 * whether the refresh and share controls appear. onCreate reads the extras into fields and
 * configures the WebView. It wires the header and footer controls to listener classes that hold
 * this activity and read its package-visible fields (webView, isUrl, share values) at click time.
 * It then posts PageLoadRunnable 200 ms later to start the load, so every field the loader reads
 * is already set when it runs.
 */
package com.ChinaMobile.Common;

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

public class CommonWebViewActivity extends BaseActivity {

	private TextView headerText;
    private TextView shareButton;
    private ImageView backButton, refreshButton;
    private LinearLayout footer;
    private RelativeLayout footerRightRel, footerLeftRel,footerRefreshRel,footerShareRel;
    ImageView footerRightButton;
	ImageView footerLeftButton;
    WebView webView;
    ProgressBar progressBar;
    
    private boolean isShowFooter;
    private boolean isUseWideViewPort;
    private boolean isLayoutSingleColumn;
    private boolean isLoadWithOverview;
    private boolean isShowShareButton;
    
    /**
     * Read from the extras with an empty-string fallback; no code here reads it afterwards.
     */
    String responseStr;
    boolean isUrl;
    boolean isShowWebNavButton;
    private String headerTitle;
    String shareId;
    String shareTitle;
    String shareContent;

    /**
     * The listeners are built during field initialisation, before onCreate, and only store the
     * reference. They touch the activity's fields only when clicked, after onCreate has assigned
     * them.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener leftClickListener = new GoBackClickListener(this);
    private View.OnClickListener rightClickListener = new GoForwardClickListener(this);
    private View.OnClickListener refreshClickListener = new ReloadClickListener(this);
    private View.OnClickListener shareClickListener = new ShareClickListener(this);

    @Override
    public void onBackPressed()
    {

        // overridePendingTransition must follow the navigation it animates: the entering screen
        // holds still while this one slides out to the bottom. Any exception is printed, not
        // rethrown.
        try{
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_webview);

        // These defaults apply when the activity starts without extras: an empty currentUrl loaded
        // as a URL, the footer shown, and the refresh and share controls hidden.
        // isLayoutSingleColumn and isLoadWithOverview keep Java's default false.
        currentUrl = "";
        extraText = "";
        headerTitle = "";
        responseStr = "";

        isUrl = true;
		isShowFooter = true;
        isUseWideViewPort = false;
        isShowWebNavButton = false;
        isShowShareButton = false;

        shareTitle="";
        shareContent="";

        savedState = getIntent().getExtras();
        if (savedState != null) {
            // When extras exist, a missing key replaces the default: getString gives null and
            // getBoolean gives false. An intent without "isShowFooter" therefore hides the footer
            // even though the default was true. Only responseStr keeps "" as its fallback.
            currentUrl = savedState.getString("targetURL");
            extraText = savedState.getString("targethtmlData");
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            responseStr = savedState.getString("responseStr", "");

            isUrl = savedState.getBoolean("isURL");
            isShowFooter = savedState.getBoolean("isShowFooter");
            isUseWideViewPort = savedState.getBoolean("isUseWideViewPort");
            isLayoutSingleColumn = savedState.getBoolean("isLayoutAlgorithmSingleColumn");
            isShowWebNavButton = savedState.getBoolean("isShowWebNavigationButton");
            isLoadWithOverview = savedState.getBoolean("isLoadWithOverviewMode");
            isShowShareButton = savedState.getBoolean("isShowShareButton");

            shareId=savedState.getString("shareID");
            shareTitle = savedState.getString("shareTitle");
            shareContent = savedState.getString("shareContent");
            // The HTML is passed through UrlUtil.escapeUrl only on this path, before
            // PageLoadRunnable hands it to loadData.
            extraText = UrlUtil.escapeUrl(extraText);
        }

        headerText = (TextView) findViewById(R.id.header_text_main);
        // headerTitle is null when extras exist without "targetHeaderTitle"; the header then keeps
        // the text from the layout.
        if (headerTitle != null) 
       	{
        	headerText.setText(headerTitle);
        }        
        
        webView = (WebView) findViewById(R.id.other_common_webview);
        webView.getSettings().setUseWideViewPort(isUseWideViewPort);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // setInitialScale takes a percentage, so 1 asks for the smallest zoom the WebView allows,
        // paired with overview mode to open the page zoomed out.
        if (isLoadWithOverview) {
        	webView.getSettings().setLoadWithOverviewMode(isLoadWithOverview);
        	webView.setInitialScale(1);
		}
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);   // setLoadsImagesAutomatically
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load, including reloads from the refresh control, go to the
        // network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (isLayoutSingleColumn) {
        	webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

        
        webView.setWebViewClient(new CommonWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient());

        // This lets a long press on the WebView open the activity's context menu through
        // onCreateContextMenu.
        registerForContextMenu(webView);

        progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);

        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        footer=(LinearLayout)findViewById(R.id.footer);

        // GONE removes the footer from the layout entirely, so the WebView can take its space.
        if(!isShowFooter)
        	footer.setVisibility(View.GONE);
        else
        	footer.setVisibility(View.VISIBLE);

        // Clicks land on each control's RelativeLayout container, while only the icon inside is
        // shown or hidden. The forward and back icons start INVISIBLE, which keeps their space,
        // and their containers still receive taps; the listeners check canGoForward or canGoBack
        // before navigating.
        footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightRel.setOnClickListener(rightClickListener);
        footerRightButton.setVisibility(View.INVISIBLE);
        
        footerLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        footerLeftButton =(ImageView) findViewById(R.id.footer_btn_left);
        footerLeftRel.setOnClickListener(leftClickListener);
        footerLeftButton.setVisibility(View.INVISIBLE);
        
        footerShareRel = (RelativeLayout) findViewById(R.id.footer_btn_share_rel);
        shareButton =(TextView) findViewById(R.id.footer_btn_share);
        footerShareRel.setOnClickListener(shareClickListener);
        shareButton.setVisibility(View.GONE);
        
        footerRefreshRel=(RelativeLayout) findViewById(R.id.footer_btn_refresh_rel); 
        refreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
        footerRefreshRel.setOnClickListener(refreshClickListener);
        refreshButton.setVisibility(View.INVISIBLE);
        
        // Only the refresh icon follows "isShowWebNavigationButton"; the forward and back icons
        // stay invisible here.
        if(isShowWebNavButton){
        	refreshButton.setVisibility(View.VISIBLE);
        }
        
        // The share label, hidden with GONE above, reappears only when "isShowShareButton" is
        // true.
        if(isShowShareButton){
        	shareButton.setVisibility(View.VISIBLE);
        }

        // A Handler built without arguments binds to the current thread's looper, here the main
        // thread. PageLoadRunnable therefore runs on the UI thread 200 ms after this point, once
        // onCreate has returned.
        Handler handler = new Handler();
        handler.postDelayed(new PageLoadRunnable(this), 200L);
    }

}
