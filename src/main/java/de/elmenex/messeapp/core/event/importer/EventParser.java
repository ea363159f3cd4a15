/*
 * Imports an events XML document, read from the web service or from a file, into the database
 * inside one transaction. Parsing is a recursive descent over the pull parser inherited from
 * XmlReader. Each element handler starts on its start tag and must leave the parser past its own
 * end tag, because every loop tests the current tag. Events and their date children become Event
 * and Subevent rows. Nested links, categories and persons are written as soon as they are met,
 * before the owning row itself. The root's base URL is kept in webRepBaseUrl for all later webrep
 * attributes, and a cancel check between events can abort the import.
 */
package de.elmenex.messeapp.core.event.importer;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.XmlReader;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParserException;

public class EventParser extends XmlReader {
    @SuppressWarnings("unused")
    private static final boolean debugEnabled = false;

    private static final String logTag = "Ev Parser";

    private static final String infoTextTag = "infotext";
    private static final String dateTag = "date";
    private static final String eventTag = "event";
    private static final String eventsTag = "events";
    private static final String datesTag = "dates";
    private static final String catTag = "cat";
    private static final String catsTag = "cats";
    private static final String personTag = "person";
    private static final String personsTag = "persons";
    private static final String linkTag = "link";
    private static final String linksTag = "links";
    private static final String teaserTextTag = "teasertext";
    private static final String webrepTag = "webrep";
    private static final String speakerTag = "speaker";
    private static final String companyTag = "company";

    private static final String textAttr = "text";
    private static final String urlAttr = "url";
    private static final String locationAttr = "location";
    private static final String typeAttr = "type";
    private static final String typAttr = "typ";
    private static final String companyAttr = "company";
    private static final String speakerAttr = "speaker";
    private static final String startAttr = "start";
    private static final String endAttr = "end";
    private static final String dateAttr = "date";
    private static final String orderKeyAttr = "orderKey";
    private static final String mergeDatesAttr = "mergeDates";
    private static final String logoAttr = "logo";
    private static final String datesListActiveAttr = "datesListActive";
    private static final String webrepBaseUrlAttr = "webrepBaseUrl";
    private static final String aliasAttr = "alias";
    private static final String nameAttr = "name";
    private static final String fulltimeAttr = "fulltime";
    private static final String idAttr = "id";
    private static final String idrefAttr = "idref";
    private static final String functionIdrefAttr = "functionidref";

    private static final String eventTable = "Event";
    private static final String eventSubeventTable = "Event_Subevent";
    private static final String subeventTable = "Subevent";
    private static final String eventLinkTable = "EventLink";
    private static final String subeventLinkTable = "SubeventLink";
    private static final String eventCategoryTable = "EventCategory";
    private static final String subeventCategoryTable = "SubeventCategory";
    private static final String subeventSubeventCategoryTable = "Subevent_SubeventCategory";
    private static final String subeventPersonFunctionsTable = "Subevent_Person_PersonFunctions";
    private static final String eventEventCategoryTable = "Event_EventCategory";
    private static final String eventPersonFunctionsTable = "Event_Person_PersonFunctions";

    private static final String eventIdAliasColumn = "EventIdAlias";
    private static final String subeventIdAliasColumn = "SubeventIdAlias";
    private static final String startDateColumn = "StartDate";
    private static final String endDateColumn = "EndDate";
    private static final String startTimeColumn = "StartTime";
    private static final String endTimeColumn = "EndTime";
    private static final String eventIdColumn = "EventID";
    private static final String speakerColumn = "Speaker";
    private static final String companyColumn = "Company";
    private static final String teaserTextColumn = "TeaserText";
    private static final String locationColumn = "Location";
    private static final String nameColumn = "Name";
    private static final String linkTextColumn = "LinkText";
    private static final String typeColumn = "Type";
    private static final String paramColumn = "Param";
    private static final String eventCategoryIdColumn = "EventCategoryID";
    private static final String subeventCategoryIdColumn = "SubeventCategoryID";
    private static final String subeventIdColumn = "SubeventID";
    private static final String infoTextColumn = "InfoText";
    private static final String isMergeDatesColumn = "IsMergeDates";
    private static final String isDatesListActiveColumn = "IsDatesListActive";
    private static final String isFulltimeColumn = "IsFulltime";
    private static final String logoUrlColumn = "LogoURL";
    private static final String orderKeyColumn = "OrderKey";
    private static final String webRepresentationUrlColumn = "WebRepresentationUrl";
    private static final String personIdColumn = "PersonID";
    private static final String personFunctionsIdColumn = "PersonFunctionsID";

