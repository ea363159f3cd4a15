package de.elmenex.messeapp.core.tools;

import static org.junit.Assert.assertEquals;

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
		assertEquals(RuntimeEnvironment.getApplication().getString(de.elmenex.messeapp.core.R.string.hallplanhtml),
				AppUtils.getStringRes(StringResourceIds.hallplanhtml));
		assertEquals("hallplan.html", AppUtils.getStringRes(StringResourceIds.hallplanhtml));
	}
}
