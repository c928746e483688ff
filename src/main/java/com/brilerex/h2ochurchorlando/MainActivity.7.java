package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the tab fragments and the notifications panel. The static fields are shared state that
 * other screens read and write, so they outlive any single instance of this activity.
 */
public class MainActivity extends FragmentActivity {
	
	public static boolean isTablet = false;
	public static String zoomLevel = "0";
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	public static Typeface openSans;
	public String currentTab;
	public static SermonNotesListFragment sermonNotesListFragment;
	public static MediaFragment mediaFragment;
	public static CalendarFragment calendarFragment;
	public static ToolsFragment toolsFragment;
	public static SocialFragment socialFragment;
	public static Date dateToSave;
	public static String notificationLinkString = "";
	public static List<Integer[]> tagContents;
	int sermonTag;
	ScrollView sv;
	public static boolean sermonShowing, photosShowing, fragmentsTransitioning, socialShowing;
	
    /**
     * Rebuilds the whole notification list from the parallel lists in NotificationService. It runs
     * again each time a row is marked read, so it must be safe to call repeatedly.
     */
    public void reloadNotificationsView() {
		RelativeLayout shadow = (RelativeLayout)findViewById(R.id.notificationContainer);
		try {
			// On the first call sv is still null, and the exception from that is deliberately
			// swallowed.
			sv.removeAllViews();
		} catch (Exception e1) { }
		
		try {
			ImageView notificationsTopBar = (ImageView)findViewById(R.id.notificationsTopBar);
			notificationsTopBar.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View view) {
			    	ImageView notificationsTopBar = (ImageView)findViewById(R.id.notificationsTopBar);
			    	closeNotificationsPressed(notificationsTopBar);
			    }
			});
		} catch (Exception e) { }
		
		
        Resources rsrc = getBaseContext().getResources();
        float d = rsrc.getDisplayMetrics().density;
        sv = new ScrollView(getBaseContext());
		RelativeLayout.LayoutParams svStuff = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The 50dp top margin keeps the list below the notifications top bar, which is clickable.
		svStuff.setMargins(0, (int)(50 * d), 0, 0);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);
		sv.setLayoutParams(svStuff);
		
		LinearLayout tlh = new LinearLayout(getBaseContext());
		ViewGroup.LayoutParams tlhp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tlh.setLayoutParams(tlhp);
		tlh.setBackgroundColor(Color.TRANSPARENT);
		tlh.setOrientation(LinearLayout.VERTICAL);
		sv.addView(tlh);
		
        Point screenSize = new Point(); int screenWidth = 0, screenHeight = 0;
		WindowManager w = getWindowManager();
		// getSize needs API 13, and older devices fall back to getWidth and getHeight. In
		// landscape the two values are swapped, so screenWidth and screenHeight always describe
		// the portrait orientation.
		if(Build.VERSION.SDK_INT >= 13) {
        	w.getDefaultDisplay().getSize(screenSize);
        	if (getBaseContext().getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
    			screenWidth = screenSize.x;
    			screenHeight = screenSize.y;
    		} else {
    			screenWidth = screenSize.y;
    			screenHeight = screenSize.x;
    		}
        } else {
        	Display display = w.getDefaultDisplay();
        	if (getBaseContext().getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
    			screenWidth = display.getWidth();
    			screenHeight = display.getHeight();
    		} else {
    			screenWidth = display.getHeight();
    			screenHeight = display.getWidth();
    		}
        }
		
		
		
		 // CREATING LIST OF ALL MESSAGES - DATES
		Log.v("Vimeo Link Count", "Notification Count put into dict: " + NotificationService.messages.size());
	    // Each row is {isNew, date, urlLink, message}, read at the same index from four parallel
	    // lists. All four lists must be at least as long as messages, or get throws.
	    List<Object[]> vimeoLinks = new ArrayList<Object[]>();
		for(int i = 0; i < NotificationService.messages.size(); i++) {
			vimeoLinks.add(new Object[] { NotificationService.isNew.get(i), NotificationService.dates.get(i), NotificationService.urlLinks.get(i), NotificationService.messages.get(i) });
		}
		
	    // sermonTag must stay equal to i. The click listener uses the tag to index back into
	    // NotificationService's lists, not into vimeoLinks.
	    sermonTag = 0;
	    for(int i = 0; i < vimeoLinks.size(); i++) {
			
			RelativeLayout sermonLabelHolder = new RelativeLayout(getBaseContext());
	    	
	    	if ( !isTablet ) {
	    		ViewGroup.LayoutParams sermonLabelHolderParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    	sermonLabelHolder.setLayoutParams(sermonLabelHolderParams);
	    	} else {
	    		ViewGroup.LayoutParams sermonLabelHolderParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    	sermonLabelHolder.setLayoutParams(sermonLabelHolderParams);
	    	}
	    	
	    	// The tag is stored as a boxed Integer because the click listener casts it back with
	    	// (Integer).
	    	sermonLabelHolder.setTag(sermonTag);
	    	
	    	// Adding in the Little Icon
	        ImageView littleIcon = new ImageView(getBaseContext());
	    	RelativeLayout.LayoutParams littleIconParams = null;
			if ( !isTablet ) {
				littleIconParams = new RelativeLayout.LayoutParams((int)(40 * d), (int)(40 * d)); 
		    	littleIconParams.setMargins((int)(10 * d), (int)(13 * d), (int)(0 * d), (int)(0 * d));
			} else {
				littleIconParams = new RelativeLayout.LayoutParams((int)(40 * d), (int)(40 * d)); 
		    	littleIconParams.setMargins((int)(10 * d), (int)(18 * d), (int)(0 * d), (int)(0 * d));
			}
			
			// The keyword match ignores case, and any other value gets the web icon. These
			// keywords must match the ones in followNotificationURL.
			if(NotificationService.urlLinks.get(i).toString().toLowerCase().equals("events")) {
				littleIcon.setImageResource(R.drawable.calendar_notification);
			} else if(NotificationService.urlLinks.get(i).toString().toLowerCase().equals("sundays")) {
				littleIcon.setImageResource(R.drawable.sundays_notification);
			} else if(NotificationService.urlLinks.get(i).toString().toLowerCase().equals("connect")) {
				littleIcon.setImageResource(R.drawable.connect_notification);
			} else if(NotificationService.urlLinks.get(i).toString().toLowerCase().equals("tools")) {
				littleIcon.setImageResource(R.drawable.tools_notification);
			} else {
				littleIcon.setImageResource(R.drawable.web_notification);
			}
	    	// Ids 860, 400, 4001 and 40001 anchor the RIGHT_OF and BELOW rules inside this row.
	    	// Each row is its own RelativeLayout, so the ids repeat across rows without clashing.
	    	littleIcon.setId(860);
	    	littleIcon.setAdjustViewBounds(true);
	    	littleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		    
		    
		    sermonLabelHolder.addView(littleIcon, littleIconParams);
		    
		    // This is the date caption
		    TextView dateString = new TextView(getBaseContext());
		    dateString.setId(400);
			dateString.setTextColor(Color.GRAY);
			
			
			
			RelativeLayout.LayoutParams dateImageStuff = null;
			if ( !isTablet ) {
				dateImageStuff = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	dateString.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		    	dateImageStuff.setMargins((int)(10 * d), (int)(13 * d), (int)(10 * d), (int)(10 * d));
			} else {
				dateImageStuff = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	dateString.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		    	dateImageStuff.setMargins((int)(10 * d), (int)(18 * d), (int)(10 * d), (int)(0 * d));
			}
			dateImageStuff.addRule(RelativeLayout.RIGHT_OF, 860);
			dateString.setSingleLine(true);
			dateString.setEllipsize(TextUtils.TruncateAt.END);
			dateString.setText(vimeoLinks.get(i)[1].toString());
			dateString.setTypeface(openSans);
			dateString.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			
			
			dateString.setBackgroundColor(Color.TRANSPARENT);
		    sermonLabelHolder.addView(dateString, dateImageStuff);
		    
		    // This is the name caption
		    TextView nameString = new TextView(getBaseContext());
			nameString.setTextColor(Color.BLACK);
			
			
			RelativeLayout.LayoutParams nameImageStuff = null;
			if ( !isTablet ) {
				nameImageStuff = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	nameString.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		    	// On phones the negative top margin pulls the message up closer to the date line.
		    	nameImageStuff.setMargins((int)(10 * d), (int)(-5 * d), (int)(10 * d), (int)(0 * d));
			} else {
				nameImageStuff = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	nameString.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
		    	nameImageStuff.setMargins((int)(10 * d), (int)(0 * d), (int)(10 * d), (int)(0 * d));
			}
			
			
			try {
				// If the message is not a String, the ClassCastException is swallowed and the row
				// shows no message text.
				nameString.setText((String)vimeoLinks.get(i)[3]);
			} catch (Exception e) { }
			nameString.setId(4001);
			nameString.setBackgroundColor(Color.TRANSPARENT);
			
			
			nameString.setTypeface(openSans);
			nameString.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			
			nameImageStuff.addRule(RelativeLayout.RIGHT_OF, 860);
			nameImageStuff.addRule(RelativeLayout.BELOW, 400);
			
		    sermonLabelHolder.addView(nameString, nameImageStuff);
		    
		    // Transparent spacer below the message
		    View pushingDownView = new View(getBaseContext());
		    pushingDownView.setBackgroundColor(Color.TRANSPARENT);
		    pushingDownView.setId(40001);
		    RelativeLayout.LayoutParams pushingDownViewParams = null;
		    if ( !isTablet ) {
		    	pushingDownViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)(13 * d));
		    } else {
		    	pushingDownViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)(18 * d));
		    }
			pushingDownViewParams.addRule(RelativeLayout.BELOW, 4001);
			sermonLabelHolder.addView(pushingDownView, pushingDownViewParams);
		    
		    // Adding dark gray divider line to the bottom
		    View onlineViewUnderDivider = new View(getBaseContext());
		    onlineViewUnderDivider.setBackgroundColor(Color.DKGRAY);
		    int px;
		    // The divider is 0.5dp, truncated to whole pixels and never below 1px. At density 1.0,
		    // 0.5 truncates to 0 and is clamped to 1. At density 3.0, 1.5 truncates to 1.
		    px = (int)(0.5 * d);
		    if (px < 1) {
		        px = 1;
		    }
		    RelativeLayout.LayoutParams onlineViewUnderDividerParams = null;
			if ( !isTablet ) {
				onlineViewUnderDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, px);
			} else {
				onlineViewUnderDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, px);
			}
			onlineViewUnderDividerParams.addRule(RelativeLayout.BELOW, 40001);
			sermonLabelHolder.addView(onlineViewUnderDivider, onlineViewUnderDividerParams);
		    
		    
		    
		    // on click, open the link associated with it
			sermonLabelHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 // If dateToSave is null, format throws and an empty string is saved as
					 // lastBlogDate.
					 SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
						String dateString = "";
						try {
				        	 dateString = sdf.format(dateToSave);
				         } catch (Exception e) {}
						

				        SharedPreferences settings = getBaseContext().getSharedPreferences("h2oBGPrefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("lastBlogDate", dateString);
						editor.commit();
						
					
					// isNew holds the strings "YES" and "NO". Tapping an unread row marks it read
					// and rebuilds the list before the link is followed.
					if(NotificationService.isNew.get((Integer)v.getTag()).equals("YES")) {
						NotificationService.isNew.set((Integer)v.getTag(), "NO");
						reloadNotificationsView();
					}
					// Only links longer than 3 characters are followed, and all four tab keywords
					// pass this check. Shorter or empty links show the no-information dialog
					// instead.
					if(NotificationService.urlLinks.get((Integer)v.getTag()).toString().length() > 3) {
						notificationLinkString = NotificationService.urlLinks.get((Integer)v.getTag()).toString();
						followNotificationURL();
					} else {
						try {
							final Context contexty = MainActivity.this;
							ContextThemeWrapper ctw;
							// The Holo dialog theme exists only from API 11, so older devices use
							// the plain light theme.
							if (Build.VERSION.SDK_INT >= 11) {
								ctw = new ContextThemeWrapper( contexty, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
							} else {
								ctw = new ContextThemeWrapper( contexty, android.R.style.Theme_Light_NoTitleBar);
							}
						    AlertDialog.Builder ab = new AlertDialog.Builder(ctw);
						    ab.setCancelable(true);
							ab.setTitle("No Additional Information");
							ab.setMessage("There is no additional information for this notification.");
						    ab.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int id) {
						        	dialog.dismiss();
						        }
						    });
							
							AlertDialog a = ab.create();
						    a.show();
						} catch (Exception e) { }
					}
				}
			}); 
		    
			// determining whether we should highlight the row or not
			if(vimeoLinks.get(i)[0].equals("NO")) {
				sermonLabelHolder.setBackgroundColor(Color.parseColor("#05000000")); 
			} else {
				sermonLabelHolder.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			
			tlh.addView(sermonLabelHolder);
		    sermonTag++;
	    }
	    
	    shadow.addView(sv);
    }
    
    /**
     * zoomLevel is kept as a decimal string with no upper or lower bound. Example: "2" becomes
     * "3". A non-numeric value makes parseInt throw. The new level is saved under "zoom" and the
     * notes are re-rendered.
     */
    public void zoomInNotesPressed(View v) {
    	zoomLevel = ((Integer)(Integer.parseInt(zoomLevel) + 1)).toString();
    	
    	SharedPreferences settings = getBaseContext().getSharedPreferences("mosaicCincyPrefs", 0);
		SharedPreferences.Editor editor = settings.edit();
        editor.putString("zoom", zoomLevel);
        editor.commit();
    	
    	sermonNotesListFragment.gotTwitterFeed();
    }
    /**
     * This mirrors zoomInNotesPressed, stepping down by one with no floor, so the level can go
     * negative.
     */
    public void zoomOutNotesPressed(View v) {
    	zoomLevel = ((Integer)(Integer.parseInt(zoomLevel) - 1)).toString();
    	
    	SharedPreferences settings = getBaseContext().getSharedPreferences("mosaicCincyPrefs", 0);
		SharedPreferences.Editor editor = settings.edit();
        editor.putString("zoom", zoomLevel);
        editor.commit();
        
    	sermonNotesListFragment.gotTwitterFeed();
    }
    
    /**
     * Any failure, such as a null fragment, is ignored without feedback.
     */
    public void emailNotesPressed(View v) {
    	try {
    		sermonNotesListFragment.emailNotes();
    	} catch (Exception e) { }
    }
    public void saveNotesPressed(View v) {
    	try {
    		sermonNotesListFragment.saveNotesToFile();
    	} catch (Exception e) { }
    }
    
    
    /**
     * The four tab keywords, matched ignoring case, close the panel and switch tabs. Any other
     * string is parsed as a URI and offered to a chooser.
     */
    public void followNotificationURL() {
    	Log.v("Notification", "Notification Link String: " + notificationLinkString);
    	 if(notificationLinkString.toLowerCase().equals("events") || notificationLinkString.toLowerCase().equals("sundays") || notificationLinkString.toLowerCase().equals("connect") || notificationLinkString.toLowerCase().equals("tools")) {
    		// close menu, and switch over to the matching tab
    		 closeNotificationsPressed((ImageView)findViewById(R.id.notificationsTopBar));
         	// The 400ms delay lets the panel close first. run() reads notificationLinkString when
         	// it fires, not when it is posted, so a change made during the delay changes the
         	// destination.
         	new Handler().postDelayed(new Runnable() {
        		public void run() {
        			 
        	    	if(notificationLinkString.toLowerCase().equals("sundays")) {
        	    		currentTab = "Media";
                    	
                    	LinearLayout tabLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                    	// Tab buttons are tagged with their position in tagContents. In each
                    	// entry, [1] identifies the tab, [2] is the normal image and [3] is the
                    	// highlighted one. Per the comments below, 3 is Media, 5 Calendar, 6 Tools
                    	// and 2 Social.
                    	for(int i = 0; i < tagContents.size(); i++) {
                    		ImageView imgView = (ImageView)tabLayout.findViewWithTag(i);
                    		// If this is the Media button
                    		if(tagContents.get(i)[1] == 3) {
                    			imgView.setImageResource(tagContents.get(i)[3]);
                    		} else {
                    			imgView.setImageResource(tagContents.get(i)[2]);
                    		}
                    	}
            			
            			android.support.v4.app.FragmentManager fm = MainActivity.this.getSupportFragmentManager();
        				FragmentTransaction ft = fm.beginTransaction();
        				ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
        				ft.replace(R.id.replaceThisSilly, mediaFragment);
        				ft.commit();
        				
        				// While fragmentsTransitioning is true, backFromYouVersion skips its
        				// replace. The flag is cleared once the animation time has passed.
        				fragmentsTransitioning = true;
    					new Handler().postDelayed(new Runnable() {
    						public void run() {
    							fragmentsTransitioning = false;
    						}
    					}, 400);
            			
            			photosShowing = false;
            			sermonShowing = false;
            			infoShowing = false;
            			podcastsShowing = true;
            			socialShowing = false;
            			
        	    	} else if(notificationLinkString.toLowerCase().equals("events")) {
        	    		
        	    		currentTab = "Calendar";
                    	
                    	LinearLayout tabLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                    	for(int i = 0; i < tagContents.size(); i++) {
                    		ImageView imgView = (ImageView)tabLayout.findViewWithTag(i);
                    		// If this is the Calendar button
                    		if(tagContents.get(i)[1] == 5) {
                    			imgView.setImageResource(tagContents.get(i)[3]);
                    		} else {
                    			imgView.setImageResource(tagContents.get(i)[2]);
                    		}
                    	}
            			
            			android.support.v4.app.FragmentManager fm = MainActivity.this.getSupportFragmentManager();
        				FragmentTransaction ft = fm.beginTransaction();
        				ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
        				ft.replace(R.id.replaceThisSilly, calendarFragment);
        				ft.commit();
        				
        				fragmentsTransitioning = true;
    					new Handler().postDelayed(new Runnable() {
    						public void run() {
    							fragmentsTransitioning = false;
    						}
    					}, 400);
            			
            			photosShowing = false;
            			sermonShowing = false;
            			infoShowing = false;
            			podcastsShowing = false;
            			socialShowing = false;
            			
        	    		
        	    	} else if(notificationLinkString.toLowerCase().equals("tools")) {
        	    		
        	    		// The tab switch happens only when checkForActive throws, which includes
        	    		// toolsFragment being null. If it returns normally, nothing changes.
        	    		boolean isToolsSpecial = false;
        	    		try {
        		    		toolsFragment.checkForActive();
        		    		isToolsSpecial = true;
        		    	} catch (Exception e) {
        		    		
        		    	}
        		    	if(isToolsSpecial != true) {
	        	    		currentTab = "Info";
	                    	
	                    	LinearLayout tabLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
	                    	for(int i = 0; i < tagContents.size(); i++) {
	                    		ImageView imgView = (ImageView)tabLayout.findViewWithTag(i);
	                    		// If this is the Tools button
	                    		if(tagContents.get(i)[1] == 6) {
	                    			imgView.setImageResource(tagContents.get(i)[3]);
	                    		} else {
	                    			imgView.setImageResource(tagContents.get(i)[2]);
	                    		}
	                    	}
	            			
	            			android.support.v4.app.FragmentManager fm = MainActivity.this.getSupportFragmentManager();
	        				FragmentTransaction ft = fm.beginTransaction();
	        				ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
	        				ft.replace(R.id.replaceThisSilly, toolsFragment);
	        				ft.commit();
	
	        				// The Tools and Social switches hold the transition flag for 600ms,
	        				// where the others hold it for 400ms.
	        				fragmentsTransitioning = true;
	    					new Handler().postDelayed(new Runnable() {
	    						public void run() {
	    							fragmentsTransitioning = false;
	    						}
	    					}, 600);
	            			
	            			photosShowing = false;
	            			sermonShowing = false;
	            			infoShowing = true;
	            			podcastsShowing = false;
	            			socialShowing = false;
        		    	}
        	    	} else if(notificationLinkString.toLowerCase().equals("connect")) {
        	    		
        	    		// Same rule as the tools branch: the switch happens only when
        	    		// socialFragment.checkForActive throws.
        	    		boolean isToolsSpecial = false;
        	    		try {
        		    		socialFragment.checkForActive();
        		    		isToolsSpecial = true;
        		    	} catch (Exception e) {
        		    		
        		    	}
        		    	if(isToolsSpecial != true) {
	        	    		currentTab = "Social";
	                    	
	                    	LinearLayout tabLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
	                    	for(int i = 0; i < tagContents.size(); i++) {
	                    		ImageView imgView = (ImageView)tabLayout.findViewWithTag(i);
	                    		// If this is the Social button
	                    		if(tagContents.get(i)[1] == 2) {
	                    			imgView.setImageResource(tagContents.get(i)[3]);
	                    		} else {
	                    			imgView.setImageResource(tagContents.get(i)[2]);
	                    		}
	                    	}
	            			
	            			android.support.v4.app.FragmentManager fm = MainActivity.this.getSupportFragmentManager();
	        				FragmentTransaction ft = fm.beginTransaction();
	        				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
	        				ft.replace(R.id.replaceThisSilly, socialFragment);
	        				ft.commit();
	
	        				fragmentsTransitioning = true;
	    					new Handler().postDelayed(new Runnable() {
	    						public void run() {
	    							fragmentsTransitioning = false;
	    						}
	    					}, 600);
	            			
	            			photosShowing = false;
	            			sermonShowing = false;
	            			socialShowing = true;
	            			
        		    	}
        	    	}
        		}
        	}, 400);
         } else {
		    startActivity(Intent.createChooser(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(notificationLinkString)), "Open Notification Link With..."));
         }
    }
    
    /**
     * Returns to mediaFragment unless a fragment transition is still running, in which case the
     * press is dropped. Any exception is logged and ignored.
     */
    public void backFromYouVersion(View v) {
    	try {
    		
	    	// Switch over from the youversion webview to the podcast fragment
			if(!fragmentsTransitioning) {
				android.support.v4.app.FragmentManager fm = MainActivity.this.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				ft.replace(R.id.replaceThisSilly, mediaFragment);
				ft.commit();

				fragmentsTransitioning = true;
				new Handler().postDelayed(new Runnable() {
					public void run() {
						fragmentsTransitioning = false;
					}
				}, 400);

			}
    	} catch (Exception e) {
    		Log.v("Failed", "Couldn't Show Fragment???");
    	}
    }
    
}
