package com.ChinaMobile.v2.lib.image.cache;

import android.content.Context;

import java.io.File;

/**
 * Settings of an image cache: the folder of the disk cache (under the app's cache folder) and the
 * share of the app's memory the in-memory cache may take.
 */
public class ImageCacheConfig {

    private File diskCacheDir;
    private float memoryCacheRatio = 0.1f;

    /**
     * @param context    any context of the app
     * @param uniqueName name of the disk cache folder, e.g. "images"
     */
    public ImageCacheConfig(Context context, String uniqueName) {
        diskCacheDir = new File(context.getCacheDir(), uniqueName);
    }

    /**
     * @param ratio share of the maximum heap for the memory cache, e.g. 0.25
     */
    public void setMemoryCacheRatio(float ratio) {
        memoryCacheRatio = ratio;
    }

    public File getDiskCacheDir() {
        return diskCacheDir;
    }

    /**
     * Memory cache size in kilobytes.
     */
    public int getMemoryCacheSize() {
        return Math.round(memoryCacheRatio * Runtime.getRuntime().maxMemory() / 1024);
    }
}
