/*
 * Runs a task graph behind a progress dialog by wrapping it in a TaskGraphProgressTask.
 */
package de.elmenex.messeapp.core.taskgraph;

import android.content.Context;

public class TaskGraphExecutor
{
    TaskGraphProgressTask task;


    public TaskGraphExecutor(TaskGraph graph, Context context, boolean silent,
            String message)
    {
        task = new TaskGraphProgressTask(this, graph, context, silent, message);
    }


    public void execute()
    {
        task.execute();
    }


    public void cancel()
    {
        // The progress task's onCancelled then dismisses the dialog and cancels every node.
        task.cancel(false);
    }
}
