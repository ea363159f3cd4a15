/*
 * Specializes the generic exhibitor list block for products by supplying the caption from the
 * pr_products string resource; loading, hiding on an empty query and list building are all
 * inherited unchanged.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorProductsPresenter extends ExhibitorListPresenter {

	public ExhibitorProductsPresenter(Fragment fragment, Exhibitor exhibitor, LinearLayout container, ListSettings listSettings) {
		super(fragment, exhibitor, container, listSettings, AppUtils.getStringRes(StringResourceIds.pr_products));
		
	}
}
