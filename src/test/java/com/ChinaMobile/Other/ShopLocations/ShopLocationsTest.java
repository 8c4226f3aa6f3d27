/*
 * Robolectric tests for shop locations. Starting from page 7200, the user picks a district list or
 * the nearby view, and ShopLocationsMapActivity2 draws markers on googleMap; the tests check the
 * marker count and the camera's coordinates and zoom. The map helper builds the map activity from
 * a given intent and waits until markers exist, and every marker or camera assertion relies on
 * that wait. The last test puts one parsed shop into ShopLocationCache and opens the map with the
 * CC list type.
 */
package com.ChinaMobile.Other.ShopLocations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShopLocationsTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    private ShopLocationsMapActivity2 map(Intent intent) {
        ShopLocationsMapActivity2 map = Robolectric.buildActivity(ShopLocationsMapActivity2.class, intent).setup().get();
        // The map is ready asynchronously, so returning before markers exist would leave later
        // marker and camera checks looking at an empty map.
        TestApp.waitUntil("map", () -> map.googleMap != null && !map.googleMap.getMarkers().isEmpty());
        return map;
    }

    /**
     * Coordinates are compared within 1e-6 degrees and zoom within 0.01, since both come back as
     * floating point.
     */
    private static void assertCamera(double lat, double lng, float zoom, CameraPosition camera) {
        assertEquals(lat, camera.target.latitude, 1e-6);
        assertEquals(lng, camera.target.longitude, 1e-6);
        assertEquals(zoom, camera.zoom, 0.01f);
    }

    @Test
    public void hongKongShopsByDistrictThenTheChosenShopOnTheMap() {
        BaseBlankFragmentActivity host = OtherPages.open("7200");
        ShopLocationsFragment page = OtherPages.fragment(host, ShopLocationsFragment.class);
        // Row r1 of table 2 sends the branches request with filter hk, and the list fills with
        // three rows whose text includes district, address with hint, and hours.
        page.getView().findViewById(R.id.other_shop_locations_table2_r1_rel).performClick();
        ShopLocationsDetailFragment list = OtherPages.fragment(host, ShopLocationsDetailFragment.class);
        assertEquals("hk", Backend.lastRequest("/info/branches").queryParams.get("filter"));
        ListView rows = list.getView().findViewById(R.id.other_shop_locations_details_list);
        TestApp.waitUntil("shops", () -> rows.getAdapter().getCount() == 3);
        String texts = OtherPages.rows(rows);
        assertTrue(texts, texts.contains("Central") && texts.contains("Causeway Bay")
                && texts.contains("Shop 12, 1 Queen's Road Central\nExit D1") && texts.contains("Mon-Sun 11:00-22:00"));

        // Clicking the third row (index 2) passes list_position as the string 2; the map still
        // shows all three markers but centres on that shop at zoom 15.
        OtherPages.row(rows, 2).findViewById(R.id.other_shop_locations_details_item_cell_layout).performClick();
        Intent intent = OtherPages.startedForResult(host, ShopLocationsMapActivity2.class);
        assertEquals("2", intent.getStringExtra("list_position"));
        ShopLocationsMapActivity2 map = map(intent);
        assertEquals(3, map.googleMap.getMarkers().size());
        assertCamera(22.2800, 114.1830, 15f, map.googleMap.getCameraPosition());

        // Marker 0 belongs to the Central shop; clicking it opens a dialog titled with the
        // district, whose message holds the address and hours.
        map.googleMap.clickMarker(map.googleMap.getMarkers().get(0));
        AlertDialog shop = OtherPages.dialog();
        assertEquals("Central", Shadows.shadowOf(shop).getTitle().toString());
        String message = Shadows.shadowOf(shop).getMessage().toString();
        assertTrue(message, message.contains("Shop 12, 1 Queen's Road Central") && message.contains("Mon-Sun 10:00-21:00"));
    }

    @Test
    public void nearbyShowsEveryShopCentredOnTheUser() {
        Location here = new Location("fused");
        here.setLatitude(22.3000);
        here.setLongitude(114.1700);
        // The mock location is set before the page opens, so the nearby map can centre on 22.3,
        // 114.17.
        LocationServices.FusedLocationApi.setMockLocation(null, here);
        BaseBlankFragmentActivity host = OtherPages.open("7200");
        ShopLocationsFragment page = OtherPages.fragment(host, ShopLocationsFragment.class);
        page.getView().findViewById(R.id.other_shop_locations_table1).performClick();
        TestApp.waitUntil("branches", () -> Backend.lastRequest("/info/branches") != null);
        // The nearby view requests branches with no filter, and six markers are expected.
        assertNull(Backend.lastRequest("/info/branches").queryParams.get("filter"));
        Intent intent = OtherPages.startedForResult(host, ShopLocationsMapActivity2.class);
        assertEquals(ShopListType.ShopListTypeNear, intent.getSerializableExtra("listType"));
        ShopLocationsMapActivity2 map = map(intent);
        // The wait for zoom 15 gives the camera time to move to the user before its coordinates
        // are checked.
        TestApp.waitUntil("camera on the user", () -> map.googleMap.getCameraPosition().zoom == 15f);
        assertEquals(6, map.googleMap.getMarkers().size());
        assertCamera(22.3000, 114.1700, 15f, map.googleMap.getCameraPosition());
    }

    @Test
    public void aSingleShopFromAReservation() throws Exception {
        ShopLocation shop = new ShopLocation();
        // position is one latitude,longitude string; empty hours and hint strings still parse.
        shop.parseJson(new JSONObject("{\"area\":\"kl\",\"districtEn\":\"Mong Kok\",\"addressEn\":\"Shop 3, 700 Nathan Road\","
                + "\"hoursEn\":\"\",\"addressHintEn\":\"\",\"position\":\"22.319,114.169\"}"));
        ArrayList<ShopLocation> one = new ArrayList<>();
        one.add(shop);
        // The map reads the shop from the shared cache at list_position 0, which gives one marker
        // with the camera centred on it.
        ShopLocationCache.getInstance().setShopLocations(one);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopLocationsMapActivity2.class)
                .putExtra("listType", ShopListType.ShopListTypeCC).putExtra("list_position", "0");
        ShopLocationsMapActivity2 map = map(intent);
        assertEquals(1, map.googleMap.getMarkers().size());
        assertCamera(22.319, 114.169, 15f, map.googleMap.getCameraPosition());
    }
}
