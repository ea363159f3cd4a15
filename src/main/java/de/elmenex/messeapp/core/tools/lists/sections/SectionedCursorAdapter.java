/*
 * Sectioned list adapter built on ColumnCursorAdapter and configured from ListSettings, which
 * supplies the item layout and the column-to-view mapping. It inserts a header row before each
 * section the SectionCursorSource reports, and translates list positions into cursor rows through
 * the index built by rebuildIndex. attachCursor keeps the cursor observer and the indexer's cursor
 * in step with the adapter's cursor in the constructor, changeCursor and swapCursor. The observer
 * clears indexValid, so the next public query rebuilds the index.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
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
import de.elmenex.messeapp.core.tools.lists.ColumnCursorAdapter;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SectionedCursorAdapter extends ColumnCursorAdapter implements SectionIndexer {

    private final static int TYPE_ITEM = 0;
    private final static int TYPE_HEADER = 1;
    private final static int TYPE_OTHER = 2;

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
     * Section number mapped to the number of headers before it.
     */
    private Map sectionOffsets;
    /**
     * Cleared by SectionedCursorObserver, which is why it is package-visible.
     */
    boolean indexValid = false;

    private DataSetObserver cursorObserver = new SectionedCursorObserver(this);

    public SectionedCursorAdapter(Context context, ListSettings settings, Cursor c, SectionCursorSource indexer) {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the base adapter watch the cursor for content
        // changes.
        super(context, settings.getListItemLayoutId(), c, settings.getUiMappingFrom(), settings.getUiMappingTo(), FLAG_REGISTER_CONTENT_OBSERVER);
        this.indexer = indexer;
        inflater = LayoutInflater.from(context);
        // Must run before rebuildIndex, because it hands the cursor to the indexer that
        // rebuildIndex reads sections from.
        attachCursor(c);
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

        int count = cursor.getCount();
        // Walking backwards leaves each section mapped to its lowest row. For example, rows 0-1 in
        // section 2 and rows 2-4 in section 5 give {2:0, 5:2}.
        for (int i = count - 1; i >= 0; i--) {
            Object section = indexer.getSectionForPosition(i);
            sectionPositions.put(section, i);
        }

        sectionKeys = new int[sectionPositions.keySet().size()];
        int i = 0;
        // Each section's offset is its rank: offsets {2:0, 5:1}, keys [2, 5].
        for (Object section : sectionPositions.keySet()) {
            sectionOffsets.put(section, i);
            sectionKeys[i] = (Integer) section;
            i++;
        }

        // Adding the offsets gives the header positions {2:0, 5:3}: header, rows 0-1, header, rows
        // 2-4.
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
        // One extra row per section: 5 rows and 2 sections give 7.
        return super.getCount() + sectionKeys.length;
    }

    @Override
    public Object getItem(int position) {
        if (!indexValid) {
            rebuildIndex();
        }
        if (cursor == null || cursor.isClosed() || getItemViewType(position) == TYPE_HEADER) {
            return null;
        }

        int sectionForPosition = getSectionForPosition(position);

        // Position 4 lies in section 5 with offset 1, so it reads cursor row 4 - 1 - 1 = 2.
        return super.getItem(position - (Integer) sectionOffsets.get(sectionForPosition) - 1);
    }

    @Override
    public long getItemId(int position) {
        if (!indexValid) {
            rebuildIndex();
        }
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        return super.getItemId(idForPosition(position));
    }
    
    /**
     * Converts a list position to a cursor row by subtracting the headers up to and including its
     * section's header. If no index has been built or the section has no offset, the position is
     * returned unchanged.
     */
    @Override
    public int idForPosition(int position) {
    	if (sectionOffsets != null) {
            int sectionIndex = getSectionForPosition(position);
            Integer v = (Integer)sectionOffsets.get(sectionIndex);
            if (v != null) {
            	position = position - v - 1;
            }
        }
    	return position;
	}

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (!indexValid) {
            rebuildIndex();
        }
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        // A section with no rows maps to the header of the next higher non-empty section. Past the
        // last section it maps to the end of the list.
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
        // An empty index answers section 0.
        if (cursor == null || cursor.isClosed() || sectionKeys.length == 0) {
            return 0;
        }
        int length = sectionKeys.length;

        int lastIndex = 0;
        // Counts the headers at or before the position. Position 4 passes headers 0 and 3, so
        // lastIndex is 2 and section 5 is returned.
        while (lastIndex < length) {
        	final int intValue = (Integer)sectionPositions.get(sectionKeys[lastIndex]);
			if (position >= intValue) {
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
        if (cursor == null || cursor.isClosed()) {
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
        // Two view types, item and header, so recycled views match the kind of row.
        return TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!indexValid) {
            rebuildIndex();
        }
        if (cursor == null || cursor.isClosed()) {
            return super.getView(position, convertView, parent);
        }

        View v;
        int itemViewType = getItemViewType(position);

        int section = getSectionForPosition(position);
        Object[] sections = getSections();
        String sectionName = (String)sections[section];
        // a blank section name gets the top list heading and background
        boolean sectionHeaderIsEmpty = sectionName.equals(" ");
        boolean isHeader = itemViewType == TYPE_HEADER;

        if (isHeader) {
            if (convertView == null) {
                v = inflater.inflate(Layouts.categoryheader, parent, false);
            } else {
                v = convertView;
            }
            
            String headerString = sectionHeaderIsEmpty ? AppUtils.getStringRes(StringResourceIds.toplist_heading) : sectionName;
            
            TextView titel = (TextView) v.findViewById(ViewIds.categoryheader);
            titel.setText(headerString);

        } else {
            // Items are bound from the cursor row left after removing the headers before and
            // including this section's.
            v = super.getView(position - (Integer) sectionOffsets.get(getSectionForPosition(position)) - 1, convertView, parent);

            // totl den Background umstellen für gruppierte Elemente
            try {
                LinearLayout ll = (LinearLayout) v.findViewById(ViewIds.llExhibitorListItem);
                if (sectionHeaderIsEmpty) {
                    ll.setBackgroundColor(AppUtils.getColorRes(Colors.listitem_totl_bg));
                } else {
                    ll.setBackgroundResource(DrawableIds.listitem_flat);
                }
            } catch (Throwable e) {
            }
        }

        return v;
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
        if (cursor == null || cursor.isClosed()) {
            return false;
        }
        // Headers are not clickable.
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public void changeCursor(Cursor c) {
        attachCursor(c);
        // attachCursor runs first, so the indexer and the observer already point at the new cursor
        // when the base adapter switches.
        super.changeCursor(c);
        indexValid = false;
        rebuildIndex();
    }

    @Override
    public Cursor swapCursor(Cursor c) {
    	// Captures the adapter's own previous cursor, which is what callers get back, before
    	// attachCursor replaces it.
    	Cursor oldCursor = cursor;
        attachCursor(c);
        super.swapCursor(c);
        indexValid = false;
        rebuildIndex();
        return oldCursor;
    }

    private void attachCursor(Cursor c) {
        if (cursor != null) {
            cursor.unregisterDataSetObserver(cursorObserver);
        }
        cursor = c;
        if (cursor != null) {
            cursor.registerDataSetObserver(cursorObserver);
        }
        // The indexer is always given the adapter's current cursor, including null.
        indexer.setCursor(cursor);
    }
}
