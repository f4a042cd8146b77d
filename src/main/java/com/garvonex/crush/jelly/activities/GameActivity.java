package com.garvonex.crush.jelly.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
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
import com.garvonex.crush.jelly.common.LevelStats;
import com.garvonex.crush.jelly.common.MusicController;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.dialogs.ExitGameDialog;
import com.garvonex.crush.jelly.dialogs.GameOverDialog;
import com.garvonex.crush.jelly.dialogs.WinLevelDialog;
import com.garvonex.crush.jelly.listeners.GameEventListener;
import com.garvonex.crush.jelly.listeners.GameListener;
import com.garvonex.crush.jelly.logic.BubbleSelector;
import com.garvonex.crush.jelly.logic.GameSession;
import com.garvonex.crush.jelly.logic.LevelLoader;
import com.garvonex.crush.jelly.model.World;
import com.garvonex.crush.jelly.rules.BubbleRules;
import com.garvonex.crush.jelly.rules.GravityGameRules;
import com.garvonex.crush.jelly.rules.NormalGameRules;

import java.util.ArrayList;

/**
 * Plays one level. It builds the 80-cell board from the level data, reacts to taps and shows the
 * win or game-over result. It expects the extras "chosen level", "chosen world" and "chosen game"
 * on its Intent.
 */
public class GameActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, GameListener, GameEventListener {
	
	private TextView targetScoreText;
	private TextView levelNumberText;
	private TextView scoreText;
	private TextView slashText;
	private ImageView musicButton;
	private ImageView soundButton;
	private int levelNumber;
	private int worldNumber;
	private boolean isActive;
	private GridView bubblesGrid;
	private LevelStats levelData;
	private BubbleAdapter bubbleAdapter;
	private ArrayList<String> bubbleImageNames;
	private World gameMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().prepare(this);
		ActivityHelper.getInstance().configure(this);
		
		setContentView(R.layout.activity_game);
		
