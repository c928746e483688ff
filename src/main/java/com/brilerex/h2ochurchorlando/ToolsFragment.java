/*
 * Runs the Tools tab: once the cover view has been laid out, it fills that cover with a scrollable
 * list of language topics, and it swaps the page shown in the connect area between Language,
 * Huddles, LTG, Media and their subpages. Row taps store the chosen index in
 * MainActivity.languageIndex and broadcast LANGUAGE_DETAILS, and horizontal swipes on the list
 * broadcast SWIPED_LEFT or SWIPED_RIGHT unless the gesture was a vertical scroll. The navigation
 * methods share static state on MainActivity: the fragmentsTransitioning lock ignores a second
 * navigation for 400 ms, and selectedToolsPage records the current page so that later calls can
 * choose the animation direction. onActivityCreated must run before any navigation method, because
 * it creates the fragment instances that those methods swap in. backIntercepted hands a back press
 * to each subpage in turn and broadcasts CALL_IT_QUITS when none of them accepts it.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages it swaps into replaceThisForConnect are its own fields or static instances held by
 * MainActivity. Every navigation method catches all exceptions, so a detached fragment or a
 * missing view makes the call do nothing instead of crashing.
 */
public class ToolsFragment extends Fragment {

	/**
	 * Root inflated from tools_fragment in onCreateView and returned to the framework; the
	 * language list itself goes into the activity's coverForFragment view, not into this view.
	 */
	View view;
	ProgressBar loadingSpinner;
	ImageView loadingSpinnerBG;
	Button backToSermonsButton;
	/**
	 * Static, so the list background, every row and any other instance of this class share it. It
	 * is cleared on each ACTION_DOWN and set on ACTION_CANCEL or when the list scrolled more than
	 * 20 px during the gesture; while it is true, no swipe is broadcast.
	 */
	public static boolean scrolling;

	//custom view classes init
	public HuddlesFragment huddlesFragment;
	/**
	 * These fragments are created in onActivityCreated and stay null until then.
	 */
	public CreateHuddleMemberFragment createHuddleMemberFragment;
	public LTGList ltgList;
	public LanguageFragment languageFragment;
	public LTGFragment ltgFragment;
	public MediaFragment mediaFragment;
	/** The page of a language topic: MainActivity.languageArray[languageIndex]. */
	public ShapeDetailsFragment languagePage;

	public View.OnTouchListener gestureListener;

	boolean retrievingFeedFromPull = false;
	boolean addedFooter = false;

	/**
	 * Scroll snapshots taken at ACTION_DOWN (oldScroll) and ACTION_UP (scrollPosition), shared by
	 * all touch listeners so that a swipe can be told apart from a vertical scroll.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	/**
	 * Swipe thresholds in pixels, set in the layout callback before any touch listener is
	 * attached, so the listeners never read them at zero.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;

	TwitterArrayAdapter adapter;

	/**
	 * One-shot callback, built in the constructor and registered on coverForFragment in
	 * onActivityCreated; it unregisters itself on its first run.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere;

	/**
	 * ScrollView holding the language rows; both kinds of touch listener read its scroll offset.
	 */
	ScrollView sv;
	Bitmap campusPicBitmap;

	boolean addedAdapter = false;

	ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();

	/**
	 * Running row counter; because it restarts at 0 and increments once per row, each row's tag
	 * equals its index in languageArray.
	 */
	int sermonTag;

	/**
	 * Only builds the listener object here; its body calls getActivity() and getResources(), which
	 * work only after attachment, and it runs only after onActivityCreated registers it.
	 */
	public ToolsFragment() {
		onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				// The same cover view this listener was registered on; the finished list is added
				// to it.
				final RelativeLayout contentView = (RelativeLayout) getActivity().findViewById(R.id.coverForFragment);

				Log.v("Home Height", "INFOrlrl Content Height: " + contentView.getHeight());

				// Unregistering first makes the body run once per registration, so the list is not
				// rebuilt on every later layout pass. Below API 16 only the older-named removal
				// method exists.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				// Pixels per dp, used for the row and image sizes; at a density of 2.0 an 80 dp
				// phone row is 160 px tall.
				float pixelMultiplierHere = getResources().getDisplayMetrics().density;

				campusPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_citygroups);

