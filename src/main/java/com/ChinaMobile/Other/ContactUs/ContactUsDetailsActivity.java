/*
 * Collects a feedback form (customer type, name, contact topic, mobile number and comment),
 * validates it and hands it to an email app as a plain-text message. onCreate reads the title and
 * page id extras and calls initViews, which binds the views and attaches the listener objects.
 * CustomerTypeListener and ClickBoxListener write the selections into customerType and
 * contactTopic, and they change the package-private views directly. SubmitListener calls
 * validateInput and then sendFeedbackEmail, which reads those fields and the inputs back.
 */
package com.ChinaMobile.Other.ContactUs;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.DeviceInfo;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;

import java.util.HashMap;

public class ContactUsDetailsActivity extends BaseActivity {

    private String headerTitle;
    private ImageView headerBackButton;
    private RelativeLayout clickbox3;
    private RelativeLayout footerRightButton;
    private RelativeLayout footerLeftButton;
    private ImageView footerLeftIcon;
    private TextView footerLeftText;
    private TextView clickbox3Title;
    RelativeLayout clickbox2;
    RelativeLayout customerTypeRow1;
    RelativeLayout clickbox1;
    ImageView customerTypeRow1Tick;
    TextView clickbox1Title;
    TextView customerTypeRow1Value;
    private RelativeLayout customerTypeRow2;
    ImageView customerTypeRow2Tick;
    TextView customerTypeRow2Value;
    private EditText nameInput;
    ImageView clickbox1Tick;
    ImageView clickbox1Bg;
    ImageView clickbox2Tick;
    ImageView clickbox2Bg;
    TextView clickbox2Title;
    ImageView clickbox3Tick;
    ImageView clickbox3Bg;
    /**
     * 0 for the first customer-type row, 1 for the second; set by CustomerTypeListener and read by
     * sendFeedbackEmail.
     */
    int customerType;
    /**
     * 0, 1 or 2 for clickbox1 to clickbox3; set by ClickBoxListener, and any other value is
     * treated as 0 when the email is built.
     */
    int contactTopic;
    private EditText mobileNumberInput;
    private EditText commentInput;
    /**
     * Listener fields are created when the activity is constructed, before onCreate, so initViews
     * attaches non-null listeners, including those declared further down.
     */
    private View.OnClickListener customerTypeListener = new CustomerTypeListener(this);
    
    private View.OnClickListener clickBoxListener = new ClickBoxListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the slide-in from the bottom used by ContactDetailsClickListener; the header
        // and footer back listeners also come here, so they get the same animation.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_other_contact_us_details);

