/*
 * Mirrors selected R.drawable ids one to one under unchanged names and has no other behaviour.
 */
package de.elmenex.messeapp.core;

/**
 * Fields are drawable resource ids for images and backgrounds set from code.
 */
public final class DrawableIds {
    /**
     * Public no-argument constructor; every member is static, so an instance adds nothing.
     */
    public DrawableIds() {}
    public static final int alphabox_disabled = R.drawable.alphabox_disabled;
    public static final int btn_flat = R.drawable.btn_flat;
    public static final int btn_round = R.drawable.btn_round;
    public static final int ic_action_search = R.drawable.ic_action_search;
    public static final int ic_action_x = R.drawable.ic_action_x;
    /**
     * Passed by ActivityHolder to SplashScreen as the splash image.
     */
    public static final int ic_launcher = R.drawable.ic_launcher;
    /**
     * Each ic_mini icon except news and premium has a _no twin with the same stem.
     */
    public static final int ic_mini_calendar = R.drawable.ic_mini_calendar;
    public static final int ic_mini_calendar_no = R.drawable.ic_mini_calendar_no;
    public static final int ic_mini_contact = R.drawable.ic_mini_contact;
    public static final int ic_mini_contact_no = R.drawable.ic_mini_contact_no;
    public static final int ic_mini_favorite = R.drawable.ic_mini_favorite;
    public static final int ic_mini_favorite_no = R.drawable.ic_mini_favorite_no;
    public static final int ic_mini_meeting = R.drawable.ic_mini_meeting;
    public static final int ic_mini_meeting_no = R.drawable.ic_mini_meeting_no;
    public static final int ic_mini_news = R.drawable.ic_mini_news;
    public static final int ic_mini_pen = R.drawable.ic_mini_pen;
    public static final int ic_mini_pen_no = R.drawable.ic_mini_pen_no;
    public static final int ic_mini_photo = R.drawable.ic_mini_photo;
    public static final int ic_mini_photo_no = R.drawable.ic_mini_photo_no;
    public static final int ic_mini_premium = R.drawable.ic_mini_premium;
    public static final int ic_transparent_1x1 = R.drawable.ic_transparent_1x1;
    public static final int listitem_flat = R.drawable.listitem_flat;
    /**
     * Three segment positions, each with a plain and a _selected drawable, so choosing one of
     * these six takes a position (left, middle or right) and a selected flag.
     */
    public static final int segmented_left = R.drawable.segmented_left;
    public static final int segmented_left_selected = R.drawable.segmented_left_selected;
    public static final int segmented_middle = R.drawable.segmented_middle;
    public static final int segmented_middle_selected = R.drawable.segmented_middle_selected;
    public static final int segmented_right = R.drawable.segmented_right;
    public static final int segmented_right_selected = R.drawable.segmented_right_selected;
}
