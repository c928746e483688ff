/*
 * Inflates the twitter_login layout and keeps no state; this class sets no listeners in code.
 */
package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Twitter sign-in page; its button runs MainActivity.twitterLoginPressed.
 */
public class TwitterLoginFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the view to container.
		return inflater.inflate(R.layout.twitter_login, container, false);
	}
}
