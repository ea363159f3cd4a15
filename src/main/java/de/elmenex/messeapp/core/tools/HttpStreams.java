/*
 * Every request goes through connect, which opens the connection, sends the form body when there
 * is one and rejects any status outside 200 to 299. The public methods differ only in how failures
 * reach the caller. openStream and downloadFile throw checked IOExceptions, while the open
 * overloads rethrow them unchecked. The caller owns each returned stream and must close it.
 */
package de.elmenex.messeapp.core.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Opens HTTP streams for the feeds and files of the content server and saves downloads below the
 * files folder of the app.
 */
public class HttpStreams {

	/**
	 * GET; an answer other than 2xx throws an IOException.
	 */
	public static InputStream openStream(String url) throws IOException {
		// A timeout of 0 means that HttpURLConnection waits for the connection without limit.
		return connect(url, null, 0).getInputStream();
	}

	public static InputStream openGetStream(String url) throws IOException {
		return openStream(url);
	}

	/**
	 * GET with the connect timeout of the parameters (none when they are null). Callers declare no
	 * IOException, so it is thrown unchecked; a connect timeout comes as ConnectTimeoutException.
	 */
	public static InputStream open(String url, HttpParams params) {
		return open(url, null, params);
	}

	/**
	 * POST of the form pairs as application/x-www-form-urlencoded; a null form makes it a GET.
	 */
	public static InputStream open(String url, List form, HttpParams params) {
		// getConnectionTimeout gives milliseconds, the same unit setConnectTimeout takes, so the
		// value passes through unchanged.
		int timeout = params == null ? 0 : HttpConnectionParams.getConnectionTimeout(params);
		try {
			return connect(url, form, timeout).getInputStream();
		} catch (IOException e) {
			// The original IOException propagates unwrapped. The compiler treats it as unchecked,
			// so callers can catch it only through a broader type such as Exception. The throw
			// keyword in front satisfies the compiler's flow analysis.
			throw HttpStreams.<RuntimeException>sneaky(e);
		}
	}

	/**
	 * Saves the URL as AppUtils.getFilesPath() + path, creating the folders on the way.
	 */
	public static void downloadFile(String url, String path) throws IOException {
		// The two parts are joined by plain concatenation, so any separator between them must come
		// from one of them.
		File target = new File(AppUtils.getFilesPath() + path);
		File folder = target.getParentFile();
		// mkdirs also creates missing parents. Its result is not checked, so a folder that cannot
		// be made shows up as the FileOutputStream's exception.
		if (folder != null && !folder.exists()) {
			folder.mkdirs();
		}
		// The folder is made before the request, so an HTTP error can leave an empty folder but
		// never a file.
		InputStream in = openStream(url);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				// The nested finally blocks close in even when opening the output file fails.
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void downloadToFile(String url, String fileName) throws IOException {
		downloadFile(url, fileName);
	}

	private static HttpURLConnection connect(String url, List form, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// HttpURLConnection applies this limit only to establishing the connection, not to
		// reading.
		connection.setConnectTimeout(timeout);
		try {
			if (form != null) {
				// The UTF-8 bytes are counted before streaming so that an exact Content-Length can
				// be fixed. setFixedLengthStreamingMode must come before getOutputStream.
				byte[] body = encodeForm(form).getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			} else {
				connection.connect();
			}
		} catch (SocketTimeoutException e) {
			connection.disconnect();
			throw new ConnectTimeoutException("connect timed out: " + url);
		}
		int code = connection.getResponseCode();
		// For example, 204 passes, while 301 or 404 disconnects and throws. HttpURLConnection
		// follows same-protocol redirects by default, so a 3xx seen here is one it did not follow.
		if (code < 200 || code >= 300) {
			connection.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		return connection;
	}

	private static String encodeForm(List form) throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Iterator iter = form.iterator(); iter.hasNext();) {
			NameValuePair pair = (NameValuePair) iter.next();
			// An ampersand goes only between pairs. For example, the pairs a=1 and b="x y" give
			// "a=1&b=x+y", since URLEncoder writes a space as a plus sign.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return body.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T sneaky(Throwable t) throws T {
		throw (T) t;
	}
}
