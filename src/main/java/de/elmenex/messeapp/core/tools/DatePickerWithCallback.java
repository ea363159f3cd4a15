package de.elmenex.messeapp.core.tools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.lang.reflect.Field;

public class DatePickerWithCallback extends DatePickerDialog {

	public DatePickerWithCallback(final Context context, final OnDateSetListener callBack, final int year, final int monthOfYear, final int dayOfMonth) {
		// The dialog gets a null listener and the positive button is rebound, so the callback
		// fires only on OK and not on dismiss or cancel.
		super(context, null, year, monthOfYear, dayOfMonth);
		hookConfirmButton(callBack);
	}
	
	private void hookConfirmButton(final OnDateSetListener callback) {
		DatePicker picker;
		try {
			// Reads the platform's private picker field by name; if it is missing the catch falls
			// back to the public accessor of the dialog.
			final Field f = DatePickerDialog.class.getDeclaredField("mDatePicker");
			f.setAccessible(true);
			picker = (DatePicker) f.get(this);
		} catch (Exception e) {
			picker = getDatePicker();
		}
			
		setCancelable(true);
		setButton(BUTTON_NEGATIVE, this.getContext().getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
		setButton(BUTTON_POSITIVE, this.getContext().getText(android.R.string.ok), new DatePickerConfirmListener(this, picker, callback));
	}
	
}
