/*
 * Runs a content update as a dependency graph of download and import nodes, built once in the
 * constructor and run when the background work starts. Each content stream sits between a
 * user-data save node and a final last-update node, and a stream is added only when its web
 * service resource string is not blank. performUpdate starts the ready nodes and then polls the
 * graph, publishing its status text, until the graph completes or the task is cancelled.
 * Cancelling also cancels every graph node. The import nodes built with a lock all get the same
 * object from AppUtils, which invalidateData also holds while it clears the last update time.
 */
package de.elmenex.messeapp.core.update;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateController;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.taskgraph.TaskGraph;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.sync.tasks.BuildFlexibleNavigationTask;
import de.elmenex.messeapp.core.sync.tasks.DownloadInfopagesTask;
import de.elmenex.messeapp.core.sync.tasks.EventCategoriesDownload;
import de.elmenex.messeapp.core.sync.tasks.EventCategoryUpdateTask;
import de.elmenex.messeapp.core.sync.tasks.EventUpdateTask;
import de.elmenex.messeapp.core.sync.tasks.EventsDownload;
import de.elmenex.messeapp.core.sync.tasks.ExhibitorCategoriesDownload;
import de.elmenex.messeapp.core.sync.tasks.ExhibitorCategoryUpdateTask;
import de.elmenex.messeapp.core.sync.tasks.ExhibitorNewsCategoriesDownload;
import de.elmenex.messeapp.core.sync.tasks.ExhibitorNewsCategoryUpdateTask;
import de.elmenex.messeapp.core.sync.tasks.ExhibitorUpdateTask;
import de.elmenex.messeapp.core.sync.tasks.ExhibitorsDownload;
import de.elmenex.messeapp.core.sync.tasks.LastUpdateTask;
import de.elmenex.messeapp.core.sync.tasks.NavigationDownload;
import de.elmenex.messeapp.core.sync.tasks.PersonFunctionsDownload;
import de.elmenex.messeapp.core.sync.tasks.PersonsDownload;
import de.elmenex.messeapp.core.sync.tasks.RssNewsDownload;
import de.elmenex.messeapp.core.sync.tasks.SaveUserDataTask;
import de.elmenex.messeapp.core.sync.tasks.SpecialFairItemCategoriesDownload;
import de.elmenex.messeapp.core.sync.tasks.SpecialFairItemsDownload;
import de.elmenex.messeapp.core.sync.tasks.SubeventCategoryDownloadTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateFlexibleNavigationTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateGraphicsTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateHallDataTask;
import de.elmenex.messeapp.core.sync.tasks.UpdatePersonFunctionsTask;
import de.elmenex.messeapp.core.sync.tasks.UpdatePersonsTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateRssNewsTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateSpecialFairItemCategoriesTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateSpecialFairItemsTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateSubeventCategoriesTask;

public class ConcurrentContentUpdateTask extends UpdateTask {
	private static final String TAG = "ConcurrentContentUpdateTask";
	/**
	 * One lock object is fetched from AppUtils and handed to the import nodes; invalidateData
	 * holds the same object around its settings write.
	 */
	private final Object lock = AppUtils.getLock();
	/**
	 * The database the graph nodes write to comes from the shared instance. The constructor's
	 * preferences argument goes to the superclass and to InvalidateStep instead.
	 */
	private final MesseDatabase database = MesseDatabase.getInstance(AppUtils.getContext());
	/**
	 * The graph is built completely in the constructor; performUpdate, pollProgress and
	 * onCancelled all act on it.
	 */
	private TaskGraph taskGraph;

