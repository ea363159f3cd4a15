/*
 * Click listener for the OK button of TimePickerWithCallback: it reads the hour and minute now set
 * on the picker and reports them to the given listener.
 */
package de.elmenex.messeapp.core.tools;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    
    final TimePickerWithCallback owner;
    final TimePicker picker;
    final TimePickerDialog.OnTimeSetListener listener;
    
    TimePickerConfirmListener(final TimePickerWithCallback owner, final TimePicker picker, final TimePickerDialog.OnTimeSetListener listener) {
        this.owner = owner;
        this.picker = picker;
        this.listener = listener;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing focus commits a value still being typed into a picker field before it is read.
		picker.clearFocus();
		listener.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute());
	}

}
