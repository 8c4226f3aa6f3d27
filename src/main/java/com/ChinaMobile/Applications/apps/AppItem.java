/*
 * Renders one app tile: createView stores the app's JSON, then bindView sets the localized name,
 * loads the icon, installs the click listener and shows the installed tick. Icons are looked up
 * first in a per-item access-ordered map and then in a static soft-reference map shared by all
 * items. On a miss, a worker thread downloads the icon, caches it and posts it to the tile through
 * a Handler created on the thread that built the item. ItemClickListener reads downloadUrl,
 * packageName, installed and json when the tile is tapped.
 */
package com.ChinaMobile.Applications.apps;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpClientUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppItem {
	View view;
	JSONObject json;
	String downloadUrl;
	String packageName;
	boolean installed;
	/**
	 * Shared by every AppItem; it holds bitmaps demoted out of a memoryCache, kept softly so the
	 * garbage collector may reclaim them.
	 */
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> iconCache = new ConcurrentHashMap(5);

	/**
	 * Access-ordered, evicting above 10 entries as BitmapLruCache defines.
	 */
	private final HashMap<String, Bitmap> memoryCache = new BitmapLruCache(this, 5, 0.75F, true);
	private final Handler handler = new Handler();
	private final Runnable clearCacheRunnable = new ClearCacheRunnable(this);

	private Bitmap getCachedIcon(String url) {
		Bitmap bitmap = null;
		synchronized (this.memoryCache) {
			bitmap = this.memoryCache.get(url);
			if (bitmap != null) {
				this.memoryCache.remove(url);
				this.memoryCache.put(url, bitmap);
			}
		}

		// Fallback lookup: a soft entry whose bitmap was reclaimed is dropped so later lookups
		// skip it.
		if (bitmap == null) {
			SoftReference sRef = (SoftReference) iconCache.get(url);
			if (sRef != null) {
				bitmap = (Bitmap) sRef.get();
				if (bitmap == null)
					iconCache.remove(url);
			}
		}
		return bitmap;
	}

	private void bindView(View view)
	{
		TextView title = (TextView) view.findViewById(R.id.fragment_apps_app_manager_cell_item_title);
		String titleString = "";
		try {
			String fieldName = "appname_" + LanguageManager.getLangCode();

			titleString = this.json.getString(fieldName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		title.setText(titleString);

		ImageView image = (ImageView) view.findViewById(R.id.fragment_apps_app_manager_cell_item_icon_image);
		String icon_url = "";
		LogStubs.logDebug("log", "icon_url" + icon_url);
		// A missing "img_url" aborts this block before downloadUrl and packageName are read, so
		// icon_url stays empty and no fetch starts; a missing "android_link" likewise leaves
		// packageName unset.
		try {
			icon_url = "https://service.example/cs2/" + this.json.getString("img_url");
			this.downloadUrl = this.json.getString("android_link");
			this.packageName = this.json.getString("android_pkgname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = null;
		if ((icon_url != null) && (!icon_url.equals(""))) {
			bitmap = getCachedIcon(icon_url);

			if (bitmap == null) {
				// fetchBitmap runs on a worker thread; the icon is then set through the handler.
				final String url = icon_url;
				final ImageView target = image;
				new Thread(new Runnable() {
					public void run() {
						final Bitmap fetched = HttpClientUtil.fetchBitmap(url);
						// Cached before posting so a later bind of the same URL on this item finds
						// it; a null download is neither cached nor shown.
						cacheIcon(url, fetched);
						if (fetched != null) {
							handler.post(new Runnable() {
								public void run() {
									target.setImageBitmap(fetched);
								}
							});
						}
					}
				}).start();
			}
		}

		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}

		image.setOnClickListener(createClickListener());

		// Runs last so the tick reflects the install state at the time the tile is built.
		updateInstallState();
	}

	private void cacheIcon(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (this.memoryCache) {
				this.memoryCache.put(url, bitmap);
			}
		}
	}

	private boolean isPackageInstalled(String packagename)
	{
		PackageManager pm = MyApplication.getAppContext().getPackageManager();
		try {
			// Any package that is found counts as installed.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		return true;
	}

	private View.OnClickListener createClickListener()
	{
		return new ItemClickListener(this);
	}

	public View createView(JSONObject item) {
		LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
		this.view = inflater.inflate(R.layout.fragment_apps_app_manager_cell_item, null);
		this.json = item;
		bindView(this.view);

		return this.view;
	}

	protected void updateInstallState() {
		ImageView tick = (ImageView) this.view.findViewById(R.id.fragment_apps_app_manager_cell_item_tick);
		String packageName = "";
		try {
			packageName = this.json.getString("android_pkgname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Recomputed on each call; the click listener uses this value to choose between open and
		// download.
		this.installed = isPackageInstalled(packageName);
		// INVISIBLE keeps the tick's space so the layout does not shift.
		if (this.installed)
			tick.setVisibility(View.VISIBLE);
		else
			tick.setVisibility(View.INVISIBLE);
	}

	public void clearCaches()
	{
		// Also clears the shared static map, which removes every other AppItem's fallback icons.
		this.memoryCache.clear();
		iconCache.clear();
	}
}
