/*
 * A fragment that inflates its layout, waits for the activity's cover view to be laid out, then
 * builds a scroll view inside that cover holding either a Serve page of three buttons or a
 * two-by-two grid of tappable images. Taps and horizontal swipes are reported by broadcasting
 * intents (SWIPED_LEFT, OPEN_LIFE_GROUPS, SHOW_SHAPES_FRAGMENT and others) to the host. Navigation
 * is done by public methods that swap a child fragment into replaceThisForConnect, set the header
 * text and bar image, and slide the scroll view away. State is shared through static fields on
 * MainActivity, chiefly selectedConnectPage, straightToServe and the fragmentsTransitioning flag
 * that blocks a second swap for 400 ms. The section methods use sv, which only the one-shot layout
 * listener registered in onActivityCreated assigns.
 */
package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Every navigation method follows one pattern: check MainActivity.fragmentsTransitioning, replace
 * the child fragment, set that flag, and clear it with a Handler 400 ms later. Any tap arriving
 * inside that window is ignored rather than queued.
 */
public class SocialFragment extends Fragment {

    ProgressBar loadingSpinner;
    ImageView loadingSpinnerBG;
    TwitterArrayAdapter adapter;

    int REL_SWIPE_MAX_OFF_PATH;
    /**
     * Minimum horizontal travel in pixels between ACTION_DOWN and ACTION_UP before a touch
     * listener broadcasts a swipe; set once in onActivityCreated from a 120 dp figure.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    /**
     * These child fragments are created once in onActivityCreated and reused by every replace
     * call, so returning to a section reinstalls the same instance rather than a fresh one.
     */
    public GroupsFragment groupsFragment;
    public LTGFragment ltgFragment;
    public LTGList ltgList;
    public GroupList groupList;
    public WatchLiveShortFragment watchLiveFragment;

    public View.OnTouchListener gestureListener;
    RelativeLayout rl;
    /**
     * Built by the global layout listener and emptied by each section method 400 ms after its
     * slide-out animation starts; it stays null until that listener has run.
     */
    ScrollView sv;
    View view;
    /**
     * Static, so shared by every instance and by all five touch listeners. Each ACTION_DOWN clears
     * it; ACTION_CANCEL or more than 20 pixels of vertical scroll between down and up sets it, and
     * while it is set no swipe is broadcast.
     */
    public static boolean scrolling;
    boolean retrievingFeedFromPull = false;

    boolean addedFooter = false;
    boolean addedAdapter = false;
    /**
     * These are set by the touch listeners on ACTION_UP and ACTION_DOWN, and hold the negated
     * pixel scroll offsets described where they are computed.
     */
    float scrollPosition = 0;
    float oldScroll = 0;

    /**
     * Filled by the layout listener from the configuration's screen-size bits as "small",
     * "normal", "large" or "huge"; any other value falls back to "large".
     */
    String screenSizeLocal = "Unknown";
    /**
     * Last top-level section chosen; kidsSectionPressed reads it before overwriting it to decide
     * which pair of animations to use.
     */
    public String chosenSegmentString = "Adults";

