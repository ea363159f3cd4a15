/*
 * Imports persons from XML, read from a webservice URL or from a file, into the Person table, then
 * calls reapplyPersonFavorites on the database. parseStream wraps the whole read in one
 * transaction that is committed only if parseDocument finishes and is rolled back on any
 * exception. Each person element gives one row: readAttributes maps its attributes to columns and
 * derives a DisplayName, parseSubtags collects child elements such as infotext, and insertRow
 * writes the merged values. The optional task is polled before each person, so a cancel stops the
 * import and discards the rows already inserted.
 */
package de.elmenex.messeapp.core.xml.person;

import android.content.ContentValues;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.XmlReader;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParserException;

public class PersonParser extends XmlReader {

    private static final String TAG_FUNCTION = "function";
    private static final String TAG_PHONE = "phone";
    private static final String TAG_FAX = "fax";
    private static final String TAG_MAIL = "mail";
    private static final String TAG_WEB = "web";
    private static final String TAG = "Person Parser";
    private static final boolean DEBUG = false;
    private static final String TABLE = "Person";
    private static final String ID_COLUMN = "PersonID";
    private static final String FIRST_NAME_COLUMN = "FirstName";
    private static final String LAST_NAME_COLUMN = "LastName";
    private static final String DISPLAY_NAME_COLUMN = "DisplayName";
    private static final String SALUTATION_COLUMN = "Salutation";
    private static final String TITLE_COLUMN = "Title";
    private static final String PHONE_COLUMN = "Phone";
    private static final String FAX_COLUMN = "Fax";
    private static final String MAIL_COLUMN = "Mail";
    private static final String WEB_COLUMN = "Web";
    private static final String FUNCTION_COLUMN = "Function";
    private static final String INFO_TEXT_COLUMN = "InfoText";
    private static final String TAG_PERSON = "person";
    private static final String TAG_INFO_TEXT = "infotext";
    private static final String TAG_LIST = "persons";
    private static final String ATTR_ID = "id";
    private static final String ATTR_FIRST_NAME = "firstname";
    private static final String ATTR_LAST_NAME = "lastname";
    private static final String ATTR_SALUTATION = "salutation";
    private static final String ATTR_TITLE = "title";

    /**
     * Optional; it stays null with the one-argument constructor, and isTaskCancelled then always
     * reports false.
     */
    TaskGraphNode task;

    public PersonParser(MesseDatabase db) {
        super(db);
    }

    public PersonParser(MesseDatabase db, TaskGraphNode t) {
        super(db);
        task = t;
    }

    /**
     * Exceptions are only logged, so the caller gets no signal that the import failed.
     */
    public static void importFromWebservice(MesseDatabase db) {
        try {
            new PersonParser(db).parseStream(
                    XmlReader.openReader(AppUtils.getStringRes(StringResourceIds.url_person_webservice)));
            // Runs only after parseStream returned normally, because any exception jumps straight
            // to the catch; a failed import therefore skips this call.
            db.reapplyPersonFavorites();
        } catch (Exception ioe) {
            Log.e(TAG, "readPersonsFromWebservice: " + ioe);
        }
    }

    /**
     * Returns false on any exception, a cancellation included; true means the parse, the commit
     * and reapplyPersonFavorites all completed.
     */
    public static boolean importFromFile(MesseDatabase db, TaskGraphNode t, String file) {
        try {
            new PersonParser(db, t).parseStream(XmlReader.openFile(file));
            db.reapplyPersonFavorites();
            return true;
        } catch (Exception ioe) {
            Log.e(TAG, "readPersonsFromFile: " + ioe);
            ioe.printStackTrace();
            return false;
        }
    }

