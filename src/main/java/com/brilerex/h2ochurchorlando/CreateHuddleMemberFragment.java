/*
 * Provides a form for adding a member to the selected huddle, or replacing one of its members, and
 * then saves the whole huddles list to internal storage. State is shared through MainActivity
 * statics. editingContact and editingContactIndex choose between adding and replacing.
 * selectedContactHashMap supplies the values used to prefill the form, and selectedHuddleHashMap
 * and myHuddlesArray receive the result. onActivityCreated wires the save button, the four focus
 * listeners and a one-shot layout listener. Saving builds a member map, stores it in the huddle,
 * writes the array to disk and broadcasts a hide action.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CreateHuddleMemberFragment extends Fragment {

    ScrollView sv;
    ProgressBar loadingSpinner;
    View view;
    Handler handler = new Handler();
    public static boolean scrolling;
    float scrollPosition = 0;
    float oldScroll = 0;
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    public View.OnTouchListener gestureListener;

    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
        Log.d("Media","Creating Hudde Member Fragment");
        // attachToRoot is false because the fragment manager attaches the returned view itself; it
        // is kept in the view field.
        view = inflater.inflate(R.layout.create_huddle_member_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getActivity();

        // Views are found through the activity, not through this fragment's view, so each id
        // resolves to the first matching view anywhere in the activity's hierarchy.
        LinearLayout mainView = (LinearLayout) getActivity().findViewById(R.id.createContainer);
        // This listener removes itself on its first call, so it fills the fields once, after the
        // form has been laid out.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
        ImageView createNewMember = (ImageView) getActivity().findViewById(R.id.createNewMember);
        createNewMember.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText nameField = (EditText) getActivity().findViewById(R.id.nameField);
                EditText phoneField = (EditText) getActivity().findViewById(R.id.phoneField);
                EditText emailField = (EditText) getActivity().findViewById(R.id.emailField);
                EditText notesField = (EditText) getActivity().findViewById(R.id.notesField);

                // Name is the only required field. An empty name shows a dialog, and nothing is
                // stored or written.
                if (nameField.getText().toString().length() > 0){
                        // Optional fields get a key only when they are non-empty, so a member map
                        // without "phone", "email" or "notes" means that value was left blank.
                        HashMap<String, String> newMember = new HashMap<String, String>();
                        newMember.put("name", nameField.getText().toString());

                        if (phoneField.getText() != null && phoneField.getText().toString().length() > 0){
                            newMember.put("phone", phoneField.getText().toString());
                        }

                        if (emailField.getText() != null && emailField.getText().toString().length() > 0){
                            newMember.put("email", emailField.getText().toString());
                        }

                        if (notesField.getText() != null && notesField.getText().toString().length() > 0){
                            newMember.put("notes", notesField.getText().toString());
                        }

                        // The huddle keeps its member list under "members". When the key is
                        // absent, a new list is created here and stored back under that key below.
                        ArrayList<HashMap<String, String>> currentMembers = (ArrayList<HashMap<String, String>>) MainActivity.selectedHuddleHashMap.get("members");
                        if (currentMembers == null) { currentMembers = new ArrayList<HashMap<String, String>>(); }

                        // In edit mode the entry at editingContactIndex is replaced rather than
                        // appended, so that index must lie within currentMembers. For example,
                        // editing index 2 of a three-member list overwrites the third member, and
                        // the size stays 3.
                        if (!MainActivity.editingContact) {
                            currentMembers.add(newMember);
                        }
                        else{
                            currentMembers.set(MainActivity.editingContactIndex, newMember);
                        }

                        // The flag is cleared after every save, so the next time the form opens it
                        // starts in add mode.
                        MainActivity.editingContact = false;

                        // Putting the list back matters when it was freshly created above.
                        // Otherwise it is the same list object already held by the map.
                        MainActivity.selectedHuddleHashMap.put("members", currentMembers);


                        //Write the updated huddle back into the huddles list at its index
                        MainActivity.myHuddlesArray.set((int)MainActivity.selectedHuddleHashMap.get("index"), MainActivity.selectedHuddleHashMap);

                        // The in-memory huddle is already updated at this point, so a failed write
                        // is only printed, and the file falls behind memory until a later save
                        // succeeds.
                        try {
                            saveHashToFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The fields are cleared before the hide broadcast, so the form is blank
                        // the next time it is shown in add mode.
                        nameField.setText(""); phoneField.setText(""); emailField.setText(""); notesField.setText("");
                        Intent intent = new Intent();
                        // The fragment is hidden by whichever receiver listens for this action;
                        // this class only sends the broadcast.
                        intent.setAction("HIDE_CREATE_MEMBER_FRAGMENT");
                        getActivity().sendBroadcast(intent);
                }
                else{
                    // The dialog is cancelable and has a single Close button that just dismisses
                    // it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setTitle("No Name Entered");
                    builder.setMessage("You must enter a name for the Contact before saving.");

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


        // Starting state: the top label is shown and the extra spacer is hidden. The focus
        // listeners below swap the two while a field is focused.
        RelativeLayout topLabel = (RelativeLayout)getActivity().findViewById(R.id.topLabel);
        topLabel.setVisibility(View.VISIBLE);

        final View extraSpace = getActivity().findViewById(R.id.extraSpace);
        extraSpace.setVisibility(View.GONE);

        EditText nameField= (EditText) getActivity().findViewById(R.id.nameField);
        // Only the name is cleared here. The other fields are set by the edit-mode branch at the
        // end of this method or by the layout listener.
        nameField.setText("");
        // Every field's focus listener follows the same rule: gaining focus hides the top label
        // and shows the spacer, and losing focus reverses it. pxFloat is only used by the email
        // and notes listeners.
        nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float pxFloat = getActivity().getResources().getDisplayMetrics().density;
                RelativeLayout topLabel = (RelativeLayout)getActivity().findViewById(R.id.topLabel);

                View extraSpace = getActivity().findViewById(R.id.extraSpace);

                if(hasFocus) {
                    Log.v("FOCUS!", "Taking Focus to EditText");
                    topLabel.setVisibility(View.GONE);
                    extraSpace.setVisibility(View.VISIBLE);

                } else {
                    Log.v("FOCUS!", "Removing Focus to EditText");
                    extraSpace.setVisibility(View.GONE);
                    topLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        final EditText phoneField = (EditText) getActivity().findViewById(R.id.phoneField);;
        phoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float pxFloat = getActivity().getResources().getDisplayMetrics().density;
                RelativeLayout topLabel = (RelativeLayout)getActivity().findViewById(R.id.topLabel);

                View extraSpace = getActivity().findViewById(R.id.extraSpace);

                if(hasFocus) {
                    Log.v("FOCUS!", "Taking Focus to EditText");
                    topLabel.setVisibility(View.GONE);
                    extraSpace.setVisibility(View.VISIBLE);

                } else {
                    Log.v("FOCUS!", "Removing Focus to EditText");
                    extraSpace.setVisibility(View.GONE);
                    topLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        EditText emailField = (EditText) getActivity().findViewById(R.id.emailField);;
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float pxFloat = getActivity().getResources().getDisplayMetrics().density;
                RelativeLayout topLabel = (RelativeLayout)getActivity().findViewById(R.id.topLabel);

                View extraSpace = getActivity().findViewById(R.id.extraSpace);
                ScrollView overallScroll = (ScrollView) getActivity().findViewById(R.id.overallScroll);

                if(hasFocus) {
                    Log.v("FOCUS!", "Taking Focus to EditText");
                    topLabel.setVisibility(View.GONE);
                    extraSpace.setVisibility(View.VISIBLE);

                    // This converts 100 dp to pixels with the screen density before scrolling. For
                    // example, at density 2.0 the form scrolls to y = 200 px, so the email field
                    // stays visible above the keyboard.
                    int px = (int) (100 * pxFloat);
                    overallScroll.scrollTo(0, px);

                } else {
                    Log.v("FOCUS!", "Removing Focus to EditText");
                    extraSpace.setVisibility(View.GONE);
                    topLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        EditText notesField = (EditText) getActivity().findViewById(R.id.notesField);;
        notesField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float pxFloat = getActivity().getResources().getDisplayMetrics().density;
                RelativeLayout topLabel = (RelativeLayout)getActivity().findViewById(R.id.topLabel);

                View extraSpace = getActivity().findViewById(R.id.extraSpace);
                ScrollView overallScroll = (ScrollView) getActivity().findViewById(R.id.overallScroll);

                if(hasFocus) {
                    Log.v("FOCUS!", "Taking Focus to EditText");
                    topLabel.setVisibility(View.GONE);
                    extraSpace.setVisibility(View.VISIBLE);

                    // Notes sits lower in the form, so it scrolls further: 250 dp at density 1.5
                    // gives (int)375.0 = 375 px.
                    int px = (int) (250 * pxFloat);
                    overallScroll.scrollTo(0, px);

                } else {
                    Log.v("FOCUS!", "Removing Focus to EditText");
                    extraSpace.setVisibility(View.GONE);
                    topLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        // This prefill is repeated in blankFields and in the layout listener. Here, unlike in the
        // layout listener, an absent optional value leaves that field's current text untouched.
        if (MainActivity.editingContact) {
            nameField.setText(MainActivity.selectedContactHashMap.get("name"));
            try {
                if (MainActivity.selectedContactHashMap.get("phone") != null && MainActivity.selectedContactHashMap.get("phone").toString().length() > 0)
                    { phoneField.setText(MainActivity.selectedContactHashMap.get("phone")); }
                if (MainActivity.selectedContactHashMap.get("email") != null && MainActivity.selectedContactHashMap.get("email").toString().length() > 0)
                    { emailField.setText(MainActivity.selectedContactHashMap.get("email")); }
                if (MainActivity.selectedContactHashMap.get("notes") != null && MainActivity.selectedContactHashMap.get("notes").toString().length() > 0)
                    { notesField.setText(MainActivity.selectedContactHashMap.get("notes")); }
            } catch (Exception e){
                Log.v("Can't set Up", "Can't Set Up");
            }
        }
        else{
            Log.v("Can't set Up", "Can't Set Up BLANKING: " + nameField.getText().toString());
            nameField.setText(""); phoneField.setText(""); emailField.setText(""); notesField.setText("");
        }

    }


    /**
     * On pause the form goes back to its resting layout and the keyboard is hidden, so it does not
     * stay open over the next screen.
     */
    public void onPause(){
        super.onPause();
        removeFocus();
    }

    public void onStop(){
        super.onStop();
    }



    public void onDestroy(){
        super.onDestroy();
        // Clearing the flag means that leaving the form without saving does not leave the next
        // open in replace mode.
        MainActivity.editingContact = false;

    }

    /**
     * Sets the fields to match the current mode. It loads the values from selectedContactHashMap
     * when editing and otherwise blanks all four fields.
     */
    public void blankFields() {

        EditText nameField = (EditText) getActivity().findViewById(R.id.nameField);
        EditText phoneField = (EditText) getActivity().findViewById(R.id.phoneField);
        EditText emailField = (EditText) getActivity().findViewById(R.id.emailField);
        EditText notesField = (EditText) getActivity().findViewById(R.id.notesField);

        if (MainActivity.editingContact) {
            nameField.setText(MainActivity.selectedContactHashMap.get("name"));
            try {
                if (MainActivity.selectedContactHashMap.get("phone") != null && MainActivity.selectedContactHashMap.get("phone").toString().length() > 0)
                { phoneField.setText(MainActivity.selectedContactHashMap.get("phone")); }
                if (MainActivity.selectedContactHashMap.get("email") != null && MainActivity.selectedContactHashMap.get("email").toString().length() > 0)
                { emailField.setText(MainActivity.selectedContactHashMap.get("email")); }
                if (MainActivity.selectedContactHashMap.get("notes") != null && MainActivity.selectedContactHashMap.get("notes").toString().length() > 0)
                { notesField.setText(MainActivity.selectedContactHashMap.get("notes")); }
            } catch (Exception e){
                Log.v("Can't set Up", "Can't Set Up");
            }
        }
        else{
            Log.v("Can't set Up", "Can't Set Up BLANKING: " + nameField.getText().toString());
            nameField.setText(""); phoneField.setText(""); emailField.setText(""); notesField.setText("");
        }

    }

    /**
     * Runs after layout, so the views it looks up are in place. It detaches itself first, because
     * otherwise every later layout pass would overwrite whatever the user has typed.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        public void onGlobalLayout() {
            LinearLayout mainView = (LinearLayout) getActivity().findViewById(R.id.createContainer);
            // Before API 16 only the older removeGlobalOnLayoutListener method exists; the
            // suppress annotations cover the newer call and the deprecated one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                mainView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            EditText nameField= (EditText) getActivity().findViewById(R.id.nameField);
            EditText phoneField = (EditText) getActivity().findViewById(R.id.phoneField);
            EditText emailField = (EditText) getActivity().findViewById(R.id.emailField);
            EditText notesField = (EditText) getActivity().findViewById(R.id.notesField);



            // Each optional field is explicitly cleared here when its value is absent, so text
            // from an earlier contact cannot carry over into the one being edited.
            if (MainActivity.editingContact) {
                nameField.setText(MainActivity.selectedContactHashMap.get("name"));
                try {
                    if (MainActivity.selectedContactHashMap.get("phone") != null && MainActivity.selectedContactHashMap.get("phone").toString().length() > 0)
                        { phoneField.setText(MainActivity.selectedContactHashMap.get("phone")); } else { phoneField.setText(""); }
                    if (MainActivity.selectedContactHashMap.get("email") != null && MainActivity.selectedContactHashMap.get("email").toString().length() > 0)
                        { emailField.setText(MainActivity.selectedContactHashMap.get("email")); } else { emailField.setText(""); }
                    if (MainActivity.selectedContactHashMap.get("notes") != null && MainActivity.selectedContactHashMap.get("notes").toString().length() > 0)
                        { notesField.setText(MainActivity.selectedContactHashMap.get("notes")); } else { notesField.setText(""); }
                } catch (Exception e){
                    Log.v("Can't set Up", "Can't Set Up");
                }
            }
            else{
                Log.v("Can't set Up", "Can't Set Up BLANKING: " + nameField.getText().toString());
                nameField.setText(""); phoneField.setText(""); emailField.setText(""); notesField.setText("");
            }
        }
    };

    /**
     * Restores the resting layout and asks the input method manager to hide the soft keyboard for
     * each field's window. Any exception is swallowed, for example the NullPointerException that
     * occurs when getActivity() returns null after the fragment has detached.
     */
    public void removeFocus() {
        try {
            RelativeLayout topLabel = (RelativeLayout) getActivity().findViewById(R.id.topLabel);

            final View extraSpace = getActivity().findViewById(R.id.extraSpace);
            extraSpace.setVisibility(View.GONE);
            topLabel.setVisibility(View.VISIBLE);

            EditText nameField = (EditText) getActivity().findViewById(R.id.nameField);
            EditText emailField = (EditText) getActivity().findViewById(R.id.emailField);
            EditText phoneField = (EditText) getActivity().findViewById(R.id.phoneField);
            EditText notesField = (EditText) getActivity().findViewById(R.id.notesField);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(phoneField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(notesField.getWindowToken(), 0);

        } catch (Exception e){}
    }

    /**
     * Writes all of myHuddlesArray with Java object serialization to the file "huddleshashmap" in
     * the app's private files directory. Every element must be serializable, or writeObject throws
     * an IOException that the save handler catches.
     */
    public void saveHashToFile () throws IOException {
        String FILENAME = "huddleshashmap";
        FileOutputStream fos = null;

        String filePathAndName = getActivity().getApplicationContext().getFilesDir().getPath().toString() + "/" + FILENAME;
        File hashFile = new File(filePathAndName);

        // Opening the stream without append mode truncates the file, so each save replaces the
        // whole stored list.
        fos = new FileOutputStream(hashFile);

        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(MainActivity.myHuddlesArray);
        oos.close();
    }

    /**
     * Makes the form's container visible again. It changes nothing else in the form.
     */
    public void backIntercepted(){
        LinearLayout mainContainer = (LinearLayout) getActivity().findViewById(R.id.createContainer);
        mainContainer.setVisibility(View.VISIBLE);
    }
}
