/*
 * Shows a postpaid subscriber's current value-added services in a list and lets the user pick some
 * of them to cancel. onCreate sets up state and views, then either replays a stored reply through
 * handleResponse or calls loadDataDelayed when the network is available. onResumeHook sends the
 * list request when requestMode is 0 and the cancel request otherwise, and passes each reply to
 * handleResponse. handleResponse builds one map per service, puts the same maps in vasList and
 * vasDetailList, hands vasDetailList to VasDataCache and posts UI tasks. Each map's "selected"
 * flag holds the selection, which collectSelectedVas and updateFooterState read back.
 */
package com.ChinaMobile.Service.VASManagement;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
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

public class VASManagementPostpaidCurrentDetailsActivity extends BaseActivity {
	/**
	 * Set from the reply's sugPlanDate only when returnCode is -211; initState starts it at "".
	 */
	String sugPlanDate;
	private String headerTitle;
	/**
	 * 0 selects the list request, and any other value selects the cancel request and the
	 * cancel-outcome branch of handleResponse; handleResponse puts it back to 0 after every reply.
	 */
	int requestMode;
	/**
	 * Holds the same map objects as vasDetailList, so a "selected" flag changed through one list
	 * shows through the other.
	 */
	ArrayList<HashMap<String,Object>> vasList;
	private ArrayList<HashMap<String,Object>> vasDetailList;
	ArrayList<String> selectedVasIds;
	/**
	 * Comma-joined vasIDs built by collectSelectedVas, for example "A,C", and sent as the vasID
	 * parameter of the cancel request.
	 */
	private String selectedVasIdsCsv;
	/**
	 * Today's date as yyyy-MM-dd, set by setCurrentDate and sent with the cancel request.
	 */
	String serviceEffDate;
	private ImageView backButton;
	private RelativeLayout rightFooterLayout;
	private ImageView rightButtonImage;
	private TextView rightButtonText;
	private ImageView rightDimImage;
	private RelativeLayout leftFooterLayout;
	private ImageView leftButtonImage;
	private TextView leftButtonText;
	private ListView vasListView;
	CurrentDetailsAdapter vasAdapter;
	/**
	 * onCreate passes this to handleResponse instead of fetching again when it holds a usable
	 * reply; every failure path sets it to null.
	 */
	private String currentResponse;
	String cancelResponse;
	TextView noRecordText;
	
	private View.OnClickListener backClickListener = new BackClickListener2(this);
	private View.OnClickListener leftClickListener = new BackButtonListener2(this);
	private View.OnClickListener rightClickListener = new CancelClickListener(this);
	public View.OnClickListener dimClickListener = new ItemSelectClickListener(this);
	
