/*
 * Works directly on the fields of TouchImageView: onScaleBegin switches its mode to zoom, onScale
 * updates currentZoom, the overflow values and the shared matrix, and keepInView reads the matrix
 * back. The overflow values are the extra width and height of the zoomed view beyond its own size,
 * less the translations. keepInView uses them as the furthest the image may move left or up.
 */
package de.elmenex.messeapp.core.tools;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

/**
 * Zooms the image of a TouchImageView between its minimum and maximum zoom with a pinch, and keeps
 * the zoomed image from leaving the view.
 */
class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final TouchImageView view;

	ImageScaleListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		view.mode = TouchImageView.MODE_ZOOM;
		// Returning true lets the detector keep sending onScale for this gesture.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// small steps per event keep the zoom smooth
		float factor = Math.min(Math.max(0.95f, detector.getScaleFactor()), 1.05f);
		float lastZoom = view.currentZoom;
		view.currentZoom *= factor;
		if (view.currentZoom > view.maxZoom) {
			view.currentZoom = view.maxZoom;
			// factor is recomputed so the matrix scales only up to the limit. At currentZoom 2.9
			// and maxZoom 3, 2.9 × 1.05 = 3.045 is capped to 3, and factor becomes 3 / 2.9, about
			// 1.034.
			factor = view.maxZoom / lastZoom;
		} else if (view.currentZoom < view.minZoom) {
			view.currentZoom = view.minZoom;
			factor = view.minZoom / lastZoom;
		}
		view.overflowX = (view.viewWidth * view.currentZoom) - view.viewWidth
				- (2 * view.transX * view.currentZoom);
		view.overflowY = (view.viewHeight * view.currentZoom) - view.viewHeight
				- (2 * view.transY * view.currentZoom);

		if (view.contentWidth * view.currentZoom <= view.viewWidth
				|| view.contentHeight * view.currentZoom <= view.viewHeight) {
			// the image is smaller than the view on one side: zoom around the view's centre
			view.matrix.postScale(factor, factor, view.viewWidth / 2, view.viewHeight / 2);
		} else {
			view.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		}
		// The correction runs only when zooming out, the step that pulls the image's edges inward.
		if (factor < 1) {
			keepInView();
		}
		return true;
	}

	/**
	 * After zooming out, moves the image back so that no gap opens between its edges and the view.
	 */
	private void keepInView() {
		view.matrix.getValues(view.matrixValues);
		float x = view.matrixValues[Matrix.MTRANS_X];
		float y = view.matrixValues[Matrix.MTRANS_Y];
		// Rounding keeps a tiny float excess from counting as a real difference. A side narrower
		// than the view is left alone, since it cannot cover the view anyway.
		boolean narrow = Math.round(view.contentWidth * view.currentZoom) < view.viewWidth;
		boolean low = Math.round(view.contentHeight * view.currentZoom) < view.viewHeight;
		if (!narrow) {
			if (x < -view.overflowX) {
				// For example, with overflowX 200, an x of -250 moves the image 50 to the right,
				// to -200; an x of 30 moves it 30 to the left, to 0.
				view.matrix.postTranslate(-(x + view.overflowX), 0);
			} else if (x > 0) {
				view.matrix.postTranslate(-x, 0);
			}
		}
		if (!low) {
			if (y < -view.overflowY) {
				view.matrix.postTranslate(0, -(y + view.overflowY));
			} else if (y > 0) {
				view.matrix.postTranslate(0, -y);
			}
		}
	}
}
