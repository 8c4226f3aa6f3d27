/*
 * Carries the arguments of one cancel request so a Handler can run it later, and starts a
 * CancelTask with them when run.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

class CancelRunnable implements Runnable {
	final TradeCancelManager manager;
	final String transRef;
	final String price;
	final String value;
    CancelRunnable(TradeCancelManager manager, String transRef, String price, String value) {
    	this.manager = manager;
    	this.transRef = transRef;
    	this.price = price;
    	this.value = value;
    }
    
    @Override
    public void run() {
        // A new task is built on every run because an AsyncTask instance can be executed only
        // once.
        CancelTask mInitSessionTask = new CancelTask(manager, transRef, price, value);
        mInitSessionTask.execute();
    }
}
