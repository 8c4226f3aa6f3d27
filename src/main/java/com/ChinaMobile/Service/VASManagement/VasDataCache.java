/*
 * Process-wide cache of one list of item maps, reached through a static instance that is created
 * on first request. findVasById scans that list for the entry whose "vasID" equals the given id.
 */
package com.ChinaMobile.Service.VASManagement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Current增值业务 - 数据缓存对象
 */
public class VasDataCache {
	public static VasDataCache instance;
	
	private ArrayList<HashMap<String, Object>> vasList;
	
	public static VasDataCache getInstance() {
		if ( instance == null ) {
			instance = new VasDataCache();
			instance.clear();
		}
		
		return instance;
	}
	
	/**
	 * Returns the first match, or null when the list is unset or nothing matches. vasId must be
	 * non-null once the list has entries.
	 */
	public HashMap<String, Object> findVasById(String vasId) {
		if ( vasList != null ) {
			for ( int i = 0; i < vasList.size(); i++ ) {
				HashMap<String, Object> vas = vasList.get(i);
				if ( vas != null && vasId.equals(vas.get("vasID")) ) {
					return vas;
				}
			}
		}
		
		return null;
	}

	public void setVasList(ArrayList<HashMap<String, Object>> vasList) {
		this.vasList = vasList;
	}
	
	/**
	 * setVasList keeps the caller's own list, so clearing empties that list too before the field
	 * is dropped.
	 */
	public void clear() {
		if ( vasList != null ) {
			vasList.clear();
		}
		vasList = null;
	}
}
