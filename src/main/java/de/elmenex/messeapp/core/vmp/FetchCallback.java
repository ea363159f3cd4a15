/*
 * Receives the final FetchStatus of a portal sync on the UI thread.
 */
package de.elmenex.messeapp.core.vmp;

public interface FetchCallback {
	public void onResult(FetchStatus result);
}
