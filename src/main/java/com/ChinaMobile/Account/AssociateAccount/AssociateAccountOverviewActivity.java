/*
 * Shows the numbers linked to the signed-in postpaid account and lets one be removed. The action
 * field picks the request that onResumeHook sends and how handleResponse reads the reply: 0
 * fetches the list and limit, 1 removes selectedMsisdn. Successful replies update accountList,
 * maxAccount or successMessage, then AccountOverviewRefreshTask is run on the UI thread. Every
 * onStart checks the login and postpaid state, then resets action to 0 and reloads, or closes the
 * screen or shows no_internet.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssociateAccountOverviewActivity extends BaseActivity {
    // 0: load the account list, 1: remove the selected account
    int action = 0;
    /**
     * The server's limit on linked numbers, set only by a successful list load.
     */
    int maxAccount = 0;
    String successMessage;
    /**
     * Replaced with an empty list by each list load, but only edited in place by a removal.
     */
    ArrayList<String> accountList;
    /**
     * Sent as monMSISDN on removal and taken out of accountList once the server confirms.
     */
    String selectedMsisdn;

    private ImageView backButton;
    private ImageView rightButton;
    ImageView rightButtonDim;
    private TextView rightButtonText;
    LinearLayout footer;
    LinearLayout msisdnLayout;
    TextView adviceText;
    TextView remarksText;
    TextView maxNumText;

    private View.OnClickListener addClickListener = new AccountAddOpenClickListener(this);
    private View.OnClickListener backClickListener = new AccountOverviewBackClickListener(this);

    public void handleResponse(String responseMsg){
        if (responseMsg != null && !responseMsg.equals("") && !responseMsg.startsWith("HttpStatus"))
        {
            try{
                JSONObject response = new JSONObject(responseMsg);

                JSONObject responseResult =  response.getJSONObject("result");

                if (responseResult.getInt("returnCode") == 0){
                    if (this.action == 0){
                        JSONArray responseAccounts =  response.getJSONArray("accounts");
                        // An empty array adds nothing, but maxAccount is still read afterwards.
                        if (responseAccounts != null && responseAccounts.length() > 0){
                            for (int i=0;i<responseAccounts.length();i++){
                                JSONObject accObj = responseAccounts.getJSONObject(i);
                                accountList.add(accObj.getString("msisdn"));
                            }
                        }
                        // If this key is missing the catch shows no_data and no refresh runs,
                        // though the numbers just read stay in accountList.
                        maxAccount = response.getInt("maxAccount");
                    }else if (this.action == 1){
                        String successMsgKey = "successMsg"+ LanguageManager.getLangCodeUpper();
                        successMessage = response.getString(successMsgKey);

                        // remove(Object) drops only the first matching string and leaves the list
                        // unchanged if the number is absent.
                        accountList.remove(selectedMsisdn);
                    }

                    // Reached only when returnCode is 0, so the screen is never refreshed from an
                    // error reply.
                    runOnUiThread(new AccountOverviewRefreshTask(this));
                }
                else
                {
                    // handleResponse returning false means it showed nothing, so the generic
                    // no_data message is used.
                    if(!handleResponse(responseResult))
                        showErrorMessage("no_data");
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                showErrorMessage("no_data");
            }
        }
        else
        {
            // Covers null, empty and "HttpStatus"-prefixed results, and shows no_data when
            // handleHttpStatus reports that it displayed nothing.
            if(!handleHttpStatus(responseMsg))
                showErrorMessage("no_data");
        }
    }

    @Override
    public void loadDataDelayed() {
        // A list load clears the old rows and hides the three texts before fetching again, while a
        // removal keeps the current list so the confirmed number can be removed from it.
        if (this.action == 0){
            accountList = new ArrayList<String>();
            msisdnLayout.removeAllViews();
            adviceText.setVisibility(View.GONE);
            remarksText.setVisibility(View.GONE);
            maxNumText.setVisibility(View.GONE);
        }else if (this.action == 1){
        }

        // In both actions the add footer stays disabled while the request is in progress.
        this.rightButtonDim.setVisibility(View.VISIBLE);
        this.footer.setEnabled(false);

        super.loadDataDelayed();
    }

    @Override
    public void showLoadingDialog()
    {
        super.showLoadingDialog();
    }


    @Override
    public void onResumeHook()
    {
        String result;
        // For any action value other than 0 or 1 no request is sent and handleResponse is not
        // called.
        if (this.action == 0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The list request carries no parameters.
            result = HttpUtil.postRequest("https://app.example/cs2/api/v2/big/account/related/view", params);
            this.handleResponse(result);
        }else if (this.action == 1) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("monMSISDN", selectedMsisdn));
            result = HttpUtil.postRequest("https://app.example/cs2/api/v2/big/account/related/remove", params);
            this.handleResponse(result);
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_acc_associate_account_overview);

        String headerTxt = "";

        this.savedState = this.getIntent().getExtras();

        if(this.savedState != null){
            headerTxt = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
        }

        TextView headerTextView = (TextView) this.findViewById(R.id.header_text_textview);
        headerTextView.setText(headerTxt);

        this.backButton = (ImageView) this.findViewById(R.id.header_btn_back_imageview);
        this.backButton.setOnClickListener(backClickListener);

        this.footer = (LinearLayout) this.findViewById(R.id.footer);
        this.rightButton = (ImageView)this.findViewById(R.id.footer_btn_right);
        this.rightButton.setVisibility(View.GONE);
        this.rightButtonText = (TextView) this.findViewById(R.id.footer_btn_right_text);
        this.rightButtonText.setText(R.string.acc_associate_account_overview_add_account);
        this.rightButtonDim = (ImageView)this.findViewById(R.id.footer_btn_right_dim);

        this.footer.setOnClickListener(this.addClickListener);

        msisdnLayout = (LinearLayout) this.findViewById(R.id.msisdn_linearlayout);
        adviceText = (TextView) this.findViewById(R.id.advice_textview);
        remarksText = (TextView) this.findViewById(R.id.remarks_textview);
        maxNumText = (TextView) this.findViewById(R.id.max_num_associate_account_textview);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // A null or empty access token, or a non-postpaid session, closes the screen with the same
        // slide-out animation used on back.
        if(MyApplication.getAccessToken() == null || MyApplication.getAccessToken().equals("") || !LoginSession.INSTANCE.isPostpaid())
        {
            this.finish();
            this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        }else{
            if(HttpUtil.isNetworkAvailable()){
                // Reset to 0 on each start so returning to this screen, for example after a
                // removal or from the add screen, always reloads the full list.
                this.action = 0;
                this.loadDataDelayed();
            }
            else
                showErrorMessage("no_internet");
        }

    }
}
