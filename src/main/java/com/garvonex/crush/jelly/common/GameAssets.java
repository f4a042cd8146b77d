/*
 * Static helpers for shared resources: a font cached for the process, the eight bubble drawable
 * names and a cycle of three music tracks. It also keeps the stars and the latest solved level in
 * AppPrefs, under keys built from the mode's name.
 */
package com.garvonex.crush.jelly.common;

import android.content.Context;
import android.graphics.Typeface;

import com.m2factory.core.AppPrefs;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.model.World;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game's fonts, bubble images, music tracks and stored progress.
 */
public class GameAssets {

	private static final int[] musicTracks = { R.raw.game_music_1, R.raw.game_music_2, R.raw.game_music_3 };
	/**
	 * Loaded once on first use, then reused by every screen.
	 */
	private static Typeface arcenaTypeface;

	public static Typeface loadArcenaTypeface(Context context) {
		if (arcenaTypeface == null) {
			arcenaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Arcena.ttf");
		}
		return arcenaTypeface;
	}

	/**
	 * The drawable names of the 8 bubble colours, in a new list.
	 */
	public static ArrayList<String> getImageNames() {
		return new ArrayList<String>(Arrays.asList("bubble_1", "bubble_2", "bubble_3", "bubble_4",
				"bubble_5", "bubble_6", "bubble_7", "bubble_8"));
	}

	/**
	 * The game track of a level; the levels take the tracks in turn.
	 */
	public static int getMusicTrack(int level) {
		// The index wraps by remainder: 4 % 3 = 1 gives game_music_2, and 3 gives game_music_1.
		return musicTracks[level % musicTracks.length];
	}

	public static String getStarsName(int stars) {
		return "stars_" + stars;
	}

	/**
	 * Stores the stars of the current level of the current mode.
	 */
	public static void updateLevelStars(Context context, int stars) {
		AppPrefs.init(context);
		// Keys look like "NORMAL_GAME stars 5", built from the mode and level set in ScoreState.
		AppPrefs.putInt(ScoreState.getCurrentWorld() + " stars " + ScoreState.getLevel(), stars);
	}

	/**
	 * Stores level as the current mode's latest solved level, unless a higher one is solved.
	 */
	public static void updateLatestSolved(Context context, int level) {
		World world = ScoreState.getCurrentWorld();
		// Never lowers the value: with 7 stored, level 5 keeps 7. getLatestSolved runs first as an
		// argument and also initialises AppPrefs before putInt runs.
		AppPrefs.putInt(world + " latest solved", Math.max(level, getLatestSolved(context, world)));
	}

	/**
	 * The highest level solved in the mode, 0 before any.
	 */
	public static int getLatestSolved(Context context, World world) {
		AppPrefs.init(context);
		return AppPrefs.getInt(world + " latest solved", 0);
	}
}
