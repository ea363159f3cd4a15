/*
 * Tracks nodes linked by predecessor edges, starts each one once its predecessors have succeeded
 * and reports progress. Completion is reached when the shared counter equals the number of added
 * nodes. GraphNodeListener raises the counter for each success, and cancelDependents raises it for
 * each failed or skipped node. Nodes added after startReadyNodes are not started by it. A node
 * failure or cancelAll sets the cancelled flag, which owners such as ConcurrentSponsorUpdateTask
 * read.
 */
package de.elmenex.messeapp.core.taskgraph;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TaskGraph
{
    private static final String TAG = "TaskGraph";

    private List nodes = new ArrayList();

    /**
     * Nodes started and not yet finished, in start order; getStatusText shows the first.
     */
    List running = new ArrayList();

    TaskCounter counter = new TaskCounter(this, 0);

    boolean cancelled = false;
    protected final Context context;


    public TaskGraph(Context context)
    {
        super();
        this.context = context;
    }


    public String getStatusText()
    {
        String result = getProgressSummary();
        synchronized (TaskGraph.class)
        {
            if (running.size() > 0)
            {
                // Result is the summary, a blank line, then the name of the earliest running node.
                result += "\n\n"
                        + ((TaskGraphNode) running.get(0)).getName();
            }
        }
        return result;
    }


    public String getProgressSummary()
    {
        String tmp = AppUtils.getStringRes(StringResourceIds.progress_start_update);
        // Example: with 1 of 3 nodes finished this gives the resource text followed by " 1 / 3".
        String result = tmp + " " + counter.getValue() + " / ";
        result = result + nodes.size();
        return result;
    }


    /**
     * Starts only nodes with no predecessors or only successful ones; calling it again does not
     * restart a node, because TaskGraphNode.start ignores any node that is not PENDING.
     */
    public void startReadyNodes()
    {
        for (Iterator iter = nodes.iterator(); iter.hasNext();)
        {
            TaskGraphNode node = (TaskGraphNode) iter.next();
            if (node.isReady())
            {
                startNode(node);
            }
        }
    }


    public boolean isComplete()
    {
        // An empty graph is complete at once.
        return counter.getValue() == nodes.size();
    }


    /**
     * Counts the failed node and each transitive successor as finished, so isComplete can still
     * become true. A successor reachable by two paths is already cancelled and counted once.
     */
    final void cancelDependents(TaskGraphNode node)
    {
        // This guard ends the recursion.
        if (node.isCancelled())
        {
            return;
        }
        Log.d(TAG, "canceling because of predecessor failure" + node.getName());
        node.cancel(false);
        counter.setValue(counter.getValue() + 1);
        for (Iterator iter = node.getSuccessors().iterator(); iter.hasNext();)
        {
            TaskGraphNode n = (TaskGraphNode) iter.next();
            cancelDependents(n);
        }
    }


    final void startNode(TaskGraphNode node)
    {
        GraphNodeListener listener = new GraphNodeListener(this, node);
        synchronized (running)
        {
            // Added to running before start, so getStatusText can show the node right away.
            running.add(node);
            node.start(listener);
        }
    }


    public void cancelAll()
    {
        // Set first so isCancelled is true at once; cancel(false) leaves running nodes to finish
        // their current work, and the counter is not raised here.
        cancelled = true;
        for (Iterator iter = nodes.iterator(); iter.hasNext();)
        {
            TaskGraphNode node = (TaskGraphNode) iter.next();
            Log.d(TAG, "canceling " + node.getName());
            node.cancel(false);
        }
        Log.i(TAG, "canceled");
        onFinished();
    }


    protected abstract void onFinished();


    public TaskGraphNode addNode(TaskGraphNode node)
    {
        // The same node added twice counts twice toward isComplete.
        nodes.add(node);
        return node;
    }


    public boolean isCancelled()
    {
        return cancelled;
    }

}
