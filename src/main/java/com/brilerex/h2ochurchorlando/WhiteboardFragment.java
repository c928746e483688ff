/*
 * Runs the whiteboard screen's controls. It wires four seek bars and a set of shape, panel and
 * erase actions to a DrawingView by writing that view's public shape, filling, thickness and color
 * fields and then calling setValues. The current choices are kept in fields (the color channels,
 * size, opacity progress and mode string), so drawPressed can restore them after erase mode has
 * turned the view into a white, thick, fully opaque spline. The static MainActivity.eraseModeOn
 * flag is shared with the seek bar listeners, which only update their indicators and fields while
 * it is set. Panel and button swaps are staged through short postDelayed chains on the views, and
 * each step checks getActivity again, so a detached fragment skips the rest. onActivityCreated
 * must run before any method that uses mDrawingView or the animation fields, since it sets them.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * Besides the whiteboard logic, this class holds two static nested fragments that only inflate the
 * two main-settings layouts.
 */
public class WhiteboardFragment extends Fragment {

    /**
     * Set in onActivityCreated and looked up again by each shape method, erasePressed and some
     * drawPressed branches; the seek bar listeners, clearCanvas, saveCanvas and onDestroy use
     * whatever it last held.
     */
    DrawingView mDrawingView;

    /**
     * Root inflated in onCreateView; the view lookups in this class go through getActivity()
     * instead of this field.
     */
    View view;

    //ANIMATIONS
    public Animation slideBlogDown, slideBlogUp, hideBlogDown,
            slideOutLeft, slideInRight, hideOutRight, drawModeOff, drawModeOn;

    //BOOLEANS FOR TRACKING WHICH SETTINGS PANELS ARE SHOWN
    boolean showingLineSettings = false;
    /**
     * Together with showingLineSettings, these flags are set true only by the matching show method
     * and false only by the matching hide method; showSettings reads all four to close any open
     * panel before the main panel slides in.
     */
    boolean showingOpacitySettings = false;
    boolean showingShapeSettings = false;
    boolean showingColorSettings = false;

    //COLOR VALUES FOR COLOR SPECTRUM BARS
    int blueColor = 51;
    /**
     * Together with blueColor, these hold the 0-255 channels last chosen on the color bars;
     * Color.rgb combines them, and with the defaults 244, 123 and 51 the opacity listener formats
     * them as f47b33.
     */
    int redColor = 244;
    int greenColor = 123;

    //CURRENT DRAWING SETTINGS TO MAINTAIN DURING CHANGES
    String drawingMode =  "spline";
    /**
     * drawingSize is the last line-width progress taken as dp, so 5 at density 2.0 becomes 10 px
     * when drawPressed restores it; drawingMode holds one of the six strings the shape methods
     * write, and drawPressed reads it back.
     */
    int drawingSize = 5;
    /**
     * Opacity progress 0-15; drawPressed turns it into 255 / 15 * drawingOpacity, which is 17 per
     * step because of integer division, so the default 15 gives 255.
     */
    int drawingOpacity = 15;

    /**
     * Only inflates and keeps the root; the controls are wired in onActivityCreated, because those
     * lookups search the activity's view hierarchy.
     */
    @Override
    @SuppressWarnings("all")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.view = inflater.inflate(R.layout.whiteboard_fragment, container, false);

