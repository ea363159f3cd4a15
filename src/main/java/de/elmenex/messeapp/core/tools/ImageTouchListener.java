/*
 * Pans the image of a TouchImageView and turns short touches into clicks. Every event goes first
 * to the view's scale detector. The current translation is then read from the view's matrix, and
 * the event's action decides what happens next. A down records the start point and enters drag
 * mode, and each move in drag mode shifts the matrix by the finger's delta, clamped to the image
 * bounds. An up ends the drag and clicks if the finger barely moved. All state lives on the view
 * (matrix, lastTouch, startTouch, mode); the listener keeps none of its own.
 */
package de.elmenex.messeapp.core.tools;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches of a TouchImageView to its scale detector, drags the zoomed image within the
 * view's bounds and turns a tap into a click.
 */
class ImageTouchListener implements View.OnTouchListener {

	final TouchImageView view;

	ImageTouchListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.scaleDetector.onTouchEvent(event);

		view.matrix.getValues(view.matrixValues);
		float x = view.matrixValues[Matrix.MTRANS_X];
		float y = view.matrixValues[Matrix.MTRANS_Y];
		float currentX = event.getX();
		float currentY = event.getY();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			view.lastTouch.set(currentX, currentY);
			view.startTouch.set(view.lastTouch);
			view.mode = TouchImageView.MODE_DRAG;
			break;
		case MotionEvent.ACTION_MOVE:
			if (view.mode == TouchImageView.MODE_DRAG) {
				float deltaX = currentX - view.lastTouch.x;
				float deltaY = currentY - view.lastTouch.y;
				// a side that fits into the view does not move
				if (Math.round(view.contentWidth * view.currentZoom) < view.viewWidth) {
					deltaX = 0;
				} else {
					deltaX = limit(deltaX, x, view.overflowX);
				}
				if (Math.round(view.contentHeight * view.currentZoom) < view.viewHeight) {
					deltaY = 0;
				} else {
					deltaY = limit(deltaY, y, view.overflowY);
				}
				view.matrix.postTranslate(deltaX, deltaY);
				// Updated only after a move is applied, so each delta is measured from the
				// previous event and not from the start point.
				view.lastTouch.set(currentX, currentY);
			}
			break;
		case MotionEvent.ACTION_UP:
			view.mode = TouchImageView.MODE_NONE;
			// a touch that moved less than MODE_CLICK pixels is a tap
			if (Math.abs(currentX - view.startTouch.x) < TouchImageView.MODE_CLICK
					&& Math.abs(currentY - view.startTouch.y) < TouchImageView.MODE_CLICK) {
				view.performClick();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of several fingers ends the drag, so the finger left on the screen does
			// not pan until a new ACTION_DOWN.
			view.mode = TouchImageView.MODE_NONE;
			break;
		default:
			break;
		}

		view.setImageMatrix(view.matrix);
		view.invalidate();
		return true;
	}

	/**
	 * Shortens a move so that the translation stays between -overflow and 0.
	 */
	private static float limit(float delta, float translation, float overflow) {
		// Example: translation -50, overflow 100 and delta 80 would give 30, so 50 is returned and
		// the image lands at 0; delta -70 would give -120, so -50 is returned and it lands at
		// -100.
		if (translation + delta > 0) {
			return -translation;
		}
		if (translation + delta < -overflow) {
			return -(translation + overflow);
		}
		return delta;
	}
}
