/*
 * Holds one feed entry as built by parseFeed, converting its date text once, in the constructor,
 * to the device's medium date format.
 */
package de.elmenex.messeapp.core.social.youtube;

import android.util.Log;

import de.elmenex.messeapp.core.tools.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class VideoItem {

	public String title;
	public String videoUrl;
	public String thumbnailUrl;
	private String publishDate;
	public String description;

	/**
	 * Constructor. Converts input date to output date.
	 * 
	 * @param title
	 * @param thumbnailUrl
	 * @param videoUrl
	 * @param date
	 * @param description
	 */
	public VideoItem(String title, String thumbnailUrl, String videoUrl,
			String date, String description) {
		this.title = title;
		this.thumbnailUrl = thumbnailUrl;
		this.videoUrl = videoUrl;
		this.description = description;
		parsePublishDate(date);
	}

	public String getPublishDate() {
		return publishDate;
	}

	/**
	 * Tries the RSS pattern, then the ISO one, and uses today's date if both fail. The loop
	 * appends zeros until the text ends in 00, so a zone like +02 becomes +0200 and an empty
	 * string becomes 00. ISO text still parses after padding, because DateFormat.parse ignores
	 * trailing text after a match, e.g. ...000Z00.
	 */
	public void parsePublishDate(String pubDate) {
		DateFormat outDateFormat = android.text.format.DateFormat
				.getMediumDateFormat(AppUtils.getContext());
		try {
			// Date pubDate format workaround
			while (!pubDate.endsWith("00")) {
				pubDate = pubDate + "0";
			}

			try {
				publishDate = outDateFormat.format(ListViewHelper.rssDateFormat
						.parse(pubDate.trim()));
			}
			catch (ParseException e) {
				publishDate = outDateFormat
						.format(ListViewHelper.isoDateFormat.parse(pubDate
								.trim()));
			}
		}
		catch (ParseException e) {
			Log.w("YoutubeHelper", "Parse RSS publication date failed: " + pubDate);
			// If error parsing date use current date
			publishDate = outDateFormat.format(new Date());
		}
	}
}
