/*
 * Boots the app the way a launcher would and prints the visible texts of the home page to standard
 * output, asserting nothing. It serves content from stubs/content, resolves the launcher activity
 * through the package manager, sets it up, drains the main looper, and then walks the content
 * frame's views.
 */
package de.elmenex.ila;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;
import de.elmenex.messeapp.core.ViewIds;

import java.io.File;

/**
 * The app's start under Robolectric, its host (see README): starts the content stand-in, launches
 * the launcher activity as Android does and prints what the home page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ContentServer.start(new File("stubs/content"), ContentServer.PORT);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first activity matching MAIN with the launcher category in the app's package;
		// get(0) throws if none matches.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		// Runs the work queued during setup, so the home page is in place before it is read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		System.out.println("Started " + activityClass.getName() + ", home page:");
		print(activity.findViewById(ViewIds.content_frame));
	}

	private static void print(View view) {
		// Only visible TextViews print. Buttons print too, since Button extends TextView, and
		// hidden views are skipped along with their children.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
