/*
 * Opens the online shop page ids 6010 and 6030 through the router from a plain activity. Each is
 * expected to produce an ACTION_VIEW intent for a web address, so these pages leave the app for
 * the browser instead of opening an in-app screen.
 */
package com.ChinaMobile.Other.Onlineshop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The online shop pages (6010, 6030) open in the browser; OnlineshopActivity is an other-version copy nothing reaches. */
@RunWith(RobolectricTestRunner.class)
public class OnlineshopTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Starts from a plain activity and, while waiting, drains every started intent until one has
     * ACTION_VIEW, skipping any others the router starts on the way. The found intent is kept in a
     * one-element array because the lambda cannot assign a local variable.
     */
    private static Intent open(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://" + id);
        final Intent[] found = new Intent[1];
        TestApp.waitUntil("browser", () -> {
            Intent i;
            while ((i = TestApp.nextStarted()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void shopPagesOpenInTheBrowser() {
        // Each page id maps to its own shop address.
        assertEquals("https://shop.carrier.example/onlineshop/product-index.html", open("6010").getDataString());
        assertEquals("https://shop-portal.example/onlineshop/prepaid-card-list.html", open("6030").getDataString());
    }
}
