/*
 * Keeps the call detail records and their paging state in one static, lazily created instance that
 * outlives each details activity. The activity reads every value in onCreate, writes the summary
 * and records as pages arrive, and calls reset when the user backs out. Reset also sets the alert
 * flag, so the rotate alert can appear again on the next visit.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailsCache {

	public static DetailsCache instance = null;
	
	private ArrayList<HashMap<String, Object>> records;
	
	// flags
	private boolean alertShown;
	private String summaryMsg;
	private int rowOffset, recordsPerPage;
	private float numOfPages;
	private String recordCount, totalCharge;
	
	/**
	 * Creates the instance on first use and runs reset on it so that the defaults below apply from
	 * the start.
	 */
	public static DetailsCache getInstance() {
		if (DetailsCache.instance == null) {
			DetailsCache.instance = new DetailsCache();
			DetailsCache.instance.reset();
		}
		
		return DetailsCache.instance;
	}
	
	/**
	 * Restores the start state: no records, so the activity fetches again; offset 1, the first row
	 * of the first page; and zero per page, which makes LoadMoreRecordsListener refuse further
	 * pages until a summary arrives.
	 */
	public void reset() {
		this.records = null;
		this.rowOffset = 1;
		this.recordsPerPage = 0;
		this.numOfPages = 0;
		this.recordCount = "";
		this.totalCharge = "";
		this.alertShown = true;
		this.summaryMsg = "";
	}
	
	
	// setters
	
	public void setRecords(ArrayList<HashMap<String, Object>> records) {
		this.records = records;
	}
	
	
	public void setRowOffset(int rowOffset) {
		this.rowOffset = rowOffset;
	}
	
	public void setRecordsPerPage(int recordsPerPage) {
		this.recordsPerPage = recordsPerPage;
	}
	
	public void setNumOfPages(float numOfPages) {
		this.numOfPages = numOfPages;
	}
	
	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}
	
	public void setTotalCharge(String totalCharge) {
		this.totalCharge = totalCharge;
	}
	
	public void setAlertShown(boolean alertShown) {
		this.alertShown = alertShown;
	}
	
	public void setSummaryMsg(String summaryMsg) {
		this.summaryMsg = summaryMsg;
	}
	
	// getters
	public ArrayList<HashMap<String, Object>> getRecords() {
		return this.records;
	}
	
	public int getRowOffset() {
		return rowOffset;
	}

	public int getRecordsPerPage() {
		return recordsPerPage;
	}
	
	public float getNumOfPages() {
		return numOfPages;
	}
	
	public String getRecordCount() {
		return recordCount;
	}
	
	public String getTotalCharge() {
		return totalCharge;
	}
	
	public boolean isAlertShown() {
		return alertShown;
	}
	
	public String getSummaryMsg() {
		return summaryMsg;
	}
	
}
