/*
 * Vertical picker that draws the adapter's texts one row of itemHeight apart, with the current
 * item centred between two lines. Touch moves add to offset. When offset passes half a row, the
 * current item steps and offset is pulled back one row, so the text follows the finger. On release
 * offset is dropped, and the fling velocity adds extra steps. Every item change goes through
 * setCurrentItem, which reports it to each listener.
 */
package com.syvodex.android.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows visibleItems items around the current one (in the middle, between two lines).
 * Dragging moves through the items; a fling jumps further in its direction.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float offset; // drag distance not yet turned into an item change
	private float lastY;
	private VelocityTracker tracker;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the items is ignored. A change is reported to the changing listeners.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		// Iterating a copy lets a listener register listeners during the callback without a
		// ConcurrentModificationException.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				adapter == null ? 24 : adapter.getTextSize(), getResources().getDisplayMetrics()));
		// Row height is twice the font's line spacing at the adapter's sp size. Setting the text
		// size here also leaves the paint ready for drawText in onDraw.
		return (int) (paint.getFontSpacing() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows, e.g. 5 x 100 px = 500, and resolveSize lets an exact or
		// smaller parent limit win.
		int height = itemHeight() * visibleItems;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		if (adapter == null) {
			return;
		}
		// This baseline centres the text's ascent-to-descent box on centerY.
		float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
		// One extra row is drawn on each side so a row sliding in during a drag already shows.
		// With 5 visible items half is 3, covering current-3 to current+3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f, baseline + i * itemHeight + offset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Without an adapter the touch is not consumed.
			return false;
		}
		int itemHeight = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking the vertical drag away.
			getParent().requestDisallowInterceptTouchEvent(true);
			lastY = event.getY();
			tracker = VelocityTracker.obtain();
			tracker.addMovement(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (tracker != null) {
				tracker.addMovement(event);
			}
			offset += event.getY() - lastY;
			lastY = event.getY();
			// dragging down brings the items above into the middle
			while (offset > itemHeight / 2f && currentItem > 0) {
				offset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				offset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int jump = 0;
			if (tracker != null) {
				tracker.addMovement(event);
				tracker.computeCurrentVelocity(1000);
				// a fling moves about a fifth of a second's travel further
				jump = (int) (-tracker.getYVelocity() / 5 / itemHeight);
				tracker.recycle();
				tracker = null;
			}
			offset = 0;
			// The target is clamped to the last valid index, so a long fling stops at either end.
			int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + jump));
			setCurrentItem(target);
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
