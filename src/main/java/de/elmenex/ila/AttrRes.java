/*
 * Declares no attribute constants; the class is an empty final holder.
 */
package de.elmenex.ila;

public final class AttrRes {
}
