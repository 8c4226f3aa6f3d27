package com.ChinaMobile.Other.PrepaidCardInfo;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Card image cache of PrepaidCardInfoDetailsActivity. accessOrder true makes get calls reorder
 * entries, so eviction removes the least recently used one.
 */
class BitmapLruCache extends LinkedHashMap<String, Bitmap> {
	final PrepaidCardInfoDetailsActivity activity;

	BitmapLruCache(PrepaidCardInfoDetailsActivity activity, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.activity = activity;
	}

	// Entries evicted beyond 10 move to the shared soft-reference cache
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		if (size() > 10) {
			PrepaidCardInfoDetailsActivity.softBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
			return true;
		}
		return false;
	}
}
