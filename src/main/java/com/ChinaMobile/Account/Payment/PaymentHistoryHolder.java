/*
 * Keeps payment history records and the current page index in one lazily created instance shared
 * through a static field. The first getInstance call creates it and resets it to null records and
 * page 0. reset restores that state later.
 */
package com.ChinaMobile.Account.Payment;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentHistoryHolder {
	public static PaymentHistoryHolder instance = null;
	private int pageIndex;
	private ArrayList<HashMap<String,Object>> records;
	public static PaymentHistoryHolder getInstance(){
		if(null == instance){
			instance = new PaymentHistoryHolder();
			instance.reset();
		}
		return instance;
	}
	public void setPageIndex(int index){
		this.pageIndex = index;
	}
	public void setRecords(ArrayList<HashMap<String,Object>> history){
		this.records = history;
	}
	public void reset(){
		this.records = null;
		this.pageIndex = 0;
	}
	public ArrayList<HashMap<String,Object>> getRecords(){
		return this.records;
	}
	public int getPageIndex(){
		return this.pageIndex;
	}
}
