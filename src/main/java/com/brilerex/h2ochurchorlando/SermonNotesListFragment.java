package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * The live sermon notes. notesMap holds the user's notes by row ("note" + position); MainActivity
 * saves it on every pause.
 */
public class SermonNotesListFragment extends Fragment
{
	public static Map<String, String> notesMap = new HashMap<String, String>();
	public boolean takingNote = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.sermon_notes_new_fragment, container, false);
	}

	public void gotTwitterFeed()
	{
	}

	public void clickedRow()
	{
	}

	public void emailNotes()
	{
	}

	public void saveNotesToFile()
	{
	}

	public void gotNotesPermission()
	{
	}

	/**
	 * Throws when this screen is not showing; MainActivity sets sermonShowing from it.
	 */
	public void checkingForOpen()
	{
		getView().setVisibility(View.VISIBLE);
	}

	/**
	 * Back while a note is open only ends the note.
	 */
	public void backIntercepted()
	{
		takingNote = false;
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
