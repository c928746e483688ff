package com.brilerex.h2ochurchorlando;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pushwoosh.Pushwoosh;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

/**
 * Main screen of the app: builds the tab bar, loads saved settings, and keeps much of its state in
 * static fields so it outlives the activity instance. A recreated activity reuses whatever those
 * statics already hold.
 *
 * Hosts every screen in one container (R.id.replaceThisSilly) and switches between them in
 * response to local broadcasts. The static fragment references and flags below are shared with the
 * fragments and services, so every receiver reads and writes the same state.
 *
 * Hosts the tab fragments in the replaceThisSilly container and handles right-swipe broadcasts
 * that move to the previous tab.
 *
 * Hosts the tab fragments in R.id.replaceThisSilly and switches between them. The visibility flags
 * are public static, so fragments and other classes read and write the same values this activity
 * uses.
 *
 * Hosts the tab fragments and the notifications panel. The static fields are shared state that
 * other screens read and write, so they outlive any single instance of this activity.
 *
 * Hosts one content area, replaceThisSilly, whose fragment is swapped by the tap handlers below.
 * Page flags and fragment instances are static, so they outlive a recreated activity for as long
 * as the process lives.
 */
@SuppressLint("SimpleDateFormat") public class MainActivity extends FragmentActivity {

    /**
     * The list order sets the swipe order, and the last entry wraps to the first. Entries are
     * compared by their String.valueOf form with currentTab and the tab names tested below.
     *
     * Its order sets the swipe order. Entries are matched against currentTab via String.valueOf,
     * but dispatched with equals on string literals. So each entry must be a String such as
     * "Sermon" or "Photo" to open anything.
     */
    public List<Object> tabList;

    public static boolean whiteBackground = true;

    public static int shapeIndex = 0;
    public static String chosenAdultSection;
    public static String chosenServeSection;
    public static String chosenSmallGroup = "LifeGroups";
    
    /**
     * Set when a tab commits a fragment transaction and cleared by a Handler 400 ms later (600 ms
     * for Social, Info and Blog). Tab taps are ignored while it is true, so a second tap can't
     * start a transaction during the slide animation.
     *
     * Set to true right after a transaction commits and cleared by a delayed runnable 400 or 600
     * ms later. Handlers that check it ignore taps until the animation has finished.
     */
    public static boolean fragmentsTransitioning = false;
    public static boolean loggedIn = false;
    public static boolean callingBackFromTwitter = false;
    public static boolean renewalFailed = false;
    public static boolean isTablet = false;
    
    public static int drawingOpacityInt = 255;
    
    /**
     * Stored as a string, not a number. It defaults to "0" and is replaced only by a non-empty
     * saved value.
     */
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
    /**
     * False unless TelephonyManager reports a phone type other than NONE. It decides whether the
     * Giving tab asks for confirmation before opening the browser.
     */
    static boolean hasPhone = false;
    public static Typeface openSans;
    public static GroupList groupsList;
    public static boolean currentlyDownloadingSermon = false;
    /**
     * Static, so the background services below are started once per process. A recreated activity
     * skips starting them again.
     */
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

    /**
     * Set to System.currentTimeMillis() at the end of settings loading in onCreate.
     */
    public static long lastUpdate; //time of the last feed update

    private static ViewGroup m_contentView;

    public static View selectedNotesView;
    public static int selectedSermonNotesCell;

    /**
     * These static fragment instances are reused on every switch. Each must be assigned before a
     * swipe can land on the tab that replaces it into the container.
     *
     * Shared fragment instances, created once per process in onCreate and reused by every tab
     * handler and by later activity instances.
     *
     * These instances are shared and reused across every transaction. Each must be assigned before
     * any handler that replaces to it runs, or replace gets null.
     */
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
    
    /**
     * These are static, so their state is shared across activity instances and with any class that
     * reads them.
     *
     * These flags record which main page is on screen. Each navigation handler resets all of them
     * and then sets the one it shows.
     */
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
    /**
     * Starts true, so the Twitter feed is refreshed on reconnect unless another part of the app
     * clears this.
     *
     * Starts true, so the Social tab shows socialFragment unless this flag is cleared elsewhere.
     *
     * Starts true, so the Social tab opens socialFragment until something clears this flag.
     */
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


    /**
     * Static so the lists outlive the activity instance and can be shared with the fragments that
     * display them.
     */
    public static List<Object[]> bitmapArray = new ArrayList<Object[]>();
    public static List<Object[]> bitmapPhotoArray = new ArrayList<Object[]>();
    public static List<Object[]> seriesBitmapArray = Collections.synchronizedList(new ArrayList<Object[]>());
    public static List<Object[]> vimeoArray = new ArrayList<Object[]>();

    /**
     * Each entry has "name", "body" (HTML text with <br> breaks) and "picture". "picture" is
     * either a drawable id or the string "none". Entries with a drawable also carry "picture
     * width" and "picture height" in pixels, such as 1536 x 820.
     */
    public static ArrayList<HashMap<String, Object>> languageArray = new ArrayList<HashMap<String, Object>>();

    public static ArrayList<HashMap<String, Object>> myHuddlesArray = new ArrayList<HashMap<String, Object>>();

    /**
     * Each entry has "name", "icon" and "picture" as drawable ids, and "body" as HTML text with
     * <br> breaks. The list order is the order the entries are added in onCreate.
     */
    public static ArrayList<HashMap<String, Object>> shapesArray = new ArrayList<HashMap<String, Object>>();


    public static String chosenSeries;
    public static String chosenSeriesDescription = "";
    public static int chosenSeriesInt = 0;

    public static boolean loadedNotifications = false;

    public static Bitmap currentSeriesBitmap;
    public static Bitmap currentSeriesCorneredBitmap;
    /**
     * Set only when the heap limit is under 50,000,000 bytes. It is never reset to false here.
     */
    public static boolean lowMemoryDevice = false;



	/**
	 * Maps a series key to its list of string maps, each of which holds a "bitmap" value. It is
	 * restored from the JSON saved in h2oBGPrefs when present.
	 *
	 * Keyed by series name (chosenSeries is looked up here). Each value lists one map per
	 * downloaded item. An empty map means nothing is downloaded.
	 */
	public static HashMap<String, ArrayList<HashMap<String, String>>> downloadSeriesBitmapArray = new HashMap<>();
	public static ArrayList<String> downloadSeriesKeys = new ArrayList<>();

    // Each activity instance gets its own Variables, so the Facebook login flags start fresh
    // whenever the activity is recreated.
    Variables variables = new Variables();

    private boolean isResumed=false;

    /**
     * Each array must hold at least four elements. Element 1 is compared with a tab id, and
     * elements 2 and 3 are the drawable resources for the normal and active icons. The list
     * position is also the Integer tag of that icon in the tab bar.
     *
     * Each entry is read at indexes 1 to 3 only. [1] is the tab number, [3] is the image shown
     * when that tab is selected, and [2] is shown otherwise. Tab numbers used here: Sermon 1,
     * Social 2, Media 3, Blog 4, Calendar 5, Info 6.
     *
     * Each entry is indexed by tab position. Elements 1, 2 and 3 are read when the tab icons are
     * reset.
     *
     * Index i of this list matches the Integer tag i on the i-th tab image and the tag 200 + i on
     * that tab's selection indicator. Entries must be added in the same order as the images are
     * added to the tab bar, or the handlers will restyle the wrong tab.
     */
    public static List<Integer[]> tagContents;
    /**
     * Starts true, so until a sermon is loaded the notes button reports that none is live.
     *
     * Starts true, so swiping onto Sermon shows the "no Live sermons" dialog until this is cleared
     * or SermonService.retrievingSermon is set.
     */
    public static boolean noSermonAvailable = true;

    /**
     * Holds a tab name such as "Sermon" or "Social". It changes only when a branch actually
     * switches tabs, not when a dialog is shown.
     *
     * Must equal the string form of a tabList entry for a swipe to do anything. If it is null or
     * matches no entry, the receiver only logs.
     */
    public String currentTab;
    public List<String> facebookPic=new ArrayList<String>();
    /**
     * While true, every tab branch skips its switch. It is cleared only at the end of the delayed
     * flip-down runnables here, so it stays true until those have run.
     *
     * While true, every tab switch below is skipped. This receiver only ever clears it, about 800
     * ms after leaving Social.
     */
    boolean flippingSocial=false;
    boolean facebookShowing = false;
      boolean podcastsShowing = false;
      boolean infoShowing = false;
    boolean playingSermon;
    int sermonTag;
    /**
     * flip and flipBack hide their image when they finish. moveFlipperUp and moveFlipperDown only
     * move the image.
     */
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
    /**
     * Portrait width and height of the display, filled in at the end of onCreate regardless of the
     * current orientation.
     */
    public static int Measuredwidth = 0;
    public static int Measuredheight = 0;

    public static boolean inDownloaded=false;

    ScrollView sv;

    /**
     * Twice the display width in pixels, computed in onCreate.
     */
    int width;

    /**
     * Slides a flipping image down when the user leaves the Social tab.
     */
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

    /**
     * This receiver takes no action, but it is still unregistered in onPause with the rest.
     */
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
            // The Huddles menu's Shapes button sends this while Tools shows, the Connect tab's
            // Serve buttons while Connect shows: each reaches its own screen.
            if (toolsFragment.isVisible()) {
                toolsFragment.showShapesFragment();
            } else {
                socialFragment.serveSpecificSectionPressed();
            }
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

