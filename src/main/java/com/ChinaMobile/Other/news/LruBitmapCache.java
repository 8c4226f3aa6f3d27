/*
 * Access-ordered first-tier cache for news bitmaps, held to ten entries; the least recently used
 * one spills into the fragment's static soft-reference map.
 */
package com.ChinaMobile.Other.news;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class LruBitmapCache extends LinkedHashMap<String, Bitmap> {
    final WhatsNewFragment fragment;

    LruBitmapCache(WhatsNewFragment fragment, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.fragment = fragment;
    }

    // Entries evicted beyond 10 move to the shared soft-reference cache
    @Override
    protected boolean removeEldestEntry(final Map.Entry<String, Bitmap> eldest) {
        // Checked after each put; the eleventh key makes size 11, so the least recently accessed
        // entry is moved out.
        if (size() > 10) {
            WhatsNewFragment.sharedBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
            return true;
        }
        return false;
    }
}
