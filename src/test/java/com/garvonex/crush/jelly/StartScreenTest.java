/*
 * Each test launches MainActivity afresh and checks its work at start and on its buttons. That
 * work covers the run count and version code it stores in AppPrefs, the promo dialog it picks from
 * the stored run count, and the activities its buttons start. It also covers the exit question it
 * asks through ExitActivity for a result. Robolectric gives each test empty preferences, so a
 * plain launch is the first run.
 */
package com.garvonex.crush.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.m2factory.core.AppPrefs;
import com.garvonex.crush.jelly.activities.ChooseGameActivity;
import com.garvonex.crush.jelly.activities.ExitActivity;
import com.garvonex.crush.jelly.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start screen's jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String promoTitleOnRun(int runCount) {
		// Writes to the same "app_prefs" file that AppPrefs reads; commit writes synchronously, so
		// the count is in place before the launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
				.putInt("run time", runCount).commit();
		// The reset clears the dialog left by the previous launch in the same test, so a launch
		// that shows nothing returns null.
		ShadowAlertDialog.reset();
		launch();
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void launchShowsTheScreenCountsTheRunAndStoresTheVersionCode() {
		MainActivity main = launch();
		assertNotNull(((ImageView) main.findViewById(R.id.imageViewPlay)).getDrawable());
		assertNotNull(main.findViewById(R.id.frameLayoutMainActivityLayout).getBackground());
		assertEquals(1, AppPrefs.getInt("run time", 0));
		assertEquals(1, AppPrefs.getInt("version code", 0));
		// the first run's count, 0, picks the share prompt
		assertEquals("Share the game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void thePromoDialogShowsOnTheRunsThatPickIt() {
		// Each call stores a count and relaunches within the same test, so only the stored count
		// differs between the cases.
		assertNull(promoTitleOnRun(1));
		assertEquals("Share the game", promoTitleOnRun(5));
		assertEquals("Share the game", promoTitleOnRun(22));
		assertEquals("Rate the game", promoTitleOnRun(6));
		assertEquals("Rate the game", promoTitleOnRun(30));
		assertEquals("Share the game", promoTitleOnRun(165));
	}

	@Test
	public void playOpensTheGameChoice() {
		MainActivity main = launch();
		main.findViewById(R.id.imageViewPlay).performClick();
		// The shadow only records the started intent; ChooseGameActivity is not run.
		assertEquals(ChooseGameActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void likeAndMoreGamesOpenTheStorePages() {
		MainActivity main = launch();
		main.findViewById(R.id.imageViewLike).performClick();
		// The like button opens the store page of this app's own package.
		assertEquals("market://details?id=com.garvonex.crush.jelly",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.imageViewMoreGames).performClick();
		// Only the publisher-search prefix is checked, not the name that follows it.
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void exitAndBackAskBeforeLeaving() {
		MainActivity main = launch();
		main.findViewById(R.id.imageViewExit).performClick();
		answerExit(main, R.id.imageViewExitNo);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		answerExit(main, R.id.imageViewExitYes);
		assertTrue(main.isFinishing());
	}

	private void answerExit(MainActivity main, int answer) {
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		// 73 is the request code the start screen uses for the exit question.
		assertEquals(73, asked.requestCode);
		// ExitActivity is built with the intent the start screen sent and is then answered by a
		// click.
		Activity exit = Robolectric.buildActivity(ExitActivity.class, asked.intent).setup().get();
		exit.findViewById(answer).performClick();
		Intent result = shadowOf(exit).getResultIntent();
		// The answer reaches the start screen's onActivityResult as it would on a device, and the
		// start screen finishes itself only on yes.
		shadowOf(main).receiveResult(asked.intent, shadowOf(exit).getResultCode(), result);
	}
}
