/*
 * Shows the customer's current rate plan, a list of plans to switch to and an optional offer
 * banner. onCreateView resets the lists and binds the views, then schedules the background request
 * when an access token exists and the network is up. runInBackground posts the request, and
 * parseResponse fills currentPlan, planTitles and planUrls before ShowPlansRunnable reveals them
 * on the UI thread. PlanAdapter, the click listeners and the runnables read these package-visible
 * fields directly. onDestroyView nulls views and lists, and those readers check for that before
 * touching them.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class ChangeServicePlanFragment extends ParentAwareFragment {
    /**
     * Raw reply from the plan request. It stays set only when parsing succeeds, and
     * DetailsClickListener forwards it, so after any failure the details page receives null.
     */
    String responseStr;
    TextView currentPlanView;
    Button changeButton;
    TextView planTableTitle;
    ListView planList;
    PlanAdapter planAdapter;
    /**
     * planTitles and planUrls are filled together in parseResponse, so index i of one matches
     * index i of the other. PlanItemClickListener relies on this to open the URL of the tapped
     * row.
     */
    ArrayList<String> planTitles;
    ArrayList<String> planUrls;
    String currentPlan;
    private ImageView bannerView;

    // Listeners
    public AdapterView.OnItemClickListener itemClickListener = new PlanItemClickListener(this);

    public View.OnClickListener changeClickListener = new DetailsClickListener(this);

    public static ChangeServicePlanFragment newInstance(String pageID) {
        ChangeServicePlanFragment fragment = new ChangeServicePlanFragment();
        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views and wires the listeners. The banner starts hidden and is loaded only when
     * the session allows the offer, and its click listener is attached even when no banner is
     * loaded.
     */
    public void initViews(View view) {
        this.currentPlanView = (TextView) view.findViewById(R.id.service_change_service_plan_table1_value_r1);
        this.changeButton = (Button) view.findViewById(R.id.service_change_service_plan_change_btn);
        this.changeButton.setOnClickListener(this.changeClickListener);
        this.planTableTitle = (TextView) view.findViewById(R.id.service_change_service_plan_table2_title);
        this.planList = (ListView) view.findViewById(R.id.service_change_service_plan_main_list);
        this.planAdapter = new PlanAdapter(this);
        this.planList.setAdapter(this.planAdapter);
        this.planList.setOnItemClickListener(this.itemClickListener);

        // Banner
        bannerView = (ImageView) view.findViewById(R.id.change_plan_button);
        bannerView.setVisibility(View.GONE);
        if(LoginSession.INSTANCE.isShowCROffer()) {
            // Values 0 and 1 each select their own banner image, and any other value falls back to
            // the third.
            switch (LanguageManager.getCurrentLanguage()) {
                case 0:
                    new BannerLoadTask(this, bannerView, "https://portal.example/cs2/static/CROffer-banner-en.png").execute();
                    break;
                case 1:
                    new BannerLoadTask(this, bannerView, "https://portal.example/cs2/static/CROffer-banner-sc.png").execute();
                    break;
                default:
                    new BannerLoadTask(this, bannerView, "https://portal.example/cs2/static/CROffer-banner-tc.png").execute();
                    break;
            }
        }
        bannerView.setOnClickListener(new OfferClickListener(this));
    }

    public void clearViews() {
        this.currentPlanView = null;
        this.changeButton = null;
        this.planTableTitle = null;
        this.planList = null;
        this.planList = null;
    }

    public void parseResponse(String input) {
        // Null, empty, or text starting with HttpStatus counts as a failed request and goes to
        // validate, which decides whether the no-data toast is shown.
        if (input != null && !input.equals("") && !input.startsWith("HttpStatus")) {

            try {
                JSONObject jObj = new JSONObject(input);

                JSONObject result = jObj.getJSONObject("result");
                // A returnCode of 0 means success. Any other code goes to handleResponse, and the
                // no-data toast appears only if that returns false.
                if (result.getInt("returnCode") == 0) {
                    final BaseActivity baseActivity = (BaseActivity) getActivity();
                    // With no activity, because the fragment detached while the request ran, the
                    // reply is dropped without a toast.
                    if (baseActivity != null) {
                        currentPlan = jObj.optString("currentPlan");
                        JSONArray planArray = jObj.optJSONArray("availablePlans");
                        if (planArray != null && planArray.length() > 0) {
                            // Both lists must already exist from initLists. The keys carry the
                            // language code as a suffix, so for a code c the title comes from
                            // title_c and the link from url_c. optString gives an empty string for
                            // a missing key, so both lists grow by one per object, and null array
                            // entries are skipped in both.
                            for (int index = 0; index < planArray.length(); index += 1) {
                                JSONObject planJObject = planArray.optJSONObject(index);
                                if (planJObject != null) {
                                    planTitles.add(planJObject.optString("title_" + LanguageManager.getLangCode()));
                                    planUrls.add(planJObject.optString("url_" + LanguageManager.getLangCode()));
                                }
                            }
                        }

                        // Views may only be touched on the UI thread, so the reveal is posted
                        // there once the lists are complete.
                        baseActivity.runOnUiThread(new ShowPlansRunnable(this));
                    }
                } else {
                    if (!this.handleResponse(result)) {
                        this.showToast("no_data");
                    }
                    this.responseStr = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.showToast("no_data");
                this.responseStr = null;
            }

        }else {
            if(!this.validate(input)) {
                this.showToast("no_data");
            }
            this.responseStr = null;
        }
    }

    public void initLists() {
        planTitles = new ArrayList<>();
        planUrls = new ArrayList<>();
        currentPlan = "";
    }

    @Override
    public void runInBackground() {
        // Sends the request with no form parameters. The reply is stored before parsing so that a
        // successful parse leaves it available to DetailsClickListener.
        responseStr = HttpUtil.postRequest("https://portal.example/cs2/api/customer/rateplan/info", new ArrayList<>());
        this.parseResponse(responseStr);
    }

    public void clearLists() {
        planTitles = null;
        planUrls = null;
        this.currentPlan = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // newInstance always sets a pageID argument, so the menu resource title is used only when
        // the fragment is created without arguments.
        headerTitle = (args != null) ? args.getString("pageID") : getResources().getString(R.string.menu_id_3700);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_change_service_plan, container, false);

        // The lists are created before initViews and before any request is scheduled from this
        // method, so parseResponse has lists to append to.
        initLists();

        initViews(view);

        // Without an access token no request is made, and the page keeps only its static views and
        // possibly the banner.
        if(MyApplication.getAccessToken().equals("")){
            return view;
        }else{
            if (!HttpUtil.isNetworkAvailable()) {
                this.showToast("no_internet");
            } else {
                scheduleAsyncTask();
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        responseStr = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Views and lists are nulled here. ShowPlansRunnable, PlanAdapter, PlanItemClickListener
        // and ProgressDismissRunnable check for null if a reply or tap comes later.
        clearViews();
        this.clearLists();
        super.onDestroyView();
    }
}
