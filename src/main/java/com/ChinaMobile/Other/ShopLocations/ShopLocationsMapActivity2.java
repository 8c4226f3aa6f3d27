/*
 * Shows the cached shop list as pins on a Google map and centres the camera either on the selected
 * shop or, for ShopListTypeNear, on the device location. onCreate reads the intent extras and the
 * cached list. initViews binds the header, builds a fused location client (falling back to the
 * platform LocationManager) and requests the map. onMapReady configures the map, picks a provider
 * and adds the markers. onStart connects the client so that onConnected can try the camera move;
 * onStop removes updates and disconnects, and onDestroy nulls the fields.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class ShopLocationsMapActivity2 extends BaseActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

	/**
	 * Null until setupMap first runs, and null again after onDestroy. setupMap checks it so the
	 * map is requested only once, and onMapReady checks it as well.
	 */
	private SupportMapFragment mapFragment;
	GoogleMap googleMap;
	private LocationRequest locationRequest;
	private GoogleApiClient googleApiClient;
	private boolean wantsLocationUpdates;
	private LocationListener fusedLocationListener;
	LocationManager locationManager;
	String locationProvider;
	private boolean locationManagerActive;
	private android.location.LocationListener platformLocationListener;
	private Double latitude;
	private Double longitude;

	private ImageView backButton;

	/**
	 * Index into shopLocations of the chosen shop, taken from the list_position extra. addMarkers
	 * compares it with each marker's index.
	 */
	private int listPosition;
	public ArrayList<ShopLocation> shopLocations;
	private String headerTitle;
	Location currentLocation;
	ShopListType listType;
	ArrayList<MarkerOptions> markerOptions;
	/**
	 * Set once the camera has been centred on the device. Both last-location methods then skip, so
	 * later calls do not move the camera again.
	 */
	boolean cameraMovedToCurrent = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_other_shop_locations_map);
		this.getIntent().getExtras();
		// list_position must be a String extra holding a decimal integer. A non-numeric value
		// throws NumberFormatException, and a non-String extra throws ClassCastException.
		listPosition = Integer.parseInt((String) this.getIntent().getExtras()
				.get("list_position"));
		headerTitle = (String) this.getIntent().getExtras()
				.get("targetHeaderTitle");
		pageKey = this.getIntent().getExtras().getString("pageID");
		listType = (ShopListType) getIntent()
				.getSerializableExtra("listType");
		// The list is loaded before initViews starts the map request, whose callback adds one
		// marker per shop.
		loadShopLocations();
		initViews();
	}

	/**
	 * Shares the list held by ShopLocationCache. An empty cache gives an empty list, and the map
	 * then shows no markers.
	 */
	public void loadShopLocations() {
		wantsLocationUpdates = false;
		locationManagerActive = false;
		shopLocations = ShopLocationCache.getInstance().getShopLocations();
	}

	/**
	 * Centres the camera on LocationManager's last known fix at zoom 15, only for ShopListTypeNear
	 * and only if no earlier move has happened. The flag is set only when googleMap exists, so a
	 * call made before the map is ready can succeed later.
	 */
	public void moveCameraToLastKnownLocation() {
		LogStubs.logError("setCameraToCurrentLocationBylocationManager",
				"setCameraToCurrentLocationBylocationManager");
		if (!cameraMovedToCurrent && locationManager != null
				&& locationProvider != null) {
			Location loc = locationManager.getLastKnownLocation(locationProvider);
			if (loc != null) {
				if (listType == ShopListType.ShopListTypeNear) {
					latitude = loc.getLatitude();
					longitude = loc.getLongitude();
					LogStubs.logError("latitude", "" + latitude);
					LogStubs.logError("longitude", "" + longitude);
					CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
							new LatLng(latitude, longitude), 15F);
					if (googleMap != null) {
						cameraMovedToCurrent = true;
						googleMap.animateCamera(center);
					}
				} 
			}
		}
	}

	/**
	 * Makes the same camera move using the fused client's last location. If Play Services is
	 * unavailable, the client is null, the camera has already moved, or no fix is cached, it falls
	 * back to startLocationManager.
	 */
	public void moveCameraToCurrentLocationClient() {
		LogStubs.logError("setCameraToCurrentLocationByLocationClient",
				"setCameraToCurrentLocationByLocationClient");
		if (isPlayServicesAvailable() && !cameraMovedToCurrent && googleApiClient != null) {
			Location loc = LocationServices.FusedLocationApi
					.getLastLocation(googleApiClient);

			if (loc != null) {
				 if (listType == ShopListType.ShopListTypeNear) {
					latitude = loc.getLatitude();
					longitude = loc.getLongitude();
					LogStubs.logError("latitude", "" + latitude);
					LogStubs.logError("longitude", "" + longitude);
					CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
							new LatLng(latitude, longitude), 15F);
					if (googleMap != null) {
						cameraMovedToCurrent = true;
						googleMap.animateCamera(center);
					}
				}
			} else {
				startLocationManager();
			}
		} else {
			startLocationManager();
		}

	}

	/**
	 * Requests location updates from the LocationManager API.
	 */
	private void requestLocationManagerUpdates() {
		if (locationManagerActive && locationManager != null
				&& locationProvider != null && platformLocationListener != null) {

			// Asks for updates every 5000 ms with a minimum distance of 0 m, delivered to the
			// AndroidNearbyLocationListener built in startLocationManager.
			locationManager.requestLocationUpdates(locationProvider, 5000, 0,
					platformLocationListener);
		}
	}

	/**
	 * Removes location updates from the LocationManager API.
	 */
	private void stopLocationManagerUpdates() {
		if (locationManager != null && platformLocationListener != null) {
			locationManager.removeUpdates(platformLocationListener);
		}
	}

	/**
	 * Reuses the map fragment from the layout, or adds a new one under the same container id. Runs
	 * from initViews and again on every onResume; the map is asked for only once, so
	 * initMapSettings and addMarkers run once, in onMapReady. Exceptions are printed only, which
	 * leaves the map unconfigured.
	 */
	private void setupMap() {
		try {
			FragmentManager fragMgr = getSupportFragmentManager();
			if (mapFragment == null) {
				mapFragment = ((SupportMapFragment) fragMgr
						.findFragmentById(R.id.other_shop_locations_map_mapview));
				if (mapFragment == null) {
					mapFragment = SupportMapFragment.newInstance();
					fragMgr.beginTransaction()
							.replace(R.id.other_shop_locations_map_mapview,
									mapFragment,
									getResources().getString(
											R.string.menu_str_7210)).commit();
				}
				// The map arrives once, in onMapReady, after this activity's start-up callbacks.
				mapFragment.getMapAsync(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapReady(GoogleMap map) {
		try {
			// Skipped when the activity was destroyed before the map arrived.
			if (mapFragment != null) {
				googleMap = map;
				if (googleMap != null) {
					// These calls need location permission at run time; a SecurityException here
					// is caught below and skips initMapSettings.
					googleMap.setMyLocationEnabled(true);
					googleMap.setBuildingsEnabled(true);
					googleMap.setIndoorEnabled(true);
					googleMap.getUiSettings().setMyLocationButtonEnabled(true);

					if (googleMap != null) {
						initMapSettings();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds markerOptions from shopLocations. Each position is "lat,lng" text, e.g.
	 * "22.3,114.1" gives lat 22.3 and lng 114.1. A value that is malformed or has no comma throws,
	 * and the catch in onMapReady then stops the remaining markers. googleMap must be non-null here.
	 */
	private void addMarkers() {
		// Only this list is rebuilt; pins already added to googleMap stay, so a second call would
		// add every pin again.
		markerOptions = null;
		markerOptions = new ArrayList<MarkerOptions>();
		for (int i = 0; i < shopLocations.size(); i++) {
			String[] location = (shopLocations.get(i).position).split(",");
			double double_lat = Double.parseDouble(location[0]);
			double double_lng = Double.parseDouble(location[1]);

			// The snippet carries the list index as text, which ties each marker back to its
			// ShopLocation. For example, the third shop's marker has snippet "2".
			MarkerOptions markerOption = new MarkerOptions()
					.snippet(String.valueOf(i))
					.position(new LatLng(double_lat, double_lng))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pin_b1));
			markerOptions.add(markerOption);
			googleMap.addMarker(markerOption);
			googleMap.setOnMarkerClickListener(markerClickListener);

			// Only the marker at listPosition moves the camera; an index beyond the list leaves
			// the camera where the map starts.
			if (i == listPosition) {
				// Outside the nearby list, the camera jumps without animation to the selected shop
				// at zoom 15.
				if (listType != ShopListType.ShopListTypeNear) {
					LatLng nearestMarkerCoord = new LatLng(double_lat,
							double_lng);
					CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
							nearestMarkerCoord, 15F);
					googleMap.moveCamera(center);
				} else {
					// For the nearby list, a known currentLocation is centred at zoom 15 and sets
					// cameraMovedToCurrent. Otherwise a fixed default point is used at the wider
					// zoom 10.
					if (currentLocation != null) {
						LatLng currentLocationCoord = new LatLng(
								currentLocation.getLatitude(),
								currentLocation.getLongitude());
						CameraUpdate center2 = CameraUpdateFactory
								.newLatLngZoom(currentLocationCoord, 15F);
						googleMap.moveCamera(center2);
						cameraMovedToCurrent = true;
					} else {
						double default_lat = 22.362295D;
						double default_lng = 114.135085D;

						LatLng defaultLocationCoord = new LatLng(default_lat,
								default_lng);
						CameraUpdate center3 = CameraUpdateFactory
								.newLatLngZoom(defaultLocationCoord, 10F);
						googleMap.moveCamera(center3);
					}
				}
			}
		}
	}

	/**
	 * Runs from onMapReady. getBestProvider with true returns only an enabled provider, or null,
	 * and a null provider makes moveCameraToLastKnownLocation skip.
	 */
	private void initMapSettings() {
		googleMap.setMyLocationEnabled(true);
		locationManager = (LocationManager) this
				.getSystemService(getApplicationContext().LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		locationProvider = locationManager.getBestProvider(criteria, true);

		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		addMarkers();
	}

	// Event Handling -----------------------------------------------------------------------
	private GoogleMap.OnMarkerClickListener markerClickListener = new ShopMarkerClickListener(this);
	private View.OnClickListener backClickListener = new BackButtonClickListener(this);

	/**
	 * Binds the header and back button, prepares a location source and requests the map. If
	 * building the fused client throws, LocationManager is used instead.
	 */
	public void initViews() {
		((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);

		backButton = ((ImageView) findViewById(R.id.header_btn_back));
		backButton.setOnClickListener(backClickListener);

		try {
			// Only builds the client; onStart, which runs after onCreate, connects it.
			startLocationClient();
		} catch (Exception e) {
		e.printStackTrace();
			startLocationManager();
		}
		setupMap();
	}

	/**
	 * Drops the references to the map, location clients, listeners and views. resetState clears
	 * the remaining data fields.
	 */
	public void clearFields() {
		mapFragment = null;
		googleMap = null;
		locationRequest = null;
		googleApiClient = null;
		wantsLocationUpdates = false;
		fusedLocationListener = null;
		locationManager = null;
		locationProvider = null;
		locationManagerActive = false;
		platformLocationListener = null;
		backButton = null;
		headerTitle = null;
		listType = null;
	}

	public void resetState() {
		listPosition = 0;
		shopLocations = null;
		currentLocation = null;
		markerOptions = null;
		locationManager = null;
		locationProvider = null;
		cameraMovedToCurrent = false;
	}

	/**
	 * Requests high-accuracy fixes, normally every 5 s and at most every 1 s, delivered to
	 * NearbyLocationListener once requestFusedLocationUpdates runs.
	 */
	private void startLocationClient() {
		LogStubs.logError("startLocationClient", "startLocationClient");
		locationRequest = LocationRequest.create();
		locationRequest.setInterval(5000); // 5s
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setFastestInterval(1000); // 1s

		googleApiClient = new GoogleApiClient.Builder(
				MyApplication.getAppContext())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();

		fusedLocationListener = new NearbyLocationListener(this);
	}

	private void startLocationManager() {
		LogStubs.logError("startLocationManager", "startLocationManager");
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// Passing false allows a disabled provider too, unlike initMapSettings. A null result
		// leaves moveCameraToLastKnownLocation with no provider, so it skips.
		locationProvider = locationManager.getBestProvider(criteria, false);
		LogStubs.logError("provider", locationProvider);
		moveCameraToLastKnownLocation();
		platformLocationListener = new AndroidNearbyLocationListener(this);
		if (locationManagerActive) {
			requestLocationManagerUpdates();
		}
	}

	/**
	 * Check if Google Play Services is available.
	 */
	private boolean isPlayServicesAvailable() {
		// Only ConnectionResult.SUCCESS counts; a service that needs an update or is disabled
		// counts as unavailable.
		boolean playServicesAvailable = false;
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(MyApplication
				.getAppContext()) == ConnectionResult.SUCCESS) {
			playServicesAvailable = true;
		} else {
			playServicesAvailable = false;
		}
		return playServicesAvailable;
	}

	// Update Handling ----------------------------------------------

	/**
	 * Requests location updates from the FusedLocationApi.
	 */
	private void requestFusedLocationUpdates() {
		// All four conditions must hold; if any piece is missing this does nothing instead of
		// throwing.
		if (wantsLocationUpdates && googleApiClient != null
				&& locationRequest != null && fusedLocationListener != null) {

			LocationServices.FusedLocationApi.requestLocationUpdates(
					googleApiClient, locationRequest, fusedLocationListener);
		}
	}

	private void removeFusedLocationUpdates() {
		if (googleApiClient != null && fusedLocationListener != null) {
			LocationServices.FusedLocationApi.removeLocationUpdates(
					googleApiClient, fusedLocationListener);
		}
	}

	// Location Client Overrides

	@Override
	public void onConnected(Bundle bundle) {
		// All Location Services are connected.
		if (wantsLocationUpdates) {
			requestFusedLocationUpdates();
		}
		// The camera attempt runs whether or not updates were requested; with no cached fix it
		// falls back to LocationManager.
		moveCameraToCurrentLocationClient();
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		/*
		 * Google Play services can resolve some errors it detects. If the error
		 * has a resolution, try sending an Intent to start a Google Play
		 * services activity that can resolve error.
		 */
		if (connectionResult.hasResolution()) {
			try {
				// Request code 9000 is the code onActivityResult checks. If the resolution intent
				// cannot be sent, LocationManager is used instead.
				connectionResult.startResolutionForResult(this,
						9000);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
				startLocationManager();
			}
		} else {
			startLocationManager();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Choose what to do based on the request code:
		case 9000:

			switch (resultCode) {
			// On success, a disconnected client is reconnected, which leads to onConnected; an
			// already connected client tries the camera move at once.
			case BaseActivity.RESULT_OK:
				if (googleApiClient != null && !googleApiClient.isConnected()) {
					googleApiClient.connect();
				} else {
					moveCameraToCurrentLocationClient();
				}
				break;
			default:
				startLocationManager();
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (googleApiClient != null) {
			// connect is asynchronous; onConnected or onConnectionFailed is called later.
			googleApiClient.connect();
		}
	}

	@Override
	public void onStop() {
		if (googleApiClient != null) {
			// Fused updates are removed only from a connected client. Platform updates are removed
			// whether or not the fused client exists.
			if (googleApiClient.isConnected()) {
				removeFusedLocationUpdates();
			}
			googleApiClient.disconnect();
		}
		stopLocationManagerUpdates();
		super.onStop();

	}

	// BaseActivity Overrides
	@Override
	public void onResume() {
		super.onResume();
		// setupMap does nothing once mapFragment is set, so a resumed activity keeps its map and
		// markers.
		setupMap();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// clearFields runs before resetState; both null locationManager and locationProvider,
		// leaving no map or location client objects behind.
		clearFields();
		resetState();
	}

}
