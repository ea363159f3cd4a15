/*
 * Describes the detail page of one event: the event id is kept in the argument bundle under
 * EVENT_ID_KEY, and createFragment returns a new EventDetailFragment for it.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.EventDetailFragment;

public class EventDetailsPageItem extends PageItem {

    public static final String TYPE_NAME = "EventDetailsPageItem";

    public static final String EVENT_ID_KEY = "eventId";

    public EventDetailsPageItem(String eventId) {
        super(buildArgs(eventId));
    }

    private static Bundle buildArgs(String eventId) {
        Bundle args = new Bundle();
        args.putString(EVENT_ID_KEY, eventId);
        return args;
    }

    /**
     * Rebuilds the item from a bundle that already holds EVENT_ID_KEY, such as one produced by
     * buildArgs.
     */
    public EventDetailsPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new EventDetailFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
