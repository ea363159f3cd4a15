/*
 * Holds direct and total child counts for one news category while NewsCategoryParser reads its
 * subtree.
 */
package de.elmenex.messeapp.core.category.parser;

class NewsCategoryCounter {
	final NewsCategoryParser parser;
	int directChildCount;
	int totalChildCount;
	
	NewsCategoryCounter(NewsCategoryParser inParser)
	{
		parser = inParser;
	}
}
