/*
 * Robolectric tests for the app's list screens. Before each test the activity is set up and the
 * shared MesseDatabase is emptied. A test then inserts rows directly, navigates from the home menu
 * by clicking buttons and compares what the lists show. rows waits for the loading indicator to
 * clear and flattens every adapter row, headers included, into its visible texts, so expected
 * lists spell out section letters and counts as shown. clickRow finds a row by that text and
 * clicks its position, and page, arg and title read what the click opened.
 */
package de.elmenex.ila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.EventDetailFragment;
import de.elmenex.messeapp.core.fragments.ListFragment;
import de.elmenex.messeapp.core.fragments.SubeventDetailFragment;
import de.elmenex.messeapp.core.fragments.TabViewPagerFragment;
import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;
import de.elmenex.messeapp.core.fragments.personDetail.PersonDetailFragment;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The list screens, each opened from the home menu of the running app over rows the importers
 * would write.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	/**
	 * Today's date in the yyyy-MM-dd form the StartDate column is filled with, computed once when
	 * the class loads.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	private ActivityController<BrandingMainActivity> controller;
	private BrandingMainActivity activity;
	private MesseDatabase db;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(BrandingMainActivity.class).setup();
		activity = controller.get();
		idle();
		db = MesseDatabase.getInstance(activity);
		// the database outlives the application of a test
		db.deleteAllData();
		// Favourite tables are cleared as well, so favourites from an earlier test do not show.
		db.deleteTable("ExhibitorFavorites");
		db.deleteTable("SubeventFavorites");
	}

	/** Closes the lists' cursors, which the garbage collector must not close later. */
	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment page() {
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
	}

	private void click(int id) {
		page().getView().findViewById(id).performClick();
		idle();
	}

	private void back() {
		activity.onBackPressed();
		idle();
	}

	/**
	 * Takes column and value pairs in turn; an odd count throws ArrayIndexOutOfBoundsException at
	 * the last column. A negative id from insertRow fails the test, and the message names the
	 * table.
	 */
	private void insert(String table, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		assertTrue(table, db.insertRow(table, values) >= 0);
	}

	private void exhibitor(String id, String name, String... more) {
		// The order key is the upper-cased name, for example "abc" gives "ABC"; any extra column
		// and value pairs follow these three.
		List<String> values = new ArrayList<String>(Arrays.asList("ExhibitorID", id, "Name", name, "OrderKey", name.toUpperCase()));
		values.addAll(Arrays.asList(more));
		insert("Exhibitor", values.toArray(new String[0]));
	}

	private void subevent(String id, String name, String day, String start, String end, String eventId) {
		// Writes the date with IsFulltime 0 and links it to its event in Event_Subevent.
		insert("Subevent", "SubeventID", id, "Name", name, "StartDate", day, "StartTime", start, "EndTime", end, "IsFulltime", "0");
		insert("Event_Subevent", "EventID", eventId, "SubeventID", id);
	}

	/** Waits for the loader of the list in the fragment and returns the list. */
	private static ListView list(Fragment fragment) throws InterruptedException {
		View loading = fragment.getView().findViewById(ViewIds.loading_indicator);
		// Polls up to 250 times at 20 ms, 5 s in all; after that the list is returned whether or
		// not loading has finished.
		for (int i = 0; i < 250 && loading.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			idle();
		}
		return (ListView) fragment.getView().findViewById(android.R.id.list);
	}

	/** The rows as shown, section headers included, each as its texts joined by " | ". */
	private static List<String> rows(Fragment fragment) throws InterruptedException {
		ListView list = list(fragment);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// With no recycled view passed in, getView builds every row, so rows off screen are
			// counted too.
			rows.add(text(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	private List<String> rows() throws InterruptedException {
		return rows(page());
	}

	private static String text(View view) {
		// A hidden view contributes nothing, so a gone label leaves no empty part between
		// separators.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = text(((ViewGroup) view).getChildAt(i));
				if (child.length() > 0) {
					// Empty child texts are skipped, so " | " joins only non-empty parts; for
					// example, a header and a count give "1 | (2)".
					text.append(text.length() > 0 ? " | " : "").append(child);
				}
			}
		}
		return text.toString();
	}

	private void clickRow(String row) throws InterruptedException {
		// Takes the first row whose whole text matches; a text that appears twice resolves to its
		// first position.
		int position = rows().indexOf(row);
		assertTrue(row, position >= 0);
		// Clicks by position through the list's item click listener with a null view, so the
		// listener must not need the view.
		list(page()).performItemClick(null, position, 0);
		idle();
	}

	private String arg(String key) {
		// Reads a string argument of the fragment now in the content frame.
		return page().getArguments().getString(key);
	}

	private String title() {
		// The action bar title of the current page; a null title would throw here.
		return activity.getSupportActionBar().getTitle().toString();
	}

	@Test
	public void exhibitorsAToZShowTopExhibitorsFirstAndSearchByName() throws Exception {
		exhibitor("e1", "Airbus");
		exhibitor("e2", "Boeing", "TopOfTheListRank", "1");
		exhibitor("e3", "Cessna");
		click(ViewIds.buttonGotoExhibitorMenu);
		click(ViewIds.buttonGotoExhibitorsAZ);
		// The exhibitor with a TopOfTheListRank appears in a Top exhibitors section before the
		// letter sections, and again under its own letter.
		assertEquals(Arrays.asList("Top exhibitors", "Boeing", "A", "Airbus", "B", "Boeing", "C", "Cessna"), rows());

		// the row clicked, not the one bound last
		clickRow("Airbus");
		assertTrue(page() instanceof ExhibitorDetailFragment);
		assertEquals("e1", arg("exhibitorId"));
		back();

		EditText search = (EditText) page().getView().findViewById(ViewIds.editTextSearch);
		// The surrounding spaces are trimmed before matching, and "ess" matches inside the middle
		// of e3's name.
		search.setText(" ess ");
		assertEquals(Arrays.asList("C", "Cessna"), rows());
		search.setText("Zeppelin");
		// No match leaves zero rows and shows the empty indicator with its text.
		assertEquals(0, rows().size());
		TextView empty = (TextView) page().getView().findViewById(ViewIds.empty_indicator);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No entries", empty.getText().toString());
	}

	@Test
	public void exhibitorsByCountryHallProductAndPostcodeArea() throws Exception {
		exhibitor("e1", "Airbus", "Country", "France", "ZipArea", "3");
		exhibitor("e2", "Boeing", "Country", "USA", "ZipArea", "1");
		exhibitor("e3", "Cessna", "Country", "Österreich", "ZipArea", "1");
		for (String country : new String[] { "USA", "Österreich", "France" }) {
			db.insertCountrySortOrder(country);
		}
		db.insertStand("ILA2", "Hall 2", "B1", "B1", "2", "e1");
		db.insertStand("7", "7", "A1", "A1", "1", "e2");
		db.insertStand("7", "7", "A2", "A2", "1", "e3");
		db.addExhibitorProduct("Wings", "e2");
		db.addExhibitorProduct("Engines", "e1");
		click(ViewIds.buttonGotoExhibitorMenu);

		click(ViewIds.buttonGotoCountries);
		assertEquals(Arrays.asList("France", "Österreich", "USA"), rows());
		clickRow("USA");
		assertEquals("USA", title());
		assertEquals(Arrays.asList("B", "Boeing"), rows());
		back();
		// Two backs: one from the country's exhibitors to the country list, one to the exhibitor
		// menu.
		back();

		click(ViewIds.buttonGotoHalls);
		// Stand display names show with a Hall prefix where they lack one: "7" shows as Hall 7
		// while "Hall 2" keeps its name.
		assertEquals(Arrays.asList("Hall 7", "Hall 2"), rows());
		clickRow("Hall 7");
		// Both exhibitors with a stand in hall 7 are listed, each once.
		assertEquals(Arrays.asList("B", "Boeing", "C", "Cessna"), rows());
		back();
		back();

		click(ViewIds.buttonGotoProducts);
		assertEquals(Arrays.asList("E", "Engines", "W", "Wings"), rows());
		clickRow("Engines");
		assertEquals(Arrays.asList("A", "Airbus"), rows());
		back();
		back();

		click(ViewIds.btn_exhibitor_plz);
		// Each postcode area shows its exhibitor count: area 1 holds e2 and e3, area 3 holds e1.
		assertEquals(Arrays.asList("1 | (2)", "3 | (1)"), rows());
		clickRow("1 | (2)");
		assertEquals(Arrays.asList("B", "Boeing", "C", "Cessna"), rows());
	}

	@Test
	public void aCountryWithAnApostropheListsItsExhibitors() throws Exception {
		// The apostrophe in the country name must not stop the country's exhibitors from being
		// found.
		exhibitor("e1", "Abidjan Air", "Country", "C\u00f4te d'Ivoire");
		db.insertCountrySortOrder("C\u00f4te d'Ivoire");
		click(ViewIds.buttonGotoExhibitorMenu);
		click(ViewIds.buttonGotoCountries);
		clickRow("C\u00f4te d'Ivoire");
		assertEquals(Arrays.asList("A", "Abidjan Air"), rows());
	}

	@Test
	public void hallListWithoutStandsTakesTheExhibitorsHalls() throws Exception {
		// No stands are inserted, so the halls come from the Hall and HallDisplayName columns of
		// Exhibitor.
		exhibitor("e1", "Airbus", "Hall", "ILA2", "HallDisplayName", "Hall 2");
		exhibitor("e2", "Boeing", "Hall", "7", "HallDisplayName", "7");
		click(ViewIds.buttonGotoExhibitorMenu);
		click(ViewIds.buttonGotoHalls);
		assertEquals(Arrays.asList("Hall 7", "Hall 2"), rows());
	}

	@Test
	public void exhibitorCategoriesWithCounts() throws Exception {
		// Set on the shared AppConfig instance; this test does not reset it.
		AppConfig.getInstance().showEventList = true;
		db.insertCategory("c0", "Aircraft", null, null);
		db.insertCategory("c1", "Jets", "c0", null);
		db.insertCategory("c2", "Helicopters", "c0", null);
		exhibitor("e1", "Airbus");
		exhibitor("e2", "Bell");
		exhibitor("e3", "Cessna");
		db.insertCategoryExhibitor("c1", "e1", null, true);
		db.insertCategoryExhibitor("c2", "e2", null, true);
		db.insertCategoryExhibitor("c1", "e3", null, true);
		click(ViewIds.buttonGotoExhibitorMenu);
		click(ViewIds.buttonGotoCategories);
		// Only the top category shows, and its count covers its children: two exhibitors in c1
		// plus one in c2 give 3.
		assertEquals(Arrays.asList("Aircraft | (3)"), rows());

		clickRow("Aircraft | (3)");
		// The category's page has an All section holding the category itself and a Categories
		// section holding its children, sorted by name.
		assertEquals(Arrays.asList("All", "Aircraft | (3)", "Categories", "Helicopters | (1)", "Jets | (2)"), rows());
		// the "all" row lists the category's own exhibitors
		clickRow("Aircraft | (3)");
		assertEquals(Arrays.asList("A", "Airbus", "B", "Bell", "C", "Cessna"), rows());
		back();
		clickRow("Jets | (2)");
		assertEquals("Jets", title());
		assertEquals(Arrays.asList("A", "Airbus", "C", "Cessna"), rows());
	}

	@Test
	public void exhibitorNewsByCategory() throws Exception {
		exhibitor("e1", "Airbus");
		exhibitor("e2", "Boeing");
		db.insertNewsCategory("n1", "Press", null);
		insert("NewsEntry", "NewsEntryID", "1", "Title", "New jet", "Description", "Long range",
				"DisplayStart", "2000-01-01 00:00:00", "DisplayEnd", "2100-01-01 00:00:00");
		// This entry's display window has ended, so only entry 1 shows under Press, although both
		// entries belong to it.
		insert("NewsEntry", "NewsEntryID", "2", "Title", "Old jet", "DisplayStart", "2000-01-01 00:00:00", "DisplayEnd", "2001-01-01 00:00:00");
		insert("NewsCategory_NewsEntry", "NewsCategoryID", "n1", "NewsEntryID", "1");
		insert("NewsCategory_NewsEntry", "NewsCategoryID", "n1", "NewsEntryID", "2");
		insert("Exhibitor_NewsEntry", "ExhibitorID", "e1", "NewsEntryID", "1", "Ord", "0");
		insert("Exhibitor_NewsEntry", "ExhibitorID", "e2", "NewsEntryID", "2", "Ord", "0");
		click(ViewIds.buttonGotoExhibitorMenu);
		click(ViewIds.buttonExhibitorNews);
		assertEquals(Arrays.asList("Press"), rows());
		clickRow("Press");
		// A news row shows exhibitor name, title and description.
		assertEquals(Arrays.asList("Airbus | New jet | Long range"), rows());
		clickRow("Airbus | New jet | Long range");
		// The news row opens the detail of e1, the exhibitor it is linked to.
		assertEquals("e1", arg("exhibitorId"));
	}

	@Test
	public void eventsAndEventCategories() throws Exception {
		insert("Event", "EventID", "ev1", "Name", "Zeppelin day");
		insert("Event", "EventID", "ev2", "Name", "Air race");
		insert("Event", "EventID", "ev3", "Name", "Opening", "OrderKey", "0");
		insert("EventCategory", "EventCategoryID", "ec1", "Name", "Shows");
		insert("Event_EventCategory", "EventID", "ev1", "EventCategoryID", "ec1");
		click(ViewIds.buttonGotoProgrammeMenu);
		click(ViewIds.btn_programme);
		// by order key, else by name
		assertEquals(Arrays.asList("Opening", "Air race", "Zeppelin day"), rows());
		clickRow("Air race");
		assertTrue(page() instanceof EventDetailFragment);
		assertEquals("ev2", arg("eventId"));
		back();
		back();

		click(ViewIds.btn_programme_event_categories);
		assertEquals(Arrays.asList("Shows"), rows());
		clickRow("Shows");
		// Only ev1 is linked to ec1, so the category lists that event alone.
		assertEquals(Arrays.asList("Zeppelin day"), rows());
	}

	@Test
	public void eventDatesByDayAndCategory() throws Exception {
		insert("Event", "EventID", "event002", "Name", "Airshow", "IsMergeDates", "0");
		subevent("s1", "Flying display", "2030-06-10", "14:00", "15:00", "event002");
		subevent("s2", "Night show", "2030-06-11", "21:00", "22:00", "event002");
		subevent("s3", "Drone race", "2030-06-11", "10:00", "11:00", "event002");
		insert("SubeventCategory", "SubeventCategoryID", "eventDateCat100", "Name", "Programme");
		insert("SubeventCategory", "SubeventCategoryID", "sc1", "Name", "Evening", "ParentCategoryID", "eventDateCat100");
		insert("Subevent_SubeventCategory", "SubeventID", "s1", "SubeventCategoryID", "eventDateCat100");
		insert("Subevent_SubeventCategory", "SubeventID", "s2", "SubeventCategoryID", "sc1");
		// Day rows show the long date form, so the expected texts are built with
		// AppUtils.isoToLongDate.
		String day1 = AppUtils.isoToLongDate("2030-06-10");
		String day2 = AppUtils.isoToLongDate("2030-06-11");
		click(ViewIds.buttonGotoProgrammeMenu);

		click(ViewIds.btn_programme_day_by_day);
		assertEquals(Arrays.asList(day1, day2), rows());
		clickRow(day2);
		// Within a day, dates sort by start time: 10:00 comes before 21:00, although s2 was
		// inserted before s3.
		assertEquals(Arrays.asList(day2 + " | 10:00 - 11:00 | Drone race | Airshow", day2 + " | 21:00 - 22:00 | Night show | Airshow"), rows());
		clickRow(day2 + " | 21:00 - 22:00 | Night show | Airshow");
		assertTrue(page() instanceof SubeventDetailFragment);
		assertEquals("s2", arg("subeventId"));
		back();
		back();
		// Three backs: from the detail to the day, from the day to the day list, and from there to
		// the programme menu.
		back();

		click(ViewIds.btn_programme_date_categories);
		// eventDateCat100 is not listed itself; only its child sc1 appears.
		assertEquals(Arrays.asList("Evening"), rows());
		clickRow("Evening");
		assertEquals(Arrays.asList(day2 + " | 21:00 - 22:00 | Night show | Airshow"), rows());
		back();
		back();

		click(ViewIds.btn_programme_all_dates);
		// All dates lists only s1, the date linked to eventDateCat100; s2 and s3 do not show.
		assertEquals(Arrays.asList(day1 + " | 14:00 - 15:00 | Flying display | Airshow"), rows());
		back();
		back();

		// Reached from home after leaving the programme menu; it lists the same two days, and day
		// 1 holds only s1.
		click(R.id.buttonGotoAirshow);
		assertEquals(Arrays.asList(day1, day2), rows());
		clickRow(day1);
		assertEquals(Arrays.asList(day1 + " | 14:00 - 15:00 | Flying display | Airshow"), rows());
	}

	@Test
	public void eventDatesTodayNowAndSoon() throws Exception {
		// One hour from now, so s2 starts today but has not started yet.
		Date soon = new Date(System.currentTimeMillis() + 60 * 60 * 1000);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		// the soon window of two hours must end today
		assumeTrue(time.format(new Date()).compareTo("21:58") < 0);
		insert("Event", "EventID", "ev1", "Name", "Airshow", "IsMergeDates", "0");
		// s1 runs all day and counts as current, s2 counts as soon, and s3 lies on another day and
		// is in no list.
		subevent("s1", "Static display", TODAY, "00:00", "24:00", "ev1");
		subevent("s2", "Flying display", TODAY, time.format(soon), "24:00", "ev1");
		subevent("s3", "Night show", "2030-06-11", "00:00", "24:00", "ev1");
		click(ViewIds.buttonGotoProgrammeMenu);

		click(ViewIds.btn_programme_today);
		// Today lists both of today's dates, the earlier start first.
		assertEquals(2, rows().size());
		assertTrue(rows().get(0).contains("Static display"));
		assertTrue(rows().get(1).contains("Flying display"));
		back();
		click(ViewIds.btn_programme_current);
		assertEquals(1, rows().size());
		assertTrue(rows().get(0).contains("Static display"));
		back();
		click(ViewIds.btn_programme_soon);
		assertEquals(1, rows().size());
		assertTrue(rows().get(0).contains("Flying display"));
	}

	@Test
	public void personsOfAnEventDateOpenTheirPage() throws Exception {
		insert("Event", "EventID", "ev1", "Name", "Airshow", "IsMergeDates", "0");
		subevent("s1", "Keynote", TODAY, "09:00", "10:00", "ev1");
		insert("Person", "PersonID", "p1", "DisplayName", "Ada Lovelace", "LastName", "Lovelace");
		insert("PersonFunctions", "PersonFunctionsID", "pf1", "Name", "Speaker");
		insert("Subevent_Person_PersonFunctions", "SubeventID", "s1", "PersonID", "p1", "PersonFunctionsID", "pf1");
		click(ViewIds.buttonGotoProgrammeMenu);
		click(ViewIds.btn_programme_today);
		// Opens the only date of today.
		clickRow(rows().get(0));
		View person = null;
		for (int i = 0; i < 250 && person == null; i++) {
			// the persons load in the background
			Thread.sleep(20);
			idle();
			person = find(page().getView(), "Ada Lovelace");
		}
		// Climbs from the name's TextView to the nearest ancestor with a click listener; if the
		// name was never found, person is null and this throws.
		while (!person.hasOnClickListeners()) {
			person = (View) person.getParent();
		}
		person.performClick();
		idle();
		assertTrue(page() instanceof PersonDetailFragment);
		assertEquals("p1", arg("personId"));
	}

	private static View find(View view, String text) {
		// Depth first; returns the first TextView whose whole text equals text, or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aircraftAToZAndByCategory() throws Exception {
		insert("SpecialFairItemCategory", "SpecialFairItemCategoryID", "sfc1", "Name", "Jets");
		// The row shows the Property columns in order, with the category name between Property3
		// and Property5; absent properties add nothing.
		insert("SpecialFairItem", "SpecialFairItemID", "a1", "Property1", "A350", "Property2", "Airbus", "Property3", "flying",
				"Property5", "66 m", "Property6", "64 m", "Property7", "280 t");
		insert("SpecialFairItem", "SpecialFairItemID", "a2", "Property1", "Bell 525", "Property2", "Bell");
		insert("SpecialFairItem_SpecialFairItemCategory", "SpecialFairItemID", "a1", "SpecialFairItemCategoryID", "sfc1");
		click(R.id.buttonGotoAircraft);
		click(R.id.btn_aircrafts_AZ);
		// The second item has only two properties, so its row has two parts.
		assertEquals(Arrays.asList("A350 | Airbus | flying | Jets | 66 m | 64 m | 280 t", "Bell 525 | Bell"), rows());
		back();
		click(R.id.btn_aircrafts_categories);
		assertEquals(Arrays.asList("Jets"), rows());
		clickRow("Jets");
		assertEquals("Jets", title());
		assertEquals(Arrays.asList("A350 | Airbus | flying | Jets | 66 m | 64 m | 280 t"), rows());
	}

	@Test
	public void premiereListSwitchesBetweenItsSubCategories() throws Exception {
		// Fills the database through RunningApp.updateFromHome while the content server runs, and
		// stops the server in finally.
		contentserver.ContentServer content = RunningApp.startContent();
		try {
			RunningApp.updateFromHome(activity);
		} finally {
			content.stop();
		}
		click(ViewIds.buttonGotoExhibitorMenu);
		click(ViewIds.buttonPremiereList);
		assertEquals(Arrays.asList("Solar Wing | Aero Works | ›"), rows());
		// The second switch button changes the list to the other sub category.
		click(ViewIds.categorylist_switchbutton2);
		assertEquals(Arrays.asList("Tilt Rotor T2 | Aero Works | ›"), rows());
	}

	@Test
	public void favouriteExhibitorsByHallOrNameAndDeleteFromLongPressMenu() throws Exception {
		exhibitor("e1", "Airbus");
		exhibitor("e2", "Boeing");
		exhibitor("e3", "Cessna");
		// The stands place e2 and e3 in hall 7 and e1 in hall 8, so hall grouping differs from
		// name order.
		db.insertStand("7", "7", "A1", "A1", "7", "e2");
		db.insertStand("7", "7", "A2", "A2", "7", "e3");
		db.insertStand("8", "8", "B1", "B1", "8", "e1");
		for (String id : new String[] { "e1", "e2", "e3" }) {
			db.setExhibitorFavorite(id, true);
		}
		click(ViewIds.buttonShowExhibitorFavorites);
		// The default sort groups favourites under hall headers.
		assertEquals(Arrays.asList("Hall 7", "Boeing", "Cessna", "Hall 8", "Airbus"), rows());

		ListView list = list(page());
		// Child 2 is the e3 row, because headers are rows too; getChildAt counts only the rows
		// laid out on screen.
		list.getChildAt(2).performLongClick();
		idle();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("Delete", menu.getAdapter().getItem(0).toString());
		menu.performItemClick(null, 0, 0);
		idle();
		assertEquals(Arrays.asList("Hall 7", "Boeing", "Hall 8", "Airbus"), rows());
		// Delete clears the favourite flag; the exhibitor row itself stays in the table.
		assertEquals("0", db.queryFirstString("SELECT IsFavorite FROM Exhibitor WHERE ExhibitorID = 'e3'"));
		back();

		// FAVORITE_SORT_BY 0 gives the name sort with letter headers; commit writes it before the
		// next click reads it.
		AppUtils.getPreferences().edit().putInt("FAVORITE_SORT_BY", 0).commit();
		click(ViewIds.buttonShowExhibitorFavorites);
		// e3 is still absent, so the deletion persisted across reopening the list.
		assertEquals(Arrays.asList("A", "Airbus", "B", "Boeing"), rows());
	}

	@Test
	public void favouriteDatesInTabs() throws Exception {
		insert("Event", "EventID", "ev1", "Name", "Airshow", "IsMergeDates", "0");
		subevent("s1", "Keynote", "2030-06-10", "09:00", "10:00", "ev1");
		subevent("s2", "Panel", "2030-06-10", "11:00", "12:00", "ev1");
		db.setSubeventFavorite("s2", true);
		click(ViewIds.buttonShowEventFavorites);
		assertTrue(page() instanceof TabViewPagerFragment);
		// Two tabs, and the pager opens on the second one, index 1.
		assertEquals(2, activity.getSupportActionBar().getTabCount());
		ViewPager pager = (ViewPager) page().getView().findViewById(ViewIds.tab_viewpager);
		assertEquals(1, pager.getCurrentItem());
		// instantiateItem returns the pager's fragment for tab 1, so its child list can be
		// reached.
		Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
		Fragment dates = tab.getChildFragmentManager().findFragmentById(ViewIds.wrapper_list);
		assertTrue(dates instanceof ListFragment);
		List<String> rows = rows(dates);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("Panel"));
	}
}