		AppPrefs.init(this);		
		startGame();
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		MusicController.updateBlueIcons(musicButton, soundButton);
		MusicController.playMusic(this, GameAssets.getMusicTrack(levelNumber), true);
		isActive = true;
	}
	
	/**
	 *  Pause music when the activity stops
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// finish() has already paused the music and cleared isActive, so a stop that follows
		// finish does not pause a second time.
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
	
		// super is not called, so Back leaves the activity open until the exit dialog acts.
		ExitGameDialog exitDialog = new ExitGameDialog();
		exitDialog.showExitDialog(this);
	}	
	
	@Override
	public void finish() {
		isActive = false;
		MusicController.pauseMusic();
		// Music is paused and the session ended here because onStop skips its pause once isActive
		// is false.
		GameSession.endSession();
		super.finish();
	}
	
	/**
	 * Setup all views
	 */
	private void setupViews() {
		
		// Set all the views
		levelNumberText = findViewById(R.id.textViewLevelNumber);
		targetScoreText = findViewById(R.id.textViewTargetScore);
		musicButton = findViewById(R.id.imageViewMusic);
		soundButton = findViewById(R.id.imageViewSound);
		scoreText = findViewById(R.id.textViewScore);
		slashText = findViewById(R.id.textViewSlash);
		
		// Set level text
		String levelText = getResources().getString(R.string.level) + " " + levelNumber;
		
		levelNumberText.setText(levelText);
		levelNumberText.setTypeface(GameAssets.loadArcenaTypeface(this));
		targetScoreText.setTypeface(GameAssets.loadArcenaTypeface(this));
		scoreText.setTypeface(GameAssets.loadArcenaTypeface(this));
		slashText.setTypeface(GameAssets.loadArcenaTypeface(this));
		
		// Set appropriate text color
		if(gameMode == World.NORMAL_GAME) {
			// Only the two known modes recolour the header. Any other World value keeps the
			// colours from the layout.
			levelNumberText.setTextColor(Color.parseColor("#c000db"));
			targetScoreText.setTextColor(Color.parseColor("#c000db"));
			scoreText.setTextColor(Color.parseColor("#c000db"));
			slashText.setTextColor(Color.parseColor("#c000db"));
		}else if(gameMode == World.GRAVITY_GAME) {
			levelNumberText.setTextColor(Color.parseColor("#d45500"));
			targetScoreText.setTextColor(Color.parseColor("#d45500"));	
			scoreText.setTextColor(Color.parseColor("#d45500"));
			slashText.setTextColor(Color.parseColor("#d45500"));
		}
		
		// Set target score
		targetScoreText.setText("" + levelData.getTargetScore());		
		
		musicButton.setOnClickListener(this);		
		soundButton.setOnClickListener(this);	
			
		// Set replay button
		ImageView replayImage = findViewById(R.id.imageViewReplay);
		replayImage.setOnClickListener(this);		
		DrawableLoader.setImageStates(replayImage, "replay_game_normal", "replay_game_pressed");		
		
		// Initialize adapter and setup grid view
		bubblesGrid = findViewById(R.id.gridViewBubbles);
		// The 80 cells from populateBubbles fill 10 rows of 8, so a grid position equals the cell
		// key.
		bubblesGrid.setNumColumns(8);
		bubbleAdapter = new BubbleAdapter(this, android.R.layout.simple_list_item_1);	
		bubblesGrid.setAdapter(bubbleAdapter);
		bubblesGrid.setOnItemClickListener(this);
		setupBubbleAnimation();
			
		setupBackgrounds();
	}	
	
	
	/**
	 * Store the current level, world and game mode and reset the shown score
	 */
	private void saveGameState() {
		
		// scoreText is assigned in setupViews, so startGame must call this after it.
		ScoreState.setLevel(levelNumber);
		ScoreState.setWorld(worldNumber);
		ScoreState.setCurrentWorld(gameMode);		
		// This runs on every startGame, including replay, so the shown score restarts at 0.
		ScoreState.showScore(scoreText, 0);		
	}
	
	/**
	 * Set all backgrounds
	 */
	private void setupBackgrounds() {
		DrawableLoader.loadBackground(findViewById(R.id.squareImageViewScore), "score", "drawable");
		DrawableLoader.loadBackground(findViewById(R.id.linearLayoutGameActivityParent), "choose_level_activity_bg", "drawable");
	}	
	
	
	/**
	 * Pick one of the six bubble entrance animations at random
	 */
	private void setupBubbleAnimation() {
		
		int animReference = 0;
		// Java's % keeps the sign of the left operand, so this gives 0..5 only for a non-negative
		// randomInt(). Any other value leaves animReference at 0.
		int animNumber = RandomUtils.randomInt() % 6;
		
		if (animNumber == 0) {
			animReference = R.anim.show_bubbles_anim1;	
		} else if (animNumber == 1) {
			animReference = R.anim.show_bubbles_anim2;	
		} else if (animNumber == 2) {
			animReference = R.anim.show_bubbles_anim3;	
		} else if (animNumber == 3) {
			animReference = R.anim.show_bubbles_anim4;	
		} else if (animNumber == 4) {
			animReference = R.anim.show_bubbles_anim5;	
		} else if (animNumber == 5) {
			animReference = R.anim.show_bubbles_anim6;	
		}		
		
		Animation animation = AnimationUtils.loadAnimation(this, animReference);
		
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		// Each cell starts 0.005 of the animation's duration after the previous one, taken in
		// random order across the cells.
		controller.setDelay(0.005F);
		controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
		bubblesGrid.setLayoutAnimation(controller);
	}
	
	
	/**
	 * Randomly pick N image names (where N is the number of bubble types)
	 */
	private ArrayList<String> loadBubbleImageNames() {
		
		ArrayList<String> imageNames = GameAssets.getImageNames();
		int colorCount = levelData.getColorCount();

		// One name is drawn per colour. Every score table value used in populateBubbles indexes
		// this list, so those values must stay below colorCount.
		return (ArrayList<String>) ListUtils.pickRandom(imageNames, colorCount);
	}
	
	
	/**
	 * Handle click events
	 */
	@Override
	public void onClick(View v) {
		
		int viewId = v.getId();
		
		switch (viewId) {	
		
		case R.id.imageViewMusic:
			MusicController.toggleMusicBlue(musicButton);
			break;
			
		case R.id.imageViewSound:
			MusicController.toggleSoundBlue(soundButton);
			break;	
			
		case R.id.imageViewReplay:			
			// Replay reads the same Intent extras again and rebuilds the board, views, adapter and
			// entrance animation from scratch.
			startGame();			
			break;				
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The grid position is used directly as the key, matching the 0..79 keys that
		// populateBubbles stores.
		CellHolder bubble = GameApplication.bubbles.get(position);
		
		// Taps on locked cells are ignored.
		boolean isLocked = BubbleRules.isBubbleLocked(position);			
		
		if (!isLocked) {
			BubbleSelector.select(bubble, bubblesGrid);
		}				
	}
	
	
	/**
	 * Start the game and setup all game objects
	 */
	public void startGame() {
		
		// Clear all bubbles before initializing a new game
		GameApplication.bubbles.clear();
		
		// Get the chosen level, world and game mode
		levelNumber = getIntent().getIntExtra("chosen level", 1);
		// A missing level or world extra falls back to 1.
		worldNumber = getIntent().getIntExtra("chosen world", 1);
		// Enum.valueOf throws if "chosen game" is absent or does not exactly match a World
		// constant name.
		gameMode = World.valueOf(getIntent().getStringExtra("chosen game"));
		
		// Load LevelStats object
		LevelLoader.getInstance(this).load(worldNumber, levelNumber, gameMode);		
		
		// Retrieve LevelStats object
		levelData = GameApplication.getInstance(this).getLevelData();		
		
		// Load bubble image names
		bubbleImageNames = loadBubbleImageNames();	
		
		// Start populating bubbles with data
		populateBubbles();		
		
		// Setup all game views
		setupViews();		
		
		// Save state
		saveGameState();	
		
		// The session passes the board's events and the level's end to this activity
		GameSession.startSession(this, this);
	}
	
	/**
	 * Get bubble types and colors from a specific scoring table. This table acts like a level state.
	 */
	private void populateBubbles() {			
		
		// Iterate through all cells to retrieve the states in the table
		for(int cell = 0; cell < 80; cell++) {
			
			// Get the value for the state
			int stateValue = levelData.getScoreTableValue(cell);	
			
			// Get the corresponding name of the bubble in the drawable res folder
			String bubbleImageName = bubbleImageNames.get(stateValue);
			
			// Create a new image view display the bubble
			ImageView bubbleImage = DrawableLoader.createImageView(this, bubbleImageName);		
			
			// Create bubble and provide its data
			CellHolder bubble = new CellHolder(cell, bubbleImageName, bubbleImage);			 
			
			// Add bubble to the collection of bubbles
			GameApplication.bubbles.put(cell, bubble);
		}
	}
	
	
	/**
	 * When there are no more moves left
	 */
	@Override
	public void onNoMovesLeft() {
		
		if(gameMode == World.NORMAL_GAME) {			
			
			// Only the two known modes react. Any other World value ignores the event.
			NormalGameRules.handleNoMovesLeft();
			
		}else if(gameMode == World.GRAVITY_GAME) {			
			
			GravityGameRules.handleNoMovesLeft();
		}
	}
	
	
	/**
	 * When the game is finished
	 */
	@Override
	public void onLevelFinished() {
	
		// When the user has made the score
		if(ScoreState.getScore() >= levelData.getTargetScore()) {	
			
			// A score equal to the target already wins. It is the same number shown as the target
			// in setupViews.
			WinLevelDialog dialog = new WinLevelDialog();
			dialog.showResult(this, true);
			
		}else {			
			GameOverDialog dialog = new GameOverDialog();	
			dialog.showResult(this, false);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// data must not be null for this request code, since its extra is read directly.
		if (requestCode == 368) {
			
			boolean isSuccess = data.getBooleanExtra("success", false);
			
			// The result dialog is shown from the ad close callback, or at once when no
			// interstitial is ready.
			AdManager.AdCloseCallback adCloseCallback = new AdManager.AdCloseCallback() {
				
				@Override
				public void onClose() {
					
					// isSuccess is captured by the callback and read only after the ad closes.
					if (!isSuccess) {
						GameOverDialog dialog = new GameOverDialog();	
						dialog.showGameOverDialog(GameActivity.this);
						
					}else {						
						WinLevelDialog dialog = new WinLevelDialog();
						dialog.showWinDialog(GameActivity.this);
					}						
				}
			};			
			
			if (AdManager.getInstance(this).isInterstitialReady()) {
				AdManager.getInstance(this).showInterstitial(adCloseCallback);				
			} else {
				adCloseCallback.onClose();
			}
		}
	}
}
