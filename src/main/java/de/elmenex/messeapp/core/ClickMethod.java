/*
 * Binds each action constant to a lowerCamel method id string. toString returns that id, so string
 * concatenation yields the id rather than the constant name, and matches tests a stored id against
 * it. All thirty ids differ, so at most one constant matches a given string.
 */
package de.elmenex.messeapp.core;

/**
 * The actions a list row or a menu entry starts; a list stores the method id and ClickManager
 * routes it back by matches().
 */
public enum ClickMethod {
	MID_HANDLE_CONFIGURED_LINK("handleConfiguredLink"),
	MID_SHOW_EVENT("showEvent"),
	MID_SHOW_EVENT_LIST_BY_CATEGORY("showEventListByCategory"),
	MID_SHOW_EVENT_LIST_BY_DATE("showEventListByDate"),
	MID_SHOW_EVENT_OR_SUBEVENT("showEventOrSubevent"),
	MID_SHOW_EXHIBITOR("showExhibitor"),
	MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_COUNTRY("showExhibitorsForExhibitiontourByCountry"),
	MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_PRODUCT("showExhibitorsForExhibitiontourByProduct"),
	MID_SHOW_EXHIBITOR_CATEGORY_LIST("showExhibitorCategoryList"),
	MID_SHOW_EXHIBITOR_FAVORITE_LIST("showExhibitorFavoriteList"),
	MID_SHOW_EXHIBITOR_LIST_BY_CATEGORY("showExhibitorListByCategory"),
	MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY("showExhibitorListByCountry"),
	MID_SHOW_EXHIBITOR_LIST_BY_HALL("showExhibitorListByHall"),
	MID_SHOW_EXHIBITOR_LIST_BY_HALL_LINK_TO_HALL("showExhibitorListByHallLinkToHall"),
	MID_SHOW_EXHIBITOR_LIST_BY_PLZ("showExhibitorListByPlz"),
	MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT("showExhibitorListByProduct"),
	MID_SHOW_EXHIBITOR_NEWS_CATEGORIES("showExhibitorNewsCategories"),
	MID_SHOW_HALL("showHall"),
	MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL("showHallplanForExhibitiontourAndHall"),
	MID_SHOW_HALLS_FOR_EXHIBITIONTOUR("showHallsForExhibitiontour"),
	MID_SHOW_PERSON("showPerson"),
	MID_SHOW_RSS_NEWS("showRssNews"),
	MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY("showSpecialfairListByCategory"),
	MID_SHOW_SUBEVENT("showSubevent"),
	MID_SHOW_SUBEVENT_LIST_BY_CATEGORY("showSubeventListByCategory"),
	MID_SHOW_SUBEVENT_LIST_BY_DATE("showSubeventListByDate"),
	MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENT("showSubeventListByDateAndEvent"),
	MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENTCATEGORY("showSubeventListByDateAndEventcategory"),
	MID_SHOW_SUBEVENT_LIST_BY_LOCATION("showSubeventListByLocation"),
	MID_SHOW_WEBPAGE("showWebpage");

	// ==============================================================
	// Members
	// ==============================================================
	public final String methodId;

	// ==============================================================
	// Constructors
	// ==============================================================
	ClickMethod(String methodId) {
		this.methodId = methodId;
	}

	// ==============================================================
	// Methods
	// ==============================================================
	@Override
	public String toString() {
		// Example: "id=" + MID_SHOW_WEBPAGE gives "id=showWebpage".
		return this.methodId;
	}

	/**
	 * Exact, case-sensitive comparison; a null method id throws.
	 */
	public boolean matches(String methodId) {
		// Example: MID_SHOW_HALL.matches("showHall") is true, while matches("ShowHall") and
		// matches("showHallplanForExhibitiontourAndHall") are false, because equals is used rather
		// than a prefix test.
		return methodId.equals(this.methodId);
	}
}
