/*
 * Builds a swipe-to-delete list of the huddles in MainActivity.myHuddlesArray inside the
 * activity's addToScrollActualVideo container, topped by a fixed row for adding a new huddle.
 * onActivityCreated creates the vertical ScrollView sv and fills it with one row per entry;
 * reloadHuddleList clears and refills that same sv after a row's delete area removes an entry and
 * saveHashToFile writes the list to app storage. Taps and swipes reach the activity as broadcast
 * Intents with action strings rather than direct calls. The touch handlers share the static
 * scrolling flag and the oldScroll and scrollPosition fields to tell vertical scrolling apart from
 * horizontal swipes.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Row building reads MainActivity.myHuddlesArray, isTablet and openSans directly, so those statics
 * must be set before onActivityCreated or reloadHuddleList runs.
 */
public class MyHuddlesFragment extends Fragment{
	
	View							view;
	/**
	 * Shared by every touch listener of every row and of the list container: each ACTION_DOWN
	 * clears it, and ACTION_CANCEL or a vertical scroll of more than 20 pixels sets it, which
	 * blocks swipe broadcasts on that gesture's ACTION_UP.
	 */
	public static boolean			scrolling;
	/**
	 * Created once in onActivityCreated and added to the container there; reloadHuddleList reuses
	 * it, so it must not be called before onActivityCreated.
	 */
	ScrollView						sv;
	Handler							handler				= new Handler();
	public View.OnTouchListener		gestureListener;
	/**
	 * Set on ACTION_UP and compared with oldScroll, which ACTION_DOWN records, to measure how far
	 * the list scrolled vertically during one gesture.
	 */
	float							scrollPosition		= 0;
	float							oldScroll			= 0;
	boolean							scrollIsOpening		= false;
	Button							backToSermonsButton;
	/**
	 * Counts rows while building, so each row's tag equals its loop index, with 0 for the add row.
	 */
	int								sermonTag;
	ProgressBar						loadingSpinner;
	/**
	 * Minimum horizontal travel in pixels for a swipe, derived from a distance in dp below.
	 */
	int								REL_SWIPE_MIN_DISTANCE;
	int								REL_SWIPE_MAX_OFF_PATH;
	int								REL_SWIPE_THRESHOLD_VELOCITY;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Only this inflated view is returned; the list is added later in onActivityCreated to a
		// container looked up through the activity's view hierarchy, not through this view.
		view = inflater.inflate(R.layout.my_huddles_fragment, container, false);
		
