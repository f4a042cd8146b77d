/*
 * Static holder of the current game's level, world number, mode and score, plus a flag for an open
 * dialog; the values last until changed, across screens and games.
 */
package com.garvonex.crush.jelly.common;

import android.widget.TextView;

import com.garvonex.crush.jelly.model.World;

/**
 * The game being played (level, world and mode) and its score. The dialog flag is set while a
 * dialog is open, so only one opens at a time.
 */
public class ScoreState {

	private static int level;
	private static int world;
	private static World currentWorld;
	private static int score;
	/**
	 * Cleared by DialogDismissListener when a dialog is dismissed.
	 */
	private static boolean dialogShown;

	public static int getLevel() {
		return level;
	}

	public static void setLevel(int level) {
		ScoreState.level = level;
	}

	public static void setWorld(int world) {
		ScoreState.world = world;
	}

	public static World getCurrentWorld() {
		return currentWorld;
	}

	public static void setCurrentWorld(World currentWorld) {
		ScoreState.currentWorld = currentWorld;
	}

	public static int getScore() {
		return score;
	}

	/**
	 * Sets the score and shows it in the text view.
	 */
	public static void showScore(TextView textView, int value) {
		// Stored before display, so BubbleSelector.pop adds to the number last shown.
		score = value;
		textView.setText(String.valueOf(value));
	}

	public static boolean isDialogShown() {
		return dialogShown;
	}

	public static void setDialogShown(boolean dialogShown) {
		ScoreState.dialogShown = dialogShown;
	}
}
