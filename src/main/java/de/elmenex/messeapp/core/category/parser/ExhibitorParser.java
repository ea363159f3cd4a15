/*
 * Reads an XML feed of exhibitors, from a web-service stream or a file, with a pull parser and
 * writes exhibitors and their related rows into the database inside one transaction. The data
 * covered includes categories, tags, stands, images, products, descriptions, news entries and
 * links. parseExhibitorStream drives the event loop. Each exhibitor or member start tag inserts an
 * exhibitor row, and its id is kept in a local variable so that the child elements that follow are
 * attached to that exhibitor. The helpers share the inherited parser and database fields, which
 * must be set before any helper runs; group parsers consume their whole element and hand back the
 * event that follows it. Any exception rolls back the whole import, and a cancel node, when given,
 * is checked once per event.
 */
package de.elmenex.messeapp.core.category.parser;

import android.content.ContentValues;
import android.database.SQLException;
import android.util.Log;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.database.ValuesCache;
import de.elmenex.messeapp.core.update.XmlReader;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Relies on the inherited parser and database fields and the tag-matching helpers; every parse
 * method below assumes parser is positioned on the start tag it handles.
 */
public class ExhibitorParser extends XmlReader
{
    private static final String LOG_TAG = "Exhibitor Parser";

    /**
     * Element names matched against parser.getName() in the feed.
     */
    private static final String TAG_EXHIBITORS = "exhibitors";
    private static final String TAG_EXHIBITOR = "exhibitor";
    private static final String TAG_MEMBERS = "members";
    private static final String TAG_MEMBER = "member";

    private static final String TAG_NEWS = "news";
    private static final String TAG_NEWSENTRY = "newsentry";
    private static final String TAG_LINK = "link";
    private static final String TAG_LINKS = "links";

    private static final String TAG_TITLE = "title";
    private static final String TAG_IMAGES = "images";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_CATS = "cats";
    private static final String TAG_CAT = "cat";

    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_TAGS = "tags";
    private static final String TAG_TAG = "tag";

    /**
     * Table and column names for the rows written by the news, link and tag parsers.
     */
    private static final String NEWS_ENTRY = "NewsEntry";
    private static final String TITLE = "Title";
    private static final String DESCRIPTION = "Description";
    private static final String DESCRIPTION_TITLE = "DescriptionTitle";
    private static final String IMAGE_TITLE = "ImageTitle";
    private static final String IMAGE_URL = "ImageURL";
    private static final String DISPLAY_START = "DisplayStart";
    private static final String DISPLAY_END = "DisplayEnd";
    private static final String NEWS_ENTRY_ID = "NewsEntryID";

    private static final String EXHIBITOR_LINK = "ExhibitorLink";
    private static final String TYPE = "Type";
    private static final String PARAM = "Param";
    private static final String LINK_TEXT = "LinkText";

    private static final String NEWS_CATEGORY_NEWS_ENTRY = "NewsCategory_NewsEntry";
    private static final String NEWS_CATEGORY_ID = "NewsCategoryID";

    private static final String EXHIBITOR_TAGS = "ExhibitorTags";

    private static final String EXHIBITOR_ID_ALIAS = "ExhibitorIdAlias";
    private static final String WEB_REPRESENTATION_URL = "WebRepresentationUrl";

    // attributes
    private static final String ALIAS_ATTR = "alias";
    private static final String WEBREP_ATTR = "webrep";
    private static final String WEBREP_BASE_URL_ATTR = "webrepBaseUrl";
    private static final String TEXT_ATTR = "text";
    private static final String URL_ATTR = "url";
    private static final String TYPE_ATTR = "typ";
    private static final String ID_ATTR = "id";
    private static final String END_ATTR = "end";
    private static final String START_ATTR = "start";
    private static final String TITLE_ATTR = "title";

    /**
     * Splits the column list stored in attributeMap, so that one XML attribute can fill several
     * columns.
     */
    private static final String SEPARATOR = ",";

    /**
     * Gates logDebug output and the extra debug calls in the parse methods.
     */
    public boolean verbose = false; // verbose logging for debugging

    /**
     * Static map from XML attribute name to a comma-separated list of target columns, shared by
     * all instances and built lazily on the first getAttributeAliases call.
     */
    private static Map attributeMap;
    /**
     * Shared pool of ContentValues; each obtain below is paired with a release once the row has
     * been written or has failed.
     */
    private final ValuesCache valuesPool;
    /**
     * Prefix for WebRepresentationUrl, taken from the root exhibitors or members tag; it is an
     * empty string when that attribute is absent, so values stay unchanged.
     */
    private String webrepBaseUrl;
    /**
     * Per-instance map from the raw country value in the feed to the stored country name, so the
     * locale lookup and the sort-order insert run once per distinct value.
     */
    private final Map countryCache;
    /**
     * Holds the first instance of each hall name so that later equal names reuse it.
     */
    private final Map stringPool;
    /**
     * Null when the single-argument constructor is used; isCancelled then always reports false.
     */
    private TaskGraphNode cancelTask;

    public ExhibitorParser(MesseDatabase database)
    {
        super(database);
        valuesPool = ValuesCache.getInstance();
        webrepBaseUrl = "";
        countryCache = new HashMap();
        stringPool = new HashMap();
    }

    public ExhibitorParser(MesseDatabase database, TaskGraphNode cancelTask)
    {
        // Runs the single-argument constructor first so that the pool and caches exist before the
        // cancel node is attached.
        this(database);
        this.cancelTask = cancelTask;
    }

    /**
     * Handles a links element and returns the current event type, so the main loop continues from
     * it without calling next(). With a null exhibitor it only advances one tag and returns; the
     * main loop then walks the link children, which it does not handle.
     */
    private int parseLinkGroup(String exhibitorId)
            throws IOException, XmlPullParserException
    {
        if(verbose)logDebug("parseLinkGroup, exhibitor:" + exhibitorId);
        if(exhibitorId == null)
        {
            Log.e(LOG_TAG, "parseLinkGroup() without exhibitor:");
            return parser.nextTag();
        } else
        {
            parser.nextTag();
            // Each parseLink consumes one link element through its end tag, so the condition
            // re-checks the next sibling; the loop stops at the first tag that is not a link start
            // tag.
            for(; isStartTag(TAG_LINK); parseLink(exhibitorId));
            skipPastEndTag(TAG_LINKS);
            return parser.getEventType();
        }
    }

