/*
 * Feeds the activity's parallel plan lists to the plan ListView. getCount follows titles, and
 * getView sets each row's title, shows the divider on every row but the last, and picks the ticked
 * or blank box from checkedStates. Each title and checkbox gets its row position as its tag. That
 * is how the shared PlanLinkClickListener and CheckBoxClickListener find the plan they act on.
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

class PlanListAdapter extends BaseAdapter {
    final ChangeServicePlanDetailsActivity activity;

    PlanListAdapter(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Returns 0 after clearState has nulled titles.
        return this.activity.titles != null ? this.activity.titles.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        // Items are identified by position only, because the data lives in the activity's lists.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlanItemViewHolder holder;

        // Listeners are attached only when a row is inflated. They read the position from the tag,
        // so recycled rows need no new listeners.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_change_service_plan_details_main_list_item, null);
            holder = new PlanItemViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.service_change_service_plan_main_list_item_text);
            holder.titleView.setOnClickListener(this.activity.linkClickListener);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.service_change_service_plan_main_list_item_divider);
            holder.checkBoxView = (ImageView) convertView.findViewById(R.id.service_change_service_plan_main_list_item_click_box);
            holder.checkBoxView.setOnClickListener(this.activity.itemCheckListener);
            convertView.setTag(holder);
        } else {
            holder = (PlanItemViewHolder) convertView.getTag();
        }
        if (this.activity.titles != null) {
            holder.titleView.setText(this.activity.titles.get(position));

            //to indicate which position if go to next activity
            holder.titleView.setTag(position);

            // For example, with 3 titles only position 2 hides its divider.
            if (position == this.activity.titles.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            if (this.activity.checkedStates != null) {
                // The tag is reset on every bind because a recycled row may have shown a different
                // position.
                holder.checkBoxView.setTag(position);
                if (this.activity.checkedStates.get(position)) {
                    holder.checkBoxView.setBackgroundResource(R.drawable.tickbox_apply);
                } else {
                    holder.checkBoxView.setBackgroundResource(R.drawable.tickbox_blank);
                }
            }
        }

        return convertView;
    }
}
