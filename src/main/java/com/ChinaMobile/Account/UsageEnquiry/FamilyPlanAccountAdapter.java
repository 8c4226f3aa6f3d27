/*
 * List adapter that renders one row per family-plan sub-account, reading its data directly from
 * the owning UsageEnquiryTierDetailsFamilyPlanActivity's subAccounts list of maps. Rows use the
 * view-holder pattern: a freshly inflated row gets a FamilyPlanAccountHolder stored as its tag,
 * and a recycled row reuses that holder. Each row shows the number, the usage against the
 * suspension level, a usage bar whose width the activity sets, an optional update date, and a
 * divider that is hidden on the last row.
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

class FamilyPlanAccountAdapter extends BaseAdapter {

    final UsageEnquiryTierDetailsFamilyPlanActivity activity;

    FamilyPlanAccountAdapter(UsageEnquiryTierDetailsFamilyPlanActivity activity) {
        this.activity = activity;
    }

    /**
     * A null subAccounts list counts as zero rows, so the list stays empty until the activity
     * fills it.
     */
    public int getCount() {
        int count = 0;
        if (activity.subAccounts != null) {
            count = activity.subAccounts.size();
        }

        return count;
    }

    /**
     * Returns the position itself rather than the map, so callers that need the data must index
     * subAccounts.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FamilyPlanAccountHolder holder = null;
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(MyApplication.getAppContext());
            view = li.inflate(R.layout.fragment_acc_usage_enquiry_tier_details_account_list_item_family_plan, null);
            holder = new FamilyPlanAccountHolder(this);
            holder.msisdnView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_r1_title);
            holder.usageView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_value_r1_rel1_value);
            holder.barView = (ImageView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_rel_bar_value);
            holder.dateView = (TextView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_r2_title);
            holder.dividerView = (ImageView) view.findViewById(R.id.acc_usage_enquiry_tier_details_item_divider);
            view.setTag(holder);
        } else holder = (FamilyPlanAccountHolder) view.getTag();

        if (activity.subAccounts != null && activity.subAccounts.size() > 0) {
            // Each map must hold non-null msisdn, dataUsage, dataUsageLastUpdDate and
            // suspensionLevel values and a Boolean isShowDate. A missing key makes toString, or
            // the unboxing of isShowDate, throw a NullPointerException.
            String msisdn = activity.subAccounts.get(position).get("msisdn").toString();
            String usage = activity.subAccounts.get(position).get("dataUsage").toString();
            String date = activity.subAccounts.get(position).get("dataUsageLastUpdDate").toString();
            String suspensionLevel = activity.subAccounts.get(position).get("suspensionLevel").toString();
            Boolean isShowDate = (Boolean) activity.subAccounts.get(position).get("isShowDate");

            if (position == 0) {
                holder.msisdnView.setText(msisdn);
            } else {
                holder.msisdnView.setText(msisdn);
            }

            // Both spellings of the text null mean no limit. For example, usage 3.2 with level
            // null shows 3.2/ followed by the unlimited string, while level 10 shows 3.2/10.
            if (suspensionLevel.equals("NULL") || suspensionLevel.equals("null")) {
                holder.usageView.setText(usage + "/" + activity.getResources().getString(R.string.service_update_usage_limit_unlimit));
            } else holder.usageView.setText(usage + "/" + suspensionLevel);

            // The activity sizes the bar from the same raw usage and level strings that the label
            // uses.
            activity.setUsageBarWidth(holder.barView, usage, suspensionLevel);

            holder.dateView.setText(activity.getResources().getString(R.string.acc_usage_enquiry_tier_details_value_t2_r2) + " " + date);
            // The date text is always set before the visibility is chosen, so a recycled row
            // cannot keep another account's date.
            if (isShowDate) {
                holder.dateView.setVisibility(View.VISIBLE);
            } else holder.dateView.setVisibility(View.GONE);

            // Only the last row drops its divider. Visibility is set in both branches because a
            // recycled row may arrive in either state.
            if (position == activity.subAccounts.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else holder.dividerView.setVisibility(View.VISIBLE);

        }
        return view;
    }
}
