/*
 * Refreshes the local hall-plan files used by the hall plan. It downloads the hall data script,
 * assembles the hall-plan HTML from two asset parts with a locale meta tag between them, fetches
 * banner JSON and turns it into per-hall JavaScript arrays while downloading each banner image,
 * and copies background images out of the assets. updateAll runs these four steps in that order
 * and returns true only if every one succeeded. Both static fields are read from string resources
 * when the class is loaded.
 */
package de.elmenex.messeapp.core.hallplan.data;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HallplanDataUpdater {
	public static final String TAG = "HALLDATA_UPDATER";

	private final static String configUrl = AppUtils.getStringRes(StringResourceIds.hallplan_config_url);
	/**
	 * Split on commas without trimming, so any spaces in the resource stay part of the colour
	 * values; parseBannerLinks hands these out in turn.
	 */
	private static String[] bannerColors = AppUtils.getStringRes(StringResourceIds.hallplan_banner_colors).split(",");

	/**
	 * The non-short-circuit &= means every step still runs after an earlier one fails. Each step's
	 * duration is logged in seconds, the nanoTime difference divided by 1E9.
	 */
	public static boolean updateAll() {
		long start = System.nanoTime();
		boolean result = updateHalldata();
		Log.i("updateHalldata", ((double) System.nanoTime()-start)/1E9+"seconds");
		start = System.nanoTime();
		result &= buildHallplanHtml();
		Log.i("buildHallplanHTML", ((double) System.nanoTime()-start)/1E9+"seconds");
		start = System.nanoTime();
		result &= updateBannerLinks();
		Log.i("updateBannerLinks", ((double) System.nanoTime()-start)/1E9+"seconds");
		start = System.nanoTime();

		result &= updateHallImages();
		Log.i("updateHallImages", ((double) System.nanoTime()-start)/1E9+"seconds");
		return result;
	}

	public static boolean updateBannerLinks() {
		BufferedReader streamReader = null;
		StringBuilder sb = new StringBuilder();
		Log.d(TAG, "updateBannerLinks loading data ");
		try {
			final String bannerUrl = AppUtils.getStringRes(StringResourceIds.url_banner_webservice);
			// A missing or empty banner URL counts as success, so no banner file is written and
			// updateAll does not fail because of it.
			if (bannerUrl == null || bannerUrl.length() == 0) {
				return true;
			}
			InputStream in =  HttpStreams.openStream(bannerUrl);
			streamReader = new BufferedReader(new InputStreamReader(in), 0x10000);
			char[] inputStr = new char[0x10000];
			int readAmount;
			// read returns -1 only at end of stream, so only that ends the loop; a read of 0 chars
			// simply loops again.
			while (true) {
				readAmount =  streamReader.read(inputStr);
				if (readAmount > 0) {
					sb.append(inputStr, 0, readAmount);
				}
				if (readAmount < 0) {
					break;
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "updateBannerLinks(read from webservice): " + e);
			return false;
		} finally {
			try {
				if (streamReader != null) {
					streamReader.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "updateBannerLinks: " + e);
			}
		}
		Log.d(TAG, "updateBannerLinks processing ");
		// Parsing also downloads the banner images; null means the JSON could not be processed.
		String bannerLinks = parseBannerLinks(sb.toString());
		if (bannerLinks == null) {
			return false;
		}
		BufferedWriter buff = null;
		Log.d(TAG, "updateBannerLinks writing data ");
		try {
			// The path is concatenated directly, so getFilesPath must already end in a separator;
			// any existing file is overwritten.
			String destFilePath = AppUtils.getFilesPath() + "bannerLinks.js";
			Log.d(TAG, destFilePath);
			FileOutputStream fos =  new FileOutputStream(destFilePath);
			buff = new BufferedWriter(new OutputStreamWriter(fos), 0x10000);
			buff.write(bannerLinks);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "updateBannerLinks(open file): " + e);
			return false;
		} catch (IOException e) {
			Log.e(TAG, "updateBannerLinks(write to file): " + e);
			return false;
		} finally {
			// Closing flushes the buffered text, so a write error may only surface here, which is
			// why it still returns false.
			try {
				if (buff != null) {
					buff.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "updateBannerLinks(write to file): " + e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Expects an object with a "data" array and a "config" object holding "imageURL". It returns
	 * one "var bannerLinks<hall> = [...];" statement per hall. A JSON error anywhere returns null,
	 * while a failed image download or an invalid id drops only that banner.
	 */
	private static String parseBannerLinks(String s) {
		StringBuilder sb = new StringBuilder();
		Map<String, JSONArray> hashSet = new HashMap<>();
		try {
			JSONObject jo = (JSONObject) new JSONTokener(s).nextValue();
			JSONArray bannerData = (JSONArray) jo.get("data");
			JSONObject bannerConfig = (JSONObject) jo.get("config");
			final String imageUrl = bannerConfig.getString("imageURL");
			for (int i = 0; i < bannerData.length(); i++) {
				JSONObject data = (JSONObject) bannerData.get(i);
				JSONObject newData = new JSONObject();
				// Non-alphanumerics become underscores so the hall can form part of a JS variable
				// name, e.g. "3.1" becomes "3_1".
				String hall = data.getString("hall").replaceAll("[^A-Za-z0-9]", "_");
				String standString = data.getString("stand");
				// For example "12.0" becomes "12", while "12.5" is left unchanged.
				if (standString.endsWith(".0")) {
					standString = standString.substring(0, standString.length() - 2);
				}
				final String imageFileName = data.get("id").toString();
				// The id becomes a local file name, so anything with path parts, or "." or "..",
				// is rejected and left out of the output.
				if (!isSingleFileName(imageFileName)) {
					Log.e(TAG, "parseBannerLinks: invalid banner id " + imageFileName);
					continue;
				}
				try {
					// The image URL is imageURL followed directly by the id, so imageURL must
					// carry its own trailing slash.
					HttpStreams.downloadToFile(imageUrl + data.get("id"), imageFileName);
				} catch (IOException e) {
					e.printStackTrace();
					continue;
				}
				newData.put("id", data.get("id"));
				newData.put("image", data.get("id"));
				newData.put("stand", standString);
				newData.put("banner", data.get("banner"));
				newData.put("hall", hall);

				// Grouping uses a HashMap, so the order of halls in the written script is
				// unspecified.
				JSONArray hallBaners = hashSet.get(hall);
				if (hallBaners == null) {
					hallBaners = new JSONArray();
					hashSet.put(hall, hallBaners);
				}

				hallBaners.put(newData);
			}
			// colors rotate through the configured list, restarting for each hall
			for (Map.Entry<String, JSONArray> e : hashSet.entrySet()) {
				JSONArray ja = e.getValue();
				int colorIndex = 0;
				// With colours "red,blue" a hall's three banners get red, blue, red.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject banner = (JSONObject) ja.get(i);
					banner.put("color", bannerColors[colorIndex]);
					ja.put(i, banner);
					colorIndex = (colorIndex + 1) % bannerColors.length;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "parseBannerLinks: " + e);
			return null;
		}
		for (Map.Entry<String, JSONArray> e : hashSet.entrySet()) {
			sb.append("var bannerLinks" + e.getKey() + " = " + e.getValue().toString() + ";");
		}
		return sb.toString();
	}

	/**
	 * A name such as "a/b" fails because getName yields "b"; only a bare name equals its own
	 * getName.
	 */
	private static boolean isSingleFileName(String name) {
		return name.length() > 0 && !".".equals(name) && !"..".equals(name)
				&& name.equals(new File(name).getName());
	}

	public static boolean updateHalldata() {
		Log.d(TAG, "updateHalldata running ");
		try {
			// The download URL is the config base URL plus the configured data file name; any
			// exception makes the step fail.
			HttpStreams.downloadToFile(configUrl + AppUtils.getStringRes(StringResourceIds.hallplan_halldata_name), "hallplanData.js");
		} catch (Exception e) {
			Log.e(TAG,"updateHalldata: " + e);
			return false;
		}
		return true;
	}

	public static boolean updateHallImages() {
		String dest = AppUtils.getFilesPath();
		// Copies the bundled background images into the files directory on every run.
		return AppUtils.copyAssetFolder(AppUtils.getContext(), "hallplan/bgimages", dest);
	}

	public static boolean buildHallplanHtml() {
		Log.d(TAG, "buildHallplanHTML running ");
		BufferedInputStream buffIn = null;
		BufferedOutputStream buffOut = null;
		// The output name comes from a resource and the file is written through openFileOutput,
		// replacing earlier content.
		String dest = AppUtils.getStringRes(StringResourceIds.hallplanhtml);

		// English is the default; German is used only when the language resource is exactly "de".
		String toInsert = "<meta name=\"gwt:property\" content=\"locale=en\">";
		if ("de".equals(AppUtils.getStringRes(StringResourceIds.language))) {
			toInsert = "<meta name=\"gwt:property\" content=\"locale=de\">";
		}

		try {
			buffIn = new BufferedInputStream(AppUtils.getContext().getResources().getAssets()
					.open("hallplan/hallplanPart1.txt"));
			buffOut = new BufferedOutputStream(AppUtils.getContext().openFileOutput(dest,
					Context.MODE_PRIVATE));
			copyStream(buffIn, buffOut);
			// The first part is closed before buffIn is reassigned, because finally can only close
			// the second stream.
			buffIn.close();
			// getBytes uses the platform default charset.
			buffOut.write(toInsert.getBytes());
			buffIn = new BufferedInputStream(AppUtils.getContext().getResources().getAssets()
					.open("hallplan/hallplanPart2.txt"));
			copyStream(buffIn, buffOut);
		} catch (IOException e) {
			Log.e(TAG, "updateClickmaps: " + e);
			return false;
		} finally {
			try {
				if (buffIn != null) {
					buffIn.close();
				}
				if (buffOut != null) {
					buffOut.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "updateClickmaps: " + e);
			}
		}
		return true;
	}

	/**
	 * Copies until read returns -1; it closes neither stream, leaving that to the caller.
	 */
	private static void copyStream(BufferedInputStream buffIn, BufferedOutputStream buffOut) throws IOException {
		byte[] readBuffer = new byte[0x10000];
		while (true) {
			int readAmount = buffIn.read(readBuffer);
			if (readAmount > 0) {
				buffOut.write(readBuffer, 0, readAmount);
			}
			if (readAmount < 0) {
				break;
			}
		}
	}
}
