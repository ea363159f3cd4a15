/*
 * Schedules sponsor updates and decides when one is due. A run is due when no
 * lastSponsorUpdateSuccess time is stored or the stored time is more than UPDATE_INTERVAL_MS old.
 * startIfDue also requires network. Each run is a ConcurrentSponsorUpdateTask, and a successful
 * finish stores the current time. SponsorManager.unlockSponsors is called after every finish,
 * while lockSponsors is called only for a start without network.
 */
package de.elmenex.messeapp.core.sponsor;

import android.app.AlarmManager;
import android.content.Context;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.sponsor.SponsorManager;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.ScheduledUpdater;
import de.elmenex.messeapp.core.update.UpdateTask;

import java.util.Date;

public class SponsorUpdateManager extends ScheduledUpdater
{
    /**
     * A day divided by 60: 86,400,000 / 60 = 1,440,000 ms, which is 24 minutes.
     */
    private static final long UPDATE_INTERVAL_MS = AlarmManager.INTERVAL_DAY / 60;


    public SponsorUpdateManager(MesseDatabase database,
            ResultListener resultListener, Context context)
    {
        super(database, resultListener, context);
    }


    @Override
    public UpdateTask createTask()
    {
        return new ConcurrentSponsorUpdateTask(this, database, true, context);
    }


    /**
     * Returns true when an update is due. Example: last success at 1,000,000 and now 2,500,000
     * gives 1,000,000 + 1,440,000 = 2,440,000 < 2,500,000, so it is due. No stored setting also
     * counts as due, and a non-numeric stored value makes Long.parseLong throw
     * NumberFormatException.
     */
    public boolean backupDatabase()
    {
        boolean result = true;
        Date currentTime = new Date();

        String lastUpdate = database.getSetting("lastSponsorUpdateSuccess");

        if (lastUpdate != null)
        {
            long lastUpdTmp = Long.parseLong(lastUpdate);
            // last successful update is within the interval -> skip
            if ((lastUpdTmp + UPDATE_INTERVAL_MS) < currentTime.getTime())
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }

        return result;
    }


    public void startIfDue()
    {
        if (AppUtils.isNetworkAvailable() && backupDatabase())
        {
            startUpdate();
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see de.elmenex.messeapp.core.update.ScheduledUpdater#startUpdate()
     */
    @Override
    public void startUpdate()
    {
        // without network, lock the sponsors before starting
        if (!AppUtils.isNetworkAvailable())
        {
            SponsorManager.getInstance().lockSponsors();
        }
        super.startUpdate();
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * de.elmenex.messeapp.core.update.ScheduledUpdater#onTaskFinished(boolean
     * )
     */
    @Override
    public void onTaskFinished(boolean run)
    {
        // the time of the last successful update decides when the next one is due
        if (run)
        {
            database.writeSetting("lastSponsorUpdateSuccess", String.valueOf(System.currentTimeMillis()));
        }
        super.onTaskFinished(run);
        // Runs after every finish, successful or not.
        SponsorManager.getInstance().unlockSponsors();
    }
}