	public ConcurrentContentUpdateTask(UpdateController controller,
			MesseDatabase preferences, boolean fullUpdate, Context context) {
		super(controller, preferences, fullUpdate, context);
		
		// The graph object is an InvalidateStep that receives this task, the context and the
		// preferences database; every node below is added to it.
		taskGraph = new InvalidateStep(this, context, preferences);

		// Saving user data is the root: every download node and the graphics and hall nodes below
		// wait for it, so no stream starts before the save has run.
		TaskGraphNode saveNode = taskGraph.addNode(new SaveUserDataTask(
				database, lock));
		// This is the final node. Every stream's last node is added as its predecessor, so it runs
		// only after all enabled streams.
		TaskGraphNode last = taskGraph.addNode(new LastUpdateTask(database,
				lock));

		last.addPredecessor(saveNode);

		// Each block checks one web service resource. A blank value leaves that stream out of the
		// graph entirely; for example, an empty url_person_webservice string adds no person
		// download or import nodes.
		if (isResourceSet(StringResourceIds.url_flexible_navigation_webservice)) {
			buildFlexibleNavigation(saveNode, last);
		}

		// An importer links its rows to the parents of their categories, which it reads from the
		// category tables, so it waits for the category imports it reads.
		TaskGraphNode categories = null;
		if (isResourceSet(StringResourceIds.url_category_webservice)) {
			// This is kept so the exhibitor import below can wait for it, and stays null when the
			// category service is unset.
			categories = buildCategories(saveNode, last);
		}

		TaskGraphNode newsCategories = null;
		if (isResourceSet(StringResourceIds.url_exhibitor_news_category)) {
			newsCategories = buildExhibitorNews(saveNode, last);
		}

		if (isResourceSet(StringResourceIds.url_exhibitor_webservice)) {
			// waitFor skips null category nodes. When neither category service is configured,
			// exhibitors still import and wait only for their own download.
			waitFor(buildExhibitors(saveNode, last), categories, newsCategories);
		}

		if (isResourceSet(StringResourceIds.url_person_webservice)) {
			buildPersons(saveNode, last);
		}

		if (isResourceSet(StringResourceIds.url_person_function_webservice)) {
			buildPersonFunctions(saveNode, last);
		}

		TaskGraphNode eventCategories = null;
		if (isResourceSet(StringResourceIds.url_event_category_webservice)) {
			eventCategories = buildEventCategories(saveNode, last);
		}

		TaskGraphNode dateCategories = null;
		if (isResourceSet(StringResourceIds.url_date_category_webservice)) {
			dateCategories = buildDateCategories(saveNode, last);
		}

		if (isResourceSet(StringResourceIds.url_events_webservice)) {
			// Events wait for the event category import and for the date category import, each
			// only when its service is configured.
			waitFor(buildEvents(saveNode, last), eventCategories, dateCategories);
		}

		TaskGraphNode specialFairCategories = null;
		if (isResourceSet(StringResourceIds.url_special_fair_categories)) {
			specialFairCategories = buildSpecialFairCategories(saveNode, last);
		}

		if (isResourceSet(StringResourceIds.url_special_fair_items)) {
			// Special fair items likewise wait for their category import, if there is one.
			waitFor(buildSpecialFairItems(saveNode, last), specialFairCategories);
		}

		if (isResourceSet(StringResourceIds.hallplan_config_url)) {
			buildHallplan(saveNode, last);
		}

		if (isResourceSet(StringResourceIds.url_news_rss_feed)) {
			// Both news feeds use the same builder with a feed id from AppConfig, so each feed
			// gets its own download and import pair keyed by that id.
			buildNewsFeed(
					saveNode,
					last,
					AppConfig.getInstance().getRssFeedId(
							StringResourceIds.url_news_rss_feed));
		}

		if (isResourceSet(StringResourceIds.url_facebook_rss)) {
			buildNewsFeed(
					saveNode,
					last,
					AppConfig.getInstance().getRssFeedId(
							StringResourceIds.url_facebook_rss));
		}

		// The graphics node is added unconditionally, so every graph has at least the save,
		// graphics and last nodes.
		buildTerminal(saveNode, last);
	}

	/**
	 * Adds each non-null category import as a predecessor of the given import. Example:
	 * waitFor(events, null, dates) adds only the dates edge.
	 */
	private static void waitFor(TaskGraphNode update, TaskGraphNode... categoryImports) {
		for (TaskGraphNode categoryImport : categoryImports) {
			if (categoryImport != null) {
				update.addPredecessor(categoryImport);
			}
		}
	}

	/**
	 * Returns true when the string resource holds non-blank text; null or blank text disables the
	 * stream it guards.
	 */
	private boolean isResourceSet(int resId) {
		return !AppUtils.isNullOrBlankText(AppUtils.getStringRes(resId));
	}

	/**
	 * Chains the navigation download, navigation import, info page download and navigation build
	 * in that order. Only the build step precedes last; the returned node is the import.
	 */
	private TaskGraphNode buildFlexibleNavigation(TaskGraphNode saveNode,
			TaskGraphNode last) {

		TaskGraphNode nav = taskGraph.addNode(new NavigationDownload());
		nav.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new UpdateFlexibleNavigationTask(database, lock));
		update.addPredecessor(nav);
		TaskGraphNode info = taskGraph.addNode(new DownloadInfopagesTask(
				database, lock));
		info.addPredecessor(update);
		TaskGraphNode build = taskGraph
				.addNode(new BuildFlexibleNavigationTask(database, lock));
		build.addPredecessor(info);
		build.addSuccessor(last);

