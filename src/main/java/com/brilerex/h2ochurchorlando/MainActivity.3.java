package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;

/**
 * Hosts the tab fragments in the replaceThisSilly container and handles right-swipe broadcasts
 * that move to the previous tab.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Holds a tab name such as "Sermon" or "Social". It changes only when a branch actually
     * switches tabs, not when a dialog is shown.
     */
    public String currentTab;

    /**
     * Starts true, so the Social tab shows socialFragment unless this flag is cleared elsewhere.
     */
    public static boolean hasLoggedIntoTwitter = true;

    /**
     * These static fragment instances are reused on every switch. Each must be assigned before a
     * swipe can land on the tab that replaces it into the container.
     */
    public static TwitterLoginFragment twitterLoginFragment;
    public static FacebookLoginFragment facebookLoginFragment;

    public static SermonFragment sermonFragment;
    public static SocialFragment socialFragment;
    public static CalendarFragment calendarFragment;
    public static FacebookFragment facebookFragment;
    public static MediaFragment mediaFragment;
    public static PhotoFragment photoFragment;
    public static InfoFragment infoFragment;

    /**
     * While true, every tab branch skips its switch. It is cleared only at the end of the delayed
     * flip-down runnables here, so it stays true until those have run.
     */
    boolean flippingSocial = false;
    boolean facebookShowing = false;

    Variables variables = new Variables();

    /**
     * The list order sets the swipe order, and the last entry wraps to the first. Entries are
     * compared by their String.valueOf form with currentTab and the tab names tested below.
     */
    public List<Object> tabList;

    /**
     * Each array must hold at least four elements. Element 1 is compared with a tab id, and
     * elements 2 and 3 are the drawable resources for the normal and active icons. The list
     * position is also the Integer tag of that icon in the tab bar.
     */
    public static List<Integer[]> tagContents;

    /**
     * Starts true, so swiping onto Sermon shows the "no Live sermons" dialog until this is cleared
     * or SermonService.retrievingSermon is set.
     */
    public static boolean noSermonAvailable = true;

    ImageView imageToFlip;
    ImageView imageToFlip2;
    Animation moveFlipperDown;

    boolean podcastsShowing = false;
    boolean infoShowing = false;

    /**
     * These are static, so their state is shared across activity instances and with any class that
     * reads them.
     */
    public static boolean socialShowing,photosShowing,sermonShowing,fragmentsTransitioning;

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
                                    // The Blog tab shows socialFragment, the same fragment the
                                    // Social tab shows when hasLoggedIntoTwitter is set.
                                    transaction.replace(R.id.replaceThisSilly, socialFragment);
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
                                        if (tagContents.get(loop0)[1] == 5) {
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
}
