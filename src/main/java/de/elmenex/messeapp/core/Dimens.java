/*
 * Copies dimension resource ids from R.dimen into static int fields of the same names, so layout
 * code can reach them through Dimens. The fields fall into runs: abc_ action bar, dropdown, panel
 * and search sizes, then dashboard banner, button, header and update sizes, then a few spacing
 * values.
 */
package de.elmenex.messeapp.core;

public final class Dimens {
    public Dimens() {}
    /**
     * The seventeen abc_ fields cover action bar, action button, dropdown, panel menu and search
     * view sizes; each needs its R.dimen entry to exist.
     */
    public static final int abc_action_bar_default_height = R.dimen.abc_action_bar_default_height;
    public static final int abc_action_bar_icon_vertical_padding = R.dimen.abc_action_bar_icon_vertical_padding;
    public static final int abc_action_bar_progress_bar_size = R.dimen.abc_action_bar_progress_bar_size;
    public static final int abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin = R.dimen.abc_action_bar_subtitle_bottom_margin;
    public static final int abc_action_bar_subtitle_text_size = R.dimen.abc_action_bar_subtitle_text_size;
    public static final int abc_action_bar_subtitle_top_margin = R.dimen.abc_action_bar_subtitle_top_margin;
    public static final int abc_action_bar_title_text_size = R.dimen.abc_action_bar_title_text_size;
    public static final int abc_action_button_min_width = R.dimen.abc_action_button_min_width;
    public static final int abc_config_prefDialogWidth = R.dimen.abc_config_prefDialogWidth;
    public static final int abc_dropdownitem_icon_width = R.dimen.abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left = R.dimen.abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = R.dimen.abc_dropdownitem_text_padding_right;
    public static final int abc_panel_menu_list_width = R.dimen.abc_panel_menu_list_width;
    public static final int abc_search_view_preferred_width = R.dimen.abc_search_view_preferred_width;
    public static final int abc_search_view_text_min_width = R.dimen.abc_search_view_text_min_width;
    
    /**
     * The thirteen dashboard_ fields are in alphabetical order of their names, which makes a
     * missing or duplicate entry easy to spot.
     */
    public static final int dashboard_banner_margin_bottom = R.dimen.dashboard_banner_margin_bottom;
    public static final int dashboard_banner_margin_leftright = R.dimen.dashboard_banner_margin_leftright;
    public static final int dashboard_btn_image_size = R.dimen.dashboard_btn_image_size;
    public static final int dashboard_btn_size = R.dimen.dashboard_btn_size;
    public static final int dashboard_btn_text_size = R.dimen.dashboard_btn_text_size;
    public static final int dashboard_header_image_height = R.dimen.dashboard_header_image_height;    
    /**
     * Header height and width are separate resources, so changing one leaves the other as defined.
     */
    public static final int dashboard_header_image_width = R.dimen.dashboard_header_image_width;
    public static final int dashboard_header_margin_leftright = R.dimen.dashboard_header_margin_leftright;
    public static final int dashboard_margin_top = R.dimen.dashboard_margin_top;
    public static final int dashboard_row_margin_bottom = R.dimen.dashboard_row_margin_bottom;
    public static final int dashboard_update_button_height = R.dimen.dashboard_update_button_height;    
    public static final int dashboard_update_button_image_size = R.dimen.dashboard_update_button_image_size;
    public static final int dashboard_update_button_width = R.dimen.dashboard_update_button_width;
    
    /**
     * space_above_sponsor and space_below_sponsor are independent values; the double space in this
     * initializer is harmless.
     */
    public static final int space_above_sponsor =  R.dimen.space_above_sponsor;
    public static final int space_below_sponsor = R.dimen.space_below_sponsor;
   
    
    /**
     * Last entry; it stands alone, outside the abc_ and dashboard runs.
     */
    public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin; 
    
    
    
}
