/*
 * Robolectric tests run MainActivity with the default time zone set to America/New_York, so the
 * calendar's events, placed relative to today, fall on HUDDLE and CAMP. Expected row text, dialog
 * text and insert times are all computed from those two dates. rows(), row() and texts() walk the
 * calendar fragment's ScrollViews down to each row's TextViews. addToCalendar taps through the
 * details dialog to the insert intent it starts. The default zone is saved and restored around
 * each test, and tests that change the locale restore it in finally.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.StandInServer;

/** The Calendar tab: the church's events from the stand-in's calendar, their details, adding one. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	static final ZoneId ORLANDO = ZoneId.of("America/New_York");
	// Two events of stubs/data/calendars: one timed, two days from today; one all-day, for three days.
	static final LocalDate HUDDLE = LocalDate.now(ORLANDO).plusDays(2);
	/**
	 * Both dates are computed once, when the class loads, from today in the Orlando zone.
	 */
	static final LocalDate CAMP = LocalDate.now(ORLANDO).plusDays(12);

	/**
	 * Read before inOrlando changes it, so back() can restore the JVM's own zone.
	 */
	TimeZone zone = TimeZone.getDefault();

	/** A phone in Orlando. */
	@Before
	public void inOrlando() {
		TimeZone.setDefault(TimeZone.getTimeZone(ORLANDO));
	}

	@After
	public void back() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void calendarTabListsTheEventsInStartOrder() throws Exception {
		MainActivity activity = Host.launch();
		// The tab is opened only once the calendar has loaded, so the rows are complete.
		assertTrue(Host.waitFor(() -> CalendarService.gotCalendar));
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Calendar")));

		assertFalse(activity.findViewById(R.id.loadingCalendarSpinner).isShown());
		List<String> titles = new ArrayList<>();
		for (HashMap<String, String> event : CalendarService.calendarArray) {
			titles.add(event.get("title"));
		}
		List<String> rowTitles = new ArrayList<>();
		for (View row : rows()) {
			rowTitles.add(texts(row).get(1));
		}
		// Rows must appear in the same order as calendarArray, and the huddle, 2 days out, must
		// come before the camp, 12 days out.
		assertEquals(titles, rowTitles);
		assertTrue(titles.indexOf("Life Group Leaders Huddle") < titles.indexOf("Family Camp"));
		// A row's texts are: the month and day on two lines, the title, then the weekday, two
		// spaces and the time or "All Day".
		assertEquals(Arrays.asList(format(HUDDLE, "MMM\nd"), "Life Group Leaders Huddle", format(HUDDLE, "EEE") + "  7:00 PM"),
				texts(row("Life Group Leaders Huddle")));
		assertEquals(Arrays.asList(format(CAMP, "MMM\nd"), "Family Camp", format(CAMP, "EEE") + "  All Day"),
				texts(row("Family Camp")));
	}

	@Test
	public void rowShowsTheEventsDetails() throws Exception {
		Host.launch("OPEN_CALENDAR");
		Host.tap(row("Life Group Leaders Huddle"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Life Group Leaders Huddle", shadowOf(dialog).getTitle().toString());
		// The message is the weekday and date, a line with start and end times, a blank line, then
		// the description.
		assertEquals(format(HUDDLE, "EEE, MMM d") + "\n7:00 PM - 8:30 PM\n\n"
				+ "Leaders meet to pray, plan and share what God is doing in their groups.",
				shadowOf(dialog).getMessage().toString());

		Host.tap(row("Family Camp"));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Family Camp", shadowOf(dialog).getTitle().toString());
		// An event without a description gets the fixed fallback sentence.
		assertEquals(format(CAMP, "EEE, MMM d") + "\nAll Day\n\nThere are no additional details for this event.",
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void addToCalendarCarriesTheEventsBeginAndEnd() throws Exception {
		MainActivity activity = Host.launch("OPEN_CALENDAR");
		Intent insert = addToCalendar(activity, "Life Group Leaders Huddle");
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
		assertEquals("Life Group Leaders Huddle", insert.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals("Leaders meet to pray, plan and share what God is doing in their groups.",
				insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
		// 19:00 and 20:30 on HUDDLE in the Orlando zone, as epoch millis.
		assertEquals(millis(HUDDLE.atTime(19, 0)), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(millis(HUDDLE.atTime(20, 30)), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

		insert = addToCalendar(activity, "Family Camp");
		assertEquals(millis(CAMP.atStartOfDay()), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		// An all-day event ends at the start of the day after its last day: CAMP plus 3 days at
		// midnight.
		assertEquals(millis(CAMP.plusDays(3).atStartOfDay()), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
	}

	@Test
	public void swipeOnARowOpensTheNextTab() throws Exception {
		MainActivity activity = Host.launch("OPEN_CALENDAR");
		assertEquals("Calendar", activity.currentTab);
		View row = rows().get(0);
		// A drag of 300 px to the left on a row, over 20 ms, must move from Calendar to the next
		// tab, Media.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 20, 0));
		Host.settle();
		assertEquals("Media", activity.currentTab);
	}

	/** A phone in Cairo, east of UTC, in Arabic, which writes its own digits. */
	@Test
	public void aPhoneInArabicEastOfUtcGetsTheEvents() throws Exception {
		// Set inside the test, so it overrides inOrlando; back() still restores the saved zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Africa/Cairo"));
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("ar-EG"));
		try {
			Host.launch();
			assertTrue(Host.waitFor(() -> CalendarService.gotCalendar));
			List<String> titles = new ArrayList<>();
			for (HashMap<String, String> event : CalendarService.calendarArray) {
				titles.add(event.get("title"));
			}
			// The list of titles is the failure message, so a failed run shows what was parsed.
			assertTrue(titles.toString(), titles.contains("Life Group Leaders Huddle"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void failedFeedLeavesAnEmptyList() throws Exception {
		MainActivity activity = Host.launch("OPEN_CALENDAR");
		assertFalse(rows().isEmpty());
		// Stopping the server makes the refetch fail; it is restarted in finally for the next
		// tests.
		StandInServer.stop();
		try {
			// Back after a while: onResume empties the list and fetches the calendar again.
			MainActivity.lastUpdate = 0;
			// Pausing and resuming through the controller runs onResume.
			Host.controller.pause().resume();
			assertTrue(rows().isEmpty());
			// Right after resume, the list is emptied and the spinner is shown before any answer
			// arrives.
			assertTrue(activity.findViewById(R.id.loadingCalendarSpinner).isShown());

			Host.settle();
			// A failed fetch still marks the calendar as done, leaving no rows, no spinner and the
			// activity still running.
			assertTrue(CalendarService.gotCalendar);
			assertTrue(rows().isEmpty());
			assertFalse(activity.findViewById(R.id.loadingCalendarSpinner).isShown());
			assertFalse(activity.isFinishing());
		} finally {
			StandInServer.start();
		}
	}

	/** The rows on the calendar screen. */
	static List<View> rows() {
		List<View> rows = new ArrayList<>();
		ViewGroup screen = (ViewGroup) MainActivity.calendarFragment.getView();
		for (int i = 0; i < screen.getChildCount(); i++) {
			// Only ScrollView children hold rows, so the spinner and other views are skipped.
			if (screen.getChildAt(i) instanceof ScrollView) {
				ViewGroup list = (ViewGroup) ((ScrollView) screen.getChildAt(i)).getChildAt(0);
				for (int j = 0; j < list.getChildCount(); j++) {
					rows.add(list.getChildAt(j));
				}
			}
		}
		return rows;
	}

	static View row(String title) {
		for (View row : rows()) {
			if (texts(row).contains(title)) {
				return row;
			}
		}
		// A missing row fails the test with the title it looked for.
		throw new AssertionError("No row " + title);
	}

	static List<String> texts(View row) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
			// Only TextViews are collected, so index 1 of the list is the title whatever other
			// views a row has.
			if (((ViewGroup) row).getChildAt(i) instanceof TextView) {
				texts.add(((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	/** Taps the event's row, then the details' "Add to Calendar"; the intent that this starts. */
	static Intent addToCalendar(MainActivity activity, String title) throws Exception {
		Host.tap(row(title));
		Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Other activities started along the way are skipped. Null is returned if no insert was
		// started.
		while (started != null && !Intent.ACTION_INSERT.equals(started.getAction())) {
			started = shadowOf(activity).getNextStartedActivity();
		}
		return started;
	}

	static String format(LocalDate date, String pattern) {
		// Formatted in Locale.US, so expected text is English even when a test changes the default
		// locale.
		return date.format(DateTimeFormatter.ofPattern(pattern, Locale.US));
	}

	static long millis(LocalDateTime time) {
		// Uses the Orlando zone, not the default, so the expected millis do not depend on the
		// default zone.
		return time.atZone(ORLANDO).toInstant().toEpochMilli();
	}
}
