package com.brilerex.h2ochurchorlando;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal swipe on the view it listens to into a SWIPED_LEFT or SWIPED_RIGHT broadcast,
 * by the fragments' own swipe rules: more than 120 dp across, and no scroll, that is no more than
 * 20 px up or down and no parent taking the gesture over. Like them, it has no speed limit.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

	Activity activity;

	int REL_SWIPE_MIN_DISTANCE;

	boolean scrolling = false;
	int initialx = 0, currentx = 0, initialy = 0;

	public ActivitySwipeDetector(Activity activity) {
		this.activity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			scrolling = false;
			initialx = (int)event.getX();
			currentx = (int)event.getX();
			initialy = (int)event.getY();
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE) {
			currentx = (int)event.getX();
		}
		if(event.getAction() == MotionEvent.ACTION_CANCEL) {
			scrolling = true;
		}
		if(event.getAction() == MotionEvent.ACTION_UP) {
			currentx = (int)event.getX();
			if(Math.abs((int)event.getY() - initialy) > 20)
				scrolling = true;

			// From right to left is a left swipe, as in the fragments.
			if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
				Intent newIntent = new Intent();
				newIntent.setAction("SWIPED_LEFT");
				activity.sendBroadcast(newIntent);
			} else if(currentx - initialx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
				Intent newIntent = new Intent();
				newIntent.setAction("SWIPED_RIGHT");
				activity.sendBroadcast(newIntent);
			}
		}
		// Like the fragments' containers, this one takes every event, so that the rest of the
		// gesture comes here after the down.
		return true;
	}
}
