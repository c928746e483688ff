package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Facebook sign-in page. MainActivity sets hideTwitterButton when it opens the page from the
 * Photo tab; the page then hides its Twitter button.
 */
public class FacebookLoginFragment extends Fragment
{
	public static boolean hideTwitterButton = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.facebook_login, container, false);
		if(hideTwitterButton)
			view.findViewById(R.id.twitterButtonOnLogin).setVisibility(View.GONE);
		return view;
	}
}
