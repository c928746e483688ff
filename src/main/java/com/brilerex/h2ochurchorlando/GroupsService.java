/*
 * Downloads a spreadsheet list feed as XML, parses each entry's columns into six static,
 * index-aligned lists, and then stops itself. onStartCommand starts DoBackgroundTask, whose
 * doInBackground replaces the static lists, walks the XML with a pull parser and appends one value
 * per list at each closing entry tag. The picture column is mapped to a bundled drawable for known
 * keys. For an http(s) link it gets the generic drawable plus a DownloadImageTask, which later
 * overwrites that slot through DownloadImage. Other classes read the static lists, which every run
 * reassigns to fresh instances.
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
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GroupsService extends Service {
	
	public static boolean gotAllSermonInfo = false;
	/**
	 * Decoded again at the start of every parsing run.
	 */
	public static Bitmap placeholder;
	
	/**
	 * Parallel lists: row i of the feed sits at index i of each. All but campusPictures hold
	 * Strings; campusPictures holds Bitmaps.
	 */
	public static List mainCategories;
	public static List secondaryCategories;
	public static List officialNames;
	public static List locationDetails;
	public static List leaderDetails;
	public static List campusPictures;

	public static Context context;
	
	DateFormat df1;
	DateFormat df2;
	int podcastPicCountdown = 0;
	
	int maxSeries = 99;
	
	/**
	 * Scratch values for the entry being parsed: reset at each opening entry tag, copied into the
	 * lists at its closing tag.
	 */
	String mainCategoryString = "";
	String secondaryCategoryString = "";
	String officialNameString = "";
	String locationDetailsString = "";
	String leaderDetailsString = "";
	String campusPictureString = "";
	
	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
	    return null;
	}

	  /** The service is starting, due to a call to startService() */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Starting Service", "Starting Small Group Servie");

		// From API 11 on, executeOnExecutor runs the task on the shared thread pool instead of the
		// default executor.
		if (Build.VERSION.SDK_INT >= 11) {
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://spreadsheets.google.com/feeds/list/1JWrfIf5EDsWZ4RFLwTbYWBs5s3gb5VsOHPt5TY78I2Q/default/public/full");
        }
		else {
			new DoBackgroundTask().execute("https://spreadsheets.google.com/feeds/list/1JWrfIf5EDsWZ4RFLwTbYWBs5s3gb5VsOHPt5TY78I2Q/default/public/full");
	    }	
		// START_STICKY asks the system to recreate the service if it is killed while started.
		return Service.START_STICKY;
	}

	/**
	 * Fetches and parses the feed off the main thread; onPostExecute then stops the service on the
	 * main thread.
	 */
	private class DoBackgroundTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			
			// Fresh list objects on each run, so a reader still holding an older reference keeps
			// the older rows. campusPictures is synchronized because download threads set slots in
			// it while this thread is still adding.
			mainCategories = new ArrayList();
			secondaryCategories = new ArrayList();
			officialNames = new ArrayList();
			locationDetails = new ArrayList();
			leaderDetails = new ArrayList();
			campusPictures = Collections.synchronizedList(new ArrayList());
			
	        placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.h2o_placeholder_banner);

			URL sourceUrl;
			String tag = null;
			int eventType;
			// Keeps gsx fields that appear outside an entry from filling the scratch values.
			boolean insideEntry = false;

			
			try {
				sourceUrl = new URL(url[0]);
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				factory.setNamespaceAware(false);
				XmlPullParser xpp = factory.newPullParser();

								
				// The stream is read as UTF-8 from the URL's default connection.
				xpp.setInput(sourceUrl.openConnection().getInputStream(), "UTF-8");
				eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						
						if (xpp.getName().equalsIgnoreCase("entry")) {
							mainCategoryString = "";
							secondaryCategoryString = "";
							officialNameString = "";
							locationDetailsString = "";
							leaderDetailsString = "";
							campusPictureString = "";
							insideEntry = true;
						} 
						else if  (xpp.getName().equalsIgnoreCase("gsx:maincategory")) {
							if (insideEntry) {
								// nextText returns the element's text and leaves the parser on its
								// end tag.
								mainCategoryString = xpp.nextText();
							}
						}
						else if  (xpp.getName().equalsIgnoreCase("gsx:secondarycategory")) {
							if (insideEntry) {
								secondaryCategoryString = xpp.nextText();
							}
						}
						else if  (xpp.getName().equalsIgnoreCase("gsx:officialname")) {
							if (insideEntry) {
								officialNameString = xpp.nextText();
								// Order inside an entry matters: officialname forces both
								// categories to "Life Groups", but a maincategory or
								// secondarycategory tag later in the same entry overwrites that.
								secondaryCategoryString = "Life Groups";
								mainCategoryString = "Life Groups";
							}
						}
						else if  (xpp.getName().equalsIgnoreCase("gsx:locationdetails")) {
							if (insideEntry) {
								locationDetailsString = xpp.nextText();
							}
						}
						else if  (xpp.getName().equalsIgnoreCase("gsx:leaderdetails")) {
							if (insideEntry) {
								leaderDetailsString  = xpp.nextText();
							}
						}
						else if  (xpp.getName().equalsIgnoreCase("gsx:campuspicture")) {
							if (insideEntry) {
								campusPictureString = xpp.nextText();
							}
						}
						
					} else if (eventType == XmlPullParser.END_TAG) {
						tag = xpp.getName();
						
						// Each closed entry appends exactly one value to each of the six lists,
						// keeping them index-aligned. Any new column must also be appended here,
						// once per entry. mainCategories is appended last: readers go by its
						// size, so a row they see already has its other values.
						if (tag.equalsIgnoreCase("entry")) {
							insideEntry = false;
							secondaryCategories.add(secondaryCategoryString);
							officialNames.add(officialNameString);
							locationDetails.add(locationDetailsString);
							leaderDetails.add(leaderDetailsString);
							
							// Keys are matched case-sensitively. Each known key decodes its own
							// bundled drawable for this row.
							if (campusPictureString.equals("student_union")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.student_union_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("generic")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.generic_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("centennial")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.centennial_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("falcon")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.falcon_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("founders")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.founders_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("harshman")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.harshman_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("kohl")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.kohl_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("kreischer")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.kreischer_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("mcdonald")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.mcdonald_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("offenhauer")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.offenhauer_campus);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("affinity_aletheia")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_aletheia);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("affinity_armory")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_armory);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("affinity_aro")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_aro);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("affinity_plainsong")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_plainsong);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("affinity_fca")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_fca);
								campusPictures.add(campusPicture);
							} else if (campusPictureString.equals("affinity_isbs")){
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_isbs);
								campusPictures.add(campusPicture);
							} else {
								// Unknown, empty or link values get the generic drawable at once,
								// so this row's slot exists even if no download happens or it
								// fails.
								Bitmap campusPicture = BitmapFactory.decodeResource(getResources(), R.drawable.generic_campus);
								campusPictures.add(campusPicture);
								
								// Ask Shutterfly for a resized rendition of the image
								if (campusPictureString.contains("shutterfly.com")){
									// Example: "a/b.JPG]x" splits on "]" to "a/b.JPG", then on the
									// regex ".JPG" (the dot matches any character) to "a/b",
									// giving "a/b.JPG/ps%3D50/r%3D0/rx%3D600/ry%3D300/".
									String cutAddressforJPG[] = campusPictureString.split("\\]");
								    String checkForJPG[] = cutAddressforJPG[0].split(".JPG");
								    campusPictureString = checkForJPG[0] + ".JPG/ps%3D50/r%3D0/rx%3D600/ry%3D300/";
								    Log.v("Campus Artwork", "CAMPUS Artwork HEREERERE: " + campusPictureString);
								}
								
								// Only values containing an http or https scheme start a download;
								// anything else keeps the generic drawable.
								if (campusPictureString.contains("http://") || campusPictureString.contains("https://")) {
									HashMap hm = new HashMap();
									hm.put("Link", campusPictureString);
									// The bitmap was just added, so size() - 1 is this row's slot.
									// The download writes its result back to that slot of this
									// run's list, which is synchronized against the rows still
									// being added.
									hm.put("Index", (campusPictures.size() - 1));
									hm.put("List", campusPictures);
									
									if (Build.VERSION.SDK_INT >= 11) {
										new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, hm);
									}
									else {
										new DownloadImageTask().execute(hm);
									}
								}
							}
							mainCategories.add(mainCategoryString);
							
						} 
					}
					// Advances to the next event; an entry is only committed once its END_TAG is
					// reached.
					eventType = xpp.next();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The returned text is not used by onPostExecute.
			return mainCategories.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			
			// Calls this method outside of doInBackground, which executes on the thread, only when the computation is done
			
			try {
				// Logs how many rows were committed.
				Log.v("Finished Small Group Service", "Finished Small Group Service with: " + mainCategories.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    	// Stops the service once parsing ends; image downloads started above may still be
	    	// running on the thread pool.
	    	stopSelf();
			
			return;
		}
	}

	
	
	
	
	
	/**
	 * Downloads each map's "Link" and stores the bitmap at the map's "Index" in its "List".
	 * The progress and post hooks do nothing.
	 */
	private class DownloadImageTask extends AsyncTask<HashMap, Bitmap, String> {
    	
		/**
		 * Handles each map passed in turn on the background thread.
		 */
		@Override
        protected String doInBackground(HashMap... hashmaps) {

			for (int i = 0; i < hashmaps.length; i++) {
				DownloadImage(hashmaps[i]);	
			}
	    	
	    	return "";
        }

        @Override
        protected void onProgressUpdate(Bitmap... bitmapsArray) {
        }

        protected void onPostExecute(Object[] result) {
            return;
        }
	}
	
	/**
	 * Opens a GET with redirects followed. It returns the body stream only for HTTP 200 and null
	 * for any other status. Non-HTTP URLs and any failure while connecting end in an IOException.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException {
	        InputStream in = null;
	        int response = -1;
	        
	        URL url = new URL(urlString); 
	        URLConnection conn = url.openConnection();
	                 
	        if (!(conn instanceof HttpURLConnection))                     
	            throw new IOException("Not an HTTP connection");
	        
	        try{
	            HttpURLConnection httpConn = (HttpURLConnection) conn;
	            httpConn.setAllowUserInteraction(false);
	            httpConn.setInstanceFollowRedirects(true);
	            httpConn.setRequestMethod("GET");
	            httpConn.connect(); 
	            response = httpConn.getResponseCode();                 
	            if (response == HttpURLConnection.HTTP_OK) {
	                in = httpConn.getInputStream();                                 
	            }                     
	        }
	        catch (Exception ex)
	        {
	        	Log.d("Networking", String.valueOf(ex.getLocalizedMessage()));
	            throw new IOException("Error connection");
	        }
	        return in;     
	}
	
	
	/**
	 * Reads the map's "Link" and fetches it with a GET through DefaultHttpClient. The body is
	 * buffered and decoded into a bitmap. Only a successful decode replaces the list slot; network
	 * or decode failures are logged and leave the generic image in place.
	 */
	private Object[] DownloadImage(HashMap hashmap) {
	        String imagePath = "";
	        
	        try {
	        	imagePath = ((String) hashmap.get("Link"));
	        } catch (Exception ex ) {}


	        Bitmap bitmapHere = null;
	        HttpClient httpclient = new DefaultHttpClient();
	        try {
	        	HttpGet httpRequest = null;

	        	httpRequest = new HttpGet(imagePath);

	        	HttpResponse response = httpclient
	        			.execute(httpRequest);

	        	HttpEntity entity = response.getEntity();
	        	// Buffers the whole body in memory before decoding.
	        	BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
	        	InputStream input = bufHttpEntity.getContent();

	        	bitmapHere = BitmapFactory.decodeStream(input);
	        	input.close();
	        } catch (IOException e1) {
	            Log.d("NetworkingActivity", String.valueOf(e1.getLocalizedMessage()));
	        } catch (Exception e) {
	        	Log.v("Other Exception type for photos", "Catch?");
	        } finally {
	        	// Releases the client's connections whether the request succeeded or not.
	        	httpclient.getConnectionManager().shutdown();
	        }
	        
	        Log.v("Got to end of retrieval", "For url: " + imagePath);

	        if (bitmapHere != null) {
	        	Log.d("Good Bitmap In Array?", "YES");
	        	Log.v("Adding Small Group Bitmap", "Adding Small Group Bitmap for Index: " + hashmap.get("Index"));
	        	((List) hashmap.get("List")).set((int) (Integer) hashmap.get("Index"), bitmapHere);
	        }

	        // Both elements are the same URL string.
	        return new Object[] {imagePath, imagePath};
	}

    /**
     * Returns the connection's stream, or null if opening it throws IOException.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }	
	
}