				DisplayMetrics metrics = getResources().getDisplayMetrics();

				// Converts dp to px through densityDpi/160, adding 0.5 so that the int cast
				// rounds. At 320 dpi: 120 * 320 / 160 = 240, + 0.5 = 240.5, cast gives 240 px; at
				// 240 dpi: 180.5 gives 180 px.
				REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
				REL_SWIPE_MAX_OFF_PATH = (int)(250 * metrics.densityDpi / 160.0f + 0.5);
				REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * metrics.densityDpi / 160.0f + 0.5);

				// The ScrollView fills the cover. A ScrollView takes a single child, so all rows
				// go into the vertical LinearLayout below it.
				sv = new ScrollView(getActivity());
				sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				sv.setBackgroundColor(Color.TRANSPARENT);
				sv.setVerticalFadingEdgeEnabled(false);

				LinearLayout theSVBackground = new LinearLayout(getActivity());
				theSVBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				theSVBackground.setBackgroundColor(Color.TRANSPARENT);
				theSVBackground.setOrientation(LinearLayout.VERTICAL);
				// Gets the touches that reach the list background instead of a row. It runs the
				// same swipe test as the rows, but it returns true for every event so that MOVE
				// and UP keep being delivered here.
				theSVBackground.setOnTouchListener(new View.OnTouchListener() {

					// Per-listener gesture state: the x where the finger went down and the latest
					// x seen.
					private int initialx = 0;

					private int padding = 0;
					private int currentx = 0;

					@Override
					public boolean onTouch(View touchedView, MotionEvent event) {

						// A new gesture clears the scroll flag and records the start x and the
						// current scroll offset.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							padding = 0;
							scrolling = false;

							initialx = (int)event.getX();
							currentx = (int)event.getX();
							// The layout height is MATCH_PARENT, whose constant value is -1, so
							// this integer division yields the scroll offset negated; a scrollY of
							// 300 gives -300. Only the difference at UP is used, so the sign does
							// not matter.
							oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
						}

						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							currentx = (int)event.getX();

						}

						// A cancel arrives when a parent, such as the ScrollView, takes over the
						// gesture to scroll, so the gesture is marked as scrolling and cannot fire
						// a swipe.
						if (event.getAction() == MotionEvent.ACTION_CANCEL) {
							scrolling = true;
							initialx = 0;
						}

						// Lifted Finger
						if (event.getAction() == MotionEvent.ACTION_UP) {

							// Same measure as at DOWN, giving the scroll distance covered during
							// the gesture.
							scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;

							if (scrolling) {
								Log.v("Scroll Check", "Was Scrolling");
							}

							// Compares the size of the change with 20 px in either direction. For
							// example, oldScroll 0 and a 50 px scroll give scrollPosition -50 and
							// a difference of -50, whose size 50 > 20 sets scrolling; a 10 px
							// drift leaves it false.
							if ((scrollPosition - oldScroll)<0) {
								if (-(scrollPosition - oldScroll)>20) {
									scrolling = true;
								}
							}
							else {
								if ((scrollPosition - oldScroll)>20) {
									scrolling = true;
								}
							}

							if (initialx==0) {
								Log.v("Returned", "Falsed");
							}

							// Left swipe: the start x exceeds the end x by more than the
							// threshold. At 320 dpi (threshold 240), down at 400 and up at 120
							// gives 280 > 240.
							if ((initialx - currentx )> REL_SWIPE_MIN_DISTANCE && !scrolling) {

								// A broadcast with only an action, received by whatever registered
								// for SWIPED_LEFT; the state is then reset for the next gesture.
								Intent showMedia = new Intent();
								showMedia.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(showMedia);

								padding =0;
								initialx = 0;
								currentx = 0;
								return true;
							}

							else if (((-initialx ) + currentx)>REL_SWIPE_MIN_DISTANCE && !scrolling) {

								// Right swipe, the mirror case: the end x exceeds the start x by
								// more than the threshold, e.g. 100 to 380 gives 280.
								Log.v("Swiped Right", "Media Swiped Right");

								Intent showMedia = new Intent();
								showMedia.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(showMedia);

								padding =0;
								initialx = 0;
								currentx = 0;
								return true;
							}

							else {
								if (scrolling==true) {
									Log.v("Flipped Scrolling", "Flipped");

								}
								// Neither swipe nor a completed one: reset so the next gesture
								// starts from zero.
								padding =0;
								initialx = 0;
								currentx = 0;
							}

						}

						// Consuming every event keeps this view as the touch target for the rest
						// of the gesture.
						return true;
					}
				});

				sv.addView(theSVBackground);

				// Restarting at 0 keeps each row's tag equal to its index, which the click handler
				// relies on.
				sermonTag = 0;

				// One row per entry of MainActivity.languageArray; an empty array leaves an empty
				// scroll view.
				for(int i=0;i<MainActivity.languageArray.size();i++) {


					RelativeLayout sermonBackground = new RelativeLayout(getActivity());
					// Rows are 80 dp on phones and 120 dp on tablets; the text view below uses the
					// same heights so it fills the row.
					if (!MainActivity.isTablet) {
						sermonBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * pixelMultiplierHere)));
					}
					else {
						sermonBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * pixelMultiplierHere)));
					}

					// The first row gets the background without sides; every later row gets
					// podcast_cell_fixed.
					if (i!=0)
						sermonBackground.setBackgroundResource(R.drawable.podcast_cell_fixed);

					else
						sermonBackground.setBackgroundResource(R.drawable.podcast_cell_no_sides);

					// The row's index, read back by the click handler as the language index.
					sermonBackground.setTag(sermonTag);

					ImageView tapImageView = new ImageView(getActivity());
					// The same id is used in every row, but RelativeLayout resolves RIGHT_OF only
					// among its own children, so the rules do not clash across rows.
					tapImageView.setId(1400);

					RelativeLayout.LayoutParams imageViewParams;
					if (MainActivity.isTablet) {
						imageViewParams = new RelativeLayout.LayoutParams((int)(160 * pixelMultiplierHere),(int)(119.5 * pixelMultiplierHere));
					}
					else {
						imageViewParams = new RelativeLayout.LayoutParams((int)(107 * pixelMultiplierHere),(int)(79.5 * pixelMultiplierHere));
					}

					// These margins are raw pixels, not dp, so they are not scaled by density.
					imageViewParams.setMargins(-4, 0, 5, 0);
					tapImageView.setImageResource(R.drawable.affinity_symbol);
					sermonBackground.addView(tapImageView, imageViewParams);

					TextView newTextView = new TextView(getActivity().getBaseContext());

					newTextView.setId(400);

					RelativeLayout.LayoutParams params;
					if (!MainActivity.isTablet) {
						params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * pixelMultiplierHere));
					}
					else {
						params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * pixelMultiplierHere));
					}

					newTextView.setTextColor(Color.BLACK);
					if (!MainActivity.isTablet) {
						newTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
					}
					else {
						newTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
						newTextView.setPadding((int)(10 * pixelMultiplierHere),0, (int)(10 * pixelMultiplierHere), 0);
					}
					// Long names stay on one line and are cut off with an ellipsis at the end.
					newTextView.setSingleLine(true);
					newTextView.setEllipsize(TextUtils.TruncateAt.END);
					// Each languageArray entry is a map whose "name" value is cast to String for
					// the label; languageItemChosen reads the same key for the title.
					newTextView.setText((String) MainActivity.languageArray.get(i).get("name"));
					newTextView.setTypeface(MainActivity.openSans);
					newTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					if (!MainActivity.isTablet) {
						params.setMargins((int)(10.0f*pixelMultiplierHere),(int)(0 * pixelMultiplierHere),(int)(10.0f*pixelMultiplierHere),0);
					}
					else {
						params.setMargins((int)(10.0f*pixelMultiplierHere),(int)(0 * pixelMultiplierHere),(int)(10.0f*pixelMultiplierHere),0);
					}

					// Places the label to the right of the image that has id 1400 in this row.
					params.addRule(RelativeLayout.RIGHT_OF, 1400);


					sermonBackground.addView(newTextView, params);



					// A tap stores the row's tag as MainActivity.languageIndex before broadcasting
					// LANGUAGE_DETAILS, so that whatever handles the broadcast, such as
					// languageItemChosen, reads the chosen index.
					sermonBackground.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View clickedView) {

							MainActivity.languageIndex = (Integer)clickedView.getTag();
							Intent showLanguage = new Intent();
							showLanguage.setAction("LANGUAGE_DETAILS");
							getActivity().sendBroadcast(showLanguage);

						}

					});

					// Same swipe test as the background listener, except that it returns false for
					// events that are not swipes. The row's own touch handling then still sees
					// DOWN and UP and can fire the click; a swipe returns true on UP, which skips
					// that handling, so no click follows a swipe.
					sermonBackground.setOnTouchListener(new View.OnTouchListener() {

						private int initialx = 0;

						private int padding = 0;
						private int currentx = 0;


						@Override
						public boolean onTouch(View touchedView, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								padding = 0;
								scrolling = false;

								initialx = (int)event.getX();
								currentx = (int)event.getX();
								// MATCH_PARENT height makes this the negated scroll offset, as in
								// the background listener.
								oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
							}

							if (event.getAction() == MotionEvent.ACTION_MOVE) {
								currentx = (int)event.getX();

							}

							// The ScrollView taking over the gesture marks it as a scroll, which
							// blocks both swipe branches.
							if (event.getAction() == MotionEvent.ACTION_CANCEL) {
								scrolling = true;
								initialx = 0;
							}

							// Lifted Finger
							if (event.getAction() == MotionEvent.ACTION_UP) {
								scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;

								// Size of the scroll change above 20 px means the finger was
								// scrolling the list rather than swiping.
								if ((scrollPosition - oldScroll)<0) {
									if (-(scrollPosition - oldScroll)>20) {
										scrolling = true;
									}
								}
								else {
									if ((scrollPosition - oldScroll)>20) {
										scrolling = true;
									}
								}

								// Left swipe when start x minus end x exceeds the threshold and no
								// scroll happened.
								if ((initialx - currentx )> REL_SWIPE_MIN_DISTANCE && !scrolling) {
									Intent showMedia = new Intent();
									showMedia.setAction("SWIPED_LEFT");
									getActivity().sendBroadcast(showMedia);

									padding =0;
									initialx = 0;
									currentx = 0;


									return true;
								}

								else if (((-initialx ) + currentx)>REL_SWIPE_MIN_DISTANCE && !scrolling) {

									Intent showMedia = new Intent();
									showMedia.setAction("SWIPED_RIGHT");
									getActivity().sendBroadcast(showMedia);

									padding =0;
									initialx = 0;
									currentx = 0;


									return true;
								}


								else {
									// Not a swipe: reset and fall through to return false, so the
									// row can register the tap.
									padding =0;
									initialx = 0;
									currentx = 0;
								}

							}

							// False passes the event on to the row's own touch handling, which
							// drives the pressed state and the click.
							return false;
						}
					});

					// Rows are appended in array order, so their order on screen matches their
					// tags.
					theSVBackground.addView(sermonBackground);
					sermonTag++;
				}

				// Each time the callback runs it adds a new ScrollView to the cover.
				contentView.addView(sv);

			}};}

	/**
	 * Only inflates the layout; the language list is built later by the layout callback, and the
	 * starting page is swapped in by onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Log.d("Tools", "Creating Tools");

		view = inflater.inflate(R.layout.tools_fragment, container, false);

		return view;

	}

	/**
	 * Only defers to the superclass; the list built earlier is not rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Creates every child fragment, marks Language as the current page, schedules the first page
	 * swap and registers the list-building callback. The navigation methods depend on these
	 * fields, so they must not run before this method.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {	    				

		super.onActivityCreated(savedInstanceState);

		Log.v("Social Activity", "Creating");

		// Language is a top-level page, so the back button starts hidden; a missing button is
		// ignored.
		try {
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.setVisibility(View.GONE);
		} catch (Exception e) {}

		mediaFragment = new MediaFragment();
		languageFragment = new LanguageFragment();
		ltgFragment = new LTGFragment();
		ltgList = new LTGList();
		huddlesFragment = new HuddlesFragment();
		createHuddleMemberFragment = new CreateHuddleMemberFragment();
		languagePage = new ShapeDetailsFragment();
		languagePage.languagePage = true;

		// Start page. huddlesPressed and ltgPressed read this value to choose the animation
		// direction.
		MainActivity.selectedToolsPage = "Language";

		// languageFragment is swapped in 500 ms after creation, under the cover, which the layout
		// listener fills with the language list and which shows while the Language tab does. If
		// the fragment has been detached by then, nothing is swapped.
		new Handler().postDelayed(new Runnable() {

			public void run() {

				if (getActivity() == null) { return; }
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.replaceThisForConnect, languageFragment);
				// commitAllowingStateLoss does not throw if the activity's state has already been
				// saved by the time the delayed swap runs; in that case the swap may be lost on
				// restore.
				fragmentTransaction.commitAllowingStateLoss();

			}
		}, 500);

		// The callback fires after the next layout pass, when the cover has its size, and fills it
		// with the list.
		final RelativeLayout contentViewInfo = (RelativeLayout) getActivity().findViewById(R.id.coverForFragment);

		contentViewInfo    		         
		.getViewTreeObserver()
		.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);

	}


	/**
	 * Returns from a language's details to the list: the back button is hidden, the cover holding
	 * the list is shown again, and the static MainActivity.languageFragment is put back behind it
	 * with the backward animation pair.
	 */
	public void backFromLanguageDetails() {

		try {
			// Shared lock: a navigation that starts within 400 ms of another is ignored, so two
			// quick taps cannot start overlapping transactions.
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.GONE);
				getActivity().findViewById(R.id.coverForFragment).setVisibility(View.VISIBLE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Language");

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.languageFragment);
				fragmentTransaction.commit();

				// The lock is set only after commit succeeds; if an earlier step throws, the catch
				// skips this line and the lock stays clear.
				MainActivity.fragmentsTransitioning = true;

				// Clears the lock after a fixed 400 ms, whether or not the transaction has
				// finished by then.
				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

			}
		} catch (Exception e) {}

	}

	/**
	 * Opens the details page of the language whose index a row tap stored in
	 * MainActivity.languageIndex. The cover is hidden so that languagePage, shown in
	 * replaceThisForConnect, becomes visible, and the title comes from that entry's "name". An
	 * index outside languageArray throws, and the catch ends the method before any transaction
	 * starts.
	 */
	public void languageItemChosen() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.coverForFragment).setVisibility(View.GONE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText((String) MainActivity.languageArray.get(MainActivity.languageIndex).get("name"));

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_language_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				// Forward navigation slides in from the right; backward navigation in this class
				// uses the show_twitter/hide_facebook pair.
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, languagePage);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Language";

			}
		} catch (Exception e) {}

	}

	/**
	 * Language tab press: the same steps as backFromLanguageDetails, plus setting the tab bar
	 * image and recording Language as the current page.
	 */
	public void languagePressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.GONE);
				getActivity().findViewById(R.id.coverForFragment).setVisibility(View.VISIBLE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Language");

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_language_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.languageFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Language";
			}
		} catch (Exception e) {}

	}

	/**
	 * Logged-in users go to huddlesFragment, and others go to MainActivity.lockScreenFragment with
	 * the title "Huddles Login". Coming from Language or Lock Screen the view slides forward; from
	 * any other page it uses the backward pair.
	 */
	public void huddlesPressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				// The cover holding the language list is hidden in both branches, because only the
				// Language page shows it.
				getActivity().findViewById(R.id.coverForFragment).setVisibility(View.GONE);
				if (MainActivity.loggedIn) {
					Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
					backButton.setVisibility(View.GONE);

					TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
					connectTitle.setText("Huddles");

					ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
					secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					if (MainActivity.selectedToolsPage.equals("Language") || MainActivity.selectedToolsPage.equals("Lock Screen")) {
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					else {
						fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
					}
					fragmentTransaction.replace(R.id.replaceThisForConnect, huddlesFragment);
					fragmentTransaction.commit();

					MainActivity.fragmentsTransitioning = true;

					new Handler().postDelayed(new Runnable() {

						public void run() {
							MainActivity.fragmentsTransitioning = false;
						}
					}, 400);

					// Recorded page; because it is not Language or Lock Screen, a second
					// huddlesPressed would use the backward pair.
					MainActivity.selectedToolsPage = "Huddles";
				}

				else {
					Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
					backButton.setVisibility(View.GONE);

					TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
					connectTitle.setText("Huddles Login");

					ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
					secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					if (MainActivity.selectedToolsPage.equals("Language") || MainActivity.selectedToolsPage.equals("Lock Screen")) {
						fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					else {
						fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
					}
					fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.lockScreenFragment);
					fragmentTransaction.commit();

					MainActivity.fragmentsTransitioning = true;

					new Handler().postDelayed(new Runnable() {

						public void run() {
							MainActivity.fragmentsTransitioning = false;
						}
					}, 400);

					// Recording Lock Screen makes a later huddlesPressed slide forward again, for
					// example after logging in.
					MainActivity.selectedToolsPage = "Lock Screen";
				}
			}
		} catch (Exception e) {}

	}

	/**
	 * Forward from Huddles to the static MainActivity.myHuddlesFragment; the back button is shown
	 * because this is a subpage.
	 */
	public void myHuddlesPressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("My Huddles");

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.myHuddlesFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "My Huddles";
			}
		} catch (Exception e) {}


	}

	/**
	 * Back from My Huddles to this fragment's huddlesFragment; the back button is hidden again
	 * because Huddles is a top-level page.
	 */
	public void hideMyHuddles() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.GONE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Huddles");

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, huddlesFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Huddles";

			}
		} catch (Exception e) {}

	}


	/**
	 * Forward from My Huddles to MainActivity.createHuddleFragment.
	 */
	public void createHuddlePressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Create Huddle");

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.createHuddleFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Create Huddle";
			}
		} catch (Exception e) {}


	}


	/**
	 * Back from Create Huddle to My Huddles; the back button stays visible because My Huddles is
	 * itself a subpage.
	 */
	public void hideCreateHuddlePressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("My Huddles");

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.myHuddlesFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "My Huddles";

			}
		} catch (Exception e) {}


	}

	/**
	 * Forward to the member list of the huddle in MainActivity.selectedHuddleHashMap, titled with
	 * its "name". If that entry is missing, toString throws after the back button has already been
	 * shown, and the catch ends the method before any transaction starts.
	 */
	public void showMembersFragment() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText(MainActivity.selectedHuddleHashMap.get("name").toString());

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.myHuddleMembersFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Huddle Members";
			}
		} catch (Exception e) {}


	}

	/**
	 * Back from Huddle Members to My Huddles, restoring that title.
	 */
	public void hideMembersFragment() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("My Huddles");

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.myHuddlesFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "My Huddles";

			}
		} catch (Exception e) {}


	}

	/**
	 * Forward to this fragment's createHuddleMemberFragment; unlike the other forward methods it
	 * leaves the title unchanged.
	 */
	public void showCreateMemberFragment() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);
				
				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, createHuddleMemberFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Create Member";
			}
		} catch (Exception e) {}


	}

	/**
	 * Back from Create Member to Huddle Members; the title is left as it was.
	 */
	public void hideCreateMemberPressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.myHuddleMembersFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Huddle Members";
			}
		} catch (Exception e) {}


	}

	/**
	 * Forward to MainActivity.shapesFragment, keeping the Huddles tab image.
	 */
	public void showShapesFragment() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.shapesFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Shapes";
			}
		} catch (Exception e) {}


	}
	
	/**
	 * Back from Shapes to huddlesFragment, hiding the back button because Huddles is top level.
	 */
	public void hideShapesFragment() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.GONE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, huddlesFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Huddles";
			}
		} catch (Exception e) {}


	}

	/**
	 * Forward from Shapes to MainActivity.shapeDetailsFragment, not to languagePage, which is a
	 * separate ShapeDetailsFragment instance.
	 */
	public void showShapeDetailsFragment() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.shapeDetailsFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Shape Details";
			}
		} catch (Exception e) {}


	}

	/**
	 * Back from Shape Details to Shapes; the back button stays visible.
	 */
	public void hideShapeDetailsFragment() {

		try {
			if (!MainActivity.fragmentsTransitioning) {
				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_huddles_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.shapesFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "Shapes";
			}
		} catch (Exception e) {}


	}

	/**
	 * LTG tab press: the list cover is hidden and ltgFragment is shown.
	 */
	public void ltgPressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("LTG");

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.GONE);
				getActivity().findViewById(R.id.coverForFragment).setVisibility(View.GONE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_ltg_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				// Only the switch from Media uses the backward pair; coming from any other page,
				// including Language or Huddles, the view slides forward.
				if (!MainActivity.selectedToolsPage.equals("Media")) {
					fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				else {
					fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				}
				fragmentTransaction.replace(R.id.replaceThisForConnect, ltgFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "LTG";

			}
		} catch (Exception e) {}

	}

	/**
	 * Forward to ltgList, titled with MainActivity.ltgStage. selectedToolsPage stays LTG, so the
	 * tab-level animation choices treat this subpage like the LTG page.
	 */
	public void ltgListPressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText(MainActivity.ltgStage);

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.VISIBLE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_ltg_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, ltgList);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				MainActivity.selectedToolsPage = "LTG";

			}
		} catch (Exception e) {}

	}

	/**
	 * Back from the LTG list to ltgFragment; selectedToolsPage and the tab bar image are left as
	 * they are.
	 */
	public void backFromLTGList() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.GONE);

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("LTG");

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect, ltgFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

			}
		} catch (Exception e) {}

	}

	/**
	 * Media tab press: hides the list cover and always slides MainActivity.infoFragment in
	 * forward.
	 */
	public void mediaPressed() {

		try {
			if (!MainActivity.fragmentsTransitioning) {

				TextView connectTitle = (TextView) getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Media");

				Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
				backButton.setVisibility(View.GONE);
				getActivity().findViewById(R.id.coverForFragment).setVisibility(View.GONE);

				ImageView secondImageView = (ImageView) getActivity().findViewById(R.id.connectSecondBar);
				secondImageView.setImageResource(R.drawable.tools_bar_media_chosen);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.infoFragment);
				fragmentTransaction.commit();

				MainActivity.fragmentsTransitioning = true;

				new Handler().postDelayed(new Runnable() {

					public void run() {
						MainActivity.fragmentsTransitioning = false;
					}
				}, 400);

				// Recording Media makes the next ltgPressed use the backward pair.
				MainActivity.selectedToolsPage = "Media";

			}
		} catch (Exception e) {}

	}

	/**
	 * Hides the back button. It has no try block, so it needs the fragment to be attached when
	 * called.
	 */
	public void gotTwitterFeed() {
		Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
		backButton.setVisibility(View.GONE);
	}

	/**
	 * Offers a back press to each subpage in a fixed order. A block counts as failed when the
	 * subpage's backIntercepted call or the button lookup throws; when the call returns, the back
	 * button is clicked, which runs whatever listener is set on it. More than one block can
	 * succeed, and each success clicks the button once more.
	 */
	public void backIntercepted() {

		// Counts failed blocks; there are eight, so the count ranges from 0 to 8.
		int failCount = 0;

		try {
			languagePage.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
			failCount = 0;
		} catch (Exception e){failCount++;}

		try {
			ltgList.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
		} catch (Exception e){failCount++;}
		
		try {
			MainActivity.myHuddlesFragment.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
		} catch (Exception e){failCount++;}
		
		try {
			MainActivity.myHuddleMembersFragment.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
		} catch (Exception e){failCount++;}
		
		try {
			MainActivity.createHuddleFragment.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
		} catch (Exception e){failCount++;}
		
		try {
			createHuddleMemberFragment.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
		} catch (Exception e){failCount++;}
		
		try {
			MainActivity.shapesFragment.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
		} catch (Exception e){failCount++;}
		
		try {
			MainActivity.shapeDetailsFragment.backIntercepted();
			Button backButton = (Button) getActivity().findViewById(R.id.backInToolsButton);
			backButton.performClick();
		} catch (Exception e){failCount++;}
		
		// Nothing handled the back press
		if (failCount>7) {
			// Reached only when all eight blocks threw, so failCount is 8; a single successful
			// block keeps it at 7 or less and no broadcast is sent.
			Intent showBroadcast = new Intent();
			showBroadcast.setAction("CALL_IT_QUITS");
			getActivity().sendBroadcast(showBroadcast);
		}
		
	}

	/**
	 * Makes the mediaTopBarWhite image visible; like gotTwitterFeed it is not guarded, so it needs
	 * an attached activity.
	 */
	public void checkForActive() {
		ImageView topBarWhite = (ImageView) getActivity().findViewById(R.id.mediaTopBarWhite);
		topBarWhite.setVisibility(View.VISIBLE);  
	}

}
