/*
 * Shows the special fair items of one category, chosen from up to three child categories of the
 * parent category given in the fragment arguments. onCreate reads that parent id and opens the
 * database. onStart queries the child categories, loads the first one into the list and inserts a
 * segmented header of buttons under the list title. Each button carries a CategoryClickListener
 * that calls updateSegments, which restyles all three buttons and loads the clicked category. The
 * header is added in onStart because addSwitchHeader looks up the list layout through getView().
 */
package de.elmenex.messeapp.core.tools.lists;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.Colors;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.ListFragment;
import de.elmenex.messeapp.core.tools.AppUtils;

public class SpecialFairListFragment extends ListFragment {

	private static final String TAG = "SpecialFairListFragment";
	
	private String parentCategoryId;
	private MesseDatabase database;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {
		return super.onCreateView(inflater, container, icicle);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// The header and the chosen category are kept while the same view is shown again.
		View shownView = getView();
		if (shownView != null && shownView.findViewById(ViewIds.categorylist_switchbutton1) != null) {
			return;
		}

		Cursor cur = subscribeRefresh();
		// With no child categories, no list settings are set and no header is added.
		int categoryCount = cur.getCount();
		
		if(categoryCount == 0) {
			return;
		}
		
		// open first category
		cur.moveToNext();
		String firstCategoryId = cur.getString(0);
		String firstCategoryName = cur.getString(1);
		openCategory(firstCategoryId, firstCategoryName); 
	
		addSwitchHeader(cur, categoryCount, firstCategoryId, firstCategoryName);

		cur.close();
	}
	
	
	/**
	 * Returns an open cursor of (id, name) rows for the children of parentCategoryId. The caller
	 * must close it.
	 */
	private Cursor subscribeRefresh() {
		String sql = "SELECT SpecialFairItemCategoryID, Name FROM SpecialFairItemCategory WHERE ParentCategoryID "
				+ parentIdCondition(parentCategoryId);
		Cursor cur = database.queryRaw(sql);
		return cur;
	}
	
