/*
 * Fetches the podcast RSS feed on a background task, parses each item into shared static lists
 * that other screens read by index, and stops itself when done. onStartCommand starts
 * DoBackgroundTask, which resets the lists, clears MainActivity.seriesBitmapArray, and walks the
 * XML with a pull parser. For each item it collects the item's fields and, from keyword tags and
 * bracketed tags in the description, a series name, artwork, notes and video link. Each series
 * seen for the first time is added to listOfSeries and to seriesBitmapArray with the placeholder
 * bitmap, and a DownloadImageTask is started for its artwork. DownloadImage later swaps the
 * fetched bitmap into the matching entries and broadcasts GOT_NEW_RSS_IMAGE, while the end of the
 * parse sets gotAllSermonInfo and broadcasts RSS_RETRIEVED.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PodcastService extends Service {
	public static Context context;
	/**
	 * Parallel lists filled during the parse. titles, descriptions, series, speaker, links,
	 * lengths, dates, vimeoLink and bibleLink get one value per feed item in item order, so the
	 * same index names the same sermon. listOfSeries holds each distinct series name once, in the
	 * order first met.
	 */
	public static List titles;
	public static List descriptions;
	public static List series;
	public static List seriesImage;
	public static List listOfSeries;
	int podcastPicCountdown = 0;
	
	public static List speaker;
	public static List links;
	public static List lengths;
	public static List dates;
	public static List vimeoLink;
	public static List bibleLink;
	
	/**
	 * Decoded at the start of each parse; it fills every new series entry until its artwork
	 * arrives, and stands in for artwork that fails to load.
	 */
	public static Bitmap placeholder;
	/**
	 * False from the start of a parse until onPostExecute, so readers can tell whether the lists
	 * are complete.
	 */
	public static boolean gotAllSermonInfo;
	
	/**
	 * Per-item scratch state, carried from tag to tag within one item and reset to these defaults
	 * when the item closes; an item with no Series or Artwork tag stays in the Stand Alone series.
	 */
	String seriesNameHere = "Stand Alone";
	String seriesImageHere = "StandAlone.jpg";
	String sermonNotes = "N/A";
	String sermonVideo = "N/A";
	String sermonDescription = "N/A";
	
	DateFormat df1;
	DateFormat df2;
	
	/**
	 * Once listOfSeries holds more than this many names, the next item start ends the parse.
	 */
	int maxSeries = 99;
	
	@Override
	public IBinder onBind(Intent intent) { return null; }

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Starting Service", "Starting Podcast Servie");

		// From API 11, plain execute runs tasks one at a time on a shared serial executor, so the
		// thread pool lets the parse run alongside the image downloads it starts.
		if( Build.VERSION.SDK_INT >= 11 ) {
			new DoBackgroundTask().executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, "http://podcast-feed.example/podcast.php");
		} else {
			new DoBackgroundTask().execute("http://podcast-feed.example/podcast.php");
		}

		// Sticky, though onPostExecute calls stopSelf once the feed is handled.
		return START_STICKY;
	}

	/**
	 * Fetches series artwork off the main thread; each URL goes through DownloadImage, and the
	 * return value and progress hooks carry nothing.
	 */
	private class DownloadImageTask extends AsyncTask<String, Bitmap, String> {
		@Override
		protected String doInBackground(String... urls) {
			for(int i = 0; i < urls.length; i++) {
				Log.v("Download Image", "Downloading Series Image: "+urls[0]+" with url length: "+urls[0].length());
				
				// StandAlone.jpg is the default artwork name, not a fetchable address, so its
				// entry keeps the placeholder; returning here also skips any URLs after it.
				if(urls[i].contains("StandAlone.jpg")) { return "";	}
				
				DownloadImage(urls[i]);
			}
			
			return "";
		}
		
		protected void onProgressUpdate(Bitmap... picture) {
        }

		protected void onPostExecute(Object[] pictureAndUrl) {
        }
	}
	
	private InputStream OpenHttpConnection(String urlString) throws IOException {
		InputStream in = null;
		int response = -1;

		URL url = new URL(urlString);
		URLConnection conn = url.openConnection();

		if ( !(conn instanceof HttpURLConnection) ) {
			throw new IOException("Not an HTTP connection");
		}

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();

			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (Exception ex){
			Log.d("Networking", String.valueOf(ex.getLocalizedMessage()));
			throw new IOException("Error connection");
		}

		return in;
	}

	/**
	 * Blocks on the network, so it runs inside DownloadImageTask. It fetches the URL, decodes the
	 * body into a bitmap, and writes it into each seriesBitmapArray entry whose first element
	 * equals URL, keeping that entry's series title in slot 2. Network or decode failures are
	 * logged and leave the placeholder in place.
	 */
	private Object[] DownloadImage(String URL) { //downloads the series image and stores it in the matching series entry
		Bitmap bitmap = null;
		HttpClient httpclient = new DefaultHttpClient();
		
		try {
			HttpGet httpRequest = null;

			httpRequest = new HttpGet(URL);
				
			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
				
			// Buffering reads the whole body into memory first, so the decoder gets a complete
			// stream before the connection is shut down.
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
			InputStream input = b_entity.getContent();
			
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e1) {
			Log.d("NetworkingActivity", String.valueOf(e1.getLocalizedMessage()));
		} catch (Exception e) {
			Log.v("Other Exception type for photos", "Catch?");
		} finally {
			// Runs on every path, so each call's client releases its connections.
			httpclient.getConnectionManager().shutdown();
		} //finish image load
		// A series whose artwork can't be had keeps the placeholder, which its row and tap need.
		if(bitmap == null) { bitmap = placeholder; }
		
		// Under the list's lock, as the feed's parse may be adding to it or clearing it meanwhile.
		synchronized(MainActivity.seriesBitmapArray) {
			// Every entry with this artwork URL gets the same bitmap, for example two series
			// sharing one image.
			for(int i = 0; i < MainActivity.seriesBitmapArray.size(); i++) {
				if(MainActivity.seriesBitmapArray.get(i)[0].equals(URL)) {
					Object[] replacementBitmapAndUrl = {URL, bitmap, MainActivity.seriesBitmapArray.get(i)[2]};
					MainActivity.seriesBitmapArray.set(i, replacementBitmapAndUrl);
				}
			}
		}
		
		Log.v("Got to end of retrieval", "For url: "+URL);
		podcastPicCountdown--;
		Intent intent = new Intent();
		intent.setAction("GOT_NEW_RSS_IMAGE");
		// Tells listeners a series image changed so they can redraw; it is sent even when only the
		// placeholder was stored.
		getBaseContext().sendBroadcast(intent);
		return new Object[]{URL, URL};
	}
	
	public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    } 
	
	/**
	 * Runs the parse on a worker thread; onPostExecute then signals the result on the main thread
	 * and stops the service.
	 */
	private class DoBackgroundTask extends AsyncTask<String, Void, String>{
		@Override protected String doInBackground(String... arg0) {

			// Fresh lists on each run, so data from a previous start is dropped rather than
			// appended to.
			titles = new ArrayList(); links = new ArrayList(); descriptions = new ArrayList(); lengths = new ArrayList(); dates = new ArrayList(); series = new ArrayList(); seriesImage = new ArrayList(); speaker = new ArrayList(); vimeoLink = new ArrayList(); bibleLink = new ArrayList(); listOfSeries = new ArrayList();
			Log.v("Setting Sermon", "Setting Sermon to False");
			gotAllSermonInfo = false;
			
			placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.h2o_placeholder_banner);
			// Cleared before any series is added, so its entries line up with this run's
			// listOfSeries.
			MainActivity.seriesBitmapArray.clear();
			
			URL url;
			try {
				url = new URL(arg0[0]);
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				// With namespaces off, prefixed tags come back with their prefix, which is why
				// names like itunes:duration are matched as plain strings.
				factory.setNamespaceAware(false);
				XmlPullParser pullParser = factory.newPullParser();
				pullParser.setInput(url.openConnection().getInputStream(), "UTF-8");
				int eventType = pullParser.getEventType();
				boolean isItem = false;

				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = null;
					switch (eventType) {
					case XmlPullParser.START_TAG:
						name = pullParser.getName();
						if( name.equalsIgnoreCase("item") ) {
							// Returning here skips the failedToGetPodcasts update below, but
							// onPostExecute still runs with what was collected.
							if(listOfSeries.size() > maxSeries) { return "nothing"; }
							isItem = true;
						} else if(name.equalsIgnoreCase("title")) {
							// isItem keeps channel-level title, description and similar tags out
							// of the per-item lists.
							if(isItem) { titles.add(pullParser.nextText()); }
						} else if(name.equalsIgnoreCase("itunes:duration")) {
							if(isItem) { lengths.add(pullParser.nextText()); }
						} else if(name.equalsIgnoreCase("itunes:author")) {
							if(isItem) { speaker.add(pullParser.nextText()); }
						} else if(name.equalsIgnoreCase("description")) {
							// Description text is gathered into seriesNameHere and parsed for
							// bracketed tags when the item closes; a second description tag in one
							// item is appended to the first.
							if(isItem) { if(seriesNameHere.equals("Stand Alone")) { seriesNameHere = pullParser.nextText(); } else { seriesNameHere = seriesNameHere+pullParser.nextText(); } }
						} else if(name.equalsIgnoreCase("itunes:keywords")) {
							// Keywords are split on spaces and commas. Image tokens set imageUrl,
							// vimeo tokens set sermonVideo, and other tokens longer than two
							// characters become the series title, with underscores turned to
							// spaces. ii counts every token, so a series is added only after the
							// last token, using the last image and title seen, and only if no
							// token matched an existing series. For keywords Grace_Series art.jpg,
							// the title becomes Grace Series, then art.jpg brings ii to 2 and adds
							// Grace Series with art.jpg.
							if(isItem) {
								String seriesTitle = "none";
								String s = pullParser.nextText();
								s = s.replace(" ", ",");
								String list[] = s.split(",");
								String imageUrl = "none"; //placeholder for url then a series
								boolean seriesNameExists = false; int ii = 0;
								
								for(int i = 0; i < list.length; i++) {
									if(list[i].contains(".jpg") || list[i].contains(".png")) {
										imageUrl = list[i];
										ii++;
										if(!seriesNameExists && ii == list.length) {
											listOfSeries.add(seriesTitle);
											Object[] pictureAndUrl = {imageUrl, placeholder, seriesTitle};
											MainActivity.seriesBitmapArray.add(pictureAndUrl);
											podcastPicCountdown++;
											
											if( Build.VERSION.SDK_INT >= 11 ) {
												new DownloadImageTask().executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
											} else {
												new DownloadImageTask().execute(imageUrl);
											}
										}
									} else if(list[i].contains("vimeo.com")) {
										sermonVideo = list[i];
										ii++;
										if(!seriesNameExists && ii == list.length) {
											Log.v("And we'll add new series", "Series: "+seriesTitle);
											listOfSeries.add(seriesTitle);
											Object[] pictureAndUrl = {imageUrl, placeholder, seriesTitle};
											MainActivity.seriesBitmapArray.add(pictureAndUrl);
											podcastPicCountdown++;
											
											if( Build.VERSION.SDK_INT >= 11 ) {
												new DownloadImageTask().executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
											} else {
												new DownloadImageTask().execute(imageUrl);
											}
										}
									} else {
										if(list[i].length() > 2) {
											ii++;
											seriesTitle = (list[i].replace("_", " "));
											
											for(int j = 0; j < listOfSeries.size(); j++) {
												if(listOfSeries.get(j).equals(list[i].replace("_", " "))) { seriesNameExists = true; }
											}
											
											if(!seriesNameExists && ii == list.length) {
												Log.v("And we'll add new series", "Series: "+seriesTitle);
												listOfSeries.add(seriesTitle);
												Object[] pictureAndUrl = {imageUrl, placeholder, seriesTitle};
												MainActivity.seriesBitmapArray.add(pictureAndUrl);
												podcastPicCountdown++;

												if( Build.VERSION.SDK_INT >= 11 ) {
													new DownloadImageTask().executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
												} else {
													new DownloadImageTask().execute(imageUrl);
												}
											}
										} else {
											ii++;
											if(!seriesNameExists && ii == list.length) {
												Log.v("And we'll add new series", "Series: "+seriesTitle);
												listOfSeries.add(seriesTitle);
												Object[] pictureAndUrl = {imageUrl, placeholder, seriesTitle};
												MainActivity.seriesBitmapArray.add(pictureAndUrl);
												podcastPicCountdown++;
												
												if( Build.VERSION.SDK_INT >= 11 ) {
													new DownloadImageTask().executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
												} else {
													new DownloadImageTask().execute(imageUrl);
												}
											}
										}
									}
								}
							}
						} else if(name.equalsIgnoreCase("pubDate")) {
							// Feed dates with day name, day, month, year, time and zone become
							// month abbreviation, day and year. An unparsable date adds nothing
							// here and is padded with N/A when the item closes.
							if(isItem) {
								try {
									df1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZ", Locale.US);
									df2 = new SimpleDateFormat("MMM dd yyyy");
									dates.add(df2.format(df1.parse(pullParser.nextText())));
								} catch (Exception e) { e.printStackTrace(); }
							}
						} else if(name.equalsIgnoreCase("enclosure")) {
							// The audio address comes from the enclosure's url attribute, not from
							// element text.
							if(isItem) { links.add(pullParser.getAttributeValue(null, "url")); }
						}
						break;
					case XmlPullParser.END_TAG:
						name = pullParser.getName();
						if(name.equalsIgnoreCase("item")) {
							isItem = false;
							
							//Do all checks and place
							String thesee = seriesNameHere.replace("\n", "");
							// Reset so an item whose description has no Series tag falls back to
							// Stand Alone.
							seriesNameHere = "Stand Alone";
							
							Log.v("Is this ok?", "Check this Series: "+thesee.replace("\n", ""));
							// Splitting on [ gives the text before the first bracket, used as the
							// description, then one piece per tag, each cut at its ]. For Talk
							// text [Series: Grace] [Artwork: art.JPG] the pieces are Talk text,
							// Series: Grace] and Artwork: art.JPG], giving series Grace and
							// artwork art.jpg. Without any bracket, the description keeps its
							// value from the last reset.
							if(thesee.contains("[")) {
								Log.v("Found First Bracket", "First Bracket Passed: "+thesee);
								String[] bracketSplitter = thesee.split("\\[");
								if(bracketSplitter.length > 0 && bracketSplitter[0].length() > 0) {
									sermonDescription = bracketSplitter[0];
									Log.v("SERIES Description", "SERIES Description HEREERERE: "+sermonDescription);
								}
								
								for(int i = 0; i < bracketSplitter.length; i++) {
									Log.v("Indexed Item", "Checking Series Item: "+bracketSplitter[i]);
									if(bracketSplitter[i].contains("Series:")) {
										// The spaced form is tried first, so the value also loses
										// its leading space.
										if(bracketSplitter[i].contains(": ")) {
											seriesNameHere = bracketSplitter[i].replace("Series: ", "");
										} else if(bracketSplitter[i].contains(":")) {
											seriesNameHere = bracketSplitter[i].replace("Series:", "");
										}
										
										thesee = seriesNameHere;
										String[] closeBracketSplitter = thesee.split("\\]");
										thesee = closeBracketSplitter[0];
										seriesNameHere = thesee;
										
										Log.v("SERIES NAME", "SERIES NAME HEREERERE: "+seriesNameHere);
									}
									
									if(bracketSplitter[i].contains("Artwork:")) {
										if(bracketSplitter[i].contains(": ")) {
											seriesImageHere = bracketSplitter[i].replace("Artwork: ", "");
										} else if(bracketSplitter[i].contains(":")) {
											seriesImageHere = bracketSplitter[i].replace("Artwork:", "");
										}
										
										thesee = seriesImageHere;
										String[] closeBracketSplitter = thesee.split("\\]");
										thesee = closeBracketSplitter[0];
										// Only the upper-case .JPG extension is lowered; other
										// spellings pass through unchanged.
										thesee = thesee.replace(".JPG", ".jpg");
										seriesImageHere = thesee;
										
										Log.v("SERIES Artwork", "SERIES Artwork HEREERERE: "+seriesImageHere);
									}
									
									if(bracketSplitter[i].contains("Notes:")) {
										if(bracketSplitter[i].contains(": ")) {
											sermonNotes = bracketSplitter[i].replace("Notes: ", "");
										} else if(bracketSplitter[i].contains(":")) {
											sermonNotes = bracketSplitter[i].replace("Notes:", "");
										}
										
										thesee = sermonNotes;
										String[] closeBracketSplitter = thesee.split("\\]");
										thesee = closeBracketSplitter[0];
										sermonNotes = thesee;
										
										Log.v("SERIES Notes", "SERIES Notes HEREERERE: "+sermonNotes);
									}
									
									// A Remix tag overrides any vimeo link taken from this item's
									// keywords.
									if(bracketSplitter[i].contains("Remix:")) {
										if(bracketSplitter[i].contains(": ")) {
											sermonVideo = bracketSplitter[i].replace("Remix: ", "");
										} else if(bracketSplitter[i].contains(":")) {
											sermonVideo = bracketSplitter[i].replace("Remix:", "");
										}
										
										thesee = sermonVideo;
										String[] closeBracketSplitter = thesee.split("\\]");
										thesee = closeBracketSplitter[0];
										sermonVideo = thesee;
										
										Log.v("SERIES Video", "SERIES Video HEREERERE: "+sermonVideo);
									}
								}
							}
							// These four get exactly one value per closed item, keeping them
							// aligned with titles when the item has a title.
							descriptions.add(sermonDescription);
							vimeoLink.add(sermonVideo);
							bibleLink.add(sermonNotes);
							series.add(seriesNameHere);
							
							boolean seriesNameExists = false;
							//if seriesname does not exist, then do this
							for(int j = 0; j < listOfSeries.size(); j++) {
								if(listOfSeries.get(j).equals(seriesNameHere)) { seriesNameExists = true; }
							}
							
							// First time this series is seen: it gets a placeholder entry now and
							// a download that later replaces the bitmap. A Stand Alone entry keeps
							// the placeholder because DownloadImageTask skips StandAlone.jpg.
							if(!seriesNameExists) {
								Log.v("And we'll add new series", "Series: "+seriesNameHere);
								listOfSeries.add(seriesNameHere);
								Object[] pictureAndUrl = {seriesImageHere, placeholder, seriesNameHere};
								MainActivity.seriesBitmapArray.add(pictureAndUrl);
								podcastPicCountdown++;
								
								if( Build.VERSION.SDK_INT >= 11 ) {
									new DownloadImageTask().executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, seriesImageHere);
								} else {
									new DownloadImageTask().execute(seriesImageHere);
								}
							}
							
							// Restores the per-item defaults so no value leaks into the next item.
							seriesNameHere = "";
							sermonDescription = "";
							seriesNameHere = "Stand Alone";
							sermonVideo = "N/A";
							sermonNotes = "N/A";
							seriesImageHere = "StandAlone.jpg";
							
							//Safety Mechanism to keep items adding consistent
							if(descriptions.size() < titles.size()) { descriptions.add(""); }
							if(lengths.size() < titles.size()) { lengths.add("N/A"); }
							if(dates.size() < titles.size()) { dates.add("N/A"); }
							if(links.size() < titles.size()) { links.add("http://www.google.com"); }
							if(series.size() < titles.size()) { series.add("N/A"); }
							if(speaker.size() < titles.size()) { speaker.add("N/A"); }
							if(vimeoLink.size() < titles.size()) { vimeoLink.add("N/A"); }
						}
						break;
					}
					eventType = pullParser.next();
				} } catch (MalformedURLException e1) { e1.printStackTrace(); } catch (XmlPullParserException e) { e.printStackTrace();
			} catch (IOException e) { e.printStackTrace(); }

			
			// An empty feed, or a failure before any title was read, marks the fetch as failed for
			// MainActivity.
			if(titles.size() < 1) { MainActivity.failedToGetPodcasts = true; } else { MainActivity.failedToGetPodcasts = false; }
			return titles.toString();
		}
		
		/**
		 * Runs on the main thread after the parse, including after a network error.
		 */
		@Override protected void onPostExecute(String result) {
			try {
				gotAllSermonInfo = true;
				Intent intent = new Intent();
				intent.setAction("RSS_RETRIEVED");
				getBaseContext().sendBroadcast(intent);
				
				Log.v("Series Count", "Series: "+series.size());
			} catch(Exception e) { e.printStackTrace(); }
			// Stops the service whether or not the broadcast succeeded.
			stopSelf();
		}
	}
}
