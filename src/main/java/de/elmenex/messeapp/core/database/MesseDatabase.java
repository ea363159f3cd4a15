/*
 * Wraps one shared SQLite handle for the app's fair data: exhibitors, products, categories,
 * events, persons, sponsors, settings and the stored login. getInstance builds the single instance
 * and opens the handle once, and every other method reads or writes through the `database` field,
 * so that field must be open before any query. The favorite setters keep an IsFavorite column and
 * a matching *Favorites table in step, and the mini-icon methods fold several exhibitor columns
 * into MiniIconBitmask. Batch work runs in transactions through beginTransaction,
 * commitTransaction and rollbackTransaction, and asset SQL scripts each run in their own
 * transaction. The restore methods copy rows from the SavedUserData* tables back onto rows that
 * have just been reloaded.
 */
package de.elmenex.messeapp.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import de.elmenex.messeapp.core.exceptions.LoginException;
import de.elmenex.messeapp.core.vmp.PortalCredentials;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * Database for basic functionality of the core
 *
 */
public class MesseDatabase implements DatabaseTransactions {

    public static final String LOG_TAG = "MesseDatabase";
    /**
     * Single-bit flags that updateExhibitorMiniIcon and updateAllMiniIcons combine with OR into
     * MiniIconBitmask. Each is a distinct power of two, so a favorite with notes stores 0x01 |
     * 0x02 = 3, and all six flags together give 0x3F = 63.
     */
    public static final int FLAG_FAVORITE = 0x01;
    public static final int FLAG_NOTES = 0x02;
    public static final int FLAG_NEWS_ENTRY = 0x04;
    public static final int FLAG_APPOINTMENT = 0x08;
    public static final int FLAG_LEVEL = 0x10;
    public static final int FLAG_USER_PHOTO = 0x20;

    public static final String DATABASE_NAME = "messedb";
    public static final String BACKUP_DATABASE_NAME = "backup_messedb";
    private static final String EVENT_SPLIT_BY_DAY_TABLE = "EventSplitByDay";
    private static final String NEWS_CATEGORY_TABLE = "NewsCategory";
    private static final String NEWS_CATEGORY_ID_COLUMN = "NewsCategoryID";
    private static final String PARENT_CATEGORY_ID_COLUMN = "ParentCategoryID";
    private static final String NAME_COLUMN = "Name";
    static final int DATABASE_VERSION = 122;

    public static int openCount = 1;
    /** Die einzige Instanz der Datenbank */
    private static MesseDatabase instance = null;
    /**
     * Created once in the constructor; it supplies the handle that openDatabase stores in
     * `database`.
     */
    private final DatabaseHelper dbHelper;

    /**
     * The one handle used by every method. It stays null until openDatabase runs, and every query
     * dereferences it without a null check.
     */
    private SQLiteDatabase database;

    /**
     * Private so that getInstance is the only way to get an instance. The handle is not opened
     * here; getInstance calls openDatabase straight afterwards.
     */
    private MesseDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Gibt die Singleton-Instanz zurück. Beim ersten Aufruf wird sie mit dem übergebenen Context
     * erzeugt und die Datenbank geöffnet; solange keine Instanz existiert, liefert ein Aufruf ohne
     * Context null.
     */
    synchronized public static MesseDatabase getInstance(Context context) {

        if (instance == null) {
            if (context == null) {
                return null;
            }
            // The method is synchronized on the class, so two threads cannot both see null and
            // create two instances. The database is opened only on this first creation, and later
            // calls return the same object without reopening it.
            instance = new MesseDatabase(context);
            instance.openDatabase();
        }
        return instance;
    }

    /**
     * Closes the handle but keeps the static reference. A later getInstance therefore returns the
     * same object, and its handle stays closed until openDatabase is called again.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.close();
        }
    }

    /**
     * Always throws, so the singleton cannot be copied through clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * A writable handle is tried first. Only when that throws SQLiteException does the code fall
     * back to getReadableDatabase, and in that case the field holds whatever the helper returns
     * for reading.
     */
    public void openDatabase() {
        try {
            database = dbHelper.getWritableDatabase();

        } catch (SQLiteException e) {
            database = dbHelper.getReadableDatabase();
        }
    }

