/*
 * Lists family-plan members for VasManagementFamilyPlanFragment, showing each entry's "msisdn"
 * from the fragment's items list as the row title. Rows are reused through a FamilyPlanViewHolder
 * kept in the view's tag. The divider is hidden under the last row only.
 */
package com.ChinaMobile.Service.VASManagement;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

class FamilyPlanListAdapter extends BaseAdapter {
    final VasManagementFamilyPlanFragment fragment;

    FamilyPlanListAdapter(VasManagementFamilyPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return fragment.items != null ? fragment.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the map. The click listener reads the row from fragment.items
        // itself.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Suppresses the lint warning for inflating without a parent view.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        FamilyPlanViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext())
                    .inflate(R.layout.fragment_service_vas_management_family_plan_list_item, null);
            viewHolder = new FamilyPlanViewHolder(this);

            viewHolder.title = (TextView) convertView.findViewById(R.id.service_vas_management_item_title);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.service_vas_management_item_divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FamilyPlanViewHolder) convertView.getTag();
        }

        // With no items, a recycled row keeps whatever text it had.
        if (fragment.items != null && fragment.items.size() > 0) {
            try {
                // The value must be a String. Another type throws ClassCastException, which is
                // caught below.
                String msisdnText = (String) ((HashMap) fragment.items.get(i)).get("msisdn");
                if (viewHolder.title != null) {
                    viewHolder.title.setText(msisdnText);
                }

                // Reset to visible first, because a recycled view may come from the last row,
                // where it was hidden.
                viewHolder.divider.setVisibility(View.VISIBLE);
                // Example: with 3 items, only i == 2 hides the divider.
                if (i == fragment.items.size() - 1 && viewHolder.divider != null) {
                    viewHolder.divider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Errors are only logged, and the row is returned partly bound.
                e.printStackTrace();
            }
        }

        return convertView;
    }
}
