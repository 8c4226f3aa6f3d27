/*
 * Shows the prepaid-account terms in a web view and sends the account-create request with the user
 * details from the launch extras, then handles the reply. onCreate sets defaults in initData and
 * lets intent extras override them. It then wires the views in initViews and posts a
 * LoadPageRunnable 200 ms later. The confirm button stays disabled under a dim overlay until
 * TermsWebViewClient reports that the page has finished. onResumeHook posts the create request and
 * passes the body to handleCreateResponse, which moves to the root page on success. onDestroy
 * drops the view references first and then clears the fields.
 */
package com.ChinaMobile.Main.Register;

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
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.common.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PrepaidCardAccountCreateTnCActivity extends BaseActivity {
	/**
	 * Package-private so that LoadPageRunnable and TermsWebViewClient can load content and toggle
	 * the progress bar directly.
	 */
	WebView	  webView	   = null;
	ProgressBar progressBar = null;
	private ImageView		 backButton				= null;
	private LinearLayout	 footerLayout			= null;
	/**
	 * Package-private because EnableButtonRunnable uses it, together with rightDimOverlay, to
	 * unlock the confirm button.
	 */
	RelativeLayout			 rightButtonLayout		= null;
	private ImageView		 rightButtonIcon		= null;
	private TextView		 rightButtonText		= null;
	ImageView				 rightDimOverlay		= null;
	private RelativeLayout	 leftButtonLayout		= null;
	private ImageView		 leftButtonIcon			= null;
	private TextView		 leftButtonText			= null;
	private String			 headerTitle			= null;
	/**
	 * Raw body of the last create request. It is set to null on each failure path, and the web
	 * view client passes it to handleUrl.
	 */
	String					 responseStr			= null;
	/**
	 * True loads currentUrl; false renders extraText as HTML, the choice being made in
	 * LoadPageRunnable.
	 */
	boolean					 isUrl;
	private boolean			 showFooter;

	/**
	 * Account details sent in the create request; they are filled from launch extras, and msisdn
	 * and password are also used to store the login on success.
	 */
	private String			 msisdn					= null;
	private String			 password				= null;
	private String			 email					= null;
	private String			 language				= null;

	/**
	 * Built at field initialisation with this activity. Back and close both call onBackPressed,
	 * while submit calls loadDataDelayed when online.
	 */
	private View.OnClickListener	 backClickListener		= new TnCBackClickListener(this);
	private View.OnClickListener	 closeClickListener		= new TnCCloseClickListener(
																this);
	private View.OnClickListener	 submitClickListener	= new TnCSubmitClickListener(
																this);

	/**
	 * A null or empty body, or one starting with "HttpStatus", goes to handleHttpStatus; any other
	 * body is parsed as JSON and result.returnCode is read. For example,
	 * {"result":{"returnCode":0}} succeeds, a returnCode of 5 goes to handleResponse, and
	 * malformed JSON or a missing result lands in the catch. Failure paths show "no_data" when the
	 * handler returns false, and the catch shows it every time. All failure paths set responseStr
	 * to null.
	 */
	public void handleCreateResponse(String responseStr) {
		if (((responseStr != null) && !responseStr.equals(""))
				&& !responseStr.startsWith("HttpStatus")) {
			try {
				JSONObject responseObj = new JSONObject(responseStr);
				JSONObject resultObj = responseObj.getJSONObject("result");
				int returnCode = resultObj.getInt("returnCode");
				if (returnCode == 0) {
					// success
					LoginSession.INSTANCE.applyLoginResponse(msisdn, password,
							responseObj);
					SettingsState.INSTANCE.setPushToken(null);

					this.runOnUiThread(new OpenRootPageRunnable(this));
				} else {
					if (!this.handleResponse(resultObj)) {
						showErrorMessage("no_data");
					}
					this.responseStr = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				showErrorMessage("no_data");
				this.responseStr = null;
			}
		} else {
			if (!handleHttpStatus(responseStr)) {
				showErrorMessage("no_data");
			}
			this.responseStr = null;
		}
	}

	/**
	 * Runs after setContentView and after the extras are read, because it finds views by id and
	 * sets footer visibility from showFooter.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);

		backButton = (ImageView) findViewById(R.id.header_btn_back);
		backButton.setOnClickListener(backClickListener);

		footerLayout = (LinearLayout) findViewById(R.id.footer);
		if (!showFooter) {
			footerLayout.setVisibility(View.GONE);
		} else {
			footerLayout.setVisibility(View.VISIBLE);
		}

		rightButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		rightButtonIcon = (ImageView) findViewById(R.id.footer_btn_right);
		rightButtonText = (TextView) findViewById(R.id.footer_btn_right_text);
		rightButtonText.setText(R.string.other_prepaid_card_refill_details_btn_confirm);
		rightButtonLayout.setOnClickListener(submitClickListener);
		rightButtonIcon.setVisibility(View.VISIBLE);
		rightButtonText.setVisibility(View.VISIBLE);
		rightButtonLayout.setVisibility(View.VISIBLE);
		rightDimOverlay = (ImageView) findViewById(R.id.footer_btn_right_dim);
		rightDimOverlay.setVisibility(View.VISIBLE);
		// Confirm starts disabled and dimmed; EnableButtonRunnable reverses both once the web page
		// has finished loading.
		rightButtonLayout.setEnabled(false);

		leftButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		leftButtonIcon = (ImageView) findViewById(R.id.footer_btn_left);
		leftButtonText = (TextView) findViewById(R.id.footer_btn_left_text);
		leftButtonLayout.setOnClickListener(closeClickListener);
		leftButtonIcon.setVisibility(View.VISIBLE);
		leftButtonText.setVisibility(View.VISIBLE);
		leftButtonLayout.setVisibility(View.VISIBLE);

		webView = (WebView) this.findViewById(R.id.other_common_webview);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// support zoom
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// The cache is bypassed, so each load fetches the terms again; TermsWebViewClient handles
		// the finish, error, SSL and link events.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new TermsWebViewClient(this));
	}

	/**
	 * Builds the form fields, adding push_status "active" and the current language code, and sends
	 * them with HttpUtil.postRequest. Because that call returns the body as a String, the request
	 * completes before handleCreateResponse receives it.
	 */
	@Override
	public void onResumeHook() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("msisdn", msisdn));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("def_lang", language));
		params.add(new BasicNameValuePair("push_status", "active"));
		params.add(new BasicNameValuePair("lang",
				LanguageManager.getLangCode()));
		responseStr = HttpUtil.postRequest(
				"https://app.example/cs2/api/big/account/create/prepaid",
				params);
		handleCreateResponse(responseStr);
	}

	/**
	 * Drops every view reference; the web view client and the runnables read webView and
	 * progressBar, so they must not run after this.
	 */
	public void releaseViews() {
		webView = null;
		progressBar = null;
		backButton = null;

		footerLayout = null;
		rightButtonLayout = null;
		rightButtonIcon = null;
		rightButtonText = null;
		rightDimOverlay = null;
		leftButtonLayout = null;
		leftButtonIcon = null;
		leftButtonText = null;
	}

	/**
	 * Gives every field a non-null default before the extras are read. The terms page is chosen by
	 * language: values 1 and 2 each get their own page, and any other value gets the _en page.
	 */
	public void initData() {
		headerTitle = "";
		extraText = "";
		responseStr = "";
		isUrl = true;
		showFooter = true;
		msisdn = "";
		password = "";
		email = "";
		// Stored for the def_lang field of the create request.
		language = LanguageManager.getLangCode();

		switch (LanguageManager.getCurrentLanguage()) {
			case 1:
				currentUrl = "https://app.example/cs2/static/1cm_terms_sc.html";
				break;
			case 2:
				currentUrl = "https://app.example/cs2/static/1cm_terms_tc.html";
				break;
			default:
				currentUrl = "https://app.example/cs2/static/1cm_terms_en.html";
				break;
		}

	}

	/**
	 * Counterpart of initData, used on destroy: it sets the strings to null and restores both
	 * flags to true.
	 */
	public void clearData() {
		headerTitle = null;
		currentUrl = null;
		extraText = null;
		responseStr = null;
		isUrl = true;
		showFooter = true;
		msisdn = null;
		password = null;
		email = null;
		language = null;
	}

	/**
	 * Called from TermsWebViewClient.onPageFinished, this moves to the UI thread to enable the
	 * confirm button.
	 */
	public void onContentLoaded() {
		this.runOnUiThread(new EnableButtonRunnable(this));
	}

	/**
	 * The exit animation is set after super, so it applies to the transition of the finishing
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	/**
	 * requestWindowFeature must come before setContentView. When extras exist, getString returns
	 * null and getBoolean returns false for absent keys, which overwrite the initData defaults;
	 * for example, a missing isURL switches loading to extraText.
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_terms_and_condition_webview);
		initData();

		// savedState holds the launch intent's extras, not a restored instance state.
		savedState = getIntent().getExtras();

		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			this.pageKey = savedState.getString("pageID");
			((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);

			extraText = savedState.getString("targethtmlData");
			responseStr = savedState.getString("responseStr");
			isUrl = savedState.getBoolean("isURL");
			showFooter = savedState.getBoolean("isShowFooter");
			msisdn = savedState.getString("msisdn");
			password = savedState.getString("password");
			email = savedState.getString("email");

			// extraText is escaped before LoadPageRunnable can render it as HTML.
			extraText = UrlUtil.escapeUrl(extraText);
		}

		initViews();
		// Loading waits 200 ms on a Handler for this thread, after initViews has set up webView
		// and progressBar.
		new Handler().postDelayed(new LoadPageRunnable(this), 200);
	}

	/**
	 * Views are released before data is cleared, and both happen before super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		responseStr = null;
		releaseViews();
		clearData();
		super.onDestroy();
	}
}
