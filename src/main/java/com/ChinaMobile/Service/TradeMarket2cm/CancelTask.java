/*
 * Runs one purchase-cancel request through TradeCancelManager as an AsyncTask. onPreExecute calls
 * the manager's onPreCancel hook on the UI thread, doInBackground sends the cancel through
 * runCancel, and onPostExecute calls onPostCancel. Each step catches and prints its own
 * exceptions, so a failed send still ends in onPostCancel.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.os.AsyncTask;

import com.ChinaMobile.MyApplication;

public class CancelTask extends AsyncTask<String, Integer, String> {
	final TradeCancelManager manager;
	Context context = MyApplication.getAppContext();
	String transRef, price, value;
    public CancelTask(TradeCancelManager manager, String transRef, String price, String value) {
        super();
        this.manager = manager;
    	this.transRef = transRef;
    	this.price = price;
    	this.value = value;	
    }
    
    /**
     * The result is always null because sendCancel returns nothing, so onCancelDone never gets a
     * server reply to inspect.
     */
    protected String runCancel(String... unused) {
        try {
            this.manager.sendCancel(transRef, price, value);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    protected void onProgress(Integer... events) {
        // Currently, we do not need to add any background event
    }
    
    @Override
    protected void onPreExecute() {
        try {
            this.manager.onPreCancel();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    protected void onCancelDone(String response) {
        try {
            this.manager.onPostCancel();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    protected String doInBackground(String... unused) {
        return this.runCancel(unused);
    }
    
    @Override
    protected void onProgressUpdate(Integer... events) {
        this.onProgress(events);
    }
    
    @Override
    protected void onPostExecute(String response) {
        this.onCancelDone(response);
    }
}
