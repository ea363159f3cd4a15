package com.google.a.c.a;

/**
 * Stand-in for the analytics SDK's log levels (Google Analytics v3 "Logger.LogLevel"), called by
 * its ProGuard name.
 */
public enum ba {
	VERBOSE
}
