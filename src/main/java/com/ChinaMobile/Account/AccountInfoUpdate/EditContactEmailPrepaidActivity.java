/*
 * Shows and changes the contact e-mail address of a prepaid user. onCreate loads data only for a
 * user who has an access token and is not postpaid. It replays a cached reply or, when the network
 * is up, calls loadDataDelayed. onResumeHook posts the load request or the change request,
 * depending on type, and hands the raw reply to handleResponse. handleResponse fills the address
 * field from user.mail or shows the result of the change. The right footer passes this activity to
 * EmailSubmitClickListener.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EditContactEmailPrepaidActivity extends BaseActivity {




    private ImageView backBtn;
    private RelativeLayout rightBtnRel;
    private RelativeLayout leftBtnRel;
    private ImageView leftBtnImg;
    private TextView leftBtnText;
    EditText eMailAddEditText;
    private String titleStr;
    /**
     * 0 makes onResumeHook and handleResponse load the address, and any other value submits the
     * edited one. It is package-visible and is set back to 0 after each change reply.
     */
    int type;
    /**
     * Address from the load reply, copied into the edit text. resetState sets it to "" and
     * clearState to null.
     */
    String get_email;
    /**
     * Raw load reply; it is nulled on any failure, so only a successful one can be replayed by
     * onCreate.
     */
    private String responseStr;
    /**
     * Raw change reply, cleared on failure and in onDestroy.
     */
    private String responseStr2;




    /**
     * Finds the header, footer and address field and wires the footer listeners. The left footer
     * is hidden and disabled, so only the header back button and the right submit footer respond
     * to taps.
     */
    public void initViews(){

        backBtn = (ImageView)findViewById(R.id.header_btn_back);
        backBtn.setOnClickListener(backBtnListener);

        rightBtnRel = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
        rightBtnRel.setOnClickListener(new EmailSubmitClickListener(this));

        leftBtnRel = (RelativeLayout)findViewById(R.id.footer_btn_left_rel);
        leftBtnImg = (ImageView)findViewById(R.id.footer_btn_left);
        leftBtnText = (TextView)findViewById(R.id.footer_btn_left_text);
        leftBtnRel.setOnClickListener(leftBtnListener);
        leftBtnImg.setVisibility(View.GONE);
        leftBtnText.setVisibility(View.GONE);
        leftBtnRel.setEnabled(false);

        eMailAddEditText =(EditText)findViewById(R.id.acc_edit_contact_email_table1_edittext);



    }


    //CALLBACK BUTTON METHODS
    private View.OnClickListener backBtnListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            onBackPressed();

        }
    };

    private View.OnClickListener leftBtnListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {

            onBackPressed();

        }
    };





    /**
     * Parses the reply of the request that type selects: 0 is the initial load, and anything else
     * is the address change. A null, empty or "HttpStatus"-prefixed reply goes to
     * handleHttpStatus. A non-zero result.returnCode goes to the JSONObject overload of
     * handleResponse. In both cases the generic message is shown only when that handler returns
     * false.
     */
    public void handleResponse (String response) {
        if (type == 0) {
            // The null test runs first, so equals and startsWith never see null.
            if (response == null || response.equals("") || response.startsWith("HttpStatus")) {

                boolean tempbool = handleHttpStatus(response);
                if (!tempbool) {
                    showErrorMessage("no_data");
                }
                responseStr = null;

            }
            else {

                try {
                    // On returnCode 0, optString gives "" when mail is missing, which empties the
                    // field. A missing user object makes optJSONObject return null, and the next
                    // call then throws into the catch below, which shows no_data.
                    JSONObject responseJsonObject = new JSONObject(response);
                    JSONObject result = responseJsonObject.getJSONObject("result");
                    int returnCode = result.getInt("returnCode");
                    if (returnCode == 0) {
                        get_email = responseJsonObject.optJSONObject("user").optString("mail");

                        // The field is filled through runOnUiThread, so the view is updated on the
                        // UI thread whichever thread runs this method.
                        Runnable refreshPage = new Runnable() {
                            @Override
                            public void run() {
                                eMailAddEditText.setText(get_email);
                            }
                        };
                        runOnUiThread(refreshPage);
                    }
                    else{

                        boolean tempbool = handleResponse(result);
                        if(!tempbool){
                            showErrorMessage("no_data");
                        }
                        // Clearing the cache stops onCreate from replaying a rejected load.
                        responseStr = null;

                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Bad JSON or a missing result or returnCode shows the same no_data message as
                    // an empty reply.
                    showErrorMessage("no_data");
                    responseStr = null;
                }

            }
        }
        else{

            if (response == null || response.equals("") || response.startsWith("HttpStatus")) {

                boolean tempbool = handleHttpStatus(response);
                if (!tempbool) {
                    showResultAlert("update_fail");
                }
                responseStr2 = null;

            }
            else {

                try {
                    JSONObject responseJsonObject = new JSONObject(response);
                    JSONObject result = responseJsonObject.getJSONObject("result");
                    int returnCode = result.getInt("returnCode");
                    if (returnCode == 0) {

                        // The success alert is posted to the UI thread, and its button closes the
                        // page.
                        Runnable refreshPage = new Runnable() {
                            @Override
                            public void run() {
                                showResultAlert("update_success");
                            }
                        };
                        runOnUiThread(refreshPage);

                    }
                    else {

                        boolean tempbool = handleResponse(result);
                        if(!tempbool){
                            showResultAlert("update_fail");
                        }
                        // Only failures clear responseStr2.
                        responseStr2 = null;

                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    showResultAlert("update_fail");
                    responseStr2 = null;
                }

            }

            // Resetting type after every change reply, success or failure, makes the next
            // onResumeHook load the address again instead of resubmitting.
            type = 0;

        }

    }


    //BASIC CONVENIENCE METHODS
    public void clearViews(){
        // Drops view references; onDestroy calls this after clearing the cached replies.
        backBtn = null;
        rightBtnRel = null;
        leftBtnRel = null;
        leftBtnImg = null;
        leftBtnText = null;

        eMailAddEditText=null;

    }


    /**
     * Chooses the alert by substring in this order: "update_success", "update_fail", then
     * "no_email". Unknown keys fall back to the update-fail text. Only the success alert closes
     * the page when its button is pressed.
     */
    public void showResultAlert(String tempStr){

        if(tempStr.contains("update_success")){
            showAlertResWithListeners(R.string.system_alert, R.string.acc_account_info_update_edit_contact_email_alert_msg_update_success, true, false, new DialogSuccessListener(), null);
        }
        else if(tempStr.contains("update_fail")){
            showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_contact_email_alert_msg_update_fail, true, false);
        }
        else if(tempStr.contains("no_email")){
            showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_contact_email_alert_msg_no_email, true, false);
        }
        else {
            showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_contact_email_alert_msg_update_fail,true, false);
        }

    }


    /**
     * Button listener of the success alert; it leaves the page through onBackPressed.
     */
    public class DialogSuccessListener implements  DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {

            onBackPressed();
        }
    }

    /**
     * Runs in onCreate before the extras are read, so the title and address start as "" and type
     * starts as 0.
     */
    public void resetState(){

        titleStr = "";
        type = 0;
        get_email = "";


    }

    /**
     * Teardown counterpart of resetState, called from onDestroy; it leaves null instead of "".
     */
    public void clearState(){

        titleStr = null;
        type = 0;
        get_email = null;

    }


    //BASIC LIFECYCLE METHODS
    @Override
    public void onResumeHook() {
        // Type 0 posts the prepaid account info request with no parameters and caches the reply in
        // responseStr before parsing it.
        if (type == 0) {
            responseStr = HttpUtil.postRequest("https://mobileapp.example/cs2/api/big/account/info/prepaid", new ArrayList<NameValuePair>());
            handleResponse(responseStr);
        }
        else{

            List<NameValuePair> postDataParams = new ArrayList<>();
            // Sends the edit text's current content (EmailSubmitClickListener rejects an empty one).
            // get_email is not used for the submit.
            postDataParams.add(new BasicNameValuePair("mail", eMailAddEditText.getText().toString()));

            // The change reply is cached in responseStr2 and handled by the non-zero branch of
            // handleResponse.
            responseStr2 = HttpUtil.postRequest("https://mobileapp.example/cs2/api/big/account/info/prepaid/email/change", postDataParams);
            handleResponse(responseStr2);

        }


    }


    @Override
    public void onBackPressed(){

        // Uses the back button's window token to hide the keyboard, so backBtn must not have been
        // cleared yet.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(backBtn.getWindowToken(), 0);

        super.onBackPressed();
        // The hold and slide_out_bottom animations replace the default transition of the finish
        // that super.onBackPressed starts.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView. The layout is set before the
        // header title is written and before initViews looks up views.
        super.onCreate(savedInstanceState);

        //no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set view
        setContentView(R.layout.fragment_acc_edit_contact_email_prepaid);

        //reset state
        resetState();

        //intent fields
        savedState = this.getIntent().getExtras();
        // Without extras, titleStr stays "" from resetState and the header text is left unchanged.
        if (savedState != null) {
            titleStr = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            ((TextView) findViewById(R.id.header_text_main)).setText(titleStr);
        }

        //set views (page-specific)
        initViews();

        //load data
        if (MyApplication.getAccessToken().equals("")) {
            //do nothing
        }

        else if(!LoginSession.INSTANCE.isPostpaid()){

            //load data
            if (responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")) {
                // A cached successful load reply is parsed again rather than requested again.
                handleResponse(responseStr);
            }
            else{
                if (HttpUtil.isNetworkAvailable()) {
                    loadDataDelayed();
                }
                else {
                    // With no network, only the no_internet message is shown.
                    showErrorMessage("no_internet");
                }
            }

        }

    }



    @Override
    public void onDestroy(){

        // Cached replies are cleared first, then views and state, before the framework destroy.
        responseStr = null;
        responseStr2 = null;

        clearViews();
        clearState();
        super.onDestroy();

    }


}
