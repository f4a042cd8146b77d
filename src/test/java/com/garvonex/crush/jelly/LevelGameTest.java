/*
 * Each test starts a level with Games.start and often overwrites the starting board with a fixed
 * one. It then taps cells and checks the static bubble list, ScoreState and the views. The first
 * two tests let Games.playToEnd pop groups until none remain, and expect a fixed full score and
 * the win dialog after the ad wait. The rest build boards from ROWS_OF_ONE, where no cell shares a
 * colour with a side neighbour, so the only groups are those the tests write into the last two
 * rows.
 */
package com.garvonex.crush.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.garvonex.crush.jelly.activities.GameActivity;
import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.model.World;
import com.garvonex.crush.jelly.rules.BubbleRules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

/**
 * The level game: a level of each mode played from its Intent to its end, and the rules of play.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelGameTest {

	/**
	 * Every cell differs from its left, right, upper and lower neighbours. Diagonal neighbours do
	 * match, for example keys 0 and 9, and the tests expect them not to join. substring(0, 64)
	 * keeps the first 8 rows.
	 */
	private static final String ROWS_OF_ONE = "12121212" + "21212121" + "12121212" + "21212121" + "12121212"
			+ "21212121" + "12121212" + "21212121" + "12121212" + "21212121";

	@Test
	public void playsANormalLevelToItsEnd() {
		// The full score is fixed, which holds only while level 1 of each mode starts from the
		// same board on every run.
		playLevelOne(World.NORMAL_GAME, "734", 1224);
	}

	@Test
	public void playsAGravityLevelToItsEnd() {
		playLevelOne(World.GRAVITY_GAME, "912", 1520);
	}

	private void playLevelOne(World mode, String target, int fullScore) {
		GameActivity game = Games.start(mode, 1);
		GridView grid = (GridView) game.findViewById(R.id.gridViewBubbles);
		// 80 cells in 8 columns gives 10 rows, which is the layout the key arithmetic in these
		// tests assumes.
		assertEquals(80, grid.getAdapter().getCount());
		assertEquals(8, grid.getNumColumns());
		HashSet<String> colours = new HashSet<String>();
		for (int key = 0; key < 80; key++) {
			colours.add(GameApplication.bubbles.get(key).getDrawableName());
		}
		// A null name from an empty cell would count as one of the three.
		assertEquals(3, colours.size());
		assertEquals(target, ((TextView) game.findViewById(R.id.textViewTargetScore)).getText().toString());

		Games.playToEnd(game);

		assertEquals(fullScore, ScoreState.getScore());
		assertEquals(String.valueOf(fullScore), ((TextView) game.findViewById(R.id.textViewScore)).getText().toString());
		// The result dialog is only reached through passAd, because the game shows it after the
		// wait screen returns.
		assertNotNull(Games.passAd(game).findViewById(R.id.imageViewWinLevelDialogStars));
	}

	@Test
	public void aTapSelectsTheJoinedGroupOfItsColourAndALoneBubbleNothing() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		// Rows 8 and 9 are keys 64 to 79. Keys 72, 64 and 65 form a group of 3. Keys 66 and 67,
		// with 59 above 67 and 75 below it, form a group of 4. Key 0 has no like neighbour.
		Games.board(ROWS_OF_ONE.substring(0, 64) + "33112121" + "31212121");

		Games.tap(game, 0);
		assertEquals(0, selectedCount());

		Games.tap(game, 72);
		assertEquals(3, selectedCount());
		assertTrue(GameApplication.bubbles.get(64).isSelected() && GameApplication.bubbles.get(65).isSelected());
		// Cells of a selected group are drawn at alpha 0.4.
		assertEquals(0.4f, GameApplication.bubbles.get(72).getImageView().getAlpha(), 0f);

		// another group takes the selection's place
		Games.tap(game, 66);
		assertEquals(4, selectedCount());
		// The earlier group loses its selection when key 66's group is chosen.
		assertFalse(GameApplication.bubbles.get(72).isSelected());
	}

	@Test
	public void aSecondTapPopsTheGroupAndScoresNTimesNMinusOneUntilReplay() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		// The 3s at keys 64, 65, 66, 72 and 73 form one group of 5; the second tap lands on 72,
		// another cell of that group.
		Games.board(ROWS_OF_ONE.substring(0, 64) + "33312121" + "33212121");

		Games.tap(game, 64);
		Games.tap(game, 72);

		for (int key : new int[] { 64, 65, 66, 72, 73 }) {
			assertNull(GameApplication.bubbles.get(key).getDrawableName());
		}
		// The score is n times (n minus 1): 5 × 4 = 20.
		assertEquals(20, ScoreState.getScore());
		assertEquals("20", ((TextView) game.findViewById(R.id.textViewScore)).getText().toString());

		// replay starts the level afresh
		game.findViewById(R.id.imageViewReplay).performClick();
		assertEquals(0, ScoreState.getScore());
		assertFalse(BubbleRules.isBubbleLocked(64));
	}

	@Test
	public void bubblesFallInTheGravityGameAndGapsStayInTheNormalGame() {
		// Row 0 is all 4s. The 3s at keys 64, 65, 72 and 73 form one group of 4 covering columns 0
		// and 1 of the last two rows, so each of those columns loses 2 cells.
		String board = "44444444" + ROWS_OF_ONE.substring(8, 64) + "33121212" + "33212121";
		GameActivity gravity = Games.start(World.GRAVITY_GAME, 1);
		Games.board(board);
		Games.tap(gravity, 64);
		Games.tap(gravity, 64);
		// column 0 keeps its 8 upper bubbles, now in rows 2 to 9; rows 0 and 1 are empty
		assertNull(GameApplication.bubbles.get(8).getDrawableName());
		assertEquals("bubble_4", GameApplication.bubbles.get(16).getDrawableName());
		// In the gravity game, key 73 now holds what key 57, two rows up in column 1, held before
		// the pop.
		assertEquals("bubble_1", GameApplication.bubbles.get(73).getDrawableName());
		// Column 2 lost no cell, so its top bubble stays at key 2.
		assertEquals("bubble_4", GameApplication.bubbles.get(2).getDrawableName());

		// GameApplication.bubbles is static, so this call to board overwrites what the gravity
		// level left.
		GameActivity normal = Games.start(World.NORMAL_GAME, 1);
		Games.board(board);
		Games.tap(normal, 64);
		Games.tap(normal, 64);
		// In the normal game the popped cells stay empty and nothing above them moves.
		assertNull(GameApplication.bubbles.get(72).getDrawableName());
		assertEquals("bubble_4", GameApplication.bubbles.get(0).getDrawableName());
	}

	@Test
	public void aTapOnAnEmptyCellDoesNothing() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		Games.board("." + ROWS_OF_ONE.substring(1, 64) + "33121212" + "33212121");
		Games.tap(game, 64);

		// The earlier selection of 4 survives the tap on the empty cell, and no score is added.
		Games.tap(game, 0);

		assertEquals(4, selectedCount());
		assertEquals(0, ScoreState.getScore());
	}

	@Test
	public void theLevelEndsOnlyWhenNoGroupIsLeft() {
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		// There are two separate groups: the 3s at 64, 65, 72 and 73, and the pair of 3s at 70 and
		// 71. The gaps a normal game leaves join no new cells, so after both pops nothing is left
		// to pop.
		Games.board(ROWS_OF_ONE.substring(0, 64) + "33121233" + "33212121");
		Games.tap(game, 64);
		Games.tap(game, 64);
		// While the pair at 70 and 71 remains, no wait screen has been started.
		assertNull(org.robolectric.Shadows.shadowOf(game).getNextStartedActivityForResult());

		Games.tap(game, 70);
		Games.tap(game, 70);
		// passAd throws AssertionError unless the wait screen was started, so this call is the
		// test's check that the level ended.
		Games.passAd(game);
	}

	private int selectedCount() {
		int count = 0;
		for (int key = 0; key < 80; key++) {
			// All 80 cells are counted, whether they belong to one group or several.
			count += GameApplication.bubbles.get(key).isSelected() ? 1 : 0;
		}
		return count;
	}
}
