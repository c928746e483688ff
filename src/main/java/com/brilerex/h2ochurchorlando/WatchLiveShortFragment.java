package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The Connect tab's welcome page (the Current tile), placed in replaceThisForConnect by
 * SocialFragment. It shows the Current section of the LTG sheet, as read when the page is built.
 */
public class WatchLiveShortFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.watch_live_short_fragment, container, false);
		((TextView) view.findViewById(R.id.currentDetails)).setText(LTGService.currentDetails);
		return view;
	}
}
