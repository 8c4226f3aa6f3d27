/*
 * Fills the usage list on the tier details screen, one row per map in the activity's usageRows.
 * The adapter keeps no data of its own: each call reads usageRows, suspensionLevel and resources
 * from the owning activity, so changes there appear after notifyDataSetChanged. Row 0 gets its own
 * icon, title suffix, colour and bar drawable. Bar width is left to the activity's setBarWidth.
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

class AccountListAdapter extends BaseAdapter {

    final UsageEnquiryTierDetailsActivity owner;

    AccountListAdapter(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {

        // A null usageRows counts as empty, so the list shows no rows until the activity fills it.
        return owner.usageRows != null ? owner.usageRows.size() : 0;

    }

    @Override
    public Object getItem(final int position) {
        // Returns the position, not the row map, as both item and id.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        AccountListViewHolder holder;
        // Child views are looked up only when a row view is first inflated; a recycled view brings
        // its holder back through the tag, so setTag and getTag must stay paired.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_usage_enquiry_tier_details_account_list_item, null);
            holder = new AccountListViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_r1_icon);
            holder.title = (TextView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_r1_title);
            holder.value = (TextView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_value_r1_rel1_value);
            holder.bar = (ImageView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_rel_bar_value);
            holder.dateText = (TextView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_r2_title);
            holder.divider = (ImageView) convertView.findViewById(R.id.acc_usage_enquiry_tier_details_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (AccountListViewHolder) convertView.getTag();
        }

        // With rows present, each map needs non-null msisdn, dataUsage and dataUsageLastUpdDate
        // values and a Boolean isShowDate, or the toString calls and the unboxing below throw.
        if (owner.usageRows != null && owner.usageRows.size() > 0) {

            @SuppressWarnings("unchecked") final HashMap<String, Object> rowItem = owner.usageRows.get(position);
            final String msisdn = rowItem.get("msisdn").toString();
            final String dataUsage = rowItem.get("dataUsage").toString();
            final String lastUpdDate = rowItem.get("dataUsageLastUpdDate").toString();
            final Boolean isShowDate = (Boolean) rowItem.get("isShowDate");

            // Position 0 is styled apart: profile icon, resource suffix on the title, color_1 and
            // bar_b2; other rows use the empty icon, color_3 and bar_g2.
            if (position == 0)
                holder.icon.setBackgroundResource(R.drawable.icon_profile);
            else
                holder.icon.setBackgroundResource(R.drawable.icon_s0_empty);

            if (position == 0) {
                final String masterString = owner.getResources().getString(R.string.acc_usage_enquiry_tier_details_value_t2_r1);
                holder.title.setText(msisdn + " - " + masterString);
            } else {
                holder.title.setText(msisdn);
            }

            holder.value.setText(dataUsage);
            if (position == 0)
                holder.value.setTextColor(owner.getResources().getColor(R.color.color_1));
            else
                holder.value.setTextColor(owner.getResources().getColor(R.color.color_3));

            if (position == 0)
                holder.bar.setBackgroundResource(R.drawable.bar_b2);
            else
                holder.bar.setBackgroundResource(R.drawable.bar_g2);
            // Each row's usage is measured against the one activity-wide suspensionLevel.
            owner.setBarWidth(holder.bar, dataUsage, owner.suspensionLevel);

            final String lastUpdString = owner.getResources().getString(R.string.acc_usage_enquiry_tier_details_value_t2_r2) + " ";
            holder.dateText.setText(lastUpdString + lastUpdDate);
            // ShowDateClickListener sets isShowDate on every row; GONE also removes the line's
            // space.
            if (isShowDate) {
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }

            // With three rows, only position 2 hides its divider.
            if (position == owner.usageRows.size() - 1)
                holder.divider.setVisibility(View.GONE);
            else
                holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
