/*
 * Exposes the slide_in_right animation id from R.anim as a constant.
 */
package de.elmenex.messeapp.core;

/**
 * Fields are animation resource ids.
 */
public final class AnimIds {
    public AnimIds() {}
    public static final int slide_in_right = R.anim.slide_in_right;
}
