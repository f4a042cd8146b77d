package com.m2factory.utils;

import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the outside library's Intent helper, which can't be had.
 */
public class IntentExtras {

	private static final IntentExtras instance = new IntentExtras();

	public static IntentExtras getInstance() {
		return instance;
	}

	/**
	 * Puts every entry of the map on the Intent. The values keep their types, so a Boolean is read
	 * back with getBooleanExtra.
	 */
	public void putExtras(Intent intent, Map<String, Object> extras) {
		for (Map.Entry<String, Object> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
		}
	}
}
