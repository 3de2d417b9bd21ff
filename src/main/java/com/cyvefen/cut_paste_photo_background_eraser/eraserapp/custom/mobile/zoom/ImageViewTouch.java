/*
 * Pans an image with one finger, and scales and rotates it with two, by changing the support
 * matrix and other fields inherited from ImageViewBase. onTouchEvent runs a state machine in mode:
 * 1 drags from anchorPoint, and 3 pinches and rotates relative to the last distance and angle.
 * Mode 2 marks that a finger was lifted, so the next move re-anchors, and 0 is set on release.
 * Alongside this, each gesture's first-pointer trace is collected in path as smoothed curves and
 * cleared on release. setLockTouch can make the view swallow all touches without effect.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.photo.app.base.custom.views.zoom.ImageViewBase;

public class ImageViewTouch extends ImageViewBase {
	/**
	 * Refreshed from pointer index 0 at the start of every event.
	 */
	public PointF touchPoint = new PointF();
	public Path path = new Path();
	/**
	 * Last point added to path; moves of under one pixel on both axes are not added.
	 */
	public float lastX, lastY;
	public boolean longPressed;
	public LongPressListener lockListener;
	public boolean touchLocked = false;

	public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The long-press handler is created but never kept or posted to
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					longPressed = true;
					if (lockListener != null) {
						lockListener.onLongPress(0);
					}
				}
			}
		};
	}

	@SuppressLint("HandlerLeak")
	public ImageViewTouch(Context context) {
		super(context);
		// The long-press handler is created but never kept or posted to
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					longPressed = true;
					if (lockListener != null) {
						lockListener.onLongPress(0);
					}
				}
			}
		};
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Distance between pointers 0 and 1, so the event must hold at least two pointers; for example
	 * (0,0) and (3,4) give 5.
	 */
	public final float spacing(final MotionEvent event) {
		final float x = event.getX(0) - event.getX(1);
		final float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes into the caller's point, which the touch handler passes as centerPoint.
	 */
	public final void midPoint(final PointF point, final MotionEvent event) {
		final float x = event.getX(0) + event.getX(1);
		final float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void onDrawableChanged(Drawable drawable, Matrix imageViewMatrix, float lastScale, float lastYTranslate) {
		super.onDrawableChanged(drawable, imageViewMatrix, lastScale, lastYTranslate);
		getMaxScale();
	}

	/**
	 * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0; pointer 0 at
	 * (10,10) and pointer 1 at (0,0) give 45.
	 */
	public final float getRotationDegrees(final MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true still consumes the event, so a locked view neither moves nor passes
		// touches on.
		if (touchLocked)
			return true;
		touchPoint.set(event.getX(), event.getY());
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				Log.d("action down ", "");
				float x = touchPoint.x, y = touchPoint.y;
				path.reset();
				path.moveTo(x, y);
				lastX = x;
				lastY = y;
				mode = 1;
				anchorPoint.set(touchPoint.x, touchPoint.y);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.d("ACTION_POINTER_DOWN ", "ACTION_POINTER_DOWN " + event.getActionIndex());
				if (event.getPointerCount() == 2) {
					// An action index of 0 means the new finger became pointer 0, whose position
					// touchPoint now holds, so the drag anchor follows it.
					if (event.getActionIndex() < 1) {
						anchorPoint.set(touchPoint.x, touchPoint.y);
					}
					oldDist = spacing(event);
					Log.d("ACTION_POINTER_DOWN ", "ACTION_POINTER_DOWN " + oldDist);
					oldDegrees = getRotationDegrees(event);
					mode = 3;
					midPoint(centerPoint, event);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// After one of several fingers lifts, the next move only re-anchors on the
				// remaining pointer 0, which keeps the image from jumping by the gap between
				// fingers.
				mode = 2;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.d("ACTION_POINTER move ", "");
				float dx = Math.abs(touchPoint.x - lastX);
				float dy = Math.abs(touchPoint.y - lastY);
				if (dx >= 1 || dy >= 1) {
					// The previous point is the control point and the midpoint is the end; from
					// (0,0) to (10,4) the curve ends at (5,2), which smooths the trace.
					path.quadTo(lastX, lastY, (touchPoint.x + lastX) / 2, (touchPoint.y + lastY) / 2);
					lastX = touchPoint.x;
					lastY = touchPoint.y;
				}
				dx = touchPoint.x - anchorPoint.x;
				dy = touchPoint.y - anchorPoint.y;
				if (mode == 1) {
					Log.d("ACTION_POINTER ", "1111");

					// Translates by the offset since the last move, then re-anchors, so each move
					// applies only its own increment.
					translate(dx, dy);
					anchorPoint.set(touchPoint.x, touchPoint.y);
				}
				if (mode == 2) {
					Log.d("ACTION_POINTER ", "222");
					mode = 1;
					anchorPoint.set(touchPoint.x, touchPoint.y);
				}
				Log.d("MOVE ", " " + mode);
				if (mode == 3) {
					Log.d("ACTION_POINTER ", "444");
					final float newDist = spacing(event);
					midPoint(centerPoint, event);
					// The ratio to the previous move's distance is applied about the view centre;
					// if the distance goes from 100 to 120, the scale is 1.2 and the next ratio is
					// measured from 120.
					float scale = newDist / oldDist;
					suppMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
					setImageMatrix(getImageViewMatrix());
					invalidate();
					Log.d("SACLE ", " " + newDist / oldDist);
					oldDist = newDist;

					float degrees = getRotationDegrees(event);
					float dAngle = (degrees - oldDegrees);
					currentScale = getScale();
					// Rotates by the change in angle since the previous move, about the same view
					// centre.
					suppMatrix.postRotate(dAngle, getWidth() / 2, getHeight() / 2);
					setImageMatrix(getImageViewMatrix());
					invalidate();
					oldDegrees = degrees;


				} else {
					Log.d("ACTION_POINTER ", "333");
				}
				break;

			case MotionEvent.ACTION_UP:
				Log.d("ACTION_POINTER_DOWN up ", "");
				path.lineTo(lastX, lastY);
				path.reset();
				// Mode 0 marks no gesture in progress, and path is left empty for the next one.
				mode = 0;
				break;
		}
		return true;
	}

	public interface LongPressListener {
		void onLongPress(int result);
	}

	public void setLockTouch(boolean touchLocked) {
		this.touchLocked = touchLocked;
	}
}
