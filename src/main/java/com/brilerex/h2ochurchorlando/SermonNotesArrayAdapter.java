/*
 * Builds each row of the sermon-notes list from a SermonNotesDetails entry. Visibility, font size,
 * typeface and margins are chosen from the entry's type string, the device's screen-size class,
 * the display density and the global zoom level in MainActivity. Font sizes are set in dp, margins
 * are dp values scaled by density into pixels, and row width comes from
 * MainActivity.Measuredwidth. A note icon shows when SermonNotesListFragment.notesMap has a key
 * for that row. Tapping a row's message records its position and note icon in MainActivity statics
 * and sends a CLICKED_SERMON_ROW broadcast.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Acts both as the adapter and as the click listener for each row's message text. The context must
 * be an Activity, since getView casts it to get a layout inflater.
 */
public class SermonNotesArrayAdapter extends ArrayAdapter<SermonNotesDetails> implements AdapterView.OnItemClickListener, View.OnClickListener  {

  Context context; 
  int layoutResourceId;    
  ArrayList<SermonNotesDetails> data = null;
  public static boolean scrolling;
  /**
   * Swipe distances in pixels, recomputed from the display density on every getView call.
   */
  int REL_SWIPE_MIN_DISTANCE;
  int REL_SWIPE_MAX_OFF_PATH;
  int REL_SWIPE_THRESHOLD_VELOCITY;
  /**
   * Screen-size class used to pick sizes and margins: "large", "normal" or "small". It is reset to
   * "large" on each getView before the check.
   */
  String screenSizeLocal = "Unknown";

  public SermonNotesArrayAdapter(Context context, int layoutResourceId, ArrayList<SermonNotesDetails> data) {
      super(context, layoutResourceId, data);
      this.context = context;
      this.layoutResourceId = layoutResourceId;
      this.data = data;
  }
  
