/*
 * Reads a nested XML tree of cat elements and stores each one as a NewsCategory row with its
 * parent ID and child counts. parseNewsDocument runs inside one transaction and passes each
 * top-level cat to parseNewsCategoryNode, which recurses through parseNewsCategory for nested
 * cats. Every category has its own NewsCategoryCounter that its children increment; the counts are
 * written once its subtree ends. An exception anywhere rolls back the whole import, but a failed
 * single insert or count update is only logged.
 */
package de.elmenex.messeapp.core.category.parser;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewsCategoryParser {

	MesseDatabase database = null;
	/**
	 * When null, isCancelled always returns false and the import runs to the end.
	 */
	TaskGraphNode task = null;
	
	private final static String TAG_CATEGORY = "cat";
	private final static String ATTR_ID = "id";
	private final static String ATTR_NAME = "name";
	
	/**
	 * Above 0 insert and update errors are logged; above 1 every category and XML event is logged
	 * too.
	 */
	public int logLevel = 0;
	final static String TAG = "NewsCat Parser";

	public NewsCategoryParser(MesseDatabase messeDatabase)
	{
		database = messeDatabase;
	}
	
	public NewsCategoryParser(MesseDatabase inDatabase, TaskGraphNode inTask)
	{
		database = inDatabase;
		task = inTask;
	}

	/**
	 * Counts go in as strings into the row matched by NewsCategoryID; errors are swallowed so
	 * parsing continues.
	 */
	private void updateNewsCategoryChildCounts(String id, NewsCategoryCounter counter)
	{
		try {
			ContentValues values = new ContentValues();
			values.put("DirectChildCount", String.valueOf(counter.directChildCount));
			values.put("TotalChildCount", String.valueOf(counter.totalChildCount));
			database.updateRow("NewsCategory", values, "NewsCategoryID=?", new String[] {id});
		} catch (Exception e) {
			if(logLevel > 0) {
				Log.e(TAG, "could not updateCategoryChildCounts:"+id);
			}
		}
	}
	
	/**
	 * Inserts the news category at the current START_TAG with id and name only, then reads events
	 * until an end tag closes it, recursing into nested cats. Returns the event after that end
	 * tag.
	 */
	private int parseNewsCategory(XmlPullParser parser, String parentId, NewsCategoryCounter counter) throws IOException, XmlPullParserException
	{
		// read attributes
		String id = parser.getAttributeValue(null, ATTR_ID);
		String name = parser.getAttributeValue(null, ATTR_NAME);

		if(logLevel > 1) {
			Log.i(TAG, "category:"+id+", "+name+", "+parentId);
		}
		
		String anId = id;
		String aName = name;
		String aParent = parentId;
		
		try {					
			// A failed insert is logged, and its children are still stored with this id as their
			// parent.
			database.insertNewsCategory(anId, aName, aParent);
		} catch (SQLiteException se) {
			if(logLevel > 0) {
				Log.e(TAG, "could not insert category:"+id+", "+name+", "+parentId);
			}
		}

		// loop until child end is found
		int event = parser.next();
		while (event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.START_DOCUMENT && event != XmlPullParser.END_DOCUMENT)
		{
			if (event == XmlPullParser.START_TAG)
			{
				if (parser.getName().equals(TAG_CATEGORY)) {
					counter.directChildCount++;
					counter.totalChildCount++;
					NewsCategoryCounter innerCounter = new NewsCategoryCounter(this);
					event = parseNewsCategoryNode(parser, id, innerCounter);
					// Adds the child's own descendants. Example: a child holding two leaves
					// reports total 2, so this counter rises by 1 and then by 2, reaching 3.
					counter.totalChildCount += innerCounter.totalChildCount;
					// The recursive call already returned the next event, so next is not called
					// again here.
					continue;
				}
			}
			else if (event == XmlPullParser.END_TAG)
			{
				// Moving past the end tag lets the caller go on with the following event.
				return parser.next();
			}
			event = parser.next();
		}
		
		return event;		
	}
	
	private int parseNewsCategoryNode(XmlPullParser parser, String parentId, NewsCategoryCounter counter) throws IOException, XmlPullParserException
	{
		// parse node
		String id = parser.getAttributeValue(null, ATTR_ID);
		int result = parseNewsCategory(parser, parentId, counter);
		updateNewsCategoryChildCounts(id, counter);
		return result;
	}

	private void parseNewsDocument(InputStream inputStream)
			throws CanceledException, IOException, XmlPullParserException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);

		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new BufferedReader(new InputStreamReader(inputStream), 4096));

		try
		{
			// Every row of this document is written in one transaction, committed only after
			// END_DOCUMENT.
			database.beginTransaction();

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				// The check runs only between top-level events, never inside a nested subtree.
				if(isCancelled()) {
					throw new CanceledException();
				}

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					if (logLevel > 1)
						Log.i(TAG, "Start document");
					break;
				case XmlPullParser.END_DOCUMENT:
					if (logLevel > 1)
						Log.i(TAG, "End document");
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(TAG_CATEGORY)) {

						NewsCategoryCounter counter = new NewsCategoryCounter(this);
						// Root categories have no parent; the returned event is handled next
						// through continue.
						event = parseNewsCategoryNode(parser, null, counter);

						continue;
					}
					break;
				case XmlPullParser.END_TAG:
					if (logLevel > 1)
						Log.i(TAG, "END_TAG:" + parser.getName());
					break;
				case XmlPullParser.TEXT:
					if (logLevel > 1)
						Log.i(TAG, "TEXT:" + parser.getText());
					break;
				}
				event = parser.next();
			}
			database.commitTransaction();
		}
		catch(Exception e)
		{
			// Undoes all rows of this import, also on cancellation, then rethrows.
			database.rollbackTransaction();
			throw e;
		}
	}
	
	/**
	 * Imports from the configured news category URL with no task, so it cannot be cancelled;
	 * errors are logged and the stream is closed in finally.
	 */
	public static void readAllNewsCategoriesFromWebservice(MesseDatabase messeDatabase) {
		NewsCategoryParser parser = new NewsCategoryParser(messeDatabase);
		InputStream in = null;
		try {
			in = HttpStreams.openStream (AppUtils.getStringRes(StringResourceIds.url_exhibitor_news_category));
			parser.parseNewsDocument(in);
			in.close();
		} catch (Exception ex) {
			Log.e(TAG, "readAllCategoriesFromWebservice: " + ex);
		} finally {
			if (in != null) { try { in.close(); } catch (IOException ex) {} }
		}
	}

	/**
	 * Passes the task on so the import can be cancelled; returns false on any exception, true
	 * otherwise, and always closes an opened stream.
	 */
	public static boolean readAllNewsCategoriesFromFile(MesseDatabase messeDatabase, TaskGraphNode task, String path) {
		boolean result = true;
		NewsCategoryParser parser = new NewsCategoryParser(messeDatabase, task);
		InputStream in = null;
		try {
			in = new FileInputStream(new File (path));
			parser.parseNewsDocument(in);
		} catch (Exception ex) {
			result = false;
			Log.e (TAG, "readAllCategoriesFromWebservice: " + ex);
		} finally {
			if (in != null) { try { in.close(); } catch (IOException ex) {} }
		}
		return result;
	}
	
	/**
	 * Returns false when no task was given; otherwise it returns the task's cancellation state.
	 */
	private boolean isCancelled() {
		if(task == null) {
			return false;
		}
		return task.isCancelled();
	}
}
