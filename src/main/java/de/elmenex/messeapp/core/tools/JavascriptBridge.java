/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface and turns each call into
 * a small Runnable task in the same package. Most entry points only build the task and post it to
 * the handler from AppUtils.getHandler, so database lookups, analytics and page changes happen
 * there rather than on the thread that delivered the JavaScript call. The tasks keep a reference
 * back to the bridge to reach splitAddresses and openTarget, and escapeSqlLiteral is shared by the
 * tasks that query the local database by id.
 */
package de.elmenex.messeapp.core.tools;

import android.util.Log;
import android.webkit.JavascriptInterface;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.PageInfo;
import de.elmenex.messeapp.core.pageitem.PageItem;
import de.elmenex.messeapp.core.pages.list.PageManager;

public class JavascriptBridge {
	public static final String JAVASCRIPT_BRIDGE_NAME = "android";

	private final static String LOG_TAG = "JavascriptBridge";

	@JavascriptInterface
	public void navigateTo(final String target, final String pageId) {
		Log.d(LOG_TAG, "navigateTo empfangen! pageId: " + target);
		// Posting instead of resolving inline lets NavigateToTask call openTarget later on the
		// handler's thread.
		AppUtils.getHandler().post(new NavigateToTask(this, target, pageId));
	}
	
	@JavascriptInterface
	final void openTarget(final String target, final String pageId) {
		AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "target_" + target, 0);
        Log.d(LOG_TAG, "navigateTo(" + target + ")");
        PageItem pageItem = PageManager.getPageItem(target);
        if (pageItem != null) {
        	pageItem.show();
        } else {
			PageInfo pageInfo = AppConfig.getInstance().pageInfos.get(target);
			if (pageInfo != null) {
				// Image, Infopage and Pdf read a string resource from the PageInfo's resource id,
				// Hallplan always opens overviewMap, and PageItem and Messetour pass the page name
				// on.
				switch (pageInfo.type) {
				case Image:
					ClickManager.getInstance().showNamedList(AppUtils.getStringRes(pageInfo.resourceId), -1, "");
					break;
				case Infopage:
					ClickManager.getInstance().showInfoPage(AppUtils.getStringRes(pageInfo.resourceId));
					break;
				case Pdf:
					ClickManager.getInstance().openUrl(AppUtils.getStringRes(pageInfo.resourceId));
					break;
				case Hallplan:
					ClickManager.getInstance().openLink("overviewMap", "", null);
					break;
				case PageItem:
					ClickManager.getInstance().onAction(target, pageInfo.name);
					break;
				case Messetour:
					ClickManager.getInstance().showExhibitorTourNotImplemented(pageInfo.name);
					break;
				// Menue and unknown types only write a warning, so the click has no visible
				// effect.
				case Menue:
					Log.w(LOG_TAG, "not implemented : " + pageInfo.name);
					break;
				default:
					Log.w(LOG_TAG, "cannot navigate to unknown pagetype for: " + pageInfo.name);
					break;
				}
			}
        }
    }

	@JavascriptInterface
	public void navigateToHallplanAndMarkStand(final String hallplanId, final String standId, final String pageId) {
		AppUtils.getHandler().post(new HallplanStandTask(this, hallplanId, standId, pageId));
	}
	
	@JavascriptInterface
	public void navigateToExhibitor(final String exhibitorId, final String pageId) {
		AppUtils.getHandler().post(new ExhibitorTask(this, exhibitorId, pageId));
	}
	
	@JavascriptInterface
	public void navigateToExhibitorCategory(final String categoryId, final String pageId) {
		AppUtils.getHandler().post(new ExhibitorCategoryTask(this, categoryId, pageId));
	}
	
	@JavascriptInterface
	public void navigateToEvent(final String eventId, final String pageId) {
		AppUtils.getHandler().post(new EventTask(this, eventId, pageId));
	}
	
	@JavascriptInterface
	public void navigateToEventCategory(final String categoryId, final String pageId) {
		AppUtils.getHandler().post(new EventCategoryTask(this, categoryId, pageId));
	}
	
	@JavascriptInterface
	public void navigateToSubevent(final String subeventId, final String pageId) {
		AppUtils.getHandler().post(new SubeventTask(this, subeventId, pageId));
	}	
	
	@JavascriptInterface
	public void navigateToSubeventCategory(final String categoryId, final String pageId) {
		AppUtils.getHandler().post(new SubeventCategoryTask(this, categoryId, pageId));
	}
	
	@JavascriptInterface
	public void navigateToCustomEntityCategory(final String categoryId, final String pageId) {
		AppUtils.getHandler().post(new CustomEntityCategoryTask(this, categoryId, pageId));
	}
	
	@JavascriptInterface
	public void navigateToHallplan(final String hallId, final String pageId) {
		AppUtils.getHandler().post(new HallplanTask(this, hallId, pageId));
	}
	
	/**
	 * Unlike the other entry points, this runs directly on the calling thread instead of being
	 * posted to the handler.
	 */
	@JavascriptInterface
	public void mytaxi(){
		AnalyticsTracker.getInstance().trackScreen(Endpoint.MYTAXI);
		MytaxiLogin.getInstance().openMytaxiWebLogin(ActivityHolder.getCurrentActivity());
	}


    @JavascriptInterface
    public void openLocalPdf(final String filename, final String pageId) {
		Log.d(LOG_TAG, "openLocalPdf empfangen! filename: " + filename);
		AppUtils.getHandler().post(new OpenLocalPdfTask(this, pageId, filename));
    }

	@JavascriptInterface
	public void openExternURL(final String url, final String pageCacheFolderName, final String pageId) {
		AppUtils.getHandler().post(new ExternUrlTask(this, pageId, url));
	}

	@JavascriptInterface
	public void openEmailTemplate(final String to, final String cc, final String bcc, final String subject, final String body) {
		AppUtils.getHandler().post(new EmailTemplateTask(this, to, cc, bcc, subject, body));
	}

	// Splits a ", " separated address list and strips remaining commas
	final String[] splitAddresses(String adressesString) {
		if (adressesString == null || "".equals(adressesString)) {
			return new String[]{""};
		}

		String[] addresses = adressesString.split(", ");
		for (int i = 0; i < addresses.length; i++) {
			addresses[i] = addresses[i].replace(",", "");
		}

		return addresses;
	}

	@JavascriptInterface
	public void executeURL(final String url, final String pageId) {
		AppUtils.getHandler().post(new ExecuteUrlTask(this, url, pageId));
	}

	// Escapes single quotes for use inside a quoted SQL string literal
	public static String escapeSqlLiteral(String value) {
		// Null passes through as null; otherwise O'Neil becomes O''Neil, which standard SQL reads
		// back as O'Neil inside a quoted literal.
		return value == null ? null : value.replace("'", "''");
	}

}
