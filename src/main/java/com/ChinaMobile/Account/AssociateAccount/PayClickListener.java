/*
 * Submits the payment from the associated-account bill payment screen. It hides the keyboard,
 * stops at a total of zero or less and warns above 20000, then joins the cID and amount of each
 * checked account into two comma-separated strings on the activity. For the alipay channel the
 * activity reloads with mode 1 and stays; for any other channel the screen closes and
 * BillPaymentDetailsPaymentActivity receives the strings, the total and the channel.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.Account.Payment.BillPaymentDetailsPaymentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.math.BigDecimal;
import java.util.HashMap;

class PayClickListener implements View.OnClickListener {
    final AssociateBillPaymentActivity activity;
    PayClickListener(AssociateBillPaymentActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        if (activity.amountEdit != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.amountEdit.getWindowToken(), 0);
        }

        try {
            // paymentAmount is the running total; if comparing it throws, the catch below also
            // returns without paying.
            if (activity.paymentAmount.compareTo(new BigDecimal("0")) <= 0) { return; } // do nothing if paymentAmount <= 0, just return
            // The alert text is the limit string followed by "20000"; its one button only
            // dismisses the dialog.
            if (activity.paymentAmount.compareTo(new BigDecimal("20000")) > 0) {
                activity.showAlertTextWithListeners(R.string.system_alert, activity.getResources().getString(R.string.acc_associate_bill_payment_greater_than_max_amount) + "20000", true, false, new DismissDialogListener(this), null);
                return;
            }

        } catch (Exception e) {return;}

        // Both strings are rebuilt on each click so earlier presses do not accumulate.
        activity.payForCustomerId = "";
        activity.tempText = "";

        for (int i = 0; i < activity.accountList.size(); i++) {
            HashMap<String, Object> account = activity.accountList.get(i);
            // Only accounts whose checked flag is true are joined, in list order, so the nth id
            // lines up with the nth amount.
            if ((Boolean)account.get("checked")) {
                activity.payForCustomerId += account.get("cID");
                activity.tempText += account.get("amount");
                activity.payForCustomerId += ",";
                activity.tempText += ",";
            }
        }

        // Drops the trailing comma: ids "A1,B2," become "A1,B2" and amounts "30,12.5," become
        // "30,12.5"; with no checked account both stay empty.
        if(activity.payForCustomerId.endsWith(",")) {
            activity.payForCustomerId = activity.payForCustomerId.substring(0, activity.payForCustomerId.length()-1);
        }

        if(activity.tempText.endsWith(",")) {
            activity.tempText = activity.tempText.substring(0, activity.tempText.length()-1);
        }

        // Alipay stays on this page and sends the request with mode 1.
        if (activity.channel.equals("alipay")) {
            if (HttpUtil.isNetworkAvailable()) {
                activity.mode = 1;
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }

        } else {
            // Finishes before starting the details screen, so back from there does not return
            // here.
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

            Intent intent = new Intent(MyApplication.getAppContext(), BillPaymentDetailsPaymentActivity.class);
            intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1610));
            intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1610));
            intent.putExtra("mobileNum", LoginSession.INSTANCE.getAccount());
            // Rounded up to two decimals: 12.341 is sent as "12.35" and 12.5 as "12.50".
            intent.putExtra("paymentAmount", activity.paymentAmount.setScale(2, BigDecimal.ROUND_UP).toPlainString());
            intent.putExtra("relatedCustomerId", activity.payForCustomerId);
            intent.putExtra("relatedPaymentAmount", activity.tempText);
            intent.putExtra("channel", activity.channel);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);

            PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1610));

        }
    }
}
