/*
 * Most tests end a level without playing it. finishWith writes a score, calls onLevelFinished, and
 * uses Games.passAd to get the dialog the game then shows. Results are read back from AppPrefs,
 * which outlive each activity within a test. Tests that start another level first dismiss the
 * dialog and idle the main looper, so that the dismiss listeners have run. The last tests check
 * that the exit dialog and a result dialog never open together.
 */
package com.garvonex.crush.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.m2factory.core.AppPrefs;
import com.garvonex.crush.jelly.activities.ClassicGameActivity;
import com.garvonex.crush.jelly.activities.GameActivity;
import com.garvonex.crush.jelly.common.AdManager;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.model.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Level results: the win and game-over dialogs through the ad path, stars and progress, and the
 * in-game exit dialog. Level 1 of the normal game passes at 734, earns 2 stars at 979 and 3 at 1224.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	private Dialog finishWith(GameActivity game, int score) {
		// Sets the score through the same call that shows it, with no taps on the board.
		ScoreState.showScore((TextView) game.findViewById(R.id.textViewScore), score);
		game.onLevelFinished();
		return Games.passAd(game);
	}

	private int storedStars(World mode, int level) {
		// Returns 0 when no stars were stored for that level.
		return AppPrefs.getInt(mode + " stars " + level, 0);
	}

	@Test
	public void aWinShowsTheDialogAndStoresStarsAndTheLatestSolvedLevel() {
		GameActivity game = Games.start(World.GRAVITY_GAME, 1);
		// 1520 is the full score that level 1 of the gravity game reaches when played to its end.
		Dialog dialog = finishWith(game, 1520);

		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.imageViewWinDialogNextLevel));
		assertEquals(3, storedStars(World.GRAVITY_GAME, 1));
		assertEquals(1, AppPrefs.getInt("GRAVITY_GAME latest solved", 0));
	}

	@Test
	public void theStarsNeverFallAsTheScoreRises() {
		// Each score sits at a threshold or just below one: 978 still gives 1 star and 979 gives
		// 2. The scores rise through the loop, and the stored stars must follow them upward.
		int[][] scoresAndStars = { { 734, 1 }, { 978, 1 }, { 979, 2 }, { 1223, 2 }, { 1224, 3 }, { 5000, 3 } };
		for (int[] scoreAndStars : scoresAndStars) {
			GameActivity game = Games.start(World.NORMAL_GAME, 1);
			finishWith(game, scoreAndStars[0]).dismiss();
			// Without this idle, the dismiss listeners would still be queued when the next level
			// starts.
			Games.idle();
			assertEquals("score " + scoreAndStars[0], scoreAndStars[1], storedStars(World.NORMAL_GAME, 1));
		}
	}

	@Test
	public void theLatestSolvedLevelOnlyRises() {
		finishWith(Games.start(World.NORMAL_GAME, 3), 5000).dismiss();
		Games.idle();
		// After level 3 was solved, solving level 2 must leave the stored latest level at 3.
		finishWith(Games.start(World.NORMAL_GAME, 2), 5000);
		assertEquals(3, AppPrefs.getInt("NORMAL_GAME latest solved", 0));
	}

	@Test
	public void nextLevelPlaysTheLevelAfterAndRetryTheSameAfresh() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		// The same activity moves on to level 2; no new activity is started.
		finishWith(game, 1224).findViewById(R.id.imageViewWinDialogNextLevel).performClick();
		Games.idle();
		assertEquals("Level 2", ((TextView) game.findViewById(R.id.textViewLevelNumber)).getText().toString());
		assertEquals(2, ScoreState.getLevel());

		// At level 2, a score of 900 still brings the win dialog, whose retry button is used here.
		finishWith(game, 900).findViewById(R.id.imageViewWinDialogRetry).performClick();
		Games.idle();
		assertEquals(2, ScoreState.getLevel());
		assertEquals(0, ScoreState.getScore());
		assertFalse(game.isFinishing());
	}

	@Test
	public void theLastLevelHasNoNextLevel() {
		GameActivity game = Games.start(World.NORMAL_GAME, 300);
		Dialog dialog = finishWith(game, 5000);
		// Level 300 is the last, so the next-level button is shown but disabled.
		assertFalse(dialog.findViewById(R.id.imageViewWinDialogNextLevel).isEnabled());
		dialog.findViewById(R.id.imageViewWinDialogGoMain).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aLostLevelShowsGameOverWhoseRetryRestartsIt() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		// 733 is one point below level 1's pass score, so the game-over dialog shows and no stars
		// are stored.
		Dialog dialog = finishWith(game, 733);
		assertNotNull(dialog.findViewById(R.id.imageViewGameOverDialogGoMain));
		assertEquals(0, storedStars(World.NORMAL_GAME, 1));

		dialog.findViewById(R.id.imageViewGameOverDialogRetry).performClick();
		Games.idle();
		assertFalse(dialog.isShowing());
		assertEquals(0, ScoreState.getScore());
		assertEquals("0", ((TextView) game.findViewById(R.id.textViewScore)).getText().toString());
	}

	@Test
	public void theResultShowsWhenNoAdIsReadyOnReturn() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		ScoreState.showScore((TextView) game.findViewById(R.id.textViewScore), 1224);
		game.onLevelFinished();
		// With the AdManager stub, this uses up the loaded interstitial, so when the wait screen's
		// result arrives no ad is ready.
		AdManager.getInstance(game).showInterstitial(() -> { });
		assertNotNull(Games.passAd(game).findViewById(R.id.imageViewWinDialogNextLevel));

		// This activity is built directly rather than through Games.start, so the flag is reset
		// here by hand.
		ScoreState.setDialogShown(false);
		Intent intent = new Intent(game, ClassicGameActivity.class).putExtra("bubbles number", 4);
		ClassicGameActivity classic = Robolectric.buildActivity(ClassicGameActivity.class, intent).setup().get();
		classic.onNoMovesLeft();
		AdManager.getInstance(game).showInterstitial(() -> { });
		assertNotNull(Games.passAd(classic).findViewById(R.id.imageViewGameOverClassicDialogRetry));
	}

	@Test
	public void backAsksBeforeLeavingTheGameAndOpensOneDialogAtATime() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		game.onBackPressed();
		// The second back press must not open a second exit dialog.
		game.onBackPressed();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		ShadowDialog.getLatestDialog().findViewById(R.id.imageViewExitDialogFalse).performClick();
		Games.idle();
		assertFalse(game.isFinishing());

		game.onBackPressed();
		// The shown-dialog list keeps every dialog shown in the test, so 2 means exactly one new
		// dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().findViewById(R.id.imageViewExitDialogTrue).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void noDialogOpensWhileAnotherIs() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		game.onBackPressed();
		// The exit dialog is still open, so the result that follows the ad wait must not open a
		// second dialog.
		game.onLevelFinished();
		Games.passAd(game);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
