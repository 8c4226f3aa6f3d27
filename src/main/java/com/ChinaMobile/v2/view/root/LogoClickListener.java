/*
 * Handles clicks on the header logo by calling selectTab(0) on the activity, which presents the
 * main page and highlights the first tab.
 */
package com.ChinaMobile.v2.view.root;

import android.view.View;

class LogoClickListener implements View.OnClickListener {

    final RootAppCompatActivity activity;

    LogoClickListener(RootAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(0);
    }

}
