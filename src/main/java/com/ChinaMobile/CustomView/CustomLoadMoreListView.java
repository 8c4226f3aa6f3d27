/*
 * ListView that appends a progress-bar footer and asks a LoadMoreListener for more rows when the
 * user scrolls to the end. It installs itself as the real scroll listener and forwards each event
 * to any listener a caller sets. A loading flag blocks further requests from the moment one is
 * sent until finishLoading is called, which also hides the footer spinner.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ChinaMobile.R;

public class CustomLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private boolean loading = false;
    private LayoutInflater inflater;
    private ProgressBar progressBar;
    private RelativeLayout footerView;
    
    private OnScrollListener wrappedScrollListener;
    private LoadMoreListener loadMoreListener;
    
    /**
     * Last state reported to onScrollStateChanged. It starts at 0, which is SCROLL_STATE_IDLE, so
     * no load fires before the first real scroll.
     */
    private int scrollState;
    
    public CustomLoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    public CustomLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public CustomLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter(context);
    }

    private void initFooter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this list as parent only for layout params; attachToRoot is false because
        // addFooterView attaches it.
        footerView = (RelativeLayout) inflater.inflate(R.layout.custom_load_more_footer, this, false); 
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
        this.addFooterView(footerView); 
        
        // Goes through super because this class's setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }
    
    // Notifies the registered listener that more items should be loaded.
    public void notifyLoadMore() {
        Log.d("LoadMoreListView", "onLoadMore");
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    // set your own listener.
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void finishLoading() {
        this.loading = false;
        progressBar.setVisibility(View.GONE);
    }
    
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	if(null != wrappedScrollListener) {
			wrappedScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (null != loadMoreListener) {
			// When every row, footer included, fits on screen, the spinner is hidden and no load
			// is requested.
			if(visibleItemCount == totalItemCount) {
				progressBar.setVisibility(View.GONE);
			} else {
				// True once the last visible row reaches the end. For example, a first visible row
				// of 10, 5 visible rows and 15 in total gives 15 >= 15.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				// Requires a non-idle scroll state, so onScroll calls made while idle do not load.
				// Loading must still be false, so reaching the end sends one request until
				// finishLoading.
				if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE) {
					progressBar.setVisibility(View.VISIBLE);
					loading = true;
					notifyLoadMore();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Stored before forwarding, so the next onScroll sees the current state.
		this.scrollState = scrollState;
		if(null != wrappedScrollListener) {
			wrappedScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    // Keeps this view as the real scroll listener and forwards events to the given one.
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
    	this.wrappedScrollListener = listener;
    }

}
