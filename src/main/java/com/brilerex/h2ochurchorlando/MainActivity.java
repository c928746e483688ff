package com.brilerex.h2ochurchorlando;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

// Main screen activity: holds the shared static state, the fragment references,
// the intent filters and broadcast receivers, and the global layout listener
// that sets up the main scroll view.
public class MainActivity extends FragmentActivity {

    public List<Object> tabList;

    public static boolean whiteBackground = true;

    public static int shapeIndex = 0;
    public static String chosenAdultSection;
    public static String chosenServeSection;
    public static String chosenSmallGroup = "LifeGroups";
    
    public static boolean fragmentsTransitioning = false;
    public static boolean loggedIn = false;
    public static boolean callingBackFromTwitter = false;
    public static boolean renewalFailed = false;
    public static boolean isTablet = false;
    
    public static int drawingOpacityInt = 255;
    
    public static String zoomLevel = "0";
    public static String zoomLevelBlog = "0";
    
    public static String chosenSermonTitle = "";
    public static String chosenSermonDate = "";
    public static String chosenSermonSpeaker = "";
    public static String chosenSermonAudio = "";
    public static String chosenSermonVideo = "";
    public static String chosenSermonNotes = "";
    public static String downloadingSermonDate = "";
    
    public static String currentDrawingColorSixString = "f47b33";
    /**
     * Must stay in step with currentDrawingColorSixString: an opaque "ff" alpha after the "#",
     * then the six hex digits, so "f47b33" gives "#fff47b33".
     */
    public static String completeDrawingColorString = "#fff47b33";//default orange
    
    public static MediaSermonDetails mediaSermonDetails;

     static public String[] keys;

     public static String watchLiveLink = "";
    public static String vimeoNewsLink = "";
    public static String mailChimpLink = "";
    public static String ltgChosenName = "";
    public static String ltgChosenLink = "";
    public static String ltgStage = "";

     static double latitude;
     static double longitude;
    static boolean gotAddress=false;
    static boolean hasPhone = false;
    public static Typeface openSans;
    public static GroupList groupsList;
    public static boolean currentlyDownloadingSermon = false;
    public static boolean notFirstRun = false;
    public static boolean notFacebookFirstRun = false;
    public static boolean failedToGetPodcasts = false;
    public static boolean loadingSeminaryInfo = false;
    FragmentTransaction ft;
    public static boolean useWebsite = false;
    public static String websiteToUse = "";
    public static boolean straightToServe = false;
    public static boolean twitterLoginShutDown = false;
    public static boolean editingContact = false;
    public static int editingContactIndex = 0;
    public static boolean eraseModeOn = false;

    public static boolean viewNewNotifications = false;
    
    public static String notificationLinkString = "";

    public static long lastUpdate;

    private static ViewGroup m_contentView;

    public static View selectedNotesView;
    public static int selectedSermonNotesCell;

    public static TwitterLoginFragment twitterLoginFragment;

    //sermon pages
    public static SermonFragment sermonFragment;
    public static MediaSermonsFragment mediaSermonsFragment;
    public static DownloadedMediaSermonsFragment downloadedMediaSermonsFragment;
    public static DownloadedMediaFragment downloadedMediaFragment;
    public static SermonNotesListFragment sermonNotesListFragment;
    
    //connect pages
    public static PhotoFragment photoFragment;
    public static WatchLiveFragment watchLiveFragment;
    public static SocialFragment socialFragment;
    public static FacebookFragment facebookFragment;
    public static FacebookLoginFragment facebookLoginFragment;
    public static MediaFragment mediaFragment;
    public static BlogFragment blogFragment;
    public static BlogDetails blogDetailsFragment;
    public static Date lastBlogDate;
    public static Date dateToSave;
    public static Date blogDateToCompare;
    public static int newBlogMessages = 0;
    public static int blogActiveIndex = 0;

