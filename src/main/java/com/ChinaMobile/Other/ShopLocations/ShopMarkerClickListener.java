/*
 * Shows an alert with a shop's district, address and, when present, office hours when its map
 * marker is tapped. The marker is matched by snippet against the activity's markerOptions, whose
 * index i must line up with index i of shopLocations.
 */
package com.ChinaMobile.Other.ShopLocations;

import com.ChinaMobile.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

class ShopMarkerClickListener implements GoogleMap.OnMarkerClickListener{
	final ShopLocationsMapActivity2 activity;
	
	ShopMarkerClickListener(ShopLocationsMapActivity2 a) {
		this.activity = a;
	}
	
	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		for(int i = 0; i < activity.markerOptions.size(); i++){
			MarkerOptions marker = activity.markerOptions.get(i);
			if(marker.getSnippet().equals(clickedMarker.getSnippet())){
				ShopLocation shopLocation = activity.shopLocations.get(i);
				String title = shopLocation.district;
				String message = activity.getResources().getString(R.string.other_shop_locations_address) + ":" + shopLocation.address;
				if(shopLocation.hours != null && !shopLocation.hours.equals("")){
					message +=  "\n" + activity.getResources().getString(R.string.other_shop_locations_office_hours) + ":" + shopLocation.hours;
				}
				activity.showAlertStrings(title, message, true, false);
			}
		}
		// Returning false lets the map also run its default marker behaviour after the alert.
		return false;
	}
	
}
