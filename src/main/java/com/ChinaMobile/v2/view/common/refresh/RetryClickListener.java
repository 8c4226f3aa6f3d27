/*
 * Offline clicks do nothing; otherwise the page sets result 3 and leaves through onBackPressed,
 * which checks the network and sets the result again.
 */
package com.ChinaMobile.v2.view.common.refresh;

import android.view.View;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class RetryClickListener implements View.OnClickListener {
  final RefreshActivity activity;

  RetryClickListener(RefreshActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (HttpUtil.isNetworkAvailable()) {
      activity.resetResult(3);

      activity.onBackPressed();
    }
  }
}
