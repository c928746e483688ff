/*
 * Drives MainActivity under Robolectric the way a user would, then checks which fragment is
 * visible and which tab image shows as selected. Each test starts from Host.launch and acts
 * through the helpers at the bottom: tap finds a tab by its tag, while back, rotate and fling each
 * end with Host.settle before the assertions run. Fragments are read from MainActivity's static
 * fields, so screen and assertShows rely on those fields pointing at the current activity's
 * fragments. selected compares each tab image's source resource with that tab's entry in
 * MainActivity.tagContents.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Moving around the app: the home screen, tab taps and swipes, the back key and the quit dialog,
 * rotation and the launch actions.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void tappingATabShowsItsScreenAndSelectsIt() throws Exception {
		MainActivity activity = Host.launch();
		// Before any tab is tapped, the home cover is shown and no tab image is the selected one;
		// the check after the loop shows that tapping tabs hides the cover.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainButtonCover).getVisibility());
		assertEquals(Collections.emptyList(), selected(activity));
		// Each tap must leave exactly one tab selected, so the previously tapped tab's image is
		// expected to revert.
		for (String name : Arrays.asList("Calendar", "Media", "Social", "Info")) {
			tap(activity, name);
			assertTrue(name, screen(name).isVisible());
			assertEquals(Arrays.asList(name), selected(activity));
		}
		assertEquals(View.GONE, activity.findViewById(R.id.mainButtonCover).getVisibility());
	}

	@Test
	public void aSwipeMovesToTheNextOrPreviousTabAndWrapsAtTheEnds() throws Exception {
		MainActivity activity = Host.launch();
		tap(activity, "Media");
		// fling(300, 20, ...) moves the finger 280 pixels left, which advances from Media to
		// Social; a left-to-right fling steps back one tab.
		fling(300, 20, 0, 100);
		assertShows(activity, "Social");
		fling(20, 300, 0, 100);
		assertShows(activity, "Media");
		fling(20, 300, 0, 100);
		assertShows(activity, "Calendar");
		// From Calendar, the first tab, a backward swipe wraps around to Info, the last one.
		fling(20, 300, 0, 100);
		assertShows(activity, "Info");
	}

	@Test
	public void aSwipeNeedsTheFragmentsDistanceAndNoScrollButNoSpeed() throws Exception {
		MainActivity activity = Host.launch();
		tap(activity, "Media");
		// A 110 pixel move (300 to 190) is too short to count, so Media stays.
		fling(300, 190, 0, 100);
		assertShows(activity, "Media");
		// A 280 pixel move that also drifts 40 pixels down is rejected as a vertical scroll.
		fling(300, 20, 40, 100);
		assertShows(activity, "Media");
		// A 150 pixel move spread over 3000 ms still switches tabs, so the distance threshold lies
		// between 110 and 150 pixels and a slow finger does not matter.
		fling(300, 150, 0, 3000);
		assertShows(activity, "Social");
	}

	@Test
	public void backOneLevelDownGoesBackAndClosesTheMessagePanelFirst() throws Exception {
		MainActivity activity = Host.launch();
		tap(activity, "Social");
		// Waits until GroupsService has loaded categories before broadcasting OPEN_LIFE_GROUPS,
		// which opens the group list one level below Social's root.
		assertTrue(Host.waitFor(() -> GroupsService.mainCategories.size() > 0));
		activity.sendBroadcast(new Intent("OPEN_LIFE_GROUPS"));
		Host.settle();
		assertTrue(MainActivity.socialFragment.groupList.isVisible());
		// Kept so the last assertion can show that neither back press raised a new dialog such as
		// the quit prompt.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

		// Opens the message panel as the bell would, with a null view passed to the handler.
		activity.notificationPressed(null);
		Host.settle();
		View panel = activity.findViewById(R.id.notificationContainer);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// With the panel open, the first back only closes it and leaves the group list in place.
		back(activity);
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(MainActivity.socialFragment.groupList.isVisible());

		// The second back steps up from the group list to the groups screen instead of offering to
		// quit.
		back(activity);
		assertTrue(MainActivity.socialFragment.groupsFragment.isVisible());
		assertFalse(MainActivity.socialFragment.groupList.isVisible());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backAtATabsRootOffersToQuitAndQuitSavesTheNotes() throws Exception {
		MainActivity activity = Host.launch();
		tap(activity, "Calendar");
		// The note is put directly into SermonFragment.notesMap; the final assertion expects
		// quitting to copy it into the h2oBGNotes preferences under the same key.
		SermonFragment.notesMap.put("note3", "Love your neighbour");
		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit this application?", shadowOf(dialog).getTitle().toString());
		// The negative button dismisses the dialog and keeps the activity running.
		Host.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		back(activity);
		// A second back at the same root raises a fresh dialog, and its positive button finishes
		// the activity.
		Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
		assertEquals("Love your neighbour",
				activity.getSharedPreferences("h2oBGNotes", 0).getString("note3", null));
	}

	@Test
	public void backAtConnectsRootAsksToQuitThroughCallItQuits() throws Exception {
		MainActivity activity = Host.launch();
		tap(activity, "Social");
		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit this application?", shadowOf(dialog).getTitle().toString());
		Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationSwapsTheSplashAndKeepsTheScreen() throws Exception {
		MainActivity activity = Host.launch();
		ImageView splash = (ImageView) activity.findViewById(R.id.defaultImage);
		// The splash follows the orientation qualifiers: the portrait splash at launch, the
		// landscape mosaic after rotating.
		assertEquals(R.drawable.android_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
		rotate("+land");
		assertEquals(R.drawable.default_mosaic_landscape, shadowOf(splash.getDrawable()).getCreatedFromResId());

		tap(activity, "Info");
		// Rotating while Info shows keeps Info visible, and the splash view looked up at the start
		// then has no drawable.
		rotate("+port");
		assertTrue(MainActivity.infoFragment.isVisible());
		assertNull(splash.getDrawable());
	}

	@Test
	public void eachLaunchActionOpensItsScreenWithItsTabSelected() throws Exception {
		// Each row holds the launch action, the tab it should select, and the tab a forward swipe
		// should reach next.
		String[][] launches = {{"OPEN_CALENDAR", "Calendar", "Media"}, {"OPEN_PODCAST", "Media", "Social"},
				{"OPEN_CONNECT", "Social", "Info"}, {"OPEN_NOTES", "Media", "Social"}};
		for (String[] launch : launches) {
			MainActivity activity = Host.launch(launch[0]);
			// OPEN_NOTES shows the sermon notes list rather than Media's own fragment, yet selects
			// the Media tab.
			Fragment shown = launch[0].equals("OPEN_NOTES") ? MainActivity.sermonNotesListFragment : screen(launch[1]);
			assertTrue(launch[0], shown.isVisible());
			assertEquals(launch[0], Arrays.asList(launch[1]), selected(activity));
			assertEquals(launch[0], View.GONE, activity.findViewById(R.id.mainButtonCover).getVisibility());
			fling(300, 20, 0, 100);
			assertShows(activity, launch[2]);
			// Tears the activity down so the next action launches a fresh one.
			Host.controller.pause().stop().destroy();
		}
	}

	static Fragment screen(String tab) {
		// Any name other than the first three falls through to infoFragment.
		return tab.equals("Calendar") ? MainActivity.calendarFragment : tab.equals("Media") ? MainActivity.mediaFragment
				: tab.equals("Social") ? MainActivity.socialFragment : MainActivity.infoFragment;
	}

	static void assertShows(MainActivity activity, String tab) {
		assertTrue(tab, screen(tab).isVisible());
		assertEquals(Arrays.asList(tab), selected(activity));
	}

	static void tap(MainActivity activity, String tab) throws Exception {
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		// Tab views are tagged with their boxed index in tabList, so the name's index finds the
		// view; an unknown name gives -1 and no view.
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf(tab)));
	}

	static void back(MainActivity activity) throws Exception {
		activity.onBackPressed();
		Host.settle();
	}

	static void rotate(String orientation) throws Exception {
		// A qualifier such as "+land" is added to the current ones before the configuration change
		// is delivered.
		RuntimeEnvironment.setQualifiers(orientation);
		Host.controller.configurationChange();
		Host.settle();
	}

	/** The tabs that show their selected image. */
	static List<Object> selected(MainActivity activity) {
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		List<Object> tabs = new ArrayList<>();
		for (int i = 0; i < activity.tabList.size(); i++) {
			ImageView image = (ImageView) tabBar.findViewWithTag(i);
			// Index 3 of a tab's tagContents entry is taken as its selected image resource; tabs
			// showing any other drawable are left out.
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == MainActivity.tagContents.get(i)[3])
				tabs.add(activity.tabList.get(i));
		}
		return tabs;
	}

	/**
	 * A finger's fling on the fragment container, through the touch listener that the activity set
	 * on it: from fromX to toX, ending dy lower, in the given milliseconds.
	 */
	static void fling(float fromX, float toX, float dy, long millis) throws Exception {
		// Reads the container from the controller's current activity, so it needs no activity
		// argument and follows relaunches.
		View container = Host.controller.get().findViewById(R.id.replaceThisSilly);
		// The listener is taken from the container's shadow and called directly, bypassing real
		// touch dispatch.
		View.OnTouchListener listener = shadowOf(container).getOnTouchListener();
		// All three events share one down time so they form a single gesture; the move sits
		// halfway in both position and time, and y starts at 200.
		long down = SystemClock.uptimeMillis();
		listener.onTouch(container, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		listener.onTouch(container, MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 200 + dy / 2, 0));
		listener.onTouch(container, MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, toX, 200 + dy, 0));
		Host.settle();
	}
}
