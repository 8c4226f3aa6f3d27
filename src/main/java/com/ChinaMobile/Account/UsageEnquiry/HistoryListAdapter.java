/*
 * Feeds the usage-limit history list on the tier details screen from the activity's historyRows
 * maps. It shows only the first entry until the activity's isUpdating flag is set. Each row shows
 * the change date, the level in GB or the unlimited label, and the changing channel.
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

import java.util.HashMap;

class HistoryListAdapter extends BaseAdapter {

    final UsageEnquiryTierDetailsActivity owner;

    HistoryListAdapter(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {

        // Collapsed, at most one row shows: five history rows give 1 while isUpdating is false and
        // 5 once ExpandHistoryClickListener sets it; null rows give 0.
        if (owner.historyRows != null)
            if (owner.isUpdating)
                return owner.historyRows.size();
            else
                return owner.historyRows.size() > 0 ? 1 : 0;
        else
            return 0;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        HistoryListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_usage_enquiry_tier_details_history_list_item, null);
            holder = new HistoryListViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_title_r1);
            holder.value1 = (TextView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_value_r1_rel1_value);
            holder.value2 = (TextView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_value_r1_rel2_value);
            holder.divider = (ImageView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (HistoryListViewHolder) convertView.getTag();
        }

        // Each map needs non-null suspensionLevel, suspModDate and suspModChannel values, or
        // toString throws.
        if (owner.historyRows != null) {

            @SuppressWarnings("unchecked") final HashMap<String, Object> rowItem = owner.historyRows.get(position);
            final String suspensionLevel = rowItem.get("suspensionLevel").toString();
            final String modifyDate = rowItem.get("suspModDate").toString();
            final String modifedBy = rowItem.get("suspModChannel").toString();

            holder.title.setText(modifyDate);
            // The text NULL or null, in exactly those casings, means no limit and shows the
            // unlimited string with the GB unit.
            if (suspensionLevel.equals("NULL") || suspensionLevel.equals("null"))
                holder.value1.setText(owner.getResources().getString(R.string.service_update_usage_limit_unlimit) + " " + owner.getResources().getString(R.string.GB));
            else
                holder.value1.setText(suspensionLevel + " " + owner.getResources().getString(R.string.GB));
            holder.value2.setText(modifedBy);

            // getCount is used, not the list size, so in collapsed mode the single row counts as
            // last and hides its divider.
            if (position == (getCount() - 1))
                holder.divider.setVisibility(View.GONE);
            else
                holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
