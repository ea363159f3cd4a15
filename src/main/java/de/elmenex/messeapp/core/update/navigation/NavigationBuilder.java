/*
 * Turns the navigation rows stored in the database into registered page items. build reads the
 * file rows first into a map of cached files. It then reads every item row, attaching each item's
 * file by id, and only after all items exist does it link each one to its children from the link
 * table. Finally it makes one page item per navigation item and hands it to PageManager. Both maps
 * live for one build call only, because each call uses a new builder.
 */
package de.elmenex.messeapp.core.update.navigation;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pages.list.PageManager;
import de.elmenex.messeapp.core.pageitem.ImagePageItem;
import de.elmenex.messeapp.core.pageitem.InfoPageItem;
import de.elmenex.messeapp.core.pageitem.NaviSectionPageItem;
import de.elmenex.messeapp.core.pageitem.PageItem;
import de.elmenex.messeapp.core.pageitem.PdfPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NavigationBuilder {

	private static final String TAG = "Navigation Builder";

	/**
	 * Looked up once when the class loads and shared by every build call, including the child
	 * queries in loadChildren.
	 */
	private static MesseDatabase database = MesseDatabase.getInstance((Context) null);

	/**
	 * Cached files keyed by file id; this map is filled before any item is read, so readItems can
	 * look up each item's file.
	 */
	private Map<String, CachedFile> files;

	/**
	 * Navigation items keyed by item id; a repeated id replaces the earlier item.
	 */
	private Map<String, NavigationItem> items;

	/**
	 * Private, so builders are only made inside build, one per call.
	 */
	private NavigationBuilder() {
		files = new HashMap<String, CachedFile>();
		items = new HashMap<String, NavigationItem>();
	}

	/**
	 * Builds the flexible navigation data structure from database and reads local storage for files.
	 *
	 * @return True if the navigation was built.
	 */
	public static boolean build() {

		final boolean success;

		try {
			final NavigationBuilder builder = new NavigationBuilder();
			// Files must be read before items, because readItems looks up each file id in the
			// files map.
			builder.readFiles(database.queryFlexNaviFiles());
			builder.readItems(database.queryFlexNaviItems());
			// Views are created last, so menu items already hold all their child groups when their
			// group ids are read.
			builder.createAllViews();
			success = true;
		}
		catch (final Exception e) {
			Log.e(TAG, "build: " + e);
			e.printStackTrace();
			return false;
		}

		return success;
	}

	/**
	 * Reads the navigation items from database and links them together to form the navigation structure.
	 *
	 * @param rawItems The database cursor positioned before the first navigation item.
	 */
	private void readItems(final Cursor rawItems) {
		// Each row becomes one item; the cursor starts before the first row.
		while (rawItems.moveToNext()) {
			final String itemId = rawItems.getString(rawItems.getColumnIndex("FlexNaviItemID"));
			final String type = rawItems.getString(rawItems.getColumnIndex("Type"));
			final String title = rawItems.getString(rawItems.getColumnIndex("Title"));
			// The type text is upper-cased with a fixed locale, so "pdfitem" maps to PDFITEM
			// whatever the device locale is; text that matches no constant makes valueOf throw.
			final NavigationItem newItem = new NavigationItem(ItemType.valueOf(type.toUpperCase(Locale.US)), itemId, title);

			final int fileIdIndex = rawItems.getColumnIndex("FlexNaviFileID");
			final int backgroundColorIndex = rawItems.getColumnIndex("BackgroundColorHex");
			final int urlIndex = rawItems.getColumnIndex("URL");

			// Null columns are checked first, so absent values stay null.
			final String fileId = rawItems.isNull(fileIdIndex) ? null : rawItems.getString(fileIdIndex);
			final String backgroundColor = rawItems.isNull(backgroundColorIndex) ? null : rawItems.getString(backgroundColorIndex);
			final String url = rawItems.isNull(urlIndex) ? null : rawItems.getString(urlIndex);

			// An item with no file id, or one that matches no read file, gets a null file;
			// createView then makes no page for it if it is an info, image or pdf item.
			newItem.setFile(files.get(fileId));
			newItem.setBackgroundColor(backgroundColor);
			newItem.setUrl(url);

			items.put(itemId, newItem);
		}
		// The cursor is closed before linking, because loadChildren opens its own cursors.
		rawItems.close();

		// iterate again to link children
		for (final NavigationItem item : items.values()) {
			// Linking runs only after every row is in the map, so a child is found whether its row
			// came before or after its parent's.
			loadChildren(item);
		}
	}

	/**
	 * Adds each linked child to the parent's menu group in the order the rows arrive, and skips
	 * child ids that were not read as items. addChild ignores a group more than one past the last
	 * existing group. So for an item with no groups yet, a first link in group 1 is dropped,
	 * because 1 > 0.
	 */
	private void loadChildren(final NavigationItem aggregate) {
		// escape single quotes so the id cannot break out of the SQL string literal
		final String itemId = aggregate.getItemId();
		// For example, the id a'b becomes a''b inside the quotes.
		final String escapedId = itemId == null ? null : itemId.replace("'", "''");
		final String query = "SELECT FlexNaviItemID, MenuGroup FROM FlexNaviItem_FlexNaviItem WHERE FlexNaviItemParentID = '" + escapedId + "'";

		final Cursor links = database.queryRaw(query);

		try {
			while (links.moveToNext()) {
				final String childId = links.getString(links.getColumnIndex("FlexNaviItemID"));
				final int menuGroup = links.getInt(links.getColumnIndex("MenuGroup"));
				if (items.containsKey(childId)) {
					aggregate.addChild(items.get(childId), menuGroup);
				}
			}
		}
		finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			links.close();
		}
	}

	/**
	 * Creates the file entity for each file that was downloaded previously.
	 *
	 * @param rawFiles The database cursor positioned before the first entry.
	 */
	private void readFiles(final Cursor rawFiles) {
		// Files go under the app files path in an infopages folder, with the stored name appended
		// as it is.
		while (rawFiles.moveToNext()) {
			final String fileId = rawFiles.getString(rawFiles.getColumnIndex("FlexNaviFileID"));
			final String name = AppUtils.getFilesPath() + "infopages/" + rawFiles.getString(rawFiles.getColumnIndex("Name"));
			final String url = rawFiles.getString(rawFiles.getColumnIndex("URL"));
			final long version = rawFiles.getLong(rawFiles.getColumnIndex("Version"));
			// The object only names a path; createView checks later whether the file exists on
			// disk.
			final CachedFile file = new CachedFile(fileId, name, url, version);
			files.put(fileId, file);
		}
		rawFiles.close();
	}

	/**
	 * Creates one view for each item, parents and children alike, in map order.
	 */
	private void createAllViews() {
		for (final NavigationItem item : items.values()) {
			createView(item);
		}
	}

	/**
	 * Menu items always give a section page built from their group ids, and web items always give
	 * a page built from their URL. Info, image and pdf items give a page only when their cached
	 * file exists on disk.
	 */
	private void createView(final NavigationItem item) {
		PageItem pageItem = null;

		switch (item.getType()) {
			case MENUITEM:
				pageItem = new NaviSectionPageItem(item.getItemId(), item.getTitle(), item.getMenuGroupIds());
				break;
			case INFOITEM:
				if (item.getFile() != null && item.getFile().exists()) {
					// Info pages get only the file name, not the full path.
					pageItem = new InfoPageItem(item.getItemId(), item.getTitle(), item.getFile().getName());
				}
				break;
			case IMAGEITEM:
				if (item.getFile() != null && item.getFile().exists()) {
					// Color.parseColor expects text such as #RRGGBB; a value it cannot parse
					// throws, and that fails the whole build.
					final int bgColor = Color.parseColor(item.getBackgroundColor());
					pageItem = new ImagePageItem(item.getItemId(), "file://" + item.getFile().getAbsolutePath(), bgColor, item.getTitle());
				}
				break;
			case PDFITEM:
				if (item.getFile() != null && item.getFile().exists()) {
					// Pdf pages get the absolute path with no URI scheme.
					pageItem = new PdfPageItem(item.getItemId(), item.getTitle(), item.getFile().getAbsolutePath());
				}
				break;
			case WEBITEM:
				// Web pages pass the title like the other items.
				pageItem = new InfoPageItem(item.getItemId(), item.getTitle(), item.getUrl());
				break;
		}

		// pageItem stays null when the item's file is missing; such items are not registered.
		if (pageItem != null) {
			PageManager.registerPageItem(pageItem);
		}
	}
}
