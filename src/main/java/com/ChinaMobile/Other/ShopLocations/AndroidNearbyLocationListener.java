/*
 * Platform LocationListener that moves the activity's map camera to the last known device
 * position, at zoom 15, the first time a location update arrives while the nearby list type is
 * active. It reads and writes the activity's shared cameraMovedToCurrent and currentLocation
 * fields, so after one successful move every later update returns at once. The three provider
 * callbacks do nothing.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.ChinaMobile.v2.utility.log.LogStubs;

class AndroidNearbyLocationListener implements LocationListener{
	final ShopLocationsMapActivity2 activity;
	
	AndroidNearbyLocationListener(ShopLocationsMapActivity2 a){
		this.activity = a;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Centres the map on the last known location once, for the nearby list.
		LogStubs.logError("log", "onLocationChanged");
		if (location == null || this.activity.cameraMovedToCurrent) {
			return;
		}
		LogStubs.logError("log", "hasFoundCurrentLocation == false");
		if (this.activity.listType == ShopListType.ShopListTypeNear) {
			LogStubs.logError("log", "is near by");
			// The delivered location only gates the call; the position used comes from
			// getLastKnownLocation on the activity's provider, and if that is null the flag stays
			// false so a later update tries again.
			this.activity.currentLocation = this.activity.locationManager
					.getLastKnownLocation(this.activity.locationProvider);

			if (this.activity.currentLocation != null) {
				LatLng myPosition = new LatLng(
						this.activity.currentLocation.getLatitude(),
						this.activity.currentLocation.getLongitude());
				this.activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 15.0f));
				this.activity.cameraMovedToCurrent = true;
			}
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
