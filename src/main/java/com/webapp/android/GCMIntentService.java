/*
 * Turns a pushed message into a notification. The base service hands each received intent to
 * onMessage, which posts the intent's "message" extra under the app's name. Tapping the
 * notification opens the app's launch activity.
 */
package com.webapp.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent intent) {
		String appName = context.getString(R.string.app_name);
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel must exist before notifying on API 26 and later; creating it again with the
		// same id on every message is allowed.
		nm.createNotificationChannel(new NotificationChannel("messages", appName, NotificationManager.IMPORTANCE_DEFAULT));
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The id is the millisecond clock cut to an int, so messages posted at different moments
		// get separate notifications rather than replacing one another.
		nm.notify((int)System.currentTimeMillis(), new Notification.Builder(context, "messages")
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(appName)
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(PendingIntent.getActivity(context, 0, open, 0))
				.build());
	}
}
