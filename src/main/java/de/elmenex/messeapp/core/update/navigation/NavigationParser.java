/*
 * Reads the navigation XML and writes it into three tables: files, items, and parent-child links
 * that carry a menu group number. parse wraps the whole read in one database transaction. It
 * commits only if parseDocument finishes, and on any exception it rolls back and rethrows.
 * parseDocument expects, in order, a result element, an optional content element with a base URL,
 * the files list and then the navigation items. The base URL has to come first because every file
 * URL is prefixed with it.
 */
package de.elmenex.messeapp.core.update.navigation;

import android.content.ContentValues;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.XmlReader;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the flexible navigation XML and stores it in the database.
 */
public class NavigationParser extends XmlReader {

	/**
	 * Target tables: files, items, and the link table that NavigationBuilder queries for children.
	 */
	private static final String TABLE_FILE = "FlexNaviFile";
	private static final String TABLE_ITEM = "FlexNaviItem";
	private static final String TABLE_ITEM_LINK = "FlexNaviItem_FlexNaviItem";

	/**
	 * Element names expected in the XML; the item element names are also the type names used for
	 * the type id lookup.
	 */
	private static final String TAG_RESULT = "result";
	private static final String TAG_CONTENT = "content";
	private static final String TAG_FILES = "files";
	private static final String TAG_FILE = "file";
	private static final String TAG_NAVIGATION_ITEMS = "navigationitems";
	private static final String TAG_MENU_ITEM = "menuitem";
	private static final String TAG_INFO_ITEM = "infoitem";
	private static final String TAG_IMAGE_ITEM = "imageitem";
	private static final String TAG_PDF_ITEM = "pdfitem";
	private static final String TAG_WEB_ITEM = "webitem";
	private static final String TAG_MENU_GROUPS = "menugroups";
	private static final String TAG_MENU_GROUP = "menugroup";
	private static final String TAG_ITEM_REF = "itemref";

	/**
	 * XML attribute names, which the read methods map to the columns below.
	 */
	private static final String ATTR_BASE_URL = "baseurl";
	private static final String ATTR_ID = "id";
	private static final String ATTR_ID_REF = "idref";
	private static final String ATTR_FILENAME = "filename";
	private static final String ATTR_FILE_ID_REF = "fileidref";
	private static final String ATTR_URL = "url";
	private static final String ATTR_BACKGROUND_COLOR = "backgroundcolor";
	private static final String ATTR_TITLE = "title";
	private static final String ATTR_VERSION = "version";

	/**
	 * Column names written here; NavigationBuilder reads the same names back.
	 */
	private static final String COLUMN_ITEM_TYPE_ID = "FlexNaviItemTypeID";
	private static final String COLUMN_ITEM_ID = "FlexNaviItemID";
	private static final String COLUMN_FILE_ID = "FlexNaviFileID";
	private static final String COLUMN_PARENT_ID = "FlexNaviItemParentID";
	private static final String COLUMN_MENU_GROUP = "MenuGroup";

	private static final String COLUMN_TITLE = "Title";
	private static final String COLUMN_BACKGROUND_COLOR = "BackgroundColorHex";
	private static final String COLUMN_VERSION = "Version";
	private static final String COLUMN_NAME = "Name";
	private static final String COLUMN_URL = "URL";

	private static final String TAG = "Navigation Parser";
	private static final boolean DEBUG = false;

	/**
	 * Starts empty, so file URLs are stored unchanged when there is no content element or no
	 * baseurl attribute.
	 */
	private String baseUrl = "";
	/**
	 * Null when no task graph node is given; parsing then cannot be cancelled.
	 */
	TaskGraphNode task;
	/**
	 * Cache from element name to type id, filled when each name is first used.
	 */
	private Map<String, Integer> itemTypeIds;

	public NavigationParser(final MesseDatabase db) {
		this(db, null);
	}

	public NavigationParser(final MesseDatabase db, final TaskGraphNode task) {
		super(db);
		this.task = task;
		this.itemTypeIds = new HashMap<String, Integer>();
	}

	/**
	 * Reads the navigation from the webservice.
	 */
	public static void loadFromWebservice(final MesseDatabase db) {
		// Errors are only logged, so callers get no sign that loading failed; any writes already
		// made were rolled back in parse.
		try {

			final String urlString = AppUtils.getStringRes(StringResourceIds.url_flexible_navigation_webservice);
			final Reader stream = XmlReader.openReader(urlString);
			new NavigationParser(db).parse(stream);

		}
		catch (final Exception e) {

			Log.e(TAG, "readNavigationFromWebservice: " + e);
		}
	}

