/*
 * Each load reads the mode's whole file from the assets and picks a line by level. It parses that
 * line into LevelStats and stores it through GameApplication.
 */
package com.garvonex.crush.jelly.logic;

import android.content.Context;

import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.LevelStats;
import com.garvonex.crush.jelly.model.World;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads levels from the assets, one file per mode (levels/normal_game.txt, levels/gravity_game.txt).
 * Each line is a level: its colour count, its target score, its 2-star and 3-star scores and the
 * colour index of each of the 80 cells, as digits. A level past the file's last line takes the
 * lines again from the top.
 */
public class LevelLoader {

	private final Context context;

	private LevelLoader(Context context) {
		this.context = context;
	}

	/**
	 * A new loader on each call, holding the given context.
	 */
	public static LevelLoader getInstance(Context context) {
		return new LevelLoader(context);
	}

	/**
	 * Loads the level of the mode and hands it to GameApplication.setLevelData. All levels are in
	 * world 1.
	 */
	public void load(int world, int level, World mode) {
		ArrayList<String> lines = new ArrayList<String>();
		String path = "levels/" + mode.name().toLowerCase() + ".txt";
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Blank lines are skipped so they don't count as levels.
				if (!line.trim().isEmpty()) {
					lines.add(line);
				}
			}
		} catch (IOException e) {
			// A missing or unreadable file stops with an unchecked exception naming the path.
			throw new IllegalStateException("Can't read " + path, e);
		}
		// With 12 levels in the file, level 15 takes index (15 - 1) % 12 = 2, the third line. A
		// file with no level lines makes this divide by zero.
		String[] fields = lines.get((level - 1) % lines.size()).trim().split("\\s+");
		int[] cells = new int[80];
		for (int cell = 0; cell < 80; cell++) {
			// Each digit character minus '0' gives its index, so '3' becomes 3.
			cells[cell] = fields[4].charAt(cell) - '0';
		}
		GameApplication.getInstance(context).setLevelData(new LevelStats(Integer.parseInt(fields[0]),
				Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), Integer.parseInt(fields[3]), cells));
	}
}
