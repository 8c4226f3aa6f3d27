/*
 * Shows a tier-limit usage page with three parts: a bar scaling data usage against quota, a list
 * with a row for the logged-in number plus one row per sub-account, and a suspension history list.
 * onCreate resets the fields through initData and binds views in initViews, and the overridden
 * onResumeHook posts the request and passes the reply text to handleResponse. handleResponse fills
 * usageRows and historyRows, the lists of string-keyed maps behind the two adapters, then posts
 * TierDetailsUpdateTask to the UI thread. On the first window focus the stored reply is parsed
 * again if the login checks pass; failure paths null responseJson so that check instead calls
 * loadDataDelayed or shows no_internet.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.os.Bundle;
import android.view.View;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The string fields and row lists written by handleResponse live on the activity instance, so code
 * posted to the UI thread and the adapters built with this activity share the same state.
 */
public class UsageEnquiryTierDetailsActivity extends BaseActivity {

	// Request
	private		String												responseJson;
	
	// Header
	private		ImageView 											headerBackIcon;
	
	// Footer
	private		RelativeLayout 										footerRightLayout;
	private		ImageView 											footerRightIcon;
	private		RelativeLayout 										footerLeftLayout;
	private		ImageView 											footerLeftIcon;
	private		LinearLayout 										footerLayout;
	
	// Variables
	private		String 												headerTitle;
	/**
	 * These tier strings start as empty strings in initData and become null in clearData, so reads
	 * after onDestroy see null.
	 */
	private		String 												interval;
	private		String 												msisdn;
	private		String 												dataUsageLastUpdDate;
	private		String 												effectiveDate;
	private		String 												suspModDate;
	private		String 												suspModChannel;
	
	/**
	 * historyRows holds one map per suspension entry, keyed suspensionLevel, suspModDate and
	 * suspModChannel.
	 */
	HistoryListAdapter												table3Adapter;
	ArrayList<HashMap<String, Object>> 								historyRows;
	/**
	 * After a parse that finds a tierLimit object, usageRows starts with the logged-in number's
	 * row, which has no customerId key, followed by one row per sub-account; every row has
	 * isShowDate false.
	 */
	AccountListAdapter  											table2Adapter;
	ArrayList<HashMap<String, Object>>  							usageRows;
	String 															ratePlan;
	String 															dataUsage;
	String 															groupTotalDataUsage;
	String 															remarkText;
	String 															suspensionLevel;
	/**
	 * Starts true in initData. handleResponse only ever sets it to false, when the history object,
	 * its suspension array or that array's entries are missing.
	 */
	private		Boolean 											hasSuspensionHistory;
	Boolean 														isUpdating;
	/**
	 * Guards the one-time work in onWindowFocusChanged. It turns true after the first focus change
	 * whether or not anything was requested.
	 */
	private		Boolean 											hasLoaded;
	
	// Layout
	TextView 														currentPlanText;
	private		TextView 											cutoffText;
	TextView 								usageValueText;
	TextView									quotaValueText;
	ImageView								usageBarImage;
	/**
	 * Taken from usageBarImage's width on the first focus change; until then it keeps the float
	 * default of 0.
	 */
	private		float 												barMaxWidth;
	/**
	 * In dp, converted with DisplayUtil.dpToPx, so that any nonzero usage still shows a visible
	 * stub.
	 */
	private		final float 										minBarWidth							= 8;
	private		Button												editButton;
	private		TextView											table2TitleText;
	ListView 										table2List;
	Button   										table2MoreButton;
	private		TextView											table3TitleText;
	ListView 										table3List;
	Button   										table3MoreButton;
	TextView												remarksText;
	
	
	// Listeners
														
	private 	View.OnClickListener                                editClickListener	                			= new UpdateLimitClickListener(this);		
	/**
	 * Built during field initialization, before onCreate runs, so initViews can attach them as
	 * soon as the views are found; each receives this activity.
	 */
	private		View.OnClickListener 								table2MoreClickListener			= new ShowDateClickListener(this);		
	private		View.OnClickListener 								table3MoreClickListener			            = new ExpandHistoryClickListener(this);		
	private 	View.OnClickListener                                backClickListener														= new BackClickListener2(this);		
	private 	View.OnClickListener                                footerLeftClickListener				= new PlaceholderClickListener(this);		
	private 	View.OnClickListener                                footerRightClickListener			= new SecondPlaceholderClickListener(this);		
	
	
	
