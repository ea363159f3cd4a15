/*
 * Downloads an RSS video feed and shows its entries in a ListView. loadChannel builds a
 * cancellable spinner dialog and starts a PlaylistTask, which calls fetchVideos on a background
 * thread; there parseFeed turns each item element into a VideoItem. The dialog, task and list view
 * sit in package-visible fields so PlaylistTask and ProgressCancelListener can reach them, and the
 * dialog must exist before the task runs because onPreExecute shows it. openVideo is static and
 * hands a URL to whichever app handles ACTION_VIEW.
 */
package de.elmenex.messeapp.core.social.youtube;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ListView;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ListViewHelper {

	private static final String TAG = "YoutubeHelper";

	/**
	 * Above 1, parseFeed logs document start and each field it reads; above 2, it also logs every
	 * tag and text event.
	 */
	public int logLevel = 1;

	private Activity activity;
	ListView listView;
	ProgressDialog progressDialog;
	/**
	 * Most recent task, cancelled by ProgressCancelListener when the user cancels the dialog.
	 */
	PlaylistTask task;

	// input date format

	static SimpleDateFormat rssDateFormat = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	/**
	 * Fallback pattern VideoItem tries when rssDateFormat fails; the quoted 'Z' is a literal
	 * character, not a zone, so the time is read in the default time zone.
	 */
	static SimpleDateFormat isoDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

	@SuppressWarnings("unused")
	private ListViewHelper() {
	}

	/**
	 * @param activity activity used for the progress dialog
	 * @param listView ListView of list items
	 */
	public ListViewHelper(Activity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	/**
	 * Creates the progress dialog that is shown while the list loads.
	 *
	 * @param activity
	 */
	private void showProgressDialog(Activity activity) {
		// Drops any dialog left from an earlier load before a new one is built.
		dismissProgressDialog();

		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(AppUtils
				.getStringRes(StringResourceIds.youtube_downloading_list));
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// Back-key cancel cancels the running task through the listener.
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
	}

	/**
	 * Makes the progress dialog go away. Called when the url file has been downloaded.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Open a video specified by url string
	 *
	 * @param videoUrl
	 */
	public static void openVideo(String videoUrl) {
		Intent video = new Intent(Intent.ACTION_VIEW);
		video.setData(Uri.parse(videoUrl));
		video.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		try {
			ActivityHolder.getCurrentActivity().startActivity(video);
		}
		catch (ActivityNotFoundException ex) {
			AppUtils.showShortToast(AppUtils
					.getStringRes(StringResourceIds.youtube_error_loading_player));
		}
	}

	private String extractThumbnailUrl(String description) {
		int startIdx = 0;
		String thumbnailTag = "img";
		String srcTag = "src=\"";
		String imgExtTagLow = "default.jpg";
		String imgExtTagHigh = "0.jpg";

		int thumbnailPos;

		do {
			thumbnailPos = description.indexOf(thumbnailTag, startIdx);
			if (thumbnailPos < 0)
				break;
			startIdx = thumbnailPos + thumbnailTag.length();

			// Search "src=\"" straight after the first thumbnailTag
			int srcPos = description.indexOf(srcTag, thumbnailPos);
			// No src after this tag; startIdx is already past it, so the next pass looks for a
			// later img.
			if (srcPos < 0)
				continue;

			// Search next thumbnailTag
			int nextThumbnailPos = description.indexOf(thumbnailTag, startIdx);

			// A src beyond the next img tag belongs to that tag, so move on to it.
			if (nextThumbnailPos >= 0 && nextThumbnailPos < srcPos)
				continue;

			// Search end of the URL
			startIdx = srcPos + srcTag.length();
			String imgExtTag = imgExtTagLow;

			int url_end = description.indexOf(imgExtTag, startIdx);
			if (url_end < 0) {
				imgExtTag = imgExtTagHigh;
				url_end = description.indexOf(imgExtTag, startIdx);
			}
			if (url_end < 0)
				continue;

			url_end += imgExtTag.length();

			// Suffix searches can run far past the closing quote; matches over 520 characters are
			// rejected.
			if (url_end - startIdx > 520)
				continue;

			return description.substring(startIdx, url_end);

		} while (thumbnailPos >= 0);
		return null;
	}

	/**
	 * Pull-parses the feed and appends one VideoItem per item element to the given list. Text is
	 * stored only while inside an item, so channel-level title and link are ignored, and fields
	 * are reset after each item. Errors during parsing are logged and swallowed, leaving the items
	 * read so far in the list.
	 */
	private void parseFeed(InputStream inputStream, ArrayList<VideoItem> title)
			throws XmlPullParserException {
		boolean withinEntry = false;
		String currentURL = null;
		String currentTitle = "";
		String currentDate = "";
		String currentDescription = null;
		String currentThumbnailUrl = null;
		String currentTag = "";
		// Factory and setInput failures are thrown to fetchVideos; only errors while stepping
		// through events are caught below.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new BufferedReader(new InputStreamReader(inputStream),
				4096));
		try {

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					if (logLevel > 1) {
						Log.i(TAG, "Start document");
					}
				}
				else if (eventType == XmlPullParser.END_DOCUMENT) {
					if (logLevel > 1) {
						Log.i(TAG, "End document");
					}
				}
				else if (eventType == XmlPullParser.START_TAG) {
					currentTag = xpp.getName();
					if (logLevel > 2) {
						Log.i(TAG, "START_TAG:" + currentTag);
					}
					if (currentTag.equals("item")) {
						withinEntry = true;
					}
				}
				else if (eventType == XmlPullParser.END_TAG) {
					String name = xpp.getName();
					if (logLevel > 2) {
						Log.i(TAG, "END_TAG:" + name);
					}
					if (name.equals("item")) {
						VideoItem video = new VideoItem(currentTitle,
								currentThumbnailUrl, currentURL, currentDate,
								currentDescription);
						title.add(video);
						withinEntry = false;
						currentTitle = "";
						currentDate = "";
						currentURL = null;
						currentDescription = null;
						currentThumbnailUrl = null;
					}
					// Clearing the tag on every end tag keeps whitespace between elements from
					// overwriting the field just read.
					currentTag = "";
				}
				else if (eventType == XmlPullParser.TEXT) {
					String innerText = (xpp.getText());
					if (logLevel > 2) {
						Log.i(TAG, "TEXT:" + innerText);
					}
					if (withinEntry) {
						if (currentTag.equals("title")) {
							currentTitle = innerText;
							if (logLevel > 1) {
								Log.i(TAG, "title=" + currentTitle);
							}
						}

						if (currentTag.equals("updated")) {
							currentDate = innerText;
							if (logLevel > 1) {
								Log.i(TAG, "date=" + innerText);
							}
						}
						else if (currentTag.equals("link")) {
							currentURL = innerText;
							if (logLevel > 1) {
								Log.i(TAG, "link=" + currentURL);
							}
						}
						else if (currentTag.equals("description")) {
							currentDescription = innerText;
							currentThumbnailUrl = extractThumbnailUrl(currentDescription);
							if (logLevel > 1) {
								Log.i(TAG, "currentThumbnailUrl=\"" + currentThumbnailUrl + "\"");
							}
						}
					}
				}
				eventType = xpp.next();
			}

		}
		catch (Exception e) {
			Log.e(TAG, "parseChannelInputStream(): " + e.toString());
		}
	}

	/**
	 * Fetch the title and the url for each news
	 * 
	 * @param youtubeChannelUrl
	 * @return the feed
	 */
	final ArrayList<VideoItem> fetchVideos(String youtubeChannelUrl) {
		// Runs on the task's background thread. Returns null when the stream or parser cannot be
		// created, which PlaylistTask reports with a toast; an error inside the document still
		// yields the partial list.
		ArrayList<VideoItem> title = null;
		try {
			title = new ArrayList<VideoItem>();
			InputStream in = HttpStreams.openGetStream(youtubeChannelUrl);

			parseFeed(in, title);
			in.close();
		}
		catch (Exception e) {
			Log.e(AppUtils.logTag, "parseYoutubeChannel(): " + e.toString());
			title = null;
		}
		return title;
	}

	/**
	 * Downloads the channel feed in a background task and fills the list with its videos.
	 * 
	 * @param channelFeed URL of the channel feed
	 */
	public void loadChannel(String channelFeed) {
		Log.i("YoutubeHelper", "populateYoutubeChannelListInABackgroundTask url=" + channelFeed);
		// Must run on the UI thread, since it builds a dialog and AsyncTask.execute is called
		// here.
		showProgressDialog(activity);

		// A fresh task each time, because an AsyncTask instance can execute only once.
		task = new PlaylistTask(this);
		task.execute(new String[] { channelFeed });
	}
}