    private void parseLink(String exhibitorId)
            throws IOException, XmlPullParserException
    {
        ContentValues contentvalues = buildLinkValues(exhibitorId);
        writeLink(contentvalues, exhibitorId);
        skipPastEndTag(TAG_LINK);
    }

    /**
     * Maps the attributes text, url and typ to LinkText, Param and Type; any other attribute is
     * logged and dropped. The pooled values returned here are released by writeLink.
     */
    private ContentValues buildLinkValues(String exhibitorId)
    {
        ContentValues contentvalues = valuesPool.obtain();
        contentvalues.put("ExhibitorID", exhibitorId);
        int i = parser.getAttributeCount();
        for(int j = 0; j < i; j++)
        {
            String attributeName = parser.getAttributeName(j);
            if(attributeName.equals(TEXT_ATTR))
                contentvalues.put("LinkText", parser.getAttributeValue(j));
            else
            if(attributeName.equals(URL_ATTR))
                contentvalues.put("Param", parser.getAttributeValue(j));
            else
            if(attributeName.equals(TYPE_ATTR))
                contentvalues.put("Type", parser.getAttributeValue(j));
            else
                Log.w(LOG_TAG, (new StringBuilder()).append("Unknown event XML attribute name for Exhibitor link: ").append(attributeName).toString());
        }

        return contentvalues;
    }

    /**
     * A negative row id is turned into an exception so that it shares the logging path with insert
     * errors; failures are only logged and parsing goes on. The finally block returns the values
     * to the pool on every path.
     */
    private void writeLink(ContentValues values, String exhibitorId)
    {
        if(verbose)
            logDebug("writeLink, exhibitor:" + exhibitorId);

        try
        {
            long rowId = database.insertRow(EXHIBITOR_LINK, values);
            if(rowId < 0L)
                throw new Exception();
            // Returning inside try still runs the finally block, so the values are released on
            // success as well.
            return;
    }
        catch(Exception ex)
        {
            Log.e(LOG_TAG, (new StringBuilder()).append("Error inserting exhibitor link. ExhibitorID: ").append(exhibitorId).toString());
        }
        finally
        {
            valuesPool.release(values);
        }
    }

    /**
     * positionInExhibitor is the zero-based index supplied by parseExhibitorNewsGroup and is
     * stored as the Ord column.
     */
    private void parseNewsEntry(String exhibitorId, int positionInExhibitor)
	    throws IOException, XmlPullParserException
    {
        if (verbose)
            logDebug("parseNewsEntry, exhibitor:" + exhibitorId);
        // With no exhibitor, the entry is read but not written, so the caller's loop moves on.
        if (exhibitorId == null) {
            Log.e(LOG_TAG, "parseNewsEntry() without exhibitor:");
        }
        // Collects the entry's attributes, children, categories and images until the whole element
        // has been read, because the rows can only be written after all of them are known.
        CategoryDraft draft = new CategoryDraft(this);
        draft.exhibitorId = exhibitorId;
        draft.position = positionInExhibitor;
        // Attributes must be read now, while the parser is still on the newsentry start tag; once
        // it moves into the children they are no longer reachable.
        readNewsEntryAttributes(draft);
        parseNewsEntrySubtags(draft);
        if (exhibitorId != null)
            writeNewsInformation(draft);
        skipPastEndTag(TAG_NEWSENTRY);
    }

    private void readNewsEntryAttributes(CategoryDraft draft) {
        // The title attribute is only a default; a title child element read later replaces it.
        draft.title = parser.getAttributeValue(null, TITLE_ATTR);
        draft.displayStart = parser.getAttributeValue(null, START_ATTR);
        draft.displayEnd = parser.getAttributeValue(null, END_ATTR);
    }

    /**
     * Loops until the parser stands on the newsentry end tag. Each branch must advance the parser,
     * otherwise the loop would spin on the same event. The cats wrapper tags are just stepped
     * over, so their cat children are handled one at a time by the cat branch.
     */
    private void parseNewsEntrySubtags(CategoryDraft draft)
            throws IOException, XmlPullParserException
    {
        if (verbose)
            logDebug("parseNewsEntrySubtags, exhibitor:" + draft.exhibitorId);
        parser.nextTag();
        while (!isEndTag(TAG_NEWSENTRY)) {
            if (isStartTag(TAG_DESCRIPTION))
                draft.description = readText(TAG_DESCRIPTION);
            else if (isStartTag(TAG_CATS))
                parser.nextTag();
            else if (isEndTag(TAG_CATS))
                parser.nextTag();
            else if (isStartTag(TAG_CAT))
                parseNewsCategory(draft);
            else if (isStartTag(TAG_IMAGES))
                parseNewsImageGroup(draft);
            else if (isStartTag(TAG_TITLE))
                draft.title = readText(TAG_TITLE);
            else {
                // An unknown child is skipped whole, through its own end tag, so any nested
                // elements inside it are ignored.
                Log.w(LOG_TAG, "unknown NewsEntry Subtag: " + parser.getName());
                skipPastEndTag(parser.getName());
            }
        }
    }

    /**
     * Adds the id attribute of a cat element to the draft; a missing or empty id is ignored and
     * the element is still consumed.
     */
    private void parseNewsCategory(CategoryDraft draft)
            throws IOException, XmlPullParserException {
        if (verbose)
            logDebug("parseNewsCategory, exhibitor:" + draft.exhibitorId);

        String catId = parser.getAttributeValue(null, ID_ATTR);

        if ((catId != null) && (!"".equals(catId))) {
            draft.categories.add(catId);
        }
        skipPastEndTag(TAG_CAT);
    }

	/**
	 * Collects the image children up to the images end tag; images without a url are dropped.
	 * After the loop breaks on that end tag, skipPastEndTag moves beyond it.
	 */
	private void parseNewsImageGroup(CategoryDraft draft)
	    throws IOException, XmlPullParserException
    {
        if(verbose)
            logDebug("parseNewsImageGroup, exhibitor:" + draft.exhibitorId);
        parser.nextTag();
        do
        {
            if(isEndTag(TAG_IMAGES))
                break;
            if(isStartTag(TAG_IMAGE))
            {
                // parseNewsImage has already consumed the image element, so continue goes straight
                // back to the end-tag check without a further advance.
                CategoryRecord image = parseNewsImage(draft.exhibitorId);
                if(image != null)
                    draft.images.add(image);
                continue;
            }
            Log.e(LOG_TAG, (new StringBuilder()).append("parseImageGroup(): unknown subtag: ").append(parser.getName()).toString());
            skipPastEndTag(parser.getName());
        } while(true);
        skipPastEndTag(TAG_IMAGES);
    }

