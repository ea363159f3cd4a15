/*
 * Holds the app-wide switches, section orders, feed URLs and page maps as public fields with
 * defaults, along with lookups over them. The constructor registers the two RSS feeds and asks the
 * overridable factory methods for the page maps before it publishes itself as the instance.
 * Localized strings are built lazily on the first lookup, and the two preference flags are read
 * from AppUtils.getPreferences on every call.
 */
package de.elmenex.messeapp.core;

import java.util.HashMap;
import java.util.Map;

import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.BiHashMap;
import de.elmenex.messeapp.core.tools.KeyValueEntry;

/**
 * The app's configuration. The app module subclasses it and sets its own values in the
 * constructor; the instance created last is the one getInstance() returns. Create it after
 * AppUtils.init, since the feeds and pages are read from the string resources.
 */
public class AppConfig {

	/**
	 * Feed ids used as keys of rssUrls and menuButtonLabels and as the argument of getRssUrl and
	 * getMenuButtonLabel.
	 */
	public static final int RSS_FEED_NEWS = 1;
	public static final int RSS_FEED_FACEBOOK = 2;

	/** Hall id to the name of the page that shows the hall. */
	public static Map hallInfos = new HashMap();

	private static AppConfig instance;

	public PropertyMap exhibitorProperties = new PropertyMap();
	public boolean showSocialBar = true;
	public boolean showTwitter = false;
	public boolean enableFavorites = true;
	public boolean showSplash = false;
	public boolean showSearch = true;
	public boolean debugMode = false;
	public boolean showEventList = false;
	public boolean pushEnabled = true;
	public boolean showNotifications = false;
	public boolean showNews = true;
	public boolean showMap = false;
	public boolean showExhibitorList = true;
	public String googleAnalyticsId;
	public String selectedItemId;
	public String projectName;
	public String urbanAirshipSecret;
	public StartPage startPage = StartPage.EVENT_MENUE;
	public EventListMode eventListMode = EventListMode.SUBEVENTS_BY_DAY;
	/** Feed ids that have a menu button of their own. */
	public int[] visibleMenuIds = new int[0];
	/** Feed id to feed URL; a feed whose URL string is blank is left out. */
	public BiHashMap<Integer, String> rssUrls = new BiHashMap<Integer, String>();
	public Map<String, String> extraPageInfos;
	public Map<String, PageInfo> pageInfos;

	/** Optional block classes of the exhibitor detail page (SPECIAL_1 to SPECIAL_6). */
	public Class listActivityClass;
	public Class eventActivityClass;
	public Class exhibitorActivityClass;
	public Class hallActivityClass;
	public Class specialActivityClass;
	public Class mapActivityClass;

	/**
	 * The booth and exhibitor pages use the same twelve sections; the booth order puts OPTIONS
	 * before BOOTH_LINK, and DESCRIPTION and NEWS before ADDRESS.
	 */
	public DetailSection[] boothSections = { DetailSection.TITLE, DetailSection.OPTIONS, DetailSection.BOOTH_LINK,
			DetailSection.DESCRIPTION, DetailSection.NEWS, DetailSection.ADDRESS, DetailSection.NOTES,
			DetailSection.SOCIALMEDIA_BAR, DetailSection.CATEGORY_LIST, DetailSection.PRODUCT_LIST,
			DetailSection.LINK_LIST, DetailSection.GALLERY };
	public DetailSection[] exhibitorSections = { DetailSection.TITLE, DetailSection.BOOTH_LINK, DetailSection.OPTIONS,
			DetailSection.ADDRESS, DetailSection.DESCRIPTION, DetailSection.NEWS, DetailSection.NOTES,
			DetailSection.SOCIALMEDIA_BAR, DetailSection.CATEGORY_LIST, DetailSection.PRODUCT_LIST,
			DetailSection.LINK_LIST, DetailSection.GALLERY };
	public HomeSection[] homeSections = { HomeSection.TITLE, HomeSection.OPTIONS, HomeSection.FUNCTION,
			HomeSection.CONTACT, HomeSection.INFO, HomeSection.FUNCTION_LISTS };

	/**
	 * Filled only by addRssFeed, together with rssUrls, so a feed has a label exactly when it has
	 * a URL.
	 */
	private final Map<Integer, Integer> menuButtonLabels = new HashMap<Integer, Integer>();
	private Map localizedStrings;

	public AppConfig() {
		// Example: a blank url_facebook_rss leaves feed 2 out of both maps, so
		// getMenuButtonLabel(2) returns "".
		addRssFeed(RSS_FEED_NEWS, StringResourceIds.url_news_rss_feed, StringResourceIds.btn_news);
		addRssFeed(RSS_FEED_FACEBOOK, StringResourceIds.url_facebook_rss, StringResourceIds.btn_facebook);
		// Overridable methods called from this constructor run before a subclass's field
		// initializers, so an override must not rely on subclass fields.
		extraPageInfos = createExtraPageInfos();
		pageInfos = createPageInfos();
		// Set last, once only this class's part of the object is built, so getInstance already
		// returns the object while a subclass constructor is still setting its values.
		instance = this;
	}

	public static AppConfig getInstance() {
		return instance;
	}

	private void addRssFeed(int feedId, int urlResId, int labelResId) {
		String url = AppUtils.getStringRes(urlResId);
		if (!AppUtils.isBlank(url)) {
			rssUrls.put(feedId, url);
			menuButtonLabels.put(feedId, labelResId);
		}
	}

	/** Page name to the page id that a configured "page" link opens. */
	protected Map createExtraPageInfos() {
		return new HashMap();
	}

	/** Page name to the PageInfo that an info page's navigateTo opens. */
	protected Map createPageInfos() {
		return new HashMap();
	}

	/** Key (e.g. a hall id) to its KeyValueEntry of English and German text. */
	public Map createLocalizedStrings() {
		return new HashMap();
	}

	/**
	 * The text for the key in the app's language, or null for an unknown key.
	 */
	public String getLocalizedString(String key) {
		if (localizedStrings == null) {
			localizedStrings = createLocalizedStrings();
		}
		KeyValueEntry entry = (KeyValueEntry) localizedStrings.get(key);
		if (entry == null) {
			return null;
		}
		// Only the exact string "de" picks the value field; "en" or any other language string
		// picks the key field.
		return "de".equals(AppUtils.getStringRes(StringResourceIds.language)) ? entry.value : entry.key;
	}

	/**
	 * The feed id of the feed whose URL the string resource holds, or null when it is not set.
	 */
	public Integer getRssFeedId(int stringResId) {
		// Reverse lookup that reads the resource text and finds the feed id stored with that URL;
		// for url_news_rss_feed it gives 1 when that URL was registered.
		return rssUrls.getKeyForValue(AppUtils.getStringRes(stringResId));
	}

	public String getRssUrl(int feedId) {
		return rssUrls.get(feedId);
	}

	public String getMenuButtonLabel(int feedId) {
		Integer labelResId = menuButtonLabels.get(feedId);
		return labelResId == null ? "" : AppUtils.getStringRes(labelResId);
	}

	/**
	 * Both flags default to true while the preference is unset, so they stay on until something
	 * writes false.
	 */
	public static boolean isAnalyticsAllowed() {
		return AppUtils.getPreferences().getBoolean("IS_ANALYTICS_ALLOWED", true);
	}

	public static boolean isNotificationsAllowed() {
		return AppUtils.getPreferences().getBoolean("IS_NOTIFICATIONS_ALLOWED", true);
	}
}
