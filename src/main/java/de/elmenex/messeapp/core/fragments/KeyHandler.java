package de.elmenex.messeapp.core.fragments;

import android.view.KeyEvent;

/**
 * Lets a fragment see key events before its host handles them.
 */
public interface KeyHandler {

    /**
     * Lets the fragment handle a key event.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event);
}
