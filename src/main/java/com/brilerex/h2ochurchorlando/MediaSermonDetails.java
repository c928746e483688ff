package com.brilerex.h2ochurchorlando;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One sermon (MainActivity's chosenSermon* fields), shown on SERMON_DETAILS: the series artwork,
 * title, speaker and date, a player for its audio (the downloaded file when there is one, else
 * the feed's link), its notes and video links when it has them, and its download into the public Podcasts folder, recorded in
 * MainActivity.downloadSeriesBitmapArray under the series name.
 */
public class MediaSermonDetails extends Fragment implements OnCompletionListener, OnPreparedListener
{
	View view;
	MediaPlayer mediaPlayer;
	boolean preparing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.media_sermon_details, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		((ImageView)view.findViewById(R.id.seriesImage)).setImageBitmap(MainActivity.currentSeriesCorneredBitmap);
		((TextView)view.findViewById(R.id.title)).setText(MainActivity.chosenSermonTitle);
		((TextView)view.findViewById(R.id.message)).setText(MainActivity.chosenSermonSpeaker + "\n" + MainActivity.chosenSermonDate);

		view.findViewById(R.id.playButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playPressed();
			}
		});

		view.findViewById(R.id.downloadButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// One download at a time, and none of a sermon that is already on the device.
				if(MainActivity.currentlyDownloadingSermon || downloadedSermon() != null) {
					return;
				}
				if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// MainActivity asks with request code 1 and calls gotDownloadPermission once granted.
					Intent intent = new Intent();
					intent.setAction("AUDIO_PERMISSION");
					getActivity().sendBroadcast(intent);
					return;
				}
				gotDownloadPermission();
			}
		});

		offerLink(R.id.notesButton, MainActivity.chosenSermonNotes, "Open Sermon Notes With...");
		offerLink(R.id.videoButton, MainActivity.chosenSermonVideo, "Open Sermon Video With...");

		updateImageStatus();
	}

	/**
	 * Shows the button only when the sermon has the link (PodcastService gives "N/A" when the feed
	 * has none); a tap offers the link to a chooser.
	 */
	void offerLink(int buttonId, final String link, final String chooserTitle)
	{
		View button = view.findViewById(buttonId);
		button.setVisibility(link == null || link.isEmpty() || link.equals("N/A") ? View.GONE : View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), chooserTitle));
			}
		});
	}

	/**
	 * Starts, pauses or resumes the sermon. Taps are ignored while the audio is being prepared.
	 */
	public void playPressed()
	{
		Button playButton = (Button)view.findViewById(R.id.playButton);

		if(mediaPlayer == null) {
			HashMap<String, String> download = downloadedSermon();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			try {
				mediaPlayer.setDataSource(download != null ? download.get("audio") : MainActivity.chosenSermonAudio);
				mediaPlayer.prepareAsync();
				preparing = true;
				playButton.setText("Pause");
			} catch (Exception e) {
				e.printStackTrace();
				destroyMediaPlayer();
			}
		} else if(preparing) {
			return;
		} else if(mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playButton.setText("Play");
		} else {
			mediaPlayer.start();
			playButton.setText("Pause");
		}
	}

	@Override
	public void onPrepared(MediaPlayer player)
	{
		preparing = false;
		player.start();
	}

	/**
	 * At the end of the sermon, or after an error, the player is released and the next tap
	 * starts it again.
	 */
	@Override
	public void onCompletion(MediaPlayer player)
	{
		destroyMediaPlayer();
		((Button)view.findViewById(R.id.playButton)).setText("Play");
	}

	public void destroyMediaPlayer()
	{
		if(mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		preparing = false;
	}

	@Override
	public void onDestroyView()
	{
		destroyMediaPlayer();
		super.onDestroyView();
	}

	/**
	 * The download entry of the chosen sermon, found by its link, or null.
	 */
	HashMap<String, String> downloadedSermon()
	{
		if(MainActivity.downloadSeriesBitmapArray.containsKey(MainActivity.chosenSeries)) {
			for(HashMap<String, String> sermon : MainActivity.downloadSeriesBitmapArray.get(MainActivity.chosenSeries)) {
				if(sermon.get("link").equals(MainActivity.chosenSermonAudio)) {
					return sermon;
				}
			}
		}
		return null;
	}

	/**
	 * Shows on the download button whether the sermon is on the device or on its way.
	 */
	public void updateImageStatus()
	{
		Button downloadButton = (Button)view.findViewById(R.id.downloadButton);
		if(downloadedSermon() != null) {
			downloadButton.setText("Downloaded");
		} else if(MainActivity.currentlyDownloadingSermon && MainActivity.downloadingSermonDate.equals(MainActivity.chosenSermonDate)) {
			downloadButton.setText("Downloading");
		} else {
			downloadButton.setText("Download");
		}
	}

	/**
	 * Throws when this screen is not showing; MainActivity then shows the bell.
	 */
	public void checkForActive()
	{
		getView().setVisibility(View.VISIBLE);
	}

	public void gotDownloadPermission()
	{
		MainActivity.currentlyDownloadingSermon = true;
		MainActivity.downloadingSermonDate = MainActivity.chosenSermonDate;
		new DownloadAudioTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MainActivity.chosenSermonAudio);
		updateImageStatus();
	}

	/**
	 * Clicks this screen's back button, so it throws when the screen is not showing.
	 */
	public void backIntercepted()
	{
		Button back = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		back.performClick();
	}

	/**
	 * Fetches the audio file and saves it with the series artwork; the sermon's details are taken
	 * when the task is made, so leaving the screen meanwhile changes nothing.
	 */
	private class DownloadAudioTask extends AsyncTask<String, Void, String>
	{
		Context context = getActivity().getApplicationContext();
		String series = MainActivity.chosenSeries;
		Bitmap artwork = MainActivity.currentSeriesBitmap;
		HashMap<String, String> sermon = new HashMap<String, String>();

		DownloadAudioTask()
		{
			sermon.put("title", MainActivity.chosenSermonTitle);
			sermon.put("date", MainActivity.chosenSermonDate);
			sermon.put("speaker", MainActivity.chosenSermonSpeaker);
			sermon.put("link", MainActivity.chosenSermonAudio);
		}

		@Override
		protected String doInBackground(String... links)
		{
			try {
				HttpURLConnection connection = (HttpURLConnection)new URL(links[0]).openConnection();
				if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}

				File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS);
				folder.mkdirs();
				File file = new File(folder, Uri.parse(links[0]).getLastPathSegment());

				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int length;
				while((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				in.close();
				out.close();

				ByteArrayOutputStream image = new ByteArrayOutputStream();
				artwork.compress(Bitmap.CompressFormat.JPEG, 80, image);
				sermon.put("bitmap", Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP));
				sermon.put("audio", file.getPath());
				return file.getPath();
			} catch (Exception e) {
				Log.v("Download", "Sermon download failed: " + links[0]);
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String path)
		{
			MainActivity.currentlyDownloadingSermon = false;
			if(path != null) {
				if(!MainActivity.downloadSeriesBitmapArray.containsKey(series)) {
					MainActivity.downloadSeriesBitmapArray.put(series, new ArrayList<HashMap<String, String>>());
					MainActivity.downloadSeriesKeys.add(series);
				}
				MainActivity.downloadSeriesBitmapArray.get(series).add(sermon);
				context.startService(new Intent(context, DownloadSermonService.class));
			}

			Intent intent = new Intent();
			intent.setAction("UPDATE_DOWNLOAD");
			context.sendBroadcast(intent);
		}
	}
}
