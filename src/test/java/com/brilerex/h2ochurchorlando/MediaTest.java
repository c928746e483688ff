/*
 * Drives the Media tab of MainActivity through taps on real views: the series list under a
 * three-button banner, a series' sermon list, a sermon's screen with play, share, notes, video and
 * download, and the downloads screens behind the downloads button. The helpers find views by
 * walking the fragment layouts and MainActivity's static fragment fields, so they depend on those
 * layouts keeping their child order. Downloads need WRITE_EXTERNAL_STORAGE granted on the shadow
 * application and are checked both in MainActivity.downloadSeriesBitmapArray and in the h2oBGPrefs
 * preferences, which outlast Host.restart while statics are reset. ShadowMediaPlayer needs media
 * info registered for a data source before a player can be prepared with it.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

/**
 * The Media tab: series, a series' sermons, one sermon, downloads and their list. Bitmaps are
 * decoded for real, so artwork that can't be had gives none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

	/**
	 * Audio link of the first Living Water sermon; it is registered with ShadowMediaPlayer and
	 * matched against the share text.
	 */
	static final String COME_THIRSTY = "http://podcast-feed.example/audio/come-thirsty.mp3";

	/**
	 * Returns the same activity so the call can wrap Host.launch.
	 */
	static MainActivity openMediaTab(MainActivity activity) throws Exception {
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Media")));
		return activity;
	}

	/** The rows of the series list on top (the last one drawn), by series name. */
	static HashMap<String, View> seriesRows(MainActivity activity) {
		ViewGroup media = (ViewGroup) activity.findViewById(R.id.addToScrollActualMedia);
		HashMap<String, View> rows = new HashMap<>();
		if (media.getChildCount() == 0) return rows;
		// The rows sit in the first child of that last child; an empty container gives an empty
		// map rather than an error.
		ViewGroup list = (ViewGroup) ((ViewGroup) media.getChildAt(media.getChildCount() - 1)).getChildAt(0);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			// Only tagged children count as series rows, and row child 1 is the title TextView
			// that serves as the map key.
			if (list.getChildAt(i).getTag() != null) {
				ViewGroup row = (ViewGroup) list.getChildAt(i);
				rows.put(((TextView) row.getChildAt(1)).getText().toString(), row);
			}
		}
		return rows;
	}

	static Bitmap image(View row) {
		// Child 0 of a row is its ImageView; the cast throws if it holds a drawable that is not a
		// BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable()).getBitmap();
	}

	static ListView sermonList(android.support.v4.app.Fragment fragment) {
		return (ListView) fragment.getView().findViewById(R.id.media_list_view);
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// Titles are read from the adapter and not from child views, so rows that are not laid out
		// still count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((MediaDetails) list.getAdapter().getItem(i)).title);
		return titles;
	}

	static void tapRow(ListView list, int position) throws Exception {
		// performItemClick needs a view, so one is built from the adapter for that position, and
		// the position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Host.settle();
	}

	static Button button(android.support.v4.app.Fragment fragment, int id) {
		return (Button) fragment.getView().findViewById(id);
	}

	/** Opens a sermon of a series from the Media tab and taps its download button. */
	static void download(MainActivity activity, String series, int position) throws Exception {
		// Each step settles, so the fragment fields read by the next step already belong to the
		// screens just opened.
		Host.tap(seriesRows(activity).get(series));
		tapRow(sermonList(MainActivity.mediaSermonsFragment), position);
		Host.tap(button(MainActivity.mediaSermonDetails, R.id.downloadButton));
	}

	/** The back key, which goes through the screens' backIntercepted. */
	static void back(MainActivity activity) throws Exception {
		activity.onBackPressed();
		Host.settle();
	}

	/** Long-presses the first downloaded sermon and confirms its deletion. */
	static void deleteFirstDownload() throws Exception {
		ListView list = sermonList(MainActivity.downloadedMediaSermonsFragment);
		// The listener is called directly with a null view and position 0, so it must work from
		// the position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// The positive button is tapped through Host.tap, which settles so the file deletion and
		// the preference write finish.
		Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	static void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static String savedDownloads() {
		// The raw saved string is read; the tests only check whether a title appears in it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("h2oBGPrefs", 0).getString("downloadSeriesBitmapArray", null);
	}

	@Test
	public void podcastLaunchShowsTheSeriesUnderTheBanner() throws Exception {
		MainActivity activity = Host.launch("OPEN_PODCAST");
		assertTrue(MainActivity.mediaFragment.isVisible());
		HashMap<String, View> rows = seriesRows(activity);
		// Series keep the order in which they appear in the feed, and Easter gets a row even
		// though it has no artwork.
		assertEquals(Arrays.asList("Living Water", "Rooted", "Open Table", "Easter"), PodcastService.listOfSeries);
		assertEquals(4, rows.size());
		// Open Table's artwork tag ends in ".JPG": its artwork (270 x 140) shows all the same.
		for (String series : new String[] {"Living Water", "Rooted", "Open Table"})
			assertEquals(series, 270, image(rows.get(series)).getWidth());

		// The banner is the view with id 4000; each of its three children wraps a button at child
		// 0, which the checks below tie to notes (0), seminary (1) and blog (2).
		ViewGroup banner = (ViewGroup) activity.findViewById(4000);
		Host.tap(((ViewGroup) banner.getChildAt(1)).getChildAt(0));
		assertTrue(MainActivity.seminaryFragment.isVisible());
		back(activity);
		banner = (ViewGroup) activity.findViewById(4000);
		Host.tap(((ViewGroup) banner.getChildAt(2)).getChildAt(0));
		assertTrue(MainActivity.blogFragment.isVisible());
		back(activity);
		banner = (ViewGroup) activity.findViewById(4000);
		Host.tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
		// The notes button sends a broadcast rather than starting an activity; the last broadcast
		// sent must carry this action.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("SERMON_NOTES_FROM_MEDIA", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void tappingASeriesListsItsSermons() throws Exception {
		MainActivity activity = openMediaTab(Host.launch());
		Host.tap(seriesRows(activity).get("Living Water"));
		assertTrue(MainActivity.mediaSermonsFragment.isVisible());
		View screen = MainActivity.mediaSermonsFragment.getView();
		assertEquals("Living Water", ((TextView) screen.findViewById(R.id.seriesName)).getText().toString());
		assertNotNull(((ImageView) screen.findViewById(R.id.seriesImage)).getDrawable());
		ListView list = sermonList(MainActivity.mediaSermonsFragment);
		assertEquals(Arrays.asList("Come Thirsty", "Rivers in the Desert"), titles(list));
		MediaDetails first = (MediaDetails) list.getAdapter().getItem(0);
		assertEquals("Pastor Dan Rivera", first.message);
		// date holds the publish date and the duration, separated by two spaces.
		assertEquals("Jun 01 2025  34:12", first.date);

		Host.tap(button(MainActivity.mediaSermonsFragment, R.id.backToSeriesButton));
		assertTrue(MainActivity.mediaFragment.isVisible());
	}

	@Test
	public void aSermonShowsPlaysAndShares() throws Exception {
		// Without media info for this source ShadowMediaPlayer cannot prepare it; 60000 is the
		// duration in milliseconds and 0 the preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(COME_THIRSTY), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity activity = openMediaTab(Host.launch());
		Host.tap(seriesRows(activity).get("Living Water"));
		tapRow(sermonList(MainActivity.mediaSermonsFragment), 0);
		MediaSermonDetails details = MainActivity.mediaSermonDetails;
		assertTrue(details.isVisible());
		assertEquals("Come Thirsty", MainActivity.chosenSermonTitle);
		assertEquals(COME_THIRSTY, MainActivity.chosenSermonAudio);
		assertEquals("Come Thirsty", ((TextView) details.getView().findViewById(R.id.title)).getText().toString());

		// The play button toggles: the first tap starts playback and the second pauses it.
		Host.tap(button(details, R.id.playButton));
		assertTrue(details.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(COME_THIRSTY), shadowOf(details.mediaPlayer).getDataSource());
		Host.tap(button(details, R.id.playButton));
		assertFalse(details.mediaPlayer.isPlaying());

		Host.tap(button(details, R.id.shareButton));
		// Share starts a chooser whose wrapped intent carries text ending in the audio link.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(COME_THIRSTY));

		// The back key goes through backIntercepted to the sermons list, and the player is let go.
		back(activity);
		assertTrue(MainActivity.mediaSermonsFragment.isVisible());
		assertEquals(null, details.mediaPlayer);
	}

	@Test
	public void aSermonOffersItsNotesAndVideoWhenTheFeedGivesThem() throws Exception {
		MainActivity activity = openMediaTab(Host.launch());
		Host.tap(seriesRows(activity).get("Living Water"));
		tapRow(sermonList(MainActivity.mediaSermonsFragment), 0);
		MediaSermonDetails details = MainActivity.mediaSermonDetails;
		// The video and notes buttons show only when the chosen sermon's feed item gave those
		// links.
		assertEquals(View.VISIBLE, button(details, R.id.videoButton).getVisibility());
		Host.tap(button(details, R.id.notesButton));
		Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://podcast-feed.example/notes/come-thirsty.pdf", view.getDataString());

		back(activity);
		tapRow(sermonList(MainActivity.mediaSermonsFragment), 1);
		// The same details reference is checked after the second sermon opens, so the buttons must
		// be hidden again and not keep the first sermon's state.
		assertEquals(View.GONE, button(details, R.id.notesButton).getVisibility());
		assertEquals(View.GONE, button(details, R.id.videoButton).getVisibility());
	}

	@Test
	public void aSermonsKeywordsKeepTheLaterSermonsWithTheirSeriesAndVideos() throws Exception {
		MainActivity activity = openMediaTab(Host.launch());
		Host.tap(seriesRows(activity).get("Rooted"));
		// Both Rooted sermons stay in their series, and the second must carry its video link.
		assertEquals(Arrays.asList("Deep Roots", "Planted Together"), titles(sermonList(MainActivity.mediaSermonsFragment)));
		tapRow(sermonList(MainActivity.mediaSermonsFragment), 1);
		assertEquals("https://vimeo.com/76543210", MainActivity.chosenSermonVideo);

		back(activity);
		// Two back presses: from the sermon to the sermons list, then to the series list.
		back(activity);
		Host.tap(seriesRows(activity).get("Open Table"));
		tapRow(sermonList(MainActivity.mediaSermonsFragment), 0);
		assertEquals("http://media.h2o-orlando.example/video/a-seat-for-everyone-remix", MainActivity.chosenSermonVideo);
	}

	@Test
	public void aDownloadIsSavedAndSurvivesARestart() throws Exception {
		grantStorage();
		MainActivity activity = openMediaTab(Host.launch());
		download(activity, "Living Water", 0);
		assertEquals("Downloaded", button(MainActivity.mediaSermonDetails, R.id.downloadButton).getText().toString());
		// Downloads are grouped by series name; each sermon is a map with title and audio keys,
		// and audio is the saved file's path.
		HashMap<String, String> sermon = MainActivity.downloadSeriesBitmapArray.get("Living Water").get(0);
		assertEquals("Come Thirsty", sermon.get("title"));
		// The file must hold the whole 2080-byte body the server returns for this link.
		assertEquals(2080, new File(sermon.get("audio")).length());
		assertTrue(savedDownloads().contains("Come Thirsty"));

		// restart resets the statics, so the values below must be read back from preferences;
		// equals compares every key of the sermon map.
		Host.restart();
		assertEquals(Arrays.asList("Living Water"), MainActivity.downloadSeriesKeys);
		assertEquals(sermon, MainActivity.downloadSeriesBitmapArray.get("Living Water").get(0));
	}

	@Test
	public void downloadsListTheirSeriesPlayAndDelete() throws Exception {
		grantStorage();
		MainActivity activity = openMediaTab(Host.launch());
		download(activity, "Living Water", 0);
		// Two sermons of the same series are downloaded, then sermon 0 is opened again so the
		// details screen last showed a streamed sermon with links before backing out to the series
		// list.
		back(activity);
		tapRow(sermonList(MainActivity.mediaSermonsFragment), 1);
		Host.tap(button(MainActivity.mediaSermonDetails, R.id.downloadButton));
		back(activity);
		tapRow(sermonList(MainActivity.mediaSermonsFragment), 0);
		back(activity);
		back(activity);

		Host.tap(activity.findViewById(R.id.downloadsButton));
		assertTrue(MainActivity.downloadedMediaFragment.isVisible());
		// inDownloaded marks that the Media tab is inside its downloads screens; it must be
		// cleared on leaving them, as the end of the test checks.
		assertTrue(MainActivity.inDownloaded);
		ViewGroup seriesList = (ViewGroup) MainActivity.downloadedMediaFragment.getView().findViewById(R.id.addToScroll);
		// Both downloads share one series, so there is one row.
		assertEquals(1, seriesList.getChildCount());
		Host.tap(seriesList.getChildAt(0));
		assertTrue(MainActivity.downloadedMediaSermonsFragment.isVisible());
		ListView list = sermonList(MainActivity.downloadedMediaSermonsFragment);
		assertEquals(Arrays.asList("Come Thirsty", "Rivers in the Desert"), titles(list));

		// A downloaded sermon plays from its file.
		String file = MainActivity.downloadSeriesBitmapArray.get("Living Water").get(0).get("audio");
		// Media info must also be registered for the file path, or the player cannot prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(60000, 0));
		tapRow(list, 0);
		// Its record holds no links, so those of the streamed Come Thirsty opened before are not offered.
		assertEquals(View.GONE, button(MainActivity.mediaSermonDetails, R.id.notesButton).getVisibility());
		Host.tap(button(MainActivity.mediaSermonDetails, R.id.playButton));
		assertEquals(DataSource.toDataSource(file), shadowOf(MainActivity.mediaSermonDetails.mediaPlayer).getDataSource());
		assertTrue(MainActivity.mediaSermonDetails.mediaPlayer.isPlaying());
		Host.tap(button(MainActivity.mediaSermonDetails, R.id.backToSeriesButton));
		assertTrue(MainActivity.downloadedMediaSermonsFragment.isVisible());

		deleteFirstDownload();
		// Deleting removes the audio file from disk as well as its record.
		assertFalse(new File(file).exists());
		// With a sermon left the screen stays open; deleting the last one returns to the Media tab
		// instead, as deletingTheLastDownloadLeavesNoDownloads shows.
		assertTrue(MainActivity.downloadedMediaSermonsFragment.isVisible());
		assertEquals(Arrays.asList("Rivers in the Desert"), titles(sermonList(MainActivity.downloadedMediaSermonsFragment)));
		assertFalse(savedDownloads().contains("Come Thirsty"));

		Host.tap(button(MainActivity.downloadedMediaSermonsFragment, R.id.backToSeriesButton));
		assertTrue(MainActivity.downloadedMediaFragment.isVisible());
		Host.tap(button(MainActivity.downloadedMediaFragment, R.id.backToSeriesButton));
		assertTrue(MainActivity.mediaFragment.isVisible());
		assertFalse(MainActivity.inDownloaded);
	}

	@Test
	public void theFeedAndItsArtworkArrivingLateFillTheOpenList() throws Exception {
		// The server is stopped only for the launch, so the first fetch fails and no rows are
		// drawn; the finally starts it again even if the assert fails.
		StandInServer.stop();
		MainActivity activity;
		try {
			activity = Host.launch("OPEN_PODCAST");
			assertTrue(seriesRows(activity).isEmpty());
		} finally {
			StandInServer.start();
		}
		// Back to the app: it fetches the feed again, and RSS_RETRIEVED and GOT_NEW_RSS_IMAGE redraw.
		Host.controller.pause().resume();
		Host.settle();
		HashMap<String, View> rows = seriesRows(activity);
		assertEquals(4, rows.size());
		// A width of 270 shows that the served artwork was decoded and is not the placeholder.
		assertEquals(270, image(rows.get("Rooted")).getWidth());

		// A new bitmap of the same size goes into element 1 of Rooted's entry (Rooted is second in
		// feed order), and GOT_NEW_RSS_IMAGE must redraw with exactly that object.
		Bitmap artwork = Bitmap.createBitmap(270, 140, Bitmap.Config.ARGB_8888);
		MainActivity.seriesBitmapArray.get(1)[1] = artwork;
		activity.sendBroadcast(new Intent("GOT_NEW_RSS_IMAGE"));
		Host.settle();
		assertSame(artwork, image(seriesRows(activity).get("Rooted")));
	}

	@Test
	public void downloadWithoutPermissionAsksForItFirst() throws Exception {
		MainActivity activity = openMediaTab(Host.launch());
		download(activity, "Living Water", 0);
		// The download asks for permission with request code 1; the answer below uses the same
		// code.
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// Nothing is recorded before permission is granted.
		assertTrue(MainActivity.downloadSeriesBitmapArray.isEmpty());

		grantStorage();
		// The result is delivered by hand after granting, and it must finish the download that was
		// held back.
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		Host.settle();
		assertEquals(1, MainActivity.downloadSeriesBitmapArray.get("Living Water").size());
		assertEquals("Downloaded", button(MainActivity.mediaSermonDetails, R.id.downloadButton).getText().toString());
	}

	@Test
	public void deletingTheLastDownloadLeavesNoDownloads() throws Exception {
		grantStorage();
		MainActivity activity = openMediaTab(Host.launch());
		// The first Rooted sermon is downloaded, then two back presses return to the series list
		// where the downloads button is.
		download(activity, "Rooted", 0);
		back(activity);
		back(activity);
		Host.tap(activity.findViewById(R.id.downloadsButton));
		Host.tap(((ViewGroup) MainActivity.downloadedMediaFragment.getView().findViewById(R.id.addToScroll)).getChildAt(0));
		deleteFirstDownload();
		// Deleting the only download empties both structures and returns to the Media series list,
		// not to an empty downloads screen.
		assertTrue(MainActivity.mediaFragment.isVisible());
		assertTrue(MainActivity.downloadSeriesBitmapArray.isEmpty());
		assertTrue(MainActivity.downloadSeriesKeys.isEmpty());

		// After restart the empty state must also hold when read from preferences; the downloads
		// button then shows an alert instead of opening a screen.
		activity = openMediaTab(Host.restart());
		assertTrue(MainActivity.downloadSeriesBitmapArray.isEmpty());
		Host.tap(activity.findViewById(R.id.downloadsButton));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("There are currently no sermons downloaded to this device.", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void aSeriesWithoutArtworkKeepsThePlaceholderAndOpens() throws Exception {
		MainActivity activity = openMediaTab(Host.launch());
		View easter = seriesRows(activity).get("Easter");
		// assertSame checks for the very placeholder bitmap that PodcastService holds, not merely
		// one of equal size.
		assertSame(PodcastService.placeholder, image(easter));
		Host.tap(easter);
		assertTrue(MainActivity.mediaSermonsFragment.isVisible());
		// A series without artwork still opens and lists its only sermon.
		assertEquals(Arrays.asList("The Empty Tomb"), titles(sermonList(MainActivity.mediaSermonsFragment)));
	}
}
