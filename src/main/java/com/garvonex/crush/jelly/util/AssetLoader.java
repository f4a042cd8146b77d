/*
 * One static helper turns an asset path into a Drawable and closes the stream when done, even on
 * failure.
 */
package com.garvonex.crush.jelly.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from the app's assets.
 */
public class AssetLoader {

	/**
	 * Throws when the asset is missing or is no image, so callers can fall back to a resource.
	 */
	public static Drawable loadDrawable(Context context, String path) throws IOException {
		try (InputStream input = context.getAssets().open(path)) {
			Drawable drawable = Drawable.createFromStream(input, path);
			// createFromStream gives null when the data can't be decoded.
			if (drawable == null) {
				throw new IOException("not an image: " + path);
			}
			return drawable;
		}
	}
}
