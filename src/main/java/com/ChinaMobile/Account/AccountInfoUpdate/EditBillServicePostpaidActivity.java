/*
 * Shows and changes the postpaid e-mail bill alert setting, using a two-button on/off switch and
 * an e-mail address field. onCreate runs the load only for a user who has an access token and is
 * postpaid. In that case it either replays a cached reply or, when the network is up, calls
 * loadDataDelayed. onResumeHook posts either the load request or the change request, depending on
 * type, and hands the raw reply to handleResponse. handleResponse stores emailStatus and
 * emailAddress and posts a refresh runnable to the UI thread, or it shows a result alert for a
 * change. The fields status, get_email and type carry state between the listeners, the request and
 * the parser.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

public class EditBillServicePostpaidActivity extends BaseActivity {




    private ImageView backBtn;
    private RelativeLayout rightBtnRel;
    private RelativeLayout leftBtnRel;
    private ImageView leftBtnImg;
    private TextView leftBtnText;
    private Button leftBtn;
    Button rightBtn;
    EditText eMailAddEditText;
    private String titleStr;
    /**
     * Selects what onResumeHook and handleResponse do: 0 loads the current setting, and any other
     * value submits a change. It is package-visible. It is set back to 0 after each change reply
     * and by resetState and clearState.
     */
    int type;
    /**
     * Switch state, taken from the server's emailStatus or set to "on"/"off" by the switch
     * buttons. updateSwitchState upper-cases it in place and treats only "ON" as on.
     */
    String status;
    /**
     * Address read from a successful load reply; the change request posts it as emailAddress.
     */
    String get_email;
    /**
     * Raw reply of the load request. It is set to null whenever that reply fails, so only a
     * successful reply stays cached for onCreate to reuse.
     */
    private String responseStr;
    /**
     * Raw reply of the change request, cleared when the change fails and in onDestroy.
     */
    private String responseStr2;




    /**
     * Finds the header, footer and switch views and wires their listeners. The right footer
     * submits through BillServiceSubmitClickListener, which receives this activity. The left
     * footer's image and text are hidden and the footer is disabled, so its back listener gets no
     * clicks while it stays disabled.
     */
    public void initViews(){

        backBtn = (ImageView)findViewById(R.id.header_btn_back);
        backBtn.setOnClickListener(backBtnListener);

        rightBtnRel = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
        rightBtnRel.setOnClickListener(new BillServiceSubmitClickListener(this));

        leftBtnRel = (RelativeLayout)findViewById(R.id.footer_btn_left_rel);
        leftBtnImg = (ImageView)findViewById(R.id.footer_btn_left);
        leftBtnText = (TextView)findViewById(R.id.footer_btn_left_text);
        leftBtnRel.setOnClickListener(leftBtnListener);
        leftBtnImg.setVisibility(View.GONE);
        leftBtnText.setVisibility(View.GONE);
        leftBtnRel.setEnabled(false);

        //additional buttons
        leftBtn =(Button)findViewById(R.id.acc_edit_bill_service_table1_value_r1_btn_left);
        rightBtn =(Button)findViewById(R.id.acc_edit_bill_service_table1_value_r1_btn_right);


        eMailAddEditText =(EditText)findViewById(R.id.acc_edit_bill_service_table2_edittext);

        // Both switch buttons share one listener, which tells them apart by object identity.
        leftBtn.setOnClickListener(onClickListener);
        rightBtn.setOnClickListener(onClickListener);

    }




    /**
     * Only changes the local switch state and its look; no request is sent from here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Left means off and right means on. For example, tapping the right button sets "on",
            // which updateSwitchState turns into "ON" before highlighting the right button.
            if (v == leftBtn) {
                status = "off";
                updateSwitchState();
            }

            else if(v == rightBtn){
                status = "on";
                updateSwitchState();
            }

        }

    };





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
     * Parses a reply for the request that type selects: 0 is the initial load, and anything else
     * is the change. A null, empty or "HttpStatus"-prefixed reply counts as a transport failure
     * and goes to handleHttpStatus first; the generic message is shown only if that returns false.
     * A non-zero result.returnCode is passed to the JSONObject overload of handleResponse in the
     * same way.
     */
    public void handleResponse (String response) {
        if (type == 0) {
            // The null test comes first, so equals and startsWith are never called on null.
            if (response == null || response.equals("") || response.startsWith("HttpStatus")) {

                boolean tempbool = handleHttpStatus(response);
                if (!tempbool) {
                    showErrorMessage("no_data");
                }
                // Dropping the cached reply keeps onCreate from replaying a failed load.
                responseStr = null;

            }
            else {

                try {
                    // Expected shape: a top-level object with a result object holding an int
                    // returnCode, plus emailStatus and emailAddress when returnCode is 0. Bad JSON
                    // or any missing key throws and ends in the catch below.
                    JSONObject responseJsonObject = new JSONObject(response);
                    JSONObject result = responseJsonObject.getJSONObject("result");
                    int returnCode = result.getInt("returnCode");
                    if (returnCode == 0) {
                        status = responseJsonObject.getString("emailStatus");
                        get_email = responseJsonObject.getString("emailAddress");



                        // The refresh goes through runOnUiThread, so views are touched on the UI
                        // thread whichever thread handleResponse runs on.
                        runOnUiThread(new BillServiceRefreshRunnable(EditBillServicePostpaidActivity.this));
                    }
                    else{

                        boolean tempbool = handleResponse(result);
                        if(!tempbool){
                            showErrorMessage("no_data");
                        }
                        responseStr = null;

                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the same no_data message as an empty reply.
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
                        // The success alert's button closes the page through
                        // DialogSuccessListener.
                        showResultAlert("update_success");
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

            // Resetting type after every change reply, whether it succeeded or not, makes the next
            // onResumeHook load the setting again instead of repeating the change.
            type = 0;

        }

    }


    //BASIC CONVENIENCE METHODS
    public void clearViews(){
        // Drops view references so they are not held after destruction; onDestroy calls this after
        // clearing the cached replies.
        backBtn = null;
        rightBtnRel = null;
        leftBtnRel = null;
        leftBtnImg = null;
        leftBtnText = null;

        leftBtn=null;
        rightBtn=null;
        eMailAddEditText=null;

    }


    /**
     * Picks the alert by substring: "update_success" is checked first, then "update_fail", then
     * "no_email". Any other key shows the update-fail text. Only the success alert has a button
     * listener, and that listener closes the page.
     */
    public void showResultAlert(String tempStr){

        if(tempStr.contains("update_success")){
            showAlertResWithListeners(R.string.system_alert, R.string.acc_account_info_update_edit_bill_service_alert_msg_update_success, true, false, new DialogSuccessListener(), null);
        }
        else if(tempStr.contains("update_fail")){
            showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_bill_service_alert_msg_update_fail, true, false);
        }
        else if(tempStr.contains("no_email")){
            showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_bill_service_alert_msg_no_email, true, false);
        }
        else {
            showAlertRes(R.string.system_alert, R.string.acc_account_info_update_edit_bill_service_alert_msg_update_fail,true, false);
        }

    }

    /**
     * Upper-cases status in place, so a server value of "on" becomes "ON"; status must be non-null
     * here. Only "ON" highlights the right button in blue. Every other value, such as "OFF" or "",
     * highlights the left button.
     */
    public void updateSwitchState(){

        status = status.toUpperCase();
        if(status.equals("ON")) {
            leftBtn.setBackgroundResource(R.drawable.btn_switch1_left_n);
            rightBtn.setBackgroundResource(R.drawable.btn_switch1_right_o);
            leftBtn.setTextColor(getResources().getColor(R.color.color_9));
            rightBtn.setTextColor(getResources().getColor(R.color.color_edit_blue));
        }else{
            leftBtn.setBackgroundResource(R.drawable.btn_switch1_left_o);
            rightBtn.setBackgroundResource(R.drawable.btn_switch1_right_n);
            leftBtn.setTextColor(getResources().getColor(R.color.color_3));
            rightBtn.setTextColor(getResources().getColor(R.color.color_9));
        }

    }


    /**
     * Listener for the success alert's button; it leaves the page through onBackPressed, which
     * hides the keyboard and plays the closing animation.
     */
    public class DialogSuccessListener implements  DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {

            onBackPressed();

        }
    }

    /**
     * onCreate calls this before reading the intent extras, so titleStr stays "" when no extras
     * arrive.
     */
    public void resetState(){

        titleStr = "";
        type = 0;

    }

    /**
     * Teardown counterpart of resetState, called from onDestroy; it leaves titleStr null instead
     * of "".
     */
    public void clearState(){

        titleStr = null;
        type = 0;

    }


    //BASIC LIFECYCLE METHODS
    @Override
    public void onResumeHook() {

        // Type 0 posts the load request with no parameters. The call returns the reply directly,
        // and the reply is cached in responseStr before it is parsed.
        if (type == 0) {
            responseStr = HttpUtil.postRequest("https://mobileapp.example/cs2/api/big/account/info/postpaid/emailalert", new ArrayList<NameValuePair>());
            handleResponse(responseStr);
        }
        else{

            List<NameValuePair> postDataParams = new ArrayList<>();
            // Sent upper-cased, because every click runs updateSwitchState first: tapping left
            // sends "OFF". BillServiceSubmitClickListener put the typed address in get_email.
            postDataParams.add(new BasicNameValuePair("emailStatus", status));
            postDataParams.add(new BasicNameValuePair("emailAddress", get_email));

            // The change reply is cached in responseStr2 and parsed by the non-zero branch of
            // handleResponse.
            responseStr2 = HttpUtil.postRequest("https://mobileapp.example/cs2/api/big/account/info/postpaid/emailalert/change", postDataParams);
            handleResponse(responseStr2);

        }


    }


    @Override
    public void onBackPressed(){

        // The keyboard is hidden using the back button's window token, so backBtn must still be
        // set; clearViews nulls it.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(backBtn.getWindowToken(), 0);

        super.onBackPressed();
        // Replaces the closing transition with the hold and slide_out_bottom animations. It is
        // applied right after super.onBackPressed starts finishing the activity.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The no-title feature is requested before setContentView. The layout
        // must be set before the header title is written and before initViews looks up views.
        super.onCreate(savedInstanceState);

        //no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set view
        setContentView(R.layout.fragment_acc_edit_bill_service_postpaid);

        //reset state
        resetState();

        //intent fields
        savedState = this.getIntent().getExtras();
        // Without extras, titleStr keeps the "" from resetState, and the header text stays as the
        // layout sets it.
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

        else if(LoginSession.INSTANCE.isPostpaid()){

            //load data
            if (responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")) {
                // A cached successful load reply is parsed again instead of requesting it anew.
                handleResponse(responseStr);
            }
            else{
                // With no network, the no_internet message is shown and nothing is requested.
                if (HttpUtil.isNetworkAvailable()) {
                    loadDataDelayed();
                }
                else {
                    showErrorMessage("no_internet");
                }
            }

        }

    }



    @Override
    public void onDestroy(){

        // Cached replies are cleared first, then views and state, and only then does the framework
        // destroy run.
        responseStr = null;
        responseStr2 = null;

        clearViews();
        clearState();
        super.onDestroy();

    }


}
