/*
 * Shows the outcome of a reservation submission. onCreate reads the header title, page key,
 * response string and finishType from the intent extras, binds the views and then parses the
 * response. A JSON body whose result.returnCode is 0 fills the prompt and remark fields and hands
 * the display to ResponseUpdateTask on the UI thread. Other return codes, unparsable bodies and
 * HttpStatus strings go to the handlers inherited from BaseActivity, with a generic "no_data"
 * error as fallback.
 */
package com.ChinaMobile.Main.iReserve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;

import org.json.JSONObject;

public class IReserveDetailsSuccessActivity extends BaseActivity {

	private String headerTitle;
	
	String orderRefPrompt;
	String orderRef;
	String finishPrompt;
	String finishRemark;
	String failPrompt;
	String failRemark;
	
	private ImageView backButton;
	
	int finishType;
	
	TextView titleText;
	TextView serialText;
	TextView remarksText;
	TextView headerSerialText;
	
	private String responseStr;
	
	private View.OnClickListener backClickListener = new SuccessBackClickListener(this);
	
    /**
     * Strings that are null, empty or start with "HttpStatus" are passed to handleHttpStatus
     * instead of being parsed as JSON. On success, optString gives "" for a missing key, so these
     * fields do not become null here. Each failure path drops responseStr.
     */
    @SuppressLint("NewApi")
	public void parseResponse(String value){
		if(value != null && !value.equals("") && !value.startsWith("HttpStatus")){
			try{
				JSONObject json = new JSONObject(value);
				JSONObject result = json.getJSONObject("result");
				int returnCode = result.getInt("returnCode");
				if(returnCode == 0){
					this.orderRefPrompt = json.optString("order_ref_prompt");
					this.orderRef = json.optString("order_ref");
					this.finishPrompt = json.optString("finish_prompt");
					this.finishRemark = json.optString("finish_remark");
					this.failPrompt = json.optString("fail_prompt");
					this.failRemark = json.optString("fail_remark");
					// runOnUiThread runs the task at once when it is called on the UI thread, as
					// it is from onCreate, so initViews must already have bound the TextViews.
					IReserveDetailsSuccessActivity.this.runOnUiThread(new ResponseUpdateTask(this));
				}
				else{
					// The generic error is shown only when handleResponse returns false.
					if(!handleResponse(result)) showErrorMessage("no_data");
					
					this.responseStr = null;
				}
			}
			catch(Exception e){
				e.printStackTrace();
				showErrorMessage("no_data");
				
				this.responseStr = null;
			}
		}
		else{
			if(!handleHttpStatus(value)) showErrorMessage("no_data");
			
			this.responseStr = null;
		}
	}
    
    public void initViews(){
    	this.backButton = (ImageView)findViewById(R.id.header_btn_back);
    	this.backButton.setOnClickListener(this.backClickListener);
    	
    	this.titleText = (TextView)findViewById(R.id.ireserve_confirm_title);
    	this.serialText = (TextView)findViewById(R.id.ireserve_confirm_serial);
    	this.remarksText = (TextView)findViewById(R.id.ireserve_confirm_remarks);
    	this.headerSerialText = (TextView)findViewById(R.id.ireserve_confirm_header_serial);
    }
    
    public void clearViews(){
    	this.backButton = null;
    	
    	this.titleText = null;
    	this.serialText = null;
    	this.remarksText = null;
    }
    
    public void initData(){
    	this.headerTitle = "";
    	this.orderRefPrompt = "";
    	this.orderRef = "";
    	this.finishPrompt = "";
    	this.finishRemark = "";
    	this.failPrompt = "";
    	this.failRemark = "";
    }
    
    public void clearData(){
    	this.headerTitle = null;
    	this.orderRefPrompt = null;
    	this.orderRef = null;
    	this.finishPrompt = null;
    	this.finishRemark = null;
    	this.failPrompt = null;
    	this.failRemark = null;
    }
    
    @Override
    public void onBackPressed(){
    	// There is no super call: with FLAG_ACTIVITY_CLEAR_TOP, an IReserveActivity already in the
    	// task is brought forward and the activities above it, this one included, are finished.
    	Intent confirmIntent = new Intent(this, IReserveActivity.class);
    	confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	this.startActivity(confirmIntent);
    	this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom); 
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ireserve_details_success);
        this.initData();
        
        this.savedState=getIntent().getExtras();
        if(this.savedState != null){
        	this.headerTitle = this.savedState.getString("targetHeaderTitle");
        	this.pageKey  = this.savedState.getString("pageID");
        	this.responseStr = this.savedState.getString("responseStr");
        	this.finishType = this.savedState.getInt("finishType");
        	TextView titleText = (TextView)this.findViewById(R.id.header_text_main);
        	titleText.setText(this.headerTitle);
        }
    	this.initViews();
    	this.parseResponse(this.responseStr);
    }
    
    @Override
    public void onDestroy(){
    	// responseStr is cleared along with the views and the data before super.onDestroy().
    	this.responseStr = null;
    	this.clearViews();
    	this.clearData();
    	super.onDestroy();
    }
}
