/*
 * Drives the content update paths against a ContentServer that serves a folder of feed files on a
 * fixed port: each test starts an updater, a launcher or a scheduler, waits for its ResultListener
 * and then checks rows, settings and written files. The listener stores the outcome in the shared
 * result field, which awaitResult polls while idling the main looper. setUp initialises AppUtils
 * and the database first; tearDown closes RunningApp and stops any server so the port is free
 * again. The navigation and special fair tests skip the server and call the parsers on temporary
 * XML.
 */
package de.elmenex.messeapp.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;
import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.ila.RunningApp;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.sponsor.SponsorManager;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.iconbitmask.IconBitmaskScheduler;
import de.elmenex.messeapp.core.pages.list.PageManager;
import de.elmenex.messeapp.core.rssnews.RssNewsUpdateLauncher;
import de.elmenex.messeapp.core.sponsor.SponsorUpdateManager;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.navigation.NavigationBuilder;
import de.elmenex.messeapp.core.update.navigation.NavigationParser;
import de.elmenex.messeapp.core.update.tweet.TweetUpdateScheduler;
import de.elmenex.messeapp.core.xml.specialfair.SpecialFairItemParser;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

	private MesseDatabase db;
	private Activity activity;
	private ContentServer server;
	/**
	 * A Boolean rather than a boolean, so null means no report has arrived yet.
	 */
	private Boolean result;
	private final ResultListener listener = success -> result = success;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.init(app);
		db = MesseDatabase.getInstance(app);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		RunningApp.close();
		if (server != null) {
			server.stop();
		}
	}

	private void serve(File folder) throws Exception {
		server = ContentServer.start(folder, ContentServer.PORT);
	}

	/** Idles the main looper, where the nodes report, until the listener has the result. */
	private boolean awaitResult() throws InterruptedException {
		// A one-minute deadline; each pass idles the looper and sleeps 20 ms so that background
		// work can move on.
		long end = System.currentTimeMillis() + 60000;
		while (result == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Failing here with a message avoids unboxing a null result on the return line.
		assertNotNull("no result within a minute", result);
		return result;
	}

	/** Presses "Update data" on the home page as often as given, against the content stand-in. */
	private void updateFromHome(int times) throws Exception {
		// Serves the stub content, starts the app with no argument and then presses the home
		// page's update as many times as asked.
		serve(new File("stubs/content"));
		BrandingMainActivity home = RunningApp.start(null);
		for (int i = 0; i < times; i++) {
			RunningApp.updateFromHome(home);
		}
	}

	/**
	 * Counts every row of the table, unfiltered, so leftovers from earlier runs also count.
	 */
	private int count(String table) {
		return db.queryInt("SELECT COUNT(*) FROM " + table);
	}

	@Test
	public void fullUpdateFillsEveryTableFromItsFeed() throws Exception {
		serve(new File("stubs/content"));
		new NewUpdater(db, listener, activity).startUpdate();

		assertTrue(awaitResult());
		// Each listed table must have received at least one row, so a feed that imports nothing
		// fails with the table's name as the message.
		for (String table : new String[] { "Category", "NewsCategory", "Exhibitor", "Stand", "Category_Exhibitor",
				"ExhibitorTags", "NewsEntry", "Person", "PersonFunctions", "EventCategory", "SubeventCategory", "Event",
				"Subevent", "SpecialFairItemCategory", "SpecialFairItem", "FlexNaviFile", "FlexNaviItem",
				"RssNewsEntry" }) {
			assertTrue(table, count(table) > 0);
		}
		// The last-update setting is set on success; the failing-feeds test checks that it stays
		// null when the update fails.
		assertNotNull(db.getSetting("LastUpdateDatetime"));
		assertTrue(new File(AppUtils.getFilesPath() + "infopages/welcome.html").isFile());
	}

	/** The feeds link only leaf categories; every update links their parents too. */
	@Test
	public void importsLinkTheParentsOfTheirCategories() throws Exception {
		// The counts are checked after two updates, so links added by both imports would show up
		// as doubled counts.
		updateFromHome(2);
		assertEquals(2, db.queryInt("SELECT COUNT(*) FROM Category_Exhibitor WHERE CategoryID = '100'"));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM NewsCategory_NewsEntry WHERE NewsCategoryID = '1'"));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM Event_EventCategory WHERE EventCategoryID = 'EC1'"));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM Subevent_SubeventCategory WHERE SubeventCategoryID = 'SC1'"));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM SpecialFairItem_SpecialFairItemCategory WHERE SpecialFairItemCategoryID = 'SF1'"));
	}

	@Test
	public void everyExhibitorOfACountryGetsItsName() throws Exception {
		updateFromHome(1);
		// Both exhibitors counted must carry the country name after a single import.
		assertEquals(2, db.queryInt("SELECT COUNT(*) FROM Exhibitor WHERE Country = 'Germany'"));
	}

	/** The feed starts with an event without id that holds text; it is skipped, the programme imports. */
	@Test
	public void anEventWithoutIdIsSkippedWithItsText() throws Exception {
		updateFromHome(1);
		// One Event remains after the id-less one is skipped, and both Subevents of the programme
		// are stored.
		assertEquals(1, count("Event"));
		assertEquals(2, count("Subevent"));
	}

	@Test
	public void failingFeedsFailTheUpdateWithoutWaitingForTheTimeout() throws Exception {
		// Every feed answers 404, so the last-update node is cancelled from each branch.
		serve(Files.createTempDirectory("content").toFile());
		new NewUpdater(db, listener, activity).startUpdate();

		// The update reports failure instead of success, and awaitResult returns well before its
		// one-minute limit.
		assertFalse(awaitResult());
		assertNull(db.getSetting("LastUpdateDatetime"));
	}

	@Test
	public void rssRefreshReplacesTheEntriesOfItsFeed() throws Exception {
		serve(new File("stubs/content"));
		// The feed id is looked up from the configuration by the resource id of the feed's URL, so
		// the count below is filtered to that feed.
		int feedId = AppConfig.getInstance().getRssFeedId(StringResourceIds.url_news_rss_feed);
		RssNewsUpdateLauncher launcher = new RssNewsUpdateLauncher(db, activity);
		launcher.setFeedId(feedId);
		launcher.setListener(listener);
		launcher.startUpdate();

		assertTrue(awaitResult());
		assertEquals(2, db.queryInt("SELECT COUNT(*) FROM RssNewsEntry WHERE FeedId = " + feedId));
		// The description is trimmed because the stored text may keep whitespace from around the
		// feed's element content.
		assertEquals("All gates open at 9:00.",
				db.queryFirstString("SELECT Description FROM RssNewsEntry WHERE Title = 'Gates open at nine'").trim());
	}

	@Test
	public void sponsorUpdateFillsSponsorsAndDownloadsTheirImages() throws Exception {
		serve(new File("stubs/content"));
		// Clearing the last-success setting makes startIfDue treat the update as due.
		db.writeSetting("lastSponsorUpdateSuccess", null);
		SponsorManager.create(db, activity);
		new SponsorUpdateManager(db, listener, activity).startIfDue();

		assertTrue(awaitResult());
		assertEquals(4, count("Sponsor"));
		// No Image row may lag behind its target version, which means every sponsor image was
		// fetched.
		assertEquals(0, db.queryInt("SELECT COUNT(*) FROM Image WHERE CurrentVersion < TargetVersion"));
		assertTrue(new File(AppUtils.getFilesPath() + "sponsors/sponsor1.png").isFile());
	}

	@Test
	public void iconBitmaskRefreshMarksFavoritesOncePerHalfDay() throws Exception {
		// With all data deleted, IB1 is the only exhibitor, and clearing the setting below makes
		// the refresh due.
		db.deleteAllData();
		db.writeSetting("lastIconBitmaskUpdate", null);
		ContentValues exhibitor = new ContentValues();
		exhibitor.put("ExhibitorID", "IB1");
		exhibitor.put("Name", "Favourite");
		exhibitor.put("IsFavorite", 1);
		db.insertRow("Exhibitor", exhibitor);
		IconBitmaskScheduler scheduler = new IconBitmaskScheduler(db, listener, activity);
		scheduler.startUpdateIfDue();

		assertTrue(awaitResult());
		// Bit 1 of MiniIconBitmask must be set for the favourite exhibitor.
		assertEquals(1, db.queryInt("SELECT MiniIconBitmask & 1 FROM Exhibitor WHERE ExhibitorID = 'IB1'"));
		// Once the refresh has succeeded, the scheduler no longer reports itself due.
		assertFalse(scheduler.isUpdateDue());
	}

	@Test
	public void flexibleNavigationRegistersItemsWhoseFilesArePresent() throws Exception {
		db.deleteAllData();
		File xml = File.createTempFile("navigation", ".xml");
		// NF1 names a file that is written below and NF2 one that never exists; the menu NM groups
		// the info item, the image item and the web item.
		Files.write(xml.toPath(), ("<result><content baseurl=\"http://localhost/\"/><files>"
				+ "<file id=\"NF1\" filename=\"nav-here.html\" url=\"a\" version=\"1\"/>"
				+ "<file id=\"NF2\" filename=\"nav-missing.png\" url=\"b\" version=\"1\"/></files>"
				+ "<navigationitems><menuitem id=\"NM\" title=\"Menu\"><menugroups>"
				+ "<menugroup><itemref idref=\"NI\"/><itemref idref=\"NG\"/></menugroup>"
				+ "<menugroup><itemref idref=\"NW\"/></menugroup></menugroups></menuitem>"
				+ "<infoitem id=\"NI\" title=\"Info\" fileidref=\"NF1\"/>"
				+ "<imageitem id=\"NG\" title=\"Image\" fileidref=\"NF2\" backgroundcolor=\"#FFFFFF\"/>"
				+ "<webitem id=\"NW\" title=\"Web\" url=\"http://localhost/w.html\"/>"
				+ "</navigationitems></result>").getBytes(StandardCharsets.UTF_8));
		File infopages = new File(AppUtils.getFilesPath() + "infopages");
		infopages.mkdirs();
		// Only the info item's file is written into infopages, so only NF1 is present on disk.
		Files.write(new File(infopages, "nav-here.html").toPath(), "<html/>".getBytes(StandardCharsets.UTF_8));

		assertTrue(NavigationParser.loadFromFile(db, null, xml.getPath()));
		assertTrue(NavigationBuilder.build());
		assertNotNull(PageManager.getPageItem("NM"));
		assertNotNull(PageManager.getPageItem("NI"));
		// The image item points at the absent file and gets no page item, while the web item,
		// which needs no file, is registered.
		assertNull(PageManager.getPageItem("NG"));
		assertNotNull(PageManager.getPageItem("NW"));
	}

	@Test
	public void aMalformedSpecialFairFileFailsAndKeepsNoRows() throws Exception {
		db.deleteAllData();
		File xml = File.createTempFile("specialfair", ".xml");
		// The second item's mismatched closing tag and the unclosed elements make the file
		// malformed.
		Files.write(xml.toPath(), ("<result><specialfairitems><item id=\"S1\"><properties><name>Glider</name></properties></item>"
				+ "<item id=\"S2\"><properties><name>Wing</nme>").getBytes(StandardCharsets.UTF_8));
		assertFalse(SpecialFairItemParser.importFromFile(db, null, xml.getPath()));
		// No row is left, so even the complete first item is not kept after the failed import.
		assertEquals(0, count("SpecialFairItem"));
	}

	/** An update started after a timeout is not ended by the timed-out one's late report. */
	@Test
	public void aTimedOutUpdateLeavesTheNextOneRunning() throws Exception {
		// A one-element array lets the lambda count the reports.
		final int[] reports = new int[1];
		TweetUpdateScheduler tweets = new TweetUpdateScheduler(db, success -> reports[0]++, activity);
		tweets.startUpdate();
		UpdateTask first = tweets.task;
		// The timeout is triggered at once by handing MSG_TIMEOUT straight to the handler instead
		// of waiting for it.
		tweets.timeoutHandler.handleMessage(Message.obtain(tweets.timeoutHandler, LegacyUpdateController.MSG_TIMEOUT));
		Thread.sleep(500);
		tweets.startUpdate();
		UpdateTask second = tweets.task;
		// Loops until the first task has been cancelled and the second has finished, so that both
		// could have reported.
		while (!first.wasCancelled() || second.getStatus() != AsyncTask.Status.FINISHED) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Exactly one report arrives across both runs.
		assertEquals(1, reports[0]);
	}
}
