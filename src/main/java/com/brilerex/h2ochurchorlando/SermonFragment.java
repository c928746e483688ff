package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The Sermon tab's screen. Its note state is static, so MainActivity can reset takingNote and
 * save notesMap on exit without an instance.
 */
public class SermonFragment extends Fragment
{
	public static boolean takingNote = false;
	public static Map<String, String> notesMap = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.sermon_fragment, container, false);
	}

	/**
	 * Shows the loading wheel while the feeds are fetched again. MainActivity calls this whenever
	 * sermonShowing is set, which the notes list also sets, so without a view it does nothing.
	 */
	public void refreshingAfterElapsedTime()
	{
		if(getView() != null)
			((ProgressBar)getView().findViewById(R.id.sermonSpinner)).setVisibility(ProgressBar.VISIBLE);
	}

	public void hideLoadingWheel()
	{
		if(getView() != null)
			((ProgressBar)getView().findViewById(R.id.sermonSpinner)).setVisibility(ProgressBar.INVISIBLE);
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
