package com.brilerex.h2ochurchorlando;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The whiteboard's page, inflated by whiteboard_fragment: a white bitmap drawn on with a finger.
 * WhiteboardFragment sets the shape (1 line, 2 freehand, 3 rectangle, 5 ellipse), the filling
 * (1000 outline, 1001 filled), the thickness in pixels and the colour, then calls setValues(); the
 * opacity comes through setOpacity(). A stroke shows while the finger moves and goes onto the page
 * when it lifts. Erasing is drawing in white.
 */
public class DrawingView extends View {

	// The starting values are WhiteboardFragment's: spline, outline, orange, 5 dp, opaque.
	public int mCurrentShape = 2;
	public int mCurrentFilling = 1000;
	public float mCurrentThickness;
	public int mLineColor = Color.rgb(244, 123, 51);
	private int mOpacity = 255;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPath = new Path();
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private float mStartX, mStartY, mX, mY;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCurrentThickness = 5 * getResources().getDisplayMetrics().density;
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		setValues();
	}

	public void setValues() {
		mPaint.setColor(mLineColor);
		// setColor takes the colour's own alpha, so the chosen opacity goes back on after it.
		mPaint.setAlpha(mOpacity);
		mPaint.setStyle(mCurrentFilling == 1001 ? Paint.Style.FILL : Paint.Style.STROKE);
		mPaint.setStrokeWidth(mCurrentThickness);
	}

	public void setOpacity(int alpha) {
		mOpacity = alpha;
		mPaint.setAlpha(alpha);
	}

	public void clearDrawingCanvas() {
		mCanvas.drawColor(Color.WHITE);
		invalidate();
	}

	/** Writes the page as a PNG into the phone's Pictures folder and lets the gallery know. */
	public void saveImage() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, "Whiteboard " + System.currentTimeMillis() + ".png");
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			MediaScannerConnection.scanFile(getContext(), new String[] {file.getPath()}, null, null);
			Toast.makeText(getContext(), "Drawing saved to Pictures", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(getContext(), "The drawing could not be saved", Toast.LENGTH_SHORT).show();
		}
	}

	public void destroyingView() {
		if (mBitmap != null) {
			mBitmap.recycle();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new page of the new size, keeping what was drawn on the old one.
		Bitmap old = mBitmap;
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		mCanvas.drawColor(Color.WHITE);
		if (old != null) {
			mCanvas.drawBitmap(old, 0, 0, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, null);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			// The whiteboard hides its buttons while a finger is down.
			getContext().sendBroadcast(new Intent(MainActivity.eraseModeOn ? "SHOW_ERASE_WARNING" : "DRAWING_NORMAL"));
			mStartX = x;
			mStartY = y;
			mPath.reset();
			mPath.moveTo(x, y);
		} else if (mCurrentShape == 2) {
			// Freehand: a curve through the midpoints of the finger's positions.
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
		} else {
			// Line, rectangle and ellipse stretch from where the finger went down to where it is.
			RectF corners = new RectF(mStartX, mStartY, x, y);
			corners.sort();
			mPath.reset();
			if (mCurrentShape == 1) {
				mPath.moveTo(mStartX, mStartY);
				mPath.lineTo(x, y);
			} else if (mCurrentShape == 3) {
				mPath.addRect(corners, Path.Direction.CW);
			} else {
				mPath.addOval(corners, Path.Direction.CW);
			}
		}

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (mCurrentShape == 2) {
				mPath.lineTo(x, y);
			}
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
			getContext().sendBroadcast(new Intent(MainActivity.eraseModeOn ? "HIDE_ERASE_WARNING" : "STOP_DRAWING_NORMAL"));
		}

		mX = x;
		mY = y;
		invalidate();
		return true;
	}
}
