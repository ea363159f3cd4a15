package com.google.a.c.a;

/**
 * Stand-in for the analytics SDK's dispatcher (Google Analytics v3 "GAServiceManager"), called by
 * its ProGuard name: a() gives the one instance, e() dispatches the queued hits. This stand-in
 * sends nothing; the trackers keep their hits.
 */
public class aa {

	private static final aa instance = new aa();

	public static aa a() {
		return instance;
	}

	public void e() {
	}
}
