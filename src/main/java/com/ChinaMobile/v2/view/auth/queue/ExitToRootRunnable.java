/*
 * Leaves the queue page for the root page on the main thread. It dismisses the loading overlay and
 * schedules the network alarm. It then turns notifications off, clears the push token and zeroes
 * the retry count. Finally it finishes the activity and presents the root page, carrying over the
 * push flag and target url.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.os.Bundle;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.PageLogger;
import com.ChinaMobile.v2.utility.navigation.AnimType;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.utility.services.NetworkReceiver;

class ExitToRootRunnable implements Runnable {
    final QueueWebActivity activity;

    ExitToRootRunnable(QueueWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingFragment();

        NetworkReceiver.scheduleAlarm(MyApplication.getAppContext());
        SettingsState.INSTANCE.setNotificationEnabled(false);
        SettingsState.INSTANCE.setPushToken(null);
        SettingsState.INSTANCE.setRetryCount(0);

        // Set before finish so that a later onPageFinished on the callback URL cannot start a
        // second exit.
        activity.exiting = true;
        activity.finish();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isPush", activity.pushFlag);
        bundle.putString("url", activity.targetUrl);

        PresentViewUtility.presentPage(activity.asActivity(),
                PageInfo.P_RootAppCompatActivity, bundle, null, AnimType.ANIM_HOLD);

        PageLogger.INSTANCE.logPage("0");
    }
}
