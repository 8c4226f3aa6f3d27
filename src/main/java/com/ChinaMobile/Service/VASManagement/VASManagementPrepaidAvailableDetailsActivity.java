/*
 * Shows the prepaid value-added services a user can still subscribe to, grouped by category in an
 * expandable list, and sends the ticked ones in one apply request. requestMode picks what
 * onResumeHook posts and how handleResponse reads the reply: 0 fetches the list and rebuilds
 * vasGroups, and any other value sends selectedVasIds and builds a per-service result alert.
 * selectedVasIds is filled only by collectSelectedIds, so it must run before an apply request, and
 * the result alert looks names up in the selectedVasItems it saves. handleResponse puts
 * requestMode back to 0 after each reply, and updateButtonState keeps the submit footer disabled
 * until a service is ticked.
 */
package com.ChinaMobile.Service.VASManagement;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VASManagementPrepaidAvailableDetailsActivity extends BaseActivity {

    // ==================== Instance Fields ====================

    private String pageTitle;

    // 0 loads the available list; any other value applies the selected services
    int requestMode;
    /**
     * Category maps built from the "cats" array, each holding "vasCatName" and a "vas" list of
     * service maps; a new list replaces it on every successful list reply.
     */
    ArrayList<HashMap<String, Object>> vasGroups;
    /**
     * Scratch list for the services of the category being parsed; it is stored in the category map
     * and then nulled, so between replies it is normally null.
     */
    private ArrayList<HashMap<String, Object>> vasCategories;
    /**
     * Comma-joined IDs of the ticked services, sent as the "vas" parameter of the apply request;
     * empty when nothing is ticked.
     */
    private String selectedVasIds;
    /**
     * Service maps that were ticked at the last collectSelectedIds call, kept so apply results,
     * which carry only a product code, can be shown by name.
     */
    private ArrayList<HashMap<String, Object>> selectedVasItems;

    /**
     * Last list reply body; each failure path sets it back to null so onCreate will not re-parse a
     * bad body.
     */
    private String queryResponse;
    /**
     * Last apply reply body, held until onDestroy.
     */
    private String applyResponse;

    private ImageView backButton;
    private RelativeLayout rightFooterLayout;
    private ImageView rightFooterIcon;
    private TextView rightFooterText;
    private ImageView rightDimOverlay;
    private RelativeLayout leftFooterLayout;
    private ImageView leftFooterIcon;
    private TextView leftFooterText;
    ExpandableListView vasListView;
    AvailableDetailsAdapter vasAdapter;
    TextView noRecordText;

    private View.OnClickListener backClickListener = new BackPressedListener(this);

    private View.OnClickListener leftClickListener = new BackPressedAltListener(this);

    private View.OnClickListener rightClickListener = new SubmitClickListener(this);

    public View.OnClickListener bottomClickListener = new TickBoxClickListener(this);

    // ==================== Instance Methods ====================

    public void handleResponse(String result) {
        // A null or empty body, or one starting with "HttpStatus", counts as a transport failure
        // and goes to handleHttpStatus instead of the JSON parser.
        if(!(result == null || result.equals("") || result.startsWith("HttpStatus"))) {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject resultInfo = json.getJSONObject("result");
                // A nonzero returnCode in the "result" object is a server-side failure, handled in
                // the else branch below.
                if(resultInfo.getInt("returnCode") == 0) {
                    // requestMode tells which request this body answers, so one method parses both
                    // the list reply and the apply reply.
                    if(requestMode == 0) {
                        if(vasGroups != null) {
                            vasGroups.clear();
                            vasGroups = null;
                        }
                        vasGroups = new ArrayList<HashMap<String, Object>>();

                        // getJSONArray throws if "cats" is missing, which lands in the catch and
                        // shows the no-data error; an empty array shows the empty state instead.
                        JSONArray jsonArray = json.getJSONArray("cats");
                        if(jsonArray != null && jsonArray.length() > 0) {
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Only the first category finds a non-null list here, the one from
                                // initState; after each category the list is left null.
                                if(vasCategories != null) {
                                    vasCategories.clear();
                                    vasCategories = null;
                                }
                                vasCategories = new ArrayList<HashMap<String, Object>>();

                                // Display texts come from keys made of a base name plus the
                                // current language code; a missing key gives an empty string from
                                // optString, and a missing feeDay gives 0.
                                String vasCatName = jsonObject.optString("vasCatName" + LanguageManager.getLangCode());
                                JSONArray vasArray = jsonObject.optJSONArray("vas");
                                if(vasArray != null && vasArray.length() > 0) {
                                    for(int j = 0; j < vasArray.length(); j++) {
                                        JSONObject vasObject = vasArray.getJSONObject(j);

                                        String vasID = vasObject.optString("vasID");
                                        String vasName = vasObject.optString("vasName" + LanguageManager.getLangCode());
                                        String accessFee = vasObject.optString("accessFee" + LanguageManager.getLangCode());
                                        int feeDay = vasObject.optInt("feeDay");
                                        HashMap<String, Object> vasItem = new HashMap<String, Object>();
                                        vasItem.put("vasID", vasID);
                                        vasItem.put("vasName", vasName);
                                        vasItem.put("accessFee", accessFee);
                                        vasItem.put("feeDay", feeDay);
                                        // Every service starts unticked; collectSelectedIds and
                                        // updateButtonState read this flag and cast it to Boolean.
                                        vasItem.put("selected", false);
                                        vasCategories.add(vasItem);
                                    }
                                }

                                HashMap<String, Object> category = new HashMap<String, Object>();
                                category.put("vasCatName", vasCatName);
                                category.put("vas", vasCategories);
                                vasGroups.add(category);
                                // Dropping the reference keeps the clear() at the top of the next
                                // pass from emptying the list just stored under "vas" in this
                                // category.
                                vasCategories = null;
                            }

                            // The list change is posted with runOnUiThread so the view work runs
                            // on the UI thread.
                            runOnUiThread(new ExpandGroupsRunnable(this));
                        } else {
                            // With no categories, a separate runnable handles the empty result
                            // instead of expanding groups.
                            runOnUiThread(new ShowAvailableListRunnable(this));
                        }
                    } else {
                        // Apply reply path: each entry of "subscription" adds the service name and
                        // a success or fail line to one message, starting from a header line.
                        Boolean hasFailure = false;
                        String alertMessage = getResources().getString(R.string.service_vas_management_details_alert_msg_items_services) + "\n";

                        JSONArray resultArray = json.optJSONArray("subscription");
                        if(resultArray != null && resultArray.length() > 0) {
                            for(int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObject = resultArray.optJSONObject(i);
                                if(resultObject != null) {
                                    // getInt and getString throw if resultCode or productCode is
                                    // missing, which drops the whole message and shows the no-data
                                    // error instead.
                                    int resultCode = resultObject.getInt("resultCode");
                                    String vasID = resultObject.getString("productCode");
                                    if(resultCode == 0) {
                                        // Example: entries with resultCode 0 for "A" and 5 for "B"
                                        // give the header, A's name, the success text, B's name,
                                        // the fail text, then the remarks, and hasFailure selects
                                        // the text alert.
                                        alertMessage += getVasName(vasID) + "\n" +
                                                getResources().getString(R.string.service_vas_management_details_alert_msg_items_success) + "\n";
                                    } else {
                                        hasFailure = true;
                                        alertMessage += getVasName(vasID) + "\n" +
                                                getResources().getString(R.string.service_vas_management_details_alert_msg_items_fail) + "\n";
                                    }
                                }
                            }
                        }

                        // The remarks line is added once, after all entries, and only when at
                        // least one entry failed.
                        if(hasFailure) {
                            alertMessage += "\n" + getResources().getString(R.string.service_vas_management_details_alert_msg_items_remarks);
                        }

                        // A failure shows the built per-service text; when all succeed, or when
                        // "subscription" is missing or empty, a fixed success message is shown
                        // instead.
                        if(hasFailure) {
                            showAlertTextWithCancel(R.string.system_alert, alertMessage, true, false, new AvailableRetryListener(this), null, new AvailableCancelListener(this));
                        } else {
                            showAlertResWithCancel(R.string.system_alert, R.string.service_vas_management_details_alert_msg_success, true, false, new AvailableRetryListener(this), null, new AvailableCancelListener(this));
                        }
                    }
                } else {
                    // The base-class handleResponse(JSONObject) overload gets the first chance to
                    // report the server's error; the generic no-data message appears only when it
                    // returns false.
                    if(!handleResponse(resultInfo)) {
                        showErrorMessage("no_data");
                    }
                    // Clearing the stored body makes a later onCreate fetch again rather than
                    // re-parse a failed reply.
                    queryResponse = null;
                }
            } catch(Exception e) {
                e.printStackTrace();
                // Any JSON or cast error ends here with the generic no-data message.
                showErrorMessage("no_data");
                queryResponse = null;
            }
        } else {
            if(!handleHttpStatus(result)) {
                showErrorMessage("no_data");
            }
            queryResponse = null;
        }
        // Reset after every reply, success or failure, so the next request is a list load unless
        // the mode is set again.
        requestMode = 0;
    }

    /**
     * Linear search of selectedVasItems by ID; returns an empty string when the list is null or
     * has no match, so the result line still prints, just without a name.
     */
    public String getVasName(String vasID) {
        if(selectedVasItems != null) {
            for(int i = 0; i < selectedVasItems.size(); i++) {
                HashMap<String, Object> vas = selectedVasItems.get(i);
                if(vasID.equals(vas.get("vasID").toString())) {
                    return vas.get("vasName").toString();
                }
            }
        }
        return "";
    }

    public void initViews() {
        backButton = (ImageView)findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        rightFooterLayout = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
        rightFooterIcon = (ImageView)findViewById(R.id.footer_btn_right);
        rightFooterText = (TextView)findViewById(R.id.footer_btn_right_text);
        rightFooterLayout.setOnClickListener(rightClickListener);
        // The submit footer is visible from the start but disabled under the dim overlay until
        // updateButtonState finds a ticked service.
        rightFooterIcon.setVisibility(View.VISIBLE);
        rightFooterText.setVisibility(View.VISIBLE);
        rightFooterLayout.setVisibility(View.VISIBLE);
        rightDimOverlay = (ImageView)findViewById(R.id.footer_btn_right_dim);
        rightDimOverlay.setVisibility(View.VISIBLE);
        rightFooterLayout.setEnabled(false);

        leftFooterLayout = (RelativeLayout)findViewById(R.id.footer_btn_left_rel);
        leftFooterIcon = (ImageView)findViewById(R.id.footer_btn_left);
        leftFooterText = (TextView)findViewById(R.id.footer_btn_left_text);
        leftFooterLayout.setOnClickListener(leftClickListener);
        // The left footer button is hidden and disabled on this page.
        leftFooterIcon.setVisibility(View.GONE);
        leftFooterText.setVisibility(View.GONE);
        leftFooterLayout.setVisibility(View.GONE);
        leftFooterLayout.setEnabled(false);

        vasListView = (ExpandableListView)findViewById(R.id.service_vas_management_details_main_list);
        vasAdapter = new AvailableDetailsAdapter(this);
        vasListView.setAdapter(vasAdapter);
        vasListView.setOnGroupClickListener(new AvailableGroupClickListener(this));

        noRecordText = (TextView)findViewById(R.id.service_vas_management_details_remarks_no_record);
    }

    @Override
    public void showLoadingDialog() {
        // A list load shows the full loading fragment, while an apply request shows the lighter
        // progress indicator.
        if(requestMode == 0) {
            showLoadingFragment(false, true);
        } else {
            showLoadingProgress();
        }
    }

    @Override
    public void onResumeHook() {
        // Both branches make a blocking POST and pass the body straight to handleResponse; the
        // list request carries no parameters.
        if(requestMode == 0) {
            queryResponse = HttpUtil.postRequest("https://carrier-app.example/cs2/api/big/account/prepaid/vas/view/available", new ArrayList<NameValuePair>());
            handleResponse(queryResponse);
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // selectedVasIds must already hold the ticked IDs, for example "A,C";
            // collectSelectedIds is what fills it.
            params.add(new BasicNameValuePair("vas", selectedVasIds));
            applyResponse = HttpUtil.postRequest("https://carrier-app.example/cs2/api/big/account/prepaid/vas/apply", params);
            handleResponse(applyResponse);
        }
    }

    @Override
    public void stopLoading() {
        // Both indicators are dismissed since either may be showing, depending on requestMode.
        dismissLoadingFragment();
        hideProgress();
    }

    @Override
    public void finishLoading() {
        dismissLoadingFragment();
        hideProgress();
    }

    /**
     * updateButtonState null-checks the footer views because this method clears them during
     * onDestroy.
     */
    public void releaseViews() {
        backButton = null;
        rightFooterLayout = null;
        rightFooterIcon = null;
        rightFooterText = null;
        rightDimOverlay = null;
        leftFooterLayout = null;
        leftFooterIcon = null;
        leftFooterText = null;
        vasListView  = null;
        noRecordText = null;
    }

    /**
     * Fresh empty state set in onCreate before the extras and views are read.
     */
    public void initState() {
        pageTitle = "";

        requestMode = 0;
        vasGroups = new ArrayList<HashMap<String, Object>>();
        vasCategories = new ArrayList<HashMap<String, Object>>();
        selectedVasIds = "";
        selectedVasItems = new ArrayList<HashMap<String, Object>>();
    }

    /**
     * Runs last in onDestroy, after clearData has emptied the lists; code that runs after this
     * must tolerate null lists.
     */
    public void clearState() {
        pageTitle = null;

        requestMode = 0;
        vasGroups = null;
        vasCategories = null;
        selectedVasIds = null;
        selectedVasItems = null;
    }

    /**
     * Empties the lists in place before clearState drops the references.
     */
    public void clearData() {
        if(vasGroups != null) {
            vasGroups.clear();
        }
        if(vasCategories != null) {
            vasCategories.clear();
        }
        if(selectedVasItems != null) {
            selectedVasItems.clear();
        }
    }

    /**
     * Rebuilds selectedVasIds and selectedVasItems from the ticks the adapter reports. Example:
     * ticking "A" in the first group and "C" in the second gives "A,C" and a two-item list.
     */
    public void collectSelectedIds() {
        selectedVasIds = "";
        if(selectedVasItems != null) {
            selectedVasItems.clear();
            selectedVasItems = null;
        }
        selectedVasItems = new ArrayList<HashMap<String, Object>>();

        if(vasGroups != null) {
            // The group count comes from vasGroups while the children are read through vasAdapter,
            // so both must describe the same data.
            if(vasAdapter != null && vasGroups.size() > 0) {
                for(int i = 0; i < vasGroups.size(); i++) {
                    if(vasAdapter.getChildrenCount(i) > 0) {
                        for(int j = 0; j < vasAdapter.getChildrenCount(i); j++) {
                            HashMap<String, Object> vas = (HashMap<String, Object>)vasAdapter.getChild(i, j);
                            // The cast expects every service map to hold a Boolean under
                            // "selected", as the list parser sets.
                            if((Boolean)vas.get("selected")) {
                                // A comma goes before every ID except the first, so the string
                                // never starts or ends with one.
                                if(!selectedVasIds.equals("")) {
                                    selectedVasIds += ",";
                                }
                                selectedVasIds += vas.get("vasID").toString();
                                selectedVasItems.add(vas);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables submit and returns as soon as one ticked service is found; otherwise it falls
     * through to disable it and show the overlay. Groups are read through vasAdapter by vasGroups
     * position, so the adapter must be set whenever groups exist.
     */
    public void updateButtonState() {
        if(vasGroups != null && vasGroups.size() > 0) {
            for(int i = 0; i < vasGroups.size(); i++) {
                HashMap<String, Object> category = (HashMap<String, Object>)vasAdapter.getGroup(i);
                for(int j = 0; j < ((ArrayList<HashMap<String, Object>>)category.get("vas")).size(); j++) {
                    HashMap<String, Object> vas = (HashMap<String, Object>)vasAdapter.getChild(i, j);
                    if((Boolean)vas.get("selected")) {
                        if(rightFooterLayout != null) {
                            rightFooterLayout.setEnabled(true);
                        }
                        if(rightDimOverlay != null) {
                            rightDimOverlay.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
            }
        }

        // Reached when there are no groups or nothing is ticked.
        if(rightFooterLayout != null) {
            rightFooterLayout.setEnabled(false);
        }
        if(rightDimOverlay != null) {
            rightDimOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pairs the exit with a slide-out-to-bottom animation.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_service_vas_management_details_list_expand);

        initState();

        // savedState and pageKey are base-class fields, filled here from the launching intent's
        // extras.
        savedState = getIntent().getExtras();
        if(savedState != null) {
            pageTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");

            TextView headerTitle = (TextView)findViewById(R.id.header_text_main);
            headerTitle.setText(pageTitle);
        }

        initViews();

        // With no access token, or for a postpaid session, the page stays empty and makes no
        // request.
        if(MyApplication.getAccessToken().equals("") || LoginSession.INSTANCE.isPostpaid()) {
            return;
        }

        // A stored usable body is parsed directly; otherwise the list is loaded when the network
        // is up, or the no-internet error is shown.
        if(queryResponse == null || queryResponse.equals("") || queryResponse.startsWith("HttpStatus")) {
            if(HttpUtil.isNetworkAvailable()) {
                loadDataDelayed();
            } else {
                showErrorMessage("no_internet");
            }
        } else {
            handleResponse(queryResponse);
        }
    }

    @Override
    public void onDestroy() {
        queryResponse = null;
        applyResponse = null;

        // Lists are emptied and views dropped before clearState nulls the fields, and only then is
        // the base class told.
        clearData();
        releaseViews();
        clearState();

        super.onDestroy();
    }
}
