package com.brilerex.h2ochurchorlando;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The live sermon notes: SermonService's rows, drawn by SermonNotesArrayAdapter. Tapping a row's
 * text opens a note on it; notesMap holds the user's notes by row ("note" + position), and
 * MainActivity saves it on every pause. The notes go out by email or to a file.
 */
public class SermonNotesListFragment extends Fragment
{
	public static Map<String, String> notesMap = new HashMap<String, String>();
	public boolean takingNote = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.sermon_notes_new_fragment, container, false);
		// A url row's text is hidden, so a tap on its button reaches the list: it opens the
		// label's link.
		((ListView)view.findViewById(R.id.sermon_notes_list_view)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				SermonNotesDetails item = (SermonNotesDetails)parent.getItemAtPosition(position);
				Spanned label = Html.fromHtml(item.label);
				URLSpan[] links = label.getSpans(0, label.length(), URLSpan.class);
				if (item.type.equals("url") && links.length > 0)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL())));
			}
		});
		view.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeNote();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		takingNote = false;
		gotTwitterFeed();
	}

	/**
	 * Draws the rows again, at MainActivity.zoomLevel, keeping the place in the list.
	 */
	public void gotTwitterFeed()
	{
		ListView list = (ListView)getView().findViewById(R.id.sermon_notes_list_view);
		int top = list.getFirstVisiblePosition();
		list.setAdapter(new SermonNotesArrayAdapter(getActivity(), R.layout.sermon_notes_list_view, SermonService.notes));
		list.setSelection(top);
	}

	/**
	 * Opens the note of the row that was tapped (MainActivity.selectedSermonNotesCell).
	 */
	public void clickedRow()
	{
		String note = notesMap.get("note" + MainActivity.selectedSermonNotesCell);
		((EditText)getView().findViewById(R.id.noteEditText)).setText(note == null ? "" : note);
		getView().findViewById(R.id.notesViewContainer).setVisibility(View.VISIBLE);
		takingNote = true;
	}

	/**
	 * Keeps the open note (an empty one removes it) and closes it; the rows are drawn again, so the
	 * row shows its note icon even when the notes were fetched again meanwhile.
	 */
	void closeNote()
	{
		String key = "note" + MainActivity.selectedSermonNotesCell;
		String note = ((EditText)getView().findViewById(R.id.noteEditText)).getText().toString().trim();
		if (note.length() > 0)
			notesMap.put(key, note);
		else
			notesMap.remove(key);
		gotTwitterFeed();
		getView().findViewById(R.id.notesViewContainer).setVisibility(View.GONE);
		takingNote = false;
	}

	/**
	 * The sermon's notes as text, each row followed by the user's note on it.
	 */
	String notesText()
	{
		StringBuilder text = new StringBuilder(SermonService.sermonTitle + "\n\n");
		for (int i = 0; i < SermonService.notes.size(); i++) {
			String message = Html.fromHtml(SermonService.notes.get(i).message).toString().trim();
			if (message.length() > 0)
				text.append(message).append("\n\n");
			if (notesMap.containsKey("note" + i))
				text.append("My note: ").append(notesMap.get("note" + i)).append("\n\n");
		}
		return text.toString();
	}

	public void emailNotes()
	{
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_SUBJECT, SermonService.sermonTitle);
		email.putExtra(Intent.EXTRA_TEXT, notesText());
		startActivity(email);
	}

	/**
	 * Saves the notes, once MainActivity has asked for storage (NOTES_PERMISSION) if it is not
	 * held yet.
	 */
	public void saveNotesToFile()
	{
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			gotNotesPermission();
		} else {
			Intent askIntent = new Intent();
			askIntent.setAction("NOTES_PERMISSION");
			getActivity().sendBroadcast(askIntent);
		}
	}

	/**
	 * Writes the notes to "<sermon title>.txt" in the public Downloads folder.
	 */
	public void gotNotesPermission()
	{
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), SermonService.sermonTitle + ".txt");
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(notesText().getBytes("UTF-8"));
			out.close();
			Toast.makeText(getActivity(), "Notes saved to " + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(getActivity(), "The notes could not be saved.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Throws when this screen is not showing; MainActivity sets sermonShowing from it.
	 */
	public void checkingForOpen()
	{
		if (!isResumed())
			throw new IllegalStateException("The sermon notes are not showing");
	}

	/**
	 * Back while a note is open only closes the note.
	 */
	public void backIntercepted()
	{
		closeNote();
	}

	/**
	 * Clicks this screen's back button, so it throws when the screen is not showing.
	 */
	public void backInterceptedWithoutNote()
	{
		Button back = (Button)getActivity().findViewById(R.id.backToMediaButton);
		back.performClick();
	}
}
