/*
 * Saves MainActivity.downloadSeriesBitmapArray and MainActivity.downloadSeriesKeys as JSON strings
 * in the "h2oBGPrefs" preferences on a background thread. Each start command launches one such
 * task, and the task stops the service when it finishes.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadSermonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // From API 11 onward, plain execute runs tasks one at a time, so the thread pool executor
        // is used there instead. doInBackground ignores the "NOTHING" argument.
        if(Build.VERSION.SDK_INT>=11){
            new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "NOTHING");
        } else {
            new DoBackgroundTask().execute("NOTHING");
        }
        return Service.START_STICKY;
    }

    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private class DoBackgroundTask extends AsyncTask<String, Void, String>{

        protected String doInBackground(String... args) {

            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
            // Complex map key serialization lets Gson write map keys that are not strings as
            // key-value pair arrays instead of calling their toString.
            String jsonString = gson.toJson(MainActivity.downloadSeriesBitmapArray, HashMap.class);
            String jsonStringKeys = gson.toJson(MainActivity.downloadSeriesKeys, ArrayList.class);

            Log.v("Step One", "GSON 3: " + jsonString.length());

            SharedPreferences.Editor myPrefs = getBaseContext().getSharedPreferences("h2oBGPrefs", getBaseContext().MODE_PRIVATE).edit();
            myPrefs.putString("downloadSeriesBitmapArray", jsonString);
            myPrefs.putString("downloadSeriesKeys", jsonStringKeys);

            // commit writes synchronously, which is acceptable here because this code runs off the
            // main thread.
            myPrefs.commit();

            return "nope";

        }

        protected void onPostExecute(String output){
            try {
                Log.v("Saved", "Number of saved downloads: " + MainActivity.downloadSeriesBitmapArray.size());
            } catch (Exception e){ e.printStackTrace(); }

            // stopSelf with no start id stops the service even if another start command arrived
            // while this task was running.
            stopSelf();

        }
    }

}