    /**
     * Returns null when the url attribute is missing, after logging; the element is consumed in
     * either case.
     */
    private CategoryRecord parseNewsImage(String exhibitorId)
            throws IOException, XmlPullParserException
    {
        if(verbose)
            logDebug((new StringBuilder()).append("parseNewsImage, exhibitor:").append(exhibitorId).toString());

        CategoryRecord image = new CategoryRecord(this);
        image.title = parser.getAttributeValue(null, TITLE_ATTR);
        image.url = parser.getAttributeValue(null, URL_ATTR);

        if(image.url == null)
        {
            image = null;
            Log.w(LOG_TAG, (new StringBuilder()).append("parseExhibitorNews() no image URL, exhibitor:").append(exhibitorId).toString());
        }
        skipPastEndTag(TAG_IMAGE);
        return image;
    }

    /**
     * The order is required: the NewsEntry insert yields the id that both link tables use. If
     * writeNewsEntry throws, the exhibitor link and the category rows are not written; the
     * exception is logged here and the import goes on.
     */
    private void writeNewsInformation(CategoryDraft draft) {
        if (verbose) {
            logDebug("writeNewsInformations, exhibitor: " + draft.exhibitorId);
        }
        try {
            long newsEntryId = writeNewsEntry(draft);

            connectNewsEntryToExhibitor(draft, newsEntryId);

            writeNewsCategories(draft, newsEntryId);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, String.valueOf(e.getMessage()), e);
        }
    }

    /**
     * Writes one pairing per collected category id, in document order; each write also walks up to
     * the parent categories.
     */
    private void writeNewsCategories(CategoryDraft draft, long newsEntryId) {
        Iterator iterator = draft.categories.iterator();
        while (iterator.hasNext()) {
            String categoryId = (String) iterator.next();
            writeNewsCategoryNewsEntry(categoryId, newsEntryId);
        }
    }

    /**
     * Stores the exhibitor id, the news entry row id and the entry's position as Ord. A negative
     * row id is only logged and does not stop the import.
     */
    private void connectNewsEntryToExhibitor(CategoryDraft draft, long newsEntryId) {
        if (verbose) {
            logDebug("connectNewsEntryToExhibitor, entryId:" + newsEntryId);
        }
        ContentValues values = valuesPool.obtain();
        // The pooled object is cleared before filling so that it carries only these three columns.
        values.clear();
        values.put("ExhibitorID", draft.exhibitorId);
        values.put("NewsEntryID", Long.toString(newsEntryId));
        values.put("Ord", Long.toString(draft.position));

        long rowId = database.insertRow("Exhibitor_NewsEntry", values);
        valuesPool.release(values);
        if (rowId < 0L) {
            Log.e("Exhibitor Parser", "error inserting "
                    + "Exhibitor_NewsEntry" + " (" + draft.exhibitorId
                    + " positionInExhibitor=" + draft.position);
        }
    }

    /**
     * Stores only the first image. DisplayStart and DisplayEnd are left out when blank, so those
     * columns are not set from empty text. A negative row id is thrown with exhibitor and position
     * in the message, which stops writeNewsInformation before it writes any link rows.
     */
    private long writeNewsEntry(CategoryDraft draft) throws Exception {
        if (verbose) {
            logDebug("writeNewsEntry, exhibitor:" + draft.exhibitorId);
        }
        ContentValues values = valuesPool.obtain();

        // Example: with three images the warning is logged and only images.get(0) supplies
        // ImageTitle and ImageURL.
        if (draft.images.size() > 0) {
            if (draft.images.size() > 1) {
                Log.w("Exhibitor Parser",
                        "Only one image per newsentry supportet. Found more then one image on"
                                + " Exhibitor: " + draft.exhibitorId + ". Using only first image.");
            }
            CategoryRecord img = (CategoryRecord) draft.images.get(0);
            values.put("ImageTitle", img.title);
            values.put("ImageURL", img.url);
        }
        values.put("Title", draft.title);
        values.put("Description", draft.description);
        if (!AppUtils.isNullOrBlankText(draft.displayStart))
            values.put("DisplayStart", draft.displayStart);
        if (!AppUtils.isNullOrBlankText(draft.displayEnd)) {
            values.put("DisplayEnd", draft.displayEnd);
        }

        long newsentryID = database.insertRow("NewsEntry", values);
        valuesPool.release(values);
        if (newsentryID < 0L) {
            String errtext = "error inserting " + "newsEntry" + " ("
                    + draft.exhibitorId + " positionInExhibitor=" + draft.position;
            throw new Exception(errtext);
        }
        return newsentryID;
    }

    /**
     * Inserts the category/entry pairing, then recurses with the category's parent, so the entry
     * is listed under each ancestor. Example: C has parent B and B has parent A, which gives rows
     * (C,id), (B,id), (A,id). A failed insert, such as a duplicate pair, is only logged and the
     * walk still goes on upward.
     */
    private void writeNewsCategoryNewsEntry(String categoryId, long newsEntryId) {
        if (verbose) {
            logDebug("writeNewsCategory_NewsEntry(" + categoryId + "," + newsEntryId + ")");
        }
        ContentValues values = valuesPool.obtain();
        values.put("NewsCategoryID", categoryId);
        values.put("NewsEntryID", Long.valueOf(newsEntryId));
        try {
            database.insertOrThrow("NewsCategory_NewsEntry", null, values);
        } catch (SQLException ex) {
            Log.e("Exhibitor Parser", "writeNewsCategory_NewsEntry(" + categoryId + "," + newsEntryId
                    + ") failed");
        } finally {
            valuesPool.release(values);
        }
        // quotes are doubled so the id stays inside the SQL string literal
        String parentCategoryId = database
                .queryFirstString("SELECT ParentCategoryID FROM NewsCategory WHERE NewsCategoryID = "
                        + "'" + categoryId.replace("'", "''") + "'");

        // The recursion ends at a category whose ParentCategoryID is blank, meaning a top-level
        // category.
        if (!AppUtils.isBlank(parentCategoryId))
            writeNewsCategoryNewsEntry(parentCategoryId, newsEntryId);
    }

    /**
     * Handles a tags element: it stores the given parser and database in the fields, writes one
     * ExhibitorTags row for each consecutive tag child, then skips to the tags end tag and returns
     * the event the parser is on at that point.
     */
    private int parseMarkerGroup(XmlPullParser xmlParser, String exhibitorId, MesseDatabase targetDatabase)
                throws IOException, XmlPullParserException
    {
        if(verbose)
                logDebug((new StringBuilder()).append("parseMarkerGroup, exhibitor:").append(exhibitorId).toString());
            parser = xmlParser;
            database = targetDatabase;
            parser.nextTag();
            do
            {
                if(!isStartTag(TAG_TAG))
                    break;
                parseMarker(exhibitorId);
            } while(true);
            skipUntilTag(TAG_TAGS);
            return parser.getEventType();
    }

	/**
	 * Advances tag by tag until the end tag named end_tag, then one tag further; it returns early
	 * at document end. If the parser already stands on that end tag, it returns without moving.
	 */
	protected void skipUntilTag(String end_tag)
	        throws IOException, XmlPullParserException
    {
        if(!isDocumentEnd())
        {
            if(isEndTag(end_tag))
                return;
            parser.nextTag();
            do
            {
                if(isEndTag(end_tag))
                    break;
                if(isDocumentEnd())
                    return;
                parser.nextTag();
            } while(true);
            parser.nextTag();
        }

    }

	/**
	 * Writes the name attribute as TagName for the exhibitor. An insert error, such as a
	 * constraint violation, is logged as a warning and parsing continues.
	 */
	private void parseMarker(String exhibitorId)
	        throws IOException, XmlPullParserException
    {
        if(verbose)
            logDebug((new StringBuilder()).append("parseMarker, exhibitor:").append(exhibitorId).toString());
        String markername = parser.getAttributeValue(null, "name");
        ContentValues values = valuesPool.obtain();
        values.put("TagName", markername);
        values.put("ExhibitorID", exhibitorId);
        try{
        database.insertOrThrow(EXHIBITOR_TAGS, null, values);
        } catch (SQLException ex) {
            Log.w(LOG_TAG, (new StringBuilder()).append("cannot insert Marker (exhibitor:").append(exhibitorId).append(", marker:").append(markername).append(") Error: ").append(ex.getLocalizedMessage()).toString());
        }
    valuesPool.release(values);
    skipPastEndTag(TAG_TAG);
}

	/**
	 * Handles a news element and returns the event after its end tag for the main loop. Entries
	 * get positions 0, 1, 2 and so on in document order.
	 */
	private int parseExhibitorNewsGroup(String exhibitorId)
	        throws IOException, XmlPullParserException
    {
        if(verbose)
            logDebug((new StringBuilder()).append("parseExhibitorNewsGroup, exhibitor:").append(exhibitorId).toString());
        int positionInExhibitor = 0;

        // The post-increment gives the first entry position 0 and the next one 1; the loop stops
        // at the first tag that is not a newsentry start tag.
        for(parser.nextTag(); isStartTag(TAG_NEWSENTRY); parseNewsEntry(exhibitorId, positionInExhibitor++));
        skipPastEndTag(TAG_NEWS);
        return parser.getEventType();
    }

    /**
     * This turns literal backslash-n sequences into newlines and leftover "&amp;" into "&", then
     * trims.
     */
    private String cleanText(String textStr)
    {
        // Example: the text 'A\nB &amp; C ' with a literal backslash-n becomes 'A', a real
        // newline, then 'B & C'.
        return textStr.replaceAll("\\\\n", "\n").replaceAll("\\&amp;", "&").trim();
    }

	/**
	 * The first time a value is seen it is stored and returned; later equal strings return that
	 * stored instance instead.
	 */
	private String internString(String value)
    {
        String pooled = (String)stringPool.get(value);
        if(pooled == null)
            stringPool.put(value, value);
        else
            value = pooled;
        return value;
    }

	/**
	 * Returns stand unchanged; hallName does not affect the result.
	 */
	private String resolveValue(String hallName, String stand)
    {
        return stand;
    }

    /**
     * Trims the code, then maps certain three-letter codes and certain one-letter codes to
     * two-letter codes, plus FL to LI and UK to GB. Any other value, including one longer than
     * three characters, comes back trimmed but otherwise unchanged. Example: 'USA ' becomes 'US'
     * and 'D' becomes 'DE'. code must not be null.
     */
    private String normalizeCountryCode(String code)
    {
        String normalized = code.trim();
        // The else chains bind to the inner length checks, so only two-letter values reach the FL
        // and UK tests and longer values pass straight through.
        if(normalized.length() <= 3)
            if(normalized.length() == 3)
            {
                if("AND".equals(normalized))
                    normalized = "AD";
                else
                if("USA".equals(normalized))
                    normalized = "US";
                else
                if("RUS".equals(normalized))
                    normalized = "RU";
                else
                if("MNE".equals(normalized))
                    normalized = "ME";
                else
                if("IRL".equals(normalized))
                    normalized = "IE";
                else
                if("BIH".equals(normalized))
                    normalized = "BA";
            } else
            if(normalized.length() == 1)
            {
                if("D".equals(normalized))
                    normalized = "DE";
                else
                if("A".equals(normalized))
                    normalized = "AT";
                else
                if("I".equals(normalized))
                    normalized = "IT";
                else
                if("H".equals(normalized))
                    normalized = "HU";
                else
                if("F".equals(normalized))
                    normalized = "FR";
                else
                if("E".equals(normalized))
                    normalized = "ES";
                else
                if("S".equals(normalized))
                    normalized = "SE";
                else
                if("L".equals(normalized))
                    normalized = "LU";
                else
                if("P".equals(normalized))
                    normalized = "PT";
                else
                if("B".equals(normalized))
                    normalized = "BE";
                else
                if("N".equals(normalized))
                    normalized = "NO";
            } else
            if("FL".equals(normalized))
                normalized = "LI";
            else
            if("UK".equals(normalized))
                normalized = "GB";
        return normalized;
    }

    /**
     * Only two-letter codes are resolved; any other length is logged and yields null. The name
     * comes from Locale.getDisplayCountry() with no argument, which names the country in the
     * default display locale.
     */
    private String countryCodeToName(String code)
    {
        String country = null;
        if(code.length() != 2)
        {
            Log.w(LOG_TAG, (new StringBuilder()).append("unknown countrycode:").append(code).toString());
        } else
        {
            String language = AppUtils.getStringRes(StringResourceIds.language);
            Locale loc = new Locale(language, code);
            country = loc.getDisplayCountry();
        }
        return country;
    }

    /**
     * Runs the steps in order: attributes, country, order key, row insert, then the stand from the
     * hall and stand attributes. It returns the ExhibitorID, or null on any failure. Because the
     * exception is caught here, one bad exhibitor does not roll back the transaction; a null id
     * makes the cat, product, stand, news and links handlers skip writing.
     */
    private String parseAndInsertExhibitor()
    {
        logDebug("parseAndInsertExhibitor");
        ContentValues values = valuesPool.obtain();
        String exhibitorID = null;
        try
        {
            String hall;
            String stand;
            parseExhibitorAttributes(values);
            resolveCountry(values);
            fillOrderKey(values);
            insertExhibitor(values);
            // The id is read back from values because the attribute mapping placed it there under
            // ExhibitorID.
            exhibitorID = (String)values.get("ExhibitorID");
            hall = (String)values.get("Hall");
            stand = (String)values.get("Stand");
            parseStand(database, exhibitorID, hall, stand);
        }
        catch(Exception e)
        {
            exhibitorID = null;
            Log.e(LOG_TAG, "Error parsing exhibitor: " + e.toString());
        } finally{
        valuesPool.release(values);
        }
        return exhibitorID;
    }

	/**
	 * Sets IsWeblinkActive to true before reading attributes, so an exhibitor without
	 * weblinkActive ends up with flag 1. Each attribute is copied to every column it maps to, and
	 * unmapped attributes are dropped. Example: hall="3.1" fills both Hall and HallDisplayName,
	 * and master="TRUE" becomes IsMaster 1.
	 */
	private void parseExhibitorAttributes(ContentValues values) throws Exception
    {
        values.put("IsWeblinkActive", "true");
        int i = parser.getAttributeCount();
        for(int j = 0; j < i; j++)
        {
            String attributeName = parser.getAttributeName(j);
            String attributeValue = parser.getAttributeValue(j);
            String keys[] = getAttributeAliases(attributeName);
            for(String key : keys)
            {
                values.put(key, attributeValue);
            }

        }

        // Validation comes first so that an exhibitor without id or name throws before any value
        // is changed.
        validateExhibitor(values);
        cleanField(values, "Name");
        booleanToFlag(values, "IsMaster");
        booleanToFlag(values, "IsWeblinkActive");
        booleanToFlag(values, "IsMailLinkActive");
        prefixWebrep(values, WEB_REPRESENTATION_URL);
    }

