/*
 * Callback given a TextView with small and big size values to apply.
 */
package com.ChinaMobile.CustomView;

import android.widget.TextView;

public interface TextSizeListener {
	public void applyTextSize(TextView text, float smallSize, float bigSize);
}
