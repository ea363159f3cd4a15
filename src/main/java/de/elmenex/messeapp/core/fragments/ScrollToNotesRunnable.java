/*
 * Scrolls the host SubeventDetailFragment's scroll view to the view's bottom coordinate and
 * focuses the notes field. It calls host.getView() twice, so it must run while the fragment's view
 * exists.
 */
package de.elmenex.messeapp.core.fragments;

import android.widget.EditText;
import android.widget.ScrollView;

import de.elmenex.messeapp.core.ViewIds;

class ScrollToNotesRunnable implements Runnable {

    final SubeventDetailFragment host;

    ScrollToNotesRunnable(SubeventDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        ScrollView scroll = (ScrollView) host.getView().findViewById(ViewIds.scrollViewSubeventDetail);
        // scroll down to the notes field and focus it
        int x = 0; int y = scroll.getBottom();
        scroll.scrollTo(x,y);
        EditText notesView = (EditText) host.getView().findViewById(ViewIds.editTextNotes);
        notesView.requestFocus();
    }

}
