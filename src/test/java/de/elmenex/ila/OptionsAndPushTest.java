/*
 * Opens the options page from the menu of the launched app and switches its analytics and push
 * check boxes off and on again. The analytics test counts hits with a fixed walk from options to
 * home, into the photos button and back, before and after each switch. The push test hands a
 * message to e.openNotification while push is off and on. When push is on, it follows the started
 * intent into a second activity, which must show the message. Each switch is checked both on the
 * box and through AppConfig.
 */
package de.elmenex.ila;

import static de.elmenex.ila.RunningApp.click;
import static de.elmenex.ila.RunningApp.idle;
import static de.elmenex.ila.RunningApp.page;
import static de.elmenex.ila.RunningApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.a.c.a.at;
import com.google.a.c.a.bn;
import com.urbanairship.push.e;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.NotificationFragment;
import de.elmenex.messeapp.core.fragments.OptionsFragment;

/**
 * The options page switches analytics and push off and on; a push message opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsAndPushTest {

	@After
	public void leave() {
		// Pauses, stops and destroys every activity started in the test, including the second one
		// the push test starts.
		RunningApp.close();
	}

	/**
	 * The options page must be the shown page, because click and checked search only the fragment
	 * in content_frame.
	 */
	private static BrandingMainActivity openOptions() {
		BrandingMainActivity activity = start(null);
		shadowOf(activity).clickMenuItem(ViewIds.mn_options);
		idle();
		assertTrue(page(activity) instanceof OptionsFragment);
		return activity;
	}

	private static boolean checked(BrandingMainActivity activity, int id) {
		return ((CheckBox) page(activity).getView().findViewById(id)).isChecked();
	}

	/**
	 * Hits sent for going home and opening the photo menu there.
	 */
	private static int photoMenuHits(BrandingMainActivity activity) {
		// The hit list only grows during a test, so the hits of this walk are the difference from
		// the count taken before it.
		bn tracker = at.a(activity).a(AppConfig.getInstance().googleAnalyticsId);
		int before = tracker.getHits().size();
		// Going back from options shows the home page, where the photos button is.
		activity.onBackPressed();
		idle();
		click(activity, ViewIds.btn_photos);
		int hits = tracker.getHits().size() - before;
		// The walk ends back on the options page, so the caller can click its check boxes again.
		activity.onBackPressed();
		idle();
		shadowOf(activity).clickMenuItem(ViewIds.mn_options);
		idle();
		return hits;
	}

	@Test
	public void analyticsOffSendsNoHitsAndOnSendsThemAgain() {
		BrandingMainActivity activity = openOptions();
		assertTrue(checked(activity, ViewIds.btn_analytics));
		// Analytics starts switched on, so the walk must send at least one hit.
		assertTrue(photoMenuHits(activity) > 0);

		click(activity, ViewIds.btn_analytics);
		assertFalse(checked(activity, ViewIds.btn_analytics));
		assertFalse(AppConfig.isAnalyticsAllowed());
		// Zero hits right after the click shows that the switch takes effect without restarting
		// the app.
		assertEquals(0, photoMenuHits(activity));

		click(activity, ViewIds.btn_analytics);
		assertTrue(AppConfig.isAnalyticsAllowed());
		assertTrue(photoMenuHits(activity) > 0);
	}

	@Test
	public void pushOffDeliversNothingAndOnDeliversAMessageThatOpensItsPage() {
		BrandingMainActivity activity = openOptions();
		assertTrue(checked(activity, ViewIds.btn_notifications));

		click(activity, ViewIds.btn_notifications);
		assertFalse(checked(activity, ViewIds.btn_notifications));
		assertFalse(AppConfig.isNotificationsAllowed());
		// While notifications are off, openNotification must return false.
		assertFalse(e.openNotification("Hall 3 opens at 9"));

		click(activity, ViewIds.btn_notifications);
		assertTrue(AppConfig.isNotificationsAllowed());
		assertTrue(e.openNotification("Hall 3 opens at 9"));
		idle();
		// The intent is recorded on the application's shadow, not on the activity's, so it is read
		// from there.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BrandingMainActivity.class.getName(), opened.getComponent().getClassName());
		// The recorded intent is handed to a new activity, which must open NotificationFragment
		// with the message text.
		BrandingMainActivity shown = start(opened);
		assertTrue(page(shown) instanceof NotificationFragment);
		assertEquals("Hall 3 opens at 9", ((TextView) page(shown).getView().findViewById(ViewIds.notificationText)).getText().toString());
	}
}
