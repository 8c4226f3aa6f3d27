/*
 * Loads the prepaid user guide list and shows it as clickable titles. onCreateView builds three
 * empty lists and the adapter, then, for a non-empty access token on a non-postpaid session,
 * either reparses a kept response or schedules the background task. runInBackground posts the
 * request and stores the body, and onTaskFinished hands it to parseResponse. parseResponse appends
 * one title, content and raw JSON string per list entry, keeping the three lists index-aligned for
 * PrepaidCardClickListener. Return code 0 refreshes the list, -400 shows an alert that leaves the
 * screen, and other codes go to handleResponse.
 */
package com.ChinaMobile.Account.prepaidguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGuideFragment extends ParentAwareFragment {
    UserGuideListAdapter adapter;
    ListView listView;
    ArrayList<String> titleList;
    ArrayList<String> contentList;
    ArrayList<String> responseList;
    /**
     * Written by runInBackground and read by onTaskFinished and onCreateView.
     */
    private String responseData;

    /**
     * Stores the page ID in the arguments, which onCreate reads back into headerTitle.
     */
    public static UserGuideFragment newInstance(String pageID)
    {
        UserGuideFragment fragment = new UserGuideFragment();
        Bundle b = new Bundle();
        b.putString("pageID", pageID);
        fragment.setArguments(b);
        return fragment;
    }

    public void parseResponse( String response )
    {
        JSONObject resultObj;
        int returnCode;

        // Null when the fragment is detached, in which case a returnCode 0 response adds no rows.
        BaseActivity activity = (BaseActivity) getActivity();
        // Empty bodies and bodies starting with "HttpStatus" count as failures and go to validate
        // in the final else.
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                resultObj = jsonObj.getJSONObject("result");
                returnCode = resultObj.getInt("returnCode");
                if (returnCode == 0) {

                    if (activity != null){
                        JSONArray listArray = jsonObj.optJSONArray("list");

                        // A response without a list array is treated as no data.
                        if( listArray != null ) {
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject listObject = (JSONObject) listArray.get(i);

                                String title = "";
                                String content = "";

                                // optString yields an empty string for a missing key, so an item
                                // lacking this language's title still gets a row.
                                if (listObject != null) {
                                    // Example: if getLangCode returns en, an item
                                    // {"title_en":"A","content_en":"B"} adds "A" to titleList, "B"
                                    // to contentList and the whole object as JSON text to
                                    // responseList.
                                    title = listObject.optString("title_" + LanguageManager.getLangCode());
                                    content = listObject.optString("content_" + LanguageManager.getLangCode());
                                }

                                responseList.add(listObject.toString());
                                titleList.add(title);
                                contentList.add(content);


                            }
                        } else {
                            showToast("no_data");
                            responseData = null;

                        }
                        // Posted whether or not a list came back, so the adapter is notified after
                        // every returnCode 0 handled while attached.
                        activity.runOnUiThread(new UpdateListRunnable(this));
                    }
                } else if( returnCode == -400 ){
                    // returnDesc plus the upper-case language code picks the localized message;
                    // UserGuideDialogListener backs out of the screen when the positive button is
                    // pressed.
                    activity.showAlertTextWithListeners(R.string.system_alert, resultObj.optString("returnDesc" + LanguageManager.getLangCodeUpper()),true,false,new UserGuideDialogListener(this),null);
                }
                else {
                    // handleResponse gets the first chance at other codes; the no-data toast
                    // appears only when it returns false.
                    if(!handleResponse(resultObj)) {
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

            // validate decides on the failed body; only when it returns false is the no-data toast
            // shown.
            if(!validate(response)) {
                showToast("no_data");

            }
            // Cleared so the next onCreateView requests again instead of reparsing a failed body.
            responseData = null;
        }


    }

    @Override
    public void runInBackground() {
        String url = "https://api.example/cs2/api/big/account/info/prepaid/my_user_guide";
        ArrayList params = new ArrayList();
        // Posts with an empty parameter list and only stores the body; parsing waits for
        // onTaskFinished.
        responseData = HttpUtil.postRequest(url, params);
    }

    @Override
    public void onTaskFinished() {
        super.onTaskFinished();
        // Parsed here on the UI thread, where the adapter reads the lists.
        parseResponse(responseData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Without arguments, headerTitle falls back to the page ID string resource.
        if (args != null) {
            headerTitle = args.getString("pageID");
        } else {
            headerTitle = getResources().getString(R.string.menu_id_2300);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_acc_my_prepaid_card_user_guide, container, false);

        // The lists are recreated with each view, so reparsing a kept responseData starts from
        // empty rows instead of duplicating them.
        responseList = new ArrayList<String>();
        titleList=new ArrayList<String>();
        contentList = new ArrayList<String>();

        listView = ((ListView) result.findViewById(R.id.acc_my_prepaid_card_user_guide_main_list));

        adapter = new UserGuideListAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // Loading happens only with a non-empty access token on a non-postpaid session; otherwise
        // the list stays empty.
        if ( !MyApplication.getAccessToken().equals("") && !LoginSession.INSTANCE.isPostpaid()) {
                // A valid response kept from an earlier view is parsed again instead of being
                // fetched.
                if( responseData != null && !responseData.equals("") && !responseData.startsWith("HttpStatus") ){
                    parseResponse( responseData );
                } else if( HttpUtil.isNetworkAvailable() ){
                    scheduleAsyncTask();
                } else {
                    showToast("no_internet");

                }
            }

        return result;
    }

    /**
     * Created when the fragment is constructed; it reads the lists only at tap time, after
     * onCreateView has made them.
     */
    public AdapterView.OnItemClickListener itemClickListener = new PrepaidCardClickListener(this);
}
