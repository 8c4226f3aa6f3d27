/*
 * Grouped list adapter for the data-modify screen that builds a single section whose rows mirror
 * the activity's activeList. Each row shows a price and a localized unit read from a map entry,
 * plus a checkbox whose drawable follows checkedStates at the same index. The checkbox is bound to
 * a CheckboxClickListener for that row, so checkedStates and activeList must keep the same length
 * and order.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.CustomView.GroupedAdapter;
import com.ChinaMobile.CustomView.SectionPosition;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.HashMap;

class ModifyCellAdapter extends GroupedAdapter {
    final TradeDataModifyActivity activity;

    ModifyCellAdapter(TradeDataModifyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getSectionHeaderView(int i) {
        // The header is inflated without a parent and uses nothing from the section index.
        return (RelativeLayout)
            LayoutInflater.from(MyApplication.getAppContext())
                .inflate(R.layout.fragment_service_trade_data_modify_section_header, null);
    }

    @Override
    public View getItemView(SectionPosition section) {
        HashMap map = (HashMap) activity.activeList.get(section.item);
        String priceText = "$ " + map.get("price").toString();
        // The unit key is built from the upper-case language code, so each entry needs one unit
        // field per language; for example, a code of EN reads the key unitEN.
        String unitText = "/" + map.get("unit" + LanguageManager.getLangCodeUpper());
        RelativeLayout relativeInflaterView = (RelativeLayout)
            LayoutInflater.from(MyApplication.getAppContext())
                .inflate(R.layout.fragment_service_trade_data_modify_cell, null);
        ((TextView) relativeInflaterView.findViewById(R.id.textview_trade_modify_cell_price)).setText(priceText);
        ((TextView) relativeInflaterView.findViewById(R.id.textview_trade_modify_cell_unit)).setText(unitText);

        // Reads the same index as the map above, so the tick always matches the stored state when
        // the row is rebuilt.
        Boolean selected = activity.checkedStates.get(section.item);
        ImageView imageInflaterView = (ImageView) relativeInflaterView.findViewById(R.id.imageview_trade_modify_cell_checkbox);
        if (selected) {
            imageInflaterView.setBackgroundResource(R.drawable.tickbox_apply);
        } else {
            imageInflaterView.setBackgroundResource(R.drawable.tickbox_blank);
        }

        // A new listener is made on every bind and holds this row's section position, so a tap
        // always updates the right index.
        imageInflaterView.setOnClickListener(new CheckboxClickListener(this, section));

        // Only the last row hides its separator; with five entries, item 4 equals 5 minus 1.
        if (section.item == getItemCount(section.section) - 1) {
            ((ImageView) relativeInflaterView.findViewById(R.id.imageView_sep)).setVisibility(android.view.View.INVISIBLE);
        }
        return relativeInflaterView;
    }

    @Override
    public int getSectionCount() {
        // There is always exactly one section, so getItemCount ignores its argument and returns
        // the whole list size.
        return 1;
    }

    @Override
    public int getItemCount(int i) {
        return this.activity.activeList.size();
    }
}
