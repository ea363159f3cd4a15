package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.util.Log;

import de.elmenex.messeapp.core.pages.list.PageManager;
import de.elmenex.messeapp.core.tools.NavigationContext;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Der PageBackStack stellt den Zurückbutton dar.
 */
public class PageBackStack {

	private static final String KEY_ID_STACK = "pageItemIdStack";

	/**
	 * Holds PageItems only, oldest at the bottom. runTransaction pushes onto it, and showRoot and
	 * replaceWith clear it.
	 */
	public static final Stack<PageItem> pageStack = new Stack<PageItem>();

	private PageBackStack() {
		// Diese Klasse stellt nur static-Methoden zur Verfügung und wird daher nicht instanziert.
	}

	/**
	 * Never returns null. An empty stack gives an empty context; otherwise the top item's context
	 * is copied first.
	 */
	public static NavigationContext buildNavigationContext() {
		NavigationContext navigationContext = null;
		// übernehme Navigationskontext vom Top-Item im Stack und merge ihn mit den Einträgen der darunter liegenden Items
		if (pageStack.isEmpty()) {
			navigationContext = new NavigationContext();
		} else {
			navigationContext = new NavigationContext(pageStack.peek().getNavigationContext());

			// Stack iterates from the bottom upward, so the top item is visited again after being
			// copied.
			for (PageItem tmpPageItem : pageStack) {
				NavigationContext tmpNavigationContext = tmpPageItem.getNavigationContext();
				navigationContext.addMissingFrom(tmpNavigationContext);
			}
		}
		return navigationContext;
	}

	public static Bundle saveState() {
		Bundle pageBackStackState = new Bundle();
		ArrayList<String> pageItemIds = new ArrayList<String>();

		// Ids are stored bottom to top, and restoreState pushes them in that order, so the top
		// stays on top. Arguments are keyed by stack position, so items sharing an id keep their
		// own arguments.
		for (PageItem pageItem : pageStack) {
			final String itemId = pageItem.getItemId();
			pageBackStackState.putBundle(KEY_ID_STACK + pageItemIds.size(), pageItem.getArguments());
			pageItemIds.add(itemId);
		}
		pageBackStackState.putStringArrayList(KEY_ID_STACK, pageItemIds);
		return pageBackStackState;
	}

	/**
	 *
	 * @param pageBackStackState
	 *            Ein Bundle, in dem Informationen zu den PageItems im PageBackStack enthalten sind
	 */
	public static void restoreState(Bundle pageBackStackState) {
		if (pageBackStackState != null) {
			final ArrayList<String> pageItemIds = pageBackStackState.getStringArrayList(KEY_ID_STACK);
			// A null bundle or a missing id list leaves the current stack untouched.
			if (pageItemIds == null) {
				Log.w("PageBackStack", "trying to restore PageBackStack, but found no old stack information");
			} else {
				pageStack.clear();
				for (int i = 0; i < pageItemIds.size(); i++) {
					pageStack.push(PageManager.createPageItem(pageItemIds.get(i), pageBackStackState.getBundle(KEY_ID_STACK + i)));
				}
			}
		}
	}
}
