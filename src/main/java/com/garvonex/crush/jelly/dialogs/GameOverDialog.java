/*
 * Shows the end-of-level result for GameActivity. showResult asks AdManager for an interstitial;
 * when one is ready it starts WaitActivity with the result flags, otherwise it opens the game-over
 * dialog directly. The full-screen dialog is built through DialogFactory with the losing sound. It
 * offers a main-menu button that finishes the activity and a retry button that calls
 * GameActivity.startGame. It is guarded by the ScoreState dialog flag, and after the first layout
 * a one-time listener pads the body and shifts the footer by their measured heights.
 */
package com.garvonex.crush.jelly.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m2factory.activity.WaitActivity;
import com.m2factory.utils.IntentExtras;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.activities.GameActivity;
import com.garvonex.crush.jelly.common.AdManager;
import com.garvonex.crush.jelly.common.DrawableLoader;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.listeners.DialogDismissListener;

import java.util.HashMap;
import java.util.Map;

public class GameOverDialog extends DialogConfig{

	public GameOverDialog() {
		
	}
	
	/**
	 * Exceptions on this path are swallowed, leaving neither WaitActivity nor the dialog shown.
	 */
	public void showResult(Activity activity, boolean isCongratulation) {
		try {

			AdManager.getInstance(activity).loadInterstitial(activity,
					AdManager.interstitialAdUnitId);
			if (AdManager.getInstance(activity).isInterstitialReady()) {
				Intent intent = new Intent(activity, WaitActivity.class);
				Map<String, Object> map = new HashMap<String, Object>();
				// "success" carries isCongratulation; a false value also adds
				// "removeCongratulationText".
				map.put("success", isCongratulation);
				if (!isCongratulation)
					map.put("removeCongratulationText", true);
				IntentExtras.getInstance().putExtras(intent, map);
				// The result reaches the activity's onActivityResult under request code 368.
				activity.startActivityForResult(intent, 368);
			} else {
				showGameOverDialog(activity);
			}
		} catch (Exception e) {
		}
	}
	public void showGameOverDialog(final Activity activity) {
		// Set before building so only one dialog guarded by the dialog flag opens until the flag is
		// cleared.
		if (ScoreState.isDialogShown())
			return;
		else
			ScoreState.setDialogShown(true);
		final Dialog dialog = DialogFactory.createDialog(this, activity);
		// Attached before show, so each dismissal, the button cancels included, reaches it.
		dialog.setOnDismissListener(new DialogDismissListener());
		
		LinearLayout body = dialog.findViewById(R.id.linearLayoutGameOverDialogBody);
		LinearLayout footer=dialog.findViewById(R.id.linearLayoutGameOverDialogFooter);
		
        ImageView goMainMenu = dialog.findViewById(R.id.imageViewGameOverDialogGoMain);
        ImageView retry = dialog.findViewById(R.id.imageViewGameOverDialogRetry);
        TextView message = dialog.findViewById(R.id.textViewGameOverDialogMessage);
        message.setTypeface(GameAssets.loadArcenaTypeface(activity));
        DrawableLoader.setImageStates(goMainMenu, "go_main_normal", "go_main_pressed");
        DrawableLoader.setImageStates(retry, "retry_normal", "retry_pressed");
        
        //padding 
        footer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed at once so the adjustment runs a single time. setLayoutParams below
                // triggers another layout that would otherwise subtract the margin again.
                footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int footerHeight = footer.getHeight();
                int bodyHeight = body.getHeight();
                
                // Each side gets three quarters of the footer height: a 120 pixel footer gives 60
                // + 30 = 90.
                body.setPadding(0,footerHeight/2+footerHeight/4,0,footerHeight/2+footerHeight/4);

                // Requires the footer's parent to be a FrameLayout, or the cast throws.
                FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) footer.getLayoutParams();
                // With a 120 pixel footer, a 500 pixel body and a margin of 10, the margin becomes
                // 10 - (60 + 250) = -300.
                params.bottomMargin=params.bottomMargin-(footerHeight/2+bodyHeight/2);
                footer.setLayoutParams(params);
                
            }
        });
        
        goMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            	activity.finish();
            }
        });
        
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be a GameActivity, otherwise the cast on the next line throws.
                dialog.cancel();
                ((GameActivity)activity).startGame();
            }
        });
       
        dialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_game_over;
	}
	
	@Override
	public int getAnimationStyle() {
		return R.style.left_to_right_style; 
	}


	@Override
	public int getThemeStyle() {
		return R.style.game_dialogs_theme;
	}
	
	@Override
	public int getSoundRes() {
		return R.raw.losing_sound;
	}
	@Override
	public int getWidth() {
		// MATCH_PARENT on both axes makes DialogFactory stretch the window to fill its parent.
		return LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getHeight() {
		return LayoutParams.MATCH_PARENT;
	}
}
