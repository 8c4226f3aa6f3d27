package com.ChinaMobile.CustomView;

/**
 * Pivot point of CustomAngledTextView's rotation.
 */
public enum AnchorPosition {
	TOPLEFT, TOP, TOPRIGHT, LEFT, CENTER, RIGHT, BOTTOMLEFT, BOTTOM, BOTTOMRIGHT
}
