package com.google.a.c.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's tracker (Google Analytics v3 "Tracker"), called by its ProGuard
 * name: a(key, value) sets a parameter for every later hit, a(Map) records a hit with those
 * parameters, d() gives the tracking id. The recorded hits can be read with getHits().
 */
public class bn {

	private final String trackingId;
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	bn(String trackingId) {
		this.trackingId = trackingId;
		fields.put("&tid", trackingId);
	}

	public synchronized void a(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void a(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		hits.add(hit);
	}

	public String d() {
		return trackingId;
	}

	public synchronized List<Map<String, String>> getHits() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(hits));
	}
}
