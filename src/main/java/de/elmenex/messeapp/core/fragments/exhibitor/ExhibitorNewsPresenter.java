/*
 * Shows the exhibitor's currently active news entries as a block on the detail screen. The
 * constructor adds the inflated block to the outer layout, after which the container field refers
 * to the block itself. bind finds the caption and runs an SQL query. With no rows it hides the
 * block; otherwise it inserts one item view per row right after the caption, in query order. The
 * items are kept in itemViews so getItemTop can report their positions by index.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ImageLoader;

import java.util.ArrayList;

public class ExhibitorNewsPresenter implements ExhibitorTitleView {

	TextView captionView;
	Exhibitor exhibitor;
	LinearLayout container;
	ArrayList itemViews = new ArrayList();
	static final String TAG = "ExhibitorNewsPresenter";
	ExhibitorDetailFragment host;
	

	public ExhibitorNewsPresenter(Exhibitor exhibitor, LinearLayout container, ExhibitorDetailFragment host) {
		this.exhibitor = exhibitor;
		this.host = host;
		
		LayoutInflater inflater = AppUtils.getLayoutInflater();
		View rootView = inflater.inflate(Layouts.exhibitor_detail_block_news, container, false);
		
		// The parameter shadows the field: the outer layout receives rootView, while the field now
		// holds the news block.
		this.container = (LinearLayout) rootView;
		container.addView(rootView);		
	}


	public View getView() {
		return container;
	}
	

	@Override
	public void bind() {
		captionView = (TextView) container.findViewById(ViewIds.exhibitorDetailNewsCaption);      
		loadNews();
	}

	private void loadNews() {
		Cursor cursor = null;
		try {
			String sql = buildNewsQuery();			
			MesseDatabase db = MesseDatabase.getInstance(null);
			cursor = db.queryRaw(sql);

			// Zero rows hide the whole block with GONE.
			boolean hasNews = cursor.getCount() > 0;

			if (hasNews) {
				container.setVisibility(View.VISIBLE);
				int captionIndex = container.indexOfChild(captionView);
				
				// The caption must be a direct child of the block. Otherwise the index is -1, no
				// items are added, and the block stays visible.
				if (captionIndex < 0) {
					Log.e(TAG,"initNewsItems failed: no caption textview found");
					return;
				}
			
				addNewsItems(cursor, captionIndex);
				
				
			} else {
				container.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e(TAG, "initNewsItems failed: " + e.toString());
		} finally {
			// The cursor is closed on every path, including the early return above.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void addNewsItems(Cursor cursor, int titleIndex) {
		// i starts at the caption's index and is pre-incremented before each addView, so with the
		// caption at 0 the items land at 1, 2, 3…
		int i = titleIndex;
		View newsItemView = null;

		if (cursor.moveToFirst()) {
			do {
				// Column indexes 0–3 follow the SELECT order in buildNewsQuery.
				String title = cursor.getString(0);
				String desc = cursor.getString(1);
				String imageUrl = cursor.getString(2);
				int ord = cursor.getInt(3);

				// Each new item switches on the previous item's divider, so every item except the
				// last shows one. With three rows, the first two get dividers.
				boolean hasSeparator = i > titleIndex && newsItemView != null;

				if (hasSeparator) {
					newsItemView.findViewById(ViewIds.vNewsDivider).setVisibility(View.VISIBLE);
				}

				LayoutInflater newsItemInflater = AppUtils.getLayoutInflater();
				newsItemView = newsItemInflater.inflate(Layouts.newsitem_complete, null);
				itemViews.add(newsItemView);		

				setTextSafely(newsItemView, ViewIds.tvNewsTitle, title);
				
				// Only a non-null URL shows the image and attaches the click listener. A null URL
				// leaves the image view as the layout defines it.
				if (imageUrl != null) {
					bindNewsImage(imageUrl, newsItemView);
				}
				
				setTextSafely(newsItemView, ViewIds.tvNewsDescription, desc);

				container.addView(newsItemView, ++i);				
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Returns -1 outside the list. The top is relative to the news block and is 0 until layout has
	 * run.
	 */
	public int getItemTop(int index) {
		if (index < 0 || index >= itemViews.size()) {
			return -1;
		}
		
		return ((View)itemViews.get(index)).getTop();	
	}
	  
	private void bindNewsImage(String imageUrl,
			View newsItemView) {
		loadImageSafely(newsItemView, ViewIds.ivNewsImage, imageUrl);

		ImageView newsImageView = (ImageView) newsItemView.findViewById(ViewIds.ivNewsImage);
		newsImageView.setVisibility(View.VISIBLE);
		NewsClickListener cliky = new NewsClickListener(this, imageUrl);
		newsImageView.setOnClickListener(cliky);
	}
	

	/**
	 * Any exception, such as a missing view, is swallowed, and null content becomes empty text.
	 */
	private void setTextSafely(View container, int viewId, String content) {
		try {
			TextView view = (TextView) container.findViewById(viewId);

			if (content == null) {
				view.setText("");
			} else {
				view.setText(content);
			}

		} catch (Exception e) {
		}
	}

	private void loadImageSafely(View container, int viewId, String content) {
		try {
			ImageView view = (ImageView) container.findViewById(viewId);

			// bindNewsImage only checks for null, so a blank URL can arrive here; it gets the
			// transparent placeholder instead of a load.
			if (AppUtils.isBlank(content)) {
				if (view != null) {
					view.setImageResource(DrawableIds.ic_transparent_1x1);
				}
			} else {
				ImageLoader.getInstance().displayImage(content, view);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Only entries whose display window contains SQLite's current datetime are selected. Single
	 * quotes in the id are doubled before quoting, so id 42 yields WHERE ex.ExhibitorID = '42'.
	 */
	private String buildNewsQuery() {
		String sql = "SELECT ne.Title, ne.Description, ne.ImageURL, ex_ne.Ord "	+
					 " FROM Exhibitor ex, NewsEntry ne, Exhibitor_NewsEntry ex_ne "+
					 " WHERE ex.ExhibitorID = \'" + String.valueOf(exhibitor.exhibitorId).replace("'", "''") + "\' " +
					 " AND ex.ExhibitorID = ex_ne.ExhibitorID " +
					 " AND ne.NewsEntryID = ex_ne.NewsEntryID " +
					 " AND datetime('now') BETWEEN ne.DisplayStart AND ne.DisplayEnd " +
					 " ORDER BY ex_ne.Ord";
		return sql;
	}
	

	
}
