/*
 * Builds the home screen: a looping banner pager above a grid of menu rows, with a login history
 * header. runInBackground posts the menu request, and MenuResponseCallback stores a successful
 * body in menuCode and menuResponse. onResult passes that body to parseMenu, which rebuilds
 * bannerItems, menuItems and bubblePositions and posts UpdateViewsTask to refresh both adapters.
 * The parsed response is also kept in SettingsState, so onStart can parse it again without a
 * fetch. A Timer started in initView fires BannerTimerTask every five seconds, onStop and onStart
 * flip paused so ticks are skipped while stopped, and clearData cancels the timer.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.common.DeviceInfo;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.holder.BannerItem;
import com.ChinaMobile.v2.view.root.holder.BannerPagerAdapter;
import com.ChinaMobile.v2.view.root.holder.ItemType;
import com.ChinaMobile.v2.view.root.holder.MainMenuAdapter;
import com.ChinaMobile.v2.view.root.holder.MenuItemData;
import com.ChinaMobile.v2.view.root.holder.RowData;
import com.ChinaMobile.v2.widget.CustomWrapContentHeightViewPager;
import com.ChinaMobile.v2.widget.CustomWrappableGridLayoutManager;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseAppCompatFragment {

    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static HomeFragment instance;

    CustomWrapContentHeightViewPager bannerPager;

    BannerPagerAdapter bannerAdapter;

    ArrayList<BannerItem> bannerItems;

    private RelativeLayout historyLayout;

    private TextView historyText;

    private TextView versionText;

    private RecyclerView menuRecycler;

    MainMenuAdapter menuAdapter;

    RecyclerView.LayoutManager menuLayoutManager;

    private ArrayList<RowData> menuItems;

    /**
     * Indexes into menuItems of the rows whose type is Bubble, rebuilt by parseMenu and used as
     * adapter positions by BubbleRefreshTask.
     */
    ArrayList<Integer> bubblePositions;

    /**
     * Made by startBannerTimer and cancelled only in clearData; a cancelled Timer cannot schedule
     * again, so each start makes a new one.
     */
    private Timer timer;

    /**
     * True between onStop and onStart; BannerTimerTask reads it on the Timer thread to decide
     * whether a tick refreshes bubbles.
     */
    boolean paused;

    // Set by MenuResponseCallback on the task's thread; onResult parses them on the UI thread.
    int menuCode;
    String menuResponse;

    /**
     * Returns the shared fragment, creating it on the first call.
     */
    public static HomeFragment getInstance() {
        if (instance == null) instance = new HomeFragment();
        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        super.initView(inflater, container);

        View view = inflater.inflate(R.layout.v2_fragment_main, container, false);

        //Header
        historyLayout = (RelativeLayout) view.findViewById(R.id.rl_main_history);
        // The header stays hidden until refreshHistory finds a logged-in session.
        historyLayout.setVisibility(View.GONE);
        historyText = (TextView) view.findViewById(R.id.tv_main_history);

        versionText = (TextView) view.findViewById(R.id.tv_main_version);
        if ("app.example".equals("app-dev.example")) {
            versionText.setText("(DEV : " + DeviceInfo.getAppVersion() + ")");
            versionText.setVisibility(View.VISIBLE);
        }

        //Banner
        bannerPager = (CustomWrapContentHeightViewPager) view.findViewById(R.id.vp_main_banner);
        bannerPager.setClipToPadding(false);
        // Auto-scroll interval in milliseconds; scrolling itself starts only when there are at
        // least two banners.
        bannerPager.setInterval(3000L);

        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerItems, getToolbarWidget(), bannerPager)
                .setLoop(true);
        bannerPager.setAdapter(bannerAdapter);
        if (bannerItems != null && bannerItems.size() > 1) {
            // Looping lets the pager hold far more positions than items, so it starts near the
            // middle of the int range on a multiple of the item count, and the user can swipe both
            // ways. With two items, Integer.MAX_VALUE / 2 is 1073741823 and its remainder 1 is
            // taken off, giving 1073741822, whose remainder by 2 is 0.
            bannerPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerItems.size());
        }
        // Hidden until UpdateViewsTask finds at least one banner.
        bannerPager.setVisibility(View.GONE);

        //Main Menu
        menuRecycler = (RecyclerView) view.findViewById(R.id.rv_menu);

        menuAdapter = new MainMenuAdapter(getActivity(), menuItems, getToolbarWidget());
        menuRecycler.setAdapter(menuAdapter);

        // The column count comes from a resource, and MenuSpanSizeLookup2 decides how many of
        // those columns each row type takes.
        menuLayoutManager = new CustomWrappableGridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_rows));

        ((GridLayoutManager) menuLayoutManager).setSpanSizeLookup(new MenuSpanSizeLookup2(this));

        menuRecycler.setLayoutManager(menuLayoutManager);

        // The bubble timer starts with the view: first tick at once, then every five seconds.
        startBannerTimer();

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Lists are created only while still null, so rows parsed earlier survive a repeated
        // initData.
        if (bannerItems == null) {
            bannerItems = new ArrayList<>();
        }

        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
    }

    /**
     * Fills bannerItems and menuItems from the response, then posts the view update to the UI
     * thread. A banner or home array that is missing or empty leaves the previous list unchanged.
     * This runs on the UI thread, from onResult after a fetch or from onStart.
     */
    public void parseMenu(int responseCode, String response) {
        LogStubs.logError("jsonParser", "jsonParser");
        try {
            // Any exception from here on skips the view update and sends the raw response to
            // dispatchActivityUrl. Examples are a body that is not a JSON object or an entry of
            // the wrong type. Lists already cleared may then be left partly filled.
            JSONObject j = new JSONObject(response);
            j = j.optJSONObject("menu");

            // Without a menu object nothing is parsed, but the view update below is still posted.
            if (j != null) {
                // The whole response is kept in SettingsState; onStart passes it back into this
                // method when present instead of fetching.
                SettingsState.INSTANCE.setPushToken(response);

                //Banner
                JSONArray jBanner = j.optJSONArray("banner");

                if (jBanner != null && jBanner.length() > 0) {
                    if (bannerItems != null) {
                        bannerItems.clear();
                    } else {
                        bannerItems = new ArrayList<>();
                    }

                    for (int i = 0; i < jBanner.length(); i++) {
                        // The cast throws if a banner entry is not a JSON object, which ends the
                        // parse through the catch below.
                        JSONObject jb = (JSONObject) jBanner.get(i);

                        // Set individual banner item to BannerItem obj and then add into bannerItems
                        String iconUrl = jb.optString("image_url_" + LanguageManager.getLangCode());
                        if (iconUrl.equals("")) {
                            iconUrl = jb.optString("image_url");
                        }

                        String url = jb.optString("url_" + LanguageManager.getLangCode());
                        if (url.equals("")) {
                            url = jb.optString("url");
                        }

                        String lc = jb.optString("lc");

                        BannerItem b = new BannerItem(iconUrl,
                                jb.optString("scheme"),
                                url,
                                lc);

                        bannerItems.add(b);
                    }

                }


                SettingsState.INSTANCE.setPushToken(response);

                //Main menu item
                JSONArray jHome = j.optJSONArray("home");

                // As with banners, an absent or empty home array keeps the previous rows.
                if (jHome != null && jHome.length() > 0) {
                    if (menuItems != null) {
                        menuItems.clear();
                    } else {
                        menuItems = new ArrayList<>();
                    }

                    // Each home entry yields, in this order, an optional header row, one row per
                    // entry in its list, and an optional margin row.
                    for (int i = 0; i < jHome.length(); i++) {

                        JSONObject j_menuHeader = jHome.getJSONObject(i);

                        // Get Category Title
                        String title = j_menuHeader.optString("text_" + LanguageManager.getLangCode());
                        if (title.equals("")) {
                            title = j_menuHeader.optString("text");
                        }

                        // Convert to MenuItemData and add into RowData
                        if (title != null && !title.equals("")) {
                            // text is read from the same keys as title, so here it always equals
                            // the title.
                            String text = "";
                            text = j_menuHeader.optString("text_" + LanguageManager.getLangCode());
                            if (text.equals("")) {
                                text = j_menuHeader.optString("text");
                            }

                            String subtext = "";
                            subtext = j_menuHeader.optString("subtext_" + LanguageManager.getLangCode());
                            if (subtext.equals("")) {
                                subtext = j_menuHeader.optString("subtext");
                            }

                            String color = j_menuHeader.optString("color");

                            String image = j_menuHeader.optString("image");

                            String image_url = "";
                            image_url = j_menuHeader.optString("image_url_" + LanguageManager.getLangCode());
                            if (image_url.equals("")) {
                                image_url = j_menuHeader.optString("image_url");
                            }

                            String scheme = j_menuHeader.optString("scheme");

                            String url = "";
                            url = j_menuHeader.optString("url_" + LanguageManager.getLangCode());
                            if (url.equals("")) {
                                url = j_menuHeader.optString("url");
                            }

                            String tag = j_menuHeader.optString("tag");

                            String lc = j_menuHeader.optString("lc");

                            //Main Menu Header
                            MenuItemData menuHeader = new MenuItemData(text, subtext, color, image, image_url, scheme, url, tag, lc);

                            // A header row holds a single item, while each list row below holds a
                            // group of items.
                            RowData rowData = new RowData(ItemType.MenuHeader, menuHeader);

                            menuItems.add(rowData);
                        }

                        //Sub menu item
                        String subStyle = j_menuHeader.optString("style");
                        JSONArray jSubList = j_menuHeader.optJSONArray("list");

                        if (jSubList != null && jSubList.length() > 0) {
                            for (int j_subList = 0; j_subList < jSubList.length(); j_subList++) {
                                // Each list entry becomes one RowData that holds its own group.
                                ArrayList<MenuItemData> subListGroup = new ArrayList<>();
                                JSONObject j_sublist = jSubList.getJSONObject(j_subList);
                                JSONArray jSubListItem = j_sublist.optJSONArray("sublist");


                                //Assign row type according to row style
                                ItemType type = ItemType.MenuBtnNormal;
                                if (subStyle.equals("featured")) {
                                    type = ItemType.Shortcut;
                                } else if (subStyle.equals("bubble")) {
                                    type = ItemType.Bubble;
                                } else if (subStyle.equals("box") && jSubListItem != null) {
                                    if (jSubListItem.length() == 1) {
                                        type = ItemType.BtnBoxSingle;
                                    } else if (jSubListItem.length() == 2) {
                                        type = ItemType.BtnBoxDouble;
                                    } else if (jSubListItem.length() == 3) {
                                        type = ItemType.BtnBoxTriple;
                                    }
                                } else if (subStyle.equals("normal")) {
                                    type = ItemType.MenuBtnNormal;
                                } else if (subStyle.equals("online_shop")) {
                                    type = ItemType.MenuOnlineShop;
                                }

                                // With a non-empty sublist, each of its elements becomes an item;
                                // otherwise the list entry itself is read as the group's only
                                // item.
                                if (jSubListItem != null && jSubListItem.length() > 0) {

                                    for (int j_subListItem = 0; j_subListItem < jSubListItem.length(); j_subListItem++) {


                                        // optJSONObject returns null for an element that is not an
                                        // object, and the next read then throws into the catch
                                        // below.
                                        JSONObject j_listItem = jSubListItem.optJSONObject(j_subListItem);

                                        String text = j_listItem.optString("text_" + LanguageManager.getLangCode());
                                        if (text.equals("")) {
                                            text = j_listItem.optString("text");
                                        }

                                        String subtext = j_listItem.optString("subtext_" + LanguageManager.getLangCode());
                                        if (subtext.equals("")) {
                                            subtext = j_listItem.optString("subtext");
                                        }

                                        String color = j_listItem.optString("color");

                                        String image = j_listItem.optString("image");

                                        String image_url = j_listItem.optString("image_url_" + LanguageManager.getLangCode());
                                        if (image_url.equals("")) {
                                            image_url = j_listItem.optString("image_url");
                                        }

                                        String scheme = j_listItem.optString("scheme");

                                        String url = j_listItem.optString("url_" + LanguageManager.getLangCode());
                                        if (url.equals("")) {
                                            url = j_listItem.optString("url");
                                        }

                                        String tag = j_listItem.optString("tag");

                                        String lc = j_listItem.optString("lc");

                                        MenuItemData menuItemData = new MenuItemData(text, subtext, color, image, image_url, scheme, url, tag, lc);

                                        subListGroup.add(menuItemData);

                                    }


                                } else {
                                    String text = j_sublist.optString("text_" + LanguageManager.getLangCode());
                                    if (text.equals("")) {
                                        text = j_sublist.optString("text");
                                    }

                                    String subtext = j_sublist.optString("subtext_" + LanguageManager.getLangCode());
                                    if (subtext.equals("")) {
                                        subtext = j_sublist.optString("subtext");
                                    }

                                    String color = j_sublist.optString("color");

                                    String image = j_sublist.optString("image");

                                    String image_url = j_sublist.optString("image_url_" + LanguageManager.getLangCode());
                                    if (image_url.equals("")) {
                                        image_url = j_sublist.optString("image_url");
                                    }

                                    String scheme = j_sublist.optString("scheme");

                                    String url = j_sublist.optString("url_" + LanguageManager.getLangCode());
                                    if (url.equals("")) {
                                        url = j_sublist.optString("url");
                                    }

                                    String tag = j_sublist.optString("tag");

                                    String lc = j_sublist.optString("lc");

                                    MenuItemData subListItem = new MenuItemData(text, subtext, color, image, image_url, scheme, url, tag, lc);

                                    subListGroup.add(subListItem);

                                }

                                RowData subRow = new RowData(type, subListGroup);

                                menuItems.add(subRow);

                            }
                        }

                        //Add Margin
                        int margin_bottom = j_menuHeader.optInt("margin_bottom");
                        if (margin_bottom != 0) {
                            menuItems.add(new RowData(ItemType.Margin, margin_bottom));
                        }


                    }

                    //Find Bubble rows refreshed by the timer
                    if (menuItems != null && menuItems.size() > 0) {

                        if (bubblePositions != null) {
                            bubblePositions.clear();
                        } else {
                            bubblePositions = new ArrayList<>();
                        }

                        for (int i = 0; i < menuItems.size(); i++) {
                            if (menuItems.get(i).getType().equals(ItemType.Bubble)) {
                                bubblePositions.add(i);
                            }
                        }
                    }

                }
            }

            // Adapter refreshes must run on the UI thread; this task is posted whether or not any
            // list changed.
            getActivity().runOnUiThread(new UpdateViewsTask(this));

        } catch (Exception e) {
            e.printStackTrace();
            dispatchActivityUrl(response);
        }
    }

    @Override
    public void clearView() {
        super.clearView();

    }

    @Override
    public void clearData() {
        // Stops the bubble timer for good; only a new startBannerTimer call, as made in initView,
        // brings it back.
        if (timer != null) {
            timer.cancel();
        }
        super.clearData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Auto-scroll needs at least two banners, the same rule UpdateViewsTask uses.
        if (bannerPager != null && bannerItems != null && bannerItems.size() > 1) {
            bannerPager.startAutoScroll();
        }

        // The timer kept running while stopped; clearing paused lets its ticks refresh bubbles
        // again.
        if (timer != null) {
            this.paused = false;
        }

        //Call History
        refreshHistory();

        // With a network and a stored response, that response is parsed again as if it had arrived
        // with code 200; with a network and none stored, createDelayedTask is called instead.
        if (HttpUtil.isNetworkAvailable()) {
            if (SettingsState.INSTANCE.hasPushToken()) {
                parseMenu(200, SettingsState.INSTANCE.getPushToken());
            } else {
                createDelayedTask();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "network");
            // Without a network, the refresh page is opened through its scheme URL, and the bundle
            // tells it the cause was the network.
            PresentViewUtility.handleUrlScheme(getActivity(), null, "openpage://" + PageInfo.P_RefreshActivity.getPageId(), bundle);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is only paused here, not cancelled, so its thread keeps ticking and each tick
        // does nothing.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        if (timer != null) {
            this.paused = true;
        }


    }

    /**
     * The reply goes to MenuResponseCallback, which keeps a success for onResult or passes a
     * failure to the activity's failure handling.
     */
    @Override
    public Object runInBackground() {
        // The request has no body. null is returned because the reply reaches the fragment only
        // through the callback's fields.
        HttpUtil.sendRequest(ApiUrls.menuUrl, null, HttpMethod.POST, new MenuResponseCallback(this), ContentType.Json);
        return null;
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        // Only a body kept by onSuccess is parsed, and clearing it afterwards means a later
        // onResult with no new success parses nothing.
        if (menuResponse != null) {
            parseMenu(menuCode, menuResponse);
            menuResponse = null;
        }
    }

    @Override
    public void onStart2() {

    }



    public void refreshHistory() {
        // Does nothing until initView has found the header views.
        if (historyLayout != null) {
            // While logged in, the header shows the session's login message; otherwise the whole
            // header is hidden.
            if (LoginSession.INSTANCE.isLoggedIn()) {
                historyLayout.setVisibility(View.VISIBLE);

                //Set History Text
                if (historyText != null) {
                    historyText.setText(LoginSession.INSTANCE.getLoginMessage());
                }
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        }
    }

    public void startBannerTimer() {
        // Starts unpaused; with no initial delay and a 5000 ms period, the first refresh runs at
        // once.
        this.paused = false;
        this.timer = new Timer();
        this.timer.schedule(new BannerTimerTask(this), 0L, 5000L);


    }

    //For updating old bubble to new bubble
    public void refreshBubbles() {
        try {

            // Called on the Timer thread, so the row updates are posted to the UI thread.
            // getActivity returns null once the fragment is detached, and the exception this
            // causes is caught and printed.
            getActivity().runOnUiThread(new BubbleRefreshTask(this));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
