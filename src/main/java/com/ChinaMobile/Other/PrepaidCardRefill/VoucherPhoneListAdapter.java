/*
 * Adapter that shows the voucher activity's recentNumbers as a striped list. It reads the list
 * from the activity on every call, so changes show up after notifyDataSetChanged. Rows reuse a
 * VoucherListItemHolder stored in the view tag.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class VoucherPhoneListAdapter extends BaseAdapter {
    final PrepaidCardRefillVoucherActivateActivity activity;

    VoucherPhoneListAdapter(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        if (activity.recentNumbers != null)
            return activity.recentNumbers.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherListItemHolder itemHolder = null;

        // A row is inflated only when no recycled view is offered; otherwise the holder cached in
        // its tag is reused.
        if (convertView == null) {
            // Inflating with a null parent means the row root's XML layout parameters are not
            // applied.
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_other_prepaid_card_refill_main_list_item, null);
            itemHolder = new VoucherListItemHolder(this);

            itemHolder.rowBackground = (RelativeLayout) convertView.findViewById(R.id.other_prepaid_card_refill_main_list_item_bg);
            itemHolder.itemText = (TextView) convertView.findViewById(R.id.other_prepaid_card_refill_main_list_item_text);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (VoucherListItemHolder) convertView.getTag();
        }

        // Odd positions get colour A and even ones colour B, so rows 0, 1 and 2 are B, A, B. Both
        // branches set a colour, so a recycled row never keeps its old stripe.
        if (position % 2 == 1) {
            itemHolder.rowBackground.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_A));
        } else {
            itemHolder.rowBackground.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_B));
        }

        if (activity.recentNumbers != null) {
            itemHolder.itemText.setText(activity.recentNumbers.get(position).toString());
        }

        return convertView;
    }
}
