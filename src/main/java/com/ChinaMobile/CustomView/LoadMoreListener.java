/*
 * Callback that CustomLoadMoreListView invokes when a scroll reaches the list's end.
 */
package com.ChinaMobile.CustomView;

public interface LoadMoreListener {
    void onLoadMore();
}
