/*
 * Row view for the trade lists that inflates a detail layout into itself and keeps references to
 * its text, arrow and separator children. Callers style it through setData, which stores mode,
 * type and result and then applies them in that order; further setters fill in date, volume, unit,
 * amount, background and separators. The order inside setData matters: the type step reads the
 * stored mode, and the result step runs last, so it has the final say on whether the status text
 * is visible.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

public class TradeDetailCell extends RelativeLayout {
    public TextView amountText;
    public ImageView arrowImage;
    public RelativeLayout cellContent;
    public TextView dateText;
    public TradeResultType resultType;
    public LinearLayout separator;
    /**
     * These are the last values passed to setData; applyTypeStyle reads mode to decide whether to
     * apply history colours.
     */
    public TradeMode mode;
    public TextView statusText;
    public TradeType tradeType;
    public TextView typeText;
    public TextView unitText;
    public TextView volumeText;

    public TradeDetailCell(Context context) {
        super(context);
        // The layout is inflated from the application context without a parent and then added with
        // full width, so the findViewById calls below search this cell's own subtree.
        LinearLayout linear = (LinearLayout)
            LayoutInflater.from(MyApplication.getAppContext())
                .inflate(R.layout.fragment_service_trade_data_price_detail_cell, null);
        // Full width, height from content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        addView(linear, layoutParams);

        this.cellContent = (RelativeLayout) findViewById(R.id.relativeLayout_cell_content);
        this.typeText = (TextView) findViewById(R.id.textview_trade_type);
        this.volumeText = (TextView) findViewById(R.id.textview_trade_volume);
        this.unitText = (TextView) findViewById(R.id.textview_trade_unit);
        this.dateText = (TextView) findViewById(R.id.textview_trade_date);
        this.amountText = (TextView) findViewById(R.id.textview_trade_amount);
        this.statusText = (TextView) findViewById(R.id.textview_trade_status);
        this.arrowImage = (ImageView) findViewById(R.id.imageview_arrow);
        this.separator = (LinearLayout) findViewById(R.id.linearLayout_sep);
    }

    /**
     * Sets colours and hides views according to the mode. Nothing here makes a view visible again,
     * so a reused cell keeps earlier GONE states unless a caller restores them. For example, a
     * history row hides the date, and a later pending setData on the same cell does not show it
     * again.
     */
    private void applyModeStyle(TradeMode mode) {
        switch (mode) {
            case TradeModePending:
                this.typeText.setTextColor(getResources().getColor(R.color.color_white));
                this.volumeText.setTextColor(getResources().getColor(R.color.color_5));
                this.unitText.setTextColor(getResources().getColor(R.color.color_edit_blue));
                this.amountText.setTextColor(getResources().getColor(R.color.color_edit_blue));
                this.statusText.setVisibility(android.view.View.GONE);
                this.arrowImage.setVisibility(android.view.View.GONE);
                return;
            // History leaves the type text, amount, status and arrow alone here; applyTypeStyle
            // colours the type and status text for this mode.
            case TradeModeHistory:
                this.volumeText.setTextColor(getResources().getColor(R.color.color_1));
                this.unitText.setTextColor(getResources().getColor(R.color.color_1));
                this.dateText.setVisibility(android.view.View.GONE);
                return;
            // TradeModeSell lands here and hides the date, status and arrow.
            default:
                this.typeText.setTextColor(getResources().getColor(R.color.color_white));
                this.volumeText.setTextColor(getResources().getColor(R.color.color_1));
                this.unitText.setTextColor(getResources().getColor(R.color.color_1));
                this.amountText.setTextColor(getResources().getColor(R.color.color_1));
                this.dateText.setVisibility(android.view.View.GONE);
                this.statusText.setVisibility(android.view.View.GONE);
                this.arrowImage.setVisibility(android.view.View.GONE);
                return;
        }
    }

    /**
     * Always sets the buy or sell label; the coloured badge and status colour are applied only in
     * history mode, which is read from the stored field.
     */
    private void applyTypeStyle(TradeType type) {
        switch (type) {
            case TradeTypeBuy:
                this.typeText.setText(getResources().getString(R.string.service_trade_data_buy));
                if (this.mode == TradeMode.TradeModeHistory) {
                    this.typeText.setBackgroundResource(R.drawable.bg_text_pk2);
                    this.typeText.setTextColor(getResources().getColor(R.color.color_trade_pink));
                    this.statusText.setTextColor(getResources().getColor(R.color.color_trade_pink));
                    return;
                }
                return;
            // TradeTypeSell takes this branch: a green badge in history mode, and only the label
            // otherwise.
            default:
                this.typeText.setText(getResources().getString(R.string.service_trade_data_sell));
                if (this.mode == TradeMode.TradeModeHistory) {
                    this.typeText.setBackgroundResource(R.drawable.bg_text_gn2);
                    this.typeText.setTextColor(getResources().getColor(R.color.color_trade_green));
                    this.statusText.setTextColor(getResources().getColor(R.color.color_trade_green));
                    return;
                }
                return;
        }
    }

    /**
     * Looks up the two side views on each call; long hides both and short shows both.
     */
    public void setSeparatorType(SeparatorType separatorType) {
        View leftView = findViewById(R.id.view_sep_left);
        View rightView = findViewById(R.id.view_sep_right);
        if (separatorType == SeparatorType.SeperatorTypeLong) {
            leftView.setVisibility(android.view.View.GONE);
            rightView.setVisibility(android.view.View.GONE);
            return;
        }
        leftView.setVisibility(android.view.View.VISIBLE);
        rightView.setVisibility(android.view.View.VISIBLE);
    }

    public void setData(TradeMode mode, TradeType type, TradeResultType resultType) {
        // All three values are stored before styling because applyTypeStyle checks this.mode
        // rather than an argument.
        this.mode = mode;
        this.tradeType = type;
        this.resultType = resultType;
        applyModeStyle(mode);
        applyTypeStyle(type);
        applyResultStyle(resultType);
    }

    /**
     * Only success and cancel show the status text, each with its own label; none hides it and
     * overrides whatever the mode step left.
     */
    void applyResultStyle(TradeResultType resultType) {
        switch (resultType) {
            case TradeResultTypeSuccess:
                this.statusText.setVisibility(android.view.View.VISIBLE);
                this.statusText.setText(getResources().getString(R.string.service_trade_data_complete));
                return;
            case TradeResultTypeCancel:
                this.statusText.setVisibility(android.view.View.VISIBLE);
                this.statusText.setText(getResources().getString(R.string.service_trade_data_cancel));
                return;
            default:
                this.statusText.setVisibility(android.view.View.GONE);
                return;
        }
    }

    public void setDate(String date) {
        this.dateText.setText(date);
    }

    /**
     * Sets the three texts exactly as given, with no formatting, so callers pass ready-made
     * strings.
     */
    public void setVolumeUnitAmount(String volume, String unit, String amount) {
        this.volumeText.setText(volume);
        this.unitText.setText(unit);
        this.amountText.setText(amount);
    }

    /**
     * Takes a drawable resource id and applies it to the inner content layout, not to this view.
     */
    public void setBackImageByDrawableRes(int num) {
        this.cellContent.setBackgroundResource(num);
    }

    /**
     * Hiding uses INVISIBLE, so the separator keeps its space and the row height does not change.
     */
    public void setSeperatorHidden(boolean hidden) {
        if (hidden) {
            this.separator.setVisibility(android.view.View.INVISIBLE);
        } else {
            this.separator.setVisibility(android.view.View.VISIBLE);
        }
    }
}
