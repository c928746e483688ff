/*
 * Checks a renewal endpoint once per start and broadcasts RENEWAL_FAILED when the response matches
 * a fixed marker string.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class RenewCheckService extends Service {
	public IBinder onBind(Intent arg0) { return null; }
	
	/**
	 * Stays blank when the request or read fails, so no broadcast is sent.
	 */
	String renewalString = "blank";
	
	public class DoBackgroundTask extends AsyncTask<String,Void,String> {
		protected String doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
				// This readLine consumes the first response line for the log, so the value stored
				// and compared is the second line. A missing second line makes toString throw, and
				// the catch absorbs it.
				Log.v("Renew Check Result", "Result of Renew Check: "+in.readLine());
				
				renewalString = in.readLine().toString();
				
				Log.v("Renew Check Result", "1");
				Log.v("Renew Check Result", "2");
				
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
			
			return "Filler";
		}
		
		@Override protected void onPostExecute(String result) {
			// Compared on the main thread after the background read has finished.
			if(renewalString.equals("JaneDoe000000")) {
				Intent intent = new Intent();
				intent.setAction("RENEWAL_FAILED");
				getBaseContext().sendBroadcast(intent);
			}
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {		
		Log.v("Starting Renew Check", "Checking for renewal status");
		
		if( Build.VERSION.SDK_INT >= 11 ) {
			new DoBackgroundTask().executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, "http://renewals.example/info/renew_check.php?renewal_key=com.brilerex.H2OChurchOrlando");
		} else {
			new DoBackgroundTask().execute("http://renewals.example/info/renew_check.php?renewal_key=com.brilerex.H2OChurchOrlando");
		}
		return START_STICKY;
	}
}
