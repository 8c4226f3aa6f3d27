/*
 * Lists the bill payment history of a postpaid account. onCreate reads the header title and page
 * ID, starts an empty records list, builds the list and its footer, and calls loadDataDelayed only
 * when an access token is present, the account is postpaid and the network is up. onResumeHook
 * posts to the payment history endpoint and passes the reply to handleResponse. handleResponse
 * turns each payment into a map in records, hands the list and its count to the
 * PaymentHistoryHolder singleton, keeps the localized remark, and then posts a
 * HistoryListRefresher to the UI thread. Going back resets the holder.
 */
package com.ChinaMobile.Account.Payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.CustomLoadMoreListView;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BillPaymentDetailsHistoryActivity extends BaseActivity {
	private View.OnClickListener backListener;
	private ImageView backButton;
	private CustomLoadMoreListView listView;
	BillPaymentDetailsHistoryAdapter adapter;
	private View footerView;
	private String headerTitle;
	
	/**
	 * Each map has the keys paymentDate, datetime, totalAmount, bankRefId, transactionId,
	 * transactionType, paymentMethod, rel_msisdn and rel_balance.
	 */
	ArrayList<HashMap<String, Object>> records;
	String remark;
	TextView noRecordText;
	TextView remarkText;
	private String responseData;
	/**
	 * Number of payments in the last successful reply.
	 */
	private int recordCount;

	public BillPaymentDetailsHistoryActivity() {
		this.backListener = new HistoryBackClickListener(this);
	}
	
	/**
	 * Text that is null, empty or starts with "HttpStatus" goes to handleHttpStatus. A JSON reply
	 * whose result.returnCode is not 0 goes to handleResponse(JSONObject), and any exception while
	 * parsing shows no_data. In each failing case the stored reply is cleared.
	 */
	public void handleResponse(String responseData) {
		if(responseData != null && !responseData.equals("") && !responseData.startsWith("HttpStatus")) {
			try {
				JSONObject responseObj = new JSONObject(responseData);
				JSONObject resultObj = responseObj.getJSONObject("result");
				
				if(resultObj.getInt("returnCode") == 0) {
					JSONArray paymentObj = responseObj.optJSONArray("payment");
					// A missing or empty payment array leaves records and the holder unchanged,
					// though the remark is still read.
					if (paymentObj != null && paymentObj.length() > 0) {
						this.recordCount = paymentObj.length();
						// The page index is set to this reply's count, not to a running total.
						PaymentHistoryHolder.getInstance().setPageIndex(recordCount);
							
						for (int i = 0; i < paymentObj.length(); i++) {
							JSONObject paymentHistoryObj = paymentObj.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							
							map.put("paymentDate", paymentHistoryObj.optString("paymentDate"));
							// The text before the first "T" becomes datetime; a paymentDate of
							// just "T" splits into an empty array, which takes the empty-string
							// branch.
							String[] datetime = paymentHistoryObj.optString("paymentDate").split("T");
							if(datetime != null && datetime.length > 1) {
								map.put("datetime", datetime[0]);
							} else if (datetime != null && datetime.length > 0){
								map.put("datetime", datetime[0]);
							} else {
								map.put("datetime", "");
							}
							
							map.put("totalAmount", paymentHistoryObj.optString("totalAmount"));
							map.put("bankRefId", paymentHistoryObj.optString("bankRefId"));
							// The transactionId key is filled from the reply's checkCode field.
							map.put("transactionId", paymentHistoryObj.optString("checkCode"));
							
							// These fields are localized: the key name is suffixed with the
							// upper-case language code.
							map.put("transactionType", paymentHistoryObj.optString("transactionType" + LanguageManager.getLangCodeUpper()));
							map.put("paymentMethod", paymentHistoryObj.optString("paymentMethod" + LanguageManager.getLangCodeUpper()));
							
							ArrayList<String> rel_msisdn = new ArrayList<String>();
							ArrayList<String> rel_balance = new ArrayList<String>();
							
							JSONArray relatedPayment;
							relatedPayment = paymentHistoryObj.optJSONArray("relatedPayment");
							
							// relatedPayment may be an array or a single object, and either way
							// rel_msisdn and rel_balance stay parallel, with index i of one
							// matching index i of the other. A missing relatedMSISDN or amount
							// throws and ends the whole parse in the catch block with no_data. By
							// then, earlier maps are already in records, but the holder has not
							// yet received them.
							if (relatedPayment != null) {
								for (int j = 0; j < relatedPayment.length(); j++) {
									JSONObject relatedPaymentHistoryObj = relatedPayment.getJSONObject(j);
									
									String mobileNumActivity = relatedPaymentHistoryObj.getString("relatedMSISDN");
									String amountActivity = relatedPaymentHistoryObj.getString("amount");
									
									rel_msisdn.add(mobileNumActivity);
									rel_balance.add(amountActivity);
								}
							} else {
								JSONObject relatedPaymentHistory = paymentHistoryObj.optJSONObject("relatedPayment");
								
								if (relatedPaymentHistory != null) {
									String mobileNumActivity = relatedPaymentHistory.getString("relatedMSISDN");
									String amountActivity = relatedPaymentHistory.getString("amount");
									
									rel_msisdn.add(mobileNumActivity);
									rel_balance.add(amountActivity);
								}
							}
							map.put("rel_msisdn", rel_msisdn);
							map.put("rel_balance", rel_balance);
							
							// records must already exist; onCreate creates it before it starts any
							// load.
							records.add(map);
						}
						PaymentHistoryHolder.getInstance().setRecords(records);
					}
					
					// Get the remark
					this.remark = responseObj.optString("remark" + LanguageManager.getLangCodeUpper());
				} else {
					boolean result = this.handleResponse(resultObj);
					if(!result) {
						// If there is no error message, insert a generic error message to let the user knows something is wrong
						this.showErrorMessage("no_data");
					}
					this.responseData = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If there is no error message, insert a generic error message to let the user knows something is wrong
				this.showErrorMessage("no_data");
				this.responseData = null;
			}
		} else {
			boolean result = this.handleHttpStatus(responseData);
			if(!result) {
				// If there is no error message, insert a generic error message to let the user knows something is wrong
				this.showErrorMessage("no_data");
			}
			this.responseData = null;
		}
		// Runs after success and after every failure alike; runOnUiThread is used because list
		// views may only be changed on the UI thread.
		this.runOnUiThread(new HistoryListRefresher(this));
	}
	
	public void initViews() {
		// Display the header title
		TextView headerTextView = (TextView)this.findViewById(R.id.header_text_main);
		
		// headerTitle stays null when the Intent had no extras, so the layout's own header text is
		// kept.
		if(this.headerTitle != null) {
			headerTextView.setText(this.headerTitle);
		}

		this.backButton = (ImageView) this.findViewById(R.id.header_btn_back);
		this.backButton.setOnClickListener(this.backListener);
		
		this.listView = (CustomLoadMoreListView)this.findViewById(R.id.acc_payment_bill_payment_history_details_listview);	
		this.adapter = new BillPaymentDetailsHistoryAdapter(this);
		this.listView.setAdapter(this.adapter);
		
		LayoutInflater mInflater = LayoutInflater.from(MyApplication.getAppContext());
		// The footer is inflated without a parent and then attached as the list's footer; the
		// no-record and remark text views are found inside it, not in the activity layout.
		this.footerView = mInflater.inflate(R.layout.fragment_acc_payment_bill_payment_history_details_list_view_footer, null);
		this.listView.addFooterView(this.footerView);
		
		this.noRecordText = (TextView)this.footerView.findViewById(R.id.acc_payment_bill_payment_history_details_textview_no_record_found);
		this.remarkText = (TextView)this.footerView.findViewById(R.id.acc_payment_bill_payment_history_details_textview_remark);
	}
	
	@Override
	public void showLoadingDialog() {
		super.showLoadingDialog();
	}
	
	@Override
	public void onResumeHook() {
		// Sends no parameters; the reply is stored and handled right away on the same thread.
		this.responseData = HttpUtil.postRequest("https://app.example/cs2/api/v2/big/account/related/bill/payment/history/view", new ArrayList<NameValuePair>());
		this.handleResponse(this.responseData);
	}

	@Override
	public void stopLoading() {
		super.stopLoading();
		
		// listView is null until initViews runs, so loading callbacks that arrive before then are
		// ignored.
		if(listView != null) {
			listView.finishLoading();
		}
	}
	
	@Override
	public void finishLoading() {
		super.finishLoading();
		
		if(listView != null) {
			listView.finishLoading();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The holder is reset after the base back handling, so the next visit starts from the
		// holder's reset state.
		PaymentHistoryHolder.getInstance().reset();
		
	    this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.fragment_acc_payment_bill_payment_history_details);

		// Retrieve data passed from previous activity
		this.savedState = this.getIntent().getExtras();
		
		if( this.savedState != null ) {
			this.headerTitle = savedState.getString("targetHeaderTitle");			
			this.pageKey = savedState.getString("pageID");
		}
		
		// The holder's records are read and then replaced by a new empty list, so records always
		// starts empty here; recordCount keeps the holder's page index.
		this.records = PaymentHistoryHolder.getInstance().getRecords();
		this.recordCount = PaymentHistoryHolder.getInstance().getPageIndex();
		this.records = new ArrayList<HashMap<String, Object>>();
		this.remark = "";

		// Prepare the views
		this.initViews();
		
		// With no access token or a non-postpaid account, nothing is loaded and no message is
		// shown.
		if(MyApplication.getAccessToken() != null && !MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()) {
			if( HttpUtil.isNetworkAvailable()) {
				this.loadDataDelayed();
			} else {
				this.showErrorMessage("no_internet");
			}
		}
	}
}
