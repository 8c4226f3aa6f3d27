/*
 * WebViewClient bound to one CommonWebViewActivity that keeps its progress bar and back/forward
 * footer buttons in step with the WebView and decides how clicked links open. It reads the
 * activity's progressBar, webView, footer buttons, isShowWebNavButton and responseStr fields
 * directly, so they must be ready before loading starts. A load error is replaced by a bundled,
 * language-specific error page. A link is either loaded straight into the view or first passed to
 * the activity's handleUrl, depending on whether the navigation buttons are shown.
 */
package com.ChinaMobile.Common;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class CommonWebViewClient extends WebViewClient {
	private final CommonWebViewActivity activity;
	
	CommonWebViewClient(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	 @Override
     public void onLoadResource(final WebView view, final String url) {
         LogStubs.logDebug("onLoadResource", "onLoadResource");
         super.onLoadResource(view, url);
     }
	    
	 @Override
     public void onPageFinished(final WebView view, final String url) {
         LogStubs.logDebug("onPageFinished", "onPageFinished");
         LogStubs.logDebug("onPageFinished",url);
         
         // Hides the spinner after each page. The footer buttons become INVISIBLE rather than
         // GONE, so the footer keeps its layout when there is no history in that direction.
         activity.progressBar.setVisibility(View.GONE);
         if(activity.webView != null && activity.webView.canGoBack())
           {
            activity.footerLeftButton.setVisibility(View.VISIBLE);
           }else
           {
            activity.footerLeftButton.setVisibility(View.INVISIBLE);
           }
         if(activity.webView != null && activity.webView.canGoForward())
           {
            activity.footerRightButton.setVisibility(View.VISIBLE);
           }else
           {
            activity.footerRightButton.setVisibility(View.INVISIBLE);
           }
      }
	    
	 @Override
     public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
         LogStubs.logDebug("onReceivedError", "onReceivedError");
         
         view.loadUrl("file:///android_asset/WebViewError" +
            LanguageManager.getLangCodeUpper() + ".html");
         
         super.onReceivedError(view, errorCode, description, failingUrl);
         activity.progressBar.setVisibility(View.GONE);
     }

	 @Override
	 public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	     if (HttpUtil.isTrustedSslError(view, handler, error)) {
	         // SSL Certificate error, SSL error was ignored
	         handler.proceed();
	     } else {
	         super.onReceivedSslError(view, handler, error);
	     }
	 }
	    
	 @Override
     public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
         LogStubs.logDebug("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
         LogStubs.logDebug("shouldOverrideUrlLoading",url);
         
         // With the navigation buttons shown, ordinary links such as an http URL load in place,
         // and only URLs starting with "open" or "tel:" reach handleUrl. For example, "tel:123"
         // goes to handleUrl.
         if (activity.isShowWebNavButton && !url.startsWith("open") && !url.startsWith("tel:")) {
             view.loadUrl(url);
         } else {
             // With the buttons hidden, every URL is first offered to handleUrl together with the
             // stored responseStr. The URL is loaded here only if handleUrl returns false.
             if(!activity.handleUrl(view, url, activity.responseStr, true))
             {
                 view.loadUrl(url);
             }
         }
         // Always true, so the WebView itself never follows a link; each load above is explicit.
         return true;    
     }

}
