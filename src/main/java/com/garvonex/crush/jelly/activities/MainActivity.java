/*
 * Runs the main menu screen. Setup in onCreate reads preferences, shows the promotional dialog and
 * counts the launch, loads music settings and wires the buttons, then rescales the design layout
 * to the screen. Each start plays the menu music and the slide-in animations. Play opens the game
 * chooser; Exit and Back both open the exit screen for a result, and this screen finishes only if
 * that result asks for it.
 */
package com.garvonex.crush.jelly.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m2factory.core.ActivityHelper;
import com.m2factory.core.AppPrefs;
import com.m2factory.promo.MarketHelper;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.common.DrawableLoader;
import com.garvonex.crush.jelly.common.MusicController;
import com.garvonex.crush.jelly.util.ScreenInfo;

public class MainActivity extends Activity implements View.OnClickListener{
	
	private ImageView playButton;
	private ImageView exitButton;
	private ImageView likeButton;
	private ImageView moreGamesButton;
	private ImageView musicButton;
	private ImageView blueJellyImage;
	/**
	 * Set true in onStart and false when Play is clicked, so onStop leaves the music alone while
	 * the game chooser opens, until the next onStart sets it again.
	 */
	private boolean isActive;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().prepare(this);
		ActivityHelper.getInstance().configure(this);
		
		setContentView(R.layout.activity_main);
		
		AppPrefs.init(this);		
		// The dialog runs before the count is raised, so it sees the number of earlier launches;
		// on the first launch the stored count reads 0.
		GameApplication.getInstance(this).showPromoDialog();
		GameApplication.getInstance(this).incrementRunCount();
		GameApplication.getInstance(this).logVersionCode();
		
		// Settings are loaded here so the icon update and music start in onStart use them.
		MusicController.loadSettings(this);
		
