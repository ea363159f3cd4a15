/*
 * Shows a swipeable gallery of GalleryImage items passed in the arguments, one ImageFragment page
 * each, and, when the arguments mark it editable, lets the user add images picked from the
 * device's media store and delete the current one. The fragment is its own FragmentPagerSource, so
 * the images list is shared state: every add or delete changes it, then notifies the pager
 * adapter. Additions and deletions are also written to MesseDatabase, and currentPosition, kept up
 * to date by onPageSelected, is what the delete dialog passes to deleteImage.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.Menus;
import de.elmenex.messeapp.core.R;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.pager.ProviderPagerAdapter;
import de.elmenex.messeapp.core.fragments.exhibitor.GalleryImage;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Image gallery fragment.
 */
public class GalleryFragment extends Fragment implements ViewPager.OnPageChangeListener, FragmentPagerSource {

    private String exhibitorId;
    private boolean editable;
    /**
     * GalleryImage items from the "images" argument, read through casts; the pager reads this list
     * live through getCount and getItem.
     */
    private ArrayList images;
    private ViewPager viewPager;
    private View rootView;
    private ActionBar actionBar;

    /**
     * Index of the selected page: reset to 0 in onCreateView and updated by onPageSelected. It is
     * package-visible so ConfirmDeleteListener can pass it to deleteImage.
     */
    int currentPosition;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(Layouts.imagegallery_viewpager, container, false);
        final Bundle args = getArguments();
        images = args.getParcelableArrayList("images");
        actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        exhibitorId = args.getString("exhibitorId");
        editable = args.getBoolean("isEditable");
        currentPosition = 0;
        setupPager();
        return rootView;
    }

    private void setupPager() {
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        // The adapter gets this fragment as its page source, so pages come from getItem and the
        // page count from getCount.
        final ProviderPagerAdapter pagerAdapter = new ProviderPagerAdapter(getChildFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        if (!images.isEmpty()) {
            actionBar.setTitle(((GalleryImage)images.get(0)).caption);
            // Runs after setAdapter because each removal goes through deleteImage, which notifies
            // the pager's adapter.
            removeInaccessibleImages();
        } else {
            actionBar.setTitle("");
        }
        viewPager.setOnPageChangeListener(this);
    }

    private void removeInaccessibleImages() {
        // Matches are collected first and removed afterwards, since removing from images while
        // iterating over it would throw ConcurrentModificationException.
        final List<GalleryImage> delImages = new LinkedList<GalleryImage>();
        for (GalleryImage item : (ArrayList<GalleryImage>)images) {
            if (item.description.startsWith("content://") && !isImageAccessible(item)) {
                delImages.add(item);
            }
        }
        for (GalleryImage item : delImages) {
            // The index is looked up again for each item because earlier removals shift later
            // ones: removing index 1 moves the old index 3 to 2.
            deleteImage(images.indexOf(item));
        }
    }

    private boolean isImageAccessible(GalleryImage item) {
        boolean result = false;
        try {
            // Only FileNotFoundException marks the image inaccessible; other exceptions are not
            // caught here.
            getActivity().getContentResolver().openInputStream(Uri.parse(item.description));
            result = true;
        } catch ( FileNotFoundException e) {
        }
        return result;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (editable) {
            inflater.inflate(Menus.image_gallery_add, menu);
            // The delete action is offered only for a non-empty list.
            if (!images.isEmpty()) {
                inflater.inflate(Menus.image_gallery_delete, menu);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == ViewIds.action_add_image) {
            startPhotoGallery();
        } else if (itemId == ViewIds.action_delete_image) {
            confirmDeleteImage();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void confirmDeleteImage() {
        new AlertDialog.Builder(getActivity())
                .setTitle(AppUtils.getStringRes(StringResourceIds.delete_exhibitor_photo_title))
                .setMessage(AppUtils.getStringRes(StringResourceIds.delete_exhibitor_photo))
                .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this))
                .setNegativeButton(android.R.string.no, new CancelDialogListener(this)).
                setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    void deleteImage(int currentPosition) {
        // Deletes from the database first, then from the list, then refreshes the pager and
        // rebuilds the menu, so the delete action is dropped once the list is empty.
        final GalleryImage deletedImage = (GalleryImage)images.get(currentPosition);
        // delete from database
        final MesseDatabase database = MesseDatabase.getInstance((Context) null);
        // order must be decimal text; Long.parseLong throws NumberFormatException otherwise.
        database.deleteExhibitorImage(Long.parseLong(deletedImage.order));
        images.remove(currentPosition);
        viewPager.getAdapter().notifyDataSetChanged();
        getActivity().supportInvalidateOptionsMenu();
    }

    private void startPhotoGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            final Uri selectedImageUri = intent.getData();
            final MesseDatabase database = MesseDatabase.getInstance((Context) null);
            // The new row gets an empty caption; its returned id is stored as text so deleteImage
            // can parse it back, e.g. 42 as "42".
            final long imageId = database.insertExhibitorImage("", selectedImageUri.toString(), exhibitorId, true);
            images.add(new GalleryImage("" + imageId, "", selectedImageUri.toString()));
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(images.size() - 1);
        }
    }

    /**
     * Creates a new ImageFragment for the given GalleryImage.
     */
    private ImageFragment createPageFragment(final GalleryImage image) {
        final Bundle args = new Bundle();
        args.putString("pageTitle", image.caption);
        args.putString("imageUrl", image.description);
        args.putInt("imageResId", 0);
        args.putInt("backgroundColor", Color.WHITE);
        // False keeps ImageFragment.onResume from overwriting the caption title this fragment sets
        // on each page change.
        args.putBoolean("setPageTitle", false);

        final ImageFragment frag = new ImageFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onPageSelected(final int position) {
        this.currentPosition = position;
        final GalleryImage image = (GalleryImage)images.get(position);
        actionBar.setTitle(image.caption);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int position) {
    }

    /**
     * FragmentPagerSource interface
     */

    @Override
    public Fragment getItem(final int position) {
        return createPageFragment((GalleryImage)images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
