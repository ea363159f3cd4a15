/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.elmenex.messeapp.core.category.parser;

class CategoryParserBase {
}
