package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Calendar tab's screen, drawn from CalendarService.calendarArray.
 */
public class CalendarFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.calendar_fragment, container, false);
	}

	public void refreshCalendar()
	{
	}

	public void blankCalendar()
	{
	}
}
