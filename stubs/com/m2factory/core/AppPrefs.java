package com.m2factory.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the outside library's preferences, which can't be had: typed values kept in the
 * app's SharedPreferences. init must run before any get or put.
 */
public class AppPrefs {

	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
