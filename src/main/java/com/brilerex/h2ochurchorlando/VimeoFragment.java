/*
 * Inflates vimeo_fragment without attaching it, so the fragment manager adds the returned view to
 * the container itself.
 */
package com.brilerex.h2ochurchorlando;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The video list page; BlogFragment reuses its layout.
 */
public class VimeoFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.vimeo_fragment, container, false);
	}
}
