/*
 * Builds an exhibitor list page for one category and picks the list shape by whether the local
 * database holds child categories of it. The check runs once statically in createList, before the
 * object exists, to choose the ListSettings and the banner place. It then runs again in the
 * constructor to set listMode, which dismissCache reports together with the title as an analytics
 * screen.
 */
package de.elmenex.messeapp.core.pageitem;

import android.content.Context;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public abstract class ExhibitorListPageItem extends ListPageItem {

    private final String title;
    private Endpoint listMode;

    public ExhibitorListPageItem(String categoryId, String title, boolean showEverything) {
        super(createList(categoryId, title, showEverything));
        this.title = title;
        if (hasSubcategories(categoryId)) {
            listMode = Endpoint.CATEGORY_LIST_EXHIBITOR;
        } else {
            listMode = Endpoint.EXHIBITOR_LIST_CATEGORY;
        }
    }

    @Override
    protected void dismissCache() {
        AnalyticsTracker.getInstance().trackScreenWithSuffix(listMode, title);
    }

    /**
     * With children, AppConfig.showEventList chooses a count list or a plain category list;
     * otherwise exhibitorsByCategoryTour is used and showEverything is ignored.
     */
    private static ListSettings createList(String categoryId, String title, boolean showEverything) {
        ListSettings list;
        if (hasSubcategories(categoryId)) {
            if (AppConfig.getInstance().showEventList) {
                list = ListQueries.exhibitorCategoryCountList(categoryId, title, showEverything);
            } else {
                list = ListQueries.exhibitorCategoryList(categoryId, title, showEverything);
            }
            list.setBannerPlaceId(tabBarKey(Endpoint.CATEGORY_LIST_EXHIBITOR));
        } else {
            list = ListQueries.exhibitorsByCategoryTour(categoryId, title);
            list.setBannerPlaceId(tabBarKey(Endpoint.EXHIBITOR_LIST_CATEGORY));
        }
        return list;
    }

    /**
     * True when at least one CATEGORY row has a ParentCategoryID matching categoryId, with the
     * comparison built by AppUtils.sqlEqualsClause.
     */
    private static boolean hasSubcategories(String categoryId) {
        MesseDatabase db = MesseDatabase.getInstance((Context) null);
        int count = db.queryInt("SELECT COUNT(*) FROM CATEGORY WHERE ParentCategoryID " + AppUtils.sqlEqualsClause(categoryId));
        return count > 0;
    }
}
