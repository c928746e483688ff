/*
 * Shows one series' sermons and reacts to taps on them. onCreateView keeps the inflated root in
 * view, then onActivityCreated fills in the series name and picture from MainActivity's static
 * fields, registers this fragment as the list's tap listener and calls showSermons. showSermons
 * scans PodcastService's parallel lists and records in sermonIndexes which feed entry each row
 * came from. onItemClick relies on that mapping, so it must match the rows that are on screen.
 */
package com.brilerex.h2ochurchorlando;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sermons of one series (MainActivity.chosenSeries), shown on CHOSE_SERIES: the series artwork
 * above one row per sermon of PodcastService's lists. A tap sets MainActivity's chosenSermon*
 * fields and sends SERMON_DETAILS.
 */
public class MediaSermonsFragment extends Fragment implements OnItemClickListener
{
	/**
	 * The root from onCreateView. onActivityCreated and showSermons find their views through it,
	 * so both must run after inflation.
	 */
	View view;
	/**
	 * The index in PodcastService's lists of each row's sermon.
	 */
	List<Integer> sermonIndexes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the view to container itself.
		view = inflater.inflate(R.layout.media_sermons_fragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		((TextView)view.findViewById(R.id.seriesName)).setText(MainActivity.chosenSeries);
		((ImageView)view.findViewById(R.id.seriesImage)).setImageBitmap(MainActivity.currentSeriesBitmap);
		((ListView)view.findViewById(R.id.media_list_view)).setOnItemClickListener(this);
		showSermons();
	}

	public void showSermons()
	{
		// Both lists are rebuilt on each call, so calling it again never leaves stale or duplicate
		// indexes, and position i of the list always maps to sermonIndexes.get(i).
		sermonIndexes = new ArrayList<Integer>();
		List<MediaDetails> rows = new ArrayList<MediaDetails>();
		for(int s=0; s<PodcastService.series.size(); s++)
		{
			// For example, with series entries A, B, A and chosenSeries A, the loop adds indexes 0
			// and 2 and builds two rows.
			if(PodcastService.series.get(s).equals(MainActivity.chosenSeries))
			{
				sermonIndexes.add(s);
				// The row's subtitle is the date, two spaces, then the length. The length is also
				// passed again on its own, followed by the audio link.
				rows.add(new MediaDetails(0, (String)PodcastService.titles.get(s), (String)PodcastService.speaker.get(s),
						PodcastService.dates.get(s) + "  " + PodcastService.lengths.get(s), (String)PodcastService.lengths.get(s), (String)PodcastService.links.get(s)));
			}
		}

		((ListView)view.findViewById(R.id.media_list_view)).setAdapter(new MediaArrayAdapter(getActivity(), R.layout.media_list_view, rows.toArray(new MediaDetails[rows.size()])));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position, long id)
	{
		// This turns the list position back into the feed index. In the example above, a tap on
		// position 1 reads entry 2 from each PodcastService list.
		int s = sermonIndexes.get(position);
		MainActivity.chosenSermonTitle = (String)PodcastService.titles.get(s);
		MainActivity.chosenSermonDate = (String)PodcastService.dates.get(s);
		MainActivity.chosenSermonSpeaker = (String)PodcastService.speaker.get(s);
		MainActivity.chosenSermonAudio = (String)PodcastService.links.get(s);
		MainActivity.chosenSermonVideo = (String)PodcastService.vimeoLink.get(s);
		MainActivity.chosenSermonNotes = (String)PodcastService.bibleLink.get(s);

		// The SERMON_DETAILS receiver reads the chosenSermon fields, which is why they are all set
		// before the broadcast is sent.
		Intent intent = new Intent();
		intent.setAction("SERMON_DETAILS");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Clicks this screen's back button, so it throws when the screen is not showing.
	 */
	public void backIntercepted()
	{
		// This searches the activity's whole view tree, not just this fragment's own view.
		Button back = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		back.performClick();
	}
}