	/**
	 * Reads the navigation from the given file.
	 */
	public static boolean loadFromFile(final MesseDatabase db, final TaskGraphNode task, final String assetName) {
		// Returns false on any failure, including cancellation.
		try {
			final Reader stream = XmlReader.openFile(assetName);
			new NavigationParser(db, task).parse(stream);

		}
		catch (final Exception e) {
			Log.e(TAG, "readNavigationFromFile: " + e);
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private void parse(final Reader reader) throws CanceledException, IOException, XmlPullParserException {
		try {

			setInput(reader);

			// All inserts of one document go into this one transaction, which is committed only
			// after parseDocument returns.
			database.beginTransaction();

			parseDocument();

			database.commitTransaction();

		}
		catch (final Exception e) {
			Log.e(TAG, "readNavigation failed:" + e);
			database.rollbackTransaction();
			// Rethrown so that loadFromFile can report false. Catching Exception still compiles,
			// because only the checked types this method declares can reach this line.
			throw e;
		}

		finally {
			// The reader is closed on both success and failure; a failed close is only logged, so
			// it does not change the result.
			if (reader != null) {
				try {
					reader.close();
				}
				catch (final IOException e) {
					// just continue
					Log.w(TAG, "readNavigation: closing InputStream failed: " + e);
				}
			}
		}
	}

	private void parseDocument() throws CanceledException, IOException, XmlPullParserException {

		try {

			// Moves to result, then to its first child tag; content is optional, and without it
			// the base URL stays empty.
			skipToStartTag(TAG_RESULT);
			parser.nextTag();
			if (isStartTag(TAG_CONTENT)) {
				final ContentValues values = readContentAttributes();

				baseUrl = values.get(ATTR_BASE_URL) == null ? "" : values.getAsString(ATTR_BASE_URL);
			}

			// The loop handles one file element at a time while the current tag is a file start
			// tag. Cancellation is checked before each file and throws CanceledException, which
			// makes parse roll back.
			skipToStartTag(TAG_FILES);
			parser.nextTag();
			while (isStartTag(TAG_FILE)) {
				if (isCancelled()) {
					throw new CanceledException();
				}

				parseFile();
			}
			skipPastEndTag(TAG_FILES);

			// Navigation items are parsed only after all files, with the parser on the first tag
			// inside navigationitems.
			skipToStartTag(TAG_NAVIGATION_ITEMS);
			parser.nextTag();
			parseNavigationItems();

		}
		catch (final XmlPullParserException e) {
			Log.e(TAG, "parseNavigationDocument() failed: " + e.getLocalizedMessage());
			throw e;
		}
		catch (final IOException e) {
			Log.e(TAG, "parseNavigationDocument() failed: " + e.getLocalizedMessage());
			throw e;
		}
	}

	/**
	 * Keeps only baseurl; other attributes of content are ignored.
	 */
	private ContentValues readContentAttributes() {

		final ContentValues values = new ContentValues();

		final int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; ++i) {
			final String name = parser.getAttributeName(i);

			if (name.equals(ATTR_BASE_URL)) {
				values.put(ATTR_BASE_URL, parser.getAttributeValue(i));
			}

		}

		return values;
	}

	/**
	 * Walks sibling tags until the closing navigationitems tag or the end of the document. Leaf
	 * items are stored from their attributes alone. Their end tags, and any other elements, are
	 * stepped over by nextTag because they are not matching start tags.
	 */
	private void parseNavigationItems() throws IOException, XmlPullParserException {
		while (!isDocumentEnd() && !isEndTag(TAG_NAVIGATION_ITEMS)) {

			if (isStartTag(TAG_MENU_ITEM)) {
				parseMenuItem();
			}
			else if (isStartTag(TAG_INFO_ITEM) || isStartTag(TAG_IMAGE_ITEM) || isStartTag(TAG_PDF_ITEM)
				|| isStartTag(TAG_WEB_ITEM)) {
				final ContentValues values = readItemAttributes();
				insertItem(values);
			}

			parser.nextTag();
		}
	}

	/**
	 * Stores the menu item, then numbers its menugroup children from 0 in document order, so the
	 * third menugroup gets group 2. These contiguous numbers match NavigationItem.addChild, which
	 * accepts only an existing group or the next one.
	 */
	private void parseMenuItem() throws IOException, XmlPullParserException {

		final ContentValues values = readItemAttributes();
		insertItem(values);

		int menuGroup = 0;

		// The parent id for the link rows; it is null if the element has no id attribute.
		final String parentId = values.getAsString(COLUMN_ITEM_ID);

		skipToStartTag(TAG_MENU_GROUPS);
		parser.nextTag();
		while (!isDocumentEnd() && !isEndTag(TAG_MENU_GROUPS)) {

			if (isStartTag(TAG_MENU_GROUP)) {

				parseMenuGroup(parentId, menuGroup++);
			}

			parser.nextTag();
		}
	}

	/**
	 * Maps the known attributes to item columns; unknown ones are logged at debug level and
	 * dropped.
	 */
	private ContentValues readItemAttributes() {

		final ContentValues values = new ContentValues();

		final int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; ++i) {
			final String name = parser.getAttributeName(i);

			if (name.equals(ATTR_ID)) {
				values.put(COLUMN_ITEM_ID, parser.getAttributeValue(i));
			}
			else if (name.equals(ATTR_TITLE)) {
				values.put(COLUMN_TITLE, parser.getAttributeValue(i));
			}
			else if (name.equals(ATTR_FILE_ID_REF)) {
				values.put(COLUMN_FILE_ID, parser.getAttributeValue(i));
			}
			else if (name.equals(ATTR_BACKGROUND_COLOR)) {
				values.put(COLUMN_BACKGROUND_COLOR, parser.getAttributeValue(i));
			}
			else if (name.equals(ATTR_URL)) {
				values.put(COLUMN_URL, parser.getAttributeValue(i));
			}
			else {
				Log.d(TAG, "Unknown naviitem XML attribute name: " + name);
			}

		}

		// The type comes from the element name, for example pdfitem, so the parser must still be
		// on the item's start tag here.
		final int typeId = getItemTypeId(parser.getName());
		values.put(COLUMN_ITEM_TYPE_ID, typeId);

		return values;
	}

