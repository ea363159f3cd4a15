package de.elmenex.messeapp.core.sponsor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.Timer;

/**
 * Splashscreen abstraction that hides itself automatically
 * and informs a listener if finished.
 */
public class SplashScreen {

	/**
	 * Set true while the splash is showing and reset by SplashHideTask, so despite its name it
	 * means "currently displayed".
	 */
	protected boolean finished = false;
	protected SplashListener listener;

	ImageView imageView;
	View splashView;

	protected String imagePath;
	protected int imageResId;

	private String tag = "Splashscreen";

	private	Timer timer = null;

	/**
	 * Creates a new Splashscreen on the given views
	 * 
	 * @param imageView the view that shows the image
	 * @param splashView the base view, that is enabled/disabled on start / end of the display
	 */
	protected SplashScreen(ImageView imageView, View splashView) {
		this.imageView = imageView;
		this.splashView = splashView;
	}

	/**
	 * Creates a new Splashscreen showing the image found at given path
	 * 
	 * @param imageView the view that shows the image
	 * @param splashView the base view, that is enabled/disabled on start / end of the display
	 * @param imagePath the path to the Splashscreen image
	 */
	public SplashScreen(ImageView imageView, View splashView, String imagePath) {
		this(imageView, splashView);
		this.imagePath = imagePath;
	}

	/**
	 * Creates a new Splashscreen showing the given image resource
	 * 
	 * @param imageView the view that shows the image
	 * @param splashView the base view, that is enabled/disabled on start / end of the display
	 * @param imageResId the resource id of the splashscreen image
	 */
	public SplashScreen(ImageView imageView, View splashView, int imageResId) {
		this(imageView, splashView);
		this.imageResId = imageResId;
	}

	/**
	 * Registers a splash listener that gets informed when the splash has hidden
	 *
	 * @param listener The listener to register with the splash view
	 */
	public void setListener(SplashListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the Splashscreen bitmap on the Imageview
	 */
	protected void showImageFromPath(String fileName) {

	  if (this.hasImageView() == false) {
	    return;
	  }

	  Bitmap background = null;

	  // Relative names are resolved against the app files path; a name already under that path is
	  // used as is.
	  if (!fileName.startsWith(AppUtils.getFilesPath())) {
      fileName = AppUtils.getFilesPath() + fileName;
    }

    background = BitmapFactory.decodeFile(fileName);

    if (background == null) {
      Log.e(tag, "No sponsor image found at: " + fileName);
    } else {

      
      // A file ending in 9.png is tried as a nine-patch, but the bitmap set below replaces that
      // drawable and restores CENTER_INSIDE.
      if (fileName.endsWith("9.png")) {

        //Wenn das File auf 9.png endet, wird es als nine-patch angezeigt.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // als nine-patch geht es aber nur, wenns ein nine-patch ist..
        byte[] chunk = background.getNinePatchChunk();

        if (NinePatch.isNinePatchChunk(chunk)) {
          NinePatchDrawable patch = new NinePatchDrawable(background, chunk, new Rect(), null);
          imageView.setImageDrawable(patch);

        } else {
          Log.w("splashscreen", "Splashscreen endet auf 9.png, ist aber kein nine-patch Image!");
        }
      }

      imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      imageView.setImageBitmap(background);
    }
	}

	/**
	 * Shows the Splashscreen resource image on the ImageView
	 */
	private void showImageResource(int resId) {
		if (this.imageView != null) {
			this.imageView.setImageResource(resId);
		}
	}

	/**
	 * triggers a delayed hiding of the splashscreen
	 * 
	 * @param delay the millisecond delay for the hiding of the splashscreen
	 */
	public void scheduleHide(long delay) {

		// Without an image view every operation is a no-op, including scheduling.
		if (this.hasImageView() == false) {
			return;
		}
		// Cancels any earlier hide so only the latest delay applies.
		cancelTimer();
		timer = new Timer();
		timer.schedule(new SplashDelayTask(this), delay);
	}

	/**
	 * Cancels the splash hiding task
	 */
	void cancelTimer() {
		if (timer!=null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}



	/**
	 * Shows the Splash with the pre-configured image and
	 * schedules its hiding after the given duration.
	 * @param durationMilliSeconds  the duration in milliseconds 
	 */
	public void show(long durationMilliSeconds) {

		if (!this.hasImageView()) {
			return;
		}

		// The screen controller is prepared before the splash view becomes visible.
		ActivityHolder.getInstance().getScreenController().prepareForSplash();

		this.finished = true;

		if (this.imagePath != null) {
			showImageFromPath(this.imagePath);
		} else {
			showImageResource(this.imageResId);
		}

		splashView.setVisibility(View.VISIBLE);

		this.scheduleHide(durationMilliSeconds);

	}

	/**
	 * Hides the splashscreen
	 */
	public void hide() {

		this.cancelTimer();

		// The hide runs on the handler's thread because this can be called from the timer thread.
		if (hasImageView()) {
			AppUtils.getHandler().post(new SplashHideTask(this));			
		}
	}

	/**
	 * is the splashscreen currently displayed?
	 * 
	 * @return true between showing and hiding the splashscreen
	 */
	public boolean isFinished() {
		return this.finished;
	}

	/**
	 * do we have an imageView? Else all operations are noop.
	 * 
	 * @return true, if we have an imageView this splashscreen can use
	 */
	public boolean hasImageView() {
		return imageView != null;
	}
}
