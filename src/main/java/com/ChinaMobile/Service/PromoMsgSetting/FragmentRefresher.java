/*
 * Copies the fragment's parsed title and remark into their views on the UI thread, then refreshes
 * the category list and resizes it to fit.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.view.View;

import com.ChinaMobile.helpers.ViewUtil;

class FragmentRefresher implements Runnable {

    final PromoMsgSettingFragment fragment;

    FragmentRefresher(PromoMsgSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.titleView != null)
            fragment.titleView.setText(fragment.title);

        if (fragment.remarkView != null)
            fragment.remarkView.setText(fragment.remark);

        // An empty title hides its view; nothing here makes the view visible again.
        if (fragment.titleView != null && fragment.titleView.getText().equals(""))
            fragment.titleView.setVisibility(View.GONE);

        if (fragment.adapter != null)
            fragment.adapter.notifyDataSetChanged();

        if (fragment.listView != null)
            ViewUtil.fitListViewHeight(fragment.listView);
    }

}
