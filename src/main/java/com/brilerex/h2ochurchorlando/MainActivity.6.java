package com.brilerex.h2ochurchorlando;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pushwoosh.Pushwoosh;
import java.io.IOException;
import java.io.OptionalDataException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main screen of the app: builds the tab bar, loads saved settings, and keeps much of its state in
 * static fields so it outlives the activity instance. A recreated activity reuses whatever those
 * statics already hold.
 */
@SuppressLint("SimpleDateFormat") public class MainActivity extends FragmentActivity {

	public static String chosenServeSection;
	
	/**
	 * False unless TelephonyManager reports a phone type other than NONE. It decides whether the
	 * Giving tab asks for confirmation before opening the browser.
	 */
	static boolean hasPhone;
	
	/**
	 * Index i of this list matches the Integer tag i on the i-th tab image and the tag 200 + i on
	 * that tab's selection indicator. Entries must be added in the same order as the images are
	 * added to the tab bar, or the handlers will restyle the wrong tab.
	 */
	public static List<Integer[]> tagContents;
	public List<Object> tabList;

    Variables variables = new Variables();

	public boolean failedToRetrieveSermon = false;

	boolean flippingSocial = false;
	boolean facebookShowing = false;
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	boolean secondTransaction = false;

	/**
	 * Set to System.currentTimeMillis() at the end of settings loading in onCreate.
	 */
	public static long lastUpdate;
	/**
	 * Set only when the heap limit is under 50,000,000 bytes. It is never reset to false here.
	 */
	public static boolean lowMemoryDevice;
	
	public static GroupList groupsList;
	
	public static String twitterUserKey = "";
	public static String twitterUserSecret = "";
	
	/**
	 * Stored as a string, not a number. It defaults to "0" and is replaced only by a non-empty
	 * saved value.
	 */
	public static String zoomLevel = "0";
	
	public String currentTab;
	
	public static boolean hasLoggedIntoTwitter = true;
	public static boolean whiteBackground = true;

	/**
	 * Static, so the background services below are started once per process. A recreated activity
	 * skips starting them again.
	 */
	public static boolean notFirstRun = false;
	
	public static boolean noSermonAvailable = true;
	
	public static boolean isTablet = false;
	
	public static boolean socialShowing = false;
	public static boolean sermonShowing = false;
	public static boolean photosShowing = false;
	/**
	 * Set when a tab commits a fragment transaction and cleared by a Handler 400 ms later (600 ms
	 * for Social, Info and Blog). Tab taps are ignored while it is true, so a second tap can't
	 * start a transaction during the slide animation.
	 */
	public static boolean fragmentsTransitioning = false;
	
	public static String chosenAdultSection;
	
	/**
	 * Portrait width and height of the display, filled in at the end of onCreate regardless of the
	 * current orientation.
	 */
	public static int Measuredwidth;
	public static int Measuredheight;
	
	public static Typeface openSans;
	public static Date blogDateToCompare;
	
	/**
	 * Each entry has "name", "body" (HTML text with <br> breaks) and "picture". "picture" is
	 * either a drawable id or the string "none". Entries with a drawable also carry "picture
	 * width" and "picture height" in pixels, such as 1536 x 820.
	 */
	public static ArrayList<HashMap<String, Object>> languageArray = new ArrayList<>();

	/**
	 * Each entry has "name", "icon" and "picture" as drawable ids, and "body" as HTML text with
	 * <br> breaks. The list order is the order the entries are added in onCreate.
	 */
	public static ArrayList<HashMap<String, Object>> shapesArray = new ArrayList<>();

	/**
	 * Maps a series key to its list of string maps, each of which holds a "bitmap" value. It is
	 * restored from the JSON saved in h2oBGPrefs when present.
	 */
	public static HashMap<String, ArrayList<HashMap<String, String>>> downloadSeriesBitmapArray = new HashMap<>();
	public static ArrayList<String> downloadSeriesKeys = new ArrayList<>();

	/**
	 * Shared fragment instances, created once per process in onCreate and reused by every tab
	 * handler and by later activity instances.
	 */
	public static BlankFragment blankFragment;
	public static BlogDetails blogDetailsFragment;
	public static BlogFragment blogFragment;
	public static CalendarFragment calendarFragment;
	public static CreateHuddleFragment createHuddleFragment;
	public static DownloadedMediaFragment downloadedMediaFragment;
	public static DownloadedMediaSermonsFragment downloadedMediaSermonsFragment;
	public static FacebookFragment facebookFragment;
	public static FacebookLoginFragment facebookLoginFragment;
	public static GroupsFragment groupsFragment;
	public static InfoFragment infoFragment;
	public static LanguageDetailsFragment languageDetailsFragment;
	public static LanguageFragment languageFragment;
	public static LockScreenFragment lockScreenFragment;
	public static MediaFragment mediaFragment;
	public static MediaSermonDetails mediaSermonDetails;
	public static MediaSermonsFragment mediaSermonsFragment;
	public static MyHuddleMembersFragment myHuddleMembersFragment;
	public static MyHuddlesFragment myHuddlesFragment;
	public static PhotoFragment photoFragment;
	public static SeminaryFragment seminaryFragment;
	public static SermonFragment sermonFragment;
	public static SermonNotesListFragment sermonNotesListFragment;
	public static ShapeDetailsFragment shapeDetailsFragment;
	public static ShapesFragment shapesFragment;
	public static SocialFragment socialFragment;
	public static ToolsFragment toolsFragment;
	public static TwitterLoginFragment twitterLoginFragment;
	public static VimeoFragment vimeoFragment;
	public static WatchLiveFragment watchLiveFragment;
	public static WellFragment wellFragment;
	public static WhiteboardFragment whiteboardFragment;
	
