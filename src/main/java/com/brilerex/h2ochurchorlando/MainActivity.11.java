package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

public class MainActivity extends FragmentActivity {

	boolean playingSermon;
	// ******* PERMISSIONS STUFF ******** //
	/*
	1 = Download Sermons
	2 = Save Notes
	 */

	// ******* FRAGMENT STUFF ******** //

	// Fragments
	public static PhotoFragment photoFragment;
	public static DownloadedMediaFragment downloadedMediaFragment;
	public static DownloadedMediaSermonsFragment downloadedMediaSermonsFragment;
	public static WatchLiveFragment watchLiveFragment;
	public static MediaSermonsFragment mediaSermonsFragment;
	public static ToolsFragment toolsFragment;
	public static WhiteboardFragment whiteboardFragment;
	public static SermonFragment sermonFragment;
	public static SermonNotesListFragment sermonNotesListFragment;
	public static SocialFragment socialFragment;
	public static FacebookFragment facebookFragment;
	public static BlogFragment blogFragment;
	public static BlogDetails blogDetailsFragment;
	public static SeminaryFragment seminaryFragment;
	public static MediaSermonDetails mediaSermonDetails;

	// Flags
	boolean facebookShowing = false;
	public static boolean sermonShowing;
	public static boolean socialShowing;
	public static boolean photosShowing;

	// ******** SAVED INFORMATION ******* //
	public static String twitterUserKey = "";

	public static String twitterUserSecret = "";

	public static int getWidth(Context c) {
		int width;
		Display d = ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		if(Build.VERSION.SDK_INT>11){ //if sdk version is later than HoneyComb(3.0)
			Point size = new Point();
			d.getSize(size); width = size.x;
		} else {
			try { width = d.getWidth();} catch(Exception e) {width = 0;Log.v("Tried Deprecated Method", "Couldn't Use");}
		}
		return width;
	}


	public static int getHeight(Context c) {
		int height;
		Display d = ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		if(Build.VERSION.SDK_INT>11) { //if sdk version is later than HoneyComb(3.0)
			Point size = new Point();
			d.getSize(size); height = size.y;
		} else {
			try { height = d.getHeight();} catch(Exception e) {height = 0;Log.v("Tried Deprecated Method", "Couldn't Use");}
		}
		return height;

	}


	public void closeWhiteboard(View v){

		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
		t.replace(R.id.replaceThisSilly, toolsFragment);

		t.commit();
	}

