package com.brilerex.h2ochurchorlando;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The shape picture on shape_details_fragment.
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
