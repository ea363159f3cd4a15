/*
 * Maps dimension resource names to distinct final int identifiers, so layouts and code can refer
 * to sizes by name.
 */
package de.elmenex.ila;

public final class DimenRes {
    /**
     * The abc_ entries cover action bar, dropdown item, panel menu and search view sizes.
     */
    public static final int abc_action_bar_default_height = 2131296256;
    public static final int abc_action_bar_icon_vertical_padding = 2131296257;
    public static final int abc_action_bar_progress_bar_size = 2131296258;
    public static final int abc_action_bar_stacked_max_height = 2131296259;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296260;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131296261;
    public static final int abc_action_bar_subtitle_text_size = 2131296262;
    public static final int abc_action_bar_subtitle_top_margin = 2131296263;
    public static final int abc_action_bar_title_text_size = 2131296264;
    public static final int abc_action_button_min_width = 2131296265;
    public static final int abc_config_prefDialogWidth = 2131296266;
    public static final int abc_dropdownitem_icon_width = 2131296267;
    public static final int abc_dropdownitem_text_padding_left = 2131296268;
    public static final int abc_dropdownitem_text_padding_right = 2131296269;
    public static final int abc_panel_menu_list_width = 2131296270;
    public static final int abc_search_view_preferred_width = 2131296271;
    public static final int abc_search_view_text_min_width = 2131296272;
    /**
     * activity_horizontal_margin stands in alphabetical order but holds the highest value in the
     * class, so values don't follow the order of the names.
     */
    public static final int activity_horizontal_margin = 2131296288;
    public static final int dashboard_banner_margin_bottom = 2131296273;
    public static final int dashboard_banner_margin_leftright = 2131296274;
    /**
     * Dashboard buttons have separate entries for the button size, the image size and the text
     * size; the header image has its own width and height.
     */
    public static final int dashboard_btn_image_size = 2131296275;
    public static final int dashboard_btn_size = 2131296276;
    public static final int dashboard_btn_text_size = 2131296277;
    public static final int dashboard_header_image_height = 2131296278;
    public static final int dashboard_header_image_width = 2131296279;
    public static final int dashboard_header_margin_leftright = 2131296280;
    public static final int dashboard_margin_top = 2131296281;
    public static final int dashboard_row_margin_bottom = 2131296282;
    /**
     * The update button has its own width, height and image size.
     */
    public static final int dashboard_update_button_height = 2131296283;
    public static final int dashboard_update_button_image_size = 2131296284;
    public static final int dashboard_update_button_width = 2131296285;
    /**
     * The two sponsor spaces set the gap above and below the sponsor area.
     */
    public static final int space_above_sponsor = 2131296286;
    public static final int space_below_sponsor = 2131296287;
}
