/*
 * Dialog click handler that dismisses the dialog for the positive, negative or neutral button and
 * does nothing for any other value.
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;

/**
 * The dialog runnables in this package use it as the default listener whenever no custom listener
 * is given.
 */
public class DismissClickListener
        implements DialogInterface.OnClickListener
{

    public DismissClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if(which == DialogInterface.BUTTON_NEGATIVE){
            dialog.dismiss();
        }
        else
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
            dialog.dismiss();
        }
        else
        if(which == DialogInterface.BUTTON_NEUTRAL)
            dialog.dismiss();
    }

    final BaseActivity activity;
}
