/*
 * Builds the main menu grid from a JSON configuration and keeps its bubble rows ticking. The menu
 * comes either from a response stored in SettingsState, parsed at once in onStart, or from a POST
 * whose MenuCallback leaves the code and body in fields that onResult hands to parseMenuJson.
 * Parsing turns each section of menu.more into header, button and margin rows, records where the
 * bubble rows sit, and posts ScrollToSectionTask to redraw. A Timer calls refreshBubbles every
 * 5000 ms while paused is false, and clearData cancels it.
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

public class MenuFragment2 extends BaseAppCompatFragment {

	private static MenuFragment2 instance;
	RecyclerView menuList;
	RecyclerView.LayoutManager layoutManager;
	/**
	 * Row list shown by the grid; parseMenuJson clears and refills it in place when it already
	 * exists, so the object passed to the adapter in initView is kept.
	 */
	private ArrayList<RowData> menuItems;
	MainMenuAdapter menuAdapter;

	/**
	 * Lazily creates one shared fragment on the first call; later calls return that same object.
	 */
	public static MenuFragment2 getInstance() {
		if (MenuFragment2.instance == null) {
			MenuFragment2.instance = new MenuFragment2();
		}
		return MenuFragment2.instance;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		super.initView(inflater, container);
		View view = inflater.inflate(R.layout.v2_fragment_menu, container, false);
		this.menuList = ((RecyclerView) view.findViewById(R.id.rv_menu));
		this.menuAdapter = new MainMenuAdapter(this.getActivity(), this.menuItems, this.getToolbarWidget());
		this.menuList.setAdapter(this.menuAdapter);
		this.layoutManager = new CustomWrappableGridLayoutManager(this.getActivity(), this.getResources().getInteger(R.integer.grid_rows));
		((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new MenuSpanSizeLookup3(this));
		this.menuList.setLayoutManager(this.layoutManager);
		this.startRefreshTimer();
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		if (this.menuItems == null) {
			this.menuItems = new ArrayList<>();
		}
	}

	public void parseMenuJson(int statusCode, String responseString) {
		LogStubs.logError("jsonParser", "jsonParser");
		try {
			JSONObject menu = new JSONObject(responseString).optJSONObject("menu");
			if (menu != null) {
				// Keep the raw response so the next start can parse it without a request.
				SettingsState.INSTANCE.setPushToken(responseString);
				JSONArray configArray = menu.optJSONArray("more");
				// Rows are rebuilt only when more holds at least one section; a missing or empty
				// array keeps the previous rows and bubble positions.
				if (configArray != null && configArray.length() > 0) {
					if (this.menuItems != null) {
						this.menuItems.clear();
					} else {
						this.menuItems = new ArrayList<>();
					}
					// Each section yields, in order, an optional header row, one row per entry in
					// list, and an optional margin row.
					for (int i = 0; i < configArray.length(); i++) {
						JSONObject sectionConfig = configArray.getJSONObject(i);
						// Localized keys fall back to the plain ones when empty.
						String sectionTittle = sectionConfig.optString("text_" + LanguageManager.getLangCode());
						if (sectionTittle.equals("")) {
							sectionTittle = sectionConfig.optString("text");
						}
						// A header row is added only when the section has a non-empty title; a
						// section without one still contributes its buttons and margin.
						if (sectionTittle != null && !sectionTittle.equals("")) {
							sectionTittle = sectionConfig.optString("text_" + LanguageManager.getLangCode());
							if (sectionTittle.equals("")) {
								sectionTittle = sectionConfig.optString("text");
							}
							String subTitle = sectionConfig.optString("subtext_" + LanguageManager.getLangCode());
							if (subTitle.equals("")) {
								subTitle = sectionConfig.optString("subtext");
							}
							String color = sectionConfig.optString("color");
							String image = sectionConfig.optString("image");
							String imageUrl = sectionConfig.optString("image_url_" + LanguageManager.getLangCode());
							if (imageUrl.equals("")) {
								imageUrl = sectionConfig.optString("image_url");
							}
							String scheme = sectionConfig.optString("scheme");
							String url = sectionConfig.optString("url_" + LanguageManager.getLangCode());
							if (url.equals("")) {
								url = sectionConfig.optString("url");
							}
							String tag = sectionConfig.optString("tag");
							String lc = sectionConfig.optString("lc");
							this.menuItems.add(new RowData(ItemType.MenuHeader, new MenuItemData(sectionTittle, subTitle, color, image, imageUrl, scheme, url, tag, lc)));
						}
						// optString returns an empty string when style is absent, so the equals
						// checks below never see null.
						String sectionStyle = sectionConfig.optString("style");
						JSONArray buttonConfig = sectionConfig.optJSONArray("list");
						// A section without "list" makes optJSONArray return null, so it adds no
						// button rows.
						if (buttonConfig != null && buttonConfig.length() > 0) {
							for (int j = 0; j < buttonConfig.length(); j++) {
								// A fresh list per entry: every entry of list becomes exactly one
								// row, holding either all of its sublist items or just the entry
								// itself.
								ArrayList<MenuItemData> buttons = new ArrayList<>();
								// MenuBtnNormal stays in place for unknown styles and for box
								// entries whose sublist is missing or not one to three items long.
								ItemType buttonStyle = ItemType.MenuBtnNormal;
								JSONObject buttonJson = buttonConfig.getJSONObject(j);
								JSONArray btnSubConfig = buttonJson.optJSONArray("sublist");
								if (sectionStyle.equals("featured")) {
									buttonStyle = ItemType.Shortcut;
								} else if (sectionStyle.equals("bubble")) {
									buttonStyle = ItemType.Bubble;
								} else if (sectionStyle.equals("box") && btnSubConfig != null) {
									if (btnSubConfig.length() == 1) {
										buttonStyle = ItemType.BtnBoxSingle;
									} else if (btnSubConfig.length() == 2) {
										buttonStyle = ItemType.BtnBoxDouble;
									} else if (btnSubConfig.length() == 3) {
										buttonStyle = ItemType.BtnBoxTriple;
									}
								} else if (sectionStyle.equals("normal")) {
									buttonStyle = ItemType.MenuBtnNormal;
								} else if (sectionStyle.equals("online_shop")) {
									buttonStyle = ItemType.MenuOnlineShop;
								}
								// A non-empty sublist supplies the row's items and the entry's own
								// text fields are ignored; otherwise the entry itself becomes the
								// single item.
								if (btnSubConfig != null && btnSubConfig.length() > 0) {
									for (int k = 0; k < btnSubConfig.length(); k++) {
										JSONObject buttonItem = btnSubConfig.optJSONObject(k);
										String buttonTitle = buttonItem.optString("text_" + LanguageManager.getLangCode());
										if (buttonTitle.equals("")) {
											buttonTitle = buttonItem.optString("text");
										}
										String buttonSubTitle = buttonItem.optString("subtext_" + LanguageManager.getLangCode());
										if (buttonSubTitle.equals("")) {
											buttonSubTitle = buttonItem.optString("subtext");
										}
										String buttonColor = buttonItem.optString("color");
										String buttonImage = buttonItem.optString("image");
										String buttonImageUrl = buttonItem.optString("image_url_" + LanguageManager.getLangCode());
										if (buttonImageUrl.equals("")) {
											buttonImageUrl = buttonItem.optString("image_url");
										}
										String buttonScheme = buttonItem.optString("scheme");
										String buttonUrl = buttonItem.optString("url_" + LanguageManager.getLangCode());
										if (buttonUrl.equals("")) {
											buttonUrl = buttonItem.optString("url");
										}
										String buttonTag = buttonItem.optString("tag");
										String buttonLc = buttonItem.optString("lc");

										buttons.add(new MenuItemData(buttonTitle, buttonSubTitle, buttonColor, buttonImage, buttonImageUrl, buttonScheme, buttonUrl, buttonTag, buttonLc));
									}
								} else {
									String buttonTitle = buttonJson.optString("text_" + LanguageManager.getLangCode());
									if (buttonTitle.equals("")) {
										buttonTitle = buttonJson.optString("text");
									}
									String buttonSubTitle = buttonJson.optString("subtext_" + LanguageManager.getLangCode());
									if (buttonSubTitle.equals("")) {
										buttonSubTitle = buttonJson.optString("subtext");
									}
									String buttonColor = buttonJson.optString("color");
									String buttonImage = buttonJson.optString("image");
									String buttonImageUrl = buttonJson.optString("image_url_" + LanguageManager.getLangCode());
									if (buttonImageUrl.equals("")) {
										buttonImageUrl = buttonJson.optString("image_url");
									}
									String buttonScheme = buttonJson.optString("scheme");
									String buttonUrl = buttonJson.optString("url_" + LanguageManager.getLangCode());
									if (buttonUrl.equals("")) {
										buttonUrl = buttonJson.optString("url");
									}
									String buttonTag = buttonJson.optString("tag");
									String buttonLc = buttonJson.optString("lc");

									buttons.add(new MenuItemData(buttonTitle, buttonSubTitle, buttonColor, buttonImage, buttonImageUrl, buttonScheme, buttonUrl, buttonTag, buttonLc));
								}
								this.menuItems.add(new RowData(buttonStyle, buttons));
							}
						}
						// optInt gives 0 when margin_bottom is absent, so no Margin row is added;
						// a value of 16 adds one Margin row carrying 16.
						int mb = sectionConfig.optInt("margin_bottom");
						if (mb != 0) {
							this.menuItems.add(new RowData(ItemType.Margin, mb));
						}
					}
					if (this.menuItems != null && this.menuItems.size() > 0) {
						if (this.bubblePositions != null) {
							this.bubblePositions.clear();
						} else {
							this.bubblePositions = new ArrayList<>();
						}
						// Records the index of each Bubble row; BubbleRefreshTask2 uses these as
						// adapter positions, so they must be rebuilt whenever the rows change.
						for (int i = 0; i < this.menuItems.size(); i++) {
							if (this.menuItems.get(i).getType().equals(ItemType.Bubble)) {
								this.bubblePositions.add(i);
							}
						}
					}
				}
			}
			// Posted whenever parsing did not throw, even if no rows changed, so the adapter is
			// notified and a pending scroll is attempted.
			this.getActivity().runOnUiThread(new ScrollToSectionTask(this));
		} catch (Exception e) {
			// Any exception, from malformed JSON or otherwise, skips the redraw and passes the raw
			// response to dispatchActivityUrl instead.
			e.printStackTrace();
			this.dispatchActivityUrl(responseString);
		}

	}

	@Override
	public void clearView() {
		super.clearView();
	}

	@Override
	public void clearData() {
		// Cancelling stops further ticks; without it the Timer thread would keep calling
		// refreshBubbles after the data is cleared.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.clearData();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (this.refreshTimer != null) {
			this.paused = false;
		}
		if (HttpUtil.isNetworkAvailable()) {
			// A stored response is parsed straight away as status 200 and no request is made;
			// otherwise createDelayedTask is called.
			if (SettingsState.INSTANCE.hasPushToken()) {
				LogStubs.logError("onStart", "onStart jsonParser");
				this.parseMenuJson(200, SettingsState.INSTANCE.getPushToken());
			} else {
				this.createDelayedTask();
			}
		} else {
			// Without a network the menu is not loaded; the activity is sent to the refresh page
			// with type network.
			Bundle bundle = new Bundle();
			bundle.putString("type", "network");
			PresentViewUtility.handleUrlScheme(this.getActivity(), null, "openpage://" + PageInfo.P_RefreshActivity.getPageId(), bundle);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The timer keeps running, but each tick skips refreshBubbles until onStart clears the
		// flag.
		if (this.refreshTimer != null) {
			this.paused = true;
		}

	}

	@Override
	public Object runInBackground() {
		// The response reaches onResult through menuCode and menuResponse, set by MenuCallback,
		// not through this null return value; on failure those fields stay unset.
		HttpUtil.sendRequest(ApiUrls.menuUrl, null, HttpMethod.POST, new MenuCallback(this), ContentType.Json);
		return null;
	}

	@Override
	public void onResult(Object result) {
		super.onResult(result);
		if (this.menuResponse != null) {
			this.parseMenuJson(this.menuCode, this.menuResponse);
			// Clearing the body stops a later onResult from parsing the same response again.
			this.menuResponse = null;
		}
	}

	/**
	 * Positions of Bubble rows, written by parseMenuJson and read by BubbleRefreshTask2; null
	 * until the first non-empty parse.
	 */
	ArrayList<Integer> bubblePositions;
	private Timer refreshTimer;
	boolean paused;
	// Set by MenuCallback on the task's thread; onResult parses them on the UI thread.
	int menuCode;
	String menuResponse;

	public void startRefreshTimer() {
		this.paused = false;
		this.refreshTimer = new Timer();
		int refreshRate = 5000;
		// Delay 0 and period 5000 ms: the first tick runs at once on the Timer's own thread, then
		// one every five seconds.
		this.refreshTimer.schedule(new RefreshTimerTask(this), 0L, refreshRate);
	}

	public void refreshBubbles() {
		try {
			// Ticks arrive on the Timer's background thread, so adapter work is posted to the UI
			// thread; any exception here is printed and that tick is skipped.
			this.getActivity().runOnUiThread(new BubbleRefreshTask2(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