	private void addSwitchHeader(Cursor cur, int categoryCount,
			String firstCategoryId, String firstCategoryName) {

		View switchHeader = View.inflate(getContext(), Layouts.categorylist_switchheader, null);
		Button switchButton1 = (Button) switchHeader.findViewById(ViewIds.categorylist_switchbutton1);
		Button switchButton2 = (Button) switchHeader.findViewById(ViewIds.categorylist_switchbutton2);
		Button switchButton3 = (Button) switchHeader.findViewById(ViewIds.categorylist_switchbutton3);

		// The buttons share 100 weight units evenly: 2 categories give 50 each, and 3 give about
		// 33.3 each.
		float segmentWeight = 100f / categoryCount;

		// btn 1
		styleSegmentButton(switchButton1, true, 1, categoryCount);
		configureSegment(switchButton1, segmentWeight, firstCategoryName);
		setButtonClickListener(firstCategoryId, firstCategoryName, switchButton1, 1, categoryCount);
		
		// btn 2
		if(categoryCount > 1 && cur.moveToNext()) {

			final String categoryId = cur.getString(0);
			final String categoryName = cur.getString(1);

			styleSegmentButton(switchButton2, false, 2, categoryCount);
			configureSegment(switchButton2, segmentWeight, categoryName);
			
			setButtonClickListener(categoryId, categoryName, switchButton2, 2, categoryCount);
		}
		
		// btn 3
		if(categoryCount > 2 && cur.moveToNext()) {
			
			final String categoryId = cur.getString(0);
			final String categoryName = cur.getString(1);
			
			styleSegmentButton(switchButton3, false, 3, categoryCount);
			configureSegment(switchButton3, segmentWeight, categoryName);
			
			setButtonClickListener(categoryId, categoryName, switchButton3, 3, categoryCount);
		}
		
		
		View rootView = getView();
		LinearLayout listDecorator = (LinearLayout) rootView.findViewById(ViewIds.list_layout);
		TextView titleView = (TextView) rootView.findViewById(ViewIds.tvListTitle);
		
		// Inserting at titleIndex+1 places the header directly below the title view.
		int titleIndex = listDecorator.indexOfChild(titleView);
		
		listDecorator.addView(switchHeader, titleIndex+1, 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}
	

	/**
	 * Loads the item list for the category and stores its id under categoryId in the settings
	 * bundle.
	 */
	private void openCategory(String categoryId, String categoryName) {
		ListSettings listSettings = ListQueries.specialFairItemList(categoryId, categoryName);
		listSettings.getBundle().putString("categoryId", categoryId);
		setListSettings(listSettings);
	}
	
	private void setButtonClickListener(String categoryId, String categoryName,
			Button switchButton1, int idx, int categoryCount) {
		switchButton1.setOnClickListener(new CategoryClickListener(this, categoryId, categoryName, idx, categoryCount));
	}

	/**
	 * Chooses the drawable by position: button 1 is the left piece, the last button is the right
	 * piece, and button 2 is a middle piece only when three segments exist. For example, idx 2
	 * with cnt 2 gets the right drawable. Active buttons use the selected drawables and the active
	 * text colour.
	 */
	private void styleSegmentButton(Button btn, boolean isActive, int idx, int cnt) {
		if (isActive) {
			if (idx == 1) {
				btn.setBackgroundResource(DrawableIds.segmented_left_selected);
			} else if (idx == 3) {
				btn.setBackgroundResource(DrawableIds.segmented_right_selected);
			} else if (idx == 2 && cnt > 2) {
				btn.setBackgroundResource(DrawableIds.segmented_middle_selected);
			} else if (idx == 2 && cnt == 2) {
				btn.setBackgroundResource(DrawableIds.segmented_right_selected);
			}
			btn.setTextColor(AppUtils.getColorRes(Colors.segmented_btn_text_active));
		} else {
			if (idx == 1) {
				btn.setBackgroundResource(DrawableIds.segmented_left);
			} else if (idx == 2 && cnt > 2) {
				btn.setBackgroundResource(DrawableIds.segmented_middle);
			} else if (idx == 2 && cnt == 2) {
				btn.setBackgroundResource(DrawableIds.segmented_right);
			} else if (idx == 3) {
				btn.setBackgroundResource(DrawableIds.segmented_right);
			}
			btn.setTextColor(AppUtils.getColorRes(Colors.segmented_btn_text));
		}
	}

	/**
	 * Shows the button, then sets its weight and its label. The cast requires the button's parent
	 * to be a LinearLayout.
	 */
	private void configureSegment(final Button b, float weight, String c) {
		b.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams focusLayout = (LinearLayout.LayoutParams)b.getLayoutParams();
		focusLayout.weight = weight;
		b.setLayoutParams(focusLayout);
		b.setText(c);
	}
	
	/**
	 * Called by CategoryClickListener. It marks only the clicked index as active, then replaces
	 * the list settings with the clicked category, following the same steps as openCategory.
	 */
	void updateSegments(String newCatId, String newCatName, int clickedIdx, int segmentCount) {
		View root = getView();
		Button switchButton1 = (Button) root.findViewById(ViewIds.categorylist_switchbutton1);
		Button switchButton2 = (Button) root.findViewById(ViewIds.categorylist_switchbutton2);
		Button switchButton3 = (Button) root.findViewById(ViewIds.categorylist_switchbutton3);

		styleSegmentButton(switchButton1, 1 == clickedIdx, 1, segmentCount);
		styleSegmentButton(switchButton2, 2 == clickedIdx, 2, segmentCount);
		styleSegmentButton(switchButton3, 3 == clickedIdx, 3, segmentCount);

		ListSettings listSettings = ListQueries.specialFairItemList(newCatId, newCatName);
		listSettings.getBundle().putString("categoryId", newCatId);
		setListSettings(listSettings);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getString is called on the arguments directly, so they must be set. A missing categoryId
		// yields null, which selects top-level categories.
		Bundle arguments = this.getArguments();
		parentCategoryId = arguments.getString("categoryId");
		database = MesseDatabase.getInstance(getContext());
	}

	// SQL condition matching the given parent category, or top-level categories when null
	private String parentIdCondition(String categoryId) {
		// sqlEscapeString quotes the id, so an id of 5 becomes " = '5' ".
		return categoryId != null ? " = " + DatabaseUtils.sqlEscapeString(categoryId) + " " : " IS NULL ";
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
