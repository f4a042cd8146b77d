/*
 * Runs the classic game on the shared board GameApplication.bubbles. onCreate sets up the views
 * and deals the board, and taps go through BubbleSelector. Because the mode is set to the gravity
 * game, BubbleSelector lets bubbles fall after each pop. When a pop leaves no group, GameSession
 * calls onNoMovesLeft here, and the game-over dialog follows the ad step in onActivityResult.
 * Music follows the activity's lifecycle, and finish ends the session so board events stop
 * reaching this screen.
 */
package com.garvonex.crush.jelly.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2factory.core.ActivityHelper;
import com.m2factory.core.AppPrefs;
import com.m2factory.util.ListUtils;
import com.m2factory.util.RandomUtils;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.adapters.BubbleAdapter;
import com.garvonex.crush.jelly.common.AdManager;
import com.garvonex.crush.jelly.common.CellHolder;
import com.garvonex.crush.jelly.common.DrawableLoader;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.common.MusicController;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.dialogs.ClassicGameOverDialog;
import com.garvonex.crush.jelly.dialogs.ExitGameDialog;
import com.garvonex.crush.jelly.listeners.GameEventListener;
import com.garvonex.crush.jelly.logic.BubbleSelector;
import com.garvonex.crush.jelly.logic.GameSession;
import com.garvonex.crush.jelly.model.World;
import com.garvonex.crush.jelly.rules.BubbleRules;

import java.util.ArrayList;

/**
 * The classic game: a random 80-cell board in the number of colours given by the extra
 * "bubbles number", played by the gravity game's rules until no group is left.
 */
public class ClassicGameActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, GameEventListener {
	
	private ImageView musicButton;
	private ImageView soundButton;
	private TextView scoreText;
	private GridView bubblesGrid;
	/**
	 * Number of colours on the board, read from the intent in startGame; it also picks the music
	 * track.
	 */
	private int colorCount;
	/**
	 * Set in onStart and onResume and cleared in finish, which pauses the music itself, so onStop
	 * skips a second pause once the screen is finishing.
	 */
	private boolean isActive;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().prepare(this);
		ActivityHelper.getInstance().configure(this);
		
		setContentView(R.layout.activity_game);
		
		AppPrefs.init(this);
		setupViews();
		startGame();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		MusicController.updateBlueIcons(musicButton, soundButton);
		// restart is true, so every return to the foreground starts the track from its beginning;
		// for 3 colours the track is game_music_1 (3 % 3 = 0).
		MusicController.playMusic(this, GameAssets.getMusicTrack(colorCount), true);
		isActive = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (isActive) {
			MusicController.pauseMusic();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MusicController.resumeMusic();
		isActive = true;
	}
	
	@Override
	public void onBackPressed() {
		new ExitGameDialog().showExitDialog(this);
	}
	
	@Override
	public void finish() {
		isActive = false;
		MusicController.pauseMusic();
		// Clearing the listeners stops a later noMovesLeft from calling this finished activity.
		GameSession.endSession();
		super.finish();
	}
	
	/**
	 * Sets up the views of the game layout; the classic game has no level or target to show.
	 */
	private void setupViews() {
		musicButton = findViewById(R.id.imageViewMusic);
		soundButton = findViewById(R.id.imageViewSound);
		scoreText = findViewById(R.id.textViewScore);
		scoreText.setTypeface(GameAssets.loadArcenaTypeface(this));
		findViewById(R.id.textViewSlash).setVisibility(View.GONE);
		musicButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		
		ImageView replayImage = findViewById(R.id.imageViewReplay);
		replayImage.setOnClickListener(this);
		DrawableLoader.setImageStates(replayImage, "replay_game_normal", "replay_game_pressed");
		
		bubblesGrid = findViewById(R.id.gridViewBubbles);
		// 8 columns match the 80-cell board of 10 rows of 8 that BubbleRules walks.
		bubblesGrid.setNumColumns(8);
		bubblesGrid.setOnItemClickListener(this);
		DrawableLoader.loadBackground(findViewById(R.id.squareImageViewScore), "score", "drawable");
		DrawableLoader.loadBackground(findViewById(R.id.linearLayoutGameActivityParent), "choose_level_activity_bg", "drawable");
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.imageViewMusic:
			MusicController.toggleMusicBlue(musicButton);
			break;
			
		case R.id.imageViewSound:
			MusicController.toggleSoundBlue(soundButton);
			break;
			
		case R.id.imageViewReplay:
			startGame();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Empty cells are skipped, so BubbleSelector only ever sees a cell that holds a bubble.
		if (!BubbleRules.isBubbleLocked(position)) {
			BubbleSelector.select(GameApplication.bubbles.get(position), bubblesGrid);
		}
	}
	
	/**
	 * Deals a new random board and sets the score to 0.
	 */
	public void startGame() {
		// The map is shared, so the old board is removed before the 80 new cells are put in.
		GameApplication.bubbles.clear();
		colorCount = getIntent().getIntExtra("bubbles number", 3);
		ArrayList<String> colours = ListUtils.pickRandom(GameAssets.getImageNames(), colorCount);
		for (int cell = 0; cell < 80; cell++) {
			// Each cell takes one of the picked colours at random, by the remainder of a random
			// int.
			String name = colours.get(RandomUtils.randomInt() % colorCount);
			GameApplication.bubbles.put(cell, new CellHolder(cell, name, DrawableLoader.createImageView(this, name)));
		}
		// A new adapter makes the grid show the new cells' views, which replace the old ones in
		// the map.
		bubblesGrid.setAdapter(new BubbleAdapter(this, android.R.layout.simple_list_item_1));
		
		// The gravity game's rules apply to the board
		ScoreState.setCurrentWorld(World.GRAVITY_GAME);
		ScoreState.showScore(scoreText, 0);
		// No level listener is given, so GameSession.finishLevel does nothing in this game.
		GameSession.startSession(this, null);
	}
	
	@Override
	public void onNoMovesLeft() {
		new ClassicGameOverDialog().showResult(this, false);
	}
	
	/**
	 * Back from the ad's wait screen: shows the interstitial if one is ready, then the game-over
	 * dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 368) {
			// Built as a callback so the same dialog opens either after the interstitial is closed
			// or at once when none is ready.
			AdManager.AdCloseCallback showDialog = () -> new ClassicGameOverDialog().showGameOverDialog(this);
			if (AdManager.getInstance(this).isInterstitialReady()) {
				AdManager.getInstance(this).showInterstitial(showDialog);
			} else {
				showDialog.onClose();
			}
		}
	}
}
