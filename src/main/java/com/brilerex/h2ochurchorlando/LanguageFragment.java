/*
 * Builds a scrollable list in code inside the activity's addToScrollActualVideo container.
 * onActivityCreated fills it with a banner and a text block chosen by
 * MainActivity.chosenAdultSection. refreshVideos, once VimeoService.gotAllVideoInfo is true,
 * replaces it with one tappable row per entry of MainActivity.vimeoArray. Touch listeners on the
 * list and on each row compare the horizontal travel between finger down and finger up with a
 * density-scaled threshold, then broadcast SWIPED_LEFT or SWIPED_RIGHT. The static scrolling flag
 * and the sv, scrollPosition and oldScroll fields are shared by every listener so that a gesture
 * that scrolled vertically does not count as a swipe.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

/**
 * The fragment's own onItemClick and onTouch do nothing; all touch handling is done by the
 * anonymous listeners built below.
 */
public class LanguageFragment extends Fragment implements AdapterView.OnItemClickListener, OnTouchListener{
    
    /**
     * Holds the layout inflated in onCreateView; the list itself goes into a container found
     * through the activity, not into this view.
     */
    View view;
    
    public OnTouchListener gestureListener;
    
    Handler handler = new Handler();
    /**
     * Decoded once in onActivityCreated from a drawable resource.
     */
    Bitmap campusPicBitmap;
	/**
	 * Pixel thresholds converted from density-independent values in onActivityCreated and
	 * refreshVideos; of the three, only REL_SWIPE_MIN_DISTANCE is compared against in this class.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	
	/**
	 * Reset to 0 before the row loop and incremented once per row, so each row's tag equals its
	 * index in MainActivity.vimeoArray, which onClick relies on to look up the video.
	 */
	int sermonTag;
	
