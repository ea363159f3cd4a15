/*
 * Carries only a message; its subclasses differ only in type, so callers tell errors apart by
 * catch clause.
 */
package de.elmenex.messeapp.core.exceptions;

/**
 * Base of the app's checked exceptions.
 */
public class MesseAppException extends Exception {

	private static final long serialVersionUID = 1L;

	public MesseAppException(String message) {
		super(message);
	}
}
