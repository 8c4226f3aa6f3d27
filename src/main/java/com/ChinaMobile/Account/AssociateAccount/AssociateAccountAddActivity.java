/*
 * Lets the user link another mobile number to the signed-in account by typing it and submitting it
 * to the server. Each edit to the number field re-checks it (through the text watcher and
 * updateSubmitState), and the footer acts as the submit button only while the input is exactly
 * eight digits. onResumeHook posts the typed number and passes the reply to handleResponse.
 * handleResponse either shows the server's localized success text or an error, then always
 * schedules AccountAddRunnable on the UI thread.
 */
package com.ChinaMobile.Account.AssociateAccount;

import com.ChinaMobile.CustomView.NoSelectionActionModeCallback;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.CustomClearableEditText;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AssociateAccountAddActivity extends BaseActivity {
    private ImageView backButton;
    private LinearLayout footer;
    private ImageView rightButton;
    private ImageView rightButtonDim;
    private TextView rightButtonText;

    /**
     * Package-visible so the text watcher and click listeners built with this activity can reach
     * it, and it is read by updateSubmitState and onResumeHook.
     */
    CustomClearableEditText msisdnEditText;

    protected TextWatcher textWatcher = new MsisdnTextWatcher(this);


    private View.OnClickListener submitClickListener = new AccountAddSubmitClickListener(this);
    private View.OnClickListener backClickListener = new AccountAddBackClickListener(this);

    @SuppressLint("NewApi")
    private void disableTextSelection(EditText editText)
    {
        // Below API 11 there is no selection action mode, so a context-menu listener is used there
        // and the action-mode callback is used on newer levels.
        if (Build.VERSION.SDK_INT < 11) {
            editText.setOnCreateContextMenuListener(new AccountAddContextMenuListener(this));
        }else{
            editText.setCustomSelectionActionModeCallback(new NoSelectionActionModeCallback(this));
        }

        // With long-click off and selection disabled, a long press opens neither a selection
        // handle nor a copy/paste menu on the number field.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
    }

    /**
     * Strings that are null, empty or start with "HttpStatus" go to handleHttpStatus instead of
     * being parsed as JSON.
     */
    public void handleResponse(String responseMsg){
        if (responseMsg != null && !responseMsg.equals("") && !responseMsg.startsWith("HttpStatus"))
        {
            try{
                JSONObject response = new JSONObject(responseMsg);

                JSONObject responseResult =  response.getJSONObject("result");

                if (responseResult.getInt("returnCode") == 0){
                    // The success text is read from a language-specific key, so for an upper-case
                    // code of EN the reply must carry "successMsgEN" or getString throws and the
                    // catch shows no_data.
                    String successMsgKey = "successMsg"+ LanguageManager.getLangCodeUpper();
                    String successMsg = response.getString(successMsgKey);

                    runOnUiThread(new RegistrationSucceedTask(this,successMsg));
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
                // A malformed body or any missing key ("result", "returnCode" or the success key)
                // ends up here and shows the generic no_data message.
                ex.printStackTrace();
                showErrorMessage("no_data");
            }
        }
        else
        {
            if(!handleHttpStatus(responseMsg))
                showErrorMessage("no_data");
        }

        // Runs after every outcome, success, server error, parse failure or HTTP failure alike.
        runOnUiThread(new AccountAddRunnable(this));
    }

    /**
     * matches() needs the whole text to be digits, so "12345678" enables submit while "1234567",
     * "123456789" and " 12345678" keep the dim overlay shown and the footer disabled.
     */
    public void updateSubmitState(){
        String msisdn = msisdnEditText.getText().toString();
        Pattern p = Pattern.compile("\\d{8}");
        Matcher m = p.matcher(msisdn);
        boolean isValid = m.matches();

        if(isValid){
            rightButtonDim.setVisibility(View.GONE);
            footer.setEnabled(true);
        }else{
            rightButtonDim.setVisibility(View.VISIBLE);
            footer.setEnabled(false);
        }

    }

    @Override
    public void loadDataDelayed() {
        // Dims and disables the footer before loading starts, so it cannot be tapped again until
        // updateSubmitState or other code turns it back on.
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
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The field text is sent as-is under monMSISDN, and postRequest's return value is
            // handed straight to handleResponse.
            params.add(new BasicNameValuePair("monMSISDN", msisdnEditText.getText().toString()));

            String result = HttpUtil.postRequest("https://app.example/cs2/api/v2/big/account/related/create", params);

            handleResponse(result);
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
        // Set after super.onBackPressed so the screen leaves with the slide-out-bottom animation.
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_acc_associate_account_add);

        String headerTxt = "";

        // Without extras the header stays empty and pageKey keeps its inherited value.
        this.savedState = this.getIntent().getExtras();

        if(this.savedState != null){
            headerTxt = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
        }

        TextView headerTextView = (TextView) this.findViewById(R.id.header_text_textview);
        headerTextView.setText(headerTxt);

        this.backButton = (ImageView) this.findViewById(R.id.header_btn_back_imageview);
        this.backButton.setOnClickListener(backClickListener);

        msisdnEditText = (CustomClearableEditText)findViewById(R.id.msisdn_edittext);
        msisdnEditText.addTextChangedListener(this.textWatcher);
        this.disableTextSelection(msisdnEditText);

        this.footer = (LinearLayout) this.findViewById(R.id.footer);
        this.rightButton = (ImageView)this.findViewById(R.id.footer_btn_right);
        // The image button is hidden and the footer shows a text label, with the dim overlay
        // marking the disabled state.
        this.rightButton.setVisibility(View.GONE);
        this.rightButtonText = (TextView) this.findViewById(R.id.footer_btn_right_text);
        this.rightButtonText.setText(R.string.submit);
        this.rightButtonDim = (ImageView)this.findViewById(R.id.footer_btn_right_dim);

        footer.setOnClickListener(this.submitClickListener);

        // Run once at creation so an empty field starts with submit disabled.
        updateSubmitState();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
}
