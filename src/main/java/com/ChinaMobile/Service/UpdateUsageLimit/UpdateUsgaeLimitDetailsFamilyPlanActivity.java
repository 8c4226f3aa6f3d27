/*
 * Shows and edits the data-usage limits of a family plan: one group limit picked from a list of
 * volumes, plus one limit for each sub-account line. onCreate sets defaults with initState and
 * binds views with initViews, then starts loading only for a postpaid tier-limit session that has
 * a token. onResumeHook POSTs a view request while loadState is 0; once refreshView has set
 * loadState to 1, it POSTs a modify request built from the current selections instead.
 * parseDetails fills the fields and the subAccounts maps from the JSON reply, refreshView and
 * renderSubAccounts draw them, and context menus on the limit views change selectedVolumeIndex or
 * a row's selectedSubInterval. All of this shares the fields below, so parsing must come before
 * rendering, and rendering before the row menus can find their rows.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUsgaeLimitDetailsFamilyPlanActivity extends BaseActivity {
    TextView totalRemarkView;

    private String headerTitle;
    private ImageView backButton;
    RelativeLayout rightFooterLayout;
    private ImageView rightFooterButton;
    ImageView rightFooterDim;

    RelativeLayout leftFooterLayout;
    private ImageView leftFooterButton;

    private Button submitButton;

    private TextView titleView;


    private TextView hiddenView;
    private TextView usageView;
    private ImageView valueRightButton;
    TextView suspensionView;
    private ImageView valueLeftButton;
    private View dividerView;

    private LinearLayout subListLayout;
    TextView subTitleView;

    private TextView remarkView;

    /**
     * Filled by parseDetails from the top level and the tierLimit object of the view reply; the
     * strings start as "" from initState so that equals and parse calls have a value before any
     * reply arrives.
     */
    private boolean allowUpgrade;
    private String ratePlan;
    private String groupTotalDataUsage;
    private String dataUsage;
    private String suspensionLevel;
    private String intervalStep;

    /**
     * Parallel lists built by parseDetails: index i in both comes from interval i of the group
     * intervals array, and onCreateContextMenu and onResumeHook index volumeList by the same
     * positions.
     */
    ArrayList<String> volumeList;
    ArrayList<String> feeList;
    /**
     * One map per kept sub account, with keys msisdn, customerId, dataUsage, suspensionLevel,
     * interval (a list of volume strings), intervalStep and selectedSubInterval (an Integer, -1
     * when none matched).
     */
    ArrayList<HashMap<String, Object>> subAccounts;


    private String generalRemark;
    private String changeRemark;

    /**
     * Rebuilt on every renderSubAccounts call so that position i holds the controls of sub account
     * i; onCreateContextMenu matches views against valueViews by identity.
     */
    private ArrayList<ImageView> rightArrows;
    ArrayList<TextView> valueViews;
    private ArrayList<ImageView> leftArrows;

    /**
     * 0 means the details are not loaded, so onResumeHook fetches them; refreshView sets it to 1,
     * after which onResumeHook sends the modify request.
     */
    int loadState;

    /**
     * A non-empty value makes onCreate treat it as a modify reply instead of loading; every
     * failure path in handleUpdateResponse and onDestroy set it back to null.
     */
    String savedResponse;
    String unusedText;

    /**
     * Index into volumeList of the chosen group limit; -1 from initState means no interval
     * matched, and onResumeHook treats that as 0.
     */
    int selectedVolumeIndex;
    private ArrayList<Integer> selections;
    /**
     * onContextItemSelected writes a row choice into the sub account at this index, so it must
     * name the row whose menu was opened.
     */
    int currentSubIndex;

    float scale;

    /**
     * Each listener is built with the activity while fields initialise; initViews attaches the
     * header, footer and top-row ones, and renderSubAccounts attaches the three item listeners to
     * every row.
     */
    private View.OnClickListener suspensionClickListener = new FamilyPlanContextMenuListener(this);

    private View.OnClickListener itemValueClickListener = new FamilyPlanTaggedContextMenuListener(this);

    private View.OnClickListener valueLeftClickListener = new FamilyPlanPrevListener(this);

    private View.OnClickListener valueRightClickListener = new FamilyPlanNextListener(this);

    private View.OnClickListener itemLeftClickListener = new FamilyPlanSubIntervalListener(this);

    private View.OnClickListener itemRightClickListener = new SubIntervalCycleListener(this);

    private View.OnClickListener backClickListener = new FamilyPlanBackListener(this);

    private View.OnClickListener cancelClickListener = new FamilyPlanBackButtonListener(this);

    private View.OnClickListener confirmClickListener = new FamilyPlanRefreshListener(this);
    public View.OnClickListener submitClickListener = new FamilyPlanTierDetailsListener(this);




    /**
     * 渲染子账单视图
     */
    @SuppressWarnings("unchecked")
    public void renderSubAccounts() {
        // Does nothing before initViews has bound subListLayout or after releaseViews has nulled
        // it.
        if (subListLayout != null) {
            try {
                subListLayout.removeAllViews();
                if (rightArrows != null) {
                    rightArrows.clear();
                }
                if (valueViews != null) {
                    valueViews.clear();
                }
                if (leftArrows != null) {
                    leftArrows.clear();
                }

                // Fresh lists replace the cleared ones, so for this render their positions line up
                // with subAccounts positions.
                rightArrows = new ArrayList<>();
                valueViews = new ArrayList<>();
                leftArrows = new ArrayList<>();

                if (subAccounts != null && subAccounts.size() > 0) {
                    for (int i = 0; i < subAccounts.size(); i++) {
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View itemView = inflater.inflate(R.layout.fragment_service_update_usage_limit_details_family_plan_list_item, null);

                        FamilyPlanViewHolder itemHolder = new FamilyPlanViewHolder(this);
                        itemHolder.titleText = (TextView) itemView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_r1);

                        itemHolder.valueText = (TextView) itemView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_r2);

                        itemHolder.rowIcon = (ImageView) itemView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_left);
                        // Each row control carries its sub-account index as its tag, so one shared
                        // listener can tell which row was tapped.
                        itemHolder.rowIcon.setTag(i);
                        itemHolder.rowIcon.setOnClickListener(itemLeftClickListener);

                        itemHolder.remarkText = (TextView) itemView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value);
                        itemHolder.remarkText.setTag(i);
                        itemHolder.remarkText.setOnClickListener(itemValueClickListener);

                        itemHolder.arrowIcon = (ImageView) itemView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_right);
                        itemHolder.arrowIcon.setTag(i);
                        itemHolder.arrowIcon.setOnClickListener(itemRightClickListener);

                        itemHolder.rowView = itemView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_divider);
                        itemView.setTag(itemHolder);

                        // The controls are registered before the row data is filled in, so a row
                        // that throws below still keeps its slot and later indexes stay aligned
                        // with subAccounts, even though that row's view is never added to the
                        // layout.
                        rightArrows.add(itemHolder.arrowIcon);
                        valueViews.add(itemHolder.remarkText);
                        leftArrows.add(itemHolder.rowIcon);

                        // A failure in one row, such as a missing key leading to a null equals
                        // call or a failed Integer cast, is caught here so that the remaining rows
                        // are still built.
                        try {
                            String msisdn = (String) subAccounts.get(i).get("msisdn");
                            if (itemHolder.titleText != null) {
                                itemHolder.titleText.setText(msisdn);
                            }

                            String globalSuspension = (String) subAccounts.get(i).get("suspensionLevel");
                            String globalUsage = (String) subAccounts.get(i).get("dataUsage");
                            if (itemHolder.remarkText != null) {
                                // Either spelling "NULL" or "null" marks an unlimited level and
                                // prints the unlimited string. Otherwise, for example, dataUsage
                                // "3.2" and suspensionLevel "5" give "3.2/5 " followed by the GB
                                // string.
                                if (!globalSuspension.equals("NULL") && !globalSuspension.equals("null")) {
                                    itemHolder.valueText.setText(globalUsage + "/" + globalSuspension + " " + getResources().getString(R.string.GB));
                                } else {
                                    itemHolder.valueText.setText(globalUsage + "/" + getResources().getString(R.string.service_update_usage_limit_unlimit) + " " + getResources().getString(R.string.GB));
                                }
                            }

                            HashMap<String, Object> subAccount = subAccounts.get(i);
                            // selectedSubInterval is -1 when parseDetails found no interval equal
                            // to the line's level; the range check then sends the row to the else
                            // branch, which shows the line's own suspensionLevel.
                            int selectedIndex = (Integer) subAccount.get("selectedSubInterval");
                            ArrayList<String> intervals = (ArrayList<String>) subAccount.get("interval");
                            if (intervals != null && selectedIndex >= 0 && selectedIndex < intervals.size()) {
                                if (itemHolder.remarkText != null) {
                                    String intervalValue = intervals.get(selectedIndex);
                                    // Because && binds tighter than ||, this is true for a null
                                    // entry or for any value not spelled NULL or null; those
                                    // values are shown as they are.
                                    if (intervalValue == null || !intervalValue.equals("NULL") && !intervalValue.equals("null")) {
                                        itemHolder.remarkText.setText(intervals.get(selectedIndex));
                                    } else {
                                        itemHolder.remarkText.setText(getResources().getString(R.string.service_update_usage_limit_unlimit));
                                    }
                                }
                            } else if (itemHolder.remarkText != null) {
                                if (!globalSuspension.equals("NULL") && !globalSuspension.equals("null")) {
                                    itemHolder.remarkText.setText(globalSuspension);
                                } else {
                                    itemHolder.remarkText.setText(getResources().getString(R.string.service_update_usage_limit_unlimit));
                                }
                            }

                            // Only the last row hides its divider, so dividers separate rows
                            // without trailing the list.
                            itemHolder.rowView.setVisibility(View.VISIBLE);
                            if (i == subAccounts.size() - 1 && itemHolder.rowView != null) {
                                itemHolder.rowView.setVisibility(View.GONE);
                            }

                            subListLayout.addView(itemView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 解析家庭计划详情数据
     * @param response API返回的JSON字符串
     */
    @SuppressWarnings("unchecked")
    public void parseDetails(String response) {
        // A null or empty reply, a non-zero returnCode that handleJsonResult does not handle, and
        // any parse exception all end in the "no_data" message.
        if (response != null && !response.equals("")) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject result = json.getJSONObject("result");
                int returnCode = result.getInt("returnCode");

                // Only returnCode 0 changes state; on other codes the earlier values stay in
                // place.
                if (returnCode == 0) {
                    if (subAccounts != null) {
                        subAccounts.clear();
                    }
                    subAccounts = new ArrayList<>();

                    // optBoolean and optString return false and "" for missing keys, so absent
                    // fields become defaults instead of throwing.
                    this.allowUpgrade = json.optBoolean("allowUpgrade");
                    this.ratePlan = json.optString("ratePlan");
                    // Remarks are looked up for the UI language by appending
                    // LanguageManager.getLangCodeUpper() to the key name.
                    this.generalRemark = json.optString("remarkForGeneral" + LanguageManager.getLangCodeUpper());
                    this.changeRemark = json.optString("remarkForChange" + LanguageManager.getLangCodeUpper());

                    JSONObject tierLimit = json.optJSONObject("tierLimit");
                    if (tierLimit != null) {
                        this.groupTotalDataUsage = tierLimit.optString("groupTotalDataUsage");
                        this.dataUsage = tierLimit.optString("dataUsage");
                        this.suspensionLevel = tierLimit.optString("suspensionLevel");

                        JSONObject intervals = tierLimit.optJSONObject("intervals");
                        if (intervals != null) {
                            this.intervalStep = intervals.optString("intervalStep");

                            JSONArray intervalArray = intervals.optJSONArray("interval");
                            if (intervalArray != null && intervalArray.length() > 0) {
                                for (int i = 0; i < intervalArray.length(); i++) {
                                    JSONObject intervalObj = intervalArray.optJSONObject(i);
                                    if (intervalObj != null) {
                                        // Both lists are appended to here, not cleared, and they
                                        // grow together so that their indexes stay paired.
                                        this.volumeList.add(intervalObj.optString("volume"));
                                        this.feeList.add(intervalObj.optString("fee"));

                                        // Picks the interval matching the group level. Both being
                                        // "NULL" means unlimited; otherwise the two values are
                                        // compared as floats, so "5" matches "5.0". The loop does
                                        // not stop, so the last match wins. A level of "" or a
                                        // non-numeric volume throws and skips only that entry.
                                        // Example: level "5" with volumes "3", "5.0", "NULL" sets
                                        // index 1.
                                        try {
                                            if (intervalObj.optString("volume").equals("NULL") && this.suspensionLevel.equals("NULL")) {
                                                this.selectedVolumeIndex = i;
                                            } else if (!intervalObj.optString("volume").equals("NULL") && !this.suspensionLevel.equals("NULL") && Float.parseFloat(this.suspensionLevel) == Float.parseFloat(intervalObj.optString("volume"))) {
                                                this.selectedVolumeIndex = i;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // This local JSONObject shadows the subAccounts field, which is why the
                        // list is reached through this.subAccounts below.
                        JSONObject subAccounts = tierLimit.optJSONObject("subAccounts");
                        if (subAccounts != null) {
                            JSONArray subAccountArray = subAccounts.optJSONArray("subAccount");
                            if (subAccountArray != null && subAccountArray.length() > 0) {
                                for (int i = 0; i < subAccountArray.length(); i++) {
                                    JSONObject subAccountObj = subAccountArray.optJSONObject(i);
                                    if (subAccountObj != null) {
                                        String msisdn = subAccountObj.optString("msisdn");
                                        String customerId = subAccountObj.optString("customerId");
                                        String dataUsage = subAccountObj.optString("dataUsage");
                                        String suspensionLevel = subAccountObj.optString("suspensionLevel");

                                        JSONObject subIntervals = subAccountObj.optJSONObject("intervals");
                                        if (subIntervals != null) {
                                            String intervalStep = subIntervals.optString("intervalStep");
                                            JSONArray subIntervalArray = subIntervals.optJSONArray("interval");

                                            // Stays -1 unless an interval matches, and is stored
                                            // as selectedSubInterval for renderSubAccounts and
                                            // onResumeHook.
                                            int selectedIndex = -1;
                                            ArrayList<Object> intervalList = new ArrayList<>();
                                            if (subIntervalArray != null && subIntervalArray.length() > 0) {
                                                for (int j = 0; j < subIntervalArray.length(); j++) {
                                                    JSONObject intervalObj = subIntervalArray.optJSONObject(j);
                                                    if (intervalObj != null) {
                                                        intervalList.add(intervalObj.optString("volume"));
                                                        try {
                                                            // The same matching rule as for the group level,
                                                            // applied to this line's own suspensionLevel; the
                                                            // last match wins.
                                                            if (intervalObj.optString("volume").equals("NULL") && suspensionLevel.equals("NULL")) {
                                                                selectedIndex = j;
                                                            } else if (!intervalObj.optString("volume").equals("NULL") && !suspensionLevel.equals("NULL") && Float.parseFloat(suspensionLevel) == Float.parseFloat(intervalObj.optString("volume"))) {
                                                                selectedIndex = j;
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }

                                            // A sub account is kept only if it has an intervals
                                            // object with an interval array. Otherwise it is left
                                            // out of subAccounts, so it has no row and is not sent
                                            // in the modify request.
                                            if (subIntervalArray != null) {
                                                HashMap<String, Object> subAccountMap = new HashMap<>();
                                                subAccountMap.put("msisdn", msisdn);
                                                subAccountMap.put("customerId", customerId);
                                                subAccountMap.put("dataUsage", dataUsage);
                                                subAccountMap.put("suspensionLevel", suspensionLevel);
                                                subAccountMap.put("interval", intervalList);
                                                subAccountMap.put("intervalStep", intervalStep);
                                                subAccountMap.put("selectedSubInterval", selectedIndex);
                                                this.subAccounts.add(subAccountMap);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The view updates are posted with runOnUiThread because Android views may
                    // only be touched on the main thread.
                    this.runOnUiThread(new ActivityReloadRunnable(this));
                } else if (!handleJsonResult(response)) {
                    showErrorMessage("no_data");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
            }
        } else {
            showErrorMessage("no_data");
        }
    }


    /**
     * 刷新界面
     */
    public void refreshView() {
        // The title is only changed when ratePlan is non-empty; otherwise the layout text stays.
        if (this.ratePlan != null && !this.ratePlan.equals("") && this.titleView != null) {
            this.titleView.setText(getResources().getString(R.string.service_update_usage_limit_details_title_t0_title) + " " + this.ratePlan);
        }

        if (this.usageView != null) {
            String unlimit = getResources().getString(R.string.service_update_usage_limit_unlimit);
            // The limit text is the raw suspensionLevel unless the level is spelled NULL or null,
            // in which case the unlimited string is used.
            if (this.suspensionLevel.equals("NULL") || this.suspensionLevel.equals("null")) {
                unlimit = getResources().getString(R.string.service_update_usage_limit_unlimit);
            } else {
                unlimit = this.suspensionLevel;
            }

            // The group total is shown when it parses to a non-zero number. "0" or an unparseable
            // value, including the "" default, falls back to dataUsage. Example: group "0",
            // dataUsage "1.5" and level "10" give "1.5/10 " followed by the GB string.
            try {
                if (Float.parseFloat(this.groupTotalDataUsage) != 0.0f) {
                    if (this.usageView != null) {
                        this.usageView.setText(this.groupTotalDataUsage + "/" + unlimit + " " + getResources().getString(R.string.GB));
                    }
                } else if (this.usageView != null) {
                    this.usageView.setText(this.dataUsage + "/" + unlimit + " " + getResources().getString(R.string.GB));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.usageView != null) {
                    this.usageView.setText(this.dataUsage + "/" + unlimit + " " + getResources().getString(R.string.GB));
                }
            }
        }

        if (this.suspensionView != null) {
            // Shows the level as received, including the text "NULL" for unlimited.
            this.suspensionView.setText(this.suspensionLevel);
        }

        if (this.remarkView != null) {
            this.remarkView.setText(this.changeRemark);
        }

        // Setting loadState to 1 last means the next onResumeHook call sends the modify request
        // instead of fetching the details again.
        refreshTotalView();
        renderSubAccounts();
        refreshIntervalView();
        this.loadState = 1;
    }


    /**
     * 处理更新响应
     * @param response API返回的JSON字符串
     */
    public void handleUpdateResponse(String response) {
        // savedResponse is cleared on every failure path, so onCreate will not handle that reply
        // again; on success it is left as it is.
        if (response != null && !response.equals("")) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject result = json.getJSONObject("result");
                int returnCode = result.getInt("returnCode");

                if (returnCode == 0) {
                    // The success alert is given FamilyPlanConfirmDialogListener, as chosen in
                    // showUpdateAlert.
                    showUpdateAlert("update_success");
                } else {
                    if (!handleJsonResult(response)) {
                        showErrorMessage("no_data");
                    }
                    this.savedResponse = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
                this.savedResponse = null;
            }
        } else {
            showErrorMessage("no_data");
            this.savedResponse = null;
        }
    }

    /**
     * Does one of two jobs, chosen by loadState: fetch the details, or submit the selected limits.
     */
    @Override
    public void onResumeHook() {
        String evoucher_amount;
        String checkAcc_mobile;
        if (this.loadState == 0) {
            // The details fetch sends only the access token, and only when the session has one.
            HashMap<String, Object> params = new HashMap<>();

            LoginSession loginSession = LoginSession.INSTANCE;
            if (loginSession.hasAccessToken()) {
                params.put("accesstoken", loginSession.getAccessToken());
            }

            String url = "https://api.provider.example/csapp/api/v1/acc/familyplan/usagelimit/view";
            HttpUtil.sendRequest(url, params, HttpMethod.POST, new FamilyPlanDataCallback(this));
        } else {
            // A group selection of -1 is sent as the first volume. If volumeList is empty, no
            // request is sent at all.
            if (this.selectedVolumeIndex < 0) {
                this.selectedVolumeIndex = 0;
            }

            if (this.volumeList != null && this.volumeList.size() > 0 && this.selectedVolumeIndex >= 0 && this.selectedVolumeIndex < this.volumeList.size()) {
                evoucher_amount = this.volumeList.get(this.selectedVolumeIndex);
                checkAcc_mobile = "";

                if (this.subAccounts != null && this.subAccounts.size() > 0) {
                    for (int i = 0; i < this.subAccounts.size(); i++) {
                        HashMap<String, Object> subAccount = this.subAccounts.get(i);
                        int selectedIndex = (Integer) subAccount.get("selectedSubInterval");
                        String customerId = (String) subAccount.get("customerId");

                        @SuppressWarnings("unchecked")
                        ArrayList<String> intervals = (ArrayList<String>) subAccount.get("interval");
                        String value;

                        // A row with no matching interval sends its current suspensionLevel
                        // unchanged; otherwise the chosen interval volume is sent.
                        if (selectedIndex == -1) {
                            value = (String) subAccount.get("suspensionLevel");
                        } else {
                            value = intervals.get(selectedIndex);
                        }

                        // "null", "NULL" and "" are all sent as "NULL", the spelling the reply
                        // uses for unlimited.
                        if (value.equals("NULL") || value.equals("null") || value.equals("")) {
                            value = "NULL";
                        }

                        // Builds comma-separated customerId:value pairs. Example: a row with
                        // customer A and interval "2" selected, and a row with customer B, -1 and
                        // level "null", give "A:2,B:NULL".
                        if (checkAcc_mobile.equals("")) {
                            checkAcc_mobile = checkAcc_mobile + customerId + ":" + value;
                        } else {
                            checkAcc_mobile = checkAcc_mobile + "," + customerId + ":" + value;
                        }
                    }
                }

                HashMap<String, Object> params = new HashMap<>();
                params.put("suspensionLevel", evoucher_amount);
                params.put("subAccount", checkAcc_mobile);
                // The modify request also carries the device information and, when present, the
                // access token.
                params.put("deviceinfo", DeviceInfoJson.buildDeviceInfo());

                LoginSession loginSession = LoginSession.INSTANCE;
                if (loginSession.hasAccessToken()) {
                    params.put("accesstoken", loginSession.getAccessToken());
                }

                String url = "https://api.provider.example/csapp/api/v1/acc/familyplan/usagelimit/modify";
                HttpUtil.sendRequest(url, params, HttpMethod.POST, new FamilyPlanRatePlanCallback(this));
            }
        }
    }

    /**
     * Only a message containing "update_success" shows the success text with
     * FamilyPlanConfirmDialogListener. Every other message, whether or not it contains
     * "update_fail", shows the failure text with no listener.
     */
    public void showUpdateAlert(String message) {
        if (message.contains("update_success")) {
            showAlertResWithListeners(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_success, true, false, new FamilyPlanConfirmDialogListener(this), null);
        } else if (message.contains("update_fail")) {
            showAlertRes(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_fail, true, false);
        } else {
            showAlertRes(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_fail, true, false);
        }
    }

    public void initViews() {
        // Must run after setContentView. The lookups on the list-item ids bind the page's top row,
        // since renderSubAccounts has not added any rows yet.
        this.backButton = (ImageView) findViewById(R.id.header_btn_back);
        this.backButton.setOnClickListener(this.backClickListener);

        this.rightFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        this.rightFooterButton = (ImageView) findViewById(R.id.footer_btn_right);
        this.rightFooterLayout.setOnClickListener(this.confirmClickListener);

        this.rightFooterDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        this.leftFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        // The left footer is hidden; only the right footer and the submit button are wired to
        // actions.
        this.leftFooterLayout.setVisibility(View.GONE);

        this.leftFooterButton = (ImageView) findViewById(R.id.footer_btn_left);
        this.submitButton = (Button) findViewById(R.id.service_update_usage_limit_btn);
        this.submitButton.setOnClickListener(this.submitClickListener);

        this.titleView = (TextView) findViewById(R.id.service_update_usage_limit_title_0);

        // The top row's title cell is hidden; its value cell becomes usageView, which refreshView
        // fills with the group usage.
        this.hiddenView = (TextView) findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_r1);
        this.hiddenView.setVisibility(View.GONE);

        this.usageView = (TextView) findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_r2);
        this.valueRightButton = (ImageView) findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_right);
        this.valueRightButton.setOnClickListener(this.valueRightClickListener);

        this.suspensionView = (TextView) findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value);
        // Taps on the group limit go to suspensionClickListener, and onCreateContextMenu
        // recognises this view to build the group volume menu.
        this.suspensionView.setOnClickListener(this.suspensionClickListener);

        this.valueLeftButton = (ImageView) findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_left);
        this.valueLeftButton.setOnClickListener(this.valueLeftClickListener);

        // The top row's divider is hidden, as the row stands alone above the sub-account list.
        this.dividerView = findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_divider);
        this.dividerView.setVisibility(View.GONE);

        this.totalRemarkView = (TextView) findViewById(R.id.service_update_usage_limit_details_remarks_family_plan_total_remark);
        this.subTitleView = (TextView) findViewById(R.id.service_update_usage_limit_details_remarks_family_plan_sub_title);
        this.subListLayout = (LinearLayout) findViewById(R.id.service_update_usage_limit_details_remarks_family_plan_sub_list);
        this.remarkView = (TextView) findViewById(R.id.service_update_usage_limit_details_remarks_tv_1);
    }

    public void releaseViews() {
        // Drops the view references on destroy; refreshView checks its views for null and
        // renderSubAccounts checks subListLayout, so later calls skip those views.
        this.backButton = null;
        this.rightFooterLayout = null;
        this.rightFooterButton = null;
        this.leftFooterLayout = null;
        this.leftFooterButton = null;
        this.submitButton = null;
        this.titleView = null;
        this.hiddenView = null;
        this.usageView = null;
        this.valueRightButton = null;
        this.suspensionView = null;
        this.valueLeftButton = null;
        this.totalRemarkView = null;
        this.subListLayout = null;
        this.subTitleView = null;
        this.remarkView = null;

        if (this.rightArrows != null) {
            this.rightArrows.clear();
        }
        if (this.valueViews != null) {
            this.valueViews.clear();
        }
        if (this.leftArrows != null) {
            this.leftArrows.clear();
        }

        this.rightArrows = null;
        this.valueViews = null;
        this.leftArrows = null;
    }

    public void initState() {
        // The empty strings keep the equals calls in refreshView and parseDetails from failing
        // before data arrives. This must run before parseDetails, which appends to the lists
        // created here.
        this.headerTitle = "";
        this.groupTotalDataUsage = "";
        this.dataUsage = "";
        this.suspensionLevel = "";
        this.intervalStep = "";

        this.volumeList = new ArrayList<>();
        this.feeList = new ArrayList<>();
        this.generalRemark = "";
        this.changeRemark = "";

        this.rightArrows = new ArrayList<>();
        this.valueViews = new ArrayList<>();
        this.leftArrows = new ArrayList<>();

        // -1 marks no group selection and 0 marks unloaded details.
        this.selectedVolumeIndex = -1;
        this.selections = new ArrayList<>();
        this.loadState = 0;
    }

    public void clearTitle() {
        this.headerTitle = null;
    }

    public void refreshTotalView() {
        // runOnUiThread runs the runnable at once when already on the main thread and queues it
        // otherwise.
        this.runOnUiThread(new FamilyPlanUpdateTextRunnable(this));
    }

    public void refreshItemView() {
        // Posts IntervalLabelUpdater to the main thread; onContextItemSelected calls this after a
        // row choice.
        this.runOnUiThread(new IntervalLabelUpdater(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation is applied after the base class handles the back press.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }


    /**
     * 处理上下文菜单项选择
     * @param item 菜单项
     * @return 是否处理成功
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Group 10000 is the group volume menu, and its item id is a volumeList index. Any other
        // group is a row menu whose group id is the row index, but the choice is stored in the row
        // at currentSubIndex. Each branch redraws the affected views afterwards.
        switch (item.getGroupId()) {
            case 10000:
                this.selectedVolumeIndex = item.getItemId();
                refreshTotalView();
                refreshIntervalView();
                break;
            default:
                int selectedIndex = item.getItemId();
                this.subAccounts.get(this.currentSubIndex).put("selectedSubInterval", selectedIndex);
                refreshItemView();
                refreshIntervalView();
        }
        // Returns the base class result, so the selection is not reported as consumed by this
        // method.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_update_usage_limit_details_family_plan);

        initState();

        // Intent extras supply the header title and page key; without extras the header keeps its
        // layout text.
        this.savedState = getIntent().getExtras();
        if (this.savedState != null) {
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");

            TextView titleView = (TextView) findViewById(R.id.header_text_main);
            titleView.setText(this.headerTitle);
        }

        initViews();

        // Loading starts only with a non-empty token on a postpaid tier-limit session. A non-empty
        // savedResponse is handled as a modify reply instead of fetching.
        if (!MyApplication.getAccessToken().equals("")) {
            LoginSession loginSession = LoginSession.INSTANCE;
            if (loginSession.isPostpaid() && loginSession.isTierLimit()) {
                if (this.savedResponse != null && !this.savedResponse.equals("")) {
                    handleUpdateResponse(this.savedResponse);
                } else {
                    boolean networkAvailable = HttpUtil.isNetworkAvailable();
                    if (networkAvailable) {
                        // Resetting loadState to 0 makes onResumeHook treat its next call as a
                        // details fetch.
                        this.loadState = 0;
                        loadDataDelayed();
                    } else {
                        showErrorMessage("no_internet");
                    }
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Group menu entries use group 10000 with item id and order equal to the volume index,
        // which onContextItemSelected reads back.
        if (view == this.suspensionView) {
            if (this.volumeList != null && this.volumeList.size() > 0) {
                for (int i = 0; i < this.volumeList.size(); i++) {
                    String volume = this.volumeList.get(i).toString();
                    menu.add(10000, i, i, volume + " " + getResources().getString(R.string.GB));
                }
            }
        } else if (this.valueViews != null) {
            // Finds the tapped row by view identity and uses its index as the group id. Unlimited
            // entries are labelled with the unlimited string, and the method returns after the
            // first matching row.
            for (int i = 0; i < this.valueViews.size(); i++) {
                if (view == this.valueViews.get(i)) {
                    ArrayList<String> intervals = (ArrayList<String>) this.subAccounts.get(i).get("interval");
                    for (int j = 0; j < intervals.size(); j++) {
                        String interval = intervals.get(j).toString();
                        if (interval.equals("NULL") || interval.equals("null")) {
                            menu.add(i, j, j, getResources().getString(R.string.service_update_usage_limit_unlimit) + " " + getResources().getString(R.string.GB));
                        } else {
                            menu.add(i, j, j, interval + " " + getResources().getString(R.string.GB));
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the saved reply and view references before the base class tears down the
        // activity.
        this.savedResponse = null;
        releaseViews();
        clearTitle();
        super.onDestroy();
    }

    public void refreshIntervalView() {
        // Posts TotalUsageUpdater to the main thread, running it at once when already there.
        this.runOnUiThread(new TotalUsageUpdater(this));
    }
}
