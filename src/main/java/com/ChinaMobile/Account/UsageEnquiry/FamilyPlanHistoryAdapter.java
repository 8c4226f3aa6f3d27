/*
 * List adapter for the family plan's history of suspension-level changes, backed by the activity's
 * historyEntries list of maps. By default only the first two entries are shown. Once the
 * activity's showAllHistory flag is true, the count covers the whole list, so the list grows only
 * after the adapter is notified of the change. Rows reuse a FamilyPlanHistoryHolder kept in the
 * view tag. Each row shows the date, the level in GB, the channel, and whether the change came
 * from the main line or a sub line.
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

class FamilyPlanHistoryAdapter extends BaseAdapter {

    final UsageEnquiryTierDetailsFamilyPlanActivity activity;

    FamilyPlanHistoryAdapter(UsageEnquiryTierDetailsFamilyPlanActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        int cnt = 0;
        if (activity.historyEntries != null) {
            // Collapsed mode caps the count at two: 5 entries give 2 rows, 1 entry gives 1, and an
            // empty list gives 0. Expanded mode gives all 5.
            if (activity.showAllHistory == true) cnt = activity.historyEntries.size();
            else if (activity.historyEntries.size() > 1) cnt = 2;
            else if (activity.historyEntries.size() > 0) cnt = 1;
        }

        return cnt;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FamilyPlanHistoryHolder holder = null;
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(MyApplication.getAppContext());
            view = li.inflate(R.layout.fragment_acc_usage_enquiry_tier_details_history_list_item_family_plan, null);
            holder = new FamilyPlanHistoryHolder(this);
            holder.dateView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_title_r1);
            holder.levelView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_value_r1_rel1_value);
            holder.channelView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_value_r1_rel2_value);
            holder.subscriberView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_value_r1_rel3_value);
            holder.typeView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_table3_value_r1_rel4_value);
            holder.dividerView = (ImageView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_divider);
            view.setTag(holder);
        } else holder = (FamilyPlanHistoryHolder) view.getTag();

        if (activity.historyEntries != null) {
            // Every entry must carry non-null suspensionLevel, suspModDate, suspModChannel, msisdn
            // and mainSubType values, or toString throws a NullPointerException.
            String suspensionLevel = activity.historyEntries.get(position).get("suspensionLevel").toString();
            String date = activity.historyEntries.get(position).get("suspModDate").toString();
            String channel = activity.historyEntries.get(position).get("suspModChannel").toString();
            String msisdn = activity.historyEntries.get(position).get("msisdn").toString();
            String type = activity.historyEntries.get(position).get("mainSubType").toString();

            holder.dateView.setText(date);
            // The strings NULL and null both mean no limit. In either case the level text ends
            // with the GB resource string, e.g. level 20 shows 20 followed by that string.
            if (suspensionLevel.equals("NULL") || suspensionLevel.equals("null")) {
                holder.levelView.setText(activity.getResources().getString(R.string.service_update_usage_limit_unlimit) + " " + activity.getResources().getString(R.string.GB));
            } else holder.levelView.setText(suspensionLevel + " " + activity.getResources().getString(R.string.GB));

            holder.channelView.setText(channel);
            // MAIN rows show -- as the subscriber, and SUB rows show the sub-account's number. Any
            // other type sets neither view, leaving whatever text those views already held.
            if (type.equals("MAIN")) {
                holder.subscriberView.setText("--");
                holder.typeView.setText(activity.getResources().getString(R.string.acc_usage_enquiry_tier_details_title_t2_item_family_plan_1));
            } else if (type.equals("SUB")) {
                holder.subscriberView.setText(msisdn);
                holder.typeView.setText(activity.getResources().getString(R.string.acc_usage_enquiry_tier_details_title_t2_item_family_plan_2));
            }

            // Compares against getCount rather than the list size, so in collapsed mode the second
            // row shown drops its divider even when more entries exist.
            if (position == getCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else holder.dividerView.setVisibility(View.VISIBLE);

        }

        return view;
    }
}