        return view;
    }

    /**
     * Puts the screen in its starting state: erase mode off, animations loaded, every settings
     * panel plus the draw button and erase warning hidden, the view set to an unfilled spline, and
     * listeners attached to the width, opacity and three color bars. The listeners write the view
     * only when a bar later moves, so until then the view keeps the thickness, color and opacity
     * it already had.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //TELL THE APP THAT ERASE MODE IS OFF

        MainActivity.eraseModeOn = false;

        //LOAD ANIMATIONS

        slideBlogUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_blog_up);
        slideBlogDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_blog_down);
        // hideBlogDown is started at the beginning of showSettings, before the panel is made
        // visible and slid up with slideBlogUp.
        hideBlogDown = AnimationUtils.loadAnimation(getActivity(), R.anim.blog_offscreen_no_animation);
        slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        slideInRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        hideOutRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right_fast);
        drawModeOff = AnimationUtils.loadAnimation(getActivity(), R.anim.draw_mode_off);
        drawModeOn = AnimationUtils.loadAnimation(getActivity(), R.anim.draw_mode_on);

        //SET ADJUSTMENT DISPLAYS INVISIBLE AND MAIN SETTINGS INVISIBLE
        RelativeLayout mainSettingsOpen = (RelativeLayout) getActivity().findViewById(R.id.mainSettinsOpenRL);
        // Starts GONE; showSettings makes it visible, and hideSettings sets it back to GONE after
        // sliding it down.
        mainSettingsOpen.setVisibility(View.GONE);


        //GET A REFERENCE TO DRAWING VIEW
        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);

        //SET DEFAULT DRAWING MODE
        //SHAPES: 1 LINE, 2 SPLINE, 3 RECTANGLE, 5 ELLIPSE; FILLING: 1000 UNFILLED, 1001 FILLED

        mDrawingView.mCurrentShape = 2;
        // These are the same codes splineSelected uses, so the spline marker shown further down
        // matches the view's mode.
        mDrawingView.mCurrentFilling = 1000;

        // Erase mode starts off, so the draw button starts GONE; erasePressed and drawPressed
        // later swap it with the erase button.
        Button drawButton = (Button) getActivity().findViewById(R.id.drawButton);
        drawButton.setVisibility(View.GONE);
        //SET WARNING TO BE INVISIBLE
        ImageView eraseModeWarning = (ImageView) getActivity().findViewById(R.id.eraseModeWarning);
        eraseModeWarning.setVisibility(View.GONE);

        RelativeLayout lineSizeSettings = (RelativeLayout) getActivity().findViewById(R.id.lineSizeSettings);
        // Starts GONE; showLineSettings and hideLineSettings toggle it.
        lineSizeSettings.setVisibility(View.GONE);
        SeekBar lineWidthController = (SeekBar) getActivity().findViewById(R.id.lineWidthController);
        lineWidthController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Runs on every progress change, including changes made from code, since fromUser is
            // not checked; drawingSize is saved even in erase mode, so drawPressed picks up the
            // latest width.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                //CHANGE THE VALUE TO MATCH

                drawingSize = progress;

                //CONVERT THE SIZE TO PIXELS BASED ON SCREEN DENSITY

                final float scale = getActivity().getResources().getDisplayMetrics().density;
                // Progress is taken as dp: progress 5 at density 2.0 gives px_f 10.0 and px_i 10.
                int pixel_i = progress;
                float px_f = (float) pixel_i * scale;
                int px_i = (int) px_f;
                View lineSizeIndicator = getActivity().findViewById(R.id.lineSizeIndicator);
                // The indicator becomes a px_i by px_i square centered in its parent, previewing
                // the stroke width; the int truncation affects only this preview, while the view
                // gets the float px_f.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px_i, px_i);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lineSizeIndicator.setLayoutParams(params);

                // In erase mode the eraser keeps its width; drawPressed applies drawingSize.
                if (!MainActivity.eraseModeOn) {
                    mDrawingView.mCurrentThickness = px_f;
                    mDrawingView.setValues();
                }
            }
        });


        RelativeLayout opacitySettings = (RelativeLayout) getActivity().findViewById(R.id.opacitySettings);
        opacitySettings.setVisibility(View.GONE);
        SeekBar opacityController = (SeekBar) getActivity().findViewById(R.id.opacityController);
        opacityController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Repaints the opacity indicator with an alpha-prefixed hex color and, outside erase
            // mode, sets the view's opacity; the indicator and the view use different alpha scales
            // for the same progress.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                final float scale = getActivity().getResources().getDisplayMetrics().density;
                View colorIndicator = getActivity().findViewById(R.id.opacityIndicator);

                //HEX ALPHA PREFIX FOR THE INDICATOR COLOR
                String startingAlpha = "empty";
                
                // Maps progress to a two-digit hex alpha. Progress 0 and 1 share "1f", and only
                // progress 0 to 15 is mapped.
                if (progress == 0 ||progress ==1){
                    
                    startingAlpha = "1f";
                    
                } else if (progress == 2){
                    
                    startingAlpha = "2f";
                    
                } else if (progress == 3){
                    
                    startingAlpha = "3f";
                    
                } else if (progress == 4){
                    
                    startingAlpha = "4f";
                    
                } else if (progress == 5){
                    
                    startingAlpha = "5f";
                    
                } else if (progress == 6){
                    
                    startingAlpha = "6f";
                    
                } else if (progress == 7){
                    
                    startingAlpha = "7f";
                    
                } else if (progress == 8){

                    startingAlpha = "8f";

                } else if (progress == 9){

                    startingAlpha = "9f";

                } else if (progress == 10){

                    startingAlpha = "af";

                } else if (progress == 11){

                    startingAlpha = "bf";

                } else if (progress == 12){

                    startingAlpha = "cf";

                } else if (progress == 13){

                    startingAlpha = "df";

                } else if (progress == 14){

                    startingAlpha = "ef";

                } else if (progress == 15){

                    startingAlpha = "ff";

                }

                // %02x pads each channel to two lowercase hex digits, so 244, 123 and 51 become
                // f47b33.
                MainActivity.currentDrawingColorSixString = String.format("%02x%02x%02x", redColor, greenColor, blueColor);
                // The alpha prefix gives the #AARRGGBB form that Color.parseColor reads; progress
                // 10 with the default channels yields #aff47b33.
                MainActivity.completeDrawingColorString = "#" + startingAlpha + MainActivity.currentDrawingColorSixString;
                colorIndicator.setBackgroundColor(Color.parseColor(MainActivity.completeDrawingColorString));

                //ADJUST DRAWING VIEW OPACITY. 0 to 255

                drawingOpacity = progress;
                // drawingOpacity was saved just above even in erase mode, so drawPressed can
                // restore it; the view gets 17 per step, so progress 10 gives 170, while the
                // indicator used af for the same step.
                if (!MainActivity.eraseModeOn) {
                    mDrawingView.setOpacity(255 / 15 * progress);
                }

            }
        });

        //SHAPE SETTINGS
        RelativeLayout shapeSettings = (RelativeLayout) getActivity().findViewById(R.id.shapeSettings);
        // Starts GONE; showShapeSettings and hideShapeSettings toggle it.
        shapeSettings.setVisibility(View.GONE);

        //SET DEFAULT SHAPE MODE
        getActivity().findViewById(R.id.splineSelected).setVisibility(View.VISIBLE);
        // Each shape method shows only its own marker and hides the other five, the same pattern
        // used here for the default spline.
        getActivity().findViewById(R.id.lineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledEllipseSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledEllipseSelected).setVisibility(View.GONE);

        RelativeLayout colorSettings = (RelativeLayout) getActivity().findViewById(R.id.colorSettings);
        // Starts GONE; showColorSettings and hideColorSettings toggle it.
        colorSettings.setVisibility(View.GONE);
        SeekBar redController = (SeekBar) getActivity().findViewById(R.id.redController);
        redController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Stores the red channel, repaints the color preview from all three fields and,
            // outside erase mode, recolors the view; the green and blue listeners below differ
            // only in which field they write.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                View colorIndicator = getActivity().findViewById(R.id.colorIndicator);
                redColor = progress;
                colorIndicator.setBackgroundColor(Color.rgb(redColor,greenColor,blueColor));

                //SET DRAWING VIEW COLORS. 0-255
                if (!MainActivity.eraseModeOn) {
                    // Color.rgb always yields alpha 255; this fragment sends opacity to the view
                    // separately through setOpacity.
                    mDrawingView.mLineColor = Color.rgb(redColor,greenColor,blueColor);
                    mDrawingView.setValues();
                }
            }
        });
        SeekBar greenController = (SeekBar) getActivity().findViewById(R.id.greenController);
        greenController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same steps as the red listener, writing greenColor.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                View colorIndicator = getActivity().findViewById(R.id.colorIndicator);
                greenColor = progress;
                colorIndicator.setBackgroundColor(Color.rgb(redColor,greenColor,blueColor));
                //SET DRAWING VIEW COLORS. 0-255
                if (!MainActivity.eraseModeOn) {
                    mDrawingView.mLineColor = Color.rgb(redColor,greenColor,blueColor);
                    mDrawingView.setValues();
                }
            }
        });
        SeekBar blueController = (SeekBar) getActivity().findViewById(R.id.blueController);
        blueController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same steps as the red listener, writing blueColor.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                View colorIndicator = getActivity().findViewById(R.id.colorIndicator);
                blueColor = progress;
                colorIndicator.setBackgroundColor(Color.rgb(redColor,greenColor,blueColor));
                //SET DRAWING VIEW COLORS. 0-255
                if (!MainActivity.eraseModeOn) {
                    mDrawingView.mLineColor = Color.rgb(redColor,greenColor,blueColor);
                    mDrawingView.setValues();
                }
            }
        });
    }

    /**
     * Saves the mode for drawPressed, shows the spline marker, and sets shape 2 with filling 1000
     * on a view looked up again. It writes the view whatever eraseModeOn holds, unlike the seek
     * bar listeners.
     */
    public void splineSelected(){

        //REMEMBER THE DRAWING MODE
        drawingMode = "spline";

        getActivity().findViewById(R.id.splineSelected).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.lineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledEllipseSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledEllipseSelected).setVisibility(View.GONE);

        //SET DRAWING VIEW MODE

        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);
        mDrawingView.mCurrentShape = 2;
        mDrawingView.mCurrentFilling = 1000;
        // The fields are written first and setValues is called after them, the order every method
        // here uses when it changes the view.
        mDrawingView.setValues();
    }

    /**
     * Same steps as splineSelected, with shape 1, filling 1000 and the line marker.
     */
    public void lineSelected(){

        drawingMode = "line";

        getActivity().findViewById(R.id.splineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.lineSelected).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.filledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledEllipseSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledEllipseSelected).setVisibility(View.GONE);

        //SET DRAWING VIEW MODE

        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);
        mDrawingView.mCurrentShape = 1;
        mDrawingView.mCurrentFilling = 1000;
        mDrawingView.setValues();
    }

    /**
     * Same steps as splineSelected, with shape 3, filling 1000 and the unfilled rectangle marker.
     */
    public void unfilledRectangleSelected(){

        drawingMode = "unfilledRectangle";

        getActivity().findViewById(R.id.splineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.lineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledRectangleSelected).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.filledEllipseSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledEllipseSelected).setVisibility(View.GONE);

        //SET DRAWING VIEW MODE
        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);
        mDrawingView.mCurrentShape = 3;
        mDrawingView.mCurrentFilling = 1000;
        mDrawingView.setValues();
    }

    /**
     * Same steps as splineSelected, with shape 3, filling 1001 and the filled rectangle marker.
     */
    public void filledRectangleSelected(){

        drawingMode = "filledRectangle";

        getActivity().findViewById(R.id.splineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.lineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledRectangleSelected).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.unfilledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledEllipseSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledEllipseSelected).setVisibility(View.GONE);

        //SET DRAWING VIEW MODE
        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);
        mDrawingView.mCurrentShape = 3;
        mDrawingView.mCurrentFilling = 1001;
        mDrawingView.setValues();
    }

    /**
     * Same steps as splineSelected, with shape 5, filling 1000 and the unfilled ellipse marker.
     */
    public void unfilledEllipseSelected(){

        drawingMode = "unfilledEllipse";

        getActivity().findViewById(R.id.splineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.lineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledEllipseSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledEllipseSelected).setVisibility(View.VISIBLE);

        //SET DRAWING VIEW MODE
        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);
        mDrawingView.mCurrentShape = 5;
        mDrawingView.mCurrentFilling = 1000;
        mDrawingView.setValues();
    }

    /**
     * Same steps as splineSelected, with shape 5, filling 1001 and the filled ellipse marker.
     */
    public void filledEllipseSelected(){

        drawingMode = "filledEllipse";

        getActivity().findViewById(R.id.splineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.lineSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.unfilledRectangleSelected).setVisibility(View.GONE);
        getActivity().findViewById(R.id.filledEllipseSelected).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.unfilledEllipseSelected).setVisibility(View.GONE);

        //SET DRAWING VIEW MODE
        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);
        mDrawingView.mCurrentShape = 5;
        mDrawingView.mCurrentFilling = 1001;
        mDrawingView.setValues();
    }

    /**
     * Opens the main settings panel: starts hideBlogDown on it, closes any sub-panel whose flag is
     * set, then after 10 ms makes the panel visible and after 20 ms more starts slideBlogUp.
     */
    public void showSettings(){

        final RelativeLayout mainSettingsOpenRL = (RelativeLayout) getActivity().findViewById(R.id.mainSettinsOpenRL);

        mainSettingsOpenRL.startAnimation(hideBlogDown);
        // setFillAfter keeps the animation's end state once it finishes, so the panel stays where
        // hideBlogDown leaves it until slideBlogUp replaces that animation.
        hideBlogDown.setFillAfter(true);

        //CHECK TO SEE IF OTHER PANELS ARE OPEN AND CLOSE THEM

        if (showingLineSettings){
            hideLineSettings();
        }

        if (showingOpacitySettings){
            hideOpacitySettings();
        }

        if (showingShapeSettings){
            hideShapeSettings();
        }

        if (showingColorSettings){
            hideColorSettings();
        }


        //SHOW THE PANEL, THEN SLIDE IT UP AFTER A SECOND SHORT DELAY

        mainSettingsOpenRL.postDelayed(new Runnable(){
            public void run() {
                // The fragment may be detached by the time this post runs; getActivity() is then
                // null, and the step returns instead of failing on findViewById.
                if (getActivity() == null) { return; }

                // The panel is looked up again instead of using the captured one, so this step
                // acts on whatever view has that id when it runs.
                RelativeLayout mainSettingsOpenRL = (RelativeLayout) getActivity().findViewById(R.id.mainSettinsOpenRL);
                mainSettingsOpenRL.setVisibility(View.VISIBLE);

                mainSettingsOpenRL.postDelayed(new Runnable(){
                    public void run() {
                        if (getActivity() == null) { return; }

                        RelativeLayout mainSettingsOpenRL = (RelativeLayout) getActivity().findViewById(R.id.mainSettinsOpenRL);
                        mainSettingsOpenRL.startAnimation(slideBlogUp);
                        slideBlogUp.setFillAfter(true);


                    }}, 20);

            }}, 10);
    }

    /**
     * Starts slideBlogDown on the main panel and sets it GONE 400 ms later; each show*Settings
     * method calls this once its sub-panel appears, so the main panel slides away as the sub-panel
     * slides in.
     */
    public void hideSettings(){

        final RelativeLayout mainSettingsOpenRL = (RelativeLayout) getActivity().findViewById(R.id.mainSettinsOpenRL);

        mainSettingsOpenRL.startAnimation(slideBlogDown);

        //HIDE THE PANEL ONCE THE SLIDE DOWN HAS FINISHED
        mainSettingsOpenRL.postDelayed(new Runnable(){
                public void run() {
                    if (getActivity() == null) { return; }

                    RelativeLayout mainSettingsOpenRL = (RelativeLayout) getActivity().findViewById(R.id.mainSettinsOpenRL);
                    mainSettingsOpenRL.setVisibility(View.GONE);

                }}, 400);


    }

    /**
     * Marks the line panel open and sets it GONE, sets it GONE again after 2 ms, and 50 ms later
     * makes it visible, slides it in from the right and closes the main panel through
     * hideSettings. The opacity, shape and color show methods follow the same steps for their own
     * panels.
     */
    public void showLineSettings(){

        showingLineSettings = true;

        final RelativeLayout lineSizeSettings = (RelativeLayout) getActivity().findViewById(R.id.lineSizeSettings);
        lineSizeSettings.setVisibility(View.GONE);

        lineSizeSettings.postDelayed(new Runnable(){
            public void run() {
                    if (getActivity() == null) { return; }



                    RelativeLayout lineSizeSettings2 = (RelativeLayout) getActivity().findViewById(R.id.lineSizeSettings);
                    lineSizeSettings2.setVisibility(View.GONE);

                    lineSizeSettings2.postDelayed(new Runnable(){
                        public void run() {
                                if (getActivity() == null) { return; }


                                //APPEAR QUICKLY TO SIMULATE REPLACEMENT

                                RelativeLayout lineSizeSettings2 = (RelativeLayout) getActivity().findViewById(R.id.lineSizeSettings);
                                lineSizeSettings2.setVisibility(View.VISIBLE);
                                lineSizeSettings2.startAnimation(slideInRight);
                                // slideInRight is one Animation instance shared by all four
                                // panels, so setFillAfter here applies to every panel that runs
                                // it.
                                slideInRight.setFillAfter(true);

                                hideSettings();

                        }

                        }, 50);

            }}, 2);
    }

    /**
     * Clears the flag at once, slides the panel out to the left, and sets it GONE after 401 ms;
     * because the flag is already false during the slide, showSettings won't close this panel a
     * second time.
     */
    public void hideLineSettings(){

        showingLineSettings = false;

        RelativeLayout lineSizeSettings = (RelativeLayout) getActivity().findViewById(R.id.lineSizeSettings);

        lineSizeSettings.startAnimation(slideOutLeft);

        lineSizeSettings.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }

                RelativeLayout lineSizeSettings2 = (RelativeLayout) getActivity().findViewById(R.id.lineSizeSettings);
                lineSizeSettings2.setVisibility(View.GONE);

            }}, 401);

    }

    /**
     * Same steps as showLineSettings, for the opacity panel and its flag.
     */
    public void showOpacitySettings(){

        showingOpacitySettings = true;

        final RelativeLayout opacitySettings = (RelativeLayout) getActivity().findViewById(R.id.opacitySettings);

        opacitySettings.setVisibility(View.GONE);

        opacitySettings.postDelayed(new Runnable(){
            public void run() {
                    if (getActivity() == null) { return; }



                    RelativeLayout opacitySettings2 = (RelativeLayout) getActivity().findViewById(R.id.opacitySettings);
                    opacitySettings2.setVisibility(View.GONE);

                    opacitySettings2.postDelayed(new Runnable(){
                        public void run() {
                                if (getActivity() == null) { return; }


                                //APPEAR QUICKLY TO SIMULATE REPLACEMENT

                                RelativeLayout opacitySettings2 = (RelativeLayout) getActivity().findViewById(R.id.opacitySettings);
                                opacitySettings2.setVisibility(View.VISIBLE);
                                opacitySettings2.startAnimation(slideInRight);
                                slideInRight.setFillAfter(true);

                                hideSettings();


                        }

                        }, 50);

            }}, 2);


    }

    /**
     * Same steps as hideLineSettings, for the opacity panel and its flag.
     */
    public void hideOpacitySettings(){

        showingOpacitySettings = false;

        final RelativeLayout opacitySettings = (RelativeLayout) getActivity().findViewById(R.id.opacitySettings);
        opacitySettings.startAnimation(slideOutLeft);

        opacitySettings.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }

                RelativeLayout opacitySettings2 = (RelativeLayout) getActivity().findViewById(R.id.opacitySettings);
                opacitySettings2.setVisibility(View.GONE);

            }}, 401);

    }

    /**
     * Same steps as showLineSettings, for the shape panel and its flag.
     */
    public void showShapeSettings(){

        showingShapeSettings = true;

        final RelativeLayout shapeSettings = (RelativeLayout) getActivity().findViewById(R.id.shapeSettings);

        shapeSettings.setVisibility(View.GONE);

        shapeSettings.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }



                RelativeLayout shapeSettings2 = (RelativeLayout) getActivity().findViewById(R.id.shapeSettings);
                shapeSettings2.setVisibility(View.GONE);

                shapeSettings2.postDelayed(new Runnable(){
                    public void run() {
                        if (getActivity() == null) { return; }


                        //APPEAR QUICKLY TO SIMULATE REPLACEMENT

                        RelativeLayout shapeSettings2 = (RelativeLayout) getActivity().findViewById(R.id.shapeSettings);
                        shapeSettings2.setVisibility(View.VISIBLE);
                        shapeSettings2.startAnimation(slideInRight);
                        slideInRight.setFillAfter(true);

                        hideSettings();


                    }

                }, 50);

            }}, 2);

    }

    /**
     * Same steps as hideLineSettings, for the shape panel and its flag.
     */
    public void hideShapeSettings(){

        showingShapeSettings = false;

        final RelativeLayout shapeSettings = (RelativeLayout) getActivity().findViewById(R.id.shapeSettings);
        shapeSettings.startAnimation(slideOutLeft);

        shapeSettings.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }

                RelativeLayout shapeSettings2 = (RelativeLayout) getActivity().findViewById(R.id.shapeSettings);
                shapeSettings2.setVisibility(View.GONE);

            }}, 401);

    }

    /**
     * Same steps as showLineSettings, for the color panel and its flag.
     */
    public void showColorSettings(){

        showingColorSettings = true;

        final RelativeLayout colorSettings = (RelativeLayout) getActivity().findViewById(R.id.colorSettings);

        colorSettings.setVisibility(View.GONE);

        colorSettings.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }


                RelativeLayout colorSettings2 = (RelativeLayout) getActivity().findViewById(R.id.colorSettings);
                colorSettings2.setVisibility(View.GONE);

                colorSettings2.postDelayed(new Runnable(){
                    public void run() {
                        if (getActivity() == null) { return; }


                        //APPEAR QUICKLY TO SIMULATE REPLACEMENT

                        RelativeLayout colorSettings2 = (RelativeLayout) getActivity().findViewById(R.id.colorSettings);
                        colorSettings2.setVisibility(View.VISIBLE);
                        colorSettings2.startAnimation(slideInRight);
                        slideInRight.setFillAfter(true);

                        hideSettings();

                    }

                }, 50);

            }}, 2);
    }

    /**
     * Same steps as hideLineSettings, for the color panel and its flag.
     */
    public void hideColorSettings(){

        showingColorSettings = false;

        final RelativeLayout colorSettings = (RelativeLayout) getActivity().findViewById(R.id.colorSettings);
        colorSettings.startAnimation(slideOutLeft);

        colorSettings.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }

                RelativeLayout colorSettings2 = (RelativeLayout) getActivity().findViewById(R.id.colorSettings);
                colorSettings2.setVisibility(View.GONE);

            }}, 401);

    }

    /**
     * Turns erase mode on: sets the shared flag so the seek bars stop writing the view, starts
     * drawModeOff on the erase button, and sets the view to a white, opaque, 20 dp unfilled
     * spline. The saved color, size, opacity and mode fields are left untouched, so drawPressed
     * can restore them.
     */
    public void erasePressed(){

        MainActivity.eraseModeOn = true;

        final Button eraseButton = (Button) getActivity().findViewById(R.id.eraseButton);

        eraseButton.startAnimation(drawModeOff);

        //SET DRAWING MODE TO WHITE LINE SIZE 20

        mDrawingView = (DrawingView) getActivity().findViewById(R.id.drawingView);
        mDrawingView.mCurrentShape = 2;
        mDrawingView.mCurrentFilling = 1000;
        mDrawingView.mLineColor = Color.parseColor("#FFFFFF");

        //CONVERT THE SIZE TO PIXELS BASED ON SCREEN DENSITY

        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // 20 is taken as dp: at density 3.0 the eraser is 60 px wide, and the float is used
        // without int truncation.
        int pixel_i = 20;
        float px_f = (float) pixel_i * scale;
        mDrawingView.mCurrentThickness = px_f;

        // 255 is the top of the opacity range, the same value a progress of 15 gives in the
        // opacity listener.
        mDrawingView.setOpacity(255);
        mDrawingView.setValues();

        //SWAP THE ERASE BUTTON FOR THE DRAW BUTTON
        eraseButton.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }

                // After 401 ms the erase button is hidden; 2 ms later the draw button is set GONE,
                // and 50 ms after that it is made visible and started with drawModeOn.
                Button eraseButton2 = (Button) getActivity().findViewById(R.id.eraseButton);

                eraseButton2.setVisibility(View.GONE);

                Button drawButton2 = (Button) getActivity().findViewById(R.id.drawButton);

                drawButton2.postDelayed(new Runnable(){
                    public void run() {
                        if (getActivity() == null) { return; }

                        Button drawButton2 = (Button) getActivity().findViewById(R.id.drawButton);
                        drawButton2.setVisibility(View.GONE);

                        drawButton2.postDelayed(new Runnable(){
                            public void run() {
                                if (getActivity() == null) { return; }


                                //APPEAR QUICKLY TO SIMULATE REPLACEMENT

                                Button drawButton2 = (Button) getActivity().findViewById(R.id.drawButton);
                                drawButton2.setVisibility(View.VISIBLE);
                                drawButton2.startAnimation(drawModeOn);


                            }

                        }, 50);

                    }

                }, 2);

            }}, 401);


    }

    /**
     * Turns erase mode off and writes the saved color, size and opacity back into the view; for
     * example drawingSize 5 at density 2.0 gives thickness 10 px and drawingOpacity 15 gives 255.
     * Those first writes use the cached mDrawingView, so onActivityCreated must have run. Only the
     * five non-spline modes have a branch; for "spline" none matches, and the view keeps the shape
     * 2 and filling 1000 that erasePressed set. It then swaps the draw button for the erase button
     * with the same 401, 2 and 50 ms chain that erasePressed uses.
     */
    @SuppressWarnings("all")
    public void drawPressed(){

        MainActivity.eraseModeOn = false;

        //RESTORE THE CURRENT DRAWING SETTINGS

        final float scale = getActivity().getResources().getDisplayMetrics().density;
        //INT FOR COLOR:
        mDrawingView.mLineColor = Color.rgb(redColor,greenColor,blueColor);
        //INT FOR SIZE:
        mDrawingView.mCurrentThickness = (float) drawingSize * scale;
        //INT FOR OPACITY:
        mDrawingView.setOpacity(255 / 15 * drawingOpacity);
        //INT FOR MODE:
        if (drawingMode.equals("line")){

            mDrawingView =  (DrawingView) getActivity().findViewById(R.id.drawingView);
            mDrawingView.mCurrentShape = 1;
            mDrawingView.mCurrentFilling = 1000;


        }

        if (drawingMode.equals("filledRectangle")){

            mDrawingView =  (DrawingView) getActivity().findViewById(R.id.drawingView);
            mDrawingView.mCurrentShape = 3;
            mDrawingView.mCurrentFilling = 1001;


        }

        if (drawingMode.equals("unfilledRectangle")){

            mDrawingView =  (DrawingView) getActivity().findViewById(R.id.drawingView);
            mDrawingView.mCurrentShape = 3;
            mDrawingView.mCurrentFilling = 1000;


        }

        if (drawingMode.equals("filledEllipse")){

            mDrawingView =  (DrawingView) getActivity().findViewById(R.id.drawingView);
            mDrawingView.mCurrentShape = 5;
            mDrawingView.mCurrentFilling = 1001;


        }

        if (drawingMode.equals("unfilledEllipse")){

            mDrawingView =  (DrawingView) getActivity().findViewById(R.id.drawingView);
            mDrawingView.mCurrentShape = 5;
            mDrawingView.mCurrentFilling = 1000;


        }

        //UPDATE ALLL DRAWINGVIEW METRICS EITHER WAY

        mDrawingView.setValues();



        final Button drawButton = (Button) getActivity().findViewById(R.id.drawButton);

        // drawModeOff and drawModeOn are shared by both buttons, in mirror order to erasePressed.
        drawButton.startAnimation(drawModeOff);

        //SWAP THE DRAW BUTTON FOR THE ERASE BUTTON
        drawButton.postDelayed(new Runnable(){
            public void run() {
                if (getActivity() == null) { return; }

                Button drawButton2 = (Button) getActivity().findViewById(R.id.drawButton);

                drawButton2.setVisibility(View.GONE);

                Button eraseButton2 = (Button) getActivity().findViewById(R.id.eraseButton);

                eraseButton2.postDelayed(new Runnable(){
                    public void run() {
                        if (getActivity() == null) { return; }

                        Button eraseButton2 = (Button) getActivity().findViewById(R.id.eraseButton);
                        eraseButton2.setVisibility(View.GONE);

                        eraseButton2.postDelayed(new Runnable(){
                            public void run() {
                                if (getActivity() == null) { return; }


                                //APPEAR QUICKLY TO SIMULATE REPLACEMENT

                                Button eraseButton3 = (Button) getActivity().findViewById(R.id.eraseButton);
                                eraseButton3.setVisibility(View.VISIBLE);
                                eraseButton3.startAnimation(drawModeOn);


                            }

                        }, 50);

                    }

                }, 2);

            }}, 401);

    }

    /**
     * Hides the draw button and the four toolbar buttons and shows the warning image; the erase
     * button is left as it is, and hideEraseWarning reverses exactly these six views.
     */
    public void showEraseWarning(){

        Button drawButton = (Button) getActivity().findViewById(R.id.drawButton);
        drawButton.setVisibility(View.GONE);

        Button openSettingsButton = (Button) getActivity().findViewById(R.id.openSettingsButton);
        openSettingsButton.setVisibility(View.GONE);

        Button clearCanvasButton = (Button) getActivity().findViewById(R.id.clearCanvasButton);
        clearCanvasButton.setVisibility(View.GONE);

        Button saveButton = (Button) getActivity().findViewById(R.id.saveButton);
        saveButton.setVisibility(View.GONE);

        Button closeDrawingButton = (Button) getActivity().findViewById(R.id.closeDrawingButton);
        closeDrawingButton.setVisibility(View.GONE);

        ImageView eraseModeWarning = (ImageView) getActivity().findViewById(R.id.eraseModeWarning);
        eraseModeWarning.setVisibility(View.VISIBLE);

    }

    /**
     * Makes the draw button visible, not the erase button, along with the four toolbar buttons.
     */
    public void hideEraseWarning(){

        Button drawButton = (Button) getActivity().findViewById(R.id.drawButton);
        drawButton.setVisibility(View.VISIBLE);

        Button openSettingsButton = (Button) getActivity().findViewById(R.id.openSettingsButton);
        openSettingsButton.setVisibility(View.VISIBLE);

        Button clearCanvasButton = (Button) getActivity().findViewById(R.id.clearCanvasButton);
        clearCanvasButton.setVisibility(View.VISIBLE);

        Button saveButton = (Button) getActivity().findViewById(R.id.saveButton);
        saveButton.setVisibility(View.VISIBLE);

        Button closeDrawingButton = (Button) getActivity().findViewById(R.id.closeDrawingButton);
        closeDrawingButton.setVisibility(View.VISIBLE);

        ImageView eraseModeWarning = (ImageView) getActivity().findViewById(R.id.eraseModeWarning);
        eraseModeWarning.setVisibility(View.GONE);

    }

    /**
     * Hides the erase button and the four toolbar buttons while leaving the draw button untouched;
     * stoppedDrawing makes the same five visible again whatever eraseModeOn holds.
     */
    public void drawingNow(){

        Button eraseButton2 = (Button) getActivity().findViewById(R.id.eraseButton);
        eraseButton2.setVisibility(View.GONE);

        Button openSettingsButton2 = (Button) getActivity().findViewById(R.id.openSettingsButton);
        openSettingsButton2.setVisibility(View.GONE);

        Button clearCanvasButton2 = (Button) getActivity().findViewById(R.id.clearCanvasButton);
        clearCanvasButton2.setVisibility(View.GONE);

        Button saveButton2 = (Button) getActivity().findViewById(R.id.saveButton);
        saveButton2.setVisibility(View.GONE);

        Button closeDrawingButton2 = (Button) getActivity().findViewById(R.id.closeDrawingButton);
        closeDrawingButton2.setVisibility(View.GONE);

    }

    public void stoppedDrawing(){

        Button eraseButton2 = (Button) getActivity().findViewById(R.id.eraseButton);
        eraseButton2.setVisibility(View.VISIBLE);

        Button openSettingsButton2 = (Button) getActivity().findViewById(R.id.openSettingsButton);
        openSettingsButton2.setVisibility(View.VISIBLE);

        Button clearCanvasButton2 = (Button) getActivity().findViewById(R.id.clearCanvasButton);
        clearCanvasButton2.setVisibility(View.VISIBLE);

        Button saveButton2 = (Button) getActivity().findViewById(R.id.saveButton);
        saveButton2.setVisibility(View.VISIBLE);

        Button closeDrawingButton2 = (Button) getActivity().findViewById(R.id.closeDrawingButton);
        closeDrawingButton2.setVisibility(View.VISIBLE);

    }

    /**
     * Delegates to the cached view, so onActivityCreated must already have set mDrawingView.
     */
    public void clearCanvas(){

        mDrawingView.clearDrawingCanvas();

    }

    /**
     * Delegates to the cached view, with the same precondition as clearCanvas.
     */
    public void saveCanvas(){

        mDrawingView.saveImage();

    }

    //Drawables are created for every view you specify in the xml, but they need to be
    //removed after use so they can be garbage collected.

    private void unbindDrawables(View view) {

        Log.v("UNBINDING DRAWABLES","IS THIS IT???");

        // Setting the background's callback to null drops the drawable's reference back to the
        // view that drew it.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are unbound depth-first before removeAllViews empties the group, since the loop
        // reads children by index and removing them first would leave none to visit.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Makes an intercepted back action behave like the close button by running that button's click
     * handling through performClick.
     */
    public void backIntercepted(){

        Button closeDrawingButton = (Button) getActivity().findViewById(R.id.closeDrawingButton);
        closeDrawingButton.performClick();

    }

    /**
     * Only inflates main_settings_showing; as a static nested class it keeps no reference to the
     * outer fragment.
     */
    public static class SettingsShowingFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Inflate the layout for this fragment

            return inflater.inflate(R.layout.main_settings_showing, container, false);
        }
    }

    /**
     * Only inflates main_settings_hidden; it is static like SettingsShowingFragment.
     */
    public static class SettingsHiddenFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Inflate the layout for this fragment

            return inflater.inflate(R.layout.main_settings_hidden, container, false);
        }
    }

    /**
     * Sends a SHOW_BELL broadcast through the activity and then calls destroyingView on the
     * drawing view. getActivity() is still usable here because onDestroy comes before the fragment
     * is detached, and mDrawingView must have been set by onActivityCreated.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();

        //BROADCAST THAT THE BELL SHOULD BE SHOWN AGAIN

        Intent bellIntent = new Intent();
        // An implicit broadcast that carries only an action, so any receiver registered for
        // SHOW_BELL gets it.
        bellIntent.setAction("SHOW_BELL");
        getActivity().sendBroadcast(bellIntent);

        mDrawingView.destroyingView();


        Log.v("Destroying Drawing", "Destroy Drawing Triggered");

    }

}
