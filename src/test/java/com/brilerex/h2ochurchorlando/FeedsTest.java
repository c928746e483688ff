/*
 * Launches MainActivity through Host, which runs the services it starts against StandInServer, and
 * checks what the feed services leave in their static fields, the renewal dialog, per-photo
 * downloads and the app's state when the server is stopped. Each test begins with Host.launch,
 * which resets the app's statics, so lists parsed in one test do not carry into the next. The
 * server-down test starts StandInServer again in a finally block so that later tests still find it
 * running.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInServer;

/** The feeds that MainActivity's services fetch from the stand-in server, and the renewal check. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	@Test
	public void renewalCheckDisablesTheApp() throws Exception {
		Host.launch();
		// waitFor polls for up to 20 seconds while it runs started services and the main looper;
		// if the flag never turns true it returns false and the assert fails.
		assertTrue(Host.waitFor(() -> MainActivity.renewalFailed));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("The h2o Church app is currently disabled.", shadowOf(dialog).getTitle().toString());
		// A dialog that is not cancelable cannot be dismissed with the back key.
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void servicesParseTheirFeeds() throws Exception {
		Host.launch();
		// The whole condition is checked on each poll; the null checks come before size() so a
		// list that is not yet built reads as not ready instead of throwing.
		assertTrue(Host.waitFor(() -> PodcastService.gotAllSermonInfo && BlogService.gotAllBlog
				&& CalendarService.gotCalendar && SeminaryService.seminaryArray.size() >= 2
				&& GroupsService.officialNames != null && GroupsService.officialNames.size() >= 2
				&& LTGService.serveDetails != null));
		assertTrue(PodcastService.titles.size() >= 2);
		assertTrue(MainActivity.seriesBitmapArray.size() >= 2);
		assertTrue(BlogService.titles.size() >= 2);
		assertTrue(CalendarService.calendarArray.size() >= 2);
		assertFalse(LTGService.serveDetails.isEmpty());
		assertFalse(LTGService.collegeDetails.isEmpty());
	}

	@Test
	public void aPhotoThatCantBeHadLeavesTheAlbumsOtherPhotosToDownload() throws Exception {
		MainActivity activity = Host.launch();
		// Index 0 is expected to fail to download and index 1 to succeed, as the asserts below
		// show.
		PhotoService.links = Arrays.asList("http://podcast-feed.example/artwork/gone.jpg",
				"http://podcast-feed.example/artwork/rooted.jpg");
		// Each entry of bitmapPhotoArray is an array whose element 1 holds the bitmap: null where
		// that link could not be had, with the other link still filled.
		activity.sendBroadcast(new Intent("PHOTO_RETRIEVED"));
		Host.settle();
		assertEquals(2, MainActivity.bitmapPhotoArray.size());
		assertNull(MainActivity.bitmapPhotoArray.get(0)[1]);
		assertNotNull(MainActivity.bitmapPhotoArray.get(1)[1]);
	}

	@Test
	public void serverDownLeavesTheAppRunningWithEmptyLists() throws Exception {
		Host.launch();
		// The server is stopped only after the first launch, so the restart below runs a process
		// whose every fetch fails.
		StandInServer.stop();
		try {
			MainActivity activity = Host.restart();
			assertTrue(Host.waitFor(() -> MainActivity.failedToGetPodcasts));
			assertTrue(PodcastService.titles.isEmpty());
			assertTrue(CalendarService.calendarArray.isEmpty());
			assertFalse(activity.isFinishing());
			// With the server unreachable the renewal check must not count as failed, or the app
			// would be disabled.
			assertFalse(MainActivity.renewalFailed);
		} finally {
			StandInServer.start();
		}
	}
}
