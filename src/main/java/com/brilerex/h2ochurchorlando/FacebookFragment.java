package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Facebook feed page; MainActivity tells it when the feed and its pictures arrive.
 */
public class FacebookFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.facebook_fragment, container, false);
	}

	public void gotFacebookFeed()
	{
	}
}
