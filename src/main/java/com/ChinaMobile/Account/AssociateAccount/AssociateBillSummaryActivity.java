/*
 * Shows the postpaid user's associated accounts with balances and a combined total, leading on to
 * bill payment or, after a passcode check, to the overview of other accounts. onStart closes the
 * screen without a token or postpaid session, otherwise starts BaseActivity's load cycle through
 * loadDataDelayed. onResumeHook fetches the list off the UI thread, stopLoading hands the reply to
 * handleAccountsResponse, and RefreshSummaryRunnable redraws list, total and footer. The accounts
 * list and totalBalance are package-private so the adapter's host and that runnable can reach
 * them.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssociateBillSummaryActivity extends BaseActivity {

    private ListView billListView;
    private Button otherAccountsButton;
    private ImageView footerRightButton;
    private TextView footerRightText;
    private ImageView backButton;

    TextView balanceTextView;
    LinearLayout footer;
    ImageView footerRightDim;
    /**
     * Hidden while loading or when offline; RefreshSummaryRunnable shows it again.
     */
    RelativeLayout contentLayout;
    AssociateBillSummaryAdapter adapter;
    /**
     * One map per account with msisdn, account_balance, due_date, payment_id, status and
     * is_active, filled by handleAccountsResponse.
     */
    ArrayList<HashMap<String, Object>> accounts;
    /**
     * Sum of the non-empty account balances, reset to 0 before each load.
     */
    BigDecimal totalBalance;
    private String response;

    /**
     * Built at field initialisation with this activity as host; each listener reaches back into
     * the package-private fields.
     */
    private View.OnClickListener footerClickListener = new PaymentNavListener(this);
    private View.OnClickListener otherAccountsClickListener = new PasscodeClickListener(this);
    private View.OnClickListener backClickListener = new BackButtonListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_acc_associate_bill_summary);

        String headerTitle = "";
        // Extras supply the header title and page key; without extras the header stays empty.
        savedState = getIntent().getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
        }

        TextView headerText = (TextView) findViewById(R.id.header_text_textview);
        headerText.setText(headerTitle);


        backButton = (ImageView) findViewById(R.id.header_btn_back_imageview);
        backButton.setOnClickListener(backClickListener);

        balanceTextView = (TextView) findViewById(R.id.account_balance_textview);

        footer = (LinearLayout) findViewById(R.id.footer);
        footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
        // The right footer shows text only; footerRightDim overlays it while the footer is
        // disabled.
        footerRightButton.setVisibility(View.GONE);
        footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
        footerRightText.setText(R.string.acc_associate_bill_summary_pay_bill);
        footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        // The whole footer acts as the pay-bill button, opening AssociateBillPaymentActivity
        // through PaymentNavListener.
        footer.setOnClickListener(footerClickListener);

        billListView = (ListView) findViewById(R.id.bill_listview);
        adapter = new AssociateBillSummaryAdapter(this);
        billListView.setAdapter(adapter);

        contentLayout = (RelativeLayout) findViewById(R.id.content_framelayout);

        otherAccountsButton = (Button) findViewById(R.id.to_view_balance_of_other_accounts_btn);
        otherAccountsButton.setOnClickListener(otherAccountsClickListener);

        // Replaced again by loadDataDelayed before each fetch.
        accounts = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so a missing token or non-postpaid session leaves the screen
        // instead of loading.
        if (MyApplication.getAccessToken() == null || MyApplication.getAccessToken().equals("") || !LoginSession.INSTANCE.isPostpaid()) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        } else {
            if (HttpUtil.isNetworkAvailable()) {
                loadDataDelayed();
            } else {
                // Without network nothing is fetched and the content stays hidden behind the error
                // message.
                contentLayout.setVisibility(View.GONE);
                showErrorMessage("no_internet");
            }
        }
    }

    @Override
    public void onResumeHook() {
        // Runs off the UI thread, so it only fetches; stopLoading handles the response.
        response = HttpUtil.postRequest("https://app.carrier.example/cs2/api/v2/big/account/related/bill/view", new ArrayList());
    }

    public void handleAccountsResponse(String response){
        // Null, empty or "HttpStatus"-prefixed replies go to handleHttpStatus; only other text is
        // parsed as JSON.
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject outputObject = new JSONObject(response);
                JSONObject resultObject = outputObject.getJSONObject("result");
                int returnCode = resultObject.getInt("returnCode");
                // Only returnCode 0 rebuilds the list; any other code goes to handleResponse,
                // falling back to the no_data message.
                if (returnCode == 0) {
                    // Cleared and the total reset so that handling the reply again does not count
                    // accounts twice.
                    accounts.clear();
                    totalBalance = new BigDecimal("0");
                    JSONArray accountsArray = outputObject.getJSONArray("accounts");
                    if(accountsArray != null && accountsArray.length() > 0) {
                        for (int i = 0; i < accountsArray.length(); i++) {
                            JSONObject accountObj = accountsArray.getJSONObject(i);
                            HashMap<String, Object> accountData = new HashMap<String, Object>();
                            accountData.put("msisdn", accountObj.getString("msisdn"));
                            accountData.put("account_balance", accountObj.getString("accountbalance"));
                            // Date and status text come from keys suffixed with the upper-case
                            // language code.
                            accountData.put("due_date", accountObj.getString("latestPaymentDate" + LanguageManager.getLangCodeUpper()));
                            accountData.put("payment_id", accountObj.getString("ppsid"));
                            accountData.put("status", accountObj.getString("message" + LanguageManager.getLangCodeUpper()));
                            // is_active is stored as a Boolean, true only for status "a".
                            accountData.put("is_active", accountObj.getString("status").equals("a"));
                            accounts.add(accountData);
                            // Empty balances are listed but not summed: balances "100.50" and ""
                            // give a total of 100.50.
                            if (!accountObj.getString("accountbalance").equals("")) {
                                totalBalance = totalBalance.add(new BigDecimal(accountObj.getString("accountbalance")));
                            }
                        }
                    }
                    // Views are changed only on the UI thread, through RefreshSummaryRunnable.
                    runOnUiThread(new RefreshSummaryRunnable(this));
                } else {
                    if (!handleResponse(resultObject)) {
                        // show error
                        showErrorMessage("no_data");
                    }
                }
            } catch (Exception e) {
                // Missing keys and non-numeric balances end here with the no_data message.
                e.printStackTrace();
                showErrorMessage("no_data");
            }
        } else {
            if (!handleHttpStatus(response)) {
                // show error
                showErrorMessage("no_data");
            }
        }
    }

    @Override
    public void loadDataDelayed() {
        // Footer disabled and dimmed and content hidden until RefreshSummaryRunnable sets them
        // from the result.
        footer.setEnabled(false);
        footerRightDim.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        // A fresh list and zero total drop data from an earlier start before the new fetch.
        accounts = new ArrayList<HashMap<String, Object>>();
        totalBalance = new BigDecimal("0");
        super.loadDataDelayed();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // On the UI thread after onResumeHook, because handleAccountsResponse refills the list the
        // adapter shows.
        handleAccountsResponse(response);
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
    }

    /**
     * Same slide-out animation as when onStart closes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }


}
