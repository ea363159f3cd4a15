/*
 * A caller checks getState or simply calls handleState before reading; after that, the stream
 * never refers to null.
 */
package de.elmenex.messeapp.core.tools;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Wraps a stream that may be missing: handleState() puts an empty stream in its place, so that a
 * reader sees the end of the data instead of a NullPointerException.
 */
public class GuardedInputStream extends FilterInputStream {

	private StreamState state;

	public GuardedInputStream(InputStream input) {
		super(input);
		state = (input == null) ? StreamState.MISSING : StreamState.NONE;
	}

	public StreamState getState() {
		return state;
	}

	public void handleState() {
		// Repeated calls do nothing once the state is NONE, and a stream that was present from the
		// start is never replaced.
		if (state == StreamState.MISSING) {
			in = new ByteArrayInputStream(new byte[0]);
			state = StreamState.NONE;
		}
	}
}
