/*
 * Shows search results for a keyword in a vertical list and decides when to fetch them again.
 * initData reads the keyword and makes an empty item list, initView hands that list to a
 * MenuListAdapter, and onStart calls createDelayedTask when results are missing or the login state
 * has changed. runInBackground posts the encoded keyword with a SearchCallback, whose success path
 * calls onSearchResult, which parses rows and adds them on the UI thread before ResultUpdater
 * refreshes the view. items, adapter and remarkView are package-visible so ResultUpdater can read
 * them.
 */
package com.ChinaMobile.v2.view.root.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.holder.ListItemType;
import com.ChinaMobile.v2.view.root.holder.MenuItem2;
import com.ChinaMobile.v2.view.root.holder.MenuListAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends BaseAppCompatFragment {

    /**
     * Shared instance from getInstance, so keyword, items and lastVersion persist between uses of
     * the same fragment.
     */
    private static SearchFragment instance;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    MenuListAdapter adapter;

    public String keyword;
    ArrayList<MenuItem2> items;
    TextView remarkView;
    /**
     * Login state recorded when the last reload started; onStart compares it with the current
     * state to decide whether to fetch again.
     */
    private boolean lastVersion;

    public static SearchFragment getInstance() {
        if (instance == null)
            instance = new SearchFragment();

        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        super.initView(inflater, container);

        View rootView = inflater.inflate(R.layout.v2_fragment_search, container, false);

        remarkView = (TextView) rootView.findViewById(R.id.tv_search_remark);
        // Stays hidden until ResultUpdater finds an empty result list.
        remarkView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_search);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The adapter receives the list object that items holds at this point, and later loads
        // only add to or clear that same object.
        adapter = new MenuListAdapter(getActivity(), items, getToolbarWidget());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        keyword = arguments.getString("keyword");
        LogStubs.logError("keyword","keyword :"+keyword);
        items = new ArrayList<>();
        lastVersion = LoginSession.INSTANCE.isLoggedIn();
    }

    /**
     * Called from SearchCallback.onSuccess. Parsed rows are appended to items on the UI thread,
     * just before the view refresh. A missing or empty "list" still posts the refresh, which
     * then shows the no-results remark.
     */
    public void onSearchResult(int responseCode, String response) {
        try {
            JSONObject res = new JSONObject(response);
            // Null here also covers a "list" value that is not an array.
            JSONArray array = res.optJSONArray("list");
            final ArrayList<MenuItem2> parsed = new ArrayList<>();

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String style = obj.optString("style");
                    LogStubs.logError("style",""+style);
                    // Any style other than exactly "banner", including a missing one, which
                    // optString reads as "", gives Generic.
                    ListItemType type = ListItemType.Generic;

                    if (style.equals("banner"))
                        type = ListItemType.Banner;

                    // Localized keys win over plain ones. Example: if getLangCode returns "en",
                    // text_en is read first, and plain "text" is used only when text_en is missing
                    // or empty; subtext, image_url and url follow the same rule.
                    String text = obj.optString("text_" + LanguageManager.getLangCode());
                    if (text.equals(""))
                        text = obj.optString("text");

                    String subtext = obj.optString("subtext_" + LanguageManager.getLangCode());
                    if (subtext.equals(""))
                        subtext = obj.optString("subtext");

                    // Color and image are read only under their plain keys, with no language
                    // variant.
                    String color = obj.optString("color");
                    String image = obj.optString("image");

                    String imageUrl = obj.optString("image_url_" + LanguageManager.getLangCode());
                    if (imageUrl.equals(""))
                        imageUrl = obj.optString("image_url");

                    String action = obj.optString("scheme") ;
                    String url = obj.optString("url_" + LanguageManager.getLangCode());
                    if (url.equals(""))
                        url = obj.optString("url");
                    String lc = obj.optString("lc");
                    parsed.add(new MenuItem2(type, text, subtext, color, image, imageUrl, action, url, lc));
                }
            }

            final Runnable updateRunnable = new ResultUpdater(this);
            // Rows are added inside the posted task rather than here, so items changes on the UI
            // thread right before notifyDataSetChanged, keeping the list and the adapter in step.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    items.addAll(parsed);
                    updateRunnable.run();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            // A response that is not valid JSON is handed whole to dispatchActivityUrl instead of
            // being shown as results. Rows parsed before a failure are not added to items.
            dispatchActivityUrl(response);
        }
    }

    @Override
    public void clearView() {
        super.clearView();
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogStubs.logError("keyword","keyword :"+keyword);
        // Reloads in three cases only: no results yet, at most one result while logged out, or a
        // login state that differs from the one saved at the last load. Otherwise the earlier results
        // are kept.
        if (HttpUtil.isNetworkAvailable()) {
            // Reload when there are no results yet, or when the login state has changed
            if (items != null && items.size() <= 0) {
                // Saving the state before the request means a login change made after it is caught
                // at the next onStart.
                lastVersion = LoginSession.INSTANCE.isLoggedIn();
                createDelayedTask();
            } else if (items != null && items.size() <= 1 && !LoginSession.INSTANCE.isLoggedIn()) {
                // Clearing first stops the new rows from being appended after the old one, since
                // onSearchResult only adds to the list.
                if (items != null)
                    items.clear();

                lastVersion = LoginSession.INSTANCE.isLoggedIn();
                createDelayedTask();
            } else if (lastVersion != LoginSession.INSTANCE.isLoggedIn()) {
                if (items != null)
                    items.clear();

                lastVersion = LoginSession.INSTANCE.isLoggedIn();
                createDelayedTask();
            }
        } else {
            // Without a network nothing is fetched and items keeps its earlier content; a refresh
            // page is opened through the openpage scheme with type "network".
            Bundle msgBundle = new Bundle();
            msgBundle.putString("type", "network");
            PresentViewUtility.handleUrlScheme(getActivity(), null,
                    "openpage://" + PageInfo.P_RefreshActivity.getPageId(), msgBundle);
        }
    }


    @Override
    public Object runInBackground() {
        try {
            String url = ApiUrls.searchUrl;
            JSONObject send = new JSONObject();

            // The keyword is URL-encoded as UTF-8 before it goes into the JSON body, so the server
            // receives the encoded form; for example, a space is sent as "+".
            send.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
            LogStubs.logError("send search",""+keyword);
            LogStubs.logError("send search decode",""+URLEncoder.encode(keyword, "UTF-8"));
            HttpUtil.sendRequest(url, send, HttpMethod.POST, new SearchCallback(this), ContentType.Json);
        } catch (Exception ex) {
            // Any exception here is only printed, so no request goes out and items stays as
            // onStart left it, which may be just cleared.
            ex.printStackTrace();
        }

        // Results arrive through SearchCallback rather than through this return value.
        return null;
    }

}
