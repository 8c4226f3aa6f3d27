/*
 * Handles clicks on the tab layouts: it reads the clicked view's tag, which initView sets to the
 * tab's index, parses it as an int and calls selectTab. A null or non-numeric tag throws
 * NumberFormatException, which is only printed.
 */
package com.ChinaMobile.v2.view.root;

import android.view.View;

import com.ChinaMobile.v2.utility.log.LogStubs;

class TabClickListener implements View.OnClickListener {

    final RootAppCompatActivity activity;

    TabClickListener(RootAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {

            int i = Integer.parseInt("" + v.getTag());
            LogStubs.logError("i", "" + i);
            activity.selectTab(i);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
