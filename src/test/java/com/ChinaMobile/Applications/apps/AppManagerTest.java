package com.ChinaMobile.Applications.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** App manager (page 5100): categories and tiles from the server, icons, installed tick, tap opens the app or its download link. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * This package name is shared by the fake install, its launcher activity and the expected
     * launch component.
     */
    private static final String INSTALLED = "com.carrier.example.mycarrier";

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The phone has "My Carrier" installed, with a launcher screen. */
    private static void installMyCarrier() {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = INSTALLED;
        // installPackage makes the package manager report the package as present.
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = INSTALLED;
        launcher.activityInfo.name = INSTALLED + ".Main";
        // The launcher ResolveInfo answers a main/launcher intent limited to the package, so a
        // launch lookup resolves to INSTALLED + ".Main".
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(INSTALLED), launcher);
    }

    /**
     * Collects icon views depth-first in layout order, so index 0 is the first tile on screen.
     */
    private static void tiles(View view, List<View> out) {
        if (view.getId() == R.id.fragment_apps_app_manager_cell_item_icon_image) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listCategoriesThenOpenInstalledAppOrDownloadLink() {
        installMyCarrier();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://5100");
        BaseBlankFragmentActivity screen = TestApp.follow(BaseBlankFragmentActivity.class);
        View root = screen.getWindow().getDecorView();
        TestApp.waitUntil("app list", () -> TestApp.texts(root).contains("Roaming Guide"));
        String shown = TestApp.texts(root);
        assertTrue(shown, shown.contains("Carrier apps\n") && shown.contains("Travel\n") && shown.contains("My Carrier\n") && shown.contains("Carrier TV\n"));
        // The apps request must carry platform=android.
        assertEquals("android", Backend.lastRequest("/cs2/api/cm/apps").queryParams.get("platform"));

        List<View> icons = new ArrayList<>();
        tiles(root, icons);
        // The server data yields three tiles.
        assertEquals(3, icons.size());
        // Icons load asynchronously. The wait ends when the first icon becomes a BitmapDrawable,
        // and its image request is checked after that.
        TestApp.waitUntil("icon", () -> ((ImageView) icons.get(0)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(Backend.lastRequest("/cs2/img/e60012.png"));
        assertTrue(((ImageView) icons.get(0)).getDrawable() instanceof BitmapDrawable);
        // The installed tick shows for My Carrier only.
        View firstTile = (View) icons.get(0).getParent();
        // Climbs from the icon until an ancestor contains the tick view; that ancestor is the
        // tile's root.
        while (firstTile.findViewById(R.id.fragment_apps_app_manager_cell_item_tick) == null) {
            firstTile = (View) firstTile.getParent();
        }
        assertEquals(View.VISIBLE, firstTile.findViewById(R.id.fragment_apps_app_manager_cell_item_tick).getVisibility());

        // The queue is drained so each nextStarted below belongs to one icon click.
        while (TestApp.nextStarted() != null) {
            // drop earlier starts
        }
        icons.get(0).performClick();
        Intent open = TestApp.nextStarted();
        // The launch intent's component must equal the one registered in installMyCarrier.
        assertEquals(new ComponentName(INSTALLED, INSTALLED + ".Main"), open.getComponent());

        // Not installed: the store link opens instead.
        icons.get(1).performClick();
        Intent download = TestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.carrier.example.tv", download.getDataString());
    }
}
