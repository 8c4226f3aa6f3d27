/*
 * Fragment for the data trading market. onCreateView restores defaults and binds views, and
 * onStart schedules the background load when online. runInBackground fetches the on-sale data, and
 * parseTradeInfo stores the account flags, purchase bounds and localized texts before handing the
 * parsed map to the UI thread in a SaleDataUpdateRunnable. showMarketData and showOnSaleList
 * render buttons, remarks and the price table while skipping views that have been cleared.
 * onDestroyView drops the views and nulls the state, and the null checks in the rendering code
 * rely on that.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class TradeMarketPage extends ParentAwareFragment {

	private ImageView tutorialImage;
	
	private RelativeLayout historyCell;
	
	private LinearLayout tradeBoard;
	private LinearLayout priceTable;
	private LinearLayout tradeHistory;
	
	private TextView lastUpdateText;
	private LinearLayout btnLayout;
	private TextView remarkText;
	private TextView barringRemark;
	
	private Button buyBtn;
	private Button sellBtn;
	private ImageView buyDim;
	private ImageView sellDim;
	private Button enquiryBtn;
	private Button changeBtn;
	
	
	private final View.OnClickListener tutorialClickListener = new ActionClickListener(this);
	private final View.OnClickListener enquiryClickListener = new AlertClickListener(this);
	private final View.OnClickListener changeClickListener = new ServiceManagementClickListener(this);
	private final View.OnClickListener buyClickListener = new BuyClickListener(this);
	private final View.OnClickListener sellClickListener = new SellClickListener(this);
	private final View.OnClickListener historyClickListener = new MenuClickListener(this);
	/**
	 * Raw reply of the last on-sale request; it is set back to null on any failure and in
	 * onDestroy.
	 */
	private String onsaleResponse;
		
	   /**
	    * The page key is stored in the arguments under "pageID" and is read back in onCreate as
	    * the header title.
	    */
	   public static TradeMarketPage newInstance(String pageKey) {
			Bundle b = new Bundle();
	        b.putString("pageID", pageKey);
	    	TradeMarketPage f = new TradeMarketPage();
	    	f.setArguments(b);
	    	return f;
	    }
		
	/**
	 * Boxed so that null, set by clearState, can stand for unknown; the rendering checks treat
	 * null differently from false.
	 */
	private Boolean is2cmRatePlan;
	String enquiryText;
	private String accessRemark;
	private String barringMessage;
	
    /**
     * Keys read from the map that JsonUtil builds out of the on-sale response.
     */
    final static public String KEY_PURHCASE_INTERVAL = "purchaseInterval";
    final static public String KEY_PURHCASE_LOWER_BOUND = "purchaseLowerBound";
    final static public String KEY_PURHCASE_UPPER_BOUND = "purchaseUpperBound";
    final static public String KEY_IS_BUYER = "isBuyer";
    final static public String KEY_IS_SELLER = "isSeller";
    final static public String KEY_LAST_UPDATE = "lastUpdateDate";
    final static public String KEY_IS2CM_RATE_PLAN = "is2cmRateplan";
    final static public String KEY_PRICE = "price";
    final static public String KEY_NUM_OF_RECORDS = "numOfRecords";
    final static public String KEY_BARRING_MESSAGE = "barringMessage";
    
    /**
     * Purchase step and range, set to 1, 1 and 99 by resetDefaults and overwritten by each
     * successful response.
     */
    float purchaseInterval;
    float purchaseLowerBound;
    float purchaseUpperBound;
    
    Boolean isBuyer;
    Boolean isSeller;
    Boolean shouldShowTnc;
    
	/**
	 * Redraws the price table. The first four entries get a row each, and everything from the
	 * fifth on is merged into one range row with the summed volume.
	 */
	void showOnSaleList(ArrayList<HashMap<String, Object>> array) {
		String priceStart = "";
		String priceEnd = "";
		final int maxRow = 4;
		// Old rows are removed first, so repeated calls replace the table rather than append to
		// it.
		if(priceTable!=null){
			priceTable.removeAllViews();
		}
		// Without the trade board nothing is drawn, although the table has already been emptied
		// above.
		if(tradeBoard!=null){
			tradeBoard.setVisibility(View.VISIBLE);
			if (array != null && array.size() > 0) {
				int mergeAmount = 0;
				for (int i = 0; i < array.size(); i++) {
					if (i < maxRow) {
						HashMap<String, Object> object = array.get(i);
						// Individual rows use toString, so the price and count may be of any type
						// here.
						String price = object.get(KEY_PRICE).toString();
						String numOfRecords = object.get(KEY_NUM_OF_RECORDS).toString();
						LinearLayout priceCell = (LinearLayout) LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_trade_data_2cm_price_cell, null);
						if(priceTable!=null){
							priceTable.addView(priceCell);
						}
						TextView dataPriceText = (TextView) priceCell.findViewById(R.id.textView_dataPrice);
						TextView dataVolumnAwaitText = (TextView) priceCell.findViewById(R.id.textView_dataVolumnAwait);
						dataPriceText.setText("$" + price);
						dataVolumnAwaitText.setText(numOfRecords);
						
				        // Rows are striped by index: even rows get the tinted colours and odd rows
				        // white.
				        if (i % 2 == 0) {
				            dataPriceText.setBackgroundColor(Color.rgb(242, 248, 254));
				        	dataVolumnAwaitText.setBackgroundColor(Color.rgb(245, 245, 245));

				        } else {
				        	dataPriceText.setBackgroundColor(Color.rgb(255, 255, 255));
				        	dataVolumnAwaitText.setBackgroundColor(Color.rgb(255, 255, 255));
				        	
				        }
				        
					}else{
						// the remaining prices are merged into one range row with the summed volume
						priceEnd = "";
						// From index i to the end, priceStart takes the first price and priceEnd
						// the last, prefixed with " - ", and every entry's count is added. When
						// only one entry remains, priceEnd stays empty. Example: prices 10 to 15
						// with counts 1 to 6 give rows $10 to $13, then "$14 - 15" with volume
						// 5+6=11.
						for (int j = i; j < array.size(); j++) {
							HashMap<String, Object> object = array.get(j);
							if(j==i){
								// These casts require the merged entries to hold the price as a
								// String and the count as an Integer, unlike the toString calls
								// used for individual rows.
								priceStart = (String) object.get(KEY_PRICE);
							}											
							else if (j == array.size()-1) {
									priceEnd = " - " + (String) object.get(KEY_PRICE);
								}
								Integer numOfRecords = (Integer) object.get(KEY_NUM_OF_RECORDS);
								
								mergeAmount = mergeAmount + (int)numOfRecords; 
							}
						LinearLayout priceCell = (LinearLayout) LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_trade_data_2cm_price_cell, null);
						if(priceTable!=null){
							priceTable.addView(priceCell);
						}
						TextView dataPriceText = (TextView) priceCell.findViewById(R.id.textView_dataPrice);
						TextView dataVolumnAwaitText = (TextView) priceCell.findViewById(R.id.textView_dataVolumnAwait);
				        dataPriceText.setText("$" + priceStart + priceEnd);
				        dataVolumnAwaitText.setText(""+mergeAmount);

				        // i is always 4 here, so the merged row always gets the even-row tint.
				        if (i % 2 == 0) {
				            dataPriceText.setBackgroundColor(Color.rgb(242, 248, 254));
				        	dataVolumnAwaitText.setBackgroundColor(Color.rgb(245, 245, 245));				        	
				        } else {
				        	dataPriceText.setBackgroundColor(Color.rgb(255, 255, 255));
				        	dataVolumnAwaitText.setBackgroundColor(Color.rgb(255, 255, 255));
				        }
						// The merged row already covers the rest of the list, so the outer loop
						// stops.
						break;
					}                   
				}
			}else{
				// A null or empty list shows one placeholder row with a hyphen in both columns.
				priceStart = getResources().getString(R.string.hyphen);
				priceEnd = getResources().getString(R.string.hyphen);
				LinearLayout priceCell = (LinearLayout) LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_trade_data_2cm_price_cell, null);
				if(priceTable!=null){
					priceTable.addView(priceCell);
				}
				TextView dataPriceText = (TextView) priceCell.findViewById(R.id.textView_dataPrice);
				TextView dataVolumnAwaitText = (TextView) priceCell.findViewById(R.id.textView_dataVolumnAwait);
		        dataPriceText.setText(priceStart);
		        dataVolumnAwaitText.setText(priceEnd);

		        dataPriceText.setBackgroundColor(Color.rgb(242, 248, 254));
		    	dataVolumnAwaitText.setBackgroundColor(Color.rgb(245, 245, 245));	
		        
			}
		}
	}

	private void postUiUpdate(final HashMap<String, Object> object){    
		// If the fragment is no longer attached, getActivity returns null and the update is
		// dropped.
		BaseActivity activity = (BaseActivity)getActivity(); 
		if(activity!=null){
			activity.runOnUiThread(new SaleDataUpdateRunnable(this, object)); 
		}
	}
	
	public static boolean shouldShowIntroAlert() {
		// Defaults to true when the preference is absent, so the intro alert shows on first use.
		return MyApplication.getAppContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("isShow2cmIntroAlert", true);
	}
	
	public static boolean saveShowIntroAlert(boolean showAlert) {
		SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isShow2cmIntroAlert", showAlert);
		// commit writes synchronously, and the method returns true whatever commit reports.
		editor.commit();
		return true;
	}
	
	/**
	 * Applies the buyer and seller flags from the map, plus the rate-plan fields stored by
	 * parseTradeInfo, to the views.
	 */
	void showMarketData(HashMap<String, Object> object) {
        isSeller = JsonUtil.toBoolean(object.get(KEY_IS_SELLER));
        
        // The sell dim overlay is removed only when isSeller is exactly true; false or null leaves
        // it visible. The buy overlay below follows the same rule with isBuyer.
        if (sellDim != null) {
            if (isSeller != null && isSeller.equals(true)) {
                sellDim.setVisibility(View.GONE);
            } else {
                sellDim.setVisibility(View.VISIBLE);
            }
        }
        
        isBuyer = JsonUtil.toBoolean(object.get(KEY_IS_BUYER));
        
        if (buyDim != null) {
            if (isBuyer != null && isBuyer.equals(true)) {
                buyDim.setVisibility(View.GONE);
            } else {
                buyDim.setVisibility(View.VISIBLE);
            }
        }
    
        
        // History and buttons are hidden only when both flags are known and neither is true; if
        // either flag is null they keep their current visibility. btnLayout is not checked
        // separately because clearViews nulls it together with tradeHistory.
        if (tradeHistory != null && isSeller != null && isBuyer != null && !isBuyer.equals(true) && !isSeller.equals(true)) {
        	tradeHistory.setVisibility(View.GONE);
        	btnLayout.setVisibility(View.GONE);
        }
        
        Object lastupdate = object.get(KEY_LAST_UPDATE);
        if(lastupdate!=null){
	        // The localized prefix is followed by the value's toString, so the date appears
	        // exactly as the server sent it.
	        String date = getResources().getString(R.string.service_trade_data_last_update_date) + object.get(KEY_LAST_UPDATE).toString();
			if(lastUpdateText!=null){
				lastUpdateText.setText(date);
			}
        }
		
        // These four views are updated together, so rendering stops here if any of them has been
        // cleared.
        if (remarkText == null || enquiryBtn == null || changeBtn == null || barringRemark == null) {
            return;
        }
        // Only an explicit false shows the access remark with the enquiry and change buttons; true
        // or null hides them. The remark text is set in both cases.
        if (is2cmRatePlan != null && is2cmRatePlan.equals(false)) {
        	remarkText.setText(accessRemark);
			remarkText.setVisibility(View.VISIBLE);
			enquiryBtn.setVisibility(View.VISIBLE);
			changeBtn.setVisibility(View.VISIBLE);
		}else{
				remarkText.setText(accessRemark);
				remarkText.setVisibility(View.GONE);
				enquiryBtn.setVisibility(View.GONE);
				changeBtn.setVisibility(View.GONE);
		}
        
        // The barring message shows only when all three flags are known and the user is on the
        // rate plan but is neither buyer nor seller; every other case hides it.
        if (is2cmRatePlan != null && isSeller != null && isBuyer != null) {
            if (is2cmRatePlan.equals(true) && isSeller.equals(false) && isBuyer.equals(false)) {
                barringRemark.setText(barringMessage);
            	barringRemark.setVisibility(View.VISIBLE);
            } else {
            	barringRemark.setVisibility(View.GONE);
            }
        } else {
        	barringRemark.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Looks up every view in the inflated layout and attaches the listeners created at
	 * construction. It must run before the rendering methods, which skip work for null views.
	 */
	public void bindViews(View fragmentView) {
		tutorialImage = (ImageView) fragmentView.findViewById(R.id.imageView_tutorial);
		
		buyBtn = (Button) fragmentView.findViewById(R.id.button_buy);
		sellBtn = (Button) fragmentView.findViewById(R.id.button_sell);
		buyDim = (ImageView) fragmentView.findViewById(R.id.button_buy_dim);
		sellDim = (ImageView) fragmentView.findViewById(R.id.button_sell_dim);
		enquiryBtn = (Button) fragmentView.findViewById(R.id.service_trade_data_btn_enquiry);
		enquiryBtn.setOnClickListener(enquiryClickListener);
		changeBtn = (Button) fragmentView.findViewById(R.id.service_trade_data_btn_change);
		changeBtn.setOnClickListener(changeClickListener);

		historyCell = (RelativeLayout) fragmentView.findViewById(R.id.relativeLayout_history_cell);
		
		priceTable = (LinearLayout) fragmentView.findViewById(R.id.linearLayout_price_table);
		
		tradeBoard = (LinearLayout) fragmentView.findViewById(R.id.linearLayout_trade_board);
		
		tradeHistory = (LinearLayout) fragmentView.findViewById(R.id.linearLayout_trade_history);
		
		btnLayout = (LinearLayout) fragmentView.findViewById(R.id.service_trade_data_btn_ll);
		remarkText = (TextView) fragmentView.findViewById(R.id.textView_trade_remark);
		barringRemark = (TextView) fragmentView.findViewById(R.id.textView_barringMsg_remark);
		lastUpdateText = (TextView) fragmentView.findViewById(R.id.textView_lastUpdate);
		
		tutorialImage.setOnClickListener(tutorialClickListener);
		buyBtn.setOnClickListener(buyClickListener);
		sellBtn.setOnClickListener(sellClickListener);
		historyCell.setOnClickListener(historyClickListener);
	}

	@Override
	public void onTaskFinished() {
		super.onTaskFinished();
		// The intro alert appears once; saving false right after means later finished tasks skip
		// it.
		if (shouldShowIntroAlert()) {
			showIntroAlert();
			saveShowIntroAlert(false);
        }
	}

	public void clearViews() {
		tutorialImage = null;
		historyCell = null;
		tradeBoard = null;
		priceTable = null;
		tradeHistory = null;
		btnLayout = null;
		remarkText = null;
		barringRemark = null;
		buyBtn = null;
		sellBtn = null;
		buyDim = null;
		sellDim = null;
		enquiryBtn = null;
		changeBtn = null;
		lastUpdateText = null;
	}
	
	public void parseTradeInfo(String response) {
		// validate gets the first chance to report a null, empty or "HttpStatus" reply; a no_data
		// toast is shown only if it returns false.
		if (response == null || response.equals("") || response.startsWith("HttpStatus")) {
            if (!validate(response)) {
                showToast("no_data");
            }
            onsaleResponse = null;
            return;
        }
        
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONObject responseResult = responseJson.getJSONObject("result");
            
            if (responseResult.getInt("returnCode") == 0) {            
                // Localized texts come from keys suffixed with the upper-case language code, e.g.
                // "accessRemark" followed by that code. optString yields an empty string when a
                // key is missing.
                accessRemark = responseJson.optString("accessRemark" + LanguageManager.getLangCodeUpper());
                barringMessage = responseJson.optString(KEY_BARRING_MESSAGE+LanguageManager.getLangCodeUpper());
                enquiryText = responseJson.optString("enquiry" + LanguageManager.getLangCodeUpper());
                shouldShowTnc = JsonUtil.toBoolean(responseJson.opt("should_show_tnc"));
                is2cmRatePlan = JsonUtil.toBoolean(responseJson.opt(KEY_IS2CM_RATE_PLAN));
                // The unchecked cast assumes that JsonUtil.toJavaObject turns a JSON object into a
                // HashMap.
                HashMap<String, Object> object = (HashMap<String, Object>) JsonUtil.toJavaObject(responseJson);
                if(object!=null){
	                // A missing interval or bound makes toString throw, which the catch below
	                // turns into a no_data toast. The remark fields set above stay updated, but no
	                // UI update is posted.
	                purchaseInterval = Float.valueOf(object.get(KEY_PURHCASE_INTERVAL).toString());
	                purchaseLowerBound = Float.valueOf(object.get(KEY_PURHCASE_LOWER_BOUND).toString());
	                purchaseUpperBound = Float.valueOf(object.get(KEY_PURHCASE_UPPER_BOUND).toString());
	                
	                postUiUpdate(object);
                }
            } else {
                // Non-zero codes go to the inherited handleResponse(JSONObject); no_data is shown
                // if it returns false.
                if (!handleResponse(responseResult)) {
                    showToast("no_data");
                }
                onsaleResponse = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("no_data");
            onsaleResponse = null;
        }
	}
	
	/**
	 * Values used before the first response arrives: purchases from 1 to 99 in steps of 1, neither
	 * buyer nor seller, not on the rate plan, empty texts, and terms shown.
	 */
	public void resetDefaults() {
		purchaseInterval = 1;
		purchaseLowerBound = 1;
		purchaseUpperBound = 99;
		isBuyer = false;
		isSeller = false;
		is2cmRatePlan = false;
		enquiryText = "";
		accessRemark = "";
		barringMessage = "";
		shouldShowTnc = true;
	}
	
	@Override
	public void runInBackground() {		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The request carries no parameters; the reply is kept in onsaleResponse and parsed at
		// once.
		onsaleResponse =  HttpUtil.postRequest("https://api.mobile-carrier.example/cs2/api/big/account/trade/onsale", nvps);
		parseTradeInfo(onsaleResponse);
	}
	
	/**
	 * Nulls the state rather than restoring defaults, so the null checks in showMarketData treat it
	 * as unknown.
	 */
	public void clearState() {
		purchaseInterval = 0;
		purchaseLowerBound = 0;
		purchaseUpperBound = 0;
		isBuyer = null;
		isSeller = null;
		is2cmRatePlan = null;
		enquiryText = null;
		accessRemark = null;
		barringMessage = null;
		shouldShowTnc = null;
	}
	
	public void showIntroAlert() {
		showDialog(
				R.string.system_alert, 
				R.string.service_trade_data_2cm_alert_msg_intro,
				true, 
				false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the title falls back to a string resource; with arguments but no
        // "pageID" it becomes null.
        this.headerTitle = (args != null) ? args.getString("pageID") : getResources().getString(R.string.menu_id_3600);
	}
	
	@Override
	public View onCreateView(
				LayoutInflater inflater, 
				ViewGroup container,
				Bundle savedInstanceState
			) 
	{
		View rootView = inflater.inflate(R.layout.fragment_service_trade_data_2cm, container, false);
		// Defaults are restored before binding, so a view recreated after onDestroyView's
		// clearState starts from defaults instead of nulls.
		resetDefaults();
		bindViews(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		onsaleResponse = null;
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {	
		// Views and state are cleared together, while onsaleResponse is kept until onDestroy.
		clearViews();
		clearState();
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The data is reloaded on every start while online; offline, only a toast is shown.
		if (HttpUtil.isNetworkAvailable()) {
            scheduleAsyncTask();
        } else {
            showToast("no_internet");
        }
	}
	
}
