/*
 * Builds the groups screen once its root layout has been laid out: a scroll view holding a
 * two-by-two grid of image tiles sized from the display width. onActivityCreated converts the
 * swipe threshold from dp to pixels and registers a global layout listener, and that listener does
 * all of the view construction. A tap on a tile broadcasts an intent through the activity. A
 * horizontal drag on a tile or on the empty space around the tiles broadcasts SWIPED_LEFT or
 * SWIPED_RIGHT instead. The static scrolling flag and the oldScroll and scrollPosition fields are
 * shared by all five touch listeners, so only one gesture's state is held at a time, and every
 * touch-down resets it.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;

public class GroupsFragment extends Fragment{

   /**
    * Shared by every touch listener below. It is cleared on ACTION_DOWN and set on ACTION_CANCEL,
    * or when the scroll offset changed by more than 20 between down and up. While it is set, no
    * swipe is broadcast. Being static, it is common to all instances of this fragment.
    */
   public static boolean scrolling;
   
   //for Scrolling
   float scrollPosition =0;
   /**
    * Scroll readings taken at touch-down (oldScroll) and at release (scrollPosition). Both use the
    * same expression, so their difference tells how far the list scrolled during one gesture.
    */
   float oldScroll= 0;
   RelativeLayout rl;
   
   /**
    * Created inside the layout listener, so it is null until the first layout pass. The touch
    * listeners that read it exist only after that.
    */
   ScrollView sv;
   /**
    * Swipe thresholds in pixels, set in onActivityCreated from dp values. The touch listeners
    * compare horizontal finger travel against REL_SWIPE_MIN_DISTANCE.
    */
   int REL_SWIPE_MIN_DISTANCE;
   int REL_SWIPE_MAX_OFF_PATH;
   int REL_SWIPE_THRESHOLD_VELOCITY;
   public View.OnTouchListener gestureListener;
   
   /**
    * Screen size bucket name (small, normal, large or huge) written by the layout listener. It
    * reads Unknown until that listener has run.
    */
   String screenSizeLocal = "Unknown";
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
		   Bundle savedInstanceState) {
	   
	   // Only inflates the static layout. The tiles are added later by onGlobalLayoutListenerHere,
	   // after the first layout pass.
	   View view = inflater.inflate(R.layout.groups_fragment, container, false);

	   
	   return view;

   }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("Firing", "HERE Groups Fragment starting");
		Context context = getActivity();
    	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		
    	
    	// Converts dp to px with rounding: px = dp * densityDpi / 160 + 0.5, truncated. At
    	// densityDpi 480, 120 dp gives 120*480/160 + 0.5 = 360.5, so 360 px. At densityDpi 160 it
    	// stays 120.
    	REL_SWIPE_MIN_DISTANCE = (int)(120.0f * displayMetrics.densityDpi / 160.0f + 0.5);
    	REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * displayMetrics.densityDpi / 160.0f + 0.5);
    	REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * displayMetrics.densityDpi / 160.0f + 0.5);
    	 // groupsRL is looked up through the activity, not through the fragment's own view. The
    	 // fragment's view has been created by this point in the lifecycle.
    	 RelativeLayout groupsRL = (RelativeLayout)getActivity().findViewById(R.id.groupsRL);

		 ViewTreeObserver vto = groupsRL.getViewTreeObserver();
		 // Registering a listener instead of building here defers construction until the layout
		 // has been laid out. The listener unregisters itself on its first call.
		 vto.addOnGlobalLayoutListener (onGlobalLayoutListenerHere);
	}

	 
	 
	 /**
	  * Runs after a global layout pass. It removes itself, reads the display size, builds a
	  * ScrollView holding a RelativeLayout with a centered 2x2 grid of tiles, and attaches the
	  * result to groupsRL.
	  */
	 public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {

	        @Override
	        public void onGlobalLayout() {
	        	RelativeLayout rpp = (RelativeLayout)getActivity().findViewById(R.id.groupsRL);

	            Log.v("Home Height", "INFOrlrl Content Height: "+ rpp.getHeight());
	            
	            
	            RelativeLayout rl = rpp;
	            
	            // removeOnGlobalLayoutListener exists only from API 16, so older releases use the
	            // earlier method name. Removing the listener first matters because adding the
	            // scroll view at the end triggers another layout pass, which would otherwise run
	            // this again.
	            if (Build.VERSION.SDK_INT < 16) {
	            	rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	            } else {
	            	rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	            }
	           
			
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				// Pixels per dp, used below for the 20 dp gap between the two rows of tiles.
				float logicalDensity = displayMetrics.density;
				int screenHeight = rl.getHeight();
				int screenWidth = rl.getWidth();
				if (screenHeight < screenWidth){
					screenHeight = rl.getHeight();
					screenWidth = rl.getWidth();
				}else{
					screenHeight = rl.getHeight();
					screenWidth = rl.getWidth();
				}
				
				

				//build the scrollview to hold everything
				sv = new ScrollView(getActivity());
				// Fill viewport stretches innerRL to at least the visible height. That way the
				// empty-space touch listener covers the whole screen even when the tiles are
				// shorter than it.
				sv.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				sv.setBackgroundColor(Color.TRANSPARENT);
				sv.setVerticalFadingEdgeEnabled(false);
				sv.setFillViewport(true);

				
				RelativeLayout innerRL = new RelativeLayout(getActivity());
				innerRL.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				innerRL.setBackgroundColor(Color.TRANSPARENT);
				
				// Handles swipes that start on empty space between tiles. Touches consumed by a
				// tile do not reach it. Like the tile listeners, it reads the scroll position at
				// touch-down and at release.
				innerRL.setOnTouchListener(new View.OnTouchListener() {
					private int padding =0;
					private int initialx = 0;
					private int currentx = 0;
					@Override
				    public boolean onTouch(View v, final MotionEvent m) {
						
						// Touch-down starts a new gesture. It clears the shared scrolling flag,
						// records the start x, and samples the scroll offset for later comparison.
						if (m.getAction() == MotionEvent.ACTION_DOWN ) {
							padding =0;

						
							scrolling = false;

							initialx = (int) m.getX();
							currentx = (int) m.getX();
							// The reading at release uses the same divisor, so only the difference
							// between the two readings decides anything.
							oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

		              }
		              if (m.getAction() == MotionEvent.ACTION_MOVE) {

						currentx = (int) m.getX();

		              }
		              // The ScrollView sends ACTION_CANCEL to a child when it takes over the
		              // gesture to scroll. A cancel therefore marks the gesture as a scroll, and
		              // the flag stays set until the next touch-down.
		              if (m.getAction() == MotionEvent.ACTION_CANCEL){
		            	  scrolling = true;
		            	  initialx = 0;
		            	  
		              }
					
		              // On release the gesture is classified. It counts as a scroll if the offset
		              // changed by more than 20; otherwise it counts as a left or right swipe if
		              // the x travel exceeds REL_SWIPE_MIN_DISTANCE.
		              if (m.getAction() == MotionEvent.ACTION_UP){
		            	  scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
		            	  if (scrolling)
		            		  Log.v("Scroll Check", "Was Scrolling");
		              
				//swipe-sensitivity 
		            	float scrollComparison;
		            	// Takes the absolute value of the scroll change. For example, readings of
		            	// 100 and 130 give 30, which is over 20, so the gesture counts as a scroll
		            	// even if the finger also moved sideways.
		            	if (scrollPosition - oldScroll < 0){
		            		scrollComparison = -(scrollPosition - oldScroll);
		            	}else{
		            		scrollComparison = (scrollPosition - oldScroll) ;
		            	}
				if ((scrollComparison) > 20){
					scrolling = true;
				}
				if (initialx == 0)
					Log.v("Returned", "Falsed");
				
	            // A leftward drag makes start x minus end x positive. With a 360 px threshold,
	            // down at 700 and up at 300 gives 400 > 360, so SWIPED_LEFT is sent. Up at 400
	            // (300 px) is not enough.
	            if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {

	            	Intent swiperIntent = new Intent();
					swiperIntent.setAction("SWIPED_LEFT");
					getActivity().sendBroadcast(swiperIntent);
					
					padding =0;
					  initialx = 0;
					  currentx = 0;
					return true;

				}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling){
					// Mirror case: end x minus start x over the threshold is a rightward swipe.
					Log.v("Swiped Right", "Media Swiped Right");
					Intent swiperIntent = new Intent();
					swiperIntent.setAction("SWIPED_RIGHT");
					getActivity().sendBroadcast(swiperIntent);
					
					
					padding =0;
					  initialx = 0;
					  currentx = 0;
					return true;
				}else{
					if (scrolling)
						Log.v("Flipped Scrolling", "Flipped");
					padding =0;
					initialx = 0;
					currentx = 0;
				}
		              }
		              padding =padding;
		              padding =padding;
		              padding =padding;
		              // Always consuming the event keeps the MOVE and UP of each gesture coming to
		              // innerRL. innerRL is not clickable, so returning false on ACTION_DOWN would
		              // stop delivery of the rest of the gesture.
		              return true;
		              }//main onTouch
				});

				//Work out the screen size category
				int screenType = 0;
				try {
				    // The size bucket comes from the screenLayout bits masked by
				    // SCREENLAYOUT_SIZE_MASK. An unrecognized bucket falls to large, and an
				    // exception leaves whatever value was last assigned.
				    screenType = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

				    screenSizeLocal = "large";
				    switch (screenType)
				    {
				        case Configuration.SCREENLAYOUT_SIZE_SMALL:

				            Log.v("SMALL SCREEN", "We have a small screen");
				            screenSizeLocal = "small";
				            break;
				        case Configuration.SCREENLAYOUT_SIZE_NORMAL:

				            Log.v("NORMAL SCREEN", "We have a normal screen");
				            screenSizeLocal = "normal";
				            break;
				        case Configuration.SCREENLAYOUT_SIZE_LARGE:
				        	Log.v("LARGE SCREEN", "We have a large screen");
				        	screenSizeLocal = "large";
				        	
				            break;
				        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				        	Log.v("XLARGE SCREEN", "We have a XLARGE screen");
				        	// The XLARGE bucket is recorded as huge.
				        	screenSizeLocal = "huge";
				            break;
				        default:

				            screenSizeLocal = "large";
				}
					}
				catch (Exception e)
					{
				}
     					
					Point size = new Point();
					int width2;
					int height2;
					WindowManager w = getActivity().getWindowManager();
					// Display.getSize is available from API 13. Earlier releases read the width
					// and height from the Display directly.
					if(android.os.Build.VERSION.SDK_INT >= 13) {

					    w.getDefaultDisplay().getSize(size);

					    // width2 is the display's portrait width in either orientation, because
					    // the axes are swapped in landscape. For example, a 1920x1080 landscape
					    // display gives width2 = 1080, the same as 1080x1920 in portrait.
					    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					    	width2 = size.x;
					    	height2 = size.y;
					    }else{
					    	width2 = size.y;
					    	height2 = size.x;
					    }
					    
					}else{
						Display d = w.getDefaultDisplay();

					    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					    	width2 = d.getWidth();
					    	height2 = d.getHeight();
					    }else{
					    	width2 = d.getHeight();
					    	height2 = d.getWidth();
					    }
					    
					}
					
					//Actual code to arrange everything into the scrollview
					RelativeLayout ppLayout = new RelativeLayout(getActivity());
					// Fully transparent. ppLayout wraps the grid, and pLayoutParams centers it
					// inside innerRL.
					ppLayout.setBackgroundColor(Color.parseColor("#00000000"));
					LayoutParams pLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					
						RelativeLayout lifeGroup = new RelativeLayout(getActivity());
						// The fixed id 5555 lets the other tiles place themselves with RIGHT_OF
						// and BELOW rules relative to this top-left cell.
						lifeGroup.setId(5555);
						// Each cell is half of width2 wide, so two cells span the width. For
						// example, 1080 gives 540 px per cell.
						LayoutParams lifeImageParamsR4 = new LayoutParams((int)(width2/2.0) , LayoutParams.WRAP_CONTENT);
						lifeGroup.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent lifeGroups = new Intent();
								lifeGroups.setAction("OPEN_LIFE_GROUPS");
								getActivity().sendBroadcast(lifeGroups);
							}
						});
						// Same gesture logic as the empty-space listener, except it returns false
						// unless a swipe is found. The tile's own touch handling therefore still
						// sees the events, and a plain tap reaches the click listener.
						lifeGroup.setOnTouchListener(new View.OnTouchListener() {
							private int padding =0;
							private int initialx = 0;
							private int currentx = 0;
							@Override
						    public boolean onTouch(View v, final MotionEvent m) {

								if (m.getAction() == MotionEvent.ACTION_DOWN ) {
									padding =0;

								
									scrolling = false;

									initialx = (int) m.getX();
									currentx = (int) m.getX();
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

				              }
				              if (m.getAction() == MotionEvent.ACTION_MOVE) {

								currentx = (int) m.getX();

				              }
				              if (m.getAction() == MotionEvent.ACTION_CANCEL){
				            	  scrolling = true;
				            	  initialx = 0;
				            	  
				              }
							
				              if (m.getAction() == MotionEvent.ACTION_UP){
				            	  scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
				            	  
				            	  //swipe-sensitivity 
			            	float scrollComparison;
			            	if (scrollPosition - oldScroll < 0){
			            		scrollComparison = -(scrollPosition - oldScroll);
			            	}else{
			            		scrollComparison = (scrollPosition - oldScroll) ;
			            	}
					if ((scrollComparison) > 20){
						scrolling = true;
					}
					
		            if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {

		            	Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(swiperIntent);
						
						padding =0;
						  initialx = 0;
						  currentx = 0;
						// Returning true on a detected swipe withholds this ACTION_UP from the
						// tile's own handling, so the swipe is not also taken as a click.
						return true;

					}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling){
						Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(swiperIntent);
						padding =0;
						  initialx = 0;
						  currentx = 0;
						return true;
					}else{
						padding =0;
						initialx = 0;
						currentx = 0;
					}
				        	  
				              }
				              padding =padding;
				              padding =padding;
				              padding =padding;
				              // false passes the event on to the tile's onTouchEvent. The tile is
				              // clickable, so it keeps receiving the gesture and performs the
				              // click on release.
				              return false;
				              }//main onTouch
						});//LifeGroups Touch Listeners
	 					
	 					
						ImageView lifeGroupsImage = new ImageView(getActivity());
						lifeGroupsImage.setId(500);

						// The image is 90% of a cell wide with a 900:400 aspect ratio. For width2
						// 1080: width (1080*0.9)/2 = 486 px, height 400*972/900 = 432 px.
						LayoutParams ppLayoutParamsR = new LayoutParams((int)((width2 * .9)/2), (int)(400 * (width2 * .9)/900));
						ppLayoutParamsR.addRule(RelativeLayout.CENTER_IN_PARENT);

						lifeGroupsImage.setImageResource(R.drawable.connect_lifegroups_main);
						
						lifeGroup.addView(lifeGroupsImage, ppLayoutParamsR);
						
						
						
						RelativeLayout college = new RelativeLayout(getActivity());
						college.setId(5556);
						LayoutParams collegeImageParamsR4 = new LayoutParams((int)(width2/2.0) , LayoutParams.WRAP_CONTENT);
						// RIGHT_OF 5555 puts the college tile in the top-right cell.
						collegeImageParamsR4.addRule(RelativeLayout.RIGHT_OF, 5555);
						college.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The section name is stored in the static field before the
								// broadcast is sent. The Radiant tile sends the same action with a
								// different value.
								MainActivity.chosenAdultSection = "College";
								Intent collgroups = new Intent();
								collgroups.setAction("OPEN_AFFINITY_GROUPS");
								getActivity().sendBroadcast(collgroups);
							}
						});
						// The same code appears in all five touch listeners, so a change to the
						// gesture rules has to be made in each of them.
						college.setOnTouchListener(new View.OnTouchListener() {
							private int padding =0;
							private int initialx = 0;
							private int currentx = 0;
							@Override
						    public boolean onTouch(View v, final MotionEvent m) {

								if (m.getAction() == MotionEvent.ACTION_DOWN ) {
									padding =0;

								
									scrolling = false;

									initialx = (int) m.getX();
									currentx = (int) m.getX();
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

				              }
				              if (m.getAction() == MotionEvent.ACTION_MOVE) {

								currentx = (int) m.getX();

				              }
				              if (m.getAction() == MotionEvent.ACTION_CANCEL){
				            	  scrolling = true;
				            	  initialx = 0;
				            	  
				              }
							
				              if (m.getAction() == MotionEvent.ACTION_UP){
				            	  scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
				            	  
				            	  //swipe-sensitivity 
			            	float scrollComparison;
			            	if (scrollPosition - oldScroll < 0){
			            		scrollComparison = -(scrollPosition - oldScroll);
			            	}else{
			            		scrollComparison = (scrollPosition - oldScroll) ;
			            	}
					if ((scrollComparison) > 20){
						scrolling = true;
					}
					
		            if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {

		            	Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(swiperIntent);
						
						padding =0;
						  initialx = 0;
						  currentx = 0;
						return true;

					}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling){
						Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(swiperIntent);
						padding =0;
						  initialx = 0;
						  currentx = 0;
						return true;
					}else{
						padding =0;
						initialx = 0;
						currentx = 0;
					}
				        	  
				              }
				              padding =padding;
				              padding =padding;
				              padding =padding;
				              return false;
				              }//main onTouch
						});//ENDING College Touch Listener
						
						ImageView collegeImage = new ImageView(getActivity());
						collegeImage.setId(500);

						LayoutParams ppLayoutParamsC = new LayoutParams((int)((width2 * .9)/2), (int)(400 * (width2 * .9)/900));
						ppLayoutParamsC.addRule(RelativeLayout.CENTER_IN_PARENT);

						collegeImage.setImageResource(R.drawable.connect_college_main);
						college.addView(collegeImage, ppLayoutParamsC);
						
						
						
						RelativeLayout radiant = new RelativeLayout(getActivity());
						radiant.setId(5557);
						LayoutParams radiantParamsR4 = new LayoutParams((int)(width2/2.0) , LayoutParams.WRAP_CONTENT);
						// BELOW 5555 puts radiant in the bottom-left cell. The 20 dp top margin
						// (60 px at density 3) separates the two rows.
						radiantParamsR4.addRule(RelativeLayout.BELOW, 5555);
						radiantParamsR4.setMargins(0, (int)(20*logicalDensity), 0, 0);
						radiant.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MainActivity.chosenAdultSection = "Radiant";
								Intent radgroups = new Intent();
								radgroups.setAction("OPEN_AFFINITY_GROUPS");
	    						getActivity().sendBroadcast(radgroups);
							}
						});
						radiant.setOnTouchListener(new View.OnTouchListener() {
							private int padding =0;
							private int initialx = 0;
							private int currentx = 0;
							@Override
						    public boolean onTouch(View v, final MotionEvent m) {

								if (m.getAction() == MotionEvent.ACTION_DOWN ) {
									padding =0;

								
									scrolling = false;

									initialx = (int) m.getX();
									currentx = (int) m.getX();
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

				              }
				              if (m.getAction() == MotionEvent.ACTION_MOVE) {

								currentx = (int) m.getX();

				              }
				              if (m.getAction() == MotionEvent.ACTION_CANCEL){
				            	  scrolling = true;
				            	  initialx = 0;
				            	  
				              }
							
				              if (m.getAction() == MotionEvent.ACTION_UP){
				            	  scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
				            	  
				            	  //swipe-sensitivity 
			            	float scrollComparison;
			            	if (scrollPosition - oldScroll < 0){
			            		scrollComparison = -(scrollPosition - oldScroll);
			            	}else{
			            		scrollComparison = (scrollPosition - oldScroll) ;
			            	}
					if ((scrollComparison) > 20){
						scrolling = true;
					}
					
		            if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {

		            	Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(swiperIntent);
						
						padding =0;
						  initialx = 0;
						  currentx = 0;
						return true;

					}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling){
						Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(swiperIntent);
						padding =0;
						  initialx = 0;
						  currentx = 0;
						return true;
					}else{
						padding =0;
						initialx = 0;
						currentx = 0;
					}
				        	  
				              }
				              padding =padding;
				              padding =padding;
				              padding =padding;
				              return false;
				              }//main onTouch
						});//ENDING Radiant Touch Listener
						
						ImageView radiantImage = new ImageView(getActivity());

						LayoutParams ppLayoutParamsR4 = new LayoutParams((int)((width2 * .9)/2), (int)(400 * (width2 * .9)/900));
						// Only horizontal centering is applied, so this image sits at the top of
						// its cell rather than in the middle.
						ppLayoutParamsR4.addRule(RelativeLayout.CENTER_HORIZONTAL);

						radiantImage.setImageResource(R.drawable.connect_radiant_main);
						radiant.addView(radiantImage, ppLayoutParamsR4);
						
						
						
						
						
						RelativeLayout current = new RelativeLayout(getActivity());
						current.setId(5556);
						LayoutParams currentParamsR4 = new LayoutParams((int)(width2/2.0) , LayoutParams.WRAP_CONTENT);
						currentParamsR4.setMargins(0, (int)(20*logicalDensity), 0, 0);
						// The two rules together put current in the bottom-right cell. Both are
						// anchored to 5555 alone, not to the college or radiant tiles.
						currentParamsR4.addRule(RelativeLayout.RIGHT_OF, 5555);
						currentParamsR4.addRule(RelativeLayout.BELOW, 5555);
						current.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent citygroups = new Intent();
								citygroups.setAction("OPEN_CITY_GROUPS");
								getActivity().sendBroadcast(citygroups);
							}
						});
						current.setOnTouchListener(new View.OnTouchListener() {
							private int padding =0;
							private int initialx = 0;
							private int currentx = 0;
							@Override
						    public boolean onTouch(View v, final MotionEvent m) {

								if (m.getAction() == MotionEvent.ACTION_DOWN ) {
									padding =0;

								
									scrolling = false;

									initialx = (int) m.getX();
									currentx = (int) m.getX();
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

				              }
				              if (m.getAction() == MotionEvent.ACTION_MOVE) {

								currentx = (int) m.getX();

				              }
				              if (m.getAction() == MotionEvent.ACTION_CANCEL){
				            	  scrolling = true;
				            	  initialx = 0;
				            	  
				              }
							
				              if (m.getAction() == MotionEvent.ACTION_UP){
				            	  scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
				            	  
				            	  //swipe-sensitivity 
			            	float scrollComparison;
			            	if (scrollPosition - oldScroll < 0){
			            		scrollComparison = -(scrollPosition - oldScroll);
			            	}else{
			            		scrollComparison = (scrollPosition - oldScroll) ;
			            	}
					if ((scrollComparison) > 20){
						scrolling = true;
					}
					
		            if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {

		            	Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(swiperIntent);
						
						padding =0;
						  initialx = 0;
						  currentx = 0;
						return true;

					}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling){
						Intent swiperIntent = new Intent();
						swiperIntent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(swiperIntent);
						padding =0;
						  initialx = 0;
						  currentx = 0;
						return true;
					}else{
						padding =0;
						initialx = 0;
						currentx = 0;
					}
				        	  
				              }
				              padding =padding;
				              padding =padding;
				              padding =padding;
				              return false;
				              }//main onTouch
						});//ENDING Current Touch Listener
						
						ImageView currentImage = new ImageView(getActivity());
						currentImage.setId(500);

						LayoutParams ppLayoutParamsC4 = new LayoutParams((int)((width2 * .9)/2), (int)(400 * (width2 * .9)/900));
						ppLayoutParamsC4.addRule(RelativeLayout.CENTER_IN_PARENT);
						
						currentImage.setImageResource(R.drawable.connect_current_main);
						current.addView(currentImage, ppLayoutParamsC4);
						//Set this all into the largest Relative Layout
						ppLayout.addView(lifeGroup, lifeImageParamsR4);
						ppLayout.addView(college, collegeImageParamsR4);
						ppLayout.addView(radiant, radiantParamsR4);
						ppLayout.addView(current, currentParamsR4);
						pLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						
						innerRL.addView(ppLayout, pLayoutParams);
				// A ScrollView takes a single direct child, so all content goes in through
				// innerRL.
				sv.addView(innerRL);

				// rl is the groupsRL found at the start of this callback. Adding to it causes
				// another layout pass, which is why the listener was removed first.
				rl.addView(sv);
	        }
	 };

}
