/*
 * Shows one person's detail page, selected by the personId fragment argument. onCreate reads the
 * person's fields and function assignments into one Person object. onCreateView then builds a
 * presenter for each configured section, and all presenters share that same object, so later
 * reloads into it reach them too. onPause flags a reload, which onResume performs before
 * refreshing the options and title presenters. Favorite toggles and contact-insert results are
 * written back in database transactions, after which the affected presenters redraw.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.HomeSection;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListBuilderFactory;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Fragment zur Anzeige der Details einer gegebenen Person.
 */
public class PersonDetailFragment extends Fragment {

    private static final String TAG = "PersonDetailFragment";

    // Request-Code für das Anlegen eines Kontakts
    public static final int REQUEST_CONTACT = 1;

    /**
     * Shared with the function list presenter, which builds each of its lists through this
     * factory.
     */
    protected ListBuilderFactory functionListHelper = new ListBuilderFactory();

    private MesseDatabase database;

    private Person personData;

    /**
     * Each presenter stays null unless its section is configured, so the callbacks below check for
     * null before using one.
     */
    private PersonOptionsPresenter optionsPresenter = null;

    private PersonTitlePresenter titlePresenter = null;

    private PersonInfoPresenter infoPresenter = null;

    private PersonContactPresenter contactPresenter = null;

    private PersonFunctionPresenter functionPresenter = null;

    private PersonFunctionListPresenter functionListsPresenter = null;

    // wird beim Pausieren gesetzt, damit die Daten beim Fortsetzen neu geladen werden
    private boolean refreshPending = false;

