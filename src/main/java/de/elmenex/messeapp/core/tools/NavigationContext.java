/*
 * Carries string settings between screens in a Bundle and records in usedKeys which keys were set.
 * toBundle writes that key set into the bundle under a reserved entry so the Bundle constructor
 * can rebuild it. copy, clone and the copy constructor give a new bundle and key set.
 * addMissingFrom copies the other context's keys only where this one has no value; mergeFrom
 * overwrites.
 */
package de.elmenex.messeapp.core.tools;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NavigationContext {

	private static final String USED_KEYS_BUNDLE_KEY = "bundle_key_for_used_information_keys";

	protected Set usedKeys = new HashSet();

	Bundle bundle = new Bundle();

	public Object clone() {
		return copy();
	}

	public NavigationContext() {
	}

	public NavigationContext(Bundle bundle) {
		if (bundle != null) {
			this.bundle = new Bundle(bundle);
			ArrayList usedKeysFromBundle = this.bundle.getStringArrayList(USED_KEYS_BUNDLE_KEY);
			if (usedKeysFromBundle != null) {
				usedKeys.addAll(usedKeysFromBundle);
			}
		}
	}

	public NavigationContext(NavigationContext navigationContext) {
		bundle = new Bundle(navigationContext.bundle);
		usedKeys.addAll(navigationContext.usedKeys);
	}

	/**
	 * Returns the internal bundle itself, so later changes to this context show up in it.
	 */
	public Bundle toBundle() {
		ArrayList keys = new ArrayList();
		keys.addAll(usedKeys);
		bundle.putStringArrayList(USED_KEYS_BUNDLE_KEY, keys);
		return bundle;
	}

	public NavigationContext copy() {
		return new NavigationContext(this);
	}

	public void clear() {
		bundle.clear();
		usedKeys.clear();
	}

	public void setValue(SettingKey key, String value) {
		usedKeys.add(key.key);
		bundle.putString(key.key, value);
	}

	public void setValue(SettingKey key, TriState value) {
		setValue(key, value.value);
	}

	/**
	 * False when the key is unset, even for DEFAULT.
	 */
	public boolean matches(SettingKey key, TriState value) {
		String string = bundle.getString(key.key);
		if (string != null) {
			return string.equals(value.value);
		}

		return false;
	}

	public boolean hasValue(SettingKey key) {
		return hasValue(key.key);
	}

	/**
	 * A key stored with a null value counts as absent.
	 */
	public boolean hasValue(String key) {
		return bundle.getString(key) != null;
	}

	public String getValue(SettingKey key) {
		return getValue(key.key);
	}

	public String getValue(String key) {
		return bundle.getString(key);
	}

	public void addMissingFrom(NavigationContext to) {
		for (Object key : to.usedKeys) {
			String skey = (String) key;
			if (!hasValue(skey)) {
				String value = to.getValue(skey);
				usedKeys.add(key);
				bundle.putString(skey, value);
			}
		}
	}

	public void mergeFrom(NavigationContext to) {
		for (Object key : to.usedKeys) {
			String skey = (String) key;
			String value = to.getValue(skey);

			usedKeys.add(key);
			bundle.putString(skey, value);
		}
	}

}
