/*
 * An AsyncTask that forms one step of a task graph, with predecessor and successor links and a
 * state. start moves a PENDING node to RUNNIG and executes it. onPostExecute sets SUCCESSFUL or
 * FAILED from the Boolean result and notifies the listener, which lets the graph start successors.
 * A cancelled node ends in CANCELED through onCancelled. Subclasses supply getName and the
 * background work.
 */
package de.elmenex.messeapp.core.taskgraph;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TaskGraphNode
        extends AsyncTask<Void, Integer, Boolean>
{
    /**
     * Set by start and called by onResult, so a node must be run through start.
     */
    protected TaskGraphListener listener;
    private static final String TAG = "TaskGraphNode";

    private List predecessors = new ArrayList();
    private List successors = new ArrayList();

    private TaskState state = TaskState.PENDING;


    abstract public String getName();


    @Override
    protected void onPostExecute(Boolean result)
    {
        onResult(result);
    }


    protected void onResult(Boolean result)
    {
        super.onPostExecute(result);
        // The state is set before the listener runs, so a successor's isReady already sees this
        // node as SUCCESSFUL.
        if (result)
        {
            state = TaskState.SUCCESSFUL;
            listener.onSuccess();
        }
        else
        {
            state = TaskState.FAILED;
            listener.onFailure();
        }
    }


    @SuppressLint("NewApi")
    synchronized public void start(TaskGraphListener listener)
    {
        // A node that is not PENDING ignores start, so repeated calls execute it only once.
        if (TaskState.PENDING == state)
        {
            this.listener = listener;
            state = TaskState.RUNNIG;
            // From API 11 it runs on the executor from AppUtils; older versions use plain execute.
            if (Build.VERSION.SDK_INT >= 11)
            {
                executeOnExecutor(AppUtils.getExecutor());
            }
            else
            {
                execute();
            }
        }
    }


    synchronized public boolean isSuccessful()
    {
        return TaskState.SUCCESSFUL == state;
    }


    synchronized public boolean isFailed()
    {
        // A cancelled node counts as failed here.
        return TaskState.FAILED == state || TaskState.CANCELED == state;
    }


    public List getPredecessors()
    {
        return predecessors;
    }


    public List getSuccessors()
    {
        return successors;
    }


    /**
     * Example: a.addPredecessor(b) adds b to a's predecessors, then b.addSuccessor(a) adds a to
     * b's successors and stops because a already lists b. Calling it twice with b lists b twice in
     * a's predecessors.
     */
    public void addPredecessor(TaskGraphNode node)
    {
        predecessors.add(node);
        if (!node.getSuccessors().contains(this))
        {
            node.addSuccessor(this);
        }
    }


    public void addSuccessor(TaskGraphNode node)
    {
        successors.add(node);
        if (!node.getPredecessors().contains(this))
        {
            node.addPredecessor(this);
        }
    }


    synchronized public boolean isReady()
    {
        // No predecessors means ready, and a cancelled node is never ready; the node's own state
        // is not checked, so a running or finished node can also report ready.
        boolean result = true;
        if (isCancelled())
        {
            result = false;
        }
        else
        {
            for (Iterator iter = predecessors.iterator(); iter.hasNext();)
            {
                TaskGraphNode node = (TaskGraphNode) iter.next();
                result &= node.isSuccessful();
            }
        }
        return result;
    }


    @Override
    protected synchronized void onCancelled()
    {
        // For a cancelled task AsyncTask calls onCancelled instead of onPostExecute, so the
        // listener is not told and the graph counter is not raised here.
        super.onCancelled();
        Log.i(TAG, "canceled");
        state = TaskState.CANCELED;
    }
}
