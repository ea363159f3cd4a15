/*
 * Names the keys under which NavigationContext stores settings; each constant's string is the
 * bundle entry name.
 */
package de.elmenex.messeapp.core.tools;

/**
 * Keys for values stored in a NavigationContext.
 */
public enum SettingKey {

	HALLPLAN_USE_EXHIBITOR_CATEGORY("hallplan_use_exhibitor_category"),

	HALLPLAN_HIDE_BANNER("hallplan_hide_banner"),

	REORDER_EXHIBITOR_DETAILS_1("reorder_exhibitor_details_1"),

	EXHIBITOR_CATEGORY_IDS("exhibitor_category_ids");

	String key;

	SettingKey(String k) {
		key = k;
	}
}