    /**
     * Closes the handle if one was opened. The field keeps its reference to the closed handle
     * afterwards.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Starts a transaction on the shared handle. Each call must be paired with exactly one
     * commitTransaction or rollbackTransaction, and Android nests these calls on the same handle.
     */
    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void commitTransaction() {
        // The finally block ends the transaction even if setTransactionSuccessful throws, for
        // example when no transaction is open. This keeps the begin/end count balanced.
        try {
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Ends the transaction without marking it successful, so its changes are discarded. With
     * nested transactions on Android, ending an inner one this way also makes the outer one roll
     * back.
     */
    @Override
    public void rollbackTransaction() {
        database.endTransaction();
    }

    /**
     * Runs one asset script inside a single transaction. Lines that begin with "//" are dropped,
     * the rest are joined with spaces and split on ";", and each non-blank piece is executed. For
     * example, the lines "DELETE FROM A;", "// note" and "DELETE FROM B;" become the pieces
     * "DELETE FROM A", " DELETE FROM B" and " ", and the last one is skipped. Any ";" in the
     * script, including one inside a quoted string, ends a statement.
     */
    private static void executeScript(SQLiteDatabase db, String scriptName) throws IOException {
        String sqlText = new String();
        StringBuffer buffer = new StringBuffer();
        InputStream stream;
        String line;
        String statements[];
        int i;
        try {
            Log.i(LOG_TAG, "Executing db script " + scriptName);

            // The transaction begins before the asset is opened, so a failure while opening the
            // asset still reaches the endTransaction in finally.
            db.beginTransaction();

            stream = AppUtils.getContext().getAssets().open(scriptName);
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 4096);
            while ((line = bufferedReader.readLine()) != null) {
                // Only lines whose very first characters are "//" are dropped. An indented "//"
                // line is kept and sent to SQLite as part of a statement.
                if (!line.startsWith("//")) {
                    buffer.append(line).append(" ");
                }
            }
            bufferedReader.close();

            statements = buffer.toString().split(";");
            for (i = 0; i < statements.length; ++i) {
                if (!statements[i].trim().equals("")) {
                    db.execSQL(statements[i]);
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(LOG_TAG, "Error in db script " + scriptName + ":" + e.toString());
            // A precise rethrow: only IOException or unchecked exceptions can reach this point,
            // which the throws clause allows. Since setTransactionSuccessful was skipped, the
            // finally block rolls back every statement the script had already run.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return database.insertOrThrow(table, nullColumnHack, values);
    }

    /**
     * conflictAlgorithm is one of the SQLiteDatabase.CONFLICT_* constants and decides what happens
     * when a constraint is hit, for example CONFLICT_REPLACE or CONFLICT_IGNORE.
     */
    public long insertWithConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    /**
     * " ORDER BY Name" is appended as it is, so sqlQuery must not already end in ORDER BY or
     * LIMIT, and its result must have a Name column.
     */
    public Cursor queryOrderedByName(String sqlQuery) {
        return database.rawQuery(sqlQuery + " ORDER BY Name ", null);
    }

    public Cursor querySubeventDates(String whereClause) {
        // whereClause is inserted as it is and must carry its own "WHERE" keyword; null adds
        // nothing. Selecting StartDate twice, once as _id, gives the cursor the _id column that
        // Android's CursorAdapter needs, and DISTINCT leaves one row per start date.
        return database.rawQuery("SELECT DISTINCT StartDate _id , StartDate FROM Subevent "
                + (whereClause == null ? "" : whereClause) + " ORDER BY StartDate ", null);
    }

    public Cursor queryEventDates(String whereClause) {
        // Same as querySubeventDates but reads the Event table: whereClause must start with
        // "WHERE" or be null, and there is one row per distinct StartDate with that value also
        // exposed as _id.
        return database.rawQuery("SELECT DISTINCT StartDate _id , StartDate FROM Event "
                + (whereClause == null ? "" : whereClause) + " ORDER BY StartDate ", null);
    }

    /**
     * The filter is appended after a single space only when it is not blank. Otherwise sqlQuery
     * runs unchanged, so the filter must be valid SQL that can follow the query directly.
     */
    public Cursor queryWithFilter(String sqlQuery, String filter) {
        if (!AppUtils.isBlank(filter)) {
            sqlQuery += " " + filter;
        }
        return database.rawQuery(sqlQuery, null);
    }

    public Cursor queryPersonFunctions() {
        return database.rawQuery("SELECT PersonFunctionsID, Name, TargetName FROM PersonFunctions",
                null);
    }

    public Cursor queryFlexNaviFiles() {
        return database.rawQuery("SELECT FlexNaviFileID, Name, URL, Version FROM FlexNaviFile",
                null);
    }

    /**
     * The WHERE join is an inner join, so an item whose FlexNaviItemTypeID has no matching type
     * row is left out. The type's name is returned under the column alias Type.
     */
    public Cursor queryFlexNaviItems() {
        return database
                .rawQuery(
                        "SELECT f.FlexNaviItemID, f.Title, f.FlexNaviFileID, f.BackgroundColorHex, f.URL, ft.Name AS Type "
                                + "FROM FlexNaviItem f, FlexNaviItemType ft "
                                + "WHERE f.FlexNaviItemTypeID = ft.FlexNaviItemTypeID", null);
    }

    /**
     * Returns -1 when no type has that name. If several rows match, the first one the cursor
     * returns wins.
     */
    public int getFlexNaviItemTypeId(String name) {
        int flexNaviItemTypeId = -1;
        String[] selectionArgs = {name};
        Cursor cursor = database.rawQuery("SELECT FlexNaviItemTypeID FROM FlexNaviItemType WHERE Name = ?",
                selectionArgs);
        if (cursor.moveToNext()) {
            flexNaviItemTypeId = cursor.getInt(0);
        }
        return flexNaviItemTypeId;
    }

    /**
     * True exactly when loadUserProfile succeeds; the LoginException it throws on a missing
     * profile is the only signal checked here.
     */
    public boolean hasUserProfile() {
        try {
            loadUserProfile();
            return true;
        } catch (LoginException e) {
        }
        return false;
    }

    public PortalCredentials loadUserProfile() throws LoginException {
        // queryFirstRow returns null when UserProfile has no rows, because reading from an empty
        // cursor throws inside it. That null is what this method reports as "not logged in".
        Map data = queryFirstRow("SELECT * FROM UserProfile");
        if (data == null) {
            throw new LoginException("User ist nicht eingeloggt");
        }
        // The values come from Cursor.getString, so every field is a String or null. The four
        // columns are passed in the order of the PortalCredentials constructor arguments.
        return new PortalCredentials((String) data.get("PortalAuthKey"), (String) data
                .get("PortalName"), (String) data.get("LoginName"), (String) data
                .get("LoginPassword"));
    }

    /**
     * Adds a new row with NULL in the first column and does not remove earlier rows. After two
     * saves there are two rows, and loadUserProfile reads whichever row the query returns first.
     * Any SQL error is logged and otherwise ignored.
     */
    public void saveUserProfile(PortalCredentials credentials) {
        try {
            database
                    .execSQL(
                            "INSERT INTO UserProfile VALUES (NULL, ?, ?, ?, ?)",
                            new Object[]{credentials.getAuthKey(), credentials.getPortalName(),
                                    credentials.getEmail(), credentials.getPassword()});
        } catch (SQLException e) {
            Log.e("sqlError", "Konnte UserProfile nicht schreiben", e);
        }
    }

    /**
     * Removes every profile row, after which hasUserProfile returns false. Errors are only logged.
     */
    public void deleteUserProfile() {
        try {
            database.execSQL("DELETE FROM UserProfile");
        } catch (SQLException e) {
            Log.e("sqlError", "Konnte UserProfile nicht löschen", e);
        }
    }

    /**
     * Returns null instead of throwing when the SQL fails, so callers must check for null before
     * using the cursor. The caller owns the cursor and must close it.
     */
    public Cursor queryRaw(String sql) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("sqlError", "Fehler in SQL Query: " + sql);
        }
        return cursor;
    }

    /**
     * Each DELETE runs as its own statement. The tables are cleared as one unit only if the caller
     * has opened a transaction first.
     */
    public void deleteExhibitorData() {
        database.execSQL("DELETE FROM Exhibitor");
        database.execSQL("DELETE FROM ExhibitorImages");
        database.execSQL("DELETE FROM Stand");
        database.execSQL("DELETE FROM ExhibitorTags");
        database.execSQL("DELETE FROM Category_Exhibitor");
        database.execSQL("DELETE FROM Exhibitor_Product");
        database.execSQL("DELETE FROM NewsEntry");
        database.execSQL("DELETE FROM ExhibitorLink");
        database.execSQL("DELETE FROM Exhibitor_NewsEntry");
        database.execSQL("DELETE FROM Product");
        database.execSQL("DELETE FROM CountrySortOrder");
        database.execSQL("DELETE FROM ExhibitorLink");
    }

    /**
     * The favorite IDs are read before any change. Then, inside one transaction, each favorite is
     * cleared and its mini icon recomputed. queryAllRows returns null when ExhibitorFavorites is
     * empty, so nothing happens then. setExhibitorFavorite catches its own errors, so the rollback
     * here is reached only through failures in updateExhibitorMiniIcon.
     */
    public void deleteAllExhibitorFavorites() {
        List<Map> exhibitors = queryAllRows("SELECT ExhibitorID FROM ExhibitorFavorites");
        if (exhibitors != null) {
            try {
                beginTransaction();
                for (Map m : exhibitors) {
                    // Every map value is a String because queryAllRows reads each column with
                    // getString.
                    String id = (String) m.get("ExhibitorID");
                    setExhibitorFavorite(id, false);
                    updateExhibitorMiniIcon(id);
                }
                commitTransaction();
            } catch (Exception e) {
                Log.e(LOG_TAG, "deleteAllExhibitorFavorites failed:" + e);
                rollbackTransaction();
            }
        }
    }

    @Override
    public void clearSponsors() {
        database.execSQL("DELETE FROM Sponsor");
    }

    /**
     * SQLiteDatabase.insert returns the new rowid, or -1 on failure instead of throwing.
     */
    public long insertRow(String tableName, ContentValues values) {
        return database.insert(tableName, null, values);
    }

    /**
     * With CONFLICT_FAIL, a constraint violation stops this statement with an exception, and rows
     * it already changed stay changed. The returned value is the number of updated rows.
     */
    public long updateRow(String tableName, ContentValues values, String whereClause,
                          String[] whereArgs) {
        return database.updateWithOnConflict(tableName, values, whereClause, whereArgs,
                SQLiteDatabase.CONFLICT_FAIL);
    }

    /**
     * Runs the asset script in its own transaction. A failure is logged and swallowed, and the
     * script's changes are rolled back.
     */
    public void runExhibitorFavoritesScript() {
        try {
            executeScript(database, "set_exhibitor_favorites.sql");
        } catch (Exception e) {
            Log.e(LOG_TAG, "set_exhibitor_favorites.sql failed");
        }
    }

    /**
     * Same handling as runExhibitorFavoritesScript, for the person-favorites asset script: a
     * failure is logged and swallowed, and the script's changes are rolled back.
     */
    public void runPersonFavoritesScript() {
        try {
            executeScript(database, "set_person_favorites.sql");
        } catch (Exception e) {
            Log.e(LOG_TAG, "set_person_favorites.sql failed");
        }
    }

    /**
     * A blank id does nothing. The two booleans become the literals 1 or 0 in the SQL text, and
     * only the date and id are bound as parameters. MiniIconBitmask is not touched here;
     * updateExhibitorMiniIcon recomputes FLAG_APPOINTMENT from the Appointment column.
     */
    public void setAppointment(String id, Date date, boolean mail, boolean calendar) {
        if (!AppUtils.isBlank(id)) {
            String mailFlag = "0";
            if (mail) {
                mailFlag = "1";
            }

            String calendarFlag = "0";
            if (calendar) {
                calendarFlag = "1";
            }

            try {
                if (date != null) {
                    String dateStr = AppUtils.getIsoDateTimeFormat().format(date);
                    database
                            .execSQL("UPDATE Exhibitor SET Appointment = ?, AppointmentMail = " + mailFlag
                                    + ", AppointmentCalendar = " + calendarFlag
                                    + " WHERE ExhibitorId = ?", new Object[]{dateStr, id});
                } else {
                    // A null date clears the appointment and forces both flags to 0, whatever
                    // values mail and calendar have.
                    database
                            .execSQL("UPDATE Exhibitor SET Appointment = null , "
                                    + "AppointmentMail = 0, AppointmentCalendar = 0 "
                                    + "WHERE ExhibitorId = ?", new Object[]{id});
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "setOrDeleteAppointment failed");
            }
        }
    }

    /**
     * Only 1 or 0 is stored, depending on whether contactLookupKey is non-null; the key itself is
     * not written. A blank id does nothing, and errors are logged.
     */
    public void setExhibitorContactFlag(String id, String contactLookupKey) {
        if (!AppUtils.isBlank(id)) {
            try {
                String contactLookupKeySet = contactLookupKey != null ? "1" : "0";
                database.execSQL("UPDATE Exhibitor SET ContactLookupKey = " + contactLookupKeySet
                        + " WHERE ExhibitorId = ?", new Object[]{id});
            } catch (Exception e) {
                Log.e(LOG_TAG, "setOrDeleteExhibitorContactFlag failed");
            }
        }
    }

    /**
     * Same rule as setExhibitorContactFlag, for the Person table: only 1 or 0 is stored, depending
     * on whether contactLookupKey is non-null, and a blank id does nothing.
     */
    public void setPersonContactFlag(String id, String contactLookupKey) {
        if (!AppUtils.isBlank(id)) {
            try {
                String contactLookupKeySet = contactLookupKey != null ? "1" : "0";
                database.execSQL("UPDATE Person SET ContactLookupKey = " + contactLookupKeySet
                        + " WHERE PersonID = ?", new Object[]{id});
            } catch (Exception e) {
                Log.e(LOG_TAG, "setOrDeletePersonContactFlag failed");
            }
        }
    }

    /**
     * Keeps Person.IsFavorite and the PersonFavorites table in step. The two statements run
     * without a transaction of their own, so if the second one throws, the first stays in effect
     * and the error is only logged.
     */
    public void setPersonFavorite(String id, boolean favorite) {
        if (AppUtils.isBlank(id)) {
            return;
        }
        try {
            if (favorite) {
                database.execSQL("UPDATE Person SET IsFavorite = 1  WHERE PersonID = ?", new Object[]{id});
                database.execSQL("INSERT INTO PersonFavorites (PersonID) VALUES (?)", new Object[]{id});
            } else {
                database.execSQL("UPDATE Person SET IsFavorite = 0  WHERE PersonID = ?", new Object[]{id});
                database.execSQL("DELETE FROM PersonFavorites  WHERE PersonID = ?", new Object[]{id});
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "setFavorite failed");
        }
    }

    /**
     * Only bit 0x01 is derived for persons, from IsFavorite. The mask is written as a quoted
     * literal, so IsFavorite "1" stores '1' and "0" stores '0'. There is no null check on the row,
     * so the person must exist.
     */
    public void updatePersonMiniIcon(String id) {
        Map data = queryFirstRow("SELECT IsFavorite FROM Person " + "WHERE PersonID = ?",
                new String[]{id});
        int bitMask = 0;
        int isFavorite = AppUtils.parseIntSafe((String) data.get("IsFavorite"));
        bitMask |= isFavorite != 0 ? 0x01 : 0x00;

        database.execSQL("UPDATE Person SET MiniIconBitmask = '" + bitMask + "' WHERE PersonID = ?",
                new Object[]{id});
    }

    /**
     * Sets or clears IsFavorite and the matching ExhibitorFavorites row. Errors other than the
     * duplicate insert are logged and swallowed, and a blank id returns at once.
     */
    public void setExhibitorFavorite(String id, boolean favorite) {
        if (AppUtils.isBlank(id)) {
            return;
        }
        try {
            if (favorite) {
                database.execSQL("UPDATE Exhibitor SET IsFavorite = 1  WHERE ExhibitorId = ?",
                        new Object[]{id});
                try {
                    // The second value is the current time in epoch milliseconds, which
                    // getFavoriteTimestamps later parses back into a Date.
                    database.execSQL("INSERT INTO ExhibitorFavorites VALUES (?, ?)", new Object[]{
                            id, new Date().getTime()});
                } catch (SQLiteConstraintException e) {
                    Log.i(LOG_TAG, "exhibitor " + id + " ist bereits Favorit.");
                }
            } else {
                database.execSQL("UPDATE Exhibitor SET IsFavorite = 0  WHERE ExhibitorId = ?",
                        new Object[]{id});
                database.execSQL("DELETE FROM ExhibitorFavorites  WHERE ExhibitorId = ?",
                        new Object[]{id});
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "setFavorite failed", e);
        }
    }

    /**
     * Clearing and adding run in two separate transactions. If adding fails, the old favorites are
     * already gone.
     */
    public void replaceExhibitorFavorites(List<String> exhibitorIds, boolean isFavoriteAlias) {
        deleteAllExhibitorFavorites();
        addExhibitorFavorites(exhibitorIds, isFavoriteAlias);
    }

    /**
     * With isFavoriteAlias set, the given values are first mapped to ExhibitorIDs through
     * ExhibitorIdAlias. Each resulting ID is then marked and its icon recomputed inside one
     * transaction. Aliases that match no exhibitor are dropped, and an empty result commits an
     * empty transaction.
     */
    public void addExhibitorFavorites(List<String> favorites, boolean isFavoriteAlias) {
        List<String> exhibitorIds;
        if (isFavoriteAlias) {
            exhibitorIds = resolveExhibitorIds(favorites);
        } else {
            exhibitorIds = favorites;
        }
        try {
            beginTransaction();
            for (String favorite : exhibitorIds) {
                setExhibitorFavorite(favorite, true);
                updateExhibitorMiniIcon(favorite);
            }
            commitTransaction();
        } catch (Exception e) {
            Log.e(LOG_TAG, "addExhibitorFavorites failed:" + e);
            rollbackTransaction();
        }

    }

    /**
     * Builds a map from ID to favorite time. The ID is the exhibitor's alias when isFavoriteAlias
     * is set and the ExhibitorID otherwise. In the alias case, the join leaves out favorites whose
     * exhibitor row no longer exists.
     */
    public Map getFavoriteTimestamps(boolean isFavoriteAlias) {
        List<Map> favorites;
        if (isFavoriteAlias)
            favorites = queryAllRows("SELECT ExhibitorIdAlias AS id, Timestamp FROM Exhibitor e, "
                    + "ExhibitorFavorites ef "
                    + "WHERE e.ExhibitorID = ef.ExhibitorID"
            );
        else
            favorites = queryAllRows("SELECT ExhibitorID AS id, Timestamp FROM ExhibitorFavorites");

        Map timeStamps = new HashMap<>();
        if (favorites != null) {
            for (Map favorite : favorites) {
                try {
                    // A Timestamp of "12345" becomes a Date 12345 ms after the epoch. A null or
                    // non-numeric Timestamp makes parseLong throw NumberFormatException, and that
                    // row is skipped.
                    long time = Long.parseLong((String) favorite.get("Timestamp"));
                    Date date = new Date(time);
                    timeStamps.put(favorite.get("id"), date);
                } catch (NumberFormatException e) {
                }
            }
        }
        return timeStamps;
    }

    /**
     * For n aliases it builds n placeholders, for example "?,?,?" for three, and binds the aliases
     * to them. GROUP_CONCAT returns all matching IDs as one comma-joined string, which is split
     * into a list. IDs must not contain commas, and the returned list has a fixed size.
     */
    private List<String> resolveExhibitorIds(List<String> exhibitorIdAliases) {
        // An empty list returns at once, since "IN ()" with no placeholders would not be valid
        // SQL.
        if (exhibitorIdAliases.isEmpty()) {
            return new LinkedList<String>();
        }
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < exhibitorIdAliases.size(); ++i) {
            placeholders.append(i == 0 ? "?" : ",?");
        }

        Map result = queryFirstRow("SELECT GROUP_CONCAT(ExhibitorID) AS ExhibitorIDs " +
                "FROM Exhibitor WHERE ExhibitorIdAlias IN (" +
                placeholders + ")", exhibitorIdAliases.toArray(new String[0]));
        String ids = (String) result.get("ExhibitorIDs");
        // The aggregate still yields one row when nothing matches, with a NULL value, which
        // becomes an empty list here.
        if (ids == null) {
            return new LinkedList<String>();
        }
        return Arrays.asList(ids.split(","));
    }

    /**
     * Recomputes one exhibitor's mask from its own columns. For example, IsFavorite 1, non-blank
     * Notes, Level 3, no appointment, no user photo and two news links give 0x01 | 0x02 | 0x10 |
     * 0x04 = 0x17, stored as '23'. An unknown ID makes queryFirstRow return null, and the method
     * returns without writing.
     */
    public void updateExhibitorMiniIcon(String id) {
        Map data = queryFirstRow("SELECT IsFavorite, Notes, Appointment, Level, "
                + "CASE WHEN EXISTS (SELECT * FROM ExhibitorImages WHERE ExhibitorID = ?"
                + " AND IsUserPhoto = 1) THEN 1 ELSE 0 END AS HasUserPhoto "
                + "FROM Exhibitor WHERE ExhibitorId = ?", new String[]{id, id});
        if (data == null) {
            return;
        }

        int bitMask = 0;
        int isFavorite = AppUtils.parseIntSafe((String) data.get("IsFavorite"));
        bitMask |= isFavorite != 0 ? FLAG_FAVORITE : 0x00;

        String notes = (String) data.get("Notes");
        bitMask |= !AppUtils.isBlank(notes) ? FLAG_NOTES : 0x00;

        String appointment = (String) data.get("Appointment");
        bitMask |= !AppUtils.isBlank(appointment) ? FLAG_APPOINTMENT : 0x00;

        int level = AppUtils.parseIntSafe((String) data.get("Level"));
        bitMask |= level >= 3 ? FLAG_LEVEL : 0x00;

        int hasUserPhoto = AppUtils.parseIntSafe((String) data.get("HasUserPhoto"));
        bitMask |= hasUserPhoto == 1 ? FLAG_USER_PHOTO : 0x00;


        // This counts every linked news entry, whatever its display dates. updateAllMiniIcons sets
        // the same flag only for entries whose display window includes the current time.
        int count = AppUtils.parseIntSafe(queryFirstString(
                "SELECT COUNT(*) FROM Exhibitor_NewsEntry WHERE ExhibitorID = ?", new String[]{id}));

        bitMask |= count > 0 ? FLAG_NEWS_ENTRY : 0x00;

        database.execSQL("UPDATE Exhibitor SET MiniIconBitmask = '" + bitMask + "'"
                + " WHERE ExhibitorId = ?", new Object[]{id});

    }

    /**
     * Rewrites every exhibitor's mask in one UPDATE. Each CASE yields one flag or 0, and the
     * results are combined with the bitwise OR operator. Notes or Appointment that are NULL or
     * only leading spaces count as empty, and the news flag needs an entry whose DisplayStart to
     * DisplayEnd range includes datetime('now').
     */
    public void updateAllMiniIcons() {
        String query = "UPDATE Exhibitor SET MiniIconBitmask = ("
                + " CASE WHEN IsFavorite THEN " + FLAG_FAVORITE + " ELSE 0 END"
                + " | CASE WHEN Notes IS NULL OR LTRIM(Notes) = '' THEN 0 ELSE " + FLAG_NOTES + " END"
                + " | CASE WHEN Appointment IS NULL"
                + " OR LTRIM(Appointment) = '' THEN 0 ELSE " + FLAG_APPOINTMENT + " END"
                + " |CASE WHEN Level < 3 THEN 0 ELSE " + FLAG_LEVEL + " END"
                + " |CASE WHEN EXISTS (SELECT * FROM ExhibitorImages exImg WHERE"
                + " Exhibitor.ExhibitorID = exImg.ExhibitorID AND IsUserPhoto = 1)"
                + " THEN " + FLAG_USER_PHOTO + " ELSE 0 END"
                + " | CASE WHEN Exhibitor.ExhibitorID IN (SELECT DISTINCT ex_ne.ExhibitorID"
                + " FROM Exhibitor_NewsEntry ex_ne "
                + " JOIN NewsEntry ne ON ne.NewsEntryID = ex_ne.NewsEntryID "
                + " WHERE datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd)"
                + " THEN " + FLAG_NEWS_ENTRY + " ELSE 0 END )";
        database.execSQL(query);
    }

    /**
     * Runs the same person-favorites asset script as runPersonFavoritesScript, with the same
     * handling: a failure is logged and its changes are rolled back.
     */
    public void reapplyPersonFavorites() {
        try {
            executeScript(database, "set_person_favorites.sql");
        } catch (Exception e) {
            Log.e(LOG_TAG, "set_person_favorites.sql failed");
        }
    }

    /**
     * Runs the subevent-favorites asset script in its own transaction; a failure is logged and its
     * changes are rolled back.
     */
    public void runSubeventFavoritesScript() {
        try {
            executeScript(database, "set_subevent_favorites.sql");
        } catch (Exception e) {
            Log.e(LOG_TAG, "set_subevent_favorites.sql failed");
        }
    }

    /**
     * Same two-step pattern as setPersonFavorite, for subevents. There is no transaction of its
     * own, so a failing second statement leaves the IsFavorite change in place, and the error is
     * only logged.
     */
    public void setSubeventFavorite(String id, boolean favorite) {
        if (AppUtils.isBlank(id)) {
            return;
        }
        try {
            if (favorite) {
                database.execSQL("UPDATE Subevent SET IsFavorite = 1  WHERE SubeventID = ?",
                        new Object[]{id});
                database.execSQL("INSERT INTO SubeventFavorites (SubeventID) VALUES (?)", new Object[]{id});
            } else {
                database.execSQL("UPDATE Subevent SET IsFavorite = 0  WHERE SubeventID = ?",
                        new Object[]{id});
                database.execSQL("DELETE FROM SubeventFavorites  WHERE SubeventID = ?", new Object[]{id});
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "setFavorite failed");
        }
    }

    /**
     * Returns the first column of the first row as a String. It returns null when there is no row,
     * when that value is NULL, or when reading fails.
     */
    public String queryFirstString(String sqlQuery) {
        return queryFirstString(sqlQuery, null);
    }

    private String queryFirstString(String sqlQuery, String[] selectionArgs) {
        String result = null;
        Cursor cursor = database.rawQuery(sqlQuery, selectionArgs);

        if (cursor != null) {
            try {
                // When there is no row, moveToFirst returns false and getString throws. The empty
                // catch turns that into a null result.
                cursor.moveToFirst();
                result = cursor.getString(0);
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The first-column string goes through AppUtils.parseIntSafe, which also receives null when
     * the query returns no row.
     */
    public int queryInt(String sqlQuery) {
        return AppUtils.parseIntSafe(queryFirstString(sqlQuery));
    }

    public HashMap queryFirstRow(String sqlQuery) {
        return queryFirstRow(sqlQuery, null);
    }

    /**
     * Returns the first row as a map from column name to string value, with NULL columns stored as
     * null. A result with no rows makes getString throw, so the method returns null. If two
     * columns share a name, the later one overwrites the earlier. The finally block closes the
     * cursor even on that early return.
     */
    private HashMap queryFirstRow(String sqlQuery, String[] selectionArgs) {
        HashMap<String, String> row = new HashMap<>();
        Cursor cursor;
        cursor = database.rawQuery(sqlQuery, selectionArgs);


        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int cols = cursor.getColumnCount();
                String colName;
                for (int i = 0; i < cols; ++i) {
                    colName = cursor.getColumnName(i);
                    row.put(colName, cursor.getString(i));
                }
            } catch (Exception e) {
                return null;
            } finally {
                cursor.close();
            }
            return row;
        }
        return null;
    }

    /**
     * Returns one map per row, in cursor order. An empty result returns null rather than an empty
     * list, because the do-while reads a first row that does not exist and the exception leads to
     * the catch. Callers such as deleteAllExhibitorFavorites check for null for this reason.
     */
    public List queryAllRows(String sqlQuery) {
        List<HashMap<String, String>> result = new LinkedList<>();
        Cursor cursor;
        cursor = database.rawQuery(sqlQuery, null);


        if (cursor != null) {
            try {
                cursor.moveToFirst();
                do {
                    HashMap<String, String> row = new HashMap<>();
                    int cols = cursor.getColumnCount();
                    String colName;
                    for (int i = 0; i < cols; ++i) {
                        colName = cursor.getColumnName(i);
                        row.put(colName, cursor.getString(i));
                    }
                    result.add(row);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                return null;
            } finally {
                cursor.close();
            }
            return result;
        }
        return null;
    }


    /**
     * Returns the ProductID of the first product with exactly this name, or -1 when none exists.
     */
    public long findProductId(String name) {
        long result = -1;
        String[] selectionArgs = {name};
        Cursor cursor = database.rawQuery("SELECT ProductID FROM Product WHERE Name = ?",
                selectionArgs);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getLong(0);
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Finds the product by name or creates it, then links it to the exhibitor. It returns the
     * rowid of the link, or -1 if the product insert or the link insert fails. The ContentValues
     * object is cleared and reused so that the product's Name is not written into the link row.
     */
    public long addExhibitorProduct(String productName, String exhibitorID) {
        long productId = -1;
        ContentValues contentValues = new ContentValues();

        productId = findProductId(productName);
        if (productId < 0) {
            contentValues.put("Name", productName);
            productId = database.insert("Product", null, contentValues);
            if (productId < 0) {
                Log.e(LOG_TAG, "Error inserting product: " + productName);
                return -1;
            }
        }
        contentValues.clear();
        contentValues.put("ExhibitorID", exhibitorID);
        contentValues.put("ProductID", productId);

        try {
            return database.insertOrThrow("Exhibitor_Product", null, contentValues);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Error inserting Exhibitor_Product: "
                    + exhibitorID
                    + " / " + productName);
            return -1;
        }
    }

    /**
     * Clears the categories and their exhibitor links; the two DELETEs run as separate statements
     * unless the caller has a transaction open.
     */
    public void deleteCategories() {
        database.execSQL("DELETE FROM Category");
        database.execSQL("DELETE FROM Category_Exhibitor");
    }

    /**
     * Clears the news categories and their news-entry links; the two DELETEs run as separate
     * statements unless the caller has a transaction open.
     */
    public void deleteNewsCategories() {
        database.execSQL("DELETE FROM NewsCategory");
        database.execSQL("DELETE FROM NewsCategory_NewsEntry");
    }

    /**
     * Stores the country name together with a sort key in which German umlauts and ß are written
     * out, for example "Österreich" becomes "OEsterreich". INSERT OR IGNORE keeps an existing row
     * when the insert would break a constraint, and blank names are skipped.
     */
    public void insertCountrySortOrder(String country) {
        if (!AppUtils.isBlank(country)) {
            String sortCountry = country;
            sortCountry = sortCountry.replaceAll("Ä", "AE");
            sortCountry = sortCountry.replaceAll("Ö", "OE");
            sortCountry = sortCountry.replaceAll("Ü", "UE");
            sortCountry = sortCountry.replaceAll("ä", "ae");
            sortCountry = sortCountry.replaceAll("ö", "oe");
            sortCountry = sortCountry.replaceAll("ü", "ue");
            sortCountry = sortCountry.replaceAll("ß", "ss");

            database.execSQL("INSERT OR IGNORE INTO CountrySortOrder VALUES (?, ?)", new Object[]{
                    country, sortCountry});
        }
    }

    /**
     * The alias column is set only when alias is non-null; otherwise the column keeps its default.
     * The method returns the new rowid, or -1 on failure.
     */
    public long insertCategory(String categoryID, String name, String parentID, String alias) {
        ContentValues content = new ContentValues();
        content.put("CategoryID", categoryID);
        content.put("Name", name);
        content.put("ParentCategoryID", parentID);
        if (alias != null) {
            content.put("CategoryIdAlias", alias);
        }
        return database.insert("Category", null, content);
    }

    /**
     * Same as insertCategory but for NewsCategory, using the column-name constants and with no
     * alias; it returns the rowid or -1.
     */
    public long insertNewsCategory(String newsCategoryID, String name, String parentID) {
        ContentValues content = new ContentValues();
        content.put(NEWS_CATEGORY_ID_COLUMN, newsCategoryID);
        content.put(NAME_COLUMN, name);
        content.put(PARENT_CATEGORY_ID_COLUMN, parentID);
        return database.insert(NEWS_CATEGORY_TABLE, null, content);
    }

    /**
     * Converts insertOrThrow's exception into a log entry and a -1 result.
     */
    public long insertEventSplitByDay(ContentValues entry) {
        try {
            return database.insertOrThrow(EVENT_SPLIT_BY_DAY_TABLE, null, entry);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "insertEventSplitByDay: " + e.getLocalizedMessage());
            return -1;
        }
    }

    /**
     * Links the exhibitor to a category and then, recursively, to each ancestor through
     * ParentCategoryID. For a chain C, then parent B, then parent A, it links C, then B, then A,
     * and stops when A's parent is blank. Only the first call can be a main category. It sets
     * IsExplicitLink and uses REPLACE, so it overwrites an existing link; ancestor links use
     * insertOrThrow. The returned value is the rowid of the first link only.
     */
    public long insertCategoryExhibitor(String categoryID, String exhibitorID,
                                        String alphabeticalOrder, boolean mainCategory) {
        ContentValues content = new ContentValues();
        content.put("CategoryID", categoryID);
        content.put("ExhibitorID", exhibitorID);
        if (alphabeticalOrder != null) {
            content.put("TopOfTheListRank", alphabeticalOrder);
        }
        long result = -1;

        try {
            if (mainCategory) {
                content.put("IsExplicitLink", 1);
                result = database.insertWithOnConflict("Category_Exhibitor", null, content,
                        SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                result = database.insertOrThrow("Category_Exhibitor", null, content);
            }
        } catch (SQLException e) {
            // If the insert throws, result is still -1 and the walk up the tree stops at this
            // category.
            return result;
        }

        String parentCategoryID = queryFirstString("SELECT ParentCategoryID FROM Category "
                + "WHERE CategoryID = ?", new String[]{categoryID});
        if (!AppUtils.isBlank(parentCategoryID)) {
            insertCategoryExhibitor(parentCategoryID, exhibitorID, null, false);
        }

        return result;
    }

    /**
     * Returns the new rowid, or -1 when insertOrThrow throws; the exception is swallowed without
     * logging.
     */
    public long insertStand(String hallName, String hallDisplayName, String standName,
                            String standDisplayName, String hallSortID, String exhibitorID) {

        ContentValues content = new ContentValues();
        content.put("HallName", hallName);
        content.put("HallDisplayName", hallDisplayName);
        content.put("StandName", standName);
        content.put("StandDisplayName", standDisplayName);
        content.put("HallSortID", hallSortID);
        content.put("ExhibitorID", exhibitorID);
        long result = -1;

        try {
            result = database.insertOrThrow("Stand", null, content);
        } catch (SQLException e) {
        }
        return result;
    }

    /**
     * Shortcut for an image that is not a user photo.
     */
    public long insertExhibitorImage(String imageName, String imageUrl, String exhibitorID) {
        return insertExhibitorImage(imageName, imageUrl, exhibitorID, false);
    }

    /**
     * The boolean is stored by ContentValues as 1 or 0. Rows with IsUserPhoto = 1 set
     * FLAG_USER_PHOTO in the mini-icon methods. Insert errors are swallowed, and the result is -1.
     */
    public long insertExhibitorImage(String imageName, String imageUrl, String exhibitorID, boolean isUserPhoto) {
        ContentValues content = new ContentValues();
        content.put("ImageName", imageName);
        content.put("ImageUrl", imageUrl);
        content.put("ExhibitorID", exhibitorID);
        content.put("IsUserPhoto", isUserPhoto);
        long result = -1;
        try {
            result = database.insertOrThrow("ExhibitorImages", null, content);
        } catch (SQLException e) {
        }
        return result;
    }

    /**
     * imageID is matched against SQLite's rowid, which is the value returned by
     * insertExhibitorImage.
     */
    public void deleteExhibitorImage(long imageID) {
        database.execSQL("DELETE FROM ExhibitorImages WHERE rowid = " + imageID);
    }

    /**
     * Clears the event categories and then everything deleteEvents removes. Subevent categories
     * are kept.
     */
    public void deleteAllEvents() {
        deleteEventCategories();
        deleteEvents();
    }

    /**
     * tableName is concatenated into the statement as it is, so it must be a plain table name.
     */
    public void deleteTable(String tableName) {
        database.execSQL("DELETE FROM " + tableName);
    }

    public void deleteSpecialFairItems() {
        database.execSQL("DELETE FROM SpecialFairItem");
        database.execSQL("DELETE FROM SpecialFairItem_SpecialFairItemCategory");
    }

    /**
     * Clears events, subevents and all their link and split-by-day tables. The statements run one
     * by one unless the caller has a transaction open.
     */
    public void deleteEvents() {
        database.execSQL("DELETE FROM Event");
        database.execSQL("DELETE FROM Event_EventCategory");
        database.execSQL("DELETE FROM Event_Subevent");
        database.execSQL("DELETE FROM EventSplitByDay");
        database.execSQL("DELETE FROM EventLink");
        database.execSQL("DELETE FROM Event_Person_PersonFunctions");
        database.execSQL("DELETE FROM Subevent");
        database.execSQL("DELETE FROM SubeventLink");
        database.execSQL("DELETE FROM Subevent_SubeventCategory");
        database.execSQL("DELETE FROM Subevent_Person_PersonFunctions");
    }

    public void deletePersons() {
        database.execSQL("DELETE FROM Person");
        database.execSQL("DELETE FROM Person_Function");
        database.execSQL("DELETE FROM PersonFunctions");
    }

    public void deleteEventCategories() {
        database.execSQL("DELETE FROM EventCategory");
    }

    public void deleteSubeventCategories() {
        database.execSQL("DELETE FROM SubeventCategory");
    }

    /**
     * The categoryId parameter is matched against the FeedId column; it is an int, so it goes into
     * the SQL text as a number.
     */
    public void deleteRssNewsEntries(int categoryId) {
        database.execSQL("DELETE FROM RssNewsEntry WHERE FeedId=" + categoryId);
    }

    public void deleteTweets() {
        database.execSQL("DELETE FROM Tweet");
    }

    /**
     * Returns null when no setting has this name or its value is NULL.
     */
    public String getSetting(String settingName) {
        String query = "SELECT SettingValue FROM Setting WHERE SettingName = ?";
        return queryFirstString(query, new String[]{settingName});
    }

    /**
     * Schreibt eine Einstellung; ein null-Wert wird als NULL gespeichert.
     */
    public void writeSetting(String settingName, String settingValue) {
        // A null name is ignored; a null value is allowed and stored as NULL.
        if (settingName == null) {
            return;
        }
        try {
            // The single statement is wrapped in a transaction. If it fails, the catch below
            // rolls it back.
            beginTransaction();
            // INSERT OR REPLACE replaces an existing row only when Setting has a uniqueness
            // constraint that the new row breaks.
            database.execSQL("INSERT OR REPLACE INTO Setting VALUES (?, ?)",
                    new Object[]{settingName, settingValue});
            commitTransaction();
        } catch (Exception e) {
            Log.e(LOG_TAG, "writeSetting failed (" + settingName + "," + settingValue + ")");
            rollbackTransaction();
        }
    }

    /**
     * Current local time, in the pattern year-month-day hour:minute:second with 24-hour hours.
     */
    public String formatDateTimeNow() {
        return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", new Date());
    }

    /**
     * Current local date, in the pattern year-month-day.
     */
    public String formatDateNow() {
        return String.format("%1$tY-%1$tm-%1$td", new Date());
    }


    /**
     * Runs the named asset script in its own transaction. A failure is only logged, and the
     * script's changes are rolled back.
     */
    public void saveDataBeforeUpgrade() {
        try {
            executeScript(database, "save_data_before_upgrade.sql");
        } catch (Exception e) {
            Log.e(LOG_TAG, "save_data_before_upgrade.sql failed");
        }
    }

    /**
     * Lists every table name in sqlite_master and empties each one, except SavedUserData* and
     * Backup* tables, *Favorites tables, Setting, UserProfile, FlexNaviItemType and the SQLite and
     * Android metadata tables. LIKE in SQLite ignores ASCII case, so the patterns match regardless
     * of case.
     */
    public void deleteAllData() {
        Log.i(LOG_TAG, "Lösche alle Daten");

        Cursor cursor = database
                .rawQuery(
                        "select distinct tbl_name from sqlite_master where tbl_name not like 'SavedUserData%' and "
                                + "tbl_name not like 'Backup%' and tbl_name not like '%Favorites' and "
                                + "tbl_name not in ('android_metadata', 'sqlite_sequence', 'Setting', "
                                + "'UserProfile', 'FlexNaviItemType')", null);

        // The first DELETE that throws ends the loop. The error is logged, and the tables that
        // follow in the list keep their rows.
        try {
            while (cursor.moveToNext()) {
                Log.i(LOG_TAG, "Lösche " + cursor.getString(0));
                database.execSQL("DELETE FROM " + cursor.getString(0));
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "deleteAllData error: " + e.toString());
        }
    }

    /**
     * Copies calendar, notes and post flags from SavedUserDataSubevent onto Subevent rows with the
     * same SubeventID, all in one transaction. Saved rows with no matching subevent update
     * nothing. If the saved table cannot be queried, the method logs and returns.
     */
    public void restoreSubeventUserData() {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT SubeventID, IsInCalendar, Notes, "
                    + "IsFacebookPost, IsTwitterPost FROM SavedUserDataSubevent", null);
        } catch (Exception e) {
            Log.e(LOG_TAG, "restoreSubeventUserDataAfterUpdate error: " + e.toString());
            return;
        }
        if (cursor == null) {
            return;
        }

        // getColumnIndex returns -1 for a missing column. The getString call that follows then
        // throws, and the whole transaction is rolled back.
        int subeventIdColIx = cursor.getColumnIndex("SubeventID");
        int isInCalendarColIx = cursor.getColumnIndex("IsInCalendar");
        int notesColIx = cursor.getColumnIndex("Notes");
        int isFacebookPostColIx = cursor.getColumnIndex("IsFacebookPost");
        int isTwitterPostColIx = cursor.getColumnIndex("IsTwitterPost");

        String subeventId, isInCalendar, notes, isFacebookPost, isTwitterPost;
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                // Zeile für Zeile zurückschreiben
                do {
                    subeventId = cursor.getString(subeventIdColIx);
                    isInCalendar = cursor.getString(isInCalendarColIx);
                    notes = cursor.getString(notesColIx);
                    isFacebookPost = cursor.getString(isFacebookPostColIx);
                    isTwitterPost = cursor.getString(isTwitterPostColIx);

                    values.clear();
                    values.put("IsInCalendar", isInCalendar);
                    values.put("Notes", notes);
                    values.put("IsFacebookPost", isFacebookPost);
                    values.put("IsTwitterPost", isTwitterPost);

                    database.update("Subevent", values, "SubeventID=?", new String[]{subeventId});
                } while (cursor.moveToNext());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "restoreSubeventUserDataAfterUpdate error: " + e.toString());
        } finally {
            database.endTransaction();
            cursor.close();
        }
    }

    /**
     * Writes each saved ContactLookupKey back onto the Person row with the same PersonID, in one
     * transaction. PersonID is also put into the values, which sets it to the value it already
     * has.
     */
    public void restorePersonUserData() {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT ContactLookupKey, PersonID FROM "
                    + "SavedUserDataPerson", null);
        } catch (Exception e) {
            Log.e(LOG_TAG, "restorePersonUserDataAfterUpdate error: " + e.toString());
            return;
        }
        if (cursor == null) {
            return;
        }

        int contactLookupKeyColIx = cursor.getColumnIndex("ContactLookupKey");
        int personIdColIx = cursor.getColumnIndex("PersonID");

        String contactLookupKey, personId;
        try {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                // Zeile für Zeile zurückschreiben
                do {
                    contactLookupKey = cursor.getString(contactLookupKeyColIx);
                    personId = cursor.getString(personIdColIx);

                    values.clear();
                    values.put("ContactLookupKey", contactLookupKey);
                    values.put("PersonID", personId);

                    database.update("Person", values, "PersonID=?", new String[]{personId});
                } while (cursor.moveToNext());
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "restorePersonUserDataAfterUpdate error: " + e.toString());
        } finally {
            database.endTransaction();
            cursor.close();
        }
    }

    /**
     * Restores user photos first, in their own transaction, and then the exhibitor fields in a
     * second one. A failure in the second part does not undo the restored photos.
     */
    public void restoreExhibitorUserData() {
        restoreExhibitorUserPhotos();
        Cursor cursor = null;
        try {
            cursor = database
                    .rawQuery(
                            "SELECT ExhibitorID, Notes, ContactLookupKey, Appointment, AppointmentMail, "
                                    + "AppointmentCalendar, IsFacebookPost, IsTwitterPost FROM SavedUserDataExhibitor",
                            null);
        } catch (Exception e) {
            Log.e(LOG_TAG, "restoreExhibitorUserDataAfterUpdate error: " + e.toString());
            return;
        }
        if (cursor == null) {
            return;
        }

        int exhibitorIdColIx = cursor.getColumnIndex("ExhibitorID");
        int notesColIx = cursor.getColumnIndex("Notes");
        int contactLookupKeyColIx = cursor.getColumnIndex("ContactLookupKey");
        int appointmentColIx = cursor.getColumnIndex("Appointment");
        int appointmentMailColIx = cursor.getColumnIndex("AppointmentMail");
        int appointmentCalendarColIx = cursor.getColumnIndex("AppointmentCalendar");
        int isFacebookPostColIx = cursor.getColumnIndex("IsFacebookPost");
        int isTwitterPostColIx = cursor.getColumnIndex("IsTwitterPost");

        String exhibitorId, notes, contactLookupKey, appointment, appointmentMail, appointmentCalendar, isFacebookPost, isTwitterPost;
        try {
            // All saved rows are written back in one transaction; any exception leaves
            // setTransactionSuccessful unreached, so none of these updates are kept.
            database.beginTransaction();
            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                // Zeile für Zeile zurückschreiben
                do {
                    exhibitorId = cursor.getString(exhibitorIdColIx);
                    notes = cursor.getString(notesColIx);
                    contactLookupKey = cursor.getString(contactLookupKeyColIx);
                    appointment = cursor.getString(appointmentColIx);
                    appointmentMail = cursor.getString(appointmentMailColIx);
                    appointmentCalendar = cursor.getString(appointmentCalendarColIx);

                    isFacebookPost = cursor.getString(isFacebookPostColIx);
                    isTwitterPost = cursor.getString(isTwitterPostColIx);

                    values.clear();
                    values.put("Notes", notes);
                    values.put("ContactLookupKey", contactLookupKey);
                    values.put("Appointment", appointment);
                    values.put("AppointmentMail", appointmentMail);
                    values.put("AppointmentCalendar", appointmentCalendar);
                    values.put("IsFacebookPost", isFacebookPost);
                    values.put("IsTwitterPost", isTwitterPost);

                    database.update("Exhibitor", values, "ExhibitorID=?",
                            new String[]{exhibitorId});
                } while (cursor.moveToNext());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "restoreExhibitorUserDataAfterUpdate error: " + e.toString());
        } finally {
            database.endTransaction();
            cursor.close();
        }
    }

    /**
     * Inserts each saved photo again as a new ExhibitorImages row with IsUserPhoto set. A failed
     * insert returns -1 without throwing, so that photo is skipped and the others are kept.
     */
    private void restoreExhibitorUserPhotos() {
        Cursor cursor = null;
        try {
            cursor = database
                    .rawQuery(
                            "SELECT ImageName, ImageUrl, ExhibitorID FROM SavedUserDataExhibitorImages",
                            null);
        } catch (Exception e) {
            Log.e(LOG_TAG, "restoreExhibitorUserPhotosAfterUpdate error: " + e.toString());
            return;
        }
        if (cursor == null) {
            return;
        }

        int imageNameColIx = cursor.getColumnIndex("ImageName");
        int imageUrlColIx = cursor.getColumnIndex("ImageUrl");
        int exhibitorIdColIx = cursor.getColumnIndex("ExhibitorID");

        String imageName, imageUrl, exhibitorId;
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                // Zeile für Zeile zurückschreiben
                do {
                    imageName = cursor.getString(imageNameColIx);
                    imageUrl = cursor.getString(imageUrlColIx);
                    exhibitorId = cursor.getString(exhibitorIdColIx);

                    values.clear();
                    values.put("ImageName", imageName);
                    values.put("ImageUrl", imageUrl);
                    values.put("ExhibitorID", exhibitorId);
                    values.put("IsUserPhoto", true);

                    database.insert("ExhibitorImages", null, values);
                } while (cursor.moveToNext());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "restoreExhibitorUserPhotosAfterUpdate error: " + e.toString());
        } finally {
            database.endTransaction();
            cursor.close();
        }
    }

    /**
     * Inserts a sponsor row.
     *
     * @return true if the sponsor was inserted
     */
    @Override
    public boolean insertSponsor(String id, String placeId, String target, String targetParam, String image) {
        ContentValues values = new ContentValues();
        values.put("SponsorID", id);
        values.put("PlaceId", placeId);
        values.put("ImageName", image);
        values.put("Target", target);
        values.put("TargetParam", targetParam);

        boolean result;
        try {
            // insertRow returns -1 instead of throwing, so that case is turned into an exception
            // to reach the same logging and false result as an SQL error.
            if (insertRow("Sponsor", values) < 0) {
                throw new Exception();
            }
            result = true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error inserting sponsor: " + id);
            result = false;
        }

        return result;
    }

    /**
     * True when the query returns no rows. The cursor comes from queryRaw, which returns null when
     * the SQL fails.
     */
    public boolean isQueryEmpty(String sqlQuery) {
        Cursor cursor = queryRaw(sqlQuery);
        int count = cursor.getCount();
        cursor.close();
        return count <= 0;
    }
}
