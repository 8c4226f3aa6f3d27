/*
 * Runs the prepaid voucher activation form. It has a phone number input with a list of up to five
 * saved recent numbers, inputs for ICCID, voucher password and captcha, and a WebView with the
 * refill notes. onCreate keeps the intent extras, loads the saved numbers and form defaults, then
 * binds the views. Each onStart calls loadDataDelayed, which blanks the captcha, when a network is
 * available. onResumeHook requests a captcha; handleCaptchaResponse fetches its image and queues
 * VoucherBitmapUpdater on the UI thread. onActivityResult clears the entered number, ICCID and
 * password.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpClientUtil;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PrepaidCardRefillVoucherActivateActivity extends BaseActivity {
    private String headerTitle;
    private TextView titleText;
    private ImageView backButton;

    ListView recentNumbersList;
    EditText phoneNumberInput;
    private RelativeLayout recentNumbersButton;

    EditText iccidInput;
    EditText voucherPasswordInput;

    EditText captchaInput;
    ImageView captchaImage;
    private String captchaUrl;

    private Button submitButton;

    private TextView changeCaptchaText;

    private TextView iccidHelpText;

    private WebView notesWebView;
    ProgressBar notesProgressBar;

    String selectedNumber;
    /**
     * Non-empty saved numbers in slot order, at most five; filled by loadRecentNumbers and shown
     * through recentNumbersAdapter.
     */
    ArrayList<String> recentNumbers;
    VoucherPhoneListAdapter recentNumbersAdapter;

    /**
     * Phone number that initViews pre-fills into phoneNumberInput when it is non-empty;
     * loadRecentNumbers and onActivityResult reset it to empty.
     */
    String phoneNumber3;
    String captchaText;
    /**
     * captchaCode comes from the code field of the captcha reply; captchaText is emptied whenever
     * a new captcha arrives or the captcha is reloaded.
     */
    String captchaCode;
    String iccid;
    String voucherPassword;

    private View.OnClickListener recentNumbersClickListener = new VoucherToggleClickListener(this);
    private View.OnClickListener submitClickListener = new VoucherSubmitClickListener(this);
    private View.OnClickListener changeCaptchaListener = new VoucherNetworkClickListener(this);
    private View.OnClickListener iccidHelpListener = new IccidHelpClickListener(this);
    private View.OnClickListener backClickListener = new VoucherHideKeyboardClickListener(this);

    /**
     * Handles the captcha reply. For returnCode 0 it builds the image URL by prefixing the API
     * host to the reply's url, keeps code, fetches the bitmap and queues VoucherBitmapUpdater on
     * the UI thread. A non-zero code goes to handleJsonResult with the raw reply, and no_data is
     * shown only if that returns false. Null or empty input, a missing result object and any
     * exception also show no_data.
     */
    public void handleCaptchaResponse(String result) {
        if (result != null && !result.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONObject jsonResult = jsonObj.optJSONObject("result");
                if (jsonResult.getInt("returnCode") == 0) {
                    captchaUrl = "https://app.example" + jsonObj.getString("url");
                    captchaCode = jsonObj.getString("code");
                    captchaText = "";
                    Bitmap captchaBmp;
                    captchaBmp = HttpClientUtil.fetchBitmap(captchaUrl);
                    runOnUiThread(new VoucherBitmapUpdater(this, captchaBmp));
                } else {
                    if (!handleJsonResult(result))
                        showErrorMessage("no_data");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showErrorMessage("no_data");
            }
        } else {
            showErrorMessage("no_data");
        }
    }

    /**
     * Binds the views and loads the notes page. The recent-numbers button shows only when
     * recentNumbers has at least one entry, so loadRecentNumbers must run first. itemClickListener
     * is a field initialiser, so it is already set when this runs from onCreate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        titleText = (TextView) findViewById(R.id.header_text_main);
        titleText.setText(headerTitle);
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        phoneNumberInput = (EditText) findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_edittext);
        if(phoneNumber3 != null && !phoneNumber3.equals("")) {
            phoneNumberInput.setText(phoneNumber3);
        }
        recentNumbersButton = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_btn);
        recentNumbersButton.setOnClickListener(recentNumbersClickListener);
        if(recentNumbers != null && recentNumbers.size() > 0) {
            recentNumbersButton.setVisibility(View.VISIBLE);
        } else {
            recentNumbersButton.setVisibility(View.GONE);
        }
        recentNumbersList = (ListView) findViewById(R.id.fragment_other_prepaid_card_refill_table1_list);
        recentNumbersAdapter = new VoucherPhoneListAdapter(this);
        recentNumbersList.setAdapter(recentNumbersAdapter);
        recentNumbersList.setOnItemClickListener(itemClickListener);

        submitButton = (Button) findViewById(R.id.fragment_other_prepaid_card_refill_btn);
        submitButton.setOnClickListener(submitClickListener);

        iccidInput = (EditText) findViewById(R.id.fragment_other_prepaid_card_refill_ICCID_edittext);
        voucherPasswordInput = (EditText) findViewById(R.id.fragment_other_prepaid_card_refill_voucher_password_edittext);


        captchaInput = (EditText) findViewById(R.id.fragment_other_prepaid_card_refill_captcha_edittext);
        captchaImage = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_captcha_imageview);
        changeCaptchaText = (TextView) findViewById(R.id.fragment_other_prepaid_card_refill_change_captcha_textview);
        changeCaptchaText.setOnClickListener(changeCaptchaListener);

        iccidHelpText = (TextView) findViewById(R.id.fragment_other_prepaid_card_refill_what_is_ICCID_textview);
        iccidHelpText.setOnClickListener(iccidHelpListener);

        notesWebView = (WebView) findViewById(R.id.other_prepaid_card_refill_webview);
        notesProgressBar = (ProgressBar) findViewById(R.id.other_prepaid_card_refill_web_progressBar);

        // The notes view keeps a fixed layout with zoom off, JavaScript and DOM storage on, and
        // utf-8 as the default text encoding.
        notesWebView.getSettings().setLoadWithOverviewMode(true);
        notesWebView.getSettings().setUseWideViewPort(false);
        notesWebView.getSettings().setJavaScriptEnabled(true);
        notesWebView.getSettings().setSupportZoom(false);
        notesWebView.getSettings().setBuiltInZoomControls(false);
        notesWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        notesWebView.getSettings().setLoadsImagesAutomatically(true);
        notesWebView.getSettings().setDomStorageEnabled(true);
        notesWebView.getSettings().setDefaultTextEncodingName("utf-8");
        notesWebView.setWebViewClient(new VoucherWebViewClient(this));

        // With no network the notes page is not loaded and a no_internet error is shown.
        if(HttpUtil.isNetworkAvailable()) {
            notesProgressBar.setVisibility(View.VISIBLE);

            // Languages 1 and 2 each load their own notes page; any other value loads the en page.
            switch (LanguageManager.getCurrentLanguage()) {
                case 1:
                    notesWebView.loadUrl("https://app.example/cs2/static/Prepaid_Refill_Voucher_Notes_sc.html");
                    break;
                case 2:
                    notesWebView.loadUrl("https://app.example/cs2/static/Prepaid_Refill_Voucher_Notes_tc.html");
                    break;
                default:
                    notesWebView.loadUrl("https://app.example/cs2/static/Prepaid_Refill_Voucher_Notes_en.html");
            }
        } else {
            showErrorMessage("no_internet");
        }
    }

    /**
     * Picks an alert by substring tests in a fixed order, and the first match wins. A string
     * holding both no_phone and no_iccid shows only the phone alert, and a string matching none
     * shows nothing.
     */
    public void showInputError (String error) {
        if(error.contains("no_phone")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_alert_msg_no_phone, true, false);
        }else if(error.contains("incorrect_phone")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_alert_msg_no_8_digit, true, false);
        }else if(error.contains("no_iccid")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_alert_msg_no_iccid, true, false);
        }else if(error.contains("incorrect_iccid")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_alert_msg_incorrect_iccid, true, false);
        }else if(error.contains("no_voucher_password")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_alert_msg_no_voucher_password, true, false);
        }else if(error.contains("incorrect_voucher_password")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_voucher_code_count_mismatch, true, false);
        }else if(error.contains("no_captcha")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_alert_msg_no_captcha, true, false);
        }else if(error.contains("incorrect_captcha")) {
            showAlertRes(R.string.system_alert, R.string.other_prepaid_card_refill_alert_msg_incorrect_captcha, true, false);
        }
    }

    /**
     * Clears the captcha URL, code and text, empties the captcha input and sets the image to
     * transparent before the inherited reload runs, so the previous captcha is gone first.
     */
    @Override
    public void loadDataDelayed () {
        captchaUrl = "";
        captchaCode = "";
        captchaText = "";
        captchaInput.setText(captchaText);
        captchaImage.setImageResource(android.R.color.transparent);
        super.loadDataDelayed();
    }

    /**
     * Requests a new captcha by GET through the v2 HttpUtil, with an empty parameter map and
     * VoucherActivateCallback as the callback.
     */
    @Override
    public void onResumeHook() {
        String apiPath = "https://app.example/cs2/api/cm/captcha/image";
        HashMap<String, Object> params = new HashMap<String, Object>();
        com.ChinaMobile.v2.utility.http.HttpUtil.sendRequest(apiPath, params, HttpMethod.GET, new VoucherActivateCallback(this));
    }

    /**
     * Besides reading the saved numbers, this resets the form strings to empty and takes the
     * header title and page ID from savedState. It must therefore run after savedState is set and
     * before initViews.
     */
    public void loadRecentNumbers() {
        headerTitle = "";
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
        }
        phoneNumber3 = "";
        captchaText = "";
        captchaCode = "";
        captchaUrl = "";
        iccid = "";
        voucherPassword = "";
        selectedNumber = "";
        recentNumbers = new ArrayList<>();
        // Five fixed preference keys are read, and empty slots are skipped with order kept: slots
        // A, empty, B, empty, empty give recentNumbers [A, B].
        String[] cache = new String[5];
        SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("prepaidRefillNum", MODE_PRIVATE);
        cache[0] = settings.getString("prepaidRefillNum1", "");
        cache[1] = settings.getString("prepaidRefillNum2", "");
        cache[2] = settings.getString("prepaidRefillNum3", "");
        cache[3] = settings.getString("prepaidRefillNum4", "");
        cache[4] = settings.getString("prepaidRefillNum5", "");
        for (int i = 0; i < cache.length; i++) {
            if (cache[i] != null) {
                if (!cache[i].equals("")) {
                    recentNumbers.add(cache[i]);
                }
            }
        }
    }

    /**
     * Request code 999 with result code 0 wipes the phone number, ICCID and password, both the
     * stored strings and the input fields; the captcha is left as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultLevel, Intent data) {
        super.onActivityResult(requestCode, resultLevel, data);
        if (requestCode == 999 && resultLevel == 0) {
            phoneNumber3 = "";
            iccid = "";
            voucherPassword = "";
            phoneNumberInput.setText("");
            iccidInput.setText("");
            voucherPasswordInput.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /**
     * savedState is set before loadRecentNumbers, which reads it, and loadRecentNumbers runs
     * before initViews, which reads phoneNumber3 and recentNumbers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_other_prepaid_card_refill_voucher_activate);
        savedState = getIntent().getExtras();
        loadRecentNumbers();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onStart runs after onCreate, so captchaInput and captchaImage exist when loadDataDelayed
     * touches them; each return to the screen clears the captcha again while online.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (com.ChinaMobile.v2.utility.http.HttpUtil.isNetworkAvailable()) {
            loadDataDelayed();
        } else {
            showErrorMessage("no_internet");
        }
    }

    /**
     * Declared last but created when the activity is constructed, before onCreate, so initViews
     * can attach it.
     */
    public AdapterView.OnItemClickListener itemClickListener = new VoucherPhoneItemClickListener(this);
}