    //social fragment
    public static SeminaryFragment seminaryFragment;
    public static VimeoFragment vimeoFragment;
    public static GroupsFragment groupsFragment;
    public static WellFragment wellFragment;
    public static InfoFragment infoFragment;
    public static CalendarFragment calendarFragment;
    public static LockScreenFragment lockScreenFragment;

    //tools fragment
    public static ToolsFragment toolsFragment;
    public static CreateHuddleFragment createHuddleFragment;
    public static WhiteboardFragment whiteboardFragment;
    public static LanguageFragment languageFragment;
    public static LanguageDetailsFragment languageDetailsFragment;
    public static MyHuddlesFragment myHuddlesFragment;
    public static MyHuddleMembersFragment myHuddleMembersFragment;
    public static ShapesFragment shapesFragment;
    public static ShapeDetailsFragment shapeDetailsFragment;

    public static BlankFragment blankFragment;

    static Context twitterArrayContext;
    
    public static boolean sermonShowing = false;
     public static boolean photosShowing = false;
     public static boolean socialShowing = false;

    public static String selectedConnectPage = "";
    public static String selectedToolsPage = "";
    public static String twitterKey = "YOUR_TWITTER_CONSUMER_KEY";
    public static String twitterSecret ="YOUR_TWITTER_CONSUMER_SECRET";
    public static String twitterUserKey = "";
    public static String twitterUserSecret = "";
    public static String    CALLBACKURL     = "x-oauthflow://mosaicCallback";

    public static boolean authenticatingTwitter = false;
    public static boolean loggedIntoTwitterSession;

    public static Bitmap mBitmap;
    public static Bitmap tempBitmap;
    public static boolean hasLoggedIntoTwitter = true;
    public static HashMap<String, Object> selectedHuddleHashMap = new HashMap<String, Object>();
    public static HashMap<String, String> selectedContactHashMap = new HashMap<String, String>();


      /**
       * The three OAuth 1.0a endpoints, in constructor order: request token, access token,
       * authorize.
       */
      public static OAuthProvider httpOauthProvider =
            new DefaultOAuthProvider("https://api.twitter.com/oauth/request_token",
                    "https://api.twitter.com/oauth/access_token",
                    "https://api.twitter.com/oauth/authorize");


    /**
     * The key and secret are read once, when the class is initialised. Assigning twitterKey or
     * twitterSecret later does not change this consumer.
     */
    public static CommonsHttpOAuthConsumer httpOauthConsumer = new CommonsHttpOAuthConsumer(twitterKey, twitterSecret);


    public static List<Object[]> bitmapArray = new ArrayList<Object[]>();
    public static List<Object[]> bitmapPhotoArray = new ArrayList<Object[]>();
    public static List<Object[]> seriesBitmapArray = new ArrayList<Object[]>();
    public static List<Object[]> vimeoArray = new ArrayList<Object[]>();

    public static ArrayList<HashMap<String, Object>> languageArray = new ArrayList<HashMap<String, Object>>();

    public static ArrayList<HashMap<String, Object>> myHuddlesArray = new ArrayList<HashMap<String, Object>>();

    public static ArrayList<HashMap<String, Object>> shapesArray = new ArrayList<HashMap<String, Object>>();


    public static String chosenSeries;
    public static String chosenSeriesDescription = "";
    public static int chosenSeriesInt = 0;

    public static boolean loadedNotifications = false;

    public static Bitmap currentSeriesBitmap;
    public static Bitmap currentSeriesCorneredBitmap;
    public static boolean lowMemoryDevice = false;



    public static HashMap<String, ArrayList<HashMap<String, String>>> downloadSeriesBitmapArray = new HashMap<String, ArrayList<HashMap<String, String>> >();
    public static ArrayList<String> downloadSeriesKeys = new ArrayList();

    Variables variables = new Variables();

    private boolean isResumed=false;

    public static List<Integer[]> tagContents;
    public static boolean noSermonAvailable = true;

