/*
 * Exercises RssNewsParser.parseFeed on RSS written to temporary files: each test writes XML,
 * parses it into the news feed's rows of RssNewsEntry and reads the outcome back through
 * single-value database queries. The boolean that parseFeed returns is the success flag, and the
 * row checks show what the table holds after a good, a broken and a partly dated feed.
 */
package de.elmenex.messeapp.core.rssnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.database.MesseDatabase;

@RunWith(RobolectricTestRunner.class)
public class RssNewsParserTest {

	@Test
	public void aBrokenFeedKeepsTheOldNewsAndIsReportedAsFailure() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MesseDatabase db = MesseDatabase.getInstance(app);
		// One temporary file serves both parses; the second write overwrites it, so the same path
		// yields first a valid and then a broken feed.
		File file = File.createTempFile("rss", ".xml");
		Files.write(file.toPath(), ("<rss><channel><item><title>Opening</title><link>http://localhost/1</link>"
				+ "<pubDate>Mon, 08 Jun 2026 10:00:00 +0200</pubDate></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
		// A well-formed feed with one dated item succeeds and stores exactly one row for the feed.
		assertTrue(RssNewsParser.parseFeed(db, AppConfig.RSS_FEED_NEWS, null, file.getPath()));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM RssNewsEntry WHERE FeedId = " + AppConfig.RSS_FEED_NEWS));

		// The mismatched closing tag and the unclosed elements make this XML not well-formed, so
		// parsing must fail.
		Files.write(file.toPath(), "<rss><channel><item><title>Broken</titel></item>".getBytes(StandardCharsets.UTF_8));
		assertFalse(RssNewsParser.parseFeed(db, AppConfig.RSS_FEED_NEWS, null, file.getPath()));
		// The count is still 1 after the failed parse, so the row from the earlier good parse
		// survives.
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM RssNewsEntry WHERE FeedId = " + AppConfig.RSS_FEED_NEWS));
	}

	@Test
	public void anItemWithoutDateIsSkippedAndTheOthersStay() throws Exception {
		MesseDatabase db = MesseDatabase.getInstance(RuntimeEnvironment.getApplication());
		File file = File.createTempFile("rss", ".xml");
		// The first item has no pubDate and the second has one; the parse as a whole must still
		// succeed.
		Files.write(file.toPath(), ("<rss><channel><item><title>Undated</title><link>http://localhost/0</link></item>"
				+ "<item><title>Opening</title><link>http://localhost/1</link>"
				+ "<pubDate>Mon, 08 Jun 2026 10:00:00 +0200</pubDate></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
		assertTrue(RssNewsParser.parseFeed(db, AppConfig.RSS_FEED_NEWS, null, file.getPath()));
		// The first title read for the feed is the dated item's, which holds only if the undated
		// item was not stored.
		assertEquals("Opening", db.queryFirstString("SELECT Title FROM RssNewsEntry WHERE FeedId = " + AppConfig.RSS_FEED_NEWS));
	}
}
