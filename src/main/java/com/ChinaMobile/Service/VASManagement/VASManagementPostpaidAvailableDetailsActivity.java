/*
 * Shows the postpaid account's available value-added services in an expandable list grouped by
 * category, lets the user tick services and choose an option for each, and submits the choice.
 * onResumeHook posts either the list request or the apply request depending on requestType, and
 * handleResponse parses whichever reply comes back. A list reply rebuilds vasGroups, whose
 * category maps hold item maps that the adapter reads through getGroup and getChild. Selection
 * state lives in those item maps; collectSelections copies it into three lists and
 * buildSelectionStrings joins them into the request fields. handleResponse always ends by setting
 * requestType back to 0, so the next request is a list load unless requestType is changed again.
 */
package com.ChinaMobile.Service.VASManagement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VASManagementPostpaidAvailableDetailsActivity extends BaseActivity{

	private String actionParam;
	private String headerTitle;
	private ImageView headerBackButton;
	private RelativeLayout footerLeftLayout;
	private ImageView footerLeftImage;
	private TextView footerLeftText;
	private RelativeLayout footerRightLayout;
	private ImageView footerRightImage;
	private TextView footerRightText;
	private ImageView footerRightDim;
	/**
	 * Comma-joined option values of the selected services, sent as "param"; it is built in the
	 * same order as vasIdParam and actionParam.
	 */
	private String paramValue;
	/**
	 * Raw reply of the list request; it is set to null on every failure path so onCreate does not
	 * parse a bad reply again.
	 */
	private String availableResponse;
	String applyResponse;
	
	/**
	 * One map per category, with "vasCatName" and "vas", the list of item maps for that category;
	 * the adapter indexes groups in this order.
	 */
	ArrayList<HashMap<String, Object>> vasGroups;
	private ArrayList<HashMap<String, Object>> vasParams,categoryVasList,allVasList;

	ExpandableListView mainList;
	VasDetailsExpandableAdapter adapter;
	
	/**
	 * 0 means load the available list; any other value makes onResumeHook send the apply request
	 * and showLoadingDialog use the progress view.
	 */
	int requestType;
	View pendingView;

	/**
	 * Parallel lists filled by collectSelections, so index i of each list describes the same
	 * selected service.
	 */
	ArrayList<String> selectedVasIds,selectedParamList,selectedActionList;
	TextView remarksNoRecordText;
	
	/**
	 * serviceEffDate starts as today's date from setCurrentDate; sugPlanDate holds the date the
	 * server suggests with return code -211.
	 */
	String serviceEffDate,sugPlanDate;
	private String vasIdParam;
	/**
	 * Action code given to every item unless the reply's dialog object carries its own actionCode.
	 */
	private String defaultActionCode;
	
	public void initViews() {
		
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(headerBackListener);
		
		footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightImage = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
		footerRightLayout.setOnClickListener(rightClickListener);
		footerRightImage.setVisibility(View.VISIBLE);
		footerRightText.setVisibility(View.VISIBLE);
		footerRightLayout.setVisibility(View.VISIBLE);
		footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
		footerRightDim.setVisibility(View.VISIBLE);
		// The right button starts visible but disabled, with the dim overlay showing, until
		// updateFooterState finds a ticked item.
		footerRightLayout.setEnabled(false);
		
		footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftImage = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
		footerLeftLayout.setOnClickListener(leftClickListener);
		footerLeftImage.setVisibility(View.GONE);
		footerLeftText.setVisibility(View.GONE);
		footerLeftLayout.setVisibility(View.GONE);
		footerLeftLayout.setEnabled(false);
		
		mainList = (ExpandableListView) findViewById(R.id.service_vas_management_details_main_list);
		adapter = new VasDetailsExpandableAdapter(this);
		mainList.setAdapter(adapter);
		// The adapter is created empty here; it shows groups only after a list reply has been
		// parsed.
		mainList.setOnGroupClickListener(new DetailsGroupClickListener(this));
		
		remarksNoRecordText = (TextView) findViewById(R.id.service_vas_management_details_remarks_no_record);

	}
	
	/**
	 * Enables the confirm button only when at least one item in any group has "selected" true, and
	 * shows the dim overlay otherwise. The outer loop stops at the first hit.
	 */
	public void updateFooterState(){
		boolean selectedChild = false;
		
		if(vasGroups!=null && vasGroups.size()>0){
			for(int i=0;i<vasGroups.size() && !selectedChild;i++){
				// Group i of the adapter is read while looping over vasGroups.size(), so both must
				// list the same groups.
				HashMap<String, Object> categoryItem = (HashMap<String, Object>) adapter.getGroup(i);
				ArrayList<HashMap<String, Object>> vas = (ArrayList<HashMap<String, Object>>) categoryItem.get("vas");
				for(int j=0;j<vas.size();j++){
					HashMap<String, Object> vasItem = (HashMap<String, Object>) adapter.getChild(i, j);
					// The value is unboxed, so every item map needs a "selected" Boolean;
					// handleResponse sets false for each item it builds.
					if((Boolean)vasItem.get("selected")){
						selectedChild = true;
						break;
					}
				}
			}
		}
		
		if(selectedChild){
			if(footerRightLayout!=null){
				footerRightLayout.setEnabled(true);
			}
			if(footerRightDim!=null){
				footerRightDim.setVisibility(View.GONE);
			}
		}else{
			if(footerRightLayout!=null){
				footerRightLayout.setEnabled(false);
			}
			if(footerRightDim!=null){
				footerRightDim.setVisibility(View.VISIBLE);
			}
		}

	}
	
	/**
	 * Parses a reply to either request. Null or empty text, or text starting with "HttpStatus",
	 * goes to handleHttpStatus. Otherwise result.returnCode picks the branch, and any JSON error,
	 * including a list reply with no "cats" array, ends in the "no_data" message.
	 */
	public void handleResponse(String response) {
		
		if(response!=null && !response.equals("") && !response.startsWith("HttpStatus") ){

			int returnCode = -1;
			JSONArray categoryArray,vasArray,paramArray;
			JSONObject categoryItemObject,vasItemObject,paramItemObject;
			String vasID;
    		String vasName,accessFee,url,addConfirmMsg;
    		String selectedOption,selectedAction;
    		
    		JSONObject result; 
			
			try{
				
				JSONObject singleObject = new JSONObject(response);
				result = singleObject.getJSONObject("result");
				
				returnCode = result.getInt("returnCode");
												
	    		if(returnCode == 0){
	    			
	    			// requestType 0 loads the available list, otherwise this is the apply result
	    			if(requestType == 0){
	    				
	    				if(vasGroups!=null){
	    					// Clearing empties the old list object as well as dropping the
	    					// reference, so any other holder of that list sees it empty.
	    					vasGroups.clear();
		        			vasGroups = null;
	    				}
	    				vasGroups = new ArrayList<HashMap<String,Object>>();
	    				
	    				if(allVasList!=null){
    						allVasList.clear();
    						allVasList = null;
	    				}
    					allVasList = new ArrayList<HashMap<String,Object>>();
	        			
	        			categoryArray = singleObject.getJSONArray("cats");
	        			
	        			// An empty or missing category array leaves the cache untouched and runs
	        			// the loading runnable instead of the refresh.
	        			if(categoryArray!=null && categoryArray.length()>0){
		        			for(int i=0;i<categoryArray.length();i++){
		        				categoryItemObject = categoryArray.getJSONObject(i);
		        				
		        				if(categoryVasList!=null){
		        					categoryVasList.clear();
		        					categoryVasList = null;
		        				}
		        				categoryVasList = new ArrayList<HashMap<String,Object>>();

		        				// Localized fields are read by appending the upper-case language
		        				// code to the key name, so a missing key for that language gives
		        				// an empty string.
		        				String vasCatName = categoryItemObject.optString("vasCatName"+LanguageManager.getLangCodeUpper()); 
		        				vasArray = categoryItemObject.optJSONArray("vas");
			        			
		        				if(vasArray!=null && vasArray.length()>0){
				        			for(int j=0;j<vasArray.length();j++){
				        				vasItemObject = vasArray.getJSONObject(j);
				        				
				        				selectedOption = "";
				        				// Each item starts with no option and the default action;
				        				// the first parameter's value then becomes the preselected
				        				// option.
				        				selectedAction = defaultActionCode;
				        				
				        				if(vasParams!=null){
				        					vasParams.clear();
				        					vasParams = null;
				        				}
				            			vasParams = new ArrayList<HashMap<String,Object>>();
				            			
				        				vasID = vasItemObject.optString("vasID");
				        				vasName = vasItemObject.optString("vasName"+LanguageManager.getLangCodeUpper());
				        				url = vasItemObject.optString("url"+LanguageManager.getLangCodeUpper());
				        				accessFee = vasItemObject.optString("accessFee"+LanguageManager.getLangCodeUpper());
				        				addConfirmMsg = vasItemObject.optString("addConfirmMsg"+LanguageManager.getLangCodeUpper());

				        				paramArray = vasItemObject.optJSONArray("params");
				            			
				        				if(paramArray!=null && paramArray.length()>0){
					        				for(int k=0;k<paramArray.length();k++){
					            				// Each parameter becomes a {desc, value} map; the
					            				// two Chinese language descriptions are replaced by
					            				// localized resource strings for display.
					            				paramItemObject = paramArray.optJSONObject(k);
					            				
					            				String desc = paramItemObject.optString("desc");
						            			String value = paramItemObject.optString("value");
						            			
						            			if(k==0){
						            				selectedOption = value;
						            			}
						            			
						            			if(desc.equals("Traditional Chinese")){
						            				desc = getResources().getString(R.string.service_vas_management_details_item_option_lang_tc);
						            			}else if(desc.equals("Simplified Chinese")){
						            				desc = getResources().getString(R.string.service_vas_management_details_item_option_lang_sc);
						            			}
						            			
					        					HashMap<String, Object> hashMap = new HashMap<String, Object>();        			
					        					hashMap.put("desc", desc);        					
					        					hashMap.put("value", value);
					        					vasParams.add(hashMap);
					        				}
				        				}
				        				
				        				// The dialog object is read from the top level of the
				        				// reply, not from the item, so its actionCode applies to
				        				// every item in the reply.
				        				JSONObject dialogObject = singleObject.optJSONObject("dialog");
				        				
				        				if(dialogObject!=null && dialogObject.optString("actionCode")!=null && !dialogObject.optString("actionCode").equals("")){
				        					selectedAction = dialogObject.optString("actionCode");
				        				}
				        				
				        				// The same map is kept in the cache and shown in the category list
				        				HashMap<String, Object> globalVasItem = new HashMap<String, Object>();
				        				globalVasItem.put("vasID", vasID);
				        				globalVasItem.put("vasName", vasName);
				        				globalVasItem.put("url", url);
				        				globalVasItem.put("accessFee", accessFee);
				        				globalVasItem.put("addConfirmMsg", addConfirmMsg);
				        				globalVasItem.put("params", vasParams);
				        				allVasList.add(globalVasItem);
				        				globalVasItem.put("selectedParams", selectedOption);				        				
				        				globalVasItem.put("selectedAction", selectedAction);
				        				globalVasItem.put("selected", false);
				    					categoryVasList.add(globalVasItem);
				    					
				    					// Detaching the field is needed: without it, the clear()
				    					// at the top of the next item would empty the params list
				    					// already stored in this item.
				    					vasParams = null;
				        			}
		        				}
		        				
		        				HashMap<String, Object> buildGroup = new HashMap<String, Object>();
		        				buildGroup.put("vasCatName", vasCatName);
		        				buildGroup.put("vas", categoryVasList);
		        				vasGroups.add(buildGroup);
			        			
		        				// For the same reason, the next category's clear() would otherwise
		        				// empty the "vas" list just stored in this group.
		        				categoryVasList = null;
		        			}
		        			
		        			// The cache receives the flat list of all items; its maps are the same
		        			// objects shown in the groups, so later selections appear in both.
		        			VasDetailsCache.getInstance().setItems(allVasList);
		        			runOnUiThread(new DetailsRefreshRunnable(this));
	        			}else{
	        				runOnUiThread(new DetailsShowLoadingRunnable(this));
	        			}				        			

	    			}else{
	    				
	    				// For an apply reply, a localized message opens an alert with retry and
	    				// cancel actions; with no message, the success alert runs instead.
	    				String message = singleObject.optString("message"+LanguageManager.getLangCodeUpper());
	        			if(message!=null && !message.equals("")){
	        				showAlertTextWithCancel(R.string.system_alert,message,true,false,new VasDetailsRetryClickListener(this),null,new DetailsCancelListener(this));
	        			}else{
	        				runOnUiThread(new DetailsSuccessAlertRunnable(this));
	        			}
	    				
	    			}
	
	    		}else{
	    			
	    			// For -211 the suggested plan date is stored and a dialog to resend with it opens only
	    			// when returnDesc is non-empty; availableResponse is left as is.
	    			if(returnCode == -211){
	    				sugPlanDate = singleObject.optString("sugPlanDate");
	    				String extraInfo = result.optString("returnDesc"+LanguageManager.getLangCodeUpper());
	    				if(extraInfo!=null && !extraInfo.equals("")){
        					showAlertTextWithListeners(R.string.system_alert,extraInfo,true,true,new VasDetailsConfirmClickListener(this),null);
        				}
	    			}else if(returnCode == -212){
	    				// The -212 and -219 codes open another page, and the list reply is dropped
	    				// so it is not reused.
	    				availableResponse = null;
	    				runOnUiThread(new LaunchAppendPageRunnable(this));
	    			}else if(returnCode == -219){
	    				availableResponse = null;
	    				runOnUiThread(new LaunchReplacePageRunnable(this));
	    			}else{
		    			// Other codes go to the JSONObject overload; when it returns false, the
		    			// generic "no_data" message is shown.
		    			if(!handleResponse(result)){
		    				showErrorMessage("no_data");
		    			}	
		    			availableResponse = null;			
	    			}
	    			
	    		}	
	    		
			}catch(Exception e){
				e.printStackTrace();
				showErrorMessage("no_data");
				availableResponse = null;
			}						
			
		}else{
			if(!handleHttpStatus(response)){
				showErrorMessage("no_data");
			}	
			availableResponse = null;			

		}
		
		// Runs after every branch, including errors, so a failed apply also makes the next request
		// a list load.
		requestType = 0;

	}
	
	@Override
	public void showLoadingDialog() {
		// A list load uses the full loading fragment, while an apply shows only a progress
		// indicator over the current list.
		if(requestType == 0){
			showLoadingFragment(false, true);
		}else{
			showLoadingProgress();
		}
	}

	@Override
	public void onResumeHook() {
		if(requestType == 0){
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// Family main accounts act for another member only when the session cache holds both a
			// non-empty customer id and a non-empty number; both are then added to the request.
			if(LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra()!=null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue()!=null && !VasSessionCache.getInstance().getValue().equals("")){
				params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
				params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
			}
			
			availableResponse = HttpUtil.postRequest("https://api.service.example/cs2/api/big/account/postpaid/vas/view/available",params);
			handleResponse(availableResponse);
			
		}else{
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// These four fields are the comma-joined strings from buildSelectionStrings and the
			// current effective date; all four must have been filled before an apply request is
			// made.
			params.add(new BasicNameValuePair("vasID",vasIdParam));
			params.add(new BasicNameValuePair("param",paramValue));
			params.add(new BasicNameValuePair("action",actionParam));
			params.add(new BasicNameValuePair("serviceEffDate",serviceEffDate));
			
			if(LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra()!=null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue()!=null && !VasSessionCache.getInstance().getValue().equals("")){
				params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
				params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
			}
				
			applyResponse = HttpUtil.postRequest("https://api.service.example/cs2/api/big/account/postpaid/vas/apply",params);
			handleResponse(applyResponse);
			
		}
		
	}

	@Override
	public void stopLoading() {
		// stopLoading and finishLoading both dismiss both indicators, since either one may be
		// showing.
		dismissLoadingFragment();
		hideProgress();
	}

	@Override
	public void finishLoading() {
		dismissLoadingFragment();
		hideProgress();
	}

	public void releaseViews() {
		
		headerBackButton = null;
		footerRightLayout = null;
		footerRightImage = null;
		footerRightText = null;
		footerRightDim = null;
		footerLeftLayout = null;
		footerLeftImage = null;
		footerLeftText = null;
		
		mainList = null;
		remarksNoRecordText = null;

	}

	/**
	 * Gives every field a non-null starting value; defaultActionCode "A" is what items get when
	 * the reply has no dialog actionCode.
	 */
	public void initState() {
		
		headerTitle = "";
		requestType = 0;
		
		vasGroups = new ArrayList<HashMap<String,Object>>();
		categoryVasList = new ArrayList<HashMap<String,Object>>();
		vasParams = new ArrayList<HashMap<String,Object>>();
		allVasList = new ArrayList<HashMap<String,Object>>();
		
		pendingView = null;	
		
		selectedVasIds = new ArrayList<String>();
		selectedParamList = new ArrayList<String>();
		selectedActionList = new ArrayList<String>();
		
		vasIdParam = "";
		paramValue = "";
		actionParam = "";
		serviceEffDate = "";
		sugPlanDate = "";
		defaultActionCode = "A";
		
		setCurrentDate();

	}

	/**
	 * Sets the same fields to null; onDestroy calls it last, after clearLists has emptied the
	 * lists.
	 */
	public void clearState() {
		
		headerTitle = null;
		requestType = 0;
		
		vasGroups = null;
		categoryVasList = null;
		vasParams = null;
		allVasList = null;
		
		pendingView = null;	
		
		selectedVasIds = null;
		selectedParamList = null;
		selectedActionList = null;
		
		vasIdParam = null;
		paramValue = null;
		actionParam = null;
		serviceEffDate = null;
		sugPlanDate = null;
		defaultActionCode = null;

	}

	public void clearLists() {
		
		if(vasGroups!=null) vasGroups.clear();
		if(categoryVasList!=null) categoryVasList.clear();
		if(vasParams!=null) vasParams.clear();
		if(allVasList!=null) allVasList.clear();
		if(selectedVasIds!=null) selectedVasIds.clear();
		if(selectedParamList!=null) selectedParamList.clear();
		if(selectedActionList!=null) selectedActionList.clear();

	}

	/**
	 * Rebuilds the three selection lists from the adapter's item maps and then joins them. The
	 * three strings must be reset to "" first, because buildSelectionStrings appends to them;
	 * without the reset, a second confirm would add onto the previous values.
	 */
	public void collectSelections() {
		
		if(selectedVasIds!=null){
			selectedVasIds.clear();
			selectedVasIds = null;
		}
		selectedVasIds = new ArrayList<String>();
		
		if(selectedParamList!=null){
			selectedParamList.clear();
			selectedParamList = null;
		}
		selectedParamList = new ArrayList<String>();
		
		if(selectedActionList!=null){
			selectedActionList.clear();
			selectedActionList = null;
		}
		selectedActionList = new ArrayList<String>();
		
		vasIdParam = "";
		paramValue = "";
		actionParam = "";
		
		if(vasGroups!=null && adapter!=null && vasGroups.size()>0){
			for(int i=0;i<vasGroups.size();i++){
				int childSize = adapter.getChildrenCount(i);
				if(childSize>0){
					for(int j=0;j<adapter.getChildrenCount(i);j++){
						HashMap<String, Object> vasItem = (HashMap<String, Object>) adapter.getChild(i, j);
						if((Boolean)vasItem.get("selected")){
							// Each selected item adds one entry to each list, so the lists stay
							// the same length and aligned.
							selectedVasIds.add(vasItem.get("vasID").toString());
							selectedParamList.add(vasItem.get("selectedParams").toString());
							selectedActionList.add(vasItem.get("selectedAction").toString());
						}
					}
				}
			}
		}
		
		buildSelectionStrings();
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public void setCurrentDate() {
		serviceEffDate = "";
        try{
        	Calendar cal = Calendar.getInstance();
        	SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
        	serviceEffDate = formatter.format(cal.getTime());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * These listeners are created when the object is built, before onCreate, and each receives
	 * this activity.
	 */
	private View.OnClickListener headerBackListener = new BackButtonListener(this);
	
	private View.OnClickListener leftClickListener = new ToolbarBackListener(this);
	
	private View.OnClickListener rightClickListener = new DetailsConfirmClickListener(this);
	
	public View.OnClickListener dialogPositiveListener = new DetailsItemUrlClickListener(this);
	
	public View.OnClickListener dialogNegativeListener  = new DetailsItemSelectClickListener(this);
	
	public View.OnClickListener dialogNeutralListener = new DetailsContextMenuClickListener(this);
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Keeps the list screen in place while this page slides out downward.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item){
		int groupPos = item.getGroupId();
		int childPos = item.getItemId();
		int menuPos = item.getOrder();
		String newParam = ((ArrayList<HashMap<String, Object>>)((HashMap<String, Object>)adapter.getChild(groupPos, childPos)).get("params")).get(menuPos).get("value").toString();
		((HashMap<String, Object>)adapter.getChild(groupPos, childPos)).put("selectedParams", newParam);
		adapter.notifyDataSetChanged();
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_vas_management_details_list_expand);
		
		VasDetailsCache.getInstance();
		initState();
		
		// Extras supply the header title and the page key; with no extras, the header keeps its
		// layout text.
		savedState = getIntent().getExtras();
		if(savedState!=null){
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			TextView header = (TextView) findViewById(R.id.header_text_main);
			header.setText(headerTitle);
		}

		initViews();

		// Nothing loads unless there is an access token and the session is postpaid.
		if(!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()){
    		// A stored good list reply is parsed again instead of being requested; otherwise the
    		// request is made only when the network is available.
    		if(availableResponse==null || availableResponse.equals("") || availableResponse.startsWith("HttpStatus")){
				if (HttpUtil.isNetworkAvailable()) {
					loadDataDelayed();
				}else{
					showErrorMessage("no_internet");
				}
			}else{
				handleResponse(availableResponse);
			}
    	}

	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){
		try{
			menu.setHeaderTitle(R.string.service_vas_management_details_item_option_context_header);
			String buildTag = v.getTag().toString();
    		String[] groupArray = buildTag.split(",");
    		int groupPos = Integer.parseInt(groupArray[0]);
    		int childPos = Integer.parseInt(groupArray[1]);

    		if(vasGroups!=null && vasGroups.size()>groupPos){
    			ArrayList<HashMap<String, Object>> paramArray = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>)adapter.getChild(groupPos, childPos)).get("params");
	    		if(paramArray!=null && paramArray.size()>0){
	        		for(int i = 0; i<paramArray.size();i++){
	        			menu.add(groupPos,childPos,i,paramArray.get(i).get("desc").toString());
	        		}
	        	}
    		}
    		
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	@Override
	public void onDestroy(){

		// The responses are dropped and the lists emptied before the views and state are nulled,
		// so clearLists still finds the lists.
		availableResponse = null;
		applyResponse = null;
		
		clearLists();
		releaseViews();
		clearState();
		
		super.onDestroy();
	}
    
    /**
     * Joins each selection list with commas, adding a comma before every element after the first.
     * For example, ids ["101","205"] give "101,205", and params ["1",""] give "1,", which keeps
     * positions aligned with the ids.
     */
    public void buildSelectionStrings(){
    	if(selectedVasIds!=null){
    		for(int i=0;i<selectedVasIds.size();i++){
    			if(selectedVasIds.size()>1 && i!=0){
    				vasIdParam += ",";
    			}
    			vasIdParam += selectedVasIds.get(i).toString();
    		}
    	}

    	if(selectedParamList!=null){
    		for(int i=0;i<selectedParamList.size();i++){
    			if(selectedParamList.size()>1 && i!=0){
    				paramValue += ",";
    			}
    			paramValue += selectedParamList.get(i).toString();
    		}
    	}
    	
    	if(selectedActionList!=null){
    		for(int i=0;i<selectedActionList.size();i++){
    			if(selectedActionList.size()>1 && i!=0){
    				actionParam += ",";
    			}
    			actionParam += selectedActionList.get(i).toString();
    		}
    	}
    }
	
	
}
