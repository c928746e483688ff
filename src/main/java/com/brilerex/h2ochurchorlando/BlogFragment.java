/*
 * Builds a vertical, scrollable list of blog rows from the parallel lists in BlogService (titles,
 * dates and images) and places it in the activity's addToScrollActualVideo container.
 * onActivityCreated and refreshVideos build the rows in nearly the same way. Each row carries its
 * list position as its tag, and a click stores that tag in MainActivity.blogActiveIndex before
 * broadcasting HIDE_BELL and SHOW_BLOG_DETAILS. Horizontal drags on a row or on the list body
 * become SWIPED_LEFT or SWIPED_RIGHT broadcasts, and a static scrolling flag plus shared scroll
 * readings hold back swipes once the list has scrolled. The row image views are kept in the static
 * imageViews list so changeImages can put in bitmaps that arrive later, while blankVideos empties
 * the list and shows the spinner.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The two interface methods have trivial bodies: onItemClick is empty and onTouch returns false.
 * The gesture handling that acts lives in anonymous listeners attached to the views built below.
 */
public class BlogFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener
{
	public View.OnTouchListener gestureListener;
	View view;
	/**
	 * The ScrollView from the latest onActivityCreated or refreshVideos build that had at least
	 * one title. The touch listeners read its scroll offset and blankVideos empties it, so it is
	 * null until such a build has run.
	 */
	ScrollView sv;
	Handler handler = new Handler();

	/**
	 * Swipe thresholds in pixels, recomputed from the screen density on each build; the touch
	 * listeners compare drag distances against REL_SWIPE_MIN_DISTANCE.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH; 
	int REL_SWIPE_THRESHOLD_VELOCITY;

	/**
	 * Reset to 0 before each build loop and incremented once per row, so row i carries tag i,
	 * which matches index i in BlogService.
	 */
	int sermonTag;
	Button backToSermonsButton;

	/**
	 * Set on ACTION_UP (scrollPosition) and ACTION_DOWN (oldScroll) by every touch listener; their
	 * difference decides whether a gesture was a scroll rather than a swipe.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	/**
	 * Static and shared by all touch listeners from every build. ACTION_DOWN clears it, and
	 * ACTION_CANCEL or a scroll of more than 20 pixels sets it. Every swipe broadcast requires it
	 * to be false.
	 */
	public static boolean scrolling;

	ProgressBar loadingSpinner;

	/**
	 * Each row's ImageView in row order, replaced by a new list on every build; changeImages walks
	 * it by index against BlogService.images.
	 */
	public static List<ImageView> imageViews;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Only inflates the layout; the rows are added later under addToScrollActualVideo, looked
		// up through the activity rather than through this view.
		view = inflater.inflate(R.layout.vimeo_fragment,container,false);
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Hides the views with ids 1501 and 4000 in landscape and shows them again in portrait;
		// any other orientation value leaves them as they are.
		super.onConfigurationChanged(newConfig);

		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Each lookup sits in its own try, so a missing view or a failed cast only logs, and
			// the other view is still updated.
			try
			{
				ImageView shadow = (ImageView)(getActivity().findViewById(1501));
				shadow.setVisibility(View.GONE);
			}
			catch(Exception e)
			{
				Log.v("Couldn't hide shadow","No shadow hidden");
			}

			try
			{
				ImageView banner = (ImageView)getActivity().findViewById(4000);
				banner.setVisibility(View.GONE);
			}
			catch(Exception e)
			{
				Log.v("Couldn't use banner","No Banner");
			}
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			try
			{
				ImageView shadow = (ImageView)(getActivity().findViewById(1501));
				shadow.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{
				Log.v("Couldn't unhide shadow","No shadow unhidden");
			}

			try
			{
				ImageView banner = (ImageView)getActivity().findViewById(4000);
				banner.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{
				Log.v("Couldn't use banner","No Banner");
			}
		}
	}