    /**
     * Set from the root element by parseEvents and never null after that. An absent attribute
     * leaves "" so the URL concatenations in the attribute readers do not produce a "null" prefix.
     */
    private String webRepBaseUrl = "";

    /**
     * Null when the single-argument constructor is used. In that case isCancelRequested always
     * reports false.
     */
    TaskGraphNode task;

    public EventParser(MesseDatabase database, TaskGraphNode task) {
        super(database);
        this.task = task;
    }

    public EventParser(MesseDatabase database) {
        super(database);
    }


    /**
     * Read in all events from the CMS/web-service
     */
    public static void importAllEvents(MesseDatabase database) {
        // Every failure, including one during parsing, is only logged. The favorites script runs
        // only when parseDocument returned normally.
        try {
            final EventParser parser = new EventParser(database);
            final Reader stream = XmlReader.openReader(AppUtils.getStringRes(StringResourceIds.url_events_webservice));
            parser.parseDocument(stream);

            database.runSubeventFavoritesScript();
        } catch (Exception e) {
            Log.e(logTag, "readAllEventsFromWebservice: " + e);
        }
    }

    public static boolean importEventsFromFile(MesseDatabase database, TaskGraphNode task, String xmlFileName) {
        // Returns false if opening, parsing or the favorites script throws, and true otherwise. A
        // failed parse has already been rolled back by parseDocument.
        try {
            final EventParser parser = new EventParser(database, task);
            final Reader stream = XmlReader.openFile(xmlFileName);
            parser.parseDocument(stream);

            database.runSubeventFavoritesScript();
        } catch (Exception e) {
            Log.e(logTag, "readEventsAndSubeventsFromFile: " + e);
            return false;
        }

        return true;
    }

