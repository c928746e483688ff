package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

    public static FacebookFragment facebookFragment;
    public static SocialFragment socialFragment;
    public static BlogDetails blogDetailsFragment;
    public static MediaFragment mediaFragment;

    /**
     * Each entry is indexed by tab position. Elements 1, 2 and 3 are read when the tab icons are
     * reset.
     */
    public static List<Integer[]> tagContents;
    public String currentTab;
    public static boolean fragmentsTransitioning = false;
    public static boolean socialShowing = false;
    public static boolean sermonShowing;
    public static boolean photosShowing = false;
    public static boolean renewalFailed = false;
    public static boolean lowMemoryDevice = false;

    private class DownloadImageTask extends AsyncTask
            <String, Bitmap, String> {
        protected String doInBackground(String... urls) {
            // Reset on each run and incremented before each download, so the count includes the
            // URL currently being fetched.
            facebookFeedImageCount = 0;
            for(int i = 0; i < urls.length; i++){
                facebookFeedImageCount++;
                DownloadImage(urls[i]);
            }
            return "";
        }

        protected void onProgressUpdate(Bitmap... newBitmap) { }

        protected void onPostExecute(Object[] bitmapResult) {
            if(facebookShowing && socialShowing){
                facebookFragment.gotFacebookFeed();
            }
        }
    }
    private class DownloadPhotoTask extends AsyncTask
            <String, Bitmap, String> {
        protected String doInBackground(String... urls) {
            try {
                // Same counting as the feed task. The first exception ends the loop, and the
                // remaining URLs are skipped.
                facebookAlbumImageCount = 0;
                for(int i = 0; i < urls.length; i++){
                    facebookAlbumImageCount++;
                    DownloadPhoto(urls[i]);
                }
            } catch (Exception e) {
                Log.v("Photo exception", e.toString());
                Object[] emptyArray = new Object[1];
                emptyArray[0] = "";
                return "";
            }

            return "";

        }

        protected void onProgressUpdate(Bitmap... newBitmap) { }

        protected void onPostExecute(Object[] bitmapResult) {

            Log.d("Photo Result", (String)((Object[]) bitmapPhotoArray.get(4))[0]);

            if(photosShowing) {
                photoFragment.refreshPhotos();
            }
        }
    }
    /**
     * Static so the lists outlive the activity instance and can be shared with the fragments that
     * display them.
     */
    public static List<Object[]> bitmapArray = new ArrayList<Object[]>();
    public static List<Object[]> bitmapPhotoArray = new ArrayList<Object[]>();
    public List<String> facebookPic = new ArrayList<String>();

    ImageView imageToFlip;
    boolean playingSermon;
    Variables variables = new Variables();
    boolean flippingSocial = false;
    boolean facebookShowing = false;
    boolean infoShowing = false;

    static Context twitterArrayContext;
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
        // socialShowing becomes true whenever this outer check passes, even if the inner check
        // below skips the tab switch.
        if(!socialShowing && !fragmentsTransitioning) {
            socialShowing = true;

            if (!flippingSocial && sermonShowing && !fragmentsTransitioning) {
                FragmentManager manager;
                FragmentTransaction transaction;
                LinearLayout tabLayout;

                String socialType = "Social";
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

}
