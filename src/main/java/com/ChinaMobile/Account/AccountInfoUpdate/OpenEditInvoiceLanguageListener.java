/*
 * Opens the postpaid invoice language editor from the account fragment. It turns the displayed
 * bill and SMS language labels back into "c" or "e" codes and sends them with the title and page
 * id. It then starts the editor for a result, logs the page id and slides it in.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenEditInvoiceLanguageListener implements View.OnClickListener {
    final AccountInfoPostpaidFragment fragment;

    OpenEditInvoiceLanguageListener(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.response = null;
        Intent intent = new Intent(MyApplication.getAppContext(), EditInvoiceLanguagePostpaidActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1430));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1430));
        // A label equal to the Chinese string gives "c" and anything else gives "e", so the
        // English label maps to "e". billLang and smsLang must be non-null, because equals is
        // called on them.
        intent.putExtra("billLang", this.fragment.billLang.equals(this.fragment.getString(R.string.acc_account_info_update_value_t3_chi)) ? "c" : "e");
        intent.putExtra("smsLang", this.fragment.smsLang.equals(this.fragment.getString(R.string.acc_account_info_update_value_t3_chi)) ? "c" : "e");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1430));
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
