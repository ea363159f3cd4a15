/*
 * Static helpers for an Android app, held in static fields that init(Application) fills once from
 * the application context. Those fields are the context, default preferences, package version, a
 * prefixed device id, lenient ISO date formats, display metrics and a Handler. Later calls read
 * that state: resource lookups, locale-aware date and time display, screen size and density names,
 * toasts, intents for browser, share, dial and email, file and asset copying, and cache pruning.
 * Methods that dereference the context or display metrics directly need init to have run first.
 * The string, padding, byte-size and join helpers use no shared state.
 */
package de.elmenex.messeapp.core.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.elmenex.messeapp.core.StringResourceIds;

/**
 * Only static members plus a private constructor, so the class is never instantiated and every
 * caller shares one set of fields.
 */
public class AppUtils {

	/**
	 * Used as the tag for every Log call here; init replaces the default with the application
	 * package name.
	 */
	public static String logTag = "CORUS";
	/**
	 * Created lazily by initDecimalFormat and shared by the megabyte and gigabyte formatters.
	 */
	private static NumberFormat decimalFormat = null;
	public static DateFormat mediumDateFormat = null;
	/**
	 * Stays "???" until init runs, then becomes "AN_" followed by the ANDROID_ID, or
	 * "AN_Emulator".
	 */
	public static String deviceId = "???";
	private static boolean emulator = false;
	public final static double bytesPerKb = 1024.0;
	public final static double bytesPerMb = 1048576.0;
	public final static double bytesPerGb = 1073741824.0;
	public final static int bufferSize = 4096;
	public final static String lineSeparator = System.getProperty("line.separator");
	public final static String fileSeparator = System.getProperty("file.separator");
	private static Context context = null;
	private static boolean initialized = false;
	private static String versionName = "0.0.0.0";
	private static int versionCode = 0;
	private static SharedPreferences preferences;
	/**
	 * Default path only; init overwrites it with the app's real files directory plus a trailing
	 * slash, and filesUrl is rebuilt from it.
	 */
	private static String filesPath = "/data/data/com.company.appname/files/";
	private static String filesUrl = "file://" + filesPath;
	/**
	 * The three date formats stay null until init, so the getters and the iso* converters need
	 * init to have run.
	 */
	private static SimpleDateFormat isoDateFormat;
	private static SimpleDateFormat isoDateTimeFormat;
	private static SimpleDateFormat timeFormat;
	private static ExecutorService executor;
	private static DisplayMetrics displayMetrics;
	/**
	 * A shared monitor handed out by getLock for callers to synchronize on.
	 */
	private static final Object lock = new Object();
	/**
	 * Created inside init, so it is bound to the Looper of the thread that calls init.
	 */
	private static Handler mainHandler;

	private AppUtils() {
	}

	public static Handler getHandler() {
		return mainHandler;
	}

	public static Object getLock() {
		return lock;
	}

	public static boolean hasContext() {
		return (context != null);
	}

