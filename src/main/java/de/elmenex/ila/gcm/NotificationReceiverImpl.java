/*
 * Specializes the shared NotificationReceiver by returning BrandingMainActivity from its
 * getActivityClass hook.
 */
package de.elmenex.ila.gcm;

import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.messeapp.core.gcm.NotificationReceiver;

public class NotificationReceiverImpl extends NotificationReceiver {


	@Override
	protected Class<?> getActivityClass() {
		return BrandingMainActivity.class;
	}


}
