package com.brilerex.h2ochurchorlando;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts every screen in one container (R.id.replaceThisSilly) and switches between them in
 * response to local broadcasts. The static fragment references and flags below are shared with the
 * fragments and services, so every receiver reads and writes the same state.
 */
public class MainActivity extends FragmentActivity {

    //customValues
    Variables variables = new Variables();
    ImageView imageToFlip;
    ImageView imageToFlip2;
    Animation moveFlipperDown;

    //fragments
    public static SermonFragment sermonFragment;
    public static MediaFragment mediaFragment;
    public static MediaSermonsFragment mediaSermonsFragment;
    public static MediaSermonDetails mediaSermonDetails;
    public static DownloadedMediaFragment downloadedMediaFragment;
    public static DownloadedMediaSermonsFragment downloadedMediaSermonsFragment;
    public static WhiteboardFragment whiteboardFragment;
    public static SermonNotesListFragment sermonNotesListFragment;
    public static WatchLiveFragment watchLiveFragment;

    //downloaded series
    public static String chosenSeries;
    /**
     * Keyed by series name (chosenSeries is looked up here). Each value lists one map per
     * downloaded item. An empty map means nothing is downloaded.
     */
    public static HashMap<String, ArrayList<HashMap<String, String>>> downloadSeriesBitmapArray = new HashMap<>();

    //boolean Values
    public static long lastUpdate; //time of the last feed update

    public static boolean fragmentsTransitioning;
    public static boolean photosShowing;
    public static boolean sermonShowing;
    boolean flippingSocial = false;
    public static boolean socialShowing;
    boolean facebookShowing = false;
    boolean podcastsShowing = false;
    boolean infoShowing = false;
    public boolean connected = false;
    /**
     * Starts true, so the Twitter feed is refreshed on reconnect unless another part of the app
     * clears this.
     */
    public static boolean hasLoggedIntoTwitter = true;
    public boolean waitingForConnection = false;
    public boolean failedToRetrieveSermon = false;
    boolean secondTransaction = false;
    public static boolean useWebsite;
    /**
     * Starts true, so until a sermon is loaded the notes button reports that none is live.
     */
    public static boolean noSermonAvailable = true;
    public static boolean loadedNotifications;
    public static int newBlogMessages;
    public static List<Integer[]> tagContents;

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


}
