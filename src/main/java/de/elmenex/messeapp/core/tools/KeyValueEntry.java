/*
 * Immutable pair of strings fixed at construction; nothing rejects null for either.
 */
package de.elmenex.messeapp.core.tools;

/**
 * A text in English (key) and German (value).
 */
public class KeyValueEntry {

	public final String key;
	public final String value;

	public KeyValueEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
