/*
 * Robolectric tests of the game choice and the classic game. They cover starting level games from
 * stored progress, the colour-count dialog with the board it deals, and a full classic game ending
 * in the game-over dialog.
 */
package com.garvonex.crush.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.garvonex.crush.jelly.activities.ChooseGameActivity;
import com.garvonex.crush.jelly.activities.ClassicGameActivity;
import com.garvonex.crush.jelly.activities.GameActivity;
import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.ScoreState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

/**
 * The game choice and the classic game.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseGameTest {

	/**
	 * Builds a fresh choice screen, clicks the button and returns the intent it started.
	 */
	private Intent choose(int button) {
		ChooseGameActivity choice = Robolectric.buildActivity(ChooseGameActivity.class).setup().get();
		choice.findViewById(button).performClick();
		return shadowOf(choice).getNextStartedActivity();
	}

	@Test
	public void theLevelGamesStartAfterTheLatestSolvedLevel() {
		// Seeds progress under the keys GameAssets builds from the mode name plus " latest
		// solved"; commit writes the values before the activities read them.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
				.putInt("NORMAL_GAME latest solved", 4).putInt("GRAVITY_GAME latest solved", 300).commit();
		Intent normal = choose(R.id.buttonNormalGame);
		assertEquals(GameActivity.class.getName(), normal.getComponent().getClassName());
		assertEquals("NORMAL_GAME", normal.getStringExtra("chosen game"));
		assertEquals(1, normal.getIntExtra("chosen world", 0));
		assertEquals(5, normal.getIntExtra("chosen level", 0));

		Intent gravity = choose(R.id.buttonGravityGame);
		assertEquals("GRAVITY_GAME", gravity.getStringExtra("chosen game"));
		// 300 solved stays at 300, the last level.
		assertEquals(300, gravity.getIntExtra("chosen level", 0));
	}

	@Test
	public void classicAsksForTheColoursAndDealsABoardOfThatMany() {
		ChooseGameActivity choice = Robolectric.buildActivity(ChooseGameActivity.class).setup().get();
		choice.findViewById(R.id.buttonClassicGame).performClick();
		GridView numbers = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridViewBubblesNumbersDialogNumbers);
		// The dialog offers 6 colour counts.
		assertEquals(6, numbers.getAdapter().getCount());
		// Position 2 must give 3 + 2 = 5 colours.
		numbers.performItemClick(null, 2, 2);
		Intent classic = shadowOf(choice).getNextStartedActivity();
		assertEquals(5, classic.getIntExtra("bubbles number", 0));

		Robolectric.buildActivity(ClassicGameActivity.class, classic).setup();
		HashSet<String> colours = new HashSet<String>();
		for (int key = 0; key < 80; key++) {
			colours.add(GameApplication.bubbles.get(key).getDrawableName());
		}
		// All 5 chosen colours must appear among the 80 cells.
		assertEquals(5, colours.size());
	}

	@Test
	public void aClassicGamePlayedOutShowsItsScoreAndRetryDealsANewBoard() {
		// ScoreState's flag is static, so it is cleared here before a dialog must open.
		ScoreState.setDialogShown(false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassicGameActivity.class).putExtra("bubbles number", 4);
		ClassicGameActivity classic = Robolectric.buildActivity(ClassicGameActivity.class, intent).setup().get();
		Games.playToEnd(classic);
		int score = ScoreState.getScore();
		// Any pop takes at least 2 bubbles and scores at least 2, so a played board ends above 0.
		assertTrue(score > 0);

		Dialog dialog = Games.passAd(classic);
		String message = ((TextView) dialog.findViewById(R.id.textViewGameOverClassicDialogMessage)).getText().toString();
		// The dialog message must end with the final score.
		assertTrue(message, message.endsWith(": " + score));

		dialog.findViewById(R.id.imageViewGameOverClassicDialogRetry).performClick();
		// Retry deals a new board: the score goes back to 0 and every cell is filled.
		assertEquals(0, ScoreState.getScore());
		for (int key = 0; key < 80; key++) {
			assertTrue(GameApplication.bubbles.get(key).getDrawableName() != null);
		}
	}
}
