package de.elmenex.messeapp.core.tools.lists;

/**
 * Receives the trimmed search text on every edit.
 */
public interface SearchQueryListener {
	public void onQueryChanged(String query);
}
