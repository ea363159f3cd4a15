/*
 * Tests three AppUtils helpers under Robolectric: string lookup through the ids in
 * StringResourceIds, ISO formatting with a colon in the zone offset, and the time extracted from a
 * date-time string. The tests that read resources call AppUtils.init with the application first.
 */
package de.elmenex.messeapp.core.tools;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.elmenex.messeapp.core.StringResourceIds;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void readsStringByPinnedId() {
		AppUtils.init(RuntimeEnvironment.getApplication());
		// The pinned id must resolve to the same string as the generated resource id, and its
		// value is then fixed as well.
		assertEquals(RuntimeEnvironment.getApplication().getString(de.elmenex.messeapp.core.R.string.hallplanhtml),
				AppUtils.getStringRes(StringResourceIds.hallplanhtml));
		assertEquals("hallplan.html", AppUtils.getStringRes(StringResourceIds.hallplanhtml));
	}

	@Test
	public void aNegativeZoneOffsetGetsItsColon() {
		TimeZone zone = TimeZone.getDefault();
		// A zone behind UTC gives a negative offset; the finally block restores the old default so
		// later tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// 5 × 3600 × 1000 = 18,000,000 ms is 05:00 UTC, which is midnight local time at the
			// epoch in a zone five hours behind, so the expected text ends in -05:00 with the
			// colon.
			assertEquals("1970-01-01T00:00:00-05:00", AppUtils.formatIsoWithColon(new Date(5 * 3600 * 1000L)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aDateTimeKeepsItsTimeOfDay() {
		AppUtils.init(RuntimeEnvironment.getApplication());
		// A date and time separated by a space must give the same time string as the bare time of
		// day.
		assertEquals(AppUtils.isoToTimeString("10:30"), AppUtils.isoToTimeString("2014-05-20 10:30"));
	}
}
