/*
 * Task graph for ConcurrentSponsorUpdateTask that keeps a reference to its owning task and adds
 * nothing when finished.
 */
package de.elmenex.messeapp.core.sponsor;

import android.content.Context;

import de.elmenex.messeapp.core.taskgraph.TaskGraph;

class SponsorTaskGraph extends TaskGraph
{
    final ConcurrentSponsorUpdateTask owner;


    SponsorTaskGraph(ConcurrentSponsorUpdateTask task, Context context)
    {
        super(context);
        this.owner = task;
    }


    /*
     * (non-Javadoc)
     * 
     * @see de.elmenex.messeapp.core.taskgraph.TaskGraph#onFinished()
     */
    @Override
    protected void onFinished()
    {
    }

}
