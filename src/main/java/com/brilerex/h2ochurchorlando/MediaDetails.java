/*
 * Plain holder for one media entry: an icon resource id plus title, message, date, link and length
 * strings, all public. The full constructor takes length before link.
 */
package com.brilerex.h2ochurchorlando;

public class MediaDetails {
	public int icon;
	public String title;
	public String message;
	public String date;
	public String link;
	public String length;
	
	public MediaDetails(){
		super();
	}
	
	public MediaDetails(int icon, String title, String message, String date, String length, String link) {
        super();
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.date = date;
        this.link = link;
        this.length = length;
}
}
