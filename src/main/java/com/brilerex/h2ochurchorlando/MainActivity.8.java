package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts one content area, replaceThisSilly, whose fragment is swapped by the tap handlers below.
 * Page flags and fragment instances are static, so they outlive a recreated activity for as long
 * as the process lives.
 */
public class MainActivity extends FragmentActivity{

	/**
	 * These flags record which main page is on screen. Each navigation handler resets all of them
	 * and then sets the one it shows.
	 */
	public static boolean photosShowing;
	public static boolean sermonShowing;
	public static boolean socialShowing;
	public static String selectedToolsPage = "";
	public static List<Object[]> bitmapPhotoArray = new ArrayList<>();
	public static HashMap<String, ArrayList<HashMap<String, String>>> downloadSeriesBitmapArray = new HashMap<>();

	public Animation hideBlogDown;
	public Animation slideBlogDown;
	public Animation slideBlogUp;
	Animation moveFlipperDown;
	boolean playingSermon;

	ImageView imageToFlip;
	ImageView imageToFlip2;
	boolean flippingSocial = false;
	
	boolean facebookShowing = false;
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	
	/**
	 * Set to true right after a transaction commits and cleared by a delayed runnable 400 or 600
	 * ms later. Handlers that check it ignore taps until the animation has finished.
	 */
	public static boolean fragmentsTransitioning = false;
	
	public static boolean straightToServe = false;	
	
    public void servePressedOnMain(View v){
    	if (LTGService.serveDetails != null && LTGService.serveDetails.length() > 0){
    		straightToServe = true;
    		
    		Log.v("What??!!","Is this being chosen ...???");
    		LinearLayout tabBarLinearLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout); 

    		
    		// Each tab view must carry the Integer tag i for 0 through size-1. Otherwise
    		// findViewWithTag returns null and setImageResource throws. tagContents starts out
    		// null, so it must be filled before any tab handler runs.
    		for (int i=0; i<tagContents.size(); i++){
    			
    			ImageView tabButton = (ImageView)tabBarLinearLayout.findViewWithTag(i);    			

    			// Element [1] identifies the tab's page, [2] is its normal image and [3] its
    			// selected image. For a row {x, 2, a, b}, that tab shows b and every other tab
    			// shows its own [2].
    			if (tagContents.get(i)[1] == 2){
    				tabButton.setImageResource(tagContents.get(i)[3]);
    			}else{
    				tabButton.setImageResource(tagContents.get(i)[2]);
    			}
    			
    		}  
    		
    		((RelativeLayout)findViewById(R.id.mainButtonCover)).setVisibility(View.GONE);
    		
    		FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			fragTransaction.replace(R.id.replaceThisSilly, socialFragment);
			fragTransaction.commit();    	
	    	// Raised after commit and lowered 600 ms later by the handler below.
	    	fragmentsTransitioning = true;
	    	
	    	Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {		 
			        public void run() {		 
			        	fragmentsTransitioning = false;			 
			        }
			    },600);
	    	
	    	photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = false;
	    	
