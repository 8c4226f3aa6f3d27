/*
 * Watches the address-change web page and turns its outcome into an activity result. When a
 * finished page URL carries a success, fail or cancel marker, the hosting activity gets 200, 500
 * or 400, closes and slides out downward. Resource loads are logged. Certificate errors get the
 * default handling unless an HttpUtil check accepts them, and every navigated URL loads inside the
 * same WebView.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

class ChangeAddressWebViewClient extends WebViewClient {
	final SIMReplacementChangeAddressActivity changeAddressActivity;

	ChangeAddressWebViewClient(SIMReplacementChangeAddressActivity activity) {
		changeAddressActivity = activity;
	}

    @Override
    public void onLoadResource(WebView view, String url){
		// Each resource URL the page requests is written to the error log under the tag url before
		// default handling runs.
		LogStubs.logError("url", url.toString());
    	super.onLoadResource(view, url);
    }
    
    @Override
    public void onPageFinished(WebView view, String url){
    	// Substring checks run in this order, so a URL holding several markers takes the first
    	// match. setResult records the code, then this screen finishes.
    	if(url.contains("updateSuccess")){
    		// 200 reaches a caller that used request code 3904: the resend screen forwards it and
    		// the query screen reloads.
    		changeAddressActivity.setResult(200);
    		changeAddressActivity.finish();
			changeAddressActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    		
    	}else if(url.contains("updateFail")){
    		// 500 marks a failed update, and the query screen does not reload on it.
    		changeAddressActivity.setResult(500);
    		changeAddressActivity.finish();
			changeAddressActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    	}
    	else if(url.contains("updateCancel")){
    		// This matches the code the native cancel button sets, so both exits look the same to
    		// the caller. A URL with none of the markers leaves the screen open.
    		changeAddressActivity.setResult(400);
    		changeAddressActivity.finish();
			changeAddressActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    	}
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl){
    	super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error){
    	
    	// When the HttpUtil check accepts this certificate error, proceed lets the page keep
    	// loading; otherwise WebViewClient's default handling cancels the load.
    	if (HttpUtil.isTrustedSslError(view, handler, error)) {
    		handler.proceed();
    	}else{
    		super.onReceivedSslError(view, handler, error);
    	}
  
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false keeps every navigation in this WebView, so the marker URLs reach
		// onPageFinished.
		return false;
	}
}
