/*
 * Once started, the service reads the saved token pair and hands it to a DoBackgroundTask, so the
 * network call runs off the main thread. doInBackground signs and sends one GET and reduces the
 * answer to whether its status was 200. The response body is never read. onPostExecute runs back
 * on the main thread, broadcasts only on success and ends the service in every case.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The signed-in user's Twitter feed, fetched with the sign-in that TwitterCallbackTask saved
 * (user_key and user_secret in h2oBGPrefs) and signed by MainActivity.httpOauthConsumer, then
 * announced with TWITTER_RETRIEVED. Without a saved sign-in, or when the request fails, it only
 * stops.
 */
public class TwitterService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		Log.v("Start Twitter Service", "Twitter Service Starting");
		SharedPreferences prefs = getSharedPreferences("h2oBGPrefs", 0);
		String userKey = prefs.getString("user_key", "");
		String userSecret = prefs.getString("user_secret", "");
		if (userKey.length() > 0 && userSecret.length() > 0) {
			// THREAD_POOL_EXECUTOR lets this task run beside other AsyncTasks instead of queueing
			// behind them on the default serial executor.
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userKey, userSecret);
		} else {
			stopSelf();
		}
		// START_STICKY lets the system start the service again after killing it, which calls this
		// method with a null intent; the intent is not read here.
		return START_STICKY;
	}

	private class DoBackgroundTask extends AsyncTask<String, Void, Boolean> {

		protected Boolean doInBackground(String... signIn) {
			try {
				HttpGet request = new HttpGet("https://api.twitter.com/1.1/statuses/home_timeline.json");
				// The token is set on the shared consumer just before sign, so the signature
				// carries this user's pair.
				MainActivity.httpOauthConsumer.setTokenWithSecret(signIn[0], signIn[1]);
				MainActivity.httpOauthConsumer.sign(request);
				HttpResponse response = new DefaultHttpClient().execute(request);
				Log.v("Twitter Feed", "Twitter answered " + response.getStatusLine());
				return response.getStatusLine().getStatusCode() == 200;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a network error, becomes false, so no broadcast is sent.
				return false;
			}
		}

		protected void onPostExecute(Boolean retrieved) {
			if (retrieved) {
				Intent toSend = new Intent();
				toSend.setAction("TWITTER_RETRIEVED");
				getBaseContext().sendBroadcast(toSend);
			}
			stopSelf();
		}
	}
}
