/*
 * Shows a postpaid user's tier data limit and lets the user pick a new suspension level. onStart
 * loads the tier limit, either by reparsing a cached reply or by calling scheduleAsyncTask.
 * runInBackground posts to the tierlimit or the tierlimit change endpoint, chosen by requestMode,
 * and passes the reply to handleTierLimitResponse. A successful load fills the usage strings and
 * the volumes and fees lists, and TierLimitUiUpdater then paints the views on the UI thread; a
 * successful change shows a success dialog instead. Picking a volume from the context menu stores
 * it and opens a confirm dialog.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUsageLimitDetailFragment extends ParentAwareFragment {
    private Button table2Button;
    private TextView upgradeRemarksText;
    /**
     * Package-private so TierLimitUiUpdater can write to it; it is null after onDestroyView.
     */
    TextView valueText1;
    private RelativeLayout tableRow1Layout;
    private Button upgradeButton;
    TextView titleText2;
    TextView remarksText;
    /**
     * Usage strings from the tierLimit object. They are empty after initData and null after
     * onDestroyView.
     */
    String groupTotalDataUsage;
    String dataUsage;
    String suspensionLevel;
    String intervalStep;
    /**
     * Parallel lists filled in response order, so volumes.get(i) and fees.get(i) come from the
     * same interval entry; a volume's index is also its context menu item ID.
     */
    ArrayList<String> volumes;
    ArrayList<String> fees;
    // 0 loads the tier limit, any other value submits the selected suspension level
    int requestMode;
    /**
     * The volume picked from the context menu; runInBackground sends it as suspensionLevel when
     * requestMode is not 0.
     */
    private String selectedSuspensionLevel;
    String ratePlan;
    boolean allowUpgrade;
    String generalRemark;
    String changeRemark;
    /**
     * Raw tier limit reply, kept across onStart calls so that a valid one is reparsed instead of
     * fetched again; it is nulled on any failure.
     */
    String tierLimitResponse;
    /**
     * Raw reply to the last change request; it is dropped in onDestroy.
     */
    String changeResponse;
    public View.OnClickListener tableClickListener = new TierDetailsClickListener(this);
    public View.OnClickListener table2ClickListener = new OpenUsageLimitDetailsListener(this);
    public View.OnClickListener upgradeClickListener = new UpgradeRatePlanClickListener(this);
    RelativeLayout upgradeLayout;

    /**
     * Stores pageId in the arguments, where onCreate reads it back as the header title.
     */
    public static UpdateUsageLimitDetailFragment newInstance(String pageId) {
        UpdateUsageLimitDetailFragment f = new UpdateUsageLimitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageID", pageId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Binds the views and listeners from the inflated layout, and the upgrade section starts
     * hidden until a response allows it. Each view looked up here must exist in the layout, or the
     * setOnClickListener calls throw.
     */
    public void initViews(View viewFragment) {
        this.tableRow1Layout = (RelativeLayout) viewFragment.findViewById(R.id.service_update_usage_limit_table1);
        this.tableRow1Layout.setOnClickListener(this.tableClickListener);
        this.valueText1 = (TextView) viewFragment.findViewById(R.id.service_update_usage_limit_table1_value_r1);
        this.titleText2 = (TextView) viewFragment.findViewById(R.id.service_update_usage_limit_table2_title_r1);
        this.table2Button = (Button) viewFragment.findViewById(R.id.service_update_usage_limit_table2_r1_btn);
        this.table2Button.setOnClickListener(this.table2ClickListener);
        this.upgradeLayout = (RelativeLayout) viewFragment.findViewById(R.id.service_update_usage_limit_upgrade_rel);
        this.upgradeRemarksText = (TextView) viewFragment.findViewById(R.id.service_update_usage_limit_upgrade_remarks_tv_1);
        this.upgradeButton = (Button) viewFragment.findViewById(R.id.service_update_usage_limit_upgrade_btn);
        this.upgradeButton.setOnClickListener(this.upgradeClickListener);
        this.upgradeLayout.setVisibility(View.GONE);
        this.remarksText = (TextView) viewFragment.findViewById(R.id.service_update_usage_limit_remarks_tv_1);
    }

    /**
     * Drops the view references, so the UI updaters' null checks skip painting once the view is
     * gone.
     */
    public void clearViews() {
        this.valueText1 = null;
        this.titleText2 = null;
        this.tableRow1Layout = null;
        this.table2Button = null;
        this.upgradeLayout = null;
        this.upgradeRemarksText = null;
        this.upgradeButton = null;
        this.remarksText = null;
    }

    /**
     * Parses either kind of reply, and requestMode picks whether to load tier data or report a
     * successful change. It runs from runInBackground, or from onStart with a cached reply. It
     * resets requestMode to 0 at the end on every path, including failures.
     */
    public void handleTierLimitResponse(String result) {
        // A null reply, an empty reply and a reply starting with HttpStatus all count as failures;
        // the no_data toast appears only when validate returns false.
        if (result == null || result.equals("") || result.startsWith("HttpStatus")) {
            if (!validate(result)) {
                showToast("no_data");
            }
            // Clearing the cache makes the next onStart fetch again.
            this.tierLimitResponse = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                // A returnCode of 0 inside the result object means success; any other code goes to
                // handleResponse.
                if (resultJsonObject.getInt("returnCode") == 0) {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    // Without an activity, for example when the fragment is detached, the parsed
                    // results are dropped without being shown.
                    if (baseActivity != null) {
                        if (this.requestMode == 0) {
                            // The lists are emptied first, so reparsing a cached reply does not
                            // append the same intervals twice.
                            clearVolumeLists();
                            this.allowUpgrade = jsonObject.optBoolean("allowUpgrade");
                            this.ratePlan = jsonObject.optString("ratePlan");
                            // Each remark key ends with the upper-case language code appended to
                            // remarkForGeneral or remarkForChange.
                            this.generalRemark = jsonObject.optString("remarkForGeneral" + LanguageManager.getLangCodeUpper());
                            this.changeRemark = jsonObject.optString("remarkForChange" + LanguageManager.getLangCodeUpper());
                            JSONObject tierLimitJsonObject = jsonObject.optJSONObject("tierLimit");
                            if (tierLimitJsonObject != null) {
                                this.groupTotalDataUsage = tierLimitJsonObject.optString("groupTotalDataUsage");
                                this.dataUsage = tierLimitJsonObject.optString("dataUsage");
                                this.suspensionLevel = tierLimitJsonObject.optString("suspensionLevel");
                                JSONObject intervalsJsonObject = tierLimitJsonObject.optJSONObject("intervals");
                                if (intervalsJsonObject != null) {
                                    this.intervalStep = intervalsJsonObject.optString("intervalStep");
                                    JSONArray intervalArray = intervalsJsonObject.optJSONArray("interval");
                                    if (intervalArray != null && intervalArray.length() > 0) {
                                        // Entries that are not JSON objects are skipped, so the
                                        // two lists always grow together and stay the same length.
                                        for (int i = 0; i < intervalArray.length(); i++) {
                                            JSONObject iJsonObject = intervalArray.optJSONObject(i);
                                            if (iJsonObject != null) {
                                                this.volumes.add(iJsonObject.optString("volume"));
                                                this.fees.add(iJsonObject.optString("fee"));
                                            }
                                        }
                                    }
                                }
                            }
                            // Views may be touched only on the UI thread, and this method can run
                            // off it.
                            baseActivity.runOnUiThread(new TierLimitUiUpdater(this));
                        } else {
                            // In change mode, a successful reply only shows the success dialog; no
                            // tier data is parsed.
                            baseActivity.runOnUiThread(new UpdateSuccessRunnable(this));
                        }
                    }
                } else {
                    // The no_data toast appears only when handleResponse returns false.
                    if (!handleResponse(resultJsonObject)) {
                        showToast("no_data");
                    }
                    this.tierLimitResponse = null;
                }
            } catch (Exception e) {
                // Malformed JSON, or a missing result object or returnCode, lands here.
                e.printStackTrace();
                showToast("no_data");
                this.tierLimitResponse = null;
            }
        }
        // Resetting here makes the next request a load unless requestMode is set again first.
        this.requestMode = 0;
    }

    /**
     * Resets the values to empty strings and fresh lists. onCreateView calls this before
     * initViews, so the parser's add calls have lists to fill.
     */
    public void initData() {
        this.groupTotalDataUsage = "";
        this.dataUsage = "";
        this.suspensionLevel = "";
        this.intervalStep = "";
        this.allowUpgrade = false;
        this.volumes = new ArrayList<>();
        this.fees = new ArrayList<>();
        this.generalRemark = "";
        this.changeRemark = "";
    }

    /**
     * Matches keys by substring, so a key must contain "confrim" exactly as spelled to get the
     * confirm dialog. "update_fail" and any unknown key show the same failure message.
     */
    public void showUpdateAlert(String optionString) {
        if (optionString.contains("confrim")) {
            showDialog(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_confirm, true, true,
                    new ConfirmRetryListener(this), null);
        } else if (optionString.contains("update_success")) {
            showDialog(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_success, true, false,
                    new ClearDialogListener(this), null);
        } else if (optionString.contains("update_fail")) {
            showDialog(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_fail, true, false);
        } else {
            showDialog(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_fail, true, false);
        }
    }

    @Override
    public void runInBackground() {
        // Mode 0 loads the current limit and sends no parameters; any other mode sends the
        // selected volume as the new level.
        if (this.requestMode == 0) {
            // The raw reply is cached before parsing, so handleTierLimitResponse can null it on
            // failure.
            this.tierLimitResponse = HttpUtil.postRequest("https://app.example/cs2/api/big/account/tierlimit", new ArrayList());
            handleTierLimitResponse(this.tierLimitResponse);
            return;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("suspensionLevel", this.selectedSuspensionLevel));
        this.changeResponse = HttpUtil.postRequest("https://app.example/cs2/api/big/account/tierlimit/change", nvps);
        handleTierLimitResponse(this.changeResponse);
    }

    /**
     * Nulls the values that initData set. onDestroyView calls this, and onCreateView must run
     * initData again before the next parse.
     */
    public void clearData() {
        this.groupTotalDataUsage = null;
        this.dataUsage = null;
        this.suspensionLevel = null;
        this.intervalStep = null;
        this.allowUpgrade = false;
        this.volumes = null;
        this.fees = null;
        this.generalRemark = null;
        this.changeRemark = null;
    }

    /**
     * Empties the lists in place, and also tolerates the null state that clearData leaves.
     */
    public void clearVolumeLists() {
        if (this.volumes != null) {
            this.volumes.clear();
        }
        if (this.fees != null) {
            this.fees.clear();
        }
    }

    /**
     * Detaching and reattaching rebuilds the view, which runs onDestroyView and onCreateView
     * again. Errors such as a null fragment manager are only logged.
     */
    public void refreshFragment() {
        LogStubs.logError("BaseAppCompatFragment", "refresh");
        try {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem option) {
        // Menu item IDs are list indexes set in onCreateContextMenu. The size check ignores an ID
        // past the current list, for example after the lists were emptied.
        if (this.volumes != null && this.volumes.size() > option.getItemId()) {
            this.selectedSuspensionLevel = this.volumes.get(option.getItemId());
            showUpdateAlert("confrim");
        }
        return super.onContextItemSelected(option);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String pageId;
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageId = getArguments().getString("pageID");
        } else {
            pageId = getResources().getString(R.string.menu_id_3500);
        }
        // The page ID, or the menu 3500 ID when there are no arguments, becomes the header title.
        this.headerTitle = pageId;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(getResources().getString(R.string.service_update_usage_limit_title_context_header));
        // Item ID i maps back to volumes.get(i) in onContextItemSelected. For example, volumes
        // ["1", "5"] give items "1 GB" and "5 GB" with IDs 0 and 1.
        if (this.volumes != null && this.volumes.size() > 0) {
            for (int i = 0; i < this.volumes.size(); i++) {
                menu.add(0, i, 0, this.volumes.get(i).toString() + " " + getResources().getString(R.string.GB));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.fragment_service_update_usage_limit, container, false);
        // initData must come before the first parse, which can happen right after this in onStart.
        initData();
        initViews(viewFragment);
        return viewFragment;
    }

    @Override
    public void onDestroy() {
        // Cached replies survive a rebuilt view but not the fragment's destruction.
        this.tierLimitResponse = null;
        this.changeResponse = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The lists are cleared before clearData nulls them.
        clearVolumeLists();
        clearViews();
        clearData();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start begins in load mode, even if a change was pending.
        this.requestMode = 0;
        // Only logged-in postpaid users with a tier limit get a request; any other user sees the
        // empty layout.
        if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid() && LoginSession.INSTANCE.isTierLimit()) {
            // A missing or failed cached reply triggers a fetch when the network is available, and
            // a valid one is reparsed without the network.
            if (this.tierLimitResponse == null || this.tierLimitResponse.equals("") || this.tierLimitResponse.startsWith("HttpStatus")) {
                if (HttpUtil.isNetworkAvailable()) {
                    scheduleAsyncTask();
                } else {
                    showToast("no_internet");
                }
            } else {
                handleTierLimitResponse(this.tierLimitResponse);
            }
        }
    }
}
