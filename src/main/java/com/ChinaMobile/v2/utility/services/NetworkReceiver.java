package com.ChinaMobile.v2.utility.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

/**
 * Network alarm: woken up every fifteen minutes once the app has reached its root page, it checks
 * the connection state.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final long INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    /**
     * (Re)schedule the repeating alarm; an alarm set before is replaced, not doubled.
     */
    public static void scheduleAlarm(Context context) {
        Intent intent = new Intent(context, NetworkReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogStubs.logDebug("NetworkReceiver", "network available: " + HttpUtil.isNetworkAvailable());
    }
}
