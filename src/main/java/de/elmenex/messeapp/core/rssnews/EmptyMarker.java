/*
 * Declares no fields, methods or constructors beyond the default one.
 */
package de.elmenex.messeapp.core.rssnews;

class EmptyMarker {

}
