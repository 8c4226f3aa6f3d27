/*
 * Fragment that loads a family plan's usage limit data from the server and turns the reply into
 * screen state. onCreateView resets the fields and binds views. For a postpaid, tier-limited
 * session with an access token, it either reparses the cached reply in lastResponse or schedules a
 * background load. runInBackground posts the request and passes the reply to parseResponse, which
 * fills volumes, fees and the row items, then posts a UI update to the activity. onDestroyView
 * clears lists, views and fields, and onDestroy drops the cached replies.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUsageLimitFamilyPlanFragment extends ParentAwareFragment {

    private RelativeLayout
            usageTableLayout,
            setLayout;
    private Button
            setButton;
    private TextView
            setRemarksText;
    TextView usageValueText;
    /**
     * Raw reply of the latest request. It outlives the view so onCreateView can parse it again
     * instead of reloading, and it is set to null whenever a reply is rejected.
     */
    String lastResponse;
    ListView intervalListView;
    FamilyPlanListAdapter adapter;
    /**
     * List rows: the first map is the group total row, then one map per qualifying sub-account,
     * each holding msisdn and suspensionLevel strings.
     */
    ArrayList<HashMap<String, Object>> items;
    TextView remarksText;
    String dataUsage, groupTotalDataUsage,
            remarkForGeneral;
    private String suspensionLevel,
            intervalStep,
            remarkForChange;
    /**
     * Holds only a reply whose returnCode was 0, even when the fragment was detached and nothing
     * was parsed.
     */
    String responseJson;

    /**
     * Parallel lists filled from the same interval entries, so index k of volumes matches index k
     * of fees; null between onDestroyView and the next onCreateView.
     */
    private ArrayList<String>
            volumes,
            fees;

    private String ratePlan;


    /**
     * Factory that stores the page ID in the arguments, where onCreate reads it back into
     * headerTitle.
     */
    public static UpdateUsageLimitFamilyPlanFragment newInstance(final String pageID) {

        UpdateUsageLimitFamilyPlanFragment fragment = new UpdateUsageLimitFamilyPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageID", pageID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            headerTitle = getArguments().getString("pageID");
        }else{
            // Without arguments, the header title falls back to a string resource.
            headerTitle= getResources().getString(R.string.menu_id_3502);
        }


    }


    /**
     * Must run on an inflated layout. It attaches the two listener fields to the table and set
     * button, and gives the list a new adapter built on this fragment.
     */
    public void bindViews(View ev) {
        usageTableLayout = (RelativeLayout) ev.findViewById(R.id.service_update_usage_limit_table1);
        usageTableLayout.setOnClickListener(tableClickListener);
        usageValueText = (TextView) ev.findViewById(R.id.service_update_usage_limit_table1_value_r1);
        setLayout = (RelativeLayout) ev.findViewById(R.id.service_update_usage_limit_set_rel);
        setRemarksText = (TextView) ev.findViewById(R.id.service_update_usage_limit_set_remarks_tv_1);
        setButton = (Button) ev.findViewById(R.id.service_update_usage_limit_set_btn);
        setButton.setOnClickListener(setClickListener);
        intervalListView = (ListView) ev.findViewById(R.id.service_update_usage_limit_list);
        adapter = new FamilyPlanListAdapter(this);
        intervalListView.setAdapter(adapter);
        remarksText = (TextView) ev.findViewById(R.id.service_update_usage_limit_remarks_tv_1);
    }

    public void clearViews() {
        usageTableLayout = null;
        usageValueText = null;
        remarksText = null;
    }

    /**
     * Puts every field at an empty value with fresh lists. parseResponse only parses when volumes
     * and fees are non-null, so this has to run before a parse can fill anything.
     */
    public void resetFields() {
        groupTotalDataUsage = "";
        dataUsage = "";

        suspensionLevel = "";
        intervalStep = "";

        volumes = new ArrayList<String>();
        fees = new ArrayList<String>();

        remarkForGeneral = "";
        remarkForChange = "";
    }

    /**
     * With volumes and fees null, a later parseResponse still records a successful reply in
     * responseJson but skips the parsing and UI update.
     */
    public void clearFields() {
        groupTotalDataUsage = null;
        dataUsage = null;
        suspensionLevel = null;
        intervalStep = null;
        volumes = null;
        fees = null;
        remarkForGeneral = null;
        remarkForChange = null;
    }

    /**
     * Empties the lists in place while they are still referenced, before clearFields drops them.
     */
    public void clearLists() {
        if (volumes != null) {
            volumes.clear();
        }
        if (fees != null) {
            fees.clear();
        }
    }

    /**
     * A reply is accepted only when it is non-null, non-empty and does not start with HttpStatus.
     * Anything else goes to validate, with a no_data toast when validate returns false, and
     * lastResponse is cleared.
     */
    public void parseResponse(final String response) {
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject jobj = new JSONObject(response);
                JSONObject result = jobj.getJSONObject("result");
                int returnCode = result.getInt("returnCode");
                // returnCode 0 means success; any other code goes to handleResponse, with the same
                // no_data fallback and cleared cache.
                if (returnCode == 0) {
                    responseJson = response;
                    BaseActivity activity = (BaseActivity) getActivity();
                    // A null activity means the fragment is detached, and null lists mean the view
                    // is destroyed. The response is still kept, but nothing is parsed or shown.
                    if (activity != null && volumes != null && fees != null) {
                        // The previous row list is emptied before a new one replaces it.
                        if(items != null){
                            items.clear();
                        }
                        items = new ArrayList<HashMap<String, Object>>();
                        ratePlan = jobj.optString("ratePlan");
                        // The remark key is the base name plus the upper-case language code from
                        // LanguageManager; a missing key gives an empty string through optString.
                        remarkForGeneral = jobj.optString("remarkForGeneral" + LanguageManager.getLangCodeUpper());
                        remarkForChange = jobj.optString("remarkForChange" + LanguageManager.getLangCodeUpper());
                        JSONObject tierLimit = jobj.optJSONObject("tierLimit");
                        if (tierLimit != null) {// JSONObject
                            groupTotalDataUsage = tierLimit.optString("groupTotalDataUsage");
                            dataUsage = tierLimit.optString("dataUsage");
                            suspensionLevel = tierLimit.optString("suspensionLevel");
                            JSONObject intervals = tierLimit.optJSONObject("intervals");
                            if(intervals != null) {// JSONObject
                                intervalStep = intervals.optString("intervalStep");
                                JSONArray intervalArray = intervals.optJSONArray("interval");// JSONArray
                                if (intervalArray != null && intervalArray.length() > 0) {
                                    JSONObject interval;
                                    // Each non-null interval object appends one volume and one
                                    // fee, so both lists grow together and stay the same length.
                                    for (int k = 0; k < intervalArray.length(); k++) {
                                        interval = intervalArray.optJSONObject(k);// JSONObject
                                        if (interval != null) {
                                            volumes.add(interval.optString("volume"));
                                            fees.add(interval.optString("fee"));
                                        }
                                    }
                                }
                            }

                            // The group total row is labelled with a resource string instead of a
                            // phone number, and exists only when tierLimit is present.
                            HashMap<String, Object> item = new HashMap<String, Object>();
                            item.put("msisdn", activity.getResources().getString(R.string.service_update_usage_limit_title_item_total));// String
                            item.put("suspensionLevel", suspensionLevel);// String
                            items.add(item);

                            JSONObject subAccounts = tierLimit.optJSONObject("subAccounts");
                            if(subAccounts != null) {// JSONObject
                                JSONArray subAccountArray = subAccounts.optJSONArray("subAccount");// JSONArray
                                if (subAccountArray != null && subAccountArray.length() > 0) {
                                    JSONObject subAccount;
                                    for (int j = 0; j < subAccountArray.length(); j++) {
                                        subAccount = subAccountArray.optJSONObject(j);// JSONObject
                                        if (subAccount != null) {
                                            String msisdn = subAccount.optString("msisdn");
                                            String susLevel = subAccount.optString("suspensionLevel");
                                            JSONObject subIntervals = subAccount.optJSONObject("intervals");
                                            // A sub-account becomes a row only when it has an
                                            // intervals object holding an interval array, even an
                                            // empty one; the interval values themselves are not
                                            // copied into the row.
                                            if(subIntervals != null) {// JSONObject
                                                JSONArray subIntervalArray = subIntervals.optJSONArray("interval");// JSONArray
                                                if(subIntervalArray != null) {
                                                    HashMap<String, Object> subItem = new HashMap<String, Object>();
                                                    subItem.put("msisdn", msisdn);// String
                                                    subItem.put("suspensionLevel", susLevel);// String
                                                    items.add(subItem);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // View updates are posted through runOnUiThread because this method is
                        // also reached from runInBackground.
                        activity.runOnUiThread(new UsageTextUpdater(this));

                    }
                }else {
                    if (!handleResponse(result)) {
                        showToast("no_data");
                    }
                    lastResponse = null;
                }
            } catch (Exception e) {
                // Any JSON error, such as a missing result object or a non-integer returnCode,
                // ends in a no_data toast and a cleared lastResponse.
                e.printStackTrace();
                showToast("no_data");
                lastResponse = null;
            }
        }else {
            if (!validate(response)) {
                showToast("no_data");
            }
            lastResponse = null;
        }

    }

    // web service
    @Override
    public void runInBackground() {
        // An empty parameter list is posted. The reply is cached in lastResponse before parsing,
        // and parseResponse clears it again if the reply is rejected.
        ArrayList paramList = new ArrayList();
        lastResponse = HttpUtil.postRequest("https://service.example/csapp/api/v1/acc/familyplan/usagelimit/view", paramList);
        parseResponse(lastResponse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ev = inflater.inflate(R.layout.fragment_service_update_usage_limit_family_plan, container, false);
        resetFields();
        bindViews(ev);
        // Data is loaded only for a postpaid, tier-limited session with an access token; otherwise
        // the view stays unfilled.
        if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid() && LoginSession.INSTANCE.isTierLimit()) {

            // A cached valid reply is parsed again so that recreating the view does not fetch
            // again.
            if (lastResponse != null && !lastResponse.equals("") && !lastResponse
                    .startsWith("HttpStatus")) {
                parseResponse(lastResponse);
            } else {
                if (HttpUtil.isNetworkAvailable()) {
                    scheduleAsyncTask();
                } else {
                    showToast("no_internet");
                }
            }
        }

        return ev;
    }

    @Override
    public void onDestroy() {
        responseJson = null;
        lastResponse = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Lists are emptied first, while still referenced, then view references and fields are
        // nulled.
        clearLists();
        clearViews();
        clearFields();
        super.onDestroyView();
    }

    /**
     * Both listeners are created with the fragment, so bindViews can attach them as soon as the
     * views exist.
     */
    public View.OnClickListener tableClickListener = new FamilyPlanTierClickListener(this);

    public View.OnClickListener setClickListener = new FamilyPlanDetailsClickListener(this);
}
