/*
 * Describes an appointment page for one exhibitor: the exhibitor id goes into the argument bundle
 * under EXHIBITOR_ID_KEY, and createFragment supplies a new AppointmentFragment to show it.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.AppointmentFragment;

public class AppointmentPageItem extends PageItem {

    public static final String TYPE_NAME = "AppointmentPageItem";

    public static final String EXHIBITOR_ID_KEY = "exhibitorId";

    public AppointmentPageItem(String exhibitorId) {
        super(buildArgs(exhibitorId));
    }

    /**
     * Builds the bundle before super runs, so it must be static; a null id is stored as null.
     */
    private static Bundle buildArgs(String exhibitorId) {
        Bundle args = new Bundle();
        args.putString(EXHIBITOR_ID_KEY, exhibitorId);
        return args;
    }

    public AppointmentPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new AppointmentFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
