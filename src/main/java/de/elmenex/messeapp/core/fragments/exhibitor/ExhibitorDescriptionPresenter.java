/*
 * The constructor inflates the description block and adds it to the given container at once, so
 * the block holds its place in the page before bind fills it. bind reads the shared Exhibitor each
 * time it runs, so after the exhibitor changes, a new bind shows the current text.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * Description block for an exhibitor; hidden entirely when the description is blank.
 */
public class ExhibitorDescriptionPresenter implements ExhibitorTitleView {
  
  static final String TAG = "ExhibitorDescriptionPresenter";
  
  Exhibitor exhibitor;
  LinearLayout rootView;
  TextView titleView;
  TextView textView;
  
  public ExhibitorDescriptionPresenter( Exhibitor exhibitor, LinearLayout container ) {
    this.exhibitor = exhibitor;
    // With attachToRoot false, inflate returns the block itself rather than the container. The
    // explicit addView then appends the block after the container's existing children.
    rootView = (LinearLayout) AppUtils.getLayoutInflater().inflate( Layouts.exhibitor_detail_block_description, container, false );
    container.addView( rootView );
  }

  public View getView() {
    return rootView;
  }

  @Override
  public void bind() {
    if(AppUtils.isBlank( exhibitor.description ) ) {
      rootView.setVisibility( View.GONE );
    } else {
      // Set visible explicitly so a repeated bind after hiding shows the block again.
      rootView.setVisibility( View.VISIBLE );
      // Views are looked up only on a bind that shows text, so titleView and textView stay null
      // until the block has been shown once.
      titleView = (TextView) rootView.findViewById( ViewIds.exhibitorDetailDescriptionTitle );
      textView = (TextView) rootView.findViewById( ViewIds.exhibitorDetailDescriptionText );
      // A missing title hides only the title line while the description text is still shown.
      if ( AppUtils.isNullOrBlankText( exhibitor.descriptionTitle ) ) {
        titleView.setVisibility( View.GONE );
      } else {
        titleView.setText( exhibitor.descriptionTitle );
      }
      
      textView.setText( exhibitor.description );
    }
  }

}
