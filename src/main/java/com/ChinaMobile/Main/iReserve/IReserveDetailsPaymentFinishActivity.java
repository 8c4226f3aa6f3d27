/*
 * Shows the outcome of a payment. onCreate reads the header title, page key, response string,
 * payment details and a finishType code from the launch extras, binds the result views, then
 * showResult picks which panel to display. Fail and cancel header, title and remark texts come
 * from the "payment" object in the response string, while success details come straight from the
 * extras. Back press opens IReserveActivity rather than just closing, and onDestroy drops view
 * references and resets fields.
 */
package com.ChinaMobile.Main.iReserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class IReserveDetailsPaymentFinishActivity extends BaseActivity {
    /**
     * Values copied from the launch extras; amount, mobileNumber, checkCode, date and time fill
     * the success table.
     */
    private String responseStr, mobileNumber, refillAmount, transactionId, orderRef, checkCode, amount, date, time;
    /**
     * 0 selects the success panel, -2 the cancel texts, and any other value the fail texts.
     */
    private int finishType;

    private ImageView headerBackButton;
    private LinearLayout footerLayout;
    private RelativeLayout footerRightLayout,footerLeftLayout;
    private ImageView footerRightButton,footerLeftButton;
    private TextView phoneTitle, refNoTitle;
    private RelativeLayout successLayout, failLayout;
    private TextView amountValue, mobileNumValue, checkCodeValue, dateTimeValue, remarkTitle, remarkText;

    private String headerTitle;
    /**
     * Filled by showResult from the response; they stay "" from initFields if parsing fails.
     */
    private String failHeader,failTitle,failRemark,cancelHeader,cancelTitle,cancelRemark;
    private TextView headerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_payment_finish);

        // Defaults are set before the extras so absent string keys leave empty strings.
        initFields();

        savedState = this.getIntent().getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            responseStr = savedState.getString("responseStr");

            headerText = (TextView) findViewById(R.id.header_text_main);
            headerText.setText(headerTitle);

            mobileNumber = savedState.getString("mobileNum");
            refillAmount = savedState.getString("refillAmount");
            transactionId = savedState.getString("transactionId");
            orderRef = savedState.getString("orderRef");
            checkCode = savedState.getString("checkCode");
            amount = savedState.getString("amount");
            date = savedState.getString("date");
            time = savedState.getString("time");
            // Bundle.getInt returns 0 for an absent key, so a missing "finishType" shows the
            // success panel.
            finishType = savedState.getInt("finishType");
        }

        // showResult writes into the views, so the views must be bound first.
        initViews();

        showResult();
    }

    public void initViews() {
        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(headerBackClickListener);

        footerLayout = (LinearLayout) findViewById(R.id.footer);
        // The footer is always hidden on this screen, although its button layouts still get click
        // listeners.
        footerLayout.setVisibility(View.GONE);
        footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightLayout.setOnClickListener(footerRightClickListener);
        footerRightButton.setVisibility(View.GONE);

        footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        footerLeftButton = (ImageView) findViewById(R.id.footer_btn_left);
        footerLeftLayout.setOnClickListener(footerLeftClickListener);
        footerLeftButton.setVisibility(View.GONE);

        phoneTitle = (TextView) findViewById(R.id.common_payment_finish_table1_title_r2);
        // Row titles are set in code from string resources rather than left to the layout.
        phoneTitle.setText(getResources().getString(R.string.common_payment_finish_success_title_phone_postpaid));

        refNoTitle = (TextView) findViewById(R.id.common_payment_finish_table1_title_r3);
        refNoTitle.setText(getResources().getString(R.string.common_payment_finish_success_title_ref_no));

        // Only one of the success and fail panels is made visible, chosen by finishType in
        // showResult.
        successLayout = (RelativeLayout) findViewById(R.id.common_payment_finish_rel_1);
        amountValue = (TextView) findViewById(R.id.common_payment_finish_table1_value_r1);
        mobileNumValue = (TextView) findViewById(R.id.common_payment_finish_table1_value_r2);
        checkCodeValue = (TextView) findViewById(R.id.common_payment_finish_table1_value_r3);
        dateTimeValue = (TextView) findViewById(R.id.common_payment_finish_table1_value_r4);

        failLayout = (RelativeLayout) findViewById(R.id.common_payment_finish_rel_2);
        remarkTitle = (TextView) findViewById(R.id.common_payment_finish_table2_title);
        remarkText = (TextView) findViewById(R.id.common_payment_finish_table2_remarks);
    }

    public void releaseViews() {
        headerBackButton = null;
        footerLayout = null;
        footerRightLayout = null;
        footerLeftLayout = null;
        footerRightButton = null;
        footerLeftButton = null;
        phoneTitle = null;
        refNoTitle = null;
        successLayout = null;
        amountValue = null;
        mobileNumValue = null;
        checkCodeValue = null;
        dateTimeValue = null;
        failLayout = null;
        remarkTitle = null;
        remarkText = null;

    }

    public void initFields() {
        headerTitle = "";
        mobileNumber = "";
        refillAmount = "";
        transactionId = "";
        orderRef = "";
        checkCode = "";
        amount = "";
        date = "";
        time = "";
        finishType = 0;
        failHeader = "";
        failTitle = "";
        failRemark = "";
        cancelHeader = "";
        cancelTitle = "";
        cancelRemark = "";
    }

    public void clearFields() {
        headerTitle = null;
        mobileNumber = null;
        refillAmount = null;
        transactionId = null;
        orderRef = null;
        checkCode = null;
        amount = null;
        date = null;
        time = null;
        finishType = 0;
        failHeader = null;
        failTitle = null;
        failRemark = null;
        cancelHeader = null;
        cancelTitle = null;
        cancelRemark = null;
    }

    /**
     * Listeners are created during construction, before initViews attaches them.
     */
    private View.OnClickListener headerBackClickListener = new PaymentFinishBackClickListener(this);

    private View.OnClickListener footerLeftClickListener = new PaymentFinishFooterLeftClickListener(this);

    private View.OnClickListener footerRightClickListener = new PaymentFinishFooterRightClickListener(this);

    public void showResult() {
        try {
            JSONObject responseJson = new JSONObject(responseStr);
            JSONObject gatewayJson = responseJson.getJSONObject("payment");
            failHeader = gatewayJson.optString("fail_header");
            failTitle = gatewayJson.optString("fail_title");
            failRemark = gatewayJson.optString("fail_remark");
            cancelHeader = gatewayJson.optString("cancel_header");
            cancelTitle = gatewayJson.optString("cancel_title");
            cancelRemark = gatewayJson.optString("cancel_remark");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (finishType) {
            case -2: // cancel
                // The cancel and fail cases replace the header with the response's header; the
                // success case keeps the title from the extras.
                headerText.setText(cancelHeader);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                remarkTitle.setText(cancelTitle);
                remarkText.setText(cancelRemark);
                break;
            case 0: // success
                successLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                // The amount gets a "$" prefix, so "100" is shown as "$100".
                amountValue.setText("$" + amount);
                mobileNumValue.setText(mobileNumber);
                checkCodeValue.setText(checkCode);
                // Date and time are joined with one space into a single cell.
                dateTimeValue.setText(date + " " + time);
                break;
            // Covers -1 and every other value besides 0 and -2.
            default: // fail
                headerText.setText(failHeader);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                remarkTitle.setText(failTitle);
                remarkText.setText(failRemark);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, IReserveActivity.class);
        // If IReserveActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
        // activities above it, this one included, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        // Views and fields are cleared before super.onDestroy runs.
        releaseViews();
        clearFields();
        super.onDestroy();
    }
}
