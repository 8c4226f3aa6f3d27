/*
 * Dismisses the owning banner dialog when the close button is tapped, without logging or opening
 * any link.
 */
package com.ChinaMobile.v2.view.root.banner;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final BannerDialogFragment owner;

    CloseClickListener(BannerDialogFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
        owner.dismiss();
    }
}
