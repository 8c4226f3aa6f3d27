package com.ChinaMobile.v2.base.image.loader;

/**
 * Told on the UI thread when an image load started by StreamTask.loadImage ends.
 */
public interface ImageLoadListener {

    /**
     * @param success true when the bitmap was loaded and set on the ImageView
     */
    void onImageLoaded(boolean success);
}
