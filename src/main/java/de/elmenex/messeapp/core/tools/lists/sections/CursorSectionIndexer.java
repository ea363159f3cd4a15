package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.Cursor;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Generic base class for a cursor based Section Indexer.
 * IMPORTANT: The sections supported / known to the indexer need to be added in the Constructor.
 * 
 */
public class CursorSectionIndexer extends DataSetObserver implements SectionCursorSource {

	Cursor cursor;
	String columnName;
	String[] sortKeys;
	int[] rowSections;
	int[] sectionPositions = new int[0];
	String[] sectionNames = new String[0];
	String[] displayLabels;
	private static final int DEFAULT_INDEX = 0;
	String firstSectionLabel = "";
	String prefix = "";

	/**
	 * Builds the section keys and labels from the given sort keys and attaches
	 * the indexer to the given cursor.
	 * 
	 * @param cursor
	 *            cursor containing the list data
	 * @param columnName
	 *            column whose values are assigned to the sections
	 * @param sortKeys
	 *            keys at which a new section starts
	 * @param sectionpFormat
	 *            prefix for the section labels
	 * @param firstSectionLabel
	 *            label of the section in front of the first sort key
	 */
	public CursorSectionIndexer(Cursor cursor, String columnName, String[] sortKeys, String sectionpFormat, String firstSectionLabel) {
		// Set class variables
		this.columnName = columnName;

		if (sectionpFormat != null) {
			prefix = sectionpFormat;
		}

		if (firstSectionLabel != null) {
			this.firstSectionLabel = firstSectionLabel;
		}

		// set section identifiers
		if (sortKeys == null || sortKeys.length == 0) {
			// With no keys the indexer never attaches to the cursor, and every lookup returns
			// position 0 and section 0.
			this.sortKeys = new String[0];
			this.displayLabels = new String[0];
			rowSections = new int[0];
			sectionPositions = new int[0];
			sectionNames = new String[0];
		} else {
			// Sorting happens in place, so the caller's array is reordered too; section order
			// follows String natural order, while rows are compared case-insensitively.
			Arrays.sort(sortKeys);

			// prepend the identifier for items below the first sort key
			this.sortKeys = new String[sortKeys.length + 1];
			displayLabels = new String[sortKeys.length + 1];
			for (int i = 0; i < sortKeys.length; i++) {
				this.sortKeys[i + 1] = sortKeys[i];
				if (sectionpFormat != null && !"".equals(sectionpFormat)) {
					displayLabels[i + 1] = sectionpFormat + " " + sortKeys[i];
				} else {
					displayLabels[i + 1] = sortKeys[i];
				}
			}
			// Slot 0 is the section for rows that sort before the first real key; it starts at row
			// 0.
			this.sortKeys[0] = firstSectionLabel;
			displayLabels[0] = prefix + this.firstSectionLabel;

			// Attach the indexer to the cursor
			setCursor(cursor);
		}

	}
	
	@Override
	public int getPositionForSection(int sectionIndex) {
		int position = 0;

		// (Re)build the index if required
		if (rowSections == null) {
			rebuildIndex();
		}

		// Get position of the requested section index
		if (sectionIndex >= 0 && sectionIndex < sectionPositions.length) {
			position = sectionPositions[sectionIndex];
		}

		return position;
	}

	@Override
	public int getSectionForPosition(int rowIndex) {
		int sectionIndex = 0;

		// (Re)build the index if required
		if (rowSections == null) {
			rebuildIndex();
		}

		// Find section index for current row
		if (sectionPositions.length != 0) {
			// Walks section start rows in order; e.g. starts {0, 4, 9} and row 5 stops at 9,
			// giving section 1.
			for (int index : sectionPositions) {
				// Stop at the first section starting behind the row
				if (index > rowIndex) {
					sectionIndex--;
					break;
				}
				sectionIndex++;
			}
			// If no section starts behind the row,
			// set the index to the largest
			if (sectionIndex == sectionPositions.length) {
				sectionIndex -= 1;
			}
		}

		return sectionIndex;
	}

	@Override
	public Object[] getSections() {
		// (Re)build the index if required
		if (rowSections == null) {
			rebuildIndex();
		}

		// Return section names
		return sectionNames;
	}

