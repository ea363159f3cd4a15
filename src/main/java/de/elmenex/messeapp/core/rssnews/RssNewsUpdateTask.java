/*
 * Runs an RSS news update for one feed as a two-node task graph: a download node, and a database
 * update node that depends on it and reads the downloaded file. The constructor builds the graph,
 * and performUpdate starts it. performUpdate then polls until the graph completes or the task is
 * cancelled, publishing the graph's status text as it goes. onCancelled calls cancelAll on the
 * graph.
 */
package de.elmenex.messeapp.core.rssnews;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.update.UpdateController;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.sync.tasks.RssNewsDownload;
import de.elmenex.messeapp.core.sync.tasks.UpdateRssNewsTask;
import de.elmenex.messeapp.core.taskgraph.TaskGraph;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.tools.AppUtils;

public class RssNewsUpdateTask extends UpdateTask {
	private static final String TAG = "ConcurrentRssNewsUpdateTask";
	
	private final Object lock = AppUtils.getLock();
	/**
	 * The update node writes through this singleton instance, while the action runner gets the
	 * database passed to the constructor.
	 */
	private final MesseDatabase database = MesseDatabase.getInstance(AppUtils.getContext()); 
	int feedId;
	
	private TaskGraph actionRunner;
	
	public RssNewsUpdateTask(UpdateController controller, MesseDatabase db, boolean updateDatabase,
			Context context, int feedId) {
		super(controller, db, updateDatabase, context);
		this.feedId = feedId;
		actionRunner = new RssNewsActionRunner(this, context, db);
		runUpdateActions();
	}
	
	public TaskGraphNode runUpdateActions() {
		RssNewsDownload download = new RssNewsDownload(feedId);
		actionRunner.addNode(download);
		TaskGraphNode update = actionRunner.addNode(new UpdateRssNewsTask(
				database, lock, feedId, download.getFilePath()));
		update.addPredecessor(download);
		return update;
	}

	@Override
	protected boolean performUpdate() {
		actionRunner.startReadyNodes();
		waitForActions();
		// Uses a non-short-circuit or, and returns true only when neither the graph nor this task
		// was cancelled.
		return !(actionRunner.isCancelled() | isCancelled());
	}

	public void waitForActions() {
		while (!actionRunner.isComplete() && !isCancelled()) {
			try {
				publishProgress(actionRunner
						.getStatusText());
				// Polls every 200 ms; an interrupt is printed and the loop keeps going.
				Thread.sleep(200L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	void showCanceledToast(MesseDatabase database) {
		Handler handler = AppUtils.getHandler();
		handler.post(new ShowCanceledToast(this));
	}

	@Override
	protected void onCancelled() {
		Log.i(TAG, "canceled");
		actionRunner.cancelAll();
		super.onCancelled();
	}
}
