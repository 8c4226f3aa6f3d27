/*
 * Runnable that empties the given AppItem's memory cache and the shared icon cache.
 */
package com.ChinaMobile.Applications.apps;

class ClearCacheRunnable implements Runnable { ClearCacheRunnable(AppItem owner) {
	this.owner = owner;
}

	final AppItem owner;

	@Override
	public void run() { this.owner.clearCaches(); }
}
