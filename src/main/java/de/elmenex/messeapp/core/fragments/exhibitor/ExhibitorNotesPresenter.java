/*
 * Shows and saves the free-text notes for one exhibitor. The constructor inflates the notes block,
 * adds it to the container and registers this object as a global layout listener on the activity's
 * drawer layout. bind() loads the exhibitor's current notes into the text field. Saving is driven
 * by layout passes: onGlobalLayout infers keyboard visibility from a height gap and saves when the
 * keyboard goes away. A save writes the Exhibitor table, refreshes the host's options block and
 * updates the exhibitor's mini icon. unregisterLayoutListener() removes the listener added in the
 * constructor.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.AnalyticsTracker;

public class ExhibitorNotesPresenter implements ViewTreeObserver.OnGlobalLayoutListener, ExhibitorTitleView {
	
	EditText notesField;
	Exhibitor exhibitor;
	/**
	 * Holds the last keyboard state seen by onGlobalLayout, so each show or hide transition is
	 * acted on once rather than on every layout pass.
	 */
	private boolean keyboardVisible;
	View rootView;
	ExhibitorDetailFragment host;
	View drawerLayout;
	static final String TAG = "ExhibitorNotesPresenter";
	
	

	public ExhibitorNotesPresenter(Exhibitor exhibitor, LinearLayout container, ExhibitorDetailFragment host) {
		this.exhibitor = exhibitor;
		this.host = host;
		
		LayoutInflater inflater = AppUtils.getLayoutInflater();
		rootView = inflater.inflate(Layouts.exhibitor_detail_block_notes, container, false);
		
		drawerLayout = host.getActivity().findViewById(ViewIds.drawer_layout);
		drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
		
		container.addView(rootView);
	}
	
	
	public View getView() {
		return rootView;
	}
	

	@Override
	public void bind() {
		try {		
			bindViews();
		} catch (Exception e) {
			Log.e(TAG, "init failed: " + e.getLocalizedMessage());
		}
	}
	

	public void bindViews() {
		notesField = (EditText) rootView.findViewById(ViewIds.editTextNotes);
		notesField.setText(exhibitor.notes);
	}
	
	
	public void clearNotesFocus() {
		notesField.clearFocus();
	}
	
	public void requestNotesFocus() {
		notesField.requestFocus();
	}

	

	private void onKeyboardShown() {
		// nothing to do here; notes are saved once the keyboard is hidden again
	}

	/**
	 * Changes are written only when the text differs from the last saved notes (originalNotes).
	 */
	private void saveNotes() {
		if (notesField != null) {
			exhibitor.notes = notesField.getText().toString();

			if (!exhibitor.notes.equals(exhibitor.originalNotes)) { // only persist if things have changed
				persistNotes();
			}
		}
	}
	

	private void persistNotes() {
		// set note mark
		if ("".equals(exhibitor.notes)) {
			exhibitor.notes = null;
		}
		
		if (exhibitor.notes == null) {
			exhibitor.hasNotes = false;
		} else {
			exhibitor.hasNotes = true;
		}
		
		// This runs before the database write, so the options block shows the new hasNotes even if
		// the update then fails.
		host.refreshOptionsBlock();
		
		// save
		MesseDatabase db = MesseDatabase.getInstance(null);

		try {
			db.beginTransaction();
			// Update
			ContentValues values = new ContentValues();
			values.put("Notes", exhibitor.notes);
			String where = "ExhibitorID=?";
			String whereArgs[] = new String[] { exhibitor.exhibitorId };
			db.updateRow("Exhibitor", values, where, whereArgs);
			db.commitTransaction();
			// This is set only after a successful commit, so a failed write leaves originalNotes
			// unchanged and the next time the keyboard hides the save is attempted again.
			exhibitor.originalNotes = notesField.getText().toString();
			// The mini icon update runs in its own transaction after the notes commit, so a
			// failure there does not undo the saved notes.
			updateNoteMark();
		} catch (Exception e) {
			Log.e("ExhibitorDetailPage", "could not update notes");

			if (db != null) {
				db.rollbackTransaction();
			}
		}
		
		trackNoteEdit();
	}
	
	private void updateNoteMark() {
		MesseDatabase db = MesseDatabase.getInstance(null);

		try {
			db.beginTransaction();
			db.updateExhibitorMiniIcon(exhibitor.exhibitorId);
			db.commitTransaction();
		} catch (Exception e) {
			Log.e("ExhibitorNotesPresenter", "error in updateNoteMark() " + e);

			if (db != null) {
				db.rollbackTransaction();
			}
		}
	}
	
	private void trackNoteEdit() {
		AnalyticsTracker.getInstance().trackEvent(ActionType.NOTE, "exhibitorDetails_noteFieldEdit", "exhibitor_" + exhibitor.name,	0);
	}


	@Override
	public void onGlobalLayout() {
		// Both heights are converted to dp before subtracting. For example, an 800 dp root with a
		// 520 dp drawer gives 280, which marks the keyboard as shown. A later pass with the drawer
		// at 780 dp gives 20 and saves the notes.
		int heightDiff = AppUtils.pxToDp(drawerLayout.getRootView().getHeight())
				- AppUtils.pxToDp(drawerLayout.getHeight());
		
		// A layout pass with a small gap while the keyboard is flagged visible counts as it
		// hiding, which triggers a save.
		if (keyboardVisible && heightDiff <= 200) {
			// keyboard hidden
			keyboardVisible = false;
			saveNotes();
		} else if (!keyboardVisible && heightDiff > 200) { // if more than 200 dp, it's probably a keyboard
			// keyboard shown
			keyboardVisible = true;
			onKeyboardShown();
		}
	}
	

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void unregisterLayoutListener() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			drawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			drawerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
	
}
