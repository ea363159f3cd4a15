/*
 * Inflates the exhibitor address block into the given container at construction and fills it when
 * bind is called. bind finds the value views and replaces the phone, email and web views with
 * fresh TextViews in the same positions. It then sets their link masks and writes the exhibitor's
 * fields, hiding the row of any blank value. An exception in any step is logged and skips the
 * steps after it.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class ExhibitorAddressPresenter implements ExhibitorTitleView {

  static final String TAG = "ExhibitorAdressPresenter";

  Exhibitor exhibitor;

  View rootView;
  TextView streetView;
  TextView countryView;
  TextView cityView;
  TextView phoneView;
  TextView faxView;
  TextView emailView;
  TextView webView;

  public ExhibitorAddressPresenter( Exhibitor exhibitor, LinearLayout container ) {
    this.exhibitor = exhibitor;
    rootView = AppUtils.getLayoutInflater().inflate( Layouts.exhibitor_detail_block_address, container, false );
    container.addView( rootView );
  }

  public View getView() {
    return rootView;
  }

  @Override
  public void bind() {
    try {
      bindViews();
      configureLinks();
      bindData();
    } catch ( Exception ex ) {
      Log.e( TAG, "init failed: " + ex.getLocalizedMessage() );
    }
  }

  private void bindViews() {
    streetView = (TextView) rootView.findViewById( ViewIds.tvDetailStreetValue );
    countryView = (TextView) rootView.findViewById( ViewIds.tvDetailCountryValue );
    cityView = (TextView) rootView.findViewById( ViewIds.tvDetailCityValue );
    phoneView = (TextView) rootView.findViewById( ViewIds.tvDetailPhoneValue );
    faxView = (TextView) rootView.findViewById( ViewIds.tvDetailFaxValue );
    emailView = (TextView) rootView.findViewById( ViewIds.tvDetailEmailValue );
    webView = (TextView) rootView.findViewById( ViewIds.tvDetailWebValue );

    // These swaps must run before configureLinks, which sets masks on these fields. The
    // replacement keeps only the layout params, not the id or other attributes from the layout.
    phoneView = replaceView( phoneView );
    emailView= replaceView( emailView );
    webView = replaceView( webView );
  }

  // swaps the given view for a new TextView with the same layout params at the same position
  private TextView replaceView( TextView origin ) {
    // The view must already sit in a parent ViewGroup. Otherwise the call below throws, and bind
    // logs the exception.
    ViewGroup root = (ViewGroup) origin.getParent();
    int idx = root.indexOfChild( origin );
    root.removeView( origin );
    TextView modified = new TextView( ActivityHolder.getActivity() );
    modified.setLayoutParams( origin.getLayoutParams() );
    // Inserting at the old index keeps the order inside the row: a view at index 1 comes back at
    // index 1.
    root.addView( modified, idx );
    return modified;
  }

  private void bindData() {
    // Example: postCode "12345" and city "Springfield" give "12345 Springfield". A postCode alone
    // gives "12345 " with a trailing space, and both null give "", which hides the city row.
    String cityLine = "";
    if (exhibitor.postCode != null)
      cityLine += exhibitor.postCode + " ";
    if (exhibitor.city != null)
      cityLine += exhibitor.city + "";

    setTextOrHide( cityView, cityLine );
    // The link masks are already set at this point, so each setText call here linkifies its text
    // as it is assigned.
    setTextOrHide( streetView, exhibitor.street );
    setTextOrHide( countryView, exhibitor.country );
    setTextOrHide( phoneView, exhibitor.phone );
    setTextOrHide( faxView, exhibitor.fax );
    setTextOrHide( emailView, exhibitor.email );
    setTextOrHide( webView, exhibitor.webUrl );

    // Beyond hiding the fax row, this removes it from the address table when the fax counts as
    // blank under isNullOrBlankText.
    if ( AppUtils.isNullOrBlankText( exhibitor.fax ) ) {
      TableLayout tableLayoutAddress = (TableLayout) rootView.findViewById( ViewIds.tableLayoutAddress );
      View table = rootView.findViewById( ViewIds.fax_tablerow );
      tableLayoutAddress.removeView( table );
    }
  }

  /**
   * Blank content hides the view's parent rather than the view, so the whole row containing it
   * disappears. Otherwise the text is set unchanged.
   */
  private void setTextOrHide( TextView view, String content ) {
    if ( AppUtils.isBlank( content ) ) {
      ( (View) view.getParent() ).setVisibility( View.GONE );
    } else {
      view.setText( content );
    }
  }

  private void configureLinks() {
    // Phone numbers always become links, while the web and email links depend on the exhibitor's
    // flags.
    phoneView.setAutoLinkMask( Linkify.PHONE_NUMBERS );

    if ( exhibitor.isWeblinkActive ) {
      enableWebLinks( webView );
    } else {
      disableLinks( webView );
    }

    if ( exhibitor.isMailLinkActive ) {
      enableEmailLinks( emailView );
    } else {
      disableLinks( emailView );
    }
  }

  private void enableWebLinks( TextView view ) {
    view.setAutoLinkMask( Linkify.WEB_URLS );
    view.setLinksClickable( true );
  }

  /**
   * A mask of 0 linkifies nothing, and the view also stops taking clicks.
   */
  private void disableLinks( TextView view ) {
    view.setLinksClickable( false );
    view.setAutoLinkMask( 0 );
    view.setClickable( false );
  }

  private void enableEmailLinks( TextView view ) {
    view.setAutoLinkMask( Linkify.EMAIL_ADDRESSES );
    view.setLinksClickable( true );
  }

}
