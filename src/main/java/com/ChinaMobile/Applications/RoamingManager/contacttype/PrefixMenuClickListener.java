/*
 * Opens the fragment's context menu for the prefix button, which is filled only for the Local
 * variant.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.view.View;

class PrefixMenuClickListener implements View.OnClickListener {
    final InstantContactFragment fragment;

    PrefixMenuClickListener(InstantContactFragment f) {
        this.fragment = f;
    }

    @Override public void onClick(View v) {
        fragment.getActivity().openContextMenu(fragment.prefixButton);
    }
}
