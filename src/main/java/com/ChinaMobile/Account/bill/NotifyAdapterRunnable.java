/*
 * Tells the bill list adapter its data changed, then after 200 ms posts RefreshListRunnable to
 * resize the list view; nothing happens while no adapter exists.
 */
package com.ChinaMobile.Account.bill;

import android.os.Handler;

class NotifyAdapterRunnable implements Runnable {
    final BillDetailFragment fragment;

    NotifyAdapterRunnable(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if( fragment.billListAdapter != null ) {
                fragment.billListAdapter.notifyDataSetChanged();

                Handler handler=new Handler();
                handler.postDelayed(new RefreshListRunnable(this),200);
            }
        } catch (Exception e){}
    }
}
