package com.m2factory.core;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the outside library's activity helper, which can't be had: it sets up an
 * activity's window.
 */
public class ActivityHelper {

	private static final ActivityHelper instance = new ActivityHelper();

	public static ActivityHelper getInstance() {
		return instance;
	}

	/**
	 * Drops the title bar. Must run before setContentView.
	 */
	public void prepare(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Shows the activity full screen.
	 */
	public void configure(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
