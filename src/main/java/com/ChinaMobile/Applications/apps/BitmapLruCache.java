/*
 * Per-item icon map in access order; its eviction demotes bitmaps into AppItem's shared
 * soft-reference cache.
 */
package com.ChinaMobile.Applications.apps;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class BitmapLruCache extends LinkedHashMap<String, Bitmap> { BitmapLruCache(AppItem owner, int initialCapacity, float loadFactor, boolean accessOrder) {
	super(initialCapacity, loadFactor, accessOrder);
	this.owner = owner;
}

	final AppItem owner;

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		// Once a put makes 11 entries, the least recently accessed one is demoted and removed.
		if (size() > 10) {
			AppItem.iconCache.put(eldest.getKey(), new SoftReference(eldest.getValue()));
			return true;
		}
		return false;
	}
}
