/*
 * Shows the postpaid usage entitlement page in a WebView. onCreate reads the launch extras (URL,
 * HTML text, title, display flags, share fields, period), configures the WebView and footer, and
 * calls loadDataDelayed when the network is available. onResumeHook posts the access token,
 * account number, period and language code to the entitlement endpoint and passes the body to
 * processResponse, which stores it in the inherited extraText and posts a WebPageLoader to the UI
 * thread. Failed or empty responses end in the no_data message and a cleared responseStr.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UsageEntitlementActivity extends BaseActivity { 
	private ImageView headerBackButton;
	private LinearLayout footerLayout;
	
	private RelativeLayout footerRightLayout;
	ImageView footerRightButton;
	
	private RelativeLayout footerLeftLayout;
	ImageView footerLeftButton; 
	

	private RelativeLayout footerRefreshLayout;
	private ImageView footerRefreshButton; 
	
	private RelativeLayout footerShareLayout;
	private TextView footerShareButton;
	
	WebView webView;
	
	private String period;
	
	private String headerTitle;
	private String responseStr;

	/**
	 * Flags read from the launch extras in onCreate; Bundle.getBoolean returns false for a missing
	 * key, so extras lacking a flag turn it off even where onCreate first set a true default.
	 */
	private boolean isUrl;
	private boolean isShowFooter;
	private boolean isUseWideViewPort;
	private boolean isLayoutAlgorithmSingleColumn;
	private boolean isShowWebNavigationButton;
	private boolean isLoadWithOverviewMode;
	private boolean isShowShareButton;
	
	String shareId;
	String shareTitle;
	String shareContent;
	
	// TOP UI
	private TextView titleText;
	ProgressBar progressBar;	
	
	// LISTENER
	private View.OnClickListener backClickListener;
	private View.OnClickListener goBackClickListener;
	private View.OnClickListener goForwardClickListener;
	private View.OnClickListener reloadClickListener;
	private View.OnClickListener shareClickListener;
	
	
	public void processResponse(String response){
		// Null, empty or "HttpStatus"-prefixed responses go to handleHttpStatus, with no_data as
		// the fallback message, and responseStr is cleared.
		if(response == null || response.equals("") || response.startsWith("HttpStatus")){
			if(!handleHttpStatus(response)){
				showErrorMessage("no_data");
			}
			responseStr = null;
		} else {
			try{
				// The response body replaces the escaped HTML taken from the extras; runOnUiThread
				// then posts WebPageLoader to the main thread, where Android requires view work to
				// happen.
				extraText = response;
				
				runOnUiThread(new WebPageLoader(this));
			} catch (Exception e){
				e.printStackTrace();
				showErrorMessage("no_data");
				responseStr = null;
			}
		}
	}
	
	@Override
	public void onResumeHook(){
		// Overwrites the currentUrl taken from the extras with the entitlement endpoint; period is
		// still "" when the activity started without extras.
		currentUrl = "https://cmapp.hk.chinamobile.com/csapp/api/v0/account/postpaid/usage_entitlement";

		List mParams = new ArrayList();
		mParams.add(new BasicNameValuePair("access_token", MyApplication.getAccessToken()));
		mParams.add(new BasicNameValuePair("msisdn", LoginSession.INSTANCE.getAccount()));
		mParams.add(new BasicNameValuePair("period", period));
		mParams.add(new BasicNameValuePair("lang",LanguageManager.getLangCode()));

		// Stored before processing so processResponse can clear it on failure.
		responseStr = HttpUtil.postRequest(currentUrl, mParams);
		
		this.processResponse(responseStr);
	}
	
	/*---------------------------------------------------------------------*/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
	

	/*---------------------------------------------------------------------*/

	@SuppressLint("SetJavaScriptEnabled")  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede setContentView, as Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// new header
		setContentView(R.layout.activity_common_webview);


		// GET DATA
		currentUrl = "";
		// Defaults used when there are no extras; with extras, getString returns null for any
		// missing key, which is why headerTitle is null-checked below.
		extraText = "";
		headerTitle = "";
		responseStr = "";

		isUrl = true;
		isShowFooter = true;
		isUseWideViewPort = false;
		isShowWebNavigationButton = false;		// show or hide refresh button(in footer)
		isShowShareButton = false;

		shareTitle = "";
		shareContent = "";
		
		period = "";
		
		Bundle savedInstance = getIntent().getExtras();
		savedState = savedInstance;
		if(savedInstance != null) {
			currentUrl = savedInstance.getString("targetURL");
			extraText = savedInstance.getString("targethtmlData");
			headerTitle = savedInstance.getString("targetHeaderTitle");
			
			pageKey = savedInstance.getString("pageID");

			responseStr = savedInstance.getString("responseStr");

			isUrl = savedInstance.getBoolean("isURL");
			isShowFooter = savedInstance.getBoolean("isShowFooter");
			isUseWideViewPort = savedInstance.getBoolean("isUseWideViewPort");
			isLayoutAlgorithmSingleColumn = savedInstance.getBoolean("isLayoutAlgorithmSingleColumn");
			isShowWebNavigationButton = savedInstance.getBoolean("isShowWebNavigationButton");
			isLoadWithOverviewMode = savedInstance.getBoolean("isLoadWithOverviewMode");
			isShowShareButton = savedInstance.getBoolean("isShowShareButton");
			
			shareId = savedInstance.getString("shareID");
			shareTitle = savedInstance.getString("shareTitle");
			shareContent = savedInstance.getString("shareContent");
			
			period = savedInstance.getString("period");
			
			// The HTML text from the extras is passed through UrlUtil.escapeUrl; this only happens
			// when extras exist.
			String encodedURL = UrlUtil.escapeUrl(extraText);
	    	extraText = encodedURL;
		}
		

		titleText = (TextView)findViewById(R.id.header_text_main);
		if(headerTitle != null)
			titleText.setText(headerTitle);

		// UI
		webView = (WebView) findViewById(R.id.other_common_webview);

		// ENABLE USE WIDE VIEW PORT
		webView.getSettings().setUseWideViewPort(isUseWideViewPort);

		// ENABLE JAVASCRIPT
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setSupportZoom(true); 
		webView.getSettings().setBuiltInZoomControls(true); 

		if(isLoadWithOverviewMode){
			webView.getSettings().setLoadWithOverviewMode(isLoadWithOverviewMode);
			// An initial scale of 1 percent is paired with overview mode to open the page zoomed
			// out.
			webView.setInitialScale(1);
		}

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true); 

		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// LOAD_NO_CACHE makes every load come from the network, so usage figures are never served
		// from the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


		if(isLayoutAlgorithmSingleColumn)
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


		webView.setWebViewClient(new EntitlementWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		// Lets a long press on the WebView open this activity's context menu.
		registerForContextMenu(webView);

		progressBar = (ProgressBar)findViewById(R.id.other_common_progressBar);

		// INI LISTENER
		backClickListener = new BackClickListener(this);
		goBackClickListener = new GoBackClickListener(this);
		goForwardClickListener = new GoForwardClickListener(this);
		reloadClickListener = new ReloadClickListener(this);
		shareClickListener = new ShareClickListener(this);

		// header
		headerBackButton = (ImageView)findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(backClickListener);

		// footer
		footerLayout = (LinearLayout)findViewById(R.id.footer);
		if(!isShowFooter)
			footerLayout.setVisibility(View.GONE);
		else
			footerLayout.setVisibility(View.VISIBLE);

		footerRightLayout = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
		footerRightButton = (ImageView)findViewById(R.id.footer_btn_right);
		footerRightLayout.setOnClickListener(goForwardClickListener);
		// The back and forward arrows start INVISIBLE, keeping their footer space, while the share
		// button starts GONE; the refresh and share buttons appear only when their flags are set.
		footerRightButton.setVisibility(View.INVISIBLE);

		footerLeftLayout = (RelativeLayout)findViewById(R.id.footer_btn_left_rel);
		footerLeftButton =  (ImageView)findViewById(R.id.footer_btn_left);
		footerLeftLayout.setOnClickListener(goBackClickListener);
		footerLeftButton.setVisibility(View.INVISIBLE);

		// share
		footerShareLayout = (RelativeLayout)findViewById(R.id.footer_btn_share_rel);
		footerShareButton = (TextView)findViewById(R.id.footer_btn_share);
		footerShareLayout.setOnClickListener(shareClickListener);
		footerShareButton.setVisibility(View.GONE);

		// refresh
		footerRefreshLayout = (RelativeLayout)findViewById(R.id.footer_btn_refresh_rel);
		footerRefreshButton = (ImageView)findViewById(R.id.footer_btn_refresh);
		footerRefreshLayout.setOnClickListener(reloadClickListener);
		footerRefreshButton.setVisibility(View.INVISIBLE);
		if(isShowWebNavigationButton){
			footerRefreshButton.setVisibility(View.VISIBLE);
		}
		if(isShowShareButton){
			footerShareButton.setVisibility(View.VISIBLE);
		}


		// Loading starts only with a network; without one the no_internet message is shown
		// instead.
		if(HttpUtil.isNetworkAvailable())
			this.loadDataDelayed();
		else
			showErrorMessage("no_internet");
	
		// isUrl ends false after setup whatever the extras said.
		isUrl = false;
	}
	
	
	
	
}
