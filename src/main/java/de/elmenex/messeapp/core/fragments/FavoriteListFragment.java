/*
 * List fragment for favorites that lets the user remove an entry through a long-press context
 * menu. Each instance carries a fragment id, taken from its arguments or drawn from a static
 * counter, and uses it as the menu group so it only handles menu items it created itself. A delete
 * reads the item id from the adapter's cursor and clears the favorite flag in the database inside
 * a transaction. It then records an analytics event and reloads the list through the inherited
 * list controller. The list settings' delete item type decides whether an exhibitor or a subevent
 * favorite is cleared.
 */
package de.elmenex.messeapp.core.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

public class FavoriteListFragment extends ListFragment {
	private static final String logTag = "FavoriteListFragment"; 
	private static final String fragmentIdKey = "FragmentId"; 
	private String pageTitle; 
	private MesseDatabase database; 
	private int fragmentId; 
	/**
	 * Menu item ids equal the positions in the array built in onCreateContextMenu, so delete must
	 * stay first and back second.
	 */
	private static int deleteItemId = 0; 
	private static int backItemId = 1; 
	/**
	 * Static across all instances and incremented before use, so the first id handed out is 1 and
	 * 0 is never a real id.
	 */
	private static int fragmentIdCounter = 0; 

	// ==============================================================
	// Constructors and Lifecycle 
	// ==============================================================
	/// Returns a new id, used as the context menu group of a fragment. 
	private static int subscribeRefresh() {
		FavoriteListFragment.fragmentIdCounter += 1; 
		return FavoriteListFragment.fragmentIdCounter; 
	}
	
	@Override 
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, 
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState); 
		this.registerForContextMenu(this.listView); 
		return view; 
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		this.fragmentId = this.getArguments().getInt( 
				FavoriteListFragment.fragmentIdKey); 
		// Zero is getInt's default when no id was passed in the arguments, so a fresh id is
		// assigned.
		if (this.fragmentId == 0) {
			this.fragmentId = FavoriteListFragment.subscribeRefresh(); 
		}
		this.database = MesseDatabase.getInstance(this.getActivity()); 
		this.pageTitle = getArguments().getString("pageTitle"); 
	}
	
	@Override 
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(AppUtils.getStringRes(StringResourceIds.context_title_edit_favorites)); 
	    String[] menuItems = new String[] {
	    		AppUtils.getStringRes(StringResourceIds.context_delete), 
	    		AppUtils.getStringRes(StringResourceIds.context_back)}; 
	    for (int i = 0; i<menuItems.length; i++) {
	    	// Group id is this fragment's id and item id is the array index; onContextItemSelected
	    	// checks them in that order.
	    	menu.add(this.fragmentId, i, i, menuItems[i]); 
	    }
	}
	
	@Override 
	public boolean onContextItemSelected(MenuItem item) {
		// Context item selections can reach every fragment on screen; returning false for another
		// group leaves the item to the fragment that built the menu.
		if (item.getGroupId() != this.fragmentId) {
			return false; 
		}
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo(); 
		int menuItemIndex = item.getItemId(); 
		if (menuItemIndex == FavoriteListFragment.backItemId) {
			return false; 
		}
		if (menuItemIndex == FavoriteListFragment.deleteItemId) {
			Cursor cursor = this.listController.getAdapter().getCursor(); 
			// The adapter maps the clicked list position to a cursor row via idForPosition; column
			// 0 of that row holds the id passed to deleteFavorite.
			cursor.moveToPosition(this.listController.getAdapter().idForPosition(info.position)); 
			String id = cursor.getString(0); 	
			this.deleteFavorite(id); 
		}
		// True is returned even when deleteFavorite failed, since its result is ignored here.
		return true; 
	}
	
	/// Removes the item from the favorites and refreshes the list. 
	private boolean deleteFavorite(String itemId) {
		// The flag update, mini icon update and analytics call share one transaction, so an
		// exception in any of them rolls back all database changes and skips the list reload. A
		// null delete item type also lands in the catch, because ItemType.matches calls equals on
		// its argument.
		try {
			this.database.beginTransaction(); 
			if (ItemType.EXHIBITOR.matches(
					this.listSettings.getDeleteItemType())) {
				this.database.setExhibitorFavorite(itemId, false); 
				this.database.updateExhibitorMiniIcon(itemId); 
				this.trackExhibitorRemoval(itemId); 
			}
			else if (ItemType.SUBEVENT.matches(
					this.listSettings.getDeleteItemType())) {
				this.database.setSubeventFavorite(itemId, false); 
				this.trackSubeventRemoval(itemId); 
			}
			// If the type matches neither label, nothing is changed, but the empty transaction is
			// still committed and the list reloaded.
			this.database.commitTransaction(); 
		} catch (Exception exception) {
			Log.e(FavoriteListFragment.logTag, "cannot deleteFavorite " 
							+itemId + ":" + exception); 
			if (this.database != null) {
				this.database.rollbackTransaction(); 
			}
			return false; 
		}
		this.listController.initLoader(); 
		return true; 
	}
	
	private void trackSubeventRemoval(String id) {
		AnalyticsTracker.getInstance().trackEvent(
				ActionType.FAVORITE_REMOVE, "favoriteList_deleteOption ", "eventDate_" 
				+ this.querySubeventName(id), 0); 
	}
	
	private void trackExhibitorRemoval(String id) {
		AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_REMOVE, "favoriteList_deleteOption ", "exhibitor_" 
				+ this.queryExhibitorName(id), 0); 
	}
	
	private String queryExhibitorName(String exhibitorId) {
		// Single quotes are doubled to keep the id inside the SQL string literal; String.valueOf
		// turns a null id into the text null. UNKNOWN is used when queryFirstString returns null.
		String query = "SELECT Name from Exhibitor WHERE ExhibitorID = '" 
				+String.valueOf(exhibitorId).replace("'", "''") + "'"; 
		String exhibitorName = this.database.queryFirstString(query); 
		if (exhibitorName == null) {
			exhibitorName = "UNKNOWN"; 
		}
		return exhibitorName; 
	}
	
	private String querySubeventName(String subeventId) {
		// Same pattern as queryExhibitorName, against the Subevent table.
		String query = "SELECT Name from Subevent WHERE SubeventID = '" 
				+String.valueOf(subeventId).replace("'", "''") + "'"; 
		String subeventName = this.database.queryFirstString(query); 
		if (subeventName == null) {
			subeventName = "UNKNOWN"; 
		}
		return subeventName; 
	}

	// ==============================================================
	// Public Methods 
	// ==============================================================
	@Override 
	public void onPause() {
		super.onPause(); 
	}
	
	@Override 
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 
		outState.putInt(FavoriteListFragment.fragmentIdKey, this.fragmentId); 
	}
}
