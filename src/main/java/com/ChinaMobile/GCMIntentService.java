/*
 * Turns the title, message and openPageID extras of each intent passed to a(Context, Intent) into
 * a notification that opens TabsFragmentActivity. The constructor hands a sender ID string to the
 * base class, and the other overrides only log. showNotification replaces a missing title or
 * message with the app name, uses one time-derived id for both the notification and its
 * PendingIntent, and posts it through NotificationManager.
 */
package com.ChinaMobile;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.ao;
import android.support.v4.app.ap;
import android.util.Log;

import com.ChinaMobile.Tabs.TabsFragmentActivity;
import com.google.android.gcm.a;

public class GCMIntentService extends a {

	// Change GCM Sender ID for different Server
	public GCMIntentService() {
		// The two literals differ, so the second sender ID is the one passed.
		super("app.carrier.example".equals("appdev.carrier.example") ? "YOUR_DEV_GCM_SENDER_ID"
				: "YOUR_GCM_SENDER_ID");
	}

	@SuppressWarnings("deprecation")
	private static void showNotification(Context context, String title,
			String message, String openPageID) {
		Bitmap lIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable._1cm_appicon);

		long when = System.currentTimeMillis();

		// Null, empty or the literal text "null" all count as missing and fall back to the app
		// name; the same test guards message and openPageID.
		if (title == null || title.toString().equals("")
				|| title.toString().equals("null")) {
			title = context.getString(R.string.app_name);
		}

		if (message == null || message.toString().equals("")
				|| message.toString().equals("null")) {
			message = context.getString(R.string.app_name);
		}

		// Gets an instance of the NotificationManager service.
		NotificationManager lNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Create a notification and set the notification contentIntent.
		ap lNotificationBuilder = new ap(
				context);
		lNotificationBuilder.a(R.drawable._1cm_pushicon);
		lNotificationBuilder.a(lIcon);
		lNotificationBuilder.a(when);
		lNotificationBuilder.b(true);
		lNotificationBuilder.a(title);
		lNotificationBuilder.b(message);
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			lNotificationBuilder.a(new ao()
					.a(message));
		}

		Intent notificationIntent = new Intent(context,
				TabsFragmentActivity.class);
		// Without a usable openPageID the intent opens TabsFragmentActivity with no page extra.
		if (openPageID != null && !openPageID.toString().equals("")
				&& !openPageID.toString().equals("null")) {
			notificationIntent.putExtra("openPageID", openPageID);
		}
		// Keeping the low 28 bits of the clock makes the id non-negative; as the request code it
		// keeps each notification's PendingIntent separate, so FLAG_UPDATE_CURRENT does not
		// overwrite an earlier notification's extras.
		int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);

		// NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP removes
		// activities above an existing TabsFragmentActivity.
		notificationIntent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		lNotificationBuilder.a(PendingIntent.getActivity(context,
				notificationId, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT));
		lNotificationManager.notify(notificationId,
				lNotificationBuilder.a());
	}

	@Override
	protected void a(Context context, String registrationId) {
		Log.i("GCMBaseIntentService", "Device registered: regId = "
				+ registrationId);
	}

	@Override
	protected void b(Context context, String registrationId) {
		Log.i("GCMBaseIntentService", "Device unregistered");
	}

	@Override
	public void c(Context context, String errorId) {
		Log.i("GCMBaseIntentService", "Received error: " + errorId);
	}

	@Override
	protected void a(Context context, android.content.Intent intent) {
		Log.i("GCMBaseIntentService", "Received message");

		// Any of the three extras may be absent; showNotification handles a null title, message or
		// openPageID.
		showNotification(context,
				intent.getExtras().getString("title"),
				intent.getExtras().getString("message"),
				intent.getExtras().getString("openPageID"));
	}
}
