/*
 * Subclasses only choose the activity. The filtering and the forwarding of the alert text are
 * fixed here, and any other broadcast action is ignored.
 */
package de.elmenex.messeapp.core.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.e;

import de.elmenex.messeapp.core.pageitem.NotificationPageItem;

/**
 * Receives the push service's intent for an opened notification and starts the app's activity
 * with the pushed message under NotificationPageItem.MESSAGE_KEY.
 */
public abstract class NotificationReceiver extends BroadcastReceiver {

	protected abstract Class<?> getActivityClass();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Comparing from the constant side also handles an intent that has no action.
		if (!e.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			return;
		}
		Intent start = new Intent(context, getActivityClass());
		// NEW_TASK is needed to start an activity from a receiver's context. SINGLE_TOP delivers
		// the intent to onNewIntent when the activity is already on top, instead of creating a
		// second copy.
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		start.putExtra(NotificationPageItem.MESSAGE_KEY, intent.getStringExtra(e.EXTRA_ALERT));
		context.startActivity(start);
	}
}
