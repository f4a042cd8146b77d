/*
 * Holds the gravity game's reactions: BubbleSelector calls dropBubbles after each pop, and
 * handleNoMovesLeft ends the level through GameSession.
 */
package com.garvonex.crush.jelly.rules;

import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.CellHolder;
import com.garvonex.crush.jelly.logic.GameSession;

/**
 * The gravity game: bubbles fall down their column into the cells that empty below them.
 */
public class GravityGameRules {

	/**
	 * Ends the level when no group is left.
	 */
	public static void handleNoMovesLeft() {
		GameSession.finishLevel();
	}

	/**
	 * Moves each column's bubbles down to its bottom, keeping their order, and empties the cells
	 * above them.
	 */
	public static void dropBubbles() {
		for (int column = 0; column < 8; column++) {
			// Starts at the column's cell in the bottom row, 72 to 79.
			int bottom = 72 + column;
			for (int key = bottom; key >= 0; key -= 8) {
				CellHolder bubble = GameApplication.bubbles.get(key);
				if (bubble.getDrawableName() != null) {
					// bottom is the lowest free cell: with a bubble only at 56 in column 0, it
					// moves to 72 and bottom becomes 64.
					if (key != bottom) {
						GameApplication.bubbles.get(bottom).setDrawableName(bubble.getDrawableName());
						bubble.setDrawableName(null);
					}
					bottom -= 8;
				}
			}
		}
	}
}