    public PersonDetailFragment() {
        super();
        database = MesseDatabase.getInstance((Context) null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Created before loading so the id is in place for buildPersonQuery; the arguments must
        // carry a personId string.
        personData = new Person();

        personData.personId = getArguments().getString("personId");

        // On failure the user sees a toast, one entry is popped from the page back stack if
        // present, and the call chain on getActivity() runs.
        try {
            // Loading happens here, before onCreateView, because every presenter reads the
            // person's values while it binds.
            loadPerson();
        } catch (PersonDetailException e) {
            AppUtils.showShortToast(e.message);
            Log.e(TAG, "refresh failed:" + e.toString());
            if(!PageBackStack.pageStack.isEmpty()) {
                PageBackStack.pageStack.pop();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(Layouts.person_detail, container, false);

        createSections(layout);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onPause sets this flag, so the first resume after creation skips a reload that
        // onCreate has already done.
        if (refreshPending) {
            try {
                // Reloading writes into the same Person object, so the options and title
                // presenters only need to redraw from it; the other sections keep what they showed
                // at creation.
                loadPerson();
                if (optionsPresenter != null) {
                    optionsPresenter.refresh();
                }
                if (titlePresenter != null) {
                    titlePresenter.updateFavoriteIcon();
                }
            } catch (PersonDetailException e) {
                AppUtils.showShortToast(e.message);
                Log.e(TAG, "refresh failed:" + e.toString());
            }

            // Cleared even when the reload failed, so a failure is reported once and is not
            // retried until the next pause.
            refreshPending = false;
        }

        // Titelleiste setzen
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(personData.displayName);
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshPending = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Person-ID sichern
        outState.putString("personId", personData.personId);
    }

    /**
     * Erzeugt einen Abschnitt nach dem anderen
     */
    private void createSections(View parent) {
        // Section order comes from the app configuration. Each presenter appends its view to the
        // layout, so the array order is the on-screen order, and sections missing from the array
        // are never built.
        HomeSection[] homeSections = getSections();

        LinearLayout layout = (LinearLayout) parent.findViewById(ViewIds.llPersonDetail);

        // Sektionen anzeigen, wenn sie konfiguriert sind
        for (HomeSection section : homeSections) {
            switch (section) {
                case OPTIONS:
                    optionsPresenter = new PersonOptionsPresenter(personData, layout, this);
                    optionsPresenter.bind();
                    break;
                case CONTACT:
                    contactPresenter = new PersonContactPresenter(personData, layout);
                    contactPresenter.bind();
                    break;
                case TITLE:
                    titlePresenter = new PersonTitlePresenter(personData, layout, this);
                    titlePresenter.bind();
                    break;
                case INFO:
                    infoPresenter = new PersonInfoPresenter(personData, layout);
                    infoPresenter.bind();
                    break;
                case FUNCTION:
                    functionPresenter = new PersonFunctionPresenter(personData, layout);
                    functionPresenter.bind();
                    break;
                case FUNCTION_LISTS:
                    // One list query per function name, built from that function's event and
                    // subevent ids; HashMap key order decides the order of the lists.
                    List lists = new LinkedList();
                    for (String functionName : personData.functionEntries.keySet()) {
                        lists.add(ListQueries.eventsAndSubeventsByIds(personData.functionEntries.get(functionName), functionName));
                    }
                    functionListsPresenter = new PersonFunctionListPresenter(layout, lists, this);
                    functionListsPresenter.renderEntries();
                    break;
                default:
                    break;
            }
        }
    }

    private HomeSection[] getSections() {
        return AppConfig.getInstance().homeSections;
    }

    /**
     * Throws only when the query result is null. The query yields one row per combination of
     * function and event or subevent, with the person's columns repeated in each row, so plain
     * fields are taken from the first row and the id columns are gathered from all rows.
     */
    private void loadPerson() throws PersonDetailException {
        List<HashMap<String, Object>> personData = database
                .queryAllRows(buildPersonQuery());
        if (personData == null) {
            throw new PersonDetailException(this, "Could not find person details for ID " + this.personData.personId);
        }

        HashMap<String, Object> personRow = personData.get(0);
        // Salutation and title fall back to an empty string when their column is null; the other
        // fields keep null.
        this.personData.salutation = personRow.get("Salutation") == null ? "" : (String) personRow.get("Salutation");
        this.personData.title = personRow.get("Title") == null ? "" : (String) personRow.get("Title");
        this.personData.firstName = (String) personRow.get("FirstName");
        this.personData.lastName = (String) personRow.get("LastName");
        this.personData.displayName = (String) personRow.get("DisplayName");
        this.personData.function = (String) personRow.get("Function");
        this.personData.phone = (String) personRow.get("Phone");
        this.personData.fax = (String) personRow.get("Fax");
        this.personData.email = (String) personRow.get("Mail");
        this.personData.website = (String) personRow.get("Web");
        this.personData.contactLookupKey = (String) personRow.get("ContactLookupKey");
        this.personData.infoText = (String) personRow.get("InfoText");
        this.personData.infoTextTitle = (String) personRow.get("InfoTextTitle");
        this.personData.favorite = parseFavorite((String) personRow.get("IsFavorite"));

        // A fresh map on each load, so function entries from an earlier load do not carry over.
        this.personData.functionEntries = new HashMap<String, EventIdGroup>();

        // Example: rows (Speaker, E1, null), (Speaker, null, S3) and (Host, E2, S4) give Speaker
        // with events {E1} and subevents {S3}, and Host with events {E2} and subevents {S4}. Rows
        // with neither id add nothing, and repeated ids collapse in the sets.
        for (HashMap<String, Object> row : personData) {
            String functionName = (String) row.get("EventFunctionName");
            String eventId = (String) row.get("EventID");
            String subeventId = (String) row.get("SubeventID");

            if (eventId != null) {
                if (!this.personData.functionEntries.containsKey(functionName)) {
                    this.personData.functionEntries.put(functionName, new EventIdGroup());
                }

                this.personData.functionEntries.get(functionName).eventIds.add(eventId);
            }

            if (subeventId != null) {
                if (!this.personData.functionEntries.containsKey(functionName)) {
                    this.personData.functionEntries.put(functionName, new EventIdGroup());
                }

                this.personData.functionEntries.get(functionName).subeventIds.add(subeventId);
            }
        }
    }

    /**
     * PersonFunctions is joined without a condition of its own, which pairs the person with every
     * function. The following joins match only the functions the person holds for an event or
     * subevent, so other rows carry null ids, and loadPerson skips those.
     */
    private String buildPersonQuery() {
        // Hochkommas in der ID maskieren
        String sql = "SELECT " + "p.Salutation, p.Title, p.FirstName, p.LastName, p.DisplayName, p.Phone, p.Fax, p.Mail, p.Web, p.InfoText, p.Function, p.IsFavorite, p.ContactLookupKey, e.EventID, pf.Name AS EventFunctionName, s.SubeventID FROM Person p " +
                "LEFT OUTER JOIN PersonFunctions pf " +
                "LEFT OUTER JOIN Event_Person_PersonFunctions eppf ON eppf.PersonID = p.PersonID AND pf.PersonFunctionsID=eppf.PersonFunctionsID " +
                "LEFT OUTER JOIN Subevent_Person_PersonFunctions sppf ON sppf.PersonID = p.PersonID AND pf.PersonFunctionsID=sppf.PersonFunctionsID " +
                "LEFT OUTER JOIN Event e ON e.EventID = eppf.EventID " +
                "LEFT OUTER JOIN Subevent s ON s.SubeventID = sppf.SubeventID " +
                "WHERE p.PersonID = '" + String.valueOf(personData.personId).replace("'", "''") + "'";
        // For an id a'b the clause ends with p.PersonID = 'a''b'; a null id becomes the literal
        // text null.
        return sql;
    }

    /**
     * Only the exact string 1 counts as favorite; null or any other value gives false.
     */
    private boolean parseFavorite(String isFavoriteString) {
        return "1".equals(isFavoriteString);
    }

    /**
     * Persists the current favorite flag, which the options presenter has already flipped before
     * calling. The flag and the mini icon are written in one transaction and rolled back together
     * on any exception. The presenters redraw from the in-memory flag whether or not the write
     * succeeded.
     */
    public void toggleFavorite() {
        try {
            database.beginTransaction();
            database.setPersonFavorite(personData.personId, personData.favorite);
            database.updatePersonMiniIcon(personData.personId);
            database.commitTransaction();
        } catch (Exception e) {
            Log.e(TAG, "error in setFavorite() " + e);
            if (database != null)
                database.rollbackTransaction();
        }

        if (optionsPresenter != null) {
            optionsPresenter.refreshFavorite();
        }

        if (titlePresenter != null) {
            titlePresenter.updateFavoriteIcon();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the contact-insert request is handled; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CONTACT:
                handleContactResult(requestCode, resultCode);
        }
    }

    /** @noinspection UnusedParameters */
    private void handleContactResult(int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // The options presenter treats any non-null lookup key as an existing contact, so this
            // marker is enough to switch its button; the same marker is also stored as the contact
            // flag.
            personData.contactLookupKey = "isContact";

            if (optionsPresenter != null) {
                // The button updates before the write, so it shows the contact even if the
                // transaction is rolled back.
                optionsPresenter.refreshContact();
            }

            try {
                database.beginTransaction();
                database.setPersonContactFlag(personData.personId, personData.contactLookupKey);
                database.commitTransaction();
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: error updating field contactLookupKey: " + e);
                if (database != null) {
                    database.rollbackTransaction();
                }
            }
        }
    }

}
