/*
 * List page with the fixed item id ADHOC_ID; the given ListSettings become its arguments, and the
 * list fragment inherited from ListPageItem shows them.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;

import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class AdHocPageItem extends ListPageItem {

    public static final String ADHOC_ID = "adHoc";

    public AdHocPageItem(ListSettings args) {
        this(args.getBundle());
    }

    public AdHocPageItem(Bundle args) {
        super(args);
    }

    @Override
    public String getItemId() {
        return ADHOC_ID;
    }
}
