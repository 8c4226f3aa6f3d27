/*
 * Shows the caller's associated accounts with their balances, lets the user tick which ones to pay
 * and pick a payment channel, then creates a payment order and passes it to AlipayPaymentHelper
 * before opening a result page. The mode field steers onResumeHook: mode 0 fetches the account
 * list into loadAccounts, and any other mode posts the current total, customer id and channel to
 * the create endpoint and passes the reply to onPaymentCreated. All rows live in accountList as
 * string-keyed maps. loadAccounts fills them, renderAccountList inflates a view per row and stores
 * it back in the map, and refreshTotal later re-reads those stored views, so the three must run in
 * that order for a given list. onPaymentCreated stores the order fields that launchFinishPage
 * later copies into the result intent.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Account.Payment.BillPaymentDetailsFinishActivity;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.CustomClearableNoMenuEditText;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.payment.alipay.AlipayPaymentHelper;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssociateBillPaymentActivity extends BaseActivity {
    int mode; // 0: view, 1: payment
    /**
     * One map per account. Keys: "msisdn", "amount" (balance string), "status", "checked", "cID",
     * "is_disabled", and "view" (the inflated row, added by renderAccountList).
     */
    ArrayList<HashMap<String, Object>> accountList;
    /**
     * Running total of the checked, enabled rows. renderAccountList and refreshTotal each
     * recompute it from zero, and the create request sends it.
     */
    BigDecimal paymentAmount;
    RelativeLayout contentLayout;
    CustomClearableNoMenuEditText amountEdit;

    /**
     * Holds the raw reply of the last request from onResumeHook. onPaymentCreated sets it back to
     * null on every failure path.
     */
    String paymentResponse;
    String remarkContent, promptContent, msisdnTitle, amountTitle;
    /**
     * Payment channel name sent with the create request. onCreate sets its starting value to the
     * same string used as the tag of fubonRow.
     */
    String channel;
    /**
     * Sent as "payForCustomerId" in the create request. It stays empty unless some other code
     * assigns it.
     */
    String payForCustomerId = "";
    String tempText = "";

    // Component declarations
    private ImageView backButton, changePlanButton;
    private TextView subHeaderText, totalTitleText, totalText;
    private Button payButton, payBillButton;
    private LinearLayout accountListLayout;
    private RelativeLayout payButtonContainer;
    private ImageView payButtonDim;

    WebView tableHeaderWebView, remarksWebView;

    private RelativeLayout fubonRow, epaylinkRow, alipayRow, unionpayRow;
    ImageView fubonCheckBox, epaylinkCheckBox, alipayCheckBox, unionpayCheckBox;

    // Listeners
    private View.OnClickListener payClickListener = new PayClickListener(this);
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener singlePayClickListener = new BillPaymentNavListener(this);

    protected TextWatcher amountTextWatcher = new AmountTextWatcher(this);
    protected View.OnFocusChangeListener focusChangeListener = new AmountFocusListener(this);

    private View.OnClickListener methodClickListener = new PaymentMethodClickListener(this);
    /**
     * AlipayPaymentHelper.pay receives this handler in onPaymentCreated, so the payment outcome
     * comes back through it.
     */
    private Handler paymentHandler = new PaymentResultHandler(this);

    /**
     * Builds the result-page intent from the current total and the order fields that
     * onPaymentCreated saved. It then closes this screen, opens the result page, and logs the page
     * view plus a submit action tagged with the outcome.
     */
    public void launchFinishPage(int status) {
        Intent intent;

        String date, time;

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        date = "";
        time = "";

        // If formatting throws, date and time stay as empty strings rather than null, and the
        // intent is still sent.
        try {
            date = sdf.format(cal.getTime());
            time = sdf2.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent = new Intent(MyApplication.getAppContext(), BillPaymentDetailsFinishActivity.class);
        intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_1611));
        intent.putExtra("pageID", getResources().getString(R.string.menu_id_1611));

        intent.putExtra("mobileNum", LoginSession.INSTANCE.getAccount());
        // The result page reads the paid total as the string extra "refillAmount".
        intent.putExtra("refillAmount", paymentAmount.setScale(2, BigDecimal.ROUND_UP).toPlainString());

        // These four fields are empty strings if the create reply lacked them, because
        // onPaymentCreated reads them with optString. They are null if onPaymentCreated never ran
        // a successful reply.
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("orderRef", orderRef);
        intent.putExtra("checkCode", checkCode);
        intent.putExtra("amount", amount);
        intent.putExtra("date", date);
        intent.putExtra("time", time);

        intent.putExtra("finishType", status);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing result page in the task.
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the new page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // finish() only marks this activity to close once the current call returns. The
        // startActivity call on the next line and the logging after it still run.
        finish();
        startActivity(intent);

        PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_1611));
        // 0 = success, -1 = fail, -2 = cancel, -3 = in progress
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("action", "submit");
        // A status outside the four listed values leaves out the "result" key, so the action is
        // logged with only "action" = "submit".
        switch (status) {
        case 0:
            data.put("result", "success");
            break;
        case -1:
            data.put("result", "fail");
            break;
        case -2:
            data.put("result", "cancel");
            break;
        case -3:
            data.put("result", "progress");
            break;
        default:
            break;
        }
        ActionLogger.INSTANCE.logAction(getResources().getString(R.string.menu_id_1601), "R", data);
    }

    /**
     * Parses the account-list reply. A null or empty string, or text beginning with "HttpStatus",
     * is treated as a transport failure and goes to handleHttpStatus. If that returns false, the
     * generic "no_data" error is shown.
     */
    public void loadAccounts(String response) {
        JSONArray accounts;
        JSONObject json;
        JSONObject result;
        JSONObject account;
        HashMap<String, Object> row;
        int i;

        if ((response != null) && (!response.equals("")) && (!response.startsWith("HttpStatus"))) {
            try {
                json = new JSONObject(response);
                result = json.getJSONObject("result");
                // Only returnCode 0 counts as success. Any other code goes to handleResponse, with
                // "no_data" as the fallback message.
                if (result.getInt("returnCode") == 0) {
                    // The list is cleared before parsing the rows. If one row throws, the catch
                    // shows "no_data" and the list keeps only the rows parsed before it.
                    accountList.clear();
                    accounts = json.getJSONArray("accounts");
                    if ((accounts != null) && (accounts.length() > 0)) {
                        for (i = 0; i < accounts.length(); i++) {
                            account = accounts.getJSONObject(i);
                            row = new HashMap<String, Object>();
                            // getString throws a JSONException when a key is missing. So every
                            // account must carry all six keys, or the whole reply is rejected
                            // through the catch block.
                            row.put("msisdn", account.getString("msisdn"));
                            // throws if the balance is not a valid number
                            new BigDecimal(account.getString("accountbalance"));
                            row.put("amount", account.getString("accountbalance"));
                            // The status text is read from a key whose suffix comes from
                            // LanguageManager.getLangCodeUpper(), so each language reads a
                            // different field of the same account.
                            row.put("status", account.getString("message" + LanguageManager.getLangCodeUpper()));
                            // Any value other than "Y" (case ignored) leaves the row unticked or
                            // enabled, respectively.
                            row.put("checked", account.getString("isDefaultSelect").equalsIgnoreCase("Y"));
                            row.put("cID", account.getString("customerId"));
                            row.put("is_disabled", account.getString("isDisable").equalsIgnoreCase("Y"));
                            accountList.add(row);
                        }
                    }
                    // The remark and prompt contents become export URLs built by ApiUrls, not text
                    // from this reply. renderAccountList therefore loads them with loadUrl
                    // whenever they begin with "http".
                    remarkContent = ApiUrls.buildExportUrl("billpayment-view-remark");
                    promptContent = ApiUrls.buildExportUrl("billpayment-view-prompt");

                    msisdnTitle = json.getString("msisdnTitle" + LanguageManager.getLangCodeUpper());
                    amountTitle = json.getString("amountTitle" + LanguageManager.getLangCodeUpper());

                    // The parsed state is handed to the UI thread as a runnable rather than
                    // touching views here.
                    runOnUiThread(new PaymentRefreshRunnable(this));
                } else {
                    if (handleResponse(result) == false) {
                        showErrorMessage("no_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
            }
        } else {
            if (handleHttpStatus(response) == false) {
                showErrorMessage("no_data");
            }
        }
    }

    /**
     * Rebuilds every row view from accountList, then recomputes the total, enables or dims the pay
     * button, fills the two web views and sets the column titles.
     */
    @SuppressLint("NewApi")
    public void renderAccountList() {
        int i;
        HashMap<String, Object> row;
        ImageView checkboxImageView, lineImageView;
        TextView msisdnTextView, dollarTextView, descTextView;
        CustomClearableNoMenuEditText amountEditText;
        LinearLayout amountEditViewParentLinearLayout;
        LayoutInflater inflater;
        View v;

        // Removing the old views first keeps repeated calls from stacking duplicate rows. Each
        // row's "view" entry is then replaced with the newly inflated view.
        accountListLayout.removeAllViews();
        inflater = LayoutInflater.from(MyApplication.getAppContext());

        paymentAmount = new BigDecimal("0");

        for (i = 0; i < accountList.size(); i++) {
            row = accountList.get(i);
            v = inflater.inflate(R.layout.fragment_acc_associate_bill_payment_item, accountListLayout, false);
            checkboxImageView = (ImageView) v.findViewById(R.id.checkbox_imageview);
            msisdnTextView = (TextView) v.findViewById(R.id.msisdn_textview);
            amountEditViewParentLinearLayout = (LinearLayout) v
                    .findViewById(R.id.amount_editview_parent_linearlayout);
            dollarTextView = (TextView) v.findViewById(R.id.dollar_textview);
            amountEditText = (CustomClearableNoMenuEditText) v.findViewById(R.id.amount_editview);
            descTextView = (TextView) v.findViewById(R.id.desc_textview);
            lineImageView = (ImageView) v.findViewById(R.id.line_imageview);

            // refreshTotal finds its widgets through this stored view, so it works only after this
            // method has run for the current list.
            row.put("view", v);

            // The watcher and focus listener are single shared instances, so the msisdn tag is the
            // only per-row value the edit field carries.
            amountEditText.setTag((String) row.get("msisdn"));
            amountEditText.addTextChangedListener(amountTextWatcher);
            amountEditText.setOnFocusChangeListener(focusChangeListener);

            msisdnTextView.setText((String) row.get("msisdn"));
            // The watcher is already attached, so each setText here, including this reset to
            // empty, fires amountTextWatcher.
            amountEditText.setText("");

            if (((String) row.get("amount")).length() > 0) {
                // The balance passes through BigDecimal.toPlainString, so a value such as "1.2E+2"
                // is shown as "120".
                amountEditText.setText(new BigDecimal((String) row.get("amount")).toPlainString());
            }
            if (((String) row.get("status")).length() > 0) {
                descTextView.setText((String) row.get("status"));
                descTextView.setVisibility(View.VISIBLE);
            } else {
                descTextView.setVisibility(View.GONE);
            }
            // Disabled rows hide their checkbox, are greyed out and locked, and are never added to
            // the total, whatever their "checked" flag says.
            if ((Boolean) row.get("is_disabled")) {
                checkboxImageView.setVisibility(View.INVISIBLE);
                msisdnTextView.setTextColor(getResources().getColor(R.color.color_9));
                descTextView.setTextColor(getResources().getColor(R.color.color_9));
                dollarTextView.setTextColor(getResources().getColor(R.color.color_9));
                amountEditText.setTextColor(getResources().getColor(R.color.color_9));
                amountEditText.setEnabled(false);
                amountEditViewParentLinearLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            } else {
                checkboxImageView.setVisibility(View.VISIBLE);

                if ((Boolean) row.get("checked")) {
                    paymentAmount = paymentAmount.add(new BigDecimal((String) row.get("amount")));

                    checkboxImageView.setBackgroundResource(R.drawable.tickbox_apply);
                    msisdnTextView.setTextColor(getResources().getColor(R.color.color_1));
                    descTextView.setTextColor(getResources().getColor(R.color.color_1));
                    dollarTextView.setTextColor(getResources().getColor(R.color.color_1));
                    amountEditText.setTextColor(getResources().getColor(R.color.color_1));
                    amountEditText.setEnabled(true);
                    amountEditViewParentLinearLayout.setBackgroundColor(Color.rgb(241, 241, 241));
                } else {
                    checkboxImageView.setBackgroundResource(R.drawable.tickbox_blank);
                    msisdnTextView.setTextColor(getResources().getColor(R.color.color_9));
                    descTextView.setTextColor(getResources().getColor(R.color.color_9));
                    dollarTextView.setTextColor(getResources().getColor(R.color.color_9));
                    amountEditText.setTextColor(getResources().getColor(R.color.color_9));
                    amountEditText.setEnabled(false);
                    amountEditViewParentLinearLayout.setBackgroundColor(getResources()
                            .getColor(android.R.color.transparent));
                }
            }
            // Each checkbox gets its own listener bound to its row map, unlike the shared amount
            // listeners.
            checkboxImageView.setOnClickListener(new PaymentCheckboxClickListener(this, row));
            // The divider under the last row is hidden, so n rows show n−1 separators.
            if (i == accountList.size() - 1) {
                lineImageView.setVisibility(View.GONE);
            } else {
                lineImageView.setVisibility(View.VISIBLE);
            }
            accountListLayout.addView(v);
        }

        totalText.setText("$" + paymentAmount.setScale(2, BigDecimal.ROUND_UP).toPlainString());

        // A total of zero or less dims the pay button and disables its container. Only a positive
        // total lets the user go on.
        if (paymentAmount.compareTo(new BigDecimal("0")) <= 0) {
            payButtonDim.setVisibility(View.VISIBLE);
            payButtonContainer.setEnabled(false);
        } else {
            payButtonDim.setVisibility(View.GONE);
            payButtonContainer.setEnabled(true);
        }

        remarksWebView.setVisibility(View.GONE);
        if ((remarkContent != null) && (!remarkContent.equals(""))) {
            remarksWebView.setVisibility(View.VISIBLE);
            // Text beginning with "http" is loaded as a page. Anything else is rendered directly
            // as inline UTF-8 HTML.
            if (remarkContent.startsWith("http") == true) {
                remarksWebView.loadUrl(remarkContent);
            } else {
                remarksWebView.loadData(remarkContent, "text/html; charset=utf-8", "UTF-8");
            }
        } else {
            remarksWebView.setVisibility(View.GONE);
        }

        tableHeaderWebView.setVisibility(View.GONE);
        // Unlike the remark, the prompt also treats a single space as empty and keeps its web view
        // hidden.
        if ((promptContent != null) && (!promptContent.equals("")) && !promptContent.equals(" ")) {
            tableHeaderWebView.setVisibility(View.VISIBLE);
            if (promptContent.startsWith("http") == true) {
                tableHeaderWebView.loadUrl(promptContent);
            } else {
                tableHeaderWebView.loadData(promptContent, "text/html; charset=utf-8", "UTF-8");
            }
        } else {
            tableHeaderWebView.setVisibility(View.GONE);
        }

        subHeaderText.setText(msisdnTitle);
        totalTitleText.setText(amountTitle);
    }

    /**
     * Order fields from the last successful create reply. launchFinishPage copies the first four
     * into the result intent.
     */
    String transactionId;
    String orderRef;
    String checkCode;
    String amount;
    private String cancelUrl;
    private String failUrl;
    private String successUrl;

    /**
     * Handles the create-payment response. On success it stores the order fields read later by
     * launchFinishPage and hands the Alipay parameters to AlipayPaymentHelper, which reports back through
     * paymentHandler. On any failure paymentResponse is cleared.
     */
    public void onPaymentCreated(String response) {
        JSONObject json;
        JSONObject result, alipayParams;
        String alipayRsa;

        if ((response != null) && (!response.equals("")) && (!response.startsWith("HttpStatus"))) {
            try {
                json = new JSONObject(response);
                result = json.getJSONObject("result");
                if (result.getInt("returnCode") == 0) {
                    // optString returns "" for absent keys, so these fields become empty rather
                    // than null. optJSONObject returns null when "alipayParams" is missing, and
                    // that null goes straight to the helper.
                    transactionId = json.optString("transactionId");
                    orderRef = json.optString("orderRef");
                    checkCode = json.optString("checkCode");
                    amount = json.optString("amount");
                    cancelUrl = json.optString("cancelUrl");
                    failUrl = json.optString("failUrl");
                    successUrl = json.optString("successUrl");
                    alipayParams = json.optJSONObject("alipayParams");
                    alipayRsa = json.optString("alipayRsa");
                    AlipayPaymentHelper.pay(paymentHandler, getBaseActivity(), alipayParams, alipayRsa);
                } else {
                    if (handleResponse(result) == false) {
                        showErrorMessage("no_data");
                    }
                    paymentResponse = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage("no_data");
                paymentResponse = null;
            }
        } else {
            if (handleHttpStatus(response) == false) {
                showErrorMessage("no_data");
            }
            paymentResponse = null;
        }
    }

    @Override
    public void loadDataDelayed() {
        if (mode == 0) {
            contentLayout.setVisibility(View.GONE);
            paymentAmount = new BigDecimal("0");
            remarkContent = "";
            accountList = new ArrayList<HashMap<String, Object>>();
            promptContent = "";

            msisdnTitle = "";
            amountTitle = "";
        }
        super.loadDataDelayed();
    }

    @Override
    public void onResumeHook() {
        List<NameValuePair> postData;

        if (mode == 0) {
            postData = new ArrayList<NameValuePair>();
            // The view request carries no form fields.
            paymentResponse = HttpUtil.postRequest("https://app.example/cs2/api/v2/big/account/related/bill/view",
                    postData);

            loadAccounts(paymentResponse);
        } else {
            postData = new ArrayList<NameValuePair>();
            // "" + paymentAmount uses BigDecimal.toString, so the value is unscaled. For a total
            // of 120.755, total_amount is "120.755" while paymentAmount below is "120.76".
            postData.add(new BasicNameValuePair("total_amount", "" + paymentAmount));
            postData.add(new BasicNameValuePair("payForCustomerId", payForCustomerId));
            postData.add(new BasicNameValuePair("paymentAmount", paymentAmount.setScale(2, BigDecimal.ROUND_UP)
                    .toPlainString()));
            // Sends "Y" or "N" depending on whether LoginSession currently holds an access token.
            postData.add(new BasicNameValuePair("isLoggedIn", LoginSession.INSTANCE.hasAccessToken() ? "Y" : "N"));
            postData.add(new BasicNameValuePair("channel", channel));

            paymentResponse = HttpUtil.postRequest(
                    "https://app.example/cs2/api/v2/big/account/related/bill/payment/create", postData);
            onPaymentCreated(paymentResponse);
        }
    }

    /**
     * Re-styles the existing row views to match each row's "checked" and "is_disabled" flags and
     * recomputes the total. It does not inflate or remove views.
     */
    public void refreshTotal() {
        int i;
        HashMap<String, Object> row;
        ImageView checkboxImageView;
        TextView msisdnTextView, dollarTextView, descTextView;
        CustomClearableNoMenuEditText amountEditText;
        LinearLayout amountEditViewParentLinearLayout;
        View v;

        // The total is rebuilt from the stored "amount" strings, not from the edit fields. Any
        // edit must already be written back into the row map to count.
        paymentAmount = new BigDecimal("0");

        for (i = 0; i < accountList.size(); i++) {
            row = accountList.get(i);
            // This cast needs renderAccountList to have stored a view for every row now in
            // accountList.
            v = (View) row.get("view");
            checkboxImageView = (ImageView) v.findViewById(R.id.checkbox_imageview);
            msisdnTextView = (TextView) v.findViewById(R.id.msisdn_textview);
            amountEditViewParentLinearLayout = (LinearLayout) v
                    .findViewById(R.id.amount_editview_parent_linearlayout);
            dollarTextView = (TextView) v.findViewById(R.id.dollar_textview);
            amountEditText = (CustomClearableNoMenuEditText) v.findViewById(R.id.amount_editview);
            descTextView = (TextView) v.findViewById(R.id.desc_textview);

            if ((Boolean) row.get("is_disabled")) {
                checkboxImageView.setVisibility(View.INVISIBLE);
                msisdnTextView.setTextColor(getResources().getColor(R.color.color_9));
                descTextView.setTextColor(getResources().getColor(R.color.color_9));
                dollarTextView.setTextColor(getResources().getColor(R.color.color_9));
                amountEditText.setTextColor(getResources().getColor(R.color.color_9));
                amountEditText.setEnabled(false);
                amountEditViewParentLinearLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            } else {
                checkboxImageView.setVisibility(View.VISIBLE);

                if ((Boolean) row.get("checked")) {
                    checkboxImageView.setBackgroundResource(R.drawable.tickbox_apply);
                    msisdnTextView.setTextColor(getResources().getColor(R.color.color_1));
                    descTextView.setTextColor(getResources().getColor(R.color.color_1));
                    dollarTextView.setTextColor(getResources().getColor(R.color.color_1));
                    amountEditText.setTextColor(getResources().getColor(R.color.color_1));
                    amountEditText.setEnabled(true);
                    amountEditViewParentLinearLayout.setBackgroundColor(Color.rgb(241, 241, 241));
                } else {
                    checkboxImageView.setBackgroundResource(R.drawable.tickbox_blank);
                    msisdnTextView.setTextColor(getResources().getColor(R.color.color_9));
                    descTextView.setTextColor(getResources().getColor(R.color.color_9));
                    dollarTextView.setTextColor(getResources().getColor(R.color.color_9));
                    amountEditText.setTextColor(getResources().getColor(R.color.color_9));
                    amountEditText.setEnabled(false);
                    amountEditViewParentLinearLayout.setBackgroundColor(getResources()
                            .getColor(android.R.color.transparent));
                }
            }

            // Same rule as renderAccountList: only enabled, ticked rows add to the total.
            if (!(Boolean) row.get("is_disabled")) {
                if ((Boolean) row.get("checked")) {
                    paymentAmount = paymentAmount.add(new BigDecimal((String) row.get("amount")));
                }
            }
        }

        // The label, the rounding and the pay-button enable rule match the end of
        // renderAccountList, so both paths show the same total for the same rows.
        totalText.setText("$" + paymentAmount.setScale(2, BigDecimal.ROUND_UP).toPlainString());

        if (paymentAmount.compareTo(new BigDecimal("0")) <= 0) {
            payButtonDim.setVisibility(View.VISIBLE);
            payButtonContainer.setEnabled(false);
        } else {
            payButtonDim.setVisibility(View.GONE);
            payButtonContainer.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This uses the same slide-out-to-bottom exit animation that onCreate applies when it
        // finishes early.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /** Called when the activity is first created. */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String targetHeaderTitle = "";

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_acc_associate_bill_payment);

        // The launch extras are kept in savedState. The header title and pageKey come from them
        // when present, and otherwise the title stays empty.
        savedState = getIntent().getExtras();
        if (savedState != null) {
            targetHeaderTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
        }

        // These starting values match the reset done by loadDataDelayed in mode 0, so the views
        // can render before any data arrives.
        paymentAmount = new BigDecimal("0");
        remarkContent = "";
        accountList = new ArrayList<HashMap<String, Object>>();
        promptContent = "";

        msisdnTitle = "";
        amountTitle = "";

        channel = "fubon";

        ((TextView) findViewById(R.id.header_text_textview)).setText(targetHeaderTitle);
        backButton = (ImageView) findViewById(R.id.header_btn_back_imageview);
        backButton.setOnClickListener(backClickListener);

        contentLayout = (RelativeLayout) findViewById(R.id.content_relativelayout);
        tableHeaderWebView = (WebView) findViewById(R.id.acc_associate_bill_payment_table_header_webview);
        payButton = (Button) findViewById(R.id.acc_associate_bill_payment_single_msisdn_payment_btn);
        payButton.setOnClickListener(singlePayClickListener);
        subHeaderText = (TextView) findViewById(R.id.acc_associate_bill_payment_table_sub_header_textview);
        totalTitleText = (TextView) findViewById(R.id.acc_associate_bill_payment_total_title_textview);
        accountListLayout = (LinearLayout) findViewById(R.id.acc_associate_bill_payment_table_linearlayout);
        totalText = (TextView) findViewById(R.id.acc_associate_bill_payment_total_textview);
        payButtonContainer = (RelativeLayout) findViewById(R.id.acc_payment_bill_payment_btn_rel);
        payBillButton = (Button) findViewById(R.id.acc_payment_bill_payment_btn);
        payBillButton.setOnClickListener(payClickListener);
        payButtonDim = (ImageView) findViewById(R.id.acc_payment_bill_payment_btn_dim);

        remarksWebView = (WebView) findViewById(R.id.acc_payment_bill_payment_remarks_webview);

        // Each payment-method row carries its channel string as a tag, and all four share one
        // click listener. The tag is the only value that tells the rows apart.
        fubonRow = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r1);
        fubonRow.setTag("fubon");
        fubonRow.setOnClickListener(methodClickListener);

        epaylinkRow = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r2);
        epaylinkRow.setTag("epaylink");
        epaylinkRow.setOnClickListener(methodClickListener);

        alipayRow = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r3);
        alipayRow.setTag("alipay");
        alipayRow.setOnClickListener(methodClickListener);

        unionpayRow = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r4);
        unionpayRow.setTag("unionpay");
        unionpayRow.setOnClickListener(methodClickListener);

        fubonCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r1_click_box);
        epaylinkCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r2_click_box);
        alipayCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r3_click_box);
        unionpayCheckBox = (ImageView) findViewById(R.id.fragment_other_prepaid_card_refill_table3_r4_click_box);

        // Settings flags "fub", "ali" and "unp" gate three of the four method rows. epaylinkRow
        // has no flag here and keeps its layout visibility.
        if (SettingsState.INSTANCE.getSettingFlag("fub")) {
            fubonRow.setVisibility(View.VISIBLE);
        } else {
            fubonRow.setVisibility(View.GONE);
        }

        if (SettingsState.INSTANCE.getSettingFlag("ali")) {
            alipayRow.setVisibility(View.VISIBLE);
        } else {
            alipayRow.setVisibility(View.GONE);
        }
        if (SettingsState.INSTANCE.getSettingFlag("unp")) {
            unionpayRow.setVisibility(View.VISIBLE);
        } else {
            unionpayRow.setVisibility(View.GONE);
        }

        // Both web views get the same settings: transparent background, JavaScript and DOM storage
        // on, wide viewport off, UTF-8 default encoding, and no vertical scrollbar. Both start
        // hidden until renderAccountList has content for them.
        tableHeaderWebView.setVisibility(View.GONE);
        tableHeaderWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tableHeaderWebView.getSettings().setLoadWithOverviewMode(true);
        tableHeaderWebView.getSettings().setUseWideViewPort(false);
        tableHeaderWebView.getSettings().setJavaScriptEnabled(true);
        tableHeaderWebView.getSettings().setSupportZoom(false);
        tableHeaderWebView.getSettings().setBuiltInZoomControls(true);
        tableHeaderWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        tableHeaderWebView.getSettings().setLoadsImagesAutomatically(true);
        tableHeaderWebView.getSettings().setDomStorageEnabled(true);
        tableHeaderWebView.getSettings().setDefaultTextEncodingName("utf-8");
        tableHeaderWebView.setVerticalScrollBarEnabled(false);
        tableHeaderWebView.setWebViewClient(new AccountWebViewClient(this));

        remarksWebView.setVisibility(View.GONE);
        remarksWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        remarksWebView.getSettings().setLoadWithOverviewMode(true);
        remarksWebView.getSettings().setUseWideViewPort(false);
        remarksWebView.getSettings().setJavaScriptEnabled(true);
        remarksWebView.getSettings().setSupportZoom(false);
        remarksWebView.getSettings().setBuiltInZoomControls(true);
        remarksWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        remarksWebView.getSettings().setLoadsImagesAutomatically(true);
        remarksWebView.getSettings().setDomStorageEnabled(true);
        remarksWebView.getSettings().setDefaultTextEncodingName("utf-8");
        remarksWebView.setVerticalScrollBarEnabled(false);
        remarksWebView.setWebViewClient(new AccountWebViewClient(this));

        changePlanButton = (ImageView) findViewById(R.id.change_plan_button);
        // The button starts hidden. It is only given an image when LoginSession allows the offer.
        changePlanButton.setVisibility(View.GONE);

        if (LoginSession.INSTANCE.isShowCROffer()) {
            // Language index 0 and 1 each pick their own banner image. Any other index gets the
            // third.
            switch (LanguageManager.getCurrentLanguage()) {
            case 0:
                new ImageLoadTask(this, changePlanButton,
                        "https://app.example/cs2/static/CROffer-banner-en.png").execute();
                break;
            case 1:
                new ImageLoadTask(this, changePlanButton,
                        "https://app.example/cs2/static/CROffer-banner-sc.png").execute();
                break;
            default:
                new ImageLoadTask(this, changePlanButton,
                        "https://app.example/cs2/static/CROffer-banner-tc.png").execute();
                break;
            }
        }

        changePlanButton.setOnClickListener(new PlanUpgradeClickListener(this));

        // A missing or empty access token, or an account that is not postpaid, closes the screen
        // at once. This happens even after all the views above have been set up.
        if ((MyApplication.getAccessToken() == null) || (MyApplication.getAccessToken().equals("")) ||
                !LoginSession.INSTANCE.isPostpaid()) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        } else {
            if (HttpUtil.isNetworkAvailable() == true) {
                // Setting mode to 0 before loadDataDelayed makes the first load fetch the account
                // list, not create a payment.
                mode = 0;
                loadDataDelayed();
            } else {
                // Offline, the content stays hidden and only the no-internet error is shown. No
                // request is made.
                contentLayout.setVisibility(View.GONE);
                showErrorMessage("no_internet");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
