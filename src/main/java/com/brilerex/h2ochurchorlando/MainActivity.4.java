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
 * Hosts the tab fragments in R.id.replaceThisSilly and switches between them. The visibility flags
 * are public static, so fragments and other classes read and write the same values this activity
 * uses.
 */
public class MainActivity extends FragmentActivity {

    Variables variables = new Variables();

    /**
     * Starts true, so the Social tab opens socialFragment until something clears this flag.
     */
    public static boolean hasLoggedIntoTwitter = true;
    /**
     * While true, every tab switch below is skipped. This receiver only ever clears it, about 800
     * ms after leaving Social.
     */
    boolean flippingSocial = false;

    boolean facebookShowing = false;
    boolean podcastsShowing = false;

    boolean infoShowing = false;

    /**
     * Only noSermonAvailable gets the initializer true. The other four of these static flags start
     * false by Java's default.
     */
    public static boolean sermonShowing, socialShowing, photosShowing, fragmentsTransitioning, noSermonAvailable = true;

    public static SermonFragment sermonFragment;
    public static TwitterLoginFragment twitterLoginFragment;
    public static FacebookLoginFragment facebookLoginFragment;
    public static SocialFragment socialFragment;
    public static FacebookFragment facebookFragment;
    public static MediaFragment mediaFragment;
    public static PhotoFragment photoFragment;
    public static InfoFragment infoFragment;
    public static CalendarFragment calendarFragment;

    /**
     * Each entry is read at indexes 1 to 3 only. [1] is the tab number, [3] is the image shown
     * when that tab is selected, and [2] is shown otherwise. Tab numbers used here: Sermon 1,
     * Social 2, Media 3, Blog 4, Calendar 5, Info 6.
     */
    public static List<Integer[]> tagContents;
    /**
     * Its order sets the swipe order. Entries are matched against currentTab via String.valueOf,
     * but dispatched with equals on string literals. So each entry must be a String such as
     * "Sermon" or "Photo" to open anything.
     */
    public List<Object> tabList;

    ImageView imageToFlip, imageToFlip2;
    /**
     * Slides a flipping image down when the user leaves the Social tab.
     */
    Animation moveFlipperDown;

    /**
     * Must equal the string form of a tabList entry for a swipe to do anything. If it is null or
     * matches no entry, the receiver only logs.
     */
    public String currentTab;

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
                            transaction.replace(R.id.replaceThisSilly, socialFragment);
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
                        // Marks the entry whose tab number is 5 and locks for 400 ms.
                        if (!flippingSocial && !fragmentsTransitioning) {
                            variables.loggingIntoFacebook = false;
                            ImageView im = (ImageView) findViewById(R.id.defaultImage);
                            im.setImageDrawable(null);
                            im.setVisibility(View.GONE);

                            currentTab = "Photo";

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
}
