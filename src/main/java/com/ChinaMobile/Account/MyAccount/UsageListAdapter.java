/*
 * Feeds the fragment's usage list into a ListView. It reads fragment.usageList on every call, so a
 * replaced list appears after notifyDataSetChanged. It reuses the balance row layout, binding
 * vasName, expiryDatetime and usage to that layout's three columns. The cells are cached in a
 * UsageItemViewHolder tag.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

class UsageListAdapter extends BaseAdapter {

    final PrepaidAccountFragment fragment;

    UsageListAdapter(PrepaidAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reports 0 rows until a usage list has been parsed.
        return fragment.usageList != null ? fragment.usageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        UsageItemViewHolder holder;

        if (convertView == null) {

            // Uses the same layout and ids as the balance rows, so a change to that layout affects
            // both tables.
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_myaccount_prepaid_balance_item, null);

            holder = new UsageItemViewHolder(this);

            holder.vasNameText = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_value_c1);
            holder.expiryText = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_value_c2);
            holder.usageText = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_value_c3);
            holder.separator = convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_sep);

            convertView.setTag(holder);

        } else {
            holder = (UsageItemViewHolder) convertView.getTag();
        }

        if (fragment.usageList != null) {

            HashMap<String, Object> tempObj = fragment.usageList.get(position);

            // Concatenating with an empty string turns each value into text; a missing key would
            // show as null.
            holder.vasNameText.setText(tempObj.get("vasName") + "");
            holder.expiryText.setText(tempObj.get("expiryDatetime") + "");
            holder.usageText.setText(tempObj.get("usage") + "");

            // Only the last row hides its divider: with two entries, only position 1 hides it.
            // Both branches run because recycled rows keep their old visibility.
            if (position == fragment.usageList.size() - 1) {
                holder.separator.setVisibility(View.GONE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}
