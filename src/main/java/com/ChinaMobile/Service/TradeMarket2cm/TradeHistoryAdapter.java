/*
 * Builds the trade history list as two grouped sections from the fragment's data. Section 0 shows
 * one pending-trade cell per active record, and each cell opens the modify screen through the
 * fragment's shared modifyClickListener. Section 1 shows one summary cell per entry in
 * fragment.sections, totalled by buildSummary, and each cell opens that list's detail screen. An
 * empty section still reports one item, so a no-data row is drawn. Only section 1 gets a remark
 * footer.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.CustomView.GroupedAdapter;
import com.ChinaMobile.CustomView.SectionPosition;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.HashMap;

class TradeHistoryAdapter extends GroupedAdapter {
    final TradeHistoryFragment fragment;

    /**
     * Built without a context. getContext below returns the fragment's host activity instead,
     * which is null once the fragment is detached.
     */
    TradeHistoryAdapter(TradeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        return this.fragment.getActivity();
    }

    @Override
    public View getItemView(SectionPosition position) {
        // Any exception while reading a record is caught and yields a null view. This covers a
        // missing key, a non-String transType or enterDate, or a null active list.
        ViewGroup cellView = null;
        try {
            if (position.section == 0) {
                // Active records are read from the fragment on every call, so counts and contents
                // follow the latest response.
                if (this.fragment.getActiveRecords().size() > 0) {
                    HashMap<String, Object> record = this.fragment.getActiveRecords().get(position.item);

                    String transType = (String) record.get("transType");
                    String volumeAmount = record.get("value").toString();
                    // The unit key is "unit" plus the upper-case language code. If the key is
                    // absent, the unit is null.
                    String unitText = (String) record.get("unit" + LanguageManager.getLangCodeUpper());
                    String amountText = record.get("price").toString();
                    // Every T becomes a space, separating the date and time of the timestamp.
                    String dateText = ((String) record.get("enterDate")).replace("T", " ");
                    TradeDetailCell pendingCell = new TradeDetailCell(this.fragment.getActivity());
                    cellView = pendingCell;

                    // Any transType other than SELL, including BUY, is treated as a buy.
                    TradeType tradeType = TradeType.TradeTypeBuy;
                    if (transType.equals("SELL")) {
                        tradeType = TradeType.TradeTypeSell;
                    }

                    TradeMode tradeMode = TradeMode.TradeModePending;
                    TradeResultType resultType = TradeResultType.TradeResultTypeNone;
                    pendingCell.setData(tradeMode, tradeType, resultType);
                    // Volume and unit are passed as they stand. The price gets a dollar prefix, so
                    // a price of 12.5 reads $12.5.
                    pendingCell.setVolumeUnitAmount(volumeAmount, unitText, "$" + amountText);
                    pendingCell.setDate(dateText);

                    // In this branch count equals the number of active records. Only the last row
                    // hides its separator.
                    int count = this.getItemCount(position.section);
                    // With three records, item 0 gets bg_text_m1, item 1 gets bg_text_m2 and item
                    // 2 gets bg_text_m3. A single record gets bg_text_b1.
                    int bgRes = this.fragment.getCellBackground(position.item, count, this.fragment.getActivity());
                    pendingCell.setBackImageByDrawableRes(bgRes);
                    pendingCell.setOnClickListener(this.fragment.modifyClickListener);

                    if (position.item == count - 1) {
                        pendingCell.setSeperatorHidden(true);
                    }
                } else {
                    // With no active records, the one item getItemCount reports is this no-data
                    // row.
                    LinearLayout head = (LinearLayout) LayoutInflater.from(MyApplication.getAppContext())
                            .inflate(R.layout.fragment_service_trade_data_cell_no_data, null);
                    cellView = head;
                }
            } else {
                // rebuildSections fills sections with the sell list and then the buy list,
                // skipping empty ones, so this is either a no-data row or one to two summaries.
                if (this.fragment.sections == null || this.fragment.sections.size() == 0) {
                    LinearLayout head = (LinearLayout) LayoutInflater.from(MyApplication.getAppContext())
                            .inflate(R.layout.fragment_service_trade_data_cell_no_data, null);
                    cellView = head;
                } else {
                    // Each section entry is a whole list of records. buildSummary turns it into a
                    // trade type, float totals and unit texts.
                    HashMap summary = this.fragment.buildSummary(this.fragment.sections.get(position.item));
                    TradeType tradeType = (TradeType) summary.get("TradeType");
                    Float totalValue = (Float) summary.get("Value");
                    Float totalPrice = (Float) summary.get("Price");
                    String unitText = (String) summary.get("unit" + LanguageManager.getLangCodeUpper());
                    TradeDetailCell historyCell = new TradeDetailCell(this.fragment.getActivity());
                    historyCell.setData(TradeMode.TradeModeHistory, tradeType, TradeResultType.TradeResultTypeNone);
                    // String.valueOf on a Float always shows a decimal part, so a total volume of
                    // 3 reads 3.0 and a total price of 25 reads $25.0.
                    historyCell.setVolumeUnitAmount(String.valueOf(totalValue), unitText, "$" + totalPrice);
                    // A new listener per cell carries this row's trade type, so a tap opens the
                    // matching buy or sell history.
                    historyCell.setOnClickListener(new HistoryItemClickListener(this, tradeType));

                    int count = this.getItemCount(position.section);
                    int bgRes = this.fragment.getCellBackground(position.item, count, this.fragment.getActivity());
                    historyCell.setBackImageByDrawableRes(bgRes);

                    if (position.item == count - 1) {
                        historyCell.setSeperatorHidden(true);
                    }

                    // Only summary rows use the long separator. Pending rows keep the cell's
                    // default.
                    historyCell.setSeparatorType(SeparatorType.SeperatorTypeLong);
                    cellView = historyCell;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cellView = null;
        }

        return cellView;
    }

    @Override
    public View getSectionHeaderView(int section) {
        RelativeLayout headerLayout = (RelativeLayout) LayoutInflater.from(MyApplication.getAppContext())
                .inflate(R.layout.fragment_service_trade_data_history_list_header, null);

        TextView title = (TextView) headerLayout.findViewById(R.id.textview_trade_history_list_header);
        // Section 0 gets the pending-transactions title, plus a visible edit button wired to
        // modifyClickListener only when active records exist. Every other section gets the
        // unbilled-record title.
        if (section == 0) {
            if (this.fragment.getActiveRecords().size() > 0) {
                Button modify = (Button)headerLayout.findViewById(R.id.button_trade_history_list_header_edit);
                modify.setVisibility(View.VISIBLE);
                modify.setOnClickListener(this.fragment.modifyClickListener);
            }
            title.setText(this.fragment.getResources().getString(R.string.service_trade_data_pending_transaction));

        } else {
            title.setText(this.fragment.getResources().getString(R.string.service_trade_data_unbilled_record));
        }

        return headerLayout;
    }

    @Override
    public int getItemCount(int section) {
        // Starts at 1 so an empty section still draws its no-data row. For example, with no active
        // records section 0 reports 1, and with both histories present section 1 reports 2.
        int stage = 1;

        if (section == 0) {
            if (this.fragment.getActiveRecords().size() > 0) {
                stage = this.fragment.getActiveRecords().size();
            }
        } else if ((this.fragment.sections != null) && (this.fragment.sections.size() > 0)) {
            stage = this.fragment.sections.size();
        }

        return stage;
    }

    @Override
    public int getSectionCount() {
        // The number of sections is fixed at two: pending trades, then history summaries.
        return 2;
    }

    @Override
    public View getSectionFooterView(int section) {
        LinearLayout footerLayout = null;
        // Only section 1 gets the remark footer. Section 0 returns null.
        if (section == 1) {
            footerLayout = (LinearLayout) LayoutInflater.from(MyApplication.getAppContext())
                    .inflate(R.layout.custom_footer_view_remark, null);

            if (footerLayout != null) {
                TextView remarkText = (TextView) footerLayout.findViewById(R.id.textview_section_footer_view_remark);
                remarkText.setText(this.fragment.getResources().getString(R.string.service_trade_data_unbilled_remark));
            }
        }
        return footerLayout;
    }
}
