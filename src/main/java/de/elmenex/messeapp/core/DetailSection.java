/*
 * AppConfig's default section lists use twelve of these constants and none of SPECIAL_1 to
 * SPECIAL_6.
 */
package de.elmenex.messeapp.core;

/**
 * The blocks of the exhibitor detail page, in the order AppConfig.exhibitorSections gives.
 */
public enum DetailSection {
	BOOTH_LINK, DESCRIPTION, NEWS, ADDRESS, NOTES, OPTIONS, TITLE, SOCIALMEDIA_BAR, CATEGORY_LIST, PRODUCT_LIST,
	LINK_LIST, GALLERY, SPECIAL_1, SPECIAL_2, SPECIAL_3, SPECIAL_4, SPECIAL_5, SPECIAL_6
}
