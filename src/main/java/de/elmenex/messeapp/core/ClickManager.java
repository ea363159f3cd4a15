/*
 * Turns user clicks into navigation between the trade-fair app's screens. Three entry paths lead
 * in. View clicks arrive through onClick and handleViewAction, which pick a screen from the view
 * id. List-row clicks arrive through onListItemClick, which copies columns of the current cursor
 * row into an Object[]. Menu requests arrive through the handleMenu methods, which pass their own
 * arguments. The list and menu paths meet in routeMenuAction, whose FromArgs handlers check the
 * arguments and throw ClickException when they do not fit. The public show methods then record an
 * analytics screen, build ListSettings from ListQueries or create a page item, and show it. Some
 * choices query MesseDatabase first, such as category depth or whether exactly one exhibitor
 * matches, and getInstance exposes one shared instance once setInstance has run.
 */
package de.elmenex.messeapp.core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import de.elmenex.messeapp.core.sponsor.SponsorBannerController;
import de.elmenex.messeapp.core.exceptions.ClickException;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.pageitem.EventDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.EventsPageWithListPageItem;
import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;
import de.elmenex.messeapp.core.pageitem.ExhibitorDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.FavoriteListPageItem;
import de.elmenex.messeapp.core.pageitem.HallplanPageItem;
import de.elmenex.messeapp.core.pageitem.ImagePageItem;
import de.elmenex.messeapp.core.pageitem.InfoPageItem;
import de.elmenex.messeapp.core.pageitem.ListPageItem;
import de.elmenex.messeapp.core.pageitem.NaviPageItem;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.pageitem.PageItem;
import de.elmenex.messeapp.core.pageitem.PersonDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.SpecialFairListPageItem;
import de.elmenex.messeapp.core.pageitem.SubeventDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.WebViewPageItem;
import de.elmenex.messeapp.core.pageitem.YoutubeListPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.Links;
import de.elmenex.messeapp.core.tools.NavigationContext;
import de.elmenex.messeapp.core.tools.SettingKey;
import de.elmenex.messeapp.core.tools.TriState;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.update.tweet.TweetUpdateScheduler;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static de.elmenex.messeapp.core.StringResourceIds.*;
import static de.elmenex.messeapp.core.tools.AppUtils.getStringRes;

/**
 * Zentrale Logik, wo welcher Klick hinführt.
 */
public class ClickManager implements View.OnClickListener {
	/**
	 * Log tag shared by the dispatch and helper methods.
	 */
	static final String TAG = "ClickManager";
	
	/**
	 * Type strings that dispatchConfiguredClick compares with equals. They arrive as the Type
	 * column of configured-link rows or as the DomainObjectKind of special-fair items.
	 */
	public static final String INTERN_URL = "internUrl";
	public static final String EXTERN_URL = "externUrl";
	public static final String PAGE = "page";
	public static final String EXHIBITOR = "exhibitor";
	public static final String EVENT = "event";
	public static final String EVENT_DATE = "eventDate";

	/**
	 * Preference key for the favourite-exhibitor sort order. When it is unset,
	 * showFavoriteExhibitors falls back to SORT_BY_HALL.
	 */
	private static final String FAVORITE_SORT_BY_KEY = "FAVORITE_SORT_BY";
	private static final int SORT_BY_NAME = 0;
	private static final int SORT_BY_HALL = 1;
	
	/**
	 * Process-wide instance. It stays null until setInstance is called, and the daily-news branch
	 * of handleViewAction goes through it rather than through this.
	 */
	private static ClickManager instance;
	
	/**
	 * Returns whatever setInstance stored last, or null before that.
	 */
	public static ClickManager getInstance() {
		return instance;
	}

	public static void setInstance(ClickManager instance) {
		ClickManager.instance = instance;
	}
	
	/**
	 * Used to get the database in hasSubCategories and showNewsCategory, and as context for the
	 * PDF download. Most navigation goes through page items or ActivityHolder instead.
	 */
	protected AppCompatActivity activity;
	/**
	 * Built once in the constructor by initClickHelper; showTwitterNews relies on it being set.
	 */
	private TweetUpdateScheduler listHelper;
	private final MesseDatabase database;
	
	public ClickManager(AppCompatActivity activity) {
		this.activity = activity;
		// database must be assigned before initClickHelper runs, because the scheduler is built
		// from this.database; in the other order it would receive null.
		this.database = MesseDatabase.getInstance(activity);
		this.initClickHelper(activity);
	}

	/**
	 * Empty hook that subclasses may override to react to named actions.
	 */
	public void onAction(String action, String argument) { }
	
	/**
	 * Also empty, left open for subclasses.
	 */
	public void onNavigateAction(String action, String argument) {
	}

	/**
	 * Liefert true, wenn der Click behandelt wurde
	 * @param view
	 * @return
	 */
	public boolean handleViewClick(View view) {
		// Same as handleViewAction with no banner controller. The result tells the caller whether
		// the view id was one this class knows.
		return handleViewAction(view, null);
	}

	/**
	 * Shows the layout as the root page inside the content frame instead of calling plain show.
	 */
	public void showContentFragment(int layoutId, String title) {
		(new NaviPageItem(layoutId, title)).showRoot(ViewIds.content_frame);
	}

	/**
	 * Builds a hall plan page from a title, a link and a stand; callers pass null as the stand for
	 * a whole hall.
	 */
	public void openLink(String title, String link, String stand) {
		HallplanPageItem hallplanPageItem = new HallplanPageItem(title, link, stand);
		hallplanPageItem.show();
	}
	
	/**
	 * Same as openLink but also hands the category id list to the hall plan page.
	 */
	private void openLinkWithTitle(String categoryIDs, String title, String link, String stand) {
		HallplanPageItem hallplanPageItem = new HallplanPageItem(title, link, stand, categoryIDs);
		hallplanPageItem.show();
	}
	
	/**
	 * Hands the URL to Links.displayPdf; the PDF branch of the area-plan button uses it.
	 */
	public void openUrl(String url) {
		Links.displayPdf(activity, url);
	}

	/**
	 * Shows an image page built from a title, a layout and the query string.
	 */
	public void showNamedList(String title, int layoutId, String query) {
		ImagePageItem naviPage = new ImagePageItem(title, layoutId, query);
		naviPage.show();
	}
	
	/**
	 * Opens an info page identified only by its title; the first two constructor values are left
	 * null.
	 */
	public void showInfoPage(String title) {
		(new InfoPageItem(null, null, title)).show();
	}
	
	/**
	 * Resolves the string resource first, so the info page is looked up by its localised title.
	 */
	public void showInfoPageById(int stringRessourceId) {
		showInfoPage(getStringRes(stringRessourceId));
	}
	
	/**
	 * Every web URL, internal or external, opens in the in-app WebViewPageItem.
	 */
	public void showNewsItem(String url) {
		(new WebViewPageItem(url)).show();
	}

	public void showPageWithId(int viewId, String title) {
		NaviPageItem naviPage = new NaviPageItem(viewId, title);
		naviPage.show();
	}

	/**
	 * Common end point for most list screens. Each ListSettings built below ends here, except the
	 * favourites lists, which use showListPage.
	 */
	public void showList(ListSettings settings) {
		ListPageItem listPage = new AdHocPageItem(settings);
		listPage.show();
	}

	/**
	 * Favourites get a FavoriteListPageItem instead of an AdHocPageItem.
	 */
	private void showListPage(ListSettings settings) {
		FavoriteListPageItem listPage = new FavoriteListPageItem(settings);
		listPage.show();
	}

	/**
	 * position is passed through to the details page; dispatchConfiguredClick uses
	 * ExhibitorDetailFragment.NO_POSITION when no list position exists.
	 */
	public void openExhibitor(String exhibitorId, int position) {
		ExhibitorDetailsPageItem detailsPage = new ExhibitorDetailsPageItem(exhibitorId, position);
		detailsPage.show();
	}

