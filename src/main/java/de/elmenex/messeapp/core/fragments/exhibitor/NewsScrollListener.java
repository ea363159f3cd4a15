package de.elmenex.messeapp.core.fragments.exhibitor;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * One-time layout listener: scrolls once, then unregisters itself and clears the pending position.
 */
class NewsScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final ExhibitorDetailFragment fragment;
   final ScrollView scrollView;
   
   NewsScrollListener(ExhibitorDetailFragment fragment, ScrollView scrollView) {
      this.fragment = fragment;
      this.scrollView = scrollView;
   }

   @Override
   public void onGlobalLayout() {
      // get the view position of the selected news item
      // and add the view top position on the different GUI layer
      int itemTop = fragment.newsBlock.getView().getTop() + fragment.newsBlock.getItemTop(fragment.scrollToNewsOrd);

      scrollView.scrollTo(0, itemTop);

      // cancel scroll action
      fragment.scrollToNewsOrd = ExhibitorDetailFragment.NO_POSITION;
      scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
   }
}
