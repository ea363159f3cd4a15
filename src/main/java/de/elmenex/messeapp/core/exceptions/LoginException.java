/*
 * Extends RuntimeException directly rather than MesseAppException, so a catch clause for the app's
 * checked exceptions does not catch it.
 */
package de.elmenex.messeapp.core.exceptions;

/**
 * Thrown when no user profile (portal login) is stored. Unchecked: the portal request code
 * loads the profile without catching.
 */
public class LoginException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LoginException(String message) {
		super(message);
	}
}
