/*
 * Lists each series that has downloaded sermons as a row built in code under the layout's
 * addToScroll container, with its artwork decoded from the first saved sermon's Base64 "bitmap"
 * entry. onActivityCreated also sets MainActivity.inDownloaded so the following screens know they
 * came from here. Tapping a row stores the series name and its artwork in MainActivity's shared
 * fields before broadcasting, so whatever reacts to the broadcast reads them already set.
 * backIntercepted lets MainActivity route the back key through this screen's button.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The series that have downloaded sermons (MainActivity.downloadSeriesKeys), shown by
 * downloadsPressed: one row each with the artwork saved with its sermons and its name. A tap
 * sends CHOSE_DOWNLOADED_SERIES.
 */
public class DownloadedMediaFragment extends Fragment
{
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.downloaded_media_fragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The back buttons of the sermons and details screens return to this list while it is set.
		MainActivity.inDownloaded = true;

		// addToScroll comes from downloaded_media_fragment; the rows are appended in the order of
		// downloadSeriesKeys.
		LinearLayout seriesList = (LinearLayout)view.findViewById(R.id.addToScroll);
		float displayDensity = getActivity().getResources().getDisplayMetrics().density;

		for(int i=0; i<MainActivity.downloadSeriesKeys.size(); i++) {
			String series = MainActivity.downloadSeriesKeys.get(i);
			// Every listed series must keep at least one entry, as deleteSermon ensures by
			// dropping a series once it is empty; the first entry's JPEG bytes serve as the series
			// artwork.
			byte[] artwork = Base64.decode(MainActivity.downloadSeriesBitmapArray.get(series).get(0).get("bitmap"), Base64.DEFAULT);
			// Declared final so the row's click listener can hand the same bitmap on.
			final Bitmap bitmap = BitmapFactory.decodeByteArray(artwork, 0, artwork.length);

			RelativeLayout seriesLayout = new RelativeLayout(getActivity());
			seriesLayout.setBackgroundColor(Color.WHITE);
			// The series name as tag is what the click listener reads back into chosenSeries.
			seriesLayout.setTag(series);

			ImageView seriesImage = new ImageView(getActivity());
			// The name text is placed RIGHT_OF this id inside the row.
			seriesImage.setId(400);
			seriesImage.setImageBitmap(bitmap);
			seriesImage.setScaleType(ScaleType.FIT_XY);
			// 135 by 70 dp; at density 2 that is 270 by 140 px, stretched to fit by FIT_XY.
			seriesLayout.addView(seriesImage, new RelativeLayout.LayoutParams((int)(135.0f * displayDensity), (int)(70.0f * displayDensity)));

			TextView seriesName = new TextView(getActivity());
			seriesName.setTextColor(Color.BLACK);
			seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
			seriesName.setText(series);
			seriesName.setTypeface(MainActivity.openSans);
			seriesName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			seriesName.setPadding((int) (10f*displayDensity), 0, 0, 0);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(70f * displayDensity));
			textParams.addRule(RelativeLayout.RIGHT_OF, 400);
			seriesLayout.addView(seriesName, textParams);

			seriesLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MainActivity.chosenSeries = (String)v.getTag();
					// The details screen shows currentSeriesCorneredBitmap, and a new download
					// saves currentSeriesBitmap, so both are set to the same artwork.
					MainActivity.currentSeriesBitmap = bitmap;
					MainActivity.currentSeriesCorneredBitmap = bitmap;

					Intent intent = new Intent();
					intent.setAction("CHOSE_DOWNLOADED_SERIES");
					getActivity().sendBroadcast(intent);
				}
			});

			// Row height of 70 dp matches the image and the text, so each row is exactly one image
			// tall.
			seriesList.addView(seriesLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(70.0f * displayDensity)));
		}
	}

	/**
	 * Clicks this screen's back button, so it throws when the screen is not showing.
	 */
	public void backIntercepted()
	{
		Button back = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		back.performClick();
	}
}
