/*
 * Launches the app the way the device launcher would. No assertion is made, so the test fails only
 * if a step throws: a missing launch intent, a class that is not an Activity, a zero-sized window,
 * or a failed write.
 */
package com.garvonex.crush.jelly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the launcher activity that the manifest names in Robolectric and saves a
 * picture of its screen to target/launch.png. Run it with mvn -q test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garvonex.crush.jelly");
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws when either size is 0, so the decor view must already be laid out by
		// setup.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and FileOutputStream fails if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getLocalClassName() + "; its screen is in target/launch.png");
	}
}
