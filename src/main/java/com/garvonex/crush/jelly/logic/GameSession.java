/*
 * Static relay between the board logic and the screen playing it. BubbleSelector and the rules
 * call noMovesLeft and finishLevel, which reach whichever listeners the last startSession set.
 */
package com.garvonex.crush.jelly.logic;

import com.garvonex.crush.jelly.listeners.GameEventListener;
import com.garvonex.crush.jelly.listeners.GameListener;

/**
 * The game being played: who hears its board events and the end of its level.
 */
public class GameSession {

	private static GameEventListener eventListener;
	private static GameListener gameListener;

	/**
	 * gameListener may be null where a game has no levels.
	 */
	public static void startSession(GameEventListener eventListener, GameListener gameListener) {
		GameSession.eventListener = eventListener;
		GameSession.gameListener = gameListener;
	}

	public static void endSession() {
		// Nulls both listeners, so later calls do nothing.
		startSession(null, null);
	}

	public static void noMovesLeft() {
		if (eventListener != null) {
			eventListener.onNoMovesLeft();
		}
	}

	public static void finishLevel() {
		if (gameListener != null) {
			gameListener.onLevelFinished();
		}
	}
}
