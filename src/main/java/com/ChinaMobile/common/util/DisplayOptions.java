package com.ChinaMobile.common.util;

/**
 * Display options of ImageLoader2.
 */
public class DisplayOptions {
	/** The view shows no drawable until the downloaded image is ready. */
	public static final int NO_DOWNLOADED_DRAWABLE = 1;
}
