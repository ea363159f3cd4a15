/*
 * Per-node callback created by TaskGraph.startNode that keeps the graph's bookkeeping. On success
 * it counts the node as finished and starts each successor whose predecessors have all succeeded.
 * On failure it marks the graph cancelled and counts the node and its dependents through
 * cancelDependents.
 */
package de.elmenex.messeapp.core.taskgraph;

import java.util.Iterator;

class GraphNodeListener implements TaskGraphListener
{
    final TaskGraph graph;
    private TaskGraphNode node;


    public GraphNodeListener(TaskGraph graph, TaskGraphNode node)
    {
        super();
        this.graph = graph;
        this.node = node;
    }


    @Override
    public void onSuccess()
    {
        synchronized (this)
        {
            graph.running.remove(node);
        }

        // This counter is what isComplete compares with the node count.
        graph.counter.setValue(graph.counter.getValue() + 1);
        for (Iterator iter = node.getSuccessors().iterator(); iter
                .hasNext();)
        {
            TaskGraphNode n = (TaskGraphNode) iter.next();

            // isReady checks every predecessor, so a node with two predecessors starts only after
            // the second one succeeds.
            if (n.isReady())
            {
                graph.startNode(n);
            }
        }
    }


    @Override
    public void onFailure()
    {
        synchronized (this)
        {
            graph.running.remove(node);
            graph.cancelled = true;
        }
        graph.cancelDependents(node);
    }

}
