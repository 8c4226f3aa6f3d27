/*
 * Attaches the fragment's adapter to its list view when both exist, then tells the adapter to
 * redraw. Either one may be null once the view is destroyed, so each step checks before use.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

class ListUpdateRunnable implements Runnable {
    final TradeHistoryFragment fragment;

    ListUpdateRunnable(TradeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if ((this.fragment.listView != null) && (this.fragment.adapter != null)) {
            this.fragment.listView.setAdapter(this.fragment.adapter);
        }

        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
