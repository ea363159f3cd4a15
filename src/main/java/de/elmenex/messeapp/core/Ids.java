/*
 * Exposes the infopageDownloads view id from R.id under the same name.
 */
package de.elmenex.messeapp.core;

public final class Ids {
    public Ids() {}
    public static final int infopageDownloads = R.id.infopageDownloads;
}