	/**
	 * Each itemref in the group becomes one link row holding the child id, parent id and group
	 * number; other elements are skipped.
	 */
	private void parseMenuGroup(final String parentId, final int menuGroup) throws IOException, XmlPullParserException {
		// Steps off the menugroup start tag before looking for itemrefs.
		parser.nextTag();
		while (!isDocumentEnd() && !isEndTag(TAG_MENU_GROUP)) {

			if (isStartTag(TAG_ITEM_REF)) {
				final String childId = parser.getAttributeValue(null, ATTR_ID_REF);
				final ContentValues values = new ContentValues();
				values.put(COLUMN_ITEM_ID, childId);
				values.put(COLUMN_PARENT_ID, parentId);
				values.put(COLUMN_MENU_GROUP, menuGroup);
				insertItemLink(values);
			}

			parser.nextTag();
		}
	}

	/**
	 * Each distinct element name reaches the database once per parser; later calls return the
	 * cached id.
	 */
	private int getItemTypeId(final String typeName) {
		if (!itemTypeIds.containsKey(typeName)) {
			itemTypeIds.put(typeName, database.getFlexNaviItemTypeId(typeName));
		}

		return itemTypeIds.get(typeName);
	}

	/**
	 * After storing the row, skips to the end of this file element, so the loop in parseDocument
	 * next sees the following sibling.
	 */
	private void parseFile() throws IOException, XmlPullParserException {
		insertFile(readFileAttributes());

		skipPastEndTag(TAG_FILE);
	}

	private ContentValues readFileAttributes() {

		final ContentValues values = new ContentValues();

		final int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; ++i) {
			final String attrName = parser.getAttributeName(i);

			if (attrName.equals(ATTR_ID)) {
				values.put(COLUMN_FILE_ID, parser.getAttributeValue(i));
			}
			else if (attrName.equals(ATTR_FILENAME)) {
				values.put(COLUMN_NAME, parser.getAttributeValue(i));
			}
			else if (attrName.equals(ATTR_URL)) {
				// The URL gets the base URL as a prefix; for example, base "files/" and url
				// "a.pdf" give "files/a.pdf".
				values.put(COLUMN_URL, baseUrl + parser.getAttributeValue(i));
			}
			else if (attrName.equals(ATTR_VERSION)) {
				// The version is stored as text; NavigationBuilder reads it back with getLong.
				values.put(COLUMN_VERSION, parser.getAttributeValue(i));
			}
			else {
				Log.d(TAG, "Unknown file XML attribute name: " + attrName);
			}

		}

		return values;
	}

	/**
	 * A negative insert result is only logged; parsing goes on, and the transaction can still
	 * commit without this row.
	 */
	private void insertFile(final ContentValues values) {

		final long r = database.insertRow(TABLE_FILE, values);

		if (r < 0) {
			Log.e(TAG, "Error inserting file: " + values.get(COLUMN_FILE_ID));
		}
	}

	/**
	 * As with files, a failed item insert is only logged and parsing continues.
	 */
	private void insertItem(final ContentValues values) {

		final long r = database.insertRow(TABLE_ITEM, values);

		if (r < 0) {
			Log.e(TAG, "Error inserting navi item: " + values.get(COLUMN_ITEM_ID));
		}
	}

	/**
	 * A failed link insert is only logged, and that child simply does not appear under its parent.
	 */
	private void insertItemLink(final ContentValues values) {

		final long r = database.insertRow(TABLE_ITEM_LINK, values);

		if (r < 0) {
			Log.e(TAG, "Error inserting navi item link: " + values.get(COLUMN_ITEM_ID));
		}
	}

	/**
	 * Without a task node, parsing is never cancelled.
	 */
	private boolean isCancelled() {
		return task != null ? task.isCancelled() : false;
	}
}
