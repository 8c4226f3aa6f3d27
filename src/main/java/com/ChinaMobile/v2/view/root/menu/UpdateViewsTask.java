/*
 * Runs on the UI thread after parseMenu and pushes the refilled lists to the screen. Both adapters
 * are told their data changed, and the banner pager, hidden in initView, is shown once it has at
 * least one banner.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.view.View;

class UpdateViewsTask implements Runnable {
    final com.ChinaMobile.v2.view.root.menu.HomeFragment fragment;

    UpdateViewsTask(com.ChinaMobile.v2.view.root.menu.HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.bannerAdapter != null) {
            this.fragment.bannerAdapter.notifyDataSetChanged();
        }

        if (this.fragment.bannerPager != null && this.fragment.bannerItems != null && this.fragment.bannerItems.size() > 0) {
            this.fragment.bannerPager.setVisibility(View.VISIBLE);
            // Auto-scroll starts only with two or more banners, since a single banner has no other
            // page to move to.
            if (this.fragment.bannerItems.size() > 1) {
                this.fragment.bannerPager.startAutoScroll();
            }
        }

        if (this.fragment.menuAdapter != null) {
            this.fragment.menuAdapter.notifyDataSetChanged();
        }

    }
}
