/*
 * Displays one image full-width in a WebView by wrapping the intent's target URL in a small
 * black-background HTML page. onCreate reads the extras and builds that page, and configures the
 * WebView, header and footer; it then posts a task that starts the load 200 ms later. A history
 * list with a current index backs the back key: each press steps back one entry and reloads it
 * through loadHistoryEntry. The activity only closes once the index reaches the first entry or the
 * history is empty.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.utility.common.UrlUtil;

import java.util.ArrayList;

public class PrepaidCardInfoDetailsImageActivity extends BaseActivity {
	
	private ImageView headerBackButton;
	
	private RelativeLayout footerRightRel;
	
	private RelativeLayout footerLeftRel;
	
	private RelativeLayout footerRefreshRel;
	
	ImageView footerRightButton;
	
	ImageView footerLeftButton;
	
	private ImageView footerRefreshButton;

	private boolean isShowFooter;
	
	boolean isUrl;
	
	private TextView headerTextView;

	private LinearLayout footerLayout;
	
	private String headerTitle;
	
	WebView webView;
	
	ProgressBar progressBar;
	
	/**
	 * URL or HTML data
	 */
	ArrayList history;
	
	String responseStr;
	
	int historyIndex;
	
	/**
	 * Set to 0 in onCreate and to 1 on every back press.
	 */
	int backPressMode;
	
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	private View.OnClickListener leftClickListener = new ImageLeftClickListener(this);
	
	private View.OnClickListener rightClickListener = new ImageRightClickListener(this);
	
	private View.OnClickListener refreshClickListener = new ImageRefreshClickListener(this);
	
	@Override
	public void onBackPressed() {
		backPressMode = 1;
		// E.g. with 3 entries at index 2, a press loads entry 1; at index 0 the test 0 - 1 >= 0
		// fails and the activity closes, as it also does when the history is empty.
		if(history.size() > 0 && historyIndex - 1 >= 0) {
			historyIndex--;
			loadHistoryEntry();
		} else {
			super.onBackPressed();
		}
	}

	/** Loads history[historyIndex]: a URL with loadUrl, anything else as HTML data. */
	void loadHistoryEntry() {
		if(((String) this.history.get(this.historyIndex)).startsWith("http://") || 
				((String) this.history.get(this.historyIndex)).startsWith("https://")) {
			webView.loadUrl(((String) history.get(this.historyIndex)));
		} else {
			webView.loadData(((String) history.get(this.historyIndex)), "text/html; charset=utf-8", "UTF-8");
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_other_prepaid_card_info_details_image);

		// initialization
		currentUrl = "";
		extraText = "";
		headerTitle = "";
		responseStr = "";
		isUrl = true;
		isShowFooter = true;
		backPressMode = 0;
		history = new ArrayList();
		historyIndex = -1;
    	
		// get extras from previous activity
		savedState = getIntent().getExtras();
		if(savedState != null) {
			currentUrl = savedState.getString("targetURL");
			extraText = savedState.getString("targethtmlData");
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			responseStr = savedState.getString("responseStr");
			isUrl = savedState.getBoolean("isURL");
			// Bundle.getBoolean returns false for a missing key, so a bundle without
			// "isShowFooter" hides the footer.
			isShowFooter = savedState.getBoolean("isShowFooter");
			
		}
		
		// wrap the image URL in a full width page
		extraText = "<html><body bgcolor=\"#000000\"><center><img src=\""+currentUrl+"\" width=\"100%\" /></center></body></html>";
		// format html data
		extraText = UrlUtil.escapeUrl(extraText);
    	
		// header
		// title text
		this.headerTextView = (TextView) findViewById(R.id.header_text_main);
		if(this.headerTitle != null) {
			// use custom header
			this.headerTextView.setText(this.headerTitle);
		}
		// content
		this.webView = (WebView) findViewById(R.id.other_common_webview);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		// Wide viewport with overview mode lets the page, and so the 100%-width image, be laid out
		// to the screen and zoomed out to fit.
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// show the zoom in/out button
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLoadsImagesAutomatically(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		// set client classes for handing request
		this.webView.setWebViewClient(new ImageWebViewClient(this));
		// progress bar
		this.progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);
		// back button
		this.headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		this.headerBackButton.setOnClickListener(backClickListener);
		
		// ----- Footer -----
		this.footerLayout = (LinearLayout) findViewById(R.id.footer);
		
		if(!isShowFooter) {
			this.footerLayout.setVisibility(View.GONE);
		} else {
			this.footerLayout.setVisibility(View.VISIBLE);
		}
		// go to next page button
		this.footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		this.footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
		this.footerRightRel.setOnClickListener(rightClickListener);
		// The forward, back and refresh images start hidden, although their containers still get
		// click listeners.
		this.footerRightButton.setVisibility(View.GONE);
		// go to previous page button
		this.footerLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		this.footerLeftButton = (ImageView) findViewById(R.id.footer_btn_left);
		this.footerLeftRel.setOnClickListener(leftClickListener);
		this.footerLeftButton.setVisibility(View.GONE);
		// refresh page button
		this.footerRefreshRel = (RelativeLayout) findViewById(R.id.footer_btn_refresh_rel);
		this.footerRefreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
		this.footerRefreshRel.setOnClickListener(refreshClickListener);
		this.footerRefreshButton.setVisibility(View.GONE);
		
		// invoke the load data
		Handler handler = new Handler();
		Runnable delayedTask = new ShowPageRunnable(this);
		// The load is posted 200 ms later, so it starts only after onCreate has returned.
		handler.postDelayed(delayedTask, 200);
	}
	
}
