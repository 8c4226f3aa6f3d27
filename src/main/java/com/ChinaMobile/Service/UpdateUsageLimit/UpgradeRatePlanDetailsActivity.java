/*
 * Shows the details of one postpaid rate plan and lets the user switch to it, with the integer
 * mode choosing both which request is sent and how its reply is read. In mode 0, onResumeHook
 * posts to the view endpoint, and handleResponse copies the plan at planIndex into the String
 * fields using keys for the current language, then hands off to a UI-thread runnable. In mode 1,
 * it posts to_tmcode and bind_date to the change endpoint, and handleResponse reads a localized
 * success message instead. initFields seeds the plan fields with non-null defaults before any
 * reply is parsed. Any server error puts mode back to 0, and onDestroy clears the responses, then
 * the views, then the fields.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeRatePlanDetailsActivity extends BaseActivity {
    /**
     * Each listener is built at field-initialisation time with a reference to this activity, so it
     * exists before onCreate wires it to a view.
     */
    private View.OnClickListener backListener = new UpgradeBackListener(this);// 返回按鈕

    TextView headerTitle;// 標題

    private ImageView backButton;// 返回按鈕

    LinearLayout footer;// 底部區域
    private RelativeLayout rightRel;// 右邊按鈕布局
    private RelativeLayout leftRel;// 左邊按鈕布局
    private ImageView leftIcon;// 左邊按鈕圖標
    private TextView leftText;// 左邊按鈕文字

    private View.OnClickListener leftListener = new UpgradeBackButtonListener(this);    // 左邊按鈕監聽器
    private View.OnClickListener rightListener = new UpgradeConfirmListener(this);    // 右邊按鈕監聽器

    ScrollView scrollView;
    /**
     * rowLayouts and valueViews run in parallel: index i in both holds row i+1 of the table, from
     * r1 at index 0 to r12 at index 11.
     */
    RelativeLayout[] rowLayouts;
    TextView[] valueViews;

    TextView titleView1, titleView2, titleView3, titleView4;

    private String queryResponse;// 請求服務器資料結果
    private String changeResponse;// 请求更改計劃結果
    private String title;// 標題
    private String agreement;// 協議
    /**
     * 0 means the screen is viewing the plan and 1 means a change request is pending; onResumeHook
     * and handleResponse both branch on it.
     */
    int mode;// 模式

    /**
     * Index into the reply's rateplan array; initFields and clearFields both set it to 0, so the
     * first entry is read.
     */
    private int planIndex;
    String ratePlanCode;
    String description;
    private String accessFee;
    private String offerAccessFee;
    private String interAirtime;
    private String intraAirtime;
    private String action;
    String contractDesc;
    private String bindingType;
    String newBindingDate;
    String bindingEndDate;
    String monthlyFee;
    String freeMinutes;
    String extraVas;
    String data;
    String extraData;
    String dataLimit;
    String wifi;
    String remark1;
    String licenseFee;
    String toTmcode;
    String bindDate;

    @Override
    public void onBackPressed() {
        // Modes 0 and 1 behave the same, closing with a slide-out-to-bottom animation; any other
        // mode value swallows the back press entirely.
        if (mode == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold,
                    R.anim.slide_out_bottom);
        } else if (mode == 1) {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold,
                    R.anim.slide_out_bottom);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, otherwise it throws, so
        // these two lines must keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_upgrade_rate_plan_details);
        // Runs before the extras are read so that every plan field is non-null and agreement
        // already holds the default confirm text from resources.
        initFields();
        savedState = this.getIntent().getExtras();
        // Without extras the title stays empty and the header text is left as the layout defines
        // it.
        if (savedState != null) {
            title = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            headerTitle = (TextView) findViewById(R.id.header_text_main);
            headerTitle.setText(title);
        }
        initViews();
        mode = 0;
        // Only a logged-in postpaid user triggers a load; otherwise the screen keeps its empty
        // defaults.
        if (!MyApplication.getAccessToken().equals("")
                && LoginSession.INSTANCE.isPostpaid()) {
            // Applies the same validity test as handleResponse, where a string starting with
            // "HttpStatus" marks an HTTP failure rather than a body; a usable stored reply is
            // parsed at once without a new request.
            if (queryResponse != null && !queryResponse.equals("")
                    && !queryResponse.startsWith("HttpStatus")) {
                handleResponse(queryResponse);
            } else {
                if (HttpUtil.isNetworkAvailable()) {
                    loadDataDelayed();
                } else {
                    showErrorMessage("no_internet");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Responses are dropped before the views and fields, and super.onDestroy runs last so the
        // base class tears down after this screen's state is gone.
        queryResponse = null;
        changeResponse = null;
        releaseViews();
        clearFields();
        super.onDestroy();
    }

    /**
     * 处理请求结果
     * 
     * @param json
     */
    public void handleResponse(String json) {
        // A null or empty reply, or one starting with "HttpStatus", skips parsing and falls
        // through to handleHttpStatus at the end of this method.
        if (json != null && !json.equals("") && !json.startsWith("HttpStatus")) {
            try {
                JSONObject value = new JSONObject(json);
                JSONObject result = value.getJSONObject("result");
                // getJSONObject and getInt throw if "result" or "returnCode" is absent; the catch
                // below turns that into a no_data message.
                int returnCode = result.getInt("returnCode");
                if (returnCode == 0) {
                    if (mode == 0) {
                        JSONArray rateplan = value.optJSONArray("rateplan");
                        // With planIndex 0 this accepts any non-empty array; the obj null check
                        // below still guards an index that optJSONObject cannot resolve.
                        if (rateplan != null && rateplan.length() > 0
                                && rateplan.length() >= planIndex) {
                            JSONObject obj = rateplan.optJSONObject(planIndex);
                            if (obj != null) {
                                ratePlanCode = obj.optString("rateplanCode");
                                accessFee = obj.optString("rateplanAccessFee");
                                offerAccessFee = obj.optString("rateplanOfferAccessFee");
                                interAirtime = obj.optString("rateplanInterAirtime");
                                intraAirtime = obj.optString("rateplanIntraAirtime");
                                action = obj.optString("action");
                                bindingType = obj.optString("bindingType");
                                newBindingDate = obj.optString("newBindingDate");
                                bindingEndDate = obj.optString("bindingEndDate");
                                // Language 1 reads the Sc-suffixed keys and language 2 the
                                // Tc-suffixed keys; every other value falls back to the En keys,
                                // while the fee, airtime, action and binding fields above are
                                // shared by all languages.
                                switch (LanguageManager.getCurrentLanguage()) {
                                    case 1:
                                        description = obj.optString("rateplanScDescription");
                                        contractDesc = obj.optString("scContractDesc");
                                        monthlyFee = obj.optString("rateplanScMonthlyFee");
                                        freeMinutes = obj.optString("rateplanScFreeMinutes");
                                        extraVas = obj.optString("rateplanScExtraVas");
                                        data = obj.optString("dataSc");
                                        extraData = obj.optString("extraDataSc");
                                        dataLimit = obj.optString("dataLimitSc");
                                        wifi = obj.optString("wifiSc");
                                        remark1 = obj.optString("remark1Sc");
                                        // optString gives "" for a missing key, so an absent or
                                        // empty rateplanAgreementSC both leave agreement as the
                                        // default confirm string from resources.
                                        agreement = obj.optString("rateplanAgreementSC")
                                                .equals("") ? getResources().getString(
                                                        R.string.service_change_rate_plan_details_alert_msg_confirm)
                                                : obj.optString("rateplanAgreementSC");
                                        licenseFee = obj.optString("licenseFeeSC");
                                        break;
                                    case 2:
                                        description = obj.optString("rateplanTcDescription");
                                        contractDesc = obj.optString("tcContractDesc");
                                        monthlyFee = obj.optString("rateplanTcMonthlyFee");
                                        freeMinutes = obj.optString("rateplanTcFreeMinutes");
                                        extraVas = obj.optString("rateplanTcExtraVas");
                                        data = obj.optString("dataTc");
                                        extraData = obj.optString("extraDataTc");
                                        dataLimit = obj.optString("dataLimitTc");
                                        wifi = obj.optString("wifiTc");
                                        remark1 = obj.optString("remark1Tc");
                                        agreement = obj.optString("rateplanAgreementTC")
                                                .equals("") ? getResources().getString(
                                                        R.string.service_change_rate_plan_details_alert_msg_confirm)
                                                : obj.optString("rateplanAgreementTC");
                                        licenseFee = obj.optString("licenseFeeTC");
                                        break;
                                    default:
                                        description = obj.optString("rateplanEnDescription");
                                        contractDesc = obj.optString("enContractDesc");
                                        monthlyFee = obj.optString("rateplanEnMonthlyFee");
                                        freeMinutes = obj.optString("rateplanEnFreeMinutes");
                                        extraVas = obj.optString("rateplanEnExtraVas");
                                        data = obj.optString("dataEn");
                                        extraData = obj.optString("extraDataEn");
                                        dataLimit = obj.optString("dataLimitEn");
                                        wifi = obj.optString("wifiEn");
                                        remark1 = obj.optString("remark1En");
                                        agreement = obj.optString("rateplanAgreementEN")
                                                .equals("") ? getResources().getString(
                                                        R.string.service_change_rate_plan_details_alert_msg_confirm)
                                                : obj.optString("rateplanAgreementEN");
                                        licenseFee = obj.optString("licenseFeeEN");
                                        break;
                                }
                                // The parsed fields are handed to a runnable on the UI thread,
                                // since this method may be reached off that thread.
                                runOnUiThread(new UpgradeRatePlanUpdateRunnable(this));
                            }
                        }
                    } else if (mode == 1) {
                        // The key is "successDesc" followed by the uppercase language code from
                        // LanguageManager, so each language reads its own message from the result
                        // object.
                        String desc = result.optString("successDesc"
                                + LanguageManager.getLangCodeUpper());
                        successDesc = desc;
                        runOnUiThread(new UpgradeRatePlanSuccessRunnable(this));
                    }
                } else {
                    // A 401 return code shows the logout alert; any other non-zero code shows the
                    // localized returnDesc only when it is non-empty, so an error without text
                    // shows nothing.
                    switch (returnCode) {
                    case 401:
                        showLogoutAlert();
                        break;
                    default:
                        String returnDesc = result.optString("returnDesc"
                                + LanguageManager.getLangCodeUpper());
                        if (returnDesc != null && !returnDesc.equals("")) {
                            showAlertTextWithListeners(
                                    R.string.system_alert,
                                    returnDesc,
                                    true,
                                    false,
                                    new UpgradeBackDialogListener(this),
                                    null);
                        }
                        break;
                    }
                    // Putting mode back to 0 after an error means the next onResumeHook sends a
                    // view query rather than repeating the change request.
                    queryResponse = null;
                    mode = 0;
                }
            } catch (Exception e) {
                // A parse failure clears the stored reply but leaves mode as it was.
                e.printStackTrace();
                showErrorMessage("no_data");
                queryResponse = null;
            }
        } else {
            // handleHttpStatus gets first chance at the error string, and no_data is shown only
            // when it returns false.
            if (!handleHttpStatus(json)) {
                showErrorMessage("no_data");
            }
            queryResponse = null;
        }
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // Looks up every view this screen uses and attaches the listeners that were created as
        // fields.
        backButton = (ImageView) this.findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backListener);

        footer = (LinearLayout) findViewById(R.id.footer);
        rightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightRel.setOnClickListener(rightListener);
        leftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        leftIcon = (ImageView) findViewById(R.id.footer_btn_left);
        leftText = (TextView) findViewById(R.id.footer_btn_left_text);
        leftRel.setOnClickListener(leftListener);
        // The left footer button is hidden and disabled, so only the right button, which carries
        // the confirm listener, can be used.
        leftIcon.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        leftRel.setEnabled(false);

        scrollView = (ScrollView) findViewById(R.id.service_change_rate_plan_details_scrollview);

        titleView1 = (TextView) findViewById(R.id.service_change_rate_plan_details_title_1);
        titleView2 = (TextView) findViewById(R.id.service_change_rate_plan_details_title_2);
        titleView3 = (TextView) findViewById(R.id.service_change_rate_plan_details_title_3);
        titleView4 = (TextView) findViewById(R.id.service_change_rate_plan_details_title_4);
        // All four section titles start hidden.
        titleView1.setVisibility(View.GONE);
        titleView2.setVisibility(View.GONE);
        titleView3.setVisibility(View.GONE);
        titleView4.setVisibility(View.GONE);
        // Fills the twelve value views and twelve row layouts in row order, from r1 to r12.
        valueViews = new TextView[12];
        valueViews[0] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r1_value);
        valueViews[1] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r2_value);
        valueViews[2] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r3_value);
        valueViews[3] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r4_value);
        valueViews[4] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r5_value);
        valueViews[5] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r6_value);
        valueViews[6] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r7_value);
        valueViews[7] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r8_value);
        valueViews[8] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r9_value);
        valueViews[9] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r10_value);
        valueViews[10] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r11_value);
        valueViews[11] = (TextView) findViewById(R.id.service_change_rate_plan_t1_r12_value);

        rowLayouts = new RelativeLayout[12];
        rowLayouts[0] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r1_rel);
        rowLayouts[1] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r2_rel);
        rowLayouts[2] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r3_rel);
        rowLayouts[3] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r4_rel);
        rowLayouts[4] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r5_rel);
        rowLayouts[5] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r6_rel);
        rowLayouts[6] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r7_rel);
        rowLayouts[7] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r8_rel);
        rowLayouts[8] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r9_rel);
        rowLayouts[9] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r10_rel);
        rowLayouts[10] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r11_rel);
        rowLayouts[11] = (RelativeLayout) findViewById(R.id.service_change_rate_plan_t1_r12_rel);
    }

    /**
     * Drops the view references on destroy; footer and headerTitle are not cleared here.
     */
    public void releaseViews() {
        backButton = null;
        rightRel = null;
        leftRel = null;
        leftIcon = null;
        leftText = null;
        scrollView = null;
        titleView1 = null;
        titleView2 = null;
        titleView3 = null;
        titleView4 = null;
        valueViews = null;
        rowLayouts = null;
    }

    /**
     * Holds the localized success message from a mode-1 reply until the success runnable uses it.
     */
    String successDesc;

    /**
     * Matching is by substring and in this order, so a message containing "confirm" always opens
     * the agreement dialog even if it also contains "upgrade_success". A message matching neither
     * "confirm" nor "upgrade_success" shows the same failure text as "upgrade_fail".
     */
    public void showResultDialog(String msg) {
        if (msg.contains("confirm")) {
            // Shows the agreement text chosen in handleResponse, or the default confirm string set
            // by initFields, with UpgradeConfirmDialogListener attached.
            showAlertTextWithListeners(R.string.system_alert, agreement, true,
                    true, new UpgradeConfirmDialogListener(this), null);
        } else if (msg.contains("upgrade_success")) {
            showAlertResWithListeners(R.string.system_alert,
                    R.string.service_change_rate_plan_details_alert_msg_upgrade_success,
                    true, false, new UpgradeSelectDialogListener(this), null);
        } else if (msg.contains("upgrade_fail")) {
            showAlertRes(
                    R.string.system_alert,
                    R.string.service_change_rate_plan_details_alert_msg_upgrade_fail,
                    true, false);
        } else {
            showAlertRes(
                    R.string.system_alert,
                    R.string.service_change_rate_plan_details_alert_msg_upgrade_fail,
                    true, false);
        }
    }

    @Override
    public void onResumeHook() {
        if (mode == 0) {
            // The view query sends an empty parameter list; the raw reply is stored in
            // queryResponse so onCreate can parse it again without a new request.
            String url = "https://mobile-api.example/cs2/api/big/account/postpaid/tierplan/rateplan/view";
            List<NameValuePair> accessParams = new ArrayList<NameValuePair>();
            queryResponse = HttpUtil.postRequest(url, accessParams);
            handleResponse(queryResponse);
        } else {
            String url = "https://mobile-api.example/cs2/api/big/account/postpaid/tierplan/rateplan/change";
            List<NameValuePair> accessParams = new ArrayList<NameValuePair>();
            // The change request takes its target from toTmcode and bindDate; both start as ""
            // from initFields until other code sets them.
            accessParams.add(new BasicNameValuePair("to_tmcode", toTmcode));
            accessParams.add(new BasicNameValuePair("bind_date", bindDate));
            // The change reply goes into changeResponse and not queryResponse, so a stored view
            // reply is kept.
            changeResponse = HttpUtil.postRequest(url, accessParams);
            handleResponse(changeResponse);
        }
    }

    /**
     * Empty strings rather than null keep later equals checks and request parameters free of null;
     * agreement needs getResources, so this must run after the activity is created.
     */
    public void initFields() {
        title = "";
        mode = 0;

        planIndex = 0;
        ratePlanCode = "";
        description = "";
        accessFee = "";
        offerAccessFee = "";
        interAirtime = "";
        intraAirtime = "";
        action = "";
        contractDesc = "";
        bindingType = "";
        newBindingDate = "";
        bindingEndDate = "";
        monthlyFee = "";
        freeMinutes = "";
        extraVas = "";
        data = "";
        extraData = "";
        dataLimit = "";
        wifi = "";
        remark1 = "";
        licenseFee = "";
        agreement = getResources().getString(
                R.string.service_change_rate_plan_details_alert_msg_confirm);
        toTmcode = "";
        bindDate = "";
    }

    /**
     * Runs from onDestroy and nulls the same fields that initFields seeds; mode and planIndex go
     * back to 0 because they are primitives.
     */
    public void clearFields() {
        title = null;
        mode = 0;

        planIndex = 0;
        ratePlanCode = null;
        description = null;
        accessFee = null;
        offerAccessFee = null;
        interAirtime = null;
        intraAirtime = null;
        action = null;
        contractDesc = null;
        bindingType = null;
        newBindingDate = null;
        bindingEndDate = null;
        monthlyFee = null;
        freeMinutes = null;
        extraVas = null;
        data = null;
        extraData = null;
        dataLimit = null;
        wifi = null;
        remark1 = null;
        licenseFee = null;
        agreement = null;
        toTmcode = null;
        bindDate = null;
    }
}
