/*
 * Robolectric tests drive the Connect tab, named "Social" in tabList, of MainActivity. They cover
 * the tile grid and the pages that tiles and bar buttons place in replaceThisForConnect. They also
 * cover the in-page back button and the system back key, plus the intents from Give, sign-up and
 * the Serve banner. Helpers find views by position in the trees the pages build (tile() for the
 * grid, serveItem() for the Serve page) and find buttons by their text. page(), title(), bar() and
 * text() read what is showing. Some tests start a fresh process and build the activity themselves,
 * to control the first half second after launch. Others stop StandInServer to test the state
 * before the sheets load.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

/** The Connect tab: its tiles, life groups, welcome, kids and serve pages, give, sign-up and back. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

	@Test
	public void adultsTilesOpenCollegeAndRadiantWithTheirText() throws Exception {
		MainActivity activity = openConnect();
		assertEquals("Adults", title(activity));
		// The grid's parent holds all four tiles.
		assertEquals(4, ((ViewGroup) tile(activity, R.id.groupsRL, 0).getParent()).getChildCount());

		// Tile 1 opens a LanguageFragment with the college text and shows the in-page back button.
		Host.tap(tile(activity, R.id.groupsRL, 1));
		assertTrue(page(activity) instanceof LanguageFragment);
		assertEquals("College Group", title(activity));
		assertTrue(text(activity).contains(LTGService.collegeDetails));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.backInSocialButton).getVisibility());

		// Back must return to the grid before tile 2 can be tapped.
		Host.tap(activity.findViewById(R.id.backInSocialButton));
		Host.tap(tile(activity, R.id.groupsRL, 2));
		assertEquals("Radiant Ministry", title(activity));
		assertTrue(text(activity).contains(LTGService.radiantDetails));
	}

	@Test
	public void lifeGroupsListTheGroupsWithTheirPicturesAndDetails() throws Exception {
		MainActivity activity = openConnect();
		Host.tap(tile(activity, R.id.groupsRL, 0));
		assertTrue(page(activity) instanceof GroupList);
		assertEquals("Life Groups", title(activity));

		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.addToScrollActualVideo)).getChildAt(0)).getChildAt(0);
		assertEquals(3, rows.getChildCount());
		assertTrue(text(activity).contains("Winter Park Life Group"));
		// The fallback width is read from the resource, so the check does not depend on that
		// image's size.
		int generic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.generic_campus).getWidth();
		assertEquals(600, picture(rows, 0));
		assertEquals(600, picture(rows, 1));
		// The first two groups show their own 600 px wide pictures, and the third falls back to
		// generic_campus.
		assertEquals(generic, picture(rows, 2));

		Host.tap(rows.getChildAt(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Downtown Life Group", shadowOf(dialog).getTitle().toString());
		// The message is the time-and-location line, a blank line, then the leaders line.
		assertEquals("Time and Location: Tuesdays 7:00 PM, Lake Eola Park pavilion\n\nLeader(s): Chris and Anna Lopez",
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void beforeTheSheetsLoadGroupsSayLoadingAndServeOnMainWaits() throws Exception {
		// Stopped before launch, so the sheets never load during this test; restarted in finally.
		StandInServer.stop();
		try {
			MainActivity activity = Host.launch();
			Host.tap(mainButton(activity, "Serve"));
			// Before the sheets load, Serve on the main screen does not open the Connect screen.
			assertFalse(MainActivity.socialFragment.isAdded());

			openConnect(activity);
			Host.tap(tile(activity, R.id.groupsRL, 0));
			// A groups tile shows a loading dialog instead and leaves the grid in place.
			assertEquals("Loading Groups...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			assertTrue(page(activity) instanceof GroupsFragment);
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void welcomeTileShowsTheWelcomeTextAndBackReturnsToTheTiles() throws Exception {
		MainActivity activity = openConnect();
		Host.tap(tile(activity, R.id.groupsRL, 3));
		assertTrue(page(activity) instanceof WatchLiveShortFragment);
		assertTrue(text(activity).startsWith("New to h2o? Welcome!"));
		// The whole page text equals currentDetails, with nothing else added.
		assertEquals(LTGService.currentDetails, text(activity));

		Host.tap(activity.findViewById(R.id.backInSocialButton));
		assertTrue(page(activity) instanceof GroupsFragment);
		assertEquals("Adults", title(activity));
		// At the grid, the in-page back button is GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.backInSocialButton).getVisibility());
	}

	@Test
	public void kidsAndServeSwitchPagesAndEachServeSectionShowsItsText() throws Exception {
		MainActivity activity = openConnect();
		Host.tap(barButton("Kids"));
		assertTrue(page(activity) instanceof LTGFragment);
		assertEquals("Kids", title(activity));
		// The bar image is compared by the resource id it was created from.
		assertEquals(R.drawable.tools_bar_with_kids_chosen, bar(activity));
		assertTrue(text(activity).contains(LTGService.kidsDetails));

		Host.tap(barButton("Serve"));
		assertTrue(page(activity) instanceof LTGList);
		assertEquals("Serve", title(activity));
		assertEquals(R.drawable.tools_bar_with_serve_chosen, bar(activity));
		assertTrue(text(activity).contains(LTGService.serveDetails));

		String[][] sections = {{"Church", LTGService.churchDetails}, {"Local", LTGService.localDetails},
				{"International", LTGService.internationalDetails}};
		// Items 2 to 4 are the three section buttons. Each opens a LanguageDetailsFragment with
		// its own text, and back returns to the Serve page.
		for (int i = 0; i < 3; i++) {
			Host.tap(serveItem(activity, 2 + i));
			assertTrue(page(activity) instanceof LanguageDetailsFragment);
			assertEquals(sections[i][0], title(activity));
			assertEquals(sections[i][1], text(activity));
			Host.tap(activity.findViewById(R.id.backInSocialButton));
			assertTrue(page(activity) instanceof LTGList);
		}

		Host.tap(barButton("Adults"));
		assertTrue(page(activity) instanceof GroupsFragment);
		assertEquals("Adults", title(activity));
		assertEquals(R.drawable.tools_bar_with_adults_chosen, bar(activity));
	}

	@Test
	public void serveOnMainOpensServeAndItsBannerOpensTheSignUpPage() throws Exception {
		MainActivity activity = Host.launch();
		Host.tap(mainButton(activity, "Serve"));
		assertTrue(MainActivity.socialFragment.isVisible());
		assertTrue(page(activity) instanceof LTGList);
		assertEquals("Serve", title(activity));
		assertEquals(R.drawable.tools_bar_with_serve_chosen, bar(activity));
		// currentTab reads "Social" even though this path started on the main screen.
		assertEquals("Social", activity.currentTab);

		// Item 0, the banner, starts a VIEW intent to the sign-up page.
		Host.tap(serveItem(activity, 0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.signupgenius.com/go/0000000000000000-current", intent.getDataString());
	}

	@Test
	public void giveOpensTheGivingPageAndSignUpStartsAnEmail() throws Exception {
		MainActivity activity = openConnect();
		Host.tap(barButton("Give"));
		Intent give = chosen(activity);
		assertEquals(Intent.ACTION_VIEW, give.getAction());
		assertTrue(give.getDataString().startsWith("https://giving.church.example/"));

		Host.tap(barButton("Kids"));
		// The sign-up button is on the Kids page; its mailto address is the data's scheme-specific
		// part.
		Host.tap(activity.findViewById(R.id.signUpForWellButton));
		Intent email = chosen(activity);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("wellsignup@church.example", email.getData().getSchemeSpecificPart());
		assertEquals("Sign Up Request For The Well", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void openConnectThenBackStepsOnePageAtEachDepthAndOffersToQuitAtTheRoot() throws Exception {
		MainActivity activity = Host.launch("OPEN_CONNECT");
		assertTrue(MainActivity.socialFragment.isVisible());
		assertTrue(page(activity) instanceof GroupsFragment);

		// Each of the four tiles, then back, returns to the grid.
		for (int i = 0; i < 4; i++) {
			Host.tap(tile(activity, R.id.groupsRL, i));
			assertFalse(page(activity) instanceof GroupsFragment);
			back(activity);
			assertTrue(page(activity) instanceof GroupsFragment);
		}
		Host.tap(barButton("Serve"));
		Host.tap(serveItem(activity, 2));
		back(activity);
		assertTrue(page(activity) instanceof LTGList);

		// Back at the Serve page's root offers to quit, and so does back at the Adults grid.
		assertQuitOffered(activity);
		Host.tap(barButton("Adults"));
		assertQuitOffered(activity);

		// Leaving the tab from the Welcome page leaves the other tabs' back as it was.
		Host.tap(tile(activity, R.id.groupsRL, 3));
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Calendar")));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		back(activity);
		// A new dialog must appear, so back from another tab offers to quit rather than stepping
		// back inside Connect.
		assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Exit this application?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void coverTilesTapAsTheTilesUnderThemDo() throws Exception {
		// The activity is built directly here so the test can choose how long to idle after
		// launch.
		Host.freshProcess();
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.setAction("com.brilerex.h2ochurchorlando.OPEN_CONNECT");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// 550 ms of idling, just past half a second, before touching the cover.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));

		View radiant = tile(activity, R.id.coverForFragment, 2);
		long now = SystemClock.uptimeMillis();
		// Down, a 2 px move and up within 60 ms on cover tile 2 must count as a tap on the Radiant
		// tile beneath it.
		radiant.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
		radiant.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, 42, 40, 0));
		radiant.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 42, 40, 0));
		Host.settle();
		assertTrue(page(activity) instanceof LanguageFragment);
		assertEquals("Radiant Ministry", title(activity));
	}

	@Test
	@Config(qualifiers = "land")
	public void aSwipeBesideTheTilesAfterATileWasDraggedToScrollStillSwipes() throws Exception {
		MainActivity activity = openConnect();
		ScrollView sv = (ScrollView) ((ViewGroup) activity.findViewById(R.id.groupsRL)).getChildAt(0);
		sv.scrollTo(0, sv.getChildAt(0).getHeight());
		// Scrolled to the bottom, and far enough to detect a scroll back.
		assertTrue(sv.getScrollY() > 20);
		View radiant = tile(activity, R.id.groupsRL, 2);
		int x = radiant.getLeft() + radiant.getWidth() / 2;
		// A vertical drag that starts 10 px inside the Radiant tile must scroll the grid back to
		// the top.
		drag(sv, x, radiant.getTop() - sv.getScrollY() + 10, x, 2 * sv.getHeight());
		assertEquals(0, sv.getScrollY());

		long swipes = broadcasts("SWIPED_RIGHT");
		// A drag to the right from (10, 10), twice a tile's width long, must send exactly one more
		// SWIPED_RIGHT.
		drag(sv, 10, 10, 10 + 2 * radiant.getWidth(), 10);
		assertEquals(swipes + 1, broadcasts("SWIPED_RIGHT"));
	}

	@Test
	public void leavingTheAppWithinHalfASecondOfOpeningConnectIsNoCrash() throws Exception {
		ActivityController<MainActivity> connect = launchConnect();
		// The activity is paused and stopped, then 700 ms pass, beyond the half second after
		// opening.
		connect.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		connect.restart().resume();
		Host.settle();
		// After restarting and resuming, the grid is showing.
		assertTrue(page(connect.get()) instanceof GroupsFragment);

		connect = launchConnect();
		// Destroyed before the delay runs out; the test passes if idling past it throws nothing.
		connect.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}

	static ActivityController<MainActivity> launchConnect() throws Exception {
		// Each launch starts from a fresh process.
		Host.freshProcess();
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.setAction("com.brilerex.h2ochurchorlando.OPEN_CONNECT");
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	/** A finger's drag in four steps from one point of the view to another, then settling. */
	static void drag(View view, int x0, int y0, int x1, int y1) throws Exception {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x1, y1, 0));
		Host.settle();
	}

	static long broadcasts(String action) {
		// Counts every broadcast the application has recorded with this action, so callers compare
		// counts before and after.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> action.equals(intent.getAction())).count();
	}

	static MainActivity openConnect() throws Exception {
		return openConnect(Host.launch());
	}

	static MainActivity openConnect(MainActivity activity) throws Exception {
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Social")));
		return activity;
	}

	/** Tile i of the 2x2 grid that the page builds inside the given container. */
	static View tile(MainActivity activity, int container, int i) {
		ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(container)).getChildAt(0);
		// Tiles are found only by position, so reordering the layout changes which index means
		// which tile.
		return ((ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0)).getChildAt(i);
	}

	/** View i of the Serve page: its banner, its text, then its three section buttons. */
	static View serveItem(MainActivity activity, int i) {
		ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.addToScrollActualVideo)).getChildAt(0);
		return ((ViewGroup) scroll.getChildAt(0)).getChildAt(i);
	}

	static Fragment page(MainActivity activity) {
		// The current page is whatever fragment occupies replaceThisForConnect.
		return activity.getSupportFragmentManager().findFragmentById(R.id.replaceThisForConnect);
	}

	static String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.connectTitle)).getText().toString();
	}

	static int bar(MainActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.connectSecondBar)).getDrawable()).getCreatedFromResId();
	}

	/** The text that the page shows, each TextView's text in order. */
	static String text(MainActivity activity) {
		return text(page(activity).getView());
	}

	static String text(View view) {
		// Buttons are TextViews too, and are skipped so their labels stay out of the page text.
		// The parts are joined with no separator.
		if (view instanceof TextView && !(view instanceof Button)) return ((TextView) view).getText().toString();
		String text = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			text += text(((ViewGroup) view).getChildAt(i));
		return text;
	}

	static int picture(ViewGroup rows, int row) {
		ImageView thumbnail = (ImageView) ((ViewGroup) rows.getChildAt(row)).getChildAt(0);
		// The thumbnail's bitmap width identifies which picture a row shows.
		return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth();
	}

	static View barButton(String label) {
		return button(MainActivity.socialFragment.getView(), label);
	}

	static View mainButton(MainActivity activity, String label) {
		return button(activity.findViewById(R.id.mainButtonCover), label);
	}

	static View button(View root, String label) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so
		// the first Button among them is taken.
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) if (view instanceof Button) return view;
		throw new AssertionError("no button " + label);
	}

	/** The intent that the last chooser started offers. */
	static Intent chosen(MainActivity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The intent must have gone through a chooser; what it offers is its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void back(MainActivity activity) throws Exception {
		activity.onBackPressed();
		Host.settle();
	}

	static void assertQuitOffered(MainActivity activity) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		long quits = quits();
		back(activity);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		// Quitting is offered when a new dialog appears and exactly one more CALL_IT_QUITS
		// broadcast is sent.
		assertNotSame(before, quit);
		assertEquals("Exit this application?", shadowOf(quit).getTitle().toString());
		assertEquals(quits + 1, quits());
		// Dismissed so the next check starts without this dialog open.
		quit.dismiss();
	}

	static long quits() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> "CALL_IT_QUITS".equals(intent.getAction())).count();
	}
}