	public void clearScreen(View v){

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		Context wrapper;
		if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB){
			wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);  
		}
		else{
			wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);  
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper); 
		builder.setCancelable(true);  

		builder.setTitle("Clear Drawing?");  
		builder.setMessage("Do you want to delete your current drawing?");  

		builder.setPositiveButton("Clear", new OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				whiteboardFragment.clearCanvas();
				dialog.dismiss();  
			}  
		});  
		builder.setNegativeButton("Cancel", new OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				dialog.dismiss();  
			}  
		});  

		AlertDialog alert11 = builder.create();  
		alert11.show();

	}

	public void startDrawMode(View v){
		whiteboardFragment.drawPressed();
	}

	public void startEraseMode(View v){
		whiteboardFragment.erasePressed();
	}

	public void saveImage(View v){
		whiteboardFragment.saveCanvas();
	}

	public void adjustLineSize(View v){
		whiteboardFragment.showLineSettings();
	}

	public void closeLineSettings(View v){
		whiteboardFragment.hideLineSettings();
	}

	public void adjustOpacity(View v){
		whiteboardFragment.showOpacitySettings();
	}

	public void closeOpacitySettings(View v){
		whiteboardFragment.hideOpacitySettings();
	}

	public void adjustShape(View v){
		whiteboardFragment.showShapeSettings();
	}

	public void closeShapeSettings(View v){
		whiteboardFragment.hideShapeSettings();
	}

	public void adjustColors(View v){
		whiteboardFragment.showColorSettings();
	}

	public void closeColorSettings(View v){
		whiteboardFragment.hideColorSettings();
	}

	public void closeSettingsPressed(View v){
		whiteboardFragment.hideSettings();
	}

	public void openSettingsPressed(View v){
		whiteboardFragment.showSettings();
	}

	public void selectSpline(View v){
		whiteboardFragment.splineSelected();
	}

	public void selectLine(View v){
		whiteboardFragment.lineSelected();
	}

	public void selectFilledRectangle(View v){
		whiteboardFragment.filledRectangleSelected();
	}

	public void selectUnfilledRectangle(View v){
		whiteboardFragment.unfilledRectangleSelected();
	}

	public void selectFilledEllipse(View v){
		whiteboardFragment.filledEllipseSelected();
	}

	public void selectUnfilledEllipse(View v){
		whiteboardFragment.unfilledEllipseSelected();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	private class MyLocationListener implements LocationListener{
		public void onLocationChanged(Location location) {
			// Initialize the location fields
			if (location != null) {

				latitude = location.getLatitude();
				longitude = location.getLongitude();

				Log.v("Location is", "Lat: " + String.valueOf(latitude) + " Long: " + String.valueOf(longitude));
				gotAddress = true;

			}
		}

		public void onProviderDisabled(String provider) {

		}
		public void onProviderEnabled(String provider) {


		}
		public void onStatusChanged(String provider, int status,
				Bundle extras) {          
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		Log.v("Anything", "Are we firing permissions?: Request Code: " + requestCode);
		switch (requestCode) {
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				mediaSermonDetails.gotDownloadPermission();
			} else {
				// permission denied
			}
			return;
		}
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				sermonNotesListFragment.gotNotesPermission();
			} else {
				// permission denied
			}
			return;
		}

		case 3: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
			} else {
				// permission denied
			}
			return;
		}
		}
	}


	public static boolean hasLoggedIntoTwitter = true;

	public static List<Object[]> bitmapPhotoArray = new ArrayList<Object[]>();

	public static String CALLBACKURL;

	static {
		CALLBACKURL = "x-oauthflow://mosaicCallback";

	}	


	public static OAuthProvider httpOauthProvider = new DefaultOAuthProvider(
			"https://api.twitter.com/oauth/request_token",
			"https://api.twitter.com/oauth/access_token",
			"https://api.twitter.com/oauth/authorize");

	public static CommonsHttpOAuthConsumer httpOauthConsumer = new CommonsHttpOAuthConsumer(twitterKey, twitterSecret);

	public static ArrayList<HashMap<String, Object>> myHuddlesArray = new ArrayList<HashMap<String, Object>>();

	public void PassThisUp(View v){

	}

	public void saveHashToFile() throws IOException{

		String selectedImagePath = this.getApplicationContext()
				.getFilesDir().getPath().toString() + "/huddleshashmap";

		File imageFile = new File(selectedImagePath);

		FileOutputStream fos = new FileOutputStream(imageFile);
		ObjectOutputStream os = new ObjectOutputStream(fos);
		os.writeObject(myHuddlesArray);
		os.close();

	}

	public void getLocalHashFromFile() throws OptionalDataException, ClassNotFoundException, IOException{
		String selectedImagePath = this.getApplicationContext()
				.getFilesDir().getPath().toString() + "/huddleshashmap";

		File imageFile = new File(selectedImagePath);
		FileInputStream fis = new FileInputStream(imageFile);
		ObjectInputStream is = new ObjectInputStream(fis);
		myHuddlesArray = (ArrayList<HashMap<String, Object>>) is.readObject();
		is.close();
	}


	private class TwitterLoginTask extends AsyncTask<View,String,String> {

		@Override
		protected String doInBackground(View... params) {
			Log.v("Trying to login to Twitter in Background", "Woot");

			try {
				//Retrieve Token for login
				String authURL = httpOauthProvider.retrieveRequestToken(httpOauthConsumer, CALLBACKURL);
				Log.v("Got Token", "Token Retrieved");

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(authURL));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(i); //Go to the login page.

			} catch (Exception e) {
				Log.v("OAuth Failed", e.toString());
			}
			return "Random String";
		}
	}

	private class TwitterCallbackTask extends AsyncTask<Uri,String,String> {

		@Override
		protected String doInBackground(Uri... uris) {
			Log.v("Trying to login to Twitter in Background", "Woot");


			Uri uri = uris[0];
			String verifier = uri.getQueryParameter("oauth_verifier");

			try {
				httpOauthProvider.retrieveAccessToken(httpOauthConsumer, verifier);

				// Save user_token and user_secret for further user
				String user_token = httpOauthConsumer.getToken();
				String user_secret = httpOauthConsumer.getTokenSecret();

				SharedPreferences twitterSettings = getBaseContext().getSharedPreferences("h2oBGPrefs", 0);
				SharedPreferences.Editor twitterPrefsEdit = twitterSettings.edit();
				twitterPrefsEdit.putString("user_key", user_token);
				twitterPrefsEdit.putString("user_secret", user_secret);
				twitterPrefsEdit.commit();

				twitterUserKey = user_token;
				twitterUserSecret = user_secret;

				hasLoggedIntoTwitter = true;

				startService(new Intent(getBaseContext(), TwitterService.class));

			} catch (Exception e) {
				Log.v("Couldn't save Twitter info", "FAILED TO SAVE TWITTER INFO: " + e.toString() + " -- GOING TO TRY MANUAL SPLIT --" );
				try{
					// Fall back to reading the token and secret straight out of the callback URI
					String splitString = uri.toString();
					String[] split = splitString.split("=");
					String keyAndDeadStuff = split[1];
					String[] split2 = keyAndDeadStuff.split("&");
					String user_token = split2[0];

					String user_secret = split[2];

					SharedPreferences twitterSettings = getBaseContext().getSharedPreferences("twitterPrefs", 0);
					SharedPreferences.Editor twitterPrefsEdit = twitterSettings.edit();
					twitterPrefsEdit.putString("user_key", user_token);
					twitterPrefsEdit.putString("user_secret", user_secret);
					twitterPrefsEdit.commit();

					twitterUserKey = user_token;
					twitterUserSecret = user_secret;

					hasLoggedIntoTwitter = true;

					startService(new Intent(getBaseContext(), TwitterService.class));

				}
				catch(Exception ee){
					Log.v("Failed at manually splitting Twitter Info", ee.toString());
				}

			}
			return "Random String";
		}
	}

	static boolean gotAddress;
	static double latitude; 
	static double longitude; 

	//****FACEBOOK ALBUM HOLDERS***/

	public int facebookFeedImageCount = 0;
	public int facebookAlbumImageCount = 0;

	private class DownloadPhotoTask extends AsyncTask<String,Bitmap,String> {

		@Override
		protected String doInBackground(String... urls) {

			//***FACEBOOK PHOTO DOWNLOAD TASK***///

			try{

				facebookAlbumImageCount = 0;

				for (int i = 0; i < urls.length; i++) {
					facebookAlbumImageCount = facebookAlbumImageCount + 1;
					DownloadPhoto(urls[i]);
				}


			}
			catch(Exception e){
				Log.v("Photo exception", e.toString());
				Object [] notPhoto = new Object [1];
				notPhoto[0] = "";
				return "";
			}
			return "";
		}

		protected void onPostExecute(Object[] albumPhoto) {

			Log.d("Photo Result", (String) (bitmapPhotoArray.get(4))[0]);
			
			if(photosShowing)
				photoFragment.refreshPhotos();

		}

		protected void onProgressUpdate(Bitmap... param) {

		}
	}

	private class DownloadImageTask extends AsyncTask<String,Bitmap,String> {

		@Override
		protected String doInBackground(String... urls) {

			//***FACEBOOK FEED DOWNLOAD TASK***///

			facebookFeedImageCount = 0;

			for (int i = 0; i < urls.length; i++) {
				facebookFeedImageCount = facebookFeedImageCount + 1;
				DownloadImage(urls[i]);
			}

			return "";
		}

		protected void onPostExecute(Object[] picDownloaded) {

			if(facebookShowing&&socialShowing)
				facebookFragment.gotFacebookFeed();

		}

		protected void onProgressUpdate(Bitmap... param) {

		}
	}
	


	@Override
	public void onBackPressed(){

		RelativeLayout notificationContainer = (RelativeLayout) findViewById(R.id.notificationContainer);
		if(notificationContainer.getVisibility() == View.VISIBLE){
			try{
				closeNotificationsPressed((ImageView) findViewById(R.id.notificationsTopBar));		
			}
			catch(Exception e){

			}
		}
		else{

			// Counts the fragments that could not take the back press
			int backCount = 0;


			try{
				sermonNotesListFragment.checkingForOpen();
				sermonShowing = true;
				Log.v("Sermon Showing", "Sermon is True");
			}
			catch(Exception e){
				sermonShowing = false;
				Log.v("Sermon Showing", "Sermon is False");
			}
			if(sermonShowing&&sermonFragment.takingNote){
				Log.v("Intercepting Sermon Back", "INTERCEPTION!");
				sermonFragment.backIntercepted();
			}
			else if(sermonShowing&&sermonNotesListFragment.takingNote){
				Log.v("Intercepting Sermon LIST Back", "GOOD INTERCEPTION!");
				sermonNotesListFragment.backIntercepted();
			}

			else{
				try{	
					mediaSermonDetails.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}
				try{
					mediaSermonsFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}
				try{
					watchLiveFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}

				try{
					socialFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}


				try{
					toolsFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}

				try{
					sermonFragment.backInterceptedWithoutNote();
				}
				catch(Exception e){
					backCount++;
				}

				try{
					sermonNotesListFragment.backInterceptedWithoutNote();
				}
				catch(Exception e){
					backCount++;
				}

				try{
					whiteboardFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}
				try{
					blogFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}
				try{
					blogDetailsFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}
				try{
					seminaryFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}

				try{
					downloadedMediaFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}
				try{
					downloadedMediaSermonsFragment.backIntercepted();
				}
				catch(Exception e){
					backCount++;
				}
				if(backCount > 12){
					
					int currentapiVersion = android.os.Build.VERSION.SDK_INT;
					Context wrapper = null;
					if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB){
						wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);  
					}
					else{
						wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);  
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(wrapper); 
					builder.setCancelable(true);  
					builder.setTitle("Exit this application?");  
					builder.setPositiveButton("Exit", new OnClickListener() {  
						public void onClick(DialogInterface dialog, int which) {  
							sermonShowing = false;
							playingSermon = false;
							((ImageView) findViewById(R.id.defaultImage)).setImageDrawable(null);


							SharedPreferences settings = getBaseContext().getSharedPreferences("h2oBGNotes", 0);
							SharedPreferences.Editor editor = settings.edit();

							Set<String> keySet = SermonFragment.notesMap.keySet();
							Iterator it = keySet.iterator();

							while (it.hasNext()){
								String key = (String) it.next();
								editor.putString(key, SermonFragment.notesMap.get(key));
							}
							editor.commit();

							finish();									
							dialog.dismiss();  
						}  
					});  
					builder.setNegativeButton("Cancel", new OnClickListener() {  
						public void onClick(DialogInterface dialog, int which) {  
							dialog.dismiss();  
						}  
					});  

					AlertDialog alert11 = builder.create();  
					alert11.show();
				}

			}
		}
	}
}
