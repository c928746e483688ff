/*
 * Drives the Tools screen through Host with taps, slides, pinches and drags sent to real views,
 * then checks titles, visibility, dialogs, started intents and MainActivity's static state. A test
 * starts with openTools or openMyHuddles, which store the launched activity in the shared static
 * field that every helper reads, so one of them must run first. Huddle and member rows are read
 * through rows and names, where row 0 is the add row and saved entries follow it. Host.restart
 * shows what survives in myHuddlesArray, and dialog reads whichever alert dialog was shown last.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The Tools screen: language pages, the PIN, huddles and their members, shapes, LTG and Media. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * Every helper reads this field, so each test must assign it first, and each Host.restart
	 * result must replace it.
	 */
	static MainActivity activity;

	/** Starts the app and opens Tools as a message whose link is "tools" does. */
	static void openTools() throws Exception {
		activity = Host.launch();
		MainActivity.notificationLinkString = "tools";
		activity.followNotificationURL();
		Host.settle();
		assertTrue(MainActivity.toolsFragment.isVisible());
	}

	/** Taps one of the Tools bar's buttons: 0 Language, 1 Huddles, 2 LTG, 3 Media. */
	static void bar(int index) throws Exception {
		// The bar is found by position, as the second child of connectSecondBar's parent, so
		// reordering that layout breaks every bar call.
		ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.connectSecondBar).getParent()).getChildAt(1);
		Host.tap(bar.getChildAt(index));
	}

	static String title() {
		return ((TextView) activity.findViewById(R.id.connectTitle)).getText().toString();
	}

	static void enterPin(String digits) throws Exception {
		int[] keys = {R.id.oneButton, R.id.twoButton, R.id.threeButton, R.id.fourButton, R.id.fiveButton,
				R.id.sixButton, R.id.sevenButton, R.id.eightButton, R.id.nineButton};
		// Each digit maps to its key by digit - '1', so '2' taps keys[1], twoButton; only digits 1
		// to 9 work, since '0' gives index -1 and throws ArrayIndexOutOfBoundsException.
		for (char digit : digits.toCharArray()) Host.tap(activity.findViewById(keys[digit - '1']));
	}

	/** Opens Tools, enters the PIN and opens My Huddles. */
	static void openMyHuddles() throws Exception {
		openTools();
		bar(1);
		enterPin("2819");
		// Child 0 of the Huddles menu opens My Huddles; the shapes test uses child 1 for Shapes.
		Host.tap(((ViewGroup) activity.findViewById(R.id.buttonContainer)).getChildAt(0));
		assertEquals("My Huddles", title());
	}

	/** The rows that a list fragment built in its addToScrollActualVideo. */
	static ViewGroup rows(Fragment fragment) {
		ViewGroup container = (ViewGroup) fragment.getView().findViewById(R.id.addToScrollActualVideo);
		// The list is the last child of addToScrollActualVideo, a ScrollView whose first child
		// holds one view per row.
		return (ViewGroup) ((ScrollView) container.getChildAt(container.getChildCount() - 1)).getChildAt(0);
	}

	static List<String> names(Fragment fragment) {
		List<String> names = new ArrayList<>();
		ViewGroup rows = rows(fragment);
		// Collects the text of each row's view with id 400 in row order, so the add row's label
		// comes first.
		for (int i = 0; i < rows.getChildCount(); i++)
			names.add(((TextView) rows.getChildAt(i).findViewById(400)).getText().toString());
		return names;
	}

	/** The part of a huddle or member row that slides. */
	static HorizontalScrollView slider(Fragment fragment, int row) {
		ViewGroup cell = (ViewGroup) rows(fragment).getChildAt(row);
		// Scans the row's children from index 0 and returns the first HorizontalScrollView,
		// wherever it sits among them.
		for (int i = 0; ; i++) if (cell.getChildAt(i) instanceof HorizontalScrollView) return (HorizontalScrollView) cell.getChildAt(i);
	}

	/** Slides a row left by a finger's drag of dx pixels and lets it snap. */
	static ViewGroup slide(Fragment fragment, int row, int dx) throws Exception {
		HorizontalScrollView slider = slider(fragment, row);
		long t = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 40, 0));
		// With dx 60 the finger goes from x 300 to 270 and then 240 at y 40, all under one down
		// time, so it reads as one leftward drag.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300 - dx / 2, 40, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300 - dx, 40, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300 - dx, 40, 0));
		Host.settle();
		// Settling first lets the row snap; the check fails unless the slide left the slider
		// tagged "Open".
		assertEquals("Open", slider.getTag());
		// The slider's first child holds the row's action views, which tests reach by id 9900 or
		// 1445 or by child index 2.
		return (ViewGroup) slider.getChildAt(0);
	}

	static void addHuddle(String name) throws Exception {
		// Row 0 of My Huddles is the add row; tapping its view with id 1444 opens the Create
		// Huddle form.
		Host.tap(rows(MainActivity.myHuddlesFragment).getChildAt(0).findViewById(1444));
		assertEquals("Create Huddle", title());
		((EditText) activity.findViewById(R.id.nameField)).setText(name);
		Host.tap(activity.findViewById(R.id.createNewHuddle));
	}

	/** Fills the member form (name, phone, email, notes) and saves it. */
	static void saveMember(String... fields) throws Exception {
		View form = MainActivity.toolsFragment.createHuddleMemberFragment.getView();
		int[] ids = {R.id.nameField, R.id.phoneField, R.id.emailField, R.id.notesField};
		// Fields beyond those given are set to empty, so saveMember("Bob", "5550000") clears email
		// and notes; the members test shows that empty fields are not stored.
		for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(i < fields.length ? fields[i] : "");
		Host.tap(form.findViewById(R.id.createNewMember));
	}

	static void addMember(String... fields) throws Exception {
		Host.tap(rows(MainActivity.myHuddleMembersFragment).getChildAt(0).findViewById(1444));
		saveMember(fields);
	}

	static void openHuddle(int index) throws Exception {
		// Adds one to skip the add row, so openHuddle(0) opens the first saved huddle.
		Host.tap(rows(MainActivity.myHuddlesFragment).getChildAt(index + 1).findViewById(1444));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String dialogTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}

	static void back() throws Exception {
		// Runs the activity's own back handling, then settles so fragment transactions finish
		// before the checks.
		activity.onBackPressed();
		Host.settle();
	}

	@Test
	public void theLanguageListOpensATopicsPageAndBackReturnsToIt() throws Exception {
		openTools();
		// The language list's first child's first child holds one view per topic, nine in all.
		View list = activity.findViewById(R.id.coverForFragment);
		assertEquals(View.VISIBLE, list.getVisibility());
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0);
		assertEquals(9, rows.getChildCount());
		assertEquals("Harbor Culture", ((TextView) rows.getChildAt(1).findViewById(400)).getText().toString());

		Host.tap(rows.getChildAt(1));
		assertEquals("Harbor Culture", title());
		assertEquals(View.GONE, list.getVisibility());
		View page = MainActivity.toolsFragment.languagePage.getView();
		assertEquals("Harbor Culture", ((TextView) page.findViewById(R.id.languageTitle)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.languageDescription)).getText().toString().startsWith("Key Text:"));
		// Identifies the picture by the drawable resource it was created from, through its
		// Robolectric shadow.
		assertEquals(R.drawable.h2o_culture, shadowOf(((TouchImageView) page.findViewById(R.id.languageImage)).getDrawable()).getCreatedFromResId());

		Host.tap(activity.findViewById(R.id.backInToolsButton));
		assertEquals("Language", title());
		assertEquals(View.VISIBLE, list.getVisibility());
		Host.tap(rows.getChildAt(0));
		assertEquals("Mission", title());
		// The Mission page, row 0, has no picture, so its pictureContainer is gone.
		assertEquals(View.GONE, MainActivity.toolsFragment.languagePage.getView().findViewById(R.id.pictureContainer).getVisibility());
		back();
		assertEquals("Language", title());
	}

	@Test
	public void theLanguageListRefreshedTwiceLeavesOneListInItsContainer() throws Exception {
		openTools();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.addToScrollActualVideo);
		assertEquals(1, container.getChildCount());
		// Marking the video info as fetched makes refreshVideos build its list; two calls must
		// still leave one list, not two.
		VimeoService.gotAllVideoInfo = true;
		MainActivity.toolsFragment.languageFragment.refreshVideos();
		MainActivity.toolsFragment.languageFragment.refreshVideos();
		assertEquals(1, container.getChildCount());
	}

	@Test
	public void leavingTheAppJustAfterToolsOpensStillShowsTheLanguageListOnReturn() throws Exception {
		activity = Host.launch();
		MainActivity.notificationLinkString = "tools";
		activity.followNotificationURL();
		// Idles only 450 ms instead of settling, so Tools is added but is still opening when the
		// app is stopped with its state saved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
		assertTrue(MainActivity.toolsFragment.isAdded());
		Host.controller.pause().saveInstanceState(new Bundle()).stop();
		Host.settle();
		Host.controller.start().resume();
		Host.settle();
		assertTrue(MainActivity.toolsFragment.languageFragment.isAdded());
	}

	@Test
	public void theLanguageListIsTheSameWhenTheAppIsOpenedAgainInItsProcess() throws Exception {
		openTools();
		// Backed out of and opened again while its process lives on.
		Host.controller.pause().stop().destroy();
		// A new activity is built while MainActivity's statics stay as they are, as when the
		// process lives on.
		Host.controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		Host.settle();
		activity = Host.controller.get();
		// No link is set here; the call uses whatever notificationLinkString holds after
		// openTools.
		activity.followNotificationURL();
		Host.settle();
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.coverForFragment);
		// Still nine rows, so reopening does not add the topics a second time.
		assertEquals(9, ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildCount());
	}

	@Test
	public void aWrongPinSaysSoAndClearsTheRightOneOpensTheHuddlesMenu() throws Exception {
		openTools();
		bar(1);
		assertEquals("Huddles Login", title());
		// One digit off: an Incorrect Password dialog, no login, and the entry dots cleared, as
		// the first dot's unfilled drawable shows.
		enterPin("2818");
		assertEquals("Incorrect Password", dialogTitle());
		assertFalse(MainActivity.loggedIn);
		assertEquals(R.drawable.unfilled_password, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.firstEntry)).getDrawable()).getCreatedFromResId());
		dialog().dismiss();

		enterPin("2819");
		assertEquals("Huddles", title());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.buttonContainer)).getChildCount());
		// Leaving to Language and returning shows the Huddles menu again without asking for the
		// PIN.
		bar(0);
		bar(1);
		assertEquals("Huddles", title());
	}

	@Test
	public void aHuddleIsAddedKeptAcrossARestartAndDeletedBySlidingItsRow() throws Exception {
		openMyHuddles();
		assertEquals(Arrays.asList("Add New Huddle"), names(MainActivity.myHuddlesFragment));
		addHuddle("Tuesday Leaders");
		assertEquals("My Huddles", title());
		assertEquals(Arrays.asList("Add New Huddle", "Tuesday Leaders"), names(MainActivity.myHuddlesFragment));

		activity = Host.restart();
		// The huddle is still in myHuddlesArray after the restart, so it was saved and not only
		// drawn in the list.
		assertEquals(1, MainActivity.myHuddlesArray.size());
		MainActivity.notificationLinkString = "tools";
		activity.followNotificationURL();
		Host.settle();
		// After the restart, Tools must be reopened and the PIN entered again to reach My Huddles.
		bar(1);
		enterPin("2819");
		Host.tap(((ViewGroup) activity.findViewById(R.id.buttonContainer)).getChildAt(0));
		assertEquals(Arrays.asList("Add New Huddle", "Tuesday Leaders"), names(MainActivity.myHuddlesFragment));

		// Sliding row 1 left by 60 pixels opens it; its view with id 9900 deletes the huddle, and
		// the next restart shows the deletion was saved.
		Host.tap(slide(MainActivity.myHuddlesFragment, 1, 60).findViewById(9900));
		assertEquals(Arrays.asList("Add New Huddle"), names(MainActivity.myHuddlesFragment));
		activity = Host.restart();
		assertEquals(0, MainActivity.myHuddlesArray.size());
	}

	@Test
	public void aHuddleWithoutANameIsRefused() throws Exception {
		openMyHuddles();
		// An empty name is refused: the form stays open and nothing is stored.
		addHuddle("");
		assertEquals("No Name Entered", dialogTitle());
		assertEquals("Create Huddle", title());
		assertEquals(0, MainActivity.myHuddlesArray.size());
	}

	@Test
	public void membersAreAddedEditedAndDeletedAndOfferCallAndEmail() throws Exception {
		openMyHuddles();
		addHuddle("Tuesday Leaders");
		openHuddle(0);
		assertEquals("Tuesday Leaders", title());
		addMember("Ann", "5551234", "ann@example.org", "Leads worship");
		addMember("Bob", "5559876");
		assertEquals(Arrays.asList("Add New Contact", "Ann", "Bob"), names(MainActivity.myHuddleMembersFragment));

		// Tapping Ann's row opens a dialog titled with her name, with her notes as message; its
		// positive button dials and its neutral button sends email.
		Host.tap(rows(MainActivity.myHuddleMembersFragment).getChildAt(1).findViewById(1444));
		assertEquals("Ann", dialogTitle());
		assertEquals("Leads worship", shadowOf(dialog()).getMessage().toString());
		assertEquals("Email", dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		Host.tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());
		Host.tap(rows(MainActivity.myHuddleMembersFragment).getChildAt(1).findViewById(1444));
		Host.tap(dialog().getButton(DialogInterface.BUTTON_NEUTRAL));
		// The started activity carries the SENDTO intent in EXTRA_INTENT, as a chooser does; the
		// address is its data URI's scheme-specific part.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("ann@example.org", email.getData().getSchemeSpecificPart());

		// Bob's row is index 2; its view with id 1445 opens the member form filled with his saved
		// fields.
		Host.tap(slide(MainActivity.myHuddleMembersFragment, 2, 60).findViewById(1445));
		assertEquals("Bob", ((EditText) activity.findViewById(R.id.nameField)).getText().toString());
		assertEquals("5559876", ((EditText) activity.findViewById(R.id.phoneField)).getText().toString());
		saveMember("Bob", "5550000");
		// Saving the edited form replaces Bob in place, so there are still three rows.
		assertEquals(Arrays.asList("Add New Contact", "Ann", "Bob"), names(MainActivity.myHuddleMembersFragment));

		// Child 2 of Ann's slid-open content deletes her.
		Host.tap(((ViewGroup) slide(MainActivity.myHuddleMembersFragment, 1, 60)).getChildAt(2));
		assertEquals(Arrays.asList("Add New Contact", "Bob"), names(MainActivity.myHuddleMembersFragment));
		HashMap<String, String> bob = new HashMap<>();
		bob.put("name", "Bob");
		bob.put("phone", "5550000");
		// Bob's stored map holds only name and phone, because the empty email and notes were not
		// kept as keys.
		assertEquals(Arrays.asList(bob), MainActivity.myHuddlesArray.get(0).get("members"));
		back();
		assertEquals("My Huddles", title());
	}

	@Test
	public void aMemberWithoutPhoneOrEmailIsOfferedNeitherCallNorEmail() throws Exception {
		openMyHuddles();
		addHuddle("Tuesday Leaders");
		openHuddle(0);
		addMember("Cal");
		// A member saved with only a name stores just the name key.
		assertEquals(Arrays.asList("name"), new ArrayList<>(((List<HashMap<String, String>>) MainActivity.myHuddlesArray.get(0).get("members")).get(0).keySet()));
		Host.tap(rows(MainActivity.myHuddleMembersFragment).getChildAt(1).findViewById(1444));
		assertEquals("Cal", dialogTitle());
		// With neither phone nor email, the dial and Email buttons are gone and only Cancel is
		// left.
		assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		assertEquals("Cancel", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void deletingAMemberOfTheSecondHuddleChangesOnlyThatHuddle() throws Exception {
		openMyHuddles();
		addHuddle("Tuesday Leaders");
		addHuddle("Friday Leaders");
		openHuddle(1);
		addMember("Dee");
		addMember("Eve");
		// Deletes Dee, row 1, from Friday Leaders, the huddle openHuddle(1) opened.
		Host.tap(((ViewGroup) slide(MainActivity.myHuddleMembersFragment, 1, 60)).getChildAt(2));
		assertEquals(Arrays.asList("Add New Contact", "Eve"), names(MainActivity.myHuddleMembersFragment));

		activity = Host.restart();
		assertEquals(Arrays.asList("Tuesday Leaders", "Friday Leaders"),
				Arrays.asList(MainActivity.myHuddlesArray.get(0).get("name"), MainActivity.myHuddlesArray.get(1).get("name")));
		// Tuesday Leaders never had members, so it has no members key; Friday Leaders keeps Eve
		// alone.
		assertNull(MainActivity.myHuddlesArray.get(0).get("members"));
		assertEquals(1, ((List<?>) MainActivity.myHuddlesArray.get(1).get("members")).size());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeHuddleAndMemberRowsAreAsWideAsTheList() throws Exception {
		openMyHuddles();
		addHuddle("Tuesday Leaders");
		ViewGroup huddles = rows(MainActivity.myHuddlesFragment);
		// A rows container wider than it is tall shows the landscape qualifier took effect.
		assertTrue(huddles.getWidth() > huddles.getHeight());
		// The add row's and the huddle row's views with id 1444 must each span the full list
		// width; member rows are checked the same way below.
		for (int i = 0; i < 2; i++) assertEquals(huddles.getWidth(), huddles.getChildAt(i).findViewById(1444).getWidth());

		openHuddle(0);
		addMember("Ann");
		ViewGroup members = rows(MainActivity.myHuddleMembersFragment);
		for (int i = 0; i < 2; i++) assertEquals(members.getWidth(), members.getChildAt(i).findViewById(1444).getWidth());
	}

	@Test
	public void shapesOpenFromTheHuddlesMenuAndTheirPictureZoomsByAPinch() throws Exception {
		openTools();
		bar(1);
		enterPin("2819");
		Host.tap(((ViewGroup) activity.findViewById(R.id.buttonContainer)).getChildAt(1));
		assertTrue(MainActivity.shapesFragment.isVisible());
		assertEquals(10, rows(MainActivity.shapesFragment).getChildCount());

		// Row 1 opens the Semi-Circle details, which use the language page's view ids.
		Host.tap(rows(MainActivity.shapesFragment).getChildAt(1));
		View page = MainActivity.shapeDetailsFragment.getView();
		assertEquals("Semi-Circle", ((TextView) page.findViewById(R.id.languageTitle)).getText().toString());
		TouchImageView picture = (TouchImageView) page.findViewById(R.id.languageImage);
		assertEquals(R.drawable.shape_main_semi_circle, shadowOf(picture.getDrawable()).getCreatedFromResId());
		float fitted = scale(picture);
		// The fingers start 100 pixels apart and spread to 300; the scale must end 1.5 times the
		// fitted scale, within 0.01.
		pinch(picture, 100, 200, 250, 300);
		assertEquals(fitted * 1.5f, scale(picture), 0.01f);
		drag(picture, 200);
		// Dragging right by 200 stops with the picture's left edge at the view's left, translation
		// 0.
		assertEquals(0, values(picture)[Matrix.MTRANS_X], 0.01f);
		drag(picture, -400);
		// Dragging left by 400 stops with the right edge at the view's right: translation plus
		// scale times intrinsic width equals the view's width.
		assertEquals(picture.getWidth(), values(picture)[Matrix.MTRANS_X] + scale(picture) * picture.getDrawable().getIntrinsicWidth(), 0.01f);

		// The first back returns to the shapes list, the second to the Huddles menu.
		back();
		assertTrue(MainActivity.shapesFragment.isVisible());
		back();
		assertEquals("Huddles", title());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.buttonContainer)).getChildCount());

		// The Connect tab's Serve buttons send the same action and still reach the Serve page.
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Social")));
		MainActivity.chosenServeSection = "Church";
		activity.sendBroadcast(new Intent("SHOW_SHAPES_FRAGMENT"));
		Host.settle();
		assertTrue(MainActivity.languageDetailsFragment.isVisible());
	}

	static float[] values(TouchImageView picture) {
		// MSCALE_X of these nine values is the horizontal scale, and MTRANS_X is the picture's
		// left-edge offset.
		float[] values = new float[9];
		picture.getImageMatrix().getValues(values);
		return values;
	}

	static float scale(TouchImageView picture) {
		return values(picture)[Matrix.MSCALE_X];
	}

	/** Two fingers on the picture's middle row, moving apart through the given spans. */
	static void pinch(View view, int... spans) {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx - spans[0] / 2f, cy));
		// Pointer index 1 goes down at the first span; the shift puts that index into the action's
		// pointer bits.
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				cx - spans[0] / 2f, cy, cx + spans[0] / 2f, cy));
		// Each span becomes one move 20 ms after the last, with the fingers at cx ± span/2, so
		// spans 100, 200, 250, 300 give four moves.
		for (int span : spans) view.dispatchTouchEvent(touch(t += 20, MotionEvent.ACTION_MOVE, cx - span / 2f, cy, cx + span / 2f, cy));
		int last = spans[spans.length - 1];
		view.dispatchTouchEvent(touch(t += 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				cx - last / 2f, cy, cx + last / 2f, cy));
		view.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_UP, cx - last / 2f, cy));
	}

	/** One finger dragging the picture dx pixels sideways. */
	static void drag(View view, float dx) {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx, cy));
		view.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, cx + dx / 2, cy));
		view.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_MOVE, cx + dx, cy));
		view.dispatchTouchEvent(touch(t + 60, MotionEvent.ACTION_UP, cx + dx, cy));
	}

	static MotionEvent touch(long time, int action, float... xy) {
		// xy holds one x, y pair per finger, so two pairs make a two-pointer event with ids 0 and
		// 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The long form of obtain is needed because the short form builds only single-pointer
		// events.
		return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	@Test
	public void ltgAndMediaShowTheirPagesAndBackAtTheRootOffersToQuit() throws Exception {
		openTools();
		bar(2);
		assertEquals("LTG", title());
		assertTrue(MainActivity.toolsFragment.ltgFragment.isVisible());
		// LTG hides the language list.
		assertEquals(View.GONE, activity.findViewById(R.id.coverForFragment).getVisibility());
		bar(3);
		assertEquals("Media", title());
		assertTrue(MainActivity.infoFragment.isVisible());
		// Back from Media offers to quit, and confirming finishes the activity.
		back();
		assertEquals("Exit this application?", dialogTitle());
		Host.tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}
}
