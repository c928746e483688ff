/*
 * Fetches upcoming events from the Google Calendar API in two background steps and turns each one
 * into a map of display strings in the static calendarArray. onStartCommand clears the old list
 * and starts DoBackgroundTask, which downloads the JSON. That task's onPostExecute hands the text
 * to DoBackgroundParsing and stops the service. The parse fills calendarArray, then gotCalendar is
 * set and "CALENDAR_RETRIEVED" is broadcast, so readers should wait for that signal before using
 * the list.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarService extends Service {
	public static JSONArray jsonArrayCalendar;
	/**
	 * One map per event in API order, with keys month, day, DayOfWeek, Time, start, end,
	 * endForCal, title, details and location.
	 */
	public static List<HashMap<String,String>> calendarArray = new ArrayList<HashMap<String, String>>();
	public static boolean gotCalendar;

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		gotCalendar = false;
		Log.v("Start Calendar Service", "Starting Calnedar");
	    // Emptied before the fetch, so the list holds nothing while new data loads.
	    calendarArray.clear();
	    // timeMin is now, formatted like "yyyy-MM-ddTHH:mm:ss-05:00" after the space becomes "T" and
	    // the offset gets its colon; a plus sign is sent as "%2B".
	    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZ", Locale.US);
        Date date = new Date();
        String timeString = df.format(date).replace(" ", "T").replaceFirst("(\\d\\d)$", ":$1").replace("+", "%2B");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    // The query asks for at most 25 single events starting from now, ordered by start
		    // time. From Honeycomb on, the thread pool executor keeps this task from waiting
		    // behind other AsyncTasks.
		    new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://www.googleapis.com/calendar/v3/calendars/events@calendar.example/events?key=YOUR_API_KEY&timeMin=" + timeString + "&sortOrder=ascending&orderBy=starttime&singleEvents=true&maxResults=25" });
		}
		else
		{
			new DoBackgroundTask().execute(new String[] {"https://www.googleapis.com/calendar/v3/calendars/events@calendar.example/events?key=YOUR_API_KEY&timeMin=" + timeString + "&sortOrder=ascending&orderBy=starttime&singleEvents=true&maxResults=25" });
		}
		return START_STICKY;
	}
	
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Returns the body with line breaks removed when the status is 200. Any other status, or a
	 * caught network error, gives an empty string. The connection manager is shut down after those
	 * errors too.
	 */
	public String readJSONFeed(String URL) {
	    StringBuilder stringBuilder = new StringBuilder();
	    HttpClient httpClient = new DefaultHttpClient();
	    HttpGet httpGet = new HttpGet(URL);
	    try {
	        HttpResponse response = httpClient.execute(httpGet);
	        StatusLine statusLine = response.getStatusLine();
	        int statusCode = statusLine.getStatusCode();
	        if (statusCode == 200) {
	            HttpEntity entity = response.getEntity();
	            InputStream inputStream = entity.getContent();
	            BufferedReader reader = new BufferedReader(
	                    new InputStreamReader(inputStream));
	            String line;
	            while ((line = reader.readLine()) != null) {
	                stringBuilder.append(line);
	            }
	        }
	    } catch (ClientProtocolException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    httpClient.getConnectionManager().shutdown();
	    return stringBuilder.toString();
	}
	
	public String parseJSONFeed(String response) {
	    try
	    {
	    	// The API writes offsets as "-05:00"; the date format below reads them as "-0500".
	    	JSONObject responseObject = new JSONObject(response.replaceAll("([+-]\\d\\d):(\\d\\d)\"", "$1$2\""));
	    	
	    	// Any exception in the loop, such as a missing summary or end time or an unparsable
	    	// date, ends the whole parse; events added before it stay in the list.
	    	for (int i=0; i<responseObject.getJSONArray("items").length(); ++i) {
	    		HashMap<String,String> newEvent = new HashMap<String,String>();
	    		String startTime;
	    		
	    		// An event counts as timed when the JSON text of its start object contains
	    		// "dateTime"; otherwise it is all-day and start.date is read.
	    		if(!responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("start").toString().contains("dateTime"))
	    		{
	    			startTime = responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("start").get("date").toString();
	    		}
	    		else
	    		{
	    			startTime = responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("start").get("dateTime").toString();
	    		}
	    		
	    		// Parse Date
	    		if(responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("start").toString().contains("dateTime"))
	    		{
	    			// Keeps only the text before the first "/", if there is one.
	    			startTime = startTime.split("/")[0];
	    		    DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZ");
	    		    SimpleDateFormat df3 = new SimpleDateFormat("MMM-d-EEE-h:mm a");
	    		    
	    		    //Start Time Dissected
					Date start = df2.parse(startTime.replace("T", " "));
	    			// Formatting with "MMM-d-EEE-h:mm a" and splitting on "-" gives four pieces:
	    			// month name, day number, weekday and 12-hour time. A 19:30 start gives Time
	    			// "7:30 PM". Names follow the device's default locale.
	    			String[] startTimeDissected = df3.format(start).split("-");
	    			newEvent.put("month", startTimeDissected[0]);
	    			newEvent.put("day", startTimeDissected[1]);
	    			newEvent.put("DayOfWeek", startTimeDissected[2]);
	    			newEvent.put("Time", startTimeDissected[3]);
	    			
		    		// start and endForCal include the year and use a 24-hour clock, while end
		    		// holds only the 12-hour time.
		    		SimpleDateFormat df4 = new SimpleDateFormat("EEE, MMM dd, yyyy HH:mm");
		    		newEvent.put("start", df4.format(df2.parse(responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("start").get("dateTime").toString().replace("T", " "))));
					
		    		String endTime = responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("end").get("dateTime").toString();
	    			endTime = endTime.split("/")[0];
	    			DateFormat df1 = new SimpleDateFormat("h:mm a");
    				Date end = df2.parse(endTime.replace("T", " "));
				    newEvent.put("end", df1.format(end));
	    		    newEvent.put("endForCal", df4.format(df2.parse(responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("end").get("dateTime").toString().replace("T", " "))));
	    		}
	    		else //All Day event
	    		{
	    		    DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
	    			SimpleDateFormat df3 = new SimpleDateFormat("MMM-d-EEE-h:mm a");
	    			
		    		// An all-day start has no time of day, so its Time piece is midnight formatted
		    		// as a 12-hour time.
		    		Date start = df2.parse(startTime);
	    			String[] startTimeDissected = df3.format(start).split("-");
	    			
	    			newEvent.put("month", startTimeDissected[0]);
	    			newEvent.put("day", startTimeDissected[1]);
	    			newEvent.put("DayOfWeek", startTimeDissected[2]);
	    			newEvent.put("Time", startTimeDissected[3]);
					SimpleDateFormat df4 = new SimpleDateFormat("EEE, MMM dd, yyyy");
		    		newEvent.put("start", df4.format(df2.parse(responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("start").get("date").toString().replace("T", " "))));

    				String endTime = responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("end").get("date").toString();
		    		DateFormat df1 = new SimpleDateFormat("h:mm a");
	    			// The end date is formatted as a time, so "end" becomes
	    			// "12:00 AM".
	    			endTime = df1.format(df2.parse(endTime));
				    newEvent.put("end", endTime);
				    // endForCal for an all-day event is the end date from the API, formatted
				    // without a time.
				    newEvent.put("endForCal", df4.format(df2.parse(responseObject.getJSONArray("items").getJSONObject(i).getJSONObject("end").get("date").toString())));
	    		}
	    		
	    		newEvent.put("title", responseObject.getJSONArray("items").getJSONObject(i).get("summary").toString());
	    		String temp = "";
        		if(responseObject.getJSONArray("items").getJSONObject(i).has("description"))
        		{
   				 temp = responseObject.getJSONArray("items").getJSONObject(i).get("description").toString();
        		}
        		
        		try
        		{
	        		// An empty description gets the default sentence.
	        		if(temp.length() < 1 || temp == null)
	        		{
	        			temp = "There are no additional details for this event.";
	        		}
        		}
        		catch(Exception e)
        		{
        			temp = "There are no additional details for this event.";
        		}
        		newEvent.put("details", temp); 

        		// Every event gets "N/A" as its location.
        		newEvent.put("location", "N/A"); 
	    		calendarArray.add(newEvent);
	        }
	    }
	    catch (Exception whoops)
	    {
	    	Log.v("Hit an exception", "Calendar Exception");
	    }
	    // The result only reaches onPostExecute, which does not read it.
	    return "unused string";
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
    private class DoBackgroundTask extends AsyncTask<String, Void, String> {
		
		protected String doInBackground(String... args) {
			return readJSONFeed(args[0]);
		}
		
		protected void onPostExecute(String result) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				    new DoBackgroundParsing().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {result });
				}
				else
				{
					new DoBackgroundParsing().execute(new String[] {result });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The service stops once parsing is queued, not when it finishes; the parse task
			// carries on by itself.
			stopSelf();
		}
    }
    
    private class DoBackgroundParsing extends AsyncTask<String, Void, String> {
		
		protected String doInBackground(String... args) {
			return parseJSONFeed(args[0]);
		}
		
		/**
		 * Also runs when the download was empty or the parse failed, so gotCalendar becomes true
		 * and the broadcast is sent even with an empty calendarArray.
		 */
		protected void onPostExecute(String result) {
			try {
				gotCalendar = true;
				Log.v("Finished Calendar", "Finished Calendar");
				Intent toSend = new Intent();
	        	toSend.setAction("CALENDAR_RETRIEVED");
	         	getBaseContext().sendBroadcast(toSend);
			} catch (Exception e) {
			}
		}
    }
}
