/*
 * Shows shops from a shared cache as map markers and centres the camera either on the shop whose
 * index comes in the launching intent or, for the near list type, on the device location or a
 * fixed fallback point. onCreate reads the intent extras, loads the shops, creates the location
 * listener, inflates the layout and asks the map fragment for its map. onMapReady then configures
 * the map and adds the markers. onResume registers the listener for location updates and onPause
 * removes it, both only when Google Play services report success. The LocationManager sits in a
 * static field shared by every instance, and onDestroy nulls it with the rest of the state.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class ShopLocationsMapActivity extends BaseActivity implements OnMapReadyCallback {
	
	/**
	 * Raw list of ShopLocation objects whose list index is also the marker's snippet text and the
	 * value compared against selected.
	 */
	public ArrayList shops;
	GoogleMap map;
	private int selected;
	Location currentLocation;
	ArrayList markers;
	/**
	 * Becomes true only once addMarkers has centred the camera on a known device location.
	 */
	boolean locationCentered = false;
	static LocationManager locationManager;
	String provider;
	ShopListType type;
	private String targetHeaderTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The position extra arrives as a String and is parsed here, so a non-numeric value throws
		// NumberFormatException before anything else is set up.
		this.selected = Integer.parseInt((String) this.getIntent().getExtras().get("list_position"));
		this.targetHeaderTitle = (String) this.getIntent().getExtras().get("targetHeaderTitle");
		pageKey = getIntent().getExtras().getString("pageID");
		this.type = (ShopListType) getIntent().getSerializableExtra("listType");
		
		// Shops must be loaded before the map becomes ready, because addMarkers iterates this list
		// without a null check.
		loadShops();
		// Created here so the listener is non-null when onResume, which follows onCreate,
		// registers it.
		locationListener = createLocationListener();
		
		this.setContentView(R.layout.fragment_other_shop_locations_map);
		
		initHeader();
		// Must follow setContentView, since the map fragment is looked up in the inflated layout.
		initMap();
	}

	@Override
	public void onDestroy() {
		clearReferences();
		resetState();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(locationListener != null)
		{
			// Same Play services check as onResume, so updates are only removed under the
			// condition in which they could have been requested.
			if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext())==ConnectionResult.SUCCESS)
				getLocationManager().removeUpdates(locationListener);	
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext())==ConnectionResult.SUCCESS)
		{
			if(getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			{
				// Asks for updates at most every 1000 ms and only after a move of at least 1
				// metre; the network provider is preferred and GPS is used whenever it is
				// disabled.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1f, locationListener);
				provider = LocationManager.NETWORK_PROVIDER;
			}
			else
			{
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1f, locationListener);
				provider = LocationManager.GPS_PROVIDER;
			}
		}
	}
	
	private void resetState() {
		this.selected = 0;
		this.shops = null;
		this.currentLocation = null;
		
		this.markers = null;
		this.locationListener = null;
		locationManager = null;
		this.provider = null;
		this.locationCentered = false;
	}

	private void loadShops() {
		this.shops = ShopLocationCache.getInstance().getShopLocations();
	}
	
	/**
	 * Lazily fetches the system service into the static field, so a manager set by one instance is
	 * reused, and it is fetched again after resetState nulls it.
	 */
	private LocationManager getLocationManager() {
		if (locationManager == null)
			locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		return locationManager;
	}
	
	private void initHeader() {
		TextView headerText = (TextView) findViewById(R.id.header_text_main);
		headerText.setText(this.targetHeaderTitle);
		
		headerBackBtn= (ImageView) findViewById(R.id.header_btn_back);
		headerBackBtn.setOnClickListener(backClickListener);
	}
	
	private void initMap() {
        if (map == null) {
        	// The map arrives in onMapReady, which then sets up markers and camera.
        	((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.other_shop_locations_map_mapview)).getMapAsync(this);
        }
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		if (map != null) {
			setupMap();
		}
	}
	
	private void setupMap() {
		map.setMyLocationEnabled(true);
		
		// Overwrites the shared static manager directly, and the provider chosen here by an empty
		// Criteria, limited to enabled providers, replaces the one picked in onResume.
		locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Creating an empty criteria object
		Criteria criteria = new Criteria();
		// Getting the name of the provider that meets the criteria
		provider = locationManager.getBestProvider(criteria, true);	
		
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		addMarkers();
	}
	
	private void addMarkers()
	{
		markers = null;
		markers = new ArrayList();
        for(int i=0;i<this.shops.size();i++)
        {
        	
        	ShopLocation info = (ShopLocation)shops.get(i);
        	// Each position is expected as "latitude,longitude"; a missing comma or a non-numeric
        	// part throws while building the markers.
        	String[] str = info.position.split(",");
        	double latitude = Double.parseDouble(str[0]);
        	double longitude = Double.parseDouble(str[1]);
        	MarkerOptions option = new MarkerOptions().snippet(String.valueOf(i)).position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_b1));
        	markers.add(option);
        	
        	
        	map.addMarker(option);
        	map.setOnMarkerClickListener(markerClickListener);
        	
        	// The camera only moves for the selected index, so an index outside the list leaves it
        	// at the map's default view.
        	if(i == selected)
        	{
        		
            	// For the near list the view centres on the device rather than the shop, at zoom
            	// 15 when a location is known.
            	if(type!=ShopListType.ShopListTypeNear)
                	{
                		LatLng latLng = new LatLng(latitude, longitude);
                		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                	}
            	else if(currentLocation != null)
            	{
            		LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            		locationCentered = true;
            	}
            	else
            	{
            		// With no device location yet, a fixed fallback point is shown at the wider
            		// zoom 10.
            		LatLng latLng = new LatLng(22.362295, 114.135085);
            		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
            	}
        	}
            
        	
        	
        }
	}
	
	private LocationListener locationListener;
	
	private LocationListener createLocationListener()
	{
		return new LocationUpdateListener(this);	
	}
	
	private void clearReferences() 
	{
		this.map = null;
		this.headerBackBtn = null;
		this.targetHeaderTitle = null;
		this.type = null;
	}
	
	private ImageView headerBackBtn;
	
	private GoogleMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);
	
	private View.OnClickListener backClickListener = new BackButtonClickListener(this);
}
