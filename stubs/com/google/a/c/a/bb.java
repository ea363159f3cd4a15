package com.google.a.c.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's hit builder (Google Analytics v3 "MapBuilder"), called by its
 * ProGuard name: a(category, action, label, value) starts an event hit, a() gives its parameters.
 */
public class bb {

	private final Map<String, String> params = new HashMap<String, String>();

	public static bb a(String category, String action, String label, Long value) {
		bb builder = new bb();
		builder.set("&t", "event");
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		builder.set("&ev", value == null ? null : value.toString());
		return builder;
	}

	private void set(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(params);
	}
}
