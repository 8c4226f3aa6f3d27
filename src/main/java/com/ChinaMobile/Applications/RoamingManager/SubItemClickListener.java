/*
 * Opens the page whose id the adapter stored as this sub-row's tag, delegating navigation to the
 * fragment's openPage.
 */
package com.ChinaMobile.Applications.RoamingManager;

import android.view.View;

class SubItemClickListener implements View.OnClickListener {
    final RoamingManagerFragment fragment;

    SubItemClickListener(RoamingManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String pageID = (String) view.getTag();
        fragment.openPage(pageID);
    }
}
