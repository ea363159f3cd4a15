package de.elmenex.messeapp.core.fragments.exhibitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.DetailSection;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.Menus;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.social.ShareActionProvider;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.SettingKey;
import de.elmenex.messeapp.core.tools.TriState;
import de.elmenex.messeapp.core.tools.lists.ListBuilderFactory;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.vmp.VmpRequest;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Detail page for one exhibitor. Loads every field in onCreate, then builds blocks in the
 * configured section order; pendingRefresh reloads the data after the fragment was paused.
 */
public class ExhibitorDetailFragment extends Fragment {
   // request code for onActivityResult
   public final static int REQUEST_CONTACT_PICK = 1;

   // code value if there is NO scrollTo position
   public final static int NO_POSITION = -1;

   // the actual exhibitor detail data
   Exhibitor exhibitorData;

   // database access
   MesseDatabase database;

   /**
    * Not referenced anywhere in this class.
    */
   ListBuilderFactory listItems = new ListBuilderFactory();

   // the news item which might be scrolled to after loading the GUI
   int scrollToNewsOrd = NO_POSITION;

   // Log tag
   private static final String TAG = "ExhibitorDetailPage";

   // wrapper for the notes block
   ExhibitorNotesPresenter notesBlock = null;
   // wrapper for the options block
   ExhibitorOptionsPresenter optionsBlock = null;
   // wrapper for the title block
   ExhibitorTitlePresenter titleBlock = null;
   // wrapper for the news block
   ExhibitorNewsPresenter newsBlock = null;
   // wrapper for the social media block
   ExhibitorTitleView socialMediaBlock = null;
   // wrapper for the description block
   ExhibitorTitleView descriptionBlock = null;
   // wrapper for the address block
   ExhibitorTitleView addressBlock = null;
   // wrapper for the booth link block
   ExhibitorTitleView boothLinkBlock = null;
   
   
   // Category block
   ExhibitorTitleView categoryListBlock = null;
   
   // product list block
   ExhibitorTitleView productListBlock = null;

   // exhibitor link list block
   ExhibitorTitleView linkListBlock = null;
   
   // gallery block
   ExhibitorTitleView galleryBlock = null;
   
   // Special block
   ExhibitorTitleView specialBlock1 = null;
   ExhibitorTitleView specialBlock2 = null;
   ExhibitorTitleView specialBlock3 = null;
   ExhibitorTitleView specialBlock4 = null;
   ExhibitorTitleView specialBlock5 = null;
   ExhibitorTitleView specialBlock6 = null;

   private ShareActionProvider shareActionProvider;

   /**
    * reference to the root view of this fragment
    */
   private View rootView;

   /**
    * set on pause, so that the details are reloaded when the fragment is resumed
    */
   private boolean pendingRefresh = false;

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
      
      // setting the HasOptionsMenu to true enables the fragment to become modified by the action bar
      setHasOptionsMenu(true);
      
      // get database instance
      database = MesseDatabase.getInstance(null);

      // create exhibitor object
      exhibitorData = new Exhibitor();
      
      // take input arguments
      exhibitorData.exhibitorId = getArguments().getString("exhibitorId");
      // A missing key gives NO_POSITION, so without the argument the page does not scroll.
      scrollToNewsOrd = getArguments().getInt("scrollToNewsEntryOrd", NO_POSITION);

