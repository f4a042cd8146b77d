/*
 * Handles a tap on the board in two steps, with the state kept in the cells' selected flags.
 * select marks a group, and a later tap on any marked cell pops every marked cell. The pop scores,
 * lets the gravity game drop bubbles and reports an empty board to GameSession.
 */
package com.garvonex.crush.jelly.logic;

import android.widget.GridView;
import android.widget.TextView;

import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.CellHolder;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.model.World;
import com.garvonex.crush.jelly.rules.BubbleRules;
import com.garvonex.crush.jelly.rules.GravityGameRules;

import java.util.ArrayList;

/**
 * Takes the taps on the board: the first selects a group, a second on it pops the group.
 */
public class BubbleSelector {

	/**
	 * A tap on an unselected bubble selects its group in place of any other; a bubble alone selects
	 * nothing. A tap on a selected bubble pops the group.
	 */
	public static void select(CellHolder cell, GridView grid) {
		if (cell.isSelected()) {
			pop(grid);
			return;
		}
		// Clears every cell first, so only one group is ever marked.
		for (int key = 0; key < 80; key++) {
			GameApplication.bubbles.get(key).setSelected(false);
		}
		ArrayList<CellHolder> group = BubbleRules.findGroup(cell.getKey());
		// A lone bubble stays unselected, so a second tap on it selects again instead of popping.
		if (group.size() > 1) {
			for (CellHolder bubble : group) {
				bubble.setSelected(true);
			}
		}
	}

	/**
	 * Empties the selected cells and adds n * (n - 1) to the score for n bubbles. In the gravity
	 * game the bubbles above then fall. When no group is left, the session hears it.
	 */
	private static void pop(GridView grid) {
		int popped = 0;
		for (int key = 0; key < 80; key++) {
			CellHolder bubble = GameApplication.bubbles.get(key);
			if (bubble.isSelected()) {
				bubble.setDrawableName(null);
				popped++;
			}
		}
		TextView scoreText = grid.getRootView().findViewById(R.id.textViewScore);
		// For n popped bubbles the gain is n * (n - 1): 2 bubbles give 2, and 5 give 20.
		ScoreState.showScore(scoreText, ScoreState.getScore() + popped * (popped - 1));
		if (ScoreState.getCurrentWorld() == World.GRAVITY_GAME) {
			GravityGameRules.dropBubbles();
		}
		// Checked after the drop, so groups formed by falling bubbles count.
		if (!BubbleRules.hasMoves()) {
			GameSession.noMovesLeft();
		}
	}
}
