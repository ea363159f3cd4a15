/*
 * Holds a category's id, name, title and URL, linked to an owning ExhibitorParser.
 */
package de.elmenex.messeapp.core.category.parser;

final class CategoryRecord {
	final ExhibitorParser owner;

	CategoryRecord (ExhibitorParser owner) { this.owner = owner; }

	public String  id;
	public String  name;
	public String  title;
	public String  url;
}