	public void handleResponse(String rsp){
		// An empty reply or one starting with "HttpStatus" goes to handleHttpStatus first, and the
		// generic no_data error appears only when that returns false.
		if(rsp == null || rsp.equals("") || rsp.startsWith("HttpStatus"))
		{
			if(!handleHttpStatus(rsp))
			{
				showErrorMessage("no_data");
			}
			currentResponse = null;
		}
		else
		{
			try {
				JSONObject jsonObj = new JSONObject(rsp);
				JSONObject resultJson = jsonObj.getJSONObject("result");
				int returnCode = resultJson.getInt("returnCode");
				// Only a returnCode of 0 in the "result" object counts as success; what success
				// means depends on requestMode.
				if(returnCode == 0)
				{
					if(requestMode == 0)
					{
						// Both lists are replaced on every successful load, so items from an
						// earlier reply never carry over.
						if(vasList != null)
						{
							vasList.clear();
							vasList = null;
						}
						vasList = new ArrayList<HashMap<String,Object>>();
						if(vasDetailList != null)
						{
							vasDetailList.clear();
							vasDetailList = null;
						}
						vasDetailList = new ArrayList<HashMap<String,Object>>();
						// optJSONArray gives null when "vas" is missing or is not an array, and
						// both that case and an empty array run ShowViewTask instead of the
						// adapter refresh.
						JSONArray vasArray = jsonObj.optJSONArray("vas");
						if(vasArray != null && vasArray.length() > 0)
						{
							for(int i=0;i<vasArray.length();i++)
							{
								JSONObject vasObj = vasArray.getJSONObject(i);
								String extVasId = vasObj.optString("vasID");
								// Texts come from language-suffixed keys, the key name plus
								// getLangCodeUpper(); optString yields "" when such a key is
								// absent.
								String extVasName = vasObj.optString("vasName"+LanguageManager.getLangCodeUpper());
								boolean iscancellable = vasObj.optBoolean("cancellable");
								HashMap<String,Object> vasMap = new HashMap<String,Object>();
								vasMap.put("vasID", extVasId);
								vasMap.put("vasName", extVasName);
								vasMap.put("cancellable", iscancellable);
								// The replace page falls back to these cached maps and reads
								// these keys too ("" when the reply lacks them).
								vasMap.put("url", vasObj.optString("url"+LanguageManager.getLangCodeUpper()));
								vasMap.put("accessFee", vasObj.optString("accessFee"+LanguageManager.getLangCodeUpper()));
								vasMap.put("addConfirmMsg", vasObj.optString("addConfirmMsg"+LanguageManager.getLangCodeUpper()));
								// Every item starts unselected, so the cancel footer stays
								// disabled until the user selects an item.
								vasMap.put("selected",false);
								vasList.add(vasMap);
								// One map is added to both lists, so no copy is made.
								vasDetailList.add(vasMap);
							}
							VasDataCache.getInstance().setVasList(vasDetailList);
							// runOnUiThread runs the task at once on the main thread and posts it
							// there from any other thread.
							runOnUiThread(new RefreshAdapterTask(this));
						}
						else
						{
							runOnUiThread(new ShowViewTask(this));
						}
					}
					else
					{
						// After a cancel request, a non-empty localized message is shown in a
						// dialog with retry listeners; an empty one leads to ShowSuccessAlertTask
						// instead.
						String extMessage = jsonObj.optString("message"+LanguageManager.getLangCodeUpper());
						if(extMessage != null && !extMessage.equals(""))
						{
							DialogInterface.OnClickListener posListener = new RetryDialogListener(this);
							DialogInterface.OnCancelListener cancelListener = new RetryCancelListener(this);
							showAlertTextWithCancel(R.string.system_alert, extMessage, true, false,posListener,null,cancelListener);
						}
						else
						{
							runOnUiThread(new ShowSuccessAlertTask(this));
						}
					}
				}
				else
				{
					// -211 keeps sugPlanDate and shows returnDesc with ConfirmReplaceListener, but
					// shows nothing if returnDesc is empty; -212 and -219 open other pages; any
					// other code goes to the inherited handleResponse(JSONObject).
					if(returnCode == -211)
					{
						sugPlanDate = jsonObj.optString("sugPlanDate");
						String returnDesc = resultJson.optString("returnDesc"+LanguageManager.getLangCodeUpper());
						if(returnDesc != null && !returnDesc.equals(""))
						{
							DialogInterface.OnClickListener okListener = new ConfirmReplaceListener(this);
							showAlertTextWithListeners(R.string.system_alert, returnDesc, true, true, okListener, null);
						}
					}
					else if(returnCode == -212)
					{
						currentResponse = null;
						runOnUiThread(new OpenAppendDetailsTask(this));
					}
					else if(returnCode == -219)
					{
						currentResponse = null;
						runOnUiThread(new OpenReplaceDetailsTask(this));
					}
					else
					{
						if(!handleResponse(resultJson))
						{
							showErrorMessage("no_data");
						}
						currentResponse = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				currentResponse = null;
			} 
		}
		// This runs on every path, so a nonzero requestMode lasts for exactly one request.
		requestMode = 0;
	}
	
	/**
	 * Needs setContentView to run first. The right footer starts visible but disabled with its dim
	 * overlay shown, and updateFooterState switches both; the left footer is hidden and disabled.
	 */
	public void initViews(){
		backButton = (ImageView)findViewById(R.id.header_btn_back);
		backButton.setOnClickListener(backClickListener);
		
		rightFooterLayout = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
		rightButtonImage = (ImageView)findViewById(R.id.footer_btn_right);
		rightButtonText = (TextView)findViewById(R.id.footer_btn_right_text);
		rightFooterLayout.setOnClickListener(rightClickListener);
		rightButtonImage.setVisibility(View.VISIBLE);
		rightButtonText.setVisibility(View.VISIBLE);
		rightFooterLayout.setVisibility(View.VISIBLE);
		rightDimImage = (ImageView)findViewById(R.id.footer_btn_right_dim);
		rightDimImage.setVisibility(View.VISIBLE);
		rightFooterLayout.setEnabled(false);
		
		leftFooterLayout = (RelativeLayout)findViewById(R.id.footer_btn_left_rel);
		leftButtonImage = (ImageView)findViewById(R.id.footer_btn_left);
		leftButtonText = (TextView)findViewById(R.id.footer_btn_left_text);
		leftFooterLayout.setOnClickListener(leftClickListener);
		leftButtonImage.setVisibility(View.GONE);
		leftButtonText.setVisibility(View.GONE);
		leftFooterLayout.setVisibility(View.GONE);
		leftFooterLayout.setEnabled(false);
		
		//list view
		vasListView = (ListView)findViewById(R.id.service_vas_management_details_main_list);
		vasAdapter = new CurrentDetailsAdapter(this);
		vasListView.setAdapter(vasAdapter);
		
		noRecordText = (TextView)findViewById(R.id.service_vas_management_details_remarks_no_record);
	}
	
	@Override
	public void showLoadingDialog()
	{
		// The list load uses the loading fragment, and a cancel uses the progress indicator.
		if(requestMode == 0)
		{
			showLoadingFragment(false, true);
		}
		else
		{
			showLoadingProgress();
		}
	}
	
	@Override
	public void onResumeHook()
	{
		if(requestMode == 0)
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The asCustomerId and asMsisdn parameters are added only for a family main account
			// when both session cache values are non-empty.
			if(LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain())
			{
				if(VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("")
					&&
					VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals(""))
				{
					params.add(new BasicNameValuePair("asCustomerId",VasSessionCache.getInstance().getExtra())); 
					params.add(new BasicNameValuePair("asMsisdn",VasSessionCache.getInstance().getValue()));
				}
			}
			// The raw reply is kept in currentResponse so onCreate can replay it.
			currentResponse = HttpUtil.postRequest("https://app-backend.example/cs2/api/big/account/postpaid/vas/view/current",params);
			handleResponse(currentResponse);
		}
		else
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// selectedVasIdsCsv is filled only by collectSelectedVas, so it must run before this
			// request or vasID is sent as "".
			params.add(new BasicNameValuePair("vasID",selectedVasIdsCsv));
			params.add(new BasicNameValuePair("serviceEffDate",serviceEffDate));
			if(LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain())
			{
				if(VasSessionCache.getInstance().getExtra() != null && !VasSessionCache.getInstance().getExtra().equals("")
					&&
					VasSessionCache.getInstance().getValue() != null && !VasSessionCache.getInstance().getValue().equals(""))
				{
					params.add(new BasicNameValuePair("asCustomerId",VasSessionCache.getInstance().getExtra())); 
					params.add(new BasicNameValuePair("asMsisdn",VasSessionCache.getInstance().getValue()));
				}
			}
			cancelResponse = HttpUtil.postRequest("https://app-backend.example/cs2/api/big/account/postpaid/vas/cancel/current",params);
			handleResponse(cancelResponse);
		}
	}
	
