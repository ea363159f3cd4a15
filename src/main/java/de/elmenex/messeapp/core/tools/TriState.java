/*
 * Three-valued setting stored in NavigationContext as the strings 1, 0 and -1.
 */
package de.elmenex.messeapp.core.tools;

public enum TriState {
	ON("1"),
	OFF("0"),
	DEFAULT("-1");

	String value;

	TriState(String v) {
		this.value = v;
	}
}
