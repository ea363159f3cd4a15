/*
 * Imports special fair items from XML, read from a webservice URL or from a file, into the
 * SpecialFairItem table and links them to categories in SpecialFairItem_SpecialFairItemCategory.
 * parseStream runs the whole document in one transaction, and parseItems walks the item elements.
 * parseItem merges the item's id, its domain object attributes and any properties values into one
 * row, while the cats children write link rows as soon as they are read. Each explicit category
 * link also adds implicit links up the ParentCategoryID chain. ContentValues come from the shared
 * ValuesCache and are handed back after use, and the optional task is polled before each item.
 */
package de.elmenex.messeapp.core.xml.specialfair;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.database.ValuesCache;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.XmlReader;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParserException;

public class SpecialFairItemParser extends XmlReader {

    /**
     * SpecialFairItem links to external domainobjects.
     */
    private static final String ITEM_TABLE = "SpecialFairItem";
    private static final String ITEM_CATEGORY_TABLE = "SpecialFairItem_SpecialFairItemCategory";

    private static final String ATTR_IDREF = "idref";
    private static final String ATTR_DOMAIN_OBJECT_ID = "domainObjectId";
    private static final String ATTR_DOMAIN_OBJECT_KIND = "domainObjectKind";
    private static final String ATTR_ID = "id";

    private static final String IS_EXPLICIT_LINK_COLUMN = "IsExplicitLink";
    private static final String CATEGORY_ID_COLUMN = "SpecialFairItemCategoryID";
    private static final String DOMAIN_OBJECT_ID_COLUMN = "DomainObjectID";
    private static final String DOMAIN_OBJECT_KIND_COLUMN = "DomainObjectKind";
    private static final String ITEM_ID_COLUMN = "SpecialFairItemID";

    private static final String TAG_CAT = "cat";
    private static final String TAG_CATS = "cats";
    private static final String TAG_PROPERTIES = "properties";

    private static final String TAG_ITEM = "item";
    private static final String TAG_LIST = "specialfairitems";

    private static final String TAG = "SpecialFair-Parser";
    private static final boolean DEBUG = false;

    /**
     * Row values are taken from this shared pool with obtain and handed back with recycle once
     * they have been written.
     */
    private final ValuesCache valuesCache = ValuesCache.getInstance();
    /**
     * Optional; it stays null with the one-argument constructor, and isTaskCancelled then always
     * reports false.
     */
    private TaskGraphNode task;

    public SpecialFairItemParser(MesseDatabase db) {
        super(db);
    }

    public SpecialFairItemParser(MesseDatabase db, TaskGraphNode t) {
        this(db);
        this.task = t;
    }

    /**
     * Parses the SpecialFairItem-webservice into the database.
     */
    public static void importFromWebservice(MesseDatabase db) {
        // Exceptions are only logged, so the caller gets no result.
        try {
            new SpecialFairItemParser(db).parseWebservice();
        } catch (Exception ioe) {
            Log.e(TAG, "readSpecialFairItemsFromWebservice: " + ioe);
        }
    }

    /**
     * Parses a SpecialFairItem-file into the database.
     */
    public static boolean importFromFile(MesseDatabase db, TaskGraphNode t, String file) {
        // Becomes false on any exception from parseFile, a cancellation included.
        boolean success = true;
        try {
            new SpecialFairItemParser(db, t).parseFile(file);
        } catch (Exception ioe) {
            Log.e(TAG, "readSpecialFairItemsFromFile: " + ioe);
            success = false;
        }
        return success;
    }

    private void parseFile(String file) throws CanceledException, IOException, XmlPullParserException {
        Reader in = openFile(file);
        // parseStream closes the reader, so this method does not close it again.
        parseStream(in);
    }

    private void parseWebservice() throws CanceledException, IOException, XmlPullParserException {
        Reader in = openReader(AppUtils.getStringRes(StringResourceIds.url_special_fair_items));
        parseStream(in);
    }

