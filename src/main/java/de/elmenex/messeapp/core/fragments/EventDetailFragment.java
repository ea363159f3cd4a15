/*
 * Shows one event's detail screen: it reads the event id from the fragment arguments and fills the
 * inflated layout from the local database. Once the activity is created, a single event row
 * supplies the logo, name, location, dates and info text. Three sections are then built below it:
 * persons grouped by function, subevents and links. Each section asks the database whether its
 * list query is empty and hides its title and container if so; otherwise the shared list builder
 * fills the container. The event name read from the row is kept for the action bar title set on
 * resume.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.event.importer.LinkOwnerType;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ImageLoader;
import de.elmenex.messeapp.core.tools.lists.ListBuilderFactory;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.HashMap;

public class EventDetailFragment extends Fragment {

	/**
	 * Set from the arguments in onCreate; used in the event query and in every section's list
	 * query, and written back under the same key when state is saved.
	 */
	private String eventId;
	private ListBuilderFactory listBuilder = new ListBuilderFactory();
	private ImageView logoView;
	/**
	 * Filled by populateFromDb; stays null if the event row is not found, and onResume then sets a
	 * null title.
	 */
	private String eventName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get id from bundle
		eventId = getArguments().getString("eventId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		return inflater.inflate(Layouts.event_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The logo view must be looked up before populateFromDb runs, because loadLogo writes into
		// it.
		logoView = (ImageView) getView().findViewById(
				ViewIds.ivEventLogo);

		// Populate fields
		populateFromDb();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The event id is passed as a suffix to the event details screen name.
		AnalyticsTracker.getInstance().trackScreenWithSuffix(
				Endpoint.EVENT_DETAILS, eventId);
	}

	@Override
	public void onResume() {
		// Runs after onActivityCreated, so eventName has already been read from the database when
		// the title is set.
		super.onResume();

		((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(eventName);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keep event id
		outState.putString("eventId", eventId);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Builds one title and list pair per row of the person function query. The first row reuses
	 * the pair already in the layout. Each later row clones the previous title after the previous
	 * list, styles it as a prompt with a small top padding, then clones the list after that new
	 * title. For three functions the screen holds the original pair followed by two cloned pairs,
	 * in query order.
	 */
	private void populatePersons() {
		MesseDatabase db = MesseDatabase.getInstance((Context) null);

		// Look in db
		Cursor c = db.queryPersonFunctions();
		boolean first = true;

		TextView tvPersonFunction = (TextView) getView().findViewById(
				ViewIds.tvLvEventPersonsTitle);
		LinearLayout lv = (LinearLayout) getView().findViewById(
				ViewIds.tvLvEventPersons);
		LinearLayout parent = (LinearLayout) getView().findViewById(
				ViewIds.eventDetailRootLinearLayout);

		// An empty cursor leaves the original title and list exactly as inflated.
		if (c.moveToFirst())
			do {
				if (!first) {
					tvPersonFunction = (TextView) AppUtils.cloneViewAfter(
							tvPersonFunction, lv, parent);
					tvPersonFunction.setTextAppearance(parent.getContext(),
							StyleIds.CsInfoTextPrompt);
					tvPersonFunction.setPadding(0, AppUtils.pxToDp(6.0F), 0, 0);
					lv = (LinearLayout) AppUtils.cloneViewAfter(lv,
							tvPersonFunction, parent);
				}
				else
					first = false;

				// List content for every person
				addPerson(tvPersonFunction, lv, c);

			} while (c.moveToNext());
	}

	/**
	 * Column 0 of the row is the function id used to filter this event's persons; column 2 is the
	 * caption shown in the title.
	 */
	private void addPerson(TextView tvPersonFunction, LinearLayout lv,
			Cursor person) {
		// Set text
		String functionId = person.getString(0);
		tvPersonFunction.setText(person.getString(2));

		// Generate search string
		ListSettings ls = ListQueries.personsByOwnerAndFunction(
				LinkOwnerType.EVENT, eventId,
                functionId, null);
		// Cleared so the container holds only the list built below.
		lv.removeAllViews();

		// Check emptiness
		MesseDatabase db = MesseDatabase.getInstance((Context) null);

		// A function with no persons for this event hides both its title and its list.
		if (db.isQueryEmpty(ls.getSql())) {
			tvPersonFunction.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
		} else
			listBuilder.createBuilder(ls, lv, this);
	}

	/**
	 * The flag comes from the event's IsDatesListActive column; when it is false the query is not
	 * even run and the section is hidden.
	 */
	private void populateSubevents(boolean list) {
		MesseDatabase db = MesseDatabase.getInstance((Context) null);

		// Set up view
		View tvSubeventsTitle = getView().findViewById(
				ViewIds.tvLvSubeventsTitle);
		LinearLayout lv = (LinearLayout) getView().findViewById(ViewIds.tvLvSubevents);
		lv.removeAllViews();

		// Generate query string and check emptiness
		ListSettings ls = ListQueries.eventSubeventList(eventId, null);

		if (!list || db.isQueryEmpty(ls.getSql())) {
			tvSubeventsTitle.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
		} else
			listBuilder.createBuilder(ls, lv, this);
	}

	/**
	 * Ids not found in the view are silently ignored.
	 */
	private void setViewVisibility(int id, int action) {
		View v = getView().findViewById(id);// get the view by id
		if (v != null)
			v.setVisibility(action);
	}

	/**
	 * Null text clears the field; any exception, such as a missing view or one that is not a
	 * TextView, is swallowed and the caller continues.
	 */
	private void setTextById(int id, String text) {
		try {
			TextView v = (TextView) getView().findViewById(id);// get the view by id

			if (text == null)// no text given
				v.setText(""); // clear the field
			else
				v.setText(text);// set the text
		} catch (Exception e) {
		}
	}

	/**
	 * A missing key yields null, which setTextById turns into an empty field.
	 */
	private void setMapText(HashMap<String, String> data, String field, int id) {
		// Set headers by given key in data
		try {

			setTextById(id, data.get(field));
		} catch (Exception e) {
		}
	}

	/**
	 * Blank or null text hides the whole parent row. Visibility is only ever set to GONE here,
	 * never back to visible, so otherwise the row keeps its layout default.
	 */
	private void setOptionalText(int parentId, int childId, String text) {
		if (AppUtils.isNullOrBlankText(text))
			setViewVisibility(parentId, View.GONE);
		else
			setTextById(childId, text);
	}

	/**
	 * Both a missing key and a blank value end up hiding the parent row.
	 */
	private void setMappedText(int parentId, HashMap<String, String> data,
			String field, int childId) {
		String nullable = data.get(field);

		if (AppUtils.isNullOrBlankText(nullable))
			nullable = null;

		setOptionalText(parentId, childId, nullable);
	}

	private void populateFromDb() {
		// The event id is embedded in the SQL as a quoted literal, so a null id becomes the text
		// 'null' in the query.
		MesseDatabase db = MesseDatabase.getInstance((Context) null);

		// Escape quotes so the id cannot break out of the string literal
		String safeEventId = eventId == null ? null : eventId.replace("'", "''");

		// Generate sql
		String sqlSelectEvent = "SELECT Name, StartDate, EndDate, Location, InfoText, LogoURL, IsDatesListActive  FROM Event WHERE EventID = '"
				+ safeEventId + "' ";

		// Send request to db
		HashMap<String, String> map = db.queryFirstRow(sqlSelectEvent);

		// When no row is found the method only logs; all fields keep their inflated content and
		// none of the section lists are built.
		if (map == null)
			Log.e("populateEventDetailsFromDB", "read event from DB failed");

		else {
			// Set headers
			String logo_small = map.get("LogoURL");

			loadLogo(logo_small);

			setMapText(map, "Name", ViewIds.tvDetailName);
			eventName = map.get("Name");

			// Show or hide location and speaker
			setMappedText(ViewIds.linearLayoutLocation, map, "Location",
					ViewIds.tvLocation);
			setMappedText(ViewIds.linearLayoutSpeaker, map, "Speaker",
					ViewIds.tvSpeaker);

			// Show or hide time and date
			String dateFrom = AppUtils.isoToMediumDate(map.get("StartDate"));
			String dateTo = AppUtils.isoToMediumDate(map.get("EndDate"));
			// Both dates are converted before being formatted as a range; a blank range hides the
			// date row.
			String range = AppUtils.formatRange(dateFrom, dateTo);
			setOptionalText(ViewIds.linearLayoutDateAndTime,
					ViewIds.tvDateFromTo, range);

			// Show or hide infotext
			setMappedText(ViewIds.linearLayoutInfotext, map, "InfoText",
					ViewIds.tvInfotext);

			// Populate person list by function
			populatePersons();

			// Read dates boolean
			String active = map.get("IsDatesListActive");
			// A missing value or "1" enables the subevent list; any other value, such as "0",
			// hides it.
			boolean listSubevents = active == null || "1".equals(active);
			populateSubevents(listSubevents);

			// Get links
			populateLinks();
		}
	}

	/**
	 * A null URL shows the launcher icon; any other value, even a blank one, is handed to the
	 * shared ImageLoader.
	 */
	private void loadLogo(String logo_small) {
		if (logo_small != null)
			// load image with default ImageLoader
			ImageLoader.getInstance().displayImage(logo_small, logoView);
		else
			// if no logo URL is present, show the default icon
			logoView.setImageResource(DrawableIds.ic_launcher);
	}

	/**
	 * Same pattern as the subevent section: hide the title and container when the link query is
	 * empty, otherwise build the list.
	 */
	private void populateLinks() {
		MesseDatabase db = MesseDatabase.getInstance((Context) null);

		// Set up view
		View tvLvLinksTitle = getView().findViewById(ViewIds.tvLvLinksTitle);
		LinearLayout lv = (LinearLayout) getView().findViewById(ViewIds.lvLinks);
		lv.removeAllViews();

		// Generate query string and check emptiness
		ListSettings ls = ListQueries.eventLinks(eventId, null);

		if (db.isQueryEmpty(ls.getSql())) {
			tvLvLinksTitle.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
		} else
			listBuilder.createBuilder(ls, lv, this);
	}
}
