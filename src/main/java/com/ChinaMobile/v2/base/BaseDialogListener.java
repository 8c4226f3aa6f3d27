package com.ChinaMobile.v2.base;

import android.content.DialogInterface;

import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

public class BaseDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
  final BaseAppCompatActivity activity;

  public BaseDialogListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();

    if(activity.isRoot)
    {
      activity.recreate();
    }
    else
    {
      PresentViewUtility.handleUrlScheme(activity.asActivity(), null, "openpage://" + PageInfo.P_RootAppCompatActivity.getPageId());
    }
  }

  @Override
  public void onClick(DialogInterface dialog, int witch) {
    if (witch == DialogInterface.BUTTON_POSITIVE) {
      dialog.dismiss();

      if(activity.isRoot)
      {
        activity.recreate();
      }
      else
      {
        PresentViewUtility.handleUrlScheme(activity.asActivity(), null, "openpage://" + PageInfo.P_RootAppCompatActivity.getPageId());
      }
    }
  }
}
