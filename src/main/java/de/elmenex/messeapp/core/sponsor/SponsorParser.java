/*
 * Reads a sponsor XML document and replaces the stored sponsor data with it inside one database
 * transaction. The document is read in order. A sponsorGraphics block gives a baseUrl and graphic
 * elements that fill the Image table and an id-to-image map. A sponsorBindings block follows,
 * whose elements are stored as sponsors when their graphicId resolves through that map. Entries
 * with a blank required attribute are skipped rather than failing the parse. The owning task is
 * polled before each element, so a cancel rolls the transaction back.
 */
package de.elmenex.messeapp.core.sponsor;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.database.ValuesCache;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.XmlReader;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class SponsorParser extends XmlReader
{
    /**
     * Written into the UpdateScope column of each stored image, and passed to UpdateGraphicsTask
     * by ConcurrentSponsorUpdateTask.
     */
    public static final String SCOPE_SPONSOR = "Sponsor";


    static final String TAG = "SponsorParser";
    /* XML Tags */
    private static final String XML_VERSION = "version";
    private static final String XML_IMAGE = "image";
    private static final String XML_TARGET_PARAM = "targetParam";
    private static final String XML_TARGET = "target";
    private static final String XML_GRAPHIC_ID = "graphicId";
    private static final String XML_PLACE_ID = "sponsorPlaceId";
    private static final String XML_ID = "id";
    private static final String XML_BASE_URL = "baseUrl";
    private static final String XML_BINDING = "sponsorBinding";
    private static final String XML_BINDINGS = "sponsorBindings";
    private static final String XML_GRAPHIC = "sponsorGraphic";
    private static final String XML_GRAPHICS = "sponsorGraphics";

    private static final boolean DEBUG_LOGGING = false;

    /* DB Keys */
    private static final String KEY_ID = "id";
    private static final String KEY_IMAGE_ID = "ImageID";
    private static final String KEY_FILE_NAME = "FileName";
    private static final String KEY_URL = "URL";
    private static final String KEY_TARGET_VERSION = "TargetVersion";
    private static final String KEY_UPDATE_SCOPE = "UpdateScope";
    private static final String TABLE_IMAGE = "Image";

    /**
     * Graphic id to image file name, filled only for graphics that pass isGraphicValid;
     * parseBinding looks bindings up here, so it must be filled before bindings are read.
     */
    private Map graphicUrls = new HashMap();
    /**
     * Read from the sponsorGraphics element; stays null when the parse fails before reaching it.
     */
    private String baseUrl = null;
    /**
     * May be null, in which case the parse is never treated as cancelled.
     */
    private AsyncTask task;


    private SponsorParser(MesseDatabase database, AsyncTask task)
    {
        super(database);
        this.task = task;
    }


    /**
     * Any exception is logged and swallowed; the parser is returned in every case, with baseUrl
     * still null if the graphics element was never reached.
     */
    public static SponsorParser parseWebservice(MesseDatabase database,
            AsyncTask task, String url)
    {
        SponsorParser parser = new SponsorParser(database, task);

        try
        {
            parser.readSponsors(XmlReader.openReader(url));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "readSponsorsFromWebservice: " + ex);
        }
        return parser;
    }


    /**
     * Same parse from a local file, but returns false for any exception from opening or reading
     * and true otherwise.
     */
    public static boolean parseFile(MesseDatabase database, TaskGraphNode task,
            String fileName)
    {
        SponsorParser parser = new SponsorParser(database, task);
        boolean result = true;

        try
        {
            parser.readSponsors(XmlReader.openFile(fileName));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "readSponsorsFromFile: " + ex);
            result = false;
        }
        return result;
    }


    public String getBaseUrl()
    {
        return baseUrl;
    }


    /**
     * Delete all sponsors
     */
    private void deleteAllSponsors()
    {
        Log.d(TAG, "delete all sponsors");

        database.clearSponsors();
    }


    /**
     * Existing sponsors are cleared in the same transaction as the parse. If parsing then fails,
     * the old data is kept.
     */
    private void readSponsors(Reader xmlDoc)
            throws CanceledException, IOException, XmlPullParserException
    {
        setInput(xmlDoc);
        try
        {
            parseDocument();
        }
        catch (Exception ex)
        {
            Log.e(TAG, "readSponsors failed:" + ex);
            throw ex;
        }
        finally
        {
            // The reader is closed whether parsing succeeds or throws; a failing close is only
            // logged, so it does not replace the parse exception.
            if (xmlDoc != null)
            {
                try
                {
                    xmlDoc.close();
                }
                catch (IOException ex)
                {
                    Log.w(TAG, "readSponsors: closing InputStream failed: "
                            + ex);
                }
            }
        }
    }


    /**
     * Graphics must be parsed before bindings, because bindings resolve graphicId through
     * graphicUrls. XML and IO errors and a CanceledException roll back.
     */
    private void parseDocument() throws CanceledException, IOException,
            XmlPullParserException
    {
        try
        {
            // The delete runs inside the transaction, so a rollback brings the old sponsors back
            // and leaves no new rows.
            database.beginTransaction();
            deleteAllSponsors();
            parseGraphics();
            parseBindings();
            database.commitTransaction();
        }
        catch (XmlPullParserException ex)
        {
            Log.e(TAG, "parseDocument() failed: " + ex.getLocalizedMessage());
            database.rollbackTransaction();
            throw ex;
        }
        catch (IOException ex)
        {
            Log.e(TAG, "parseDocument() failed: " + ex.getLocalizedMessage());
            database.rollbackTransaction();
            throw ex;
        }
        catch (CanceledException ex)
        {
            database.rollbackTransaction();
            throw ex;
        }
    }


    private void parseGraphics() throws CanceledException, IOException,
            XmlPullParserException
    {
        skipToStartTag(XML_GRAPHICS);
        // baseUrl must be read while the parser is still on the sponsorGraphics start tag; nextTag
        // then moves to its first child.
        baseUrl = parser.getAttributeValue(null, XML_BASE_URL);
        parser.nextTag();

        // Each parseGraphic ends with skipPastEndTag on its element, so this check sees the next
        // sibling; cancellation is checked before every graphic.
        while (isStartTag(XML_GRAPHIC))
        {
            if (isTaskCancelled())
            {
                throw new CanceledException();
            }
            parseGraphic();
        }
        skipPastEndTag(XML_GRAPHICS);
    }


    private void parseGraphic() throws IOException, XmlPullParserException
    {
        // getAttributeValue returns null for a missing attribute; such values are then checked by
        // isGraphicValid.
        String graphicId = parser.getAttributeValue(null, XML_ID);
        String image = parser.getAttributeValue(null, XML_IMAGE);
        String version = parser.getAttributeValue(null, XML_VERSION);

        storeGraphic(graphicId, image, version);
        skipPastEndTag(XML_GRAPHIC);
    }


    private void storeGraphic(String id, String image, String version)
    {
        if (isGraphicValid(id, image, version))
        {
            graphicUrls.put(id, image);
            // Example: baseUrl "img/" and image "logo.png" store URL "img/logo.png" with FileName
            // "logo.png".
            String url = baseUrl + image;

            ContentValues v = ValuesCache.getInstance().getValues();
            v.put(KEY_IMAGE_ID, id);
            v.put(KEY_FILE_NAME, image);
            v.put(KEY_URL, url);
            v.put(KEY_TARGET_VERSION, version);
            v.put(KEY_UPDATE_SCOPE, SCOPE_SPONSOR);

            // sqlEscapeString quotes the id, so an id such as a'b becomes 'a''b' in the where
            // clause.
            String whereClause = " " + KEY_IMAGE_ID + "="
                    + DatabaseUtils.sqlEscapeString(id);

            // Updating first keeps an existing Image row for this id; only when no row matched is
            // a new one inserted, with CONFLICT_REPLACE replacing any row that clashes on a unique
            // constraint.
            if (database.updateRow(TABLE_IMAGE, v, whereClause, null) == 0)
            {
                database.insertWithConflict(TABLE_IMAGE, null, v,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }


    private boolean isGraphicValid(String id, String image, String version)
    {
        // True only when id, image and version are all non-blank by AppUtils.isBlank.
        return !AppUtils.isBlank(id) && !AppUtils.isBlank(image)
                && !AppUtils.isBlank(version);
    }


    private void parseBindings() throws CanceledException, IOException,
            XmlPullParserException
    {
        skipToStartTag(XML_BINDINGS);
        // nextTag moves from the sponsorBindings start tag to its first child, as in
        // parseGraphics.
        parser.nextTag();

        while (isStartTag(XML_BINDING))
        {
            if (isTaskCancelled())
            {
                throw new CanceledException();
            }
            parseBinding();
        }
        skipPastEndTag(XML_BINDINGS);
    }


    private void parseBinding() throws IOException, XmlPullParserException
    {
        String id = parser.getAttributeValue(null, XML_ID);
        String placeId = parser.getAttributeValue(null, XML_PLACE_ID);
        // Holds the image file name mapped for the graphicId attribute, not the id itself; an
        // unknown or rejected graphic gives null.
        String graphicId = (String) graphicUrls.get(
                parser.getAttributeValue(null, XML_GRAPHIC_ID));
        String target = parser.getAttributeValue(null, XML_TARGET);
        String targetParam = parser.getAttributeValue(null, XML_TARGET_PARAM);

        // A blank in any of the five values skips the binding without error; the element is still
        // consumed below, so the loop advances.
        boolean hasBlanks = (AppUtils.isBlank(id) || AppUtils.isBlank(placeId)
                || AppUtils.isBlank(graphicId) || AppUtils.isBlank(target)
                || AppUtils.isBlank(targetParam));

        if (!hasBlanks)
        {
            database.insertSponsor(id, placeId, target, targetParam, graphicId);
        }

        skipPastEndTag(XML_BINDING);
    }


    private boolean isTaskCancelled()
    {
        // Falls back to false when no task was given.
        return task != null ? task.isCancelled() : false;
    }
}
