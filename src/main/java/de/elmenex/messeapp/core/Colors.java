/*
 * Gathers color resource ids from R.color into static int fields, each named after and set from
 * the R.color entry of the same name and grouped under the German and English headings. The empty
 * constructor does nothing; the class only holds these values.
 */
package de.elmenex.messeapp.core;

public final class Colors {
    public Colors() {}
    
    //Basis Farben
    
 	public static final int CLR_aqua    = R.color.CLR_aqua;
 	/**
 	 * This and the other fifteen CLR_ fields form a fixed palette; each reads only its own R.color
 	 * entry, so adding a palette color needs a matching color resource.
 	 */
 	public static final int CLR_black   = R.color.CLR_black;
 	public static final int CLR_blue    = R.color.CLR_blue;
 	public static final int CLR_fuchsia = R.color.CLR_fuchsia;
 	public static final int CLR_gray    = R.color.CLR_gray;
 	public static final int CLR_green   = R.color.CLR_green;
 	public static final int CLR_lime    = R.color.CLR_lime;
 	public static final int CLR_maroon  = R.color.CLR_maroon;	
 	public static final int CLR_navy    = R.color.CLR_navy;
 	public static final int CLR_olive   = R.color.CLR_olive;
 	public static final int CLR_purple  = R.color.CLR_purple;
 	public static final int CLR_red     = R.color.CLR_red;
 	public static final int CLR_silver  = R.color.CLR_silver;
 	public static final int CLR_teal    = R.color.CLR_teal;
 	public static final int CLR_white   = R.color.CLR_white;
 	public static final int CLR_yellow  = R.color.CLR_yellow;
 	
 	/**
 	 * General background and list colors sit outside the labeled groups; listitem_totl_bg further
 	 * down goes with the banner list instead.
 	 */
 	public static final int background  = R.color.background;
 	public static final int listitem_gray = R.color.listitem_gray;
 	public static final int listitem_normal_bg = R.color.listitem_normal_bg;
 	 
	//--- Navigation Drawer ---
	
	public static final int navigationDrawerBackground = R.color.navigationDrawerBackground;
	public static final int navigationDrawerText = R.color.navigationDrawerText;
 
 	// Action Bar
 	public static final int actionBarBackground = R.color.actionBarBackground;
 	/**
 	 * Paired with actionBarBackground above; the extra spaces in the initializer change nothing.
 	 */
 	public static final int actionBarText =   R.color.actionBarText;

 	public static final int dashboard_header_bg = R.color.dashboard_header_bg;
 	public static final int dashboard_update_text = R.color.dashboard_update_text;

 	
 	// Kategorien Header
	public static final int categoryheader_text = R.color.categoryheader_text;
	
	/**
	 * highlight_top and highlight_bottom are a top and bottom pair like the segmented button,
	 * toolbar and list gradient fields below, though they sit under the category header heading.
	 */
	public static final int highlight_top = R.color.highlight_top;
	public static final int highlight_bottom = R.color.highlight_bottom;
	public static final int orange = R.color.orange;
	 
	 // Rolling Banner Liste
	public static final int listitem_totl_bg = R.color.listitem_totl_bg;
	 
	// Abc Seearch View 
	public static final int abc_search_url_text_holo = R.color.abc_search_url_text_holo;
	/**
	 * Four abc_search_url_text_ states are copied: holo, normal, pressed and selected; each must
	 * exist in R.color or this class will not compile.
	 */
	public static final int abc_search_url_text_normal = R.color.abc_search_url_text_normal;
	public static final int abc_search_url_text_pressed = R.color.abc_search_url_text_pressed;
	public static final int abc_search_url_text_selected = R.color.abc_search_url_text_selected;
	
	// Segmented Menue Button
	public static final int segmented_btn_top = R.color.segmented_btn_top;
	/**
	 * The spelling buttom is the resource's own name; renaming the field alone is harmless, but
	 * changing the right-hand side needs the resource renamed as well.
	 */
	public static final int segmented_btn_buttom = R.color.segmented_btn_buttom;
	public static final int segmented_btn_top_active = R.color.segmented_btn_top_active;
	public static final int segmented_btn_buttom_active = R.color.segmented_btn_buttom_active;
	
	/**
	 * The text colors come as a plain and an _active variant, matching the background pairs above.
	 */
	public static final int segmented_btn_text = R.color.segmented_btn_text;
	public static final int segmented_btn_text_active = R.color.segmented_btn_text_active;	
	
	public static final int segmented_btn_border = R.color.segmented_btn_border;
 
	// Toolbar
	public static final int toolbar_bottom = R.color.toolbar_bottom;
	public static final int toolbar_fg = R.color.toolbar_fg;
	public static final int toolbar_top = R.color.toolbar_top;
	/**
	 * The disabled-button color sits with the toolbar group, and its tb_ prefix is used as it
	 * stands.
	 */
	public static final int tb_button_disabled = R.color.tb_button_disabled;
	
	// List Gradient
	public static final int list_gradient_buttom = R.color.list_gradient_buttom;
	public static final int list_gradient_top = R.color.list_gradient_top;
	
	public static final int list_divider = R.color.list_divider;
	public static final int list_selected = R.color.list_selected;
	
	// AlphaBox
	public static final int alphabox_bg_selected = R.color.alphabox_bg_selected;
	/**
	 * Four alphabox_ entries: selected, plain and disabled backgrounds plus the border.
	 */
	public static final int alphabox_bg = R.color.alphabox_bg;
	public static final int alphabox_bg_disabled = R.color.alphabox_bg_disabled;
	public static final int alphabox_border = R.color.alphabox_border;
	
	// Notes
	public static final int notes_bg = R.color.notes_bg;
	/**
	 * Last entry; the blank lines after it hold no fields.
	 */
	public static final int notes_text = R.color.notes_text;
	
	

   
   
   
   
   
   
   
   
}
