/*
 * Holds one RSS item while RssNewsParser reads it. The parser fills title, link and description
 * directly and passes date text to the setters. The setters parse with the parser's shared date
 * formats, and getPublicationDateText formats the publication date in the database format for
 * storage.
 */
package de.elmenex.messeapp.core.rssnews;

import android.util.Log;

import java.text.ParseException;
import java.util.Date;

class NewsItem  {
	String title;
	String link;
	String description;
	private Date publicationDate;
	private Date updateDate;
	
	final RssNewsParser parser;
	
	NewsItem(RssNewsParser parser) {
		this.parser = parser;
		this.updateDate = null;
	}

	public String getPublicationDateText() {
		Date date = publicationDate;
		// Throws if no pubDate was seen, since publicationDate is then null; that makes
		// writeNewsItem skip the item.
		return parser.dbDateFormat.format(date);
	}

	public void setPublicationDate(String pubDate) {
		// Appends zeros until the text ends in "00", so a zone written as "+01" becomes "+0100"
		// before parsing.
		while (!pubDate.endsWith("00"))
			pubDate += "0";
		try {
			publicationDate = parser.rssDateFormat.parse(pubDate.trim());
		} catch (ParseException e) {
			Log.w(RssNewsParser.LOG_TAG,
					"Parse RSS publication date failed: " + pubDate);
			publicationDate = new Date();
		}
	}

	public void setUpdateDate(String updateDate) {
		if (!"".equals(updateDate) && updateDate != null) {
			while (!updateDate.endsWith("00"))
				updateDate += "0";
			try {
				this.updateDate = parser.isoDateFormat.parse(updateDate.trim());
			} catch (ParseException e) {
				Log.w(RssNewsParser.LOG_TAG,
						"Parse RSS update date failed: " + updateDate);
				this.updateDate = null;
			}
		}
	}

	@Override
	public String toString() {
		return title + "\n" + (publicationDate == null ? null : getPublicationDateText()) + "\n" + link + "\n"
				+ description;
	}
}
