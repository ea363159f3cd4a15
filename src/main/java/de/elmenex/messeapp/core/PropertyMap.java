/*
 * Wraps a String-to-String HashMap: subclasses register name and column pairs through addProperty,
 * and callers read them back by name.
 */
package de.elmenex.messeapp.core;

import java.util.HashMap;

/**
 * Maps the property names of the special fair item feed to the generic Property columns.
 */
public class PropertyMap {

	private final HashMap<String, String> columns = new HashMap<String, String>();

	/**
	 * Registering a name again replaces its earlier column.
	 */
	protected void addProperty(String name, String column) {
		columns.put(name, column);
	}

	/**
	 * The column for the property, or null for a property that is not mapped.
	 */
	public String getColumnName(String name) {
		return columns.get(name);
	}
}
