/*
 * Feeds the fragment's plan titles into the plan list, one row per title with a divider under
 * every row but the last. It reads the fragment's list on every call, so after parseResponse fills
 * it a notifyDataSetChanged is enough to refresh the rows.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class PlanAdapter extends BaseAdapter {
    final ChangeServicePlanFragment fragment;

    PlanAdapter(ChangeServicePlanFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns 0 once clearLists has nulled the titles, so the list shows no rows after the view is
     * torn down.
     */
    public int getCount() {
        if (this.fragment.planTitles != null) {
            return this.fragment.planTitles.size();
        } else {
            return 0;
        }
    }

    /**
     * Items are identified by position alone; the click listener reads planUrls by that same
     * position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PlanItemViewHolder2 viewHolder = null;

        // Rows are recycled. A new row is inflated and its child views are cached in a holder
        // stored as the tag, and a recycled row reuses that holder without searching its children
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_change_service_plan_main_list_item, null);
            viewHolder = new PlanItemViewHolder2(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.service_change_service_plan_main_list_item_text);
            viewHolder.dividerView = (ImageView) convertView.findViewById(R.id.service_change_service_plan_main_list_item_divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlanItemViewHolder2) convertView.getTag();
        }

        if (this.fragment.planTitles != null) {
            viewHolder.titleView.setText(this.fragment.planTitles.get(position));

            // With three plans, rows 0 and 1 keep their divider and row 2 (size - 1) hides it. The
            // else branch is needed because a recycled former last row must show its divider
            // again.
            if (position == (this.fragment.planTitles.size() - 1)) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
