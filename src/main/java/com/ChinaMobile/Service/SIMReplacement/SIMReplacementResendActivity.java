/*
 * Screen for asking that a replacement SIM be sent again. It takes the title, page id, address and
 * SIM type from the launching intent and shows the last two. Each onResumeHook call posts the
 * resend request, with the access token when one exists. parseHeaderMessage keeps a localized
 * header and message from a successful reply and queues the finish runnable. The change-address
 * button opens the address screen for request 3904, and a 200 or 400 outcome from it is passed
 * back to this screen's caller before finishing.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.os.Bundle;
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

import org.json.JSONObject;

public class SIMReplacementResendActivity extends BaseActivity{
	String header;
	String message;
	
	private TextView headerTitle;
	private ImageView backButton;
	private RelativeLayout contentLayout;
	private TextView addressText;
	private TextView simTypeText;
	private LinearLayout buttonLayout;
	private Button issueAgainButton, changeAddressButton;
	private String targetTitle, address, simType;
	
	private OnClickListener backListener = new ResendBackClickListener(this);
	private OnClickListener reloadListener = new ResendReloadClickListener(this);
	private OnClickListener changeAddressListener = new ResendChangeAddressClickListener(this);
	
	/**
	 * Null or empty input shows no_data, and so does any parse exception, including a missing
	 * result object. A non-zero returnCode shows no_data only when handleJsonResult returns false.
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
					
					this.runOnUiThread(new SIMReplacementResendFinishRunnable(this));
					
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
	
	/**
	 * Must follow readExtras, because it writes the extras' address and SIM type into their text
	 * views; missing extras leave those views holding null text.
	 */
	public void initViews() {
		backButton = (ImageView)findViewById(R.id.header_btn_back);
		headerTitle = (TextView)findViewById(R.id.header_text_main);
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		backButton.setOnClickListener(backListener);
		
		if (savedState != null) {
			headerTitle.setText(targetTitle);
		}
		
		addressText = (TextView)findViewById(R.id.address_text);
		addressText.setText(address);
		
		simTypeText = (TextView)findViewById(R.id.sim_type_text);
		simTypeText.setText(simType);
		
		buttonLayout = (LinearLayout)findViewById(R.id.btn_layout);
		issueAgainButton = (Button)findViewById(R.id.issue_again_btn);
		changeAddressButton = (Button)findViewById(R.id.change_address_btn);
		
		issueAgainButton.setOnClickListener(reloadListener);
		changeAddressButton.setOnClickListener(changeAddressListener);
		
	}

	/**
	 * Each call builds a fresh map and sends a new resend request; there is no mode check as in
	 * the query screen.
	 */
	@Override
	public void onResumeHook() {

		HashMap<String, Object> datas=new HashMap<String, Object>();
		
		if(LoginSession.INSTANCE.hasAccessToken()){
			datas.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
		}

		HttpUtil.sendRequest("https://api.service.example/csapp/api/v1/service/sim/resend",datas,HttpMethod.POST,new SIMReplacementResendResultCallback(this));
		
	}
	
	public void readExtras() {
		if(savedState != null){
			this.targetTitle = savedState.getString("targetHeaderTitle");
			this.pageKey=savedState.getString("pageID");
			this.address=savedState.getString("address");
			this.simType=savedState.getString("sim_type");
		}

	}
	
	/**
	 * Only 200 and 400 from 3904 are forwarded; other results, 500 included, leave this screen
	 * open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 3904 && resultCode == 200){
			this.setResult(200);
	        this.finish();
			
		}
		else if(requestCode == 3904 && resultCode == 400){
			this.setResult(400);
	        this.finish();
			
		}
		
	}
	
	/**
	 * Unlike the query screen, no load is started here; it sets up the layout, extras and views in
	 * that order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.fragment_service_sim_replacement_resend);
		savedState = getIntent().getExtras();
		
		readExtras();		
		initViews();
		
	}
	
}
