/*
 * Keeps a static registry of PageItem instances keyed by getItemId() and rebuilds items from saved
 * ids, as PageBackStack.restoreState does for each saved stack entry. createPageItem first reuses
 * a registered item and overwrites its arguments with the saved Bundle. Otherwise it matches the
 * id against a fixed set of names and constructs that type from the Bundle. An id that matches
 * nothing still yields a page, so the method never returns null.
 */
package de.elmenex.messeapp.core.pages.list;

import android.os.Bundle;
import android.util.Log;

import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.pageitem.AppointmentPageItem;
import de.elmenex.messeapp.core.pageitem.DashboardPageItem;
import de.elmenex.messeapp.core.pageitem.EventDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.EventsPageWithListPageItem;
import de.elmenex.messeapp.core.pageitem.ExhibitorDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.SubeventDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.WebViewPageItem;
import de.elmenex.messeapp.core.pageitem.YoutubeListPageItem;
import de.elmenex.messeapp.core.pageitem.FavoriteListPageItem;
import de.elmenex.messeapp.core.pageitem.HallplanPageItem;
import de.elmenex.messeapp.core.pageitem.ImagePageItem;
import de.elmenex.messeapp.core.pageitem.InfoPageItem;
import de.elmenex.messeapp.core.pageitem.NaviPageItem;
import de.elmenex.messeapp.core.pageitem.NotificationPageItem;
import de.elmenex.messeapp.core.pageitem.OptionsPageItem;
import de.elmenex.messeapp.core.pageitem.PageItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

import java.util.HashMap;
import java.util.Map;

public class PageManager
{
    private static final String LOG_TAG = "PageManager";

    /**
     * Raw map from item id to PageItem.
     */
    private static final Map pageItemsById = new HashMap();

    public static PageItem createPageItem(String id, Bundle arguments)
    {
        // A registered item is returned itself, not a copy, and setArguments replaces its
        // arguments and navigation context; a null Bundle resets both to empty.
        PageItem pageItem = getPageItem(id);

        if(pageItem != null)
        {
            pageItem.setArguments(arguments);
        }
        else if ("ExhibitorDetailsPageItem".equals(id))
        {
            // Matching is exact and case-sensitive with the constant as receiver, so a null id
            // matches no branch and reaches the fallback without an exception.
            pageItem = new ExhibitorDetailsPageItem(arguments);
        }
        else if ("adHoc".equals(id))
        {
            pageItem = new AdHocPageItem(arguments);
        }
        else if ("AppointmentPageItem".equals(id))
        {
            pageItem = new AppointmentPageItem(arguments);
        }
        else if ("YoutubeListPageItem".equals(id))
        {
            pageItem = new YoutubeListPageItem(arguments);
        }
        else if ("WebViewPageItem".equals(id))
        {
            pageItem = new WebViewPageItem(arguments);
        }
        else if ("SubeventDetailsPageItem".equals(id))
        {
            pageItem = new SubeventDetailsPageItem(arguments);
        }
        else if ("SubeventDetailsPageItem".equals(id))
        {
            pageItem = new SubeventDetailsPageItem(arguments);
        }
        else if ("OptionsPageItem".equals(id))
        {
            pageItem = new OptionsPageItem(arguments);
        }
        else if ("NotificationPageItem".equals(id))
        {
            pageItem = new NotificationPageItem(arguments);
        }
        else if ("NaviPageItem".equals(id))
        {
            pageItem = new NaviPageItem(arguments);
        }
        else if ("InfoPageItem".equals(id))
        {
            pageItem = new InfoPageItem(arguments);
        }
        else if ("ImagePageItem".equals(id))
        {
            pageItem = new ImagePageItem(arguments);
        }
        else if ("HallplanPageItem".equals(id))
        {
            pageItem = new HallplanPageItem(arguments);
        }
        else if ("FavoriteListPageItem".equals(id))
        {
            pageItem = new FavoriteListPageItem(arguments);
        }
        else if ("EventsPageWithListPageItem".equals(id))
        {
            pageItem = new EventsPageWithListPageItem(arguments);
        }
        else if ("EventDetailsPageItem".equals(id))
        {
            pageItem = new EventDetailsPageItem(arguments);
        }
        else if ("DashboardPageItem".equals(id))
        {
            pageItem = new DashboardPageItem(arguments);
        }
        else
        {
            // Unknown or null ids end here: the error is logged and a placeholder list page is
            // returned in place of null.
            Log.e(LOG_TAG, "tryed to restore unknown page Item at createPageItem("+id+", ...) delivering empty listpage instead");
            // The placeholder is built from ListQueries.exhibitorLinks, not from the saved
            // arguments, which are dropped.
            pageItem = new AdHocPageItem(ListQueries.exhibitorLinks("Unkown ID 3234242", "Failed to restore Page"));
        }

        return pageItem;
    }

    /**
     * Items must be registered before getPageItem or NavigationPageFragment can find them;
     * registering again with the same id replaces the earlier item.
     */
    public static void registerPageItem(PageItem p)
    {
        pageItemsById.put(p.getItemId(), p);
    }

    public static PageItem getPageItem(String id)
    {
        // Returns null for ids never registered; the cast holds because registerPageItem puts only
        // PageItems into the map.
        return (PageItem)pageItemsById.get(id);
    }
}
