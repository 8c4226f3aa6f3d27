/*
 * Lists the details activity's recharge records, one row per map. Rows are shaded alternately, and
 * a date header appears only where the date differs from the row above. Counts and row data are
 * read from activity.rechargeRecords on each call, so replacing that list and notifying the
 * adapter refreshes the view. Row children are looked up once and kept in a
 * PrepaidDetailsViewHolder tag.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

class PrepaidDetailsAdapter extends BaseAdapter {
    final MyAccountPrepaidDetailsActivity activity;

    PrepaidDetailsAdapter(MyAccountPrepaidDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reports 0 rows while no records list exists.
        return activity.rechargeRecords != null ? activity.rechargeRecords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PrepaidDetailsViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_myaccount_prepaid_details_item, null);

            holder = new PrepaidDetailsViewHolder(this);

            holder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.acc_myaccount_prepaid_details_item_date_rel);

            holder.dateText = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_details_item_date_value);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.acc_myaccount_prepaid_details_item_rel);
            holder.valueC1 = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_details_item_value_c1);
            holder.valueC2 = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_details_item_value_c2);
            holder.valueC3 = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_details_item_value_c3);

            convertView.setTag(holder);

        } else {
            holder = (PrepaidDetailsViewHolder) convertView.getTag();
        }

        if (activity.rechargeRecords != null) {

            HashMap<String, Object> tempObj = activity.rechargeRecords.get(position);

            // Even positions get colour A and odd positions colour B, so rows 0, 2 and 4 share one
            // shade.
            if (position % 2 == 0) {
                holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_A));
            } else {
                holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_B));
            }

            // Each record needs non-null date, time, rechargeMode and value entries, because
            // toString is called on each of them.
            holder.dateText.setText(tempObj.get("date").toString());
            holder.valueC1.setText(tempObj.get("time").toString());
            holder.valueC2.setText(tempObj.get("rechargeMode").toString());
            // The amount is shown with a dollar sign in front, so a value of 50 becomes $50.
            holder.valueC3.setText("$" + tempObj.get("value").toString());

            // For dates D1, D1, D2, the header shows at rows 0 and 2 and is hidden at row 1. The
            // first row always shows it, and both cases are set because a recycled row keeps its
            // old visibility.
            if (position > 0) {

                HashMap<String, Object> prevObj = activity.rechargeRecords.get(position - 1);

                if (tempObj.get("date").toString().equals(prevObj.get("date").toString())) {
                    holder.dateLayout.setVisibility(View.GONE);
                } else {
                    holder.dateLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }
}
