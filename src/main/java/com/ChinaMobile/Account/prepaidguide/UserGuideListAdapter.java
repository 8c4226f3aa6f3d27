/*
 * Turns the fragment's titleList into list rows, one per title, reusing row views through a
 * UserGuideViewHolder kept in each view's tag. getItem and getItemId both return the position
 * itself, and every row except the last shows a divider.
 */
package com.ChinaMobile.Account.prepaidguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class  UserGuideListAdapter extends BaseAdapter {
    final UserGuideFragment fragment;

    UserGuideListAdapter(UserGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // titleList must exist when the ListView first asks for a count; onCreateView creates it
        // before setting the adapter.
        return fragment.titleList.size();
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
        UserGuideViewHolder holder;
        LayoutInflater inflater;

        // A new row is inflated with a null parent, and its text and divider views are found once
        // and kept in the holder.
        if( view == null ) {
            inflater = LayoutInflater.from(MyApplication.getAppContext());
            view = inflater.inflate(R.layout.fragment_acc_my_prepaid_card_user_guide_main_list_item,null);
            holder = new UserGuideViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.acc_my_prepaid_card_user_guide_main_list_item_text);
            holder.dividerView = (ImageView)view.findViewById(R.id.acc_my_prepaid_card_user_guide_main_list_item_divider);
            view.setTag(holder);
        } else {
            holder = (UserGuideViewHolder)view.getTag();
        }

        if( fragment.titleList != null ) {
            holder.titleView.setText(fragment.titleList.get(i));

            // For 4 titles, positions 0 to 2 get a visible divider and position 3 gets GONE; both
            // branches set visibility because a recycled row keeps its previous state.
            if( i == fragment.titleList.size()-1 ){
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

}
