/*
 * Lets the user pick a new phone number from a server-supplied list. onResumeHook posts a query,
 * sending back any numbers already shown, and MsisdnQueryCallback passes the reply to
 * handleQueryResponse. handleQueryResponse stores the remarks, session id and limit, then posts
 * ActivityRefreshRunnable to redraw five rows. Row taps go through selectItem, and renew taps are
 * counted against maxCount before another delayed load. Next opens the confirm screen with the
 * chosen number and the session id.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeMSISDNActivity extends BaseActivity {
    private String pendingText;
    private String headerTitle;
    /**
     * renewCount is the number of numbers received plus the confirmed renews, compared with
     * maxCount by the renew listeners. selectedPosition is the last tapped row, or -1 before any
     * tap.
     */
    int renewCount, maxCount, selectedPosition;
    /**
     * Position in msisdnList of the last number placed in a row. It starts at -1 so the first row
     * takes index 0, and it keeps advancing across refreshes.
     */
    private int cycleIndex;
    /**
     * Values parsed from the query reply and read by the listeners and the confirm screen.
     * selectedMsisdn is the text of the ticked row.
     */
    String maxAlertText, sessionId, selectedMsisdn, remarkText, remarkHtml;
    /**
     * Numbers from the latest reply. A non-empty list is sent back, comma-joined, with the next
     * query.
     */
    private ArrayList<String> msisdnList;
    /**
     * Titles and tick boxes are added one pair per row, so a tick position maps to the number in
     * the same row.
     */
    private ArrayList<TextView> titleViews;
    private ArrayList<ImageView> tickViews;
    private ImageView backButton;
    private LinearLayout nextButton, listLayout;
    /**
     * Each listener is created once with this activity and shared by every row and every refresh.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private View.OnClickListener backClickListener = new ActivityBackClickListener(this);
    private View.OnClickListener nextClickListener = new NextClickListener(this);
    private TextView titleView;
    private View.OnClickListener renewClickListener = new RenewClickListener(this);
    private Button renewButton;
    TextView remarkView;

    /**
     * Ticks only the box at tickIndex, clears all others, and copies that row's text into
     * selectedMsisdn. tickIndex must be within titleViews or get throws. populateList calls it
     * with 0 after building five rows.
     */
    void selectItem(int tickIndex) {
        if (this.tickViews != null) {
            for (int index = 0; index < this.tickViews.size(); index++) {
                int resId;
                if (index == tickIndex) {
                    resId = R.drawable.tickbox_apply;
                } else {
                    resId = R.drawable.tickbox_blank;
                }

                this.tickViews.get(index).setImageResource(resId);
            }
        }
        if (this.titleViews != null) {
            // Concatenating with an empty string turns the CharSequence into a String.
            this.selectedMsisdn = this.titleViews.get(tickIndex).getText() + "";
        }
    }

    /**
     * Parses the query reply. With returnCode 0 and an msisdn_list array, it stores the
     * language-specific texts, session id, max count and numbers, then refreshes the rows. An
     * empty reply, a parse exception, or code 0 without the array shows no_data. A non-zero code
     * goes to handleJsonResult first.
     */
    public void handleQueryResponse(String response) {
        if (response == null || response.equals("")) {
            showErrorMessage("no_data");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optJSONObject returns null when result is absent, and the exception that follows is
            // caught below, giving no_data.
            if (jsonObject.optJSONObject("result").getInt("returnCode") == 0) {
                // Keys carry the upper-case language code as a suffix. A missing key makes
                // optString return an empty string.
                this.remarkHtml = jsonObject.optString("remark" + LanguageManager.getLangCodeUpper());
                this.remarkText = jsonObject.optString("remark2" + LanguageManager.getLangCodeUpper());
                this.maxAlertText = jsonObject.optString("maxAlert" + LanguageManager.getLangCodeUpper());
                this.sessionId = jsonObject.optString("sessionId");
                this.maxCount = jsonObject.optInt("maxCount");
                // A fresh list replaces the old one on each successful reply, so the next query
                // sends back only the latest reply's numbers.
                this.msisdnList = new ArrayList();
                JSONArray jsonArray = jsonObject.optJSONArray("msisdn_list");
                if (jsonArray != null) {
                    // Each reply adds its number count to renewCount. For example, starting from
                    // 0, a reply of 5 numbers makes it 5, and with maxCount 10 renew still offers
                    // the confirm dialog.
                    this.renewCount += jsonArray.length();
                    if (jsonArray != null) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            // Each element is stored by its string form, so non-string entries are
                            // kept as text.
                            this.msisdnList.add(jsonArray.get(i).toString());
                        }
                    }
                    // runOnUiThread runs the refresh at once if already on the UI thread, and
                    // otherwise posts it.
                    runOnUiThread(new ActivityRefreshRunnable(this));
                    return;
                }
                showErrorMessage("no_data");
                return;
            }
            // A non-zero code is offered to handleJsonResult, and only a false result shows the
            // no_data error.
            if (!handleJsonResult(response)) {
                showErrorMessage("no_data");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            showErrorMessage("no_data");
        }
    }

    // Joins the entries with "," regardless of the given separator.
    private String joinMsisdns(ArrayList<String> list, String separator) {
        // Returns null for a null or empty list. For example, [a, b, c] becomes "a,b,c".
        String result = null;
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                if (index == 0) {
                    result = list.get(index);
                } else {
                    result = result + "," + list.get(index);
                }
            }
        }
        return result;
    }

    /**
     * Looks up the header, next, list, renew and remark views and attaches the listeners created
     * at construction. It must run after setContentView, as in onCreate, or the lookups return
     * null.
     */
    public void bindViews() {
        this.backButton = (ImageView) findViewById(R.id.header_btn_back);
        this.backButton.setOnClickListener(this.backClickListener);
        this.nextButton = (LinearLayout) findViewById(R.id.next_btn);
        this.nextButton.setOnClickListener(this.nextClickListener);
        this.titleView = (TextView) findViewById(R.id.change_msisdn_title_value);
        // The title shows the logged-in account from the session, not the selected number.
        this.titleView.setText(LoginSession.INSTANCE.getAccount());
        this.listLayout = (LinearLayout) findViewById(R.id.change_msisdn_list_ll);
        this.renewButton = (Button) findViewById(R.id.change_msisdn_btn_renew);
        this.renewButton.setOnClickListener(this.renewClickListener);
        this.remarkView = (TextView) findViewById(R.id.change_msisdn_remark);
    }

    /**
     * Builds the query parameters and posts them, and the reply comes back through
     * MsisdnQueryCallback. The access token is added only when the session has one. The number
     * list is added only after at least one number was received, so the first query carries no
     * list.
     */
    @Override
    public void onResumeHook() {
        HashMap hashMap = new HashMap();
        if (LoginSession.INSTANCE.hasAccessToken()) {
            hashMap.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
        }
        if (this.msisdnList != null && this.msisdnList.size() > 0) {
            hashMap.put("msisdnList", joinMsisdns(this.msisdnList, ","));
        }
        HttpUtil.sendRequest("https://carrier-app.example/csapp/api/v1/acc/changemsisdn/view", hashMap, HttpMethod.POST, new MsisdnQueryCallback(this));
    }

    /**
     * Drops the view references set in bindViews. Code that runs after this point must not touch
     * those views.
     */
    public void releaseViews() {
        this.backButton = null;
        this.nextButton = null;
        this.titleView = null;
        this.listLayout = null;
        this.renewButton = null;
        this.remarkView = null;
    }

    /**
     * Sets counters and the alert text to their starting values. cycleIndex is -1 so the first row
     * shows the first number, and selectedPosition is -1, meaning no row has been tapped.
     */
    public void resetState() {
        this.headerTitle = "";
        this.cycleIndex = -1;
        this.selectedPosition = -1;
        this.renewCount = 0;
        this.maxCount = 0;
        this.maxAlertText = "";
    }

    public void clearHeaderTitle() {
        this.headerTitle = null;
    }

    /**
     * Rebuilds exactly five rows, filling them by cycling through msisdnList so that each refresh
     * continues where the previous one stopped. With three numbers and cycleIndex at -1, the rows
     * show indices 0, 1, 2, 0, 1 and cycleIndex ends at 1. The next refresh then starts from index
     * 2.
     */
    public void populateList() {
        // Old rows are removed before new ones are added, so repeated refreshes never hold more
        // than five rows.
        this.listLayout.removeAllViews();
        if (this.titleViews != null) {
            this.titleViews.clear();
        }
        this.titleViews = new ArrayList();
        if (this.tickViews != null) {
            this.tickViews.clear();
        }
        this.tickViews = new ArrayList();
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getAppContext());
        for (int index = 0; index < 5; index++) {
            // Inflating with attachToRoot false and calling addView below gives the row the list's
            // layout params while adding it only once.
            View relativeLayout = layoutInflater.inflate(R.layout.activity_change_msisdn_list_item, this.listLayout, false);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.change_msisdn_list_item_title);
            // With no numbers, the rows keep the layout's text and cycleIndex does not move.
            if (this.msisdnList != null && !this.msisdnList.isEmpty()) {
                this.cycleIndex++;
                // The wrap also covers a new, shorter list. For example, cycleIndex 4 with a
                // 3-number list moves to 5 and resets to 0.
                if (this.cycleIndex >= this.msisdnList.size()) {
                    this.cycleIndex = 0;
                }
                textView.setText(this.msisdnList.get(this.cycleIndex));
            }
            this.titleViews.add(textView);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.change_msisdn_list_item_click_box);
            // The tag holds the row index, which ItemClickListener parses back to choose the row.
            imageView.setTag(index);
            imageView.setOnClickListener(this.itemClickListener);
            this.tickViews.add(imageView);
            this.listLayout.addView(relativeLayout);
        }
        // Ticking row 0 also sets selectedMsisdn, so next carries a number even without a tap.
        selectItem(0);
    }

    /**
     * Plays the hold and slide-out-bottom pair after super's back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /**
     * Requests no title before setting the layout, then resets state and reads the header title
     * and page id from the intent extras. It binds views, then starts a delayed load only when the
     * network is available. Otherwise it shows no_internet and starts no load.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_msisdn);
        resetState();
        this.savedState = getIntent().getExtras();
        if (this.savedState != null) {
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
            ((TextView) findViewById(R.id.header_text_main)).setText(this.headerTitle);
        }
        bindViews();
        if (HttpUtil.isNetworkAvailable()) {
            this.renewCount = 0;
            loadDataDelayed();
            return;
        }
        showErrorMessage("no_internet");
    }

    /**
     * Clears the text, view references and header title before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        this.pendingText = null;
        releaseViews();
        clearHeaderTitle();
        super.onDestroy();
    }
}
