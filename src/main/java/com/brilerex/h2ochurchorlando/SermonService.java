package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Fetches the live sermon's notes; retrievingSermon is set while it runs.
 */
public class SermonService extends Service {

	public static boolean retrievingSermon = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
