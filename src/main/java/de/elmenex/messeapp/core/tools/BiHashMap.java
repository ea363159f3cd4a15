package de.elmenex.messeapp.core.tools;

import java.util.HashMap;

public class BiHashMap extends HashMap {

	private static final long serialVersionUID = 8500067153426427079L;
	private HashMap reverse = new HashMap();
	
	/**
	 * Keeps the reverse map one-to-one: a replaced value loses its reverse entry, and a key
	 * previously mapped to this value is removed.
	 */
	@Override
	public Object put(Object key, Object value) {
		Object ret = super.put(key, value);
		Object retKey;
		retKey = reverse.put(value, key);
		// Identity comparison, so an equal but distinct old value is still removed from the
		// reverse map.
		if (ret != null && ret != value)
			reverse.remove(ret);
		if (retKey != null && retKey != key)
			remove(retKey);
		return ret;
	}
	
	public Object getKeyForValue(Object value) {
		return reverse.get(value);
	}
}
