package de.elmenex.messeapp.core.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.DatePickerWithCallback;
import de.elmenex.messeapp.core.tools.TimePickerWithCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a form for sending an appointment request email.
 * 
 */
public class AppointmentFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "AppointmentFragment";
	/**
	 * Each appointment lasts this long; the calendar end time and the clamping at the exhibition
	 * end both use it.
	 */
	private static final int MEETING_LENGTH_MINUTES = 30;
    /**
     * Shows the hall / stand location(s) of the exhibitor
     */
    private TextView hallText;
    /**
     * the email address of the exhibitor
     */
    private String exhibitorEmail;
    /**
     * The name of the exhibitor
     */
    private String exhibitorName;
    /**
     * The phonenumber of the exhibitor
     */
    private String exhibitorPhone;
    private String exhibitorLanguage;
    /**
     * The location(s) of the exhibitor (a string containing all combinations of Hall / Standname of a given exhibitor.
     * Note that a company may have several stands
     * (e.g. 3a / B39 und 20 / 40c)
     */
    private String hallLocation;
    /**
     * true, if an email was sent to the current exhibitor
     */
    private boolean mailSent;
    /**
     * true, if an appointment for the current exhibitor was entered into calendar
     */
    private boolean calendarSet;
    /**
     * The exhibitor from which details should be displayed (as passed in the fragment arguments)
     */
    private String exhibitorId;
	/**
	 * EditText field which shows the date of the appointment
	 */
	private EditText dateInput;
	/**
	 * TextView which displays whether an appointment has been made.
	 */
	private TextView headerText;
    /**
     * EditText field containing the users company
     */
	private EditText companyInput;
    /**
     * EditText field containing the users name
     */
	private EditText nameInput;
    /**
     * EditText field containing the users position
     */
	private EditText positionInput;
	/**
	 * The users phone number
	 */
	private EditText phoneInput;
	/**
	 * The users email address
	 */
	private EditText emailInput;
	/**
	 * The users text for the mail
	 */
	private EditText emailTextInput;
	/**
	 * Send button is disabled, if mailSent is true
	 */
	private LinearLayout sendButton;

	/**
	 * Should the appointment be added to the users calendar upon sending
	 * the email? (corresponds to a checkbox)
	 */
	private CheckBox addToCalendarCheck;

    /**
     * The earliest time an appointment may be made (at least the current date plus one hour)
     */
    private final Calendar earliestTime = Calendar.getInstance();
	/**
	 * holds the value of the currently selected date and time in the pickers
	 */
	private final Calendar selectedTime = Calendar.getInstance();
	/**
	 * Used internally for calculating the end date of the appointment.
	 */
	private final Calendar endTime = Calendar.getInstance();
	/**
	 * Holds the date of the appointment. Null if no appointment was set.
	 */
	Calendar appointmentTime = null;
	/**
	 * The end date of the exhibition
	 */
	private final Calendar exhibitionEnd = Calendar.getInstance();
    /**
     * The start date of the exhibition
     */
    private final Calendar exhibitionStart = Calendar.getInstance();
	/**
	 * Called when the date picker button dialog is closed and evaluates
	 * the result.
	 */
	private final DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The views are looked up here rather than in onCreateView, because getView() returns the
		// created view only after inflation.
		initViews();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		exhibitorId = bundle.getString("exhibitorId");

		View view = inflater.inflate(Layouts.appointment_request, container,
				false);

		try {
			// This runs inside onCreateView, before getView() returns the new view, so a failure is only
			// logged; initViews binds the same clicks again later.
			bindClick(ViewIds.date_input);
			bindClick(ViewIds.btn_send_request);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The key/value pair keeps the saved bundle non-empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");

		outState.putString("exhibitorId", exhibitorId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * binds the click event to the given view (if existing)
	 * 
	 * @return the bound view
	 */
	private View bindClick(int viewId) {

		View view = getView().findViewById(viewId);

		if (view != null) {
			view.setOnClickListener(this);
		}

		return view;
	}


    protected void initViews() {

        // initialize views
        dateInput = (EditText) getView().findViewById(ViewIds.date_input);
        dateInput.setOnClickListener(this);
        companyInput = (EditText) getView().findViewById(ViewIds.company_input);
        nameInput = (EditText) getView().findViewById(ViewIds.name_input);
        positionInput = (EditText) getView().findViewById(ViewIds.position_input);
        phoneInput = (EditText) getView().findViewById(ViewIds.phone_input);
        emailInput = (EditText) getView().findViewById(ViewIds.email_input);
        emailTextInput = (EditText) getView().findViewById(ViewIds.emailtext_input);
        headerText = (TextView) getView().findViewById(ViewIds.appointment_header);

        sendButton = (LinearLayout) getView().findViewById(ViewIds.btn_send_request);
        sendButton.setOnClickListener(this);
        addToCalendarCheck = (CheckBox) getView().findViewById(ViewIds.cb_add_to_calendar);
        hallText = (TextView) getView().findViewById(ViewIds.appointment_hall);

        // Example: opening the form at 10:15 makes 11:15 the earliest time.
        earliestTime.setTime(new Date());
        earliestTime.add(Calendar.HOUR, 1);

        // fetch the exhibition start/end time.
        String exhibitionStartString = AppUtils.getStringRes(StringResourceIds.exhibition_start);
        // If the start string cannot be parsed, the earliest time is used as the fallback.
        long startTime = AppUtils.parseDateTime(exhibitionStartString,earliestTime.getTimeInMillis());
        exhibitionStart.setTimeInMillis(startTime);

        // fetches the end time of the exhibition
        String exhibitionEndString = AppUtils.getStringRes(StringResourceIds.exhibition_end);
        // The fallback for the end is the earliest time plus a tenth of a year.
        long endTime = AppUtils.parseDateTime(exhibitionEndString,earliestTime.getTimeInMillis() + 3153600000L);
        exhibitionEnd.setTimeInMillis(endTime);

        // This must run after the exhibition range is set, because updateEndTime clamps to that
        // range.
        loadExhibitorDetails();
        updateEndTime();
        updateDateText();

    }

    /**
     * adjusts the given calendar object, so that it lies within the period of the exhibition
     */
    private void clampToRange(Calendar calendar) {
        if (calendar != null) {
            // reset, if before earliest time
            if (calendar.before(earliestTime)) {
                calendar.setTime(earliestTime.getTime());
            }

            // reset if before exhibition start
            if (calendar.before(exhibitionStart)) {
                calendar.setTime(exhibitionStart.getTime());
            }

            // adjust, if after exhibition end
            // need to consider time as well as an appointment
            // could end exactly at the end of the exhibition
            if (calendar.after(exhibitionEnd)) {
                calendar.setTime(exhibitionEnd.getTime());
                calendar.add(Calendar.MINUTE, -MEETING_LENGTH_MINUTES);
            }
        }
    }

    /**
     * Requires appointmentTime to be non-null. Example: 14:00 plus 30 minutes gives 14:30.
     */
    private Date computeEndTime() {
        Calendar localEndTime = Calendar.getInstance();
        localEndTime.setTime(appointmentTime.getTime());
        localEndTime.add(Calendar.MINUTE, MEETING_LENGTH_MINUTES);
        Date returnValue = localEndTime.getTime();
        return returnValue;
    }

	@Override
	public void onClick(View sender) {

		int id = sender.getId();
		// Dispatch events
		if (id == ViewIds.btn_send_request) {
			onSendRequest();
		} else if (id == ViewIds.date_input) {
			onDateClick();
		}
	}


	/**
	 * adjust the end date to be MEETING_LENGTH_MINUTES after the selected date
	 */
	private void updateEndTime() {
        clampToRange(selectedTime);
        endTime.setTime(selectedTime.getTime());
		endTime.add(Calendar.MINUTE, MEETING_LENGTH_MINUTES);
	}

    /**
     * updates the date text according to either the stored appointmentTime or, if not available,
     * a placeholder text
     */
    final void updateDateText() {
        if (appointmentTime != null) {
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            dateInput.setText(format.format(appointmentTime.getTime()));
        } else {
            dateInput.setText(AppUtils.getStringRes(StringResourceIds.appointment_empty_date));
        }

    }

	/**
	 * Asks for confirmation, if a calendar entry was already created. Opens the phones calendar activity.
	 */
	private void confirmCalendar() {
		final DialogInterface.OnClickListener YesListener = new CalendarConfirmListener(this);
		// the user does not want to reenter the meeting into the calendar
		final DialogInterface.OnClickListener NoListener = new CalendarCancelListener(this);

		if (calendarSet) {
			showConfirmDialog(AppUtils.getStringRes(StringResourceIds.appointment_calendar_already_set), YesListener, NoListener);
		} else {
			addToCalendar();
		}
	}

	/**
	 * Intent for entering a new calendar entry
	 */
	final void addToCalendar() {

		endTime.setTime(appointmentTime.getTime());
		endTime.add(Calendar.MINUTE, MEETING_LENGTH_MINUTES);

        // fill the placeholders with the user input values
		String description = AppUtils.getStringRes(StringResourceIds.appointment_calendar_description);
		description = fillPlaceholders(description);

		String title = AppUtils.getStringRes(StringResourceIds.appointment_calendar_title);
		title = fillPlaceholders(title);

		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("beginTime", appointmentTime.getTimeInMillis());
        intent.putExtra("endTime", computeEndTime().getTime());

		intent.putExtra("allDay", false);
		intent.putExtra("title", title);
		intent.putExtra("description", description);
		intent.putExtra("eventLocation", hallLocation);
		ActivityHolder.getInstance().startActivity(intent);

		calendarSet = true;
		// The stored record also keeps the current mailSent value.
		saveAppointment(appointmentTime.getTime());

        updateButtons();
	}

	/**
	 * Validates the entered appointment data, asking for confirmation if an email has been sent already
	 */
	private void onSendRequest() {
		DialogInterface.OnClickListener yesListener = new ResendConfirmListener(this);
		DialogInterface.OnClickListener noListener = new ResendCancelListener(this);

		// If a mail was already sent, yes leads straight to the send handler without validating
		// the form again.
		if (mailSent) {
			showConfirmDialog(AppUtils.getStringRes(StringResourceIds.appointment_mail_already_send), yesListener, noListener);
		} else {

			if (validateForm()) {
				sendRequestEmail();
			}
		}
	}

	private boolean validateForm() {

		boolean valid = false;

		// The name is required, and whitespace alone counts as empty.
		if ("".equals(nameInput.getText().toString().trim())) {
			showMessage(AppUtils.getStringRes(StringResourceIds.appointment_namefield_empty));
			nameInput.requestFocus();
		} else if (appointmentTime == null) {
			showMessage(AppUtils.getStringRes(StringResourceIds.appointment_time_not_set));
		} else {
			valid = true;
		}

		return valid;
	}

	/**
	 * Executes the sending of the email meeting appointment
	 */
	final void sendRequestEmail() {

		AnalyticsTracker.getInstance().trackEvent(
				ActionType.MEETING_REQUEST_SEND, "meetingRequest_requestButton ", "exhibitor_" + exhibitorId,
                0);

		Intent intent = new Intent(Intent.ACTION_SEND);

		String text = AppUtils.getStringRes(StringResourceIds.appointment_text_en);
		String subject = AppUtils.getStringRes(StringResourceIds.appointment_subject_en);
		// Only "de" selects the German template; any other language value, including empty, gets
		// the English one.
		if ("de".equals(exhibitorLanguage)) {
			text = AppUtils.getStringRes(StringResourceIds.appointment_text_de);
			subject = AppUtils.getStringRes(StringResourceIds.appointment_subject_de);
		}

        // fill the placeholders in the mail
		String mailText = fillPlaceholders(text);

		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { exhibitorEmail });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, mailText);

		// The flag is saved before the mail app opens, so the request counts as sent even if the
		// user then cancels the mail.
		mailSent = true;
		saveAppointment(appointmentTime.getTime());
		updateButtons();

		// The calendar confirmation shows before the mail activity is started.
		if (addToCalendarCheck.isChecked()) {
			confirmCalendar();
		}

		ActivityHolder.getInstance().startActivity(intent);
	}

    /**
     * searches the given text for placeholders such as #company and #location and replaces them
     *
     * @param inputString the text on which placeholders should be applied
     * @return a string in which all placeholders have been replaced
     */
	private String fillPlaceholders(String inputString) {
		String date = dateInput.getText().toString();
		String name = nameInput.getText().toString();
		String company = companyInput.getText().toString();
		String position = positionInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String mail = emailInput.getText().toString();
		String messages = emailTextInput.getText().toString();

		inputString = inputString.replace("#exname", exhibitorName);
		inputString = inputString.replace("#name", name);
		inputString = inputString.replace("#company", company);
		inputString = inputString.replace("#date", date);
		inputString = inputString.replace("#location", hallLocation);
		inputString = inputString.replace("#exphone", exhibitorPhone);
		inputString = inputString.replace("#position", position);
		inputString = inputString.replace("#phone", phone);
		inputString = inputString.replace("#email", mail);
		inputString = inputString.replace("#text", messages);
		return inputString;
	}

    /**
     * either shows the date picker to select a new date or displays a confirmation dialog if a
     * mail or calendar entry has already been created for this appointment.
     */
	private void onDateClick() {
		DialogInterface.OnClickListener yesListener = new ActionClickListener(this);
		DialogInterface.OnClickListener noListener = new DismissClickListener(this);

		// Changing the date after a mail or calendar entry needs confirmation first.
		if (!calendarSet && !mailSent) {
			showDatePicker();
		} else {
			showConfirmDialog(AppUtils.getStringRes(StringResourceIds.appointment_really_change_date), yesListener, noListener);
		}

	}

	/**
	 * Shows the date picker, preset to the stored appointment or the preselected time.
	 */
	final void showDatePicker() {


		// if an appointment has been already set, use the stored date, otherwise use the preselected time
		Calendar cal = appointmentTime;
		if (appointmentTime == null) {
			cal = selectedTime;
		}

		// the selected date is passed on to dateSetListener
		DatePickerDialog datePicker = new DatePickerWithCallback(getView().getContext(), dateSetListener,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		datePicker.show();
	}

    /**
     * shows a simple yes / no dialog, executing the onYesClicked or onNo Clicked callbacks,
     * whenever the user selects a button.
     *
     * @param message the message shown above the buttons
     * @param onYesClicked a callback which is executed when yes has been clicked
     * @param onNoClicked  a callback which is executed when no has been clicked.
     */
	private void showConfirmDialog(String message,
			final DialogInterface.OnClickListener onYesClicked,
			final DialogInterface.OnClickListener onNoClicked) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
		builder.setMessage(message)
				.setCancelable(false)
                .setPositiveButton(AppUtils.getStringRes(StringResourceIds.yes), onYesClicked)
                .setNegativeButton(AppUtils.getStringRes(StringResourceIds.no), onNoClicked);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getView().getContext());
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

	/**
	 * Shows the time picker dialog to select the time for the given date.
	 * Called from the date picker callback.
	 */
	void showTimePicker(int year, int month, int day) {

		// the listener receives the selected time together with the chosen date
		TimeSetListener callback = new TimeSetListener(this,
				year, month, day);

		// The picker uses the stored appointment or, if there is none, the preselected time.
		Calendar cal = appointmentTime;
		if (appointmentTime == null) {
			cal = selectedTime;
		}
		TimePickerWithCallback timePicking = new TimePickerWithCallback(getView().getContext(), callback,
				cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), "de"
						.equals(AppUtils.getStringRes(StringResourceIds.language)));
		timePicking.show();
	}

    /**
     * saves the status of mail and calendar sent and the appointment date to the database, so that
     * they can be read back when reopening the exhibitor details
     *
     * @param date the date which has been entered by the user
     */
	private void saveAppointment(Date date) {
		// Writes the date and both flags, then refreshes the exhibitor's mini icon in the same
		// transaction; any exception rolls back both.
		MesseDatabase database = MesseDatabase.getInstance((Context) null);
		try {
			database.beginTransaction();
			database.setAppointment(exhibitorId, date,
					mailSent, calendarSet);

            // update the exhibitor's mini icon
			database.updateExhibitorMiniIcon(exhibitorId);
			database.commitTransaction();
		} catch (Exception e) {
			Log.e(TAG, "saveAppointmentDate(): " + e);
			if (database != null) {
				database.rollbackTransaction();
			}
		}
	}

	/**
	 * loads details on the selected exhibitor from the DB and displays them in
     * the fragments GUI.
	 */
	@SuppressWarnings("unchecked")
	private void loadExhibitorDetails() {

		// Double quotes in the id are doubled to escape them inside the quoted SQL literal. The
		// left join returns one row per stand, or one row with null hall and stand if there are
		// none.
		String sql = "SELECT Name, s.HallName, s.StandName, Phone, EmailAddress, Appointment, AppointmentMail, AppointmentCalendar, Language "
				+ "FROM Exhibitor ex "
				+ "LEFT OUTER JOIN Stand s ON s.ExhibitorID = ex.ExhibitorID "
				+ "WHERE ex.ExhibitorID = \""
				+ (exhibitorId == null ? null : exhibitorId.replace("\"", "\"\"")) + "\"";

		MesseDatabase db = MesseDatabase.getInstance((Context) null);
		@SuppressWarnings("rawtypes")
		List exhibitor = db.queryAllRows(sql);

		// if the details could not be read, something is broken...
		if (exhibitor == null) {

			Log.e(TAG, "populateAppointmentPageFromDB : Could not find exhibitor details for ID " + exhibitorId);
			AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.appointment_unknown_exhibitor_id));

			// With no rows, the fragment pops itself and its page item and leaves the fields
			// unset.
			getFragmentManager().popBackStack();
			if (!PageBackStack.pageStack.isEmpty()) {
                PageBackStack.pageStack.pop();
			}

		} else {

			// note: there may be more than one stand,
			HashMap<String, String> counselerDetails = (HashMap<String, String>) exhibitor
					.get(0);

			exhibitorName = (counselerDetails.get("Name") == null) ? "" : counselerDetails
                    .get("Name");
			exhibitorEmail = (counselerDetails.get("EmailAddress") == null) ? "" : counselerDetails
                    .get("EmailAddress");
			exhibitorPhone = (counselerDetails.get("Phone") == null) ? "" : counselerDetails
                    .get("Phone");
			exhibitorLanguage = (counselerDetails.get("Language") == null) ? ""
					: counselerDetails.get("Language");
            // mail and calendar are saved in the database as a "1" or "0".
            // boolean variables are used for the statemachine (updating the
            // buttons etc.)
			mailSent = "1".equals(counselerDetails.get("AppointmentMail"));
			calendarSet = "1".equals(counselerDetails.get("AppointmentCalendar"));
			// always assign the string (not assigning it may result in the display of "null" in the
            // app
			hallLocation = "";
			for (HashMap<String, String> exhibitorLocation : (List<HashMap>)exhibitor) {
				String hallName = exhibitorLocation.get("HallName") == null ? "" :  exhibitorLocation.get("HallName");
				String standName = exhibitorLocation.get("StandName") == null ? "" :  exhibitorLocation.get("StandName");

				// Example: two stands give "3a / B39\n20 / 40c", with no line break after the last
				// one.
				hallLocation = hallLocation + hallName + " / " + standName;
				// indexOf compares rows by equals, so identical rows report the first position and
				// get a line break after them.
				if (exhibitor.size() - exhibitor.indexOf(exhibitorLocation) > 1) {
					hallLocation = hallLocation + "\n";
				}
			}

			// display hall location
			hallText.setText(hallLocation);

			if (mailSent || calendarSet) {
				try {

					String string = counselerDetails.get("Appointment");
					// set the local variable for the appointment to the stored values
					if (appointmentTime == null) {
						appointmentTime = Calendar.getInstance();
					}
					// An unparsable value returns early and skips updateButtons; a null value from
					// the column is not a ParseException.
					appointmentTime.setTime(AppUtils.getIsoDateTimeFormat().parse(string));
				} catch (ParseException e) {
					Log.e(TAG,
							"populateAppointmentPageFromDB(): cannot read appointmenttime from db: "
									+ e);
					return;
				}
				updateDateText();
			}

			updateButtons();

		}
	}

	/**
	 * updates the background of the send button, the header text and the color of the date text
	 */
	private void updateButtons() {

		if (mailSent) {
            sendButton.setBackgroundResource(DrawableIds.alphabox_disabled);
		} else {
            sendButton.setBackgroundResource(DrawableIds.btn_round);
		}
		if (calendarSet) {
		}

		if (!mailSent &&
			!calendarSet) {
			String text = AppUtils.getStringRes(StringResourceIds.appointment_header_no_appointment);
			// Every header variant goes through fillPlaceholders, which reads all input fields, so
			// initViews must have run first.
			text = fillPlaceholders(text);
			headerText.setText(text);
            dateInput.setTextColor(Color.BLACK);
		} else {
            dateInput.setTextColor(Color.GRAY);
			String text = AppUtils.getStringRes(StringResourceIds.appointment_header);
			text = fillPlaceholders(text);
			headerText.setText(text);
		}
	}
}
