/*
 * Tests MesseDatabase against the singleton instance of the Robolectric application. Rows are
 * inserted raw through insertRow, and then the database's own methods are called: favourites,
 * mini-icon masks, settings, user profile, category links, products, and the save and restore
 * around a reimport. The results are read back with SQL strings through queryFirstString and
 * queryInt. Values therefore come back as text unless they are counted. The checks cover both the
 * main tables and their side tables, such as ExhibitorFavorites, so the two must always agree.
 */
package de.elmenex.messeapp.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.elmenex.messeapp.core.exceptions.LoginException;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.vmp.PortalCredentials;

@RunWith(RobolectricTestRunner.class)
public class MesseDatabaseTest {

	private MesseDatabase db;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.init(app);
		db = MesseDatabase.getInstance(app);
	}

	/**
	 * Takes alternating column names and values, and every value is put as a String; an odd count
	 * runs past the end of the array on the last name.
	 */
	private void insert(String table, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		// Any negative result from insertRow fails the test at the insert, not later at a query.
		assertTrue(db.insertRow(table, values) >= 0);
	}

	private String value(String sql) {
		return db.queryFirstString(sql);
	}

	@Test
	public void exhibitorFavoritesKeepTableInStep() {
		insert("Exhibitor", "ExhibitorID", "fx1", "Name", "A", "ExhibitorIdAlias", "alias1");
		insert("Exhibitor", "ExhibitorID", "fx2", "Name", "B", "ExhibitorIdAlias", "alias2");

		db.setExhibitorFavorite("fx1", true);
		// Favouriting twice must still leave a single side-table row and IsFavorite 1.
		db.setExhibitorFavorite("fx1", true);
		assertEquals("1", value("SELECT IsFavorite FROM Exhibitor WHERE ExhibitorID = 'fx1'"));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM ExhibitorFavorites WHERE ExhibitorID = 'fx1'"));
		// The timestamp map is keyed by the alias, not by the ExhibitorID.
		assertTrue(db.getFavoriteTimestamps(true).get("alias1") instanceof Date);

		// The portal sync replaces all favourites by alias.
		db.replaceExhibitorFavorites(Collections.singletonList("alias2"), true);
		// Replacing by alias clears fx1 and sets fx2, and fx2's mini-icon mask becomes 1 from the
		// favourite alone.
		assertEquals("0", value("SELECT IsFavorite FROM Exhibitor WHERE ExhibitorID = 'fx1'"));
		assertEquals("1", value("SELECT MiniIconBitmask FROM Exhibitor WHERE ExhibitorID = 'fx2'"));
		// The side table then holds exactly fx2.
		assertEquals("fx2", value("SELECT GROUP_CONCAT(ExhibitorID) FROM ExhibitorFavorites"));

		db.setExhibitorFavorite("fx2", false);
		// Unfavouriting deletes the side-table row, so the table ends empty.
		assertEquals(0, db.queryInt("SELECT COUNT(*) FROM ExhibitorFavorites"));
		assertEquals("0", value("SELECT IsFavorite FROM Exhibitor WHERE ExhibitorID = 'fx2'"));
	}

	@Test
	public void personAndEventDateFavoritesKeepTablesInStep() {
		insert("Person", "PersonID", "fp1", "LastName", "Meier");
		insert("Subevent", "SubeventID", "fs1", "Name", "Talk");

		db.setPersonFavorite("fp1", true);
		db.setSubeventFavorite("fs1", true);
		// The person mask is set by this explicit call, and with only the favourite set it reads
		// 1.
		db.updatePersonMiniIcon("fp1");
		assertEquals("1", value("SELECT IsFavorite FROM Person WHERE PersonID = 'fp1'"));
		assertEquals("1", value("SELECT MiniIconBitmask FROM Person WHERE PersonID = 'fp1'"));
		assertEquals("fp1", value("SELECT PersonID FROM PersonFavorites"));
		assertEquals("1", value("SELECT IsFavorite FROM Subevent WHERE SubeventID = 'fs1'"));
		assertEquals("fs1", value("SELECT SubeventID FROM SubeventFavorites"));

		db.setPersonFavorite("fp1", false);
		db.setSubeventFavorite("fs1", false);
		assertEquals("0", value("SELECT IsFavorite FROM Person WHERE PersonID = 'fp1'"));
		// isQueryEmpty checks that the side tables were emptied, not just that the flag went back
		// to 0.
		assertTrue(db.isQueryEmpty("SELECT * FROM PersonFavorites"));
		assertEquals("0", value("SELECT IsFavorite FROM Subevent WHERE SubeventID = 'fs1'"));
		assertTrue(db.isQueryEmpty("SELECT * FROM SubeventFavorites"));
	}

	@Test
	public void notesAppointmentPhotosAndNewsSetTheMiniIconBits() {
		insert("Exhibitor", "ExhibitorID", "mx1", "Name", "A", "Level", "3");
		insert("NewsEntry", "NewsEntryID", "901", "Title", "News");
		insert("Exhibitor_NewsEntry", "ExhibitorID", "mx1", "NewsEntryID", "901");

		ContentValues notes = new ContentValues();
		notes.put("Notes", "call back");
		db.updateRow("Exhibitor", notes, "ExhibitorID=?", new String[]{"mx1"});
		// The first flag after the date is read back below as AppointmentMail 1.
		db.setAppointment("mx1", new Date(0), true, false);
		// The final true marks the image as a user photo, the same flag that the reimport test
		// reads as IsUserPhoto 1.
		long photo = db.insertExhibitorImage("me.jpg", "file:///me.jpg", "mx1", true);
		db.setExhibitorFavorite("mx1", true);

		db.updateExhibitorMiniIcon("mx1");
		// Notes, appointment, user photo, news entry and favourite together give the mask 0x3F.
		assertEquals(0x3F, db.queryInt("SELECT MiniIconBitmask FROM Exhibitor WHERE ExhibitorID = 'mx1'"));
		// The bulk update gives the same bits; a news entry without display dates is always shown.
		db.updateAllMiniIcons();
		assertEquals(0x3F, db.queryInt("SELECT MiniIconBitmask FROM Exhibitor WHERE ExhibitorID = 'mx1'"));
		assertEquals("1", value("SELECT AppointmentMail FROM Exhibitor WHERE ExhibitorID = 'mx1'"));

		db.setAppointment("mx1", null, false, false);
		db.deleteExhibitorImage(photo);
		db.updateExhibitorMiniIcon("mx1");
		// Clearing the appointment and deleting the photo take away 0x28 between them, which
		// leaves 0x17 (0x3F minus 0x28).
		assertEquals(0x17, db.queryInt("SELECT MiniIconBitmask FROM Exhibitor WHERE ExhibitorID = 'mx1'"));
	}

	@Test
	public void settingsAreWrittenReplacedAndCleared() {
		assertNull(db.getSetting("testSetting"));
		db.writeSetting("testSetting", "a");
		// A second write replaces the value instead of adding a row.
		db.writeSetting("testSetting", "b");
		assertEquals("b", db.getSetting("testSetting"));
		db.writeSetting("testSetting", null);
		assertNull(db.getSetting("testSetting"));
		// Writing null keeps the row but with a null value, so the count stays 1 while getSetting
		// returns null.
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM Setting WHERE SettingName = 'testSetting'"));
	}

	@Test
	public void userProfileIsSavedLoadedAndDeleted() {
		db.deleteUserProfile();
		assertFalse(db.hasUserProfile());
		try {
			// With no profile stored, loadUserProfile throws LoginException instead of returning a
			// value.
			db.loadUserProfile();
			fail("no profile stored");
		} catch (LoginException expected) {
		}

		db.saveUserProfile(new PortalCredentials("key", "portal", "me@example.org", "hash"));
		PortalCredentials loaded = db.loadUserProfile();
		assertEquals("key", loaded.getAuthKey());
		assertEquals("portal", loaded.getPortalName());
		assertEquals("me@example.org", loaded.getEmail());
		assertEquals("hash", loaded.getPassword());

		db.deleteUserProfile();
		assertFalse(db.hasUserProfile());
	}

	@Test
	public void categoryLinksWalkUpAndProductsAreShared() {
		db.insertCategory("root", "Root", null, null);
		db.insertCategory("child", "Child", "root", null);
		insert("Exhibitor", "ExhibitorID", "cx1", "Name", "A");

		// Both links are written with true as the last argument, and both read back as
		// IsExplicitLink 1.
		db.insertCategoryExhibitor("root", "cx1", null, true);
		db.insertCategoryExhibitor("child", "cx1", "5", true);
		// Descending order puts root before child, which makes the concatenated text predictable.
		assertEquals("root:1,child:1", value("SELECT GROUP_CONCAT(CategoryID || ':' || IsExplicitLink) "
				+ "FROM (SELECT * FROM Category_Exhibitor WHERE ExhibitorID = 'cx1' ORDER BY CategoryID DESC)"));

		long product = db.addExhibitorProduct("Rotor", "cx1");
		insert("Exhibitor", "ExhibitorID", "cx2", "Name", "B");
		db.addExhibitorProduct("Rotor", "cx2");
		// Adding a product of the same name for a second exhibitor reuses the first product row.
		// So findProductId returns the id from the first add, and both exhibitors link to it.
		assertEquals(product, db.findProductId("Rotor"));
		assertEquals(2, db.queryInt("SELECT COUNT(*) FROM Exhibitor_Product WHERE ProductID = " + db.findProductId("Rotor")));
		// getFlexNaviItemTypeId must find a type id above 0 even though this test inserts none.
		assertTrue(db.getFlexNaviItemTypeId("webitem") > 0);
	}

	@Test
	public void reimportKeepsAndRestoresUserData() {
		insert("Exhibitor", "ExhibitorID", "rx1", "Name", "A");
		insert("Subevent", "SubeventID", "rs1", "Name", "Talk");
		insert("Person", "PersonID", "rp1", "LastName", "Meier");
		ContentValues notes = new ContentValues();
		notes.put("Notes", "bring card");
		db.updateRow("Exhibitor", notes, "ExhibitorID=?", new String[]{"rx1"});
		notes.put("IsInCalendar", 1);
		db.updateRow("Subevent", notes, "SubeventID=?", new String[]{"rs1"});
		db.setAppointment("rx1", new Date(0), false, true);
		db.setExhibitorContactFlag("rx1", "lookup");
		db.insertExhibitorImage("me.jpg", "file:///me.jpg", "rx1", true);
		db.insertExhibitorImage("feed.jpg", "http://feed/feed.jpg", "rx1");
		db.setExhibitorFavorite("rx1", true);
		db.setSubeventFavorite("rs1", true);
		db.setPersonFavorite("rp1", true);
		db.setPersonContactFlag("rp1", "lookup");
		db.writeSetting("reimportSetting", "kept");
		db.deleteUserProfile();
		db.saveUserProfile(new PortalCredentials("key", "portal", "me@example.org", "hash"));

		// saveDataBeforeUpgrade must run before deleteAllData, because the restore calls below
		// read what it kept.
		db.saveDataBeforeUpgrade();
		db.deleteAllData();
		assertTrue(db.isQueryEmpty("SELECT * FROM Exhibitor"));
		assertTrue(db.isQueryEmpty("SELECT * FROM ExhibitorImages"));
		// deleteAllData empties the content tables but leaves settings, the user profile and the
		// navigation item types in place.
		assertEquals("kept", db.getSetting("reimportSetting"));
		assertTrue(db.hasUserProfile());
		assertTrue(db.getFlexNaviItemTypeId("menuitem") > 0);

		// the importers write the rows again, then restore the user data
		insert("Exhibitor", "ExhibitorID", "rx1", "Name", "A");
		insert("Subevent", "SubeventID", "rs1", "Name", "Talk");
		insert("Person", "PersonID", "rp1", "LastName", "Meier");
		db.restoreExhibitorUserData();
		db.runExhibitorFavoritesScript();
		db.runSubeventFavoritesScript();
		db.restoreSubeventUserData();
		db.runPersonFavoritesScript();
		db.restorePersonUserData();

		Map exhibitor = db.queryFirstRow("SELECT * FROM Exhibitor WHERE ExhibitorID = 'rx1'");
		assertEquals("bring card", exhibitor.get("Notes"));
		// The appointment comes back as the ISO date-time text of the saved Date, in the format
		// AppUtils gives.
		assertEquals(AppUtils.getIsoDateTimeFormat().format(new Date(0)), exhibitor.get("Appointment"));
		assertEquals("1", exhibitor.get("AppointmentCalendar"));
		assertEquals("1", exhibitor.get("ContactLookupKey"));
		assertEquals("1", exhibitor.get("IsFavorite"));
		// The image flagged as a user photo must come back with its flag, and it is the only one
		// with that flag.
		assertEquals("me.jpg", value("SELECT GROUP_CONCAT(ImageName) FROM ExhibitorImages WHERE IsUserPhoto = 1"));
		// The subevent's notes, calendar flag and favourite must all return; they are joined with
		// '|' to check them in one query.
		assertEquals("bring card|1|1", value("SELECT Notes || '|' || IsInCalendar || '|' || IsFavorite "
				+ "FROM Subevent WHERE SubeventID = 'rs1'"));
		assertEquals("1|1", value("SELECT IsFavorite || '|' || ContactLookupKey FROM Person WHERE PersonID = 'rp1'"));
	}
}
