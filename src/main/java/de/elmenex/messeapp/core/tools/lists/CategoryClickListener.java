/*
 * Stores one header segment's category id and name, its 1-based position and the segment count. On
 * click it hands all four to the fragment's updateSegments, which restyles the buttons and loads
 * that category.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final private int categoryCount;
	final private String categoryName;
	final private String categoryId;
	final private int idx;
	final private SpecialFairListFragment fragment;
	
	CategoryClickListener(SpecialFairListFragment fragment, 
			String categoryId, String categoryName, int clickedIdx, int categoryCount) {
		
		this.fragment = fragment;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.idx = clickedIdx;
		this.categoryCount = categoryCount;
	}

	@Override
	public void onClick(View v) {
		fragment.updateSegments(categoryId, categoryName, idx, categoryCount);
	}
}
