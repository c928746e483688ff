package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONArray;

/**
 * The church's Facebook feed, which MainActivity's FACEBOOK_RETRIEVED receiver reads from
 * jsonArrayFacebook. Nothing starts this service.
 */
public class FacebookService extends Service {

	public static JSONArray jsonArrayFacebook;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
