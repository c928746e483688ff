package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The church's messages, in four index-aligned static lists: the text, "YES" or "NO" for new,
 * the date and the link.
 */
public class NotificationService extends Service {

	public static List messages = new ArrayList();
	public static List isNew = new ArrayList();
	public static List dates = new ArrayList();
	public static List urlLinks = new ArrayList();

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
