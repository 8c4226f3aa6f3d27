package com.ChinaMobile.v2.lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.ChinaMobile.v2.base.image.loader.ImageLoadListener;
import com.ChinaMobile.v2.lib.image.cache.ImageCacheConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Loads images from URLs into ImageViews in the background. A downloaded image is kept as a file
 * in the disk cache folder and, decoded to fit the image size given at construction, in a memory
 * cache that outlives configuration changes. How the bytes are fetched is left to the subclass
 * (download).
 */
public abstract class StreamTask {

    private static final String TAG = "StreamTask";
    private static final String CACHE_FRAGMENT_TAG = "StreamTaskCache";
    private static final int FADE_IN_TIME = 200;

    protected final Context context;
    protected final int imageSize;

    private File diskCacheDir;
    private LruCache<String, Bitmap> memoryCache;
    private boolean fadeIn = true;
    private volatile boolean paused = false;

    // The URL each ImageView waits for; a recycled view that was given a newer URL ignores older
    // results.
    private final Map<ImageView, String> pendingUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Set<LoadTask> runningTasks = Collections.synchronizedSet(new HashSet<LoadTask>());

    /**
     * @param context   any context of the app
     * @param imageSize images are decoded down to about this width and height in pixels
     */
    public StreamTask(Context context, int imageSize) {
        this.context = context.getApplicationContext();
        this.imageSize = imageSize;
        this.diskCacheDir = this.context.getCacheDir();
    }

    /**
     * Write the body found at the URL into the stream. Runs on a background thread.
     *
     * @return true when the whole body was written
     */
    public abstract boolean download(String url, OutputStream outputStream);

    /**
     * Called by download before it opens a connection. Nothing needs setting up for the
     * HttpURLConnection of API 15 and up; subclasses may add their own steps.
     */
    protected void prepare() {
    }

    /**
     * Use the cache described by the config. The memory cache is kept in a retained fragment of
     * the given manager, so it survives the activity being recreated.
     */
    public void init(FragmentManager fragmentManager, ImageCacheConfig config) {
        diskCacheDir = config.getDiskCacheDir();

        CacheFragment cacheFragment = (CacheFragment) fragmentManager.findFragmentByTag(CACHE_FRAGMENT_TAG);
        if (cacheFragment == null) {
            cacheFragment = new CacheFragment();
            fragmentManager.beginTransaction().add(cacheFragment, CACHE_FRAGMENT_TAG).commitAllowingStateLoss();
        }

        if (cacheFragment.memoryCache == null) {
            cacheFragment.memoryCache = new LruCache<String, Bitmap>(config.getMemoryCacheSize()) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // In kilobytes, like the cache size.
                    return value.getByteCount() / 1024;
                }
            };
        }
        memoryCache = cacheFragment.memoryCache;
    }

    /**
     * Whether a loaded image fades in (true by default) or is shown at once.
     */
    public void setEnabled(boolean enabled) {
        fadeIn = enabled;
    }

    /**
     * While paused (the screen is not shown), loads still running end without setting their image.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Cancel every load still running.
     */
    public void stop() {
        synchronized (runningTasks) {
            for (LoadTask task : runningTasks) {
                task.cancel(true);
            }
            runningTasks.clear();
        }
    }

    /**
     * Free the memory the decoded images take.
     */
    public void release() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    /**
     * Cancel the running loads and forget the views waiting for them.
     */
    public void destroy() {
        stop();
        pendingUrls.clear();
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, null);
    }

    /**
     * Show the image of the URL in the view: at once from the memory cache, else after a
     * background load from the disk cache or the network. The listener is told on the UI thread.
     */
    public void loadImage(String url, ImageView imageView, ImageLoadListener listener) {
        if (url == null || imageView == null) {
            return;
        }

        Bitmap bitmap = memoryCache != null ? memoryCache.get(url) : null;
        if (bitmap != null) {
            pendingUrls.remove(imageView);
            imageView.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onImageLoaded(true);
            }
            return;
        }

        pendingUrls.put(imageView, url);
        LoadTask task = new LoadTask(this, url, imageView, listener);
        runningTasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs in the background: the cached file, downloaded first when missing, decoded to the image
     * size. Returns null when the download failed.
     */
    Bitmap fetchBitmap(String url) {
        File file = new File(diskCacheDir, hashKey(url));
        if (!file.exists()) {
            diskCacheDir.mkdirs();
            File tmp = new File(diskCacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
            boolean success = false;
            try {
                success = download(url, new FileOutputStream(tmp));
            } catch (IOException e) {
                Log.e(TAG, "fetchBitmap - " + e);
            }
            if (!success || !tmp.renameTo(file)) {
                tmp.delete();
                return null;
            }
        }

        Bitmap bitmap = decodeFile(file.getPath(), imageSize);
        if (bitmap != null && memoryCache != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * Runs on the UI thread when a load ends.
     */
    void onLoaded(LoadTask task, String url, ImageView imageView, Bitmap bitmap, ImageLoadListener listener) {
        runningTasks.remove(task);

        boolean success = false;
        if (!paused && bitmap != null && imageView != null && url.equals(pendingUrls.get(imageView))) {
            pendingUrls.remove(imageView);
            setImageBitmap(imageView, bitmap);
            success = true;
        }

        if (listener != null) {
            listener.onImageLoaded(success);
        }
    }

    boolean isPaused() {
        return paused;
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        if (fadeIn) {
            TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT),
                    new BitmapDrawable(context.getResources(), bitmap)
            });
            imageView.setImageDrawable(drawable);
            drawable.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Decode with the largest power-of-two sample size that keeps both sides at least size
     * pixels, e.g. a 2000x1000 image for size 400 is decoded at 1/2.
     */
    private static Bitmap decodeFile(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        if (size > 0) {
            while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * File name of a URL in the disk cache: the MD5 of the URL in hex.
     */
    private static String hashKey(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * Headless fragment kept across configuration changes; it only holds the memory cache.
     */
    public static class CacheFragment extends Fragment {
        LruCache<String, Bitmap> memoryCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }

    /**
     * One background load.
     */
    static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        final StreamTask owner;
        final String url;
        final WeakReference<ImageView> imageViewRef;
        final ImageLoadListener listener;

        LoadTask(StreamTask owner, String url, ImageView imageView, ImageLoadListener listener) {
            this.owner = owner;
            this.url = url;
            this.imageViewRef = new WeakReference<>(imageView);
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            if (isCancelled() || owner.isPaused()) {
                return null;
            }
            return owner.fetchBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            owner.onLoaded(this, url, imageViewRef.get(), bitmap, listener);
        }
    }
}
