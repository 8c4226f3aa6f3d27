/*
 * Click handler that moves the activity's WebView forward one history entry. It does nothing when
 * there is no WebView or no later page.
 */
package com.ChinaMobile.Common;

import android.view.View;

class GoForwardClickListener2
implements View.OnClickListener {
private final CommonWebViewActivity2 activity;

GoForwardClickListener2(final CommonWebViewActivity2 activity2) {
    this.activity = activity2;
}

@Override
public void onClick(final View v) {
    if (this.activity.webView != null && this.activity.webView.canGoForward()) {
        this.activity.webView.goForward();
    }
}
}
