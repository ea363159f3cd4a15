package de.elmenex.messeapp.core.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;
import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.ila.R;
import de.elmenex.ila.RunningApp;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.EventDetailFragment;
import de.elmenex.messeapp.core.fragments.HallPlanFragment;
import de.elmenex.messeapp.core.fragments.ImageFragment;
import de.elmenex.messeapp.core.fragments.SubeventDetailFragment;
import de.elmenex.messeapp.core.fragments.WebPageFragment;
import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;
import de.elmenex.messeapp.core.update.navigation.NavigationBuilder;
import de.elmenex.messeapp.core.update.navigation.NavigationParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The info pages and the calls their scripts make to the app through the bridge "android". */
@RunWith(RobolectricTestRunner.class)
public class InfoPageBridgeTest {

	private ActivityController<BrandingMainActivity> controller;
	private BrandingMainActivity activity;
	private MesseDatabase db;
	private JavascriptBridge bridge;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(BrandingMainActivity.class).setup();
		activity = controller.get();
		idle();
		db = MesseDatabase.getInstance(activity);
		// the database instance outlives a test
		db.deleteAllData();
		ClickManager.getInstance().showInfoPage(AppUtils.getStringRes(R.string.infoAbout));
		idle();
		// from the assets, or from the files folder once an update copied them there
		assertTrue(loadedUrl(), loadedUrl().endsWith("/infopages/about.html"));
		bridge = (JavascriptBridge) shadowOf(webView()).getJavascriptInterface("android");
	}

	/** Closes the pages' list cursors through their loaders, as leaving the app does. */
	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void insert(String table, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		assertTrue(db.insertRow(table, values) >= 0);
	}

	private Fragment page() {
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
	}

	private WebView webView() {
		return (WebView) page().getView().findViewById(ViewIds.webview);
	}

	private String loadedUrl() {
		return shadowOf(webView()).getLastLoadedUrl();
	}

	private String argument(Class<? extends Fragment> pageClass, String key) {
		assertTrue(String.valueOf(page()), pageClass.isInstance(page()));
		return page().getArguments().getString(key);
	}

	private Intent startedIntent() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for a download in the background to hand its file to a viewer. */
	private Intent viewerAfterDownload() throws InterruptedException {
		Intent viewer = startedIntent();
		for (int i = 0; i < 100 && viewer == null; i++) {
			Thread.sleep(50);
			idle();
			viewer = startedIntent();
		}
		assertNotNull(viewer);
		return viewer;
	}

	private static void assertPdfViewer(Intent viewer, byte[] content) throws Exception {
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		assertArrayEquals(content, Files.readAllBytes(Paths.get(viewer.getData().getPath())));
	}

	@Test
	public void aWebPageAnswersBasicAuthWithTheCredentialsOfItsUrl() {
		ClickManager.getInstance().showNewsItem("http://guest:secret@localhost:18765/web/tickets.html");
		idle();
		assertEquals("http://guest:secret@localhost:18765/web/tickets.html", loadedUrl());
		final String[] given = new String[2];
		HttpAuthHandler handler = new HttpAuthHandler() {
			@Override
			public void proceed(String username, String password) {
				given[0] = username;
				given[1] = password;
			}
		};
		shadowOf(webView()).getWebViewClient().onReceivedHttpAuthRequest(webView(), handler, "localhost", "fair");
		assertArrayEquals(new String[] { "guest", "secret" }, given);
	}

	@Test
	public void phoneAndMailLinksOfAPageLeaveTheApp() {
		WebViewClient client = shadowOf(webView()).getWebViewClient();
		client.onPageStarted(webView(), "tel:+49301234567", null);
		idle();
		assertEquals(Intent.ACTION_DIAL, startedIntent().getAction());
		client.onPageStarted(webView(), "mailto:info@fair.example", null);
		idle();
		assertArrayEquals(new String[] { "info@fair.example" }, startedIntent().getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void navigateToOpensTheConfiguredImageAndInfoPages() {
		bridge.navigateTo("image_mivErschliessung", "about");
		idle();
		assertEquals("file:///android_asset/infopages/connections.png", argument(ImageFragment.class, "imageUrl"));
		activity.onBackPressed();
		idle();
		bridge.navigateTo("page_urheberrecht", "about");
		idle();
		assertTrue(page() instanceof WebPageFragment);
		assertTrue(loadedUrl(), loadedUrl().endsWith("/infopages/copyright.html"));
	}

	@Test
	public void navigateCallsOpenTheHallPlanDetailsAndLists() throws Exception {
		insert("Exhibitor", "ExhibitorID", "E1", "Name", "Aero Works", "OrderKey", "Aero Works");
		insert("Category", "CategoryID", "C1", "Name", "Aircraft");
		insert("Category_Exhibitor", "CategoryID", "C1", "ExhibitorID", "E1", "TopOfTheListRank", "-1");
		insert("Event", "EventID", "V1", "Name", "Space Day", "StartDate", "2014-05-20", "EndDate", "2014-05-21");
		insert("EventCategory", "EventCategoryID", "EC1", "Name", "Conferences");
		insert("Event_EventCategory", "EventID", "V1", "EventCategoryID", "EC1");
		insert("Subevent", "SubeventID", "D1", "Name", "Opening keynote", "StartDate", "2014-05-20", "StartTime", "10:00");
		insert("Event_Subevent", "EventID", "V1", "SubeventID", "D1");
		insert("SubeventCategory", "SubeventCategoryID", "SC1", "Name", "Talks");
		insert("Subevent_SubeventCategory", "SubeventID", "D1", "SubeventCategoryID", "SC1");

		bridge.navigateToHallplan("3.1", "about");
		idle();
		assertEquals("3.1", argument(HallPlanFragment.class, "hallName"));
		assertNull(page().getArguments().getString("markedStandName"));
		bridge.navigateToHallplanAndMarkStand("3.1", "A12", "about");
		idle();
		assertEquals("A12", argument(HallPlanFragment.class, "markedStandName"));
		bridge.navigateToExhibitor("E1", "about");
		idle();
		assertEquals("E1", argument(ExhibitorDetailFragment.class, "exhibitorId"));
		bridge.navigateToEvent("V1", "about");
		idle();
		assertTrue(page() instanceof EventDetailFragment);
		bridge.navigateToSubevent("D1", "about");
		idle();
		assertTrue(page() instanceof SubeventDetailFragment);

		bridge.navigateToExhibitorCategory("C1", "about");
		idle();
		assertEquals(1, RunningApp.listedRows(page()));
		bridge.navigateToEventCategory("EC1", "about");
		idle();
		assertEquals(1, RunningApp.listedRows(page()));
		bridge.navigateToSubeventCategory("SC1", "about");
		idle();
		assertEquals(1, RunningApp.listedRows(page()));
	}

	@Test
	public void aLocalPdfOpensInAViewerAndANameLeavingThePdfFolderIsRefused() throws Exception {
		bridge.openLocalPdf("area_plan.pdf", "about");
		idle();
		byte[] asset = Files.readAllBytes(Paths.get("src/main/assets/pdfs/area_plan.pdf"));
		assertPdfViewer(startedIntent(), asset);

		bridge.openLocalPdf("../hallplan/missingupdate.html", "about");
		idle();
		assertNull(startedIntent());
		assertEquals("File not found: ../hallplan/missingupdate.html", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPdfPageOfTheNavigationOpensItsDownloadedFileInAViewer() throws Exception {
		File infopages = new File(AppUtils.getFilesPath() + "infopages");
		infopages.mkdirs();
		byte[] pdf = Files.readAllBytes(Paths.get("stubs/content/pdfs/site_plan.pdf"));
		Files.write(new File(infopages, "nav-plan.pdf").toPath(), pdf);
		File xml = File.createTempFile("navigation", ".xml");
		Files.write(xml.toPath(), ("<result><content baseurl=\"http://localhost/\"/><files>"
				+ "<file id=\"NPF\" filename=\"nav-plan.pdf\" url=\"p\" version=\"1\"/></files><navigationitems>"
				+ "<pdfitem id=\"NPDF\" title=\"Site plan\" fileidref=\"NPF\"/></navigationitems></result>").getBytes("UTF-8"));
		assertTrue(NavigationParser.loadFromFile(db, null, xml.getPath()));
		assertTrue(NavigationBuilder.build());

		bridge.navigateTo("NPDF", "about");
		idle();
		assertPdfViewer(startedIntent(), pdf);
	}

	@Test
	public void theFlexibleNavigationMenuShowsTheTitlesOfItsImageAndWebEntries() throws Exception {
		ContentServer server = RunningApp.startContent();
		try {
			db.writeSetting("LastUpdateDatetime", null);
			shadowOf(activity).clickMenuItem(ViewIds.mn_update);
			RunningApp.waitFor(() -> db.getSetting("LastUpdateDatetime") != null, 60000);
		} finally {
			server.stop();
		}
		bridge.navigateTo("M1", "about");
		idle();
		ViewGroup entries = (ViewGroup) page().getView().findViewById(ViewIds.navigationList);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < entries.getChildCount(); i++) {
			titles.add(((TextView) ((ViewGroup) entries.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		assertEquals(Arrays.asList("Welcome", "Site map", "Tickets"), titles);
	}

	@Test
	public void remotePdfsAreDownloadedFromTheContentServerAndOpenInAViewer() throws Exception {
		ContentServer server = ContentServer.start(new File("stubs/content"), ContentServer.PORT);
		try {
			bridge.navigateTo("pdf_infoPlan", "about");
			idle();
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals(100, progress.getMax());
			assertPdfViewer(viewerAfterDownload(), Files.readAllBytes(Paths.get("stubs/content/pdfs/site_plan.pdf")));

			bridge.openExternURL("http://localhost:18765/pdfs/area_plan.pdf", "", "about");
			idle();
			assertPdfViewer(viewerAfterDownload(), Files.readAllBytes(Paths.get("stubs/content/pdfs/area_plan.pdf")));
		} finally {
			server.stop();
		}
	}

	@Test
	public void externalUrlsMailTemplatesPhoneLinksAndTheTaxiLeaveTheApp() {
		bridge.openExternURL("http://localhost:18765/web/tickets.html", "", "about");
		idle();
		assertEquals("http://localhost:18765/web/tickets.html", loadedUrl());
		bridge.openExternURL("http://localhost:18765/video/show.mp4", "", "about");
		idle();
		assertEquals("video/mp4", startedIntent().getType());

		bridge.openEmailTemplate("info@fair.example, press@fair.example,", "", null, "Enquiry", "Hello");
		idle();
		Intent mail = startedIntent();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "info@fair.example", "press@fair.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "" }, mail.getStringArrayExtra(Intent.EXTRA_BCC));
		assertEquals("Enquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		bridge.executeURL("tel:+49301234567", "contact");
		idle();
		assertEquals(Intent.ACTION_DIAL, startedIntent().getAction());
		bridge.executeURL("fair.example", "contact");
		idle();
		assertEquals(Uri.parse("http://fair.example"), startedIntent().getData());

		bridge.mytaxi();
		assertTrue(startedIntent().getDataString().startsWith("https://webapp.mytaxi.net/mobile/username="));
	}
}
