/*
 * Click handler that moves the activity's WebView back one history entry. It does nothing when
 * there is no WebView or no earlier page.
 */
package com.ChinaMobile.Common;

import android.view.View;

class GoBackClickListener2
implements View.OnClickListener {
private final CommonWebViewActivity2 activity;

GoBackClickListener2(final CommonWebViewActivity2 activity2) {
    this.activity = activity2;
}

@Override
public void onClick(final View v) {
    if (this.activity.webView != null && this.activity.webView.canGoBack()) {
        this.activity.webView.goBack();
    }
}
}
