package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Looks up this week's live sermon notes link. findingLink is set while the lookup runs, foundLink
 * once newYouVersionLinkToUse holds the link.
 */
public class NewYouVersionService extends Service {

	public static boolean foundLink = false;
	public static boolean findingLink = false;
	public static String newYouVersionLinkToUse;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
