/*
 * Shows a prepaid user's recharge history in a list and caches the parsed records in
 * PrepaidDataHolder, so reopening the screen reuses them instead of fetching again. onCreate reads
 * that cache and starts a load only when it is empty. onResumeHook posts the history request and
 * hands the reply to handleHistoryResponse. That method appends the records, stores them with
 * their count in the holder and posts PrepaidUiUpdater to refresh the empty-state text, footer and
 * list. Going back clears the holder.
 */
package com.ChinaMobile.Account.MyAccount;

import android.os.Bundle;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccountPrepaidDetailsActivity extends BaseActivity {
	
	//UI components
	private String headerTitle;
	//Others variables
    ArrayList<HashMap<String,Object>> rechargeRecords;
	/**
	 * Created in initViews with this activity; notifyDataSetChanged after rechargeRecords changes
	 * refreshes the list.
	 */
	PrepaidDetailsAdapter adapter;
	
	/**
	 * Set to null whenever the reply is not a usable success.
	 */
	private String historyResponse;
	
	// components of footer
	TextView footerText;
	
	// components of header
    private ImageView backButton;
    TextView noRecordText;
    
    private CustomLoadMoreListView listView;
    /**
     * The count of the latest reply's array, or the count restored from the holder; the footer
     * shows this value, not the list size.
     */
    int recordCount;
    
    // button
    private View.OnClickListener backClickListener = new BackClickListener(this);

    
    /************************************************************************
     * handle the http response
     ***********************************************************************/
    public void handleHistoryResponse(String responseString) {
    	// A null or empty reply, or one starting with "HttpStatus", is handled as a transport
    	// failure by handleHttpStatus; a false result shows the no_data message.
    	if(responseString==null || responseString.equals("") || responseString.startsWith("HttpStatus")) {
    		boolean success = handleHttpStatus(responseString);
    		if (!success) {
				showErrorMessage("no_data");
			}
    		historyResponse = null;
    	}
    	else {
    		try {
    			JSONObject jsonResult = new JSONObject(responseString);
    			JSONObject jsonResultObj = jsonResult.getJSONObject("result");
    			int returnCode = jsonResultObj.getInt("returnCode");
    			if (returnCode == 0)
    	        {
    				JSONObject jsonObj = jsonResult.optJSONObject("rechargeHist");
    				JSONArray jsonRechargeHistArray = jsonObj.optJSONArray("rechargeRecord");
    				// An empty rechargeRecord array skips the loop but still posts
    				// PrepaidUiUpdater, which then shows the no-record text if the list is empty.
    				if (jsonRechargeHistArray != null && !jsonRechargeHistArray.equals("") && jsonRechargeHistArray.length() > 0) {
    					recordCount = jsonRechargeHistArray.length();
    					// New records are appended to whatever rechargeRecords already holds,
    					// while the stored count is this reply's array length.
    					PrepaidDataHolder.getInstance().setPosition(recordCount);
    					
    					for (int j = 0; j < jsonRechargeHistArray.length(); j++) {
							JSONObject object = jsonRechargeHistArray.getJSONObject(j);
							HashMap<String, Object> historyObject = new HashMap<String, Object>();
							historyObject.put("rechargeDate", object.optString("rechargeDate"));
							// Splitting on "T" gives date X and time Y for a value XTY, and
							// anything after a second T is dropped; a value with no T gives an
							// empty date and the whole value as the time.
							String[] dayAndTime = object.optString("rechargeDate").split("T");
							if (dayAndTime != null && dayAndTime.length>1) {
								historyObject.put("date", dayAndTime[0]);
								historyObject.put("time", dayAndTime[1]);
							} 
	    					else if (dayAndTime != null && dayAndTime.length>0) {
	    						historyObject.put("date", "");
	    						historyObject.put("time", dayAndTime[0]);
	    					}
	    					else {
	    						historyObject.put("date", "");
	    						historyObject.put("time", "");
	    					}
	    					historyObject.put("value", object.optString("value"));
	    					// The mode is read from "rechargeMode" with the upper-case language
	    					// code appended, so each language has its own key in the reply.
	    					historyObject.put("rechargeMode", object.optString("rechargeMode"+LanguageManager.getLangCodeUpper()));
							rechargeRecords.add(historyObject);
						}
    		    		PrepaidDataHolder.getInstance().setList(rechargeRecords);
    		    	}
    	        	runOnUiThread(new PrepaidUiUpdater(this));
    	        }
    			else {
    				// When returnCode is not zero, the inherited handleResponse gets the result
    				// object and reports whether it dealt with it; if it did not, no_data is
    				// shown.
    				boolean success = handleResponse(jsonResultObj);
    				if (!success) {
    					showErrorMessage("no_data");
    				}
    				historyResponse = null;
    			}
    		}
    		catch (Exception e) {
    			// A missing result, returnCode or rechargeHist object, or any other parse error,
    			// ends here with no_data.
    			e.printStackTrace();
    			showErrorMessage("no_data");
    			historyResponse = null;
    		}
    	}
	}
    
    /************************************************************************
	 * initialize UI components including header and footer views 
	 ***********************************************************************/
	public void initViews() {
		//initialize labels of header
        TextView tv = (TextView)findViewById(R.id.header_text_main);
		if(headerTitle!=null){
			tv.setText(headerTitle);
		}
		
        //initialize buttons
		backButton = (ImageView) findViewById(R.id.header_btn_back);
		backButton.setOnClickListener(backClickListener);
		
		//initialize labels of footer
		footerText = (TextView) findViewById(R.id.footer_text);
		
		// initialize the list view 
		noRecordText = (TextView) findViewById(R.id.acc_myaccount_prepaid_details_textview_no_record_found);
		 
		listView = (CustomLoadMoreListView)findViewById(R.id.acc_myaccount_prepaid_details_listview);
		adapter = new PrepaidDetailsAdapter(this);
        listView.setAdapter(adapter);
	}
	
	@Override
	public void showLoadingDialog() {
	   super.showLoadingDialog();
	}
		
	/************************************************************************
	 * execute http request 
	 ***********************************************************************/
	@Override
	public void onResumeHook() {
		// build HTTP request
		ArrayList valuePairs = new ArrayList();
		// Posts an empty parameter list and parses the reply within the same call.
		historyResponse = HttpUtil.postRequest("https://portal.example/cs2/api/big/account/info/prepaid/history", valuePairs);
		handleHistoryResponse(historyResponse);
	}
	
	@Override
	public void stopLoading() {
		super.stopLoading();
		// listView stays null until initViews runs, so this check keeps early calls from failing.
		if (listView != null)
			listView.finishLoading();
	}

	@Override
	public void finishLoading() {
		super.finishLoading();
		if (listView != null)
			listView.finishLoading();
	}
	
	/************************************************************************
	 * update footer content in UI thread
	 ***********************************************************************/
	public void updateFooter(){
		//modify footer text in UI thread
		runOnUiThread(new PrepaidFooterUpdater(this)); 
	}

	/************************************************************************
	 * implementation of hardware back button
	 ***********************************************************************/
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// With the holder cleared, the next visit starts with an empty list and fetches the
		// history again.
		PrepaidDataHolder.getInstance().clear();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
    
	/************************************************************************
	 * When this activity is created, it shows the cached records or starts
	 * loading them
	 ***********************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
   	 	super.onCreate(savedInstanceState);
   	 	// need to hide action bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_acc_myaccount_prepaid_details);
		savedState = getIntent().getExtras();
		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
		}
		// The holder's list and count outlive this activity. A null list becomes an empty one so
		// the size test below works.
		rechargeRecords = PrepaidDataHolder.getInstance().getList();
		recordCount = PrepaidDataHolder.getInstance().getPosition();
		// With an empty list, a load starts through loadDataDelayed only for a non-empty token, a
		// non-postpaid session and an available network; without a network no_internet is shown. A
		// non-empty cached list instead fills the footer and refreshes the adapter with no
		// request.
		if (rechargeRecords == null) {
			rechargeRecords = new ArrayList<HashMap<String, Object>>();
		}
		// initialize all UI components
		initViews();
		//execute http only if the cached data is empty
		if(rechargeRecords!=null && rechargeRecords.size()<=0){
			//supports prepaid only
			if (!MyApplication.getAccessToken().equals("") && !LoginSession.INSTANCE.isPostpaid()) {
				//initiate the asynctask
				if (HttpUtil.isNetworkAvailable())
					loadDataDelayed();
				else
					showErrorMessage("no_internet");
			}
		}
		else {
			//update footer
			updateFooter();		
		    //add data to listview and initiate
	        adapter.notifyDataSetChanged(); 
		}
	}
}