/**
 * Builds the map on first use. It returns the mapped column names split on the separator, or an
 * empty array for an unknown attribute, so the caller's loop writes nothing for it.
 */
private static final String[] getAttributeAliases(String attributeName)
{
    String names;
    if(attributeMap == null)
    initAttributeMap();
    names = (String)attributeMap.get(attributeName);
    return names != null ? names.split(SEPARATOR) : new String[0];
}

/**
 * Fills a local map completely before assigning it to the static field. pictureURL and logo both
 * target PictureURL, so when both are present the later attribute in document order wins.
 */
private static void initAttributeMap()
{
    java.util.HashMap hashmap = new java.util.HashMap();
    hashmap.put(ID_ATTR, "ExhibitorID");
    hashmap.put("name", "Name");
    hashmap.put("totl", "TopOfTheListRank");
    hashmap.put("city", "City");
    hashmap.put("country", "Country");
    hashmap.put("hall", (new StringBuilder()).append("Hall").append(SEPARATOR).append("HallDisplayName").toString());
    hashmap.put("mail", "EmailAddress");
    hashmap.put("master", "IsMaster");
    hashmap.put("orderkey", "OrderKey");
    hashmap.put("phone", "Phone");
    hashmap.put("fax", "Fax");
    hashmap.put("postcode", "PostCode");
    // regiNr fills RegiNr and ExhibitorIdAlias; alias also writes ExhibitorIdAlias, so whichever
    // of the two comes later wins.
    hashmap.put("regiNr", (new StringBuilder()).append("RegiNr").append(SEPARATOR).append(EXHIBITOR_ID_ALIAS).toString());
    hashmap.put("stand", "Stand");
    hashmap.put("street", "Street");
    hashmap.put("web", "WebURL");
    hashmap.put("weblinkActive", "IsWeblinkActive");
    hashmap.put("maillinkActive", "IsMailLinkActive");
    hashmap.put("pictureURL", "PictureURL");
    hashmap.put("logo", "PictureURL");
    hashmap.put("linkedin", "LinkedIn");
    hashmap.put("facebook", "Facebook");
    hashmap.put("twitter", "twitter");
    hashmap.put("googleplus", "googlePlus");
    hashmap.put("xing", "XING");
    hashmap.put("youtube", "Youtube");
    hashmap.put("pinterest", "pinterest");
    hashmap.put(WEBREP_ATTR, WEB_REPRESENTATION_URL);
    hashmap.put(ALIAS_ATTR, EXHIBITOR_ID_ALIAS);
    hashmap.put("lang", "Language");
    hashmap.put("level", "Level");
    attributeMap = hashmap;
}

