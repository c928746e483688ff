/*
 * Plain data for one sermon-notes row: type picks how SermonNotesArrayAdapter lays it out, message
 * and label hold HTML, and icon holds an image or stays null.
 */
package com.brilerex.h2ochurchorlando;

import android.graphics.Bitmap;

public class SermonNotesDetails {
	public Bitmap icon;
	public String type;
	public String message;
	public String date;
	public String label;

	public SermonNotesDetails(){
		super();
	}
	
	public SermonNotesDetails(Bitmap icon, String message, String date, String type, String label){
		super();
		this.icon = icon;
		this.message = message;
		this.date = date;
		this.type = type;
		this.label = label;
	}
}
