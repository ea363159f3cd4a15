/*
 * Two modes; AppConfig.eventListMode defaults to SUBEVENTS_BY_DAY.
 */
package de.elmenex.messeapp.core;

/**
 * Whether the programme by day lists events or their dates.
 */
public enum EventListMode {
	EVENTS_BY_DAY, SUBEVENTS_BY_DAY
}
