/*
 * Builds the settings for every list screen in the app. Each static factory returns a ListSettings
 * holding a SQLite query, an optional search query and a separate ORDER BY clause, plus the title,
 * list and item layouts, a column-to-view mapping, view binder ids and the click action for a row.
 * Many factories start from a simpler factory and overwrite only the SQL or a few fields, so the
 * inherited order clause, index column and mapping must still name columns the new query returns.
 * Ids, titles and dates are spliced into the SQL text as quoted literals, and search queries carry
 * the #userinput marker in their LIKE patterns where the typed text belongs. No state is kept
 * between calls; the shared inputs are the AppConfig singleton, the string resources and, for
 * halls, one probe query against the Stand table.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;

import de.elmenex.messeapp.core.ClickMethod;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.event.importer.LinkOwnerType;
import de.elmenex.messeapp.core.fragments.ItemType;
import de.elmenex.messeapp.core.fragments.personDetail.EventIdGroup;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.JavascriptBridge;
import de.elmenex.messeapp.core.tools.lists.binders.CategoryCounterViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.DateViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.EmptyFieldsViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.MiniiconViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.SpecialFairViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.ViewBinderType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds no instance state; every factory path ends in a new ListSettings, so a caller can change
 * the returned settings without affecting any other list.
 */
public class ListQueries {

