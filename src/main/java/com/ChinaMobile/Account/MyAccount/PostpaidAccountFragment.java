/*
 * Shows a postpaid account's profile and plan details. onCreateView binds the views and sets the
 * edit, address and change-plan listeners. For a postpaid session with a token and a network, it
 * schedules the account request, which runInBackground posts before handing the reply to
 * handleAccountResponse. That parser turns each JSON field into display text with placeholder
 * fallbacks and masks the address while keeping fullAddress for the passcode-gated reveal. It then
 * posts PostpaidViewUpdater to write the fields into the views.
 */
package com.ChinaMobile.Account.MyAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostpaidAccountFragment extends ParentAwareFragment {

	//Others variables
	String responseJson;
    /**
     * Hidden for corporate or suspended users.
     */
    private Button editButton;
    
    // components of content
    TextView nameText;
    TextView phoneNum1Text;
    TextView phoneNum2Text;
    TextView phoneNum3Text;
    /**
     * Shows the masked address until a passed passcode check writes fullAddress into it.
     */
    TextView addressText;
    TextView emailText;
    TextView ratePlanText;
    TextView contractEndText;
    TextView rebateText;
    
    // right views
    private ImageView changePlanButton;
    String accountName;
    String accountNumber;
    String cmnChinaPlan;
    String cmnMacauPlan;
    /**
     * The text shown at first: the hyphen string when there is no address, otherwise the protect
     * string.
     */
    String address;
    /**
     * The unmasked address lines joined by newlines, or the hyphen string.
     */
    String fullAddress;
    String email;
    String ratePlan;
    String contractEndDate;
    String handsetRebate;
    
	// button
    public View.OnClickListener editClickListener = new EditClickListener(this);
    /**
     * Both listeners keep this fragment, and their passcode callbacks reach its fields through
     * them.
     */
    public View.OnClickListener addressClickListener = new AddressClickListener(this);
    
    // PASS CODE: 0 = edit button, 1 = address
    int pendingAction;
    
	@Override
	public void runInBackground() {
		// build HTTP request
		ArrayList valuePairs = new ArrayList();
		// Posts an empty parameter list and parses the reply at once; the parser clears
		// responseJson on any failure.
		responseJson = HttpUtil.postRequest("https://portal.example/cs2/api/big/account/info/postpaid", valuePairs);
		handleAccountResponse(responseJson);
	}
    
    /************************************************************************
	 * instantiate the fragment with arguments which is the string ID
	 ***********************************************************************/
	public static PostpaidAccountFragment newInstance(String title) {
		PostpaidAccountFragment f = new PostpaidAccountFragment();
       
		// Supply the page ID as an argument.
		Bundle args = new Bundle();
		// onCreate reads this argument back as headerTitle.
		args.putString("pageID", title);
		f.setArguments(args);

		return f;
	}
		
	/************************************************************************
	 * this is the parser method
	 ***********************************************************************/
    public void handleAccountResponse(String responseString) {
    	// A null or empty reply, or one starting with "HttpStatus", goes to validate; a false
    	// result shows the no_data toast.
    	if(responseString==null || responseString.equals("") || responseString.startsWith("HttpStatus")) {
    		boolean success = validate(responseString);
    		if (!success) {
				showToast("no_data");
			}
    		responseJson = null;
    	}
    	else {
    		try {
    			JSONObject jsonResult = new JSONObject(responseString);
    			JSONObject jsonResultObj = jsonResult.getJSONObject("result");
    			int returnCode = jsonResultObj.getInt("returnCode");
    			if (returnCode == 0)
    	        {
    				// Without an activity nothing is parsed or posted, since every fallback text
    				// comes from the activity's resources.
    				BaseActivity parent = (BaseActivity)getActivity();
    				if(parent!=null){
	    				JSONObject jsonUserObj = jsonResult.optJSONObject("user");
	    				JSONObject jsonAddressObj = jsonResult.optJSONObject("address");
		    			
	    		    	accountName = jsonUserObj.optString("accountName");
	    		    	if(accountName==null || accountName.equals(""))
	    		    		accountName = parent.getResources().getString(R.string.hyphen);
	    		    	
	    		    	// The account number comes from the login session, not from the reply.
	    		    	accountNumber = LoginSession.INSTANCE.getAccount().toString();
	    		    	if(accountNumber==null || accountNumber.equals(""))
	    		    		accountNumber = parent.getResources().getString(R.string.acc_value_not_applicable);
	    		    		
	    		    	// Missing plan values fall back to the not-applicable text, while a
	    		    	// missing name, address or email falls back to the hyphen.
	    		    	cmnChinaPlan = jsonUserObj.optString("oneCmnChina");
	    		    	if(cmnChinaPlan==null || cmnChinaPlan.equals(""))
	    		    		cmnChinaPlan = parent.getResources().getString(R.string.acc_value_not_applicable);
	    		    	cmnMacauPlan = jsonUserObj.optString("oneCmnMacau");
	    		    	if(cmnMacauPlan==null || cmnMacauPlan.equals(""))
	    		    		cmnMacauPlan = parent.getResources().getString(R.string.acc_value_not_applicable);
	    		    	
	    		    	address = "";
	    		    	fullAddress = "";
	    		    	if (jsonAddressObj != null) {
	    		    		String line2 = jsonAddressObj.optString("line2");
	    		    		String line3 = jsonAddressObj.optString("line3");
	    		    		String line4 = jsonAddressObj.optString("district");
	    		    		String line5 = jsonAddressObj.optString("area");
	    		    		
	    					// Only non-empty lines are joined, with newlines and no leading
	    					// separator. For example, line2 "", line3 "B", district "C" and area
	    					// "D" give "B\nC\nD"; four empty lines give "", which becomes the
	    					// hyphen.
	    					address += line2;
	    					address += (line3.equals("") ? "" : (address.equals("") ? line3 : "\n" + line3));
	    					address += (line4.equals("") ? "" : (address.equals("") ? line4 : "\n" + line4));
	    					address += (line5.equals("") ? "" : (address.equals("") ? line5 : "\n" + line5));
	    		    	}
	    		    	if(address==null || address.equals(""))
	    		    		address = parent.getResources().getString(R.string.hyphen);
	    		    	// fullAddress keeps the readable text before any real address is replaced
	    		    	// by the protect string. AddressClickListener compares address with the
	    		    	// hyphen to decide whether a reveal is possible.
	    		    	fullAddress = address;
		    			if (!address.equals(parent.getResources().getString(R.string.hyphen))){
		    				address = parent.getResources().getString(R.string.protect);
		    			}
	                    
		    			// Without an address object, email is not reassigned and keeps its earlier
		    			// value, or null on the first parse, which the next check turns into the
		    			// hyphen.
		    			if (jsonAddressObj != null)
		    				email = jsonAddressObj.optString("email");
	                    if(email==null || email.equals(""))
	                    	email = parent.getResources().getString(R.string.hyphen);
			    			
		    			ratePlan = jsonUserObj.optString("ratePlan");
		    			if(ratePlan==null || ratePlan.equals(""))
		    				ratePlan = parent.getResources().getString(R.string.acc_value_not_applicable);
		    				
		    			contractEndDate = jsonUserObj.optString("contractEndDate");
	                    // An empty end date shows the no-record text and "expired" shows the
	                    // contact-us text; any other value is shown as sent.
	                    if (contractEndDate==null || contractEndDate.equals("")){
	                    	contractEndDate = parent.getResources().getString(R.string.acc_value_no_record);
	                	}
	                    else if (contractEndDate.equals("expired")) {
	                    	contractEndDate = parent.getResources().getString(R.string.acc_value_contact_us);
						}     
		    		    	
		    			handsetRebate = jsonUserObj.optString("handsetRebate");
	                    // handsetRebateMulti "yes" wins over the amount and shows contact-us.
	                    // Otherwise an empty or negative amount shows no-record, and a
	                    // non-negative amount gets a dollar sign, so "300" becomes "$300". A value
	                    // that is not an integer makes parseInt throw, which ends in the catch
	                    // block.
	                    String handsetRebateMulti = jsonUserObj.optString("handsetRebateMulti");
	                    if (handsetRebateMulti!=null && handsetRebateMulti.equals("yes")){
	                    	handsetRebate = parent.getResources().getString(R.string.acc_value_contact_us); 
	                	}
	                    else if (handsetRebate==null || handsetRebate.equals("") || !(Integer.parseInt(handsetRebate) >= 0)){
	                    	handsetRebate = parent.getResources().getString(R.string.acc_value_no_record);
	                	}
	                    else {
	                    	handsetRebate = "$" + handsetRebate;
	                	}
		    		    	
						//update UI thread
	                    parent.runOnUiThread(new PostpaidViewUpdater(this));
    				}
    			}
    			else {
    				// When returnCode is not zero, the inherited handleResponse reports whether it
    				// handled the result object; if it did not, no_data is shown.
    				boolean success = handleResponse(jsonResultObj);
    				if (!success) {
    					showToast("no_data");
    				}
    				responseJson = null;
    			}
    		}
    		catch (Exception e) {
    			// Fields assigned before the error keep their new values, but no view update is
    			// posted.
    			e.printStackTrace();
    			showToast("no_data");
    			responseJson = null;
    		}
    	}	
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// headerTitle is an inherited field; without arguments it takes the menu_id_1100 string.
		headerTitle = (bundle != null) ? bundle.getString("pageID") : getResources().getString(R.string.menu_id_1100);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_acc_myaccount_postpaid, container, false);
    	
		nameText = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_name);
	    phoneNum1Text = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_phone_num_1);
	    phoneNum2Text = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_phone_num_2);
	    phoneNum3Text = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_phone_num_3);
	    addressText = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_address_1);
	    addressText.setOnClickListener(addressClickListener);
	    emailText = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_email_1);
	    ratePlanText = (TextView) rootView.findViewById(R.id.acc_myaccount_table1_value_r1);
	    contractEndText = (TextView) rootView.findViewById(R.id.acc_myaccount_table1_value_r2);
	    rebateText = (TextView) rootView.findViewById(R.id.acc_myaccount_table1_value_r3);
	    
	    editButton = (Button) rootView.findViewById(R.id.acc_myaccount_btn_edit);
	    editButton.setOnClickListener(editClickListener);
	    if (LoginSession.INSTANCE.isCorpUser() || LoginSession.INSTANCE.isSuspended()) {
	    	editButton.setVisibility(View.GONE);
		}
	    
        changePlanButton = (ImageView) rootView.findViewById(R.id.change_plan_button);
        // The banner stays hidden until BannerLoadTask has a bitmap. Language values 0 and 1 each
        // load their own image and every other value loads a third; no banner loads when the
        // session does not show the offer.
        changePlanButton.setVisibility(View.GONE);
        if (LoginSession.INSTANCE.isShowCROffer()) {
        	switch (LanguageManager.getCurrentLanguage()) {
			case 0: {
				new BannerLoadTask(this, changePlanButton, "https://portal.example/cs2/static/CROffer-banner-en.png").execute();
				break;
			}
			case 1: {
				new BannerLoadTask(this, changePlanButton, "https://portal.example/cs2/static/CROffer-banner-sc.png").execute();
				break;
			}
			default: {
				new BannerLoadTask(this, changePlanButton, "https://portal.example/cs2/static/CROffer-banner-tc.png").execute();
				break;
			}
			}
		}
        changePlanButton.setOnClickListener(new ChangePlanClickListener(this));
        
		responseJson = null;
		
		// PASSCODE
		pendingAction = 0;
		
		//execute http only if the cached data is empty
		//supports postpaid only now
		if (!MyApplication.getAccessToken().equals("")) {			
			// Only a postpaid session with a non-empty access token loads data. With a network the
			// request is scheduled; otherwise a no_internet toast is shown.
			if(LoginSession.INSTANCE.isPostpaid()){
				if(responseJson!=null && !responseJson.equals("") && !responseJson.startsWith("HttpStatus")) {
					//use cached data to refresh UI
					handleAccountResponse(responseJson);
				}
				else {
			    	//initiate the asynctask
					if (HttpUtil.isNetworkAvailable())
						scheduleAsyncTask();
					else
						showToast("no_internet");
				}
			}
		}
		
		return rootView;
	}
}
