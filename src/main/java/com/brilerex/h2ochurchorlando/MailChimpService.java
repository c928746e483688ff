/*
 * Started service that fetches an XML feed in the background and stores the link of its first item
 * in MainActivity.mailChimpLink. onStartCommand launches DoBackgroundTask with the feed address.
 * doInBackground streams the feed through an XmlPullParser, tracks whether it is inside an item
 * element, and keeps the text of the first link found there in renewalString. onPostExecute then
 * publishes that field on the main thread and stops the service, so each start serves one fetch.
 */
package com.brilerex.h2ochurchorlando;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MailChimpService extends Service {
	
	/**
	 * Keeps its initial value when the request or parse fails or no item has a link, and that
	 * value is then what gets published.
	 */
	String renewalString = "blank";
	int itemCount = 0;
	
    @SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	Log.v("Starting MailChimp Check", "Checking for MailChimp Link");
    	// From API 11 AsyncTask runs tasks one at a time by default, so the thread pool executor
    	// is named to keep this fetch from waiting behind other tasks; older versions use plain
    	// execute.
    	if (Build.VERSION.SDK_INT >= 11) {
        	new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
        	        "http://us4.campaign-archive1.com/feed?u=YOUR_MAILCHIMP_USER_ID&id=YOUR_MAILCHIMP_LIST_ID");
        	} else {
        	new DoBackgroundTask().execute("http://us4.campaign-archive1.com/feed?u=YOUR_MAILCHIMP_USER_ID&id=YOUR_MAILCHIMP_LIST_ID");
        	}
    	// START_STICKY asks the system to recreate the service if it is killed; stopSelf in
    	// onPostExecute ends it once the fetch is done.
    	return START_STICKY;
	}
    
	@Override
	public IBinder onBind(Intent arg0) {
	    // The service is only started, never bound.
	    return null;
	}
	
    public class DoBackgroundTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Reset on each run so that a later fetch again keeps the link of the first item.
				itemCount = 0;
				URL url = new URL(arg0[0]);
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(false);
				XmlPullParser xpp = factory.newPullParser();
				
				xpp.setInput( url.openConnection().getInputStream(), "UTF-8" );
				int eventType = xpp.getEventType();
				// True between an item start tag and its end tag, so link elements outside items
				// are skipped.
				boolean inMailChimp = false;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						if(xpp.getName().equalsIgnoreCase("item"))
						{
							inMailChimp = true;
						}

						else if(xpp.getName().equalsIgnoreCase("link"))
						{
							try {
								if (inMailChimp == true) {
									// Counts links inside items. With two items, the first link
									// sets the count to 1 and is stored; the second makes it 2 and
									// is passed over.
									itemCount = itemCount + 1;
									// only the first item's link is kept
									if(itemCount == 1)
									{
										// nextText returns the element's text and leaves the
										// parser on the link end tag, so the next() below
										// continues after it.
										renewalString = xpp.nextText();
									}
								}
							}
							catch(Exception e)
							{
								
							}
							
						}
					} else if(eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("item")) {
						inMailChimp=false;
					}
					eventType = xpp.next(); //move to next element
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "Filler";
		}
		
		@Override
		protected void onPostExecute(String result) {
	 		// Runs on the main thread after doInBackground returns, including after a caught
	 		// network or parse error.
	 		Log.v("MailChimp Link", "MailChimp Link: "+renewalString);
	 		MainActivity.mailChimpLink = renewalString;
	 		stopSelf();
		}

    }
}
