package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.sponsor.SponsorManager;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.tools.NavigationContext;

/**
 * Ein PageItem stellt event. eine Seite zur Verfgung, kann aber auch als "roter
 * Faden" dienen, an dem Informationen hngen, die standardorientiert nicht in
 * einem Fragment ntig sind (z.B. Argumente). PageItems sind daher nicht mit den
 * Fragments gleichzusetzen.
 * 
 */
public abstract class PageItem {

	private static final String TAG = "PageItem";

	/**
	 * The navigation context travels inside the arguments bundle under this key. getArguments
	 * writes it and setArguments reads it.
	 */
	private static final String KEY_NAV_CONTEXT = "bundle_key_nav_kontext";

	public static final String ROOT_TAG = "ROOT";

    public static final String KEY_PAGE_TITLE = "pageTitle";
    public static final String ACTION_SET_PAGE_TITLE = "setPageTitle";
    /**
     * Shared by all items. The first tag is Transition_0, because (MIN_VALUE + 1) % MAX_VALUE is
     * 0. After MAX_VALUE - 1 it wraps back to 0, so it never overflows.
     */
    private static int transitionCounter = Integer.MIN_VALUE;
    private Fragment fragment;
    protected Bundle arguments;

	private NavigationContext navContext = new NavigationContext();

	/**
	 * Konstruktor vom Page Item
	 * 
	 * @param arguments
	 *          Argument für das Item
	 */
	public PageItem(Bundle arguments) {
		setArguments(arguments);
	}

	/**
	 * Erfragt Name vom Page Item
	 * 
	 * @return Name vom Page
	 */
	public abstract String getItemId();

    /**
     * After this call arguments is never null. Null input gives an empty bundle and a fresh
     * navigation context.
     */
    public void setArguments(Bundle arguments)
    {
        if (arguments != null)
        {
            this.arguments = arguments;
			navContext = new NavigationContext(this.arguments.getBundle(KEY_NAV_CONTEXT));
        }
        else
        {
            this.arguments = new Bundle();
			navContext = new NavigationContext();
        }
    }

    public void show()
    {
		dismissCache();
        showIn(ViewIds.content_frame);
    }

	/**
	 * Reports a screen only when a subclass supplies getPageType, since the base returns null.
	 */
	protected void dismissCache()
	{
		Endpoint pageType = getPageType();

		if (pageType != null)
		{
			AnalyticsTracker.getInstance().trackScreen(pageType);
		}
	}

	protected Endpoint getPageType()
	{
		//override to sent to analytics
		return null;
	}


	/**
	 * Clears PageBackStack but neither pushes this item nor tags a back-stack entry, so the stack
	 * stays empty afterwards.
	 */
	public void replaceWith(int pos)
    {
        final FragmentManager fragmentManager = ActivityHolder.getInstance().getSupportFragmentManager();

		//first dismiss all elements in Stack
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		PageBackStack.pageStack.clear();


		//now start as new
		fragmentManager.executePendingTransactions();
		// beginTransaction sets the fragment field, so it must run before the fragment is added.
		FragmentTransaction transaction = beginTransaction(fragmentManager);

        String tag = nextTransitionName();
        transaction.replace(pos, fragment, tag);
        transaction.commit();

        SponsorManager.getInstance().attachToContent();
    }

    public void showIn(int pos)
    {
        final FragmentManager fragmentManager = ActivityHolder.getInstance().getSupportFragmentManager();

        FragmentTransaction transaction = beginTransaction(fragmentManager);

        runTransaction(pos, fragmentManager, transaction);

        ActivityHolder.getInstance().getSupportActionBar().show();
    }

    public void showRoot(int pos)
    {
		final FragmentManager fragmentManager = ActivityHolder.getInstance().getSupportFragmentManager();

        // Back Stack bis einschließlich ROOT leeren
        fragmentManager.popBackStack(ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        PageBackStack.pageStack.clear();
        fragmentManager.executePendingTransactions();


		FragmentTransaction transaction = beginTransaction(fragmentManager);

		runTransaction(pos, fragmentManager, transaction);

		ActivityHolder.getInstance().getSupportActionBar().show();
	}

	public NavigationContext getNavigationContext() {
		return navContext;
	}

	public Bundle getArguments() {
		//Speicher vorm zurckgeben den Navigationskontext temp. ins Bundle zur Persistierung mit
		arguments.putBundle(KEY_NAV_CONTEXT, navContext.toBundle());

		return arguments;
	}

	public String getTitle()
	{
		return null;
	}

	public String getDisplayTitle()
    {
        return getTitle();
    }

	protected abstract Fragment createFragment();

	/**
	 * A null fragment yields a null transaction, which runTransaction skips without touching
	 * PageBackStack.
	 */
	private FragmentTransaction beginTransaction(final FragmentManager fragmentManager)
	{
		fragment = createFragment();
		
		if(fragment == null)
		{
			return null;
		}

		fragment.setArguments(arguments);
		return fragmentManager.beginTransaction();
	}
	
	private void runTransaction(final int pos, final FragmentManager fragmentManager, FragmentTransaction transaction)
    {
        if(transaction != null)
        {
			String tag;
			// The first entry gets ROOT_TAG, which is the tag showRoot passes to the fragment
			// manager.
			if(fragmentManager.getBackStackEntryCount() == 0)
			{
				tag = ROOT_TAG;
			}
			else
			{
				tag = nextTransitionName();
			}

			transaction.replace(pos, fragment, tag);
            transaction.addToBackStack(tag);
            // Pushed together with the fragment transaction so both stacks grow in step.
            PageBackStack.pageStack.push(this);

            // This is an exact class match, so subclasses of NotificationPageItem take commit().
            if(getClass() == NotificationPageItem.class) {
				transaction.commitAllowingStateLoss();
			} else {
				transaction.commit();
			}

			SponsorManager.getInstance().attachToContent();
        }
    }

    private String nextTransitionName()
    {
        //cycle
        transitionCounter = (transitionCounter + 1) % Integer.MAX_VALUE;

        return "Transition_" + transitionCounter;
    }
}
