/*
 * Writes small exhibitor XML files and feeds them to ExhibitorParser.readExhibitorsFromFile, then
 * checks the rows written to the shared MesseDatabase with SQL queries. The first test checks
 * three things: elements after tags and description are still read, a rejected exhibitor's news
 * entry is passed over, and the exhibitor after it is still read. The second checks the language
 * and ZipArea derived from a one-letter country code. Each test clears all data first and uses its
 * own temp file.
 */
package de.elmenex.messeapp.core.category.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorParserTest {

	@Test(timeout = 30000)
	public void childrenAfterTagsAndDescriptionAndNewsOfARejectedExhibitorAreRead() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// AppUtils.init runs before anything reads string resources through AppUtils, as
		// getStringRes does at the end of the second test.
		AppUtils.init(app);
		MesseDatabase db = MesseDatabase.getInstance(app);
		// The database is a shared instance, so earlier rows are removed to make the counts below
		// exact.
		db.deleteAllData();
		File file = File.createTempFile("exhibitors", ".xml");
		// X2 has no country, so it is not inserted; its news entry must still be passed over.
		Files.write(file.toPath(), ("<exhibitors>"
				+ "<exhibitor id=\"X1\" name=\"One\" country=\"DE\">"
				+ "<tags><tag name=\"t\"/></tags><cat idref=\"c1\"/>"
				+ "<description title=\"T\">Text</description><stand hall=\"5\" name=\"Z1\"/>"
				+ "</exhibitor>"
				+ "<exhibitor id=\"X2\" name=\"Two\"><news><newsentry title=\"n\">"
				+ "<title>News</title><description>Text</description></newsentry></news></exhibitor>"
				+ "<exhibitor id=\"X3\" name=\"Three\" country=\"FR\"/>"
				+ "</exhibitors>").getBytes(StandardCharsets.UTF_8));

		// The parser must report success even though one exhibitor in the file is rejected.
		assertTrue(ExhibitorParser.readExhibitorsFromFile(db, file.getPath(), null));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM Category_Exhibitor WHERE CategoryID = 'c1' AND ExhibitorID = 'X1'"));
		assertEquals(1, db.queryInt("SELECT COUNT(*) FROM Stand WHERE StandName = 'Z1' AND ExhibitorID = 'X1'"));
		assertEquals("Text", db.queryFirstString("SELECT Description FROM Exhibitor WHERE ExhibitorID = 'X1'"));
		// GROUP_CONCAT over the ordered subquery must give X1,X3, so X2 is missing and X3, which
		// follows the rejected entry, is still read.
		assertEquals("X1,X3", db.queryFirstString("SELECT GROUP_CONCAT(ExhibitorID) FROM (SELECT ExhibitorID FROM Exhibitor ORDER BY 1)"));
		// No news row at all means X2's news entry was skipped and not stored under another
		// exhibitor.
		assertEquals(0, db.queryInt("SELECT COUNT(*) FROM NewsEntry"));
	}

	@Test(timeout = 30000)
	public void aOneLetterCountryCodeGetsTheGermanLanguageAndZipArea() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.init(app);
		MesseDatabase db = MesseDatabase.getInstance(app);
		db.deleteAllData();
		File file = File.createTempFile("exhibitors", ".xml");
		Files.write(file.toPath(), "<exhibitors><exhibitor id=\"X1\" name=\"One\" country=\"D\" postcode=\"80331\"/></exhibitors>"
				.getBytes(StandardCharsets.UTF_8));

		assertTrue(ExhibitorParser.readExhibitorsFromFile(db, file.getPath(), null));
		// The one-letter code D must give the language de, and ZipArea must equal the zip8_line
		// string resource.
		assertEquals("de", db.queryFirstString("SELECT Language FROM Exhibitor WHERE ExhibitorID = 'X1'"));
		assertEquals(AppUtils.getStringRes(StringResourceIds.zip8_line), db.queryFirstString("SELECT ZipArea FROM Exhibitor WHERE ExhibitorID = 'X1'"));
	}
}