  @SuppressWarnings("deprecation")
@Override
  public View getView(final int position, View convertView, ViewGroup parent) {    
	  
	  DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	  // Converts dp to px: dpi/160 is the density scale, and + 0.5 rounds before the int cast. At
	  // 320 dpi, 120 dp becomes 120 × 2 + 0.5 = 240.5, which truncates to 240 px; the next two
	  // give 500 and 400.
	  REL_SWIPE_MIN_DISTANCE = (int)(120.0f * displayMetrics.densityDpi / 160.0f + 0.5);
	  REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * displayMetrics.densityDpi / 160.0f + 0.5);
	  REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * displayMetrics.densityDpi / 160.0f + 0.5);
	  
      LayoutInflater inflater = ((Activity)context).getLayoutInflater();
      
      // A new row and holder are created on every call, so no styling from a row of another type
      // can carry over into this one.
      View row = inflater.inflate(layoutResourceId, parent, false);
      
      TwitterHolder holder = new TwitterHolder();
      holder.imgIcon = (ImageView)row.findViewById(R.id.symbol);
      holder.message = (TextView)row.findViewById(R.id.message);
      holder.date = (TextView)row.findViewById(R.id.date);
      holder.noteIcon = (ImageView)row.findViewById(R.id.noteIcon);
      holder.urlMessage = (TextView)row.findViewById(R.id.urlMessage);
      holder.urlBox = (LinearLayout)row.findViewById(R.id.urlBox);	
      holder.urlButton = (TextView)row.findViewById(R.id.urlButton);
      holder.emailButtonRow = (LinearLayout)row.findViewById(R.id.emailButtonRow);

      // Note icons are tagged with position + 5000 so onClick can find them
      holder.noteIcon.setTag(position+5000);
      
      holder.message.setTextColor(Color.parseColor("#595959"));
      holder.date.setTextColor(Color.parseColor("#787878"));
 
      row.setTag(holder);
      
      try {
	  	  // Masking screenLayout leaves just the size bucket. Any bucket not listed, or an
	  	  // exception here, leaves the "large" set just below, and XLARGE also maps to "large". On
	  	  // "small" none of the size and margin branches below match, so the layout's own values
	  	  // stay.
	  	  int screenSize = getContext().getResources().getConfiguration().screenLayout &
	  	      Configuration.SCREENLAYOUT_SIZE_MASK;
	
	  	  screenSizeLocal = "large";
	  	  switch(screenSize) {
	  	      case Configuration.SCREENLAYOUT_SIZE_LARGE:
	  	    	  Log.v("LARGE SCREEN", "We have a large screen");
	  	    	  screenSizeLocal = "large";
	  	          break;
	  	      case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	  	    	  Log.v("NORMAL SCREEN", "We have a normal screen");
	  	    	  screenSizeLocal = "normal";
	  	          break;
	  	      case Configuration.SCREENLAYOUT_SIZE_SMALL:
	  	    	  Log.v("SMALL SCREEN", "We have a small screen");
	  	    	  screenSizeLocal = "small";
	  	          break;
	  	      case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	  	    	  Log.v("XLARGE SCREEN", "We have a XLARGE screen");
	  	    	  screenSizeLocal = "large";
	  	          break;
	  	  }
      } catch (Exception e){}
      
      // Density scale used to turn the dp margins below into pixels; at density 2.0, a 45 dp
      // margin becomes 90 px.
      float factor = this.getContext().getResources().getDisplayMetrics().density;
      
      SermonNotesDetails twitterData = data.get(position);
      Log.v("Test","Adapter is: " + twitterData.message + " with postion: " + twitterData.type);
      holder.imgIcon.setImageBitmap(twitterData.icon);
      holder.message.setVisibility(View.VISIBLE);
      // The link movement method makes links inside the HTML message tappable.
      holder.message.setMovementMethod(LinkMovementMethod.getInstance());
      // The HTML is parsed and then trimmed of leading and trailing whitespace so it adds no blank
      // space to the row. The message's tag is the row position that onClick reads back.
      holder.message.setText(SermonNotesArrayAdapter.trim(Html.fromHtml(twitterData.message), 0, Html.fromHtml(twitterData.message).length()));
      holder.message.setTag(position);
      holder.message.setOnClickListener(this);
      
      holder.urlMessage.setText(Html.fromHtml(twitterData.message));
      holder.urlButton.setText(Html.fromHtml(twitterData.label));

      if (screenSizeLocal.equals("small")){  		
  			holder.imgIcon.setVisibility(View.GONE);
  		} else {
  			holder.imgIcon.setVisibility(View.GONE);
  		}
      
      // Saved notes are keyed "note" plus the row position, e.g. "note4" for row 4. INVISIBLE
      // rather than GONE keeps the icon's space, so the text doesn't shift when a note is added.
      if (SermonNotesListFragment.notesMap.containsKey("note" + position)) {
		  holder.noteIcon.setVisibility(View.VISIBLE);
	  } else {
		  holder.noteIcon.setVisibility(View.INVISIBLE);
	  }
      
      // Each type is tested in its own if, so only the branch whose type matches applies; a null
      // type would throw here. Font size is a base dp per screen class plus MainActivity.zoomLevel
      // parsed as an int: a title on a large screen at zoom "2" gets 42 dp. A zoomLevel that isn't
      // an integer throws NumberFormatException.
      if (twitterData.type.equals("title")) {
    	  
          if (screenSizeLocal.equals("large")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40 + Integer.parseInt(MainActivity.zoomLevel));
          } if (screenSizeLocal.equals("normal")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 + Integer.parseInt(MainActivity.zoomLevel));
          }
          holder.imgIcon.setVisibility(View.GONE);
          // Color 0 is fully transparent, clearing any background the layout gives the message.
          holder.message.setBackgroundColor(0);
          // Width is the measured screen width in pixels; height wraps the text.
          RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(MainActivity.Measuredwidth, LayoutParams.WRAP_CONTENT);
          
          if (screenSizeLocal.equals("large")){
        	  // Margins are left, top, right, bottom, given in dp and scaled to pixels by factor.
        	  messageLayoutParams.setMargins((int)(45 * factor), (int)(10 * factor), (int)(60 * factor), (int)(0 * factor));
          } if (screenSizeLocal.equals("normal")){
        	  messageLayoutParams.setMargins((int)(30 * factor), (int)(10 * factor), (int)(40 * factor), (int)(0 * factor));
          }
          
          holder.message.setLayoutParams(messageLayoutParams);
      
      }
      
      // The email button row stays visible only on the emailNotes entry.
      if (!twitterData.type.equals("emailNotes"))
      {
      		holder.emailButtonRow.setVisibility(View.GONE);
      	}
      // URL rows swap the message view for the url box, which shows the message text with the
      // label as its button text.
      if (twitterData.type.equals("url"))
  		{
      		holder.imgIcon.setVisibility(View.GONE);
      		holder.message.setVisibility(View.GONE);
      		holder.urlBox.setVisibility(View.VISIBLE);
      		if (screenSizeLocal.equals("large")){
      			holder.urlMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22 + Integer.parseInt(MainActivity.zoomLevel));
          } if (screenSizeLocal.equals("normal")){
        	  holder.urlMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + Integer.parseInt(MainActivity.zoomLevel));
          }
      	} else {
      		holder.urlBox.setVisibility(View.GONE);
      	}
      
      if (twitterData.type.equals("description"))
      {
          if (screenSizeLocal.equals("large")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 + Integer.parseInt(MainActivity.zoomLevel));
          } if (screenSizeLocal.equals("normal")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 + Integer.parseInt(MainActivity.zoomLevel));
          }

      	holder.imgIcon.setVisibility(View.GONE);
          // The sans-serif-light family is used only on API 16 and up; below that, descriptions
          // keep the default typeface.
          if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		   	holder.message.setTypeface(Typeface.create("sans-serif-light",Typeface.NORMAL));
		    } 
		    holder.message.setBackgroundColor(0);
		    // The leading 66 is the alpha, so descriptions are drawn in translucent black, lighter
		    // than the grey set earlier.
		    holder.message.setTextColor(Color.parseColor("#66000000"));
		    RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(MainActivity.Measuredwidth, LayoutParams.WRAP_CONTENT);
		    
		    if (screenSizeLocal.equals("large")){
	    	  messageLayoutParams.setMargins((int)(45 * factor), (int)(0 * factor), (int)(60 * factor), (int)(0 * factor));
	      } if (screenSizeLocal.equals("normal")){
	    	  messageLayoutParams.setMargins((int)(30 * factor), (int)(0 * factor), (int)(40 * factor), (int)(0 * factor));
	      }
		    holder.message.setLayoutParams(messageLayoutParams);
		    holder.noteIcon.setPadding(0, 0, 0, (int)(15 * factor));
      }
      
      if (twitterData.type.equals("reference"))
      {
      	holder.imgIcon.setVisibility(View.GONE);
      	if (screenSizeLocal.equals("large")){
      		holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22 + Integer.parseInt(MainActivity.zoomLevel));
          } if (screenSizeLocal.equals("normal")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + Integer.parseInt(MainActivity.zoomLevel));
          }
          // Below API 16, reference text falls back to plain sans-serif italic.
          if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		   	holder.message.setTypeface(Typeface.create("sans-serif-light",Typeface.ITALIC));
		  } else {
		      holder.message.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
		  }
          RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(MainActivity.Measuredwidth, LayoutParams.WRAP_CONTENT);
    	  
          if (screenSizeLocal.equals("large")){
        	  messageLayoutParams.setMargins((int)(65 * factor), (int)(10 * factor), (int)(60 * factor), (int)(20 * factor));
          } if (screenSizeLocal.equals("normal")){
        	  messageLayoutParams.setMargins((int)(40 * factor), (int)(10 * factor), (int)(40 * factor), (int)(20 * factor));
          }
          
          holder.message.setLayoutParams(messageLayoutParams);
          holder.noteIcon.setPadding(0, 0, 0, (int)(15 * factor));
      }
      
      if (twitterData.type.equals("text"))
  	  {
      	holder.imgIcon.setVisibility(View.GONE); 	
      	if (screenSizeLocal.equals("large")){
      		holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23 + Integer.parseInt(MainActivity.zoomLevel));
          } if (screenSizeLocal.equals("normal")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 + Integer.parseInt(MainActivity.zoomLevel));
          }
          holder.message.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
          RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(MainActivity.Measuredwidth, LayoutParams.WRAP_CONTENT);
          if (screenSizeLocal.equals("large")){
        	  messageLayoutParams.setMargins((int)(45 * factor), (int)(40 * factor), (int)(60 * factor), (int)(10 * factor));
          } if (screenSizeLocal.equals("normal")){
        	  messageLayoutParams.setMargins((int)(30 * factor), (int)(40 * factor), (int)(40 * factor), (int)(10 * factor));
          }
          
          holder.message.setLayoutParams(messageLayoutParams);
          holder.noteIcon.setPadding(0, (int)(25 * factor), 0, 0);
      }
      
      if (twitterData.type.equals("announcement"))
      {
          holder.imgIcon.setVisibility(View.GONE);
          if (screenSizeLocal.equals("large")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23 + Integer.parseInt(MainActivity.zoomLevel));
          } if (screenSizeLocal.equals("normal")){
        	  holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 + Integer.parseInt(MainActivity.zoomLevel));
          }
          RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(MainActivity.Measuredwidth, LayoutParams.WRAP_CONTENT);
          if (screenSizeLocal.equals("large")){
        	  messageLayoutParams.setMargins((int)(45 * factor), (int)(20 * factor), (int)(60 * factor), (int)(0 * factor));
          } if (screenSizeLocal.equals("normal")){
        	  messageLayoutParams.setMargins((int)(30 * factor), (int)(20 * factor), (int)(40 * factor), (int)(0 * factor));
          }
          
          holder.message.setLayoutParams(messageLayoutParams);
      }
      
      if (twitterData.type.equals("headerURL"))
      {
      	holder.imgIcon.setVisibility(View.VISIBLE);
      	// Header images span the screen width at a 640:360 ratio. With a width of 1080 px, the
      	// height is 1080 × 360 / 640 = 607 px after integer division. Because this runs after the
      	// notesMap check, the note icon is hidden on header rows even if a note exists.
      	RelativeLayout.LayoutParams imgIconLayoutParams = new RelativeLayout.LayoutParams(MainActivity.Measuredwidth, MainActivity.Measuredwidth*360/640);
      	holder.imgIcon.setLayoutParams(imgIconLayoutParams);
      	holder.noteIcon.setVisibility(View.INVISIBLE);
      }

      if (twitterData.type.equals("image"))
      {
      	holder.imgIcon.setVisibility(View.VISIBLE);      	
      	// Image rows are square, width by width, with 20 dp above and below; their note icon is
      	// hidden as on header rows.
      	RelativeLayout.LayoutParams imgIconLayoutParams = new RelativeLayout.LayoutParams(MainActivity.Measuredwidth, MainActivity.Measuredwidth);
    	imgIconLayoutParams.setMargins((int)(0 * factor), (int)(20 * factor), (int)(0 * factor), (int)(20 * factor));

      	holder.imgIcon.setLayoutParams(imgIconLayoutParams);
      	holder.noteIcon.setVisibility(View.INVISIBLE);
      }
      holder.date.setText(twitterData.date); 	   
  	  
      return row;
  }

  /**
   * Holds the views looked up for one row. It is stored as the row's tag, but getView builds a
   * fresh one on each call.
   */
  static class TwitterHolder
  {
      ImageView imgIcon;
      TextView message;
      TextView date;
      ImageView noteIcon;
      LinearLayout urlBox;
      TextView urlMessage;
      TextView urlButton;
      LinearLayout emailButtonRow;
  }
  
  /**
   * Moves start past leading whitespace and end back past trailing whitespace, then returns the
   * range between them. For "  hi\n" with 0 and 5 the result is indices 2 to 4, "hi".
   * All-whitespace input gives an empty sequence, because the second loop stops once end meets
   * start.
   */
  public static CharSequence trim(CharSequence s, int start, int end) {
      while (start < end && Character.isWhitespace(s.charAt(start))) {
          start++;
      }

      while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
          end--;
      }
      return s.subSequence(start, end);
  }
  
  public void showNoteIcon(int position){
  }
  
  public void hideNoteIcon(int position){

  }
  
  /**
   * getView indexes this list by position; the adapter's own list is refilled with the same
   * rows, so the count follows it and the list is told of the change.
   */
  public void reload(ArrayList<SermonNotesDetails> newData){
      // The copy is taken before clear() because the adapter's backing list is the one given to
      // the constructor. If newData is that same list, clearing first would leave nothing to copy.
      data = new ArrayList<SermonNotesDetails>(newData);
      clear();
      addAll(data);
  }
  
  @Override
  public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
    // Passes a list-item click on to the item's parent view as a click of its own.
    View parent = (View) view.getParent();
    parent.performClick();
  }

  @Override
  public void onClick(View v) {
      // Only views tagged with an Integer position may be registered here; in getView that is the
      // message view.
      int position = (Integer) v.getTag();
      MainActivity.selectedSermonNotesCell = position;
      // The same row's note icon shares a parent with the message and is tagged position + 5000,
      // so row 3 looks up tag 5003. This keeps message tags and icon tags apart while there are
      // fewer than 5000 rows.
      MainActivity.selectedNotesView = (ImageView) ((View) v.getParent()).findViewWithTag(MainActivity.selectedSermonNotesCell+5000);

      // Both statics are set before the broadcast so they are already in place when it is
      // received.
      Intent messageIntent = new Intent();
      messageIntent.setAction("CLICKED_SERMON_ROW");
      this.getContext().sendBroadcast(messageIntent);
  }
  
}
