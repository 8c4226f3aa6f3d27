/*
 * Shows the prepaid value-added services that are pending, as a flat list, and sends the ticked
 * ones in a cancel request. requestMode chooses what onResumeHook does: 0 loads the pending list
 * into vasList, and any other value builds the ID list from the "selected" flags itself, posts the
 * cancel and then loads the list again. handleResponse parses only list replies, and in cancel
 * mode a successful reply leads to nothing beyond the reset of requestMode to 0. updateButtonState
 * enables the footer button only while some service is ticked.
 */
package com.ChinaMobile.Service.VASManagement;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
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

public class VASManagementPrepaidPendingDetailsActivity extends BaseActivity {

    // ==================== Instance Fields ====================

    private String pageTitle;

    // 0 loads the pending list; any other value sends the cancel request
    int requestMode;
    /**
     * Service maps holding vasID, vasName, expireDate, cancellable and a "selected" flag; a new
     * list replaces it on each successful list reply.
     */
    ArrayList<HashMap<String, Object>> vasList;

    /**
     * Last list reply body; each failure path sets it back to null so onCreate will not re-parse a
     * bad body.
     */
    private String queryResponse;
    /**
     * Last cancel reply body, held until onDestroy.
     */
    private String cancelResponse;

    private ImageView backButton;
    private RelativeLayout rightFooterLayout;
    private ImageView rightFooterIcon;
    private TextView rightFooterText;
    private ImageView rightDimOverlay;
    private RelativeLayout leftFooterLayout;
    private ImageView leftFooterIcon;
    private TextView leftFooterText;
    private ListView vasListView;
    PendingDetailsAdapter2 vasAdapter;
    TextView noRecordText;

    private View.OnClickListener backClickListener = new PendingDetailsBackListener(this);

    private View.OnClickListener leftClickListener = new PendingDetailsNavBackListener2(this);

    private View.OnClickListener rightClickListener = new PendingOptionClickListener(this);

    public View.OnClickListener bottomClickListener = new PendingDetailsTickboxClickListener(this);

    // ==================== Instance Methods ====================

