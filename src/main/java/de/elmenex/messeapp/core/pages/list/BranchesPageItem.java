/*
 * Exhibitor list page for all branches, built by passing null, a fixed title and false to the
 * ExhibitorListPageItem constructor.
 */
package de.elmenex.messeapp.core.pages.list;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.pageitem.ExhibitorListPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;

public class BranchesPageItem extends ExhibitorListPageItem {

	public static final String BRANCHES_ID = "pageItemBranches";

	/**
	 * Resolved once, when the class is initialized, and then reused by every instance.
	 */
	private static final String ALL_TITLE              = AppUtils.getStringRes(StringResourceIds.btn_categories_all);

	public BranchesPageItem() {
		super(null, ALL_TITLE, false);
	}

	@Override
	public String getItemId() {
		return BRANCHES_ID;
	}

}
