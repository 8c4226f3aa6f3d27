/*
 * Shows the postpaid account's current value-added services in an expandable list, grouped by
 * category, and lets the user tick categories to cancel them. onCreate reads the title, page id, a
 * cached reply and a submit id list from the intent, builds the views and parses that reply
 * through handleResponse. onResumeHook either posts a query or, when requestType is not 0, posts a
 * cancel carrying vasIds and serviceEffDate, and passes the reply to the same handleResponse.
 * Replies rebuild the shared categories list, which the adapter, the context menu,
 * updateSubmitState and collectSelectedVasIds all read. handleResponse stores dialogPrompt,
 * dialogMessage and sugPlanDate and hands UI work to runnables posted with runOnUiThread.
 */
package com.ChinaMobile.Service.VASManagement;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VASManagementPostpaidCurrentReplaceDetailsActivity extends BaseActivity {
	//=====UI=====
	private ImageView headerBtnBack;
	/**
	 * Submit button container. It starts disabled, and only updateSubmitState enables it.
	 */
	private RelativeLayout footerBtnRightRel;
	private ImageView footerBtnRight;
	private TextView footerBtnRightText;
	/**
	 * Overlay drawn over the submit button while it is disabled. It is visible whenever no
	 * category is selected.
	 */
	private ImageView footerBtnRightDim;
	private RelativeLayout footerBtnLeftRel;
	private ImageView footerBtnLeft;
	private TextView footerBtnLeftText;
	
	TextView remarksNoRecord;
	ExpandableListView mainList;
	
	/**
	 * Its children are per-service maps that carry "vasID", "params" and "selectedParams", which
	 * the context-menu methods read and write.
	 */
	ReplaceDetailsExpandableAdapter adapter;
	
	//=====Data=====
	private String targetHeaderTitle;
	/**
	 * 0 means the next onResumeHook queries; any other value makes it post a cancel.
	 * handleResponse sets it back to 0.
	 */
	int requestType;
	/**
	 * Filled only from a -211 reply; it stays "" otherwise.
	 */
	String sugPlanDate;
	
	/**
	 * Both dialog strings come from the "dialog" object of a non-empty -219 reply, read with the
	 * language-suffixed keys.
	 */
	String dialogPrompt;
	String dialogMessage;
	
	/**
	 * Each entry holds "vasCatName", "vas" (the list of service maps) and "selected". "selected"
	 * must be a Boolean, because the code unboxes it with a (boolean) cast.
	 */
	ArrayList<HashMap<String, Object>> categories;
	private ArrayList<HashMap<String, Object>> vasList;
	
	/**
	 * The last query reply. It is first taken from the intent extras and is set to null once a
	 * reply has been handled or has failed.
	 */
	private String responseStr;
	String cancelResponseStr;	
	
	/**
	 * Comma-joined service ids sent as "vasID" in the cancel request, built by
	 * collectSelectedVasIds.
	 */
	private String vasIds;
	String serviceEffDate;
	ArrayList<String> submitVasIds;
	
	TextView remarksTv1;
	TextView remarksTv2;
	
	String currentUrl;
	
	//=====Function=====
	public void openCurrentDetails() {
		// Finishes this page and opens the current-details page with CLEAR_TOP, so an existing
		// instance of that page is brought forward instead of being stacked.
		Intent intent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidCurrentDetailsActivity.class);
		intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_3110));
		intent.putExtra("pageID", getResources().getString(R.string.menu_id_3110));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_3110));
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse of the slide_in_bottom entry used when a page is opened.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		try {
			
			menu.setHeaderTitle(R.string.service_vas_management_details_item_option_context_header);
			
			// The row tag must be "group,child", e.g. "2,0" gives group 2, child 0. A missing or
			// malformed tag throws, and the catch leaves a menu with only the header.
			String tagText = v.getTag().toString();
			String[] tagArr = tagText.split(",");
			int groupPosition = Integer.parseInt(tagArr[0]);
			int childPosition = Integer.parseInt(tagArr[1]);
			
			// Only the group index is checked against categories. The child index is passed to the
			// adapter as it is.
			if (this.categories!=null && this.categories.size()>groupPosition) {
				ArrayList<HashMap<String, Object>> paramsList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) adapter.getChild(groupPosition, childPosition)).get("params");
				if (paramsList!=null && paramsList.size()>0) {
					for (int j=0; j<paramsList.size(); j++) {
						// Packs group as groupId, child as itemId and the param index as order.
						// For example, the second param of group 1, child 3 becomes (1, 3, 1),
						// which onContextItemSelected unpacks to find that param again.
						menu.add(groupPosition, childPosition, j, paramsList.get(j).get("desc").toString());
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		int groupPosition =  item.getGroupId();
		int childPosition = item.getItemId();
		int parId = item.getOrder();
		
		String parValue;
		
		// Looks up the chosen param's "value" through the ids packed in onCreateContextMenu. There
		// is no catch here, so an out-of-range index throws.
		parValue= ((ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) adapter.getChild(groupPosition, childPosition)).get("params")).get(parId).get("value").toString();
		((HashMap<String, Object>) adapter.getChild(groupPosition, childPosition)).put("selectedParams", parValue);
		// Redraws the rows so the new selectedParams value appears.
		adapter.notifyDataSetChanged();
		
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Enables submit and hides the overlay as soon as one category has selected == true. A null or
	 * empty list, or no selection, leaves submit disabled and dimmed. The null checks on views
	 * cover calls made after releaseViews.
	 */
	public void updateSubmitState() {
		
		if (this.categories!=null && this.categories.size()>0) {
			// check item selected
			// if any >>> footerBtnRightRel enabled
			for (int i=0; i<this.categories.size(); i++) {
				boolean status = (boolean) this.categories.get(i).get("selected");
				if (status) {
					if (footerBtnRightRel!=null) footerBtnRightRel.setEnabled(true);
					if (footerBtnRightDim!=null) footerBtnRightDim.setVisibility(View.GONE);
					return;
				}

			}
		}
		
		if (footerBtnRightRel!=null) footerBtnRightRel.setEnabled(false);
		if (footerBtnRightDim!=null) footerBtnRightDim.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Empties the lists in place and keeps the same list objects.
	 */
	public void clearLists() {
		
		if (this.categories!=null) {
			this.categories.clear();
		}
		
		if (this.vasList!=null) {
			this.vasList.clear();
		}
		
		if (this.submitVasIds!=null) {
			this.submitVasIds.clear();
		}
		
	}
	
	// splits vasIds into submitVasIds
	public void splitVasIds() {
		// "A1,B2" gives [A1, B2]. An empty vasIds gives one "" entry, because "".split(",")
		// returns a single empty string. A null vasIds throws.
		this.submitVasIds.clear();
		String[] vasIdArr = this.vasIds.split(",");
		if (vasIdArr!=null && vasIdArr.length>0) {
			for (int i=0; i<vasIdArr.length; i++) {
				this.submitVasIds.add(vasIdArr[i]);
			}
		}

	}
	
	// collects the vasIDs of the selected categories >>> vasIds
	public void collectSelectedVasIds() {
		// Selection is per category, so every child of a selected category is added. For example,
		// selected categories with children X, Y and Z give "X,Y,Z", and unselected categories add
		// nothing.
		this.vasIds = "";
		if (this.categories!=null && this.adapter!=null && this.categories.size()>0) {
			for (int i=0; i<this.categories.size(); i++) {
				if (adapter.getChildrenCount(i)>0) {
					for (int j=0; j<adapter.getChildrenCount(i); j++) {
						HashMap<String, Object> childMap = (HashMap<String, Object>) adapter.getChild(i, j);
						
						boolean status = (boolean) this.categories.get(i).get("selected");
						if (status) {
							if (!this.vasIds.equals("")) {
								this.vasIds = this.vasIds + ",";
							}
							this.vasIds = this.vasIds + childMap.get("vasID").toString();
						}
					}
				}
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void setServiceEffDateToday() {
		// If formatting throws, the field is left as "".
		this.serviceEffDate = "";
		try {
			Calendar c = Calendar.getInstance();
			// Uses the device's default time zone, with a four-digit year and two-digit month and
			// day.
			SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");  //set the format to date  
			this.serviceEffDate = timeFormat.format(c.getTime());   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops every data reference. After this, code that checks categories for null treats the page
	 * as having nothing selected.
	 */
	public void clearFields() {
		this.targetHeaderTitle = null;
		this.requestType = 0;
		this.dialogPrompt = null;
		this.dialogMessage = null;
		
		this.categories = null;	
		this.vasList = null;
		
		this.submitVasIds = null;
		
		this.vasIds = null;
		this.serviceEffDate = null;
		this.sugPlanDate = null;
	}
	
	/**
	 * Sets safe empty defaults. onCreate calls this before reading the extras, so values from the
	 * extras replace these defaults.
	 */
	public void initFields() {
		this.targetHeaderTitle = "";
		this.requestType = 0;
		this.dialogPrompt = "";
		this.dialogMessage = "";
		
		this.categories = new ArrayList<>();	
		this.vasList = new ArrayList<>();
		
		this.submitVasIds = new ArrayList<>();
		
		this.vasIds = "";
		this.serviceEffDate = "";
		// Gives the cancel request today's date by default.
		this.setServiceEffDateToday();
		this.sugPlanDate = "";
	}
	
	public void releaseViews() {
		this.headerBtnBack = null;
		this.footerBtnRightRel = null;
		this.footerBtnRight = null;
		this.footerBtnRightText = null;
		this.footerBtnRightDim = null;
		this.footerBtnLeftRel = null;
		this.footerBtnLeft = null;
		this.footerBtnLeftText = null;
		
		this.mainList = null;
		
		this.remarksNoRecord = null;
		this.remarksTv1 = null;
		this.remarksTv2 = null;
	}

	@Override
	public void onDestroy() {
		// clearLists must run before clearFields. Once clearFields sets the fields to null,
		// clearLists would find nothing to empty.
		this.responseStr = null;
		this.cancelResponseStr = null;
		
		clearLists();
		releaseViews();
		clearFields();
		super.onDestroy();
	}
	
	/**
	 * Must run after setContentView, because every findViewById here depends on the inflated
	 * layout. Submit starts disabled and dimmed, and the left footer button is hidden and
	 * disabled.
	 */
	public void initViews() {
		this.headerBtnBack = (ImageView) findViewById(R.id.header_btn_back);
		this.headerBtnBack.setOnClickListener(this.backListener);
		
		this.footerBtnRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		this.footerBtnRight = (ImageView) findViewById(R.id.footer_btn_right);
		this.footerBtnRightText = (TextView) findViewById(R.id.footer_btn_right_text);
		this.footerBtnRightRel.setOnClickListener(this.rightListener);
		this.footerBtnRight.setVisibility(View.VISIBLE);
		this.footerBtnRightText.setVisibility(View.VISIBLE);
		this.footerBtnRightRel.setVisibility(View.VISIBLE);
		this.footerBtnRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
		this.footerBtnRightDim.setVisibility(View.VISIBLE);
		this.footerBtnRightRel.setEnabled(false);
		
		this.footerBtnLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		this.footerBtnLeft = (ImageView) findViewById(R.id.footer_btn_left);
		this.footerBtnLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
		this.footerBtnLeftRel.setOnClickListener(this.leftListener);
		this.footerBtnLeft.setVisibility(View.GONE);
		this.footerBtnLeftText.setVisibility(View.GONE);
		this.footerBtnLeftRel.setVisibility(View.GONE);
		this.footerBtnLeftRel.setEnabled(false);
		
		this.mainList = (ExpandableListView) findViewById(R.id.service_vas_management_details_main_list);
		
		adapter = new ReplaceDetailsExpandableAdapter(this);
		this.mainList.setAdapter(adapter);
		this.mainList.setOnGroupClickListener(new GroupClickIgnoreListener(this));
		
		remarksNoRecord = (TextView) findViewById(R.id.service_vas_management_details_remarks_no_record);
		
		remarksTv1 = (TextView) findViewById(R.id.service_vas_management_details_remarks_tv_1);
		remarksTv2 = (TextView) findViewById(R.id.service_vas_management_details_remarks_tv_2);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_vas_management_details_list_expand_append);
		
		initFields();
		
		this.savedState = getIntent().getExtras();
        if (this.savedState != null) {
        	this.targetHeaderTitle = savedState.getString("targetHeaderTitle");
        	this.pageKey = savedState.getString("pageID");
        	this.responseStr = savedState.getString("responseStr");
        	// Replaces the list made by initFields. Bundle returns null if the key is absent.
        	this.submitVasIds = savedState.getStringArrayList("arrayList_submitParam_vas");
        	
    		TextView headerTextMain = (TextView) findViewById(R.id.header_text_main);
    		headerTextMain.setText(this.targetHeaderTitle);
        }
		
		initViews();
		// Runs after initViews, because handling a reply can touch the list and dialogs. With no
		// cached reply, responseStr is null and goes to the handleHttpStatus branch.
		this.handleResponse(responseStr);	
	}
	
	private View.OnClickListener backListener = new ReplaceDetailsBackClickListener(this);
	
	private View.OnClickListener leftListener = new ReplaceDetailsNavBackListener(this);
	
	// Submit
	private View.OnClickListener rightListener = new ReplaceDetailsConfirmClickListener(this);

	/**
	 * Handles both the query (requestType 0) and the cancel (requestType 1) reply. returnCode 0
	 * means the cancel succeeded. -211 carries a suggested plan date to confirm. -212 opens the
	 * append page. -219 carries the current list. Any other code goes to handleResponse.
	 * requestType is always reset to 0 at the end, so the next onResumeHook queries unless a
	 * listener sets 1 again.
	 */
	public void handleResponse(String responseData) {
		boolean noData = false;
		// Null, empty or "HttpStatus…" strings mean the request itself failed. They skip JSON
		// parsing and go to handleHttpStatus.
		if (responseData!=null && !responseData.equals("") && !responseData.startsWith("HttpStatus")) {
			try {
				// responseData OK

				JSONObject json = new JSONObject(responseData);
				JSONObject result = json.getJSONObject("result");
				int returnCode = result.getInt("returnCode");
				
				if (returnCode == 0) {
					
					// Keys carry the language suffix, so the message is read from "message" plus
					// the upper-case language code.
					String message = json.optString("message"+LanguageManager.getLangCodeUpper());
					if (message!=null && !message.equals("")) {
						showAlertTextWithCancel(R.string.system_alert, message, true, false, new ReplaceDetailsDismissListener(this), null, new ReplaceDetailsCancelListener(this));
					} else {
						runOnUiThread(new ReplaceDetailsSuccessAlertRunnable(this));
					}

				} else if (returnCode == -211) {
					
					// a suggested plan date is returned for confirmation
					this.sugPlanDate = json.optString("sugPlanDate");
					String returnDesc = result.optString("returnDesc"+LanguageManager.getLangCodeUpper());
					if (returnDesc!=null && !returnDesc.equals("")) {
						showAlertTextWithListeners(R.string.system_alert, returnDesc, true, true, new ReplaceDetailsRetryDialogListener(this), null);
					}

				} else if (returnCode == -212) {
					
					// The reply is set to null so it is not handled a second time.
					this.responseStr = null;
					
	        		runOnUiThread(new ReplaceDetailsOpenAppendRunnable(this));
					
				} else if (returnCode == -219) {
					
					// -219 during a cancel is not list data, so the page is reopened with the
					// cancel reply.
					if (this.requestType == 0) {
						
						// set data

						if (this.categories!=null) {
							this.categories.clear();
							this.categories = null;
						}
						// The list is rebuilt from scratch on each -219 query reply, so no earlier
						// selection carries over.
						this.categories = new ArrayList<>();
						
						JSONArray cats = json.getJSONArray("cats");
		    			
						if (cats!=null && cats.length()>0) {
							for (int i=0; i<cats.length(); i++) {
								JSONObject entry = cats.getJSONObject(i);
									
								if (this.vasList!=null) {
									this.vasList.clear();
									this.vasList = null;
								}
								// Each category gets its own new list.
								this.vasList = new ArrayList<>();
								
								// father
								String vasCatName = entry.optString("dateName");
								
								// child
								JSONArray catVasCodesArr = entry.optJSONArray("catVasCodes");
								JSONArray catVasDetailsArr = entry.optJSONArray("catVasDetails");
								
					    		if (catVasCodesArr!=null && catVasCodesArr.length()>0) {
									for (int j=0; j<catVasCodesArr.length(); j++) {
										JSONObject catVasCodesEntry = catVasCodesArr.getJSONObject(j);
										if (catVasCodesEntry!=null)
									    {
											String vasID = catVasCodesEntry.optString("vasID");

											String vasName = "";
											String url = "";
											String accessFee = "";
											String addConfirmMsg = "";
											
											boolean checkVasBasicInfo = false;
											
											if (catVasDetailsArr!=null && catVasDetailsArr.length()>0) {

												for (int k=0; k<catVasDetailsArr.length(); k++) {
													JSONObject catVasDetailsEntry = catVasDetailsArr.getJSONObject(k);
													// An empty vasID is never matched against the
													// details array.
													if (catVasDetailsEntry!=null && !vasID.equals("")) {
														
														// opt returns an Object, so only a string vasID in
														// the details can equal the code's vasID.
														if (vasID.equals(catVasDetailsEntry.opt("vasID"))) {
															checkVasBasicInfo = true;
															vasName = catVasDetailsEntry.optString("vasName"+LanguageManager.getLangCodeUpper());
															url = catVasDetailsEntry.optString("url"+LanguageManager.getLangCodeUpper());
															accessFee = catVasDetailsEntry.optString("accessFee"+LanguageManager.getLangCodeUpper());
															addConfirmMsg = catVasDetailsEntry.optString("addConfirmMsg"+LanguageManager.getLangCodeUpper());
															
															break;
														}
														
													}
												}
											}
											
											// fall back to the cached vas details
											if (!checkVasBasicInfo) {
												// Used when the reply has no details for this id. If
												// the cache also lacks it, the four fields stay "".
												HashMap<String, Object> vasRef = VasDataCache.getInstance().findVasById(vasID);
												if (vasRef!=null) {
													vasName = vasRef.get("vasName").toString();
													url = vasRef.get("url").toString();
													accessFee = vasRef.get("accessFee").toString();
													addConfirmMsg = vasRef.get("addConfirmMsg").toString();
												}
											}
											
											HashMap<String, Object> vasListEntry = new HashMap<String, Object>();
											vasListEntry.put("vasID", vasID);
											vasListEntry.put("vasName", vasName);
											vasListEntry.put("url", url);
											vasListEntry.put("accessFee", accessFee);
											vasListEntry.put("addConfirmMsg", addConfirmMsg);
											
											vasList.add(vasListEntry);
									    }
									}
								}
					    		
								HashMap<String, Object> categoriesEntry = new HashMap<String, Object>();
					    		categoriesEntry.put("vasCatName", vasCatName);
					    		categoriesEntry.put("vas", vasList);
					    		// Every category starts unticked.
					    		categoriesEntry.put("selected", false);
								
								categories.add(categoriesEntry);
								
								// Set to null so that clearing at the top of the next pass cannot
								// empty the list now owned by this category's entry.
								this.vasList = null;
							}
							
							// Read only when cats is non-empty. A missing "dialog" throws, and the
							// catch shows "no_data".
							JSONObject dialog = json.getJSONObject("dialog");
		    	    		this.dialogPrompt = dialog.optString("prompt"+LanguageManager.getLangCodeUpper());
		    	    		this.dialogMessage = dialog.optString("message"+LanguageManager.getLangCodeUpper());
		    	    		
				    	    runOnUiThread(new ReplaceDetailsRefreshRunnable(this));
		        		} else {
				    	    // Posted when the reply has no categories.
				    	    runOnUiThread(new ReplaceDetailsShowListRunnable(this));
		        		}
						
					} else {
						
						this.responseStr = null;
	        	    	
						runOnUiThread(new ReplaceDetailsRestartRunnable(this));

					}
					
				} else {
					
					// handleResponse returning false means the code was not handled, so the generic
					// "no_data" message is shown.
					noData = !handleResponse(result);
					if (noData) {
						showErrorMessage("no_data");
					}
					this.responseStr = null;

				}

			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				this.responseStr = null;
			}

		} else {
			
			// Lets the base class handle the failed-request string. If it reports false, the
			// generic message is shown.
			noData = !handleHttpStatus(responseData);
			if (noData) {
				showErrorMessage("no_data");
			}
			this.responseStr = null;

		}
		
		this.requestType = 0;

	}
	
	@Override
	public void onResumeHook() {
		
		if (this.requestType == 0) {         // Query

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Only when the logged-in family account is the main account and VasSessionCache holds
			// both a non-empty extra and a non-empty value does the request also name asCustomerId
			// and asMsisdn.
			if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra()!=null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue()!=null && !VasSessionCache.getInstance().getValue().equals("")) {
				params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
				params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
			}
			
			// The reply string is handled directly; a failed request gives a string that
			// handleResponse routes to handleHttpStatus.
			this.responseStr = HttpUtil.postRequest("https://app.example/cs2/api/big/account/postpaid/vas/view/current", params);
			handleResponse(this.responseStr);

		} else {                             // Cancel
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// vasIds and serviceEffDate are sent exactly as they stand, so they must be filled
			// before requestType is switched to cancel.
			params.add(new BasicNameValuePair("vasID", this.vasIds));	
			params.add(new BasicNameValuePair("serviceEffDate", this.serviceEffDate));
			if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain() && VasSessionCache.getInstance().getExtra()!=null && !VasSessionCache.getInstance().getExtra().equals("") && VasSessionCache.getInstance().getValue()!=null && !VasSessionCache.getInstance().getValue().equals("")) {
				params.add(new BasicNameValuePair("asCustomerId", VasSessionCache.getInstance().getExtra()));
				params.add(new BasicNameValuePair("asMsisdn", VasSessionCache.getInstance().getValue()));
			}
			
			this.cancelResponseStr = HttpUtil.postRequest("https://app.example/cs2/api/big/account/postpaid/vas/cancel/current", params);
			handleResponse(this.cancelResponseStr);

		}
		
	}

	// Row listeners read by ReplaceDetailsExpandableAdapter: URL row, tick box, option button.
	public View.OnClickListener promptListener = new ChildClickListener(this);
	
	public View.OnClickListener confirmListener = new ReplaceDetailsTickBoxClickListener(this);
	
	public View.OnClickListener cancelListener = new ReplaceDetailsContextMenuClickListener(this);
	
}
