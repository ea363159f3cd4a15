/*
 * Enumerates relative request paths with no leading slash or host, and toString returns the path
 * so a constant can be concatenated straight onto a base string. A path ending in '/' takes a
 * further segment joined directly: EXHIBITOR_DETAILS + "7" gives exhibitor/details/7. Paths
 * without a trailing slash, such as EXHIBITOR_LIST, are used as they stand.
 */
package de.elmenex.messeapp.core;

public enum Endpoint {
    /**
     * These category paths contain the literal segment placeId exactly as written. Nothing in this
     * enum substitutes it, so whatever builds the request has to deal with it.
     */
    CATEGORY_LIST_EXHIBITOR     ("category/placeId/exhibitor/cat/"),
    CATEGORY_LIST_SUBEVENT      ("category/placeId/eventdate/cat/"),
    CATEGORY_LIST_EVENT         ("category/placeId/event/cat/"),
    CATEGORY_LIST_SPECIAL_FAIR  ("category/placeId/sfi/cat/"),
    CATEGORY_LIST_NEWS          ("category/placeId/news/cat/"),

    EXHIBITOR_LIST              ("exhibitor/list"),
    EXHIBITOR_LIST_CATEGORY     ("exhibitor/list/category/"),
    EXHIBITOR_LIST_PRODUCT      ("exhibitor/list/product/"),
    EXHIBITOR_LIST_HALL         ("exhibitor/list/hall/"),
    EXHIBITOR_LIST_COUNTRY      ("exhibitor/list/country/"),
    EXHIBITOR_LIST_PLZ          ("exhibitor/list/plz/"),
    EXHIBITOR_NEWS_LIST         ("exhibitor/news/list"),
    EXHIBITOR_NEWS_LIST_CATEGORY("exhibitor/news/list/category/"),
    EXHIBITOR_DETAILS           ("exhibitor/details/"),
    PLZ_LIST                    ("exhibitor/plz/list"),
    PRODUCT_LIST                ("exhibitor/product/list"),
    COUNTRY_LIST                ("exhibitor/country/list"),
    HALL_LIST                   ("exhibitor/hall/list"),

    EVENT_LIST                  ("event/list"),
    EVENT_LIST_CATEGORY         ("event/list/category/"),
    EVENT_LIST_BY_DAY           ("event/list/day/"),
    EVENT_DETAILS               ("event/details/"),

    SUBEVENT_LIST               ("eventdate/list"),
    SUBEVENT_LIST_CATEGORY      ("eventdate/list/category/"),
    SUBEVENT_LIST_DAY           ("eventdate/list/day/"),
    SUBEVENT_LIST_LOCATION      ("eventdate/list/location/"),
    SUBEVENT_DETAILS            ("eventdate/details/"),

    DAY_LIST_EVENT              ("day/list/event"),
    DAY_LIST_EVENT_CATEGORY     ("day/list/event/category/"),
    DAY_LIST_SUBEVENT           ("day/list/eventdate"),
    DAY_LIST_SUBEVENT_CATEGORY  ("day/list/eventdate/categorie/"),

    SPECIAL_FAIR_LIST           ("sfi/list"),
    SPECIAL_FAIR_LIST_CATEGORY  ("sfi/list/category/"),

    FAVORITE_PAGE               ("favorite/list"),
    FAVORITE_SUBEVENT_LIST      ("favorite/eventdate/list"),
    FAVORITE_EXHIBITOR_LIST     ("favorite/exhibitor/list"),

    HOME_PAGE                   ("navi/home"),
    NAVIGATION_PAGE             ("navi/"),
    HALLPLAN_OVERVIEW           ("hallplan/overview"),
    HALLPLAN_HALL               ("hallplan/hall/"),
    NOTIFICATION                ("notification"),
    MYTAXI                      ("mytaxi"),
    INFOPAGE                    ("infopage/"),


    /**
     * These end in '/' like the detail paths, so a segment is appended directly: IMAGE + "logo"
     * yields image/logo.
     */
    IMAGE                       ("image/"),
    PDF                         ("pdf/"),
    WEBSITE                     ("website/"),

    MEETING_FORMULAR            ("emr/form/exhibitor/"),

    NEWS_LIST                   ("news/list"),
    NEWS_LIST_WITH_SOURCE       ("news/list/source/"),

    TWITTER_FORM_EXHBITOR       ("twitter/exhibitor/"),
    TWITTER_FORM_SUBEVENT       ("twitter/eventdate/"),
    FACEBOOK_FORM_EXHBITOR      ("facebook/exhibitor/"),
    FACEBOOK_FORM_SUBEVENT      ("facebook/eventdate/"),
    SM_CHANNEL_EXHIBITOR        ("smp-channel/list/exhibitor/"),
    SM_CHANEL_SUBEVENT          ("smp-channel/list/eventdate/")
    ;

    /**
     * Public and not final, so any class can reassign it. Each constant is one shared instance, so
     * such a change alters toString for every later caller in the process.
     */
    public String path;

    /**
     * Stores the string unchanged, adding or stripping no slash. Whether a path expects a further
     * segment therefore depends only on how each constant is written above.
     */
    private Endpoint(String p) {
        path = p;
    }

    @Override
    public String toString() {
        return path;
    }
}
