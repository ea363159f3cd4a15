/*
 * Task graph node that does no work: doInBackground goes through runUpdate, which always returns
 * true, and its name is an empty string.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;

public class EmptyTask extends TaskGraphNode {

    @Override
    protected Boolean doInBackground(Void... inputs) {
        return runUpdate(inputs);
    }

    @Override
    public String getName() {
        return "";
    }

    protected Boolean runUpdate(Void... params) {
        return true;
    }

}
