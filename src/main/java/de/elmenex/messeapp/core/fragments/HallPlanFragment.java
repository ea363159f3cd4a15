/*
 * Shows the hall plan HTML page from the app's files directory in a WebView and reacts to clicks
 * the page reports through a JavaScript bridge. onCreate fixes the base URL, onStart adds the zoom
 * scaling and any category filter, and onResume loads the current hall through loadHallUrl, which
 * asks HallplanUrlBuilder for the full URL. Hall links push the current hall onto hallHistory and
 * retarget the loaded page, and the back key pops that stack. Stand clicks look up the stand's
 * exhibitors in the database and open either a list or a single detail page. Hall names are kept
 * encoded for the page and decoded back before database queries.
 */
package de.elmenex.messeapp.core.fragments;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.pageitem.ExhibitorDetailsPageItem;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.GreedyWebViewClient;
import de.elmenex.messeapp.core.tools.NavigationContext;
import de.elmenex.messeapp.core.tools.SettingKey;
import de.elmenex.messeapp.core.tools.TriState;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.Stack;

/// Fragment showing the hall plan in a WebView. 
/// 
public class HallPlanFragment extends Fragment implements View.OnClickListener, KeyHandler {

	private static final String logTag = "HallActivity"; 
	/**
	 * Name under which the bridge is registered in onCreateView and which the base URL passes as
	 * the bridge parameter; both must match.
	 */
	private static final String bridgeName = "android"; 
	
	WebView webView; 
	
	String baseUrl; 
	HallplanUrlBuilder urlBuilder = new HallplanUrlBuilder(); 
	
	/// The hall history for the back navigation 
	Stack hallHistory = new Stack(); 
	/// The current hall name 
	String hallName; 
	String markedStandName = null; 
	/// Set when the hall plan data has not been downloaded yet. 
	public static boolean missingUpdate = false; 
	/**
	 * Empty means no category filter; onStart only fills it from the navigation context when it is
	 * null.
	 */
	String categoryIds = ""; 
	private String pageTitle; 
	private MesseDatabase database; 
	
	/**
	 * Arguments set here are read back in onCreate; pageTitle is not set, so the action bar title
	 * stays null unless the caller adds that argument.
	 */
	public static HallPlanFragment newInstance(String markedHallName, 
			String markedStandName, String categoryIds) {
		HallPlanFragment fragment = new HallPlanFragment(); 
		Bundle args = new Bundle(); 
		args.putString("hallName", markedHallName); 
		args.putString("markedStandName", markedStandName); 
		args.putString("categoryIds", categoryIds); 
		fragment.setArguments(args); 
		return fragment; 
	}
	
