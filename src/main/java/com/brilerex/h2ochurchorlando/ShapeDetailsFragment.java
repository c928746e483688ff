/*
 * Shows one detail entry from MainActivity's shared lists in views found through the host
 * activity: the title, an HTML description and an optional picture. The languagePage flag picks
 * between the language list and the shapes list, and MainActivity's static indexes pick the entry.
 * Each entry is a map keyed "name", "body" and "picture", where the picture is "none" or a
 * drawable id. The views are filled in onActivityCreated, after onCreateView has inflated the
 * layout.
 */
package com.brilerex.h2ochurchorlando;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

public class ShapeDetailsFragment extends Fragment {
	 View view;
	 ScrollView sv;
	 Bitmap languageBitmap;
	 int sermonTag;
	 static public boolean scrolling;
	 ProgressBar loadingSpinner;
	 Button backToSermonsButton;
	 public View.OnTouchListener gestureListener;
	 /** True for the Tools language pages: they show languageArray[languageIndex] the same way. */
	 boolean languagePage;
	 
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shape_details_fragment, container, false);
		return view;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
                
        // If the fragment is not attached, no activity is available, so nothing is filled in.
        if(getActivity() != null){
        	// The chosen index must be within the list's range, or get throws.
        	HashMap<String, Object> shape = languagePage ? MainActivity.languageArray.get(MainActivity.languageIndex) : MainActivity.shapesArray.get(MainActivity.shapeIndex);
        	TextView langTitleTextView = (TextView) getActivity().findViewById(R.id.languageTitle);
        	langTitleTextView.setText((String) shape.get("name"));
            
            TouchImageView fullSizeImageContainer = (TouchImageView)  getActivity().findViewById(R.id.languageImage);
            
            // The image is as wide as the screen. For example, a width of 1080 gives a height of
            // 1080*820/1536 = 576, because integer division drops the fraction.
            int imageViewWidth = MainActivity.getWidth(getActivity()); 
            // The "picture" entry holds either the string "none" or an Integer drawable id, so
            // this check is true for every real image.
            if(!shape.get("picture").equals("none")){
            		// full screen width, height from the 1536x820 picture aspect ratio
            		LinearLayout.LayoutParams imageViewParamsNew = new LinearLayout.LayoutParams(
							imageViewWidth, imageViewWidth * 820 / 1536);
            		
            		imageViewParamsNew.gravity = Gravity.CENTER;
            	 	fullSizeImageContainer.setLayoutParams(imageViewParamsNew);
            }
            
            TextView descriptionField = (TextView) getActivity().findViewById(R.id.languageDescription);
            
            // Html.fromHtml turns the body's markup into styled text.
            descriptionField.setText(Html.fromHtml((String) shape.get("body")));
            
            // On tablets these sp sizes replace the text sizes from the layout.
            if(MainActivity.isTablet){
                descriptionField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                langTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            }
                      
            // The picture container is shown only for a real picture, because the Integer cast
            // would fail on the "none" string.
            if(!shape.get("picture").equals("none")){
            	((LinearLayout) getActivity().findViewById(R.id.pictureContainer)).setVisibility(View.VISIBLE);
            	fullSizeImageContainer.setImageResource((Integer) shape.get("picture"));
            } else {
            	((LinearLayout) getActivity().findViewById(R.id.pictureContainer)).setVisibility(View.GONE);
            }          
        }

    }
	
	/**
	 * This only makes the description visible again, and it needs an attached activity to find the
	 * view.
	 */
	public void backIntercepted(){
		 TextView langDescriptionTextView = (TextView) getActivity().findViewById(R.id.languageDescription);
    	 
    	 	langDescriptionTextView.setVisibility(View.VISIBLE);
	}
	
	 float scrollPosition = 0;
	 float oldScroll = 0;
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	Handler handler = new Handler();
}
