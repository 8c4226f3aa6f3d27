/*
 * Shows the last screen of a bill payment, choosing one of three panels (details, result message,
 * in-progress message) from the integer finish type sent in the launching Intent. onCreate fills
 * the fields with empty strings, overwrites them from the extras, then looks up the views in
 * initViews and fills them in refreshView. refreshView must come after initViews because it uses
 * the views that initViews finds. onDestroy drops the view references and then nulls the data.
 * Going back reports RESULT_OK to the caller only when the finish type is 0.
 */
package com.ChinaMobile.Account.Payment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;

public class BillPaymentDetailsFinishActivity extends BaseActivity {
	/**
	 * Built in the constructor so they already exist when initViews attaches them; the footer
	 * listeners go on the footer layouts even though the footer is hidden.
	 */
	private View.OnClickListener backListener, leftFooterListener, rightFooterListener;
	
	private ImageView backButton, rightFooterButton, leftFooterButton;
	private LinearLayout footer;
	private RelativeLayout rightFooterLayout, leftFooterLayout;
	private String headerTitle;
	/**
	 * The success panel in refreshView shows only amount, mobileNum, checkCode, date and time.
	 */
	private String mobileNum, refillAmount, transactionId, orderRef, checkCode, amount, date, time;
	/**
	 * Read from the finishType extra and used by both refreshView and onBackPressed.
	 */
	private int finishType;
	
	private TextView titleRow2, titleRow3;
	private TextView valueRow1, valueRow2, valueRow3, valueRow4;
	private RelativeLayout detailLayout;
	private TextView resultTitle, resultRemarks;
	private RelativeLayout resultLayout;
	private TextView progressTitle, progressRemarks;
	private RelativeLayout progressLayout;


	public BillPaymentDetailsFinishActivity() {
		// Initialize the variables.
		this.backListener = new DetailsBackClickListener(this);
		this.leftFooterListener = new DetailsFinishNoOpClickListener(this);
		this.rightFooterListener = new DetailsFinishIdleClickListener(this);
	}
	

	/**
	 * Must run after setContentView, since findViewById only searches the inflated layout; a
	 * lookup that returns null here would throw on the next call.
	 */
	public void initViews() {
		// Handle the header
		this.backButton = (ImageView) this.findViewById(R.id.header_btn_back);
		this.backButton.setOnClickListener(this.backListener);

		// Handle the footer
		this.footer = (LinearLayout)this.findViewById(R.id.footer);
        // The whole footer is hidden on this screen, and each footer icon is hidden as well.
        this.footer.setVisibility(View.GONE);
		this.rightFooterLayout = (RelativeLayout)this.findViewById(R.id.footer_btn_right_rel);
		this.rightFooterButton = (ImageView)this.findViewById(R.id.footer_btn_right);
		this.rightFooterLayout.setOnClickListener(this.rightFooterListener);
        this.rightFooterButton.setVisibility(View.GONE);
		this.leftFooterLayout = (RelativeLayout)this.findViewById(R.id.footer_btn_left_rel);
		this.leftFooterButton = (ImageView)this.findViewById(R.id.footer_btn_left);
		this.leftFooterLayout.setOnClickListener(this.leftFooterListener);
        this.leftFooterButton.setVisibility(View.GONE);

		// Only the titles of rows 2 and 3 are set in code; the other rows keep whatever the layout
		// gives them.
		this.titleRow2 = (TextView) this.findViewById(R.id.common_payment_finish_table1_title_r2);
		this.titleRow2.setText(this.getResources().getString(R.string.common_payment_finish_success_title_phone_postpaid));
		this.titleRow3 = (TextView) this.findViewById(R.id.common_payment_finish_table1_title_r3);
		this.titleRow3.setText(this.getResources().getString(R.string.common_payment_finish_success_title_ref_no));
		this.detailLayout = (RelativeLayout) this.findViewById(R.id.common_payment_finish_rel_1);
		this.valueRow1 = (TextView) this.findViewById(R.id.common_payment_finish_table1_value_r1);
		this.valueRow2 = (TextView) this.findViewById(R.id.common_payment_finish_table1_value_r2);
		this.valueRow3 = (TextView) this.findViewById(R.id.common_payment_finish_table1_value_r3);
		this.valueRow4 = (TextView) this.findViewById(R.id.common_payment_finish_table1_value_r4);
		
		this.resultLayout = (RelativeLayout) this.findViewById(R.id.common_payment_finish_rel_2);
		this.resultTitle = (TextView) this.findViewById(R.id.common_payment_finish_table2_title);
		this.resultRemarks = (TextView) this.findViewById(R.id.common_payment_finish_table2_remarks);
		
		this.progressLayout = (RelativeLayout) this.findViewById(R.id.common_payment_finish_rel_3);
		this.progressTitle = (TextView) this.findViewById(R.id.common_payment_finish_table3_title);
		this.progressRemarks = (TextView) this.findViewById(R.id.common_payment_finish_table3_remarks);
	}
	
