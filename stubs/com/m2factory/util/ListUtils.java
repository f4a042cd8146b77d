package com.m2factory.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the outside library's list helpers, which can't be had.
 */
public class ListUtils {

	/**
	 * Returns count distinct elements of list, in random order. The list itself is left as it was.
	 */
	public static <T> ArrayList<T> pickRandom(List<T> list, int count) {
		ArrayList<T> shuffled = new ArrayList<T>(list);
		Collections.shuffle(shuffled);
		return new ArrayList<T>(shuffled.subList(0, count));
	}
}
