/*
 * Only end-of-level handling; BubbleSelector drops bubbles for the gravity game alone.
 */
package com.garvonex.crush.jelly.rules;

import com.garvonex.crush.jelly.logic.GameSession;

/**
 * The normal game: popped cells stay empty.
 */
public class NormalGameRules {

	/**
	 * Ends the level when no group is left.
	 */
	public static void handleNoMovesLeft() {
		GameSession.finishLevel();
	}
}
