/*
 * Backs the colour-count dialog's grid with a list of drawable names, one image per item.
 */
package com.garvonex.crush.jelly.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garvonex.crush.jelly.common.DrawableLoader;

import java.util.List;

/**
 * Shows each named number image of the classic game's colour choice.
 */
public class BubblesNumberAdapter extends ArrayAdapter<String> {

	public BubblesNumberAdapter(Context context, int resource, List<String> names) {
		super(context, resource, names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built for each call, whatever convertView holds.
		return DrawableLoader.createImageView(getContext(), getItem(position));
	}
}
