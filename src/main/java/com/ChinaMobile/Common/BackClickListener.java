/*
 * View click handler that sends the header back button through the activity's onBackPressed, so it
 * gets the same exit animation as the hardware back key.
 */
package com.ChinaMobile.Common;

import android.view.View;

final class BackClickListener
  implements android.view.View.OnClickListener
{
  BackClickListener(CommonWebViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.onBackPressed();
  }


  final CommonWebViewActivity activity;
}
