/*
 * Shared test helpers that build a level's GameActivity from Intent extras, then drive its 80-cell
 * grid through the static GameApplication.bubbles list and the GridView. passAd then completes the
 * wait-screen round trip so that the game's result dialog appears. The board, the score and the
 * dialog flag all live in static members, so they carry over between activities built in the same
 * test.
 */
package com.garvonex.crush.jelly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.m2factory.activity.WaitActivity;
import com.garvonex.crush.jelly.activities.GameActivity;
import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.model.World;
import com.garvonex.crush.jelly.rules.BubbleRules;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helpers: start a level as ChooseGameActivity does, set and tap the board, and pass the
 * ad's wait screen as the system would.
 */
public class Games {

	public static GameActivity start(World mode, int level) {
		// The flag is static, so a dialog shown by an earlier start in the same test would
		// otherwise still count when this level starts.
		ScoreState.setDialogShown(false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("chosen game", mode.name()).putExtra("chosen world", 1).putExtra("chosen level", level);
		// setup drives the activity through create, start and resume, so its views and board exist
		// on return.
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	/**
	 * Sets the board from 80 characters, row by row: a digit N is bubble_N, a dot an empty cell.
	 */
	public static void board(String cells) {
		// cells must hold at least 80 characters or charAt throws; with 8 columns, key 9 is row 1,
		// column 1.
		for (int key = 0; key < 80; key++) {
			char cell = cells.charAt(key);
			// Any character other than a dot becomes "bubble_" plus that character, digit or not.
			GameApplication.bubbles.get(key).setDrawableName(cell == '.' ? null : "bubble_" + cell);
		}
	}

	public static void tap(Activity game, int key) {
		GridView grid = (GridView) game.findViewById(R.id.gridViewBubbles);
		// The view is null and both position and id are the key, so the grid's item listener sees
		// the key as the position.
		grid.performItemClick(null, key, key);
	}

	/**
	 * Pops the first group left, in key order, until none is left.
	 */
	public static void playToEnd(Activity game) {
		// Each tap pair changes the board, and in the gravity game it moves cells, so the scan
		// starts over after every pop.
		for (int key = 0; key < 80; key++) {
			if (BubbleRules.findGroup(key).size() > 1) {
				// The first tap selects the group and the second, on a cell of the same group,
				// pops it.
				tap(game, key);
				tap(game, key);
				// Set to -1 so that the loop's increment brings the scan back to key 0.
				key = -1;
			}
		}
	}

	/**
	 * Runs the wait screen that a result started for request 368, hands its result back, and
	 * returns the dialog shown then.
	 */
	public static Dialog passAd(Activity game) {
		ShadowActivity.IntentForResult wait = shadowOf(game).getNextStartedActivityForResult();
		// 368 is the request code the game uses when it starts the wait screen for a result.
		if (wait.requestCode != 368) {
			throw new AssertionError("no ad wait started");
		}
		// Built with the very intent the game started, so the wait screen gets the game's extras.
		Activity waitActivity = Robolectric.buildActivity(WaitActivity.class, wait.intent).setup().get();
		// Delivers the wait screen's result code and data to the game's onActivityResult, as the
		// system would once that screen finishes.
		shadowOf(game).receiveResult(wait.intent, shadowOf(waitActivity).getResultCode(),
				shadowOf(waitActivity).getResultIntent());
		// This is the most recent dialog shown by any code, or null if none has been shown.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Lets the posted dismiss listeners run.
	 */
	public static void idle() {
		// Runs every task already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
