/*
 * Opens the tutorial screen when the settings fragment's tutorial row is clicked. It passes the
 * tutorial page id and an isFromSetting flag and uses CLEAR_TOP with request code 1. It applies
 * the same slide-in animation and page logging as openSecurityDetails, so the fragment must be
 * attached to an activity when clicked.
 */
package com.ChinaMobile.Other.Setting;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Main.Tutorial.TutorialActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class TutorialClickListener implements View.OnClickListener
{
    final OtherSettingFragment owner;
    TutorialClickListener(OtherSettingFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(MyApplication.getAppContext(), TutorialActivity.class);
        intent.putExtra("pageID", owner.getResources().getString(R.string.menu_id_8500));
        intent.putExtra("isFromSetting", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivityForResult(intent, 1);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        PageLogger.INSTANCE.logPage(owner.getResources().getString(R.string.menu_id_8500));
    }
}
