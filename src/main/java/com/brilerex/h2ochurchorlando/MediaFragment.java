/*
 * Builds the media screen: a scrolling vertical list with a three-button banner on top and one row
 * per series from MainActivity.seriesBitmapArray. It talks to the rest of the app only by sending
 * broadcasts and writing MainActivity's static fields. onActivityCreated builds the list once
 * sermon info has arrived, and refreshPlayer rebuilds it in a fresh ScrollView. changeImages swaps
 * row images in place through the shared imageViews list, which must stay index-aligned with the
 * series array. Touch listeners on the list and on each row share the static scrolling flag and
 * the oldScroll and scrollPosition fields to tell horizontal swipes from vertical scrolls.
 * Choosing a row stores the series, derives scaled and rounded-corner copies of its image, and
 * broadcasts CHOSE_SERIES.
 */
package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements item-click, media-completion and touch callbacks, but each of those overrides below
 * is empty or returns a constant, so the screen's behaviour lives in the anonymous listeners
 * created while building the list.
 */
public class MediaFragment extends Fragment
        implements  OnItemClickListener,
        OnCompletionListener, OnTouchListener {

    /**
     * Banner button showing blog_banner_third whose click broadcasts SHOW_BLOG_FRAGMENT; it sits
     * in the right cell when built by onActivityCreated and in the left cell when built by
     * refreshPlayer.
     */
    ImageView currentSeries;
    /**
     * Banner button showing notes_banner_third whose click broadcasts SERMON_NOTES_FROM_MEDIA; it
     * sits in the left cell after onActivityCreated and in the right cell after refreshPlayer.
     */
    ImageView secondSeries;
    /**
     * Middle banner button showing seminary_banner_third in both builds.
     */
    ImageView seminarySeries;

    /**
     * The ScrollView currently holding the list. Each build replaces it, and every touch listener
     * reads it to measure scroll distance, so it must be set before any touch arrives.
     */
    ScrollView sv;

    RelativeLayout.LayoutParams rlParams;

    /**
     * Centered spinner that onActivityCreated adds to the activity's mainLayout. It shows while
     * series data is absent and hides once rows exist; blankList and refreshPlayer use it, so they
     * need onActivityCreated to have run first.
     */
    ProgressBar loadingSpinner;
    MediaController mediaController;

    ImageView pauseButton;
    ImageView playButton;

    ImageView rewindButton;
    ImageView fastForwardButton;

    TextView title;

    VideoView videoView;

    TextView currentTime;

    ImageView slider;

    ProgressBar timeline;

    String playTime;
    String lengthTime;

    TextView endTime;

    boolean wasPlaying;
    Handler handler = new Handler();

    int progressInt = 0;

    boolean timerCreated;

    ImageView playPauseButton;

    MediaPlayer mediaPlayer;

    ProgressBar preppingPodcastSpinner;

    boolean preparing;

    int timelineWidth;

    boolean movedSlider;
    boolean movingSlider;

    boolean buffering;

    int trackPosition = 0;

    View view;

    boolean playingNow;
    /**
     * Reused by getTimeString so repeated formatting does not allocate a new buffer on each call.
     */
    StringBuffer buf;

    public View.OnTouchListener gestureListener;
    /**
     * Static, so it is shared by all touch listeners and all instances. It is cleared on each
     * ACTION_DOWN, and set on ACTION_CANCEL or when the list moved more than 20 px. While it is
     * set, an ACTION_UP is never treated as a swipe.
     */
    public static boolean scrolling;

    /**
     * Running row index given to each row as its tag, so the row's click handler can look up its
     * entry in MainActivity.seriesBitmapArray; it is reset to 0 before every build.
     */
    int seriesTag;

    /**
     * Static list of row ImageViews in build order, so index i matches seriesBitmapArray index i,
     * and changeImages relies on that alignment. onActivityCreated recreates it and refreshPlayer
     * clears it.
     */
    public static List<ImageView> imageViews;

    boolean fastForwardPressed;
    boolean rewindPressed;

    int positionToSwitchTo = 0;
	
	int locationMovingTo = 0;

    int searchSpeed = 1000;

    int fastForwardIterations = 0;
    int rewindIterations = 0;

    /**
     * Swipe distances in pixels, computed from dp values at the screen's densityDpi; the swipe
     * checks read only the minimum distance.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;

    /**
     * Both hold a pixel count, not a fraction: dividing getScrollY by the ScrollView's
     * MATCH_PARENT layout height (-1) yields the negated scroll offset.
     */
    float scrollPosition = 0;
    float oldScroll = 0;

    /**
     * Set by hideFragment; nothing else in this class reads or clears it.
     */
    boolean fragmentHidden;

	/**
	 * Only inflates media_fragment; all content is built later in onActivityCreated, once the
	 * activity's views can be looked up.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.media_fragment, container, false);

        return view;
    }

    /**
     * Shows the banner (id 4000) and the activity view with id 1501 in portrait, and hides both in
     * landscape, which matches the visibility the builders give the banner. Any other orientation
     * value leaves them as they are. Each lookup is wrapped in try because findViewById returns
     * null when the view is absent, for example before the banner is built, and the resulting
     * NullPointerException is swallowed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation!=Configuration.ORIENTATION_LANDSCAPE) {

            if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) {

                try {
                    ImageView mynew = (ImageView)getActivity().findViewById(1501);
                    mynew.setVisibility(View.VISIBLE);
                } catch(Exception exe) {
                    Log.v("Couldn't unhide shadow", "No shadow unhidden");

                }

                try {
                    RelativeLayout myBanner = (RelativeLayout)getActivity().findViewById(4000);
                    myBanner.setVisibility(View.VISIBLE);
                } catch (Exception exe) {

                }

            }


        } else {

            try {
                ImageView mynew = (ImageView)getActivity().findViewById(1501);
                mynew.setVisibility(View.GONE);
            } catch(Exception exe) {
                Log.v("Couldn't hide shadow", "No shadow hidden");

            }

            try {
                RelativeLayout myBanner = (RelativeLayout)getActivity().findViewById(4000);
                myBanner.setVisibility(View.GONE);
            } catch (Exception exe) {

            }

        }



    }

    /**
     * Broadcasts HIDE_BELL, derives the swipe thresholds and adds the loading spinner to the
     * activity. Only when PodcastService.gotAllSermonInfo is true does it build the banner and one
     * row per series. If that flag is false, the spinner stays visible, no list is created and sv
     * remains null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity.inDownloaded = false;

        Intent mynewintent = new Intent();
        mynewintent.setAction("HIDE_BELL");
        getActivity().sendBroadcast(mynewintent);

        // A new list on each build, so rows from an earlier build cannot break the index alignment
        // with the series array.
        imageViews = new ArrayList<ImageView>();

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Converts dp to px with rounding: at densityDpi 320, 120 dp gives 120*320/160+0.5 =
        // 240.5, truncated to 240 px; the other two come out as 500 and 400.
        REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);

        RelativeLayout mainLayout = (RelativeLayout)getActivity().findViewById(R.id.mainLayout);

        ContextThemeWrapper mycontextthing;

        // The Holo dialog theme exists only from Honeycomb on, so older devices fall back to the
        // plain light no-title theme.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            mycontextthing = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            mycontextthing = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);

        }

        // Built with the themed context so the spinner takes that theme's look.
        loadingSpinner = new ProgressBar(mycontextthing);

        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        newParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mainLayout.addView(loadingSpinner, newParams);

        if(PodcastService.gotAllSermonInfo==true) {

            // Hides the download message only when series images exist; the try absorbs the null
            // returned if that view is missing.
            if(MainActivity.seriesBitmapArray.size()>0) {
                try {
                    ImageView myImage = (ImageView)getActivity().findViewById(R.id.mediaDownloadMessage);
                    myImage.setVisibility(View.GONE);
                    loadingSpinner.setVisibility(View.INVISIBLE);
                } catch (Exception exe) {

                }

            }

            // Hidden here unconditionally; the else branch below shows it again when the series
            // array is empty.
            loadingSpinner.setVisibility(View.INVISIBLE);

            RelativeLayout addToScrollLayout = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualMedia);
            // A fresh ScrollView whose only child is a vertical LinearLayout; the banner and all
            // rows go into that LinearLayout.
            sv = new ScrollView(getActivity());
            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            sv.setLayoutParams(viewParams);
            sv.setBackgroundColor(Color.TRANSPARENT);
            sv.setVerticalFadingEdgeEnabled(false);

            LinearLayout mainLinearLayout = new LinearLayout(getActivity());
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mainLinearLayout.setLayoutParams(linearParams);

            mainLinearLayout.setBackgroundColor(Color.TRANSPARENT);
            mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

            // Consumes every event on the list background (it always returns true) and turns a
            // long enough horizontal drag into a SWIPED_LEFT or SWIPED_RIGHT broadcast. Its x
            // coordinates are per-listener fields, while scrolling and oldScroll are shared with
            // the row listeners.
            mainLinearLayout.setOnTouchListener(new OnTouchListener() {

                int padding = 0;
                int initialx = 0;
                int currentx;
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    // Starts a new gesture: clears the scrolling flag and records the start point
                    // so MOVE and UP can measure horizontal travel.
                    if(event.getAction()==MotionEvent.ACTION_DOWN) {

                        padding = 0;

                        scrolling = false;
                        initialx = (int)event.getX();
                        currentx = (int)event.getX();

                        // Integer division by the MATCH_PARENT height (-1) gives minus the scroll
                        // offset, so scrollY 300 is stored as -300.
                        oldScroll = sv.getScrollY()/sv.getLayoutParams().height;


                    }

                    if(event.getAction()==MotionEvent.ACTION_MOVE) {
                        currentx = (int)event.getX();



                    }

                    // A ScrollView that intercepts a vertical drag sends CANCEL to the child, so
                    // this marks the gesture as a scroll and discards its start x.
                    if(event.getAction()==MotionEvent.ACTION_CANCEL) {



                        scrolling = true;
                        initialx = 0;

                    }

                    if(event.getAction()==MotionEvent.ACTION_UP) {



                        // Same conversion as at DOWN, taken when the finger lifts.
                        scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;



                        if(scrolling==true) {
                            Log.v("Scroll Check", "Was Scrolling");
                        }

                        // Pixel distance the list scrolled during the gesture. From scrollY 100 to
                        // 150 the stored values are -100 and -150, so the difference is 50, which
                        // exceeds 20 and marks a scroll.
                        float difference = scrollPosition-oldScroll;

                        if(difference<0) {

                            difference = difference*-1;
                        }

                        // Any scroll over 20 px blocks a swipe, even if no CANCEL event arrived.
                        if(difference>20f) {
                            scrolling = true;

                        }

                        if(initialx==0) {
                            Log.v("Returned", "Falsed");


                        }


                        // Leftward travel beyond the threshold sends SWIPED_LEFT and rightward
                        // travel sends SWIPED_RIGHT; neither fires after a scroll. With a 240 px
                        // threshold, a drag from x 500 to x 200 moves 300 px left and swipes left,
                        // while 500 to 300 moves only 200 and does nothing.
                        if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&scrolling==false) {


                            Intent myIntent = new Intent();
                            myIntent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(myIntent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                            return true;


                        } else if(((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE)&&scrolling==false) {

                            Log.v("Swiped Right", "Media Swiped Right");


                            Intent myIntent = new Intent();
                            myIntent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(myIntent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                            return true;


                        }


                        if(scrolling==true) {
                            Log.v("Flipped Scrolling", "Flipped");

                        }


                        // Resets the per-gesture coordinates so the next gesture measures from its
                        // own DOWN.
                        padding=0;
                        initialx = 0;
                        currentx = 0;
                    }


                    return true;
                }
            });

            sv.addView(mainLinearLayout);

            int width;

            Point point = new Point();

            WindowManager mywindowmanager = getActivity().getWindowManager();

            // Display.getSize needs API 13; older versions read the Display width and height
            // directly instead.
            if (android.os.Build.VERSION.SDK_INT >= 13) {

                mywindowmanager.getDefaultDisplay().getSize(point);

                // In landscape the two dimensions are swapped, so width is always the portrait
                // width. The banner and its cells are therefore sized for portrait, the only
                // orientation where the banner is visible. For example, a 1280x720 landscape
                // display gives width 720.
                if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {

                    width = point.x;
                    int height = point.y;

                } else {

                    width = point.y;
                    int height = point.x;

                }

            } else {


                Display getOrient = mywindowmanager.getDefaultDisplay();
                if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                    width = getOrient.getWidth();
                    int height = getOrient.getHeight();

                } else {
                    width = getOrient.getHeight();
                    int height = getOrient.getWidth();

                }

            }

            // Used to turn the row sizes below from dp into pixels.
            float displayDensity =  getActivity().getResources().getDisplayMetrics().density; // Scale factor from dp to pixels


            // The banner is built only when there are series rows; with none, the spinner is shown
            // instead.
            if(MainActivity.seriesBitmapArray.size()>0) {
                RelativeLayout banner = new RelativeLayout(getActivity());
                // Banner height scales with width at 66/320: a 720 px width gives 66*720/320 = 148
                // px (148.5 truncated).
                LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 66 * width/320 );
                banner.setBackgroundColor(Color.parseColor("#CCCCCC"));
                // Id 4000 lets onConfigurationChanged find the banner to hide or show it.
                banner.setId(4000);
                if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                    banner.setVisibility(View.VISIBLE);

                } else {
                    banner.setVisibility(View.GONE);

                }

                mainLinearLayout.addView(banner, bannerParams);

                RelativeLayout currentCell = new RelativeLayout(getActivity());
                // Each of the three cells is width/3 wide (240 px for a 720 px width). Ids 906 and
                // 907 anchor the RIGHT_OF rules that place the next cells in a row.
                RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(width/3, 66 * width/320);
                currentCell.setId(906);
                currentCell.setBackgroundColor(Color.TRANSPARENT);

                banner.addView(currentCell, currentParams);

                Log.v("Our Measured Width", "Measured Widtgh To Check: " + width);

                // In this build the left cell holds the notes button, the middle the seminary
                // button and the right the blog button; refreshPlayer swaps left and right.
                secondSeries = new ImageView(getActivity());
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));



                try {
                    secondSeries.setImageResource(R.drawable.notes_banner_third);
                } catch (Exception exe3) {
                }

                secondSeries.setAdjustViewBounds(true);
                secondSeries.setScaleType(ScaleType.FIT_XY);

                secondSeries.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent();
                        myIntent.setAction("SERMON_NOTES_FROM_MEDIA");
                        getActivity().sendBroadcast(myIntent);
                    }
                });

                imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                currentCell.addView(secondSeries, imageParams);

                RelativeLayout seminaryCell = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams seminaryParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));
                seminaryCell.setId(907);
                seminaryParams.addRule(RelativeLayout.RIGHT_OF, 906);
                seminaryCell.setBackgroundColor(Color.TRANSPARENT);

                banner.addView(seminaryCell, seminaryParams);

                Log.v("Our Measured Width", "Measured Widtgh To Check: " + width);

                seminarySeries = new ImageView(getActivity());
                RelativeLayout.LayoutParams imageParamsTwo = new RelativeLayout.LayoutParams((width/3), (66 * width/320));



                try {
                    Log.v("Technically", "Technically, Current Should show works");
                    seminarySeries.setImageResource(R.drawable.seminary_banner_third);
                } catch (Exception exe3) {
                }

                seminarySeries.setAdjustViewBounds(true);
                seminarySeries.setScaleType(ScaleType.FIT_XY);

                seminarySeries.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // When seminary data is empty and no load is running, it requests a
                        // reload, shows an explanatory dialog and stops. Otherwise it opens the
                        // seminary screen, including while a load is still running with an empty
                        // array.
                        if(MainActivity.loadingSeminaryInfo==false&&SeminaryService.seminaryArray.size()==0) {

                            Intent myIntent = new Intent();
                            myIntent.setAction("RELOAD_SEMINARY");
                            getActivity().sendBroadcast(myIntent);

                            ContextThemeWrapper mycontext;

                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                                mycontext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                mycontext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);

                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(mycontext);

                            builder.setCancelable(true);
                            builder.setTitle("Issue Loading Wellspring Seminary");
                            builder.setMessage("There was an issue loading the Wellspring seminary. The Wellspring app will attempt to reload the data now. Please try pressing the seminary button again in 5 seconds");
                            builder.setNegativeButton("Close",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                        }
                                    });


                            AlertDialog alert = builder.create();

                            alert.show();


                            // Returning here keeps SHOW_SEMINARY_FRAGMENT from being sent while
                            // there is no seminary data.
                            return;

                        }

                        Intent myIntent = new Intent();
                        myIntent.setAction("SHOW_SEMINARY_FRAGMENT");
                        getActivity().sendBroadcast(myIntent);


                    }
                });

                imageParamsTwo.addRule(RelativeLayout.CENTER_IN_PARENT);

                seminaryCell.addView(seminarySeries, imageParamsTwo);

                // The right cell needs no id because nothing is positioned relative to it.
                RelativeLayout nextCell = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));
                nextParams.addRule(RelativeLayout.RIGHT_OF, 907);
                nextCell.setBackgroundColor(Color.TRANSPARENT);

                banner.addView(nextCell, nextParams);

                currentSeries = new ImageView(getActivity());
                RelativeLayout.LayoutParams nextImageParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));



                try {
                    Log.v("Technically", "Technically, Current Should show works");
                    currentSeries.setImageResource(R.drawable.blog_banner_third);
                } catch (Exception exe3) {
                }

                currentSeries.setAdjustViewBounds(true);
                currentSeries.setScaleType(ScaleType.FIT_XY);

                currentSeries.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent();
                        myIntent.setAction("SHOW_BLOG_FRAGMENT");
                        getActivity().sendBroadcast(myIntent);
                    }
                });

                nextImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                nextCell.addView(currentSeries, nextImageParams);


            } else {

                // No series yet: the spinner is shown instead of the list.
                loadingSpinner.setVisibility(View.VISIBLE);

            }

            seriesTag = 0;

            // One row per series entry; element 1 of each entry is cast to the row Bitmap and
            // element 2 supplies the name.
            for(int i=0; i<MainActivity.seriesBitmapArray.size(); i++) {



                RelativeLayout seriesLayout = new RelativeLayout(getActivity());

                RelativeLayout.LayoutParams seriesParams;
                // Tablet rows are 120 dp tall and phone rows 70 dp; at density 2.0 that is 240 or
                // 140 px.
                if(MainActivity.isTablet==true) {
                    seriesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120.0f*displayDensity));

                } else {
                    seriesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(70.0f*displayDensity));

                }

                seriesLayout.setBackgroundColor(Color.WHITE);

                // The tag is a boxed Integer, which the click handler casts back to index the
                // array.
                seriesLayout.setTag(seriesTag);

                ImageView seriesImage = new ImageView(getActivity());
                // Every row reuses id 400. This works because RIGHT_OF resolves ids among siblings
                // within the same RelativeLayout, so each name sits to the right of its own image.
                seriesImage.setId(400);

                RelativeLayout.LayoutParams imageParams;
                if(MainActivity.isTablet==true) {
                    imageParams = new RelativeLayout.LayoutParams((int)(231.0f * displayDensity), (int)(120.0f * displayDensity));

                } else {
                    imageParams = new RelativeLayout.LayoutParams((int)(135.0f * displayDensity), (int)(70.0f * displayDensity));

                }

                // The -4 px left margin pulls the image slightly past the row's left edge.
                imageParams.setMargins(-4, 0, 0, 0);

                seriesImage.setImageBitmap((Bitmap)MainActivity.seriesBitmapArray.get(i)[1]);
                seriesImage.setAdjustViewBounds(true);
                seriesImage.setScaleType(ScaleType.FIT_XY);

                // Added in loop-index order, keeping imageViews aligned with the series array.
                imageViews.add(seriesImage);

                seriesLayout.addView(seriesImage, imageParams);

                TextView seriesName = new TextView(getActivity().getBaseContext());
                seriesName.setTextColor(Color.BLACK);

                // A single line with an end ellipsis keeps long names from wrapping past the row
                // height.
                seriesName.setSingleLine(true);
                seriesName.setEllipsize(TruncateAt.END);

                RelativeLayout.LayoutParams textParams;

                // Text height is 60 dp in both branches; only the font size differs, 18 dp on
                // phones and 32 dp on tablets.
                if(MainActivity.isTablet==false) {
                    textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60f * displayDensity));


                    seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);


                } else {
                    textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60f * displayDensity));

                    seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f);
                }

                seriesName.setText(""+MainActivity.seriesBitmapArray.get(i)[2].toString());

                seriesName.setTypeface(MainActivity.openSans);
                seriesName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                seriesName.setPadding((int) (10f*displayDensity), 0, 0, 0);

                // RIGHT_OF 400 places the name beside this row's image, and CENTER_VERTICAL
                // centers it within the row.
                textParams.addRule(RelativeLayout.RIGHT_OF, 400);
                textParams.addRule(RelativeLayout.CENTER_VERTICAL);

                seriesLayout.addView(seriesName, textParams);

                View dividerLine = new View(getActivity());
                // A 1 px light grey line along the bottom of each row separates consecutive rows.
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                dividerLine.setBackgroundColor(Color.LTGRAY);

                seriesLayout.addView(dividerLine, dividerParams);





                // On click, the row's tag indexes the series array. The handler logs the podcasts
                // whose series equals the row's name and stores the chosen name and index in
                // MainActivity. It then derives the banner-sized and rounded images and broadcasts
                // CHOSE_SERIES.
                seriesLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.v("Touched Cell", "Name: " + MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2]);

                        // Only logs matches; the loop relies on PodcastService.titles and
                        // vimeoLink being index-aligned with PodcastService.series.
                        for(int s=0; s<PodcastService.series.size(); s++) {

                            if(PodcastService.series.get(s).equals(MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2])) {

                                Log.v("Podcast in Series", PodcastService.titles.get(s)+" is in "+MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2] + " with Video: " + PodcastService.vimeoLink.get(s));

                            }

                        }

                        // The cast assumes element 2 is a String; the row text shown to the user
                        // comes from the same element.
                        MainActivity.chosenSeries = (String)MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2];
                        MainActivity.chosenSeriesInt = (int)(Integer)v.getTag();

                        // Both bitmaps are computed before the broadcast so the receiver can read
                        // them from MainActivity straight away.
                        MainActivity.currentSeriesBitmap = scaleBitmap((Bitmap)MainActivity.seriesBitmapArray.get(MainActivity.chosenSeriesInt)[1]);
                        MainActivity.currentSeriesCorneredBitmap = getRoundedCornerBitmap((Bitmap)MainActivity.seriesBitmapArray.get(MainActivity.chosenSeriesInt)[1]);

                        Intent myIntent = new Intent();
                        myIntent.setAction("CHOSE_SERIES");
                        getActivity().sendBroadcast(myIntent);
                    }
                });

                // Uses the same swipe detection as the list listener, but returns false unless a
                // swipe fires, so the row's own click handling still sees DOWN and UP. Returning
                // true on a swipe keeps that UP from also becoming a click.
                seriesLayout.setOnTouchListener(new OnTouchListener() {
                    int padding = 0;
                    int initialx = 0;
                    int currentx;
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        if(event.getAction()==MotionEvent.ACTION_DOWN) {

                            padding = 0;

                            scrolling = false;
                            initialx = (int)event.getX();
                            currentx = (int)event.getX();

                            Log.v("Touched Down", "Touched Down in media cell: " + currentx + " " + initialx);

                            // Shares oldScroll with every other listener, so the most recent DOWN
                            // on any of them sets the baseline.
                            oldScroll = sv.getScrollY()/sv.getLayoutParams().height;


                        }

                        if(event.getAction()==MotionEvent.ACTION_MOVE) {
                            currentx = (int)event.getX();



                        }

                        if(event.getAction()==MotionEvent.ACTION_CANCEL) {


                            scrolling = true;
                            initialx = 0;

                        }


                        if(event.getAction()==MotionEvent.ACTION_UP) {


                            Log.v("Touched Up", "Touched Down in media: " + currentx + " " + initialx);



                            scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;



                            float difference = scrollPosition-oldScroll;

                            if(difference<0) {

                                difference = difference*-1;
                            }

                            if(difference>20f) {
                                scrolling = true;
                            }



                            if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&scrolling==false) {


                                Intent myIntent = new Intent();
                                myIntent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(myIntent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;

                                return true;


                            } else if(((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE)&&scrolling==false) {



                                Intent myIntent = new Intent();
                                myIntent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(myIntent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;

                                return true;


                            }


                            padding=0;
                            initialx = 0;
                            currentx = 0;

                        }

                        return false;
                    }
                });


                mainLinearLayout.addView(seriesLayout, seriesParams);

                seriesTag++;


            }

            // The ScrollView joins the activity's container only after all rows exist.
            addToScrollLayout.addView(sv);

        }

    }

    @Override
    public void onResume() {

        super.onResume();

    }


    /**
     * Releases the player and nulls the field, so a second call does nothing.
     */
    public void destroyMediaPlayer() {

        if(mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Implemented for OnCompletionListener but takes no action.
     */
    @Override
    public void onCompletion(MediaPlayer player) {


    }


    /**
     * Consumes every event without acting on it wherever this fragment is set as a touch listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }






    /**
     * Formats a millisecond count as HH:MM:SS. For 3,725,000 ms: 1 hour leaves 125,000 ms, which
     * is 2 minutes, and the remaining 5,000 ms is 5 seconds, giving "01:02:05". %02d pads to two
     * digits but does not cap, so 100 hours prints as "100".
     */
    private String getTimeString(long millis) {

        // Setting the length to 0 discards the previous result before appending the new one.
        if (buf == null)
            buf = new StringBuffer();
        else
            buf.setLength(0);

        int hours =  (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ( (millis % (1000*60*60)) / (1000*60) );
        int seconds = (int) ( ((millis % (1000*60*60)) % (1000*60)) / 1000 );

        buf
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();

    }

    /**
     * Only records the flag; it changes no views.
     */
    public void hideFragment() {
        fragmentHidden = true;

    }

    /**
     * Removes the banner and rows from the current ScrollView and shows the spinner. It needs a
     * prior build, since sv stays null until one happens and the spinner is created in
     * onActivityCreated.
     */
    public void blankList() {
        sv.removeAllViews();
        loadingSpinner.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds the whole list into a new ScrollView, mirroring onActivityCreated but without the
     * gotAllSermonInfo check and without creating a spinner. It needs onActivityCreated to have
     * run, since it clears imageViews and hides the existing spinner. With an empty series array,
     * no banner or rows are built and the spinner stays hidden.
     */
    public void refreshPlayer() {


        Intent mynewintent = new Intent();
        mynewintent.setAction("HIDE_BELL");
        getActivity().sendBroadcast(mynewintent);

        // The try absorbs the null returned when the download message view is missing.
        try {
            ImageView myImage = (ImageView)getActivity().findViewById(R.id.mediaDownloadMessage);
            myImage.setVisibility(View.GONE);
        } catch (Exception exe) {

        }


        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);

        // Emptied before the loop refills it, so indices stay aligned with the series array.
        imageViews.clear();

        loadingSpinner.setVisibility(View.INVISIBLE);

        RelativeLayout addToScrollLayout = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualMedia);
        sv = new ScrollView(getActivity());
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        sv.setLayoutParams(viewParams);
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);

        LinearLayout mainLinearLayout = new LinearLayout(getActivity());
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLinearLayout.setLayoutParams(linearParams);

        mainLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // Same as the list listener in onActivityCreated: it consumes all events and broadcasts a
        // swipe when a horizontal drag passes the threshold without a scroll.
        mainLinearLayout.setOnTouchListener(new OnTouchListener() {

            int padding = 0;
            int initialx = 0;
            int currentx;
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if(event.getAction()==MotionEvent.ACTION_DOWN) {

                    padding = 0;

                    scrolling = false;
                    initialx = (int)event.getX();
                    currentx = (int)event.getX();

                    oldScroll = sv.getScrollY()/sv.getLayoutParams().height;


                }

                if(event.getAction()==MotionEvent.ACTION_MOVE) {
                    currentx = (int)event.getX();



                }

                if(event.getAction()==MotionEvent.ACTION_CANCEL) {



                    scrolling = true;
                    initialx = 0;

                }

                if(event.getAction()==MotionEvent.ACTION_UP) {



                    scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;



                    if(scrolling==true) {
                        Log.v("Scroll Check", "Was Scrolling");
                    }

                    float difference = scrollPosition-oldScroll;

                    if(difference<0) {

                        difference = difference*-1;
                    }

                    if(difference>20f) {
                        scrolling = true;

                    }

                    if(initialx==0) {
                        Log.v("Returned", "Falsed");


                    }


                    if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&scrolling==false) {


                        Intent myIntent = new Intent();
                        myIntent.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(myIntent);
                        padding = 0;
                        initialx = 0;
                        currentx = 0;

                        return true;


                    } else if(((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE)&&scrolling==false) {

                        Log.v("Swiped Right", "Media Swiped Right");


                        Intent myIntent = new Intent();
                        myIntent.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(myIntent);
                        padding = 0;
                        initialx = 0;
                        currentx = 0;

                        return true;


                    }


                    if(scrolling==true) {
                        Log.v("Flipped Scrolling", "Flipped");

                    }


                    padding=0;
                    initialx = 0;
                    currentx = 0;
                }


                return true;
            }
        });

        sv.addView(mainLinearLayout);

        int width;
        int height;

        Point point = new Point();

        WindowManager mywindowmanager = getActivity().getWindowManager();

        // Same width derivation as in onActivityCreated, so in landscape the banner is again sized
        // for the portrait width.
        if (android.os.Build.VERSION.SDK_INT >= 13) {

            mywindowmanager.getDefaultDisplay().getSize(point);

            if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {

                width = point.x;
                height = point.y;

            } else {

                width = point.y;
                height = point.x;

            }

        } else {


            Display getOrient = mywindowmanager.getDefaultDisplay();
            if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                width = getOrient.getWidth();
                height = getOrient.getHeight();

            } else {
                width = getOrient.getHeight();
                height = getOrient.getWidth();

            }

        }

        float displayDensity =  getActivity().getResources().getDisplayMetrics().density; // Scale factor from dp to pixels


        // Same banner layout and sizes as the first build: 66/320 of width tall, three width/3
        // cells chained by ids 906 and 907.
        if(MainActivity.seriesBitmapArray.size()>0) {
            RelativeLayout banner = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 66 * width/320 );
            banner.setBackgroundColor(Color.parseColor("#CCCCCC"));
            banner.setId(4000);
            if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                banner.setVisibility(View.VISIBLE);

            } else {
                banner.setVisibility(View.GONE);

            }

            mainLinearLayout.addView(banner, bannerParams);

            RelativeLayout currentCell = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(width/3, 66 * width/320);
            currentCell.setId(906);
            currentCell.setBackgroundColor(Color.TRANSPARENT);

            banner.addView(currentCell, currentParams);

            Log.v("Our Measured Width", "Measured Widtgh To Check: " + width);

            // In this build the blog button occupies the left cell and the notes button the right,
            // the reverse of onActivityCreated.
            currentSeries = new ImageView(getActivity());
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));



            try {
                Log.v("Technically", "Technically, Current Should show works");
                currentSeries.setImageResource(R.drawable.blog_banner_third);
            } catch (Exception exe3) {
            }

            currentSeries.setAdjustViewBounds(true);
            currentSeries.setScaleType(ScaleType.FIT_XY);

            currentSeries.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent();
                    myIntent.setAction("SHOW_BLOG_FRAGMENT");
                    getActivity().sendBroadcast(myIntent);
                }
            });

            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            currentCell.addView(currentSeries, imageParams);

            RelativeLayout seminaryCell = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams seminaryParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));
            seminaryCell.setId(907);
            seminaryParams.addRule(RelativeLayout.RIGHT_OF, 906);
            seminaryCell.setBackgroundColor(Color.TRANSPARENT);

            banner.addView(seminaryCell, seminaryParams);

            Log.v("Our Measured Width", "Measured Widtgh To Check: " + width);

            seminarySeries = new ImageView(getActivity());
            RelativeLayout.LayoutParams imageParamsTwo = new RelativeLayout.LayoutParams((width/3), (66 * width/320));



            try {
                Log.v("Technically", "Technically, Current Should show works");
                seminarySeries.setImageResource(R.drawable.seminary_banner_third);
            } catch (Exception exe3) {
            }

            seminarySeries.setAdjustViewBounds(true);
            seminarySeries.setScaleType(ScaleType.FIT_XY);

            seminarySeries.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same rule as the first build: an empty seminary array with no load running
                    // triggers a reload request and a dialog instead of opening the screen.
                    if(MainActivity.loadingSeminaryInfo==false&&SeminaryService.seminaryArray.size()==0) {

                        Intent myIntent = new Intent();
                        myIntent.setAction("RELOAD_SEMINARY");
                        getActivity().sendBroadcast(myIntent);

                        ContextThemeWrapper mycontext;

                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                            mycontext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                        } else {
                            mycontext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);

                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(mycontext);

                        builder.setCancelable(true);
                        builder.setTitle("Issue Loading Wellspring Seminary");
                        builder.setMessage("There was an issue loading the Wellspring seminary. The Wellspring app will attempt to reload the data now. Please try pressing the seminary button again in 5 seconds");
                        builder.setNegativeButton("Close",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                    }
                                });


                        AlertDialog alert = builder.create();

                        alert.show();


                        return;

                    }

                    Intent myIntent = new Intent();
                    myIntent.setAction("SHOW_SEMINARY_FRAGMENT");
                    getActivity().sendBroadcast(myIntent);


                }
            });

            imageParamsTwo.addRule(RelativeLayout.CENTER_IN_PARENT);

            seminaryCell.addView(seminarySeries, imageParamsTwo);

            RelativeLayout nextCell = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));
            nextParams.addRule(RelativeLayout.RIGHT_OF, 907);
            nextCell.setBackgroundColor(Color.TRANSPARENT);

            banner.addView(nextCell, nextParams);

            secondSeries = new ImageView(getActivity());
            RelativeLayout.LayoutParams nextImageParams = new RelativeLayout.LayoutParams((width/3), (66 * width/320));



            try {
                secondSeries.setImageResource(R.drawable.notes_banner_third);
            } catch (Exception exe3) {
            }

            secondSeries.setAdjustViewBounds(true);
            secondSeries.setScaleType(ScaleType.FIT_XY);

            secondSeries.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent();
                    myIntent.setAction("SERMON_NOTES_FROM_MEDIA");
                    getActivity().sendBroadcast(myIntent);
                }
            });

            nextImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            nextCell.addView(secondSeries, nextImageParams);


        }

        // Restarting the tag count at 0 keeps each row's tag equal to its index in the series
        // array.
        seriesTag = 0;

        for(int i=0; i<MainActivity.seriesBitmapArray.size(); i++) {



            RelativeLayout seriesLayout = new RelativeLayout(getActivity());

            RelativeLayout.LayoutParams seriesParams;

            if(MainActivity.isTablet==true) {
                seriesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120.0f*displayDensity));

            } else {
                seriesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(70.0f*displayDensity));

            }

            seriesLayout.setBackgroundColor(Color.WHITE);

            seriesLayout.setTag(seriesTag);

            ImageView seriesImage = new ImageView(getActivity());
            seriesImage.setId(400);

            RelativeLayout.LayoutParams imageParams;
            if(MainActivity.isTablet==true) {
                imageParams = new RelativeLayout.LayoutParams((int)(231.0f * displayDensity), (int)(120.0f * displayDensity));

            } else {
                imageParams = new RelativeLayout.LayoutParams((int)(135.0f * displayDensity), (int)(70.0f * displayDensity));

            }

            imageParams.setMargins(-4, 0, 0, 0);

            seriesImage.setImageBitmap((Bitmap)MainActivity.seriesBitmapArray.get(i)[1]);
            seriesImage.setAdjustViewBounds(true);
            seriesImage.setScaleType(ScaleType.FIT_XY);

            imageViews.add(seriesImage);

            seriesLayout.addView(seriesImage, imageParams);

            TextView seriesName = new TextView(getActivity().getBaseContext());
            seriesName.setTextColor(Color.BLACK);

            seriesName.setSingleLine(true);
            seriesName.setEllipsize(TruncateAt.END);

            RelativeLayout.LayoutParams textParams;

            if(MainActivity.isTablet==false) {
                textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60f * displayDensity));


                seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);


            } else {
                textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60f * displayDensity));

                seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f);
            }

            seriesName.setText(""+MainActivity.seriesBitmapArray.get(i)[2].toString());

            seriesName.setTypeface(MainActivity.openSans);
            seriesName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            seriesName.setPadding((int) (10f*displayDensity), 0, 0, 0);

            textParams.addRule(RelativeLayout.RIGHT_OF, 400);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);

            seriesLayout.addView(seriesName, textParams);

            View dividerLine = new View(getActivity());
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dividerLine.setBackgroundColor(Color.LTGRAY);

            seriesLayout.addView(dividerLine, dividerParams);





            // Same selection logic as in onActivityCreated, except the log line omits the video
            // link.
            seriesLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.v("Touched Cell", "Name: " + MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2]);

                    for(int s=0; s<PodcastService.series.size(); s++) {

                        if(PodcastService.series.get(s).equals(MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2])) {

                            Log.v("Podcast in Series", PodcastService.titles.get(s)+" is in "+MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2]);

                        }

                    }

                    MainActivity.chosenSeries = (String)MainActivity.seriesBitmapArray.get((Integer)v.getTag())[2];
                    MainActivity.chosenSeriesInt = (int)(Integer)v.getTag();

                    MainActivity.currentSeriesBitmap = scaleBitmap((Bitmap)MainActivity.seriesBitmapArray.get(MainActivity.chosenSeriesInt)[1]);
                    MainActivity.currentSeriesCorneredBitmap = getRoundedCornerBitmap((Bitmap)MainActivity.seriesBitmapArray.get(MainActivity.chosenSeriesInt)[1]);

                    Intent myIntent = new Intent();
                    myIntent.setAction("CHOSE_SERIES");
                    getActivity().sendBroadcast(myIntent);
                }
            });

            // Same row swipe listener as in onActivityCreated: it returns false unless a swipe
            // fires, so taps still reach the click handler.
            seriesLayout.setOnTouchListener(new OnTouchListener() {
                int padding = 0;
                int initialx = 0;
                int currentx;
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    if(event.getAction()==MotionEvent.ACTION_DOWN) {

                        padding = 0;

                        scrolling = false;
                        initialx = (int)event.getX();
                        currentx = (int)event.getX();

                        oldScroll = sv.getScrollY()/sv.getLayoutParams().height;


                    }

                    if(event.getAction()==MotionEvent.ACTION_MOVE) {
                        currentx = (int)event.getX();



                    }

                    if(event.getAction()==MotionEvent.ACTION_CANCEL) {


                        scrolling = true;
                        initialx = 0;

                    }


                    if(event.getAction()==MotionEvent.ACTION_UP) {



                        scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;



                        float difference = scrollPosition-oldScroll;

                        if(difference<0) {

                            difference = difference*-1;
                        }

                        if(difference>20f) {
                            scrolling = true;
                        }



                        if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&scrolling==false) {


                            Intent myIntent = new Intent();
                            myIntent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(myIntent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                            return true;


                        } else if(((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE)&&scrolling==false) {



                            Intent myIntent = new Intent();
                            myIntent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(myIntent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                            return true;


                        }


                        padding=0;
                        initialx = 0;
                        currentx = 0;

                    }

                    return false;
                }
            });


            mainLinearLayout.addView(seriesLayout, seriesParams);

            seriesTag++;


        }

        addToScrollLayout.addView(sv);

    }

    /**
     * Replaces each row image with the bitmap at the same index. It assumes imageViews has at
     * least as many entries as the series array; otherwise get throws IndexOutOfBoundsException.
     */
    public void changeImages() {
        for(int i=0; i<MainActivity.seriesBitmapArray.size(); i++) {

            imageViews.get(i).setImageBitmap((Bitmap)MainActivity.seriesBitmapArray.get(i)[1]);

        }
    }



    /**
     * Makes the view's bitmap background tile in both directions; a background that is absent or
     * not a BitmapDrawable is left unchanged.
     */
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {

                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
            }
        }
    }

    /**
     * Returns an ARGB_8888 copy of bmp at the same size with corners rounded at a 20 dp radius (40
     * px at density 2.0); pixels outside the rounded shape are transparent.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bmp) {
        float displayDensity =  getActivity().getResources().getDisplayMetrics().density; // Scale factor from dp to pixels

        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        // Only the mask's opaque alpha matters; the SRC_IN step replaces its grey colour with the
        // bitmap's pixels.
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        RectF rectF = new RectF(rect);

        float roundPx = 20*displayDensity;

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the areas outside the rounded rectangle
        // stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source only where the destination already has alpha, so drawing bmp
        // over the rounded mask clips it to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);



        return output;
    }

    /**
     * Scales the bitmap to fit inside a box Measuredwidth wide and Measuredwidth*250/768 tall,
     * keeping its aspect ratio; ScaleToFit.CENTER uses the smaller of the two ratios. With
     * Measuredwidth 1080 the box is 1080x351, and a 600x300 image scales by min(1.8, 1.17) to
     * about 702x351.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale) {

        Matrix mMatrix = new Matrix();
        mMatrix.setRectToRect(new RectF(0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight()), new RectF(0, 0, MainActivity.Measuredwidth, MainActivity.Measuredwidth*250/768) , Matrix.ScaleToFit.CENTER);

        // Applies the matrix to the whole source with filtering on, which smooths the scaled
        // pixels.
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), mMatrix, true);

    }

    /**
     * Required by OnItemClickListener; takes no action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {



    }

}
