/*
 * Robolectric tests that drive the whiteboard through MainActivity and check what it draws pixel
 * by pixel. Each test first calls open(), which launches the app, broadcasts SHOW_WHITEBOARD and
 * keeps the activity and its DrawingView in the two fields that the helpers share. stroke() and
 * touch() send synthetic finger events straight to that view, settling after each one so that
 * changes made in the middle of a gesture can be checked. pixel() renders the view into a bitmap,
 * and native graphics mode lets Canvas drawing produce real pixels to compare. Tests also read
 * MainActivity's static fragments and eraseModeOn.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The whiteboard: drawing on its page, its settings, erase, clear, save and close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardTest {

	/**
	 * The default pen colour: every test that draws before changing settings expects it.
	 */
	static final int ORANGE = Color.rgb(244, 123, 51);

	MainActivity activity;
	DrawingView page;

	/** Starts the app and opens the whiteboard as the Huddles menu's button does. */
	void open() throws Exception {
		activity = Host.launch();
		activity.sendBroadcast(new Intent("SHOW_WHITEBOARD"));
		Host.settle();
		// The view is looked up only after settling, because it belongs to the fragment that the
		// broadcast shows.
		page = (DrawingView) activity.findViewById(R.id.drawingView);
	}

	/** A finger goes down at the first point, moves through the others and lifts at the last. */
	void stroke(float... xy) throws Exception {
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		// The values are x,y pairs: the first pair is the down point, the last is the up point and
		// any between are moves. For example, (40,40,120,80,160,160) gives down (40,40), move
		// (120,80), up (160,160); four values give no move, and fewer than two throw.
		for (int i = 2; i < xy.length - 2; i += 2) touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	void touch(int action, float x, float y) throws Exception {
		// Down time and event time are both 0 and no meta state is set; settling after each event
		// lets visibility changes show before the next one.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		Host.settle();
	}

	/** The page's pixel as the screen shows it. */
	int pixel(int x, int y) {
		// A fresh full-size bitmap for every call, so the result includes the view's background
		// and whatever its draw() paints over it, as on screen.
		Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void fingerDrawsAlongItsPathAndHidesTheToolbarMeanwhile() throws Exception {
		open();
		assertTrue(MainActivity.whiteboardFragment.isVisible());
		assertEquals(Color.WHITE, pixel(100, 100));

		touch(MotionEvent.ACTION_DOWN, 40, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 100);
		// The toolbar is hidden while the finger is still down and comes back after the up event.
		assertEquals(View.GONE, view(R.id.saveButton).getVisibility());
		assertEquals(View.GONE, view(R.id.eraseButton).getVisibility());
		touch(MotionEvent.ACTION_MOVE, 160, 100);
		touch(MotionEvent.ACTION_UP, 200, 100);
		assertEquals(View.VISIBLE, view(R.id.saveButton).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.eraseButton).getVisibility());

		assertEquals(ORANGE, pixel(100, 100));
		assertEquals(ORANGE, pixel(180, 100));
		// Ten pixels below the line is white, so the default pen reaches less than 10 px from its
		// centre.
		assertEquals(Color.WHITE, pixel(100, 110));
	}

	@Test
	public void rectanglesAndEllipsesAreOutlinedOrFilled() throws Exception {
		open();
		// The handlers are called directly, with null in place of the clicked view.
		activity.selectUnfilledRectangle(null);
		stroke(40, 40, 120, 80, 160, 160);
		// The unfilled rectangle spans (40,40) to (160,160) with the middle point ignored: the
		// left edge at x=40 is orange and the centre stays white.
		assertEquals(ORANGE, pixel(40, 100));
		assertEquals(Color.WHITE, pixel(100, 100));

		activity.selectFilledRectangle(null);
		stroke(180, 40, 300, 160);
		assertEquals(ORANGE, pixel(240, 100));

		activity.selectFilledEllipse(null);
		stroke(40, 200, 160, 300);
		assertEquals(ORANGE, pixel(100, 250));
		// (45,205) lies inside the bounding box near its corner but outside the ellipse, so white
		// here tells an ellipse from a rectangle.
		assertEquals(Color.WHITE, pixel(45, 205));
	}

	@Test
	public void settingsPanelsChangeTheNextStroke() throws Exception {
		open();
		activity.openSettingsPressed(null);
		Host.settle();
		assertEquals(View.VISIBLE, view(R.id.mainSettinsOpenRL).getVisibility());

		activity.adjustColors(null);
		Host.settle();
		assertEquals(View.VISIBLE, view(R.id.colorSettings).getVisibility());
		// Opening a sub-panel hides the main settings panel.
		assertEquals(View.GONE, view(R.id.mainSettinsOpenRL).getVisibility());
		((SeekBar) view(R.id.redController)).setProgress(0);
		((SeekBar) view(R.id.greenController)).setProgress(0);
		((SeekBar) view(R.id.blueController)).setProgress(255);
		assertEquals(Color.BLUE, ((ColorDrawable) view(R.id.colorIndicator).getBackground()).getColor());
		activity.closeColorSettings(null);
		Host.settle();
		assertEquals(View.GONE, view(R.id.colorSettings).getVisibility());

		activity.openSettingsPressed(null);
		activity.adjustLineSize(null);
		Host.settle();
		((SeekBar) view(R.id.lineWidthController)).setProgress(20);
		float density = activity.getResources().getDisplayMetrics().density;
		// Width progress is in dp, so 20 becomes 20 × density px, truncated by the int cast.
		assertEquals((int) (20 * density), view(R.id.lineSizeIndicator).getLayoutParams().width);
		activity.closeLineSettings(null);

		activity.openSettingsPressed(null);
		activity.adjustOpacity(null);
		Host.settle();
		((SeekBar) view(R.id.opacityController)).setProgress(5);
		assertEquals(Color.parseColor("#5f0000ff"), ((ColorDrawable) view(R.id.opacityIndicator).getBackground()).getColor());
		activity.closeOpacitySettings(null);

		activity.openSettingsPressed(null);
		activity.adjustShape(null);
		Host.settle();
		activity.selectLine(null);
		assertEquals(View.VISIBLE, view(R.id.lineSelected).getVisibility());
		assertEquals(View.GONE, view(R.id.splineSelected).getVisibility());
		activity.closeShapeSettings(null);
		Host.settle();
		assertEquals(View.GONE, view(R.id.shapeSettings).getVisibility());

		// A straight line, 20 dp wide, in blue at a third of full opacity, whatever the finger did between.
		stroke(40, 100, 120, 160, 200, 100);
		// Blue at alpha a over white gives red and green of 255 × (1 − a), so a third gives 170
		// while blue stays 255; assertNear allows for rounding.
		assertNear(Color.rgb(170, 170, 255), pixel(120, 100));
		// 8 dp from the centre still lies inside a 20 dp line, which reaches 10 dp on each side.
		assertNear(Color.rgb(170, 170, 255), pixel(120, 100 + (int) (8 * density)));
		// The finger passed through (120,160), but a straight line from (40,100) to (200,100)
		// leaves y=145 white.
		assertEquals(Color.WHITE, pixel(120, 145));
	}

	@Test
	public void eraseModePaintsWhiteAndDrawModeRestoresThePen() throws Exception {
		open();
		stroke(40, 100, 200, 100);
		Host.tap(view(R.id.eraseButton));
		assertTrue(MainActivity.eraseModeOn);
		assertEquals(View.VISIBLE, view(R.id.drawButton).getVisibility());
		assertEquals(View.GONE, view(R.id.eraseButton).getVisibility());

		touch(MotionEvent.ACTION_DOWN, 100, 60);
		// While the eraser is down, the warning replaces the draw button.
		assertEquals(View.VISIBLE, view(R.id.eraseModeWarning).getVisibility());
		assertEquals(View.GONE, view(R.id.drawButton).getVisibility());
		touch(MotionEvent.ACTION_MOVE, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 140);
		assertEquals(View.GONE, view(R.id.eraseModeWarning).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.drawButton).getVisibility());
		// The vertical erase at x=100 crosses the line only at (100,100), and x=60 keeps its
		// orange.
		assertEquals(Color.WHITE, pixel(100, 100));
		assertEquals(ORANGE, pixel(60, 100));

		Host.tap(view(R.id.drawButton));
		assertFalse(MainActivity.eraseModeOn);
		assertEquals(View.VISIBLE, view(R.id.eraseButton).getVisibility());
		stroke(40, 200, 200, 200);
		assertEquals(ORANGE, pixel(100, 200));
		// Six pixels below the line is white, so the default pen reaches less than 6 px from its
		// centre.
		assertEquals(Color.WHITE, pixel(100, 206));
	}

	@Test
	public void barsMovedInEraseModeLeaveTheEraserAndSetThePen() throws Exception {
		open();
		stroke(40, 100, 200, 100);
		Host.tap(view(R.id.eraseButton));
		activity.openSettingsPressed(null);
		activity.adjustColors(null);
		Host.settle();
		((SeekBar) view(R.id.blueController)).setProgress(255);
		activity.closeColorSettings(null);
		activity.openSettingsPressed(null);
		activity.adjustLineSize(null);
		Host.settle();
		((SeekBar) view(R.id.lineWidthController)).setProgress(10);
		activity.closeLineSettings(null);
		Host.settle();

		// The eraser stays white and 20 dp wide.
		stroke(100, 60, 100, 100, 100, 140);
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals(Color.WHITE, pixel(100, 100));
		// The stroke runs over the orange line, so white 6 dp to the side shows the eraser was not
		// narrowed to the 10 dp set on the bar, which would reach only 5 dp.
		assertEquals(Color.WHITE, pixel(100 + (int) (6 * density), 100));

		Host.tap(view(R.id.drawButton));
		stroke(40, 200, 200, 200);
		// Only blue was moved, so the pen keeps orange's red and green (244,123) with blue 255.
		assertEquals(Color.rgb(244, 123, 255), pixel(100, 200));
	}

	@Test
	public void clearAsksFirstThenWipesThePage() throws Exception {
		open();
		stroke(40, 100, 200, 100);
		Host.tap(view(R.id.clearCanvasButton));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Clear Drawing?", shadowOf(dialog).getTitle().toString());
		// Until the dialog is confirmed, the drawing stays.
		assertEquals(ORANGE, pixel(100, 100));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(Color.WHITE, pixel(100, 100));
	}

	@Test
	public void saveWritesThePictureAndSaysSo() throws Exception {
		open();
		stroke(40, 100, 200, 100);
		Host.tap(view(R.id.saveButton));

		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// Counts on the Pictures directory holding only this save.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		byte[] png = Files.readAllBytes(saved[0].toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(ORANGE, picture.getPixel(100, 100));
		// The saved picture matches the screen, including the white just off the line.
		assertEquals(Color.WHITE, picture.getPixel(100, 110));
		assertEquals("Drawing saved to Pictures", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeAndBackReturnToToolsAndReopeningStartsAfresh() throws Exception {
		open();
		// A filled rectangle is chosen before closing, to show that reopening resets the shape.
		activity.selectFilledRectangle(null);
		Host.tap(view(R.id.closeDrawingButton));
		assertTrue(MainActivity.toolsFragment.isVisible());
		assertFalse(MainActivity.whiteboardFragment.isAdded());

		// Reopened, it shows freehand, and draw mode after erase mode draws freehand too.
		activity.sendBroadcast(new Intent("SHOW_WHITEBOARD"));
		Host.settle();
		// The page is looked up again, since the reopened whiteboard has its own view.
		page = (DrawingView) activity.findViewById(R.id.drawingView);
		assertEquals(View.VISIBLE, view(R.id.splineSelected).getVisibility());
		Host.tap(view(R.id.eraseButton));
		Host.tap(view(R.id.drawButton));
		stroke(40, 40, 100, 100, 160, 160);
		assertEquals(ORANGE, pixel(100, 100));
		// A filled rectangle from (40,40) to (160,160) would cover (140,60); white there shows the
		// stroke was drawn freehand.
		assertEquals(Color.WHITE, pixel(140, 60));

		activity.onBackPressed();
		Host.settle();
		assertTrue(MainActivity.toolsFragment.isVisible());
		assertFalse(MainActivity.whiteboardFragment.isAdded());
	}

	static void assertNear(int expected, int actual) {
		// Compares only red, green and blue, each within 2, and ignores alpha; on failure the
		// message is the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 3
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 3
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 3);
	}
}
