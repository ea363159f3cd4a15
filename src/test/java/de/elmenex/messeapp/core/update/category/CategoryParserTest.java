package de.elmenex.messeapp.core.update.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.event.importer.EventCategoryImporter;
import de.elmenex.messeapp.core.tools.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CategoryParserTest {

	@Test
	public void aBrokenFileIsRolledBackAndReportedAsFailure() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.init(app);
		MesseDatabase db = MesseDatabase.getInstance(app);
		db.deleteAllData();
		File file = File.createTempFile("categories", ".xml");

		Files.write(file.toPath(), "<result><cats><cat id=\"C1\" name=\"A\"><cat id=\"C2\"".getBytes(StandardCharsets.UTF_8));
		assertFalse(CategoryParser.startFileRead(db, new EventCategoryImporter(), null, file.getPath()));
		assertEquals(0, db.queryInt("SELECT COUNT(*) FROM EventCategory"));
	}
}
