/*
 * Runnable that empties both bitmap cache tiers of the given fragment when it runs.
 */
package com.ChinaMobile.Other.news;

class ClearCacheRunner implements Runnable {
    final WhatsNewFragment fragment;

    ClearCacheRunner(final WhatsNewFragment whatsNewFragment) {
        fragment = whatsNewFragment;
    }

    @Override
    public void run() {
        fragment.clearCaches();
    }
}
