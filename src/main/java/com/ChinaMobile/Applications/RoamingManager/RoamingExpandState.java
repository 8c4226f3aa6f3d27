/*
 * Process-wide, lazily created set of per-row expanded flags, shared by the click listener and
 * adapter and reset when the fragment is destroyed.
 */
package com.ChinaMobile.Applications.RoamingManager;

import java.util.Arrays;

public class RoamingExpandState {
	public static RoamingExpandState instance;
	public boolean[] expanded = new boolean[4];
	
	public static RoamingExpandState getInstance(){
		if(instance == null){
			instance = new RoamingExpandState();
			instance.reset();
		}
		return instance;
	}
	
	public void reset(){
		Arrays.fill(expanded, false);
	}
}