	// ==============================================================
	// Constructors and Lifecycle 
	// ==============================================================
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState); 
		View view = inflater.inflate(Layouts.hall_activity, container, false); 
		this.webView = (WebView) view.findViewById(ViewIds.hall_WebView); 
		
		this.webView.setWebViewClient(new GreedyWebViewClient(
				view.getContext())); 
		// Scale 0 leaves the initial zoom to the WebView's default; every load resets it the same
		// way.
		this.webView.setInitialScale(0); 		
		this.webView.getSettings().setBuiltInZoomControls(true); 
		
		this.webView.getSettings().setFixedFontFamily("sans"); 
		this.webView.getSettings().setDefaultFixedFontSize(10); 
		this.webView.getSettings().setMinimumFontSize(4); 
		
		// JavaScript is needed both for the page's callbacks into the bridge and for the
		// javascript: URLs that retarget the loaded plan.
		this.webView.getSettings().setJavaScriptEnabled(true); 
		this.webView.setClickable(true); 

		Object bridge = new HallPlanBridge(this); 
		this.webView.addJavascriptInterface(bridge, 
				HallPlanFragment.bridgeName); 
		
		return view; 
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		String urlBase = "file://" + AppUtils.getContext().getFilesDir().toString() + "/"; 
		String urlString = urlBase + AppUtils.getStringRes(
				StringResourceIds.hallplanhtml); 
		this.hallName = getArguments().getString("hallName"); 
		// Encode the hall name for use as hall plan target 
		if (this.hallName != null) {
			// Example: A-1.2 becomes A__1_2; the query builders reverse this by turning __ back
			// into - and the remaining _ into ., which gives A-1.2 again.
			this.hallName = this.hallName.replaceAll("-", "__").
					replaceAll("[^A-Za-z0-9]", "_"); 
		}
		this.markedStandName = getArguments().getString("markedStandName"); 
		this.baseUrl = urlString + "?compMode=true&bridge=" + HallPlanFragment.bridgeName; 
		// compMode is true before Honeycomb and false from Honeycomb on; only this query parameter
		// differs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.baseUrl = urlString + "?compMode=false&bridge=" + HallPlanFragment.bridgeName; 	
		}
		this.categoryIds = getArguments().getString("categoryIds"); 
		this.pageTitle = getArguments().getString("pageTitle"); 
	}
	
	@Override 
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 
		outState.putString("hallName", this.hallName); 
		outState.putString("markedStandName", this.markedStandName); 
		outState.putString("categoryIds", this.categoryIds); 
	}

	@Override 
	public void onResume() {
		super.onResume(); 
		// Reloads on every resume with the current hall, marked stand and categories, without
		// clearing hallHistory or tracking a screen as callHallByURL does.
		this.reloadHall(); 
		((android.support.v7.app.AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(this.pageTitle); 
	}
	
	private void reloadHall() {
		this.loadHallUrl(this.hallName, this.markedStandName, this.categoryIds); 
	}
	
	@Override 
	public void onStart() {
		super.onStart(); 
		NavigationContext context = PageBackStack.buildNavigationContext(); 
		boolean useExhibitorCategory = context.matches(
				SettingKey.HALLPLAN_USE_EXHIBITOR_CATEGORY, TriState.ON); 
		// The navigation context only fills the category filter when none came from the arguments;
		// a missing value becomes empty, meaning no filter.
		if ((categoryIds == null) && (useExhibitorCategory)) {
			this.categoryIds = context.getValue(SettingKey.EXHIBITOR_CATEGORY_IDS); 
			if (this.categoryIds == null) {
				this.categoryIds = ""; 
			}
		}
		// Fetched here so the database is set before the first loadHallUrl, which runs from
		// onResume after onStart.
		this.database = MesseDatabase.getInstance(AppUtils.getContext()); 
		DisplayMetrics metrics = new android.util.DisplayMetrics(); 
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		// Width in thousands of pixels, e.g. 1080 px gives 1.08; replaces the value of an earlier start.
		double screenWidth = (double) metrics.widthPixels / 1000; 
		this.baseUrl = this.baseUrl.replaceAll("&baseZoomScaling=[^&]*", "") + "&baseZoomScaling=" + screenWidth; 
	}

	// ==============================================================
	// Overridden Methods 
	// ==============================================================
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
			case -1234567: 
				break; 
			default: 
				ClickManager.getInstance().onClick(v); 
		}		
	}

	// ==============================================================
	// Public Methods 
	// ==============================================================
	private void showExhibitionTourWithHall(String hall, String stand, 
			String categoryIds) {
		Log.d(HallPlanFragment.logTag, 
		"showExhibitionTourWithHall, hall:"+hall + "tour:"+stand); 
		if ((hall == null) || ("overviewMap".equals(hall))) {
			hall = "overviewMap"; 
			this.callHallByURL(hall, categoryIds, stand); 
		}
		else {
			hall = hall.replaceAll("[^A-Za-z0-9]", "_"); 
			this.callHallByURL(hall, categoryIds, stand); 
		}
	}

	private void showStand(String stand, String hall) {
		Log.d(HallPlanFragment.logTag, "showStand, hall:"+hall 
				+ "stand:"+stand); 
		// A null or overviewMap hall loads the overview map with no marked stand; any other hall
		// has every non-alphanumeric character turned into an underscore and is loaded with the
		// stand marked.
		if ((hall == null) || ("overviewMap".equals(hall))) {
			hall = "overviewMap"; 
			this.callHallByURL(hall, null, null); 
		}
		else {
			hall = hall.replaceAll("[^A-Za-z0-9]", "_"); 
			callHallByURL( 
					hall, stand, null); 
		}
	}
	
	private void showHallMap(String hallName) {
		Log.d(HallPlanFragment.logTag, 
			"onActivateTab showHallMap, hallname: "+hallName); 
		// Same hall handling as showStand, but no stand is marked.
		if ((hallName == null) || ("overviewMap".equals(hallName))) {
			hallName = "overviewMap"; 
			this.callHallByURL(hallName, null, null); 
		}
		else {
			hallName = hallName.replaceAll("[^A-Za-z0-9]", "_"); 
			this.callHallByURL(hallName, 
					null, null); 
		}
	}
	
	/// Sends a target to the loaded hall plan page. 
	private void sendHallplanTarget(String stand) {
		this.webView.setInitialScale(0); 
		// Calls window.hallplanMessage with code target and the given name as the only param. It
		// therefore works only after the hall plan page has loaded and defined that function, and
		// the page itself is not reloaded.
		this.webView.loadUrl("javascript:var par=new Object(); " 
				+"par.code=\"target\"; par.param=[\"" + stand +"\"]; " 
				+"window.hallplanMessage(par)"); 
	}
	
	/// @return TRUE if a page was popped, false otherwise 
	protected boolean goBackInHistory() {
		// Example: with history [A, B] and current hall C, back pops B and retargets the page to
		// it; a further back pops A, the stack is then empty, so A is reloaded in full with its
		// marked stands.
		if (!this.hallHistory.isEmpty()) {
			String hall = (String) this.hallHistory.pop(); 
			Log.d(HallPlanFragment.logTag, hall); 
			this.hallName = hall; 
			if (!this.hallHistory.isEmpty()) {
				this.sendHallplanTarget(hall); 
			}
			else {
				this.reloadHall(); 
			}
			return true; 
		}
		return false; 
	}
	
	/// Loads a hall into the webView object and clears the hall history. 
	/// @param markedStandName A stand which will be marked as selected. 
	/// @param categoryIds A comma-separated list of category IDs whose 
	///     stands will be marked. 
	public void callHallByURL(String hallName, String markedStandName, 
			String categoryIds) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix( 
				Endpoint.HALLPLAN_HALL, hallName); 
		
		Log.d(HallPlanFragment.logTag, "callHallByURL, hall:" 
				+ hallName); 
		// Clearing the history means a back press after this load leaves the hall plan instead of
		// returning to an earlier hall.
		this.hallHistory.clear(); 

		this.hallName = hallName; 
		this.loadHallUrl(hallName, markedStandName, categoryIds); 
	}
	
	private void loadHallUrl(String hallName, String markedStandName, 
			String categoryIds) {
		String lastUpdate = this.database.getSetting( 
				"LastUpdateDatetime"); 
		// No LastUpdateDatetime setting means no data has been downloaded. The missingupdate_html
		// string resource is then loaded as the URL and the static flag is set, which this class
		// never sets back to false.
		if (lastUpdate == null) {
			String textHTMLMissingUpdate = AppUtils.getStringRes( 
					StringResourceIds.missingupdate_html); 
			this.webView.loadUrl(textHTMLMissingUpdate); 
			missingUpdate = true; 
		}
		else {
			// The builder queries favorite and category stands on each call, so every load
			// reflects the current database.
			String url = this.urlBuilder.build(this.baseUrl, hallName, 
					markedStandName, categoryIds, 
					PageBackStack.buildNavigationContext()); 
			Log.d(HallPlanFragment.logTag, url); 
			this.webView.setInitialScale(0); 
			this.webView.loadUrl(url); 
		}
	}
		
	/// Switches to the given hall and remembers the current one for the back navigation. 
	void pushHall(String markedStandName) {
		AnalyticsTracker.getInstance().trackScreenWithSuffix( 
				Endpoint.HALLPLAN_HALL, markedStandName); 
		
		Log.d(HallPlanFragment.logTag, 
			markedStandName); 
		// The argument is the hall link from the page; the current hall goes onto the stack and
		// the link becomes hallName, which later queries decode as a hall name.
		this.hallHistory.push(this.hallName); 
		this.hallName = markedStandName; 
		this.webView.loadUrl("javascript:var par=new Object(); par.code=\"target\"; " 
				+"par.param=[\"" + markedStandName +"\"]; window.hallplanMessage(par)"); 
	}

	/// Shows the exhibitors of a stand, filtered by the category IDs if requested. 
	void showStandExhibitors(String stand, boolean showExhibitors) {
		String standNameResolved = AppUtils.getStringRes( 
				StringResourceIds.stand) + ": " + stand; 
		// The category-filtered query runs only when filtering is requested and categories are
		// set; otherwise the stand is looked up unfiltered.
		if ((showExhibitors) && (!AppUtils.isBlank(this.categoryIds))) {
			String query = this.buildExhibitorQuery(stand, 
					this.categoryIds); 
			Cursor result = this.database. 
					queryRaw(query); 
			// The query groups by ExhibitorID, so this count is the number of distinct matching
			// exhibitors.
			int numberOfStands = result.getCount(); 
			if (numberOfStands > 1) {
				result.close(); 
				this.showExhibitorList(stand, standNameResolved, 
						this.hallName, this.categoryIds); 
			}
			else if (numberOfStands == 1) {
				// Show Exhibitor detailed page 
				result.moveToFirst(); 
				String exhibitorId = result.getString(0); 
				result.close(); 
				this.showExhibitor(exhibitorId); 	
			}
			else {
				// Try to query without filtering if no exhibitor found 
				result.close(); 
				// The recursion ends after one step, because false always takes the unfiltered
				// branch.
				this.showStandExhibitors(stand, false); 
			}
		}
		else {
			String query = this.buildHallStandQuery(stand); 
			Cursor queryResults = this.database.queryRaw(query); 	
			// Counts exhibitor-stand pairs for the stand: more than one opens a list, exactly one
			// opens details, none shows a toast.
			int numberOfStands = queryResults.getCount(); 
			if (numberOfStands > 1) {
				// Show a list of exhibitors of the selected stand 
				queryResults.close(); 
				this.showExhibitorList(stand, standNameResolved, 
						this.hallName, null); 
			} 
			else if (numberOfStands == 1) {
				queryResults.moveToFirst(); 
				String exhibitorID = queryResults.getString(0); 
				queryResults.close(); 
				// Show a screen with exhibitor details for the exhibitor 
				// assigned to the selected stand 
				this.showExhibitor(exhibitorID); 				
			} 
			/// No Exhibitor on this stand 
			else {
				queryResults.close(); 
				AppUtils.showShortToastRes( 
						StringResourceIds.no_exhibitor_for_stand); 
			}
		}
	} 
	
	private String buildExhibitorQuery(String stand, 
			String hallplanCategoryIds) {
		String hallName = this.hallName; 
		// Requires hallName to be set, since replace is called on it; decodes the page encoding,
		// e.g. A__1_2 to A-1.2, and doubles quotes for the SQL literal.
		hallName = hallName.replace("__", "-").replace("_", "."); 
		// Category ids 3,7 become IN ('3','7'), so the list must be comma-separated without spaces
		// for the ids to match.
		return "Select ex.ExhibitorID FROM Exhibitor ex " 
				+"JOIN Category_Exhibitor c_ex on c_ex.ExhibitorID = ex.ExhibitorID " 
				+" WHERE ex.Hall = '" +hallName.replace("'", "''")  
				+"'  AND ex.Stand='" +String.valueOf(stand).replace("'", "''") + "' " 
				+" AND c_ex.CategoryID IN ('" 
				+hallplanCategoryIds.replace("'", "''").replace(",", "','") +"') " 
				+"GROUP BY ex.ExhibitorID"; 
	}
	
	private String buildHallStandQuery(String standNameResolved) {
		String hallName = this.hallName; 
		// Same hall decoding as buildExhibitorQuery; each exhibitor on the stand yields one row.
		hallName = hallName.replace("__", "-").replace("_", "."); 
		return "Select e.ExhibitorID, s.HallName, s.StandName FROM Exhibitor e, Stand s " 
				+" WHERE s.HallName = '" + hallName.replace("'", "''") 
				+"' AND s.StandName='" +String.valueOf(standNameResolved).replace("'", "''") + "'" +
				" AND e.ExhibitorID = s.ExhibitorID"; 
	}
	
	private void showExhibitorList(String standName, String listTitle, 
			String hallName, String categoryIds) {
		// The title and analytics suffix use the decoded hall, e.g. Stand A-1.2 / 12, while
		// ListQueries receives the hallName argument as passed.
		String hall = this.hallName.replace("__", "-").replace("_", "."); 
		listTitle = AppUtils.getStringRes( 
				StringResourceIds.stand) + " " + hall + " / " + standName; 
		AnalyticsTracker.getInstance().trackScreenWithSuffix( 
				Endpoint.EXHIBITOR_LIST_HALL, 
				hall + "/" + "stand" 
				+"/" + standName); 
		ListSettings settings = null; 
		// A null categoryIds picks the unfiltered stand list; any other value, even an empty one,
		// picks the category list.
		if (categoryIds == null) {
			settings = ListQueries.exhibitorsByStand(hallName, standName, 
					listTitle); 
		}
		else {
			settings = ListQueries.exhibitorsByStandCategory(hallName, standName, 
					categoryIds, listTitle); 
		}
		AdHocPageItem page = new AdHocPageItem(settings); 
		page.show(); 
	}
	
	void showExhibitor(String exhibitorID) {
		ExhibitorDetailsPageItem exhibitor = new ExhibitorDetailsPageItem(exhibitorID); 
		exhibitor.show(); 
	}
	
	// ==============================================================
	// KeyHandler 
	// ==============================================================
	@Override 
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// Back is consumed only while hall history remains; returning false leaves the key to the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return this.goBackInHistory(); 
		}
		return false; 
	}
}
