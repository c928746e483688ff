/*
 * List adapter that shows MediaDetails entries as rows with an icon, title, message and date, and
 * highlights one selected row. getView reuses recycled rows through a MediaHolder stored as the
 * row's tag, so child views are looked up only when a row is first inflated. setSelectedPosition
 * changes the highlighted index and triggers a redraw.
 */
package com.brilerex.h2ochurchorlando;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MediaArrayAdapter extends ArrayAdapter<MediaDetails> {
	Context context; 
	int layoutResourceId;    

	MediaDetails data[] = null;
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	private int selectedPos = 0;

	public MediaArrayAdapter(Context context, int layoutResourceId, MediaDetails[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MediaHolder holder = null;
        
        if(row == null)
        {
            // The cast means the adapter must be built with an Activity as its context.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new MediaHolder();
            holder.imgIcon = (ImageView)row.findViewById(R.id.symbol);
            holder.title = (TextView)row.findViewById(R.id.title);
            holder.message = (TextView)row.findViewById(R.id.message);
            holder.date = (TextView)row.findViewById(R.id.date);
            
            row.setTag(holder);
        }
        else
        {
            holder = (MediaHolder)row.getTag();
        }
        
        // Reads from the array passed to the constructor, so position must be within its bounds.
        MediaDetails tempo = data[position];
        holder.imgIcon.setImageResource(tempo.icon);
        holder.title.setText(tempo.title);
        // Both branches set a background because a recycled row may still carry the highlight from
        // another position; alpha 20 of 255 over white gives a faint tint.
        if (selectedPos == position) {
		    row.setBackgroundColor(Color.argb(20, 255, 255, 255));
		} else {
		    row.setBackgroundColor(0);
		}
        holder.message.setText(tempo.message);
        holder.date.setText(tempo.date);
        
        return row;
    }

	static class MediaHolder
	{
		ImageView imgIcon;
		TextView title;
		TextView message;
		TextView date;
	}
       
	public void setSelectedPosition(int position) {
	    selectedPos = position;
	    // inform the view of this change
	    notifyDataSetChanged();
	}

	public int getSelectedPosition() {
	    return selectedPos;
	}
}
