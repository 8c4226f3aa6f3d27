/*
 * Shows an online shop page in a WebView, configured entirely from the launching intent's extras.
 * onCreate reads those extras over a set of defaults, builds the header, WebView and footer, and
 * attaches a separate listener object to each control. It then clears the stored user name and all
 * WebView cookies, and posts a task 200 ms later. showPage does the actual load, choosing between
 * a URL and inline HTML by the isUrl flag. The back key walks the WebView's own history before it
 * closes the activity.
 */
package com.ChinaMobile.Other.Onlineshop;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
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
import com.ChinaMobile.data.cache.store.DataCache;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

public class OnlineshopActivity extends BaseActivity {

	private boolean isShowFooter;
	
	/**
	 * Chooses the source showPage loads: true loads currentUrl, false loads extraText as HTML.
	 */
	boolean isUrl;
	
	boolean isShowWebNavigationButton;
	
	private boolean isUseWideViewPort;
	
	private boolean isLayoutSingleColumn;
	
	private boolean isLoadWithOverviewMode;
	
	WebView webView;
	
	ProgressBar progressBar;
	
	TextView headerTextView;
	
	ImageView headerBackButton;
	
	private LinearLayout footerLayout;
	
	RelativeLayout headerTextRel;
	
	private RelativeLayout footerRightRel;
	
	private RelativeLayout footerLeftRel;
	
	private RelativeLayout footerRefreshRel;
	
	private RelativeLayout footerShopMainRel;
	
	private RelativeLayout footerCartRel;
	
	private RelativeLayout footerExitRel;
	
	ImageView footerRightButton;
	
	ImageView footerLeftButton;
	
	private ImageView footerRefreshButton;
	
	private ImageView footerShopMainButton;
	
	ImageView footerCartButton;
	
	private ImageView footerExitButton;
	
	String headerTitle;
	
	/**
	 * Javascript interface bridge
	 */
	public JsBridge jsBridge;
	
	/**
	 * Reset to 0 in onCreate each time the activity is created.
	 */
	int retryCount;
	
	String responseStr;
	
	private int pendingCount = 0;
	
	int lastPosition;
	
	private boolean loadFinished = false;
	
	private int pendingIndex = 0;
	
	private View placeholderView;
	
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	private View.OnClickListener leftClickListener = new LeftClickListener(this);
	
	private View.OnClickListener rightClickListener = new RightClickListener(this);
	
	private View.OnClickListener refreshClickListener = new RefreshClickListener(this);
	
	private View.OnClickListener shopMainClickListener = new ShopMainClickListener(this);
	
	private View.OnClickListener cartClickListener = new CartClickListener(this);
	

	/**
	 * Deletes every cookie in the process-wide WebView cookie store, so the shop page starts with
	 * no earlier session cookies.
	 */
	private void clearCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
	
