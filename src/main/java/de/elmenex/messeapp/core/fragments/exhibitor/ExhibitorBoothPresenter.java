/*
 * Shows an exhibitor's booth location as one or more tappable rows and opens a map or hall plan
 * when one is tapped. Without a stands list, the single block inflated in the constructor is added
 * and filled from the legacy hall and stand fields. Otherwise one block is inflated per stand and
 * tagged with its position, and its identity is kept in stands so onClick can find it by tag. A
 * click refreshes the fragment's notes, navigates according to showMap, then records an analytics
 * event.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.pageitem.HallplanPageItem;
import de.elmenex.messeapp.core.pageitem.NaviPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.JavascriptBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExhibitorBoothPresenter implements View.OnClickListener, ExhibitorTitleView {

  static final String TAG = "ExhibitorBoothPresenter";

  Exhibitor exhibitor;
  ExhibitorDetailFragment listener;
  View boothView;
  TextView standView;
  View standTable;
  LinearLayout container;

  /**
   * Holds ExhibitorIdentity entries in the same order as the tags 0, 1, 2… set on the rows, so tag
   * n selects element n.
   */
  private final List stands;

  public ExhibitorBoothPresenter( Exhibitor exhibitor, LinearLayout container, ExhibitorDetailFragment listener ) {
    this.exhibitor = exhibitor;
    this.listener = listener;
    this.container = container;

    // The block is inflated without attaching. Only the legacy path of bind adds it, so on the
    // stand-list path getView returns a view that is never placed in the container.
    boothView = AppUtils.getLayoutInflater().inflate( Layouts.exhibitor_detail_block_booth, container, false );

    stands = new ArrayList();
  }

  public View getView() {
    return boothView;
  }

  @Override
  public void bind() {
    try {
      if ( hasNoBooths() ) {
        container.addView( boothView );
        bindViews();
        standTable.setOnClickListener( this );
        bindStandText();
      } else {
        bindStandList();
      }
    } catch ( Exception ex ) {
      Log.e( TAG, "init failed: " + ex.getLocalizedMessage() );
    }
  }

  private boolean hasNoBooths() {
    return exhibitor.stands == null || exhibitor.stands.isEmpty();
  }

  private void bindViews() {
    standView = (TextView) boothView.findViewById( ViewIds.tvDetailStandValue );
    standTable = boothView.findViewById( ViewIds.tableLayoutStand );
  }

  private void bindStandText() {
    String text;
    // Example: hall display name "3" and stand display name "B12" give the hall string, then " 3 |
    // B12". A blank hall name falls back to the raw legacyStand.
    if ( AppUtils.isBlank( exhibitor.legacyHallDisplayName ) ) {
      text = exhibitor.legacyStand;
    } else {
      text = AppUtils.getStringRes( StringResourceIds.hall ) + " " + exhibitor.legacyHallDisplayName + " | " + exhibitor.legacyStandDisplayName;
    }
    standView.setText( text );
  }

  private void bindStandList() {
    int i = 0;
    // Each stand gets its own inflated block. The locals shadow the fields, which stay null on
    // this path.
    for ( ExhibitorIdentity id : exhibitor.stands ) {
      stands.add( id );

      StringBuilder sb = new StringBuilder();
      View boothView = AppUtils.getLayoutInflater().inflate( Layouts.exhibitor_detail_block_booth, container, false );
      TextView standView = (TextView) boothView.findViewById( ViewIds.tvDetailStandValue );
      View standTable = boothView.findViewById( ViewIds.tableLayoutStand );
      standTable.setOnClickListener( this );
      // The tag is boxed as an Integer, and onClick casts it back to index stands.
      standTable.setTag( i++ );

      // Blank secondaryText shows primaryKey alone. Otherwise the row reads "secondaryText |
      // secondaryKey", prefixed with the hall string unless primaryText is a key of AppConfig's
      // localized strings. Example: "5" and "A01" give the hall string followed by " 5 | A01".
      if ( AppUtils.isBlank( id.secondaryText ) ) {
        sb.append( id.primaryKey );
      } else {
        if ( !AppConfig.getInstance().createLocalizedStrings().keySet().contains( id.primaryText ) ) {
          sb.append( AppUtils.getStringRes( StringResourceIds.hall ) ).append( " " );
        }
        sb.append( id.secondaryText ).append( " | " );
        sb.append( id.secondaryKey );
      }
      standView.setText( sb.toString() );
      container.addView( boothView );
    }
  }

  @Override
  public void onClick( View v ) {
    int viewId = v.getId();
    if ( viewId == ViewIds.tableRowDetailStand || viewId == ViewIds.tvDetailStandValue || viewId == ViewIds.tableLayoutStand ) {
      listener.refreshNotes();
      if ( AppConfig.getInstance().showMap ) {
        // hallInfos maps the legacy hall to a page name, even when a stands list exists. With no
        // mapping, the hall selection list opens instead.
        String messePageName = (String) AppConfig.hallInfos.get( exhibitor.legacyHall );
        if ( messePageName == null ) {
          new NaviPageItem( Layouts.hallplan_hallselection_list, AppUtils.getStringRes( StringResourceIds.tab_hall ) ).show();
        } else {
          new JavascriptBridge().navigateTo( messePageName, "exhibitorDetails" );
        }
      } else {
        if ( hasNoBooths() ) {
          new HallplanPageItem( exhibitor.legacyHall, exhibitor.legacyHallDisplayName, exhibitor.legacyStand ).show();
        } else {
          // Tags are set only on the stand-list path, which is exactly the case where hasNoBooths
          // is false.
          int sid = (Integer) v.getTag();
          ExhibitorIdentity exhIdent = (ExhibitorIdentity) stands.get( sid );
          new HallplanPageItem( exhIdent.primaryText, exhIdent.secondaryText, exhIdent.primaryKey ).show();
        }
      }
      trackStandClick();
    }
  }

  private void trackStandClick() {
    AnalyticsTracker.getInstance().trackEvent(
        ActionType.MARK_STAND,
        "exhibitorDetails_stand ",
        "exhibitor_" + exhibitor.exhibitorId,
        0L );
  }

}
