/*
 * Keeps the terms screen's controls in step with the WebView: each resource load, URL change and
 * finished page refreshes the header back/forward state, and a finished page also enables the
 * right footer button and hides the progress bar.
 */
package com.ChinaMobile.v2.view.auth.register;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.ChinaMobile.v2.view.common.webview.SslAwareWebViewClient;

class TnCWebViewClient extends SslAwareWebViewClient {
  final AccCreateTnCActivity activity;

  public TnCWebViewClient(AccCreateTnCActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
    activity.updateNavButtons(view);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.setViewEnabled(activity.footerRightRel, true);
    if (activity.progressBar != null) {
      activity.progressBar.setVisibility(View.GONE);
    }
    activity.updateNavButtons(view);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The nav state is read before the base class decides on the new URL.
    activity.updateNavButtons(view);
    return super.shouldOverrideUrlLoading(view, url);
  }
}
