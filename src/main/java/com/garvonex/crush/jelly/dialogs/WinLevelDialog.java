/*
 * Shows the level-won result. showResult asks AdManager for an interstitial and starts
 * WaitActivity with result flags when one is ready, otherwise it opens the win dialog directly.
 * The dialog rates the ScoreState score as one to three stars against the thresholds in
 * GameApplication's LevelStats and shows the matching star image. While opening, it saves the
 * stars and the latest solved level through GameAssets. Its buttons finish the activity, restart
 * the level, or put the next level number into the activity intent and restart through
 * GameActivity.startGame. On the final level the next button is disabled.
 */
package com.garvonex.crush.jelly.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2factory.activity.WaitActivity;
import com.m2factory.utils.IntentExtras;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.activities.GameActivity;
import com.garvonex.crush.jelly.activities.GameApplication;
import com.garvonex.crush.jelly.common.AdManager;
import com.garvonex.crush.jelly.common.DrawableLoader;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.common.LevelStats;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.listeners.DialogDismissListener;
import com.garvonex.crush.jelly.model.World;

import java.util.HashMap;
import java.util.Map;

public class WinLevelDialog extends DialogConfig{

	public WinLevelDialog() {
		
	}
	
	/**
	 * Exceptions here are swallowed, so a failure leaves neither WaitActivity nor the dialog
	 * shown.
	 */
	public void showResult(Activity activity, boolean isCongratulation) {
		try {

			AdManager.getInstance(activity).loadInterstitial(activity,
					AdManager.interstitialAdUnitId);
			if (AdManager.getInstance(activity).isInterstitialReady()) {
				Intent intent = new Intent(activity, WaitActivity.class);
				Map<String, Object> map = new HashMap<String, Object>();
				// isCongratulation goes in as "success"; false also adds
				// "removeCongratulationText".
				map.put("success", isCongratulation);
				if (!isCongratulation)
					map.put("removeCongratulationText", true);
				IntentExtras.getInstance().putExtras(intent, map);
				activity.startActivityForResult(intent, 368);
			} else {
				showWinDialog(activity);
			}
		} catch (Exception e) {
		}
	}
	
	public void showWinDialog(final Activity activity) {
		// Uses the shared ScoreState dialog flag, so nothing opens while another guarded dialog
		// has set it. The flag is set before building, so a second call returns at once.
		if (ScoreState.isDialogShown())
			return;
		else
			ScoreState.setDialogShown(true);
		final Dialog dialog = DialogFactory.createDialog(this, activity);
		dialog.setOnDismissListener(new DialogDismissListener());
        TextView message = dialog.findViewById(R.id.textViewWinLevelDialogMessage);
        message.setTypeface(GameAssets.loadArcenaTypeface(activity));
        
        ImageView goMainMenu = dialog.findViewById(R.id.imageViewWinDialogGoMain);
        ImageView retry = dialog.findViewById(R.id.imageViewWinDialogRetry);
        ImageView next = dialog.findViewById(R.id.imageViewWinDialogNextLevel);
       
        DrawableLoader.setImageStates(goMainMenu, "go_main_normal", "go_main_pressed");
        DrawableLoader.setImageStates(retry, "retry_normal", "retry_pressed");
        DrawableLoader.setImageStates(next, "next_level_normal", "next_level_pressed");
        LevelStats levelStats = GameApplication.getInstance(activity).getLevelData();
        ImageView stars = dialog.findViewById(R.id.imageViewWinLevelDialogStars);
        int score = ScoreState.getScore();
        
        // The higher score is checked first, so the stars never fall as the score rises.
        int numOfStars;
        // With a three-star threshold of 5000 and a two-star threshold of 3000, a score of 4000
        // gives 2 stars and 2999 gives 1. There is no zero-star result.
        if(score >= levelStats.getThreeStarScore()) {
        	numOfStars = 3;
        } else if(score >= levelStats.getTwoStarScore()) {
        	numOfStars = 2;
        } else {
        	numOfStars = 1;
        }
        DrawableLoader.loadImage(stars, GameAssets.getStarsName(numOfStars));
        
        // Both updates happen as the dialog opens, before any button is pressed, so leaving by any
        // button keeps them.
        GameAssets.updateLevelStars(activity, numOfStars);
        GameAssets.updateLatestSolved(activity, ScoreState.getLevel());
        next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// The next level goes into the activity's own intent under "chosen level" just
				// before startGame, so a ScoreState level of 12 stores 13.
				activity.getIntent().putExtra("chosen level",
						ScoreState.getLevel() + 1);
				((GameActivity)activity).startGame();
			}
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ((GameActivity)activity).startGame();
            }
        });
        
        goMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            	activity.finish();
            }
        });
        // Placed after setImageStates so the disabled image replaces the selector. Clearing the
        // listener means a tap does nothing even if the view is enabled again.
        if (isFinalLevel()) {
			next.setEnabled(false);
			DrawableLoader.loadImage(next, "next_level_disabled");
			next.setOnClickListener(null);
		}
        
        dialog.show();
	}

	// level 300 is the last one in both the normal and the gravity game
	private boolean isFinalLevel() {
		// Any other world returns false, even at level 300.
		return (ScoreState.getLevel() == 300 && ScoreState
				.getCurrentWorld() == World.NORMAL_GAME)
				|| (ScoreState.getLevel() == 300 && ScoreState
						.getCurrentWorld() == World.GRAVITY_GAME);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_win_level;
	}
	
	@Override
	public int getAnimationStyle() {
		return R.style.win_dialog_style;
	}
	
	@Override
	public int getThemeStyle() {
		return R.style.game_dialogs_theme;
	}
	
	@Override
	public int getSoundRes() {
		return R.raw.win_sound; 
	}

}
