/*
 * Collapses the subevents of one event into one time range per calendar day and stores each range
 * through insertEventSplitByDay. The static mergeDates builds a single-use instance and runs three
 * steps in a fixed order. First it queries the event's subevent rows, then it scans them and keeps
 * the earliest start and latest end for each day, then it writes one row per day. The cursor and
 * its cached column indices are shared by the query and scan steps, and the two maps are shared by
 * the scan and write steps.
 */
package de.elmenex.messeapp.core.event.importer;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DateMerger {
    private static final String logTag = "DateMerger";
    private static final String startDateKey = "StartDate";
    private static final String startTimeKey = "StartTime";
    private static final String endTimeKey = "EndTime";
    private static final String eventIdKey = "EventID";
    private MesseDatabase database;
    private String eventId;

    /**
     * Both maps are keyed by the raw StartDate string from the database. readCursorRows updates
     * both for every row, so they always hold the same key set, and writeMergedDates depends on
     * that when it reads latestEnds with keys taken from earliestStarts.
     */
    private Map earliestStarts = new HashMap();
    private Map latestEnds = new HashMap();
    private Cursor cursor;
    private int startDateIndex;
    private int startTimeIndex;
    private int endTimeIndex;
    /**
     * One Calendar is reused for every row. setTime resets its day before the hours and minutes
     * are overwritten.
     */
    private Calendar calendar = Calendar.getInstance();

    protected DateMerger(final String id, MesseDatabase database) {
        this.database = database;
        this.eventId = id;
    }

    /**
     * Each call uses a fresh instance, so days from an earlier event never leak into the maps.
     */
    public static void mergeDates(final String id, MesseDatabase database) {
        Log.d(logTag, "mergeDates: Start date merging");
        new DateMerger(id, database).mergeAllDates();
        Log.d(logTag, "mergeDates: Dates merged");
    }

    /**
     * The query must run first because it sets the cursor and column indices that the scan reads.
     * The cursor is closed only after the maps have been written.
     */
    private void mergeAllDates() {
        queryEventSubevents();
        readCursorRows();
        writeMergedDates();
        cursor.close();
    }

    /**
     * Single quotes in the id are doubled so the value stays inside the SQL string literal.
     */
    private void queryEventSubevents() {
        final String query = "SELECT StartDate, StartTime, EndTime FROM Event_Subevent e_s " +
                "JOIN Subevent s on e_s.SubeventID = s.SubeventID " +
                "WHERE e_s.EventID = '" +
                (eventId == null ? null : eventId.replace("'", "''")) + "'";

        cursor = database.queryRaw(query);
        startDateIndex = cursor.getColumnIndex(startDateKey);
        startTimeIndex = cursor.getColumnIndex(startTimeKey);
        endTimeIndex = cursor.getColumnIndex(endTimeKey);
    }

    /**
     * Writes one row per distinct day. For example, subevents on day D running 9:00–10:30 and
     * 14:00–16:15 give a single row for D with start 9:00 and end 16:15, both formatted by
     * AppUtils.formatTime.
     */
    private void writeMergedDates() {
        for (final String dateKey : (Set<String>)earliestStarts.keySet()) {
            final Date startDate = (Date)earliestStarts.get(dateKey);
            final Date endDate = (Date)latestEnds.get(dateKey);

            ContentValues row = new ContentValues();
            row.put(eventIdKey, eventId);
            row.put(startDateKey, dateKey);
            row.put(startTimeKey, AppUtils.formatTime(startDate));
            row.put(endTimeKey, AppUtils.formatTime(endDate));

            database.insertEventSplitByDay(row);
        }
    }

    private void readCursorRows() {
        // The end time is set on the same calendar day as the start. An end earlier than the start
        // is therefore kept as is, not moved to the next day.
        while (cursor.moveToNext()) {
            String day = cursor.getString(startDateIndex);
            String startTime = cursor.getString(startTimeIndex);
            String endTime = cursor.getString(endTimeIndex);

            Date date;

            try {
                date = AppUtils.getIsoDateFormat().parse(day);
            } catch (ParseException e) {
                // A day that cannot be parsed takes the current date for its times, but the map
                // key is still the raw day string.
                date = new Date();
            }

            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, parseHour(startTime));
            calendar.set(Calendar.MINUTE, parseMinute(startTime));
            final Date startDate = calendar.getTime();

            calendar.set(Calendar.HOUR_OF_DAY, parseHour(endTime));
            calendar.set(Calendar.MINUTE, parseMinute(endTime));
            final Date endDate = calendar.getTime();

            updateEarliestStart(day, startDate);
            updateLatestEnd(day, endDate);
        }
    }

    /**
     * Replaces the stored end only if the new end is strictly later, so for equal times the first
     * one stays.
     */
    private void updateLatestEnd(final String day, final Date endDate) {
        if (latestEnds.containsKey(day)) {
            final Date currentEnd = (Date)latestEnds.get(day);
            if (currentEnd.before(endDate)) {
                latestEnds.put(day, endDate);
            }
        } else {
            latestEnds.put(day, endDate);
        }
    }

    /**
     * Replaces the stored start only if the new start is strictly earlier, so for equal times the
     * first one stays.
     */
    private void updateEarliestStart(final String day, final Date startDate) {
        if (earliestStarts.containsKey(day)) {
            final Date currentStart = (Date)earliestStarts.get(day);
            if (currentStart.after(startDate)) {
                earliestStarts.put(day, startDate);
            }
        } else {
            earliestStarts.put(day, startDate);
        }
    }

    /**
     * Reads the text before the first colon, so "9:30" gives 9. Null, an empty string or a
     * non-numeric part gives 0.
     */
    private int parseHour(final String startTime) {
        int result = 0;
        if (startTime != null) {
            final String[] tokens = startTime.split(":");
            try {
                result = Integer.parseInt(tokens[0]);
            } catch (NumberFormatException e) {
                // dann eben 0
            }
        }
        return result;
    }

    /**
     * Reads the text after the first colon, so "9:30" gives 30. "9", null or a non-numeric part
     * gives 0.
     */
    private int parseMinute(String startTime) {
        int result = 0;
        if (startTime != null) {
            final String[] tokens = startTime.split(":");
            if (tokens.length >= 2) {
                try {
                    result = Integer.parseInt(tokens[1]);
                } catch (NumberFormatException e) {
                    // dann eben 0
                }
            }
        }
        return result;
    }
}
