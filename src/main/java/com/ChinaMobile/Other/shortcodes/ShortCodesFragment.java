/*
 * Shows the list of short-code categories from a remote endpoint. runInBackground stores the raw
 * body in response, and onTaskFinished passes it to parseResponse. When returnCode is 0,
 * parseResponse fills items from the body's list array, and it always posts DataRefreshRunnable so
 * the adapter redraws. A stored usable response is reparsed rather than refetched when the view is
 * created again. Row taps go through ItemClickListener to open the sub-list.
 */
package com.ChinaMobile.Other.shortcodes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortCodesFragment extends ParentAwareFragment {

    /**
     * Resized to fit its rows by DataRefreshRunnable after each refresh.
     */
    ListView listView;
    ShortCodesAdapter adapter = null;
    /**
     * Category array read by the adapter; empty when the view is created, null after any failed
     * parse.
     */
    JSONArray items;
    /**
     * Raw body of the last fetch; cleared on every failure so the next view creation or retry
     * refetches instead of reparsing.
     */
    String response;

    /**
     * The pageID argument becomes headerTitle in onCreate.
     */
    public static ShortCodesFragment newInstance(String pageId) {
        ShortCodesFragment fragment = new ShortCodesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageID", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void parseResponse(String response) {
        JSONObject jobj;
        // A body starting with HttpStatus is treated as an HTTP failure and passed to validate
        // below.
        if (response != null && !response.equals("")
                && !response.startsWith("HttpStatus")) {
            try {
                jobj = new JSONObject(response);
                JSONObject result = jobj.getJSONObject("result");
                int rc = result.getInt("returnCode");
                if (rc == 0) {
                    items = jobj.getJSONArray("list");
                } else {
                    boolean success = handleResponse(result);
                    if (!success) {
                        showToast("no_data");
                    }
                    this.response = null;
                    items = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("no_data");
                this.response = null;
                items = null;
            }
        } else {
            boolean success = validate(response);

            if (!success) {
                showToast("no_data");
            }

            this.response = null;
            items = null;
        }

        // Runs on the UI thread (from onTaskFinished, onCreateView or the alert's listeners), so
        // items changed there too. The list refresh happens on every path, including failures.
        getActivity().runOnUiThread(new DataRefreshRunnable(this));
    }

    @Override
    public void runInBackground() {
        // The body is stored unparsed; parsing waits for onTaskFinished.
        response = HttpUtil
                .getRequest("https://app.example/cs2/api/info/ussd");
    }

    /**
     * Parses the fetched body on the UI thread, where the adapter reads items.
     */
    @Override
    public void onTaskFinished() {
        super.onTaskFinished();
        parseResponse(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the header falls back to the menu_id_7700 string.
        headerTitle = getArguments() != null ? getArguments()
                .getString("pageID") : getResources().getString(
                R.string.menu_id_7700);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_other_serviceshortcodes, container, false);

        // Remarks
        TextView remarks = ((TextView) v
                .findViewById(R.id.other_service_short_codes_title));

        remarks.setText(R.string.other_service_short_codes_remark);

        // Starts empty, so the list shows no rows until a parse replaces it.
        items = new JSONArray();
        listView = ((ListView) v
                .findViewById(R.id.other_service_short_codes_list));
        adapter = new ShortCodesAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // A pending push flag shows the postpaid alert first and is cleared so the alert appears
        // only once; the fetch then waits for the alert's button or cancel.
        if (MyApplication.isPushEnabled()) {
            showDialog(R.string.system_alert,
                    R.string.alert_msg_for_postpaid, true, false,
                    new RetryClickListener(this), null,
                    new CancelRetryListener(this));

            MyApplication.setPushEnabled(false);
        } else {
            // A usable response kept from an earlier view is reparsed instead of fetched again.
            if (this.response != null && !this.response.equals("")
                    && !this.response.startsWith("HttpStatus")) {
                parseResponse(this.response);
            } else {
                if (HttpUtil.isNetworkAvailable())
                    scheduleAsyncTask();
                else
                    showToast("no_internet");
            }
        }

        return v;
    }

    /**
     * Created at construction, before onCreateView attaches it to the list.
     */
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    public void onStart() {
        super.onStart();
        // Assumes any parent is a RatePlanMenuFragment; with no parent, the label is left alone.
        RatePlanMenuFragment f = (RatePlanMenuFragment) getParentFragment();
        if (f != null && headerTitle != null) {
            f.setLabel(getResources().getString(R.string.menu_str_7700));

        }
    }
}
