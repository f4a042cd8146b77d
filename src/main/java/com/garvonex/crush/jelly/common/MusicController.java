/*
 * Static state shared by all screens: one looping MediaPlayer for the current track, the
 * remembered track id, and the music and sound flags saved in AppPrefs under "music" and "sound".
 * playMusic creates the player on demand, and pause and resume act on it. The toggles flip a flag,
 * store it and update the button image. Sound effects use a throwaway player each.
 */
package com.garvonex.crush.jelly.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.m2factory.core.AppPrefs;

/**
 * Plays the music and the sound effects and keeps their on and off settings. Its state lives on
 * from one screen to the next. Where a track can't be prepared, nothing plays.
 */
public class MusicController {

	private static boolean musicOn = true;
	private static boolean soundOn = true;
	private static MediaPlayer musicPlayer;
	/**
	 * Resource id of the track last asked for. It is kept even while music is off, so turning
	 * music on plays that track.
	 */
	private static int musicTrack;

	/**
	 * Reads the music and sound settings; both are on at first.
	 */
	public static void loadSettings(Context context) {
		AppPrefs.init(context);
		musicOn = AppPrefs.getBoolean("music", true);
		soundOn = AppPrefs.getBoolean("sound", true);
	}

	/**
	 * Plays the track, looping, when music is on. With restart the track starts from its beginning;
	 * without it, the track that is already loaded goes on where it stopped.
	 */
	public static void playMusic(Context context, int track, boolean restart) {
		// A new track or a restart drops the old player. The id is saved before the music check,
		// so switching music on later uses it.
		if (restart || track != musicTrack) {
			releaseMusic();
			musicTrack = track;
		}
		if (!musicOn) {
			return;
		}
		if (musicPlayer == null) {
			musicPlayer = MediaPlayer.create(context, track);
			// MediaPlayer.create returns null when the track can't be prepared; the player stays
			// null and a later call tries again.
			if (musicPlayer == null) {
				return;
			}
			musicPlayer.setLooping(true);
		}
		musicPlayer.start();
	}

	public static void pauseMusic() {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}

	public static void resumeMusic() {
		if (musicOn && musicPlayer != null && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
	}

	public static void pauseOrResumeMusic() {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		} else {
			resumeMusic();
		}
	}

	public static void releaseMusic() {
		if (musicPlayer != null) {
			musicPlayer.release();
			// Nulling the field makes the next playMusic create a fresh player.
			musicPlayer = null;
		}
	}

	/**
	 * Forgets the loaded track, so the next playMusic starts afresh.
	 */
	public static void resetMusic() {
		// With 0 stored, any real track id differs, so the next playMusic releases the player and
		// loads the track anew.
		musicTrack = 0;
	}

	/**
	 * Flips the music setting on the start screen.
	 */
	public static void toggleMusic(ImageView musicButton) {
		switchMusic(musicButton);
		updateStatusIcons(musicButton, null);
	}

	/**
	 * Flips the music setting on the game screen.
	 */
	public static void toggleMusicBlue(ImageView musicButton) {
		switchMusic(musicButton);
		updateBlueIcons(musicButton, null);
	}

	public static void toggleSoundBlue(ImageView soundButton) {
		soundOn = !soundOn;
		AppPrefs.putBoolean("sound", soundOn);
		updateBlueIcons(null, soundButton);
	}

	private static void switchMusic(ImageView musicButton) {
		musicOn = !musicOn;
		AppPrefs.putBoolean("music", musicOn);
		if (musicOn) {
			// restart is false, so a paused player of the same track goes on where it stopped.
			playMusic(musicButton.getContext(), musicTrack, false);
		} else {
			pauseMusic();
		}
	}

	/**
	 * Shows the start screen's icons for the current settings. A null view is skipped.
	 */
	public static void updateStatusIcons(ImageView musicButton, ImageView soundButton) {
		showIcon(musicButton, "music", musicOn);
		showIcon(soundButton, "sound", soundOn);
	}

	/**
	 * Shows the game screen's icons for the current settings. A null view is skipped.
	 */
	public static void updateBlueIcons(ImageView musicButton, ImageView soundButton) {
		showIcon(musicButton, "music_blue", musicOn);
		showIcon(soundButton, "sound_blue", soundOn);
	}

	private static void showIcon(ImageView button, String name, boolean on) {
		if (button != null) {
			DrawableLoader.loadImage(button, name + (on ? "_on" : "_off"));
		}
	}

	/**
	 * Plays a short sound once when sound is on.
	 */
	public static void playSoundEffect(Context context, int sound) {
		if (!soundOn) {
			return;
		}
		MediaPlayer effectPlayer = MediaPlayer.create(context, sound);
		if (effectPlayer != null) {
			// Each effect gets its own player, released when it finishes so players don't pile up.
			effectPlayer.setOnCompletionListener(MediaPlayer::release);
			effectPlayer.start();
		}
	}
}
