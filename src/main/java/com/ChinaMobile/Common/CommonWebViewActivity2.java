/*
 * Second WebView screen with the same layout and the same extras-driven setup: it loads a URL or
 * an HTML string with header title, footer, viewport, layout and share options taken from the
 * intent. It wires its header and footer controls to its own listener classes, installs
 * CommonWebViewActivity2Client as the page client, and posts ContentLoader 200 ms after onCreate
 * to start the load, each of them receiving this activity. Unlike the first screen it keeps
 * headerTitle, responseStr and isShowWebNavButton private, and responseStr has no fallback when
 * its extra is missing.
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

public class CommonWebViewActivity2 extends BaseActivity {

    private ImageView backButton, refreshButton;
    private TextView shareButton;
    private LinearLayout footer;
    /**
     * Each listener gets this activity during field initialisation, before onCreate has assigned
     * webView or the share fields. It has to read them at click time rather than at construction.
     */
    private View.OnClickListener backClickListener = new BackClickListener2(this);
    private View.OnClickListener shareClickListener = new ShareClickListener2(this);
    private View.OnClickListener leftClickListener = new GoBackClickListener2(this);
    private View.OnClickListener rightClickListener = new GoForwardClickListener2(this);
    private View.OnClickListener refreshClickListener = new ReloadClickListener2(this);
    private boolean isUseWideViewPort;
    private boolean isLayoutSingleColumn;
    private boolean isLoadWithOverview;
    private boolean isShowShareButton;
    private RelativeLayout footerRightRel, footerLeftRel,footerRefreshRel,footerShareRel;
    ImageView footerRightButton;
    ImageView footerLeftButton;
    WebView webView;
    ProgressBar progressBar;
    private boolean isShowFooter;
    private boolean isShowWebNavButton;
    private String headerTitle;
    private String responseStr;
    boolean isUrl;
    private TextView headerText;

    String shareId;
    String shareTitle;
    String shareContent;

    @Override
    public void onBackPressed()
    {
        // overridePendingTransition must follow super.onBackPressed() to animate that exit: the
        // entering screen holds while this one slides out to the bottom. Failures are printed and
        // otherwise ignored.
        try
        {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        }
        catch (Exception expIgnored)
        {
        	expIgnored.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_webview);

        // These defaults apply when no extras are present: an empty URL treated as a URL load, the
        // footer visible, and refresh and share hidden. isLayoutSingleColumn and
        // isLoadWithOverview start false as plain field defaults.
        this.currentUrl = "";
        this.extraText = "";
        this.headerTitle = "";
        this.responseStr = "";

        this.isUrl = true;
        this.isShowFooter = true;
        this.isUseWideViewPort = false;
        this.isShowWebNavButton = false;
        this.isShowShareButton= false;
  
        this.shareTitle="";
        this.shareContent="";

        this.savedState = getIntent().getExtras();
        if( this.savedState != null )
        {
            // With extras present, every absent key overrides its default: getString yields null
            // and getBoolean yields false. For example, extras lacking "isURL" make the screen
            // load extraText as HTML.
            this.currentUrl = this.savedState.getString("targetURL");
            this.extraText = this.savedState.getString("targethtmlData");
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
            // Unlike the first web screen, there is no "" fallback here, so responseStr is null
            // when "responseStr" is missing.
            this.responseStr = this.savedState.getString("responseStr");

            this.isUrl = this.savedState.getBoolean("isURL");
            this.isShowFooter = this.savedState.getBoolean("isShowFooter");
            this.isUseWideViewPort = this.savedState.getBoolean("isUseWideViewPort");
            this.isLayoutSingleColumn = this.savedState.getBoolean("isLayoutAlgorithmSingleColumn");
            this.isShowWebNavButton = this.savedState.getBoolean("isShowWebNavigationButton");
            this.isLoadWithOverview = this.savedState.getBoolean("isLoadWithOverviewMode");
            this.isShowShareButton = this.savedState.getBoolean("isShowShareButton");

            this.shareId=this.savedState.getString("shareID");
            this.shareTitle = this.savedState.getString("shareTitle");
            this.shareContent = this.savedState.getString("shareContent");
            // Only the extras path runs extraText through UrlUtil.escapeUrl; with no extras the
            // value stays the empty default.
            this.extraText = UrlUtil.escapeUrl(this.extraText);
        }

        this.headerText = (TextView)this.findViewById(R.id.header_text_main);
        // The header text from the layout stays in place when "targetHeaderTitle" is absent and
        // headerTitle is null.
        if( this.headerTitle != null )
        {
            this.headerText.setText( this.headerTitle );
        }

        this.webView = (WebView)this.findViewById(R.id.other_common_webview);
        this.webView.getSettings().setUseWideViewPort( this.isUseWideViewPort);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Overview mode comes with an initial scale of 1 percent, the smallest the WebView allows,
        // so the page opens zoomed out.
        if (this.isLoadWithOverview) {
            this.webView.getSettings().setLoadWithOverviewMode(this.isLoadWithOverview);
            this.webView.setInitialScale(1);
        }
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);   // setLoadsImagesAutomatically
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE forces each load and reload to fetch from the network rather than reuse
        // cached pages.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (isLayoutSingleColumn) {
            this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // The page client receives this activity, so it works on the same instance whose fields
        // were set above.
        this.webView.setWebViewClient(new CommonWebViewActivity2Client(this));
        this.webView.setWebChromeClient(new WebChromeClient());
        // Registering the WebView lets a long press open the activity's context menu.
        this.registerForContextMenu(webView);

        this.progressBar = (ProgressBar)this.findViewById(R.id.other_common_progressBar);

        this.backButton = (ImageView) this.findViewById(R.id.header_btn_back);
        this.backButton.setOnClickListener(this.backClickListener);

        this.footer=(LinearLayout)findViewById(R.id.footer);

        // GONE removes the footer from the layout so it takes no space, unlike INVISIBLE.
        if(!this.isShowFooter){
            this.footer.setVisibility(View.GONE);
        }
        else {
            this.footer.setVisibility(View.VISIBLE);
        }

        // Each tap target is the RelativeLayout container, while the icon inside carries the
        // visibility. The forward and back icons start INVISIBLE, keeping their layout space, and
        // their containers stay clickable.
        this.footerRightRel = (RelativeLayout) this.findViewById(R.id.footer_btn_right_rel);
        this.footerRightButton = (ImageView) this.findViewById(R.id.footer_btn_right);
        this.footerRightRel.setOnClickListener(this.rightClickListener);
        this.footerRightButton.setVisibility(View.INVISIBLE);

        this.footerLeftRel = (RelativeLayout) this.findViewById(R.id.footer_btn_left_rel);
        this.footerLeftButton =(ImageView) this.findViewById(R.id.footer_btn_left);
        this.footerLeftRel.setOnClickListener(this.leftClickListener);
        this.footerLeftButton.setVisibility(View.INVISIBLE);

        this.footerShareRel = (RelativeLayout) this.findViewById(R.id.footer_btn_share_rel);
        this.shareButton =(TextView) this.findViewById(R.id.footer_btn_share);
        this.footerShareRel.setOnClickListener(this.shareClickListener);
        this.shareButton.setVisibility(View.GONE);

        this.footerRefreshRel=(RelativeLayout) this.findViewById(R.id.footer_btn_refresh_rel);
        this.refreshButton = (ImageView) this.findViewById(R.id.footer_btn_refresh);
        this.footerRefreshRel.setOnClickListener(this.refreshClickListener);
        this.refreshButton.setVisibility(View.INVISIBLE);

        // "isShowWebNavigationButton" controls only the refresh icon here; the forward and back
        // icons are left invisible.
        if(this.isShowWebNavButton){
            this.refreshButton.setVisibility(View.VISIBLE);
        }

        if(this.isShowShareButton){
            this.shareButton.setVisibility(View.VISIBLE);
        }

        // The Handler binds to the main thread's looper, so ContentLoader runs on the UI thread
        // 200 ms later, after onCreate has finished.
        Handler handler = new Handler();
        handler.postDelayed(new ContentLoader(CommonWebViewActivity2.this), 200L);
    }
}