    //broadcast receivers
    private BroadcastReceiver intentReceiverShowWhiteboard = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The bell is hidden by broadcast before the whiteboard slides in, so it is gone in
            // the same way as when HIDE_BELL comes from elsewhere.
            Intent stopIntent = new Intent();
            stopIntent.setAction("HIDE_BELL");
            getBaseContext().sendBroadcast(stopIntent);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            whiteboardFragment = new WhiteboardFragment();
            ft.replace(R.id.replaceThisSilly, whiteboardFragment);
            ft.commit();

        }
    };

    private BroadcastReceiver intentReceiverShowBell = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The bell appears 400 ms later, after a slide transition of the same length has
            // finished.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ((Button) findViewById(R.id.notificationButton)).setVisibility(View.VISIBLE);
                }
            }, 400);

        }
    };

    private BroadcastReceiver intentReceiverHideBell = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ((Button) findViewById(R.id.notificationButton)).setVisibility(View.GONE);

        }
    };

    private BroadcastReceiver intentReceiverRequestNotesPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Request code 2 is for notes and code 1 for audio, so the permission result can
                // be told apart by its code.
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver intentReceiverRequestAudioPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver intentReceiverDownloadedSeriesChosen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                ft.replace(R.id.replaceThisSilly, downloadedMediaSermonsFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver intentReceiverUpdateDownloadStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // An exception is caught when mediaSermonDetails has not been created or has no
                // view yet. The status then updates the next time the details are shown.
                mediaSermonDetails.updateImageStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver intentReceiverDeletedFromDownloads = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                // After a delete, the screen falls back one level. It shows the same series while
                // it still has entries, the media screen when no downloads are left, and otherwise
                // the list of downloaded series.
                if (downloadSeriesBitmapArray.containsKey(chosenSeries)) {
                    ft.replace(R.id.replaceThisSilly, downloadedMediaSermonsFragment);
                } else if (downloadSeriesBitmapArray.size() == 0){
                    ft.replace(R.id.replaceThisSilly, mediaFragment);
                } else {
                    ft.replace(R.id.replaceThisSilly, downloadedMediaFragment);
                }
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.w("Network Listener", "Network Type Changed");
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Both checks are needed: getActiveNetworkInfo returns null when there is no default
            // network, and a network can be active but not yet connected.
            if (conMan.getActiveNetworkInfo() != null && conMan.getActiveNetworkInfo().isConnected()) {

                connected = true;
                Log.v("We're Connected", "Connected :D");
                // Feeds are refetched only when an earlier attempt was waiting for a network or
                // failed. A plain change between connected networks does not trigger a reload.
                if (waitingForConnection || failedToRetrieveSermon) {
                    waitingForConnection = false;
                    // Stamped before the services start, so the update time counts from this
                    // request and not from when the feeds finish.
                    lastUpdate = System.currentTimeMillis();
                    //update feeds
                    if (hasLoggedIntoTwitter) {
                        Intent twitterintent = new Intent(getBaseContext(), TwitterService.class);
                        startService(twitterintent);
                    }
                    failedToRetrieveSermon = false;
                    Intent intent1 = new Intent(getBaseContext(), NewYouVersionService.class);
                    startService(intent1);
                    // The visible sermon fragment is refreshed directly, because it is only
                    // addressed through the static reference while sermonShowing is true.
                    if (sermonShowing) {
                        sermonFragment.refreshingAfterElapsedTime();
                    }
                    Intent podcastIntent = new Intent(getBaseContext(), PodcastService.class);
                    startService(podcastIntent);
                }
            } else {
                connected = false;
            }

        }
    };

    private BroadcastReceiver intentReceiverSermon = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.v("Got Sermon Broadcast", "Work?");
            // Three states come from NewYouVersionService. A found link opens in a browser, a
            // search still running asks the user to retry, and anything else reports that no notes
            // exist.
            if (NewYouVersionService.foundLink) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NewYouVersionService.newYouVersionLinkToUse));
                startActivity(browserIntent);
            } else if (NewYouVersionService.findingLink) {
                ContextThemeWrapper themedWrapper = null;
                // The Holo dialog theme exists from API 11. Older devices fall back to the light
                // no-title theme.
                if (Build.VERSION.SDK_INT >= 11) {
                    themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                } else {
                    themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(themedWrapper);
                // Cancelable, so back or an outside tap also dismisses the dialog, just like the
                // Close button.
                builder.setCancelable(true);
                builder.setTitle("Retrieving Notes");
                builder.setMessage("Notes are being retrieved. Please try again in a few seconds.");
                builder.setNegativeButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                ContextThemeWrapper themedWrapper = null;
                if (Build.VERSION.SDK_INT >= 11) {
                    themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                } else {
                    themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(themedWrapper);
                builder.setCancelable(true);
                builder.setTitle("No Notes Available");
                builder.setMessage("There are currently no live sermon notes available.");
                builder.setNegativeButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    };

    private BroadcastReceiver intentReceiverFailedSermon = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.v("Failed to get Sermon Broadcast", "Faield to get Sermon Fired in Main Activity");
            // Marks the failure so the next connectivity change retries the fetch.
            // retrievingSermon is cleared so the notes button no longer treats a fetch as in
            // progress.
            failedToRetrieveSermon = true;
            SermonService.retrievingSermon = false;
            // The loading wheel is stopped only while the sermon fragment is on screen. Otherwise
            // the static reference may point at a fragment with no view.
            if (sermonShowing) {
                sermonFragment.hideLoadingWheel();
            }

        }
    };

    private BroadcastReceiver intentReceiverBypassScript = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.v("Use YouVersion", "Scipt not working, Bypassing");
            // Starts SermonService directly instead of the scripted lookup.
            Intent youVersionIntent = new Intent(getBaseContext(), SermonService.class);
            startService(youVersionIntent);

        }
    };

    private BroadcastReceiver intentReceiverRSSImage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                Log.v("Should change image", "Image Fail NOT");
                // Any failure here, including a null mediaFragment before the media screen exists,
                // is only logged. The images stay as they were.
                mediaFragment.changeImages();
            } catch (Exception e) {
                Log.v("Failed with image", "Image Fail");
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver intentReceiverSermonSeriesChosen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                // The 400 ms guard matches the slide animation, so a second tap during a
                // transition cannot stack another replace on top. The flags below are still
                // cleared when the transaction is skipped.
                if (!fragmentsTransitioning) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                    ft.replace(R.id.replaceThisSilly, mediaSermonsFragment);
                    ft.commit();
                    fragmentsTransitioning = true;
                    // The Handler is bound to the looper of the thread running onReceive, so the
                    // flag is cleared on that same thread and needs no extra synchronisation.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fragmentsTransitioning = false;
                        }
                    }, 400);
                }
                // These are cleared outside the guard, so the showing flags no longer point at the
                // sermon or social views even when the replace did not happen.
                photosShowing = false;
                sermonShowing = false;
                infoShowing = false;
                socialShowing = false;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver intentReceiverSermonDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The bell is hidden only when the transition really starts, so a tap blocked by
                // the guard leaves it unchanged.
                if (!fragmentsTransitioning) {
                    ((Button) findViewById(R.id.notificationButton)).setVisibility(View.GONE);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                    ft.replace(R.id.replaceThisSilly, mediaSermonDetails);
                    ft.commit();
                    fragmentsTransitioning = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fragmentsTransitioning = false;
                        }
                    }, 400);
                }
                photosShowing = false;
                sermonShowing = false;
                infoShowing = false;
                socialShowing = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver intentReceiverNewNotificationWarning = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The bell is shown only when checkForActive throws, for example when
            // mediaSermonDetails is null. When the call returns normally, the details fragment has
            // handled the notification itself.
            loadedNotifications = true;
            boolean correct = false;

             try {
                 mediaSermonDetails.checkForActive();
                 correct = true;
             } catch (Exception e) {
             }

            if (!correct) {
                try {
                    ((Button)findViewById(R.id.notificationButton)).setVisibility(View.VISIBLE);
                } catch (Exception e2) {
                }
            }

            // A positive unread count turns the bell orange. Nothing here switches it back when
            // the count drops to zero.
            if (newBlogMessages > 0) {
                try {
                    ((Button) findViewById(R.id.notificationButton)).setBackgroundResource(R.drawable.notification_icon_orange);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    private BroadcastReceiver intentReceiverWatchLive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (!fragmentsTransitioning) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                    ft.replace(R.id.replaceThisSilly, watchLiveFragment);
                    ft.commit();
                    fragmentsTransitioning = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fragmentsTransitioning = false;
                        }
                    }, 400);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BroadcastReceiver intentReceiverOpenSermonNotesFromMedia = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                //if a notes link is available
                if (NewYouVersionService.foundLink) {

                    //if the user chooses to go to the website
                    if (useWebsite) {
                        if (NewYouVersionService.foundLink) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NewYouVersionService.newYouVersionLinkToUse));
                            startActivity(browserIntent);
                        } else if (NewYouVersionService.findingLink) {
                            ContextThemeWrapper themedWrapper = null;
                            if (Build.VERSION.SDK_INT >= 11) {
                                themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(themedWrapper);
                            builder.setCancelable(true);
                            builder.setTitle("Retrieving Notes");
                            builder.setMessage("Notes are being retrieved. Please try again in a few seconds.");
                            builder.setNegativeButton("Close",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            ContextThemeWrapper themedWrapper = null;
                            if (Build.VERSION.SDK_INT >= 11) {
                                themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(themedWrapper);
                            builder.setCancelable(true);
                            builder.setTitle("No Notes Available");
                            builder.setMessage("There are currently no live sermon notes available.");
                            builder.setNegativeButton("Close",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {

                        //if there is no sermon and sermon is not being retrieved
                        if (noSermonAvailable && !SermonService.retrievingSermon) {
                            ContextThemeWrapper themedWrapper = null;
                            if (Build.VERSION.SDK_INT >= 11) {
                                themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(themedWrapper);
                            builder.setCancelable(true);
                            builder.setTitle("There are currently no Live sermons.");
                            builder.setNegativeButton("Close",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {

                            // While a social flip is animating, nothing happens here.
                            // flippingSocial is cleared only at the end of the delayed hide chain
                            // below.
                            if (!flippingSocial) {

                                variables.loggingIntoFacebook = false;
                                Log.v("Size", String.valueOf(tagContents.size()));
                                Log.v("Int", String.valueOf(tagContents.get(0)[2]));

                                // The default image is left alone on the first pass and removed
                                // from then on. The flag only ever moves from false to true, so
                                // every later pass clears the image again.
                                if (!secondTransaction) {
                                    secondTransaction = true;
                                } else {
                                    ImageView imageToDelete = (ImageView) findViewById(R.id.defaultImage);
                                    imageToDelete.setImageDrawable(null);
                                    imageToDelete.setVisibility(View.GONE);
                                }

                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                ft.replace(R.id.replaceThisSilly, sermonNotesListFragment);
                                ft.commit();

                                SermonFragment.takingNote = false;
                                photosShowing = false;
                                infoShowing = false;
                                podcastsShowing = false;
                                sermonShowing = true;

                                //hide social fragment
                                if (socialShowing) {
                                    socialShowing = false;

                                    // facebookShowing decides which flipping image is on screen.
                                    // The matching one slides down after 400 ms, and 400 ms later
                                    // it is hidden and flippingSocial is released, about 800 ms in
                                    // total.
                                    if (!facebookShowing) {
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
                                    } else {
                                        // Cleared before the animation starts, so a new request
                                        // during the delay already sees the Facebook view as gone.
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

                    }

                    //if there is no link but still searching for one
                } else if (NewYouVersionService.findingLink) {
                    ContextThemeWrapper themedWrapper = null;
                    if (Build.VERSION.SDK_INT >= 11) {
                        themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                    } else {
                        themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(themedWrapper);
                    builder.setCancelable(true);
                    builder.setTitle("Retrieving Notes");
                    builder.setMessage("Notes are being retrieved. Please try again in a few seconds.");
                    builder.setNegativeButton("Close",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    ContextThemeWrapper themedWrapper = null;
                    if (Build.VERSION.SDK_INT >= 11) {
                        themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                    } else {
                        themedWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(themedWrapper);
                    builder.setCancelable(true);
                    builder.setTitle("No Notes Available");
                    builder.setMessage("There are currently no live sermon notes available.");
                    builder.setNegativeButton("Close",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    // Swiping right moves to the previous tab, wrapping around to the last one.
    private BroadcastReceiver intentReceiverSwipeRight = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guard so only one move happens per swipe. Without it, swiping from position 0 sets
            // currentTab to the last entry, and the loop would match that entry again and move a
            // second time.
            int activated = 0;
            Log.v("Received Swipe", "Passed Swipe Right");
            // Logs Java heap total and used bytes plus native heap bytes on every swipe.
            Log.v("Memory Usage", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
            for (int loop = 0;  loop < tabList.size(); loop++) {
                // String.valueOf turns a null entry into "null" instead of throwing. That entry
                // then matches only if currentTab is also "null".
                if (String.valueOf(tabList.get(loop)).equals(currentTab)) {
                    if (activated == 0) {
                        activated = 1;
                        int index;
                        // Wrap-around: with seven tabs, a swipe from position 0 goes to position
                        // 6. Any other position goes to the one before it.
                        if (loop == 0) {
                            index = tabList.size()-1;
                        } else {
                            index = loop - 1;
                        }
                        // When no sermon is available and none is being fetched, a dialog is shown
                        // instead and currentTab is left unchanged, so the next swipe still starts
                        // from the current tab. While a fetch is in progress, this falls through
                        // to the normal Sermon switch.
                        if (noSermonAvailable && !SermonService.retrievingSermon && tabList.get(index).equals("Sermon")) {
                            ContextThemeWrapper theme;
                            // Holo dialog themes exist only from API 11, so older devices fall
                            // back to the light no-title theme.
                            if (Build.VERSION.SDK_INT >= 11) {
                                theme = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                theme = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(theme);
                            // The dialog can be dismissed with Back as well as the Close button.
                            builder.setCancelable(true);
                            builder.setTitle("There are currently no Live sermons.");
                            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else if (tabList.get(index).equals("Sermon")) {
                            if (!flippingSocial) {
                                variables.loggingIntoFacebook = false;
                                ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
                                // The drawable is cleared before hiding, so the gone view no
                                // longer holds the default image.
                                defaultImage.setImageDrawable(null);
                                defaultImage.setVisibility(View.GONE);
                                currentTab = "Sermon";
                                LinearLayout tabBar = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                                // Tab icons are reset on every switch. The view tagged with the
                                // Integer position loop0 gets the icon at element 3 when element 1
                                // equals this tab's id, and the icon at element 2 otherwise. For
                                // example, the entry whose element 1 is 1 shows its element 3 icon
                                // while Sermon is active.
                                for (int loop0 = 0; loop0 < tagContents.size(); loop0++) {
                                    ImageView image = (ImageView)tabBar.findViewWithTag(loop0);
                                    if (tagContents.get(loop0)[1] == 1) {
                                        image.setImageResource(tagContents.get(loop0)[3]);
                                    } else {
                                        image.setImageResource(tagContents.get(loop0)[2]);
                                    }
                                }
                                Log.v("Size", String.valueOf(tagContents.size()));
                                // This reads entry 0, so it throws if tagContents is empty when
                                // Sermon is selected.
                                Log.v("Int", String.valueOf(tagContents.get(0)[2]));
                                // Only the fragment replacement waits on fragmentsTransitioning.
                                // The tab icons, currentTab and the showing flags above and below
                                // are still updated during a transition, unlike the other tabs,
                                // which skip everything.
                                if (!fragmentsTransitioning) {
                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    // The same enter and exit animations are used for every tab,
                                    // whichever direction the change goes.
                                    transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                                    transaction.replace(R.id.replaceThisSilly, sermonFragment);
                                    // commit() only schedules the replacement; it runs later on
                                    // the main thread. The flag set next covers the animation time
                                    // rather than the commit itself.
                                    transaction.commit();
                                    // Blocks further tab switches until the delayed reset runs.
                                    // The flag is static, so it is shared by every instance and
                                    // every branch. Sermon, Media, Calendar and Photo wait 400 ms;
                                    // Social, Blog and Info wait 600 ms.
                                    fragmentsTransitioning = true;
                                    // new Handler() binds to the looper of the thread running
                                    // onReceive, so the reset runs on that same thread after the
                                    // delay.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentsTransitioning = false;
                                        }
                                    }, 400);
                                }
                                // Any note-taking state in SermonFragment is reset each time the
                                // Sermon tab is entered by swipe.
                                SermonFragment.takingNote = false;
                                photosShowing = false;
                                infoShowing = false;
                                podcastsShowing = false;
                                sermonShowing = true;
                                if (socialShowing) {
                                    socialShowing = false;
                                    // facebookShowing picks which flip image to animate out:
                                    // flippingImage2 when false, flippingImage when true. The
                                    // Facebook flag is cleared here so the next close uses
                                    // flippingImage2.
                                    if (!facebookShowing) {
                                        // Two-stage close of the social flipper. After 400 ms the
                                        // image starts moveFlipperDown, and 400 ms later it is
                                        // hidden and flippingSocial is cleared. Other tab switches
                                        // therefore stay blocked for about 800 ms in total.
                                        imageToFlip2.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The view is looked up when the runnable runs, not
                                                // when it is posted.
                                                final View image = findViewById(R.id.flippingImage2);
                                                image.startAnimation(moveFlipperDown);
                                                imageToFlip2.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        flippingSocial = false;
                                                        imageToFlip2.setVisibility(View.GONE);
                                                    }
                                                }, 400);
                                            }
                                        }, 400);
                                    } else {
                                        facebookShowing = false;
                                        imageToFlip.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                final View image = findViewById(R.id.flippingImage);
                                                image.startAnimation(moveFlipperDown);
                                                imageToFlip.postDelayed(new Runnable() {
                                                    @Override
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
                        } else if (tabList.get(index).equals("Social")) {
                            // The outer test stops a repeated switch while Social is already
                            // showing. socialShowing is set before the inner test runs, and is
                            // left true even when that test skips the switch.
                            if (!socialShowing && !fragmentsTransitioning) {
                                socialShowing = true;
                                if (!flippingSocial && !fragmentsTransitioning) {
                                    variables.loggingIntoFacebook = false;
                                    // The Facebook flip image is hidden right away when entering
                                    // Social, with no flip-down animation.
                                    imageToFlip.setVisibility(View.GONE);
                                    ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
                                    defaultImage.setImageDrawable(null);
                                    defaultImage.setVisibility(View.GONE);
                                    currentTab = "Social";
                                    LinearLayout tabBar = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                                    for (int loop0 = 0; loop0 < tagContents.size(); loop0++) {
                                        ImageView image = (ImageView)tabBar.findViewWithTag(loop0);
                                        if (tagContents.get(loop0)[1] == 2) {
                                            image.setImageResource(tagContents.get(loop0)[3]);
                                        } else {
                                            image.setImageResource(tagContents.get(loop0)[2]);
                                        }
                                    }
                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                                    // Social picks its fragment in this order. If
                                    // hasLoggedIntoTwitter is set, it shows the social feed.
                                    // Otherwise it shows the Facebook feed if logged into
                                    // Facebook, or the Twitter login screen if not.
                                    if (hasLoggedIntoTwitter) {
                                        transaction.replace(R.id.replaceThisSilly, socialFragment);
                                    } else if (variables.loggedIntoFacebook) {
                                        transaction.replace(R.id.replaceThisSilly, facebookFragment);
                                    } else {
                                        transaction.replace(R.id.replaceThisSilly, twitterLoginFragment);
                                    }
                                    transaction.commit();
                                    fragmentsTransitioning = true;
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentsTransitioning = false;
                                        }
                                    }, 600);
                                    photosShowing = false;
                                    sermonShowing = false;
                                }
                            }
                            } else if (tabList.get(index).equals("Media")) {
                                if (!flippingSocial && !fragmentsTransitioning) {
                                    variables.loggingIntoFacebook = false;
                                    ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
                                    defaultImage.setImageDrawable(null);
                                    defaultImage.setVisibility(View.GONE);
                                    currentTab = "Media";
                                    LinearLayout tabBar = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                                    for (int loop0 = 0; loop0 < tagContents.size(); loop0++) {
                                        ImageView image = (ImageView)tabBar.findViewWithTag(loop0);
                                        if (tagContents.get(loop0)[1] == 3) {
                                            image.setImageResource(tagContents.get(loop0)[3]);
                                        } else {
                                            image.setImageResource(tagContents.get(loop0)[2]);
                                        }
                                    }
                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                                    transaction.replace(R.id.replaceThisSilly, mediaFragment);
                                    transaction.commit();
                                    fragmentsTransitioning = true;
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentsTransitioning = false;
                                        }
                                    }, 400);
                                    photosShowing = false;
                                    sermonShowing = false;
                                    infoShowing = false;
                                    // Media is the only tab that sets podcastsShowing true.
                                    podcastsShowing = true;
                                    if (socialShowing) {
                                        socialShowing = false;
                                        if (!facebookShowing) {
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage2);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            flippingSocial = false;
                                                            imageToFlip2.setVisibility(View.GONE);
                                                        }
                                                    }, 400);
                                                }
                                            }, 400);
                                        } else {
                                            facebookShowing = false;
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip.postDelayed(new Runnable() {
                                                        @Override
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
                            } else if (tabList.get(index).equals("Blog")) {
                                if (!flippingSocial && !fragmentsTransitioning) {
                                    variables.loggingIntoFacebook = false;
                                    ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
                                    defaultImage.setImageDrawable(null);
                                    defaultImage.setVisibility(View.GONE);
                                    currentTab = "Blog";
                                    LinearLayout tabBar = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                                    for (int loop0 = 0; loop0 < tagContents.size(); loop0++) {
                                        ImageView image = (ImageView)tabBar.findViewWithTag(loop0);
                                        if (tagContents.get(loop0)[1] == 4) {
                                            image.setImageResource(tagContents.get(loop0)[3]);
                                        } else {
                                            image.setImageResource(tagContents.get(loop0)[2]);
                                        }
                                    }
                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                                    transaction.replace(R.id.replaceThisSilly, blogFragment);
                                    transaction.commit();
                                    fragmentsTransitioning = true;
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentsTransitioning = false;
                                        }
                                    }, 600);
                                    photosShowing = false;
                                    sermonShowing = false;
                                    infoShowing = false;
                                    podcastsShowing = false;
                                    if (socialShowing) {
                                        socialShowing = false;
                                        if (!facebookShowing) {
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage2);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            flippingSocial = false;
                                                            imageToFlip2.setVisibility(View.GONE);
                                                        }
                                                    }, 400);
                                                }
                                            }, 400);
                                        } else {
                                            facebookShowing = false;
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip.postDelayed(new Runnable() {
                                                        @Override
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
                            } else if (tabList.get(index).equals("Calendar")) {
                                if (!flippingSocial && !fragmentsTransitioning) {
                                    variables.loggingIntoFacebook = false;
                                    ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
                                    defaultImage.setImageDrawable(null);
                                    defaultImage.setVisibility(View.GONE);
                                    currentTab = "Calendar";
                                    LinearLayout tabBar = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                                    for (int loop0 = 0; loop0 < tagContents.size(); loop0++) {
                                        ImageView image = (ImageView)tabBar.findViewWithTag(loop0);
                                        if (tagContents.get(loop0)[1] == 5) {
                                            image.setImageResource(tagContents.get(loop0)[3]);
                                        } else {
                                            image.setImageResource(tagContents.get(loop0)[2]);
                                        }
                                    }
                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                                    transaction.replace(R.id.replaceThisSilly, calendarFragment);
                                    transaction.commit();
                                    fragmentsTransitioning = true;
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentsTransitioning = false;
                                        }
                                    }, 400);
                                    photosShowing = false;
                                    sermonShowing = false;
                                    infoShowing = false;
                                    podcastsShowing = false;
                                    if (socialShowing) {
                                        socialShowing = false;
                                        if (!facebookShowing) {
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage2);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            flippingSocial = false;
                                                            imageToFlip2.setVisibility(View.GONE);
                                                        }
                                                    }, 400);
                                                }
                                            }, 400);
                                        } else {
                                            facebookShowing = false;
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip.postDelayed(new Runnable() {
                                                        @Override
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
                            } else if (tabList.get(index).equals("Photo")) {
                                if (!flippingSocial && !fragmentsTransitioning) {
                                    variables.loggingIntoFacebook = false;
                                    ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
                                    defaultImage.setImageDrawable(null);
                                    defaultImage.setVisibility(View.GONE);
                                    currentTab = "Photo";
                                    LinearLayout tabBar = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                                    for (int loop0 = 0; loop0 < tagContents.size(); loop0++) {
                                        ImageView image = (ImageView)tabBar.findViewWithTag(loop0);
                                        if (tagContents.get(loop0)[1] == 8) {
                                            image.setImageResource(tagContents.get(loop0)[3]);
                                        } else {
                                            image.setImageResource(tagContents.get(loop0)[2]);
                                        }
                                    }
                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                                    // Until Facebook login has happened, the Photo tab shows the
                                    // login fragment with its Twitter button hidden.
                                    // loggingIntoFacebook is set true only on this path.
                                    if (!variables.loggedIntoFacebook) {
                                        variables.loggingIntoFacebook = true;
                                        transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
                                        FacebookLoginFragment.hideTwitterButton = true;
                                    } else {
                                        variables.loggingIntoFacebook = false;
                                        transaction.replace(R.id.replaceThisSilly, photoFragment);
                                    }
                                    transaction.commit();
                                    fragmentsTransitioning = true;
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentsTransitioning = false;
                                        }
                                    }, 400);
                                    // Set true even when the login fragment is shown in place of
                                    // the photos.
                                    photosShowing = true;
                                    sermonShowing = false;
                                    infoShowing = false;
                                    podcastsShowing = false;
                                    if (socialShowing) {
                                        socialShowing = false;
                                        if (!facebookShowing) {
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage2);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            flippingSocial = false;
                                                            imageToFlip2.setVisibility(View.GONE);
                                                        }
                                                    }, 400);
                                                }
                                            }, 400);
                                        } else {
                                            facebookShowing = false;
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip.postDelayed(new Runnable() {
                                                        @Override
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
                            } else if (tabList.get(index).equals("Info")) {
                                if (!flippingSocial && !fragmentsTransitioning) {
                                    variables.loggingIntoFacebook = false;
                                    ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
                                    defaultImage.setImageDrawable(null);
                                    defaultImage.setVisibility(View.GONE);
                                    currentTab = "Info";
                                    LinearLayout tabBar = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
                                    for (int loop0 = 0; loop0 < tagContents.size(); loop0++) {
                                        ImageView image = (ImageView)tabBar.findViewWithTag(loop0);
                                        if (tagContents.get(loop0)[1] == 6) {
                                            image.setImageResource(tagContents.get(loop0)[3]);
                                        } else {
                                            image.setImageResource(tagContents.get(loop0)[2]);
                                        }
                                    }
                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                                    transaction.replace(R.id.replaceThisSilly, infoFragment);
                                    transaction.commit();
                                    fragmentsTransitioning = true;
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentsTransitioning = false;
                                        }
                                    }, 600);
                                    photosShowing = false;
                                    sermonShowing = false;
                                    infoShowing = true;
                                    podcastsShowing = false;
                                    if (socialShowing) {
                                        socialShowing = false;
                                        if (!facebookShowing) {
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage2);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            flippingSocial = false;
                                                            imageToFlip2.setVisibility(View.GONE);
                                                        }
                                                    }, 400);
                                                }
                                            }, 400);
                                        } else {
                                            facebookShowing = false;
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final View image = findViewById(R.id.flippingImage);
                                                    image.startAnimation(moveFlipperDown);
                                                    imageToFlip.postDelayed(new Runnable() {
                                                        @Override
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
                        } else if (tabList.get(index).equals("Giving")) {
                            // Giving never changes currentTab or the fragment, so after the dialog
                            // the next swipe starts from the same tab. This branch does not check
                            // fragmentsTransitioning.
                            if (!flippingSocial) {
                                variables.loggingIntoFacebook = false;
                                ContextThemeWrapper theme;
                                if (Build.VERSION.SDK_INT >= 11) {
                                    theme = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                                } else {
                                    theme = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(theme);
                                builder.setCancelable(true);
                                builder.setTitle("Visit the Example Chapel giving page?");
                                // "Give" dismisses the dialog and hands the giving page to
                                // whatever app handles ACTION_VIEW for it, usually a browser.
                                builder.setPositiveButton("Give", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://giving.example/UserLogin/Index?ReturnUrl=%2fonlinegiving%2fgivenow%2fstep1"));
                                        startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * On a left swipe, opens the tab that follows currentTab in tabList, wrapping from the last
     * tab to the first.
     */
    private BroadcastReceiver intentReceiverSwipeLeft = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.v("Received Swipe", "Passed Swipe Left");

            // Diagnostics only. Used heap is total minus free, logged next to the native heap
            // allocation. Nothing below depends on these values.
            long runtime = Runtime.getRuntime().totalMemory();
            long usedmem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long nativehmem = Debug.getNativeHeapAllocatedSize();
            Log.v("Memory Usage", "Total Memory: " + runtime + "  Allocated Memory: " + usedmem + "   Native Allocated Memory: " + nativehmem);

            boolean tabOpened = false;

            // An empty tabList skips the loop, so the swipe does nothing.
            for (int tabIndex = 0; tabIndex < tabList.size(); tabIndex++) {
                Log.v("Tab List", String.valueOf(tabList.get(tabIndex)));

                // tabOpened stops a second match. The branches below change currentTab to the next
                // tab, so without the flag the next iteration would match again. One swipe would
                // then run through several tabs.
                if (String.valueOf(tabList.get(tabIndex)).equals(currentTab) && tabOpened == false) {
                    // The tab after the current one, wrapping around to the first
                    int tabToOpen = (tabIndex == tabList.size() - 1) ? 0 : tabIndex + 1;
                    // With five tabs, the current index 4 gives 0 and index 2 gives 3.
                    Log.v("TAB TO OPEN", String.valueOf(tabList.get(tabToOpen)));

                    // The dialog appears only when no sermon is available and none is being
                    // fetched. While a fetch is in progress, the Sermon branch below opens the tab
                    // anyway.
                    if (noSermonAvailable && !SermonService.retrievingSermon && tabList.get(tabToOpen).equals("Sermon")) {
                        ContextThemeWrapper ctw;
                        // The Holo dialog theme requires Honeycomb or later. Older versions fall
                        // back to the plain light theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                        } else {
                            ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                        }

                        final AlertDialog.Builder builder = new AlertDialog.Builder(ctw);


                        // Back or a tap outside also dismisses the dialog.
                        builder.setCancelable(true);
                        builder.setTitle("There are currently no Live sermons.");
                        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg) {
                                dialog.dismiss();
                            }
                        });
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // Returns before tabOpened is set and leaves currentTab unchanged. The
                        // next left swipe therefore tries Sermon again.
                        return;
                    } else if (tabList.get(tabToOpen).equals("Sermon")) {
                        // Swipes arriving during a social flip or a fragment transition are
                        // dropped. currentTab stays put, but tabOpened is still set, so the loop
                        // does not advance.
                        if (!flippingSocial && !fragmentsTransitioning) {
                            variables.loggingIntoFacebook = false;
                            ImageView im = (ImageView) findViewById(R.id.defaultImage);
                            im.setImageDrawable(null);
                            im.setVisibility(View.GONE);


                            // currentTab changes here, inside the loop. This is why tabOpened must
                            // guard later iterations.
                            currentTab = "Sermon";

                            Log.v("Size", String.valueOf(tagContents.size()));
                            // get(0) throws on an empty list, so tagContents needs at least one
                            // entry before any swipe to Sermon.
                            Log.v("Int", String.valueOf(tagContents.get(0)[2]));
                            LinearLayout theTabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            // Every index from 0 to size-1 needs a view in the tab bar tagged with
                            // that same Integer. findViewWithTag matches tags with equals, and a
                            // missing view leaves imageView null.
                            for (int tagIndex = 0; tagIndex < tagContents.size(); tagIndex++) {
                                ImageView imageView = (ImageView) theTabBar.findViewWithTag(tagIndex);
                                if (tagContents.get(tagIndex)[1] == 1) {
                                    imageView.setImageResource(tagContents.get(tagIndex)[3]);
                                } else {
                                    imageView.setImageResource(tagContents.get(tagIndex)[2]);
                                }
                            }

                            FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            // Slides the new tab in from the right, matching a left swipe.
                            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            transaction.replace(R.id.replaceThisSilly, sermonFragment);
                            transaction.commit();
                            // Set after commit and cleared 400 ms later. That window blocks
                            // further switches while the slide runs. The Handler posts to the
                            // thread running onReceive.
                            fragmentsTransitioning = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragmentsTransitioning = false;
                                }

                            }, 400);

                            // Leaving Sermon ends any note in progress.
                            SermonFragment.takingNote = false;
                            photosShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            sermonShowing = true;
                            // Leaving Social slides the visible flipping image down after 400 ms
                            // and hides it 400 ms later. flippingSocial clears only then, so
                            // switches stay blocked for about 800 ms.
                            if (socialShowing == true) {
                                socialShowing = false;
                                // flippingImage2 is the one moved when Facebook was not showing.
                                // Otherwise flippingImage is moved and facebookShowing is reset.
                                if (facebookShowing == false) {
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }

                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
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
                    } else if (tabList.get(tabToOpen).equals("Social")) {
                        // Social needs no flip-down step of its own. Both checks must pass before
                        // the fragment is replaced.
                        if (!socialShowing && !fragmentsTransitioning) {
                            socialShowing = true;
                            if (!flippingSocial && !fragmentsTransitioning) {
                                variables.loggingIntoFacebook = false;
                                // The Facebook flipping image is hidden at once rather than
                                // animated.
                                imageToFlip.setVisibility(View.GONE);
                                ImageView im = (ImageView) findViewById(R.id.defaultImage);
                                im.setImageDrawable(null);
                                im.setVisibility(View.GONE);

                                currentTab = "Social";

                                LinearLayout theTabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                                for (int tagIndex = 0; tagIndex < tagContents.size(); tagIndex++) {
                                    ImageView imageView = (ImageView) theTabBar.findViewWithTag(tagIndex);
                                    if (tagContents.get(tagIndex)[1] == 2) {
                                        imageView.setImageResource(tagContents.get(tagIndex)[3]);
                                    } else {
                                        imageView.setImageResource(tagContents.get(tagIndex)[2]);
                                    }
                                }

                                FragmentManager fm;
                                FragmentTransaction transaction;
                                fm = MainActivity.this.getSupportFragmentManager();
                                transaction = fm.beginTransaction();
                                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                // Twitter login wins: socialFragment when it is set. Otherwise
                                // facebookFragment if Facebook is logged in, else the Twitter
                                // login screen.
                                if (hasLoggedIntoTwitter == true) {
                                    transaction.replace(R.id.replaceThisSilly, socialFragment);
                                } else {
                                    if (variables.loggedIntoFacebook == true) {
                                        transaction.replace(R.id.replaceThisSilly, facebookFragment);
                                    } else {
                                        transaction.replace(R.id.replaceThisSilly, twitterLoginFragment);
                                    }
                                }
                                transaction.commit();

                                // Social holds the transition lock for 600 ms instead of 400.
                                fragmentsTransitioning = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fragmentsTransitioning = false;
                                    }

                                }, 600);
                                photosShowing = false;
                                sermonShowing = false;
                            }
                        }
                    } else if (tabList.get(tabToOpen).equals("Media")) {
                        // Same pattern as Sermon: clear the default image, mark the tab bar,
                        // replace the fragment, lock for 400 ms, then close any Social flip.
                        if (!flippingSocial && !fragmentsTransitioning) {
                            variables.loggingIntoFacebook = false;
                            ImageView im = (ImageView) findViewById(R.id.defaultImage);
                            im.setImageDrawable(null);
                            im.setVisibility(View.GONE);

                            currentTab = "Media";

                            LinearLayout theTabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int tagIndex = 0; tagIndex < tagContents.size(); tagIndex++) {
                                ImageView imageView = (ImageView) theTabBar.findViewWithTag(tagIndex);
                                if (tagContents.get(tagIndex)[1] == 3) {
                                    imageView.setImageResource(tagContents.get(tagIndex)[3]);
                                } else {
                                    imageView.setImageResource(tagContents.get(tagIndex)[2]);
                                }
                            }

                            FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            transaction.replace(R.id.replaceThisSilly, mediaFragment);
                            transaction.commit();
                            fragmentsTransitioning = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragmentsTransitioning = false;
                                }

                            }, 400);


                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = false;
                            // Media is tracked through podcastsShowing.
                            podcastsShowing = true;
                            if (socialShowing == true) {
                                socialShowing = false;
                                if (facebookShowing == false) {
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }

                                            }, 400);
                                        }
                                    }, 400);


                                } else {
                                    facebookShowing = false;
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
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
                    } else if (tabList.get(tabToOpen).equals("Blog")) {
                        // Blog shows socialFragment and holds the lock for 600 ms. The remaining
                        // steps match the other tabs.
                        if (!flippingSocial && !fragmentsTransitioning) {
                            variables.loggingIntoFacebook = false;
                            ImageView im = (ImageView) findViewById(R.id.defaultImage);
                            im.setImageDrawable(null);
                            im.setVisibility(View.GONE);

                            currentTab = "Blog";

                            LinearLayout theTabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int tagIndex = 0; tagIndex < tagContents.size(); tagIndex++) {
                                ImageView imageView = (ImageView) theTabBar.findViewWithTag(tagIndex);
                                if (tagContents.get(tagIndex)[1] == 4) {
                                    imageView.setImageResource(tagContents.get(tagIndex)[3]);
                                } else {
                                    imageView.setImageResource(tagContents.get(tagIndex)[2]);
                                }
                            }

                            FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            transaction.replace(R.id.replaceThisSilly, blogFragment);
                            transaction.commit();
                            fragmentsTransitioning = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragmentsTransitioning = false;
                                }

                            }, 600);

                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            if (socialShowing == true) {
                                socialShowing = false;
                                if (facebookShowing == false) {
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }

                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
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
                    } else if (tabList.get(tabToOpen).equals("Calendar")) {
                        // Same pattern as Sermon, marking tab number 5 and locking for 400 ms.
                        if (!flippingSocial && !fragmentsTransitioning) {
                            variables.loggingIntoFacebook = false;
                            ImageView im = (ImageView) findViewById(R.id.defaultImage);
                            im.setImageDrawable(null);
                            im.setVisibility(View.GONE);

                            currentTab = "Calendar";

                            LinearLayout theTabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int tagIndex = 0; tagIndex < tagContents.size(); tagIndex++) {
                                ImageView imageView = (ImageView) theTabBar.findViewWithTag(tagIndex);
                                if (tagContents.get(tagIndex)[1] == 5) {
                                    imageView.setImageResource(tagContents.get(tagIndex)[3]);
                                } else {
                                    imageView.setImageResource(tagContents.get(tagIndex)[2]);
                                }
                            }

                            FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            transaction.replace(R.id.replaceThisSilly, calendarFragment);
                            transaction.commit();
                            fragmentsTransitioning = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragmentsTransitioning = false;
                                }

                            }, 400);

                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            if (socialShowing == true) {
                                socialShowing = false;
                                if (facebookShowing == false) {
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }

                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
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
                    } else if (tabList.get(tabToOpen).equals("Photo")) {
                        // Marks the entry whose tab number is 8 and locks for 400 ms.
                        if (!flippingSocial && !fragmentsTransitioning) {
                            variables.loggingIntoFacebook = false;
                            ImageView im = (ImageView) findViewById(R.id.defaultImage);
                            im.setImageDrawable(null);
                            im.setVisibility(View.GONE);

                            currentTab = "Photo";

                            LinearLayout theTabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int tagIndex = 0; tagIndex < tagContents.size(); tagIndex++) {
                                ImageView imageView = (ImageView) theTabBar.findViewWithTag(tagIndex);
                                if (tagContents.get(tagIndex)[1] == 8) {
                                    imageView.setImageResource(tagContents.get(tagIndex)[3]);
                                } else {
                                    imageView.setImageResource(tagContents.get(tagIndex)[2]);
                                }
                            }

                            FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            // Without a Facebook login, this shows the Facebook login screen with
                            // its Twitter button hidden and marks a login in progress.
                            // photosShowing is still set to true below.
                            if (variables.loggedIntoFacebook == false) {
                                variables.loggingIntoFacebook = true;
                                transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
                                FacebookLoginFragment.hideTwitterButton = true;
                            } else {
                                variables.loggingIntoFacebook = false;
                                transaction.replace(R.id.replaceThisSilly, photoFragment);
                            }
                            transaction.commit();

                            fragmentsTransitioning = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragmentsTransitioning = false;
                                }

                            }, 400);

                            photosShowing = true;
                            sermonShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            if (socialShowing == true) {
                                socialShowing = false;
                                if (facebookShowing == false) {
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }

                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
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
                    } else if (tabList.get(tabToOpen).equals("Info")) {
                        // Info holds the transition lock for 600 ms.
                        if (!flippingSocial && !fragmentsTransitioning) {
                            variables.loggingIntoFacebook = false;
                            ImageView im = (ImageView) findViewById(R.id.defaultImage);
                            im.setImageDrawable(null);
                            im.setVisibility(View.GONE);

                            currentTab = "Info";

                            LinearLayout theTabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int tagIndex = 0; tagIndex < tagContents.size(); tagIndex++) {
                                ImageView imageView = (ImageView) theTabBar.findViewWithTag(tagIndex);
                                if (tagContents.get(tagIndex)[1] == 6) {
                                    imageView.setImageResource(tagContents.get(tagIndex)[3]);
                                } else {
                                    imageView.setImageResource(tagContents.get(tagIndex)[2]);
                                }
                            }

                            FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            transaction.replace(R.id.replaceThisSilly, infoFragment);
                            transaction.commit();
                            fragmentsTransitioning = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragmentsTransitioning = false;
                                }

                            }, 600);

                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = true;
                            podcastsShowing = false;
                            if (socialShowing == true) {
                                socialShowing = false;
                                if (facebookShowing == false) {
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }

                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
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
                    } else if (tabList.get(tabToOpen).equals("Giving")) {
                        // Only flippingSocial is checked here. No fragment is replaced and
                        // currentTab is not changed, so the next left swipe lands on Giving again.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;
                            ContextThemeWrapper ctw;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                            }

                            final AlertDialog.Builder builder = new AlertDialog.Builder(ctw);


                            builder.setCancelable(true);
                            builder.setTitle("Visit the Sample Congregation giving page?");
                            builder.setPositiveButton("Give", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg) {
                                    dialog.dismiss();
                                    // ACTION_VIEW hands the link to whichever installed app
                                    // handles it. If none does, startActivity throws
                                    // ActivityNotFoundException.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://giving.example/UserLogin/Index?ReturnUrl=%2fonlinegiving%2fgivenow%2fstep1"));
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg) {
                                    dialog.dismiss();
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }

                    // Set for every matched entry, even when a branch skipped its work because of
                    // the guards, so one swipe moves at most one step.
                    tabOpened = true;
                }
            }

        }
    };
    private BroadcastReceiver intentReceiver = new BroadcastReceiver()
    {@Override public void onReceive( Context context, Intent intent ){
        // The receiving context is kept in a static field for use outside this receiver.
        twitterArrayContext = context;
        // The Twitter list refreshes only when the social tab is showing and Facebook is not the
        // visible sub-view.
        if(!facebookShowing && socialShowing){
            socialFragment.gotTwitterFeed();
        }
    }};
    private BroadcastReceiver intentReceiverVimeo = new BroadcastReceiver()
    {@Override public void onReceive( Context vimeoContext, Intent vimeoIntent ){
        // BlogService's done signal: a blog list opened before the feed arrived is built again.
        if(blogFragment.isVisible()){
            getSupportFragmentManager().beginTransaction().detach(blogFragment).attach(blogFragment).commit();
        }

    }};
    private BroadcastReceiver intentReceiverRSS = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from refreshing the player is printed and dropped, so the broadcast
            // cannot crash the activity.
            try {
                mediaFragment.refreshPlayer();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    private BroadcastReceiver intentReceiverPhoto = new BroadcastReceiver()
    {@Override public void onReceive( Context peContext, Intent peIntent ){
        // The previous photo bitmaps are dropped before the new set starts downloading. Any
        // failure while copying the links is only logged, and nothing is downloaded.
        bitmapPhotoArray.clear();
        try {
            String[] stringArray = new String[PhotoService.links.size()];
            for (int i = 0; i < PhotoService.links.size(); i++) {
                stringArray[i] = PhotoService.links.get(i).toString();
            }
            new DownloadPhotoTask().execute(stringArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }};
    private BroadcastReceiver intentReceiverFacebook = new BroadcastReceiver()
    {@Override public void onReceive( Context context, Intent intent ){
        // Both lists are rebuilt from scratch on every feed broadcast.
        bitmapArray.clear();
        facebookPic.clear();
        Log.v("Facebook Retrieved Should Fire in Main","Facebook Retrieved Should Fire in Main");
        // The fragment is told about the feed before the pictures are fetched, then told again
        // when the download task finishes.
        if(facebookShowing && socialShowing){
            facebookFragment.gotFacebookFeed();
        }
        try{

            String picString;
            for(int i = 0; i < FacebookService.jsonArrayFacebook.length(); i++) {
                // Only posts whose author name contains this exact text and whose picture field is
                // present are collected. If any lookup throws, collection stops there, but the
                // links gathered so far are still downloaded below.
                if (String.valueOf(FacebookService.jsonArrayFacebook.getJSONObject(i).getJSONObject("from").getString("name")).contains("Mosaic Cincinnati") && !FacebookService.jsonArrayFacebook.getJSONObject(i).isNull("picture")) {
                    picString = FacebookService.jsonArrayFacebook.getJSONObject(i).getString("picture");
                    // Low-memory devices keep the link as delivered, with no size rewrite.
                    if(!lowMemoryDevice){
                        // Request the larger picture by adding a size segment after the fourth path part
                        picString = picString.replace("_s.", "_n.");
                        String[] pictureStrings = picString.split("/");
                        for (int j = 0; j < pictureStrings.length; j++) {
                            if (j == 0) {
                                picString = pictureStrings[0];
                            } else if (j != 3) {
                                picString = picString + "/" + pictureStrings[j];
                            } else {
                                picString = picString + "/" + pictureStrings[j] + "/s320x320";
                            }
                        }
                    }
                    Log.v("Pic String", "Pic: " + picString);
                    facebookPic.add(picString);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        String[] arrayForFacebook = new String[facebookPic.size()];
        for(int i = 0; i < facebookPic.size(); i++){
            arrayForFacebook[i] = facebookPic.get(i);
        }
        new DownloadImageTask().execute(arrayForFacebook);
    }};
    private BroadcastReceiver intentReceiverBlogDetails = new BroadcastReceiver()
    {@Override public void onReceive( Context context, Intent intent ){
        try {

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.replaceThisSilly, blogDetailsFragment);
            transaction.commit();

            // All showing flags are cleared so that other receivers treat no tab as visible while
            // blog details are on screen.
            photosShowing = false;
            sermonShowing = false;
            infoShowing = false;
            socialShowing = false;

        }catch (Exception e){
            e.printStackTrace();
        }
    }};


    private BroadcastReceiver intentReceiverReloadSeminary = new BroadcastReceiver()
    {@Override public void onReceive( Context context, Intent intent ){
        try {
            // Each reload broadcast starts the seminary service again.
            startService(new Intent(getBaseContext(), SeminaryService.class));
        }catch (Exception e){
            e.printStackTrace();
        }
    }};

    private BroadcastReceiver intentReceiverNoSermon = new BroadcastReceiver()
    {@Override public void onReceive( Context context, Intent intent ){
        Log.v("Got NO Sermon Broadcast","No Sermon Fired in Main Activity");
        Context theDialogContext;
        // This is cleared on every no-sermon broadcast, before any of the checks below.
        SermonService.retrievingSermon = false;
        // Only an open notes screen gives way to Media; elsewhere nothing changes.
        if(!socialShowing && !fragmentsTransitioning) {

            if (!flippingSocial && sermonShowing && !fragmentsTransitioning) {
                FragmentManager manager;
                FragmentTransaction transaction;
                LinearLayout tabLayout;

                String socialType = "Media";
                currentTab = socialType;

                // Holo dialog themes exist only from Honeycomb on, so older devices fall back to a
                // light no-title theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    theDialogContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                } else {
                    theDialogContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                }
                AlertDialog.Builder disaster = new AlertDialog.Builder(theDialogContext);
                disaster.setCancelable(true);
                String dialogDisaster;

                dialogDisaster = "There are currently no Live sermons.";

                disaster.setTitle(dialogDisaster);

                disaster.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface listDialog, int id) {
                        listDialog.dismiss();
                        return;
                    }
                });
                AlertDialog badness = disaster.create();
                badness.show();

                // The Facebook login flag and the flip image are reset before the tab icons are
                // redrawn.
                variables.loggingIntoFacebook = false;
                imageToFlip.setVisibility(View.GONE);

                tabLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);

                // Each tab icon is found by its Integer tag i. Entries whose element 1 equals 3
                // get the image at element 3, and all others get element 2.
                for (int i = 0; i < tagContents.size(); i++) {
                    ImageView tempTabIcon = (ImageView) tabLayout.findViewWithTag(i);
                    if (tagContents.get(i)[1] == 3) {
                        tempTabIcon.setImageResource(tagContents.get(i)[3]);
                    } else {
                        tempTabIcon.setImageResource(tagContents.get(i)[2]);
                    }

                }

                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.replace(R.id.replaceThisSilly, mediaFragment);
                transaction.commit();
                // While this is true, the no-sermon handler ignores further broadcasts. It is
                // cleared after 400 ms so that repeated broadcasts can't start overlapping
                // fragment replacements.
                fragmentsTransitioning = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        fragmentsTransitioning = false;
                    }
                }, 400);
                photosShowing = false;
                // sermonShowing is set to false after the transaction, so the inner check above
                // fails on the next broadcast.
                sermonShowing = false;
            }
        }
    }};

    private BroadcastReceiver intentReceiverRenewFailed = new BroadcastReceiver()
    {@Override public void onReceive( Context context, Intent intent ){
        try {
            // Kept static so other code can check it after this dialog is shown.
            renewalFailed = true;
            Context theDialogContext;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                theDialogContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                theDialogContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
            }
            AlertDialog.Builder disaster = new AlertDialog.Builder(theDialogContext);
            // With no buttons, no cancel, and a key listener that consumes every key including
            // Back, this dialog cannot be dismissed by the user.
            disaster.setCancelable(false);
            String dialogDisaster;

            dialogDisaster = "The h2o Church app is currently disabled.";

            disaster.setTitle(dialogDisaster);

            disaster.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    Log.v("Fail","Fail");
                    return true;
                }
            });
            AlertDialog badness = disaster.create();
            badness.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }};

    private BroadcastReceiver intentReceiverCallItQuits = new BroadcastReceiver()
    {@Override public void onReceive( Context context, Intent intent ){
        Context theDialogContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            theDialogContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            theDialogContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
        }
        AlertDialog.Builder disaster = new AlertDialog.Builder(theDialogContext);

        disaster.setCancelable(true);
        String dialogDisaster;

        dialogDisaster = "Exit this application?";

        disaster.setTitle(dialogDisaster);

        disaster.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface listDialog, int id) {
                sermonShowing = false;
                playingSermon = false;

                ((ImageView)findViewById(R.id.defaultImage)).setImageDrawable(null);

                SharedPreferences saveNotes = getBaseContext().getSharedPreferences("h2oBGNotes", Context.MODE_PRIVATE);
                SharedPreferences.Editor notesEditor = saveNotes.edit();

                // Notes are written before finish(). commit() writes synchronously, so they are
                // saved before the activity goes away.
                for(String key : SermonFragment.notesMap.keySet()) {
                    notesEditor.putString(key, SermonFragment.notesMap.get(key));
                }
                notesEditor.commit();
                finish();
                listDialog.dismiss();
            }
        });
        disaster.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface listDialog, int id) {
                listDialog.dismiss();
                return;
            }
        });
        AlertDialog badness = disaster.create();
        badness.show();
    }};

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
                    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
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
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // From API 23 on, the window draws its own bar backgrounds, which setStatusBarColor needs
        // in order to take effect. The status bar is set to white and the navigation bar to light
        // grey.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 23) {
                window.setStatusBarColor(Color.parseColor("#ffffff"));
                window.setNavigationBarColor(Color.parseColor("#efefef"));
            }
        }

        if(Build.VERSION.SDK_INT >= 23){
            getWindow().getDecorView().setSystemUiVisibility(8208);
        }
		
		Log.d("Here", "WHAT! Reloading on Create");
		
		// Registration is requested again on every creation of the activity.
		Pushwoosh.getInstance().registerForPushNotifications();

		
		setContentView(R.layout.activity_main_second);

		openSans = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf");
		
		chosenAdultSection = "";
		chosenServeSection = "Church";
		
		tabList = new ArrayList<>();
		
		// The heap limit is checked before any tab is built, because hasPhotos decides below
		// whether the photo tab exists at all. Below 50,000,000 bytes (about 47.7 MiB) the photo
		// tab is left out. If the limit can't be read, the defaults stay.
		try{
			if (Runtime.getRuntime().maxMemory() < 50000000){
				Log.v("Memory Too Low", "Photos Not Supported");
				lowMemoryDevice = true;
				this.variables.hasPhotos = false;
			}
		}catch(Exception ex){
			Log.v("Issue Reading Memory", "Couldn't read Memory");
		}
		
		// Only the masked size bits are compared. The LARGE case and the case logged as XLARGE
		// count as tablets; the small and normal sizes do not.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			Log.v("SMALL SCREEN", "We have a small screen");
			isTablet = false;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			Log.v("NORMAL SCREEN", "We have a normal screen");
			isTablet = false;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			Log.v("LARGE SCREEN", "We have a large screen");
			isTablet = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			Log.v("XLARGE SCREEN", "We have a XLARGE screen");
			isTablet = true;
			break;
		}
		
		// The listener is attached before the notification container is laid out, so it runs on
		// that container's global layout passes.
		RelativeLayout notificationContainer = (RelativeLayout) findViewById(R.id.notificationContainer);
		ViewTreeObserver observerHere = notificationContainer.getViewTreeObserver();
		observerHere.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
		
		slideBlogUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_blog_up);
		slideBlogDown = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_blog_down);
		hideBlogDown = AnimationUtils.loadAnimation(getBaseContext(), R.anim.blog_offscreen_no_animation);
		
		shapesArray.clear();
		HashMap<String, Object> circleShape = new HashMap<>();
		circleShape.put("name", "The Circle");
		circleShape.put("icon", R.drawable.shape_circle);
		circleShape.put("picture", R.drawable.shape_main_circle);
		circleShape.put("body", "Kairos Moments [continuous learning from God]<br><br>" +
		"Key Scriptures:  Mark 1:14-15; Matthew 7:24-29<br><br>" +
		"At the end of the Sermon on the Mount, through the Parable of the Wise and Foolish builder, " +
		"Jesus introduces the two fundamental questions of Christian Spirituality:  " +
		"1) What is God saying to you?  2) What are you going to do about it?  " +
		"The million-dollar question is, however, how can we do what God is asking us " +
		"if we don\u00d5t know what he is saying to us?<br>" +
		"<br>What Jesus illuminates in Mark 1:14-15, is how to discern what God is saying to us.  " +
		"There are times when it feels like our \u00d4personal\u00d5 world and God\u00d5s world are colliding " +
		"(we call this a Kairos Moment).  When we have these times/moments, we can step " +
		"more fully into the Kingdom through a process of Repent and Believe.<br>" +
		"<br>");
		shapesArray.add(circleShape);

		HashMap<String, Object> semiCircleShape = new HashMap<>();
		semiCircleShape.put("name", "Semi-Circle");
		semiCircleShape.put("icon", R.drawable.shape_semi_circle);
		semiCircleShape.put("picture", R.drawable.shape_main_semi_circle);
		semiCircleShape.put("body", "Key Scriptures:  John 15:1-12; Exodus 20:8<br><br>" +
				"Woven into all of creation is an essential principle:  We are designed to work " +
				"from a place of rest; not rest from work.  In John 15, Jesus takes it even further " +
				"and suggests that if we are not consistently resting in him (abiding) we can " +
				"never bear Kingdom fruit.<br>" +
				"<br>We all need times of rest + recreation with Jesus, our family, and friends " +
				"every day, week, season, and year.  If we neglect this truth, neglecting times " +
				"of rest and perpetually push the pendulum to Work, eventually it will lead to a crash.  " +
				"What\u00d5s even worse, without times of \u00d4abiding,\u00d5 Jesus tells us that all our efforts will " +
				"be fruitless.<br><br>");
		shapesArray.add(semiCircleShape);

		HashMap<String, Object> storyCircleShape = new HashMap<>();
		storyCircleShape.put("name", "Story Circle");
		storyCircleShape.put("icon", R.drawable.shape_story_circle);
		storyCircleShape.put("picture", R.drawable.shape_main_story_circle);
		storyCircleShape.put("body", "Key Scriptures:  Psalm 107:2; Revelation 12:11<br><br>" +
				"Your story has the ability to transform lives because your story is about Jesus " +
				"transforming you; making you new.  The reality is, no one can argue with a changed life " +
				"and refute what God has done in your life.  Your story is unique and powerful, " +
				"and so it is of the upmost importance that you learn to articulate it, " +
				"both for you personally and for others.<br><br>" +
				"At Harbor, we like to break down our stories into three main points: " +
				"before Jesus, why Jesus, and since Jesus.  By thinking through our " +
				"life experiences and putting words to those three points, " +
				"we are able to bring glory to God through telling the story of how he has changed, " +
				"us, saved us, and redeemed us.<br><br>");
		shapesArray.add(storyCircleShape);

		HashMap<String, Object> keyShape = new HashMap<>();
		keyShape.put("name", "Key");
		keyShape.put("icon", R.drawable.shape_key);
		keyShape.put("picture", R.drawable.shape_main_key);
		keyShape.put("body","Key Scriptures:  2 Timothy 3:14-17<br><br>" +
				"God wants us to get to know Him and build a close relationship with Him. " +
				"From the beginning of history, God has been revealing Himself to mankind. " +
				"Creation proclaims Him. Sunsets and starry nights render us speechless\u00d1pointing us to a creative and powerful God\u00d1 and yet, despite their grandeur, they can\u00d5t tell us who He is. "+
				"Because He wants us to know Him, He gave us a book (the Bible) " +
				"that reveals Himself to us\u00d1His character, His love, His values, and His nature.<br><br>" +
				"The Bible also reveals who we are created to be " +
				"and how we find fullness, purpose, and direction in life.  " +
				"However, for any of this to happen, we must learn to read the Bible and connect with God.<br><br>");
		shapesArray.add(keyShape);

		HashMap<String, Object> hexagonShape = new HashMap<>();
		hexagonShape.put("name", "Hexagon");
		hexagonShape.put("icon", R.drawable.shape_hexagon);
		hexagonShape.put("picture", R.drawable.shape_main_hexagon);
		hexagonShape.put("body", "Key Scriptures:  Matthew 6:9-13<br><br>" +
				"Many Christians often struggle with how to pray and the Bible shows " +
				"that we are in good company, as the disciples were no different.  " +
				"One day, when they witnessed how Jesus prayed, they begged him, \u00d2Lord!  " +
				"Teach us to pray like you pray!\u00d3  And so he did.  In fact, " +
				"when Jesus taught about prayer, he did it once, and then he showed us how to do it.<br><br>" +
				"The invitation to pray as Jesus prays is open to all of us.  Perhaps there is something " +
				"specific weighing on your heart and you want to take it through the 6 components of " +
				"the Lord\u00d5s Prayer.  Or maybe you simply want to pray throughout your day.  Thinking through " +
				"each of the aspects of this prayer helps to guide you to the place the Holy Spirit wants to take you.  " +
				"We can have confidence through prayer.<br><br>");
		shapesArray.add(hexagonShape);

		HashMap<String, Object> triangleShape = new HashMap<>();
		triangleShape.put("name", "Triangle");
		triangleShape.put("icon", R.drawable.shape_triangle);
		triangleShape.put("picture", R.drawable.shape_main_triangle);
		triangleShape.put("body", "Key Scriptures:  Luke 6:12-19<br><br>" +
				"If disciples of Jesus are to be learners and followers of Jesus, then we must pattern our lives after his life.  " +
				"Looking at Jesus\u00d5 life throughout the gospels, we see that he had three great loves in his life and was " +
				"careful to balance his time towards these three relationships<br><br>" +
				"(UP): The relationship with his Father.  " +
				"(IN):  The relationship with his spiritual family; the disciples.  " +
				"(OUT):  The relationship with a broken world, seeking to bring hope and restoration.<br><br>" +
				"As disciples of Jesus, we must regularly calibrate our lives UP / IN / OUT as we " +
				"seek to live like Jesus and change the world.<br><br>");
		shapesArray.add(triangleShape);

		HashMap<String, Object> brickWallShape = new HashMap<>();
		brickWallShape.put("name", "Brick Wall");
		brickWallShape.put("icon", R.drawable.shape_brick_wall);
		brickWallShape.put("picture", R.drawable.shape_main_brick_wall);
		brickWallShape.put("body", "Key Scriptures: Ephesians 2:10-22<br><br>" +
				"If living \u00d4IN\u00d5 was a reality of Jesus\u00d5 life and is something that " +
				"God desires for us, then we need to be aware of the opportunities He has " +
				"given us for Christian relationships. Once we take account of these relationships, " +
				"we can come up with intentional actions to help strengthen our \u00d4IN\u00d5 relationships, " +
				"building each other UP in Christ.<br><br>" +
				"No one is an island or is meant to live life as a \u00d4Lone Ranger.\u00d5  We all need relationships " +
				"with each other, and the Church needs our relationships with each other to be strong.  " +
				"We can strengthen our relationships when we consistently and intentionally " +
				"focus on building them.<br><br>");
		shapesArray.add(brickWallShape);


		HashMap<String, Object> pentagonShape = new HashMap<>();
		pentagonShape.put("name", "Pentagon");
		pentagonShape.put("icon", R.drawable.shape_pentagon);
		pentagonShape.put("picture", R.drawable.shape_main_pentagon);
		pentagonShape.put("body", "Key Scriptures:  Ephesians 4:11-14<br><br>" +
				"Jesus perfectly executed every facet of ministry while on earth, and he did " +
				"it all better than any of us could. We, however, are now the Body of Christ, " +
				"and we continue His work on earth today. Every person has been specifically shaped and " +
				"designed by God to play a particular role within the Body of Christ, the Church.<br><br>" +
				"Everyone has been gifted as an Evangelist, an Apostle, a Teacher, a Pastor, or a Prophet.  " +
				"This is our Base Ministry and where we feel most alive when we serve others in this capacity.  " +
				"However, because God is always concerned with our wholeness and the wholeness of the church, " +
				"we go through phases where we learn how to function in each of the other ministries, " +
				"though it may not be our primary wiring.<br><br>" +
				"In that way, though we are not all called to be Evangelists, " +
				"we are all called to bear witness to what Jesus has done in our lives.  " +
				"Though we are not all Pastors, we are all called to care for others.  " +
				"Though we are not all Apostles, we are all called to walk with God\u00d5s people " +
				"into their \u00d4new\u00d5 future.  That we are not all Prophets, it is the inheritance " +
				"of every Christian to hear the voice of their Father.  Though we are not all " +
				"Teachers, we are all called to understand and hold the Scriptures as the Light of Truth.<br><br>");
		shapesArray.add(pentagonShape);

		HashMap<String, Object> treeShape = new HashMap<>();
		treeShape.put("name", "Tree");
		treeShape.put("icon", R.drawable.shape_tree);
		treeShape.put("picture", R.drawable.shape_main_tree);
		treeShape.put("body", "Key Scriptures:  Galatians 5:22-25; John 15:8<br><br>" +
				"Every disciple is intended to be a leader.  And while that leadership role + " +
				"capacity will differ from person to person, every Christian is called " +
				"to represent Jesus to the world and to lead others to Him.  With this understanding " +
				"of leadership, we must remember to begin our pursuit by looking to Jesus, who shows us " +
				"through his life, that great leadership starts on the inside.<br><br>" +
				"To be a great leader is to be a disciple who is marked by the \u00d2Fruits of the Spirit.\u00d3  " +
				"Jesus said, \u00d2My true disciples produce much fruit.  This brings great glory to my Father.\u00d3  " +
				"One of the most fundamental questions we can ask is, \u00d2How do I bear good fruit?\u00d3<br><br>" +
				"Critical to answering this question, is the understanding that every action of our lives " +
				"(fruit) is tied to something deeper (roots). Transformation starts deeper than just modifying " +
				"our behavior.  The fruits of our lives help us to understand the roots and seeing the roots, " +
				"helps us to understand our fruit.<br><br>");
		shapesArray.add(treeShape);

		HashMap<String, Object> wheelShape = new HashMap<>();
		wheelShape.put("name", "Wheel");
		wheelShape.put("icon", R.drawable.shape_wheel);
		wheelShape.put("picture", R.drawable.shape_main_wheel);
		wheelShape.put("body", "Key Scriptures:  Matthew 28:19-20; 2 Corinthians 5:16-19; Acts 1:8<br><br>" +
				"Before Jesus went back to heaven, he looked at his followers " +
				"and said \u00d2Go into all the world and make disciples\u00d3. For his followers " +
				"then and now, this is a clear command. This is what followers of Jesus do, " +
				"there is no getting around it. We are called to tell people what He has done. " +
				"We are called to look different because he has made us different.   We are called to Make Disciples.<br><br>" +
				"We can no longer regard anyone from a worldly point of view, but we are tasked with seeing them " +
				"as Jesus does- people who desperately need the ministry of reconciliation as much as we do (the Gospel).  " +
				"And since we can no longer regard anyone from a worldly point of view, " +
				"this means we are always on mission. Always. This means there are people in your " +
				"life, right now, waiting to hear more about Jesus.  You have been given the task, " +
				"by Jesus, to Engage.<br><br>");
		shapesArray.add(wheelShape);

		languageArray.clear();
		HashMap<String, Object> mission = new HashMap<>();
		mission.put("body", "</i></b></font><font color='#333333'>Our mission at Harbor is to " +
		"</i></b></font><font color='#333333'><b>ENGAGE, INFORM, </i></b></font><font color='#333333'>and " +
		"</i></b></font><font color='#333333'><b>INSPIRE<br><br></i></b></font><font color='#333333'>" +
		"- </i></b></font><font color='#f47b33'><b>Engage</i></b></font><font color='#333333'> the campus + city of Bowling Green<br><br>- " +
		"</i></b></font><font color='#f47b33'><b>Inform </i></b></font><font color='#333333'>people of the Gospel of Christ<br><br>- " +
		"</i></b></font><font color='#f47b33'><b>Inspire </i></b></font><font color='#333333'>our community to live like Jesus and change the world.<br>" +
		"<br>This mission drives all that we do at Harbor and is how we seek to advance the gospel and make disciples.<br>" +
		"<br>");
		mission.put("name", "Mission");
		mission.put("picture", "none");
		languageArray.add(mission);
		
		
		HashMap<String, Object> h2oculture = new HashMap<>();
		h2oculture.put("body","</i></b></font><font color='#333333'><b>Key Text:  </i></b></font><font color='#333333'>Matthew 16:13-24<br><br>" +
		"At Harbor we aim to not only love like Jesus, but also to live like Jesus, " +
		"doing ministry like he did.  Jesus was able to train, invest in, and deploy his " +
		"12 disciples well by continually balancing between </i></b></font><font color='#333333'><b>Invitation</i></b></font><font color='#333333'> " +
		"and </i></b></font><font color='#333333'><b>Challenge</i></b></font><font color='#333333'>.   " +
		"He was constantly and consistently inviting his disciples into a deeper and more " +
		"intimate relationship with himself, but he also challenged them to represent himself, " +
		"the Father, and the Kingdom well.<br><br>" +
		"At Harbor, we believe that to disciple people well, leading people to know, love, " +
		"and live like Jesus, we need to be both invitational and challenging.  " +
		"What this practically means is that we will do anything possible (short of sin) " +
		"to make people feel welcome and comfortable in our community, " +
		"but we will also follow Jesus\u00d5 lead to challenge each other to live like Jesus and change the world.<br><br>");
		h2oculture.put("name", "Harbor Culture");
		h2oculture.put("picture", R.drawable.h2o_culture);
		h2oculture.put("picture width", 1536);
		h2oculture.put("picture height", 820);
		languageArray.add(h2oculture);
		
		
		HashMap<String, Object> upInOut = new HashMap<>();
		upInOut.put("body", "</i></b></font><font color='#333333'>At Harbor we are all about \u00d2</i></b></font><font color='#f47b33'><b>Connection</i></b></font><font color='#333333'>\u00d3 [</i></b></font><font color='#333333'><i>Up, In, Out</i></b></font><font color='#333333'>] because Jesus was too.  As we see in the gospels, Jesus had three great loves and thus three distinct dimensions to his life:<br><br>1. </i></b></font><font color='#f47b33'><b>UP</i></b></font><font color='#333333'>: A deep + connected relationship to the Father and attentiveness to the leading of the Holy Spirit<br><br>2. </i></b></font><font color='#f47b33'><b>IN</i></b></font><font color='#333333'>: A constant investment in the relationships of those around him [the disciples]<br><br>3. </i></b></font><font color='#f47b33'><b>OUT</i></b></font><font color='#333333'>: Entering into the brokenness of the world, looking for a response from people, which ultimately led to transformation of individuals and culture.<br><br>As we seek to grow with Jesus and make disciples, we must help each other to focus on these three connections.<br><br>");
		upInOut.put("name", "Up | In | Out");
		upInOut.put("picture", R.drawable.up_in_out);
		upInOut.put("picture width", 1536);
		upInOut.put("picture height", 820);
		languageArray.add(upInOut);
		
		HashMap<String, Object> disciple = new HashMap<>();

		disciple.put("body", "</i></b></font><font color='#333333'>- A disciple is someone who has been saved and transformed by the grace of Jesus through faith<br>" +
		"<br>- A disciple is someone who learns to </i></b></font><font color='#f47b33'><b>BE</i></b></font><font color='#333333'> like Jesus and to </i></b></font><font color='#f47b33'><b>DO</i></b></font><font color='#333333'> what Jesus does<br>" +
		"<br>- A disciple is someone whose life reflects + imitates Jesus\u00d5 life as seen throughout the Gospels<br>" +
		"<br></i></b></font><font color='#f47b33'><b>The Harbor Approach to Being a Disciple:</i></b></font><font color='#333333'><br>" +
		"\tAt Harbor, we believe that being a disciple starts with faith in Jesus and then requires a lifestyle of Desire + Effort.  " +
		"First, we must have the aspiration, longing, and want [</i></b></font><font color='#333333'><i>desire</i></b></font><font color='#333333'>] to BE like Jesus and DO the things that he did.  " +
		"However, we know that desire is not enough.  Discipline, hard work, and focus [</i></b></font><font color='#333333'><i>effort</i></b></font><font color='#333333'>] " +
		"are also needed.  We believe it takes Desire + Effort to live as a disciple.<br>" +
		"<br></i></b></font><font color='#333333'><i>\"...train yourself for godliness.\" " +
		"<br>- 1 Timothy 4:7<br>" +
		"<br>");
		disciple.put("name", "Disciple");
		disciple.put("picture", "none");
		languageArray.add(disciple);
		
		HashMap<String, Object> discipleship = new HashMap<>();

		discipleship.put("body", "</i></b></font><font color='#333333'><b>Key Text:</i></b></font><font color='#333333'> 1 Corinthians 4:14-16<br><br>The discipling process is very much the same today, as it was 2000 years ago when Jesus was investing in a group of 12 men.<br><br></i></b></font><font color='#f47b33'><b>Discipleship</i></b></font><font color='#333333'> starts with </i></b></font><font color='#f47b33'>information</i></b></font><font color='#333333'> learning.  However, we need more than just facts, theory and even theology; we need to see what those things look like lived out in the life of someone around us.  So we </i></b></font><font color='#f47b33'>imitate</i></b></font><font color='#333333'> someone whose life looks very much like the life of Jesus (Paul says to \u00d2Imitate me, as I imitate Jesus\u00d3).  But the point of imitation isn\u00d5t to become a clone of that person.  The point is to grow in character as disciples, which will lead to </i></b></font><font color='#f47b33'>innovation</i></b></font><font color='#333333'> in our own life, so that it truly becomes us.<br><br>");
		discipleship.put("name", "Discipleship");
		discipleship.put("picture", R.drawable.h2o_discipleship);
		discipleship.put("picture width", 1536);
		discipleship.put("picture height", 820);
		languageArray.add(discipleship);
		
		
		HashMap<String, Object> groups = new HashMap<>();
		groups.put("body","</i></b></font><font color='#333333'>Groups are the backbone of Harbor Fellowship and are all about '</i></b></font><font color='#333333'><b>connection</i></b></font><font color='#333333'>' [</i></b></font><font color='#333333'><i>Up, In, Out</i></b></font><font color='#333333'>]. All of our groups meet weekly to engage in life, study the Bible, and challenge each other to be more like Jesus.  They\u00d5re the best place to meet new people and \u00d2be known\u00d3 at Harbor Fellowship.<br><br></i></b></font><font color='#333333'><b>Types of Groups:</i></b></font><font color='#333333'><br><br></i></b></font><font color='#f47b33'><b>1. First Year LifeGroups</i></b></font><font color='#333333'><br>Focused on connecting Freshman students<br><br></i></b></font><font color='#f47b33'><b>2. Traditional LifeGroups</i></b></font><font color='#333333'><br>For all students [</i></b></font><font color='#333333'><i>sophomore-senior</i></b></font><font color='#333333'>]<br><br></i></b></font><font color='#f47b33'><b>3. AffinityGroups</i></b></font><font color='#333333'><br>Designed to connect already formed groups/communities on campus [</i></b></font><font color='#333333'><i>athletes, military, internationals, artists, musicians, and Greek Life students</i></b></font><font color='#333333'>]<br><br></i></b></font><font color='#f47b33'><b>4. CityGroups</i></b></font><font color='#333333'><br>Created for graduate students, recent grads, young professionals, and established city/community members.<br><br>");
		groups.put("name", "Groups");
		groups.put("picture", "none");
		languageArray.add(groups);
		
		HashMap<String, Object> theWell = new HashMap<>();
		theWell.put("body","</i></b></font><font color='#333333'>The Well is a 6-week Discipleship Experience that occurs every semester.  This is a vehicle that we use to help people learn to live as a Disciple of Jesus.  The Well helps us grow as a Disciple by outlining 6 key aspects to a Disciple\u00d5s life; a Disciple is:<br><br>\t1. </i></b></font><font color='#333333'><b>A Follower</i></b></font><font color='#333333'><br><br>\t2. </i></b></font><font color='#333333'><b>A New Creation</i></b></font><font color='#333333'><br><br>\t3. </i></b></font><font color='#333333'><b>A Student</i></b></font><font color='#333333'><br><br>\t4. </i></b></font><font color='#333333'><b>A Servant Leader</i></b></font><font color='#333333'><br><br>\t5. </i></b></font><font color='#333333'><b>A Connector</i></b></font><font color='#333333'><br><br>\t6. </i></b></font><font color='#333333'><b>A Disciple Maker</i></b></font><font color='#333333'><br><br>The Well is all about discipleship and is the first step / prerequisite in becoming a leader at Harbor Fellowship.<br><br>");
		theWell.put("name", "The Well");
		theWell.put("picture", "none");
		languageArray.add(theWell);
		
		HashMap<String, Object> huddles = new HashMap<>();
		huddles.put("body","</i></b></font><font color='#333333'>Huddles are a discipleship vehicle composed of 4-8 leaders that provides support, challenge, training, and accountability.  Huddles are intended to multiply and mobilize leaders every semester, creating new huddles, which aims at yielding more leaders who are trained in disciple making.<br><br></i></b></font><font color='#333333'><b>Two questions guide Huddles:<br><br></i></b></font><font color='#333333'>1. </i></b></font><font color='#f47b33'><b>What is God saying?<br><br></i></b></font><font color='#333333'>2. </i></b></font><font color='#f47b33'><b>What am I going to do about it?<br><br>");
		huddles.put("name", "Huddles");
		huddles.put("picture", "none");
		languageArray.add(huddles);
		
		HashMap<String, Object> LTG = new HashMap<>();
		LTG.put("body","</i></b></font><font color='#333333'>Leadership Training Group [<font face=\"GillSans-LightItalic\" color=\"orange\">LTG</i></b></font><font color='#333333'>] is designed to equip, train, and deploy </i></b></font><font color='#f47b33'><b>Disciple-Makers</i></b></font><font color='#333333'>. At LTG we spend time working through the Discipleship Making Process [</i></b></font><font color='#333333'><i>pictured above</i></b></font><font color='#333333'>] in order to equip people to work with God and make disciples.<br><br></i></b></font><font color='#f47b33'><b>A Disciple-Maker is:</i></b></font><font color='#333333'><br><br>- First and foremost, a Disciple<br><br>- Someone who engages with God in the process of helping others learn to </i></b></font><font color='#333333'><b>BE</i></b></font><font color='#333333'> like Jesus and to </i></b></font><font color='#333333'><b>DO</i></b></font><font color='#333333'> the things Jesus does.<br><br>");
		LTG.put("name", "LTG");
		LTG.put("picture", R.drawable.discipleship_wheel_ipad);
		LTG.put("picture width", 1536);
		LTG.put("picture height", 1496);
		languageArray.add(LTG);
		
		// Portrait loads the tall splash image; any other orientation loads the landscape mosaic.
		// Both go into the same defaultImage view that the tabs later clear.
		if(getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

			ImageView splashImage = (ImageView) this.findViewById(R.id.defaultImage);

			unbindDrawables(splashImage);
			System.gc();    

			splashImage.setImageResource(R.drawable.android_splash);

		}else{

			ImageView splashImage = (ImageView) this.findViewById(R.id.defaultImage);

			unbindDrawables(splashImage);
			System.gc(); 

			splashImage.setImageResource(R.drawable.default_mosaic_landscape);
		}
		
		// Load failures are only logged. Startup goes on with whatever state was in place before
		// the call.
		try {
			this.getLocalHashFromFile();
		} catch (OptionalDataException e3) {
			Log.v("Couldn't Load", "Couldn't Load myHuddlesArray");
			e3.printStackTrace();
		} catch (ClassNotFoundException e3) {
			Log.v("Couldn't Load", "Couldn't Load myHuddlesArray");
			e3.printStackTrace();
		} catch (IOException e3) {
			Log.v("Couldn't Load", "Couldn't Load myHuddlesArray");
			e3.printStackTrace();
		}
		
		// Only the exact value "white" selects the white background. Anything else, including a
		// missing value, turns it off.
		SharedPreferences BGprefs = getSharedPreferences("h2oBGPrefs",MODE_PRIVATE);
		String checkBackground = BGprefs.getString("background", "");
		if(checkBackground.equals("white")){
			whiteBackground = true;
		}else{
			whiteBackground = false;	
		}
		
		Log.v("Zoom Level", "Zoom Level: " + BGprefs.getString("zoom", ""));
		
		// An empty or missing zoom setting is written back as "0", and zoomLevel keeps its default
		// "0". Otherwise zoomLevel takes the level the zoom buttons saved, unchanged.
		if(BGprefs.getString("zoom", "").length() < 1){
			Log.v("We have no zoom", "Set Zoom to 0");
			Editor editorHere = BGprefs.edit();
			editorHere.putString("zoom", "0");
			editorHere.commit();
		}else{
			zoomLevel = getSharedPreferences("mosaicCincyPrefs", 0).getString("zoom", "0");
		}
		// The notes that onPause saved, read back before any pause can clear them.
		SermonNotesListFragment.notesMap.putAll((Map<String, String>) getSharedPreferences("mosaicCincyNotes", MODE_PRIVATE).getAll());
		
		// Stored blog dates use two-digit month and day and a four-digit year, separated by
		// slashes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		
		// A missing date makes the comparison point the current time. A stored date that fails to
		// parse leaves blogDateToCompare as it was; it is static, so on a first load that is null.
		if(BGprefs.getString("lastBlogDate", "").length() < 1){
			blogDateToCompare = new Date();
		}else{
			try {

				blogDateToCompare = dateFormat.parse(BGprefs.getString("lastBlogDate", ""));
				Log.v("Setting Date", "Notification blogDateToCompare is: " + BGprefs.getString("lastBlogDate", ""));
			} catch (Exception e) {
				
			}

		}
		
		// The stored value is JSON mapping a series key to a list of string maps. Every series
		// list needs at least one entry, because the log line below reads element 0 and nothing
		// here catches the exception.
		if(BGprefs.contains("downloadSeriesBitmapArray")){
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();

			Log.v("Trying", "Counter Here Object");
			String stringArray = BGprefs.getString("downloadSeriesBitmapArray", "");
			Log.v("Trying", "Counter Here Object with String Length: " + stringArray.length());


			downloadSeriesBitmapArray = gson.fromJson(stringArray, new TypeToken<HashMap<String, ArrayList<HashMap<String, String>>>>(){}.getType());

			// Sized to the map so there is one slot per series key. Keys fill it in the map's
			// iteration order, which HashMap does not guarantee.
			String[] keysStringArray = new String[downloadSeriesBitmapArray.size()];

			int count = 0;
			for(
					Map.Entry<String, ArrayList<HashMap<String, String>>> entry : downloadSeriesBitmapArray.entrySet())
			{
				keysStringArray[count] = entry.getKey();

				Log.v("Got Key", "Counter Here Object Got Key: " + entry.getKey());
				//Here are the individual values from the array.
				Log.v("Got Sermon", "Counter Here Object Got Image: " + downloadSeriesBitmapArray.get(entry.getKey()).get(0).get("bitmap"));
				count++;


			}


		}

		// The list is assigned before the log reads element 0. An empty stored list therefore
		// still loads, and the resulting exception is swallowed by the catch.
		if(BGprefs.contains("downloadSeriesKeys")){
            try{
                Gson testing = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
                String stringArray = BGprefs.getString("downloadSeriesKeys", "");
                downloadSeriesKeys = testing.fromJson(stringArray, new TypeToken<ArrayList<String>>(){}.getType());
                Log.v("Got Keys", "Keys at load are: " + downloadSeriesKeys.get(0));
            }catch(Exception e){
                //ignore
            }

		}

		// Both the key and the secret must be non-empty for the Twitter login to count. Missing
		// values are read as empty strings.
		twitterUserKey = BGprefs.getString("user_key", "");
		twitterUserSecret = BGprefs.getString("user_secret", "");
		
		if(twitterUserKey.length() > 0 && twitterUserSecret.length() > 0){
			Log.v("Has Logged into Twitter", "Twitter is good");
			hasLoggedIntoTwitter = true;
		}else{
			Log.v("Has NOT logged into Twitter", "Twitter needs logging");

		
		}
		
		lastUpdate = System.currentTimeMillis();
		
		// Swipes are detected on the same container the tab fragments are placed into.
		ActivitySwipeDetector activitySwipe = new ActivitySwipeDetector(MainActivity.this);
		LinearLayout containerView = (LinearLayout) this.findViewById(R.id.replaceThisSilly);
		containerView.setOnTouchListener(activitySwipe);
		
		// A phone type of NONE means no telephony. If the lookup throws, hasPhone keeps its
		// previous value, which is false on a first load.
		try {
			TelephonyManager phoneManager = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			int phoneCheck = phoneManager.getPhoneType();
			
			if (phoneCheck == TelephonyManager.PHONE_TYPE_NONE)   {    
				hasPhone = false;
			} else {
				hasPhone = true;
			}
		} catch (Exception e) {
		
		}
		
		if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new MyLocationListener());
		
		// Both flipping images start hidden. They only become visible during the Social
		// transition, and the tab handlers hide them again afterward.
		imageToFlip = (ImageView) this.findViewById(R.id.flippingImage);
		imageToFlip2 = (ImageView) this.findViewById(R.id.flippingImage2);
		imageToFlip.setVisibility(View.GONE);
		imageToFlip2.setVisibility(View.GONE);
		moveFlipperUp = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.show_flipper);
		moveFlipperDown = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hide_flipper);
		flip = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate_right);
		// When the rotation ends, the animation is cleared and the image hidden, so it does not
		// stay drawn in its final rotated state.
		flip.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation arg0) {
		        imageToFlip.clearAnimation();
		        imageToFlip.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
							
			}
			@Override
			public void onAnimationStart(Animation arg0) {

			}
		});
		
		flipBack = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate_left);
		flipBack.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation arg0) {
				imageToFlip2.clearAnimation();
				imageToFlip2.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
							
			}
			@Override
			public void onAnimationStart(Animation arg0) {

			}
		});
		
		
		RelativeLayout resizeLayout = (RelativeLayout) this.findViewById(R.id.resizeThis);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Twice the screen width in pixels. For example, a 1080-pixel-wide display gives 2160.
		width = (metrics.widthPixels)*2;
		// This transaction is created first but committed only after the fragments below are
		// guaranteed to exist.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if(socialFragment == null){
				Log.v("Social was Null", "NULL SOCIAL");
				
			}
			// The fragments are created only when infoFragment is null, which happens on the first
			// creation in this process. Later activity instances reuse the same static fragment
			// objects. The socialFragment check above only logs; it creates nothing.
			if(infoFragment == null){
				Log.v("Info was Null", "NULL INFO");
				socialFragment = new SocialFragment();
				infoFragment = new InfoFragment();
				facebookLoginFragment = new FacebookLoginFragment();
				facebookFragment = new FacebookFragment();
				mediaFragment = new MediaFragment();
				photoFragment = new PhotoFragment();
				sermonFragment = new SermonFragment();
				twitterLoginFragment = new TwitterLoginFragment();
				blankFragment = new BlankFragment();
				mediaSermonsFragment = new MediaSermonsFragment();
				mediaSermonDetails = new MediaSermonDetails();
				watchLiveFragment = new WatchLiveFragment();
				calendarFragment = new CalendarFragment();
				vimeoFragment = new VimeoFragment();
				groupsFragment = new GroupsFragment();
				groupsList = new GroupList();
				wellFragment = new WellFragment();
				toolsFragment = new ToolsFragment();
				languageFragment = new LanguageFragment();
				languageDetailsFragment = new LanguageDetailsFragment();
				whiteboardFragment = new WhiteboardFragment();
				myHuddlesFragment = new MyHuddlesFragment();
				createHuddleFragment = new CreateHuddleFragment();
				myHuddleMembersFragment = new MyHuddleMembersFragment();
				shapesFragment = new ShapesFragment();
				shapeDetailsFragment = new ShapeDetailsFragment();
				lockScreenFragment = new LockScreenFragment();
				blogFragment = new BlogFragment();
				blogDetailsFragment = new BlogDetails();
				seminaryFragment = new SeminaryFragment();
				sermonNotesListFragment = new SermonNotesListFragment();
				downloadedMediaSermonsFragment = new DownloadedMediaSermonsFragment();
				downloadedMediaFragment = new DownloadedMediaFragment();
			}
		
		// A blank placeholder fills the content container until a tab is chosen or a launch action
		// below replaces it.
		fragmentTransaction.replace(R.id.replaceThisSilly, blankFragment);
		fragmentTransaction.commit();
		
		resizeLayout.bringToFront();

		
		LinearLayout tabBar = (LinearLayout) this.findViewById(R.id.tabBarLinearLayout);
		
		
		// The counter tags each tab image with its position, then is incremented before being
		// stored as [0]. With Calendar, Media, Social and Info enabled, the tags run 0 to 3 and
		// [0] runs 1 to 4. View codes used in [1]: Calendar 5, Sermon 1, Media 3, Blog 4, Photo 8,
		// Social 2, Info 6, Giving 7.
		Integer counter = 0;
	
		Integer[] tagArray;
		tagContents = new ArrayList<>(); //one entry per tab of the tab bar
		/* 	KEY
		 * 
		 * [0] = position of the tab plus one
		 * [1] = which view the tab shows
		 * [2] = icon when not selected
		 * [3] = icon when selected
		 */
		
		if (variables.hasCalendar){
			// Calendar tab. It is shown only when the calendar feature is enabled.
			ImageView calendarImage = new ImageView(this);
			calendarImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(flippingSocial == false && fragmentsTransitioning == false){
						variables.loggingIntoFacebook = false;
						ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
						// The first tab tap only sets the flag and leaves the splash image up.
						// From the second tap on, the splash image is cleared and hidden.
						if(secondTransaction == false){
							secondTransaction = true;
						}else{
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}
						currentTab = "Calendar";
						LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
						// Every tab goes back to its unselected icon ([2]), except the ones whose
						// view code ([1]) is 5, which get their selected icon ([3]).
						for(int i=0; i < tagContents.size(); i++){

							ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
							if(tagContents.get(i)[1] == 5){
								blankImage.setImageResource(tagContents.get(i)[3]);
							}else{
								blankImage.setImageResource(tagContents.get(i)[2]);
							}

						}
						// Calendar, Social and Info broadcast SHOW_BELL; Media broadcasts
						// HIDE_BELL.
						Intent intentHere = new Intent();
						intentHere.setAction("SHOW_BELL");
						getBaseContext().sendBroadcast(intentHere);


						RelativeLayout mainButtonCover = (RelativeLayout) MainActivity.this.findViewById(R.id.mainButtonCover);
						mainButtonCover.setVisibility(View.GONE);
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();		
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
						fragmentTransaction.replace(R.id.replaceThisSilly, calendarFragment);
						fragmentTransaction.commit();
						// Blocks further tab taps until the delayed Runnable below clears the
						// flag.
						fragmentsTransitioning = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								fragmentsTransitioning = false;
							}

						}, 400);
						// The flipper animation below only runs when leaving the Social tab. From
						// any other tab the handler stops here.
						if(socialShowing){
							socialShowing = false;
						}else{
							return;
						}

						// Which flipping image to retract depends on facebookShowing. After 400 ms
						// it starts moveFlipperDown. After another 400 ms flippingSocial is
						// cleared, which re-enables the tabs, and the image is hidden.
						if(facebookShowing == false){

							imageToFlip2.postDelayed(new Runnable() {

								@Override
								public void run() {
									ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage2);
									blankImage.startAnimation(moveFlipperDown);


									imageToFlip2.postDelayed(new Runnable() {

										@Override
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

								@Override
								public void run() {
									ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage);
									blankImage.startAnimation(moveFlipperDown);

									imageToFlip.postDelayed(new Runnable() {

										@Override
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
			});
			calendarImage.setImageResource(R.drawable.calendar_tab_stroke_android);
			calendarImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));
			
			calendarImage.setTag(counter);
			counter++;
			tagArray = new Integer[]{counter, 5, R.drawable.calendar_tab_stroke_android, R.drawable.calendar_tab_fill_android};
			tagContents.add(tagArray);
			tabBar.addView(calendarImage);
			tabList.add("Calendar");
		}
		
		if(variables.hasYouVersion){
			if(variables.hasYouVersion == false){		
				ImageView yvImage = new ImageView(this);
				yvImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(noSermonAvailable == true && SermonService.retrievingSermon == false){
							ContextThemeWrapper themeSetter = null;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								themeSetter =
								        new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
					
							}else{

								themeSetter =
								        new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
							}
							
							AlertDialog.Builder informUserAlert = new AlertDialog.Builder(themeSetter);         
							informUserAlert.setCancelable(true);
					    	informUserAlert.setTitle("There are currently no Live sermons.");
															
							informUserAlert.setNegativeButton("Close", new DialogInterface.OnClickListener() { 
				            	  public void onClick(DialogInterface dialog, int id) {
				            		  dialog.dismiss();
									}
				              });         

							AlertDialog temp = informUserAlert.create();

							temp.show();
							
						}else{
							if(flippingSocial == false && fragmentsTransitioning == false){
								variables.loggingIntoFacebook = false;
								Log.v("Size", "" + String.valueOf(tagContents.size()));
								Log.v("Int", "" + String.valueOf(tagContents.get(0)[2]));
								ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
								if(secondTransaction == false){
									secondTransaction = true;
								}else{
									defaultImage.setImageDrawable(null);
									defaultImage.setVisibility(View.GONE);
								}
								currentTab = "Sermon";
								LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
								for(int i=0; i < tagContents.size(); i++){

									ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
									if(tagContents.get(i)[1] == 1){
										blankImage.setImageResource(tagContents.get(i)[3]);
									}else{
										blankImage.setImageResource(tagContents.get(i)[2]);
									}

								}


								RelativeLayout mainButtonCover = (RelativeLayout) MainActivity.this.findViewById(R.id.mainButtonCover);
								mainButtonCover.setVisibility(View.GONE);
								FragmentManager fragmentManager = getSupportFragmentManager();
								FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
								fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
								fragmentTransaction.replace(R.id.replaceThisSilly, sermonFragment);
								fragmentTransaction.commit();
								fragmentsTransitioning = true;
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										fragmentsTransitioning = false;
									}

								}, 400);
								SermonFragment.takingNote = false;

								photosShowing = false;
								infoShowing = false;
								podcastsShowing = false;
								sermonShowing = true;
								if(socialShowing){
									socialShowing = false;
								}else{
									return;
								}

								if(facebookShowing == false){

									imageToFlip2.postDelayed(new Runnable() {

										@Override
										public void run() {
											ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage2);
											blankImage.startAnimation(moveFlipperDown);


											imageToFlip2.postDelayed(new Runnable() {

												@Override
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

										@Override
										public void run() {
											ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage);
											blankImage.startAnimation(moveFlipperDown);

											imageToFlip.postDelayed(new Runnable() {

												@Override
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
				});
				yvImage.setImageResource(R.drawable.android_notes_red);
				yvImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));

				yvImage.setTag(counter);
				counter++;
				tagArray = new Integer[]{counter, 1, R.drawable.android_notes_red, R.drawable.android_notes_greysix};
				tagContents.add(tagArray);
				tabBar.addView(yvImage);
				tabList.add("Sermon");
			}
		}		
		if(variables.hasYouTube || variables.hasPodcastFeed){
		mediaFragment.fragmentHidden =  false;
		ImageView podcastsImage = new ImageView(this);
			podcastsImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Same guard as the other tabs: taps are ignored while the Social flipper is
					// moving or a fragment transaction is still animating.
					if(flippingSocial == false && fragmentsTransitioning == false){
						variables.loggingIntoFacebook = false;
						ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
						if(secondTransaction == false){
							secondTransaction = true;
						}else{
							defaultImage.setVisibility(View.GONE);
						}
						currentTab = "Media";
						LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
						for(int i=0; i < tagContents.size(); i++){

							ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
							if(tagContents.get(i)[1] == 3){
								blankImage.setImageResource(tagContents.get(i)[3]);
							}else{
								blankImage.setImageResource(tagContents.get(i)[2]);
							}

						}

						// The Media tab hides the bell, while the Calendar, Social and Info tabs
						// show it.
						Intent intentHere = new Intent();
						intentHere.setAction("HIDE_BELL");
						getBaseContext().sendBroadcast(intentHere);

						RelativeLayout mainButtonCover = (RelativeLayout) MainActivity.this.findViewById(R.id.mainButtonCover);
						mainButtonCover.setVisibility(View.GONE);
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
						fragmentTransaction.replace(R.id.replaceThisSilly, mediaFragment);

						fragmentTransaction.commit();
						fragmentsTransitioning = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								fragmentsTransitioning = false;
							}

						}, 400);
						photosShowing = false;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = true;
						if(socialShowing){
							socialShowing = false;
						}else{
							return;
						}

						if(facebookShowing == false){

							imageToFlip2.postDelayed(new Runnable() {

								@Override
								public void run() {
									ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage2);
									blankImage.startAnimation(moveFlipperDown);


									imageToFlip2.postDelayed(new Runnable() {

										@Override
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

								@Override
								public void run() {
									ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage);
									blankImage.startAnimation(moveFlipperDown);

									imageToFlip.postDelayed(new Runnable() {

										@Override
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
			});
			podcastsImage.setImageResource(R.drawable.media_tab_stroke_android);
			podcastsImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));
	
			podcastsImage.setTag(counter);
			counter++;
			tagArray = new Integer[]{counter, 3, R.drawable.media_tab_stroke_android, R.drawable.media_tab_fill_android};
			tagContents.add(tagArray);
			tabBar.addView(podcastsImage);
			tabList.add("Media");
		}
		
		if(variables.hasBlog){
			ImageView blogImage = new ImageView(this);
			blogImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(flippingSocial == false && fragmentsTransitioning == false){
						variables.loggingIntoFacebook = false;
						ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
						if(secondTransaction == false){
							secondTransaction = true;
						}else{
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}
						currentTab = "Blog";
						// This tab marks its selection through the indicator strip (tags 200 + i),
						// making only the indicator whose view code is 4 visible. It does not swap
						// icons.
						LinearLayout selectedTabBar = (LinearLayout) findViewById(R.id.tabBarSelected);
						for(int i=0; i < tagContents.size(); i++){

							ImageView selectedImage = (ImageView) selectedTabBar.findViewWithTag(200 + i);
							if(tagContents.get(i)[1] == 4){
								selectedImage.setVisibility(View.VISIBLE);
							}else{
								selectedImage.setVisibility(View.INVISIBLE);
							}

						}

						RelativeLayout mainButtonCover = (RelativeLayout) MainActivity.this.findViewById(R.id.mainButtonCover);
						mainButtonCover.setVisibility(View.GONE);
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
						fragmentTransaction.replace(R.id.replaceThisSilly, blogFragment);
						fragmentTransaction.commit();
						fragmentsTransitioning = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								fragmentsTransitioning = false;
							}

						}, 600);
						photosShowing = false;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = false;
						if(socialShowing){
							socialShowing = false;
						}else{
							return;
						}

						if(facebookShowing == false){

							imageToFlip2.postDelayed(new Runnable() {

								@Override
								public void run() {
										ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage2);
										blankImage.startAnimation(moveFlipperDown);


									imageToFlip2.postDelayed(new Runnable() {

										@Override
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

								@Override
								public void run() {
										ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage);
										blankImage.startAnimation(moveFlipperDown);

									imageToFlip.postDelayed(new Runnable() {

										@Override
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
			});
			blogImage.setImageResource(R.drawable.android_sermon_tab);
			blogImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));

			blogImage.setTag(counter);
			counter++;
			tagArray = new Integer[]{counter, 4, R.drawable.android_blog_tab, R.drawable.android_blog_tab_selected};
			tagContents.add(tagArray);
			tabBar.addView(blogImage);
			tabList.add("Blog");

		}
		
		// Photo tab. hasPhotos is already false on low-memory devices, so those devices never get
		// this tab.
		if(variables.hasPhotos){
			ImageView photosImage = new ImageView(this);
						photosImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(flippingSocial == false && fragmentsTransitioning == false){
						variables.loggingIntoFacebook = false;
						ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
						if(secondTransaction == false){
							secondTransaction = true;
						}else{
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}
						currentTab = "Photo";
						LinearLayout selectedTabBar = (LinearLayout) findViewById(R.id.tabBarSelected);
						for(int i=0; i < tagContents.size(); i++){

							ImageView selectedImage = (ImageView) selectedTabBar.findViewWithTag(200 + i);
							if(tagContents.get(i)[1] == 8){
								selectedImage.setVisibility(View.VISIBLE);
							}else{
								selectedImage.setVisibility(View.INVISIBLE);
							}

						}

						RelativeLayout mainButtonCover = (RelativeLayout) MainActivity.this.findViewById(R.id.mainButtonCover);
						mainButtonCover.setVisibility(View.GONE);
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
						// When not logged into Facebook, the Facebook login screen is shown
						// instead of the photos, and loggingIntoFacebook stays true for it.
						if (variables.loggedIntoFacebook == false){
							variables.loggingIntoFacebook = true;
							fragmentTransaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
							FacebookLoginFragment.hideTwitterButton = true; //hides the Twitter button when the login is opened from Photo
							
						}else{
							variables.loggingIntoFacebook = false;
							fragmentTransaction.replace(R.id.replaceThisSilly, photoFragment);
						}
						fragmentTransaction.commit();
						fragmentsTransitioning = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								fragmentsTransitioning = false;
							}

						}, 400);
						photosShowing = true;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = false;
						if(socialShowing){
							socialShowing = false;
						}else{
							return;
						}

						if(facebookShowing == false){

							imageToFlip2.postDelayed(new Runnable() {

								@Override
								public void run() {
										ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage2);
										blankImage.startAnimation(moveFlipperDown);


									imageToFlip2.postDelayed(new Runnable() {

										@Override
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

								@Override
								public void run() {
										ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage);
										blankImage.startAnimation(moveFlipperDown);

									imageToFlip.postDelayed(new Runnable() {

										@Override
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
			});
			photosImage.setImageResource(R.drawable.android_photo_tab);
			photosImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));

			photosImage.setTag(counter);
			counter++;
			tagArray = new Integer[]{counter, 8, R.drawable.android_photo_tab, R.drawable.android_photo_tab_selected};
			tagContents.add(tagArray);
			tabBar.addView(photosImage);
			tabList.add("Photo");

		}
		
		
		
		if(variables.hasTwitter || !variables.hasTwitter && !variables.hasFacebook || variables.hasFacebook){

		}
		
		if(variables.hasFacebook){
			
		}
		mediaFragment.fragmentHidden =  true;
		
		// The Social tab is always added, whatever the feature flags are.
		ImageView connectImage = new ImageView(this);
		connectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// socialShowing is set before the transaction, so a second tap on this tab while
				// Social is up does nothing. No flipper retraction is needed here, because this is
				// the tab being entered.
				if(socialShowing == false && fragmentsTransitioning == false){
					socialShowing = true;

					if(flippingSocial == false && fragmentsTransitioning == false){
						variables.loggingIntoFacebook = false;
						imageToFlip.setVisibility(View.GONE);
						ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
						if(secondTransaction == false){
							secondTransaction = true;
						}else{
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}
						currentTab = "Social";
						LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
						for(int i=0; i < tagContents.size(); i++){

							ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
							if(tagContents.get(i)[1] == 2){
								blankImage.setImageResource(tagContents.get(i)[3]);
							}else{
								blankImage.setImageResource(tagContents.get(i)[2]);
							}

						}

						Log.v("Should Show Social", "And we will show...?");
						Intent intentHere = new Intent();
						intentHere.setAction("SHOW_BELL");
						getBaseContext().sendBroadcast(intentHere);

						RelativeLayout mainButtonCover = (RelativeLayout) MainActivity.this.findViewById(R.id.mainButtonCover);
						mainButtonCover.setVisibility(View.GONE);
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
						Log.v("Should Show Twitter", "And we will show...?");
						fragmentTransaction.replace(R.id.replaceThisSilly, socialFragment);
						fragmentTransaction.commit();
						fragmentsTransitioning = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								fragmentsTransitioning = false;
							}

						}, 600);

						photosShowing = false;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = false;

					}
				}
			}
		});
		connectImage.setImageResource(R.drawable.connect_tab_stroke_android);
		connectImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));

		connectImage.setTag(counter);
		counter++;
		tagArray = new Integer[]{counter, 2, R.drawable.connect_tab_stroke_android, R.drawable.connect_tab_fill_android};
		tagContents.add(tagArray);
		tabBar.addView(connectImage);
		tabList.add("Social");
		
		// The Info tab is always added, after Social.
		ImageView infoImage = new ImageView(this);
		infoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flippingSocial == false && fragmentsTransitioning == false){
					variables.loggingIntoFacebook = false;
					ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
					if(secondTransaction == false){
						secondTransaction = true;
					}else{
						defaultImage.setImageDrawable(null);
						defaultImage.setVisibility(View.GONE);
					}
					currentTab = "Info";
					LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
					for(int i=0; i < tagContents.size(); i++){

						ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
						if(tagContents.get(i)[1] == 6){
							blankImage.setImageResource(tagContents.get(i)[3]);
						}else{
							blankImage.setImageResource(tagContents.get(i)[2]);
						}

					}
					Intent intentHere = new Intent();
					intentHere.setAction("SHOW_BELL");
					getBaseContext().sendBroadcast(intentHere);	
					if(fragmentsTransitioning == false){
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
						fragmentTransaction.replace(R.id.replaceThisSilly, infoFragment);
						fragmentTransaction.commit();
						RelativeLayout mainButtonCover = (RelativeLayout) MainActivity.this.findViewById(R.id.mainButtonCover);
						mainButtonCover.setVisibility(View.GONE);
						fragmentsTransitioning = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								fragmentsTransitioning = false;
							}

						}, 600);
						photosShowing = false;
						sermonShowing = false;
						infoShowing = true;
						podcastsShowing = false;

						if(socialShowing){
							socialShowing = false;
						}else{
							return;
						}

						if(facebookShowing == false){

							imageToFlip2.postDelayed(new Runnable() {

								@Override
								public void run() {
										ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage2);
										blankImage.startAnimation(moveFlipperDown);


									imageToFlip2.postDelayed(new Runnable() {

										@Override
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

								@Override
								public void run() {
										ImageView blankImage = (ImageView) MainActivity.this.findViewById(R.id.flippingImage);
										blankImage.startAnimation(moveFlipperDown);

									imageToFlip.postDelayed(new Runnable() {

										@Override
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
		});
		infoImage.setImageResource(R.drawable.about_tab_stroke_android);
		infoImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));

		infoImage.setTag(counter);
		counter++;
		tagArray = new Integer[]{counter, 6, R.drawable.about_tab_stroke_android, R.drawable.about_tab_fill_android};
		tagContents.add(tagArray);
		tabBar.addView(infoImage);
		tabList.add("Info");		
	
		// The Giving tab switches no fragment and starts no transaction, so it ignores
		// fragmentsTransitioning and checks only flippingSocial.
		if(variables.hasGiving){
			ImageView givingImage = new ImageView(this);
			givingImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(flippingSocial == false){
						variables.loggingIntoFacebook = false;
						LinearLayout selectedTabBar = (LinearLayout) findViewById(R.id.tabBarSelected);
						for(int i=0; i < tagContents.size(); i++){

							ImageView selectedImage = (ImageView) selectedTabBar.findViewWithTag(200 + i);

						}	
						// A phone that is not a tablet gets a confirmation dialog before the
						// browser opens. Tablets and devices without a phone open an app chooser
						// directly.
						if(hasPhone && !isTablet){
				    		ContextThemeWrapper themeSetter = null;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								themeSetter =
								        new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
					
							}else{

								themeSetter =
								        new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
							}

					    	AlertDialog.Builder informUserAlert = new AlertDialog.Builder(themeSetter);         
					    	informUserAlert.setCancelable(true);
						    informUserAlert.setTitle("Visit the Harbor Fellowship giving page?");
						    informUserAlert.setPositiveButton("Give", new DialogInterface.OnClickListener() { 
					            	  public void onClick(DialogInterface dialog, int id) {

					            		  dialog.dismiss();
					            		
					           			Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://giving.example/UserLogin/Index?ReturnUrl=%2fonlinegiving%2fgivenow%2fstep1"));
					        			startActivity(launchIntent);
					            	  }
					              });  

							informUserAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
				            	  public void onClick(DialogInterface dialog, int id) {

				            		  dialog.dismiss();
				            	  }
				              });         

							AlertDialog temp = informUserAlert.create();

							temp.show();
						}else{
				            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://giving.example/UserLogin/Index?ReturnUrl=%2fonlinegiving%2fgivenow%2fstep1"));
				            startActivity(Intent.createChooser(browserIntent, "Give Using ..."));	
						}

						
					}
				}
			});
			givingImage.setImageResource(R.drawable.giving_tab_stroke_android);
			givingImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1));

			givingImage.setTag(counter);
			counter++;
			tagArray = new Integer[]{counter, 7, R.drawable.giving_tab_stroke_android, R.drawable.giving_tab_fill_android};
			tagContents.add(tagArray);
			tabBar.addView(givingImage);
			tabList.add("Giving");
		}
		
		// One invisible indicator is built per tab, tagged 200 + i so its tag can't equal any tab
		// image tag (0 and up). This has to run after all tabs are added, so that
		// tagContents.size() is final.
		LinearLayout selectedTabBar = (LinearLayout) findViewById(R.id.tabBarSelected);

		counter = 0;
		Integer startAt = 200; //offset keeps these tags apart from the tab bar tags
		for(int i=0; i < tagContents.size(); i++){
			ImageView image = new ImageView(this);
			image.setVisibility(View.INVISIBLE);

			image.setImageResource(R.drawable.android_selected_10);
			image.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1));
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setTag(startAt + counter);
			counter++;			
			selectedTabBar.addView(image);
		}

		// Measuredwidth and Measuredheight always hold the portrait dimensions. In landscape the
		// two sides are swapped. For example, a 1920 x 1080 landscape display stores width 1080
		// and height 1920.
		Point size = new Point();

		int measuredWidth = 0;
        int measuredHeight = 0;
		WindowManager wmArea = getWindowManager();
		// Display.getSize needs API 13. Older versions use the Display.getWidth and getHeight
		// methods instead.
		if (Build.VERSION.SDK_INT >= 13) {
			wmArea.getDefaultDisplay().getSize(size);
			if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				measuredWidth = size.x;
				measuredHeight = size.y; 

			}else{

				measuredWidth = size.y;
				measuredHeight = size.x;
			}
		}else{		
		    Display displayGrab = wmArea.getDefaultDisplay(); 
	
		    if(this.getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
		        measuredWidth = displayGrab.getWidth();
		        measuredHeight = displayGrab.getHeight();
			}else{
		        measuredWidth = displayGrab.getHeight();
		        measuredHeight = displayGrab.getWidth();
			}
		}
		Measuredwidth = measuredWidth;
		Measuredheight = measuredHeight;

	    // Runs only on the first creation in this process. failedToRetrieveSermon is reset just
	    // before the sermon service starts, so that service starts with a clean flag.
	    if(notFirstRun == false){
	    	
	    	Intent startNewNotificationService = new Intent(getBaseContext(), NotificationService.class);
	    	startService(startNewNotificationService);
	    	
	    	Intent startNewCalendarService = new Intent(getBaseContext(), CalendarService.class);
	    	startService(startNewCalendarService);
			
	    	Intent startNewGroupsService = new Intent(getBaseContext(), GroupsService.class);
	    	startService(startNewGroupsService);

           	Intent startLTGService = new Intent(getBaseContext(), LTGService.class);
           	startService(startLTGService);

            Intent blogService = new Intent(getBaseContext(), BlogService.class);
            startService(blogService);

            Intent seminaryService = new Intent(getBaseContext(), SeminaryService.class);
            startService(seminaryService);

            //Start Renewal Service

            Intent renewService = new Intent(getBaseContext(), RenewCheckService.class);
            startService(renewService);

			failedToRetrieveSermon = false;
	    	
	    	Intent startYouVersionService = new Intent(getBaseContext(), NewYouVersionService.class);
	    	startService(startYouVersionService);

			Intent intent = new Intent(getBaseContext(), PodcastService.class);
			startService(intent);
	    	
	    	notFirstRun = true;
	    }
	    
		
		// A launch intent can pick the starting tab. Each action below restyles the tab icons by
		// view code and commits without animation or the fragmentsTransitioning guard. OPEN_NOTES
		// marks view code 3 (Media) as selected and opens the sermon notes list, not the sermon tab
		// itself.
		if(getIntent().getAction() != null && getIntent().getAction().equals("com.brilerex.h2ochurchorlando.OPEN_NOTES")){
			currentTab = "Media";
			for(int i=0; i < tagContents.size(); i++){

				ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
				if(tagContents.get(i)[1] == 3){
					blankImage.setImageResource(tagContents.get(i)[3]);
				}else{
					blankImage.setImageResource(tagContents.get(i)[2]);
				}

			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction launchTransaction = fragmentManager.beginTransaction();
			launchTransaction.replace(R.id.replaceThisSilly, sermonNotesListFragment);
			launchTransaction.commit();
			((RelativeLayout) findViewById(R.id.mainButtonCover)).setVisibility(View.GONE);
			
			SermonFragment.takingNote = false;

			photosShowing = false;
			infoShowing = false;
			podcastsShowing = false;
			sermonShowing = true;
			
		}
		
		// OPEN_PODCAST selects view code 3 and opens the media fragment.
		if(getIntent().getAction() != null && getIntent().getAction().equals("com.brilerex.h2ochurchorlando.OPEN_PODCAST")){
           	currentTab = "Media";
			for(int i=0; i < tagContents.size(); i++){

				ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
				if(tagContents.get(i)[1] == 3){
					blankImage.setImageResource(tagContents.get(i)[3]);
				}else{
					blankImage.setImageResource(tagContents.get(i)[2]);
				}

			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction launchTransaction = fragmentManager.beginTransaction();
			launchTransaction.replace(R.id.replaceThisSilly, mediaFragment);
			launchTransaction.commit();
			((RelativeLayout) findViewById(R.id.mainButtonCover)).setVisibility(View.GONE);
			
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = true;
			
		}
	
		// OPEN_CALENDAR selects view code 5 and opens the calendar fragment.
		if(getIntent().getAction() != null && getIntent().getAction().equals("com.brilerex.h2ochurchorlando.OPEN_CALENDAR")){
			currentTab = "Calendar";
			for(int i=0; i < tagContents.size(); i++){

				ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
				if(tagContents.get(i)[1] == 5){
					blankImage.setImageResource(tagContents.get(i)[3]);
				}else{
					blankImage.setImageResource(tagContents.get(i)[2]);
				}

			}
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction launchTransaction = fragmentManager.beginTransaction();
			launchTransaction.replace(R.id.replaceThisSilly, calendarFragment);
			launchTransaction.commit();
			((RelativeLayout) findViewById(R.id.mainButtonCover)).setVisibility(View.GONE);

			photosShowing = false;
			sermonShowing = false;
			infoShowing = true;
			podcastsShowing = false;
		}
		
		// OPEN_CONNECT selects view code 2 and opens the social fragment. It sets socialShowing
		// as the tab does.
		if(getIntent().getAction() != null && getIntent().getAction().equals("com.brilerex.h2ochurchorlando.OPEN_CONNECT")){
			currentTab = "Social";
			socialShowing = true;
			for(int i=0; i < tagContents.size(); i++){

				ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
				if(tagContents.get(i)[1] == 2){
					blankImage.setImageResource(tagContents.get(i)[3]);
				}else{
					blankImage.setImageResource(tagContents.get(i)[2]);
				}

			}
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction launchTransaction = fragmentManager.beginTransaction();
			launchTransaction.replace(R.id.replaceThisSilly, socialFragment);
			launchTransaction.commit();
			((RelativeLayout) findViewById(R.id.mainButtonCover)).setVisibility(View.GONE);

			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = false;
		}
	}
	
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
				// The callback is taken once; a later resume finds no data.
				intent.setData(null);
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
      
      @Override
      protected void onNewIntent(Intent intent) {
          super.onNewIntent(intent);
          this.setIntent(intent);
          // The delivered intent is set and then at once replaced by an empty Intent, so any later
          // getIntent() on this activity sees no action or extras from it.
          this.setIntent(new Intent());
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
      
      @Override
      protected void onSaveInstanceState(Bundle outState) {
    	    super.onSaveInstanceState(outState);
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

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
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
					builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {  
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
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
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
    
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.v("Low memory!!!","Memory Critical so clearing photos");
		
		// Only the cached photos are dropped under memory pressure. Code that reads
		// bitmapPhotoArray must be ready to find it empty and reload.
		bitmapPhotoArray.clear();
	}     
	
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
			shadow.removeView(sv);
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
    		 ((RelativeLayout)findViewById(R.id.mainButtonCover)).setVisibility(View.GONE);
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
	
    public void servePressedOnMain(View v){
    	if (LTGService.serveDetails != null && LTGService.serveDetails.length() > 0){
    		straightToServe = true;
    		currentTab = "Social";
    		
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
	        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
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
	        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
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
	        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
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
            	  Log.d("Networking", String.valueOf(ex.getLocalizedMessage()));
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
            	  Log.d("NetworkingActivity", String.valueOf(e.getLocalizedMessage()));
              } catch (Exception e) {
            	  Log.v("Other Exception type for photos", "Catch?");
              }
              // Every call adds an entry, with a null bitmap when the download or decode failed.
              // The counter below also drops on failures, so the callback still fires after the
              // last image.
              Object[] imageArray = new Object[]{URL, bitmap};
              bitmapArray.add(imageArray);
              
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
            	  Log.d("Networking", String.valueOf(ex.getLocalizedMessage()));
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
                      if (in != null) {
                              bitmap = BitmapFactory.decodeStream(in);
                              in.close();
                      }
              } catch (IOException e) {
            	  Log.d("NetworkingActivity", String.valueOf(e.getLocalizedMessage()));
              }

              // a suspiciously short description means the download did not give a usable bitmap, so try again
              if (bitmap != null && bitmap.toString().length() < 30) {
            	  // The retry call adds its own entry and decrements facebookAlbumImageCount
            	  // itself. This call returns an empty array and leaves both untouched, so each
            	  // URL is counted once.
            	  DownloadPhoto(URL);
            	  return new Object[0];
              }
              // A failed download keeps its entry with a null bitmap and is counted like the rest.
              Object[] imageArray = new Object[]{URL, bitmap};
              bitmapPhotoArray.add(imageArray);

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

		builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				whiteboardFragment.clearCanvas();
				dialog.dismiss();  
			}  
		});  
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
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

					SharedPreferences twitterSettings = getBaseContext().getSharedPreferences("h2oBGPrefs", 0);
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

	private class DownloadPhotoTask extends AsyncTask<String,Bitmap,String> {

		@Override
		protected String doInBackground(String... urls) {

			//***FACEBOOK PHOTO DOWNLOAD TASK***///

			try{

				// Same counting as the feed task. The first exception ends the loop, and the
				// remaining URLs are skipped.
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

		protected void onPostExecute(String albumPhoto) {

			if (bitmapPhotoArray.size() > 4)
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

			// Reset on each run and incremented before each download, so the count includes the
			// URL currently being fetched.
			facebookFeedImageCount = 0;

			for (int i = 0; i < urls.length; i++) {
				facebookFeedImageCount = facebookFeedImageCount + 1;
				DownloadImage(urls[i]);
			}

			return "";
		}

		protected void onPostExecute(String picDownloaded) {

			if(facebookShowing&&socialShowing)
				facebookFragment.gotFacebookFeed();

		}

		protected void onProgressUpdate(Bitmap... param) {

		}
	}
}
