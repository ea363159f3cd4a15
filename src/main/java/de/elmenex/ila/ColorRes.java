/*
 * Maps color resource names to final int identifiers so code can name a color instead of a raw
 * number. Every value in the class is distinct. As compile-time constants, the values are copied
 * into the code that uses them, so that code must be rebuilt when a value changes.
 */
package de.elmenex.ila;

public final class ColorRes {
    /**
     * The CLR_ entries follow the sixteen basic color names of HTML and CSS, from aqua to yellow.
     */
    public static final int CLR_aqua = 2131165184;
    public static final int CLR_black = 2131165185;
    public static final int CLR_blue = 2131165186;
    public static final int CLR_fuchsia = 2131165187;
    public static final int CLR_gray = 2131165188;
    public static final int CLR_green = 2131165189;
    public static final int CLR_lime = 2131165190;
    public static final int CLR_maroon = 2131165191;
    public static final int CLR_navy = 2131165192;
    public static final int CLR_olive = 2131165193;
    public static final int CLR_purple = 2131165194;
    public static final int CLR_red = 2131165195;
    public static final int CLR_silver = 2131165196;
    public static final int CLR_teal = 2131165197;
    public static final int CLR_white = 2131165198;
    public static final int CLR_yellow = 2131165199;
    /**
     * The holo entry sits outside the run of values of its neighbours, so values can't be assumed
     * to follow the order of the names.
     */
    public static final int abc_search_url_text_holo = 2131165238;
    public static final int abc_search_url_text_normal = 2131165200;
    public static final int abc_search_url_text_pressed = 2131165201;
    public static final int abc_search_url_text_selected = 2131165202;
    public static final int actionBarBackground = 2131165203;
    public static final int actionBarText = 2131165204;
    /**
     * Four alphabox colors cover the normal, disabled and selected backgrounds plus the border.
     */
    public static final int alphabox_bg = 2131165205;
    public static final int alphabox_bg_disabled = 2131165206;
    public static final int alphabox_bg_selected = 2131165207;
    public static final int alphabox_border = 2131165208;
    public static final int background = 2131165209;
    public static final int categoryheader_text = 2131165210;
    public static final int dashboard_header_bg = 2131165211;
    public static final int dashboard_update_text = 2131165212;
    public static final int highlight_bottom = 2131165213;
    public static final int highlight_top = 2131165214;
    public static final int list_divider = 2131165215;
    /**
     * Gradient colors come in pairs: list_gradient_top with list_gradient_buttom, and likewise the
     * highlight, segmented_btn and toolbar top and bottom entries.
     */
    public static final int list_gradient_buttom = 2131165216;
    public static final int list_gradient_top = 2131165217;
    public static final int list_selected = 2131165218;
    public static final int listitem_gray = 2131165219;
    public static final int listitem_normal_bg = 2131165220;
    public static final int listitem_totl_bg = 2131165221;
    public static final int navigationDrawerBackground = 2131165222;
    public static final int navigationDrawerText = 2131165223;
    public static final int notes_bg = 2131165224;
    public static final int notes_text = 2131165225;
    public static final int orange = 2131165226;
    /**
     * Segmented button colors exist in a plain and an _active form for top, bottom and text, with
     * one border shared by both.
     */
    public static final int segmented_btn_border = 2131165227;
    public static final int segmented_btn_buttom = 2131165228;
    public static final int segmented_btn_buttom_active = 2131165229;
    public static final int segmented_btn_text = 2131165230;
    public static final int segmented_btn_text_active = 2131165231;
    public static final int segmented_btn_top = 2131165232;
    public static final int segmented_btn_top_active = 2131165233;
    public static final int tb_button_disabled = 2131165234;
    public static final int toolbar_bottom = 2131165235;
    public static final int toolbar_fg = 2131165236;
    public static final int toolbar_top = 2131165237;
}
