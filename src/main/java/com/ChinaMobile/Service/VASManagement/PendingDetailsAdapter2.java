/*
 * Feeds the pending-services list of the prepaid pending-details activity, binding rows from its
 * vasList HashMaps. It uses the same row layout and the same keys as the current list. Rows are
 * reused through a PendingDetailsViewHolder kept in the tag, and row 0 carries the header. Each
 * tick box holds its row index as a tag and shares the activity's bottomClickListener. Boxes are
 * redrawn from "selected" on each bind.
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
 * Reads rows from activity.vasList on every call, so the list is shown as it stands when the
 * activity notifies this adapter.
 */
class PendingDetailsAdapter2 extends BaseAdapter {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingDetailsAdapter2(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return activity.vasList != null ? activity.vasList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        PendingDetailsViewHolder viewHolder;
        // Inflates the row and looks up its views only when there is no recycled view. Otherwise
        // it reads back the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_vas_management_details_item_current, null);
            viewHolder = new PendingDetailsViewHolder(this);

            viewHolder.header = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_header);
            viewHolder.headerTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title);
            viewHolder.headerTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            viewHolder.headerTitleClick = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            viewHolder.headerBottomText = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);
            viewHolder.cell = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_cell);
            viewHolder.clickBox = (ImageView) convertView.findViewById(R.id.service_vas_management_details_click_box);
            // Attached once per inflated view, since one listener serves every row and reads the
            // row index from the tag.
            viewHolder.clickBox.setOnClickListener(activity.bottomClickListener);
            viewHolder.optionButton = (ImageView) convertView.findViewById(R.id.service_vas_management_details_option_btn);
            viewHolder.title = (TextView) convertView.findViewById(R.id.service_vas_management_details_title);
            viewHolder.subTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title);
            viewHolder.subTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            viewHolder.subTitleRefer = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.service_vas_management_details_divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PendingDetailsViewHolder) convertView.getTag();
        }

        // Each bound field is set again here, because a recycled view keeps the previous row's
        // state.
        if (activity.vasList != null) {
            // Only row 0 shows the header, titled with the order-cancel string and with its other
            // header texts emptied. Other rows hide it explicitly so recycled views do not keep
            // it.
            if (i == 0) {
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.headerTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_header_order_cancel));
                viewHolder.headerTitleOption.setText(activity.getResources().getString(R.string.empty));
                viewHolder.headerTitleClick.setText(activity.getResources().getString(R.string.empty));
                viewHolder.headerBottomText.setText(activity.getResources().getString(R.string.empty));
            } else {
                viewHolder.header.setVisibility(View.GONE);
            }

            // Rewritten on every bind so a recycled box reports its current row.
            viewHolder.clickBox.setTag(i);
            // Requires Booleans under "cancellable" and "selected". Unlike the current list, a
            // non-cancellable row hides its box entirely instead of dimming it. A cancellable row
            // makes it visible again after recycling.
            if ((Boolean) ((HashMap) activity.vasList.get(i)).get("cancellable")) {
                viewHolder.clickBox.setVisibility(View.VISIBLE);
                if ((Boolean) ((HashMap) activity.vasList.get(i)).get("selected")) {
                    viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_cancel);
                } else {
                    viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
                }
            } else {
                viewHolder.clickBox.setVisibility(View.GONE);
            }

            viewHolder.optionButton.setVisibility(View.GONE);

            viewHolder.title.setVisibility(View.VISIBLE);
            // The title is the row's "vasName" as text.
            viewHolder.title.setText(((HashMap) activity.vasList.get(i)).get("vasName").toString());

            viewHolder.subTitle.setVisibility(View.VISIBLE);
            // Builds "<expiry label> : <expireDate>". For example, an expireDate of X shows as the
            // label, then " : ", then X.
            viewHolder.subTitle.setText(
                    activity.getResources().getString(R.string.service_vas_management_details_item_exp_date)
                            + " : "
                            + ((HashMap) activity.vasList.get(i)).get("expireDate").toString());

            // The option text and the reference text are hidden on every pending row.
            viewHolder.subTitleOption.setVisibility(View.GONE);
            viewHolder.subTitleRefer.setVisibility(View.GONE);
        }

        return convertView;
    }
}
