/*
 * Pairs a success flag with a message for an update result.
 */
package de.elmenex.messeapp.core.update;

public interface UpdateStatus {

	boolean isSuccess();

	String getMessage();

}
