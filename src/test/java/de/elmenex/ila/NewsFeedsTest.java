/*
 * Drives the launched app from its home page into the RSS news, YouTube channel, daily news and
 * tweet pages, with a content server and a TwitterServer answering on local ports. Both servers
 * start before the activity in every test, and close stops the activity before the servers stop.
 * Each test clicks one home button and polls the main looper through waitFor until the page's list
 * has rows. It then checks the row count and the first row's text, taps that row and checks where
 * it leads: a web page inside the app or an intent to another app.
 */
package de.elmenex.ila;

import static de.elmenex.ila.RunningApp.click;
import static de.elmenex.ila.RunningApp.clickRow;
import static de.elmenex.ila.RunningApp.list;
import static de.elmenex.ila.RunningApp.page;
import static de.elmenex.ila.RunningApp.start;
import static de.elmenex.ila.RunningApp.startContent;
import static de.elmenex.ila.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.CategoryListFragment;
import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.pageitem.WebViewPageItem;
import twitterserver.TwitterServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The RSS news, the YouTube channel and the tweets, from the home page of the running app.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedsTest {

	private ContentServer content;
	private TwitterServer twitter;
	private BrandingMainActivity activity;

	@Before
	public void startStandIns() throws Exception {
		// startContent retries while another run holds the port, so a parallel run delays this
		// setup instead of failing it.
		content = startContent();
		twitter = new TwitterServer(new File("stubs/twitter/timeline.txt"));
		twitter.start(TwitterServer.PORT);
		activity = start(null);
	}

	@After
	public void stopStandIns() {
		// The activities are torn down first, then the two servers, so no page is still running
		// when its server goes away.
		RunningApp.close();
		content.stop();
		twitter.stop();
	}

	/**
	 * Polled by waitFor, this is true only once the top of PageBackStack is an AdHocPageItem and
	 * the shown page's list has at least one row, because list returns null for an empty list.
	 */
	private Callable<Boolean> listShown() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return PageBackStack.pageStack.peek() instanceof AdHocPageItem && list(activity) != null;
			}
		};
	}

	/**
	 * Asks the adapter for a fresh row view with no recycled view, so any row can be read even if
	 * it has never been laid out on screen.
	 */
	private String rowText(ListView list, int position, int viewId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
	}

	private void assertWebPage(String url) {
		assertTrue(PageBackStack.pageStack.peek() instanceof WebViewPageItem);
		assertEquals(url, shadowOf((WebView) page(activity).getView().findViewById(ViewIds.webview)).getLastLoadedUrl());
	}

	@Test
	public void rssNewsRefreshAndListAndAnItemOpensItsLink() throws Exception {
		click(activity, ViewIds.buttonRssNews);
		waitFor(listShown(), 10000);
		ListView news = list(activity);
		// The news file gives two items, and the first row's title pins down their order.
		assertEquals(2, news.getAdapter().getCount());
		assertEquals("Gates open at nine", rowText(news, 0, ViewIds.listitem_newstitle));
		clickRow(news, 0);
		// Opening a news item pushes a WebViewPageItem whose WebView loads the item's link from
		// the content server.
		assertWebPage("http://localhost:18765/web/gates.html");
	}

	@Test
	public void youtubeChannelListsItsVideosAndOpensOne() throws Exception {
		click(activity, ViewIds.buttonYoutubeChannel);
		// The channel page is already a CategoryListFragment right after the click, but its rows
		// arrive later, so only the list is polled here and not listShown.
		assertTrue(page(activity) instanceof CategoryListFragment);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list(activity) != null;
			}
		}, 10000);
		ListView videos = list(activity);
		assertEquals(1, videos.getAdapter().getCount());
		assertEquals("Flight display", rowText(videos, 0, ViewIds.tvYoutubeTitle));
		clickRow(videos, 0);
		// A video row does not open a page in the app; it starts an ACTION_VIEW intent, which
		// Robolectric records instead of launching.
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://localhost:18765/web/video1.html", video.getDataString());
	}

	@Test
	public void dailyNewsLoadsTheContentServersPage() throws Exception {
		click(activity, ViewIds.btn_dailynews);
		// No waiting is needed here, because the WebView has its URL as soon as the click has been
		// idled.
		String url = shadowOf((WebView) page(activity).getView().findViewById(ViewIds.webview)).getLastLoadedUrl();
		assertEquals("http://localhost:18765/dailynews.html", url);
		// The shadow WebView does not fetch anything, so a real HTTP request proves that the
		// content server serves the page with status 200.
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}

	@Test
	public void tweetsRefreshAndListNewestFirst() throws Exception {
		click(activity, ViewIds.buttonTweets);
		waitFor(listShown(), 10000);
		ListView tweets = list(activity);
		// The timeline file gives three tweets, and the first row must be the newest one with its
		// author and text.
		assertEquals(3, tweets.getAdapter().getCount());
		assertEquals("Fair News", rowText(tweets, 0, ViewIds.listitem_author));
		assertEquals("Day two: the exhibitor halls are open again.", rowText(tweets, 0, ViewIds.listitem_newsdescription));
		clickRow(tweets, 0);
		// Tapping a tweet opens its status page inside the app as a WebViewPageItem.
		assertWebPage("https://mobile.twitter.com/i/web/status/1003");
	}
}
