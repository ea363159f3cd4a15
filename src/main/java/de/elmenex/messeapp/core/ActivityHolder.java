/*
 * Runs the content screen through its lifecycle: onCreate opens the database, builds the sponsor
 * manager and the four updaters that share it, then either shows the home page fresh, with an
 * optional splash, or restores the saved page stack. onResume rebinds the sponsor views and starts
 * the sponsor and icon updates when they are due, and onPause pauses the sponsors again. The page
 * stack lives in the static PageBackStack and has to stay in step with the fragment back stack.
 * Every static accessor returns the one static instance field.
 */
package de.elmenex.messeapp.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.elmenex.messeapp.core.sponsor.SplashScreen;
import de.elmenex.messeapp.core.sponsor.SponsorManager;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.KeyHandler;
import de.elmenex.messeapp.core.iconbitmask.IconBitmaskScheduler;
import de.elmenex.messeapp.core.pageitem.DashboardPageItem;
import de.elmenex.messeapp.core.pageitem.NotificationPageItem;
import de.elmenex.messeapp.core.pageitem.OptionsPageItem;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.rssnews.RssNewsUpdateLauncher;
import de.elmenex.messeapp.core.sponsor.SponsorUpdateManager;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.NewUpdater;

/**
 * The host activity of every page. The app's main activity extends it; pages, tasks and presenters
 * reach the one that is running through the static accessors. It shows the home page in its
 * content frame, routes the menu buttons' clicks to the ClickManager, pops the page stack on back
 * and starts the content, sponsor, icon and RSS updates.
 */
public class ActivityHolder extends AppCompatActivity {

	/**
	 * Bundle key that pairs the write in onSaveInstanceState with the restore in onCreate; both
	 * sides must use this same key.
	 */
	private static final String KEY_PAGE_STACK = "pageBackStack";
	private static final long SPLASH_DURATION_MS = 3000;

	/**
	 * Assigned only in onCreate and onResume, so it refers to the ActivityHolder created or
	 * resumed last, and it is null before the first onCreate.
	 */
	private static ActivityHolder instance;

	private MesseDatabase database;
	private NewUpdater contentUpdater;
	private SponsorUpdateManager sponsorUpdater;
	private IconBitmaskScheduler iconBitmaskScheduler;
	private RssNewsUpdateLauncher rssUpdater;
	/**
	 * Decides whether onPrepareOptionsMenu shows the update item; it stays false until
	 * setPageVisible(true) is called.
	 */
	private boolean pageVisible;

	public static ActivityHolder getInstance() {
		return instance;
	}

	public static ActivityHolder get() {
		return instance;
	}

	public static Activity getCurrentActivity() {
		return instance;
	}

	public static Activity getActivity() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the rest of onCreate, so the static accessors already return this
		// activity while the managers and the home page below are built.
		instance = this;
		// The layout must be in place before showRoot fills content_frame and before findViewById
		// looks up the splash views.
		setContentView(Layouts.activity_main);
		database = MesseDatabase.getInstance(this);
		SponsorManager.create(database, this);
		// The listener ignores the success flag and reads sponsorUpdater when it runs, so it uses
		// the instance assigned just below.
		contentUpdater = new NewUpdater(database, new ResultListener() {
			@Override
			public void onResult(boolean success) {
				// the content update has emptied the sponsor tables: the sponsor update is due again
				database.writeSetting("lastSponsorUpdateSuccess", null);
				sponsorUpdater.startIfDue();
			}
		}, this);
		sponsorUpdater = new SponsorUpdateManager(database, null, this);
		iconBitmaskScheduler = new IconBitmaskScheduler(database, null, this);
		rssUpdater = new RssNewsUpdateLauncher(database, this);
		// Null only on a fresh start. After a recreation, super.onCreate has already restored the
		// fragments, so only the page stack needs restoring and the splash is not shown again.
		if (savedInstanceState == null) {
			new DashboardPageItem(Layouts.navi_home).showRoot(ViewIds.content_frame);
			if (AppConfig.getInstance().showSplash) {
				new SplashScreen((ImageView) findViewById(ViewIds.splashscreen), findViewById(ViewIds.splashscreenLayout),
						DrawableIds.ic_launcher).show(SPLASH_DURATION_MS);
			}
		} else {
			PageBackStack.restoreState(savedInstanceState.getBundle(KEY_PAGE_STACK));
		}
		// Runs on both paths, so a notification intent opens its page over the home page or over
		// the restored one.
		showNotification(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is not called, so getIntent() keeps returning the launch intent.
		showNotification(intent);
	}

