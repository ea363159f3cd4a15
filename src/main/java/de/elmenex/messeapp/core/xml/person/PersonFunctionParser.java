/*
 * Imports person functions from XML, read from a webservice URL or from a file, into the
 * PersonFunctions table. Both static entry points build a parser and call parseStream. parseStream
 * opens one database transaction, walks the personfunctions list through parseDocument and
 * parseEntry, and commits only when the whole document was read; any exception rolls everything
 * back. Each personfunction element gives one row built from its id, name and targetName
 * attributes. The optional task is polled before every entry, so a cancel aborts the import and
 * the rollback discards the rows already inserted.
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

/**
 * Parser for person functions.
 */
public class PersonFunctionParser extends XmlReader {

    private static final String TAG = "PersonFunction Parser";
    private static final boolean DEBUG = false;

    private static final String LIST_TAG = "PersonFunctions";
    private static final String ID_COLUMN = "PersonFunctionsID";

    private static final String NAME_COLUMN = "Name";
    private static final String TARGET_NAME_COLUMN = "TargetName";

    private static final String ITEM_TAG = "personfunction";
    private static final String LIST_TAG_NAME = "personfunctions";

    private static final String ATTR_ID = "id";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_TARGET_NAME = "targetName";

    /**
     * Optional; it stays null when the one-argument constructor is used, and isTaskCancelled then
     * always reports false.
     */
    TaskGraphNode task;

    public PersonFunctionParser(MesseDatabase db) {
        super(db);
    }

    public PersonFunctionParser(MesseDatabase db, TaskGraphNode t) {
        super(db);
        task = t;
    }

    /**
     * Errors are only logged here, so a caller cannot tell a failed webservice import from a
     * successful one.
     */
    public static void importFromWebservice(MesseDatabase db) {
        try {
            new PersonFunctionParser(db).parseStream(
                    XmlReader.openReader(AppUtils.getStringRes(StringResourceIds.url_person_function_webservice)));
        } catch (Exception ioe) {
            Log.e(TAG, "readPersonFunctionsFromWebservice: " + ioe);
        }
    }

    /**
     * Returns true only when parseStream finished and committed; any exception, a cancellation
     * included, is logged and yields false.
     */
    public static boolean importFromFile(MesseDatabase db, TaskGraphNode t, String file) {
        try {
            new PersonFunctionParser(db, t).parseStream(XmlReader.openFile(file));
            return true;
        } catch (Exception ioe) {
            Log.e(TAG, "readPersonFunctionsFromFile: " + ioe);
            ioe.printStackTrace();
            return false;
        }
    }

    /**
     * Rolling back before rethrowing keeps a partial list out of the table, and the finally block
     * closes the reader on every path. The catch-all can rethrow without widening the throws
     * clause because Java's precise rethrow sees only the checked exceptions the try block can
     * throw.
     */
    private void parseStream(Reader in) throws CanceledException, IOException, XmlPullParserException {
        try {
            setInput(in);
            database.beginTransaction();
            parseDocument();
            database.commitTransaction();
        } catch (Exception xppe) {
            Log.e(TAG, "readPersonFunctions failed:" + xppe);
            database.rollbackTransaction();
            throw xppe;
        }finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException ioe) {
                    Log.w(TAG, "readPersonFunctions: closing InputStream failed: " + ioe);
                }
            }
        }
    }

    private void parseDocument() throws CanceledException, IOException, XmlPullParserException {
        try {

            skipToStartTag(LIST_TAG_NAME);
            // Moves from the list start tag to its first child, so the loop starts either on the
            // first entry or on the closing tag of an empty list.
            parser.nextTag();

            while (isStartTag(ITEM_TAG)) {
                // Checked once per entry, so a cancel takes effect before the next personfunction
                // is read.
                if (isTaskCancelled()) {
                    throw new CanceledException();
                }
                parseEntry();
            }

            skipPastEndTag(LIST_TAG_NAME);
        } catch (XmlPullParserException xppe) {
            Log.e(TAG, "parsePersonFunctionsDocument() failed: " + xppe.getLocalizedMessage());
            throw xppe;
        } catch (IOException ioe) {
            Log.e(TAG, "parsePersonFunctionsDocument() failed: " + ioe.getLocalizedMessage());
            throw ioe;
        }
    }

    private void parseEntry() throws IOException, XmlPullParserException {
        // All three columns must be present; an entry missing any of them is logged and skipped,
        // and the import goes on with the next entry.
        ContentValues mainValues = readAttributes();

        String id = (String) mainValues.get(ID_COLUMN);
        String line = (String) mainValues.get(NAME_COLUMN);
        String city = (String) mainValues.get(TARGET_NAME_COLUMN);

        if (id != null && line != null && city != null) {
            // Only the valid branch advances past the start tag before the shared skipPastEndTag
            // call below.
            parser.nextTag();

            // add all attribute info into one table
            ContentValues values = new ContentValues();
            // Only id, name and targetName ever reach mainValues, so no other attribute can end up
            // in the row.
            values.putAll(mainValues);
            insertRow(values);

        } else {
            Log.e(TAG, "Invalid personfunction: " + id + " / " + line + " " + city);
        }

        skipPastEndTag(ITEM_TAG);
    }

    private ContentValues readAttributes() {
        ContentValues mainValues = new ContentValues();

        // Attributes other than id, name and targetName are ignored; if an attribute repeats, put
        // keeps the later value.
        int N = parser.getAttributeCount();

        for (int i = 0; i < N; i++) {
            String attr = parser.getAttributeName(i);

            if (attr.equals(ATTR_ID)) {
                mainValues.put(ID_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(ATTR_NAME)) {
                mainValues.put(NAME_COLUMN, parser.getAttributeValue(i));
            } else if (attr.equals(ATTR_TARGET_NAME)) {
                mainValues.put(TARGET_NAME_COLUMN, parser.getAttributeValue(i));
            }
        }

        return mainValues;
    }

    /**
     * Inserts a data row into the PersonFunctions table storing the given values.
     */
    private void insertRow(ContentValues values) {

        // A negative result counts as a failed insert; it is logged but not thrown, so one bad row
        // does not roll back the others.
        long l = database.insertRow(LIST_TAG, values);
        if (l < 0) {
            Log.e(TAG,
                    "Error inserting personfunction: "
                            + values.get(ID_COLUMN) + " / " + values.get(NAME_COLUMN) + " " + values.get(TARGET_NAME_COLUMN));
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
