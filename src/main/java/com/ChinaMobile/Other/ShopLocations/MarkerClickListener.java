/*
 * Handles taps on shop markers: it finds the tapped marker in the activity's marker list by
 * snippet, then shows the matching shop's district, address and hours in an alert.
 */
package com.ChinaMobile.Other.ShopLocations;

import com.ChinaMobile.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * ShopLocationsMapActivity's marker tap: the same shop dialog as ShopMarkerClickListener. Marker i
 * is shop i; markers are matched by snippet.
 */
class MarkerClickListener implements GoogleMap.OnMarkerClickListener{
	final ShopLocationsMapActivity activity;
	
	MarkerClickListener(ShopLocationsMapActivity a) {
		this.activity = a;
	}
	
	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		// markers and shops are parallel lists: index i of one belongs to index i of the other.
		for(int i = 0; i < activity.markers.size(); i++){
			MarkerOptions marker = (MarkerOptions) activity.markers.get(i);
			// The loop does not stop at a match, so each marker whose snippet equals the tapped
			// one shows its own dialog.
			if(marker.getSnippet().equals(clickedMarker.getSnippet())){
				ShopLocation shopLocation = (ShopLocation) activity.shops.get(i);
				String title = shopLocation.district;
				String message = activity.getResources().getString(R.string.other_shop_locations_address) + ":" + shopLocation.address;
				// A null or empty hours value leaves the office-hours line out, giving just
				// "Address:" followed by the address.
				if(shopLocation.hours != null && !shopLocation.hours.equals("")){
					message +=  "\n" + activity.getResources().getString(R.string.other_shop_locations_office_hours) + ":" + shopLocation.hours;
				}
				activity.showAlertStrings(title, message, true, false);
			}
		}
		// Returning false also lets the map run its default marker behaviour: it moves the camera
		// to the marker and opens its info window.
		return false;
	}
	
}
