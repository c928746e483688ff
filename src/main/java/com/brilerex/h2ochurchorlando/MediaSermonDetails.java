package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * One sermon of a series, shown on SERMON_DETAILS.
 */
public class MediaSermonDetails extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.media_sermon_details, container, false);
	}

	public void updateImageStatus()
	{
	}

	/**
	 * Throws when this screen is not showing; MainActivity then shows the bell.
	 */
	public void checkForActive()
	{
		getView().setVisibility(View.VISIBLE);
	}

	public void gotDownloadPermission()
	{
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
