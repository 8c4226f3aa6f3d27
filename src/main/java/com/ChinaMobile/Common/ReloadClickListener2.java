/*
 * Click handler that reloads the current page of the activity's WebView. A tap is ignored when no
 * WebView is set.
 */
package com.ChinaMobile.Common;

import android.view.View;

class ReloadClickListener2
implements View.OnClickListener {
private final CommonWebViewActivity2 activity;

ReloadClickListener2(final CommonWebViewActivity2 activity2) {
    this.activity = activity2;
}

@Override
public void onClick(final View v) {
    if (this.activity.webView != null) {
        this.activity.webView.reload();
    }
}
}
