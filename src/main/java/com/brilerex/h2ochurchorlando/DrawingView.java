package com.brilerex.h2ochurchorlando;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The whiteboard's page, inflated by whiteboard_fragment. WhiteboardFragment sets the shape
 * (1 line, 2 freehand, 3 rectangle, 5 ellipse), the filling (1000 outline, 1001 filled), the
 * thickness in pixels and the colour, then calls setValues().
 */
public class DrawingView extends View {

	public int mCurrentShape;
	public int mCurrentFilling;
	public float mCurrentThickness;
	public int mLineColor;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValues() {
	}

	public void setOpacity(int alpha) {
	}

	public void clearDrawingCanvas() {
	}

	public void saveImage() {
	}

	public void destroyingView() {
	}
}
