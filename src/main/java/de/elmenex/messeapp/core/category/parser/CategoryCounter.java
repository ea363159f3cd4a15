/*
 * Holds the direct and total child counts of one category while CategoryParser reads its subtree.
 */
package de.elmenex.messeapp.core.category.parser;

class CategoryCounter {
	final CategoryParser parser;
	int directChildCount;
	int totalChildCount;
	
	CategoryCounter(CategoryParser inParser)
	{
		parser = inParser;
	}
}
