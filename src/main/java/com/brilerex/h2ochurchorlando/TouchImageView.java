package com.brilerex.h2ochurchorlando;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture on shape_details_fragment. It starts fitted to the view; two fingers pinch it up to
 * four times that size and back, and one finger drags the zoomed picture, which never leaves a gap
 * at an edge it could cover.
 */
public class TouchImageView extends ImageView {

	Matrix matrix = new Matrix();
	float zoom = 1;
	float lastX, lastY;
	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.max(1, Math.min(4, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInBounds();
				return true;
			}
		});
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Shows the whole picture, centred, at zoom 1. */
	void fit() {
		zoom = 1;
		if (getDrawable() == null || getWidth() == 0) return;
		matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	/** Centres the picture on a side where it is smaller than the view, else closes any gap. */
	void keepInBounds() {
		RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
				: r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
		float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
				: r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) return false;
		scaleDetector.onTouchEvent(event);
		// While zoomed or pinching, the page's ScrollView leaves the gesture to the picture.
		getParent().requestDisallowInterceptTouchEvent(zoom > 1 || event.getPointerCount() > 1);
		int last = event.getPointerCount() - 1;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			keepInBounds();
		}
		// A finger going up leaves the others; the drag goes on from the one that stays.
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == last) last--;
		lastX = event.getX(last);
		lastY = event.getY(last);
		return true;
	}
}
