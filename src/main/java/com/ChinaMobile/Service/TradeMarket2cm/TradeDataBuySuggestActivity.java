/*
 * Shows a suggested data purchase, taken from the launching Intent's extras, and runs a countdown
 * built from the offer's valid seconds. onCreate copies the extras into fields and creates the
 * timer. initViews then fills the views from those fields and starts the timer. onResumeHook posts
 * the transaction reference, price and volume to the purchase confirm endpoint and hands the reply
 * to handleResponse. On return code 0, handleResponse opens TradeDataBuyConfirmActivity with the
 * same values plus the current time, and closes this screen. onDestroy releases views, which
 * cancels the timer, before clearing fields.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TradeDataBuySuggestActivity extends BaseActivity {
    /**
     * Transaction reference from the 'transRef' extra. It is sent as 'transref' in the confirm
     * request and passed on to the confirm screen as 'value_transNo'.
     */
    String transRef;
    private String headerTitle;
    private String itemType;
    /**
     * Price and volume come from the 'price' and 'value' extras. Bundle.getDouble yields 0.0 for a
     * missing key, and a volume of 0 leaves the confirm button disabled in initViews.
     */
    Double price;
    Double volume;
    /**
     * Offer lifetime in seconds. initViews shows it as whole minutes, and onCreate turns it into
     * milliseconds for the timer.
     */
    private Integer validSecond;
    private String billDate;
    private String cutOffDate;
    private String alertMessage;
    /**
     * Package-private, unlike most fields here. It is created in onCreate only when extras exist,
     * started at the end of initViews, and cancelled on back press and in releaseViews.
     */
    CountDownTimer countDownTimer;
    private View.OnClickListener tncClickListener = new TermsClickListener(this);

    // view members
    private String responseBody;
    private ImageView backButton;
    private LinearLayout contentLayout;
    RelativeLayout rightFooterLayout;
    private ImageView rightFooterButton;
    private TextView rightFooterText;
    ImageView rightFooterDim;
    private RelativeLayout leftFooterLayout;
    private ImageView leftFooterButton;
    private TextView leftFooterText;
    private TextView priceText;
    private TextView volumeText;
    private TextView expireText;
    private TextView timerRemarkText;
    private TextView tncText;
    private TextView suggestRemarkText;
    TextView timerText;
    // user action listener
    private View.OnClickListener backClickListener = new ExitClickListener(this);
    private View.OnClickListener leftClickListener = new DoneClickListener(this);
    private View.OnClickListener rightClickListener = new SubmitClickListener(this);

    // template methods
    public void initFields() {
        // Defaults so every field has a value when the activity is launched without extras;
        // onCreate runs this before reading them.
        headerTitle = "";
        transRef = "";
        itemType = "";
        price = 0.0;
        volume = 0.0;
        validSecond = 0;
        billDate = "";
        cutOffDate = "";
    }

    public void clearFields() {
        // Runs from onDestroy after releaseViews. Strings become null while the numbers go back to
        // zero.
        headerTitle = null;
        transRef = null;
        itemType = null;
        price = 0.0;
        volume= 0.0;
        validSecond = 0;
        billDate = null;
        cutOffDate = null;
    }

    public void initViews() {
        // header
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);
        // footer
        rightFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightFooterButton = (ImageView) findViewById(R.id.footer_btn_right);
        rightFooterText = (TextView) findViewById(R.id.footer_btn_right_text);
        rightFooterText.setText(R.string.other_prepaid_card_refill_details_btn_confirm);
        rightFooterLayout.setOnClickListener(rightClickListener);
        rightFooterButton.setVisibility(View.VISIBLE);
        rightFooterText.setVisibility(View.VISIBLE);
        rightFooterLayout.setVisibility(View.VISIBLE);
        rightFooterDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        // A zero volume shows the dim overlay and disables the right footer, so its submit
        // listener cannot fire from a tap.
        if(volume == 0){
            rightFooterDim.setVisibility(View.VISIBLE);
            rightFooterLayout.setEnabled(false);
        }

        leftFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        leftFooterButton = (ImageView) findViewById(R.id.footer_btn_left);
        leftFooterText = (TextView) findViewById(R.id.footer_btn_left_text);
        leftFooterLayout.setOnClickListener(leftClickListener);
        leftFooterButton.setVisibility(View.VISIBLE);
        leftFooterText.setVisibility(View.VISIBLE);
        leftFooterLayout.setVisibility(View.VISIBLE);

        // content
        priceText = (TextView) findViewById(R.id.textView_sell_table_header_value);
        // The view held in priceText displays the volume, and volumeText displays the price with a
        // leading dollar sign; a price of 12.5 shows as "$12.5".
        if (volume != null){
            priceText.setText(""+volume);
        }
        volumeText = (TextView) findViewById(R.id.textView_buy_volume_value);
        if (price != null){
            volumeText.setText("$"+price);
        }

        expireText = (TextView) findViewById(R.id.textView_buy_expire_value);
        if (cutOffDate != null){
            expireText.setText(cutOffDate);
        }
        suggestRemarkText = (TextView) findViewById(R.id.textview_system_suggest_remark);
        // The suggestion remark is shown only for a non-empty 'AlertMessage' extra; otherwise it
        // keeps the visibility set by the layout.
        if (alertMessage != null && !alertMessage.equals("")){
            suggestRemarkText.setText(alertMessage);
            suggestRemarkText.setVisibility(View.VISIBLE);
        }
        timerText = (TextView) findViewById(R.id.textview_buy_timer);

        timerRemarkText = (TextView) findViewById(R.id.textview_buy_timer_remark);
        if (validSecond != null){
            // Integer division drops the leftover seconds, so 150 seconds becomes 2, placed
            // between the two remark strings.
            int min = validSecond / 60;
            String string = getResources().getString(R.string.service_trade_data_buy_remark2) + " " + min
                                + " " + getResources().getString(R.string.service_trade_data_buy_remark3);
            timerRemarkText.setText(string);
        }
        tncText = (TextView) findViewById(R.id.service_trade_buy_tnc);
        tncText.setOnClickListener(tncClickListener);
        // The timer exists only when onCreate found extras, so without them no countdown runs.
        if (countDownTimer != null){
            countDownTimer.start();
        }
    }

    @Override
    public void onResumeHook() {

        String urlStr = "https://cmapp.hk.chinamobile.com/cs2/api/big/account/trade/purchase/confirm";

        // Double.toString renders the values, e.g. 12.5 as "12.5" and a default of 0 as "0.0".
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("transref", transRef));
        pairs.add(new BasicNameValuePair("price", price.toString()));
        pairs.add(new BasicNameValuePair("value", volume.toString()));
        // The reply is kept in responseBody and parsed at once; every failure path in
        // handleResponse sets it back to null.
        responseBody = HttpUtil.postRequest(urlStr, pairs);
        handleResponse(responseBody);
    }

    public void handleResponse(String responseBody) {
        // A null, empty or "HttpStatus"-prefixed body means there is no usable reply.
        // handleHttpStatus from the base class gets the first chance to report it, and the generic
        // "no_data" message appears only when that returns false.
        if (responseBody == null || responseBody.equals("") || responseBody.startsWith("HttpStatus")) {
            if (!handleHttpStatus(responseBody)) {
                showErrorMessage("no_data");
            }
            this.responseBody = null;
            return;
        }
        try {
            JSONObject responseJSONObject = new JSONObject(responseBody);
            JSONObject resultJSONObject = responseJSONObject.getJSONObject("result");
            // Only result.returnCode decides success. A missing 'result' or 'returnCode' throws
            // and ends in the catch below.
            int retcode = resultJSONObject.getInt("returnCode");
            if (retcode == 0) {
                String price = this.price.toString();
                String volume = this.volume.toString();
                String expireDate = this.cutOffDate;
                String transNo = this.transRef;
                // Formatted as "yyyy-MM-dd HH:mm", or an empty string if formatting fails.
                String time = getCurrentTime();

                Intent toConfirmIntent = new Intent(MyApplication.getAppContext(), TradeDataBuyConfirmActivity.class);
                toConfirmIntent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_3612));
                toConfirmIntent.putExtra("pageID", getResources().getString(R.string.menu_id_3612));
                toConfirmIntent.putExtra("value_price", price);
                toConfirmIntent.putExtra("value_volume", volume);
                toConfirmIntent.putExtra("value_expireDate", expireDate);
                toConfirmIntent.putExtra("value_transNo", transNo);
                toConfirmIntent.putExtra("value_time", time);
                // CLEAR_TOP closes any activities above an existing confirm screen in the task
                // instead of stacking a second one.
                toConfirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // This screen is finished before the confirm screen is launched, so pressing back
                // from there does not return here.
                finish();
                startActivityForResult(toConfirmIntent, 1);
                // The confirm screen slides in from the bottom while this one holds; onBackPressed
                // uses the reverse pair.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            }
            else {
                // Non-zero codes go to the base class's JSONObject overload, and "no_data" is
                // shown only when it returns false.
                if (!handleResponse(resultJSONObject)) {
                    showErrorMessage("no_data");
                }
                this.responseBody = null;
            }
        }
        catch (Exception e){
            // Any parse error or missing key falls to the generic message.
            e.printStackTrace();
            showErrorMessage("no_data");
            this.responseBody = null;
            return;
        }
    }

    public void releaseViews() {
        backButton = null;
        contentLayout = null;
        rightFooterLayout = null;
        rightFooterButton = null;
        rightFooterText = null;
        rightFooterDim = null;
        leftFooterLayout = null;
        leftFooterButton =null;
        leftFooterText = null;
        priceText = null;
        volumeText =null;
        timerRemarkText = null;
        tncText = null;
        timerText = null;
        // Cancelling stops further ticks once the views are released. Setting the timer to null
        // makes later null checks skip it.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // utilities

    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime() {
        // Returned unchanged as "" if getting or formatting the time throws.
        String currentDate = "";
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            currentDate = sdf.format(cal.getTime());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown before leaving; releaseViews later cancels it again and drops it.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    // life cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_trade_data_buy_suggest);

        // init memebers
        initFields();
        // Extras are read after initFields, so a missing string key overwrites the default with
        // null and a missing number key with 0.
        savedState = getIntent().getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");

            transRef = savedState.getString("transRef");
            itemType = savedState.getString("itemType");
            price = savedState.getDouble("price");
            volume = savedState.getDouble("value");;
            validSecond = savedState.getInt("validSecond");
            billDate = savedState.getString("billDate");
            cutOffDate = savedState.getString("cutOffDate");
            alertMessage = savedState.getString("AlertMessage");
            // The timer length is validSecond times 1000 ms, with a 1000 ms interval; for example,
            // 300 seconds gives 300000 ms.
            countDownTimer = new TradeBuyCountdownTimer(TradeDataBuySuggestActivity.this, validSecond*1000, 1000L);
            TextView labelTitle = (TextView) findViewById(R.id.header_text_main);
            labelTitle.setText(headerTitle);
        }

        // init ui
        initViews();
    }

    @Override
    public void onDestroy() {
        responseBody = null;
        // Views are released first, which also cancels the timer. Fields are cleared next, and the
        // base class runs its own teardown last.
        releaseViews();
        clearFields();
        super.onDestroy();
    }
}
