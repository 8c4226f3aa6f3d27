/*
 * Feeds the history detail screen's single-section grouped list from the activity's historyDetail
 * records. Each item builds a new HistoryDetailCellView from one record's price, language-specific
 * unit, transaction date and status. The one header is titled with the buy or the sell price,
 * according to the activity's tradeType.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.CustomView.GroupedAdapter;
import com.ChinaMobile.CustomView.SectionPosition;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.HashMap;

class HistoryDetailAdapter extends GroupedAdapter {
    final TradeDataHistoryDetailActivity activity;

    HistoryDetailAdapter(
            TradeDataHistoryDetailActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getItemView(SectionPosition position) {
        // position.item indexes historyDetail directly because there is only one section. Each
        // record is a map keyed by the response's field names.
        HashMap record = (HashMap) activity.historyDetail.get(position.item);
        HistoryDetailCellView historyDetailCellView = new HistoryDetailCellView(getContext());
        String strPrice = record.get("price").toString();
        // The key is "unit" followed by the current language code in upper case. If a record lacks
        // that key, the cast yields null and the label reads "/null".
        String strUnit = (String) record.get("unit" + LanguageManager.getLangCodeUpper());
        // Every letter T becomes a space, so an ISO-style timestamp shows its date and time parts
        // separated by a space.
        String strTransDate = record.get("transDate").toString().replace("T", " ");
        String strStatus = record.get("status").toString();

        // The match is case-sensitive: any status other than exactly COMPLETE or CANCEL is shown
        // as Other.
        HistoryResultType historyResultType = HistoryResultType.HistoryResultTypeOther;

        if (strStatus.equals("COMPLETE")) {
            historyResultType = HistoryResultType.HistoryResultTypeSuccess;
        } else if (strStatus.equals("CANCEL")) {
            historyResultType = HistoryResultType.HistoryResultTypeCancel;
        }


        historyDetailCellView.setData(
                "$ " + strPrice,
                "/" + strUnit,
                historyResultType);

        historyDetailCellView.setDate(strTransDate);
        return historyDetailCellView;
    }

    @Override
    public View getSectionHeaderView(int section) {
        // Reuses the modify section header layout and hides its clickable modify label on this
        // screen.
        RelativeLayout head = (RelativeLayout) LayoutInflater.from(MyApplication.getAppContext())
                .inflate(R.layout.fragment_service_trade_data_modify_section_header, null);
        TextView modify = (TextView)head.findViewById(R.id.service_vas_management_details_header_title_click);
        modify.setVisibility(View.GONE);
        TextView title = (TextView)head.findViewById(R.id.service_vas_management_details_header_title);

        // Any tradeType other than buy, including null, gets the sell-price title.
        if (this.activity.tradeType == TradeType.TradeTypeBuy) {
            title.setText(activity.getResources().getString(R.string.service_trade_data_buy_price));
        } else {
            title.setText(activity.getResources().getString(R.string.service_trade_data_sell_price));
        }

        return head;
    }

    @Override
    public int getItemCount(int section) {
        // All records sit in the one section, so the section argument is ignored.
        return activity.historyDetail.size();
    }

    @Override
    public int getSectionCount() {
        return 1;
    }
}
