/*
 * Screen for picking new rate plans and submitting the change. onCreate reads a prefetched JSON
 * reply from the intent extras, and with actionType 0 handleResponse fills the parallel titles,
 * values, urls and checkedStates lists, then posts PlanUiUpdater to show them. Ticking boxes calls
 * updateSubmitState, which joins the ticked plan values into ratePlanIds and enables the submit
 * footer once the contact number is long enough. onResumeHook posts the contact number, remark and
 * plan ids and feeds the reply to handleResponse, which with actionType 1 shows the success
 * message in a dialog that leaves the screen.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeServicePlanDetailsActivity extends BaseActivity {

    private ImageView backButton;
    private RelativeLayout rightFooter;
    private ImageView rightIcon;
    private TextView rightText;
    private ImageView rightDim;
    private RelativeLayout leftFooter;
    private ImageView leftIcon;
    private TextView leftText;

    TextView promptView;
    ListView planList;
    TextView currentValueView;
    EditText contactInput;
    TextView remarkView;

    PlanListAdapter planAdapter;

    String promptText;
    String remarkText;

    /**
     * titles, values, urls and checkedStates are parallel lists: index i in each describes the
     * same plan. The adapter and both click listeners rely on that.
     */
    ArrayList<String> titles;
    private ArrayList<String> values;
    ArrayList<String> urls;
    ArrayList<Boolean> checkedStates;
    /**
     * 0 means the reply being handled is the plan list, and 1 means it is a submission result.
     * SubmitClickListener sets it to 1.
     */
    int actionType;

    private String headerTitle;

    private String responseStr;
    private String submitResponse;
    String customerName;

    /**
     * contactNo, ratePlanIds and remarkValue are the form values that onResumeHook sends.
     * updateSubmitState keeps the first two in step with the UI.
     */
    private String contactNo;
    private String ratePlanIds;
    private String remarkValue;
    protected TextWatcher textWatcher = new ContactNoTextWatcher(this);

    public void handleResponse(String responseStr) {
        // A null, empty or HttpStatus-prefixed reply counts as a failed request. handleHttpStatus
        // gets the first chance to report it, and no_data shows only if it returns false.
        if (responseStr == null || responseStr.equals("") || responseStr.startsWith("HttpStatus")) {
            if(!handleHttpStatus(responseStr)){
                showErrorMessage("no_data");
            }
            this.responseStr = null;
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // getJSONObject throws when result is absent, so such a reply ends in the catch and
            // shows no_data.
            JSONObject result = jsonObject.getJSONObject("result");
            int returnCode = result.getInt("returnCode");

            if (returnCode == 0) {
                if (this.actionType == 0) {
                    // Text keys end in the upper-case language code, such as remark plus the code.
                    // Plan fields use an underscore and getLangCode, such as title_ plus the code.
                    this.remarkText = jsonObject.optString("remark" + LanguageManager.getLangCodeUpper());

                    this.promptText = jsonObject.optString("prompt" + LanguageManager.getLangCodeUpper());
                    this.customerName = jsonObject.optString("customerName");
                    JSONArray availablePlans = jsonObject.optJSONArray("availablePlans");
                    // Plans are appended to the lists, which resetState empties only in onCreate.
                    // A null entry is skipped in all four lists at once, so the lists keep the
                    // same length.
                    if (availablePlans != null && availablePlans.length() > 0) {
                        for (int i = 0; i < availablePlans.length(); i++) {
                            JSONObject plan = availablePlans.optJSONObject(i);
                            if (plan != null) {
                                this.titles.add(plan.optString("title_" + LanguageManager.getLangCode()));
                                this.values.add(plan.optString("value_" + LanguageManager.getLangCode()));
                                this.urls.add(plan.optString("url_" + LanguageManager.getLangCode()));
                                // Every plan starts unticked.
                                this.checkedStates.add(false);
                            }
                        }
                    }

                    // Views are filled on the UI thread by PlanUiUpdater.
                    runOnUiThread(new PlanUiUpdater(this));
                } else {
                    String successMessage = jsonObject.optString("successMessage" + LanguageManager.getLangCodeUpper());

                    // The dialog button (DialogBackListener) and cancelling (CancelDialogListener)
                    // both call onBackPressed, so the screen closes after a successful submission.
                    showAlertTextWithCancel(R.string.system_alert, successMessage, true,false, new DialogBackListener(this), null, new CancelDialogListener(this));
                }
            } else {
                // A nonzero returnCode goes to the JSONObject overload of handleResponse, and
                // no_data shows only if that returns false.
                if(!handleResponse(result)){
                    showErrorMessage("no_data");
                }
                this.responseStr = null;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage("no_data");
            this.responseStr = null;
        }
    }

    public View.OnClickListener itemCheckListener = new CheckBoxClickListener(this);
    public View.OnClickListener linkClickListener = new PlanLinkClickListener(this);

    private View.OnClickListener headerBackListener = new HeaderBackListener(this);

    private View.OnClickListener leftBackListener = new LeftFooterBackListener(this);

    /**
     * Must follow setContentView because every view is looked up by id. submitListener is declared
     * further down, but field initialisers run at construction, so it is already set here.
     */
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(headerBackListener);

        rightFooter = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightIcon = (ImageView) findViewById(R.id.footer_btn_right);
        rightText = (TextView) findViewById(R.id.footer_btn_right_text);
        rightFooter.setOnClickListener(this.submitListener);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightFooter.setVisibility(View.VISIBLE);

        // The submit footer starts disabled with its dim overlay shown. updateSubmitState lifts
        // both once a plan is ticked and the contact number is long enough.
        rightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        rightDim.setVisibility(View.VISIBLE);
        rightFooter.setEnabled(false);


        // The left footer stays hidden and disabled, so its listener is reached only if other code
        // shows it.
        leftFooter = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        leftIcon = (ImageView) findViewById(R.id.footer_btn_left);
        leftText = (TextView) findViewById(R.id.footer_btn_left_text);
        leftFooter.setOnClickListener(this.leftBackListener);
        leftIcon.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        leftFooter.setVisibility(View.GONE);
        leftFooter.setEnabled(false);

        promptView = (TextView) findViewById(R.id.service_change_service_plan_details_prompt);
        planList = (ListView) findViewById(R.id.service_change_service_plan_details_details_main_list);
        planAdapter = new PlanListAdapter(this);
        planList.setAdapter(planAdapter);

        currentValueView = (TextView) findViewById(R.id.service_change_service_plan_details_t2_r1_value);
        contactInput = (EditText) findViewById(R.id.service_change_service_plan_details_t2_r2_edittext);
        contactInput.addTextChangedListener(this.textWatcher);

        remarkView = (TextView) findViewById(R.id.service_change_service_plan_details_remarks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_service_change_service_plan_details);

        // Must run before handleResponse so the plan lists exist to append to.
        resetState();

        // The extras carry the header title, the page key and the plan reply that was already
        // fetched.
        this.savedState = getIntent().getExtras();

        if (savedState != null) {
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = savedState.getString("pageID");
            this.responseStr = savedState.getString("responseStr");

            ((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);
        }

        // Comes before handleResponse because PlanUiUpdater writes into the views that initViews
        // looks up.
        initViews();

        // actionType 0 makes handleResponse treat the intent reply as the plan list.
        this.actionType = 0;
        handleResponse(this.responseStr);
    }

    @Override
    public void onResumeHook() {
        // Sends the values that updateSubmitState last stored. For example, ratePlanIds is "A,B"
        // when the plans with values A and B are ticked.
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("contact_no", this.contactNo));
        values.add(new BasicNameValuePair("remark", this.remarkValue));
        values.add(new BasicNameValuePair("rateplan", this.ratePlanIds));
        this.submitResponse = HttpUtil.postRequest("https://app.telecom.example/cs2/api/customer/rateplan/submit", values);
        handleResponse(this.submitResponse);
    }

    public void releaseViews() {
        backButton = null;
        rightFooter = null;
        rightIcon = null;
        rightText = null;
        rightDim = null;
        leftFooter = null;
        leftIcon = null;
        leftText = null;
    }

    public void resetState() {
        this.headerTitle = "";
        this.actionType = 0;
        this.titles = new ArrayList<String>();
        this.values = new ArrayList<String>();
        this.urls = new ArrayList<String>();
        this.checkedStates = new ArrayList<Boolean>();
        this.promptText = "";
        this.remarkText = "";


        this.contactNo = "";
        this.ratePlanIds = "";
        this.remarkValue = "";
    }

    public void clearState() {
        this.headerTitle = null;
        this.actionType = 0;
        this.titles = null;
        this.values = null;
        this.urls = null;
        this.checkedStates = null;
        this.promptText = null;
        this.remarkText = null;
        this.contactNo = null;
        this.ratePlanIds = null;
        this.remarkValue = null;
    }

    /**
     * Reads the contact number and rebuilds ratePlanIds from the ticked entries in list order. For
     * example, checkedStates [true,false,true] with values [P1,P2,P3] gives "P1,P3", and submit is
     * enabled if the number has at least 8 characters.
     */
    public void updateSubmitState() {
        boolean isEnabled = false;

        if (this.contactInput != null) {
            this.contactNo = this.contactInput.getText().toString();
        }

        if (this.checkedStates != null && this.checkedStates.size() > 0) {
            if (this.values != null && this.values.size() > 0) {
                // The first ticked value replaces ratePlanIds and later ones are appended after a
                // comma, so the string has no leading comma.
                boolean isFirst = true;
                for (int index = 0; index < this.checkedStates.size(); index++) {
                    if (this.checkedStates.get(index)) {
                        if (isFirst) {
                            this.ratePlanIds = this.values.get(index);
                            isFirst = false;
                        } else {
                            this.ratePlanIds += "," + this.values.get(index);
                        }
                        isEnabled = true;
                    }
                }
            }
        }

        this.remarkValue = "";

        // length() > 7 means at least 8 characters. A 7-character number keeps submit disabled
        // even with plans ticked.
        if (contactNo.length() > 7 && isEnabled) {
            this.rightDim.setVisibility(View.GONE);
            this.rightFooter.setEnabled(true);
        } else {
            this.rightDim.setVisibility(View.VISIBLE);
            this.rightFooter.setEnabled(false);
        }
    }

    private View.OnClickListener submitListener = new SubmitClickListener(this);

    @Override
    public void onBackPressed() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs backButton's window token, so it relies on initViews having run and releaseViews
        // not yet.
        inputManager.hideSoftInputFromWindow(this.backButton.getWindowToken(), 0);

        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        // clearState nulls the lists that the adapter and listeners read, after which the
        // adapter's getCount returns 0.
        this.responseStr = null;
        this.submitResponse = null;

        releaseViews();
        clearState();

        super.onDestroy();
    }
}
