package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * Twitter: the sign-in through the stand-in's OAuth steps, its callback, and TwitterService, whose
 * TWITTER_RETRIEVED MainActivity's receiver takes (it keeps the context in twitterArrayContext).
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("h2oBGPrefs", 0);
	}

	/** Delivers the Twitter callback as the manifest routes it: a new MainActivity with it as data. */
	static void callBack(Uri callback) throws Exception {
		Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, callback))
				.create().start().resume().visible();
		Host.settle();
	}

	@Test
	public void aSavedSignInBringsTheFeedWhenTheAppIsBackAfterAWhile() throws Exception {
		// An access token of the account in stubs/data/twitter.txt, as the stand-in makes them.
		prefs().edit().putString("user_key", "1400000000-saved").putString("user_secret", "secret").commit();
		Host.launch();
		assertNull(MainActivity.twitterArrayContext);
		// onResume fetches the feeds again when the last update is more than five seconds old.
		Host.controller.pause();
		MainActivity.lastUpdate -= 6000;
		Host.controller.resume();
		assertTrue(Host.waitFor(() -> MainActivity.twitterArrayContext != null));
	}

	@Test
	public void withoutASavedSignInTheServiceStopsAtOnce() throws Exception {
		TwitterService service = Robolectric.buildService(TwitterService.class).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			assertNotEquals("TWITTER_RETRIEVED", sent.getAction());
	}

	@Test
	public void signingInOpensTheAuthorizePageAndTheCallbackSavesTheAccessToken() throws Exception {
		MainActivity activity = Host.launch();
		// Nothing in the app clears hasLoggedIntoTwitter, which starts true; the sign-in page needs it
		// false. A swipe into Social from Info then shows it.
		MainActivity.hasLoggedIntoTwitter = false;
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Info")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.sendBroadcast(new Intent("SWIPED_RIGHT"));
		Host.settle();
		assertTrue(MainActivity.twitterLoginFragment.isVisible());

		Host.tap(activity.findViewById(R.id.twitter_login_button));
		String requestToken = MainActivity.httpOauthConsumer.getToken();
		Intent authorize = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, authorize.getAction());
		assertEquals("https://api.twitter.com/oauth/authorize?oauth_token=" + requestToken, authorize.getDataString());

		// The browser: the user allows the app, and the page sends it on to the callback.
		HttpURLConnection page = (HttpURLConnection) new URL(authorize.getDataString()).openConnection();
		page.setInstanceFollowRedirects(false);
		Uri callback = Uri.parse(page.getHeaderField("Location"));
		assertEquals("x-oauthflow://mosaicCallback?oauth_token=" + requestToken, callback.toString().split("&")[0]);
		callBack(callback);
		assertTrue(Host.waitFor(() -> MainActivity.twitterArrayContext != null));
		assertNotEquals(requestToken, MainActivity.httpOauthConsumer.getToken());
		assertEquals(MainActivity.httpOauthConsumer.getToken(), prefs().getString("user_key", ""));
		assertEquals(MainActivity.httpOauthConsumer.getTokenSecret(), prefs().getString("user_secret", ""));
	}

	@Test
	public void aCallbackAfterTheRequestTokenIsGoneSavesTheCallbacksValuesWhichTheFeedRefuses() throws Exception {
		Host.freshProcess();
		// A new process: the request token that TwitterLoginTask got went with the old one.
		MainActivity.httpOauthConsumer.setTokenWithSecret(null, null);
		callBack(Uri.parse("x-oauthflow://mosaicCallback?oauth_token=request-1&oauth_verifier=verifier-1"));
		assertEquals("request-1", prefs().getString("user_key", ""));
		assertEquals("verifier-1", prefs().getString("user_secret", ""));
		assertNull(MainActivity.twitterArrayContext);
	}
}
