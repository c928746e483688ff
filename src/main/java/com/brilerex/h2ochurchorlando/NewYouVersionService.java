package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Looks up this week's live sermon notes link. findingLink is set while the lookup runs, foundLink
 * once newYouVersionLinkToUse holds the link: the live sermon's notes or, when no sermon is live,
 * the notes page. Broadcasts CHOOSE_SERMON (MainActivity then starts SermonService) for a live
 * sermon, NO_SERMON_TO_RETRIEVED without one, FAILED_TO_RETRIEVE_SERMON when the lookup fails.
 */
public class NewYouVersionService extends Service {

	public static boolean foundLink = false;
	public static boolean findingLink = false;
	public static String newYouVersionLinkToUse;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		Log.v("Start YouVersion Service", "Looking up the live sermon");
		findingLink = true;
		new FindLinkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://sermon-notes.example/live.php");
		return START_NOT_STICKY;
	}

	// The lookup is RSS: the channel's link is the notes page, an item is this week's live sermon.
	private class FindLinkTask extends AsyncTask<String, Void, String> {
	String pageLink;
	String liveLink;

	protected String doInBackground(String... args) {
		try {
			XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(new URL(args[0]).openConnection().getInputStream(), "UTF-8");
			boolean insideItem = false;
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("item")) {
					insideItem = true;
				} else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("link")) {
					if (insideItem)
						liveLink = xpp.nextText().trim();
					else
						pageLink = xpp.nextText().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return liveLink != null ? liveLink : pageLink;
	}

	protected void onPostExecute(String link) {
		findingLink = false;
		Intent toSend = new Intent();
		if (link == null) {
			toSend.setAction("FAILED_TO_RETRIEVE_SERMON");
		} else {
			newYouVersionLinkToUse = link;
			foundLink = true;
			MainActivity.noSermonAvailable = liveLink == null;
			toSend.setAction(liveLink == null ? "NO_SERMON_TO_RETRIEVED" : "CHOOSE_SERMON");
		}
		getBaseContext().sendBroadcast(toSend);
		stopSelf();
	}
	}
}
