/*
 * Fills a set of shared static text fields with per-section details from an XML feed, which
 * screens such as LanguageDetailsFragment then read directly. Each start command launches
 * DoBackgroundTask with a hard-coded feed URL. The task clears every field, streams the feed
 * through an XmlPullParser, and appends each entry's details text to the field named by that
 * entry's app-section value. When parsing ends, the task stops the service. A separate path,
 * DownloadImageTask calling DownloadImage, fetches a picture from a map's "Link" value on a
 * background thread.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LTGService extends Service {

	public static Context context;
	/**
	 * Latitude and longitude come from entries whose app section is AddressLatitude or
	 * AddressLongitude, and they are kept as text. They start empty on each refresh and stay empty
	 * if no such entry exists.
	 */
	public static String addressLatitude;	
	public static String addressLongitude;
	
	/**
	 * There is one field per app-section value. Each is reset to empty when a refresh starts and
	 * then holds all details texts for that section, joined in feed order. Until the background
	 * task finishes, a reader may see an empty or partly filled value.
	 */
	public static String internationalDetails;
	public static String localDetails;
	public static String churchDetails;
	public static String currentDetails;
	public static String kidsDetails;
	public static String serveDetails;
	public static String collegeDetails;
	public static String radiantDetails;
	public static String seminaryDetails;
	
	int podcastPicCountdown = 0;

	int maxSeries = 99;

	String stageString = "";
	String nameString = "";
	String linkString = "";
	/**
	 * Holds the value of the latest gsx:appsection tag seen inside an entry. It is not cleared
	 * when an entry ends, so a details tag in an entry with no section of its own, or one that
	 * comes before its section tag, is filed under the previous section.
	 */
	String currentSection;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Starting Service", "Starting Small Group Servie");
		
		 // From Honeycomb on, plain execute runs tasks one at a time on a single thread.
		 // executeOnExecutor with the thread pool lets this download run alongside other tasks,
		 // and older releases use plain execute.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		        new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
		        		"https://spreadsheets.google.com/feeds/list/1g0b4U3q0WB_4cvPCcqF9PL2ymOVSxWiy-CR8bVMDlvk/default/public/full");
		    else
		        new DoBackgroundTask().execute(
		        		"https://spreadsheets.google.com/feeds/list/1g0b4U3q0WB_4cvPCcqF9PL2ymOVSxWiy-CR8bVMDlvk/default/public/full");
		// START_STICKY asks the system to recreate the service if it is killed while started. The
		// task's own stopSelf ends it once parsing is done.
		return START_STICKY;
	}

	/**
	 * Opens a GET connection with redirects followed and returns the body stream only for a 200
	 * response; any other status returns null. A failure while connecting is logged and rethrown
	 * as a generic IOException. A URL that does not yield an HttpURLConnection, such as a file:
	 * URL, is rejected before connecting.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException {
		InputStream in = null;
		int response = -1;
		URL url = new URL(urlString);
		URLConnection conn = url.openConnection();

		if (!(conn instanceof HttpURLConnection)) {
			throw new IOException("Not an HTTP connection");
		}

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (Exception ex) {
			Log.d("Networking", String.valueOf(ex.getLocalizedMessage()));
			throw new IOException("Error connection");
		}
		return in;
	}

	/**
	 * Reads the URL from the "Link" key and fetches it through a BufferedHttpEntity, so the whole
	 * body is in memory before BitmapFactory decodes it. It logs whether a bitmap was produced,
	 * together with the map's "Index" value. Network and other errors are logged and swallowed,
	 * and the returned array holds the URL twice.
	 */
	private Object[] DownloadImage(HashMap<String, Object> params) {
		String url = "";
		try {
			url = (String) params.get("Link");
		} catch (Exception Ex) {
		}

		Bitmap bmp = null;

		try {
			
			HttpGet request = new HttpGet(url);
			
			@SuppressWarnings("deprecation")
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			
			InputStream instream = bufHttpEntity.getContent();
			bmp = BitmapFactory.decodeStream(instream);
			instream.close();
		} catch (IOException e) {
			Log.d("NetworkingActivity", String.valueOf(e.getLocalizedMessage()));
		} catch (Exception e) {
			Log.v("Other Exception type for photos", "Catch?");
		}
		
		Log.v("Got to end of retrieval", "For url: " + url);
		if (bmp != null) {
			Log.d("Good Bitmap In Array?", "YES");
			Log.v("Adding Small Group Bitmap",
					"Adding Small Group Bitmap for Index: "
							+ params.get("Index"));
		}
		Object[] a = { url, url };
		return a;
	}

	/**
	 * Returns the connection's input stream, or null when opening or reading throws IOException,
	 * so callers must check for null.
	 */
	public InputStream getInputStream(URL url) {
		try {
			return url.openConnection().getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Runs DownloadImage for every map passed to execute, in order, on the background thread.
	 * Nothing is published to the UI, and the result is always an empty string.
	 */
	private class DownloadImageTask extends
			AsyncTask<HashMap<String, Object>, Bitmap, String> {

		@Override
		protected String doInBackground(HashMap<String, Object>... params) {
			for (int i2 = 0; i2 < params.length; i2++) {
				DownloadImage(params[i2]);
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Bitmap... progress) {

		}

		protected void onPostExecute(Object[] progress) {

		}
	}

	/**
	 * Returning null refuses binding, so the service is driven by start commands alone.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private class DoBackgroundTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// Every shared field is cleared before parsing so that text from an earlier run is not
			// appended to again.
			collegeDetails = "";
			radiantDetails = "";
			currentDetails = "";
			kidsDetails = "";
			serveDetails = "";
			churchDetails = "";
			localDetails = "";
			internationalDetails = "";
			 addressLatitude = "";	
			 addressLongitude = "";
			 seminaryDetails = "";
			 
			
			currentSection = "";

			 // Each feed entry names its app section; its details are appended to that section's field.
			 URL url;
			 InputStream in = null;
			 try {

			 url = new URL(params[0]);
			 
			 XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			 factory.setNamespaceAware(false);
			 XmlPullParser xpp = factory.newPullParser();
			 in = url.openConnection().getInputStream();
			 xpp.setInput(in, "UTF-8");
			 int eventType = xpp.getEventType();
			 boolean isInsideItem = false;
			 // The parser walks events until END_DOCUMENT. isInsideItem limits section, details
			 // and link handling to tags within an entry element, so same-named tags outside
			 // entries are ignored.
			 while (eventType != XmlPullParser.END_DOCUMENT) {
			 if (eventType == XmlPullParser.START_TAG) {
			 if (xpp.getName().equalsIgnoreCase("entry")) {
			 isInsideItem = true;
			 
			 } else if (xpp.getName().equalsIgnoreCase("gsx:appsection")) {
			 if (isInsideItem) {
			 // nextText returns the element's text and leaves the parser on its end tag, so the
			 // xpp.next at the bottom of the loop moves past it.
			 currentSection =  xpp.nextText();
			 Log.v("Current Section","Checking Current Section: " + currentSection);
			 }
				 } else if (xpp.getName().equalsIgnoreCase("gsx:details")) {
				 if (isInsideItem) {
				 // Matches are exact and case-sensitive: a value such as "college" or "Kids "
				 // matches no branch and its details are dropped. A section may have several
				 // entries; two Kids entries with details "A" and "B" leave kidsDetails as "AB",
				 // with no separator.
				 if (currentSection.equals("College")) {
					 collegeDetails += xpp.nextText();
				 }
				 if (currentSection.equals("Radiant")) {
					 radiantDetails += xpp.nextText();
				 }
				 if (currentSection.equals("Current")) {
					 currentDetails += xpp.nextText();
				 }
				 if (currentSection.equals("Kids")) {
					 kidsDetails += xpp.nextText();
				 }
				 if (currentSection.equals("Serve")) {
					 serveDetails += xpp.nextText();
				 }
				 if (currentSection.equals("Church")) {
					 churchDetails += xpp.nextText();
				 }
				 if (currentSection.equals("Local")) {
					 localDetails += xpp.nextText();
				 }
				 if (currentSection.equals("International")) {
					 internationalDetails += xpp.nextText();
				 }
				 if (currentSection.equals("AddressLatitude")) {
					 addressLatitude += xpp.nextText();
				 }
				 if (currentSection.equals("AddressLongitude")) {
					 addressLongitude += xpp.nextText();
				 }
				 if (currentSection.equals("Seminary")) {
					 seminaryDetails += xpp.nextText();
				 }
			 }


			 } else if (xpp.getName().equalsIgnoreCase("gsx:link")) {
				 if (isInsideItem) {
			 // linkString is overwritten by each link inside an entry, so only the last one parsed
			 // remains.
			 linkString = xpp.nextText();
				 }
			 }
			 } else if(eventType==XmlPullParser.END_TAG  && xpp.getName().equalsIgnoreCase("entry")) {
			 isInsideItem=false;
			 }

			 eventType = xpp.next(); //move to next element
			 }
			 } catch (MalformedURLException e) {
			 e.printStackTrace();
			 } catch (XmlPullParserException e) {
			 e.printStackTrace();
			 } catch (IOException e) {
			 e.printStackTrace();
			 } finally {
			 try {
			 // The feed stream is closed whether parsing succeeded or not, and an error while
			 // closing is ignored.
			 if (in != null) in.close();
			 } catch (IOException e) {
			 }
			 }

			// This value only reaches onPostExecute, which ignores it.
			return radiantDetails;
		}
				

		@Override
		protected void onPostExecute(String test) {
			// Runs on the main thread after parsing; stopSelf ends the service until the next
			// start command.
			stopSelf();
		}
	}

}
