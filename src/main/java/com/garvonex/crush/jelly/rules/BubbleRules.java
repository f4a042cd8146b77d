/*
 * Static checks over the shared map: which cells are empty, which bubbles form a group with a
 * cell, and whether any group is left. The selector and the gravity game build on them.
 */
package com.garvonex.crush.jelly.rules;

import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.CellHolder;

import java.util.ArrayList;

/**
 * The board's rules shared by every mode, on the 80 cells of GameApplication.bubbles: 10 rows of 8.
 */
public class BubbleRules {

	/**
	 * An empty cell is locked: a tap there does nothing.
	 */
	public static boolean isBubbleLocked(int position) {
		return GameApplication.bubbles.get(position).getDrawableName() == null;
	}

	/**
	 * The bubble at key and every bubble of its colour joined to it up, down, left or right; no
	 * bubble for an empty cell.
	 */
	public static ArrayList<CellHolder> findGroup(int key) {
		ArrayList<CellHolder> group = new ArrayList<CellHolder>();
		if (isBubbleLocked(key)) {
			return group;
		}
		String colour = GameApplication.bubbles.get(key).getDrawableName();
		group.add(GameApplication.bubbles.get(key));
		// Breadth-first: the list doubles as the queue and grows while it is walked.
		for (int i = 0; i < group.size(); i++) {
			int cell = group.get(i).getKey();
			// -1 marks a neighbour past the edge: cell 8 has 0 above, 16 below, no left neighbour
			// and 9 to its right.
			int[] neighbours = { cell >= 8 ? cell - 8 : -1, cell < 72 ? cell + 8 : -1,
					cell % 8 > 0 ? cell - 1 : -1, cell % 8 < 7 ? cell + 1 : -1 };
			for (int next : neighbours) {
				CellHolder bubble = GameApplication.bubbles.get(next);
				// contains keeps a bubble from being added twice.
				if (bubble != null && colour.equals(bubble.getDrawableName()) && !group.contains(bubble)) {
					group.add(bubble);
				}
			}
		}
		return group;
	}

	/**
	 * Whether a group of two or more bubbles is left.
	 */
	public static boolean hasMoves() {
		for (int key = 0; key < 80; key++) {
			if (findGroup(key).size() > 1) {
				return true;
			}
		}
		return false;
	}
}
