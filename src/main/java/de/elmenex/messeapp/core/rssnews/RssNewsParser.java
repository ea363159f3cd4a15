/*
 * Reads an RSS feed, from a local file or from the URL configured for the feed id, with an
 * XmlPullParser, and replaces that feed's rows in RssNewsEntry. parse walks the events: a start
 * tag opens a NewsItem or picks the field, text fills that field, and the closing item tag writes
 * the item. The deletion and all inserts run in one transaction that is rolled back on any
 * exception. An attached TaskGraphNode is checked before each event, so cancelling it stops the
 * walk.
 */
package de.elmenex.messeapp.core.rssnews;

import android.content.ContentValues;
import android.text.Html;
import android.util.Log;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RssNewsParser {
	final static String LOG_TAG = "RSS News Parser";

	private final static String ITEM_TAG = "item";
	private final static String TITLE_TAG = "title";
	private final static String LINK_TAG = "link";
	private final static String DESCRIPTION_TAG = "description";
	private final static String PUB_DATE_TAG = "pubDate";
	private final static String UPDATED_TAG = "updated";

	/**
	 * At 0 the failure logs are silent; above 1 every parser event and each written item is logged
	 * as well.
	 */
	public static int logLevel = 1;

	/**
	 * These formats are static and shared by every parser: NewsItem reads pubDate in RSS form and
	 * updated in ISO form, and writes dates for the database in the third.
	 */
	static SimpleDateFormat rssDateFormat = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	static SimpleDateFormat isoDateFormat= new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
	static SimpleDateFormat dbDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * currentItem is null outside an item, so text in channel-level tags such as the feed title is
	 * ignored; currentTag names the field the next text belongs to.
	 */
	NewsItem currentItem = null;
	String currentTag = null;
	int feedId;
	
	private TaskGraphNode task;

	public RssNewsParser(int feedId) {
		this.feedId = feedId;
	}
	
	public RssNewsParser(int feedId, TaskGraphNode task) {
		this(feedId);
		this.task = task;
	}

	/**
	 * Returns true only when parse ran to the end; parse errors, read errors and cancellation are
	 * each logged at logLevel above 0 and reported as false.
	 */
	public static boolean parseFeed(MesseDatabase db, int feedId,
			TaskGraphNode task, String rssFilePath) {
		boolean success = false;
		RssNewsParser parser = new RssNewsParser(feedId, task);
		try {
			// never thrown; lets the IOException handler below compile
			if (false)
				throw (IOException) null;
			parser.parse(db, rssFilePath);
			success = true;
		} catch (XmlPullParserException e) {
			if (logLevel > 0)
				Log.d(LOG_TAG, "RSS-News konnten nicht geparst werden: "
						+ e.getLocalizedMessage());
		} catch (IOException e) {
			if (logLevel > 0)
				Log.d(LOG_TAG, "RSS-News konnten nicht gelesen werden: "
						+ e.getLocalizedMessage());
		} catch (CanceledException e) {
			if (logLevel > 0)
				Log.d(LOG_TAG, "lesen der RSS-News wurde abgebrochen: "
						+ e.getLocalizedMessage());
		}
		return success;
	}

	protected void parse(MesseDatabase database, String rssFilePath)
			throws CanceledException, XmlPullParserException {
		InputStream inputStream = null;
		// A null path means the feed is fetched from its configured URL instead of a file.
		if (rssFilePath != null)
			inputStream = openFileStream(rssFilePath);
		else
			inputStream = openFeedStream();
		
		// If opening failed the stream is null, and createParser throws an XmlPullParserException
		// before the transaction begins.
		XmlPullParser parser = createParser(inputStream);
		try {

			// starting reading the data
			database.beginTransaction();
			// Old entries are deleted inside the transaction, so a failed parse rolls back to the
			// previous set of news.
			database.deleteRssNewsEntries(feedId);

			// pull through the file, handling the events
			// (start tags, end tags, plain text)
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (isCancelled())
					throw new CanceledException();
				if (eventType == XmlPullParser.START_DOCUMENT) {
					if (logLevel > 1)
						Log.d(LOG_TAG, "Start document");
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
					if (logLevel > 1)
						Log.d(LOG_TAG, "End document");
				} else if (eventType == XmlPullParser.START_TAG) {
					// start tag -> begin a new item or remember the current field
					handleStartTag(parser);
				} else if (eventType == XmlPullParser.TEXT) {
					// text -> assign it to the current field of the item
					handleText(parser);
				} else if (eventType == XmlPullParser.END_TAG) {
					// end tag -> store a finished item or leave the current field
					handleEndTag(database, parser);
				}
				// read the next event -> we will get the event type the next
				// iteration
				eventType = parser.next();
			}
			database.commitTransaction();
		} catch (Exception ex) {
			database.rollbackTransaction();
			// A cancellation raised inside the loop also lands here; checking isCancelled again
			// reports it as CanceledException, and every other failure is rethrown as
			// XmlPullParserException.
			if (isCancelled())
				throw new CanceledException();
			throw new XmlPullParserException(ex.toString());
		} finally {
			// The stream is closed on every path, and a failure to close it is only logged.
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (Exception ex) {
					Log.e(LOG_TAG, "Cannot close RSS-Inputstream:"
							+ ex.getLocalizedMessage());
				}
		}
	}
	
	/**
	 * Opening failures are logged and yield null, which parse turns into an
	 * XmlPullParserException.
	 */
	private InputStream openFeedStream() {
		InputStream stream = null;
		try {
			stream = HttpStreams
					.openStream(AppConfig
							.getInstance().rssUrls.get(feedId));
		} catch (Exception ex) {
			Log.e(AppUtils.logTag, "openRssFeed: "
					+ ex);
		}
		return stream;
	}

	private InputStream openFileStream(String rssFilePath) {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(new File(rssFilePath));
		} catch (Exception ex) {
			Log.e(AppUtils.logTag, "openRssFeed: "
					+ ex);
		}
		return stream;
	}

	private void handleEndTag(MesseDatabase database, XmlPullParser parser) {
		String tagName = parser.getName();
		if (logLevel > 1)
			Log.d(LOG_TAG, "Tag end:" + tagName);
		// Closing an item stores it and clears currentItem; any other closing tag clears
		// currentTag, so text after it is not assigned.
		if (tagName.equalsIgnoreCase(ITEM_TAG)) {
			writeNewsItem(currentItem, database);
			currentItem = null;
		} else
			currentTag = null;
	}

	private void handleText(XmlPullParser parser) {
		// Html.fromHtml decodes entities and drops markup, so the stored text is plain.
		String text = Html.fromHtml(parser.getText()).toString();
		if (logLevel > 1)
			Log.d(LOG_TAG, "Text between tags:" + text);
		if (currentTag != null && currentItem != null) {
			if (currentTag.equalsIgnoreCase(TITLE_TAG))
				currentItem.title = text;
			else if (currentTag.equalsIgnoreCase(LINK_TAG)) {
				String prefix = getLinkPrefix();
				if (prefix != null) {
					String[] parts = text.split("://");
					if (parts.length > 1)
						text = String.format("%s://%s%s", parts[0], prefix,
								parts[1]);
				}

				currentItem.link = text;
			} else if (currentTag.equalsIgnoreCase(DESCRIPTION_TAG)) {
				// Removes literal <p> and </p> that remain after fromHtml, such as ones the feed
				// escaped.
				currentItem.description = text.replaceAll("(<p>|</p>)", "");
			} else if (currentTag.equalsIgnoreCase(PUB_DATE_TAG)) {
				currentItem.setPublicationDate(text);
			} else if (currentTag.equalsIgnoreCase(UPDATED_TAG)) {
				currentItem.setUpdateDate(text);
			}
		}

	}

	private void handleStartTag(XmlPullParser parser) {
		String tagName = parser.getName();
		if (logLevel > 1)
			Log.d(LOG_TAG, "Tag start:" + tagName);
		// Tag names match case-insensitively, and unlisted tags leave currentTag unchanged.
		if (tagName.equalsIgnoreCase(ITEM_TAG))
			currentItem = new NewsItem(this);
		else if (tagName.equalsIgnoreCase(TITLE_TAG))
			currentTag = TITLE_TAG;
		else if (tagName.equalsIgnoreCase(LINK_TAG))
			currentTag = LINK_TAG;
		else if (tagName.equalsIgnoreCase(DESCRIPTION_TAG))
			currentTag = DESCRIPTION_TAG;
		else if (tagName.equalsIgnoreCase(PUB_DATE_TAG))
			currentTag = PUB_DATE_TAG;
		else if (tagName.equalsIgnoreCase(UPDATED_TAG))
			currentTag = UPDATED_TAG;
	}

	private String getLinkPrefix() {
		String rssUrl = AppConfig
				.getInstance().rssUrls.get(feedId);
		Pattern urlPattern = Pattern.compile("\\w+://([^/\\@]+\\@).*");
		Matcher m = urlPattern.matcher(rssUrl);
		return m.find() ? m.group(1) : null;
	}

	private XmlPullParser createParser(InputStream inputStream)
			throws XmlPullParserException {
		if (inputStream == null)
			throw new XmlPullParserException("RSS-Inputstream not available");
		XmlPullParserFactory factory = XmlPullParserFactory
				.newInstance();
		// With namespace awareness on, getName returns local names without prefixes.
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream), 4096);
		parser.setInput(reader);
		return parser;
	}

	private void deleteAllNews(MesseDatabase db) {
		Log.d(LOG_TAG, "delete all rss news");
		db.beginTransaction();
		db.deleteRssNewsEntries(feedId);
		db.commitTransaction();
	}
	
	
	private void writeNewsItem(NewsItem ni, MesseDatabase db) {
		if (logLevel > 1)
			Log.d(LOG_TAG, "writing News-Item:" + ni);
		// Failures are caught per item, so one bad item does not abort the transaction.
		try {
			ContentValues values = new ContentValues();
			values.put("Title", ni.title);
			values.put("Link", ni.link);
			values.put("Description", ni.description);
			values.put("PublicationDate", ni.getPublicationDateText());
			values.put("FeedId", feedId);

			db.insertRow("RssNewsEntry", values);
		} catch (Exception e) {
			if (logLevel > 0)
				Log.e(LOG_TAG, "writeNewsItem(" + ni.toString() + ") failed");
		}
	}

	private boolean isCancelled() {
		// Without a task node the parser cannot be cancelled.
		return (task != null) ? task.isCancelled() : false;
	}

}
