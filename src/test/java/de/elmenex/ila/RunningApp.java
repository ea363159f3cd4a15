/*
 * Runs BrandingMainActivity under Robolectric and acts on whatever fragment is shown in
 * content_frame, the way a user would. Every action idles the main looper afterwards, so posted
 * work has run before the next check. Results from background threads are awaited by polling with
 * waitFor. start records each controller in a shared list, and close tears all of them down, so
 * every test must pair the two. startContent and updateFromHome add waiting for the content
 * server's port and for a finished data update.
 */
package de.elmenex.ila;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v4.widget.CursorAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;

import java.io.File;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the launched app in tests as its user does.
 */
public class RunningApp {

	/**
	 * Static, so it outlives a single test; close clears it, and without that a later test would
	 * destroy the same controllers again.
	 */
	private static final List<ActivityController<BrandingMainActivity>> started = new ArrayList<ActivityController<BrandingMainActivity>>();

	public static BrandingMainActivity start(Intent intent) {
		// setup moves the activity through create, start, resume and visible, so its page can be
		// used as soon as start returns.
		ActivityController<BrandingMainActivity> controller = Robolectric.buildActivity(BrandingMainActivity.class, intent).setup();
		started.add(controller);
		idle();
		return controller.get();
	}

	/**
	 * Leaves the started activities, as leaving the app does: the pages close their list cursors
	 * and the sponsors pause.
	 */
	public static void close() {
		for (ActivityController<BrandingMainActivity> controller : started) {
			controller.pause().stop().destroy();
		}
		started.clear();
	}

	/**
	 * Starts the content stand-in; waits while another test run on this machine holds its port.
	 */
	public static ContentServer startContent() throws Exception {
		// Sleeps 500 ms after each BindException, and the exception is rethrown when i reaches
		// 600, which means after about 300 s of waiting.
		for (int i = 0;; i++) {
			try {
				return ContentServer.start(new File("stubs/content"), ContentServer.PORT);
			} catch (BindException e) {
				if (i == 600) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}

	/**
	 * Presses "Update data" on the home page and waits until the update has finished: it has
	 * written its date and its progress dialog has closed.
	 */
	public static void updateFromHome(BrandingMainActivity home) throws Exception {
		final MesseDatabase db = MesseDatabase.getInstance(home);
		// Clearing the date first makes its reappearance the sign that this update has finished,
		// and not an earlier one.
		db.writeSetting("LastUpdateDatetime", null);
		click(home, ViewIds.dashBtnUpdate);
		// The update must both have written the date and have closed its dialog before the home
		// page is used again.
		waitFor(() -> db.getSetting("LastUpdateDatetime") != null && !ShadowDialog.getLatestDialog().isShowing(), 60000);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds; background tasks post their results to it.
	 */
	public static void waitFor(Callable<Boolean> condition, long ms) throws Exception {
		// The deadline is wall-clock time; idling once before the loop means a condition that
		// already holds returns without any sleep. With 10000 ms this allows about 200 rounds of
		// 50 ms.
		long end = System.currentTimeMillis() + ms;
		idle();
		while (!condition.call()) {
			// The test fails with "timed out" instead of looping forever.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			idle();
		}
	}

	public static Fragment page(BrandingMainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
	}

	/**
	 * Clicks the view of the shown page.
	 */
	public static void click(BrandingMainActivity activity, int id) {
		View view = page(activity).getView().findViewById(id);
		// The message is the resource entry name of the id, so a failure names the view that the
		// shown page lacks.
		assertNotNull(activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		idle();
	}

	/**
	 * The list of the shown page, null while it has no rows.
	 */
	public static ListView list(BrandingMainActivity activity) {
		// Null while there is no page or the page has no view yet, as during a fragment change;
		// the page is looked up again on each call.
		View view = page(activity) == null || page(activity).getView() == null ? null
				: page(activity).getView().findViewById(android.R.id.list);
		// An adapter with zero rows also gives null, so callers can poll list(...) != null to wait
		// for rows.
		return view instanceof ListView && ((ListView) view).getAdapter() != null
				&& ((ListView) view).getAdapter().getCount() > 0 ? (ListView) view : null;
	}

	/**
	 * The number of rows of the page's list, once its loader has handed over the cursor from a
	 * background thread.
	 */
	public static int listedRows(Fragment page) throws Exception {
		final ListView list = (ListView) page.getView().findViewById(android.R.id.list);
		// The adapter exists before its cursor does; a null cursor means the loader has not
		// delivered yet.
		waitFor(() -> ((CursorAdapter) list.getAdapter()).getCursor() != null, 5000);
		return ((CursorAdapter) list.getAdapter()).getCursor().getCount();
	}

	public static void clickRow(ListView list, int position) {
		// Passes a fresh row view, the position and the adapter's item id, so the list's item
		// listener gets the same arguments as on a real tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}
}
