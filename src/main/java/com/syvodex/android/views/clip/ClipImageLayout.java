/*
 * Keeps one Matrix that maps bitmap pixels to view coordinates. fit() resets it, pinch and pan
 * gestures post more scale and translation onto it, onDraw paints with it, and clip() renders with
 * a copy of it. The frame is a square of side min(width, height) less framePadding on each side,
 * centred in the view. onDraw shades everything outside the frame. fit() needs the view's size, so
 * a bitmap set before layout is fitted again from onSizeChanged.
 */
package com.syvodex.android.views.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * 头像剪切: shows a bitmap under a centred square frame. One finger pans it, two fingers zoom it;
 * clip() returns the part inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final ScaleGestureDetector scaleDetector;
	/**
	 * 20 dp in pixels, kept between the frame and the shorter side of the view.
	 */
	private final int framePadding;
	private Bitmap bitmap;
	private float lastX, lastY;
	private int lastPointers;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw unless this is turned off, and the bitmap and frame are painted
		// only in onDraw.
		setWillNotDraw(false);
		framePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics());
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling about the focus point keeps the spot between the fingers in place. Each
				// factor is relative to the previous scale event, so successive posts multiply.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				invalidate();
				return true;
			}
		});
	}

	/** The bitmap to clip, fitted to cover the frame; null shows nothing. */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fit();
		invalidate();
	}

	private int frameSide() {
		// A 1080x1600 px view with 60 px padding gives a side of 1080 - 120 = 960.
		return Math.min(getWidth(), getHeight()) - 2 * framePadding;
	}

	private void fit() {
		int side = frameSide();
		// Before layout the side is not positive, and onSizeChanged calls fit again once the size
		// is known.
		if (bitmap == null || side <= 0) {
			return;
		}
		// Taking the larger ratio makes the image cover the whole frame. A 2000x1000 bitmap on a
		// 960 side gets max(0.48, 0.96) = 0.96, so the height fills the frame and the width
		// overflows to 1920.
		float scale = Math.max((float) side / bitmap.getWidth(), (float) side / bitmap.getHeight());
		matrix.setScale(scale, scale);
		// Centring in the view also centres on the frame, since the frame sits in the view's
		// middle.
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
		int side = frameSide();
		float left = (getWidth() - side) / 2f, top = (getHeight() - side) / 2f;
		Paint shade = new Paint();
		shade.setColor(0xAA000000);
		// Four bands, above, below, left and right of the frame, dim the outside without covering
		// the frame itself.
		canvas.drawRect(0, 0, getWidth(), top, shade);
		canvas.drawRect(0, top + side, getWidth(), getHeight(), shade);
		canvas.drawRect(0, top, left, top + side, shade);
		canvas.drawRect(left + side, top, getWidth(), top + side, shade);
		shade.setColor(0xFFFFFFFF);
		shade.setStyle(Paint.Style.STROKE);
		canvas.drawRect(left, top, left + side, top + side, shade);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Panning follows the centroid of all pointers, so a two-finger move pans while the
		// detector zooms.
		float x = 0, y = 0;
		int pointers = event.getPointerCount();
		for (int i = 0; i < pointers; i++) {
			x += event.getX(i) / pointers;
			y += event.getY(i) / pointers;
		}
		int action = event.getActionMasked();
		// The pointer count must match the previous event's. When a finger lands or lifts, the
		// centroid jumps, and that jump must not become a pan.
		if (action == MotionEvent.ACTION_MOVE && pointers == lastPointers) {
			matrix.postTranslate(x - lastX, y - lastY);
			invalidate();
		}
		// a finger put down or lifted restarts the pan from the new centre
		lastPointers = action == MotionEvent.ACTION_POINTER_UP ? 0 : pointers;
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * The part of the bitmap inside the frame, at screen size; null without a bitmap. Safe to call
	 * off the UI thread.
	 */
	public Bitmap clip() {
		int side = frameSide();
		if (bitmap == null || side <= 0) {
			return null;
		}
		Matrix m = new Matrix(matrix);
		// Shifting by the frame's top-left corner puts the frame at (0,0) of the output, so the
		// side-by-side bitmap receives exactly what lies inside the frame.
		m.postTranslate(-(getWidth() - side) / 2f, -(getHeight() - side) / 2f);
		Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(bitmap, m, paint);
		return out;
	}
}
