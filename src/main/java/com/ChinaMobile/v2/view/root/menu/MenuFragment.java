/*
 * Builds the explore menu as a grid of rows from a JSON response and periodically advances its
 * bubble rows. onStart either reparses the body kept in SettingsState or, when none is stored,
 * calls createDelayedTask; a fetched body is stored by MenuFragmentCallback and parsed in
 * onResult. parseMenu flattens each explore section into an optional header row, one row per
 * button and an optional margin row, then records where the bubble rows sit. A Timer posts
 * MenuBubbleRefreshRunnable every five seconds unless onStop has set paused, and clearData cancels
 * that timer.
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

@SuppressWarnings("FieldCanBeLocal")
public class MenuFragment extends BaseAppCompatFragment {
    /**
     * Holds the single instance that getInstance hands out; it is created on the first call and
     * returned by every later call.
     */
    private static MenuFragment instance;

    public static MenuFragment getInstance() {
        if (instance == null) {
            instance = new MenuFragment();
        }
        return instance;
    }

    RecyclerView recyclerView;
    /**
     * Package-visible so the runnables and the span lookup in this package can read it directly.
     */
    MainMenuAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Handed to the adapter in initView; when it already exists, parseMenu clears and refills this
     * same list instead of replacing it.
     */
    private ArrayList<RowData> menuItems;
    /**
     * Created in startRefreshTimer and cancelled in clearData; onStart and onStop toggle paused
     * only while it exists.
     */
    private Timer refreshTimer;
    /**
     * Adapter positions of the Bubble rows, rebuilt whenever parseMenu replaces the rows, and read
     * by MenuBubbleRefreshRunnable.
     */
    ArrayList<Integer> bubblePositions;
    /**
     * Read by MenuRefreshTask on the timer thread; true from onStop until the next onStart.
     */
    boolean paused = false;
    // Set by MenuFragmentCallback on the task's thread; onResult parses them on the UI thread.
    int menuCode;
    /**
     * Null unless a success is waiting; onResult sets it back to null after parsing so the same
     * body is not parsed twice.
     */
    String menuResponse;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        super.initView(inflater, container);
        // Inflated with attachToRoot false, so the view is returned for the fragment to attach.
        View binding = inflater.inflate(R.layout.v2_fragment_menu, container, false);
        recyclerView = (RecyclerView) binding.findViewById(R.id.rv_menu);
        // Uses whatever menuItems holds at this point; parseMenu refills that list later, and
        // MenuScrollToSectionRunnable then calls notifyDataSetChanged.
        adapter = new MainMenuAdapter(getActivity(), menuItems, getToolbarWidget());
        recyclerView.setAdapter(adapter);
        // The grid_rows integer becomes the span count, which is the full width that
        // MenuSpanSizeLookup gives to margin rows and unknown rows.
        layoutManager = new CustomWrappableGridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_rows));
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new MenuSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // Each view creation starts the bubble refresh, and its first tick comes with no delay.
        startRefreshTimer();

        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only created when absent, so rows parsed earlier are kept when data is initialised
        // again.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }

    }


    /**
     * responseCode is never read here; the body alone decides which rows are built.
     */
    public void parseMenu(int responseCode, String data) {
        LogStubs.logError("jsonParser", "jsonParser");
        try {


            JSONObject jsonData = new JSONObject(data);
            JSONObject menuObject = jsonData.optJSONObject("menu");
            if (menuObject != null) {
                // The whole raw body is stored as soon as a menu object exists, even if explore
                // turns out empty; onStart reparses it from here on a later start.
                SettingsState.INSTANCE.setPushToken(data);
                JSONArray array = menuObject.optJSONArray("explore");

                // A missing or empty explore array leaves the existing rows and bubble positions
                // untouched.
                if (array != null && array.length() > 0) {
                    if (menuItems != null) {
                        menuItems.clear();
                    } else {
                        menuItems = new ArrayList<>();
                    }
                    for (int x = 0; x < array.length(); x++) {
                        JSONObject explore = array.getJSONObject(x);
                        // optString returns an empty string for a missing key, so each localized
                        // field falls back from text_ plus the current language code to plain
                        // text; the same pattern applies to subtext, image_url and url.
                        String title = explore.optString("text_" + LanguageManager.getLangCode());
                        if (title.equals("")) {
                            title = explore.optString("text");
                        }
                        // A section adds a MenuHeader row only when it has a title under either
                        // key; sections without a title still add their buttons and margin.
                        if (title != null && !title.equals("")) {
                            //should add header
                            String tt = explore.optString("text_" + LanguageManager.getLangCode());
                            if (tt.equals("")) {
                                tt = explore.optString("text");
                            }
                            String subtx = explore.optString("subtext_" + LanguageManager.getLangCode());
                            if (subtx.equals("")) {
                                subtx = explore.optString("subtext");
                            }
                            String color = explore.optString("color");
                            String image = explore.optString("image");

                            String iUrl = explore.optString("image_url_" + LanguageManager.getLangCode());
                            if (iUrl.equals("")) {
                                iUrl = explore.optString("image_url");
                            }
                            String url_sch = explore.optString("scheme");

                            String url = explore.optString("url_" + LanguageManager.getLangCode());
                            if (url.equals("")) {
                                url = explore.optString("url");
                            }
                            String tag = explore.optString("tag");
                            String lc = explore.optString("lc");
                            menuItems.add(new RowData(ItemType.MenuHeader, new MenuItemData(tt, subtx, color, image, iUrl, url_sch, url, tag, lc)));
                        }
                        // The section's style applies to every button in its list.
                        String style = explore.optString("style");
                        JSONArray cardButtons = explore.optJSONArray("list");


                        //menu button

                        if (cardButtons != null && cardButtons.length() > 0) {
                            for (int y = 0; y < cardButtons.length(); y++) {

                                // A new item list is made per button, because each button becomes
                                // exactly one row.
                                ArrayList<MenuItemData> items = new ArrayList<>();
                                JSONObject button = cardButtons.getJSONObject(y);

                                JSONArray sublist = button.optJSONArray("sublist");
                                // Unknown styles stay MenuBtnNormal, and so do box styles whose
                                // sublist is missing or holds other than one to three entries.
                                // Example: style box with a two-entry sublist gives one
                                // BtnBoxDouble row holding two items.
                                ItemType sType = ItemType.MenuBtnNormal;
                                if (style.equals("featured")) {
                                    sType = ItemType.Shortcut;
                                } else if (style.equals("bubble")) {
                                    sType = ItemType.Bubble;
                                } else if (style.equals("box") && sublist != null) {
                                    if (sublist.length() == 1) {
                                        sType = ItemType.BtnBoxSingle;
                                    } else if (sublist.length() == 2) {
                                        sType = ItemType.BtnBoxDouble;
                                    } else if (sublist.length() == 3) {
                                        sType = ItemType.BtnBoxTriple;
                                    }
                                } else if (style.equals("normal")) {
                                    sType = ItemType.MenuBtnNormal;
                                } else if (style.equals("online_shop")) {
                                    sType = ItemType.MenuOnlineShop;
                                }


                                // With a sublist, each of its entries becomes one item of the row;
                                // without one, the button's own fields make the single item.
                                if (sublist != null && sublist.length() > 0) {
                                    //sublist exist, actual card
                                    for (int z = 0; z < sublist.length(); z++) {
                                        JSONObject item = sublist.optJSONObject(z);
                                        title = item.optString("text_" + LanguageManager.getLangCode());
                                        if (title.equals("")) {
                                            title = item.optString("text");
                                        }
                                        String subtitle = item.optString("subtext_" + LanguageManager.getLangCode());
                                        if (subtitle.equals("")) {
                                            subtitle = item.optString("subtext");
                                        }
                                        String bgColcor = item.optString("color");
                                        String bgImage = item.optString("image");

                                        String iconUrl = item.optString("image_url_" + LanguageManager.getLangCode());
                                        if (iconUrl.equals("")) {
                                            iconUrl = item.optString("image_url");
                                        }
                                        String urlScheme = item.optString("scheme");

                                        String itemUrl = item.optString("url_" + LanguageManager.getLangCode());
                                        if (itemUrl.equals("")) {
                                            itemUrl = item.optString("url");
                                        }
                                        String itemTag = item.optString("tag");
                                        String localeCards = item.optString("lc");
                                        items.add(new MenuItemData(title, subtitle, bgColcor, bgImage, iconUrl, urlScheme, itemUrl, itemTag, localeCards));


                                    }
                                } else {
                                    title = button.optString("text_" + LanguageManager.getLangCode());
                                    if (title.equals("")) {
                                        title = button.optString("text");
                                    }
                                    String subtitle = button.optString("subtext_" + LanguageManager.getLangCode());
                                    if (subtitle.equals("")) {
                                        subtitle = button.optString("subtext");
                                    }
                                    String bgColcor = button.optString("color");
                                    String bgImage = button.optString("image");

                                    String iconUrl = button.optString("image_url_" + LanguageManager.getLangCode());
                                    if (iconUrl.equals("")) {
                                        iconUrl = button.optString("image_url");
                                    }
                                    String urlScheme = button.optString("scheme");

                                    String itemUrl = button.optString("url_" + LanguageManager.getLangCode());
                                    if (itemUrl.equals("")) {
                                        itemUrl = button.optString("url");
                                    }
                                    String itemTag = button.optString("tag");
                                    String localeCards = button.optString("lc");
                                    items.add(new MenuItemData(title, subtitle, bgColcor, bgImage, iconUrl, urlScheme, itemUrl, itemTag, localeCards));

                                }
                                // Rows are appended in JSON order, so their positions follow the
                                // order of sections and buttons.
                                menuItems.add(new RowData(sType, items));


                            }
                        }

                        // optInt returns 0 when the key is absent, so only a nonzero margin_bottom
                        // adds a Margin row, which the span lookup makes full width.
                        int bottomMargin = explore.optInt("margin_bottom");
                        if (bottomMargin != 0) {
                            menuItems.add(new RowData(ItemType.Margin, bottomMargin));
                        }

                    }
                    // Rescans the rebuilt list for Bubble rows. Example: rows Header, Bubble,
                    // Margin, Bubble give positions 1 and 3.
                    if (menuItems != null && menuItems.size() > 0) {
                        if (bubblePositions != null) {
                            bubblePositions.clear();
                        } else {
                            bubblePositions = new ArrayList<Integer>();
                        }
                        for (int x = 0; x < menuItems.size(); x++) {
                            if (menuItems.get(x).getType().equals(ItemType.Bubble)) {
                                bubblePositions.add(x);
                            }
                        }
                    }
                }

            }
            // Posted after every parse that reaches here, even when the rows were kept. parseMenu
            // runs on the UI thread, from onStart or from onResult, so this runs at once.
            getActivity().runOnUiThread(new MenuScrollToSectionRunnable(this));

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while parsing or posting, including malformed JSON, passes the raw body
            // to dispatchActivityUrl instead.
            dispatchActivityUrl(data);
        }
    }

    @Override
    public void clearView() {
        super.clearView();
    }

    @Override
    public void clearData() {
        // Stops the timer thread so MenuRefreshTask stops firing; a cancelled Timer cannot be
        // scheduled again, so only startRefreshTimer can restart the refresh.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.clearData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Bubble refresh resumes only if a timer was started.
        if (refreshTimer != null) {
            paused = false;
        }

        // Network availability gates both paths: when offline, not even the stored menu is parsed.
        if (HttpUtil.isNetworkAvailable()) {
            if (SettingsState.INSTANCE.hasPushToken()) {
                LogStubs.logError("onStart", "onStart jsonParser");
                // A stored body is parsed directly with a fixed code of 200, which parseMenu does
                // not use.
                parseMenu(200, SettingsState.INSTANCE.getPushToken());

            } else {
                createDelayedTask();
            }

        } else {
            //show connection show error Page
            Bundle b = new Bundle();
            b.putString("type", "network");
            // Opens the refresh page through the URL scheme handler and passes type network in the
            // bundle.
            PresentViewUtility.handleUrlScheme(getActivity(), null, "openpage://" + PageInfo.P_RefreshActivity.getPageId(), b);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshTimer != null) {
            // The timer keeps running while paused; MenuRefreshTask simply skips its work on each
            // tick.
            paused = true;
        }
    }

    /**
     * Posts to menuUrl with no body. MenuFragmentCallback keeps a success for onResult.
     */
    @Override
    public Object runInBackground() {
        HttpUtil.sendRequest(ApiUrls.menuUrl, null, HttpMethod.POST, new MenuFragmentCallback(this), ContentType.Json);
        return null;
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        // Results that bring no new success, such as a failed request, pass through without
        // parsing.
        if (menuResponse != null) {
            parseMenu(menuCode, menuResponse);
            menuResponse = null;
        }
    }


    // advances the bubble rows every 5 seconds while not paused
    public void startRefreshTimer() {
        // Resets paused so the new timer fires even if onStop ran earlier.
        paused = false;

        refreshTimer = new Timer();
        // A delay of 0 and a period of 5000 ms mean the first run happens at once and then every
        // five seconds, on the Timer's own thread.
        refreshTimer.schedule(new MenuRefreshTask(this), 0, 5000L);
    }

    public void refreshBubbles() {
        try {
            // Called from the timer thread, so the adapter work is posted to the UI thread; the
            // catch covers getActivity returning null once the fragment is detached.
            getActivity().runOnUiThread(new MenuBubbleRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
