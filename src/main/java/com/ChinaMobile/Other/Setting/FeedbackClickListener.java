/*
 * Click handler for the settings feedback row: it builds the intent from string resources, starts
 * it for a result through the fragment, then logs the page and sets the opening animation.
 */
package com.ChinaMobile.Other.Setting;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.ContactUs.ContactUsDetailsActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

/**
 * Feedback row: opens the feedback form (ContactUsDetailsActivity, page 7810) with the same extras
 * as Contact Us sends, and logs menu_id_7810.
 */
class FeedbackClickListener implements View.OnClickListener
{
    final OtherSettingFragment fragment;
    FeedbackClickListener(OtherSettingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
        // The application context is enough to build the intent, because the start itself goes
        // through the fragment.
        Intent intent = new Intent(MyApplication.getAppContext(), ContactUsDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_7810));
        intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_7810));
        // If a ContactUsDetailsActivity is already in the task, the activities above it are
        // cleared instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1: the result comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_7810));
        // This call comes after the start, so the slide-up animation applies to this activity
        // change.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
