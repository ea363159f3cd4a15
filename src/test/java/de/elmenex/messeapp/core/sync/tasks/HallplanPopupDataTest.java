package de.elmenex.messeapp.core.sync.tasks;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class HallplanPopupDataTest {

	@Test
	public void theExhibitorImportWritesTheExhibitorsPerStandForTheHallPlanPage() throws Exception {
		MesseDatabase db = MesseDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.deleteAllData();
		new File(ExhibitorsDownload.exhibitorsFilePath).getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/content/exhibitors.xml"), Paths.get(ExhibitorsDownload.exhibitorsFilePath),
				StandardCopyOption.REPLACE_EXISTING);

		assertTrue(new ExhibitorUpdateTask(db, new Object()).doUpdate());
		String popupData = new String(Files.readAllBytes(Paths.get(AppUtils.getFilesPath() + "popupData.js")), "UTF-8");
		assertTrue(popupData, popupData.contains("StandToExhibitor_Hall3_1.StandA12 =  [{\"exid\":\"E1\", \"name\":\"Aero Works\""));
	}
}
