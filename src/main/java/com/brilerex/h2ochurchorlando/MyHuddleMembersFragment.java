/*
 * Shows the members of the selected huddle as a vertical list of swipeable rows, led by an "Add
 * New Contact" row. From each member row the user can view, call, email, edit or delete that
 * member. onActivityCreated reads the member list from MainActivity.selectedHuddleHashMap, builds
 * one row per entry into a ScrollView and adds it to the activity's addToScrollActualVideo layout.
 * reloadHuddleList clears and refills that same ScrollView after a delete, so it needs sv from the
 * first build. Other screens are reached through broadcast action strings, and deletions are
 * written back into MainActivity.myHuddlesArray and serialized to the app's files directory by
 * saveHashToFile.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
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
import java.util.ArrayList;
import java.util.HashMap;

public class MyHuddleMembersFragment extends Fragment {
	
	Handler handler = new Handler();
	ProgressBar loadingSpinner;
	
	
	/**
	 * Layout inflated in onCreateView and returned to the framework; the member rows are not added
	 * to it but to a layout found in the activity.
	 */
	View view;

	public View.OnTouchListener gestureListener;

	/**
	 * Vertical scroller holding the rows. It is created in onActivityCreated and reused by
	 * reloadHuddleList, which clears and refills it, so reloadHuddleList must not run before
	 * onActivityCreated.
	 */
	ScrollView sv;
	Button backToSermonsButton;

	/**
	 * Row counter used as each row container's tag. It is reset to 0 before each build and
	 * incremented once per row, so it always equals the loop index i and the Add row is 0.
	 */
	int sermonTag;

	/**
	 * Vertical scroll readings taken at touch-down (oldScroll) and touch-up (scrollPosition) by
	 * the swipe listeners; their difference decides whether a gesture was a list scroll rather
	 * than a horizontal swipe.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	boolean scrollIsOpening = false;

	/**
	 * Horizontal travel, in pixels, that a touch must cover to count as a left or right swipe;
	 * recomputed from densityDpi at every build.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;

	/**
	 * Shared by every row's touch listener and the list's own listener. Each ACTION_DOWN clears
	 * it; ACTION_CANCEL, or vertical scroll of more than 20 between down and up, sets it. While it
	 * is set, no swipe broadcast is sent.
	 */
	public static boolean scrolling;
	
	/**
	 * Last member background view that was tapped. The dialog's Call and Email handlers read its
	 * tag to find the member, so it is assigned before the dialog is built.
	 */
	public static View referenceView;
	
	/**
	 * Members of the selected huddle, one map per member read by the keys name, notes, phone and
	 * email; row i, counting from 1, shows entry i-1.
	 */
	public ArrayList<HashMap<String, String>> memberArray = new ArrayList<HashMap<String, String>>();


	/**
	 * Only inflates the fragment layout; the list itself is built in onActivityCreated, where the
	 * activity's own views can be looked up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		/* Get View */
		view = inflater.inflate(R.layout.my_huddle_member_fragment, container, false);

		return view;
	}
	
	/**
	 * Only defers to the superclass; nothing here rebuilds the rows, so they keep the widths
	 * measured when they were built.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    
	    

	}
	
	/**
	 * Builds the whole list. It loads the member list, derives the swipe threshold, creates the
	 * ScrollView and its vertical LinearLayout, then adds the Add row plus one row per member, and
	 * finally attaches the ScrollView to the activity's addToScrollActualVideo layout.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Activity activity = getActivity();
		
		// A huddle without a members entry gets a fresh empty list, so the loop below still builds
		// the Add row by itself.
		if(MainActivity.selectedHuddleHashMap.get("members") != null)
		{
			// Unchecked cast: the stored value must be an ArrayList of string maps, otherwise this
			// line or a later lookup fails at runtime.
			memberArray = (ArrayList<HashMap<String, String>>) MainActivity.selectedHuddleHashMap.get("members"); 
		} else {
			memberArray = new ArrayList<HashMap<String, String>>();
		}

	
			/* Scale the swipe thresholds to the screen density */
			final DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Example: at densityDpi 320, 120 * 320 / 160 + 0.5 = 240.5, which the int cast
			// truncates to a 240 px swipe threshold; the +0.5 rounds to the nearest pixel.
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * metrics.densityDpi / 160.0f + 0.5);
		

			// The rows go into the activity's addToScrollActualVideo layout, not the fragment's
			// own view; if the activity lacks that id, findViewById returns null and the addView
			// at the end throws.
			RelativeLayout videoArea = (RelativeLayout) this.getActivity().findViewById(R.id.addToScrollActualVideo);

			sv = new ScrollView(getActivity());
			RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			sv.setLayoutParams(svParams);
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);



			// Single child of the ScrollView, since a ScrollView holds one direct child; rows
			// stack vertically inside it.
			LinearLayout ll = new LinearLayout(getActivity());
			RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.setLayoutParams(llParams);

			ll.setBackgroundColor(Color.TRANSPARENT);
			ll.setOrientation(LinearLayout.VERTICAL);

			/* Add Scrolling Listners for cell click detection */
			ll.setOnTouchListener(new View.OnTouchListener() {

				private int padding = 0;

				// X of the touch-down point and of the latest move event, in this layout's
				// coordinates; their difference at touch-up is the horizontal swipe distance.
				private int initialx = 0;
				private int currentx = 0;



				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A new gesture clears the shared scrolling flag and records its start x and
					// the current vertical scroll reading.
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						// This reading and the one at touch-up divide by the same layout-params
						// height, so only their difference matters for the scroll test below.
						oldScroll = (sv.getScrollY()/sv.getLayoutParams().height);

					}
					if(event.getAction() == MotionEvent.ACTION_MOVE)
					{
						currentx = (int) event.getX();
					}
					// A cancelled gesture, for example one that the enclosing ScrollView takes
					// over, is marked as a scroll and its start x is cleared.
					if(event.getAction() == MotionEvent.ACTION_CANCEL)
					{
						scrolling = true;
						initialx = 0;
					}
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						scrollPosition = (sv.getScrollY()/sv.getLayoutParams().height);

						if(scrolling)
							Log.v("Scroll Check", "Was Scrolling");

						// Absolute difference of the two scroll readings. More than 20 means the
						// list moved vertically, so the gesture is treated as a scroll and not a
						// swipe.
						if(((scrollPosition - oldScroll<0) ? -(scrollPosition - oldScroll): scrollPosition - oldScroll)>20)
							scrolling = true;
						
						if(initialx == 0)
							Log.v("Returned", "Falsed");

						// Leftward travel past the threshold broadcasts SWIPED_LEFT. For example,
						// down at x 500 and up at x 200 is 300 px, which passes a 240 px
						// threshold. The start values are then cleared and the event is consumed.
						if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {

							Intent swipeIntent = new Intent();
							swipeIntent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(swipeIntent);

							padding = 0;
							initialx = 0;
							currentx = 0;

							return true;
						} else if ((-initialx+currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
							// Mirror case: rightward travel past the threshold broadcasts
							// SWIPED_RIGHT instead.
							Log.v("Swiped Right", "Media Swiped Right");

							Intent swipeIntent = new Intent();
							swipeIntent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(swipeIntent);

							padding = 0;
							initialx = 0;
							currentx = 0;

							return true;
						}else{
							if(scrolling)
								Log.v("Flipped Scrolling", "Flipped");
							// Neither a swipe nor a blocked swipe: only the tracked positions are
							// reset for the next gesture.
							padding = 0;
							initialx = 0;
							currentx = 0;
						}
					}
					// Consumes every event so this layout keeps receiving the move and up events
					// of a gesture that starts on it.
					return true;
				}

			});
			sv.addView(ll);




			// Density multiplier applied to every dp size below; for example, 2.0 turns an 80 dp
			// row into 160 px.
			final float scale = getActivity().getResources().getDisplayMetrics().density;

			sermonTag = 0;
			// Runs memberArray.size()+1 times. Pass 0 builds the Add New Contact row and pass i
			// builds the row for member i-1, so an empty list still yields one row.
			for(int i = 0; i < memberArray.size()+1; i++)
			{
				// Each row stacks three layers in this RelativeLayout: the Edit and Delete buttons
				// at the right, the HorizontalScrollView with the visible content drawn over them,
				// and a 1 px bottom divider.
				RelativeLayout container = new RelativeLayout(getActivity());

				RelativeLayout.LayoutParams containerParams;
				// Row height is 120 dp on tablets and 80 dp otherwise; the buttons, tap areas,
				// text and content below use the same height so that they line up.
				if(MainActivity.isTablet)
					 containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * scale));
				else
					containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * scale));
					
				

				container.setLayoutParams(containerParams);
				if(i==0 )
					container.setBackgroundResource(R.drawable.podcast_cell_no_sides);
				else
					container.setBackgroundResource(R.drawable.podcast_cell_fixed);
				// The tag is the row position; the container click handler copies it into
				// MainActivity.languageIndex.
				container.setTag(sermonTag);


				Button deleteButton = new Button(getActivity());
				// Fixed id so that the Edit button can be placed LEFT_OF it. Every row reuses the
				// same ids, which works because RelativeLayout rules resolve only among siblings
				// in one parent.
				deleteButton.setId(5678); //arbitrary large id
				RelativeLayout.LayoutParams deleteButtonParams; 
				if(!MainActivity.isTablet)
					deleteButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
				else
					deleteButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));


				deleteButton.setBackgroundColor(Color.RED);

				deleteButton.setText("Delete");
				deleteButton.setTextColor(Color.WHITE);
				deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

				deleteButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);



				// This button sits beneath the scroller and only logs; taps on the revealed strip
				// reach the transparent boxes in the scrolled content instead.
				deleteButton.setOnClickListener(new View.OnClickListener()

				{
					@Override
					public void onClick(View v) {

						Log.v("Did Click", "Clicked Delete Behind Scroll");


					}
				});


				container.addView(deleteButton, deleteButtonParams);

				Button editButton = new Button(getActivity());

				RelativeLayout.LayoutParams editButtonParams; 
				if(!MainActivity.isTablet)
					editButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
				else
					editButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));

				editButton.setBackgroundColor(Color.LTGRAY);

				editButton.setText("Edit");
				editButton.setTextColor(Color.WHITE);
				editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

				// Placed directly left of Delete, so the two 100 dp buttons together fill the
				// rightmost 200 dp, the distance an open row slides.
				editButtonParams.addRule(RelativeLayout.LEFT_OF, 5678);



				editButton.setOnClickListener(new View.OnClickListener()

				{
					@Override
					public void onClick(View v) {

						Log.v("Did Click", "Clicked Delete Behind Scroll");


					}
				});

				container.addView(editButton, editButtonParams);

				/* Prepare Container Details */
				Point size = new Point();

				int width = 0;
				int height = 0;

				/* Width and height Logic */
				WindowManager w = getActivity().getWindowManager();


				// Display.getSize needs API level 13; older versions read the display's width and
				// height directly.
				if(android.os.Build.VERSION.SDK_INT>=13)
				{
					w.getDefaultDisplay().getSize(size);
					// The display size already follows the rotation, so the width is its x side
					// in either orientation. Rows are sized to that width, plus 200 dp for member
					// rows.
					if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						width = size.x;
						height = size.y;
					}else{
						width = size.x;
						height = size.y;
					}
				}
				else
				{
					Display d = w.getDefaultDisplay(); 
					if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						width = d.getWidth();
						height = d.getHeight();
					}else{
						width = d.getWidth();
						height = d.getHeight();
					}
				}


				// Horizontal scroller covering the row. Its tag, "Closed" or "Open", records
				// whether the Edit and Delete strip is currently revealed.
				HorizontalScrollView scroller = new HorizontalScrollView(getActivity());
				/* Horizontal Scroll View Attributes */
				scroller.setTag("Closed");
				RelativeLayout.LayoutParams scrollerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				scroller.setLayoutParams(scrollerParams);
				scroller.setHorizontalScrollBarEnabled(false);
				
				scroller.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						final float scale = getActivity().getResources().getDisplayMetrics().density;
						
						// On release the row snaps fully open or shut, with the offset measured in
						// dp: an open row closes once it is dragged back below 180 dp, and a
						// closed row opens once it is past 19 dp. For example, at density 2 a
						// scrollX of 60 px is 30 dp, so a closed row opens to 400 px and an open
						// row closes.
						if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
							float pixels = v.getScrollX() / scale;
							Log.v("Had Scroll","Scrolled to "+(pixels));
							
							
							if(!v.getTag().equals("Closed") && pixels<180)
							{
								
								((HorizontalScrollView)v).smoothScrollTo(0, 0);
								
								v.setTag("Closed");
								
							}else if(v.getTag().equals("Closed") && pixels<20)
							{
								((HorizontalScrollView)v).smoothScrollTo(0, 0);
								
								v.setTag("Closed");
							
							}else if(v.getTag().equals("Closed") && pixels>19){
								((HorizontalScrollView)v).smoothScrollTo((int) (200 * scale), 0);
								
								v.setTag("Open");
								
							}else{
								((HorizontalScrollView)v).smoothScrollTo((int) (200 * scale), 0);
								
								v.setTag("Open");
							}

							return true;
						}
						// Other events return false, so the scroller still handles the drag
						// itself.
						return false;
					}
				});

				RelativeLayout actualContainer = new RelativeLayout(getActivity());
				// The Add row's content is exactly the screen width and has nothing to slide over.
				// Member rows are 200 dp wider, so the extra strip can scroll into view above the
				// buttons.
				if(i==0)
				{
					RelativeLayout.LayoutParams actualParams;
					if(!MainActivity.isTablet)
						actualParams = new RelativeLayout.LayoutParams(width, (int)(80*scale));
					else
						actualParams = new RelativeLayout.LayoutParams(width, (int)(120*scale));
					actualContainer.setLayoutParams(actualParams);
				}else{
					RelativeLayout.LayoutParams actualParams;

					if(!MainActivity.isTablet)
						actualParams = new RelativeLayout.LayoutParams(width +(int)(200*scale), (int)(80*scale));
					else
						actualParams = new RelativeLayout.LayoutParams(width +(int)(200*scale), (int)(120*scale));

					actualContainer.setLayoutParams(actualParams);
				}




				/* setup cell tap view */
				View clearBackground = new View(getActivity());
				// Fixed id used by the edit box's RIGHT_OF rule, so the tap boxes begin where the
				// visible white area ends.
				clearBackground.setId(1444); //arbitrary large number

				// The tag holds the member index plus 80000: row 3 gets 80002, which is member 2,
				// and the Add row gets 79999, which the click handler turns into -1.
				clearBackground.setTag(80000+(i-1)); 

				RelativeLayout.LayoutParams clearBackgroundParams;
				if(!MainActivity.isTablet)
					clearBackgroundParams = new RelativeLayout.LayoutParams(width, (int)(80*scale));
				else
					clearBackgroundParams = new RelativeLayout.LayoutParams(width, (int)(120*scale));
				clearBackground.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						
						referenceView = v;
						// A non-negative index means a member row, whose details are shown; -1,
						// from the Add row, goes to the create screen instead.
						if(((Integer)v.getTag())-80000>=0)
						{
							  AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
							  
							    // Setting Dialog Title
							    alertDialog.setCancelable(true);
							    alertDialog.setTitle(memberArray.get(((Integer)v.getTag())-80000).get("name"));
							 
							    // Notes, Call and Email appear only when that field is present and
							    // non-empty, so a member with only a name gets just a title and
							    // Cancel.
							    if(memberArray.get(((Integer)v.getTag())-80000).get("notes")!=null && memberArray.get(((Integer)v.getTag())-80000).get("notes").length()>0)
							    alertDialog.setMessage(memberArray.get(((Integer)v.getTag())-80000).get("notes"));
							    
							   if(memberArray.get(((Integer)v.getTag())-80000).get("phone")!=null && memberArray.get(((Integer)v.getTag())-80000).get("phone").length()>0) alertDialog.setPositiveButton("Call",    
							            new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog, int which) {
							                	
							                	// ACTION_DIAL opens the dialer with the member's
							                	// number filled in; it does not place the call
							                	// itself.
							                	Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+memberArray.get(((Integer)referenceView.getTag())-80000).get("phone").toString()));
							                	
								            	startActivity(callIntent);
								            	
							                dialog.dismiss();
							            	}
							            }
							        );
							    
							   if(memberArray.get(((Integer)v.getTag())-80000).get("email")!=null && memberArray.get(((Integer)v.getTag())-80000).get("email").length()>0)
							   alertDialog.setNeutralButton("Email",
							              new DialogInterface.OnClickListener() {
							            public void onClick(DialogInterface dialog, int which) {
							            	// SENDTO with a mailto URI asks for an app that sends
							            	// email, addressed to the member, and the chooser lets
							            	// the user pick one.
							            	Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							            		    "mailto",memberArray.get(((Integer)referenceView.getTag())-80000).get("email").toString() , null));
							            		startActivity(Intent.createChooser(i, "Send Email With..."));
							               
							            dialog.dismiss();
							            dialog.dismiss();
							                
							            }
							        });
							    
							    
							    // Cancel, like a tap outside or the back key (the dialog is
							    // cancelable), closes the dialog without acting.
							    alertDialog.setNegativeButton("Cancel",
							              new DialogInterface.OnClickListener() {
							            public void onClick(DialogInterface dialog, int which) {
							               
							            dialog.dismiss();
							                
							            }
							        });
							 
							    // Showing Alert Message
							    alertDialog.create().show();
							
						} else {
							// The Add row broadcasts the request to open the member creation
							// screen; it sets none of MainActivity's editing fields.
							Intent newContactIntent = new Intent();
							newContactIntent.setAction("SHOW_CREATE_MEMBER_FRAGMENT");
							getActivity().sendBroadcast(newContactIntent);
						}

					}
				});
				// Opaque white background hides the buttons behind the row until the row slides
				// open.
				clearBackground.setBackgroundColor(Color.WHITE);

				actualContainer.addView(clearBackground, clearBackgroundParams);



				// Only member rows get tap boxes over the hidden strip; the Add row has no strip.
				if(i>0)
				{
					/* setup edit tap area */
					View scrollClickBox = new View(getActivity());
					scrollClickBox.setId(1445); //arbitrary large number
					// The tag holds the member index plus 90000; the delete box below gets the
					// same value.
					scrollClickBox.setTag(90000+(i-1)); 
					RelativeLayout.LayoutParams scrollClickBoxParams;
					if(MainActivity.isTablet)
						scrollClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));
					else
						scrollClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
					scrollClickBox.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// Hands the member and its index to MainActivity and sets the editing
							// flag before broadcasting, so the screen opened by the broadcast
							// finds them already in place.
							MainActivity.selectedContactHashMap = memberArray.get(((Integer)v.getTag())-90000);
							MainActivity.editingContact = true;
							MainActivity.editingContactIndex = (((Integer)v.getTag())-90000);
							
							
							Intent newContactIntent = new Intent();
							newContactIntent.setAction("SHOW_CREATE_MEMBER_FRAGMENT");
							getActivity().sendBroadcast(newContactIntent);

							Log.v("Touched Cell", "Touched Cell Here CLICKED DELETE");


						}
					});
					// Starts right after the white background, at the start of the extra 200 dp,
					// so in an open row it lies over the Edit button.
					scrollClickBoxParams.addRule(RelativeLayout.RIGHT_OF, 1444);
					

					scrollClickBox.setBackgroundColor(Color.TRANSPARENT);

					actualContainer.addView(scrollClickBox, scrollClickBoxParams);
					
					View deleteClickBox = new View(getActivity());
					deleteClickBox.setTag(90000+(i-1)); 
					RelativeLayout.LayoutParams deleteClickBoxParams;
					if(MainActivity.isTablet)
						deleteClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));
					else
						deleteClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
					deleteClickBox.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							
							// Removes the member by its tagged index, then rebuilds every row so
							// that the remaining tags match the shifted list positions before any
							// further tap.
							memberArray.remove(((Integer)v.getTag())-90000);
							
							reloadHuddleList();
							
							// Writes the list back into the selected huddle and stores the huddle
							// at its own position in myHuddlesArray. That position comes from the
							// huddle's integer "index" entry.
							MainActivity.selectedHuddleHashMap.put("members", memberArray);
							MainActivity.myHuddlesArray.set((int)MainActivity.selectedHuddleHashMap.get("index"), MainActivity.selectedHuddleHashMap);
							
							// An IOException from the save is caught and ignored, so the in-memory
							// deletion stands even when the file is not written.
							try {
								saveHashToFile();
							} catch (IOException e) {
							}


							Log.v("Touched Cell", "Touched Cell Here CLICKED DELETE");


						}
					});
					// Sits right of the edit box, over the Delete button when the row is open.
					deleteClickBoxParams.addRule(RelativeLayout.RIGHT_OF, 1445);
					

					deleteClickBox.setBackgroundColor(Color.TRANSPARENT);

					actualContainer.addView(deleteClickBox, deleteClickBoxParams);
				}

				/* Contact image */
				ImageView contactImage = new ImageView(getActivity());
				// Id referenced by the text's RIGHT_OF rule.
				contactImage.setId(1400);
				RelativeLayout.LayoutParams coverImageLp;
				if(MainActivity.isTablet)
					 coverImageLp = new RelativeLayout.LayoutParams((int)(138*scale), (int)(109.5*scale));
				else
					coverImageLp = new RelativeLayout.LayoutParams((int)(87.5*scale), (int)(69.5*scale));

				
				// These margins are raw pixels, not dp, so they do not scale with density.
				coverImageLp.setMargins(-4, 0, 5, 0); //margin from left panel

				if(i == 0)
					contactImage.setImageResource(R.drawable.add_huddle);
				else
					contactImage.setImageResource(R.drawable.contact_icon);
				
				coverImageLp.addRule(RelativeLayout.CENTER_VERTICAL);

				actualContainer.addView(contactImage, coverImageLp);


				/* Boxed Text */
				TextView boxedText =  new TextView(getActivity().getBaseContext());
				boxedText.setId(400); //arbitrary id

				RelativeLayout.LayoutParams boxTextParams;
				if(!MainActivity.isTablet)
					boxTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80*scale));
				else
					boxTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120*scale));

				boxedText.setTextColor(Color.BLACK);

				if(!MainActivity.isTablet)
					boxedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				else
				{
					boxedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
					boxedText.setPadding((int)(10*scale), 0, (int)(10*scale), 0);
				}

				boxedText.setSingleLine(true);
				boxedText.setEllipsize(TextUtils.TruncateAt.END);
				
				// The Add row gets a fixed label; member rows show the name of entry i-1, kept to
				// one line and ellipsized at the end.
				if(i == 0)
					boxedText.setText("Add New Contact");
				else
				boxedText.setText(memberArray.get(i-1).get("name"));

				boxedText.setTypeface(MainActivity.openSans);
				boxedText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				if(!MainActivity.isTablet)
					boxTextParams.setMargins((int)(0*scale),(int)(0*scale),(int)(10*scale),0);
				else
					boxTextParams.setMargins((int)(0*scale),(int)(0*scale),(int)(10*scale),0);

				// The text fills the space between the contact image and the edit box.
				boxTextParams.addRule(RelativeLayout.RIGHT_OF, contactImage.getId());
				boxTextParams.addRule(RelativeLayout.LEFT_OF, 1445);

				actualContainer.addView(boxedText, boxTextParams);



				// Content goes into the scroller, and the scroller goes over the buttons in the
				// row, so the buttons stay covered until the row slides open.
				scroller.addView(actualContainer);

				container.addView(scroller);


				/* Bottom bar divider **-------------------------------------**/
				View b = new View(getActivity());
				// Divider height is 1 raw pixel at every density.
				RelativeLayout.LayoutParams bo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

				b.setBackgroundColor(Color.BLACK);

				bo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				container.addView(b, bo);


				/* Set On click listner */
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						
						// A click on the row itself stores the row position, 0 for the Add row, in
						// MainActivity.languageIndex and broadcasts LANGUAGE_DETAILS.
						MainActivity.languageIndex = (Integer) v.getTag();
						Intent newSermonIntent = new Intent();
						newSermonIntent.setAction("LANGUAGE_DETAILS");
						getActivity().sendBroadcast(newSermonIntent);

					}
				});

				// Same swipe test as the list's own listener, except that this one returns false,
				// so the row's click handler still gets taps.
				container.setOnTouchListener(new View.OnTouchListener() {

					private int padding = 0;

					private int initialx = 0;
					private int currentx = 0;



					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{
							padding = 0;
							scrolling = false;
							initialx = (int) event.getX();
							currentx = (int) event.getX();
							oldScroll = (sv.getScrollY()/sv.getLayoutParams().height);

						}
						if(event.getAction() == MotionEvent.ACTION_MOVE)
						{
							currentx = (int) event.getX();
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							scrolling = true;
							initialx = 0;
						}
						if(event.getAction() == MotionEvent.ACTION_UP)
						{
							scrollPosition = (sv.getScrollY()/sv.getLayoutParams().height);


							// Same absolute-difference scroll test: a vertical move of more than
							// 20 blocks both swipe broadcasts.
							if(((scrollPosition - oldScroll<0) ? -(scrollPosition - oldScroll): scrollPosition - oldScroll)>20)
								scrolling = true;

							if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {

								Intent swipeIntent = new Intent();
								swipeIntent.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(swipeIntent);

								padding = 0;
								initialx = 0;
								currentx = 0;

								return true;
							} else if ((-initialx+currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {


								Intent swipeIntent = new Intent();
								swipeIntent.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(swipeIntent);

								padding = 0;
								initialx = 0;
								currentx = 0;

								return true;
							}else{
								padding = 0;
								initialx = 0;
								currentx = 0;

								
								
							}
						}
						// Returning false leaves every event to the row's default handling, which
						// is what lets the click listener above fire.
						return false;
					}

				});

				ll.addView(container);

				sermonTag++;
			}

			// The list is attached here once; reloadHuddleList refills sv in place and does not
			// add it again.
			videoArea.addView(sv);
	}
	
	
	/**
	 * Rebuilds every row from memberArray into the existing sv, with the same construction as
	 * onActivityCreated. It must be called after onActivityCreated has created sv, and it runs
	 * after each delete so that row tags match the new list positions.
	 */
	public void reloadHuddleList()
	{

		
			/* Scale the swipe thresholds to the screen density */
			final DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Same density scaling as the first build, recomputed in case the metrics differ.
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * metrics.densityDpi / 160.0f + 0.5);
		

			// Removes the old LinearLayout and all its rows first, because a ScrollView accepts
			// only one child.
			sv.removeAllViews();

			RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			sv.setLayoutParams(svParams);
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);



			LinearLayout ll = new LinearLayout(getActivity());
			RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.setLayoutParams(llParams);

			ll.setBackgroundColor(Color.TRANSPARENT);
			ll.setOrientation(LinearLayout.VERTICAL);

			/* Add Scrolling Listners for cell click detection */
			ll.setOnTouchListener(new View.OnTouchListener() {

				private int padding = 0;

				private int initialx = 0;
				private int currentx = 0;



				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = (sv.getScrollY()/sv.getLayoutParams().height);

					}
					if(event.getAction() == MotionEvent.ACTION_MOVE)
					{
						currentx = (int) event.getX();
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL)
					{
						scrolling = true;
						initialx = 0;
					}
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						scrollPosition = (sv.getScrollY()/sv.getLayoutParams().height);

						if(scrolling)
							Log.v("Scroll Check", "Was Scrolling");

						if(((scrollPosition - oldScroll<0) ? -(scrollPosition - oldScroll): scrollPosition - oldScroll)>20)
							scrolling = true;
						
						if(initialx == 0)
							Log.v("Returned", "Falsed");

						if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {

							Intent swipeIntent = new Intent();
							swipeIntent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(swipeIntent);

							padding = 0;
							initialx = 0;
							currentx = 0;

							return true;
						} else if ((-initialx+currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
							Log.v("Swiped Right", "Media Swiped Right");

							Intent swipeIntent = new Intent();
							swipeIntent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(swipeIntent);

							padding = 0;
							initialx = 0;
							currentx = 0;

							return true;
						}else{
							if(scrolling)
								Log.v("Flipped Scrolling", "Flipped");
							padding = 0;
							initialx = 0;
							currentx = 0;
						}
					}
					return true;
				}

			});
			sv.addView(ll);




			final float scale = getActivity().getResources().getDisplayMetrics().density;

			sermonTag = 0;
			// One Add row plus one row per remaining member; after deleting the only member, just
			// the Add row is left.
			for(int i = 0; i < memberArray.size()+1; i++)
			{
				RelativeLayout container = new RelativeLayout(getActivity());

				RelativeLayout.LayoutParams containerParams;
				if(MainActivity.isTablet)
					 containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * scale));
				else
					containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * scale));
					
				

				container.setLayoutParams(containerParams);
				if(i==0 )
					container.setBackgroundResource(R.drawable.podcast_cell_no_sides);
				else
					container.setBackgroundResource(R.drawable.podcast_cell_fixed);
				container.setTag(sermonTag);


				Button deleteButton = new Button(getActivity());
				deleteButton.setId(5678); //arbitrary large id
				RelativeLayout.LayoutParams deleteButtonParams; 
				if(!MainActivity.isTablet)
					deleteButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
				else
					deleteButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));


				deleteButton.setBackgroundColor(Color.RED);

				deleteButton.setText("Delete");
				deleteButton.setTextColor(Color.WHITE);
				deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

				deleteButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);



				deleteButton.setOnClickListener(new View.OnClickListener()

				{
					@Override
					public void onClick(View v) {

						Log.v("Did Click", "Clicked Delete Behind Scroll");


					}
				});


				container.addView(deleteButton, deleteButtonParams);

				Button editButton = new Button(getActivity());

				RelativeLayout.LayoutParams editButtonParams; 
				if(!MainActivity.isTablet)
					editButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
				else
					editButtonParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));

				editButton.setBackgroundColor(Color.LTGRAY);

				editButton.setText("Edit");
				editButton.setTextColor(Color.WHITE);
				editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

				editButtonParams.addRule(RelativeLayout.LEFT_OF, 5678);



				editButton.setOnClickListener(new View.OnClickListener()

				{
					@Override
					public void onClick(View v) {

						Log.v("Did Click", "Clicked Delete Behind Scroll");


					}
				});

				container.addView(editButton, editButtonParams);

				/* Prepare Container Details */
				Point size = new Point();

				int width = 0;
				int height = 0;

				/* Width and height Logic */
				WindowManager w = getActivity().getWindowManager();


				if(android.os.Build.VERSION.SDK_INT>=13)
				{
					w.getDefaultDisplay().getSize(size);
					if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						width = size.x;
						height = size.y;
					}else{
						width = size.x;
						height = size.y;
					}
				}
				else
				{
					Display d = w.getDefaultDisplay(); 
					if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						width = d.getWidth();
						height = d.getHeight();
					}else{
						width = d.getWidth();
						height = d.getHeight();
					}
				}


				HorizontalScrollView scroller = new HorizontalScrollView(getActivity());
				/* Horizontal Scroll View Attributes */
				scroller.setTag("Closed");
				RelativeLayout.LayoutParams scrollerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				scroller.setLayoutParams(scrollerParams);
				scroller.setHorizontalScrollBarEnabled(false);
				
				// Same open-or-closed snap rule as in the first build: below 180 dp closes an open
				// row, and past 19 dp opens a closed one.
				scroller.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						final float scale = getActivity().getResources().getDisplayMetrics().density;
						
						if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
							float pixels = v.getScrollX() / scale;
							Log.v("Had Scroll","Scrolled to "+(pixels));
							
							
							if(!v.getTag().equals("Closed") && pixels<180)
							{
								
								((HorizontalScrollView)v).smoothScrollTo(0, 0);
								
								v.setTag("Closed");
								
							}else if(v.getTag().equals("Closed") && pixels<20)
							{
								((HorizontalScrollView)v).smoothScrollTo(0, 0);
								
								v.setTag("Closed");
							
							}else if(v.getTag().equals("Closed") && pixels>19){
								((HorizontalScrollView)v).smoothScrollTo((int) (200 * scale), 0);
								
								v.setTag("Open");
								
							}else{
								((HorizontalScrollView)v).smoothScrollTo((int) (200 * scale), 0);
								
								v.setTag("Open");
							}

							return true;
						}
						return false;
					}
				});

				RelativeLayout actualContainer = new RelativeLayout(getActivity());
				if(i==0)
				{
					RelativeLayout.LayoutParams actualParams;
					if(!MainActivity.isTablet)
						actualParams = new RelativeLayout.LayoutParams(width, (int)(80*scale));
					else
						actualParams = new RelativeLayout.LayoutParams(width, (int)(120*scale));
					actualContainer.setLayoutParams(actualParams);
				}else{
					RelativeLayout.LayoutParams actualParams;

					// Member rows again get an extra 200 dp of width for the hidden Edit and
					// Delete strip.
					if(!MainActivity.isTablet)
						actualParams = new RelativeLayout.LayoutParams(width +(int)(200*scale), (int)(80*scale));
					else
						actualParams = new RelativeLayout.LayoutParams(width +(int)(200*scale), (int)(120*scale));

					actualContainer.setLayoutParams(actualParams);
				}




				/* setup cell tap view */
				View clearBackground = new View(getActivity());
				clearBackground.setId(1444); //arbitrary large number

				// Tags are recomputed from the new positions, so after deleting member 0 the
				// former member 1 now carries 80000.
				clearBackground.setTag(80000+(i-1)); 

				RelativeLayout.LayoutParams clearBackgroundParams;
				if(!MainActivity.isTablet)
					clearBackgroundParams = new RelativeLayout.LayoutParams(width, (int)(80*scale));
				else
					clearBackgroundParams = new RelativeLayout.LayoutParams(width, (int)(120*scale));
				clearBackground.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						
						referenceView = v;
						// A member row shows its detail dialog, and the Add row's -1 index opens
						// the create screen.
						if(((Integer)v.getTag())-80000>=0)
						{
							  AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
							  
							    // Setting Dialog Title
							    alertDialog.setCancelable(true);
							    alertDialog.setTitle(memberArray.get(((Integer)v.getTag())-80000).get("name"));
							 
							    if(memberArray.get(((Integer)v.getTag())-80000).get("notes")!=null && memberArray.get(((Integer)v.getTag())-80000).get("notes").length()>0)
							    alertDialog.setMessage(memberArray.get(((Integer)v.getTag())-80000).get("notes"));
							    
							   if(memberArray.get(((Integer)v.getTag())-80000).get("phone")!=null && memberArray.get(((Integer)v.getTag())-80000).get("phone").length()>0) alertDialog.setPositiveButton("Call",    
							            new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog, int which) {
							                	
							                	Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+memberArray.get(((Integer)referenceView.getTag())-80000).get("phone").toString()));
							                	
								            	startActivity(callIntent);
								            	
							                dialog.dismiss();
							            	}
							            }
							        );
							    
							   if(memberArray.get(((Integer)v.getTag())-80000).get("email")!=null && memberArray.get(((Integer)v.getTag())-80000).get("email").length()>0)
							   alertDialog.setNeutralButton("Email",
							              new DialogInterface.OnClickListener() {
							            public void onClick(DialogInterface dialog, int which) {
							            	Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							            		    "mailto",memberArray.get(((Integer)referenceView.getTag())-80000).get("email").toString() , null));
							            		startActivity(Intent.createChooser(i, "Send Email With..."));
							               
							            dialog.dismiss();
							                
							            }
							        });
							    
							    
							    alertDialog.setNegativeButton("Cancel",
							              new DialogInterface.OnClickListener() {
							            public void onClick(DialogInterface dialog, int which) {
							               
							            dialog.dismiss();
							                
							            }
							        });
							 
							    // Showing Alert Message
							    alertDialog.create().show();
							
						} else {
							Intent newContactIntent = new Intent();
							newContactIntent.setAction("SHOW_CREATE_MEMBER_FRAGMENT");
							getActivity().sendBroadcast(newContactIntent);
						}
						Log.v("Touched Cell", "Touched Cell Here CLICKED CELL");


					}
				});
				clearBackground.setBackgroundColor(Color.WHITE);

				actualContainer.addView(clearBackground, clearBackgroundParams);



				if(i>0)
				{
					/* setup edit tap area */
					View scrollClickBox = new View(getActivity());
					scrollClickBox.setId(1445); //arbitrary large number
					scrollClickBox.setTag(90000+(i-1)); 
					RelativeLayout.LayoutParams scrollClickBoxParams;
					if(MainActivity.isTablet)
						scrollClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));
					else
						scrollClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
					scrollClickBox.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// Same hand-off as the first build: member, index and editing flag are
							// set before the broadcast.
							MainActivity.selectedContactHashMap = memberArray.get(((Integer)v.getTag())-90000);
							MainActivity.editingContact = true;
							MainActivity.editingContactIndex = (((Integer)v.getTag())-90000);
							
							
							Intent newContactIntent = new Intent();
							newContactIntent.setAction("SHOW_CREATE_MEMBER_FRAGMENT");
							getActivity().sendBroadcast(newContactIntent);

							Log.v("Touched Cell", "Touched Cell Here CLICKED DELETE");


						}
					});
					scrollClickBoxParams.addRule(RelativeLayout.RIGHT_OF, 1444);
					

					scrollClickBox.setBackgroundColor(Color.TRANSPARENT);

					actualContainer.addView(scrollClickBox, scrollClickBoxParams);
					
					View deleteClickBox = new View(getActivity());
					deleteClickBox.setTag(90000+(i-1)); 
					RelativeLayout.LayoutParams deleteClickBoxParams;
					if(MainActivity.isTablet)
						deleteClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(120*scale));
					else
						deleteClickBoxParams = new RelativeLayout.LayoutParams((int)(100*scale), (int)(80*scale));
					deleteClickBox.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							
							// A delete from a rebuilt row calls this method again, which replaces
							// the very row being clicked with new ones.
							memberArray.remove(((Integer)v.getTag())-90000);
							
							reloadHuddleList();
							
							// Writes the updated list back into the huddle, stores the huddle at
							// its index, and saves, with save errors ignored as in the first
							// build.
							MainActivity.selectedHuddleHashMap.put("members", memberArray);
							MainActivity.myHuddlesArray.set((int)MainActivity.selectedHuddleHashMap.get("index"), MainActivity.selectedHuddleHashMap);
							
							try {
								saveHashToFile();
							} catch (IOException e) {
							}


							Log.v("Touched Cell", "Touched Cell Here CLICKED DELETE");


						}
					});
					deleteClickBoxParams.addRule(RelativeLayout.RIGHT_OF, 1445);
					

					deleteClickBox.setBackgroundColor(Color.TRANSPARENT);

					actualContainer.addView(deleteClickBox, deleteClickBoxParams);
				}

				/* Contact image */
				ImageView contactImage = new ImageView(getActivity());
				contactImage.setId(1400);
				RelativeLayout.LayoutParams coverImageLp;
				if(MainActivity.isTablet)
					 coverImageLp = new RelativeLayout.LayoutParams((int)(138*scale), (int)(109.5*scale));
				else
					coverImageLp = new RelativeLayout.LayoutParams((int)(87.5*scale), (int)(69.5*scale));

				
				coverImageLp.setMargins(-4, 0, 5, 0); //margin from left panel

				if(i == 0)
					contactImage.setImageResource(R.drawable.add_huddle);
				else
					contactImage.setImageResource(R.drawable.contact_icon);
				
				coverImageLp.addRule(RelativeLayout.CENTER_VERTICAL);

				actualContainer.addView(contactImage, coverImageLp);


				/* Boxed Text */
				TextView boxedText =  new TextView(getActivity().getBaseContext());
				boxedText.setId(400); //arbitrary id

				RelativeLayout.LayoutParams boxTextParams;
				if(!MainActivity.isTablet)
					boxTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80*scale));
				else
					boxTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120*scale));

				boxedText.setTextColor(Color.BLACK);

				if(!MainActivity.isTablet)
					boxedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				else
				{
					boxedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
					boxedText.setPadding((int)(10*scale), 0, (int)(10*scale), 0);
				}

				boxedText.setSingleLine(true);
				boxedText.setEllipsize(TextUtils.TruncateAt.END);
				
				if(i == 0)
					boxedText.setText("Add New Contact");
				else
				boxedText.setText(memberArray.get(i-1).get("name"));

				boxedText.setTypeface(MainActivity.openSans);
				boxedText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				if(!MainActivity.isTablet)
					boxTextParams.setMargins((int)(0*scale),(int)(0*scale),(int)(10*scale),0);
				else
					boxTextParams.setMargins((int)(0*scale),(int)(0*scale),(int)(10*scale),0);

				boxTextParams.addRule(RelativeLayout.RIGHT_OF, contactImage.getId());
				boxTextParams.addRule(RelativeLayout.LEFT_OF, 1445);

				actualContainer.addView(boxedText, boxTextParams);



				scroller.addView(actualContainer);

				container.addView(scroller);


				/* Bottom bar divider **-------------------------------------**/
				View b = new View(getActivity());
				RelativeLayout.LayoutParams bo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

				b.setBackgroundColor(Color.BLACK);

				bo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				container.addView(b, bo);


				/* Set On click listner */
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						
						MainActivity.languageIndex = (Integer) v.getTag();
						Intent newSermonIntent = new Intent();
						newSermonIntent.setAction("LANGUAGE_DETAILS");
						getActivity().sendBroadcast(newSermonIntent);

					}
				});

				// Same row swipe listener as in the first build; it returns false so row clicks
				// still fire.
				container.setOnTouchListener(new View.OnTouchListener() {

					private int padding = 0;

					private int initialx = 0;
					private int currentx = 0;



					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{
							padding = 0;
							scrolling = false;
							initialx = (int) event.getX();
							currentx = (int) event.getX();
							oldScroll = (sv.getScrollY()/sv.getLayoutParams().height);

						}
						if(event.getAction() == MotionEvent.ACTION_MOVE)
						{
							currentx = (int) event.getX();
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							scrolling = true;
							initialx = 0;
						}
						if(event.getAction() == MotionEvent.ACTION_UP)
						{
							scrollPosition = (sv.getScrollY()/sv.getLayoutParams().height);


							if(((scrollPosition - oldScroll<0) ? -(scrollPosition - oldScroll): scrollPosition - oldScroll)>20)
								scrolling = true;

							if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {

								Intent swipeIntent = new Intent();
								swipeIntent.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(swipeIntent);

								padding = 0;
								initialx = 0;
								currentx = 0;

								return true;
							} else if ((-initialx+currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {


								Intent swipeIntent = new Intent();
								swipeIntent.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(swipeIntent);

								padding = 0;
								initialx = 0;
								currentx = 0;

								return true;
							}else{
								padding = 0;
								initialx = 0;
								currentx = 0;

								
								
							}
						}
						return false;
					}

				});

				// Rows are added in list order, so on screen they match the tag order.
				ll.addView(container);

				sermonTag++;
			}
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();

	}
	
	
	
	/**
	 * Serializes the whole myHuddlesArray with Java object serialization to huddleshashmap in the
	 * app's files directory, replacing the file each time. Every object inside must be
	 * Serializable; otherwise writeObject throws NotSerializableException, which is an
	 * IOException.
	 */
	public void saveHashToFile() throws IOException
	{
		String path = this.getActivity().getApplicationContext().getFilesDir().getPath().toString()+"/huddleshashmap";
		File f = new File(path);
		FileOutputStream fos = new FileOutputStream(f);
		ObjectOutputStream oos = new ObjectOutputStream(fos);  
		oos.writeObject(MainActivity.myHuddlesArray); 
		// Closing the object stream flushes it and closes the file stream beneath it.
		oos.close();
	}
	
/**
 * Makes the activity's addToScrollActualVideo layout visible again; it does not change the rows.
 */
public void backIntercepted()
{
	RelativeLayout videoArea = (RelativeLayout) this.getActivity().findViewById(R.id.addToScrollActualVideo);

	videoArea.setVisibility(RelativeLayout.VISIBLE);
}



}
