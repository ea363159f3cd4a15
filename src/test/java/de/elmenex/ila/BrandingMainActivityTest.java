/*
 * Robolectric tests of BrandingMainActivity, driven through its home page. start builds the
 * activity and keeps the controller so tearDown can take the same activity down. The main looper
 * is drained after every click. page reads the fragment in the content frame, click presses a
 * button inside that page, and PageBackStack.pageStack.size tells how deep the navigation is.
 * Tests that load remote content start a ContentServer over stubs/content and stop it in finally.
 */
package de.elmenex.ila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.PageFragment;
import de.elmenex.messeapp.core.pageitem.NotificationPageItem;
import de.elmenex.messeapp.core.pageitem.PageBackStack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandingMainActivityTest {

	private ActivityController<BrandingMainActivity> controller;

	/**
	 * Stores the controller in the field, so tearDown pauses, stops and destroys the same
	 * activity.
	 */
	private BrandingMainActivity start(Intent intent) {
		controller = Robolectric.buildActivity(BrandingMainActivity.class, intent);
		BrandingMainActivity activity = controller.setup().get();
		idle();
		return activity;
	}

	@After
	public void tearDown() {
		// Runs after every test and relies on start having been called; otherwise controller is
		// null and this throws.
		controller.pause().stop().destroy();
	}

	private static void idle() {
		// Runs every message queued on the main looper, so posted fragment transactions and
		// callbacks finish before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment page(BrandingMainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
	}

	private static void click(BrandingMainActivity activity, int id) {
		View button = page(activity).getView().findViewById(id);
		// On failure the message names the id by its resource entry name rather than its number.
		assertNotNull("button " + activity.getResources().getResourceEntryName(id), button);
		button.performClick();
		idle();
	}

	/**
	 * Collects Buttons depth first; the children of a Button are not searched.
	 */
	private static void collectButtons(View view, List<Button> buttons) {
		if (view instanceof Button) {
			buttons.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectButtons(((ViewGroup) view).getChildAt(i), buttons);
			}
		}
	}

	@Test
	public void startsToHomeMenu() {
		BrandingMainActivity activity = start(null);
		assertTrue(page(activity) instanceof PageFragment);
		assertNotNull(page(activity).getView().findViewById(ViewIds.buttonGotoExhibitorMenu));
		// Right after start, only the home page is on the stack.
		assertEquals(1, PageBackStack.pageStack.size());
	}

	@Test
	public void homeButtonsOpenTheirPagesAndBackReturns() throws Exception {
		ContentServer server = ContentServer.start(new File("stubs/content"), ContentServer.PORT);
		try {
			BrandingMainActivity activity = start(null);
			List<Button> buttons = new ArrayList<Button>();
			collectButtons(page(activity).getView(), buttons);
			for (Button button : buttons) {
				// The update button is skipped here; updateFromHomeFillsDatabase covers it.
				if (button.getId() == ViewIds.dashBtnUpdate) {
					continue;
				}
				String name = button.getText().toString();
				click(activity, button.getId());
				Intent viewer = shadowOf(activity).getNextStartedActivity();
				// Polls up to 100 times at 50 ms, 5 s in all, while no viewer intent has been
				// started and no page has been pushed; either outcome ends the wait.
				for (int i = 0; i < 100 && viewer == null && PageBackStack.pageStack.size() == 1; i++) {
					// a remote PDF opens in a viewer app after its download
					Thread.sleep(50);
					idle();
					viewer = shadowOf(activity).getNextStartedActivity();
				}
				// No viewer means the button pushed a page: depth must be 2, and back then returns
				// to home.
				if (viewer == null) {
					assertEquals(name, 2, PageBackStack.pageStack.size());
					activity.onBackPressed();
					idle();
				}
				// Whichever path was taken, the test must be home at depth 1 before the next
				// button.
				assertEquals(name, 1, PageBackStack.pageStack.size());
				assertTrue(name, page(activity) instanceof PageFragment);
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void infoServicesAndArrivalMenusOpenInfoPages() {
		BrandingMainActivity activity = start(null);
		click(activity, R.id.btn_info_contact);
		WebView web = (WebView) page(activity).getView().findViewById(ViewIds.webview);
		// After the contact page, back returns home, so the next chain starts from depth 1.
		assertEquals("file:///android_asset/infopages/contact.html", shadowOf(web).getLastLoadedUrl());
		activity.onBackPressed();
		idle();
		click(activity, R.id.btn_info_services_list);
		click(activity, R.id.btn_services_arrival_list);
		click(activity, R.id.btn_arrival_car);
		web = (WebView) page(activity).getView().findViewById(ViewIds.webview);
		assertEquals("file:///android_asset/infopages/arrival_car.html", shadowOf(web).getLastLoadedUrl());
		// Home, services list, arrival list and car page make four entries.
		assertEquals(4, PageBackStack.pageStack.size());
	}

	@Test
	public void updateFromHomeFillsDatabase() throws Exception {
		ContentServer server = ContentServer.start(new File("stubs/content"), ContentServer.PORT);
		try {
			BrandingMainActivity activity = start(null);
			MesseDatabase database = MesseDatabase.getInstance(activity);
			click(activity, ViewIds.dashBtnUpdate);
			// Polls up to 600 times at 100 ms, 60 s in all, until LastUpdateDatetime is set; the
			// looper is drained on each pass so main-thread steps of the update can run.
			for (int i = 0; i < 600 && database.getSetting("LastUpdateDatetime") == null; i++) {
				Thread.sleep(100);
				idle();
			}
			assertNotNull(database.getSetting("LastUpdateDatetime"));
			assertTrue(database.queryInt("SELECT COUNT(*) FROM Exhibitor") > 0);
		} finally {
			server.stop();
		}
	}

	@Test
	public void pushMessageOpensItsPage() {
		// With this extra present at launch, the first page shown is the notification page and not
		// the home menu.
		Intent push = new Intent().putExtra(NotificationPageItem.MESSAGE_KEY, "Hall 3 opens at 9");
		BrandingMainActivity activity = start(push);
		TextView text = (TextView) page(activity).getView().findViewById(ViewIds.notificationText);
		assertEquals("Hall 3 opens at 9", text.getText().toString());
	}
}
