/*
 * Shows web content in a WebView, either a URL or an HTML string, configured by intent extras:
 * zoom, wide viewport, overview mode, single column layout, footer, refresh and share buttons.
 * onCreate reads the extras, applies the settings, wires header and footer buttons to the Reserve
 * listeners and posts ReservePageLoadRunnable to load the content. ReserveWebViewClient then hides
 * the progress bar, updates the title and shades the back and forward icons as history changes.
 * Several fields are package-visible so these helpers can read and drive them.
 */
package com.ChinaMobile.Main.iReserve;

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

public class IReserveWebViewActivity extends BaseActivity {

	private boolean loadWithOverviewMode;

	private ImageView headerBackButton;	
	private LinearLayout footerLayout;
	private RelativeLayout leftFooterLayout;	
	private RelativeLayout rightFooterLayout;
	private RelativeLayout refreshFooterLayout;
	private RelativeLayout shareFooterLayout;
	
	WebView webView;
	ProgressBar progressBar;
	String headerTitle;
	String responseStr;
	/**
	 * True loads currentUrl; false loads extraText as HTML.
	 */
	boolean isUrl;

	private boolean showFooter;
	private boolean useWideViewPort;
	private boolean singleColumnLayout;
	/**
	 * Shows the refresh icon and makes ReserveWebViewClient load every link not starting with
	 * "open" in this view.
	 */
	boolean showNavigationButtons;

	private boolean showShareButton;
	ImageView leftFooterButton;
	ImageView rightFooterButton;
	private ImageView refreshButton;
	private TextView shareButton;
	
	String shareId;
	String shareTitle;
	String shareContent;
	TextView headerText;
	
	private View.OnClickListener backClickListener = new ReserveBackClickListener(this);
	private View.OnClickListener goBackClickListener = new ReserveGoBackClickListener(this);
	private View.OnClickListener goForwardClickListener = new ReserveGoForwardClickListener(this);
	private View.OnClickListener reloadClickListener = new ReserveReloadClickListener(this);
	private View.OnClickListener shareClickListener = new ReserveShareClickListener(this);

	@Override
	public void onBackPressed() {
		// Back first walks the page history; only when none is left does the activity close, with
		// the hold and slide-out-bottom animations.
		if (this.webView != null && this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			super.onBackPressed();
			//Turn off animation
			overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_common_webview);
		
		// Extract intent vars
		currentUrl = "";
		extraText = "";
		headerTitle = "";
		responseStr = "";
		isUrl = true;
		showFooter = true;
		useWideViewPort = false;
		showNavigationButtons = false;
		showShareButton = false;
		shareTitle="";
		shareContent="";

		// These defaults apply only without extras. Once a bundle exists, each missing boolean key
		// reads as false and each missing string as null; e.g. a bundle without isURL switches to
		// loading extraText as HTML, and one without isShowFooter hides the footer.
		this.savedState = this.getIntent().getExtras();
		if (this.savedState != null) {
			currentUrl = savedState.getString("targetURL");
			extraText = savedState.getString("targethtmlData");
			headerTitle = savedState.getString("targetHeaderTitle");
			this.pageKey = this.savedState.getString("pageID");
			responseStr = savedState.getString("responseStr");
			isUrl = savedState.getBoolean("isURL");
			showFooter = savedState.getBoolean("isShowFooter");
			useWideViewPort = savedState.getBoolean("isUseWideViewPort");
			singleColumnLayout = savedState.getBoolean("isLayoutAlgorithmSingleColumn");
			showNavigationButtons = savedState.getBoolean("isShowWebNavigationButton");
			this.loadWithOverviewMode = savedState.getBoolean("isLoadWithOverviewMode");
			showShareButton = savedState.getBoolean("isShowShareButton");
			shareId = this.savedState.getString("shareID");
			shareTitle = this.savedState.getString("shareTitle");
			shareContent = this.savedState.getString("shareContent");
			// The HTML string goes through UrlUtil.escapeUrl before ReservePageLoadRunnable hands
			// it to loadData; without extras it stays empty.
			extraText = UrlUtil.escapeUrl(extraText);
		}
		
		
		// Set header text
		headerText = (TextView) this.findViewById(R.id.header_text_main); 
		// Null when the extras lack targetHeaderTitle; the layout's own text then stays until a
		// page finishes loading.
		if(headerTitle != null) {
			headerText.setText(headerTitle);
		}
		
		// Init webview settings
		webView = (WebView) this.findViewById(R.id.other_common_webview);
		webView.getSettings().setUseWideViewPort(useWideViewPort);
		webView.getSettings().setJavaScriptEnabled(true);
		// enable zoom ability via multi-touch
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		if(this.loadWithOverviewMode){
			// An initial scale of 1 percent makes the page start at the smallest zoom level.
			webView.getSettings().setLoadWithOverviewMode(this.loadWithOverviewMode);
            webView.setInitialScale(1);
        }
		
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLoadsImagesAutomatically(true);
		
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Every load goes to the network rather than the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		if(singleColumnLayout) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		
		webView.setWebViewClient(new ReserveWebViewClient(this));
		
		webView.setWebChromeClient(new WebChromeClient());
		
		// Long presses on the page open this activity's context menu.
		registerForContextMenu(webView);
		
		progressBar = (ProgressBar) this.findViewById(R.id.other_common_progressBar);
		
		// Events for header buttons
		headerBackButton = (ImageView) this.findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(backClickListener);
		
		footerLayout = (LinearLayout) this.findViewById(R.id.footer);
		if(showFooter == false) {
			footerLayout.setVisibility(View.GONE);
		} else {
			footerLayout.setVisibility(View.VISIBLE);
		}
		
		// Events for footer buttons
		rightFooterLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_right_rel);
		rightFooterButton = (ImageView) this.findViewById(R.id.footer_btn_right);
		// Left and right footer buttons step back and forward in the page history;
		// ReserveWebViewClient.onPageFinished updates their icons.
		rightFooterLayout.setOnClickListener(goForwardClickListener);
		leftFooterLayout= (RelativeLayout) this.findViewById(R.id.footer_btn_left_rel);
		leftFooterButton= (ImageView) this.findViewById(R.id.footer_btn_left);
		leftFooterLayout.setOnClickListener(goBackClickListener);

		shareFooterLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_share_rel);
		shareButton = (TextView) this.findViewById(R.id.footer_btn_share);
		shareFooterLayout.setOnClickListener(shareClickListener);
		// Share is GONE, taking no space, while refresh is only INVISIBLE and keeps its space;
		// each is shown only when its extra asks, and the click listeners stay on the layouts
		// either way.
		shareButton.setVisibility(View.GONE);
		refreshFooterLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_refresh_rel);
		refreshButton= (ImageView) this.findViewById(R.id.footer_btn_refresh);
		refreshFooterLayout.setOnClickListener(reloadClickListener);
		refreshButton.setVisibility(View.INVISIBLE);
		if(showNavigationButtons) {
			refreshButton.setVisibility(View.VISIBLE);
		}
		if(showShareButton) {
			shareButton.setVisibility(View.VISIBLE);
		}
		
		// The load is posted through a Handler on the main thread with a 200 ms delay, so it runs
		// after onCreate has returned.
		new Handler().postDelayed(new ReservePageLoadRunnable(this), 200);
	}
}