    /**
     * One transaction for the whole document. Any exception, a cancellation included, rolls back
     * here, and the reader is always closed.
     */
    private void parseStream(Reader in) throws CanceledException, IOException, XmlPullParserException {
        try {
            // The transaction begins before setInput, so a failure in setInput is still matched by
            // the rollback below.
            database.beginTransaction();
            setInput(in);
            parseDocument();
            database.commitTransaction();
        } catch (CanceledException ce) {
            // A cancellation is rolled back and rethrown without the error log that other
            // exceptions get.
            database.rollbackTransaction();
            throw ce;
        } catch (Exception xppe) {
            Log.e(TAG, "parseSpecialFairItems: Parse Webservice Data: " + xppe);
            database.rollbackTransaction();
            throw xppe;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    Log.w(TAG, "parseSpecialFairItems: closing InputStream failed: " + ioe);
                }
            }
        }
    }

    /**
     * Parse and read errors are logged and thrown on, so parseStream rolls back the rows inserted
     * before the error.
     */
    private void parseDocument() throws CanceledException, IOException, XmlPullParserException {
        try {
            skipToStartTag(TAG_LIST);
            parseItems();
        } catch (XmlPullParserException xppe) {
            Log.e(TAG, "parseDocument() failed: " + xppe.getLocalizedMessage());
            throw xppe;
        } catch (IOException ioe) {
            Log.e(TAG, "parseDocument() failed: " + ioe.getLocalizedMessage());
            throw ioe;
        }
    }

    private void parseItems() throws CanceledException, IOException, XmlPullParserException {
        // Steps from the list start tag to its first child, so the loop starts on the first item
        // or on the closing tag of an empty list.
        parser.nextTag();

        while (isStartTag(TAG_ITEM)) {
            // Checked once per item, so a cancel takes effect before the next item and its links
            // are written.
            if (isTaskCancelled()) {
                throw new CanceledException();
            }
            parseItem();
        }
        skipPastEndTag(TAG_LIST);
    }

    private void parseItem() throws IOException, XmlPullParserException {
        // read mandatory attributes
        ContentValues item = readItemAttributes();
        // Only the id is required; if the domain object kind or id is absent, that column is
        // simply left out of the row.
        final String itemId = (String) item.get(ITEM_ID_COLUMN);

        if (itemId != null) {
            // Advances into the children, so parseItemSubtags starts on the first child or on the
            // item end tag.
            parser.nextTag();
            // add other attributes
            final ContentValues alreadySeenValues = parseItemSubtags(itemId);
            // The attributes are merged after the properties, so an attribute column overrides a
            // property mapped to the same column; item is handed back to the cache only after its
            // entries have been copied.
            alreadySeenValues.putAll(item);
            valuesCache.recycle(item);
            // The item row is written after its category links, which parseCategories inserted
            // while the children were being read.
            insertItem(alreadySeenValues, itemId);
            valuesCache.recycle(alreadySeenValues);
        } else {
            // An item without an id is skipped together with its children, so none of its category
            // links are written.
            Log.e(TAG, "Invalid specialFairItem: " + itemId);
        }
        skipPastEndTag(TAG_ITEM);
    }

    /**
     * Reads the attributes of the current item tag.
     *
     * @return the item's id, domain object kind and domain object id.
     */
    private ContentValues readItemAttributes() {
        ContentValues values = valuesCache.obtain();
        final int N = parser.getAttributeCount();

        for (int i = 0; i < N; i++) {
            String attr = parser.getAttributeName(i);
            if (attr.equals(ATTR_ID)) {
                values.put(ITEM_ID_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(ATTR_DOMAIN_OBJECT_KIND)) {
                values.put(DOMAIN_OBJECT_KIND_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(ATTR_DOMAIN_OBJECT_ID)) {
                values.put(DOMAIN_OBJECT_ID_COLUMN, parser.getAttributeValue(i));
            }
        }
        return values;
    }

    /**
     * SpecialFairItems can contain <properties> and <cats> tags.
     */
    private ContentValues parseItemSubtags(String itemId) throws IOException, XmlPullParserException {
        ContentValues alreadySeenValues = valuesCache.obtain();

        // Loops until the item end tag or the document end: properties blocks fill
        // alreadySeenValues, cats writes link rows directly, and any other child is skipped by
        // name.
        while (!isDocumentEnd() && !isEndTag(TAG_ITEM)) {

            if (isStartTag(TAG_PROPERTIES)) {
                parseProperties(itemId, alreadySeenValues);

            } else if (isStartTag(TAG_CATS)) {
                parseCategories(itemId);

            } else {
                String name = parser.getName();
                Log.w(TAG, "parseItemSubtags: unknown event-subtag: " + name);
                skipPastEndTag(name);
            }
        }
        return alreadySeenValues;
    }

    private void parseCategories(String itemId) throws IOException, XmlPullParserException {

        // Steps into the first child of cats.
        parser.nextTag();

        while (!isDocumentEnd() && !isEndTag(TAG_CATS)) {
            if (isStartTag(TAG_CAT)) {
                parseCategoryLink(itemId);
            } else {
                // Children of cats other than cat are skipped by name.
                skipPastEndTag(parser.getName());
            }
        }
        skipPastEndTag(TAG_CATS);
    }

    private void parseCategoryLink(String itemId) throws IOException, XmlPullParserException {
        // idref is read without a namespace; when the attribute is missing, getAttributeValue
        // returns null, and that null is still passed on as the category id.
        String id = parser.getAttributeValue(null, ATTR_IDREF);
        linkCategory(itemId, id, true);
        skipPastEndTag(TAG_CAT);
    }

    /**
     * Example: an explicit call for category C whose ParentCategoryID is P, where P has no parent,
     * writes (C, item, true), recurses to write (P, item, false), and then stops because the
     * lookup for P returns a blank id.
     */
    private void linkCategory(final String itemId, final String catId, boolean explicitLink) {
        // link SpecialFairItem and category
        ContentValues values = valuesCache.obtain();
        values.put(CATEGORY_ID_COLUMN, catId);
        values.put(ITEM_ID_COLUMN, itemId);
        values.put(IS_EXPLICIT_LINK_COLUMN, Boolean.valueOf(explicitLink));

        // Explicit links use CONFLICT_REPLACE, so on a constraint conflict the new row replaces
        // the existing one; implicit links go through insertLink, where a failing insert is
        // dropped and any existing row is kept.
        if (explicitLink) {
            insertExplicitLink(values);
        } else {
            insertLink(values);
        }
        // Recycling here is possible because the parent lookup below uses only the itemId and
        // catId locals.
        valuesCache.recycle(values);

        // check if the category has a parent category and link to that parent category too
        String queryForParentCategoryId = new StringBuilder()
                .append("SELECT ParentCategoryID")
                .append(" FROM ").append("SpecialFairItemCategory")
                .append(" WHERE SpecialFairItemCategoryID = '")
                .append(catId == null ? null : catId.replace("'", "''")).append("'").toString();

        // Single quotes in catId are doubled so the id stays inside the SQL string literal; a null
        // catId is appended as the text null.
        final String parentCatId = database.queryFirstString(queryForParentCategoryId);

        // Each call climbs one parent, and the recursion ends when the lookup gives no non-blank
        // parent id.
        if (!AppUtils.isBlank(parentCatId)) {
            linkCategory(itemId, parentCatId, false);
        }
    }

    private void insertLink(ContentValues values) {
        try {
            // insertOrThrow signals failure with an SQLException, which the catch below turns into
            // a silent no-op.
            database.insertOrThrow(ITEM_CATEGORY_TABLE, null, values);
        } catch (SQLException e) {
            // a failing implicit link is ignored
        }
    }

    private void insertExplicitLink(ContentValues values) {
        // A negative result counts as a failed link and is only logged; parsing continues.
        long l = database.insertWithConflict(ITEM_CATEGORY_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (l < 0) {
            Log.e(TAG, "Error connecting SpecialFairItem with category: " + values.toString());
        }
    }

    private ContentValues parseProperties(String itemId, ContentValues alreadySeenValues) throws IOException, XmlPullParserException {

        // Steps into the first child of properties.
        parser.nextTag();

        // Every child of properties goes through parseProperty; a repeated properties block or a
        // repeated name overwrites the earlier value for the same column.
        while (!isDocumentEnd() && !isEndTag(TAG_PROPERTIES)) {
            parseProperty(alreadySeenValues);
        }

        skipPastEndTag(TAG_PROPERTIES);

        return alreadySeenValues;
    }

    private void parseProperty(ContentValues properties) throws IOException, XmlPullParserException {
        String name = parser.getName();
        // The column is looked up in AppConfig's exhibitorProperties; names it does not map are
        // logged and skipped, so only mapped properties reach the row.
        String column = AppConfig.getInstance().exhibitorProperties.getColumnName(name);
        boolean isAPropertyProperty = column != null;

        if (isAPropertyProperty) {
            properties.put(column, readText(name));
        } else {
            Log.w(TAG, "parsePropertyGroup: unknown Property: " + name);
            skipPastEndTag(name);
        }
    }

    private void insertItem(ContentValues values, String id) {
        try {
            // A negative result is turned into an exception so that both failure paths share one
            // log line; nothing is rethrown, so the transaction continues without this item.
            long l = database.insertRow(ITEM_TABLE, values);
            if (l < 0) {
                throw new Exception();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error inserting SpecialFairItem: " + id);
        }
    }

    private boolean isTaskCancelled() {
        boolean canceled;
        if (task != null) {
            canceled = task.isCancelled();
        } else {
            canceled = false;
        }
        return canceled;
    }
}
