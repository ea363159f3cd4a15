/*
 * Runs a task graph in the background and can show an indeterminate progress dialog while it runs.
 * doInBackground starts the ready nodes and, every 200 ms until the graph is complete, publishes
 * the graph status. onProgressUpdate shows that status as the dialog message. The dialog is
 * dismissed on a normal finish and on cancel, and a cancel also cancels every node.
 */
package de.elmenex.messeapp.core.taskgraph;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class TaskGraphProgressTask extends AsyncTask<Void, String, Boolean>
{
    TaskGraph graph;
    boolean silent;
    final TaskGraphExecutor executor;
    ProgressDialog dialog;


    public TaskGraphProgressTask(TaskGraphExecutor executor, TaskGraph graph,
            Context context, boolean silent, String message)
    {
        super();
        this.executor = executor;
        this.graph = graph;
        this.silent = silent;

        // Built even when silent, but shown only when not silent.
        dialog = new ProgressDialog(context);
        dialog.setTitle(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
    }


    @Override
    protected void onPreExecute()
    {
        if (!silent)
        {
            dialog.show();
        }
    }


    @Override
    protected Boolean doInBackground(Void... tasks)
    {
        graph.startReadyNodes();
        // The loop checks only isComplete, so it ends once every node has been counted.
        while (!graph.isComplete())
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

        return null;
    }


    @Override
    protected void onProgressUpdate(String... progress)
    {
        dialog.setMessage(progress[0]);
    }


    @Override
    protected void onPostExecute(Boolean result)
    {
        dialog.dismiss();
    }


    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        dialog.dismiss();
        graph.cancelAll();
    }

}
