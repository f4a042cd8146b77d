/*
 * Shows two image buttons, yes and no, each with a normal and a pressed image. Either click
 * returns RESULT_OK with the flag and closes the screen.
 */
package com.garvonex.crush.jelly.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.m2factory.core.ActivityHelper;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.common.DrawableLoader;

/**
 * Asks whether to leave the game. Its RESULT_OK data holds "should_exit_game": true for yes,
 * false for no.
 */
public class ExitActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().prepare(this);
		setContentView(R.layout.activity_exit);
		
		ImageView yes = findViewById(R.id.imageViewExitYes);
		ImageView no = findViewById(R.id.imageViewExitNo);
		DrawableLoader.setImageStates(yes, "true_normal", "true_pressed");
		DrawableLoader.setImageStates(no, "false_normal", "false_pressed");
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// Any click that is not the yes image gives false.
		data.putExtra("should_exit_game", v.getId() == R.id.imageViewExitYes);
		// The result is set before finish so the calling screen receives it.
		setResult(RESULT_OK, data);
		finish();
	}
}
