/*
 * Copies layout resource ids from R.layout into static int fields named after the same entries, so
 * the package has one class through which every layout id can be referenced. All fields, from the
 * abc_ action bar layouts down to youtube_item, are in ASCII order of their names, with the
 * underscore sorting before letters. A new entry therefore has one place to go, and a duplicate
 * lands next to its twin. Blank lines only break the run into blocks and carry no meaning.
 */
package de.elmenex.messeapp.core;

public final class Layouts {
    public Layouts() {}
    
    /**
     * The twenty-three abc_ entries cover action bar, action mode, activity chooser, menu item,
     * popup and search view layouts; each needs a layout resource of exactly this name.
     */
    public static final int abc_action_bar_decor = R.layout.abc_action_bar_decor;
    public static final int abc_action_bar_decor_include = R.layout.abc_action_bar_decor_include;
    public static final int abc_action_bar_decor_overlay = R.layout.abc_action_bar_decor_overlay;
    public static final int abc_action_bar_home = R.layout.abc_action_bar_home;
    public static final int abc_action_bar_tab = R.layout.abc_action_bar_tab;
    public static final int abc_action_bar_tabbar = R.layout.abc_action_bar_tabbar;
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;
    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item = R.layout.abc_action_mode_close_item;
    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_include = R.layout.abc_activity_chooser_view_include;
    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view = R.layout.abc_search_view;
    /**
     * activity_main follows the abc_ block only because it sorts after abc_search_view.
     */
    public static final int activity_main = R.layout.activity_main;
    
    
    /**
     * From here the app's own screens and list rows continue the same alphabetical run; the blank
     * lines between blocks follow no grouping of their own.
     */
    public static final int advertisement_splash = R.layout.advertisement_splash;
    public static final int appointment_request = R.layout.appointment_request;
    public static final int categoryheader = R.layout.categoryheader;
    public static final int categorylist = R.layout.categorylist;
    public static final int categorylist_switchheader = R.layout.categorylist_switchheader;
    public static final int data_privacy_statement = R.layout.data_privacy_statement;
    public static final int dateitem = R.layout.dateitem;
    
    public static final int datelist = R.layout.datelist;
    public static final int detail_block_list = R.layout.detail_block_list;
    public static final int drawer_list_item = R.layout.drawer_list_item;
    public static final int drilldownitem = R.layout.drilldownitem;
    public static final int drilldownitem_teaser = R.layout.drilldownitem_teaser;
    /**
     * event_detail and event_subjects use the event_ prefix while events_menue and
     * events_page_with_list use events_; each spelling must match its resource exactly.
     */
    public static final int event_detail = R.layout.event_detail;
    public static final int event_subjects = R.layout.event_subjects;
    
    public static final int events_menue = R.layout.events_menue;
    public static final int events_page_with_list = R.layout.events_page_with_list;
    /**
     * exhibitor_detail is followed by ten exhibitor_detail_block_ entries, address through title,
     * spread over three blocks.
     */
    public static final int exhibitor_detail = R.layout.exhibitor_detail;
    public static final int exhibitor_detail_block_address = R.layout.exhibitor_detail_block_address;
    
    public static final int exhibitor_detail_block_booth = R.layout.exhibitor_detail_block_booth;
    public static final int exhibitor_detail_block_description = R.layout.exhibitor_detail_block_description;
    /**
     * exhibitor_detail_block_gallery and exhibitor_detail_block_photo_gallery are two different
     * entries, not aliases.
     */
    public static final int exhibitor_detail_block_gallery = R.layout.exhibitor_detail_block_gallery;
    public static final int exhibitor_detail_block_news = R.layout.exhibitor_detail_block_news;
    public static final int exhibitor_detail_block_notes = R.layout.exhibitor_detail_block_notes;
    public static final int exhibitor_detail_block_options = R.layout.exhibitor_detail_block_options;
    public static final int exhibitor_detail_block_photo_gallery = R.layout.exhibitor_detail_block_photo_gallery;
    
    public static final int exhibitor_detail_block_socialmedia = R.layout.exhibitor_detail_block_socialmedia;
    public static final int exhibitor_detail_block_title = R.layout.exhibitor_detail_block_title;
    public static final int exhibitor_hall_item = R.layout.exhibitor_hall_item;
    public static final int exhibitor_item = R.layout.exhibitor_item;
    public static final int exhibitor_menu = R.layout.exhibitor_menu;
    public static final int favorites_menu = R.layout.favorites_menu;
    