    public String currentTab;
    public List<String> facebookPic=new ArrayList<String>();
    boolean flippingSocial=false;
    boolean facebookShowing = false;
      boolean podcastsShowing = false;
      boolean infoShowing = false;
    boolean playingSermon;
    int sermonTag;
    Animation flip;
    Animation flipBack;
    ImageView imageToFlip;
    ImageView imageToFlip2;
    public static int chosenDownloadIndex;
    public Animation slideBlogUp;
    public Animation slideBlogDown;
    public Animation hideBlogDown;
    IntentFilter filter;
    IntentFilter intentFilter;
    IntentFilter intentFilterRSS;
    IntentFilter intentFilterRSSImage;
    IntentFilter intentFilterCalendar;
    IntentFilter intentFilterLTGList;
    IntentFilter intentFilterLanguageDetails;
    IntentFilter intentFilterShowEraseWarning;
    IntentFilter intentFilterHideEraseWarning;
    IntentFilter intentFilterDrawingNormal;
    IntentFilter intentFilterStopDrawingNormal;
    IntentFilter intentFilterShowMyHuddles;
    IntentFilter intentFilterCityGroups;
    IntentFilter intentFilterAffinityGroups;
    IntentFilter intentFilterLifeGroups;
    IntentFilter intentFilterShowCreateHuddle;
    IntentFilter intentFilterHideCreateHuddle;
    IntentFilter intentFilterHideBell;
    IntentFilter intentFilterShowBell;
    IntentFilter intentFilterShowMembersFragment;
    IntentFilter intentFilterHideMembersFragment;
    IntentFilter intentFilterShowCreateMemberFragment;
    IntentFilter intentFilterDownloadedSeriesChosen;
    IntentFilter intentFilterDeletedFromDownloads;
    IntentFilter intentFilterHideCreateMemberFragment;
    IntentFilter intentFilterShowShapesFragment;
    IntentFilter intentFilterHideShapesFragment;
    IntentFilter intentFilterShowShapeDetailsFragment;
    IntentFilter intentFilterHideShapeDetailsFragment;
    IntentFilter intentFilterHideLockScreenFragment;

    IntentFilter intentFilterShowBlogFragment;
    IntentFilter intentFilterShowBlogDetails;
    IntentFilter intentFilterShowSeminaryFragment;
    IntentFilter intentFilterShowWhiteboard;

    IntentFilter intentFilterSermon;
    IntentFilter intentFilterSermonDetails;
    IntentFilter intentFilterSwipeRight;
    IntentFilter intentFilterSwipeLeft;
    IntentFilter intentFilterSermonSeriesChosen;
    IntentFilter intentFilterSermonNotesList;
    IntentFilter intentFilterClickedSermonObject;

    IntentFilter intentFilterRequestNotesPermission;
    IntentFilter intentFilterRequestAudioPermission;
    IntentFilter intentFilterVimeo;
    IntentFilter intentFilterWatchLive;
     IntentFilter intentFilterFacebook;
     IntentFilter intentFilterOpenSermonNotesFromMedia;
    IntentFilter intentFilterFailedSermon;
    IntentFilter intentFilterNoSermon;
    IntentFilter intentFilterCallItQuits;
    IntentFilter intentFilterPhoto;
    IntentFilter intentFilterReloadSeminary;
    IntentFilter intentFilterUpdateDownloadStatus;
    IntentFilter intentFilterBypassScript;
     IntentFilter intentFilterRenewFailed;
     IntentFilter intentFilterNewNotificationWarning;
    public int facebookFeedImageCount = 0;
    public int facebookAlbumImageCount = 0;
    public boolean updatingViaResumed =false;
    public boolean connected = false;
    public boolean waitingForConnection = false;
    public boolean failedToRetrieveSermon = false;
    public static int Measuredwidth = 0;
    public static int Measuredheight = 0;

    public static boolean inDownloaded=false;

    ScrollView sv;

    int width;

    Animation moveFlipperDown;
    Animation moveFlipperUp;
    boolean secondTransaction = false;
    public static int languageIndex=0;
    //for screen size calculations
    String screenSizeLocal = "normal";

