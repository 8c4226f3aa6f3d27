/*
 * Opens the fragment's context menu for the number button, which lists contact labels whose
 * numbers fill the number field.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.view.View;

class NumberMenuClickListener implements View.OnClickListener {
    final InstantContactFragment fragment;

    NumberMenuClickListener(InstantContactFragment f) {
        this.fragment = f;
    }

    @Override public void onClick(View v) {
        fragment.getActivity().openContextMenu(fragment.numberButton);
    }
}