		// Inflate the layout for this fragment
		return view;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Context context = getActivity(); // or activity
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		// Converts dp to pixels with density buckets of 160 dpi and rounds with +0.5 before
		// truncation; at 240 dpi, 120 * 240 / 160 = 180 pixels.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * metrics.densityDpi / 160.0f + 0.5);
		// If the activity layout lacks this id, findViewById returns null and the addView at the
		// end of this method throws.
		RelativeLayout fillMainLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		
		sv = new ScrollView(getActivity());
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(scrollParams);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);
		
		// Create a linear layout which will hold our cells in
		LinearLayout mainf = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainf.setLayoutParams(mainParams);
		mainf.setBackgroundColor(Color.TRANSPARENT);
		mainf.setOrientation(LinearLayout.VERTICAL);
		
		// Detects horizontal swipes anywhere on the list body; because it returns true for every
		// event, the LinearLayout consumes all touches that reach it.
		mainf.setOnTouchListener(new OnTouchListener() {
			private int			padding						= 0;
			private int			initialx					= 0;
			private int			currentx					= 0;
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new gesture starts: swipe state is reset and the horizontal start point and
				// vertical scroll offset are captured.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// sv's layout height is MATCH_PARENT, which is -1, so this integer division
					// gives the vertical scroll offset with its sign flipped; only the absolute
					// difference is used later, so the sign has no effect.
					oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
					
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
					
					
				}
				// A cancelled gesture is treated as scrolling, so no swipe is reported for it.
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					// Same quotient as oldScroll, taken at the end of the gesture.
					scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
					
					if (scrolling) {
						Log.v("Scroll Check", "Was Scrolling");
					}
					// Absolute vertical movement in pixels: with a scroll of 0 at down and 50 at
					// up the values are 0 and -50, giving 50, which exceeds 20 and marks the
					// gesture as a scroll.
					float scrollCheck = (scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll));
					if (scrollCheck > 20) {
						scrolling = true;
					}
					
					if (initialx == 0) {
						Log.v("Returned", "Falsed");
					}
					// A left swipe needs the finger to end more than REL_SWIPE_MIN_DISTANCE left
					// of where it started: at 160 dpi the limit is 120, so moving from x 300 to x
					// 150 (150 pixels) broadcasts SWIPED_LEFT.
					if (((initialx - currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
						// user swiped left
						
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);
						// Coordinates are cleared after a swipe so a later ACTION_UP without a new
						// ACTION_DOWN cannot fire again.
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} else if (((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
						// user swiped right
						Log.v("Swiped Right", "Media Swiped Right");
						
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					if (scrolling) {
						Log.v("Flipped Scrolling", "Flipped");

					}
					padding = 0;
					initialx = 0;
					currentx = 0;
					
					
				}
				
				// Returning true keeps the LinearLayout as the receiver for the rest of the
				// gesture, so the ACTION_MOVE and ACTION_UP needed for swipe detection keep
				// arriving.
				return true;
			}
		});
		
		sv.addView(mainf);
		
		// Create a relative layout for each huddle cell
		float density = getActivity().getResources().getDisplayMetrics().density;
		// Reset so tags restart at 0 for each build.
		sermonTag = 0;
		// Runs size + 1 times: index 0 is the add row and index i shows entry i - 1, so an empty
		// list still yields the single add row.
		for (int i = 0; i < MainActivity.myHuddlesArray.size() + 1; i++) {
			RelativeLayout sermonCell = new RelativeLayout(getActivity());
			// Rows are 80 dp tall on phones and 120 dp on tablets; the same pair of heights is
			// repeated for every child below so they fill the row.
			if (!MainActivity.isTablet) {
				RelativeLayout.LayoutParams layoutparamsChannelIntroCell = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density));
				sermonCell.setLayoutParams(layoutparamsChannelIntroCell);
			} else {
				RelativeLayout.LayoutParams layoutparamsChannelIntroCell = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density));
				sermonCell.setLayoutParams(layoutparamsChannelIntroCell);
			}
			
			if (i == 0) {
				sermonCell.setBackgroundResource(R.drawable.podcast_cell_no_sides);
			} else {
				sermonCell.setBackgroundResource(R.drawable.podcast_cell_fixed);
			}
			// The row index stored here is what the row's click listener copies into
			// MainActivity.languageIndex.
			sermonCell.setTag(sermonTag);
			
			// Delete button inbehind scroll
			Button deletebehindButton = new Button(getActivity());
			RelativeLayout.LayoutParams paramsDeleteBehind;
			if (!MainActivity.isTablet) {
				paramsDeleteBehind = new RelativeLayout.LayoutParams((int) (100 * density), (int) (80 * density));
			} else {
				paramsDeleteBehind = new RelativeLayout.LayoutParams((int) (100 * density), (int) (120 * density));
			}
			
			// The red button is aligned right under the HorizontalScrollView added later, so it
			// shows only when a row is slid open; its own click only logs, while the transparent
			// delete area inside the scrolled content, lying over it, performs the deletion.
			deletebehindButton.setBackgroundColor(Color.RED);
			deletebehindButton.setText("Delete");
			deletebehindButton.setTextColor(Color.WHITE);
			deletebehindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
			paramsDeleteBehind.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			deletebehindButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Did Click", "Clicked Delete Behind Scroll");
					
				}
			});
			sermonCell.addView(deletebehindButton, paramsDeleteBehind);
			
			// Get Width
			int width = 0;
			Point size = new Point();
			WindowManager windowManager = getActivity().getWindowManager();
			// getSize exists from API level 13; older devices fall back to the deprecated
			// getWidth, and both orientation branches take the current x size as the row width.
			if (Build.VERSION.SDK_INT >= 13) {
				windowManager.getDefaultDisplay().getSize(size);
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					width = size.x;
					@SuppressWarnings("unused")
					int height = size.y;
				} else {
					// The display size already follows the rotation, so x is the row width in
					// landscape too, and this width sizes the content area and the click view.
					width = size.x;
					@SuppressWarnings("unused")
					int height = size.y;
				}
				
			} else {
				Display display = windowManager.getDefaultDisplay();
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					width = display.getWidth();
					@SuppressWarnings("unused")
					int height = display.getHeight();
				} else {
					width = display.getWidth();
					@SuppressWarnings("unused")
					int height = display.getHeight();
				}
				
			}
			HorizontalScrollView hs = new HorizontalScrollView(getActivity());
			// The tag holds the slide state as the strings "Closed" or "Open", which the touch
			// listener reads to decide where to snap.
			hs.setTag("Closed");
			RelativeLayout.LayoutParams hsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			hs.setLayoutParams(hsParams);
			hs.setHorizontalScrollBarEnabled(false);
			// Snaps the row fully open or closed when the finger lifts, depending on its prior
			// state and on how far it was dragged.
			hs.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float density = getActivity().getResources().getDisplayMetrics().density;
					// Only the end of a drag is handled; returning true there keeps
					// HorizontalScrollView's own onTouchEvent from seeing that event, so the snap
					// replaces its fling.
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						
						// Converts the pixel offset to dp so the thresholds below do not depend on
						// screen density.
						float scrollX = v.getScrollX() / density;
						Log.v("Had Scroll", "Scrolled to " + scrollX);
						
						// Examples: an open row dragged back to 60 dp closes; a closed row dragged
						// to 45 dp opens to 100 dp; an open row left at 90 dp stays open.
						if (v.getTag().equals("Closed") == false && scrollX < 80) { // Is Scrolling Open, it has been opened, and <80, closes
							
							v.setTag("Closed");
							((HorizontalScrollView) v).smoothScrollTo(0, 0);
						} else if (v.getTag().equals("Closed") && scrollX < 20) { // Is Scrolling Closed/No scrolling just a tap, so <20
							
							v.setTag("Closed");
							((HorizontalScrollView) v).smoothScrollTo(0, 0);
						} else if (v.getTag().equals("Closed") && scrollX > 19) { // Is Scrolling Closed and dragged open, so >19
							
							v.setTag("Open");
							((HorizontalScrollView) v).smoothScrollTo((int) (100 * density), 0);
						} else { // Is Scrolling Open and stayed open
							v.setTag("Open");
							((HorizontalScrollView) v).smoothScrollTo((int) (100 * density), 0);
						}
						return true;
					}
					// Down and move events return false so the HorizontalScrollView still tracks
					// the drag itself.
					return false;
				}
			});
			
			RelativeLayout cellContentArea = new RelativeLayout(getActivity());
			// The add row's content is exactly the screen width, leaving nothing to scroll, while
			// huddle rows are 100 dp wider so sliding them reveals the delete area.
			if (i == 0) {
				if (!MainActivity.isTablet) {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width, (int) (80 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				} else {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width, (int) (120 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				}
			} else {
				if (!MainActivity.isTablet) {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width + (int) (100 * density), (int) (80 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				} else {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width + (int) (100 * density), (int) (120 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				}
			}
			
			View clickWholeCell = new View(getActivity());
			// Ids 1444, 9900, 1400 and 400 are reused in every row; RelativeLayout rules resolve
			// only among siblings in the same cellContentArea, so the repeats do not clash.
			clickWholeCell.setId(1444);
			// The tag is the list index offset by 80000: row 0 gets 79999, which decodes to -1 for
			// the add row, and row 3 gets 80002, which decodes to index 2.
			clickWholeCell.setTag(80000 + i - 1);
			RelativeLayout.LayoutParams clickParams;
			if (MainActivity.isTablet) {
				clickParams = new RelativeLayout.LayoutParams(width, (int) (120 * density));
			} else {
				clickParams = new RelativeLayout.LayoutParams(width, (int) (80 * density));
			}
			clickWholeCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Touched Cell", "Touched Cell Here CLICKED CELL");
					// Example: tag 80002 decodes to 2, selects entry 2 and opens its members; tag
					// 79999 decodes to -1 and opens create-huddle.
					if ((int) v.getTag() - 80000 >= 0) {
						// The selected map is the entry itself, so the "index" key written next is
						// stored in MainActivity.myHuddlesArray as well.
						MainActivity.selectedHuddleHashMap = MainActivity.myHuddlesArray.get((int) v.getTag() - 80000);
						MainActivity.selectedHuddleHashMap.put("index", (int) v.getTag() - 80000); // This allows us to get index for a particular item
						
						Intent intent = new Intent();
						intent.setAction("SHOW_MEMBERS_FRAGMENT");
						getActivity().sendBroadcast(intent);
					} else {
						// Open Create Huddle
						Intent intent = new Intent();
						intent.setAction("SHOW_CREATE_HUDDLE");
						getActivity().sendBroadcast(intent);
					}
				}
				
			});
			clickWholeCell.setBackgroundColor(Color.WHITE);
			cellContentArea.addView(clickWholeCell, clickParams);
			
			// Only huddle rows get a delete area; the add row has nothing to delete.
			if (i > 0) {
				View deletePressableArea = new View(getActivity());
				deletePressableArea.setId(9900);
				// The tag is the list index offset by 90000, so row 1 maps to index 0.
				deletePressableArea.setTag(90000 + i - 1);
				RelativeLayout.LayoutParams deleteParams;
				if (MainActivity.isTablet) {
					deleteParams = new RelativeLayout.LayoutParams((int) (100 * density), (int) (120 * density));
				} else {
					deleteParams = new RelativeLayout.LayoutParams((int) (100 * density), (int) (80 * density));
				}
				deletePressableArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removal shifts every later entry down by one, so the list is saved and
						// then fully rebuilt; the rebuild gives each remaining row fresh tags that
						// match the new indices.
						MainActivity.myHuddlesArray.remove((int) (v.getTag()) - 90000);
						try {
							saveHashToFile();
						} catch (Exception e) {
							// A failed save is only logged; the in-memory removal stays and the
							// list is still rebuilt.
							Log.v("COULDN't SAVE!", "Couldn't Save Array List");
						}
						reloadHuddleList();
						
						Log.v("Touched Cell", "Touched Cell Here CLICKED DELETE");
					};
				});
				
				// Placing it right of the screen-wide click view puts it in the extra 100 dp that
				// appears only when the row slides open.
				deleteParams.addRule(RelativeLayout.RIGHT_OF, 1444);
				deletePressableArea.setBackgroundColor(Color.TRANSPARENT);
				cellContentArea.addView(deletePressableArea, deleteParams);
			}
			
			ImageView smenuIcon = new ImageView(getActivity());
			smenuIcon.setId(1400);
			RelativeLayout.LayoutParams smenuIconParams;
			if (MainActivity.isTablet) {
				smenuIconParams = new RelativeLayout.LayoutParams((int) (138 * density), (int) (73 * 1.5 * density));
			} else {
				smenuIconParams = new RelativeLayout.LayoutParams((int) (87.5 * density), (int) (69.5 * density));
				
			}
			// These margins are raw pixels, not scaled by density.
			smenuIconParams.setMargins(-4, 0, 5, 0);
			if (i == 0) {
				smenuIcon.setImageResource(R.drawable.add_huddle);
			} else {
				smenuIcon.setImageResource(R.drawable.edit_huddle_icon);
			}
			
			// Both icon sizes are shorter than the row height, and CENTER_VERTICAL keeps the icon
			// centred inside it.
			smenuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			cellContentArea.addView(smenuIcon, smenuIconParams);
			
			// The label is built from the activity's base context while the other row views use
			// the activity.
			TextView sermonLabel = new TextView(getActivity().getBaseContext());
			sermonLabel.setId(400);
			RelativeLayout.LayoutParams labelLayoutParams;
			if (!MainActivity.isTablet) {
				labelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density));
			} else {
				labelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density));
			}
			
			sermonLabel.setTextColor(Color.BLACK);
			if (!MainActivity.isTablet) {
				sermonLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
			} else {
				sermonLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38.0f);
				sermonLabel.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
				
			}
			sermonLabel.setSingleLine(true);
			// Long names stay on one line and end with an ellipsis instead of wrapping past the
			// row height.
			sermonLabel.setEllipsize(TruncateAt.END);
			// Setting the huddle name
			if (i == 0) {
				sermonLabel.setText("Add New Huddle");
			} else {
				// The "name" value must be a String or this cast throws ClassCastException.
				sermonLabel.setText((String) MainActivity.myHuddlesArray.get(i - 1).get("name"));

			}
			sermonLabel.setTypeface(MainActivity.openSans);
			sermonLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			if (!MainActivity.isTablet) {
				labelLayoutParams.setMargins((int) (0 * density), (int) (0 * density), (int) (10 * density), (int) (0 * density));
				
			} else {
				labelLayoutParams.setMargins((int) (0 * density), (int) (0 * density), (int) (10 * density), (int) (0 * density));
				
			}
			// The label sits between the icon and the delete area; the add row has no 9900
			// sibling, so only the icon bounds it there.
			labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1400);
			labelLayoutParams.addRule(RelativeLayout.LEFT_OF, 9900);
			cellContentArea.addView(sermonLabel, labelLayoutParams);
			
			
			// The HorizontalScrollView is added after the red button, so it draws on top of it and
			// hides it until the row slides open.
			hs.addView(cellContentArea);
			sermonCell.addView(hs);
			
			View bottomBorderCell = new View(getActivity());
			// A 1-pixel line pinned to the bottom of the row separates rows.
			RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			bottomBorderCell.setBackgroundColor(Color.BLACK);
			borderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			sermonCell.addView(bottomBorderCell, borderParams);
			
			
			sermonCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the row index stored as the tag, with 0 for the add row.
					MainActivity.languageIndex = (int) v.getTag();
					Intent intent = new Intent();
					intent.setAction("LANGUAGE_DETAILS");
					getActivity().sendBroadcast(intent);
					
				}
				
			});
			
			// Same swipe detection as the list body's listener, but returning false by default, so
			// events go on to the row's own handling unless a swipe fires.
			sermonCell.setOnTouchListener(new OnTouchListener() {
				private int			padding						= 0;
				private int			initialx					= 0;
				private int			currentx					= 0;
				
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						// Same sign-flipped scroll offset as in the list body's listener.
						oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
						
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
						
						
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
						
						
						float scrollCheck = (scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll));
						// A vertical move of more than 20 pixels since ACTION_DOWN suppresses any
						// swipe on this gesture.
						if (scrollCheck > 20) {
							scrolling = true;
						}
						
						if (initialx == 0) {
							
						}
						// A swipe returns true to claim the ACTION_UP, so the row's click listener
						// does not also fire for it.
						if (((initialx - currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
							// user swiped left
							
							
							Intent intent = new Intent();
							intent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else if (((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
							// user swiped right
							
							
							Intent intent = new Intent();
							intent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (scrolling) {

						}
						padding = 0;
						initialx = 0;
						currentx = 0;
						
						
					}
					
					// Returning false for other events lets the row keep its normal click
					// behaviour.
					return false;
				}
			});
			mainf.addView(sermonCell);
			sermonTag++;
		}
		// sv is attached to the container only here; reloadHuddleList refills it in place.
		fillMainLayout.addView(sv);
		
		
	}
	
	/**
	 * Rebuilds the rows exactly as onActivityCreated does, reading MainActivity.myHuddlesArray
	 * again; it depends on sv having been created and attached there.
	 */
	public void reloadHuddleList() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		// Recomputed from the current display metrics with the same formula as in
		// onActivityCreated.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * metrics.densityDpi / 160.0f + 0.5);
		RelativeLayout fillMainLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		
		// Dropping every child discards the old LinearLayout, its rows and all their listeners
		// before the new set is built.
		sv.removeAllViews();
		
		
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(scrollParams);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);
		
		// Create a linear layout which will hold our cells in
		LinearLayout mainf = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainf.setLayoutParams(mainParams);
		mainf.setBackgroundColor(Color.TRANSPARENT);
		mainf.setOrientation(LinearLayout.VERTICAL);
		
		// Same list-body swipe detection as in onActivityCreated, consuming every event.
		mainf.setOnTouchListener(new OnTouchListener() {
			private int			padding						= 0;
			private int			initialx					= 0;
			private int			currentx					= 0;
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// Same sign-flipped scroll offset described in onActivityCreated.
					oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
					
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
					
					
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
					
					if (scrolling) {
						Log.v("Scroll Check", "Was Scrolling");
					}
					float scrollCheck = (scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll));
					if (scrollCheck > 20) {
						scrolling = true;
					}
					
					if (initialx == 0) {
						Log.v("Returned", "Falsed");
					}
					// Same left-swipe rule as in onActivityCreated; vertical scrolling above 20
					// pixels blocks it.
					if (((initialx - currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
						// user swiped left
						
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} else if (((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
						// user swiped right
						Log.v("Swiped Right", "Media Swiped Right");
						
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					if (scrolling) {
						Log.v("Flipped Scrolling", "Flipped");

					}
					padding = 0;
					initialx = 0;
					currentx = 0;
					
					
				}
				
				return true;
			}
		});
		
		// The new LinearLayout goes into the existing sv, which stays attached to its container.
		sv.addView(mainf);
		
		// Create a relative layout for each huddle cell
		float density = getActivity().getResources().getDisplayMetrics().density;
		// Restarting at 0 makes the rebuilt row tags match the list after a removal.
		sermonTag = 0;
		// After deleting from a list of three, this loops three times: the add row plus two
		// huddles with new indices 0 and 1.
		for (int i = 0; i < MainActivity.myHuddlesArray.size() + 1; i++) {
			RelativeLayout sermonCell = new RelativeLayout(getActivity());
			if (!MainActivity.isTablet) {
				RelativeLayout.LayoutParams layoutparamsChannelIntroCell = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density));
				sermonCell.setLayoutParams(layoutparamsChannelIntroCell);
			} else {
				RelativeLayout.LayoutParams layoutparamsChannelIntroCell = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density));
				sermonCell.setLayoutParams(layoutparamsChannelIntroCell);
			}
			
			if (i == 0) {
				sermonCell.setBackgroundResource(R.drawable.podcast_cell_no_sides);
			} else {
				sermonCell.setBackgroundResource(R.drawable.podcast_cell_fixed);
			}
			sermonCell.setTag(sermonTag);
			
			// Delete button inbehind scroll
			Button deletebehindButton = new Button(getActivity());
			RelativeLayout.LayoutParams paramsDeleteBehind;
			if (!MainActivity.isTablet) {
				paramsDeleteBehind = new RelativeLayout.LayoutParams((int) (100 * density), (int) (80 * density));
			} else {
				paramsDeleteBehind = new RelativeLayout.LayoutParams((int) (100 * density), (int) (120 * density));
			}
			
			deletebehindButton.setBackgroundColor(Color.RED);
			deletebehindButton.setText("Delete");
			deletebehindButton.setTextColor(Color.WHITE);
			deletebehindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
			paramsDeleteBehind.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			deletebehindButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Did Click", "Clicked Delete Behind Scroll");
					
				}
			});
			sermonCell.addView(deletebehindButton, paramsDeleteBehind);
			
			// Get Width
			int width = 0;
			Point size = new Point();
			WindowManager windowManager = getActivity().getWindowManager();
			// Width comes from the current display, so a rebuild after rotation sizes rows for the
			// new orientation.
			if (Build.VERSION.SDK_INT >= 13) {
				windowManager.getDefaultDisplay().getSize(size);
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					width = size.x;
					@SuppressWarnings("unused")
					int height = size.y;
				} else {
					width = size.x;
					@SuppressWarnings("unused")
					int height = size.y;
				}
				
			} else {
				Display display = windowManager.getDefaultDisplay();
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					width = display.getWidth();
					@SuppressWarnings("unused")
					int height = display.getHeight();
				} else {
					width = display.getWidth();
					@SuppressWarnings("unused")
					int height = display.getHeight();
				}
				
			}
			HorizontalScrollView hs = new HorizontalScrollView(getActivity());
			// New rows always start closed, so a row that was slid open before the rebuild appears
			// closed.
			hs.setTag("Closed");
			RelativeLayout.LayoutParams hsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			hs.setLayoutParams(hsParams);
			hs.setHorizontalScrollBarEnabled(false);
			hs.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float density = getActivity().getResources().getDisplayMetrics().density;
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						
						float scrollX = v.getScrollX() / density;
						Log.v("Had Scroll", "Scrolled to " + scrollX);
						
						// Same snapping thresholds as in onActivityCreated, in dp.
						if (v.getTag().equals("Closed") == false && scrollX < 80) { // Is Scrolling Open, it has been opened, and <80, closes
							
							v.setTag("Closed");
							((HorizontalScrollView) v).smoothScrollTo(0, 0);
						} else if (v.getTag().equals("Closed") && scrollX < 20) { // Is Scrolling Closed/No scrolling just a tap, so <20
							
							v.setTag("Closed");
							((HorizontalScrollView) v).smoothScrollTo(0, 0);
						} else if (v.getTag().equals("Closed") && scrollX > 19) { // Is Scrolling Closed and dragged open, so >19
							
							v.setTag("Open");
							((HorizontalScrollView) v).smoothScrollTo((int) (100 * density), 0);
						} else { // Is Scrolling Open and stayed open
							v.setTag("Open");
							((HorizontalScrollView) v).smoothScrollTo((int) (100 * density), 0);
						}
						return true;
					}
					return false;
				}
			});
			
			RelativeLayout cellContentArea = new RelativeLayout(getActivity());
			// Row 0 keeps screen width so it cannot slide; huddle rows get the extra 100 dp.
			if (i == 0) {
				if (!MainActivity.isTablet) {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width, (int) (80 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				} else {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width, (int) (120 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				}
			} else {
				if (!MainActivity.isTablet) {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width + (int) (100 * density), (int) (80 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				} else {
					RelativeLayout.LayoutParams cellContentAreaParams = new RelativeLayout.LayoutParams(width + (int) (100 * density), (int) (120 * density));
					cellContentArea.setLayoutParams(cellContentAreaParams);
				}
			}
			
			View clickWholeCell = new View(getActivity());
			clickWholeCell.setId(1444);
			// Row 0 again gets 79999, which decodes to the add action.
			clickWholeCell.setTag(80000 + i - 1);
			RelativeLayout.LayoutParams clickParams;
			if (MainActivity.isTablet) {
				clickParams = new RelativeLayout.LayoutParams(width, (int) (120 * density));
			} else {
				clickParams = new RelativeLayout.LayoutParams(width, (int) (80 * density));
			}
			clickWholeCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Touched Cell", "Touched Cell Here CLICKED CELL");
					// A non-negative decoded tag selects a huddle; -1 opens create-huddle.
					if ((int) v.getTag() - 80000 >= 0) {
						MainActivity.selectedHuddleHashMap = MainActivity.myHuddlesArray.get((int) v.getTag() - 80000);
						MainActivity.selectedHuddleHashMap.put("index", (int) v.getTag() - 80000); // This allows us to get index for a particular item
						
						Intent intent = new Intent();
						intent.setAction("SHOW_MEMBERS_FRAGMENT");
						getActivity().sendBroadcast(intent);
					} else {
						// Open Create Huddle
						Intent intent = new Intent();
						intent.setAction("SHOW_CREATE_HUDDLE");
						getActivity().sendBroadcast(intent);
					}
				}
				
			});
			clickWholeCell.setBackgroundColor(Color.WHITE);
			cellContentArea.addView(clickWholeCell, clickParams);
			
			// The add row again gets no delete area.
			if (i > 0) {
				View deletePressableArea = new View(getActivity());
				deletePressableArea.setId(9900);
				deletePressableArea.setTag(90000 + i - 1);
				RelativeLayout.LayoutParams deleteParams;
				if (MainActivity.isTablet) {
					deleteParams = new RelativeLayout.LayoutParams((int) (100 * density), (int) (120 * density));
				} else {
					deleteParams = new RelativeLayout.LayoutParams((int) (100 * density), (int) (80 * density));
				}
				deletePressableArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deleting from a rebuilt row calls this method again, so each deletion
						// renumbers the rows that remain.
						MainActivity.myHuddlesArray.remove((int) (v.getTag()) - 90000);
						try {
							// The save runs before the rebuild, so the file already reflects the
							// removal when the new rows appear.
							saveHashToFile();
						} catch (Exception e) {
							Log.v("COULDN't SAVE!", "Couldn't Save Array List");
						}
						reloadHuddleList();
						
						Log.v("Touched Cell", "Touched Cell Here CLICKED DELETE");
					};
				});
				
				// The delete area again fills the 100 dp to the right of the click view.
				deleteParams.addRule(RelativeLayout.RIGHT_OF, 1444);
				deletePressableArea.setBackgroundColor(Color.TRANSPARENT);
				cellContentArea.addView(deletePressableArea, deleteParams);
			}
			
			ImageView smenuIcon = new ImageView(getActivity());
			smenuIcon.setId(1400);
			RelativeLayout.LayoutParams smenuIconParams;
			if (MainActivity.isTablet) {
				smenuIconParams = new RelativeLayout.LayoutParams((int) (138 * density), (int) (73 * 1.5 * density));
			} else {
				smenuIconParams = new RelativeLayout.LayoutParams((int) (87.5 * density), (int) (69.5 * density));
				
			}
			smenuIconParams.setMargins(-4, 0, 5, 0);
			if (i == 0) {
				smenuIcon.setImageResource(R.drawable.add_huddle);
			} else {
				smenuIcon.setImageResource(R.drawable.edit_huddle_icon);
			}
			
			smenuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			cellContentArea.addView(smenuIcon, smenuIconParams);
			
			TextView sermonLabel = new TextView(getActivity().getBaseContext());
			sermonLabel.setId(400);
			RelativeLayout.LayoutParams labelLayoutParams;
			if (!MainActivity.isTablet) {
				labelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density));
			} else {
				labelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density));
			}
			
			sermonLabel.setTextColor(Color.BLACK);
			if (!MainActivity.isTablet) {
				sermonLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
			} else {
				sermonLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38.0f);
				sermonLabel.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
				
			}
			sermonLabel.setSingleLine(true);
			sermonLabel.setEllipsize(TruncateAt.END);
			
			// Setting the huddle name
			if (i == 0) {
				sermonLabel.setText("Add New Huddle");
			} else {
				// Indexes the list with i - 1 because row 0 is the add row.
				sermonLabel.setText((String) MainActivity.myHuddlesArray.get(i - 1).get("name"));

			}
			
			sermonLabel.setTypeface(MainActivity.openSans);
			sermonLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			if (!MainActivity.isTablet) {
				labelLayoutParams.setMargins((int) (0 * density), (int) (0 * density), (int) (10 * density), (int) (0 * density));
				
			} else {
				labelLayoutParams.setMargins((int) (0 * density), (int) (0 * density), (int) (10 * density), (int) (0 * density));
				
			}
			labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1400);
			// On the add row the 9900 anchor is absent, so only the icon bounds the label.
			labelLayoutParams.addRule(RelativeLayout.LEFT_OF, 9900);
			cellContentArea.addView(sermonLabel, labelLayoutParams);
			
			
			// Content goes into the HorizontalScrollView, which is added after the red button so
			// it covers it.
			hs.addView(cellContentArea);
			sermonCell.addView(hs);
			
			View bottomBorderCell = new View(getActivity());
			RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			bottomBorderCell.setBackgroundColor(Color.BLACK);
			borderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			sermonCell.addView(bottomBorderCell, borderParams);
			
			
			sermonCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Row tags were rebuilt from 0, so this reports the row's current position.
					MainActivity.languageIndex = (int) v.getTag();
					Intent intent = new Intent();
					intent.setAction("LANGUAGE_DETAILS");
					getActivity().sendBroadcast(intent);
					
				}
				
			});
			
			// Row-level swipe listener identical to the one in onActivityCreated.
			sermonCell.setOnTouchListener(new OnTouchListener() {
				private int			padding						= 0;
				private int			initialx					= 0;
				private int			currentx					= 0;
				
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
						
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
						
						
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
						
						
						float scrollCheck = (scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll));
						if (scrollCheck > 20) {
							scrolling = true;
						}
						
						if (initialx == 0) {
							
						}
						// Swipe left only when horizontal travel exceeds REL_SWIPE_MIN_DISTANCE
						// and no vertical scroll was detected.
						if (((initialx - currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
							// user swiped left
							
							
							Intent intent = new Intent();
							intent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else if (((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
							// user swiped right
							
							
							Intent intent = new Intent();
							intent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (scrolling) {

						}
						padding = 0;
						initialx = 0;
						currentx = 0;
						
						
					}
					
					// Non-swipe events are not consumed, so row clicks still work.
					return false;
				}
			});
			mainf.addView(sermonCell);
			sermonTag++;
		}
		
	}
	
	/**
	 * Serializes the whole of MainActivity.myHuddlesArray with Java object serialization to a file
	 * named huddleshashmap in the app's private files directory, replacing any earlier contents.
	 */
	public void saveHashToFile() throws IOException {
		String myPath = getActivity().getApplicationContext().getFilesDir().getPath().toString() + "/huddleshashmap";
		File f = new File(myPath);
		// FileOutputStream without an append flag truncates the existing file, so each save
		// replaces the previous list.
		FileOutputStream fos = new FileOutputStream(f);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		
		// Every entry and every value it holds must be Serializable, or writeObject throws
		// NotSerializableException, which the delete listener catches and logs.
		oos.writeObject(MainActivity.myHuddlesArray);
		// Closing the object stream flushes buffered data and closes the underlying file stream.
		oos.close();
		
		
	}
	
	/**
	 * Makes the list container visible again; it throws if the activity layout has no
	 * addToScrollActualVideo view, since findViewById then returns null.
	 */
	public void backIntercepted() {
		RelativeLayout fillMainLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		fillMainLayout.setVisibility(View.VISIBLE);
	}
	
	
}
