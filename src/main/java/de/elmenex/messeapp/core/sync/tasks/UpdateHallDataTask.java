/*
 * Task-graph node whose whole work is HallplanDataUpdater.updateAll; doInBackground forwards to
 * runInBackground, which returns that call's boolean, and getName supplies the localized progress
 * label.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.hallplan.data.HallplanDataUpdater;

/**
 *
 * Updates anything to related hallplan data     
 *
 */
public class UpdateHallDataTask extends TaskGraphNode {
    
    @Override
    protected Boolean doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    public String  getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_halldata);
    }

    protected Boolean runInBackground(Void... params) {
        return HallplanDataUpdater.updateAll();
    }
}
