package com.brilerex.h2ochurchorlando;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

public class MainActivity extends FragmentActivity {
	
	private boolean isResumed = false;
	Animation flipBack;
	public static boolean twitterLoginShutDown;

    public static FacebookLoginFragment facebookLoginFragment;
	public static FacebookFragment facebookFragment;

	Variables variables;

    {
    	// Each activity instance gets its own Variables, so the Facebook login flags start fresh
    	// whenever the activity is recreated.
    	variables = new Variables();
    }
    
    /**
     * Exceptions here, such as a fragment not yet created, are swallowed without logging, unlike
     * the other receivers.
     */
    private BroadcastReceiver intentReceiverSermonNotesList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		 sermonNotesListFragment.gotTwitterFeed();
        	} catch (Exception e) {
        		
        	}
        }};
	
	private BroadcastReceiver intentReceiverClickedSermonObject = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		 sermonNotesListFragment.clickedRow();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }};
	
	private BroadcastReceiver intentReceiverLifeGroups = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		// The group label is set before the fragment call, so the handler runs with the
        		// new choice in place.
        		chosenSmallGroup = "Life Groups";
        		socialFragment.lifeGroupsPressed();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }};

     private BroadcastReceiver intentReceiverCalendar = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                   calendarFragment.refreshCalendar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }};
	
	private BroadcastReceiver intentReceiverAffinityGroups = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		chosenSmallGroup = "Affinity Groups";
        		socialFragment.adultSectionPressed();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }};
	
	private BroadcastReceiver intentReceiverCityGroups = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		chosenSmallGroup = "Serve";
        		socialFragment.welcomeCardPressed();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }};
        
	private BroadcastReceiver intentReceiverLanguageDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		toolsFragment.languageItemChosen();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }};

        private BroadcastReceiver intentReceiverLTGList = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            toolsFragment.ltgListPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }};
        
		private BroadcastReceiver intentReceiverShowEraseWarning = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	    		whiteboardFragment.showEraseWarning();
	        }};
	    
	    private BroadcastReceiver intentReceiverHideEraseWarning = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	    		whiteboardFragment.hideEraseWarning();
	        }};
	        
	    private BroadcastReceiver intentReceiverDrawingNormal = new BroadcastReceiver() {
	         @Override
	         public void onReceive(Context context, Intent intent) {
	     		whiteboardFragment.drawingNow();
	         }};
	         
	    private BroadcastReceiver intentReceiverStopDrawingNormal = new BroadcastReceiver() {
	         @Override
	         public void onReceive(Context context, Intent intent) {
	     		whiteboardFragment.stoppedDrawing();
	         }};

    private BroadcastReceiver intentReceiverShowMyHuddles = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.myHuddlesPressed();
        }};

    private BroadcastReceiver intentReceiverShowCreateHuddle = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.createHuddlePressed();
        }};

    private BroadcastReceiver intentReceiverHideCreateHuddle = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Focus is taken off the create-huddle fragment before the tools fragment hides it.
            createHuddleFragment.removeFocus();
            toolsFragment.hideCreateHuddlePressed();
        }};

    private BroadcastReceiver intentReceiverShowMembersFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            toolsFragment.showMembersFragment();        }};

    /**
     * This receiver takes no action, but it is still unregistered in onPause with the rest.
     */
    private BroadcastReceiver intentReceiverHideMembersFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }};

        
      @Override
      public void onPause() {
    	    super.onPause();
    	    Log.v("On Pause Firing", "On Pause");
    	    
    	    // Saving the notes
    	    SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("mosaicCincyNotes", Context.MODE_PRIVATE);
    	    Editor editor = sharedPreferences.edit();
    	    // Stored notes are wiped before writing, so the file ends up holding exactly the keys
    	    // in notesMap. A note removed from the map disappears from storage on the next pause.
    	    editor.clear();
    	    Iterator<String> iterator = SermonNotesListFragment.notesMap.keySet().iterator();
    	    while(iterator.hasNext()) {
    	    	String tempKey = iterator.next();
    	    	editor.putString(tempKey, SermonNotesListFragment.notesMap.get(tempKey));
    	    }
    	    // commit writes synchronously, so the notes are on disk before the System.exit below
    	    // can end the process.
    	    editor.commit();
    	    
    	    // The process is ended only when the Twitter login flow asked for shutdown and no
    	    // Facebook login is under way. A Facebook login pauses this activity too, and exiting
    	    // then would kill that login.
    	    if (twitterLoginShutDown && !variables.loggingIntoFacebook) {
    	    	System.exit(0);
    	    }
    	    isResumed = false;
    	    // unregisterReceiver throws IllegalArgumentException for a receiver that is not
    	    // registered. Every receiver must appear here exactly once and must be registered
    	    // whenever the activity has resumed.
    	    unregisterReceiver(intentReceiver);
    	    unregisterReceiver(intentReceiverFacebook);
    	    unregisterReceiver(intentReceiverVimeo);
    	    unregisterReceiver(intentReceiverRSS);
    	    unregisterReceiver(intentReceiverPhoto);
    	    unregisterReceiver(intentReceiverSermon);
    	    unregisterReceiver(intentReceiverNoSermon);
    	    unregisterReceiver(intentReceiverFailedSermon);
    	    unregisterReceiver(networkStateReceiver);
    	    unregisterReceiver(intentReceiverSwipeRight);
    	    unregisterReceiver(intentReceiverSwipeLeft);
    	    unregisterReceiver(intentReceiverBypassScript);
    	    unregisterReceiver(intentReceiverRSSImage);
    	    unregisterReceiver(intentReceiverSermonSeriesChosen);
    	    unregisterReceiver(intentReceiverSermonDetails);
    	    unregisterReceiver(intentReceiverWatchLive);
    	    unregisterReceiver(intentReceiverNewNotificationWarning);
    	    unregisterReceiver(intentReceiverOpenSermonNotesFromMedia);
    	    unregisterReceiver(intentReceiverLifeGroups);
    	    unregisterReceiver(intentReceiverAffinityGroups);
    	    unregisterReceiver(intentReceiverCityGroups);
    	    unregisterReceiver(intentReceiverLanguageDetails);
            unregisterReceiver(intentReceiverLTGList);
    	    unregisterReceiver(intentReceiverCallItQuits);
            unregisterReceiver(intentReceiverCalendar);
    	    unregisterReceiver(intentReceiverRenewFailed);
    	    unregisterReceiver(intentReceiverShowBell);
    	    unregisterReceiver(intentReceiverHideBell);
    	    unregisterReceiver(intentReceiverShowWhiteboard);
    	    unregisterReceiver(intentReceiverShowEraseWarning);
    	    unregisterReceiver(intentReceiverHideEraseWarning);
    	    unregisterReceiver(intentReceiverDrawingNormal);
    	    unregisterReceiver(intentReceiverStopDrawingNormal);
            unregisterReceiver(intentReceiverShowMyHuddles);
            unregisterReceiver(intentReceiverShowCreateHuddle);
            unregisterReceiver(intentReceiverHideCreateHuddle);
            unregisterReceiver(intentReceiverShowMembersFragment);
            unregisterReceiver(intentReceiverHideMembersFragment);
            unregisterReceiver(intentReceiverShowCreateMemberFragment);
            unregisterReceiver(intentReceiverHideCreateMemberFragment);
            unregisterReceiver(intentReceiverShowShapesFragment);
            unregisterReceiver(intentReceiverHideShapesFragment);
            unregisterReceiver(intentReceiverShowShapeDetailsFragment);
            unregisterReceiver(intentReceiverHideShapeDetailsFragment);
            unregisterReceiver(intentReceiverHideLockScreenFragment);
            unregisterReceiver(intentReceiverShowBlogFragment);
            unregisterReceiver(intentReceiverShowSeminaryFragment);

            unregisterReceiver(intentReceiverBlogDetails);
            unregisterReceiver(intentReceiverReloadSeminary);
    	    unregisterReceiver(intentReceiverClickedSermonObject);
    	    unregisterReceiver(intentReceiverSermonNotesList);
    	    unregisterReceiver(intentReceiverDownloadedSeriesChosen);
    	    unregisterReceiver(intentReceiverUpdateDownloadStatus);
    	    unregisterReceiver(intentReceiverDeletedFromDownloads);
    	    unregisterReceiver(intentReceiverRequestAudioPermission);
    	    unregisterReceiver(intentReceiverRequestNotesPermission);
    	    System.gc();
      }
      
      
      
      public void facebookPressed(View v){
    	  // Both flags guard against repeated taps. With the delays below, fragmentsTransitioning
    	  // clears after 400 ms and flippingSocial after 800 ms.
    	  if (!flippingSocial) {
	    	  if (!fragmentsTransitioning) {
	    		  flippingSocial = true;
	    		  facebookShowing = true;
	    		  FragmentManager fragmentManager = getSupportFragmentManager();
	    		  FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    		  fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
	    		  if (!variables.loggedIntoFacebook) {
	    			  variables.loggingIntoFacebook = true;
	    			  fragmentTransaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
	    			  // The Twitter button is set to show on the login fragment every time it is
	    			  // opened from here.
	    			  FacebookLoginFragment.hideTwitterButton = false;
	    		  } else {
	    			  variables.loggingIntoFacebook = false;
	    			  fragmentTransaction.replace(R.id.replaceThisSilly, facebookFragment);
	    		  }
	    		  fragmentTransaction.commit();
	    		  fragmentsTransitioning = true;
	    		  Handler handler = new Handler();
	    		  handler.postDelayed(new Runnable() {
	    		      public void run() {
	    		    	 fragmentsTransitioning = false; 
	    		      }
	    		  }, 400);
	    		  // The flip-back animation starts at 400 ms, and the image becomes visible again
	    		  // 400 ms after that.
	    		  imageToFlip.postDelayed(new Runnable() {
	    		    @Override
	    		    public void run() {
	    		    	 findViewById(R.id.flippingImage2).startAnimation(flipBack);
	    		    	 imageToFlip.postDelayed(new Runnable() {
	    		    	    @Override
	    		    	    public void run() {
	    		    	    	flippingSocial = false;
	    		    	    	imageToFlip.setVisibility(View.VISIBLE);
	    		    	    }
	    		    	  }, 400);
	    		    }
	    		  }, 400);
	    	  }
    	  }
      }
      
      public void twitterLoginPressed(View v){
    	  Log.v("Twitter Login Pressed", "Yup, it was pressed");
    			  // The progress overlay is shown before the task starts, and the pressed view is
    			  // handed to the task.
    			  authenticatingTwitter = true;
    			  ImageView imageView = (ImageView) findViewById(R.id.twitterLoginProgressBackground);
    			  ProgressBar progressView = (ProgressBar) findViewById(R.id.loadingTwitterLoginSpinner);
    			  imageView.setVisibility(View.VISIBLE);
    			  progressView.setVisibility(View.VISIBLE); 
    			    new TwitterLoginTask().execute(new View[] {v});
      }
      
      @Override
      protected void onNewIntent(Intent intent) {
          super.onNewIntent(intent);
          this.setIntent(intent);
          // The delivered intent is set and then at once replaced by an empty Intent, so any later
          // getIntent() on this activity sees no action or extras from it.
          this.setIntent(new Intent());
      }
      
      public void twitterPressed(View v){
    	  if (!flippingSocial) {
	    	  if (!fragmentsTransitioning) {
	    		  flippingSocial = true;
	    		  facebookShowing = false;
	    		  FragmentManager fragmentManager = getSupportFragmentManager();
	    		  FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    		  fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
	    		  variables.loggingIntoFacebook = false;
	    		  if (hasLoggedIntoTwitter) {
	    			  fragmentTransaction.replace(R.id.replaceThisSilly, socialFragment);
	    		  } else {
	    			  fragmentTransaction.replace(R.id.replaceThisSilly, twitterLoginFragment);
	    		  }
	    		  fragmentTransaction.commit();
	    		  fragmentsTransitioning = true;
	    		  Handler handler = new Handler();
	    		  handler.postDelayed(new Runnable() {
	    		      public void run() {
	    		    	 fragmentsTransitioning = false; 
	    		      }
	    		  }, 600);
	    	  }
	    	  // This flip is scheduled whenever flippingSocial was false, even when the fragment
	    	  // swap above was skipped because a transition was still running.
	    	  imageToFlip2.postDelayed(new Runnable() {
	  		    @Override
	  		    public void run() {
	  		    	findViewById(R.id.flippingImage).startAnimation(flip);
	  		    	imageToFlip2.postDelayed(new Runnable() {
	  		    	    @Override
	  		    	    public void run() {
	  		    	    	flippingSocial = false;
	  		    	    	imageToFlip2.setVisibility(View.VISIBLE);
	  		    	    }
	  		    	  }, 400);
	  		    }
	  		  }, 400);
    	  }
      }
	  
      public void logTest(View v) {
    	  // This flag is set even when a running transition makes the fragment swap below be
    	  // skipped.
    	  variables.loggingIntoFacebook = true;
    	  if (!fragmentsTransitioning) {
    		  FragmentManager fragmentManager = getSupportFragmentManager();
    		  FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    		  fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    		  fragmentTransaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
    		  fragmentTransaction.commit();
    		  fragmentsTransitioning = true;
    		  Handler handler = new Handler();
    		  handler.postDelayed(new Runnable() {
    		      public void run() {
    		    	 fragmentsTransitioning = false; 
    		      }
    		  }, 400);
    	  }
      }


      @Override
      protected void onResumeFragments() {
    	    super.onResumeFragments();
      }

          @Override
    	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    		super.onActivityResult(requestCode, resultCode, intent);
    	}

      @Override
      public void onDestroy(){
    	  super.onDestroy();
    	  Log.v("On Destroy", "From Main Activity");
    	  // The media player is released only after the view tree is unbound.
    	  unbindDrawables(findViewById(R.id.resizeThis));
    	  mediaFragment.destroyMediaPlayer();
          nullViewDrawablesRecursive(m_contentView);
          m_contentView = null;
    	  System.gc();
      }

      @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent gives the bare layout root, which must be a ViewGroup or
        // the cast throws ClassCastException. Routing through setContentView(View) records it in
        // m_contentView.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(parent);
    }

      @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The root is kept so onDestroy can clear drawables across the whole tree.
        m_contentView = (ViewGroup) view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        m_contentView = (ViewGroup) view;
    }

       private void nullViewDrawablesRecursive(View view) {
          Log.v("UNBINDING DRAWABLES RECURSIVE", "IS THIS IT???");

           if (view != null) {
               try {
                   // For a leaf view this cast throws and the catch skips the loop. The view
                   // itself is still cleared below. Children are always cleared before their
                   // parent.
                   ViewGroup group = (ViewGroup)view;
                   int count = group.getChildCount();
                   for (int index = 0; index < count; ++index) {
                       nullViewDrawablesRecursive(group.getChildAt(index));
                   }
               } catch (Exception e) {

               }
               nullViewDrawable(view);
           }
       }

       private void nullViewDrawable(View view) {
           // setBackground exists only from API 16. Older releases use setBackgroundDrawable.
           boolean isJellyBeanOrGreater = Build.VERSION.SDK_INT < 16 ? false : true;

           try {
               if (isJellyBeanOrGreater == true) {
                   view.setBackground(null);
               } else {
                   view.setBackgroundDrawable(null);
               }
           } catch (Exception e) {

           }
           try {
               // Views that are not ImageViews fail the cast here, and only their background
               // clearing above applies.
               ImageView image = (ImageView)view;
               image.setImageDrawable(null);

               if (isJellyBeanOrGreater == true) {
                   image.setBackground(null);
               } else {
                   image.setBackgroundDrawable(null);
               }
           } catch (Exception e) {

           }
       }


      private void unbindDrawables(View view) {
    	  Log.v("UNBINDING DRAWABLES", "IS THIS IT???");
          if (view.getBackground() != null) {
              // This detaches the drawable from the view, so a drawable held elsewhere does not
              // keep the view and its activity reachable.
              view.getBackground().setCallback(null);
          }
          if (view instanceof ViewGroup) {
              for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                  unbindDrawables(((ViewGroup) view).getChildAt(i));
              }
              ((ViewGroup) view).removeAllViews();
          }
      }
      
      private void unbindResourceImage(View v) {
           if (v.getBackground() != null) {
               v.getBackground().setCallback(null);
           }
           if (v instanceof ViewGroup) {
               for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                   unbindDrawables(((ViewGroup) v).getChildAt(i));
               }
               ((ViewGroup) v).removeAllViews();
           }
       }
      
      @Override
      protected void onSaveInstanceState(Bundle outState) {
    	    super.onSaveInstanceState(outState);
      }

      
      
      private InputStream OpenHttpConnection(String urlString) throws IOException
      {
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
                      // Any status other than 200 returns a null stream, not an exception. Callers
                      // must handle null.
                      if (response == HttpURLConnection.HTTP_OK) {
                              in = httpConn.getInputStream();
                      }
              }
              catch (Exception ex) {
            	  Log.d("Networking", ex.getLocalizedMessage());
                      // Any failure while connecting surfaces as a plain IOException. The original
                      // cause is only logged.
                      throw new IOException("Error connection");
              }
              return in;
      }  
      
      private Object[] DownloadImage(String URL)
      {        
              Bitmap bitmap = null;
              InputStream in = null;        
              try {
            	  in = OpenHttpConnection(URL);

            	  bitmap = BitmapFactory.decodeStream(in);
                      in.close();
              } catch (IOException e) {
            	  Log.d("NetworkingActivity", e.getLocalizedMessage());
              } catch (Exception e) {
            	  Log.v("Other Exception type for photos", "Catch?");
              }
              // Every call adds an entry, with a null bitmap when the download or decode failed.
              // The counter below also drops on failures, so the callback still fires after the
              // last image.
              Object[] imageArray = new Object[]{URL, bitmap};
              bitmapArray.add(imageArray);
              
              Object image = imageArray[1];
              // With facebookFeedImageCount at 3, the third call brings it to 0 and triggers the
              // refresh. It fires only if the Facebook and social sections are both showing at
              // that moment.
              facebookFeedImageCount--;
              if (facebookFeedImageCount == 0 && facebookShowing && socialShowing) {
              	// Downloads run off the main thread, so the fragment update is posted to the UI
              	// thread.
              	runOnUiThread(new Runnable() {
    		          public void run() {
    					 facebookFragment.gotFacebookFeed();
    					}});
              }
              return imageArray;               
      }
      
      private InputStream OpenPhotoHttpConnection(String urlString) throws IOException
      {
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
              catch (Exception ex) {
            	  Log.d("Networking", ex.getLocalizedMessage());
                      throw new IOException("Error connection");
              }
              return in;
      }  
      
      private Object[] DownloadPhoto(String URL)
      {        
              Bitmap bitmap = null;
              InputStream in = null;        
              try {
                      in = OpenPhotoHttpConnection(URL);
                      bitmap = BitmapFactory.decodeStream(in);
                      in.close();
              } catch (IOException e) {
            	  Log.d("NetworkingActivity", e.getLocalizedMessage());
              }

              // a suspiciously short description means the download did not give a usable bitmap, so try again
              if (bitmap.toString().length() < 30) {
            	  // The retry call adds its own entry and decrements facebookAlbumImageCount
            	  // itself. This call returns an empty array and leaves both untouched, so each
            	  // URL is counted once.
            	  DownloadPhoto(URL);
            	  return new Object[0];
              }
              Object[] imageArray = new Object[]{URL, bitmap};
              bitmapPhotoArray.add(imageArray);

              Object image = imageArray[1];
              facebookAlbumImageCount--;
              if (facebookAlbumImageCount == 0) {
              	if (photosShowing) {
              		runOnUiThread(new Runnable() {
      		          public void run() {
      					 photoFragment.refreshPhotos();
      					}});
              	}
              }
              return imageArray;               
      }
      
      @Override
      public void onConfigurationChanged(Configuration newConfig) {
      	 super.onConfigurationChanged(newConfig);
  	    
  	    // While any section is showing, the default image is dropped to free memory. Otherwise it
  	    // is swapped for the picture that matches the new orientation.
  	    if (facebookShowing || socialShowing || photosShowing || sermonShowing || podcastsShowing || infoShowing) {
            ((ImageView) findViewById(R.id.defaultImage)).setImageDrawable(null);
            System.gc();
  	    } else {
	  	    Log.v("Flipping Default", "Flipping Default");
	  	    // no section is showing, so swap the default image to match the new orientation
  	    	if(newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE){
  	    		ImageView imageView = (ImageView) findViewById(R.id.defaultImage);
  	    		unbindDrawables(imageView);
  	    		imageView.setImageDrawable(null);
  	    		System.gc();
	  	        imageView.setImageResource(R.drawable.default_mosaic_landscape);
  	    	} else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT){
	  	    	ImageView imageView = (ImageView) findViewById(R.id.defaultImage);
	  	    	imageView.setImageDrawable(null);
	  	    	unbindDrawables(imageView);
                System.gc();
	  	    	imageView.setImageResource(R.drawable.android_splash);
	  	    }
  	    }
  	  	// This logs heap and native heap usage after each configuration change, to track the
  	  	// memory freed above.
  	  	Log.v("Memory Usage","Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
  	 }
}