	/**
	 * Builds a cached thread pool on the first call and returns that same instance on every later
	 * call.
	 */
	public static ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	/**
	 * The initialized flag makes repeat calls do nothing, so the first Application passed in fixes
	 * all shared state.
	 */
	public static void init(Application app) {
		if (!initialized) {
			// The application context is stored first because every later step in this block reads
			// it.
			context = app.getApplicationContext();
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			loadPackageInfo(context);
			// A null ANDROID_ID or a model equal to "google_sdk" is replaced by "Emulator", and
			// both cases then get the prefix. For example, a null id becomes "AN_Emulator".
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (deviceId == null || Build.MODEL.equals("google_sdk")) {
				deviceId = "Emulator";
			}
			deviceId = "AN_" + deviceId;
			// The emulator flag uses contains while the id check above uses equals, so a model
			// that only contains "Emulator" sets the flag but keeps its real id.
			if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")) {
				emulator = true;
			}
			mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
			logTag = app.getPackageName();
			filesPath = context.getFilesDir().getAbsolutePath() + "/";
			filesUrl = "file://" + filesPath;
			// The three formats use Locale.US and lenient parsing, so server strings parse the
			// same way whatever the device language is.
			isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			isoDateFormat.setLenient(true);
			isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
			isoDateTimeFormat.setLenient(true);
			timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
			timeFormat.setLenient(true);
			displayMetrics = app.getResources().getDisplayMetrics();
			// new Handler() attaches to the calling thread's Looper, so init must run on a thread
			// that has one, normally the main thread.
			mainHandler = new Handler();
			initialized = true;
		}
	}

	public static boolean isBlank(String str) {
		return (str == null || str.trim().equals(""));
	}

	/**
	 * Also counts the literal text "null" in any case as blank, so "NULL" and "  " both return
	 * true.
	 */
	public static boolean isNullOrBlankText(String str) {
		if (isBlank(str)) {
			return true;
		} else {
			return str.equalsIgnoreCase("null");
		}
	}

	/**
	 * Every element is followed by "\n", so the result ends with a newline; for {a, b} it is
	 * "a\nb\n".
	 */
	public static String joinLines(Object[] lines) {
		String text = "";
		for (int i = 0; i < lines.length; i++) {
			text += lines[i].toString();
			text += "\n";
		}
		return text;
	}

	/**
	 * Returns 0 for null or unparsable input, so a real 0 cannot be told apart from a failure.
	 */
	public static int parseIntSafe(String str) {
		int x = 0;
		if (str != null) {
			try {
				x = Integer.parseInt(str);
			} catch (NumberFormatException exc) {
			}
		}
		return x;
	}

	/**
	 * Strings already at least length long are returned unchanged and are never cut. For example,
	 * padLeft(5, "42", '0') gives "00042".
	 */
	public static String padLeft(final int length, final String str, final char fillChar) {
		String s = str;
		int d = str.length();
		if (d < length) {
			StringBuffer sb = new StringBuffer(length);
			int pad = length - d;
			for (int i = 0; i < pad; i++) {
				sb.append(fillChar);
			}
			sb.append(str);
			s = sb.toString();
		}
		return s;
	}

	public static String padLeftSpaces(final int length, final String str) {
		return padLeft(length, str, ' ');
	}

	public static String formatPaddedLong(int width, long x) {
		return padLeft(width, x + "", ' ');
	}

	public static String formatZeroPaddedLong(int width, long x) {
		return padLeft(width, x + "", '0');
	}

	/**
	 * Lowercase hex padded with zeros: width 4 and 255 give "00ff". A negative value prints as the
	 * full 16-digit two's-complement form.
	 */
	public static String formatHexPadded(int width, long x) {
		return padLeft(width, Long.toHexString(x), '0');
	}

	/**
	 * Check if the file exists.
	 * @param filename The file path.
	 * @return True if the file exists.
	 */
	public static boolean fileExists(String filename) {
		final File file = new File(filename);
		return file.exists();
	}

	/**
	 * The returned extension includes the dot and comes from the last dot: "archive.tar.gz" gives
	 * ".gz", and a name without a dot gives "".
	 */
	public static String getExtension(String fn) {
		String ext = "";
		int p = fn.lastIndexOf(".");
		if (p >= 0) {
			ext = fn.substring(p);
		}
		return ext;
	}

	public static String getFileExtension(final File file) {
		return getExtension(file.getName());
	}

	/**
	 * Blank input gives null, not an empty Vector. StringTokenizer skips empty fields and trims
	 * nothing, so "a,,b" gives [a, b] and "a, b" gives [a, " b"].
	 */
	public static Vector splitCommaList(String s) {
		Vector v = null;
		if (isBlank(s)) {
			v = null;
		} else {
			v = new Vector();
			StringTokenizer st = new StringTokenizer(s, ",");
			while (st.hasMoreTokens()) {
				v.addElement(st.nextToken());
			}
		}
		return v;
	}

	private static void initDecimalFormat() {
		if (decimalFormat == null) {
			decimalFormat = NumberFormat.getInstance();
			// Setting both minimum and maximum to 3 means every MB or GB value shows exactly three
			// fraction digits in the default locale's style.
			decimalFormat.setMaximumFractionDigits(3);
			decimalFormat.setMinimumFractionDigits(3);
		}
	}

	public static String toHexString(byte[] bytes) {
		char[] hexArray = "0123456789abcdef".toCharArray();
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF turns the signed byte into 0..255 before it is split into its high
			// and low nibble; byte -1 gives "ff" and 10 gives "0a".
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);

	}

	public static String toLongString(double x) {
		return Long.toString((long) x);
	}

	public static String formatKilobytes(double x) {
		// Adding half a kilobyte before the truncating cast rounds to the nearest KB: 1536 bytes
		// gives 2, while 1535 gives 1.
		return Long.toString((long) ((x + .5 * bytesPerKb) / bytesPerKb));
	}

	public static String formatMegabytes(double x) {
		initDecimalFormat();
		return decimalFormat.format(x / bytesPerMb);
	}

	public static String formatGigabytes(double x) {
		initDecimalFormat();
		return decimalFormat.format(x / bytesPerGb);
	}

	/**
	 * The unit is picked by the first threshold the value is below. For example, 5,000,000 bytes
	 * is at least 1 MB but under 1 GB, so it shows as 5000000/1048576, about "4.768 MB".
	 */
	public static String formatBytesSize(double x) {
		if (x < bytesPerKb) {
			return toLongString(x) + " Bytes";
		} else if (x < bytesPerMb) {
			return formatKilobytes(x) + " KB";
		} else if (x < bytesPerGb) {
			return formatMegabytes(x) + " MB";
		} else {
			return formatGigabytes(x) + " GB";
		}
	}

	/**
	 * Keeps everything after the last dot, so a nested class stays in the form Outer$Inner, and a
	 * class without a package keeps its whole name.
	 */
	public static String getSimpleClassName(Class c) {
		String s = c.getName();
		int n = s.lastIndexOf('.') + 1;
		if (n > 0) {
			return s.substring(n);
		} else {
			return s;
		}
	}

	public static String getClassName(Class c) {
		return c.getName();
	}

	public static String getClassPackageName(Class c) {
		String fullName = c.getName();
		int lastIndex = fullName.lastIndexOf('.');
		if (lastIndex == -1) {
			return "";
		} else {
			return fullName.substring(0, lastIndex);
		}
	}

	public static void logCodePoint(String text, int index) {
		long code = text.codePointAt(index);
		Log.i(logTag, "String[" + Long.toString(index) + "] = " + Long.toString(code));
	}

	public static void showShortToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public static void showShortToastRes(int id) {
		showShortToast(getStringRes(id));
	}

	public static void showToastRes(int id, int duration) {
		showToast(getStringRes(id), duration);
	}

	/**
	 * Uses the stored application context, so toasts can be shown without an Activity once init
	 * has run.
	 */
	public static void showToast(String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static boolean isEmulator() {
		return emulator;
	}

	private static void loadPackageInfo(Context c) {
		PackageManager pm = c.getPackageManager();
		String packageName = c.getPackageName();
		try {
			PackageInfo x = pm.getPackageInfo(packageName, 0);
			versionCode = x.versionCode;
			versionName = x.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public static Context getContext() {
		return context;
	}

	public static SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Before init this logs an error and returns an empty array instead of throwing.
	 */
	public static String[] getStringArrayRes(int id) {
		String[] s = null;
		if (context != null) {
			s = context.getResources().getStringArray(id);
		} else {
			Log.e(logTag, "resString(" + id + ") failed.");
			s = new String[0];
		}
		return s;
	}

	/**
	 * Before init this logs an error and returns "???", so missing text shows up on screen rather
	 * than crashing.
	 */
	public static String getStringRes(int id) {
		String s;
		if (context != null) {
			s = context.getString(id);
		} else {
			Log.e(logTag, "resString(" + id + ") failed.");
			s = "???";
		}
		return s;
	}

	/**
	 * Falls back to Color.BLACK when there is no context yet.
	 */
	public static int getColorRes(int id) {
		if (context != null) {
			return context.getResources().getColor(id);
		} else {
			return Color.BLACK;
		}
	}

	/**
	 * Resolves the name to an id in this package's drawables; getIdentifier returns 0 when no
	 * resource has that name.
	 */
	public static Drawable getDrawableByName(String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(id);
	}

	public static String getStringByName(String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return getStringRes(id);
	}

	public static int getVersionCode() {
		return versionCode;
	}

	public static String getVersionName() {
		return versionName;
	}

	public static String getFilesPath() {
		return filesPath;
	}

	public static String getFilesUrl() {
		return filesUrl;
	}

	public static SimpleDateFormat getIsoDateFormat() {
		return isoDateFormat;
	}

	public static SimpleDateFormat getIsoDateTimeFormat() {
		return isoDateTimeFormat;
	}

	/**
	 * Reads a "yyyy-MM-dd" string and formats it with the user's short date format; on a parse
	 * failure it returns the input unchanged.
	 */
	public static String isoDateToShortLocal(String isoDate) {
		String localDate = isoDate;
		try {
			Date d = isoDateFormat.parse(isoDate);
			java.text.DateFormat shortDateFormat = android.text.format.DateFormat.getDateFormat(getContext());
			localDate = shortDateFormat.format(d);
		} catch (Exception e) {
			Log.e(logTag, "ISOtoShortLocalDateString");
		}
		return (localDate);
	}
	public static String formatTime(Date date) {
		if (date == null) {
			return "";
		}
		String timeStr = "";
		// Uses the Android time format, which follows the device's 12- or 24-hour setting.
		java.text.DateFormat mediumTimeFormat = android.text.format.DateFormat.getTimeFormat(AppUtils.getContext());
		try {
			timeStr = mediumTimeFormat.format(date);
		} catch (Exception e) {
			Log.e(logTag, "timeStringToIso" + e);
		}
		return timeStr;
	}

	public static String isoToTimeString(String isoTime) {
		// Null, empty or the literal "null" give an empty string.
		if (isoTime == null || "".equals(isoTime) || "null".equals(isoTime)) {
			return "";
		}
		Date date;
		try {
			// A date with a time is read with its time, a date alone as midnight; input matching
			// none of the patterns is returned unchanged after logging both errors.
			date = (isoTime.length() > 10 ? isoDateTimeFormat : isoDateFormat).parse(isoTime);
		} catch (Exception e1) {
			try {
				// Time-only input such as "14:30" fails the date pattern and is read here as a
				// time of day.
				date = timeFormat.parse(isoTime);
			} catch (Exception e2) {
				Log.e(logTag, "isoToTimeString" + e1 + ", " + e2);
				return isoTime;
			}
		}
		java.text.DateFormat shortTimeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
		return shortTimeFormat.format(date);
	}

	public static String isoToLongDate(String isoDate) {
		String longDate = isoDate;
		try {
			Date d = isoDateFormat.parse(isoDate);
			// The pattern gives the full weekday name, the two-digit day, the abbreviated month
			// and the year, in the default locale's language.
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd. MMM yyyy", Locale.getDefault());
			longDate = dateFormat.format(d);
		} catch (Exception e) {
			Log.e(logTag, "ISOtoLongLocalDateString" + e.getLocalizedMessage());
		}
		return (longDate);
	}

	public static String isoToMediumDate(String isoDate) {
		String longDate = isoDate;
		try {
			Date d = isoDateFormat.parse(isoDate);
			java.text.DateFormat mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(getContext());
			longDate = (mediumDateFormat.format(d));
		} catch (Exception e) {
			Log.e(logTag, "ISOtoMediumLocalDateString" + e.getLocalizedMessage());
		}
		return (longDate);
	}

	public static String isoToShortDateTime(String isoDateTime) {
		String localDateTime = isoDateTime;
		try {
			Date d = isoDateTimeFormat.parse(isoDateTime);
			// Unlike the other converters, this uses the default-locale SHORT date-time style of
			// java.text rather than the Android user setting.
			java.text.DateFormat shortDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			localDateTime = shortDateFormat.format(d);
		} catch (Exception e) {
			Log.e(logTag, "ISOtoShortLocalDateTimeString");
		}
		return (localDateTime);
	}
	
	/**
	 * Returns epoch milliseconds of a lenient "yyyy-MM-dd HH:mm" parse, or defaultValue when the
	 * text does not parse.
	 */
	public static long parseDateTime(String dateTimeIso, long defaultValue) {
	    try {
			return getIsoDateTimeFormat().parse(dateTimeIso).getTime();
		} catch (ParseException e) {
			return defaultValue;
		}
	}

	public static long parseDate(String dateTimeIso, long defaultValue) {
	    try {
			return getIsoDateFormat().parse(dateTimeIso).getTime();
		} catch (ParseException e) {
			return defaultValue;
		}
	}

	public static String getDeviceLanguage() {
	    return Locale.getDefault().getLanguage();
	}
	
 	/**
 	 * Decodes the asset as UTF-8 in chunks of bufferSize characters; closing the reader also
 	 * closes the buffered and asset streams beneath it.
 	 */
 	public static String readAssetText(String assetName) throws IOException	{
 	    StringBuilder sb = new StringBuilder(bufferSize);
 	    InputStream is = context.getAssets().open(assetName);
 	    BufferedInputStream bis = new BufferedInputStream(is, bufferSize);
 	    Reader r = new InputStreamReader(bis, "utf-8");
 	    char[] buff = new char[bufferSize];
 	    int nch;
 	    while ((nch = r.read(buff)) != -1){
 	    	sb.append(buff, 0, nch);
 	    }
 	    r.close();
 		return sb.toString();
 	}
 	
 	/**
 	 * A null view is ignored, and the text encoding is set only when one is given, otherwise the
 	 * WebView keeps its default.
 	 */
 	public static void configureWebView(WebView view, String defaultTextEncodingName) {
 		if (view != null) {
 			WebSettings settings = view.getSettings();
 			settings.setUseWideViewPort(true);
 			settings.setJavaScriptEnabled(true);
 			settings.setAllowFileAccess(true);
 			if (defaultTextEncodingName != null) {
 				settings.setDefaultTextEncodingName(defaultTextEncodingName);
 			}
 			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
 			view.setBackgroundColor(Color.WHITE);
 			view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
 		}
 	}
 	
 	public static void openUrl(Activity activity, String url) {
 		if (!url.startsWith("http://") && !url.startsWith("https://")) {
 			url = "http://" + url;
 		}
 		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
 		activity.startActivity(browserIntent);
 	}
 	
 	/**
 	 * A null title becomes an empty chooser title, and each extra is added only when non-null, so
 	 * receivers see just the fields that were given.
 	 */
 	public static void shareText(final Activity activity, String title, String email, String subject, String text) {
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		if (title == null) {
			title = "";
		}
		if (email != null) {
			shareIntent.putExtra(Intent.EXTRA_EMAIL, email);
		}
		if (subject != null) {
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (text != null) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		}
		activity.startActivity(Intent.createChooser(shareIntent, title));
	}
 	
 	// Recursively deletes entries older than maxDays and returns how many were deleted.
 	private static int deleteOldFiles(File file, int maxDays) {
 		int deletedCount = 0;
 		// Anything thrown while walking the tree, including a null listing, is caught and logged,
 		// and the count reached so far is returned.
 		if (file != null && file.isDirectory()) {
 			try {
 				for (File child : file.listFiles()) {
 					if (child.isDirectory()) {
 						// Subdirectories are emptied first, so the age check below can then delete
 						// the directory itself, since File.delete succeeds on a directory only
 						// when it is empty.
 						deletedCount += deleteOldFiles(child, maxDays);
 					}
 					// The 24L makes the product long; 30 days is 2,592,000,000 ms, which would
 					// overflow int. With maxDays 0 the cutoff is the current time, so nearly every
 					// entry qualifies.
 					if (child.lastModified() < new Date().getTime() - maxDays * 24L * 60 * 60 * 1000) {
 						if (child.delete()) {
 							deletedCount++;
 						}
 					}
 				}
 			} catch (Exception e) {
 				Log.e(logTag, String.format("Failed to clean the cache, error %s", e.getMessage()));
 			}
 		}
 		return deletedCount;
 	}

    /**
     * Needs init, since it reads the stored context's cache directory; the count covers both files
     * and emptied directories.
     */
    public static void pruneCache(int maxDays) {
    	Log.i(logTag, String.format("Starting cache prune, deleting files older than %d days", maxDays));
    	int deletedCount = deleteOldFiles(context.getCacheDir(), maxDays);
    	Log.i(logTag, String.format("Cache pruning completed, %d files deleted", deletedCount));
    }

    public static void pruneFilesFolder() {
    	Log.i(logTag, String.format("Starting file folder prune"));
    	// A maxDays of 0 removes nearly everything under the files directory that was modified
    	// before now.
    	int deletedCount = deleteOldFiles(new File(getFilesPath()), 0);
    	Log.i(logTag, String.format("File folder pruning completed, %d files deleted", deletedCount));
    }

    public static void pruneSponsorFolder() {
    	Log.i(logTag, String.format("Starting sponsor folder prune"));
    	// The folder name comes from a string resource under the files path, and it is pruned with
    	// the same zero-day cutoff.
    	int deletedCount = deleteOldFiles(new File(getFilesPath() + getStringRes(StringResourceIds.sponsor_foldername)  + "/"), 0);
    	Log.i(logTag, String.format("Sponsor folder pruning completed, %d files deleted", deletedCount));
    }
    
	public static boolean isNetworkAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// A network that is still connecting also counts as available.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only the listed entries of assetFolder are copied, one level deep into targetFolder; mkdir
	 * creates just the last path level.
	 */
	public static boolean copyAssetFolder(Context context, String assetFolder, String targetFolder) {
		boolean success = false;
		
		AssetManager assetManager = context.getAssets();
		File targetFolderFile = new File(targetFolder);
		
		if (!targetFolderFile.exists()) {
			targetFolderFile.mkdir();
		}
		
		String[] files = null;
		try {
			files = assetManager.list(assetFolder);
			// Success is decided by the listing alone; a single file that fails to copy is logged
			// and skipped but does not change the result.
			success = true;
		} catch (IOException e) {
			Log.e(logTag, "copyAssetFolder: Cannot open asset folder: " + assetFolder);
			return false;
		}
	
		byte[] buffer = new byte[1024];
		for (String filename : files) {
			String targetPath = targetFolder + "/" + filename;
			String assetPath = assetFolder + "/" + filename;
			try {
				copyAssetFile(assetPath, targetPath, assetManager, buffer);
			} catch (IOException e) {
				Log.e(logTag, "copyAssetFile: failed to copy: " + assetPath + " to file folder " + targetPath + ". " + e.getLocalizedMessage());
			}
		}
		
		return success;
	}
	
	/**
	 * The caller passes the byte buffer so one buffer can serve a whole folder copy; the streams
	 * are closed in the finally block even when reading or writing throws.
	 */
	public static void copyAssetFile(String assetPath, String targetPath, AssetManager assetManager, byte[] buffer) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = assetManager.open(assetPath);
			os = new FileOutputStream(targetPath);
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			is.close();
			os.close();
			Log.d(logTag, "copyAssetFile " + assetPath + " copied to " + targetPath);
		} catch (IOException e) {
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}
	
	/**
	 * Reads from the fileFolder path itself and copies it to targetPath through the caller's
	 * buffer.
	 */
	@Deprecated
	public static void copyFileLegacy(String fileFolder, String targetPath, byte[] buffer) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		String fileFolderAbsolute = getContext().getFilesDir().getAbsolutePath() + File.separator + fileFolder;
		try {
			is = new FileInputStream(fileFolder);
			os = new FileOutputStream(targetPath);
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			is.close();
			os.close();
			Log.d(logTag, "copyAssetFile " + fileFolder + " copied to " + targetPath);
		} catch (IOException e) {
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}
	
	/**
	 * Deletes an existing destination first and then copies the whole source with one
	 * FileChannel.transferTo call.
	 */
	public static void copyFileChannel(File src, File dst) throws IOException {
	    if (dst.exists()) {
	    	dst.delete();
	    }
	    FileInputStream inStream = new FileInputStream(src);
	    FileOutputStream outStream = new FileOutputStream(dst);
	    FileChannel inChannel = inStream.getChannel();
	    FileChannel outChannel = outStream.getChannel();
	    inChannel.transferTo(0, inChannel.size(), outChannel);
	    inStream.close();
	    outStream.close();
	}
	
	public static String toSafeFileName(String fileName) {
		int len = fileName.length();
		int lastSep = fileName.lastIndexOf('/');
		// An empty name or one ending in "/" has nothing after its last slash and becomes "x";
		// otherwise only the part after the last slash is kept.
		if (lastSep >= len - 1) {
			return "x";
		} else {
			if (lastSep >= 0) {
				fileName = fileName.substring(lastSep + 1, len);
			}
			return fileName.replaceAll("^[.\\\\/:*?\"<>|]?[\\\\/:*?\"<>|]*", "x");
		}
	}
	
	public static String stripQueryOrPlaceholder(String fileName) {
		int len = fileName.length();
		int query = fileName.indexOf("?");
		// A name that is empty or whose first "?" is its last character gives "x". Otherwise the
		// text before the first "?" is kept: "a.png?v=2" gives "a.png".
		if (query >= len - 1) {
			return "x";
		} else {
			if (query >= 0) {
				return fileName.substring(0, query);
			} else {
				return fileName;
			}
		}
	}
	
	public static Bitmap scaleBitmapToScreen(Bitmap image) {
		Bitmap bitmap = null;
		try {
		    int width = getScreenWidth();
		    // Fits the image to the screen width and keeps its aspect ratio: an 800x600 image on a
		    // 1080-pixel screen gets ratio 1.35 and height 810. Returns null when memory runs out.
		    double ratio = ((double) width) / image.getWidth();
		    int height = (int)(ratio * image.getHeight());
		    bitmap = Bitmap.createScaledBitmap(image, width, height, true);
		} catch (OutOfMemoryError e) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		return bitmap;
	}
	
	public static String quoteJoin(String[] names) {
		String result = "";
		for (String name : names) {
			result += "'" + name + "',";
		}
		// The trailing comma is dropped with substring, so the array must not be empty: {"a","b"}
		// gives "'a','b'", and an empty array throws.
		return result.substring(0,  result.length() - 1);
	}
	
	/**
	 * Same as quoteJoin without quotes, with the same need for at least one element.
	 */
	public static String joinComma(String[] names) {
		String result = "";
		for (String name : names) {
			result += name + ",";
		}
		return result.substring(0,  result.length() - 1);
	}
	
	public static void dialPhone(Activity activity, String phoneNumber) {
		if (phoneNumber != null) {
			phoneNumber = phoneNumber.trim();
			// A "telprompt:" prefix (10 characters) is stripped and "tel:" added, so ACTION_DIAL
			// opens the dialer with the number filled in without placing the call.
			if (phoneNumber.startsWith("telprompt:")) {
				phoneNumber = phoneNumber.substring(10);
			}
			if (!phoneNumber.startsWith("tel:")) {
				phoneNumber = "tel:" + phoneNumber;
			}
			final Intent dialIntent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(phoneNumber));
			activity.startActivity(dialIntent);
		}
	}
	
	/**
	 * handleState runs on the new wrapper only when it reports a state other than NONE.
	 */
	public static InputStream wrapInputStream(InputStream input) {
		GuardedInputStream wrapped = new GuardedInputStream(input);
		if (wrapped.getState() != StreamState.NONE) {
			wrapped.handleState();
		}
		return wrapped;
	}

	/**
	 * Scales by densityDpi over the 160 dpi baseline and truncates: at 480 dpi, 16 dp gives 48 px.
	 */
	public static int dpToPx(float dp) {
		return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
	}
	
	/**
	 * The inverse of dpToPx with the same truncation: at 480 dpi, 50 px gives 16 dp.
	 */
	public static int pxToDp(float px) {
		return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / 160f));
	}
	
	/**
	 * The address, when given, goes in as a one-element array because EXTRA_EMAIL expects a String
	 * array.
	 */
	public static void sendEmail(String name, String body, String eMail, Context context){		
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, name);
		sendIntent.putExtra(Intent.EXTRA_TEXT, body);
		if(eMail != null){
			String  aEMailList[] = { eMail };
			sendIntent.putExtra(Intent.EXTRA_EMAIL, aEMailList);
		}
		context.startActivity(sendIntent);
	}

	/**
	 * Reads the metrics stored by init, so it needs init to have run.
	 */
	public static int getScreenWidth() {
		return displayMetrics.widthPixels;
	}

	public static String getScreenSizeName() {
		// The mask keeps only the screen size bits; undefined sizes fall back to "AndroidNormal".
		int x = (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK); 
		String name = "AndroidNormal";
		if (x == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			name = "AndroidXlarge";
		} else if (x == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			name = "AndroidLarge";
		} else if (x == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			name = "AndroidNormal";
		} else if (x == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			name = "AndroidSmall";
		}
		return name;
	}

	public static boolean containsInt(int[] array, int key) {
		for (int x : array) {
			if (x == key) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only four densities are recognized; any other, such as 480 dpi, is reported as "mdpi".
	 */
	public static String getDensityName() {
		int density = displayMetrics.densityDpi;
		String name = "mdpi";
		if (density == DisplayMetrics.DENSITY_LOW) {
			name = "ldpi";
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			name = "mdpi";
		} else if (density == DisplayMetrics.DENSITY_HIGH) {
			name = "hdpi";
		} else if (density == DisplayMetrics.DENSITY_XHIGH) {
			name = "xhdpi";
		}
		return name;
	}

	public static LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(getContext());
	}

	public static View cloneViewAfter(View view, View sibling, ViewGroup container) {
		// A sibling not in the container gives index -1, so the clone is inserted at position 0.
		int position = container.indexOfChild(sibling) + 1;
		return cloneViewAt(view, container, position);
	}
	
	public static void addViewAfter(View child, View sibling, ViewGroup container) {
		int position = container.indexOfChild(sibling) + 1;
		addViewAt(child, container, position);
	}
	
	public static View cloneViewAtEnd(View view, ViewGroup container) {
		int position = container.getChildCount();
		return cloneViewAt(view, container, position);
	}
	
	/**
	 * Any failure in cloning or adding is printed and turned into a null return, including the
	 * case where cloneView returned null and addView rejects it.
	 */
	private static View cloneViewAt(View view, ViewGroup container, int position) {
		View child = null;
		try {
			child = cloneView(view, container);
			addViewAt(child, container, position);
		} catch (Exception e) {
			e.printStackTrace();
			child = null;
		}
		return child;
	}

	private static void addViewAt(View child, ViewGroup container, int position) {
		container.addView(child, position);
	}	

	private static View cloneView(View view, ViewGroup container) {
		View newChild = null;
		try {		
			// Needs a public constructor taking only a Context. The clone shares the original's
			// LayoutParams object and copies no other state.
			Constructor<? extends View> constructor = view.getClass().getConstructor(Context.class);
			newChild = constructor.newInstance(container.getContext());
			newChild.setLayoutParams(view.getLayoutParams());
		} catch (Exception e) {
			e.printStackTrace();
			newChild = null;
		}
		return newChild;
	}
	
	/**
	 * The separator goes only between items, so an empty collection gives "" and a single item
	 * gives no separator.
	 */
	public static String joinCollection(Collection n, String separator) {
		StringBuilder sb = new StringBuilder();
		Iterator it = n.iterator();
        while(it.hasNext())
        {        
            sb.append(it.next());
            if(!it.hasNext()) {
                break;
            }
            sb.append(separator);
        }
        return sb.toString();
	}

	/**
	 * Gives the 1-based alphabet position for ASCII letters in either case, so 'a' and 'A' give 1
	 * and 'z' gives 26; every other character gives -1.
	 */
	public static int letterIndex(char c) {
		int index = -1;
		if (c >= 'a' & c <= 'z') {
			index = c - 96;
		}else if (c >= 'A' & c <= 'Z') {
			index = c - 64;
		}
		return index;
	}

	/**
	 * Cuts at the first "?"; unlike stripQueryOrPlaceholder it never substitutes "x".
	 */
	public static String stripQuery(String text) {
			int query = text.indexOf("?");
			if (query != -1) {
				return text.substring(0, query);
			} else {
				return text;
			}
	}
	
	public static String formatIsoWithColon(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
		String s = sdf.format(date);
		// Group 1 captures the sign and two hour digits and group 2 the two minute digits at the
		// end of the text.
		Pattern p = Pattern.compile("([+-]\\d{2})(\\d{2})$");
		Matcher m = p.matcher(s);
		if(m.find()) {
			// SimpleDateFormat "Z" writes the offset as +hhmm or -hhmm; this inserts a colon to give
			// +hh:mm, e.g. "+0200" becomes "+02:00" and "-0500" becomes "-05:00".
			s = s.replaceFirst("[+-]\\d{4}$", m.group(1) + ":" + m.group(2));
		} else {
			// A text without a trailing offset yields an empty string.
			s = "";
		}
		return s;
	}

	/**
	 * Posts the dialog task to the current activity's UI thread, so it may be called from any
	 * thread.
	 */
	public static void showMessageDialog(String title, String msg, int idRef) {
		de.elmenex.messeapp.core.ActivityHolder.getCurrentActivity().runOnUiThread(new MessageDialogTask(title, msg, idRef));
	}

	/**
	 * Single quotes are doubled for SQL: "it's" gives " = 'it''s' ". Null gives IS NULL, because
	 * "= NULL" matches no row in SQL.
	 */
	public static String sqlEqualsClause(String s) {
		if (s != null) {
			return " = '" + s.replace("'", "''") + "' ";
		} else {
			return " IS NULL ";
		}
	}
	
	/**
	 * Blank here includes the text "null". Only from gives the localized "from" word and the
	 * value, and only to gives the "to" word and the value. Equal values give one value, otherwise
	 * "from - to".
	 */
	public static String formatRange(String from, String to) {
		if (isNullOrBlankText(from) && isNullOrBlankText(to)) {
			return "";
		} if (isNullOrBlankText(to)) {
			return String.format("%s %s", getStringRes(StringResourceIds.from), from);
		} if (isNullOrBlankText(from)) {
			return String.format("%s %s", getStringRes(StringResourceIds.to), to);
		} else if (from != null && from.equals(to)) {
			return from;
		} else {
			return from + " - " + to;
		}
	}
	
}
