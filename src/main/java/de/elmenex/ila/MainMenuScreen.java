/*
 * Handles the fair's menu buttons and list screens. handleViewAction maps the id of a clicked view
 * to an info page, a sub-menu layout or a list, and passes ids it doesn't know to the parent
 * class. List screens are built as ListSettings: SQL text, layouts, and parallel arrays that map
 * result columns to view ids, shown through AdHocPageItem or showList. Aircraft queries take their
 * column names from the configured property map, so the SQL and the column mapping must change
 * together.
 */
package de.elmenex.ila;

import android.view.View;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.sponsor.SponsorBannerController;
import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.pageitem.TabbedListPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.tools.lists.binders.EmptyFieldsViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.SpecialFairViewBinder;

import java.util.Date;

public class MainMenuScreen extends ClickManager {
  public MainMenuScreen(android.support.v7.app.AppCompatActivity activity) {
    super(activity);
  }

  @Override
  public boolean handleViewAction(View view, SponsorBannerController sponsorBannerController) {
    // The view id is compared against each button in turn. The first match opens its page and the
    // method returns true. An unmatched id returns whatever the parent's handler returns.
    int id = view.getId();

    // info menu and submenu
    if (id == R.id.btn_info_contact)
    {
      // Info buttons pass a content key read from a string resource; every plain info branch below
      // follows this pattern.
      showInfoPage(AppUtils.getStringRes(R.string.infoContactData));
    }
    else if(id == R.id.btn_info_about)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoAbout));
    }
    else if(id == R.id.btn_info_business)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoBusinessDays));
    }
    else if(id == R.id.btn_info_opening)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoOpening));
    }
    else if(id == R.id.btn_info_services_list)
    {
      // List buttons open another menu layout with a title instead of an info page.
      showPageWithId(R.layout.navi_services_list, AppUtils.getStringRes(R.string.btn_info_service));
    }
    else if(id == R.id.btn_info_imprint)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoImprint));
    }
    else if(id == R.id.btn_info_partner)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoPartner));
    }
    else if(id == R.id.btn_services_arrival_list)
    {
      showPageWithId(R.layout.navi_arrival_list, AppUtils.getStringRes(R.string.btn_services_arrival));
    }
    else if(id == R.id.btn_arrival_car)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoArrivalCar));
    }
    else if(id == R.id.btn_arrival_train)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoArrivalTrain));
    }
    else if(id == R.id.btn_arrival_plane)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoArrivalAirline));
    }
    else if(id == R.id.btn_services_accomodation)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoAccomodation));
    }
    else if(id == R.id.btn_services_eat)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoEatAndDrink));
    }
    else if(id == R.id.btn_services_support)
    {
      showInfoPage(AppUtils.getStringRes(R.string.infoSupport));
    }
    // programme menu and submenu
    else if(id == R.id.btn_programme_events) {
      // events of the top event category, ordered by name
      AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SUBEVENT_LIST, AppUtils.getStringRes(R.string.catConference));
      // The screen is tracked with the conference category name as its suffix. The settings are
      // then fetched for category eventDateCat100 and given an explicit ordering by Name before
      // being shown.
      ListSettings listsettings = ListQueries.subeventsByCategory("eventDateCat100", AppUtils.getStringRes(R.string.btn_programme_events));
      listsettings.setOrderBy(" ORDER BY Name ASC");
      (new AdHocPageItem(listsettings)).show();
    }
    else if(id == R.id.btn_programme_all_dates)
    {
      // show all events
      showSubeventListInCategory("eventDateCat100", AppUtils.getStringRes(R.string.btn_programme_all_dates));
    }
    else if(id == R.id.btn_programme_date_categories)
    {
      // categories below the top event category
      AnalyticsTracker.getInstance().trackScreen(Endpoint.SUBEVENT_LIST_CATEGORY);
      // Here the title comes first and the parent category id second, the reverse of the
      // subeventsByCategory call above.
      ListSettings listsettings = ListQueries.childSubeventCategoryList(AppUtils.getStringRes(R.string.btn_programme_event_categories),"eventDateCat100");
      (new AdHocPageItem(listsettings)).show();
    }
    else if (id == R.id.buttonGotoAirshow) {
      // Passes event002 and the airshow label to showEventsBetween.
      showEventsBetween("event002", AppUtils.getStringRes(R.string.btn_airshow));
    }
    // aircraft menu and submenu
    else if (id == R.id.buttonGotoAircraft){
      // This button only opens the aircraft sub-menu; its A-Z and category buttons are handled by
      // the next two branches.
      showPageWithId(R.layout.aircraft_menu, AppUtils.getStringRes(R.string.btn_aircraft));
    }
    else if(id == R.id.btn_aircrafts_AZ) {
      (new AdHocPageItem(aircraftListSettings())).show();
    }
    else if(id == R.id.btn_aircrafts_categories){
      // Both arguments are null, and the title is set afterwards on the returned settings.
      ListSettings listsettings = ListQueries.specialFairCategoryList(null,null);
      listsettings.setListTitle(AppUtils.getStringRes(R.string.btn_aircraft_categories));
      (new AdHocPageItem(listsettings)).show();
    }
    else return super.handleViewAction(view, sponsorBannerController);
    // Reached only when one of the branches above matched.
    return true;
  }

  @Override
  public void onAction(String action, String argument) {

  }

  @Override
  public void showExhibitorList() {
    AnalyticsTracker.getInstance().trackScreen(Endpoint.EXHIBITOR_LIST);
    // Starts from the core A-Z exhibitor list settings and replaces their search query.
    ListSettings listsettings = ListQueries.exhibitorAzList();

    // The query returns ExhibitorID twice, once as _id and once under its own name. It uses
    // OrderKey as SortName and gives every row a fixed TotlOrder of 999999. The #userinput marker
    // sits between % wildcards in LIKE, so a name containing the input anywhere matches.
    String sql = "SELECT DISTINCT ex." + "ExhibitorID _id, " +
            "ex.ExhibitorID, " +
            "ex.Name, " +
            "ex.OrderKey SortName, " +
            "ex.MiniIconBitmask, " +
            "999999 TotlOrder " +
            "FROM Exhibitor ex " +
            " WHERE ex." + "Name" + " LIKE '%#userinput%' ";

    listsettings.setSearchSql(sql);
    // The banner place is looked up for the same endpoint that was tracked above.
    listsettings.setBannerPlaceId(getSponsorTabBarId(Endpoint.EXHIBITOR_LIST));
    showList(listsettings);
  }

  @Override
  public void showSpecialFairCategory(String special_fair_category_id, String name) {
    // Tracks the category name with the screen, then lists only the aircraft in that category.
    AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.SPECIAL_FAIR_LIST_CATEGORY, name);
    showList(aircraftCategoryListSettings(special_fair_category_id, name));
  }

  @Override
  protected void showFavoriteDates(){
    // The cast means this works only while a BrandingMainActivity is the current activity; any
    // other activity throws ClassCastException.
    BrandingMainActivity activity = (BrandingMainActivity) ActivityHolder.getCurrentActivity();
    TabbedListPageItem pageItem = new TabbedListPageItem(activity.getFavoriteDatesTabs(), activity.getFavoriteDatesTabSettings(), 1, true);
    pageItem.show();
  }

  // list settings for the aircraft screen
  private ListSettings aircraftListSettings(){
    // Builds the list over all aircraft from the layouts, the query from aircraftQuery and a
    // seven-entry mapping of columns to views.
    ListSettings listSettings = new ListSettings();
    listSettings.setListTitle(AppUtils.getStringRes(R.string.btn_aircrafts_az));
    listSettings.setListLayoutId(R.layout.categorylist);
    listSettings.setListItemLayoutId(R.layout.aircraft_item);
    String sql = aircraftQuery();
    listSettings.setSql(sql);
    // mfrom and mto are parallel: the column named in mfrom[i] fills the view mto[i], so both
    // arrays must keep length 7 and the same order.
    String[] mfrom = new String[7];
    int[] mto = new int[7];
    // With the aircraft map, the keys name, aussteller, status, laenge, spannweite and gewicht
    // give Property1, 2, 3, 5, 6 and 7; land (Property4) is not shown.
    mfrom[0] = AppConfig.getInstance().exhibitorProperties.getColumnName("name");
    mto[0] = R.id.listitem_specialfair_title;
    mfrom[1] = AppConfig.getInstance().exhibitorProperties.getColumnName("aussteller");
    mto[1] = R.id.listitem_specialfair_owner_value;
    mfrom[2] = AppConfig.getInstance().exhibitorProperties.getColumnName("status");
    mto[2] = R.id.listitem_specialfair_status_value;
    // _categoryName is the alias the query gives to sfc.Name, not a mapped property.
    mfrom[3] = "_categoryName";
    mto[3] = R.id.listitem_specialfair_category_value;
    mfrom[4] = AppConfig.getInstance().exhibitorProperties.getColumnName("laenge");
    mto[4] = R.id.listitem_specialfair_length_value;
    mfrom[5] = AppConfig.getInstance().exhibitorProperties.getColumnName("spannweite");
    mto[5] = R.id.listitem_specialfair_wings_value;
    mfrom[6] = AppConfig.getInstance().exhibitorProperties.getColumnName("gewicht");
    mto[6] = R.id.listitem_specialfair_weight_value;
    listSettings.setUiMappingFrom(mfrom);
    listSettings.setUiMappingTo(mto);
    // Two binders are listed for the rows, with the empty-fields binder first.
    listSettings.setUiBinderIds(new int[]{EmptyFieldsViewBinder.binderType.getValue(), SpecialFairViewBinder.binderType.getValue()});
    return listSettings;
  }

  /**
   * Same column mapping as aircraftListSettings, but the query is limited to one category.
   */
  private ListSettings aircraftCategoryListSettings(String categoryId, String title){
    // Uses the same layouts, mapping and binders as aircraftListSettings; only the title and the
    // category-limited query differ, so a change to the mapping belongs in both.
    ListSettings listSettings = new ListSettings();
    listSettings.setListTitle(title);
    listSettings.setListLayoutId(R.layout.categorylist);
    listSettings.setListItemLayoutId(R.layout.aircraft_item);
    // Column names in the mapping below must match the select list built by aircraftCategoryQuery.
    String sql = aircraftCategoryQuery(categoryId);
    listSettings.setSql(sql);
    String[] mfrom = new String[7];
    int[] mto = new int[7];
    mfrom[0] = AppConfig.getInstance().exhibitorProperties.getColumnName("name");
    mto[0] = R.id.listitem_specialfair_title;
    mfrom[1] = AppConfig.getInstance().exhibitorProperties.getColumnName("aussteller");
    mto[1] = R.id.listitem_specialfair_owner_value;
    mfrom[2] = AppConfig.getInstance().exhibitorProperties.getColumnName("status");
    mto[2] = R.id.listitem_specialfair_status_value;
    mfrom[3] = "_categoryName";
    mto[3] = R.id.listitem_specialfair_category_value;
    mfrom[4] = AppConfig.getInstance().exhibitorProperties.getColumnName("laenge");
    mto[4] = R.id.listitem_specialfair_length_value;
    mfrom[5] = AppConfig.getInstance().exhibitorProperties.getColumnName("spannweite");
    mto[5] = R.id.listitem_specialfair_wings_value;
    mfrom[6] = AppConfig.getInstance().exhibitorProperties.getColumnName("gewicht");
    mto[6] = R.id.listitem_specialfair_weight_value;
    listSettings.setUiMappingFrom(mfrom);
    listSettings.setUiMappingTo(mto);
    listSettings.setUiBinderIds(new int[]{EmptyFieldsViewBinder.binderType.getValue(), SpecialFairViewBinder.binderType.getValue()});
    return listSettings;
  }

  private static String aircraftQuery(){
    String nameColumn = AppConfig.getInstance().exhibitorProperties.getColumnName("name");
    // Selects the six shown property columns plus _id, _categoryName, a fixed Type of 'ship', and
    // the name column again as Param. The LEFT JOINs keep aircraft that have no category, with a
    // null _categoryName, and repeat an aircraft once for each category it belongs to. With the
    // aircraft map, the query ends with ORDER BY Property1.
    return (new StringBuilder("SELECT sfi.SpecialFairItemID _id, sfc.Name as _categoryName, ")).append(nameColumn).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("aussteller")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("status")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("laenge")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("spannweite")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("gewicht")).append(", 'ship' Type, ").append(nameColumn).append(" Param").append(" FROM SpecialFairItem sfi LEFT JOIN SpecialFairItem_SpecialFairItemCategory sfi_sfc ON sfi.SpecialFairItemID = sfi_sfc.SpecialFairItemID LEFT JOIN SpecialFairItemCategory sfc ON sfc.SpecialFairItemCategoryID = sfi_sfc.SpecialFairItemCategoryID ORDER BY ").append(nameColumn).toString();
  }

  /**
   * Same query as aircraftQuery with a WHERE on the category id, which is placed in single
   * quotes.
   */
  private static String aircraftCategoryQuery(String categoryId){
    // Builds the same select as aircraftQuery. The WHERE on the link table drops aircraft without
    // a category, so the LEFT JOINs act as inner joins here.
    String nameColumn = AppConfig.getInstance().exhibitorProperties.getColumnName("name");
    // quotes in the category id are doubled so the SQL literal stays closed
    String quotedCategoryId = String.valueOf(categoryId).replace("'", "''");
    // Example: the id O'Neil becomes the literal 'O''Neil'. A null id becomes the text null
    // through String.valueOf.
    return (new StringBuilder("SELECT sfi.SpecialFairItemID _id, sfc.Name as _categoryName, ")).append(nameColumn).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("aussteller")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("status")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("laenge")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("spannweite")).append(", ").append(AppConfig.getInstance().exhibitorProperties.getColumnName("gewicht")).append(", 'ship' Type, ").append(nameColumn).append(" Param").append(" FROM SpecialFairItem sfi LEFT JOIN SpecialFairItem_SpecialFairItemCategory sfi_sfc ON sfi.SpecialFairItemID = sfi_sfc.SpecialFairItemID LEFT JOIN SpecialFairItemCategory sfc ON sfc.SpecialFairItemCategoryID = sfi_sfc.SpecialFairItemCategoryID WHERE sfi_sfc.SpecialFairItemCategoryID = ").append("'").append(quotedCategoryId).append("'").append(" ORDER BY ").append(nameColumn).toString();
  }

  /**
   * Shows subevents around the current time under parentId; the empty caption is set so an empty
   * window shows a message.
   */
  private void showCurrentSubevents(String parentId){
    Date date ;
    date = new Date();
    // Date.getTime is in milliseconds, so the window runs from 0xdbba0 = 900000 ms (15 minutes)
    // before now to 0x1b7740 = 1800000 ms (30 minutes) after; the current date is also passed as
    // the first argument.
    ListSettings listsettings = ListQueries.subeventsInTimeRange(date, new Date(date.getTime() - 0xdbba0L), new Date(date.getTime() + 0x1b7740L), parentId, AppUtils.getStringRes(R.string.btn_programme_whats_on));
    listsettings.setEmptyIndicatorCaption(AppUtils.getStringRes(R.string.whatson_empty));
    (new AdHocPageItem(listsettings)).show();
  }

}