    public static final int fragment_wrapper_page = R.layout.fragment_wrapper_page;    
    public static final int genericitem = R.layout.genericitem;
    public static final int hall_activity = R.layout.hall_activity;
    public static final int hallplan_hallselection_list = R.layout.hallplan_hallselection_list;
    public static final int home_activity = R.layout.home_activity;
    /**
     * id_sammelbox is used as it stands; it sorts between home_activity and image.
     */
    public static final int id_sammelbox = R.layout.id_sammelbox;
    public static final int image = R.layout.image;
    
    public static final int imagegallery_viewpager = R.layout.imagegallery_viewpager;
    /**
     * The info_ run ends with info_service_list; infopage, without the underscore, sorts after it.
     */
    public static final int info_arrival_list = R.layout.info_arrival_list;
    public static final int info_contact_list = R.layout.info_contact_list;
    public static final int info_exhibitioninfo_menue = R.layout.info_exhibitioninfo_menue;
    public static final int info_facts_figures_menue = R.layout.info_facts_figures_menue;
    public static final int info_main_list = R.layout.info_main_list;
    public static final int info_page = R.layout.info_page;
    public static final int info_service_list = R.layout.info_service_list;
    /**
     * infopage and info_page differ only by the underscore and are separate fields, so removing
     * either needs its own check.
     */
    public static final int infopage = R.layout.infopage;
    public static final int list_fragment = R.layout.list_fragment;
    public static final int list_wrapper = R.layout.list_wrapper;
    /**
     * listitem_specialfair comes after list_wrapper because the underscore sorts before i.
     */
    public static final int listitem_specialfair = R.layout.listitem_specialfair;
    public static final int navi_dashboard = R.layout.navi_dashboard;
    
    /**
     * The four navi_ layouts run from navi_dashboard to navi_page, split across the block break.
     */
    public static final int navi_home = R.layout.navi_home;
    public static final int navi_item = R.layout.navi_item;
    public static final int navi_page = R.layout.navi_page;
    public static final int news_menu = R.layout.news_menu;
    public static final int newsitem = R.layout.newsitem;
    /**
     * newsitem has three further variants, complete, rss and rss without description, each a
     * separate resource.
     */
    public static final int newsitem_complete = R.layout.newsitem_complete;
    public static final int newsitem_rss = R.layout.newsitem_rss;
    public static final int newsitem_rss_without_description = R.layout.newsitem_rss_without_description;
    public static final int notification_activity = R.layout.notification_activity;
    public static final int options_fragment = R.layout.options_fragment;
    
    /**
     * Five person_detail_block_ entries follow person_detail; options and title share their suffix
     * with the exhibitor detail blocks, the others do not.
     */
    public static final int person_detail = R.layout.person_detail;
    public static final int person_detail_block_contact = R.layout.person_detail_block_contact;
    public static final int person_detail_block_function = R.layout.person_detail_block_function;
    public static final int person_detail_block_info = R.layout.person_detail_block_info;
    public static final int person_detail_block_options = R.layout.person_detail_block_options;
    public static final int person_detail_block_title = R.layout.person_detail_block_title;
    public static final int person_item = R.layout.person_item;
    /**
     * photo_menue keeps the menue spelling also used by events_menue and the two info_ menus,
     * while exhibitor_menu, favorites_menu and news_menu use menu.
     */
    public static final int photo_menue = R.layout.photo_menue;
    public static final int profile_fragment = R.layout.profile_fragment;
    public static final int rolling_banner_listheader = R.layout.rolling_banner_listheader;
    public static final int roundbutton = R.layout.roundbutton;
    
    public static final int searchbox = R.layout.searchbox;
    /**
     * The three socialmedia_ pages are facebookpage, selectpage and twitterpage.
     */
    public static final int socialmedia_facebookpage = R.layout.socialmedia_facebookpage;
    public static final int socialmedia_selectpage = R.layout.socialmedia_selectpage;
    public static final int socialmedia_twitterpage = R.layout.socialmedia_twitterpage;
    public static final int splash = R.layout.splash;
    public static final int subevent_detail = R.layout.subevent_detail;
    public static final int subeventitem = R.layout.subeventitem;
    public static final int sublist_header = R.layout.sublist_header;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    public static final int tab_viewpager = R.layout.tab_viewpager;
    public static final int touch_image = R.layout.touch_image;
    public static final int tweet = R.layout.tweet;
    /**
     * Last entry in the ordering; names that sort after youtube_item go below it.
     */
    public static final int youtube_item = R.layout.youtube_item;
}
