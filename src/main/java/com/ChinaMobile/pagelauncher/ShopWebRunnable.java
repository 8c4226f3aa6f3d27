/*
 * Opens a fixed online shop address, for page ID 6030, in whatever app handles ACTION_VIEW for it.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

class ShopWebRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    ShopWebRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-portal.example/onlineshop/prepaid-card-list.html"));
        // Unlike the other launchers, this one sets no flags and no slide transition.
        activity.startActivity(intent);
    }
}
