/*
 * Feeds the current-services list of the prepaid current-details activity, binding each row from
 * the activity's vasList. That list holds HashMaps keyed by "vasName", "expireDate", "cancellable"
 * and "selected". Inflated rows are reused through a CurrentDetailsViewHolder kept in the row's
 * tag, and only the first row shows a column header. Each tick box carries its row index as a tag
 * and shares the activity's bottomClickListener. After a tap changes "selected" in the map, the
 * next getView redraws the box from that state.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

/**
 * Reads every row straight from activity.vasList on each call, so changes to that list appear
 * after the activity notifies the adapter.
 */
class CurrentDetailsAdapter2 extends BaseAdapter {
    final VASManagementPrepaidCurrentDetailsActivity activity;

    CurrentDetailsAdapter2(VASManagementPrepaidCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called until the activity has data.
        return activity.vasList != null ? activity.vasList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the map, so callers must look the row up in
        // vasList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        CurrentDetailsViewHolder viewHolder;
        // With no recycled view, the row is inflated once and its child views are looked up once;
        // recycled rows skip all of this and read the holder back from the tag.
        if (convertView == null) {
            // Inflates with no parent, so the layout's root layout parameters are not applied from
            // the ListView at this step.
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_vas_management_details_item_current, null);
            viewHolder = new CurrentDetailsViewHolder(this);

            viewHolder.header = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_header);
            viewHolder.headerTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title);
            viewHolder.headerTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            viewHolder.headerTitleClick = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            viewHolder.headerBottomText = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);
            viewHolder.cell = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_cell);
            viewHolder.clickBox = (ImageView) convertView.findViewById(R.id.service_vas_management_details_click_box);
            // Set only at inflation, because the same listener serves every row and tells rows
            // apart through the tag set below.
            viewHolder.clickBox.setOnClickListener(activity.bottomClickListener);
            viewHolder.optionButton = (ImageView) convertView.findViewById(R.id.service_vas_management_details_option_btn);
            viewHolder.title = (TextView) convertView.findViewById(R.id.service_vas_management_details_title);
            viewHolder.subTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title);
            viewHolder.subTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            viewHolder.subTitleRefer = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.service_vas_management_details_divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CurrentDetailsViewHolder) convertView.getTag();
        }

        // Every bound field is set again on each call, because a recycled view still shows
        // whatever the row it was last bound to had.
        if (activity.vasList != null) {
            // The header belongs to row 0 only. Other rows must hide it explicitly, or a view
            // recycled from row 0 would keep showing it.
            if (i == 0) {
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.headerTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_header_vas_name));
                viewHolder.headerTitleOption.setText(activity.getResources().getString(R.string.empty));
                viewHolder.headerTitleClick.setText(activity.getResources().getString(R.string.service_vas_management_details_item_header_cancel));
                viewHolder.headerBottomText.setText(activity.getResources().getString(R.string.empty));
            } else {
                viewHolder.header.setVisibility(View.GONE);
            }

            // Rewritten on every bind so a recycled tick box reports its current row, not the row
            // it was first made for.
            viewHolder.clickBox.setTag(i);
            // Requires a Boolean under "cancellable" and under "selected". A missing value fails
            // on unboxing. A cancellable row shows a cancel tick when selected and a blank box
            // otherwise.
            if ((Boolean) ((HashMap) activity.vasList.get(i)).get("cancellable")) {
                viewHolder.clickBox.setEnabled(true);
                if ((Boolean) ((HashMap) activity.vasList.get(i)).get("selected")) {
                    viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_cancel);
                } else {
                    viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
                }
            } else {
                // A row that cannot be cancelled gets the dimmed box and is disabled, so it
                // accepts no taps. The box is re-enabled when a recycled view is bound to a
                // cancellable row.
                viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_blank_dim);
                viewHolder.clickBox.setEnabled(false);
            }

            viewHolder.optionButton.setVisibility(View.GONE);

            viewHolder.title.setVisibility(View.VISIBLE);
            // The title is the row's "vasName", turned into text with toString.
            viewHolder.title.setText(((HashMap) activity.vasList.get(i)).get("vasName").toString());

            viewHolder.subTitle.setVisibility(View.VISIBLE);
            // Builds "<expiry label> : <expireDate>". For example, an expireDate of X shows as the
            // label, then " : ", then X.
            viewHolder.subTitle.setText(
                    activity.getResources().getString(R.string.service_vas_management_details_item_exp_date)
                            + " : "
                            + ((HashMap) activity.vasList.get(i)).get("expireDate").toString());

            // The option text and the reference text are hidden on every row of this list.
            viewHolder.subTitleOption.setVisibility(View.GONE);
            viewHolder.subTitleRefer.setVisibility(View.GONE);
        }

        return convertView;
    }
}
