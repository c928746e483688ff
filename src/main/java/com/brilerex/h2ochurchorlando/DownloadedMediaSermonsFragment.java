package com.brilerex.h2ochurchorlando;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The downloaded sermons of one series (MainActivity.downloadSeriesBitmapArray under
 * chosenSeries), shown on CHOSE_DOWNLOADED_SERIES on the screen of the streamed sermons list. A
 * tap opens the sermon, which then plays from its file; a long press offers to delete it.
 */
public class DownloadedMediaSermonsFragment extends MediaSermonsFragment implements OnItemLongClickListener
{
	ArrayList<HashMap<String, String>> sermons;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		((ListView)view.findViewById(R.id.media_list_view)).setOnItemLongClickListener(this);
	}

	@Override
	public void showSermons()
	{
		sermons = MainActivity.downloadSeriesBitmapArray.get(MainActivity.chosenSeries);
		MediaDetails[] rows = new MediaDetails[sermons.size()];
		for(int i=0; i<sermons.size(); i++) {
			rows[i] = new MediaDetails(0, sermons.get(i).get("title"), sermons.get(i).get("speaker"), sermons.get(i).get("date"), "", sermons.get(i).get("link"));
		}
		((ListView)view.findViewById(R.id.media_list_view)).setAdapter(new MediaArrayAdapter(getActivity(), R.layout.media_list_view, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position, long id)
	{
		MainActivity.chosenSermonTitle = sermons.get(position).get("title");
		MainActivity.chosenSermonDate = sermons.get(position).get("date");
		MainActivity.chosenSermonSpeaker = sermons.get(position).get("speaker");
		MainActivity.chosenSermonAudio = sermons.get(position).get("link");
		// A download's record holds no notes or video link.
		MainActivity.chosenSermonNotes = "";
		MainActivity.chosenSermonVideo = "";

		Intent intent = new Intent();
		intent.setAction("SERMON_DETAILS");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View row, final int position, long id)
	{
		ContextThemeWrapper ctw;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setCancelable(true);
		builder.setTitle("Delete \"" + sermons.get(position).get("title") + "\" from this device?");
		builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteSermon(position);
			}
		});
		builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		return true;
	}

	/**
	 * Removes the file and its entry; a series left without sermons goes with its key, as
	 * MainActivity reads each saved series' first entry back at start.
	 */
	public void deleteSermon(int position)
	{
		new File(sermons.get(position).get("audio")).delete();
		sermons.remove(position);
		if(sermons.size() == 0) {
			MainActivity.downloadSeriesBitmapArray.remove(MainActivity.chosenSeries);
			MainActivity.downloadSeriesKeys.remove(MainActivity.chosenSeries);
		} else {
			showSermons();
		}
		getActivity().startService(new Intent(getActivity(), DownloadSermonService.class));

		Intent intent = new Intent();
		intent.setAction("DELETED_FROM_DOWNLOADS");
		getActivity().sendBroadcast(intent);
	}
}
