/*
 * Runs the app under Robolectric against a PortalServer on a fixed port that knows one user whose
 * portal favourites hold the alias A1. setUp resets the database to no profile, no favourites and
 * two exhibitors, E1 with alias A1 and E2 with alias A2, and only then starts the app; tearDown
 * closes the app and stops the portal. Favourites pass between portal and app through the
 * ExhibitorIdAlias column. The tests reach the login page with openProfile, submit with logIn and
 * poll with waitFor until the asynchronous login or posting has finished.
 */
package de.elmenex.messeapp.core.vmp;

import static de.elmenex.ila.RunningApp.click;
import static de.elmenex.ila.RunningApp.idle;
import static de.elmenex.ila.RunningApp.page;
import static de.elmenex.ila.RunningApp.start;
import static de.elmenex.ila.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.ila.RunningApp;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.LoginFragment;
import portalserver.PortalServer;

import java.util.concurrent.Callable;

/**
 * Login to the user portal from the favourites page, favourites fetched and posted, logout, and
 * the alerts of a refused login and an unreachable portal.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

	private PortalServer portal;
	private MesseDatabase database;
	private BrandingMainActivity activity;

	@Before
	public void setUp() throws Exception {
		portal = new PortalServer("standin-key", "standin-portal");
		portal.addUser("anna@example.org", "secret");
		// The portal starts with A1 as the user's only favourite.
		portal.getFavorites("anna@example.org").put("A1", "2024-06-01T10:00:00+02:00");
		portal.start(PortalServer.PORT);
		database = MesseDatabase.getInstance(RuntimeEnvironment.getApplication());
		// Clearing the profile and the favourites makes every test begin logged out with nothing
		// marked.
		database.deleteUserProfile();
		database.deleteAllExhibitorFavorites();
		addExhibitor("E1", "A1", "Aero One");
		addExhibitor("E2", "A2", "Aero Two");
		activity = start(null);
	}

	@After
	public void tearDown() {
		RunningApp.close();
		portal.stop();
	}

	private void addExhibitor(String id, String alias, String name) {
		ContentValues values = new ContentValues();
		values.put("ExhibitorID", id);
		values.put("ExhibitorIdAlias", alias);
		values.put("Name", name);
		values.put("Country", "Germany");
		database.insertRow("Exhibitor", values);
	}

	private boolean isFavorite(String id) {
		// IsFavorite is compared as the string "1", so a null value or 0 both count as not a
		// favourite.
		return "1".equals(database.queryFirstString("SELECT IsFavorite FROM Exhibitor WHERE ExhibitorID = '" + id + "'"));
	}

	private void openProfile() {
		// The profile menu is reached from the favourites screen, and the idle lets the page
		// change before the check.
		click(activity, ViewIds.buttonShowEventFavorites);
		shadowOf(activity).clickMenuItem(ViewIds.action_profile);
		idle();
		assertTrue(page(activity) instanceof LoginFragment);
	}

	private void logIn(String name, String password) {
		((EditText) page(activity).getView().findViewById(ViewIds.user_profile_login_name)).setText(name);
		((EditText) page(activity).getView().findViewById(ViewIds.user_profile_login_password)).setText(password);
		click(activity, ViewIds.user_profile_login_button);
	}

	private void waitForAlert(final String title) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
				// Only a showing alert with exactly this title ends the wait, polled for up to ten
				// seconds.
				return alert != null && alert.isShowing() && title.equals(shadowOf(alert).getTitle().toString());
			}
		}, 10000);
		// Dismissing it means a later waitForAlert, which requires a showing alert, cannot match
		// this one again.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
	}

	@Test
	public void loginFetchesFavoritesAChangeIsPostedAndLogoutEnds() throws Exception {
		openProfile();
		logIn("anna@example.org", "secret");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The login has finished when the page is no longer the LoginFragment.
				return !(page(activity) instanceof LoginFragment);
			}
		}, 10000);
		assertTrue(database.hasUserProfile());
		// The portal's A1 favourite has become E1's mark, while E2 stays unmarked.
		assertTrue(isFavorite("E1"));
		assertFalse(isFavorite("E2"));

		ClickManager.getInstance().openExhibitor("E2", -1);
		idle();
		// Toggles E2 as a favourite on its exhibitor page, which starts the post to the portal.
		click(activity, ViewIds.fav_button_layout);
		// the change is posted; the portal's answer is the user's favourites
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return portal.getFavorites("anna@example.org").containsKey("A2") && !ShadowDialog.getLatestDialog().isShowing();
			}
		}, 10000);
		// After the exchange, A1 and A2 are both on the portal and E1 and E2 both marked in the
		// app.
		assertTrue(portal.getFavorites("anna@example.org").containsKey("A1"));
		assertTrue(isFavorite("E1"));
		assertTrue(isFavorite("E2"));

		activity.onBackPressed();
		idle();
		activity.onBackPressed();
		idle();
		openProfile();
		Button logout = (Button) page(activity).getView().findViewById(ViewIds.user_profile_login_button);
		// Once logged in, the login button reads "Log out", and pressing it logs out.
		assertEquals("Log out", logout.getText().toString());
		click(activity, ViewIds.user_profile_login_button);
		// Logging out removes the profile and leaves the login page.
		assertFalse(database.hasUserProfile());
		assertFalse(page(activity) instanceof LoginFragment);
	}

	@Test
	public void aLoginWithAPlusSignIsAccepted() throws Exception {
		// A second user whose name holds a '+' must log in just as the plain name does.
		portal.addUser("anna+fair@example.org", "secret");
		openProfile();
		logIn("anna+fair@example.org", "secret");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !(page(activity) instanceof LoginFragment);
			}
		}, 10000);
		assertTrue(database.hasUserProfile());
	}

	@Test
	public void aLoginScreenTurnedBeforeTheReplyKeepsTheLogin() throws Exception {
		openProfile();
		final android.app.Dialog progress;
		// the stand-in answers only once the turned screen is rebuilt
		synchronized (portal) {
			logIn("anna@example.org", "secret");
			// The progress dialog shown for the login is kept, so the wait below checks that this
			// very dialog closes after the rebuild.
			progress = ShadowDialog.getLatestDialog();
			activity.recreate();
			idle();
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !progress.isShowing();
			}
		}, 10000);
		// The login still completes and brings in the portal favourite after the activity was
		// recreated.
		assertTrue(database.hasUserProfile());
		assertTrue(isFavorite("E1"));
	}

	@Test
	public void wrongPasswordAndUnreachablePortalAreRefusedWithTheirAlerts() throws Exception {
		openProfile();
		logIn("anna@example.org", "wrong");
		// A wrong password shows "Login failed", stores no profile, marks no favourite and stays
		// on the login page.
		waitForAlert("Login failed");
		assertFalse(database.hasUserProfile());
		assertFalse(isFavorite("E1"));
		assertTrue(page(activity) instanceof LoginFragment);

		// With the portal stopped, the login cannot connect and the app shows "Error" instead.
		portal.stop();
		logIn("anna@example.org", "secret");
		waitForAlert("Error");
		assertFalse(database.hasUserProfile());
		// The portal is started again so that tearDown stops a running server.
		portal.start(PortalServer.PORT);
	}
}
