/*
 * Plain marker enum with no fields or behaviour of its own.
 */
package de.elmenex.messeapp.core.tools;

/** The state of a GuardedInputStream: NONE while it reads its source, MISSING when it has none. */
public enum StreamState {
	NONE, MISSING
}
