/*
 * Shows one subevent, found by the subeventId argument through a Subevent/Event join. The user can
 * mark it as a favorite, add it to the device calendar, keep a private note and share its web URL.
 * onActivityCreated loads the row into the details map, fills the views and builds the person and
 * link lists through ListBuilderFactory; the calendar intent later reuses the same map. Favorite,
 * calendar and note state are held in boolean fields. They are written to the Subevent table
 * inside a transaction and then mirrored to icons and labels by the update*Ui methods. Notes are
 * saved when a layout listener on the drawer sees the soft keyboard close, so the listener is
 * added in onResume and removed in onStop.
 */
package de.elmenex.messeapp.core.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.Menus;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.event.importer.LinkOwnerType;
import de.elmenex.messeapp.core.social.ShareActionProvider;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ImageLoader;
import de.elmenex.messeapp.core.tools.lists.ListBuilderFactory;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.HashMap;

public class SubeventDetailFragment extends Fragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * A single factory builds both the person lists and the links list.
	 */
	private ListBuilderFactory listBuilder = new ListBuilderFactory();
	/**
	 * notesText is the current note (null once it has been cleared); originalNotes is the last
	 * loaded or saved text, used to detect changes.
	 */
	String subeventName, notesText, originalNotes;
	/**
	 * Holds the row from loadDetails, keyed by column name or alias, and stays null when the query
	 * found nothing.
	 */
	HashMap details;
	String eventId, subeventId, webUrl;
	private String eventName;
	EditText notesEdit;
	ImageView logoImage, favoriteIconDetail, calendarIcon, notesIcon, favoriteIcon;
	TextView favoriteText, notesLabel, addCalendarText;
	private MesseDatabase database;
	private ShareActionProvider shareProvider;
	private View rootView, drawerView;
	/**
	 * The keyboard state last seen by onGlobalLayout; only a change between states triggers work.
	 */
	private boolean keyboardVisible;
	boolean isFavorite = false, isInCalendar = false, hasNotes = false;
	boolean isDetailsLoaded = false;

	/**
	 * These keys must match the column names or aliases in the SELECT in loadDetails.
	 */
	private static final String KEY_COMPANY = "Company";
	private static final String KEY_LOCATION = "Location";
	private static final String KEY_IS_FULLTIME = "IsFulltime";
	private static final String KEY_LOGO_URL = "LogoURL";
	private static final String KEY_IS_IN_CALENDAR = "IsInCalendar";
	private static final String KEY_NAME = "Name";
	private static final String KEY_EVENT_LOCATION = "EventLocation";
	private static final String KEY_IS_FAVORITE = "IsFavorite";
	private static final String KEY_EVENT_NAME = "EventName";
	private static final String KEY_INFO_TEXT = "InfoText";
	private static final String KEY_END_TIME = "EndTime";
	private static final String KEY_START_TIME = "StartTime";
	private static final String KEY_START_DATE = "StartDate";
	private static final String KEY_SPEAKER = "Speaker";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Only the arguments are read here, even though onSaveInstanceState writes the same key
		// into the saved bundle.
		subeventId = getArguments().getString("subeventId");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(Layouts.subevent_detail, container, false);
		// drawer_layout belongs to the activity, not to this fragment's view; onGlobalLayout
		// compares its height with the root height.
		drawerView = getActivity().findViewById(ViewIds.drawer_layout);
		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null only after onCreateView. findViews must run before loadDetails
		// because the update*Ui methods use the views it sets.
		database = MesseDatabase.getInstance(null);
		findViews();
		loadDetails();
		setClickListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
		// subeventName was set by loadDetails in onActivityCreated, which runs before onStart.
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SUBEVENT_DETAILS, subeventName);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Matches the addOnGlobalLayoutListener call in onResume, so the listener is never
		// registered twice.
		removeLayoutListener();
	}

	private void onKeyboardShown() {
	}

	private void saveNotes() {
		// notesEdit is set only by setNotes; if no row was loaded it stays null and there is
		// nothing to save.
		if (notesEdit == null) {
			return;
		}
		notesText = notesEdit.getText().toString();
		// Nothing is written or tracked unless the text differs from the last loaded or saved
		// note.
		if (!notesText.equals(originalNotes)) {
			// Empty text is stored as null, so the Notes column becomes NULL and hasNotes turns
			// false.
			if ("".equals(notesText)) {
				notesText = null;
			}
			if (notesText == null) {
				hasNotes = false;
			} else {
				hasNotes = true;
			}
			// The icon and label change before the write, so they show the new state even if the
			// update then fails.
			updateNotesUi();
			final MesseDatabase db = MesseDatabase.getInstance(null);
			try {
				db.beginTransaction();
				final ContentValues values = new ContentValues();
				values.put("Notes", notesText);
				db.updateRow("Subevent", values, "SubeventID=?", new String[] { subeventId });
				db.commitTransaction();
				// After a cleared note is saved, originalNotes holds the empty editor text, which
				// matches what setNotes produces for NULL.
				originalNotes = notesEdit.getText().toString();
				onNotesSaved();
			} catch (final Exception ex) {
				Log.e("SubeventDetailPage", "could not update notes");
				if (db != null) {
					db.rollbackTransaction();
				}
			}
			// The note edit is tracked whether or not the database write succeeded.
			trackNote();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Added on every resume and removed on every stop, so at most one registration is active.
		drawerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(eventName);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void removeLayoutListener() {
		// removeOnGlobalLayoutListener exists from API 16; older releases only offer
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			drawerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			drawerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("subeventId", subeventId);
		super.onSaveInstanceState(outState);
	}

	private void setClickListeners() {
		// bindClick skips ids that are missing from the layout, so the layout may leave out any of
		// these views.
		bindClick(ViewIds.fav_button_layout);
		bindClick(ViewIds.addcalendar_button_layout);
		bindClick(ViewIds.notes_button_layout);
		bindClick(ViewIds.headerSubeventDetail);
		bindClick(ViewIds.tableRowDetailStand);
		bindClick(ViewIds.btn_parentEvent);
	}

	private void findViews() {
		favoriteIconDetail = (ImageView) getView().findViewById(ViewIds.ivDetailFavorite);
		favoriteIcon = (ImageView) getView().findViewById(ViewIds.fav_button_icon);
		calendarIcon = (ImageView) getView().findViewById(ViewIds.addcalendar_button_icon);
		notesIcon = (ImageView) getView().findViewById(ViewIds.notes_button_icon);
		favoriteText = (TextView) getView().findViewById(ViewIds.fav_button_text);
		notesLabel = (TextView) getView().findViewById(ViewIds.notes_button_text);
		addCalendarText = (TextView) getView().findViewById(ViewIds.addcalendar_button_text);
		logoImage = (ImageView) getView().findViewById(ViewIds.ivSubeventLogo);
	}

	private View bindClick(final int viewId) {
		final View view = getView().findViewById(viewId);
		if (view != null) {
			view.setOnClickListener(this);
		}
		return view;
	}

	private void setVisibilityById(final int viewId, final int value) {
		final View view = getView().findViewById(viewId);
		if (view != null) {
			view.setVisibility(value);
		}
	}

	/**
	 * Sets the text of the TextView with the given id to value, or clears it if value is null.
	 */
	private void setTextById(final int viewId, final String value) {
		// Any failure, such as a missing view or a view that is not a TextView, is swallowed and
		// leaves the text unchanged.
		try {
			final TextView view = (TextView) getView().findViewById(viewId);
			if (value == null) {
				view.setText("");
			} else {
				view.setText(value);
			}
		} catch (final Exception ex) {
		}
	}

	private void setTextFromMap(final HashMap map, final String key, final int textViewId) {
		try {
			// A value that is not a String throws ClassCastException here; it is swallowed and the
			// view keeps its text.
			final String value = (String) map.get(key);
			setTextById(textViewId, value);
		} catch (final Exception ex) {
		}
	}

	private void setOptionalText(final int linearLayoutId, final int tvId, final String value) {
		// A blank value hides the whole row container rather than showing empty text; nothing here
		// makes the container visible again.
		if (AppUtils.isNullOrBlankText(value)) {
			setVisibilityById(linearLayoutId, View.GONE);
		} else {
			setTextById(tvId, value);
		}
	}

	private void setOptionalFieldFromMap(final int linearLayoutId, final HashMap map, final String key, final int tvId) {
		final String value = (String) map.get(key);
		setOptionalText(linearLayoutId, tvId, AppUtils.isNullOrBlankText(value) ? null : value);
	}

	private void updateFavoriteUi() {
		// The header icon and the button icon always get the same drawable.
		int resIdIcon = DrawableIds.ic_mini_favorite_no;
		if (isFavorite) {
			resIdIcon = DrawableIds.ic_mini_favorite;
			favoriteText.setText(AppUtils.getStringRes(StringResourceIds.btn_favorite_delete));
		} else {
			favoriteText.setText(AppUtils.getStringRes(StringResourceIds.btn_favorite_add));
		}
		if (favoriteIconDetail != null) {
			favoriteIconDetail.setImageResource(resIdIcon);
		}
		if (favoriteIcon != null) {
			favoriteIcon.setImageResource(resIdIcon);
		}
	}

	private void updateCalendarUi() {
		int resIdIcon = DrawableIds.ic_mini_calendar_no;
		if (isInCalendar) {
			resIdIcon = DrawableIds.ic_mini_calendar;
			addCalendarText.setText(StringResourceIds.btn_calendar_edit);
		} else {
			addCalendarText.setText(StringResourceIds.btn_calendar_add);
		}
		if (calendarIcon != null) {
			calendarIcon.setImageResource(resIdIcon);
		}
	}

	private void loadDetails() {
		// subeventId is quoted with sqlEscapeString before it goes into the SQL. The join yields
		// one row per linked event, and the map holds the single row that queryFirstRow returns.
		details = database
				.queryFirstRow("SELECT Sub.Name, Sub.StartDate, Sub.StartTime, Sub.EndTime, Sub.IsFulltime, "
						+ "Sub.Location, Sub.Speaker, Sub.Company, Sub.InfoText, Sub.TeaserText, "
						+ "Sub.LogoURL, Sub.IsFavorite, Evt.EventID, Evt.Name EventName, Evt.Location EventLocation , Sub.IsInCalendar, "
						+ "Sub.Notes, Sub.IsFacebookPost, Sub.IsTwitterPost, Sub.WebRepresentationUrl "

						+ " FROM Subevent Sub, Event Evt, Event_Subevent E_S " + "WHERE Sub.SubeventID = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(subeventId))
						+ " AND E_S.SubeventID = Sub.SubeventID AND E_S.EventID = Evt.EventID ");

		if (details == null) {
			Log.e("populateSubeventDetailsFromDB", "read from DB failed");
		} else {

			// setNotes runs first because it also binds notesEdit, which onClick and saveNotes
			// rely on.
			setNotes((String) details.get("Notes"));

			// eventName and subeventName both take the Name column, which is Sub.Name; the event's
			// own name comes through the EventName alias.
			eventName = (String) details.get(KEY_NAME);
			setTextFromMap(details, KEY_NAME, ViewIds.tvDetailName);
			subeventName = (String) details.get(KEY_NAME);

			// webUrl
			webUrl = (String) details.get("WebRepresentationUrl");

			// location, falling back to the event's location
			String location = (String) details.get(KEY_LOCATION);
			// For example, Location "" falls back to EventLocation. If that is blank too, the
			// value becomes null and setOptionalText hides the row.
			if (AppUtils.isNullOrBlankText(location)) {
				location = (String) details.get(KEY_EVENT_LOCATION);
			}
			if (AppUtils.isNullOrBlankText(location)) {
				location = null;
			}
			setOptionalText(ViewIds.linearLayoutLocation, ViewIds.tvLocation, location);

			setOptionalFieldFromMap(ViewIds.linearLayoutSpeaker, details, KEY_SPEAKER, ViewIds.tvSpeaker);
			setOptionalFieldFromMap(ViewIds.linearLayoutCompany, details, KEY_COMPANY, ViewIds.tvCompany);

			// date
			String dateFormatted = AppUtils.isoToMediumDate((String) details.get(KEY_START_DATE));
			setTextById(ViewIds.tvDate, dateFormatted);

			showTimes(details);

			// info text
			String infoText = (String) details.get(KEY_INFO_TEXT);
			// A blank InfoText falls back to TeaserText. If both are blank, the text stays blank,
			// so setOptionalText hides the row.
			if (AppUtils.isNullOrBlankText(infoText)) {
				infoText = (String) details.get("TeaserText");
			}
			if (AppUtils.isNullOrBlankText(infoText)) {
				infoText = "";
			}
			// For example, "a<br>b" is shown as two lines.
			infoText = infoText.replaceAll("<br>", "\n");
			setOptionalText(ViewIds.linearLayoutInfotext, ViewIds.tvInfotext, infoText);

			// parent event
			if (AppConfig.getInstance().showNews) {
				// When the showNews flag is set, the EventName entry is removed, so
				// setOptionalFieldFromMap below hides the parent event row.
				details.remove(KEY_EVENT_NAME); // ausblenden

			}
			setOptionalFieldFromMap(ViewIds.linearLayoutEventName, details, KEY_EVENT_NAME, ViewIds.tvEventName);

			// Used when btn_parentEvent is clicked.
			eventId = (String) details.get("EventID");

			// favorite status
			isFavorite = "1".equals((String) details.get(KEY_IS_FAVORITE));

			// calendar status
			isInCalendar = "1".equals((String) details.get(KEY_IS_IN_CALENDAR));

			updateFavoriteUi();
			updateCalendarUi();

			// The logo, persons and links load only when a row was found.
			loadLogo((String) details.get(KEY_LOGO_URL));
			loadPersons();
			loadLinks();
		}
	}

	private void showTimes(final HashMap details) {
		final String timeFrom = AppUtils.isoToTimeString((String) details.get(KEY_START_TIME));
		final String timeTo = AppUtils.isoToTimeString((String) details.get(KEY_END_TIME));
		final boolean isFulltime = isFlagSet((String) details.get(KEY_IS_FULLTIME));
		// A fulltime entry shows one fixed string instead of the formatted start–end range.
		final String timeDisplay = isFulltime ? AppUtils.getStringRes(StringResourceIds.pr_is_fulltime) : AppUtils.formatRange(timeFrom, timeTo);
		setTextById(ViewIds.tvTimeFromTo, timeDisplay);
	}

	private boolean isFlagSet(final String dbValue) {
		return "1".equals(dbValue);
	}

	private void toggleFavorite() {
		final MesseDatabase db = MesseDatabase.getInstance(null);
		try {
			db.beginTransaction();
			// The negated flag is written first. The field and the UI change only after the
			// commit, so a failed write leaves both unchanged.
			db.setSubeventFavorite(subeventId, !isFavorite);
			db.commitTransaction();
			isFavorite = !isFavorite;
			updateFavoriteUi();
		} catch (final Exception ex) {
			if (db != null) {
				db.rollbackTransaction();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first calls clearFocus on the editor bound in setNotes.
		notesEdit.clearFocus();
		int id = v.getId();
		if (id == ViewIds.fav_button_layout) {
			trackFavoriteAction("exhibitorDetails_optionButtonFavorite");
			toggleFavorite();
		} else if (id == ViewIds.headerSubeventDetail) {
			trackFavoriteAction("exhibitorDetails_titleCell");
			// Tapping the header also toggles the favorite, under a different analytics tag.
			toggleFavorite();
		} else if (id == ViewIds.addcalendar_button_layout) {
			// If the entry is already in the calendar, the user is asked for confirmation before
			// adding it again.
			if (isInCalendar) {
				confirmAddToCalendar();
			} else {
				addToCalendar();
			}
		} else if (id == ViewIds.notes_button_layout) {
			openNotesEditor();
		} else if (id == ViewIds.btn_parentEvent) {
			ClickManager.getInstance().showEvent(eventId);
		}
	}

	private final void openNotesEditor() {
		// The runnable is posted to run after the current click has been handled.
		new Handler().post(new ScrollToNotesRunnable(this));
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// The share menu is added only when the showSearch flag is set.
		if (AppConfig.getInstance().showSearch) {
			inflater.inflate(Menus.share, menu);
			final MenuItem shareItem = menu.findItem(ViewIds.menu_item_share);
			shareProvider = (ShareActionProvider) android.support.v4.view.MenuItemCompat.getActionProvider(shareItem);
			setupShareIntent();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == ViewIds.menu_item_share) {
			// Returning true consumes the share item; sharing itself goes through the provider's
			// intent.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setupShareIntent() {
		shareProvider.setOnShareListener(new ShareTargetListener(this));
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Without a WebRepresentationUrl the intent is still set, but it carries no text.
		if (!AppUtils.isBlank(webUrl)) {
			intent.putExtra(Intent.EXTRA_TEXT, webUrl);
		}
		shareProvider.setShareIntent(intent);
	}

	private void confirmAddToCalendar() {
		ConfirmClickListener yesListener = new ConfirmClickListener(this);
		CancelClickListener noListener = new CancelClickListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
		builder.setMessage(AppUtils.getStringRes(StringResourceIds.msg_dateIsAlreadyInCalendar)).setCancelable(false)
				.setPositiveButton(AppUtils.getStringRes(StringResourceIds.yes), yesListener)
				.setNegativeButton(AppUtils.getStringRes(StringResourceIds.no), noListener);
		AlertDialog alert = builder.create();
		alert.show();
	}

	final void addToCalendar() {
		// Does nothing when no row was loaded, because buildCalendarIntent reads details without
		// null checks.
		if (details != null) {
			trackCalendarAdd();
			startActivity(buildCalendarIntent());
			// The flag is set as soon as the editor starts; startActivity gives no result, so a
			// cancelled edit still counts as added.
			markInCalendar();
		}
	}

	/**
	 * Creates a calendar intent filled with the details of this subevent.
	 */
	private Intent buildCalendarIntent() {

		String title = (String) details.get(KEY_NAME);
		String descr = (String) details.get(KEY_INFO_TEXT);
		String date = (String) details.get(KEY_START_DATE);
		String timeFrom = (String) details.get(KEY_START_TIME);
		String timeTo = (String) details.get(KEY_END_TIME);
		String location = (String) details.get(KEY_EVENT_LOCATION);
		String speaker = (String) details.get(KEY_SPEAKER);
		// A fulltime entry spans 00:00 to 23:59 of StartDate.
		if ("1".equals((String) details.get(KEY_IS_FULLTIME))) {
			timeFrom = "00:00";
			timeTo = "23:59";
		}

		// A non-blank speaker is appended to the title, e.g. "Talk" becomes "Talk (Speaker)".
		if (speaker != null && !"".equals(speaker.trim())) {
			title += " (" + speaker + ")";
		}

		String timeStartString = date + " " + timeFrom;
		String timeEndString = date + " " + timeTo;

		// Fallbacks chain: date alone (default 0), then start (default the date), then end
		// (default start + 360000 ms, i.e. 3600000/10, six minutes). If neither parses, start
		// stays 0 and no begin or end extras are added.
		final long defaultDate = AppUtils.parseDate(date, 0L);
		final long startMillis = AppUtils.parseDateTime(timeStartString, defaultDate);
		final long endMillis = AppUtils.parseDateTime(timeEndString, startMillis + 3600000L / 10L);

		final boolean hasTimeInfo = 0L != startMillis;
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		if (hasTimeInfo) {
			intent.putExtra("beginTime", startMillis);
			intent.putExtra("endTime", endMillis);
		}
		intent.putExtra("title", title);
		intent.putExtra("description", descr);
		// Only EventLocation is used here, not the subevent Location shown on screen.
		intent.putExtra("eventLocation", location);
		return intent;
	}

	private void markInCalendar() {
		try {
			ContentValues values = new ContentValues();
			// IsInCalendar is only ever set to 1 here; nothing in this class resets it.
			values.put(KEY_IS_IN_CALENDAR, 1);
			database.beginTransaction();
			database.updateRow("Subevent", values, "SubeventID=?", new String[] { subeventId });
			database.commitTransaction();
			isInCalendar = true;
			updateCalendarUi();
		} catch (Exception ex) {
			if (database != null) {
				database.rollbackTransaction();
			}
		}
	}

	private void setNotes(final String notes) {
		// Both null and "" count as no note.
		hasNotes = notes != null && !"".equals(notes);
		updateNotesUi();

		try {
			notesText = notes == null ? "" : notes;
			originalNotes = notesText;
			// If this lookup fails, notesText and originalNotes are already set but notesEdit may
			// stay null.
			notesEdit = (EditText) getView().findViewById(ViewIds.editTextNotes);
			notesEdit.setText(notesText);
		} catch (final Exception ex) {
		}
	}

	private void updateNotesUi() {
		int resIconId = DrawableIds.ic_mini_pen_no;
		if (hasNotes) {
			resIconId = DrawableIds.ic_mini_pen;
			notesLabel.setText(AppUtils.getStringRes(StringResourceIds.btn_note_edit));
		} else {
			notesLabel.setText(AppUtils.getStringRes(StringResourceIds.btn_note_add));
		}
		if (notesIcon != null) {
			notesIcon.setImageResource(resIconId);
		}
	}

	@Override
	public void onGlobalLayout() {
		// a large height difference between root and drawer means the soft keyboard is open
		int heightDiff = AppUtils.pxToDp(drawerView.getRootView().getHeight())
				- AppUtils.pxToDp(drawerView.getHeight());
		// The threshold is 200 dp. Example: root 800, drawer 500 gives 300, so the keyboard is
		// shown; drawer back at 780 gives 20, so it is hidden and saveNotes runs.
		if (keyboardVisible && heightDiff <= 200) {
			keyboardVisible = false;
			saveNotes();
		} else if (!keyboardVisible && heightDiff > 200) {
			keyboardVisible = true;
			onKeyboardShown();
		}
	}

	private void onNotesSaved() {
	}

	private void loadLogo(final String url) {
		boolean hasLogo = false;
		if (url != null) {
			final ImageLoader loader = ImageLoader.getInstance();
			loader.displayImage(url, logoImage);
			// The drawable is checked right after displayImage; if the ImageView has none at that
			// moment, the logo view is hidden.
			hasLogo = logoImage.getDrawable() != null;
		}
		if (!hasLogo) {
			logoImage.setVisibility(View.GONE);
		}
	}

	private void loadPersons() {
		final MesseDatabase db = MesseDatabase.getInstance(null);
		TextView tvTitle = (TextView) getView().findViewById(ViewIds.tvLvSubeventPersonsTitle);
		LinearLayout listView = (LinearLayout) getView().findViewById(ViewIds.tvLvSubeventPersons);
		LinearLayout rootLinearLayout = (LinearLayout) getView().findViewById(ViewIds.subeventDetailRootLinearLayout);
		// Each cursor row is one person function: column 0 is its key and column 2 its title, both
		// read in addPersonRow.
		Cursor cursor = db.queryPersonFunctions();

		int lvCounter = 0;
		if (cursor.moveToFirst()) {
			TextView currentTitle = tvTitle;
			LinearLayout currentList = listView;
			do {
				// every further person function gets a copy of the first title and list
				if (lvCounter != 0) {
					// The clones are made from the original title and list, so each copy starts
					// from the first layout and its styling.
					currentTitle = (TextView) AppUtils.cloneViewAfter(tvTitle, listView, rootLinearLayout);
					currentTitle.setTextAppearance(rootLinearLayout.getContext(), StyleIds.CsInfoTextPrompt);
					currentTitle.setPadding(0, AppUtils.pxToDp(6), 0, 0);
					currentList = (LinearLayout) AppUtils.cloneViewAfter(listView, currentTitle, rootLinearLayout);
				}
				addPersonRow(currentTitle, currentList, cursor);
				lvCounter++;
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Fills the list with the persons of the current function, or hides title and list if there are none.
	 */
	private void addPersonRow(TextView title, LinearLayout lv, final Cursor parentCursor) {
		final String personFunction = parentCursor.getString(0);
		title.setText(parentCursor.getString(2));

		final ListSettings settings = ListQueries.personsByOwnerAndFunction(LinkOwnerType.SUBEVENT, subeventId, personFunction,
				null);
		// The list is cleared first so a cloned list starts without the copied children.
		lv.removeAllViews();
		final MesseDatabase db = MesseDatabase.getInstance(null);
		if (db.isQueryEmpty(settings.getSql())) {
			title.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
		} else {
			listBuilder.createBuilder(settings, lv, this);
		}
	}

	/**
	 * Shows the links of this subevent, or hides title and list if there are none.
	 */
	private void loadLinks() {
		final MesseDatabase db = MesseDatabase.getInstance(null);
		final View title = getView().findViewById(ViewIds.tvLvLinksTitle);
		final LinearLayout listView = (LinearLayout) getView().findViewById(ViewIds.lvLinks);

		final ListSettings settings = ListQueries.subeventLinks(subeventId, null);
		if (db.isQueryEmpty(settings.getSql())) {
			title.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			listBuilder.createBuilder(settings, listView, this);
		}
	}

	private void trackFavoriteAction(final String tag) {
		if (isFavorite) {
			// isFavorite is checked before the toggle, so the event records the action about to
			// happen: true means remove.
			AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_REMOVE, tag, "eventDate_" + subeventName, 0L);
		} else {
			AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_ADD, "eventDateDetails_optionButtonFavorite", "eventDate_" + subeventName, 0L);
		}
	}

	final void trackSocialMedia() {
		AnalyticsTracker.getInstance().trackEvent(ActionType.SOCIALMEDIA_CHANNEL_LIST, "eventDateDetails_optionButtonSocialMedia ", "eventDate_" + subeventName, 0L);
	}

	/**
	 * Tracking labels are "eventDate_" followed by the subevent name.
	 */
	private void trackCalendarAdd() {
		AnalyticsTracker.getInstance().trackEvent(ActionType.CALENDAR_DATE_ADD, "eventDateDetails_optionButtonCalendar ", "eventDate_" + subeventName, 0L);
	}

	private void trackNote() {
		AnalyticsTracker.getInstance().trackEvent(ActionType.NOTE, "eventDateDetails_noteFieldEdit ", "eventDate_" + subeventName, 0L);
	}

	private void trackLink() {
		AnalyticsTracker.getInstance().trackEvent(ActionType.LINK, "eventDateDetails_link", "eventDate_" + subeventName, 0L);
	}
}
