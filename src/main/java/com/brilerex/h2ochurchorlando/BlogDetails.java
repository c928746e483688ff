/*
 * Shows one blog post, chosen by MainActivity.blogActiveIndex, from the parallel lists in
 * BlogService (titles, dates, imageStatus, images and lengths). onActivityCreated registers a
 * one-shot global layout listener on the info container and wires the zoom buttons. Once the
 * container has been laid out, the listener picks a screen-size bucket and builds a ScrollView
 * holding an author and date row, the title, an optional image with a shadow, and the HTML
 * description, then adds it to the container. showDetails removes that tree and rebuilds it for a
 * new index before playing a hide and slide-up animation, while refreshFontSizes only reapplies
 * text and sizes. The zoom level is a numeric string in MainActivity.zoomLevelBlog, saved to
 * shared preferences, and every text size is a base size plus that offset.
 */
package com.brilerex.h2ochurchorlando;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BlogDetails extends Fragment {
	
	/**
	 * These views are created in code by the layout listener, not inflated, so showDetails and
	 * refreshFontSizes can only use them after the listener has run at least once.
	 */
	TextView title, dateText, description, churchNameText;
	ImageView postImage, imageShadow;
	/**
	 * None of these animations is assigned in this class; showDetails calls setFillAfter on
	 * hideBlogDown and slideBlogUp, so both must be set before it runs.
	 */
	public Animation slideBlogUp, slideBlogDown, hideBlogDown;
	ProgressBar spinner;
	ScrollView sv;
	/**
	 * Holds one of "small", "normal", "large" or "huge". Every sizing branch tests it as two
	 * pairs, so each of the four values falls into exactly one branch.
	 */
	String screenSizeLocal = "normal";
	
	Button zoomIn, zoomOut;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.blog_details,container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Log.v("Firing","Blog Frag HERE");
		
		// The container comes from the activity, not from this fragment's view. The listener
		// delays building until the container has real dimensions.
		RelativeLayout actualBlogContainer = (RelativeLayout)getActivity().findViewById(R.id.infoContainer);
		ViewTreeObserver vto = actualBlogContainer.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
		
		final TextView textView = (TextView)getActivity().findViewById(R.id.blogName);
		
		// Assumes blogActiveIndex is already a valid index into BlogService.titles.
		textView.setText(BlogService.titles.get(MainActivity.blogActiveIndex));
		
		// The zoom buttons below save their level; each post starts at the saved one.
		MainActivity.zoomLevelBlog = getActivity().getSharedPreferences("calvaryprefs", getActivity().MODE_PRIVATE).getString("blog zoom", MainActivity.zoomLevelBlog);
		zoomIn = (Button)getActivity().findViewById(R.id.zoomIn);
		zoomIn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("Clicked Zoom In Button","Zoom In Blog");
				// The zoom offset is kept as a string, so it is parsed, changed and turned back
				// into a string. For example, "0" becomes "1", and a normal-screen title then
				// grows from 25dp to 26dp.
				int currentZoom = Integer.parseInt(MainActivity.zoomLevelBlog);
				currentZoom = currentZoom + 1;
				MainActivity.zoomLevelBlog = Integer.valueOf(currentZoom).toString();

				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("calvaryprefs", getActivity().MODE_PRIVATE);
				SharedPreferences.Editor e = sharedPreferences.edit();
				e.putString("blog zoom", MainActivity.zoomLevelBlog);
				// commit writes synchronously, so the saved level is on disk before
				// refreshFontSizes runs.
				e.commit();
				
				// Only sizes and text are reapplied here; the view tree is not rebuilt.
				refreshFontSizes();
			}
		});

		zoomOut = (Button)getActivity().findViewById(R.id.zoomOut);
		zoomOut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("Clicked Zoom Out Button","Zoom Out Blog");
				// The offset can go below zero. For example, at "-3" a normal-screen description
				// is 16 - 3 = 13dp.
				int currentZoom = Integer.parseInt(MainActivity.zoomLevelBlog);
				currentZoom = currentZoom - 1;
				MainActivity.zoomLevelBlog = Integer.valueOf(currentZoom).toString();

				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("calvaryprefs", getActivity().MODE_PRIVATE);
				SharedPreferences.Editor e = sharedPreferences.edit();
				e.putString("blog zoom", MainActivity.zoomLevelBlog);
				e.commit();
				
				refreshFontSizes();
			}
		});
	}

	/**
	 * Only hides the spinner; it does not reload any post data.
	 */
	public void reloadBlog() {
		spinner = (ProgressBar)getActivity().findViewById(R.id.spinner);
		spinner.setVisibility(View.GONE);
	}
	
	/**
	 * Registered once in onActivityCreated, and also called directly by showDetails to rebuild the
	 * post for a new index.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {

	    @Override
	    public void onGlobalLayout() {
	    	//Here we check the screen size so the text sizes and margins can be chosen from it:
	    	try {
				Configuration configuration= getResources().getConfiguration();
				// Masking keeps only the size bits of screenLayout, which are then matched against
				// the four size constants.
				final int screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
				// If reading the configuration throws first, this line is never reached and
				// screenSizeLocal keeps its earlier value, which starts as "normal". The default
				// case treats undefined or unknown sizes as "huge".
				screenSizeLocal = "large";
				switch(screenSize) {
			        case Configuration.SCREENLAYOUT_SIZE_SMALL:
			            Log.v("SMALL SCREEN","We have a small screen");
			            screenSizeLocal = "small";
			            break;

			        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			            Log.v("NORMAL SCREEN","We have a normal screen");
			            screenSizeLocal = "normal";
			            break;

			        case Configuration.SCREENLAYOUT_SIZE_LARGE:
			            Log.v("LARGE SCREEN","We have a large screen");
			            screenSizeLocal = "large";
			            break;

			        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			            Log.v("XLARGE SCREEN","We have a XLARGE screen");
			            screenSizeLocal = "huge";
			            break;
			        default:
						screenSizeLocal = "huge";
						break;
			    }
			} catch (Exception e) {
			}  
	    	//Hide the loading spinner once blog posts are available:
	    	try{
	    		spinner = (ProgressBar)getActivity().findViewById(R.id.spinner);
	    		// The spinner stays visible while the title list is empty. Any exception here,
	    		// such as a missing spinner view, is swallowed so that building continues.
	    		if (BlogService.titles.size() > 0) {
	    			spinner.setVisibility(View.GONE);
	    		}
	    	} catch(Exception E) {
	    		
	    	}
	    	RelativeLayout actualBlogContainer = (RelativeLayout)getActivity().findViewById(R.id.infoContainer);
	    	Log.v("Blog Height","Blog Content Height: " + actualBlogContainer.getHeight());
	    	
            // Unregistering makes the automatic build happen only once. The method was renamed at
            // API 16, so the call is chosen by platform version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                actualBlogContainer.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            } else {
            	actualBlogContainer.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            }

			// density converts dp to pixels. For example, at density 2.0 a 20dp margin becomes
			// 40px.
			float scale = getResources().getDisplayMetrics().density;
			int bottomPadding = actualBlogContainer.getHeight();
			int tableLayoutHeight = bottomPadding;
			int tableLayoutWidth = actualBlogContainer.getWidth();

			//Defines the blog post template:
			sv = new ScrollView(getActivity());
			// RelativeLayout params are used because the ScrollView goes into the RelativeLayout
			// container.
			LayoutParams svParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sv.setLayoutParams(svParam);
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);

			final LinearLayout l1 = new LinearLayout(getActivity());
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			l1 .setLayoutParams(params1);
			l1.setBackgroundColor(Color.TRANSPARENT);
			l1.setOrientation(LinearLayout.VERTICAL);
			sv.addView(l1);
			
			final RelativeLayout rLayout1 = new RelativeLayout(getActivity());
			// LinearLayout params are used because this row is added to the vertical LinearLayout
			// l1.
			LayoutParams rMainParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

			//The author name shown in the row with the date:
			churchNameText = new TextView(getActivity());
			RelativeLayout.LayoutParams rChurchParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			churchNameText.setText("Sam Calder");
			churchNameText.setTypeface(MainActivity.openSans);
			
			// Normal and small screens use 14dp plus the zoom offset with 20dp margins; large and
			// huge screens use 24dp plus the offset with 50dp margins.
			if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
				churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 + Integer.parseInt(MainActivity.zoomLevelBlog));
				
				int margin = (int)(20*scale);
				rChurchParams.setMargins(margin, margin, margin, 0);
			}
			if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
				churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 + Integer.parseInt(MainActivity.zoomLevelBlog));
				
				int margin = (int)(50*scale);
				rChurchParams.setMargins(margin, margin, margin, 0);
			}

			churchNameText.setId(999);
			churchNameText.setTextColor(Color.parseColor("#222222"));
			rLayout1.addView(churchNameText,rChurchParams);

			//Date Text for the date of the post:
			dateText = new TextView(getActivity());
			RelativeLayout.LayoutParams rDateParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// Takes the date of the post from the blog dates list
			dateText.setText(BlogService.dates.get(MainActivity.blogActiveIndex));
			dateText.setTypeface(MainActivity.openSans);
			// Author and date both fill the same RelativeLayout with no positioning rules, so they
			// overlap. Left-aligned name text and right-aligned date text make them read as one
			// row.
			dateText.setGravity(Gravity.RIGHT);
			
			if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
				dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 + Integer.parseInt(MainActivity.zoomLevelBlog));
				
				int margin = (int)(20*scale);
				rDateParams.setMargins(margin, margin, (int)(40*scale), 0);
			}
			if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
				dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 + Integer.parseInt(MainActivity.zoomLevelBlog));
				
				int margin = (int)(50*scale);
				rDateParams.setMargins(margin, margin, (int)(75*scale), 0);
			}
			
			dateText.setId(991);
			dateText.setTextColor(Color.parseColor("#222222"));
			rLayout1.addView(dateText,rDateParams);

			l1.addView(rLayout1,rMainParams);
			
			final RelativeLayout rLayoutTitle = new RelativeLayout(getActivity());
			LayoutParams rTitleContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
			
			//Post title below the date row:
			title = new TextView(getActivity());
			RelativeLayout.LayoutParams rTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			title.setBackgroundColor(Color.TRANSPARENT);
			title.setText(BlogService.titles.get(MainActivity.blogActiveIndex));
			title.setTextColor(Color.parseColor("#636467"));
			// A null typeface with BOLD uses the default family, unlike the openSans face on the
			// author and date.
			title.setTypeface(null,Typeface.BOLD);
          
			if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25 + Integer.parseInt(MainActivity.zoomLevelBlog));
				
				int margin = (int)(20*scale);
				rTitleParams.setMargins(margin, (int)(5*scale), margin, 0);
			}
			
			if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45 + Integer.parseInt(MainActivity.zoomLevelBlog));
				
				int margin = (int)(50*scale);
				rTitleParams.setMargins(margin, (int)(5*scale), margin, 0);
			}
			
			rLayoutTitle.addView(title,rTitleParams);

			l1.addView(rLayoutTitle,rTitleContainerParams);
			
			// An imageStatus of "None" skips both the image and its shadow, so the description
			// follows the title directly.
			if (!(BlogService.imageStatus.get(MainActivity.blogActiveIndex).equals("None"))) {
				ImageView postImage = new ImageView(getActivity());
				postImage.setId(1400);
				
				LinearLayout.LayoutParams paramImage;
				// Tablets get a 400dp square image and other devices a 200dp square.
				if (MainActivity.isTablet) {
					int width = (int)(400*scale);
					int height = (int)(400*scale);
					paramImage = new LinearLayout.LayoutParams(width,height);
				} else {
					int width = (int)(200*scale);
					int height = width;
					paramImage = new LinearLayout.LayoutParams(width,height);
				}	
				// The negative bottom margin pulls the shadow up by 2dp so it sits against the
				// image.
				paramImage.setMargins(0, (int)(10*scale), 0, (int)(-2*scale));
				
				// The images list holds either the string "N/A" or a Bitmap, so the entry is
				// compared through toString before the cast. With "N/A" the empty ImageView still
				// takes up its box.
				if (!(BlogService.images.get(MainActivity.blogActiveIndex).toString().equals("N/A"))) { 
					postImage.setImageBitmap((Bitmap) BlogService.images.get(MainActivity.blogActiveIndex));
				}
				postImage.setAdjustViewBounds(true);
				paramImage.gravity = Gravity.CENTER_HORIZONTAL;
				// FIT_XY stretches the bitmap to fill the square box, whatever its aspect ratio.
				postImage.setScaleType(ImageView.ScaleType.FIT_XY);
				
				l1.addView(postImage,paramImage);  
				
				// The shadow matches the image width and is 20dp tall.
				imageShadow = new ImageView(getActivity());
				imageShadow.setAdjustViewBounds(true);
				LinearLayout.LayoutParams shadowParams;
				if (MainActivity.isTablet) {
					int width = (int)(400*scale);
					int height = (int)(20*scale);
					shadowParams = new LinearLayout.LayoutParams(width,height);
				} else {
					int width = (int)(200*scale);
					int height = (int)(20*scale);
					shadowParams = new LinearLayout.LayoutParams(width,height);
				}	
				shadowParams.gravity = Gravity.CENTER_HORIZONTAL;
				imageShadow.setImageResource(R.drawable.socialshadow3);
				l1.addView(imageShadow,shadowParams);
			}
			
			//Description of the post:
			description = new TextView(getActivity());
			LinearLayout.LayoutParams rDescriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// The post body HTML is read from BlogService.lengths at the active index.
			String descriptionString = BlogService.lengths.get(MainActivity.blogActiveIndex).toString();
			
			// Each occurrence of the marker phrase gets a line break and a horizontal rule before
			// it. Each list-item opening tag becomes two line breaks and a bullet, so list entries
			// show as separate lines.
			descriptionString = descriptionString.replace("Talk It Over", "<br><hr/>Talk It Over");
			descriptionString = descriptionString.replace("<li>","<br><br>\u2022");
			// The non-greedy pattern removes each image tag up to its first closing bracket. For
			// example, "a<img src=x>b" becomes "ab", so no image markup is left in the text.
			descriptionString = descriptionString.replaceAll("<img.+?>", "");
			description.setText(Html.fromHtml(descriptionString));	
			description.setTypeface(null, Typeface.NORMAL);
			
			if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
				description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + Integer.parseInt(MainActivity.zoomLevelBlog));
				
				int margin = (int)(20*scale);
				rDescriptionParams.setMargins(margin, margin, (int)(40*scale), (int)(5*scale));
			}
			if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
				description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26 + Integer.parseInt(MainActivity.zoomLevelBlog));
				// Large and huge screens use 50dp left, 20dp top, 75dp right and 5dp bottom
				// margins.
				rDescriptionParams.setMargins((int)(50*scale), (int)(20*scale), (int)(75*scale), (int)(5*scale));
			}
			description.setTextColor(Color.parseColor("#555555"));

			l1.addView(description,rDescriptionParams);
			
			// sv keeps a reference to this ScrollView, and showDetails removes exactly that view
			// before rebuilding.
			actualBlogContainer.addView(sv);

			// The ScrollView was added after the zoom buttons, so bringing the buttons to the
			// front keeps them above the post.
			actualBlogContainer.bringChildToFront((ImageView)getActivity().findViewById(R.id.zoomButtons));

	    }


    };
    
	/**
	 * This must run after the layout listener has built the post. It builds the post anew with that
	 * listener for the current blogActiveIndex, then sets the new views.
	 */
	public void showDetails() {

		// The image and its shadow are there only for a post that has one, so the post's views are
		// built again for the new post.
		((RelativeLayout)getActivity().findViewById(R.id.infoContainer)).removeView(sv);
		// Calling the listener directly rebuilds every view and reassigns the fields, so the lines
		// below act on the new views.
		onGlobalLayoutListenerHere.onGlobalLayout();
		((TextView)getActivity().findViewById(R.id.blogName)).setText(BlogService.titles.get(MainActivity.blogActiveIndex));

		//Reset text for when a new blog item is clicked (which changes the data in each piece)
		title.setText(BlogService.titles.get(MainActivity.blogActiveIndex));
		churchNameText.setText("Sam Calder");
		dateText.setText(BlogService.dates.get(MainActivity.blogActiveIndex));
		
		float scale = getResources().getDisplayMetrics().density;
		
		LinearLayout.LayoutParams rDescriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		// These description margins (45dp or 70dp sides, 10dp top) differ from the ones the
		// listener and refreshFontSizes apply.
		if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
			int marginSide = (int)(45*scale);
			int marginTop = (int)(10*scale);
			int marginBottom = (int)(5*scale);
			rDescriptionParams.setMargins(marginSide, marginTop, marginSide, marginBottom);
		}
		if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
			int marginSide = (int)(70*scale);
			int marginTop = (int)(10*scale);
			int marginBottom = (int)(5*scale);
			rDescriptionParams.setMargins(marginSide, marginTop, marginSide, marginBottom);
		}
		

		// Description params are replaced before the sizes and text below are applied.
		description.setLayoutParams(rDescriptionParams);
		if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25 + Integer.parseInt(MainActivity.zoomLevelBlog));	
			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 + Integer.parseInt(MainActivity.zoomLevelBlog));
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 + Integer.parseInt(MainActivity.zoomLevelBlog));
			description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + Integer.parseInt(MainActivity.zoomLevelBlog));
		}
		if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45 + Integer.parseInt(MainActivity.zoomLevelBlog));
			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 + Integer.parseInt(MainActivity.zoomLevelBlog));
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 + Integer.parseInt(MainActivity.zoomLevelBlog));
			description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26 + Integer.parseInt(MainActivity.zoomLevelBlog));
		}
		// Applies the same marker, list-item and image-tag rewriting as the listener before
		// converting the HTML.
		String descriptionString = BlogService.lengths.get(MainActivity.blogActiveIndex).toString();
		
		descriptionString = descriptionString.replace("Talk It Over", "<br><hr/>Talk It Over");
		descriptionString = descriptionString.replace("<li>","<br><br>\u2022");
		descriptionString = descriptionString.replaceAll("<img.+?>", "");
		
		description.setText(Html.fromHtml(descriptionString));	
		
		Log.v("Attempting","Attempting actual translation Blog Details");
		final RelativeLayout rblogMain = (RelativeLayout)getActivity().findViewById(R.id.infoContainer);
		// fillAfter keeps the container in its hidden end state until the slide-up starts.
		rblogMain.startAnimation(hideBlogDown);
		hideBlogDown.setFillAfter(true);
		

		// After 10ms the container is made visible, and 20ms later the slide-up animation starts.
		rblogMain.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The fragment may be detached by the time this delayed task runs, so it returns
				// without touching views.
				if (getActivity() == null) { return; }
				final RelativeLayout rblogMain = (RelativeLayout)getActivity().findViewById(R.id.infoContainer);
				rblogMain.setVisibility(View.VISIBLE);
				rblogMain.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (getActivity() == null) { return; }
						((RelativeLayout)getActivity().findViewById(R.id.infoContainer)).startAnimation(slideBlogUp);
						slideBlogUp.setFillAfter(true);
					}
				}, 20);
			}
		}, 10);
	}

	/**
	 * Runs after a zoom change. It reapplies text, description margins and sizes from the current
	 * screen-size bucket and zoom offset to the views the listener built.
	 */
	public void refreshFontSizes() {
		//Reset text and sizes after the zoom level changes
		title.setText(BlogService.titles.get(MainActivity.blogActiveIndex));
		churchNameText.setText("Sam Calder");
		dateText.setText(BlogService.dates.get(MainActivity.blogActiveIndex));
		
		float scale = getResources().getDisplayMetrics().density;
		
		LinearLayout.LayoutParams rDescriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
			int margin = (int)(20*scale);
			
			// These margins match the ones the listener uses when it first builds the description.
			rDescriptionParams.setMargins(margin, margin, (int)(40*scale), (int)(5*scale));
		}
		if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
			rDescriptionParams.setMargins((int)(50*scale), (int)(20*scale), (int)(75*scale), (int)(5*scale));
		}

		description.setLayoutParams(rDescriptionParams);
		String descriptionString = BlogService.lengths.get(MainActivity.blogActiveIndex).toString();
		
		descriptionString = descriptionString.replace("Talk It Over", "<br><hr/>Talk It Over");
		descriptionString = descriptionString.replace("<li>","<br><br>\u2022");
		descriptionString = descriptionString.replaceAll("<img.+?>", "");
		
		description.setText(Html.fromHtml(descriptionString));	
		
		if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25 + Integer.parseInt(MainActivity.zoomLevelBlog));	
			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 + Integer.parseInt(MainActivity.zoomLevelBlog));
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 + Integer.parseInt(MainActivity.zoomLevelBlog));
			description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + Integer.parseInt(MainActivity.zoomLevelBlog));
		}
		if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45 + Integer.parseInt(MainActivity.zoomLevelBlog));
			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 + Integer.parseInt(MainActivity.zoomLevelBlog));
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 + Integer.parseInt(MainActivity.zoomLevelBlog));
			description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26 + Integer.parseInt(MainActivity.zoomLevelBlog));
		}
	}

	/**
	 * Forwards a back press by simulating a click on the activity's back-to-series button.
	 */
	public void backIntercepted() {
		Button thisButton = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		thisButton.performClick();
	}

	/**
	 * Shows the blog main container, which is a different view from the info container that holds
	 * the post.
	 */
	public void checkForActive() {
		final RelativeLayout rblogMain = (RelativeLayout)getActivity().findViewById(R.id.blogMainContainer);
		rblogMain.setVisibility(View.VISIBLE);
	}
	
}
