/*
 * Confirm screen for selling data. onCreate reads the volume, unit price, title and remarks from
 * the intent extras, bindViews wires the views and fills the summary table, and onResumeHook posts
 * the sell order. tradeResponse acts as a sent flag: it is kept after success so resuming does not
 * resubmit, and cleared on any failure so the next resume retries.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TradeDataSellConfirmActivity extends BaseActivity {
	
	private String headerTitle;
	private RelativeLayout footerBtnRel;
	private ImageView headerBackBtn;
	private ImageView footerBtnRight;
	private TextView sellTableHeaderValue;
	private TextView sellTableHeaderUnit;
	private LinearLayout sellTableRows;
	private TextView sellTotalValue;
	/**
	 * Both stay 0 when the extras are missing or lack these keys, since getInt defaults to 0; that
	 * gives an empty table and a "$0" total.
	 */
	private int unitPrice = 0;
	private int dataVolume = 0;
	private TextView tncText;
	private String remark1Text;
	private String remark2Text;
	private TextView remark1View;
	private TextView remark2View;
	
	private String tradeResponse;
	
	/**
	 * Needs the views found by bindViews. Each row is identical and is inserted at index 0.
	 * Example: 3 GB at 20 gives three "1 GB $20" rows and a "$60" total.
	 */
	private void updateSellTable(){
		sellTableHeaderValue.setText(String.valueOf(dataVolume));

		// one 1 GB row per unit of data offered for sale
		for(int i=0; i<dataVolume; i++){
			TradeDetailCell detailCell = new TradeDetailCell(TradeDataSellConfirmActivity.this);
            TradeMode sellMode = TradeMode.TradeModeSell;
            TradeType sellType = TradeType.TradeTypeSell;
            TradeResultType sellResultType = TradeResultType.TradeResultTypeNone;
            detailCell.setData(sellMode, sellType, sellResultType);
            detailCell.setVolumeUnitAmount("1", "GB", "$"+unitPrice);
            sellTableRows.addView(detailCell,0);
		}
		int sellTotalAmount = dataVolume*unitPrice;
		sellTotalValue.setText("$"+sellTotalAmount);
		remark1View.setText(remark1Text);
		remark2View.setText(remark2Text);
	}
	
	final private View.OnClickListener tncClickListener = new TermsClickListener2(this);
	
	/**
	 * Must run after setContentView, since every lookup is made against that layout. It finishes
	 * by filling the table, so the volume, price and remarks read in onCreate must already be set.
	 */
	public void bindViews() {
		headerBackBtn = (ImageView) findViewById(R.id.header_btn_back);
		headerBackBtn.setOnClickListener(backClickListener);
		
        footerBtnRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerBtnRight = (ImageView) findViewById(R.id.footer_btn_right);
        footerBtnRel.setOnClickListener(footerClickListener);
        
		sellTableHeaderValue = (TextView) findViewById(R.id.textView_sell_table_header_value);
		sellTableHeaderUnit = (TextView) findViewById(R.id.textView_sell_table_header_unit);
		sellTableRows = (LinearLayout) findViewById(R.id.linearLayout_sell_table_rows);
		sellTotalValue = (TextView) findViewById(R.id.textView_sell_total_value);
		tncText = (TextView) findViewById(R.id.service_trade_sell_tnc);
		tncText.setOnClickListener(tncClickListener);
		remark1View = (TextView) findViewById(R.id.textview_remark1);
		remark2View = (TextView) findViewById(R.id.textview_remark2);
		updateSellTable();
	}
	
    /**
     * Field initializers run when the activity object is built, so both listeners exist before
     * onCreate calls bindViews, even though they are declared below it.
     */
    final private android.view.View.OnClickListener backClickListener = new ConfirmBackClickListener(this);
    
    final private android.view.View.OnClickListener footerClickListener = new TncClickListener(this);
	
	@Override
	public void onResumeHook() {
		// A kept response means the order already went through, so returning here stops it from
		// being posted again on every resume.
		if (tradeResponse != null) {
			return;
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String numberofgbstr = ""+dataVolume;
		String priceofgbstr = ""+unitPrice;
		LogStubs.logError("log", "numberofgb: "+numberofgbstr + " intunitprice: "+priceofgbstr); 
		// The order is sent as one "mods" value of volume and price joined by a comma, e.g.
		// "3,20", together with action ADD.
		nvps.add(new BasicNameValuePair("mods",numberofgbstr+","+priceofgbstr));
		nvps.add(new BasicNameValuePair("action","ADD"));
		tradeResponse =  HttpUtil.postRequest("https://api.mobile-carrier.example/cs2/api/big/account/trade/post", nvps);
		handleResponse(tradeResponse);
	}
	
	public void handleResponse(String response) {
		LogStubs.logError("log", "respot: "+response);
        // A null, empty or "HttpStatus"-prefixed reply is a transport failure; handleHttpStatus
        // gets the first chance to report it, otherwise a generic no_data error is shown.
        if (response == null || response.equals("") || response.startsWith("HttpStatus")) {
            if (!handleHttpStatus(response)) {
                showErrorMessage("no_data");
            }
            // Clearing the response lets the next onResumeHook send the order again.
            tradeResponse = null;
            return;
        }
        
        LogStubs.logError("log", "responseStr: "+response);
        
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONObject responseResult = responseJson.getJSONObject("result");
            // returnCode 0 is success: the response stays set, so no resubmission follows, and the
            // success alert is shown.
            if (responseResult.getInt("returnCode") == 0) {
                showAlertResWithListeners(R.string.system_alert, R.string.service_trade_data_sell_success, true, false, new SellConfirmDialogListener(this), null);
            } else {
                // Non-zero codes go to the inherited handleResponse(JSONObject) overload; no_data
                // is shown only if it reports them unhandled.
                if (!handleResponse(responseResult)) {
                    showErrorMessage("no_data");
                }
                tradeResponse = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage("no_data");
            tradeResponse = null;
        }
	}
	
	public void clearViews() {
		headerBackBtn = null;
        footerBtnRel = null;
        footerBtnRight = null;
	}
	
	public void resetHeaderTitle() {
		headerTitle = "";
	}
	
	public void clearHeaderTitle() {
		headerTitle = null;
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_trade_data_sell_confirm);
		resetHeaderTitle();
        // With no extras the header keeps the empty title from resetHeaderTitle and the volume and
        // price stay 0.
        savedState = getIntent().getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            ((TextView)findViewById(R.id.header_text_main)).setText(headerTitle);
            dataVolume = savedState.getInt("sellDataVolume");
            unitPrice = savedState.getInt("sellUnitPrice");
            remark1Text = savedState.getString("remark1");
            remark2Text = savedState.getString("remark2");
        }
        bindViews();
	}
	
	@Override
	public void onDestroy() {
		tradeResponse = null;
		clearViews();
		clearHeaderTitle();
		super.onDestroy();
	}
}
