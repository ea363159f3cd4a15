/*
 * setShareIntent must be called before the sub-menu opens. Each time the sub-menu opens, it is
 * rebuilt from the apps that currently resolve the intent, with one item per app carrying a copy
 * of the intent aimed at that app. The listener may be replaced or cleared at any time, because a
 * click reads it afresh.
 */
package de.elmenex.messeapp.core.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.List;

/**
 * Action provider of a share menu item: its sub-menu lists the apps that take the share intent.
 * When one is picked, the listener is asked first; the provider starts the intent unless the
 * listener answers that it has done so.
 */
public class ShareActionProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener {

	private Intent shareIntent;
	private OnShareTargetSelectedListener listener;

	public ShareActionProvider(Context context) {
		super(context);
	}

	public void setShareIntent(Intent shareIntent) {
		this.shareIntent = shareIntent;
	}

	public void setOnShareListener(OnShareTargetSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateActionView() {
		// the menu item shows its own icon or title
		return null;
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// Cleared first so that reopening does not append a second set of items. A null intent
		// leaves the menu empty.
		subMenu.clear();
		if (shareIntent == null) {
			return;
		}
		PackageManager packageManager = getContext().getPackageManager();
		List<ResolveInfo> targets = packageManager.queryIntentActivities(shareIntent, 0);
		for (ResolveInfo target : targets) {
			// A copy per target, so setting the class name on one copy changes neither the shared
			// intent nor the other copies.
			Intent intent = new Intent(shareIntent);
			intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
			MenuItem item = subMenu.add(target.loadLabel(packageManager));
			item.setIcon(target.loadIcon(packageManager));
			item.setIntent(intent);
			item.setOnMenuItemClickListener(this);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = item.getIntent();
		if (listener == null || !listener.onShareTargetSelected(this, intent)) {
			getContext().startActivity(intent);
		}
		// Always true, so the click counts as handled and the menu system does not start the
		// item's intent a second time.
		return true;
	}
}