    private void parseDocument(Reader inputStream) throws CanceledException, IOException, XmlPullParserException {
        try {
            // The input is attached before the transaction starts, so a failure there still goes
            // through rollbackTransaction in the catch.
            setInput(inputStream);
            database.beginTransaction();
            parseEventsRoot();
            // Commit happens only after the whole document, including every DateMerger call,
            // succeeded. Any exception rolls back all rows of this import. The catch-all rethrow
            // compiles because the try body throws only the declared checked types.
            database.commitTransaction();
        } catch (Exception e) {
            Log.e(logTag, "readEventsAndDates failed:" + e);
            database.rollbackTransaction();
            throw e;
        } finally {
            // The reader is closed whether parsing succeeded or not. A failure while closing is
            // logged, so it never hides the parse result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(logTag, "readEventsAndDates: closing InputStream failed: " + e);
                }
            }
        }
    }

    private void parseEventsRoot() throws CanceledException, IOException, XmlPullParserException {
        // A CanceledException passes through without being logged here.
        try {
            skipToStartTag(eventsTag);
            parseEvents();
        } catch (XmlPullParserException e) {
            Log.e(logTag, "parseEventsAndDatesDocument() failed: " + e.getLocalizedMessage());
            throw e;
        } catch (IOException e) {
            Log.e(logTag, "parseEventsAndDatesDocument() failed: " + e.getLocalizedMessage());
            throw e;
        }
    }

    private void parseEvents() throws CanceledException, IOException, XmlPullParserException {
        // This attribute must be read while the parser still sits on the <events> start tag,
        // before nextTag moves on.
        webRepBaseUrl = parser.getAttributeValue(null, webrepBaseUrlAttr);
        if (webRepBaseUrl == null) {
            webRepBaseUrl = "";
        }

        parser.nextTag();
        // The loop runs while the current tag is an <event> start tag. It stops at the first other
        // tag, and skipPastEndTag then discards everything up to </events>.
        while (isStartTag(eventTag)) {
            // Cancellation is checked once per event. It throws out of the transaction, so nothing
            // from this run is kept.
            if (isCancelRequested()) {
                throw new CanceledException();
            }
            parseEvent();
        }

        skipPastEndTag(eventsTag);
    }

    /**
     * An event without an id is logged and its whole element skipped. Otherwise the sub-elements
     * are parsed before the Event row is inserted, and infotext and teasertext are merged into
     * that row first.
     */
    private void parseEvent() throws IOException, XmlPullParserException {
        ContentValues eventValues = readEventAttributes();
        String eventId = eventValues.getAsString(eventIdColumn);
        String eventName = eventValues.getAsString(nameColumn);
        String location = eventValues.getAsString(locationColumn);

        if (eventId != null) {
            parser.nextTag();
            ContentValues subTagValues = parseEventSubtags(eventId, location);

            eventValues.putAll(subTagValues);

            insertEvent(eventValues, eventId, eventName);

            // DateMerger reads the Event_Subevent rows that parseDates inserted above, so this
            // call must come after parseEventSubtags and inside the same transaction.
            if (parseBoolean(eventValues.getAsString(isMergeDatesColumn))) {
                DateMerger.mergeDates(eventId, database);
            }
        } else {
            Log.e(logTag, "Invalid event: " + eventId + " / " + eventName);
        }

        skipPastEndTag(eventTag);
    }

    /**
     * Maps each known attribute of the current <event> tag to its column and ignores unknown
     * names. If a name repeats, the later value wins because put overwrites.
     */
    private ContentValues readEventAttributes() {
        ContentValues row = new ContentValues();
        int attribCount = parser.getAttributeCount();
        for (int i = 0; i < attribCount; i++) {
            String attribName = parser.getAttributeName(i);
            if (attribName.equals(idAttr)) {
                row.put(eventIdColumn, parser.getAttributeValue(i));
            } else if (attribName.equals(nameAttr)) {
                // The two-character sequence backslash-n in the attribute text becomes a real line
                // break.
                row.put(nameColumn, parser.getAttributeValue(i).replace("\\n", "\n"));
            } else if (attribName.equals(orderKeyAttr)) {
                row.put(orderKeyColumn, parser.getAttributeValue(i));
            } else if (attribName.equals(mergeDatesAttr)) {
                // merging stays disabled whatever the attribute says
                row.put(isMergeDatesColumn, "0");
            } else if (attribName.equals(startAttr)) {
                final String start = parser.getAttributeValue(i);
                // The literal "0000-00-00" leaves StartDate out of the row instead of storing it.
                if (!"0000-00-00".equals(start)) {
                    row.put(startDateColumn, start);
                }
            } else if (attribName.equals(aliasAttr)) {
                row.put(eventIdAliasColumn, parser.getAttributeValue(i));
            } else if (attribName.equals(endAttr)) {
                final String end = parser.getAttributeValue(i);
                if (!"0000-00-00".equals(end)) {
                    row.put(endDateColumn, end);
                }
            } else if (attribName.equals(locationAttr)) {
                row.put(locationColumn, parser.getAttributeValue(i).replace("\\n", "\n"));
            } else if (attribName.equals(logoAttr)) {
                row.put(logoUrlColumn, parser.getAttributeValue(i));
            } else if (attribName.equals(datesListActiveAttr)) {
                final String dla = parser.getAttributeValue(i);
                // The attribute is normalised through toBooleanString before it is stored.
                row.put(isDatesListActiveColumn, toBooleanString(dla));
            } else if (attribName.equals(webrepTag)) {
                final String value = parser.getAttributeValue(i);
                // The webrep value is appended to the base URL from the root, so base B and value
                // "p" give "Bp".
                row.put(webRepresentationUrlColumn, webRepBaseUrl + value);
            }
        }
        return row;
    }

    /**
     * Walks the children of <event> until </event> or the end of the document. Each branch has to
     * consume its whole element, or the loop would not advance. Only the infotext and teasertext
     * values are returned. Dates, links, categories and persons write their own rows straight
     * away.
     */
    private ContentValues parseEventSubtags(String eventId, String eventLocation) throws IOException, XmlPullParserException {
        ContentValues row = new ContentValues();
        while (!isDocumentEnd() && !isEndTag(eventTag)) {
            if (isStartTag(infoTextTag)) {
                row.put(infoTextColumn, readText(infoTextTag));
            } else if (isStartTag(teaserTextTag)) {
                row.put(teaserTextColumn, readText(teaserTextTag));
            } else if (isStartTag(datesTag)) {
                parseDates(eventLocation, eventId);
            } else if (isStartTag(linksTag)) {
                parseLinkGroup(eventId, LinkOwnerType.EVENT);
            } else if (isStartTag(catsTag)) {
                parseCategoryGroup(eventId, LinkOwnerType.EVENT);
            } else if (isStartTag(personsTag)) {
                parsePersonGroup(eventId, LinkOwnerType.EVENT);
            } else {
                // An unknown child is skipped up to the end tag with its own name, so its content
                // is never read as an event child.
                String tagName = parser.getName();
                Log.w(logTag, "parseEventSubtags: unknown event-subtag: " + tagName);
                skipPastEndTag(tagName);
            }
        }
        return row;
    }

    /**
     * Same walk as parseEventSubtags, but for the children of <date>. Speaker and company text
     * from child elements ends up in the returned values, and parseDate merges them over the
     * attribute values of the same name.
     */
    private ContentValues parseDateSubtags(String subeventId) throws IOException, XmlPullParserException {
        ContentValues row = new ContentValues();
        while (!isDocumentEnd() && !isEndTag(dateTag)) {
            if (isStartTag(infoTextTag)) {
                row.put(infoTextColumn, readText(infoTextTag));
            } else if (isStartTag(teaserTextTag)) {
                row.put(teaserTextColumn, readText(teaserTextTag));
            } else if (isStartTag(speakerTag)) {
                row.put(speakerColumn, readText(speakerTag));
            } else if (isStartTag(companyTag)) {
                row.put(companyColumn, readText(companyTag));
            } else if (isStartTag(linksTag)) {
                parseLinkGroup(subeventId, LinkOwnerType.SUBEVENT);
            } else if (isStartTag(catsTag)) {
                parseCategoryGroup(subeventId, LinkOwnerType.SUBEVENT);
            } else if (isStartTag(personsTag)) {
                parsePersonGroup(subeventId, LinkOwnerType.SUBEVENT);
            } else {
                String tagName = parser.getName();
                Log.w(logTag, "parseDateSubtags: unknown event-subtag: " + tagName);
                skipPastEndTag(tagName);
            }
        }
        return row;
    }

    /**
     * Saves the newly parsed event to the database
     *
     * @param eventValues parsed event values
     * @param eventId     ID of the event
     * @param eventName   Name of the event
     */
    private void insertEvent(ContentValues eventValues, String eventId, String eventName) {
        try {
            if (database.insertRow(eventTable, eventValues) < 0) {
                throw new Exception();
            }
        } catch (Exception e) {
            Log.e(logTag, "Error inserting event: " + eventId + " / " + eventName);
        }
    }

    private void parseDates(String eventLocation, String eventId) throws IOException, XmlPullParserException {
        // Moves from <dates> to its first child. Any child that is not <date> ends the loop, and
        // the rest up to </dates> is skipped.
        parser.nextTag();
        while (isStartTag(dateTag)) {
            parseDate(eventLocation, eventId);
        }
        skipPastEndTag(datesTag);
    }

    /**
     * A date needs both an id and a name. Without them it is logged and its element skipped, and
     * without a subevent row no child rows are written for it.
     */
    private void parseDate(String eventLocation, String eventId) throws IOException, XmlPullParserException {
        ContentValues dateValues = readDateAttributes(eventLocation);
        String subeventId = dateValues.getAsString(subeventIdColumn);
        String subeventName = dateValues.getAsString(nameColumn);

        if (subeventId != null && subeventName != null) {
            parser.nextTag();
            // Sub-elements are parsed before the Subevent row exists, so link, category and person
            // rows for this subevent are inserted ahead of it.
            ContentValues subtagValues = parseDateSubtags(subeventId);
            dateValues.putAll(subtagValues);

            insertSubevent(eventId, dateValues, subeventId, subeventName);
            skipPastEndTag(dateTag);
        } else {
            Log.e(logTag, "Invalid subevent: " + subeventId + " / " + subeventName);

            skipPastEndTag(dateTag);
        }
    }

    /**
     * @param eventId          ID of the event containing this subevent
     * @param subeventValues   the parsed values for the subevent
     * @param subeventId       ID of the subevent
     * @param subeventName     Name of the subevent
     */
    private void insertSubevent(String eventId, ContentValues subeventValues, String subeventId, String subeventName) {
        try {
            if (database.insertRow(subeventTable, subeventValues) < 0) {
                throw new Exception();
            }
        } catch (Exception e) {
            Log.e(logTag, "Error inserting subevent: " + subeventId + " / " + subeventName);
            return;
        }

        try {
            // link subevent with parent event
            ContentValues relationshipValues = new ContentValues();
            relationshipValues.put(eventIdColumn, eventId);
            relationshipValues.put(subeventIdColumn, subeventId);
            // The return value of this insert is not checked. Only an exception gets logged.
            database.insertRow(eventSubeventTable, relationshipValues);
        } catch (Exception e) {
            Log.e(logTag, "Error inserting Event_Subevent: " + eventId + "," + subeventId + " / " + subeventName);
        }
    }

    /**
     * Unlike on <event>, here "date" fills StartDate, while "start" and "end" hold times for
     * StartTime and EndTime. Text attributes get the same backslash-n to line-break conversion.
     */
    private ContentValues readDateAttributes(String eventLocation) {
        ContentValues row = new ContentValues();
        final int count = parser.getAttributeCount();

        for (int i = 0; i < count; i++) {
            final String name = parser.getAttributeName(i);

            if (name.equals(idAttr)) {
                row.put(subeventIdColumn, parser.getAttributeValue(i));
            } else if (name.equals(nameAttr)) {
                row.put(nameColumn, parser.getAttributeValue(i).replace("\\n", "\n"));
            } else if (name.equals(dateAttr)) {
                row.put(startDateColumn, parser.getAttributeValue(i));
            } else if (name.equals(startAttr)) {
                final String start = parser.getAttributeValue(i);
                if (!"0000-00-00".equals(start)) {
                    row.put(startTimeColumn, start);
                }
            } else if (name.equals(endAttr)) {
                final String end = parser.getAttributeValue(i);
                if (!"0000-00-00".equals(end)) {
                    row.put(endTimeColumn, end);
                }
            } else if (name.equals(speakerAttr)) {
                row.put(speakerColumn, parser.getAttributeValue(i).replace("\\n", "\n"));
            } else if (name.equals(companyAttr)) {
                row.put(companyColumn, parser.getAttributeValue(i).replace("\\n", "\n"));
            } else if (name.equals(aliasAttr)) {
                row.put(subeventIdAliasColumn, parser.getAttributeValue(i));
            } else if (name.equals(fulltimeAttr)) {
                row.put(isFulltimeColumn, toBooleanString(parser.getAttributeValue(i)));
            } else if (name.equals(logoAttr)) {
                row.put(logoUrlColumn, parser.getAttributeValue(i));
            } else if (name.equals(typeAttr)) {
                row.put(typeColumn, parser.getAttributeValue(i));
            } else if (name.equals(locationAttr)) {
                row.put(locationColumn, parser.getAttributeValue(i).replace("\\n", "\n"));
            } else if (name.equals(webrepTag)) {
                final String value = parser.getAttributeValue(i);
                row.put(webRepresentationUrlColumn, webRepBaseUrl + value);
            }
        }

        // A missing or blank location takes the parent event's location. If the event had no
        // location either, the value put here is null.
        if (AppUtils.isNullOrBlankText(row.getAsString(locationColumn))) {
            row.put(locationColumn, eventLocation);
        }

        return row;
    }

    /**
     * links for events/subevents:
     * <links>...</links>
     */
    private void parseLinkGroup(final String ownerId, final LinkOwnerType ownerType) throws IOException, XmlPullParserException {
        // Without an owner id, the whole <links> element is skipped so the parser still ends past
        // it.
        if (ownerId == null) {
            // we should be inside an event-tag
            Log.e(logTag, "parseLinkGroup() without event/subevent:");
            skipPastEndTag(linksTag);
        } else {
            parser.nextTag();
            while (isStartTag(linkTag)) {
                if (LinkOwnerType.SUBEVENT == ownerType) {
                    parseSubeventLink(ownerId);
                }
                if (LinkOwnerType.EVENT == ownerType) {
                    parseEventLink(ownerId);
                }
            }
            skipPastEndTag(linksTag);
        }
    }

    /**
     * categories for events/subevents (and their ancestor categories):
     * <cats>...</cats>
     */
    private void parseCategoryGroup(final String ownerId, final LinkOwnerType ownerType) throws IOException, XmlPullParserException {
        if (ownerId == null) {
            // we should be inside an event-tag
            Log.e(logTag, "parseCategoryGroup() without event/subevent-ID:");
            skipPastEndTag(catsTag);
        } else {
            parser.nextTag();
            while (isStartTag(catTag)) {
                parseCategory(ownerId, ownerType);
            }
            skipPastEndTag(catsTag);
        }
    }

    /**
     * a single category, always linked explicitly:
     * <cat idref="44AI368746C24EEEE0"></cat>
     */
    private void parseCategory(final String ownerId, final LinkOwnerType ownerType) throws IOException, XmlPullParserException {
        if (ownerId == null) {
            // we should be inside an event-tag
            Log.e(logTag, "parseCategory() without event/subevent-ID:");
            skipPastEndTag(catTag);
        } else {
            final boolean explicit = true;
            linkCategory(ownerType, ownerId, parser.getAttributeValue(null, idrefAttr), explicit);
            skipPastEndTag(catTag);
        }
    }

    /**
     * Links an owner to a category, then recurses to the category's parent until ParentCategoryID
     * is blank. For explicit category C with parent P and grandparent G, it writes (owner, C) with
     * IsExplicitLink 1, then (owner, P) and (owner, G) without setting that column.
     */
    private void linkCategory(LinkOwnerType ownerType, String ownerId, String categoryId, boolean isExplicitLink) {
        final String table;
        final String categoryTable;
        final String idColumn;
        ContentValues row = new ContentValues();
        if (LinkOwnerType.EVENT == ownerType) {
            row.put(eventIdColumn, ownerId);
            row.put(eventCategoryIdColumn, categoryId);
            table = eventEventCategoryTable;
            categoryTable = eventCategoryTable;
            idColumn = eventCategoryIdColumn;
        } else {// LinkOwnerType.SUBEVENT == ownerType
            row.put(subeventIdColumn, ownerId);
            row.put(subeventCategoryIdColumn, categoryId);
            table = subeventSubeventCategoryTable;
            categoryTable = subeventCategoryTable;
            idColumn = subeventCategoryIdColumn;
        }

        if (isExplicitLink) {
            row.put("IsExplicitLink", 1);
            // An explicit link replaces a row the table's constraints treat as a duplicate, for
            // example one added earlier as an implicit ancestor. Because of that the explicit flag
            // is not lost.
            if (database.insertWithConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE) < 0) {
                Log.e(logTag, "Error connecting event/subevent with category: " + row.toString());
                return; // possible error
            }
        } else {
            try {
                // An implicit link that is rejected stops the climb. This is enough because the
                // row already present went through this method earlier and linked its own parents
                // then.
                database.insertOrThrow(table, null, row);
            } catch (SQLException e) {
                // cat. already exists; explicit link still exists
                return;
            }
        }

        // The parent lookup uses the category table filled by the matching category importer. A
        // category missing there has no parent, and the recursion ends.
        final String parentCatId = database.queryFirstString(
                "SELECT ParentCategoryID FROM " + categoryTable +
                        " WHERE " + idColumn + " = '" +
                        (categoryId == null ? null : categoryId.replace("'", "''")) + "'");

        if (!AppUtils.isBlank(parentCatId)) {
            linkCategory(ownerType, ownerId, parentCatId, false);
        }
    }

    /**
     * <persons>
     * <person idref="512736568722CCA7F" functionidref="L4A82323AE4B97CCB6"></person>
     * </persons>
     */
    private void parsePersonGroup(final String ownerId, LinkOwnerType ownerType) throws IOException, XmlPullParserException {
        if (ownerId == null) {
            // we should be inside an event-tag
            Log.e(logTag, "parsePersonGroup() without event/subevent-ID:");
            skipPastEndTag(personsTag);
        } else {
            parser.nextTag();
            while (isStartTag(personTag)) {
                parsePerson(ownerId, ownerType);
            }
            skipPastEndTag(personsTag);
        }
    }

    private void parsePerson(final String ownerId, final LinkOwnerType ownerType) throws IOException, XmlPullParserException {
        if (ownerId == null) {
            // we should be inside an event-tag
            Log.e(logTag, "parsePerson() without event/subevent-ID:");
            skipPastEndTag(personTag);
        } else {
            linkPerson(ownerType, ownerId, parser.getAttributeValue(null, idrefAttr), parser.getAttributeValue(null, functionIdrefAttr));
            skipPastEndTag(personTag);
        }
    }

    /**
     * Either id is stored as null if its attribute was absent. A rejected insert, for example a
     * duplicate link, is silently ignored.
     */
    private void linkPerson(LinkOwnerType ownerType, String ownerId, String personId, String personFunctionId) {
        final String table;
        ContentValues row = new ContentValues();

        row.put(personIdColumn, personId);
        row.put(personFunctionsIdColumn, personFunctionId);
        if (LinkOwnerType.EVENT == ownerType) {
            row.put(eventIdColumn, ownerId);
            table = eventPersonFunctionsTable;
        } else {// LinkOwnerType.SUBEVENT == ownerType
            row.put(subeventIdColumn, ownerId);
            table = subeventPersonFunctionsTable;
        }

        try {
            database.insertOrThrow(table, null, row);
        } catch (SQLException e) {
            // already exists
        }
    }

    /**
     * Each call consumes exactly one <link> element, which is what lets the loop in parseLinkGroup
     * advance.
     */
    private void parseEventLink(String eventId) throws IOException, XmlPullParserException {
        ContentValues rows = readLinkAttributes(eventId, eventIdColumn);
        insertLink(rows, eventId, eventLinkTable);
        skipPastEndTag(linkTag);
    }

    private void parseSubeventLink(String subeventId) throws IOException, XmlPullParserException {
        ContentValues row = readLinkAttributes(subeventId, subeventIdColumn);
        insertLink(row, subeventId, subeventLinkTable);
        skipPastEndTag(linkTag);
    }

    /**
     * The owner id goes into the column the caller names, EventID or SubeventID. On <link>, the
     * url attribute goes into Param and typ (not type) goes into Type. Other attributes are logged
     * and dropped.
     */
    private ContentValues readLinkAttributes(String subeventId, final String eventIdColumnId) {
        ContentValues row = new ContentValues();
        row.put(eventIdColumnId, subeventId);
        int attribCount = parser.getAttributeCount();
        for (int i = 0; i < attribCount; i++) {
            final String name = parser.getAttributeName(i);

            if (name.equals(textAttr)) {
                row.put(linkTextColumn, parser.getAttributeValue(i));
            } else if (name.equals(urlAttr)) {
                row.put(paramColumn, parser.getAttributeValue(i));
            } else if (name.equals(typAttr)) {
                row.put(typeColumn, parser.getAttributeValue(i));
            } else {
                Log.w(logTag, "Unknown event XML attribute name for link: " + name + "(" + eventIdColumnId + ")");
            }
        }
        return row;
    }

    /**
     * A failed link insert is only logged, and parsing goes on with the next link.
     */
    private void insertLink(ContentValues row, String eventId, String table) {
        try {
            if (database.insertRow(table, row) < 0) {
                throw new Exception();
            }
        } catch (Exception e) {
            Log.e(logTag, "Error inserting event link." + "eventId: " + eventId + " (" + table + ")");
        }
    }

    private boolean isCancelRequested() {
        return task != null ? task.isCancelled() : false;
    }
}
