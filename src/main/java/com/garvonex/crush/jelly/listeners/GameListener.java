/*
 * Called through GameSession.finishLevel; it may be absent, as in the classic game.
 */
package com.garvonex.crush.jelly.listeners;

/**
 * Hears the end of a level.
 */
public interface GameListener {

	void onLevelFinished();
}
