/*
 * Writes popupData.js, a script that maps each hall and stand to its exhibitors from the Exhibitor
 * table. computeData stores the database and writer in fields that the nested writers share:
 * writeHalls queries the distinct halls, writeHall queries each hall's stands, and writeStand
 * queries that stand's exhibitors. Each cursor is closed after its loop. The result is one object
 * per hall, each holding one array of exhibitor objects per stand.
 */
package de.elmenex.messeapp.core.hallplan.data;

import android.database.Cursor;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class HallplanPopupDataCollector {

	public static final String TAG = "HallplanPopupDatacollector";

	//fields
	private MesseDatabase database;
	private BufferedWriter writer;

	/**
	 * Returns false if the file cannot be opened or any write fails; the fields are overwritten on
	 * every call.
	 */
	public boolean computeData(MesseDatabase database) {
		this.database = database;
		String filePath = AppUtils.getFilesPath() + "popupData.js";

		writer = openWriter(filePath);

		if (writer == null) {
			return false;
		} else {
			try {
				writeHalls();
				writer.close();
			} catch (IOException e) {
				Log.e(TAG, "computeDataForPopups: IO-Exception: "
						+ e.getLocalizedMessage());
				return false;
			}
			return true;
		}
	}

	/**
	 * Signals failure by returning null instead of throwing.
	 */
	private BufferedWriter openWriter(final String fileName) {
		BufferedWriter buff;
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			buff = new BufferedWriter(new OutputStreamWriter(fos));
		} catch (FileNotFoundException e) {
			Log.e(TAG, "computeDataForPopups: File not found: " + fileName);
			buff = null;

		}
		return buff;
	}

	private void writeHalls() throws IOException {
		String q = "SELECT DISTINCT Hall from Exhibitor";

		Cursor res = database.queryRaw(q);
		boolean hasRows = res.moveToFirst();
		while (hasRows) {
			final String hall = res.getString(0);
			// Rows with a null hall are skipped.
			if (hall != null) {
				writeHall(hall);
			}
			hasRows = res.moveToNext();
		}
		res.close();

	}

	private void writeHall(final String hall) throws IOException {
		writeHallHeader(hall, writer);
		// Double quotes are doubled to stay inside the SQL string literal, e.g. A"1 becomes
		// "A""1".
		String q = "SELECT DISTINCT Stand from Exhibitor where Hall=\"" + hall.replace("\"", "\"\"")
				+ "\"";
		Cursor res = database.queryRaw(q);
		boolean hasRows = res.moveToFirst();
		while (hasRows) {
			final String stand = res.getString(0);
			if (stand != null) {
				writeStand(hall, stand);
			}
			hasRows = res.moveToNext();
		}
		res.close();

	}

	private void writeHallHeader(final String hall, BufferedWriter writer)
			throws IOException {
		writer.write("var StandToExhibitor_Hall"
				+ hall.replaceAll("[^0-9A-Za-z]", "_") + " = new Object();\n");
	}

	private void writeStand(final String hall, final String stand)
			throws IOException {
		writeStandHeader(hall, stand);
		String q = "SELECT ExhibitorID, Name, IsMaster from Exhibitor where Hall=\""
				+ hall.replace("\"", "\"\"") + "\" AND Stand=\"" + stand.replace("\"", "\"\"") + "\"";
		Cursor res = database.queryRaw(q);
		boolean hasRows = res.moveToFirst();
		String exID, name;
		boolean isMaster, comma;
		while (hasRows) {
			exID = res.getString(0);
			name = res.getString(1);
			// Line breaks and double quotes become spaces so the name fits inside a JS string
			// literal.
			name = name.replaceAll("\r?\n|\r|\"", " ");
			// Only the value 1 counts as master.
			isMaster = (1 == res.getInt(2));
			// comma is true only if another row follows, so the last exhibitor gets no trailing
			// comma; the same value ends the loop.
			comma = hasRows = res.moveToNext();
			writeExhibitor(comma, exID, name, isMaster);
		}
		res.close();
		writeStandFooter(writer);
	}

	private void writeExhibitor(boolean comma, String exID, String name,
			boolean isMaster) throws IOException {
		writer.write("{\"exid\":\"" + exID + "\", \"name\":\"" + name
				+ "\", \"isMaster\":" + isMaster + "}");
		if (comma)
			writer.write(",");
	}

	private void writeStandHeader(final String hall, final String stand)
			throws IOException {
		final String h = hall.replaceAll("[^0-9A-Za-z]", "_");
		final String s = stand.replaceAll("[^0-9A-Za-z]", "_");
		// For hall "3.1" and stand "A-12" this writes StandToExhibitor_Hall3_1.StandA_12 = [.
		writer.write("StandToExhibitor_Hall" + h + ".Stand" + s + " =  [");

	}

	private void writeStandFooter(BufferedWriter writer) throws IOException {
		writer.write("];\n");
	}

}
