/*
 * Shows a terms page in a WebView framed by a header and footer, and keeps the confirm button off
 * until loading is done. onCreate resets fields in initData, overlays the intent extras, binds
 * views in initViews, and then posts LoadWebContentRunnable after 200 ms. refreshUi combines the
 * content-loaded, data-loaded and agreement flags and posts an enable or disable runnable to the
 * UI thread. onDestroy clears views and data before calling super.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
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
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

public class TradeData2cmTnCActivity extends BaseActivity {

	private String headerTitle;

	/**
	 * Readiness and choice flags read by refreshUi and the listeners. initData does not set
	 * agreed, so it starts at its default of false.
	 */
	boolean checked, isBuy, isHalf, contentLoaded, dataLoaded, agreed;
	ProgressBar progressBar;
	private ImageView headerBackButton;
	private LinearLayout footer;
	RelativeLayout footerRightButton;
	private ImageView footerRightIcon;
	private TextView footerRightText;
	ImageView footerRightDim;
	private RelativeLayout footerLeftButton;
	private ImageView footerLeftIcon;
	private TextView footerLeftText;

	RelativeLayout clickArea, nonProClickArea;
	ImageView clickBox, nonProClickBox;

	WebView webView;
	String responseStr;
	private boolean showFooter;
	/**
	 * Bounds taken from the intent extras; Bundle.getFloat yields 0 when a key is absent.
	 */
	float intervalLower, intervalUpper;

	/**
	 * Each listener is built at field init with this activity, so it reads the activity's current
	 * state when clicked.
	 */
	private View.OnClickListener backListener = new BackClickListener2(this);
	private View.OnClickListener footerLeftListener = new CloseClickListener(this);
	private View.OnClickListener clickBoxListener = new TickBoxClickListener(this);
	private View.OnClickListener nonProClickBoxListener = new SecondTickBoxClickListener(this);
	private View.OnClickListener footerRightListener = new SubmitAgreementClickListener(this);

	/**
	 * 绑定视图
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {

		progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);

		headerBackButton.setOnClickListener(backListener);

		footer = (LinearLayout) findViewById(R.id.footer);

		// initData sets showFooter to true, and onCreate does not change it before initViews runs,
		// so the footer shows on this path.
		if (!showFooter) {
			footer.setVisibility(View.GONE);
		} else {
			footer.setVisibility(View.VISIBLE);
		}

		footerRightButton = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightIcon = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);

		footerRightText.setText(R.string.other_prepaid_card_refill_details_btn_confirm);

		footerRightButton.setOnClickListener(footerRightListener);

		footerRightIcon.setVisibility(View.VISIBLE);
		footerRightText.setVisibility(View.VISIBLE);
		footerRightButton.setVisibility(View.VISIBLE);

		footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
		// The confirm button starts disabled with its dim overlay shown; refreshUi decides later
		// whether to enable it.
		footerRightDim.setVisibility(View.VISIBLE);

		footerRightButton.setEnabled(false);

		footerLeftButton = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);

		footerLeftButton.setOnClickListener(footerLeftListener);

		footerLeftIcon.setVisibility(View.VISIBLE);
		footerLeftText.setVisibility(View.VISIBLE);
		footerLeftButton.setVisibility(View.VISIBLE);

		clickArea = (RelativeLayout) findViewById(R.id.fragment_service_trade_data_tnc_click_rel);
		nonProClickArea = (RelativeLayout) findViewById(R.id.fragment_service_trade_data_tnc_non_pro_click_rel);
		clickBox = (ImageView) findViewById(R.id.fragment_service_trade_data_tnc_click_box);
		clickBox.setOnClickListener(clickBoxListener);
		nonProClickBox = (ImageView) findViewById(R.id.fragment_service_trade_data_tnc_non_pro_click_box);
		nonProClickBox.setOnClickListener(nonProClickBoxListener);

		webView = (WebView) findViewById(R.id.other_common_webview);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptEnabled(true); // 启用JS
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// LOAD_NO_CACHE makes each load fetch the terms page anew rather than from the WebView
		// cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		/** * 设置不用系统浏览器打开,直接显示在当前Webview */
		webView.setWebViewClient(new TradeWebViewClient(this));

	}

	/**
	 * 释放视图
	 */
	public void releaseViews() {
		// Drops view references once the activity is being destroyed; onDestroy calls this before
		// resetData.
		webView = null;
		progressBar = null;
		headerBackButton = null;
		footer = null;
		footerRightButton = null;
		footerRightIcon = null;
		footerRightText = null;
		footerRightDim = null;
		footerLeftButton = null;
		footerLeftIcon = null;
		footerLeftText = null;
	}

	/**
	 * 初始化数据
	 */
	public void initData() {

		// Starts the text fields empty and the content and data flags false. checked starts true.
		// onCreate then overwrites some of these from the extras.
		headerTitle = "";
		extraText = "";
		responseStr = "";
		checked = true;
		showFooter = true;
		contentLoaded = false;
		dataLoaded = false;

		// Language codes 1 and 2 each select their own terms page, and any other value falls back
		// to the default page.
		switch (LanguageManager.getCurrentLanguage()) {
		case 1:
			currentUrl = "https://app.example/cs2/static/2cm_terms_sc.html";
			break;
		case 2:
			currentUrl = "https://app.example/cs2/static/2cm_terms_tc.html";
			break;
		default:
			currentUrl = "https://app.example/cs2/static/2cm_terms_en.html";
			break;
		}
	}

	/**
	 * 释放数据
	 */
	public void resetData() {
		// Sets the strings back to null and returns checked and showFooter to their initial true.
		headerTitle = null;
		currentUrl = null;
		extraText = null;
		responseStr = null;
		checked = true;
		showFooter = true;
	}

	public void refreshUi() {
		// There are two gating rules. Without the tier limit, confirm needs content, data and
		// agreement all true; with the tier limit, agreement is not required. For example,
		// contentLoaded and dataLoaded true with agreed false enables confirm only in the
		// tier-limited case. runOnUiThread lets this be called from any thread.
		if (!LoginSession.INSTANCE.isTierLimit()) {
			if (contentLoaded && dataLoaded && agreed) {
				runOnUiThread(new EnableAndHideProgressRunnable(this));
			} else {
				runOnUiThread(new DisableAndShowProgressRunnable(this));
			}
		} else {
			if (contentLoaded && dataLoaded) {
				runOnUiThread(new EnableAndHideLoadingRunnable(this));
			} else {
				runOnUiThread(new DisableAndShowLoadingRunnable(this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_trade_data_tnc_webview);

		// initData runs before the extras are read so that the extras overwrite its defaults.
		// Swapping the order would reset the header title and text to empty.
		initData();
		savedState = getIntent().getExtras();
		// Without extras, the header title, bounds and flags keep their initData or default
		// values.
		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);

			extraText = savedState.getString("targethtmlData");
			responseStr = savedState.getString("responseStr");
			isBuy = savedState.getBoolean("isBuy");
			intervalLower = savedState.getFloat("intervalLower");
			intervalUpper = savedState.getFloat("intervalUpper");
			isHalf = savedState.getBoolean("isHalf");
			// extraText is passed once through UrlUtil.escapeUrl after reading, so it is stored in
			// escaped form.
			extraText = UrlUtil.escapeUrl(extraText);
		}

		// Views are bound after the extras are read, so initViews sees the final showFooter value.
		initViews();

		// new Handler() uses the current thread's looper, the main one in onCreate, so the web
		// content load starts there 200 ms after this post, once the views exist.
		Handler handler = new Handler();
		handler.postDelayed(new LoadWebContentRunnable(this), 200);
	}

	@Override
	public void onDestroy() {
		// Clears responseStr, then the views, then the data, before handing off to
		// super.onDestroy.
		responseStr = null;
		releaseViews();
		resetData();
		super.onDestroy();
	}
}