	public Animation slideBlogUp;
	public Animation slideBlogDown;
	public Animation hideBlogDown;

	/**
	 * flip and flipBack hide their image when they finish. moveFlipperUp and moveFlipperDown only
	 * move the image.
	 */
	Animation flip;
	Animation flipBack;
	Animation moveFlipperUp;
	Animation moveFlipperDown;
	ImageView imageToFlip;
	ImageView imageToFlip2;
	/**
	 * Twice the display width in pixels, computed in onCreate.
	 */
	int width;
	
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
		case 4:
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
		// "0". Otherwise zoomLevel takes the stored string unchanged.
		if(BGprefs.getString("zoom", "").length() < 1){
			Log.v("We have no zoom", "Set Zoom to 0");
			Editor editorHere = BGprefs.edit();
			editorHere.putString("zoom", "0");
			editorHere.commit();
		}else{
			zoomLevel = BGprefs.getString("zoom", "");
		}
		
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
		// [0] runs 1 to 4. View codes used in [1]: Calendar 5, Sermon 1, Media 3, Blog 4, Photo 5,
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
			calendarImage.setOnClickListener(new OnClickListener() {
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
				yvImage.setOnClickListener(new OnClickListener() {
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
		boolean tempb = variables.hasVimeo;
		if(variables.hasYouTube || variables.hasPodcastFeed){
		mediaFragment.fragmentHidden =  false;
		ImageView podcastsImage = new ImageView(this);
			podcastsImage.setOnClickListener(new OnClickListener() {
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
			blogImage.setOnClickListener(new OnClickListener() {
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
						photosImage.setOnClickListener(new OnClickListener() {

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
							if(tagContents.get(i)[1] == 5){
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
			tagArray = new Integer[]{counter, 5, R.drawable.android_photo_tab, R.drawable.android_photo_tab_selected};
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
		connectImage.setOnClickListener(new OnClickListener() {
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
		infoImage.setOnClickListener(new OnClickListener() {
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
			givingImage.setOnClickListener(new OnClickListener() {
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
		// marks view code 1 as selected and opens the sermon notes list rather than the sermon tab
		// itself.
		if(getIntent().getAction() != null && getIntent().getAction().equals("com.brilerex.h2ochurchorlando.OPEN_NOTES")){
			currentTab = "Sermon";
			for(int i=0; i < tagContents.size(); i++){

				ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
				if(tagContents.get(i)[1] == 1){
					blankImage.setImageResource(tagContents.get(i)[3]);
				}else{
					blankImage.setImageResource(tagContents.get(i)[2]);
				}

			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.replaceThisSilly, sermonNotesListFragment);
			fragmentTransaction.commit();
			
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
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.replaceThisSilly, mediaFragment);
			fragmentTransaction.commit();
			
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = true;
			
		}
	
		// OPEN_CALENDAR selects view code 5 and opens the calendar fragment.
		if(getIntent().getAction() != null && getIntent().getAction().equals("com.brilerex.h2ochurchorlando.OPEN_CALENDAR")){
			for(int i=0; i < tagContents.size(); i++){

				ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
				if(tagContents.get(i)[1] == 5){
					blankImage.setImageResource(tagContents.get(i)[3]);
				}else{
					blankImage.setImageResource(tagContents.get(i)[2]);
				}

			}
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.replaceThisSilly, calendarFragment);
			fragmentTransaction.commit();

			photosShowing = false;
			sermonShowing = false;
			infoShowing = true;
			podcastsShowing = false;
		}
		
		// OPEN_CONNECT selects view code 2 and opens the social fragment. It leaves socialShowing
		// unchanged.
		if(getIntent().getAction() != null && getIntent().getAction().equals("com.brilerex.h2ochurchorlando.OPEN_CONNECT")){
			for(int i=0; i < tagContents.size(); i++){

				ImageView blankImage = (ImageView) tabBar.findViewWithTag(i);
				if(tagContents.get(i)[1] == 2){
					blankImage.setImageResource(tagContents.get(i)[3]);
				}else{
					blankImage.setImageResource(tagContents.get(i)[2]);
				}

			}
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.replaceThisSilly, socialFragment);
			fragmentTransaction.commit();

			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			podcastsShowing = false;
		}
	}
}
