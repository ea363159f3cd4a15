/*
 * Builds the hall plan page URL from a base URL by adding the target hall, a banner flag from the
 * navigation context and a markedstands JSON array. The array holds up to three groups: the
 * selected stand, all favorite exhibitor stands and the stands of the given categories. Each group
 * is an object whose stands string alternates hall and stand names. url, markedStandsParam and
 * first are instance state shared by the helper methods and reset at the start of every build, so
 * one builder can serve successive builds but not two at once.
 */
package de.elmenex.messeapp.core.fragments;

import android.database.Cursor;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.NavigationContext;
import de.elmenex.messeapp.core.tools.SettingKey;
import de.elmenex.messeapp.core.tools.TriState;

import java.util.LinkedList;
import java.util.List;

public class HallplanUrlBuilder {
	// ==============================================================
	// Constants 
	// ==============================================================
	static final String TAG = "HallplanURLBuilder"; 
	
	// ==============================================================
	// Member variables 
	// ==============================================================
	MesseDatabase database = MesseDatabase.getInstance(AppUtils.getContext()); 
	
	String markedStandsParam; 
	String url; 
	/**
	 * False until the first group is appended; every later group is preceded by a comma.
	 */
	boolean first; 
	
	// ==============================================================
	// Methods 
	// ==============================================================
	private void reset() {
		this.first = false; 
		this.url = ""; 
		this.markedStandsParam = null; 
	}
	
	public String build(String baseUrl, String hallplanHall, 
			String markedStandName, String categoryIds, NavigationContext navigationContext) {
		this.reset(); 
		// Example: a base URL, hall A__1, stand 12, no categories, no favorites and a banner that
		// is not hidden give
		// base&target=A__1&useBannerInStands=false&markedstands=[{"stands":"A__1,12","markType":"selected"}].
		this.url = baseUrl + "&target=" + hallplanHall; 
		if (navigationContext.matches(SettingKey.HALLPLAN_HIDE_BANNER, 
				TriState.ON)) {
			this.url += "&hideBanner=true"; 
		}
		else {
			this.url += "&useBannerInStands=false"; 
		}
		this.appendMarkedStands(hallplanHall, markedStandName, categoryIds); 
		return this.url; 
	}
	
	private void appendMarkedStands(String hallplanHall, 
			String selectedStand, String categoryIds) {
		List<String> allMarkedStands = new LinkedList<String>(); 
		String selectedStands = buildSelectedStands(hallplanHall, selectedStand); 
		if (selectedStands != null) {
			allMarkedStands.add(selectedStands); 
		}
		String favoriteStands = buildFavoriteStands(); 
		if (favoriteStands != null) {
			allMarkedStands.add(favoriteStands); 
		}
		String categoryStands = buildCategoryStands(categoryIds); 
		if (categoryStands != null) {
			allMarkedStands.add(categoryStands); 
		}
		// If no group is found, the markedstands parameter is left out entirely.
		if (!allMarkedStands.isEmpty()) {
			this.markedStandsParam = "&markedstands=["; 
			for (String markedStand: allMarkedStands) {
				this.appendMarkedStand(markedStand); 
			}
			this.markedStandsParam += "]"; 
			this.url += this.markedStandsParam; 
		}
	}
	
	private void appendMarkedStand(String markedStand) {
		if (markedStand != null) {
			if (this.first) {
				this.markedStandsParam += ","; 
			}
			this.markedStandsParam += markedStand; 
			this.first = true; 
		}
	}
	
	private String buildCategoryStands(String categoryIds) {
		String markedStand = null; 
		
		// No categories given 
		if (AppUtils.isBlank(categoryIds)) {
			return null; 
		}

		// Example: 3,7 becomes '3','7' for the IN list, with quotes in the ids doubled.
		categoryIds = "'" +categoryIds.replace("'", "''").replace(",", "','") +"'"; 
		String sql = "SELECT s.HallName Hall, s.StandName Stand " 
					+"FROM Exhibitor ex  " 
					+"JOIN Category_Exhibitor c_ex ON ex.ExhibitorID = c_ex.ExhibitorID  " 
					+"LEFT JOIN Stand s on ex.ExhibitorID = s.ExhibitorID " 
					+"WHERE c_ex.CategoryID IN (" +categoryIds +")"; 

		String standGroup = ""; 
		Cursor result = this.database.queryRaw(sql); 
		if (result.moveToFirst()) {
			do {
				String hallName = result.getString(0); 
				// The LEFT JOIN keeps category exhibitors without a stand; their null hall becomes
				// the placeholder _.
				if (hallName == null) {
					hallName = "_"; 
				}
				// Unlike the fragment's own encoding, a dash here becomes a single underscore,
				// e.g. A-1 gives A_1.
				hallName = hallName.replaceAll("[^A-Za-z0-9]", "_"); 
				standGroup += "," +hallName +"," +result.getString(1); 
			} while (result.moveToNext()); 
		}
		
		if (!"".equals(standGroup)) {
			// Drops the leading comma, so rows (A1, 12) and (B, 3) give A1,12,B,3.
			standGroup = standGroup.substring(1); 
		}
		
		if (!AppUtils.isBlank(standGroup)) {
			markedStand = this.wrapStands(standGroup, "group"); 
		}
		return markedStand; 
	}
	
	private String wrapStands(String stands, String markType) {
		if (stands != null) {
			return "{\"stands\":\"" + stands + "\",\"markType\":\"" + markType + "\"}"; 
		}
		return null; 
	}
	
	private String buildSelectedStands(String hallplanHall, String selectedStands) {
		String markedStand = null; 

		if (selectedStands != null) {
			markedStand = this.wrapStands(hallplanHall +"," +selectedStands, "selected"); 
		}
		return markedStand; 
	}
	
	public String buildFavoriteStands() {
		// The inner join keeps only favorite exhibitors that have a stand row.
		String sql = "SELECT s.HallName, s.StandName FROM Exhibitor ex, Stand s " 
					 + "WHERE ex.IsFavorite = 1 AND ex.ExhibitorID = s.ExhibitorID"; 
		String markedStand = null; 

		String standGroup = ""; 
		Cursor result = this.database.queryRaw(sql); 
		if (result.moveToFirst()) {
			do {
				String hallName = result.getString(0); 
				if (hallName == null) {
					hallName = "_"; 
				}
				hallName = hallName.replaceAll("[^A-Za-z0-9]", "_"); 
				standGroup += "," +hallName +"," +result.getString(1); 
			} while (result.moveToNext()); 
		}
		
		if (!"".equals(standGroup)) {
			standGroup = standGroup.substring(1); 
		}

		if (!AppUtils.isBlank(standGroup)) {
			markedStand = this.wrapStands(standGroup, "favorite"); 
		}
		return markedStand; 
	}
}
