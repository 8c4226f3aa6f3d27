/*
 * Quits the app through the activity when the positive button is pressed; other buttons leave the
 * dialog to its default handling.
 */
package com.ChinaMobile.v2.base;

import android.content.DialogInterface;

public class BaseDialogOkListener implements DialogInterface.OnClickListener
{
  final BaseAppCompatActivity activity;

  public BaseDialogOkListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int witch) {
    if (witch == DialogInterface.BUTTON_POSITIVE)
    {
      activity.quitApp();
    }
  }
}
