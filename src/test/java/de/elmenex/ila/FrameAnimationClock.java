/*
 * Robolectric shadow that replaces AnimationUtils.currentAnimationTimeMillis with a counter
 * advancing on every call.
 */
package de.elmenex.ila;

import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The animation clock of the host moves on: each reading is one frame (16 ms) after the last.
 * Robolectric's clock stands still while the main looper runs, so a Scroller would never end: the
 * fling of the sponsor gallery, which reposts itself until its Scroller has finished, would keep
 * the main looper busy for good. Registered in robolectric.properties.
 */
@Implements(AnimationUtils.class)
public class FrameAnimationClock {

	/**
	 * Static and never reset, so it is shared by all tests in the process; the first reading is
	 * 16, the next 32, and so on.
	 */
	private static long now;

	@Implementation
	protected static long currentAnimationTimeMillis() {
		return now += 16;
	}
}
