/*
 * Five choices; AppConfig.startPage defaults to EVENT_MENUE.
 */
package de.elmenex.messeapp.core;

/**
 * The screen that the programme button opens.
 */
public enum StartPage {
	MAINPAGE_WITH_EVENTLIST, EVENT_BY_DATE_LIST, EVENTLIST, EVENT_MENUE, MAINPAGE_WITH_EVENT_CATEGORY_LIST
}
