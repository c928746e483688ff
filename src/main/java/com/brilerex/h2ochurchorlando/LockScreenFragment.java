/*
 * Shows a four-digit keypad lock. Once the activity exists, it clears four indicator images and
 * wires nine digit buttons; each button appends its digit to loginString and calls fillPassword.
 * fillPassword uses the string's length to fill the matching indicator. On the fourth digit it
 * either sets MainActivity.loggedIn and broadcasts HIDE_LOCK_SCREEN_FRAGMENT, or clears the entry
 * and shows a dialog. Every view is looked up through getActivity(), so these steps rely on
 * onActivityCreated having run with those ids in the activity's hierarchy; a separate layout
 * listener fills a name field from MainActivity state once, then detaches itself.
 */
package com.brilerex.h2ochurchorlando;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

public class LockScreenFragment extends Fragment {
	
    View view;
	Handler handler = new Handler();
	ProgressBar loadingSpinner;
	float scrollPosition = 0, oldScroll = 0;
	ScrollView sv;
	public static boolean scrolling = false;
	/**
	 * Digits entered so far; its length decides which indicator fillPassword fills, and it is
	 * emptied on a wrong entry and at each onActivityCreated.
	 */
	String loginString = "";
	
	int REL_SWIPE_MIN_DISTANCE, REL_SWIPE_MAX_OFF_PATH, REL_SWIPE_THRESHOLD_VELOCITY;
	
	public View.OnTouchListener gestureListener;
	
