/*
 * Play services counterpart of AndroidNearbyLocationListener with the same body: on the first
 * non-null update while the list type is nearby, it centres the activity's map at zoom 15 on
 * getLastKnownLocation from the activity's provider and sets cameraMovedToCurrent, which makes
 * every later update return early.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.ChinaMobile.v2.utility.log.LogStubs;

class NearbyLocationListener implements LocationListener{
	final ShopLocationsMapActivity2 activity;
	
	NearbyLocationListener(ShopLocationsMapActivity2 a){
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
			this.activity.currentLocation = this.activity.locationManager
					.getLastKnownLocation(this.activity.locationProvider);

			// A null last known location leaves cameraMovedToCurrent false, so the next update
			// tries again.
			if (this.activity.currentLocation != null) {
				LatLng myPosition = new LatLng(
						this.activity.currentLocation.getLatitude(),
						this.activity.currentLocation.getLongitude());
				this.activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 15.0f));
				this.activity.cameraMovedToCurrent = true;
			}
		}
	}
}