    /**
     * Loaded in onActivityCreated with fill-after set, so the scroll view stays in its slid-out
     * position until its children are removed.
     */
    Animation slideOutLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d("Social","Creating");

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.social_fragment, container, false);
        return view ;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

        }
    }

    /**
     * Runs once the host activity exists, so activity views can be looked up. It creates the
     * reusable child fragments, converts the swipe threshold to pixels, schedules the first child
     * commit, and registers onGlobalLayoutListenerHere on the cover view. That listener builds the
     * visible content once the cover has real dimensions.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        Log.v("Social Activity","Creating");
        // The back button belongs to the activity's layout; if it is missing or of another type,
        // the exception is swallowed and setup continues.
        try{
            ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.GONE);
        } catch (Exception e){
        }

        groupsFragment = new GroupsFragment();
        ltgFragment = new LTGFragment();
        ltgList = new LTGList();
        groupList = new GroupList();
        watchLiveFragment = new WatchLiveShortFragment();

        // Only an initial value; the layout listener overwrites it with "Serve" or "Adults"
        // depending on straightToServe.
        MainActivity.selectedConnectPage = "Groups";

        // Converts 120 dp to pixels and rounds to nearest. On a 320 dpi screen: 120 * 320 / 160 =
        // 240, plus 0.5 gives 240.5, truncated to 240 pixels.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * getResources().getDisplayMetrics().densityDpi / 160.0f + 0.5);
        slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        // Keeping the end state stops the scroll view from snapping back on screen in the interval
        // before the delayed removeAllViews runs.
        slideOutLeft.setFillAfter(true);

        Handler handler = new Handler();
        // The first child fragment is committed 500 ms after creation, and the cover is hidden 100
        // ms after that commit. Nothing is done if the fragment has left its activity by then, and
        // the commit still goes through if the activity has been stopped meanwhile.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // When straightToServe is set, the list fragment is shown directly, matching the
                // Serve buttons the layout listener builds in the same case.
                if (MainActivity.straightToServe) {
                    ft.replace(R.id.replaceThisForConnect, ltgList);
                } else {
                    ft.replace(R.id.replaceThisForConnect, groupsFragment);
                }
                ft.commitAllowingStateLoss();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            ((RelativeLayout) getActivity().findViewById(R.id.coverForFragment)).setVisibility(View.GONE);
                            // The flag is cleared only here, after the cover is hidden. The layout
                            // listener also reads it, so its Serve branch depends on that listener
                            // running before this runnable does.
                            MainActivity.straightToServe = false;
                        } catch (Exception e){
                        }
                    }
                },100);
            }
        },500);

        ((RelativeLayout)getActivity().findViewById(R.id.coverForFragment)).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
    }

    /**
     * Fires on the cover's first layout pass and removes itself at once, so the scroll view and
     * its content are built exactly once per registration. It measures the display and then builds
     * either the Serve page or the Adults grid. Finally it adds the scroll view to the cover.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            RelativeLayout rl = (RelativeLayout) getActivity().findViewById(R.id.coverForFragment);

            int contentHeight = rl.getHeight();
            Log.v("Home Height","INFOrlrl Content Height: "+ contentHeight);

            // removeOnGlobalLayoutListener exists only from API 16; older releases use the earlier
            // name removeGlobalOnLayoutListener for the same removal.
            if (Build.VERSION.SDK_INT < 16) {
                rl.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
            } else {
                rl.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
            }

            float density = getResources().getDisplayMetrics().density;
            int width, height;

            if (rl.getHeight() < rl.getWidth()) {
                height = rl.getHeight();
                width = rl.getWidth();
            }

            // fillViewport stretches the single child to the viewport height, so the MATCH_PARENT
            // container in the Adults branch fills the screen and CENTER_IN_PARENT can centre the
            // grid vertically.
            sv = new ScrollView(getActivity());
            ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv.setLayoutParams(rlp);
            sv.setBackgroundColor(Color.TRANSPARENT);
            sv.setVerticalFadingEdgeEnabled(false);
            sv.setFillViewport(true);

            try{
                // Masking keeps only the size bits of screenLayout and drops the long/aspect and
                // other flags packed into the same int, so the switch compares size buckets alone.
                int screenLayout = getResources().getConfiguration().screenLayout;
                screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
                screenSizeLocal ="large";

                switch (screenLayout)
                {
                    case Configuration.SCREENLAYOUT_SIZE_SMALL:
                        Log.v("SMALL SCREEN", "We have a small screen");
                        screenSizeLocal = "small";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                        Log.v("NORMAL SCREEN", "We have a normal screen");
                        screenSizeLocal ="normal";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_LARGE:
                        Log.v("LARGE SCREEN", "We have a large screen");
                        screenSizeLocal = "large";
                        break;
                    // The fourth size bucket, the one logged as XLARGE, is recorded as "huge".
                    case 0x00000004:
                        Log.v("XLARGE SCREEN", "We have a XLARGE screen");
                        screenSizeLocal = "huge";
                        break;
                    default:
                        screenSizeLocal = "large";
                }
            } catch (Exception e){
            }

            WindowManager wm = getActivity().getWindowManager();
            Point size = new Point();
            // Display.getSize exists from API 13; older releases read the deprecated getWidth and
            // getHeight instead. Both paths give the same width and height.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                wm.getDefaultDisplay().getSize(size);
                // In landscape the two axes are swapped, so width ends up as the
                // portrait-orientation width. For example, a 1280x720 landscape display gives
                // width 720 and height 1280, and every size below scales from that width.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    width = size.x;
                    height = size.y;
                } else {
                    width = size.y;
                    height = size.x;
                }
            } else {
                Display d = wm.getDefaultDisplay();
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    width = d.getWidth();
                    height = d.getHeight();
                } else {
                    width = d.getHeight();
                    height = d.getWidth();
                }
            }

            TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);

            // straightToServe selects the Serve page built as a vertical list; otherwise the
            // Adults grid is built. The header text, chosenSegmentString and selectedConnectPage
            // are kept in step with whichever page is built.
            if (MainActivity.straightToServe) {
                chosenSegmentString = "Serve";
                MainActivity.selectedConnectPage = "Serve";
                headerTitle.setText("Serve");
                ((ImageView) getActivity().findViewById(R.id.connectSecondBar)).setImageResource(R.drawable.tools_bar_with_serve_chosen);

                // Holds the banner, the description text and the three Serve buttons in a single
                // column; its height wraps the content, so the ScrollView scrolls when the column
                // is taller than the screen.
                LinearLayout serveCont = new LinearLayout(getActivity());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                serveCont.setLayoutParams(lp);
                serveCont.setBackgroundColor(Color.parseColor("#f0f0f0"));
                serveCont.setOrientation(LinearLayout.VERTICAL);
                sv.addView(serveCont);

                ImageView mainPic = new ImageView(getActivity());
                LinearLayout.LayoutParams pParams;
                // The banner height keeps a 768:209 ratio to width. With width 768 it is 209
                // pixels; with width 720 it is 720 * 209 / 768 = 195 after integer division.
                pParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width * 209 / 768));
                mainPic.setId(4000);
                mainPic.setAdjustViewBounds(true);
                mainPic.setScaleType(ImageView.ScaleType.FIT_XY);
                // Negative one-pixel side margins let the banner overhang each edge by a pixel.
                pParams.setMargins(-1, 0, -1, 0);

                mainPic.setImageResource(R.drawable.connect_serve);

                // The banner is only shown in portrait; GONE in landscape also frees its height
                // for the text and buttons.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mainPic.setVisibility(View.VISIBLE);
                } else {
                    mainPic.setVisibility(View.GONE);
                }
                serveCont.addView(mainPic, pParams);

                TextView details = new TextView(getActivity().getBaseContext());
                details.setTextColor(Color.DKGRAY);

                LinearLayout.LayoutParams detailsParams;
                // Phones get 19 dip text and tablets 25 dip; both use 30 dp side and 20 dp
                // vertical margins, converted with the display density.
                if (!MainActivity.isTablet) {
                    detailsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    details.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    detailsParams.setMargins((int) (30 * density), (int) (20 * density), (int) (30 * density), (int) (20 * density));
                } else {
                    detailsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    details.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    detailsParams.setMargins((int) (30 * density), (int) (20 * density), (int) (30 * density), (int) (20 * density));
                }

                // The description comes from a static field on LTGService, read once when this
                // page is built; later changes to it are not shown until the page is rebuilt.
                details.setText(LTGService.serveDetails);
                details.setTypeface(null, Typeface.NORMAL);
                serveCont.addView(details, detailsParams);

                Button church;
                LinearLayout.LayoutParams churchParams;
                // Tablets get 450x90 dp buttons with 23 dip text, phones 300x60 dp with 17 dip. At
                // density 2.0 a tablet button is 900x180 pixels.
                if (MainActivity.isTablet) {
                    church = new Button(getActivity());
                    churchParams = new LinearLayout.LayoutParams((int) (450 * density), (int) (90 * density));
                    church.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                } else {
                    church = new Button(getActivity());
                    churchParams = new LinearLayout.LayoutParams((int) (300 * density), (int) (60 * density));
                    church.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                }
                church.setBackgroundResource(R.drawable.serve_church_button);
                churchParams.setMargins(0, (int) (5 * density), 0, (int) (5 * density));
                churchParams.gravity = Gravity.CENTER_HORIZONTAL;
                // All three Serve buttons broadcast the same SHOW_SHAPES_FRAGMENT action; the
                // receiver tells them apart only through MainActivity.chosenServeSection, which
                // must be set before the broadcast goes out.
                church.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.chosenServeSection = "Church";
                        Intent intent = new Intent();
                        intent.setAction("SHOW_SHAPES_FRAGMENT");
                        getActivity().sendBroadcast(intent);
                    }
                });
                serveCont.addView(church, churchParams);

                Button local;
                LinearLayout.LayoutParams localParams;
                if (MainActivity.isTablet) {
                    local = new Button(getActivity());
                    localParams = new LinearLayout.LayoutParams((int) (450 * density), (int) (90 * density));
                    local.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                } else {
                    local = new Button(getActivity());
                    localParams = new LinearLayout.LayoutParams((int) (300 * density), (int) (60 * density));
                    local.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                }
                local.setBackgroundResource(R.drawable.serve_community_button);
                localParams.setMargins(0, (int) (5 * density), 0, (int) (5 * density));
                localParams.gravity = Gravity.CENTER_HORIZONTAL;
                local.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.chosenServeSection = "Local";
                        Intent intent = new Intent();
                        intent.setAction("SHOW_SHAPES_FRAGMENT");
                        getActivity().sendBroadcast(intent);
                    }
                });
                serveCont.addView(local, localParams);

                Button international;
                LinearLayout.LayoutParams intParams;
                if (MainActivity.isTablet) {
                    international = new Button(getActivity());
                    intParams = new LinearLayout.LayoutParams((int) (450 * density), (int) (90 * density));
                    international.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                } else {
                    international = new Button(getActivity());
                    intParams = new LinearLayout.LayoutParams((int) (300 * density), (int) (60 * density));
                    international.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                }

                international.setBackgroundResource(R.drawable.serve_internationally_button);
                // The last button gets a 20 dp bottom margin instead of 5 dp, leaving space below
                // the column end.
                intParams.setMargins(0, (int) (5 * density), 0, (int) (20 * density));
                intParams.gravity = Gravity.CENTER_HORIZONTAL;
                international.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.chosenServeSection = "International";
                        Intent intent = new Intent();
                        intent.setAction("SHOW_SHAPES_FRAGMENT");
                        getActivity().sendBroadcast(intent);
                    }
                });
                serveCont.addView(international, intParams);

            } else {

                // Adults grid: four tappable cells arranged two by two inside a centred
                // RelativeLayout, each cell half the portrait width.
                headerTitle.setText("Adults");
                chosenSegmentString = "Adults";
                MainActivity.selectedConnectPage = "Adults";

                RelativeLayout mainCont = new RelativeLayout(getActivity());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mainCont.setLayoutParams(lp);
                mainCont.setBackgroundColor(Color.TRANSPARENT);
                // Full-screen touch catcher behind the grid that detects horizontal swipes on
                // empty space. It always returns true, so the whole gesture stream stays with this
                // view once it has received ACTION_DOWN.
                mainCont.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0, currentx = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) motionEvent.getX();
                            currentx = (int) motionEvent.getX();
                            // The layout params height is MATCH_PARENT, which is -1, so the
                            // integer division yields the negated scroll offset in pixels. A
                            // scroll of 150 pixels gives -150.
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int) motionEvent.getX();
                        }
                        // A cancel comes when an ancestor such as the ScrollView takes over the
                        // gesture. Marking it as scrolling and clearing initialx stops the coming
                        // ACTION_UP from counting as a swipe.
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                            // Same negated-offset calculation as on ACTION_DOWN; only the
                            // difference between the two readings is used, so the sign does not
                            // matter.
                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                            if (scrolling) {
                                Log.v("Scroll Check", "Was Scrolling");
                            }

                            // handle the end
                            float thisScroll = (scrollPosition - oldScroll < 0) ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll);
                            // Absolute vertical scroll between down and up in pixels. For example,
                            // readings of -150 and -100 give 50, which exceeds 20 and marks the
                            // gesture as a scroll, so no swipe is sent.
                            if (thisScroll > 20) {
                                scrolling = true;
                            }

                            if (initialx == 0) {
                                Log.v("Returned", "Falsed");
                            }
                            // A left swipe needs more leftward travel than the threshold and no
                            // vertical scroll. With down at x=500, up at x=200 and a 240-pixel
                            // threshold, 300 > 240, so SWIPED_LEFT is broadcast.
                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Log.v("Swiped Right", "Media Swiped Right");
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            if (scrolling) {
                                Log.v("Flipped Scrolling", "Flipped");
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                        }
                        // Returning true for every action, including ACTION_DOWN, is what keeps
                        // the later MOVE and UP events coming to this listener.
                        return true;
                    }
                });
                sv.addView(mainCont);

                // Wraps the four cells; centred inside mainCont, its size is two cells wide and
                // two rows tall.
                RelativeLayout scrollContent = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams scParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                RelativeLayout.LayoutParams lrParams;
                RelativeLayout lr = new RelativeLayout(getActivity());

                // 5555 is the anchor id that the other three cells position themselves against
                // with RIGHT_OF and BELOW rules.
                lr.setId(5555);
                // Each cell takes half the portrait width, so two side by side span the full
                // width.
                lrParams = new RelativeLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A tap on this cell broadcasts OPEN_LIFE_GROUPS. It fires only when the touch
                // listener below let ACTION_UP through by returning false.
                lr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction("OPEN_LIFE_GROUPS");
                        getActivity().sendBroadcast(intent);
                    }
                });
                // Same swipe detection as on mainCont, but it returns false unless a swipe is
                // sent. That leaves normal click handling in place, while a true return on a swipe
                // keeps the tap from also firing.
                lr.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0, currentx = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) motionEvent.getX();
                            currentx = (int) motionEvent.getX();
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int) motionEvent.getX();
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                            float thisScroll = (scrollPosition - oldScroll < 0) ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll);
                            if (thisScroll > 20) {
                                scrolling = true;
                            }

                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            if (scrolling) {
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                        }
                        // Returning false here passes the event on to the view's own handling,
                        // which delivers the click registered above.
                        return false;
                    }

                });
                lr.setBackgroundColor(Color.TRANSPARENT);

                ImageView iv = new ImageView(getActivity());
                RelativeLayout.LayoutParams ivParams;
                iv.setId(500);
                // Image is 90% of a cell wide at a 9:8 ratio. With width 720: 720 * 0.9 / 2 = 324
                // wide and 720 * 0.9 * 400 / 900 = 288 tall.
                ivParams = new RelativeLayout.LayoutParams((int) ((width * 0.9) / 2), (int) ((width * 0.9 * 400) / 900));
                ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                iv.setImageResource(R.drawable.connect_lifegroups_main);
                lr.addView(iv, ivParams);
                scrollContent.addView(lr, lrParams);



                // Top-right cell; a tap records "College" as the adult section and broadcasts
                // OPEN_AFFINITY_GROUPS.
                RelativeLayout cr = new RelativeLayout(getActivity());
                cr.setId(5556);
                RelativeLayout.LayoutParams crParams = new RelativeLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Positioned against the anchor's id, so the anchor must be in scrollContent, as
                // it is by the time this cell is added.
                crParams.addRule(RelativeLayout.RIGHT_OF, 5555);
                cr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // chosenAdultSection is set before the broadcast so the receiver and
                        // adultSectionPressed can read which card was tapped.
                        MainActivity.chosenAdultSection = "College";
                        Intent intent = new Intent();
                        intent.setAction("OPEN_AFFINITY_GROUPS");
                        getActivity().sendBroadcast(intent);
                    }
                });
                // Identical swipe handling to the other cells; see the first cell's listener for
                // the thresholds and return values.
                cr.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0, currentx = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) motionEvent.getX();
                            currentx = (int) motionEvent.getX();
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int) motionEvent.getX();
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                            float thisScroll = (scrollPosition - oldScroll < 0) ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll);
                            if (thisScroll > 20) {
                                scrolling = true;
                            }

                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            if (scrolling) {
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                        }
                        return false;
                    }

                });
                cr.setBackgroundColor(Color.TRANSPARENT);

                ImageView iv2 = new ImageView(getActivity());
                iv2.setId(500);
                RelativeLayout.LayoutParams iv2Params = new RelativeLayout.LayoutParams((int) ((width * 0.9) / 2), (int) ((width * 0.9 * 400) / 900));
                iv2Params.addRule(RelativeLayout.CENTER_IN_PARENT);

                iv2.setImageResource(R.drawable.connect_college_main);
                cr.addView(iv2, iv2Params);
                scrollContent.addView(cr, crParams);


                RelativeLayout chr;
                RelativeLayout.LayoutParams chrParams;
                chr = new RelativeLayout(getActivity());

                // Bottom-left cell, placed below the anchor with a 20 dp gap; a tap records
                // "Radiant" and broadcasts OPEN_AFFINITY_GROUPS.
                chr.setId(5557);
                chrParams = new RelativeLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                chrParams.addRule(RelativeLayout.BELOW, 5555);
                chrParams.setMargins(0, (int) (20 * density), 0, 0);
                chr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares the broadcast action with the College cell, so chosenAdultSection
                        // is the only thing telling the two apart.
                        MainActivity.chosenAdultSection = "Radiant";
                        Intent intent = new Intent();
                        intent.setAction("OPEN_AFFINITY_GROUPS");
                        getActivity().sendBroadcast(intent);
                    }
                });
                // Same swipe handling as the other cells.
                chr.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0, currentx = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) motionEvent.getX();
                            currentx = (int) motionEvent.getX();
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int) motionEvent.getX();
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                            float thisScroll = (scrollPosition - oldScroll < 0) ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll);
                            if (thisScroll > 20) {
                                scrolling = true;
                            }

                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            if (scrolling) {
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                        }
                        return false;
                    }

                });
                chr.setBackgroundColor(Color.TRANSPARENT);

                ImageView ivch = new ImageView(getActivity());
                RelativeLayout.LayoutParams ivchParams;

                // Unlike the other three images, this one is centred only horizontally, so it sits
                // at the top of its cell.
                ivchParams = new RelativeLayout.LayoutParams((int) ((width * 0.9) / 2), (int) ((width * 0.9 * 400) / 900));
                ivchParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ivch.setImageResource(R.drawable.connect_radiant_main);
                chr.addView(ivch, ivchParams);
                scrollContent.addView(chr, chrParams);

                // Bottom-right cell; its two rules, right of and below the anchor, place it
                // diagonally from the first cell, and a tap broadcasts OPEN_CITY_GROUPS.
                final RelativeLayout trr = new RelativeLayout(getActivity());
                trr.setId(5556);
                RelativeLayout.LayoutParams trrParams = new RelativeLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                trrParams.setMargins(0, (int) (20 * density), 0, 0);
                trrParams.addRule(RelativeLayout.RIGHT_OF, 5555);
                trrParams.addRule(RelativeLayout.BELOW, 5555);
                trr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction("OPEN_CITY_GROUPS");
                        getActivity().sendBroadcast(intent);
                    }
                });
                // Same swipe handling as the other cells.
                trr.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0, currentx = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) motionEvent.getX();
                            currentx = (int) motionEvent.getX();
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int) motionEvent.getX();
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                            float thisScroll = (scrollPosition - oldScroll < 0) ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll);
                            if (thisScroll > 20) {
                                scrolling = true;
                            }

                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            if (scrolling) {
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                        }
                        return false;
                    }

                });
                trr.setBackgroundColor(Color.TRANSPARENT);

                ImageView ivtr = new ImageView(getActivity());
                ivtr.setId(500);
                RelativeLayout.LayoutParams ivtrParams = new RelativeLayout.LayoutParams((int) ((width * 0.9) / 2), (int) ((width * 0.9 * 400) / 900));
                ivtrParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivtr.setImageResource(R.drawable.connect_current_main);
                trr.addView(ivtr, ivtrParams);
                scrollContent.addView(trr, trrParams);

                // Centring the grid works only because fillViewport stretched mainCont to the
                // ScrollView's full height.
                scParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mainCont.addView(scrollContent, scParams);
            }

            // The scroll view is placed inside the cover. The delayed runnable in
            // onActivityCreated later sets that cover GONE, which hides this content along with
            // it.
            rl.addView(sv);

        }

    };

    /**
     * Returns from a nested page to the parent list. Any selectedConnectPage other than "Adults"
     * or "Welcome" goes back to the Serve list; those two go back to the groups fragment. It uses
     * plain commit, unlike the first commit, and swallows any exception, leaving whatever steps
     * already ran.
     */
    public void backFromGroupList() {

        try{
            if (!MainActivity.fragmentsTransitioning) {
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.GONE);

                TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);

                Log.v("Title", "The broken title is: " + MainActivity.selectedConnectPage);

                // For example, "Serve Specific" or "Kids" gives the Serve title and ltgList, while
                // "Welcome" gives Adults and groupsFragment.
                if (!MainActivity.selectedConnectPage.equals("Adults") && !MainActivity.selectedConnectPage.equals("Welcome")) {
                    headerTitle.setText("Serve");
                } else {
                    headerTitle.setText("Adults");
                }

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);

                if (!MainActivity.selectedConnectPage.equals("Adults") && !MainActivity.selectedConnectPage.equals("Welcome")) {
                    ft.replace(R.id.replaceThisForConnect, ltgList);
                } else {
                    ft.replace(R.id.replaceThisForConnect, groupsFragment);
                    // "Welcome" is folded back into "Adults" here, so a later back press goes
                    // through the normal Adults path.
                    MainActivity.selectedConnectPage = "Adults";
                }
                ft.commit();

                // Set after the commit and cleared by the Handler 400 ms later; this and every
                // other navigation method bail out while it is true.
                MainActivity.fragmentsTransitioning = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.fragmentsTransitioning = false;
                    }
                }, 400);
            }
        } catch (Exception e){

        }
    }

    /**
     * Shows the groups fragment under the Adults header and then slides the scroll view off to the
     * left. Any exception, including one from sv still being null, ends the method quietly after
     * whatever steps had already run.
     */
    public void groupsPressed() {
        try{
            if (!MainActivity.fragmentsTransitioning) {
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.GONE);
                TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
                headerTitle.setText("Adults");
                ((ImageView) getActivity().findViewById(R.id.connectSecondBar)).setImageResource(R.drawable.tools_bar_with_adults_chosen);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                ft.replace(R.id.replaceThisForConnect, groupsFragment);
                ft.commit();

                MainActivity.fragmentsTransitioning = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.fragmentsTransitioning = false;
                    }
                }, 400);

                // Animates first and clears the children 400 ms later on the view's own queue, so
                // the content stays visible while it slides out.
                sv.startAnimation(slideOutLeft);
                sv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.removeAllViews();
                    }
                }, 400);

                chosenSegmentString = "Adults";
                MainActivity.selectedConnectPage = "Adults";
            }
        } catch (Exception e){

        }
    }

    /**
     * Opens the shared MainActivity.languageFragment and shows the back button. The header shows
     * "College Group" only when chosenAdultSection equals "College"; any other value shows
     * "Radiant Ministry".
     */
    public void adultSectionPressed() {
        try{
            if (!MainActivity.fragmentsTransitioning) {
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.VISIBLE);
                TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
                if (MainActivity.chosenAdultSection.equals("College")) {
                    headerTitle.setText("College Group");
                } else {
                    headerTitle.setText("Radiant Ministry");
                }
                ((ImageView) getActivity().findViewById(R.id.connectSecondBar)).setImageResource(R.drawable.tools_bar_with_adults_chosen);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                // The fragment instance is a static on MainActivity, so it is the same object
                // every time and is shared beyond this fragment.
                ft.replace(R.id.replaceThisForConnect, MainActivity.languageFragment);
                ft.commit();

                MainActivity.fragmentsTransitioning = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.fragmentsTransitioning = false;
                    }
                }, 400);

                sv.startAnimation(slideOutLeft);
                sv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.removeAllViews();
                    }
                }, 400);

                chosenSegmentString = "Adults";
                MainActivity.selectedConnectPage = "Adults";
            }
        } catch (Exception e){

        }
    }

    /**
     * Opens the shared details fragment for the Serve button last tapped. The header follows
     * MainActivity.chosenServeSection: "Church" and "Local" match exactly, and any other value
     * shows "International".
     */
    public void serveSpecificSectionPressed() {
        try{
            if (!MainActivity.fragmentsTransitioning) {
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.VISIBLE);

                TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
                if (MainActivity.chosenServeSection.equals("Church")) {
                    headerTitle.setText("Church");
                } else if (MainActivity.chosenServeSection.equals("Local")) {
                    headerTitle.setText("Local");
                } else {
                    headerTitle.setText("International");
                }
                ((ImageView) getActivity().findViewById(R.id.connectSecondBar)).setImageResource(R.drawable.tools_bar_with_serve_chosen);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                ft.replace(R.id.replaceThisForConnect, MainActivity.languageDetailsFragment);
                ft.commit();

                MainActivity.fragmentsTransitioning = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.fragmentsTransitioning = false;
                    }
                }, 400);

                sv.startAnimation(slideOutLeft);
                sv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.removeAllViews();
                    }
                }, 400);

                // "Serve Specific" is not "Adults" or "Welcome", so a later backFromGroupList
                // returns to the Serve list.
                chosenSegmentString = "Serve Specific";
                MainActivity.selectedConnectPage = "Serve Specific";
            }
        } catch (Exception e){

        }
    }

    /**
     * Shows ltgFragment under the Kids header with the back button hidden, then clears the scroll
     * view like the other section methods.
     */
    public void kidsSectionPressed() {
        try{
            if (!MainActivity.fragmentsTransitioning) {
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.GONE);
                TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
                headerTitle.setText("Kids");
                ((ImageView) getActivity().findViewById(R.id.connectSecondBar)).setImageResource(R.drawable.tools_bar_with_kids_chosen);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                Log.v("Chosen", "Here is the CHosen String: " + chosenSegmentString);
                // Reads the previous segment before it is overwritten below: coming from Adults
                // slides in from the right, and any other previous segment uses the show/hide pair
                // instead.
                if (chosenSegmentString.equals("Adults")) {
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                }
                ft.replace(R.id.replaceThisForConnect, ltgFragment);
                ft.commit();

                MainActivity.fragmentsTransitioning = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.fragmentsTransitioning = false;
                    }
                }, 400);

                sv.startAnimation(slideOutLeft);
                sv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.removeAllViews();
                    }
                }, 400);
                chosenSegmentString = "Kids";
                MainActivity.selectedConnectPage = "Kids";
            }

        } catch (Exception e){

        }
    }

    /**
     * Opens watchLiveFragment and shows the back button; the header text is left as it was.
     */
    public void welcomeCardPressed(){
        try{
            if (!MainActivity.fragmentsTransitioning) {
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.VISIBLE);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                ft.replace(R.id.replaceThisForConnect, watchLiveFragment);
                ft.commit();

                MainActivity.fragmentsTransitioning = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.fragmentsTransitioning = false;
                    }
                }, 400);

                sv.startAnimation(slideOutLeft);
                sv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.removeAllViews();
                    }
                }, 400);

                chosenSegmentString = "Adults";
                // The segment stays "Adults" while the page is "Welcome". backIntercepted uses
                // "Welcome" to go straight to the back button, and backFromGroupList treats it
                // like Adults.
                MainActivity.selectedConnectPage = "Welcome";
            }
        } catch (Exception e){

        }
    }

    /**
     * Shows the Serve list, ltgList, with the back button hidden and sets both the segment and the
     * page to "Serve".
     */
    public void serveSectionPressed() {
        try {
            if (!MainActivity.fragmentsTransitioning) {

                ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.GONE);

                TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
                headerTitle.setText("Serve");
                ((ImageView) getActivity().findViewById(R.id.connectSecondBar)).setImageResource(R.drawable.tools_bar_with_serve_chosen);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                ft.replace(R.id.replaceThisForConnect, ltgList);
                ft.commit();

                MainActivity.fragmentsTransitioning = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.fragmentsTransitioning = false;
                    }
                }, 400);

                sv.startAnimation(slideOutLeft);
                sv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.removeAllViews();
                    }
                }, 400);

                chosenSegmentString = "Serve";
                MainActivity.selectedConnectPage = "Serve";
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens groupList under the header MainActivity.chosenSmallGroup, but only once
     * GroupsService.mainCategories has entries. If that list is empty, a cancelable dialog asks
     * the user to retry and nothing else changes.
     */
    public void lifeGroupsPressed() {
        if (GroupsService.mainCategories.size() == 0) {
            AlertDialog.Builder deleteWallpaperBox = new AlertDialog.Builder(getActivity());
            deleteWallpaperBox.setCancelable(true);
            deleteWallpaperBox.setTitle("Loading Groups...");
            deleteWallpaperBox.setMessage("Still loading groups. Please try again in a few seconds.");
            deleteWallpaperBox.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface deleteWallpaperBox, int whichButton) {
                    deleteWallpaperBox.dismiss();
                }
            });
            final AlertDialog alert = deleteWallpaperBox.create();
            alert.show();
            return;
        }
        // The back button and title are updated before, and apart from, the transition check, so
        // they change even when a running transition blocks the fragment swap below.
        try{
            ((Button) getActivity().findViewById(R.id.backInSocialButton)).setVisibility(View.VISIBLE);

            TextView headerTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
            headerTitle.setText(MainActivity.chosenSmallGroup);
        } catch (Exception e){

        }

        // Unlike the other navigation methods, this swap has no try block, so an exception here,
        // for example from a detached fragment, propagates to the caller.
        if (!MainActivity.fragmentsTransitioning) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            ft.replace(R.id.replaceThisForConnect, groupList);
            ft.commit();

            MainActivity.fragmentsTransitioning = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.fragmentsTransitioning = false;
                }
            }, 400);
        }
    }

    /**
     * Only swaps the second bar image; no fragment or title changes, and a missing view is
     * ignored.
     */
    public void givePressed() {
        try{
            ((ImageView) getActivity().findViewById(R.id.connectSecondBar)).setImageResource(R.drawable.connect_bar_give_chosen);
        } catch (Exception e){

        }
    }

    public void storiesPressed() {
    }

    public void wellPressed() {
    }

    /**
     * Makes the activity's white top bar visible; there is no exception guard, so a missing view
     * or detached fragment throws to the caller.
     */
    public void checkForActive() {
        ImageView top = ((ImageView) getActivity().findViewById(R.id.mediaTopBarWhite));
        top.setVisibility(View.VISIBLE);
    }

    /**
     * Back-press handling. On the Welcome page with the fragment attached, it just clicks the back
     * button. Otherwise it tries groupList, languageDetailsFragment and languageFragment in turn,
     * clicking the back button after each handler that does not throw.
     */
    public void backIntercepted(){
        if (MainActivity.selectedConnectPage.equals("Welcome") && isAdded()) {
            try{
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).performClick();
            } catch (Exception e){

            }
        } else {
            // Counts how many of the three attempts threw, whether from the child's own handler or
            // from the button lookup that follows it.
            int errorCount = 0;
            try{
                groupList.backIntercepted();
                ((Button) getActivity().findViewById(R.id.backInSocialButton)).performClick();
            } catch (Exception e) {
                errorCount++;
            }
             try{
                 MainActivity.languageDetailsFragment.backIntercepted();
                 ((Button) getActivity().findViewById(R.id.backInSocialButton)).performClick();
             } catch (Exception e) {
                 errorCount++;
             }
             try{
                 MainActivity.languageFragment.backIntercepted();
                 ((Button) getActivity().findViewById(R.id.backInSocialButton)).performClick();
             } catch (Exception e) {
                 errorCount++;
             }
            // Only when all three attempts threw (count 3) is CALL_IT_QUITS broadcast; if any one
            // succeeded, the back press is treated as handled here.
            if (errorCount > 2) {
                Intent intent = new Intent();
                intent.setAction("CALL_IT_QUITS");
                getActivity().sendBroadcast(intent);
            }
        }

    }

    public void gotTwitterFeed() {

    }
}
