/*
 * Shows the sub-categories of one chosen promo-message option and submits the user's choice for
 * each category. On create it reads the extras sent by MainItemClickListener, binds its views and
 * parses the passed-in response in VIEW mode, filling items and refreshing the views through
 * DetailsRefresher. Tick-box taps change items in place through CatStatusClickListener.
 * SubmitClickListener joins the items into comma-separated fields, sets pageMode to SUBMIT and
 * calls loadDataDelayed. When onResumeHook runs in SUBMIT mode, it posts the fields and feeds the
 * reply back to handleResponse, which shows the server's message and leaves the page on confirm or
 * cancel.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PromoMsgSettingDetailsActivity extends BaseActivity {
	    private String targetTitle;
	    private String responseStr;
	    private ImageView backButton;
	    private RelativeLayout footerLayout;
	    private ImageView footerButton;

        TextView titleOne;

        TextView titleTwo;
        ListView listView;
        String subTitle;
        /**
         * This is the 1-based index of the option chosen on the main list. Value 3 hides the list
         * for postpaid sessions and is submitted without categories.
         */
        int optInContent;
        String catName;
        DetailsAdapter detailsAdapter;
        /**
         * Holds the maps parsed from optSubCat. Each map is read for catId, catStatus and a
         * localized catName, and tick-box taps change its catStatus in place.
         */
        ArrayList<HashMap<String, Object>> items;

        /**
         * SubmitClickListener fills these three fields from optInContent and the items just before
         * a submit, and onResumeHook reads them to build the request.
         */
        int selectedOptIn;
        String categoryIds;
        String categoryStatuses;

        /**
         * One listener instance is shared by every row's tick box; rows are told apart by the
         * position tag on the view.
         */
        public View.OnClickListener checkBoxListener = new CatStatusClickListener(PromoMsgSettingDetailsActivity.this);

	    /**
	     * Stays VIEW until a submit is clicked. It decides both whether onResumeHook posts and how
	     * handleResponse treats a successful reply.
	     */
	    PageMode pageMode;
	    private View.OnClickListener backListener = new BackClickListener(PromoMsgSettingDetailsActivity.this);
	    private View.OnClickListener submitListener = new SubmitClickListener(PromoMsgSettingDetailsActivity.this);

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.fragment_service_promo_msg_setting_details);
	        // initState runs before the extras are read, so every field has a value even when the
	        // activity is launched without extras.
	        initState();
	        // The launch extras are kept in the inherited savedState field, and pageID goes into
	        // the inherited pageKey.
	        savedState = this.getIntent().getExtras();
	        if (savedState != null){
	        	targetTitle = savedState.getString("targetHeaderTitle");
	        	pageKey = savedState.getString("pageID");
	        	responseStr = savedState.getString("responseStr");
                optInContent = savedState.getInt("optInContent");
                catName = savedState.getString("catName");
	        	TextView titleView = (TextView) findViewById(R.id.header_text_main);
	            titleView.setText(targetTitle);
	        }
	        
	        // Views are bound before the response is handled; otherwise the refresh would find no
	        // adapter or list to update.
	        bindViews();
            // The data comes from the response the main page already fetched, so no request is
            // made here. A missing response takes the error branch.
            handleResponse(responseStr);

	    }

	    @Override
	    public void onDestroy() {
	        responseStr = null;
	        clearViews();
	        resetState();
	        super.onDestroy();
	    }
	    
	    @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        // Slides this page out downward, reversing the entry animation set by the list page.
	        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	    }
	    
	    /**
	     * Fresh defaults: VIEW mode, empty payload strings and an empty, non-null items list.
	     */
	    public void initState() {
            targetTitle = "";
            pageMode = PageMode.VIEW;
            selectedOptIn = 0;
            categoryIds = "";
            categoryStatuses = "";
            items = new ArrayList<HashMap<String, Object>>();
	    }

	    /**
	     * Runs from onDestroy as the counterpart of initState. Afterwards items is null, so the
	     * adapter reports no rows.
	     */
	    public void resetState() {
            targetTitle = null;
            pageMode = null;
            selectedOptIn = 0;
            categoryIds = null;
            categoryStatuses = null;
            if (items != null)
                items.clear();
            items = null;
	    }
	    
        public void bindViews() {
	        backButton = (ImageView) findViewById(R.id.header_btn_back);
            backButton.setOnClickListener(backListener);

            footerLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
            footerButton = (ImageView) findViewById(R.id.footer_btn_right);
            footerLayout.setOnClickListener(submitListener);

            titleOne = (TextView) findViewById(R.id.service_promo_msg_setting_details_title_1);
            titleTwo = (TextView) findViewById(R.id.service_promo_msg_setting_details_title_2);
            listView = (ListView) findViewById(R.id.service_promo_msg_setting_main_list);
            detailsAdapter = new DetailsAdapter(PromoMsgSettingDetailsActivity.this);
            listView.setAdapter(detailsAdapter);

	    }

	    /**
	     * Drops the view references on destroy; the refresher's null checks then skip them.
	     */
	    public void clearViews() {
	        backButton = null;
	        footerLayout = null;
	        footerButton = null;
            titleOne = null;
            titleTwo = null;
            listView = null;
            detailsAdapter = null;
	    }

	    public void handleResponse(String result) {
	        // A null, empty or HttpStatus-prefixed result is first offered to the inherited
	        // handleHttpStatus. The generic no_data error is shown only if that method does not
	        // handle it.
	        if (result == null || result.equals("") || result.startsWith("HttpStatus") ) {
	            boolean handled = handleHttpStatus(result);
	            if (!handled)
	                showErrorMessage("no_data");
	            responseStr = null;
	            return;
	        }
	        
	        try {
	            JSONObject json = new JSONObject(result);
	            JSONObject resultJson = json.getJSONObject("result");
	            int returnCode = resultJson.getInt("returnCode");
	            
	            if (returnCode == 0) {
	                // In VIEW mode a success replaces items with the parsed optSubCat list. In
	                // SUBMIT mode a success only shows the returnDesc message.
	                if (pageMode == PageMode.VIEW) {
                        subTitle = json.optString("optSubTitle" + LanguageManager.getLangCodeUpper());

                        // The cast assumes optSubCat converts to a list of maps; a list element of
                        // another shape fails later, when it is read as a map.
                        items = (ArrayList<HashMap<String, Object>>) JsonUtil.toJavaObject(json.opt("optSubCat"));

                        // The refresher reads items, subTitle and catName when it runs, so these
                        // are assigned before it is posted.
                        PromoMsgSettingDetailsActivity.this.runOnUiThread(new DetailsRefresher(PromoMsgSettingDetailsActivity.this));
                    } else {
                        // After a submit, show the server's message; closing the dialog leaves the page
                        showAlertTextWithCancel(
                                R.string.system_alert,
                                json.optString("returnDesc" + LanguageManager.getLangCodeUpper()),
                                true,
                                false,
                                new ConfirmClickListener(PromoMsgSettingDetailsActivity.this),
                                null,
                                new CancelListener(PromoMsgSettingDetailsActivity.this)
                        );
                    }
                } else {
	                // Non-zero return codes go to the inherited handleResponse(JSONObject)
	                // overload; no_data is shown only when that overload reports the code
	                // unhandled.
	                boolean handled = handleResponse(resultJson);
	                if (!handled)
	                    showErrorMessage("no_data");
	                responseStr = null;
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            showErrorMessage("no_data");
	            responseStr = null;
	            return;
	        }
	    }

	    @Override
	    public void onResumeHook() {
	        // Nothing is requested in VIEW mode, because the list data arrived with the launch
	        // extras.
	        if (pageMode == PageMode.SUBMIT) {
                String url = "https://api.example/cs2/api/big/account/opt/change";
                List<NameValuePair> parameter = new ArrayList<NameValuePair>();
                // For example, a postpaid session with selectedOptIn 3 sends only optInContent=3.
                // With 2 it also sends catId and catStatus, such as "11,12" and "OPT-IN,OPT-OUT".
                // Other sessions send only the two lists.
                if (LoginSession.INSTANCE.isPostpaid()) {
                    // Option 3 is sent without any category list
                    parameter.add(new BasicNameValuePair("optInContent", "" + selectedOptIn));
                    if (selectedOptIn != 3) {
                        parameter.add(new BasicNameValuePair("catId", categoryIds));
                        parameter.add(new BasicNameValuePair("catStatus", categoryStatuses));
                    }
                } else {
                    parameter.add(new BasicNameValuePair("catId", categoryIds));
                    parameter.add(new BasicNameValuePair("catStatus", categoryStatuses));
                }
                // The reply is parsed while pageMode is still SUBMIT, so a success shows the alert
                // instead of reloading the list.
                responseStr = HttpUtil.postRequest(url, parameter);
                handleResponse(responseStr);
            }
	    }

}
