/*
 * Creates a bill payment order and takes the user to the payment gateway in a WebView. onCreate
 * resets the fields, reads the amount, account, channel and display options from the Intent,
 * builds the views, and calls loadDataDelayed when the network is up. onResumeHook creates the
 * order either synchronously through the related-account endpoint or asynchronously through the
 * postpaid endpoint with PaymentDetailsCallback. handleResponse stores the order fields; for
 * unionpay it also builds an encoded form body and posts PostUrlTask, while other channels post
 * PaydollarPostTask. showFinishPage opens BillPaymentDetailsFinishActivity, finishes this activity
 * and logs the result.
 */
package com.ChinaMobile.Account.Payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.log.PageLogger;
import com.ChinaMobile.v2.utility.common.UrlUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BillPaymentDetailsPaymentActivity extends BaseActivity {
	/**
	 * The order fields (orderRef, amount and the three result URLs) come from the create reply;
	 * responseStr holds the raw reply of the synchronous request.
	 */
	String postData, channelCode, orderRef, amount, cancelUrl, failUrl, successUrl, paymentGatewayUrl, responseStr;
	private ImageView backButton, rightFooterButton, leftFooterButton, refreshFooterButton;
	private LinearLayout footer;
	private RelativeLayout rightFooterLayout, leftFooterLayout, refreshFooterLayout;
	private TextView headerTextView;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Built in the constructor so they exist before initViews attaches them.
	 */
	private View.OnClickListener backClickListener, leftFooterListener, rightFooterListener, refreshListener;
	private String headerTitle;
	
	/**
	 * paymentAmount is the amount sent when creating the order, while amount is the one the reply
	 * returns; channel chooses the gateway branch in handleResponse.
	 */
	private String customerId, mobileNum, paymentAmount, channel;
	
	/**
	 * Set only to 0 in this class, and only mode 0 sends a request or acts on a reply.
	 */
	private int requestMode;
	private String transactionId;
	private String checkCode;
	
	/**
	 * When both are non-empty the payment is for a related account: onResumeHook uses the related
	 * endpoint and showFinishPage logs under menu_id_1601.
	 */
	private String relatedCustomerId;
	private String relatedPaymentAmount;
	
	private boolean isUrl;
	/**
	 * Read from the isShowFooter extra; false hides the footer in initViews.
	 */
	private boolean showFooter;
	
	/**
	 * Text that is null, empty or starts with "HttpStatus" goes to handleHttpStatus, a nonzero
	 * returnCode goes to handleResponse(JSONObject), and any exception shows no_data; each failure
	 * clears responseStr.
	 */
	public void handleResponse(String responseData) {
		if(responseData != null && !responseData.equals("") && !responseData.startsWith("HttpStatus")) {
			try {
				JSONObject responseObj = new JSONObject(responseData);
				JSONObject resultObj = responseObj.getJSONObject("result");
				
				if(resultObj.getInt("returnCode") == 0) {
					// With any other requestMode, a successful reply is parsed and then ignored.
					if(this.requestMode == 0) {
						// A null channel, from extras without that key, throws here and ends in
						// the catch block with no_data.
						if (channel.equals("unionpay")) {
							this.transactionId = responseObj.optString("transactionId");
							this.orderRef = responseObj.optString("orderRef");
							this.checkCode = responseObj.optString("checkCode");
							this.amount = responseObj.optString("amount");
							this.cancelUrl = responseObj.optString("cancelUrl");
							this.failUrl = responseObj.optString("failUrl");
							this.successUrl = responseObj.optString("successUrl");
							
							this.paymentGatewayUrl = responseObj.optString("paymentGatewayUrl");
							JSONObject paymentGatewayParams = responseObj.optJSONObject("paymentGatewayParams");
							// A reply without paymentGatewayParams makes keys() throw on null,
							// which also lands in the catch block.
							Iterator<String> it = paymentGatewayParams.keys();
							this.postData = "";
							// Each pair becomes key=encoded value, joined by "&". For example,
							// params {a: "1 2", b: "x"} give "a=1+2&b=x", since URLEncoder turns a
							// space into "+". Keys are not encoded, and their order follows the
							// JSON object's iterator.
							while (it.hasNext()) {
								String key = it.next();
								String value = paymentGatewayParams.optString(key);
								if (! this.postData.equals(""))
									postData += "&";
								String encodedValue = URLEncoder.encode(value, "UTF-8");
								postData += key + "=" + encodedValue;
							}
							LogStubs.logError("postData", postData);
							// Handed to the UI thread because the WebView may only be used there.
							runOnUiThread(new PostUrlTask(this));
						} else {
							// This branch stores the same order fields but reads neither
							// paymentGatewayUrl nor paymentGatewayParams.
							this.transactionId = responseObj.optString("transactionId");
							this.orderRef = responseObj.optString("orderRef");
							this.checkCode = responseObj.optString("checkCode");
							this.amount = responseObj.optString("amount");
							this.cancelUrl = responseObj.optString("cancelUrl");
							this.failUrl = responseObj.optString("failUrl");
							this.successUrl = responseObj.optString("successUrl");
							runOnUiThread(new PaydollarPostTask(this));
						}
					}
				} else {
					boolean result = this.handleResponse(resultObj);
					if(!result) {
						// If there is no error message, insert a generic error message to let the user knows something is wrong
						this.showErrorMessage("no_data");
					}
					this.responseStr = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If there is no error message, insert a generic error message to let the user knows something is wrong
				this.showErrorMessage("no_data");
				this.responseStr = null;
			}
		} else {
			boolean result = this.handleHttpStatus(responseData);
			if(!result) {
				// If there is no error message, insert a generic error message to let the user knows something is wrong
				this.showErrorMessage("no_data");
			}
			this.responseStr = null;
		}
	}

	/**
	 * finishType uses the finish page's codes: 0 success, -1 fail, -2 cancel, -3 in progress. Date
	 * and time come from the device clock in the default time zone, formatted as yyyy-MM-dd and
	 * HH:mm.
	 */
	@SuppressLint("SimpleDateFormat")
	public void showFinishPage(int finishType) {
		Calendar xCalendar = Calendar.getInstance();
        String time = "", today = "";
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        // If formatting fails, both values stay empty strings.
        try {
        	today = dateFormatter.format(xCalendar.getTime());
        	time = timeFormatter.format(xCalendar.getTime());
        } catch (Exception e) {
        	e.printStackTrace();
        }
		
		Intent i = new Intent(MyApplication.getAppContext(), BillPaymentDetailsFinishActivity.class);
		i.putExtra("targetHeaderTitle", this.getResources().getString(R.string.menu_str_1611));
		i.putExtra("pageID", this.getResources().getString(R.string.menu_id_1611));
		i.putExtra("mobileNum", this.mobileNum);
		// The finish page receives the requested paymentAmount as refillAmount and the reply's
		// amount as amount; only amount is displayed there.
		i.putExtra("refillAmount", this.paymentAmount);
		i.putExtra("transactionId", this.transactionId);
		i.putExtra("orderRef", this.orderRef);
		i.putExtra("checkCode", this.checkCode);
		i.putExtra("amount", this.amount);
		i.putExtra("date", today);
		i.putExtra("time", time);
		i.putExtra("finishType", finishType);

		//Clear the top of the activity stack so that the text page activity will be remove from the app
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(i);
		PageLogger.INSTANCE.logPage(this.getResources().getString(R.string.menu_id_1611));
		// finish() does not stop this method, so the result logging below still runs.
		this.finish();
		
		// Log the payment result
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("action", "submit");
		
		// Codes other than 0, -1 and -2, such as -3, are logged with the action entry only.
		switch(finishType) {
			case -1:
				parameters.put("result", "fail");
				break;
			case -2:
				parameters.put("result", "cancel");
				break;
			case 0:
				parameters.put("result", "success");
				break;
			default:
				break;
		}

		// If this is for paying for a related account...
		if(	this.relatedCustomerId != null && 
			!this.relatedCustomerId.equals("") &&
			this.relatedPaymentAmount != null &&
			!this.relatedPaymentAmount.equals("")
		) {
			ActionLogger.INSTANCE.logAction(this.getResources().getString(R.string.menu_id_1601), "R", parameters);
		} else {
			ActionLogger.INSTANCE.logAction(this.getResources().getString(R.string.menu_id_1600), "R", parameters);
		}
	}
	
	public BillPaymentDetailsPaymentActivity() {
		this.backClickListener = new ExitClickListener(this);
		this.leftFooterListener = new NoOpClickListener(this);
		this.rightFooterListener = new NoOpClickListener2(this);
		this.refreshListener = new NoOpClickListener3(this);
	}
	
	/**
	 * Must run after onCreate has read isShowFooter, because the footer's visibility is decided
	 * here; all three footer icons are hidden either way.
	 */
	@SuppressLint("SetJavaScriptEnabled") public void initViews() {
		// Handle the header
		this.backButton = (ImageView) this.findViewById(R.id.header_btn_back);
		this.backButton.setOnClickListener(this.backClickListener);

		// Handles the footers
		this.footer = (LinearLayout)this.findViewById(R.id.footer);
		if(!this.showFooter) {
			this.footer.setVisibility(View.GONE);
		} else {
			this.footer.setVisibility(View.VISIBLE);
		}
		this.rightFooterLayout = (RelativeLayout)this.findViewById(R.id.footer_btn_right_rel);
		this.rightFooterButton = (ImageView)this.findViewById(R.id.footer_btn_right);
		this.rightFooterLayout.setOnClickListener(this.rightFooterListener);
		this.rightFooterButton.setVisibility(View.GONE);
		this.leftFooterLayout = (RelativeLayout)this.findViewById(R.id.footer_btn_left_rel);
		this.leftFooterButton = (ImageView)this.findViewById(R.id.footer_btn_left);
		this.leftFooterLayout.setOnClickListener(this.leftFooterListener);
		this.leftFooterButton.setVisibility(View.GONE);
		this.refreshFooterLayout = (RelativeLayout)this.findViewById(R.id.footer_btn_refresh_rel);
		this.refreshFooterButton = (ImageView)this.findViewById(R.id.footer_btn_refresh);
		this.refreshFooterLayout.setOnClickListener(this.refreshListener);
		this.refreshFooterButton.setVisibility(View.GONE);
		
		// Handle the web view
		this.webView = (WebView) this.findViewById(R.id.other_common_webview);
		// Load the page zoomed out to fit the screen
		this.webView.getSettings().setLoadWithOverviewMode(true);
		// Enable JavaScript and zooming in the webpage
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		// FAR zoom density shows the page zoomed out.
		this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLoadsImagesAutomatically(true);
		// LOAD_NO_CACHE makes every page load come from the network rather than the WebView cache.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Set the call back
		this.webView.setWebViewClient(new PaymentWebViewClient(this));
		this.webView.setWebChromeClient(new JsConfirmChromeClient(this));
		
		// Handle the progress bar
		this.progressBar = (ProgressBar) this.findViewById(R.id.other_common_progressBar);
	}

	@Override
	public void onResumeHook() {
		if(this.requestMode == 0) {
			// Both related-account values must be non-empty; otherwise the order is for the user's
			// own account.
			if(this.relatedCustomerId != null && 
			   !this.relatedCustomerId.equals("") &&
			   this.relatedPaymentAmount != null &&
			   !this.relatedPaymentAmount.equals("")
			) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("total_amount", this.paymentAmount));
				nameValuePairs.add(new BasicNameValuePair("payForCustomerId", this.relatedCustomerId));
				nameValuePairs.add(new BasicNameValuePair("paymentAmount", this.relatedPaymentAmount));
				// Here isLoggedIn comes from LoginSession, while the own-account branch derives it
				// from MyApplication's token.
				nameValuePairs.add(new BasicNameValuePair("isLoggedIn", LoginSession.INSTANCE.hasAccessToken() ? "Y" : "N"));
				nameValuePairs.add(new BasicNameValuePair("channel", this.channel));
				// Synchronous: the reply is handled on the same thread as soon as it returns.
				responseStr = HttpUtil.postRequest("https://app.example/cs2/api/v2/big/account/related/bill/payment/create", nameValuePairs);
				handleResponse(responseStr);
			} else {
				// Construct the POST parameter
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("amount", this.paymentAmount);
				params.put("msisdn", this.mobileNum);
				params.put("customerId", this.customerId);
				// "Y" only when the token is non-null and non-empty, since compareTo returns 0
				// only for an equal string.
				params.put("isLoggedIn", (MyApplication.getAccessToken() == null || MyApplication.getAccessToken().compareTo("") == 0) ? "N" : "Y");
				params.put("channel", this.channel);
				// The access token is added only when the session has one.
				if (LoginSession.INSTANCE.hasAccessToken())
					params.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
				// Written with its full package name because the imported HttpUtil is a different
				// class with the same simple name; the reply goes to PaymentDetailsCallback, not
				// to handleResponse here.
				com.ChinaMobile.v2.utility.http.HttpUtil.sendRequest("https://app.example/csapp/api/v1/payment/postpaid/create", params, HttpMethod.POST, new PaymentDetailsCallback(this));
			}
		}
	}
	
	public void releaseViews() {
		this.webView = null;
		this.progressBar = null;
		this.headerTextView = null;
		this.backButton = null;
		this.footer = null;
		this.rightFooterLayout = null;
		this.leftFooterLayout = null;
		this.refreshFooterLayout = null;
		this.rightFooterButton = null;
		this.leftFooterButton = null;
		this.refreshFooterButton = null;
	}
	
	/**
	 * Gives every field a non-null default before the extras are read; once extras exist, any key
	 * they lack becomes null, since getString returns null for an absent key.
	 */
	public void resetState() {
		this.headerTitle = "";
		this.currentUrl = "";
		this.extraText = "";
		this.responseStr = "";
		this.isUrl = true;
		this.showFooter = false;
		
		this.paymentAmount = "";
		// Maps the current language to a one-letter code: 1 gives "X", 2 gives "C", and any other
		// value gives "E".
		switch (LanguageManager.getCurrentLanguage()) {
			case 1:
				this.channelCode = "X";
				break;
			case 2:
				this.channelCode = "C";
				break;
			default:
				this.channelCode = "E";
				break;
		}
		this.customerId = "";
		this.mobileNum = "";
		this.requestMode = 0;
		
		this.transactionId = "";
		this.orderRef = "";
		this.checkCode = "";
		this.amount = "";
		this.cancelUrl = "";
		this.failUrl = "";
		this.successUrl = "";
		
		this.relatedCustomerId = "";
		this.relatedPaymentAmount = "";
		this.postData = "";
	}
	
	/**
	 * Nulls the same fields that resetState fills; the booleans and requestMode go back to their
	 * defaults.
	 */
	public void clearData() {
		this.headerTitle = null;
		this.currentUrl = null;
		this.extraText = null;
		this.responseStr = null;
		this.isUrl = true;
		this.showFooter = false;
		
		this.paymentAmount = null;
		this.channelCode = null;
		this.customerId = null;
		this.mobileNum = null;
		this.requestMode = 0;
		
		this.transactionId = null;
		this.orderRef = null;
		this.checkCode = null;
		this.amount = null;
		this.cancelUrl = null;
		this.failUrl = null;
		this.successUrl = null;
		
		this.relatedCustomerId = null;
		this.relatedPaymentAmount = null;
		this.postData = null;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	    this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	};
	
	@SuppressLint("SetJavaScriptEnabled") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_common_payment_webview);
		// Must come before the extras are read so the extras overwrite the defaults and not the
		// other way round.
		this.resetState();

		// Retrieve data passed from the main activity
		this.savedState = this.getIntent().getExtras();
		if( this.savedState != null ) {
			// Store the strings passed by the calling activity
			this.currentUrl = this.savedState.getString("targetURL");
			this.extraText = this.savedState.getString("targethtmlData");
			this.headerTitle = this.savedState.getString("targetHeaderTitle");
			this.pageKey = savedState.getString("pageID");
			this.headerTextView = (TextView)this.findViewById(R.id.header_text_main);
			this.headerTextView.setText(this.headerTitle);
			
			// Display a page directly rather than request for a new one
			this.responseStr = this.savedState.getString("responseStr");
			// getBoolean returns false for a missing key, so a missing isURL sets isUrl to false
			// despite resetState's true.
			this.isUrl = this.savedState.getBoolean("isURL");
			this.showFooter = this.savedState.getBoolean("isShowFooter");
			
			// Necessary information to make the payment request
			this.mobileNum = this.savedState.getString("mobileNum");
			this.paymentAmount = this.savedState.getString("paymentAmount");
			this.customerId = this.savedState.getString("customerId");
			this.relatedCustomerId = this.savedState.getString("relatedCustomerId");
			this.relatedPaymentAmount = this.savedState.getString("relatedPaymentAmount");
			
			// The HTML text read above is escaped through UrlUtil before it is kept.
			this.extraText = UrlUtil.escapeUrl(this.extraText);			
			this.channel = this.savedState.getString("channel");
		}

		// Prepare the views
		this.initViews();
		
		// Unlike the history page, no login or postpaid check is made before loading.
		if( HttpUtil.isNetworkAvailable()) {
			this.loadDataDelayed();
		} else {
			this.showErrorMessage("no_internet");
		}
	}
	
	@Override
	public void onDestroy() {
		// responseStr is cleared first; clearData clears it again along with the other fields.
		this.responseStr = null;
		this.releaseViews();
		this.clearData();
		
		super.onDestroy();
	}
}
