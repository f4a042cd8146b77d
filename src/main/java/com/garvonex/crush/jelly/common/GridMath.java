/*
 * Square cell size from the screen width: for 1080 pixels, 1080 / 8 = 135, with any remainder
 * dropped.
 */
package com.garvonex.crush.jelly.common;

import android.content.Context;

import com.garvonex.crush.jelly.util.ScreenInfo;

public class GridMath {

	/**
	 * The side of a square cell when 8 columns fill the screen's width.
	 */
	public static int computeCellSize(Context context) {
		return ScreenInfo.getInstance(context).getScreenWidth() / 8;
	}
}
