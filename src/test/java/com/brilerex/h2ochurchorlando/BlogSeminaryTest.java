/*
 * Robolectric tests drive MainActivity through the Media tab into the blog list, one post's
 * details and the seminary list, checking the views the fragments build. They compare those views
 * against the data that BlogService, SeminaryService and LTGService keep in static fields. Every
 * test begins with media(), which waits until those statics are filled. post(), rows() and body()
 * then walk the view trees the fragments build. Because the feeds live in statics, several tests
 * clear or swap them before a tap to reproduce a feed that has not arrived yet.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The blog and the seminary, opened from the Media screen's banner: the post list, one post (zoom,
 * share), the seminary list and its PDFs. Bitmaps are decoded for real, as a phone decodes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlogSeminaryTest {

	@Test
	public void blogListShowsThePostsAlsoWhenTheFeedArrivesAfterItOpened() throws Exception {
		MainActivity activity = media(Host.launch());
		// A false gotAllBlog and empty titles make the list behave as if the feed were still
		// loading: spinner shown, no rows.
		BlogService.gotAllBlog = false;
		BlogService.titles = new ArrayList<>();
		Host.tap(MainActivity.mediaFragment.currentSeries);
		assertTrue(MainActivity.blogFragment.isVisible());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.vimeoSpinner).getVisibility());
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.addToScrollActualVideo)).getChildCount());

		// Fetching the feed again while the list is open tests that the list refills itself when
		// the service completes.
		activity.startService(new Intent(activity, BlogService.class));
		Host.settle();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.vimeoSpinner).getVisibility());
		ViewGroup rows = rows(activity);
		assertEquals(4, rows.getChildCount());
		// Row 1 is checked for its picture, its title and the line that joins the date and the
		// author.
		ViewGroup row = (ViewGroup) rows.getChildAt(1);
		assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
		assertEquals("Serving Orlando This Summer", ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals("May 27 2025 | Alex Rowan", ((TextView) row.getChildAt(2)).getText().toString());

		Host.tap(activity.findViewById(R.id.backToSeriesButton));
		assertTrue(MainActivity.mediaFragment.isVisible());
	}

	@Test
	public void postShowsItsTitleDateImageAndBodyZoomsAndShares() throws Exception {
		MainActivity activity = post(media(Host.launch()), 0);
		assertEquals("Baptism Sunday Is Coming", ((TextView) activity.findViewById(R.id.blogName)).getText().toString());
		// 991 and 1400 are ids of views that the details screen builds in code; they are looked up
		// by number.
		assertEquals("Jun 03 2025", ((TextView) activity.findViewById(991)).getText().toString());
		assertNotNull(((ImageView) activity.findViewById(1400)).getDrawable());
		TextView body = body(activity);
		assertTrue(body.getText().toString().startsWith("Ready to take the next step?"));

		float size = body.getTextSize();
		Host.tap(activity.findViewById(R.id.zoomIn));
		assertTrue(body.getTextSize() > size);
		Host.tap(activity.findViewById(R.id.zoomOut));
		// Zooming in and then out must return the body to its starting size within 0.01 px.
		assertEquals(size, body.getTextSize(), 0.01);

		// The share button is the third child of the title's parent, found by position.
		Host.tap(((ViewGroup) activity.findViewById(R.id.blogName).getParent()).getChildAt(2));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The share goes through a chooser, so the ACTION_SEND intent is the chooser's
		// EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://posts.example/2025/06/baptism-sunday.html"));
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Baptism Sunday Is Coming"));

		Host.tap(activity.findViewById(R.id.backToSeriesButton));
		assertTrue(MainActivity.blogFragment.isVisible());
		// Back from a post returns to the list with its four rows still built.
		assertEquals(4, rows(activity).getChildCount());
	}

	@Test
	public void zoomStepsOneDipOnEveryTextAndIsKeptForTheNextLaunch() throws Exception {
		MainActivity activity = post(media(Host.launch()), 2);
		float density = activity.getResources().getDisplayMetrics().density;
		Host.tap(activity.findViewById(R.id.zoomIn));
		Host.tap(activity.findViewById(R.id.zoomIn));
		Host.tap(activity.findViewById(R.id.zoomIn));
		Host.tap(activity.findViewById(R.id.zoomOut));
		// Three steps in and one out leave the body two steps up: 16 dip plus 2 gives 18. Text
		// sizes are in px, so each is dip times density.
		assertEquals(18 * density, body(activity).getTextSize(), 0.01);
		assertEquals(16 * density, ((TextView) activity.findViewById(991)).getTextSize(), 0.01);

		// A relaunch that opens the same post must show the same sizes, so the zoom level survives
		// the restart.
		activity = post(media(Host.restart()), 2);
		assertEquals(18 * density, body(activity).getTextSize(), 0.01);
		assertEquals(16 * density, ((TextView) activity.findViewById(999)).getTextSize(), 0.01);
	}

	@Test
	public void postWithoutAThumbnailOrWithABrokenOneStillShows() throws Exception {
		MainActivity activity = media(Host.launch());
		Host.tap(MainActivity.mediaFragment.currentSeries);
		assertEquals(4, rows(activity).getChildCount());
		// Row 3's thumbnail cannot be decoded, yet the row still gets a drawable.
		assertNotNull(((ImageView) ((ViewGroup) rows(activity).getChildAt(3)).getChildAt(0)).getDrawable());

		post(activity, 2);
		assertEquals("Why We Gather", ((TextView) activity.findViewById(R.id.blogName)).getText().toString());
		// Post 2 has no thumbnail, so no view with id 1400 is built at all.
		assertNull(activity.findViewById(1400));
		assertTrue(body(activity).getText().toString().startsWith("A few thoughts"));

		Host.tap(activity.findViewById(R.id.backToSeriesButton));
		post(activity, 3);
		assertEquals("Volunteer Night", ((TextView) activity.findViewById(R.id.blogName)).getText().toString());
		assertNotNull(((ImageView) activity.findViewById(1400)).getDrawable());
	}

	@Test
	public void blogListBuiltAgainWhenThePostsArriveShowsEachPostsOwnPicture() throws Exception {
		MainActivity activity = media(Host.launch());
		List<String> titles = BlogService.titles;
		// With titles empty during the tap, the list is built with no rows. Restoring titles and
		// calling refreshVideos then rebuilds it from the full feed.
		BlogService.titles = new ArrayList<>();
		Host.tap(MainActivity.mediaFragment.currentSeries);
		BlogService.titles = titles;
		MainActivity.blogFragment.refreshVideos();
		ImageView picture = (ImageView) ((ViewGroup) rows(activity).getChildAt(1)).getChildAt(0);
		// assertSame checks that row 1 holds the bitmap at index 1 itself, not another post's.
		assertSame(BlogService.images.get(1), ((BitmapDrawable) picture.getDrawable()).getBitmap());

		MainActivity.seriesBitmapArray.add(MainActivity.seriesBitmapArray.get(0)); // a fifth series
		Bitmap arrived = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		BlogService.images.set(1, arrived);
		// With seriesBitmapArray grown by one, changeImages must still take row 1's picture from
		// BlogService.images at index 1.
		MainActivity.blogFragment.changeImages();
		assertSame(arrived, ((BitmapDrawable) picture.getDrawable()).getBitmap());
	}

	@Test
	public void anotherPostShownInTheOpenDetailsLeavesNothingOfTheFirst() throws Exception {
		MainActivity activity = post(media(Host.launch()), 0);
		BlogDetails details = MainActivity.blogDetailsFragment;
		// Both animation fields are set from resources before showDetails is called directly on
		// the fragment rather than through a tap.
		details.hideBlogDown = AnimationUtils.loadAnimation(activity, R.anim.blog_offscreen_no_animation);
		details.slideBlogUp = AnimationUtils.loadAnimation(activity, R.anim.slide_blog_up);
		MainActivity.blogActiveIndex = 2;
		details.showDetails();
		Host.settle();
		assertEquals("Why We Gather", ((TextView) activity.findViewById(R.id.blogName)).getText().toString());
		assertNull(activity.findViewById(1400));
		// After the switch from post 0 to post 2, neither post 0's picture view nor its body may
		// remain.
		assertTrue(body(activity).getText().toString().startsWith("A few thoughts"));
	}

	@Test
	public void postDatesAreReadOnADeviceInAnotherLanguage() throws Exception {
		MainActivity activity = media(Host.launch());
		Locale locale = Locale.getDefault();
		// With a German default locale, the feed's dates must still parse, while the stored date
		// text uses the German month name.
		Locale.setDefault(Locale.GERMANY);
		try {
			activity.startService(new Intent(activity, BlogService.class));
			Host.settle();
			assertEquals("Juni 03 2025", BlogService.dates.get(0));
		} finally {
			// Restored in finally, so a failing assertion does not leave later tests in German.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void seminaryBannerReloadsTheEmptyListSaysSoThenShowsItsEntries() throws Exception {
		MainActivity activity = media(Host.launch());
		// An empty seminaryArray makes the banner tap show the error dialog instead of the list.
		// The same tap reloads the list, which is back to three entries.
		SeminaryService.seminaryArray.clear();
		Host.tap(MainActivity.mediaFragment.seminarySeries);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Issue Loading Wellspring Seminary", shadowOf(dialog).getTitle().toString());
		assertFalse(MainActivity.seminaryFragment.isVisible());
		assertEquals(3, SeminaryService.seminaryArray.size());

		// Dismissing the dialog, then tapping the banner again, opens the list now that it is
		// filled.
		Host.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		Host.tap(MainActivity.mediaFragment.seminarySeries);
		assertTrue(MainActivity.seminaryFragment.isVisible());
		ViewGroup rows = rows(activity);
		assertEquals(LTGService.seminaryDetails, ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals(5, rows.getChildCount()); // its text, a line, then one row per entry
		// Entries start at index 2, so child 3 is the second entry.
		assertEquals("Prayer for Everyday Life", ((TextView) ((ViewGroup) rows.getChildAt(3)).getChildAt(0)).getText().toString());
	}

	@Test
	public void seminaryRowDownloadsItsPdfAndOpensItInAPdfViewer() throws Exception {
		MainActivity activity = media(Host.launch());
		ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewActivity");
		IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
		pdf.addCategory(Intent.CATEGORY_DEFAULT);
		pdf.addDataType("application/pdf");
		// Registering an activity with a VIEW filter for application/pdf gives the package manager
		// a PDF viewer to resolve.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
		Host.tap(MainActivity.mediaFragment.seminarySeries);

		// Child 2 is the first entry; its PDF must land byte for byte under the public Downloads
		// directory.
		Host.tap(rows(activity).getChildAt(2));
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"example_ministry/Reading_the_Bible_Well.pdf");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/media.h2o-orlando.example/seminary/reading-the-bible-well.pdf")),
				Files.readAllBytes(file.toPath()));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(file), view.getData());

		// The system back key from the seminary list returns to the Media screen.
		activity.onBackPressed();
		Host.settle();
		assertTrue(MainActivity.mediaFragment.isVisible());
	}

	@Test
	public void withoutAPdfViewerTheDialogOffersTheBrowser() throws Exception {
		MainActivity activity = media(Host.launch());
		Host.tap(MainActivity.mediaFragment.seminarySeries);
		// No PDF viewer is registered here, so tapping the third entry (child 4) shows the dialog
		// and starts nothing.
		Host.tap(rows(activity).getChildAt(4));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your device does not have a PDF reader installed.", shadowOf(dialog).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		// The positive button starts a chooser. It wraps a VIEW intent whose URL carries the PDF's
		// address, URL-encoded, as a query parameter.
		Intent browser = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fmedia.h2o-orlando.example%2Fseminary%2Fthe-story-of-the-church.pdf",
				browser.getDataString());
		// On this path the PDF is never saved.
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "example_ministry/The_Story_of_the_Church.pdf").exists());
	}

	/** Waits for the feeds, then taps the Media tab, whose banner opens the blog and the seminary. */
	static MainActivity media(MainActivity activity) throws Exception {
		// The wait covers the series bitmaps, the finished blog, and a seminary load that is done
		// and holds three entries; the tests rely on all of these.
		assertTrue(Host.waitFor(() -> MainActivity.seriesBitmapArray.size() > 0 && BlogService.gotAllBlog
				&& !MainActivity.loadingSeminaryInfo && SeminaryService.seminaryArray.size() == 3));
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		// Tab buttons are tagged with their index in tabList.
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Media")));
		assertTrue(MainActivity.mediaFragment.isVisible());
		return activity;
	}

	/** Opens the blog list if it isn't showing, then the post of the given row. */
	static MainActivity post(MainActivity activity, int row) throws Exception {
		// The banner is tapped only when the list is not already showing, so calling post() from
		// the list keeps it.
		if (!MainActivity.blogFragment.isVisible()) Host.tap(MainActivity.mediaFragment.currentSeries);
		Host.tap(rows(activity).getChildAt(row));
		assertTrue(MainActivity.blogDetailsFragment.isVisible());
		return activity;
	}

	/** The rows that a list fragment built in its ScrollView. */
	static ViewGroup rows(MainActivity activity) {
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.addToScrollActualVideo);
		// The list container's first child is the ScrollView, and its first child holds the rows.
		return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
	}

	/** The post's body, the last text of its ScrollView. */
	static TextView body(MainActivity activity) {
		// infoContainer, then its first child, then that child's first child, holds the post's
		// views in order.
		ViewGroup post = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.infoContainer)).getChildAt(0)).getChildAt(0);
		return (TextView) post.getChildAt(post.getChildCount() - 1);
	}
}
