package de.elmenex.messeapp.core.tools;

import java.util.HashMap;

public class BiHashMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 8500067153426427079L;
	private HashMap<V, K> reverse = new HashMap<V, K>();
	
	/**
	 * Keeps the reverse map one-to-one: a replaced value loses its reverse entry, and a key
	 * previously mapped to this value is removed.
	 */
	@Override
	public V put(K key, V value) {
		V ret = super.put(key, value);
		K retKey;
		retKey = reverse.put(value, key);
		// Equality comparison, so an equal but distinct old value keeps its entry in the
		// reverse map.
		if (ret != null && !ret.equals(value))
			reverse.remove(ret);
		if (retKey != null && !retKey.equals(key))
			remove(retKey);
		return ret;
	}
	
	public K getKeyForValue(Object value) {
		return reverse.get(value);
	}
}
