/*
 * Shows a list of news items fetched as JSON from exploreNewsUrl. A response is stored in
 * pendingResponse and parsed into parallel per-item lists plus a drawables array, all indexed by
 * list position, which NewsListAdapter and NewsItemClickListener read. Banner bitmaps go through
 * two caches: a ten-entry access-ordered map per fragment, and a static soft-reference map shared
 * across instances that takes that map's evictions. onCreateView opens the read-history database
 * and resets the lists before either parsing a kept response again or scheduling a new request,
 * and onDestroyView clears and nulls everything.
 */
package com.ChinaMobile.Other.news;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpClientUtil;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WhatsNewFragment extends ParentAwareFragment {

    /**
     * Second tier, shared across fragment instances; the garbage collector may clear a soft value,
     * after which getCachedBitmap drops the key.
     */
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> sharedBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
    public AdapterView.OnItemClickListener itemClickListener = new NewsItemClickListener(this);
    ArrayList<String> responseItems;
    ArrayList<String> newsIds;
    ArrayList<String> titles;
    ArrayList<String> imageUrls;
    ArrayList<String> bodies;
    ArrayList<String> colors;
    ArrayList<String> types;
    ArrayList<String> targetUrls;
    Drawable[] drawables;
    NewsDbHelper dbHelper;
    /**
     * Raw body of the last successful request, kept across view recreation and cleared by
     * onDestroy or by a failed parse.
     */
    String pendingResponse;
    NewsListAdapter adapter;
    private ListView listView;
    private ArrayList<String> descriptions;
    private ArrayList<String> tagIds;
    private ArrayList<String> terms;

    /**
     * Puts and gets are synchronized on this map because puts can come from the download task's
     * worker thread while the UI thread reads it.
     */
    private final HashMap<String, Bitmap> memoryCache = new LruBitmapCache(this, 5, 0.75f, true);
    private final Handler mainHandler = new Handler();

    private final Runnable clearCacheRunnable = new ClearCacheRunner(this);

    public static WhatsNewFragment newInstance(String pageID) {
        WhatsNewFragment fragment = new WhatsNewFragment();

        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        fragment.setArguments(args);
        return fragment;
    }

    private void putBitmap(final String key, final Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (memoryCache) {
                memoryCache.put(key, bitmap);
            }
        }
    }

    /**
     * Checks the per-fragment map first and re-inserts a hit as most recently used, then tries the
     * shared soft map; returns null when neither holds a live bitmap.
     */
    final Bitmap getCachedBitmap(final String key) {
        Bitmap ret;
        synchronized (memoryCache) {
            ret = memoryCache.get(key);
            if (ret != null) {
                memoryCache.remove(key);
                memoryCache.put(key, ret);
                return ret;
            }
        }
        SoftReference<Bitmap> ref = sharedBitmapCache.get(key);
        if (ref != null) {
            ret = ref.get();
            if (ret != null) {
                return ret;
            } else {
                sharedBitmapCache.remove(key);
            }
        }
        return null;
    }

    public void loadImage(final int position, ImageView view) {
        // Blocking network fetch, called from ImageLoadTask.doInBackground, so it runs off the UI
        // thread.
        final Bitmap bitmap = HttpClientUtil.fetchBitmap(imageUrls.get(position));
        if (bitmap != null) {
            if (getResources() == null) return;
            // drawables is null after onDestroyView, and then the fetched bitmap is discarded
            // without being cached.
            if (drawables != null) {
                drawables[position] = new BitmapDrawable(getResources(), bitmap);
                putBitmap(imageUrls.get(position), bitmap);
                final BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    // The UI update is posted because views may only be touched on the main
                    // thread.
                    activity.runOnUiThread(new DrawableSetRunner(this, view, position));
                }
            }
        }
    }

    public void loadImageDelayed(final int position, final ImageView view, final ProgressBar bar) {
        // The no-argument Handler binds to the calling thread's Looper; getView calls this on the
        // main thread, so the task starts there one millisecond later, after getView has returned.
        new Handler().postDelayed(new ImageLoadRunner(this, position, view, bar), 1);
    }

    public void initViews(View view) {

        listView = (ListView) view.findViewById(R.id.other_whatsnew_main_list);
        adapter = new NewsListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    public void showProgress(ProgressBar bar) {
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskFinished() {
        reload();
    }

    public void releaseViews() {
        listView = null;
        adapter = null;
    }

    public void hideProgress(ProgressBar bar) {
        bar.setVisibility(View.GONE);
    }

    public void parseResponse(String str) {
        // Null, empty or HttpStatus-prefixed bodies are not JSON; pendingResponse is cleared so
        // that the next onCreateView requests fresh data.
        if (str == null || str.equals("") || str.startsWith("HttpStatus")) {
            if (!validate(str))
                showToast("no_data");
            pendingResponse = null;
            return;
        }
        try {
            final JSONObject json = new JSONObject(str);
            final JSONObject resultJson = json.getJSONObject("result");
            // A returnCode of 0 means success; any other code goes to handleResponse and the
            // stored body is dropped.
            if (resultJson.getInt("returnCode") == 0) {
                final BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    final JSONArray rslt = json.optJSONArray("news_list");
                    if (rslt != null && rslt.length() > 0)
                    {
                        // The array is replaced only when its length differs from the item count.
                        // For example, 3 items after an earlier 3 keep the loaded drawables, while
                        // 4 items get a new array of 4.
                        if(rslt != null && (drawables == null || drawables.length == 0 || drawables.length != rslt.length()))
                            drawables = new Drawable[rslt.length()];
                        for (int i = 0; i < rslt.length(); i++) {

                            final JSONObject part = (JSONObject) rslt.get(i);
                            // responseItems keeps each item's raw JSON, which is passed as
                            // responseStr when the item is opened.
                            responseItems.add(part.toString());

                            final String newsId = part.optString("id");
                            final String description = part.optString("description");
                            final String tagId = part.optString("tag_id");
                            final String dynamicColor = part.optString("color");
                            // Language-dependent fields come from keys suffixed with the current
                            // language code, e.g. title_en for code en; optString yields an empty
                            // string when the key is missing.
                            final String title = part.optString("title_" + LanguageManager.getLangCode());
                            final String url = part.optString("image_url_" + LanguageManager.getLangCode());
                            final String body = part.optString("body_" + LanguageManager.getLangCode());
                            String term = part.optString("terms_" + LanguageManager.getLangCode());
                            final String type = part.optString("type_" + LanguageManager.getLangCode());

                            // Items without an image URL leave their drawable slot null here.
                            if (url != null && !url.equals("")) {

                                Bitmap bitmap = getCachedBitmap(url);
                                if (bitmap == null) {
                                    // onCreateView re-parses on the main thread, where the fetch
                                    // is left to the adapter's loader.
                                    if (Looper.myLooper() != Looper.getMainLooper())
                                        bitmap = HttpClientUtil.fetchBitmap(url);
                                    if (bitmap != null && getResources() != null && drawables != null) {
                                        drawables[i] = new BitmapDrawable(getResources(), bitmap);
                                        putBitmap(url, bitmap);
                                    }
                                } else {
                                    if (drawables != null)
                                        drawables[i] = new BitmapDrawable(getResources(), bitmap);
                                }
                            }
                            // Each list gets exactly one entry per item, which keeps index i
                            // aligned across all of them; targetUrls always gets an empty string.
                            if (newsIds != null) {
                                newsIds.add(newsId);
                                descriptions.add(description);
                                tagIds.add(tagId);
                                titles.add(title);
                                imageUrls.add(url);
                                bodies.add(body);
                                terms.add(term);
                                colors.add(dynamicColor);
                                types.add(type);
                                targetUrls.add("");
                            }
                        }
                        // The lists may have been filled on a worker thread, so the adapter
                        // refresh is posted to the UI thread.
                        activity.runOnUiThread(new AdapterRefresher(this));
                    }
                }

            } else {

                if (!handleResponse(resultJson))
                    showToast("no_data");
                pendingResponse = null;
            }

        } catch (Exception e) {
            // Malformed JSON or a missing result object ends here, and the lists may still hold
            // the items appended before the failure.
            e.printStackTrace();
            showToast("no_data");
            pendingResponse = null;
        }
    }

    /**
     * Opening for writing creates the database file if needed, so databaseExists then reports
     * true; the connection is closed at once because each helper method opens its own.
     */
    public void openDatabase() {
        dbHelper = new NewsDbHelper();
        try {
            dbHelper.getWritableDatabase();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also resets the lists, so each new view starts from empty lists before any parse appends
        // to them.
        initLists();
    }

    @Override
    public void runInBackground() {
        HttpUtil.sendRequest(ApiUrls.exploreNewsUrl, null, HttpMethod.POST, new NewsNetworkCallback(this), ContentType.Json);

    }

    /**
     * Called after clearLists in onDestroyView; the nulled lists make getCount return 0 and make
     * taps do nothing until initLists runs again.
     */
    public void clearReferences() {
        dbHelper = null;
        responseItems = null;
        newsIds = null;

        descriptions = null;
        tagIds = null;

        titles = null;
        imageUrls = null;
        bodies = null;

        terms = null;
        colors = null;
        types = null;

        drawables = null;
        targetUrls = null;
    }

    public void initLists() {
        clearLists();
        responseItems = new ArrayList<String>();
        newsIds = new ArrayList<String>();

        descriptions = new ArrayList<String>();
        tagIds = new ArrayList<String>();


        titles = new ArrayList<String>();

        imageUrls = new ArrayList<String>();
        bodies = new ArrayList<String>();

        terms = new ArrayList<String>();
        colors = new ArrayList<String>();
        types = new ArrayList<String>();

        targetUrls = new ArrayList<String>();
    }

    public void clearLists() {

        // Detaching each drawable's callback drops its reference to the view it was drawn in.
        if (drawables != null && drawables.length > 0)
        {
            for (int i = 0; i < drawables.length; ++i)
            {
                if (drawables[i] != null)
                    drawables[i].setCallback(null);
            }
        }
        if (responseItems != null)
            responseItems.clear();
        if (newsIds != null) newsIds.clear();

        if (descriptions != null) descriptions.clear();
        if (tagIds != null) tagIds.clear();

        if (titles != null) titles.clear();

        if (imageUrls != null) imageUrls.clear();
        if (bodies != null) bodies.clear();

        if (terms != null) terms.clear();
        if (colors != null) colors.clear();
        if (types != null) types.clear();

        if (targetUrls != null) targetUrls.clear();
    }

    @Override
    public void onTaskStarted() {

        showLoading(false, true);
    }

    @Override
    public void onTaskCancelled() {
        reload();
    }

    public void clearCaches() {
        // Clears the static tier too, which affects every instance that shares it.
        memoryCache.clear();
        sharedBitmapCache.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // headerTitle is an inherited field; the pageID argument takes precedence, with the
        // menu_id_7100 string as the fallback.
        headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_7100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_whatsnew, container, false);
        openDatabase();
        initViews(view);
        // A body kept from before the view was recreated is parsed again on the main thread, where
        // parseResponse uses only cached bitmaps.
        if (pendingResponse != null && !pendingResponse.equals("") && !pendingResponse.startsWith("HttpStatus"))
            parseResponse(pendingResponse);
        else {
            if (HttpUtil.isNetworkAvailable())
                scheduleAsyncTask();
            else showToast("no_internet");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The kept body lives only as long as the fragment instance; views recreated before
        // onDestroy reuse it.
        pendingResponse = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Order matters: clearLists empties the lists and detaches the drawables while the
        // references still exist, before clearReferences nulls them.
        clearLists();
        releaseViews();
        clearReferences();
        super.onDestroyView();
    }

}
