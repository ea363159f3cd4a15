/*
 * Holds one permission name string, placed under the core package's namespace.
 */
package de.elmenex.ila;

public final class PermissionConstants {
    public static final String C2D_MESSAGE_PERMISSION = "de.elmenex.messeapp.core.permission.C2D_MESSAGE";
}
