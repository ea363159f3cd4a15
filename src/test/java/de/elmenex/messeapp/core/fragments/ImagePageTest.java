/*
 * Robolectric tests of the image page built on TouchImageView. The first registers a navigation
 * image item whose file already lies in the download folder, then polls until its bitmap arrives.
 * The second has an image page show a media store photo, with a test content provider supplying
 * the photo's orientation. The third pinches and drags with made-up MotionEvents and reads the
 * result from the view's image matrix. touch() shares one clock across all events of a test, and
 * every test builds its own activity.
 */
package de.elmenex.messeapp.core.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.elmenex.ila.BrandingMainActivity;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.ImagePageItem;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.JavascriptBridge;
import de.elmenex.messeapp.core.tools.TouchImageView;
import de.elmenex.messeapp.core.update.navigation.NavigationBuilder;
import de.elmenex.messeapp.core.update.navigation.NavigationParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagePageTest {

	/**
	 * Event time in milliseconds, raised by 20 for every event, so a gesture's events arrive in
	 * order and spaced apart.
	 */
	private long time;

	/** A touch event of one or two fingers at the given x, y pairs. */
	private MotionEvent touch(int action, float... xy) {
		// The coordinates come as x, y pairs, so two pairs make a two-finger event; an odd value
		// left over is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// The pointer id equals the index, so the second finger keeps id 1 from its down event
			// through to its up event.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		time += 20;
		// Every event gets down time 0, and zero for meta state, buttons, device, edge flags,
		// source and flags, with precision 1 on both axes.
		return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float[] values(TouchImageView image) {
		// The 3×3 matrix in row order, indexed by Matrix.MSCALE_X, MTRANS_X and MTRANS_Y.
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	/** Opens the image page that an info page names, as its script does. */
	private TouchImageView openImagePage(String name) {
		BrandingMainActivity activity = Robolectric.buildActivity(BrandingMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		new JavascriptBridge().navigateTo(name, "about");
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
		return (TouchImageView) page.getView().findViewById(ViewIds.image);
	}

	@Test
	public void anImagePageOfTheNavigationShowsItsDownloadedFile() throws Exception {
		File infopages = new File(AppUtils.getFilesPath() + "infopages");
		infopages.mkdirs();
		// A bundled PNG is put in place under the filename that the navigation's file entry NMF
		// names, as if it had been downloaded.
		Files.copy(Paths.get("src/main/assets/infopages/connections.png"), new File(infopages, "nav-map.png").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		File xml = File.createTempFile("navigation", ".xml");
		// One file NMF and one image item NMAP that points to it through fileidref.
		Files.write(xml.toPath(), ("<result><content baseurl=\"http://localhost/\"/><files>"
				+ "<file id=\"NMF\" filename=\"nav-map.png\" url=\"m\" version=\"1\"/></files><navigationitems>"
				+ "<imageitem id=\"NMAP\" title=\"Site map\" fileidref=\"NMF\" backgroundcolor=\"#FFFFFF\"/>"
				+ "</navigationitems></result>").getBytes(StandardCharsets.UTF_8));
		assertTrue(NavigationParser.loadFromFile(MesseDatabase.getInstance(null), null, xml.getPath()));
		assertTrue(NavigationBuilder.build());

		TouchImageView image = openImagePage("NMAP");
		// The image is loaded in the background. Polling waits at most 100 × 50 ms = 5 s and idles
		// the main looper each time, so the result can be delivered to the view.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(320, image.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void aPhotoOfTheMediaStoreIsSampledDownAndTurnedUpright() throws Exception {
		BrandingMainActivity activity = Robolectric.buildActivity(BrandingMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		BufferedImage photo = new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(photo, "png", png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The supplier gives a fresh stream for every open, so the page can read the photo more
		// than once.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
		// The authority "media" matches the URI, so the orientation query goes to the provider
		// below and gets 90.
		Robolectric.setupContentProvider(Orientation.class, "media");

		// 1000 × 800 is 800000 pixels, so every second pixel gives 500 × 400 = 200000; the
		// 90-degree turn then swaps the sides to 400 wide and 500 high.
		new ImagePageItem(uri.toString(), -1, "Photo").show();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
		TouchImageView image = (TouchImageView) page.getView().findViewById(ViewIds.image);
		// at most 200000 pixels: every second pixel of each side; then turned by 90 degrees
		assertEquals(400, image.getDrawable().getIntrinsicWidth());
		assertEquals(500, image.getDrawable().getIntrinsicHeight());
	}

	/** The media store's orientation of a photo: 90 degrees. */
	public static class Orientation extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// addRow needs as many values as there are columns, so this provider answers only a
			// projection of a single column.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 90 });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void anImagePageFromAnInfoPageZoomsWithTwoFingersAndDragsWithOne() {
		TouchImageView image = openImagePage("image_mivErschliessung");
		// The matrix starts unscaled.
		assertEquals(1f, values(image)[Matrix.MSCALE_X], 0.001f);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 200));
		// The pointer index goes into the action's upper bits; the second finger lands 200 px from
		// the first.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 260, 200));
		// Each step moves both fingers 5 px apart, so after ten steps they are at 10 and 310: a
		// span of 300 from 200, or 1.5 times, around a midpoint that stays at x 160.
		for (int step = 1; step <= 10; step++) {
			image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60 - 5 * step, 200, 260 + 5 * step, 200));
		}
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200, 310, 200));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 200));
		float[] zoomed = values(image);
		assertTrue(zoomed[Matrix.MSCALE_X] > 1.2f);
		// Because the image grows around x 160 rather than its left edge, its left edge moves past
		// 0 into negative x.
		assertTrue(zoomed[Matrix.MTRANS_X] < -30);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160, 200));
		// A short first move of 10 px, then one to 400, 240 px to the right in all, which is more
		// than the left offset the zoom produced.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 170, 200));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400, 200));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400, 200));
		// moved right up to the image's left edge; its height fits, so it stays
		float[] dragged = values(image);
		assertEquals(0f, dragged[Matrix.MTRANS_X], 0.001f);
		assertEquals(zoomed[Matrix.MTRANS_Y], dragged[Matrix.MTRANS_Y], 0.001f);
	}
}
