package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.pageitem.ImageGalleryPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Gallery block: added to the container only when there are gallery images, and it opens the full
 * gallery on click.
 */
public class ExhibitorGalleryPresenter implements View.OnClickListener, ExhibitorTitleView {
   static final String TAG = "ExhibitorGalleryPresenter";

   // the view displayed for the gallery, including frame and title
   View blockView;

   // the parent view into which the blockView is included
   LinearLayout container;

   // the data of the exhibitor
   Exhibitor exhibitorData;
   
   // the owner fragment, for context
   ExhibitorDetailFragment fragment;

   // clickable gallery layout inside the frame
   View galleryLayout;

   public ExhibitorGalleryPresenter(Exhibitor pExhibitorData, LinearLayout pBlockContainer, ExhibitorDetailFragment pFragment) {
      exhibitorData = pExhibitorData;
      fragment = pFragment;
      container = pBlockContainer;

      LayoutInflater layoutInflater = AppUtils.getLayoutInflater();
      // attachToRoot false; bind() adds the view only when it is going to be shown.
      blockView = layoutInflater.inflate(Layouts.exhibitor_detail_block_gallery, pBlockContainer, false);
   }
   
   public View getView() {
      return blockView;
   }

   @Override
   public void bind() {

      // if gallery images are present, show the block
      if (exhibitorData != null && exhibitorData.galleryImages != null && !exhibitorData.galleryImages.isEmpty()) {
         // display frame and add to outer container
         blockView.setVisibility(View.VISIBLE);

         try {
            
            container.addView(blockView);

            // assign framed view
            galleryLayout = blockView.findViewById(ViewIds.exhibitor_detail_galleryblocklayout);

            // register click listener for the gallery
            galleryLayout.setOnClickListener(this);

         } catch (Exception e) {
            // If this fails after addView, the block is visible but does nothing when clicked.
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
         }

      } else {
         // hide block
         blockView.setVisibility(View.GONE);
      }
   }
   
   // react on click, i.e. create and run page item
   @Override
   public void onClick(View view) {
      // create the details img gallery page item
      ArrayList<GalleryImage> sortedGalleryImages = new ArrayList<GalleryImage>(exhibitorData.galleryImages);
      // galleryImages is a HashSet with no order, so the list is sorted by GalleryImage's natural
      // order to give a stable sequence.
      Collections.sort(sortedGalleryImages);
      
      ImageGalleryPageItem imgItem = new ImageGalleryPageItem(sortedGalleryImages, exhibitorData.exhibitorId);
      imgItem.show();
   }

}
