package com.brilerex.h2ochurchorlando;

/**
 * The app's feature switches, one instance per activity: this church has the Calendar, Media
 * (podcast feed), Connect and Info tabs. The Facebook login flags start false.
 */
public class Variables {

	public boolean hasCalendar = true;
	public boolean hasYouVersion = false;
	public boolean hasVimeo = false;
	public boolean hasYouTube = false;
	public boolean hasPodcastFeed = true;
	public boolean hasBlog = false;
	public boolean hasPhotos = false;
	public boolean hasTwitter = false;
	public boolean hasFacebook = false;
	public boolean hasGiving = false;

	public boolean loggedIntoFacebook = false;
	public boolean loggingIntoFacebook = false;
}