/**
 * Applies cleanText only when the field is present, so an absent field stays absent.
 */
private void cleanField(ContentValues values, String fieldName)
{
    String value = (String)values.get(fieldName);
    if(value != null)
        values.put(fieldName, cleanText(value));
}

/**
 * A case-insensitive 'true' becomes '1'; any other present value, such as 'yes', becomes '0'. An
 * absent field stays absent.
 */
private void booleanToFlag(ContentValues values, String fieldName)
{
    Object o = values.get(fieldName);
    if(o != null)
    {
        String value = (String)o;
        values.put(fieldName, value.equalsIgnoreCase("true") ? "1" : "0");
    }
}

/**
 * Puts webrepBaseUrl in front of the value. Example: base 'B/' and webrep 'x' give 'B/x'.
 */
private void prefixWebrep(ContentValues values, String fieldName)
{
        Object o = values.get(fieldName);
        if(o != null)
        {
            String value = (String)o;
            values.put(fieldName, (new StringBuilder()).append(webrepBaseUrl).append(value).toString());
        }
}

/**
 * Values longer than three characters are treated as names: they are stored as given, and a few
 * German and English names of Germany, Austria and Switzerland are mapped to DE, AT and CH.
 * Shorter values are replaced in Country by a resolved name and normalized to a code. The code
 * only feeds fillZipArea and fillLanguage. Country must be present, since its length is read
 * without a null check, and an exception here makes parseAndInsertExhibitor drop the exhibitor.
 */
