/*
 * Sends one request to the user portal and turns its XML answer into exhibitor favorite keys.
 * requestVmpData() picks GET when no post entity is given and POST otherwise. It builds the URL
 * from a string resource template, opens the stream and parses it with a fresh parser instance.
 * Only a first code element of 200 goes on to collect the internalKey of each entry and pass the
 * keys to addExhibitorFavorites for GET or replaceExhibitorFavorites for POST. The caller gets OK
 * for 200, WRONG_CREDENTIALS for any other code, and INTERNAL_ERROR for a blank URL or a parse
 * failure.
 */
package de.elmenex.messeapp.core.vmp;

import android.net.Uri;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.exceptions.LoginException;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.XmlReader;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParserException;

public class VmpParser extends XmlReader {

	private static final String LOG_TAG = "VMP Parser";
	private static final boolean DEBUG = false;
	
	private static final String CODE_TAG = "code";
	private static final String DATA_TAG = "tradeshowPlannerData";
	private static final String ENTRY_TAG = "entry";
	private static final String KEY_ATTRIBUTE = "internalKey";

	private int statusCode;
	private RequestMethod requestMethod;
	/**
	 * Keys in document order, filled by readEntry() and handed over once by deliverKeys().
	 */
	private List keys;


	private VmpParser(MesseDatabase messeDatabase, RequestMethod requestMethod) {
		super(messeDatabase);

		this.requestMethod = requestMethod;
		this.keys = new LinkedList();
	}

	public static FetchStatus requestVmpData(MesseDatabase messeDatabase, List postEntity, int timeoutMs)
			throws LoginException, ConnectTimeoutException {
		RequestMethod requestMethod = postEntity == null ? RequestMethod.GET : RequestMethod.POST;
		VmpParser parser = new VmpParser(messeDatabase, requestMethod);
		AppUtils.getStringRes(StringResourceIds.url_user_portal);

		FetchStatus result;

		String url = buildUrl(requestMethod);
		if (AppUtils.isBlank(url)) {
			Log.e(LOG_TAG, "user portal url not set");
			result = FetchStatus.INTERNAL_ERROR;
		} else {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMs);

			// This call sits outside the try, so a LoginException or ConnectTimeoutException from
			// opening the stream reaches the caller instead of becoming INTERNAL_ERROR here.
			Reader reader = openStream(url, postEntity, httpParams);
			try {
				parser.parseStream(reader);

				if (parser.statusCode == 200) {
					result = FetchStatus.OK;
				} else {
					result = FetchStatus.WRONG_CREDENTIALS;
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, "readVmpDataFromWebservice", e);
				result = FetchStatus.INTERNAL_ERROR;
			}
		}
		return result;
	}

	/**
	 * Returns null when the template resource is blank. For GET the template keeps its query with
	 * the placeholders filled from the stored credentials, and each credential must be non-null
	 * because String.replace throws on a null replacement. For POST the query is dropped and a
	 * fixed one with a method placeholder is appended; the credentials go in the posted XML
	 * instead.
	 */
	private static String buildUrl(RequestMethod mode) {
		String url = null;
		String urlTemplate = AppUtils.getStringRes(StringResourceIds.url_user_portal);
		if (!AppUtils.isBlank(urlTemplate)) {
			String restMode;
			String authKey;
			String portalName;
			String login;
			String password;

			PortalCredentials portalCredentials = MesseDatabase.getInstance(null).loadUserProfile();

			if (mode == RequestMethod.GET) {
				restMode = AppUtils.getStringRes(StringResourceIds.user_portal_rest_mode_get);
				authKey = portalCredentials.getAuthKey();
				portalName = portalCredentials.getPortalName();
				login = portalCredentials.getEmail();
				password = portalCredentials.getPassword();

				// Placeholders are replaced literally; login and password are encoded for the query.
				url = urlTemplate.replace("#user_portal_auth_key", authKey).replace("#user_portal_name", portalName).replace("#user_login", Uri.encode(login)).replace("#user_password_md5", Uri.encode(password));
			} else {
				restMode = AppUtils.getStringRes(StringResourceIds.user_portal_rest_mode_post);
				url = AppUtils.stripQuery(urlTemplate) + "?Action=tempproxy&method=#rest_mode&staging=prod";
			}
			// Runs for both modes. replaceAll reads its replacement as regex syntax, so a dollar
			// sign or backslash in the rest mode resource would be treated specially.
			url = url.replaceAll("#rest_mode", restMode);
		}
		return url;
	}

	/**
	 * The reader is closed on every path, and an error while closing is only logged.
	 */
	private void parseStream(Reader reader) throws IOException, XmlPullParserException {
		try {
			setInput(reader);
			parseDocument();
		} catch (Exception e) {
			Log.e(LOG_TAG, "readVmpData failed", e);
			throw e;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.w(LOG_TAG, "readVmpData: closing InputStream failed", e);
				}
			}
		}
	}

	private void parseDocument() throws IOException, XmlPullParserException {
		try {
			skipToStartTag(CODE_TAG);
			// A non-numeric code makes parseInt throw NumberFormatException, which passes these
			// catches and ends as INTERNAL_ERROR in requestVmpData.
			statusCode = Integer.parseInt(readText(CODE_TAG));
			if (statusCode != 200) {
				Log.e(LOG_TAG, "status code: " + statusCode);
			} else {
				Log.d(LOG_TAG, "sync ok");
				skipToStartTag(DATA_TAG);

				// nextTag() moves to the first child tag. With an empty tradeshowPlannerData it
				// lands on the end tag, the loop reads nothing, and an empty key list is
				// delivered.
				parser.nextTag();
				while (isStartTag(ENTRY_TAG)) {
					readEntry();
				}

				deliverKeys();
			}
		} catch (XmlPullParserException e) {
			Log.e(LOG_TAG, "parseVmpDataDocument() failed: " + e.getLocalizedMessage());
			throw e;
		} catch (IOException e) {
			Log.e(LOG_TAG, "parseVmpDataDocument() failed: " + e.getLocalizedMessage());
			throw e;
		}
	}

	private void deliverKeys() {
		if (requestMethod == RequestMethod.GET)
			database.addExhibitorFavorites(keys, true);
		else
			database.replaceExhibitorFavorites(keys, true);
	}

	@Override
	protected void skipToStartTag(String tag) throws IOException, XmlPullParserException {
		while (!isDocumentEnd() && !isStartTag(tag)) {
			parser.next();
		}
	}

	// moves past the closing tag, or stops at the end of the document
	@Override
	protected void skipPastEndTag(String tag) throws IOException, XmlPullParserException {
		if (isDocumentEnd()) {
			return;
		} else {
			if (!isEndTag(tag)) {
				parser.next();
			}
			while (!isEndTag(tag)) {
				if (isDocumentEnd())
					return;
				parser.next();
			}

			parser.next();
		}

	}


	private void readEntry() throws IOException, XmlPullParserException {
		// Only the first internalKey attribute counts; an entry without one adds no key but is
		// still skipped.
		int count = parser.getAttributeCount();

		for (int n = 0; n < count; n++) {
			String attrName = parser.getAttributeName(n);
			if (attrName.equals(KEY_ATTRIBUTE)) {
				String key = parser.getAttributeValue(n);
				keys.add(key);
				break;
			}
		}

		skipPastEndTag(ENTRY_TAG);

		// Crosses whatever lies between entries, so after the first entry the caller's loop stops
		// only at the document end, and an entry found after tradeshowPlannerData closes is read
		// too.
		while (!isStartTag(ENTRY_TAG) && !isDocumentEnd()) {
			parser.next();
		}
	}
}
