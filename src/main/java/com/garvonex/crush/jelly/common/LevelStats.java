package com.garvonex.crush.jelly.common;

/**
 * One level's data: how many bubble colours it uses, the colour index of each of its 80 cells and
 * its three scores. The passing score is read as getRowCount(); the scores for 2 and 3 stars are
 * getTargetScore() and getColumnCount(), in that order.
 */
public class LevelStats {

	private final int colorCount;
	private final int rowCount;
	private final int targetScore;
	private final int columnCount;
	private final int[] scoreTable;

	public LevelStats(int colorCount, int rowCount, int targetScore, int columnCount, int[] scoreTable) {
		this.colorCount = colorCount;
		this.rowCount = rowCount;
		this.targetScore = targetScore;
		this.columnCount = columnCount;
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

	public int getRowCount() {
		return rowCount;
	}

	public int getTargetScore() {
		return targetScore;
	}

	public int getColumnCount() {
		return columnCount;
	}
}
