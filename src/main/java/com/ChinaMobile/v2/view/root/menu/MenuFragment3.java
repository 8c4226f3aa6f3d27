/*
 * Shows the main menu as a grid of typed rows built from a JSON response. With a network, onStart
 * replays a stored response through parseMenu or calls createDelayedTask; without one it opens the
 * refresh page. runInBackground posts to the menu URL, MenuCallback2 holds the reply, and onResult
 * parses it. parseMenu fills menuItems and bubblePositions, then posts MenuScrollTask to the UI
 * thread. A Timer fires MenuRefreshTask2, which posts MenuBubbleTask while paused is false;
 * onStart and onStop toggle paused, and clearData cancels the timer.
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

public class MenuFragment3 extends BaseAppCompatFragment {

    /**
     * Single shared fragment, created lazily by getInstance.
     */
    private static MenuFragment3 instance = null;

    RecyclerView menuRecyclerView;
    MainMenuAdapter menuAdapter;
    RecyclerView.LayoutManager layoutManager;
    private ArrayList<RowData> menuItems;
    /**
     * Indexes into menuItems of every Bubble row; rebuilt by parseMenu and read by MenuBubbleTask.
     */
    ArrayList<Integer> bubblePositions;
    private Timer refreshTimer;
    /**
     * Written by onStart and onStop and read by MenuRefreshTask2 on the timer thread; it only
     * gates the bubble refresh, and the timer keeps firing.
     */
    boolean paused;
    // Set by MenuCallback2 on the task's thread; onResult parses them on the UI thread.
    int menuCode;
    String menuResponse;

    /**
     * Returns the same fragment on every call once the first call has created it.
     */
    public static MenuFragment3 getInstance(){
        if(instance == null)
            instance = new MenuFragment3();
        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        super.initView(inflater, container);
        View view = inflater.inflate(R.layout.v2_fragment_menu, container, false);
        menuRecyclerView = (RecyclerView)view.findViewById(R.id.rv_menu);
        // The adapter receives the menuItems list, which parseMenu later clears and refills in
        // place.
        menuAdapter = new MainMenuAdapter(getActivity(),menuItems , getToolbarWidget());
        menuRecyclerView.setAdapter(menuAdapter);
        // The span count comes from the grid_rows resource; MenuSpanSizeLookup4 then sizes each
        // row by its ItemType.
        layoutManager = new CustomWrappableGridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_rows));
        ((GridLayoutManager)layoutManager).setSpanSizeLookup(new MenuSpanSizeLookup4(this));
        menuRecyclerView.setLayoutManager(layoutManager);
        // The bubble timer starts as soon as the view exists; clearData is what cancels it.
        startRefreshTimer();
        return view;
    }

    @Override
    public void initData(Bundle parameters) {
        super.initData(parameters);

        // Keeps a list that already exists, so the same list object stays in use.
        if (menuItems == null){
            menuItems = new ArrayList<>();
        }
    }

    /**
     * Builds menuItems from the response, using only the menu.service array. If menu or service is
     * missing or empty, menuItems and bubblePositions keep their previous contents, though
     * MenuScrollTask is still posted. statusCode is not read.
     */
    public void parseMenu(int statusCode, String responseString){
        LogStubs.logError("jsonParser", "jsonParser");
        try {
            JSONObject rootJson = new JSONObject(responseString);

            JSONObject menuObj = rootJson.optJSONObject("menu");
            if(menuObj != null){

                // The raw response is stored through setPushToken; onStart later feeds it back
                // into parseMenu when hasPushToken is true, instead of calling createDelayedTask.
                SettingsState.INSTANCE.setPushToken(responseString);

                JSONArray serviceArray = menuObj.optJSONArray("service");
                if(serviceArray != null && serviceArray.length() > 0){
                    // Cleared in place rather than replaced, so the list already handed to the
                    // adapter is the one refilled.
                    if (menuItems != null) {
                        menuItems.clear();
                    } else {
                        menuItems = new ArrayList<>();
                    }

                    for(int i = 0; i < serviceArray.length(); i++) {
                        JSONObject serviceObj = serviceArray.getJSONObject(i);

                        // Localized fields fall back to the generic key when empty
                        String title = serviceObj.optString("text_" + LanguageManager.getLangCode());
                        // For language code en, text_en is read first; optString returns an empty
                        // string for a missing key, so an absent text_en also falls back to text.
                        if (title.equals("")) {
                            title = serviceObj.optString("text");
                        }

                        // A header row is added only when the service has a title; the list rows
                        // below are added either way.
                        if (title != null && !title.equals("")) {
                                String menuHeader_title = serviceObj.optString("text_" + LanguageManager.getLangCode());
                                if (menuHeader_title.equals("")) {
                                    menuHeader_title = serviceObj.optString("text");
                                }

                                String menuHeader_subtext = serviceObj.optString("subtext_" + LanguageManager.getLangCode());
                                if (menuHeader_subtext.equals("")) {
                                    menuHeader_subtext = serviceObj.optString("subtext");
                                }

                                String menuHeader_color = serviceObj.optString("color");

                                String menuHeader_image = serviceObj.optString("image");

                                String menuHeader_imageUrl = serviceObj.optString("image_url_" + LanguageManager.getLangCode());
                                if (menuHeader_imageUrl.equals("")) {
                                    menuHeader_imageUrl = serviceObj.optString("image_url");
                                }

                                String menuHeader_scheme = serviceObj.optString("scheme");
                                String menuHeader_url = serviceObj.optString("url_" + LanguageManager.getLangCode());
                                if (menuHeader_url.equals("")) {
                                    menuHeader_url = serviceObj.optString("url");
                                }

                                String menuHeader_tag = serviceObj.optString("tag");
                                String menuHeader_lc = serviceObj.optString("lc");

                                menuItems.add(new RowData(ItemType.MenuHeader, new MenuItemData(menuHeader_title, menuHeader_subtext, menuHeader_color, menuHeader_image, menuHeader_imageUrl, menuHeader_scheme, menuHeader_url,menuHeader_tag,menuHeader_lc)));
                        }

                        // The service's style picks one ItemType for every entry of its list.
                        String serviceStyle = serviceObj.optString("style");
                        JSONArray subArray = serviceObj.optJSONArray("list");

                        if (subArray != null && subArray.length() > 0) {
                            for(int j = 0; j < subArray.length(); j++){
                                ArrayList<MenuItemData> list = new ArrayList();

                                JSONObject subObj = subArray.getJSONObject(j);
                                JSONArray jsonsublist = subObj.optJSONArray("sublist");
                                // An unknown or empty style keeps MenuBtnNormal, and so does box
                                // when its sublist is missing or has a length other than 1, 2 or
                                // 3.
                                ItemType type = ItemType.MenuBtnNormal;
                                if(serviceStyle.equals("featured")){
                                    type = ItemType.Shortcut;
                                }
                                else if(serviceStyle.equals("bubble")){
                                    type = ItemType.Bubble;
                                }
                                else if(serviceStyle.equals("box") && jsonsublist != null){
                                    if(jsonsublist.length() == 1){
                                        type = ItemType.BtnBoxSingle;
                                    } else if(jsonsublist.length() == 2){
                                        type = ItemType.BtnBoxDouble;
                                    } else if(jsonsublist.length() == 3){
                                        type = ItemType.BtnBoxTriple;
                                    }
                                } else if(serviceStyle.equals("normal")){
                                    type = ItemType.MenuBtnNormal;
                                } else if(serviceStyle.equals("online_shop")){
                                    type = ItemType.MenuOnlineShop;
                                }

                                // A non-empty sublist becomes several MenuItemData in one row;
                                // otherwise the entry itself is the row's single item. Each list
                                // entry yields exactly one RowData.
                                if (jsonsublist != null && jsonsublist.length() > 0) {
                                    for (int k = 0; k < jsonsublist.length(); k++) {
                                        JSONObject sublistObj = jsonsublist.optJSONObject(k);

                                        String text = sublistObj.optString("text_" + LanguageManager.getLangCode());
                                        if (text.equals("")) {
                                            text = sublistObj.optString("text");
                                        }

                                        String subtext = sublistObj.optString("subtext_" + LanguageManager.getLangCode());
                                        if (subtext.equals("")) {
                                            subtext = sublistObj.optString("subtext");
                                        }

                                        String color = sublistObj.optString("color");

                                        String image = sublistObj.optString("image");

                                        String imageUrl = sublistObj.optString("image_url_" + LanguageManager.getLangCode());
                                        if (imageUrl.equals("")) {
                                            imageUrl = sublistObj.optString("image_url");
                                        }

                                        String scheme = sublistObj.optString("scheme");
                                        String url = sublistObj.optString("url_" + LanguageManager.getLangCode());
                                        if (url.equals("")) {
                                            url = sublistObj.optString("url");
                                        }

                                        String tag = sublistObj.optString("tag");
                                        String lc = sublistObj.optString("lc");
                                        list.add(new MenuItemData(text, subtext, color, image, imageUrl, scheme, url,tag,lc));
                                    }
                                } else {
                                    // Uses the same localized fallbacks as the sublist branch,
                                    // read from the list entry itself.
                                    String text = subObj.optString("text_" + LanguageManager.getLangCode());
                                    if (text.equals("")) {
                                        text = subObj.optString("text");
                                    }

                                    String subtext = subObj.optString("subtext_" + LanguageManager.getLangCode());
                                    if (subtext.equals("")) {
                                        subtext = subObj.optString("subtext");
                                    }

                                    String color = subObj.optString("color");

                                    String image = subObj.optString("image");

                                    String imageUrl = subObj.optString("image_url_" + LanguageManager.getLangCode());
                                    if (imageUrl.equals("")) {
                                        imageUrl = subObj.optString("image_url");
                                    }

                                    String scheme = subObj.optString("scheme");
                                    String url = subObj.optString("url_" + LanguageManager.getLangCode());
                                    if (url.equals("")) {
                                        url = subObj.optString("url");
                                    }

                                    String tag = subObj.optString("tag");
                                    String lc = subObj.optString("lc");

                                    list.add(new MenuItemData(text, subtext, color, image, imageUrl, scheme, url,tag,lc));
                                }

                                menuItems.add(new RowData(type, list));
                            }
                        }

                        // A non-zero margin_bottom, such as 16, appends a Margin row carrying that
                        // value after the service's rows; 0 or a missing key adds none.
                        int def_y = serviceObj.optInt("margin_bottom");
                        if (def_y != 0) {
                            menuItems.add(new RowData(ItemType.Margin, def_y));
                        }
                    }
                    // Recomputed after every rebuild: for rows [MenuHeader, Bubble, Margin,
                    // Bubble], bubblePositions becomes [1, 3].
                    if(menuItems != null && menuItems.size() > 0){
                        if(bubblePositions != null){
                            bubblePositions.clear();
                        }
                        else {
                            bubblePositions = new ArrayList<>();
                        }
                        for (int i=0; i < menuItems.size(); i++){
                            if(menuItems.get(i).getType().equals(ItemType.Bubble))
                                bubblePositions.add(i);
                        }
                    }
                }
            }

            // Posted through runOnUiThread so the adapter refresh and scroll run on the UI thread,
            // whichever thread called parseMenu.
            getActivity().runOnUiThread(new MenuScrollTask(this));

        } catch (Exception e) {
            // Any exception in the try, such as unparsable JSON, hands the raw response to
            // dispatchActivityUrl instead.
            e.printStackTrace();
            dispatchActivityUrl(responseString);
        }
    }

    @Override
    public void clearView(){
        super.clearView();
    }

    @Override
    public void clearData() {
        // Stops the bubble refresh; a new timer exists only once startRefreshTimer runs again from
        // initView.
        if(refreshTimer != null){
            refreshTimer.cancel();
        }
        super.clearData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // paused only changes once a timer exists.
        if (refreshTimer != null){
            paused = false;
        }
        // With a network, a stored response is parsed at once with status 200; without a stored
        // response, createDelayedTask runs.
        if(HttpUtil.isNetworkAvailable()){
            if(SettingsState.INSTANCE.hasPushToken()){
                LogStubs.logError("onStart", "onStart jsonParser");
                parseMenu(200, SettingsState.INSTANCE.getPushToken());
            }else{createDelayedTask();
            }
        }else{
            // Without a network, the refresh page opens with type network instead of loading the
            // menu.
            Bundle parameters = new Bundle();
            parameters.putString("type", "network");
            PresentViewUtility.handleUrlScheme(getActivity(), null, "openpage://" + PageInfo.P_RefreshActivity.getPageId(), parameters);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops bubble updates while the fragment is stopped; MenuRefreshTask2 keeps firing but
        // does nothing.
        if (refreshTimer != null){
            paused = true;
        }
    }

    @Override
    public Object runInBackground(){
        // The response arrives in MenuCallback2, which keeps a success for onResult.
        HttpUtil.sendRequest(ApiUrls.menuUrl, null, HttpMethod.POST, new MenuCallback2(this), ContentType.Json);
        // The return value is unused; onResult reads menuResponse instead.
        return null;
    }

    @Override
    public void onResult(Object result){
        super.onResult(result);
        // menuResponse is cleared after parsing, so a later onResult without a new success does
        // not parse the same reply again.
        if(menuResponse != null){
            parseMenu(menuCode, menuResponse);
            menuResponse = null;
        }
    }

    // Refreshes the bubble rows every 5 seconds while not paused
    public void startRefreshTimer() {
        // A delay of 0 makes the first run immediate; runs happen on the Timer's own thread, which
        // is why showBubbles posts to the UI thread.
        paused = false;
        refreshTimer = new Timer();
        refreshTimer.schedule(new MenuRefreshTask2(this), 0, (long)5000);
    }

    public void showBubbles(){
        try{
            // Called from the timer thread; any exception while posting is printed, and that tick
            // is skipped.
            getActivity().runOnUiThread(new MenuBubbleTask(this));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