	@Override
	public void onBackPressed() {
		// Steps back through pages visited inside the WebView first; the activity only closes once
		// the WebView has no history left.
		if(webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
			// Runs after super so the slide-out animation replaces the default exit transition of
			// the finishing activity.
			overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_onlineshop_webview);

		// Defaults apply when no extras bundle is passed, but any extras bundle overwrites every
		// one of these fields.
		currentUrl = "";
		extraText = "";
		headerTitle = "";
		responseStr = "";
		isUrl = true;
		isShowFooter = true;
		isUseWideViewPort = false;
		isShowWebNavigationButton = false;
		jsBridge = new JsBridge(this, this);
		retryCount = 0;
		
		// get extras from previous activity
		savedState = getIntent().getExtras();
		if(savedState != null) {
			currentUrl = savedState.getString("targetURL");
			extraText = savedState.getString("targethtmlData");
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			responseStr = savedState.getString("responseStr");
			// Bundle.getBoolean returns false for a missing key, so a bundle without
			// "isShowFooter" hides the footer even though the default above is true.
			isUrl = savedState.getBoolean("isURL");
			isShowFooter = savedState.getBoolean("isShowFooter");
			isUseWideViewPort = savedState.getBoolean("isUseWideViewPort");
			isLayoutSingleColumn = savedState.getBoolean("isLayoutAlgorithmSingleColumn");
			isShowWebNavigationButton = savedState.getBoolean("isShowWebNavigationButton");
			isLoadWithOverviewMode = savedState.getBoolean("isLoadWithOverviewMode");
			// format html data
			extraText = UrlUtil.escapeUrl(extraText);
		}
		
		// ---------- Header ----------
		// title text
		headerTextView = (TextView) findViewById(R.id.header_text_main);
		// getString returns null for a missing key, so the layout's own title text stays in that
		// case.
		if(headerTitle != null) {
			// use custom header
			headerTextView.setText(headerTitle);
		}
		headerTextRel = (RelativeLayout) findViewById(R.id.header_text_rel);
		
		// ---------- Content ----------
		placeholderView = this.getLayoutInflater().inflate(R.layout.web_placeholder, null);
		placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.view_pager_title_height)));
		
		webView = (WebView) findViewById(R.id.other_common_webview);
		webView.getSettings().setUseWideViewPort(isUseWideViewPort);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Only touched when true, so the WebView keeps its platform default otherwise.
		if(isLoadWithOverviewMode) {
			webView.getSettings().setLoadWithOverviewMode(isLoadWithOverviewMode);
		}
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// LOAD_NO_CACHE makes every load, including reloads, fetch from the network rather than
		// the HTTP cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if(isLayoutSingleColumn) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		// set javascript bridge
		webView.addJavascriptInterface(jsBridge, "Locator");
		// set client classes for handling request
		webView.setWebViewClient(new OnlineshopWebViewClient(this));
		webView.setWebChromeClient(new OnlineshopWebChromeClient(this));
		registerForContextMenu(webView);
		// progress bar
		progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// back button
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(backClickListener);
		headerBackButton.setVisibility(View.GONE);
		
		// ---------- Footer ----------
		footerLayout = (LinearLayout) findViewById(R.id.footer);
		if(!isShowFooter) {
			footerLayout.setVisibility(View.GONE);
		} else {
			footerLayout.setVisibility(View.VISIBLE);
		}

		// go to next page button
		footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
		// Both navigation arrows start with their dim images, since a freshly created WebView has
		// no history yet.
		footerRightButton.setImageResource(R.drawable.btn_ol_forward_dim);
		footerRightRel.setOnClickListener(rightClickListener);
		// go to previous page button
		footerLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftButton = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftButton.setImageResource(R.drawable.btn_ol_back_dim);
		footerLeftRel.setOnClickListener(leftClickListener);
		// shop main page button
		footerShopMainRel = (RelativeLayout) findViewById(R.id.footer_btn_shopmain_rel);
		footerShopMainButton = (ImageView) findViewById(R.id.footer_btn_shopmain);
		footerShopMainRel.setOnClickListener(shopMainClickListener);
		// cart button
		footerCartRel = (RelativeLayout) findViewById(R.id.footer_btn_cart_rel);
		footerCartButton = (ImageView) findViewById(R.id.footer_btn_cart);
		footerCartRel.setOnClickListener(cartClickListener);
		// refresh page button
		footerRefreshRel = (RelativeLayout) findViewById(R.id.footer_btn_refresh_rel);
		footerRefreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
		footerRefreshRel.setOnClickListener(refreshClickListener);
		// The refresh control stays invisible unless the isShowWebNavigationButton extra turns it
		// on further down.
		footerRefreshButton.setVisibility(View.INVISIBLE);
		// go back (exit) button
		footerExitRel = (RelativeLayout) findViewById(R.id.footer_btn_exit_rel);
		footerExitButton = (ImageView) findViewById(R.id.footer_btn_exit);
		// The exit image shares backClickListener with the header back button, and the listener is
		// set on the image itself rather than on its RelativeLayout.
		footerExitButton.setOnClickListener(backClickListener);
		
		if(isShowWebNavigationButton) {
			footerRefreshButton.setVisibility(View.VISIBLE);
		}
		
		headerTextRel.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		
		// remember the target URL
		DataCache.put("targetURL", currentUrl);
		
		// The user name is blanked and the cookies cleared before the delayed task runs, so the
		// first page load already sees neither.
		MyApplication.setUserName("");
		clearCookies();
		// show page
		Handler handler = new Handler();
		Runnable delayedTask = new DelayedTask(this);
		// The 200 ms delay means the load starts only after onCreate has returned and the layout
		// is set up.
		handler.postDelayed(delayedTask, 200);
		
		// show suspended app message
		if(LoginSession.INSTANCE.isSuspended()) {
			showAlertResWithButtons(R.string.system_alert, R.string.alert_msg_for_suspended, R.string.confirm, 0, true, false, new AlertPositiveListener(this), null, new AlertDismissListener(this));
		}
	}

	/** Loads the target URL, or the HTML data when isURL is false, if a network is available. */
	void showPage() {
		if (HttpUtil.isNetworkAvailable()) {
			progressBar.setVisibility(View.VISIBLE);
			if (isUrl) {
				webView.loadUrl(currentUrl);
			} else {
				// The MIME type carries the charset, so the HTML that UrlUtil.escapeUrl formatted
				// is decoded as UTF-8.
				webView.loadData(extraText, "text/html; charset=utf-8", "UTF-8");
			}
		} else {
			showErrorMessage("no_internet");
		}
	}
}
