/*
 * Holds one final int identifier, for the infopageDownloads integer resource.
 */
package de.elmenex.ila;

public final class IntegerRes {
  public static final int infopageDownloads = 2131034112;
}