		return update;
	}

	/**
	 * Each two-node builder has this shape: the download waits for the save node, and the import
	 * waits for the download and precedes last. The import is returned so the constructor can add
	 * category prerequisites to it.
	 */
	private TaskGraphNode buildEvents(TaskGraphNode saveNode, TaskGraphNode last) {

		TaskGraphNode download = taskGraph.addNode(new EventsDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new EventUpdateTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	private TaskGraphNode buildPersons(TaskGraphNode saveNode, TaskGraphNode last) {
		TaskGraphNode download = taskGraph.addNode(new PersonsDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph.addNode(new UpdatePersonsTask(
				database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	private TaskGraphNode buildPersonFunctions(TaskGraphNode saveNode,
			TaskGraphNode last) {
		TaskGraphNode download = taskGraph
				.addNode(new PersonFunctionsDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new UpdatePersonFunctionsTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	/**
	 * The returned exhibitor import receives both the exhibitor category and the news category
	 * prerequisites in the constructor.
	 */
	private TaskGraphNode buildExhibitors(TaskGraphNode saveNode,
			TaskGraphNode last) {
		TaskGraphNode download = taskGraph.addNode(new ExhibitorsDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph.addNode(new ExhibitorUpdateTask(
				database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	/**
	 * Downloads and imports only the exhibitor news categories; the exhibitor import is made to
	 * wait for the returned node.
	 */
	private TaskGraphNode buildExhibitorNews(TaskGraphNode saveNode,
			TaskGraphNode last) {
		TaskGraphNode download = taskGraph
				.addNode(new ExhibitorNewsCategoriesDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new ExhibitorNewsCategoryUpdateTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	private TaskGraphNode buildSpecialFairCategories(TaskGraphNode saveNode,
			TaskGraphNode last) {

		TaskGraphNode download = taskGraph
				.addNode(new SpecialFairItemCategoriesDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new UpdateSpecialFairItemCategoriesTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	/**
	 * The graphics node is itself the task and sits directly between save and last, with no
	 * separate download step.
	 */
	private TaskGraphNode buildTerminal(TaskGraphNode saveNode,
			TaskGraphNode last) {

		// warum hat das kein lock?
		TaskGraphNode graphics = new UpdateGraphicsTask(database, null);
		graphics.addPredecessor(saveNode);
		graphics.addSuccessor(last);
		taskGraph.addNode(graphics);

		return graphics;
	}

	private TaskGraphNode buildSpecialFairItems(TaskGraphNode saveNode,
			TaskGraphNode last) {
		TaskGraphNode download = taskGraph
				.addNode(new SpecialFairItemsDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new UpdateSpecialFairItemsTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	private TaskGraphNode buildCategories(TaskGraphNode saveNode,
			TaskGraphNode last) {
		TaskGraphNode download = taskGraph
				.addNode(new ExhibitorCategoriesDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new ExhibitorCategoryUpdateTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	private TaskGraphNode buildEventCategories(TaskGraphNode saveNode,
			TaskGraphNode last) {
		TaskGraphNode download = taskGraph
				.addNode(new EventCategoriesDownload());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new EventCategoryUpdateTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	/**
	 * Date categories come from the subevent category download and import.
	 */
	private TaskGraphNode buildDateCategories(TaskGraphNode saveNode,
			TaskGraphNode last) {
		TaskGraphNode download = taskGraph
				.addNode(new SubeventCategoryDownloadTask());
		download.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph
				.addNode(new UpdateSubeventCategoriesTask(database, lock));
		update.addPredecessor(download);
		update.addSuccessor(last);

		return update;
	}

	/**
	 * The import receives the download's file path, so it reads the file that this download
	 * writes; the predecessor edge makes the import run after it.
	 */
	private TaskGraphNode buildNewsFeed(TaskGraphNode saveNode,
			TaskGraphNode last, int feedId) {
		RssNewsDownload rss = new RssNewsDownload(feedId);
		taskGraph.addNode(rss);
		rss.addPredecessor(saveNode);
		TaskGraphNode update = taskGraph.addNode(new UpdateRssNewsTask(
				database, lock, feedId, rss.getFilePath()));
		update.addPredecessor(rss);
		update.addSuccessor(last);

		return update;
	}

	/**
	 * The hall data task is a single node built without the database or the lock, placed between
	 * save and last.
	 */
	private TaskGraphNode buildHallplan(TaskGraphNode saveNode,
			TaskGraphNode last) {
		UpdateHallDataTask hallplan = new UpdateHallDataTask();
		taskGraph.addNode(hallplan);
		hallplan.addPredecessor(saveNode);
		hallplan.addSuccessor(last);

		return hallplan;
	}

	/**
	 * Runs on the AsyncTask background thread: it starts the nodes that are ready and then blocks
	 * in pollProgress.
	 */
	@Override
	protected boolean performUpdate() {
		taskGraph.startReadyNodes();
		pollProgress();

		// The non-short-circuit OR evaluates both flags; the result is true only when neither the
		// graph nor this task was cancelled.
		return !(taskGraph.isCancelled() | isCancelled());
	}

	/**
	 * Publishes the graph's status text every 200 ms until the graph completes or the task is
	 * cancelled. The text reaches onProgressUpdate and replaces the dialog message.
	 */
	public void pollProgress() {
		while (!taskGraph.isComplete() && !isCancelled()) {
			try {
				publishProgress(taskGraph.getStatusText());
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears the stored last update time under the shared lock, then posts the cancel toast
	 * through the app handler so it is shown on that handler's thread rather than the caller's.
	 */
	void invalidateData(MesseDatabase database) {
		Log.i(TAG, "invalidating data");

		synchronized (lock) {
			database.writeSetting("LastUpdateDatetime", null);
		}

		Log.i(TAG, "invalidating data finished");
		AppUtils.getHandler().post(new ShowCanceledToast(this));
	}

	/**
	 * AsyncTask calls this on the UI thread after a cancel, instead of onPostExecute. It stops all
	 * graph nodes first, then lets UpdateTask dismiss the dialog and possibly report failure to
	 * the controller.
	 */
	@Override
	protected void onCancelled() {
		Log.i(TAG, "canceled");
		taskGraph.cancelAll();
		super.onCancelled();
	}
}
