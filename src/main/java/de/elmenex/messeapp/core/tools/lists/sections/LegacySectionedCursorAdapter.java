/*
 * List adapter that inserts a header row before each section of a cursor, using a
 * SectionCursorSource to map cursor rows to section numbers. rebuildIndex computes where each
 * header falls in the combined list and how many headers come before each section. The list
 * methods use these values to translate list positions into cursor rows. An AdapterCursorObserver
 * on the cursor clears indexValid, and each public query that reads the index rebuilds it first
 * when it is stale.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.elmenex.messeapp.core.Colors;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@Deprecated
public class LegacySectionedCursorAdapter extends SimpleCursorAdapter implements SectionIndexer {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;
	private static final int TYPE_OTHER = 2;

	private Cursor cursor = null;
	private LayoutInflater inflater = null;
	private final SectionCursorSource indexer;

	/**
	 * Section number mapped to the list position of its header, sorted by section number.
	 */
	private Map sectionPositions;
	/**
	 * Section numbers in ascending order.
	 */
	private int[] sectionKeys;
	/**
	 * Section number mapped to the number of headers before it, that is, its rank.
	 */
	private Map sectionOffsets;
	/**
	 * Cleared by AdapterCursorObserver, which is why it is package-visible.
	 */
	boolean indexValid = false;

	private DataSetObserver cursorObserver = new AdapterCursorObserver(this);

	public LegacySectionedCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String columnLabel,
			SectionCursorSource indexer) {
		super(context, layout, c, from, to);
		this.indexer = indexer;
		Context mContext = context;
		inflater = LayoutInflater.from(mContext);
		// Unlike SectionedCursorAdapter, this does not pass the cursor to the indexer here.
		attachCursor(c);
		rebuildIndex();
	}

	@Override
	public void changeCursor(Cursor c) {
		// The indexer gets the new cursor before super.changeCursor, so the rebuild below reads
		// sections from it.
		attachCursor(c);
		indexer.setCursor(c);
		super.changeCursor(c);
		indexValid = false;
		rebuildIndex();
	}
	
	/**
	 * Rebuilds the index.
	 */
	public void rebuildIndex() {
		sectionPositions = new TreeMap();
		sectionOffsets = new HashMap();
		
		// A null or closed cursor leaves both maps empty and indexValid unchanged.
		if (cursor == null || cursor.isClosed()) {
			return;
		}
		int size = cursor.getCount();
		// Walking backwards makes the last put for each section its lowest row, so the map holds
		// each section's first row. For example, rows 0-1 in section 2 and rows 2-4 in section 5
		// give {2:0, 5:2}.
		for (int count = size - 1; count >= 0; count--) {
			sectionPositions.put(indexer.getSectionForPosition(count), count);
		}

		sectionKeys = new int[sectionPositions.keySet().size()];
		int i = 0;
		// Each section's offset is its rank in sorted order: the example gives offsets {2:0, 5:1}
		// and keys [2, 5].
		for (Object section : sectionPositions.keySet()) {
			sectionOffsets.put(section, i);
			sectionKeys[i] = (Integer) section;
			i++;
		}

		// Shifting each first row by the headers before it gives the header positions {2:0, 5:3}.
		// The list then reads: header, rows 0-1, header, rows 2-4.
		for (Object section : sectionPositions.keySet()) {
			sectionPositions.put(section, (Integer) sectionPositions.get(section) + (Integer) sectionOffsets.get(section));
		}

		indexValid = true;
	}

	@Override
	public int getCount() {
		if (!indexValid) {
			rebuildIndex();
		}
		if (cursor == null || cursor.isClosed() || super.getCount() == 0) {
			return 0;
		}
		// One extra row per section, so the example gives 5 + 2 = 7.
		return super.getCount() + sectionKeys.length;
	}

	@Override
	public Object getItem(int position) {
		if (!indexValid) {
			rebuildIndex();
		}
		
		if (cursor.isClosed() || getItemViewType(position) == TYPE_HEADER) {
			return null;
		}
		// Subtracting the headers before this section plus its own header gives the cursor row.
		// List position 4 lies in section 5, so 4 - 1 - 1 = row 2.
		return super.getItem(position - (Integer) sectionOffsets.get(getSectionForPosition(position)) - 1);
	}

	@Override
	public long getItemId(int position) {
		if (!indexValid) {
			rebuildIndex();
		}
		if (cursor.isClosed()) {
			return 0;
		}
		return super.getItemId(position - (Integer) sectionOffsets.get(getSectionForPosition(position)) - 1);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (!indexValid) {
			rebuildIndex();
		}
		if (cursor == null || cursor.isClosed()) {
			return 0;
		}
		// A section with no rows maps to the header of the next higher non-empty section; in the
		// example, section 3 maps to section 5, at position 3. Past the last section it maps to
		// the end of the list.
		if (!sectionOffsets.containsKey(sectionIndex)) {
			int length = sectionKeys.length;
			int skIndex = 0;
			while (skIndex < length) {
				if (sectionIndex <= sectionKeys[skIndex]) {
					break;
				}
				skIndex++;
			}
			if (skIndex == length) {
				return getCount();
			}
			return indexer.getPositionForSection(sectionKeys[skIndex]) + (Integer) (sectionOffsets.get(sectionKeys[skIndex]));
		}
		// Adds the headers before the section to the cursor row the indexer reports for it; for
		// section 5 that is 2 + 1 = 3.
		return indexer.getPositionForSection(sectionIndex) + (Integer) sectionOffsets.get(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (!indexValid) {
			rebuildIndex();
		}
		if (cursor == null || cursor.isClosed()) {
			return 0;
		}
		int length = sectionKeys.length;

		int lastIndex = 0;
		// Counts the sections whose header lies at or before the position. Position 4 passes
		// headers 0 and 3, so lastIndex is 2 and section 5 is returned.
		while (lastIndex < length) {
			if (position >= (Integer) sectionPositions.get(sectionKeys[lastIndex])) {
				lastIndex++;
			} else {
				break;
			}
		}
		// Positions before the first header fall back to the first section.
		if (lastIndex == 0 || lastIndex > length) {
			lastIndex = 1;
		}
		return sectionKeys[lastIndex - 1];
	}

	@Override
	public Object[] getSections() {
		return indexer.getSections();
	}

	@Override
	public int getItemViewType(int position) {
		if (!indexValid) {
			rebuildIndex();
		}
		if (cursor.isClosed()) {
			return 0;
		}
		// A position is a header exactly when it equals the start position of its own section.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			return TYPE_HEADER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, item and header, so a recycled view is only reused for the same kind of
		// row.
		return TYPE_OTHER;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup viewGroup) {
		if (!indexValid) {
			rebuildIndex();
		}
		View currentView = null;
		if (cursor.isClosed()) {
			return super.getView(index, convertView, viewGroup);
		}
		int type = getItemViewType(index);
		String sectionName = (String) getSections()[getSectionForPosition(index)];
		// A section named by a single space gets the top list heading, and its items get the top
		// list background.
		boolean isHeader = sectionName.equals(" ");
		if (type == TYPE_HEADER) {
			if (convertView == null) {
				currentView = inflater.inflate(Layouts.categoryheader, viewGroup, false);
			} else {
				currentView = convertView;
			}

			String labelText = isHeader ? AppUtils.getStringRes(StringResourceIds.toplist_heading) : sectionName;
			TextView titleView = (TextView) currentView.findViewById(ViewIds.categoryheader);
			titleView.setText(labelText);
		} else {
			currentView = super.getView(index - (Integer) sectionOffsets.get(getSectionForPosition(index)) - 1, convertView, viewGroup);
			// Any failure in finding or casting the item's LinearLayout is ignored, so item
			// layouts without it keep their own background.
			try {
				LinearLayout ll = (LinearLayout) currentView.findViewById(ViewIds.llExhibitorListItem);
				if (isHeader) {
					ll.setBackgroundColor(AppUtils.getColorRes(Colors.listitem_totl_bg));
				} else {
					ll.setBackgroundResource(DrawableIds.listitem_flat);
				}
			} catch (Throwable e) {
			}
		}
		return currentView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		if (!indexValid) {
			rebuildIndex();
		}
		// Headers are not clickable, and no row is clickable while the cursor is closed.
		return !cursor.isClosed() && getItemViewType(position) != TYPE_HEADER;
	}

	/**
	 * Moves the observer from the previous cursor to the new one, so only the current cursor can
	 * mark the index stale.
	 */
	private void attachCursor(Cursor c) {
		if (cursor != null) {
			cursor.unregisterDataSetObserver(cursorObserver);
		}
		cursor = c;
		if (cursor != null) {
			cursor.registerDataSetObserver(cursorObserver);
		}
	}

}
