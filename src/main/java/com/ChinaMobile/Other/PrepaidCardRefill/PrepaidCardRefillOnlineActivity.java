/*
 * Shows the form for refilling a prepaid phone number. It prefills the number, offers up to five
 * recent numbers from shared preferences and seven fixed price choices. It also lists
 * payment-channel rows that each appear only when their settings flag is on, and a notice page
 * loaded into a WebView. `onCreate` stores the intent extras in `savedState`, then `loadData`
 * fills the fields that `initViews` reads when binding views. Clicks go to separate listener
 * objects that receive this activity. `selectPrice` keeps the check marks and `selectedAmount` in
 * step.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;

import java.util.ArrayList;

public class PrepaidCardRefillOnlineActivity extends BaseActivity {
	// variables
	private String headerTitle; // header title string
	/**
	 * `loadData` sets this to the logged-in account when `pageKey` is "2200", and otherwise to "".
	 */
	String presetPhone; // phone number
	/**
	 * Starts as "fubon", one of the four tags `initViews` puts on the channel rows: "fubon",
	 * "epaylink", "alipay" and "unionpay".
	 */
	String selectedPayType; // payment type
	/**
	 * Starts as "50", the amount `selectPrice` gives index 0.
	 */
	String selectedAmount; // selected amount
	
	/**
	 * Holds only the non-empty numbers among the five stored slots, so it has 0 to 5 entries.
	 */
	ArrayList<String> recentNumbers; // recent phone number list

	// views
	// header views
	private TextView headerTextView; // android header text view
	private ImageView headerBackButton; // android back button

	EditText phoneEdit; // phone number edit view

	// recent numbers
	ListView recentNumbersList;
	PhoneNumberAdapter recentNumbersAdapter;

	private Button submitButton;
	
	private WebView noticeWebView;
	ProgressBar webProgress;

	// price
	RelativeLayout[] priceLayouts;
	private ImageView[] priceChecks;

	// payment gateways
	private RelativeLayout fubonLayout;
	private RelativeLayout epaylinkLayout;
	private RelativeLayout alipayLayout;
	private RelativeLayout unionPayLayout;
	ImageView fubonCheckBox;
	ImageView epaylinkCheckBox;
	ImageView alipayCheckBox;
	ImageView unionPayCheckBox;

	// listeners

	private View.OnClickListener recentButtonListener = new DropdownToggleListener(this);


	private View.OnClickListener priceListener = new ChannelClickListener(this);

	private View.OnClickListener submitListener = new SubmitRefillListener(this);

	private View.OnClickListener payTypeListener = new PaymentChannelListener(this);

	public AdapterView.OnItemClickListener recentItemClickListener = new PhoneNumberItemClickListener(
			this);

	private View.OnClickListener backListener = new KeyboardBackListener(this);

	// methods
	// general methods
	public void selectPrice(int selectedIndex) {
		// layout
		for (int i = 0; i < priceLayouts.length; i++) {
			if (i == selectedIndex) {
				priceChecks[i].setVisibility(View.VISIBLE);
			} else {
				priceChecks[i].setVisibility(View.GONE);
			}
		}

		// amount
		switch (selectedIndex) {
		case 0:
			selectedAmount = "50";
			break;
		case 1:
			selectedAmount = "100";
			break;
		case 2:
			selectedAmount = "200";
			break;
		case 3:
			selectedAmount = "300";
			break;
		case 4:
			selectedAmount = "500";
			break;
		case 5:
			selectedAmount = "800";
			break;
		case 6:
			selectedAmount = "1000";
			break;
		default:
			selectedAmount = "0";
			break;
		}
	}

	/**
	 * Matching uses `contains`, so a string holding both keys shows only the no-phone alert, and a
	 * string holding neither shows nothing.
	 */
	public void showInputError(String errorcase) {
		if (errorcase.contains("no_phone")) {

			showAlertRes(R.string.system_alert,
					R.string.other_prepaid_card_refill_alert_msg_no_phone,
					true, false);

		} else if (errorcase.contains("no_8_digit")) {
			showAlertRes(R.string.system_alert,
					R.string.other_prepaid_card_refill_alert_msg_no_8_digit,
					true, false);

		}
	}

	// initialize activity methods
	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {

		// initialize header view
		headerTextView = (TextView) findViewById(R.id.header_text_main);
		// May be null when the extras lacked "targetHeaderTitle".
		headerTextView.setText(headerTitle);

		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(backListener);

		phoneEdit = (EditText) findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_edittext);
		// The field is filled only for a non-empty preset; otherwise the layout's own text stays.
		if (presetPhone != null && !presetPhone.equals("")) {
			phoneEdit.setText(presetPhone);
		}


		recentNumbersButton = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_btn);
		recentNumbersButton.setOnClickListener(recentButtonListener);
		// The dropdown button appears only when at least one recent number was loaded.
		if(recentNumbers != null && recentNumbers.size()>0){
			recentNumbersButton
					.setVisibility(View.VISIBLE);
		} else {
			recentNumbersButton
					.setVisibility(View.GONE);
		}

		recentNumbersList = (ListView) findViewById(R.id.fragment_other_prepaid_card_refill_table1_list);
		recentNumbersAdapter = new PhoneNumberAdapter(this);
		recentNumbersList.setAdapter(recentNumbersAdapter);
		recentNumbersList.setOnItemClickListener(recentItemClickListener);

		// price
		priceLayouts = new RelativeLayout[7];
		priceLayouts[0] = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_price_rel_1);
		priceLayouts[1] = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_price_rel_2);
		priceLayouts[2] = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_price_rel_3);
		priceLayouts[3] = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_price_rel_4);
		priceLayouts[4] = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_price_rel_5);
		priceLayouts[5] = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_price_rel_6);
		priceLayouts[6] = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_price_rel_7);
		for (int i = 0; i < priceLayouts.length; i++) {
			// All seven rows share one listener, so the listener must tell them apart from the
			// clicked view.
			priceLayouts[i].setOnClickListener(priceListener);
		}

		priceChecks = new ImageView[7];
		priceChecks[0] = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_price_img_1);
		priceChecks[1] = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_price_img_2);
		priceChecks[2] = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_price_img_3);
		priceChecks[3] = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_price_img_4);
		priceChecks[4] = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_price_img_5);
		priceChecks[5] = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_price_img_6);
		priceChecks[6] = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_price_img_7);

		submitButton = (Button) findViewById(R.id.fragment_other_prepaid_card_refill_btn);
		submitButton.setOnClickListener(submitListener);

		// payment types
		fubonLayout = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r1);
		// The tags let the single `payTypeListener` tell which channel row was clicked.
		fubonLayout.setTag("fubon");
		fubonLayout.setOnClickListener(payTypeListener);
		epaylinkLayout = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r2);
		epaylinkLayout.setTag("epaylink");
		epaylinkLayout.setOnClickListener(payTypeListener);
		alipayLayout = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r3);
		alipayLayout.setTag("alipay");
		alipayLayout.setOnClickListener(payTypeListener);
		unionPayLayout = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r4);
		unionPayLayout.setTag("unionpay");
		unionPayLayout.setOnClickListener(payTypeListener);

		fubonCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r1_click_box);
		epaylinkCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r2_click_box);
		alipayCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r3_click_box);
		unionPayCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r4_click_box);
		
		// Each channel row's visibility follows its own settings flag in `SettingsState`.
		if(com.ChinaMobile.v2.config.SettingsState.INSTANCE.getSettingFlag("fub")){
			fubonLayout.setVisibility(View.VISIBLE);
			
		} else {
			fubonLayout.setVisibility(View.GONE);
		}
		if(com.ChinaMobile.v2.config.SettingsState.INSTANCE.getSettingFlag("epl")){
			epaylinkLayout.setVisibility(View.VISIBLE);
			
		} else {
			epaylinkLayout.setVisibility(View.GONE);
		}
		if(com.ChinaMobile.v2.config.SettingsState.INSTANCE.getSettingFlag("ali")){
			alipayLayout.setVisibility(View.VISIBLE);
			
		} else {
			alipayLayout.setVisibility(View.GONE);
		}
		if(com.ChinaMobile.v2.config.SettingsState.INSTANCE.getSettingFlag("unp")){
			unionPayLayout.setVisibility(View.VISIBLE);
			
		} else {
			unionPayLayout.setVisibility(View.GONE);
		}

		// load notice
		noticeWebView = (WebView)findViewById(R.id.other_prepaid_card_refill_webview);
		webProgress = (ProgressBar)findViewById(R.id.other_prepaid_card_refill_web_progressBar);
		
		noticeWebView.getSettings().setLoadWithOverviewMode(true);
		noticeWebView.getSettings().setUseWideViewPort(false);
		// Turning on JavaScript is what the `@SuppressLint("SetJavaScriptEnabled")` annotation on
		// this method silences.
		noticeWebView.getSettings().setJavaScriptEnabled(true);
		noticeWebView.getSettings().setSupportZoom(false);
		noticeWebView.getSettings().setBuiltInZoomControls(false);
		noticeWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		noticeWebView.getSettings().setLoadsImagesAutomatically(true);
		noticeWebView.getSettings().setDomStorageEnabled(true);
		noticeWebView.getSettings().setDefaultTextEncodingName("utf-8");
		noticeWebView.setWebViewClient(new OnlineWebViewClient(this));
		
		// The progress bar is shown before loading, and this method never hides it. Without a
		// network the page is not requested and an error message is shown instead.
		if(HttpUtil.isNetworkAvailable()){
			webProgress.setVisibility(View.VISIBLE);
			noticeWebView.loadUrl(ApiUrls.buildExportUrl("prepaidrefill-notes"));
		} else {
			showErrorMessage("no_internet");
		}
	}

	// null views
	public void clearViews() {
		phoneEdit = null;
		recentNumbersButton = null;
		
		recentNumbersList = null;
		
		priceLayouts = null;
		priceChecks = null;
		
		submitButton = null;
	}

	// prepare data methods
	public void loadData() {
		// initialize variables
		headerTitle = "";
		if (savedState != null) {
			// read variables
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			
		}

		// `pageKey` must be non-null here. When there are no extras it keeps whatever value it
		// inherited.
		if (pageKey.equals("2200")) {
			presetPhone = LoginSession.INSTANCE.getAccount();
		} else {
			presetPhone = "";
		}

		selectedPayType = "fubon";
		selectedAmount = "50";
		
		
		recentNumbers = new ArrayList<String>();
		String[] numbers = new String[5];
		// Numbers are kept in five fixed keys, "prepaidRefillNum1" to "prepaidRefillNum5".
		SharedPreferences recentRefillNumber = MyApplication.getAppContext()
				.getSharedPreferences("prepaidRefillNum", Context.MODE_PRIVATE);
		numbers[0] = recentRefillNumber.getString("prepaidRefillNum1", "");
		numbers[1] = recentRefillNumber.getString("prepaidRefillNum2", "");
		numbers[2] = recentRefillNumber.getString("prepaidRefillNum3", "");
		numbers[3] = recentRefillNumber.getString("prepaidRefillNum4", "");
		numbers[4] = recentRefillNumber.getString("prepaidRefillNum5", "");
		
		// add to list
		for (int i = 0; i < numbers.length; i++) {
			// Empty slots are skipped but order is kept; if only slots 1 and 3 hold numbers, the
			// list has two entries in that order.
			if (numbers[i] != null && !numbers[i].equals("")) {
				recentNumbers.add(numbers[i]);
			}
		}
	}

	// clear data methods
	public void clearData() {
		// Nulls the form state; `headerTitle` is left as it was.
		presetPhone = null;
		
		selectedPayType = null;
		selectedAmount = null;
		
		
		recentNumbers = null;
	}

	/**
	 * A field like the others, declared here and bound in `initViews`.
	 */
	private RelativeLayout recentNumbersButton;

	@Override
	public void onBackPressed() {
		// Plays the hold and slide-out-bottom animations as the activity closes.
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	// activity methods
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede `setContentView`.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_other_prepaid_card_refill_online);
		
		// get parameters
		savedState = getIntent().getExtras();
		
		// Relies on `savedState` having just been set from the intent.
		loadData();

		// initialize view
		initViews();
	}

	@Override
	public void onDestroy() {
		// clear views
		clearViews();

		clearData();

		super.onDestroy();
	}

}
