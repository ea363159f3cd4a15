/*
 * A checked exception, since it extends MesseAppException, so click handlers must declare or catch
 * it.
 */
package de.elmenex.messeapp.core.exceptions;

/**
 * Thrown for an unknown action id or wrong arguments of a click.
 */
public class ClickException extends MesseAppException {

	private static final long serialVersionUID = 1L;

	public ClickException(String message) {
		super(message);
	}
}
