/*
 * Outcomes of a portal sync; FetchTask shows an error dialog for every value except OK.
 */
package de.elmenex.messeapp.core.vmp;

public enum FetchStatus {
	OK, WRONG_CREDENTIALS, NOT_LOGGED_IN, CONNECTION_TIMEOUT, INTERNAL_ERROR;
}
