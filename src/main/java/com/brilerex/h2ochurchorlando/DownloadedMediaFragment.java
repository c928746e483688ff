package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The series that have downloaded sermons, shown by downloadsPressed.
 */
public class DownloadedMediaFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.downloaded_media_fragment, container, false);
	}

	/**
	 * Clicks this screen's back button, so it throws when the screen is not showing.
	 */
	public void backIntercepted()
	{
		Button back = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		back.performClick();
	}
}
