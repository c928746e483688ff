/*
 * Builds a scrollable list in the activity's addToScrollActualVideo container and handles taps and
 * horizontal swipes on it. onActivityCreated fills the list from SeminaryService.seminaryArray. A
 * tapped row stores its title and url in MainActivity.ltgChosenName and ltgChosenLink, then runs
 * DownloadPDFTask, which saves the document under Downloads and calls OpenPdf; without a PDF
 * viewer it offers a browser viewer instead. refreshVideos rebuilds the list from
 * MainActivity.vimeoArray with rows that open vimeo.com pages. All touch listeners share
 * scrolling, sv, oldScroll and scrollPosition to tell a swipe, broadcast as SWIPED_LEFT or
 * SWIPED_RIGHT, from a scroll.
 */
package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SeminaryFragment extends Fragment implements OnItemClickListener, OnTouchListener{

	Button backToSermonsButton;
	/**
	 * The list's ScrollView; refreshVideos replaces it, and every listener reads this field at
	 * touch time, so they all measure the current one.
	 */
	ScrollView sv;
	/**
	 * Running row index stored as each row's tag; a click handler casts the tag back to Integer to
	 * index the same array the row was built from.
	 */
	int sermonTag;
	ProgressBar loadingSpinner;
	Handler handler = new Handler();
	View view;
	/**
	 * Both scroll values come from getScrollY divided by the layout height, which is MATCH_PARENT
	 * (-1), so in practice each holds the negated scroll offset in pixels.
	 */
	float scrollPosition=0;
	float oldScroll=0;
	public OnTouchListener gestureListener;
    /**
     * Static, so it is shared by every listener and instance: cleared on ACTION_DOWN, set on
     * ACTION_CANCEL or when the list moved more than 20 pixels during the touch.
     */
    public static boolean scrolling;
	/**
	 * Pixel thresholds scaled from a 160 dpi baseline in onActivityCreated and refreshVideos; only
	 * REL_SWIPE_MIN_DISTANCE is compared in the swipe checks.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.seminary_fragment, container, false);
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);


	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// The spinner and the list go into views looked up in the activity, not in this fragment's
		// layout, so the activity layout must contain mainLayout and addToScrollActualVideo.
		RelativeLayout addsomething = (RelativeLayout)getActivity().findViewById(R.id.mainLayout);

		ContextThemeWrapper spinContext = null;
		// Honeycomb and later get the Holo light dialog theme for the spinner; older versions fall
		// back to the plain light theme.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			spinContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		}else{
			spinContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);
		}

		loadingSpinner = new ProgressBar(spinContext);
		RelativeLayout.LayoutParams loadingSpinnerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadingSpinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Centred over the whole activity and kept invisible until a row starts a download.
		addsomething.addView(loadingSpinner, loadingSpinnerParams);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Example: at densityDpi 320, 120 * 320 / 160 + 0.5 = 240.5, truncated to a 240 pixel
		// minimum swipe; the + 0.5 rounds before the cast.
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250 * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * metrics.densityDpi / 160.0f + 0.5);

		loadingSpinner.setVisibility(View.INVISIBLE);

		RelativeLayout addToActualVideo = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);


		//Main Object
		sv = new ScrollView(getActivity());
		RelativeLayout.LayoutParams svParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(svParam);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);

		LinearLayout insideScroll = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		insideScroll.setLayoutParams(svParams);
		insideScroll.setBackgroundColor(Color.TRANSPARENT);
		insideScroll.setOrientation(LinearLayout.VERTICAL);

		// Broadcasts a horizontal swipe unless the list was scrolled in between
		insideScroll.setOnTouchListener(new OnTouchListener() {
			private int padding = 0;
			private int initialx=0;
			private int currentx=0;


			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){

					padding = 0;
					scrolling=false;
					initialx= (int) event.getX();
					currentx= (int) event.getX();
					// Records where the gesture started, both horizontally and in scroll offset,
					// so ACTION_UP can tell how far each moved.
					oldScroll=sv.getScrollY()/sv.getLayoutParams().height;
				}
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					currentx=(int) event.getX();
				}

				// A cancel arrives when a parent, such as the ScrollView, takes over the gesture;
				// zeroing initialx also keeps the swipe tests from passing.
				if(event.getAction() == MotionEvent.ACTION_CANCEL){
					scrolling=true;
					initialx=0;

				}

				if(event.getAction() == MotionEvent.ACTION_UP){
					scrollPosition=sv.getScrollY()/sv.getLayoutParams().height;
					if(scrolling)
						Log.v("Scroll Check","Was Scrolling");
					// Example: scrollY 0 at down and 35 at up gives oldScroll 0 and scrollPosition
					// -35; the difference of 35 exceeds 20, so the touch counts as a scroll.
					if(Math.abs(scrollPosition-oldScroll)>20)
						scrolling=true;
					if( initialx==0)
						Log.v("Returned","Falsed");
					// Example with a 240 pixel threshold: down at x 500, up at x 200 gives 300 >
					// 240, so SWIPED_LEFT is broadcast as an implicit intent for whatever receiver
					// the activity registers.
					if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
						Intent in = new Intent();
						in.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(in);
						padding = 0;
						initialx=0;
						currentx=0;
						return true;
					}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
						Log.v("Swiped Right", "Media Swiped Right");
						Intent in = new Intent();
						in.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(in);
						padding = 0;
						initialx=0;
						currentx=0;
						return true;
					}
					else{
						if(scrolling)
							Log.v("Flipped Scrolling","Flipped");
						padding = 0;
						initialx=0;
						currentx=0;
					}
				}

				return true;

			}
		});



		sv.addView(insideScroll);

		// density converts dp to pixels for every size below; at density 2.0 a 60 dp row is 120
		// pixels.
		float scale = getActivity().getResources().getDisplayMetrics().density;

		// Reset so that the tag of row k equals k.
		sermonTag=0;

		TextView mediaTitle = new TextView(getActivity().getBaseContext());
		LinearLayout.LayoutParams titleParams;
		mediaTitle.setTextColor(Color.DKGRAY);
		if(MainActivity.isTablet == false)
		{
			titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mediaTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			int padd = (int)(30*scale);
			titleParams.setMargins(padd, (int) (20*scale), padd, padd);
		}
		else
		{
			titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mediaTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			int padd = (int)(30*scale);
			titleParams.setMargins(padd, (int) (20*scale), padd, padd);
		}

		// Header text is taken from LTGService.seminaryDetails and shown above a one-pixel
		// divider.
		mediaTitle.setText(LTGService.seminaryDetails);
		mediaTitle.setTypeface(null, Typeface.NORMAL);
		insideScroll.addView(mediaTitle, titleParams);

		View div = new View(getActivity());
		LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		div.setBackgroundColor(Color.LTGRAY);
		insideScroll.addView(div, divParams);
		// One clickable row per entry; each entry must answer get("title") and get("url"). An
		// empty array leaves only the header and divider.
		for(int k=0; k<SeminaryService.seminaryArray.size(); k++){
			RelativeLayout contClick = new RelativeLayout(getActivity());
			if(MainActivity.isTablet == false)
			{
				LayoutParams contClickParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(60*scale));
				contClick.setLayoutParams(contClickParams);
			}
			else
			{
				LayoutParams contClickParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(80*scale));
				contClick.setLayoutParams(contClickParams);
			}

			contClick.setBackgroundColor(Color.WHITE);
			contClick.setTag(sermonTag);
			TextView sermonTitle = new TextView(getActivity().getBaseContext());
			// The same id is reused in every row; RelativeLayout resolves ids among its own
			// children, so rows do not clash.
			sermonTitle.setId(400);
			LayoutParams textParams;
			if(MainActivity.isTablet == false)
			{
				textParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(60*scale));
			}
			else
			{
				textParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(80*scale));
			}

			sermonTitle.setTextColor(Color.BLACK);
			if(MainActivity.isTablet == false)
			{
				sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			}
			else
			{
				sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
				int padd = (int)(10*scale);
				sermonTitle.setPadding(padd, 0, padd, 0);
			}
			// Long titles stay on one line and are cut with an ellipsis at the end, so the fixed
			// row height always fits.
			sermonTitle.setSingleLine(true);
			sermonTitle.setEllipsize(TruncateAt.END);
			sermonTitle.setText(SeminaryService.seminaryArray.get(k).get("title"));
			sermonTitle.setTypeface(MainActivity.openSans);
			sermonTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			if(MainActivity.isTablet == false)
			{
				// padj is always 0, so the title only gets a 20 dp left margin.
				int padj = (int)(0*scale);
				textParams.setMargins((int)(20*scale),padj,padj,0);
			}
			else
			{
				int padj = (int)(0*scale);
				textParams.setMargins((int)(20*scale),padj,padj,0);
			}

			contClick.addView(sermonTitle, textParams);

			View liney = new View(getActivity());
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,1);
			// A one-pixel grey line pinned to the bottom of each row acts as the separator.
			lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			liney.setBackgroundColor(Color.LTGRAY);
			contClick.addView(liney, lineParams);

			contClick.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View temper) {

					// These statics are the hand-off to DownloadPDFTask, pdfFileName and the
					// browser fallback, so they must be set before any of them run.
					MainActivity.ltgChosenName = SeminaryService.seminaryArray.get((Integer) temper.getTag()).get("title");
					MainActivity.ltgChosenLink = SeminaryService.seminaryArray.get((Integer) temper.getTag()).get("url");

					PackageManager packageManager = getActivity().getPackageManager();
					Intent testIntent = new Intent(Intent.ACTION_VIEW);
					testIntent.setType("application/pdf");
					boolean pdfGood = false;
					// The probe intent carries only the PDF MIME type; MATCH_DEFAULT_ONLY counts
					// just activities that accept CATEGORY_DEFAULT, which is what an ACTION_VIEW
					// start needs.
					if (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) 
					{
						Log.v("PDF IS GOOD","We have a PDF Reader");
						pdfGood = true;
					} 
					else
					{
						Log.v("PDF NOT GOOD","No PDF Reader found");
						pdfGood = false;
					}
					try
					{
						if(pdfGood == true)
						{
							// The spinner is hidden again either by onPostExecute on failure or
							// two seconds after OpenPdf starts.
							loadingSpinner.setVisibility(View.VISIBLE);
							// Only the number of arguments matters; the PDF is fetched from ltgChosenLink
							new DownloadPDFTask().execute("https://gdata.youtube.com/feeds/api/users/EXAMPLE_CHANNEL_ID/uploads?alt=json");
						}
						else
						{
							ContextThemeWrapper ctw = null;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							{
								ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar );
							}else{
								ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar);
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
							builder.setCancelable(true);
							builder.setTitle("Your device does not have a PDF reader installed.");
							builder.setMessage("Download a free PDF Reader from Google Play for a smoother Example Academy experience.");
							builder.setPositiveButton("Use Browser",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which)
								{
									// The document link is encoded with Uri.encode so its own ?
									// and & characters stay inside the url parameter of the viewer
									// address.
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.google.com/gview?embedded=true&url="+Uri.encode(MainActivity.ltgChosenLink)));
						            startActivity(Intent.createChooser(intent, "View "+MainActivity.ltgChosenName+ " with..."));
								}
							});
							builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
					catch(Exception e)
					{
						// Any exception while starting the task or building the dialog is only
						// logged; the spinner stays as it was.
						Log.v("Error","Error at ALERT BOX");
					}
				}
			});

			// Same swipe detection as the inner layout, but it returns false when no swipe
			// happened so the row's own click handling still sees the events and onClick can fire.
			contClick.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx=0;
				private int currentx=0;


				public boolean onTouch(View v, MotionEvent event) {

					if(event.getAction() == MotionEvent.ACTION_DOWN){

						padding = 0;
						scrolling=false;
						initialx= (int) event.getX();
						currentx= (int) event.getX();
						oldScroll=sv.getScrollY()/sv.getLayoutParams().height;
					}
					if(event.getAction() == MotionEvent.ACTION_MOVE){
						currentx=(int) event.getX();

					}

					if(event.getAction() == MotionEvent.ACTION_CANCEL){
						scrolling=true;
						initialx=0;
					}

					if(event.getAction() == MotionEvent.ACTION_UP){
						scrollPosition=sv.getScrollY()/sv.getLayoutParams().height;
						if(Math.abs(scrollPosition-oldScroll)>20)
							scrolling=true;
						if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
							Intent in = new Intent();
							in.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(in);
							padding = 0;
							initialx=0;
							currentx=0;
							// Returning true on ACTION_UP after a swipe keeps the row from seeing
							// the release, so a swipe does not also open the document.
							return true;
						}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
							Intent in = new Intent();
							in.setAction("SWIPED_RIGHT");

							getActivity().sendBroadcast(in);
							padding = 0;
							initialx=0;
							currentx=0;
							return true;
						}
						else{
							padding = 0;
							initialx=0;
							currentx=0;
						}
					}

					return false;

				}
			});


			insideScroll.addView(contClick);


			sermonTag++;
		}
		// Attached only after all rows are added.
		addToActualVideo.addView(sv);

	}

	public void changeImages(){

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void blankVideos()
	{
		// Empties the ScrollView but leaves it attached, so the container shows a blank area until
		// refreshVideos replaces it.
		sv.removeAllViews();
	}

	public void refreshVideos()
	{
		// Does nothing until VimeoService.gotAllVideoInfo is set, so an early call leaves the
		// current list in place.
		if(VimeoService.gotAllVideoInfo)
		{
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250 * metrics.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * metrics.densityDpi / 160.0f + 0.5);

			RelativeLayout addToActualVideo = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);


			//Main Object
			addToActualVideo.removeView(sv);
			sv = new ScrollView(getActivity());
			RelativeLayout.LayoutParams svParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			sv.setLayoutParams(svParam);
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);

			LinearLayout insideScroll = new LinearLayout(getActivity());
			RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			insideScroll.setLayoutParams(svParams);
			insideScroll.setBackgroundColor(Color.TRANSPARENT);
			insideScroll.setOrientation(LinearLayout.VERTICAL);

			insideScroll.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx=0;
				private int currentx=0;


				public boolean onTouch(View v, MotionEvent event) {

					if(event.getAction() == MotionEvent.ACTION_DOWN){

						padding = 0;
						scrolling=false;
						initialx= (int) event.getX();
						currentx= (int) event.getX();
						oldScroll=sv.getScrollY()/sv.getLayoutParams().height;
					}
					if(event.getAction() == MotionEvent.ACTION_MOVE){
						currentx=(int) event.getX();
					}

					if(event.getAction() == MotionEvent.ACTION_CANCEL){
						scrolling=true;
						initialx=0;

					}

					if(event.getAction() == MotionEvent.ACTION_UP){
						scrollPosition=sv.getScrollY()/sv.getLayoutParams().height;
						if(scrolling)
							Log.v("Scroll Check","Was Scrolling");
						if(Math.abs(scrollPosition-oldScroll)>20)
							scrolling=true;
						if( initialx==0)
							Log.v("Returned","Falsed");
						if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
							Intent in = new Intent();
							in.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(in);
							padding = 0;
							initialx=0;
							currentx=0;
							return true;
						}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
							Log.v("Swiped Right", "Media Swiped Right");
							Intent in = new Intent();
							in.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(in);
							padding = 0;
							initialx=0;
							currentx=0;
							return true;
						}
						else{
							if(scrolling)
								Log.v("Flipped Scrolling","Flipped");
							padding = 0;
							initialx=0;
							currentx=0;
						}
					}

					return true;

				}
			});



			sv.addView(insideScroll);

			float scale = getActivity().getResources().getDisplayMetrics().density;
			sermonTag=0;
			// Each vimeoArray entry is an Object array: element 0 is the title, 1 is appended to
			// the vimeo.com URL, 2 is the grey second line and 4 is the thumbnail Bitmap.
			for(int k=0; k<MainActivity.vimeoArray.size(); k++){
				RelativeLayout contClick = new RelativeLayout(getActivity());
				LayoutParams contClickParams;
				if(MainActivity.isTablet == false)
				{
					contClickParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(80*scale));
				}
				else
				{
					contClickParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(120*scale));
				}
				contClick.setLayoutParams(contClickParams);
				// The first row gets a different cell background from the rest.
				if(k==0)
					contClick.setBackgroundResource(R.drawable.podcast_cell_no_sides);
				else
					contClick.setBackgroundResource(R.drawable.podcast_cell_fixed);
				contClick.setTag(sermonTag);

				ImageView thumb = new ImageView(getActivity());

				thumb.setId(1400);
				LayoutParams iconParams;
				if(MainActivity.isTablet == true)
				{
					iconParams = new LayoutParams((int)(160*scale),(int)(119.5*scale));
				}
				else
				{
					iconParams = new LayoutParams((int)(107*scale),(int)(79.5*scale));
				}
				// These margins are raw pixels, not scaled by density, unlike every other size
				// here.
				iconParams.setMargins(-4,0,5,0);

				thumb.setImageBitmap((Bitmap) MainActivity.vimeoArray.get(k)[4]);
				contClick.addView(thumb, iconParams);

				TextView sermonTitle = new TextView(getActivity().getBaseContext());
				sermonTitle.setId(400);
				LayoutParams textParams;
				if(MainActivity.isTablet == false)
				{
					textParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(40*scale));
				}
				else
				{
					textParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(60*scale));
				}

				sermonTitle.setTextColor(Color.BLACK);
				if(MainActivity.isTablet == false)
				{
					sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
				}
				else
				{
					sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
					int padd = (int)(10*scale);
					sermonTitle.setPadding(padd, 0, padd, 0);
				}
				sermonTitle.setSingleLine(true);
				sermonTitle.setEllipsize(TruncateAt.END);
				sermonTitle.setText((String)MainActivity.vimeoArray.get(k)[0]);
				sermonTitle.setTypeface(MainActivity.openSans);
				sermonTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				if(MainActivity.isTablet == false)
				{
					int padj = (int)(10*scale);
					textParams.setMargins(padj,(int)(8*scale),padj,0);
				}
				else
				{
					int padj = (int)(10*scale);
					textParams.setMargins(padj,(int)(8*scale),padj,0);
				}
				// Both text views are placed right of the thumbnail with id 1400 in the same row.
				textParams.addRule(RelativeLayout.RIGHT_OF, 1400);

				contClick.addView(sermonTitle, textParams);

				TextView sermonDate = new TextView(getActivity().getBaseContext());
				LayoutParams dateBuilder;
				if(MainActivity.isTablet == false)
				{
					dateBuilder = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(40*scale));
				}
				else
				{
					dateBuilder = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(60*scale));
				}
				sermonDate.setTextColor(Color.GRAY);
				if(MainActivity.isTablet == false)
				{
					sermonDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
				else
				{
					sermonDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
					int padd = (int)(10*scale);
					sermonDate.setPadding(padd, 0, padd, 0);
				}
				sermonDate.setText((String)MainActivity.vimeoArray.get(k)[2]);

				sermonDate.setTypeface(MainActivity.openSans);
				sermonDate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				if(MainActivity.isTablet == true)
				{
					// The negative top margin pulls the second line up under the title, which sits
					// at id 400.
					dateBuilder.setMargins((int)(10*scale),(int)(-15*scale),0,0);
				}
				else
				{
					dateBuilder.setMargins((int)(10*scale),(int)(-15*scale),0,0);
				}
				dateBuilder.addRule(RelativeLayout.BELOW, 400);
				dateBuilder.addRule(RelativeLayout.RIGHT_OF, 1400);
				contClick.addView(sermonDate, dateBuilder);

				contClick.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View temper) {

						Log.v("Checking Vimeo Press","Here: "+MainActivity.vimeoArray.get((Integer)temper.getTag())[1]);
						int tagged = (Integer)temper.getTag();
						Intent vimeoPlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/"+MainActivity.vimeoArray.get(tagged)[1].toString()+"?autoplay=1"));

						startActivity(Intent.createChooser(vimeoPlay, "View video with..."));

						Log.v("Touched Cell","Tag: "+(Integer) temper.getTag());
					}
				});

				contClick.setOnTouchListener(new OnTouchListener() {
					private int padding = 0;
					private int initialx=0;
					private int currentx=0;


					public boolean onTouch(View v, MotionEvent event) {

						if(event.getAction() == MotionEvent.ACTION_DOWN){

							padding = 0;
							scrolling=false;
							initialx= (int) event.getX();
							currentx= (int) event.getX();
							oldScroll=sv.getScrollY()/sv.getLayoutParams().height;
						}
						if(event.getAction() == MotionEvent.ACTION_MOVE){
							currentx=(int) event.getX();

						}

						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							scrolling=true;
							initialx=0;
						}

						if(event.getAction() == MotionEvent.ACTION_UP){
							scrollPosition=sv.getScrollY()/sv.getLayoutParams().height;
							if(Math.abs(scrollPosition-oldScroll)>20)
								scrolling=true;
							if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
								Intent in = new Intent();
								in.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(in);
								padding = 0;
								initialx=0;
								currentx=0;
								return true;
							}else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
								Intent in = new Intent();
								in.setAction("SWIPED_RIGHT");

								getActivity().sendBroadcast(in);
								padding = 0;
								initialx=0;
								currentx=0;
								return true;
							}
							else{
								padding = 0;
								initialx=0;
								currentx=0;
							}
						}

						// Same swipe detection as the seminary rows; false lets the tap reach
						// onClick.
						return false;

					}
				});


				insideScroll.addView(contClick);


				sermonTag++;
			}
			addToActualVideo.addView(sv);
		}
	}
	/**
	 * Runs the download off the UI thread and opens the file on the UI thread, reporting failure
	 * with a null result.
	 */
	private class DownloadPDFTask extends AsyncTask<String, Bitmap, String> {

    	/**
    	 * Runs off the UI thread, once per argument until one fails. Each pass writes to the same
    	 * path in Downloads/example_ministry, so a later pass overwrites an earlier one.
    	 */
    	protected String doInBackground(String... urls) {

    		Log.v("Here?", "Got to DownloadPDFTask");

    		for (int i = 0; i < urls.length; i++)
    		{
    			try{
    				
    				String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
    				File myDir = new File(root, "example_ministry");
    				// mkdir creates only the last folder and returns false if it already exists,
    				// which is ignored.
    				myDir.mkdir(); 

    				File yourFile = new File(myDir, pdfFileName());

    				Log.v("Attempt","Attempting to save/check: "+pdfFileName());
    				// An older copy under the same name is removed so the new download replaces
    				// it.
    				if(yourFile.exists()) 
    					yourFile.delete();

    				// A failed createNewFile is only printed; FileOutputStream below creates the
    				// file itself if it is still missing.
    				try{
    					yourFile.createNewFile();
    				}catch(IOException io)
    				{
    					io.printStackTrace();
    				}
    				// The request URL is the static link set by the row click, not any argument
    				// passed to execute.
    				HttpGet request = new HttpGet(MainActivity.ltgChosenLink);
    				org.apache.http.client.HttpClient client = new DefaultHttpClient();
			        org.apache.http.HttpResponse response = client.execute(request);
    				
    				HttpEntity entity = response.getEntity();
    				InputStream is = response.getEntity().getContent();
    				// Builds the same Downloads/example_ministry/name path as yourFile, and
    				// pdfFileName is recomputed here.
    				OutputStream outf = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/example_ministry/"+pdfFileName()));
    				try {
    					byte[] buffer = new byte[1024];
    				    int length = 0;

    				    // read returns -1 at end of stream, ending the loop; each pass copies at
    				    // most 1024 bytes.
    				    while ((length = is.read(buffer)) > 0) {
    				        outf.write(buffer, 0, length);
    				    }
    				} finally {
    					// Both streams are closed even when reading or writing throws; the
    					// exception then reaches the outer catch.
    					is.close();
    					outf.close();
    				}

    			}catch(Exception e)
    			{
    				Log.v("CAN't","CANNOT DOWNLOAD HERE!!!");
    				e.printStackTrace();
    				// null is the failure signal that onPostExecute checks; any exception in a
    				// pass stops the loop.
    				return null;
    			}
    		}
    		// Any non-null value means success; onPostExecute only tests for null.
    		return "";
    	}
    	protected void onProgressUpdate(Bitmap... progress) {

    	}
    	/**
    	 * Runs on the UI thread after doInBackground returns, and opens what is stored at the
    	 * computed path; after a failed download it hides the spinner and says so instead.
    	 */
    	protected void onPostExecute(String result) {
    		if (result == null) {
    			loadingSpinner.setVisibility(View.INVISIBLE);
    			Toast.makeText(getActivity(), "The document could not be downloaded.", Toast.LENGTH_LONG).show();
    			return;
    		}
    		OpenPdf();
    	}
    }
	private void OpenPdf(){
		try {
			loadingSpinner.postDelayed(new Runnable() {

				@Override
				public void run() {
					try{
						loadingSpinner.setVisibility(View.INVISIBLE);
					}catch(Exception e){
						Log.v("Crash Point","Crasher Point for Calendar");
					}
				}
			}, 2000);
		} catch (Exception e1) {

		}
		// The name is recomputed from MainActivity.ltgChosenName, so this finds the downloaded
		// file only while that name is unchanged since the download began.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/example_ministry/"+pdfFileName());
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		startActivity(intent);
	}

	/**
	 * Turns the chosen title into a single path component: spaces, '/' and the platform separator
	 * become '_', then ".pdf" is added. Example: "Week 1/Intro" becomes "Week_1_Intro.pdf". Needs
	 * ltgChosenName to be non-null.
	 */
	private static String pdfFileName()
	{
		return MainActivity.ltgChosenName.replace(" ", "_").replace('/', '_').replace(File.separatorChar, '_')+".pdf";
	}

	/**
	 * Delegates back navigation to whatever click listener the activity's backToSeriesButton
	 * carries, by simulating a click on it.
	 */
	public void backIntercepted()
	{
		Button backButt = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		backButt.performClick();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
