/*
 * Exercises the live sermon notes list, opened from the home cover's first child, from the Media
 * banner or by the OPEN_NOTES launch action. The helpers reach rows through the ListView: row
 * scrolls a position into view and maps it to a visible child, and writeNote and takeNote open the
 * note editor by tapping a row's message. Notes are kept in SermonNotesListFragment.notesMap under
 * "note" plus the row position, and the tests check that they outlive restarts, go into the email
 * and are written to a Downloads file named after the sermon title. One test edits
 * stubs/data/sermon-notes.txt and restores it afterwards; dialogs are counted by title across
 * everything ShadowDialog recorded.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The live sermon notes (stubs/data/sermon-notes.txt): finding them, their rows, notes on rows,
 * zoom, email, saving and back. Rows: 0 headerURL, 1 title, 2 description, 3 reference, 4 text,
 * 5 image (its picture missing), 6 announcement, 7 url, 8 text, 9 emailNotes.
 */
@RunWith(RobolectricTestRunner.class)
public class SermonNotesTest {

	/**
	 * Row positions from the class comment: TEXT and LAST are text rows, IMAGE lacks its picture,
	 * URL holds a link button and EMAIL holds the email and save buttons.
	 */
	static final int TEXT = 4, IMAGE = 5, URL = 7, LAST = 8, EMAIL = 9;

	static ListView list(MainActivity activity) {
		// Fails early unless the notes fragment is showing, so a list view is never taken from
		// another screen.
		assertTrue(MainActivity.sermonNotesListFragment.isVisible());
		return (ListView) activity.findViewById(R.id.sermon_notes_list_view);
	}

	/** Opens the notes with the home screen's notes button. */
	static ListView openNotes(MainActivity activity) throws Exception {
		Host.tap(((ViewGroup) activity.findViewById(R.id.mainButtonCover)).getChildAt(0));
		return list(activity);
	}