private void resolveCountry(ContentValues values)
{
        Object o = values.get("Country");
        String country = (String)o;
        // Example: 'France' (6 chars) is a name, so the code stays 'France' and Language becomes
        // en; 'D' (1 char) resolves to a name, its code is DE, and ZipArea and Language de follow.
        boolean isCountryName = country.length() > 3;
        if(isCountryName)
        {
            storeCountryName(database, values, country);
            if("Deutschland".equalsIgnoreCase(country))
            country = "DE";
            else
            if("\u00D6sterreich".equalsIgnoreCase(country))
            country = "AT";
            else
            if("Schweiz".equalsIgnoreCase(country))
            country = "CH";
            else
            if("Germany".equalsIgnoreCase(country))
            country = "DE";
            else
            if("Austria".equalsIgnoreCase(country))
            country = "AT";
            else
            if("Switzerland".equalsIgnoreCase(country))
            country = "CH";
        } else
        {
             resolveCountryName(database, values, country);
             country = normalizeCountryCode(country);
        }
    fillZipArea(values, country);
    fillLanguage(values, country);
}

/**
 * Throws when ExhibitorID or Name is missing, which makes parseAndInsertExhibitor skip the
 * exhibitor.
 */
private void validateExhibitor(ContentValues values) throws Exception
{
            String name = (String) values.get("Name");
            String id = (String) values.get("ExhibitorID");
            if (id == null || name == null) {
                String errtext = "Invalid exhibitor: " + id + " / " + name;
                throw new Exception(errtext);
            }
}

/**
 * The local variable holds the row id returned by insertRow; a negative value is logged with all
 * values and thrown.
 */
private void insertExhibitor(ContentValues values) throws Exception
{
    long exhibitorID = database.insertRow("Exhibitor", values);
    if(exhibitorID < 0L)
    {
    String msg = "Error inserting exhibitor into DB." + values;
    Log.e("Exhibitor Parser", msg);
    throw new Exception(msg);
    }
}

/**
 * A blank OrderKey is replaced by the exhibitor name, so each row gets an OrderKey value whenever
 * a name is present.
 */
private void fillOrderKey(ContentValues values)
{
            Object o = values.get("Name");
            String exhibitorName = (String) o;
            Object orderkeyObj = values.get("OrderKey");
            boolean orderKeyIsEmpty = AppUtils.isBlank((String) orderkeyObj);
            if (orderKeyIsEmpty) {
                values.put("OrderKey", exhibitorName);
            }
}

/**
 * Applies only when no lang attribute was given: DE, CH and AT get de, and every other code gets
 * en.
 */
private void fillLanguage(ContentValues values, String country)
{
    Object obj = values.getAsString("Language");
    if(obj == null)
    {
        if("DE".equals(country) || "CH".equals(country) || "AT".equals(country))
            values.put("Language", "de");
        else
        values.put("Language", "en");
    }
}

/**
 * Only German exhibitors get a ZipArea. Any failure in the lookup is swallowed, so the exhibitor
 * is still inserted without one.
 */
private void fillZipArea(ContentValues values, String country)
{
    if("DE".equals(country))
    {
        try
        {
            String zipArea = getZipArea(values.getAsString("PostCode"));
            if (zipArea != null)
                values.put("ZipArea", zipArea);
        }
        catch(Throwable e)
        {
            // the zip area is optional
        }
    }
}

/**
 * A code whose name could not be resolved caches null, so it is looked up again each time.
 */
private void resolveCountryName(MesseDatabase messedatabase, ContentValues contentvalues, String country)
{
    // The key is the raw feed value before normalization, so 'D' and 'DE' are cached as separate
    // keys that resolve to the same name. A new country sort-order entry is inserted on each cache
    // miss.
    String countryName = (String)countryCache.get(country);
    if(countryName == null)
    {
        countryName = countryCodeToName(normalizeCountryCode(country));
        countryCache.put(country, countryName);
        messedatabase.insertCountrySortOrder(countryName);
    }
    contentvalues.put("Country", countryName);

}

/**
 * Caches the name under itself and stores it unchanged. The sort-order insert runs on every call,
 * because no cache check comes before it.
 */
private void storeCountryName(MesseDatabase messedatabase, ContentValues contentvalues, String country)
{
    countryCache.put(country, country);
    messedatabase.insertCountrySortOrder(country);
    contentvalues.put("Country", country);
}

/**
 * The first character of the post code picks one of ten string resources, zip0_line through
 * zip9_line. Example: '80331' gives zip8_line. A blank code, or one that does not start with a
 * digit, gives '-'.
 */
private String getZipArea(String zip)
{
    if(verbose)
        logDebug((new StringBuilder()).append("getZipArea :").append(zip).toString());
    if(AppUtils.isBlank(zip))
    return "-";
    if(zip.startsWith("0"))
    return AppUtils.getStringRes(StringResourceIds.zip0_line);
    if(zip.startsWith("1"))
    return AppUtils.getStringRes(StringResourceIds.zip1_line);
    if(zip.startsWith("2"))
    return AppUtils.getStringRes(StringResourceIds.zip2_line);
    if(zip.startsWith("3"))
    return AppUtils.getStringRes(StringResourceIds.zip3_line);
    if(zip.startsWith("4"))
    return AppUtils.getStringRes(StringResourceIds.zip4_line);
    if(zip.startsWith("5"))
    return AppUtils.getStringRes(StringResourceIds.zip5_line);
    if(zip.startsWith("6"))
    return AppUtils.getStringRes(StringResourceIds.zip6_line);
    if(zip.startsWith("7"))
    return AppUtils.getStringRes(StringResourceIds.zip7_line);
    if(zip.startsWith("8"))
    return AppUtils.getStringRes(StringResourceIds.zip8_line);
    if(zip.startsWith("9"))
    return AppUtils.getStringRes(StringResourceIds.zip9_line);
    else
    return "-";
}