		setupViews();
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		// This screen has no sound button, so null is passed for it.
		MusicController.updateStatusIcons(musicButton, null);
		MusicController.playMusic(this, R.raw.music_1_circusi3, false);
		startIntroAnimations();
		isActive = true;		
	}	
	
	/**
	 *  Pause or resume music when the activity stops
	 */
	@Override
	protected void onStop() {
		
		super.onStop();	
		if (isActive) {
			MusicController.pauseOrResumeMusic();
		}
	}	
	
	/**
	 *  Release resources
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// The player is released first and then reset, once this screen is destroyed.
		MusicController.releaseMusic();		
		MusicController.resetMusic();
	}
	
	/**
	 * Setup all views
	 */
	private void setupViews() {
		
		// Set views
		playButton =		findViewById(R.id.imageViewPlay);
		exitButton =		findViewById(R.id.imageViewExit);
		likeButton =		findViewById(R.id.imageViewLike);
		musicButton =		findViewById(R.id.imageViewMusic);
		blueJellyImage =	findViewById(R.id.imageViewBlue);	
		moreGamesButton =	findViewById(R.id.imageViewMoreGames);
		
		// Set click listeners
		playButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);	
		moreGamesButton.setOnClickListener(this);
	
		loadButtonImages();		
		// Runs once from onCreate, before the first layout pass, after the views and listeners are
		// set.
		scaleLayout();		
		setupBackground();	
	}	
	
	/**
	 * Set image states for all buttons
	 */
	private void loadButtonImages() {
		
		DrawableLoader.setImageStates(playButton, "play_normal", "play_pressed");		
		DrawableLoader.setImageStates(exitButton, "exit_normal", "exit_pressed");		
		DrawableLoader.setImageStates(likeButton, "like_normal", "like_pressed");
		DrawableLoader.setImageStates(moreGamesButton, "more_games_normal", "more_games_pressed");
		DrawableLoader.setImageStates(blueJellyImage, "blue_jelly", "blue_jelly");
	}
	
	
	/**
	 * Set a background for this activity
	 */
	private void setupBackground() {		
		DrawableLoader.loadBackground(findViewById(R.id.frameLayoutMainActivityLayout), "main_activity_bg", "drawable");		
	}
	
	/**
	 * Scale all views so that they are displayed on the screen correctly, regardless of the resolution
	 */
	private void scaleLayout() {
		
		FrameLayout.LayoutParams params;
		FrameLayout  layout;
		int layoutWidth;
		int layoutHeight;
		int newLeftMargin;
		int newTopMargin;	
		float widthRatio;
		float heightRatio;
		
		// The Width and Height as designed initially
		float width = getResources().getInteger(R.integer.main_activity_background_width);
		float height = getResources().getInteger(R.integer.main_activity_background_height);		
		
		// Each design value is multiplied by a ratio of screen size to design size; with a design
		// width of 480 and a screen width of 1080, the ratio is 2.25, so a 100-pixel-wide view
		// becomes 225 pixels.
		float screenWidth = ScreenInfo.getInstance(this).getScreenWidth();
		float screenHeight = ScreenInfo.getInstance(this).getHeight();
		
		widthRatio = screenWidth / width;
		heightRatio = screenHeight / height;
		
		// Get the frame layout that holds all views
		layout = findViewById(R.id.frameLayoutMainActivityLayout);
		
		// Iterate through views and scale them
		for (int i = 0; i < layout.getChildCount(); i++) {
			
			View view = layout.getChildAt(i);			
			// The cast holds because each direct child of a FrameLayout carries
			// FrameLayout.LayoutParams.
			params = (FrameLayout.LayoutParams) view.getLayoutParams();
		
			// Scale from current values, since we want to scale the initial design
			layoutWidth = (int) (params.width * widthRatio);
			layoutHeight = (int) (params.height * heightRatio);
			newLeftMargin = (int) (params.leftMargin * widthRatio);
			newTopMargin = (int) (params.topMargin * heightRatio);

			// Update the existing layout params in place
			params.width = layoutWidth;
			params.height = layoutHeight;
			params.leftMargin = newLeftMargin;
			params.topMargin = newTopMargin;
			// With only a vertical gravity, each view is placed by its top and left margins from
			// the top-left corner.
			params.gravity = Gravity.TOP;
		}	
	}
	
	/**
	 * Display entrance animations
	 */
	private void startIntroAnimations() {
		
		Animation musicSlideAnim = AnimationUtils.loadAnimation(this, R.anim.main_activity_views_music_anim);
		musicButton.startAnimation(musicSlideAnim);
		
		Animation moreGamesSlideAnim = AnimationUtils.loadAnimation(this, R.anim.main_activity_views_more_games_anim);
		moreGamesButton.startAnimation(moreGamesSlideAnim);		
		
		Animation likeSlideAnim = AnimationUtils.loadAnimation(this, R.anim.main_activity_views_like_anim);
		likeButton.startAnimation(likeSlideAnim);
		
		Animation blueJellySlideAnim = AnimationUtils.loadAnimation(this, R.anim.main_activity_views_blue_jelly_anim);
		blueJellyImage.startAnimation(blueJellySlideAnim);
		
	}	
	
	private void openMoreGames() {		
		MarketHelper.getInstance().openDeveloperPage(this, "Example Games");
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent;
		int viewId = v.getId();
		
		switch (viewId) {	
		
		case R.id.imageViewMusic:
			MusicController.toggleMusic(musicButton);			
			break;
			
		case R.id.imageViewPlay:			
			MusicController.playSoundEffect(this, R.raw.play_sound);
			// Clearing the flag keeps onStop from pausing or resuming the music when this screen
			// stops.
			isActive = false;
			intent = new Intent(this, ChooseGameActivity.class);
			startActivity(intent);			
			break;
			
		case R.id.imageViewExit:
			openExitScreen();			
			break;
			
		case R.id.imageViewMoreGames:
			openMoreGames();
			break;			
			
		case R.id.imageViewLike:			
			MarketHelper.getInstance().openAppPage(this, getPackageName());
			break;		
		}
	}

	
	private void openExitScreen() {
		
		Intent intent = new Intent(this, ExitActivity.class);
		// The request code 73 must match the case in onActivityResult.
		startActivityForResult(intent, 73);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		
		case 73:	
			
			// A cancelled result or missing data keeps this screen open.
			if (resultCode == RESULT_OK && data != null) {								
				boolean shouldExitGame = data.getBooleanExtra("should_exit_game", false);
				
				if (shouldExitGame) {
					finish();					
				}
			}
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onBackPressed() {		
		// Back does not close this screen directly; closing waits on the exit screen's answer.
		openExitScreen();
	}
}
