/*
 * Builds the scrolling content shown in the host activity's addToScrollActualVideo container and
 * turns horizontal drags on it into SWIPED_LEFT or SWIPED_RIGHT broadcasts. onActivityCreated runs
 * first: it scales the swipe thresholds to screen density, creates a ScrollView holding a vertical
 * LinearLayout with a banner image and the LTGService.kidsDetails text, and attaches it to the
 * container. Once VimeoService reports all video info loaded, refreshVideos detaches that
 * ScrollView and attaches a new one with one tappable row per MainActivity.vimeoArray entry, each
 * opening its video. The touch listeners share the sv field, the two scroll snapshots and the
 * static scrolling flag, so a vertical scroll during a gesture suppresses the swipe broadcast.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LTGFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnTouchListener {

    Handler handler = new Handler();

    ProgressBar loadingSpinner;

    ScrollView sv;

    Button backToSermonsButton;

    ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();


    /**
     * Running row counter: refreshVideos starts it at 0 and raises it once per row, so each row's
     * tag equals its index in MainActivity.vimeoArray.
     */
    int sermonTag;

    /**
     * Scroll snapshots taken on DOWN (oldScroll) and UP (scrollPosition); their difference tells a
     * swipe apart from a vertical scroll, and every touch listener in this fragment writes both.
     */
    float scrollPosition = 0;
    float oldScroll = 0;

    Bitmap campusPicBitmap;
    View view;
    /**
     * Static, so it is shared by every listener and every instance: DOWN clears it, and a CANCEL
     * or a large scroll change sets it, which blocks the swipe broadcast on UP.
     */
    public static boolean scrolling;

    public LTGFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; the scroll content is added elsewhere, to a container found through the
        // activity.
        view = inflater.inflate(R.layout.ltg_fragment, container, false);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        getActivity();

        campusPicBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.affinity_citygroups);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Baseline pixel values for a 160 dpi screen are scaled by densityDpi/160 and rounded by
        // adding 0.5 before truncation; at 320 dpi the minimum swipe distance is 120*2+0.5,
        // truncated to 240 px.
        REL_SWIPE_MIN_DISTANCE = (int)(120.0f*dm.densityDpi/160.0f+0.5);
        REL_SWIPE_MAX_OFF_PATH = (int)(250*dm.densityDpi/160.0f+0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int)(200*dm.densityDpi/160.0f+0.5);
        // The container is looked up through the activity, so this must run once the activity's
        // hierarchy holds addToScrollActualVideo; if the id is missing, the addView at the end
        // throws a NullPointerException.
        RelativeLayout addToScrollActualVideo = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);

        // A ScrollView takes a single child, so all content goes into the vertical LinearLayout
        // added to it below.
        sv = new ScrollView(getActivity());
        sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sv.setBackgroundColor(Color.TRANSPARENT);

        sv.setVerticalFadingEdgeEnabled(false);


        LinearLayout ll = new LinearLayout(getActivity());
        ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ll.setBackgroundColor(Color.TRANSPARENT);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Horizontal swipes are broadcast so the host activity can switch pages
        ll.setOnTouchListener(new View.OnTouchListener() {

            // Per-gesture state for this listener: the x where the finger went down and the x
            // where it last was.
            private int padding = 0;
            private int initialx = 0;
            private int currentx = 0;

            public boolean onTouch(View view, MotionEvent motionevent) {
                // DOWN records the start x and clears the static scrolling flag.
                if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
                    padding = 0;
                    scrolling = false;
                    initialx = (int) motionevent.getX();
                    currentx = (int) motionevent.getX();
                    // The ScrollView's layout height is MATCH_PARENT, which is -1, so this integer
                    // division yields the negated scroll offset in pixels; UP computes the same
                    // quantity, so the difference between the two is the vertical travel in
                    // pixels.
                    oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                }
                // MOVE keeps only the latest x, because only the net horizontal travel between
                // DOWN and UP is tested.
                if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
                    currentx = (int) motionevent.getX();

                }

                // The parent ScrollView sends CANCEL when it takes over a vertical drag, so the
                // gesture is marked as a scroll and the start x is cleared.
                if (motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrolling = true;
                    initialx = 0;
                }
                if (motionevent.getAction() == MotionEvent.ACTION_UP) {
                    scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                    if(scrolling){
                        Log.v("Scroll Check", "Was Scrolling");
                    }

                    // Travel of more than 20 px in either direction since DOWN marks the gesture
                    // as a scroll; for example, scroll 0 at DOWN and 50 at UP give snapshots 0 and
                    // -50, a difference of 50, so no swipe is sent.
                    if ((scrollPosition - oldScroll) < 0) {
                        if ((-(scrollPosition - oldScroll)) > 20) scrolling = true;
                    } else if ((scrollPosition - oldScroll) > 20) scrolling = true;
                    if (initialx == 0) Log.v("Returned", "Falsed");
                    // A left swipe means the finger ended more than REL_SWIPE_MIN_DISTANCE to the
                    // left of where it started: at 160 dpi that is 120 px, so DOWN at x=300 and UP
                    // at x=150 (150 px) qualifies, while UP at x=200 (100 px) does not.
                    if (initialx - currentx > REL_SWIPE_MIN_DISTANCE) {
                        if (scrolling != true) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }

                    } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE) {
                        // Mirror case for a rightward drag; like the left case, it resets the
                        // state and returns right after broadcasting.
                        if (scrolling != true) {
                            Log.v("Swiped Right", "Media Swiped Right");
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }
                    }
                    if (scrolling) Log.v("Flipped Scrolling", "Flipped");
                    // A gesture that was neither swipe still resets the x values, so the next DOWN
                    // starts clean.
                    padding = 0;
                    initialx = 0;
                    currentx = 0;
                }
                // Returning true consumes every event that reaches the LinearLayout itself, so it
                // keeps receiving MOVE and UP after its DOWN.
                return true;
            }

        });
        sv.addView(ll);

        float scale = getActivity().getResources().getDisplayMetrics().density;


        sermonTag = 0;
        // The banner height width*209/768 keeps a 768:209 aspect ratio against the screen width; a
        // 1080 px width gives 225720/768, truncated to 293 px.
        int ReducingFactor = MainActivity.getWidth(getActivity());

        ImageView sermonThumb = new ImageView(getActivity());
        LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(   LinearLayout.LayoutParams.MATCH_PARENT,ReducingFactor*209/768);

        sermonThumb.setId(4000);
        sermonThumb.setAdjustViewBounds(true);
        sermonThumb.setScaleType(ImageView.ScaleType.FIT_XY);
        // Margins of -1 px on the left and right stretch the image one pixel past each edge of the
        // column.
        iparams.setMargins(-1, 0, -1, 0);
        sermonThumb.setImageResource(R.drawable.connect_kids);
        // The banner shows only in portrait; GONE also removes its space from the layout in
        // landscape.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            sermonThumb.setVisibility(View.VISIBLE);
        }else sermonThumb.setVisibility(View.GONE);

        ll.addView(sermonThumb, iparams);

        TextView textView = new TextView(getActivity().getBaseContext());
        LinearLayout.LayoutParams tv = null;

        textView.setTextColor(Color.DKGRAY);

        // Phones and tablets differ only in text size (19 vs 25 dip); both get margins of 30, 20,
        // 30 and 30 dp, converted with the density scale.
        if(MainActivity.isTablet != true) {
            tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            tv.setMargins((int) (30 * scale), (int) (20 * scale), (int) (30 * scale), (int) (30 * scale));
        }else{
            tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            tv.setMargins((int) (30 * scale), (int) (20 * scale), (int) (30 * scale), (int) (30 * scale));
        }
        textView.setText(LTGService.kidsDetails);
        textView.setTypeface(null, Typeface.NORMAL);
        ll.addView(textView, tv);
        sermonTag = sermonTag + 1;

        // Attaching last means the whole tree is built before it joins the visible hierarchy.
        addToScrollActualVideo.addView(sv);
    }

    public void changeImages(){
    }

    public void blankVideos(){

        // Clears the ScrollView's content but leaves the ScrollView itself attached to the
        // container.
        sv.removeAllViews();

    }
    public void refreshVideos() {

        // Does nothing until VimeoService reports all video info loaded, so
        // MainActivity.vimeoArray is read only after that.
        if(VimeoService.gotAllVideoInfo) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
            REL_SWIPE_MAX_OFF_PATH = (int) (250 * dm.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * dm.densityDpi / 160.0f + 0.5);
            RelativeLayout addToScrollActualVideo = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);

            // The old ScrollView is detached before a fresh one replaces the sv field; every
            // listener reads sv when an event arrives, so all of them then measure the new one.
            addToScrollActualVideo.removeView(sv);
            sv = new ScrollView(getActivity());
            sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            sv.setBackgroundColor(Color.TRANSPARENT);


            sv.setVerticalFadingEdgeEnabled(false);


            LinearLayout ll = new LinearLayout(getActivity());
            ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ll.setBackgroundColor(Color.TRANSPARENT);
            ll.setOrientation(LinearLayout.VERTICAL);

            // Same swipe detection as in onActivityCreated, attached to the new column.
            ll.setOnTouchListener(new View.OnTouchListener() {

                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                public boolean onTouch(View view, MotionEvent motionevent) {
                    if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) motionevent.getX();
                        currentx = (int) motionevent.getX();
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) motionevent.getX();

                    }

                    if (motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (motionevent.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                        if(scrolling){
                            Log.v("Scroll Check", "Was Scrolling");
                        }

                        if ((scrollPosition - oldScroll) < 0) {
                            if ((-(scrollPosition - oldScroll)) > 20) scrolling = true;
                        } else if ((scrollPosition - oldScroll) > 20) scrolling = true;
                        if (initialx == 0) Log.v("Returned", "Falsed");
                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE) {
                            if (scrolling != true) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }

                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE) {
                            if (scrolling != true) {
                                Log.v("Swiped Right", "Media Swiped Right");
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                        }
                        if (scrolling) Log.v("Flipped Scrolling", "Flipped");
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                    }
                    return true;
                }

            });
            sv.addView(ll);

            float scale = getActivity().getResources().getDisplayMetrics().density;


            sermonTag = 0;

            // One row per vimeoArray entry, read by position: [0] title, [1] the value appended to
            // the vimeo.com URL, [2] subtitle, [4] the preview Bitmap.
            for (int g = 0; g < MainActivity.vimeoArray.size(); g++) {
                RelativeLayout rl = new RelativeLayout(getActivity());
                if(MainActivity.isTablet != true) {
                    rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (80 * scale)));
                }else {
                    rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (120 * scale)));
                }

                // The first row gets a background without side borders; each later row uses the
                // fixed cell drawable.
                if(g == 0){
                    rl.setBackgroundResource(R.drawable.podcast_cell_no_sides);
                }else{
                    rl.setBackgroundResource(R.drawable.podcast_cell_fixed);
                }
                // The tag equals g, and the click handler reads it back to find this row's entry.
                rl.setTag(sermonTag);

                ImageView preview = new ImageView(getActivity());
                // The ids 1400 and 400 repeat in every row; RelativeLayout rules resolve only
                // among children of the same row, so the repeats do not collide.
                preview.setId(1400);
                RelativeLayout.LayoutParams iparams = null;
                if(MainActivity.isTablet != true) {
                    iparams = new RelativeLayout.LayoutParams((int) (107 * scale), (int) (79.5 * scale));
                }else{
                    iparams = new RelativeLayout.LayoutParams((int) (160 * scale), (int) (119.5 * scale));
                }
                // The -4 px left margin pulls the thumbnail past the row's left edge, and the 5 px
                // right margin separates it from the text.
                iparams.setMargins(-4, 0, 5, 0);
                preview.setImageBitmap((Bitmap) (MainActivity.vimeoArray.get(g)[4]));
                rl.addView(preview, iparams);

                final TextView descText = new TextView(getActivity().getBaseContext());
                descText.setId(400);
                RelativeLayout.LayoutParams dt = null;
                if(MainActivity.isTablet != true) {
                    dt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40*scale));
                }else{
                    dt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60*scale));
                }
                descText.setTextColor(Color.BLACK);
                if(MainActivity.isTablet != true) {
                    descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                }else{
                    descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                    descText.setPadding((int)(10*scale),(int)(0*scale),(int)(10*scale),0);
                }
                // Titles stay on one line and end in an ellipsis when they are longer than the
                // space to the right of the thumbnail.
                descText.setSingleLine(true);
                descText.setEllipsize(TextUtils.TruncateAt.END);
                descText.setText((String) (MainActivity.vimeoArray.get(g)[0]));
                descText.setTypeface(MainActivity.openSans);
                descText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                if(MainActivity.isTablet != true) {
                    dt.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
                }else{
                    dt.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
                }
                dt.addRule(RelativeLayout.RIGHT_OF, preview.getId());
                rl.addView(descText, dt);

                TextView descText2 = new TextView(getActivity().getBaseContext());
                RelativeLayout.LayoutParams dt2 = null;
                if(MainActivity.isTablet != true) {
                    dt2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40*scale));
                }else{
                    dt2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60*scale));
                }
                descText2.setTextColor(Color.GRAY);
                if(MainActivity.isTablet != true) {
                    descText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }else{
                    descText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    descText2.setPadding((int)(10*scale),(int)(0*scale),(int)(10*scale),0);

                }
                descText2.setText((String) MainActivity.vimeoArray.get(g)[2]);
                descText2.setTypeface(MainActivity.openSans);
                descText2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                if(MainActivity.isTablet != true) {
                    // The -15 dp top margin pulls the subtitle up into the title's fixed-height
                    // box; BELOW and RIGHT_OF still anchor it under the title and beside the
                    // thumbnail.
                    dt2.setMargins((int)(10*scale), (int)(-15*scale), 0, 0);
                }else{
                    dt2.setMargins((int)(10*scale), (int)(-15*scale), 0, 0);
                }
                dt2.addRule(RelativeLayout.BELOW, descText.getId());
                dt2.addRule(RelativeLayout.RIGHT_OF, preview.getId());
                rl.addView(descText2, dt2);

                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.v("Checking Vimeo Press", "Here: " + (MainActivity.vimeoArray.get((Integer) v.getTag())[1]));
                        // The row's tag gives the vimeoArray index, and the URL is the vimeo.com
                        // base plus that entry's [1] value plus an autoplay query.
                        final int tag2 = (Integer) v.getTag();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/" + (MainActivity.vimeoArray.get(tag2)[1]).toString() + "?autoplay=1"));

                        // The chooser lets the user pick which installed app opens the video link.
                        startActivity(Intent.createChooser(intent, "View video with..."));

                        Log.v("Touched Cell", "Tag: " + (Integer) v.getTag());
                    }
                });
                // Unlike the column listener, this one returns false, so the row's own touch
                // handling still runs and a tap without a swipe reaches the click listener above.
                rl.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0;
                    private int currentx = 0;

                    public boolean onTouch(View view, MotionEvent motionevent) {
                        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) motionevent.getX();
                            currentx = (int) motionevent.getX();
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }
                        if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int) motionevent.getX();

                        }

                        if (motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                            if ((scrollPosition - oldScroll) < 0) {
                                if ((-(scrollPosition - oldScroll)) > 20) scrolling = true;
                            } else if ((scrollPosition - oldScroll) > 20) scrolling = true;
                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE) {
                                if (scrolling != true) {
                                    Intent intent = new Intent();
                                    intent.setAction("SWIPED_LEFT");
                                    getActivity().sendBroadcast(intent);
                                    padding = 0;
                                    initialx = 0;
                                    currentx = 0;
                                    return true;
                                }

                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE) {
                                if (scrolling != true) {
                                    Intent intent = new Intent();
                                    intent.setAction("SWIPED_RIGHT");
                                    getActivity().sendBroadcast(intent);
                                    padding = 0;
                                    initialx = 0;
                                    currentx = 0;
                                    return true;
                                }
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                        }
                        return false;
                    }
                });
                ll.addView(rl);

                sermonTag++;
            }


            // The rebuilt list holds only the video rows; the banner and text from
            // onActivityCreated are not recreated.
            addToScrollActualVideo.addView(sv);
        }

    }

    /**
     * Only restores the container's visibility; its content is left unchanged.
     */
    public void backIntercepted(){
        RelativeLayout addToScrollActualVideo = (RelativeLayout) this.getActivity().findViewById(R.id.addToScrollActualVideo);
        addToScrollActualVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> groupView, View v, int position, long id) {
    }
    /**
     * Swipe thresholds in pixels, recomputed from screen density each time content is built;
     * REL_SWIPE_MIN_DISTANCE is the horizontal travel a swipe must exceed.
     */
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_THRESHOLD_VELOCITY;


    public View.OnTouchListener gestureListener;


    /**
     * Returns false, leaving the event to the view's own handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }


}
