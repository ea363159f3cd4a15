/*
 * Click listener for the OK button of DatePickerWithCallback: it reads the date currently set on
 * the picker and reports it to the given listener.
 */
package de.elmenex.messeapp.core.tools;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    
	final DatePickerWithCallback owner;
    final DatePicker picker;
    final DatePickerDialog.OnDateSetListener listener;
    
    DatePickerConfirmListener(final DatePickerWithCallback owner, final DatePicker picker, final DatePickerDialog.OnDateSetListener listener) {
        this.owner = owner;
        this.picker = picker;
        this.listener = listener;
    }
    
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Clearing focus first commits a value the user may still be typing into a picker field,
		// so the reported date matches what is shown.
		picker.clearFocus();
		listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		
	}

}
