package com.m2factory.util;

import java.util.Random;

/**
 * Stand-in for the outside library's random helpers, which can't be had.
 */
public class RandomUtils {

	private static final Random random = new Random();

	/**
	 * A random value from 0 to Integer.MAX_VALUE - 1, never negative.
	 */
	public static int randomInt() {
		return random.nextInt(Integer.MAX_VALUE);
	}
}
