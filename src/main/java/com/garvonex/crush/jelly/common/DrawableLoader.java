/*
 * Sets images and backgrounds on views from packaged ".dat" assets read by AssetLoader. When the
 * asset load throws, it falls back to a drawable resource of the same name found through
 * ResourceLookup. loadImage and loadBackground share one static cache keyed by the bare name, so a
 * repeated name reuses the same Drawable object instead of reading the asset again.
 * createImageView sizes a square grid cell and fills it through loadImage. setImageStates and
 * createStateDrawable build a pressed/focused/normal selector that is never cached. Resource
 * fallbacks are not cached either, so a failing asset is tried again on every call.
 */
package com.garvonex.crush.jelly.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.m2factory.utils.ResourceLookup;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.util.AssetLoader;

import java.util.HashMap;

public class DrawableLoader {
	/**
	 * Keyed by the name without folder or extension. Nothing in this class removes entries, so
	 * each cached Drawable stays for as long as the class is loaded.
	 */
	private static HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

	public static ImageView createImageView(Context context, String drawableName) {
		// Width and height both use this one value, so every cell made here is square.
		int size = GridMath.computeCellSize(context);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		loadImage(imageView, drawableName);
		return imageView;
	}
	
	/**
	 * A null name returns before touching the view, so the view keeps whatever image it had.
	 */
	public static void loadImage(ImageView imageView, String drawableName) {
		if (drawableName == null) {
			return;
		}

		if (drawableCache.containsKey(drawableName)) {
			imageView.setImageDrawable(drawableCache.get(drawableName));
		} else {

			boolean loadSuccessful = true;
			try {
				// For example "candy" becomes "drawable/candy.dat".
				String drawableFullName = "drawable/" + drawableName + ".dat";
				Drawable drawable = AssetLoader.loadDrawable(imageView
						.getContext(), drawableFullName);
				imageView.setImageDrawable(drawable);

				// Reached only when the load and the set did not throw, so failed loads never
				// enter the cache.
				drawableCache.put(drawableName, drawable);

			} catch (Exception e) {
				loadSuccessful = false;
			}

			// fall back to the bundled resource with the same name
			if (!loadSuccessful)
				imageView.setImageResource(ResourceLookup.getInstance().getResourceId(R.drawable.class, drawableName));
		}
	}

	public static void loadBackground(View imageView, String imageName, String type) {
		if (imageName == null) {
			return;
		}

		if (drawableCache.containsKey(imageName)) {
			imageView.setBackgroundDrawable(drawableCache.get(imageName));

		} else {
			boolean loadSuccessful = true;
			try {
				// The type selects the asset folder, so type "background" and name "sky" read
				// "background/sky.dat". The cache key stays "sky" alone, so a cache hit ignores
				// the type.
				String backgroundFullName = type + "/" + imageName
						+ ".dat";

				Drawable drawable = AssetLoader
						.loadDrawable(
						imageView.getContext(),
						backgroundFullName);
				imageView.setBackgroundDrawable(drawable);

				drawableCache.put(imageName, drawable);

			} catch (Exception e) {
				loadSuccessful = false;
			}

			// The fallback always looks in R.drawable, whatever type was passed.
			if (!loadSuccessful)
				imageView.setBackgroundResource(ResourceLookup.getInstance().getResourceId(R.drawable.class, imageName));
		}
	}

	public static void setImageStates(ImageView imageView,
			String imageNormalName, String imagePressedName) {
		if (imageNormalName == null || imagePressedName == null || imageView == null) {
			return;
		}
		imageView.setImageDrawable(DrawableLoader.createStateDrawable(imageView.getContext(),
				imageNormalName, imagePressedName));
	}
	
	public static StateListDrawable createStateDrawable(Context context, String drawableNormalName, 
										String drawablePressedName) {
		if (drawableNormalName == null || drawablePressedName == null || context == null) {
			return null;
		}

		boolean loadSuccessful = true;
		Drawable normal = null;
		Drawable pressed = null;
		StateListDrawable stateListDrawable = null;
		try {
			// If this first load throws, the pressed image is not attempted, and both images then
			// come from resources below.
			normal = AssetLoader.loadDrawable(
					context,
					"drawable/" + drawableNormalName + ".dat");

			pressed = AssetLoader.loadDrawable(
					context,
					"drawable/" + drawablePressedName + ".dat");
		
		} catch (Exception e) {
			loadSuccessful = false;
		}
		if (!loadSuccessful) {
			normal = ResourceLookup.getInstance().getDrawable(context, R.drawable.class,
					drawableNormalName);

			pressed = ResourceLookup.getInstance().getDrawable(context, R.drawable.class,
					drawablePressedName);
		}

		stateListDrawable = new StateListDrawable();
		
		// pressed and focused share the pressed image, everything else shows the normal one
		stateListDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				pressed);
		stateListDrawable.addState(
				new int[] { android.R.attr.state_focused },
				pressed);
		// The empty state set matches any state. StateListDrawable uses the first matching entry,
		// so this catch-all must stay last or it would hide the pressed and focused images.
		stateListDrawable.addState(new int[] {}, normal);
		
		return stateListDrawable;
	}
}
