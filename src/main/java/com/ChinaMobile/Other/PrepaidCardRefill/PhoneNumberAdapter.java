/*
 * List adapter that shows recentNumbers from the online refill activity, one row per entry. It
 * reads the list fresh on each call, so changes appear after notifyDataSetChanged. Each row is
 * inflated once and then reused through a RecentNumberViewHolder kept in the view tag.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class PhoneNumberAdapter extends BaseAdapter {
    final PrepaidCardRefillOnlineActivity activity;
    PhoneNumberAdapter(PrepaidCardRefillOnlineActivity prepaidcardrefillonlineactivity) {
        activity = prepaidcardrefillonlineactivity;
    }

    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return activity.recentNumbers != null ? activity.recentNumbers.size() : 0;
    }

    public Object getItem(int i) {
        // Returns the position itself, not the number. PhoneNumberItemClickListener reads the
        // number from recentNumbers by index.
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        RecentNumberViewHolder recentnumberviewholder;
        if (view == null) {
            view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_other_prepaid_card_refill_main_list_item, null);
            recentnumberviewholder = new RecentNumberViewHolder(this);
            recentnumberviewholder.layout = (RelativeLayout)view.findViewById(R.id.other_prepaid_card_refill_main_list_item_bg);
            recentnumberviewholder.label = (TextView)view.findViewById(R.id.other_prepaid_card_refill_main_list_item_text);
            view.setTag(recentnumberviewholder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are not
            // repeated.
            recentnumberviewholder = (RecentNumberViewHolder)view.getTag();
        }

        // Alternate row background colours
        if (i % 2 == 1) {
        	 // Odd rows get colour A and even rows get colour B; for example, row 0 is B, row 1 is
        	 // A and row 2 is B.
        	 recentnumberviewholder.layout.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_A));
        } else {
        	recentnumberviewholder.layout.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_B));
        }
        if (activity.recentNumbers != null) {
        	recentnumberviewholder.label.setText(activity.recentNumbers.get(i).toString());
        }
        return view;
    }
}
