package de.elmenex.ila;

/**
 * Declares no style constants; it is an empty final class.
 */
public final class StyleRes {
}
