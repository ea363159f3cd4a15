/*
 * Runnable that, when run, shows an alert with the given title, message and icon plus an OK button
 * that only closes it, on whichever activity is current at that time.
 */
package de.elmenex.messeapp.core.tools;

import android.app.AlertDialog;

import de.elmenex.messeapp.core.ActivityHolder;

final class MessageDialogTask implements Runnable {
    
    final String title;
    final String message;
    final int icon;
    
    MessageDialogTask(final String title, final String message, final int icon) {
        this.title = title;
        this.message = message;
        this.icon = icon;
    }
    
    @Override
    public void run() {
        new AlertDialog.Builder(ActivityHolder.getCurrentActivity()).
        setTitle(title).
        setMessage(message).
        setNeutralButton(android.R.string.ok, null).
        setIcon(icon).
        show();
    }

}
