/*
 * Runnable that the detail fragment's scrollToBottom posts to scroll the page to its end and then
 * put focus on the notes field.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.widget.ScrollView;

import de.elmenex.messeapp.core.ViewIds;

class ScrollToBottomRunnable implements Runnable {
   
      final ExhibitorDetailFragment fragment;

      ScrollToBottomRunnable(ExhibitorDetailFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public void run() {
         // scrollToBottom posts this only when notesBlock exists, but getView must still be
         // non-null when it runs.
         ScrollView scrollView = (ScrollView) fragment.getView().findViewById(ViewIds.scrollViewExhibitorDetail);
         scrollView.scrollTo(0, scrollView.getBottom());

         fragment.notesBlock.requestNotesFocus();
      }
   }
