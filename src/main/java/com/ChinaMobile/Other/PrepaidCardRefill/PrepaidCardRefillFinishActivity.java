/*
 * Shows the outcome screen of a prepaid refill payment, chosen by the `finishType` extra.
 * `onCreate` first fills every text field with an empty string, then overwrites them from the
 * intent extras. It then binds the views in `initViews` and lets `updateResultView` show one of
 * three tables. `updateResultView` dereferences the view fields, so it must run after `initViews`.
 * `onDestroy` releases the views first, then the data.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;

public class PrepaidCardRefillFinishActivity extends BaseActivity {
    // variables
    private String headerTitle;         // header title string

    // received variables
    private int finishType;             // -3 in progress, -2 canceled, 0 success, other failed
    private String mobileNum;           // mobile
    private String refillAmount;        // refill amount
    private String transactionId;       // transaction id
    private String orderRef;            // order ref
    private String checkCode;           // check-code
    /**
     * Decides whether the amount cells of table 1 are shown; a null or empty value hides them.
     */
    private String amount;              // amount paid
    private String date;                // date paid
    private String time;                // time paid

    // views
    // header views
    private ImageView headerBackButton; // android back button

    // footer views
    private LinearLayout footer;                        // footer layout
    private RelativeLayout footerRightLayout;
    private RelativeLayout footerLeftLayout;
    private ImageView footerRightButton;
    private ImageView footerLeftButton;

    // table 1
    private RelativeLayout table1Layout;
    private TextView table1TitleR2;
    private RelativeLayout table1Row1Layout;
    private TextView table1TitleR1;
    private TextView table1ValueR1;
    private View table1Sep1;
    private View table1Sep2;
    private TextView table1ValueR2; 
    private TextView table1ValueR3;
    private TextView table1Value4;

    private RelativeLayout table2Layout;
    private TextView table2Title;
    private TextView table2Remarks;

    private RelativeLayout table3Layout;
    private TextView table3Title;
    private TextView table3Remarks;

    // listeners
    private View.OnClickListener headerBackListener = new FinishBackListener(PrepaidCardRefillFinishActivity.this);

    private View.OnClickListener leftClickListener = new NoOpClickListener(PrepaidCardRefillFinishActivity.this);

    private View.OnClickListener rightClickListener = new NoOpClickListenerB(PrepaidCardRefillFinishActivity.this);

    // methods
    // initialize activity methods
    public void initViews(){
        // initialize header view
        headerBackButton = (ImageView)findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(headerBackListener);


        // initialize footer view
        footer = (LinearLayout)findViewById(R.id.footer);
        // The whole footer is hidden, so the footer buttons below are never visible even though
        // their layouts still receive listeners.
        footer.setVisibility(View.GONE);
        
        footerRightLayout = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
        footerRightButton = (ImageView)findViewById(R.id.footer_btn_right);
        footerRightLayout.setOnClickListener(rightClickListener);
        footerRightButton.setVisibility(View.GONE);

        footerLeftLayout = (RelativeLayout)findViewById(R.id.footer_btn_left_rel);
        footerLeftButton = (ImageView)findViewById(R.id.footer_btn_left);
        footerLeftLayout.setOnClickListener(leftClickListener);
        footerLeftButton.setVisibility(View.GONE);


        // table 1 view
        table1Layout = (RelativeLayout)findViewById(R.id.common_payment_finish_table1_rel);
        table1TitleR2 = (TextView)findViewById(R.id.common_payment_finish_table1_title_r2);
        // The row-2 title is always the phone-prepaid text, whatever the `finishType`.
        table1TitleR2.setText(getResources().getString(R.string.common_payment_finish_success_title_phone_prepaid));

        table1Row1Layout = (RelativeLayout)findViewById(R.id.common_payment_finish_rel_1);
        table1TitleR1 = (TextView)findViewById(R.id.common_payment_finish_table1_title_r1);

        table1ValueR1 = (TextView)findViewById(R.id.common_payment_finish_table1_value_r1);
        table1Sep1 = findViewById(R.id.common_payment_finish_table1_sep1);
        table1Sep2 = findViewById(R.id.common_payment_finish_table1_sep2);
        
        table1ValueR2 = (TextView)findViewById(R.id.common_payment_finish_table1_value_r2);
        table1ValueR3 = (TextView)findViewById(R.id.common_payment_finish_table1_value_r3);
        table1Value4 = (TextView)findViewById(R.id.common_payment_finish_table1_value_r4);

        // table 2 view
        table2Layout = (RelativeLayout)findViewById(R.id.common_payment_finish_rel_2);
        table2Title = (TextView)findViewById(R.id.common_payment_finish_table2_title);
        table2Remarks = (TextView)findViewById(R.id.common_payment_finish_table2_remarks);

        // table 3 view
        table3Layout = (RelativeLayout)findViewById(R.id.common_payment_finish_rel_3);
        table3Title = (TextView)findViewById(R.id.common_payment_finish_table3_title);
        table3Remarks = (TextView)findViewById(R.id.common_payment_finish_table3_remarks);
    }

    // null views
    public void clearViews(){
        headerBackButton = null;
        // footer
        footer = null;
        footerRightLayout = null;
        footerLeftLayout = null;
        footerRightButton = null;
        footerLeftButton = null;
        // table 1
        table1TitleR2 = null;
        table1Row1Layout = null;
        table1TitleR1 = null;
        table1ValueR1 = null;
        table1Sep1 = null;
        table1Sep2 = null;
        table1ValueR2 = null;
        table1ValueR3 = null;
        table1Value4 = null;
        // table 2
        table2Layout = null;
        table2Title = null;
        table2Remarks = null;
        // table 3
        table3Layout = null;
        table3Title = null;
        table3Remarks = null;
    }

    // prepare data methods
    public void resetData(){
        // initialize variables
        headerTitle = "";

        // received parameters
        mobileNum = "";
        refillAmount = "";
        transactionId = "";
        orderRef = "";
        checkCode = "";

        amount = "";
        date = "";
        time = "";
        finishType = 0;
    }

    /**
     * Resets `finishType` to 0 like `resetData`, but sets the strings to null rather than to empty
     * strings.
     */
    public void clearData(){
        headerTitle = null;

        mobileNum = null;
        refillAmount = null;
        transactionId = null;
        orderRef = null;
        checkCode = null;
        amount = null;
        date = null;
        time = null;
        finishType = 0; 
    }

    // display methods
    public void updateResultView(){
        // Exactly one of table 1's first row, table 2 and table 3 is made visible in each branch.
        // Table 2 serves both the cancel case and every unknown code, with different texts.
        switch(finishType){
            case -3:
                table1Row1Layout.setVisibility(View.GONE);
                table2Layout.setVisibility(View.GONE);
                table3Layout.setVisibility(View.VISIBLE);

                table3Title.setText(getResources().getString(R.string.common_payment_finish_progress_title));
                table3Remarks.setText(getResources().getString(R.string.common_payment_finish_progress_remarks));
                break;
            case -2:
                table1Row1Layout.setVisibility(View.GONE);
                table2Layout.setVisibility(View.VISIBLE);
                table3Layout.setVisibility(View.GONE);

                table2Title.setText(getResources().getString(R.string.common_payment_finish_cancel_title));
                table2Remarks.setText(getResources().getString(R.string.common_payment_finish_cancel_remarks));
                break;
            case 0:
                table1Row1Layout.setVisibility(View.VISIBLE);
                table2Layout.setVisibility(View.GONE);
                table3Layout.setVisibility(View.GONE);

                // The amount cells, both separators and the table gravity follow the same
                // non-empty test. For example, amount "100" shows "$100" and centres vertically,
                // while "" hides the cells and uses `NO_GRAVITY`.
                table1TitleR1.setVisibility((amount != null && !amount.equals(""))?View.VISIBLE:View.GONE);
                table1Sep1.setVisibility((amount != null && !amount.equals(""))?View.VISIBLE:View.GONE);
                table1Sep2.setVisibility((amount != null && !amount.equals(""))?View.VISIBLE:View.GONE);
                table1ValueR1.setVisibility((amount != null && !amount.equals(""))?View.VISIBLE:View.GONE);
                table1Layout.setGravity((amount != null && !amount.equals(""))?Gravity.CENTER_VERTICAL:Gravity.NO_GRAVITY);
                table1ValueR1.setText("$"+amount);
                table1ValueR2.setText(mobileNum);
                table1ValueR3.setText(checkCode);
                // Date and time are joined with one space, so D and T display as "D T".
                table1Value4.setText(date+" "+time);

                break;
            default:
                table1Row1Layout.setVisibility(View.GONE);
                table2Layout.setVisibility(View.VISIBLE);
                table3Layout.setVisibility(View.GONE);

                table2Title.setText(getResources().getString(R.string.common_payment_finish_fail_title));
                table2Remarks.setText(getResources().getString(R.string.common_payment_finish_fail_remarks));
                break;
        }
    }

    // state change methods
    @Override
    public void onBackPressed() {
        // The exit animation is set right after `super` finishes the activity, so the screen
        // slides out at the bottom instead of using the default transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    // activity methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before `setContentView`, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_payment_finish);

        // Runs before the extras are read so that fields without an extra keep an empty string.
        resetData();

        // get parameters
        savedState = this.getIntent().getExtras();
        if(savedState != null){
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            (( TextView )findViewById(R.id.header_text_main)).setText(headerTitle);

            mobileNum = savedState.getString("mobileNum");
            refillAmount = savedState.getString("refillAmount");
            transactionId = savedState.getString("transactionId");
            orderRef = savedState.getString("orderRef");
            checkCode = savedState.getString("checkCode");
            amount = savedState.getString("amount");
            date = savedState.getString("date");
            time = savedState.getString("time");
            finishType = savedState.getInt("finishType");
        }

        // initialize view
        initViews();

        // display
        updateResultView();
        
    }

    @Override
    public void onDestroy() {
        // clear views
        clearViews();

        clearData();

        super.onDestroy();
    }
}
