/*
 * Redraws the news list on the UI thread after a parse, and is skipped once releaseViews has
 * dropped the adapter.
 */
package com.ChinaMobile.Other.news;

class AdapterRefresher implements Runnable {
    final WhatsNewFragment fragment;

    AdapterRefresher(WhatsNewFragment whatsNewFragment) {
        fragment = whatsNewFragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null)
            fragment.adapter.notifyDataSetChanged();
    }
}
