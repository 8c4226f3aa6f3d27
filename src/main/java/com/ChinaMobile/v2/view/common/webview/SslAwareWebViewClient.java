/*
 * Base WebView client for the web screens: PresentViewUtility may claim URL loads, and HttpUtil
 * decides which SSL errors let a load continue.
 */
package com.ChinaMobile.v2.view.common.webview;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

public class SslAwareWebViewClient extends WebViewClient {
  private Context context;

  public SslAwareWebViewClient(Context context) {
    this.context = context;
  }

  @Override
  public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
    // If HttpUtil's check accepts the error, the load proceeds; otherwise the default
    // WebViewClient handling runs, which cancels it.
    if (HttpUtil.isTrustedSslError(webView, sslErrorHandler, error)) {
      sslErrorHandler.proceed();
    } else {
      super.onReceivedSslError(webView, sslErrorHandler, error);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true stops the WebView from loading the URL itself; when the handler declines, the
    // default decision applies.
    return PresentViewUtility.handleUrlScheme(context, view, url)
        ? true
        : super.shouldOverrideUrlLoading(view, url);
  }
}