        // get bundle data
        savedState = this.getIntent().getExtras();
        // Without extras the header keeps the layout's text and pageKey keeps its inherited value.
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            // pageKey and savedState are inherited from BaseActivity; the keys match those set by
            // ContactDetailsClickListener.
            pageKey = savedState.getString("pageID");
        }
        // initViews must run after headerTitle is read, since it copies it into the header view.
        initViews();
        
    }

    // initialize all views
    public void initViews() {
        // initialize data
        customerType = 0;
        // Both selections reset to index 0 on every call, so the first customer type and first
        // topic are what sendFeedbackEmail uses until the user taps another.
        contactTopic = 0;
        
        // header
        TextView headerTitleView = (TextView) findViewById(R.id.header_text_main);
        if (headerTitle != null) {
            headerTitleView.setText(headerTitle);
        }
        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        // Routes the header back arrow through onBackPressed so it closes the screen with the
        // slide-out animation.
        headerBackButton.setOnClickListener(headerBackListener);

        // footer
        footerRightButton = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightButton.setOnClickListener(submitListener);
        footerLeftButton = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
        footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
        footerLeftButton.setOnClickListener(footerLeftListener);
        footerLeftIcon.setVisibility(View.GONE);
        footerLeftText.setVisibility(View.GONE);
        // The left footer button is hidden and disabled, so its back listener does not fire on
        // taps while it stays so.
        footerLeftButton.setEnabled(false);

        // body
        // customer type
        customerTypeRow1 = (RelativeLayout) findViewById(R.id.other_contact_us_details_customer_type_table1_r1);
        // Both customer-type rows share one listener, which tells them apart by comparing the
        // clicked view with customerTypeRow1.
        customerTypeRow1.setOnClickListener(customerTypeListener);
        customerTypeRow1Tick = (ImageView) findViewById(R.id.other_contact_us_details_customer_type_table1_r1_value_img);
        customerTypeRow1Value = (TextView) findViewById(R.id.other_contact_us_details_customer_type_table1_r1_value);
        customerTypeRow2 = (RelativeLayout) findViewById(R.id.other_contact_us_details_customer_type_table1_r2);
        customerTypeRow2.setOnClickListener(customerTypeListener);
        customerTypeRow2Tick = (ImageView) findViewById(R.id.other_contact_us_details_customer_type_table1_r2_value_img);
        customerTypeRow2Value = (TextView) findViewById(R.id.other_contact_us_details_customer_type_table1_r2_value);

        // name
        nameInput = (EditText) findViewById(R.id.other_contact_us_details_edittext_name);

        // contact topic
        clickbox1 = (RelativeLayout) findViewById(R.id.other_contact_us_details_clickbox1);
        clickbox1Bg = (ImageView) findViewById(R.id.other_contact_us_details_clickbox1_bg);
        clickbox1Tick = (ImageView) findViewById(R.id.other_contact_us_details_clickbox1_tick);
        clickbox1Title = (TextView) findViewById(R.id.other_contact_us_details_clickbox1_title);
        clickbox2 = (RelativeLayout) findViewById(R.id.other_contact_us_details_clickbox2);
        clickbox2Bg = (ImageView) findViewById(R.id.other_contact_us_details_clickbox2_bg);
        clickbox2Tick = (ImageView) findViewById(R.id.other_contact_us_details_clickbox2_tick);
        clickbox2Title = (TextView) findViewById(R.id.other_contact_us_details_clickbox2_title);
        clickbox3 = (RelativeLayout) findViewById(R.id.other_contact_us_details_clickbox3);
        clickbox3Bg = (ImageView) findViewById(R.id.other_contact_us_details_clickbox3_bg);
        clickbox3Tick = (ImageView) findViewById(R.id.other_contact_us_details_clickbox3_tick);
        clickbox3Title = (TextView) findViewById(R.id.other_contact_us_details_clickbox3_title);
        // Each box and its title get the same listener so a tap on either selects that topic.
        clickbox1.setOnClickListener(clickBoxListener);
        clickbox1Title.setOnClickListener(clickBoxListener);
        clickbox2.setOnClickListener(clickBoxListener);
        clickbox2Title.setOnClickListener(clickBoxListener);
        clickbox3.setOnClickListener(clickBoxListener);
        clickbox3Title.setOnClickListener(clickBoxListener);

        // mobile number
        mobileNumberInput = (EditText) findViewById(R.id.other_contact_us_details_edittext_mobile_number);

        // comment
        commentInput = (EditText) findViewById(R.id.other_contact_us_details_edittext_comment);
        
        // third contact topic is hidden for languages 1 and 2
        switch (LanguageManager.getCurrentLanguage()) {
        // Hiding clickbox3 and its title removes the only tap targets for topic 2, so contactTopic
        // stays 0 or 1 for these languages.
        case 1:
        case 2:
            clickbox3.setVisibility(View.GONE);
            clickbox3Title.setVisibility(View.GONE);
            break;
        default:
            clickbox3.setVisibility(View.VISIBLE);
            clickbox3Title.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Declared among the methods but still initialized at construction with the other listener
     * fields.
     */
    private View.OnClickListener headerBackListener = new HeaderBackListener(this);
    
    /**
     * Returns true only when name, mobile number and comment are all non-empty and the number has
     * at least 8 characters; otherwise it shows one alert and returns false. The checks run in
     * order and stop at the first failure, so an empty number gets the fill-all message rather
     * than the length one, while a 7-character number such as 1234567 gets the fill-num message.
     * Input is not trimmed, so a name of a single space counts as filled.
     */
    public boolean validateInput() {
        boolean inputIsValid = false;
        
        if (nameInput.getText().toString().equals("")) {
            showAlertRes(R.string.system_alert, R.string.other_contact_us_details_alert_msg_fill_all, true, false);
        }
        else if (mobileNumberInput.getText().toString().equals("")) {
            showAlertRes(R.string.system_alert, R.string.other_contact_us_details_alert_msg_fill_all, true, false);
        }
        else if (commentInput.getText().toString().equals("")) {
            showAlertRes(R.string.system_alert, R.string.other_contact_us_details_alert_msg_fill_all, true, false);
        }
        else if (mobileNumberInput.getText().toString().length() < 8) {
            showAlertRes(R.string.system_alert, R.string.other_contact_us_details_alert_msg_fill_num, true, false);
        }
        else {
            inputIsValid = true;
        }
        
        return inputIsValid;
    }
    
    /**
     * SubmitListener calls this only after validateInput returns true. It builds the message from
     * the form's current state, opens a chooser of apps that handle ACTION_SEND and logs a submit
     * action, relying on initViews having bound every view it reads.
     */
    public void sendFeedbackEmail() {
        Resources resources = this.getResources();
        
        StringBuilder emailMessage = new StringBuilder("");
        emailMessage.append(resources.getString(R.string.other_contact_us_details_mail_name) + " ");
        // The first line joins the name with the chosen topic's title; for languages 1 and 2 the
        // name comes first, for the others the title comes first.
        switch (LanguageManager.getCurrentLanguage()) {
        case 1:
        case 2:
            switch (contactTopic) {
            case 1:
                emailMessage.append(nameInput.getText().toString() + " " + clickbox2Title.getText());
                break;
            case 2:
                emailMessage.append(nameInput.getText().toString() + " " + clickbox3Title.getText());
                break;
            // Default covers topic 0 and any unexpected value, using the first topic's title.
            default:
                emailMessage.append(nameInput.getText().toString() + " " + clickbox1Title.getText());
                break;
            }
            break;
        default:
            switch (contactTopic) {
            case 1:
                emailMessage.append(clickbox2Title.getText() + " " + nameInput.getText().toString());
                break;
            case 2:
                emailMessage.append(clickbox3Title.getText() + " " + nameInput.getText().toString());
                break;
            default:
                emailMessage.append(clickbox1Title.getText() + " " + nameInput.getText().toString());
                break;
            }
            break;
        }
        emailMessage.append('\n');
        
        emailMessage.append(resources.getString(R.string.other_contact_us_details_mail_customer_type) + " ");
        // Customer type 1 uses the second row's label; 0 or any other value uses the first row's.
        switch (customerType) {
        case 1:
            emailMessage.append(customerTypeRow2Value.getText().toString());
            break;
        default:
            emailMessage.append(customerTypeRow1Value.getText().toString());
            break;
        }
        emailMessage.append('\n');
        
        emailMessage.append(resources.getString(R.string.other_contact_us_details_mail_mobile_number) + " ");
        emailMessage.append(mobileNumberInput.getText().toString());
        emailMessage.append('\n');
        
        // Blank lines set the comment, and later the device details, apart from the fields above.
        emailMessage.append('\n');
        emailMessage.append(resources.getString(R.string.other_contact_us_details_mail_comment) + " ");
        emailMessage.append(commentInput.getText().toString());
        emailMessage.append('\n');
        
        emailMessage.append('\n');
        // A line of 20 equals signs divides the user's input from the device details appended
        // below.
        emailMessage.append("====================");
        emailMessage.append('\n');
        
        emailMessage.append(resources.getString(R.string.other_contact_us_details_mail_device_model) + " ");
        emailMessage.append(DeviceInfo.getDeviceModel());
        emailMessage.append('\n');
        
        emailMessage.append(resources.getString(R.string.other_contact_us_details_mail_os) + " ");
        emailMessage.append(DeviceInfo.getOsVersion());
        emailMessage.append('\n');
        
        emailMessage.append(resources.getString(R.string.other_contact_us_details_mail_app_version) + " ");
        emailMessage.append(DeviceInfo.getAppVersion());
        emailMessage.append('\n');
        
        emailMessage.append('\n');
        
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // The recipient address comes from a string resource and is passed, with the subject and
        // body, as standard email extras.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{resources.getString(R.string.com_email)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, resources.getString(R.string.other_contact_us_details_mail_title));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMessage.toString());
        // A chooser is used so the user picks the email client, with a localized prompt.
        this.startActivity(Intent.createChooser(emailIntent, resources.getString(R.string.other_contact_us_details_mail_choose_email_client)));

        HashMap<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("action", "submit");
        // The submit action is logged as soon as the chooser is started, whether or not the user
        // goes on to send the email; the page id matches the one ContactDetailsClickListener logs.
        ActionLogger.INSTANCE.logAction(this.getResources().getString(R.string.menu_id_7810), "R", actionMap);
    }

    private View.OnClickListener footerLeftListener = new FooterLeftBackListener(this);
    private View.OnClickListener submitListener = new SubmitListener(this);

}
