/*
 * Shows the three game buttons and starts the chosen game. The normal and gravity buttons build an
 * intent for GameActivity with the mode's name, world 1 and the level after the stored latest
 * solved one. The classic button opens BubblesNumberDialog instead, whose choice comes back
 * through selectBubblesNumber and starts ClassicGameActivity with that colour count.
 */
package com.garvonex.crush.jelly.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.m2factory.core.ActivityHelper;
import com.m2factory.core.AppPrefs;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.dialogs.BubblesNumberDialog;
import com.garvonex.crush.jelly.model.World;

/**
 * Game choice: the normal and the gravity game go on from the level after the latest one solved;
 * the classic game first asks for its number of bubble colours.
 */
public class ChooseGameActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().prepare(this);
		ActivityHelper.getInstance().configure(this);
		
		setContentView(R.layout.activity_choose_game);
		
		AppPrefs.init(this);
		findViewById(R.id.buttonNormalGame).setOnClickListener(this);
		findViewById(R.id.buttonGravityGame).setOnClickListener(this);
		findViewById(R.id.buttonClassicGame).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.buttonNormalGame:
			startLevelGame(World.NORMAL_GAME);
			break;
			
		case R.id.buttonGravityGame:
			startLevelGame(World.GRAVITY_GAME);
			break;
			
		case R.id.buttonClassicGame:
			new BubblesNumberDialog().showNumberPicker(this);
			break;
		}
	}
	
	/**
	 * Plays the level after the mode's latest solved one; 300 is the last level.
	 */
	private void startLevelGame(World world) {
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("chosen game", world.name());
		intent.putExtra("chosen world", 1);
		// Capped at 300: with 4 solved this gives 5, and with 300 solved min(301, 300) keeps 300
		// instead of passing the last level.
		intent.putExtra("chosen level", Math.min(GameAssets.getLatestSolved(this, world) + 1, 300));
		startActivity(intent);
	}
	
	/**
	 * Starts the classic game; position 0 of the dialog's grid stands for 3 bubble colours.
	 */
	public void selectBubblesNumber(int position) {
		Intent intent = new Intent(this, ClassicGameActivity.class);
		// Positions count up from 3 colours, so position 2 gives 5, as the classic test checks.
		intent.putExtra("bubbles number", position + 3);
		startActivity(intent);
	}
}
