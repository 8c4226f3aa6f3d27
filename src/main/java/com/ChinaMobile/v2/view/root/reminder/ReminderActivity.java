/*
 * Shows a list of reminders fetched from the server, with the header title taken from a string
 * resource id passed in the extras. runInBackground posts the reminder request with a
 * ReminderCallback, which stores a success code and body in reminderCode and reminderResponse;
 * onResult then hands a stored body to parseReminders. Parsing rebuilds reminderItems, the list
 * shown by the adapter created in initView, and ReminderListUpdater either refreshes that list or
 * finishes the activity when it came back empty. BackClickListener routes the header back button
 * to onBackPressed.
 */
package com.ChinaMobile.v2.view.root.reminder;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.view.root.holder.ListItemType;
import com.ChinaMobile.v2.view.root.holder.MenuItem2;
import com.ChinaMobile.v2.view.root.holder.MenuListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReminderActivity extends BaseAppCompatActivity {

    ArrayList<MenuItem2> reminderItems;
    private String title;
    private int resTitle;
    private RecyclerView rv_reminder;
    private TextView header_title;
    private LinearLayoutManager layoutManager;
    MenuListAdapter adapter;
    private ImageView header_btn_back;
    // Set by ReminderCallback on the task's thread; onResult parses them on the UI thread.
    int reminderCode;
    String reminderResponse;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Bundle.getInt yields 0 when the key is absent, and getString(0) then throws
        // Resources.NotFoundException, so callers must pass a valid string resource id.
        resTitle = extras.getInt("resTitle");
        title = getResources().getString(resTitle);
        reminderItems = new ArrayList<>();
    }

    /**
     * Rebuilds reminderItems from the response's reminder_list array, then runs the list update.
     * It runs on the UI thread, from onResult. The list is cleared in place rather than replaced,
     * so it stays the same object handed to the adapter in initView.
     */
    public void parseReminders(int code, String response) {
        try {
            if (reminderItems != null) {
                reminderItems.clear();
            } else {
                reminderItems = new ArrayList<>();
            }

            // A body that isn't a JSON object throws JSONException here, after the list was
            // already cleared, and control goes to the catch block.
            JSONObject json = new JSONObject(response);
            JSONArray reminder_list = json.optJSONArray("reminder_list");
            // A missing or empty reminder_list leaves the list empty, and ReminderListUpdater then
            // finishes the activity.
            if (reminder_list != null && reminder_list.length() > 0) {

                for (int i = 0; i < reminder_list.length(); i++) {
                    // An element that isn't an object throws here, so parsing stops in the catch
                    // block with the items added so far kept and no list update run.
                    JSONObject j = reminder_list.getJSONObject(i);
                    String style = j.optString("style");
                    LogStubs.logError("style", style);
                    // Every style other than exactly "banner", including a missing one (optString
                    // returns ""), becomes Generic.
                    ListItemType style_item = ListItemType.Generic;
                    if (style.equals("banner")) {
                        style_item = ListItemType.Banner;
                    }
                    // Localized fields fall back to the unsuffixed key when empty.
                    String text = j.optString("text_" + LanguageManager.getLangCode());
                    if (text.equals("")) {
                        text = j.optString("text");
                    }
                    String subtext = j.optString("subtext_" + LanguageManager.getLangCode());
                    if (subtext.equals("")) {
                        subtext = j.optString("subtext");
                    }
                    // color, image, scheme and lc have no language-suffixed variant, while
                    // image_url and url do; if getLangCode returned "en", the image URL would come
                    // from image_url_en, else from image_url.
                    String color = j.optString("color");
                    String img = j.optString("image");
                    String img_url = j.optString("image_url_" + LanguageManager.getLangCode());
                    if (img_url.equals("")) {
                        img_url = j.optString("image_url");
                    }
                    String link_scheme = j.optString("scheme");
                    String link_url = j.optString("url_" + LanguageManager.getLangCode());
                    if (link_url.equals("")) {
                        link_url = j.optString("url");
                    }
                    String lc = j.optString("lc");
                    MenuItem2 menuItem = new MenuItem2(style_item, text, subtext, color, img, img_url, link_scheme, link_url, lc);
                    reminderItems.add(menuItem);
                }
            }
            // The list is filled on the UI thread, so runOnUiThread runs the refresh or finish at
            // once.
            asActivity().runOnUiThread(new ReminderListUpdater(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            checkResponseCode(response);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.v2_activity_reminder);
        setStatusBarColor(ContextCompat.getColor(context, R.color.header_black));
        header_title = (TextView) findViewById(R.id.header_title);
        if (header_title != null && title != null) {
            header_title.setText(title);
        }
        header_btn_back = (ImageView) findViewById(R.id.header_btn_back);
        // backClickListener is already set here, because field initializers run during
        // construction, before initView.
        header_btn_back.setOnClickListener(backClickListener);
        rv_reminder = (RecyclerView) findViewById(R.id.rv_reminder);
        layoutManager = new LinearLayoutManager(asActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new MenuListAdapter(asActivity(), reminderItems, getBannerDialog());
        rv_reminder.setLayoutManager(layoutManager);
        rv_reminder.setAdapter(adapter);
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
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, so this check and its branch
        // repeat on every return.
        if (HttpUtil.isNetworkAvailable()) {
            createPageLoader();
        } else {
            showErrorAlert("no_internet");
        }
    }

    @Override
    public Object runInBackground() {
        try {
            // No request body is sent; any exception while sending is only printed, and
            // runInBackground still returns normally.
            HttpUtil.sendRequest(ApiUrls.reminderUrl, null, HttpMethod.POST, new ReminderCallback(this), ContentType.Json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResult(Object object) {
        super.onResult(object);
        // A body is stored only on success; after a failure reminderResponse stays null and the
        // list is neither parsed nor updated.
        if (reminderResponse != null) {
            parseReminders(reminderCode, reminderResponse);
            // Cleared so a later onResult call doesn't parse the same body a second time.
            reminderResponse = null;
        }
    }

    private View.OnClickListener backClickListener = new BackClickListener(this);


}
