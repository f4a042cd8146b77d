package com.garvonex.crush.jelly.listeners;

/**
 * Hears what happens on the board.
 */
public interface GameEventListener {

	/**
	 * No group of two or more bubbles is left.
	 */
	void onNoMovesLeft();
}
