/*
 * Runs a sponsor update by building a small task graph and waiting for it to finish. The
 * constructor adds three chained nodes: download, then sponsor parsing, then graphics update. It
 * adds them only when the sponsor webservice URL resource is non-blank; otherwise the graph stays
 * empty. performUpdate starts the ready nodes and then polls the graph, publishing its status text
 * until every node is counted or this task is cancelled. Cancelling this task cancels every node
 * in the graph.
 */
package de.elmenex.messeapp.core.sponsor;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateController;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.taskgraph.TaskGraph;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.sync.tasks.SponsorDownloadTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateGraphicsTask;
import de.elmenex.messeapp.core.sync.tasks.UpdateSponsorsTask;

public class ConcurrentSponsorUpdateTask extends UpdateTask
{
    private static final String TAG = "ConcurrentSponsorUpdateTask";

    /**
     * Lock from AppUtils, handed to the sponsor parsing node.
     */
    private final Object lock = AppUtils.getLock();
    /**
     * The parsing and graphics nodes write through this instance from MesseDatabase.getInstance,
     * not through the mainDatabase passed to the constructor.
     */
    private final MesseDatabase database = MesseDatabase.getInstance(
            AppUtils.getContext());

    private TaskGraph graph;


    public ConcurrentSponsorUpdateTask(UpdateController controller,
            MesseDatabase mainDatabase, boolean isFullUpdate, Context context)
    {
        super(controller, mainDatabase, isFullUpdate, context);

        graph = new SponsorTaskGraph(this, context);

        // With a blank URL no node is added, so isComplete is true at once (0 counted of 0 nodes)
        // and performUpdate reports success unless cancelled.
        if (isUrlConfigured(StringResourceIds.url_sponsor_webservice))
        {
            // chain: download, then sponsors, then graphics
            TaskGraphNode download = new SponsorDownloadTask();
            TaskGraphNode parseSponsors = new UpdateSponsorsTask(database,
                    lock);
            TaskGraphNode parseGraphics = new UpdateGraphicsTask(database,
                    SponsorParser.SCOPE_SPONSOR);

            // Each addPredecessor also records the reverse successor link, so startReadyNodes
            // starts only download, and each later node starts only after the one before it
            // succeeds.
            parseSponsors.addPredecessor(download);
            parseGraphics.addPredecessor(parseSponsors);

            graph.addNode(download);
            graph.addNode(parseSponsors);
            graph.addNode(parseGraphics);
        }
    }


    private boolean isUrlConfigured(int urlResourceId)
    {
        String url = AppUtils.getStringRes(urlResourceId);
        return !AppUtils.isNullOrBlankText(url);
    }


    @Override
    protected boolean performUpdate()
    {
        graph.startReadyNodes();
        pollProgress();
        // The non-short-circuit | evaluates both flags; a failed node sets the graph flag, so any
        // failed or cancelled node makes the update return false.
        return !(graph.isCancelled() | isCancelled());
    }


    public void pollProgress()
    {
        // Wakes every 200 ms to publish the graph status; an interrupt is printed and the loop
        // continues, so it ends only when the graph is complete or this task is cancelled.
        while (!graph.isComplete() && !isCancelled())
        {
            try
            {
                publishProgress(graph.getStatusText());
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected void onCancelled()
    {
        Log.i(TAG, "canceled");
        // Nodes are cancelled with cancel(false), so running work is not interrupted and must
        // check isCancelled itself, as SponsorParser does before each element.
        graph.cancelAll();
        super.onCancelled();
    }
}
