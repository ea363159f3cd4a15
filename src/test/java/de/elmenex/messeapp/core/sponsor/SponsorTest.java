package de.elmenex.messeapp.core.sponsor;

import static de.elmenex.ila.RunningApp.click;
import static de.elmenex.ila.RunningApp.idle;
import static de.elmenex.ila.RunningApp.start;
import static de.elmenex.ila.RunningApp.startContent;
import static de.elmenex.ila.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;
import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.ila.RunningApp;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.ExhibitorDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.pageitem.WebViewPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SponsorTest {

	private static Bitmap shown(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	private static boolean isUrlSponsor(BrandingMainActivity activity) {
		Bitmap sponsor2 = BitmapFactory.decodeFile(AppUtils.getFilesPath() + "sponsors/sponsor2.png");
		return shown((ImageView) activity.findViewById(ViewIds.rollingBanner)).sameAs(sponsor2);
	}

	/**
	 * Clicks the banner: sponsor2 links to a web page, sponsor1 to exhibitor E1.
	 */
	private static boolean clickOpensItsTarget(BrandingMainActivity activity) {
		boolean externUrl = isUrlSponsor(activity);
		activity.findViewById(ViewIds.rollingBanner).performClick();
		idle();
		if (externUrl) {
			assertTrue(PageBackStack.pageStack.peek() instanceof WebViewPageItem);
			WebView web = (WebView) activity.findViewById(ViewIds.webview);
			assertEquals("http://localhost:18765/web/sponsor.html", shadowOf(web).getLastLoadedUrl());
		} else {
			assertTrue(PageBackStack.pageStack.peek() instanceof ExhibitorDetailsPageItem);
			assertEquals("E1", PageBackStack.pageStack.peek().getArguments().getString(ExhibitorDetailsPageItem.EXHIBITOR_ID_KEY));
		}
		return externUrl;
	}

	/**
	 * The sponsor update runs when the app comes to the front; the home banner then rotates its
	 * place's sponsors and a click opens the target of the one shown.
	 */
	@Test
	public void homeBannerRotatesAndOpensItsTarget() throws Exception {
		ContentServer server = startContent();
		try {
			MesseDatabase database = MesseDatabase.getInstance(RuntimeEnvironment.getApplication());
			// the last sponsor update is long past; the exhibitor that a sponsor links to is known
			database.writeSetting("lastSponsorUpdateSuccess", "0");
			ContentValues exhibitor = new ContentValues();
			exhibitor.put("ExhibitorID", "E1");
			exhibitor.put("Name", "Aero One");
			exhibitor.put("Country", "Germany");
			database.insertRow("Exhibitor", exhibitor);
			final BrandingMainActivity activity = start(null);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					ImageView banner = (ImageView) activity.findViewById(ViewIds.rollingBanner);
					return banner.getVisibility() == View.VISIBLE && shown(banner) != null;
				}
			}, 10000);
			assertTrue(Long.parseLong(database.getSetting("lastSponsorUpdateSuccess")) > 0);
			final boolean firstIsUrl = clickOpensItsTarget(activity);
			activity.onBackPressed();
			idle();
			// the banner rotates to the other sponsor of its place
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return isUrlSponsor(activity) != firstIsUrl;
				}
			}, 15000);
			clickOpensItsTarget(activity);
		} finally {
			RunningApp.close();
			server.stop();
		}
	}

	/**
	 * The update from the home page empties the sponsor tables; when it has finished the sponsors
	 * are fetched again, though the last sponsor update was just now, and the home banner shows.
	 */
	@Test
	public void sponsorsShowAgainAfterTheUpdateFromHome() throws Exception {
		ContentServer server = startContent();
		MesseDatabase database = MesseDatabase.getInstance(RuntimeEnvironment.getApplication());
		try {
			database.writeSetting("lastSponsorUpdateSuccess", String.valueOf(System.currentTimeMillis()));
			database.clearSponsors();
			final BrandingMainActivity activity = start(null);
			click(activity, ViewIds.dashBtnUpdate);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					ImageView banner = (ImageView) activity.findViewById(ViewIds.rollingBanner);
					return banner.getVisibility() == View.VISIBLE && shown(banner) != null;
				}
			}, 30000);
		} finally {
			RunningApp.close();
			server.stop();
			database.clearSponsors();
		}
	}

	/**
	 * The gallery of the home page shows the sponsors of its place and a click opens the target of
	 * the one clicked.
	 */
	@Test
	public void homeGalleryShowsItsPlacesSponsorsAndItsClickOpensTheTarget() throws Exception {
		ContentServer server = startContent();
		MesseDatabase database = MesseDatabase.getInstance(RuntimeEnvironment.getApplication());
		try {
			database.writeSetting("lastSponsorUpdateSuccess", "0");
			final BrandingMainActivity activity = start(null);
			final Gallery gallery = (Gallery) activity.findViewById(ViewIds.bannerGallery);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return gallery.getVisibility() == View.VISIBLE && gallery.getSelectedView() instanceof ImageView
							&& ((ImageView) gallery.getSelectedView()).getDrawable() != null;
				}
			}, 10000);
			SponsorGalleryAdapter adapter = (SponsorGalleryAdapter) gallery.getAdapter();
			int position = gallery.getSelectedItemPosition();
			assertEquals(new HashSet<String>(Arrays.asList("SP3", "SP4")), new HashSet<String>(Arrays.asList(
					adapter.getSponsor(position).sponsorId, adapter.getSponsor(position + 1).sponsorId)));
			gallery.performItemClick(gallery.getSelectedView(), position, position);
			idle();
			WebView web = (WebView) activity.findViewById(ViewIds.webview);
			assertEquals(adapter.getSponsor(position).targetParam, shadowOf(web).getLastLoadedUrl());
		} finally {
			RunningApp.close();
			server.stop();
			database.clearSponsors();
		}
	}

	@Test
	public void splashShowsWhenTheAppConfigAsksAndHidesAfterItsTime() throws Exception {
		AppConfig.getInstance().showSplash = true;
		try {
			BrandingMainActivity activity = start(null);
			final View splash = activity.findViewById(ViewIds.splashscreenLayout);
			assertEquals(View.VISIBLE, splash.getVisibility());
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return splash.getVisibility() == View.GONE;
				}
			}, 6000);
		} finally {
			RunningApp.close();
		}
	}

	@Test
	public void layerAdSlidesInOnAPageAndItsClickOpensTheTarget() throws Exception {
		MesseDatabase database = MesseDatabase.getInstance(RuntimeEnvironment.getApplication());
		// the sponsors are up to date
		database.writeSetting("lastSponsorUpdateSuccess", String.valueOf(System.currentTimeMillis()));
		database.insertSponsor("SPL", "layer", "externUrl", "http://localhost:18765/web/layer.html", "layer.png");
		File image = new File(AppUtils.getFilesPath() + "sponsors/layer.png");
		image.getParentFile().mkdirs();
		Files.copy(new File("stubs/content/img/sponsor1.png").toPath(), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try {
			BrandingMainActivity activity = start(null);
			View ad = activity.findViewById(ViewIds.overlayBannerLayout);
			assertEquals(View.VISIBLE, ad.getVisibility());
			activity.findViewById(ViewIds.overlayBanner).performClick();
			idle();
			assertTrue(PageBackStack.pageStack.peek() instanceof WebViewPageItem);
			WebView web = (WebView) activity.findViewById(ViewIds.webview);
			assertEquals("http://localhost:18765/web/layer.html", shadowOf(web).getLastLoadedUrl());
		} finally {
			RunningApp.close();
			database.clearSponsors();
		}
	}
}
