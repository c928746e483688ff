package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The church's videos: gotAllVideoInfo tells the video lists that MainActivity.vimeoArray is
 * complete. Nothing starts this service.
 */
public class VimeoService extends Service {

	public static boolean gotAllVideoInfo = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
