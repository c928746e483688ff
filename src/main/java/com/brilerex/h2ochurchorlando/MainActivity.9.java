package com.brilerex.h2ochurchorlando;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainActivity extends FragmentActivity {
	
	public static String CALLBACKURL = "x-oauthflow://mosaicCallback";
	
	// Fragments
	public static CalendarFragment calendarFragment;
	public static SermonFragment sermonFragment;
	public static SocialFragment socialFragment;
	public static MediaFragment mediaFragment;
	public static TwitterLoginFragment twitterLoginFragment;

	public static List<Integer[]> tagContents;
	
	public static boolean authenticatingTwitter;
	public static boolean callingBackFromTwitter;
	public static boolean fragmentsTransitioning;
	public static boolean hasLoggedIntoTwitter = true;
	public static boolean loadedNotifications;
	public static boolean sermonShowing;
	public static boolean socialShowing;
	public static boolean twitterLoginShutDown;
	
	public String currentTab;
	
	IntentFilter intentFilter, intentFilterPhoto, intentFilterFailedSermon, intentFilterBypassScript, intentFilterSermonSeriesChosen, intentFilterSermonDetails, intentFilterDrawingNormal, intentFilterSwipeLeft, 
			intentFilterSwipeRight, intentFilterWatchLive, intentFilterNewNotificationWarning, intentFilterRSSImage,intentFilterCalendar, intentFilterClickedSermonObject,
			intentFilterCallItQuits, intentFilterRenewFailed, intentFilterShowBell, intentFilterHideBell, intentFilterShowWhiteboard, intentFilterShowEraseWarning,
			intentFilterHideEraseWarning,intentFilterShowMyHuddles,intentFilterShowCreateHuddle,intentFilterHideCreateHuddle,intentFilterShowMembersFragment,
			intentFilterHideMembersFragment,intentFilterShowCreateMemberFragment,intentFilterHideCreateMemberFragment,intentFilterShowShapesFragment,intentFilterHideShapesFragment,
			intentFilterShowShapeDetailsFragment,intentFilterHideShapeDetailsFragment, intentFilterHideLockScreenFragment, intentFilterShowBlogDetails, intentFilterReloadSeminary, intentFilterShowBlogFragment, intentFilterShowSeminaryFragment,
			intentFilterDownloadedSeriesChosen, intentFilterDeletedFromDownloads, intentFilterUpdateDownloadStatus, intentFilterSermonNotesList, intentFilterOpenSermonNotesFromMedia, intentFilterRequestAudioPermission, intentFilterRequestNotesPermission,
			intentFilterFacebook,intentFilterVimeo,intentFilterRSS,intentFilterSermon,intentFilterNoSermon, intentFilterLifeGroups, intentFilterCityGroups, intentFilterAffinityGroups,
			intentFilterLanguageDetails, intentFilterStopDrawingNormal, intentFilterLTGList;
	ImageView imageToFlip2;
	Animation moveFlipperUp;
	
	private boolean isResumed = false;
	boolean flippingSocial = false;
	boolean facebookShowing = false, podcastsShowing = false, infoShowing = false;

	public static long lastUpdate;
	public boolean connected = false;
	public boolean waitingForConnection = false;
	public static boolean failedToGetPodcasts;
	public boolean failedToRetrieveSermon = false;
	
	public static int newBlogMessages;
	public static Date blogDateToCompare;
	
	private BroadcastReceiver intentReceiverSermonNotesList = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				MainActivity.sermonNotesListFragment.gotTwitterFeed();
			} catch (Exception e) {
				
			}
		}
	};
	
	private BroadcastReceiver intentReceiverClickedSermonObject = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				MainActivity.sermonNotesListFragment.clickedRow();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private BroadcastReceiver intentReceiverDrawingNormal = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MainActivity.whiteboardFragment.drawingNow();
		}
	};
	
	@Override
	public void onResume() {
        System.gc();

        super.onResume();
        
        Log.v("Actual Memory Usage", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
        		+ "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
        
        intentFilter = new IntentFilter();
        intentFilter.addAction("TWITTER_RETRIEVED");
        registerReceiver(intentReceiver, intentFilter);
		Log.v("On Resume Actual","Resuming MAIN");
        
        Intent intent = getIntent();
		Uri uri = intent.getData();
		
		if (uri!=null && uri.toString().startsWith(CALLBACKURL)) {
			if (!facebookShowing&&!podcastsShowing&&!infoShowing) {
				authenticatingTwitter = false;
				twitterLoginShutDown = true;
				
				ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
				defaultImage.setImageDrawable(null);
				defaultImage.setVisibility(View.GONE);
				
				socialShowing = true;
				
				Log.v("Redirected here from Twitter","Save Key and Secret");
				callingBackFromTwitter = true;
				
				// Getting all the objects of the tab bars in order to mark the social tab as selected
				LinearLayout blueBar = (LinearLayout)findViewById(R.id.tabBarSelected);
				int tag;
				ImageView image;
			    
			    // Checks all the items in the tab bar so that only the social one is visible
			    for(int i=0;i<tagContents.size();i++) {
			    	tag = 200+i;
			    	image = (ImageView)blueBar.findViewWithTag(tag);
			    	if (tagContents.get(i)[1].intValue()==2) image.setVisibility(View.VISIBLE);
			    	else image.setVisibility(View.INVISIBLE);	
			    }
				currentTab = "Social";
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				// Replace the twitter login fragment with the social fragment
				transaction.replace(R.id.replaceThisSilly, socialFragment);	
				// Get rid of the old fragment
				transaction.detach(twitterLoginFragment);
				transaction.commit();

				fragmentsTransitioning = true;
				new Handler().postDelayed(new Runnable() { public void run() { fragmentsTransitioning = false;}}, 600);
            	
				imageToFlip2.postDelayed(new Runnable(){
	            	public void run() {
	            		imageToFlip2.setVisibility(View.VISIBLE);
	            		findViewById(R.id.flippingImage2).startAnimation(moveFlipperUp);
	            		imageToFlip2.postDelayed(new Runnable(){
	            			public void run() {
	    	            		flippingSocial = false;
	    		            	imageToFlip2.setVisibility(View.VISIBLE);
	            		     }}, 400);
	            	}}, 400);
			    
			    new TwitterCallbackTask().execute(uri);

			}
		}
		
		isResumed = true;
		
		intentFilterFacebook = new IntentFilter();
		intentFilterFacebook.addAction("FACEBOOK_RETRIEVED");
		registerReceiver(intentReceiverFacebook, intentFilterFacebook);
        
		intentFilterVimeo = new IntentFilter();
		intentFilterVimeo.addAction("VIMEO_RETRIEVED");
		registerReceiver(intentReceiverVimeo, intentFilterVimeo);
        
		intentFilterRSS = new IntentFilter();
		intentFilterRSS.addAction("RSS_RETRIEVED");
		registerReceiver(intentReceiverRSS, intentFilterRSS);
		
		intentFilterPhoto = new IntentFilter();
		intentFilterPhoto.addAction("PHOTO_RETRIEVED");
		registerReceiver(intentReceiverPhoto, intentFilterPhoto);
		
		intentFilterSermon = new IntentFilter();
		intentFilterSermon.addAction("SERMON_RETRIEVED");
		registerReceiver(intentReceiverSermon, intentFilterSermon);
		
		intentFilterNoSermon = new IntentFilter();
		intentFilterNoSermon.addAction("NO_SERMON_TO_RETRIEVED");
		registerReceiver(intentReceiverNoSermon, intentFilterNoSermon);
		
		intentFilterFailedSermon = new IntentFilter();
		intentFilterFailedSermon.addAction("FAILED_TO_RETRIEVE_SERMON");
		registerReceiver(intentReceiverFailedSermon, intentFilterFailedSermon);
		 
		intentFilterSwipeRight = new IntentFilter();
		intentFilterSwipeRight.addAction("SWIPED_RIGHT");
		registerReceiver(intentReceiverSwipeRight, intentFilterSwipeRight);
		 
		intentFilterSwipeLeft = new IntentFilter();
		intentFilterSwipeLeft.addAction("SWIPED_LEFT");
		registerReceiver(intentReceiverSwipeLeft, intentFilterSwipeLeft);
		 
		intentFilterBypassScript = new IntentFilter();
		intentFilterBypassScript.addAction("CHOOSE_SERMON");
		registerReceiver(intentReceiverBypassScript, intentFilterBypassScript);
		 
		intentFilterRSSImage = new IntentFilter();
		intentFilterRSSImage.addAction("GOT_NEW_RSS_IMAGE");
		registerReceiver(intentReceiverRSSImage, intentFilterRSSImage);
		
		intentFilterSermonSeriesChosen = new IntentFilter();
		intentFilterSermonSeriesChosen.addAction("CHOSE_SERIES");
		registerReceiver(intentReceiverSermonSeriesChosen, intentFilterSermonSeriesChosen);
		
		intentFilterSermonDetails = new IntentFilter();
		intentFilterSermonDetails.addAction("SERMON_DETAILS");
		registerReceiver(intentReceiverSermonDetails, intentFilterSermonDetails);
		
		intentFilterWatchLive = new IntentFilter();
		intentFilterWatchLive.addAction("WATCH_LIVE");
		registerReceiver(intentReceiverWatchLive, intentFilterWatchLive);
		
		intentFilterNewNotificationWarning = new IntentFilter();
		intentFilterNewNotificationWarning.addAction("GOT_NOTIFICATIONS");
		registerReceiver(intentReceiverNewNotificationWarning, intentFilterNewNotificationWarning);
		
		intentFilterOpenSermonNotesFromMedia = new IntentFilter();
		intentFilterOpenSermonNotesFromMedia.addAction("SERMON_NOTES_FROM_MEDIA");
		registerReceiver(intentReceiverOpenSermonNotesFromMedia, intentFilterOpenSermonNotesFromMedia);
		 
		intentFilterCalendar = new IntentFilter();
		intentFilterCalendar.addAction("CALENDAR_RETRIEVED");
		registerReceiver(intentReceiverCalendar, intentFilterCalendar);
		
		intentFilterLifeGroups = new IntentFilter();
		intentFilterLifeGroups.addAction("OPEN_LIFE_GROUPS");
		registerReceiver(intentReceiverLifeGroups, intentFilterLifeGroups);

		intentFilterAffinityGroups = new IntentFilter();
		intentFilterAffinityGroups.addAction("OPEN_AFFINITY_GROUPS");
		registerReceiver(intentReceiverAffinityGroups, intentFilterAffinityGroups);
		
		intentFilterCityGroups = new IntentFilter();
		intentFilterCityGroups.addAction("OPEN_CITY_GROUPS");
		registerReceiver(intentReceiverCityGroups, intentFilterCityGroups);
		
		intentFilterLanguageDetails = new IntentFilter();
		intentFilterLanguageDetails.addAction("LANGUAGE_DETAILS");
		registerReceiver(intentReceiverLanguageDetails, intentFilterLanguageDetails);
		
		intentFilterLTGList = new IntentFilter();
		intentFilterLTGList.addAction("LTG_LIST");
		registerReceiver(intentReceiverLTGList, intentFilterLTGList);
		
		intentFilterCallItQuits = new IntentFilter();
		intentFilterCallItQuits.addAction("CALL_IT_QUITS");
		registerReceiver(intentReceiverCallItQuits, intentFilterCallItQuits);
		
		intentFilterRenewFailed = new IntentFilter();
		intentFilterRenewFailed.addAction("RENEWAL_FAILED");
		registerReceiver(intentReceiverRenewFailed, intentFilterRenewFailed);
		
		// Whiteboard Stuff
		intentFilterShowBell = new IntentFilter();
		intentFilterShowBell.addAction("SHOW_BELL");
		registerReceiver(intentReceiverShowBell, intentFilterShowBell);
		
		intentFilterHideBell = new IntentFilter();
		intentFilterHideBell.addAction("HIDE_BELL");
		registerReceiver(intentReceiverHideBell, intentFilterHideBell);
		
		intentFilterShowWhiteboard = new IntentFilter();
		intentFilterShowWhiteboard.addAction("SHOW_WHITEBOARD");
		registerReceiver(intentReceiverShowWhiteboard, intentFilterShowWhiteboard);
		
		intentFilterShowEraseWarning = new IntentFilter();
		intentFilterShowEraseWarning.addAction("SHOW_ERASE_WARNING");
		registerReceiver(intentReceiverShowEraseWarning, intentFilterShowEraseWarning);
		
		intentFilterHideEraseWarning = new IntentFilter();
		intentFilterHideEraseWarning.addAction("HIDE_ERASE_WARNING");
		registerReceiver(intentReceiverHideEraseWarning, intentFilterHideEraseWarning);
		
		intentFilterDrawingNormal = new IntentFilter();
		intentFilterDrawingNormal.addAction("DRAWING_NORMAL");
		registerReceiver(intentReceiverDrawingNormal, intentFilterDrawingNormal);
		
		intentFilterStopDrawingNormal = new IntentFilter();
		intentFilterStopDrawingNormal.addAction("STOP_DRAWING_NORMAL");
		registerReceiver(intentReceiverStopDrawingNormal, intentFilterStopDrawingNormal);
		
		intentFilterShowMyHuddles = new IntentFilter();
		intentFilterShowMyHuddles.addAction("SHOW_MY_HUDDLES");
		registerReceiver(intentReceiverShowMyHuddles, intentFilterShowMyHuddles);
		
		intentFilterShowCreateHuddle = new IntentFilter();
		intentFilterShowCreateHuddle.addAction("SHOW_CREATE_HUDDLE");
		registerReceiver(intentReceiverShowCreateHuddle, intentFilterShowCreateHuddle);
		
		intentFilterHideCreateHuddle = new IntentFilter();
		intentFilterHideCreateHuddle.addAction("HIDE_CREATE_HUDDLE");
		registerReceiver(intentReceiverHideCreateHuddle, intentFilterHideCreateHuddle);
		
		intentFilterShowMembersFragment = new IntentFilter();
		intentFilterShowMembersFragment.addAction("SHOW_MEMBERS_FRAGMENT");
		registerReceiver(intentReceiverShowMembersFragment, intentFilterShowMembersFragment);
		
		intentFilterHideMembersFragment = new IntentFilter();
		intentFilterHideMembersFragment.addAction("HIDE_MEMBERS_FRAGMENT");
		registerReceiver(intentReceiverHideMembersFragment, intentFilterHideMembersFragment);
		
		intentFilterShowCreateMemberFragment = new IntentFilter();
		intentFilterShowCreateMemberFragment.addAction("SHOW_CREATE_MEMBER_FRAGMENT");
		registerReceiver(intentReceiverShowCreateMemberFragment, intentFilterShowCreateMemberFragment);
		
		intentFilterHideCreateMemberFragment = new IntentFilter();
		intentFilterHideCreateMemberFragment.addAction("HIDE_CREATE_MEMBER_FRAGMENT");
		registerReceiver(intentReceiverHideCreateMemberFragment, intentFilterHideCreateMemberFragment);
		
		intentFilterShowShapesFragment = new IntentFilter();
		intentFilterShowShapesFragment.addAction("SHOW_SHAPES_FRAGMENT");
		registerReceiver(intentReceiverShowShapesFragment, intentFilterShowShapesFragment);
		
		intentFilterHideShapesFragment = new IntentFilter();
		intentFilterHideShapesFragment.addAction("HIDE_SHAPES_FRAGMENT");
		registerReceiver(intentReceiverHideShapesFragment, intentFilterHideShapesFragment);
		
		intentFilterShowShapeDetailsFragment = new IntentFilter();
		intentFilterShowShapeDetailsFragment.addAction("SHOW_SHAPE_DETAILS_FRAGMENT");
		registerReceiver(intentReceiverShowShapeDetailsFragment, intentFilterShowShapeDetailsFragment);
		
		intentFilterHideShapeDetailsFragment = new IntentFilter();
		intentFilterHideShapeDetailsFragment.addAction("HIDE_SHAPE_DETAILS_FRAGMENT");
		registerReceiver(intentReceiverHideShapeDetailsFragment, intentFilterHideShapeDetailsFragment);
		
		intentFilterHideLockScreenFragment = new IntentFilter();
		intentFilterHideLockScreenFragment.addAction("HIDE_LOCK_SCREEN_FRAGMENT");
		registerReceiver(intentReceiverHideLockScreenFragment, intentFilterHideLockScreenFragment);
		
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Blogs
		
		intentFilterShowBlogDetails = new IntentFilter();
		intentFilterShowBlogDetails.addAction("SHOW_BLOG_DETAILS");
		registerReceiver(intentReceiverBlogDetails, intentFilterShowBlogDetails);
		
		intentFilterReloadSeminary = new IntentFilter();
		intentFilterReloadSeminary.addAction("RELOAD_SEMINARY");
		registerReceiver(intentReceiverReloadSeminary, intentFilterReloadSeminary);
		
		intentFilterShowBlogFragment = new IntentFilter();
		intentFilterShowBlogFragment.addAction("SHOW_BLOG_FRAGMENT");
		registerReceiver(intentReceiverShowBlogFragment, intentFilterShowBlogFragment);
		
		intentFilterShowSeminaryFragment = new IntentFilter();
		intentFilterShowSeminaryFragment.addAction("SHOW_SEMINARY_FRAGMENT");
		registerReceiver(intentReceiverShowSeminaryFragment, intentFilterShowSeminaryFragment);
		
		// Finished blogs
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		
		intentFilterClickedSermonObject = new IntentFilter();
		intentFilterClickedSermonObject.addAction("CLICKED_SERMON_ROW");
		registerReceiver(intentReceiverClickedSermonObject, intentFilterClickedSermonObject);
		
		intentFilterDownloadedSeriesChosen = new IntentFilter();
		intentFilterDownloadedSeriesChosen.addAction("CHOSE_DOWNLOADED_SERIES");
		registerReceiver(intentReceiverDownloadedSeriesChosen, intentFilterDownloadedSeriesChosen);
		
		intentFilterDeletedFromDownloads = new IntentFilter();
		intentFilterDeletedFromDownloads.addAction("DELETED_FROM_DOWNLOADS");
		registerReceiver(intentReceiverDeletedFromDownloads, intentFilterDeletedFromDownloads);
		 
		intentFilterUpdateDownloadStatus = new IntentFilter();
		intentFilterUpdateDownloadStatus.addAction("UPDATE_DOWNLOAD");
		registerReceiver(intentReceiverUpdateDownloadStatus, intentFilterUpdateDownloadStatus);
		
		intentFilterSermonNotesList = new IntentFilter();
		intentFilterSermonNotesList.addAction("SERMON_NOTES_NEW_RETRIEVED");
		registerReceiver(intentReceiverSermonNotesList, intentFilterSermonNotesList);
		
		intentFilterRequestAudioPermission = new IntentFilter();
		intentFilterRequestAudioPermission.addAction("AUDIO_PERMISSION");
		registerReceiver(intentReceiverRequestAudioPermission, intentFilterRequestAudioPermission);
		
		intentFilterRequestNotesPermission = new IntentFilter();
		intentFilterRequestNotesPermission.addAction("NOTES_PERMISSION");
		registerReceiver(intentReceiverRequestNotesPermission, intentFilterRequestNotesPermission);

		IntentFilter network_filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"); 
		registerReceiver(networkStateReceiver, network_filter);
		
		long elapsedTime = System.currentTimeMillis()-lastUpdate;
		
		Log.v("Elapsed Time","Elapsed Time: " + String.valueOf(elapsedTime));
				
		if (elapsedTime>5000) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
				connected = true;
			} 
			else {
				connected = false;
			}
			
			//If we are connected then continue below
			if (connected) {
				waitingForConnection = false;
				Intent in,in2,in4,in6;
		    	lastUpdate = System.currentTimeMillis();
		    	
		    	try {
		    	// Purge Old calendar stuff when you check for new stuff
			    	calendarFragment.blankCalendar();
		    	} catch (Exception e) {
		    		
		    	}
	    		try {
	        		mediaFragment.blankList();	
	    		} catch (Exception e) {
	    			
	    		}
	    		
	    		loadedNotifications = false;
	    		try {
	        		Button notificationButton = (Button)findViewById(R.id.notificationButton);
	        		notificationButton.setVisibility(View.GONE);	
	    		} catch (Exception e) {
	    		 	
	    		}
	    		
		    	in = new Intent(getBaseContext(), NotificationService.class);
		    	startService(in);
		    	
		    	in2 = new Intent(getBaseContext(), CalendarService.class);
		    	startService(in2);
		    	
		    	in4 = new Intent(getBaseContext(), GroupsService.class);
		    	startService(in4);
		    	
		    	in6 = new Intent(getBaseContext(), LTGService.class);
		    	startService(in6);
		    	
		    	if (hasLoggedIntoTwitter) {
					in4 = new Intent(getBaseContext(), TwitterService.class);
			    	startService(in4);
		    	}
		    	
		    	// Reset the new blog message count
				newBlogMessages=0;
		    	
    			try {
	    			SharedPreferences prefs = this.getSharedPreferences("h2oBGPrefs", Context.MODE_PRIVATE);
	    			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
	    			blogDateToCompare = sdf.parse(prefs.getString("lastBlogDate",""));
    			} catch (Exception e) { }
		    	
		    	failedToRetrieveSermon = false;
		    	in = new Intent(getBaseContext(), NewYouVersionService.class);
		    	startService(in);
		    	
		    	if (sermonShowing) {
		    		sermonFragment.refreshingAfterElapsedTime();
		    	}
		    	in2 = new Intent(getBaseContext(), PodcastService.class);
		    	startService(in2);
			}
			else if (!connected) {
				//If it's time to get new stuff and we're not connected then restart the timer
				lastUpdate = System.currentTimeMillis(); 
				waitingForConnection = true;
			}
		}
		else if (failedToGetPodcasts) {
			// Retry if the last podcast retrieval failed
			failedToGetPodcasts = false;
			Intent in, in2;
			in2 = new Intent(getBaseContext(), PodcastService.class);
	    	startService(in2);

	    	failedToRetrieveSermon = false;
	    	in = new Intent(getBaseContext(), NewYouVersionService.class);
	    	startService(in);

		}
	}
}
