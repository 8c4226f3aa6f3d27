/*
 * Lets the user select active trade records from a checkable list and either re-price or cancel
 * them. A footer inflated below the list holds a renew-price text, a cancel text and a price
 * field, and both texts share one ModifyModeToggleListener. checkedStates keeps one flag per
 * activeList entry at the same index. updateSubmitState enables submit only when a row is checked
 * and, in renew mode, a price has been typed. onResumeHook turns the checked rows into the 'mods'
 * parameter and posts it with action EDIT or CANCEL, and handleResponse shows a success alert on
 * return code 0.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.GroupedAdapter;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TradeDataModifyActivity extends BaseActivity {
    private LinearLayout footerView;
    TextView renewSellPriceText;
    TextView cancelText;
    EditText sellPriceEdit;
    LinearLayout renewPriceLayout;
    ModifyDataMode modifyMode;
    /**
     * Parallel to activeList: the flag at index i marks row i as checked. initChecks rebuilds it
     * as all false.
     */
    ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
    // mode members
    private String headerTitle;
    /**
     * Active records from the 'active' extra; each map is read for 'value', 'price' and
     * 'recordId'.
     */
    ArrayList<HashMap<String, Object>> activeList;
    private String responseBody;

    // view members
    private ImageView backButton;
    private RelativeLayout rightFooterLayout;
    private ImageView rightFooterButton;
    private ImageView rightFooterDim;
    private ListView modifyListView;

    // user interaction listeners
    private View.OnClickListener renewClickListener = new ModifyModeToggleListener(this);
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private GroupedAdapter modifyAdapter = new ModifyCellAdapter(this, this);
    private View.OnClickListener submitClickListener = new SubmitClickListener2(this);
    private TextWatcher priceWatcher = new ModifyPriceWatcher(this);

    private void initFooter() {
        // Inflated without a parent, so it appears only once initViews adds it as the list footer.
        footerView = (LinearLayout) LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_trade_data_modify_table_footer, null);
        renewSellPriceText = (TextView) footerView.findViewById(R.id.textview_trade_data_modify_renew_sell_price);
        cancelText = (TextView) footerView.findViewById(R.id.textview_trade_data_modify_cancel_transaction);
        renewSellPriceText.setOnClickListener(renewClickListener);
        cancelText.setOnClickListener(renewClickListener);
        renewPriceLayout = (LinearLayout) footerView.findViewById(R.id.linearLayout_renew_price);
        sellPriceEdit = (EditText) footerView.findViewById(R.id.editText_sell_price);
        sellPriceEdit.addTextChangedListener(priceWatcher);

        // Invokes the shared listener once, as if the renew text were tapped, so the footer starts
        // in the state that tap produces.
        renewClickListener.onClick(renewSellPriceText);
    }

    private void initChecks() {
        // Cleared before refilling so repeated calls keep exactly one flag per record; three
        // records give [false, false, false].
        checkedStates.clear();
        for (int i = 0; i < activeList.size(); i++) {
            checkedStates.add(false);
        }
    }

    final void updateSubmitState() {
        Boolean submitable = false;
        // Submit needs at least one checked row. In renew mode the price field must also be
        // non-empty, while cancel mode needs no price.
        Boolean hasChecked = checkedStates.contains(true);
        Boolean valid;
        if (modifyMode == ModifyDataMode.ModifyDataModeRenew) {
            valid = sellPriceEdit.getText().length() > 0;
        } else {
            valid = true;
        }
        // For example, with one checked row and an empty price, submit is enabled in cancel mode
        // but disabled, with the dim shown, in renew mode.
        if (hasChecked && valid) {
            rightFooterLayout.setEnabled(true);
            rightFooterDim.setVisibility(View.INVISIBLE);
        } else {
            rightFooterLayout.setEnabled(false);
            rightFooterDim.setVisibility(View.VISIBLE);
        }
    }

    private String buildModsParam() {
        // Builds a "volume,price,recordId" record for each checked row, joined by ';'. Rows 0 and
        // 2 checked with values 5 and 3, prices 10 and 8 and ids r1 and r2 give ";5,10,r1;3,8,r2",
        // and the leading ';' is then removed.
        String modsStr = "";
        for (int index = 0; index < checkedStates.size(); index++) {
            HashMap<String, Object> item = activeList.get(index);
            if (checkedStates.get(index)) {
                // String.valueOf yields "null" for a missing 'value' or 'price' key rather than
                // throwing.
                String volume = String.valueOf(item.get("value"));
                String price = String.valueOf(item.get("price"));
                // In renew mode every checked row takes the single typed price in place of its
                // stored one.
                if (modifyMode == ModifyDataMode.ModifyDataModeRenew) {
                    price = sellPriceEdit.getText().toString();
                }
                String record = volume + "," + price + "," + item.get("recordId").toString();
                modsStr += ";" + record;
            }
        }
        if (modsStr.substring(0,1).equals(";")) {
            modsStr = modsStr.substring(1);
        }
        return modsStr;
    }

    // template methods

    public void handleResponse(String responseBody) {
        // A null, empty or "HttpStatus"-prefixed body is handed to the base class's status
        // handler, with "no_data" as the fallback.
        if (responseBody == null || responseBody.equals("") || responseBody.startsWith("HttpStatus")) {
            if (!handleHttpStatus(responseBody)) {
                showErrorMessage("no_data");
            }
            this.responseBody = null;
            return;
        }
        try {
            JSONObject responseJSONObject = new JSONObject(responseBody);
            JSONObject resultJSONObject = responseJSONObject.getJSONObject("result");
            int retcode = resultJSONObject.getInt("returnCode");
            if (retcode == 0) {
                // On success, an alert is shown whose positive action is a BackDialogListener
                // bound to this activity.
                showAlertResWithListeners(R.string.system_alert, R.string.service_trade_data_sell_success,
                        true, false, new BackDialogListener(this), null);
            }
            else {
                // Non-zero return codes go to the base class's JSONObject overload; the generic
                // message appears only if it returns false.
                if (!handleResponse(resultJSONObject)) {
                    showErrorMessage("no_data");
                }
                this.responseBody = null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            showErrorMessage("no_data");
            this.responseBody = null;
            return;
        }
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        rightFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightFooterButton = (ImageView) findViewById(R.id.footer_btn_right);
        rightFooterLayout.setOnClickListener(submitClickListener);
        // Submit starts disabled with the dim visible; only updateSubmitState turns it on.
        rightFooterLayout.setEnabled(false);
        rightFooterDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        rightFooterDim.setVisibility(View.VISIBLE);

        initFooter();
        // initChecks reads activeList.size(), so the 'active' extra has to be present before this
        // point.
        initChecks();
        modifyListView = (ListView) findViewById(R.id.listview_trade_modify);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        modifyListView.addFooterView(footerView);
        modifyListView.setAdapter(modifyAdapter);
        modifyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResumeHook() {

        String urlStr = "https://cmapp.hk.chinamobile.com/cs2/api/big/account/trade/post";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("mods", buildModsParam()));
        // The action follows the current mode: EDIT when renewing, CANCEL otherwise.
        if (modifyMode == ModifyDataMode.ModifyDataModeRenew) {
            pairs.add(new BasicNameValuePair("action", "EDIT"));
        } else {
            pairs.add(new BasicNameValuePair("action", "CANCEL"));
        }
        responseBody = HttpUtil.postRequest(urlStr, pairs);
        handleResponse(responseBody);
    }

    public void releaseViews() {
        backButton = null;
        rightFooterLayout = null;
        rightFooterButton = null;
    }

    public void initFields() {
        headerTitle = "";
    }

    public void clearFields() {
        headerTitle = null;
    }

    // life cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_trade_data_modify);

        // init memebers
        initFields();
        savedState = getIntent().getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            // Unchecked cast of the 'active' extra; Bundle.get returns null if the key is missing.
            activeList = (ArrayList<HashMap<String, Object>>) savedState.get("active");
            TextView labelTitle = (TextView) findViewById(R.id.header_text_main);
            labelTitle.setText(headerTitle);
        }

        // init ui
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        responseBody = null;
        // Drops the reply and view references, then clears fields before the base class teardown.
        releaseViews();
        clearFields();
        super.onDestroy();
    }
}
