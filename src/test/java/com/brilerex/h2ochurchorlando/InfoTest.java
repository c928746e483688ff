/*
 * Opens the Info tab of a launched MainActivity and checks the list that InfoFragment builds: a
 * header image followed by seven labelled rows, the intents their taps start, horizontal swipes
 * that move to the neighbouring tabs, and the maps link built from either a fallback start or a
 * simulated location. The helpers find the list inside the tab's ScrollView, collect its
 * RelativeLayout rows, unwrap chooser intents and build swipe gestures from raw MotionEvents. Each
 * test launches through Host so that statics start fresh, except the fallback-start test, which
 * builds the activity itself so its services have not yet run.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Info tab (InfoFragment): its rows, the links they hand on, its swipes and the directions. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/** Taps the Info tab and returns the list that InfoFragment builds after its first layout. */
	static LinearLayout openInfo(MainActivity activity) throws Exception {
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		// Tab buttons are tagged with their index in tabList, so the Info tab is found by that
		// index and not by a fixed position.
		tabBar.findViewWithTag(activity.tabList.indexOf("Info")).performClick();
		// One second of looper time lets InfoFragment lay out and add its list before the view
		// tree is walked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.addToScrollActualVideo);
		// The list is the first child of a ScrollView that is itself the first child of the
		// container; the casts throw ClassCastException if that nesting changes.
		return (LinearLayout) ((ScrollView) container.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Only RelativeLayout children count as rows, which leaves out the header ImageView at index
	 * 0.
	 */
	static List<RelativeLayout> rows(LinearLayout list) {
		List<RelativeLayout> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof RelativeLayout) rows.add((RelativeLayout) list.getChildAt(i));
		return rows;
	}

	static Intent tapped(MainActivity activity, View row) throws Exception {
		Host.tap(row);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Some rows start a chooser; its wrapped intent is returned so callers check action and
		// data either way. Null means no activity was started.
		return started != null && Intent.ACTION_CHOOSER.equals(started.getAction())
				? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
	}

	/**
	 * All three events share downTime t and stay at y = 10, so only the x distance matters: 250 to
	 * 10 is a 240-pixel swipe to the left. Nothing is settled here, so callers run Host.settle
	 * themselves.
	 */
	static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	@Test
	public void showsTheHeaderAndSevenRowsEachHandingOnItsLink() throws Exception {
		MainActivity activity = Host.launch();
		LinearLayout list = openInfo(activity);
		assertTrue(MainActivity.infoFragment.isVisible());
		assertEquals(4000, list.getChildAt(0).getId());
		assertEquals(R.drawable.h2o_about_header, shadowOf(((ImageView) list.getChildAt(0)).getDrawable()).getCreatedFromResId());
		List<RelativeLayout> rows = rows(list);
		List<String> labels = new ArrayList<>();
		for (RelativeLayout row : rows) {
			assertTrue(((ImageView) row.getChildAt(0)).getDrawable() != null);
			labels.add(((TextView) row.getChildAt(1)).getText().toString());
		}
		assertEquals(Arrays.asList("Welcome Card", "Get Directions", "Our Story", "Visit Our Website",
				"Like Us On Facebook", "Email Riverside Fellowship", "Our Vision"), labels);

		String[] urls = {"https://docs.google.com/forms/d/e/FORM_ID/viewform?c=0&w=1", null,
				"https://www.youtube.com/playlist?list=PLAYLIST_ID", "http://www.riverside.example/",
				"https://www.facebook.com/RiversideFellowship", null, "http://www.riverside.example/about-us/our-vision"};
		// Rows 1 and 5 are left out here: directions need a loaded address, and the email row
		// starts a SENDTO intent checked below.
		for (int i : new int[] {0, 2, 3, 4, 6}) {
			Intent intent = tapped(activity, rows.get(i));
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[i], intent.getDataString());
		}
		Intent email = tapped(activity, rows.get(5));
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("info@riverside.example", email.getData().getSchemeSpecificPart());
		assertEquals("Question for Riverside Fellowship", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void rowsAndTheListSwipeToTheNextAndPreviousTab() throws Exception {
		MainActivity activity = Host.launch();
		LinearLayout list = openInfo(activity);
		// A left swipe across a row moves to the next tab, Calendar, and must not also count as a
		// tap that opens the row's link.
		swipe(rows(list).get(3), 250, 10);
		Host.settle();
		assertEquals("Calendar", activity.currentTab);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Delayed work from the tab change runs before Info is opened again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list = openInfo(activity);
		// A right swipe on the list itself moves to the previous tab.
		swipe(list, 10, 250);
		Host.settle();
		assertEquals("Social", activity.currentTab);
	}

	@Test
	public void theListSwipesAfterARowWasDraggedToScroll() throws Exception {
		MainActivity activity = Host.launch();
		LinearLayout list = openInfo(activity);
		ScrollView sv = (ScrollView) list.getParent();
		// Scrolling by the list's full height clamps at the bottom, so the scroll offset ends up
		// well above 20.
		sv.scrollTo(0, list.getHeight());
		assertTrue(sv.getScrollY() > 20);
		View row = rows(list).get(6);
		int x = row.getLeft() + row.getWidth() / 2;
		// The drag starts 10 pixels inside row 6 in viewport coordinates (its top minus the scroll
		// offset) and pulls down by twice the viewport height, far enough to scroll back to the
		// top.
		ConnectTest.drag(sv, x, row.getTop() - sv.getScrollY() + 10, x, 2 * sv.getHeight());
		assertEquals(0, sv.getScrollY());

		// After a row has started a scroll, a later swipe on the list must still change tabs.
		swipe(list, 10, 250);
		Host.settle();
		assertEquals("Social", activity.currentTab);
	}

	@Test
	public void directionsOpenOnceTheAddressHasLoadedFromTheFallbackStart() throws Exception {
		// Started as a phone starts it, but with its services not yet run: the address is not there.
		Host.freshProcess();
		// setup() runs the lifecycle through visible but, unlike Host.launch, never settles, so
		// the started services stay queued.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View directions = rows(openInfo(activity)).get(1);
		directions.performClick();
		// With no address loaded yet, the tap starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// settle runs the queued services, which fetch the address from the server.
		Host.settle();
		assertEquals("28.5421", LTGService.addressLatitude);
		Intent maps = tapped(activity, directions);
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// Without location permission the start comes from the app's fixed fallback coordinates;
		// the destination is the fetched address.
		assertEquals("http://maps.google.com?saddr=41.703044,-81.246351&daddr=28.5421,-81.3790", maps.getDataString());
	}

	@Test
	public void directionsStartFromTheKnownLocation() throws Exception {
		// Fine location is granted before launch so that the app can use the location simulated
		// below as the directions' start.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity activity = Host.launch();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(28.6);
		here.setLongitude(-81.2);
		// The simulated network location replaces the fallback in saddr, as the expected link
		// shows.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Host.settle();
		Intent maps = tapped(activity, rows(openInfo(activity)).get(1));
		assertEquals("http://maps.google.com?saddr=28.6,-81.2&daddr=28.5421,-81.3790", maps.getDataString());
	}
}
