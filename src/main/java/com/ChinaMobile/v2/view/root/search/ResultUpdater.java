/*
 * Refreshes the search screen from SearchFragment's state by setting the remark's visibility and
 * then notifying the adapter. SearchFragment runs it on the UI thread right after adding new rows.
 */
package com.ChinaMobile.v2.view.root.search;

import android.view.View;

class ResultUpdater implements Runnable {

    final SearchFragment owner;

    ResultUpdater(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null items list counts as not empty, so the remark is hidden in that case.
        if (owner.remarkView != null && owner.items != null && owner.items.size() <= 0)
            owner.remarkView.setVisibility(View.VISIBLE);
        else if (owner.remarkView != null)
            owner.remarkView.setVisibility(View.GONE);

        if (owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
    }
}