	/**
	 * The ScrollView currently attached to the container; listeners read this field at event time,
	 * so after refreshVideos swaps it they see the new view.
	 */
	ScrollView sv;
	/**
	 * Static, so it is shared by every listener and every instance; ACTION_DOWN clears it, and a
	 * cancel or a large scroll change sets it, blocking the swipe broadcast for that gesture.
	 */
	public static boolean scrolling;
	/**
	 * Scroll offsets divided by the ScrollView's layout height, taken at ACTION_UP
	 * (scrollPosition) and ACTION_DOWN (oldScroll) and compared to detect vertical scrolling
	 * during a gesture.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	
	ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();
	Button backToSermonsButton;
	
	ProgressBar loadingSpinner;
	
	/**
	 * Only inflates the layout; the visible content is built later in onActivityCreated, once the
	 * activity's views can be looked up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.language_fragment, container, false);
		
		return view;
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    }
	
	/**
	 * Runs after the activity is created, so getActivity().findViewById can reach the container
	 * that the list is attached to.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    getActivity();
        campusPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_citygroups);
	    
        // Each value converts density-independent units to pixels as value * densityDpi / 160,
        // rounded by adding 0.5 before truncating; at 320 dpi, 120 becomes 120 * 320 / 160 + 0.5 =
        // 240.5, stored as 240 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
		
		RelativeLayout addToScroll = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		
		
		// A fresh ScrollView fills the container with a transparent background and no fade edge;
		// it is added to the container only after its content is filled in.
		sv = new ScrollView(getActivity());
		sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);
		
		LinearLayout scrollLayout = new LinearLayout(getActivity());
		scrollLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		scrollLayout.setBackgroundColor(Color.TRANSPARENT);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		// Each listener keeps its own initialx, currentx and padding between events, so one
		// gesture is tracked from ACTION_DOWN through ACTION_UP.
		scrollLayout.setOnTouchListener(new OnTouchListener() {
			
			private int initialx = 0;
			private int padding = 0;
			private int currentx = 0;

			    @Override
				public boolean onTouch(View v, MotionEvent touchevent) 
				{
			    	int width;
			    	// On finger down, the start x and the current scroll ratio are recorded and
			    	// the shared scrolling flag is cleared, so each new gesture starts as a
			    	// possible swipe.
			    	if (touchevent.getAction() == MotionEvent.ACTION_DOWN)
			    	{
			    		padding = 0;
			    		scrolling = false;
			    		initialx = (int)touchevent.getX();
			    		currentx = (int)touchevent.getX();
			    		// Both operands are ints, so the quotient is truncated before it is stored
			    		// in the float field.
			    		oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
			    	}
			    	if (touchevent.getAction() == MotionEvent.ACTION_MOVE)
			    	{
			    		currentx = (int)touchevent.getX();
			    	}
			    	// A cancel arrives when a parent such as the ScrollView takes over the gesture
			    	// to scroll; marking scrolling and clearing initialx keeps the gesture from
			    	// being treated as a swipe.
			    	if (touchevent.getAction() == MotionEvent.ACTION_CANCEL)
			    	{
			    		scrolling = true;
			    		initialx = 0;
			    	}
				  //switch to handle the actions
				    switch (touchevent.getAction())
				    {
				    
				    case MotionEvent.ACTION_UP:
				    	

						
				    	width = sv.getLayoutParams().height;
				    	int ratio = sv.getScrollY();
				    	
				    	
				    	scrollPosition = ratio/width;
				    	
				    	if (scrolling == true)
				    		Log.v("Scroll Check", "Was Scrolling");
				    	    		
						// Absolute change in the scroll ratio since finger down; a change above 20
						// counts as scrolling and suppresses the swipe.
						float scrollAmount = scrollPosition-oldScroll;
						if (scrollAmount < 0 )
							scrollAmount = -(scrollPosition-oldScroll);
						
						if (scrollAmount > 20) {
							scrolling = true;
						}
				    	
				    	
				    
					// Positive when the finger moved left. With a threshold of 120 px, down at
					// x=400 and up at x=250 gives 150, so SWIPED_LEFT is sent; down at 100 and up
					// at 300 gives -200, whose negation exceeds 120, so SWIPED_RIGHT is sent.
					int distance = initialx  - currentx;
					if (initialx == 0)
						Log.v("Returned", "Falsed");
					
					   
					
			          if (distance > REL_SWIPE_MIN_DISTANCE && scrolling == false)
			          {
			        	  
			        	  // The broadcast carries only an action string, so any receiver
			        	  // registered for that action gets it.
			        	  Intent local = new Intent();
			        	  local.setAction("SWIPED_LEFT");
			        	  getActivity().sendBroadcast(local);
			        	  
			        	  padding = 0;
			    		  initialx = 0;
			    		  currentx = 0;
			    		  // Returning true consumes the up event after the tracking state has been
			    		  // reset for the next gesture.
			    		  return true;
			          }
			          else if (-distance > REL_SWIPE_MIN_DISTANCE && scrolling == false)
			          {
			        	  Log.v("Swiped Right", "Media Swiped Right");
			        	  Intent local = new Intent();
			        	  local.setAction("SWIPED_RIGHT");
			        	  getActivity().sendBroadcast(local);
			        	  
			        	  padding = 0;
			    		  initialx = 0;
			    		  currentx = 0;
			    		  return true;
			          }  
			          if (scrolling == true)
			        	  Log.v("Flipped Scrolling", "Flipped");
			          
			          // When no swipe fired, the state is cleared and control falls through into
			          // the ACTION_DOWN case, which only breaks out of the switch.
			          padding = 0;
			          initialx = 0;
			          currentx = 0;
						
				    case MotionEvent.ACTION_DOWN:
				    	break;
				    case MotionEvent.ACTION_MOVE:
				      break;  
				    }
				    
					// padding is only ever set to 0, so this evaluates to true and the listener
					// claims every event it receives, including the initial ACTION_DOWN, which
					// keeps later events of the gesture coming to it.
					return padding == 0 || initialx <= 40;
			      
			      
				}
		});
		
		sv.addView(scrollLayout);
		
		
		// Screen density factor used to turn dp sizes into pixels; at density 2.0, a 30 dp margin
		// becomes 60 px.
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		
		
		
		
		sermonTag = 0;
		
		// Screen width from MainActivity, used to size the banner.
		int width = MainActivity.getWidth(getActivity());
		
		
		
		ImageView banner = new ImageView(getActivity());
		
		
		
		
		// The height keeps a 768:209 width-to-height ratio using integer arithmetic; with a width
		// of 1080, the height is 1080 * 209 / 768 = 293 px after truncation.
		LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width*(209)/(768));
		banner.setId(4000);
		
		banner.setAdjustViewBounds(true);
		banner.setScaleType(ScaleType.FIT_XY);
    	parameters.setMargins(-1, 0, -1, 0);
    	// The banner checks for "Radiant" while the text further down checks for "College", so a
    	// value equal to neither gets the college banner with the Radiant text; a null section
    	// throws a NullPointerException here.
    	if (MainActivity.chosenAdultSection.equals("Radiant")) {
    		banner.setImageResource(R.drawable.connect_radiant);
    	} else {
    		banner.setImageResource(R.drawable.connect_college_group);
    	}
    	
    	// Orientation is read once while the view is built, so the banner shows only in portrait.
    	if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			banner.setVisibility(View.VISIBLE);
		} else {
			banner.setVisibility(View.GONE);
		}
    	
    	scrollLayout.addView(banner, parameters);
		
		TextView details = new TextView(getActivity().getBaseContext());
		details.setTextColor(Color.DKGRAY);
		LinearLayout.LayoutParams detailsParams;
		
		// Both branches use the same wrap-content params and margins (30 dp sides, 20 dp top, 30
		// dp bottom); only the text size differs, 25 dp on tablets and 19 dp otherwise.
		if (MainActivity.isTablet) {
			detailsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			details.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			detailsParams.setMargins((int)(30*scale), (int)(20*scale), (int)(30*scale), (int)(30*scale));
		} else {
			detailsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			details.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			detailsParams.setMargins((int)(30*scale), (int)(20*scale), (int)(30*scale), (int)(30*scale));
		}
		if (MainActivity.chosenAdultSection.equals("College")) {
			details.setText(LTGService.collegeDetails);
		} else {
			details.setText(LTGService.radiantDetails);
		}
		details.setTypeface(null, Typeface.NORMAL);
		
		scrollLayout.addView(details, detailsParams);
		
		sermonTag++;
		
		
		
		
		  
			// Attached only after all content is added, so the container never shows a half-built
			// list.
			addToScroll.addView(sv);

	}
	  
	  /**
	   * Empties the current ScrollView but leaves it attached to the container; refreshVideos
	   * later detaches it and builds a replacement.
	   */
	  public void blankVideos() {
		  sv.removeAllViews();
	  }
	  
	  
	  /**
	   * Does nothing until VimeoService.gotAllVideoInfo is true; otherwise it discards the current
	   * list and rebuilds it with one row per video.
	   */
	  public void refreshVideos() {
			if (VimeoService.gotAllVideoInfo == true) {
			
		
		    
		    DisplayMetrics dm = getResources().getDisplayMetrics();
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
			
			RelativeLayout addToScroll = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
			// Removing the old ScrollView first keeps the container holding only one list after
			// each refresh.
			addToScroll.removeView(sv);
			
			sv = new ScrollView(getActivity());
			sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);
			
			LinearLayout scrollLayout = new LinearLayout(getActivity());
			scrollLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			scrollLayout.setBackgroundColor(Color.TRANSPARENT);
			scrollLayout.setOrientation(LinearLayout.VERTICAL);
			scrollLayout.setOnTouchListener(new OnTouchListener() {
				
				private int initialx = 0;
				private int padding = 0;
				private int currentx = 0;

				    @Override
					public boolean onTouch(View v, MotionEvent touchevent) 
					{
				    	int width;
				    	if (touchevent.getAction() == MotionEvent.ACTION_DOWN)
				    	{
				    		padding = 0;
				    		scrolling = false;
				    		initialx = (int)touchevent.getX();
				    		currentx = (int)touchevent.getX();
				    		oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
				    	}
				    	if (touchevent.getAction() == MotionEvent.ACTION_MOVE)
				    	{
				    		currentx = (int)touchevent.getX();
				    	}
				    	if (touchevent.getAction() == MotionEvent.ACTION_CANCEL)
				    	{
				    		scrolling = true;
				    		initialx = 0;
				    	}
					  //switch to handle the actions
					    switch (touchevent.getAction())
					    {
					    
					    case MotionEvent.ACTION_UP:
					    	

							
					    	width = sv.getLayoutParams().height;
					    	int ratio = sv.getScrollY();
					    	
					    	
					    	scrollPosition = ratio/width;
					    	
					    	if (scrolling == true)
					    		Log.v("Scroll Check", "Was Scrolling");
					    	    		
							float scrollAmount = scrollPosition-oldScroll;
							if (scrollAmount < 0 )
								scrollAmount = -(scrollPosition-oldScroll);
							
							if (scrollAmount > 20) {
								scrolling = true;
							}
					    	
					    	
					    
						int distance = initialx  - currentx;
						if (initialx == 0)
							Log.v("Returned", "Falsed");
						
						   
						
				          if (distance > REL_SWIPE_MIN_DISTANCE && scrolling == false)
				          {
				        	  
				        	  Intent local = new Intent();
				        	  local.setAction("SWIPED_LEFT");
				        	  getActivity().sendBroadcast(local);
				        	  
				        	  padding = 0;
				    		  initialx = 0;
				    		  currentx = 0;
				    		  return true;
				          }
				          else if (-distance > REL_SWIPE_MIN_DISTANCE && scrolling == false)
				          {
				        	  Log.v("Swiped Right", "Media Swiped Right");
				        	  Intent local = new Intent();
				        	  local.setAction("SWIPED_RIGHT");
				        	  getActivity().sendBroadcast(local);
				        	  
				        	  padding = 0;
				    		  initialx = 0;
				    		  currentx = 0;
				    		  return true;
				          }  
				          if (scrolling == true)
				        	  Log.v("Flipped Scrolling", "Flipped");
				          
				          padding = 0;
				          initialx = 0;
				          currentx = 0;
							
					    case MotionEvent.ACTION_DOWN:
					    	break;
					    case MotionEvent.ACTION_MOVE:
					      break;  
					    }
					    
						return padding == 0 || initialx <= 40;
				      
				      
					}
			});
			
			
			sv.addView(scrollLayout);
			
			
			final float scale = getActivity().getResources().getDisplayMetrics().density;
			
			
			
			
			sermonTag = 0;
			// Each vimeoArray entry is an array read by position: index 0 is cast to the title
			// String, 2 to the grey subtitle String, 4 to the thumbnail Bitmap, and index 1 is
			// used in the video URL; an element of another type throws a ClassCastException.
			for (int i = 0; i < MainActivity.vimeoArray.size(); i++) {
	    	 
			RelativeLayout podcastLayout = new RelativeLayout(getActivity());
			// Row height is 80 dp on phones and 120 dp on tablets.
			if (!MainActivity.isTablet) {
				podcastLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80*scale)));
			} else {
				podcastLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120*scale)));
			}
			// Only the first row gets the background without side edges; all later rows share the
			// other cell background.
			if (i == 0) {
				podcastLayout.setBackgroundResource(R.drawable.podcast_cell_no_sides);
			} else {
				podcastLayout.setBackgroundResource(R.drawable.podcast_cell_fixed);
			}
			// The tag is read back in onClick as the vimeoArray index for this row.
			podcastLayout.setTag(sermonTag);
			
			ImageView picture = new ImageView(getActivity());
			// The ids 1400 and 400 repeat in every row; RelativeLayout rules resolve against
			// siblings in the same layout, so each row's rules refer to its own picture and title.
			picture.setId(1400);
			RelativeLayout.LayoutParams imageParams;
			if (MainActivity.isTablet) {
				imageParams = new RelativeLayout.LayoutParams((int)(160*scale), (int)(119.5*scale));
			} else {
				imageParams = new RelativeLayout.LayoutParams((int)(107*scale), (int)(79.5*scale));
			}
			imageParams.setMargins(-4, 0, 5, 0);
			picture.setImageBitmap((Bitmap) MainActivity.vimeoArray.get(i)[4]);
			podcastLayout.addView(picture, imageParams);
			
			TextView tv = new TextView(getActivity().getBaseContext());
			tv.setId(400);
			RelativeLayout.LayoutParams params;
			if (!MainActivity.isTablet) {
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (40*scale));
			} else {
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (60*scale));
			}
			tv.setTextColor(Color.BLACK);
			if (!MainActivity.isTablet) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
				tv.setPadding((int)(10*scale), 0, (int)(10*scale), 0);
			}
			// Long titles stay on one line and are cut with an ellipsis at the end.
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setText((String) MainActivity.vimeoArray.get(i)[0]);
			tv.setTypeface(MainActivity.openSans);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			if (!MainActivity.isTablet) {
				params.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
			} else {
				params.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
			}
			params.addRule(RelativeLayout.RIGHT_OF, 1400);
			podcastLayout.addView(tv, params);
			
			
			tv = new TextView(getActivity().getBaseContext());
			if (!MainActivity.isTablet) {
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (40*scale));
			} else {
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (60*scale));
			}
			tv.setTextColor(Color.GRAY);
			if (!MainActivity.isTablet) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
				tv.setPadding((int)(10*scale), 0, (int)(10*scale), 0);
			}
			tv.setText((String) MainActivity.vimeoArray.get(i)[2]);
			tv.setTypeface(MainActivity.openSans);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			if (MainActivity.isTablet) {
				params.setMargins((int)(10*scale), (int)(-15*scale), 0, 0);
			} else {
				params.setMargins((int)(10*scale), (int)(-15*scale), 0, 0);
			}
			
			// Placed below the title (id 400) and to the right of the thumbnail (id 1400).
			params.addRule(RelativeLayout.BELOW, 400);
			params.addRule(RelativeLayout.RIGHT_OF, 1400);
			podcastLayout.addView(tv, params);
			
			
		
			
			podcastLayout.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					Log.v("Checking Vimeo Press", "Here: "+MainActivity.vimeoArray.get((Integer)v.getTag())[1]);
					
					int index = (Integer)v.getTag();

					// Builds the video page URL from element 1 with an autoplay query; wrapping it
					// in a chooser lets the user pick which installed app opens it.
					Intent vimeoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/"+MainActivity.vimeoArray.get(index)[1].toString()+"?autoplay=1"));
					startActivity(Intent.createChooser(vimeoIntent, "View video with..."));
					
					Log.v("Touched Cell", "Tag: "+(Integer)v.getTag());
			
				}
			});
			
			// Same swipe detection as the list listener, but it returns false. Because the row
			// does not consume the touch, its own click handling still runs, so a tap opens the
			// video and a long horizontal drag broadcasts a swipe.
			podcastLayout.setOnTouchListener(new OnTouchListener() {
				
				private int initialx = 0;
				private int padding = 0;
				private int currentx = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int width;
			    	if (event.getAction() == MotionEvent.ACTION_DOWN)
			    	{
			    		padding = 0;
			    		scrolling = false;
			    		initialx = (int)event.getX();
			    		currentx = (int)event.getX();
			    		oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
			    	}
			    	if (event.getAction() == MotionEvent.ACTION_MOVE)
			    	{
			    		currentx = (int)event.getX();
			    	}
			    	if (event.getAction() == MotionEvent.ACTION_CANCEL)
			    	{
			    		scrolling = true;
			    		initialx = 0;
			    	}
				  //switch to handle the actions
				    switch (event.getAction())
				    {
				    
				    case MotionEvent.ACTION_UP:
				    	

						
				    	width = sv.getLayoutParams().height;
				    	int ratio = sv.getScrollY();
				    	
				    	
				    	scrollPosition = ratio/width;
				    	
				    	    		
						float scrollAmount = scrollPosition-oldScroll;
						if (scrollAmount < 0 )
							scrollAmount = -(scrollPosition-oldScroll);
						
						if (scrollAmount > 20) {
							scrolling = true;
						}
				    	
				    	
				    
					int distance = initialx  - currentx;
					
					   
					
			          if (distance > REL_SWIPE_MIN_DISTANCE && scrolling == false)
			          {
			        	  
			        	  Intent local = new Intent();
			        	  local.setAction("SWIPED_LEFT");
			        	  getActivity().sendBroadcast(local);
			        	  
			        	  padding = 0;
			    		  initialx = 0;
			    		  currentx = 0;
			    		  return true;
			          }
			          else if (-distance > REL_SWIPE_MIN_DISTANCE && scrolling == false)
			          {
			        	  Intent local = new Intent();
			        	  local.setAction("SWIPED_RIGHT");
			        	  getActivity().sendBroadcast(local);
			        	  
			        	  padding = 0;
			    		  initialx = 0;
			    		  currentx = 0;
			    		  return true;
			          }  
			          
			          padding = 0;
			          initialx = 0;
			          currentx = 0;
						
				    case MotionEvent.ACTION_DOWN:
				    	break;
				    case MotionEvent.ACTION_MOVE:
				      break;  
				    }
				    
					// Returning false lets the row's normal touch handling run, which is what
					// fires the click listener above.
					return false;
			    
			    
			
				}
			});
			
			scrollLayout.addView(podcastLayout);
			
			sermonTag++;
			
			}
			  
				// The rebuilt ScrollView is attached only after every row has been added.
				addToScroll.addView(sv);
		
		}	
	  }
		
	/**
	 * Makes the list container visible again.
	 */
	public void backIntercepted() {
		
		RelativeLayout addToScroll = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		addToScroll.setVisibility(View.VISIBLE);
	}
	
	public void changeImages() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}

}
