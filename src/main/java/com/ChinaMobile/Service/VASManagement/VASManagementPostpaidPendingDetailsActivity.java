/*
 * Lists the postpaid account's pending service orders as batches, each an order id with its
 * services, and lets the user tick batches and cancel them by order id. onCreate reads the title
 * and page id from the intent and builds the views. It starts a load only for a non-empty access
 * token on a postpaid login. onResumeHook posts a query when mode is 0 and a cancel with orderIds
 * otherwise, and handleResponse either rebuilds the shared batches list or shows the cancel
 * outcome. mode also picks the loading indicator and is reset to 0 after every reply.
 */
package com.ChinaMobile.Service.VASManagement;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VASManagementPostpaidPendingDetailsActivity extends BaseActivity {
	//=====UI=====
	private ImageView headerBtnBack;
	private RelativeLayout footerBtnRightRel;
	private ImageView footerBtnRight;
	private TextView footerBtnRightText;
	private ImageView footerBtnRightDim;
	private RelativeLayout footerBtnLeftRel;
	private ImageView footerBtnLeft;
	private TextView footerBtnLeftText;
	
	TextView remarksNoRecord;
	
	ExpandableListView mainList;
	
	/**
	 * Built over this activity in initViews. Its rows read batches and use promptListener for the
	 * tick box.
	 */
	PendingDetailsAdapter adapter;
	
	//=====Data=====
	private String title;
	/**
	 * 0 queries, and any other value cancels. It also chooses which loading indicator
	 * showLoadingDialog uses.
	 */
	int mode;

	/**
	 * Each entry holds "orderId", "vas" (the service maps) and "selected". "selected" is unboxed
	 * with a (boolean) cast, so it must be present.
	 */
	ArrayList<HashMap<String, Object>> batches;
	private ArrayList<HashMap<String, Object>> vasList;
	
	private String responseStr;
	private String cancelResponseStr;
	
	/**
	 * Comma-joined order ids sent as "orders" in the cancel request.
	 */
	private String orderIds;
	
	//=====Function=====
	public void updateSubmitState() {
		
		if (this.batches!=null && this.batches.size()>0) {
			// check item selected
			// if any >>> footerBtnRightRel enabled
			for (int i=0; i<this.batches.size(); i++) {
				boolean status = (boolean) this.batches.get(i).get("selected");
				if (status) {
					if (footerBtnRightRel!=null) footerBtnRightRel.setEnabled(true);
					if (footerBtnRightDim!=null) footerBtnRightDim.setVisibility(View.GONE);
					return;
				}

			}
		}
		
		if (footerBtnRightRel!=null) footerBtnRightRel.setEnabled(false);
		if (footerBtnRightDim!=null) footerBtnRightDim.setVisibility(View.VISIBLE);
		
	}

	public void clearLists() {
		
		if (this.batches!=null) {
			this.batches.clear();
		}
		
		if (this.vasList!=null) {
			this.vasList.clear();
		}
		
	}
	
	// collects the orderIds of the selected batches >>> orderIds
	public void collectOrderIds() {
		this.orderIds = "";
		if (this.batches!=null) {
			for (int i=0; i<this.batches.size(); i++) {
				boolean status = (boolean) this.batches.get(i).get("selected");
				if (status) {
					if (!this.orderIds.equals("")) {
						this.orderIds = this.orderIds + ",";
					}
					this.orderIds = this.orderIds + this.batches.get(i).get("orderId").toString();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse of the bottom slide used to open the page.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
	
	/**
	 * Sets every data field to null. clearLists must have run first, or the lists are never
	 * emptied.
	 */
	public void clearFields() {
		this.title = null;
		this.mode = 0;
		
		this.batches = null;	
		this.vasList = null;
		
		this.orderIds = null;
		
	}
	
	/**
	 * Sets empty defaults. onCreate calls this before the extras are read.
	 */
	public void initFields() {
		this.title = "";
		this.mode = 0;
		
		this.batches = new ArrayList<>();	
		this.vasList = new ArrayList<>();
		
		this.orderIds = "";
		
	}
	
	public void releaseViews() {
		this.headerBtnBack = null;
		
		this.footerBtnRightRel = null;
		this.footerBtnRight = null;
		this.footerBtnRightText = null;
		this.footerBtnRightDim = null;
		
		this.footerBtnLeftRel = null;
		this.footerBtnLeft = null;
		this.footerBtnLeftText = null;
		
		this.mainList = null;
		
		this.remarksNoRecord = null;

	}

	@Override
	public void onDestroy() {
		this.responseStr = null;
		this.cancelResponseStr = null;
		
		// Lists are emptied before clearFields sets them to null.
		clearLists();
		releaseViews();
		clearFields();
		super.onDestroy();
	}
	
	/**
	 * Submit starts disabled and dimmed until updateSubmitState runs. The left footer button is
	 * hidden and disabled.
	 */
	public void initViews() {
		this.headerBtnBack = (ImageView) findViewById(R.id.header_btn_back);
		this.headerBtnBack.setOnClickListener(this.backListener);
		
		this.footerBtnRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		this.footerBtnRight = (ImageView) findViewById(R.id.footer_btn_right);
		this.footerBtnRightText = (TextView) findViewById(R.id.footer_btn_right_text);
		this.footerBtnRightRel.setOnClickListener(this.rightListener);
		this.footerBtnRight.setVisibility(View.VISIBLE);
		this.footerBtnRightText.setVisibility(View.VISIBLE);
		this.footerBtnRightRel.setVisibility(View.VISIBLE);
		this.footerBtnRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
		this.footerBtnRightDim.setVisibility(View.VISIBLE);
		this.footerBtnRightRel.setEnabled(false);
		
		this.footerBtnLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		this.footerBtnLeft = (ImageView) findViewById(R.id.footer_btn_left);
		this.footerBtnLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
		this.footerBtnLeftRel.setOnClickListener(this.leftListener);
		this.footerBtnLeft.setVisibility(View.GONE);
		this.footerBtnLeftText.setVisibility(View.GONE);
		this.footerBtnLeftRel.setVisibility(View.GONE);
		this.footerBtnLeftRel.setEnabled(false);
		
		mainList = (ExpandableListView) findViewById(R.id.service_vas_management_details_main_list);
		
		adapter = new PendingDetailsAdapter(this);
		this.mainList.setAdapter(adapter);
		this.mainList.setOnGroupClickListener(new PendingDetailsGroupClickListener(this));
		
		remarksNoRecord = (TextView) findViewById(R.id.service_vas_management_details_remarks_no_record);

	}
	
	@Override
	public void showLoadingDialog() {
		if (this.mode == 0) {
			showLoadingFragment(false, true);
		} else {
			showLoadingProgress();
		}
	}
	
	@Override
	public void stopLoading() {
		// Both indicators are dismissed, since either one may be showing.
		dismissLoadingFragment();
		hideProgress();
	}
	
	@Override
	public void finishLoading() {
		dismissLoadingFragment();
		hideProgress();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_vas_management_details_list_expand);
		
		initFields();
		
		this.savedState = getIntent().getExtras();
        if (savedState != null) {
        	this.title = savedState.getString("targetHeaderTitle");
        	this.pageKey = savedState.getString("pageID");
        	
    		TextView headerTextMain = (TextView) findViewById(R.id.header_text_main);
    		headerTextMain.setText(this.title);
        }
		
		initViews();
		
		// Nothing loads unless the access token is non-empty and the login is postpaid.
		if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()) {

			// With no usable stored reply, a network check decides between loading and the
			// "no_internet" message.
			if (this.responseStr==null || this.responseStr.equals("") || this.responseStr.startsWith("HttpStatus")) {

				if (HttpUtil.isNetworkAvailable()) {
					loadDataDelayed();
				} else {
					showErrorMessage("no_internet");
				}

			} else {
				handleResponse(this.responseStr);
			}
		}
		
	}
	
	private View.OnClickListener backListener = new PendingDetailsBackClickListener(this);
	
	private View.OnClickListener leftListener = new PendingDetailsNavBackListener(this);
	
	// Submit
	private View.OnClickListener rightListener = new PendingDetailsCancelClickListener(this);

	public void handleResponse(String responseData) {
		boolean noData = false;
		if (responseData!=null && !responseData.equals("") && !responseData.startsWith("HttpStatus")) {
			try {
				// responseData OK

				JSONObject json = new JSONObject(responseData);
				JSONObject result = json.getJSONObject("result");
				int returnCode = result.getInt("returnCode");
				
				if (returnCode == 0) {
					
					// returnCode 0 carries the batch list only for a query. After a cancel it
					// means success, and the list is reloaded after the message or success alert.
					if (this.mode == 0) {
						
						// set data

						if (this.batches!=null) {
							this.batches.clear();
							this.batches = null;
						}
						// The list is rebuilt on every query reply, so earlier ticks are lost.
						this.batches = new ArrayList<>();
						
						JSONArray cats = json.getJSONArray("batches");
		    			
						if (cats!=null && cats.length()>0) {
							for (int i=0; i<cats.length(); i++) {
								JSONObject entry = cats.getJSONObject(i);
									
								if (this.vasList!=null) {
									this.vasList.clear();
									this.vasList = null;
								}
								// Each batch gets its own new list.
								this.vasList = new ArrayList<>();
								
								// father
								String orderId = entry.optString("orderId");
								
								// child
								JSONArray catVasCodesArr = entry.optJSONArray("vas");

								// These are declared once per batch and overwritten for each
								// service entry.
								String vasID = "";
								String vasName = "";
								String action = "";
								String effectiveDate = "";
								String enterDate = "";
								
					    		if (catVasCodesArr!=null && catVasCodesArr.length()>0) {
									for (int j=0; j<catVasCodesArr.length(); j++) {
										// A non-object entry throws, and the catch shows
										// "no_data".
										JSONObject catVasCodesEntry = catVasCodesArr.getJSONObject(j);
										
										vasID = catVasCodesEntry.optString("vasID");
										vasName = catVasCodesEntry.optString("vasName"+LanguageManager.getLangCodeUpper());
										action = catVasCodesEntry.optString("action");
										effectiveDate = catVasCodesEntry.optString("effectiveDate");
										enterDate = catVasCodesEntry.optString("enterDate");

										HashMap<String, Object> vasListEntry = new HashMap<String, Object>();
										vasListEntry.put("vasID", vasID);
										vasListEntry.put("vasName", vasName);
										vasListEntry.put("effectiveDate", effectiveDate);
										vasListEntry.put("enterDate", enterDate);
										vasListEntry.put("action", action);
										
										vasList.add(vasListEntry);
								    
									}
								}
					    		
								HashMap<String, Object> batchesEntry = new HashMap<String, Object>();
								
								batchesEntry.put("orderId", orderId);
								batchesEntry.put("vas", vasList);
								// Every batch starts unticked.
								batchesEntry.put("selected", false);
								
								batches.add(batchesEntry);
								
								// Set to null so that clearing at the next pass cannot empty the
								// list stored in this batch.
								this.vasList = null;
							}
			    	    
					    	    runOnUiThread(new PendingDetailsRefreshRunnable(this));

		        		} else {
					    	    // Posted when the reply has no batches.
					    	    runOnUiThread(new PendingDetailsShowListRunnable(this));

		        		}
					
					} else {
						
						String message = json.optString("message"+LanguageManager.getLangCodeUpper());
						if (message!=null && !message.equals("")) {
							// Shows the cancel reply's message, with PendingRetryListener and
							// PendingDetailsCancelDialogListener attached to the dialog.
							showAlertTextWithCancel(R.string.system_alert, message, true, false, new PendingRetryListener(this), null, new PendingDetailsCancelDialogListener(this));
						} else {
							runOnUiThread(new PendingDetailsSuccessAlertRunnable(this));
						}
						
					}

				} else {
					
					// handleResponse returning false means the code was not handled, so the generic
					// "no_data" message is shown.
					noData = !handleResponse(result);
					if (noData) {
						showErrorMessage("no_data");
					}
					this.responseStr = null;

				}

			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				this.responseStr = null;
			}

		} else {
			
			// Null, empty or "HttpStatus…" replies go to the base class. A false result shows
			// "no_data".
			noData = !handleHttpStatus(responseData);
			if (noData) {
				showErrorMessage("no_data");
			}
			this.responseStr = null;

		}
		
		// Always reset, so the next onResumeHook queries unless PendingConfirmListener sets 1 again.
		this.mode = 0;

	}
	
	@Override
	public void onResumeHook() {
		
		if (this.mode == 0) {         // Query

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Only when the logged-in family account is the main account and both cached values
			// are non-empty does the query name asCustomerId and asMsisdn.
			if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra()!=null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue()!=null && !VasSessionCache.getInstance().getValue().equals("")) {
				params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
				params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
			}
			this.responseStr = HttpUtil.postRequest("https://app.example/cs2/api/big/account/postpaid/vas/view/pending", params);
			
			handleResponse(this.responseStr);

		} else {                             // Cancel
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// orderIds must already hold the selected batches, since it is sent unchanged.
			params.add(new BasicNameValuePair("orders", this.orderIds));	
			if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra()!=null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue()!=null && !VasSessionCache.getInstance().getValue().equals("")) {
				params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
				params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
			}
			
			this.cancelResponseStr = HttpUtil.postRequest("https://app.example/cs2/api/big/account/postpaid/vas/cancel/pending", params);
			
			handleResponse(this.cancelResponseStr);

		}
		
	}
	
	// Batch tick box listener read by PendingDetailsAdapter.
	public View.OnClickListener promptListener = new PendingDetailsTickBoxClickListener(this);
	
}
