/*
 * Makes the three contact-topic boxes of ContactUsDetailsActivity behave as a single choice. A tap
 * on a box or its title stores the topic index in the activity's contactTopic. It then redraws all
 * three boxes, so exactly one tick is visible and one background uses the _o drawable while the
 * others use _n. sendFeedbackEmail later reads contactTopic to pick the topic title.
 */
package com.ChinaMobile.Other.ContactUs;

import android.view.View;

import com.ChinaMobile.R;

class ClickBoxListener implements View.OnClickListener {
    final ContactUsDetailsActivity activity;
    
    ClickBoxListener(ContactUsDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        
        if (view == activity.clickbox1 || view == activity.clickbox1Title) {
            activity.contactTopic = 0;
            activity.clickbox1Tick.setVisibility(View.VISIBLE);
            activity.clickbox2Tick.setVisibility(View.GONE);
            activity.clickbox3Tick.setVisibility(View.GONE);
            activity.clickbox1Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_o);
            activity.clickbox2Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_n);
            activity.clickbox3Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_n);
        }
        else if (view == activity.clickbox2 || view == activity.clickbox2Title) {
            activity.contactTopic = 1;
            activity.clickbox1Tick.setVisibility(View.GONE);
            activity.clickbox2Tick.setVisibility(View.VISIBLE);
            activity.clickbox3Tick.setVisibility(View.GONE);
            activity.clickbox1Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_n);
            activity.clickbox2Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_o);
            activity.clickbox3Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_n);
        }
        else {
            activity.contactTopic = 2;
            activity.clickbox1Tick.setVisibility(View.GONE);
            activity.clickbox2Tick.setVisibility(View.GONE);
            activity.clickbox3Tick.setVisibility(View.VISIBLE);
            activity.clickbox1Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_n);
            activity.clickbox2Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_n);
            activity.clickbox3Bg.setBackgroundResource(R.drawable.bg_tickbox_b1_o);
        }

    }
}
