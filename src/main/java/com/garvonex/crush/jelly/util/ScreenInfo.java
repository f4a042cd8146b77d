/*
 * Reads the display metrics once per instance. getInstance builds a new one on each call, so the
 * sizes follow the current configuration, such as after a rotation.
 */
package com.garvonex.crush.jelly.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {

	private final DisplayMetrics metrics;

	private ScreenInfo(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static ScreenInfo getInstance(Context context) {
		return new ScreenInfo(context);
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
