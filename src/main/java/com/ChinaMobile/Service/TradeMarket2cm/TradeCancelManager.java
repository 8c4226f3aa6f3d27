/*
 * Schedules and sends a purchase-cancel request. requestCancel checks connectivity and posts a
 * CancelRunnable to a Handler; that runnable starts a CancelTask, which calls the empty hooks
 * around sendCancel. The HTTP post happens in sendCancel, on the task's background thread.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.os.Handler;

import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TradeCancelManager {

    public static TradeCancelManager instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static TradeCancelManager getInstance() {
        if (TradeCancelManager.instance == null) {
            TradeCancelManager.instance = new TradeCancelManager();
        }
        return TradeCancelManager.instance;
    }

    public TradeCancelManager() {
        super();
    }
    
    public void onPreCancel() {
    }
    
    public void onPostCancel() {
    }
    
    public void requestCancel(String transRef, String price, String value) {
    	// With no network the request is dropped silently, and no error reaches the caller.
    	if (HttpUtil.isNetworkAvailable()) {
    		postCancelDelayed(transRef, price, value);
    	}
    }
    
    public void postCancelDelayed(String transRef, String price, String value) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one. The task is then started on that thread after a 1 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new CancelRunnable(this, transRef, price, value), 1);
    }
    
    public void sendCancel(String transRef, String price, String value) {
    	// The three values are sent as form fields "transref", "price" and "value", and the reply
    	// is ignored.
    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("transref", transRef));
        nvps.add(new BasicNameValuePair("price", price));
        nvps.add(new BasicNameValuePair("value", value));
        HttpUtil.postRequest("https://api.mobile-carrier.example/cs2/api/big/account/trade/purchase/cancel", nvps);
    }
}