/**
 * Creates a namespace-aware parser over a reader with a 4096-character buffer and the platform
 * default charset. It sets the parser and database fields before any helper runs, then walks the
 * events. The transaction is committed only after END_DOCUMENT is reached; any exception,
 * including CanceledException, rolls it back and is rethrown.
 */
private void parseExhibitorStream(InputStream inputStream, MesseDatabase targetDatabase)
            throws CanceledException, IOException, XmlPullParserException
{
    XmlPullParserFactory xmlpullparserfactory;
    XmlPullParser xmlpullparser;
    BufferedReader bufferedreader;
    String exhibitorID = null;
    int eventType;

        if(verbose)
    logDebug("parseExhibitorInputStream");
        xmlpullparserfactory = XmlPullParserFactory.newInstance();
        xmlpullparserfactory.setNamespaceAware(true);
        xmlpullparser = xmlpullparserfactory.newPullParser();
        bufferedreader = new BufferedReader(new InputStreamReader(inputStream), 4096);
        xmlpullparser.setInput(bufferedreader);
        parser = xmlpullparser;
    database = targetDatabase;
    try{
        targetDatabase.beginTransaction();
    eventType = xmlpullparser.getEventType();

    // Cancellation is checked once per event, before the event is handled, so a cancel stops at
    // the next event and discards everything written so far.
    while(eventType != XmlPullParser.END_DOCUMENT)
    {
        if(isCancelled()) {
            throw new CanceledException();
        }
            // Event type 0 is XmlPullParser.START_DOCUMENT.
            if(eventType == 0)
                logDebug("Start document");
            else
            if(eventType == XmlPullParser.END_DOCUMENT)
                logDebug("End document");
            else
            if(eventType == XmlPullParser.START_TAG)
            {
                String currentTag = xmlpullparser.getName();
                // exhibitor and member are handled alike. The id is replaced at each one and
                // becomes null after a failure, so children of a failed exhibitor are not attached
                // to the previous one.
                if(currentTag.equals(TAG_EXHIBITOR) || currentTag.equals(TAG_MEMBER))
                exhibitorID = parseAndInsertExhibitor();
                else
                if(currentTag.equals(TAG_EXHIBITORS) || currentTag.equals(TAG_MEMBERS))
                {
                webrepBaseUrl = xmlpullparser.getAttributeValue(null, "webrepBaseUrl");
                if(webrepBaseUrl == null)
                webrepBaseUrl = "";
                }
                else
                if(currentTag.equals(TAG_CAT))
                parseCategory(targetDatabase, exhibitorID, xmlpullparser);
                else
                if(currentTag.equals(TAG_TAGS))
                parseMarkerGroup(xmlpullparser, exhibitorID, targetDatabase);
                else
                if(currentTag.equals("stand"))
                parseStand(targetDatabase, exhibitorID, xmlpullparser.getAttributeValue(null, "hall"), xmlpullparser.getAttributeValue(null, "name"));
                else
                if(currentTag.equals(TAG_IMAGE))
                parseImage(targetDatabase, exhibitorID, xmlpullparser);
                else
                if(currentTag.equals("product"))
                {
            // The product name is written only when both an exhibitor id and a name are present;
            // otherwise it is logged.
            String productName = xmlpullparser.getAttributeValue(null, "name");
            if(exhibitorID == null)
            Log.e(LOG_TAG, (new StringBuilder()).append("product without exhibitor:").append(productName).toString());
            else
            if(productName == null)
            Log.e(LOG_TAG, "null product");
            else
            targetDatabase.addExhibitorProduct(productName, exhibitorID);
            }
                else
                if(currentTag.equals(TAG_DESCRIPTION))
                {
                        // Sets the fields again to the same parser and database before readText
                        // uses them.
                        parser = xmlpullparser;
                        database = targetDatabase;
                        String description_title = xmlpullparser.getAttributeValue(null, TITLE_ATTR);
                        String description = readText(TAG_DESCRIPTION);
                        // A missing or empty description leaves the exhibitor row unchanged;
                        // otherwise the title, when given, and the text are cleaned and written.
                        if ((description != null) && (!"".equals(description))) {
                            description = cleanText(description);
                            ContentValues values = valuesPool.obtain();
                            if (description_title != null) {
                                description_title = cleanText(description_title);
                                values.put("DescriptionTitle", description_title);
                            }
                            values.put("Description", description);
                            // quotes are doubled so the id stays inside the SQL string literal
                            String where = " ExhibitorID='" + String.valueOf(exhibitorID).replace("'", "''") + "'";
                            targetDatabase.updateRow("Exhibitor", values, where, null);
                            valuesPool.release(values);
                        }
                        // readText ends on the event after </description>, which must not be
                        // skipped.
                        eventType = xmlpullparser.getEventType();
                        continue;
                            } else
                {
                // parseExhibitorNewsGroup returns the event after the news end tag; continue
                // bypasses the next() at the bottom so that event is handled on the next pass.
                if(currentTag.equals(TAG_NEWS))
                {
                    eventType = parseExhibitorNewsGroup(exhibitorID);
                    continue;
                }
                if(currentTag.equals(TAG_LINKS))
                {
                    // This works like the news branch: parseLinkGroup consumes past </links> and
                    // returns the event that follows.
                    eventType = parseLinkGroup(exhibitorID);
                    continue;
                }
                }
            } else
            if(eventType == XmlPullParser.END_TAG)
                xmlpullparser.getName();
            // Reached for every event not handled by a continue branch, including tags that were
            // handled in place or ignored.
            eventType = xmlpullparser.next();
        }
            // Commits only after the loop has seen END_DOCUMENT without an exception.
            targetDatabase.commitTransaction();
    }
    catch(Exception e)
    {
     // The rollback discards every row of this import, and rethrowing lets the caller report
     // failure.
     targetDatabase.rollbackTransaction();
     throw e;
    }
}

/**
 * Reads the category id from id, or else from the attribute named by getIdAttributeName. A missing
 * exhibitor or id is logged and nothing is written; otherwise the totl attribute is passed along
 * with the pairing.
 */