	/**
	 * Runs once the activity exists, since every view lookup below goes through getActivity().
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		getActivity();

		// An exception in either block ends that block where it happened. The screen can then be
		// left with some rows or none; an exception while building them is printed.
		try
		{	
			// The spinner is hidden only when BlogService reports that all posts are in; otherwise
			// its visibility is not changed here.
			if(BlogService.gotAllBlog == true)
			{
				loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
				loadingSpinner.setVisibility(ProgressBar.INVISIBLE);
			}
		}
		catch(Exception e){

		}
		try
		{
			// With no titles nothing is built: sv keeps its earlier value and imageViews is not
			// replaced.
			if(BlogService.titles.size() > 0)
			{
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// Converts dp to pixels with rounding. At 320 dpi, 120 * 320 / 160 + 0.5 = 240.5,
				// so REL_SWIPE_MIN_DISTANCE is 240 pixels.
				REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
				REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
				REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);

				imageViews = new ArrayList<ImageView>();

				// Unlike refreshVideos, this does not clear addToScroll first, so sv is added
				// after whatever that container already holds.
				RelativeLayout addToScroll = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);
				sv = new ScrollView(getActivity());
				RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				sv.setLayoutParams(svParams);
				sv.setBackgroundColor(0x00000000);
				sv.setVerticalFadingEdgeEnabled(false);

				LinearLayout sl = new LinearLayout(getActivity()); 
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

				sl.setLayoutParams(lp);
				sl.setBackgroundColor(0x00000000);

				sl.setOrientation(LinearLayout.VERTICAL);
				// Handles touches that reach the list body rather than a row. It returns true for
				// every event, so it takes the whole gesture it receives. On ACTION_UP, a
				// horizontal drag longer than REL_SWIPE_MIN_DISTANCE becomes a swipe broadcast
				// unless scrolling is set.
				sl.setOnTouchListener(new View.OnTouchListener() 
				{
					private int padding = 0;
					private int initialx = 0, currentx = 0;

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1)
					{
						if(arg1.getAction() == MotionEvent.ACTION_DOWN)
						{
							padding = 0;
							scrolling = false;
							initialx = (int)arg1.getX();
							currentx = (int)arg1.getX();

							// sv's layout height is MATCH_PARENT, which is -1, so this integer
							// division gives the scroll offset in pixels with its sign flipped;
							// only the size of the difference at ACTION_UP is used.
							oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
						}

						if(arg1.getAction() == MotionEvent.ACTION_MOVE)
						{
							currentx = (int)arg1.getX();	
						}

						// ACTION_CANCEL comes when a parent such as the ScrollView takes over the
						// gesture. Setting scrolling and zeroing initialx stop this gesture from
						// producing a swipe.
						if(arg1.getAction() == MotionEvent.ACTION_CANCEL)
						{
							scrolling = true;
							initialx = 0;	
						}

						if(arg1.getAction() == MotionEvent.ACTION_UP)
						{
							scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
							float scrollDiff = scrollPosition - oldScroll;
							if(scrollDiff < 0)
								scrollDiff = -scrollDiff;

							if(scrolling == true)
								Log.v("Scroll Check","Was Scrolling");

							// Example: DOWN at scroll offset 100 gives oldScroll -100, and UP at
							// offset 130 gives -130. The difference of 30 exceeds 20, so the lift
							// counts as a scroll and no swipe is sent.
							if(scrollDiff > 20)
								scrolling = true;

							if(initialx == 0)
								Log.v("Returned","Falsed");

							// Example with a threshold of 240: DOWN at x 500 and a last MOVE at x
							// 200 give 300 > 240, a right-to-left swipe. The else branch checks
							// the mirror case, currentx minus initialx.
							if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false)
							{//From Right to Left
								Intent newIntent = new Intent();
								newIntent.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(newIntent);										
							}
							else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false)
							{//From Left to Right
								Log.v("Swiped Right","Media Swiped Right");

								Intent newIntent = new Intent();
								newIntent.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(newIntent);
							}
							else if(scrolling == true)
							{
								Log.v("Flipped Scrolling","Flipped");
							}

							// Zeroing the x values makes a later UP without a fresh DOWN measure a
							// distance of zero.
							padding = 0;
							initialx = 0; currentx = 0;

						}
						return true;
					}
				});
				sv.addView(sl);

				// In landscape the width and height are swapped so that screenWidth stays the
				// portrait width. SDK 13 and up use Display.getSize, and older levels use getWidth
				// and getHeight.
				Point size = new Point();
				WindowManager w = getActivity().getWindowManager();

				int screenWidth = 0;
				int screenHeight = 0;

				if (Build.VERSION.SDK_INT >= 13)
				{
					w.getDefaultDisplay().getSize(size);

					if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					{
						screenWidth = size.x;
						screenHeight = size.y;
					}
					else
					{
						screenWidth = size.y;
						screenHeight = size.x;
					}
				}
				else
				{	
					Display d = w.getDefaultDisplay();

					if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					{
						screenWidth = d.getWidth();
						screenHeight = d.getHeight();
					}
					else
					{
						screenWidth = d.getHeight();
						screenHeight = d.getWidth();
					}
				}

				// density converts dp to pixels. At density 2.0, a phone row of 80 dp is 160
				// pixels tall; tablet rows use 120 dp.
				float scale = getActivity().getResources().getDisplayMetrics().density;

				sermonTag = 0;
				for(int i = 0; i < BlogService.titles.size(); i++)
				{
					RelativeLayout rl = new RelativeLayout(getActivity());

					if(!MainActivity.isTablet)
						rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * scale)));
					else
						rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * scale)));

					rl.setBackgroundColor(0xffffffff);
					// The click listener reads this tag back as the index of the chosen post.
					rl.setTag(sermonTag);

					ImageView sermonPic = new ImageView(getActivity());
					RelativeLayout.LayoutParams params;

					// Every row reuses the ids 1400 and 400. The RIGHT_OF and BELOW rules resolve
					// among the children of each row's own RelativeLayout.
					sermonPic.setId(1400);

					if(MainActivity.isTablet)
						params = new RelativeLayout.LayoutParams((int)(120 * scale),(int)(120 * scale));
					else
						params = new RelativeLayout.LayoutParams((int)(80 * scale),(int)(80 * scale));

					// The -4 is in raw pixels, not dp, and shifts the image slightly past the
					// row's left edge.
					params.setMargins(-4,0,0,0);

					// images and dates are read at the same index as titles, so they must be at
					// least as long. An entry whose string form is N/A is not cast or shown, which
					// leaves an empty ImageView that changeImages can fill later.
					if(!(BlogService.images.get(i).toString().equals("N/A")))
						sermonPic.setImageBitmap((Bitmap)BlogService.images.get(i));

					Log.v("Got Past","Got Past Blog Image: " + i + " and size: " + BlogService.images.size());

					sermonPic.setAdjustViewBounds(true);
					sermonPic.setScaleType(ImageView.ScaleType.FIT_XY);

					imageViews.add(sermonPic);

					rl.addView(sermonPic, params);



					TextView rl2 = new TextView(getActivity().getBaseContext());	
					RelativeLayout.LayoutParams params2;
					rl2.setId(400);

					if(!MainActivity.isTablet)
						params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * scale));
					else
						params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * scale));

					rl2.setTextColor(Color.BLACK);

					if(!MainActivity.isTablet)
						rl2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
					else
					{
						rl2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
						rl2.setPadding((int)(10 * scale), 0, (int)(10 * scale), 0);
					}

					// Keeps a long title on one line ending in an ellipsis, so it fits the fixed
					// 40 or 60 dp title height.
					rl2.setSingleLine(true);
					rl2.setEllipsize(TextUtils.TruncateAt.END);					

					Log.v("Setting Title","Title is: " + BlogService.titles.get(i).toString());
					rl2.setText(BlogService.titles.get(i).toString());

					rl2.setTypeface(MainActivity.openSans);
					rl2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
									

					if(!MainActivity.isTablet)
						params2.setMargins((int)(10 * scale),(int)(8 * scale),(int)(10 * scale),0);
					else
						params2.setMargins((int)(10 * scale),(int)(8 * scale),(int)(10 * scale),0);

					params2.addRule(RelativeLayout.RIGHT_OF, 1400);
					rl.addView(rl2,params2);

					
					TextView rl3 = new TextView(getActivity().getBaseContext());		
					RelativeLayout.LayoutParams params3;

					if(!MainActivity.isTablet)
						params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * scale));
					else
						params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * scale));

					rl3.setTextColor(Color.GRAY);

					if(!MainActivity.isTablet)
						rl3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
					else
					{
						rl3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);
						rl3.setPadding((int)(10 * scale), 0, (int)(10 * scale), 0);
					}

					// The subtitle is the post's date followed by a fixed suffix.
					rl3.setText(BlogService.dates.get(i).toString() + " | Alex Rowan");

					rl3.setTypeface(MainActivity.openSans);
					rl3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

					// The negative 15 dp top margin pulls the date line up toward the title, which
					// it sits BELOW, with both to the right of the image.
					if(MainActivity.isTablet)
						params3.setMargins((int)(10 * scale),(int)(-15 * scale),0,0);
					else
						params3.setMargins((int)(10 * scale),(int)(-15 * scale),0,0);

					params3.addRule(RelativeLayout.BELOW, 400);
					params3.addRule(RelativeLayout.RIGHT_OF, 1400);
					rl.addView(rl3,params3);

					View lineHoriz = new View(getActivity().getBaseContext());	
					RelativeLayout.LayoutParams params4;

					if(!MainActivity.isTablet)
						params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
					else
						params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

					// A one-pixel divider pinned to the bottom of the row.
					lineHoriz.setBackgroundColor(Color.parseColor("#999999"));					
					params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rl.addView(lineHoriz,params4);


					// HIDE_BELL goes out first. The row's tag is then stored in
					// MainActivity.blogActiveIndex before SHOW_BLOG_DETAILS is sent, so the index
					// is already set when that broadcast is handled.
					rl.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							Intent newIntent0 = new Intent();
							newIntent0.setAction("HIDE_BELL");
							getActivity().sendBroadcast(newIntent0);

							MainActivity.blogActiveIndex = (Integer)arg0.getTag();

							Intent newIntent = new Intent();
							newIntent.setAction("SHOW_BLOG_DETAILS");
							getActivity().sendBroadcast(newIntent);

							Log.v("Touched Cell", "Tag: " + (Integer)arg0.getTag());								
						}	
					});


					// Unlike the list-body listener, this returns false unless it sends a swipe,
					// so taps still reach the click listener and the ScrollView still sees the
					// gesture. Returning true on a swiping UP takes that event, so no click fires
					// for the swipe.
					rl.setOnTouchListener(new View.OnTouchListener() 
					{
						private int padding = 0;
						private int initialx = 0, currentx = 0;

						@Override
						public boolean onTouch(View arg0, MotionEvent arg1)
						{
							if(arg1.getAction() == MotionEvent.ACTION_DOWN)
							{
								padding = 0;
								scrolling = false;

								initialx = (int)arg1.getX();
								currentx = (int)arg1.getX();

								oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
							}
							if(arg1.getAction() == MotionEvent.ACTION_MOVE)
								currentx = (int)arg1.getX();
							if(arg1.getAction() == MotionEvent.ACTION_CANCEL)
							{
								scrolling = true;
								initialx = 0;	
							}
							if(arg1.getAction() == MotionEvent.ACTION_UP)
							{
								scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
								float scrollDiff = scrollPosition - oldScroll;
								if(scrollDiff < 0)
									scrollDiff = -scrollDiff;

								if(scrollDiff > 20)
									scrolling = true;

								if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) //From Right to Left
								{
									Intent newIntent5 = new Intent();
									newIntent5.setAction("SWIPED_LEFT");
									getActivity().sendBroadcast(newIntent5);
									padding = 0;
									initialx = 0; currentx = 0;
									return true;
								}
								else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) //From Left to Right
								{
									Intent newIntent5 = new Intent();
									newIntent5.setAction("SWIPED_RIGHT");
									getActivity().sendBroadcast(newIntent5);
									padding = 0;
									initialx = 0; currentx = 0;
									return true;
								}

								padding = 0;
								initialx = 0; currentx = 0;

							}
							return false;						
						}
					});

					sermonTag++;
					sl.addView(rl);
				}
				addToScroll.addView(sv);			
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Needs sv from an earlier build. The emptied ScrollView stays attached until refreshVideos
	 * replaces it.
	 */
	public void blankVideos()
	{
		sv.removeAllViews();
		loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
		loadingSpinner.setVisibility(ProgressBar.VISIBLE);
	}
	/**
	 * With no titles this only shows the spinner. Otherwise it builds a fresh ScrollView and puts
	 * it in addToScrollActualVideo in place of any earlier one.
	 */
	public void refreshVideos()
	{
		if(BlogService.titles.size() < 1)
		{
			loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
			loadingSpinner.setVisibility(ProgressBar.VISIBLE);
		}
		else
		{
			loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
			loadingSpinner.setVisibility(ProgressBar.INVISIBLE);


			DisplayMetrics dm = getResources().getDisplayMetrics();
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);


			RelativeLayout addToScroll = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);
			sv = new ScrollView(getActivity());
			RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			sv.setLayoutParams(svParams);
			sv.setBackgroundColor(0x00000000);
			sv.setVerticalFadingEdgeEnabled(false);