    /**
     * Rolling back before rethrowing keeps a partial person list out of the table, and the finally
     * block closes the reader whether or not parsing succeeded.
     */
    private void parseStream(Reader in) throws CanceledException, IOException, XmlPullParserException {
        try {
            setInput(in);
            database.beginTransaction();
            parseDocument();
            database.commitTransaction();
        } catch (Exception xppe) {
            Log.e(TAG, "readPersons failed:" + xppe);
            database.rollbackTransaction();
            throw xppe;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    Log.w(TAG, "readPersons: closing InputStream failed: " + ioe);
                }
            }
        }
    }

    private void parseDocument() throws CanceledException, IOException, XmlPullParserException {
        try {

            skipToStartTag(TAG_LIST);
            // Steps from the persons start tag to its first child, so the loop starts on the first
            // person or on the closing tag of an empty list.
            parser.nextTag();

            while (isStartTag(TAG_PERSON)) {
                // Checked once per person, so a cancel takes effect before the next entry is read.
                if (isTaskCancelled()) {
                    throw new CanceledException();
                }
                parseEntry();
            }

            skipPastEndTag(TAG_LIST);
        } catch (XmlPullParserException xppe) {
            Log.e(TAG, "parsePersonsDocument() failed: " + xppe.getLocalizedMessage());
            throw xppe;
        } catch (IOException ioe) {
            Log.e(TAG, "parsePersonsDocument() failed: " + ioe.getLocalizedMessage());
            throw ioe;
        }
    }

    private void parseEntry() throws IOException, XmlPullParserException {
        // An entry needs PersonID, FirstName and LastName; without all three it is logged and
        // skipped, and the import goes on.
        ContentValues mainValues = readAttributes();

        String id = (String) mainValues.get(ID_COLUMN);
        String line = (String) mainValues.get(FIRST_NAME_COLUMN);
        String city = (String) mainValues.get(LAST_NAME_COLUMN);

        if (id != null && line != null && city != null) {
            // Only valid entries advance into the children, so parseSubtags starts on the first
            // child tag or on the person end tag.
            parser.nextTag();

            // get other values
            ContentValues values = parseSubtags();

            // add all attribute info into one table
            values.putAll(mainValues);
            // The attribute values were merged in after the subtag values, so a key set by both
            // holds the attribute's value.
            insertRow(values);

        } else {
            Log.e(TAG, "Invalid person: " + id + " / " + line + " " + city);
        }

        skipPastEndTag(TAG_PERSON);
    }

    private ContentValues readAttributes() {
        ContentValues mainValues = new ContentValues();

        int N = parser.getAttributeCount();

        // The slots fix the display-name order whatever the attribute order in the XML: 0
        // salutation, 1 title, 2 first name, 3 last name; a slot with no matching attribute stays
        // null. DisplayName is always put, even for an entry that parseEntry later rejects.
        String[] names = new String[4];
        for (int i = 0; i < N; i++) {
            String attr = parser.getAttributeName(i);

            if (attr.equals(ATTR_ID)) {
                mainValues.put(ID_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(ATTR_FIRST_NAME)) {
                names[2] = parser.getAttributeValue(i);
                mainValues.put(FIRST_NAME_COLUMN, names[2]);
            } else if (attr.equals(ATTR_LAST_NAME)) {
                names[3] = parser.getAttributeValue(i);
                mainValues.put(LAST_NAME_COLUMN, names[3]);
            } else if (attr.equals(ATTR_SALUTATION)) {
                names[0] = parser.getAttributeValue(i);
                mainValues.put(SALUTATION_COLUMN, names[0]);
            } else if (attr.equals(ATTR_TITLE)) {
                names[1] = parser.getAttributeValue(i);
                mainValues.put(TITLE_COLUMN, names[1]);
            } else if (attr.equals(TAG_PHONE)) {
                mainValues.put(PHONE_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(TAG_FAX)) {
                mainValues.put(FAX_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(TAG_MAIL)) {
                mainValues.put(MAIL_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(TAG_WEB)) {
                mainValues.put(WEB_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(TAG_FUNCTION)) {
                mainValues.put(FUNCTION_COLUMN, parser.getAttributeValue(i));
            }
        }

        // build display name
        mainValues.put(DISPLAY_NAME_COLUMN, buildDisplayName(names));

        return mainValues;
    }

    private ContentValues parseSubtags() throws IOException, XmlPullParserException {

        // Starts empty, so a person with no child elements gets only its attribute values.
        ContentValues values = new ContentValues();

        // e.g. person info text
        while (!isDocumentEnd() && !isEndTag(TAG_PERSON)) {
            // Any child other than infotext is logged and skipped by its own name so the loop can
            // go on; the loop ends at the person end tag or at the document end.
            if (isStartTag(TAG_INFO_TEXT)) {
                values.put(INFO_TEXT_COLUMN, readText(TAG_INFO_TEXT));
            } else {
                String name = parser.getName();
                Log.w(TAG, "parsePersonSubtags: unknown person-subtag: " + name);
                skipPastEndTag(name);
            }
        }

        return values;
    }

    /**
     * Inserts a data row into the Person table storing the given values.
     */
    private void insertRow(ContentValues values) {

        // A negative result counts as a failed insert; it is logged but not thrown, so the other
        // persons are still committed.
        long l = database.insertRow(TABLE, values);
        if (l < 0) {
            Log.e(TAG,
                    "Error inserting person: "
                            + values.get(ID_COLUMN) + " / " + values.get(FIRST_NAME_COLUMN) + " " + values.get(LAST_NAME_COLUMN));
        }
    }

    /**
     * Joins the non-blank entries in array order, each followed by a space, and trims the result.
     * Example: salutation "Dr", a blank title, first name "A" and last name "B" build "Dr A B ",
     * which trim turns into "Dr A B". When every entry is blank, the result is the empty string.
     */
    private String buildDisplayName(String[] names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (!AppUtils.isBlank(n)) {
                sb.append(n);
                sb.append(" ");
            }
        }
        return sb.toString().trim();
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
