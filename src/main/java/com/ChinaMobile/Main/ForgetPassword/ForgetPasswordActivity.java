/*
 * Drives a two-step password reset. Step one takes a phone number and asks the server which
 * verification the account needs; the reply sets verifyType, idType, prompt and remark, and
 * ShowVerifyStepRunnable switches the screen to step two. Step two shows either date and ID fields
 * (hkid, passport, staff) or SMS passcode and new-password fields (vip, prepaid), and posts them
 * to the matching endpoint. The listener classes in this package read and write the
 * package-private fields directly, so step, verifyType and the view references are shared state.
 * onResumeHook builds the request for the current step and passes the reply to handleResponse.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
    private String headerTitle;

    /**
     * 1 for phone entry, 2 for verification; layout, validation, request and reply handling all
     * branch on it, and any other value matches none of them.
     */
    int step;
    /**
     * Taken from the step-one reply and expected to be hkid, passport, staff, vip or prepaid; it
     * is an empty string if the reply lacks it.
     */
    String verifyType;
    /**
     * Sent as msisdn in both steps.
     */
    String phoneNumber2;
    String hkid;
    String dateOfBirth;
    String channel;
    String language;
    String passcode;
    String password;

    private String idType;
    private String prompt;
    private String remark;

    private ImageView backButton;
    private RelativeLayout footerRightLayout;
    private RelativeLayout footerLeftLayout;
    private ImageView footerLeftIcon;
    private TextView footerLeftText;
    private TextView promptTextView;

    EditText phoneEditText;
    TextView phoneTextView;
    private ImageView separatorImageView;
    private EditText emailEditText;
    EditText smsEditText;
    EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    EditText dateEditText;
    private Button dateButton;
    EditText idEditText;
    private TextView remarkTextView;

    /**
     * Seed for the date picker; month counts from zero, as DatePickerDialog expects.
     */
    int year;
    int month;
    int day;

    /**
     * Each listener holds this activity and works through its fields.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener placeholderClickListener = new PlaceholderClickListener(this);
    private View.OnClickListener placeholderClickListener2 = new PlaceholderClickListener2(this);
    private View.OnClickListener footerLeftClickListener = new FooterLeftClickListener(this);
    private View.OnClickListener footerRightClickListener = new FooterRightClickListener(this);
    public View.OnClickListener dateButtonClickListener = new DatePickerClickListener(this);
    public DatePickerDialog.OnDateSetListener dateSetListener  = new DateSetListener(this);

    /**
     * Last raw reply from HttpUtil.postRequest; cleared after each failed reply and on destroy.
     */
    private String response;

    /**
     * A usable reply is JSON whose nested "result" object carries returnCode, while the other
     * fields sit at the top level under language-suffixed keys, e.g. "promptEN" when
     * getLangCodeUpper gives "EN". A null or empty reply, or one starting with "HttpStatus", goes
     * to handleHttpStatus instead; if that returns false, the generic "no_data" error is shown.
     */
    public void handleResponse(String response) {
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                JSONObject allJsonObject = new JSONObject(response);
                JSONObject targetJsonObject = allJsonObject.getJSONObject("result");

                int returnCode = targetJsonObject.getInt("returnCode");
                if (returnCode == 0) {
                    if (this.step == 1) {
                        this.idType = allJsonObject.optString("idtype");
                        this.verifyType = allJsonObject.optString("verifyType");
                        // optString gives an empty string for a missing key, so a reply without
                        // prompt or remark still moves to step two.
                        this.prompt = allJsonObject.optString("prompt" + LanguageManager.getLangCodeUpper());
                        this.remark = allJsonObject.optString("remark" + LanguageManager.getLangCodeUpper());

                        // runOnUiThread runs the view changes on the UI thread, whatever thread
                        // delivered the reply.
                        runOnUiThread(new ShowVerifyStepRunnable(this));
                    } else if (this.step == 2) {
                        // Each step-two type shows the server's localized message; accepting it
                        // closes the screen through AlertDismissListener.
                        if (verifyType.equals("hkid") || verifyType.equals("passport") || verifyType.equals("staff")) {
                            this.showAlertTextWithListeners(R.string.system_alert, allJsonObject.optString("message" + LanguageManager.getLangCodeUpper()), true, false, new AlertDismissListener(this), null);
                        } else if (verifyType.equals("vip")) {
                            this.showAlertTextWithListeners(R.string.system_alert, allJsonObject.optString("message" + LanguageManager.getLangCodeUpper()), true, false, new AlertDismissListener(this), null);
                        } else if (verifyType.equals("prepaid")) {
                            this.showAlertTextWithListeners(R.string.system_alert, allJsonObject.optString("message" + LanguageManager.getLangCodeUpper()), true, false, new AlertDismissListener(this), null);
                        }
                    }
                } else {
                    // A non-zero returnCode goes to the inherited handleResponse(JSONObject); a
                    // false result means nothing was shown, so the generic error is shown instead.
                    if (!this.handleResponse(targetJsonObject)) {
                        this.showErrorMessage("no_data");
                    }
                    this.response = null;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                this.showErrorMessage("no_data");
                this.response = null;
            }
        } else {
            if (!this.handleHttpStatus(response)) {
                this.showErrorMessage("no_data");
            }
            this.response = null;
        }
    }

    /**
     * Must run after setContentView and before updateLayoutForStep, which dereferences these
     * fields.
     */
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightLayout.setOnClickListener(footerRightClickListener);

        footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
        footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
        footerLeftLayout.setOnClickListener(footerLeftClickListener);
        // The left footer button starts hidden and disabled, so its back listener gets no taps
        // until something re-enables it.
        footerLeftIcon.setVisibility(View.GONE);
        footerLeftText.setVisibility(View.GONE);
        footerLeftLayout.setEnabled(false);

        promptTextView = (TextView) findViewById(R.id.forget_password_textview_prompt);
        phoneEditText = (EditText) findViewById(R.id.forget_password_edittext_phone_no);
        phoneTextView = (TextView) findViewById(R.id.forget_password_textview_phone_no);
        separatorImageView = (ImageView) findViewById(R.id.forget_password_imageview_sep);
        emailEditText = (EditText) findViewById(R.id.forget_password_edittext_email);
        smsEditText = (EditText) findViewById(R.id.forget_password_edittext_sms);
        newPasswordEditText = (EditText) findViewById(R.id.forget_password_edittext_new_pw);
        confirmPasswordEditText = (EditText) findViewById(R.id.forget_password_edittext_confirm_new_pw);
        dateEditText = (EditText) findViewById(R.id.forget_password_edittext_date);
        dateButton = (Button) findViewById(R.id.forget_password_edittext_date_btn);
        dateButton.setOnClickListener(dateButtonClickListener);
        idEditText = (EditText) findViewById(R.id.forget_password_edittext_id);
        remarkTextView = (TextView) findViewById(R.id.forget_password_textview_remark);
    }


    /**
     * Maps a tag from validateInput to its alert text; an unrecognised tag shows nothing.
     */
    public void showInputError(String errorTag) {
        if (errorTag.equals("no_phone")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_phone,true,false);
        } else if (errorTag.equals("no_email")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_email,true,false);
        } else if (errorTag.equals("no_sms")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_sms,true,false);
        } else if (errorTag.equals("no_new_pw")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_new_pw,true,false);
        } else if (errorTag.equals("no_confirm_new_pw")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_confirm_new_pw,true,false);
        } else if (errorTag.equals("no_date_of_birth")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_date_of_birth,true,false);
        } else if (errorTag.equals("no_staff_join_date")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_staff_join_date,true,false);
        } else if (errorTag.equals("no_hkid")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_hkid,true,false);
        } else if (errorTag.equals("no_passport")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_passport,true,false);
        } else if (errorTag.equals("no_staff_id")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_no_staff_id,true,false);
        } else if (errorTag.equals("new_pw_no_6_digit")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_new_pw_no_6_digit,true,false);
        } else if (errorTag.equals("confirm_pw_no_6_digit")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_confirm_pw_no_6_digit,true,false);
        } else if (errorTag.equals("confirm_pw_not_repeat")) {
            showAlertRes(R.string.system_alert, R.string.forget_password_alert_msg_confirm_pw_not_repeat,true,false);
        }
    }

    @Override
    public void onResumeHook() {
        if (this.step == 1) {
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();
            parameter.add(new BasicNameValuePair("msisdn", phoneNumber2));
            parameter.add(new BasicNameValuePair("lang", language));
            response = HttpUtil.postRequest("https://api.mobile-carrier.example/cs2/api/big/account/forget/checkAcType", parameter);
        } else if (this.step == 2) {
            if (verifyType.equals("hkid") || verifyType.equals("passport") || verifyType.equals("staff")) {
                List<NameValuePair> parameter = new ArrayList<NameValuePair>();
                parameter.add(new BasicNameValuePair("msisdn", phoneNumber2));
                parameter.add(new BasicNameValuePair("hkid", hkid));
                parameter.add(new BasicNameValuePair("dob", dateOfBirth));
                parameter.add(new BasicNameValuePair("channel", channel));
                parameter.add(new BasicNameValuePair("idtype", idType));
                response = HttpUtil.postRequest("https://api.mobile-carrier.example/cs2/api/big/account/forget/postpaid", parameter);
            } else if (verifyType.equals("vip")) {
                List<NameValuePair> parameter = new ArrayList<NameValuePair>();
                parameter.add(new BasicNameValuePair("msisdn", phoneNumber2));
                parameter.add(new BasicNameValuePair("passcode", passcode));
                parameter.add(new BasicNameValuePair("password", password));
                response = HttpUtil.postRequest("https://api.mobile-carrier.example/cs2/api/big/account/forget/vip", parameter);
            } else if (verifyType.equals("prepaid")) {
                List<NameValuePair> parameter = new ArrayList<NameValuePair>();
                parameter.add(new BasicNameValuePair("msisdn", phoneNumber2));
                parameter.add(new BasicNameValuePair("passcode", passcode));
                // The prepaid endpoint takes the new password under "newPassword", while vip takes
                // it under "password".
                parameter.add(new BasicNameValuePair("newPassword", password));
                response = HttpUtil.postRequest("https://api.mobile-carrier.example/cs2/api/big/account/forget/prepaid", parameter);
            }
        }

        // When no branch matched, response keeps its earlier value, and a null value is routed to
        // handleHttpStatus.
        handleResponse(response);
    }


    /**
     * Runs on destroy; code that can run afterwards must check view fields for null, as
     * ShowVerifyStepRunnable does for phoneEditText.
     */
    public void releaseViews() {
        backButton = null;
        footerRightLayout = null;
        footerLeftLayout = null;
        footerLeftIcon = null;
        footerLeftText = null;
        promptTextView = null;
        phoneEditText = null;
        phoneTextView = null;
        separatorImageView = null;
        emailEditText = null;
        smsEditText = null;
        newPasswordEditText = null;
        confirmPasswordEditText = null;
        dateEditText = null;
        dateButton = null;
        idEditText = null;
        remarkTextView = null;
    }

    /**
     * Strings start empty rather than null, so verifyType.equals can run before any reply arrives;
     * language starts as "en" and channel as "sms".
     */
    public void initDefaults() {
        headerTitle = "";
        step = 1;
        verifyType = "";
        phoneNumber2 = "";
        hkid = "";
        dateOfBirth = "";
        channel = "sms";
        language = "en";
        passcode = "";
        password = "";
        idType = "";
        prompt = "";
        remark = "";

        year = 0;
        month = 0;
        day = 0;
    }

    /**
     * Nulls every string, so this belongs only at teardown: the equals calls on verifyType
     * elsewhere need a non-null value.
     */
    public void clearState() {
        headerTitle = null;
        step = 1;
        verifyType = null;
        phoneNumber2 = null;
        hkid = null;
        dateOfBirth = null;
        channel = null;
        language = null;
        passcode = null;
        password = null;
        idType = null;
        prompt = null;
        remark = null;

        year = 0;
        month = 0;
        day = 0;
    }

    /**
     * Step one shows only the phone entry. Step two replaces it with a read-only phone label and
     * shows the fields for verifyType. The email field is hidden in every branch.
     */
    public void updateLayoutForStep() {
        if (this.step == 1) {
            promptTextView.setVisibility(View.GONE);
            phoneEditText.setVisibility(View.VISIBLE);
            phoneTextView.setVisibility(View.GONE);
            separatorImageView.setVisibility(View.GONE);
            emailEditText.setVisibility(View.GONE);
            smsEditText.setVisibility(View.GONE);
            newPasswordEditText.setVisibility(View.GONE);
            confirmPasswordEditText.setVisibility(View.GONE);
            dateEditText.setVisibility(View.GONE);
            dateButton.setVisibility(View.GONE);
            idEditText.setVisibility(View.GONE);
            remarkTextView.setVisibility(View.GONE);
        } else if (this.step == 2) {
            if (verifyType.equals("hkid") || verifyType.equals("passport") || verifyType.equals("staff")) {
                promptTextView.setVisibility(View.GONE);
                phoneEditText.setVisibility(View.GONE);
                phoneTextView.setVisibility(View.VISIBLE);
                separatorImageView.setVisibility(View.VISIBLE);
                emailEditText.setVisibility(View.GONE);
                smsEditText.setVisibility(View.GONE);
                newPasswordEditText.setVisibility(View.GONE);
                confirmPasswordEditText.setVisibility(View.GONE);
                dateEditText.setVisibility(View.VISIBLE);

                // Staff accounts use the date field for the join date instead of date of birth,
                // and the ID field for a staff number.
                if (verifyType.equals("hkid") || verifyType.equals("passport")) {
                    dateEditText.setHint(R.string.forget_password_edittext_date_of_birth);
                }

                if (verifyType.equals("staff")) {
                    dateEditText.setHint(R.string.forget_password_edittext_staff_join_date);
                }

                dateButton.setVisibility(View.VISIBLE);
                idEditText.setVisibility(View.VISIBLE);

                if (verifyType.equals("hkid")) {
                    idEditText.setHint(R.string.forget_password_edittext_hkid);
                }

                if (verifyType.equals("passport")) {
                    idEditText.setHint(R.string.forget_password_edittext_passport_no);
                }

                if (verifyType.equals("staff")) {
                    idEditText.setHint(R.string.forget_password_edittext_staff_id);
                }

                remarkTextView.setVisibility(View.VISIBLE);
                remarkTextView.setText(this.remark);
            } else if (verifyType.equals("vip")) {
                promptTextView.setVisibility(View.VISIBLE);
                promptTextView.setText(this.prompt);
                phoneEditText.setVisibility(View.GONE);
                phoneTextView.setVisibility(View.VISIBLE);
                separatorImageView.setVisibility(View.VISIBLE);
                emailEditText.setVisibility(View.GONE);
                smsEditText.setVisibility(View.VISIBLE);
                newPasswordEditText.setVisibility(View.VISIBLE);
                confirmPasswordEditText.setVisibility(View.VISIBLE);
                dateEditText.setVisibility(View.GONE);
                dateButton.setVisibility(View.GONE);
                idEditText.setVisibility(View.GONE);
                remarkTextView.setVisibility(View.VISIBLE);
                remarkTextView.setText(this.remark);
            } else if (verifyType.equals("prepaid")) {
                promptTextView.setVisibility(View.VISIBLE);
                promptTextView.setText(this.prompt);
                phoneEditText.setVisibility(View.GONE);
                phoneTextView.setVisibility(View.VISIBLE);
                separatorImageView.setVisibility(View.VISIBLE);
                emailEditText.setVisibility(View.GONE);
                smsEditText.setVisibility(View.VISIBLE);
                newPasswordEditText.setVisibility(View.VISIBLE);
                confirmPasswordEditText.setVisibility(View.VISIBLE);
                dateEditText.setVisibility(View.GONE);
                dateButton.setVisibility(View.GONE);
                idEditText.setVisibility(View.GONE);
                remarkTextView.setVisibility(View.VISIBLE);
                remarkTextView.setText(this.remark);
            }
        }
    }

    /**
     * Returns true after showing the alert for the first failing field; later checks are skipped.
     * Identity types check the date, then the ID. vip and prepaid check that each field is filled,
     * then the lengths, then that the two passwords match.
     */
    public boolean validateInput() {
        if (this.step == 1) {
            if (phoneEditText.getText().toString().equals("")) {
                showInputError("no_phone");
                return true;
            }
        } else if (this.step == 2) {
            if (verifyType.equals("hkid") || verifyType.equals("passport") || verifyType.equals("staff")) {
                if (dateEditText.getText().toString().equals("")) {
                    if (verifyType.equals("hkid") || verifyType.equals("passport")) {
                        showInputError("no_date_of_birth");
                        return true;
                    }

                    if (verifyType.equals("staff")) {
                        showInputError("no_staff_join_date");
                        return true;
                    }
                }

                if (idEditText.getText().toString().equals("")) {
                    if (verifyType.equals("hkid")) {
                        showInputError("no_hkid");
                        return true;
                    }
                    if (verifyType.equals("passport")) {
                        showInputError("no_passport");
                        return true;
                    }

                    if (verifyType.equals("staff")) {
                        showInputError("no_staff_id");
                        return true;
                    }
                }
            } else if (verifyType.equals("vip") || verifyType.equals("prepaid")) {
                if (smsEditText.getText().toString().equals("")) {
                    showInputError("no_sms");
                    return true;
                }

                if (newPasswordEditText.getText().toString().equals("")) {
                    showInputError("no_new_pw");
                    return true;
                }

                if (confirmPasswordEditText.getText().toString().equals("")) {
                    showInputError("no_confirm_new_pw");
                    return true;
                }

                // Length counts characters with a minimum of six: "12345" fails here, while
                // "123456" against a confirm of "123457" passes both length checks and fails the
                // match.
                if (newPasswordEditText.getText().toString().length() < 6) {
                    showInputError("new_pw_no_6_digit");
                    return true;
                }

                if (confirmPasswordEditText.getText().toString().length() < 6) {
                    showInputError("confirm_pw_no_6_digit");
                    return true;
                }

                if (!confirmPasswordEditText.getText().toString().equals(newPasswordEditText.getText().toString())) {
                    showInputError("confirm_pw_not_repeat");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        InputMethodManager imm = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);
        // The back button's window token is used to hide the soft keyboard, whichever field had
        // focus.
        imm.hideSoftInputFromWindow(backButton.getWindowToken(), 0);

        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    } 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_password);

        // Defaults are set before bindViews and updateLayoutForStep, because the layout code reads
        // step and verifyType.
        initDefaults();
        savedState = getIntent().getExtras();

        if(savedState!=null){
            // Without extras, the header keeps the text from the layout.
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");

            TextView headerTextView = (TextView) findViewById(R.id.header_text_main);
            headerTextView.setText(headerTitle);
        }
        bindViews();


        this.step = 1;
        updateLayoutForStep();
    }

    @Override
    public void onDestroy() {
        this.response = null;
        releaseViews();
        clearState();
        super.onDestroy();
    }
}
