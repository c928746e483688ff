/*
 * Downloads a fixed list feed in the background when started, takes a title and a URL out of each
 * entry element, and appends each pair as a map to a shared static list that other classes can
 * read. onStartCommand raises MainActivity.loadingSeminaryInfo and launches the AsyncTask. The
 * task's onPostExecute lowers the flag and stops the service, so the flag marks a fetch in
 * progress. Parsing runs on a worker thread, while the flag reset and stopSelf run on the main
 * thread.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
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
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SeminaryService extends Service {
	
	/**
	 * Shared output: each parsed entry becomes one map with keys "title" and "url", appended in
	 * feed order from the worker thread. Nothing in this class clears it, so every start of the
	 * service adds its entries after any already present.
	 */
	public static ArrayList<HashMap<String, String>> seminaryArray = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Scratch state for the entry being parsed. It is reset at the start of each entry so that a
	 * field missing from one entry doesn't inherit the previous entry's value.
	 */
	String currentTitle;
    String currentURL;
    String currentSection;
    
    @Override
	public int onStartCommand(Intent i, int startId, int intTest){
		MainActivity.loadingSeminaryInfo = true;
		
    	Log.d("Starting Service","Starting Seminary Servie");
    	
    	// From API 11, plain execute() runs tasks one at a time on a shared serial executor. The
    	// thread pool lets this fetch run alongside other tasks instead of waiting behind them.
    	if (Build.VERSION.SDK_INT >= 11) {
    		new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://spreadsheets.google.com/feeds/list/12qAskITUB8JY20GAClaMt5y5eIxWXekNfW6Yv5Xr60I/default/public/full");
    	} else {
    		new DoBackgroundTask().execute("https://spreadsheets.google.com/feeds/list/12qAskITUB8JY20GAClaMt5y5eIxWXekNfW6Yv5Xr60I/default/public/full");
    	}
	    // Sticky lets the system restart the service if its process is killed; the task calls
	    // stopSelf when done, which ends it normally.
	    return Service.START_STICKY;
	}

	private class DoBackgroundTask extends AsyncTask<String, Void, String> {
		
	    protected String doInBackground (String... params ) { // Background work is done here
	        currentSection = "";
	    	currentTitle = "";
	        currentURL = "";
	        InputStream in = null;
	        
			try {
				URL url = new URL(params[0]);

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				// Without namespace processing, getName returns the prefixed name, which is why
				// the checks below compare against "gsx:title" and "gsx:url" literally.
				factory.setNamespaceAware(false);
				XmlPullParser parser = factory.newPullParser();
				
				in = url.openConnection().getInputStream();
				parser.setInput(in, "UTF-8");
			
				// Keeps title or url elements that sit outside an entry from being taken as entry
				// data.
				boolean insideItem = false;
				
				int eventType = parser.getEventType();
	
				while (eventType != XmlPullParser.END_DOCUMENT){
					if(eventType == XmlPullParser.START_TAG) {
						if (parser.getName().equalsIgnoreCase("entry")) {
							insideItem = true;
							currentTitle = "";
							currentURL = "";
						} else if (parser.getName().equalsIgnoreCase("gsx:title")){
							if(insideItem) {
								// nextText reads the element's text and leaves the parser on its
								// end tag, so the next() call below moves past it.
								currentTitle = parser.nextText();
								Log.v("Current Title","Seminary Checking Title: " + currentTitle);
							}
						} else if (parser.getName().equalsIgnoreCase("gsx:url")){
							if(insideItem) {
								currentURL = parser.nextText();
								Log.v("Current URL","Seminary Checking URL: " + currentURL);
							}
						}
					} else if(eventType == XmlPullParser.END_TAG) {
						// The map is built only on an entry's end tag. An entry with a title but
						// no url element yields url "" because both were reset at its start.
						if (parser.getName().equalsIgnoreCase("entry")) {
							insideItem = false;
							HashMap<String, String> seminaryInfo = new HashMap<String, String>();
							seminaryInfo.put("title", currentTitle);
							seminaryInfo.put("url", currentURL);
							seminaryArray.add(seminaryInfo);
						}
					}
					eventType = parser.next();
				}	
	         } catch (MalformedURLException e1) {
		            e1.printStackTrace();
	         } catch (XmlPullParserException e) {
		            e.printStackTrace();
	         } catch (IOException e) {
		            e.printStackTrace();
	         } finally {
	        	 try {
	        		 if (in != null) in.close();
	        	 } catch (IOException e) {
	        	 }
	         }
	        	
		  return "String LOLZ";
	    }

	    
	    /**
	     * Runs on the main thread after doInBackground returns, whatever it returned; stopping
	     * here ends the service once its one fetch is done.
	     */
	    protected void onPostExecute(String result) {
	    	try {
	    		MainActivity.loadingSeminaryInfo = false;
	    		
	    	} catch (Exception e){
	    		e.printStackTrace();
	    	}
	    	SeminaryService.this.stopSelf();
	    }
	}
    
    /**
     * Opens urlString as a GET that follows redirects and returns the body stream only for a 200
     * response. Any other status returns null, a non-HTTP URL throws, and any error while
     * connecting is logged and rethrown as a generic IOException.
     */
    private InputStream OpenHttpConnection(String urlString)  throws IOException {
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
            if (response == HttpURLConnection.HTTP_OK)
                in = httpConn.getInputStream();                                 
        }catch (Exception ex){
        	Log.d("Networking", String.valueOf(ex.getLocalizedMessage()));
            throw new IOException("Error connection");
        }      
        return in;

    }
    
    /**
     * Returns the body stream of url, or null if opening it throws IOException, so callers must
     * check for null.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returning null means clients can't bind; the service works only when started.
     */
    @Override
	public IBinder onBind(Intent arg0) {
        return null;
    }
    

}
