/*
 * Builds the whole schema by running a fixed list of SQL statements when SQLiteOpenHelper finds no
 * database, and rebuilds it from scratch when the stored version is below
 * MesseDatabase.DATABASE_VERSION. The tables fall into feed content (exhibitors, categories,
 * events and subevents, persons, news, special fair items, navigation items, images, sponsors, RSS
 * entries and tweets), join tables that connect them, and user tables for favourites, settings,
 * the profile and saved user data. Most join tables carry a UNIQUE constraint over their key
 * columns, so the same pairing can't be stored twice, while the SavedUserData tables have no key
 * and allow several rows per id.
 */
package de.elmenex.messeapp.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the schema of MesseDatabase. Ids from the XML feeds are TEXT. Tables the user fills
 * (Favorites, Setting, UserProfile, SavedUserData*) survive deleteAllData; an upgrade drops and
 * recreates everything.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Order matters for the last statement, because the INSERT needs FlexNaviItemType to exist. On
     * the new table SQLite fills its INTEGER PRIMARY KEY in row order, so menuitem gets 1,
     * infoitem 2, imageitem 3, pdfitem 4 and webitem 5, and the UNIQUE Name keeps a second row
     * with the same name out. The NewsEntry defaults sort as text before and after any other
     * timestamp written as YYYY-MM-DD HH:MM:SS. A new Image row starts at CurrentVersion 0
     * whatever its TargetVersion.
     */
    private static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE Exhibitor (ExhibitorID TEXT PRIMARY KEY, Name TEXT, "
                    + "TopOfTheListRank INTEGER, City TEXT, Country TEXT, Hall TEXT, HallDisplayName TEXT, "
                    + "Stand TEXT, StandDisplayName TEXT, EmailAddress TEXT, IsMaster INTEGER, "
                    + "OrderKey TEXT, Phone TEXT, Fax TEXT, PostCode TEXT, ZipArea TEXT, RegiNr TEXT, "
                    + "ExhibitorIdAlias TEXT, Street TEXT, WebURL TEXT, IsWeblinkActive INTEGER, "
                    + "IsMailLinkActive INTEGER, PictureURL TEXT, LinkedIn TEXT, Facebook TEXT, twitter TEXT, "
                    + "googlePlus TEXT, XING TEXT, Youtube TEXT, pinterest TEXT, WebRepresentationUrl TEXT, "
                    + "Language TEXT, Level INTEGER, Description TEXT, DescriptionTitle TEXT, "
                    + "IsFavorite INTEGER DEFAULT 0, Notes TEXT, Appointment TEXT, "
                    + "AppointmentMail INTEGER DEFAULT 0, AppointmentCalendar INTEGER DEFAULT 0, "
                    + "ContactLookupKey TEXT, IsFacebookPost INTEGER DEFAULT 0, IsTwitterPost INTEGER DEFAULT 0, "
                    + "MiniIconBitmask INTEGER DEFAULT 0)",
            "CREATE TABLE ExhibitorImages (ImageName TEXT, ImageUrl TEXT, ExhibitorID TEXT, "
                    + "IsUserPhoto INTEGER DEFAULT 0)",
            "CREATE TABLE Stand (HallName TEXT, HallDisplayName TEXT, StandName TEXT, StandDisplayName TEXT, "
                    + "HallSortID TEXT, ExhibitorID TEXT, UNIQUE (HallName, StandName, ExhibitorID))",
            "CREATE TABLE ExhibitorTags (TagName TEXT, ExhibitorID TEXT, UNIQUE (TagName, ExhibitorID))",
            "CREATE TABLE ExhibitorLink (ExhibitorLinkID INTEGER PRIMARY KEY AUTOINCREMENT, ExhibitorID TEXT, "
                    + "LinkText TEXT, Param TEXT, Type TEXT)",
            "CREATE TABLE Category (CategoryID TEXT PRIMARY KEY, Name TEXT, ParentCategoryID TEXT, "
                    + "CategoryIdAlias TEXT, DirectChildCount INTEGER DEFAULT 0, TotalChildCount INTEGER DEFAULT 0)",
            "CREATE TABLE Category_Exhibitor (CategoryID TEXT, ExhibitorID TEXT, TopOfTheListRank INTEGER, "
                    + "IsExplicitLink INTEGER DEFAULT 0, UNIQUE (CategoryID, ExhibitorID))",
            "CREATE TABLE Product (ProductID INTEGER PRIMARY KEY, Name TEXT)",
            "CREATE TABLE Exhibitor_Product (ExhibitorID TEXT, ProductID INTEGER, UNIQUE (ExhibitorID, ProductID))",
            "CREATE TABLE CountrySortOrder (Country TEXT PRIMARY KEY, OrderKey TEXT)",
            "CREATE TABLE NewsEntry (NewsEntryID INTEGER PRIMARY KEY, Title TEXT, Description TEXT, "
                    + "ImageTitle TEXT, ImageURL TEXT, DisplayStart TEXT DEFAULT '0000-01-01 00:00:00', "
                    + "DisplayEnd TEXT DEFAULT '9999-12-31 23:59:59')",
            "CREATE TABLE Exhibitor_NewsEntry (ExhibitorID TEXT, NewsEntryID INTEGER, Ord INTEGER)",
            "CREATE TABLE NewsCategory (NewsCategoryID TEXT PRIMARY KEY, Name TEXT, ParentCategoryID TEXT, "
                    + "DirectChildCount INTEGER DEFAULT 0, TotalChildCount INTEGER DEFAULT 0)",
            "CREATE TABLE NewsCategory_NewsEntry (NewsCategoryID TEXT, NewsEntryID INTEGER, "
                    + "UNIQUE (NewsCategoryID, NewsEntryID))",
            "CREATE TABLE Event (EventID TEXT PRIMARY KEY, Name TEXT, OrderKey TEXT, "
                    + "IsMergeDates INTEGER DEFAULT 0, StartDate TEXT, EndDate TEXT, EventIdAlias TEXT, "
                    + "Location TEXT, LogoURL TEXT, IsDatesListActive INTEGER, WebRepresentationUrl TEXT, "
                    + "InfoText TEXT, TeaserText TEXT, IsFavorite INTEGER DEFAULT 0)",
            "CREATE TABLE Subevent (SubeventID TEXT PRIMARY KEY, Name TEXT, StartDate TEXT, StartTime TEXT, "
                    + "EndTime TEXT, Speaker TEXT, Company TEXT, SubeventIdAlias TEXT, IsFulltime INTEGER, "
                    + "LogoURL TEXT, Type TEXT, Location TEXT, WebRepresentationUrl TEXT, InfoText TEXT, "
                    + "TeaserText TEXT, IsFavorite INTEGER DEFAULT 0, IsInCalendar INTEGER DEFAULT 0, "
                    + "Notes TEXT, IsFacebookPost INTEGER DEFAULT 0, IsTwitterPost INTEGER DEFAULT 0)",
            "CREATE TABLE Event_Subevent (EventID TEXT, SubeventID TEXT)",
            "CREATE TABLE EventSplitByDay (EventID TEXT, StartDate TEXT, StartTime TEXT, EndTime TEXT)",
            "CREATE TABLE EventLink (EventLinkID INTEGER PRIMARY KEY AUTOINCREMENT, EventID TEXT, "
                    + "LinkText TEXT, Param TEXT, Type TEXT)",
            "CREATE TABLE SubeventLink (SubeventLinkID INTEGER PRIMARY KEY AUTOINCREMENT, SubeventID TEXT, "
                    + "LinkText TEXT, Param TEXT, Type TEXT)",
            "CREATE TABLE EventCategory (EventCategoryID TEXT PRIMARY KEY, Name TEXT, "
                    + "ParentCategoryID TEXT, CategoryIdAlias TEXT)",
            "CREATE TABLE SubeventCategory (SubeventCategoryID TEXT PRIMARY KEY, Name TEXT, "
                    + "ParentCategoryID TEXT, CategoryIdAlias TEXT)",
            "CREATE TABLE Event_EventCategory (EventID TEXT, EventCategoryID TEXT, "
                    + "IsExplicitLink INTEGER DEFAULT 0, UNIQUE (EventID, EventCategoryID))",
            "CREATE TABLE Subevent_SubeventCategory (SubeventID TEXT, SubeventCategoryID TEXT, "
                    + "IsExplicitLink INTEGER DEFAULT 0, UNIQUE (SubeventID, SubeventCategoryID))",
            "CREATE TABLE Event_Person_PersonFunctions (EventID TEXT, PersonID TEXT, PersonFunctionsID TEXT, "
                    + "UNIQUE (EventID, PersonID, PersonFunctionsID))",
            "CREATE TABLE Subevent_Person_PersonFunctions (SubeventID TEXT, PersonID TEXT, "
                    + "PersonFunctionsID TEXT, UNIQUE (SubeventID, PersonID, PersonFunctionsID))",
            "CREATE TABLE Person (PersonID TEXT PRIMARY KEY, FirstName TEXT, LastName TEXT, DisplayName TEXT, "
                    + "Salutation TEXT, Title TEXT, Phone TEXT, Fax TEXT, Mail TEXT, Web TEXT, Function TEXT, "
                    + "InfoText TEXT, IsFavorite INTEGER DEFAULT 0, ContactLookupKey TEXT, "
                    + "MiniIconBitmask INTEGER DEFAULT 0)",
            "CREATE TABLE PersonFunctions (PersonFunctionsID TEXT PRIMARY KEY, Name TEXT, TargetName TEXT)",
            "CREATE TABLE Person_Function (PersonID TEXT, PersonFunctionsID TEXT)",
            "CREATE TABLE SpecialFairItemCategory (SpecialFairItemCategoryID TEXT PRIMARY KEY, Name TEXT, "
                    + "ParentCategoryID TEXT, CategoryIdAlias TEXT)",
            "CREATE TABLE SpecialFairItem (SpecialFairItemID TEXT PRIMARY KEY, DomainObjectID TEXT, "
                    + "DomainObjectKind TEXT, Property1 TEXT, Property2 TEXT, Property3 TEXT, Property4 TEXT, "
                    + "Property5 TEXT, Property6 TEXT, Property7 TEXT, Property8 TEXT, Property9 TEXT, "
                    + "Property10 TEXT)",
            "CREATE TABLE SpecialFairItem_SpecialFairItemCategory (SpecialFairItemID TEXT, "
                    + "SpecialFairItemCategoryID TEXT, IsExplicitLink INTEGER DEFAULT 0, "
                    + "UNIQUE (SpecialFairItemID, SpecialFairItemCategoryID))",
            "CREATE TABLE FlexNaviFile (FlexNaviFileID TEXT PRIMARY KEY, Name TEXT, URL TEXT, Version INTEGER)",
            "CREATE TABLE FlexNaviItem (FlexNaviItemID TEXT PRIMARY KEY, Title TEXT, FlexNaviFileID TEXT, "
                    + "BackgroundColorHex TEXT, URL TEXT, FlexNaviItemTypeID INTEGER)",
            "CREATE TABLE FlexNaviItemType (FlexNaviItemTypeID INTEGER PRIMARY KEY, Name TEXT UNIQUE)",
            "CREATE TABLE FlexNaviItem_FlexNaviItem (FlexNaviItemID TEXT, FlexNaviItemParentID TEXT, "
                    + "MenuGroup INTEGER)",
            "CREATE TABLE Image (ImageID TEXT PRIMARY KEY, FileName TEXT, URL TEXT, TargetVersion INTEGER, "
                    + "CurrentVersion INTEGER DEFAULT 0, UpdateScope TEXT)",
            "CREATE TABLE Sponsor (SponsorID TEXT, PlaceId TEXT, ImageName TEXT, Target TEXT, TargetParam TEXT)",
            "CREATE TABLE RssNewsEntry (Title TEXT, Link TEXT, Description TEXT, PublicationDate TEXT, "
                    + "FeedId INTEGER)",
            "CREATE TABLE Tweet (TweetID INTEGER, Author TEXT, Contend TEXT, Created TEXT)",
            "CREATE TABLE ExhibitorFavorites (ExhibitorID TEXT PRIMARY KEY, Timestamp INTEGER)",
            "CREATE TABLE PersonFavorites (PersonID TEXT PRIMARY KEY)",
            "CREATE TABLE SubeventFavorites (SubeventID TEXT PRIMARY KEY)",
            "CREATE TABLE Setting (SettingName TEXT PRIMARY KEY, SettingValue TEXT)",
            "CREATE TABLE UserProfile (UserProfileID INTEGER PRIMARY KEY, PortalAuthKey TEXT, "
                    + "PortalName TEXT, LoginName TEXT, LoginPassword TEXT)",
            "CREATE TABLE SavedUserDataExhibitor (ExhibitorID TEXT, Notes TEXT, ContactLookupKey TEXT, "
                    + "Appointment TEXT, AppointmentMail INTEGER, AppointmentCalendar INTEGER, "
                    + "IsFacebookPost INTEGER, IsTwitterPost INTEGER)",
            "CREATE TABLE SavedUserDataExhibitorImages (ImageName TEXT, ImageUrl TEXT, ExhibitorID TEXT)",
            "CREATE TABLE SavedUserDataSubevent (SubeventID TEXT, IsInCalendar INTEGER, Notes TEXT, "
                    + "IsFacebookPost INTEGER, IsTwitterPost INTEGER)",
            "CREATE TABLE SavedUserDataPerson (PersonID TEXT, ContactLookupKey TEXT)",
            "INSERT INTO FlexNaviItemType (Name) VALUES ('menuitem'), ('infoitem'), ('imageitem'), "
                    + "('pdfitem'), ('webitem')"
    };

    /**
     * Takes the name and version from MesseDatabase. The file is opened lazily, so onCreate or
     * onUpgrade runs on the first getReadableDatabase or getWritableDatabase call, not here.
     */
    public DatabaseHelper(Context context) {
        // A null factory selects the default cursor factory.
        super(context, MesseDatabase.DATABASE_NAME, null, MesseDatabase.DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this inside a transaction, so if any statement throws, no table is
     * kept and the version stays unset, which makes the next open run onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the statements in array order. A new table must be added to the array, and on an
        // existing install it is created only through onUpgrade after the version is raised.
        for (String statement : CREATE_STATEMENTS) {
            // execSQL runs one statement per call, which is why each table has its own string.
            db.execSQL(statement);
        }
    }

    /**
     * Both version numbers are ignored: whatever the step, every table goes, so the favourites,
     * Setting, UserProfile and SavedUserData rows are lost as well. Like onCreate, this runs
     * inside the helper's transaction.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Lists every table SQLite has on record rather than the names in CREATE_STATEMENTS, so
        // tables left from an older schema are dropped too. android_metadata is Android's locale
        // table, and sqlite_sequence holds the AUTOINCREMENT counters, which SQLite does not allow
        // to be dropped.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' "
                + "AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        // The cursor is closed even when a DROP throws, and the exception then ends the upgrade
        // transaction without committing it.
        try {
            while (cursor.moveToNext()) {
                // Names are not quoted, so they must be plain identifiers, as all names in
                // CREATE_STATEMENTS are. Dropping a table also drops its UNIQUE indexes.
                db.execSQL("DROP TABLE IF EXISTS " + cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // Recreates the current schema and the five FlexNaviItemType rows. Dropping an
        // AUTOINCREMENT table removes its counter from sqlite_sequence, so the ids of
        // ExhibitorLink, EventLink and SubeventLink start again at 1.
        onCreate(db);
    }
}