	/**
	 * Maps the clicked view's id to a screen through one if-chain. The result is false only when
	 * the id matches no branch, so the caller can still handle that click.
	 */
	public boolean handleViewAction(View view, SponsorBannerController callbackController) {
		final int id = view.getId();
		boolean handled = true;

		if (id == ViewIds.buttonGotoExhibitorMenu) {
			showExhibitorMenu();
		} else if (id == ViewIds.buttonHallplan) {
			// The localised hall-overview label serves as both title and link, with no stand.
			openLink(getStringRes(btn_hall_overview), getStringRes(btn_hall_overview), null);
		} else if (id == ViewIds.btn_exhibitor_plz) {
			showPlzList(getStringRes(btn_PLZ));
		} else if (id == ViewIds.btn_dailynews) {
			AnalyticsTracker.getInstance().trackScreen(Endpoint.NEWS_LIST);
			// Goes through the shared instance from getInstance, so an instance registered with
			// setInstance handles this click.
			getInstance().showInfoPage(getStringRes(url_daily_news));
		} else if (id == ViewIds.pdfTest) {
			// A failed download is only logged, and the click still counts as handled.
			try {
				Links.getInstance().downloadPdf(activity, "http://samplepdf.com/sample.pdf");
			} catch (IOException e) {
				Log.e("ClickManager", "Error downloading pdf: " + e.getLocalizedMessage());
			}
		} else if (id == ViewIds.buttonExhibitorNews) {
			showNewsCategory(null, getStringRes(btn_exhibitor_news));
		} else if (id == ViewIds.buttonGotoProgrammeMenu) {
			// The configured start page picks the programme screen. Any other value, including
			// null, falls back to showAllEvents.
			StartPage programmStart = AppConfig.getInstance().startPage;
			if (programmStart == StartPage.MAINPAGE_WITH_EVENTLIST) {
				showAllEvents();
			} else if (programmStart == StartPage.EVENT_BY_DATE_LIST) {
				showEventsByDay();
			} else if (programmStart == StartPage.EVENTLIST) {
				showEventList();
			} else if (programmStart == StartPage.EVENT_MENUE) {
				showEventMenu();
			} else if (programmStart == StartPage.MAINPAGE_WITH_EVENT_CATEGORY_LIST) {
				showEventCategories();
			} else {
				showAllEvents();
			}
		} else if (id == ViewIds.btn_programme) {
			showEventList();
		} else if (id == ViewIds.btn_programme_today) {
			// The three time-based lists are each computed from the moment of the click.
			showSubeventsOnDate(new Date());
		} else if (id == ViewIds.btn_programme_current) {
			showCurrentSubevents(new Date());
		} else if (id == ViewIds.btn_programme_soon) {
			// 2 * 60 gives a window of 120 minutes from now.
			showSubeventsSoon(new Date(), 2 * 60);
		} else if (id == ViewIds.btn_programme_events) {
			showEventList();
		} else if (id == ViewIds.btn_programme_event_categories) {
			showEventCategoryList();
		} else if (id == ViewIds.btn_programme_date_categories) {
			showSubeventCategoryList();
		} else if (id == ViewIds.btn_programme_all_dates) {
			showSubeventList(getStringRes(btn_programme));
		} else if (id == ViewIds.btn_programme_day_by_day) {
			showProgrammeByDay();
		} else if (id == ViewIds.btn_programme_subjects) {
			AnalyticsTracker.getInstance().trackScreen(Endpoint.CATEGORY_LIST_EVENT);
			showEventCategoryList();
		} else if (id == ViewIds.buttonGotoExhibitorsAZ) {
			showExhibitorList();
		} else if (id == ViewIds.buttonGotoCountries) {
			showCountryList();
		} else if (id == ViewIds.buttonGotoHalls) {
			showHallList();
		} else if (id == ViewIds.buttonGotoCategories) {
			// A null parent means the category tree starts at its root rows, and showAll true lets
			// the list include its "all" entry.
			showExhibitorCategory(null, getStringRes(btn_categories_all), true);
		} else if (id == ViewIds.buttonGotoProducts) {
			showProductList();
		} else if (id == ViewIds.buttonTweets) {
			showTwitterNews();
		} else if (id == ViewIds.buttonRssNews) {
			String pref = getStringRes(url_news_rss_feed);
			// Finds the feed id under which the configured RSS URL is stored in rssUrls, then
			// refreshes that feed.
			int feedId = AppConfig.getInstance().rssUrls.getKeyForValue(pref);
			refreshRssNews(feedId);
		} else if (id == ViewIds.btn_facebook) {
			String pref = getStringRes(url_facebook_rss);
			// The same lookup for the Facebook feed, whose id is then shown through showNewsFeed.
			Integer feedId = AppConfig.getInstance().rssUrls.getKeyForValue(pref);
			showNewsFeed(feedId);
		} else if (id == ViewIds.buttonYoutubeChannel) {
			this.showYoutubeChannel();
		} else if (id == ViewIds.btn_photos) {
			AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NAVIGATION_PAGE, "photo_menue");
			showPageWithId(Layouts.photo_menue, getStringRes(btn_photoservice));
		} else if (id == ViewIds.buttonPhotoservice) {
			AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.INFOPAGE, getStringRes(url_photoservice));
			showInfoPage(getStringRes(infoGallery));
		} else if (id == ViewIds.btn_data_privacy_statement) {
			showDataPrivacy();
		} else if (id == ViewIds.btn_facts_and_figures) {
			showInfoPage(getStringRes(infoDatenUndFakten));
		} else if (id == ViewIds.btn_highlights) {
			showInfoPage(getStringRes(infoHighlights));
		} else if (id == ViewIds.btn_tour_overview) {
			showInfoPage(getStringRes(infoTourOverview));
		} else if (id == ViewIds.btn_area_plan) {
			String url = getStringRes(infoAreaPlan);
			// Lower-casing with Locale.US keeps the check stable in locales such as Turkish. For
			// example "…/plan.PDF" still opens through openUrl, and any other URL opens as a hall
			// plan page.
			if (url.toLowerCase(Locale.US).endsWith("pdf")) {
				this.openUrl(getStringRes(infoAreaPlan));
			} else {
				this.openLink(url, AppConfig.getInstance().selectedItemId, getStringRes(btn_area_plan));
			}
		} else if (id == ViewIds.btn_traveldestinations) {
			String categoryId = "99FAA650-7EE3-4DEE-866D-AD7D70A7B4F6";
			// Passes the fixed category id above as parent, with showAll false, unlike the general
			// categories button.
			this.showExhibitorCategory(categoryId, AppUtils.getStringRes(btn_traveldestinations), false);
		} else if (id == ViewIds.buttonPremiereList) {
			AnalyticsTracker.getInstance().trackScreenView("premierenliste");
			// The special-fair category goes through the same depth check as list clicks, so the
			// category data decides which kind of screen appears.
			handleSpecialFairCategory("sfiCat10", AppUtils.getStringRes(btn_premierlist));
		} else if (id == ViewIds.buttonShowExhibitorFavorites) {
			showFavoriteExhibitors();
		} else if (id == ViewIds.buttonShowEventFavorites) {
			AnalyticsTracker.getInstance().trackScreen(Endpoint.FAVORITE_SUBEVENT_LIST);
			showFavoriteDates();
		} else {
			// Unknown ids end up here, so the method reports the click as not handled.
			handled = false;
		}

		return handled;
	}

	private void showFavoriteExhibitors() {
		// Reads the saved sort order; an absent preference yields SORT_BY_HALL, which is 1.
		int sortBy = AppUtils.getPreferences().getInt(FAVORITE_SORT_BY_KEY, SORT_BY_HALL);
		showFavoriteExhibitorList(sortBy);
	}
	
	public void playVideo(String url) {
		// Records the URL, then asks Android for an app that plays the URL as an MP4 video. The
		// intent starts from the activity held by ActivityHolder, not from the activity field.
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.WEBSITE, url);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/mp4");
		ActivityHolder.get().startActivity(intent);
	}

	public void showEventMenu() {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NAVIGATION_PAGE, "event_menue");
		showPageWithId(Layouts.events_menue, getStringRes(btn_programm_events));
	}

	private void showFavoriteExhibitorList(int sortBy) {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.FAVORITE_EXHIBITOR_LIST);
		
		// Only SORT_BY_HALL sorts by HallDisplayName. Any other stored value, for example 0 or 5,
		// sorts by SortName.
		String sortKey = (SORT_BY_HALL == sortBy) ? "HallDisplayName" : "SortName";
		ListSettings settings = ListQueries.exhibitorFavoritesList(sortKey, getStringRes(fav_exhibitors));
		
		// The banner place id comes from the endpoint path through getSponsorTabBarId.
		String tabBarPlaceId = getSponsorTabBarId(Endpoint.FAVORITE_EXHIBITOR_LIST);
		settings.setBannerPlaceId(tabBarPlaceId);
		
		showListPage(settings);
	}

	/**
	 * Unlike the exhibitor favourites, the dates list gets no banner place id.
	 */
	protected void showFavoriteDates() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.FAVORITE_SUBEVENT_LIST);
		ListSettings settings = ListQueries.subeventFavoritesList(getStringRes(fav_dates));
		showListPage(settings);
	}



	/**
	 * Expects args[0] as the special-fair category id and args[1] as the title, both Strings.
	 * Anything else throws ClickException.
	 */
	protected void handleSpecialFairClick(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showSpecialFairCategoriesOrItems) { " + args);
		}

		String itemCategoryId = (String) args[0];
		String topTitle = (String) args[1];

		this.handleSpecialFairCategory(itemCategoryId, topTitle);
	}

	/**
	 * Untersuche, ob die SpecialFair-Kategorie Items oder Kategorien anzeigen soll
	 * @param itemCategoryId
	 * @param topTitle
	 */
	private void handleSpecialFairCategory(String itemCategoryId, String topTitle) {
		// A category that no row names as its parent gets the list from
		// ListQueries.specialFairItemList. One whose children are two or three leaves gets a
		// SpecialFairListPageItem. Every other case gets the list from
		// ListQueries.specialFairCategoryList.
		if (this.isTopLevelCategory(itemCategoryId, "SpecialFairItemCategory")) {
			showSpecialFairCategory(itemCategoryId, topTitle);
		} else if (this.isShallowCategory(itemCategoryId, "SpecialFairItemCategory")) {
			showSpecialFairList(itemCategoryId, topTitle);
		} else {
			showSpecialFairItems(itemCategoryId, topTitle);
		}
	}

	private boolean isShallowCategory(String itemCategoryId, String catTable) {
		// The first query counts the direct children of the parent that have no children of their
		// own: the LEFT JOIN finds no cat2 row for them. The column names are fixed to
		// SpecialFairItemCategoryID and ParentCategoryID, so catTable must use that schema.
		String query = "SELECT COUNT(*) FROM " + catTable + " cat1 LEFT JOIN " + catTable + " cat2 ON cat2.ParentCategoryID = cat1.SpecialFairItemCategoryID " +
				" WHERE cat2.SpecialFairItemCategoryID IS null AND cat1.ParentCategoryID " + parentClause(itemCategoryId);
		int numLeafs = database.queryInt(query);
		
		// The second query counts distinct direct children that do have children. DISTINCT keeps a
		// child with several sub-children from being counted more than once.
		query = "SELECT COUNT(DISTINCT cat1.SpecialFairItemCategoryID) FROM " + catTable + " cat1 JOIN " + catTable + " cat2 ON cat2.ParentCategoryID = cat1.SpecialFairItemCategoryID " +
		" WHERE cat1.ParentCategoryID " + parentClause(itemCategoryId);
		int authorStages = database.queryInt(query);
		
		// Example: children A, B and C without sub-children give numLeafs 3 and 0 inner children,
		// so the result is true. A single leaf child gives false, four leaves give false, and any
		// child with its own child makes the second count non-zero and gives false.
		return authorStages == 0 && numLeafs > 1 && numLeafs <= 3;
	}

	private void showSpecialFairList(String itemCategoryId, String topTitle) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SPECIAL_FAIR_LIST_CATEGORY, topTitle);
		SpecialFairListPageItem item = new SpecialFairListPageItem(itemCategoryId);
		item.show();
	}

	private void showSpecialFairItems(String itemCategoryId, String topTitle) {
		this.trackCategoryList(topTitle);
		ListSettings settings = ListQueries.specialFairCategoryList(itemCategoryId, topTitle);
		showList(settings);
	}

	private void trackCategoryList(String title) {
		Endpoint trackPath = Endpoint.CATEGORY_LIST_SPECIAL_FAIR;
		AnalyticsTracker.getInstance().trackScreenWithSuffix(trackPath, title);
	}

	public void showSpecialFairCategory(String itemCategoryId, String topTitle) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SPECIAL_FAIR_LIST_CATEGORY, topTitle);
		ListSettings settings = ListQueries.specialFairItemList(itemCategoryId, topTitle);
		showList(settings);
	}

	public void handleSpecialFairItem(String itemId) {
		// sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so the id
		// cannot break out of the literal.
		String itemQuery = "SELECT DomainObjectKind, DomainObjectID FROM SpecialFairItem WHERE SpecialFairItemID = " + DatabaseUtils.sqlEscapeString(itemId);
		Map<String, String> itemInfos = database.queryFirstRow(itemQuery);
		// The row map is keyed by column name. Both values must be non-blank, otherwise the click
		// is dropped without a message.
		String domainObjectKind = itemInfos.get("DomainObjectKind");
		String domainObjectId = itemInfos.get("DomainObjectID");
		if (!AppUtils.isNullOrBlankText(domainObjectId) && !AppUtils.isNullOrBlankText(domainObjectKind)) {
			// The item's kind string is handled as a configured-click type, so only kinds equal to
			// one of the type constants, such as "exhibitor" or "event", open a screen.
			this.dispatchConfiguredClick(domainObjectKind, domainObjectId);
		}
	}

	private boolean isTopLevelCategory(String itemCategoryId, String catTable) {
		// Counts the rows whose parent is the given id, or the root rows when the id is null. The
		// method returns true when that count is zero.
		String query = "SELECT COUNT(*) FROM " + catTable + " WHERE ParentCategoryID " + parentClause(itemCategoryId);
		int count = database.queryInt(query);
		return count == 0;
	}

	private String parentClause(String itemCategoryId) {
		String emptyParent = " IS NULL ";
		// Example: "A1" gives " = 'A1' " and null gives " IS NULL ". The null case needs IS NULL
		// because a comparison "= NULL" matches no row in SQL.
		return itemCategoryId != null ? " = " + DatabaseUtils.sqlEscapeString(itemCategoryId) + " " : emptyParent;
	}

	private static String sqlQuoteJoin(String[] values) {
		// Builds a quoted, comma-separated list for an IN clause. For example {"c1","c2"} becomes
		// "'c1','c2'", and an empty array gives an empty string.
		StringBuilder joined = new StringBuilder();
		for (String value : values) {
			if (joined.length() > 0) {
				joined.append(",");
			}
			joined.append(DatabaseUtils.sqlEscapeString(value));
		}
		return joined.toString();
	}

	private void showExhibitorMenu() {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NAVIGATION_PAGE, "exhibitor_menue");
		// Records a hit on the navigation-page endpoint with the suffix "exhibitor_menue".
		showPageWithId(Layouts.exhibitor_menu, getStringRes(btn_exhibitor_menu));
	}

	private void showDataPrivacy() {
		this.showInfoPage(getStringRes(infoDatenschutz));
	}

	public void showAllEvents() {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NAVIGATION_PAGE, "event_menue");
		// Passes an empty title to the event list and wraps it in the events page item instead of
		// a plain list page.
		ListSettings settings = ListQueries.eventList("");
		(new EventsPageWithListPageItem(settings)).show();
	}

	private void showEventCategories() {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NAVIGATION_PAGE, "event_menue");
		// Same wrapper as showAllEvents, but listing event categories, and recorded under the same
		// "event_menue" suffix.
		ListSettings settings = ListQueries.eventCategories("");
		(new EventsPageWithListPageItem(settings)).show();
	}

	/**
	 * Expects args[0] as the type and args[1] as the parameter, in the order dispatchListItemClick
	 * reads the Type and Param columns.
	 */
	protected void handleConfiguredItem(Object[] args) throws ClickException {
		if (!hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for handleConfiguredClick) { " + args);
		}

		String type = (String) args[0];
		String param = (String) args[1];

		this.dispatchConfiguredClick(type, param);
	}

	/**
	 * Unlike routeMenuAction, this method never throws. An unknown type or an unmapped page is
	 * only logged as a warning.
	 */
	public void dispatchConfiguredClick(String type, String param) {
		if (EXHIBITOR.equals(type)) {
			// Exhibitor, event and subevent parameters may be either a real id or an alias;
			// lookupIdentifier turns them into the real id.
			param = this.lookupIdentifier(param, "ExhibitorID", "ExhibitorIdAlias", "Exhibitor");
			this.openExhibitor(param, ExhibitorDetailFragment.NO_POSITION);
		} else if (EXTERN_URL.equals(type)) {
			this.showNewsItem(param);
		} else if (INTERN_URL.equals(type)) {
			// External and internal URLs take the same path into the in-app web view.
			this.showNewsItem(param);
		} else if (EVENT.equals(type)) {
			param = this.lookupIdentifier(param, "EventID", "EventIdAlias", "Event");
			this.showEvent(param);
		} else if (EVENT_DATE.equals(type)) {
			param = this.lookupIdentifier(param, "SubeventID", "SubeventIdAlias", "Subevent");
			this.showSubevent(param);
		} else if (PAGE.equals(type)) {
			// param is a key in extraPageInfos. The value stored under it is the info-page title
			// handed to showInfoPage.
			String pageId = AppConfig.getInstance().extraPageInfos.get(param);
			
			if (pageId == null) {
				Log.w("handleConfiguredClick", String.format("Keine Infopage f\u00fcr %s definiert", param));
			} else {
				this.showInfoPage(pageId);
			}
		} else {
			Log.w("handleConfiguredClick", "Konnte Klick nicht verarbeiten: " + type + " / " + param);
		}
	}

	/**
	 * @param param
	 * @param idColumn
	 * @param alias 
	 * @param table 
	 * @return
	 */
	private String lookupIdentifier(String param, String idColumn, String alias, String table) {
		// Tries param as a real id first. Example: for param "X" with no ExhibitorID "X" but a row
		// with ExhibitorIdAlias "X" and id "E7", the method returns "E7". If param is already a
		// stored id it is returned unchanged, and when neither column matches the result is null.
		String composedIdColumn = idColumn;
		String query = "SELECT " + composedIdColumn + " from " + table + " WHERE " + idColumn + " = " + DatabaseUtils.sqlEscapeString(param);
		String id = database.queryFirstString(query);
		if (id == null) {
			query = "SELECT " + composedIdColumn + " from " + table + " WHERE " + alias + " = " + DatabaseUtils.sqlEscapeString(param);
			param = database.queryFirstString(query);
		}
		return param;
	}

	public void onListItemClick(String action, Cursor cursor) {
		// Catches every exception, so a bad row or an unknown action never breaks the list. The
		// message is logged and the stack trace printed.
		Log.d(TAG, action);
		try {
			this.dispatchListItemClick(action, cursor);
		} catch (Exception ce) {
			Log.e(TAG, "Cannot handle list item click) { " + ce.getLocalizedMessage());
			ce.printStackTrace();
		}
	}

	/**
	 * Reads the columns each action needs from the cursor's current row, in the order its FromArgs
	 * handler expects, then calls routeMenuAction. A missing column yields null, which that
	 * handler's check turns into a ClickException.
	 */
	private void dispatchListItemClick(String action, Cursor cursor) throws ClickException {
		if (ClickMethod.MID_SHOW_EXHIBITOR.matches(action)) {
			// Ord is read as an Integer, so showExhibitorFromArgs accepts it as the list position.
			// When Ord is absent, the position stays -1.
			Object[] params = { this.readStringColumn(cursor, "ExhibitorID"), this.readIntColumn(cursor, "Ord") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_NEWS_CATEGORIES.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EVENT.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_PLZ.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_HALL.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_HALL_LINK_TO_HALL.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "ProductName") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_CATEGORY.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_CATEGORY_LIST.matches(action)) {
			String id = this.readStringColumn(cursor, "_id");
			String name = this.readStringColumn(cursor, "Name");
			
			// A row in the "all" section lists the exhibitors of that category directly instead of
			// opening its sub-category list.
			if (isAllCategory(cursor)) {
				Object[] pParams = { id, name };
				this.routeMenuAction(ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_CATEGORY.toString(), pParams);	
			} else {
				Object[] params = { id, name};
				this.routeMenuAction(action, params);
			}
		} else if (ClickMethod.MID_SHOW_EVENT_LIST_BY_DATE.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EVENT_OR_SUBEVENT.matches(action)) {
			String id = this.readStringColumn(cursor, "_id");
			String isEvent = this.readStringColumn(cursor, "isEvent");

			// isEvent "1" leads to the event details. Any other value, including null from a
			// missing column, leads to the subevent details.
			String dispatchAction = "1".equals(isEvent) ? ClickMethod.MID_SHOW_EVENT.methodId : ClickMethod.MID_SHOW_SUBEVENT.methodId;
			Object[] params = { id };

			this.routeMenuAction(dispatchAction, params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_LOCATION.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENT.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "eventId") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENTCATEGORY.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "eventCategoryId") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_PERSON.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_WEBPAGE.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "Link") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL.matches(action)) {
			// Hall, Stand and CategoryIDs fill args[0], args[1] and args[2], as
			// showHallplanForTourAndHall reads them.
			Object[] params = { this.readStringColumn(cursor, "Hall"), 
								this.readStringColumn(cursor, "Stand"), 
								this.readStringColumn(cursor, "CategoryIDs") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_HALL.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "Hall"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_HALLS_FOR_EXHIBITIONTOUR.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "Hall"), this.readStringColumn(cursor, "CategoryIDs") };		
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_PRODUCT.matches(action)) {
			// CategoryIDs is split at commas into a String[], for example "a,b" into {"a","b"},
			// which the handler checks with instanceof String[]. A missing column gives null here,
			// and the split then throws a NullPointerException that onListItemClick catches.
			Object[] params = { this.readStringColumn(cursor, "ProductID"), 
								this.readStringColumn(cursor, "CategoryIDs").split(","), this.readStringColumn(cursor, "ProductName") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_COUNTRY.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "_id"), this.readStringColumn(cursor, "CategoryIDs") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_HANDLE_CONFIGURED_LINK.matches(action)) {
			// The configured Type and Param columns feed handleConfiguredItem.
			Object[] params = { this.readStringColumn(cursor, "Type"), this.readStringColumn(cursor, "Param") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_EVENT_LIST_BY_CATEGORY.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "EventCategoryID"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "SubeventCategoryID"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else if (ClickMethod.MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY.matches(action)) {
			Object[] params = { this.readStringColumn(cursor, "SpecialFairItemCategoryID"), this.readStringColumn(cursor, "Name") };
			this.routeMenuAction(action, params);
		} else {
			// Any other action id throws; the exception is caught and logged by onListItemClick.
			throw new ClickException("Unknown or unkonfigured method id) { " + action);
		}
	}

	private boolean isAllCategory(Cursor cursor) {
		// getColumnIndex returns -1 for a missing column. In that case no read is attempted and
		// the section is taken as an empty string.
		int sectionColumnIndex = cursor.getColumnIndex("Listsection");
		String listSection = sectionColumnIndex >= 0 ? cursor.getString(sectionColumnIndex) : "";
		// Rows whose section label equals the localised category_all text are the "all" entries.
		return AppUtils.getStringRes(StringResourceIds.category_all).equals(listSection);
	}

	public void handleMenuEntry(ClickMethod action, Bundle bundle) {
		// A null action is ignored without a log message.
		if (action != null) {
			this.handleMenuBundle(action.toString(), bundle);	
		}
	}

	public void handleMenuBundle(String viewAction, Bundle bundle) {
		Object[] params = null;
		if (bundle != null) {
			// Bundle values stored under the keys "1", "2" and "3" become params[0] to params[2],
			// and absent keys give null entries. A null bundle gives null params, which every
			// argument-checking handler rejects.
			params = new Object[] { bundle.get("1"), bundle.get("2"), bundle.get("3") };
		}

		this.dispatchMenuAction(viewAction, params);
	}

	public void handleMenu(ClickMethod action) {
		if (action != null) {
			// Passes null params, so this only suits actions that need no arguments, such as the
			// exhibitor favourites list.
			dispatchMenuAction(action.toString(), null);
		}
	}

	public void handleMenuWithArgs(ClickMethod action, Object[] args) {
		if (action != null) {
			dispatchMenuAction(action.toString(), args);
		}
	}


	private void dispatchMenuAction(String action, Object[] params) {
		// Catches every exception, so a rejected or failing menu action is only logged. Unlike
		// onListItemClick, no stack trace is printed.
		Log.d(TAG, action);
		try {
			this.routeMenuAction(action, params);
		} catch (Exception e) {
			Log.e(TAG, "Cannot handle list item click) { " + e.getLocalizedMessage());
		}		
	}

	/**
	 * Single dispatcher shared by list clicks and menu actions. Each action id maps to one handler
	 * that checks params and throws ClickException when they do not fit.
	 * MID_SHOW_EXHIBITOR_FAVORITE_LIST is the only route that ignores params.
	 */
	private void routeMenuAction(String action, Object[] params) throws ClickException {
		if (ClickMethod.MID_SHOW_EXHIBITOR.matches(action)) {
			this.showExhibitorFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_FAVORITE_LIST.matches(action)) {
			this.showFavoriteExhibitors();
		} else if (ClickMethod.MID_SHOW_RSS_NEWS.matches(action)) {
			this.refreshAndShowRssNewsFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_NEWS_CATEGORIES.matches(action)) {
			this.showNewsCategoryFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EVENT.matches(action)) {
			this.showEventFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY.matches(action)) {
			this.showCountryListFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_PLZ.matches(action)) {
			this.showPlzListFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_HALL.matches(action)) {
			this.showHallListFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_HALL_LINK_TO_HALL.matches(action)) {
			this.showHallLinkListFromArgs(params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT.matches(action)) {
			this.showSubeventFromArgs(params);
		} else if (ClickMethod.MID_SHOW_PERSON.matches(action)) {
			this.showPersonFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT.matches(action)) {
			this.showProductListFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_CATEGORY.matches(action)) {
			this.showCategoryExhibitorsFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITOR_CATEGORY_LIST.matches(action)) {
			this.showCategoryListFromArgs(params);
		} else if (ClickMethod.MID_SHOW_EVENT_LIST_BY_DATE.matches(action)) {
			this.showEventListByDateFromArgs(params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE.matches(action)) {
			this.showSubeventListByDateFromArgs(params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_LOCATION.matches(action)) {
			this.showSubeventListByLocationFromArgs(params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENT.matches(action)) {
			this.showSubeventsByDateAndEventFromArgs(params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENTCATEGORY.matches(action)) {
			this.showSubeventsByDateAndCategoryFromArgs(params);
		} else if (ClickMethod.MID_SHOW_WEBPAGE.matches(action)) {
			this.showWebPageFromArgs(params);
		} else if (ClickMethod.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL.matches(action)) {
			this.showHallplanForTourAndHall(params);
		} else if (ClickMethod.MID_SHOW_HALL.matches(action)) {
			this.showHallplanArgs(params);
		} else if (ClickMethod.MID_SHOW_HALLS_FOR_EXHIBITIONTOUR.matches(action)) {
			this.showHallsForTourArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_PRODUCT.matches(action)) {
			this.showExhibitorsForTourByProductArgs(params);
		} else if (ClickMethod.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_COUNTRY.matches(action)) {
			this.showExhibitorsForTourByCountryArgs(params);
		} else if (ClickMethod.MID_HANDLE_CONFIGURED_LINK.matches(action)) {
			this.handleConfiguredItem(params);
		} else if (ClickMethod.MID_SHOW_EVENT_LIST_BY_CATEGORY.matches(action)) {
			this.showEventListByCategoryFromArgs(params);
		} else if (ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY.matches(action)) {
			this.showSubeventListByCategoryFromArgs(params);
		} else if (ClickMethod.MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY.matches(action)) {
			this.handleSpecialFairClick(params);
		} else {
			// Unknown ids throw here, and the callers log the exception.
			throw new ClickException("Unknown or unkonfigured method id) { " + action);
		}
	}

	// ------------------ implementation ----------------------------------------

	public void showExhibitorList() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.EXHIBITOR_LIST);
		ListSettings settings = ListQueries.exhibitorAzList();
		// The A–Z list gets its own banner place derived from the endpoint.
		String tabBarPlaceId = this.getSponsorTabBarId(Endpoint.EXHIBITOR_LIST);
		settings.setBannerPlaceId(tabBarPlaceId);
		showList(settings);
	}

	protected void showExhibitorFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showExhibitor) { " + args);
		}

		String exhibitorId = (String) args[0];
		// -1 is used when no Integer arrives at index 1, for example from a menu bundle without a
		// second value.
		int position = -1;
		if (this.hasIntegerArg(args, 1)) {
			position = (Integer) args[1];
		}

		this.openExhibitor(exhibitorId, position);
	}

	public void showCountryList() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.COUNTRY_LIST);
		ListSettings settings = ListQueries.exhibitorCountryList();
		showList(settings);
	}

	protected void showCountryListFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showExhibitorListByCountry) { " + args);
		}

		String argData = (String) args[0];

		// The country string is used both as the analytics suffix and as the list filter.
		this.showExhibitorsInCountry(argData);
	}

	public void showExhibitorsInCountry(String country) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_LIST_COUNTRY, country);
		ListSettings settings = ListQueries.exhibitorsByCountry(country);
		showList(settings);
	}

	protected void showPlzListFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showExhibitorListByPlz) { " + args);
		}

		String argData = (String) args[0];

		// The postcode string is used both as the analytics suffix and as the filter.
		this.showExhibitorsByPlz(argData);
	}

	public void showExhibitorsByPlz(String zipcode) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_LIST_PLZ, zipcode);
		ListSettings plzExhibitorList = ListQueries.exhibitorsByZip(zipcode);
		showList(plzExhibitorList);
	}


	public void showHallList() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.HALL_LIST);
		ListSettings settings = ListQueries.hallList();
		showList(settings);
	}

	public void showHallListWithLink() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.HALL_LIST);
		ListSettings settings = ListQueries.hallList();
		// Differs from showHallList only in its click method, which routes rows to the linked hall
		// list, and in its banner place.
		settings.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_HALL_LINK_TO_HALL);
		String tabBarPlaceId = this.getSponsorTabBarId(Endpoint.HALL_LIST);
		settings.setBannerPlaceId(tabBarPlaceId);
		showList(settings);
	}

	/**
	 * Entnehme die tabBar-Placeid aus dem Endpunkt, e.g. 'news/list' => 'news_list_SponsorTabBar'
	 * @param endpoint
	 * @return
	 */
	protected String getSponsorTabBarId(Endpoint endpoint) {
		// Example: a path "/hall/list" becomes "_hall_list", loses its single leading underscore,
		// and ends as "hall_list_SponsorTabBar". Only one leading underscore is removed, so "//x"
		// yields "_x_SponsorTabBar".
		String tabBarPlaceId = endpoint.path;
		tabBarPlaceId = tabBarPlaceId.replace("/", "_");
		tabBarPlaceId = tabBarPlaceId.startsWith("_") ? tabBarPlaceId.substring(1) : tabBarPlaceId;
		tabBarPlaceId += "_SponsorTabBar";
		return tabBarPlaceId;
	}

	protected void showHallListFromArgs(Object[] args) throws ClickException {
		// Needs the hall in args[0] and the title in args[1], as read from the _id and Name
		// columns.
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showExhibitorListByHall) { " + args);
		}

		String argData = (String) args[0];
		String title = (String) args[1];

		this.showExhibitorsInHall(argData, title);
	}

	public void showExhibitorsInHall(String hallName, String title) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_LIST_HALL, title);
		ListSettings settings = ListQueries.exhibitorsByHall(hallName, title);
		showList(settings);
	}

	public void showHallLinkListFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showExhibitorListByHallWithLinkToHall) { " + args);
		}

		String argData = (String) args[0];
		String title = (String) args[1];

		this.showExhibitorsInHallLinked(argData, title);
	}

	public void showExhibitorsInHallLinked(String hallName, String title) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_LIST_HALL, title);
		ListSettings settings = ListQueries.exhibitorsByHallTitled(hallName, title);
		String tabBarPlaceId = this.getSponsorTabBarId(Endpoint.EXHIBITOR_LIST_HALL);
		// Appends the hall name with spaces turned into underscores, so each hall gets its own
		// banner place. For example "Hall 3" adds "_Hall_3".
		tabBarPlaceId += "_" + hallName.replace(" ", "_");
		settings.setBannerPlaceId(tabBarPlaceId);
		showList(settings);
	}

	public void showProductList() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.PRODUCT_LIST);
		ListSettings settings = ListQueries.productList();
		showList(settings);
	}

	protected void showProductListFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showExhibitorListByProduct) { " + args);
		}

		String productId = (String) args[0];
		String title = (String) args[1];

		this.showExhibitorsByProduct(productId, title);
	}

	public void showExhibitorsByProduct(String productId, String title) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_LIST_PRODUCT, title);
		ListSettings settings = ListQueries.exhibitorsByProduct(productId, title);
		showList(settings);
	}

	protected void showCategoryListFromArgs(Object[] args) throws ClickException {
		// Only the title in args[1] is checked. args[0] may be null, and showExhibitorCategory
		// then starts at the root categories.
		if (!this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showExhibitorCategoryList) { " + args);
		}

		String parentCategoryId = null;
		if (args[0] != null) {
			parentCategoryId = (String) args[0];
		}
		String title = (String) args[1];

		this.showExhibitorCategory(parentCategoryId, title, true);
	}

	public void showExhibitorCategory(String categoryId, String title, boolean showAll) {
		// With sub-categories the method shows a category list with a banner; without them it
		// shows the category's exhibitors directly.
		if (hasSubCategories(categoryId)) {
			AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.CATEGORY_LIST_EXHIBITOR, title);
			
			ListSettings settings = null;
			// The app-wide showEventList setting chooses the count variant of the category list
			// query.
			if (AppConfig.getInstance().showEventList) {
				settings = ListQueries.exhibitorCategoryCountList(categoryId, title, showAll);
			} else {
				settings = ListQueries.exhibitorCategoryList(categoryId, title, showAll);
			}
			String tabBarPlaceId = this.getSponsorTabBarId(Endpoint.CATEGORY_LIST_EXHIBITOR);
			settings.setBannerPlaceId(tabBarPlaceId);
			showList(settings);
		} else {
			showExhibitorsByCategory(categoryId, title);
		}
	}

	public void showPlzList(String text) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.PLZ_LIST, text);
		ListSettings settings = ListQueries.exhibitorZipList(text);
		showList(settings);
	}

	private boolean hasSubCategories(String categoryId) {
		// Example: a null id counts the root rows of CATEGORY, and "A1" counts the rows whose
		// parent is 'A1'. One row or more means the category has sub-categories.
		String query = "SELECT COUNT(*) FROM CATEGORY WHERE ParentCategoryID " + parentClause(categoryId);
		int categoryCount = MesseDatabase.getInstance(activity).queryInt(query);
		return categoryCount > 0;
	}

	protected void showCategoryExhibitorsFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showExhibitorListByCategory) { " + args);
		}

		String argData = (String) args[0];
		String title = (String) args[1];

		this.showExhibitorsByCategory(argData, title);
	}

	public void showExhibitorsByCategory(String categoryId, String title) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_LIST_CATEGORY, title);
		ListSettings settings = ListQueries.exhibitorsByCategoryTour(categoryId, title);
		String tabBarPlaceId = this.getSponsorTabBarId(Endpoint.EXHIBITOR_LIST_CATEGORY);
		settings.setBannerPlaceId(tabBarPlaceId);
		showList(settings);
	}

	public void showExhibitorNewsByCategory(String categoryId, String title) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_NEWS_LIST_CATEGORY, title);
		ListSettings settings = ListQueries.exhibitorNewsList(categoryId, title);
		showList(settings);
	}

	protected void showNewsCategoryFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showExhibitorNewsCategoryList) { " + args);
		}

		String parentCategoryId = (String) args[0];
		String title = (String) args[1];

		this.showNewsCategory(parentCategoryId, title);
	}

	public void showNewsCategory(String parentCategoryId, String title) {
		// Liste nur dann anzeigen, wenn Unterkategorien da sind
		String query = "SELECT COUNT(*) FROM NEWSCATEGORY WHERE ParentCategoryID " + parentClause(parentCategoryId);
		// A parent with at least one child category gets the category list; otherwise its news
		// items are shown.
		int categoryCount = MesseDatabase.getInstance(activity).queryInt(query);	
		boolean hasSubCategories = categoryCount > 0;
		if (hasSubCategories) {
			// showNewsList only records the analytics screen; the next two lines show the list
			// itself.
			this.showNewsList(parentCategoryId, title);
			ListSettings settings = ListQueries.newsCategoryList(parentCategoryId, title);
			showList(settings);
		} else {
			this.showExhibitorNewsByCategory(parentCategoryId, title);
		}
	}

	public void showExhibitorTourNotImplemented(String title) {
		AppUtils.showShortToast("Noch nciht implementiert. siehe ClickManager.showExhibitonTour");
	}

	public void showHallplanForExhibitors(ListSettings settings, String[] items) {
		// Writes the hall plan settings into the navigation context of the page on top of
		// PageBackStack before showList is called. This needs at least one page on the stack.
		NavigationContext navInfo = PageBackStack.pageStack.peek().getNavigationContext();
		navInfo.setValue(SettingKey.HALLPLAN_USE_EXHIBITOR_CATEGORY, TriState.ON);
		
		// The item array must hold at least one id, because joinWithComma cuts off one trailing
		// comma.
		String categoryIdsCSV = joinWithComma(items);
		navInfo.setValue(SettingKey.EXHIBITOR_CATEGORY_IDS, categoryIdsCSV);
		navInfo.setValue(SettingKey.HALLPLAN_HIDE_BANNER, TriState.ON);
		
		this.showList(settings);
	}

	private static String joinWithComma(String[] items) {
	    // Example: {"a","b"} builds "a,b," and the substring drops the last comma to give "a,b".
	    // With an empty array the substring end would be -1, so callers must pass at least one
	    // item.
	    int lengthOfArray = items.length;
	    String commaList = "";

	    for (int ctr = 0; ctr < lengthOfArray; ctr++) {
	        commaList += items[ctr] + ",";
	    }
	    
	    commaList = commaList.substring(0, commaList.length() - 1);

	    return commaList;
	}

	protected void showHallplanForTourAndHall(Object[] args) throws ClickException {
		Log.d(TAG, "categoryIDs: " + (String) args[2]);
		Log.d(TAG, "hallname: " + (String) args[0]);
		Log.d(TAG, "standid: " + (String) args[1]);
		// Only the hall and the category ids are checked. The stand in args[1] is passed on as is
		// and may be null.
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 2)) {
			throw new ClickException("Wrong parameter for showHallplanForExhibitionTourAndHall) { " + args);
		}

		String hallName = (String) args[0];
		String standID = (String) args[1];
		String categoryIDs = (String) args[2];

		this.showHallplanForHall(hallName, standID, categoryIDs);
	}

	protected void showExhibitorsForTourByProductArgs(Object[] args) throws ClickException {
		// Index 1 must be a String[], which dispatchListItemClick supplies by splitting the
		// CategoryIDs column.
		if (!this.hasStringArg(args, 0) || !(args.length > 1 && args[1] instanceof String[]) || !this.hasStringArg(args, 2)) {
			throw new ClickException("Wrong parameter for showExhibitorsForExhibitionTourByProduct) { " + args);
		}

		String productId = (String) args[0];
		String[] categoryIds = (String[]) args[1];
		String title = (String) args[2];

		this.showExhibitorsForTourByProduct(productId, categoryIds, title);
	}

	public void showExhibitorsForTourByProduct(String productId, String[] categoryIds, String title) {
		// A comma-joined copy of the category ids, passed on in the single-match branch.
		String categoryIdsCSV = AppUtils.joinComma(categoryIds);
		// Joins exhibitors with their products and categories. Each category id is escaped by
		// sqlQuoteJoin, so {"c1","c2"} becomes IN ('c1','c2').
		String query = "SELECT ex.ExhibitorID, ex.Hall, ex.Stand from " +
				"Exhibitor ex " +
				"JOIN Exhibitor_Product ex_p ON ex_p.ExhibitorID = ex.ExhibitorID " +
				" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex_p.ExhibitorID " +
				" WHERE c_ex.CategoryID IN (" + sqlQuoteJoin(categoryIds) + ") AND ex_p.ProductID = " + DatabaseUtils.sqlEscapeString(productId);
		Cursor cursor = database.queryRaw(query);
		// Exactly one matching row opens the hall plan for that exhibitor. Zero or several rows
		// show the filtered exhibitor list instead.
		boolean onlyOne = 1 == cursor.getCount();
		if (onlyOne) {
			// The cursor starts before the first row, so moveToNext is needed before reading.
			// Columns 1 and 2 are Hall and Stand in SELECT order.
			cursor.moveToNext();
			String hallname = cursor.getString(1);
			//Stand - Hallplan aufrufen
			String standID = cursor.getString(2);
			// The cursor is closed in both branches before any page opens, so no branch leaves it
			// open.
			cursor.close();
			this.openLink(categoryIdsCSV, hallname, standID);
		} else {
			cursor.close();
			ListSettings settings = ListQueries.exhibitorsByProductAndCategories(productId, categoryIds, title);
			showList(settings);
		}
	}


	protected void showExhibitorsForTourByCountryArgs(Object[] args) throws ClickException {
		Log.d(TAG, "showExhibitorsForExhibitionTourByCountry 1");
		
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showExhibitorsForExhibitionTourByCountry) { " + args);
		}

		String country = (String) args[0];
		Log.d(TAG, "LAND: " + country);
		String categoryIDs = (String) args[1];
		Log.d(TAG, categoryIDs);
		this.showExhibitorsForTourByCountry(country, categoryIDs);
	}

	public void showExhibitorsForTourByCountry(String country, String categoryList) {
		Log.d(TAG, "showExhibitorsForExhibitionTourByCountry 2");
		// The comma list from the CategoryIDs column, for example "c1,c2", becomes {"c1","c2"} for
		// the IN clause and for the list query.
		String[] categoryIds = categoryList.split(",");
		String query = "SELECT ex.ExhibitorID, ex.Hall, ex.Stand from " +
				"Exhibitor ex " +
				"JOIN Exhibitor_Product ex_p ON ex_p.ExhibitorID = ex.ExhibitorID " +
				" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex_p.ExhibitorID " +
				" WHERE c_ex.CategoryID IN (" + sqlQuoteJoin(categoryIds) + ") AND ex.Country = " + DatabaseUtils.sqlEscapeString(country);
		Cursor cursor = database.queryRaw(query);
		boolean onlyOne = 1 == cursor.getCount();
		// Same rule as the product variant: one row opens the hall plan, any other count shows the
		// list.
		if (onlyOne) {
			cursor.moveToNext();
			String hallName = cursor.getString(1);
			String standID = cursor.getString(2);
			cursor.close();
			this.openLink(categoryList, hallName, standID);
		} else {
			cursor.close();
			ListSettings settings = ListQueries.exhibitorsByCountryAndCategories(country, categoryIds);
			showList(settings);
		}
	}

	public void showHallplanForHall(String hallName, String stand, String categoryIDs) {
		// The hall name serves as both title and link of the hall plan page.
		openLinkWithTitle(categoryIDs, hallName, hallName, stand);
	}

	protected void showHallsForTourArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showHallsForExhibitionTour) { " + args);
		}

		String hallName = (String) args[0];
		String categoryIDs = (String) args[1];

		this.showHallsForTour(hallName, categoryIDs);
	}

	public void showHallsForTour(String hallName, String categoryIDs) {
		openLink(categoryIDs, hallName, null);
	}

	protected void showHallplanArgs(Object[] args) throws ClickException {
		// Only args[0] is checked; the link is read from args[1] as it is.
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showHallplan) { " + args);
		}

		String title = (String) args[0];
		String link = (String) args[1];

		this.openLink(title, link, null);
	}

	public void showEventCategoryList() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.EVENT_LIST_CATEGORY);
		ListSettings settings = ListQueries.eventCategories(getStringRes(btn_programm_event_categories));
		showList(settings);
	}

	public void showSubeventCategoryList() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.SUBEVENT_LIST_CATEGORY);
		ListSettings settings = ListQueries.subeventCategoryList(getStringRes(btn_programm_date_categories));
		showList(settings);
	}

	public void showEventList() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.EVENT_LIST);
		ListSettings settings = ListQueries.eventList(getStringRes(btn_programme));
		showList(settings);
	}

	protected void showEventFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showEvent) { " + args);
		}

		String eventId = (String) args[0];
		this.showEvent(eventId);
	}

	public void showEvent(String eventId) {
		new EventDetailsPageItem(eventId).show();
	}

	public void showProgrammeByDay() {
		// The configured event list mode picks between events by day and all subevent days. Any
		// other value only logs an error and shows nothing.
		EventListMode programmByDayType = AppConfig.getInstance().eventListMode;
		if (programmByDayType == EventListMode.EVENTS_BY_DAY) {
			this.showEventsByDay();
		} else if (programmByDayType == EventListMode.SUBEVENTS_BY_DAY) {
			this.showAllEventDays();
		} else {
			Log.e(TAG, "unknown programmByDayType");
		}
	}

	public void showEventsForDay(String day) {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.DAY_LIST_EVENT);
		// day is passed as given to the query builder.
		ListSettings settings = ListQueries.subeventDatesProgramme(day);
		showList(settings);
	}

	public void showAllEventDays() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.DAY_LIST_EVENT);
		ListSettings settings = ListQueries.subeventsProgramme();
		showList(settings);
	}

	public void showEventsBetween(String startFormat, String endFormat) {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.DAY_LIST_EVENT);
		ListSettings settings = ListQueries.subeventDatesByEvent(startFormat, endFormat);
		showList(settings);
	}

	public void showSubeventsBetween(String startFormat, String endFormat) {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.DAY_LIST_EVENT);
		ListSettings settings = ListQueries.subeventDatesByEventCategory(startFormat, endFormat);
		showList(settings);
	}

	public void showEventsByDay() {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.DAY_LIST_EVENT);
		ListSettings settings = ListQueries.eventDates();
		showList(settings);
	}

	protected void showEventListByDateFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showEventListByDate) { " + args);
		}

		String day = (String) args[0];

		this.showEventListByDate(day);
	}

	public void showEventListByDate(String day) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EVENT_LIST_BY_DAY, day);
		ListSettings settings = ListQueries.eventsByDate(day);		
		showList(settings);
	}

	protected void showEventListByCategoryFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showEventListByCategorie) { " + args);
		}

		String categoryId = (String) args[0];
		String title = (String) args[1];
		
		this.showEventListInCategory(categoryId, title);
	}

	public void showEventListInCategory(String categoryId, String title) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EVENT_LIST, title);
		ListSettings settings = ListQueries.eventsByCategory(categoryId, title);
		showList(settings);
	}

	protected void showSubeventListByCategoryFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showSubeventListByCategorie) { " + args);
		}

		String categoryId = (String) args[0];
		String title = (String) args[1];

		this.showSubeventListInCategory(categoryId, title);
	}

	public void showSubeventListInCategory(String categoryId, String title) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SUBEVENT_LIST, title);
		ListSettings settings = ListQueries.subeventsByCategory(categoryId, title);
		showList(settings);
	}

	protected void showSubeventListByDateFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showSubeventListByDate) { " + args);
		}

		String day = (String) args[0];

		this.showSubeventListByDate(day);
	}

	public void showSubeventListByDate(String day) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SUBEVENT_LIST_DAY, day);
		ListSettings subeventList = ListQueries.subeventsByDay(day);
		showList(subeventList);
	}

	protected void showSubeventListByLocationFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showSubeventListByLocation { " + args);
		}

		String locationId = (String) args[0];

		this.showSubeventListByLocation(locationId);
	}

	public void showSubeventListByLocation(String location) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SUBEVENT_LIST_LOCATION, location);
		ListSettings settings = ListQueries.subeventsByLocation(location);
		showList(settings);		
	}

	protected void showSubeventsOnDate(Date date) {
		AnalyticsTracker.getInstance().trackScreenWithDate(Endpoint.SUBEVENT_LIST_DAY, date);
		// The query is built from the given date; the click path passes the current time.
		ListSettings subeventList = ListQueries.subeventsByDate(date);
		showList(subeventList);
	}

	protected void showCurrentSubevents(Date date) {
		AnalyticsTracker.getInstance().trackScreenWithDate(Endpoint.SUBEVENT_LIST_DAY, date);
		ListSettings subeventList = ListQueries.subeventsByDateTime(date);
		showList(subeventList);
	}

	protected void showSubeventsSoon(Date date, int minutes) {
		AnalyticsTracker.getInstance().trackScreenWithDate(Endpoint.SUBEVENT_LIST_DAY, date);
		// minutes sets the window after date; the button path uses 120.
		ListSettings subeventList = ListQueries.subeventsWithinMinutes(date, minutes);
		showList(subeventList);
	}

	protected void showSubeventsByDateAndCategoryFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showSubeventListByDateAndEventCategory) { " + args);
		}

		String day = (String) args[0];
		String eventCategoryId = (String) args[1];

		this.showSubeventsByDateAndCategory(day, eventCategoryId);
	}

	public void showSubeventsByDateAndCategory(String day, String eventCategoryId) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SUBEVENT_LIST_DAY, day);
		ListSettings settings = ListQueries.eventCategorySubevents(day, eventCategoryId);
		showList(settings);
	}

	protected void showSubeventsByDateAndEventFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0) || !this.hasStringArg(args, 1)) {
			throw new ClickException("Wrong parameter for showSubeventListByDateAndEventCategory) { " + args);
		}

		String day = (String) args[0];
		String eventId = (String) args[1];

		this.showSubeventsByDateAndEvent(day, eventId);
	}

	public void showSubeventsByDateAndEvent(String day, String eventId) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SUBEVENT_LIST_DAY, day);
		ListSettings settings = ListQueries.eventDaySubevents(day, eventId);
		showList(settings);
	}

	public void showSubeventList(String title) {
		AnalyticsTracker.getInstance().trackScreen(Endpoint.SUBEVENT_LIST);
		ListSettings settings = ListQueries.subeventList(title);
		showList(settings);		
	}

	protected void showSubeventFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showSubevent) { " + args);
		}

		String subeventId = (String) args[0];

		this.showSubevent(subeventId);
	}

	public void showSubevent(String subeventId) {
		new SubeventDetailsPageItem(subeventId).show();
	}

	public void showPerson(String personId) {
		new PersonDetailsPageItem(personId).show();
	}

	protected void showPersonFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showPerson) { " + args);
		}

		String personId = (String) args[0];

		this.showPerson(personId);
	}

	public void showTwitterNews() {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NEWS_LIST, "twitter");
		// Only starts the tweet update through the scheduler built in initClickHelper; no page is
		// shown directly here.
		listHelper.startUpdate();
	}

	public void showYoutubeChannel() {
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NEWS_LIST, "youtube");
		YoutubeListPageItem item = new YoutubeListPageItem(getStringRes(url_youtube), getStringRes(btn_youtube));
		item.show();	
	}

	private void refreshAndShowRssNewsFromArgs(Object[] args) throws ClickException {
		// Needs at least two entries but reads only args[0], which must be an Integer. Another
		// type throws a ClassCastException that the dispatcher catches and logs.
		if (args == null || args.length <= 1) {
			throw new ClickException("Wrong parameter for refreshAndShowRssNewsList) { " + args);
		}

		Integer feedId = (Integer) args[0];

		this.refreshRssNews(feedId);
	}

	public void refreshRssNews(Integer feedId) {
		// The listener is bound to this manager and the feed id and handed to the activity's RSS
		// refresh.
		ItemSwitchListener listener = new ItemSwitchListener(this, feedId);
		ActivityHolder.get().refreshRss(feedId, listener);
	}

	public void showNewsFeed(int feedId) {
		// Feeds whose id is among the visible menu ids get the list without descriptions. Other
		// feeds get the full list with a banner.
		boolean visibleButton = AppUtils.containsInt(AppConfig.getInstance().visibleMenuIds, feedId);
		if (visibleButton) {
			this.showNewsFeedDirect(feedId);
		} else {
			this.showNewsFeedList(feedId);
		}
		// The analytics hit is sent after the page is shown and uses the feed's URL from rssUrls
		// as suffix.
		String url = AppConfig.getInstance().rssUrls.get(feedId);
		AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.NEWS_LIST, url);		
	}

	public void showNewsFeedDirect(int feedId) {
		// The title comes from the menu button label configured for this feed id.
		ListSettings settings = ListQueries.rssNewsListWithoutDescription(feedId, AppConfig.getInstance().getMenuButtonLabel(feedId));
		showList(settings);
	}

	public void showNewsFeedList(int feedId) {
		ListSettings settings = ListQueries.rssNewsList(feedId, AppConfig.getInstance().getMenuButtonLabel(feedId));
		String tabBarPlaceId = this.getSponsorTabBarId(Endpoint.NEWS_LIST);
		settings.setBannerPlaceId(tabBarPlaceId);
		showList(settings);
	} 

	protected void showWebPageFromArgs(Object[] args) throws ClickException {
		if (!this.hasStringArg(args, 0)) {
			throw new ClickException("Wrong parameter for showWebPage) { " + args);
		}

		String url = (String) args[0];
		this.showWebPage(url);
	}

	public void showWebPage(String url) {
		// startsWith("http") also covers https, while local URLs skip the network check. Offline
		// web URLs only show a long toast and are not opened.
		if (url.startsWith("http") && !AppUtils.isNetworkAvailable()) {
			AppUtils.showToastRes(cannot_display_online_content, Toast.LENGTH_LONG);
		} else {
			showNewsItem(url);
		}
	}

	/**
	 * Returns null when the column is missing or the read fails, and never throws. Callers rely on
	 * that null to fail the argument checks later.
	 */
	private String readStringColumn(Cursor cursor, String name) {
		String data = null;

		try {
			int columnIndex = cursor.getColumnIndex(name);
			boolean notFoundColumnResult = -1 == columnIndex;
			if (notFoundColumnResult) {
				// fehlender Index
			} else {
				data = cursor.getString(columnIndex);
			} 
		} catch (Exception e) {
		}

		return data;
	}
	
	/**
	 * Same contract as readStringColumn, but boxed as an Integer so that a missing column can be
	 * null.
	 */
	private Integer readIntColumn(Cursor cursor, String name) {
		Integer data = null;
		try {
			int columnIndex = cursor.getColumnIndex(name);
			boolean notFoundColumnResult = -1 == columnIndex;
			if (notFoundColumnResult) {
				// fehlender Index
			} else {
				data = cursor.getInt(columnIndex);
			}
		} catch(Exception e) {
			
		}
		return data;
	}

	private boolean hasStringArg(Object[] arg, int pos) {
		// True only for a String at an index inside the array. A null array, a short array or a
		// wrong type gives false instead of an exception; for example {"a"} with pos 1 gives
		// false.
		return arg != null && arg.length > pos && arg[pos] != null && arg[pos] instanceof String;
	}

	private boolean hasIntegerArg(Object[] arg, int pos) {
		// Same check for an Integer, which showExhibitorFromArgs uses to accept an optional list
		// position.
		return arg != null && arg.length > pos && arg[pos] != null && arg[pos] instanceof Integer;
	}

	/**
	 * Only records analytics: a null id goes to the news category endpoint, and any other id to
	 * the exhibitor news category endpoint with the title as suffix.
	 */
	private void showNewsList(String categoryId, String title) {
		if (categoryId == null) {
			Endpoint trackPath = Endpoint.CATEGORY_LIST_NEWS;
			AnalyticsTracker.getInstance().trackScreenWithSuffix(trackPath, categoryId);
		} else {
			Endpoint trackSuffix = Endpoint.EXHIBITOR_NEWS_LIST_CATEGORY;
			AnalyticsTracker.getInstance().trackScreenWithSuffix(trackSuffix, title);
		}
	}

	private void initClickHelper(Activity activity) {
		// The listener keeps a reference to this manager, and the scheduler gets the same database
		// as the rest of the class.
		TwitterSwitchListener listener = new TwitterSwitchListener(this);
		this.listHelper = new TweetUpdateScheduler(this.database, listener, activity);
	}

	@Override
	public void onClick(View v) {
		// Drops the handled flag, because OnClickListener returns nothing.
		this.handleViewClick(v);
	}
}
