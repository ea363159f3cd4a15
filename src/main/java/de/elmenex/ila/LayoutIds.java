/*
 * Holds 114 named int constants, one per line, as a table that other code reads by name. Every
 * value shares the upper sixteen bits 0x7f03, and the lower sixteen bits rise by exactly one per
 * line from 0x0000 to 0x0071, so no two constants here are equal. The names run in ascending
 * character order, so a constant's place in that order fixes its value. There are no methods and
 * no mutable state; callers only read the fields.
 */
package de.elmenex.ila;

/**
 * The class is final, so it cannot be subclassed, and its fields are reached as LayoutIds.name.
 * Each field is a static final int with a literal initializer, which makes it a compile-time
 * constant. The Java compiler copies the number into every class that reads it, so a caller keeps
 * the old number until that caller is itself recompiled. The fields may also serve as switch case
 * labels.
 */
public final class LayoutIds {
    /**
     * This is the first entry. Masking with 0xFFFF yields 0, and shifting right by 16 yields
     * 0x7f03, the prefix that every later line shares. In decimal the value is 2,130,903,040,
     * which is below 2^31, so it stays positive in a signed int.
     */
    public static final int abc_action_bar_decor=0x7f030000;
    public static final int abc_action_bar_decor_include=0x7f030001;
    public static final int abc_action_bar_decor_overlay=0x7f030002;
    public static final int abc_action_bar_home=0x7f030003;
    public static final int abc_action_bar_tab=0x7f030004;
    public static final int abc_action_bar_tabbar=0x7f030005;
    public static final int abc_action_bar_title_item=0x7f030006;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030007;
    public static final int abc_action_menu_item_layout=0x7f030008;
    public static final int abc_action_menu_layout=0x7f030009;
    /**
     * Worked index: 0x7f03000a & 0xFFFF gives 0x000a, which is 10, matching this line's place as
     * the eleventh constant counting from zero.
     */
    public static final int abc_action_mode_bar=0x7f03000a;
    public static final int abc_action_mode_close_item=0x7f03000b;
    public static final int abc_activity_chooser_view=0x7f03000c;
    public static final int abc_activity_chooser_view_include=0x7f03000d;
    public static final int abc_activity_chooser_view_list_item=0x7f03000e;
    public static final int abc_expanded_menu_layout=0x7f03000f;
    public static final int abc_list_menu_item_checkbox=0x7f030010;
    public static final int abc_list_menu_item_icon=0x7f030011;
    public static final int abc_list_menu_item_layout=0x7f030012;
    public static final int abc_list_menu_item_radio=0x7f030013;
    public static final int abc_popup_menu_item_layout=0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030015;
    public static final int abc_search_view=0x7f030016;
    /**
     * The 23 names beginning abc_ occupy indices 0x0000 to 0x0016. activity_main is the first name
     * without that prefix, so it takes 0x0017, which is 23.
     */
    public static final int activity_main=0x7f030017;
    public static final int advertisement_splash=0x7f030018;
    public static final int aircraft_item=0x7f030019;
    public static final int aircraft_menu=0x7f03001a;
    public static final int appointment_request=0x7f03001b;
    public static final int categoryheader=0x7f03001c;
    public static final int categorylist=0x7f03001d;
    public static final int categorylist_switchheader=0x7f03001e;
    public static final int data_privacy_statement=0x7f03001f;
    public static final int dateitem=0x7f030020;
    public static final int datelist=0x7f030021;
    public static final int detail_block_list=0x7f030022;
    public static final int drawer_list_item=0x7f030023;
    public static final int drilldownitem=0x7f030024;
    public static final int drilldownitem_teaser=0x7f030025;
    public static final int event_detail=0x7f030026;
    public static final int event_subjects=0x7f030027;
    public static final int events_menue=0x7f030028;
    public static final int events_page_with_list=0x7f030029;
    public static final int exhibitor_detail=0x7f03002a;
    public static final int exhibitor_detail_block_address=0x7f03002b;
    public static final int exhibitor_detail_block_booth=0x7f03002c;
    public static final int exhibitor_detail_block_description=0x7f03002d;
    public static final int exhibitor_detail_block_gallery=0x7f03002e;
    public static final int exhibitor_detail_block_news=0x7f03002f;
    public static final int exhibitor_detail_block_notes=0x7f030030;
    public static final int exhibitor_detail_block_options=0x7f030031;
    public static final int exhibitor_detail_block_photo_gallery=0x7f030032;
    public static final int exhibitor_detail_block_socialmedia=0x7f030033;
    public static final int exhibitor_detail_block_title=0x7f030034;
    public static final int exhibitor_hall_item=0x7f030035;
    public static final int exhibitor_item=0x7f030036;
    public static final int exhibitor_menu=0x7f030037;
    public static final int favorites_menu=0x7f030038;
    public static final int fragment_wrapper_page=0x7f030039;
    public static final int genericitem=0x7f03003a;
    public static final int hall_activity=0x7f03003b;
    public static final int hallplan_hallselection_list=0x7f03003c;
    public static final int home_activity=0x7f03003d;
    public static final int id_sammelbox=0x7f03003e;
    /**
     * MenuItemIds also has a field named image, with the value 0x7f0d0002. The two values differ
     * in their upper halves, so the class name, not the field name, tells them apart.
     */
    public static final int image=0x7f03003f;
    public static final int imagegallery_viewpager=0x7f030040;
    public static final int info_arrival_list=0x7f030041;
    public static final int info_contact_list=0x7f030042;
    public static final int info_exhibitioninfo_menue=0x7f030043;
    public static final int info_facts_figures_menue=0x7f030044;
    public static final int info_main_list=0x7f030045;
    public static final int info_page=0x7f030046;
    public static final int info_service_list=0x7f030047;
    /**
     * info_service_list sorts before infopage because the underscore character code is lower than
     * the letter p.
     */
    public static final int infopage=0x7f030048;
    public static final int list_fragment=0x7f030049;
    public static final int list_wrapper=0x7f03004a;
    public static final int listitem_specialfair=0x7f03004b;
    public static final int navi_arrival_list=0x7f03004c;
    public static final int navi_dashboard=0x7f03004d;
    public static final int navi_home=0x7f03004e;
    public static final int navi_info_list=0x7f03004f;
    public static final int navi_item=0x7f030050;
    public static final int navi_page=0x7f030051;
    public static final int navi_services_list=0x7f030052;
    public static final int news_menu=0x7f030053;
    public static final int newsitem=0x7f030054;
    public static final int newsitem_complete=0x7f030055;
    public static final int newsitem_rss=0x7f030056;
    public static final int newsitem_rss_without_description=0x7f030057;
    public static final int notification_activity=0x7f030058;
    public static final int options_fragment=0x7f030059;
    public static final int person_detail=0x7f03005a;
    public static final int person_detail_block_contact=0x7f03005b;
    public static final int person_detail_block_function=0x7f03005c;
    public static final int person_detail_block_info=0x7f03005d;
    public static final int person_detail_block_options=0x7f03005e;
    public static final int person_detail_block_title=0x7f03005f;
    public static final int person_item=0x7f030060;
    public static final int photo_menue=0x7f030061;
    public static final int profile_fragment=0x7f030062;
    public static final int rolling_banner_listheader=0x7f030063;
    public static final int roundbutton=0x7f030064;
    public static final int searchbox=0x7f030065;
    public static final int socialmedia_facebookpage=0x7f030066;
    public static final int socialmedia_selectpage=0x7f030067;
    public static final int socialmedia_twitterpage=0x7f030068;
    public static final int splash=0x7f030069;
    public static final int subevent_detail=0x7f03006a;
    public static final int subeventitem=0x7f03006b;
    public static final int sublist_header=0x7f03006c;
    public static final int support_simple_spinner_dropdown_item=0x7f03006d;
    public static final int tab_viewpager=0x7f03006e;
    public static final int touch_image=0x7f03006f;
    public static final int tweet=0x7f030070;
    /**
     * This is the last entry: index 0x0071 is 113, so the table holds 114 constants. The next free
     * value after it is 0x7f030072. Inserting a constant in the middle while keeping the one-step
     * run would shift every later value away from the numbers already copied into compiled
     * callers.
     */
    public static final int youtube_item=0x7f030071;
}