    private BroadcastReceiver intentReceiverSermonNotesList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any failure, a null sermonNotesListFragment included, is dropped without a log.
                sermonNotesListFragment.gotTwitterFeed();
            } catch (Exception e) {

            }
        }
    };

    private BroadcastReceiver intentReceiverClickedSermonObject = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // Failures here are printed, unlike in the notes-list receiver above.
                sermonNotesListFragment.clickedRow();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on a global layout of notificationContainer. It picks the screen size bucket, hides the
     * container, rebuilds the scroll view inside it, then detaches itself.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {


            try {
                // The mask keeps only the size bucket of screenLayout. Case 4 is the xlarge
                // bucket. Any other value, including the undefined bucket 0, falls to default and
                // becomes "huge".
                int layout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                // Set before the switch, so if reading the configuration throws, screenSizeLocal
                // stays "large".
                screenSizeLocal = "large";//default


                switch(layout) {
                    case Configuration.SCREENLAYOUT_SIZE_SMALL:
                        Log.v("SMALL SCREEN", "We have a small screen");
                        screenSizeLocal = "small";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                        Log.v("NORMAL SCREEN", "We have a normal screen");
                        screenSizeLocal = "normal";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_LARGE:
                        Log.v("LARGE SCREEN", "We have a large screen");
                        screenSizeLocal = "large";
                        break;
                    case 4:
                        Log.v("XLARGE SCREEN", "We have a XLARGE screen");
                        screenSizeLocal = "huge";
                        break;
                    default:
                        screenSizeLocal = "huge";
                        break;

                }
            } catch (Exception e) {

            }


            // The notification button stays hidden until notifications have loaded. A missing
            // button view is ignored.
            if (loadedNotifications == false) {

                try {

                    Button bb = (Button)findViewById(R.id.notificationButton);

                    bb.setVisibility(View.GONE);


                } catch (Exception e) {

                }
            }



            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.notificationContainer);
            relativeLayout.setVisibility(View.GONE);

            
            // Remove the listener before the scroll view is added below. addView triggers another
            // layout pass, and a listener still attached would rebuild the scroll view on every
            // pass. The method was renamed in API 16, so older releases use the deprecated
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < 16) {
                relativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
            } else {
                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
            }


            try {

                // On the first pass sv is still null, so this throws and the catch absorbs it. On
                // later passes it drops the old rootLayout before sv is replaced.
                sv.removeAllViews();

            } catch (Exception e) {

            }



            sv = new ScrollView(getBaseContext());


            sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


            sv.setBackgroundColor(Color.TRANSPARENT);
            sv.setVerticalFadingEdgeEnabled(false);



            final LinearLayout rootLayout = new LinearLayout(getBaseContext());



            // Height wraps its content so the column can grow past the viewport and the ScrollView
            // can scroll it.
            rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setOrientation(LinearLayout.VERTICAL);

            sv.addView(rootLayout);

            float density = getBaseContext().getResources().getDisplayMetrics().density;
            Point realScreenSize = new Point();


            WindowManager wm = getWindowManager();
            // Display.getSize exists only from API 13 (HONEYCOMB_MR2); older releases read the
            // deprecated getWidth and getHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

                Display display = wm.getDefaultDisplay();

                display.getSize(realScreenSize);


                int screenHeight;
                int screenWidth;




                // In landscape the axes are swapped so the values are the portrait height and
                // width. A 1920 x 1080 landscape display gives height 1920 and width 1080.
                if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenHeight = realScreenSize.y;
                    screenWidth = realScreenSize.x;
                } else {

                    screenHeight = realScreenSize.x;
                    screenWidth = realScreenSize.y;
                }
            } else {

                Display display = wm.getDefaultDisplay();

                int screenHeight;
                int screenWidth;

                if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenHeight = display.getWidth();
                    screenWidth = display.getHeight();
                } else {
                    screenHeight = display.getHeight();
                    screenWidth = display.getWidth();
                }


            }



            // Added last, after the listener was removed, so this layout change does not run the
            // listener again.
            relativeLayout.addView(sv);
        }
    };



    private BroadcastReceiver intentReceiverLifeGroups = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // chosenSmallGroup is set before the fragment call so the handler sees the new
                // group. Any exception, a null socialFragment included, is only logged.
                chosenSmallGroup = "Life Groups";
                socialFragment.lifeGroupsPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver intentReceiverCalendar = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null calendarFragment or a failing refresh is only logged.
                calendarFragment.refreshCalendar();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver intentReceiverAffinityGroups = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Same order as the Life Groups receiver: group name first, then the fragment
                // call.
                chosenSmallGroup = "Affinity Groups";
                socialFragment.adultSectionPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private BroadcastReceiver intentReceiverCityGroups = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Stores "Serve" before calling welcomeCardPressed, which runs with that value
                // already in place.
                chosenSmallGroup = "Serve";
                socialFragment.welcomeCardPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    private BroadcastReceiver intentReceiverLanguageDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                toolsFragment.languageItemChosen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver intentReceiverLTGList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                toolsFragment.ltgListPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private BroadcastReceiver intentReceiverShowEraseWarning = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No try block here: whiteboardFragment must be set before this broadcast arrives, or
            // onReceive throws.
            whiteboardFragment.showEraseWarning();
        }
    };

    private BroadcastReceiver intentReceiverHideEraseWarning = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            whiteboardFragment.hideEraseWarning();
        }
    };

    private BroadcastReceiver intentReceiverDrawingNormal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            whiteboardFragment.drawingNow();
        }
    };

    private BroadcastReceiver intentReceiverStopDrawingNormal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            whiteboardFragment.stoppedDrawing();
        }
    };

    private BroadcastReceiver intentReceiverShowMyHuddles = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unguarded like the whiteboard receivers; toolsFragment must exist when this
            // broadcast arrives.
            toolsFragment.myHuddlesPressed();
        }
    };

    private BroadcastReceiver intentReceiverShowCreateHuddle = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.createHuddlePressed();
        }
    };

    private BroadcastReceiver intentReceiverHideCreateHuddle = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Focus is removed from the create-huddle form before the tools fragment hides it.
            createHuddleFragment.removeFocus();
            toolsFragment.hideCreateHuddlePressed();
        }
    };

    private BroadcastReceiver intentReceiverShowMembersFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.showMembersFragment();
        }
    };

    private BroadcastReceiver intentReceiverHideMembersFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    private BroadcastReceiver intentReceiverShowCreateMemberFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.showCreateMemberFragment();
        }
    };

    private BroadcastReceiver intentReceiverHideCreateMemberFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.hideCreateMemberPressed();
        }
    };

    private BroadcastReceiver intentReceiverShowShapesFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver goes to socialFragment, not toolsFragment, so socialFragment must be
            // set when the broadcast arrives.
            socialFragment.serveSpecificSectionPressed();
        }
    };

    private BroadcastReceiver intentReceiverHideShapesFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.hideShapesFragment();
        }
    };

    private BroadcastReceiver intentReceiverShowShapeDetailsFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.showShapeDetailsFragment();
        }
    };

    private BroadcastReceiver intentReceiverHideShapeDetailsFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toolsFragment.hideShapeDetailsFragment();
        }
    };

    private BroadcastReceiver intentReceiverHideLockScreenFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            toolsFragment.huddlesPressed();
        }
    };
    private BroadcastReceiver intentReceiverShowBlogFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A new local transaction for each broadcast; the field ft is not touched.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // Custom animations apply only to operations added after this call, so it must come
            // before replace.
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            ft.replace(R.id.replaceThisSilly, blogFragment);
            // commit() throws IllegalStateException if the activity has already saved its instance
            // state.
            ft.commit();



        }
    };


    private BroadcastReceiver intentReceiverShowSeminaryFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            // Same pattern as the blog receiver: slide animations set first, then seminaryFragment
            // replaces whatever is in replaceThisSilly.
            ft.replace(R.id.replaceThisSilly, seminaryFragment);
            ft.commit();
        }
    };

}
