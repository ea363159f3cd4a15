/*
 * Base for XML importers. Static helpers open a buffered reader over an HTTP stream or a local
 * file, and setInput attaches a namespace-aware pull parser that subclasses walk with the tag
 * helpers. readText and the skip methods leave the parser just past an element, so calls can be
 * chained through a document.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlReader {
	protected XmlPullParser parser;

	protected MesseDatabase database;

	public XmlReader(MesseDatabase database) {
		this.database = database;
	}

	public static Reader openReader(String fileUrl) {
		return XmlReader.openStream(fileUrl, null, null);
	}

	/**
	 * A null parameter list picks the HttpStreams overload without parameters. Either way, the
	 * bytes are decoded with the platform default charset and buffered in 4096-char blocks.
	 */
	public static Reader openStream(String fileUrl, List parameters, HttpParams connectionParameters) {
		InputStream inputStream;

		if (parameters == null) {
			inputStream = HttpStreams.open(fileUrl, connectionParameters);
		} else {
			inputStream = HttpStreams.open(fileUrl, parameters, connectionParameters);
		}

		Reader reader = new BufferedReader(new InputStreamReader(inputStream), 4096);

		return reader;
	}

	public static Reader openFile(String filename) throws FileNotFoundException {
		InputStream inputStream = new FileInputStream(new File(filename));
		inputStream = AppUtils.wrapInputStream(inputStream);

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 4096);
		return reader;
	}

	/**
	 * Advances one event. For text it cleans the value; for an empty element it returns "" and
	 * stays on the end tag. It then moves past the end tag. Example: two spaces, a, a literal
	 * backslash-n, three spaces, b and a line break first lose the line break. The backslash-n
	 * then becomes a newline, and the spaces after it and the leading spaces are removed, giving
	 * a, newline, b.
	 */
	protected String readText(String endTagName) throws IOException, XmlPullParserException {
		String result = "";

		int next = parser.next();

		if (!this.isDocumentEnd() && next == XmlPullParser.TEXT) {
			result = parser.getText();

			if (result != null) {
				result = result.replace("\n", "").replace("\\n", "\n").replaceAll("\n[ \\t]+", "\n").replaceAll("^[ \\t]+|[ \\t]+$", "");
			}
		}

		this.skipPastEndTag(endTagName);

		return result;
	}
	
	/**
	 * Maps only a case-insensitive "true" to "1". Null and anything else, including "1", give "0";
	 * parseBoolean, by contrast, also accepts "1".
	 */
	protected String toBooleanString(String s) {
	    if (s == null) {
	        return "0";
	    }
	    
	    if (s.equalsIgnoreCase("true")) {
	        return "1";
	    } else {
	        return "0";
	    }
	}

	protected boolean parseBoolean(String s) {
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}

	protected boolean isDocumentEnd() throws XmlPullParserException {
		return parser.getEventType() == XmlPullParser.END_DOCUMENT;
	}

	/**
	 * Stops quietly at the end of the document when the end tag never comes. Steps over the text
	 * inside the element.
	 */
	protected void skipPastEndTag(String tag) throws IOException, XmlPullParserException {
		if (this.isDocumentEnd()) {
			return;
		}

		// Already on the end tag, as readText leaves it for an empty element, so it just moves to
		// the next tag.
		if (isEndTag(tag)) {
			parser.nextTag();
			return;
		}

		parser.next();
		// The first end tag with this name stops the walk; for nested elements of the same name it
		// stops at the inner one.
		while (true) {
			if (isEndTag(tag)) {
				break;
			}

			if (this.isDocumentEnd()) {
				return;
			}

			parser.next();
		}

		// nextTag skips whitespace to the next start or end tag and throws if it meets other
		// content first.
		parser.nextTag();
		return;
	}

	/**
	 * Walks with nextTag and stops on the named start tag or at the document end. It leaves the
	 * parser on that start tag, not past it.
	 */
	protected void skipToStartTag(String tag) throws IOException, XmlPullParserException {
		while (true) {
			if (this.isDocumentEnd()) {
				return;
			}

			if (isStartTag(tag)) {
				return;
			}

			parser.nextTag();
		}
	}

	protected boolean isEndTag(String endTagName) throws XmlPullParserException {
		return parser.getEventType() == XmlPullParser.END_TAG && endTagName.equals(parser.getName());
	}

	protected boolean isStartTag(String startTagName) throws XmlPullParserException {
		return parser.getEventType() == XmlPullParser.START_TAG && startTagName.equals(parser.getName());
	}

	protected void setInput(Reader reader) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

		// With namespaces on, getName returns the local name, so the tag checks ignore prefixes.
		factory.setNamespaceAware(true);
		parser = factory.newPullParser();
		parser.setInput(reader);
	}

}