	/**
	 * Drops every view reference taken in initViews so the views are not held after destruction.
	 */
	public void releaseViews() {
		this.backButton = null;
		this.footer = null;
		this.rightFooterLayout = null;
		this.leftFooterLayout = null;
		this.rightFooterButton = null;
		this.leftFooterButton = null;
		
		this.titleRow2 = null;
		this.titleRow3 = null;
		this.detailLayout = null;
		this.valueRow1 = null;
		this.valueRow2 = null;
		this.valueRow3 = null;
		this.valueRow4 = null;
		
		this.resultLayout = null;
		this.resultTitle = null;
		this.resultRemarks = null;
		
		this.progressLayout = null;
		this.progressTitle = null;
		this.progressRemarks = null;
	}
	
	/**
	 * Gives every field a non-null starting value for the case where the Intent carries no extras
	 * at all.
	 */
	public void resetState() {
		this.headerTitle = "";
		
		this.mobileNum = "";
		this.refillAmount = "";
		this.transactionId = "";
		this.orderRef = "";
		this.checkCode = "";
		this.amount = "";
		this.date = "";
		this.time = "";
		this.finishType = 0; // 0 = success, -2 = cancel, -3 = in progress, anything else = fail
	}
	
	public void clearData() {
		this.headerTitle = null;
		
		this.mobileNum = null;
		this.refillAmount = null;
		this.transactionId = null;
		this.orderRef = null;
		this.checkCode = null;
		this.amount = null;
		this.date = null;
		this.time = null;
		this.finishType = 0;
	}
	
	/**
	 * Exactly one of the three layouts is left visible. Any finishType other than 0, -2 or -3
	 * falls to the default branch; for example -1 shows the fail title and remarks.
	 */
	public void refreshView() {
		switch(this.finishType) {
			default: // FAIL
				this.detailLayout.setVisibility(View.GONE);
				this.resultLayout.setVisibility(View.VISIBLE);
				this.progressLayout.setVisibility(View.GONE);
				
				this.resultTitle.setText(this.getResources().getString(R.string.common_payment_finish_fail_title));
				this.resultRemarks.setText(this.getResources().getString(R.string.common_payment_finish_fail_remarks));
				break;
			case -2: // CANCEL
				this.detailLayout.setVisibility(View.GONE);
				this.resultLayout.setVisibility(View.VISIBLE);
				this.progressLayout.setVisibility(View.GONE);
				
				this.resultTitle.setText(this.getResources().getString(R.string.common_payment_finish_cancel_title));
				this.resultRemarks.setText(this.getResources().getString(R.string.common_payment_finish_cancel_remarks));
				break;
			case -3: // IN PROGRESS
				this.detailLayout.setVisibility(View.GONE);
				this.resultLayout.setVisibility(View.GONE);
				this.progressLayout.setVisibility(View.VISIBLE);
				
				this.progressTitle.setText(this.getResources().getString(R.string.common_payment_finish_progress_title));
				this.progressRemarks.setText(this.getResources().getString(R.string.common_payment_finish_progress_remarks));
				break;
			case 0: // SUCCESS
				this.detailLayout.setVisibility(View.VISIBLE);
				this.resultLayout.setVisibility(View.GONE);
				this.progressLayout.setVisibility(View.GONE);
				
				// The amount gets a leading dollar sign, so "150" shows as "$150"; a null amount,
				// from extras without that key, shows as "$null" through string concatenation.
				this.valueRow1.setText("$" + this.amount);
				this.valueRow2.setText(this.mobileNum);
				this.valueRow3.setText(this.checkCode);
				// Date and time are joined with a single space, giving the date in yyyy-MM-dd form
				// followed by the HH:mm time that the payment page sends.
				this.valueRow4.setText(this.date + " " + this.time);
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Other finish types leave the result untouched, which for an Activity defaults to
		// RESULT_CANCELED.
		if(this.finishType == 0) {
			this.setResult(RESULT_OK);
		}
		super.onBackPressed();
	    // Runs after super.onBackPressed so the slide-out animation applies to this activity's
	    // exit.
	    this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; Android throws if a window feature is requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_common_payment_finish);
		// Called before the extras are read so fields that are not overwritten stay as empty
		// strings.
		this.resetState();

		// Retrieve data passed from previous activity
		this.savedState = this.getIntent().getExtras();
		// When extras exist but a key is missing, getString returns null and getInt returns 0, so
		// a missing finishType shows the success panel.
		if( this.savedState != null ) {
			this.headerTitle = this.savedState.getString("targetHeaderTitle");
			this.pageKey = this.savedState.getString("pageID");
			TextView headerTextView = (TextView)this.findViewById(R.id.header_text_main);
			headerTextView.setText(this.headerTitle);
			
			// Store the finish information from the saved state
			this.mobileNum = this.savedState.getString("mobileNum");
			this.refillAmount = this.savedState.getString("refillAmount");
			this.transactionId = this.savedState.getString("transactionId");
			this.orderRef = this.savedState.getString("orderRef");
			this.checkCode = this.savedState.getString("checkCode");
			this.amount = this.savedState.getString("amount");
			this.date = this.savedState.getString("date");
			this.time = this.savedState.getString("time");
			this.finishType = this.savedState.getInt("finishType");
		}

		// Prepare the views
		this.initViews();

		// Refresh the text of all views
		this.refreshView();
	}
	
	@Override
	public void onDestroy() {
		// Views are released before the data is cleared, and both happen before the base class
		// tears down.
		this.releaseViews();
		this.clearData();
		
		super.onDestroy();
	}
}
