/*
 * When run, opens the online shop product index as a plain ACTION_VIEW link, so a browser or
 * another app that handles the link shows it; no login data is added to the URL.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

class ShopOpener implements Runnable {
    final Activity activity;
    final PageNavigator navigator;
    
    ShopOpener(final PageNavigator navigator, final Activity activity) {
        this.navigator = navigator;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.carrier.example/onlineshop/product-index.html"));
        this.activity.startActivity(intent);
    }
}