			LinearLayout sl = new LinearLayout(getActivity()); 
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

			sl.setLayoutParams(lp);
			sl.setBackgroundColor(0x00000000);

			sl.setOrientation(LinearLayout.VERTICAL);
			// Same gesture rules as the list-body listener in onActivityCreated, with its own x
			// values.
			sl.setOnTouchListener(new View.OnTouchListener() 
			{
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1)
				{
					if(arg1.getAction() == MotionEvent.ACTION_DOWN)
					{
						padding = 0;
						scrolling = false;
						initialx = (int)arg1.getX();
						currentx = (int)arg1.getX();

						oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
					}

					if(arg1.getAction() == MotionEvent.ACTION_MOVE)
					{
						currentx = (int)arg1.getX();	
					}

					if(arg1.getAction() == MotionEvent.ACTION_CANCEL)
					{
						scrolling = true;
						initialx = 0;	
					}

					if(arg1.getAction() == MotionEvent.ACTION_UP)
					{
						scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
						float scrollDiff = scrollPosition - oldScroll;
						if(scrollDiff < 0)
							scrollDiff = -scrollDiff;

						if(scrolling == true)
							Log.v("Scroll Check","Was Scrolling");

						if(scrollDiff > 20)
							scrolling = true;

						if(initialx == 0)
							Log.v("Returned","Falsed");

						if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false)
						{//From Right to Left
							Intent newIntent = new Intent();
							newIntent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(newIntent);										
						}
						else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false)
						{//From Left to Right
							Log.v("Swiped Right","Media Swiped Right");

							Intent newIntent = new Intent();
							newIntent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(newIntent);
						}
						else if(scrolling == true)
						{
							Log.v("Flipped Scrolling","Flipped");
						}

						padding = 0;
						initialx = 0; currentx = 0;

					}
					return true;
				}
			});
			sv.addView(sl);

			Point size = new Point();
			WindowManager w = getActivity().getWindowManager();

			int screenWidth = 0;
			int screenHeight = 0;

			if (Build.VERSION.SDK_INT >= 13)
			{
				w.getDefaultDisplay().getSize(size);

				if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					screenWidth = size.x;
					screenHeight = size.y;
				}
				else
				{
					screenWidth = size.y;
					screenHeight = size.x;
				}
			}
			else
			{	
				Display d = w.getDefaultDisplay();

				if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					screenWidth = d.getWidth();
					screenHeight = d.getHeight();
				}
				else
				{
					screenWidth = d.getHeight();
					screenHeight = d.getWidth();
				}
			}

			float scale = getActivity().getResources().getDisplayMetrics().density;

			// The list is made new before the loop, so views from an earlier build are dropped and
			// the indices line up again with BlogService.images.
			imageViews = new ArrayList<ImageView>();

			sermonTag = 0;
			for(int i = 0; i < BlogService.titles.size(); i++)
			{
				RelativeLayout rl = new RelativeLayout(getActivity());

				if(!MainActivity.isTablet)
					rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * scale)));
				else
					rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * scale)));

				rl.setBackgroundColor(0xffffffff);
				rl.setTag(sermonTag);

				ImageView sermonPic = new ImageView(getActivity());
				RelativeLayout.LayoutParams params;

				sermonPic.setId(1400);

				// The image slots here are wider than in onActivityCreated: 135 by 70 dp on phones
				// and 231 by 120 dp on tablets, against square 80 or 120 dp there.
				if(MainActivity.isTablet)
					params = new RelativeLayout.LayoutParams((int)(231 * scale),(int)(120 * scale));
				else
					params = new RelativeLayout.LayoutParams((int)(135 * scale),(int)(70 * scale));

				params.setMargins(-4,0,0,0);

				if(!(BlogService.images.get(i).toString().equals("N/A")))
					sermonPic.setImageBitmap((Bitmap)BlogService.images.get(i));
				sermonPic.setAdjustViewBounds(true);
				sermonPic.setScaleType(ImageView.ScaleType.FIT_XY);

				// Appends to the list made above for this build of the rows.
				imageViews.add(sermonPic);

				rl.addView(sermonPic, params);



				TextView rl2 = new TextView(getActivity().getBaseContext());	
				RelativeLayout.LayoutParams params2;
				rl2.setId(400);

				if(!MainActivity.isTablet)
					params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * scale));
				else
					params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * scale));

				rl2.setTextColor(Color.BLACK);

				if(!MainActivity.isTablet)
					rl2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
				else
				{
					rl2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
					rl2.setPadding((int)(10 * scale), 0, (int)(10 * scale), 0);
				}

				rl2.setSingleLine(true);
				rl2.setEllipsize(TextUtils.TruncateAt.END);					

				rl2.setText(BlogService.titles.get(i).toString());

				rl2.setTypeface(MainActivity.openSans);
				rl2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

				if(!MainActivity.isTablet)
					params2.setMargins((int)(10 * scale),(int)(8 * scale),(int)(10 * scale),0);
				else
					params2.setMargins((int)(10 * scale),(int)(8 * scale),(int)(10 * scale),0);

				params2.addRule(RelativeLayout.RIGHT_OF, 1400);
				rl.addView(rl2,params2);


				TextView rl3 = new TextView(getActivity().getBaseContext());		
				RelativeLayout.LayoutParams params3;

				if(!MainActivity.isTablet)
					params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * scale));
				else
					params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * scale));

				rl3.setTextColor(Color.GRAY);

				if(!MainActivity.isTablet)
					rl3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
				else
				{
					rl3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);
					rl3.setPadding((int)(10 * scale), 0, (int)(10 * scale), 0);
				}

				rl3.setText(BlogService.dates.get(i).toString() + " | Alex Rowan");

				rl3.setTypeface(MainActivity.openSans);
				rl3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

				if(MainActivity.isTablet)
					params3.setMargins((int)(10 * scale),(int)(-15 * scale),0,0);
				else
					params3.setMargins((int)(10 * scale),(int)(-15 * scale),0,0);

				params3.addRule(RelativeLayout.BELOW, 400);
				params3.addRule(RelativeLayout.RIGHT_OF, 1400);
				rl.addView(rl3,params3);

				View lineHoriz = new View(getActivity());	
				RelativeLayout.LayoutParams params4;

				if(!MainActivity.isTablet)
					params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
				else
					params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

				// The divider uses Color.LTGRAY here, where onActivityCreated uses #999999.
				lineHoriz.setBackgroundColor(Color.LTGRAY);					
				params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rl.addView(lineHoriz,params4);


				rl.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View arg0) 
					{
						Intent newIntent0 = new Intent();
						newIntent0.setAction("HIDE_BELL");
						getActivity().sendBroadcast(newIntent0);

						MainActivity.blogActiveIndex = (Integer)arg0.getTag();

						Intent newIntent = new Intent();
						newIntent.setAction("SHOW_BLOG_DETAILS");
						getActivity().sendBroadcast(newIntent);

						Log.v("Touched Cell", "Tag: " + (Integer)arg0.getTag());								
					}	
				});


				// Same swipe and click interplay as the row listener in onActivityCreated, with a
				// separate initialx and currentx for each row.
				rl.setOnTouchListener(new View.OnTouchListener() 
				{
					private int padding = 0;
					private int initialx = 0, currentx = 0;

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1)
					{
						if(arg1.getAction() == MotionEvent.ACTION_DOWN)
						{
							padding = 0;
							scrolling = false;

							initialx = (int)arg1.getX();
							currentx = (int)arg1.getX();

							oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
						}
						if(arg1.getAction() == MotionEvent.ACTION_MOVE)
							currentx = (int)arg1.getX();
						if(arg1.getAction() == MotionEvent.ACTION_CANCEL)
						{
							scrolling = true;
							initialx = 0;	
						}
						if(arg1.getAction() == MotionEvent.ACTION_UP)
						{
							scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
							float scrollDiff = scrollPosition - oldScroll;
							if(scrollDiff < 0)
								scrollDiff = -scrollDiff;

							if(scrollDiff > 20)
								scrolling = true;

							if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) //From Right to Left
							{
								Intent newIntent5 = new Intent();
								newIntent5.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(newIntent5);
								padding = 0;
								initialx = 0; currentx = 0;
								return true;
							}
							else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) //From Left to Right
							{
								Intent newIntent5 = new Intent();
								newIntent5.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(newIntent5);
								padding = 0;
								initialx = 0; currentx = 0;
								return true;
							}

							padding = 0;
							initialx = 0; currentx = 0;

						}
						return false;						
					}
				});

				sermonTag++;
				sl.addView(rl);
			}
			// Clearing the container first leaves only the new ScrollView in it, so repeated
			// refreshes do not stack lists.
			addToScroll.removeAllViews();
			addToScroll.addView(sv);			
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Never takes the event, so the view it is set on handles it as usual.
		return false;

	}

	public void backIntercepted()
	{
		// Forwards a back press by clicking backToSeriesButton, so that button's own click
		// listener decides what back does; the button must be in the current layout.
		Button back = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		back.performClick();
	}

	public void changeImages()
	{
		// One image view per blog row, each at its post's index in BlogService.images.
		for(int i = 0; i < imageViews.size() && i < BlogService.images.size(); i++)
		{
			ImageView imageToChange = imageViews.get(i);

			// An entry longer than six characters in string form is treated as a Bitmap. N/A has
			// three characters, so its view is left unchanged. A Bitmap's default toString, a
			// class name plus a hash, is well over six.
			if(BlogService.images.get(i).toString().length() > 6)
			{
				imageToChange.setImageBitmap((Bitmap)BlogService.images.get(i));
			}			
		}
	}

	/**
	 * Empty body: row clicks are handled by each row's own OnClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{

	}
}
