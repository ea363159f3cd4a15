/*
 * Reads a nested XML tree of cat elements and stores each one as a Category row with its parent
 * ID, alias and child counts. parseDocument opens one transaction and hands every top-level cat to
 * parseCategoryNode, which recurses through parseCategory for nested cats. Each category gets its
 * own CategoryCounter, which its children fill in; once the subtree is read, the counts are
 * written back. Any exception rolls back the whole import, while a single failed insert or update
 * is only logged.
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

public class CategoryParser {

	MesseDatabase database = null;
	/**
	 * May be null, and then isCancelled always reports false.
	 */
	TaskGraphNode task = null;
	
	final static String TAG_CATEGORY = "cat";
	final static String ATTR_ID = "id";
	final static String ATTR_NAME = "name";
	final static String ATTR_ALIAS = "alias";
	
	/**
	 * 0 logs nothing, 1 logs insert and update failures, 2 or more also logs every category and
	 * XML event.
	 */
	public int logLevel = 0;
	final String tag = AppUtils.logTag+"Cat Parser";

	public CategoryParser(MesseDatabase messeDatabase)
	{
		database = messeDatabase;
	}
	
	public CategoryParser(MesseDatabase inDatabase, TaskGraphNode inTask)
	{
		database = inDatabase;
		task = inTask;
	}
	
	/**
	 * Stores the counts as strings; a failure is swallowed, so the transaction goes on and can
	 * still commit without these counts.
	 */
	private void updateCategoryChildCounts(String id, CategoryCounter counter)
	{	
		try {
			ContentValues values = new ContentValues();
			values.put("DirectChildCount", String.valueOf(counter.directChildCount));
			values.put("TotalChildCount", String.valueOf(counter.totalChildCount));
			database.updateRow("Category", values, "CategoryID=?", new String[] {id});
		} catch (Exception e) {
			if(logLevel > 0) {
				Log.e(tag, "could not updateCategoryChildCounts:"+id);
			}
		}
	}
	
	/**
	 * Inserts the category at the current START_TAG, then reads events up to its end tag,
	 * recursing for each nested cat. Returns the event after that end tag, so callers continue
	 * from it.
	 */
	private int parseCategory(XmlPullParser parser, String parentId, CategoryCounter counter) throws IOException, XmlPullParserException
	{
		// read attributes
		String id = parser.getAttributeValue(null, ATTR_ID);
		String name = parser.getAttributeValue(null, ATTR_NAME);
		String alias = parser.getAttributeValue(null, ATTR_ALIAS);
		if(logLevel > 1) {
			Log.i(tag, "category:"+id+", "+name+", "+parentId);
		}
		
		String anId = id;
		String aName = name;
		String aParent = parentId;

		try {					
			// On a failed insert the children are still parsed and point to this id as parent.
			database.insertCategory(anId, aName, aParent, alias);
		} catch (SQLiteException se) {
			if(logLevel > 0) {
				Log.e(tag, "could not insert category:"+id+", "+name+", "+parentId);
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
					
					CategoryCounter innerCounter = new CategoryCounter(this);
					
					event = parseCategoryNode(parser, id, innerCounter);
					
					// add all total child categories
					counter.totalChildCount += innerCounter.totalChildCount;
					
					// The child call already moved past its end tag, so calling next here would
					// skip one event.
					continue;
				}
			}
			else if (event == XmlPullParser.END_TAG)
			{
				// Stepping past the end tag gives the caller the event that follows this category.
				return parser.next();
			}
			event = parser.next();
		}
		
		return event;		
	}
	
	/**
	 * The id is read while the parser still sits on the START_TAG, because parseCategory moves it
	 * away; the counts are saved only after the whole subtree is counted.
	 */
	private int parseCategoryNode(XmlPullParser parser, String parentId, CategoryCounter counter) throws IOException, XmlPullParserException
	{
		// parse node
		String id = parser.getAttributeValue(null, ATTR_ID);
		int result = parseCategory(parser, parentId, counter);
		updateCategoryChildCounts(id, counter);
		return result;
	}
	
	private void parseDocument(InputStream inputStream) throws CanceledException, IOException, XmlPullParserException {
		
		String xmlTag = AppUtils.logTag + " XML";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new BufferedReader(new InputStreamReader(inputStream), 4096));
		
		try
		{
			// All inserts and updates share one transaction, committed only once END_DOCUMENT is
			// reached.
			database.beginTransaction();
			
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
			
				// Checked only between top-level events, so a whole cat subtree is parsed before
				// the next check.
				if(isCancelled()) {
					throw new CanceledException();
				}

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					if (logLevel > 1)
						Log.i(xmlTag, "Start document");
					break;
				case XmlPullParser.END_DOCUMENT:
					if (logLevel > 1)
						Log.i(xmlTag, "End document");
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(TAG_CATEGORY)) {
						
						CategoryCounter counter = new CategoryCounter(this);
						// Top-level categories get a null parent; continue makes the loop handle
						// the returned event without another next call.
						event = parseCategoryNode(parser, null, counter);
						
						continue;
					}
					break;
				case XmlPullParser.END_TAG:
					if (logLevel > 1)
						Log.i(xmlTag, "END_TAG:" + parser.getName());
					break;
				case XmlPullParser.TEXT:
					if (logLevel > 1)
						Log.i(xmlTag, "TEXT:" + parser.getText());
					break;
				}
				event = parser.next();
			}
			database.commitTransaction();
		}
		catch(Exception e)
		{
			// Any failure, cancellation included, undoes the partial import before it is rethrown.
			database.rollbackTransaction();
			throw e;
		}
	}
	
	/**
	 * No task is given, so this import cannot be cancelled; failures are only logged.
	 */
	public static void readAllCategoriesFromWebservice(MesseDatabase messeDatabase) {
		CategoryParser parser = new CategoryParser(messeDatabase);
		InputStream in = null;
		try {
			in = HttpStreams.openStream (AppUtils.getStringRes(StringResourceIds.url_category_webservice));
			parser.parseDocument(in);
		} catch (Exception ex) {
			Log.e(AppUtils.logTag, "readAllCategoriesFromWebservice: " + ex);
		}
	}

	/**
	 * Returns false if opening, wrapping or parsing the file threw, true otherwise.
	 */
	public static boolean readAllCategoriesFromFile(MesseDatabase messeDatabase, String path) {
		boolean result = true;
		CategoryParser parser = new CategoryParser(messeDatabase);
		InputStream in = null;
		try {
			in = new FileInputStream(new File (path));
			in = AppUtils.wrapInputStream(in);
			parser.parseDocument(in);
		} catch (Exception ex) {
			result = false;
			Log.e (AppUtils.logTag, "readAllCategoriesFromFile: " + ex);
		}
		return result;
	}
	
	private boolean isCancelled() {
		if(task == null) {
			return false;
		}
		return task.isCancelled();
	}
}
