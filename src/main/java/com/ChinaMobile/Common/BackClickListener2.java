/*
 * Click handler that passes each tap to CommonWebViewActivity2.onBackPressed, so the view acts
 * like the system Back key.
 */
package com.ChinaMobile.Common;

import android.view.View;

class BackClickListener2
implements View.OnClickListener {
private final CommonWebViewActivity2 activity;

BackClickListener2(final CommonWebViewActivity2 activity2) {
    this.activity = activity2;
}

@Override
public void onClick(final View v) {
    this.activity.onBackPressed();
}
}
