/*
 * Checked through MesseAppException, so code that builds a list page must declare or handle it.
 */
package de.elmenex.messeapp.core.exceptions;

/**
 * Thrown when a list layout lacks the views the search bar attaches to.
 */
public class SearchBarException extends MesseAppException {

	private static final long serialVersionUID = 1L;

	public SearchBarException(String message) {
		super(message);
	}
}
