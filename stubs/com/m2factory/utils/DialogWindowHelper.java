package com.m2factory.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Stand-in for the outside library's dialog window helper, which can't be had.
 */
public class DialogWindowHelper {

	private static final DialogWindowHelper instance = new DialogWindowHelper();

	public static DialogWindowHelper getInstance() {
		return instance;
	}

	/**
	 * Drops the dialog's title. Must run before setContentView.
	 */
	public void prepareWindow(Dialog dialog) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Makes the window's background see-through, so only the layout shows.
	 */
	public void applyWindowStyle(Dialog dialog) {
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
