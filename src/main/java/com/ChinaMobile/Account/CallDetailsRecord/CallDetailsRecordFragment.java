/*
 * Shows four collapsible tables, one for the current period and up to three for past bills, each
 * with six cells that open a details activity. onCreateView resets state and binds views, then
 * either parses a kept response or schedules a fetch whose raw text runInBackground stores in
 * cachedJson. handleBillResponse turns that text into billDates and posts BillDatesUpdater.
 * TableClickListener opens and closes tables through toggleTable. DetailClickListener fills the
 * request fields before a passcode query whose success calls openRecordDetails. onDestroyView
 * drops views and state, while cachedJson lives until onDestroy.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallDetailsRecordFragment extends ParentAwareFragment {
    private ScrollView scrollView;
    private ImageView[] arrowImages;
    /**
     * The per-table view arrays are indexed 0 to 3 in screen order, filled by bindViews and read
     * by BillDatesUpdater; clearViews nulls them when the view goes away.
     */
    TextView[] titleViews;
    RelativeLayout[] detailRows;
    /**
     * Heading of the past-bill section; bindViews hides it, and it is shown only when at least one
     * bill date is parsed.
     */
    TextView table2Title;
    RelativeLayout[] tableLayouts;
    private TextView[] r1c1Views;
    private TextView[] r1c2Views;
    private TextView[] r2c1Views;
    private TextView[] r2c2Views;
    private TextView[] r3c1Views;
    private TextView[] r3c2Views;
    /**
     * DetailClickListener writes these four request fields just before a passcode query, and
     * openRecordDetails reads them when the query succeeds.
     */
    String serviceTitle;
    String period;
    String cdrType;
    String serviceType;
    /**
     * One flag per table, true while its detail row is open; toggleTable keeps it in step with the
     * arrow image, and TableClickListener inverts it on each tap.
     */
    boolean[] expandedFlags;
    /**
     * Past-bill dates in server order, after skipping the first entry and interim bills; only the
     * first three are displayed.
     */
    ArrayList<String> billDates;
    /**
     * Raw response of the period request, kept across view re-creation so onCreateView can parse
     * it again without a network call; any rejected response sets it back to null.
     */
    private String cachedJson;
    private ImageView changePlanButton;
    private final int tableCount = 4;
    /**
     * Index of the tapped cell kind, 0 to 5, sent as the label of the view action log.
     */
    int selectedIndex = 0;
    private View.OnClickListener tableClickListener = new TableClickListener(this);
    private View.OnClickListener detailClickListener = new DetailClickListener(this);

    /**
     * The page id goes into the arguments, and onCreate reads it back as headerTitle.
     */
    public static CallDetailsRecordFragment newInstance(String pageId) {
        CallDetailsRecordFragment detailRecordfragment = new CallDetailsRecordFragment();
        Bundle args = new Bundle();
        args.putString("pageID", pageId);
        detailRecordfragment.setArguments(args);
        return detailRecordfragment;
    }

    /**
     * Called from onDestroyView so the fragment holds no views after its layout is released.
     */
    public void clearViews() {
        scrollView = null;
        tableLayouts = null;
        arrowImages = null;
        titleViews = null;
        detailRows = null;
        r1c1Views = null;
        r1c2Views = null;
        r2c1Views = null;
        r2c2Views = null;
        r3c1Views = null;
        r3c2Views = null;
        table2Title = null;
        changePlanButton = null;
    }

    /**
     * Maps serviceType to a menu id that serves both as the details page id and for page logging;
     * a type outside the six known values leaves the id empty and logs no page.
     */
    public void openRecordDetails(int selectIndex) {
        String id = "";
        if (serviceType.equals("LOCAL")) {
            id = getResources().getString(R.string.menu_id_1510);
        } else if (serviceType.equals("DATA")) {
            id = getResources().getString(R.string.menu_id_1520);
        } else if (serviceType.equals("IDD")) {
            id = getResources().getString(R.string.menu_id_1530);
        } else if (serviceType.equals("ROAMING")) {
            id = getResources().getString(R.string.menu_id_1540);
        } else if (serviceType.equals("SMS")) {
            id = getResources().getString(R.string.menu_id_1550);
        } else if (serviceType.equals("INFO")) {
            id = getResources().getString(R.string.menu_id_1560);
        }
        // The shared DetailsCache is reset on every opening, before the details activity is
        // created.
        DetailsCache.getInstance().reset();
        Intent intent = new Intent(MyApplication.getAppContext(), CallDetailsRecordDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", serviceTitle);
        intent.putExtra("pageID", id);
        intent.putExtra("period", period);
        intent.putExtra("cdrtype", cdrType);
        intent.putExtra("serviceType", serviceType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 1);
        if (serviceType.equals("LOCAL")) {
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1510));
        } else if (serviceType.equals("DATA")) {
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1520));
        } else if (serviceType.equals("IDD")) {
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1530));
        } else if (serviceType.equals("ROAMING")) {
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1540));
        } else if (serviceType.equals("SMS")) {
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1550));
        } else if (serviceType.equals("INFO")) {
            PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1560));
        }
        // The slide-in animation is set right after the start request, which is when
        // overridePendingTransition applies to the coming transition.
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        // The action log records a view with the same cdrtype and serviceType as the intent; for
        // example, a roaming tap logs label "3".
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("action", "view");
        dataMap.put("cdrtype", cdrType);
        dataMap.put("serviceType", serviceType);
        ActionLogger.INSTANCE.logAction(getResources().getString(R.string.menu_id_1500), String.valueOf(selectIndex), dataMap);
    }

    /**
     * Works as an accordion: every other table is collapsed first, then tableIndex is opened or
     * closed, so at most one detail row is open. Indexes 4 and above are ignored. For example,
     * with table 1 open, toggleTable(2, true) closes 1, opens 2 and scrolls to it.
     */
    public void toggleTable(int tableIndex, boolean makeVisible) {
        if (tableIndex < 4) {
            for (int i = 0; i < 4; i++) {
                if (i != tableIndex) {
                    detailRows[i].setVisibility(View.GONE);
                    arrowImages[i].setBackgroundResource(R.drawable.arrow_down);
                    expandedFlags[i] = false;
                }
            }
            if (makeVisible) {
                detailRows[tableIndex].setVisibility(View.VISIBLE);
                arrowImages[tableIndex].setBackgroundResource(R.drawable.arrow_up);
                expandedFlags[tableIndex] = true;
                // Scrolls to the top offset of the opened detail row, which getTop gives relative
                // to that row's parent.
                scrollView.scrollTo(0, detailRows[tableIndex].getTop());
            } else {
                detailRows[tableIndex].setVisibility(View.GONE);
                arrowImages[tableIndex].setBackgroundResource(R.drawable.arrow_down);
                expandedFlags[tableIndex] = false;
            }
        }
    }

    /**
     * Finds the fixed layout ids of the four tables, wires the click listeners, tags the cells and
     * puts every table in its collapsed start state. It writes expandedFlags through toggleTable,
     * so resetState must run first.
     */
    public void bindViews(View rootView) {
        tableLayouts = new RelativeLayout[4];
        arrowImages = new ImageView[4];
        titleViews = new TextView[4];
        detailRows = new RelativeLayout[4];
        r1c1Views = new TextView[4];
        r1c2Views = new TextView[4];
        r2c1Views = new TextView[4];
        r2c2Views = new TextView[4];
        r3c1Views = new TextView[4];
        r3c2Views = new TextView[4];

        scrollView = (ScrollView) rootView.findViewById(R.id.acc_call_details_record_scrollview);

        tableLayouts[0] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table1);
        arrowImages[0] = (ImageView) rootView.findViewById(R.id.acc_call_details_record_table1_r1_arrow);
        titleViews[0] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table1_title_r1);
        detailRows[0] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table1_rel);
        r1c1Views[0] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table1_r1_c1);
        r1c2Views[0] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table1_r1_c2);
        r2c1Views[0] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table1_r2_c1);
        r2c2Views[0] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table1_r2_c2);
        r3c1Views[0] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table1_r3_c1);
        r3c2Views[0] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table1_r3_c2);
        table2Title = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_title);

        tableLayouts[1] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table2);
        arrowImages[1] = (ImageView) rootView.findViewById(R.id.acc_call_details_record_table2_r1_arrow);
        titleViews[1] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_title_r1);
        detailRows[1] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table2_rel);
        r1c1Views[1] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_r1_c1);
        r1c2Views[1] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_r1_c2);
        r2c1Views[1] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_r2_c1);
        r2c2Views[1] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_r2_c2);
        r3c1Views[1] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_r3_c1);
        r3c2Views[1] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table2_r3_c2);

        tableLayouts[2] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table3);
        arrowImages[2] = (ImageView) rootView.findViewById(R.id.acc_call_details_record_table3_r1_arrow);
        titleViews[2] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table3_title_r1);
        detailRows[2] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table3_rel);
        r1c1Views[2] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table3_r1_c1);
        r1c2Views[2] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table3_r1_c2);
        r2c1Views[2] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table3_r2_c1);
        r2c2Views[2] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table3_r2_c2);
        r3c1Views[2] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table3_r3_c1);
        r3c2Views[2] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table3_r3_c2);

        tableLayouts[3] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table4);
        arrowImages[3] = (ImageView) rootView.findViewById(R.id.acc_call_details_record_table4_r1_arrow);
        titleViews[3] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table4_title_r1);
        detailRows[3] = (RelativeLayout) rootView.findViewById(R.id.acc_call_details_record_table4_rel);
        r1c1Views[3] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table4_r1_c1);
        r1c2Views[3] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table4_r1_c2);
        r2c1Views[3] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table4_r2_c1);
        r2c2Views[3] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table4_r2_c2);
        r3c1Views[3] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table4_r3_c1);
        r3c2Views[3] = (TextView) rootView.findViewById(R.id.acc_call_details_record_table4_r3_c2);

        for (int i = 0; i < 4; i++) {
            tableLayouts[i].setOnClickListener(tableClickListener);
            // The tag is passed on as the period of the details screen.
            int tag = 0;
            // The tag is minus the table index: 0 for the first table, then -1, -2 and -3.
            // DetailClickListener copies it into period as text.
            switch (i) {
                case 0:
                    tag = 0;
                    break;
                case 1:
                    tag = -1;
                    break;
                case 2:
                    tag = -2;
                    break;
                case 3:
                    tag = -3;
                    break;
            }
            r1c1Views[i].setTag(tag);
            r1c2Views[i].setTag(tag);
            r2c1Views[i].setTag(tag);
            r2c2Views[i].setTag(tag);
            r3c1Views[i].setTag(tag);
            r3c2Views[i].setTag(tag);
            r1c1Views[i].setOnClickListener(detailClickListener);
            r1c2Views[i].setOnClickListener(detailClickListener);
            r2c1Views[i].setOnClickListener(detailClickListener);
            r2c2Views[i].setOnClickListener(detailClickListener);
            r3c1Views[i].setOnClickListener(detailClickListener);
            r3c2Views[i].setOnClickListener(detailClickListener);
        }
        // Past-bill tables start hidden and only BillDatesUpdater makes them visible, while the
        // first table always stays shown; toggleTable(i, false) sets every arrow down and every
        // flag to false.
        table2Title.setVisibility(View.GONE);
        for (int i = 0; i < 4; i++) {
            if (i != 0) {
                tableLayouts[i].setVisibility(View.GONE);
            }
            toggleTable(i, false);
        }
        // The change-plan banner starts hidden; when the session allows the offer, an
        // ImageLoadTask loads a banner chosen by language code 0, 1 or any other value.
        changePlanButton = (ImageView) rootView.findViewById(R.id.change_plan_button);
        changePlanButton.setVisibility(View.GONE);
        if (LoginSession.INSTANCE.isShowCROffer()) {
            switch (LanguageManager.getCurrentLanguage()) {
                case 0:
                    new ImageLoadTask(this, changePlanButton, "https://app.telecom.example/cs2/static/CROffer-banner-en.png").execute();
                    break;
                case 1:
                    new ImageLoadTask(this, changePlanButton, "https://app.telecom.example/cs2/static/CROffer-banner-sc.png").execute();
                    break;
                default:
                    new ImageLoadTask(this, changePlanButton, "https://app.telecom.example/cs2/static/CROffer-banner-tc.png").execute();
                    break;
            }
        }
        // The click listener is set whether or not the offer is enabled.
        changePlanButton.setOnClickListener(new UpgradePlanClickListener(this));
    }

    /**
     * Gives each new view empty request fields, four collapsed flags and an empty billDates list;
     * handleBillResponse appends to that list, so it must be fresh before parsing.
     */
    public void resetState() {
        serviceTitle = "";
        expandedFlags = new boolean[4];
        period = "";
        cdrType = "";
        serviceType = "";
        for (int i = 0; i < 4; i++) {
            expandedFlags[i] = false;
        }
        billDates = new ArrayList<String>();
        selectedIndex = 0;
    }

    /**
     * Parses the bill list and posts BillDatesUpdater to the UI thread. It runs on the main thread,
     * from onTaskFinished or with a cached response. Any of these leads to a no-data toast and
     * clears cachedJson, so the next onCreateView fetches again: a null response, an empty one, one
     * starting with "HttpStatus", a non-zero returnCode or a parse error.
     */
    @SuppressLint("DefaultLocale")
    public void handleBillResponse(String response) {
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject response_json = new JSONObject(response);
                JSONObject result = response_json.getJSONObject("result");
                // getInt throws when returnCode is missing or not a number, which lands in the
                // outer catch with a no-data toast.
                String returnCode = result.getInt("returnCode") + "";
                if (returnCode.equals("0")) {
                    // Without an activity nothing is posted, and cachedJson is kept for the next
                    // onCreateView.
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null) {
                        JSONArray bill = response_json.optJSONArray("bill");
                        // The first bill entry is skipped and interim bills are left out.
                        if (bill != null && bill.length() > 1) {
                            for (int i = 1; i < bill.length(); i++) {
                                try {
                                    // Entries with a missing or empty billType are kept and only
                                    // "INTERIM" is dropped; an entry that fails is skipped on its
                                    // own. For example, four entries whose third is interim give
                                    // two dates, shown in the second and third tables.
                                    String billType = ((JSONObject) bill.get(i)).optString("billType");
                                    if (billType != null && !billType.equals("")) {
                                        if (!billType.equals("INTERIM")) {
                                            billDates.add(((JSONObject) bill.get(i)).optString("billDate"));
                                        }
                                    } else {
                                        billDates.add(((JSONObject) bill.get(i)).optString("billDate"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        activity.runOnUiThread(new BillDatesUpdater(this));
                    }
                } else {
                    // handleResponse and validate come from the base class; a no-data toast shows
                    // only when they return false.
                    if (!handleResponse(result)) {
                        showToast("no_data");
                    }
                    cachedJson = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("no_data");
                cachedJson = null;
            }
        } else {
            if (!validate(response)) {
                showToast("no_data");
            }
            cachedJson = null;
        }
    }

    /**
     * Nulls the request fields and the list after the view is gone; resetState builds them again
     * in the next onCreateView.
     */
    public void clearState() {
        serviceTitle = null;
        period = null;
        cdrType = null;
        serviceType = null;
        expandedFlags = null;
        billDates = null;
        selectedIndex = 0;
    }

    /**
     * Posts the period request with an empty parameter list and stores the reply text as is;
     * handleBillResponse and onCreateView reject an empty reply or one starting with "HttpStatus".
     */
    @Override
    public void runInBackground() {
        cachedJson = HttpUtil.postRequest("https://app.telecom.example/cs2/api/big/account/cdr/period", new ArrayList());
    }

    /**
     * Parses the response on the UI thread while the view exists. Without a view, onCreateView
     * parses the kept response when it builds one again.
     */
    @Override
    public void onTaskFinished() {
        super.onTaskFinished();
        if (getView() != null) {
            handleBillResponse(cachedJson);
        }
    }

    /**
     * Empties the list in place; a list already nulled by clearState is left alone.
     */
    public void clearBillDates() {
        if (billDates != null) {
            billDates.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to this screen's menu id when the fragment was created without arguments.
        headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_1500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_acc_call_details_record, container, false);
        // resetState has to run before bindViews, because bindViews calls toggleTable, which
        // writes expandedFlags.
        resetState();
        bindViews(rootView);
        // Bills are fetched only with a non-empty access token and a postpaid session; otherwise
        // only the first table is shown.
        if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()) {
            // Uses the same rejection test as handleBillResponse. A usable kept response is parsed
            // at once; otherwise a fetch is scheduled, or a no-internet toast is shown when
            // offline.
            if (cachedJson == null || cachedJson.equals("") || cachedJson.startsWith("HttpStatus")) {
                if (HttpUtil.isNetworkAvailable()) {
                    scheduleAsyncTask();
                } else {
                    showToast("no_internet");
                }
            } else {
                handleBillResponse(cachedJson);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The kept response lives only as long as this fragment instance, so a new instance always
        // fetches again.
        cachedJson = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Views are cleared first, then the bill list is emptied and the request state nulled.
        clearViews();
        clearBillDates();
        clearState();
        super.onDestroyView();
    }
}