	@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  // The false argument leaves attaching to the fragment manager, which adds the returned
		  // view to container itself.
		  view = inflater.inflate(R.layout.lock_screen_fragment, container, false);
		  return view;
	   }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		Context context = getActivity();
		// Reset together with the four images below, so a recreated activity starts the entry
		// over; fillPassword only ever fills the indicator at the current length, so string and
		// images must start in step.
		loginString="";
		ImageView firstEntry = (ImageView)getActivity().findViewById(R.id.firstEntry);
		ImageView secondEntry = (ImageView)getActivity().findViewById(R.id.secondEntry);
		ImageView thirdEntry = (ImageView)getActivity().findViewById(R.id.thirdEntry);
		ImageView fourthEntry = (ImageView)getActivity().findViewById(R.id.fourthEntry);
		firstEntry.setImageResource(R.drawable.unfilled_password);
		secondEntry.setImageResource(R.drawable.unfilled_password);
		thirdEntry.setImageResource(R.drawable.unfilled_password);
		fourthEntry.setImageResource(R.drawable.unfilled_password);
		// Buttons exist for digits 1 to 9 only; each listener appends exactly one digit before
		// calling fillPassword, so every tap advances the length by one.
		ImageView firstButton = (ImageView)getActivity().findViewById(R.id.oneButton);
		ImageView secondButton = (ImageView)getActivity().findViewById(R.id.twoButton);
		ImageView thirdButton = (ImageView)getActivity().findViewById(R.id.threeButton);
		ImageView fourthButton = (ImageView)getActivity().findViewById(R.id.fourButton);
		ImageView fifthButton = (ImageView)getActivity().findViewById(R.id.fiveButton);
		ImageView sixthButton = (ImageView)getActivity().findViewById(R.id.sixButton);
		ImageView seventhButton = (ImageView)getActivity().findViewById(R.id.sevenButton);
		ImageView eighthButton = (ImageView)getActivity().findViewById(R.id.eightButton);
		ImageView ninthButton = (ImageView)getActivity().findViewById(R.id.nineButton);
		firstButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "1";
				fillPassword();
			}
		});
		secondButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "2";
				fillPassword();
			}
		});
		thirdButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "3";
				fillPassword();
			}
		});
		fourthButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "4";
				fillPassword();
			}
		});
		fifthButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "5";
				fillPassword();
			}
		});
		sixthButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "6";
				fillPassword();
			}
		});
		seventhButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "7";
				fillPassword();
			}
		});
		eighthButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "8";
				fillPassword();
			}
		});
		ninthButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginString += "9";
				fillPassword();
			}
		});
    }
    
    /**
     * Updates the display for the current length. Lengths 1 to 3 fill the indicator at that
     * position, and length 4 decides success or failure. Example: taps 5, 3, 7 give "537", length
     * 3, so the third indicator becomes pressed_button. Lengths above 4 match no branch and change
     * nothing; after a success the string is not cleared, so further taps land there.
     */
    public void fillPassword()
    {
		ImageView firstEntry = (ImageView)getActivity().findViewById(R.id.firstEntry);
		ImageView secondEntry = (ImageView)getActivity().findViewById(R.id.secondEntry);
		ImageView thirdEntry = (ImageView)getActivity().findViewById(R.id.thirdEntry);
		ImageView fourthEntry = (ImageView)getActivity().findViewById(R.id.fourthEntry);
    	if(loginString.length()==1)
    	{
    		firstEntry.setImageResource(R.drawable.pressed_button);
    	}
    	else if(loginString.length()==2)
    	{
    		secondEntry.setImageResource(R.drawable.pressed_button);
    	}
    	else if(loginString.length()==3)
    	{
    		thirdEntry.setImageResource(R.drawable.pressed_button);
    	}
    	else if(loginString.length()==4)
    	{
    		// Only an exact match of all four characters against the fixed code passes; any other
    		// four-digit entry goes to the reset branch.
    		if(loginString.equals("2819"))
    		{
    			fourthEntry.setImageResource(R.drawable.pressed_button);
    			// The static flag is set before the broadcast is sent, so it already holds when
    			// the hide action goes out.
    			MainActivity.loggedIn = true;
    			Log.v("SUCCESS!", "Correct Password!");
                // Hiding is requested through an implicit broadcast with a custom action, so it
                // depends on a receiver registered for HIDE_LOCK_SCREEN_FRAGMENT; this method does
                // not remove the fragment itself.
                Intent intent = new Intent();
                intent.setAction("HIDE_LOCK_SCREEN_FRAGMENT");
                getActivity().sendBroadcast(intent);
    		}
    		else
    		{
    			// Clearing first means the next tap starts again at length 1 and fills the first
    			// indicator.
    			loginString = "";
        		firstEntry.setImageResource(R.drawable.unfilled_password);
        		secondEntry.setImageResource(R.drawable.unfilled_password);
        		thirdEntry.setImageResource(R.drawable.unfilled_password);
        		fourthEntry.setImageResource(R.drawable.unfilled_password);
        		
        		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        		// Cancelable, so the back key also dismisses the dialog, besides the Close button.
        		builder.setCancelable(true);
        		builder.setTitle("Incorrect Password");
        		builder.setNegativeButton("Close",
        				new DialogInterface.OnClickListener() {
        		
        					@Override
        					public void onClick(DialogInterface dialog, int which) {
        						dialog.dismiss();
        					}
        		});
        		android.app.AlertDialog alert11 = builder.create();
        		alert11.show();
    		}
    	}
    }
    
	/**
	 * Layout listener meant to run once. On the first global layout it unregisters itself from
	 * createContainer's tree observer. It then fills nameField with the selected contact's name
	 * when MainActivity.editingContact is set, or blanks the field otherwise.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		public void onGlobalLayout() {
			LinearLayout createContainerOnCreate = (LinearLayout) getActivity().findViewById(R.id.createContainer);
			// Before API 16 the method was named removeGlobalOnLayoutListener, and API 16 added
			// removeOnGlobalLayoutListener; this explains the SDK check and the suppressed lint
			// warnings.
			if (Build.VERSION.SDK_INT < 16) {
				createContainerOnCreate.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
			} else {
				createContainerOnCreate.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			}
			EditText nameField = (EditText) getActivity().findViewById(R.id.nameField);
			// Reads the "name" key of the shared selected-contact map; when not editing, the field
			// is forced empty so an earlier value does not carry over.
			if(MainActivity.editingContact)
			{
				nameField.setText(MainActivity.selectedContactHashMap.get("name"));
			}
			else
			{
				Log.v("Can't set Up", "Can't Set Up BLANKING: "+nameField.getText().toString());
				nameField.setText("");
			}
		}
	};
}
