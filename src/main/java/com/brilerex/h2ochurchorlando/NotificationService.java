/*
 * Fetches the feed once per start command. onStartCommand launches a DoBackgroundTask, which
 * parses into its own lists off the main thread. onPostExecute then runs on the main thread: it
 * swaps the lists into the static fields, sets MainActivity's new-message count and date to save,
 * broadcasts, and stops the service. The four lists stay the same length because each one is
 * padded at the end of every item.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads the church's messages, a blog-style RSS feed, into four index-aligned static lists:
 * the text, "YES" or "NO" for new, the date and the link. A message is new when its day is after
 * MainActivity.blogDateToCompare. Broadcasts GOT_NOTIFICATIONS when parsing ends.
 */
public class NotificationService extends Service {

	/**
	 * Each finished fetch replaces these lists as a whole rather than clearing them, so a reader
	 * holding the previous list keeps seeing it unchanged.
	 */
	public static List messages = new ArrayList();
	public static List isNew = new ArrayList();
	public static List dates = new ArrayList();
	public static List urlLinks = new ArrayList();

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		Log.v("Start Notification Service", "Notification Service Starting");
		// executeOnExecutor exists only from Honeycomb on. Earlier versions use plain execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"http://notifications.example/feeds/posts/default?alt=rss"});
		}
		else
		{
			new DoBackgroundTask().execute(new String[] {"http://notifications.example/feeds/posts/default?alt=rss"});
		}
		// START_STICKY lets the system restart the service after it is killed. The stopSelf call
		// in onPostExecute ends a normal run.
		return START_STICKY;
	}

	// Retrieving XML from Feed
    private class DoBackgroundTask extends AsyncTask<String, Void, String> {
    // Filled here, and handed to the static lists on the main thread, so that the panel never
    // reads lists of different lengths.
    List newMessages = new ArrayList();
    List newIsNew = new ArrayList();
    List newDates = new ArrayList();
    List newUrlLinks = new ArrayList();
    /**
     * The latest message day seen. It stays null when no date parses, and then dateToSave is left
     * as it was.
     */
    Date newest;
    /**
     * Counts the items marked YES.
     */
    int newCount;

    protected String doInBackground(String... args) {
        try {
            URL url = new URL(args[0]);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(url.openConnection().getInputStream(), "UTF-8");

            boolean insideItem = false;
            // Counts the items opened so far. At each item's end tag, every list is brought up to
            // this length.
            int vidCount = 0;
            // df1 uses Locale.ENGLISH so day and month names parse whatever the device language
            // is. df2 uses the default locale for both formatting and parsing.
            DateFormat df1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            DateFormat df2 = new SimpleDateFormat("MMM dd yyyy");

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase("item")) {
                        insideItem = true;
                        vidCount++;
                    } else if (xpp.getName().equalsIgnoreCase("title")) {
                        if (insideItem)
                        	newMessages.add(xpp.nextText());
                    } else if (xpp.getName().equalsIgnoreCase("pubDate")) {
                        if (insideItem)
                        {
                            try {
                                // Kept by day, as lastBlogDate is saved: a message is new only
                                // when its day is after the day of the last opening.
                                String date = df2.format(df1.parse(xpp.nextText().replace(" Z", "")));
                                // Parsing the day string again drops the time of day. For
                                // instance, 18:30 on some day becomes midnight of that day, so
                                // comparisons are by whole days.
                                Date day = df2.parse(date);
                                newDates.add(date);
                                // after() is strict, so a message from the same day as
                                // blogDateToCompare counts as NO. If blogDateToCompare is null,
                                // the exception is caught below after the date has already been
                                // added, and the item's isNew is padded to NO.
                                boolean fresh = day.after(MainActivity.blogDateToCompare);
                                newIsNew.add(fresh ? "YES" : "NO");
                                if (fresh)
                                	newCount++;
                                if (newest == null || day.after(newest))
                                	newest = day;
                            } catch(Exception e) {
                                // When the parse itself fails, nothing is added, and the
                                // end-of-item padding supplies N/A and NO.
                                Log.v("Adding Date", "Adding Date: FAIL " + e.getMessage());
                            }
                    	}
                    } else if (xpp.getName().equalsIgnoreCase("link")) {
                        if (insideItem)
                        	newUrlLinks.add(xpp.nextText().trim());
                    }
                } else if (eventType == XmlPullParser.END_TAG
                		&& xpp.getName().equalsIgnoreCase("item")) {
                    insideItem = false;
                    // One filler entry is added per list that is short, so an item missing its
                    // title, pubDate or link still lines up across all four lists.
                    if(newMessages.size()<vidCount)
                    {
                    	newMessages.add("");
                    }
                    if(newDates.size()<vidCount)
                    {
                    	newDates.add("N/A");
                    }
                    if(newIsNew.size()<vidCount)
                    {
                    	newIsNew.add("NO");
                    }
                    if(newUrlLinks.size()<vidCount)
                    {
                    	newUrlLinks.add("");
                    }
                }
                eventType = xpp.next();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // onPostExecute ignores this result and reads the task's fields instead.
        return newMessages.toString();
    }

    protected void onPostExecute(String result) {
    	// The swap happens here because onPostExecute runs on the main thread, where the lists are
    	// read.
    	messages = newMessages;
    	isNew = newIsNew;
    	dates = newDates;
    	urlLinks = newUrlLinks;
    	MainActivity.newBlogMessages = newCount;
    	if (newest != null)
    		MainActivity.dateToSave = newest;
        try {
        	Intent toSend = new Intent();
        	toSend.setAction("GOT_NOTIFICATIONS");
         	getBaseContext().sendBroadcast(toSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service stops whether or not the broadcast succeeded.
        stopSelf();
    }
    }
}
