/*
 * Feeds the family plan fragment's items list to a ListView, one row per member. Each item is a
 * HashMap read by key: msisdn goes in the title, and suspensionLevel followed by the GB unit goes
 * in the value. Rows are recycled through a FamilyPlanItemHolder stored as the view tag. Rows are
 * filled only when items is non-empty.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

class FamilyPlanListAdapter extends BaseAdapter {
    final UpdateUsageLimitFamilyPlanFragment fragment;

    FamilyPlanListAdapter(UpdateUsageLimitFamilyPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null items list counts as empty, so the list shows no rows until data arrives.
        return this.fragment.items != null ? this.fragment.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map; the row data is read from the fragment's items
        // in getView.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyPlanItemHolder holder;
        // A new row has its child views looked up once and cached in a holder on its tag, and a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_update_usage_limit_family_plan_list_item, (ViewGroup) null);
            holder = new FamilyPlanItemHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_title);
            holder.valueView = (TextView) convertView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (FamilyPlanItemHolder) convertView.getTag();
        }
        if (this.fragment.items != null && this.fragment.items.size() > 0) {
            try {
                String value = (String) ((HashMap) this.fragment.items.get(position)).get("msisdn");
                if (holder.titleView != null) {
                    holder.titleView.setText(value);
                }
                String suspensionLevel = (String) ((HashMap) this.fragment.items.get(position)).get("suspensionLevel");
                if (holder.valueView != null) {
                    // Both spellings of the text null mean no limit. For example, suspensionLevel
                    // "null" shows the unlimit label then GB, while "5" shows "5 GB".
                    if (suspensionLevel.equals("NULL") || suspensionLevel.equals("null")) {
                        holder.valueView.setText(this.fragment.getResources().getString(R.string.service_update_usage_limit_unlimit) + " " + this.fragment.getResources().getString(R.string.GB));
                    } else {
                        holder.valueView.setText(suspensionLevel + " " + this.fragment.getResources().getString(R.string.GB));
                    }
                }
                holder.dividerView.setVisibility(View.VISIBLE);
                // The last row has no divider
                if (position == this.fragment.items.size() - 1 && holder.dividerView != null) {
                    holder.dividerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A missing key, a wrong value type or a bad position is logged here and leaves
                // the row partly filled, so the list itself does not fail.
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
