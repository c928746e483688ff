/*
 * Shows the form for creating a Huddle by name and saves it into the shared
 * MainActivity.myHuddlesArray. The create button appends a map holding the entered name,
 * serializes the whole list to a file in app storage, and broadcasts "HIDE_CREATE_HUDDLE" if that
 * works; an empty name only shows a dialog. While the name field has focus, the top spacer and
 * icon are hidden; onPause shows them again and closes the keyboard. A one-shot layout listener
 * fills the field from MainActivity.selectedContactHashMap when MainActivity.editingContact is
 * set, and clears it otherwise.
 */
package com.brilerex.h2ochurchorlando;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class CreateHuddleFragment extends Fragment {

	View view;

	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH ;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	ProgressBar loadingSpinner;
	ScrollView sv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.create_huddle_fragment, container, false);	
	    return view;
	}
	
	Handler handler = new Handler();
	float scrollPosition = 0, oldScroll = 0;
	public static boolean scrolling;
	
    public View.OnTouchListener gestureListener;
    	
	@Override
	public void onActivityCreated(Bundle savedState)
	{
	    super.onActivityCreated(savedState);

		// Views are looked up through the activity, so they must already be in its layout;
		// onActivityCreated runs after onCreateView has returned the inflated view.
		LinearLayout theView = (LinearLayout)getActivity().findViewById(R.id.createContainer);
	    ViewTreeObserver vto = theView.getViewTreeObserver();
	    vto.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
	    ImageView createButton = (ImageView)getActivity().findViewById(R.id.createNewHuddle);
	    createButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EditText nameText = (EditText)getActivity().findViewById(R.id.nameField);
				// Any non-empty text passes, including text made only of spaces.
				if(nameText.getText().toString().length() > 0)
				{
					HashMap<String, Object> newFriend = new HashMap<String, Object>();
					newFriend.put("name", nameText.getText().toString());
					
					// If saving fails, the entry is taken out again, the user is told, and the
					// screen stays open.
					MainActivity.myHuddlesArray.add(newFriend);

					try {
						saveHashToFile();
					} catch (Exception e) {
						Log.v("COULDN't SAVE!", "Couldn't Save Array List");
						MainActivity.myHuddlesArray.remove(MainActivity.myHuddlesArray.size() - 1);
						new AlertDialog.Builder(getActivity()).setTitle("Couldn't Save").setMessage("The Huddle could not be saved.").setNegativeButton("Close", null).show();
						return;
					}
					// Reached only after the save succeeded.
					Intent toSend = new Intent();
		        	toSend.setAction("HIDE_CREATE_HUDDLE");
		         	getActivity().sendBroadcast(toSend);
				}
				else
				{
			    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			        builder.setCancelable(true);
			        builder.setTitle("No Name Entered");
			        	builder.setMessage("You must enter a name for the Huddle before saving.");
			        builder.setNegativeButton("Close",
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                        dialog.dismiss();
			                    }
			                });
			        AlertDialog alert11 = builder.create();
			        alert11.show();
				}
			}
		});

		EditText nameText = (EditText)getActivity().findViewById(R.id.nameField);
		// Cleared now; the layout listener registered above runs after the next layout and sets
		// the final text, so when editing, the stored name replaces this blank.
		nameText.setText("");
		nameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				final float scale = getActivity().getResources().getDisplayMetrics().density;
				
				final View topSpacer = getActivity().findViewById(R.id.spacer1);
				final View theLogo = getActivity().findViewById(R.id.createIcon);
				
				// While typing, hiding the spacer and icon frees vertical space for the form.
				if(hasFocus)
				{
			    	Log.v("FOCUS!", "Taking Focus to EditText");
					topSpacer.setVisibility(View.GONE);
					theLogo.setVisibility(View.GONE);
				}
				else
				{
			    	Log.v("FOCUS!", "Removing Focus to EditText");
					topSpacer.setVisibility(View.VISIBLE);
					theLogo.setVisibility(View.VISIBLE);
				}
			}
		});		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		removeFocus();
	}
	
 	public void removeFocus()
 	{
 		// Exceptions are swallowed, e.g. when the fragment is detached and getActivity() returns
 		// null.
 		try
 		{
			View topSpacer = getActivity().findViewById(R.id.spacer1);
			View theLogo = getActivity().findViewById(R.id.createIcon);
			topSpacer.setVisibility(View.VISIBLE);
			theLogo.setVisibility(View.VISIBLE);
			
			EditText nameText = (EditText)getActivity().findViewById(R.id.nameField);
	 		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
	 			      Context.INPUT_METHOD_SERVICE);
	 		imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
 		}
 		catch(Exception e)
 		{
 			
 		}
	}	
	
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        
        @Override
        public void onGlobalLayout()
        {
            final LinearLayout headerImage = (LinearLayout)getActivity().findViewById(R.id.createContainer);
            
            // The listener removes itself on its first call, so the name is set once per
            // registration. Versions before Jelly Bean only offer the older method name.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            	headerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
            	headerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
	
        	
	        EditText nameText = (EditText)getActivity().findViewById(R.id.nameField);
	        
	        if(MainActivity.editingContact)
	        {
		        nameText.setText(MainActivity.selectedContactHashMap.get("name"));
	        }
	        else
	        {
	    		Log.v("Can't set Up", "Can't Set Up BLANKING: " + nameText.getText().toString());
		        nameText.setText("");
	        }
        }
    };
    
 	/**
 	 * Only makes the form container visible again.
 	 */
 	public void backIntercepted()
 	{
	    final View theView = (LinearLayout)getActivity().findViewById(R.id.createContainer);

 			theView.setVisibility(View.VISIBLE);
 	}
 	
	/**
	 * Writes the whole current list each time and replaces the previous file, so every stored
	 * value must be serializable. An IOException goes to the click handler, which takes back the
	 * entry it just added.
	 */
	public void saveHashToFile() throws IOException
    {
		String huddlesLoc = getActivity().getApplicationContext().getFilesDir().getPath().toString();
		File file = new File(huddlesLoc + "/huddleshashmap");
		FileOutputStream fos = new FileOutputStream(file);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(MainActivity.myHuddlesArray);
		oos.close();
    }
}
