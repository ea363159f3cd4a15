package de.elmenex.messeapp.core.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that positions and scales its image through an image matrix.
 * Scale and touch gestures are handled by ImageScaleListener and ImageTouchListener.
 */
public class TouchImageView extends ImageView {
	// Current mode
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	static final int MODE_CLICK = 3;

	Context context;
	Matrix matrix = new Matrix();
	PointF lastTouch = new PointF();
	PointF startTouch = new PointF();
	ScaleGestureDetector scaleDetector;
	/**
	 * The nine entries of the 3x3 matrix, in Matrix.getValues order.
	 */
	float[] matrixValues; // current translation and scale values

	int mode = MODE_NONE;

	// Image view zooming dimensions
	float minZoom = 1f;
	float maxZoom = 3f;
	/**
	 * 1 means the fit-to-view scale set in onMeasure.
	 */
	float currentZoom = 1f;

	// Bitmap dimensions
	float imageWidth, imageHeight;

	// Offsets that center the scaled image within the view
	float transX, transY;

	// Current image translation overflow (0 means use view), image can be
	// zoomed out outside of the viewable screen view
	float contentWidth, contentHeight, overflowX, overflowY;

	// Current visible screen view bounds
	float viewWidth, viewHeight;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context,
				new ImageScaleListener(this));

		// Setup default matrix values
		matrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(matrix);

		// Only the MATRIX scale type applies setImageMatrix; other scale types ignore it.
		setScaleType(ImageView.ScaleType.MATRIX);
		setOnTouchListener(new ImageTouchListener(this));
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Assumes a bitmap resource; other drawable types throw ClassCastException here.
		BitmapDrawable bmp = (BitmapDrawable) getDrawable();
		if (bmp != null) {
			Bitmap bmpFinal = bmp.getBitmap();
			imageWidth = bmpFinal.getWidth();
			imageHeight = bmpFinal.getHeight();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Null is ignored, so the previous image and its dimensions stay.
		if (bm == null) {
			Log.e("View", "setImageBitmap(null)");
			return;
		}

		super.setImageBitmap(bm);
		imageWidth = bm.getWidth();
		imageHeight = bm.getHeight();
	}

	public void setMaxZoom(float max) {
		maxZoom = max;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		// store current view bounds
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);

		// fit to view bounds, not bitmap bounds
		viewWidth = widthSize;
		viewHeight = heightSize;
		// The smaller ratio makes the whole image fit. Example: a 1000x500 view and a 500x500
		// image give 2 and 1, so the scale is 1. With no image set, both ratios are infinite.
		float minScale = Math.min(viewWidth / imageWidth, viewHeight
				/ imageHeight);
		// setScale resets the matrix, so every measure discards zoom and pan.
		matrix.setScale(minScale, minScale);
		setImageMatrix(matrix);
		currentZoom = 1;

		// center within screen
		float width = minScale * imageWidth;
		float height = minScale * imageHeight;
		transY = viewHeight - height;
		transX = viewWidth - width;
		transX = transX / 2;
		transY = transY / 2;
		// Centres the image. In the example, transX = (1000 - 500) / 2 = 250 and transY = 0.
		matrix.postTranslate(transX, transY);

		// store overflow, this is the amount that the current image can be
		// translated outside the view
		contentWidth = viewWidth - (2 * transX);
		contentHeight = viewHeight - (2 * transY);
		// At zoom 1 this is minus twice the centring offset: -500 in the example, and 0 when the
		// image fills that side.
		overflowX = (viewWidth * currentZoom) - viewWidth
				- (2 * transX * currentZoom);
		overflowY = (viewHeight * currentZoom) - viewHeight
				- (2 * transY * currentZoom);

		// Needed again to apply the translation; the first call applied only the scale.
		setImageMatrix(matrix);
	}
}
