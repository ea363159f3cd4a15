/*
 * displayImage checks the shared cache first. On a miss, it starts an ImageLoadTask, marks the
 * view with a WeakTargetDrawable pointing at that task, and runs the task on the shared thread
 * pool so that several images load at once. The task stores each decoded bitmap in the cache from
 * its background thread. Back on the UI thread, it hands the bitmap to the view only while the
 * view's placeholder still points to that same task.
 */
package de.elmenex.messeapp.core.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Puts remote images into image views. A loaded image is kept in a memory cache and shown at once
 * the next time; otherwise it is loaded in the background while a transparent placeholder holds
 * the view, and only a view still waiting for that image gets it.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	/**
	 * Created lazily, under the class lock, on the first getInstance call.
	 */
	private static ImageLoader instance = null;

	final LruCache<String, Bitmap> cache;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private ImageLoader() {
		// an eighth of the heap, counted in bytes
		int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String url, Bitmap bitmap) {
				// Sizing by byte count makes the limit above a memory budget; without this
				// override, LruCache would count each entry as 1.
				return bitmap.getByteCount();
			}
		};
	}

	public void displayImage(String url, ImageView view) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		ImageLoadTask task = new ImageLoadTask(this, view);
		view.setImageDrawable(new WeakTargetDrawable(task));
		// THREAD_POOL_EXECUTOR runs tasks in parallel, whereas a plain execute would queue the
		// images behind one another on newer Android versions.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	/**
	 * Loads one image; the view is held weakly, so a view that is gone is not kept alive.
	 */
	static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> implements DrawableTarget {

		final ImageLoader loader;
		final WeakReference<ImageView> viewRef;

		ImageLoadTask(ImageLoader loader, ImageView view) {
			this.loader = loader;
			this.viewRef = new WeakReference<ImageView>(view);
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String url = urls[0];
			try {
				InputStream in = new URL(url).openStream();
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					// LruCache is thread safe, so the put from a background thread is allowed. A
					// bitmap that cannot be decoded comes back as null and is not cached, so the
					// next display of that URL tries again.
					if (bitmap != null) {
						loader.cache.put(url, bitmap);
					}
					return bitmap;
				} finally {
					in.close();
				}
			} catch (IOException e) {
				Log.w(TAG, "cannot load image " + url + ": " + e.getLocalizedMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView view = viewRef.get();
			if (bitmap == null || view == null) {
				return;
			}
			// A view reused for another image in the meantime shows another placeholder.
			Drawable drawable = view.getDrawable();
			if (drawable instanceof WeakTargetDrawable && ((WeakTargetDrawable) drawable).getTarget() == this) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