	/**
	 * The old cursor is unregistered first, so change events from a replaced cursor no longer
	 * reset the index.
	 */
	@Override
	public void setCursor(Cursor cursor) {
		// Unregister / register dataset observer and
		// remember cursor
		if (this.cursor != null) {
			this.cursor.unregisterDataSetObserver(this);
		}
		this.cursor = cursor;
		if (cursor != null) {
			this.cursor.registerDataSetObserver(this);

			// Build index
			rebuildIndex();
		}
	}

	@SuppressWarnings("unchecked")
	private void rebuildIndex() {
		// Return immediately, if no section information is supported
		if (sortKeys.length == 0) {
			return;
		}

		// (Re)build index of all sections
		rowSections = new int[sortKeys.length];
		// The cursor is rewound before reading with moveToNext, so every row is visited.
		if (cursor != null && !cursor.isClosed()) {
			int columnIndex = cursor
					.getColumnIndexOrThrow(columnName);

			// The first section always starts at row 0
			int currentSection = 0;
			rowSections[currentSection] = 0;
			currentSection += 1;

			// Walk through all rows
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				int currentRow = cursor.getPosition();
				final String currentValue = cursor.getString(columnIndex);

				// Assign rows to all sections up to and including the current
				// one
				while (!isLastKey(currentSection - 1)
						&& isKeyNotAfter(currentValue, currentSection)) {
					currentSection = markSection(currentRow, currentSection);
				}
			}

			// Pad all remaining sections
			while (currentSection < sortKeys.length) {
				// Mark remaining sections as empty since there are no more entries
				rowSections[currentSection] = Integer.MAX_VALUE;
				currentSection += 1;
			}

			// Update section information

			// Keep track of last added row section in
			// order to avoid duplicate section info
			ArrayList<Integer> sectionOffsets = new ArrayList<Integer>();
			int lastSectionRow = rowSections[0];

			for (int index = 1; index < rowSections.length; index++) {
				int currentSectionRow = rowSections[index];
				// Of several sections sharing one start row only the last is kept; e.g. rows {0,
				// 0, 3} keep sections 1 and 2.
				if (lastSectionRow < currentSectionRow) {
					// Add previous (!) section index as section border
					sectionOffsets.add(Integer.valueOf(index - 1));
				}
				lastSectionRow = currentSectionRow;
			}

			// Last section is always added
			sectionOffsets.add(Integer.valueOf(rowSections.length - 1));

			// Update section information
			sectionNames = new String[sectionOffsets.size()];
			sectionPositions = new int[sectionOffsets.size()];

			int currentOffset = 0;
			for (Integer sectionRow : sectionOffsets) {
				sectionNames[currentOffset] = displayLabels[sectionRow
						.intValue()];
				sectionPositions[currentOffset] = rowSections[sectionRow
						.intValue()];
				currentOffset++;
			}
		}
	}

	/**
	 * Returns true if the given search key is not before the sort key with the
	 * given index. It is not case-sensitive.
	 * 
	 * @param sortKey
	 *            key used in sorted entries to check
	 * @param keyIndex
	 *            index of the section key to compare it to
	 * @return true if the given string sorts at or after the section key with
	 *         the given index
	 */
	private boolean isKeyNotAfter(final String sortKey, int keyIndex) {
		// compareTo < 1 means the key is at or before the value, i.e. the row has reached that
		// section.
		return (sortKeys[keyIndex].toLowerCase().compareTo(sortKey
				.toLowerCase()) < 1);
	}

	/**
	 * Returns whether the section with the given index is the last possible
	 * index.
	 * 
	 * @param keyIndex
	 *            index of the current section
	 * @return true if there is no more section
	 */
	private boolean isLastKey(int keyIndex) {
		return (keyIndex + 1 >= sortKeys.length);
	}

	/**
	 * Marks the given row as the start of the section with the given index.
	 * 
	 * @param rowIndex
	 *            row index in cursor within array
	 * @param sectionIndex
	 *            index of the section starting at the given row
	 * @return index of next section (incremented by one)
	 */
	private int markSection(int rowIndex, int sectionIndex) {
		rowSections[sectionIndex] = rowIndex;
		return (sectionIndex + 1);
	}

	@Override
	public void onChanged() {
		super.onChanged();
		// Dropping rowSections makes the next lookup rebuild the index lazily.
		rowSections = null;
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		rowSections = null;
	}
}
