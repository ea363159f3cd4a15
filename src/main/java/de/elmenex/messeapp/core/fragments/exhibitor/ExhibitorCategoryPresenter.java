/*
 * Exhibitor list presenter headed by the localized pr_categories string. All list behaviour comes
 * from ExhibitorListPresenter, and the fragment, exhibitor, container and settings are passed
 * through unchanged.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorCategoryPresenter extends ExhibitorListPresenter {

  public ExhibitorCategoryPresenter( Fragment linkingFragment, Exhibitor exhibitor, LinearLayout view, ListSettings settings ) {
    super( linkingFragment, exhibitor, view, settings, AppUtils.getStringRes( StringResourceIds.pr_categories ) );
  }

}
