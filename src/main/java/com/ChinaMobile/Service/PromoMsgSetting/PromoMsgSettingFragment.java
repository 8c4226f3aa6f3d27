/*
 * Shows the top-level promo-message categories and marks the one currently chosen. When started
 * with a non-empty access token and an available network, it schedules a background task. That
 * task's runInBackground posts to the view endpoint, parses the reply into title, remark,
 * selectedCategory and categories, and posts FragmentRefresher to the UI thread. The raw reply is
 * kept in responseJson so MainItemClickListener can pass it to the details page. State is created
 * in onCreateView and cleared in onDestroyView.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PromoMsgSettingFragment extends ParentAwareFragment {
	
	TextView titleView;
	ListView listView;
	MainListAdapter adapter;
	TextView remarkView;

    public static PromoMsgSettingFragment newInstance(String pageID) {
        PromoMsgSettingFragment myFragment = new PromoMsgSettingFragment();
        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        myFragment.setArguments(args);
        return myFragment;
    }



    String title;
    String remark;
    /**
     * The 1-based chosen option read from optInContent; 0 means no row is ticked.
     */
    int selectedCategory;
    ArrayList<HashMap<String, Object>> categories;
    /**
     * Holds the raw reply of the last view request. It is set to null on any failure, so a details
     * page opened afterwards receives no response.
     */
    String responseJson;

    /**
     * A single listener instance is created with the fragment and attached to the list in
     * bindViews.
     */
    public AdapterView.OnItemClickListener itemClickListener = new MainItemClickListener(PromoMsgSettingFragment.this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the header falls back to the menu_id_3400 resource; headerTitle is an
        // inherited field.
        headerTitle = getArguments() != null? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_3400);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_service_promo_msg_setting, container, false);

        // State is created here and cleared in onDestroyView, so it is rebuilt each time the view
        // is.
        initState();
        bindViews(root);
		return root;
	}
	
	@Override
	public void onDestroy() {
	    responseJson = null;
	    super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
	    unbindViews();
	    clearState();
	    super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// With an empty access token nothing is requested and no message is shown.
		if (!MyApplication.getAccessToken().equals("")) {
			if (HttpUtil.isNetworkAvailable())
				scheduleAsyncTask();
			else
				showToast("no_internet");
		}
	}
	
	@Override
	public void runInBackground() {
		// Posts with no parameters and keeps the raw reply for the details page before parsing it.
		responseJson = HttpUtil.postRequest("https://api.example/cs2/api/big/account/opt/view", new ArrayList<NameValuePair>());
		handleResponse(responseJson);
	}

    public void initState() {
        title = "";
        remark = "";
        // Starts at 1, so the first row is ticked until a reply says otherwise.
        selectedCategory = 1;
        categories = new ArrayList<HashMap<String, Object>>();
    }

	public void bindViews(View root) {
	    titleView = (TextView) root.findViewById(R.id.service_promo_msg_setting_title);
		listView = (ListView) root.findViewById(R.id.service_promo_msg_setting_main_list);
        adapter = new MainListAdapter(PromoMsgSettingFragment.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		remarkView = (TextView) root.findViewById(R.id.service_promo_msg_setting_remark);
	}
	
	public void unbindViews() {
	    titleView = null;
		listView = null;
		remarkView = null;
		adapter = null;
	}

    public void clearState() {
        title = null;
        remark = null;
        // Zero here means no row matches the ticked index in MainListAdapter.
        selectedCategory = 0;
        if (categories != null)
            categories.clear();
        categories = null;
    }
	
	public void handleResponse(String result) {
	
		// A null, empty or HttpStatus-prefixed result goes to the inherited validate first;
		// no_data is shown only when validate does not handle it.
		if (result == null || result.equals("") || result.startsWith("HttpStatus") ) {
	    	boolean handled = validate(result);
	    	if (!handled)
	    		showToast("no_data");
	    	responseJson = null;
	    	return;
	    }
		
		try {
			JSONObject json = new JSONObject(result);
			JSONObject resultJson = json.getJSONObject("result");
			int returnCode = resultJson.getInt("returnCode");
			
			if (returnCode == 0) {
                // If the fragment is no longer attached to an activity, a successful reply is
                // dropped without updating any state.
                BaseActivity parent = (BaseActivity) getActivity();
                if (parent != null) {

                    title = json.optString("optTitle" + LanguageManager.getLangCodeUpper());
                    remark = json.optString("optRemark" + LanguageManager.getLangCodeUpper());
                    // For example, optInContent 2 ticks the second row of the main list.
                    selectedCategory = json.optInt("optInContent");
                    categories = (ArrayList<HashMap<String, Object>>) JsonUtil.toJavaObject(json.opt("optMainCat"));

                    // FragmentRefresher reads these fields when it runs, so they are assigned
                    // before it is posted.
                    parent.runOnUiThread(new FragmentRefresher(PromoMsgSettingFragment.this));
                }
			} else {
				boolean handled = handleResponse(resultJson);
	            if (!handled)
	            	showToast("no_data");
	            responseJson = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			showToast("no_data");
			responseJson = null;
			return;
		}
	}
}
