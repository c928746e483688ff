package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * The photo album's picture links, which MainActivity's PHOTO_RETRIEVED receiver reads from links.
 * Nothing starts this service.
 */
public class PhotoService extends Service {

	public static List links;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
