/*
 * Feeds the fragment's balance list into a ListView, one row per map. The adapter holds no data of
 * its own, because getCount and getView read fragment.balanceList each time they are called. After
 * handleResponse replaces that list, notifyDataSetChanged is all that is needed to show it. Each
 * row is inflated once, and its children are kept in a BalanceItemViewHolder stored as the view
 * tag.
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

class BalanceListAdapter extends BaseAdapter {

    final PrepaidAccountFragment fragment;

    BalanceListAdapter(PrepaidAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Until a reply has been parsed the list is null, so the count is 0 and no rows are
        // requested.
        return fragment.balanceList != null ? fragment.balanceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map, so callers needing data must index
        // balanceList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BalanceItemViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_myaccount_prepaid_balance_item, null);

            holder = new BalanceItemViewHolder(this);

            holder.accountNameText = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_value_c1);
            holder.expiryText = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_value_c2);
            holder.balanceText = (TextView) convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_value_c3);
            holder.separator = convertView.findViewById(R.id.acc_myaccount_prepaid_balance_item_sep);

            convertView.setTag(holder);

        } else {
            holder = (BalanceItemViewHolder) convertView.getTag();
        }

        if (fragment.balanceList != null) {

            HashMap<String, Object> tempObj = fragment.balanceList.get(position);

            // Concatenating with an empty string turns each value into text; a missing key would
            // render as the word null.
            holder.accountNameText.setText(tempObj.get("accountName") + "");
            holder.expiryText.setText(tempObj.get("expiryDatetime") + "");
            holder.balanceText.setText(tempObj.get("balance") + "");

            // Only the final row hides its divider: with three entries, position 2 hides it and
            // positions 0 and 1 show it. Both branches set visibility because a recycled row keeps
            // its old state.
            if (position == fragment.balanceList.size() - 1) {
                holder.separator.setVisibility(View.GONE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}
