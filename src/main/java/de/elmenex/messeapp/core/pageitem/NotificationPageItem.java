/*
 * Describes a page showing one message: the text is stored under MESSAGE_KEY, and a
 * NotificationFragment is created to display it.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.NotificationFragment;

public class NotificationPageItem extends PageItem {

    public static final String TYPE_NAME = "NotificationPageItem";
    public static final String MESSAGE_KEY = "message";

    public NotificationPageItem(String message) {
        super(buildArgs(message));
    }

    private static Bundle buildArgs(String message) {
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        return args;
    }

    /**
     * Restores an item from arguments saved earlier; neither constructor sets a title.
     */
    public NotificationPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new NotificationFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
