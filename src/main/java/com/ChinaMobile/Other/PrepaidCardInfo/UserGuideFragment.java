package com.ChinaMobile.Other.PrepaidCardInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** This fragment handles the user guide page display. */
public class UserGuideFragment extends ParentAwareFragment {
	/** Stores all the back-end data for display. */
	ArrayList<String> rawItems;
	/**
	 * rawItems, titles and contents grow together, one entry per list element, so a single
	 * position indexes all three.
	 */
	ArrayList<String> titles;
	ArrayList<String> contents;
	
	/** Stores all the front-end data for display. */
	ListView listView;
	UserGuideAdapter adapter;
	/**
	 * Keeps the last fetched body so a rebuilt view reparses it instead of fetching again. Every
	 * failure path resets it to null, which forces a new fetch next time.
	 */
	private String responseData;
	
	/** Handles the click events. */
	public AdapterView.OnItemClickListener itemClickListener = new UserGuideItemClickListener(this);
	
	/** This creates an instance of the fragment. */
	public static UserGuideFragment newInstance(String key) {
		UserGuideFragment frag = new UserGuideFragment();
		
		Bundle args = new Bundle();
		args.putString("pageID", key);
		frag.setArguments(args);
		
		return frag;
	}
	
	/** This method parse the response and updates the UI. */
	public void parseResponse(String responseStr) {
		// Null, empty or "HttpStatus"-prefixed bodies skip JSON parsing. validate decides on
		// those, and a false result shows the no_data toast.
		if (responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")) {
            try {
                JSONObject jsonResponse = new JSONObject(responseStr);
                JSONObject jsonResult = jsonResponse.getJSONObject("result");
                // Only returnCode 0 counts as success. Other codes go to handleResponse first, and
                // no_data shows only if that returns false.
                if (jsonResult.getInt("returnCode") == 0) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    // When the fragment is detached, parsed items are dropped and no refresh is
                    // posted.
                    if (activity != null) {
                    	JSONArray jsonArray = jsonResponse.optJSONArray("list");
                    	if (jsonArray != null) {
                    		for (int i=0; i<jsonArray.length(); i++) {
                    			JSONObject obj = (JSONObject) jsonArray.get(i);
                    			String title = "", content = "";
                    			if (obj != null) {
                        	       	// Keys carry the current language code as a suffix. A missing
                        	       	// key yields an empty string, not an exception.
                        	       	title = obj.optString("title_" + LanguageManager.getLangCode());
                        	       	content = obj.optString("content_" + LanguageManager.getLangCode());
                    			}
                    			rawItems.add(obj.toString());
                         		titles.add(title);
                         		contents.add(content);
                    		}
                        } else {
                        	showToast("no_data");
                        	responseData = null;
                        }         
                        // Parsing runs on the UI thread, so the lists above changed there too.
                        // The list refresh runs even when no list arrived.
                        activity.runOnUiThread(new UserGuideUpdateRunnable(this));
                    }
                } else {
                    if (! handleResponse(jsonResult)) {
                        showToast("no_data");
                    }
                    responseData = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("no_data");
                responseData = null;
            }
        } else {
            if (! validate(responseStr)) {
                showToast("no_data");
            }
            responseData = null;
        }
	}
	
	/** Fetches the user guide; onTaskFinished parses it. */
	@Override
	public void runInBackground() {
		// The raw body is stored before parsing, so a successful parse leaves it cached for the
		// next view.
		responseData = HttpUtil.getRequest("https://mobile-app.example/cs2/api/prepaid/user_guide");
	}

	/** Parses the fetched body on the UI thread, where the adapter reads the lists. */
	@Override
	public void onTaskFinished() {
		super.onTaskFinished();
		parseResponse(responseData);
	}
	
	 /** This handles the operations when the fragment is created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Without arguments the title falls back to the menu_id_7420 string.
	    headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_7420);
    }
	
	/** This handles the operations when the fragment is inflated. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/** Initializes all the UI components. */
		View v = inflater.inflate(R.layout.fragment_other_prepaid_card_info_user_guide, container, false);
		// The lists are recreated with each view, so reparsing the cached body does not duplicate
		// rows.
		rawItems = new ArrayList<String>();
		titles = new ArrayList<String>();
		contents = new ArrayList<String>();
		listView = ((ListView) v.findViewById(R.id.other_prepaid_card_info_user_guide_main_list));  
		adapter = new UserGuideAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// A usable cached body is parsed right away on this thread. Otherwise a fetch is scheduled
		// only when a network is available.
		if (responseData != null && !responseData.equals("") && !responseData.startsWith("HttpStatus")) {
			parseResponse(responseData);
		} else {
			if (HttpUtil.isNetworkAvailable()) {
				scheduleAsyncTask();
			} else {
				showToast("no_internet");
			}
		}
	    return v;
	}
	
	/** Sets the parent's label when the fragment starts. */
	@Override
	public void onStart() {
		super.onStart();
		// The cast throws if the parent is another fragment type. The label is always
		// menu_str_7420; headerTitle only has to be non-null.
		RatePlanMenuFragment parent = (RatePlanMenuFragment) getParentFragment();
		if (parent != null) {
			if (headerTitle != null) {
				parent.setLabel(getResources().getString(R.string.menu_str_7420));
			}
		}
	}
}