	/** The row at position, scrolled into view. */
	static View row(ListView list, int position) throws Exception {
		list.setSelection(position);
		Host.settle();
		// Only visible rows have child views, so the position is offset by the first visible one;
		// for example, position 9 with first visible 5 is child 4.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the row's text and types a note, which stays open. */
	static void writeNote(MainActivity activity, ListView list, int position, String note) throws Exception {
		Host.tap(row(list, position).findViewById(R.id.message));
		// Tapping the message opens the note editor; the text is typed but not saved yet.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.notesViewContainer).getVisibility());
		((EditText) activity.findViewById(R.id.noteEditText)).setText(note);
	}

	/** Writes a note on the row and closes it with Done. */
	static void takeNote(MainActivity activity, ListView list, int position, String note) throws Exception {
		writeNote(activity, list, position, note);
		// Done saves the note and hides the editor.
		Host.tap(activity.findViewById(R.id.saveButton));
		assertEquals(View.GONE, activity.findViewById(R.id.notesViewContainer).getVisibility());
	}

	static int noteIcon(ListView list, int position) throws Exception {
		return row(list, position).findViewById(R.id.noteIcon).getVisibility();
	}

	static float textSize(ListView list, int position) throws Exception {
		return ((TextView) row(list, position).findViewById(R.id.message)).getTextSize();
	}

	/** How many dialogs with this title were shown (the licence dialog comes in any order). */
	static long dialogs(String title) {
		// Counts across every dialog shown during the test, not only the latest, so a repeated
		// dialog raises the count.
		return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog
				&& title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())).count();
	}

	static View find(View view, int drawable) {
		// Depth-first search for the first ImageView whose drawable came from the given resource;
		// views without a drawable are skipped, and null means nothing matched.
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
				&& shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable)
			return view;
		// The loop condition also stops at views that are not groups, which have no children to
		// search.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), drawable);
			if (found != null) return found;
		}
		return null;
	}

	static File savedFile() {
		// The saved file takes the sermon title, Come Thirsty, as its name and sits in the public
		// Downloads directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Come Thirsty.txt");
	}

	@Test
	public void theHomeButtonShowsThisWeeksNotes() throws Exception {
		MainActivity activity = Host.launch();
		// By the time launch returns, the lookup has finished and found a live sermon.
		assertTrue(NewYouVersionService.foundLink);
		assertFalse(MainActivity.noSermonAvailable);
		ListView list = openNotes(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.mainButtonCover).getVisibility());
		// Ten rows, as listed in the class comment, and row 1 carries the title.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Come Thirsty", ((TextView) row(list, 1).findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void aPictureThatCantBeHadLeavesOnlyItsRowWithoutOne() throws Exception {
		openNotes(Host.launch());
		assertEquals(10, SermonService.notes.size());
		assertNotNull(SermonService.notes.get(0).icon);
		// Only the image row whose picture cannot be fetched has a null icon; the header row keeps
		// its icon.
		assertNull(SermonService.notes.get(IMAGE).icon);
	}

	@Test
	public void theMediaBannerShowsTheNotes() throws Exception {
		MainActivity activity = Host.launch();
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Media")));
		// The banner is found by its drawable resource anywhere under mainLayout.
		Host.tap(find(activity.findViewById(R.id.mainLayout), R.drawable.notes_banner_third));
		assertEquals(10, list(activity).getAdapter().getCount());
	}

	@Test
	public void theOpenNotesActionShowsTheNotesOnceFetched() throws Exception {
		MainActivity activity = Host.launch("OPEN_NOTES");
		// No tap is needed: the launch action shows the list once the notes are fetched.
		assertEquals(10, list(activity).getAdapter().getCount());
	}

	@Test
	public void rowsAreStyledByTypeAndAUrlRowsButtonOpensItsLink() throws Exception {
		MainActivity activity = Host.launch();
		ListView list = openNotes(activity);
		// The header row shows its symbol, the title is 30 pixels, the description is translucent
		// black, the reference is italic, and a text row has no email buttons.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.symbol).getVisibility());
		assertEquals(30f, textSize(list, 1), 0.01);
		assertEquals(0x66000000, ((TextView) row(list, 2).findViewById(R.id.message)).getCurrentTextColor());
		assertEquals(Typeface.ITALIC, ((TextView) row(list, 3).findViewById(R.id.message)).getTypeface().getStyle());
		assertEquals(View.GONE, row(list, TEXT).findViewById(R.id.emailButtonRow).getVisibility());

		View url = row(list, URL);
		// A url row hides its message and shows a button with its caption instead; clicking the
		// item opens its address with ACTION_VIEW.
		assertEquals(View.GONE, url.findViewById(R.id.message).getVisibility());
		assertEquals(View.VISIBLE, url.findViewById(R.id.urlBox).getVisibility());
		assertEquals("Next Steps", ((TextView) url.findViewById(R.id.urlButton)).getText().toString());
		list.performItemClick(url, URL, URL);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://sermon-notes.example/next-steps", link.getDataString());

		assertEquals(View.VISIBLE, row(list, EMAIL).findViewById(R.id.emailButtonRow).getVisibility());
	}

	@Test
	public void aNoteOnARowShowsItsIconAndSurvivesRestarts() throws Exception {
		MainActivity activity = Host.launch();
		ListView list = openNotes(activity);
		// INVISIBLE rather than GONE, so the icon keeps its space before any note is written.
		assertEquals(View.INVISIBLE, noteIcon(list, TEXT));
		takeNote(activity, list, TEXT, "Drink deep");
		assertEquals(View.VISIBLE, noteIcon(list, TEXT));

		// The second start pauses before the notes are opened: the note must still be kept.
		Host.restart();
		activity = Host.restart();
		list = openNotes(activity);
		assertEquals(View.VISIBLE, noteIcon(list, TEXT));
		Host.tap(row(list, TEXT).findViewById(R.id.message));
		assertEquals("Drink deep", ((EditText) activity.findViewById(R.id.noteEditText)).getText().toString());
	}

	@Test
	public void zoomInAndOutSurviveARestart() throws Exception {
		MainActivity activity = Host.launch();
		openNotes(activity);
		// Two zoom-ins and one zoom-out leave level 1, which turns the 30 pixel title into 31
		// pixels; the level comes back as the string "1" after the restart.
		Host.tap(activity.findViewById(R.id.zoomIn));
		Host.tap(activity.findViewById(R.id.zoomIn));
		Host.tap(activity.findViewById(R.id.zoomOut));
		assertEquals(31f, textSize(list(activity), 1), 0.01);

		activity = Host.restart();
		assertEquals("1", MainActivity.zoomLevel);
		assertEquals(31f, textSize(openNotes(activity), 1), 0.01);
	}

	@Test
	public void emailHoldsTheSermonsNotesAndTheUsers() throws Exception {
		MainActivity activity = Host.launch();
		ListView list = openNotes(activity);
		takeNote(activity, list, TEXT, "Drink deep");
		// Child 0 of the email button row sends the email, and child 1 saves the notes to a file.
		Host.tap(((ViewGroup) row(list, EMAIL).findViewById(R.id.emailButtonRow)).getChildAt(0));
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		// A bare mailto: with no address leaves the recipient for the user to fill in.
		assertEquals("mailto:", email.getDataString());
		assertEquals("Come Thirsty", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = email.getStringExtra(Intent.EXTRA_TEXT);
		// The user's note follows its row's text after a blank line and is prefixed "My note: ";
		// the text of other rows is included as well.
		assertTrue(text, text.contains("Whoever drinks the water Jesus gives will never thirst.\n\nMy note: Drink deep"));
		assertTrue(text, text.contains("Where are you thirsty this week?"));
	}

	@Test
	public void saveWithPermissionWritesTheNotesToAFile() throws Exception {
		// Granted before launch, so the save writes straight away without asking for permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity activity = Host.launch();
		ListView list = openNotes(activity);
		Host.tap(((ViewGroup) row(list, EMAIL).findViewById(R.id.emailButtonRow)).getChildAt(1));
		String saved = new String(Files.readAllBytes(savedFile().toPath()), StandardCharsets.UTF_8);
		// The file starts with the sermon title, then the title row and the row after it, each
		// separated by a blank line.
		assertTrue(saved, saved.startsWith("Come Thirsty\n\nCome Thirsty\n\nPastor Dan Rivera"));
	}

	@Test
	public void backClosesAnOpenNoteFirstThenLeaves() throws Exception {
		MainActivity activity = Host.launch();
		ListView list = openNotes(activity);
		writeNote(activity, list, TEXT, "Drink deep");
		// The first back closes the open editor, and the unsaved text is still kept in notesMap
		// under "note4".
		activity.onBackPressed();
		Host.settle();
		assertEquals(View.GONE, activity.findViewById(R.id.notesViewContainer).getVisibility());
		assertEquals("Drink deep", SermonNotesListFragment.notesMap.get("note" + TEXT));
		assertTrue(MainActivity.sermonNotesListFragment.isVisible());

		// The second back leaves the notes for Media and clears MainActivity.sermonShowing.
		activity.onBackPressed();
		Host.settle();
		assertTrue(MainActivity.mediaFragment.isVisible());
		assertFalse(MainActivity.sermonShowing);
	}

	@Test
	public void withNoLiveSermonTheNotesSayThereIsNone() throws Exception {
		Path data = Paths.get("stubs/data/sermon-notes.txt");
		String live = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
		// Rewriting the day line leaves the stub with no live sermon; finally writes the original
		// text back so other tests see the file unchanged.
		Files.write(data, live.replace("day: sunday", "day: -7").getBytes(StandardCharsets.UTF_8));
		try {
			// Opened at launch, the notes give way to Media once the lookup finds no live sermon.
			MainActivity activity = Host.launch("OPEN_NOTES");
			assertTrue(NewYouVersionService.foundLink);
			assertTrue(MainActivity.noSermonAvailable);
			// Exactly one no-sermon dialog appears at launch, and the current tab falls back to
			// Media.
			assertEquals(1, dialogs("There are currently no Live sermons."));
			assertTrue(MainActivity.mediaFragment.isVisible());
			assertEquals("Media", activity.currentTab);

			Host.tap(((ViewGroup) activity.findViewById(R.id.mainButtonCover)).getChildAt(0));
			// A later tap on the notes button shows the dialog again instead of the list.
			assertEquals(2, dialogs("There are currently no Live sermons."));
			assertFalse(MainActivity.sermonNotesListFragment.isVisible());

			LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
			// Other tabs still work after the fallback.
			Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Social")));
			assertTrue(MainActivity.socialFragment.isVisible());
		} finally {
			Files.write(data, live.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void whileTheLookupRunsTheButtonSaysRetrievingNotes() throws Exception {
		// The activity is built directly rather than through Host.launch, so the lookup's answer
		// has not arrived when the notes button is pressed.
		Host.freshProcess();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
		// The lookup that onCreate starts begins; its answer waits for the main thread.
		Robolectric.buildService(NewYouVersionService.class).create().get().onStartCommand(null, 0, 1);
		// While findingLink is set, the notes button shows a "Retrieving Notes" dialog instead of
		// the list.
		assertTrue(NewYouVersionService.findingLink);
		((ViewGroup) activity.findViewById(R.id.mainButtonCover)).getChildAt(0).performClick();
		assertEquals(1, dialogs("Retrieving Notes"));
		Host.settle();
	}

	@Test
	public void aNoteOnTheLastRowShowsItsIcon() throws Exception {
		MainActivity activity = Host.launch();
		ListView list = openNotes(activity);
		// Position 8 is the last text row before the email row; its note is stored under "note8"
		// and its icon shows.
		takeNote(activity, list, LAST, "Pray this week");
		assertEquals(View.VISIBLE, noteIcon(list, LAST));
		assertEquals("Pray this week", SermonNotesListFragment.notesMap.get("note" + LAST));
	}

	@Test
	public void saveWithoutPermissionAsksForItThenWrites() throws Exception {
		MainActivity activity = Host.launch();
		ListView list = openNotes(activity);
		Host.tap(((ViewGroup) row(list, EMAIL).findViewById(R.id.emailButtonRow)).getChildAt(1));
		// Without the permission, save requests WRITE_EXTERNAL_STORAGE with request code 2 and
		// writes nothing yet.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(savedFile().exists());

		// Delivering a grant for request code 2 to the activity completes the pending save and
		// writes the file.
		activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(savedFile().exists());
	}
}
