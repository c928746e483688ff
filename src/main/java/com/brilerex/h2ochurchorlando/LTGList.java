/*
 * Builds a scrollable serve page and, on request, a list of video rows, and places each in the
 * activity's addToScrollActualVideo container; horizontal drags on either become broadcast
 * actions. onActivityCreated builds the first ScrollView with a header image, details text from
 * LTGService and three buttons. Each button stores a section in MainActivity.chosenServeSection
 * and then broadcasts SHOW_SHAPES_FRAGMENT. Once VimeoService reports all info loaded,
 * refreshVideos replaces that ScrollView with one holding a row per MainActivity.vimeoArray entry,
 * and each row opens its video in an external app. The touch listeners share the static scrolling
 * flag and the scroll fields, so a gesture marked as scrolling is not reported as a swipe.
 * DownloadPDFTask saves the PDF at MainActivity.ltgChosenLink into the public Downloads folder,
 * and after a success OpenPdf hands that file to a PDF viewer.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LTGList extends Fragment implements OnItemClickListener, OnTouchListener {
	/**
	 * Layout returned by onCreateView; the content built later goes into the activity's container,
	 * not into this view.
	 */
	View view;
	Handler handler = new Handler();
	/**
	 * Static, so one flag is shared by every instance and by every touch listener below:
	 * ACTION_DOWN clears it, and ACTION_CANCEL or a scroll change above 20 sets it, which
	 * suppresses the swipe broadcasts on ACTION_UP.
	 */
	public static boolean scrolling;
	/**
	 * The ScrollView now in the container; refreshVideos replaces it, and the listeners read this
	 * field when a gesture ends, so each reads whichever ScrollView is current at that moment.
	 */
	ScrollView sv;
	public OnTouchListener gestureListener;
	/**
	 * Scroll values taken at ACTION_UP and ACTION_DOWN; their absolute difference decides whether
	 * the gesture was a scroll.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();
	/**
	 * Row counter; in refreshVideos it starts at 0 and rises with the loop index, so each row's
	 * tag equals its index in MainActivity.vimeoArray.
	 */
	int sermonTag;
	/**
	 * Swipe thresholds in pixels, converted from density-independent values each time the content
	 * is built.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	Button backToSermonsButton;
	ProgressBar loadingSpinner;
	Bitmap campusPicBitmap;

	/**
	 * Inflated without attaching to vg (attachToRoot false); the fragment manager attaches the
	 * returned view.
	 */
	public View onCreateView(LayoutInflater i, ViewGroup vg, Bundle b) {
		view=i.inflate(R.layout.language_fragment, vg, false);
		return view;
	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			campusPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_citygroups);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Converts 120 dp to pixels with rounding: at densityDpi 320, 120 * 320 / 160 + 0.5 =
			// 240.5, cast to 240. A horizontal drag must exceed this to count as a swipe.
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);
			// Looked up in the whole activity hierarchy; the ScrollView built below is added to it
			// only at the end, after all its children are in place.
			RelativeLayout addToMain = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
			sv = new ScrollView(this.getActivity());
			sv.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);
			final LinearLayout mainLayout = new LinearLayout(this.getActivity());
			mainLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			mainLayout.setBackgroundColor(Color.TRANSPARENT);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			// Horizontal swipes are broadcast so the activity can switch sections
	        mainLayout.setOnTouchListener(new OnTouchListener() {
	    	    // Per-listener state: the x at ACTION_DOWN and the latest x from ACTION_MOVE; both
	    	    // go back to 0 once a gesture ends.
	    	    int padding = 0;
	    	    int initialx = 0;
	    	    int currentx = 0;

        		@Override
	    	    public boolean onTouch(View v, MotionEvent event) {
        			if(event.getAction() == MotionEvent.ACTION_DOWN){
        				padding = 0;
        				// A new gesture starts as not scrolling; only ACTION_CANCEL or a large
        				// scroll change flips it.
        				scrolling = false;
        				initialx =(int) event.getX();
        				currentx = (int) event.getX();
        				// Saved so ACTION_UP can measure how far the list moved during this
        				// gesture.
        				oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
        			}
        			if(event.getAction() == MotionEvent.ACTION_MOVE){
        				currentx = (int)event.getX();
        			}
        			if(event.getAction() == MotionEvent.ACTION_CANCEL){
        				// A ScrollView that takes over a vertical drag sends ACTION_CANCEL to the
        				// child, so the gesture is marked as scrolling and cannot fire a swipe.
        				scrolling = true;
        				initialx = 0;
        			}
        			if(event.getAction() == MotionEvent.ACTION_UP){
        				scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
        				if(scrolling == true){
    						Log.v("Scroll Check", "Was Scrolling");
        				}
        				float hereFloat;
        				// Absolute difference: 15 then 40, or 40 then 15, both give 25, which
        				// exceeds 20 and marks the gesture as a scroll.
        				if(scrollPosition - oldScroll < 0){
        					hereFloat = -(scrollPosition - oldScroll);
        				}else{
        					hereFloat = scrollPosition - oldScroll;
        				}
        				if(hereFloat > 20){
        					scrolling = true;
        				}
        				if(initialx == 0){
        					Log.v("Returned", "Falsed");
        				}
        				// Worked case with a 240 px threshold: down at x 500 and up at x 200 gives
        				// 300 > 240, so SWIPED_LEFT is broadcast; down at 100 and up at 400 is the
        				// mirror case, SWIPED_RIGHT. A drag of 240 or less, or any drag while
        				// scrolling, sends nothing.
        				if(initialx - currentx  > REL_SWIPE_MIN_DISTANCE && !scrolling ){
        	        		Intent gotoContentIntent = new Intent();
        					gotoContentIntent.setAction("SWIPED_LEFT");
        					getActivity().sendBroadcast(gotoContentIntent);
        					padding = 0;
            				initialx = 0;
            				currentx = 0;
        	        		return true;
        	        	  }else if((-initialx + currentx  > REL_SWIPE_MIN_DISTANCE) && !scrolling){
        	        		 Log.v("Swiped Right", "Media Swiped Right");
        	        		 Intent gotoContentIntent = new Intent();
         					 gotoContentIntent.setAction("SWIPED_RIGHT");
         					 getActivity().sendBroadcast(gotoContentIntent);
         					 padding = 0;
             				 initialx = 0;
             				 currentx = 0;
        	        		 return true;
        	        	  }
        	        	if(scrolling){
        	        		Log.v("Flipped Scrolling", "Flipped");
        	        	}
        	        	padding = 0;
        				initialx = 0;
        				currentx = 0;
        			}
	    	        // Returning true consumes every event on this layout, so the later MOVE and UP
	    	        // events of the gesture keep arriving here.
	    	        return true;
	    	    }
	    	});
			sv.addView(mainLayout);
			final float scale = getActivity().getResources()
			        .getDisplayMetrics().density;
			sermonTag = 0;
	        int temporaryScreenWidth = MainActivity.getWidth(getActivity());
		    // Header height keeps a 209:768 ratio to screen width in integer arithmetic: 768 px
		    // wide gives 209, 1080 px wide gives 293.
		    int temporaryBuffer = temporaryScreenWidth * 209 / 768;
			ImageView connectImage = new ImageView(this.getActivity());
			LinearLayout.LayoutParams connectImageParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, temporaryBuffer);
			connectImage.setId(4000);
			connectImage.setAdjustViewBounds(true);
			connectImage.setScaleType(ScaleType.FIT_XY);
			// Margins of -1 px on both sides stretch the image one pixel past the layout's left
			// and right edges.
			connectImageParams.setMargins(-1, 0, -1, 0);
			connectImage.setImageResource(R.drawable.connect_serve);
			// Tapping the header sends ACTION_VIEW with the sign-up web address, and the system
			// routes it to an app that handles such links.
			connectImage.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.signupgenius.com/go/0000000000000000-current"));
					startActivity(intent);
				}
			});
			mainLayout.addView(connectImage, connectImageParams);
			LinearLayout.LayoutParams tvParams;
			TextView connectServeDetails = new TextView(getActivity().getBaseContext());
			connectServeDetails.setTextColor(Color.DKGRAY);
			// Phones and tablets differ only in text size here (19 dp against 25 dp); both get 30
			// dp side margins and 20 dp top and bottom margins.
			if (!MainActivity.isTablet) {
				tvParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				connectServeDetails.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
				tvParams.setMargins((int) (30 * scale),
						(int) (20 * scale), (int) (30 * scale),
						(int) (20 * scale));
			} else {
				tvParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				connectServeDetails.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				tvParams.setMargins((int) (30 * scale),
						(int) (20 * scale), (int) (30 * scale),
						(int) (20 * scale));
			}
			connectServeDetails.setText(LTGService.serveDetails);
			connectServeDetails.setTypeface(null, Typeface.NORMAL);
			mainLayout.addView(connectServeDetails, tvParams);
			Button sermonImageItemTitleListener = new Button(getActivity());
			LinearLayout.LayoutParams titleParams;
			// Sizes are in dp scaled by density: 300 by 60 on phones, 450 by 90 on tablets; at
			// density 2.0 a phone button is 600 by 120 px.
			if (!MainActivity.isTablet) {
				titleParams = new LinearLayout.LayoutParams((int) (300 * scale), (int) (60 * scale));
				sermonImageItemTitleListener.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			} else {
				titleParams = new LinearLayout.LayoutParams((int) (450 * scale), (int) (90 * scale));
				sermonImageItemTitleListener.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			}
			sermonImageItemTitleListener.setBackgroundResource( R.drawable.serve_church_button );
			titleParams.setMargins(0, (int) (5 * scale), 0, (int) (5 * scale));
			titleParams.gravity = Gravity.CENTER_HORIZONTAL;
			sermonImageItemTitleListener.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						// The section is stored in the static field before the broadcast is sent,
						// since the intent itself carries no extra naming the choice.
						MainActivity.chosenServeSection = "Church";
						Intent gotoContentIntent = new Intent();
						gotoContentIntent.setAction("SHOW_SHAPES_FRAGMENT");
						getActivity().sendBroadcast(gotoContentIntent);
				}
			});
			mainLayout.addView(sermonImageItemTitleListener, titleParams);
			Button sermonImageItemTitleListener2 = new Button(getActivity());
			LinearLayout.LayoutParams titleParams2;
			if (!MainActivity.isTablet) {
				titleParams2 = new LinearLayout.LayoutParams((int) (300 * scale), (int) (60 * scale));
				sermonImageItemTitleListener2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			} else {
				titleParams2 = new LinearLayout.LayoutParams((int) (450 * scale), (int) (90 * scale));
				sermonImageItemTitleListener2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			}
			sermonImageItemTitleListener2.setBackgroundResource( R.drawable.serve_community_button );
			titleParams2.setMargins(0, (int) (5 * scale), 0, (int) (5 * scale));
			titleParams2.gravity = Gravity.CENTER_HORIZONTAL;
			sermonImageItemTitleListener2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						// Same flow as the first button, with the section set to Local.
						MainActivity.chosenServeSection = "Local";
						Intent gotoContentIntent = new Intent();
						gotoContentIntent.setAction("SHOW_SHAPES_FRAGMENT");
						getActivity().sendBroadcast(gotoContentIntent);
				}
			});
			mainLayout.addView(sermonImageItemTitleListener2, titleParams2);
			Button sermonImageItemTitleListener3 = new Button(getActivity());
			LinearLayout.LayoutParams titleParams3;
			if (!MainActivity.isTablet) {
				titleParams3 = new LinearLayout.LayoutParams((int) (300 * scale), (int) (60 * scale));
				sermonImageItemTitleListener3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			} else {
				titleParams3 = new LinearLayout.LayoutParams((int) (450 * scale), (int) (90 * scale));
				sermonImageItemTitleListener3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			}
			sermonImageItemTitleListener3.setBackgroundResource( R.drawable.serve_internationally_button );
			// The last button gets a 20 dp bottom margin instead of 5, leaving space below the end
			// of the page.
			titleParams3.setMargins(0, (int) (5 * scale), 0, (int) (20 * scale));
			titleParams3.gravity = Gravity.CENTER_HORIZONTAL;
			sermonImageItemTitleListener3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						// Same flow again, with the section set to International.
						MainActivity.chosenServeSection = "International";
						Intent gotoContentIntent = new Intent();
						gotoContentIntent.setAction("SHOW_SHAPES_FRAGMENT");
						getActivity().sendBroadcast(gotoContentIntent);
				}
			});
			mainLayout.addView(sermonImageItemTitleListener3, titleParams3);
			sermonTag++;
			addToMain.addView(sv);
	}
	/**
	 * Clears only the ScrollView that sv points to at this moment. refreshVideos takes that
	 * ScrollView out of the container and adds a new one in its place.
	 */
	public void blankVideos(){
		sv.removeAllViews();
	}
	/**
	 * Does nothing until VimeoService.gotAllVideoInfo is true. Otherwise it recomputes the swipe
	 * thresholds and builds a new ScrollView holding only video rows. The header image, details
	 * text and serve buttons from onActivityCreated are not rebuilt here.
	 */
	public void refreshVideos(){
		if(VimeoService.gotAllVideoInfo == true){
			DisplayMetrics dm = getResources().getDisplayMetrics();
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);
			RelativeLayout addToMain = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
			// The old ScrollView must be removed before sv is reassigned, since afterwards no
			// reference is left to remove it by.
			addToMain.removeView(sv);
			sv = new ScrollView(this.getActivity());
			sv.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);
			final LinearLayout mainLayout = new LinearLayout(this.getActivity());
			mainLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			mainLayout.setBackgroundColor(Color.TRANSPARENT);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			// Horizontal swipes are broadcast so the activity can switch sections
	        mainLayout.setOnTouchListener(new OnTouchListener() {
	    	    int padding = 0;
	    	    int initialx = 0;
	    	    int currentx = 0;

        		@Override
	    	    public boolean onTouch(View v, MotionEvent event) {
        			if(event.getAction() == MotionEvent.ACTION_DOWN){
        				padding = 0;
        				scrolling = false;
        				initialx =(int) event.getX();
        				currentx = (int) event.getX();
        				oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
        			}
        			if(event.getAction() == MotionEvent.ACTION_MOVE){
        				currentx = (int)event.getX();
        			}
        			if(event.getAction() == MotionEvent.ACTION_CANCEL){
        				scrolling = true;
        				initialx = 0;
        			}
        			if(event.getAction() == MotionEvent.ACTION_UP){
        				scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
        				if(scrolling == true){
    						Log.v("Scroll Check", "Was Scrolling");
        				}
        				float hereFloat;
        				if(scrollPosition - oldScroll < 0){
        					hereFloat = -(scrollPosition - oldScroll);
        				}else{
        					hereFloat = scrollPosition - oldScroll;
        				}
        				if(hereFloat > 20){
        					scrolling = true;
        				}
        				if(initialx == 0){
        					Log.v("Returned", "Falsed");
        				}
        				if(initialx - currentx  > REL_SWIPE_MIN_DISTANCE && !scrolling ){
        	        		Intent gotoContentIntent = new Intent();
        					gotoContentIntent.setAction("SWIPED_LEFT");
        					getActivity().sendBroadcast(gotoContentIntent);
        					padding = 0;
            				initialx = 0;
            				currentx = 0;
        	        		return true;
        	        	  }else if((-initialx + currentx  > REL_SWIPE_MIN_DISTANCE) && !scrolling){
        	        		 Log.v("Swiped Right", "Media Swiped Right");
        	        		 Intent gotoContentIntent = new Intent();
         					 gotoContentIntent.setAction("SWIPED_RIGHT");
         					 getActivity().sendBroadcast(gotoContentIntent);
         					 padding = 0;
             				 initialx = 0;
             				 currentx = 0;
        	        		 return true;
        	        	  }
        	        	if(scrolling){
        	        		Log.v("Flipped Scrolling", "Flipped");
        	        	}
        	        	padding = 0;
        				initialx = 0;
        				currentx = 0;
        			}
	    	        return true;
	    	    }
	    	});
			sv.addView(mainLayout);
			final float scale = getActivity().getResources()
			        .getDisplayMetrics().density;
			sermonTag = 0;
			// With an empty vimeoArray no rows are added, and an empty ScrollView still replaces
			// the old one.
			for (int i = 0; i < MainActivity.vimeoArray.size(); i++) {
				RelativeLayout.LayoutParams sermonImageParams;
				final RelativeLayout myRelativeLayout = new RelativeLayout(getActivity());
				if (!MainActivity.isTablet) {
					myRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(80 * scale)));
				} else {
					myRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (120 * scale)));
				}
				
				// Only the first row gets the background without sides; every later row uses the
				// fixed cell background.
				if(i == 0){
					myRelativeLayout.setBackgroundResource(R.drawable.podcast_cell_no_sides);
				}else{
					myRelativeLayout.setBackgroundResource(R.drawable.podcast_cell_fixed);
				}
				// The click listener reads this tag back to find the row's entry.
				myRelativeLayout.setTag(sermonTag);
				ImageView sermonImageItem = new ImageView(getActivity());
				// Ids 1400 and 400 repeat in every row; RelativeLayout rules resolve them among
				// siblings, so each title and subtitle anchors to its own row's thumbnail and
				// title.
				sermonImageItem.setId(1400);
				if (!MainActivity.isTablet) {
					sermonImageParams = new RelativeLayout.LayoutParams(
							(int) (107 * scale), (int) (79.5 * scale));
				} else {
					sermonImageParams = new RelativeLayout.LayoutParams(
							(int) (160 * scale), (int) (119.5 * scale));
				}
				sermonImageParams.setMargins(-4, 0, 5, 0);
				// Entries are read as arrays: element 0 is the title, 1 the value placed in the
				// Vimeo link, 2 the subtitle and 4 the thumbnail Bitmap.
				sermonImageItem.setImageBitmap((Bitmap) MainActivity.vimeoArray.get(i)[4]);
				myRelativeLayout.addView(sermonImageItem, sermonImageParams);
				TextView sermonImageItemTitle = new TextView(getActivity().getBaseContext());
				sermonImageItemTitle.setId(400);
				RelativeLayout.LayoutParams tParams;
				if (!MainActivity.isTablet) {
					tParams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (40 * scale));
				} else {
					tParams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (60 * scale));
				}
				sermonImageItemTitle.setTextColor(Color.BLACK);
				if (!MainActivity.isTablet) {
					sermonImageItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
				} else {
					sermonImageItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
					sermonImageItemTitle.setPadding((int) (10 * scale), 0,
							(int) (10 * scale), 0);
				}
				sermonImageItemTitle.setSingleLine(true);
				// Long titles stay on one line and end in an ellipsis instead of wrapping past the
				// row's fixed height.
				sermonImageItemTitle.setEllipsize(TextUtils.TruncateAt.END);
				sermonImageItemTitle.setText(((String) MainActivity.vimeoArray.get(i)[0]));
				sermonImageItemTitle.setTypeface(MainActivity.openSans);
				sermonImageItemTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				if (!MainActivity.isTablet) {
					tParams.setMargins((int) (10 * scale),
							(int) (8 * scale), (int) (10 * scale), 0);
				} else {
					tParams.setMargins((int) (10 * scale),
							(int) (8 * scale), (int) (10 * scale), 0);
				}
				tParams.addRule(RelativeLayout.RIGHT_OF, 1400);
				
				myRelativeLayout.addView(sermonImageItemTitle, tParams);
	
				TextView sermonImageItemSubTitle = new TextView(getActivity().getBaseContext());
				RelativeLayout.LayoutParams tstParams;
				if (!MainActivity.isTablet) {
					tstParams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (40 * scale));
				} else {
					tstParams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (60 * scale));
				}
				sermonImageItemSubTitle.setTextColor(Color.GRAY);
				if (!MainActivity.isTablet) {
					sermonImageItemSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					sermonImageItemSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
					sermonImageItemSubTitle.setPadding((int) (10 * scale), 0,
							(int) (10 * scale), 0);
				}
				sermonImageItemSubTitle.setText((String) MainActivity.vimeoArray.get(i)[2]);
				sermonImageItemSubTitle.setTypeface(MainActivity.openSans);
				sermonImageItemSubTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				if (!MainActivity.isTablet) {
					// The negative top margin pulls the subtitle 15 dp up toward the title it sits
					// below.
					tstParams.setMargins((int) (10 * scale),
							(int) (-15 * scale), 0, 0);
				} else {
					tstParams.setMargins((int) (10 * scale),
							(int) (-15 * scale), 0, 0);
				}
				tstParams.addRule(RelativeLayout.BELOW, 400);
				tstParams.addRule(RelativeLayout.RIGHT_OF, 1400);
				
				myRelativeLayout.addView(sermonImageItemSubTitle, tstParams);
				
				myRelativeLayout
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.v("Checking Vimeo Press", "Here: " + MainActivity.vimeoArray.get((int)v.getTag())[1]);
								// Unboxes the Integer tag set above; with tag 3, the fourth
								// entry's element 1 goes into the Vimeo page address with autoplay
								// requested, and a chooser lets the user pick the app.
								int thisTag = (int)v.getTag();
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/" + MainActivity.vimeoArray.get(thisTag)[1].toString() + "?autoplay=1"));
								startActivity(Intent.createChooser(intent , "View video with..."));
								Log.v("Touched Cell", "Tag: " + (int)v.getTag());
							}
						});
				
				// Same swipe detection as the page listener, but it returns false unless a swipe
				// fired. A false return lets the row's normal touch handling run, so taps still
				// reach the click listener. Returning true on a swipe's ACTION_UP keeps that
				// gesture from also counting as a tap.
				myRelativeLayout.setOnTouchListener(new OnTouchListener() {
		    	    int padding = 0;
		    	    int initialx = 0;
		    	    int currentx = 0;

        				@Override
        				public boolean onTouch(View v, MotionEvent event) {
        					if(event.getAction() == MotionEvent.ACTION_DOWN){
        						padding = 0;
        						scrolling = false;
        						initialx =(int) event.getX();
        						currentx = (int) event.getX();
        				        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
        				     }
        					if(event.getAction() == MotionEvent.ACTION_MOVE){
        						currentx = (int)event.getX();
        					}
        					if(event.getAction() == MotionEvent.ACTION_CANCEL){
        						scrolling = true;
        						initialx = 0;
        					}
        					if(event.getAction() == MotionEvent.ACTION_UP){
        						scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
        						float hereFloat;
            				    if(scrollPosition - oldScroll < 0){
            				    	hereFloat = -(scrollPosition - oldScroll);
            				    }else{
            				    	hereFloat = scrollPosition - oldScroll;
            				    }
            				    if(hereFloat > 20){
            				    	scrolling = true;
            				    }
        						if(initialx - currentx  > REL_SWIPE_MIN_DISTANCE && !scrolling ){
        							Intent gotoContentIntent = new Intent();
        							gotoContentIntent.setAction("SWIPED_LEFT");
        							getActivity().sendBroadcast(gotoContentIntent);
        							padding = 0;
        							initialx = 0;
        							currentx = 0;
        							return true;
        						}else if((-initialx + currentx  > REL_SWIPE_MIN_DISTANCE) && !scrolling){
        							Intent gotoContentIntent = new Intent();
        							gotoContentIntent.setAction("SWIPED_RIGHT");
        							getActivity().sendBroadcast(gotoContentIntent);
        							padding = 0;
        							initialx = 0;
        							currentx = 0;
        							return true;
        						}
        						padding = 0;
        						initialx = 0;
        						currentx = 0;
    						}
    			        	return false;
        				}
        			});
		      // Incremented together with i, keeping each row's tag equal to its index.
		      sermonTag++;
		      mainLayout.addView(myRelativeLayout);
			} 
			addToMain.addView(sv);
		}
	}
	public void changeImages(){
	}
	public void onItemClick(AdapterView<?> av, View v, int item, long li) {
	}

	/**
	 * Returns false, so it never consumes an event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
			return false;
	}
	/**
	 * doInBackground returns null on any failure and an empty string on success, and onPostExecute
	 * branches on that.
	 */
	private class DownloadPDFTask extends AsyncTask<String, Bitmap, String> {

		@Override
		public void onProgressUpdate(Bitmap... bitmap) {
		}

		@Override
		protected String doInBackground(String... sUrl) {
			Log.v("Here?", "Got to DownloadPDFTask");
			// Each pass uses the same target file. Any existing file is deleted first, so a new
			// download replaces an old one. An exception is logged and ends the download.
			for (int i = 0; i < sUrl.length; i++) {
				try {
					String root = Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_DOWNLOADS).toString();
					File myDir = new File(root, "app_downloads");
					// mkdir creates just this one folder and its result is ignored; a failure
					// shows up later when the file is opened for writing.
					myDir.mkdir();
					// Spaces in the name become underscores: Week One Notes is saved as
					// Week_One_Notes.pdf.
					File file = new File(myDir, MainActivity.ltgChosenName
							.replace(" ", "_") + ".pdf");
					Log.v("Attempt", "Attempting to save/check: "
							+ MainActivity.ltgChosenName.replace(" ", "_")
							+ ".pdf");
					if (file.exists()) {
						file.delete();
					}
					// A failed createNewFile is only logged; FileOutputStream below still creates
					// the file when it is absent.
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					HttpGet request = new HttpGet(MainActivity.ltgChosenLink);
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse response = httpclient.execute(request);
					response.getEntity();
					InputStream is = response.getEntity().getContent();
					// Built from the same folder and name as file, so both refer to the same path.
					File tempFile = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
							"/app_downloads/"
									+ MainActivity.ltgChosenName.replace(" ",
											"_") + ".pdf");
					FileOutputStream fos = new FileOutputStream(tempFile);
					try {
						byte[] buffer = new byte[1024];
						int read;
						// Copies in 1024-byte chunks until read returns -1 at end of stream; the
						// finally block closes both streams even when a read or write throws.
						while ((read = is.read(buffer)) > 0) {
							fos.write(buffer, 0, read);
						}
					} finally {
						is.close();
						fos.close();
					}
				} catch (Exception e) {
					Log.v("CAN't", "CANNOT DOWNLOAD HERE!!!");
					e.printStackTrace();
					// Returning null ends the task at the first failure, and onPostExecute then
					// shows the toast.
					return null;
				}
			}
			return "";
		}

		/**
		 * Opens the file once the download succeeded; after a failed one, says so instead.
		 */
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(getActivity(), "The document could not be downloaded.", Toast.LENGTH_LONG).show();
				return;
			}
			OpenPdf();
		}
	}

	/**
	 * Hides the loading spinner two seconds later and opens the saved file with ACTION_VIEW and
	 * the PDF MIME type. The path is rebuilt the same way as in DownloadPDFTask, so the two must
	 * stay in step.
	 */
	private void OpenPdf() {
		try {
			loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.listeningSpinner);
			loadingSpinner.postDelayed(new Runnable() {
				public void run() {
					try {
						// The spinner is looked up again inside run, and the body is guarded. If
						// the fragment is detached by then and getActivity() returns null, the
						// failure is logged instead of thrown.
						loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.listeningSpinner);
						loadingSpinner.setVisibility(View.INVISIBLE);
					} catch (Exception e) {
						Log.v("Crash Point", "Crasher Point for Calendar");
					}
				}
			}, 2000);
		} catch (Exception e) {

		}
	File file = new File(
			Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					+ "/app_downloads/"
					+ MainActivity.ltgChosenName.replace(" ", "_") + ".pdf");
	Intent intent = new Intent();
	intent.setAction(Intent.ACTION_VIEW);
	// Uri.fromFile gives a file URI for the public Downloads path. If no installed app handles
	// application/pdf, startActivity throws ActivityNotFoundException, and this method does not
	// catch it.
	intent.setDataAndType(Uri.fromFile(file), "application/pdf");
	startActivity(intent);
	}
	public void backIntercepted(){
		// Makes the video container visible again; its content stays as it is.
		RelativeLayout addToMain = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		addToMain.setVisibility(View.VISIBLE);
	}
}
