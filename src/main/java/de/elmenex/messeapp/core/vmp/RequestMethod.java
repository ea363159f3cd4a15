/*
 * GET adds the server's favorite keys locally; POST uploads local favorites and passes the
 * returned keys to the replace call.
 */
package de.elmenex.messeapp.core.vmp;

public enum RequestMethod {
	GET, POST;
}
