/*
 * Shows one image in a zoomable TouchImageView. The source comes from the arguments: a drawable
 * resource id, an asset path, a content URI, or any other URL handed to ImageLoader. Content URIs
 * are decoded in two passes: the first reads only the bounds to pick a sample size, and the second
 * decodes the image and rotates it by the media store's orientation value. onResume puts the page
 * title on the action bar unless the arguments turn that off.
 */
package de.elmenex.messeapp.core.fragments;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.Menus;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ImageLoader;
import de.elmenex.messeapp.core.tools.TouchImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageFragment extends Fragment {

    private static final String TAG = "ImageFragment";

    private String pageTitle;
    private boolean shouldSetTitle;
    private int imageResId;
    private String imageUrl;
    private int backgroundColor;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        final Bundle args = getArguments();
        pageTitle = args.getString("pageTitle");
        // Defaults to true when the key is missing; GalleryFragment passes false so its own
        // caption title stays.
        shouldSetTitle = args.getBoolean("setPageTitle", true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(Layouts.touch_image, container, false);
        final Bundle args = getArguments();
        imageResId = args.getInt("imageResId");
        imageUrl = args.getString("imageUrl");
        backgroundColor = args.getInt("backgroundColor");
        final TouchImageView touchImageView = (TouchImageView) view.findViewById(ViewIds.image);
        touchImageView.setBackgroundColor(backgroundColor);
        touchImageView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        touchImageView.setMaxZoom(4f);
        // A non-zero resource id wins; otherwise the prefix of imageUrl picks the loader, so
        // imageUrl must not be null here.
        if (imageResId != 0) {
            touchImageView.setImageResource(imageResId);
        } else if (imageUrl.startsWith("file:///android_asset/")) {
            try {
                setImageFromAssets(imageUrl, touchImageView);
            } catch (Exception e) {
                // A failed asset load yields no view for this page instead of an error.
                return null;
            }
        } else if (imageUrl.startsWith("content://")) {
            touchImageView.setImageBitmap(loadSampledBitmap(imageUrl));
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, touchImageView);
        }
        return view;
    }

    private Bitmap loadSampledBitmap(final String imageUrl) {
        InputStream imageStream;

        Bitmap sourceBitmap;
        try {
            final Uri imageUri = Uri.parse(imageUrl);
            final BitmapFactory.Options optionsJustBounds = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            optionsJustBounds.inJustDecodeBounds = true;
            imageStream = ActivityHolder.getCurrentActivity().getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(imageStream, null, optionsJustBounds);
            // The first decode consumed the stream, so it is closed and a fresh one is opened for
            // the real decode.
            imageStream.close();

            final int maxSize = 200000;
            int sampleSize = 1;
            // Grows the sample size until width*height/sampleSize² is at most 200000; e.g.
            // 1000x800 = 800000 is too big at 1, while at 2 it gives exactly 200000 and the loop
            // stops.
            while ((optionsJustBounds.outWidth * optionsJustBounds.outHeight * (1.0f / Math.pow(sampleSize,2))) > maxSize) {
                sampleSize += 1;
            }

            optionsJustBounds.inJustDecodeBounds = false;
            optionsJustBounds.inSampleSize = sampleSize;
            imageStream = ActivityHolder.getCurrentActivity().getContentResolver().openInputStream(imageUri);
            sourceBitmap = BitmapFactory.decodeStream(imageStream, null, optionsJustBounds);
            sourceBitmap = this.applyExifRotation(sourceBitmap, imageUri);
            imageStream.close();
        } catch ( FileNotFoundException e) {
            sourceBitmap = null;
        } catch ( IOException e) {
            sourceBitmap = null;
        }

        return sourceBitmap;
    }

    private Bitmap applyExifRotation(final Bitmap sourceBitmap, final Uri imageUri) {
        final int rotation = getExifOrientation(imageUri);
        // -1 means the orientation is unknown
        if (rotation > 0 && sourceBitmap != null) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Builds a new, filtered bitmap rotated by the matrix; at 90 or 270 degrees, width and
            // height swap.
            return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        } else {
            return sourceBitmap;
        }
    }

    private int getExifOrientation(final Uri imageUri) {
        // Stays -1 when the URI is null, the query returns no cursor or the cursor has no rows.
        int result = -1;

        if (imageUri != null) {
            final String[] proj = {MediaStore.Images.ImageColumns.ORIENTATION};
            final Cursor imageCursor = ActivityHolder.getCurrentActivity().getContentResolver().query(imageUri, proj, null, null, null);

            if (imageCursor != null && imageCursor.moveToFirst()) {
                result = imageCursor.getInt(0);
                imageCursor.close();
            }
        }
        return result;
    }

    private void setImageFromAssets(String imageUrl, TouchImageView touchImageView) throws Exception {
        Bitmap bitmap;
        InputStream bitmapStream = null;

        try {
            imageUrl = imageUrl.replace("file:///android_asset/", "");
            bitmapStream = AppUtils.getContext().getAssets().open(imageUrl);
            bitmap = BitmapFactory.decodeStream(bitmapStream);
            if (bitmap != null) {
                touchImageView.setImageBitmap(bitmap);
            } else {
                Log.e(TAG, "setImageFromAssets: cannot decode Bitmap:" + imageUrl);
                // Decode and I/O failures both surface as a plain Exception, so onCreateView needs
                // a single catch.
                throw new Exception("decode Bitmap:" + imageUrl);
            }
        } catch (final IOException e) {
            Log.e(TAG, "setImageFromAssets: " + e.getLocalizedMessage());
            throw new Exception("decode Bitmap:" + imageUrl);
        } finally {
            // Closes the stream whether the decode succeeded or threw.
            if (bitmapStream != null) {
                try {
                    bitmapStream.close();
                } catch (final IOException e) {
                    // do nothing if close() can't be called
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only pages created without setPageTitle=false set the action bar title, each time they
        // resume.
        if (shouldSetTitle) {
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(Menus.image, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        /** WORKAROUND_FOR_BUG_19917 */
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        outState.putString("pageTitle", pageTitle);
        outState.putInt("imageResId", imageResId);
        outState.putString("imageUrl", imageUrl);
        outState.putInt("backgroundColor", backgroundColor);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
