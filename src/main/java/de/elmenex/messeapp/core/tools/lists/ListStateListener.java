/*
 * Callbacks through which a list loader reports its loading and empty states.
 */
package de.elmenex.messeapp.core.tools.lists;

public interface ListStateListener {
	public void setLoading(boolean loading);
	public void setEmptyState(boolean emptyState);
}
