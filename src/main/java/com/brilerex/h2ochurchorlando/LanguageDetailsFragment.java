/*
 * Shows the details text for the serve section chosen in MainActivity.chosenServeSection:
 * "Church", "Local", or any other value as international. The text comes from the static fields
 * that LTGService fills. onActivityCreated builds the whole view in code: a ScrollView holding a
 * vertical layout with a section header image and a text block. That ScrollView goes into the
 * activity's addToScrollActualVideo container instead of the inflated fragment view. A touch
 * listener on the inner layout tells horizontal swipes from scrolls and broadcasts SWIPED_LEFT or
 * SWIPED_RIGHT, and backIntercepted makes that container visible again.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageDetailsFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnTouchListener {

	View view;

	Bitmap campusPicBitmap;

	Handler handler = new Handler();

	public View.OnTouchListener gestureListener;

	int sermonTag;
	ProgressBar loadingSpinner;

	Button backToSermonsButton;

	ScrollView sv;

	/**
	 * Values computed from the scroll view at finger-down (oldScroll) and finger-up
	 * (scrollPosition). The touch listener compares them to decide whether a gesture was a scroll.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;

	/**
	 * Cleared on every ACTION_DOWN and set on ACTION_CANCEL, or when the scroll value moved by
	 * more than 20. While it is set, a horizontal drag is not treated as a swipe. Being static, it
	 * is shared by every instance.
	 */
	public static boolean scrolling;

	/**
	 * Swipe thresholds in pixels, derived in onActivityCreated from density-independent values.
	 * The minimum distance decides swipes in the touch listener.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;

	ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is returned as is. The visible content is built in onActivityCreated
		// and attached to a view in the activity.
		view = inflater.inflate(R.layout.language_fragment, container, false);
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Context context = getActivity();

		campusPicBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.affinity_citygroups);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Each threshold scales a 160-dpi value to the screen density and rounds. At 320 dpi the
		// minimum swipe distance is 120 * 320 / 160 + 0.5 = 240.5, truncated to 240 px, and the
		// off-path limit becomes 500 px.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * metrics.densityDpi / 160.0f + 0.5);

		RelativeLayout activityLayout;
		// The container is looked up in the host activity's layout, so this method needs an
		// activity whose layout has addToScrollActualVideo.
		activityLayout = (RelativeLayout) getActivity().findViewById(
				R.id.addToScrollActualVideo);

		sv = new ScrollView(getActivity());
		RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		sv.setLayoutParams(svParams);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);

		LinearLayout subjectLayout = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		subjectLayout.setLayoutParams(layoutParams);
		subjectLayout.setBackgroundColor(Color.TRANSPARENT);
		subjectLayout.setOrientation(LinearLayout.VERTICAL);
		// Horizontal swipes that are not part of a scroll are broadcast as SWIPED_LEFT / SWIPED_RIGHT.
		subjectLayout.setOnTouchListener(new View.OnTouchListener() {

			// Per-gesture state: initialx is the x at finger-down and currentx the latest x. Both
			// are reset to 0 after each finger-up.
			int padding = 0;
			int initialx = 0;
			int currentx = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// A finger-down starts a new gesture: the scroll flag is cleared, and the starting
				// x and the scroll value are recorded.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();

					oldScroll = (sv.getScrollY() / sv
							.getLayoutParams().height);
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}
				// The enclosing ScrollView sends ACTION_CANCEL to this child when it takes over
				// the gesture to scroll, so a cancel marks the gesture as a scroll.
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollPosition = (sv.getScrollY() / sv
							.getLayoutParams().height);
					if (scrolling) {
						Log.v("Scroll Check", "Was Scrolling");
					}
					// Absolute difference written inline: a change of more than 20 between the
					// down and up values marks a scroll even if no cancel arrived.
					if (((scrollPosition - oldScroll) < 0 ? -(scrollPosition - oldScroll)
							: scrollPosition - oldScroll) > 20) {
						scrolling = true;
					}
					if (initialx == 0) {
						Log.v("Returned", "Falsed");
					}
					// A leftward drag longer than the minimum distance broadcasts SWIPED_LEFT
					// through the activity. For example, x = 500 to x = 200 is 300 px against 240
					// px at 320 dpi. A rightward drag of the same kind broadcasts SWIPED_RIGHT.
					if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE
							&& !scrolling) {
						Intent swipedIntent = new Intent();
						swipedIntent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(swipedIntent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE
							&& !scrolling) {
						Log.v("Swiped Right", "Media Swiped Right");
						Intent swipedIntent = new Intent();
						swipedIntent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(swipedIntent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} else if (scrolling) {
						Log.v("Flipped Scrolling", "Flipped");
					}
					padding = 0;
					initialx = 0;
					currentx = 0;
				}
				// Returning true for every event, ACTION_DOWN included, keeps the rest of the
				// gesture coming to this listener.
				return true;
			}
			
		});
		sv.addView(subjectLayout);

		float scale = getActivity().getResources().getDisplayMetrics().density;

		// Header
		sermonTag = 0;
		LinearLayout.LayoutParams headerParams;

		// The header keeps a 768:209 width-to-height ratio using integer arithmetic: a width of
		// 1080 px from MainActivity.getWidth gives 209 * 1080 / 768 = 293 px.
		int width = MainActivity.getWidth(getActivity());

		ImageView headerImageView = new ImageView(context);
		headerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 209 * width / 768);

		headerImageView.setId(4000);

		headerImageView.setAdjustViewBounds(true);
		headerImageView.setScaleType(ScaleType.FIT_XY);
		headerParams.setMargins(-1, 0, -1, 0);
		// Uses the same section test as the text below: "Church" and "Local" must match exactly,
		// and any other value, an empty one included, gets the international image.
		if (MainActivity.chosenServeSection.equals("Church")) {
			headerImageView.setImageResource(R.drawable.connect_serve_church);
		} else if (MainActivity.chosenServeSection.equals("Local")) {
			headerImageView
					.setImageResource(R.drawable.connect_serve_community);
		} else {
			headerImageView
					.setImageResource(R.drawable.connect_serve_internationally);
		}
		// The header is shown only in portrait. GONE in landscape removes its space, so the text
		// starts at the top.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			headerImageView.setVisibility(View.VISIBLE);
		} else {
			headerImageView.setVisibility(View.GONE);
		}
		subjectLayout.addView(headerImageView, headerParams);

		TextView subjectText = new TextView(getActivity().getBaseContext());
		subjectText.setTextColor(Color.DKGRAY);
		
		LinearLayout.LayoutParams textParams;
		// Phones and tablets differ only in text size, 19 dp versus 25 dp. Both get margins of 30,
		// 20, 30 and 30 dp converted with the density scale, e.g. 60, 40, 60 and 60 px at scale
		// 2.0.
		if (!MainActivity.isTablet) {
			textParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			subjectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
			int left = (int) (30 * scale);
			int top = (int) (20 * scale);
			int right = (int) (30 * scale);
			int bottom = (int) (30 * scale);
			textParams.setMargins(left, top, right, bottom);
		}

		else {
			textParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			subjectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);

			int left = (int) (30 * scale);
			int top = (int) (20 * scale);
			int right = (int) (30 * scale);
			int bottom = (int) (30 * scale);

			textParams.setMargins(left, top, right, bottom);
		}

		// The text is read from LTGService's static fields once, when the view is built. If the
		// service has not finished its refresh, the text shown is empty or partial and this
		// fragment does not update it.
		if (MainActivity.chosenServeSection.equals("Church")) {
			subjectText.setText(LTGService.churchDetails);
		} else if (MainActivity.chosenServeSection.equals("Local")) {
			subjectText.setText(LTGService.localDetails);
		} else {
			subjectText.setText(LTGService.internationalDetails);
		}
		subjectText.setTypeface(null,Typeface.NORMAL);

		subjectLayout.addView(subjectText, textParams);
		
		sermonTag++;

		// The ScrollView is attached to the activity container only after its contents are
		// complete.
		activityLayout.addView(sv);
	}

	/**
	 * Makes the activity's container visible again. It leaves the ScrollView added in
	 * onActivityCreated in place.
	 */
	public void backIntercepted() {
		RelativeLayout activityLayout = (RelativeLayout) getActivity()
				.findViewById(R.id.addToScrollActualVideo);
		activityLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

	}

	/**
	 * Returns false so the event is not consumed here; swipe handling lives in the inner layout's
	 * own listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
