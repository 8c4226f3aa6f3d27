/*
 * Opens the fragment's context menu for the country code button, which lists the loaded country
 * labels to pick from.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.view.View;

class CountryMenuClickListener implements View.OnClickListener {
    final InstantContactFragment fragment;

    CountryMenuClickListener(InstantContactFragment f) {
        this.fragment = f;
    }

    @Override public void onClick(View v) {
        fragment.getActivity().openContextMenu(fragment.countryCodeButton);
    }
}
