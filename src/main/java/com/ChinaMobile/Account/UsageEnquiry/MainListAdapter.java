/*
 * Lists the usage dates held by UsageEnquiryFragment, one text row per entry in its usageDates
 * list. A divider sits under every row but the last. The fragment's list is read on each call.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class MainListAdapter extends BaseAdapter {

    final UsageEnquiryFragment owner;

    MainListAdapter(final UsageEnquiryFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null usageDates list shows as empty.
        return owner.usageDates != null ? owner.usageDates.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position as both item and id.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        MainListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_usage_enquiry_main_list_item, null);
            holder = new MainListViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.acc_usage_enquiry_main_list_item_text);
            holder.divider = (ImageView) convertView.findViewById(R.id.acc_usage_enquiry_main_list_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (MainListViewHolder) convertView.getTag();
        }

        if (owner.usageDates != null) {
            holder.text.setText(owner.usageDates.get(position));
            // With four dates, rows 0 to 2 keep the divider and row 3 hides it. Both states are
            // set because a recycled view keeps its last visibility.
            if (position == owner.usageDates.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;

    }
}
