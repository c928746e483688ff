/*
 * Builds the calendar list in code from CalendarService's shared state. onActivityCreated works
 * out the swipe threshold and calls refreshCalendar, which does nothing until the feed is marked
 * ready and then swaps in a fresh ScrollView holding one tappable row per event. blankCalendar
 * undoes that while the feed reloads, relying on the spinner reference that refreshCalendar looked
 * up. The rows and the list share one swipe listener, whose start position resets on each
 * finger-down. A row's tap opens a dialog that formats times with timeOf and turns them into
 * milliseconds with millisOf for the phone's calendar.
 */
package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * The Calendar tab's screen: a spinner until CalendarService.gotCalendar, then one row per event of
 * CalendarService.calendarArray. Tapping a row shows the event's details, which offer to add it to
 * the phone's calendar. Horizontal swipes are sent out as SWIPED_LEFT / SWIPED_RIGHT.
 */
public class CalendarFragment extends Fragment
{
	View view;
	ScrollView sv;
	ProgressBar loadingSpinner;
	int REL_SWIPE_MIN_DISTANCE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.calendar_fragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// 120 dp in pixels, rounded: at 320 dpi, 120 * 320 / 160 + 0.5 gives 240 px; at 240 dpi it
		// gives 180 px.
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);

		// Called here because refreshCalendar needs both the inflated view and getActivity().
		refreshCalendar();
	}

	/**
	 * Rebuilds the rows from calendarArray once the feed is parsed. Before that the spinner stays.
	 */
	public void refreshCalendar()
	{
		// The spinner is looked up before the readiness check, so blankCalendar has it even if the
		// feed was never ready.
		loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.loadingCalendarSpinner);
		// Not ready yet: the spinner and any earlier rows stay as they are until a later call.
		if(CalendarService.gotCalendar == false)
			return;
		loadingSpinner.setVisibility(View.INVISIBLE);
		((RelativeLayout)view).removeView(sv);

		// Each refresh builds a new ScrollView rather than reusing the old one, so rows from a
		// previous feed never mix with the new ones.
		sv = new ScrollView(getActivity());
		sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);

		LinearLayout insideScroll = new LinearLayout(getActivity());
		insideScroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		insideScroll.setOrientation(LinearLayout.VERTICAL);
		// The list has no tag, so swipeListener returns true for it and it keeps every gesture
		// that starts in the space around the rows.
		insideScroll.setOnTouchListener(swipeListener);
		sv.addView(insideScroll);

		// Pixels per dp: at density 2, a 70 dp row is 140 px tall and the date box is 120 px wide.
		float scale = getActivity().getResources().getDisplayMetrics().density;

		for(int k=0; k<CalendarService.calendarArray.size(); k++){
			HashMap<String,String> event = CalendarService.calendarArray.get(k);
			RelativeLayout contClick = new RelativeLayout(getActivity());
			contClick.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,(int)(70*scale)));
			contClick.setBackgroundColor(Color.WHITE);
			// The tag is the row's index into calendarArray.
			contClick.setTag(k);

			TextView dateBox = new TextView(getActivity());
			// The title and time are placed RIGHT_OF this id; RelativeLayout resolves ids among
			// its own children, so every row can reuse the same numbers.
			dateBox.setId(1400);
			dateBox.setText(event.get("month")+"\n"+event.get("day"));
			dateBox.setTextColor(Color.WHITE);
			dateBox.setBackgroundColor(Color.rgb(230, 110, 30));
			dateBox.setGravity(Gravity.CENTER);
			contClick.addView(dateBox, new LayoutParams((int)(60*scale),LayoutParams.MATCH_PARENT));

			TextView eventTitle = new TextView(getActivity());
			// The time line is placed BELOW this id.
			eventTitle.setId(400);
			eventTitle.setTextColor(Color.BLACK);
			eventTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			eventTitle.setSingleLine(true);
			eventTitle.setEllipsize(TruncateAt.END);
			eventTitle.setText(event.get("title"));
			eventTitle.setTypeface(MainActivity.openSans);
			LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			titleParams.setMargins((int)(10*scale),(int)(8*scale),(int)(10*scale),0);
			titleParams.addRule(RelativeLayout.RIGHT_OF, 1400);
			contClick.addView(eventTitle, titleParams);

			TextView eventTime = new TextView(getActivity());
			eventTime.setTextColor(Color.GRAY);
			eventTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			// Passing false leaves out the end time, giving the start time or "All Day".
			eventTime.setText(event.get("DayOfWeek")+"  "+timeOf(event, false));
			eventTime.setTypeface(MainActivity.openSans);
			LayoutParams timeParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			timeParams.setMargins((int)(10*scale),0,(int)(10*scale),0);
			timeParams.addRule(RelativeLayout.BELOW, 400);
			timeParams.addRule(RelativeLayout.RIGHT_OF, 1400);
			contClick.addView(eventTime, timeParams);

			View liney = new View(getActivity());
			// A 1 px grey line pinned to the row's bottom separates the rows.
			LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,1);
			lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			liney.setBackgroundColor(Color.LTGRAY);
			contClick.addView(liney, lineParams);

			contClick.setOnClickListener(showDetails);
			// Rows carry a tag, so for touches that are not swipes swipeListener returns false and
			// the click listener above still fires.
			contClick.setOnTouchListener(swipeListener);
			insideScroll.addView(contClick);
		}
		((RelativeLayout)view).addView(sv);
	}

	/**
	 * Takes the rows away and shows the spinner while CalendarService fetches the feed again.
	 */
	public void blankCalendar()
	{
		((RelativeLayout)view).removeView(sv);
		// loadingSpinner was set by the refreshCalendar call in onActivityCreated.
		loadingSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * CalendarService writes an all-day event's start as a date alone, and its Time and end as
	 * midnight.
	 */
	static String timeOf(HashMap<String,String> event, boolean withEnd)
	{
		// An all-day start has no time part, so the absence of a colon picks it out.
		if(!event.get("start").contains(":"))
			return "All Day";
		// With withEnd true, as in the details dialog, the result is Time, " - ", then end.
		return withEnd ? event.get("Time")+" - "+event.get("end") : event.get("Time");
	}

	/**
	 * Reads start or endForCal: "EEE, MMM dd, yyyy HH:mm", or the date alone for an all-day event.
	 */
	static long millisOf(String when) throws ParseException
	{
		// The pattern follows the same colon test as timeOf; a date-only string parses to midnight
		// of that day. SimpleDateFormat built this way uses the device's default locale and time
		// zone.
		return new SimpleDateFormat(when.contains(":") ? "EEE, MMM dd, yyyy HH:mm" : "EEE, MMM dd, yyyy").parse(when).getTime();
	}

	OnClickListener showDetails = new OnClickListener() {

		@Override
		public void onClick(View eventRow) {

			// The tag indexes calendarArray as it stood when the rows were built; refreshCalendar
			// rebuilds the rows whenever it runs again.
			final HashMap<String,String> event = CalendarService.calendarArray.get((Integer) eventRow.getTag());
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
			builder.setCancelable(true);
			builder.setTitle(event.get("title"));
			builder.setMessage(event.get("DayOfWeek")+", "+event.get("month")+" "+event.get("day")+"\n"+timeOf(event, true)+"\n\n"+event.get("details"));
			builder.setPositiveButton("Add to Calendar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						// ACTION_INSERT on the Events URI opens the calendar app's new-event
						// screen with the extras filled in; the user still confirms there.
						Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
						intent.putExtra(CalendarContract.Events.TITLE, event.get("title"));
						intent.putExtra(CalendarContract.Events.DESCRIPTION, event.get("details"));
						intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, millisOf(event.get("start")));
						// The end comes from endForCal, which millisOf can parse, not from the
						// "end" shown in the message.
						intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, millisOf(event.get("endForCal")));
						startActivity(intent);
					}
					catch(ParseException e)
					{
						// On a parse failure nothing opens; the dialog still closes, as
						// AlertDialog buttons do.
						Log.v("Calendar", "Unreadable event time: "+e.getMessage());
					}
				}
			});
			builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	};

	/**
	 * Sends SWIPED_LEFT or SWIPED_RIGHT for a horizontal drag longer than REL_SWIPE_MIN_DISTANCE.
	 * A drag that the ScrollView takes over as a scroll is cancelled and sends nothing. Rows (they
	 * carry a tag) let other touches through to their click listener; the list keeps its own.
	 */
	OnTouchListener swipeListener = new OnTouchListener() {
		// One listener instance serves the list and every row, so these positions are shared and
		// reset by whichever view sees the finger-down.
		private int initialx=0;
		private int currentx=0;

		public boolean onTouch(View v, MotionEvent event) {

			if(event.getAction() == MotionEvent.ACTION_DOWN){
				initialx= (int) event.getX();
				currentx= (int) event.getX();
			}
			if(event.getAction() == MotionEvent.ACTION_MOVE){
				currentx=(int) event.getX();
			}
			// The distance uses the last MOVE position, not the UP's. At 240 px, down at x 400 and
			// last move at x 100 gives 300 > 240, so SWIPED_LEFT.
			if(event.getAction() == MotionEvent.ACTION_UP && Math.abs(initialx - currentx) > REL_SWIPE_MIN_DISTANCE){
				Intent in = new Intent();
				in.setAction(initialx > currentx ? "SWIPED_LEFT" : "SWIPED_RIGHT");
				getActivity().sendBroadcast(in);
				// Consuming the UP keeps a swiped row's click listener from firing.
				return true;
			}
			return v.getTag() == null;
		}
	};
}
