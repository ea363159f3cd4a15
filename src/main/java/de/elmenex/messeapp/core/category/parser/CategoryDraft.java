/*
 * Collects the fields of one category entry that is still being built, tied to an owning
 * ExhibitorParser.
 */
package de.elmenex.messeapp.core.category.parser;

import java.util.LinkedList;
import java.util.List;

final class CategoryDraft {
	final ExhibitorParser owner;

	/**
	 * Starts with empty strings, level 1 and four empty lists, so no field is null except the
	 * remaining ones.
	 */
	CategoryDraft (ExhibitorParser owner) {
		this.owner = owner;
		id = "";
		name = "";
		alias = "";
		level = 1;
		children = new LinkedList ();
		pending = new LinkedList ();
		categories = new LinkedList ();
		images = new LinkedList ();
	}

	String id;
	String name;
	String alias;

	int level;

	List children;
	List pending;

	public String  title;
	public String  description;

	String exhibitorId;
	int position;
	String displayStart;
	String displayEnd;
	List categories;
	List images;
	
}
