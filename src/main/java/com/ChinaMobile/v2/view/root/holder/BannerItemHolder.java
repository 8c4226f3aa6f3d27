/*
 * Caches a banner page's container and image so a reused page view skips its view lookups.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;

class BannerItemHolder {
    LinearLayout container;
    ImageView image;
}
