/*
 * Opens the confirm screen with the header title and page id from resources, plus the chosen
 * number, session id and remark from the list screen. It then logs the page visit.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class NextClickListener implements View.OnClickListener {
    final ChangeMSISDNActivity activity;

    NextClickListener(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MyApplication.getAppContext(), ChangeMSISDNConfirmActivity.class);
        intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_1461));
        intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_1461));
        intent.putExtra("selectedMSISDN", this.activity.selectedMsisdn);
        intent.putExtra("sessionId", this.activity.sessionId);
        // The confirm screen reads this value as its remark, so it shows the query's remark2 text,
        // not the HTML remark shown on the list screen.
        intent.putExtra("remark", this.activity.remarkText);
        // An existing confirm screen in the stack is
        // brought back and the screens above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        // The page is logged after startActivity returns, using the same id that was passed as
        // pageID.
        PageLogger.INSTANCE.logPage(this.activity.getResources().getString(R.string.menu_id_1461));
    }
}
