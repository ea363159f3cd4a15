/*
 * Exposes the abc_max_action_buttons integer resource from R.integer as a field.
 */
package de.elmenex.messeapp.core;

public final class Integers {
    public Integers() {}
    public static final int abc_max_action_buttons = R.integer.abc_max_action_buttons;
}
