package com.ChinaMobile.v2.lib.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that can turn to the next page by itself every interval. After the last page of a
 * finite adapter it goes back to the first.
 */
public class ViewPagerBase extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean autoScrolling = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new AutoScrollRunnable(this);

    public ViewPagerBase(Context context) {
        super(context);
    }

    public ViewPagerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Time between two automatic page turns, in milliseconds.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScrolling = true;
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * Turn one page and schedule the next turn.
     */
    void scrollOnce() {
        if (!autoScrolling) {
            return;
        }
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int next = getCurrentItem() + 1;
            if (next >= count) {
                setCurrentItem(0, false);
            } else {
                setCurrentItem(next, true);
            }
        }
        handler.postDelayed(scrollRunnable, interval);
    }
}