private void parseCategory(MesseDatabase targetDatabase, String exhibitorID, XmlPullParser xmlpullparser)
{
    String categoryID = xmlpullparser.getAttributeValue(null, ID_ATTR);
    if(categoryID == null)
        categoryID = xmlpullparser.getAttributeValue(null, getIdAttributeName());
    if(exhibitorID == null)
        Log.e(LOG_TAG, (new StringBuilder()).append("category without exhibitor:").append(categoryID).toString());
    else
    if(categoryID == null)
        Log.e(LOG_TAG, (new StringBuilder()).append("null category on exhibitor").append(exhibitorID).toString());
    else
        targetDatabase.insertCategoryExhibitor(categoryID, exhibitorID, xmlpullparser.getAttributeValue(null, "totl"), true);
}

/**
 * Writes a stand only when the hall, the stand and the exhibitor id are all present. The hall is
 * rewritten: double underscore becomes '-', then single underscore and whitespace runs become '.';
 * in the stand, every non-alphanumeric character becomes '_'. Example: hall 'H 3_1' becomes
 * 'H.3.1' and stand 'A 12/3' becomes 'A_12_3'. The double-underscore step must come first,
 * otherwise '__' would become '..'.
 */
private void parseStand(MesseDatabase messedatabase, String exhibitorId, String hallValue, String standValue)
{
    if(hallValue != null && standValue != null && exhibitorId != null)
    {
        String hall = hallValue.replaceAll("__", "-").replaceAll("_", ".").replaceAll("\\s+", ".");
        String stand = standValue.replaceAll("[^0-9A-Za-z]", "_");
        // Uses a localized hall name when AppConfig has one for the hall key, and otherwise the
        // pooled hall string itself.
        String hallName = AppConfig.getInstance().getLocalizedString(hall);
        if(hallName == null)
            hallName = internString(hall);
        messedatabase.insertStand(hall, hallName, stand, resolveValue(hallName, stand), buildHallCode(hall.trim()), exhibitorId);
    }
}

/**
 * Puts '0' in front when the code is a single digit, alone or followed by a non-digit, and puts
 * 'FG' in front when the code contains FG. Example: '3' becomes '03', '3.1' becomes '03.1', and
 * '12' stays '12' because its second character is a digit.
 */
private String buildHallCode(String hallCode)
{
        String halleCode = "";
        boolean hasDigit = hallCode.matches("^[0-9]([^0-9].*$|$)");
        if(hasDigit)
        halleCode = (new StringBuilder()).append(halleCode).append("0").toString();

        boolean hasFG = hallCode.matches(".*FG.*");
        if(hasFG)
        halleCode = (new StringBuilder()).append("FG").append(halleCode).toString();

        halleCode = (new StringBuilder()).append(halleCode).append(hallCode).toString();

        return halleCode;
}

/**
 * Inserts an exhibitor image with its subtitle, or an empty label when there is none; an image
 * without a url is skipped.
 */
private void parseImage(MesseDatabase messedatabase, String exhibitorId, XmlPullParser xmlpullparser)
{
    String label = xmlpullparser.getAttributeValue(null, "subtitle");
    String url = xmlpullparser.getAttributeValue(null, URL_ATTR);
    if(label == null)
    label = "";
    if(url != null)
    messedatabase.insertExhibitorImage(label, url, exhibitorId);
}

/**
 * Attribute name parseCategory falls back to when a cat element has no id attribute.
 */
public String getIdAttributeName()
{
    return "idref";
}

/**
 * Opens the stream at the web-service URL held in a string resource and imports it without a
 * cancel node. It returns true only when parsing and commit both complete; any exception is logged
 * and gives false, and the stream is closed in finally whenever it was opened.
 */
public static boolean readExhibitorsFromWebservice(MesseDatabase messedatabase)
{
    ExhibitorParser exhibitorparser;
    InputStream inputstream;
    boolean flag;
    exhibitorparser = new ExhibitorParser(messedatabase);
    inputstream = null;
    flag = false;
    try
    {
        inputstream = HttpStreams.openStream(AppUtils.getStringRes(StringResourceIds.url_exhibitor_webservice));
    exhibitorparser.parseExhibitorStream(inputstream, messedatabase);
    inputstream.close();
    flag = true;
    } catch (Exception ex) {
            Log.e(AppUtils.logTag,
                    (new StringBuilder()).append("readAllExhibitorsFromWebservice: ").append(ex)
                            .toString());
    } finally {
        if (inputstream != null)
            try {
                inputstream.close();
            } catch (IOException ioexception) {
                Log.e(AppUtils.logTag, (new StringBuilder()).append("cannot close inputstream: ")
                        .append(ioexception).toString());
            }
    }
    return flag;
}

/**
 * Imports from the file at path with cancellation support. A cancel raises CanceledException
 * inside the parse, which rolls back the transaction and makes this method return false. The
 * stream is closed in finally whenever it was opened.
 */
public static boolean readExhibitorsFromFile(MesseDatabase messedatabase, String path, TaskGraphNode taskgraphnode)
{
    ExhibitorParser exhibitorparser;
    boolean flag;
    InputStream is;
    exhibitorparser = new ExhibitorParser(messedatabase, taskgraphnode);
    flag = false;
    is = null;
    try
    {
        is = AppUtils.wrapInputStream(new FileInputStream(new File(path)));
        exhibitorparser.parseExhibitorStream(is, messedatabase);
        is.close();
        flag = true;
    }
    catch(Exception ex)
    {
                Log.e(AppUtils.logTag, (new StringBuilder()).append("readAllExhibitorsFromFile: ").append(ex).toString());
                ex.printStackTrace();
    }
    finally
    {
        if(is != null)
            try
            {
                is.close();
            }
            catch(IOException ioexception)
            {
                Log.e(AppUtils.logTag, (new StringBuilder()).append("cannot close inputstream: ").append(ioexception).toString());
            }
    }

    return flag;
}

/**
 * Reports cancellation only when a cancel node was supplied.
 */
private boolean isCancelled()
{
	if(cancelTask != null)
	    return cancelTask.isCancelled();
	else
	    return false;
}

/**
 * Logs at info level only when verbose is set, so calls made without a verbose check stay silent
 * otherwise.
 */
private void logDebug(String message)
{
    if(verbose)
        Log.i(LOG_TAG, message);
}

}
