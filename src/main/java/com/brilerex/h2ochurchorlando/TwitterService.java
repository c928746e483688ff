package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The signed-in user's Twitter feed, announced with TWITTER_RETRIEVED.
 */
public class TwitterService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
