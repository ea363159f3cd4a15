/*
 * Exposes a single integer id as a public static constant.
 */
package de.elmenex.ila;

public final class IntegerIds {
    /**
     * Compile-time constant, so callers inline this value when compiled.
     */
    public static final int abc_max_action_buttons = 2131361792;
}
