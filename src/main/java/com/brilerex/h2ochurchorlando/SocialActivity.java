/*
 * Fragment that only inflates the social_fragment layout and returns it, with no listeners or
 * state of its own.
 */
package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SocialActivity extends Fragment{
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.social_fragment, container, false);
		
		return view;
		
	}
	
	
}
