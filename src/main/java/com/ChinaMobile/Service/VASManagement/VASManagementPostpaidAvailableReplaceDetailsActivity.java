/*
 * Lists the postpaid value-added services available for replacement, grouped by category in an
 * expandable list, and posts a chosen set to an apply endpoint. onCreate reads the intent extras
 * (title, page id, a cached reply and three index-aligned lists of earlier selections), builds the
 * views and parses that reply. onResumeHook posts the view-available request when requestType is 0
 * and the apply request otherwise, then feeds the reply to handleResponse, which rebuilds
 * vasCategories on return code -219 and passes screen updates to runnables through runOnUiThread.
 * collectSelections joins the chosen VAS into comma-separated strings, and splitSelections turns
 * those strings back into the submit lists.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VASManagementPostpaidAvailableReplaceDetailsActivity
        extends BaseActivity {
    /**
     * Built in initViews around this activity; collectSelections, onCreateContextMenu and
     * onContextItemSelected all reach the VAS maps through its getChild(group, child) and
     * getChildrenCount(group).
     */
    AvailableReplaceAdapter adapter;
    private ImageView headerBackButton;
    private RelativeLayout footerRightLayout;
    private ImageView footerRightIcon;
    private TextView footerRightText;
    private ImageView footerRightDim;
    private RelativeLayout footerLeftLayout;
    private ImageView footerLeftIcon;
    private TextView footerLeftText;
    ExpandableListView mainList;
    TextView noRecordText;
    TextView remarksTv1;
    TextView remarksTv2;

    private String headerTitle;
    /**
     * Raw reply of the view-available request, taken from the "responseStr" extra or from
     * onResumeHook; it is set to null after failures and after the -212 and non-view -219 cases.
     */
    private String responseStr;
    /**
     * 0 makes onResumeHook fetch the available list and any other value makes it post the apply
     * request; handleResponse sets it back to 0 at the end of every call.
     */
    int requestType;
    /**
     * Raw reply of the apply request, kept only so onDestroy can drop it.
     */
    String applyResponseStr;

    /**
     * Filled from the localized "prompt" and "message" fields of the "dialog" object, but only
     * when a -219 reply has at least one category.
     */
    String dialogPrompt;
    String dialogMessage;
    /**
     * Each entry is a map with "vasCatName", "vas" (a list of VAS maps) and a Boolean "selected";
     * updateFooterState and collectSelections cast "selected" without a null check, so every
     * category map must carry it.
     */
    ArrayList<HashMap<String, Object>> vasCategories;
    /**
     * Scratch list for the VAS maps of the category being parsed; it is set to null once stored so
     * the next category's clear() cannot empty the stored list.
     */
    private ArrayList<HashMap<String, Object>> categoryVas;
    /**
     * Scratch list for the parameter maps of the VAS being parsed, stored under "params" in that
     * VAS map.
     */
    private ArrayList<HashMap<String, Object>> vasParams;

    /**
     * Three lists aligned by index: entry i of each holds the VAS id, parameter value and action
     * of one earlier selection, and handleResponse uses them to restore that selection.
     */
    ArrayList<String> submitVasIds;
    ArrayList<String> submitValues;
    ArrayList<String> submitActions;
    /**
     * Comma-joined by collectSelections and sent as "vasID", "param" and "action" by the apply
     * request in onResumeHook.
     */
    private String selectedVasIds;
    private String selectedParamsStr;
    private String selectedActionsStr;
    /**
     * Set to today's date as "yyyy-MM-dd" by setServiceEffDateToday and sent as "serviceEffDate"
     * with the apply request.
     */
    String serviceEffDate;
    /**
     * Taken from "sugPlanDate" of a -211 reply; it keeps the previous value when the reply lacks
     * that field.
     */
    String suggestedPlanDate;
    /**
     * Action each parsed VAS starts with ("A" from initData) unless a restored selection supplies
     * another.
     */
    private String defaultAction;

    /**
     * Each listener is built with this activity at field initialization, so it exists before
     * initViews attaches it.
     */
    private View.OnClickListener backClickListener = new VasReplaceBackClickListener(this);
    private View.OnClickListener footerLeftClickListener = new VasReplaceCancelClickListener(this);
    private View.OnClickListener footerRightClickListener = new VasReplaceReconfirmClickListener(this);
    public View.OnClickListener confirmClickListener = new VasReplaceChildClickListener(this);
    public View.OnClickListener cancelClickListener = new VasReplaceGroupSelectListener(this);
    public View.OnClickListener detailsClickListener = new VasReplaceContextMenuListener(this);

    /**
     * Finishes this screen before starting the available-details screen; FLAG_ACTIVITY_CLEAR_TOP
     * reuses an instance of that screen already in the task and drops the activities above it. The
     * page is then logged with the same menu id passed as "pageID", and the slide-in animation
     * replaces the default transition.
     */
    public void navigateToAvailableDetails() {
        Intent intent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidAvailableDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", this.getResources().getString(R.string.menu_str_3120));
        intent.putExtra("pageID", this.getResources().getString(R.string.menu_id_3120));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.finish();
        this.startActivity(intent);
        PageLogger.INSTANCE.logPage(this.getResources().getString(R.string.menu_id_3120));
        this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    /**
     * Enables the right footer button and hides its dim overlay as soon as one category is marked
     * selected. With no categories, a null list or no selection it disables the button and shows
     * the overlay, matching the state initViews starts in.
     */
    public void updateFooterState() {
        if (this.vasCategories != null && this.vasCategories.size() > 0) {
            for(int index = 0; index < this.vasCategories.size(); ++index) {
                if ((Boolean)this.vasCategories.get(index).get("selected")) {
                    if (this.footerRightLayout != null) {
                        this.footerRightLayout.setEnabled(true);
                    }

                    if (this.footerRightDim != null) {
                        this.footerRightDim.setVisibility(View.GONE);
                    }

                    return;
                }
            }
        }

        if (this.footerRightLayout != null) {
            this.footerRightLayout.setEnabled(false);
        }

        if (this.footerRightDim != null) {
            this.footerRightDim.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Parses a reply from either request. Null, empty or "HttpStatus"-prefixed text goes to
     * handleHttpStatus. Otherwise result.returnCode picks the branch: 0, -211, -212 and -219 are
     * handled here and any other code goes to the base handleResponse(JSONObject). A parse error,
     * such as a missing "result", shows "no_data". requestType is reset to 0 on every path,
     * because the catch block does not rethrow.
     */
    public void handleResponse(String response) {
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONObject resultJson = responseJson.getJSONObject("result");
                int returnCode = resultJson.getInt("returnCode");
                if (returnCode == 0) {
                    // Localized keys are the base name plus LanguageManager.getLangCodeUpper();
                    // optString returns "" when that key is absent, so a reply without a message
                    // in the current language takes the success runnable.
                    String message = responseJson.optString("message" + LanguageManager.getLangCodeUpper());
                    if (message != null && !message.equals("")) {
                        this.showAlertTextWithCancel(R.string.system_alert, message, true, false, new ReplaceRetryListener(this), null, new VasReplaceCancelListener(this));
                    } else {
                        this.runOnUiThread(new VasReplaceSuccessRunnable(this));
                    }
                } else if (returnCode == -211) {
                    // Stored before the alert so that ReplaceConfirmListener, which gets this
                    // activity, can read the date when it runs. If returnDesc is empty, no alert
                    // is shown and the date is kept silently.
                    this.suggestedPlanDate = responseJson.optString("sugPlanDate");
                    String returnDesc = resultJson.optString("returnDesc" + LanguageManager.getLangCodeUpper());
                    if (returnDesc != null && !returnDesc.equals("")) {
                        this.showAlertTextWithListeners(R.string.system_alert, returnDesc, true, true, new ReplaceConfirmListener(this), null);
                    }
                } else if (returnCode == -212) {
                    this.responseStr = null;
                    this.runOnUiThread(new VasReplaceOpenAppendRunnable(this));
                } else if (returnCode == -219) {
                    // Only a view-available reply rebuilds the list; a -219 reply to the apply
                    // request clears responseStr and restarts the screen through
                    // VasReplaceRestartRunnable.
                    if (this.requestType == 0) {
                        if (this.vasCategories != null) {
                            this.vasCategories.clear();
                            this.vasCategories = null;
                        }

                        this.vasCategories = new ArrayList<>();
                        // getJSONArray throws when "cats" is absent, which reaches the catch block
                        // and shows "no_data" instead of an empty list.
                        JSONArray categoriesJson = responseJson.getJSONArray("cats");
                        if (categoriesJson != null && categoriesJson.length() > 0) {
                            for(int categoryIndex = 0; categoryIndex < categoriesJson.length(); ++categoryIndex) {
                                JSONObject categoryJson = categoriesJson.getJSONObject(categoryIndex);
                                if (this.categoryVas != null) {
                                    this.categoryVas.clear();
                                    this.categoryVas = null;
                                }

                                this.categoryVas = new ArrayList<>();
                                String categoryName = categoryJson.optString("dateName");
                                // optJSONArray returns null for a missing key, so a category
                                // without "catVasCodes" is still added, with an empty "vas" list.
                                JSONArray vasCodes = categoryJson.optJSONArray("catVasCodes");
                                JSONArray vasDetails = categoryJson.optJSONArray("catVasDetails");
                                if (vasCodes != null && vasCodes.length() > 0) {
                                    for(int codeIndex = 0; codeIndex < vasCodes.length(); ++codeIndex) {
                                        JSONObject vasCodeJson = vasCodes.getJSONObject(codeIndex);
                                        String selectedParams = "";
                                        // Each VAS starts with the default action and no parameter
                                        // value; the detail lookup and the restored selections
                                        // below may replace either.
                                        String selectedAction = this.defaultAction;
                                        if (this.vasParams != null) {
                                            this.vasParams.clear();
                                            this.vasParams = null;
                                        }

                                        // A fresh list per VAS is needed because the previous one
                                        // is stored in the previous VAS map; the clear() above
                                        // only ever empties a list that was not stored.
                                        this.vasParams = new ArrayList<>();
                                        if (vasCodeJson != null) {
                                            String vasId = vasCodeJson.optString("vasID");
                                            boolean detailsFound;
                                            String vasName;
                                            String url;
                                            String accessFee;
                                            String addConfirmMsg;
                                            // details in the response come first; without params there, the cached details supply them
                                            detailsLookup: {
                                                if (vasDetails != null && vasDetails.length() > 0) {
                                                    for(int detailIndex = 0; detailIndex < vasDetails.length(); ++detailIndex) {
                                                        JSONObject detailJson = vasDetails.getJSONObject(detailIndex);
                                                        // opt returns the raw JSON value, so a match needs
                                                        // the detail's vasID to be a JSON string equal to
                                                        // vasId; an empty vasId never matches and falls
                                                        // through to the cache lookup.
                                                        if (detailJson != null && !vasId.equals("") && vasId.equals(detailJson.opt("vasID"))) {
                                                            vasName = detailJson.optString("vasName" + LanguageManager.getLangCodeUpper());
                                                            url = detailJson.optString("url" + LanguageManager.getLangCodeUpper());
                                                            accessFee = detailJson.optString("accessFee" + LanguageManager.getLangCodeUpper());
                                                            addConfirmMsg = detailJson.optString("addConfirmMsg" + LanguageManager.getLangCodeUpper());
                                                            JSONArray paramsJson = detailJson.optJSONArray("params");
                                                            if (paramsJson != null && paramsJson.length() > 0) {
                                                                for(int paramIndex = 0; paramIndex < paramsJson.length(); ++paramIndex) {
                                                                    JSONObject paramJson = paramsJson.optJSONObject(paramIndex);
                                                                    String desc = paramJson.optString("desc");
                                                                    String value = paramJson.optString("value");
                                                                    // The first option's value becomes the default
                                                                    // selection; for params [{desc:"Traditional
                                                                    // Chinese", value:"1"}, {desc:"Simplified Chinese",
                                                                    // value:"2"}], selectedParams starts as "1".
                                                                    if (paramIndex == 0) {
                                                                        selectedParams = value;
                                                                    }

                                                                    // Only the shown text is localized; the raw value is
                                                                    // kept, so the value submitted does not depend on
                                                                    // the display language.
                                                                    if (desc.equals("Traditional Chinese")) {
                                                                        desc = this.getResources().getString(R.string.service_vas_management_details_item_option_lang_tc);
                                                                    } else if (desc.equals("Simplified Chinese")) {
                                                                        desc = this.getResources().getString(R.string.service_vas_management_details_item_option_lang_sc);
                                                                    }

                                                                    HashMap<String, Object> param = new HashMap<>();
                                                                    param.put("desc", desc);
                                                                    param.put("value", value);
                                                                    this.vasParams.add(param);
                                                                }

                                                                detailsFound = true;
                                                                break detailsLookup;
                                                            }

                                                            // The matching detail had no params, so the name,
                                                            // url, fee and message still come from the reply and
                                                            // only the option list comes from VasDetailsCache.
                                                            // With no cached options, selectedParams stays "".
                                                            HashMap<String, Object> cachedDetails = VasDetailsCache.getInstance().findByVasId(vasId);
                                                            ArrayList cachedParams;
                                                            if (cachedDetails != null
                                                                    && (cachedParams = (ArrayList)cachedDetails.get("params")) != null
                                                                    && cachedParams.size() > 0) {
                                                                selectedParams = "";
                                                                for(int paramIndex = 0; paramIndex < cachedParams.size(); ++paramIndex) {
                                                                    HashMap cachedParam = (HashMap)cachedParams.get(paramIndex);
                                                                    String desc = cachedParam.get("desc").toString();
                                                                    String value = cachedParam.get("value").toString();
                                                                    if (paramIndex == 0) {
                                                                        selectedParams = value;
                                                                    }

                                                                    String localizedDesc = desc.equals("Traditional Chinese")
                                                                            ? this.getResources().getString(R.string.service_vas_management_details_item_option_lang_tc)
                                                                            : desc.equals("Simplified Chinese")
                                                                            ? this.getResources().getString(R.string.service_vas_management_details_item_option_lang_sc)
                                                                            : desc;
                                                                    HashMap<String, Object> param = new HashMap<>();
                                                                    param.put("desc", localizedDesc);
                                                                    param.put("value", value);
                                                                    this.vasParams.add(param);
                                                                }
                                                            } else {
                                                                selectedParams = "";
                                                            }

                                                            detailsFound = true;
                                                            break detailsLookup;
                                                        }
                                                    }
                                                }

                                                // Reached only when no detail matched vasId, so
                                                // every field starts blank and detailsFound stays
                                                // false, which sends the whole record to the cache
                                                // lookup below.
                                                addConfirmMsg = "";
                                                url = "";
                                                detailsFound = false;
                                                accessFee = "";
                                                vasName = "";
                                            }

                                            if (!detailsFound) {
                                                // With no cache entry either, the VAS is still
                                                // listed with blank name, url, fee and message and
                                                // an empty option list.
                                                HashMap<String, Object> cachedDetails = VasDetailsCache.getInstance().findByVasId(vasId);
                                                if (cachedDetails != null) {
                                                    // Each of these fields is read with toString()
                                                    // without a null check, so a cached map must hold
                                                    // all four keys.
                                                    vasName = cachedDetails.get("vasName").toString();
                                                    url = cachedDetails.get("url").toString();
                                                    accessFee = cachedDetails.get("accessFee").toString();
                                                    addConfirmMsg = cachedDetails.get("addConfirmMsg").toString();
                                                    ArrayList cachedParams = (ArrayList)cachedDetails.get("params");
                                                    if (cachedParams != null && cachedParams.size() > 0) {
                                                        for(int paramIndex = 0; paramIndex < cachedParams.size(); ++paramIndex) {
                                                            HashMap cachedParam = (HashMap)cachedParams.get(paramIndex);
                                                            String desc = cachedParam.get("desc").toString();
                                                            String value = cachedParam.get("value").toString();
                                                            if (paramIndex == 0) {
                                                                selectedParams = value;
                                                            }

                                                            String localizedDesc = desc.equals("Traditional Chinese")
                                                                    ? this.getResources().getString(R.string.service_vas_management_details_item_option_lang_tc)
                                                                    : desc.equals("Simplified Chinese")
                                                                    ? this.getResources().getString(R.string.service_vas_management_details_item_option_lang_sc)
                                                                    : desc;
                                                            HashMap<String, Object> param = new HashMap<>();
                                                            param.put("desc", localizedDesc);
                                                            param.put("value", value);
                                                            this.vasParams.add(param);
                                                        }
                                                    }
                                                }
                                            }

                                            // restore the selections handed over from the previous screen
                                            if (this.submitVasIds != null && this.submitValues != null && this.submitVasIds.size() > 0) {
                                                for(int submitIndex = 0; submitIndex < this.submitVasIds.size(); ++submitIndex) {
                                                    if (this.submitVasIds.get(submitIndex).equals(vasId)) {
                                                        selectedParams = this.submitValues.get(submitIndex);
                                                        selectedAction = this.submitActions.get(submitIndex);
                                                        break;
                                                    }
                                                }
                                            }

                                            HashMap<String, Object> vas = new HashMap<>();
                                            vas.put("vasID", vasId);
                                            vas.put("vasName", vasName);
                                            vas.put("url", url);
                                            vas.put("accessFee", accessFee);
                                            vas.put("addConfirmMsg", addConfirmMsg);
                                            vas.put("params", this.vasParams);
                                            vas.put("selectedParams", selectedParams);
                                            vas.put("selectedAction", selectedAction);
                                            this.categoryVas.add(vas);
                                            // Setting the field to null here keeps the next
                                            // iteration's clear() from emptying the list just
                                            // stored under "params".
                                            this.vasParams = null;
                                        }
                                    }
                                }

                                HashMap<String, Object> category = new HashMap<>();
                                category.put("vasCatName", categoryName);
                                category.put("vas", this.categoryVas);
                                // Every category starts unselected, so a rebuilt list leaves the
                                // footer button disabled until updateFooterState sees a selection.
                                category.put("selected", false);
                                this.vasCategories.add(category);
                                // Set to null for the same reason as vasParams: the next
                                // category's clear() would otherwise empty the list stored in this
                                // category.
                                this.categoryVas = null;
                            }

                            // getJSONObject throws when "dialog" is missing, which reaches the
                            // catch block after the categories are already built; this lookup only
                            // runs when "cats" has entries.
                            JSONObject dialogJson = responseJson.getJSONObject("dialog");
                            this.dialogPrompt = dialogJson.optString("prompt" + LanguageManager.getLangCodeUpper());
                            this.dialogMessage = dialogJson.optString("message" + LanguageManager.getLangCodeUpper());
                            this.runOnUiThread(new VasReplaceRefreshRunnable(this));
                        } else {
                            // An empty "cats" array skips the dialog fields and runs the show-list
                            // runnable instead of the refresh.
                            this.runOnUiThread(new VasReplaceShowListRunnable(this));
                        }
                    } else {
                        this.responseStr = null;
                        this.runOnUiThread(new VasReplaceRestartRunnable(this));
                    }
                } else {
                    // The base handler gets the "result" object; when it returns false, this
                    // screen shows the generic "no_data" message itself.
                    if (!this.handleResponse(resultJson)) {
                        this.showErrorMessage("no_data");
                    }

                    this.responseStr = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.showErrorMessage("no_data");
                this.responseStr = null;
            }
        } else {
            if (!this.handleHttpStatus(response)) {
                this.showErrorMessage("no_data");
            }

            this.responseStr = null;
        }

        this.requestType = 0;
    }

    /**
     * The right footer starts visible but disabled, with its dim overlay shown, until
     * updateFooterState enables it. The left footer is hidden and disabled. Every view lookup runs
     * after setContentView in onCreate, so the ids resolve in that layout.
     */
    public void initViews() {
        this.headerBackButton = (ImageView)this.findViewById(R.id.header_btn_back);
        this.headerBackButton.setOnClickListener(this.backClickListener);
        this.footerRightLayout = (RelativeLayout)this.findViewById(R.id.footer_btn_right_rel);
        this.footerRightIcon = (ImageView)this.findViewById(R.id.footer_btn_right);
        this.footerRightText = (TextView)this.findViewById(R.id.footer_btn_right_text);
        this.footerRightLayout.setOnClickListener(this.footerRightClickListener);
        this.footerRightIcon.setVisibility(View.VISIBLE);
        this.footerRightText.setVisibility(View.VISIBLE);
        this.footerRightLayout.setVisibility(View.VISIBLE);
        this.footerRightDim = (ImageView)this.findViewById(R.id.footer_btn_right_dim);
        this.footerRightDim.setVisibility(View.VISIBLE);
        this.footerRightLayout.setEnabled(false);
        this.footerLeftLayout = (RelativeLayout)this.findViewById(R.id.footer_btn_left_rel);
        this.footerLeftIcon = (ImageView)this.findViewById(R.id.footer_btn_left);
        this.footerLeftText = (TextView)this.findViewById(R.id.footer_btn_left_text);
        this.footerLeftLayout.setOnClickListener(this.footerLeftClickListener);
        this.footerLeftIcon.setVisibility(View.GONE);
        this.footerLeftText.setVisibility(View.GONE);
        this.footerLeftLayout.setVisibility(View.GONE);
        this.footerLeftLayout.setEnabled(false);
        this.mainList = (ExpandableListView)this.findViewById(R.id.service_vas_management_details_main_list);
        this.adapter = new AvailableReplaceAdapter(this);
        this.mainList.setAdapter(this.adapter);
        this.mainList.setOnGroupClickListener(new VasReplaceGroupClickListener(this));
        this.noRecordText = (TextView)this.findViewById(R.id.service_vas_management_details_remarks_no_record);
        this.remarksTv1 = (TextView)this.findViewById(R.id.service_vas_management_details_remarks_tv_1);
        this.remarksTv2 = (TextView)this.findViewById(R.id.service_vas_management_details_remarks_tv_2);
    }

    @Override
    public void onResumeHook() {
        List params;
        if (this.requestType == 0) {
            params = new ArrayList<>();
            // The sub-account's customer id and number are added only for the main account of a
            // family account, and only when VasSessionCache holds non-empty values for both.
            if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals("")) {
                params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
                params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
            }

            this.responseStr = HttpUtil.postRequest("https://app.example/cs2/api/big/account/postpaid/vas/view/available", params);
            this.handleResponse(this.responseStr);
        } else {
            // The apply request sends the three comma-joined selection strings, so
            // collectSelections must run before requestType is set non-zero, or empty strings are
            // posted.
            params = new ArrayList<>();
            params.add(new BasicNameValuePair("vasID", this.selectedVasIds));
            params.add(new BasicNameValuePair("param", this.selectedParamsStr));
            params.add(new BasicNameValuePair("action", this.selectedActionsStr));
            params.add(new BasicNameValuePair("serviceEffDate", this.serviceEffDate));
            if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals("")) {
                params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
                params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
            }

            this.applyResponseStr = HttpUtil.postRequest("https://app.example/cs2/api/big/account/postpaid/vas/apply", params);
            this.handleResponse(this.applyResponseStr);
        }

    }

    /**
     * Drops the view references so nothing holds them after onDestroy; any later call that uses
     * them, such as initViews' listeners running updateFooterState, finds them null, which is why
     * updateFooterState checks for null.
     */
    public void releaseViews() {
        this.headerBackButton = null;
        this.footerRightLayout = null;
        this.footerRightIcon = null;
        this.footerRightText = null;
        this.footerRightDim = null;
        this.footerLeftLayout = null;
        this.footerLeftIcon = null;
        this.footerLeftText = null;
        this.mainList = null;
        this.noRecordText = null;
        this.remarksTv1 = null;
        this.remarksTv2 = null;
    }

    /**
     * Sets every list to empty and every string to a default, so methods called before a reply
     * arrives find no null collections; onCreate then replaces the submit lists with the intent's
     * lists when extras exist.
     */
    public void initData() {
        this.headerTitle = "";
        this.requestType = 0;
        this.dialogPrompt = "";
        this.dialogMessage = "";
        this.vasCategories = new ArrayList<>();
        this.categoryVas = new ArrayList<>();
        this.vasParams = new ArrayList<>();
        this.submitVasIds = new ArrayList<>();
        this.submitValues = new ArrayList<>();
        this.submitActions = new ArrayList<>();
        this.selectedVasIds = "";
        this.selectedParamsStr = "";
        this.selectedActionsStr = "";
        this.serviceEffDate = "";
        // Fills serviceEffDate with today's date right after it was set to "", so a date-format
        // failure still leaves an empty string rather than null.
        this.setServiceEffDateToday();
        this.suggestedPlanDate = "";
        this.defaultAction = "A";
    }

    /**
     * Nulls every field and resets requestType to 0; onDestroy calls it after clearLists, because
     * clearLists needs the lists still present to empty them.
     */
    public void clearData() {
        this.headerTitle = null;
        this.requestType = 0;
        this.dialogPrompt = null;
        this.dialogMessage = null;
        this.vasCategories = null;
        this.categoryVas = null;
        this.vasParams = null;
        this.submitVasIds = null;
        this.submitValues = null;
        this.submitActions = null;
        this.selectedVasIds = null;
        this.selectedParamsStr = null;
        this.selectedActionsStr = null;
        this.serviceEffDate = null;
        this.suggestedPlanDate = null;
        this.defaultAction = null;
    }

    /**
     * Empties every list that is still non-null; lists handed over from the intent are emptied in
     * place as well.
     */
    public void clearLists() {
        if (this.vasCategories != null) {
            this.vasCategories.clear();
        }

        if (this.categoryVas != null) {
            this.categoryVas.clear();
        }

        if (this.vasParams != null) {
            this.vasParams.clear();
        }

        if (this.submitVasIds != null) {
            this.submitVasIds.clear();
        }

        if (this.submitValues != null) {
            this.submitValues.clear();
        }

        if (this.submitActions != null) {
            this.submitActions.clear();
        }

    }

    /**
     * Builds three strings aligned by position for every VAS under a selected category. For two
     * selected VAS, "V1" with value "1" and "V2" with value "2", both with action "A", it yields
     * "V1,V2", "1,2" and "A,A". The comma is added before every entry except the first, judged by
     * whether selectedVasIds is still empty.
     */
    public void collectSelections() {
        this.selectedVasIds = "";
        this.selectedParamsStr = "";
        this.selectedActionsStr = "";
        if (this.vasCategories != null && this.adapter != null && this.vasCategories.size() > 0) {
            for(int groupIndex = 0; groupIndex < this.vasCategories.size(); ++groupIndex) {
                // The child count comes from the adapter and the selected flag from vasCategories,
                // so both must describe the same groups in the same order.
                if (this.adapter.getChildrenCount(groupIndex) > 0) {
                    for(int childIndex = 0; childIndex < this.adapter.getChildrenCount(groupIndex); ++childIndex) {
                        HashMap child = (HashMap)this.adapter.getChild(groupIndex, childIndex);
                        if ((Boolean)this.vasCategories.get(groupIndex).get("selected")) {
                            if (!this.selectedVasIds.equals("")) {
                                this.selectedVasIds = this.selectedVasIds + ",";
                                this.selectedParamsStr = this.selectedParamsStr + ",";
                                this.selectedActionsStr = this.selectedActionsStr + ",";
                            }

                            this.selectedVasIds = this.selectedVasIds + child.get("vasID").toString();
                            this.selectedParamsStr = this.selectedParamsStr + child.get("selectedParams").toString();
                            this.selectedActionsStr = this.selectedActionsStr + child.get("selectedAction").toString();
                        }
                    }
                }
            }
        }

    }

    /**
     * Reverses collectSelections into the submit lists. The limit -1 keeps trailing empty pieces,
     * so "1," gives ["1", ""] and the lists stay aligned with the id list; an empty string gives
     * one empty entry, not an empty list.
     */
    public void splitSelections() {
        this.submitVasIds.clear();
        this.submitValues.clear();
        this.submitActions.clear();
        String[] vasIds = this.selectedVasIds.split(",", -1);
        String[] values = this.selectedParamsStr.split(",", -1);
        String[] actions = this.selectedActionsStr.split(",", -1);
        int index;
        if (vasIds != null && vasIds.length > 0) {
            for(index = 0; index < vasIds.length; ++index) {
                this.submitVasIds.add(vasIds[index]);
            }
        }

        if (values != null && values.length > 0) {
            for(index = 0; index < values.length; ++index) {
                this.submitValues.add(values[index]);
            }
        }

        if (actions != null && actions.length > 0) {
            for(index = 0; index < actions.length; ++index) {
                this.submitActions.add(actions[index]);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The slide-out animation must be set right after super.onBackPressed() so it replaces the
        // default exit transition.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int groupId = item.getGroupId();
        int itemId = item.getItemId();
        int order = item.getOrder();
        ArrayList params = (ArrayList)((HashMap)this.adapter.getChild(groupId, itemId)).get("params");
        String value = ((HashMap)params.get(order)).get("value").toString();
        ((HashMap)this.adapter.getChild(groupId, itemId)).put("selectedParams", value);
        this.adapter.notifyDataSetChanged();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The title bar is removed before setContentView, because a window feature must be
        // requested before content is set.
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_service_vas_management_details_list_expand_append);
        this.initData();
        // Without extras, the title, page id, cached reply and submit lists keep their initData
        // defaults, and handleResponse receives null and takes the HTTP-status path.
        this.savedState = this.getIntent().getExtras();
        if (this.savedState != null) {
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
            this.responseStr = this.savedState.getString("responseStr");
            // getStringArrayList returns null for a missing key, so a missing extra replaces the
            // empty list from initData with null.
            this.submitVasIds = this.savedState.getStringArrayList("arrayList_submitParam_vas");
            this.submitValues = this.savedState.getStringArrayList("arrayList_submitParam_value");
            this.submitActions = this.savedState.getStringArrayList("arrayList_submitParam_action");
            TextView headerText = (TextView)this.findViewById(R.id.header_text_main);
            headerText.setText(this.headerTitle);
        }

        this.initViews();
        // The cached reply is parsed while requestType is still 0, so a -219 reply here builds the
        // list without any new network call.
        this.handleResponse(this.responseStr);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // A missing or malformed tag, or a child position out of range, throws inside the try;
            // the exception is logged and the menu keeps only its header.
            menu.setHeaderTitle(R.string.service_vas_management_details_item_option_context_header);
            // the tag holds "groupPosition,childPosition"
            String[] positions = view.getTag().toString().split(",");
            int groupPosition = Integer.parseInt(positions[0]);
            int childPosition = Integer.parseInt(positions[1]);
            // Only the group position is range-checked here; the child position is used as given.
            if (this.vasCategories != null && this.vasCategories.size() > groupPosition) {
                ArrayList params = (ArrayList)((HashMap)this.adapter.getChild(groupPosition, childPosition)).get("params");
                if (params != null && params.size() > 0) {
                    for(int paramIndex = 0; paramIndex < params.size(); ++paramIndex) {
                        String desc = ((HashMap)params.get(paramIndex)).get("desc").toString();
                        // Encodes the option's position into the menu item: group id = group
                        // position, item id = child position, order = option index.
                        // onContextItemSelected reads the values back in that same order.
                        menu.add(groupPosition, childPosition, paramIndex, desc);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        this.responseStr = null;
        this.applyResponseStr = null;
        this.clearLists();
        this.releaseViews();
        this.clearData();
        super.onDestroy();
    }

    @SuppressLint({"SimpleDateFormat"})
    public void setServiceEffDateToday() {
        this.serviceEffDate = "";

        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.serviceEffDate = dateFormat.format(calendar.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
