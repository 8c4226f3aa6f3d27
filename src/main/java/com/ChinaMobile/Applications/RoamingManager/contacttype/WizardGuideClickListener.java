/*
 * Opens a web guide for the current call variant, taken from the fragment's static contactType.
 * IDD, Local, 138HK and 138Other each map to a guide address and a page id string resource. Any
 * other type, including both SMS variants, sets valide to false and nothing is opened; the
 * fragment also hides the tutorial button for those variants. For a matched type, the language
 * code is appended as a query parameter and the page opens in a common web view activity, started
 * for a result with request code 1. The guide title comes from resources, and the transition
 * slides in from the bottom.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class WizardGuideClickListener implements View.OnClickListener {
    final InstantContactFragment fragment;

    WizardGuideClickListener(InstantContactFragment f) {
        this.fragment = f;
    }

    @Override public void onClick(View v) {
        boolean valide = true;
        String targetURL = "";
        String targetPageID = "";

        // The type is read at click time, so a district switch that changed the variant is
        // reflected here.
        switch (InstantContactFragment.contactType) {
            case InstantContactTypeIDD:
                targetURL = "https://roaming-portal.example/cs2/api/rm/wizard/roamingidddirectdial";
                targetPageID = fragment.getResources().getString(R.string.menu_id_5231);
                break;
            case InstantContactTypeLocal:
                targetURL = "https://roaming-portal.example/cs2/api/rm/wizard/roaminglocalcall";
                targetPageID = fragment.getResources().getString(R.string.menu_id_5232);
                break;
            case InstantContactType138HK:
                targetURL = "https://roaming-portal.example/cs2/api/rm/wizard/roamingdial138tohk";
                targetPageID = fragment.getResources().getString(R.string.menu_id_5241);
                break;
            case InstantContactType138Other:
                targetURL = "https://roaming-portal.example/cs2/api/rm/wizard/roamingdial138toother";
                targetPageID = fragment.getResources().getString(R.string.menu_id_5242);
                break;
            default:
                valide = false;
                break;
        }

        if (valide) {
            // Appended only after a match, so every opened address carries the language code.
            targetURL += "?lang=" + LanguageManager.getLangCode();
            Intent it = new Intent(MyApplication.getAppContext(), CommonWebViewActivity.class);
            it.putExtra("targetURL", targetURL);
            it.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.instantContact_call_guide));
            it.putExtra("pageID", targetPageID);
            it.putExtra("responseStr", "");
            it.putExtra("isURL", true);
            it.putExtra("isShowFooter", false);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(it, 1);
            // Overrides the transition right after starting the activity, so the slide-in applies
            // to this launch.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
