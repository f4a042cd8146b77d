/*
 * Holds the state of one board cell and keeps its view in step: selection sets the view's alpha,
 * and a new drawable name reloads or clears its image.
 */
package com.garvonex.crush.jelly.common;

import android.widget.ImageView;

/**
 * One cell of the board: its key (row * 8 + column), the name of its bubble's drawable, null once
 * the cell is empty, and the view that shows it.
 */
public class CellHolder {

	/**
	 * For example, key 19 is row 2, column 3.
	 */
	private final int key;
	private String drawableName;
	private final ImageView imageView;
	private boolean selected;

	public CellHolder(int key, String drawableName, ImageView imageView) {
		this.key = key;
		this.drawableName = drawableName;
		this.imageView = imageView;
	}

	public int getKey() {
		return key;
	}

	public String getDrawableName() {
		return drawableName;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * A selected bubble is shown dimmed.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		imageView.setAlpha(selected ? 0.4f : 1f);
	}

	/**
	 * Puts another bubble in this cell, or empties it for null, and clears the selection.
	 */
	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
		// Every filled or emptied cell comes out unselected, so a bubble moved by a fall carries
		// no old selection.
		setSelected(false);
		if (drawableName == null) {
			imageView.setImageDrawable(null);
		} else {
			DrawableLoader.loadImage(imageView, drawableName);
		}
	}
}
