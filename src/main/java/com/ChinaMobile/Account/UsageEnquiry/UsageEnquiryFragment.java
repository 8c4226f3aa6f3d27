/*
 * Usage summary screen. It posts a summary request, turns each usage period in the JSON reply into
 * a title string, and lists those titles. The raw reply is kept in cachedResponse, so a recreated
 * view can be refilled without a new request. It is also kept in responseStr, so a tapped row can
 * hand the whole reply to the details screen. Views and the title list exist only between
 * onCreateView and onDestroyView, while the cached reply lasts until onDestroy. In tier-limit
 * sessions a second table links to the plan details.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UsageEnquiryFragment extends ParentAwareFragment {

    /**
     * adapter and listView are null outside the view's lifetime. UpdateListRunnable checks adapter
     * before touching either.
     */
    MainListAdapter adapter;
    ListView listView;
    public AdapterView.OnItemClickListener itemClickListener = new UsageItemClickListener(this);

    private TextView table1TitleView, table2TitleView;
    private RelativeLayout table2Layout;

    public View.OnClickListener table2ClickListener = new PlanDetailsClickListener(this);

    /**
     * Titles shown in the list, one per usage period in reply order. The list is null between
     * onDestroyView and the next onCreateView.
     */
    ArrayList<String> usageDates;
    /**
     * Last raw reply. It is reset to null on every failure path, so the next onCreateView sends a
     * fresh request instead of parsing the failed reply again.
     */
    String cachedResponse;
    String responseStr;

    /**
     * Creates a new instance of this fragment for the given page ID.
     */
    public static UsageEnquiryFragment newInstance(String pageID) {
        UsageEnquiryFragment fragment = new UsageEnquiryFragment();
        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Connects the list to a new MainListAdapter and to the item and table listeners. The second
     * table and both titles appear only when LoginSession reports a tier limit.
     */
    public void initViews(View v) {
        listView = (ListView) v.findViewById(R.id.acc_usage_enquiry_main_list);
        adapter = new MainListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        table1TitleView = (TextView) v.findViewById(R.id.acc_usage_enquiry_table1_title);
        table2TitleView = (TextView) v.findViewById(R.id.acc_usage_enquiry_table2_title);
        table2Layout = (RelativeLayout) v.findViewById(R.id.acc_usage_enquiry_table2);
        table2Layout.setOnClickListener(table2ClickListener);

        if (LoginSession.INSTANCE.isTierLimit()) {
            table1TitleView.setVisibility(View.VISIBLE);
            table2TitleView.setVisibility(View.VISIBLE);
            table2Layout.setVisibility(View.VISIBLE);
        } else {
            table1TitleView.setVisibility(View.GONE);
            table2TitleView.setVisibility(View.GONE);
            table2Layout.setVisibility(View.GONE);
        }

    }

    public void releaseViews() {
        listView = null;
        adapter = null;
    }

    /**
     * A reply is accepted only if it is non-null, non-empty and does not start with HttpStatus,
     * and result.returnCode 0 means success. A non-zero code, or any exception, shows a no_data
     * toast unless handleResponse or validate takes care of it. It also clears cachedResponse.
     */
    public void parseUsageResponse(String response) {
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject responseObj = new JSONObject(response);
                JSONObject resultObj = responseObj.getJSONObject("result");
                int rtnCode = resultObj.getInt("returnCode");

                if (rtnCode == 0) {
                    BaseActivity activity = (BaseActivity) getActivity();

                    if (activity != null) {
                        // optInt gives 0 when period is absent, so a missing period is treated
                        // like period 0.
                        int period = responseObj.optInt("period");
                        JSONArray usages = responseObj.optJSONArray("usage");

                        if (usages != null) {
                            for (int i = 0; i < usages.length(); i++) {
                                // billDate stays empty if the entry has no summary object, giving
                                // a title of only the month_1 string and a space.
                                String date = "";
                                try {
                                    date = ((JSONObject) usages.get(i)).getJSONObject("summary").optString("billDate").toString();
                                } catch (Exception e) {
                                }
                                try {
                                    ((JSONObject) usages.get(i)).getJSONObject("summary").optString("cutOffDate").toString().split("-");
                                } catch (Exception e) {
                                }

                                String title;
                                // Only the first entry of a period-0 reply gets the month_0 title.
                                // Any other entry gets the month_1 string, a space, and its bill
                                // date, e.g. bill date X gives the month_1 string followed by X.
                                if (i == 0 && period == 0) title = activity.getResources().getString(R.string.acc_usage_enquiry_title_month_0);
                                else title = activity.getResources().getString(R.string.acc_usage_enquiry_title_month_1) + " " + date;

                                // usageDates is null if the view was destroyed while the request
                                // ran, and then the titles are dropped.
                                if (usageDates != null) {
                                    usageDates.add(title);
                                }
                            }
                        } else {
                            showToast("no_data");
                            cachedResponse = null;
                        }

                        // runInBackground calls this method, so the list refresh is posted to the
                        // UI thread. It is posted even when the usage array is missing.
                        activity.runOnUiThread(new UpdateListRunnable(this));
                    }
                } else {
                    if (!handleResponse(resultObj)) {
                        showToast("no_data");
                    }
                    cachedResponse = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("no_data");
                cachedResponse = null;
            }
        } else {
            if (!validate(response)) {
                showToast("no_data");
            }
            cachedResponse = null;
        }
    }

    public void initUsageDates() {
        usageDates = new ArrayList<String>();
    }

    @Override
    public void runInBackground() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Tells the server whether to include tier-limit data, as Y or N, following
        // LoginSession.isTierLimit.
        pairs.add(new BasicNameValuePair("getTierLimit", (LoginSession.INSTANCE.isTierLimit()) ? "Y" : "N"));

        cachedResponse = HttpUtil.postRequest("https://app.example/cs2/api/big/account/usagesummary", pairs);
        // responseStr keeps the raw reply even if the parse below clears cachedResponse, and it
        // outlasts onDestroyView for UsageItemClickListener.
        responseStr = cachedResponse;
        parseUsageResponse(cachedResponse);
    }

    public void clearUsageDates() {
        usageDates = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // headerTitle takes the pageID argument. It falls back to the menu_id_1200 resource
            // when the fragment was created without arguments.
            headerTitle = getArguments().getString("pageID");
        } else headerTitle = getResources().getString(R.string.menu_id_1200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_acc_usage_enquiry, container, false);
        // usageDates must exist before parsing, or reparsing the cached reply below would add no
        // titles.
        initUsageDates();
        initViews(rootView);

        // Data loads only with a non-empty access token and a postpaid session. A usable cached
        // reply is parsed again here instead of being fetched again.
        if (MyApplication.getAccessToken().equals("") == false && LoginSession.INSTANCE.isPostpaid()) {
            if (cachedResponse == null || cachedResponse.equals("") || cachedResponse.startsWith("HttpStatus")) {
                if (HttpUtil.isNetworkAvailable()) {
                    scheduleAsyncTask();
                } else {
                    showToast("no_internet");
                }
            } else {

                parseUsageResponse(cachedResponse);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The cached reply is dropped only when the fragment itself is destroyed, so it survives
        // the view being recreated.
        cachedResponse = null;
        responseStr = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulling the views and titles here lets UpdateListRunnable and parseUsageResponse skip
        // work for a view that no longer exists.
        releaseViews();
        clearUsageDates();
        super.onDestroyView();
    }
}
