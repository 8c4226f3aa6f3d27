/*
 * GridLayoutManager whose child layout pass catches any Exception thrown by GridLayoutManager,
 * prints its stack trace and returns normally, so the layout call does not throw.
 */
package com.ChinaMobile.v2.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CustomWrappableGridLayoutManager extends GridLayoutManager {
    public CustomWrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Swallows exceptions thrown while the superclass lays out its children.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception ex) {
            // Errors, which are not Exceptions, still propagate.
            ex.printStackTrace();
        }
    }
}
