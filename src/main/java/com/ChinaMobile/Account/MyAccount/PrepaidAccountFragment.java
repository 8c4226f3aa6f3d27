/*
 * Shows a prepaid subscriber's account page: card type, status, balance, number details, email,
 * and lists of balances and usages. runInBackground posts to the account endpoint, stores the raw
 * reply in responseCache and passes it to handleResponse. handleResponse parses the JSON into this
 * fragment's fields and lists, then posts a PrepaidAccountUiUpdater to fill the views. onStart
 * replays a usable cached reply instead of fetching again. The cache is dropped on each failure
 * path, on view creation, and when the refill or edit button leaves the page.
 */
package com.ChinaMobile.Account.MyAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrepaidAccountFragment extends com.ChinaMobile.Base.ParentAwareFragment {

    /**
     * #################################################
     * URLs
     * #################################################
     */
    private static final String URL = "https://portal.telco.example/cs2/api/big/account/info/prepaid";


    /**
     * #################################################
     * Variables
     * #################################################
     */

    private Button editButton;
    private Button refillButton;
    private RelativeLayout detailsLayout;

    /**
     * Bound in onCreateView and filled by PrepaidAccountUiUpdater: row1 to row4 show phoneNumber,
     * cmn1Number, firstActivationDate and cardExpiryDate, and table2Row1 shows email.
     */
    TextView nameText, statusText, balanceText, row1Value, row2Value, row3Value, row4Value, table2Row1Value;
    ImageView statusIcon;

    TextView table4Title;
    ListView balanceListView;
    BalanceListAdapter balanceAdapter;
    TextView balanceRemarkText;
    /**
     * Rows parsed from allBalances, each map holding accountName, expiryDatetime and balance. It
     * stays null until the first successful parse, which BalanceListAdapter treats as empty.
     */
    public ArrayList<HashMap<String, Object>> balanceList;
    public String balanceRemark;

    TextView table5Title;
    ListView usageListView;
    UsageListAdapter usageAdapter;

    TextView usageRemarkText;
    /**
     * Rows parsed from allUsages with keys vasName, expiryDatetime and usage, read by
     * UsageListAdapter.
     */
    public ArrayList<HashMap<String, Object>> usageList;
    public String usageRemark;

    /**
     * Display strings set by handleResponse with placeholders already substituted for missing
     * values, then read by PrepaidAccountUiUpdater.
     */
    String cardType;
    String balance;
    String status;
    String phoneNumber;
    String cmn1Number;
    String firstActivationDate;
    String cardExpiryDate;
    String email;

    /**
     * Raw reply of the last fetch; onStart replays it only when it is non-empty and does not start
     * with HttpStatus.
     */
    String responseCache;

    /**
     * #################################################
     * Static methods
     * #################################################
     */

    public static PrepaidAccountFragment newInstance(String pageId) {
        // The page id goes into the arguments so that onCreate can use it as the header title,
        // including after the fragment is recreated.
        PrepaidAccountFragment fragment = new PrepaidAccountFragment();

        Bundle args = new Bundle();
        args.putString("pageID", pageId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * #################################################
     * Data loading
     * #################################################
     */

    public void handleResponse(String result) {
        // A reply that is null, empty or starts with HttpStatus skips parsing and goes to
        // validate. A returnCode other than 0 goes to the handleResponse overload that takes the
        // result object. Either path shows a no_data toast when that call returns false, and
        // clears the cache.
        if (result != null && !result.equals("") && !result.startsWith("HttpStatus")) {
            JSONObject jsonObj;

            try {
                jsonObj = new JSONObject(result);

                JSONObject resultObj = jsonObj.getJSONObject("result");
                // getJSONObject and getInt throw if result or returnCode is missing, which lands
                // in the catch below.
                int returnCode = resultObj.getInt("returnCode");

                if (returnCode == 0) {

                    // With no activity attached, nothing is parsed or shown for this reply.
                    final com.ChinaMobile.Base.BaseActivity currentActivity = (com.ChinaMobile.Base.BaseActivity) getActivity();

                    if (currentActivity != null) {

                        JSONObject userObj = jsonObj.optJSONObject("user");
                        JSONObject prepaidObj = userObj.optJSONObject("prepaid");

                        // Localised keys are the base name plus the upper-case language code, so a
                        // code of EN reads cardTypeNameEN. A missing key gives an empty string
                        // from optString and falls back to the hyphen resource.
                        cardType = prepaidObj.optString("cardTypeName" + com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCodeUpper());
                        if (cardType == null || cardType.equals("")) {
                            cardType = currentActivity.getResources().getString(R.string.hyphen);
                        }

                        status = prepaidObj.optString("status");

                        balance = prepaidObj.optString("balance");
                        if (balance == null || balance.equals("")) {
                            balance = currentActivity.getResources().getString(R.string.hyphen);
                        }
                        // The dollar sign is added after the fallback, so a reply balance of 12.50
                        // shows $12.50 and a missing balance shows the placeholder with $ in
                        // front.
                        balance = "$" + balance;


                        // The phone number comes from the login session, not from the reply.
                        phoneNumber = LoginSession.INSTANCE.getAccount().toString();
                        if (phoneNumber == null || phoneNumber.equals("")) {
                            phoneNumber = currentActivity.getResources().getString(R.string.hyphen);
                        }

                        cmn1Number = prepaidObj.optString("CMN1Number");
                        if (cmn1Number == null || cmn1Number.equals("")) {
                            cmn1Number = currentActivity.getResources().getString(R.string.acc_value_not_applicable);
                        }

                        firstActivationDate = prepaidObj.optString("firstActivationDate");
                        if (firstActivationDate == null || firstActivationDate.equals("")) {
                            firstActivationDate = currentActivity.getResources().getString(R.string.hyphen);
                        }

                        cardExpiryDate = prepaidObj.optString("cardExpiryDate");
                        if (cardExpiryDate == null || cardExpiryDate.equals("")) {
                            cardExpiryDate = currentActivity.getResources().getString(R.string.hyphen);
                        }

                        email = userObj.optString("mail");
                        if (email == null || email.equals("")) {
                            email = currentActivity.getResources().getString(R.string.hyphen);
                        }

                        // New lists are built and assigned rather than cleared, so each parse
                        // replaces the previous rows in full and entries keep the reply's order.
                        balanceList = new ArrayList<HashMap<String, Object>>();

                        JSONArray allBalancesObj = prepaidObj.optJSONArray("allBalances");

                        for (int i = 0; i < allBalancesObj.length(); i++) {
                            JSONObject object = allBalancesObj.optJSONObject(i);
                            HashMap<String, Object> hash = new HashMap<String, Object>();
                            hash.put("accountName", object.optString("accountName" + com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCodeUpper()));
                            hash.put("expiryDatetime", object.optString("expiryDatetime"));
                            hash.put("balance", object.optString("balance" + com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCodeUpper()));
                            balanceList.add(i, hash);
                        }

                        balanceRemark = prepaidObj.optString("allBalancesRemark" + com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCodeUpper());


                        usageList = new ArrayList<HashMap<String, Object>>();

                        JSONArray allUsagesObj = prepaidObj.optJSONArray("allUsages");

                        for (int j = 0; j < allUsagesObj.length(); j++) {
                            JSONObject object = allUsagesObj.optJSONObject(j);
                            HashMap<String, Object> hash = new HashMap<String, Object>();
                            hash.put("vasName", object.optString("vasName" + com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCodeUpper()));
                            hash.put("expiryDatetime", object.optString("expiryDatetime"));
                            hash.put("usage", object.optString("usage" + com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCodeUpper()));
                            usageList.add(j, hash);
                        }

                        usageRemark = prepaidObj.optString("allUsagesRemark" + com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCodeUpper());


                        // runOnUiThread puts the view updates on the main thread whichever thread
                        // called this method, runInBackground included.
                        currentActivity.runOnUiThread(new PrepaidAccountUiUpdater(this));
                    }

                } else {
                    if (!handleResponse(resultObj)) {
                        showToast("no_data");
                    }

                    // Clear cache
                    responseCache = null;
                }
            } catch (Exception e) {
                // Any JSON or runtime error during parsing ends here and is reported as no data.
                e.printStackTrace();
                showToast("no_data");

                // Clear cache
                responseCache = null;
            }

        } else {
            if (!validate(result)) {
                showToast("no_data");
            }

            // Clear cache
            responseCache = null;
        }
    }

    @Override
    public void runInBackground() {
        // Posts with an empty parameter list and caches the raw reply before parsing, so onStart
        // can replay it without a new request.
        String result = com.ChinaMobile.helpers.HttpUtil.postRequest(URL, new ArrayList());
        responseCache = result;
        handleResponse(result);
    }

    /**
     * #################################################
     * Lifecycle methods
     * #################################################
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // headerTitle (inherited) takes the pageID argument, or the menu_id_2100 string when the
        // fragment was created without arguments.
        headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_2100);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_acc_myaccount_prepaid, container, false);

        /**
         * Initialise views
         */
        nameText = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_name);
        statusText = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_status);
        statusIcon = (ImageView) rootView.findViewById(R.id.acc_myaccount_profile_icon_status);
        balanceText = (TextView) rootView.findViewById(R.id.acc_myaccount_profile_value_balance);
        row1Value = (TextView) rootView.findViewById(R.id.acc_myaccount_table1_value_r1);
        row2Value = (TextView) rootView.findViewById(R.id.acc_myaccount_table1_value_r2);
        row3Value = (TextView) rootView.findViewById(R.id.acc_myaccount_table1_value_r3);
        row4Value = (TextView) rootView.findViewById(R.id.acc_myaccount_table1_value_r4);
        table2Row1Value = (TextView) rootView.findViewById(R.id.acc_myaccount_table2_value_r1);

        detailsLayout = (RelativeLayout) rootView.findViewById(R.id.acc_myaccount_table3);
        detailsLayout.setOnClickListener(detailsClickListener);

        table5Title = (TextView) rootView.findViewById(R.id.acc_myaccount_table5_title);

        usageListView = (ListView) rootView.findViewById(R.id.acc_myaccount_table5);
        usageAdapter = new UsageListAdapter(this);
        usageListView.setAdapter(usageAdapter);

        usageRemarkText = (TextView) rootView.findViewById(R.id.acc_myaccount_table5_remark);

        table4Title = (TextView) rootView.findViewById(R.id.acc_myaccount_table4_title);

        balanceListView = (ListView) rootView.findViewById(R.id.acc_myaccount_table4);
        // The lists may still be null here; the adapters then report 0 rows.
        balanceAdapter = new BalanceListAdapter(this);
        balanceListView.setAdapter(balanceAdapter);

        balanceRemarkText = (TextView) rootView.findViewById(R.id.acc_myaccount_table4_remark);

        editButton = (Button) rootView.findViewById(R.id.acc_myaccount_btn_edit);
        editButton.setOnClickListener(editClickListener);

        // Suspended logins get no edit button; it is hidden, not disabled.
        if (LoginSession.INSTANCE.isSuspended()) {
            editButton.setVisibility(View.GONE);
        }

        refillButton = (Button) rootView.findViewById(R.id.acc_myaccount_profile_btn_refill);
        refillButton.setOnClickListener(refillClickListener);

        // Dropping the cache makes the onStart after a new view request fresh data instead of
        // replaying an older reply.
        responseCache = null;

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loading happens only with a non-empty access token and a session that is not postpaid;
        // otherwise the page is left as it is.
        if (!MyApplication.getAccessToken().equals("") && !LoginSession.INSTANCE.isPostpaid()) {
            // The cached reply must pass the same checks handleResponse applies before parsing.
            if (responseCache != null && !responseCache.equals("") && !responseCache.startsWith("HttpStatus")) {
                handleResponse(responseCache);
            } else {
                // scheduleAsyncTask is inherited; without a network only the no_internet toast
                // appears and nothing is requested.
                if (com.ChinaMobile.helpers.HttpUtil.isNetworkAvailable()) {
                    scheduleAsyncTask();
                } else {
                    showToast("no_internet");
                }
            }
        }
    }

    /**
     * #################################################
     * Listeners
     * #################################################
     */

    public View.OnClickListener detailsClickListener = new OpenDetailsClickListener(this);

    /**
     * The refill and edit listeners both clear responseCache before leaving, so the next onStart
     * fetches again.
     */
    public View.OnClickListener refillClickListener = new RefillClickListener(this);

    public View.OnClickListener editClickListener = new EditClickListener2(this);

}
