/*
 * Builds the exhibitor's link list block by passing the caller's fragment, data, container and
 * list settings straight to the shared list presenter, with the localized pr_links string as the
 * last argument.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorLinkListPresenter extends ExhibitorListPresenter {

   public ExhibitorLinkListPresenter(Fragment pFragment, Exhibitor pExhibitorData, LinearLayout pBlockContainer, ListSettings pListBuilder) {

      // The detail fragment passes ListQueries.exhibitorLinks for this exhibitor as the list
      // settings.
      super(pFragment, 
            pExhibitorData, 
            pBlockContainer, 
            pListBuilder, 
            AppUtils.getStringRes(StringResourceIds.pr_links));

   }
}
