/*
 * Builds a vertically scrolling list of tappable rows inside the activity's addToScrollActualVideo
 * layout. The rows come first from MainActivity.shapesArray, and from MainActivity.vimeoArray when
 * refreshVideos is called. Each row's position is stored as its tag, so a click on a shape row
 * sets MainActivity.shapeIndex and broadcasts a request for the details screen, while a click on a
 * video row opens a Vimeo link through a chooser. Touch listeners on the rows and on their holder
 * share the static scrolling flag and the scroll fields to tell a vertical scroll apart from a
 * horizontal swipe, which is reported by broadcasting SWIPED_LEFT or SWIPED_RIGHT.
 * onActivityCreated must run before blankVideos or refreshVideos, since both use sv.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ShapesFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {
	View view;

	public View.OnTouchListener gestureListener;

	/**
	 * Swipe limits in density-independent units; onActivityCreated and refreshVideos scale them to
	 * pixels into the REL_ fields.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private static final int SWIPE_MIN_DISTANCE = 120;
	
	
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	/**
	 * Running row counter: each row's tag is set from it before it is incremented, so a row's tag
	 * equals its index in the source list.
	 */
	int sermonTag;

	Handler handler = new Handler();

	ScrollView sv;
	
	/**
	 * Static, so it is shared by every touch listener here and by all instances; each ACTION_DOWN
	 * clears it, and a cancel or a large scroll change sets it, which blocks swipe broadcasts for
	 * that touch.
	 */
	public static boolean scrolling = false;
	/**
	 * Scroll offset divided by the ScrollView's layout height, taken at ACTION_UP for
	 * scrollPosition and at ACTION_DOWN for oldScroll; their difference decides whether the touch
	 * counts as scrolling.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	
	ProgressBar loadingSpinner;
	
	Button backToSermonsButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.shapes_fragment, container, false);

		return view;

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		getActivity();
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts dp to pixels by densityDpi / 160, rounding by adding 0.5 before the cast
		// truncates; at 320 dpi, 120 * 320 / 160 = 240.0, plus 0.5 truncates to 240 pixels.
		REL_SWIPE_MIN_DISTANCE = (int)(SWIPE_MIN_DISTANCE * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(SWIPE_MAX_OFF_PATH * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(SWIPE_THRESHOLD_VELOCITY * metrics.densityDpi / 160.0f + 0.5);


		RelativeLayout actualLayout = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);



		// A new ScrollView filling the container; it holds one vertical LinearLayout, since a
		// ScrollView takes only one direct child.
		sv = new ScrollView(getActivity());
		sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);



		LinearLayout scrollHolder = new LinearLayout(getActivity());
		scrollHolder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		scrollHolder.setBackgroundColor(Color.TRANSPARENT);
		scrollHolder.setOrientation(LinearLayout.VERTICAL);

		// The holder listener sees touches that no row takes, and returns true for every event so
		// the holder keeps receiving the rest of each gesture.
		scrollHolder.setOnTouchListener(new View.OnTouchListener() {

			private int padding = 0;
			private int initialx = 0;
			private int currentx = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					padding=0;
					scrolling = false;
					initialx=(int)event.getX();
					currentx=(int)event.getX();
					// Records the start of the gesture; the x fields belong to this listener, but
					// scrolling and oldScroll are shared with every other listener.
					oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
				}
				if(event.getAction()==MotionEvent.ACTION_MOVE){
					currentx=(int)event.getX();
				}
				// A cancel arrives when a parent such as the ScrollView takes over the gesture, so
				// the touch is treated as a scroll rather than a swipe.
				if(event.getAction()==MotionEvent.ACTION_CANCEL){
					scrolling = true;
					initialx = 0;
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
					if(scrolling == true){
						Log.v("Scroll Check", "Was Scrolling");
					}
					// Absolute change of the scroll ratio since ACTION_DOWN; anything over 20
					// marks the touch as scrolling.
					float actualDistance = scrollPosition-oldScroll;
					if(actualDistance<0){
						actualDistance = -actualDistance;
					}
					if(actualDistance>20){
						scrolling = true;
					}
					if(initialx == 0)
						Log.v("Returned", "Falsed");
					// Finger moved left by more than the scaled minimum: with
					// REL_SWIPE_MIN_DISTANCE at 240, a start at x 500 and an end at x 200 gives
					// 300, so SWIPED_LEFT is broadcast.
					if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
					{
						// swipe left
						Intent swipeLeft = new Intent();
						swipeLeft.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(swipeLeft);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
					{
						// swipe right
						Log.v("Swiped Right", "Media Swiped Right");
						// Mirror case: a rightward move over the same distance broadcasts
						// SWIPED_RIGHT instead.
						Intent swipeRight = new Intent();
						swipeRight.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(swipeRight);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}else{
						if(scrolling == true)
							Log.v("Flipped Scrolling", "Flipped");
						// Neither swipe matched, so the positions are cleared and the event is
						// still consumed.
						padding=0;
						initialx = 0;
						currentx = 0;
					}
				}

				return true;
			}

		});

		sv.addView(scrollHolder);
		
		// Density factor for sizing rows in dp; at density 2.0 a phone row is 80 * 2 = 160 pixels
		// tall and a tablet row is 240.
		float density = getActivity().getResources().getDisplayMetrics().density;
		
		sermonTag = 0;
		for (int e = 0; e < MainActivity.shapesArray.size(); e++)
		{
			RelativeLayout tableCells = new RelativeLayout(getActivity());

			// Phones get 80 dp rows and tablets get 120 dp rows, chosen by MainActivity.isTablet.
			if(MainActivity.isTablet == false){
				tableCells.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * density)));
			}else{
				tableCells.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * density)));
			}
			// Only the first row uses the no-sides background; every later row uses the fixed cell
			// background.
			if(e==0){
				tableCells.setBackgroundResource(R.drawable.podcast_cell_no_sides);
			}else{
				tableCells.setBackgroundResource(R.drawable.podcast_cell_fixed);
			}
			tableCells.setTag(sermonTag);
			
			ImageView cache = new ImageView(getActivity());
			// A fixed id lets the label be placed RIGHT_OF the image; every row reuses it, which
			// works because RelativeLayout rules resolve among one row's own children.
			cache.setId(1400);
			RelativeLayout.LayoutParams cacheParams;
			if(MainActivity.isTablet == false){
				cacheParams = new RelativeLayout.LayoutParams((int)(107 * density), (int)(79.5 * density));
			}else{
				cacheParams = new RelativeLayout.LayoutParams((int)(160 * density), (int)(119.5 * density));
			}
			// These margins are raw pixels, not scaled by density: the image shifts 4 pixels left
			// and keeps 5 pixels of space on its right.
			cacheParams.setMargins(-4, 0, 5, 0); 
			
			// Each shapesArray entry is a map whose "icon" value must be a drawable resource id
			// held as an Integer, and whose "name" value gives the label text.
			cache.setImageResource((Integer)MainActivity.shapesArray.get(e).get("icon"));
			
			tableCells.addView(cache, cacheParams);

			TextView cellLabels = new TextView(getActivity().getBaseContext());
			cellLabels.setId(400);
			RelativeLayout.LayoutParams tableParams;
			if(MainActivity.isTablet == false){
				tableParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * density));
			}else{
				tableParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * density));
			}
			cellLabels.setTextColor(Color.BLACK);
			if(MainActivity.isTablet == false){
				cellLabels.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			}else{
				cellLabels.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
				int padding = (int)(10 * density);
				int nopadding = 0;
				cellLabels.setPadding(padding, nopadding, padding, nopadding);
			}
			// Long names stay on one line and end in an ellipsis.
			cellLabels.setSingleLine(true);
			cellLabels.setEllipsize(TextUtils.TruncateAt.END);
			cellLabels.setText(MainActivity.shapesArray.get(e).get("name").toString());
			cellLabels.setTypeface(MainActivity.openSans);
			cellLabels.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Both branches give 10 dp side margins and no top margin.
			if(MainActivity.isTablet == false){
				int padding = (int)(10 * density);
				int nopadding = (int)(00 * density);
				tableParams.setMargins(padding, nopadding, padding, 0);
			}else{
				int padding = (int)(10 * density);
				int nopadding = (int)(00 * density);
				tableParams.setMargins(padding, nopadding, padding, 0);
			}
			tableParams.addRule(RelativeLayout.RIGHT_OF, 1400);
			tableCells.addView(cellLabels, tableParams);

			// A click reads the row's tag as the shape index, stores it on MainActivity, then
			// broadcasts SHOW_SHAPE_DETAILS_FRAGMENT for a receiver to show that shape.
			tableCells.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.shapeIndex = (Integer) v.getTag();
					
					
					Intent addToShapes = new Intent();
					addToShapes.setAction("SHOW_SHAPE_DETAILS_FRAGMENT");
					getActivity().sendBroadcast(addToShapes);
					
				}       	
			});
			// Uses the same swipe detection as the holder, but this listener returns false, so the
			// row still handles the events itself and its click listener can fire.
			tableCells.setOnTouchListener(new View.OnTouchListener() {

				private int padding = 0;
				private int initialx = 0;
				private int currentx = 0;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						padding=0;
						scrolling = false;
						initialx=(int)event.getX();
						currentx=(int)event.getX();
						oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
					}
					if(event.getAction()==MotionEvent.ACTION_MOVE){
						currentx=(int)event.getX();
					}
					if(event.getAction()==MotionEvent.ACTION_CANCEL){
						scrolling = true;
						initialx = 0;
					}
					if(event.getAction()==MotionEvent.ACTION_UP){
						scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
						float actualDistance = scrollPosition-oldScroll;
						if(actualDistance<0){
							actualDistance = -actualDistance;
						}
						if(actualDistance>20){
							scrolling = true;
						}
						if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
						{
							// swipe left
							Intent swipeLeft = new Intent();
							swipeLeft.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(swipeLeft);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
						{
							// swipe right
							Intent swipeRight = new Intent();
							swipeRight.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(swipeRight);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}else{
							padding=0;
							initialx = 0;
							currentx = 0;
						}
					}

					// Returning false after a non-swipe ACTION_UP lets the row's normal touch
					// handling turn the tap into a click; on a detected swipe the listener returns
					// true instead, so the UP never reaches the row and no click fires.
					return false;
				}

			});
			scrollHolder.addView(tableCells);
			sermonTag+=1;
		}
		// The finished ScrollView is added to the container only after all rows exist.
		actualLayout.addView(sv);
	}
	
	/**
	 * Clears the holder and its rows from the ScrollView but leaves the ScrollView itself in the
	 * container.
	 */
	public void blankVideos(){
		sv.removeAllViews();
	}
	
	/**
	 * Rebuilds the list from MainActivity.vimeoArray, but does nothing until
	 * VimeoService.gotAllVideoInfo is true. It removes the old ScrollView and builds a new one
	 * with the same holder and swipe handling as onActivityCreated, so earlier rows are replaced
	 * rather than added to.
	 */
	public void refreshVideos(){
		if(VimeoService.gotAllVideoInfo == true){
			RelativeLayout actualLayout = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			REL_SWIPE_MIN_DISTANCE = (int)(SWIPE_MIN_DISTANCE * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(SWIPE_MAX_OFF_PATH * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(SWIPE_THRESHOLD_VELOCITY * metrics.densityDpi / 160.0f + 0.5);

			actualLayout.removeView(sv);
			sv = new ScrollView(getActivity());
			sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);


			LinearLayout scrollHolder = new LinearLayout(getActivity());
			scrollHolder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			scrollHolder.setBackgroundColor(Color.TRANSPARENT);
			scrollHolder.setOrientation(LinearLayout.VERTICAL);

			scrollHolder.setOnTouchListener(new View.OnTouchListener() {

				private int padding = 0;
				private int initialx = 0;
				private int currentx = 0;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						padding=0;
						scrolling = false;
						initialx=(int)event.getX();
						currentx=(int)event.getX();
						oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
					}
					if(event.getAction()==MotionEvent.ACTION_MOVE){
						currentx=(int)event.getX();
					}
					if(event.getAction()==MotionEvent.ACTION_CANCEL){
						scrolling = true;
						initialx = 0;
					}
					if(event.getAction()==MotionEvent.ACTION_UP){
						scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
						if(scrolling == true){
							Log.v("Scroll Check", "Was Scrolling");
						}
						float actualDistance = scrollPosition-oldScroll;
						if(actualDistance<0){
							actualDistance = -actualDistance;
						}
						if(actualDistance>20){
							scrolling = true;
						}
						if(initialx == 0)
							Log.v("Returned", "Falsed");
						if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
						{
							// swipe left
							Intent swipeLeft = new Intent();
							swipeLeft.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(swipeLeft);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
						{
							// swipe right
							Log.v("Swiped Right", "Media Swiped Right");
							Intent swipeRight = new Intent();
							swipeRight.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(swipeRight);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}else{
							if(scrolling == true)
								Log.v("Flipped Scrolling", "Flipped");
							padding=0;
							initialx = 0;
							currentx = 0;
						}
					}

					return true;
				}

			});

			sv.addView(scrollHolder);
			
			float density = getActivity().getResources().getDisplayMetrics().density;
			
			// The counter restarts at zero so that tags again match indices into vimeoArray.
			sermonTag = 0;
			for (int e = 0; e < MainActivity.vimeoArray.size(); e++)
			{
				RelativeLayout tableCells = new RelativeLayout(getActivity());

				if(MainActivity.isTablet == false){
					tableCells.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * density)));
				}else{
					tableCells.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * density)));
				}
				if(e==0){
					tableCells.setBackgroundResource(R.drawable.podcast_cell_no_sides);
				}else{
					tableCells.setBackgroundResource(R.drawable.podcast_cell_fixed);
				}
				tableCells.setTag(sermonTag);
				
				ImageView cache = new ImageView(getActivity());
				cache.setId(1400);
				RelativeLayout.LayoutParams cacheParams;
				if(MainActivity.isTablet == false){
					cacheParams = new RelativeLayout.LayoutParams((int)(107 * density), (int)(79.5 * density));
				}else{
					cacheParams = new RelativeLayout.LayoutParams((int)(160 * density), (int)(119.5 * density));
				}
				cacheParams.setMargins(-4, 0, 5, 0); 
				
				// Each vimeoArray entry is an array: element 4 is the thumbnail Bitmap, 0 is the
				// title, 2 is the second line, and 1 goes into the Vimeo link on click.
				cache.setImageBitmap((Bitmap)MainActivity.vimeoArray.get(e)[4]);
				
				tableCells.addView(cache, cacheParams);

				TextView cellLabels = new TextView(getActivity().getBaseContext());
				cellLabels.setId(400);
				RelativeLayout.LayoutParams tableParams;
				if(MainActivity.isTablet == false){
					// Video titles get half a row's height, 40 dp on phones and 60 dp on tablets,
					// so a second line fits below.
					tableParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * density));
				}else{
					tableParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * density));
				}
				cellLabels.setTextColor(Color.BLACK);
				if(MainActivity.isTablet == false){
					cellLabels.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
				}else{
					cellLabels.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
					int padding = (int)(10 * density);
					int nopadding = 0;
					cellLabels.setPadding(padding, nopadding, padding, nopadding);
				}
				cellLabels.setSingleLine(true);
				cellLabels.setEllipsize(TextUtils.TruncateAt.END);
				cellLabels.setText((String)MainActivity.vimeoArray.get(e)[0]);
				cellLabels.setTypeface(MainActivity.openSans);
				cellLabels.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				// Both branches give 10 dp side margins and an 8 dp top margin.
				if(MainActivity.isTablet == false){
					int margins = (int)(10 * density);
					int paddins = (int)(8 * density);
					tableParams.setMargins(margins, paddins, margins, 0);
				}else{
					int margins = (int)(10 * density);
					int paddins = (int)(8 * density);
					tableParams.setMargins(margins, paddins, margins, 0);
				}
				tableParams.addRule(RelativeLayout.RIGHT_OF, 1400);
				tableCells.addView(cellLabels, tableParams);

				TextView cellLabels2 = new TextView(getActivity().getBaseContext());
				RelativeLayout.LayoutParams tableParams2;
				if(MainActivity.isTablet == false){
					tableParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * density));
				}else{
					tableParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * density));
				}
				cellLabels2.setTextColor(Color.GRAY);
				if(MainActivity.isTablet == false){
					cellLabels2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}else{
					cellLabels2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
					int padding = (int)(10 * density);
					int nopadding = 0;
					cellLabels2.setPadding(padding, nopadding, padding, nopadding);
				}
				cellLabels2.setText((String)MainActivity.vimeoArray.get(e)[2]);
				cellLabels2.setTypeface(MainActivity.openSans);
				cellLabels2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				if(MainActivity.isTablet == false){
					// The -15 dp top margin pulls the second line up against the title; it sits
					// BELOW the title and RIGHT_OF the thumbnail.
					tableParams2.setMargins((int)(10 * density), (int)(-15 * density), 0, 0);
				}else{
					tableParams2.setMargins((int)(10 * density), (int)(-15 * density), 0, 0);
				}
				tableParams2.addRule(RelativeLayout.BELOW, cellLabels.getId());
				tableParams2.addRule(RelativeLayout.RIGHT_OF, 1400);
				tableCells.addView(cellLabels2, tableParams2);
				tableCells.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.v("Checking Vimeo Press", "Here: "+MainActivity.vimeoArray.get((Integer)v.getTag())[1]);
						int vimeoIDIndex = (Integer) v.getTag();
						
						Uri youtubeClickLink = Uri.parse("https://vimeo.com/"+MainActivity.vimeoArray.get(vimeoIDIndex)[1].toString() +"?autoplay=1");

						Intent youtubeClickIntent = new Intent(Intent.ACTION_VIEW, youtubeClickLink);

						Intent newYouTubeClickIntent = Intent.createChooser(youtubeClickIntent, "View video with...");

						startActivity(newYouTubeClickIntent);
						
						
						Log.v("Touched Cell", "Tag: "+(Integer) v.getTag());
					}       	
				});
				// Works as on the shape rows: a swipe broadcasts and consumes the touch, and
				// anything else returns false so a tap reaches the click listener.
				tableCells.setOnTouchListener(new View.OnTouchListener() {

					private int padding = 0;
					private int initialx = 0;
					private int currentx = 0;
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							padding=0;
							scrolling = false;
							initialx=(int)event.getX();
							currentx=(int)event.getX();
							oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
						}
						if(event.getAction()==MotionEvent.ACTION_MOVE){
							currentx=(int)event.getX();
						}
						if(event.getAction()==MotionEvent.ACTION_CANCEL){
							scrolling = true;
							initialx = 0;
						}
						if(event.getAction()==MotionEvent.ACTION_UP){
							scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
							float actualDistance = scrollPosition-oldScroll;
							if(actualDistance<0){
								actualDistance = -actualDistance;
							}
							if(actualDistance>20){
								scrolling = true;
							}
							if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
							{
								// swipe left
								Intent swipeLeft = new Intent();
								swipeLeft.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(swipeLeft);
								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}
							else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && scrolling == false)
							{
								// swipe right
								Intent swipeRight = new Intent();
								swipeRight.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(swipeRight);
								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}else{
								padding=0;
								initialx = 0;
								currentx = 0;
							}
						}

						return false;
					}

				});
				scrollHolder.addView(tableCells);
				sermonTag+=1;
			}
			actualLayout.addView(sv);
		}
	}
	
	/**
	 * Makes the addToScrollActualVideo container visible again; the local named scrolling is that
	 * layout, not the static flag.
	 */
	public void backIntercepted(){
		RelativeLayout scrolling = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);
		scrolling.setVisibility(View.VISIBLE);
	}
	
	public void changeImages(){
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {


	}

	/**
	 * The fragment's own touch callback consumes nothing; the list's touch handling comes from the
	 * listeners set on each view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;

	}

	

}
