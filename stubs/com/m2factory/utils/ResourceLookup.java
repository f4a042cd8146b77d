package com.m2factory.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the outside library's resource lookup, which can't be had: finds a resource by
 * the name of its field in a generated resource class such as R.drawable.
 */
public class ResourceLookup {

	private static final ResourceLookup instance = new ResourceLookup();

	public static ResourceLookup getInstance() {
		return instance;
	}

	/**
	 * The value of the named field, or 0 when the class has no such field.
	 */
	public int getResourceId(Class<?> resourceClass, String name) {
		try {
			return resourceClass.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}

	public Drawable getDrawable(Context context, Class<?> resourceClass, String name) {
		return context.getResources().getDrawable(getResourceId(resourceClass, name), context.getTheme());
	}
}
