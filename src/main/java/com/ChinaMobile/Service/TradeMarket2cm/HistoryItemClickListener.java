/*
 * Opens the history detail screen for one summary row. The intent carries a header title, a page
 * ID, the row's trade type and the whole buy or sell history list chosen by that type. It is
 * started from the adapter's fragment with request code 1, so the result returns to the fragment.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.ArrayList;

class HistoryItemClickListener implements View.OnClickListener {
    final TradeType tradeType;
    final TradeHistoryAdapter adapter;

    HistoryItemClickListener(
            TradeHistoryAdapter adapter,
            TradeType tradeType) {
        this.adapter = adapter;
        this.tradeType = tradeType;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MyApplication.getAppContext(), TradeDataHistoryDetailActivity.class);
        intent.putExtra("targetHeaderTitle", adapter.fragment.getResources().getString(R.string.menu_str_3632));
        intent.putExtra("pageID", adapter.fragment.getResources().getString(R.string.menu_id_3632));
        intent.putExtra("tradeType", tradeType);

        ArrayList historyList;
        // Any type other than buy sends the sell history.
        if (tradeType == TradeType.TradeTypeBuy) {
            historyList = adapter.fragment.getBuyHistory();
        } else {
            historyList = adapter.fragment.getSellHistory();
        }

        intent.putExtra("historyDetail", historyList);
        // CLEAR_TOP removes any activities above an existing instance of the detail screen before
        // this intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        adapter.fragment.startActivityForResult(intent, 1);
    }
}
