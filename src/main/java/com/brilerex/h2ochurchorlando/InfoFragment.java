/*
 * Builds an information screen in code once its host layout has been measured, and turns
 * horizontal drags on that screen into broadcast swipe events. onActivityCreated picks map
 * coordinates and swipe thresholds, then registers a one-shot global layout listener. That
 * listener measures the container, sizes everything from the screen size class and the display,
 * and adds a ScrollView holding a header image and seven tappable rows separated by dividers. Each
 * row opens an external intent when tapped, while a touch routine repeated on every row weighs
 * horizontal travel against scroll change, using the static scrolling flag and the oldScroll and
 * scrollPosition fields, to choose between tap, swipe and scroll. A self-reposting runnable
 * cross-fades two image views and is stopped by the flag onPause sets, and onConfigurationChanged
 * shows or hides views by fixed ids on rotation.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class InfoFragment extends Fragment {

    RelativeLayout rl;
    /**
     * Two stacked image views for the cross-fade: frontRotater fades in over backRotater, and
     * backRotater then takes the same picture so the next fade starts from a matching image.
     */
    ImageView frontRotater, backRotater;
    Button requestPrayer, callUs, viewCalendar, emailUs, viewMap, visitSite;
    /**
     * Index into the rotater's three-entry picture array; it is incremented before use and wraps
     * from 2 back to 0, so the first run shows index 1.
     */
    int pictureInt = 0;
    /**
     * Set at the start of every rotater run and cleared only when a run finds the fragment hidden
     * and stops rescheduling.
     */
    boolean rotaterCreated = false;
    /**
     * True during the one-second fade, from the start of the alpha animation until the delayed
     * runnable hides frontRotater.
     */
    boolean switching = false;
    /**
     * Set by onPause and cleared by onResume; while true the rotater neither fades nor reposts
     * itself.
     */
    boolean hidingFragment = false;
    /**
     * Set by onPause and not read or cleared anywhere in this class.
     */
    boolean fromPause = false;
    /**
     * True while a rotater run is queued five seconds ahead; onResume reads it together with
     * rotaterCreated.
     */
    boolean waitingForRotation = false;
    /**
     * Scroll measure taken at touch release; see the worked example at the touch-down reading in
     * the listeners below.
     */
    float scrollPosition = 0;
    /**
     * Scroll measure taken at touch-down; the release handler compares scrollPosition against it
     * to decide whether the gesture was a scroll.
     */
    float oldScroll = 0;
    /**
     * Screen size class remembered from the last layout build; it is also the starting value if
     * reading the configuration throws, so the first failure leaves "Unknown", which matches no
     * size branch.
     */
    String screenSizeLocal = "Unknown";
    boolean wantAddress, gotAddress;
    /**
     * Start point of the directions link; set in onActivityCreated and read only when the
     * directions row is tapped.
     */
    double latitude, longitude;
    /**
     * The ScrollView built in the layout listener; every touch listener reads its scroll offset
     * and layout height, so no touch may be handled before the listener has run.
     */
    ScrollView sv;
    /**
     * Public and static, so one value is shared by every listener here, every instance of this
     * fragment and any other class; each ACTION_DOWN resets it to false.
     */
    public static boolean scrolling;
    /**
     * Horizontal travel in pixels, scaled from density-independent units in onActivityCreated,
     * that a release must exceed to count as a swipe.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;

    // Fades the next picture in every 5 seconds while the fragment is shown
    private Runnable rotater = new Runnable() {
        // Each run advances the picture, fades it in, and schedules itself again through
        // frontRotater, so the loop lasts only as long as the hidingFragment check lets it repost.
        public void run() {
            rotaterCreated = true;
            // When the fragment is hidden the fade is skipped entirely, and the code below ends
            // the loop instead of rescheduling.
            if (!hidingFragment) {
                Integer[] pics = {R.drawable.android_icon, R.drawable.android_icon, R.drawable.android_icon};
                // Pre-increment with wrap: 0 becomes 1, 1 becomes 2, 2 becomes 3 and is reset to
                // 0, keeping the index inside the three-entry array.
                pictureInt++;
                if (pictureInt > 2)
                    pictureInt = 0;
                frontRotater.setImageResource(pics[pictureInt]);
                // frontRotater must be visible before the fade starts, since the delayed step
                // below hides it again once the fade is done.
                frontRotater.setVisibility(View.VISIBLE);
                switching = true;
                // Alpha from 0 to 1 over 1000 ms, so the new picture fades in on top of
                // backRotater, which still shows the previous one.
                AlphaAnimation alpha = new AlphaAnimation(0, 1);
                alpha.setDuration(1000);
                frontRotater.startAnimation(alpha);
                // Runs after the same 1000 ms as the animation: it copies the now-current picture
                // to backRotater and hides frontRotater, leaving only the back view on screen
                // until the next fade.
                frontRotater.postDelayed(new Runnable() {
                    public void run() {
                        switching = false;
                        backRotater.setImageResource(pics[pictureInt]);
                        frontRotater.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
            // Cleared first, because this run has just consumed the pending repost; it is set
            // again only if another run is queued.
            waitingForRotation = false;
            if (!hidingFragment) {
                waitingForRotation = true;
                // Next run 5000 ms later; each fade lasts 1000 ms, so a picture stays still for
                // about four seconds between fades.
                frontRotater.postDelayed(rotater, 5000);
            } else
                rotaterCreated = false;
        }
    };

    public View.OnTouchListener gestureListener;

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        // Only passes the visibility hint to the base Fragment; nothing in this class reacts to
        // it.
        super.setUserVisibleHint(isFragmentVisible_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the view is returned unattached to container, and the fragment
        // framework adds it.
        View view = inflater.inflate(R.layout.info_fragment, container, false);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Scale factor from dp to pixels; for example, at density 2.0 the -30 and 20 dp margins
        // below become -60 and 40 pixels.
        float density = getActivity().getResources().getDisplayMetrics().density;
        // Only landscape and portrait are handled; any other orientation value leaves every view
        // unchanged.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape
            try {
                // Views are looked up by fixed numeric ids in the whole activity; 4000 is the
                // header image that the layout listener creates.
                ImageView iv = (ImageView) getActivity().findViewById(1501);
                iv.setVisibility(View.GONE);
                ImageView onLine = (ImageView) getActivity().findViewById(4000);
                onLine.setVisibility(View.GONE);
                RelativeLayout rlx = (RelativeLayout) getActivity().findViewById(1500);
                LinearLayout.LayoutParams forRLX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                forRLX.gravity = Gravity.CENTER_HORIZONTAL;
                // Landscape pulls the block up by 30 dp and adds 20 dp below it; casting density
                // products to int truncates toward zero.
                forRLX.setMargins(0, (int) (-30 * density), 0, (int) (20 * density));
                rlx.setLayoutParams(forRLX);
            } catch (Exception e) {
            }
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait
            try {
                // Portrait restores both images that landscape hid, so rotating back and forth
                // toggles them symmetrically.
                ImageView iv = (ImageView) getActivity().findViewById(1501);
                iv.setVisibility(View.VISIBLE);
                ImageView onLine = (ImageView) getActivity().findViewById(4000);
                onLine.setVisibility(View.VISIBLE);
                RelativeLayout rlx = (RelativeLayout) getActivity().findViewById(1500);
                LinearLayout.LayoutParams forRLX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                forRLX.gravity = Gravity.CENTER_HORIZONTAL;
                // Portrait uses a larger upward pull of 60 dp and no bottom margin.
                forRLX.setMargins(0, (int) (-60 * density), 0, 0);
                rlx.setLayoutParams(forRLX);
            } catch (Exception e) {
            }
        }

    }

    // Here is where we store what happens after the activity is automatically created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the view tree is measured, so size-dependent work is deferred to the global
        // layout listener registered below.
        super.onActivityCreated(savedInstanceState);
        Log.v("Firing", "HERE");
        // Uses the coordinates held on MainActivity when MainActivity.gotAddress is true,
        // otherwise a fixed fallback pair.
        if (MainActivity.gotAddress) {
            latitude = MainActivity.latitude;
            longitude = MainActivity.longitude;
        } else {
            latitude = 40.153070;
            longitude = -83.0159102;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 120 dp to pixels with the densityDpi/160 ratio and rounds by adding 0.5 before
        // truncating; at 480 dpi this gives 120 × 3 + 0.5 = 360.5, which truncates to 360 pixels.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
        // Same conversion: 250 dp at 480 dpi becomes 750 pixels, and the velocity figure below
        // becomes 600.
        REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * metrics.densityDpi / 160.0f + 0.5);

        // The container must already be in the activity's view hierarchy; if findViewById returns
        // null, the next call throws.
        RelativeLayout v = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
        // The screen is built only after this container has real dimensions, because its height
        // and width feed the row margins.
        v.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);

        // Runs after the listener is registered and assigns latitude and longitude again; the
        // directions click handler reads the fields at tap time, so the values left here are the
        // start point it uses.
        if (MainActivity.gotAddress) {
            latitude = MainActivity.latitude;
            longitude = MainActivity.longitude;
        } else {
            latitude = 41.703044;
            longitude = -81.246351;
        }
    }


    /**
     * Builds the whole scrollable screen on the first layout pass of the container, when its size
     * is known.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            RelativeLayout theRL = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
            Log.v("Home Height", "INFOrlrl Content Height: " + theRL.getHeight());
            // Before Jelly Bean the removal method has the older name
            // removeGlobalOnLayoutListener; both calls unregister this same listener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Removing the listener first makes the build run once; otherwise adding the
                // ScrollView at the end triggers another layout pass and another full build.
                theRL.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
            } else {
                theRL.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
            }

            // get the pixel density once for the class, makes math easier
            float density = getResources().getDisplayMetrics().density;

            // track the size
            int fullSize = theRL.getHeight();
            // fullSize is the longer side of the container; with a 1080 × 1800 container it is
            // 1800, and the row margins below become 1800 × 0.015 = 27 pixels.
            if (fullSize < theRL.getWidth())
                fullSize = theRL.getWidth();

            // Set up scroll
            sv = new ScrollView(getActivity());
            // Plain ViewGroup params with MATCH_PARENT height; the touch listeners divide by this
            // height, which Android defines as -1.
            ViewGroup.LayoutParams forScroll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv.setLayoutParams(forScroll);
            sv.setBackgroundColor(Color.TRANSPARENT);
            sv.setVerticalFadingEdgeEnabled(false);
            // Fill-viewport stretches the child to the visible height even when the rows are
            // shorter, so allRight's touch area covers the whole container.
            sv.setFillViewport(true);

            // Vertical column that receives, in order, the header image, then each row followed by
            // a one-pixel-tall divider.
            LinearLayout allRight = new LinearLayout(getActivity());
            ViewGroup.LayoutParams forAllRight = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            allRight.setLayoutParams(forAllRight);
            allRight.setBackgroundColor(Color.TRANSPARENT);
            allRight.setOrientation(LinearLayout.VERTICAL);
            // Touch handler for the column itself, for touches that land outside any row; it uses
            // the same swipe test as the rows but consumes every event.
            allRight.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    // Each new gesture clears the shared scrolling flag and records the start x,
                    // in the coordinates of the view being touched.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // getScrollY() and the layout height are both ints, and the height is
                        // MATCH_PARENT (-1), so this gives the scroll offset negated: scrollY 150
                        // stores -150.0 in oldScroll.
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    // Only the latest x is kept, so the swipe distance is measured from the down
                    // point to the last move point.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    // A cancel, which a parent sends when it takes over the gesture, marks the
                    // gesture as scrolling and clears the start x.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    // Like the row listeners, it reads the scroll position at touch-down and at
                    // release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Same negated reading as at touch-down; scrollY 185 gives -185.0.
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                        if (scrolling)
                            Log.v("Scroll Check", "Was Scrolling");

                        float scrollChange;
                        // Absolute difference of the two readings: oldScroll -150 and
                        // scrollPosition -185 give -35, which becomes 35.
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        // More than 20 pixels of vertical scroll between down and up marks the
                        // gesture as a scroll, and the swipe tests below then fail.
                        if (scrollChange > 20) {
                            scrolling = true;
                        }


                        if (initialx == 0)
                            Log.v("Returned", "Falsed");


                        // Leftward swipe: start x minus end x must exceed the threshold; with a
                        // threshold of 360, moving from 700 to 300 gives 400 and broadcasts
                        // SWIPED_LEFT.
                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            // A broadcast with only an action set, so any receiver registered for
                            // that action string gets it.
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Log.v("Swiped Right", "Media Swiped Right");
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            if (scrolling)
                                Log.v("Flipped Scrolling", "Flipped");
                            // Neither swipe qualified; the coordinates are reset so a release
                            // without a later down cannot reuse stale values.
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // Returning true for every action, including ACTION_DOWN, makes allRight the
                    // target for the rest of the gesture.
                    return true;
                }
            });
            // Only the column goes into the ScrollView; the ScrollView itself is attached to theRL
            // at the end of the build.
            sv.addView(allRight);

            String screenSize = screenSizeLocal;

            int size;

            try {
                // Keeps only the size bits of screenLayout for the switch below.
                size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                // Preset to "large" so that if no case matches the value is still set, the same
                // outcome as the default branch.
                screenSize = "large";
                switch (size) {
                    case Configuration.SCREENLAYOUT_SIZE_LARGE:
                        Log.v("LARGE SCREEN", "We have a large screen");
                        screenSize = "large";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                        Log.v("NORMAL SCREEN", "We have a normal screen");
                        screenSize = "normal";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_SMALL:
                        Log.v("SMALL SCREEN", "We have a small screen");
                        screenSize = "small";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                        Log.v("XLARGE SCREEN", "We have a XLARGE screen");
                        // XLARGE is stored as "huge", the word every later size check compares
                        // against.
                        screenSize = "huge";
                        break;
                    // Undefined size values fall back to the large layout, with 73% row width and
                    // 33 dip text.
                    default:
                        screenSize = "large";
                        break;
                }
            } catch (Exception e) {
            }

            // Remembered for the next build, which starts from this value if the configuration
            // read throws.
            screenSizeLocal = screenSize;

            // check the orientation - if it's landscape, we are going to check the height, not width
            int deviceSize = 0;
            Point size2 = new Point();
            WindowManager w = getActivity().getWindowManager();

            // API 13 added Display.getSize; older versions use the separate getWidth and getHeight
            // calls below.
            if (android.os.Build.VERSION.SDK_INT >= 13) {
                w.getDefaultDisplay().getSize(size2);
                // Takes width in portrait and height otherwise: a 1080 × 1920 portrait display
                // gives 1080, and the same display in landscape reports 1920 × 1080 and also gives
                // 1080.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    deviceSize = size2.x;
                } else {
                    deviceSize = size2.y;
                }
            } else {
                // Pre-13 path with the same orientation rule; the unassigned getHeight and
                // getWidth calls have no effect on deviceSize.
                Display d = w.getDefaultDisplay();
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    deviceSize = d.getWidth();
                    d.getHeight();
                } else {
                    deviceSize = d.getHeight();
                    d.getWidth();
                }
            }


            // Divider width in dp; at density 2.0 each divider is 560 pixels wide and 2 pixels
            // tall.
            final int cellWidth = 280;

            // Header image across the top
            ImageView warnImage = new ImageView(getActivity());
            // Header height is tied to deviceSize by the ratio 548/1536 in integer math, plus 1:
            // with deviceSize 1080, 1080 × 548 = 591840, divided by 1536 gives 385, plus 1 gives
            // 386 pixels.
            LinearLayout.LayoutParams forWarnImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, deviceSize * 548 / 1536 + 1);
            // The id lets onConfigurationChanged find this header and hide it in landscape.
            warnImage.setId(4000);
            // Negative side margins push the header one pixel past each edge of the column.
            forWarnImage.setMargins(-1, -0, -1, -0);
            warnImage.setImageResource(R.drawable.h2o_about_header);
            warnImage.setAdjustViewBounds(true);
            // FIT_XY stretches the drawable to exactly the computed box, ignoring its own aspect
            // ratio.
            warnImage.setScaleType(ImageView.ScaleType.FIT_XY);
            allRight.addView(warnImage, forWarnImage);


            // set up the relative layout to hold the title and icon of the first cell (Connection Card)
            RelativeLayout firstRow = new RelativeLayout(getActivity());
            // Large and huge screens get a fixed row width; all other size classes let the row
            // wrap its content.
            LinearLayout.LayoutParams forFirstRow = null;

            // set up the parameters of the various layouts
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                // Row width is 73% of deviceSize, truncated: 1536 × 0.73 = 1121.28 becomes 1121
                // pixels.
                forFirstRow = new LinearLayout.LayoutParams((int) (deviceSize * 0.73f), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else
                forFirstRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            forFirstRow.gravity = Gravity.CENTER_HORIZONTAL;

            firstRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser is always shown, even when a default browser is set, titled with
                    // the text given here.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/FORM_ID/viewform?c=0&w=1"));
                    startActivity(Intent.createChooser(browserIntent, "Open Riverside's Welcome Card With..."));
                    Integer x = (Integer) v.getTag();
                    Log.v("Touched Cell", "Tag: " + x);
                }
            });
            // Row touch handler with the same swipe test as the column, but it returns false
            // unless a swipe is found on release, so the row's own click handling still runs for a
            // plain tap.
            firstRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // Resetting the shared flag on every down means a scroll detected in an
                        // earlier gesture never blocks this one.
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Release-time reading used only to decide whether the gesture was a
                        // scroll, with the same -1 height divisor as the touch-down reading.
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        float scrollChange;
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        if (scrollChange > 20) {
                            scrolling = true;
                        }

                        // A swipe returns true on ACTION_UP, so the view's onTouchEvent never sees
                        // the release and the row's click listener does not fire.
                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // False passes each event on to the view's own onTouchEvent, which turns a
                    // short press and release into the click handled above.
                    return false;
                }
            });
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                forFirstRow.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (screenSize.equals("huge")) {
                // Top and bottom margins are 1.5% of fullSize, left and right zero; the huge
                // branch and the other branch compute the same values.
                forFirstRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            } else
                forFirstRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            firstRow.setBackgroundColor(Color.TRANSPARENT);

            // Set up the row's icon and text in the relative layout
            ImageView icon1 = new ImageView(getActivity());
            // The label below is placed RIGHT_OF id 500; that rule is resolved among the children
            // of this row's RelativeLayout, so every row can reuse 500 for its own icon.
            icon1.setId(500);
            RelativeLayout.LayoutParams f_icon = null;

            // set up and add the icon to the relative layout
            if (screenSize.equals("huge") || screenSize.equals("large"))
                f_icon = new RelativeLayout.LayoutParams((int) (118 * density), (int) (118 * density));
            else
                f_icon = new RelativeLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            // A 10 dp gap separates the icon from the label on its right.
            f_icon.setMargins(0, 0, (int) (10 * density), 0);
            icon1.setImageResource(R.drawable.connection_card_icon);
            firstRow.addView(icon1, f_icon);

            // set up the text, and add it to the relative layout
            TextView text1 = new TextView(getActivity());
            RelativeLayout.LayoutParams f_text1 = null;
            // Only the "normal" class gets a fixed 225 dp label width, so long text wraps there;
            // other classes wrap content.
            if (screenSize.equals("normal") || screenSize.equals("normal"))
                f_text1 = new RelativeLayout.LayoutParams((int) (225 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            else
                f_text1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            text1.setText("Welcome Card");
            text1.setBackgroundColor(Color.TRANSPARENT);
            text1.setTypeface(MainActivity.openSans);
            text1.setTextColor(Color.parseColor("#f47b33"));
            // The "small" class gets none of these calls and keeps the TextView's default text
            // size.
            if (screenSize.equals("normal"))
                text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            if (screenSize.equals("large"))
                text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
            if (screenSize.equals("huge")) {
                text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
            }
            // Vertically centred in the row and placed to the right of the icon, whose size sets
            // the row height on most screens.
            f_text1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            f_text1.addRule(RelativeLayout.RIGHT_OF, 500);

            firstRow.addView(text1, f_text1);
            // Rows are added directly to the column; allRight's own listener sees only touches
            // that miss every row.
            allRight.addView(firstRow, forFirstRow);


            ImageView img1 = new ImageView(getActivity());
            // Dividers use the fixed 280 dp width on every size class, unlike the rows, whose
            // width depends on deviceSize on large screens.
            LinearLayout.LayoutParams forImg1 = new LinearLayout.LayoutParams((int) (cellWidth * density), (int) (1 * density));
            img1.setImageResource(R.drawable.blog_divider);
            forImg1.gravity = Gravity.CENTER_HORIZONTAL;
            allRight.addView(img1, forImg1);

            RelativeLayout secondRow = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams forSecondRow = null;
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                // Same sizing rule as the first row: a fixed 73% of deviceSize on large and huge,
                // wrap content otherwise.
                forSecondRow = new LinearLayout.LayoutParams((int) (deviceSize * 0.73f), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else
                forSecondRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            forSecondRow.gravity = Gravity.CENTER_HORIZONTAL;
            secondRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing when no destination latitude is known, either null or
                    // empty.
                    if (LTGService.addressLatitude != null && LTGService.addressLatitude.length() > 0) {
                        // saddr is this fragment's latitude and longitude as formatted doubles,
                        // and daddr is the LTGService pair; for example, 1.5 and 2.5 give
                        // saddr=1.5,2.5.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com?saddr="
                                        + latitude + "," + longitude + "&daddr=" + LTGService.addressLatitude +","+ LTGService.addressLongitude));
                        // When the maps app is present the intent names its activity directly,
                        // skipping app selection; otherwise the system resolves the http URL
                        // itself.
                        if (isAppInstalled("com.google.android.apps.maps")) {
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        }
                        // Unlike the other rows, this one starts the intent without a chooser.
                        startActivity(intent);
                    }
                }
            });
            // Same swipe handling as the first row; a swipe over this row sends the broadcast and
            // suppresses the directions tap.
            secondRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // Touch-down reading of the negated scroll offset, compared at release
                        // against the scroll threshold of 20 pixels.
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        float scrollChange;
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        if (scrollChange > 20) {
                            scrolling = true;
                        }

                        // Left swipe needs start x minus end x above the threshold; an 80-pixel
                        // drag with a 360-pixel threshold falls through to the reset branch and,
                        // as a tap, may open directions.
                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // Returning false on down keeps the row's own pressed and click handling
                    // active for this gesture.
                    return false;
                }
            });
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                forSecondRow.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (screenSize.equals("huge")) {
                // Same 1.5% top and bottom margin on every size class; at fullSize 2560 it is 38
                // pixels.
                forSecondRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            } else
                forSecondRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            secondRow.setBackgroundColor(Color.TRANSPARENT);

            // Set up the row's icon and text in the relative layout
            ImageView icon2 = new ImageView(getActivity());
            // Reuses id 500; see the first row for why that still places this row's label
            // correctly.
            icon2.setId(500);
            RelativeLayout.LayoutParams s_icon = null;

            // set up and add the icon to the relative layout
            if (screenSize.equals("huge") || screenSize.equals("large"))
                s_icon = new RelativeLayout.LayoutParams((int) (118 * density), (int) (118 * density));
            else
                s_icon = new RelativeLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            s_icon.setMargins(0, 0, (int) (10 * density), 0);
            icon2.setImageResource(R.drawable.location_icon);
            secondRow.addView(icon2, s_icon);

            // set up the text, and add it to the relative layout
            TextView text2 = new TextView(getActivity());
            RelativeLayout.LayoutParams s_text = null;
            // A fixed 225 dp label width on normal screens only, as in the first row.
            if (screenSize.equals("normal"))
                s_text = new RelativeLayout.LayoutParams((int) (225 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            else
                s_text = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            text2.setText("Get Directions");
            text2.setBackgroundColor(Color.TRANSPARENT);
            text2.setTypeface(MainActivity.openSans);
            text2.setTextColor(Color.parseColor("#f47b33"));
            if (screenSize.equals("normal"))
                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            if (screenSize.equals("large"))
                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
            if (screenSize.equals("huge")) {
                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
            }
            s_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Places "Get Directions" to the right of this row's own icon.
            s_text.addRule(RelativeLayout.RIGHT_OF, 500);
            secondRow.addView(text2, s_text);
            allRight.addView(secondRow, forSecondRow);


            ImageView img2 = new ImageView(getActivity());
            LinearLayout.LayoutParams forImg2 = new LinearLayout.LayoutParams((int) (cellWidth * density), (int) (1 * density));
            img2.setImageResource(R.drawable.blog_divider);
            forImg2.gravity = Gravity.CENTER_HORIZONTAL;
            // Divider between the directions row and the story row.
            allRight.addView(img2, forImg2);

            RelativeLayout thirdRow = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams forThirdRow = null;
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                // Row width on large screens: deviceSize 1200 gives 876 pixels.
                forThirdRow = new LinearLayout.LayoutParams((int) (deviceSize * 0.73f), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else
                forThirdRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            forThirdRow.gravity = Gravity.CENTER_HORIZONTAL;
            thirdRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a video playlist URL through a chooser titled with the text below.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=PLAYLIST_ID"));
                    startActivity(Intent.createChooser(browserIntent, "Open Riverside's Stories With..."));
                    Integer x = (Integer) v.getTag();
                    Log.v("Touched Cell", "Tag: " + x);
                }
            });
            // The same swipe and scroll test again; its counters belong to this listener instance,
            // while scrolling and the scroll readings are shared fields.
            thirdRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // The touch-down reading overwrites the shared oldScroll, so whichever
                        // listener saw the latest down owns the comparison.
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Release-time reading; a 10-pixel scroll gives a change of 10, below the
                        // threshold, so a horizontal drag still counts as a swipe.
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        float scrollChange;
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        // More than 20 pixels of scroll, for example 25, cancels any swipe for
                        // this gesture.
                        if (scrollChange > 20) {
                            scrolling = true;
                        }


                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // Non-swipe events fall through to the row's click handling.
                    return false;
                }
            });
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                forThirdRow.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (screenSize.equals("huge")) {
                // Top and bottom margin 1.5% of fullSize, as on the rows above.
                forThirdRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            } else
                forThirdRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            thirdRow.setBackgroundColor(Color.TRANSPARENT);

            // Set up the row's icon and text in the relative layout
            ImageView icon3 = new ImageView(getActivity());
            // Icon id 500 again, resolved within this row only.
            icon3.setId(500);
            RelativeLayout.LayoutParams t_icon = null;

            // set up and add the icon to the relative layout
            if (screenSize.equals("huge") || screenSize.equals("large"))
                t_icon = new RelativeLayout.LayoutParams((int) (118 * density), (int) (118 * density));
            else
                t_icon = new RelativeLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            t_icon.setMargins(0, 0, (int) (10 * density), 0);
            icon3.setImageResource(R.drawable.video_info_button);
            thirdRow.addView(icon3, t_icon);

            // set up the text, and add it to the relative layout
            TextView text3 = new TextView(getActivity());
            RelativeLayout.LayoutParams t_text = null;
            // The fixed 225 dp width on normal screens keeps "Our Story" the same width as the
            // other labels.
            if (screenSize.equals("normal"))
                t_text = new RelativeLayout.LayoutParams((int) (225 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            else
                t_text = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            text3.setText("Our Story");
            text3.setBackgroundColor(Color.TRANSPARENT);
            text3.setTypeface(MainActivity.openSans);
            text3.setTextColor(Color.parseColor("#f47b33"));
            if (screenSize.equals("normal"))
                text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            if (screenSize.equals("large"))
                text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
            if (screenSize.equals("huge")) {
                text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
            }
            t_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Label placed to the right of this row's icon.
            t_text.addRule(RelativeLayout.RIGHT_OF, 500);
            thirdRow.addView(text3, t_text);
            allRight.addView(thirdRow, forThirdRow);

            ImageView img3 = new ImageView(getActivity());
            LinearLayout.LayoutParams forImg3 = new LinearLayout.LayoutParams((int) (cellWidth * density), (int) (1 * density));
            img3.setImageResource(R.drawable.blog_divider);
            forImg3.gravity = Gravity.CENTER_HORIZONTAL;
            // Divider between the story row and the website row.
            allRight.addView(img3, forImg3);

            RelativeLayout fourthRow = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams forFourthRow = null;
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                // The same 73% width rule for the website row.
                forFourthRow = new LinearLayout.LayoutParams((int) (deviceSize * 0.73f), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else
                forFourthRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            forFourthRow.gravity = Gravity.CENTER_HORIZONTAL;
            fourthRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the site's home page in a browser chosen by the user.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.riverside.example/"));
                    startActivity(Intent.createChooser(browserIntent, "Open Riverside's Website With..."));
                    Integer x = (Integer) v.getTag();
                    Log.v("Touched Cell", "Tag: " + x);
                }
            });
            // The same swipe detection; SWIPED_LEFT and SWIPED_RIGHT carry no data about which row
            // was touched.
            fourthRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Release reading for the website row; the same negation by the -1 height
                        // applies.
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        float scrollChange;
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        if (scrollChange > 20) {
                            scrolling = true;
                        }


                        // A left swipe of at least threshold plus one pixel sends SWIPED_LEFT and
                        // returns true, so the website is not opened.
                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // Returning false lets a plain tap reach the click listener above.
                    return false;
                }
            });
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                forFourthRow.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (screenSize.equals("huge")) {
                // Margins depend on fullSize, not deviceSize, so they follow the container's
                // longer side in either orientation.
                forFourthRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            } else
                forFourthRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            fourthRow.setBackgroundColor(Color.TRANSPARENT);

            // Set up the row's icon and text in the relative layout
            ImageView icon4 = new ImageView(getActivity());
            // Per-row icon id 500, as above.
            icon4.setId(500);
            RelativeLayout.LayoutParams fo_icon = null;

            // set up and add the icon to the relative layout
            if (screenSize.equals("huge") || screenSize.equals("large"))
                fo_icon = new RelativeLayout.LayoutParams((int) (118 * density), (int) (118 * density));
            else
                fo_icon = new RelativeLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            fo_icon.setMargins(0, 0, (int) (10 * density), 0);
            icon4.setImageResource(R.drawable.website_button);
            fourthRow.addView(icon4, fo_icon);

            // set up the text, and add it to the relative layout
            TextView text4 = new TextView(getActivity());
            RelativeLayout.LayoutParams fo_text = null;
            if (screenSize.equals("normal"))
                fo_text = new RelativeLayout.LayoutParams((int) (225 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            else
                fo_text = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Label text for the website row.
            text4.setText("Visit Our Website");
            text4.setBackgroundColor(Color.TRANSPARENT);
            text4.setTypeface(MainActivity.openSans);
            text4.setTextColor(Color.parseColor("#f47b33"));
            if (screenSize.equals("normal"))
                text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            if (screenSize.equals("large"))
                text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
            if (screenSize.equals("huge")) {
                text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
            }
            fo_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Right-of rule for the website label.
            fo_text.addRule(RelativeLayout.RIGHT_OF, 500);
            fourthRow.addView(text4, fo_text);
            allRight.addView(fourthRow, forFourthRow);


            ImageView img4 = new ImageView(getActivity());
            LinearLayout.LayoutParams forImg4 = new LinearLayout.LayoutParams((int) (cellWidth * density), (int) (1 * density));
            img4.setImageResource(R.drawable.blog_divider);
            forImg4.gravity = Gravity.CENTER_HORIZONTAL;
            // Divider before the Facebook row.
            allRight.addView(img4, forImg4);

            RelativeLayout fifthRow = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams forFifthRow = null;
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                // Width rule for the Facebook row.
                forFifthRow = new LinearLayout.LayoutParams((int) (deviceSize * 0.73f), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else
                forFifthRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            forFifthRow.gravity = Gravity.CENTER_HORIZONTAL;
            fifthRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the public Facebook page URL through a chooser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/RiversideFellowship"));
                    startActivity(Intent.createChooser(browserIntent, "Open Facebook Page With..."));
                    Integer x = (Integer) v.getTag();
                    Log.v("Touched Cell", "Tag: " + x);
                }
            });
            // Same touch handling as the other rows.
            fifthRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // Stores the negated scroll offset at touch-down for the Facebook row.
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        float scrollChange;
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        // A change above 20 pixels marks the gesture as a scroll.
                        if (scrollChange > 20) {
                            scrolling = true;
                        }


                        // Left swipe test against the scaled threshold; the right swipe test
                        // follows.
                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // Plain taps fall through to the click listener.
                    return false;
                }
            });
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                forFifthRow.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (screenSize.equals("huge")) {
                // The same 1.5% vertical margins.
                forFifthRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            } else
                forFifthRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            fifthRow.setBackgroundColor(Color.TRANSPARENT);

            // Set up the row's icon and text in the relative layout
            ImageView icon5 = new ImageView(getActivity());
            // Icon id 500 for the Facebook row.
            icon5.setId(500);
            RelativeLayout.LayoutParams fi_icon = null;

            // set up and add the icon to the relative layout
            if (screenSize.equals("huge") || screenSize.equals("large"))
                fi_icon = new RelativeLayout.LayoutParams((int) (118 * density), (int) (118 * density));
            else
                fi_icon = new RelativeLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            fi_icon.setMargins(0, 0, (int) (10 * density), 0);
            icon5.setImageResource(R.drawable.facebook_info_button);
            fifthRow.addView(icon5, fi_icon);

            // set up the text, and add it to the relative layout
            TextView text5 = new TextView(getActivity());
            RelativeLayout.LayoutParams fi_text = null;
            if (screenSize.equals("normal"))
                fi_text = new RelativeLayout.LayoutParams((int) (225 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            else
                fi_text = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Label text for the Facebook row.
            text5.setText("Like Us On Facebook");
            text5.setBackgroundColor(Color.TRANSPARENT);
            text5.setTypeface(MainActivity.openSans);
            text5.setTextColor(Color.parseColor("#f47b33"));
            if (screenSize.equals("normal"))
                text5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            if (screenSize.equals("large"))
                text5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
            if (screenSize.equals("huge")) {
                text5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
            }
            fi_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Right-of rule for the Facebook label.
            fi_text.addRule(RelativeLayout.RIGHT_OF, 500);
            fifthRow.addView(text5, fi_text);
            allRight.addView(fifthRow, forFifthRow);

            ImageView img5 = new ImageView(getActivity());
            LinearLayout.LayoutParams forImg5 = new LinearLayout.LayoutParams((int) (cellWidth * density), (int) (1 * density));
            img5.setImageResource(R.drawable.blog_divider);
            forImg5.gravity = Gravity.CENTER_HORIZONTAL;
            // Divider before the email row.
            allRight.addView(img5, forImg5);

            RelativeLayout sixthRow = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams forSixthRow = null;
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                // Width rule for the email row.
                forSixthRow = new LinearLayout.LayoutParams((int) (deviceSize * 0.73f), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else
                forSixthRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            forSixthRow.gravity = Gravity.CENTER_HORIZONTAL;
            sixthRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A mailto URI built from parts with ACTION_SENDTO limits the choices to apps
                    // that handle mailto links.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@riverside.example", null));
                    // The subject is passed as an extra, and the chooser lets the user pick the
                    // mail app.
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Question for Riverside Fellowship");
                    startActivity(Intent.createChooser(intent, "Send Email With..."));
                }
            });
            // Same swipe handling; a swipe suppresses the email tap.
            sixthRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // Touch-down scroll reading for the email row.
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        float scrollChange;
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        // A scroll of more than 20 pixels blocks both swipe directions.
                        if (scrollChange > 20) {
                            scrolling = true;
                        }

                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // False keeps the row clickable for plain taps.
                    return false;
                }
            });
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                forSixthRow.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (screenSize.equals("huge")) {
                // The same vertical margins as every other row.
                forSixthRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            } else
                forSixthRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            sixthRow.setBackgroundColor(Color.TRANSPARENT);

            // Set up the row's icon and text in the relative layout
            ImageView icon6 = new ImageView(getActivity());
            // Icon id 500 for the email row.
            icon6.setId(500);
            RelativeLayout.LayoutParams fu_icon = null;

            // set up and add the icon to the relative layout
            if (screenSize.equals("huge") || screenSize.equals("large"))
                fu_icon = new RelativeLayout.LayoutParams((int) (118 * density), (int) (118 * density));
            else
                fu_icon = new RelativeLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            fu_icon.setMargins(0, 0, (int) (10 * density), 0);
            icon6.setImageResource(R.drawable.email_info_button);
            sixthRow.addView(icon6, fu_icon);

            // set up the text, and add it to the relative layout
            TextView text6 = new TextView(getActivity());
            RelativeLayout.LayoutParams fu_text = null;
            if (screenSize.equals("normal"))
                fu_text = new RelativeLayout.LayoutParams((int) (225 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            else
                fu_text = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Label text for the email row.
            text6.setText("Email Riverside Fellowship");
            text6.setBackgroundColor(Color.TRANSPARENT);
            text6.setTypeface(MainActivity.openSans);
            text6.setTextColor(Color.parseColor("#f47b33"));
            if (screenSize.equals("normal"))
                text6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            if (screenSize.equals("large"))
                text6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
            if (screenSize.equals("huge")) {
                text6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
            }
            fu_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Right-of rule for the email label.
            fu_text.addRule(RelativeLayout.RIGHT_OF, 500);
            sixthRow.addView(text6, fu_text);
            allRight.addView(sixthRow, forSixthRow);

            ImageView img6 = new ImageView(getActivity());
            LinearLayout.LayoutParams forImg6 = new LinearLayout.LayoutParams((int) (cellWidth * density), (int) (1 * density));
            img6.setImageResource(R.drawable.blog_divider);
            forImg6.gravity = Gravity.CENTER_HORIZONTAL;
            // Last divider, placed before the seventh row; no divider follows that row.
            allRight.addView(img6, forImg6);

            RelativeLayout seventhRow = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams forSeventhRow = null;
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                // Width rule for the last row.
                forSeventhRow = new LinearLayout.LayoutParams((int) (deviceSize * 0.73f), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else
                forSeventhRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            forSeventhRow.gravity = Gravity.CENTER_HORIZONTAL;
            seventhRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the vision page URL through a chooser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.riverside.example/about-us/our-vision"));
                    startActivity(Intent.createChooser(browserIntent, "View Webpage With..."));
                    Integer x = (Integer) v.getTag();
                    Log.v("Touched Cell", "Tag: " + x);
                }
            });
            // The final copy of the swipe handler.
            seventhRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // Touch-down scroll reading for the vision row.
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        float scrollChange;
                        if (scrollPosition - oldScroll < 0)
                            scrollChange = -(scrollPosition - oldScroll);
                        else
                            scrollChange = scrollPosition - oldScroll;

                        // The scroll threshold of 20 pixels, as in the other rows.
                        if (scrollChange > 20) {
                            scrolling = true;
                        }

                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // False keeps plain taps reaching the vision row's click listener.
                    return false;
                }
            });
            if (screenSize.equals("huge") || screenSize.equals("large")) {
                forSeventhRow.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (screenSize.equals("huge")) {
                // The same vertical margins.
                forSeventhRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            } else
                forSeventhRow.setMargins((int) (0 * density), (int) (fullSize * 0.015), 0, (int) (fullSize * 0.015));
            seventhRow.setBackgroundColor(Color.TRANSPARENT);

            // Set up the row's icon and text in the relative layout
            ImageView icon7 = new ImageView(getActivity());
            // Icon id 500 for the last row.
            icon7.setId(500);
            RelativeLayout.LayoutParams fif_icon = null;

            // set up and add the icon to the relative layout
            if (screenSize.equals("huge") || screenSize.equals("large"))
                fif_icon = new RelativeLayout.LayoutParams((int) (118 * density), (int) (118 * density));
            else
                fif_icon = new RelativeLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            fif_icon.setMargins(0, 0, (int) (10 * density), 0);
            icon7.setImageResource(R.drawable.vision_icon);
            seventhRow.addView(icon7, fif_icon);

            // set up the text, and add it to the relative layout
            TextView text7 = new TextView(getActivity());
            RelativeLayout.LayoutParams fif_text = null;
            if (screenSize.equals("normal"))
                fif_text = new RelativeLayout.LayoutParams((int) (225 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            else
                fif_text = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            text7.setText("Our Vision");
            text7.setBackgroundColor(Color.TRANSPARENT);
            text7.setTypeface(MainActivity.openSans);
            text7.setTextColor(Color.parseColor("#f47b33"));
            if (screenSize.equals("normal"))
                text7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            // On large screens this label uses 31 dip, where the other six rows use 33.
            if (screenSize.equals("large"))
                text7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31);
            if (screenSize.equals("huge")) {
                text7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
            }
            fif_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Right-of rule for the vision label.
            fif_text.addRule(RelativeLayout.RIGHT_OF, 500);
            seventhRow.addView(text7, fif_text);
            allRight.addView(seventhRow, forSeventhRow);

        // Attaching the ScrollView triggers another layout, but the listener was removed at its
        // start, so the build is not repeated.
        theRL.addView(sv);
    }
    };

    // Checks if the given app is installed on the user's phone
    private boolean isAppInstalled(String packageName) {
        // Package lookup used only to decide whether the directions intent can target the maps app
        // directly.
        PackageManager pm = getActivity().getPackageManager();
        boolean installed = false;
        try {
            // Only whether the call throws matters; the returned info, including the activities
            // that the flag requests, is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means no package with that name is installed; other exceptions
            // propagate to the caller.
            installed = false;
        }
        return installed;
    }

    // When we return to the fragment, mark it as shown again
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets a rotater run that is already queued fade and repost again.
        hidingFragment = false;

        // Only sets the flag when neither a run nor a pending repost exists; rotater itself is
        // posted through frontRotater.postDelayed.
        if (!rotaterCreated && !waitingForRotation) {
            waitingForRotation = true;
        }
    }

    // When we lose the fragment, flag it as hidden so the rotater stops
    @Override
    public void onPause() {
        super.onPause();
        // The next rotater run sees this flag, skips its fade, and stops rescheduling.
        hidingFragment = true;
        // Marks that the fragment has been paused; no shown code reads this.
        fromPause = true;
    }

    @Override
    public void onStart() {
        // Only calls the base Fragment.onStart.
        super.onStart();
    }

    /**
     * Makes a bitmap background tile in both directions; views with no background or a non-bitmap
     * background are left unchanged.
     */
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            // Only BitmapDrawable has the tile mode setter used here, so other drawable types are
            // skipped.
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate(); // make sure that we aren't sharing state anymore
                // Because the drawable was mutated first, the REPEAT mode changes this view's
                // background only, not other views built from the same resource.
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }
}
