/*
 * Feeds the grid straight from the shared board map instead of a list of its own, so changes to
 * the map show on the next redraw.
 */
package com.garvonex.crush.jelly.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.CellHolder;

/**
 * The board's adapter: one item per cell of GameApplication.bubbles, shown by the cell's own view.
 */
public class BubbleAdapter extends ArrayAdapter<CellHolder> {

	public BubbleAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public int getCount() {
		return GameApplication.bubbles.size();
	}

	@Override
	public CellHolder getItem(int position) {
		return GameApplication.bubbles.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each cell keeps one ImageView, which CellHolder updates in
		// place.
		return getItem(position).getImageView();
	}
}
