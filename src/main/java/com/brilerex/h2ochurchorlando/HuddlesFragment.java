/*
 * Fragment that fills the activity's buttonContainer with three image buttons; each click sends a
 * broadcast with its own action string. onCreateView only inflates the layout. onActivityCreated
 * hides the back button and registers a global layout listener. The buttons are built in that
 * listener because the container's size is known only after layout. The listener removes itself
 * first, then sizes and places the buttons from the container's dimensions.
 */
package com.brilerex.h2ochurchorlando;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

public class HuddlesFragment extends Fragment{
	
	View view;
	public OnTouchListener gestureListener;
	float scrollPosition = 0;
	float oldScroll = 0;
	/**
	 * Swipe thresholds in pixels, computed from screen density when the layout listener runs.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int	REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	
	public static boolean scrolling = false;
	
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
      
        Log.v("Social Activity", "Creating");

        try {
        	// Hides the activity's back button; a missing view is silently ignored.
        	Button backInToolsButton =  (Button) getActivity().findViewById(R.id.backInToolsButton);
        	backInToolsButton.setVisibility(View.GONE);
        } catch (Exception ex) {}

		
        getActivity();

		LinearLayout buttonsLayout = (LinearLayout) getActivity().findViewById(R.id.buttonContainer);

		try {
			if (Build.VERSION.SDK_INT < 16) {
				// Both branches register the same listener; it runs after the next layout pass.
				buttonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			}
			else {
				buttonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			}
		} catch (Exception ex) {}
    }
	   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	 	Log.d("Tools", "Creating Tools");

        view = inflater.inflate(R.layout.huddle_fragment, container, false);
        
        return view;
  }
	
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {
		@SuppressLint("NewApi")
		@Override
		public void onGlobalLayout() {
			LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.buttonContainer);
			Log.v("Home Height", "INFOrlrl Content Height: " + layout.getHeight());

			if (Build.VERSION.SDK_INT < 16) {
				// Removing the listener before adding views matters: addView triggers another
				// layout pass, which would otherwise add the buttons again each time.
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
			}
			else {
				layout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			}

			final float scale = getResources().getDisplayMetrics().density;
			
			// height takes the longer side of the layout, width the shorter one
			int height = layout.getHeight();
			int width = layout.getWidth();
			
			if (height < width) {
				width = layout.getHeight();
				height = layout.getWidth();
			}
			
			Log.v("Dimensions", "View Dimensions are: " + width + " and " + height);
			    
			LinearLayout.LayoutParams myButtonParams;
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
		    
		    // Converts dp to px with rounding, e.g. at 320 dpi: 120 * 320 / 160 + 0.5 = 240.5,
		    // truncated to 240.
		    REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
		    REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
		    REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
			
			// Each button is created with the activity's base context.
			Button myHuddlesButton = new Button(getActivity().getBaseContext());
		
			if (!MainActivity.isTablet) {

				// Button width is 2000/2040 of the longer side and its height a third of it. For
				// example, height 1020 gives a 1000 by 340 button.
				myButtonParams = new LinearLayout.LayoutParams(2000 * height / 2040, height/3);
				
			}
			else {

				myButtonParams = new LinearLayout.LayoutParams(2000 * height / 2040, height/3);
				
			}
		    
			myHuddlesButton.setBackgroundResource(R.drawable.huddle_page_my_huddles_android);
			myHuddlesButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			
			myHuddlesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				    Intent intent = new Intent();
				    // Only the action is set; nothing in this class receives it.
				    intent.setAction("SHOW_MY_HUDDLES");
				    getActivity().sendBroadcast(intent);
				    
				}
			});
			layout.addView(myHuddlesButton, myButtonParams);
			
			
			
			
			
			
			Button shapesButton = new Button(getActivity().getBaseContext());
			
			if (!MainActivity.isTablet) {

				myButtonParams = new LinearLayout.LayoutParams(2000 * height / 2040, height/3);
				
			}
			else {

				myButtonParams = new LinearLayout.LayoutParams(2000 * height / 2040, height/3);
				
			}

			shapesButton.setBackgroundResource(R.drawable.huddle_page_shapes_android);
			
			shapesButton.setGravity(Gravity.CENTER);
			
			
			// Button width minus the shorter side. With height 1020 and width 600: 1000 - 600 =
			// 400, so shapes gets margins -200 left and 400 right, and whiteboard gets -400 and
			// 400.
			int marginLeft = 2000 * height / 2040 - width;

			myButtonParams.setMargins(-(marginLeft/2), 0, marginLeft, 0);
			
			shapesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				    Intent intent = new Intent();
				    intent.setAction("SHOW_SHAPES_FRAGMENT");
				    getActivity().sendBroadcast(intent);
				    
				}
			});

			layout.addView(shapesButton, myButtonParams);
			
			
			
			
			
			
			
			Button whiteboardButton = new Button(getActivity().getBaseContext());

			
			if (!MainActivity.isTablet) {

				myButtonParams = new LinearLayout.LayoutParams(2000 * height / 2040, height/3);

			}
			else {

				myButtonParams = new LinearLayout.LayoutParams(2000 * height / 2040, height/3);

			}
			
			whiteboardButton.setBackgroundResource(R.drawable.huddle_page_whiteboard_android);
			
			whiteboardButton.setGravity(Gravity.CENTER);

			myButtonParams.setMargins(-(marginLeft), 0, marginLeft, 0);
			
			whiteboardButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				    Intent intent = new Intent();
				    intent.setAction("SHOW_WHITEBOARD");
				    getActivity().sendBroadcast(intent);
				    
				}
			});
			// Added after shapes, so the container holds the buttons in the order my huddles,
			// shapes, whiteboard.
			layout.addView(whiteboardButton, myButtonParams);
			
			
			
			
			
			
		}
	};
	
	
	
	
 
}
