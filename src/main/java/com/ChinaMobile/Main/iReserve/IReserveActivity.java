/*
 * Shows a preorder landing screen with a header, a banner image and texts, and three buttons that
 * lead to selection or pre-registration screens. onCreate resets state, takes the header title and
 * pageID from extras, binds the views, then calls loadDataDelayed when a network is available or
 * shows no_internet. onResumeHook posts an empty form to the view endpoint and
 * handleLandingResponse turns the JSON reply into a HashMap. It fetches the welcome image, copies
 * the fields into public state, and pushes the texts onto the views on the UI thread. A child
 * screen that returns result code 200 also closes this one.
 */
package com.ChinaMobile.Main.iReserve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ChinaMobile.CustomView.CustomResizableImageView;
import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpClientUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class IReserveActivity extends BaseActivity {
	
	// 1. Header
	TextView headerText;
	private ImageView headerBackButton;
	// 2. Banner related
	CustomResizableImageView bannerImage;
	TextView bannerText1;
	TextView bannerText2;
	Button ratePlanButton;
	Button registerButton;
	Button fastPassButton;
	// WebView
	WebView webView;
	ProgressBar webProgressBar;
	
	// State variables
	// 1. From landing
	public String ratePlanButtonText;
	public String registerButtonText;
	public String fastPassButtonText;
	 
	public Drawable welcomeImage;
	public String welcomeText;
	public String ratePlanUrl;
	public boolean showPreorderButton;
	public String preorderInfoUrl;
	public String ratePlanText;
	public boolean showAdvanceStep;
	public String signedStatus;
	// 2. Others
	String landingHeader;
	// Data
	// 1. From landing
	HashMap landingData;
	private String responseData;

	
	// Event handlers
	// 1. Click Listeners
 	private View.OnClickListener ratePlanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The rate plan and register buttons open the same selection screen with page 600 and
			// differ only in their header text; request code 2222 routes the result back to
			// onActivityResult.
			Intent intent = new Intent(IReserveActivity.this,IreserveSelectionActivity.class);
			intent.putExtra("targetHeaderTitle", ratePlanButtonText);
			intent.putExtra("pageID", "600");

			startActivityForResult(intent,2222);
			overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
			
		}
	};
	
	private View.OnClickListener registerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(IReserveActivity.this,IreserveSelectionActivity.class);
			intent.putExtra("targetHeaderTitle", registerButtonText);
			intent.putExtra("pageID", "600");
			
			startActivityForResult(intent,2222);
			overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
			
		}
	};
	
	// The fast pass is the advance code step (it reads just these two extras).
	private View.OnClickListener fastPassClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The header text comes from landing_button_fastpass, so before a reply arrives it is
			// the empty string set by initState.
			Intent intent = new Intent(IReserveActivity.this,IReserveDetailsPreRegistrationActivity.class);
			intent.putExtra("targetHeaderTitle", fastPassButtonText);
			intent.putExtra("pageID", "700");
			
			startActivityForResult(intent,2222);
			overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
			
		}
	};
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Handle the back button
			finish();

		}
	};

	// Interacting with server
	
	
	public void handleLandingResponse(String responseStr){
		// An empty, null or "HttpStatus..." reply goes to handleHttpStatus, with no_data as the
		// fallback; otherwise the JSON is parsed into landingData and copied field by field.
		if(responseStr == null || responseStr.equals("")
				|| responseStr.startsWith("HttpStatus")){
			if(!handleHttpStatus(responseStr)){
				showErrorMessage("no_data");
			}
			responseData = null;
		}
		else{
			try {
				// The old map is emptied before being replaced, and the new HashMap is overwritten
				// at once by the converted JSON.
				if(landingData != null){
					landingData.clear();
				}
				landingData = new HashMap();
				landingData = (HashMap)JsonUtil.toJavaObject(new JSONObject(responseStr));
				
				// Update the screen with landing data
				landingHeader = landingData.get("landing_header").toString();

				// Start retrieving image
				try{
					String welcomeImageUrl = landingData.get("landing_welcome_image").toString();
					Bitmap bmp = HttpClientUtil.fetchBitmap("https://carrier-app.example/cs2/"+welcomeImageUrl);
					if(bmp != null){
						welcomeImage = new BitmapDrawable(getResources(), bmp);
						// The drawable is set on the UI thread because this handler may run off
						// it.
						runOnUiThread(new Runnable(){

							@Override
							public void run() {
								bannerImage.setImageDrawable(welcomeImage);
							}});
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				// Button text
				ratePlanButtonText = landingData.get("landing_button_rateplan").toString();
				// A missing key here makes get return null and toString throw, which jumps to the
				// outer catch, shows no_data and skips the UI update.
				registerButtonText = landingData.get("landing_button_register").toString();
				fastPassButtonText = landingData.get("landing_button_fastpass").toString();
				// Welcome Text
				welcomeText = landingData.get("landing_welcome_text").toString();
				// Rate plan url
				if(landingData.get("landing_rateplan_url") != null){
					// landing_rateplan_url is optional, and without it ratePlanUrl is the empty
					// string; preorder_info_url below has no such guard.
					ratePlanUrl = "https://carrier-app.example/cs2/"+landingData.get("landing_rateplan_url").toString();
				}
				else{
					ratePlanUrl = "";
				}
				// A missing flag unboxes null and throws, and a non-boolean value fails the cast;
				// both end in the outer catch.
				showPreorderButton = (Boolean)landingData.get("landing_show_preorder_button");
				// Preorder info url
				preorderInfoUrl = "https://carrier-app.example/cs2/"+landingData.get("landing_preorder_info_url").toString();
				// Rate plan text under image
				ratePlanText = landingData.get("landing_rateplan_text").toString();
				// Show advance step
				showAdvanceStep = (Boolean)landingData.get("show_advance_step");
				// Signed
				signedStatus = landingData.get("signed").toString();
				// The views change together only after every field has parsed, so a partial reply
				// leaves the old texts in place.
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						// Update the landing page
						headerText.setText(landingHeader);
						bannerText1.setText(welcomeText);
						bannerText2.setText(ratePlanText);
						ratePlanButton.setText(ratePlanButtonText);
						registerButton.setText(registerButtonText);
						fastPassButton.setText(fastPassButtonText);
					}});
			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				responseData = null;
			}
		}
	}
	
	// Lifecycle methods
	@SuppressLint("SetJavaScriptEnabled")
	public void initViews(){
		// Header
		headerText = (TextView)findViewById(R.id.header_text_main);
		// The header TextView is kept so the landing header from the server can replace the title
		// from the intent.
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(backClickListener);
		// Banner related
		bannerImage = (CustomResizableImageView)findViewById(R.id.ireserve_banner);
		bannerText1 = (TextView)findViewById(R.id.ireserve_banner_text1);
		bannerText2 = (TextView)findViewById(R.id.ireserve_banner_text2);
		ratePlanButton = (Button)findViewById(R.id.ireserve_banner_btn_1);
		ratePlanButton.setOnClickListener(ratePlanClickListener);
		registerButton = (Button)findViewById(R.id.ireserve_banner_btn_2);
		registerButton.setOnClickListener(registerClickListener);
		fastPassButton = (Button)findViewById(R.id.ireserve_banner_btn_3);
		fastPassButton.setOnClickListener(fastPassClickListener);
		// WebView
		webView = (WebView)findViewById(R.id.ireserve_webview);
		webProgressBar = (ProgressBar)findViewById(R.id.ireserve_web_progressBar);
		// (Important) Setting of the webview
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Unlike the terms screen, zoom is turned off here.
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The progress bar is hidden once a page finishes loading and is never shown again
				// in this class.
				webProgressBar.setVisibility(View.GONE);
			}           
		});
	}
	
	@Override
	public void onResumeHook(){
		
		// The request carries no form fields.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		responseData = HttpUtil.postRequest("https://carrier-app.example/cs2/api/preorder/ip6/view",nameValuePairs);
		handleLandingResponse(responseData);
	}

	public void clearViews(){
		// Header
		headerText = null;
		headerBackButton = null;
		// Banner related
		bannerImage = null;
		bannerText1 = null;
		bannerText2 = null;
		ratePlanButton = null;
		registerButton = null;
		fastPassButton = null;
		// WebView
		webView = null;
		webProgressBar = null;
	}
	
	public void initState(){
		// 1. From landing
		landingHeader = "";
		// Texts start empty, not null, so the buttons can show them before data arrives.
		ratePlanButtonText = "";
		registerButtonText = "";
		fastPassButtonText = "";
		 
		welcomeImage = null;
		welcomeText = "";
		ratePlanUrl = "";
		showPreorderButton = false;
		preorderInfoUrl = "";
		ratePlanText = "";
		showAdvanceStep = false;
		signedStatus = "";

	}
	
	public void clearState(){
		// 1. From landing
		landingHeader = null;
		ratePlanButtonText = null;
		registerButtonText = null;
		fastPassButtonText = null;
		 
		welcomeImage = null;
		welcomeText = null;
		ratePlanUrl = null;
		showPreorderButton = false;
		preorderInfoUrl = null;
		ratePlanText = null;
		showAdvanceStep = false;
		signedStatus = null;
		// The map is emptied before the reference is dropped.
		if(landingData != null){
			landingData.clear();
		}
		landingData = null;

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result code 200 from any child closes this screen whatever the request code; any other
		// code goes to the superclass.
		if(resultCode == 200){
			finish();
		}
		else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	};

	
	// Activity lifecycle methods
	@Override
	public void onBackPressed() {
		// Perform the standard back and add a custom animation
		super.onBackPressed();
		// This pairs with a slide-in-from-bottom opening of the screen.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must put this at the front of this function
		super.onCreate(savedInstanceState);
		// Use the custom header approach
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set the content view of the activity
		setContentView(R.layout.activity_ireserve);
		// Initialize the activity state
		initState();
		// Customize each activity with passed data
		savedState = getIntent().getExtras();
		// Only the header title and pageID are read from the extras; every other field waits for
		// the server reply.
		if (savedState != null) {
			landingHeader = savedState.getString("targetHeaderTitle");
			// Add pageID
		    pageKey = savedState.getString("pageID");
			TextView headText = (TextView) findViewById(R.id.header_text_main);
			headText.setText(landingHeader);
		}
		// Load the UI components
		initViews();
		// Retrieve landing data from server
		if (HttpUtil.isNetworkAvailable()) {
			// Connected to network
			loadDataDelayed();
		} else {
			// Cannot connect to network
			showErrorMessage("no_internet");
		}
	}
	
	@Override
	public void onDestroy() {
		// Clear the views
		responseData = null;
		// Views are released before state, and landingData is cleared inside clearState.
		clearViews();
		// Clear the state
		clearState();
		super.onDestroy();
	}
}
