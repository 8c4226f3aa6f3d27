/*
 * Opens ContactUsDetailsActivity from the fragment, passing a header title and page id under the
 * extra keys that activity's onCreate reads, and logs the page view.
 */
package com.ChinaMobile.Other.ContactUs;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class ContactDetailsClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    
    ContactDetailsClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        Intent contactUsDetailsActivityIntent = new Intent(MyApplication.getAppContext(), ContactUsDetailsActivity.class);
        contactUsDetailsActivityIntent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_7810));
        contactUsDetailsActivityIntent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_7810));
        contactUsDetailsActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(contactUsDetailsActivityIntent, 1);
        // The page is logged with the same id passed as pageID, which the details activity also
        // uses when it logs a submit.
        PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_7810));
        // Called after startActivityForResult so the slide-in from the bottom applies to this
        // transition; ContactUsDetailsActivity.onBackPressed plays the matching slide-out.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
