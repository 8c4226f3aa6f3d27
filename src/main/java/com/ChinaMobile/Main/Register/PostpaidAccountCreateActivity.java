/*
 * Shows a terms page in a WebView and, once the user confirms, asks the server to create a
 * postpaid account and signs the user in. onCreate resets fields with initState, overlays them
 * with intent extras, builds the views with initViews and schedules postUiUpdate, which loads the
 * page and, for URL content only, unlocks the confirm button. onResumeHook posts msisdn, language
 * and push status to the create endpoint and hands the reply to handleCreateResponse. A returnCode
 * of 0 stores the login and opens the blank fragment page; every other outcome shows an error and
 * drops responseData. onDestroy nulls views and state.
 */
package com.ChinaMobile.Main.Register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.common.account.RegistrationTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PostpaidAccountCreateActivity extends BaseActivity {
	// UI Things
	// 1. Webview
	WebView webView;
	// 1. Progress Bar
	ProgressBar progressBar;
	// 2. Other UI Things
	private ImageView headerBackButton;
	private LinearLayout footerLayout;
	RelativeLayout rightButtonLayout;
	private ImageView rightButtonIcon;
	private TextView rightButtonText;
	ImageView rightButtonDim;
	private RelativeLayout leftButtonLayout;
	private ImageView leftButtonIcon;
	private TextView leftButtonText;

	// States
	// 1. Header text
	private String headerTitle;
	// 2. Default language
	private String defaultLang;
	// 3. Server response
	String responseData;
	// 4. Is htmlData or URL
	boolean isUrl;
	String htmlData;
	private String termsUrl;
	// 5. showFooter or not
	private boolean showFooter;
	
	/**
	 * Read from the msisdn and password extras; both go to LoginSession on success, and msisdn is
	 * also sent in the create request and to RegistrationTracker.
	 */
	private String msisdn,password;

	/**
	 * Cancel closes the screen without contacting the server.
	 */
	private View.OnClickListener leftClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}
	};
	
	/**
	 * Confirm hands off to the inherited loadDataDelayed; the button stays disabled until
	 * postUiUpdate has loaded a URL.
	 */
	private View.OnClickListener rightClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			loadDataDelayed();
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Handle the back button
			finish();

		}
	};

	
	
	/**
	 * A null, empty or "HttpStatus..." reply goes to handleHttpStatus, and the generic no_data
	 * message appears only when that returns false; on every failure path responseData is reset to
	 * null.
	 */
	public void handleCreateResponse(String responseStr){
		if(responseStr == null || responseStr.equals("")
				|| responseStr.startsWith("HttpStatus")){
			if(!handleHttpStatus(responseStr)){
				showErrorMessage("no_data");
			}
			responseData = null;
		}
		else{
			try {
				JSONObject json = new JSONObject(responseStr);
				JSONObject jsonResult = json.getJSONObject("result");
				// A missing result object or returnCode makes getJSONObject or getInt throw, which
				// lands in the catch below and shows no_data.
				int retCode = jsonResult.getInt("returnCode");
				if(retCode == 0){

					// The full reply is passed along with the msisdn and password taken from the
					// intent, so those extras must be set for the stored login to be usable.
					LoginSession.INSTANCE.applyLoginResponse(msisdn,password,json);
					// Navigation runs inside runOnUiThread so it works whichever thread delivered
					// the reply.
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							
					    	Intent intent = new Intent(PostpaidAccountCreateActivity.this,BaseBlankFragmentActivity.class);
					    	intent.putExtra("pageID", getString(R.string.menu_id_1100));
					    	intent.putExtra("fromLogin",false);
							intent.putExtra("fromBigAccount",true);
							startActivity(intent);
							finish();
							// The transition override comes after startActivity and finish so it
							// applies to this switch.
							overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
						}
					});
				}
				else{
					// For a non-zero code the result object goes to handleResponse, with no_data
					// as the fallback when that returns false.
					if(!handleResponse(jsonResult)){
						showErrorMessage("no_data");
					}
					responseData = null;
				}	
			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				responseData = null;
			}
		}
	}


	// Lifecycle methods
	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {
		// Attach all the UI components
		// 1. Progress bar
		progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);
		// 3. The header button
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(backClickListener);

		// 4. The footer
		footerLayout = (LinearLayout) findViewById(R.id.footer);
		// showFooter starts true in initState, but when extras exist and isShowFooter is absent,
		// getBoolean returns false and the footer is hidden.
		if (!showFooter) {
			footerLayout.setVisibility(View.GONE);
		} else {
			footerLayout.setVisibility(View.VISIBLE);
		}
		// 5. The footer buttons
		// Right Button
		rightButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		rightButtonIcon = (ImageView) findViewById(R.id.footer_btn_right);
		rightButtonText = (TextView) findViewById(R.id.footer_btn_right_text);
		rightButtonText.setText(R.string.other_prepaid_card_refill_details_btn_confirm);
		rightButtonLayout.setOnClickListener(rightClickListener);
		rightButtonIcon.setVisibility(View.VISIBLE);
		rightButtonText.setVisibility(View.VISIBLE);
		rightButtonLayout.setVisibility(View.VISIBLE);
		rightButtonDim = (ImageView)findViewById(R.id.footer_btn_right_dim);
		rightButtonDim.setVisibility(View.VISIBLE);
		// The confirm button starts disabled with its dim overlay shown; only the URL branch of
		// postUiUpdate removes both, so HTML content never unlocks it.
		rightButtonLayout.setEnabled(false);
		// Left Button
		leftButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		leftButtonIcon = (ImageView) findViewById(R.id.footer_btn_left);
		leftButtonText = (TextView) findViewById(R.id.footer_btn_left_text);
		leftButtonLayout.setOnClickListener(leftClickListener);
		leftButtonIcon.setVisibility(View.VISIBLE);
		leftButtonText.setVisibility(View.VISIBLE);
	    leftButtonLayout.setVisibility(View.VISIBLE);
	    
		

		// (Important) Setting of the webview
		webView = (WebView) findViewById(R.id.other_common_webview);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// LOAD_NO_CACHE makes each load fetch the page again instead of showing a cached copy.
		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}           
		});

	}

	@Override
	public void onResumeHook(){
		try {
			// A tracking failure is caught here so the create request below is still sent.
			RegistrationTracker.track(msisdn); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("msisdn",msisdn));
        nameValuePairs.add(new BasicNameValuePair("def_lang",defaultLang));
        // The server gets the literal strings "active" or "inactive", not a boolean.
        nameValuePairs.add(new BasicNameValuePair("push_status",MyApplication.isPushEnabled() ? "active" : "inactive"));
        nameValuePairs.add(new BasicNameValuePair("lang", LanguageManager.getLangCode()));
		// The raw reply is kept in responseData, and handleCreateResponse clears it again on any
		// failure.
		responseData = HttpUtil.postRequest("https://carrier-app.example/cs2/api/big/account/create/postpaid",nameValuePairs);
		handleCreateResponse(responseData);
	}
	
	public void clearViews() {
		// Webview
		webView = null;
		// Progress Bar
		progressBar = null;
		// 3. The header button
		headerBackButton = null;

		// 4. The footer
		footerLayout = null;

		// 5. The footer buttons
		// Right Button
		rightButtonLayout = null;
		rightButtonIcon = null;
		rightButtonText = null;
		rightButtonDim = null;
		// Left Button
		leftButtonLayout = null;
		leftButtonIcon = null;
		leftButtonText = null;
	}

	/**
	 * Language code 1 picks the sc terms page, 2 the tc page and any other value the en page;
	 * htmlData defaults to that URL, so a launch with no extras still shows the terms.
	 */
	public void initState() {
		headerTitle = "";
		htmlData = "";
		responseData = "";
		isUrl = true;
		showFooter = true;
		msisdn = "";
		password = "";
		defaultLang = LanguageManager.getLangCode();
		switch (LanguageManager.getCurrentLanguage()) {
		case 1:
			termsUrl = "https://carrier-app.example/cs2/static/1cm_terms_sc.html";
			break;
		case 2:
			termsUrl = "https://carrier-app.example/cs2/static/1cm_terms_tc.html";
			break;
		default:
			termsUrl = "https://carrier-app.example/cs2/static/1cm_terms_en.html";
			break;
		}
		htmlData = termsUrl;
	}

	/**
	 * isUrl and showFooter go back to true rather than false, matching their defaults in
	 * initState.
	 */
	public void clearState() {
		headerTitle = null;
		termsUrl = null;
		htmlData = null;
		responseData = null;
		isUrl = true;
		showFooter = true;
		msisdn = null;
		password = null;
		defaultLang = null;
	}
	
	/**
	 * For a URL, htmlData is nulled after loadUrl so a second call loads nothing; inline HTML is
	 * loaded against about:blank and stays in htmlData, and this branch leaves the confirm button
	 * disabled.
	 */
	public void postUiUpdate(){
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Start point of the webview
				if(htmlData != null){
					if(isUrl){
						webView.loadUrl(htmlData);
						// Consume the data
						htmlData = null;
						rightButtonLayout.setEnabled(true);
						rightButtonDim.setVisibility(View.GONE);
					}
					else{
						webView.loadDataWithBaseURL("about:blank", htmlData, "text/html", "utf-8", null);
					}
				}
			}
		});
	}

	// Activity lifecycle methods
	@Override
	public void onBackPressed() {
		// Perform the standard back and add a custom animation
		super.onBackPressed();
		// This pairs with the slide_in_bottom used when the screen was opened.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must put this at the front of this function
		super.onCreate(savedInstanceState);
		// Use the custom header approach
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set the content view of the activity
		setContentView(R.layout.activity_terms_and_condition_webview);
		// Initialize the activity state
		initState();
		// Customize each activity with passed data
		savedState = getIntent().getExtras();
		// When extras exist they replace every default from initState, so a missing targethtmlData
		// leaves htmlData null and postUiUpdate loads nothing.
		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			// Add pageID
		    pageKey = savedState.getString("pageID");
			TextView headText = (TextView) findViewById(R.id.header_text_main);
			headText.setText(headerTitle);
			htmlData = savedState.getString("targethtmlData");
			responseData = savedState.getString("responseStr");
			// getBoolean returns false for a missing key, so content is treated as HTML unless
			// isURL is passed as true.
			isUrl = savedState.getBoolean("isURL");
			showFooter = savedState.getBoolean("isShowFooter");
			msisdn = savedState.getString("msisdn");
			password = savedState.getString("password");
			if (isUrl) {
				// Escaping is applied only to URLs; inline HTML is passed through unchanged.
				htmlData = UrlUtil.escapeUrl(htmlData);
			}
		}
		// Load the UI components
		initViews();
		// Post UI Update
		new Handler().postDelayed(new Runnable() {
			// postUiUpdate runs about 200 ms after onCreate, on the looper this Handler was
			// created on.
			public void run() {
				postUiUpdate();
			}
		}, 200);

	}

	@Override
	public void onDestroy() {
		// Clear the views
		responseData = null;
		// Views are released first, then state, and the superclass teardown runs last.
		clearViews();
		// Clear the state
		clearState();
		super.onDestroy();
	}
}