	// Scales the bar to usage / quota of the full width, with a minimum width when there is any usage
	public void setBarWidth(ImageView imageBar, String usage, String quota)
	{
		
		try
		{
			float widthDp;
			// Null or empty input leaves the bar as it is. Only quota may also be the literal NULL
			// or null, which is treated as zero quota.
			if (imageBar != null && usage != null && quota != null && !usage.equals("") && !quota.equals(""))
			{
				float barWidth;
				float usageDataUnitD;
				float quotaDataUnitD;
				float dataUsageVal;
				
				barWidth = barMaxWidth;
				
				usageDataUnitD = 0;
				try
				{
					// A usage value that fails to parse stays 0 and so ends up as a zero-width
					// bar.
					usageDataUnitD = Float.parseFloat(usage);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				quotaDataUnitD = 0;
				try
				{
					if (!quota.equals("NULL") && !quota.equals("null"))
					{
						quotaDataUnitD = Float.parseFloat(quota);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				dataUsageVal = 0;
				// A zero quota, whether from NULL or a parse failure, leaves the ratio at 0 and
				// avoids a division by zero.
				if (quotaDataUnitD != 0)
				{
					dataUsageVal = usageDataUnitD / quotaDataUnitD;
				}
				// Example: with barMaxWidth 600 px, usage 2.5 and quota 10 give 0.25 * 600 = 150
				// px.
				dataUsageVal = barWidth * dataUsageVal;
				
				// On 600 px, usage 0.01 of quota 10 gives 0.6 px, which is raised to dpToPx(8).
				// Usage 12 of 10 gives 720 px, which is cut to 600. Any nonzero usage with zero
				// quota also gets the minimum, as does any nonzero usage while barMaxWidth is
				// still 0.
				if (usageDataUnitD != 0)
				{
					if (dataUsageVal < DisplayUtil.dpToPx(minBarWidth))
					{
						widthDp = DisplayUtil.dpToPx(minBarWidth);
					}
					else if (dataUsageVal > barWidth)
					{
						widthDp = barWidth;
					}
					else
					{
						widthDp = dataUsageVal;
					}
				}
				else
				{
					// Zero usage hides the bar completely instead of drawing the minimum stub.
					widthDp = 0;
				}
				
				// The cast truncates, so 150.9 becomes 150. requestLayout makes the changed
				// LayoutParams width take effect.
				imageBar.getLayoutParams().width = (int)widthDp;
				imageBar.requestLayout();
				
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void handleResponse(String response)
	{
		
		// Reply text beginning with HttpStatus goes to handleHttpStatus in the else branch instead
		// of the JSON parser.
		if (response != null && !response.equals("") && !response.startsWith("HttpStatus"))
		{
			try
			{
				
				JSONObject responseObj = new JSONObject(response); 
				
        		// getJSONObject and getInt throw when result or returnCode is missing; the catch
        		// below then shows no_data.
        		JSONObject resultObj = responseObj.getJSONObject("result");
        		int returnCode = resultObj.getInt("returnCode");
        		
        		// Only returnCode 0 fills the page. Anything else goes to handleResponse, with
        		// "no_data" as the fallback.
        		if (returnCode == 0)
        		{
        			
        			ratePlan = responseObj.optString("ratePlan");
        			// The remark key gets the upper-case language code appended, while the channel
        			// keys further down use the title-case form.
        			remarkText = responseObj.optString("remarkForDisplay" + LanguageManager.getLangCodeUpper());
        			
        			// Without a tierLimit object, a successful reply only updates ratePlan and
        			// remarkText and posts no UI update.
        			JSONObject tierLimitObj = responseObj.optJSONObject("tierLimit");
        			if (tierLimitObj != null)
        			{
        				interval = tierLimitObj.optString("interval");
        				groupTotalDataUsage = tierLimitObj.optString("groupTotalDataUsage");
        				dataUsage = tierLimitObj.optString("dataUsage");
        				dataUsageLastUpdDate = tierLimitObj.optString("dataUsageLastUpdDate");
        				// Both lists are cleared before they are refilled, so parsing the same
        				// reply again on first focus replaces rows instead of doubling them.
        				usageRows.clear();
        				historyRows.clear();
        				
        				HashMap<String, Object> mainMap = new HashMap<String, Object>();
						// The main row's number comes from LoginSession via initData, not from the
						// reply.
						mainMap.put("msisdn", msisdn);
						mainMap.put("dataUsage", dataUsage);
						// The T between date and time is replaced with a space for display; the
						// same is done for sub-account and history dates.
						mainMap.put("dataUsageLastUpdDate", dataUsageLastUpdDate.replace("T", " "));
						mainMap.put("isShowDate", false);
						usageRows.add(mainMap);
						
						JSONObject subAccountsObj = tierLimitObj.optJSONObject("subAccounts");
						if (subAccountsObj != null)
						{
							JSONArray subAccountsArr = subAccountsObj.optJSONArray("subAccount");
							if (subAccountsArr != null)
							{
								if (subAccountsArr.length() > 0)
								{
								
									for (int i = 0; i < subAccountsArr.length(); i ++)
									{
										// optJSONObject returns null for entries that are not
										// objects, so those entries are skipped without error.
										JSONObject subAccountObj = subAccountsArr.optJSONObject(i);
										if (subAccountObj != null)
										{
											String subAccountCustomerId = subAccountObj.optString("customerId");
											String subAccountMsisdn = subAccountObj.optString("msisdn");
											String subAccountDataUsage = subAccountObj.optString("dataUsage");
											String subAccountDataUsageLastUpdDate = subAccountObj.optString("dataUsageLastUpdDate");
											
											HashMap<String, Object> subMap = new HashMap<String, Object>();
											subMap.put("customerId", subAccountCustomerId);
											subMap.put("msisdn", subAccountMsisdn);
											subMap.put("dataUsage", subAccountDataUsage);
											subMap.put("dataUsageLastUpdDate", subAccountDataUsageLastUpdDate.replace("T", " "));
											subMap.put("isShowDate", false);
											usageRows.add(subMap);
											
										}
									}
								}
							}	
						}	
						
        				
        				suspensionLevel = tierLimitObj.optString("suspensionLevel");
        				effectiveDate = tierLimitObj.optString("effectiveDate");
        				suspModDate = tierLimitObj.optString("suspModDate");
        				suspModChannel = tierLimitObj.optString("suspModChannel" + LanguageManager.getLangCodeTitle());
        				
        				JSONObject historyObj = tierLimitObj.optJSONObject("history");
        				if (historyObj != null && !historyObj.equals(null))
        				{
        					JSONArray suspensionArr = historyObj.optJSONArray("suspension");
        					if (suspensionArr != null)
        					{
        						if (suspensionArr.length() > 0)
								{
									for (int i = 0; i < suspensionArr.length(); i ++)
									{
										JSONObject suspensionObj = suspensionArr.optJSONObject(i);
										if (suspensionObj != null)
										{
											String historySuspensionLevel = suspensionObj.optString("suspensionLevel");
											String historySuspModDate = suspensionObj.optString("suspModDate");
											String historySuspModChannel = suspensionObj.optString("suspModChannel" + LanguageManager.getLangCodeTitle());
											
											HashMap<String, Object> historyMap = new HashMap<String, Object>();
											historyMap.put("suspensionLevel", historySuspensionLevel);
											historyMap.put("suspModDate", historySuspModDate.replace("T", " "));
											historyMap.put("suspModChannel", historySuspModChannel);
											historyRows.add(historyMap);
											
											
										}
									}
									
								}
								else
								{
									// Only an empty array, a missing array or a missing history
									// object clears the flag. Entries that are all non-objects
									// leave it true with an empty historyRows.
									hasSuspensionHistory = false;
								}
        					}
        					else
        					{
        						hasSuspensionHistory = false;
        					}
        					
        				}
        				else
        				{
        					hasSuspensionHistory = false;
        				}
						
        				
        				// The update is posted through runOnUiThread whichever thread called this
        				// method, and only after both lists are complete.
        				runOnUiThread(new TierDetailsUpdateTask(this));
        				
        			}
        			
        		}
        		else
        		{
        			
        			if (!handleResponse(resultObj))
                	{
                    	showErrorMessage("no_data");
                	}
        			// Every failure path nulls the stored reply, so a later first-focus check
        			// requests fresh data instead of re-parsing a bad reply.
        			responseJson = null;
        		}
				
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				showErrorMessage("no_data");
				responseJson = null;
			}
		}
		else
		{
			if (!handleHttpStatus(response))
        	{
            	showErrorMessage("no_data");
        	}
			responseJson = null;
		}
		
	}
	
	public void initViews()
	{
		
		// Header
		headerBackIcon = findViewById(R.id.header_btn_back);
		headerBackIcon.setOnClickListener(backClickListener);
		
		// Footer
		footerRightLayout = findViewById(R.id.footer_btn_right_rel);
		footerRightIcon = findViewById(R.id.footer_btn_right);
		footerRightLayout.setOnClickListener(footerRightClickListener);
		footerLeftLayout = findViewById(R.id.footer_btn_left_rel);
		footerLeftIcon = findViewById(R.id.footer_btn_left);
		footerLeftLayout.setOnClickListener(footerLeftClickListener);
		footerLayout = findViewById(R.id.footer);
		// The footer is hidden at once, although its listeners are still attached.
		footerLayout.setVisibility(View.GONE);
		
		// Layout
		currentPlanText = findViewById(R.id.acc_usage_enquiry_tier_details_text_current_plan);
		cutoffText = findViewById(R.id.acc_usage_enquiry_tier_details_text_cutoff);
		usageValueText = findViewById(R.id.acc_usage_enquiry_tier_details_table1_value_r1_rel1_value);
		quotaValueText = findViewById(R.id.acc_usage_enquiry_tier_details_table1_value_r1_rel2_value);
		usageBarImage = findViewById(R.id.acc_usage_enquiry_tier_details_table1_rel_bar_value);
		editButton = findViewById(R.id.acc_usage_enquiry_tier_details_table1_btn_edit);
		editButton.setOnClickListener(editClickListener);
		// Sub-accounts may not change the tier limit (the login reply grants no such permission).
		// Main accounts always keep the edit button.
		if (LoginSession.INSTANCE.isSubAccount())
		{
			editButton.setVisibility(View.GONE);
		}
		table2TitleText = findViewById(R.id.acc_usage_enquiry_tier_details_table2_title);
		table2List = findViewById(R.id.acc_usage_enquiry_tier_details_table2_list);
		table2Adapter = new AccountListAdapter(this);
		// Both adapters are attached before any data exists; they show content once handleResponse
		// fills the lists and the posted task runs.
		table2List.setAdapter(table2Adapter);
		table2MoreButton = findViewById(R.id.acc_usage_enquiry_tier_details_table2_btn_more);
		table2MoreButton.setOnClickListener(table2MoreClickListener);
		table3TitleText = findViewById(R.id.acc_usage_enquiry_tier_details_table3_title);
		table3List = findViewById(R.id.acc_usage_enquiry_tier_details_table3_list);
		table3Adapter = new HistoryListAdapter(this);
		table3List.setAdapter(table3Adapter);
		table3MoreButton = findViewById(R.id.acc_usage_enquiry_tier_details_table3_btn_more);
		table3MoreButton.setOnClickListener(table3MoreClickListener);
		remarksText = findViewById(R.id.acc_usage_enquiry_tier_details_remarks_tv_1);
		
	}
	
	// Fetches the tier limit data and parses the response
	@Override
	public void onResumeHook()
	{
		
		responseJson = HttpUtil.postRequest("https://api.carrier.example/cs2/api/big/account/tierlimit", new ArrayList<>());
		handleResponse(responseJson);
		
	}
	
	public void releaseViews()
	{
		
		// Header
		headerBackIcon = null;
		
		// Footer
		footerRightLayout = null;
		footerRightIcon = null;
		footerLeftLayout = null;
		footerLeftIcon = null;
		footerLayout = null;
		
		// Layout
		currentPlanText = null;
		cutoffText = null;
		usageValueText = null;
		quotaValueText = null;
		usageBarImage = null;
		table2TitleText = null;
		table2List = null;
		table2MoreButton = null;
		table3TitleText = null;
		table3List = null;
		table3MoreButton = null;
	}

	public void initData()
	{
		headerTitle = "";
		interval = "";
		groupTotalDataUsage = "";
		// The number is read once at creation and used for the main row of every later parse.
		msisdn = LoginSession.INSTANCE.getAccount();
		dataUsage = "";
		dataUsageLastUpdDate = "";
		suspensionLevel = "";
		effectiveDate = "";
		ratePlan = "";
		suspModDate = "";
		suspModChannel = "";
		usageRows = new ArrayList<HashMap<String, Object>>();
		historyRows = new ArrayList<HashMap<String, Object>>();
		remarkText = "";
		hasLoaded = false;
		hasSuspensionHistory = true;
		isUpdating = false;
	}
	
	public void clearData()
	{
		headerTitle = null;
		interval = null;
		groupTotalDataUsage = null;
		msisdn = null;
		dataUsage = null;
		dataUsageLastUpdDate = null;
		suspensionLevel = null;
		effectiveDate = null;
		ratePlan = null;
		suspModDate = null;
		suspModChannel = null;
		usageRows = null;
		historyRows = null;
		remarkText = null;
		hasLoaded = false;
		hasSuspensionHistory = true;
		isUpdating = false;
	}
	
	public void updateSectionVisibility()
	{
		if (table2TitleText != null && table2List != null && table2MoreButton != null)
		{
			// More than one row means at least one sub-account exists; a lone main-account row
			// hides the whole section.
			if (usageRows != null && usageRows.size() > 1)
			{
				table2TitleText.setVisibility(View.VISIBLE);
				table2List.setVisibility(View.VISIBLE);
				table2MoreButton.setVisibility(View.VISIBLE);
			}
			else
			{
				table2TitleText.setVisibility(View.GONE);
				table2List.setVisibility(View.GONE);
				table2MoreButton.setVisibility(View.GONE);
			}
		}
		if (table3TitleText != null && table3List != null && table3MoreButton != null)
		{
			if (hasSuspensionHistory && historyRows != null && historyRows.size() > 0)
			{
				table3TitleText.setVisibility(View.VISIBLE);
				table3List.setVisibility(View.VISIBLE);
				// The expand button appears only when there is more than one history entry.
				if (historyRows.size() > 1)
				{
					table3MoreButton.setVisibility(View.VISIBLE);
				}
				else
				{
					table3MoreButton.setVisibility(View.GONE);
				}
			}
			else
			{
				table3TitleText.setVisibility(View.GONE);
				table3List.setVisibility(View.GONE);
				table3MoreButton.setVisibility(View.GONE);
			}
		}
		// This runs after the branches above, so table2MoreButton always ends hidden, even when
		// its section is visible.
		if (table2MoreButton != null)
		{
			table2MoreButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
        // Called after super so the exit animation applies to this finishing activity, which
        // slides out to the bottom.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		
		// Android requires requestWindowFeature before setContentView and throws if content has
		// already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_acc_usage_enquiry_tier_details);
		
	
		// initData runs before the extras are read so that the default empty headerTitle is
		// replaced when a title is passed.
		initData();
		
		savedState = getIntent().getExtras(); 
        if (savedState != null)
        {
            headerTitle = savedState.getString("targetHeaderTitle");
            // savedState and pageKey are fields inherited from BaseActivity.
            pageKey = savedState.getString("pageID");
            
            ((TextView)findViewById(R.id.header_text_main)).setText(headerTitle);
        }	
		
		// Views are bound only after setContentView, because findViewById needs the inflated
		// layout.
		initViews();
	}
	
	@Override
	public void onDestroy()
	{
		responseJson = null;
		// View references and data are dropped before super.onDestroy; after this the row lists
		// are null.
		releaseViews();
		clearData();
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		if (!hasLoaded)
		{
			
			// The width is read here rather than in onCreate, where views have not yet been
			// measured and report zero width.
			barMaxWidth = usageBarImage.getWidth();
			
			// If the access token is empty, the user is not logged in, or the tier-limit flag is
			// off, nothing is loaded, yet hasLoaded still turns true.
			if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isLoggedIn() && LoginSession.INSTANCE.isTierLimit())
			{
				// This reuses the reply already fetched by onResumeHook; a null reply left by a
				// failure path leads to a delayed reload instead.
				if (responseJson != null && !responseJson.equals("") && !responseJson.startsWith("HttpStatus"))
				{
					handleResponse(responseJson);
				}
				else
				{
					if (HttpUtil.isNetworkAvailable())
					{
						loadDataDelayed();
					}
					else
					{
						showErrorMessage("no_internet");
					}
					
				}
				
			}
			
			hasLoaded = true;
		}
	}
		
}
