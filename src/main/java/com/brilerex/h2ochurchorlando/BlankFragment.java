/*
 * Supplies a static bottom panel: onCreateView inflates bottom_fragment without attaching it,
 * leaving the container to add the returned view, and logs each creation under the tag "Bottom".
 */
package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that only inflates R.layout.bottom_fragment; it holds no state or listeners.
 */
public class BlankFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("Bottom", "Creating");
		View rootView = inflater.inflate(R.layout.bottom_fragment, container, false);
		return rootView;
	}
}
