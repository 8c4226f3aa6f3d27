/*
 * Makes the two customer-type rows a single choice: a tap on row 1 sets customerType to 0, and any
 * other view sets it to 1. The tick and text color of both rows are then redrawn, so only the
 * chosen row shows its tick and uses color_1 while the other uses color_3.
 */
package com.ChinaMobile.Other.ContactUs;

import android.view.View;

import com.ChinaMobile.R;

class CustomerTypeListener implements View.OnClickListener {
    final ContactUsDetailsActivity activity;
    
    CustomerTypeListener(ContactUsDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        
        if (view == activity.customerTypeRow1) {
            activity.customerType = 0;
            activity.customerTypeRow1Tick.setVisibility(View.VISIBLE);
            activity.customerTypeRow1Value.setTextColor(activity.getResources().getColor(R.color.color_1));
            activity.customerTypeRow2Tick.setVisibility(View.GONE);
            activity.customerTypeRow2Value.setTextColor(activity.getResources().getColor(R.color.color_3));
        }
        else {
            activity.customerType = 1;
            activity.customerTypeRow1Tick.setVisibility(View.GONE);
            activity.customerTypeRow1Value.setTextColor(activity.getResources().getColor(R.color.color_3));
            activity.customerTypeRow2Tick.setVisibility(View.VISIBLE);
            activity.customerTypeRow2Value.setTextColor(activity.getResources().getColor(R.color.color_1));
        }
        
    }
}
