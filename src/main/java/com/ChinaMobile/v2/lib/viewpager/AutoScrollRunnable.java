/*
 * Posted on the pager's handler; each run makes the pager turn once and reschedule.
 */
package com.ChinaMobile.v2.lib.viewpager;

class AutoScrollRunnable implements Runnable {
    final ViewPagerBase pager;

    AutoScrollRunnable(ViewPagerBase pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.scrollOnce();
    }
}
