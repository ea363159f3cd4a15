/*
 * Six constants; AppConfig's default homeSections lists all six, starting with TITLE.
 */
package de.elmenex.messeapp.core;

/**
 * The blocks of the person detail page, in the order AppConfig.homeSections gives.
 */
public enum HomeSection {
	OPTIONS, CONTACT, TITLE, INFO, FUNCTION, FUNCTION_LISTS
}
