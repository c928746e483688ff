package com.brilerex.h2ochurchorlando;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on the view it listens to into a SWIPED_LEFT or SWIPED_RIGHT broadcast,
 * with the fragments' swipe rules: at least 120 dp across, at most 250 dp off the horizontal, and
 * at least 200 dp a second.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

	Activity activity;

	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;

	float downX, downY;
	long downTime;

	public ActivitySwipeDetector(Activity activity) {
		this.activity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			// The down is taken so that the rest of the gesture comes here too.
			return true;
		}
		if(event.getAction() == MotionEvent.ACTION_UP) {
			float deltaX = downX - event.getX();
			float deltaY = downY - event.getY();
			// Pixels a second; a zero duration counts as one millisecond.
			float velocity = Math.abs(deltaX) * 1000 / Math.max(1, event.getEventTime() - downTime);
			if(Math.abs(deltaY) <= REL_SWIPE_MAX_OFF_PATH && Math.abs(deltaX) > REL_SWIPE_MIN_DISTANCE
					&& velocity > REL_SWIPE_THRESHOLD_VELOCITY) {
				Intent newIntent = new Intent();
				// From right to left is a left swipe, as in the fragments.
				newIntent.setAction(deltaX > 0 ? "SWIPED_LEFT" : "SWIPED_RIGHT");
				activity.sendBroadcast(newIntent);
				return true;
			}
		}
		return false;
	}
}
