/*
 * Builds the title block of the person detail screen: the name and a favorite star. bind looks up
 * the views and fills them. Only when favorites are enabled in AppConfig does it register this
 * presenter on the block root and the star. A click logs an analytics event, flips person.favorite
 * and calls the fragment's toggleFavorite. updateFavoriteIcon is public and redraws the star from
 * the current flag.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class PersonTitlePresenter implements View.OnClickListener{

  private static final String TAG = "PersonTitlePresenter";

  private View rootView;
  private Person person;
  private PersonDetailFragment listener;
  private TextView nameView;
  private ImageView favoriteIcon;

  public PersonTitlePresenter( Person person, LinearLayout container, PersonDetailFragment listener ) {
    this.person = person;
    this.listener = listener;
    rootView = AppUtils.getLayoutInflater().inflate( Layouts.person_detail_block_title, container, false );
    container.addView( rootView );
  }

  public View getView() {
    return rootView;
  }

  public void bind() {
    try {
      bindViews();
      bindData();
      // The root view gets the listener passed in, while the star always gets this presenter.
      setClickListeners( this );
    } catch ( Exception ex ) {
      Log.e( TAG, "init failed: " + ex.getLocalizedMessage() );
    }
  }

  private void bindViews() {
    favoriteIcon = (ImageView) rootView.findViewById( ViewIds.ivDetailFavorite );
    nameView = (TextView) rootView.findViewById( ViewIds.tvDetailName );
  }

  private void bindData() {
    // With favorites disabled the star is hidden and setClickListeners skips wiring, so the
    // favorite cannot be toggled here.
    if ( !AppConfig.getInstance().enableFavorites ) {
      favoriteIcon.setVisibility( View.GONE );
    }
    nameView.setText( person.displayName );
    // The star's image follows person.favorite even when the star is hidden.
    updateFavoriteIcon();
  }
  
  private void setClickListeners( View.OnClickListener listener ) {
    if (!AppConfig.getInstance().enableFavorites){
      return;
    }
    rootView.setOnClickListener( listener );
    favoriteIcon.setOnClickListener( this );  
  }

  public void updateFavoriteIcon() {
    if ( person.favorite ) {
      favoriteIcon.setImageResource( DrawableIds.ic_mini_favorite );
    } else {
      favoriteIcon.setImageResource( DrawableIds.ic_mini_favorite_no );
    }
  }

  @Override
  public void onClick( View v ) {
    int viewId = v.getId();
    // Only these three ids toggle the favorite; a click from a view with any other id does
    // nothing.
    if ( viewId == ViewIds.tvDetailName || viewId == ViewIds.linearLayoutName || viewId == ViewIds.ivDetailFavorite ) {
      // Tracking runs before the flip, so it reads the old state: favorite true is logged as
      // FAVORITE_REMOVE.
      trackFavoriteToggle();
      person.favorite = !person.favorite;
      // The presenter flips the flag itself before notifying the fragment, and nothing here
      // redraws the star.
      listener.toggleFavorite();
    }
  }

  private void trackFavoriteToggle() {
    // Example: an old value of false logs FAVORITE_ADD under the option-button category, with the
    // first and last name in the label.
    if ( person.favorite ) {
      AnalyticsTracker.getInstance().trackEvent(
          ActionType.FAVORITE_REMOVE,
          "personDetails_navibarButtonFavorite",
          "person_" + person.firstName + "_" + person.lastName,
          0L );
    } else {
      AnalyticsTracker.getInstance().trackEvent(
          ActionType.FAVORITE_ADD,
          "personDetails_optionButtonFavorite",
          "person_" + person.firstName + "_" + person.lastName,
          0L );
    }
  }

}