    public void handleResponse(String result) {
        // A null or empty body, or one starting with "HttpStatus", goes to handleHttpStatus
        // instead of the JSON parser.
        if(!(result == null || result.equals("") || result.startsWith("HttpStatus"))) {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject resultInfo = json.getJSONObject("result");
                // A nonzero returnCode in "result" is a server-side failure, handled in the else
                // branch below, for list and cancel replies alike.
                if(resultInfo.getInt("returnCode") == 0) {
                    // Only list replies are parsed; a cancel reply with returnCode 0 skips this
                    // block.
                    if(requestMode == 0) {
                        if(vasList != null) {
                            vasList.clear();
                            vasList = null;
                        }
                        vasList = new ArrayList<HashMap<String, Object>>();

                        // optJSONArray gives null for a missing "vas" key, so a missing array and
                        // an empty one both take the empty-list branch.
                        JSONArray jsonArray = json.optJSONArray("vas");
                        if(jsonArray != null && jsonArray.length() > 0) {
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String vasID = jsonObject.optString("vasID");
                                String vasName = jsonObject.optString("vasName" + LanguageManager.getLangCode());
                                String expireDate = jsonObject.optString("expireDate");
                                // cancellable is false when absent; missing text fields become
                                // empty strings, and names use the base key plus the current
                                // language code.
                                boolean cancellable = jsonObject.optBoolean("cancellable");

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("vasID", vasID);
                                map.put("vasName", vasName);
                                map.put("expireDate", expireDate);
                                map.put("cancellable", cancellable);
                                // Every service starts unticked; the cancel loop and
                                // updateButtonState read this flag and cast it to Boolean.
                                map.put("selected", false);

                                vasList.add(map);
                            }

                            // View updates are posted with runOnUiThread so they run on the UI
                            // thread.
                            runOnUiThread(new PendingRefreshRunnable(this));
                        } else {
                            // With no pending services, a separate runnable handles the empty
                            // state.
                            runOnUiThread(new PendingShowRunnable(this));
                        }
                    }
                } else {
                    // The base-class handleResponse(JSONObject) overload gets the first chance to
                    // report the server's error; the generic no-data message appears only when it
                    // returns false.
                    if(!handleResponse(resultInfo)) {
                        showErrorMessage("no_data");
                    }
                    queryResponse = null;
                }
            } catch(Exception e) {
                // Any JSON or cast error ends here with the generic no-data message.
                e.printStackTrace();
                showErrorMessage("no_data");
                queryResponse = null;
            }
        } else {
            if(!handleHttpStatus(result)) {
                showErrorMessage("no_data");
            }
            queryResponse = null;
        }
        // Reset after every reply, so the next call of this method is read as a list reply unless
        // the mode is set again.
        requestMode = 0;
    }

    public void initViews() {
        backButton = (ImageView)findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        rightFooterLayout = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
        rightFooterIcon = (ImageView)findViewById(R.id.footer_btn_right);
        rightFooterText = (TextView) findViewById(R.id.footer_btn_right_text);
        rightFooterLayout.setOnClickListener(rightClickListener);
        rightFooterIcon.setVisibility(View.VISIBLE);
        rightFooterText.setVisibility(View.VISIBLE);
        rightFooterLayout.setVisibility(View.VISIBLE);
        rightDimOverlay = (ImageView)findViewById(R.id.footer_btn_right_dim);
        rightDimOverlay.setVisibility(View.VISIBLE);
        // The footer button is visible but disabled under the dim overlay until updateButtonState
        // finds a ticked service.
        rightFooterLayout.setEnabled(false);

        leftFooterLayout = (RelativeLayout)findViewById(R.id.footer_btn_left_rel);
        leftFooterIcon = (ImageView)findViewById(R.id.footer_btn_left);
        leftFooterText = (TextView)findViewById(R.id.footer_btn_left_text);
        leftFooterLayout.setOnClickListener(leftClickListener);
        leftFooterIcon.setVisibility(View.GONE);
        leftFooterText.setVisibility(View.GONE);
        leftFooterLayout.setVisibility(View.GONE);
        leftFooterLayout.setEnabled(false);

        vasListView = (ListView)findViewById(R.id.service_vas_management_details_main_list);
        vasAdapter = new PendingDetailsAdapter2(this);
        vasListView.setAdapter(vasAdapter);

        noRecordText = (TextView)findViewById(R.id.service_vas_management_details_remarks_no_record);
    }

    @Override
    public void showLoadingDialog() {
        // A list load shows the full loading fragment; a cancel request shows the lighter progress
        // indicator.
        if(requestMode == 0) {
            showLoadingFragment(false, true);
        } else {
            showLoadingProgress();
        }
    }

    @Override
    public void onResumeHook() {
        if(requestMode == 0) {
            // Blocking POST with no parameters; the body goes straight to handleResponse.
            queryResponse = HttpUtil.postRequest("https://carrier-app.example/cs2/api/big/account/prepaid/vas/view/pending", new ArrayList<NameValuePair>());
            handleResponse(queryResponse);
        } else {
            // The ticked services go as one comma-joined "vas" parameter, as on the current page.
            String vasIds = "";
            // The null check sits in the loop condition, so a null vasList sends an empty "vas"
            // value instead of throwing.
            for(int i = 0; vasList != null && i < vasList.size(); i++) {
                if((Boolean)vasList.get(i).get("selected")) {
                    // A comma goes before every ID except the first. Example: ticks on "A" and "C"
                    // give "A,C".
                    vasIds += (vasIds.equals("") ? "" : ",") + vasList.get(i).get("vasID");
                }
            }
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("vas", vasIds));
            cancelResponse = HttpUtil.postRequest("https://carrier-app.example/cs2/api/big/account/prepaid/vas/cancel", params);
            // A failed cancel still shows its error here, and the pending list is requested
            // afterwards all the same.
            handleResponse(cancelResponse);
            // The list is read again after the cancel (handleResponse has set requestMode back to 0).
            queryResponse = HttpUtil.postRequest("https://carrier-app.example/cs2/api/big/account/prepaid/vas/view/pending", new ArrayList<NameValuePair>());
            handleResponse(queryResponse);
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
        vasList = new ArrayList<HashMap<String, Object>>();
    }

    public void clearState() {
        pageTitle = null;

        requestMode = 0;
        vasList = null;
    }

    public void clearData() {
        if(vasList != null) {
            vasList.clear();
        }
    }

    /**
     * Enables the footer button and returns at the first ticked entry; otherwise it falls through
     * to disable it and show the overlay.
     */
    public void updateButtonState() {
        if(vasList != null && vasList.size() > 0) {
            for(int i = 0; i < vasList.size(); i++) {
                if((Boolean)vasList.get(i).get("selected")) {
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

        // Reached when the list is null or empty, or when nothing is ticked.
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

        setContentView(R.layout.fragment_service_vas_management_details_list);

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
        cancelResponse = null;

        // The list is emptied and views dropped before clearState nulls the fields, and only then
        // is the base class told.
        clearData();
        releaseViews();
        clearState();

        super.onDestroy();
    }

}
