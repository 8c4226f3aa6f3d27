/*
 * Process-wide holder for the shop list, created lazily by getInstance with no list set.
 * getShopLocations returns the stored list itself, or a fresh empty list when none is set, so
 * items added to that empty list are not kept.
 */
package com.ChinaMobile.Other.ShopLocations;

import java.util.ArrayList;

public class ShopLocationCache {
	public static ShopLocationCache instance;
	
	private ArrayList<ShopLocation> shopLocations;

	public static ShopLocationCache getInstance() {
		if (instance == null) {
			instance = new ShopLocationCache();
			instance.clear();
		}
		return instance;
	}
	
	public void setShopLocations(ArrayList<ShopLocation> shopLocations) {
		this.shopLocations =  shopLocations;
	}
	
	public void clear() {
		this.setShopLocations(null);	
	}
	
	public ArrayList<ShopLocation> getShopLocations(){
		if (shopLocations != null) {
			return shopLocations;	
		} else {
			return new ArrayList<ShopLocation>();
		}		
	}

}
