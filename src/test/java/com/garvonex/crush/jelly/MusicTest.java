/*
 * Each test builds MainActivity and, where it needs one, a level through Games.start. It then
 * checks the MediaPlayers the app created, found by their raw resource id, and the icons on the
 * music and sound buttons. Before each test, the ShadowMediaPlayer hooks give every source media
 * info and record every created player, so a test can ask whether the player of a given track is
 * playing.
 */
package com.garvonex.crush.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.m2factory.core.AppPrefs;
import com.garvonex.crush.jelly.activities.GameActivity;
import com.garvonex.crush.jelly.activities.MainActivity;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.model.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/**
 * Music and sound, with every track given media info so that it can be prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/**
	 * Filled by the create listener in creation order; a test may clear it to see only players
	 * made after that point.
	 */
	private final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void giveTracksMediaInfo() {
		// Every source gets a length of 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private MediaPlayer lastPlayerOf(int track) {
		MediaPlayer found = null;
		for (MediaPlayer player : players) {
			// The last match wins, so when a track has had two players the newer one is returned;
			// null is returned if none matches.
			found = shadowOf(player).getSourceResId() == track ? player : found;
		}
		return found;
	}

	private int iconOf(ImageView button) {
		// Gives the drawable resource id the button's current image was loaded from.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theStartScreenPlaysItsMusicAndPausesItWhenItStops() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MediaPlayer music = lastPlayerOf(R.raw.music_1_circusi3);
		assertTrue(music.isPlaying());
		// The activity is paused, then stopped, in the order the system uses when the screen is
		// left.
		main.pause().stop();
		assertFalse(music.isPlaying());
	}

	@Test
	public void aLevelPlaysItsTrackAndFinishPausesIt() {
		Robolectric.buildActivity(MainActivity.class).setup();
		GameActivity game = Games.start(World.GRAVITY_GAME, 2);
		// getMusicTrack(2) gives the raw resource id of the track that level 2 plays.
		MediaPlayer track = lastPlayerOf(GameAssets.getMusicTrack(2));
		assertTrue(track.isPlaying());
		game.finish();
		assertFalse(track.isPlaying());
	}

	@Test
	public void theMusicToggleStopsTheMusicAndStaysOff() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView musicButton = (ImageView) main.findViewById(R.id.imageViewMusic);
		assertEquals(R.drawable.music_on, iconOf(musicButton));
		musicButton.performClick();

		assertFalse(lastPlayerOf(R.raw.music_1_circusi3).isPlaying());
		// The default is true, so false here means the toggle stored the setting.
		assertFalse(AppPrefs.getBoolean("music", true));
		assertEquals(R.drawable.music_off, iconOf(musicButton));

		// Clearing the list lets the check below see only players created after the toggle.
		players.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		// With music off, neither the start screen nor the level creates any player.
		assertTrue(players.isEmpty());
		// The game screen shows the blue form of the off icon.
		assertEquals(R.drawable.music_blue_off, iconOf((ImageView) game.findViewById(R.id.imageViewMusic)));
	}

	@Test
	public void theSoundToggleSilencesTheEffects() {
		Robolectric.buildActivity(MainActivity.class).setup();
		GameActivity game = Games.start(World.NORMAL_GAME, 1);
		ImageView soundButton = (ImageView) game.findViewById(R.id.imageViewSound);
		soundButton.performClick();
		assertEquals(R.drawable.sound_blue_off, iconOf(soundButton));

		game.onBackPressed();
		// With sound off, the back press, which opens the exit dialog, must create no player for
		// play_sound.
		assertEquals(null, lastPlayerOf(R.raw.play_sound));
	}
}
