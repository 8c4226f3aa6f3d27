/*
 * Loads the fragment's current url into its WebView, and skips the load once onDestroyView has
 * released the view.
 */
package com.ChinaMobile.Other.wifihotspot;

class LoadUrlRunnable implements Runnable {
    final OtherFeaturePage fragment;

    LoadUrlRunnable(final OtherFeaturePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.webView != null){
            fragment.webView.loadUrl(fragment.url);
        }
    }
}
