/*
 * Builds a vertically scrolling list of rows inside a container of the activity's layout, and
 * turns horizontal finger swipes over it into "SWIPED_LEFT" and "SWIPED_RIGHT" broadcasts.
 * onActivityCreated filters the parallel lists in GroupsService down to the entries whose category
 * equals MainActivity.chosenSmallGroup and keeps them in temporaryGroupArray. It then adds one row
 * per entry, and clicking a row opens a dialog with that entry's details. refreshVideos replaces
 * that list with one built from MainActivity.vimeoArray, whose rows open a vimeo.com link instead.
 * All touch listeners read the sv field and the static scrolling flag, and sv is first set in
 * onActivityCreated, so blankVideos needs that to have run.
 */
package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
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

/**
 * Both interface methods below do nothing of their own; every row and the list get their own
 * anonymous listeners instead.
 */
public class GroupList extends Fragment implements  View.OnTouchListener,
        AdapterView.OnItemClickListener {
    /**
     * Inflated in onCreateView and returned as the fragment's root; the list is not added to it
     * but to the activity's container.
     */
    View view;
    /**
     * Scroll view currently shown; refreshVideos replaces it, and every touch listener reads it
     * through this field, so they always measure whichever scroll view is current.
     */
    ScrollView sv;
    Handler handler = new Handler();
    /**
     * Swipe distance in pixels, scaled from 120 at the 160 dpi baseline; at densityDpi 320 it is
     * (int)(120 * 320 / 160 + 0.5) = 240, so a swipe must travel more than 240 px.
     */
    int REL_SWIPE_MIN_DISTANCE;
    /**
     * Scaled the same way from 250, giving 500 px at densityDpi 320.
     */
    int REL_SWIPE_MAX_OFF_PATH;
    /**
     * Scaled the same way from 200, giving 400 at densityDpi 320.
     */
    int REL_SWIPE_THRESHOLD_VELOCITY;
    /**
     * One bundled image used as the thumbnail of every row when the chosen category is "City
     * Groups".
     */
    Bitmap campusPicBitmap;
    ProgressBar loadingSpinner;
    /**
     * Scroll offset sampled at finger up; it is compared with oldScroll, sampled at finger down,
     * to tell a scroll from a swipe.
     */
    float scrollPosition = 0.0f;
    float oldScroll = 0.0f;
    /**
     * Running row index, reset to 0 before each list is built and stored as the row's tag, so row
     * j carries tag j and the click handlers use it to find that row's data.
     */
    int sermonTag;

    /**
     * Entries that passed the category filter, one map per row with the keys "Name", "Bitmap",
     * "Location" and "Leader", kept in the same order as the rows.
     */
    ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();

    Button backToSermonsButton;

    public View.OnTouchListener gestureListener;

    /**
     * Static, so one value is shared by every listener of every GroupList; it is set false on each
     * finger down and true when a gesture is cancelled or the scroll moved too far, and while it
     * is true no swipe broadcast is sent.
     */
    public static boolean scrolling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Inflated without attaching, since the fragment framework adds the returned view to the
      // container itself.
      view = inflater.inflate(R.layout.group_list, container, false);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Decoded once per activity creation and reused by every "City Groups" row.
        campusPicBitmap = BitmapFactory.decodeResource( getResources(),
                R.drawable.affinity_citygroups );

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Converts from dp to pixels: densityDpi / 160 is the scale factor, and the + 0.5 rounds
        // to the nearest value before the int cast truncates.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * metrics.densityDpi / 160.0f + 0.5);

        // The list goes into a RelativeLayout of the activity's layout rather than the fragment's
        // view, so that layout must contain addToScrollActualVideo or the addView at the end
        // fails.
        final RelativeLayout scrollHolder = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);

        // sv fills the holder, while listLayout inside it uses wrap_content height so it grows
        // with its rows and the scroll view can scroll it.
        sv = new ScrollView(getActivity());
        sv.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);
        final LinearLayout listLayout = new LinearLayout(getActivity());
        listLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        listLayout.setBackgroundColor(Color.TRANSPARENT);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        // Horizontal swipes that are not part of a scroll are broadcast to the host
        listLayout.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener gesture state: initialx is the x at finger down and currentx the latest
            // x, both in this view's coordinates.
            private int padding = 0;
            private int initialx = 0;
            private int currentx = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Each down starts a fresh gesture and clears the shared scrolling flag.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    padding = 0;
                    scrolling = false;
                    initialx = (int) event.getX();
                    currentx = (int) event.getX();
                    // Records the scroll offset at the start of the gesture so that ACTION_UP can
                    // measure how far the list moved during it.
                    oldScroll = sv.getScrollY()/sv.getLayoutParams().height;

                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    currentx = (int) event.getX();
                }
                // A cancel arrives when a parent such as the ScrollView takes over the gesture;
                // marking it as scrolling keeps it from counting as a swipe.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrolling = true;
                    initialx = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                    if (scrolling) {
                        Log.v("Scroll Check", "Was Scrolling");
                    }

                    // Together the two branches test the absolute change in scroll offset, so
                    // changes of -25 and +25 both set scrolling, while a change of exactly 20 does
                    // not.
                    if ((scrollPosition - oldScroll) < 0) {
                        if (-(scrollPosition - oldScroll) > 20) {
                            scrolling = true;
                        }
                    }
                    else if ((scrollPosition - oldScroll) > 20) {
                        scrolling = true;
                    }

                    // This only logs; a start position of zero does not stop the checks below.
                    if (initialx == 0) {
                        Log.v("Returned", "Falsed");
                    }

                    // Leftward swipe: with a 240 px threshold, going down at x 600 and up at x 300
                    // gives 300 > 240 and sends SWIPED_LEFT, and the state is reset before
                    // returning.
                    if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE
                            && !scrolling) {
                        Intent intent = new Intent();
                        intent.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(intent);
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                        return true;
                    }
                    else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE
                            && !scrolling) {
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

                    // Resets the state so the next gesture starts from clean values even when no
                    // swipe was sent.
                    padding = 0;
                    initialx = 0;
                    currentx = 0;
                }

                // Every event is consumed, so after ACTION_DOWN this layout keeps receiving the
                // rest of the gesture.
                return true;
            }
        });

        sv.addView(listLayout);

        // density is the dp-to-pixel factor used for all row sizes; at 2.0 a phone row is (int)(80
        // * 2.0) = 160 px tall.
        float density = getActivity().getResources().getDisplayMetrics().density;

        sermonTag = 0;

        // Cleared first so that running onActivityCreated again does not append a second copy of
        // the entries.
        temporaryGroupArray.clear();
        // GroupsService keeps parallel lists read at the same index k, so each list read here must
        // be at least as long as mainCategories; non-matching entries are skipped, and if none
        // match, no rows are built.
        for (int k = 0; k < GroupsService.mainCategories.size(); k++) {
            if (GroupsService.mainCategories.get(k).equals(MainActivity.chosenSmallGroup)) {
                HashMap<String,Object> filteredTwo = new HashMap<String,Object>();

                filteredTwo.put("Name", GroupsService.officialNames.get(k));
                // For "City Groups" every row shows campusPicBitmap; other categories use the
                // picture stored at index k.
                if (MainActivity.chosenSmallGroup.equals("City Groups")) {
                    filteredTwo.put("Bitmap", campusPicBitmap);
                }
                else {
                    filteredTwo.put("Bitmap", GroupsService.campusPictures.get(k));
                }
                filteredTwo.put("Location", GroupsService.locationDetails.get(k));
                filteredTwo.put("Leader", GroupsService.leaderDetails.get(k));

                temporaryGroupArray.add(filteredTwo);
            }
        }

        for (int j = 0; j < temporaryGroupArray.size(); j ++) {

            RelativeLayout groupRow = new RelativeLayout(getActivity());
            // Phones get 80 dp rows and tablets 120 dp, matching the thumbnail heights below so
            // the picture fills the row's height.
            if (!MainActivity.isTablet) {
                groupRow.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (80 * density)));
            }
            else {
                groupRow.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (120 * density)));

            }
            groupRow.setBackgroundColor(Color.WHITE);
            groupRow.setTag(sermonTag);

            final ImageView thumbnail = new ImageView(getActivity());
            // Ids 1400 and 400 only need to be unique inside one row, because RelativeLayout
            // resolves RIGHT_OF and BELOW among its own children; reusing them in every row
            // therefore works.
            thumbnail.setId(1400);

            RelativeLayout.LayoutParams imageParams;
            if (MainActivity.isTablet) {
                imageParams = new RelativeLayout.LayoutParams((int)(160 * density), (int)(120 * density));
            }
            else {
                // Phone thumbnails are 107 by 80 dp and tablet thumbnails 160 by 120 dp, both
                // about 4:3, and FIT_XY stretches the bitmap to that box.
                imageParams = new RelativeLayout.LayoutParams((int)(107 * density), (int)(80 * density));
            }
            // These margins are raw pixels and are not scaled by density; the -4 left margin pulls
            // the image slightly past the row's left edge.
            imageParams.setMargins(-4, 0, 5, 0);
            thumbnail.setImageBitmap((Bitmap) temporaryGroupArray.get(j).get("Bitmap"));
            thumbnail.setAdjustViewBounds(true);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            groupRow.addView(thumbnail, imageParams);

            TextView nameView = new TextView(getActivity().getBaseContext());
            nameView.setId(400);
            RelativeLayout.LayoutParams nameParams;
            // The name line is 40 dp tall on phones and 60 dp on tablets, with 20 and 35 dip text;
            // a single line with an ellipsis at the end keeps long names from wrapping out of that
            // height.
            if (!MainActivity.isTablet) {
                nameParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (40 * density));
            }
            else {
                nameParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (60 * density));

            }
            nameView.setTextColor(Color.BLACK);

            if (!MainActivity.isTablet) {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
            else {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                nameView.setPadding((int)(10.0f * density), 0, (int)(10.0f * density), 0);
            }
            nameView.setSingleLine(true);
            nameView.setEllipsize(TextUtils.TruncateAt.END);

            nameView.setText((String)temporaryGroupArray.get(j).get("Name"));

            nameView.setTypeface(MainActivity.openSans);
            nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if (!MainActivity.isTablet) {
                nameParams.setMargins((int)(10.0f * density), (int)(8.0f * density), (int)(10.0f * density), 0);
            }
            else {
                nameParams.setMargins((int)(10.0f * density), (int)(8.0f * density), (int)(10.0f * density), 0);
            }
            // Places the name to the right of the thumbnail by the thumbnail's id.
            nameParams.addRule(RelativeLayout.RIGHT_OF, 1400);

            groupRow.addView(nameView, nameParams);

            TextView locationView = new TextView(getActivity().getBaseContext());
            RelativeLayout.LayoutParams locationParams;
            if (!MainActivity.isTablet) {
                locationParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (40 * density));
            }
            else {
                locationParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (60 * density));

            }
            locationView.setTextColor(Color.GRAY);

            if (!MainActivity.isTablet) {
                locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            else {
                locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                locationView.setPadding((int)(10.0f * density), 0, (int)(10.0f * density), 0);
            }
            locationView.setSingleLine(true);
            locationView.setEllipsize(TextUtils.TruncateAt.END);

            locationView.setText((String)temporaryGroupArray.get(j).get("Location"));

            locationView.setTypeface(MainActivity.openSans);
            locationView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if (!MainActivity.isTablet) {
                // The negative top margin of 15 dp pulls the location line up into the bottom of
                // the name's box, so the two lines sit close together.
                locationParams.setMargins((int)(10.0f * density), (int)(-15.0f * density), (int)(10.0f * density), 0);
            }
            else {
                locationParams.setMargins((int)(10.0f * density), (int)(-15.0f * density), (int)(10.0f * density), 0);
            }
            locationParams.addRule(RelativeLayout.BELOW, 400);
            locationParams.addRule(RelativeLayout.RIGHT_OF, 1400);

            groupRow.addView(locationView, locationParams);

            View divider = new View(getActivity());
            // A 1-pixel grey line pinned to the bottom of each row separates it from the next.
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    1);

            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            divider.setBackgroundColor(Color.LTGRAY);

            groupRow.addView(divider, dividerParams);

            // Clicking a row shows a cancelable dialog with the name as the title and the location
            // and leader text as the body, found through the row's tag.
            groupRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context themedContext;

                    // Uses the Holo light dialog theme on Honeycomb (API 11) and later, and the
                    // older light no-title theme before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        themedContext = new ContextThemeWrapper(GroupList.this.getActivity(),
                                android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                    } else {
                        themedContext = new ContextThemeWrapper(GroupList.this.getActivity(),
                                android.R.style.Theme_Light_NoTitleBar);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
                    builder.setCancelable(true);

                    // The tag was taken from sermonTag, so it indexes temporaryGroupArray at the
                    // same position as the row.
                    builder.setTitle((String) temporaryGroupArray.get((int)v.getTag()).get("Name"));

                    builder.setMessage("Time and Location: " + (String) temporaryGroupArray.get((int) v.getTag()).get("Location")
                            + "\n\nLeader(s): " + (String) temporaryGroupArray.get((int)v.getTag()).get("Leader"));
                    builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            // Same swipe logic as the list's listener, attached to each row so that swipes
            // starting on a row are seen.
            groupRow.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();

                        oldScroll = sv.getScrollY()/sv.getLayoutParams().height;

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

                        if ((scrollPosition - oldScroll) < 0) {
                            if (-(scrollPosition - oldScroll) > 20) {
                                scrolling = true;
                            }
                        }
                        else if ((scrollPosition - oldScroll) > 20) {
                            scrolling = true;
                        }

                        // Returning true for a detected swipe consumes the up event, so the row's
                        // click listener does not fire for that gesture.
                        if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE
                                && !scrolling) {

                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }
                        else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE
                                && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }

                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                    }

                    // Not consumed so the row's click listener still fires
                    return false;
                }
            });

            // Rows are added in order, so a row's index in listLayout equals its tag.
            listLayout.addView(groupRow);
            sermonTag++;
        }

        // The scroll view is added to the holder only after all of its rows are built.
        scrollHolder.addView(sv);

    }

    /**
     * Returns false, leaving every event to be handled by the view this listener is set on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    public void changeImages() {

    }

    /**
     * Removes the list from the scroll view and leaves an empty sv in the holder.
     */
    public void blankVideos() {
        sv.removeAllViews();
    }

    /**
     * Rebuilds the list from MainActivity.vimeoArray, but only once VimeoService.gotAllVideoInfo
     * is true; otherwise it does nothing and the current list stays.
     */
    public void refreshVideos() {

        if (VimeoService.gotAllVideoInfo) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // Recomputed from the current display metrics, using the same scaling as
            // onActivityCreated.
            REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * metrics.densityDpi / 160.0f + 0.5);

            final RelativeLayout scrollHolder = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);

            // The list built before is taken out, so the new one replaces it.
            scrollHolder.removeView(sv);
            // The new scroll view is assigned to the field, so the touch listeners built below
            // read this one.
            sv = new ScrollView(getActivity());
            sv.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            sv.setBackgroundColor(Color.TRANSPARENT);
            sv.setVerticalFadingEdgeEnabled(false);
            final LinearLayout listLayout = new LinearLayout(getActivity());
            listLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            listLayout.setBackgroundColor(Color.TRANSPARENT);
            listLayout.setOrientation(LinearLayout.VERTICAL);
            // Same swipe handling as in onActivityCreated, attached to the new list.
            listLayout.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                @Override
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

                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

                        if (scrolling) {
                            Log.v("Scroll Check", "Was Scrolling");
                        }

                        if ((scrollPosition - oldScroll) < 0) {
                            if (-(scrollPosition - oldScroll) > 20) {
                                scrolling = true;
                            }
                        }
                        else if ((scrollPosition - oldScroll) > 20) {
                            scrolling = true;
                        }

                        if (initialx == 0) {
                            Log.v("Returned", "Falsed");
                        }

                        if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE
                                && !scrolling) {
                            Intent intent = new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }
                        else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE
                                && !scrolling) {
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

                    return true;
                }

            });

            sv.addView(listLayout);

            float density = getActivity().getResources().getDisplayMetrics().density;

            sermonTag = 0;
            // One row per vimeoArray entry with no filtering; element 0 gives the title, element 2
            // the second line, element 4 the thumbnail, and element 1 the id put into the link
            // opened on click.
            for (int j = 0; j < MainActivity.vimeoArray.size(); j++) {

                RelativeLayout groupRow = new RelativeLayout(getActivity());
                if (!MainActivity.isTablet) {
                    groupRow.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            (int) (80 * density)));
                }
                else {
                    groupRow.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            (int) (120 * density)));

                }
                groupRow.setBackgroundColor(Color.WHITE);
                groupRow.setTag(sermonTag);

                ImageView thumbnail = new ImageView(getActivity());
                thumbnail.setId(1400);

                RelativeLayout.LayoutParams imageParams;
                if (MainActivity.isTablet) {
                    imageParams = new RelativeLayout.LayoutParams((int)(160 * density), (int)(120 * density));
                }
                else {
                    imageParams = new RelativeLayout.LayoutParams((int)(107 * density), (int)(80 * density));
                }
                imageParams.setMargins(-4, 0, 5, 0);
                // Element 4 must be a Bitmap, and elements 0 and 2 Strings, or these casts throw
                // ClassCastException.
                thumbnail.setImageBitmap((Bitmap)MainActivity.vimeoArray.get(j)[4]);
                thumbnail.setAdjustViewBounds(true);
                thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                groupRow.addView(thumbnail, imageParams);

                TextView nameView = new TextView(getActivity().getBaseContext());
                nameView.setId(400);
                RelativeLayout.LayoutParams nameParams;
                if (!MainActivity.isTablet) {
                    nameParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            (int) (40 * density));
                }
                else {
                    nameParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            (int) (60 * density));

                }
                nameView.setTextColor(Color.BLACK);

                if (!MainActivity.isTablet) {
                    // Video titles use 23 and 40 dip text, larger than the 20 and 35 dip used for
                    // group names.
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                }
                else {
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                    nameView.setPadding((int)(10.0f * density), 0, (int)(10.0f * density), 0);
                }
                nameView.setSingleLine(true);
                nameView.setEllipsize(TextUtils.TruncateAt.END);

                nameView.setText((String)MainActivity.vimeoArray.get(j)[0]);

                nameView.setTypeface(MainActivity.openSans);
                nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                if (!MainActivity.isTablet) {
                    nameParams.setMargins((int)(10.0f * density), (int)(8.0f * density), (int)(10.0f * density), 0);
                }
                else {
                    nameParams.setMargins((int)(10.0f * density), (int)(8.0f * density), (int)(10.0f * density), 0);
                }
                nameParams.addRule(RelativeLayout.RIGHT_OF, 1400);

                groupRow.addView(nameView, nameParams);

                TextView locationView = new TextView(getActivity().getBaseContext());
                RelativeLayout.LayoutParams locationParams;
                if (!MainActivity.isTablet) {
                    locationParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            (int) (40 * density));
                }
                else {
                    locationParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            (int) (60 * density));

                }
                locationView.setTextColor(Color.GRAY);

                if (!MainActivity.isTablet) {
                    locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                else {
                    locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    locationView.setPadding((int)(10.0f * density), 0, (int)(10.0f * density), 0);
                }

                locationView.setText((String)MainActivity.vimeoArray.get(j)[2]);

                locationView.setTypeface(MainActivity.openSans);
                locationView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                if (!MainActivity.isTablet) {
                    // Unlike the group rows, the right margin here is 0.
                    locationParams.setMargins((int)(10.0f * density), (int)(-15.0f * density), 0, 0);
                }
                else {
                    locationParams.setMargins((int)(10.0f * density), (int)(-15.0f * density), 0, 0);
                }
                locationParams.addRule(RelativeLayout.BELOW, 400);
                locationParams.addRule(RelativeLayout.RIGHT_OF, 1400);

                groupRow.addView(locationView, locationParams);

                View divider = new View(getActivity());
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        1);

                dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                divider.setBackgroundColor(Color.LTGRAY);

                groupRow.addView(divider, dividerParams);

                groupRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.v("Checking Vimeo Press", "Here: " + MainActivity.vimeoArray.get((int)v.getTag())[1]);

                        int position = (int)v.getTag();
                        Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://vimeo.com/" + MainActivity.vimeoArray.get(position)[1].toString() + "?autoplay=1" ) );
                        startActivity( Intent.createChooser( i, "View video with..." ) );

                        Log.v("Touched Cell", "Tag: " + (int) v.getTag());
                    }
                });
                // As with the group rows, a detected swipe returns true and so suppresses the
                // click, while other events return false so the click still fires.
                groupRow.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0;
                    private int currentx = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) event.getX();
                            currentx = (int) event.getX();

                            oldScroll = sv.getScrollY()/sv.getLayoutParams().height;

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

                            if ((scrollPosition - oldScroll) < 0) {
                                if (-(scrollPosition - oldScroll) > 20) {
                                    scrolling = true;
                                }
                            }
                            else if ((scrollPosition - oldScroll) > 20) {
                                scrolling = true;
                            }

                            if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE
                                    && !scrolling) {

                                Intent intent = new Intent();
                                intent.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            else if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE
                                    && !scrolling) {
                                Intent intent = new Intent();
                                intent.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(intent);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }

                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                        }

                        return false;
                    }
                });

                listLayout.addView(groupRow);
                sermonTag++;
            }

            // The rebuilt scroll view goes back into the same holder the old one was removed from.
            scrollHolder.addView(sv);
        }
    }

    /**
     * Makes the activity's list holder visible again; it does not rebuild or change the list.
     */
    public void backIntercepted() {
        RelativeLayout scrollHolderTwo = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
        scrollHolderTwo.setVisibility(View.VISIBLE);
    }
}
