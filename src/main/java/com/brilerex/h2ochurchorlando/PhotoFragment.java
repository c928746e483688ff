package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Photo tab's screen; MainActivity tells it when the album's pictures have downloaded.
 */
public class PhotoFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.photo_fragment, container, false);
	}

	public void refreshPhotos()
	{
	}
}
