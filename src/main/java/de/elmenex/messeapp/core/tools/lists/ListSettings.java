/*
 * Holds all configuration values of a list inside one Bundle, which getBundle returns and the
 * Bundle constructor wraps again. Each setter puts its value under its own fixed key, and each
 * getter reads it back. Unset keys give the Bundle defaults: null for strings and arrays, 0 for
 * ints and false for booleans. getUiBinderIds is the exception and returns an empty array instead
 * of null.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.os.Bundle;

import de.elmenex.messeapp.core.ClickMethod;
import de.elmenex.messeapp.core.fragments.ItemType;

public class ListSettings {

	private static final String LIST_TITLE_KEY = "ListSettings_ListTitle";
	private static final String SQL_KEY = "ListSettings_SQL";
	private static final String SEARCH_SQL_KEY = "ListSettings_SearchSQL";
	/**
	 * Public because ListLoaderController uses the same key in the argument bundle it passes to
	 * its loader.
	 */
	public static final String SEARCH_USER_INPUT_KEY = "ListSettings_SearchUserInput";
	public static final String DELETE_ITEM_TYPE_KEY = "ListSettings_DeleteItemType";
	public static final String BANNER_PLACE_ID_KEY = "BannerPlaceId";
	public static final String RSS_FEED_ID_KEY = "ListSettings_RssFeedId";
	public static final String RSS_UPDATE_KEY = "ListSettings_RssUpdate";
	public static final String EMPTY_INDICATOR_CAPTION_KEY = "ListSettings_EmptyIndicatorCaption";

	private static final String LIST_LAYOUT_ID_KEY = "ListSettings_ListLayoutId";
	private static final String LIST_ITEM_LAYOUT_ID_KEY = "ListSettings_ListItemLayoutId";

	private static final String UI_MAPPING_FROM_KEY = "ListSettings_UiMappingFrom";
	private static final String UI_MAPPING_TO_KEY = "ListSettings_UiMappingTo";
	private static final String UI_BINDER_IDS_KEY = "ListSettings_UiBinderIds";

	private static final String ORDER_BY_KEY = "ListSettings_Order_By";

	private static final String INDEX_COLUMN_NAME_KEY = "ListSettings_IndexColumnName";

	private static final String ON_CLICK_METHOD_ID_KEY = "ListSettings_OnClickMethodId";

	/**
	 * The constructor that takes a bundle stores that same object, so values written through the
	 * setters appear in the caller's bundle and the reverse.
	 */
	Bundle bundle;

	public ListSettings(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return this.bundle;
	}

	public ListSettings() {
		bundle = new Bundle();
	}

	public String getListTitle() {
		return bundle.getString(LIST_TITLE_KEY);
	}

	public void setListTitle(String listTitle) {
		bundle.putString(LIST_TITLE_KEY, listTitle);
	}

	/**
	 * Complete SQL for the list without a search; ListLoaderController appends the order-by clause
	 * to it.
	 */
	public String getSql() {
		return bundle.getString(SQL_KEY);
	}

	public void setSql(String sql) {
		bundle.putString(SQL_KEY, sql);
	}

	/**
	 * SQL used while search input exists; ListLoaderController replaces each #userinput in it with
	 * the quote-escaped input.
	 */
	public String getSearchSql() {
		return bundle.getString(SEARCH_SQL_KEY);
	}

	public void setSearchSql(String searchSQL) {
		bundle.putString(SEARCH_SQL_KEY, searchSQL);
	}

	public String getSearchUserInput() {
		return bundle.getString(SEARCH_USER_INPUT_KEY);
	}

	public void setSearchUserInput(String searchUserInput) {
		bundle.putString(SEARCH_USER_INPUT_KEY, searchUserInput);
	}

	public void setListLayoutId(int layout) {
		bundle.putInt(LIST_LAYOUT_ID_KEY, layout);
	}

	public int getListLayoutId() {
		return bundle.getInt(LIST_LAYOUT_ID_KEY);
	}

	/**
	 * Stored without a separator. ListLoaderController adds one space before it, so the value must
	 * include keywords such as ORDER BY.
	 */
	public void setOrderBy(String orderBy) {
		bundle.putString(ORDER_BY_KEY, orderBy);
	}

	public String getOrderBy() {
		return bundle.getString(ORDER_BY_KEY);
	}

	public void setListItemLayoutId(int layout) {
		bundle.putInt(LIST_ITEM_LAYOUT_ID_KEY, layout);
	}

	public int getListItemLayoutId() {
		return bundle.getInt(LIST_ITEM_LAYOUT_ID_KEY);
	}

	/**
	 * Column names in the same order as the view ids given to setUiMappingTo; the simple adapter
	 * binds from[i] to to[i].
	 */
	public void setUiMappingFrom(String[] mappingFrom) {
		bundle.putStringArray(UI_MAPPING_FROM_KEY, mappingFrom);
	}

	public String[] getUiMappingFrom() {
		return bundle.getStringArray(UI_MAPPING_FROM_KEY);
	}

	public void setUiMappingTo(int[] mappingTo) {
		bundle.putIntArray(UI_MAPPING_TO_KEY, mappingTo);
	}

	public int[] getUiMappingTo() {
		return bundle.getIntArray(UI_MAPPING_TO_KEY);
	}

	public void setUiBinderIds(int[] ids) {
		bundle.putIntArray(UI_BINDER_IDS_KEY, ids);
	}

	public String getDeleteItemType() {
		return bundle.getString(DELETE_ITEM_TYPE_KEY);
	}

	/**
	 * Stores the enum's toString result, so getDeleteItemType returns a String and not an
	 * ItemType.
	 */
	public void setDeleteItemType(ItemType itemType) {
		setDeleteItemTypeName(itemType.toString());
	}

	public void setDeleteItemTypeName(String itemType) {
		bundle.putString(DELETE_ITEM_TYPE_KEY, itemType);
	}

	public String getBannerPlaceId() {
		return bundle.getString(BANNER_PLACE_ID_KEY);
	}

	public void setBannerPlaceId(String bannerPlaceId) {
		bundle.putString(BANNER_PLACE_ID_KEY, bannerPlaceId);
	}

	public int getRssFeedId() {
		return bundle.getInt(RSS_FEED_ID_KEY);
	}

	public void setRssFeedId(int rssFeedId) {
		bundle.putInt(RSS_FEED_ID_KEY, rssFeedId);
	}

	public boolean isRssUpdate() {
		return bundle.getBoolean(RSS_UPDATE_KEY);
	}

	public void setRssUpdate(boolean isRssUpdate) {
		bundle.putBoolean(RSS_UPDATE_KEY, isRssUpdate);
	}

	/**
	 * Never returns null: a missing array is replaced by an empty one.
	 */
	public int[] getUiBinderIds() {
		int[] uiBinderIds = bundle.getIntArray(UI_BINDER_IDS_KEY);
		return uiBinderIds != null ? uiBinderIds : new int[0];
	}

	public void setIndexColumnName(String indexColumnName) {
		bundle.putString(INDEX_COLUMN_NAME_KEY, indexColumnName);
	}

	/**
	 * A non-null value makes ListLoaderController build a sectioned adapter, with the indexer
	 * chosen by the prefix of this name.
	 */
	public String getIndexColumnName() {
		return bundle.getString(INDEX_COLUMN_NAME_KEY);
	}

	/**
	 * Stores the enum's toString result, which RowClickListener passes to ClickManager as the
	 * click method id.
	 */
	public void setOnClickMethod(ClickMethod methodId) {
		setOnClickMethodId(methodId.toString());
	}

	public void setOnClickMethodId(String methodId) {
		bundle.putString(ON_CLICK_METHOD_ID_KEY, methodId);
	}

	public String getOnClickMethodId() {
		return bundle.getString(ON_CLICK_METHOD_ID_KEY);
	}

	public void setEmptyIndicatorCaption(String caption) {
		bundle.putString(EMPTY_INDICATOR_CAPTION_KEY, caption);
	}

	public String getEmptyIndicatorCaption() {
		return bundle.getString(EMPTY_INDICATOR_CAPTION_KEY);
	}
}