			// If social was up, the visible flip image is hidden in two steps. It waits 400 ms,
			// starts moveFlipperDown, then 400 ms later clears flippingSocial and sets the image
			// GONE, 800 ms in total. facebookShowing decides which of the two images is the one on
			// screen.
			if (socialShowing){
				socialShowing = false;
				
				if (facebookShowing == false){
					imageToFlip2.postDelayed(new Runnable() {
						 
				        public void run() {
				        	
				        	findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
				        	imageToFlip2.postDelayed(new Runnable() {
								public void run() {
									flippingSocial = false;
									imageToFlip2.setVisibility(View.GONE);
								}
				        	}, 400);
				        }
				    }, 400);	
				
				}else{
					
					facebookShowing = false;
					
					imageToFlip.postDelayed(new Runnable() {
						 
				        public void run() {
				        	
				        	findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
				        	imageToFlip.postDelayed(new Runnable() {
								public void run() {
									flippingSocial = false;
									imageToFlip.setVisibility(View.GONE);									
								}
				        	}, 400);
				        }
				    }, 400);					
					
				}
			
			}
    		
    	}
    	
    }	
    
    
    public void notesPressedOnMain(View v){
    	// Three states: a link was found, it is still being looked up, or there is none. Only the
    	// first one changes the tabs and sends the broadcast.
    	if (NewYouVersionService.foundLink == true){
    		
    		((RelativeLayout)findViewById(R.id.mainButtonCover)).setVisibility(View.GONE);      		
    		
    		LinearLayout tabBarLinearLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout); 

    		
    		for (int i=0; i<tagContents.size(); i++){
    			
    			ImageView tabButton = (ImageView)tabBarLinearLayout.findViewWithTag(i);
    			if (tagContents.get(i)[1] == 3){
    				tabButton.setImageResource(tagContents.get(i)[3]);
    			}else{
    				tabButton.setImageResource(tagContents.get(i)[2]);
    			} 
    			
    		} 
    		
    	    Intent intent = new Intent();
    		// The action string has to match the receiver's filter exactly, or nothing reacts to
    		// the tap.
    		intent.setAction("SERMON_NOTES_FROM_MEDIA");     
    		getBaseContext().sendBroadcast(intent);    		
    		
    	}else if (NewYouVersionService.findingLink == true){
    		
    		ContextThemeWrapper ctw;
    		// Holo dialog themes exist only from API 11 on; older devices get the plain light
    		// theme.
    		if (android.os.Build.VERSION.SDK_INT >= 11){
				ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			}else{
				ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
			}    		
	        
	        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
			builder.setCancelable(true);
			builder.setTitle("Retrieving Notes"); 
	        builder.setMessage("Notes are being retrieved. Please try again in a few seconds.");
	        builder.setNegativeButton("Close", new OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        }); 
			builder.create().show();
    		
    	}else{
    		ContextThemeWrapper ctw;
    		if (android.os.Build.VERSION.SDK_INT >= 11){
				ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			}else{
				ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
			}    		
	        
	        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
			builder.setCancelable(true);
			builder.setTitle("No Notes Available"); 
	        builder.setMessage("There are currently no live sermon notes available.");
	        builder.setNegativeButton("Close", new OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        }); 
			builder.create().show();    		
    		
    	}
    	
    }
    
    
    
    public void closeNotificationsPressed(View v){

		RelativeLayout notificationContainer = (RelativeLayout)findViewById(R.id.notificationContainer);
    	notificationContainer.startAnimation(slideBlogDown);
    	
    	// The container is set GONE 400 ms after the slide starts, so the animation plays out
    	// before the view disappears.
    	notificationContainer.postDelayed(new Runnable() {
			 
	        public void run() {
	        	 
	        	((RelativeLayout)findViewById(R.id.notificationContainer)).setVisibility(View.GONE);
	        }
	    }, 400);	    	    	
    	
    }
    
    public static Date dateToSave;
    
    public void notificationPressed(View v){
    	
    	reloadNotificationsView();
    	
    	try{
         	// dateToSave is static and set elsewhere. If it is null, format throws, the error is
         	// swallowed, and lastBlogDate is stored as an empty string.
         	Date date = dateToSave;
         	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
         	
         	String dateString = "";
         	//convert to string and save new date
         	try{
         		dateString = dateFormat.format(date);
         	}catch (Exception e){
         		
         	} 

	        SharedPreferences prefs = getBaseContext().getSharedPreferences("h2oBGPrefs", 0);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString("lastBlogDate", dateString);
	        // commit writes synchronously, so the date is on disk before the panel animates.
	        editor.commit();  
	        
    	}catch (Exception e){

    	}

		((Button)findViewById(R.id.notificationButton)).setBackgroundResource(R.drawable.notification_icon_grey);		
		
		RelativeLayout notificationContainer = (RelativeLayout)findViewById(R.id.notificationContainer);
    	// fillAfter keeps the hidden position after the animation ends. The container is made
    	// visible 10 ms later, and slideBlogUp starts 20 ms after that, so it begins from the
    	// hidden position.
    	notificationContainer.startAnimation(hideBlogDown);
    	hideBlogDown.setFillAfter(true);		
		
		notificationContainer.postDelayed(new Runnable() {
			 
	        public void run() {
	        	 
	        	RelativeLayout notificationContainer = (RelativeLayout)findViewById(R.id.notificationContainer);
	        	notificationContainer.setVisibility(View.VISIBLE);
	        	
	        	notificationContainer.postDelayed(new Runnable() {
	        		public void run() {
	        			((RelativeLayout)findViewById(R.id.notificationContainer)).startAnimation(slideBlogUp);
	        			slideBlogUp.setFillAfter(true);
	        			
	        		}
	        	},20);	        	
	        }
	    },10);				
    	
    }
    
    
    public void connectGroupsPressed(View v){
    	socialFragment.groupsPressed();
    }

    public void connectWellPressed(View v){
    	socialFragment.kidsSectionPressed();
    }
    
    public void signUpForWellPressed(View v){
    	Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", "wellsignup@church.example", null));		
		intent.putExtra(Intent.EXTRA_TEXT, "\n\n-----------------------------------------\nPlease include your name and any additional questions you have above the line.");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Sign Up Request For The Well");
		startActivity(Intent.createChooser(intent, "Sign Up For The Well Using..."));    	
    }
    
    public void connectStoriesPressed(View v){
    	socialFragment.serveSectionPressed();    	
    }

  
    
    public void connectGivePressed(View v){
    	Intent intent=new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://giving.church.example/UserLogin/Index?ReturnUrl=%2fonlinegiving%2fgivenow%2fstep1"));
    	startActivity(Intent.createChooser(intent, "View the Harbor Fellowship Giving Page With...")); 
    }   
    
    
    public void backInSocialPressed(View v){
    	socialFragment.backFromGroupList();
    }
    
    public void backInToolsPressed(View v){
    	
    	// selectedToolsPage is compared exactly, case included, with each page name. A value that
    	// matches none of them does nothing, and at most one branch can match.
    	if (selectedToolsPage.equals("Language")){
    		toolsFragment.backFromLanguageDetails();
    	}
    	if (selectedToolsPage.equals("LTG")){
    		toolsFragment.backFromLTGList();
    	}
    	if (selectedToolsPage.equals("My Huddles")){
    		toolsFragment.hideMyHuddles();
    	}
    	if (selectedToolsPage.equals("Create Huddle")){
    		toolsFragment.hideCreateHuddlePressed();
    	}
		if (selectedToolsPage.equals("Huddle Members")){
			toolsFragment.hideMembersFragment();
		}
		if (selectedToolsPage.equals("Create Member")){
			toolsFragment.hideCreateMemberPressed();
		}    	
		if (selectedToolsPage.equals("Shapes")){
			toolsFragment.hideShapesFragment();
		} 
		if (selectedToolsPage.equals("Shape Details")){
			toolsFragment.hideShapeDetailsFragment();
		}
    	
    }
    
    
    public void toolsLanguagePressed(View v){
    	toolsFragment.languagePressed();
    }

    public void toolsMediaPressed(View v){
    	toolsFragment.mediaPressed();
    }   
    
    public void toolsHuddlesPressed(View v){
    	toolsFragment.huddlesPressed();
    }

    public void toolsLTGPressed(View v){
    	toolsFragment.ltgPressed();
    }    
    
    
    public void backFromSeminaryPressed(View v){
    	if (fragmentsTransitioning == false){
    		FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			fragTransaction.replace(R.id.replaceThisSilly, mediaFragment);
			fragTransaction.commit();    	
	    	fragmentsTransitioning = true;
	    	
	    	Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {
		    	
		        public void run() {	        	 
		        	fragmentsTransitioning = false;			 
		        }
		        
		    },600);		    
	    	
	    	
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = true;
			playingSermon = false;    		
	    	
    	}   
    	
    }
    
    
    
    public void backToMediaFragmentFromSermonPressed(View v){
    	if (fragmentsTransitioning == false){
    		FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			fragTransaction.replace(R.id.replaceThisSilly, mediaFragment);
			fragTransaction.commit();    	
	    	fragmentsTransitioning = true;
	    	
	    	Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {
		    	
		        public void run() {	        	 
		        	fragmentsTransitioning = false;			 
		        }
		        
		    },600);		    
	    	
	    	
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = true;
			playingSermon = false;    		
	    	
    	}   	
    	
    }   
    
    public void backToSeriesFromDownloadsPressed(View v){
		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction fragTransaction = fragManager.beginTransaction();
		fragTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
		fragTransaction.replace(R.id.replaceThisSilly, mediaFragment);
		fragTransaction.commit();
		photosShowing = false;
		sermonShowing = false;
		infoShowing = false;
		podcastsShowing = true;
		playingSermon = false;
    }
    
    
    public void backToSeriesPressed(View v){
    	if (fragmentsTransitioning == false){
    		FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();

			fragTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			
			// inDownloaded chooses between the streamed and the downloaded list, so the back
			// button returns to the list the user came from.
			if (inDownloaded == false){
				fragTransaction.replace(R.id.replaceThisSilly, mediaFragment);
			}else{
				fragTransaction.replace(R.id.replaceThisSilly, downloadedMediaFragment);
			}

			
			fragTransaction.commit(); 
			fragmentsTransitioning = true;
			
	    	Handler handler = new Handler();
		    // This transition releases the guard after 400 ms, while the sermon and seminary back
		    // buttons wait 600 ms.
		    handler.postDelayed(new Runnable() {
		 
		        public void run() {
		        	 
		        	fragmentsTransitioning = false;
		        	
		        }
		    }, 400);			
			
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = true;
			playingSermon = false;    		
    		
    	}	
    	
    }
    
    public void backToSermonsFragmentPressed(View v){
    	if (fragmentsTransitioning == false){
    		FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();

			fragTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			
			if (inDownloaded == false){
				fragTransaction.replace(R.id.replaceThisSilly, mediaSermonsFragment);
			}else{
				fragTransaction.replace(R.id.replaceThisSilly, downloadedMediaSermonsFragment);
			}

			
			fragTransaction.commit(); 
			fragmentsTransitioning = true;
			
	    	Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {
		 
		        public void run() {
		        	 
		        	fragmentsTransitioning = false;
		        	((Button)findViewById(R.id.notificationButton)).setVisibility(Button.VISIBLE);
		        }
		    }, 400);			
			
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = true;
			playingSermon = false;    		
    		
    	}   	
    	
    }
    
    
    
    public void downloadsPressed(View v){
    	// An empty map means nothing is downloaded, and a dialog is shown instead of the list.
    	if (downloadSeriesBitmapArray != null && downloadSeriesBitmapArray.size() != 0){
    		
        	FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			fragTransaction.replace(R.id.replaceThisSilly, downloadedMediaFragment);
			fragTransaction.commit();  

    		
    	}else{
    		ContextThemeWrapper ctw;
    		if (android.os.Build.VERSION.SDK_INT >= 11){
				ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			}else{
				ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
			}    		
	        
	        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
			builder.setCancelable(true);
	        builder.setTitle("There are currently no sermons downloaded to this device.");
	        builder.setNegativeButton("Close", new OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        }); 
			builder.create().show();    		   		
    		
    	}
    	
    }
    
    public void shareBlogPressed(View v){
		
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		// links and titles are read at the same blogActiveIndex. Both lists must hold that index,
		// or get throws.
		String url = "Check out this devotional by Sam Rivers I just read using the Harbor Fellowship app: " + BlogService.links.get(blogActiveIndex);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sam Rivers Blog: "+ BlogService.titles.get(blogActiveIndex));
		sendIntent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(sendIntent, "Share article with..."));     	
    	
    }
    
    public static int blogActiveIndex;
    
    public void backOutOfBlogPressed(View v){
    	try{
	    	FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			fragTransaction.replace(R.id.replaceThisSilly, mediaFragment);
			fragTransaction.commit();
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			socialShowing = false;
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    }
    

    public void backToBlogListPressed(View v){
    	
    	try{
    		
    		// The broadcast goes out before the fragment is replaced, so the bell state is updated
    		// as the list comes back.
    		Intent intent = new Intent();
    		intent.setAction("SHOW_BELL");         
    		getBaseContext().sendBroadcast(intent);    		
    		
	    	FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			fragTransaction.replace(R.id.replaceThisSilly, blogFragment);
			fragTransaction.commit();
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			socialShowing = false;
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	
    }
    
    public static String chosenSermonAudio = "";
    public static String chosenSermonTitle = "";
    
    public void sharePressed(View v){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		// Both values are static fields set by whoever picked the sermon. Until then they keep
		// their initial values.
		String url = "Here's a message I like from Harbor Fellowship: " + chosenSermonAudio;
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Harbor Sermon: "+ chosenSermonTitle);
		sendIntent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(sendIntent, "Share message with..."));   	
    }
    
    
    public void showFlipperOne(){
    	imageToFlip.setVisibility(View.VISIBLE);	
    }
    

    public void showFlipperTwo(){
    	imageToFlip2.setVisibility(View.VISIBLE);	
    }    
    
    
	/**
	 * Opens the login fragment with the forward slide. Taps are ignored while another transition
	 * is running.
	 */
	public void PassThis(View v){
    	//flip to facebook login
    	if (fragmentsTransitioning == false){
        	FragmentManager fragManager = getSupportFragmentManager();
    		FragmentTransaction fragTransaction = fragManager.beginTransaction();
    		fragTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    		fragTransaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
        	fragTransaction.commit();
        	fragmentsTransitioning = true;
        	
        	Handler handler = new Handler();
   	        handler.postDelayed(new Runnable() {
   	 
   	        public void run() {
   	        	 
   	        	fragmentsTransitioning = false;
   	        	
   	        }
   	    }, 400);    		
    	}

	}  
	
	
	/**
	 * Returns to socialFragment and keeps the guard raised for 600 ms, longer than the 400 ms used
	 * on the way in.
	 */
	public void PassBack(View v){    	
		if (fragmentsTransitioning == false){
        	FragmentManager fragManager = getSupportFragmentManager();
    		FragmentTransaction fragTransaction = fragManager.beginTransaction();
    		fragTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    		fragTransaction.replace(R.id.replaceThisSilly, socialFragment);
        	fragTransaction.commit(); 
        	fragmentsTransitioning = true;
        	
        	Handler handler = new Handler();
   	        handler.postDelayed(new Runnable() {
   	 
   	        public void run() {
   	        	 
   	        	fragmentsTransitioning = false;
   	        	
   	        }
   	    }, 600);		
		}

	}
	
	
	/**
	 * These instances are shared and reused across every transaction. Each must be assigned before
	 * any handler that replaces to it runs, or replace gets null.
	 */
	public static ToolsFragment toolsFragment;	
    public static SocialFragment socialFragment;

    public static DownloadedMediaSermonsFragment downloadedMediaSermonsFragment;
    public static MediaSermonsFragment mediaSermonsFragment;
    public static FacebookLoginFragment facebookLoginFragment;
    public static MediaFragment mediaFragment;
    public static DownloadedMediaFragment downloadedMediaFragment;
    public static BlogFragment blogFragment;
    public static boolean inDownloaded = false;
    
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.v("Low memory!!!","Memory Critical so clearing photos");
		
		// Only the cached photos are dropped under memory pressure. Code that reads
		// bitmapPhotoArray must be ready to find it empty and reload.
		bitmapPhotoArray.clear();
	}     
	
	
	
	public static List<Integer[]> tagContents;
	
		
}
