/*
 * Checks the notification bell and its panel against the messages NotificationService loads,
 * starting from a stored lastBlogDate in the h2oBGPrefs preferences. launchOpenedOnJuneFirst
 * writes that date before launching and waits for MainActivity.loadedNotifications, so every test
 * begins with the same two new messages. openPanel taps the bell and takes the rows from the
 * panel's last child; tests then tap rows by position and check where each link leads.
 * NotificationService.urlLinks and isNew are static lists, read directly once loading is done.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Locale;

/** The bell, its panel of the church's messages (stubs/data/notifications.txt) and their links. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	/** Launches with the panel last opened on June 1 2025: the two messages after it are new. */
	static MainActivity launchOpenedOnJuneFirst() throws Exception {
		// commit writes synchronously, so the date is stored before the activity starts and reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("h2oBGPrefs", 0).edit()
				.putString("lastBlogDate", "06/01/2025").commit();
		MainActivity activity = Host.launch();
		assertTrue(Host.waitFor(() -> MainActivity.loadedNotifications));
		return activity;
	}

	static View bell(MainActivity activity) {
		return activity.findViewById(R.id.notificationButton);
	}

	static int resource(View view) {
		// ImageViews are compared by their drawable and other views by their background.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
				.getCreatedFromResId();
	}

	/** Opens the panel with the bell and returns its rows. */
	static LinearLayout openPanel(MainActivity activity) throws Exception {
		Host.tap(bell(activity));
		RelativeLayout panel = (RelativeLayout) activity.findViewById(R.id.notificationContainer);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The rows live in the panel's last child, a ScrollView whose first child is the
		// LinearLayout returned here.
		return (LinearLayout) ((ScrollView) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(0);
	}

	@Test
	public void messagesLoadAndTheBellTurnsOrangeForNewOnes() throws Exception {
		MainActivity activity = launchOpenedOnJuneFirst();
		// A link is a tab keyword, a web address or empty, and the index of each link matches its
		// row in the panel.
		assertEquals(Arrays.asList("connect", "sundays", "events", "tools",
				"http://posts.example/2025/05/why-we-gather.html", ""), NotificationService.urlLinks);
		// Only the messages dated after 06/01/2025 count as new, here the first two, which sets
		// newBlogMessages to 2 and turns the bell orange.
		assertEquals(Arrays.asList("YES", "YES", "NO", "NO", "NO", "NO"), NotificationService.isNew);
		assertEquals(2, MainActivity.newBlogMessages);
		assertEquals(View.VISIBLE, bell(activity).getVisibility());
		assertEquals(R.drawable.notification_icon_orange, resource(bell(activity)));
	}

	@Test
	public void onADeviceInAnotherLanguageTheNewMessagesAreStillNew() throws Exception {
		Locale locale = Locale.getDefault();
		// A German default locale must not change how the stored date is compared with the message
		// dates; finally restores the previous default even when an assertion fails.
		Locale.setDefault(Locale.GERMANY);
		try {
			launchOpenedOnJuneFirst();
			assertEquals(Arrays.asList("YES", "YES", "NO", "NO", "NO", "NO"), NotificationService.isNew);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void openingThePanelMarksThemReadAcrossARestart() throws Exception {
		MainActivity activity = launchOpenedOnJuneFirst();
		LinearLayout rows = openPanel(activity);
		assertEquals(6, rows.getChildCount());
		RelativeLayout first = (RelativeLayout) rows.getChildAt(0);
		// Row 0 shows its category icon, its date and its text; a new row has a white background,
		// while an old one such as row 2 uses a faint translucent black.
		assertEquals(R.drawable.connect_notification, resource(first.getChildAt(0)));
		assertEquals("Jun 05 2025", ((TextView) first.getChildAt(1)).getText().toString());
		assertEquals("Baptism Sunday is June 22. Sign up at the Connect table.",
				((TextView) first.getChildAt(2)).getText().toString());
		assertEquals(Color.WHITE, ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(Color.parseColor("#05000000"), ((ColorDrawable) rows.getChildAt(2).getBackground()).getColor());
		// Opening the panel greys the bell and stores the newest message's date, 06/05/2025, as
		// lastBlogDate.
		assertEquals(R.drawable.notification_icon_grey, resource(bell(activity)));
		assertEquals("06/05/2025", activity.getSharedPreferences("h2oBGPrefs", 0).getString("lastBlogDate", ""));

		// After the restart, no message is newer than that stored date, so none is new and the
		// bell stays grey.
		activity = Host.restart();
		assertTrue(Host.waitFor(() -> MainActivity.loadedNotifications));
		assertEquals(Arrays.asList("NO", "NO", "NO", "NO", "NO", "NO"), NotificationService.isNew);
		assertEquals(R.drawable.notification_icon_grey, resource(bell(activity)));
	}

	@Test
	public void eachKindOfLinkOpensItsPlace() throws Exception {
		MainActivity activity = launchOpenedOnJuneFirst();
		RelativeLayout panel = (RelativeLayout) activity.findViewById(R.id.notificationContainer);

		// Row 1's "sundays" link closes the panel, opens Media and hides the home cover; "events",
		// "connect" and "tools" open Calendar, Social and Tools in turn.
		Host.tap(openPanel(activity).getChildAt(1));
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(MainActivity.mediaFragment.isVisible());
		assertEquals(View.GONE, activity.findViewById(R.id.mainButtonCover).getVisibility());
		Host.tap(openPanel(activity).getChildAt(2));
		assertTrue(MainActivity.calendarFragment.isVisible());
		Host.tap(openPanel(activity).getChildAt(0));
		assertTrue(MainActivity.socialFragment.isVisible());
		Host.tap(openPanel(activity).getChildAt(3));
		assertTrue(MainActivity.toolsFragment.isVisible());

		// A web address opens through a chooser that wraps an ACTION_VIEW intent for it.
		Host.tap(openPanel(activity).getChildAt(4));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://posts.example/2025/05/why-we-gather.html", view.getDataString());

		// The empty link has no place to open, so a dialog says there is no additional
		// information.
		Host.tap(openPanel(activity).getChildAt(5));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Additional Information", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void thePanelClosesByItsTopBarAndTheBackKey() throws Exception {
		MainActivity activity = launchOpenedOnJuneFirst();
		RelativeLayout panel = (RelativeLayout) activity.findViewById(R.id.notificationContainer);
		openPanel(activity);
		// Tapping the top bar closes the panel; back closes it as well and does not finish the
		// activity.
		Host.tap(activity.findViewById(R.id.notificationsTopBar));
		assertEquals(View.GONE, panel.getVisibility());

		openPanel(activity);
		activity.onBackPressed();
		Host.settle();
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(!activity.isFinishing());
	}
}
