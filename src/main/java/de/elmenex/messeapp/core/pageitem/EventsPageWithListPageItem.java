/*
 * Describes the programme page: the given ListSettings are nested as one bundle under
 * LIST_SETTINGS_KEY rather than merged into the arguments, the programme string becomes the page
 * title, and an EventsListFragment shows the result.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.EventsListFragment;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class EventsPageWithListPageItem extends PageItem {

    public static final String TYPE_NAME = "EventsPageWithListPageItem";

    public static final String LIST_SETTINGS_KEY = "listsettings";

    public EventsPageWithListPageItem(ListSettings args) {
        super(buildArgs(args));
        arguments.putString("pageTitle", AppUtils.getStringRes(StringResourceIds.btn_programme));
    }

    private static Bundle buildArgs(ListSettings args) {
        Bundle listArgs = new Bundle();
        // Nesting keeps the list's keys apart from pageTitle, which the constructor adds at the
        // top level afterwards.
        listArgs.putBundle(LIST_SETTINGS_KEY, args.getBundle());
        return listArgs;
    }

    public EventsPageWithListPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new EventsListFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
