/*
 * Ends a classic-mode game. showResult asks AdManager for an interstitial; when one is ready it
 * starts WaitActivity with the result flags, otherwise it opens the game-over dialog at once. The
 * dialog shows the ScoreState score and two buttons: back finishes the activity and retry calls
 * ClassicGameActivity.startGame. It keeps the base class cancel setting and theme size, so the
 * back key and outside touches do not close it.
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
import com.garvonex.crush.jelly.activities.ClassicGameActivity;
import com.garvonex.crush.jelly.common.AdManager;
import com.garvonex.crush.jelly.common.DrawableLoader;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.listeners.DialogDismissListener;

import java.util.HashMap;
import java.util.Map;

public class ClassicGameOverDialog extends DialogConfig{

	public ClassicGameOverDialog() {
		
	}
	
	/**
	 * Any exception on this path is swallowed, and then neither WaitActivity nor the dialog
	 * appears.
	 */
	public void showResult(Activity activity, boolean isCongratulation) {
		try {

			AdManager.getInstance(activity).loadInterstitial(activity,
					AdManager.interstitialAdUnitId);
			if (AdManager.getInstance(activity).isInterstitialReady()) {
				Intent intent = new Intent(activity, WaitActivity.class);
				Map<String, Object> map = new HashMap<String, Object>();
				// isCongratulation travels as "success"; a false value also adds
				// "removeCongratulationText".
				map.put("success", isCongratulation);
				if (!isCongratulation)
					map.put("removeCongratulationText", true);
				IntentExtras.getInstance().putExtras(intent, map);
				// The result comes back to the activity's onActivityResult with request code 368.
				activity.startActivityForResult(intent, 368);
			} else {
				showGameOverDialog(activity);
			}
		} catch (Exception e) {
		}
	}
	
	public void showGameOverDialog(final Activity activity) {
		// The ScoreState dialog flag is set before building, so later calls return at once until
		// something clears it. This lets only one such dialog open.
		if (ScoreState.isDialogShown())
			return;
		else
			ScoreState.setDialogShown(true);
		final Dialog dialog = DialogFactory.createDialog(this, activity);
		// Attached before show, so every dismissal, including the cancel calls in the buttons,
		// reaches it.
		dialog.setOnDismissListener(new DialogDismissListener());
        TextView message = dialog.findViewById(R.id.textViewGameOverClassicDialogMessage);
        message.setTypeface(GameAssets.loadArcenaTypeface(activity));
        
        ImageView exit = dialog.findViewById(R.id.imageViewGameOverClassicDialogBack);
        ImageView retry = dialog.findViewById(R.id.imageViewGameOverClassicDialogRetry);
       
        DrawableLoader.setImageStates(exit, "back_normal", "back_pressed");
        DrawableLoader.setImageStates(retry, "retry_normal", "retry_pressed");
        
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first closes the dialog window before the activity finishes.
                dialog.cancel();
            	activity.finish();
            }
        });
        
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be a ClassicGameActivity, otherwise the cast on the next line
                // throws.
                dialog.cancel();
                ((ClassicGameActivity)activity).startGame();
            }
        });
       
        
        // The score is passed as a string, so the format resource's placeholder has to accept a
        // string.
        message.setText(String.format(activity.getResources().getString(R.string.dialog_gameover_classic_message), 
        		String.valueOf(ScoreState.getScore())));
        
        dialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_game_over_classic;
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
