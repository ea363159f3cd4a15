/*
 * Copies six R.bool values into static int fields of the same names, so callers can read them
 * through Bools; the empty constructor does nothing.
 */
package de.elmenex.messeapp.core;

public final class Bools {
    public Bools() {}
    public static final int abc_action_bar_embed_tabs_pre_jb = R.bool.abc_action_bar_embed_tabs_pre_jb;
    public static final int abc_action_bar_expanded_action_views_exclusive = R.bool.abc_action_bar_expanded_action_views_exclusive;
    public static final int abc_config_actionMenuItemAllCaps = R.bool.abc_config_actionMenuItemAllCaps;
    public static final int abc_config_allowActionMenuItemTextWithIcon = R.bool.abc_config_allowActionMenuItemTextWithIcon;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;
    public static final int abc_split_action_bar_is_narrow = R.bool.abc_split_action_bar_is_narrow;
}