	@Override
	public void stopLoading()
	{
		dismissLoadingFragment();
		hideProgress();
	}
	
	@Override
	public void finishLoading()
	{
		dismissLoadingFragment();
		hideProgress();
	}
	
	/**
	 * Drops view references after use; updateFooterState null-checks the footer views so it does
	 * nothing harmful after this.
	 */
	public void releaseViews(){
		backButton = null;
		rightFooterLayout = null;
		rightButtonImage = null;
		rightButtonText = null;
		rightDimImage = null;
		leftFooterLayout = null;
		leftButtonImage = null;
		leftButtonText = null;
		vasListView = null;
		noRecordText = null;
	}
	
	public void initState(){
		headerTitle = "";
		requestMode = 0;
		// Fresh, empty lists so the null checks elsewhere pass before the first reply arrives.
		vasList = new ArrayList<HashMap<String,Object>>();
		vasDetailList = new ArrayList<HashMap<String,Object>>();
		selectedVasIds = new ArrayList<String>();
		selectedVasIdsCsv = "";
		serviceEffDate = "";
		// setCurrentDate overwrites the "" set just above with today's date.
		setCurrentDate();
		sugPlanDate = "";
	}
	
	public void resetState(){
		headerTitle = null;
		requestMode = 0;
		if(vasList != null)
		{
			vasList = null;
		}
		if(vasDetailList != null)
		{
			vasDetailList = null;
		}
		if(selectedVasIds != null)
		{
			selectedVasIds = null;
		}
		selectedVasIdsCsv = null;
		serviceEffDate = null;
		sugPlanDate = null;
	}
	
