/*
 * Downloads an RSS feed each time the service starts, parses its items into a set of parallel
 * static lists, then broadcasts "VIMEO_RETRIEVED" and stops itself. onStartCommand decodes the
 * default bitmap and launches DoBackgroundTask, which parses the feed on a worker thread. For each
 * thumbnail, the parse starts a DownloadImageTask that later swaps the default bitmap at that
 * item's index for the downloaded one, so images can still change after the broadcast. Item i sits
 * at index i of every list, and gotAllBlog tells readers whether the parse has finished.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BlogService extends Service {
	
	public int currentYear;
	/**
	 * Parallel lists that each parse rebuilds. Entry i of every list describes the i-th feed item
	 * once that item's end tag has been read. Description text is stored in lengths, while
	 * descriptions only ever receives the "N/A" filler.
	 */
	public static List<String> titles;
	public static List links;
	public static List descriptions;
	public static List lengths;
	public static List<String> dates;
	public static List speaker;
	public static List images;
	public static List imageStatus;
	/**
	 * False from onStartCommand until the parse's onPostExecute sets it true; it does not wait for
	 * image downloads.
	 */
	public static boolean gotAllBlog;
	DateFormat df1;
	DateFormat df2;
	
	/**
	 * Default bitmap for every item until a download replaces it; it must exist before the parse
	 * starts.
	 */
	Bitmap placeholder;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		Log.v("Start Blog Service", "Blog Service Starting");
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		gotAllBlog = false;
		placeholder = BitmapFactory.decodeResource(getResources(),
				R.drawable.blog_placeholder);
		// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
		// executor lets the parse and its image downloads run together.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"http://posts.example/feeds/posts/default?alt=rss"});
		}
		else
		{
			new DoBackgroundTask().execute(new String[] {"http://posts.example/feeds/posts/default?alt=rss"});
		}
		// The system may recreate the service after killing it; the parse task ends each run with
		// stopSelf.
		return START_STICKY;
	}
	
	// Retrieving XML from Feed
    private class DoBackgroundTask extends AsyncTask<String, Void, String> {
    protected String doInBackground(String... args) {
        // New list objects each run, so a restart drops earlier items; code that kept a reference
        // to an old list still sees the old data.
        titles = new ArrayList ();
        links = new ArrayList ();
        descriptions = new ArrayList();
        lengths = new ArrayList();
        dates = new ArrayList();
        speaker = new ArrayList();
        // Image downloads write into this list while the parse still adds to it.
        images = Collections.synchronizedList(new ArrayList());
        imageStatus = new ArrayList();
 
        try {
            URL url = new URL(args[0]);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser xpp = factory.newPullParser();
 
            // We will get the XML from an input stream
            xpp.setInput(url.openConnection().getInputStream(), "UTF-8");
 
            boolean insideItem = false;
            // Number of items started so far; after each item's end tag every list is padded up to
            // this count.
            int vidCount = 0;
 
            // Returns the type of current event: START_TAG, END_TAG, etc..
            int eventType = xpp.getEventType();
            Log.v("Start Podcast Service", "Podcast Service Checing XML");
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
 
                    // Tags outside an item, such as the channel's own title, fail the insideItem
                    // checks and are skipped.
                    if (xpp.getName().equalsIgnoreCase("item")) {
                        insideItem = true;
                        vidCount++;
                    } else if (xpp.getName().equalsIgnoreCase("title")) {
                        if (insideItem)
                        	titles.add(xpp.nextText()); //extract the headline
                    } else if (xpp.getName().equalsIgnoreCase("media:thumbnail")) {
                        if (insideItem)
                        {
                        	// The default bitmap reserves this item's slot so the download can
                        	// replace it by position. vidCount-1 is that position, e.g. the third
                        	// item's image goes to index 2.
                        	images.add(placeholder);
                        	imageStatus.add("Has Image");
                        	HashMap<String,String> args2=new HashMap<String,String>();
                        	if(!MainActivity.isTablet)
                        	{
                        		// Requests a larger thumbnail by rewriting the size marker in the
                        		// URL: "s72-" becomes "s300-" on phones and "s500-" on tablets.
                        		args2.put("url", xpp.getAttributeValue(null, "url").toString().replace("s72-", "s300-"));
                        	}
                        	else
                        	{
                        		args2.put("url", xpp.getAttributeValue(null, "url").toString().replace("s72-", "s500-"));
                        	}
                        	args2.put("index", Integer.toString(vidCount-1));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
                            {
                                new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HashMap[]{args2});
                            } else 
                            {
                                new DownloadImageTask().execute(new HashMap[]{args2});
                            }
                        }
                    } else if (xpp.getName().equalsIgnoreCase("description")) {
                        if (insideItem)
                        {
                        	String desc = xpp.nextText();
                        	// The description body is kept in lengths, one entry per item.
                        	lengths.add(desc);
                    	}
                    } else if (xpp.getName().equalsIgnoreCase("dc:creator")) {
                        if (insideItem)
                        {
                        	speaker.add(xpp.nextText());
                    	}
                    } else if (xpp.getName().equalsIgnoreCase("pubDate")) {
                        if (insideItem)
                        {
                            try {
                            	Log.v("Adding Date", "Adding Date: ATTEMPT");
                            	df1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                            	df2 = new SimpleDateFormat("MMM dd yyyy");
                                // Drops " Z", parses "EEE, dd MMM yyyy HH:mm:ss" from the start of
                                // the text and outputs "MMM dd yyyy". The feed's day and month names
                                // are read in English; the output uses the device's default locale.
                                String date = df2.format(df1.parse(xpp.nextText().replace(" Z", "")));
	                            Log.v("Adding Date", "Adding Date: " + date);
	                        	dates.add(date);
                            } catch(Exception e) {
                                Log.v("Adding Date", "Adding Date: FAIL " + e.getMessage());
                                e.printStackTrace();
                            }
                    	}
                    } else if (xpp.getName().equalsIgnoreCase("link")) {
                        if (insideItem)
                        {
                        	String link = xpp.nextText();
                        	links.add(link);
                    	}
                    }
                } else if (eventType == XmlPullParser.END_TAG	
                		&& xpp.getName().equalsIgnoreCase("item")) {
                    insideItem = false;
                    if(titles.size()<vidCount)
                    {
                    	titles.add("N/A");
                    }
                    if(descriptions.size()<vidCount)
                    {
                    	descriptions.add("N/A");
                    }
                    if(lengths.size()<vidCount)
                    {
                    	lengths.add("No Description...");
                    }
                    if(dates.size()<vidCount)
                    {
                    	dates.add("N/A");
                    }
                    if(links.size()<vidCount)
                    {
                    	links.add("http://www.google.com");
                    }
                    if(speaker.size()<vidCount)
                    {
                    	speaker.add("N/A");
                    }
                    if(images.size()<vidCount)
                    {
                    	images.add(placeholder);
                    }
                    if(imageStatus.size()<vidCount)
                    {
                    	imageStatus.add("None");
                    }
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
 
        // onPostExecute ignores this value.
        return titles.toString();
    }
 
    /**
     * Runs on the main thread after the parse, so listeners get the broadcast only once the lists
     * are built. stopSelf runs even if sending fails, and image tasks already started are not
     * cancelled here.
     */
    protected void onPostExecute(String result) {
        try {
        	Log.v("Should Update", "Should update Blog");
        	gotAllBlog = true;
        	Intent toSend = new Intent();
        	toSend.setAction("VIMEO_RETRIEVED");
         	getBaseContext().sendBroadcast(toSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }
    }
	
	/**
	 * Opens a GET that follows redirects and returns the body stream only for HTTP 200; any other
	 * status returns null. A non-HTTP URL, or any failure while connecting, surfaces as
	 * IOException.
	 */
	private InputStream OpenHttpConnection(String urlString) 
    throws IOException
    {
        InputStream in = null;
        int response = -1;
                
        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();
                 
        if (!(conn instanceof HttpURLConnection)) {
        	throw new IOException("Not an HTTP connection");
        }
        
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
	 * Returns null instead of throwing when the stream cannot be opened.
	 */
	public InputStream getInputStream(URL url) {
	    try {
	        return url.openConnection().getInputStream();
	    } catch (IOException e) {
	        return null;
	    }
	}
	
	/**
	 * Stores the decoded bitmap at args "index" in the given images list. On any failure bm stays
	 * null and null is not stored: the placeholder stays, while imageStatus keeps "Has Image".
	 */
	private Object[] DownloadImage(HashMap<String,String> args, List images) {
		Object[] retobj= new Object[1];
		Bitmap bm = null;
		// A new client for each download; the finally block shuts down its connection manager on
		// success and on failure.
		HttpClient httpclient = new DefaultHttpClient();
		try 
		{
			HttpGet httpRequest = null;
			httpRequest = new HttpGet(args.get("url").toString());
		      HttpResponse response = httpclient.execute(httpRequest);
		      HttpEntity entity = response.getEntity();
		      // Reads the whole response body into memory before decoding.
		      BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
		      InputStream input = b_entity.getContent();
		      bm = BitmapFactory.decodeStream(input);
		      input.close();
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		finally
		{
		    httpclient.getConnectionManager().shutdown();
		}

		// The index travels as a string in the map, so it is parsed back to find the slot reserved
		// during the parse.
		images.set(Integer.parseInt(args.get("index").toString()), bm == null ? placeholder : bm);
		Log.v("Got Image", "Got Blog Image Sized: " + images.get(Integer.parseInt(args.get("index").toString())));
		// The returned array is not read by the task.
		retobj[0]="Blumb";
		return retobj;
	}
	
	
    private class DownloadImageTask extends AsyncTask<HashMap<String,String>, Bitmap, String> {

	// The list that held this item's slot when the task was made; a later parse's lists are left alone.
	final List images = BlogService.images;

	/**
	 * Each map describes one image; the parse gives every task exactly one.
	 */
	protected String doInBackground(HashMap<String,String>... hashes) {
	    for (int i=0; i<hashes.length; ++i) {
	        DownloadImage(hashes[i], images);
	    }
	    return "";
	}

	@Override
	protected void onProgressUpdate (Bitmap... args)
	{
	}
	
	protected void onPostExecute(Object[] result) 
	{
	}
	}
	
}
