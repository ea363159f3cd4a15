package de.elmenex.messeapp.core.tools;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.lang.reflect.Field;

public class TimePickerWithCallback extends TimePickerDialog {

	public TimePickerWithCallback(final Context context, final OnTimeSetListener callBack, final int hourOfDay, final int minute, final boolean is24HourView) {
		// Since Android 8 a shown dialog hands its OK button to the base dialog, which reports the
		// time to this listener; the OK button set below serves older versions.
		super(context, callBack, hourOfDay, minute, is24HourView);
		hookConfirmButton(callBack);
	}
	
	private void hookConfirmButton(final OnTimeSetListener callback) {
		try {
			// Reflective access to the platform's private field; any failure is swallowed and the
			// dialog keeps its default buttons with no callback.
			final Field f = TimePickerDialog.class.getDeclaredField("mTimePicker");
			f.setAccessible(true);
			final TimePicker picker = (TimePicker) f.get(this);

			setCancelable(true);
			setButton(BUTTON_NEGATIVE, this.getContext().getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
			setButton(BUTTON_POSITIVE, this.getContext().getText(android.R.string.ok), new TimePickerConfirmListener(this, picker, callback));
		} catch (Exception e) { }
	}
	
}
