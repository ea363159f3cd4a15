package de.elmenex.messeapp.core.update.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the navigation tree; children are kept as ordered menu groups, each an ordered list
 * of items.
 */
public class NavigationItem {

	private ItemType type;
	private List<List<NavigationItem>> children;
	private String itemId;
	private String title;
	private CachedFile file;
	private String backgroundColor;
	private String url;

	/**
	 * @param type the item type
	 * @param id the item id
	 * @param title the title
	 */
	public NavigationItem(final ItemType type, final String id, final String title) {
		this.type = type;
		this.itemId = id;
		this.title = title;
		this.children = new ArrayList<List<NavigationItem>>();
	}

	/**
	 * @return the id
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	public List<List<NavigationItem>> getChildren() {
		return children;
	}

	/**
	 * Returns one id array per menu group, in group order; for example groups [[a, b], [c]] give
	 * {{"a","b"},{"c"}}.
	 */
	public String[][] getMenuGroupIds() {
		final List<String[]> groupIds = new ArrayList<String[]>();
		for (final List<NavigationItem> group : children) {
			groupIds.add(idsOf(group));
		}

		return groupIds.toArray(new String[0][0]);
	}

	/**
	 * @param child the child to add.
	 * @param menuGroup the menu group
	 */
	public void addChild(final NavigationItem child, final int menuGroup) {

		if (menuGroup > children.size()) {
			return;
		}

		if (menuGroup == children.size()) {
			children.add(new ArrayList<NavigationItem>());
		}

		children.get(menuGroup).add(child);
	}

	/**
	 * @return the cached file.
	 */
	public CachedFile getFile() {
		return file;
	}

	/**
	 * @param mapping the file to set
	 */
	public void setFile(final CachedFile mapping) {
		this.file = mapping;
	}

	/**
	 * @return the bgColor
	 */
	public String getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param bgColor the bgColor to set
	 */
	public void setBackgroundColor(final String bgColor) {
		this.backgroundColor = bgColor;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(final String url) {
		this.url = url;
	}

	/**
	 * @return the type
	 */
	public ItemType getType() {
		return type;
	}

	private String[] idsOf(final List<NavigationItem> items) {
		final List<String> none = new ArrayList<String>();
		for (final NavigationItem item : items) {
			none.add(item.getItemId());
		}
		return none.toArray(new String[0]);
	}
}