	/**
	 * Empties the lists in place before resetState drops the references.
	 */
	public void clearLists()
	{
		if(vasList != null)
		{
			vasList.clear();
		}
		if(vasDetailList != null)
		{
			vasDetailList.clear();
		}
		if(selectedVasIds != null)
		{
			selectedVasIds.clear();
		}
	}
	
	public void collectSelectedVas()
	{
		if(selectedVasIds != null)
		{
			selectedVasIds.clear();
			selectedVasIds = null;
		}
		selectedVasIds = new ArrayList<String>();
		selectedVasIdsCsv = "";
		if(vasList != null)
		{
			for(int i=0;i<vasList.size();i++)
			{
				boolean isSelected = (Boolean)vasList.get(i).get("selected");
				if(isSelected)
				{
					if(!selectedVasIdsCsv.equals(""))
					{
						selectedVasIdsCsv += ",";
					}
					selectedVasIdsCsv += vasList.get(i).get("vasID").toString();
					selectedVasIds.add(vasList.get(i).get("vasID").toString());
				}
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat")public void setCurrentDate(){
		serviceEffDate = "";
		// If formatting throws, serviceEffDate stays "". The date uses the device's default time
		// zone.
		try{
			Calendar today = Calendar.getInstance();
			serviceEffDate = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out-bottom exit animation after the activity finishes.
        overridePendingTransition(com.ChinaMobile.R.anim.hold,com.ChinaMobile.R.anim.slide_out_bottom);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_vas_management_details_list);
		VasDataCache.getInstance(); //instantiate cache
		initState();
		// The header title and pageID come from the launching intent's extras; without extras the
		// header text is left unset.
		savedState = getIntent().getExtras();
		if(savedState != null)
		{
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			((TextView)findViewById(R.id.header_text_main)).setText(headerTitle);
		}
		initViews();
		// Loading happens only with a non-empty access token on a postpaid account; otherwise the
		// list stays empty and no error is shown.
		if(!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid())
		{
			if(currentResponse != null && !currentResponse.equals("") && !currentResponse.startsWith("HttpStatus"))
			{
				handleResponse(currentResponse);
			}
			else
			{
				// With no network, only the no_internet message is shown and no request is made.
				if(HttpUtil.isNetworkAvailable())
				{
					loadDataDelayed();
				}
				else
				{
					showErrorMessage("no_internet");
				}
			}
		}
	}
	
	@Override
	public void onDestroy(){
		currentResponse = null;
		cancelResponse = null;
		// clearLists must run before resetState, because resetState nulls the lists that
		// clearLists empties.
		clearLists();
		releaseViews();
		resetState();
		super.onDestroy();
	}
	
	public void updateFooterState()
	{
		if(vasList != null && vasList.size() > 0)
		{
			for(int i=0;i<vasList.size();i++)
			{
				boolean isSelected = (Boolean)vasList.get(i).get("selected");
				if(isSelected)
				{
					if(rightFooterLayout != null)
					{
						rightFooterLayout.setEnabled(true);
					}
					if(rightDimImage != null)
					{
						rightDimImage.setVisibility(View.GONE);;
					}
					return;
				}
			}
		}
		if(rightFooterLayout != null)
		{
			rightFooterLayout.setEnabled(false);
		}
		if(rightDimImage != null)
		{
			rightDimImage.setVisibility(View.VISIBLE);;
		}
	}
}
