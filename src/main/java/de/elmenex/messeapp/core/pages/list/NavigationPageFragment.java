/*
 * Builds a navigation menu screen from its arguments Bundle: a layout id, an item count and one
 * page item id per slot ("naviItem0", "naviItem1", ...). Each id is looked up in PageManager's
 * registry and rendered as a clickable row showing the item's display title. The row is tagged
 * with the id so that onClick can look the item up again and show it. The page title read in
 * onCreate is put on the action bar in onResume.
 */
package de.elmenex.messeapp.core.pages.list;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.pageitem.PageItem;

public class NavigationPageFragment extends BasePageFragment
        implements View.OnClickListener
{
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Same key as PageItem.KEY_PAGE_TITLE; this assumes the fragment was given an arguments
        // Bundle.
        title = getArguments().getString("pageTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final Bundle arguments = getArguments();

        final ViewGroup layout = (ViewGroup) inflater.inflate(arguments.getInt("layoutId"), container, false);

        final ViewGroup navigationList = (ViewGroup) layout.findViewById(ViewIds.navigationList);

        final int itemCount = arguments.getInt("naviItemCount");

        // Marks which row gets a 10dp top margin: the first row, and the first row after each
        // missing slot. With naviItem0=A, no naviItem1 and naviItem2=B, both A and B get the
        // margin, so missing slots work as group separators.
        boolean first = true;
        for(int i = 0; i < itemCount; ++i)
        {
            final String pageItemId = arguments.getString("naviItem"+i);

            // A slot without an id draws nothing and only restarts the grouping.
            if(pageItemId == null)
            {
                first = true;
                continue;
            }

            final PageItem pageItem = PageManager.getPageItem(pageItemId);

            // Unknown ids are skipped with a warning and leave first unchanged, so the next found
            // item still gets the margin if no row has been added since the last gap.
            if(pageItem == null)
            {
                Log.w("NavigationPageFragment", "Konnte zur ID " + pageItemId + " kein PageItem finden.");
            }
            else
            {
                final String title= pageItem.getDisplayTitle();
                final LinearLayout navigationItem = (LinearLayout) inflater.inflate(Layouts.navi_item, navigationList, false);

                if(first)
                {
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Converts 10dp to pixels for the screen density, for example 20px at density
                    // 2.0.
                    final float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    layoutParams.setMargins(0, (int)topMargin, 0, 0);
                    navigationItem.setLayoutParams(layoutParams);
                    navigationItem.requestLayout();
                }

                first = false;

                navigationItem.setTag(pageItemId);
                navigationItem.setOnClickListener(this);

                // Relies on the first child of the navi_item layout being the TextView for the
                // title.
                final TextView textView = (TextView) navigationItem.getChildAt(0);
                textView.setText(title);

                navigationList.addView(navigationItem);
            }
        }

        return layout;
    }

    @Override
    public void onResume()
    {
        super.onResume();

		final AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle(title);
    }

    @Override
    public void onClick(View v)
    {
        // The tag holds the page item id set in onCreateView, and the item is fetched from the
        // registry again at click time.
        PageManager.getPageItem((String)v.getTag()).show();
    }
}
