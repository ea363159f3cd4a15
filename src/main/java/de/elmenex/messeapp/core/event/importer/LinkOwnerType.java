/*
 * Marks whether a link, category or person row belongs to an event or a subevent.
 */
package de.elmenex.messeapp.core.event.importer;

public enum LinkOwnerType {
	EVENT, SUBEVENT
}
