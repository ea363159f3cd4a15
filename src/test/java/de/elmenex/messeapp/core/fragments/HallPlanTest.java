/*
 * Robolectric tests that open the hall plan page of the main activity, check which address its
 * WebView loads and check where clicks reported through the page's script bridge lead. setUp
 * starts the activity, empties the shared database and stores three exhibitors: two share stand
 * A12 in hall 3.1 and one has B7. Most tests call update() so the generated page exists, then open
 * the plan. After each bridge call or click they run idle() so the posted navigation has happened
 * before they assert. tearDown takes the activity down after every test.
 */
package de.elmenex.messeapp.core.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.ila.RunningApp;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;
import de.elmenex.messeapp.core.hallplan.data.HallplanDataUpdater;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HallPlanTest {

	private ActivityController<BrandingMainActivity> controller;
	private BrandingMainActivity activity;
	private MesseDatabase db;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the start page is in
		// content_frame when the test begins.
		controller = Robolectric.buildActivity(BrandingMainActivity.class).setup();
		activity = controller.get();
		// Runs the work the activity posted while starting, so page() finds the attached fragment
		// rather than none.
		idle();
		db = MesseDatabase.getInstance(activity);
		// the database instance outlives a test
		db.deleteAllData();
		// The tests need no stored update time, because the missing-update test expects none, and
		// no favourites other than the ones they set themselves.
		db.deleteTable("Setting");
		db.deleteTable("ExhibitorFavorites");
		// E1 and E2 share A12, so a click on that stand lists two rows, while E3 alone at B7 opens
		// its details directly.
		exhibitor("E1", "Aero Works", "3.1", "A12");
		exhibitor("E2", "Orbit Systems", "3.1", "A12");
		exhibitor("E3", "Wing Tec", "3.1", "B7");
	}

	/** Closes the pages' list cursors through their loaders, as leaving the app does. */
	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void exhibitor(String id, String name, String hall, String stand) {
		ContentValues values = new ContentValues();
		values.put("ExhibitorID", id);
		values.put("Name", name);
		values.put("OrderKey", name);
		values.put("Hall", hall);
		values.put("Stand", stand);
		// insertRow's result must not be negative, so a row that was not stored stops the test
		// here instead of surfacing later as a wrong count.
		assertTrue(db.insertRow("Exhibitor", values) >= 0);
		db.insertStand(hall, "Hall " + hall, stand, stand, hall, id);
	}

	/** What the content update leaves for the hall plan: the page and the update time. */
	private void update() {
		db.writeSetting("LastUpdateDatetime", db.formatDateTimeNow());
		// The build must succeed and leave hallplan.html in the files directory, which the
		// overview test checks.
		assertTrue(HallplanDataUpdater.buildHallplanHtml());
	}

	private static void idle() {
		// Fragment transactions and bridge callbacks are posted to the main looper, and nothing
		// posted runs until this call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment page() {
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
	}

	private WebView webView() {
		return (WebView) page().getView().findViewById(ViewIds.hall_WebView);
	}

	private String loadedUrl() {
		return shadowOf(webView()).getLastLoadedUrl();
	}

	/** The bridge as the page's script calls it. */
	private HallPlanBridge bridge() {
		// The name "android" matches bridge=android in the page address, so this is the object the
		// page's script reaches.
		return (HallPlanBridge) shadowOf(webView()).getJavascriptInterface("android");
	}

	private void openHallPlan() {
		// The button sits on the page currently shown, which is the start page right after setUp.
		page().getView().findViewById(ViewIds.buttonHallplan).performClick();
		idle();
	}

	private void back() {
		activity.onBackPressed();
		idle();
	}

	private String shownExhibitor() {
		assertTrue(page() instanceof ExhibitorDetailFragment);
		return page().getArguments().getString("exhibitorId");
	}

	@Test
	public void showsTheMissingUpdatePageBeforeTheFirstUpdate() throws Exception {
		openHallPlan();
		assertEquals("file:///android_asset/hallplan/missingupdate.html", loadedUrl());
		// open throws if the asset is absent, so the loaded address must point at a page that
		// exists.
		activity.getAssets().open("hallplan/missingupdate.html").close();
	}

	@Test
	public void overviewOpensAHallAndBackKeyReturns() {
		update();
		openHallPlan();
		String overview = loadedUrl();
		// The scaling is the screen width in pixels divided by 1000, so a screen 320 pixels wide
		// gives 0.32.
		assertEquals(AppUtils.getFilesUrl() + "hallplan.html?compMode=false&bridge=android&baseZoomScaling="
				+ activity.getResources().getDisplayMetrics().widthPixels / 1000.0 + "&target=Hall_overview&useBannerInStands=false", overview);
		assertTrue(new File(AppUtils.getFilesPath(), "hallplan.html").isFile());

		// Hall 3.1 appears on the plan as 3_1, the same form the target parameter uses.
		bridge().halllinkClicked("3_1");
		idle();
		// Entering a hall sends a script message to the loaded page instead of loading a new
		// document.
		assertEquals("javascript:var par=new Object(); par.code=\"target\"; par.param=[\"3_1\"]; window.hallplanMessage(par)", loadedUrl());
		// In a hall, the fragment handles the back key itself and reloads the overview address.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertEquals(overview, loadedUrl());
		// On the overview the fragment declines the key, which leaves back to the activity.
		assertFalse(((HallPlanFragment) page()).handleKeyEvent(KeyEvent.KEYCODE_BACK, null));

		// started again after another page: the same address, the zoom scaling given once
		ClickManager.getInstance().showInfoPage("about.html");
		idle();
		back();
		assertEquals(overview, loadedUrl());
	}

	@Test
	public void anExhibitorsStandIsMarkedWithTheFavourites() {
		update();
		db.setExhibitorFavorite("E3", true);
		ClickManager.getInstance().openExhibitor("E1", -1);
		idle();
		// The stand row on the exhibitor details leads to the plan for E1's hall.
		page().getView().findViewById(ViewIds.tableLayoutStand).performClick();
		idle();
		assertTrue(page() instanceof HallPlanFragment);
		// Only the end of the address is compared, because the start holds the screen-dependent
		// zoom scaling. E1's stand is marked selected and favourite E3's stand B7 is marked
		// favorite, while E2, which shares A12, adds no entry of its own.
		assertTrue(loadedUrl(), loadedUrl().endsWith("&target=3_1&useBannerInStands=false&markedstands=["
				+ "{\"stands\":\"3_1,A12\",\"markType\":\"selected\"},{\"stands\":\"3_1,B7\",\"markType\":\"favorite\"}]"));
	}

	@Test
	public void aStandClickListsItsExhibitorsAndAnExhibitorClickOpensItsDetails() throws Exception {
		update();
		openHallPlan();
		// Stand clicks are given while inside hall 3_1.
		bridge().halllinkClicked("3_1");
		idle();

		bridge().standClicked("A12");
		idle();
		assertEquals(2, RunningApp.listedRows(page()));
		// Each back returns to the plan, so the next stand click reaches the same bridge.
		back();
		bridge().standClicked("B7");
		idle();
		assertEquals("E3", shownExhibitor());
		back();
		// No exhibitor has Z9, so a toast appears and the page stays the plan, which lets
		// exhibitorClicked follow at once.
		bridge().standClicked("Z9");
		idle();
		assertEquals(AppUtils.getStringRes(StringResourceIds.no_exhibitor_for_stand), ShadowToast.getTextOfLatestToast());
		bridge().exhibitorClicked("E1");
		idle();
		assertEquals("E1", shownExhibitor());
	}

	@Test
	public void aStandClickInACategoryTourListsTheCategorysExhibitorsOfAHallWithADash() throws Exception {
		// Three exhibitors share stand 5 in hall A-1, but only F1 and F2 are linked to category C1
		// below.
		exhibitor("F1", "Air Frames", "A-1", "5");
		exhibitor("F2", "Blade Parts", "A-1", "5");
		exhibitor("F3", "Cabin Ltd", "A-1", "5");
		for (String id : new String[] { "F1", "F2" }) {
			ContentValues values = new ContentValues();
			values.put("CategoryID", "C1");
			values.put("ExhibitorID", id);
			assertTrue(db.insertRow("Category_Exhibitor", values) >= 0);
		}
		update();
		ClickManager.getInstance().showHallplanForHall("A-1", null, "C1");
		idle();
		// The dash in A-1 becomes a double underscore in the target.
		assertTrue(loadedUrl(), loadedUrl().contains("&target=A__1&"));
		bridge().standClicked("5");
		idle();
		// Two rows, not three: the stand list is limited to category C1, so F3 is left out.
		assertEquals(2, RunningApp.listedRows(page()));
	}
}
