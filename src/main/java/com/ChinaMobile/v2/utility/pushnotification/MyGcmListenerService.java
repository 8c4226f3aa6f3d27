/*
 * Receives GCM messages and turns each one carrying a "c" code into a notification in two stages.
 * First, onMessageReceived hands the code to PushRequester, whose delayed task fetches the digest.
 * PushResponseHandler then calls showNotification with the localized message and url from the
 * reply. showNotification targets QueueWebActivity, or RootAppCompatActivity when the app is in
 * the foreground or backgrounded with its root activity created. It marks the intent as a push
 * carrying the url and posts a notification whose id also serves as the PendingIntent request
 * code.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.ForegroundUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.view.auth.queue.QueueWebActivity;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;
import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Only the title and the push code, passed as the url argument, reach the fetch; the title
     * waits in the PushResponseHandler until the reply arrives.
     */
    public static void fetchPushContent(String msg, String title, String url) {
        PushRequester.INSTANCE.request(url, new PushResponseHandler(title));
    }

    public static void showNotification(String title, String content, String url) {
        Intent intent = new Intent(MyApplication.getAppContext(), QueueWebActivity.class);
        // QueueWebActivity stays the target when the app is neither in the foreground nor
        // backgrounded with the root activity already created, for example when isBackground is
        // true but no root activity exists.
        if ((ForegroundUtil.getInstance().isForeground()) ||
                (ForegroundUtil.getInstance().isBackground() && ForegroundUtil.getInstance().isRootActivityCreated())) {
            intent = new Intent(MyApplication.getAppContext(), RootAppCompatActivity.class);
        }
        // With CLEAR_TOP, an existing instance of the target activity in the task has the
        // activities above it finished, instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isPush", true);
        intent.putExtra("url", url);
        // The notification id doubles as the request code, so each notification keeps its own
        // PendingIntent and url.
        int notificationId = (int)(System.currentTimeMillis() & 0xFFFFFFFL);
        // FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent with the same request code,
        // so only colliding ids would share a url.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap image = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable._1cm_appicon);
        long when = System.currentTimeMillis();
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyApplication.getAppContext())
                .setSmallIcon(R.drawable._1cm_pushicon)
                .setLargeIcon(image)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setWhen(when);
        // BigTextStyle lets long content expand; below Jelly Bean the content is shown only as the
        // plain content text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(content);
            notificationBuilder.setStyle(bigTextStyle);
        }
        NotificationManager notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh id on each call adds a new notification instead of replacing an earlier one; the
        // masked time value keeps the id a non-negative int.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String title = data.getString("t");
        String pushCode = data.getString("c");

        LogStubs.logDebug("MyGcmListenerService","From: " + from);
        LogStubs.logDebug("MyGcmListenerService","Bundle: " + data.toString());

        // Messages without a "c" entry are only logged. The title may be null; PushResponseHandler
        // then falls back to the app name.
        if (pushCode != null) fetchPushContent(message, title, pushCode);
    }
}
