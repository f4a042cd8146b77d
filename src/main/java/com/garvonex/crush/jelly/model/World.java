/*
 * Renaming a constant changes its level file name and its stored progress keys.
 */
package com.garvonex.crush.jelly.model;

/**
 * The level games. GameActivity reads one by its name from the "chosen game" extra.
 */
public enum World {
	NORMAL_GAME,
	GRAVITY_GAME
}
