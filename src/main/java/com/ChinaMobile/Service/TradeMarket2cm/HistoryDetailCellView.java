/*
 * Builds one row of the trade history detail list. It inflates a cell layout into itself and keeps
 * references to the amount, unit, date, status and separator views. Callers fill the row with
 * setData, which records the result type and updates the status label through applyStatus, and
 * with setDate. setSeperatorHidden toggles the divider.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

public class HistoryDetailCellView extends RelativeLayout {
    public RelativeLayout cellContent;
    public TextView dateText;
    public TextView amountText;
    public TextView statusText;
    public LinearLayout separator;
    public TextView unitText;
    public HistoryResultType status;

    public HistoryDetailCellView(Context context) {
        super(context);
        // The layout is inflated with the application context and no parent. It is then added to
        // this view with the params built below, so those params decide its size.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(MyApplication.getAppContext())
                .inflate(R.layout.fragment_service_trade_data_history_detail_cell, null);

        // Full width and content height, with all margins set to zero.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 0, 0, 0);

        addView(layout, layoutParams);

        // These lookups must come after addView, because findViewById only searches views already
        // attached under this cell.
        this.cellContent = ((RelativeLayout) findViewById(R.id.relativeLayout_cell_content));

        this.amountText = (TextView) findViewById(R.id.textview_trade_amount);
        this.unitText = (TextView) findViewById(R.id.textview_trade_unit);
        this.dateText = (TextView) findViewById(R.id.textview_trade_date);
        this.statusText = (TextView) findViewById(R.id.textview_trade_status);

        this.separator = ((LinearLayout) findViewById(R.id.linearLayout_sep));
    }

    /**
     * Each listed case returns. Only HistoryResultTypeNone reaches the end and hides the label. A
     * null type would throw a NullPointerException when switched on.
     */
    void applyStatus(HistoryResultType historyResultType) {
        switch (historyResultType) {
            case HistoryResultTypeSuccess:
                this.statusText.setVisibility(View.VISIBLE);
                // Success keeps whatever text colour the label already has, while Cancel and Other
                // set an opaque grey ARGB colour.
                this.statusText.setText(getResources().getString(R.string.service_trade_data_complete));
                return;
            case HistoryResultTypeCancel:
                this.statusText.setTextColor(0xFF888888);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(getResources().getString(R.string.service_trade_data_cancel));
                return;
            case HistoryResultTypeOther:
                this.statusText.setTextColor(0xFF888888);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(getResources().getString(R.string.service_trade_data_other));
                return;
        }

        // Reached only for HistoryResultTypeNone.
        this.statusText.setVisibility(View.GONE);
    }

    public void setDate(String date) {
        this.dateText.setText(date);
    }

    /**
     * Stores the type in the public status field before the label is updated from it.
     */
    public void setData(String amountText, String unitText, HistoryResultType status) {
        this.status = status;
        this.amountText.setText(amountText);
        this.unitText.setText(unitText);

        applyStatus(status);
    }

    /**
     * Hidden uses INVISIBLE rather than GONE, so the separator keeps its space and the row height
     * does not change.
     */
    public void setSeperatorHidden(boolean hidden) {
        if (hidden) {
            this.separator.setVisibility(View.INVISIBLE);
            return;
        }

        this.separator.setVisibility(View.VISIBLE);
    }
}