	/**
	 * A push message arrives as the extra NotificationPageItem.MESSAGE_KEY and opens its page.
	 */
	private void showNotification(Intent intent) {
		String message = intent == null ? null : intent.getStringExtra(NotificationPageItem.MESSAGE_KEY);
		if (message != null) {
			// With the extra removed, a second showNotification call on the same intent object
			// finds nothing, so the page opens only once.
			intent.removeExtra(NotificationPageItem.MESSAGE_KEY);
			new NotificationPageItem(message).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		// the page's views exist only now: bind its sponsor views
		SponsorManager.getInstance().attachToContent();
		SponsorManager.getInstance().resume();
		sponsorUpdater.startIfDue();
		iconBitmaskScheduler.startUpdateIfDue();
	}

	@Override
	protected void onPause() {
		SponsorManager.getInstance().pause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written after super, so the bundle holds the fragment state and the page stack together.
		outState.putBundle(KEY_PAGE_STACK, PageBackStack.saveState());
	}

	/**
	 * The android:onClick target of the menu buttons in the page layouts.
	 */
	public void onMenuClick(View view) {
		if (view.getId() == ViewIds.dashBtnUpdate) {
			contentUpdater.startUpdate();
		} else {
			ClickManager.getInstance().onClick(view);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(Menus.home_activity_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.mn_update) {
			contentUpdater.startUpdate();
			return true;
		} else if (item.getItemId() == ViewIds.mn_options) {
			new OptionsPageItem().show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A page that keeps its own history (the hall plan) gets the key first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment page = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
		// A page that returns false leaves the key to the default handling, which for the back key
		// leads to onBackPressed.
		if (page instanceof KeyHandler && ((KeyHandler) page).handleKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back leaves the page: the page stack and the fragment back stack are popped together; on
	 * the home page it closes the app.
	 */
	@Override
	public void onBackPressed() {
		// Example: home, a list and a detail page give a size of 3. Back pops the stack to 2 and
		// pops the top fragment transaction. With only the home page left, at size 1, the activity
		// finishes.
		if (PageBackStack.pageStack.size() > 1) {
			PageBackStack.pageStack.pop();
			getSupportFragmentManager().popBackStack();
			SponsorManager.getInstance().attachToContent();
		} else {
			finish();
		}
	}

	/**
	 * feedId is unboxed for requestRssUpdate, so it must not be null.
	 */
	public void refreshRss(Integer feedId, ResultListener listener) {
		requestRssUpdate(feedId, listener);
	}

	public void requestRssUpdate(int feedId, ResultListener listener) {
		// The launcher is shared, so the feed id and the listener are set on it before each start,
		// and every request sets them again.
		rssUpdater.setFeedId(feedId);
		rssUpdater.setListener(listener);
		rssUpdater.startUpdate();
	}

	/**
	 * Set by the home page while it is shown.
	 */
	public void setPageVisible(boolean visible) {
		pageVisible = visible;
		// Makes the framework call onPrepareOptionsMenu again, which applies the new flag.
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem update = menu.findItem(ViewIds.mn_update);
		if (update != null) {
			update.setVisible(pageVisible);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Shows the date of the last content update and the app version on the page.
	 */
	public void refreshUpdateDateAndVersion(View pageView) {
		TextView text = (TextView) pageView.findViewById(ViewIds.textViewUpdateDateAndVersion);
		if (text != null) {
			String lastUpdate = database.getSetting("LastUpdateDatetime");
			// Example: with no LastUpdateDatetime setting and version name 2.1, the text reads "-
			// / 2.1".
			text.setText((lastUpdate == null ? "-" : lastUpdate) + " / " + AppUtils.getVersionName());
		}
	}

	public ActivityHolder getScreenController() {
		return this;
	}

	/**
	 * Hides the action bar, so that the splash covers the screen.
	 */
	public void prepareForSplash() {
		getSupportActionBar().hide();
	}

	public ActivityHolder getContentController() {
		return this;
	}

	/**
	 * Runs the pending page transactions, so that the content frame holds the new page's views.
	 */
	public void refresh() {
		// Commits run asynchronously. After this call, findFragmentById on content_frame returns
		// the new page. It must be called on the main thread.
		getSupportFragmentManager().executePendingTransactions();
	}
}