      // Any load failure pops the page stack and goes back, so the page is never shown with an
      // empty exhibitor.
      try {
         loadDetails();

         // track the screen for this exhibitor
         setTitleForExhibitor(exhibitorData.exhibitorId);
      } catch (ExhibitorDetailException e) {
         // view open has failed
         AppUtils.showShortToast(e.message);
         Log.e(TAG, "refresh failed:" + e.toString());

         // pop from back stack and return to previous page
         if (!PageBackStack.pageStack.isEmpty()) {
            // Guarded pop: an empty stack would throw EmptyStackException inside the error path.
            PageBackStack.pageStack.pop();
         }

         // return to previous page
         getActivity().getSupportFragmentManager().popBackStack();
      } catch (Exception otherEx) {
         // view open has failed
         Log.e(TAG, "refresh failed", otherEx);

         // pop from back stack and return to previous page
         if (!PageBackStack.pageStack.isEmpty()) {
            PageBackStack.pageStack.pop();
         }

         // return to previous page
         getActivity().getSupportFragmentManager().popBackStack();
      }
   }
   
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      // attachToRoot is false because the fragment framework adds the returned view itself.
      rootView = inflater.inflate(Layouts.exhibitor_detail, container, false);
      
      // first create the detail blocks
      createBlocks(rootView);
      
      return rootView;
   }
   
   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
	   
      super.onStop();
      
      if (notesBlock != null)
         notesBlock.unregisterLayoutListener();
   }
   
   @Override
   public void onResume() {
	   
	   super.onResume();
	   
	   // Set only in onPause, so the first resume after creation skips the reload that onCreate
	   // already did.
	   if (pendingRefresh) {
		   try {
				// Blocks keep a reference to the same Exhibitor object, so refilling its fields
				// here is enough for the refresh calls below to pick up the new data.
				loadDetails();
				if (optionsBlock != null)
					optionsBlock.refreshButtons();
				if (notesBlock != null)
					notesBlock.bindViews();
				if (titleBlock != null)
					titleBlock.updateFavoriteIcon();
				
			} catch (ExhibitorDetailException e) {
				AppUtils.showShortToast(e.message);
				Log.e(TAG, "refresh failed:" + e.toString());
			}
	        // Cleared even when the reload fails, so a broken exhibitor is not queried again on
	        // every resume.
	        pendingRefresh = false;
	   }
      
      

      // set the title of the action bar
      ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(exhibitorData.name);

      // Runs on every resume, but NewsScrollListener resets scrollToNewsOrd after the first
      // scroll, so later resumes do nothing.
      scrollToNewsItem();
   }

   @Override
   public void onPause() {
	  super.onPause();
      pendingRefresh = true;
   }

   /**
    * Saves the exhibitor id in the instance state.
    */

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Only the id is saved; all other fields are read again from the database.
      outState.putString("exhibitorId", exhibitorData.exhibitorId);
   }

   /**
    * First create the GUI blocks, order them according to the style
    * 
    * @param rootView
    */
   private void createBlocks(View rootView) {
      // Each section creates and binds one block, appended to the container in array order, so the
      // array order is the on-screen order.
      DetailSection[] sectionOrder = getSectionOrder();

      LinearLayout llExhibitorDetail = (LinearLayout) rootView.findViewById(ViewIds.llExhibitorDetail);

      // create the GUI blocks according to the configured order
      for (DetailSection section : sectionOrder) {
         switch (section) {
         case BOOTH_LINK:
             // Constructed as an ExhibitorBoothPresenter but kept in a field of type
             // ExhibitorTitleView.
             boothLinkBlock = new ExhibitorBoothPresenter(exhibitorData, llExhibitorDetail, this);
             boothLinkBlock.bind();;
            break;
         case DESCRIPTION:
            descriptionBlock = new ExhibitorDescriptionPresenter(exhibitorData, llExhibitorDetail);
            descriptionBlock.bind();
            break;
         case NEWS:
            newsBlock = new ExhibitorNewsPresenter(exhibitorData, llExhibitorDetail, this);
            newsBlock.bind();
            break;
         case ADDRESS:
            addressBlock = new ExhibitorAddressPresenter(exhibitorData, llExhibitorDetail);
            addressBlock.bind();
            break;
         case NOTES:
            notesBlock = new ExhibitorNotesPresenter(exhibitorData, llExhibitorDetail, this);
            notesBlock.bind();
            break;
         case OPTIONS:
        	optionsBlock = new ExhibitorOptionsPresenter(exhibitorData, llExhibitorDetail,this);
        	optionsBlock.bind();
            break;
         case TITLE:
            titleBlock = new ExhibitorTitlePresenter(exhibitorData, llExhibitorDetail, this);
            titleBlock.bind();
            break;
         case SOCIALMEDIA_BAR:
            socialMediaBlock = new ExhibitorSocialMediaPresenter(exhibitorData, llExhibitorDetail);
            socialMediaBlock.bind();
            break;
            
         case CATEGORY_LIST:
        	 categoryListBlock = new ExhibitorCategoryPresenter(this, exhibitorData, llExhibitorDetail,
                     ListQueries.exhibitorCategoryListSimple(exhibitorData.exhibitorId, null));
        	 categoryListBlock.bind();
        	break;
         case PRODUCT_LIST:
              ListSettings productListSettings = ListQueries.productExhibitorList(exhibitorData.exhibitorId, null);
              productListBlock = new ExhibitorProductsPresenter(this, exhibitorData, llExhibitorDetail, productListSettings);
              productListBlock.bind();
              break;
         case LINK_LIST:
             linkListBlock = new ExhibitorLinkListPresenter(this, exhibitorData, llExhibitorDetail,
                   ListQueries.exhibitorLinks(exhibitorData.exhibitorId, null));
             linkListBlock.bind();
            break;
         case GALLERY:
            galleryBlock = new ExhibitorGalleryPresenter(exhibitorData, llExhibitorDetail, this);
            galleryBlock.bind();
            break;
         case SPECIAL_1:
            // The special slots take their block class from the activity class entries of
            // AppConfig; a null entry leaves the slot empty.
            specialBlock1 = instantiateBlock(AppConfig.getInstance().listActivityClass, llExhibitorDetail);
            break;
         case SPECIAL_2:
            specialBlock2 = instantiateBlock(AppConfig.getInstance().eventActivityClass, llExhibitorDetail);
            break;
         case SPECIAL_3:
            specialBlock3 = instantiateBlock(AppConfig.getInstance().exhibitorActivityClass, llExhibitorDetail);
            break;
         case SPECIAL_4:
            specialBlock4 = instantiateBlock(AppConfig.getInstance().hallActivityClass, llExhibitorDetail);
            break;
         case SPECIAL_5:
            specialBlock5 = instantiateBlock(AppConfig.getInstance().specialActivityClass, llExhibitorDetail);
            break;
         case SPECIAL_6:
             specialBlock6 = instantiateBlock(AppConfig.getInstance().mapActivityClass, llExhibitorDetail);
            break;
         }

      }
   }

   /**
    * Creates and binds a configured block class.
    *
    * @param activityClass the block class, may be null
    * @param parentBlock the container of the block
    * @return the bound block, or null if there is no class or creation failed
    */
   private ExhibitorTitleView instantiateBlock(Class activityClass, LinearLayout parentBlock) {
      // The class needs a public constructor (Fragment, Exhibitor, LinearLayout) and must
      // implement ExhibitorTitleView; anything else ends with null.
      if (activityClass != null) {
         try {
            // create a block instance
            Constructor block = activityClass.getConstructor(new Class[] { Fragment.class, Exhibitor.class, LinearLayout.class });
            // A failed cast throws ClassCastException, which none of the catches below handle.
            ExhibitorTitleView blockInstance = (ExhibitorTitleView) block.newInstance(new Object[] { this, exhibitorData, parentBlock });
            blockInstance.bind();
            return blockInstance;

         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }

      }

      // error or no class
      return null;
   }

   /**
    * Determines the order of the blocks on the page.
    */
   private DetailSection[] getSectionOrder() {

      // get the default section order
      DetailSection[] sectionOrder = AppConfig.getInstance().boothSections;

      // use the alternative order if the navigation parameters of this page request it
      if (PageBackStack.buildNavigationContext().matches(SettingKey.REORDER_EXHIBITOR_DETAILS_1, TriState.ON)) {
         // Without that parameter the booth section order is the default.
         sectionOrder = AppConfig.getInstance().exhibitorSections;
      }
      
      return sectionOrder;
   }

   private void setTitleForExhibitor(String exhibitorId) {
      // track the current page
      String exhibitorName = database.queryFirstString("SELECT ex.Name from Exhibitor ex WHERE ex.ExhibitorID == '" + escapeQuotes(exhibitorId, "'") + "'");
      AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.EXHIBITOR_DETAILS, exhibitorName);
   }

   /**
    * Fetches all exhibitor data from DB, throws exception if fetch fails.
    * 
    * @throws ExhibitorDetailException
    *            when fetch fails
    */
   private void loadDetails() throws ExhibitorDetailException {
      List exhiActivityData = database.queryAllRows(buildDetailQuery());
      HashMap firstRow;

      // A null or empty result throws an ExhibitorDetailException.
      if (exhiActivityData == null || exhiActivityData.isEmpty()) {
         // no contact details found
         throw new ExhibitorDetailException(this, "Could not find exhibitor details for ID " + exhibitorData.exhibitorId);
      } else {
         // get first row for exhibitor detail data (joined table, use it just for a stable set of details)
         firstRow = (HashMap) exhiActivityData.get(0);
      }

      // Flags are stored as text; only the exact string "1" counts as true.
      final String YES = "1";

      exhibitorData.isWeblinkActive = YES.equals(firstRow.get("IsWeblinkActive"));
      exhibitorData.isMailLinkActive = YES.equals(firstRow.get("IsMailLinkActive"));

      exhibitorData.name = (String) firstRow.get("Name");
      exhibitorData.street = (String) firstRow.get("Street");
      exhibitorData.country = (String) firstRow.get("Country");
      exhibitorData.city = (String) firstRow.get("City");
      exhibitorData.postCode = (String) firstRow.get("PostCode");
      exhibitorData.phone = (String) firstRow.get("Phone");
      exhibitorData.fax = (String) firstRow.get("Fax");
      exhibitorData.email = (String) firstRow.get("EmailAddress");

      exhibitorData.webUrl = (String) firstRow.get("WebURL");
      exhibitorData.webRepresentationUrl = (String) firstRow.get("WebRepresentationUrl");
      exhibitorData.contactLookupKey = (String) firstRow.get("ContactLookupKey");
      exhibitorData.notes = (String) firstRow.get("Notes");
      // originalNotes holds the stored notes so that later edits can be compared against them.
      exhibitorData.originalNotes = (String) firstRow.get("Notes");
      exhibitorData.pictureUrl = (String) firstRow.get("PictureURL");

      exhibitorData.description = (String) firstRow.get("Description");
      exhibitorData.descriptionTitle = (String) firstRow.get("DescriptionTitle");

      exhibitorData.legacyHall = (String) firstRow.get("legacyHall");
      exhibitorData.legacyHallDisplayName = (String) firstRow.get("legacyHallDisplayName");
      exhibitorData.legacyStand = (String) firstRow.get("legacyStand");
      exhibitorData.legacyStandDisplayName = (String) firstRow.get("legacyStandDisplayName");
      
      exhibitorData.xing = (String) firstRow.get("XING");
      exhibitorData.linkedIn = (String) firstRow.get("LinkedIn");
      exhibitorData.twitter = (String) firstRow.get("twitter");
      exhibitorData.googlePlus = (String) firstRow.get("googlePlus");
      exhibitorData.youtube = (String) firstRow.get("Youtube");
      exhibitorData.facebook = (String) firstRow.get("Facebook");
      exhibitorData.pinterest = (String) firstRow.get("pinterest");

      // check input flags
      exhibitorData.hasEmail = !AppUtils.isBlank(exhibitorData.email);
      exhibitorData.hasAppointment = !AppUtils.isBlank((String) firstRow.get("Appointment"));
      exhibitorData.hasNotes = !AppUtils.isBlank(exhibitorData.notes);
      exhibitorData.isFavorite = isFlagSet((String) firstRow.get("IsFavorite"));
      exhibitorData.hasSocialMediaPost = isFlagSet((String) firstRow.get("IsFacebookPost")) || isFlagSet((String) firstRow.get("IsTwitterPost"));

      // do not allow null for hall/stand and notes
      if (exhibitorData.legacyHall == null) {
         exhibitorData.legacyHall = "";
      }

      if (exhibitorData.legacyStand == null) {
         exhibitorData.legacyStand = "";
      }

      if (exhibitorData.notes == null) {
         exhibitorData.notes = "";
         exhibitorData.originalNotes = "";
      }

      // Fresh sets on every load, so a refresh does not keep stands or images from earlier data.
      exhibitorData.stands = new HashSet<>();

      exhibitorData.galleryImages = new HashSet<>();
      exhibitorData.userPhotos = new HashSet<>();

      // The join is a cross product: two stands and three images give six rows, so the sets remove
      // the repeated entries.
      for (HashMap rowData : (List<HashMap>) exhiActivityData) {
         // create each stand
         addHallEntry(rowData);
         
         GalleryImage galleryPhoto = createGalleryImage(rowData, false);
         if (galleryPhoto != null) {
            exhibitorData.galleryImages.add(galleryPhoto);
         }
         GalleryImage userPhoto = createGalleryImage(rowData, true);
         if (userPhoto != null) {
            exhibitorData.userPhotos.add(userPhoto);
         }
      }
      // add an empty stand
      if (exhibitorData.stands.isEmpty()) {
    	  // With no stand rows there is still one blank stand entry.
    	  exhibitorData.stands.add(new ExhibitorIdentity("", "", "", ""));
      }
   }

   private GalleryImage createGalleryImage(HashMap rowData, boolean pUserPhoto) {
      String imageName = (String) rowData.get("ImageName");
      String imageUrl = (String) rowData.get("ImageUrl");
      String imgRowId = (String) rowData.get("imgRowId");
      boolean userPhoto = isFlagSet((String) rowData.get("IsUserPhoto"));
      
      // A row yields an image only if it has a URL and its user-photo flag matches the requested
      // kind, so each row feeds at most one of the two sets.
      if (!AppUtils.isNullOrBlankText(imageUrl)
            && userPhoto == pUserPhoto) {
         return new GalleryImage(imgRowId, imageName, imageUrl);
      }

      return null;
   }


   /**
    * Add a set of hall/stand data.
    */
   private void addHallEntry(HashMap rowData) {
      // hall data
      String hall = (String) rowData.get("HallName");
      String hallDisplayName = (String) rowData.get("HallDisplayName");
      String stand = (String) rowData.get("StandName");
      String standDisplayName = (String) rowData.get("StandDisplayName");

      // Rows with a blank hall name, including rows from the outer join with no stand, add no
      // stand.
      if (!AppUtils.isNullOrBlankText(hall)) {

         ExhibitorIdentity identity = new ExhibitorIdentity(hall, hallDisplayName, stand, standDisplayName);

         exhibitorData.stands.add(identity);
      }
   }

   /**
    * Creates an exhibitor data query.
    * 
    * @return SQL query string
    */
   private String buildDetailQuery() {
      String queryText = "SELECT Name, Street, City, Country, Phone, Fax, EmailAddress, WebURL, IsFavorite, IsWeblinkActive,  e.Hall as legacyHall, e.HallDisplayName as legacyHallDisplayName, e.Stand as legacyStand, e.StandDisplayName as legacyStandDisplayName,  PictureURL, Notes, Facebook, twitter, LinkedIn, XING, Youtube, Appointment, PostCode, Description, DescriptionTitle, ContactLookupKey, IsFacebookPost, IsTwitterPost, IsMailLinkActive,  WebRepresentationUrl, s.HallName, s.HallDisplayName, s.StandName, s.StandDisplayName,  exImg.ImageName, exImg.ImageUrl, exImg.IsUserPhoto, exImg.rowid as imgRowId "
               + " FROM Exhibitor e LEFT OUTER JOIN Stand s ON s.ExhibitorID = e.ExhibitorID LEFT OUTER JOIN ExhibitorImages exImg ON exImg.ExhibitorID = e.ExhibitorID "
               + " WHERE e.ExhibitorID = \"" + escapeQuotes(exhibitorData.exhibitorId, "\"") + "\"";

      return queryText;
   }

   /**
    * Doubles the given quote character, so that the value can be used inside a quoted SQL literal.
    */
   private static String escapeQuotes(String value, String quote) {
      if (value == null) {
         return null;
      }
      return value.replace(quote, quote + quote);
   }

   /**
    * checks a boolean flag for a text for "1"
    * 
    * @param flag an potential compressed flag
    * @return true if set to "one"
    */
   private boolean isFlagSet(String flag) {
      return "1".equals(flag);
   }

   /**
    * Scrolls the outer layout container to the requested news item.
    */
   public void scrollToNewsItem() {
      // The news block may be absent from the section order, and then there is nothing to scroll
      // to.
      if ((scrollToNewsOrd != NO_POSITION) && newsBlock != null) {

         int itemTop = newsBlock.getItemTop(scrollToNewsOrd);

         // A negative top means the requested news entry is not known to the block.
         if (itemTop >= 0) {
            // ok, we have a valid item position
            ScrollView scrollView;

            try {
               // execute processing after
               // the GUI parts have been produced

               // get the scroll view
               scrollView = (ScrollView) getView().findViewById(ViewIds.scrollViewExhibitorDetail);

               // create a layout observer and handler
               ViewTreeObserver observer = scrollView.getViewTreeObserver();
               // The scroll has to wait until after layout, because child positions are 0 before
               // it.
               observer.addOnGlobalLayoutListener(new NewsScrollListener(this, scrollView));

            } catch (Exception e) {
               Log.e("scrollToRequestedNewsItem", e.toString());
            }
         }
      }
   }

   /**
    * This method sets or removes the favorite status for this exhibitor.
    */
   public void saveFavorite() {
      MesseDatabase database = MesseDatabase.getInstance(null);

      try {

         // set the favorite status in database
         database.beginTransaction();
         // The favorite state is set in memory by the caller first; only the stored value is
         // changed here.
         database.setExhibitorFavorite(exhibitorData.exhibitorId, exhibitorData.isFavorite);
         database.updateExhibitorMiniIcon(exhibitorData.exhibitorId);
         database.commitTransaction();

         if (database.hasUserProfile()) {
            // Sent only with a user profile, and only after the commit.
            VmpRequest.post(null);
         }
      } catch (Exception e) {
         Log.e(TAG, "error in setFavorite() " + e);

         if (database != null) {
            // The buttons below are refreshed after a failure too, from the in-memory state, which
            // may then differ from the database.
            database.rollbackTransaction();
         }
      }

      // refresh the GUI
      if (optionsBlock != null) {
    	optionsBlock.refreshFavoriteButton();
      }

      if (titleBlock != null) {
         titleBlock.updateFavoriteIcon();
      }
   }

   public void refreshOptionsBlock() {
      if (optionsBlock != null) {
         optionsBlock.refreshNotesButton();
      }
   }

   public void refreshNotes() {
      if (notesBlock != null) {
         notesBlock.clearNotesFocus();
      }
   }

   public void scrollToBottom() {
      if (notesBlock != null) {
         // Execute the code a bit later, so that keyboard can be moved out of the way
         Handler handler = new Handler();
         // Posting defers the scroll until after the current message, for example the keyboard
         // resize.
         handler.post(new ScrollToBottomRunnable(this));
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      
      super.onActivityResult(requestCode, resultCode, data);
      
      if (requestCode == REQUEST_CONTACT_PICK) {
         saveContactLookupKey(requestCode, resultCode);
      }
   }

   private void saveContactLookupKey(int requestCode, int resultCode) {
      if (resultCode == Activity.RESULT_OK) {

         // Stores a marker instead of the picked contact's key, so it only records that a contact
         // exists.
         exhibitorData.contactLookupKey = "isContact";

         if (optionsBlock != null) {
            optionsBlock.refreshContactButton();
         }
         MesseDatabase database = MesseDatabase.getInstance(null);

         try {
            database.beginTransaction();
            database.setExhibitorContactFlag(exhibitorData.exhibitorId, exhibitorData.contactLookupKey);
            database.commitTransaction();
         } catch (Exception e) {
            Log.e(TAG, "onActivityResult: error updating field contactLookupKey: " + e);

            if (database != null) {
               database.rollbackTransaction();
            }
         }
      }
   }

   // init the share functionality
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // The share menu depends on the showSearch flag.
      if (AppConfig.getInstance().showSearch) {
         inflater.inflate(Menus.share, menu);

         // get the share action provider and set the share intent
         MenuItem item = menu.findItem(ViewIds.menu_item_share);
         shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

         // set share intent
         setupShareIntent();
      }

      super.onCreateOptionsMenu(menu, inflater);

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // menu item has been selected

      if (item.getItemId() == ViewIds.menu_item_share) {
         // Consumed without action; the ShareActionProvider performs the share.
         return true;

      } else {
         // unknown item
         return super.onOptionsItemSelected(item);
      }
   }

   private void setupShareIntent() {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("text/plain");

      // The intent has no text here; ShareListener adds the URL when a target is picked.
      shareActionProvider.setShareIntent(shareIntent);

      // set the listener
      shareActionProvider.setOnShareListener(new ShareListener(this));
   }

   final void trackSocialMediaClick() {
      // The label ends with a space, and this exact string is what reaches analytics.
      AnalyticsTracker.getInstance().trackEvent(ActionType.SOCIALMEDIA_CHANNEL_LIST, "exhibitorDetails_optionButtonSocialMedia ", "exhibitor_" + exhibitorData.name, 0L);
   }
}
