/*
 * Builds a grid menu screen from a JSON menu response. The response comes from one of two places:
 * SettingsState, where loadMenu stores each response that has a "menu" object and onStart reads it
 * back, or a POST in runInBackground whose callback fills menuCode and menuResponse for onResult.
 * loadMenu flattens the "shop" array into the items list of RowData rows, records where Bubble
 * rows sit, and then hands off to ScrollToSectionRunnable. A Timer started in initView runs
 * RefreshTask every five seconds until clearData cancels it, while onStart and onStop only flip
 * the stopped flag. MenuSpanSizeLookup5 reads the adapter and layoutManager fields to size each
 * grid row.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.holder.ItemType;
import com.ChinaMobile.v2.view.root.holder.MainMenuAdapter;
import com.ChinaMobile.v2.view.root.holder.MenuItemData;
import com.ChinaMobile.v2.view.root.holder.RowData;
import com.ChinaMobile.v2.widget.CustomWrappableGridLayoutManager;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuFragment4 extends BaseAppCompatFragment {

    /**
     * Created lazily by getInstance, which returns this same fragment on every later call, so its
     * items, timer and flags carry over between uses.
     */
    private static MenuFragment4 instance;
    RecyclerView menuRecycler;    // RecyclerView
    /**
     * Rows shown by the grid, in display order. Once the list exists, loadMenu clears and refills
     * this same object rather than assigning a new one.
     */
    private ArrayList<RowData> items;
    MainMenuAdapter adapter;
    /**
     * Set in initView to a CustomWrappableGridLayoutManager and cast to GridLayoutManager both
     * there and in MenuSpanSizeLookup5 to reach the span settings.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Positions in items that hold Bubble rows, rebuilt after each parse of a non-empty "shop"
     * array. For example, rows [MenuHeader, Bubble, Margin, Bubble] give [1, 3].
     */
    ArrayList<Integer> bubbleIndexes;
    private Timer refreshTimer;
    /**
     * Set true by onStop and false by onStart or startRefreshTimer. The Timer keeps running either
     * way and is only cancelled in clearData.
     */
    boolean stopped;
    // Set by MenuDataCallback on the task's thread; onResult loads them on the UI thread.
    int menuCode;
    String menuResponse;

    public static MenuFragment4 getInstance() {
        if (instance == null) {
            instance = new MenuFragment4();
        }
        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        super.initView(inflater, container);
        View view = inflater.inflate(R.layout.v2_fragment_menu, container, false);
        menuRecycler = (RecyclerView) view.findViewById(R.id.rv_menu);
        adapter = new MainMenuAdapter(getActivity(), items, getToolbarWidget());
        menuRecycler.setAdapter(adapter);

        // The total span count comes from the grid_rows integer resource. MenuSpanSizeLookup5 then
        // decides each position's share, using the adapter and layoutManager fields, which are
        // both assigned before it is attached.
        layoutManager = new CustomWrappableGridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_rows));
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new MenuSpanSizeLookup5(this));
        menuRecycler.setLayoutManager(layoutManager);

        // Runs on every view build, creating a new Timer and resetting stopped.
        startRefreshTimer();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    /**
     * Parses data as JSON; status is not read. For each "shop" entry it appends, in order, an
     * optional MenuHeader row, one row per "list" entry, and an optional Margin row.
     */
    public void loadMenu(int status, String data) {
        LogStubs.logError("jsonParser", "jsonParser");
        try {
            JSONObject dataJO = new JSONObject(data);
            // Without a "menu" object nothing is stored or cleared, so the previous rows stay and
            // only the scroll step below runs.
            JSONObject menuJA = dataJO.optJSONObject("menu");

            if (menuJA != null) {

                // The whole raw response is stored, not only the menu part. When the network is
                // up, onStart passes it back to this method, so the last good menu is rebuilt
                // without a request.
                SettingsState.INSTANCE.setPushToken(data);
                JSONArray shopJA = menuJA.optJSONArray("shop");
                // items is cleared only once a non-empty "shop" array is present, so an empty or
                // missing array keeps the old rows.
                if (shopJA != null && shopJA.length() > 0) {

                    if (items != null) {
                        items.clear();
                    } else {
                        items = new ArrayList<>();
                    }

                    for (int m = 0; m < shopJA.length(); m++) {
                        JSONObject headerObj = shopJA.getJSONObject(m);

                        // Each localized field tries the key plus "_" plus the language code, then
                        // falls back to the plain key, because optString returns "" for an absent
                        // key. For example, if getLangCode() returns "en", "text_en" is used
                        // before "text".
                        String text = headerObj.optString("text_" + LanguageManager.getLangCode());
                        if (text.equals("")) {
                            text = headerObj.optString("text");
                        }

                        // A header row is added only when the resolved text is non-empty. The
                        // entry's list rows and margin row are still added when it is empty.
                        if (text != null && !text.equals("")) {
                            String text_header = headerObj.optString("text_" + LanguageManager.getLangCode());
                            if (text_header.equals("")) {
                                text_header = headerObj.optString("text");
                            }

                            String subtext_header = headerObj.optString("subtext_" + LanguageManager.getLangCode());
                            if (subtext_header.equals("")) {
                                subtext_header = headerObj.optString("subtext");
                            }
                            String color_header = headerObj.optString("color");
                            String image_header = headerObj.optString("image");
                            String img_url_header = headerObj.optString("image_url_" + LanguageManager.getLangCode());
                            if (img_url_header.equals("")) {
                                img_url_header = headerObj.optString("image_url");
                            }
                            String scheme_header = headerObj.optString("scheme");
                            String header_url = headerObj.optString("url_" + LanguageManager.getLangCode());
                            if (header_url.equals("")) {
                                header_url = headerObj.optString("url");
                            }
                            String tag_header = headerObj.optString("tag");
                            String lc_header = headerObj.optString("lc");

                            MenuItemData data2 = new MenuItemData(text_header, subtext_header, color_header, image_header, img_url_header, scheme_header, header_url, tag_header, lc_header);

                            items.add(new RowData(ItemType.MenuHeader, data2));
                        }
                        // The style is read once per shop entry and decides the row type for every
                        // list entry under it. A missing or unknown style leaves MenuBtnNormal.
                        String type_obj = headerObj.optString("style");

                        JSONArray mainListArray = headerObj.optJSONArray("list");
                        if (mainListArray != null && mainListArray.length() > 0) {
                            for (int i = 0; i < mainListArray.length(); i++) {
                                ArrayList<MenuItemData> menuItemList = new ArrayList<>();

                                JSONObject mainObj = mainListArray.getJSONObject(i);
                                JSONArray subListArray = mainObj.optJSONArray("sublist");

                                ItemType type = ItemType.MenuBtnNormal;
                                if (type_obj.equals("featured")) {
                                    type = ItemType.Shortcut;
                                } else if (type_obj.equals("bubble")) {
                                    type = ItemType.Bubble;
                                } else if (type_obj.equals("box") && subListArray != null) {
                                    if (subListArray.length() == 1) {
                                        type = ItemType.BtnBoxSingle;
                                    } else if (subListArray.length() == 2) {
                                        type = ItemType.BtnBoxDouble;
                                    } else if (subListArray.length() == 3) {
                                        type = ItemType.BtnBoxTriple;
                                    }

                                } else if (type_obj.equals("normal")) {
                                    type = ItemType.MenuBtnNormal;
                                } else if (type_obj.equals("online_shop")) {
                                    type = ItemType.MenuOnlineShop;
                                }

                                // Each list entry becomes exactly one RowData. With a non-empty
                                // sublist, the row holds one MenuItemData per sublist element;
                                // otherwise it holds one item built from the list entry's own
                                // fields.
                                if (subListArray != null && subListArray.length() > 0) {
                                    for (int k = 0; k < subListArray.length(); k++) {
                                        // A non-object element gives null here, so the next call
                                        // throws and the load ends in the catch block, with the
                                        // rows added so far left in items.
                                        JSONObject subListObj = subListArray.optJSONObject(k);

                                        String text_main = subListObj.optString("text_" + LanguageManager.getLangCode());
                                        if (text_main.equals("")) {
                                            text_main = subListObj.optString("text");
                                        }

                                        String subtext_main = subListObj.optString("subtext_" + LanguageManager.getLangCode());
                                        if (subtext_main.equals("")) {
                                            subtext_main = subListObj.optString("subtext");
                                        }
                                        String color_main = subListObj.optString("color");
                                        String image_main = subListObj.optString("image");
                                        String img_url_main = subListObj.optString("image_url_" + LanguageManager.getLangCode());
                                        if (img_url_main.equals("")) {
                                            img_url_main = subListObj.optString("image_url");
                                        }
                                        String scheme_main = subListObj.optString("scheme");
                                        String url_main = subListObj.optString("url_" + LanguageManager.getLangCode());
                                        if (url_main.equals("")) {
                                            url_main = subListObj.optString("url");
                                        }
                                        String tag_main = subListObj.optString("tag");
                                        String lc_main = subListObj.optString("lc");

                                        MenuItemData data3 = new MenuItemData(text_main, subtext_main, color_main, image_main, img_url_main, scheme_main, url_main, tag_main, lc_main);

                                        menuItemList.add(data3);
                                    }

                                } else {
                                    String text_main = mainObj.optString("text_" + LanguageManager.getLangCode());
                                    if (text_main.equals("")) {
                                        text_main = mainObj.optString("text");
                                    }

                                    String subtext_main = mainObj.optString("subtext_" + LanguageManager.getLangCode());
                                    if (subtext_main.equals("")) {
                                        subtext_main = mainObj.optString("subtext");
                                    }
                                    String color_main = mainObj.optString("color");
                                    String image_main = mainObj.optString("image");
                                    String img_url_main = mainObj.optString("image_url_" + LanguageManager.getLangCode());
                                    if (img_url_main.equals("")) {
                                        img_url_main = mainObj.optString("image_url");
                                    }
                                    String scheme_main = mainObj.optString("scheme");
                                    String url_main = mainObj.optString("url_" + LanguageManager.getLangCode());
                                    if (url_main.equals("")) {
                                        url_main = mainObj.optString("url");
                                    }
                                    String tag_main = mainObj.optString("tag");
                                    String lc_main = mainObj.optString("lc");


                                    MenuItemData data3 = new MenuItemData(text_main, subtext_main, color_main, image_main, img_url_main, scheme_main, url_main, tag_main, lc_main);
                                    menuItemList.add(data3);
                                }
                                items.add(new RowData(type, menuItemList));
                            }
                        }
                        // optInt returns 0 for an absent key, so only a non-zero value adds a
                        // Margin row, and that row carries the number itself.
                        int margin_bottom = headerObj.optInt("margin_bottom");
                        if (margin_bottom != 0) {
                            items.add(new RowData(ItemType.Margin, margin_bottom));
                        }
                    }

                    if (items != null && items.size() > 0) {
                        if (bubbleIndexes != null) {
                            bubbleIndexes.clear();
                        } else {
                            bubbleIndexes = new ArrayList<>();
                        }
                        // Scanning after all rows are added means the recorded indexes match the
                        // final positions in items.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getType().equals(ItemType.Bubble)) {
                                bubbleIndexes.add(i);
                            }
                        }
                    }

                }
            }
            // loadMenu runs on the UI thread, from onStart or onResult, so runOnUiThread runs the
            // scroll at once. It is skipped if parsing threw.
            getActivity().runOnUiThread(new ScrollToSectionRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
            // On any parse or build error the raw text goes to dispatchActivityUrl instead, and
            // rows already appended before the failure remain.
            dispatchActivityUrl(data);
        }

    }

    @Override
    public void clearView() {
        super.clearView();
    }

    @Override
    public void clearData() {
        // Cancelling here is the only place the Timer stops; onStop leaves it firing.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.clearData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the flag changes; the Timer from initView has been running throughout.
        if (refreshTimer != null) {
            stopped = false;
        }

        if (HttpUtil.isNetworkAvailable()) {
            // A stored response is loaded right away on the UI thread. Only when none is stored
            // does createDelayedTask start a fetch.
            if (SettingsState.INSTANCE.hasPushToken()) {
                LogStubs.logError("onStart", "onStart jsonParser");
                loadMenu(200, SettingsState.INSTANCE.getPushToken());
            } else {
                createDelayedTask();
            }
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("type", "network");
            PresentViewUtility.handleUrlScheme(getActivity(), null, "openpage://" +
                    PageInfo.P_RefreshActivity.getPageId(), bundle);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshTimer != null) {
            stopped = true;
        }
    }

    @Override
    public Object runInBackground() {
        // Posts with no body to the menu URL; MenuDataCallback stores the code and response in the
        // fields. The null return is not what onResult loads from, since it reads those fields
        // instead.
        HttpUtil.sendRequest(ApiUrls.menuUrl, null, HttpMethod.POST, new MenuDataCallback(this), ContentType.Json);
        return null;
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        // Clearing menuResponse after the load makes each response load only once. If the callback
        // stored nothing, no load happens.
        if (menuResponse != null) {
            loadMenu(menuCode, menuResponse);
            menuResponse = null;
        }
    }

    public void startRefreshTimer() {
        stopped = false;

        // Each call makes a new Timer. schedule runs RefreshTask immediately, then every 5000 ms
        // on the Timer's own thread.
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTask(this), 0, 5000);
    }

    public void refreshMenu() {
        try {
            // Posting through runOnUiThread lets a background thread call this method. Any
            // exception, such as getActivity() returning null once the fragment is detached, is
            // printed and ignored.
            getActivity().runOnUiThread(new BubbleRefreshRunnable(this));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
