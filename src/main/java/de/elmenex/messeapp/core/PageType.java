/*
 * Seven targets whose constants are mixed case, so valueOf needs the exact spelling, such as
 * "Infopage".
 */
package de.elmenex.messeapp.core;

/**
 * What a configured page info opens.
 */
public enum PageType {
	Image, Infopage, Pdf, Hallplan, PageItem, Messetour, Menue
}
