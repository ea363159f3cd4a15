/*
 * Fills placeholder tokens in texts such as mail subjects and bodies, using values from an
 * exhibitor and from the app's string resources.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class ExhibitorTextReplacer {
	static final String NAME_PLACEHOLDER = "#exname";
	static final String ID_PLACEHOLDER = "#exid";
	static final String WEB_PLACEHOLDER = "#webrepresentationurl";
	static final String APP_URL_PLACEHOLDER = "#appurl";
	static final String TWITTER_PLACEHOLDER = "#twittertag";

	/** Fills exhibitor name and exhibitor ID into given input */
	public static String fill(String input, Exhibitor exhibitor) {
		// Each pass replaces every literal occurrence of one token. For example, "Meet #exname at
		// #exid" with name Alpha and id 42 becomes "Meet Alpha at 42".
		String result = replaceToken(input, NAME_PLACEHOLDER, exhibitor.name);
		result = replaceToken(result, ID_PLACEHOLDER, exhibitor.exhibitorId);
		result = replaceToken(result, WEB_PLACEHOLDER, exhibitor.webUrl);
		result = replaceToken(result, APP_URL_PLACEHOLDER, AppUtils.getStringRes(StringResourceIds.app_download_url));
		result = replaceToken(result, TWITTER_PLACEHOLDER, AppUtils.getStringRes(StringResourceIds.twitter_tag));
		return result;
	}

	private static String replaceToken(String input, String token, String replacement) {
		if (token != null) {
			if (replacement == null) {
				// A missing value removes the token from the text, rather than leaving the token
				// or inserting the word null.
				replacement = "";
			}
			return input.replace(token, replacement);
		}
		return input;
	}
}
