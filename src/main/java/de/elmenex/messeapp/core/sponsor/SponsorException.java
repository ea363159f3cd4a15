/*
 * The message starts with the controller's toString; for example, a controller printing as X with
 * the message "no image" gives "X: no image".
 */
package de.elmenex.messeapp.core.sponsor;

/**
 * Thrown by a sponsor controller that finds no sponsor or no image for its place.
 */
public class SponsorException extends Exception {

	private static final long serialVersionUID = 1L;

	public SponsorException(Object controller, String message) {
		super(controller + ": " + message);
	}
}
