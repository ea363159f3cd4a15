package com.urbanairship.push;

import android.content.Context;
import android.content.Intent;

import com.urbanairship.q;

/**
 * Stand-in for the push SDK's push manager (Urban Airship), called by its ProGuard name:
 * enablePush and e() switch push on and off. openNotification delivers a message as the user
 * opening its notification: the app's receiver gets ACTION_NOTIFICATION_OPENED with the message
 * under EXTRA_ALERT.
 */
public class e {

	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

	private static boolean enabled = false;

	public static void enablePush() {
		enabled = true;
	}

	public static void e() {
		enabled = false;
	}

	/**
	 * @return false when push is off or the service has not started, and nothing is delivered
	 */
	public static boolean openNotification(String message) {
		Context context = q.getContext();
		if (!enabled || context == null) {
			return false;
		}
		Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ALERT, message);
		context.sendBroadcast(intent);
		return true;
	}
}
