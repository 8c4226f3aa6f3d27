/*
 * Shows the status of a pending SIM replacement and reloads it after the address-change screen
 * returns. onCreate reads the title and page id extras, binds views and, with a network
 * connection, starts a load in mode 0. onResumeHook posts the view request in mode 0 or the resend
 * request in mode 1, adding the access token when one exists. parseResponse fills the status
 * fields and queues a UI update, while parseHeaderMessage keeps a localized header and message and
 * queues the finish runnable.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SIMReplacementQueryActivity extends BaseActivity{
	String applyType;
	String pendingRpName;
	String enterDate;
	String address;
	String deliveryStatus;
	String deliveryRemark;
	String simDescription;
	/**
	 * Comes from showResendButton in the reply; optBoolean gives false when the key is absent.
	 */
	Boolean showResendButton;
	/**
	 * True only when the plain deliveryStatus is DELIVERED and wrongAddr is Y; each successful
	 * parse resets it to false first.
	 */
	Boolean wrongAddress;
	String header;
	String message;
	/**
	 * Chooses what onResumeHook sends: 0 for the view request, 1 for the resend request. Any other
	 * value sends nothing, and loadDataDelayed hides content only for 0.
	 */
	int mode;
	
	private TextView headerTitle;
	private ImageView backButton;
	RelativeLayout contentLayout;
	TextView dateText;
	TextView appTypeText;
	TextView changePlanText;
	LinearLayout changePlanLayout;
	TextView simTypeText;
	TextView issueDateText;
	TextView issueRemarkText;
	private LinearLayout buttonLayout;
	Button issueAgainButton;
	private String targetTitle;
	
	/**
	 * Created with this activity when the instance is constructed, before onCreate; initViews
	 * attaches the back and issue-again listeners.
	 */
	private OnClickListener backListener = new SIMReplacementQueryBackClickListener(this);
	private OnClickListener issueAgainListener = new SIMReplacementQueryResendClickListener(this);
	private OnClickListener changePlanListener = new SIMReplacementQueryChangeAddressClickListener(this);
	
	/**
	 * Null or empty input shows no_data. On returnCode 0 it copies fields, works out wrongAddress,
	 * finds the SIM description and queues the UI update. Any other code goes to handleJsonResult,
	 * with no_data if that returns false. A parse exception also ends in no_data, including one
	 * from a missing result, custInfo, replaceSimInfo or simInfos object. Fields set before the
	 * failing step keep their new values.
	 */
	public void parseResponse(String result) {

		if(result != null && !result.equals("")){
			try {
				boolean isSuccess = false;
				JSONObject jsonObj = new JSONObject(result);		
				
				JSONObject resultObj = jsonObj.optJSONObject("result");
				
				if(resultObj.getInt("returnCode") == 0){
					JSONObject custInfo = jsonObj.optJSONObject("custInfo");
					this.enterDate = custInfo.optString("enterDate");
					// Localized keys append LanguageManager.getLangCodeUpper(): if that returned
					// EN, this reads applyTypeEN. A missing key yields an empty string.
					this.applyType = custInfo.optString("applyType" + LanguageManager.getLangCodeUpper());
					this.pendingRpName = custInfo.optString("pendingRPName");
					// address and showResendButton are read from the top level of the reply, not
					// from custInfo.
					this.address = jsonObj.optString("address");
					this.deliveryStatus = custInfo.optString("deliveryStatus" + LanguageManager.getLangCodeUpper());
					this.deliveryRemark = custInfo.optString("deliveryRemark" + LanguageManager.getLangCodeUpper());
					this.showResendButton = jsonObj.optBoolean("showResendButton");
					this.wrongAddress = false;
					
					// The unsuffixed deliveryStatus is used for the comparison, separate from the
					// localized one kept for display.
					String ds = custInfo.optString("deliveryStatus");
					String wa = custInfo.optString("wrongAddr");
					
					if(ds.equals("DELIVERED") && wa.equals("Y")) {
						this.wrongAddress = true;
					}
					
					String typeId = custInfo.optString("simTypeID");
					
					JSONObject replaceSimInfo = custInfo.optJSONObject("replaceSimInfo");
					JSONArray simTypes = replaceSimInfo.optJSONObject("simInfos").getJSONArray("simInfo");
					
					// Every entry whose simID equals simTypeID overwrites simDescription, so with
					// duplicate IDs the last one wins. With no match, the previous value stays.
					for(int i = 0; i < simTypes.length(); i++) {
						JSONObject sim = simTypes.optJSONObject(i);
						
						if(typeId.equals(sim.optString("simID"))) {
							this.simDescription = sim.optString("desInWeb");
						}
					}
					
					// SIMReplacementQueryUpdateUiRunnable reads the fields set above and applies
					// them on the UI thread.
					this.runOnUiThread(new SIMReplacementQueryUpdateUiRunnable(this));
					isSuccess = true;
				}

				if (!isSuccess) {
					 if (!this.handleJsonResult(result)) {
						 showErrorMessage("no_data");
					 }
				}
				
			} catch(Exception e){
				e.printStackTrace();
				showErrorMessage("no_data");
			}
		}else{
			showErrorMessage("no_data");
		}
		
	}
	
	/**
	 * Must run after setContentView and readExtras, since it shows targetTitle; the header text is
	 * set only when the intent had extras.
	 */
	public void initViews() {
		backButton = (ImageView)findViewById(R.id.header_btn_back);
		headerTitle = (TextView)findViewById(R.id.header_text_main);
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		backButton.setOnClickListener(backListener);
		
		if (savedState != null) {
			headerTitle.setText(targetTitle);
		}
		
		dateText = (TextView)findViewById(R.id.date_text);
		appTypeText = (TextView)findViewById(R.id.app_type_text);
		
		changePlanText = (TextView)findViewById(R.id.change_plan_text);
		changePlanLayout = (LinearLayout)findViewById(R.id.change_plan_text_ll);
		
		simTypeText = (TextView)findViewById(R.id.sim_type_text);
		issueDateText = (TextView)findViewById(R.id.issue_date_text);
		issueRemarkText = (TextView)findViewById(R.id.issue_remark_text);
		
		buttonLayout = (LinearLayout)findViewById(R.id.btn_layout);
		issueAgainButton = (Button)findViewById(R.id.issue_again_btn);
		issueAgainButton.setOnClickListener(issueAgainListener);
		
	}
	
	/**
	 * Handles the result the same way as parseResponse, but on success stores only the localized
	 * header and message and queues SIMReplacementQueryFinishRunnable.
	 */
	public void parseHeaderMessage(String resultStr) {
		
		if(resultStr != null && !resultStr.equals("")){
			try {
				boolean isSuccess = false;
				JSONObject jsonObj = new JSONObject(resultStr);		
				
				JSONObject resultObj = jsonObj.optJSONObject("result");
							
				if(resultObj.getInt("returnCode") == 0) {	

					this.header = jsonObj.optString("header" + LanguageManager.getLangCodeUpper());
					this.message = jsonObj.optString("message" + LanguageManager.getLangCodeUpper());
					
					this.runOnUiThread(new SIMReplacementQueryFinishRunnable(this));
					
		        	isSuccess = true;

				}

				if (!isSuccess) {
					 if (!this.handleJsonResult(resultStr)) {
						 showErrorMessage("no_data");
					 }
				}

			} catch(Exception e){
				e.printStackTrace();
				showErrorMessage("no_data");
			}
		}else{
			showErrorMessage("no_data");
		}
		
	}
	
	@Override
	public void loadDataDelayed() {
		
		if(mode == 0) {
			contentLayout.setVisibility(View.GONE);
		}
		
		super.loadDataDelayed();
	}
	
	@Override
	public void onResumeHook() {
		
		if(mode == 0) {
			HashMap<String, Object> datas=new HashMap<String, Object>();
			
			if(LoginSession.INSTANCE.hasAccessToken()){
				datas.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
			}
	
			HttpUtil.sendRequest("https://api.service.example/csapp/api/v1/service/sim/view",datas,HttpMethod.POST,new SIMReplacementQueryResultCallback(this));
		}else if(mode == 1) {
			HashMap<String, Object> datas=new HashMap<String, Object>();
			
			if(LoginSession.INSTANCE.hasAccessToken()){
				datas.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
			}
	
			HttpUtil.sendRequest("https://api.service.example/csapp/api/v1/service/sim/resend",datas,HttpMethod.POST,new SIMReplacementQueryDetailCallback(this));
		}
		
	}
	
	/**
	 * savedState holds the launching intent's extras, assigned in onCreate; with no extras,
	 * targetTitle and pageKey stay unchanged.
	 */
	public void readExtras() {
		if(savedState != null){
			this.targetTitle = savedState.getString("targetHeaderTitle");
			this.pageKey=savedState.getString("pageID");
			
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 3904 && resultCode == 200){
			if (HttpUtil.isNetworkAvailable()) {
				mode = 0;
				loadDataDelayed();
			}
			
		}
		else if(requestCode == 3904 && resultCode == 400){
			if (HttpUtil.isNetworkAvailable()) {
				mode = 0;
				loadDataDelayed();
			}
			
		}
		else if(requestCode == 3904 && resultCode == 500){

			
		}
		else if(requestCode == 3911 && resultCode == 200){
			if (HttpUtil.isNetworkAvailable()) {
				mode = 0;
				loadDataDelayed();
			}
			
		}
		else if(requestCode == 3911 && resultCode == 400){
			if (HttpUtil.isNetworkAvailable()) {
				mode = 0;
				loadDataDelayed();
			}
			
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.fragment_service_sim_replacement_query);
		savedState = getIntent().getExtras();
		
		readExtras();		
		initViews();
		if (HttpUtil.isNetworkAvailable()) {
			mode = 0;
			loadDataDelayed();
		}else{
			showErrorMessage("no_internet");
		}
	}
	
}
