/*
 * Shows the current value-added services as a list grouped by category, where the user ticks items
 * and sends them in a cancel request. onCreate resets fields, reads the header title, page id, an
 * earlier response string and preset service ids from the intent, binds the views and parses that
 * response. onResumeHook posts either the list request or the cancel request, chosen by
 * requestType, and hands the reply to handleResponse. handleResponse branches on result.returnCode
 * to rebuild groups, show dialogs, reload or open another screen, and it always resets requestType
 * to 0. A cancel request sends selectedVasIdsJoined, so collectSelectedVasIds must run before
 * requestType is set to a non-zero value.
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

public class VASManagementPostpaidCurrentAppendDetailsActivity extends BaseActivity {

    //Global Var
    private String targetHeaderTitle; //Header TextView Text
    /**
     * In onResumeHook, 0 picks the list request and any other value picks the cancel request.
     * handleResponse sets it back to 0 after every response, so a non-zero value lasts for exactly
     * one request.
     */
    int requestType; //list request(0) / submit request(otherwise)
    String dialogPrompt; //Dialog prompt
    String dialogMessage; //Dialog message

    /**
     * Each entry maps "vasCatName" to a category name and "vas" to that category's list of item
     * maps. updateFooterState uses groups.size() for its loop bound but reads entries through the
     * adapter, so the two must stay the same length.
     */
    ArrayList<HashMap<String, Object>> groups; //VAS list
    /**
     * Scratch list for one category while a response is parsed. It is set to null after each
     * category is stored, so the map in groups holds the only reference to it.
     */
    private ArrayList<HashMap<String, Object>> vasList;

    View placeholderView; //placeholder
    ArrayList<String> selectedVasIds; //selected VAS
    /**
     * Kept apart from selectedVasIds so that collectSelectedVasIds can start again from these ids
     * on every call instead of adding to earlier picks.
     */
    private ArrayList<String> passedVasIds; //VAS passed in through the intent
    /**
     * For example, selectedVasIds ["A","B"] becomes "A,B". It is sent as the vasID parameter of
     * the cancel request.
     */
    private String selectedVasIdsJoined; //selected VAS (String, Joined by ",")
    /**
     * Filled once, as yyyy-MM-dd, by initFields through setServiceEffDateToday. A later cancel
     * request reuses that value and does not recompute the date.
     */
    String serviceEffDate; //Service Effective Date (Today)
    String sugPlanDate; //suggested Effective Plan date (String)

    /**
     * When the intent gives no responseStr, it stays null and handleResponse takes its non-JSON
     * branch.
     */
    private String responseStr; //response String
    String cancelResponseStr; //response for cancel request

    //Button/Link
    private ImageView headerBackButton;
    private RelativeLayout footerRightLayout, footerLeftLayout;
    private ImageView footerRightIcon, footerLeftIcon, footerRightDim;
    private TextView footerRightText, footerLeftText;
    //ExpandList & Cell
    ExpandableListView mainList;
    AvailableAppendAdapter adapter;
    //Textview
    TextView noRecordText, remarksTv1, remarksTv2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android does not allow window features to be
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_vas_management_details_list_expand_append);

        //Initialize the fields
        initFields();

        //Get param from bundle
        savedState = this.getIntent().getExtras();
        // Without extras the header text keeps its layout default and responseStr stays null.
        if (savedState != null) {
            //General
            targetHeaderTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            //
            responseStr = savedState.getString("responseStr");
            //
            selectedVasIds = savedState.getStringArrayList("arrayList_submitParam_vas");
            // A separate copy, so that clearing or replacing selectedVasIds does not change the
            // baseline passed in through the intent.
            passedVasIds = selectedVasIds == null ? null : new ArrayList<>(selectedVasIds);
            //
            TextView titleTitleHeaderText = (TextView) findViewById(R.id.header_text_main);
            titleTitleHeaderText.setText(targetHeaderTitle);
        }

        //Bind the Widgets
        bindViews();

        //Process the response
        handleResponse(responseStr);
    }

    /**
     * Builds a new parameter list on each call. A list request only includes the family-account
     * fields. A cancel request also sends the joined ids and the effective date. Either reply goes
     * straight to handleResponse.
     */
    @Override
    public void onResumeHook() {
        //Preparation - params
        List<NameValuePair> params = null;
        String uri_major = null;

        //Switch the params & request type
        //List
        if (requestType == 0) {
            //Init the params
            params = new ArrayList<>();

            //Family Account Main
            if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
                // Both cached values must be non-null and non-empty. If not, the request goes out
                // without the asCustomerId/asMsisdn pair, even for a main family account.
                if (VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals("")) {
                    params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
                    params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
                }
            }
            //uri
            uri_major = "https://api.example/cs2/api/big/account/postpaid/vas/view/current";
            //Send POST
            responseStr = HttpUtil.postRequest(uri_major, params);
            //Handle the response
            handleResponse(responseStr);
        }
        //Cancel request
        else {
            //Init the params
            params = new ArrayList<>();

            // Holds "" unless collectSelectedVasIds has filled it since initFields ran.
            params.add(new BasicNameValuePair("vasID", selectedVasIdsJoined));
            // This is the date captured when the fields were set up, so a screen left open past
            // midnight still sends the earlier day.
            params.add(new BasicNameValuePair("serviceEffDate", serviceEffDate));

            //Family Account Main
            if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
                if (VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals("")) {
                    params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
                    params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
                }
            }
            //uri
            uri_major = "https://api.example/cs2/api/big/account/postpaid/vas/cancel/current";
            //Send POST
            cancelResponseStr = HttpUtil.postRequest(uri_major, params);
            //Handle the response
            handleResponse(cancelResponseStr);
        }
    }

    //Handle the response string
    public void handleResponse(String response) {
        //Check value
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            //Try inside, and catch outside
            try {
                //Parsing by JSON
                JSONObject jsonObject = new JSONObject(response);

                // getJSONObject throws when "result" is missing. The catch below then shows the
                // "no_data" error.
                JSONObject jo1 = jsonObject.getJSONObject("result");
                int returnCode = jo1.getInt("returnCode");

                //Switch the key
                if (returnCode == 0) {
                    // The key is "message" followed by the upper-case language code, read from the
                    // top-level object. optString returns "" when the key is absent, which sends
                    // control to the success alert.
                    String message = jsonObject.optString("message" + LanguageManager.getLangCodeUpper());
                    if (message != null && !message.equals("")) {
                        // A non-empty message opens an alert with OK and cancel listeners. With no
                        // message, a success alert is posted to the UI thread.
                        showAlertTextWithCancel(R.string.system_alert, message, true, false, new AppendDialogOkListener(this), null, new CancelListener(this));
                    } else {
                        runOnUiThread(new ShowSuccessAlertRunnable(this));
                    }
                } else if (returnCode == -211) {
                    //sugPlanDate
                    sugPlanDate = jsonObject.optString("sugPlanDate");
                    // Unlike the return-code-0 case, this text comes from the result object. If it
                    // is empty, no dialog appears, but sugPlanDate is still stored.
                    String message = jo1.optString("returnDesc" + LanguageManager.getLangCodeUpper());
                    if (message != null && !message.equals("")) {
                        showAlertTextWithListeners(R.string.system_alert, message, true, true, new ReplaceSelectionDialogListener(this), null);
                    }
                }
                else if (returnCode == -212) {
                    //
                    if (requestType == 0) {
                        // A -212 reply while in list mode replaces the whole category tree. In
                        // submit mode the else branch below reloads instead.
                        if (groups != null) {
                            groups.clear();
                            groups = null;
                        }
                        groups = new ArrayList<>();

                        //work - cats
                        JSONArray jsonArray_cats = jsonObject.getJSONArray("cats");

                        // getJSONArray throws when "cats" is absent, which is handled by the
                        // catch. An empty array posts the runnable for the no-record layout and
                        // leaves groups empty.
                        if (jsonArray_cats != null && jsonArray_cats.length() > 0) {
                            //
                            for (int k = 0; k < jsonArray_cats.length(); k++) {
                                //JSONObject - catName
                                JSONObject jo_vasList = jsonArray_cats.getJSONObject(k);

                                //Clear the list
                                if (vasList != null) {
                                    vasList.clear();
                                    vasList = null;
                                }
                                vasList = new ArrayList<>();

                                //catName
                                String vasCatName = jo_vasList.optString("catName" + LanguageManager.getLangCodeUpper());

                                //vasList
                                JSONArray jsonArray_catVasCodes = jo_vasList.optJSONArray("catVasCodes");
                                //catVasDetails
                                JSONArray jsonArray_catVasDetails = jo_vasList.optJSONArray("catVasDetails");

                                //catVasCodes
                                if (jsonArray_catVasCodes != null && jsonArray_catVasCodes.length() > 0) {
                                    // Each code becomes one item map in this category, in array
                                    // order. A code with no vasID gets "" from optString, never
                                    // matches a detail entry and keeps empty fields.
                                    for (int i = 0; i < jsonArray_catVasCodes.length(); i++) {
                                        JSONObject jo_vasCodes = jsonArray_catVasCodes.getJSONObject(i);
                                        if (jo_vasCodes != null) {
                                            String vasID = jo_vasCodes.optString("vasID");

                                            //Get the details for catVasCodes
                                            String vasName = "";
                                            String url = "";
                                            String accessFee = "";
                                            String addConfirmMsg = "";
                                            //Boolean flag
                                            boolean isFindNearest = false;

                                            //Check vasID
                                            if (jsonArray_catVasDetails != null && jsonArray_catVasDetails.length() > 0) {
                                                // Linear search over the detail entries for each
                                                // code, stopping at the first matching vasID. opt
                                                // returns the raw value, so a detail whose vasID is
                                                // a JSON number is not equal to the String and does
                                                // not match.
                                                for (int p = 0; p < jsonArray_catVasDetails.length(); p++) {
                                                    JSONObject jo_catVasDetails = jsonArray_catVasDetails.getJSONObject(p);
                                                    if (jo_catVasDetails != null && !vasID.equals("") && vasID.equals(jo_catVasDetails.opt("vasID"))) {
                                                        //vasID matched
                                                        isFindNearest = true;
                                                        //
                                                        vasName = jo_catVasDetails.optString("vasName" + LanguageManager.getLangCodeUpper());
                                                        url = jo_catVasDetails.optString("url" + LanguageManager.getLangCodeUpper());
                                                        accessFee = jo_catVasDetails.optString("accessFee" + LanguageManager.getLangCodeUpper());
                                                        addConfirmMsg = jo_catVasDetails.optString("addConfirmMsg" + LanguageManager.getLangCodeUpper());
                                                        break;
                                                    }
                                                }
                                            }

                                            //Handle checking
                                            if (!isFindNearest) {
                                                //VAS details cache
                                                HashMap obj = VasDetailsCache.getInstance().findByVasId(vasID);
                                                // Used only when the response itself has no matching
                                                // detail. When the cache has no entry, the four
                                                // fields stay "". When it has one, all four keys
                                                // must be present, because toString on a missing
                                                // value throws and the outer catch then reports
                                                // "no_data".
                                                if (obj != null) {
                                                    //
                                                    vasName = obj.get("vasName").toString();
                                                    url = obj.get("url").toString();
                                                    accessFee = obj.get("accessFee").toString();
                                                    addConfirmMsg = obj.get("addConfirmMsg").toString();
                                                }
                                            }

                                            //last add - vasID, vasName, url, accessFee, addConfirmMsg
                                            HashMap<String, Object> hashMap_vas = new HashMap<>();
                                            hashMap_vas.put("vasID", vasID);
                                            hashMap_vas.put("vasName", vasName);
                                            hashMap_vas.put("url", url);
                                            hashMap_vas.put("accessFee", accessFee);
                                            hashMap_vas.put("addConfirmMsg", addConfirmMsg);
                                            // Each item starts unticked. updateFooterState and
                                            // collectSelectedVasIds both read this flag.
                                            hashMap_vas.put("selected", false);
                                            vasList.add(hashMap_vas);
                                        }
                                    }
                                }

                                //last add - catName, catVasCodes
                                HashMap<String, Object> hashMap = new HashMap<>();
                                // The category is added even when it has no codes, in which case
                                // its "vas" list is empty.
                                hashMap.put("vasCatName", vasCatName);
                                hashMap.put("vas", vasList);
                                groups.add(hashMap);

                                //Reset the list
                                vasList = null;
                            }

                            //dialog
                            JSONObject jo_dialog = jsonObject.getJSONObject("dialog");
                            // The dialog object is read only after every category has been parsed.
                            // If it is missing, getJSONObject throws and the error is shown while
                            // groups already holds the new data.
                            dialogPrompt = jo_dialog.optString("prompt" + LanguageManager.getLangCodeUpper());
                            dialogMessage = jo_dialog.optString("message" + LanguageManager.getLangCodeUpper());

                            // The views are refreshed on the UI thread only after groups and the
                            // dialog texts are set.
                            runOnUiThread(new RefreshViewsRunnable(this));
                        } else {
                            //No data
                            runOnUiThread(new ShowLayoutRunnable(this));
                        }
                    } else {
                        // A -212 reply to a cancel request clears the cached response and posts a
                        // reload instead of parsing categories.
                        responseStr = null;
                        //Reload again
                        runOnUiThread(new ReloadAppendDetailsRunnable(this));
                    }
                }
                else if (returnCode == -219) {
                    // Both -219 and -212 in submit mode clear responseStr before leaving this
                    // screen or reloading.
                    responseStr = null;
                    //Open replacement details
                    runOnUiThread(new OpenReplaceDetailsRunnable(this));
                }
                //Other ReturnCode
                else {
                    //Error popup
                    if (!handleResponse(jo1)) {
                        //Another error - Default
                        showErrorMessage("no_data");
                    }
                    responseStr = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
                responseStr = null;
            }
        }
        else {
            // Covers a null or empty response and text starting with "HttpStatus". When
            // handleHttpStatus does not handle it, the generic error is shown.
            if (!handleHttpStatus(response)) {
                //Another error - Default
                showErrorMessage("no_data");
            }
            responseStr = null;
        }

        //Reset the param and return to List request type
        requestType = 0;
    }

    //Show current details (Detail View)
    public void openCurrentDetails() {
        //Switch to Current VAS Details
        Intent postpaidCurrentDetailsIntent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidCurrentDetailsActivity.class);
        //Detail
        postpaidCurrentDetailsIntent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_3110));
        // The target screen receives the same extra keys that onCreate reads here.
        postpaidCurrentDetailsIntent.putExtra("pageID", getResources().getString(R.string.menu_id_3110));
        postpaidCurrentDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP, finishing this activity first means it is not left on the back stack
        // under the details screen.
        finish();
        startActivity(postpaidCurrentDetailsIntent);

        //log
        PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_3110));

        // Slides the new screen in from the bottom while this one holds. onBackPressed uses the
        // reverse pair.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    //Header back button onClick Listener
    private View.OnClickListener backClickListener = new BackClickListener(this);

    //Footer right button onClick Listener
    private View.OnClickListener rightClickListener = new ReconfirmClickListener(this);

    //Footer left button onClick Listener
    private View.OnClickListener leftClickListener = new ToolbarBackClickListener(this);

    /**
     * Reverses the encoding used in onCreateContextMenu. The menu group id is the list group, the
     * item id is the child, and the order is the index into that child's "params" list. The chosen
     * option's "value" is stored as "selectedParams" on the child.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //groupID, childID, paramID
        int groupId = item.getGroupId();
        int childId = item.getItemId();
        int conId = item.getOrder();

        // The child map must have a "params" list long enough for conId. Nothing here checks this.
        ArrayList<HashMap<String, Object>> listArrayList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) adapter.getChild(groupId, childId)).get("params");
        HashMap<String, Object> con_hashMap = listArrayList.get(conId);
        String selectedValue = con_hashMap.get("value").toString();

        //Set to the list
        ((HashMap<String, Object>) adapter.getChild(groupId, childId)).put("selectedParams", selectedValue);
        // Refreshes the list so the child row can show its new selectedParams.
        adapter.notifyDataSetChanged();

        return super.onContextItemSelected(item);
    }

    //Open the child context menu (Normal menu)
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Any parse or cast failure is caught and printed, so the menu then shows only its header.
        try {
            //at last put the promt in the Context menu
            menu.setHeaderTitle(R.string.service_vas_management_details_item_option_context_header);

            //Seperate grouPos and childPos from the tag
            String tagStr = v.getTag().toString();
            // The view tag is expected to be "groupPos,childPos". For example, "1,3" means group
            // 1, child 3.
            String[] parts = tagStr.split(",");
            int groupPos = Integer.parseInt(parts[0]);
            int childPos = Integer.parseInt(parts[1]);

            // Only groupPos is checked against groups. A bad childPos throws, and the catch
            // swallows it.
            if (groups != null && groups.size() > groupPos) {
                ArrayList<HashMap<String, Object>> child = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) adapter.getChild(groupPos, childPos)).get("params");

                if (child != null && child.size() > 0) {
                    for (int r = 0; r < child.size(); r++) {
                        String paramStr = child.get(r).get("desc").toString();
                        // Uses Menu.add(groupId, itemId, order, title). The order r is later read
                        // back as the index into "params".
                        menu.add(groupPos, childPos, r, paramStr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        // clearLists has to run before clearFields, because clearFields nulls the list references.
        // Done the other way round, the lists would not be emptied.
        responseStr = null;
        cancelResponseStr = null;
        clearLists();
        clearViews();
        clearFields();
        super.onDestroy();
    }

    //VAS tab onClick Listener
    public View.OnClickListener vasTabClickListener = new UrlOpenClickListener(this);

    //VAS item onClick Listener
    public View.OnClickListener vasItemClickListener = new ToggleCheckClickListener(this);

    //VAS group onClick Listener
    public View.OnClickListener vasGroupClickListener = new ContextMenuClickListener(this);

    //3. Bind of Views & Fields
    public void bindViews() {
        //Button Init
        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        //on click event
        headerBackButton.setOnClickListener(backClickListener);

        //
        footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        // The right button is visible but disabled, with a dim overlay, until updateFooterState
        // finds a ticked item.
        footerRightIcon = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
        //Click
        footerRightLayout.setOnClickListener(rightClickListener);
        //visible
        footerRightIcon.setVisibility(View.VISIBLE);
        footerRightText.setVisibility(View.VISIBLE);
        footerRightLayout.setVisibility(View.VISIBLE);
        //Default - disabled
        footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        footerRightDim.setVisibility(View.VISIBLE);
        footerRightLayout.setEnabled(false);

        //Default hide
        footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        // The left button gets a listener but starts hidden and disabled.
        footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
        footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
        footerLeftLayout.setOnClickListener(leftClickListener);
        footerLeftIcon.setVisibility(View.GONE);
        footerLeftText.setVisibility(View.GONE);
        footerLeftLayout.setVisibility(View.GONE);
        footerLeftLayout.setEnabled(false);

        //MainList
        mainList = (ExpandableListView) findViewById(R.id.service_vas_management_details_main_list);
        //Init
        adapter = new AvailableAppendAdapter(this);
        // The adapter takes this activity, and its group and child reads line up with groups.
        mainList.setAdapter(adapter);
        // Group clicks go to a listener object of their own.
        mainList.setOnGroupClickListener(new NoOpGroupClickListener(this));

        //Textview
        noRecordText = (TextView) findViewById(R.id.service_vas_management_details_remarks_no_record);
        remarksTv1 = (TextView) findViewById(R.id.service_vas_management_details_remarks_tv_1);
        remarksTv2 = (TextView) findViewById(R.id.service_vas_management_details_remarks_tv_2);
    }

    //3. Bind of Views & Fields
    public void clearViews() {
        // Only drops references. Listeners set on the views are not removed.
        headerBackButton = null;
        //Footer
        footerRightLayout = null;
        footerRightIcon = null;
        footerRightText = null;
        footerRightDim = null;
        footerLeftLayout = null;
        footerLeftIcon = null;
        footerLeftText = null;
        //MainList
        mainList = null;
        //Textview
        noRecordText = null;
        remarksTv1 = null;
        remarksTv2 = null;
    }

    //4. Init of Fields
    public void initFields() {
        //String
        targetHeaderTitle = "";
        // New fields default to list mode, so the first onResumeHook asks for the list.
        requestType = 0; //default list
        //
        dialogPrompt = "";
        dialogMessage = "";

        //As default, load in 1st page
        groups = new ArrayList<>();
        // Empty lists rather than null, so the size checks elsewhere work before the first
        // response arrives.
        vasList = new ArrayList<>();

        placeholderView = null;
        //
        selectedVasIds = new ArrayList<>();
        selectedVasIdsJoined = "";

        //serviceEffDate TAG format
        serviceEffDate = "";
        // Runs after serviceEffDate is set to "", so the field ends up either formatted or still
        // "" if formatting fails.
        setServiceEffDateToday();

        //suggestedPlan date
        sugPlanDate = "";
    }

    //4. Init of Fields
    public void clearFields() {
        //String
        targetHeaderTitle = null;
        // Nulls every field, so the list and view methods must tolerate null. They already
        // null-check groups, selectedVasIds and the footer views.
        requestType = 0; //default list
        //
        dialogPrompt = null;
        dialogMessage = null;
        //ArrayList
        groups = null;
        vasList = null;

        placeholderView = null;
        //
        selectedVasIds = null;
        selectedVasIdsJoined = null;
        //serviceEffDate TAG format
        serviceEffDate = null;
        //
        sugPlanDate = null;
    }

    //5. Clear the ArrayList content
    public void clearLists() {
        // Each list is null-checked because clearFields may already have dropped it.
        if (groups != null) {
            groups.clear();
        }

        if (vasList != null) {
            vasList.clear();
        }

        if (selectedVasIds != null) {
            selectedVasIds.clear();
        }
    }

    //Update the right btn Enable state
    public void updateFooterState() {
        //Boolean flag
        Boolean isSelected = false;

        // Stops at the first ticked item. For example, with nothing ticked in group 0 and the
        // second item of group 1 ticked, both loops break at group 1 and the button is enabled.
        // Any item whose "selected" is not a Boolean would fail the cast.
        if (groups != null && groups.size() > 0) {
            //Categories Loop (Outside)
            for (int j = 0; j < groups.size(); j++) {
                //group with children
                HashMap<String, Object> hm = (HashMap<String, Object>) adapter.getGroup(j);

                int childSize = ((ArrayList<HashMap<String, Object>>) hm.get("vas")).size();

                //Children Loop (Inside)
                for (int d = 0; d < childSize; d++) {
                    //Is selected
                    Boolean selected = (Boolean) ((HashMap<String, Object>) adapter.getChild(j, d)).get("selected");

                    if (selected) {
                        isSelected = true;
                        break;
                    }
                }

                //Not continue if found
                if (isSelected) {
                    break;
                }
            }
        }

        //Enable button
        if (isSelected) {
            // The views are null-checked because clearViews may have run before a late call.
            if (footerRightLayout != null)
                footerRightLayout.setEnabled(true);
            if (footerRightDim != null)
                footerRightDim.setVisibility(View.GONE);
        }
        //Disable button
        else {
            if (footerRightLayout != null)
                footerRightLayout.setEnabled(false);
            if (footerRightDim != null)
                footerRightDim.setVisibility(View.VISIBLE);
        }
    }

    //Collect selected VAS value
    public void collectSelectedVasIds() {
        //Clear the String
        selectedVasIdsJoined = "";
        //Start again from the ids passed in through the intent
        selectedVasIds = passedVasIds == null ? new ArrayList<String>() : new ArrayList<>(passedVasIds);
        //Get selected VAS
        if (groups != null && adapter != null && groups.size() > 0) {
            //Categories Loop
            for (int pos = 0; pos < groups.size(); pos++) {
                //Children Loop
                if (adapter.getChildrenCount(pos) > 0) {
                    //Children Loop
                    for (int c = 0; c < adapter.getChildrenCount(pos); c++) {
                        //
                        HashMap<String, Object> childHm = (HashMap<String, Object>) adapter.getChild(pos, c);
                        //
                        boolean selected = (Boolean) childHm.get("selected");
                        //Put in the list
                        if (selected) {
                            // Ids are appended in category then item order after the ids
                            // passed in through the intent.
                            selectedVasIds.add(childHm.get("vasID").toString());
                        }
                    }
                }
            }
        }

        //joinSelectedVasIds
        joinSelectedVasIds();
    }

    //Join the combined selected VAS Ids
    public void joinSelectedVasIds() {
        //Set to the string
        if (selectedVasIds != null) {
            // Appends to whatever selectedVasIdsJoined already holds, so the caller must reset it
            // to "" first, as collectSelectedVasIds does. Otherwise the ids would be repeated.
            for (int i = 0; i < selectedVasIds.size(); i++) {
                // A comma goes before every element except the first, so the size check adds
                // nothing. For example, ["A","B","C"] gives "A", then ",B", then ",C", making
                // "A,B,C".
                if (selectedVasIds.size() > 1 && i != 0) {
                    selectedVasIdsJoined += ",";
                }
                selectedVasIdsJoined += selectedVasIds.get(i).toString();
            }
        }
    }

    //ServiceEffDate (Today)
    @SuppressLint("SimpleDateFormat")
    public void setServiceEffDateToday() {
        // The field is reset first, so a formatting failure leaves "" instead of an earlier date.
        serviceEffDate = "";

        try {
            Calendar c = Calendar.getInstance();
            // Formats the device's current default-zone date as a four-digit year, month and day
            // joined by dashes.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            serviceEffDate = df.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
