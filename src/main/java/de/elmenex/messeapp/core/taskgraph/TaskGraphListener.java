/*
 * Callback a node calls once it finishes, reporting success or failure.
 */
package de.elmenex.messeapp.core.taskgraph;

public interface TaskGraphListener
{

    public void onSuccess();

    public void onFailure();

}
