/*
 * Holds 570 public static final int constants named after strings. Their values run without gaps
 * from 2131427328 to 2131427897, one higher per field in the order the fields appear. The fields
 * are sorted by the character codes of their names: uppercase letters come before the underscore,
 * and the underscore comes before lowercase letters, so btn_PLZ precedes btn_about_us and
 * infoWeiterempfehlen precedes info_hall1. Each field is a constant expression, so code that names
 * one gets the number copied into it at compile time. The class keeps no instance state, and its
 * constructor does nothing.
 */
package de.elmenex.ila;

/**
 * Ids of the string resources.
 */
public final class StringResources
{
  /**
   * This is the lowest value of the run. A field's position from the top equals its value minus
   * 2131427328, so abc_action_bar_up_description at 2131427329 is position 1 and zip9_line at
   * 2131427897 is position 569. The 13 abc_ names take 2131427328 through 2131427340.
   */
  public static final int abc_action_bar_home_description = 2131427328;
  /**
   * Every value here is a distinct constant expression, so any of these fields can serve as a case
   * label in a switch. If two fields ever held the same value, a switch naming both would fail to
   * compile with a duplicate label.
   */
  public static final int abc_action_bar_up_description = 2131427329;
  /**
   * Because these are constant variables, classes that use them store the number itself rather
   * than a lookup of this field. A changed value here reaches those classes only when they are
   * recompiled.
   */
  public static final int abc_action_menu_overflow_description = 2131427330;
  public static final int abc_action_mode_done = 2131427331;
  public static final int abc_activity_chooser_view_see_all = 2131427332;
  public static final int abc_activitychooserview_choose_application = 2131427333;
  public static final int abc_searchview_description_clear = 2131427334;
  public static final int abc_searchview_description_query = 2131427335;
  public static final int abc_searchview_description_search = 2131427336;
  public static final int abc_searchview_description_submit = 2131427337;
  public static final int abc_searchview_description_voice = 2131427338;
  public static final int abc_shareactionprovider_share_with = 2131427339;
  public static final int abc_shareactionprovider_share_with_application = 2131427340;
  /**
   * action_websearch and agree take 2131427341 and 2131427342. agree comes before the alert_ names
   * because 'g' sorts before 'l'.
   */
  public static final int action_websearch = 2131427341;
  public static final int agree = 2131427342;
  /**
   * The six alert_ names run from 2131427343 to 2131427348. alert_invalid_data sorts before
   * alert_invalid_data_title because a name that is a prefix of another comes first. The same rule
   * places hall before hallname_prefix and no before no_exhibitor_for_stand.
   */
  public static final int alert_invalid_data = 2131427343;
  public static final int alert_invalid_data_title = 2131427344;
  public static final int alert_update_active = 2131427345;
  public static final int alert_update_canceled = 2131427346;
  public static final int alert_update_no_network = 2131427347;
  public static final int alert_update_timeout = 2131427348;
  /**
   * The 72 analytics_ names span 2131427349 to 2131427420. There are two click names, two event
   * names and two eventtype names, followed by 66 page names starting at 2131427355.
   */
  public static final int analytics_click_sponsor = 2131427349;
  public static final int analytics_click_url = 2131427350;
  public static final int analytics_event_add_to_contacts = 2131427351;
  public static final int analytics_event_externalUrl = 2131427352;
  public static final int analytics_eventtype_click = 2131427353;
  public static final int analytics_eventtype_open_document = 2131427354;
  /**
   * This is the first of the 66 analytics_page_ values. Its neighbours continue by one each, up to
   * analytics_page_twitter at 2131427420.
   */
  public static final int analytics_page_airshow_list = 2131427355;
  public static final int analytics_page_appointment = 2131427356;
  public static final int analytics_page_conferences_list = 2131427357;
  public static final int analytics_page_dataprivacystatement = 2131427358;
  public static final int analytics_page_event_date_list = 2131427359;
  public static final int analytics_page_event_list = 2131427360;
  public static final int analytics_page_event_navigation = 2131427361;
  public static final int analytics_page_event_subject_navigation = 2131427362;
  public static final int analytics_page_eventdetail = 2131427363;
  public static final int analytics_page_exhibitor_az = 2131427364;
  public static final int analytics_page_exhibitor_category = 2131427365;
  public static final int analytics_page_exhibitor_countries = 2131427366;
  public static final int analytics_page_exhibitor_halls = 2131427367;
  public static final int analytics_page_exhibitor_menue = 2131427368;
  public static final int analytics_page_exhibitordetail = 2131427369;
  /**
   * analytics_page_facebook (2131427370) sits directly before analytics_page_facebookRss
   * (2131427371) by the prefix rule. These are separate fields, and each has its own value.
   */
  public static final int analytics_page_facebook = 2131427370;
  public static final int analytics_page_facebookRss = 2131427371;
  public static final int analytics_page_favorite_events = 2131427372;
  public static final int analytics_page_favorite_exhibitors = 2131427373;
  public static final int analytics_page_hallplan = 2131427374;
  public static final int analytics_page_home = 2131427375;
  public static final int analytics_page_info_accomodation = 2131427376;
  public static final int analytics_page_info_areamap = 2131427377;
  public static final int analytics_page_info_areatravelmap = 2131427378;
  public static final int analytics_page_info_arrival = 2131427379;
  public static final int analytics_page_info_arrivalair = 2131427380;
  public static final int analytics_page_info_arrivalcar = 2131427381;
  public static final int analytics_page_info_arrivaloepv = 2131427382;
  public static final int analytics_page_info_arrivaltrain = 2131427383;
  public static final int analytics_page_info_contact = 2131427384;
  public static final int analytics_page_info_contact_menue = 2131427385;
  public static final int analytics_page_info_datesandfacts = 2131427386;
  public static final int analytics_page_info_exhibition = 2131427387;
  public static final int analytics_page_info_exhibitionprofile = 2131427388;
  public static final int analytics_page_info_factsandfigures = 2131427389;
  public static final int analytics_page_info_feedback = 2131427390;
  public static final int analytics_page_info_guidedtours = 2131427391;
  public static final int analytics_page_info_highlights = 2131427392;
  public static final int analytics_page_info_host = 2131427393;
  public static final int analytics_page_info_hotel = 2131427394;
  public static final int analytics_page_info_imprint = 2131427395;
  public static final int analytics_page_info_location = 2131427396;
  public static final int analytics_page_info_mytaxi = 2131427397;
  public static final int analytics_page_info_newsletter = 2131427398;
  public static final int analytics_page_info_notes = 2131427399;
  public static final int analytics_page_info_on_the_exhibiton_ground = 2131427400;
  public static final int analytics_page_info_products = 2131427401;
  public static final int analytics_page_info_profile = 2131427402;
  public static final int analytics_page_info_recomment = 2131427403;
  public static final int analytics_page_info_registration = 2131427404;
  public static final int analytics_page_info_restaurant = 2131427405;
  public static final int analytics_page_info_service = 2131427406;
  public static final int analytics_page_info_taxi = 2131427407;
  public static final int analytics_page_info_trainoffer = 2131427408;
  public static final int analytics_page_info_travel = 2131427409;
  public static final int analytics_page_news_daily = 2131427410;
  public static final int analytics_page_news_list = 2131427411;
  public static final int analytics_page_news_menue = 2131427412;
  public static final int analytics_page_options_menue = 2131427413;
  public static final int analytics_page_photoservice = 2131427414;
  public static final int analytics_page_product_list = 2131427415;
  public static final int analytics_page_rssNews = 2131427416;
  public static final int analytics_page_specialfair_list = 2131427417;
  public static final int analytics_page_subevent_category_navigation = 2131427418;
  public static final int analytics_page_tweets = 2131427419;
  public static final int analytics_page_twitter = 2131427420;
  /**
   * The three app_ names take 2131427421 to 2131427423. They come before appointment_ because the
   * underscore (0x5F) sorts before the lowercase 'o' (0x6F).
   */
  public static final int app_download_url = 2131427421;
  public static final int app_name = 2131427422;
  public static final int app_not_available = 2131427423;
  /**
   * The 17 appointment_ names occupy 2131427424 through 2131427440, ending with
   * appointment_unknown_exhibitor_id.
   */
  public static final int appointment_calendar_already_set = 2131427424;
  public static final int appointment_calendar_description = 2131427425;
  public static final int appointment_calendar_title = 2131427426;
  public static final int appointment_description_buttom = 2131427427;
  public static final int appointment_description_top = 2131427428;
  public static final int appointment_empty_date = 2131427429;
  public static final int appointment_header = 2131427430;
  public static final int appointment_header_no_appointment = 2131427431;
  public static final int appointment_mail_already_send = 2131427432;
  public static final int appointment_namefield_empty = 2131427433;
  public static final int appointment_really_change_date = 2131427434;
  /**
   * appointment_subject_de and appointment_subject_en are separate fields with the values
   * 2131427435 and 2131427436. The text pair on the following lines does the same at 2131427437
   * and 2131427438. Within each pair, the _en value is the _de value plus one, because 'd' sorts
   * before 'e'.
   */
  public static final int appointment_subject_de = 2131427435;
  public static final int appointment_subject_en = 2131427436;
  public static final int appointment_text_de = 2131427437;
  public static final int appointment_text_en = 2131427438;
  public static final int appointment_time_not_set = 2131427439;
  public static final int appointment_unknown_exhibitor_id = 2131427440;
  /**
   * are_you_sure_to_exit, at 2131427441, is the last value before the btn_ names begin.
   */
  public static final int are_you_sure_to_exit = 2131427441;
  /**
   * The 125 btn_ names form the largest group, running from 2131427442 to 2131427566. btn_PLZ
   * comes first because the uppercase 'P' (0x50) sorts before every lowercase letter.
   */
  public static final int btn_PLZ = 2131427442;
  public static final int btn_about_us = 2131427443;
  public static final int btn_accommodation = 2131427444;
  public static final int btn_add_appointment_to_calendar = 2131427445;
  public static final int btn_after_fair = 2131427446;
  public static final int btn_aircraft = 2131427447;
  public static final int btn_aircraft_categories = 2131427448;
  public static final int btn_aircrafts_az = 2131427449;
  public static final int btn_airshow = 2131427450;
  public static final int btn_appointment_request = 2131427451;
  public static final int btn_appointment_show = 2131427452;
  public static final int btn_area_plan = 2131427453;
  public static final int btn_arrival = 2131427454;
  public static final int btn_arrival_air = 2131427455;
  public static final int btn_arrival_area_map = 2131427456;
  public static final int btn_arrival_car = 2131427457;
  public static final int btn_arrival_hotel = 2131427458;
  public static final int btn_arrival_plane = 2131427459;
  public static final int btn_arrival_public_transport = 2131427460;
  public static final int btn_arrival_taxi = 2131427461;
  public static final int btn_arrival_train = 2131427462;
  public static final int btn_calendar_add = 2131427463;
  public static final int btn_calendar_edit = 2131427464;
  public static final int btn_categories_all = 2131427465;
  public static final int btn_conference_menu = 2131427466;
  public static final int btn_contact = 2131427467;
  public static final int btn_contact_add = 2131427468;
  public static final int btn_contact_edit = 2131427469;
  public static final int btn_contact_list = 2131427470;
  public static final int btn_contact_mail = 2131427471;
  public static final int btn_countries = 2131427472;
  /**
   * btn_daily_news (2131427473) and btn_dailynews (2131427474) are two separate fields one apart,
   * ordered by the underscore sorting before 'n'. Using one in place of the other yields the
   * neighbouring number, and nothing here ties the two together.
   */
  public static final int btn_daily_news = 2131427473;
  public static final int btn_dailynews = 2131427474;
  public static final int btn_data_privacy_statement = 2131427475;
  public static final int btn_datafacts_organizer = 2131427476;
  public static final int btn_datafacts_products = 2131427477;
  public static final int btn_datafacts_show = 2131427478;
  public static final int btn_empty = 2131427479;
  public static final int btn_exhibitioninfo = 2131427480;
  public static final int btn_exhibitor_menu = 2131427481;
  public static final int btn_exhibitor_news = 2131427482;
  public static final int btn_exhibitor_photo_gallery = 2131427483;
  public static final int btn_exhibitors_az = 2131427484;
  public static final int btn_exhibitors_halls = 2131427485;
  public static final int btn_facebook = 2131427486;
  public static final int btn_facts_and_figures = 2131427487;
  public static final int btn_favorite_add = 2131427488;
  public static final int btn_favorite_delete = 2131427489;
  public static final int btn_feedback = 2131427490;
  public static final int btn_guidedtours = 2131427491;
  /**
   * btn_hall1 and btn_hall2 take 2131427492 and 2131427493, ordered by digit. btn_photo1 and
   * btn_photo2 likewise take 2131427519 and 2131427520.
   */
  public static final int btn_hall1 = 2131427492;
  public static final int btn_hall2 = 2131427493;
  public static final int btn_hall_overview = 2131427494;
  public static final int btn_hallplan = 2131427495;
  public static final int btn_halls = 2131427496;
  public static final int btn_highlights = 2131427497;
  public static final int btn_home = 2131427498;
  public static final int btn_image_add = 2131427499;
  public static final int btn_image_delete = 2131427500;
  public static final int btn_impressum = 2131427501;
  public static final int btn_info_about = 2131427502;
  public static final int btn_info_business = 2131427503;
  public static final int btn_info_contact = 2131427504;
  public static final int btn_info_imprint = 2131427505;
  public static final int btn_info_opening = 2131427506;
  public static final int btn_info_partner = 2131427507;
  public static final int btn_info_service = 2131427508;
  public static final int btn_infonotes = 2131427509;
  public static final int btn_location = 2131427510;
  /**
   * btn_news (2131427511) comes first by the prefix rule. btn_news2 (2131427512) follows, because
   * the digit '2' (0x32) sorts before the underscore, and btn_news_menue (2131427513) comes last.
   */
  public static final int btn_news = 2131427511;
  public static final int btn_news2 = 2131427512;
  public static final int btn_news_menue = 2131427513;
  public static final int btn_newsletter = 2131427514;
  public static final int btn_note_add = 2131427515;
  public static final int btn_note_edit = 2131427516;
  public static final int btn_on_the_exhibiton_ground = 2131427517;
  public static final int btn_options = 2131427518;
  public static final int btn_photo1 = 2131427519;
  public static final int btn_photo2 = 2131427520;
  public static final int btn_photoservice = 2131427521;
  public static final int btn_premierlist = 2131427522;
  public static final int btn_preview = 2131427523;
  public static final int btn_products = 2131427524;
  /**
   * The four btn_programm_ names (2131427525 to 2131427528) precede the seven btn_programme names
   * (2131427529 to 2131427535) because the underscore sorts before 'e'. btn_programm_all_dates
   * (2131427525) and btn_programme_all_dates (2131427530) are therefore different fields, five
   * apart.
   */
  public static final int btn_programm_all_dates = 2131427525;
  public static final int btn_programm_date_categories = 2131427526;
  public static final int btn_programm_event_categories = 2131427527;
  public static final int btn_programm_events = 2131427528;
  public static final int btn_programme = 2131427529;
  public static final int btn_programme_all_dates = 2131427530;
  public static final int btn_programme_day_by_day = 2131427531;
  public static final int btn_programme_event_categories = 2131427532;
  public static final int btn_programme_events = 2131427533;
  public static final int btn_programme_subjects = 2131427534;
  public static final int btn_programme_whats_on = 2131427535;
  public static final int btn_recommend = 2131427536;
  public static final int btn_recommend_exhibitor_by_mail = 2131427537;
  public static final int btn_recommendation_mail = 2131427538;
  public static final int btn_registration = 2131427539;
  public static final int btn_restaurant = 2131427540;
  public static final int btn_send_request = 2131427541;
  public static final int btn_send_tweet = 2131427542;
  public static final int btn_service = 2131427543;
  public static final int btn_services_accomodation = 2131427544;
  public static final int btn_services_arrival = 2131427545;
  public static final int btn_services_eat = 2131427546;
  public static final int btn_services_support = 2131427547;
  public static final int btn_share = 2131427548;
  public static final int btn_socialmediapost = 2131427549;
  public static final int btn_stay_overnight = 2131427550;
  public static final int btn_subevents = 2131427551;
  public static final int btn_tour_overview = 2131427552;
  public static final int btn_tradefair_profile = 2131427553;
  public static final int btn_travel = 2131427554;
  public static final int btn_traveldestinations = 2131427555;
  public static final int btn_twitter = 2131427556;
  /**
   * The three btn_update_ names are consecutive: cancel is 2131427557, data is 2131427558 and ok
   * is 2131427559.
   */
  public static final int btn_update_cancel = 2131427557;
  public static final int btn_update_data = 2131427558;
  public static final int btn_update_ok = 2131427559;
  /**
   * The five btn_use_ names occupy 2131427560 through 2131427564, in alphabetical order of their
   * suffixes.
   */
  public static final int btn_use_facebook = 2131427560;
  public static final int btn_use_google = 2131427561;
  public static final int btn_use_linkedin = 2131427562;
  public static final int btn_use_twitter = 2131427563;
  public static final int btn_use_xing = 2131427564;
  public static final int btn_video = 2131427565;
  public static final int btn_youtube = 2131427566;
  public static final int cannot_display_online_content = 2131427567;
  /**
   * catAirshow (2131427568) and catConference (2131427569) precede categories_parent (2131427570).
   * This is because the uppercase 'A' and 'C' sort before the lowercase 'e'.
   */
  public static final int catAirshow = 2131427568;
  public static final int catConference = 2131427569;
  public static final int categories_parent = 2131427570;
  public static final int category_all = 2131427571;
  public static final int category_categories = 2131427572;
  public static final int comming_soon = 2131427573;
  public static final int contact_mail_default_subject_exhibitor = 2131427574;
  public static final int contact_mail_default_text_exhibitor = 2131427575;
  public static final int context_back = 2131427576;
  public static final int context_delete = 2131427577;
  public static final int context_title_edit_favorites = 2131427578;
  public static final int countries_parent = 2131427579;
  public static final int delete_exhibitor_photo = 2131427580;
  public static final int delete_exhibitor_photo_title = 2131427581;
  public static final int download_cancelled = 2131427582;
  public static final int downloading_pdf = 2131427583;
  public static final int drawer_close = 2131427584;
  public static final int drawer_open = 2131427585;
  public static final int enter_search_text = 2131427586;
  public static final int exhibition_end = 2131427587;
  public static final int exhibition_start = 2131427588;
  /**
   * The 19 facebook_ names span 2131427589 to 2131427607. The four facebook_link_exhibitor_ names
   * take 2131427595 to 2131427598, and the four facebook_link_subevent_ names take 2131427599 to
   * 2131427602.
   */
  public static final int facebook_access_denied = 2131427589;
  public static final int facebook_add_a_link = 2131427590;
  public static final int facebook_btn_send = 2131427591;
  public static final int facebook_default_text_exhibitor = 2131427592;
  public static final int facebook_default_text_subevent = 2131427593;
  public static final int facebook_description_label = 2131427594;
  public static final int facebook_link_exhibitor_description = 2131427595;
  public static final int facebook_link_exhibitor_header = 2131427596;
  public static final int facebook_link_exhibitor_image = 2131427597;
  public static final int facebook_link_exhibitor_url = 2131427598;
  public static final int facebook_link_subevent_description = 2131427599;
  public static final int facebook_link_subevent_header = 2131427600;
  public static final int facebook_link_subevent_image = 2131427601;
  public static final int facebook_link_subevent_url = 2131427602;
  public static final int facebook_message_label = 2131427603;
  public static final int facebook_send_failed = 2131427604;
  public static final int facebook_send_success = 2131427605;
  public static final int facebook_url_label = 2131427606;
  public static final int facebook_urlheader_label = 2131427607;
  /**
   * The eight fav_ names run from 2131427608 to 2131427615. fav_dates comes before its _current,
   * _past and _upcoming variants by the prefix rule.
   */
  public static final int fav_dates = 2131427608;
  public static final int fav_dates_current = 2131427609;
  public static final int fav_dates_past = 2131427610;
  public static final int fav_dates_upcoming = 2131427611;
  public static final int fav_exhibitors = 2131427612;
  public static final int fav_meetings = 2131427613;
  public static final int fav_notes = 2131427614;
  public static final int fav_speaker = 2131427615;
  /**
   * A field's position depends only on where its name sorts. For example, from is 2131427616 and
   * to is 2131427828, which are 212 apart.
   */
  public static final int from = 2131427616;
  /**
   * hall (2131427617) precedes hallname_prefix (2131427618). The three hallplan_ names (2131427619
   * to 2131427621) then precede hallplanhtml (2131427622) because the underscore sorts before 'h'.
   */
  public static final int hall = 2131427617;
  public static final int hallname_prefix = 2131427618;
  public static final int hallplan_banner_colors = 2131427619;
  public static final int hallplan_config_url = 2131427620;
  public static final int hallplan_halldata_name = 2131427621;
  public static final int hallplanhtml = 2131427622;
  public static final int header_analytics = 2131427623;
  public static final int header_data_privacy = 2131427624;
  /**
   * The 66 info names span 2131427625 to 2131427690. First come 61 names of the form info followed
   * by an uppercase letter (2131427625 to 2131427685). Then come the five info_ names (2131427686
   * to 2131427690), because uppercase letters sort before the underscore.
   */
  public static final int infoAbout = 2131427625;
  public static final int infoAboutUs = 2131427626;
  /**
   * infoAccommodation (2131427627) and infoAccomodation (2131427628) are distinct fields one
   * apart. The former sorts first because its second 'm' comes before 'o'.
   */
  public static final int infoAccommodation = 2131427627;
  public static final int infoAccomodation = 2131427628;
  public static final int infoAfterFair = 2131427629;
  public static final int infoAnreiseAuto = 2131427630;
  public static final int infoAnreiseBahn = 2131427631;
  public static final int infoAnreiseBahnAngebot = 2131427632;
  public static final int infoAnreiseFlugzeug = 2131427633;
  public static final int infoAnreiseOEPNV = 2131427634;
  public static final int infoAnreiseTaxi = 2131427635;
  public static final int infoAreaPlan = 2131427636;
  public static final int infoAreaTravelPlan = 2131427637;
  public static final int infoArrivalAirline = 2131427638;
  public static final int infoArrivalCar = 2131427639;
  public static final int infoArrivalTrain = 2131427640;
  public static final int infoBusinessDays = 2131427641;
  public static final int infoBykAdditivesInstruments = 2131427642;
  public static final int infoCategories = 2131427643;
  public static final int infoContactData = 2131427644;
  public static final int infoContactImprintCopyright = 2131427645;
  public static final int infoDatenUndFakten = 2131427646;
  public static final int infoDatenschutz = 2131427647;
  public static final int infoEatAndDrink = 2131427648;
  public static final int infoExhibition = 2131427649;
  public static final int infoFeedback = 2131427650;
  public static final int infoGallery = 2131427651;
  public static final int infoHallplan = 2131427652;
  public static final int infoHighlights = 2131427653;
  public static final int infoHost = 2131427654;
  public static final int infoHotel = 2131427655;
  public static final int infoImgAnbindung = 2131427656;
  public static final int infoImgAnreiseAussteller = 2131427657;
  public static final int infoImgAnreiseVIP = 2131427658;
  public static final int infoImpressumUrheber = 2131427659;
  public static final int infoImprint = 2131427660;
  public static final int infoKontakt = 2131427661;
  public static final int infoLocation = 2131427662;
  public static final int infoMesseprofil = 2131427663;
  public static final int infoMtu = 2131427664;
  public static final int infoOnTheExhibitionGround = 2131427665;
  public static final int infoOpening = 2131427666;
  public static final int infoPartner = 2131427667;
  public static final int infoPdfArrival = 2131427668;
  public static final int infoPdfGelaendeplan = 2131427669;
  public static final int infoPdfHighway = 2131427670;
  public static final int infoPdfOverview = 2131427671;
  public static final int infoPdfParking = 2131427672;
  public static final int infoProducts = 2131427673;
  public static final int infoRegistration = 2131427674;
  public static final int infoRestaurant = 2131427675;
  public static final int infoService = 2131427676;
  public static final int infoShow = 2131427677;
  public static final int infoStayOvernight = 2131427678;
  public static final int infoSupport = 2131427679;
  public static final int infoTourGetraenke = 2131427680;
  public static final int infoTourKaffee = 2131427681;
  public static final int infoTourOverview = 2131427682;
  public static final int infoTravel = 2131427683;
  public static final int infoVideo = 2131427684;
  public static final int infoWeiterempfehlen = 2131427685;
  /**
   * The info_ names begin here: info_hall1, info_hall2, info_hall_overview, info_photo1 and
   * info_photo2 take 2131427686 through 2131427690. info_hall2 precedes info_hall_overview because
   * digits sort before the underscore.
   */
  public static final int info_hall1 = 2131427686;
  public static final int info_hall2 = 2131427687;
  public static final int info_hall_overview = 2131427688;
  public static final int info_photo1 = 2131427689;
  public static final int info_photo2 = 2131427690;
  public static final int language = 2131427691;
  public static final int list_empty = 2131427692;
  public static final int list_has_no_data = 2131427693;
  /**
   * The nine listitem_ names take 2131427694 through 2131427702. The four listtitle_ names that
   * follow take 2131427703 through 2131427706.
   */
  public static final int listitem_hall_label = 2131427694;
  public static final int listitem_specialfair_category = 2131427695;
  public static final int listitem_specialfair_exhibitor = 2131427696;
  public static final int listitem_specialfair_length = 2131427697;
  public static final int listitem_specialfair_manufacturer = 2131427698;
  public static final int listitem_specialfair_spanwidth = 2131427699;
  public static final int listitem_specialfair_status = 2131427700;
  public static final int listitem_specialfair_weight = 2131427701;
  public static final int listitem_stand_label = 2131427702;
  public static final int listtitle_tour_coffee_exhibitor = 2131427703;
  public static final int listtitle_tour_coffee_hall = 2131427704;
  public static final int listtitle_tour_getraenke_hall = 2131427705;
  public static final int listtitle_tour_getraenke_product = 2131427706;
  public static final int men_sort_exhibitor = 2131427707;
  public static final int men_sort_hall = 2131427708;
  /**
   * The five message_ names take 2131427709 to 2131427713. message_user_reset (2131427711)
   * precedes its _failed and _in_progress variants by the prefix rule.
   */
  public static final int message_sending = 2131427709;
  public static final int message_to_long = 2131427710;
  public static final int message_user_reset = 2131427711;
  public static final int message_user_reset_failed = 2131427712;
  public static final int message_user_reset_in_progress = 2131427713;
  public static final int missingupdate_html = 2131427714;
  /**
   * The five msg_ names take 2131427715 to 2131427719. msg_dateIsAlreadyInCalendar comes last
   * because 'd' sorts after 'c'.
   */
  public static final int msg_addtocontactsquestion = 2131427715;
  public static final int msg_contact_already_exists = 2131427716;
  public static final int msg_contact_created = 2131427717;
  public static final int msg_contact_error = 2131427718;
  public static final int msg_dateIsAlreadyInCalendar = 2131427719;
  /**
   * navigationACaption, navigationBCaption and navigationCCaption take 2131427720 to 2131427722.
   * navigation_drawer (2131427723) follows them because uppercase letters sort before the
   * underscore.
   */
  public static final int navigationACaption = 2131427720;
  public static final int navigationBCaption = 2131427721;
  public static final int navigationCCaption = 2131427722;
  public static final int navigation_drawer = 2131427723;
  /**
   * no is 2131427724, while yes, further down, is 2131427883. The two are 159 apart because each
   * sits where its name sorts.
   */
  public static final int no = 2131427724;
  public static final int no_exhibitor_for_stand = 2131427725;
  public static final int no_exhibitor_for_stand_and_category = 2131427726;
  public static final int no_external_storage = 2131427727;
  public static final int no_pdf_viewer_installed = 2131427728;
  public static final int notification_header = 2131427729;
  /**
   * The four option_ names occupy 2131427730 through 2131427733.
   */
  public static final int option_facebook_logout = 2131427730;
  public static final int option_notifications_header = 2131427731;
  public static final int option_notifications_text = 2131427732;
  public static final int option_twitter_logout = 2131427733;
  public static final int pdf_file_not_found = 2131427734;
  /**
   * The 41 pr names span 2131427735 to 2131427775. Six camelCase names (prEventCompany to
   * prInfotext, 2131427735 to 2131427740) come first. Then come 35 pr_ names, starting with
   * pr_EventCategorys at 2131427741, which precedes pr_categories because the uppercase 'E' sorts
   * before the lowercase 'c'.
   */
  public static final int prEventCompany = 2131427735;
  public static final int prEventLocation = 2131427736;
  public static final int prEventName = 2131427737;
  public static final int prEventSpeaker = 2131427738;
  public static final int prEventTime = 2131427739;
  public static final int prInfotext = 2131427740;
  public static final int pr_EventCategorys = 2131427741;
  public static final int pr_categories = 2131427742;
  public static final int pr_city = 2131427743;
  public static final int pr_company = 2131427744;
  public static final int pr_country = 2131427745;
  public static final int pr_email = 2131427746;
  public static final int pr_emailtext = 2131427747;
  public static final int pr_event = 2131427748;
  public static final int pr_eventsubjects = 2131427749;
  public static final int pr_exhibitor_description_header = 2131427750;
  public static final int pr_exhibitor_gallery_header = 2131427751;
  public static final int pr_exhibitor_gallery_text = 2131427752;
  public static final int pr_exhibitor_photo_text = 2131427753;
  public static final int pr_fax = 2131427754;
  /**
   * pr_invalidstatus (2131427755) and pr_invalidstatus_after_update (2131427756) are adjacent by
   * the prefix rule.
   */
  public static final int pr_invalidstatus = 2131427755;
  public static final int pr_invalidstatus_after_update = 2131427756;
  public static final int pr_is_fulltime = 2131427757;
  public static final int pr_links = 2131427758;
  public static final int pr_location = 2131427759;
  public static final int pr_name = 2131427760;
  public static final int pr_news = 2131427761;
  public static final int pr_notes = 2131427762;
  public static final int pr_options = 2131427763;
  public static final int pr_person_information_header = 2131427764;
  public static final int pr_phone = 2131427765;
  public static final int pr_position = 2131427766;
  public static final int pr_products = 2131427767;
  public static final int pr_programme_day_by_day = 2131427768;
  public static final int pr_socialmedia = 2131427769;
  public static final int pr_stand = 2131427770;
  public static final int pr_status = 2131427771;
  public static final int pr_street = 2131427772;
  public static final int pr_time = 2131427773;
  public static final int pr_twittertext = 2131427774;
  public static final int pr_web = 2131427775;
  /**
   * The 37 progress_ names run from 2131427776 to 2131427812. They comprise 13 progress_download_
   * names (2131427777 to 2131427789) and 20 progress_update_ names (2131427793 to 2131427812). The
   * remaining four are build, the two loading names and start_update.
   */
  public static final int progress_build_flexible_navigation = 2131427776;
  /**
   * Within the download block, the capitalised EventCategorys (2131427777) and SubeventCategorys
   * (2131427778) come before the lowercase events (2131427779). The update block repeats this at
   * 2131427793 and 2131427794.
   */
  public static final int progress_download_EventCategorys = 2131427777;
  public static final int progress_download_SubeventCategorys = 2131427778;
  public static final int progress_download_events = 2131427779;
  public static final int progress_download_exhibitor_categories = 2131427780;
  public static final int progress_download_exhibitor_news_categories = 2131427781;
  public static final int progress_download_exhibitors = 2131427782;
  public static final int progress_download_flexible_navigation = 2131427783;
  public static final int progress_download_person_functions = 2131427784;
  public static final int progress_download_persons = 2131427785;
  public static final int progress_download_rssnews = 2131427786;
  /**
   * progress_download_specialFairItemCategorys (2131427787) precedes
   * progress_download_specialFairItems (2131427788) because, after the shared "specialFairItem",
   * the uppercase 'C' sorts before 's'.
   */
  public static final int progress_download_specialFairItemCategorys = 2131427787;
  public static final int progress_download_specialFairItems = 2131427788;
  public static final int progress_download_sponsors = 2131427789;
  public static final int progress_loading_external_webpage = 2131427790;
  public static final int progress_loading_list = 2131427791;
  public static final int progress_start_update = 2131427792;
  public static final int progress_update_EventCategorys = 2131427793;
  public static final int progress_update_SubeventCategorys = 2131427794;
  public static final int progress_update_afteractions = 2131427795;
  public static final int progress_update_events = 2131427796;
  public static final int progress_update_exhibitor_categories = 2131427797;
  public static final int progress_update_exhibitor_news_categories = 2131427798;
  public static final int progress_update_exhibitors = 2131427799;
  public static final int progress_update_flexible_navigation = 2131427800;
  public static final int progress_update_graphics = 2131427801;
  public static final int progress_update_halldata = 2131427802;
  public static final int progress_update_iconbitmasks = 2131427803;
  public static final int progress_update_infopages = 2131427804;
  public static final int progress_update_person_functions = 2131427805;
  public static final int progress_update_persons = 2131427806;
  public static final int progress_update_rssnews = 2131427807;
  public static final int progress_update_save_user_data = 2131427808;
  public static final int progress_update_specialFairItemCategorys = 2131427809;
  public static final int progress_update_specialFairItems = 2131427810;
  public static final int progress_update_sponsors = 2131427811;
  public static final int progress_update_tweets = 2131427812;
  /**
   * The four recommendation_mail_default_ names take 2131427813 to 2131427816, with the subject
   * pair before the text pair.
   */
  public static final int recommendation_mail_default_subject_exhibitor = 2131427813;
  public static final int recommendation_mail_default_subject_subevent = 2131427814;
  public static final int recommendation_mail_default_text_exhibitor = 2131427815;
  public static final int recommendation_mail_default_text_subevent = 2131427816;
  public static final int roaming_warning = 2131427817;
  public static final int section_name_no_hall = 2131427818;
  public static final int section_prefix_hall = 2131427819;
  public static final int sponsor_foldername = 2131427820;
  public static final int sponsored_by = 2131427821;
  public static final int stand = 2131427822;
  /**
   * The five tab_ names take 2131427823 to 2131427827.
   */
  public static final int tab_favorites = 2131427823;
  public static final int tab_hall = 2131427824;
  public static final int tab_home = 2131427825;
  public static final int tab_info = 2131427826;
  public static final int tab_news = 2131427827;
  public static final int to = 2131427828;
  public static final int toplist_heading = 2131427829;
  /**
   * The nine twitter_ names take 2131427830 to 2131427838. twitter_send_failed (2131427835)
   * precedes twitter_send_failed_already_send (2131427836) by the prefix rule.
   */
  public static final int twitter_access_denied = 2131427830;
  public static final int twitter_caracters_left = 2131427831;
  public static final int twitter_default_text_exhibitor = 2131427832;
  public static final int twitter_default_text_subevent = 2131427833;
  public static final int twitter_mobile_url = 2131427834;
  public static final int twitter_send_failed = 2131427835;
  public static final int twitter_send_failed_already_send = 2131427836;
  public static final int twitter_send_success = 2131427837;
  public static final int twitter_tag = 2131427838;
  public static final int txt_analytics = 2131427839;
  public static final int txt_data_privacy = 2131427840;
  /**
   * The 23 url_ names occupy 2131427841 through 2131427863.
   */
  public static final int url_banner_webservice = 2131427841;
  public static final int url_category_webservice = 2131427842;
  public static final int url_congress_livestream = 2131427843;
  public static final int url_congress_video = 2131427844;
  public static final int url_daily_news = 2131427845;
  public static final int url_date_category_webservice = 2131427846;
  public static final int url_event_category_webservice = 2131427847;
  public static final int url_events_webservice = 2131427848;
  public static final int url_exhibitor_news_category = 2131427849;
  public static final int url_exhibitor_webservice = 2131427850;
  public static final int url_facebook_rss = 2131427851;
  public static final int url_flexible_navigation_webservice = 2131427852;
  public static final int url_news_rss_feed = 2131427853;
  public static final int url_newsletter = 2131427854;
  public static final int url_person_function_webservice = 2131427855;
  public static final int url_person_webservice = 2131427856;
  public static final int url_photoservice = 2131427857;
  public static final int url_special_fair_categories = 2131427858;
  public static final int url_special_fair_items = 2131427859;
  public static final int url_sponsor_webservice = 2131427860;
  public static final int url_user_portal = 2131427861;
  public static final int url_video = 2131427862;
  public static final int url_youtube = 2131427863;
  /**
   * The four user_portal_ names take 2131427864 to 2131427867. user_profile itself is 2131427868,
   * followed by 13 user_profile_ names from 2131427869 to 2131427881.
   */
  public static final int user_portal_auth_key = 2131427864;
  public static final int user_portal_name = 2131427865;
  public static final int user_portal_rest_mode_get = 2131427866;
  public static final int user_portal_rest_mode_post = 2131427867;
  public static final int user_profile = 2131427868;
  public static final int user_profile_check_login = 2131427869;
  public static final int user_profile_info_text = 2131427870;
  public static final int user_profile_internal_error_text = 2131427871;
  public static final int user_profile_internal_error_title = 2131427872;
  public static final int user_profile_login = 2131427873;
  public static final int user_profile_login_error_text = 2131427874;
  public static final int user_profile_login_error_title = 2131427875;
  public static final int user_profile_login_name = 2131427876;
  public static final int user_profile_login_password = 2131427877;
  public static final int user_profile_logout = 2131427878;
  public static final int user_profile_post_message = 2131427879;
  public static final int user_profile_timeout_error_text = 2131427880;
  public static final int user_profile_timeout_error_title = 2131427881;
  /**
   * whatson_empty (2131427882) and yes (2131427883) come between the user_profile_ names and the
   * four youtube_ names (2131427884 to 2131427887).
   */
  public static final int whatson_empty = 2131427882;
  public static final int yes = 2131427883;
  public static final int youtube_downloading_list = 2131427884;
  public static final int youtube_error_loading_list = 2131427885;
  public static final int youtube_error_loading_player = 2131427886;
  public static final int youtube_request_cancelled = 2131427887;
  /**
   * The ten zip lines take consecutive values, so zipN_line equals 2131427888 plus N. For example,
   * zip7_line is 2131427895.
   */
  public static final int zip0_line = 2131427888;
  public static final int zip1_line = 2131427889;
  public static final int zip2_line = 2131427890;
  public static final int zip3_line = 2131427891;
  public static final int zip4_line = 2131427892;
  public static final int zip5_line = 2131427893;
  public static final int zip6_line = 2131427894;
  public static final int zip7_line = 2131427895;
  public static final int zip8_line = 2131427896;
  /**
   * This is the highest value in the run. It lies 16055750 below Integer.MAX_VALUE (2147483647),
   * so extending the sequence by one per field stays within the positive int range for that many
   * more values.
   */
  public static final int zip9_line = 2131427897;

  /**
   * The constructor is public and empty. Because every field is static, an instance holds nothing,
   * and the fields are read through the class name, as in StringResources.yes. Since they are
   * constant variables, such a read does not trigger initialization of this class.
   */
  public StringResources()
  {
  }
}
