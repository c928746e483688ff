/*
 * Requires NewYouVersionService to have set newYouVersionLinkToUse first, because onStartCommand
 * passes that link straight to GetNotesTask. The task builds a new row list and title in the
 * background, downloading each row's picture as it goes. onPostExecute replaces notes and
 * sermonTitle only on success, so a failed fetch leaves the previous notes in place. It always
 * clears retrievingSermon, broadcasts and stops the service.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fetches the live sermon's notes from NewYouVersionService.newYouVersionLinkToUse, an RSS item
 * per row (category: type, description: the HTML text, title: the label, link: a picture), into
 * notes, ending with the emailNotes row; retrievingSermon is set while it runs. Broadcasts
 * SERMON_NOTES_NEW_RETRIEVED, or FAILED_TO_RETRIEVE_SERMON.
 */
public class SermonService extends Service {

	public static boolean retrievingSermon = false;
	public static ArrayList<SermonNotesDetails> notes = new ArrayList<SermonNotesDetails>();
	public static String sermonTitle = "Sermon Notes";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		Log.v("Start Sermon Service", "Fetching " + NewYouVersionService.newYouVersionLinkToUse);
		retrievingSermon = true;
		new GetNotesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NewYouVersionService.newYouVersionLinkToUse);
		return START_NOT_STICKY;
	}

	private class GetNotesTask extends AsyncTask<String, Void, Boolean> {
	ArrayList<SermonNotesDetails> newNotes = new ArrayList<SermonNotesDetails>();
	/**
	 * Starts as the current title, so it is kept if the feed has no title before its first item.
	 */
	String newTitle = sermonTitle;

	protected Boolean doInBackground(String... args) {
		try {
			XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(new URL(args[0]).openConnection().getInputStream(), "UTF-8");
			// Stays null until the first item, which marks tags before it as channel-level.
			SermonNotesDetails row = null;
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				if (eventType != XmlPullParser.START_TAG) {
					continue;
				}
				String name = xpp.getName();
				if (name.equals("item")) {
					row = new SermonNotesDetails(null, "", "", "text", "");
					newNotes.add(row);
				} else if (name.equals("title") && row == null) {
					newTitle = xpp.nextText();
				} else if (name.equals("title")) {
					row.label = xpp.nextText();
				} else if (name.equals("category") && row != null) {
					row.type = xpp.nextText();
				} else if (name.equals("description") && row != null) {
					row.message = xpp.nextText();
				} else if (name.equals("link") && row != null) {
					String link = xpp.nextText().trim();
					// A picture that can't be had leaves its row without one; the other rows stay.
					try {
						// decodeStream can return null for data that is not an image, which leaves
						// the row without a picture.
						row.icon = BitmapFactory.decodeStream(new URL(link).openStream());
					} catch (Exception e) {
						Log.v("Sermon notes picture", link + ": " + e);
					}
				}
			}
			// Appended after the loop, so a successful fetch always ends with the emailNotes row,
			// even when the feed has no items.
			newNotes.add(new SermonNotesDetails(null, "", "", "emailNotes", ""));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected void onPostExecute(Boolean fetched) {
		retrievingSermon = false;
		if (fetched) {
			notes = newNotes;
			sermonTitle = newTitle;
		}
		Intent toSend = new Intent();
		toSend.setAction(fetched ? "SERMON_NOTES_NEW_RETRIEVED" : "FAILED_TO_RETRIEVE_SERMON");
		getBaseContext().sendBroadcast(toSend);
		stopSelf();
	}
	}
}
