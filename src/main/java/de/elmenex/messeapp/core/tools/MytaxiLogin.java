/*
 * Opens an external web login in the browser, using a per-install random ID as both username and
 * password. The ID is a UUID saved once in shared preferences and reused afterward. The login URL
 * carries the ID, the project name from AppConfig and a SHA-1 hex signature over ID, ID, project
 * name and configured secret, hashed in that order.
 */
package de.elmenex.messeapp.core.tools;

import android.app.Activity;
import android.util.Log;

import de.elmenex.messeapp.core.AppConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MytaxiLogin {

	private static final String PREFS_ID_KEY = "mytaxi.id";
	private static MytaxiLogin instance;

	/**
	 * The first call also makes sure an ID is stored in preferences.
	 */
	public static MytaxiLogin getInstance() {
		if (instance == null) {
			getOrCreateDeviceId();
			instance = new MytaxiLogin();
		}

		return instance;
	}

	/**
	 * A new UUID is generated on every call but saved only when no ID exists; otherwise the stored
	 * one is returned, so the result stays stable across calls and restarts.
	 */
	private static String getOrCreateDeviceId() {
		String uuid = UUID.randomUUID().toString();

		if (!AppUtils.getPreferences().contains(PREFS_ID_KEY)) {
			AppUtils.getPreferences().edit().putString(PREFS_ID_KEY, uuid).commit();
		}
		else {
			uuid = AppUtils.getPreferences().getString(PREFS_ID_KEY, uuid);
		}

		return uuid;
	}

	private MytaxiLogin() {
	}

	public void openMytaxiWebLogin(Activity activity) {
		String clientId = getOrCreateDeviceId();
		String ref = AppConfig.getInstance().projectName;
		String secret = AppConfig.getInstance().urbanAirshipSecret;

		try {
			// The signature covers the same three values placed in the URL plus the secret, in the
			// same order.
			String loginUrl = buildLoginUrl(clientId, clientId, ref, computeSignature(clientId, clientId, ref, secret));
			AppUtils.openUrl(activity, loginUrl);
		}
		catch (NoSuchAlgorithmException e) {
			AppUtils.showShortToast("Fehler beim Verbinden mit mytaxi!");
			Log.e(AppUtils.logTag, "SHA1 wird nicht unterst\u00fctzt");
		}
	}

	private String buildLoginUrl(String username, String password, String ref,
			String signature) {

		StringBuilder builder = new StringBuilder();

		builder.append("https://webapp.mytaxi.net/mobile");
		builder.append("/username=");
		builder.append(username);
		builder.append("/password=");
		builder.append(password);
		builder.append("/ref=");
		builder.append(ref);
		builder.append("/signature=");
		builder.append(signature);

		return builder.toString();
	}

	private String computeSignature(String clientId, String username,
			String ref, String secret) throws NoSuchAlgorithmException {

		// getBytes uses the platform default charset for all four inputs.
		MessageDigest sha = MessageDigest.getInstance("SHA1");
		sha.update(clientId.getBytes());
		sha.update(username.getBytes());
		sha.update(ref.getBytes());
		sha.update(secret.getBytes());
		return toHex(sha.digest());
	}

	/**
	 * Lowercase hex with two characters per byte: masking with 0xFF turns byte -1 into 255,
	 * written ff, and values below 16 get a leading zero, so 10 becomes 0a; a 20-byte digest gives
	 * 40 characters.
	 */
	private String toHex(byte[] bytes) {
		StringBuilder hexString = new StringBuilder();
		for (byte val : bytes) {
			String element = Integer.toHexString(0xFF & val);
			if (element.length() == 1) {
				hexString.append('0');
			}

			hexString.append(element);
		}
		return hexString.toString();
	}
}
