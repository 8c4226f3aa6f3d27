/*
 * Shows the postpaid value-added services that can still be added, grouped by category in an
 * expandable list, and submits the chosen ones with a parameter value and an action code for each.
 * onCreate reads the intent extras (title, page id, an earlier server reply and entries already
 * chosen on an earlier page), binds the views and parses that reply. onResumeHook then posts
 * either a list request or an apply request, chosen by requestType, and hands the reply to
 * handleResponse, which branches on the server's returnCode. The parsed data lives in
 * categoryGroups, and the adapter hands back its per-service maps through getChild. The
 * "selected", "selectedParams" and "selectedAction" keys of those maps are what updateFooterState,
 * the context menu and collectSelected read and write, and collectSelected must run before an
 * apply request so that buildCsvParams fills the three comma-separated fields onResumeHook sends.
 */
package com.ChinaMobile.Service.VASManagement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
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
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VASManagementPostpaidAvailableAppendDetailsActivity extends BaseActivity {

    /**
     * Set from the "targetHeaderTitle" intent extra and shown in the header text view; it stays
     * empty when there are no extras.
     */
    private String targetHeaderTitle;
    /**
     * onResumeHook sends the apply request for any value other than 0, and handleResponse sets it
     * back to 0 at the end of every call, so the next resume fetches the list again unless the
     * field is set anew.
     */
    int requestType; //0 - get data , 1 - submit data

    /**
     * Prompt and message texts from the reply's "dialog" object in the current language. They are
     * read only after a list reply with at least one category; otherwise they keep their earlier
     * value.
     */
    String dialogPrompt;
    String dialogMessage;
    /**
     * One map per category, with "vasCatName" holding the localized name and "vas" holding the
     * list of service maps; it is rebuilt from scratch on each list reply.
     */
    ArrayList<HashMap<String, Object>> categoryGroups;
    /**
     * Service maps of the category currently being parsed.
     */
    private ArrayList<HashMap<String, Object>> currentCategoryVas;
    /**
     * Parameter options of the service currently being parsed, each a map with "desc" and "value".
     */
    private ArrayList<HashMap<String, Object>> currentParams;
    /**
     * Only ever set to null in this class.
     */
    View placeholderView;

    /**
     * Working lists that collectSelected refills from the passed-in entries plus the ticked
     * services. The three lists stay aligned by index, so entry i of each belongs to the same
     * service.
     */
    ArrayList<String> selectedVasIds;
    ArrayList<String> selectedParamValues;
    ArrayList<String> selectedActions;
    /**
     * Copies taken in onCreate so that every collectSelected call restarts from the same starting
     * entries, however many times it runs.
     */
    private ArrayList<String> passedVasIds, passedParamValues, passedActions; // as passed in through the intent

    /**
     * Comma-separated forms of the three selected lists, sent as "vasID", "param" and "action" on
     * the apply request. buildCsvParams appends to them, so they must be emptied first.
     */
    private String vasIdsCsv;
    private String paramsCsv;
    private String actionsCsv;

    /**
     * Sent as "serviceEffDate" on the apply request; setCurrentDate fills it with today's date in
     * yyyy-MM-dd form during initFields.
     */
    String serviceEffDate;
    /**
     * Taken from the reply when returnCode is -211; it stays empty otherwise.
     */
    String sugPlanDate;

    // Response Variables
    // =================================================================================================//
    private String defaultActionCode;
    /**
     * Holds a list reply, first from the "responseStr" extra and then from the list request; the
     * error, restart and replace branches of handleResponse set it to null.
     */
    private String responseStr;
    /**
     * Raw reply of the apply request, kept until onDestroy.
     */
    String applyResponseStr;

    // Header Variables
    // =================================================================================================//
    private ImageView headerBackButton;

    // Footer Variables
    // =================================================================================================//
    private RelativeLayout footerRightLayout;
    private ImageView footerRightIcon;
    private TextView footerRightText;
    /**
     * Overlay shown over the right footer button while no service is selected; updateFooterState
     * hides it and enables the button once one is.
     */
    private ImageView footerRightDim;

    private RelativeLayout footerLeftLayout;
    private ImageView footerLeftIcon;
    private TextView footerLeftText;

    // Component Variables
    // =================================================================================================//
    ExpandableListView mainList;
    /**
     * Created in bindViews. updateFooterState, collectSelected and both context menu methods read
     * the service maps through its getGroup, getChild and getChildrenCount.
     */
    AppendExpandableAdapter vasAdapter;
    TextView remarksNoRecord;
    TextView remarksTv1;
    TextView remarksTv2;

    // Header Listeners
    private View.OnClickListener backClickListenerField = new BackClickListener3(this);

    // Footer Listeners
    private View.OnClickListener leftClickListenerField = new BackPressClickListener(this);
    /**
     * Attached to the right footer button, which bindViews leaves disabled until updateFooterState
     * finds a selected service.
     */
    private View.OnClickListener rightClickListenerField = new ReconfirmClickListener2(this);

    // Component Listeners
    public View.OnClickListener listenerOne = new ChildUrlClickListener(this);
    public View.OnClickListener listenerTwo = new TickboxClickListener(this);
    public View.OnClickListener listenerThree = new ContextMenuClickListener2(this);

    // Custom Activity Functions
    // =================================================================================================//

    public void navigateToDetails() {
        // Opens the details page with the title and page id strings of its menu entry as extras.
        // FLAG_ACTIVITY_CLEAR_TOP means that if that activity is already in the task, the
        // activities above it are closed instead of a second copy being stacked. finish only marks
        // this page for closing, so startActivity still runs after it.
        Intent intent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidAvailableDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_3120));
        intent.putExtra("pageID", getResources().getString(R.string.menu_id_3120));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);

        // Logged with the same page id that is passed as the "pageID" extra.
        PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_3120));

        // The new page slides up from the bottom while the old one holds in place.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    /**
     * Scans every service map through the adapter. If any has "selected" true, the right footer
     * button is enabled and its dim overlay hidden; otherwise the button is disabled and dimmed,
     * and with no categories it is always disabled. The break leaves only the inner loop, so later
     * groups are still walked, but hasSelected stays true and the disable branch is skipped. Group
     * indices come from categoryGroups.size(), so the adapter's groups must line up with that
     * list.
     */
    public void updateFooterState() {
        boolean hasSelected = false;
        if (categoryGroups != null && categoryGroups.size() > 0) {
            for (int i = 0; i < categoryGroups.size(); i++) {
                HashMap<String, Object> map = (HashMap<String, Object>) vasAdapter.getGroup(i);
                for (int q = 0; q < ((ArrayList) map.get("vas")).size(); q++) {
                    HashMap<String, Object> detailsMap = (HashMap<String, Object>) vasAdapter.getChild(i, q);
                    // The Boolean cast relies on each service map carrying "selected", which
                    // handleResponse sets to false when it builds the map.
                    if ((Boolean) detailsMap.get("selected")) {
                        if (footerRightLayout != null) footerRightLayout.setEnabled(true);
                        if (footerRightDim != null) footerRightDim.setVisibility(View.GONE);
                        hasSelected = true;
                        break;
                    }
                }
            }
            if (!hasSelected) {
                if (footerRightLayout != null) footerRightLayout.setEnabled(false);
                if (footerRightDim != null) footerRightDim.setVisibility(View.VISIBLE);
            }
        } else {
            if (footerRightLayout != null) footerRightLayout.setEnabled(false);
            if (footerRightDim != null) footerRightDim.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses a raw server reply and branches on result.returnCode. 0 shows the localized message,
     * or a success alert if there is none. -211 shows returnDesc with a confirm listener. -212
     * rebuilds the list when requestType is 0 and otherwise queues RestartAppendRunnable. -219
     * queues ReplaceDetailsRunnable, and any other code goes to the handleResponse(JSONObject)
     * overload. Any exception while parsing, including a missing required key or a null map value,
     * shows the "no_data" error and drops responseStr.
     */
    public void handleResponse(String response) {

        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONObject jsonObjResult = jsonObj.getJSONObject("result");
                int returnCode = jsonObjResult.getInt("returnCode");

                if (returnCode == 0) {
                    // Localized keys are built by appending the upper-case language code, so the
                    // reply must carry one field per language; an absent key gives "" from
                    // optString, and the success alert runs instead.
                    String message = jsonObj.optString("message" + LanguageManager.getLangCodeUpper());
                    if (message != null && !message.equals("")) {
                        showAlertTextWithCancel(R.string.system_alert, message, true, false, new AppendCancelDialogListener(this), null, new DialogCancelListener(this));
                    } else {
                        runOnUiThread(new SuccessAlertRunnable(this));
                    }

                } else if (returnCode == -211) {
                    // sugPlanDate is kept even when returnDesc is empty, in which case no alert is
                    // shown and this branch does nothing more.
                    sugPlanDate = jsonObj.optString("sugPlanDate");
                    String returnDesc = jsonObjResult.optString("returnDesc" + LanguageManager.getLangCodeUpper());
                    if (returnDesc != null && !returnDesc.equals("")) {
                        showAlertTextWithListeners(R.string.system_alert, returnDesc, true, true, new AppendSubmitConfirmListener(this), null);
                    }

                } else if (returnCode == -212) {
                    // Only a reply to a list request rebuilds the groups; the same code in reply
                    // to an apply request takes the restart branch below.
                    if (requestType == 0) {
                        if (categoryGroups != null) {
                            categoryGroups.clear();
                            categoryGroups = null;
                        }
                        categoryGroups = new ArrayList<HashMap<String, Object>>();

                        // getJSONArray throws when "cats" is missing, which the catch turns into
                        // the no-data error; an empty array takes the ShowLayoutRunnable2 branch
                        // instead.
                        JSONArray jArray = jsonObj.getJSONArray("cats");
                        if (jArray != null && jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject j = jArray.getJSONObject(i);

                                if (currentCategoryVas != null) {
                                    currentCategoryVas.clear();
                                    currentCategoryVas = null;
                                }
                                currentCategoryVas = new ArrayList<HashMap<String, Object>>();

                                String catName = j.optString("catName" + LanguageManager.getLangCodeUpper());

                                JSONArray catVasCodesArray = j.optJSONArray("catVasCodes"); // List of vasID's
                                JSONArray catVasDetailsArray = j.optJSONArray("catVasDetails"); // List of objects with vasID's and other info.

                                if (catVasCodesArray != null && catVasCodesArray.length() > 0) {
                                    for (int r = 0; r < catVasCodesArray.length(); r++) {
                                        // Each entry of catVasCodes must be a JSON object, since
                                        // getJSONObject throws otherwise. Services are listed in
                                        // catVasCodes order, and each one's details are looked up
                                        // by vasID.
                                        JSONObject k = catVasCodesArray.getJSONObject(r);

                                        String vasName = "";
                                        String url = "";
                                        String accessFee = "";
                                        String addConfirmMsg = "";
                                        String selectedParams = "";
                                        // Services with no details in the reply or in the cache
                                        // keep this default action code, which initFields sets.
                                        String selectedAction = this.defaultActionCode;

                                        boolean found = false;

                                        // Reset currentParams list per service.
                                        if (currentParams != null) {
                                            currentParams.clear();
                                            currentParams = null;
                                        }
                                        currentParams = new ArrayList<HashMap<String, Object>>();

                                        if (k != null) {
                                            String vasID = k.optString("vasID");

                                            // Part 1 . Get details for the current VAS service if possible.

                                            if (catVasDetailsArray != null && catVasDetailsArray.length() > 0) {

                                                for (int m = 0; m < catVasDetailsArray.length(); m++) {
                                                    JSONObject l = catVasDetailsArray.getJSONObject(m);

                                                    if (l != null) {
                                                        // The first detail entry whose vasID equals this one
                                                        // wins, and the break below ends the search. An
                                                        // empty vasID never matches, so such a service falls
                                                        // through to the cache lookup.
                                                        if (!vasID.equals("") && vasID.equals(l.opt("vasID"))) {
                                                            found = true;
                                                            vasName = l.optString("vasName" + LanguageManager.getLangCodeUpper());
                                                            url = l.optString("url" + LanguageManager.getLangCodeUpper());
                                                            accessFee = l.optString("accessFee" + LanguageManager.getLangCodeUpper());
                                                            addConfirmMsg = l.optString("addConfirmMsg" + LanguageManager.getLangCodeUpper());

                                                            JSONArray params = l.optJSONArray("params");
                                                            if (params != null && params.length() > 0) {
                                                                for (int s = 0; s < params.length(); s++) {
                                                                    JSONObject param = params.optJSONObject(s);
                                                                    String desc = param.optString("desc");
                                                                    String value = param.optString("value");
                                                                    // The first option's value is the preselected one:
                                                                    // options [{X, "1"}, {Y, "2"}] give selectedParams
                                                                    // "1" until another option is picked through the
                                                                    // context menu.
                                                                    if (s == 0) {
                                                                        selectedParams = value;
                                                                    }
                                                                    // Only these two exact English descriptions are
                                                                    // swapped for localized strings; any other
                                                                    // description is shown as the server sent it.
                                                                    if (desc.equals("Traditional Chinese")) {
                                                                        desc = getResources().getString(R.string.service_vas_management_details_item_option_lang_tc);
                                                                    } else if (desc.equals("Simplified Chinese")) {
                                                                        desc = getResources().getString(R.string.service_vas_management_details_item_option_lang_sc);
                                                                    }

                                                                    // Insert data into currentParams var.
                                                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                                                    map.put("desc", desc);
                                                                    map.put("value", value);
                                                                    currentParams.add(map);
                                                                }
                                                            }

                                                            // A non-empty actionCode in the reply's top-level
                                                            // "dialog" object overrides the default for every
                                                            // service matched here, not for one service only.
                                                            JSONObject dialog = jsonObj.optJSONObject("dialog");
                                                            if (dialog != null && dialog.optString("actionCode") != null && !dialog.optString("actionCode").equals("")) {
                                                                selectedAction = dialog.optString("actionCode");
                                                                found = true;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            // Part 2. If no details were found. Get details from cache if possible.
                                            if (!found) {

                                                // Falls back to the shared cache keyed by vasID.
                                                // Each key read below must be present, since
                                                // toString on a missing value throws and the whole
                                                // reply then shows the no-data error. When the cache
                                                // has no entry, the service is still listed with an
                                                // empty name, url, fee and terms.
                                                HashMap<String, Object> checkMap = VasDetailsCache.getInstance().findByVasId(vasID);
                                                if (checkMap != null) {
                                                    vasName = checkMap.get("vasName").toString();
                                                    url = checkMap.get("url").toString();
                                                    accessFee = checkMap.get("accessFee").toString();
                                                    addConfirmMsg = checkMap.get("addConfirmMsg").toString();
                                                    selectedAction = checkMap.get("selectedAction").toString();

                                                    ArrayList<HashMap<String, Object>> params = (ArrayList<HashMap<String, Object>>) checkMap.get("params");
                                                    if (params != null && params.size() > 0) {
                                                        for (int s = 0; s < params.size(); s++) {
                                                            HashMap<String, Object> param = params.get(s);
                                                            String desc = param.get("desc").toString();
                                                            String value = param.get("value").toString();
                                                            if (s == 0) {
                                                                selectedParams = value;
                                                            }
                                                            if (desc.equals("Traditional Chinese")) {
                                                                desc = getResources().getString(R.string.service_vas_management_details_item_option_lang_tc);
                                                            } else if (desc.equals("Simplified Chinese")) {
                                                                desc = getResources().getString(R.string.service_vas_management_details_item_option_lang_sc);
                                                            }

                                                            // Insert data into currentParams var.
                                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                                            map.put("desc", desc);
                                                            map.put("value", value);
                                                            currentParams.add(map);
                                                        }
                                                    }
                                                }
                                            }

                                            // Part 3. Put values into the HashMap to show in the main list.
                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            // Every service starts unselected; these keys are the
                                            // ones updateFooterState, collectSelected and the
                                            // context menu methods read.
                                            map.put("vasID", vasID);
                                            map.put("vasName", vasName);
                                            map.put("url", url);
                                            map.put("accessFee", accessFee); // accessFee
                                            map.put("addConfirmMsg", addConfirmMsg); // terms
                                            map.put("params", currentParams);
                                            map.put("selectedParams", selectedParams);
                                            map.put("selectedAction", selectedAction);
                                            map.put("selected", false);
                                            currentCategoryVas.add(map);
                                            // Nulling here keeps the clear() at the top of the
                                            // next service from emptying the list just stored
                                            // under "params".
                                            currentParams = null;
                                        }
                                    }
                                }

                                HashMap<String, Object> vasMap = new HashMap<String, Object>();
                                vasMap.put("vasCatName", catName);
                                vasMap.put("vas", currentCategoryVas);
                                categoryGroups.add(vasMap);
                                // For the same reason, nulling here keeps the next category's
                                // clear() from emptying the service list stored in this group.
                                currentCategoryVas = null;
                            }

                            // Read with getJSONObject, so a reply with categories but no "dialog"
                            // object ends in the no-data error after the groups are already built.
                            JSONObject dialog = jsonObj.getJSONObject("dialog");
                            dialogPrompt = dialog.optString("prompt" + LanguageManager.getLangCodeUpper());
                            dialogMessage = dialog.optString("message" + LanguageManager.getLangCodeUpper());

                            // runOnUiThread runs the runnable at once when called on the main
                            // thread and posts it there from any other thread.
                            runOnUiThread(new RefreshViewRunnable(this));
                        } else {
                            runOnUiThread(new ShowLayoutRunnable2(this));
                        }

                    } else {
                        responseStr = null;
                        runOnUiThread(new RestartAppendRunnable(this));
                    }

                } else if (returnCode == -219) {
                    responseStr = null;
                    runOnUiThread(new ReplaceDetailsRunnable(this));

                } else {
                    // The overload reports whether it handled the code; when it returns false, the
                    // generic no-data error is shown.
                    if (!handleResponse(jsonObjResult)) {
                        showErrorMessage("no_data");
                    }
                    responseStr = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
                responseStr = null;
            }

        } else {
            // handleHttpStatus gets the raw string, which may be null; when it does not handle it,
            // the no-data error is shown.
            if (!handleHttpStatus(response)) {
                showErrorMessage("no_data");
            }
            responseStr = null;
        }
        // Reached on every path, including after a caught exception.
        requestType = 0;
    }

    // BaseActivity Extends Functions
    // =================================================================================================//

    public void bindViews() {
        // Header View
        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        // Every lookup here reads the inflated layout, so bindViews must run after setContentView.
        // The right footer starts visible but disabled and dimmed; the left footer gets a listener
        // but is hidden and disabled.
        headerBackButton.setOnClickListener(backClickListenerField);

        // Footer View
        footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightIcon = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
        footerRightLayout.setOnClickListener(rightClickListenerField);
        footerRightIcon.setVisibility(View.VISIBLE);
        footerRightText.setVisibility(View.VISIBLE);
        footerRightLayout.setVisibility(View.VISIBLE);

        footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        footerRightDim.setVisibility(View.VISIBLE);
        footerRightLayout.setEnabled(false);

        footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
        footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
        footerLeftLayout.setOnClickListener(leftClickListenerField);
        footerLeftIcon.setVisibility(View.GONE);
        footerLeftText.setVisibility(View.GONE);
        footerLeftLayout.setVisibility(View.GONE);
        footerLeftLayout.setEnabled(false);

        // Content View
        mainList = (ExpandableListView) findViewById(R.id.service_vas_management_details_main_list);
        // vasAdapter is created here, so updateFooterState, collectSelected and the context menu
        // methods need bindViews to have run first.
        vasAdapter = new AppendExpandableAdapter(this);
        mainList.setAdapter(vasAdapter);
        mainList.setOnGroupClickListener(new AppendGroupClickListener(this));

        remarksNoRecord = (TextView) findViewById(R.id.service_vas_management_details_remarks_no_record);
        remarksTv1 = (TextView) findViewById(R.id.service_vas_management_details_remarks_tv_1);
        remarksTv2 = (TextView) findViewById(R.id.service_vas_management_details_remarks_tv_2);
    }

    /**
     * Posts one of two requests depending on requestType and hands the reply to handleResponse
     * within the same call. 0 asks for the list of available services; any other value submits the
     * CSV fields built by collectSelected together with serviceEffDate.
     */
    @Override
    public void onResumeHook() {

        if (requestType == 0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // "asCustomerId" and "asMsisdn" are sent only for the main member of a family account,
            // and only when both VasSessionCache values, its extra and its value, are non-empty;
            // otherwise the request goes without them.
            if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals("")) {

                params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
                params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
            }

            responseStr = HttpUtil.postRequest("https://mobileapp.carrier.example/cs2/api/big/account/postpaid/vas/view/available", params);
            handleResponse(responseStr);
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // If collectSelected has not run, these are still the empty strings from initFields.
            params.add(new BasicNameValuePair("vasID", this.vasIdsCsv));
            params.add(new BasicNameValuePair("param", this.paramsCsv));
            params.add(new BasicNameValuePair("action", this.actionsCsv));
            params.add(new BasicNameValuePair("serviceEffDate", this.serviceEffDate));

            if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals("")) {

                params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra())); // Customer ID to submit to server.
                params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue())); // MSISDN to submit to server.
            }

            applyResponseStr = HttpUtil.postRequest("https://mobileapp.carrier.example/cs2/api/big/account/postpaid/vas/apply", params);
            handleResponse(applyResponseStr);
        }
    }

    // Custom Override Functions
    // =================================================================================================//

    public void clearViews() {
        // Drops the view references only; list and field state are handled by clearLists and
        // releaseFields.
        headerBackButton = null;

        footerRightLayout = null;
        footerRightIcon = null;
        footerRightText = null;
        footerRightDim = null;

        footerLeftLayout = null;
        footerLeftIcon = null;
        footerLeftText = null;

        mainList = null;
        remarksNoRecord = null;
        remarksTv1 = null;
        remarksTv2 = null;
    }

    /**
     * Puts every field in its starting state before onCreate reads the intent extras, so the
     * extras override these values. The starting state is empty strings and lists, requestType 0,
     * today's date as serviceEffDate and "A" as the default action code.
     */
    public void initFields() {
        this.targetHeaderTitle = "";
        this.requestType = 0;
        this.dialogPrompt = "";
        this.dialogMessage = "";
        this.categoryGroups = new ArrayList<HashMap<String, Object>>();
        this.currentCategoryVas = new ArrayList<HashMap<String, Object>>();
        this.currentParams = new ArrayList<HashMap<String, Object>>();
        this.placeholderView = null;

        this.selectedVasIds = new ArrayList<String>();
        this.selectedParamValues = new ArrayList<String>();
        this.selectedActions = new ArrayList<String>();

        this.vasIdsCsv = "";
        this.paramsCsv = "";
        this.actionsCsv = "";
        this.serviceEffDate = "";

        setCurrentDate();

        this.sugPlanDate = "";
        this.defaultActionCode = "A";
    }

    /**
     * Nulls each field that initFields set, as the last step of onDestroy after clearLists has
     * emptied the lists; the passed-in copies are left as they are.
     */
    public void releaseFields() {
        this.targetHeaderTitle = null;
        this.requestType = 0;
        this.dialogPrompt = null;
        this.dialogMessage = null;
        this.categoryGroups = null;
        this.currentCategoryVas = null;
        this.currentParams = null;
        this.placeholderView = null;

        this.selectedVasIds = null;
        this.selectedParamValues = null;
        this.selectedActions = null;

        this.vasIdsCsv = null;
        this.paramsCsv = null;
        this.actionsCsv = null;
        this.serviceEffDate = null;

        this.sugPlanDate = null;
        this.defaultActionCode = null;
    }

    /**
     * Empties the lists in place before releaseFields drops them. currentCategoryVas and
     * currentParams are usually already null after a list reply, hence the null checks.
     */
    public void clearLists() {
        if (this.categoryGroups != null) this.categoryGroups.clear();
        if (this.currentCategoryVas != null) this.currentCategoryVas.clear();
        if (this.currentParams != null) this.currentParams.clear();

        if (this.selectedVasIds != null) this.selectedVasIds.clear();
        if (this.selectedParamValues != null) this.selectedParamValues.clear();
        if (this.selectedActions != null) this.selectedActions.clear();
    }

    /**
     * The CSV strings are reset here, and the three selected lists start again from the entries
     * passed in through the intent extras, so those are sent too, each once.
     */
    public void collectSelected() {
        this.vasIdsCsv = "";
        this.paramsCsv = "";
        this.actionsCsv = "";
        // These are new ArrayList copies, so adding ticked services never changes the passed-in
        // lists: passed ids [P1] with V1 and V2 ticked give [P1, V1, V2].
        this.selectedVasIds = this.passedVasIds == null ? new ArrayList<String>() : new ArrayList<String>(this.passedVasIds);
        this.selectedParamValues = this.passedParamValues == null ? new ArrayList<String>() : new ArrayList<String>(this.passedParamValues);
        this.selectedActions = this.passedActions == null ? new ArrayList<String>() : new ArrayList<String>(this.passedActions);

        // Walks every service through the adapter and appends the id, selected parameter and
        // action of each one marked selected, in group order and then child order.
        if (this.categoryGroups != null && vasAdapter != null && this.categoryGroups.size() > 0) {
            for (int i = 0; i < categoryGroups.size(); i++) {
                if (vasAdapter.getChildrenCount(i) > 0) {
                    for (int j = 0; j < vasAdapter.getChildrenCount(i); j++) {
                        HashMap<String, Object> map = (HashMap<String, Object>) vasAdapter.getChild(i, j);
                        if ((Boolean) map.get("selected")) {
                            selectedVasIds.add(map.get("vasID").toString());
                            selectedParamValues.add(map.get("selectedParams").toString());
                            selectedActions.add(map.get("selectedAction").toString());
                        }
                    }
                }
            }
        }
        // buildCsvParams appends to the CSV fields that were reset at the top of this method.
        buildCsvParams();
    }

    /**
     * Formats today's date from the device clock in the default time zone as yyyy-MM-dd; if
     * formatting throws, serviceEffDate stays the empty string set first.
     */
    @SuppressLint("SimpleDateFormat")
    public void setCurrentDate() {
        this.serviceEffDate = "";
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            this.serviceEffDate = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Custom Override Functions
    // =====================================================================================================

    @Override
    public void onBackPressed() {
        // The closing page slides out downward while the page below holds still.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /**
     * Decodes the menu item built in onCreateContextMenu: the group id is the category index, the
     * item id the service index and the order the parameter index. The chosen option's value
     * becomes the service's "selectedParams", which collectSelected later sends. Service (1, 2)
     * with options [{X, "1"}, {Y, "2"}] and order 1 sets selectedParams to "2".
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        int groupPosition = item.getGroupId();
        int childPosition = item.getItemId();
        int offsetPosition = item.getOrder();

        ArrayList<HashMap<String, Object>> params = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) vasAdapter.getChild(groupPosition, childPosition)).get("params");
        HashMap<String, Object> paramDetails = params.get(offsetPosition);

        String value = paramDetails.get("value").toString();

        // getChild() returns the adapter's own map, so this updates the list data directly.
        ((HashMap<String, Object>) vasAdapter.getChild(groupPosition, childPosition)).put("selectedParams", value);
        // Redraws the list so the new choice shows.
        vasAdapter.notifyDataSetChanged();
        return super.onContextItemSelected(item);
    }

    /**
     * Order matters here. requestWindowFeature must come before setContentView, and initFields
     * before the extras so they can override its defaults. bindViews must come before
     * handleResponse so that vasAdapter and the footer views exist when the reply is processed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_vas_management_details_list_expand_append);
        initFields();

        savedState = getIntent().getExtras();
        if (savedState != null) {
            this.targetHeaderTitle = savedState.getString("targetHeaderTitle");
            this.pageKey = savedState.getString("pageID");
            this.responseStr = savedState.getString("responseStr");
            this.selectedVasIds = savedState.getStringArrayList("arrayList_submitParam_vas");
            this.selectedParamValues = savedState.getStringArrayList("arrayList_submitParam_value");
            this.selectedActions = savedState.getStringArrayList("arrayList_submitParam_action");
            // Copies of the passed lists are kept apart from the working lists, since
            // collectSelected replaces the working lists each time it runs.
            this.passedVasIds = this.selectedVasIds == null ? null : new ArrayList<String>(this.selectedVasIds);
            this.passedParamValues = this.selectedParamValues == null ? null : new ArrayList<String>(this.selectedParamValues);
            this.passedActions = this.selectedActions == null ? null : new ArrayList<String>(this.selectedActions);

            TextView mainTitleTxtView = (TextView) findViewById(R.id.header_text_main);
            mainTitleTxtView.setText(this.targetHeaderTitle);
        }

        bindViews();
        // A missing "responseStr" extra passes null, which goes to handleHttpStatus rather than to
        // the list parser.
        handleResponse(this.responseStr);
    }

    /**
     * Builds one menu item per parameter option of the service whose view the menu is built for;
     * that view's tag must be the string "group,child". Tag "1,2" with three options adds items
     * (1, 2, 0), (1, 2, 1) and (1, 2, 2), which onContextItemSelected decodes. A malformed tag or
     * a failed lookup is caught here, and the menu then shows only its header.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.setHeaderTitle(R.string.service_vas_management_details_item_option_context_header);
            String[] temp = v.getTag().toString().split(",");
            int groupId = Integer.parseInt(temp[0]);
            int childId = Integer.parseInt(temp[1]);

            if (categoryGroups != null && categoryGroups.size() > groupId) {
                ArrayList<HashMap<String, Object>> vasParams = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) vasAdapter.getChild(groupId, childId)).get("params");
                if (vasParams != null && vasParams.size() > 0) {
                    for (int i = 0; i < vasParams.size(); i++) {
                        menu.add(groupId, childId, i, vasParams.get(i).get("desc").toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the reply strings, empties the lists, drops the views and nulls the fields before the
     * superclass tears down.
     */
    @Override
    public void onDestroy() {
        this.responseStr = null;
        this.applyResponseStr = null;
        clearLists();
        clearViews();
        releaseFields();
        super.onDestroy();
    }

    /**
     * Joins each selected list with commas, appending onto whatever the CSV field already holds,
     * so callers must reset the fields first, as collectSelected does. The separator goes before
     * every element but the first: [V1, V2, V3] becomes "V1,V2,V3", a single [V1] becomes "V1",
     * and an empty or null list leaves the field unchanged.
     */
    public void buildCsvParams() {
        // This section is to convert the selected vas ID's, param values and action codes into comma separated strings
        // =====================================================================================================================================

        if (this.selectedVasIds != null) {
            for (int i = 0; i < selectedVasIds.size(); i++) {
                if (selectedVasIds.size() > 1) {
                    if (i != 0) {
                        this.vasIdsCsv = this.vasIdsCsv + ",";
                    }
                }
                this.vasIdsCsv = this.vasIdsCsv + selectedVasIds.get(i).toString();
            }
        }

        if (this.selectedParamValues != null) {
            for (int i = 0; i < selectedParamValues.size(); i++) {
                if (selectedParamValues.size() > 1) {
                    if (i != 0) {
                        this.paramsCsv = this.paramsCsv + ",";
                    }
                }
                this.paramsCsv = this.paramsCsv + selectedParamValues.get(i).toString();
            }
        }

        if (this.selectedActions != null) {
            for (int i = 0; i < selectedActions.size(); i++) {
                if (selectedActions.size() > 1) {
                    if (i != 0) {
                        this.actionsCsv = this.actionsCsv + ",";
                    }
                }
                this.actionsCsv = this.actionsCsv + selectedActions.get(i).toString();
            }
        }
    }
}
