/*
 * Opens a context menu for the tapped view. Registering the view first lets the activity build its
 * menu for that view before openContextMenu shows it.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;

class SIMReplacementFormMenuClickListener implements View.OnClickListener {

	final SIMReplacementFormActivity activity;

	SIMReplacementFormMenuClickListener(SIMReplacementFormActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View preferredOptionLayout) {
        activity.registerForContextMenu(preferredOptionLayout);
        activity.openContextMenu(preferredOptionLayout);
    }
}
