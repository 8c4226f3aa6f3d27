/*
 * Listens for platform location fixes for the shop map: it stores each fix on the activity and,
 * for the nearby list, centres the map on one fix, once.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * ShopLocationsMapActivity's platform location updates: for the nearby list, the map centres on
 * the first fix at zoom 15, once.
 */
class LocationUpdateListener implements LocationListener{
	final ShopLocationsMapActivity activity;
	
	LocationUpdateListener(ShopLocationsMapActivity a){
		this.activity = a;
	}

	@Override
	public void onLocationChanged(Location location) {
		// After the map has been centred, every later fix returns here, so currentLocation keeps
		// the fix that centred the map.
		if (location == null || this.activity.locationCentered) {
			return;
		}
		this.activity.currentLocation = location;
		// For other list types, or while map is still null, the fix is only stored and a later fix
		// may still centre the map.
		if (this.activity.type == ShopListType.ShopListTypeNear && this.activity.map != null) {
			LatLng myPosition = new LatLng(location.getLatitude(), location.getLongitude());
			this.activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 15.0f));
			this.activity.locationCentered = true;
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
