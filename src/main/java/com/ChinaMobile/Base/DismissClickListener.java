package com.ChinaMobile.Base;

import android.content.DialogInterface;

public class DismissClickListener
        implements DialogInterface.OnClickListener
{

    public DismissClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * -2 is the negative, -1 the positive and -3 the neutral button. Any other value leaves the
     * dialog open.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        if(which == -2){
            dialog.dismiss();
        }
        else
        if(which == -1)
        {
            dialog.dismiss();
        }
        else
        if(which == -3)
            dialog.dismiss();
    }

    final BaseActivity activity;
}
