/*
 * Holds the number of finished graph nodes, with synchronized get and set.
 */
package de.elmenex.messeapp.core.taskgraph;

public class TaskCounter
{
    final TaskGraph graph;
    private int value;


    public TaskCounter(TaskGraph graph, int value)
    {
        super();
        this.graph = graph;
        this.value = value;
    }


    public synchronized int getValue()
    {
        return value;
    }


    public synchronized void setValue(int value)
    {
        this.value = value;
    }

}
