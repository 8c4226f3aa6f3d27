/*
 * Shows a family plan's tiered data usage: the plan, usage bars, sub-accounts and suspension
 * history. onCreate sets defaults, builds the click listeners and then binds the views so the
 * listeners can be attached. The first window focus measures the usage bar and, for logged-in
 * postpaid tier-limit accounts, either parses a stored response or calls loadDataDelayed.
 * onResumeHook posts to the usage-limit endpoint and hands the body to parseUsageResponse, which
 * fills the fields and lists and posts FamilyPlanUpdateTask to the UI thread. onDestroy drops the
 * views and then the state.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.common.DisplayUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsageEnquiryTierDetailsFamilyPlanActivity extends BaseActivity {


	/**
	 * Package-private fields are read and written directly by the click listeners in this package;
	 * TierDetailsMoreClickListener, for example, uses historyAdapter, historyList,
	 * historyMoreButton and showAllHistory.
	 */
	TextView currentPlanText;
	private TextView cutoffText;

	TextView row1ValueText;
	TextView row2ValueText;
	TextView row3ValueText;
	ImageView usageBarView;
	ImageView usageBarView2;
	private Button editButton;

	/**
	 * Smallest visible bar length in dp; setUsageBarWidth converts it with DisplayUtil.dpToPx
	 * before comparing it with pixel widths.
	 */
	private final float minBarWidth = 8;
	/**
	 * Full bar length in pixels, taken from usageBarView's measured width on the first window
	 * focus; it is 0 until then.
	 */
	private float barMaxWidth;

	private TextView subAccountTitleText;
	ListView subAccountList;
	FamilyPlanAccountAdapter subAccountAdapter;
	private TextView subAccountRemarkText;
	private Button subAccountMoreButton;
	private TextView historyTitleText;
	ListView historyList;
	FamilyPlanHistoryAdapter historyAdapter;
	Button historyMoreButton;

	private String headerTitle;
	private String responseStr;

	private String interval;
	String groupTotalDataUsage;
	private String msisdn;
	String dataUsage;
	private String dataUsageLastUpdateDate;
	String suspensionLevel;
	private String effectiveDate;
	String ratePlan;
	private String suspensionModifiedDate;
	private String suspensionModifiedChannel;

	/**
	 * Each sub-account map holds customerId, msisdn, dataUsage, dataUsageLastUpdDate,
	 * suspensionLevel and isShowDate; each history map holds suspensionLevel, suspModDate,
	 * suspModChannel, msisdn and mainSubType.
	 */
	ArrayList<HashMap<String, Object>> subAccounts;
	ArrayList<HashMap<String, Object>> historyEntries;
	/**
	 * Sum of the parsed dataUsage of every sub-account object, rebuilt from 0 on each parse that
	 * finds a tierLimit block.
	 */
	float totalDataUsage;
	String remark;

	/**
	 * dataLoaded gates the one-time work in onWindowFocusChanged; hasHistory starts true and
	 * parseUsageResponse lowers it when the history block is missing or empty; showAllHistory
	 * becomes true when the more button is clicked.
	 */
	private Boolean dataLoaded;
	private Boolean hasHistory;
	Boolean showAllHistory;

	// HEADER UI
	private ImageView headerBackButton;

	// FOOTER UI
	private LinearLayout footerLayout;
	private RelativeLayout footerRightLayout;
	private RelativeLayout footerLeftLayout;

	private ImageView footerRightButton;
	private ImageView footerLeftButton;

	// TOP UI
	TextView remarkText;


	// LISTENER
	private View.OnClickListener editClickListener;
	private View.OnClickListener moreClickListener;

	private View.OnClickListener backClickListener;
	private View.OnClickListener footerLeftClickListener;
	private View.OnClickListener footerRightClickListener;


	// METHOD
	// view
	public void setUsageBarWidth(ImageView usageBarView, String usage, String limit){
		// Scales the bar to usage/limit of barMaxWidth. Example: usage "300", limit "1000" and
		// barMaxWidth 600 px give 0.3, so 180 px. Usage 0 or unparseable gives width 0; a limit of
		// "null", "NULL" or unparseable counts as 0 and gives the full width; results under
		// dpToPx(8) are raised to it, and results over the maximum, as with usage 1500 of 1000,
		// are cut to barMaxWidth. Null or empty arguments leave the bar untouched.
		try{
			if(usageBarView == null || usage == null || limit == null || (usage != null && usage.equals("")) || (limit != null && limit.equals("")))
				return;
			float maxWidth = barMaxWidth;
			float tempDataUsage = 0;
			float tempDataLimit = 0;
			float finalWidth = 0;

			// A parse failure is only logged, leaving the value at 0 so the branches below still
			// choose a width.
			try{
				tempDataUsage = Float.parseFloat(usage);
			} catch (Exception e){
				e.printStackTrace();
			}

			try{
				tempDataLimit = (!limit.equals("NULL") && !limit.equals("null")) ? Float.parseFloat(limit) : 0;
			} catch (Exception e){
				e.printStackTrace();
			}


			float tempPercentage = 0;
			if(tempDataLimit != 0){
				tempPercentage = (tempDataUsage / tempDataLimit);
			}
			finalWidth = maxWidth * tempPercentage;

			// Zero usage is checked first, so an empty bar is drawn even when the limit is also 0.
			if(tempDataUsage == 0)
				finalWidth = 0;
			else if(tempDataLimit == 0)
				finalWidth = maxWidth;	// full width
			else{
				// The minimum keeps small non-zero usage visible; since this check comes before
				// the maximum, a barMaxWidth still at 0 yields the minimum width rather than 0.
				if(finalWidth < DisplayUtil.dpToPx(minBarWidth))
					finalWidth  = DisplayUtil.dpToPx(minBarWidth);
				else if(finalWidth > maxWidth)
					finalWidth = maxWidth;	// is overusage, full width
			}


			// Changing the width on the existing LayoutParams shows on screen only after
			// requestLayout triggers a new layout pass.
			ViewGroup.LayoutParams params = usageBarView.getLayoutParams();
			params.width = (int) finalWidth;
			usageBarView.requestLayout();

		} catch(Exception e){
			e.printStackTrace();
		}
	}

	// data
	public void addDataUsage(String dataUsage){
		// Adds one parsed value to totalDataUsage; optString gives an empty string for a missing
		// field, which fails to parse and is only logged, so "12.5" followed by "" leaves a total
		// of 12.5.
		try{
			float dataUsageInt = Float.parseFloat(dataUsage);
			this.totalDataUsage += dataUsageInt;
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	// METHOD
	// init
	public void initViews(){
		// Must run after setContentView and after the listener fields are built in onCreate,
		// because each listener field is attached as it stands at this moment; a null field would
		// leave that button without a handler.
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(backClickListener);

		footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightLayout.setOnClickListener(footerRightClickListener);

		footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftButton = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftLayout.setOnClickListener(footerLeftClickListener);

		footerLayout = (LinearLayout) findViewById(R.id.footer);
		// The footer is hidden on this screen even though its two layouts receive listeners.
		footerLayout.setVisibility(View.GONE);

		currentPlanText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_text_current_plan);

		cutoffText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_text_cutoff);

		row1ValueText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_table1_value_r1_rel1_value);
		row2ValueText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_table1_value_r2_rel1_value);
		row3ValueText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_table1_value_r3_rel1_value);
		usageBarView = (ImageView) findViewById(R.id.acc_usage_enquiry_tier_details_table1_rel_bar_value);
		usageBarView2 = (ImageView) findViewById(R.id.acc_usage_enquiry_tier_details_table1_rel_bar_value2);

		editButton = (Button) findViewById(R.id.acc_usage_enquiry_tier_details_table1_btn_edit);
		editButton.setOnClickListener(editClickListener);

		subAccountTitleText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_table2_title);

		subAccountList = (ListView) findViewById(R.id.acc_usage_enquiry_tier_details_table2_list);
		// Both adapters receive this activity and are created once here; parseUsageResponse clears
		// and refills the subAccounts and historyEntries lists in place rather than replacing
		// them.
		subAccountAdapter = new FamilyPlanAccountAdapter(this);
		subAccountList.setAdapter(subAccountAdapter);

		subAccountRemarkText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_table2_remark);

		historyTitleText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_table3_title);

		historyList = (ListView) findViewById(R.id.acc_usage_enquiry_tier_details_table3_list);
		historyAdapter = new FamilyPlanHistoryAdapter(this);
		historyList.setAdapter(historyAdapter);

		historyMoreButton = (Button) findViewById(R.id.acc_usage_enquiry_tier_details_table3_btn_more);
		historyMoreButton.setOnClickListener(moreClickListener);


		remarkText = (TextView) findViewById(R.id.acc_usage_enquiry_tier_details_remarks_tv_1);
	}

	// data
	public void parseUsageResponse(String responseStr){
		// Null, empty or "HttpStatus"-prefixed bodies skip JSON parsing and go to
		// handleHttpStatus; when it returns false the no_data message is shown, and responseStr is
		// cleared so onWindowFocusChanged does not parse it again.
		if(responseStr != null && !(responseStr.equals("")) && !(responseStr.startsWith("HttpStatus"))){
			int i;
			try
			{
				JSONObject json = new JSONObject(responseStr);
				// CHECK RETURN CODE BY <Result>
				JSONObject jsonResult = json.getJSONObject("result");
				// returnCode 0 means success; any other code is passed to handleResponse, with the
				// same no_data fallback and cleared responseStr.
				if(jsonResult.getInt("returnCode") == 0){
					this.ratePlan = json.optString("ratePlan");
					// The remark key is the base name with the upper-case language code from
					// LanguageManager appended.
					this.remark = json.optString("remarkForDisplay" + LanguageManager.getLangCodeUpper());

					JSONObject jsonTierLimit = json.optJSONObject("tierLimit");
					// Without a tierLimit object no field or list changes and no UI task is
					// posted.
					if(jsonTierLimit != null){
						// Resetting the total and clearing the list first keeps a repeated parse,
						// such as one after each onResumeHook, from counting sub-accounts twice.
						this.totalDataUsage = 0;
						this.subAccounts.clear();
						this.interval = jsonTierLimit.optString("interval");
						this.groupTotalDataUsage = jsonTierLimit.optString("groupTotalDataUsage");
						this.dataUsage = jsonTierLimit.optString("dataUsage");
						this.dataUsageLastUpdateDate = jsonTierLimit.optString("dataUsageLastUpdDate");

						/* SUB ACCOUNTS */
						String offeringId;
						// These locals shadow the fields of the same names, so inside the loop
						// they hold per-sub-account values while the this-qualified fields keep
						// the group values.
						String msisdn;
						String dataUsage;
						String dataUsageLastUpdDate;
						String suspensionLevel;

						JSONObject jsonSubAccounts = jsonTierLimit.optJSONObject("subAccounts");
						if(jsonSubAccounts != null){
							JSONArray jsonSubAccountList = jsonSubAccounts.optJSONArray("subAccount");
							if(jsonSubAccountList != null && jsonSubAccountList.length() > 0){
								for(i=0 ; i<jsonSubAccountList.length() ; i++){
									JSONObject jsonSubAccount = jsonSubAccountList.optJSONObject(i);
									if(jsonSubAccount != null){
										offeringId = jsonSubAccount.optString("customerId");
										msisdn = jsonSubAccount.optString("msisdn");
										dataUsage = jsonSubAccount.optString("dataUsage");
										suspensionLevel = jsonSubAccount.optString("suspensionLevel");
										// Usage is summed for every sub-account object, including
										// one that is not added to the list below.
										this.addDataUsage(dataUsage);
										dataUsageLastUpdDate = jsonSubAccount.optString("dataUsageLastUpdDate");

										JSONObject jsonIntervals = jsonSubAccount.optJSONObject("intervals");
										if(jsonIntervals != null){
											JSONArray jsonIntervalList = jsonIntervals.optJSONArray("interval");
											// A sub-account is listed only when it carries an
											// intervals.interval array.
											if(jsonIntervalList != null){
												HashMap<String, Object> data_group = new HashMap<String, Object>();
												data_group.put("customerId", offeringId);
												data_group.put("msisdn", msisdn);
												data_group.put("dataUsage", dataUsage);
												// Replacing "T" turns a timestamp shaped like
												// yyyy-MM-dd'T'HH:mm:ss into yyyy-MM-dd HH:mm:ss for
												// display; the history dates below get the same
												// treatment.
												data_group.put("dataUsageLastUpdDate", dataUsageLastUpdDate.replace("T", " "));
												data_group.put("suspensionLevel", suspensionLevel);
												data_group.put("isShowDate", false);
												subAccounts.add(data_group);
											}
										}
									}
								}
							}
						}

						this.suspensionLevel = jsonTierLimit.optString("suspensionLevel");
						this.effectiveDate = jsonTierLimit.optString("effectiveDate");
						this.suspensionModifiedDate = jsonTierLimit.optString("suspModDate");
						// The channel text is read in the current language by appending the
						// title-case language code to the key; the history loop uses the same key
						// scheme.
						this.suspensionModifiedChannel = jsonTierLimit.optString("suspModChannel" + LanguageManager.getLangCodeTitle());

						/* HISTORY */

						String time;
						String reason;

						JSONObject jsonHistory = jsonTierLimit.optJSONObject("history");
						// The list is cleared even when no history arrives, so entries from an
						// earlier parse never remain.
						this.historyEntries.clear();
						if(jsonHistory != null && !jsonHistory.equals(null)){
							JSONArray jsonHistoryList = jsonHistory.optJSONArray("suspension");
							if(jsonHistoryList != null && jsonHistoryList.length() > 0){
								for(i=0 ; i<jsonHistoryList.length() ; i++){
									JSONObject jsonSubHistoryList = jsonHistoryList.optJSONObject(i);

									if(jsonSubHistoryList != null){

										suspensionLevel = jsonSubHistoryList.optString("suspensionLevel");
										time = jsonSubHistoryList.optString("suspModDate");
										reason = jsonSubHistoryList.optString("suspModChannel" + LanguageManager.getLangCodeTitle());

										String msisdn2 = jsonSubHistoryList.optString("msisdn");
										String mainSubType = jsonSubHistoryList.optString("mainSubType");

										HashMap<String, Object> data_group = new HashMap<String, Object>();
										data_group.put("suspensionLevel", suspensionLevel);
										data_group.put("suspModDate", time.replace("T", " "));
										data_group.put("suspModChannel", reason);
										data_group.put("msisdn", msisdn2);
										data_group.put("mainSubType", mainSubType);
										this.historyEntries.add(data_group);
									}
								}
							} else {
								// no data
								this.hasHistory = false;
							}

						} else {
							// no data
							this.hasHistory = false;
						}

						// update UI data
						this.runOnUiThread(new FamilyPlanUpdateTask(this));
					}
				} else {
					if(!handleResponse(jsonResult)){
						showErrorMessage("no_data");
					}
					this.responseStr = null;
				}
			} catch (Exception e){
				// Any JSON error, such as a missing result object or returnCode, or a failure
				// while filling the lists, ends in the same no_data message and cleared
				// responseStr.
				e.printStackTrace();
				showErrorMessage("no_data");
				this.responseStr = null;
			}
		} else {
			if(!handleHttpStatus(responseStr)){
				showErrorMessage("no_data");
			}
			this.responseStr = null;
		}

	}

	// HOOK
	@Override
	public void onResumeHook(){
		// Posts an empty parameter list to the family-plan usage-limit endpoint; the body is kept
		// in responseStr before parsing so that a failed parse can clear it.
		String url = "https://cmapp.hk.chinamobile.com/csapp/api/v1/acc/familyplan/usagelimit/view";
		List params = new ArrayList();
		responseStr = HttpUtil.postRequest(url, params);

		parseUsageResponse(responseStr);
	}


	// METHOD
	// clear
	public void clearViews(){

		// Drops view references on destroy; every view updateVisibility touches is nulled here and
		// null-checked there, so a later call changes nothing.
		headerBackButton = null;
		footerRightLayout = null;
		footerRightButton = null;
		footerLeftLayout = null;
		footerLeftButton = null;
		footerLayout = null;

		currentPlanText = null;

		cutoffText = null;

		row1ValueText = null;
		usageBarView = null;
		usageBarView2 = null;

		subAccountTitleText = null;
		subAccountList = null;
		subAccountRemarkText = null;
		subAccountMoreButton = null;

		historyTitleText = null;
		historyList = null;
		historyMoreButton = null;
	}

	// init
	public void initDefaults(){
		// Empty strings instead of null let later reads compare and display values without null
		// checks; msisdn comes from the logged-in session, and the two lists created here must
		// exist before parseUsageResponse, which clears them before filling.
		headerTitle = "";
		interval = "";
		groupTotalDataUsage = "";
		msisdn = LoginSession.INSTANCE.getAccount();	// fill msisdn
		dataUsage = "";
		dataUsageLastUpdateDate = "";
		suspensionLevel = "";
		effectiveDate = "";
		ratePlan = "";
		suspensionModifiedDate = "";
		suspensionModifiedChannel = "";

		subAccounts = new ArrayList<HashMap<String,Object>>();
		historyEntries = new ArrayList<HashMap<String,Object>>();
		totalDataUsage = 0;
		remark = "";
		dataLoaded = false;
		hasHistory = true;	// default true
		showAllHistory = false;
	}

	// reset
	public void resetState(){
		// Called from onDestroy after clearViews; unlike initDefaults it leaves the two lists
		// null.
		headerTitle = null;
		interval = null;
		groupTotalDataUsage = null;
		msisdn = null;
		dataUsage = null;
		dataUsageLastUpdateDate = null;
		suspensionLevel = null;
		effectiveDate = null;
		ratePlan = null;
		suspensionModifiedDate = null;
		suspensionModifiedChannel = null;
		subAccounts = null;
		historyEntries = null;
		totalDataUsage = 0;
		remark = null;
		dataLoaded = false;
		hasHistory = true;	// default true
		showAllHistory = false;
	}


	// UI
	public void updateVisibility(){
		// Each block runs only when its views are bound; the sub-account section needs at least
		// two sub-accounts, so a single entry hides it.
		if(subAccountTitleText != null && subAccountList != null && subAccountMoreButton != null){
			if(subAccounts != null && subAccounts.size() > 1){
				subAccountTitleText.setVisibility(View.VISIBLE);
				subAccountList.setVisibility(View.VISIBLE);
				subAccountMoreButton.setVisibility(View.VISIBLE);
			} else {
				subAccountTitleText.setVisibility(View.GONE);
				subAccountList.setVisibility(View.GONE);
				subAccountMoreButton.setVisibility(View.GONE);
			}
		}
		if(subAccountRemarkText != null){
			if(subAccounts != null && subAccounts.size() > 1){
				boolean isNull = false;

				// The remark shows if any stored suspensionLevel is the literal text "NULL" or
				// "null"; levels "1" and "null" show it, "1" and "2" hide it. Every stored map has
				// this key, put there by parseUsageResponse.
				for(int i=0 ; i<subAccounts.size() ; i++){
					String tempSuspLevel = subAccounts.get(i).get("suspensionLevel").toString();
					if(tempSuspLevel.equals("NULL") || tempSuspLevel.equals("null"))
						isNull = true;
				}
				if(isNull)
					subAccountRemarkText.setVisibility(View.VISIBLE);
				else
					subAccountRemarkText.setVisibility(View.GONE);
			} else {
				subAccountRemarkText.setVisibility(View.GONE);
			}
		}
		if(historyTitleText != null && historyList != null && historyMoreButton != null){
			// History needs hasHistory and at least one entry; the more button also needs a second
			// entry, so a single entry shows the list without the button.
			if(hasHistory && historyEntries != null && historyEntries.size() > 0){
				historyTitleText.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.VISIBLE);
				if(historyEntries.size() > 1)
					historyMoreButton.setVisibility(View.VISIBLE);
				else
					historyMoreButton.setVisibility(View.GONE);
			} else {
				historyTitleText.setVisibility(View.GONE);
				historyList.setVisibility(View.GONE);
				historyMoreButton.setVisibility(View.GONE);
			}
		}
		// Runs after the sub-account block, so that button ends hidden even when its section was
		// just shown.
		if(subAccountMoreButton != null)
			subAccountMoreButton.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// The animation is set right after finishing so it replaces the default exit transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}


	// CREATE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.fragment_acc_usage_enquiry_tier_details_family_plan);

		// Defaults come first so the lists exist before any parse, and listeners are built before
		// initViews, which attaches them.
		this.initDefaults();


		// INI LISTENER
		this.editClickListener = new FamilyPlanUpdateLimitClickListener(this);
		this.moreClickListener = new TierDetailsMoreClickListener(this);

		this.backClickListener = new TierDetailsBackClickListener(this);
		this.footerLeftClickListener = new TierDetailsFooterLeftClickListener(this);
		this.footerRightClickListener = new TierDetailsFooterRightClickListener(this);


		// GET data
		Bundle savedInstance = getIntent().getExtras();
		// savedState and pageKey are inherited fields; the page id and header title come from the
		// launching intent's extras.
		savedState = savedInstance;
		if(savedInstance != null) {
			headerTitle = savedInstance.getString("targetHeaderTitle");
			pageKey = savedInstance.getString("pageID");

			// update header
			TextView titleText = (TextView)findViewById(R.id.header_text_main);
			titleText.setText(headerTitle);
		}

		// INI view
		this.initViews();


	}

	// DESTROY
	@Override
	public void onDestroy() {
		// The stored response, views and state are released before the superclass teardown.
		this.responseStr = null;

		// clear
		this.clearViews();
		this.resetState();

		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once: dataLoaded becomes true after the first focus change whichever branch is
		// taken, so a failed login or account check is not retried here.
		if(!dataLoaded){
			// read the width here so that it is available after layout
			barMaxWidth = usageBarView.getWidth();

			// make api call if logined
			if(!MyApplication.getAccessToken().equals("")){
				// check type of account
				if(LoginSession.INSTANCE.isPostpaid()){
					// Only logged-in postpaid tier-limit accounts load data; a usable response
					// already stored by onResumeHook is parsed directly, otherwise loadDataDelayed
					// is called when the network is up and no_internet is shown when it is not.
					if(LoginSession.INSTANCE.isTierLimit()){
						if(responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")){

							parseUsageResponse(responseStr);
						} else {
							// make api call if network is avaliable
							if(HttpUtil.isNetworkAvailable())
								loadDataDelayed();
							else
								showErrorMessage("no_internet");
						}
					}
				}
			}
		}
		dataLoaded = true;
	}
}
