/*
 * Shows a paged list of call detail records for the period, record type and service type passed in
 * the intent extras. Results and paging state live in the static DetailsCache, so a new instance
 * of this activity restores what an earlier one fetched instead of requesting it again. Each page
 * request posts the current rowOffset. handleResponse appends the returned rows to records, stores
 * the summary in the cache and then refreshes the list through EmptyStateRunnable.
 * LoadMoreRecordsListener advances rowOffset for the next page, and onBackPressed clears the cache
 * so the next visit starts from the first page.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.CustomLoadMoreListView;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.common.OrientationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallDetailsRecordDetailsActivity extends BaseActivity {

	private String cdrType;
	private String period;
	String serviceType;
	private String headerTitle;
	
	private RelativeLayout footerLayout;
	private RelativeLayout alertRotateLayout;
	Button footerButton;
    
    private CustomLoadMoreListView listView;
    RecordAdapter adapter;
    private TextView[] titleViews;
    
    /**
     * True when the fifth and sixth columns (location and charge) are hidden; RecordAdapter reads
     * it when it inflates a row, so it must be set in initViews before the list builds any rows.
     */
    boolean hideExtraColumns;
    
    String summaryMsg;
    /**
     * rowOffset is the first row of the page to request, starting at 1; it grows by recordsPerPage
     * per extra page, so with 20 per page the offsets run 1, 21, 41.
     */
    int recordsPerPage, rowOffset;
    private String recordCount, totalCharge;
    /**
     * Page count from the server summary, kept as a float because that is how handleResponse
     * parses it.
     */
    private float numOfPages;
    
    TextView noRecordView;
    private ImageView backButton;
    
    private String apiUrl, response;
	/**
	 * Shared with RecordAdapter and the cache: the same list object is stored in DetailsCache, so
	 * rows appended here are visible through the cache without another store.
	 */
	ArrayList<HashMap<String, Object>> records;
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_acc_call_details_record_details);
		
		this.summaryMsg = "";
		savedState = getIntent().getExtras();
		if (savedState != null) {
        	this.headerTitle = savedState.getString("targetHeaderTitle");
        	this.pageKey = savedState.getString("pageID");
        	this.period = savedState.getString("period");
        	this.cdrType = savedState.getString("cdrtype");
        	this.serviceType = savedState.getString("serviceType");
		}
		
		// Restores the paging state kept by DetailsCache; after a reset this is offset 1, zero per
		// page, empty strings and no records.
		this.rowOffset = DetailsCache.getInstance().getRowOffset();
		this.records = DetailsCache.getInstance().getRecords();
		this.recordCount = DetailsCache.getInstance().getRecordCount();
		this.totalCharge = DetailsCache.getInstance().getTotalCharge();
		this.recordsPerPage = DetailsCache.getInstance().getRecordsPerPage();
		this.numOfPages = DetailsCache.getInstance().getNumOfPages();
		this.summaryMsg = DetailsCache.getInstance().getSummaryMsg();
		
		// A null list means nothing was cached yet; an empty list is created so the adapter and
		// the size checks below have a list to work with.
		if (this.records == null) {
			this.records = new ArrayList<HashMap<String, Object>>();
		}
		
		initViews();
		
        // The rotate alert appears only when getScreenOrientation returns 1, the cache still has
        // its alert flag set (reset sets it to true) and notices are enabled; clearing both flags
        // below keeps it from appearing again until the cache is reset.
        if (OrientationUtil.getScreenOrientation(this) == 1 && DetailsCache.getInstance().isAlertShown() && MyApplication.isNoticeEnabled()) {
			// show the rotate alert
			this.alertRotateLayout.setVisibility(View.VISIBLE);
			// start animation
			Animation alertAnim = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.splash_bg_alpha_out);
			// setFillAfter keeps the animation's end state once it finishes, and the 1800 ms start
			// offset holds the alert fully visible before the animation starts.
			alertAnim.setFillAfter(true);
			alertAnim.setStartOffset(1800);
			this.alertRotateLayout.setAnimation(alertAnim);
			
			DetailsCache.getInstance().setAlertShown(false);
			MyApplication.setNoticeEnabled(false);
			
			// Data loading is deferred for 2000 ms, just after the 1800 ms animation offset, and
			// ReloadRunnable then repeats the same load-or-refresh choice as the else branch.
			Handler handler = new Handler();
			// post delay runnable after 2sec to execute
			handler.postDelayed(new ReloadRunnable(this), 2000);
		} else {
			this.alertRotateLayout.setVisibility(View.GONE);
			// continue loading data if needed
			if (records != null && records.size() <= 0) {
				if (!MyApplication.getAccessToken().equals("")) {
					if (LoginSession.INSTANCE.isPostpaid()) {
						// load data
						// check Internet connectivity
						if (HttpUtil.isNetworkAvailable()) {
							loadDataDelayed();
						} else {
							showErrorMessage("no_internet");
							return;
						}
					}
				}
			} else {
				// update UI
				updateFooter();
				this.adapter.notifyDataSetChanged();
			}
		}
	}
    
    public void initViews() {
    	TextView headerTitleView = (TextView) findViewById(R.id.header_text_main);
    	if (this.headerTitle != null)
    		headerTitleView.setText(this.headerTitle);
    	
    	this.backButton = (ImageView) findViewById(R.id.header_btn_back);
    	this.backButton.setOnClickListener(this.backClickListener);
    	
    	this.footerLayout = (RelativeLayout) findViewById(R.id.footer);
    	this.footerButton = (Button) findViewById(R.id.footer_btn);
    	this.footerButton.setOnClickListener(new FooterClickListener(this));
    	
        this.alertRotateLayout = (RelativeLayout) findViewById(R.id.acc_call_details_record_details_alert_rotate);
        this.noRecordView = (TextView) findViewById(R.id.acc_call_details_record_details_textview_no_record_found);
        
        // The six column headers; indices 4 and 5 are the location and charge columns that can be
        // hidden.
        this.titleViews = new TextView[6];
        this.titleViews[0] = (TextView) findViewById(R.id.acc_call_details_record_details_title_c1);
        this.titleViews[1] = (TextView) findViewById(R.id.acc_call_details_record_details_title_c2);
        this.titleViews[2] = (TextView) findViewById(R.id.acc_call_details_record_details_title_c3);
        this.titleViews[3] = (TextView) findViewById(R.id.acc_call_details_record_details_title_c4);
        this.titleViews[4] = (TextView) findViewById(R.id.acc_call_details_record_details_title_c5);
        this.titleViews[5] = (TextView) findViewById(R.id.acc_call_details_record_details_title_c6);
        
        this.listView = (CustomLoadMoreListView) findViewById(R.id.acc_call_details_record_details_listview);
        this.adapter = new RecordAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setLoadMoreListener(new LoadMoreRecordsListener(this));
        
        
        // When getScreenOrientation returns 0 all six columns are shown; any other value hides the
        // last two, and hideExtraColumns carries that choice to every row the adapter inflates.
        if (OrientationUtil.getScreenOrientation(this) == 0) {
			// show all six columns
        	this.titleViews[4].setVisibility(View.VISIBLE);
        	this.titleViews[5].setVisibility(View.VISIBLE);
			this.hideExtraColumns = false;
		} else {
			this.titleViews[4].setVisibility(View.GONE);
			this.titleViews[5].setVisibility(View.GONE);
			this.hideExtraColumns = true;
		}
        
        // Tints every column header with a color chosen by service type; a service type not listed
        // here leaves the headers unchanged. serviceType must be non-null here, or equals throws.
        if (serviceType.equals("LOCAL")) {
        	for (int i = 0; i < titleViews.length; i++) {
        		titleViews[i].setBackgroundColor(this.getResources().getColor(R.color.color_F));
			}
        } else if (serviceType.equals("DATA")) {
        	for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setBackgroundColor(this.getResources().getColor(R.color.color_G));
			}
        } else if (serviceType.equals("IDD")) {
        	for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setBackgroundColor(this.getResources().getColor(R.color.color_H));
			}
        } else if (serviceType.equals("ROAMING")) {
        	for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setBackgroundColor(this.getResources().getColor(R.color.color_I));
			}
        } else if (serviceType.equals("SMS")) {
        	for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setBackgroundColor(this.getResources().getColor(R.color.color_J));
			}
        } else if (serviceType.equals("INFO")) {
        	for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setBackgroundColor(this.getResources().getColor(R.color.color_K));
			}
        }
    }
    

    @Override
	public void showLoadingDialog() {
		// only the first page shows the loading dialog
    	if(this.rowOffset > 1){
    		return;
    	}
		super.showLoadingDialog();
	}


	/**
	 * Requests the page that starts at rowOffset. stopLoading hands the raw body to handleResponse.
	 */
	@Override
    public void onResumeHook() {
		apiUrl = "https://api.operator.example/cs2/api/big/account/cdrNew";
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("period", this.period));
		params.add(new BasicNameValuePair("cdrtype", this.cdrType));
		params.add(new BasicNameValuePair("serviceType", this.serviceType));				
		// rowfrom carries the current offset as text, so the server returns the page that starts
		// at that row.
		params.add(new BasicNameValuePair("rowfrom", this.rowOffset + ""));
		
    	// The raw body is kept in a field so that stopLoading can parse it afterwards.
    	this.response = HttpUtil.postRequest(apiUrl, params);
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// The cache is cleared after the inherited back handling, so the next visit to this screen
		// starts with no records, offset 1 and the alert flag set again.
		DetailsCache.getInstance().reset();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);	
	}
	
	
	@Override
	public void stopLoading() {
		super.stopLoading();
		// Parses the page here, on the UI thread, because handleResponse appends to the list the
		// adapter shows.
		handleResponse(response);
		
		if (listView != null) {
			listView.finishLoading();
		}
	}
	
	@Override
	public void finishLoading() {
		super.finishLoading();
		
		if (listView != null) {
			listView.finishLoading();
		}
	}
	
	public void updateFooter() {
		// Every caller is on the UI thread, so runOnUiThread runs this at once.
		runOnUiThread(new FooterVisibilityRunnable(this));
	}
	
	public void handleResponse(String response) {
		// A null, empty or "HttpStatus"-prefixed body counts as a failed request; the inherited
		// handleHttpStatus gets the first chance to report it, and the generic no-data message is
		// shown only if it returns false.
		if (response == null || response.equals("") || response.startsWith("HttpStatus")) {
			if (!handleHttpStatus(response))
				showErrorMessage("no_data");
			
			this.response = null;
			return;
		}
		
		// got records
		try {
			JSONObject json = new JSONObject(response);
			JSONObject result = json.getJSONObject("result");  
			
			if (result.getInt("returnCode") == 0) {
				// parse data
				JSONObject summary = json.optJSONObject("summary");
				// When a summary is present its count, charge, page size and page count replace
				// the values held here and in the cache; a non-numeric page size or page count
				// throws into the catch below.
				if (summary != null && !summary.equals("")) {
					this.recordCount = summary.opt("count").toString();
					this.totalCharge = summary.opt("totalCharge").toString();
					this.recordsPerPage = Integer.parseInt(summary.opt("recordPerPage").toString());
					this.numOfPages = Float.parseFloat(summary.opt("numOfPages").toString());
					
					// build usage message
					String usageMsg = "";
					// The usage messages are joined with newlines, each read from the key
					// "serviceUsage" plus the current language title code; with no usage entries
					// summaryMsg becomes empty and the footer button is hidden.
					JSONArray usageJsonArray = summary.optJSONArray("usage");
					if (usageJsonArray != null) {
						for (int i = 0; i < usageJsonArray.length(); i++) {
							JSONObject usageJson = usageJsonArray.optJSONObject(i);
							if (!usageMsg.equals("")) usageMsg += "\n";
							usageMsg += usageJson.optString("serviceUsage" + LanguageManager.getLangCodeTitle());
						}
					}     
					summaryMsg = usageMsg;
					LogStubs.logError("summaryMsg",summaryMsg);
					DetailsCache.getInstance().setRecordCount(recordCount);
					DetailsCache.getInstance().setTotalCharge(totalCharge);
					DetailsCache.getInstance().setRecordsPerPage(recordsPerPage);
					DetailsCache.getInstance().setNumOfPages(numOfPages);
					DetailsCache.getInstance().setSummaryMsg(summaryMsg);
					
				}
				
				
				// append to records
				JSONArray recordsJsonArray = json.optJSONArray("callDetail");	
				// Rows are appended to the existing list rather than replacing it, so each
				// load-more page extends what is already shown.
				if (recordsJsonArray != null && !recordsJsonArray.equals("") && recordsJsonArray.length() > 0) {	
					for (int i = 0; i < recordsJsonArray.length(); i++) {
						JSONObject temp = recordsJsonArray.getJSONObject(i);   
						HashMap<String, Object> item = new HashMap<String, Object>();
						// common for all languages
						item.put("callTime", temp.optString("callTime"));
						// callTime is split on "T" first and then on a space, so either
						// "<date>T<time>" or "<date> <time>" gives separate date and time; a value
						// with neither separator becomes the date with an empty time, and an empty
						// callTime gives an empty date and time.
						String tempDate[] = temp.optString("callTime").split("T");
						if(tempDate.length <= 1){
							tempDate = temp.optString("callTime").split(" ");
						}
						if(tempDate != null && tempDate.length > 1){
							item.put("date", tempDate[0]);
							item.put("time", tempDate[1]);
						} else if(tempDate != null && tempDate.length > 0) {
							item.put("date", tempDate[0]);
							item.put("time", "");
						} else {
							item.put("date", "");
							item.put("time", "");
						}
						
						item.put("opNumber", temp.optString("opNumber"));
						item.put("callVolume", temp.optString("callVolume"));
						item.put("charge", temp.optString("charge"));
						item.put("msisdnMask", temp.optString("msisdnMask"));
						// poolMsisdn, when it is neither empty nor "-", is added on a new line
						// under the service type text.
						String poolStr = temp.optString("poolMsisdn");
						// language related values
						switch (LanguageManager.getCurrentLanguage()) {

							// Chinese values
							case 1:
							// Language codes 1 and 2 read the Ch-suffixed fields and any other
							// code reads the En-suffixed ones; the localized opNumber replaces the
							// plain one only when it is non-empty.
							case 2: {
								if (temp.optString("opNumberCh") != null && !temp.optString("opNumberCh").equals("")) {
									item.put("opNumber", temp.optString("opNumberCh"));
								}
								item.put("callType", temp.optString("callTypeCh"));
								item.put("displayDesc", temp.optString("displayDescCh"));
								item.put("unitDesc", temp.optString("unitDescCh"));
								item.put("callDest", temp.optString("callDestCh"));    
								item.put("location", temp.optString("locationCh"));
								
								String serviceType = temp.optString("callTypeCh").toString();
								if (serviceType.equals(null) || serviceType.equals("") || serviceType.equals("-")) {
									item.put("serviceType", temp.optString("displayDescCh"));
								} else {
									item.put("serviceType", temp.optString("displayDescCh"));
								}
								// After the if/else above, serviceType holds displayDesc whatever
								// callType contains; a usable pool number is then added on a
								// second line.
								if (poolStr.equals(null) || poolStr.equals("") || poolStr.equals("-")) {
								} else {
									item.put("serviceType", (String) item.get("serviceType") + "\n" + poolStr);
								}
								// Usage is volume and unit joined with no space, for example "12"
								// and "min" give "12min".
								item.put("usage", temp.optString("callVolume") + temp.optString("unitDescCh"));
								break;
							}

							default: {
								if (temp.optString("opNumberEn") != null && !temp.optString("opNumberEn").equals("")) {
									item.put("opNumber", temp.optString("opNumberEn"));
								}
								item.put("callType", temp.optString("callTypeEn"));
								item.put("displayDesc", temp.optString("displayDescEn"));
								item.put("unitDesc", temp.optString("unitDescEn"));
								item.put("callDest", temp.optString("callDestEn"));    
								item.put("location", temp.optString("locationEn"));
								
								String serviceType = temp.optString("callTypeEn").toString();
								if (serviceType.equals(null) || serviceType.equals("") || serviceType.equals("-")) {										
									item.put("serviceType", temp.optString("displayDescEn"));
								} else {
									item.put("serviceType", temp.optString("displayDescEn"));
								}
								if (poolStr.equals(null) || poolStr.equals("") || poolStr.equals("-")) {
								} else {
									item.put("serviceType", (String) item.get("serviceType") + "\n" + poolStr);
								}
								item.put("usage", temp.optString("callVolume") + temp.optString("unitDescEn"));
								break;
							}
						}   
						
						// Every row gets the keys date, time, serviceType, opNumber, usage,
						// location and charge, which RecordAdapter reads without null checks.
						records.add(item);	
					}
					
					// save records to singleton
					DetailsCache.getInstance().setRecords(records);
				}
				
				// Runs even when the page had no rows, so the empty-state view and the footer are
				// updated in both cases.
				runOnUiThread(new EmptyStateRunnable(this));
				
			} else {
				// GOT Error Message
				if (!handleResponse(result)) {
					showErrorMessage("no_data");
				}
				
				// A non-zero returnCode goes to the inherited JSONObject overload of
				// handleResponse first, and the no-data message is shown only if that returns
				// false.
				this.response = null;
				return;
			}
		
		} catch (Exception e) {  
			e.printStackTrace();

			// Any parsing failure, including a missing "result" object or a bad number, ends in
			// the same no-data message.
			showErrorMessage("no_data");
			
			this.response = null;
			return;
		}
	}
	
	
	// ========================= All onClick Listeners ==============
	private View.OnClickListener backClickListener = new BackClickListener(this);

}
