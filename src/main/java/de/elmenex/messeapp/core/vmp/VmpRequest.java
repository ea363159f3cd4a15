/*
 * Starts portal syncs and builds the XML body for uploads. fetch() and post() each create a
 * FetchTask for GET or POST with a new ProgressDialog on the current activity and execute it, so
 * they must be called on the UI thread as AsyncTask requires. During a POST, FetchTask calls
 * buildRequestXml() on its background thread. It reads the stored credentials and favorite
 * timestamps from MesseDatabase and returns the document as one form field named xml.
 */
package de.elmenex.messeapp.core.vmp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

public class VmpRequest {

	private static final String LOG_TAG = "VMP Communicator";
	private static final int TIMEOUT_MS = 20 * 1000;

	public static void fetch(FetchCallback delegate) {
		startTask(delegate, RequestMethod.GET);
	}

	public static void post(FetchCallback delegate) {
		startTask(delegate, RequestMethod.POST);
	}

	private static void startTask(FetchCallback delegate, RequestMethod mode) {
		try {
			// Any exception while creating or starting the task is only logged, and the delegate
			// is then never called.
			createTask(delegate, mode).execute(new Void[0]);
		} catch (Exception e) {
			Log.e(LOG_TAG, "fetchDataFromWebservice failed", e);
		}
	}

	private static AsyncTask createTask(FetchCallback delegate, RequestMethod mode) {
		ProgressDialog loadingDialog = new ProgressDialog(ActivityHolder.getActivity());
		return new FetchTask(mode, loadingDialog, delegate);
	}

	static BasicNameValuePair buildRequestXml() {

		PortalCredentials portalCredentials = MesseDatabase.getInstance(null)
				.loadUserProfile();

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			serializer.startTag(null, "request");
			serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			serializer.attribute(null, "version", "1.0.0");
			Date now = new Date();
			// creationDate records when this body is built; each favorite's own time goes in its
			// entry's timestamp.
			String nowStr = AppUtils.formatIsoWithColon(now);
			serializer.attribute(null, "creationDate", nowStr);
			String path = "https://api.attention-ngn.com/xsd/tradeshowplanner/response-getdata_v1-9_20131127.xsd";
			serializer.attribute(null, "xsi:noNamespaceSchemaLocation", path);
			serializer.startTag(null, "requestParameters");
			serializer.startTag(null, "authKey");
			serializer.text(portalCredentials.getAuthKey());
			serializer.endTag(null, "authKey");
			serializer.startTag(null, "portalName");
			serializer.text(portalCredentials.getPortalName());
			serializer.endTag(null, "portalName");
			serializer.startTag(null, "portalUserEmail");
			serializer.text(portalCredentials.getEmail());
			serializer.endTag(null, "portalUserEmail");
			serializer.startTag(null, "portalUserPassword");
			serializer.text(portalCredentials.getPassword());
			serializer.endTag(null, "portalUserPassword");
			serializer.startTag(null, "updateMode");
			serializer.text("LATEST");
			serializer.endTag(null, "updateMode");
			serializer.endTag(null, "requestParameters");
			serializer.startTag(null, "requestContent");
			serializer.startTag(null, "tradeshowPlannerData");
			writeEntries(serializer);
			serializer.endTag(null, "tradeshowPlannerData");
			serializer.endTag(null, "requestContent");
			serializer.endTag(null, "request");
			serializer.endDocument();
		} catch (Exception e) {
			// sneakyThrow never returns, and the throw keyword here only satisfies the compiler.
			// The original exception, such as an IOException from the serializer, reaches
			// FetchTask's catch-all and becomes INTERNAL_ERROR.
			throw VmpRequest.<RuntimeException>sneakyThrow(e);
		}

		return new BasicNameValuePair("xml", writer.toString());
	}

	/**
	 * Writes one entry per favorite key, typed COMPANY, with a timestamp child. Entry order
	 * follows the map's iteration order, and an empty map leaves tradeshowPlannerData empty. For
	 * key k1 the output is an entry with internalKey k1, type COMPANY and the formatted time as
	 * its timestamp text.
	 */
	private static void writeEntries(XmlSerializer serializer) throws IOException {
		Map map = MesseDatabase.getInstance(null).getFavoriteTimestamps(true);
		for (Object keys : map.keySet()) {
			// Keys must be Strings and values Dates, or these casts throw ClassCastException.
			String key = (String) keys;
			Date timestamp = (Date) map.get(key);
			serializer.startTag(null, "entry");
			serializer.attribute(null, "internalKey", key);
			serializer.attribute(null, "type", "COMPANY");
			serializer.startTag(null, "timestamp");
			serializer.text(AppUtils.formatIsoWithColon(timestamp));
			serializer.endTag(null, "timestamp");
			serializer.endTag(null, "entry");
		}
	}

	// rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
