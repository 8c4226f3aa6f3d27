/*
 * Renders the fragment's billLabels as text rows, one per label, recycling row views through a
 * MyBillViewHolder kept in each view's tag. getItem and getItemId both return the position, and
 * each row hides its divider only when it is the final one.
 */
package com.ChinaMobile.Account.bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class MyBillListAdapter extends BaseAdapter {
    final BillDetailFragment fragment;

    MyBillListAdapter(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Requires billLabels to be non-null whenever the list view asks for the count.
        return fragment.billLabels.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyBillViewHolder holder;
        LayoutInflater inflater;

        // A fresh row is inflated and its child views looked up once; a recycled row reuses the
        // holder from its tag.
        if( view == null ) {
            inflater = LayoutInflater.from(MyApplication.getAppContext());
            view = inflater.inflate(R.layout.fragment_acc_mybill_main_list_item,null);
            holder = new MyBillViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.acc_mybill_main_list_item_text);
            holder.dividerView = (ImageView)view.findViewById(R.id.acc_mybill_main_list_item_divider);
            view.setTag(holder);
        } else {
            holder = (MyBillViewHolder)view.getTag();
        }

        if( fragment.billLabels != null ) {
            holder.titleView.setText(fragment.billLabels.get(i));

            // Example: with 3 labels, rows 0 and 1 show a divider and row 2 hides it; both
            // branches set visibility because a recycled row keeps its old state.
            if( i == fragment.billLabels.size()-1 ){
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
