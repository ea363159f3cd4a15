/*
 * Drives BrandingMainActivity through the exhibitor, event, event date and person detail pages.
 * Rows are inserted straight into MesseDatabase, and the pages are then opened through
 * ClickManager and the lists it shows. The helpers act on the fragment shown in content_frame.
 * They idle the main looper in 100 ms steps, poll up to 300 times for rows or texts that load in
 * the background, and find list rows by the text they show. Each user action is checked in three
 * places: in the views, in the database through SQL, and in the intents Robolectric records for
 * other apps. One activity is built per test and torn down after it.
 */
package de.elmenex.messeapp.core.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;
import de.elmenex.messeapp.core.fragments.personDetail.PersonDetailFragment;

/**
 * The detail pages of exhibitors, events, event dates and persons, each opened from a list of the
 * running app, and what the user keeps on them.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

	private ActivityController<BrandingMainActivity> controller;
	private BrandingMainActivity activity;
	private MesseDatabase db;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(BrandingMainActivity.class).setup();
		activity = controller.get();
		idle();
		db = MesseDatabase.getInstance(activity);
	}

	/** Ending the activity resets the list loaders, which close their cursors. */
	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		// Idling after destroy lets the work posted during teardown run before the next test
		// starts.
		idle();
	}

	private static void idle() {
		// idleFor also moves the looper clock forward by 100 ms, so delayed posts due within that
		// time run too, not only those already queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void insert(String table, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		// Pairs of column name and value, each put as a String.
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		assertTrue(db.insertRow(table, values) >= 0);
	}

	private String value(String sql) {
		return db.queryFirstString(sql);
	}

	private Fragment page() {
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
	}

	private View view(int id) {
		// Searches only inside the shown page's view; the toolbar and the drawer have to be
		// reached through activity.findViewById.
		return page().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void click(int id) {
		view(id).performClick();
		idle();
	}

	private void back() {
		activity.onBackPressed();
		idle();
	}

	/** Lists load their rows in the background; this waits for them. */
	private static void waitFor(String what, BooleanSupplier done) {
		// Gives up after 300 rounds of a 10 ms sleep plus idling, which is about 3 s of real time
		// and 30 s of looper time.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
			idle();
		}
		// The condition is checked once more, so the failure message names what was awaited.
		assertTrue(what, done.getAsBoolean());
	}

	/** The position of the row of the page's list that shows the text. */
	private int row(String text) {
		ListView list = (ListView) view(android.R.id.list);
		// A one-element array lets the lambda report the position it found; -1 means no row
		// matches yet.
		int[] position = { -1 };
		waitFor(text, () -> {
			// Each poll scans the rows again from the top and stops at the first row that shows
			// the text.
			for (int i = 0; i < list.getAdapter().getCount() && position[0] < 0; i++) {
				position[0] = shows(list.getAdapter().getView(i, null, list), text) ? i : -1;
			}
			return position[0] >= 0;
		});
		return position[0];
	}

	private void openRow(String text) {
		ListView list = (ListView) view(android.R.id.list);
		int i = row(text);
		// A fresh row view, its position and the adapter's item id, as on a real tap.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		idle();
	}

	/** Clicks the row of an embedded list on the page that shows the text. */
	private void clickText(String text) {
		ArrayList<View> found = new ArrayList<View>();
		waitFor(text, () -> {
			// findViewsWithText appends to found, and the list is only read once it is non-empty,
			// so earlier polls leave nothing behind.
			page().getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
		View row = found.get(0);
		// The matching text view usually has no listener of its own, so the loop climbs to the
		// nearest ancestor that has one.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		idle();
	}

	private static boolean shows(View view, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches text that contains the search text, ignoring case, so a
		// longer label containing it also counts.
		view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	private void assertShows(String text) {
		waitFor(text, () -> shows(page().getView(), text));
	}

	/** The menu the action bar shows now. */
	private Menu menu() {
		idle();
		// The support Toolbar carries the action bar id; idling first lets a pending menu rebuild
		// finish before the menu is read.
		return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
	}

	/** Picks a share target from the page's share menu. */
	private Intent share() {
		// Registers one resolvable target for a plain-text ACTION_SEND, so the share sub-menu has
		// exactly one entry to pick.
		ResolveInfo target = new ResolveInfo();
		target.nonLocalizedLabel = "Mail";
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = "org.example.mail";
		target.activityInfo.name = "org.example.mail.Send";
		target.activityInfo.applicationInfo = new ApplicationInfo();
		target.activityInfo.applicationInfo.packageName = "org.example.mail";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
		// The config flag is set before the menu is invalidated, so the rebuilt menu is made with
		// it.
		AppConfig.getInstance().showSearch = true;
		activity.supportInvalidateOptionsMenu();
		MenuBuilder menu = (MenuBuilder) menu();
		MenuItem item = menu.findItem(ViewIds.menu_item_share);
		// Opening the share item fills its sub-menu; choosing the first sub-item starts the send
		// intent, which is returned from the recorded activities.
		menu.performItemAction(item, 0);
		MenuBuilder targets = (MenuBuilder) item.getSubMenu();
		targets.performItemAction(targets.getItem(0), 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The soft keyboard opens over the page and closes again. */
	private void typeWithKeyboard(String notes) {
		View drawer = activity.findViewById(ViewIds.drawer_layout);
		int bottom = drawer.getBottom();
		// Shrinking the drawer layout to 10 px and dispatching a global layout looks to the page
		// like the keyboard opening.
		drawer.layout(drawer.getLeft(), drawer.getTop(), drawer.getRight(), drawer.getTop() + 10);
		drawer.getViewTreeObserver().dispatchOnGlobalLayout();
		((EditText) view(ViewIds.editTextNotes)).setText(notes);
		// Restoring the old bottom looks like the keyboard closing, and the notes typed in between
		// are saved at that point.
		drawer.layout(drawer.getLeft(), drawer.getTop(), drawer.getRight(), bottom);
		drawer.getViewTreeObserver().dispatchOnGlobalLayout();
	}

	/**
	 * Presses one of the newest dialog's buttons, chosen by a DialogInterface button constant.
	 */
	private void dialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	private void insertExhibitor(String id, String name) {
		// OrderKey is the upper-cased name; the address, phone, mail and web columns are filled so
		// every block of the page has content.
		insert("Exhibitor", "ExhibitorID", id, "Name", name, "OrderKey", name.toUpperCase(), "Street", "Runway 1", "City", "Schoenefeld",
				"PostCode", "12529", "Phone", "+49 30 1234", "EmailAddress", "info@" + id + ".example", "WebURL", "http://" + id + ".example",
				"WebRepresentationUrl", "http://fair.example/" + id, "Description", "Light aircraft", "Facebook", "http://facebook.example/" + id);
		// The stand is placed in hall H followed by the id, which is the hall openExhibitor lists.
		db.insertStand("H" + id, "3", "B10", "B 10", "3", id);
	}

	/** Opens the exhibitor from the list of its hall. */
	private void openExhibitor(String id, String name) {
		// Opens the list of the exhibitor's own hall, then taps the row that shows its name.
		ClickManager.getInstance().showExhibitorsInHall("H" + id, "Hall");
		idle();
		openRow(name);
		assertTrue(page() instanceof ExhibitorDetailFragment);
	}

	/** Index of the block of the exhibitor page that holds the view. */
	private int block(View v) {
		// Climbs from the view up to the direct child of llExhibitorDetail and returns that
		// child's index.
		ViewGroup blocks = (ViewGroup) view(ViewIds.llExhibitorDetail);
		while (v.getParent() != blocks) {
			v = (View) v.getParent();
		}
		return blocks.indexOfChild(v);
	}

	private int block(String text) {
		// Waits for the text first, because some blocks are filled from background loads.
		assertShows(text);
		ArrayList<View> found = new ArrayList<View>();
		page().getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return block(found.get(0));
	}

	@Test
	public void exhibitorPageShowsTheConfiguredBlocksInOrder() {
		insertExhibitor("ex1", "Aero One");
		insert("NewsEntry", "NewsEntryID", "501", "Title", "New glider shown");
		insert("Exhibitor_NewsEntry", "ExhibitorID", "ex1", "NewsEntryID", "501", "Ord", "1");
		insert("Category", "CategoryID", "c1", "Name", "Gliders");
		insert("Category_Exhibitor", "CategoryID", "c1", "ExhibitorID", "ex1", "IsExplicitLink", "1");
		insert("Product", "ProductID", "601", "Name", "Winglets");
		insert("Exhibitor_Product", "ExhibitorID", "ex1", "ProductID", "601");
		insert("ExhibitorLink", "ExhibitorID", "ex1", "LinkText", "Brochure", "Param", "http://ex1.example/b.pdf", "Type", "url");
		db.insertExhibitorImage("Hangar", "http://ex1.example/hangar.png", "ex1");
		openExhibitor("ex1", "Aero One");

		assertEquals("Aero One", text(ViewIds.tvDetailName));
		assertEquals("Hall 3 | B 10", text(ViewIds.tvDetailStandValue));
		assertEquals("Light aircraft", text(ViewIds.exhibitorDetailDescriptionText));
		assertEquals("12529 Schoenefeld", text(ViewIds.tvDetailCityValue));
		assertTrue(view(ViewIds.appoint_button_layout).isShown());
		assertTrue(view(ViewIds.ivFacebook).isShown());
		assertFalse(view(ViewIds.ivXing).hasOnClickListeners());
		click(ViewIds.ivFacebook);
		assertEquals("http://facebook.example/ex1", shadowOf(activity).getNextStartedActivity().getDataString());
		// Each entry is the block index of one part of the page, in the configured order.
		int[] order = { block(view(ViewIds.tvDetailName)), block(view(ViewIds.fav_button_layout)), block(view(ViewIds.tvDetailStandValue)),
				block(view(ViewIds.exhibitorDetailDescriptionText)), block("New glider shown"), block(view(ViewIds.tvDetailStreetValue)),
				block(view(ViewIds.editTextNotes)), block(view(ViewIds.ivFacebook)), block("Gliders"), block("Winglets"), block("Brochure"),
				block(view(ViewIds.exhibitor_detail_galleryblocklayout)) };
		// The indexes must strictly increase, so two parts sharing one block also fail.
		for (int i = 1; i < order.length; i++) {
			assertTrue("block " + i, order[i - 1] < order[i]);
		}

		click(ViewIds.exhibitor_detail_galleryblocklayout);
		// The gallery opens on a pager holding the one image inserted above.
		assertEquals(1, ((ViewPager) view(de.elmenex.messeapp.core.R.id.viewpager)).getAdapter().getCount());
		back();
		// Back returns to the exhibitor page, and tapping the stand row opens the hall plan.
		click(ViewIds.tableLayoutStand);
		assertTrue(page() instanceof HallPlanFragment);
	}

	@Test
	public void notesAreSavedWhenTheKeyboardHides() {
		insertExhibitor("ex2", "Aero Two");
		openExhibitor("ex2", "Aero Two");
		// The notes must be in the database as soon as the keyboard hides, with no other step.
		typeWithKeyboard("Ask for a test flight");
		assertEquals("Ask for a test flight", value("SELECT Notes FROM Exhibitor WHERE ExhibitorID = 'ex2'"));
		// The notes button's label changes once notes exist.
		assertEquals("Edit note", text(ViewIds.notes_button_text));
	}

	@Test
	public void erasedNotesStayErasedAfterReopening() {
		insertExhibitor("ex7", "Aero Seven");
		openExhibitor("ex7", "Aero Seven");
		typeWithKeyboard("Ask for a brochure");
		// An empty text must also be saved, so reopening from the list shows an empty field and
		// not the earlier notes.
		typeWithKeyboard("");
		back();
		// back returns to the hall list, and the same row reopens the page.
		openRow("Aero Seven");
		assertEquals("", text(ViewIds.editTextNotes));
	}

	@Test
	public void favouriteOnAndOffShowsInTheList() {
		insertExhibitor("ex3", "Aero Three");
		openExhibitor("ex3", "Aero Three");
		// the app config switches favourites off for the title, the option button stays
		assertEquals(View.GONE, view(ViewIds.ivDetailFavorite).getVisibility());
		// The favourite button writes IsFavorite at once and switches its label.
		click(ViewIds.fav_button_layout);
		assertEquals("1", value("SELECT IsFavorite FROM Exhibitor WHERE ExhibitorID = 'ex3'"));
		assertEquals("Remove from favourites", text(ViewIds.fav_button_text));
		back();
		ListView list = (ListView) view(android.R.id.list);
		// Back on the hall list, the row's mini favourite icon is visible.
		assertEquals(View.VISIBLE, list.getAdapter().getView(row("Aero Three"), null, list).findViewById(ViewIds.ivMiniFavorite).getVisibility());
		openRow("Aero Three");
		click(ViewIds.fav_button_layout);
		assertEquals("0", value("SELECT IsFavorite FROM Exhibitor WHERE ExhibitorID = 'ex3'"));
		assertEquals("Add to favourites", text(ViewIds.fav_button_text));
	}

	@Test
	public void contactsAndMailsGoToOtherApps() {
		insertExhibitor("ex4", "Aero Four");
		openExhibitor("ex4", "Aero Four");
		click(ViewIds.addcontact_button_layout);
		Intent contact = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, contact.getAction());
		assertEquals("Aero Four", contact.getStringExtra("name"));
		// Only the OK result from the contacts app stores the contact flag and changes the
		// button's label.
		shadowOf(activity).receiveResult(contact, Activity.RESULT_OK, null);
		idle();
		assertEquals("1", value("SELECT ContactLookupKey FROM Exhibitor WHERE ExhibitorID = 'ex4'"));
		assertEquals("In contacts", text(ViewIds.addcontact_button_text));

		click(ViewIds.recommendation_mail_button_layout);
		Intent recommendation = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, recommendation.getAction());
		assertEquals("Have a look at Aero Four", recommendation.getStringExtra(Intent.EXTRA_SUBJECT));
		// The recommendation mail has no recipient, while the contact mail below goes to the
		// exhibitor's address.
		assertNull(recommendation.getStringArrayExtra(Intent.EXTRA_EMAIL));
		click(ViewIds.contact_mail_button_layout);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("Enquiry to Aero Four", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("info@ex4.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// The shared text is the exhibitor's WebRepresentationUrl.
		assertEquals("http://fair.example/ex4", share().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void meetingRequestNeedsANameAndStoresTheAppointment() {
		insertExhibitor("ex5", "Aero Five");
		openExhibitor("ex5", "Aero Five");
		click(ViewIds.appoint_button_layout);
		assertEquals("Request a meeting with Aero Five", text(ViewIds.appointment_header));
		// Sending without a name shows an alert and starts no mail.
		click(ViewIds.btn_send_request);
		assertEquals("Please enter your name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) view(ViewIds.name_input)).setText("Bea Pilot");
		click(ViewIds.date_input);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 5, 10);
		// The picker's month index starts at 0, so 5 is stored as the sixth month, as the
		// appointment text checked below shows.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(15, 30);
		// Confirming the date opens the time picker, which is confirmed the same way.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		((android.widget.CheckBox) view(ViewIds.cb_add_to_calendar)).setChecked(true);
		click(ViewIds.btn_send_request);

		// The mail is started first and the calendar insert second, because the box was checked,
		// and getNextStartedActivity returns them in that order.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("info@ex5.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Bea Pilot"));
		Intent calendar = shadowOf(activity).getNextStartedActivity();
		assertEquals("Meeting with Aero Five", calendar.getStringExtra("title"));
		// substr keeps the first 16 characters, which are the date, hour and minute, so the
		// seconds do not matter.
		assertEquals("2027-06-10 15:30", value("SELECT substr(Appointment, 1, 16) FROM Exhibitor WHERE ExhibitorID = 'ex5'"));
		// AppointmentMail and AppointmentCalendar are joined, and substring(1) keeps only the
		// calendar flag, which must be 1.
		assertEquals("1", value("SELECT AppointmentMail || AppointmentCalendar FROM Exhibitor WHERE ExhibitorID = 'ex5'").substring(1));

		// a new date after the request asks first; the time picker starts at the stored 15:30
		click(ViewIds.date_input);
		// The first positive press answers the question about changing the date, and the second
		// confirms the date picker, which leaves the time picker as the newest dialog.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		// The time picker opens at the stored hour 15, not at the current time.
		assertEquals(15, ((ShadowTimePickerDialog) shadowOf(ShadowDialog.getLatestDialog())).getHourOfDay());
	}

	@Test
	public void userPhotosAreAddedFromThePickerAndDeletedAfterConfirming() {
		insertExhibitor("ex6", "Aero Six");
		openExhibitor("ex6", "Aero Six");
		click(ViewIds.photo_gallery_button_layout);
		ViewPager pager = (ViewPager) view(de.elmenex.messeapp.core.R.id.viewpager);
		// While the exhibitor has no photos, the delete action is missing from the menu.
		assertNull(menu().findItem(ViewIds.action_delete_image));

		shadowOf(activity).clickMenuItem(ViewIds.action_add_image);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// An empty stream is registered for the picked URI, so the app can open it.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[0]));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		idle();
		// The picked photo is stored with IsUserPhoto 1 and the URI as its ImageUrl, and the pager
		// shows it.
		assertEquals("1", value("SELECT IsUserPhoto FROM ExhibitorImages WHERE ExhibitorID = 'ex6' AND ImageUrl = '" + photo + "'"));
		assertEquals(1, pager.getAdapter().getCount());
		assertNotNull(menu().findItem(ViewIds.action_delete_image));

		shadowOf(activity).clickMenuItem(ViewIds.action_delete_image);
		// Deleting asks first; the positive button removes the row, the pager page and the delete
		// action.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", value("SELECT COUNT(*) FROM ExhibitorImages WHERE ExhibitorID = 'ex6'"));
		assertEquals(0, pager.getAdapter().getCount());
		assertNull(menu().findItem(ViewIds.action_delete_image));
	}

	/** An event with one date, a link and a person who hosts the event and speaks at the date. */
	private void insertProgramme(String n) {
		// Every id and name carries the suffix n, so each test looks only for its own texts.
		insert("Event", "EventID", "ev" + n, "Name", "Space Day " + n, "StartDate", "2027-06-10", "EndDate", "2027-06-11", "Location", "Hall 4",
				"IsDatesListActive", "1");
		insert("Subevent", "SubeventID", "se" + n, "Name", "Moon lander talk " + n, "StartDate", "2027-06-10", "StartTime", "10:00",
				"EndTime", "11:00", "Speaker", "Dr. Orbit", "Location", "Stage 2", "WebRepresentationUrl", "http://fair.example/se" + n);
		insert("Event_Subevent", "EventID", "ev" + n, "SubeventID", "se" + n);
		insert("EventLink", "EventID", "ev" + n, "LinkText", "Space programme " + n, "Param", "http://fair.example/space", "Type", "url");
		// TargetName is the text that the event page shows for a function, which is checked as
		// Hosts 1 below.
		insert("PersonFunctions", "PersonFunctionsID", "host" + n, "Name", "Host", "TargetName", "Hosts " + n);
		insert("PersonFunctions", "PersonFunctionsID", "speaker" + n, "Name", "Speaker", "TargetName", "Speakers " + n);
		insert("Person", "PersonID", "pe" + n, "FirstName", "Ada", "LastName", "Orbit", "DisplayName", "Dr. Ada Orbit " + n);
		// The person hosts the event and speaks at the date, so the event, date and person pages
		// all link to one another.
		insert("Event_Person_PersonFunctions", "EventID", "ev" + n, "PersonID", "pe" + n, "PersonFunctionsID", "host" + n);
		insert("Subevent_Person_PersonFunctions", "SubeventID", "se" + n, "PersonID", "pe" + n, "PersonFunctionsID", "speaker" + n);
	}

	@Test
	public void eventPageListsPersonsDatesAndLinks() {
		insertProgramme("1");
		ClickManager.getInstance().showEventList();
		idle();
		// openRow waits for the event list to load its rows before tapping.
		openRow("Space Day 1");
		assertTrue(page() instanceof EventDetailFragment);
		assertEquals("Space Day 1", text(ViewIds.tvDetailName));
		assertEquals("Hall 4", text(ViewIds.tvLocation));
		assertShows("Hosts 1");
		assertShows("Moon lander talk 1");
		assertShows("Space programme 1");
		// The person is in an embedded list, so clickText taps the nearest clickable ancestor of
		// the name's text.
		clickText("Dr. Ada Orbit 1");
		assertTrue(page() instanceof PersonDetailFragment);
	}

	@Test
	public void eventDatePageKeepsFavouriteCalendarAndNotes() {
		insertProgramme("2");
		ClickManager.getInstance().showSubeventList("Programme");
		idle();
		openRow("Moon lander talk 2");
		assertTrue(page() instanceof SubeventDetailFragment);
		assertShows("Dr. Ada Orbit 2");

		click(ViewIds.fav_button_layout);
		assertEquals("1", value("SELECT IsFavorite FROM Subevent WHERE SubeventID = 'se2'"));
		assertEquals("Remove from favourites", text(ViewIds.fav_button_text));

		click(ViewIds.addcalendar_button_layout);
		Intent calendar = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		// The title adds the speaker in parentheses when the Speaker column has text; the blank
		// speaker in another test gives no parentheses.
		assertEquals("Moon lander talk 2 (Dr. Orbit)", calendar.getStringExtra("title"));
		assertEquals("1", value("SELECT IsInCalendar FROM Subevent WHERE SubeventID = 'se2'"));
		assertEquals("In calendar", text(ViewIds.addcalendar_button_text));

		typeWithKeyboard("Bring questions");
		assertEquals("Bring questions", value("SELECT Notes FROM Subevent WHERE SubeventID = 'se2'"));
		assertEquals("http://fair.example/se2", share().getStringExtra(Intent.EXTRA_TEXT));

		// btn_parentEvent leads to the event linked to this date through Event_Subevent.
		click(ViewIds.btn_parentEvent);
		assertTrue(page() instanceof EventDetailFragment);
		assertEquals("Space Day 2", text(ViewIds.tvDetailName));
	}

	@Test
	public void erasedEventDateNotesStayErasedAfterReopening() {
		insertProgramme("4");
		// showSubevent opens the date page directly, without going through a list.
		ClickManager.getInstance().showSubevent("se4");
		idle();
		typeWithKeyboard("Bring a camera");
		typeWithKeyboard("");
		back();
		ClickManager.getInstance().showSubevent("se4");
		idle();
		assertEquals("", text(ViewIds.editTextNotes));
	}

	@Test
	public void calendarTitleNamesOnlyAGivenSpeaker() {
		insert("Event", "EventID", "ev9", "Name", "Flying display");
		// Speaker is a single space, and the title must still lack the parentheses, so a blank
		// speaker counts as none.
		insert("Subevent", "SubeventID", "se9", "Name", "Aerobatics", "StartDate", "2027-06-11", "StartTime", "14:00", "EndTime", "15:00",
				"Speaker", " ");
		insert("Event_Subevent", "EventID", "ev9", "SubeventID", "se9");
		ClickManager.getInstance().showSubevent("se9");
		idle();
		click(ViewIds.addcalendar_button_layout);
		assertEquals("Aerobatics", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void personPageKeepsFavouriteAndContactAndListsItsEvents() {
		insertProgramme("3");
		ClickManager.getInstance().showEventList();
		idle();
		openRow("Space Day 3");
		// The person page is reached from the event page and must list both the event and the
		// date.
		clickText("Dr. Ada Orbit 3");
		assertEquals("Dr. Ada Orbit 3", text(ViewIds.tvDetailName));
		assertShows("Space Day 3");
		assertShows("Moon lander talk 3");

		click(ViewIds.fav_button_layout);
		assertEquals("1", value("SELECT IsFavorite FROM Person WHERE PersonID = 'pe3'"));
		click(ViewIds.addcontact_button_layout);
		Intent contact = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, contact.getAction());
		// As on the exhibitor page, only the OK result stores the contact flag and changes the
		// label.
		shadowOf(activity).receiveResult(contact, Activity.RESULT_OK, null);
		idle();
		assertEquals("1", value("SELECT ContactLookupKey FROM Person WHERE PersonID = 'pe3'"));
		assertEquals("In contacts", text(ViewIds.addcontact_button_text));
	}
}
