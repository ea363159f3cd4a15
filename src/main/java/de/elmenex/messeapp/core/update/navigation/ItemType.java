/*
 * The kinds of navigation entry; NavigationBuilder picks each entry's page type from these.
 */
package de.elmenex.messeapp.core.update.navigation;

public enum ItemType {
	MENUITEM,
	INFOITEM,
	IMAGEITEM,
	PDFITEM,
	WEBITEM,
}
