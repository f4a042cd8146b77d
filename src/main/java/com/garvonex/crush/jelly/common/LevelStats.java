/*
 * Values are set once in the constructor from one line of a level file, as LevelLoader parses it,
 * and read back through plain getters.
 */
package com.garvonex.crush.jelly.common;

/**
 * One level's data: how many bubble colours it uses, the colour index of each of its 80 cells and
 * its three scores: the target score that passes it and the scores for 2 and 3 stars.
 */
public class LevelStats {

	private final int colorCount;
	private final int targetScore;
	private final int twoStarScore;
	private final int threeStarScore;
	/**
	 * Holds the 80 colour indices. The array is kept as given, not copied, so later changes by the
	 * caller show here.
	 */
	private final int[] scoreTable;

	public LevelStats(int colorCount, int targetScore, int twoStarScore, int threeStarScore, int[] scoreTable) {
		this.colorCount = colorCount;
		this.targetScore = targetScore;
		this.twoStarScore = twoStarScore;
		this.threeStarScore = threeStarScore;
		this.scoreTable = scoreTable;
	}

	public int getColorCount() {
		return colorCount;
	}

	/**
	 * The colour index, below getColorCount(), of the bubble in cell 0..79.
	 */
	public int getScoreTableValue(int cell) {
		return scoreTable[cell];
	}

	public int getTargetScore() {
		return targetScore;
	}

	public int getTwoStarScore() {
		return twoStarScore;
	}

	public int getThreeStarScore() {
		return threeStarScore;
	}
}
