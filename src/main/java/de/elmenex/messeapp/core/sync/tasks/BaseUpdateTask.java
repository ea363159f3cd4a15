/*
 * Serializes database update work: doInBackground hands off to doUpdate, which holds the lock
 * object given to the constructor for the whole runUpdate call, so subclasses built with the same
 * lock run one at a time.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;

/**
 * Run the UpdateTask in a monitor.
 */
public abstract class BaseUpdateTask extends TaskGraphNode {

    Object lock;
    MesseDatabase database;

    @Override
    protected Boolean doInBackground(Void... inputs) {
        return doUpdate(inputs);
    }

    public BaseUpdateTask(MesseDatabase database, Object lock) {
        super();
        this.lock = lock;
        this.database = database;
    }

    @Override
    public String getName() {
        return "";
    }

    protected Boolean doUpdate(Void... params) {
        // Only tasks sharing this exact object exclude each other; tasks given different locks can
        // run at once.
        synchronized (lock) {
            return runUpdate(params);
        }
    }

    protected abstract Boolean runUpdate(Void... params);

}