	// news
	public static ListSettings newsCategoryList(String categoryId, String title){
		// Keeps only child categories of categoryId that have at least one news entry currently on
		// display. The joins through NewsCategory_NewsEntry and NewsEntry drop categories without
		// such entries, and GROUP BY collapses the joined rows back to one row per category.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		// The display window check uses datetime('now') with no modifier, which SQLite evaluates
		// in UTC, so DisplayStart and DisplayEnd are compared as UTC times. A null categoryId
		// becomes IS NULL through matchId, which selects the root categories.
		ds.setSql(
				"SELECT cat.NewsCategoryID _id, cat.Name " +
						" FROM NewsCategory cat, NewsCategory_NewsEntry ce, " +
						"NewsEntry ne " +
						"WHERE cat.NewsCategoryID = ce.NewsCategoryID " +
						" AND ce.NewsEntryID = ne.NewsEntryID" +
						" AND cat.ParentCategoryID " + matchId(categoryId) +
						" AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " +
						" GROUP BY ce.NewsCategoryID ");

		// The order clause is set apart from the SQL and names the cat alias, so it is only valid
		// for queries that keep that alias, as newsCategoryCountList does.
		ds.setOrderBy(" ORDER BY cat.Name ");
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_NEWS_CATEGORIES);
		return ds;
	}

	//count the news entries under their news category
	public static ListSettings newsCategoryCountList(String categoryId, String title) {
		// Reuses newsCategoryList for the title, layouts, cat.Name order and click action, then
		// replaces the query with one that also counts rows per category.
		ListSettings ds = ListQueries.newsCategoryList(categoryId, title);
		// COUNT(*) counts the joined category-entry rows that pass the display-window filter. For
		// example, a category with three linked entries, one of them expired, shows 2.
		ds.setSql(
				"SELECT cat.NewsCategoryID _id, cat.Name, COUNT(*) ChildCount " +
						" FROM NewsCategory cat, NewsCategory_NewsEntry ce, " +
						"NewsEntry ne " +
						" WHERE cat.NewsCategoryID = ce.NewsCategoryID " +
						" AND ce.NewsEntryID = ne.NewsEntryID AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " +
						" AND cat.ParentCategoryID " + matchId(categoryId) +
						" GROUP BY ce.NewsCategoryID ");


		// Mapping and binder are replaced together because the row now also shows ChildCount. Each
		// column name is paired with the view id at the same position in the second array.
		ds.setUiMappingFrom(new String[]{"Name", "ChildCount"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.listitem_count});
		ds.setUiBinderIds(new int[]{ViewBinderType.CATEGORY_COUNTER.getValue()});
		return ds;
	}

	//news of exhibitor
	public static ListSettings exhibitorNewsList(String newsCategoryId, String title) {

		// Produces one row per exhibitor–news link rather than per news entry. _id is the rowid of
		// Exhibitor_NewsEntry, so an entry linked to two exhibitors appears twice, once under each
		// exhibitor's name, each with its own id.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);

		// Only entries of the given news category whose display window contains the current UTC
		// time are returned. A null newsCategoryId matches links whose category id is NULL.
		ds.setSql(
				"SELECT ex_ne.rowid _id, " +
						"ex.ExhibitorID, " +
						"ex.Name ExhibitorName, " +
						"ex.OrderKey, " +
						" ex_ne.Ord, " +
						"ne.Title, " +
						"ne.Description, " +
						"ne.ImageURL " +
						" FROM NewsCategory_NewsEntry nc_ne " +
						"inner join Exhibitor_NewsEntry ex_ne on nc_ne.NewsEntryID = ex_ne.NewsEntryID " +
						" inner join Exhibitor ex on ex.ExhibitorID = ex_ne.ExhibitorID " +
						"inner join NewsEntry ne on ne.NewsEntryID = nc_ne.NewsEntryID " +
						"WHERE nc_ne.NewsCategoryID " + matchId(newsCategoryId) +
						" AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd ");

		// OrderKey and name keep each exhibitor's rows together, and ex_ne.Ord fixes the order of
		// the entries within one exhibitor.
		ds.setOrderBy(" ORDER BY ex.OrderKey, ex.name, ex_ne.Ord ");

		ds.setUiMappingFrom(new String[]{"ExhibitorName", "Title", "Description"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_exhibitorname, ViewIds.listitem_newstitle, ViewIds.listitem_newsdescription});
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.newsitem);
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR);
		ds.setUiBinderIds(new int[]{ViewBinderType.DATE.getValue(), ViewBinderType.HIDE_EMPTY_FIELDS.getValue()});
		return ds;
	}

	// country list top level
	public static ListSettings exhibitorCountryList(){
		// Countries come only from exhibitors whose Country also appears in CountrySortOrder,
		// because the inner join drops any country missing there. GROUP BY gives one row per
		// country, with the country text serving as both _id and Name.
		ListSettings ds = new ListSettings();
		ds.setListTitle(AppUtils.getStringRes(StringResourceIds.btn_countries));
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});

		ds.setSql(
				"SELECT DISTINCT e.Country _id, e.Country Name " +
						" FROM Exhibitor e, CountrySortOrder cs " +
						" WHERE e.Country = cs.Country " +
						" GROUP BY e.Country ");

		// Sorting follows CountrySortOrder.OrderKey through the cs alias rather than the country
		// name. exhibitorCountryListForTour inherits this clause, so its query must keep the cs
		// alias too.
		ds.setOrderBy(" ORDER BY cs.OrderKey ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY);
		return ds;
	}

	// country in tour (list of countries per tour)
	public static ListSettings exhibitorCountryListForTour(String[] categoryIds, String title){

		// Both strings come from the same array. joinedIds is spliced in as the literal value of a
		// CategoryIDs column, so every row carries the tour's ids; joinedIdsEncap is the quoted
		// list used in the IN filter.
		String joinedIds = AppUtils.joinComma(categoryIds);
		String joinedIdsEncap = AppUtils.quoteJoin(categoryIds);

		// Reuses exhibitorCountryList for the title, layouts, mapping and cs.OrderKey order, then
		// swaps the SQL and the click action.
		ListSettings ds = ListQueries.exhibitorCountryList();

		// The join with Category_Exhibitor keeps only countries with at least one exhibitor in one
		// of the given categories. DISTINCT and GROUP BY keep one row per country however many
		// exhibitors match.
		ds.setSql(
				"SELECT DISTINCT e.Country _id, " +
						"e.Country Name, '" +
						joinedIds + "' CategoryIDs" +
						" FROM Exhibitor e  " +
						"JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = e.ExhibitorID," +
						" CountrySortOrder cs " +
						" WHERE e.Country = cs.Country " +
						" AND c_ex.CategoryID IN (" + joinedIdsEncap + ") " +
						" GROUP BY e.Country ");

		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_COUNTRY);
		return ds;
	}

	//halls
	public static ListSettings hallList(){

		// Builds the hall drill-down. Hall names listed among the localized strings are shown as
		// they are; every other hall gets a prefix.
		ListSettings ds = new ListSettings();
		ds.setListTitle(AppUtils.getStringRes(StringResourceIds.btn_halls));
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});
		// The trailing space separates prefix and name after SQL concatenation: a prefix text of
		// Hall and a display name of 3 give Hall 3.
		String hallNamePrefix = AppUtils.getStringRes(StringResourceIds.hallname_prefix) + " ";

		// halls with a localized name are shown without prefix
		String inStatement = AppUtils.joinCollection(AppConfig.getInstance().createLocalizedStrings().keySet(), "','");
		// The separator closes one quoted value and opens the next, and these outer quotes
		// complete the list, so localized keys H1 and H2 become 'H1','H2' for the IN test in the
		// CASE expression.
		inStatement = "'" + inStatement + "'";

		// Probes the first Stand row to pick the data source on every call. If Stand returns a
		// non-empty row, halls come from Stand with HallName as id and HallSortID as order;
		// otherwise they come from the hall columns on Exhibitor.
		HashMap stand = MesseDatabase.getInstance((Context) null).queryFirstRow("SELECT * FROM Stand");
		if(stand != null && !stand.isEmpty()) {
			// GROUP BY HallDisplayName merges halls that share a display name into one row. Rows
			// with a null hall name or a null or empty display name are left out.
			ds.setSql(
					"SELECT DISTINCT HallName _id, CASE WHEN HallName IN (" + inStatement + ") THEN HallDisplayName ELSE '" + hallNamePrefix + "' || HallDisplayName END AS Name " +
							" FROM Stand s where HallName not null AND HallDisplayName not null AND HallDisplayName <> '' GROUP BY HallDisplayName ");
			// HallSortID is a Stand column, so this order only resolves for queries that read
			// Stand; hallsByCategories and hallsAll inherit it.
			ds.setOrderBy(" ORDER BY HallSortID ");
		}else{
			// Exhibitor holds the hall as Hall and has no HallSortID
			ds.setSql(
					"SELECT DISTINCT Hall _id, CASE WHEN Hall IN (" + inStatement + ") THEN HallDisplayName ELSE '" + hallNamePrefix + "' || HallDisplayName END AS Name " +
							" FROM Exhibitor ex where Hall not null AND HallDisplayName not null AND HallDisplayName <> '' GROUP BY HallDisplayName ");
			// The fallback has no sort column, so halls are ordered by their display name.
			ds.setOrderBy(" ORDER BY HallDisplayName ");
		}

		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_HALL);
		return ds;
	}

	//	postal code list
	public static ListSettings exhibitorZipList(String title){

		// Lists one row per distinct non-null ZipArea, with ChildCount the number of exhibitors in
		// that area. The area text doubles as _id, so the row id is the area value itself.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setUiMappingFrom(new String[]{"ZipArea", "ChildCount"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.listitem_count});

		ds.setSql(
				"SELECT ex.ZipArea _id, ex.ZipArea, COUNT(*) ChildCount " +
						" FROM Exhibitor ex " +
						" WHERE ex.ZipArea not null " +
						" GROUP BY ex.ZipArea ");
		ds.setOrderBy(" ORDER BY ZipArea ");

		ds.setUiBinderIds(new int[]{CategoryCounterViewBinder.binderType.getValue()});
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_PLZ);

		return ds;
	}

	//Products
	public static ListSettings productList() {

		// Base product list. productsByCategories starts from it and keeps its order and index
		// column.
		ListSettings ds = new ListSettings();
		ds.setListTitle(AppUtils.getStringRes(StringResourceIds.btn_products));

		ds.setListLayoutId(Layouts.categorylist);

		ds.setSql(
				"SELECT p.ProductID _id, p.Name ProductName " +
						"FROM Product p ");

		// The search query repeats the plain query with a LIKE filter on the name. The surrounding
		// % signs let the typed text match anywhere in the name, and SQLite's LIKE ignores ASCII
		// case by default.
		ds.setSearchSql(
				"SELECT p.ProductID _id, p.Name ProductName " +
						"FROM Product p " +
						" WHERE p.Name LIKE '%#userinput%' ");

		ds.setOrderBy(" ORDER BY p.Name ");
		// The index column drives the list's sections, so products are grouped by ProductName. Any
		// query reusing these settings must alias the name as ProductName.
		ds.setIndexColumnName("ProductName");

		ds.setUiMappingFrom(new String[]{"ProductName"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});

		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT);
		return ds;
	}

	/**
	 * Builds one of three shapes: root categories when categoryId is null, the children of
	 * categoryId, or, when alphabetic is true, those children preceded by an "all" row and split
	 * into two labelled sections. Every row carries Type 'exCategory' and the category id as
	 * Param.
	 */
	public static ListSettings exhibitorCategoryList(String categoryId, String title, boolean alphabetic) {

		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});
		ds.setListItemLayoutId(Layouts.drilldownitem);

		// With a null id, matchId yields IS NULL, so this branch lists root categories. The join
		// keeps only categories with at least one exhibitor link, and GROUP BY removes the
		// duplicates the join creates.
		if(categoryId == null) {
			ds.setSql(
					"SELECT cat.CategoryID _id, cat.Name, 'exCategory' Type, cat.CategoryID Param " +
							" FROM Category cat " +
							"JOIN Category_Exhibitor ce ON cat.CategoryID = ce.CategoryID" +
							" WHERE cat.ParentCategoryID " + matchId(categoryId) +
							" GROUP BY cat.CategoryID ");

			ds.setOrderBy(" ORDER BY cat.Name ASC ");
		}else{

			if(alphabetic){
				// The first SELECT is one synthetic row for the parent itself, named after the
				// title, which passes through escapeSqlLiteral because titles are free text. UNION
				// ALL then appends the child categories that have exhibitors, and each part gets
				// its own Listsection label from the string resources.
				ds.setSql(
						"SELECT '" + categoryId + "' _id, '" + JavascriptBridge.escapeSqlLiteral(title) + "' Name, " +
								"'exCategory' Type, '" + categoryId + "' Param, " +
								"'" + AppUtils.getStringRes(StringResourceIds.category_all) + "' Listsection" +
								" UNION ALL " +
								"SELECT cat.CategoryID _id, cat.Name, 'exCategory' Type, cat.CategoryID Param, " +
								"'" + AppUtils.getStringRes(StringResourceIds.category_categories) + "' Listsection" +
								" FROM Category cat, Category_Exhibitor ce " +
								" WHERE cat.CategoryID = ce.CategoryID " +
								" AND cat.ParentCategoryID = '" + categoryId + "' " +
								" GROUP BY ce.CategoryID ");
				// Sorting by Listsection first keeps each section together. Which section comes
				// first depends on how the two localized labels compare as text; Name orders the
				// rows within a section.
				ds.setOrderBy(" ORDER BY Listsection ASC, Name ASC ");
				// Listsection as the index column turns the two labels into section headers, which
				// is why the order clause sorts by it first.
				ds.setIndexColumnName("Listsection");
			}else{
				// Same child query without the synthetic row or the section column, ordered by the
				// plain Name column.
				ds.setSql(
						" SELECT cat.CategoryID _id, cat.Name, 'exCategory' Type, cat.CategoryID Param " +
								" FROM Category cat, Category_Exhibitor ce " +
								" WHERE cat.CategoryID = ce.CategoryID " +
								" AND cat.ParentCategoryID = '" + categoryId + "' " +
								" GROUP BY ce.CategoryID ");
				ds.setOrderBy(" ORDER BY Name ASC ");
			}
		}

		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_CATEGORY_LIST);
		return ds;
	}

	//categories of an exhibitor
	public static ListSettings exhibitorCategoryListSimple(String exhibitorId, String title) {
		// Passing null for both filters leaves only the explicit-link condition, so every category
		// the exhibitor is directly linked to is listed.
		return exhibitorCategoryLinks(exhibitorId, title, null, null);
	}

	/**
	 * Lists the categories an exhibitor is explicitly linked to. It can exclude children of one
	 * parent (categoryExclusion) or keep only children of another (categoryId). The two filters
	 * are independent, so passing the same id to both yields no rows.
	 */
	public static ListSettings exhibitorCategoryLinks(String exhibitorId, String title, String categoryExclusion, String categoryId) {

		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});
		ds.setListItemLayoutId(Layouts.drilldownitem);

		String sql = "SELECT cat.CategoryID _id, cat.Name " +
				"FROM Category cat, Category_Exhibitor c_e " +
				" WHERE c_e.ExhibitorID = '" + exhibitorId + "'" +
				" AND cat.CategoryID = c_e.CategoryID" +
				" AND c_e.IsExplicitLink = 1"; // only explicitly linked categories

		// Each optional filter appends an AND clause only when its argument is non-null. The
		// leading space keeps the fragment from running into the preceding literal.
		sql += categoryExclusion != null?		" and cat.ParentCategoryID <> '" + categoryExclusion + "'" : "";
		sql += categoryId != null? 	" and cat.ParentCategoryID = '" + categoryId + "'" : "";

		ds.setSql(sql);
		ds.setOrderBy(" ORDER BY cat.Name ASC ");

		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR_CATEGORY_LIST);
		return ds;
	}

	//exhibitor links
	public static ListSettings exhibitorLinks(String exhibitorId, String title) {
		// Each row also carries the link's Type and Param columns next to the LinkText shown as
		// its name.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});
		ds.setListItemLayoutId(Layouts.drilldownitem);

		ds.setSql(
				"SELECT link.ExhibitorLinkID _id, link.LinkText Name, link.Type, link.Param " +
						"FROM ExhibitorLink link " +
						"  WHERE link.ExhibitorID = '" + exhibitorId + "'");
		ds.setOrderBy(" ORDER BY link.LinkText ASC ");
		ds.setOnClickMethod(ClickMethod.MID_HANDLE_CONFIGURED_LINK);
		return ds;
	}

	//event links
	public static ListSettings eventLinks(String eventId, String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});
		ds.setListItemLayoutId(Layouts.drilldownitem);

		ds.setSql(
				"SELECT link.EventLinkID _id, link.LinkText Name, link.Type, link.Param " +
						"FROM EventLink link " +
						"  WHERE link.EventID = '" + eventId + "'");
		ds.setOrderBy(" ORDER BY link.LinkText ASC ");
		ds.setOnClickMethod(ClickMethod.MID_HANDLE_CONFIGURED_LINK);
		return ds;
	}

	//subevent links
	public static ListSettings subeventLinks(String subeventId, String title){
		// Calls eventLinks with an empty event id only to inherit the layouts, mapping, LinkText
		// order and click action. The event query it builds is overwritten at once, and the new
		// query keeps the link alias so the inherited order still resolves.
		ListSettings ds = ListQueries.eventLinks("", title);

		ds.setSql(
				"SELECT link.SubeventLinkID _id, link.LinkText Name, link.Type type, link.Param " +
						"FROM SubeventLink link " +
						"  WHERE link.SubEventID = '" + subeventId + "'");

		return ds;
	}

	/**
	 * special fair
	 */
	//categories top level
	public static ListSettings specialFairCategoryList(String categoryId, String title) {
		// A null categoryId selects root categories through matchId. The ORDER BY is part of the
		// SQL string here, not set through setOrderBy, so anything appended to this query would
		// come after it.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setSql("SELECT sfc.SpecialFairItemCategoryID _id, sfc.SpecialFairItemCategoryID, sfc.Name " +
				" FROM SpecialFairItemCategory sfc " +
				" WHERE ParentCategoryID " + matchId(categoryId) +
				" ORDER BY sfc.Name ");

		String[] UiMappingFrom = new String[]{"Name"};
		int [] UiMappingTo = new int[]{ViewIds.listitem_name};
		ds.setUiMappingFrom(UiMappingFrom);
		ds.setUiMappingTo(UiMappingTo);
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY);
		return ds;
	}

	//specialfair items
	public static ListSettings specialFairItemList(String categoryId, String title) {
		// Item list for one special-fair category. Its display columns are configurable names
		// looked up in AppConfig.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);

		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.listitem_specialfair);

		// The title is also passed to the query, where it becomes the constant Category value of
		// every row.
		ds.setSql(specialFairItemQuery(categoryId, title));

		// The same exhibitorProperties lookups are used in specialFairItemQuery, which keeps the
		// mapped column names in step with the selected columns. The fifth mapped column, Param,
		// goes to the arrow view.
		String NAME = AppConfig.getInstance().exhibitorProperties.getColumnName("name");
		String HERSTELLER = AppConfig.getInstance().exhibitorProperties.getColumnName("hersteller");
		String AUSSTELLER = AppConfig.getInstance().exhibitorProperties.getColumnName("aussteller");
		String AUSSTELLUNGSORT = AppConfig.getInstance().exhibitorProperties.getColumnName("ausstellungsort");

		String [] UiMappingFrom = new String[]{NAME, HERSTELLER, AUSSTELLER, AUSSTELLUNGSORT, "Param"};
		int [] UiMappingTo = 	new int[]{ViewIds.listitem_specialfair_title, ViewIds.listitem_specialfair_manufacturer_value, ViewIds.listitem_specialfair_exhibitor_value, ViewIds.listitem_specialfair_location_value, ViewIds.listitem_arrow};

		ds.setUiMappingFrom(UiMappingFrom);
		ds.setUiMappingTo(UiMappingTo);
		ds.setUiBinderIds(new int[]{EmptyFieldsViewBinder.binderType.getValue(), SpecialFairViewBinder.binderType.getValue()});
		ds.setOnClickMethod(ClickMethod.MID_HANDLE_CONFIGURED_LINK);
		return ds;
	}

	/**
	 * Builds the item query for one category, selecting the configured display columns plus
	 * DomainObjectID as Param and DomainObjectKind as Type. With a null categoryId, the LEFT JOIN
	 * fills the link columns of items without any category link with NULL, so IS NULL selects
	 * those items along with links whose category id is NULL. With a non-null id, the WHERE test
	 * drops unmatched rows and the join acts as an inner join. Sorting is case-insensitive on the
	 * configured name column and sits inside the SQL.
	 */
	private static String specialFairItemQuery(String categoryId, String title) {
		String NAME = AppConfig.getInstance().exhibitorProperties.getColumnName("name");
		return "SELECT sfi.SpecialFairItemID _id , " +
				"'" + title + "' as Category , " +
				"sfi.DomainObjectID Param, " +
				"sfi.DomainObjectKind Type, " +
				NAME + ", " +
				AppConfig.getInstance().exhibitorProperties.getColumnName("hersteller") + ", " +
				AppConfig.getInstance().exhibitorProperties.getColumnName("aussteller") + ", " +
				AppConfig.getInstance().exhibitorProperties.getColumnName("ausstellungsort") + ", " +
				AppConfig.getInstance().exhibitorProperties.getColumnName("stand") + " " +
				"FROM SpecialFairItem sfi " +
				" LEFT JOIN SpecialFairItem_SpecialFairItemCategory sfi_sfc ON sfi.SpecialFairItemID = sfi_sfc.SpecialFairItemID" +
				" WHERE sfi_sfc.SpecialFairItemCategoryID " + matchId(categoryId) +
				" ORDER BY sfi." + NAME + " COLLATE NOCASE ";
	}

	//exhibitorproducts
	public static ListSettings productExhibitorList(String exhibitorId, String title) {

		// Lists one exhibitor's products through Exhibitor_Product, ordered by name. No list
		// layout or click action is set in this factory.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});

		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setSql(
				"SELECT prod.ProductID _id, prod.Name " +
						"FROM Product prod, Exhibitor_Product e_p " +
						" WHERE e_p.ExhibitorID = '" + exhibitorId + "'" +
						" AND prod.ProductID = e_p.ProductID ");
		ds.setOrderBy(" ORDER BY prod.Name ASC ");

		// The item layout is assigned twice; genericitem, set last, is the one the settings hold.
		ds.setListItemLayoutId(Layouts.genericitem);
		return ds;
	}

	//Category List with Counter for number of entities in this category
	public static ListSettings exhibitorCategoryCountList(String parentCategoryId, String showAll, boolean alphabetic) {

		// Starts from exhibitorCategoryList with the same arguments, so its order clause and, in
		// alphabetic mode, the Listsection index column carry over. showAll serves both as the
		// title and as the name of the "all" row.
		ListSettings ds = ListQueries.exhibitorCategoryList(parentCategoryId, showAll, alphabetic);

		if(parentCategoryId == null) {
			// Counts links per root category with COUNT(*) over the Category_Exhibitor join; a
			// root category with four linked exhibitors shows 4.
			ds.setSql(
					"SELECT cat.CategoryID _id, cat.Name, COUNT(*) ChildCount " +
							" FROM Category cat " +
							"JOIN Category_Exhibitor ce ON cat.CategoryID = ce.CategoryID" +
							" WHERE cat.ParentCategoryID " + matchId(parentCategoryId) +
							" GROUP BY cat.CategoryID ");
		}else{
			// This branch emits the "all" row and the Listsection column whatever alphabetic is.
			// The "all" count is the number of exhibitors linked directly to the parent, and the
			// row is absent when there are none, because GROUP BY over zero rows makes no group.
			// The inherited order sorts by Listsection and Name, or by Name alone.
			ds.setSql(
					"SELECT '" + parentCategoryId + "' _id, '" + showAll + "' Name, COUNT(*) ChildCount, " +
							"'" + AppUtils.getStringRes(StringResourceIds.category_all) + "' Listsection" +
							" FROM Category_Exhibitor ce" +
							" WHERE ce.CategoryID = '" + parentCategoryId + "' " +
							" GROUP BY ce.CategoryID " +
							" UNION ALL " +
							"SELECT cat.CategoryID _id, cat.Name, COUNT(*) ChildCount, " +
							"'" + AppUtils.getStringRes(StringResourceIds.category_categories) + "' Listsection" +
							" FROM Category cat, Category_Exhibitor ce " +
							" WHERE cat.CategoryID = ce.CategoryID " +
							" AND cat.ParentCategoryID = '" + parentCategoryId + "' " +
							" GROUP BY ce.CategoryID ");
		}

		ds.setUiMappingFrom(new String[]{"Name", "ChildCount"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.listitem_count});
		ds.setUiBinderIds(new int[]{CategoryCounterViewBinder.binderType.getValue()});
		return ds;
	}

	//exhibitor list sorted in alphabetical order
	public static ListSettings exhibitorAzList() {

		// Starts from exhibitorBaseList, which supplies the layout, the Name and MiniIconBitmask
		// mapping, the mini-icon binder and the exhibitor click action.
		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(AppUtils.getStringRes(StringResourceIds.btn_exhibitors_az));

		// top of the list entries first, then all exhibitors
		ds.setSql(
				"SELECT ExhibitorID _id, ExhibitorID, Name, \" \" SortName, MiniIconBitmask, " +
						" TopOfTheListRank TotlOrder " +
						" FROM Exhibitor ex " +
						"WHERE TopOfTheListRank >= 0 " +
						" UNION " +
						" SELECT ExhibitorID _id, ExhibitorID, Name, ex.OrderKey SortName, MiniIconBitmask, " +
						" 999999 TotlOrder " +
						"FROM Exhibitor ex");

		// The search query drops the ranked half and gives every hit TotlOrder 999999, so the
		// shared order clause still applies. The news display condition sits in the LEFT JOIN, so
		// exhibitors without current news can still match by name or tag. DISTINCT removes
		// duplicates caused by several tags or news rows.
		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask, " +
						" 999999 TotlOrder " +
						" FROM Exhibitor ex " +
						"LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd "
						+ " WHERE (ex.Name LIKE '%#userinput%' "
						+"OR tags.TagName LIKE '%#userinput%' "
						+"OR ne.Title LIKE '%#userinput%' "
						+ descriptionSearchClause()
						+") "
				);

		// Ranked rows carry their TopOfTheListRank and a SortName of one space; the full half
		// carries 999999 and the OrderKey. Because the halves differ in those columns, UNION keeps
		// both, so an exhibitor ranked 2 appears once near the top under a blank section and again
		// at its alphabetical place.
		ds.setOrderBy("ORDER BY TotlOrder, SortName");
		ds.setIndexColumnName("SortName");

		return ds;
	}

	/**
	 * Shared base for every exhibitor list. Any query built on it must return Name and
	 * MiniIconBitmask, because the mapping reads those two columns. No SQL, title or order is set
	 * here.
	 */
	private static ListSettings exhibitorBaseList() {
		ListSettings ds = new ListSettings();
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.exhibitor_item);
		ds.setUiMappingFrom(new String[]{"Name", "MiniIconBitmask"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.linearLayoutExhibitorFavIcons});
		ds.setUiBinderIds(new int[]{MiniiconViewBinder.binderType.getValue()});
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITOR);
		return ds;
	}

	//favorites list
	public static ListSettings exhibitorFavoritesList(String indexColumnName, String title) {

		// The caller chooses the index column, and the order clause sorts by that column first.
		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		// Joins each favorite exhibitor to its stands and turns null or empty hall and stand names
		// into '-'. Exhibitors without a Stand row drop out at the plain join, and grouping by
		// exhibitor and hall gives one row per hall, so an exhibitor with stands in two halls
		// appears twice.
		ds.setSql(
				"SELECT DISTINCT ex.ExhibitorId _id, ex.ExhibitorId, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask, " +
						"CASE WHEN s.HallDisplayName is null OR s.HallDisplayName = '' THEN '-' ELSE s.HallDisplayName END as HallDisplayName, " +
						"CASE WHEN s.StandName is null OR s.StandName = '' THEN '-' ELSE s.StandName END as Stand " +
						"FROM Exhibitor ex, Stand s " +
						"LEFT JOIN ExhibitorFavorites ef WHERE ex.ExhibitorID = s.ExhibitorID and ex.ExhibitorId =  ef.ExhibitorId " +
						"GROUP BY ex.ExhibitorID, s.HallDisplayName");
		// the sections need the rows in the order of the index column
		ds.setOrderBy(" ORDER BY " + indexColumnName + ", SortName");
		ds.setIndexColumnName(indexColumnName);

		// Sets the item type used when a row is deleted from this list.
		ds.setDeleteItemType(ItemType.EXHIBITOR);
		return ds;
	}

	//favorite subevents list
	public static ListSettings subeventFavoritesList(String title) {

		// insert the localized section names
		String sql = subeventFavoritesQuery;
		// "{" + 0 + "}" builds the text {0}; the markers {0}, {1} and {2} are each replaced with
		// one localized label.
		sql = sql.replace("{" + 0 +"}",AppUtils.getStringRes(StringResourceIds.fav_dates_current));
		sql = sql.replace("{" + 1 +"}",AppUtils.getStringRes(StringResourceIds.fav_dates_upcoming));
		sql = sql.replace("{" + 2 +"}",AppUtils.getStringRes(StringResourceIds.fav_dates_past));

		// Reuses subeventList for layouts, mapping, binders and the subevent click action. The new
		// order names the se alias, which subeventFavoritesQuery and the three time-filtered
		// variants all keep.
		ListSettings ds = ListQueries.subeventList(title);
		ds.setListTitle(title);
		ds.setSql(sql);

		ds.setOrderBy(" ORDER BY se.StartDate ASC, se.IsFullTime DESC, se.StartTime ASC ");
		// Deletion in this list acts on subevent items.
		ds.setDeleteItemType(ItemType.SUBEVENT);

		return ds;
	}

	/**
	 * Base query for favorite subevents. The inner JOIN with SubeventFavorites keeps only
	 * favorites, and the LEFT JOINs add the parent event's name without dropping subevents that
	 * have no event. A subevent linked to two events appears once per event.
	 */
	private static final String subeventFavoritesQuery =
			"SELECT se.SubeventID _id, " +
					"se.StartDate, " +
					"se.StartTime, " +
					"se.EndTime, " +
					"se.IsFulltime, " +
					"se.Name, " +
					"se.Location, " +
					"se.Speaker, " +
					"se.TeaserText, " +
					"se.IsFavorite, " +
					"ev.Name eventname " +
					"FROM Subevent se " +
					"JOIN SubeventFavorites sf ON se.SubeventId = sf.SubeventId " +
					"LEFT JOIN Event_Subevent ev_sub ON ev_sub.SubeventID = se.SubeventID " +
					"LEFT JOIN Event ev ON ev.EventID = ev_sub.EventID";

	//current dates favorites list
	public static ListSettings currentSubeventsList(String title) {

		// Reuses the favorites settings, including the se-based order and delete type, and
		// replaces only the SQL.
		ListSettings ds = ListQueries.subeventFavoritesList(title);

		// Running now means starting today in local time and either being full-day or having the
		// current local time between StartTime and EndTime inclusive. 'localtime' matters because
		// SQLite's now is UTC. At 11:00, a 10:00–11:00 session still counts as current.
		String query =
				"SELECT se.SubeventID _id, " +
						"se.StartDate, " +
						"se.StartTime, " +
						"se.EndTime, " +
						"se.IsFulltime, " +
						"se.Name, " +
						"se.Location, " +
						"se.Speaker, " +
						"se.TeaserText, " +
						"se.IsFavorite, " +
						"ev.Name eventname " +
						"FROM Subevent se " +
						"JOIN SubeventFavorites sf ON se.SubeventId = sf.SubeventId " +
						"LEFT JOIN Event_Subevent ev_sub ON ev_sub.SubeventID = se.SubeventID " +
						"LEFT JOIN Event ev ON ev.EventID = ev_sub.EventID " +
						"WHERE date('now', 'localtime') = date(se.StartDate) and (se.IsFullTime = 1 or " +
						"time('now', 'localtime') BETWEEN time(se.StartTime) AND time(se.EndTime))";

		ds.setSql(query);
		return ds;
	}
	//upcoming dates favorites list
	public static ListSettings upcomingSubeventsList(String title) {

		// Same reuse as currentSubeventsList; only the time condition differs.
		ListSettings ds = ListQueries.subeventFavoritesList(title);

		// Upcoming means a later start date, or today with a start time still ahead for an entry
		// that is not full-day. A full-day entry for today is current, not upcoming.
		String query =
				"SELECT se.SubeventID _id, " +
						"se.StartDate, " +
						"se.StartTime, " +
						"se.EndTime, " +
						"se.IsFulltime, " +
						"se.Name, " +
						"se.Location, " +
						"se.Speaker, " +
						"se.TeaserText, " +
						"se.IsFavorite, " +
						"ev.Name eventname " +
						"FROM Subevent se " +
						"JOIN SubeventFavorites sf ON se.SubeventId = sf.SubeventId " +
						"LEFT JOIN Event_Subevent ev_sub ON ev_sub.SubeventID = se.SubeventID " +
						"LEFT JOIN Event ev ON ev.EventID = ev_sub.EventID " +
						"WHERE date('now', 'localtime') < date(se.StartDate) or (date('now', 'localtime') = date(se.StartDate) and se.IsFullTime = 0 and time('now', 'localtime') < time(se.StartTime))";

		ds.setSql(query);
		return ds;
	}
	//past dates favorites list
	public static ListSettings pastSubeventsList(String title) {

		// Same reuse as currentSubeventsList; only the time condition differs.
		ListSettings ds = ListQueries.subeventFavoritesList(title);

		// Past means an earlier start date, or today with the end time already passed for an entry
		// that is not full-day. At 11:00, a session ending at 11:00 is not yet past, since the
		// test is strictly greater.
		String query =
				"SELECT se.SubeventID _id, " +
						"se.StartDate, " +
						"se.StartTime, " +
						"se.EndTime, " +
						"se.IsFulltime, " +
						"se.Name, " +
						"se.Location, " +
						"se.Speaker, " +
						"se.TeaserText, " +
						"se.IsFavorite, " +
						"ev.Name eventname " +
						"FROM Subevent se " +
						"JOIN SubeventFavorites sf ON se.SubeventId = sf.SubeventId " +
						"LEFT JOIN Event_Subevent ev_sub ON ev_sub.SubeventID = se.SubeventID " +
						"LEFT JOIN Event ev ON ev.EventID = ev_sub.EventID " +
						"WHERE date('now', 'localtime')> date(se.StartDate) or (date('now', 'localtime') = date(se.StartDate) and se.IsFullTime = 0 and time('now', 'localtime') > time(se.EndTime))";

		ds.setSql(query);
		return ds;
	}

	//persons favorites list
	public static ListSettings favoritePersonsList(String title) {

		// Inherits the person layout, mapping, LastName index column and its order from
		// personList.
		ListSettings ds = ListQueries.personList(title);
		ds.setListTitle(title);

		// The equality in WHERE discards every row where the favorites side is missing, so only
		// favorite persons remain.
		ds.setSql(
				"SELECT p.PersonID _id, p.DisplayName, p.LastName, p.MiniIconBitmask " +
						"FROM Person p " +
						"LEFT JOIN PersonFavorites pf WHERE p.PersonID = pf.PersonID");

		// Clears the search query inherited from personList, which searches all persons.
		ds.setSearchSql(null);
		return ds;
	}

	/**
	 * Lists exhibitors with non-empty notes, one row each because grouping is by exhibitor alone.
	 * Exhibitors without a Stand row drop out at the join with Stand.
	 */
	public static ListSettings exhibitorNotesList(String title) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		ds.setSql(
				"SELECT DISTINCT ex.ExhibitorId _id, ex.ExhibitorId, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask, " +
						"CASE WHEN s.HallDisplayName is null OR s.HallDisplayName = '' THEN '-' ELSE s.HallDisplayName END as HallDisplayName, " +
						"CASE WHEN s.StandName is null OR s.StandName = '' THEN '-' ELSE s.StandName END as Stand " +
						"FROM Exhibitor ex, Stand s " +
						"WHERE ex.ExhibitorID = s.ExhibitorID and ex.Notes NOT NULL and ex.Notes != '' " +
						"GROUP BY ex.ExhibitorID");

		ds.setOrderBy(" ORDER BY SortName");
		return ds;
	}

	/**
	 * Same shape as exhibitorNotesList but tests the Appointment column. It groups by exhibitor
	 * and hall, so an exhibitor in two halls appears twice; the caller picks the index column
	 * while the order stays SortName.
	 */
	public static ListSettings exhibitorAppointmentList(String indexColumnName, String title) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		ds.setSql(
				"SELECT DISTINCT ex.ExhibitorId _id, ex.ExhibitorId, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask, " +
						"CASE WHEN s.HallDisplayName is null OR s.HallDisplayName = '' THEN '-' ELSE s.HallDisplayName END as HallDisplayName, " +
						"CASE WHEN s.StandName is null OR s.StandName = '' THEN '-' ELSE s.StandName END as Stand " +
						"FROM Exhibitor ex, Stand s " +
						"WHERE ex.ExhibitorID = s.ExhibitorID and ex.Appointment NOT NULL and ex.Appointment != '' " +
						"GROUP BY ex.ExhibitorID, s.HallDisplayName");
		ds.setOrderBy(" ORDER BY SortName");
		ds.setIndexColumnName(indexColumnName);

		return ds;
	}

	/**
	 * Lists subevents whose Notes column is non-empty, together with their event's name. It
	 * inherits subeventList's mapping and binders and sets an order that uses the se alias.
	 */
	public static ListSettings appointmentSubeventsList(String title) {

		ListSettings ds = ListQueries.subeventList(title);
		ds.setListTitle(title);

		ds.setSql(
				"SELECT se.SubeventID _id, " +
						"se.StartDate, " +
						"se.StartTime, " +
						"se.EndTime, " +
						"se.IsFulltime, " +
						"se.Name, " +
						"se.Location, " +
						"se.Speaker, " +
						"se.TeaserText, " +
						"se.IsFavorite, " +
						"ev.Name eventname " +
						"FROM Subevent se " +
						" LEFT JOIN Event_Subevent ev_sub ON ev_sub.SubeventID = se.SubeventID " +
						"LEFT JOIN Event ev ON ev.EventID = ev_sub.EventID " +
						"WHERE se.Notes NOT NULL and se.Notes != '' ");

		ds.setOrderBy(" ORDER BY se.StartDate ASC, se.IsFullTime DESC, se.StartTime ASC ");

		return ds;
	}

	/**
	 * The country is escaped before it goes into the plain query, which compares Country exactly.
	 */
	public static ListSettings exhibitorsByCountry(String country) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(country);

		ds.setSql(
				"SELECT ExhibitorID _id, ExhibitorID, Name, ex.OrderKey SortName, MiniIconBitmask FROM Exhibitor ex" +
						" WHERE Country = '" + JavascriptBridge.escapeSqlLiteral(country) + "' ");

		// The OR chain of name, tag, news and description matches is wrapped in parentheses, so
		// the country condition applies to every alternative.
		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask " +
						" FROM Exhibitor ex " +
						"LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " 
						+ " WHERE Country = '" + country + "' "
						+ " AND (ex.Name LIKE '%#userinput%' " 
						+ "OR tags.TagName LIKE '%#userinput%' "
						+ "OR ne.Title LIKE '%#userinput%' "
						+ descriptionSearchClause()
						+") "
				);

		ds.setOrderBy("ORDER BY SortName");
		ds.setIndexColumnName("SortName");

		return ds;
	}

	/**
	 * Lists exhibitors whose ZipArea equals zip, the same text exhibitorZipList uses as row id.
	 */
	public static ListSettings exhibitorsByZip(String zip) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(zip);

		ds.setSql(
				"SELECT ExhibitorID _id, ExhibitorID, Name, ex.OrderKey SortName, MiniIconBitmask FROM Exhibitor ex" +
						" WHERE ZipArea = '" + zip + "' ");

		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask " +
						" FROM Exhibitor ex " +
						"LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " 
						+ " WHERE ZipArea = '" + zip + "' "
						+ " AND (ex.Name LIKE '%#userinput%' " 
						+ "OR tags.TagName LIKE '%#userinput%' "
						+ "OR ne.Title LIKE '%#userinput%' "
						+ descriptionSearchClause()
						+") "
				);

		ds.setOrderBy("ORDER BY SortName");
		ds.setIndexColumnName("SortName");

		return ds;
	}

	/**
	 * Lists the exhibitors at one stand of one hall through the Stand table.
	 */
	public static ListSettings exhibitorsByStand(String hall, String stand, String title) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		// The hall text is rewritten before comparison: double underscores become hyphens first,
		// then single underscores become dots, so H_1__2 turns into H.1-2. Swapping the two calls
		// would give H.1..2 instead.
		ds.setSql(
				"SELECT ex.ExhibitorID _id, ex.ExhibitorID, Name, ex.OrderKey SortName, ex.MiniIconBitmask, s.HallName, s.StandName " +
						"FROM Exhibitor ex, Stand s " +
						" WHERE s.HallName = '" + hall.replace("__","-").replace("_",".") + "' AND s.StandName ='" + stand + "' AND ex.ExhibitorID = s.ExhibitorID");

		ds.setOrderBy("ORDER BY SortName");
		ds.setIndexColumnName("SortName");

		return ds;
	}

	/**
	 * Inherits the stand list's settings and order. Hall and stand are read from Exhibitor columns
	 * instead of Stand, and only exhibitors in at least one of the listed categories are kept.
	 */
	public static ListSettings exhibitorsByStandCategory(String hall, String stand, String categoryIds, String title) {

		ListSettings ds = ListQueries.exhibitorsByStand(hall, stand, title);

		// categoryIds is one comma-separated string: replacing each comma with ',' and wrapping
		// the result in quotes turns a,b into 'a','b'. GROUP BY removes duplicates when an
		// exhibitor matches several categories.
		ds.setSql(
				"SELECT ex.ExhibitorID _id, ex.ExhibitorID, Name, ex.OrderKey SortName, ex.MiniIconBitmask " +
						" FROM Exhibitor ex " +
						"JOIN Category_Exhibitor c_ex on c_ex.ExhibitorID = ex.ExhibitorID " +
						" WHERE ex.Hall = '" + hall.replace("__","-").replace("_",".") + "' " +
						"AND ex.Stand='" + stand + "' " +
						" AND c_ex.CategoryID IN ('" + categoryIds.replace(",","','") + "') " +
						"GROUP BY ex.ExhibitorID");

		return ds;
	}

	// exhibitors hall
	public static ListSettings exhibitorsByHall(String hall, String title) {

		// DISTINCT keeps one row per exhibitor even with several stands in the hall. The hall is
		// compared against Stand.HallName, the value hallList uses as row id when Stand has data.
		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		ds.setSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, Name, ex.OrderKey SortName, MiniIconBitmask " +
						"FROM Exhibitor ex, Stand s " +
						"WHERE ex.ExhibitorID = s.ExhibitorID " +
						"AND s.HallName = '" + hall + "' ");

		// The hall and stand join conditions sit in WHERE outside the parenthesized OR chain, so
		// they bound every match.
		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask " +
						" FROM Exhibitor ex, Stand s "
				+ "LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
				+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID "
				+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID "
				+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd "
				+ " WHERE ex.ExhibitorID = s.ExhibitorID AND s.HallName = '" + hall + "' "
				+ " AND (ex.Name LIKE '%#userinput%' "
				+ "OR tags.TagName LIKE '%#userinput%' "
				+ "OR ne.Title LIKE '%#userinput%' "
				+ descriptionSearchClause()
				+ ") ");

		ds.setOrderBy("ORDER BY SortName");
		ds.setIndexColumnName("SortName");

		return ds;
	}

	/**
	 * Same list as exhibitorsByHall, with MID_SHOW_HALL as the click action in place of the
	 * exhibitor action.
	 */
	public static ListSettings exhibitorsByHallTitled(String hall, String title) {

		ListSettings ds = ListQueries.exhibitorsByHall(hall, title);
		ds.setOnClickMethod(ClickMethod.MID_SHOW_HALL);

		return ds;
	}

	/**
	 * Exhibitors offering one product. This query returns no SortName column.
	 */
	public static ListSettings exhibitorsByProduct(String productId, String title) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		ds.setSql(
				"SELECT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.MiniIconBitmask " +
						"FROM Exhibitor ex, Exhibitor_Product ep " +
						" WHERE ex.ExhibitorID = ep.ExhibitorID " +
						" AND ep.ProductID = '" + productId + "' ");

		// The product filter sits in the JOIN's ON clause, so the unparenthesized OR chain in
		// WHERE cannot reach beyond that product.
		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.MiniIconBitmask " +
						" FROM Exhibitor ex " +
						"JOIN Exhibitor_Product ep ON ex.ExhibitorID = ep.ExhibitorID " +
						"AND ep.ProductID = '" + productId + "' " +
						" LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " 
						+ " WHERE ex.Name LIKE '%#userinput%' OR tags.TagName LIKE '%#userinput%' "
						+ "OR ne.Title LIKE '%#userinput%' "
						+ descriptionSearchClause()
						+ " "
				);

		// With no SortName column available, both the order and the index column use Name.
		ds.setOrderBy("ORDER BY Name");
		ds.setIndexColumnName("Name");

		return ds;
	}

	/**
	 * Lists the exhibitors of one category with ranked ones first, using the per-category
	 * TopOfTheListRank from Category_Exhibitor. Every row also carries categoryId as a CategoryID
	 * column, and a null categoryId selects links whose category id is NULL.
	 */
	public static ListSettings exhibitorsByCategoryTour(String categoryId, String title) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		// top of the list entries first, then all exhibitors of the category
		ds.setSql(
				"SELECT ex.ExhibitorID _id, ex.ExhibitorID ExhibitorID, " +
						"ex.Name Name, " +
						"\" \" SortName, " +
						"ex.MiniIconBitmask MiniIconBitmask, " +
						"ce.TopOfTheListRank TotlOrder, " +
						"'" + categoryId + "' CategoryID " +
						"FROM Exhibitor ex, Category_Exhibitor ce " +
						"WHERE ex.ExhibitorID = ce.ExhibitorID " +
						"AND ce.CategoryID " + matchId(categoryId) +
						" AND TotlOrder >= 0 UNION " +
						" SELECT ex.ExhibitorID _id, ex.ExhibitorID ExhibitorID, " +
						"ex.Name Name, " +
						"ex.OrderKey SortName, " +
						"ex.MiniIconBitmask MiniIconBitmask, " +
						"999999 TotlOrder, " +
						"'" + categoryId + "' CategoryID " +
						"FROM Exhibitor ex " +
						"JOIN Category_Exhibitor ce ON ex.ExhibitorID = ce.ExhibitorID " +
						" WHERE ce.CategoryID " + matchId(categoryId));

		// The category filter sits in the JOIN condition, so it bounds all OR alternatives. The
		// next fragment starts with LEFT and no space, which works because matchId always ends its
		// result with a space.
		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID ExhibitorID, " +
						"ex.Name Name, " +
						"ex.OrderKey SortName, " +
						"ex.MiniIconBitmask MiniIconBitmask, " +
						"999999 TotlOrder, " +
						"'" + categoryId + "' CategoryID " +
						" FROM Exhibitor ex JOIN Category_Exhibitor ce ON ex.ExhibitorID = ce.ExhibitorID AND ce.CategoryID " + matchId(categoryId) +
						"LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " 
						+ " WHERE (Name LIKE '%#userinput%' OR TagName LIKE '%#userinput%' OR ne.Title LIKE '%#userinput%' "
						+ descriptionSearchClause()
						+") "
				);

		// Same ranked-first rule as exhibitorAzList: ranked rows sort by their rank, the full list
		// by 999999, and then by SortName.
		ds.setOrderBy("ORDER BY TotlOrder, SortName ASC");
		ds.setIndexColumnName("SortName");

		return ds;
	}

	/**
	 * Tour version for several categories. A LEFT JOIN with Stand adds hall and stand, so
	 * exhibitors without stands stay in the list with null Hall and Stand, and an exhibitor with
	 * two stands appears once per stand.
	 */
	public static ListSettings exhibitorsByCategories(String[] categoryIds, String title) {

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		String joinedIds = AppUtils.joinComma(categoryIds);
		String joinedIdsEncapsulated = AppUtils.quoteJoin(categoryIds);

		// Ranks come from each category link, so an exhibitor ranked in two of the given
		// categories can give two ranked rows. UNION drops only rows identical in every column.
		ds.setSql(
				"SELECT ex.ExhibitorID _id, " +
						"ex.ExhibitorID ExhibitorID, " +
						"ex.Name Name, " +
						"\" \" SortName, " +
						"ex.MiniIconBitmask MiniIconBitmask, " +
						"ce.TopOfTheListRank TotlOrder, " +
						"'" + joinedIds + "' CategoryIDs, " +
						" s.HallName Hall, S.StandName Stand" +
						" FROM Exhibitor ex, Category_Exhibitor ce LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID" +
						" WHERE ex.ExhibitorID = ce.ExhibitorID" +
						" AND ce.CategoryID IN (" + joinedIdsEncapsulated + ") " +
						" AND TotlOrder >= 0" +
						" UNION " +
						" SELECT ex.ExhibitorID _id, " +
						"ex.ExhibitorID ExhibitorID, " +
						"ex.Name Name, " +
						"ex.OrderKey SortName, " +
						"ex.MiniIconBitmask MiniIconBitmask, " +
						"999999 TotlOrder, " +
						"'" + joinedIds + "' CategoryIDs, " +
						" s.HallName Hall, S.StandName Stand" +
						" FROM Exhibitor ex " +
						"JOIN Category_Exhibitor ce ON ex.ExhibitorID = ce.ExhibitorID " +
						" LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID" +
						" WHERE ce.CategoryID IN (" + joinedIdsEncapsulated + ") ");

		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID ExhibitorID, " +
						"ex.Name Name, " +
						"ex.OrderKey SortName, " +
						"ex.MiniIconBitmask MiniIconBitmask, " +
						"999999 TotlOrder, " +
						"'" + joinedIds + "' CategoryIDs, " +
						" s.HallName Hall, S.StandName Stand" +
						" FROM Exhibitor ex JOIN Category_Exhibitor ce ON ex.ExhibitorID = ce.ExhibitorID " +
						"AND ce.CategoryID " +
						" IN (" + joinedIdsEncapsulated + ") "
						+ " LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
						+ " LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID"
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " 
						+ " WHERE (Name LIKE '%#userinput%' OR TagName LIKE '%#userinput%' OR ne.Title LIKE '%#userinput%' "
						+ descriptionSearchClause()
						+") "
				);

		ds.setOrderBy("ORDER BY TotlOrder, SortName ASC");
		ds.setIndexColumnName("SortName");

		ds.setOnClickMethod(ClickMethod.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);
		return ds;
	}


	// products by categories
	public static ListSettings productsByCategories(String[] categoryIds, String title) {

		String joinedIds = AppUtils.joinComma(categoryIds);
		String joinedIdsEncapsulated = AppUtils.quoteJoin(categoryIds);

		// Reuses productList for its p.Name order and ProductName index column, which is why both
		// queries here alias the name as ProductName.
		ListSettings ds = ListQueries.productList();
		ds.setListTitle(title);
		// A product is listed when at least one exhibitor offering it belongs to one of the
		// categories. GROUP BY collapses the many exhibitor and category paths to one row per
		// product.
		ds.setSql(
				" SELECT p.ProductID _id, " +
						"p.Name ProductName, " +
						"p.ProductID ProductID, " +
						"'" + joinedIds + "' CategoryIDs" +
						" FROM Product p " +
						" JOIN Exhibitor_Product ex_p ON ex_p.ProductID = p.ProductID " +
						" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex_p.ExhibitorID " +
						" WHERE c_ex.CategoryID IN (" + joinedIdsEncapsulated + ")" +
						" GROUP BY p.ProductID");

		// Same filter with the name match added before GROUP BY, so the result is the plain list
		// narrowed by name.
		ds.setSearchSql(
				"SELECT p.ProductID _id, " +
						"p.Name ProductName , " +
						"p.ProductID ProductID, " +
						"'" + joinedIds + "' CategoryIDs" +
						" FROM Product p " +
						" JOIN Exhibitor_Product ex_p ON ex_p.ProductID = p.ProductID " +
						" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex_p.ExhibitorID " +
						" WHERE c_ex.CategoryID IN (" + joinedIdsEncapsulated + ") " +
						" AND p.Name LIKE '%#userinput%'" +
						" GROUP BY p.ProductID");

		ds.setOnClickMethod(ClickMethod.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_PRODUCT);
		return ds;
	}

	/**
	 * Lists exhibitors that offer productId and belong to at least one of the categories; title is
	 * stored as the ProductName column of every row. GROUP BY keeps one row per exhibitor, and
	 * SQLite then takes Hall and Stand from one of its stand rows.
	 */
	public static ListSettings exhibitorsByProductAndCategories(String productId, String[] categoryIds, String title) {

		String joinedIds = AppUtils.joinComma(categoryIds);
		String joinedIdsEncapsulated = AppUtils.quoteJoin(categoryIds);

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(title);

		ds.setSql(
				"SELECT ex.ExhibitorID _id, " +
						"ex.ExhibitorID, ex.Name, ex.MiniIconBitmask, " +
						"'" + joinedIds + "' CategoryIDs, " +
						"'" + title + "' ProductName, " +
						" s.HallName Hall, S.StandName Stand" +
						" FROM Exhibitor ex " +
						"JOIN Exhibitor_Product ep ON ex.ExhibitorID = ep.ExhibitorID " +
						" AND ep.ProductID = '" + productId + "'" +
						" LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID " +
						"JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex.ExhibitorID " +
						" WHERE c_ex.CategoryID IN (" + joinedIdsEncapsulated + ")" +
						" GROUP BY ex.ExhibitorID");

		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.MiniIconBitmask, " +
						"'" + joinedIds + "' CategoryIDs, " +
						"'" + title + "' ProductName, " +
						" s.HallName Hall, S.StandName Stand" +
						" FROM Exhibitor ex " +
						"JOIN Exhibitor_Product ep ON ex.ExhibitorID = ep.ExhibitorID " +
						"AND ep.ProductID = '" + productId + "' " +
						" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex.ExhibitorID " +
						" LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID " +
						"LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID "
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " 
						+ " WHERE c_ex.CategoryID IN (" + joinedIdsEncapsulated + ")" +
						" AND (ex.Name LIKE '%#userinput%'" +
						" OR tags.TagName LIKE '%#userinput%'" +
						" OR ne.Title LIKE '%#userinput%'"
						+ descriptionSearchClause()
						+ ")" +
						" GROUP BY ex.ExhibitorID"
						+ " ");

		// With no SortName column here, both the order and the index column use Name.
		ds.setOrderBy("ORDER BY Name");
		ds.setIndexColumnName("Name");

		ds.setOnClickMethod(ClickMethod.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);
		return ds;
	}

	// exhibitors of country using categorie filters
	public static ListSettings exhibitorsByCountryAndCategories(String country, String[] categoryIds) {

		// The country becomes the title. The plain query gives one row per matching category link
		// and stand, while the search query applies DISTINCT.
		String joinedIds = AppUtils.joinComma(categoryIds);
		String joinedIdsEncap = AppUtils.quoteJoin(categoryIds);

		ListSettings ds = ListQueries.exhibitorBaseList();
		ds.setListTitle(country);

		ds.setSql(
				"SELECT ex.ExhibitorID _id, ex.ExhibitorID, Name, ex.OrderKey SortName, MiniIconBitmask, " +
						"'" + joinedIds + "' CategoryIDs, " +
						" s.HallName Hall, S.StandName Stand" +
						" FROM Exhibitor ex" +
						" LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID" +
						" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex.ExhibitorID " +
						" WHERE Country = '" + country + "' " +
						" AND c_ex.CategoryID IN (" + joinedIdsEncap + ") ");

		ds.setSearchSql(
				"SELECT DISTINCT ex.ExhibitorID _id, ex.ExhibitorID, ex.Name, ex.OrderKey SortName, ex.MiniIconBitmask, " +
						"'" + joinedIds + "' CategoryIDs, " +
						" s.HallName Hall, S.StandName Stand" +
						" FROM Exhibitor ex" +
						" LEFT JOIN ExhibitorTags tags on tags.ExhibitorID = ex.ExhibitorID " +
						" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex.ExhibitorID " +
						" LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID"
						+ " LEFT JOIN Exhibitor_NewsEntry e_ne ON e_ne.ExhibitorID = ex.ExhibitorID " 
						+ " LEFT JOIN NewsEntry ne ON ne.NewsEntryID = e_ne.NewsEntryID " 
						+ " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " 
						+ " WHERE Country = '" + country + "' " +
						" AND c_ex.CategoryID IN (" + joinedIdsEncap + ") "
						+ " AND (ex.Name LIKE '%#userinput%' " 
						+ "OR tags.TagName LIKE '%#userinput%' "
						+ "OR ne.Title LIKE '%#userinput%' "
						+ descriptionSearchClause()
						+") "
				);

		ds.setOrderBy("ORDER BY SortName");
		ds.setIndexColumnName("SortName");

		ds.setOnClickMethod(ClickMethod.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);
		return ds;
	}

	// halls with categories
	public static ListSettings hallsByCategories(String[] categoryIds,	String title) {

		String joinedIds = AppUtils.joinComma(categoryIds);
		String joinedIdsEncap = AppUtils.quoteJoin(categoryIds);

		// Inherits hallList's layout, mapping and order. That order depends on hallList's Stand
		// probe: HallSortID when Stand has data, HallDisplayName otherwise. This query selects
		// both columns, so either order resolves.
		ListSettings ds = ListQueries.hallList();

		// The prefix comes from the hall resource, not from the hallname_prefix resource used in
		// hallList.
		String hallNamePrefix = AppUtils.getStringRes(StringResourceIds.hall) + " ";

		String inStatement = AppUtils.joinCollection(AppConfig.getInstance().createLocalizedStrings().keySet(), "','");
		inStatement = "'" + inStatement + "'";

		// A hall qualifies when one of its stands belongs to an exhibitor in one of the
		// categories. GROUP BY on the display name gives one row per hall, and each row carries
		// the joined ids as CategoryIDs.
		ds.setSql(
				"SELECT DISTINCT HallName _id," +
						" CASE WHEN HallName IN (" + inStatement + ") THEN s.HallDisplayName ELSE '" + hallNamePrefix + "' || s.HallDisplayName END AS Name," +
						" HallName Hall, HallSortID," +
						" '" + joinedIds + "' CategoryIDs" +
						" FROM Stand s" +
						" JOIN Exhibitor ex ON s.ExhibitorID = ex.ExhibitorID " +
						" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex.ExhibitorID " +
						" WHERE HallName not null" +
						" AND s.HallDisplayName not null" +
						" AND s.HallDisplayName <> ''" +
						" AND c_ex.CategoryID IN (" + joinedIdsEncap + ") " +
						" GROUP BY s.HallDisplayName ");


		ds.setOnClickMethod(ClickMethod.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);

		return ds;
	}

	//all halls
	public static ListSettings hallsAll(String title) {

		// Runs the Stand-based hall query from hallList and adds HallName as Hall. It reads Stand
		// even when hallList fell back to Exhibitor; the inherited order then is HallDisplayName.
		ListSettings ds = ListQueries.hallList();

		String hallNamePrefix = AppUtils.getStringRes(StringResourceIds.hall) + " ";

		String inStatement = AppUtils.joinCollection(AppConfig.getInstance().createLocalizedStrings().keySet(), "','");
		inStatement = "'" + inStatement + "'";

		ds.setSql(
				"SELECT DISTINCT HallName _id," +
						" CASE WHEN HallName IN (" + inStatement + ") THEN HallDisplayName ELSE '" + hallNamePrefix + "' || HallDisplayName END AS Name," +
						" HallName Hall" +
						" FROM Stand s " +
						" WHERE HallName not null" +
						" AND HallDisplayName not null" +
						" AND HallDisplayName <> ''" +
						" GROUP BY HallDisplayName ");


		ds.setOnClickMethod(ClickMethod.MID_SHOW_HALL);

		return ds;
	}

	/**
	 * Reads halls from Exhibitor rather than Stand and keeps those with at least one exhibitor in
	 * categoryId. The prefix is always added, and the query sets its own order so the result does
	 * not depend on hallList's probe.
	 */
	public static ListSettings hallsByCategory(String categoryId, String title) {
		ListSettings ds = ListQueries.hallList();

		String hallNamePrefix = AppUtils.getStringRes(StringResourceIds.hall) + " ";
		ds.setSql(
				"SELECT DISTINCT Hall _id, '" + hallNamePrefix + "' || HallDisplayName Name , Hall Hall, '" + categoryId + "' CategoryID " +
						" FROM Exhibitor ex " +
						" JOIN Category_Exhibitor c_ex ON c_ex.ExhibitorID = ex.ExhibitorID " +
						" WHERE Hall not null" +
						" AND HallDisplayName not null" +
						" AND HallDisplayName <> ''" +
						" AND c_ex.CategoryID = '" + categoryId + "' " +
						" GROUP BY HallDisplayName ");
		ds.setOrderBy(" ORDER BY HallDisplayName ");

		return ds;
	}

	//List of scheduled events
	public static ListSettings subeventList(String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		// UNION ALL merges two sources. The first is subevents of events that do not merge dates,
		// skipping Type break; a NULL Type needs its own test because NULL <> 'break' is not true.
		// The second is per-day rows from EventSplitByDay marked IsEvent 1, with Speaker '-' and
		// IsFulltime 0. Subevents linked to no event drop out at the inner joins.
		ds.setSql(
				"SELECT  se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime,  " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"join Event_Subevent e_s on se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						" WHERE e2.IsMergeDates = 0 AND (se.Type <> 'break' OR se.Type is null) " +
						"UNION ALL " +
						" SELECT e.EventID _id, " +
						"esplit.StartDate StartDate, " +
						"esplit.StartTime StartTime, " +
						"esplit.EndTime EndTime, " +
						"0 IsFulltime,  " +
						"e.Name Name, " +
						"e.Location Location, " +
						"'-' Speaker, " +
						"e.TeaserText TeaserText, " +
						"e.IsFavorite IsFavorite, " +
						"1 IsEvent, e.Name eventname" +
						" FROM EventSplitByDay esplit " +
						"JOIN Event e ON esplit.EventID = e.EventID " );

		// In a UNION, ORDER BY can only name result columns, which is why both halves alias
		// StartDate, IsFulltime and StartTime; derived queries that keep this order must return
		// those names. Sorting IsFulltime descending puts full-day rows before timed rows of the
		// same date.
		ds.setOrderBy(" ORDER BY StartDate ASC, IsFulltime DESC, StartTime ASC ");
		// Nine columns map to nine views by position; StartTime and EndTime both target
		// listitem_time_string.
		ds.setUiMappingFrom(new String[]{"StartDate", "StartTime", "EndTime", "Name", "Location", "TeaserText", "IsFavorite", "eventname", "IsFulltime"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_longdate, ViewIds.listitem_time_string, ViewIds.listitem_time_string, ViewIds.listitem_subeventtitle, ViewIds.listitem_subeventlocation, ViewIds.listitem_subeventdescription, ViewIds.ivMiniSubeventFavorite, ViewIds.listitem_subevent_parent_name, ViewIds.listitem_is_fulltime});
		ds.setListItemLayoutId(Layouts.subeventitem);
		ds.setUiBinderIds(new int[]{ViewBinderType.DATE.getValue(), ViewBinderType.HIDE_EMPTY_FIELDS.getValue(), ViewBinderType.MINIICON.getValue()});
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SUBEVENT);
		return ds;
	}

	//List of scheduled events grouped by date
	public static ListSettings subeventsProgramme() {
		// The result is subeventDateList titled with the programme label.
		return ListQueries.subeventDateList(AppUtils.getStringRes(StringResourceIds.btn_programme));
	}

	/**
	 * One row per distinct subevent start date, with the date text serving as _id.
	 */
	public static ListSettings subeventDateList(String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.dateitem);
		ds.setUiMappingFrom(new String[]{"StartDate"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_date});
		ds.setSql("SELECT DISTINCT StartDate _id , StartDate FROM Subevent ");
		ds.setOrderBy(" ORDER BY StartDate ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE);
		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue()});
		return ds;
	}


	//Programme by Category, list to browse date
	public static ListSettings subeventDatesByCategory(String categoryId, String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.dateitem);
		ds.setUiMappingFrom(new String[]{"StartDate"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_date});

		// Only dates with a subevent in the category are listed. With a null categoryId, matchId
		// selects links whose category id is NULL.
		ds.setSql(
				"SELECT DISTINCT StartDate _id , StartDate" +
						" FROM Subevent se " +
						" JOIN Subevent_SubeventCategory se_sec ON se_sec.SubeventID = se.SubeventID " +
						" WHERE se_sec.SubeventCategoryID " + matchId(categoryId)
				);
		ds.setOrderBy(" ORDER BY StartDate ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE);

		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue()});

		return ds;

	}

	/**
	 * One row per distinct Location, with the text itself as _id; DISTINCT also yields a row for a
	 * NULL location. The search query narrows the same set with a LIKE match.
	 */
	public static ListSettings subeventLocations(String title) {

		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);

		ds.setSql("SELECT DISTINCT Location _id, Location FROM Subevent");

		ds.setSearchSql("SELECT DISTINCT Location _id, Location FROM Subevent WHERE Location LIKE '%#userinput%'");
		ds.setOrderBy(" ORDER BY Location ASC");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_LOCATION);

		ds.setUiMappingFrom(new String[]{"Location"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});

		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue()});

		return ds;
	}

	/**
	 * Inherits subeventList's order, mapping and binders, with the location as title. The join
	 * with Subevent_SubeventCategory keeps only subevents that have a category, and DISTINCT
	 * removes the duplicates several categories would cause. No break or merge filter applies
	 * here.
	 */
	public static ListSettings subeventsByLocation(String location) {
		ListSettings ds = ListQueries.subeventList(location);
		ds.setSql(
				"SELECT DISTINCT  se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime,  " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"JOIN Event_Subevent e_s on se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						"JOIN Subevent_SubeventCategory se_sec ON se_sec.SubeventID = se.SubeventID" +
						" WHERE se.Location = '" + location + "'" 
				);
		return ds;
	}

	//Programme by eventCategory, list to browse date
	public static ListSettings subeventDatesProgramme(String eventCategoryId) {
		return ListQueries.subeventDatesByEventCategory(eventCategoryId, AppUtils.getStringRes(StringResourceIds.btn_programme));
	}

	/**
	 * Lists the dates that have at least one subevent of an event in the category. Each row also
	 * carries the category id as a constant eventCategoryId column.
	 */
	public static ListSettings subeventDatesByEventCategory(String eventCategoryId, String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.dateitem);
		ds.setUiMappingFrom(new String[]{"StartDate"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_date});

		ds.setSql(
				"SELECT DISTINCT se.StartDate _id , se.StartDate, '" + eventCategoryId + "' eventCategoryId" +
						" FROM Subevent se " +
						" JOIN Event_Subevent e_se ON se.SubeventID = e_se.SubeventID " +
						" JOIN Event_EventCategory e_ec ON e_se.EventID = e_ec.EventID" +
						" WHERE e_ec.EventCategoryID " + matchId(eventCategoryId)
				);
		ds.setOrderBy(" ORDER BY StartDate ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENTCATEGORY);

		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue()});

		return ds;
	}

	/**
	 * Returns the same settings as subeventDatesProgramme; both use the programme label as title.
	 */
	public static ListSettings eventCategorySubeventDates(String categoryId) {
		return ListQueries.subeventDatesByEventCategory(categoryId, AppUtils.getStringRes(StringResourceIds.btn_programme));
	}

	//Programme by Event, list to browse date
	public static ListSettings subeventDatesByEvent(String eventId, String title) {
		// Lists the dates of one event's subevents. Each row carries the event id as a constant
		// eventId column.
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.dateitem);
		ds.setUiMappingFrom(new String[]{"StartDate"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_date});

		ds.setSql(
				"SELECT DISTINCT se.StartDate _id , se.StartDate, '" + eventId + "' eventId" +
						" FROM Subevent se " +
						" JOIN Event_Subevent e_se ON se.SubeventID = e_se.SubeventID " +
						" WHERE e_se.EventID " + matchId(eventId)
				);
		ds.setOrderBy(" ORDER BY StartDate ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENT);

		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue()});

		return ds;
	}

	//Subevent list by day
	public static ListSettings subeventsByDate(Date date) {
		// SimpleDateFormat uses the default time zone, so the string is the local calendar day of
		// date in the yyyy-MM-dd form that StartDate is compared against.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return ListQueries.subeventsByDay(sdf.format(date));
	}

	/**
	 * Restricts both halves of subeventList's union to one day given as yyyy-MM-dd, and uses the
	 * medium-date form of that day as the title.
	 */
	public static ListSettings subeventsByDay(String day) {

		ListSettings ds = ListQueries.subeventList(AppUtils.isoToMediumDate(day));

		String subeventSql =
				"SELECT  se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime,  " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"join Event_Subevent e_s on se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						" WHERE e2.IsMergeDates = 0 AND (se.Type <> 'break' OR se.Type is null) " +
						"AND se.StartDate = '" + day + "' ";

		// This half ends inside its JOIN's ON clause, so an AND appended after it extends the join
		// condition. For this inner join that filters the same way a WHERE would.
		String splitEventsSql =
				"UNION ALL " +
						" SELECT e.EventID _id, " +
						"esplit.StartDate StartDate, " +
						"esplit.StartTime StartTime, " +
						"esplit.EndTime EndTime, " +
						"0 IsFulltime,  " +
						"e.Name Name, " +
						"e.Location Location, " +
						"'-' Speaker, " +
						"e.TeaserText TeaserText, " +
						"e.IsFavorite IsFavorite, " +
						"1 IsEvent, e.Name eventname" +
						" FROM EventSplitByDay esplit " +
						"JOIN Event e ON esplit.EventID = e.EventID " +
						" AND esplit.StartDate = '" + day + "' ";

		ds.setSql(subeventSql + splitEventsSql);

		// The subevent name filter belongs to the first SELECT's WHERE, so it must go between the
		// two halves. Appending both filters at the end would narrow only the second half.
		ds.setSearchSql(
				subeventSql +
						" AND se.Name LIKE '%#userinput%' " +
						splitEventsSql +
						" AND e.Name LIKE '%#userinput%' ");
		return ds;
	}

	/**
	 * Splits one Date into day and minute strings in the default time zone.
	 */
	public static ListSettings subeventsByDateTime(Date date) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm");
		return subeventsAtTime(dateFormater.format(date), timeFormater.format(date));
	}

	/**
	 * Keeps entries running at the given time: started at or before it and ending after it, with a
	 * missing start or end treated as open. Zero-padded HH:mm text compares in clock order within
	 * a day, so at 10:00 a 09:00–10:00 entry is excluded and a 10:00–11:00 one included.
	 */
	public static ListSettings subeventsAtTime(String day, String time) {

		ListSettings ds = ListQueries.subeventList(AppUtils.isoToMediumDate(day));

		ds.setSql(
				"SELECT  se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime,  " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"join Event_Subevent e_s on se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						" WHERE e2.IsMergeDates = 0 AND (se.Type <> 'break' OR se.Type is null) " +
						"AND se.StartDate = '" + day + "'" +
						" AND (se.StartTime is NULL OR se.StartTime <= '" + time + "')" +
						" AND (se.EndTime is NULL OR se.EndTime >'" + time + "')" +
						" UNION ALL " +
						" SELECT e.EventID _id, " +
						"esplit.StartDate StartDate, " +
						"esplit.StartTime StartTime, " +
						"esplit.EndTime EndTime, " +
						"0 IsFulltime,  " +
						"e.Name Name, " +
						"e.Location Location, " +
						"'-' Speaker, " +
						"e.TeaserText TeaserText, " +
						"e.IsFavorite IsFavorite, " +
						"1 IsEvent, e.Name eventname" +
						" FROM EventSplitByDay esplit " +
						"JOIN Event e ON esplit.EventID = e.EventID " +
						" AND esplit.StartDate = '" + day + "'" +
						" AND (esplit.StartTime is NULL OR esplit.StartTime <= '" + time + "')" +
						" AND (esplit.EndTime is NULL OR esplit.EndTime > '" + time + "')");
		return ds;

	}

	//DateTime-Range
	public static ListSettings subeventsInTimeRange(Date fromTime, Date curTime, Date toTime, String categoryId, String title) {
		ListSettings ds = ListQueries.subeventList(title);
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm");
		String day = dateFormater.format(curTime);
		String curTimeStr = timeFormater.format(curTime);
		String toTimeStr = timeFormater.format(toTime);

		// 15*1000*60 is 900000 milliseconds, so a fromTime of 10:00 gives 10:15.
		Date fromTime15 = new Date(fromTime.getTime()+15*1000*60); // 15 minutes after fromTime
		String fromTimeStr = timeFormater.format(fromTime);
		String fromTime15Str = timeFormater.format(fromTime15);

		// A subevent on curTime's day qualifies if it starts between curTime and toTime inclusive,
		// or if it began at or before fromTime and runs past fromTime plus 15 minutes. With
		// fromTime 10:00, a 09:30–10:20 session qualifies and one ending at 10:15 does not. The
		// category filter is added only for a non-null categoryId, and DISTINCT collapses rows
		// duplicated by several category links.
		ds.setSql(
				"SELECT DISTINCT se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime, " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"JOIN Event_Subevent e_s ON se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						"JOIN Subevent_SubeventCategory se_sec ON se_sec.SubeventID = se.SubeventID " +
						"WHERE e2.IsMergeDates = 0 AND (se.Type <> 'break' OR se.Type is null) " +
						(categoryId!=null?"AND se_sec.SubeventCategoryID = '"+categoryId+"' ":"")+
						"AND se.StartDate = '" + day + "'" +
						" AND ((se.StartTime >= '" + curTimeStr + "' AND se.StartTime <= '" + toTimeStr + "') " + "OR (se.StartTime <= '"+fromTimeStr+"' AND se.EndTime > '"+fromTime15Str+"'))"
				);

		return ds;
	}

	/**
	 * Lists entries of fromTime's day that start after fromTime and no more than the given number
	 * of minutes later.
	 */
	public static ListSettings subeventsWithinMinutes(Date fromTime, int minutes) {

		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm");

		String day = dateFormater.format(fromTime);
		String curTimeStr = timeFormater.format(fromTime);

		String dayText = AppUtils.isoToMediumDate(day);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fromTime);
		// Calendar adds the minutes in the default time zone, so 10:00 plus 30 gives 10:30. The
		// window is open at the start and closed at the end: an entry starting at 10:00 is
		// excluded, one starting at 10:30 included.
		calendar.add(Calendar.MINUTE, minutes);

		Date toTime = calendar.getTime();
		String toTimeStr  = timeFormater.format(toTime);

		ListSettings ds = ListQueries.subeventList(dayText);

		// Inside the parentheses AND binds tighter than OR, so the test reads StartTime is NULL or
		// StartTime in the window. Entries without a start time are therefore always included.
		String subeventSql =
				"SELECT  se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime,  " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"join Event_Subevent e_s on se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						" WHERE e2.IsMergeDates = 0 AND (se.Type <> 'break' OR se.Type is null) " +
						"AND se.StartDate = '" + day + "'" +
						" AND (se.StartTime is NULL OR se.StartTime > '" + curTimeStr + "'" +
						" AND se.StartTime <= '" + toTimeStr + "')";

		String splitEventSql =
				" UNION ALL " +
						" SELECT e.EventID _id, " +
						"esplit.StartDate StartDate, " +
						"esplit.StartTime StartTime, " +
						"esplit.EndTime EndTime, " +
						"0 IsFulltime,  " +
						"e.Name Name, " +
						"e.Location Location, " +
						"'-' Speaker, " +
						"e.TeaserText TeaserText, " +
						"e.IsFavorite IsFavorite, " +
						"1 IsEvent, e.Name eventname" +
						" FROM EventSplitByDay esplit " +
						"JOIN Event e ON esplit.EventID = e.EventID " +
						" AND esplit.StartDate = '" + day + "'" +
						" AND (esplit.StartTime is NULL OR esplit.StartTime > '" + curTimeStr + "'" +
						" AND esplit.StartTime <= '" + toTimeStr + "')";

		ds.setSql(subeventSql + splitEventSql);
		return ds;
	}

	/**
	 * Lists all subevents of one event, including breaks. The search query appends a name match to
	 * the WHERE clause, and the order names the sub alias this query uses.
	 */
	public static ListSettings eventSubeventList(String eventId, String title) {

		ListSettings ds = ListQueries.subeventList(title);
		String sql =
				"SELECT sub.SubeventID _id, " +
						"sub.StartDate, " +
						"sub.StartTime, " +
						"sub.EndTime, " +
						"sub.IsFulltime, " +
						" sub.Name, " +
						"sub.Location, " +
						"sub.Speaker, " +
						"sub.TeaserText, " +
						"sub.IsFavorite, " +
						"ev.Name eventname" +
						" FROM Subevent sub " +
						"JOIN Event_Subevent ev_sub ON sub.SubeventID =  ev_sub.SubeventID " +
						" LEFT JOIN Event ev ON ev.EventID = ev_sub.EventID " +
						"WHERE ev_sub.EventID = '" + eventId + "' ";

		ds.setSql(sql);
		ds.setSearchSql(sql + " AND sub.Name LIKE '%#userinput%'");

		ds.setOrderBy(" ORDER BY sub.StartDate ASC, sub.IsFullTime DESC, sub.StartTime ASC");

		return ds;
	}

	/**
	 * Same as eventSubeventList but limited to one day and skipping Type break. The date serves as
	 * the filter and, through isoToMediumDate, as the title.
	 */
	public static ListSettings eventDaySubevents(String date, String eventId) {

		ListSettings ds = ListQueries.subeventList(AppUtils.isoToMediumDate(date));
		String sql =
				"SELECT sub.SubeventID _id, " +
						"sub.StartDate, " +
						"sub.StartTime, " +
						"sub.EndTime, " +
						"sub.IsFulltime, " +
						" sub.Name, " +
						"sub.Location, " +
						"sub.Speaker, " +
						"sub.TeaserText, " +
						"sub.IsFavorite, " +
						"ev.Name eventname" +
						" FROM Subevent sub " +
						"JOIN Event_Subevent ev_sub ON sub.SubeventID =  ev_sub.SubeventID " +
						" LEFT JOIN Event ev ON ev.EventID = ev_sub.EventID " +
						"WHERE ev_sub.EventID = '" + eventId + "'  AND (sub.Type <> 'break' OR sub.Type is null) AND sub.StartDate = '" + date + "' ";

		ds.setSql(sql);
		ds.setSearchSql(sql + " AND sub.Name LIKE '%#userinput%'");

		ds.setOrderBy(" ORDER BY sub.StartDate ASC, sub.IsFullTime DESC, sub.StartTime ASC");

		return ds;
	}

	//Subevents for an EventCategory
	public static ListSettings eventCategorySubevents(String date, String eventCategoryId) {

		// Per-day programme for one event category, built from the same two halves as
		// subeventList.
		ListSettings ds = ListQueries.subeventList(AppUtils.isoToMediumDate(date));

		String subeventSql =
				"SELECT  se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime,  " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"join Event_Subevent e_s on se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						" JOIN Event_EventCategory e2_ec ON e2.EventID = e2_ec.EventID " +
						" WHERE e2_ec.EventCategoryID = '" + eventCategoryId + "' " +
						" AND e2.IsMergeDates = 0 " +
						" AND (se.Type <> 'break' OR se.Type is null)" +
						" AND se.StartDate = '" + date + "' ";

		// This half ends with its own WHERE on the event category, so a filter appended after it
		// extends that WHERE. The first half's name filter still has to be placed between the
		// halves.
		String splitSql =
				"UNION ALL " +
						" SELECT e.EventID _id, " +
						"esplit.StartDate StartDate, " +
						"esplit.StartTime StartTime, " +
						"esplit.EndTime EndTime, " +
						"0 IsFulltime,  " +
						"e.Name Name, " +
						"e.Location Location, " +
						"'-' Speaker, " +
						"e.TeaserText TeaserText, " +
						"e.IsFavorite IsFavorite, " +
						"1 IsEvent, e.Name eventname" +
						" FROM EventSplitByDay esplit " +
						"JOIN Event e ON esplit.EventID = e.EventID " +
						" AND esplit.StartDate = '" + date + "' " +
						" JOIN Event_EventCategory e_ec ON e.EventID = e_ec.EventID " +
						" WHERE e_ec.EventCategoryID = '" + eventCategoryId + "' ";

		ds.setSql(subeventSql + splitSql);
		ds.setSearchSql(subeventSql + " AND se.Name LIKE '%#userinput%' " + splitSql + " AND e.Name LIKE '%#userinput%' ");

		return ds;
	}

	//List of Events to choose the date
	public static ListSettings eventDates() {
		// One row per distinct event start date, shown in the datelist layout rather than
		// categorylist.
		ListSettings ds = new ListSettings();
		ds.setListTitle(AppUtils.getStringRes(StringResourceIds.btn_programme));
		ds.setListLayoutId(Layouts.datelist);
		ds.setListItemLayoutId(Layouts.dateitem);
		ds.setUiMappingFrom(new String[]{"StartDate"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_date});
		ds.setSql("SELECT DISTINCT StartDate _id , StartDate FROM Event ");
		ds.setOrderBy(" ORDER BY StartDate ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EVENT_LIST_BY_DATE);
		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue()});
		return ds;
	}

	//List of Events for the date
	public static ListSettings eventsByDate(String date) {

		ListSettings ds = new ListSettings();
		ds.setListTitle(AppUtils.isoToMediumDate(date));
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});
		ds.setSql(
				"SELECT ev.EventID _id, ev.Name, ev.StartDate " +
						"FROM Event ev" +
						" WHERE ev.StartDate = '" + date + "' ");
		ds.setOrderBy(" ORDER BY ev.StartDate ASC");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EVENT);
		return ds;
	}

	/**
	 * Passes allLevels as true, so every event category is listed whatever its depth.
	 */
	public static ListSettings eventCategories(String title) {
		return ListQueries.eventCategoryList(title, true);
	}

	public static ListSettings eventCategoryList(String title, boolean allLevels) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});

		// Without allLevels, only root categories with a NULL parent are selected.
		if(!allLevels) {
			ds.setSql("SELECT ec.EventCategoryID _id, ec.EventCategoryID, ec.Name FROM EventCategory ec " +
					" WHERE ec.ParentCategoryID IS NULL");
		}else{
			ds.setSql(
					"SELECT ec.EventCategoryID _id, ec.EventCategoryID, ec.Name " +
							"FROM EventCategory ec ");
		}


		ds.setOrderBy(" ORDER BY Name ASC ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EVENT_LIST_BY_CATEGORY);
		return ds;
	}

	public static ListSettings childEventCategories(String title) {
		return ListQueries.childEventCategoryList(title, null);
	}

	/**
	 * Starts from eventCategories for the layout, Name order and click action. A null parentId
	 * lists every non-root category; otherwise only the direct children of parentId are listed.
	 */
	public static ListSettings childEventCategoryList(String title, String parentId) {

		ListSettings ds = ListQueries.eventCategories(title);
		ds.setSql(parentId != null ?
				"SELECT ec.EventCategoryID _id, ec.EventCategoryID, ec.Name " +
						"FROM EventCategory ec " +
						"WHERE ec.ParentCategoryID = '" + parentId + "'" :
						"SELECT ec.EventCategoryID _id, ec.EventCategoryID, ec.Name " +
								"FROM EventCategory ec " +
								"WHERE ec.ParentCategoryID NOT NULL"
				);

		return ds;
	}

	public static ListSettings childSubeventCategories(String title) {
		return ListQueries.childSubeventCategoryList(title, null);
	}

	/**
	 * Same pattern as childEventCategoryList, applied to subevent categories on top of
	 * subeventCategoryList.
	 */
	public static ListSettings childSubeventCategoryList(String title, String parentId) {

		ListSettings ds = ListQueries.subeventCategoryList(title);
		ds.setSql(parentId != null ?
				"SELECT sc.SubeventCategoryID _id, sc.SubeventCategoryID, sc.Name " +
						"FROM SubeventCategory sc " +
						"WHERE sc.ParentCategoryID = '" + parentId + "'" :
						"SELECT sc.SubeventCategoryID _id, sc.SubeventCategoryID, sc.Name " +
								"FROM SubeventCategory sc " +
								"WHERE sc.ParentCategoryID NOT NULL"
				);

		return ds;
	}


	//List of SubEventCategories
	public static ListSettings subeventCategoryList(String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});


		ds.setSql("SELECT sec.SubeventCategoryID _id, sec.SubeventCategoryID, sec.Name " +
				"FROM SubeventCategory sec ");

		ds.setOrderBy(" ORDER BY Name ASC ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY);
		return ds;
	}

	/**
	 * Inherits eventList's mapping and click action but sets its own order by name. The search
	 * query appends a name filter right after the category condition, which ends in a space from
	 * matchId.
	 */
	public static ListSettings eventsByCategory(String categoryId, String title) {

		ListSettings ds = ListQueries.eventList(title);
		String sql =
				"SELECT e.EventID _id, e.Name " +
						"FROM Event e " +
						" JOIN Event_EventCategory e_ec ON e_ec.EventID = e.EventID " +
						" WHERE e_ec.EventCategoryID " + matchId(categoryId);

		ds.setSql(sql);
		ds.setSearchSql(sql + " AND e.Name LIKE '%#userinput%'");
		ds.setOrderBy(" ORDER BY e.Name ");

		return ds;
	}

	/**
	 * Subevents linked to the category, skipping breaks but, unlike subeventsByDay, also including
	 * subevents of events that merge dates. No split-event rows are added, and the inherited order
	 * resolves through the aliased columns.
	 */
	public static ListSettings subeventsByCategory(String categoryId, String title) {
		ListSettings ds = ListQueries.subeventList(title);
		String sql =
				"SELECT  se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime,  " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.Speaker Speaker, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"0 IsEvent, e2.Name eventname" +
						" FROM Subevent se " +
						"join Event_Subevent e_s on se.SubeventID = e_s.SubeventID " +
						"JOIN EVENT e2 ON e2.EventID = e_s.EventID " +
						" JOIN Subevent_SubeventCategory se_sec ON se_sec.SubeventID = se.SubeventID " +
						" WHERE se_sec.SubeventCategoryID " + matchId(categoryId) +
						" AND (se.Type <> 'break' OR se.Type is null) ";

		ds.setSql(sql);
		ds.setSearchSql(sql + " AND se.Name LIKE '%#userinput%'");

		return ds;
	}

	//List of Events
	public static ListSettings eventList(String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.drilldownitem);
		ds.setUiMappingFrom(new String[]{"Name"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name});

		ds.setSql("SELECT e.EventID _id, e.Name FROM Event e WHERE e.Name not NULL");
		ds.setSearchSql("SELECT e.EventID _id, e.Name FROM Event e WHERE e.Name LIKE '%#userinput%'");

		// The CASE picks OrderKey when it is set and Name otherwise, giving each event one sort
		// key. An event with OrderKey B therefore sorts after an event without OrderKey named
		// Alpha.
		ds.setOrderBy(" ORDER BY CASE WHEN e.OrderKey IS NULL THEN e.Name ELSE e.OrderKey END ASC ");
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EVENT);

		return ds;

	}

	//List of Persons by owner (subevents and events) and Personfunction
	public static ListSettings personsByOwnerAndFunction(LinkOwnerType ownerType, String ownerId, String functionId, String title) {

		// Any ownerType other than EVENT is treated as a subevent owner. The join with
		// PersonFunctions keeps only links whose function exists, and without a functionId a
		// person holding two functions for the owner appears twice.
		ListSettings ds = ListQueries.personList(title);

		String sql;
		if(ownerType == LinkOwnerType.EVENT) {
			sql = "SELECT p.PersonID _id, p.DisplayName, p.LastName, p.MiniIconBitmask " +
					"FROM Person p, PersonFunctions pf, Event_Person_PersonFunctions ppf " +
					"WHERE ppf.EventID = '" + ownerId + "' AND p.PersonID = ppf.PersonID AND " +
					"pf.PersonFunctionsID = ppf.PersonFunctionsID";
		}else{
			sql = "SELECT p.PersonID _id, p.DisplayName, p.LastName, p.MiniIconBitmask " +
					"FROM Person p, PersonFunctions pf, Subevent_Person_PersonFunctions ppf " +
					"WHERE ppf.SubeventID = '" + ownerId + "' AND p.PersonID = ppf.PersonID AND " +
					"pf.PersonFunctionsID = ppf.PersonFunctionsID";
		}

		// A non-null functionId adds one AND clause that keeps only that function.
		ds.setSql(functionId != null ? sql + " AND ppf.PersonFunctionsID = '" + functionId + "'" : sql);

		return ds;
	}

	/**
	 * Builds two IN lists from the id group, quoted the same way as the hall lists, and unions the
	 * subevents with the events. Event rows have NULL times and IsFulltime 0. The inherited order
	 * resolves because both halves alias StartDate, IsFulltime and StartTime.
	 */
	public static ListSettings eventsAndSubeventsByIds(EventIdGroup eventIdGroup, String title) {
		ListSettings ds = ListQueries.subeventList(title);
		String inStatementSub = AppUtils.joinCollection(eventIdGroup.subeventIds, "','");
		inStatementSub = "'" + inStatementSub + "'";
		String inStatementEvent = AppUtils.joinCollection(eventIdGroup.eventIds, "','");
		inStatementEvent = "'" + inStatementEvent + "'";

		ds.setSql(
				"SELECT se.SubeventID _id, " +
						"se.StartDate StartDate, " +
						"se.StartTime StartTime, " +
						"se.EndTime EndTime, " +
						"se.IsFulltime IsFulltime, " +
						"se.Name Name, " +
						"se.Location Location, " +
						"se.TeaserText TeaserText, " +
						"se.IsFavorite IsFavorite, " +
						"'' eventname, " +
						"0 isEvent" +
						" FROM Subevent se" +
						" WHERE se.SubeventID IN (" + inStatementSub + ")" +
						" UNION ALL" +
						" SELECT e.EventID _id, " +
						"e.StartDate StartDate, " +
						"NULL StartTime, " +
						"NULL EndTime, " +
						"0 IsFulltime, " +
						"e.Name Name, " +
						"e.Location Location, " +
						"e.TeaserText TeaserText, " +
						"e.IsFavorite IsFavorite, " +
						"'' eventname, " +
						"1 isEvent" +
						" FROM Event e" +
						" WHERE e.EventID IN (" + inStatementEvent + ")");

		// One click action serves both kinds of row; isEvent tells them apart.
		ds.setOnClickMethod(ClickMethod.MID_SHOW_EVENT_OR_SUBEVENT);
		return ds;
	}

	/**
	 * Base for person lists. The order also sorts by FirstName, which is not selected; SQLite
	 * accepts this in a plain single-table SELECT. The search query matches DisplayName only.
	 */
	public static ListSettings personList(String title) {

		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setSql("SELECT PersonID _id, DisplayName, LastName, MiniIconBitmask FROM Person");
		ds.setSearchSql("SELECT DISTINCT PersonID _id, DisplayName, LastName, MiniIconBitmask FROM Person WHERE DisplayName LIKE '%#userinput%'");
		ds.setOrderBy(" ORDER BY LastName ASC, FirstName ASC ");
		ds.setIndexColumnName("LastName");
		ds.setUiMappingFrom(new String[]{"DisplayName", "MiniIconBitmask"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.linearLayoutPersonFavIcons});
		ds.setListItemLayoutId(Layouts.person_item);

		ds.setUiBinderIds(new int[]{MiniiconViewBinder.binderType.getValue()});

		ds.setOnClickMethod(ClickMethod.MID_SHOW_PERSON);
		return ds;
	}

	//List of Persons filtered by Personfunction
	public static ListSettings personsByFunctionId(String functionId, String title) {
		// A person qualifies if linked with the function to any event or any subevent. The IN
		// subqueries avoid the duplicate rows a join would produce.
		ListSettings ds = ListQueries.personList(title);
		ds.setSql(
				"SELECT DISTINCT p.PersonID _id, p.DisplayName, p.LastName, p.MiniIconBitmask " +
						"FROM Person p " +
						"WHERE p.PersonID IN " +
						"(SELECT eppf.PersonID FROM Event_Person_PersonFunctions eppf " +
						"WHERE eppf.PersonFunctionsID = '" + functionId + "') " +
						"OR p.PersonID IN " +
						"(SELECT sppf.PersonID FROM Subevent_Person_PersonFunctions sppf " +
						"WHERE sppf.PersonFunctionsID = '" + functionId + "')");

		return ds;
	}

	/**
	 * feedId is an int and is spliced in unquoted, so FeedId is compared as a number. The same id
	 * is stored with the RSS update flag, and no order clause is set.
	 */
	public static ListSettings rssNewsList(int feedId, String title) {
		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.newsitem_rss);

		ds.setSql(
				"SELECT news.rowid _id, " +
						"news.Title, " +
						"news.Description, " +
						"news.PublicationDate, " +
						"news.Link " +
						" FROM RssNewsEntry news " +
						"WHERE news.FeedId=" + feedId);

		ds.setUiMappingFrom(new String[]{"Title", "Description", "PublicationDate"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_newstitle, ViewIds.listitem_newsdescription, ViewIds.listitem_publishdate});
		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue(), EmptyFieldsViewBinder.binderType.getValue()});

		ds.setOnClickMethod(ClickMethod.MID_SHOW_WEBPAGE);

		ds.setRssUpdate(true);
		ds.setRssFeedId(feedId);

		return ds;
	}

	public static ListSettings rssNewsListWithoutDescription(int feedId, String title) {
		// Only the item layout and mapping change. The query still selects Description, and both
		// binders stay attached.
		ListSettings ds = rssNewsList(feedId, title);

		ds.setListItemLayoutId(Layouts.newsitem_rss_without_description);
		ds.setUiMappingFrom(new String[]{"Title", "PublicationDate"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_newstitle, ViewIds.listitem_publishdate});

		return ds;
	}

	public static ListSettings tweetList(String title) {

		String twitterBaseUrl = AppUtils.getStringRes(StringResourceIds.twitter_mobile_url);

		ListSettings ds = new ListSettings();
		ds.setListTitle(title);
		ds.setListLayoutId(Layouts.categorylist);
		ds.setListItemLayoutId(Layouts.tweet);

		// Doubling single quotes is SQL's escape for a quote inside a literal, so a base of a'b
		// becomes 'a''b'. The || operator then appends the tweet id to form each row's Link.
		ds.setSql(
				"SELECT tweet.rowid _id, " +
						"tweet.Author, " +
						"tweet.Contend, " +
						"tweet.Created, " +
						"'" + twitterBaseUrl.replace("'", "''") + "' || tweet.TweetID Link" +
						" FROM Tweet tweet");

		ds.setUiMappingFrom(new String[]{"Author", "Contend", "Created"});
		ds.setUiMappingTo(new int[]{ViewIds.listitem_author, ViewIds.listitem_newsdescription, ViewIds.listitem_publishdate});

		ds.setUiBinderIds(new int[]{DateViewBinder.binderType.getValue(), EmptyFieldsViewBinder.binderType.getValue()});

		ds.setOnClickMethod(ClickMethod.MID_SHOW_WEBPAGE);
		return ds;
	}

	/**
	 * HELPER
	 */

	// SQL condition matching the id, or IS NULL when no id is given
	private static String matchId(String id) {

		// Returns a full condition with surrounding spaces: 42 gives " = '42' " and null gives "
		// IS NULL ". Callers place it right after a column name and can append text without adding
		// a space.
		return id != null ? " = '" + id + "' " : " IS NULL ";
	}

	/**
	 * Returns the extra OR alternatives only when the showNotifications flag is set, and an empty
	 * string otherwise. The text starts with OR and names the aliases ne and ex, so callers append
	 * it after another LIKE test in a query that defines both aliases and close the enclosing
	 * parenthesized group themselves.
	 */
	public static String descriptionSearchClause() {
		if (AppConfig.getInstance().showNotifications)
			return  " OR ne.Description LIKE '%#userinput%'"
					+ " OR ex.Description LIKE '%#userinput%'"
					+ " ";
		else
			return "";
	}

	/**
	 * Splits the literal on the empty pattern to produce one string per character of the run of
	 * space, punctuation, digits and capital letters.
	 */
	private static String[] symbolCharacters(){
		return " !\"#$%&'()*+,-./0123456789:;<=>?ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
	}
}
